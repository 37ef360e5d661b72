/*
 * Turns JSON game, standings and statistics records into inflated Android views, with the
 * GameConfig enum supplying both the JSON keys and the fixed status, section and team-name strings
 * that the data is compared against. Each view builder inflates its layout through the Activity
 * given to the constructor and returns that empty layout when the record is null. Otherwise it
 * reads fields through JSONResultsDict.ResultParser inside a try block, so a field that fails to
 * read leaves it and every later field at its default, then fills text views and loads team images
 * with Glide. setGameData fills the live score table and can be called again on the same layout to
 * refresh it. The drawable helpers map counts, base occupancy and team identity to drawable
 * resources.
 */
package com.LorleMex.utilities;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.LorleMex.R;
import com.LorleMex.environment.JSONResultsDict;
import com.LorleMex.tasks.interfaces.IAsyncDrawableTask;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the Activity that provides the layout inflater, the resources and the Glide context for
 * every builder. The IAsyncDrawableTask callbacks at the end place a retrieved drawable on the
 * right side of a TextView.
 */
public class GamesTools implements IAsyncDrawableTask {

    //region ENUM
    public enum GameConfig{
        /**
         * Each constant's string is a JSON key or a value read from the feed. Several constants
         * share one key, such as "tmid", "tmnm", "tmig" and "trun", because the same key is read
         * from different nested objects: the home club object under "glcl" and the visitor object
         * under "gvst".
         */
        GameID("gid"),
        GameSeasonID("IdTemporada"),
        GameStageID("IdEtapa"),
        HomeClubTeam("glcl"),
        HomeClubTeamName("tmnm"),
        HomeClubTeamImg("tmig"),
        VisitorTeam("gvst"),
        VisitorTeamLong("tmnm"),
        VisitorTeamImg("tmig"),
        TeamImg("tmig"),
        HomeClubTeamID("tmid"),
        HomeClubTeamID2("idLocal"),
        VisitorTeamID("tmid"),
        VisitorTeamID2("idVisitante"),
        TeamID("tmid"),
        Team("tmnm"),
        TeamPrefix("Prefijo"),
        StadiumName("gest"),
        GameDate("Fecha"),
        GameDateTime("gdt"),
        GameHour("gtm"),
        Inning("gini"),
        Inning2("Inning"),
        InningSection("ginp"),
        InningSection2("Parte"),

        /**
         * Standings keys. getStandingsRow reads G as wins, P as losses and StandingPlayed2 as
         * games played. It does not read StandingPlayed.
         */
        StandingTeamID("TeamId"),
        StandingPlayed("eply"),
        StandingPlayed2("eplay2"),
        StandingDivision("edvs"),
        G("egmw"),
        P("egls"),
        PCT("epct"),
        U10("eu10"),
        DIF("edif"),

        ligaCodigo("lgcod"),
        ligaDetalleCodigo("stage_code"),
        ligaDetalleName("stage_name"),
        subLigaCodigo("subleague_code"),
        equipoLigaCodigo("equipoLigaCodigo"),
        ligaEtapa("stages"),
        ligaEtapaItem("lgstg"),
        ligaNombre("lgmnm"),
        ligaIsDefault("lgidf"),
        ligaHeaderImg("lgimg"),


        posicionesLista("estandings"),
        listaEstadistica("statistics"),
        subLigas("subleagues"),
        codigoSubLigas("lgscd"),
        equipos("teams"),
        teamStandingStats("teams_stats"),


        //Specifics for game id
        RunsHomeClub("trun"),
        /**
         * The keys ending in 2 are alternate spellings of the same data. The builders in this
         * class read only the "trun", "thts" and "terr" keys, from inside each team object.
         */
        RunsHomeClub2("RL"),
        HitsHomeClub("thts"),
        ErrorsHomeClub("terr"),

        RunsVisitor("trun"),
        RunsVisitor2("RV"),
        HitsVisitor("thts"),
        ErrorsVisitor("terr"),

        /**
         * Count keys read as ints. setGameData passes strikes and outs through the two-step
         * drawable scale and balls through the three-step scale.
         */
        Strikes("gstr"),
        Balls("gbls"),
        Outs("gout"),

        /**
         * Flags read as booleans for first, second and third base. The three values together pick
         * one of eight base images in getPositionsDrawable.
         */
        IsManAtBase_1("gfbp"),
        IsManAtBase_2("gsbp"),
        IsManAtBase_3("gtbp"),

        RefreshTime("grt"),
        Innings("gins"),
        PlayerPerTeam("gcps"),
        RunsLocalTeamPerInning("gchc"),
        RunsVisitorTeamPerInning("gcvt"),
        /**
         * GameStatus is the key. The constants below it are status values, compared
         * case-insensitively in getGameSchedule and setGameData. GameStatusProgramado and
         * GameStatusFinished are never compared there.
         */
        GameStatus("gsts"),
        GameStatusFinal("Jugado"),
        GameStatusProgramado("Pendiente"),
        GameStatusInPlay("Activo"),
        GameStatusSuspended("Pospuesto"),
        GameStatusFinished("Finalizado"),

