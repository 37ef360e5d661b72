/*
 * Holds standings grouped by sub league for display, as an insertion-ordered map from SubLeague to
 * a list of StandingStats rows. getMapKeys copies the map's keys into a list once, in insertion
 * order, so callers can reach sub leagues by position. That list is kept until setStats swaps the
 * map. StandingStats rows can be passed through a Parcel, while SubLeague and the outer model
 * cannot.
 */
package solteren.android.data.models.baseball.standings;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Data class that handles Game standings transformation
 * to presentation level
 */

public class GameStandingsPresentationModel {

    /**
     * LinkedHashMap keeps the order in which sub leagues were put, and getMapKeys exposes that
     * order. The one-argument constructor stores the caller's map reference, so later changes the
     * caller makes to it show up here.
     */
    private LinkedHashMap<GameStandingsPresentationModel.SubLeague, ArrayList<GameStandingsPresentationModel.StandingStats>> mStats;

    /**
     * Filled on the first getMapKeys call and cleared when setStats replaces the map.
     */
    private ArrayList<GameStandingsPresentationModel.SubLeague> mMapKeys;

    /**
     * Empty constructor
     */
    public GameStandingsPresentationModel() {
        // Starts with an empty map, so getMapKeys returns an empty list on a fresh instance.
        mStats = new LinkedHashMap<>();
    }

    /**
     * Constructor with initialized list of mStats
     *
     * @param stats HashMap with mStats
     */
    public GameStandingsPresentationModel(final LinkedHashMap<GameStandingsPresentationModel.SubLeague, ArrayList<GameStandingsPresentationModel.StandingStats>> stats) {
        // getMapKeys iterates this map, so it must be non-null before that call.
        mStats = stats;
    }

    /**
     * Returns the live map. Adding or removing sub leagues through it does not refresh a key list
     * that getMapKeys has already cached; only setStats clears that list.
     */
    public LinkedHashMap<GameStandingsPresentationModel.SubLeague, ArrayList<GameStandingsPresentationModel.StandingStats>> getStats() {
        return mStats;
    }

    /**
     * Replacing the map drops any key list already cached by getMapKeys, so the next call
     * reads the keys of the new map.
     */
    public void setStats(LinkedHashMap<GameStandingsPresentationModel.SubLeague, ArrayList<GameStandingsPresentationModel.StandingStats>> stats) {
        this.mStats = stats;
        this.mMapKeys = null;
    }

    /**
     * Allows ordered iteration of map keys.
     *
     * @return HashMap keys
     */
    public ArrayList<GameStandingsPresentationModel.SubLeague> getMapKeys() {
        // Example: for a map with keys AL then NL, the first call builds [AL, NL]. Later calls
        // return that same list object, so a caller that edits it changes what every later caller
        // sees.
        if (mMapKeys != null) {
            return mMapKeys;
        } else {
            ArrayList<GameStandingsPresentationModel.SubLeague> temp = new ArrayList<>();
            // Entry iteration of a LinkedHashMap follows insertion order, so each list index
            // matches the order in which the sub leagues were added.
            for (Map.Entry<GameStandingsPresentationModel.SubLeague, ArrayList<GameStandingsPresentationModel.StandingStats>> subLeagueArrayListEntry : mStats.entrySet()) {
                temp.add(subLeagueArrayListEntry.getKey());
            }
            mMapKeys = temp;
            return mMapKeys;
        }
    }

    /**
     * Class that handles presentation model structure for standings.
     */
    public static class SubLeague {

        /**
         * Sub league code.
         */
        private String mCode;

        /**
         * Sub league name.
         */
        private String mName;

        /**
         * SubLeague keeps Object's equals and hashCode, so as a map key it matches only the same
         * instance. A new SubLeague with an equal code and name will not find an existing entry.
         */
        public SubLeague() {

        }

        public SubLeague(final String code, final String name) {
            this.mCode = code;
            this.mName = name;
        }

        public String getCode() {
            return mCode;
        }

        public void setCode(final String code) {
            this.mCode = code;
        }

        public String getName() {
            return mName;
        }

        public void setName(final String name) {
            this.mName = name;
        }
    }

