/*
 * Holds a single stat code, filled by Gson from the statsCode key. It travels through a Parcel
 * with writeValue and readValue, which keeps a null code null.
 */
package solteren.android.data.models.baseball.teamstatistics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Stat implements Parcelable {

    @SerializedName("statsCode")
    @Expose
    private String statsCode;

    /**
     * Reads the one value writeToParcel writes; the String cast expects that value to be a string
     * or null.
     */
    protected Stat(Parcel in) {
        statsCode = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Leaves statsCode null until it is set.
     */
    public Stat() {
    }

    public static final Creator<Stat> CREATOR = new Creator<Stat>() {
        @Override
        public Stat createFromParcel(Parcel in) {
            return new Stat(in);
        }

        @Override
        public Stat[] newArray(int size) {
            return new Stat[size];
        }
    };

    public String getStatsCode() {
        return statsCode;
    }

    public void setStatsCode(String statsCode) {
        this.statsCode = statsCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(statsCode);
    }
}
