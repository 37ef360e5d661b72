package solteren.android.data.models.baseball.teamFavorite;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Class for manage information about Team Favorites
 * <p>
 * Class with the information about;
 * <ul>
 * <li>the date of game
 * <li>the hour of game
 * <li>the game id identifier
 * <li>the full hour of game
 * <li>the game status
 * <li>the game type
 * <li>the game visitor team
 * <li>the local visitor team
 * </ul>
 */
public class TeamFavoriteGame implements Parcelable {
    @SerializedName("gdt")
    @Expose
    private String gameDate;

    @SerializedName("ghr")
    @Expose
    private String gameHour;

    @SerializedName("ghrf")
    @Expose
    private String gameHourFull;

    @SerializedName("gid")
    @Expose
    private Integer gameId;

    @SerializedName("gsts")
    @Expose
    private String gameStatus;

    @SerializedName("gtip")
    @Expose
    private String gameType;

    @SerializedName("gvst")
    @Expose
    private List<TeamFavorite> gameVisitors;

    @SerializedName("glcl")
    @Expose
    private List<TeamFavorite> gameLocals;

    /**
     * Reads the fields in the same order writeToParcel writes them: date, hour, full hour, status,
     * type, id, visitors, then locals. Any change on one side must be made on the other, or every
     * later field is misread.
     */
    protected TeamFavoriteGame(Parcel in) {
        gameDate = in.readString();
        gameHour = in.readString();
        gameHourFull = in.readString();
        gameStatus = in.readString();
        gameType = in.readString();
        // A leading byte says whether gameId was present, because readInt alone cannot carry null.
        // 0 means null; any other value means an int follows.
        if (in.readByte() == 0) {
            gameId = null;
        } else {
            gameId = in.readInt();
        }
        gameVisitors = in.readArrayList(TeamFavorite.class.getClassLoader());
        gameLocals = in.readArrayList(TeamFavorite.class.getClassLoader());
    }

    public static final Creator<TeamFavoriteGame> CREATOR = new Creator<TeamFavoriteGame>() {
        @Override
        public TeamFavoriteGame createFromParcel(Parcel in) {
            return new TeamFavoriteGame(in);
        }

        @Override
        public TeamFavoriteGame[] newArray(int size) {
            return new TeamFavoriteGame[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gameDate);
        dest.writeString(gameHour);
        dest.writeString(gameHourFull);
        dest.writeString(gameStatus);
        dest.writeString(gameType);
        // The presence byte is written before the int so the reading constructor knows whether to
        // read one.
        if (gameId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(gameId);
        }
        dest.writeList(gameVisitors);
        dest.writeList(gameLocals);
    }

    @Override
    public int describeContents() {
        // there is nothing special in this object which describes its content
        return 0;
    }
}
