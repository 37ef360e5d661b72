/*
 * Holds one player stat entry from live game JSON, which Gson fills by the short keys in each
 * @SerializedName. The Parcelable half lets an instance cross Android component boundaries:
 * writeToParcel and the Parcel constructor must handle the six fields in the same order, teamId
 * first and statsType last.
 */
package solteren.android.data.models.baseball.livegame;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CurrentPlayer implements Parcelable{

    /**
     * Boxed Integer rather than int, so a key missing from the JSON stays null instead of 0, and
     * writeValue/readValue carry that null through a Parcel.
     */
    @SerializedName("tmid")
    @Expose
    private Integer teamId;
    @SerializedName("tmnm")
    @Expose
    private String teamName;
    @SerializedName("sply")
    @Expose
    private String player;
    /**
     * sval is kept as text, so no number parsing happens in this class.
     */
    @SerializedName("sval")
    @Expose
    private String value;
    @SerializedName("styp")
    @Expose
    private String styp;
    @SerializedName("stty")
    @Expose
    private String statsType;

    /**
     * Reads in the exact order writeToParcel writes; swapping two lines would put, say, the team
     * name into player, or throw ClassCastException on the Integer cast.
     */
    protected CurrentPlayer(Parcel in) {
        teamId = (Integer) in.readValue(Integer.class.getClassLoader());
        teamName = (String) in.readValue(String.class.getClassLoader());
        player = (String) in.readValue(String.class.getClassLoader());
        value = (String) in.readValue(String.class.getClassLoader());
        styp = (String) in.readValue(String.class.getClassLoader());
        statsType = (String) in.readValue(String.class.getClassLoader());
    }

    public CurrentPlayer() {
    }

    public Integer getTeamId() {
        return teamId;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getPlayer() {
        return player;
    }

    public void setPlayer(String player) {
        this.player = player;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getStyp() {
        return styp;
    }

    public void setStyp(String styp) {
        this.styp = styp;
    }

    public String getStatsType() {
        return statsType;
    }

    public void setStatsType(String statsType) {
        this.statsType = statsType;
    }


    public int describeContents() {
        return 0;
    }


    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(teamId);
        dest.writeValue(teamName);
        dest.writeValue(player);
        dest.writeValue(value);
        dest.writeValue(styp);
        dest.writeValue(statsType);
    }

    /**
     * Android finds this public static CREATOR by name when it rebuilds a CurrentPlayer, for
     * example inside LiveGame's readArrayList.
     */
    public static final Creator<CurrentPlayer> CREATOR = new Creator<CurrentPlayer>() {
        @Override
        public CurrentPlayer createFromParcel(Parcel in) {
            return new CurrentPlayer(in);
        }

        @Override
        public CurrentPlayer[] newArray(int size) {
            return new CurrentPlayer[size];
        }
    };
}
