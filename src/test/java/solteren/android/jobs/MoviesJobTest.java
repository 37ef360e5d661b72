/*
 * Tests the movie list and movie details screens against StubServer. openMovies reaches the list
 * through the home grid's MOVIE_LIST action. The first test walks its three views: premieres and
 * now showing, genres, and theaters. Each ends in a details intent carrying the movieIDParam
 * extra, and from a theater also the theaterIDParam extra. The second test signs in through
 * WebServicesHandler.ValidateUser, opens a movie's details directly and checks its data,
 * schedules, trailer intent, sharing, and a vote that changes the shown ranking.
 */
package solteren.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.LorleMex.enums.GridActions;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.environment.ResourcesReference;
import com.LorleMex.objects.GridItem;
import com.LorleMex.services.WebServicesHandler;
import com.utilities.GenericTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import solteren.android.R;
import solteren.android.features.home.HomeActivity;
import solteren.android.features.movies.MovieDetailsActivity;
import solteren.android.features.movies.MovieResultsActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MoviesJobTest extends JobSupport {

    /** The home grid's movie action, as the home screen opens it. */
    private MovieResultsActivity openMovies() {
        HomeActivity home = start(HomeActivity.class, new Intent());
        GridItem item = new GridItem();
        item.setAction(GridActions.MOVIE_LIST);
        new GenericTool().openAction(home, item);
        Intent movies = nextStarted(home);
        assertEquals(MovieResultsActivity.class.getName(), movies.getComponent().getClassName());
        return start(MovieResultsActivity.class, movies);
    }

    @Test
    public void premieresGenresAndTheaterSchedulesEachOpenTheMovie() {
        MovieResultsActivity screen = openMovies();

        // Premieres first, then the movies now showing, each row to its details.
        waitFor("the movie list", () -> texts(screen).contains("Código rojo") && texts(screen).contains("Risas en familia"));
        // clickRow taps the list row holding the title, which reaches the list's item-click
        // listener.
        clickRow(screen, "Código rojo");
        Intent details = nextStarted(screen);
        assertEquals(MovieDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The movie id travels as a string extra, keyed by the R.string.movieIDParam text.
        assertEquals("103", details.getStringExtra(screen.getString(R.string.movieIDParam)));

        // By genre: groups of the server's genres, each movie to its details.
        screen.findViewById(R.id.screens_movies_genre_toggleButton).performClick();
        waitFor("the genres", () -> texts(screen).contains("Animación") && texts(screen).contains("Drama"));
        // Group 3 is expanded by index, so this step depends on the order in which the genres are
        // listed.
        find(screen, ExpandableListView.class).expandGroup(3);
        // clickable climbs from the title to the nearest view with a click listener and taps that
        // view.
        clickable(textView(screen, "El bosque encantado")).performClick();
        assertEquals("104", nextStarted(screen).getStringExtra(screen.getString(R.string.movieIDParam)));

        // Theaters: the cities with theaters, a city's chains and theaters, a theater's schedule.
        screen.findViewById(R.id.screens_movies_theater_toggleButton).performClick();
        waitFor("the theater cities", () -> texts(screen).contains("Santiago"));
        clickRow(screen, "Santiago");
        // Tapping a city loads its chains. Expanding group 1 then loads that chain's theaters,
        // which is why the theaters are awaited only after the expansion.
        waitFor("the chains of Santiago", () -> texts(screen).contains("Cinema Norte"));
        ExpandableListView chains = find(screen, ExpandableListView.class);
        chains.expandGroup(1);
        waitFor("the theaters of the chain", () -> texts(screen).contains("Cines Centro Santiago"));
        clickable(textView(screen, "Cines Centro Santiago")).performClick();
        // A schedule shows a movie's times joined by ", ".
        waitFor("the theater's schedule", () -> texts(screen).contains("4:00 PM, 8:00 PM"));
        assertTrue(texts(screen).contains("Risas en familia"));
        clickRow(screen, "Risas en familia");
        details = nextStarted(screen);
        assertEquals("102", details.getStringExtra(screen.getString(R.string.movieIDParam)));
        // Coming from a theater's schedule, the details intent also carries that theater's id.
        assertEquals("204", details.getStringExtra(screen.getString(R.string.theaterIDParam)));
    }

    @Test
    public void detailsShowTheMovieItsSchedulesTrailerShareAndTakeAVote() {
        // Signed in as ana (id 1), through the app's own sign-in call.
        EnvironmentObjects.currentUser = new WebServicesHandler().ValidateUser("ana@mail.example", "clave123", RuntimeEnvironment.getApplication()).getUser();
        // The details screen is opened straight from an explicit intent that carries only the
        // movie id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieDetailsActivity.class);
        intent.putExtra(RuntimeEnvironment.getApplication().getString(R.string.movieIDParam), "101");
        MovieDetailsActivity screen = start(MovieDetailsActivity.class, intent);

        waitFor("the movie's data", () -> texts(screen).contains("El último viaje"));
        assertTrue(texts(screen).containsAll(Arrays.asList("Pedro Almonte", "Drama", "Laura Méndez, Carlos Ruiz", "PG-13", "4/5",
                "Un padre y su hija cruzan la isla para cumplir una promesa.")));
        // received matches request keys, so the poster fetch shows up as requests recorded under
        // movie101.jpg.
        waitFor("the poster", () -> received("movie101.jpg"));
        // The movie starts with the ranking_4 drawable.
        assertEquals(R.drawable.ranking_4, ranking(screen));

        // Schedule tab: every theater showing it, with its times; the synopsis tab hides them again.
        screen.findViewById(R.id.moviedetail_schedule_togglebutton).performClick();
        assertTrue(texts(screen).containsAll(Arrays.asList("Cines Centro Malecón", "4:30 PM, 7:00 PM, 9:30 PM", "Cines Centro Santiago", "6:00 PM")));
        assertFalse(texts(screen).contains("Un padre y su hija cruzan la isla para cumplir una promesa."));
        screen.findViewById(R.id.moviedetail_sinopsis_togglebutton).performClick();
        assertFalse(texts(screen).contains("6:00 PM"));

        // Trailer: the video of the movie's trailer link.
        screen.findViewById(R.id.moviedetail_viewtrailer_label_textView).performClick();
        // The trailer tap starts a screen whose data is the trailer link.
        assertEquals("vnd.youtube://ultimo-viaje", nextStarted(screen).getDataString());

        // Share: a mail app gets the movie's name and synopsis.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // A made-up share target is registered for text/plain ACTION_SEND, so the package manager
        // resolves the share to at least one app.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "org.example.notes";
        app.activityInfo.name = "org.example.notes.Share";
        app.activityInfo.applicationInfo = new ApplicationInfo();
        app.activityInfo.applicationInfo.packageName = "org.example.notes";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(send, app);
        // clickMenuItem returns true when the menu item was handled. The share then shows a
        // chooser dialog whose grid lists the resolved apps.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_menu));
        GridView apps = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.resolver_grid);
        // The first app's view is built from the adapter and clicked at position 0, which starts
        // the share intent carrying the movie's text.
        apps.performItemClick(apps.getAdapter().getView(0, null, apps), 0, 0);
        String shared = String.valueOf(nextStarted(screen).getCharSequenceExtra(Intent.EXTRA_TEXT));
        assertTrue(shared, shared.contains("El último viaje") && shared.contains("Un padre y su hija"));

        // Vote 5: stored for ana, and the movie's average moves above 4 (12 votes of 4.0 and a 5).
        screen.findViewById(R.id.moviedetail_vote_imageButton).performClick();
        // The vote dialog's RatingBar is set to 5, and clicking its CustomAlertDialogSubViews[2]
        // view sends the vote.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratethismovie_ratingBar)).setRating(5);
        dialog.findViewById(ResourcesReference.CustomAlertDialogSubViews[2]).performClick();
        // The votes state is matched as raw JSON text, so "vote":5 and "user":"1" match only when
        // written without spaces.
        waitFor("the vote", () -> StubServer.state("votes").contains("\"vote\":5"));
        assertTrue(StubServer.state("votes").contains("\"user\":\"1\""));
        // A new details screen reads the average again. With 12 votes of 4.0 and one of 5 it is
        // (48 + 5) / 13 ≈ 4.08, and the ranking must show ranking_5.
        MovieDetailsActivity again = start(MovieDetailsActivity.class, intent);
        waitFor("the new average", () -> texts(again).contains("El último viaje"));
        assertEquals(R.drawable.ranking_5, ranking(again));
    }

    // ------------------------------------------------------------------ helpers

    private static int ranking(Activity screen) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so the ranking
        // is compared by resource, not by pixels.
        return shadowOf(((ImageView) screen.findViewById(R.id.moviedetail_ranking_imageView)).getDrawable()).getCreatedFromResId();
    }

    /** The row holding the view that takes the row's taps. */
    private static View clickable(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        // The climb stops at the first view with a click listener, and the given view itself
        // counts.
        return view;
    }
}
