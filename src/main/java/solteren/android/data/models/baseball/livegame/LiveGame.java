/*
 * Holds the state of one live game as Gson reads it from short JSON keys. It nests a LiveGameTeam
 * for each side, an Inning per line-score row and a CurrentPlayer per stat entry. As a Parcelable,
 * it writes sixteen single values and then the two lists, and its Parcel constructor must read
 * them back in that same order. Nested objects go through writeValue and writeList, so each
 * carries its class name and is rebuilt by that class's own CREATOR.
 */
package solteren.android.data.models.baseball.livegame;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveGame implements Parcelable{

    @SerializedName("gsts")
    @Expose
    private String status;
    @SerializedName("gid")
    @Expose
    private Integer id;
    @SerializedName("gest")
    @Expose
    private String stadium;
    @SerializedName("gtm")
    @Expose
    private String time;
    /**
     * Nested Parcelable: writeValue stores the class name before the team's own fields, and
     * readValue uses LiveGameTeam's class loader to find its CREATOR.
     */
    @SerializedName("gvst")
    @Expose
    private LiveGameTeam visitorTeam;
    @SerializedName("glcl")
    @Expose
    private LiveGameTeam localTeam;
    @SerializedName("gini")
    @Expose
    private Integer inning;
    @SerializedName("ginp")
    @Expose
    private String inningParte;
    /**
     * Boxed Boolean gives three states for each base: true, false, or null when the key was
     * absent; readValue returns the same one.
     */
    @SerializedName("gfbp")
    @Expose
    private Boolean firstBase;
    @SerializedName("gsbp")
    @Expose
    private Boolean secondBase;
    @SerializedName("gtbp")
    @Expose
    private Boolean thirdBase;
    /**
     * Balls, strikes and outs are boxed, so callers unboxing them must handle null, which a
     * missing key leaves in place.
     */
    @SerializedName("gbls")
    @Expose
    private Integer balls;
    @SerializedName("gstr")
    @Expose
    private Integer strikes;
    @SerializedName("gout")
    @Expose
    private Integer outs;
    @SerializedName("grt")
    @Expose
    private Integer grt;
    /**
     * Stays null if the JSON has no "gins" key. writeList then records a null list rather than an
     * empty one.
     */
    @SerializedName("gins")
    @Expose
    private List<Inning> innings = null;
    @SerializedName("gcps")
    @Expose
    private List<CurrentPlayer> currentPlayers = null;
    @SerializedName("inst")
    @Expose
    private String inningStatus;


    /**
     * readArrayList returns a raw ArrayList, so assigning it to List<Inning> and
     * List<CurrentPlayer> is an unchecked conversion.
     */
    @SuppressWarnings("unchecked")
    protected LiveGame(Parcel in) {
        // Each read below mirrors one writeValue in writeToParcel, in order; inserting a field in
        // one place only shifts every later value into the wrong field.
        status = (String) in.readValue(String.class.getClassLoader());
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        stadium = (String) in.readValue(String.class.getClassLoader());
        time = (String) in.readValue(String.class.getClassLoader());
        visitorTeam = (LiveGameTeam) in.readValue(LiveGameTeam.class.getClassLoader());
        localTeam = (LiveGameTeam) in.readValue(LiveGameTeam.class.getClassLoader());
        inning = (Integer) in.readValue(Integer.class.getClassLoader());
        inningParte = (String) in.readValue(String.class.getClassLoader());
        firstBase = (Boolean) in.readValue(Boolean.class.getClassLoader());
        secondBase = (Boolean) in.readValue(Boolean.class.getClassLoader());
        thirdBase = (Boolean) in.readValue(Boolean.class.getClassLoader());
        balls = (Integer) in.readValue(Integer.class.getClassLoader());
        strikes = (Integer) in.readValue(Integer.class.getClassLoader());
        outs = (Integer) in.readValue(Integer.class.getClassLoader());
        grt = (Integer) in.readValue(Integer.class.getClassLoader());
        inningStatus = (String) in.readValue(String.class.getClassLoader());
        // Lists start out null, so they are created while reading; a null list stays null
        innings = in.readArrayList(Inning.class.getClassLoader());
        currentPlayers = in.readArrayList(CurrentPlayer.class.getClassLoader());
    }

    public LiveGame() {

    }

    public String getInningStatus() {
        return inningStatus;
    }

    public void setInningStatus(String inningStatus) {
        this.inningStatus = inningStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getStadium() {
        return stadium;
    }

    public void setStadium(String stadium) {
        this.stadium = stadium;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public LiveGameTeam getVisitorTeam() {
        return visitorTeam;
    }

    public void setVisitorTeam(LiveGameTeam visitorTeam) {
        this.visitorTeam = visitorTeam;
    }

    public LiveGameTeam getLocalTeam() {
        return localTeam;
    }

    public void setLocalTeam(LiveGameTeam localTeam) {
        this.localTeam = localTeam;
    }

    public Integer getInning() {
        return inning;
    }

    public void setInning(Integer inning) {
        this.inning = inning;
    }

    public String getinningParte() {
        return inningParte;
    }

    public void setinningParte(String inningParte) {
        this.inningParte = inningParte;
    }

    public Boolean getFirstBase() {
        return firstBase;
    }

    public void setFirstBase(Boolean firstBase) {
        this.firstBase = firstBase;
    }

    public Boolean getSecondBase() {
        return secondBase;
    }

    public void setSecondBase(Boolean secondBase) {
        this.secondBase = secondBase;
    }

    public Boolean getThirdBase() {
        return thirdBase;
    }

    public void setThirdBase(Boolean thirdBase) {
        this.thirdBase = thirdBase;
    }

    public Integer getBalls() {
        return balls;
    }

    public void setBalls(Integer balls) {
        this.balls = balls;
    }

    public Integer getStrikes() {
        return strikes;
    }

    public void setStrikes(Integer strikes) {
        this.strikes = strikes;
    }

    public Integer getOuts() {
        return outs;
    }

    public void setOuts(Integer outs) {
        this.outs = outs;
    }

    public Integer getGrt() {
        return grt;
    }

    public void setGrt(Integer grt) {
        this.grt = grt;
    }

    public List<Inning> getInnings() {
        return innings;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getInnings.
     */
    public void setInnings(List<Inning> innings) {
        this.innings = innings;
    }

    public List<CurrentPlayer> getCurrentPlayers() {
        return currentPlayers;
    }

    public void setCurrentPlayers(List<CurrentPlayer> currentPlayers) {
        this.currentPlayers = currentPlayers;
    }


    public int describeContents() {
        return 0;
    }


    /**
     * The lists are written after inningStatus and are read after it too. For a list of nine
     * innings, writeList writes the count 9, then each Inning via writeValue with its class name.
     * On reading, readArrayList builds a nine-element ArrayList through Inning.CREATOR.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(status);
        dest.writeValue(id);
        dest.writeValue(stadium);
        dest.writeValue(time);
        dest.writeValue(visitorTeam);
        dest.writeValue(localTeam);
        dest.writeValue(inning);
        dest.writeValue(inningParte);
        dest.writeValue(firstBase);
        dest.writeValue(secondBase);
        dest.writeValue(thirdBase);
        dest.writeValue(balls);
        dest.writeValue(strikes);
        dest.writeValue(outs);
        dest.writeValue(grt);
        dest.writeValue(inningStatus);
        dest.writeList(innings);
        dest.writeList(currentPlayers);
    }

    /**
     * Android locates this field by name when a LiveGame is read from a Parcel, for example out of
     * an Intent extra or a Bundle.
     */
    public static final Creator<LiveGame> CREATOR = new Creator<LiveGame>() {
        @Override
        public LiveGame createFromParcel(Parcel in) {
            return new LiveGame(in);
        }

        @Override
        public LiveGame[] newArray(int size) {
            return new LiveGame[size];
        }
    };
}
