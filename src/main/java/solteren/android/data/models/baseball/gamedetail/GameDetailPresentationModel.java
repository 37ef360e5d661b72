/*
 * Holds the data shown for one baseball game's detail view: game id, status, place and time text,
 * the visiting and local teams, the current inning and its part, which bases are occupied, the
 * ball/strike/out count, a refresh time and a list of per-inning entries. The class and its three
 * nested models only store values and contain no logic; each getter returns the stored reference
 * itself, so callers share objects with the model rather than copies. A TeamInfoModel holds one
 * PlayerTeamModel, and the outer model holds two TeamInfoModels and the InningModel list.
 */
package solteren.android.data.models.baseball.gamedetail;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public class GameDetailPresentationModel {

    /**
     * Numeric fields default to 0 and String fields to null until their setters run; nothing here
     * validates or derives them.
     */
    private int mGameId;
    private String mStatus;
    private String mPlace;
    private String mTimeText;

    /**
     * Both teams stay null until set, so a caller reading them from a freshly built model gets
     * null.
     */
    private TeamInfoModel visitorTeam;
    private TeamInfoModel localTeam;

    private int mCurrentInning;
    private String mInningPart;

    /**
     * Each base flag is independent and defaults to false, so any combination from empty to loaded
     * can be stored.
     */
    private boolean mFirstBase;
    private boolean mSecondBase;
    private boolean mThirdBase;

    /**
     * The counts are plain ints with no bounds checks; setters accept any value, including
     * negatives.
     */
    private int mStrikes;
    private int mOuts;
    private int mBalls;

    /**
     * Stored and returned as given; this class attaches no unit or meaning to the number.
     */
    private int mRefreshTime;

    /**
     * Starts as an empty list so getInnings returns a usable list on a new model; it becomes null
     * only if setInnings(null) is called.
     */
    private ArrayList<InningModel> mInnings = new ArrayList<>();

    public GameDetailPresentationModel() {
    }

    public int getGameId() {
        return mGameId;
    }

    public void setGameId(int mGameId) {
        this.mGameId = mGameId;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public String getPlace() {
        return mPlace;
    }

    public void setPlace(String mPlace) {
        this.mPlace = mPlace;
    }

    public String getTimeText() {
        return mTimeText;
    }

    public void setTimeText(String mTimeText) {
        this.mTimeText = mTimeText;
    }

    public TeamInfoModel getVisitorTeam() {
        return visitorTeam;
    }

    public void setVisitorTeam(TeamInfoModel visitorTeam) {
        this.visitorTeam = visitorTeam;
    }

    public TeamInfoModel getLocalTeam() {
        return localTeam;
    }

    public void setLocalTeam(TeamInfoModel localTeam) {
        this.localTeam = localTeam;
    }

    public int getCurrentInning() {
        return mCurrentInning;
    }

    public void setCurrentInning(int mCurrentInning) {
        this.mCurrentInning = mCurrentInning;
    }

    public String getInningPart() {
        return mInningPart;
    }

    public void setInningPart(String mInningPart) {
        this.mInningPart = mInningPart;
    }

    public boolean isFirstBase() {
        return mFirstBase;
    }

    public void setFirstBase(boolean mFirstBase) {
        this.mFirstBase = mFirstBase;
    }

    public boolean isSecondBase() {
        return mSecondBase;
    }

    public void setSecondBase(boolean mSecondBase) {
        this.mSecondBase = mSecondBase;
    }

    public boolean isThirdBase() {
        return mThirdBase;
    }

    public void setThirdBase(boolean mThirdBase) {
        this.mThirdBase = mThirdBase;
    }

    public int getStrikes() {
        return mStrikes;
    }

    public void setStrikes(int mStrikes) {
        this.mStrikes = mStrikes;
    }

    public int getOuts() {
        return mOuts;
    }

    public void setOuts(int mOuts) {
        this.mOuts = mOuts;
    }

    public int getBalls() {
        return mBalls;
    }

    public void setBalls(int mBalls) {
        this.mBalls = mBalls;
    }

    public int getRefreshTime() {
        return mRefreshTime;
    }

    public void setRefreshTime(int mRefreshTime) {
        this.mRefreshTime = mRefreshTime;
    }

    /**
     * Returns the live list, so adding or removing items through it changes this model directly.
     */
    public ArrayList<InningModel> getInnings() {
        return mInnings;
    }

    /**
     * Replaces the reference without copying, so later changes the caller makes to the passed list
     * show up here.
     */
    public void setInnings(ArrayList<InningModel> mInnings) {
        this.mInnings = mInnings;
    }

    /**
     * One inning entry: a header label plus the visitor and local scores, all kept as Strings so
     * any text can be stored. The fields are public, so direct field access and the getters and
     * setters reach the same values.
     */
    public static class InningModel {
        public String header;
        public String visitScore;
        public String localScore;

        /**
         * Leaves all three fields null.
         */
        public InningModel() {
        }

        public InningModel(String header, String visitScore, String localScore) {
            this.header = header;
            this.visitScore = visitScore;
            this.localScore = localScore;
        }

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public String getVisitScore() {
            return visitScore;
        }

        public void setVisitScore(String visitScore) {
            this.visitScore = visitScore;
        }

        public String getLocalScore() {
            return localScore;
        }

        public void setLocalScore(String localScore) {
            this.localScore = localScore;
        }
    }

    /**
     * One team's id, name, image, runs, hits and errors, plus a single PlayerTeamModel entry.
     */
    public static class TeamInfoModel {

        private int mTeamId;
        private String mTeamName;
        private Drawable mTeamImage;

        private int mRuns;
        private int mHits;
        private int mErrors;

        private PlayerTeamModel teamPlayer;

        public PlayerTeamModel getTeamPlayer() {
            return teamPlayer;
        }

        public void setTeamPlayer(PlayerTeamModel teamPlayer) {
            this.teamPlayer = teamPlayer;
        }

        /**
         * Leaves the id and the three counts at 0 and the name, image and player at null.
         */
        public TeamInfoModel() {
        }

        /**
         * Assigns all seven arguments to fields one to one; runs, hits and errors are adjacent
         * ints, so passing them in the wrong order still compiles and silently swaps the values.
         */
        public TeamInfoModel(int teamId, String teamName, Drawable teamImage, int runs, int hits, int errors, PlayerTeamModel teamPlayer) {
            mTeamId = teamId;
            mTeamName = teamName;
            mTeamImage = teamImage;
            mRuns = runs;
            mHits = hits;
            mErrors = errors;
            this.teamPlayer = teamPlayer;
        }

        public int getTeamId() {
            return mTeamId;
        }

        public void setTeamId(int mTeamId) {
            this.mTeamId = mTeamId;
        }

        public String getTeamName() {
            return mTeamName;
        }

        public void setTeamName(String mTeamName) {
            this.mTeamName = mTeamName;
        }

        public Drawable getTeamImage() {
            return mTeamImage;
        }

        public void setTeamImage(Drawable mTeamImage) {
            this.mTeamImage = mTeamImage;
        }

        public int getRuns() {
            return mRuns;
        }

        public void setRuns(int mRuns) {
            this.mRuns = mRuns;
        }

        public int getHits() {
            return mHits;
        }

        public void setHits(int mHits) {
            this.mHits = mHits;
        }

        public int getErrors() {
            return mErrors;
        }

        public void setErrors(int mErrors) {
            this.mErrors = mErrors;
        }
    }

    /**
     * Player entry attached to a team; the fields are public and also exposed through getters and
     * setters, both reaching the same storage.
     */
    public static class PlayerTeamModel {
        public String teamName;
        public String playerName;
        public String val;
        public String statisticsCategory;
        public String statusType;
        public Drawable playerAvatar;

        public PlayerTeamModel() {
        }

        /**
         * The first five parameters are all Strings, so a misordered argument compiles without
         * error; each value lands in the field of the same name.
         */
        public PlayerTeamModel(String teamName, String playerName, String val, String statisticsCategory, String statusType, Drawable playerAvatar) {
            this.teamName = teamName;
            this.playerName = playerName;
            this.val = val;
            this.statisticsCategory = statisticsCategory;
            this.statusType = statusType;
            this.playerAvatar = playerAvatar;
        }

        public String getTeamName() {
            return teamName;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public String getPlayerName() {
            return playerName;
        }

        public void setPlayerName(String playerName) {
            this.playerName = playerName;
        }

        public String getVal() {
            return val;
        }

        public void setVal(String val) {
            this.val = val;
        }

        public String getStatisticsCategory() {
            return statisticsCategory;
        }

        public void setStatisticsCategory(String statisticsCategory) {
            this.statisticsCategory = statisticsCategory;
        }

        public String getStatusType() {
            return statusType;
        }

        public void setStatusType(String statusType) {
            this.statusType = statusType;
        }

        public Drawable getPlayerAvatar() {
            return playerAvatar;
        }

        public void setPlayerAvatar(Drawable playerAvatar) {
            this.playerAvatar = playerAvatar;
        }
    }

}
