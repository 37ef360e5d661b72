/*
 * Wraps the Gson-parsed list of statistics and regroups it by player type. getPlayerTypes maps
 * each Statistic's player type to its list of Stat entries.
 */
package solteren.android.data.models.baseball.statistics;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GameStatisticsPresentationModel {

    @SerializedName("statistics")
    @Expose
    private List<Statistic> mStatistics = null;

    /**
     * Gets statistics.
     *
     * @return List of statistics
     */
    public List<Statistic> getStatistics() {
        return mStatistics;
    }

    /**
     * Sets statistics.
     *
     * @param statistics List of statistics.
     */
    public void setStatistics(final List<Statistic> statistics) {
        this.mStatistics = statistics;
    }

    /**
     * Returns null when no list is set, and an empty map when the list is empty. If two entries
     * share a player type, the later one wins. The cast requires each stats list to be an
     * ArrayList.
     */
    public HashMap<String, ArrayList<Stat>> getPlayerTypes() {
        final HashMap<String, ArrayList<Stat>> playerTypes;
        if (mStatistics != null) {
            playerTypes = new HashMap<>();
            for (Statistic statistic : mStatistics) {
                playerTypes.put(statistic.getPlayerType(), (ArrayList<Stat>) statistic.getStats());
            }

        } else {
            playerTypes = null;
        }
        return playerTypes;
    }
}
