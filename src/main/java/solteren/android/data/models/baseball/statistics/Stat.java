package solteren.android.data.models.baseball.statistics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One statistic category holding its code, display name and the per-player values for that
 * category.
 */
public class Stat implements Parcelable {

    @SerializedName("stats_code")
    @Expose
    private String mStatsCode;

    @SerializedName("stats_name")
    @Expose
    private String mStatsName;

    /**
     * Stays null when the JSON has no "players_stats" key.
     */
    @SerializedName("players_stats")
    @Expose
    private List<PlayerStat> mPlayerStats = null;


    public Stat() {

    }

    /**
     * Reads in the order writeToParcel writes: code, name, then the player list.
     */
    protected Stat(Parcel in) {
        mStatsCode = in.readString();
        mStatsName = in.readString();
        // readList fills an existing list, so one must be in place first
        mPlayerStats = new ArrayList<>();
        in.readList(mPlayerStats, PlayerStat.class.getClassLoader());
    }

    /**
     * Gets stat code.
     *
     * @return Stat code.
     */
    public String getStatsCode() {
        return mStatsCode;
    }

    /**
     * Sets stat code.
     *
     * @param statsCode Stat code.
     */
    public void setStatsCode(String statsCode) {
        this.mStatsCode = statsCode;
    }

    /**
     * Gets stat name.
     *
     * @return Stat name.
     */
    public String getStatsName() {
        return mStatsName;
    }

    /**
     * Sets stat name.
     *
     * @param statsName Stat name.
     */
    public void setStatsName(String statsName) {
        this.mStatsName = statsName;
    }

    /**
     * Gets stat player stats value.
     *
     * @return List of players.
     */
    public List<PlayerStat> getPlayerStats() {
        return mPlayerStats;
    }

    /**
     * Sets player stats for this stat.
     *
     * @param playerStats Player stats.
     */
    public void setPlayerStats(List<PlayerStat> playerStats) {
        this.mPlayerStats = playerStats;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Stat> CREATOR = new Parcelable.Creator<Stat>() {
        @Override
        public Stat createFromParcel(final Parcel source) {
            return new Stat(source);
        }

        @Override
        public Stat[] newArray(final int size) {
            return new Stat[size];
        }
    };

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(mStatsCode);
        dest.writeString(mStatsName);
        // writeList writes each element through Parcel.writeValue, so the list must hold
        // Parcelable items such as PlayerStat. The constructor reads them back with PlayerStat's
        // class loader.
        dest.writeList(mPlayerStats);
    }
}