    /**
     * Standings row that can be passed through a Parcel. writeToParcel and readFromParcel must use
     * the same order and types: an int, two strings, three ints, a string, an int, then two
     * strings.
     */
    public static class StandingStats implements Parcelable {

        /**
         * Team unique id
         */
        private int mTeamId;

        /**
         * Team image
         */
        private String mTeamImage;

        /**
         * Team name
         */
        private String mTeamName;

        /**
         * Amount of played games
         */
        private int mPlayed;

        /**
         * Amount of won games
         */
        private int mWon;

        /**
         * Amount of lost games
         */
        private int mLost;

        /**
         * Won games percentage
         */
        private String mPercentage;

        /**
         * Games differences
         */
        private int mDifference;

        /**
         * Last 10 games results
         */
        private String mLast10;

        /**
         * Team division
         */
        private String mDivision;

        public StandingStats() {

        }

        public StandingStats(final int teamId, final String teamImage, final String teamName, final int played, final int won,
                             final int lost, final String percentage, final int difference, final String last10, final String division) {
            this.mTeamId = teamId;
            this.mTeamImage = teamImage;
            this.mTeamName = teamName;
            this.mPlayed = played;
            this.mWon = won;
            this.mLost = lost;
            this.mPercentage = percentage;
            this.mDifference = difference;
            this.mLast10 = last10;
            this.mDivision = division;
        }

        /**
         * Used by CREATOR; every field is filled by readFromParcel, which must mirror
         * writeToParcel.
         */
        public StandingStats(final Parcel in) {
            readFromParcel(in);
        }

        public static final Creator<StandingStats> CREATOR = new Creator<StandingStats>() {
            @Override
            public StandingStats createFromParcel(Parcel in) {
                return new StandingStats(in);
            }

            @Override
            public StandingStats[] newArray(int size) {
                return new StandingStats[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            // Parcel values carry no names, so swapping two writes without swapping the matching
            // reads shifts every later field.
            dest.writeInt(mTeamId);
            dest.writeString(mTeamImage);
            dest.writeString(mTeamName);
            dest.writeInt(mPlayed);
            dest.writeInt(mWon);
            dest.writeInt(mLost);
            dest.writeString(mPercentage);
            dest.writeInt(mDifference);
            dest.writeString(mLast10);
            dest.writeString(mDivision);
        }

        /**
         * Private, so only the Parcel constructor calls it, and it overwrites every field.
         */
        private void readFromParcel(Parcel in) {
            mTeamId = in.readInt();
            mTeamImage = in.readString();
            mTeamName = in.readString();
            mPlayed = in.readInt();
            mWon = in.readInt();
            mLost = in.readInt();
            mPercentage = in.readString();
            mDifference = in.readInt();
            mLast10 = in.readString();
            mDivision = in.readString();
        }

        public int getTeamId() {
            return mTeamId;
        }

        public void setTeamId(int teamId) {
            this.mTeamId = teamId;
        }

        public String getTeamImage() {
            return mTeamImage;
        }

        public void setTeamImage(String teamImage) {
            this.mTeamImage = teamImage;
        }

        public String getTeamName() {
            return mTeamName;
        }

        public void setTeamName(String teamName) {
            this.mTeamName = teamName;
        }

        public int getPlayed() {
            return mPlayed;
        }

        public void setPlayed(int played) {
            this.mPlayed = played;
        }

        public int getWon() {
            return mWon;
        }

        public void setWon(int won) {
            this.mWon = won;
        }

        public int getLost() {
            return mLost;
        }

        public void setLost(int lost) {
            this.mLost = lost;
        }

        public String getPercentage() {
            return mPercentage;
        }

        public void setPercentage(String percentage) {
            this.mPercentage = percentage;
        }

        public int getDifference() {
            return mDifference;
        }

        public void setDifference(int difference) {
            this.mDifference = difference;
        }

        public String getLast10() {
            return mLast10;
        }

        public void setLast10(String last10) {
            this.mLast10 = last10;
        }

        public String getDivision() {
            return mDivision;
        }

        public void setDivision(String division) {
            this.mDivision = division;
        }
    }
}
