/*
 * Holds one team's statistics response as Gson fills it from JSON keys, and carries it between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must keep the same
 * field order (stageCode, subleagueCode, statistics, series, teamInfo, statsTypes, years) because
 * a Parcel is read back by position. CREATOR is the entry point Android uses for that read.
 * Besides plain accessors, three helpers reshape the lists for display: series names, year strings
 * in reverse order, and players grouped by stats type.
 */
package solteren.android.data.models.baseball.teamstatistics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class TeamStatisticsModel implements Parcelable {

    @SerializedName("stageCode")
    @Expose
    private String stageCode;

    @SerializedName("subleagueCode")
    @Expose
    private String subleagueCode;

    @SerializedName("statistics")
    @Expose
    private List<Statistic> statistics = null;

    @SerializedName("years")
    @Expose
    private List<Year> years = null;

    @SerializedName("series")
    @Expose
    private List<Series> series = null;

    @SerializedName("teamInfo")
    @Expose
    private Team teamInfo = null;

    @SerializedName("statsTypes")
    @Expose
    private List<StatsType> statsTypes = null;

    /**
     * Android rebuilds instances through this field, which must be public, static and named
     * CREATOR to be found.
     */
    public final static Parcelable.Creator<TeamStatisticsModel> CREATOR = new Creator<TeamStatisticsModel>() {


        @SuppressWarnings({
                "unchecked"
        })
        public TeamStatisticsModel createFromParcel(Parcel in) {
            return new TeamStatisticsModel(in);
        }

        public TeamStatisticsModel[] newArray(int size) {
            return (new TeamStatisticsModel[size]);
        }

    }
            ;

    protected TeamStatisticsModel(Parcel in) {
        // readValue gives back null for a value written as null, so unset strings survive the
        // round trip.
        this.stageCode = ((String) in.readValue((String.class.getClassLoader())));
        this.subleagueCode = ((String) in.readValue((String.class.getClassLoader())));
        // read in the same order as writeToParcel, into non-null lists
        this.statistics = new ArrayList<>();
        in.readList(this.statistics, (Statistic.class.getClassLoader()));
        this.series = new ArrayList<>();
        in.readList(this.series, (Series.class.getClassLoader()));
        // teamInfo is written with writeValue rather than writeList, so Team must be a type Parcel
        // accepts there, such as a Parcelable.
        this.teamInfo = ((Team) in.readValue((Team.class.getClassLoader())));
        this.statsTypes = new ArrayList<>();
        in.readList(this.statsTypes, (StatsType.class.getClassLoader()));
        this.years = new ArrayList<>();
        in.readList(this.years, (Year.class.getClassLoader()));
    }

    public TeamStatisticsModel() {
    }

    public String getStageCode() {
        return stageCode;
    }

    public void setStageCode(String stageCode) {
        this.stageCode = stageCode;
    }

    public String getSubleagueCode() {
        return subleagueCode;
    }

    public void setSubleagueCode(String subleagueCode) {
        this.subleagueCode = subleagueCode;
    }

    public void setStatistics(List<Statistic> statistics) {
        this.statistics = statistics;
    }

    public List<Series> getSeries() {
        return series;
    }

    public void setSeries(List<Series> series) {
        this.series = series;
    }

    public Team getTeamInfo() {
        return teamInfo;
    }

    /**
     * Sets teamInfo, the field that getTeamInfo returns.
     */
    public void setTeams(Team teamInfo) {
        this.teamInfo = teamInfo;
    }

    public List<StatsType> getStatsTypes() {
        return statsTypes;
    }

    public void setStatsTypes(List<StatsType> statsTypes) {
        this.statsTypes = statsTypes;
    }

    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(stageCode);
        dest.writeValue(subleagueCode);
        // writeList writes a null list as a null marker. Reading that marker into the
        // constructor's fresh list adds nothing, so a null list comes back empty rather than null.
        dest.writeList(statistics);
        dest.writeList(series);
        dest.writeValue(teamInfo);
        dest.writeList(statsTypes);
        dest.writeList(years);
    }

    public ArrayList<String> getAvailableSeasons() {
        ArrayList<String> values = new ArrayList<>();
        // Yields one name per series, in list order.
        for(Series series : this.series) {
            values.add(series.getNombre());
        }

        return values;
    }

    public ArrayList<String> getAvailableYears() {
        ArrayList<String> values = new ArrayList<>();
        for(Year year : this.years) {
            // Each Integer year becomes its decimal string.
            values.add(year.getYear().toString());
        }
        // Reversing turns years held as [2021, 2022, 2023] into ["2023", "2022", "2021"], so the
        // list's last year comes first.
        Collections.reverse(values);

        return values;
    }

    public HashMap<String,ArrayList<Player>> getStatistics() {
        // Returns null when statistics is null. An empty statistics list gives an empty map.
        HashMap<String,ArrayList<Player>> map = null;

        if(this.statistics != null) {
            map = new HashMap<>();

            for (Statistic statistic: this.statistics) {
                // Keys are stats types. If two entries share a type, the later entry's players
                // replace the earlier ones.
                map.put(statistic.getStatsType(), (ArrayList<Player>)statistic.getPlayers());
            }
        }

        return map;
    }

    public List<Year> getYears() {
        return years;
    }

    public void setYears(List<Year> years) {
        this.years = years;
    }
}
