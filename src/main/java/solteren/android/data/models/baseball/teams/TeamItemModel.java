/*
 * A plain data holder that Gson fills from JSON whose keys match the field names exactly. It keeps
 * a team's id, short and long names, initials and image, each read and replaced through a matching
 * getter and setter.
 */
package solteren.android.data.models.baseball.teams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TeamItemModel {
    /**
     * Boxed Integer, so a response without teamId leaves null here; unboxing getTeamId() to int
     * would then throw NullPointerException.
     */
    @SerializedName("teamId")
    @Expose
    private Integer teamId;

    @SerializedName("teamName")
    @Expose
    private String teamName;

    @SerializedName("teamNameLong")
    @Expose
    private String teamNameLong;

    @SerializedName("teamInitials")
    @Expose
    private String teamInitials;

    @SerializedName("teamImage")
    @Expose
    private String teamImage;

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

    public String getTeamNameLong() {
        return teamNameLong;
    }

    public void setTeamNameLong(String teamNameLong) {
        this.teamNameLong = teamNameLong;
    }

    public String getTeamInitials() {
        return teamInitials;
    }

    public void setTeamInitials(String teamInitials) {
        this.teamInitials = teamInitials;
    }

    public String getTeamImage() {
        return teamImage;
    }

    public void setTeamImage(String teamImage) {
        this.teamImage = teamImage;
    }

}
