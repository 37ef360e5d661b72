package solteren.android.data.models.baseball.statistics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The statistic categories of one player type (for example batters or pitchers).
 */
public class Statistic implements Parcelable {

    @SerializedName("player_type")
    @Expose
    private String mPlayerType;

    /**
     * Stays null when the JSON has no "stats" key.
     */
    @SerializedName("stats")
    @Expose
    private List<Stat> mStats = null;

    public Statistic() {

    }

    /**
     * Reads in the order writeToParcel writes: player type, then the stat list.
     */
    protected Statistic(Parcel in) {
        mPlayerType = in.readString();
        mStats = new ArrayList<>();
        in.readList(mStats, Stat.class.getClassLoader());
    }

    /**
     * Gets the player type.
     *
     * @return Player type.
     */
    public String getPlayerType() {
        return mPlayerType;
    }

    /**
     * Gets the stat categories of this player type.
     *
     * @return List of stats.
     */
    public List<Stat> getStats() {
        return mStats;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Statistic> CREATOR = new Parcelable.Creator<Statistic>() {
        @Override
        public Statistic createFromParcel(final Parcel source) {
            return new Statistic(source);
        }

        @Override
        public Statistic[] newArray(final int size) {
            return new Statistic[size];
        }
    };

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(mPlayerType);
        dest.writeList(mStats);
    }
}
