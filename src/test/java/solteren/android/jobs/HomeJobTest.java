/*
 * Robolectric tests that drive the home screen against a stub server. startApp runs the splash
 * until it has saved a grid and home ads, and the tests then open HomeActivity on that saved
 * state. The grid helpers find items by id in the adapter and turn positions into laid-out cells
 * for clicks and touch events. Storage written through SaveService carries over between
 * HomeActivity instances within a test, which is what the persistence checks rely on. The current
 * user and locale live in static EnvironmentObjects fields, so steps that change them affect every
 * later step in the same test.
 */
package solteren.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;

import androidx.viewpager.widget.ViewPager;

import com.LorleMex.customs.CustomAlertDialog;
import com.LorleMex.enums.CategoryTypes;
import com.LorleMex.enums.GridActions;
import com.LorleMex.enums.PageType;
import com.LorleMex.enums.SortingParameters;
import com.LorleMex.environment.Constants;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.environment.ResourcesReference;
import com.LorleMex.objects.Client;
import com.LorleMex.objects.GridItem;
import com.LorleMex.objects.SearchFilter;
import com.LorleMex.utilities.SaveService;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.askerov.dynamicgrid.DynamicGridView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import solteren.android.CategoryListActivity;
import solteren.android.CleanActivity;
import solteren.android.GeneralActivity;
import solteren.android.ClientProfileActivity;
import solteren.android.R;
import solteren.android.features.community.UserDirectoryActivity;
import solteren.android.features.community.UserFriendsActivity;
import solteren.android.features.community.UserProfileActivity;
import solteren.android.features.community.UserReviewsActivity;
import solteren.android.features.home.HomeActivity;
import solteren.android.features.login.LoginActivity;
import solteren.android.features.login.LoginSplashActivity;
import solteren.android.features.login.RegisterActivity;
import solteren.android.features.lottery.LotteryActivity;
import solteren.android.features.movies.MovieResultsActivity;
import solteren.android.features.notifications.NotificationsActivity;
import solteren.android.features.results.ResultsActivity;
import solteren.android.features.rss.RssActivity;
import stubserver.StubServer;