        //Generic ones
        GameStatisticType("styp"),
        GameStatisticValue("sval"),
        GameStatisticPlayer("sply"),
        GameStatisticTeam("tmnm"),
        GameStatisticTeamID("tmid"),
        GameStatisticName("ssnm"),

        GameStageName("IdEtapa"),

        //Teams names
        AGUILAS("Aguilas Cibaeñas"),
        /**
         * Full team names that getTeamLogoDrawable(String) matches case-insensitively. VS is put
         * in front of the home team name in the future schedule row.
         */
        ESCOGIDO("Escogido"),
        ESTRELLAS("Estrellas Orientales"),
        LICEY("Tigres del Licey"),
        TOROS("Toros del Este"),
        GIGANTES("Gigantes del Cibao"),
        VS("VS"),

        //Other
        GAME_SECTION_HIGH("A"),
        /**
         * Values of the inning section key. setGameData checks only for "B", after trimming and
         * ignoring case; any other non-null value gets the high-section drawable.
         */
        GAME_SECTION_LOW("B"),

        /**
         * Series codes. None of the methods in this class compare against them.
         */
        REGULAR_SERIES("SR"),
        ROUND_ROBIN("RR"),
        FINAL_SERIES("SF"),
        CARIBEAN_SERIES("SC"),
        /**
         * These two constants use the no-argument constructor, so currentValue stays null and
         * toString returns null. They serve only as selectors, compared by identity in
         * getGameStatusDrawable.
         */
        STATUS_OF_TWO,
        STATUS_OF_THREE;

        /**
         * Set once by the constructor. It is null for the two selector constants.
         */
        private String currentValue;

        GameConfig(String value) {
            currentValue = value;
        }
        GameConfig() { }

        /**
         * Returns the raw key or value so that constants can be passed straight to JSON lookups
         * and string comparisons.
         */
        @Override
        public String toString() {
            return currentValue;
        }

    }
    //endregion

    //region FIELDS
    private Activity activity;
    //endregion

    //region CONST

    public GamesTools(Activity activity){
        // The activity must be non-null. Every builder uses it for the inflater service, for
        // getResources and as the Glide context.
        this.activity = activity;
    }

    //endregion

    //region VIEWS

    /**
     * Builds the row of a scheduled game that has not started yet.
     */
    public RelativeLayout getGameScheduleFuture(JSONObject json,
                                                ViewGroup container,
                                                View.OnClickListener listener, Context context){
        // The layout is inflated with attachToRoot false. The container only supplies layout
        // parameters, and the caller must add the returned row itself.
        LayoutInflater vi = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout layout = (RelativeLayout) vi.inflate(R.layout.game_schedule_layout, container, false);

        // A null record yields the bare inflated layout, with no text, no images and no click
        // listener.
        if(json == null){
            return layout;
        }

        try {
            // getJSONObject throws JSONException when either team object is missing. That jumps to
            // the outer catch, so the layout comes back with no text, no images and no listener.
            JSONResultsDict.ResultParser result_homeclub_dict = new JSONResultsDict.ResultParser(json.getJSONObject(GameConfig.HomeClubTeam.toString()));
            JSONResultsDict.ResultParser result_visitor_dict = new JSONResultsDict.ResultParser(json.getJSONObject(GameConfig.VisitorTeam.toString()));
            JSONResultsDict.ResultParser result_game_dict = new JSONResultsDict.ResultParser(json);

            String homeTeam = "", visitorTeamImgURL = "", homeTeamImgURL = "",
                    stadium = "", hour = "", visitorTeam = "";

            // If any lookup here fails, that field and every field after it keep "". For example,
            // a missing stadium key still shows both team names but leaves stadium and hour blank.
            try{
                homeTeam                    = result_homeclub_dict.getStringValue(GameConfig.HomeClubTeamName.toString(), GameConfig.HomeClubTeamName.toString());
                homeTeamImgURL              = result_homeclub_dict.getStringValue(GameConfig.HomeClubTeamImg.toString(), GameConfig.HomeClubTeamImg.toString());
                visitorTeam                 = result_visitor_dict.getStringValue(GameConfig.VisitorTeamLong.toString(), GameConfig.VisitorTeamLong.toString());
                visitorTeamImgURL           = result_visitor_dict.getStringValue(GameConfig.VisitorTeamImg.toString(), GameConfig.VisitorTeamImg.toString());
                stadium                     = result_game_dict.getStringValue(GameConfig.StadiumName.toString(), GameConfig.StadiumName.toString());
                hour                        = result_game_dict.getStringValue(GameConfig.GameHour.toString(), GameConfig.GameHour.toString());
            }catch (Exception ex){

            }

            ((TextView)layout.findViewById(R.id.game_schedule_teama_textView)).setText(visitorTeam);
            ((TextView)layout.findViewById(R.id.game_schedule_teamb_textView)).setText(GameConfig.VS.toString() +" " +homeTeam);
            ((TextView)layout.findViewById(R.id.game_schedule_stadium_textView)).setText(stadium);
            ((TextView)layout.findViewById(R.id.game_schedule_time_textView)).setText(hour);

            // The visitor is shown in the "team a" slots and the home club in the "team b" slots,
            // matching the text views filled just above.
            Glide.with(activity)
                    .load(visitorTeamImgURL)
                    .into(((ImageView)layout.findViewById(R.id.team_a_imageView)));

            Glide.with(activity)
                    .load(homeTeamImgURL)
                    .into(((ImageView)layout.findViewById(R.id.team_b_imageView)));
            // The click listener is attached only when both team objects were parsed, because a
            // JSONException above skips this line.
            layout.setOnClickListener(listener);
        } catch (JSONException e) {}

        return layout;
    }

