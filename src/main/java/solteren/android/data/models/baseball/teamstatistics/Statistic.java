package solteren.android.data.models.baseball.teamstatistics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The players of a team with their values for one stats type.
 */
public class Statistic implements Parcelable {

    @SerializedName("statsType")
    @Expose
    private String statsType;

    @SerializedName("players")
    @Expose
    private List<Player> players = null;

    public Statistic() {
    }

    /**
     * Reads in the order writeToParcel writes: the stats type, the number of players (-1 for none),
     * then each player's name and stat list.
     */
    protected Statistic(Parcel in) {
        statsType = (String) in.readValue(String.class.getClassLoader());
        int size = in.readInt();
        if (size >= 0) {
            players = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                Player player = new Player();
                player.setPlayerName((String) in.readValue(String.class.getClassLoader()));
                List<PlayersStat> playersStats = new ArrayList<>();
                in.readList(playersStats, PlayersStat.class.getClassLoader());
                player.setPlayersStats(playersStats);
                players.add(player);
            }
        }
    }

    public static final Creator<Statistic> CREATOR = new Creator<Statistic>() {
        @Override
        public Statistic createFromParcel(Parcel in) {
            return new Statistic(in);
        }

        @Override
        public Statistic[] newArray(int size) {
            return new Statistic[size];
        }
    };

    public String getStatsType() {
        return statsType;
    }

    public List<Player> getPlayers() {
        return players;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Player is not Parcelable, so each player is written as its name and its stat list
     * (PlayersStat is Parcelable).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(statsType);
        dest.writeInt(players == null ? -1 : players.size());
        if (players != null) {
            for (Player player : players) {
                dest.writeValue(player.getPlayerName());
                dest.writeList(player.getPlayersStats());
            }
        }
    }
}
