/*
 * Holds one stat code and its integer value as Gson reads them, and can be passed through a
 * Parcel. Both fields go through writeValue and readValue, whose type tag lets a null code or a
 * null value come back as null.
 */
package solteren.android.data.models.baseball.teamstatistics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlayersStat implements Parcelable {

    @SerializedName("statsCode")
    @Expose
    private String statsCode;
    @SerializedName("statsValue")
    @Expose
    private Integer statsValue;

    /**
     * Reads statsCode and then statsValue, the order writeToParcel writes them; swapping them
     * makes the Integer cast throw ClassCastException.
     */
    protected PlayersStat(Parcel in) {
        statsCode = (String) in.readValue(String.class.getClassLoader());
        statsValue = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Used by Gson or by code that fills an entry through setters; both fields start null.
     */
    public PlayersStat() {
    }

    public static final Creator<PlayersStat> CREATOR = new Creator<PlayersStat>() {
        @Override
        public PlayersStat createFromParcel(Parcel in) {
            return new PlayersStat(in);
        }

        @Override
        public PlayersStat[] newArray(int size) {
            return new PlayersStat[size];
        }
    };

    public String getStatsCode() {
        return statsCode;
    }

    public void setStatsCode(String statsCode) {
        this.statsCode = statsCode;
    }

    public Integer getStatsValue() {
        return statsValue;
    }

    public void setStatsValue(Integer statsValue) {
        this.statsValue = statsValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(statsCode);
        dest.writeValue(statsValue);
    }
}