    /**
     * Builds the result row of a game.
     */
    public RelativeLayout getGameSchedule(JSONObject result,
                                          ViewGroup container,
                                          View.OnClickListener listener,
                                          Context context){
        LayoutInflater vi = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout layout = null;

        // The layout variant depends on Utils.isBusinessUnitPR(context). The same check is
        // repeated further down to choose the text format and the status handling, so both places
        // must stay in step.
        if(!Utils.isBusinessUnitPR(context)){
            layout = (RelativeLayout) vi.inflate(R.layout.game_results_layout, container, false);
        }else{
            layout = (RelativeLayout) vi.inflate(R.layout.game_results_layout_pr, container, false);
        }

        if(result == null){
            return layout;
        }

        JSONResultsDict.ResultParser jsonResultsDict = new JSONResultsDict.ResultParser(result);

        int homeScore = 0, visitorScore = 0;
        String homeTeam = "", homeTeamImg = "", visitorTeamImg = "", visitorTeam = "", gameStatus = "",
                gameHour = "", stadiumName = "";
        JSONObject visitorClubDict = null, homeClubDict = null;


        // Fields are read in order and the first failure stops the rest. For example, a home
        // object without "trun" keeps the home name, while the home score stays 0 and every
        // visitor field stays at its default.
        try{
            homeClubDict                = jsonResultsDict.getJSONObjectValue(GameConfig.HomeClubTeam.toString(), GameConfig.HomeClubTeam.toString());
            homeTeam                    = homeClubDict.getString(GameConfig.HomeClubTeamName.toString());
            homeScore                   = homeClubDict.getInt(GameConfig.RunsHomeClub.toString());
            homeTeamImg                 = homeClubDict.getString(GameConfig.HomeClubTeamImg.toString());

            visitorClubDict             = jsonResultsDict.getJSONObjectValue(GameConfig.VisitorTeam.toString(), GameConfig.VisitorTeam.toString());
            visitorTeam                 = visitorClubDict.getString(GameConfig.VisitorTeamLong.toString());
            visitorScore                = visitorClubDict.getInt(GameConfig.RunsVisitor.toString());
            visitorTeamImg              = visitorClubDict.getString(GameConfig.VisitorTeamImg.toString());
            gameStatus                  = jsonResultsDict.getStringValue(GameConfig.GameStatus.toString(), GameConfig.GameStatus.toString());
            gameHour                    = jsonResultsDict.getStringValue(GameConfig.GameHour.toString(), GameConfig.GameHour.toString());
            stadiumName                 = jsonResultsDict.getStringValue(GameConfig.StadiumName.toString(), GameConfig.StadiumName.toString());
        }catch (Exception ex){

        }


        // The visitor image goes into the "team a" view and the home image into the "team b" view.
        // This order matches the name and score text views.
        Glide.with(activity)
                .load(visitorTeamImg)
                .into(((ImageView) layout.findViewById(R.id.game_results_teama_imageView)));

        ((TextView)layout.findViewById(R.id.game_results_teama_name_textView)).setText(visitorTeam);
        ((TextView)layout.findViewById(R.id.game_results_teama_score_textView)).setText(String.valueOf(visitorScore));

        Glide.with(activity)
                .load(homeTeamImg)
                .into(((ImageView)layout.findViewById(R.id.game_results_teamb_imageView)));

        ((TextView)layout.findViewById(R.id.game_results_teamb_name_textView)).setText(homeTeam);
        ((TextView)layout.findViewById(R.id.game_results_teamb_score_textView)).setText(String.valueOf(homeScore));

        if(!Utils.isBusinessUnitPR(context)){
            ((TextView)layout.findViewById(R.id.game_results_data_textView)).setText(stadiumName + "\n" + gameHour);

            // Status strings are mapped to labels: "Jugado" shows the finalized text, "Pospuesto"
            // the postponed text and "Activo" the active text. Any other value, such as
            // "Pendiente", is shown as it came from the feed.
            if (gameStatus.equalsIgnoreCase(GameConfig.GameStatusFinal.toString())){
                // Juego terminado
                ((TextView)layout.findViewById(R.id.game_results_state_textView)).setText(R.string.textview_game_livescore_finalized);
            }else if(gameStatus.equalsIgnoreCase(GameConfig.GameStatusSuspended.toString())){
                // Juego suspendido
                ((TextView)layout.findViewById(R.id.game_results_state_textView)).setText(R.string.textview_game_livescore_postponed);
            }else if(gameStatus.equalsIgnoreCase(GameConfig.GameStatusInPlay.toString())) {
                //Juego Activo
                ((TextView)layout.findViewById(R.id.game_results_state_textView)).setText(R.string.textview_game_livescore_active);
            }
            else{
                //cualquier otro estado
                ((TextView)layout.findViewById(R.id.game_results_state_textView)).setText(gameStatus.toString());
            }
            ((TextView)layout.findViewById(R.id.game_results_comment_textView)).setOnClickListener(listener);

        }else{
            ((TextView)layout.findViewById(R.id.game_results_data_textView)).setText(stadiumName + " - " + gameHour);
            // In this variant only finished and postponed games get a label. For any other status
            // the state view keeps whatever text the layout defines.
            if (gameStatus.equalsIgnoreCase(GameConfig.GameStatusFinal.toString())){
                // Juego terminado
                ((TextView)layout.findViewById(R.id.game_results_state_textView)).setText(R.string.textview_game_livescore_finalized);
            }else if(gameStatus.equalsIgnoreCase(GameConfig.GameStatusSuspended.toString())){
                // Juego suspendido
                ((TextView)layout.findViewById(R.id.game_results_state_textView)).setText(R.string.textview_game_livescore_postponed);
            }
        }

        // The whole row gets the listener. In the other variant the comment text view was also
        // given the same listener just above.
        layout.setOnClickListener(listener);

        return layout;
    }

