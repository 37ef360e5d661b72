/*
 * Holds one inning row of a line score: the inning label and both clubs' scores, all as strings.
 * Gson parses it from the keys in @SerializedName, writeToParcel flattens it, and the Parcel
 * constructor reads it back in the same order.
 */
package solteren.android.data.models.baseball.livegame;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Inning implements Parcelable{

    /**
     * Read as a String here, while LiveGame maps its own "gini" key to an Integer.
     */
    @SerializedName("gini")
    @Expose
    private String inning;
    @SerializedName("gchc")
    @Expose
    private String scoreHomeClub;
    @SerializedName("gcvt")
    @Expose
    private String scoreVisitors;

    /**
     * The order must match writeToParcel: inning, home score, visitors score.
     */
    protected Inning(Parcel in) {
        inning = (String) in.readValue(String.class.getClassLoader());
        scoreHomeClub = (String) in.readValue(String.class.getClassLoader());
        scoreVisitors = (String) in.readValue(String.class.getClassLoader());
    }

    public Inning() {
    }

    public String getInning() {
        return inning;
    }

    public void setInning(String inning) {
        this.inning = inning;
    }

    public String getScoreHomeClub() {
        return scoreHomeClub;
    }

    public void setScoreHomeClub(String scoreHomeClub) {
        this.scoreHomeClub = scoreHomeClub;
    }

    public String getScoreVisitors() {
        return scoreVisitors;
    }

    public void setScoreVisitors(String scoreVisitors) {
        this.scoreVisitors = scoreVisitors;
    }

    public int describeContents() {
        return 0;
    }


    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(inning);
        dest.writeValue(scoreHomeClub);
        dest.writeValue(scoreVisitors);
    }

    /**
     * LiveGame uses this CREATOR when it restores its innings list.
     */
    public static final Creator<Inning> CREATOR = new Creator<Inning>() {
        @Override
        public Inning createFromParcel(Parcel in) {
            return new Inning(in);
        }

        @Override
        public Inning[] newArray(int size) {
            return new Inning[size];
        }
    };
}
