/*
 * Describes one side of a live game: id, name, image, runs, errors, hits and the record text,
 * filled by Gson from the keys in @SerializedName. LiveGame holds two of these and writes each
 * with writeValue, so this class's writeToParcel and Parcel constructor run nested inside
 * LiveGame's own. The two must keep the same field order, with winLoseRecord last.
 */
package solteren.android.data.models.baseball.livegame;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiveGameTeam implements Parcelable{

    @SerializedName("tmid")
    @Expose
    private Integer teamId;
    @SerializedName("tmnm")
    @Expose
    private String teamName;
    @SerializedName("tmig")
    @Expose
    private String teamImage;
    /**
     * Runs, errors and hits are boxed Integers, so a key missing from the JSON survives as null
     * through both Gson and the Parcel round trip.
     */
    @SerializedName("trun")
    @Expose
    private Integer run;
    @SerializedName("terr")
    @Expose
    private Integer errors;
    @SerializedName("thts")
    @Expose
    private Integer hits;
    /**
     * Declared last, and also written and read last in the Parcel methods.
     */
    @SerializedName("rcv")
    @Expose
    private String winLoseRecord;

    public String getWinLoseRecord() {
        return winLoseRecord;
    }

    public void setWinLoseRecord(String winLoseRecord) {
        this.winLoseRecord = winLoseRecord;
    }

    /**
     * Must read in the order writeToParcel writes: id, name, image, runs, errors, hits, record.
     * Any change here needs the same change there.
     */
    protected LiveGameTeam(Parcel in) {
        // A null written by writeValue comes back as null here, so an unknown team id stays
        // distinguishable from id 0.
        teamId = (Integer) in.readValue(Integer.class.getClassLoader());
        teamName = (String) in.readValue(String.class.getClassLoader());
        teamImage = (String) in.readValue(String.class.getClassLoader());
        run = (Integer) in.readValue(Integer.class.getClassLoader());
        errors = (Integer) in.readValue(Integer.class.getClassLoader());
        hits = (Integer) in.readValue(Integer.class.getClassLoader());
        winLoseRecord = (String) in.readValue(String.class.getClassLoader());
    }

    public LiveGameTeam() {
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

    public String getTeamImage() {
        return teamImage;
    }

    public void setTeamImage(String teamImage) {
        this.teamImage = teamImage;
    }

    public Integer getRun() {
        return run;
    }

    public void setRun(Integer run) {
        this.run = run;
    }

    public Integer getErrors() {
        return errors;
    }

    public void setErrors(Integer errors) {
        this.errors = errors;
    }

    public Integer getHits() {
        return hits;
    }

    public void setHits(Integer hits) {
        this.hits = hits;
    }


    /**
     * Zero because none of the fields is a file descriptor.
     */
    public int describeContents() {
        return 0;
    }


    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(teamId);
        dest.writeValue(teamName);
        dest.writeValue(teamImage);
        dest.writeValue(run);
        dest.writeValue(errors);
        dest.writeValue(hits);
        dest.writeValue(winLoseRecord);
    }

    /**
     * LiveGame's readValue for visitorTeam and localTeam reaches this CREATOR; newArray only
     * allocates an array of nulls for typed-array reads.
     */
    public static final Creator<LiveGameTeam> CREATOR = new Creator<LiveGameTeam>() {
        @Override
        public LiveGameTeam createFromParcel(Parcel in) {
            return new LiveGameTeam(in);
        }

        @Override
        public LiveGameTeam[] newArray(int size) {
            return new LiveGameTeam[size];
        }
    };
}
