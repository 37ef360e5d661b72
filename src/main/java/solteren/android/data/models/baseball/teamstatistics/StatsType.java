/*
 * Groups a statsType label with its list of Stat entries as Gson reads them, and passes both
 * through a Parcel. The label goes as a tagged value, and the list goes through writeList, which
 * writes each element as a Parcelable to be rebuilt through Stat.CREATOR.
 */
package solteren.android.data.models.baseball.teamstatistics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class StatsType implements Parcelable {

    @SerializedName("statsType")
    @Expose
    private String statsType;
    @SerializedName("stats")
    @Expose
    private List<Stat> stats = null;

    public StatsType() {
    }

    /**
     * Reads the label first, then fills a fresh ArrayList with the list elements. The Stat class
     * loader lets the parcel find Stat.CREATOR for each element, and the read order must match
     * writeToParcel.
     */
    protected StatsType(Parcel in) {
        statsType = (String) in.readValue(String.class.getClassLoader());
        stats = new ArrayList<>();
        in.readList(stats, Stat.class.getClassLoader());
    }

    public static final Creator<StatsType> CREATOR = new Creator<StatsType>() {
        @Override
        public StatsType createFromParcel(Parcel in) {
            return new StatsType(in);
        }

        @Override
        public StatsType[] newArray(int size) {
            return new StatsType[size];
        }
    };

    public String getStatsType() {
        return statsType;
    }

    public void setStatsType(String statsType) {
        this.statsType = statsType;
    }

    public List<Stat> getStats() {
        return stats;
    }

    public void setStats(List<Stat> stats) {
        this.stats = stats;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(statsType);
        dest.writeList(stats);
    }
}