    /**
     * Builds the live score table of a game in progress.
     */
    public RelativeLayout getActiveGame(JSONObject result, ViewGroup container, View.OnClickListener listener){
        LayoutInflater vi = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout layout = (RelativeLayout)vi.inflate(R.layout.game_livescore_table_layout, container, false);

        // isActiveGame is passed as true, so the table shows the inning and its section instead of
        // a status label. The activity is passed as the context for the layout variant check.
        setGameData(layout, result, true, activity);

        layout.setOnClickListener(listener);
        return layout;
    }

    /**
     * Builds a row of the standings table.
     */
    public RelativeLayout getStandingsRow(JSONObject result, ViewGroup container){
        LayoutInflater vi = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout layout = (RelativeLayout)vi.inflate(R.layout.game_standing_row_layout, container, false);

        // A null record returns the empty row without any values.
        if(result == null){
            return layout;
        }
        JSONResultsDict.ResultParser jsonResultsDict = new JSONResultsDict.ResultParser(result);

        int g = 0, l = 0, p = 0;
        String pct = "", imgUrl = "", u10 = "";
        double dif = 0.0;

        try{
            // Reads stop at the first failure. For example, if "epct" is missing, wins and losses
            // are kept, while percentage, image, last-ten, difference and played keep "", "", "",
            // 0.0 and 0.
            g               = jsonResultsDict.getIntValue(GameConfig.G.toString(), GameConfig.G.toString());
            l               = jsonResultsDict.getIntValue(GameConfig.P.toString(), GameConfig.P.toString());
            pct             = jsonResultsDict.getStringValue(GameConfig.PCT.toString(), GameConfig.PCT.toString());
            imgUrl          = jsonResultsDict.getStringValue(GameConfig.TeamImg.toString(), GameConfig.TeamImg.toString());
            u10             = jsonResultsDict.getStringValue(GameConfig.U10.toString(), GameConfig.U10.toString());
            dif             = jsonResultsDict.getDoubleValue(GameConfig.DIF.toString(), GameConfig.DIF.toString());
            p               = jsonResultsDict.getIntValue(GameConfig.StandingPlayed2.toString(), GameConfig.StandingPlayed2.toString());
        }catch (Exception ex){
            //Apply default values
        }



        // The pattern "0.0" always prints exactly one decimal digit with the decimal separator of
        // that locale, using half-even rounding. For example, 2 shows as 2.0 and 1.25 shows as
        // 1.2.
        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(new Locale("es", "DO"));
        df.applyPattern("0.0");

        Glide.with(activity)
                .load(imgUrl)
                .into(((ImageView)layout.findViewById(R.id.game_standing_team_imageView)));

        ((TextView)layout.findViewById(R.id.game_standing_team_wins_textView)).setText(String.valueOf(g));
        ((TextView)layout.findViewById(R.id.game_standing_team_lost_textView)).setText(String.valueOf(l));
        ((TextView)layout.findViewById(R.id.game_standing_team_percentage_textView)).setText(pct);
        ((TextView)layout.findViewById(R.id.game_standing_team_last10_textView)).setText(u10);
        ((TextView)layout.findViewById(R.id.game_standing_team_dif_textView)).setText(df.format(dif));
        ((TextView)layout.findViewById(R.id.game_standing_team_played_textView)).setText(String.valueOf(p));

        return layout;
    }

