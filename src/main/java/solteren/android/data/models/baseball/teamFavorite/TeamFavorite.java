package solteren.android.data.models.baseball.teamFavorite;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Class for manage the information about one team of a favorite team's game
 * <p>
 * Class with the team information, read by Gson from the game's visitor and local lists;
 * <ul>
 * <li>the team identifier
 * <li>the team name
 * <li>the team image
 * </ul>
 */
public class TeamFavorite implements java.io.Serializable {
    @SerializedName("tmid")
    @Expose
    private Integer teamId;

    @SerializedName("tmnm")
    @Expose
    private String teamName;

    @SerializedName("tmig")
    @Expose
    private String teamImage;
}
