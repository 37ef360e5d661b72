/*
 * Pairs a player name with that player's list of stat entries as Gson reads them, and exposes the
 * entries as a map from stat code to text. getHashMapPlayerStats builds the map from the list on
 * its first call, caches it in mHashMapPlayersStats and returns that same map on every later call.
 */
package solteren.android.data.models.baseball.teamstatistics;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public class Player {

    @SerializedName("playersStats")
    @Expose
    private List<PlayersStat> playersStats = null;

    @SerializedName("playerName")
    @Expose
    private String playerName;

    private HashMap<String, String> mHashMapPlayersStats;

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public List<PlayersStat> getPlayersStats() {
        return playersStats;
    }

    public void setPlayersStats(List<PlayersStat> playersStats) {
        this.playersStats = playersStats;
    }

    /**
     * Each entry with a non-null value is stored as its code mapped to the value's decimal text,
     * and a repeated code keeps the last entry. For example, AB=4 and H=null give get("AB") "4"
     * and get("H") "0". Only get is overridden, so containsKey and iteration still see just the
     * stored codes.
     */
    public HashMap<String, String> getHashMapPlayerStats (){
        if (mHashMapPlayersStats == null){
            // missing stats read as "0"
            mHashMapPlayersStats = new HashMap<String, String>() {
                @Override
                public String get(Object key) {
                    String value = "0";
                    if (containsKey(key))
                        value = super.get(key);

                    return value;
                }

            };


            for (PlayersStat playersStat: playersStats
                 ) {

                if (playersStat.getStatsValue() != null)
                    mHashMapPlayersStats.put(playersStat.getStatsCode(), playersStat.getStatsValue().toString());

            }


        }
        return mHashMapPlayersStats;
    }
}