    /**
     * Builds a row of a statistics ranking, prefixed with its rank.
     */
    public RelativeLayout getStatisticsRow(JSONObject result, ViewGroup container, int rank){
        // Inflated with attachToRoot false, like the other rows, so the caller adds it to the
        // container.
        LayoutInflater vi = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout layout = (RelativeLayout)vi.inflate(R.layout.game_statistics_row_layout, container, false);
        if(result == null){
            return layout;
        }

        // The name, value and image are read in that order. A failure keeps "" for that field and
        // for every field after it.
        JSONResultsDict.ResultParser jsonResultsDict = new JSONResultsDict.ResultParser(result);
        String name = "", url = "", value = "";

        try
        {
            // The player name comes from "sply". The team image comes from the shared "tmig" key
            // in the same object, not from a nested team object.
            name = jsonResultsDict.getStringValue(GameConfig.GameStatisticPlayer.toString(), GameConfig.GameStatisticPlayer.toString());
            value = jsonResultsDict.getStringValue(GameConfig.GameStatisticValue.toString(), GameConfig.GameStatisticValue.toString());
            url = jsonResultsDict.getStringValue(GameConfig.TeamImg.toString(), GameConfig.TeamImg.toString());
        }
        catch (Exception e){

        }

        //Initialization
        ((TextView) layout.findViewById(R.id.game_statistics_row_name_textView)).setText(String.valueOf(rank) + ". " + name);

        // The rank comes from the caller, not from the JSON. For example, rank 3 and name "Perez"
        // display as "3. Perez".
        Glide.with(activity)
                .load(url)
                .into(((ImageView)layout.findViewById(R.id.game_statistics_row_image_imageView)));
        ((TextView) layout.findViewById(R.id.game_statistics_row_data_textView)).setText(value);

        return layout;
    }