/**
 * The qualifiers give a tall portrait screen, so more grid rows exist as laid-out children for
 * cell() to find.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class HomeJobTest extends JobSupport {

    /** The app's start: the splash saves the server's grid and home ads. */
    private static void startApp() {
        // The splash is only needed as a Context here; SaveService reads the same storage the
        // splash writes to.
        LoginSplashActivity splash = start(LoginSplashActivity.class, new Intent());
        SaveService saved = new SaveService(splash);
        // Both reads must be non-null before returning. Without them a later HomeActivity would
        // fall back to the default asset grid, as the first assertion of the grid test shows.
        waitFor("the saved grid and home ads",
                () -> saved.readLastStateDynamicGrid() != null && saved.readLastStateHomeAds() != null);
    }

    @Test
    public void theAdsPageKeepsItsItemsWhenTheScreenIsRecreated() {
        // The ads are saved by the start, so they exist before the home screen is built.
        startApp();
        // The controller is kept instead of the activity because recreate swaps in a new instance,
        // and get() then returns that new one.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
        // Three children is the number of saved home ads, so this waits until the page is fully
        // filled and not just inflated.
        waitFor("the ads page", () -> home.get().findViewById(R.id.grid_ads) != null
                && ((GridLayout) home.get().findViewById(R.id.grid_ads)).getChildCount() == 3);
        // Recreation tears down and rebuilds the activity, so the same check afterwards proves the
        // ads page is rebuilt with all its items.
        home.recreate();
        waitFor("the recreated ads page", () -> home.get().findViewById(R.id.grid_ads) != null
                && ((GridLayout) home.get().findViewById(R.id.grid_ads)).getChildCount() == 3);
    }

    private static DynamicGridView grid(HomeActivity home) {
        return home.findViewById(R.id.home_custom_dynamicgrid);
    }

    /**
     * Reads the adapter rather than the child views, so off-screen items and the ADD item are
     * included, in adapter order.
     */
    private static List<String> ids(DynamicGridView grid) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) ids.add(((GridItem) grid.getAdapter().getItem(i)).getId());
        return ids;
    }

    /**
     * Returns -1 for an id that is not in the grid. Passing that on to cell() never finds a child,
     * so the wait fails there.
     */
    private static int position(DynamicGridView grid, String id) {
        return ids(grid).indexOf(id);
    }

    /**
     * getChildAt indexes only the visible children, so the adapter position is shifted by the
     * first visible position. For example, position 5 with first visible 2 is child 3.
     */
    private static View cell(DynamicGridView grid, int position) {
        // Layout can lag behind the adapter, so this waits until the child exists before it is
        // used.
        waitFor("cell " + position + " laid out", () -> grid.getChildAt(position - grid.getFirstVisiblePosition()) != null);
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    private static void tap(DynamicGridView grid, int position) {
        // Calls the item click listener with the same view, position and row id a real tap would
        // supply, without going through touch handling.
        grid.performItemClick(cell(grid, position), position, grid.getItemIdAtPosition(position));
    }

    private static void touch(DynamicGridView grid, int action, View at) {
        long now = SystemClock.uptimeMillis();
        // getLeft/getTop are relative to the grid, which is the parent, so the event lands at the
        // cell's centre in the grid's own coordinates. For example, left 0 and width 120 gives x =
        // 60. The trailing 0 is the meta state.
        MotionEvent e = MotionEvent.obtain(now, now, action, at.getLeft() + at.getWidth() / 2f, at.getTop() + at.getHeight() / 2f, 0);
        grid.dispatchTouchEvent(e);
        // After dispatch the event is handed back to MotionEvent's pool.
        e.recycle();
    }

    @Test
    public void homeGridOpensItsActionsIsEditedAndKeepsItsOrder() {
        // Before the start has saved a grid, home shows the default asset's items and the ADD item.
        List<String> asset = ids(grid(start(HomeActivity.class, new Intent())));
        // This runs before startApp, so nothing is saved yet. The list is the default asset's,
        // with no g09, and it ends with the ADD item's id.
        assertEquals(Arrays.asList("g01", "g02", "g03", "g04", "g05", "g06", "g07", "g08", "g10", "g11", "g12", "10000000"), asset);

        // From here on, home reads the grid the splash saved.
        startApp();
        HomeActivity home = start(HomeActivity.class, new Intent());
        DynamicGridView grid = grid(home);

        // The saved grid is the server's (g09 is not in the default asset), ending in the ADD item.
        List<String> shown = ids(grid);
        assertEquals("g01", shown.get(0));
        // g09 is absent from the asset, so its presence proves the saved server grid is shown.
        assertTrue(shown.contains("g09"));
        assertEquals("10000000", shown.get(shown.size() - 1));
        GridItem lottery = (GridItem) grid.getAdapter().getItem(position(grid, "g05"));
        // Checks that an item's name is actually rendered, not just held in the adapter.
        assertTrue(texts(home).contains(lottery.getName()));

        // A tap runs the item's action.
        tap(grid, position(grid, "g01"));
        // Each tap is followed by nextStarted, so the intent checked is the one that tap started.
        assertEquals(CategoryListActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        tap(grid, position(grid, "g09"));
        Intent pizza = nextStarted(home);
        assertEquals(ResultsActivity.class.getName(), pizza.getComponent().getClassName());
        // The generic values come from the saved server item for g09, not from the app.
        assertEquals("pizza|1", ((SearchFilter) pizza.getParcelableExtra(SearchFilter.searchFilterParam)).getGenericValues());

        // ADD: the dialog adds a search item at the end, and its tap searches the term.
        GridItem farmacias = addCustom(grid, "farmacia", "Mis farmacias");
        assertEquals(GridActions.SEARCH, farmacias.getAction());
        assertTrue(texts(home).contains("Mis farmacias"));
        tap(grid, position(grid, farmacias.getId()));
        Intent search = nextStarted(home);
        assertEquals(ResultsActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("farmacia", ((SearchFilter) search.getParcelableExtra(SearchFilter.searchFilterParam)).getSearchText());
        GridItem talleres = addCustom(grid, "taller", "Talleres");
        // shown was captured before both additions, so two added items give its size plus two.
        assertEquals(shown.size() + 2, grid.getAdapter().getCount());

        // Long press: edit mode, with delete icons on the added (editable) items only.
        grid.getOnItemLongClickListener().onItemLongClick(grid, cell(grid, 0), 0, grid.getItemIdAtPosition(0));
        assertTrue(grid.isEditMode());
        // Lets the posted UI work run so the delete icons' visibility is settled before it is
        // read.
        ShadowLooper.idleMainLooper();
        // Added items are editable, so their delete icon shows, while g01's at position 0 stays
        // gone.
        assertEquals(View.VISIBLE, deleteIcon(grid, talleres).getVisibility());
        assertEquals(View.GONE, cell(grid, 0).findViewById(R.id.item_grid_delete_imageview).getVisibility());

        // Drag the first item onto the third cell.
        View first = cell(grid, 0), third = cell(grid, 2);
        // A down on the first cell, moves onto the third, then an up on it. The result is checked
        // by g01 ending at index 2.
        touch(grid, MotionEvent.ACTION_DOWN, first);
        touch(grid, MotionEvent.ACTION_MOVE, third);
        touch(grid, MotionEvent.ACTION_MOVE, third);
        touch(grid, MotionEvent.ACTION_UP, third);
        assertEquals(2, position(grid, "g01"));

        // Delete one added item; the order stays as dragged.
        deleteIcon(grid, talleres).performClick();
        // Lets the deletion reach the adapter before the order is read.
        ShadowLooper.idleMainLooper();
        List<String> order = ids(grid);
        assertFalse(order.contains(talleres.getId()));
        assertTrue(order.contains(farmacias.getId()));
        assertEquals(2, order.indexOf("g01"));

        // Back saves the order and leaves edit mode; a new home screen shows it.
        home.onBackPressed();
        assertFalse(grid.isEditMode());
        assertFalse(home.isFinishing());
        // A fresh instance has only storage to go on, so an equal order proves the dragged and
        // pruned order was saved.
        HomeActivity again = start(HomeActivity.class, new Intent());
        assertEquals(order, ids(grid(again)));
    }

    @Test
    public void anItemAddedBeforeTheStartHasSavedAGridIsKept() {
        // No startApp here, so the item is added to the default asset grid. The second instance
        // still lists it, which means that grid was saved with the addition.
        GridItem mine = addCustom(grid(start(HomeActivity.class, new Intent())), "farmacia", "Mis farmacias");
        assertTrue(ids(grid(start(HomeActivity.class, new Intent()))).contains(mine.getId()));
    }

    /** Taps ADD and fills in the dialog; the new item is the grid's last. */
    private static GridItem addCustom(DynamicGridView grid, String term, String name) {
        // Captured before the tap, so it indexes the slot the new item will take.
        int count = grid.getAdapter().getCount();
        tap(grid, position(grid, "10000000"));
        // The ADD tap shows a dialog, and the latest dialog is the one to fill in.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.add_custom_item_layout_search_term_editText)).setText(term);
        ((EditText) dialog.findViewById(R.id.add_custom_item_layout_name_editText)).setText(name);
        // The view at index 2 of that array is clicked. The assertions below show it confirms the
        // dialog: it closes and the grid grows by one.
        dialog.findViewById(ResourcesReference.CustomAlertDialogSubViews[2]).performClick();
        // Runs the dismissal and the adapter update before they are checked.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals(count + 1, grid.getAdapter().getCount());
        // Index count is one past the old last slot, so the new item follows the ADD item. For
        // example, 12 items with ADD at 11 puts the new one at 12.
        GridItem added = (GridItem) grid.getAdapter().getItem(count);
        assertEquals(name, added.getName());
        return added;
    }

    private static View deleteIcon(DynamicGridView grid, GridItem item) {
        // Each cell carries its own delete icon, so it is looked up inside that item's cell.
        return cell(grid, position(grid, item.getId())).findViewById(R.id.item_grid_delete_imageview);
    }

    /** A grid item as the grid holds it; the home screen's own custom items are made the same way. */
    private static GridItem item(String id, GridActions action, String description, String params, String values, String url) {
        // The helper's id fills the first three slots and its description two slots. The action's
        // name is also passed as a string. The remaining slots are blank or fixed.
        return new GridItem(id, id, id, "", "", "", action, description, description, false, params, values, "", "1", url,
                action.toString(), "", "");
    }

    private static String target(Intent started) {
        // Explicit intents report their class name. Implicit ones report the action and the data
        // joined by a space, so a null data prints as "null", as the settings targets below
        // expect.
        return started.getComponent() != null ? started.getComponent().getClassName() : started.getAction() + " " + started.getData();
    }

    /** Taps the item's cell and takes the screen it starts, which must be the one named. */
    private static Intent opens(HomeActivity home, String id, String screen) {
        // The grid is looked up from home each time, so this works on whatever grid the activity
        // currently shows.
        tap(grid(home), position(grid(home), id));
        Intent started = nextStarted(home);
        // The item id is the failure message, so a mismatch names the failing item.
        assertEquals(id, screen, target(started));
        return started;
    }

    @Test
    public void everyGridActionStartsTheScreenItNames() {
        // One item for each action under test, each with only the fields its action reads.
        ArrayList<GridItem> items = new ArrayList<>();
        items.add(item("login", GridActions.LOGIN, "", "", "", ""));
        items.add(item("register", GridActions.REGISTER, "", "", "", ""));
        items.add(item("categories", GridActions.CATEGORIES, "", "", "", ""));
        items.add(item("restaurants", GridActions.RESTAURANT_CATEGORIES, "", "", "", ""));
        items.add(item("lottery", GridActions.LOTTERY, "", "", "", ""));
        items.add(item("nearby", GridActions.NEARBY, "", "", "", ""));
        // The road item carries the same values as the general item, so both open the same screen
        // kind, but road also goes through the location check.
        items.add(item("road", GridActions.ASISTANCE, "", "", "ROAD_ASSIST", ""));
        items.add(item("rss", GridActions.RSS, "", "", "http://images.example/news/diario-centro.png", "https://qa-server.example/rss/diario-centro.xml"));
        items.add(item("movies", GridActions.MOVIE_LIST, "", "", "", ""));
        items.add(item("general", GridActions.GENERAL, "", "", "ROAD_ASSIST", ""));
        items.add(item("search", GridActions.SEARCH, "pizza", "", "", ""));
        items.add(item("call", GridActions.CALL, "", "", "8095550100", ""));
        items.add(item("profile", GridActions.USER_PROFILE, "", "", "", ""));
        items.add(item("client", GridActions.CLIENT_PROFILE, "", "neg_id", "N1001", ""));
        items.add(item("community", GridActions.COMUNITY, "", "", "", ""));
        items.add(item("logout", GridActions.LOGOUT, "", "", "", ""));
        items.add(item("favorites", GridActions.USER_FAVORITES, "", "", "", ""));
        items.add(item("webview", GridActions.WEB_VIEW, "", "", "", "https://qa-server.example/promo"));
        items.add(item("web", GridActions.WEB, "", "", "", "https://qa-server.example/promo"));
        items.add(item("notifications", GridActions.NOTIFICATIONS, "", "", "", ""));
        items.add(item("feed", GridActions.USER_FEED, "", "", "", ""));
        items.add(item("friends", GridActions.USER_FRIENDS, "", "", "", ""));
        items.add(item("home", GridActions.HOME, "", "", "", ""));
        items.add(item("app", GridActions.APPLICATION, "", "com.example.other", "", ""));
        items.add(item("results", GridActions.RESULTS, "", "search_criteria|actual_page", "grua|1", ""));
        items.add(item("language", GridActions.LANGUAGE, "", "", "", ""));
        // Saved straight to storage before home starts, so home shows exactly these items without
        // startApp.
        new SaveService(RuntimeEnvironment.getApplication()).saveDynamicGridData(items);
        // No sign-in has happened yet, which makes the user-only items behave as signed out.
        HomeActivity home = start(HomeActivity.class, new Intent());

        // Signed out (the guest of the app's start): the user's own screens ask for the login first.
        for (String id : new String[] { "login", "profile", "community" }) {
            // These taps start for a result, so they are read with getNextStartedActivityForResult
            // instead of nextStarted.
            tap(grid(home), position(grid(home), id));
            ShadowActivity.IntentForResult login = shadowOf(home).getNextStartedActivityForResult();
            assertEquals(id, LoginActivity.class.getName(), target(login.intent));
            // The request code lets home tell the login result apart when it comes back.
            assertEquals(id, Constants.LOGIN_REQUEST, login.requestCode);
        }
        opens(home, "register", RegisterActivity.class.getName());
        // Both category items open the same screen; only the CategoryTypes extra differs.
        assertEquals(CategoryTypes.Popular, opens(home, "categories", CategoryListActivity.class.getName())
                .getSerializableExtra(Constants.categoryTypesParam));
        assertEquals(CategoryTypes.Restaurant, opens(home, "restaurants", CategoryListActivity.class.getName())
                .getSerializableExtra(Constants.categoryTypesParam));
        opens(home, "lottery", LotteryActivity.class.getName());
        // The item's url becomes the feed address and its values the logo, passed as separate
        // extras.
        Intent rss = opens(home, "rss", RssActivity.class.getName());
        assertEquals("https://qa-server.example/rss/diario-centro.xml", rss.getStringExtra(RssActivity.rSSUrl));
        assertEquals("http://images.example/news/diario-centro.png", rss.getStringExtra(RssActivity.rSSLogo));
        opens(home, "movies", MovieResultsActivity.class.getName());
        // The general screen receives the whole tapped item, checked by its id.
        assertEquals("general", ((GridItem) opens(home, "general", GeneralActivity.class.getName())
                .getParcelableExtra(Constants.GRIDITEMPARAM)).getId());
        assertEquals("pizza", ((SearchFilter) opens(home, "search", ResultsActivity.class.getName())
                .getParcelableExtra(SearchFilter.searchFilterParam)).getSearchText());
        // The call item's values become a tel: URI on a dial intent.
        opens(home, "call", Intent.ACTION_DIAL + " tel:8095550100");
        // The client item's params name a field and its values give the value, which reaches the
        // Client extra as its neg_id.
        assertEquals("N1001", ((Client) opens(home, "client", ClientProfileActivity.class.getName())
                .getParcelableExtra("Client")).getNeg_id());
        opens(home, "favorites", UserDirectoryActivity.class.getName());
        assertEquals("https://qa-server.example/promo", opens(home, "webview", CleanActivity.class.getName())
                .getStringExtra(Constants.OpenWebView));
        opens(home, "web", Intent.ACTION_VIEW + " https://qa-server.example/promo");
        opens(home, "notifications", NotificationsActivity.class.getName());
        // Feed and friends open different screens, and each carries its PageType.
        assertEquals(PageType.FEED, opens(home, "feed", UserReviewsActivity.class.getName())
                .getSerializableExtra(Constants.pageTypeParam));
        assertEquals(PageType.FRIENDS, opens(home, "friends", UserFriendsActivity.class.getName())
                .getSerializableExtra(Constants.pageTypeParam));
        opens(home, "home", HomeActivity.class.getName());
        // The app item's params hold a package name, which becomes a market details URI.
        opens(home, "app", Intent.ACTION_VIEW + " market://details?id=com.example.other");
        // Params and values are paired by position, giving a generic filter with the values
        // "grua|1".
        SearchFilter generic = opens(home, "results", ResultsActivity.class.getName()).getParcelableExtra(SearchFilter.searchFilterParam);
        assertTrue(generic.isGeneric());
        assertEquals("grua|1", generic.getGenericValues());

        // Location on: straight to the screen.
        Intent nearby = opens(home, "nearby", ResultsActivity.class.getName());
        assertEquals(SortingParameters.NEARBY.toString(), ((SearchFilter) nearby.getParcelableExtra(SearchFilter.searchFilterParam)).getSortingCode());
        assertFalse(nearby.getBooleanExtra(Constants.showListingsSearchParam, true));
        opens(home, "road", GeneralActivity.class.getName());

        // Location off: nearby and road assistance open the location settings first, then their screen.
        ShadowLocationManager location = shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE));
        // Both GPS and network are disabled, so no location provider is on.
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // opens returns the settings intent, and receiveResult feeds a cancelled result back to
        // home. Even then, home goes on to the screen.
        shadowOf(home).receiveResult(opens(home, "nearby", Settings.ACTION_LOCATION_SOURCE_SETTINGS + " null"), Activity.RESULT_CANCELED, null);
        assertEquals(ResultsActivity.class.getName(), target(nextStarted(home)));
        shadowOf(home).receiveResult(opens(home, "road", Settings.ACTION_LOCATION_SOURCE_SETTINGS + " null"), Activity.RESULT_CANCELED, null);
        Intent road = nextStarted(home);
        assertEquals(GeneralActivity.class.getName(), target(road));
        // The road screen gets the tapped item, as the general item does.
        assertEquals("road", ((GridItem) road.getParcelableExtra(Constants.GRIDITEMPARAM)).getId());

        // Signed in: the profile and community items open the profile; login and logout ask to sign out.
        EnvironmentObjects.currentUser.setUserid("1");
        opens(home, "profile", UserProfileActivity.class.getName());
        opens(home, "community", UserProfileActivity.class.getName());
        for (String id : new String[] { "login", "logout" }) {
            tap(grid(home), position(grid(home), id));
            // Login and logout both show a dialog tagged with the logout request instead of
            // starting a screen.
            assertEquals(id, Constants.LOGOUT_REQUEST, ((CustomAlertDialog) ShadowDialog.getLatestDialog()).requestID);
            // Dismissed so dialogs do not pile up and the next tap's dialog is the one checked.
            ShadowDialog.getLatestDialog().dismiss();
        }

        // Language: the screen starts again under the other language.
        opens(home, "language", HomeActivity.class.getName());
        // The language change restarts home, so the old instance is finishing.
        assertTrue(home.isFinishing());
        // The choice is kept: the app's next start comes up in it.
        String chosen = EnvironmentObjects.currentLocale.getLanguage();
        // Re-running the application's start reads the stored choice. A matching language means
        // the change was kept beyond the static field.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(chosen, EnvironmentObjects.currentLocale.getLanguage());
    }

    /** The versions the slider sent with its GetActionList requests, oldest first. */
    private static List<String> sliderRequests() {
        List<String> versions = new ArrayList<>();
        // The stub server returns the recorded request bodies as a JSON array, in the order they
        // were sent.
        for (JsonElement r : JsonParser.parseString(StubServer.requests("GetActionList")).getAsJsonArray()) {
            JsonObject request = r.getAsJsonObject();
            // Only SLIDER requests are kept. Versions are read as strings because the test
            // compares them as strings.
            if (request.get("action_type").getAsString().equals("SLIDER")) versions.add(request.get("current_version").getAsString());
        }
        return versions;
    }

    @Test
    public void homeAdsAndSliderShowTheServersItemsAndOpenTheirActions() {
        startApp();
        HomeActivity home = start(HomeActivity.class, new Intent());

        // The ads pager: the saved home ads on one page.
        ViewPager ads = home.findViewById(R.id.viewPagerIndicator);
        // Waits for the pager to have a page and for that page to hold all three saved ads.
        waitFor("the ads page", () -> ads.getChildCount() > 0 && ((GridLayout) home.findViewById(R.id.grid_ads)).getChildCount() == 3);
        GridLayout page = home.findViewById(R.id.grid_ads);
        View napoli = null;
        for (int i = 0; i < page.getChildCount(); i++) {
            // Each ad cell carries its GridItem as its tag, which is how a01's cell is found.
            GridItem item = (GridItem) page.getChildAt(i).getTag();
            assertTrue(texts(home).contains(item.getName()));
            if (item.getId().equals("a01")) napoli = page.getChildAt(i);
        }
        // a01 holds a client action, so its click opens that client's profile.
        napoli.performClick();
        Intent profile = nextStarted(home);
        assertEquals(ClientProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("N1001", ((Client) profile.getParcelableExtra("Client")).getNeg_id());

        // The slider: the server's slider items, one page each; a tap opens the page's action.
        ViewPager slider = home.findViewById(R.id.sliderPager);
        // Three pages means one page per slider item from the server.
        waitFor("the slider pages", () -> slider.getAdapter() != null && slider.getAdapter().getCount() == 3);
        // Waits until the first slide is inflated, so its title and image exist.
        waitFor("the first slide", () -> home.findViewById(R.id.title_below) != null);
        assertTrue(texts(home).contains("Hotel Mar Azul"));
        // The image is the tap target for the current slide's action.
        home.findViewById(R.id.cards_image).performClick();
        Intent hotel = nextStarted(home);
        assertEquals(ClientProfileActivity.class.getName(), hotel.getComponent().getClassName());
        assertEquals("N1007", ((Client) hotel.getParcelableExtra("Client")).getNeg_id());

        // The start reports every ad shown once, with its position.
        JsonArray bulks = JsonParser.parseString(StubServer.requests("SaveStatisticsBulk")).getAsJsonArray();
        // Exactly one bulk request holds the ads shown by the start, with three entries, one per
        // ad.
        assertEquals(1, bulks.size());
        assertEquals(3, bulks.get(0).getAsJsonObject().getAsJsonArray("bulk_data").size());

        // A later start shows the kept slides and asks only for a newer version.
        HomeActivity again = start(HomeActivity.class, new Intent());
        ViewPager kept = again.findViewById(R.id.sliderPager);
        // The count is checked at once, before any new reply, so the slides come from what the
        // first start kept.
        assertEquals(3, kept.getAdapter().getCount());
        // Waits for this start's own slider request to reach the stub.
        waitFor("the second slider request", () -> sliderRequests().size() == 2);
        // The first request sent "0", and the second sent the version stored after the first
        // reply.
        assertEquals("0", sliderRequests().get(0));
        assertEquals("2", sliderRequests().get(1));
        // Still three after the second request, so its reply left the kept slides in place.
        assertEquals(3, kept.getAdapter().getCount());
    }
}
