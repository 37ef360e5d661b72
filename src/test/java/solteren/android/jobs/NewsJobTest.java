/*
 * Robolectric tests that drive the news (RSS) screens from start to end. A home-grid RSS action is
 * opened through GenericTool.openAction. The intent it asks for is checked and started as
 * RssActivity, and the test waits for the feed's rows before tapping one through to
 * CleanActivity's web view. A second test opens a feed URL that cannot be read and expects a list
 * adapter with no rows. A third walks the provider screens from a group, to that group's own
 * RSSSelectActivity, to a feed.
 */
package solteren.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.LorleMex.enums.GridActions;
import com.LorleMex.objects.Category;
import com.LorleMex.objects.GridItem;
import com.utilities.GenericTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import solteren.android.CleanActivity;
import solteren.android.R;
import solteren.android.features.home.HomeActivity;
import solteren.android.features.rss.MessageListFragmentActivity;
import solteren.android.features.rss.RSSSelectActivity;
import solteren.android.features.rss.RssActivity;

@RunWith(RobolectricTestRunner.class)
public class NewsJobTest extends JobSupport {

    @Test
    public void theHomeGridsFeedListsItsItemsAndAnItemOpensInTheWebView() {
        // The home grid's news item as the server's action list gives it: the feed and its logo.
        HomeActivity home = start(HomeActivity.class, new Intent());
        // The item is built by hand rather than loaded from the home grid, so only the action,
        // feed URL and logo URL set below are on it.
        GridItem item = new GridItem();
        item.setAction(GridActions.RSS);
        item.setUrl("https://qa-server.example/rss/diario-centro.xml");
        item.setParams_values("http://images.example/news/diario-centro.png");
        new GenericTool().openAction(home, item);
        // Under Robolectric, openAction's start is only recorded; the test checks the recorded
        // intent and then starts RssActivity itself, so the extras openAction put on it reach the
        // feed screen.
        Intent intent = nextStarted(home);
        assertEquals(RssActivity.class.getName(), intent.getComponent().getClassName());
        RssActivity feed = start(RssActivity.class, intent);

        // Both titles must be on screen before the description is checked, because the rows only
        // appear once the feed has been fetched and parsed.
        waitFor("the feed's items", () -> texts(feed).contains("Abre el nuevo parque del malecón")
                && texts(feed).contains("Cambios en las rutas del transporte público"));
        assertTrue(texts(feed).contains("Más de cuarenta restaurantes participan con platos a precio especial."));

        clickRow(feed, "Feria gastronómica este fin de semana");
        // A tapped row asks for CleanActivity rather than opening the link inside the feed screen.
        Intent page = nextStarted(feed);
        assertEquals(CleanActivity.class.getName(), page.getComponent().getClassName());
        CleanActivity web = start(CleanActivity.class, page);
        // The WebView is found by type in the decor view, and the shadow's getLastLoadedUrl is the
        // URL of the last loadUrl call made on it.
        assertEquals("http://www.portal-one.example/news/feria-gastronomica",
                shadowOf((WebView) find(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
    }

    @Test
    public void aFeedThatCantBeReadShowsNoItems() {
        HomeActivity home = start(HomeActivity.class, new Intent());
        GridItem item = new GridItem();
        item.setAction(GridActions.RSS);
        item.setUrl("https://qa-server.example/rss/no-such-feed.xml");
        new GenericTool().openAction(home, item);
        RssActivity feed = start(RssActivity.class, nextStarted(home));

        // A one-element array lets the lambda passed to waitFor store the fragment it finds,
        // because a lambda can only capture effectively final locals.
        MessageListFragmentActivity[] list = new MessageListFragmentActivity[1];
        // Both the fragment and its adapter must exist before the count is read, so a list that is
        // not set up yet is not mistaken for an empty feed.
        waitFor("the feed's list", () -> (list[0] = (MessageListFragmentActivity) feed.getSupportFragmentManager()
                .findFragmentById(R.id.rss_main_layout)) != null && list[0].getListAdapter() != null);
        // Zero rows with an adapter in place is the expected outcome for a feed that cannot be
        // read.
        assertEquals(0, list[0].getListAdapter().getCount());
    }

    @Test
    public void theProvidersOpenTheirGroupsAndFeeds() {
        RSSSelectActivity providers = start(RSSSelectActivity.class, new Intent());

        // A group opens its providers on a screen of their own.
        provider(providers, "Deportes").performClick();
        Intent intent = nextStarted(providers);
        assertEquals(RSSSelectActivity.class.getName(), intent.getComponent().getClassName());
        RSSSelectActivity sports = start(RSSSelectActivity.class, intent);

        // A provider opens its feed.
        provider(sports, "Béisbol Hoy").performClick();
        intent = nextStarted(sports);
        assertEquals(RssActivity.class.getName(), intent.getComponent().getClassName());
        RssActivity feed = start(RssActivity.class, intent);
        waitFor("the feed's items", () -> texts(feed).contains("Los Tigres ganan en entradas extra"));
    }

    // ------------------------------------------------------------------ helpers

    /** The image of the provider row, which takes the row's taps. */
    private static View provider(Activity screen, String name) {
        View[] found = new View[1];
        // The tree search is repeated until the row appears, because provider rows are added after
        // the screen starts; the hit is kept in the array so it can be returned after the wait.
        waitFor("the provider " + name, () -> (found[0] = findProvider(screen.getWindow().getDecorView(), name)) != null);
        return found[0];
    }

    private static View findProvider(View view, String name) {
        // A view that is not VISIBLE ends the search of its whole subtree, so rows inside hidden
        // or gone containers are never matched.
        if (view.getVisibility() != View.VISIBLE) return null;
        // A match is the first view in depth-first order whose tag is a Category with exactly this
        // category value.
        if (view.getTag() instanceof Category && name.equals(((Category) view.getTag()).getCategoryValue())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findProvider(((ViewGroup) view).getChildAt(i), name);
                if (found != null) return found;
            }
        return null;
    }
}