    /**
     * Fills an already inflated live score table, so the same layout can be refreshed repeatedly
     * with new data. isActiveGame chooses between the inning header and a status label. The
     * context is used only for the layout variant check. A null layout or a null record leaves the
     * views untouched.
     */
    public void setGameData(RelativeLayout layout,
                                     JSONObject result,
                                     boolean isActiveGame,
                                     Context context){
        if(layout == null || result == null){
            return;
        }

        JSONResultsDict.ResultParser jsonResultsDict = null;
        JSONObject visitorClubDict = null, homeClubDict = null;
        String stadiumName = "";

        //Drawables
        Drawable strikesDraw    = activity.getResources().getDrawable(R.drawable.games_status_cero_de_dos);
        Drawable ballsDraw      = activity.getResources().getDrawable(R.drawable.games_status_cero_de_tres);
        Drawable outsDraw       = activity.getResources().getDrawable(R.drawable.games_status_cero_de_dos);
        Drawable basesDraw      = activity.getResources().getDrawable(R.drawable.games_positions_vacia);

        //Teams
        String visitorTeamImgURL = "", homeTeamImgURL = "";

        //Scores
        int homeScore = 0, homeHits = 0, homeErrors = 0, visitorScore = 0, visitorHits = 0, visitorErrors = 0;

        //Progress
        String gameInningValue = "-", gameStatus = "";
        // highLow stays null when the section is missing or the read fails, so the inning text
        // then shows no section drawable.
        Drawable highLow = null;

        //Objects
        try{
            // Parsing runs in order. An exception keeps the values already read and leaves the
            // defaults for the rest. For example, a missing inning key leaves "-", so the header
            // reads "Inning -".
            jsonResultsDict = new JSONResultsDict.ResultParser(result);
            homeClubDict = jsonResultsDict.getJSONObjectValue(GameConfig.HomeClubTeam.toString(), GameConfig.HomeClubTeam.toString());
            homeScore = homeClubDict.getInt(GameConfig.RunsHomeClub.toString());
            homeHits = homeClubDict.getInt(GameConfig.HitsHomeClub.toString());
            homeErrors = homeClubDict.getInt(GameConfig.ErrorsHomeClub.toString());
            homeTeamImgURL = homeClubDict.getString(GameConfig.HomeClubTeamImg.toString());

            visitorClubDict = jsonResultsDict.getJSONObjectValue(GameConfig.VisitorTeam.toString(), GameConfig.HomeClubTeam.toString());
            visitorScore = visitorClubDict.getInt(GameConfig.RunsVisitor.toString());
            visitorHits = visitorClubDict.getInt(GameConfig.HitsVisitor.toString());
            visitorErrors = visitorClubDict.getInt(GameConfig.ErrorsVisitor.toString());
            visitorTeamImgURL = visitorClubDict.getString(GameConfig.VisitorTeamImg.toString());

            gameInningValue = String.valueOf(jsonResultsDict.getIntValue(GameConfig.Inning.toString(), GameConfig.Inning.toString()));
            String valueSection = jsonResultsDict.getStringValue(GameConfig.InningSection.toString(), GameConfig.InningSection.toString());
            // The trimmed section is compared case-insensitively. For example, " b " selects the
            // low drawable, while "A" or any other text selects the high one.
            if(valueSection != null){

                highLow = (valueSection.trim().equalsIgnoreCase(GameConfig.GAME_SECTION_LOW.toString())) ?
                        activity.getResources().getDrawable(R.drawable.games_status_baja_azul)
                        : activity.getResources().getDrawable(R.drawable.games_status_alta_azul);
            }

            stadiumName = jsonResultsDict.getStringValue(GameConfig.StadiumName.toString(), GameConfig.StadiumName.toString());
            // If getStringValue returned null here, trim would throw a NullPointerException. The
            // catch would then skip the counts and bases, so they keep their default images.
            gameStatus = jsonResultsDict.getStringValue(GameConfig.GameStatus.toString(), GameConfig.GameStatus.toString()).trim();
            // Strikes and outs use the two-step scale and balls the three-step scale.
            // getGameStatusDrawable turns out-of-range counts into the zero image.
            strikesDraw = this.getGameStatusDrawable(jsonResultsDict.getIntValue(GameConfig.Strikes.toString(), GameConfig.Strikes.toString()), GameConfig.STATUS_OF_TWO);
            ballsDraw = this.getGameStatusDrawable(jsonResultsDict.getIntValue(GameConfig.Balls.toString(), GameConfig.Balls.toString()), GameConfig.STATUS_OF_THREE);
            outsDraw = this.getGameStatusDrawable(jsonResultsDict.getIntValue(GameConfig.Outs.toString(), GameConfig.Outs.toString()), GameConfig.STATUS_OF_TWO);
            boolean base1Value = jsonResultsDict.getBoolValue(GameConfig.IsManAtBase_1.toString(), GameConfig.IsManAtBase_1.toString());
            boolean base2Value = jsonResultsDict.getBoolValue(GameConfig.IsManAtBase_2.toString(), GameConfig.IsManAtBase_2.toString());
            boolean base3Value = jsonResultsDict.getBoolValue(GameConfig.IsManAtBase_3.toString(), GameConfig.IsManAtBase_3.toString());
            basesDraw = this.getPositionsDrawable(base1Value, base2Value, base3Value);
        }catch (Exception e){
            // Keep the values read so far and the defaults for the rest
        }

        // A team image is loaded only while its ImageView is still empty, so refreshing the same
        // layout does not request the logos again.
        if(((ImageView)layout.findViewById(R.id.game_livescore_teama_imageView)).getDrawable() == null){
            Glide.with(activity)
                    .load(visitorTeamImgURL)
                    .into(((ImageView)layout.findViewById(R.id.game_livescore_teama_imageView)));
        }

        if(((ImageView)layout.findViewById(R.id.game_livescore_teamb_imageView)).getDrawable() == null){
            Glide.with(activity)
                    .load(homeTeamImgURL)
                    .into(((ImageView)layout.findViewById(R.id.game_livescore_teamb_imageView)));
        }

        ((TextView)layout.findViewById(R.id.game_livescore_teama_score_textView)).setText(String.valueOf(visitorScore));
        ((TextView)layout.findViewById(R.id.game_livescore_teama_hits_textView)).setText(String.valueOf(visitorHits));
        ((TextView)layout.findViewById(R.id.game_livescore_teama_errors_textView)).setText(String.valueOf(visitorErrors));

        ((TextView)layout.findViewById(R.id.game_livescore_teamb_score_textView)).setText(String.valueOf(homeScore));
        ((TextView)layout.findViewById(R.id.game_livescore_teamb_hits_textView)).setText(String.valueOf(homeHits));
        ((TextView)layout.findViewById(R.id.game_livescore_teamb_errors_textView)).setText(String.valueOf(homeErrors));

        // For an active game the header reads "Inning " followed by the number, with the section
        // drawable at its right end. The comment line with the stadium and the active label is
        // shown only when Utils.isBusinessUnitPR(context) is false; otherwise it is hidden.
        if(isActiveGame){
            ((TextView)layout.findViewById(R.id.game_livescore_inning_textView)).setText("Inning " + gameInningValue);
            ((TextView)layout.findViewById(R.id.game_livescore_inning_textView)).setCompoundDrawablesWithIntrinsicBounds(null, null, highLow, null);

            if(!Utils.isBusinessUnitPR(context)){
                ((TextView)layout.findViewById(R.id.game_livescore_comment_textView)).setVisibility(View.VISIBLE);
                ((TextView)layout.findViewById(R.id.game_livescore_comment_textView)).setBackgroundColor(activity.getResources().getColor(R.color.transparent_white));
                ((TextView)layout.findViewById(R.id.game_livescore_comment_textView)).setText(stadiumName + " - "
                        + activity.getResources().getText(R.string.textview_game_livescore_active));
                ((TextView)layout.findViewById(R.id.game_livescore_comment_textView)).setTextColor(activity.getResources().getColor(R.color.black));
            }else{
                ((TextView)layout.findViewById(R.id.game_livescore_comment_textView)).setVisibility(View.GONE);
            }
        }else{
            // For a game that is not active, finished, postponed and active statuses get their own
            // labels. Unlike getGameSchedule, every other status, including an empty one, shows
            // the programmed label.
            if (gameStatus.equalsIgnoreCase(GameConfig.GameStatusFinal.toString())){
                // Juego terminado
                ((TextView)layout.findViewById(R.id.game_livescore_inning_textView)).setText(R.string.textview_game_livescore_finalized);
            }else if(gameStatus.equalsIgnoreCase(GameConfig.GameStatusSuspended.toString())){
                // Juego suspendido
                ((TextView)layout.findViewById(R.id.game_livescore_inning_textView)).setText(R.string.textview_game_livescore_postponed);
            }else if(gameStatus.equalsIgnoreCase(GameConfig.GameStatusInPlay.toString())) {
                //Juego Activo
                ((TextView)layout.findViewById(R.id.game_livescore_inning_textView)).setText(R.string.textview_game_livescore_active);
            }
            else{
                //cualquier otro estado
                ((TextView)layout.findViewById(R.id.game_livescore_inning_textView)).setText(R.string.textview_game_livescore_programmed);
            }
        }


        ((TextView)layout.findViewById(R.id.game_livescore_strikes_textView)).setCompoundDrawablesWithIntrinsicBounds(null, null, strikesDraw, null);

        ((TextView)layout.findViewById(R.id.game_livescore_balls_textView)).setCompoundDrawablesWithIntrinsicBounds(null, null, ballsDraw, null);

        ((TextView)layout.findViewById(R.id.game_livescore_outs_textView)).setCompoundDrawablesWithIntrinsicBounds(null, null, outsDraw, null);

        ((ImageView)layout.findViewById(R.id.game_livescore_position_imageView)).setImageDrawable(basesDraw);
    }

