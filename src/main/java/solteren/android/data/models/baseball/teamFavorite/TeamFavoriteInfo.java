package solteren.android.data.models.baseball.teamFavorite;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Class for manage the information about Team of one favorite team
 * <p>
 * Class with the of team information, this class contains the next data;
 * <ul>
 * <li>the team identifier
 * <li>the team name
 * <li>the team image
 * </ul>
 */
public class TeamFavoriteInfo implements Parcelable {
    /**
     * This is a primitive int, so a payload without "tmid" leaves it at 0 rather than null.
     */
    @SerializedName("tmid")
    @Expose
    private int teamId;

    @SerializedName("tmnm")
    @Expose
    private String teamName;

    @SerializedName("tmig")
    @Expose
    private String teamImage;

    /**
     * Reads in the order writeToParcel writes: id, name, image. Keep both methods in step.
     */
    protected TeamFavoriteInfo(Parcel in) {
        teamId = in.readInt();
        teamName = in.readString();
        teamImage = in.readString();
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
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

    /**
     * teamId is written as a plain int with no presence flag. That works because the field is
     * primitive and never null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(teamId);
        dest.writeString(teamName);
        dest.writeString(teamImage);
    }

    @Override
    public int describeContents() {
        // there is nothing special in this object which describes its content
        return 0;
    }

    public static final Creator<TeamFavoriteInfo> CREATOR = new Creator<TeamFavoriteInfo>() {

        @Override
        public TeamFavoriteInfo createFromParcel(Parcel source) {
            return new TeamFavoriteInfo(source);
        }

        @Override
        public TeamFavoriteInfo[] newArray(int size) {
            return new TeamFavoriteInfo[size];
        }
    };
}
