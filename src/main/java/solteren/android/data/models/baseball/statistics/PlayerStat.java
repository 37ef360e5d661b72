package solteren.android.data.models.baseball.statistics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Filled by Gson from the short JSON keys. Any key absent from the response leaves its field null,
 * including the boxed team id.
 */
public class PlayerStat implements Parcelable {

    @SerializedName("tmid")
    @Expose
    private Integer mTeamId;

    @SerializedName("tmnm")
    @Expose
    private String mTeamName;

    @SerializedName("sply")
    @Expose
    private String mPlayerName;

    @SerializedName("sval")
    @Expose
    private String mValue;

    @SerializedName("tmsg")
    @Expose
    private String mTeamInitials;


    @SerializedName("pimg")
    @Expose
    private String mPlayerImageUrl;


    public String getTeamInitials() {
        return mTeamInitials;
    }

    public void setTeamInitials(String teamInitials) {
        this.mTeamInitials = teamInitials;
    }


    public String getPlayerImageUrl() {
        return mPlayerImageUrl;
    }

    public void setPlayerImageUrl(String playerImageUrl) {
        this.mPlayerImageUrl = playerImageUrl;
    }


    /**
     * Gets player team id.
     *
     * @return id
     */
    public Integer getTeamId() {
        return mTeamId;
    }

    /**
     * Sets player team id.
     *
     * @param teamId Team id.
     */
    public void setTeamId(Integer teamId) {
        this.mTeamId = teamId;
    }

    /**
     * Gets player team name.
     *
     * @return Team name
     */
    public String getTeamName() {
        return mTeamName;
    }

    /**
     * Sets player team name.
     *
     * @param teamName Team name.
     */
    public void setTeamName(final String teamName) {
        this.mTeamName = teamName;
    }

    /**
     * Gets name of player.
     *
     * @return Player name.
     */
    public String getPlayerName() {
        return mPlayerName;
    }

    /**
     * Sets player name.
     *
     * @param playerName Player name
     */
    public void setPlayerName(final String playerName) {
        this.mPlayerName = playerName;
    }

    /**
     * Gets value of this stat.
     *
     * @return Player stat.
     */
    public String getValue() {
        return mValue;
    }

    /**
     * Sets stat value for this player.
     *
     * @param value Stat value corresponding to this player.
     */
    public void setValue(final String value) {
        this.mValue = value;
    }

    /**
     * Reads in the same order writeToParcel writes. The team id comes back from a primitive int,
     * so it is always non-null after unparceling.
     */
    protected PlayerStat(Parcel in) {
        mTeamId = in.readInt();
        mTeamName = in.readString();
        mPlayerName = in.readString();
        mValue = in.readString();
        mTeamInitials = in.readString();
        mPlayerImageUrl = in.readString();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // writeInt unboxes mTeamId, so the team id must be set before parceling; a null id throws
        // a NullPointerException here. The string fields may be null.
        dest.writeInt(mTeamId);
        dest.writeString(mTeamName);
        dest.writeString(mPlayerName);
        dest.writeString(mValue);
        dest.writeString(mTeamInitials);
        dest.writeString(mPlayerImageUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PlayerStat> CREATOR = new Parcelable.Creator<PlayerStat>() {
        @Override
        public PlayerStat createFromParcel(final Parcel source) {
            return new PlayerStat(source);
        }

        @Override
        public PlayerStat[] newArray(final int size) {
            return new PlayerStat[size];
        }
    };
}