    /**
     * Same as the two-argument form with isSocialMedia false, so it returns the large logo.
     */
    public Drawable getTeamLogoDrawable(String teamName){
        return getTeamLogoDrawable(teamName, false);
    }
    /**
     * Compares teamName case-insensitively against the six team-name constants. isSocialMedia
     * picks the small drawable instead of the large one. An unmatched name returns null, and a
     * null teamName throws a NullPointerException.
     */
    public Drawable getTeamLogoDrawable(String teamName, boolean isSocialMedia){
        Drawable teamLogoDrawable = null;

        if(teamName.equalsIgnoreCase(GameConfig.LICEY.toString())){
            teamLogoDrawable = (!isSocialMedia) ?
                    activity.getResources().getDrawable(R.drawable.game_logo_licey):
                    activity.getResources().getDrawable(R.drawable.game_logo_small_licey);
        }else if(teamName.equalsIgnoreCase(GameConfig.ESCOGIDO.toString())){
            teamLogoDrawable = (!isSocialMedia) ?
                    activity.getResources().getDrawable(R.drawable.game_logo_escogido):
                    activity.getResources().getDrawable(R.drawable.game_logo_small_escogido);
        }else if(teamName.equalsIgnoreCase(GameConfig.AGUILAS.toString())){
            teamLogoDrawable = (!isSocialMedia) ?
                    activity.getResources().getDrawable(R.drawable.game_logo_aguilas):
                    activity.getResources().getDrawable(R.drawable.game_logo_small_aguilas);
        }else if(teamName.equalsIgnoreCase(GameConfig.ESTRELLAS.toString())){
            teamLogoDrawable = (!isSocialMedia) ?
                    activity.getResources().getDrawable(R.drawable.game_logo_estrellas):
                    activity.getResources().getDrawable(R.drawable.game_logo_small_estrellas);
        }else if(teamName.equalsIgnoreCase(GameConfig.GIGANTES.toString())){
            teamLogoDrawable = (!isSocialMedia) ?
                    activity.getResources().getDrawable(R.drawable.game_logo_gigantes):
                    activity.getResources().getDrawable(R.drawable.game_logo_small_gigantes);
        }else if(teamName.equalsIgnoreCase(GameConfig.TOROS.toString())){
            teamLogoDrawable = (!isSocialMedia) ?
                    activity.getResources().getDrawable(R.drawable.game_logo_toros):
                    activity.getResources().getDrawable(R.drawable.game_logo_small_toros);
        }

        return teamLogoDrawable;
    }
    /**
     * Same as the two-argument form with isSocialMedia false.
     */
    public Drawable getTeamLogoDrawable(int teamId){
        return getTeamLogoDrawable(teamId, false);
    }
    /**
     * Ids 1 to 6 map to the six logos in the order listed below. Any other id, including 0 or a
     * negative number, returns null. isSocialMedia picks the small variant.
     */
    public Drawable getTeamLogoDrawable(int teamId, boolean isSocialMedia){
        Drawable teamLogoDrawable = null;

        switch (teamId){
            case 1:
                teamLogoDrawable = (!isSocialMedia) ?
                        activity.getResources().getDrawable(R.drawable.game_logo_aguilas):
                        activity.getResources().getDrawable(R.drawable.game_logo_small_aguilas);
                break;

            case 2:
                teamLogoDrawable = (!isSocialMedia) ?
                        activity.getResources().getDrawable(R.drawable.game_logo_licey):
                        activity.getResources().getDrawable(R.drawable.game_logo_small_licey);
                break;

            case 3:
                teamLogoDrawable = (!isSocialMedia) ?
                        activity.getResources().getDrawable(R.drawable.game_logo_escogido):
                        activity.getResources().getDrawable(R.drawable.game_logo_small_escogido);
                break;

            case 4:
                teamLogoDrawable = (!isSocialMedia) ?
                        activity.getResources().getDrawable(R.drawable.game_logo_gigantes):
                        activity.getResources().getDrawable(R.drawable.game_logo_small_gigantes);
                break;

            case 5:
                teamLogoDrawable = (!isSocialMedia) ?
                        activity.getResources().getDrawable(R.drawable.game_logo_toros):
                        activity.getResources().getDrawable(R.drawable.game_logo_small_toros);
                break;

            case 6:
                teamLogoDrawable = (!isSocialMedia) ?
                        activity.getResources().getDrawable(R.drawable.game_logo_estrellas):
                        activity.getResources().getDrawable(R.drawable.game_logo_small_estrellas);
                break;



            default:
                break;

        }

        return teamLogoDrawable;
    }
    //endregion

    //region METHODS

    private Drawable getGameStatusDrawable(int value, GameConfig configData){
        // The zero-of-two image is set before the try, so a resource failure inside it still
        // returns a drawable.
        Drawable drawableStatus = activity.getResources().getDrawable(R.drawable.games_status_cero_de_dos);
        int drawableIndex = 0;

        try{
            if(configData == GameConfig.STATUS_OF_TWO){
                // Out-of-range counts are clamped to 0, not to the maximum. For example, with
                // STATUS_OF_TWO a value of 3 or -1 shows the zero image. Any other configData,
                // including null, uses the three-step scale, where 4 likewise shows zero.
                drawableIndex = (value < 0 || value > 2) ? 0 : value;
                switch (drawableIndex){
                    case 0:
                        drawableStatus = activity.getResources().getDrawable(R.drawable.games_status_cero_de_dos);
                        break;
                    case 1:
                        drawableStatus = activity.getResources().getDrawable(R.drawable.games_status_una_de_dos);
                        break;
                    case 2:
                        drawableStatus = activity.getResources().getDrawable(R.drawable.games_status_dos_de_dos);
                        break;
                }
            }else {
                drawableIndex = (value < 0 || value > 3) ? 0 : value;
                switch (drawableIndex){
                    case 0:
                        drawableStatus = activity.getResources().getDrawable(R.drawable.games_status_cero_de_tres);
                        break;
                    case 1:
                        drawableStatus = activity.getResources().getDrawable(R.drawable.games_status_una_de_tres);
                        break;
                    case 2:
                        drawableStatus = activity.getResources().getDrawable(R.drawable.games_status_dos_de_tres);
                        break;
                    case 3:
                        drawableStatus = activity.getResources().getDrawable(R.drawable.games_status_tres_de_tres);
                        break;
                }
            }
        }catch (Exception ex){

        }
        return drawableStatus;
    }

    /**
     * Each of the eight combinations of the three flags has its own image. For example, first and
     * third occupied with second empty selects the first-and-third image. The result is null only
     * if loading a resource throws.
     */
    public Drawable getPositionsDrawable(boolean first, boolean second, boolean third){
        Drawable drawablePositions = null;

        try {
            drawablePositions = (!first && !second && !third) ? activity.getResources().getDrawable(R.drawable.games_positions_vacia) :
                    (first && !second && !third) ? activity.getResources().getDrawable(R.drawable.games_positions_primera) :
                            (!first && second && !third) ? activity.getResources().getDrawable(R.drawable.games_positions_segunda) :
                            (!first && !second && third) ? activity.getResources().getDrawable(R.drawable.games_positions_tercera):
                            (first && second && !third) ? activity.getResources().getDrawable(R.drawable.games_positions_primera_seg) :
                            (first && !second && third) ? activity.getResources().getDrawable(R.drawable.games_positions_primera_terc) :
                            (!first && second && third) ? activity.getResources().getDrawable(R.drawable.games_positions_seg_terc) :
                            (first && second && third) ?  activity.getResources().getDrawable(R.drawable.games_positions_bases_llenas) : activity.getResources().getDrawable(R.drawable.games_positions_vacia);
        }catch (Exception e){

        }
        return drawablePositions;
    }

    /**
     * Converts a 24-hour time into a 12-hour time with AM or PM in Locale.US. For example, "19:05"
     * becomes "7:05PM" and "0:30" becomes "12:30AM".
     */
    public String convertHour(String hourValue){
        String timeFinalValue = "";
        try {
            SimpleDateFormat parser = new SimpleDateFormat("H:mm", Locale.US);
            SimpleDateFormat formatter = new SimpleDateFormat("h:mma", Locale.US);

            // SimpleDateFormat is lenient by default and parse reads only the leading match. So
            // "25:00" rolls over to "1:00AM", and "19:05:00" still gives "7:05PM".
            final Date dateObj = parser.parse(hourValue);
            timeFinalValue = formatter.format(dateObj);

        }
        catch (Exception e){
            // Unparseable or null input returns "" after the stack trace is printed.
            timeFinalValue = "";
            e.printStackTrace();
        }


        return timeFinalValue;
    }
    //endregion

    //region IASYNCDRAWABLETASK

    @Override
    public void onDrawableRetrieved(Drawable drawable, View view, ViewGroup parentView) {
        // The view must be a TextView, or the cast throws ClassCastException. The drawable goes at
        // the right end. A null drawable leaves the view unchanged.
        if(drawable != null){
            ((TextView)view).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    /**
     * Returns null for any arguments; this class supplies no retrieval URL.
     */
    @Override
    public String drawableRetrieveURLMethod(Object... objects) {
        return null;
    }

    //endregion
}
