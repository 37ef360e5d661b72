/*
 * Drives the app's search journeys end to end under Robolectric: the home search bar, the results
 * list and map, paging, the sort and filter panel, the category lists, nearby search and road
 * assistance. Each test starts a screen and works it through clicks, key events, scrolling or
 * lifecycle steps. It then checks the intents the screen queued, the texts on screen and the JSON
 * requests recorded by StubServer. Results arrive after the triggering action, so the tests pass
 * conditions to waitFor instead of asserting at once. Location is faked through the shadow
 * LocationManager. The failing-page test changes the static Constants.CUSTOM_SEARCH_URL and puts
 * it back afterwards.
 */
package solteren.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.LorleMex.customs.CustomAutoCompleteTextView;
import com.LorleMex.enums.GridActions;
import com.LorleMex.environment.Constants;
import com.LorleMex.environment.ResourcesReference;
import com.LorleMex.objects.Category;
import com.LorleMex.objects.Client;
import com.LorleMex.objects.FilterObject;
import com.LorleMex.objects.GridItem;
import com.LorleMex.objects.SearchFilter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import solteren.android.CategoryListActivity;
import solteren.android.ClientProfileActivity;
import solteren.android.GeneralActivity;
import solteren.android.R;
import solteren.android.features.home.HomeActivity;
import solteren.android.features.results.ResultsActivity;
import stubserver.StubServer;

/**
 * The Robolectric runner gives each test a simulated Android environment; start, find, waitFor,
 * nextStarted, texts and received come from JobSupport.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest extends JobSupport {

    @Test
    public void searchBarOffersTheServersSuggestionsAndOpensTheResults() {
        HomeActivity home = start(HomeActivity.class, new Intent());
        home.findViewById(R.id.blank_searchbox).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        CustomAutoCompleteTextView box = find(dialog.getWindow().getDecorView(), CustomAutoCompleteTextView.class);
        // Index 2 of CustomAlertDialogSubViews is the view the test presses as OK; the assertions
        // that follow depend on that index.
        View ok = dialog.findViewById(ResourcesReference.CustomAlertDialogSubViews[2]);

        // An empty term starts no search.
        ok.performClick();
        // With an empty box the dialog must stay open and no activity may be queued, so an empty
        // term is rejected before any navigation.
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());

        box.setText("pizz");
        // The adapter can still be null or empty right after typing, so the condition checks both
        // before the items are read.
        waitFor("the suggestions", () -> box.getAdapter() != null && box.getAdapter().getCount() > 0);
        assertTrue(StubServer.lastRequest("getAutoComplete").contains("pizz"));
        List<String> names = new ArrayList<>();
        // Each suggestion is read as a Category; an item of another type fails the test with a
        // ClassCastException.
        for (int i = 0; i < box.getAdapter().getCount(); i++) names.add(((Category) box.getAdapter().getItem(i)).getCategoryName());
        // The list is passed as the message so a failure shows which suggestions did arrive.
        assertTrue(names.toString(), names.contains("Pizzerías"));
        assertTrue(names.toString(), names.contains("Pizzería Napoli"));

        // The box now holds a different term from the one that fetched the suggestions, so the
        // filter must carry the typed text rather than a suggestion.
        box.setText("pizza");
        ok.performClick();
        Intent results = nextStarted(home);
        assertEquals(ResultsActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("pizza", ((SearchFilter) results.getParcelableExtra("SearchFilter")).getSearchText());
    }

    @Test
    public void resultsListShowsTheBusinessesPageByPageAndARowOpensItsProfile() {
        // searchFromHome returns the intent the home screen built, and it is started here as a
        // fresh ResultsActivity.
        ResultsActivity results = start(ResultsActivity.class, searchFromHome("restaurantes"));
        waitFor("the first page", () -> list(results) != null);
        ListView list = list(results);
        // The first page holds 15 businesses; names skips the banner row, so this counts
        // businesses only.
        assertEquals(15, names(list).size());
        assertEquals("Pizzería Napoli", names(list).get(0));
        assertTrue(texts(results).contains("Pizzería Napoli"));
        assertTrue(StubServer.lastRequest("GetResultsData").contains("\"search_criteria\":\"restaurantes\""));
        View viewMore = results.findViewById(R.id.itemlist_viewmoreresults_layout);
        assertEquals(View.VISIBLE, viewMore.getVisibility());

        scrollToTheEnd(list);
        // Sixteen businesses in total means the second page adds one row, after which view-more is
        // hidden as there is nothing left to load.
        waitFor("the second page", () -> names(list).size() == 16);
        assertTrue(StubServer.lastRequest("GetResultsData").contains("\"actual_page\":\"2\""));
        assertEquals(View.GONE, viewMore.getVisibility());
        // A set of the same 16 names proves the second page appended rows without repeating any
        // from the first.
        assertEquals(16, new HashSet<>(names(list)).size());

        tapRow(list, 0);
        Intent profile = nextStarted(results);
        assertEquals(ClientProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("N1001", ((Client) profile.getParcelableExtra("Client")).getNeg_id());
    }

    @Test
    public void resultsMapShowsAMarkerPerResultAndTheListMapSwitch() {
        ResultsActivity results = start(ResultsActivity.class, searchFromHome("restaurantes"));
        waitFor("the list", () -> list(results) != null);
        // This count includes the banner row; it is compared again after switching back, to show
        // the list is rebuilt with the same rows.
        int rows = list(results).getAdapter().getCount();

        results.findViewById(R.id.results_tabbuttons_map_toggleButton).performClick();
        // A marker's text is the business name, a line break, then a second line of detail.
        String napoli = "Pizzería Napoli\nAv. Winston Churchill 1020";
        waitFor("the markers", () -> texts(results).contains(napoli));
        // Only marker texts contain a line break, so this counts markers: one per business on the
        // first page.
        assertEquals(15, texts(results).stream().filter(t -> t.contains("\n")).count());
        // In map mode no ListView is left inside results_container.
        assertNull(list(results));
        assertTrue(((ToggleButton) results.findViewById(R.id.results_tabbuttons_map_toggleButton)).isChecked());
        assertFalse(((ToggleButton) results.findViewById(R.id.results_tabbuttons_listings_toggleButton)).isChecked());

        // A marker's info window opens the business profile.
        viewWithText(results.getWindow().getDecorView(), napoli).performClick();
        // The marker text is looked up again after the click rather than reused, and the view
        // right after it in the same parent is the one that opens the profile.
        View marker = viewWithText(results.getWindow().getDecorView(), napoli);
        ViewGroup markers = (ViewGroup) marker.getParent();
        markers.getChildAt(markers.indexOfChild(marker) + 1).performClick();
        Intent profile = nextStarted(results);
        assertEquals(ClientProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("N1001", ((Client) profile.getParcelableExtra("Client")).getNeg_id());

        // Back on the list, the same rows (one banner row among them).
        results.findViewById(R.id.results_tabbuttons_listings_toggleButton).performClick();
        waitFor("the list again", () -> list(results) != null);
        assertEquals(rows, list(results).getAdapter().getCount());
        assertEquals(15, names(list(results)).size());
    }

    @Test
    public void aNextPageThatFailsKeepsTheRowsAndEndsThePaging() {
        ResultsActivity results = start(ResultsActivity.class, searchFromHome("restaurantes"));
        waitFor("the first page", () -> list(results) != null);
        ListView list = list(results);
        // The service fails from here on: its search method is gone.
        String searchUrl = Constants.CUSTOM_SEARCH_URL;
        // The method name in the URL is swapped so every later search request fails; the finally
        // block restores it for the other tests in the same run.
        Constants.CUSTOM_SEARCH_URL = searchUrl.replace("GetResultsData", "NoSuchMethod");
        try {
            scrollToTheEnd(list);
            // received confirms the failing request went out, so the hidden view-more is due to
            // the failure and not to a page that never loaded.
            waitFor("the failed page", () -> received("NoSuchMethod") && results.findViewById(R.id.itemlist_viewmoreresults_layout).getVisibility() == View.GONE);
            // The 15 rows of the first page stay after the failure.
            assertEquals(15, names(list).size());
        } finally {
            Constants.CUSTOM_SEARCH_URL = searchUrl;
        }
    }

    @Test
    public void sortAndFilterRunNewSearchesAndBackReplaysThePreviousOne() {
        // The controller is kept so the test can later pause, stop and restart the screen around
        // the trip to the location settings.
        ActivityController<ResultsActivity> controller = Robolectric.buildActivity(ResultsActivity.class, searchFromHome("restaurantes")).setup();
        ResultsActivity results = controller.get();
        waitFor("the results", () -> list(results) != null);

        results.findViewById(R.id.results_tabbuttons_layout_listing_order_imageButton).performClick();
        tapFilter(results, "Calificación");
        // Sorting by "Calificación" sends REVIEWS as search_order.
        waitFor("the sorted search", () -> StubServer.lastRequest("GetResultsData").contains("\"search_order\":\"REVIEWS\""));
        waitFor("the sort's statistic", () -> StubServer.state("statistics").contains("Filter by rate"));

        results.findViewById(R.id.results_tabbuttons_layout_listing_filter_imageButton).performClick();
        tapFilter(results, "Santiago");
        // Picking the city only selects it in the panel; filter_filter applies it and starts the
        // search.
        results.findViewById(R.id.filter_filter).performClick();
        waitFor("the search in Santiago", () -> StubServer.lastRequest("GetResultsData").contains("\"city_name\":\"Santiago\""));
        // The sort chosen earlier stays in the filtered search.
        assertTrue(StubServer.lastRequest("GetResultsData").contains("\"search_order\":\"REVIEWS\""));
        waitFor("the rows of Santiago", () -> names(list(results)).contains("Café Monumento") && !names(list(results)).contains("Bávaro Grill"));

        // Back replays the sorted search in every city and stays on the screen.
        results.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Both halves of a key press are sent, as a real back press delivers them.
        results.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // An empty city_name shows the replayed search is the sorted one from before the city
        // filter.
        waitFor("the replayed search", () -> StubServer.lastRequest("GetResultsData").contains("\"city_name\":\"\""));
        assertTrue(StubServer.lastRequest("GetResultsData").contains("\"search_order\":\"REVIEWS\""));
        // Back is consumed by replaying the search, so the screen does not close.
        assertFalse(results.isFinishing());
        waitFor("the rows of every city", () -> names(list(results)).contains("Bávaro Grill"));
        // The replayed search is the one the next page continues.
        scrollToTheEnd(list(results));
        waitFor("the next page", () -> StubServer.lastRequest("GetResultsData").contains("\"actual_page\":\"2\""));
        // Page 2 still has an empty city, so paging follows the replayed search and not the
        // Santiago one.
        assertTrue(StubServer.lastRequest("GetResultsData").contains("\"city_name\":\"\""));
        waitFor("all 16 restaurants", () -> names(list(results)).size() == 16);

        // Nearby needs the location: the settings open, and the search runs again on the map once
        // the user is back.
        turnLocationOff(results);
        results.findViewById(R.id.results_tabbuttons_layout_listing_order_imageButton).performClick();
        tapFilter(results, "Cercanía");
        Intent settings = nextStarted(results);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // Pausing and stopping stands for leaving the screen for the settings; the result is
        // delivered while stopped, and the later restart through postResume queues the new search.
        controller.pause().stop();
        turnLocationOn(results, 18.4861, -69.9312);
        shadowOf(results).receiveResult(settings, Activity.RESULT_OK, null);
        controller.restart().start().resume().postResume();
        Intent again = nextStarted(results);
        // The default passed is true, so the test fails if the extra is missing; false means the
        // new search opens on the map.
        assertFalse(again.getBooleanExtra("ShowListingsSearch", true));
        SearchFilter nearby = again.getParcelableExtra("SearchFilter");
        assertEquals("NEARBY", nearby.getSortingCode());
        // The nearby search drops the city filter.
        assertEquals("", nearby.getCityName());
        // The search goes out from where the user is now.
        start(ResultsActivity.class, again);
        waitFor("the nearby search", () -> StubServer.lastRequest("GetResultsData").contains("\"search_order\":\"NEARBY\""));
        assertTrue(StubServer.lastRequest("GetResultsData"), StubServer.lastRequest("GetResultsData").contains("\"latitude\":\"18.4861\""));
    }

    @Test
    public void aSearchWithoutResultsCanStillBeSorted() {
        // The stub returns no businesses for this term, so the screen shows the no-results text.
        ResultsActivity results = start(ResultsActivity.class, searchFromHome("zapateria"));
        waitFor("the empty list", () -> texts(results).contains(results.getString(R.string.dialog_noresults_text)));

        results.findViewById(R.id.results_tabbuttons_layout_listing_order_imageButton).performClick();
        tapFilter(results, "Calificación");
        // requests returns a JSON array of every GetResultsData call; two entries are the first
        // search plus the sorted one.
        waitFor("a second search", () -> JsonParser.parseString(StubServer.requests("GetResultsData")).getAsJsonArray().size() == 2);
        JsonObject sorted = JsonParser.parseString(StubServer.lastRequest("GetResultsData")).getAsJsonObject();
        assertEquals("REVIEWS", sorted.get("search_order").getAsString());
        // The sorted search keeps the original term even though the first search found nothing.
        assertEquals("zapateria", sorted.get("search_criteria").getAsString());
    }

    @Test
    public void categoriesFromTheHomeGridListSubcategoriesAndSearchACategory() {
        HomeActivity home = start(HomeActivity.class, new Intent());
        // The grid item is found by its action, so the test does not depend on the grid's order.
        tapGridItem(home, GridActions.CATEGORIES);
        CategoryListActivity popular = start(CategoryListActivity.class, nextStarted(home));
        ListView popularList = popular.findViewById(R.id.item_list_listView);
        waitFor("the popular categories", () -> popularList.getAdapter() != null);
        // The fourth row is the all-categories entry, taken from the string resource.
        assertEquals(List.of("Restaurantes", "Farmacias", "Hoteles", popular.getString(R.string.textview_allcategories)), categories(popularList));
        assertTrue(texts(popular).contains("Restaurantes (16)"));

        tapRow(popularList, 0);
        CategoryListActivity restaurants = start(CategoryListActivity.class, nextStarted(popular));
        ListView subList = restaurants.findViewById(R.id.item_list_listView);
        // Each subcategory item reports its parent's name; the text on screen joins parent and
        // subcategory with a slash and adds the count.
        assertEquals(List.of("Restaurantes", "Restaurantes", "Restaurantes", "Restaurantes"), categories(subList));
        assertTrue(texts(restaurants).contains("Restaurantes/Pizzerías (3)"));

        tapRow(subList, 0);
        Intent search = nextStarted(restaurants);
        SearchFilter filter = search.getParcelableExtra("SearchFilter");
        // The search filter carries both the category and the subcategory code of the tapped row.
        assertEquals("REST", filter.getCategoryCode());
        assertEquals("PIZ", filter.getSubCategoryCode());
        ResultsActivity results = start(ResultsActivity.class, search);
        waitFor("the pizzerias", () -> list(results) != null);
        assertEquals(List.of("Pizzería Napoli", "Horno de Leña Santiago", "Trattoria Roma"), names(list(results)));

        // "All categories" lists every category; the restaurant grid item lists the food types.
        tapRow(popularList, 3);
        CategoryListActivity all = start(CategoryListActivity.class, nextStarted(popular));
        waitFor("all categories", () -> ((ListView) all.findViewById(R.id.item_list_listView)).getAdapter() != null);
        assertEquals(6, categories(all.findViewById(R.id.item_list_listView)).size());
        tapGridItem(home, GridActions.RESTAURANT_CATEGORIES);
        CategoryListActivity foodTypes = start(CategoryListActivity.class, nextStarted(home));
        waitFor("the food types", () -> texts(foodTypes).contains("Mariscos (4)"));
    }

    @Test
    public void nearbyAsksForTheLocationAndShowsTheBusinessesAroundOnTheMap() {
        HomeActivity home = start(HomeActivity.class, new Intent());
        turnLocationOff(home);
        tapGridItem(home, GridActions.NEARBY);
        Intent settings = nextStarted(home);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());

        // The user turns the location on (in Santo Domingo) and comes back.
        turnLocationOn(home, 18.4861, -69.9312);
        // The result arrives as if the user came back from the settings with RESULT_OK, and the
        // home screen then queues the nearby search.
        shadowOf(home).receiveResult(settings, Activity.RESULT_OK, null);
        Intent nearby = nextStarted(home);
        ResultsActivity results = start(ResultsActivity.class, nearby);
        waitFor("the markers", () -> texts(results).stream().anyMatch(t -> t.startsWith("Farmacia Central\n")));
        JsonObject request = JsonParser.parseString(StubServer.lastRequest("GetResultsData")).getAsJsonObject();
        assertEquals("NEARBY", request.get("search_order").getAsString());
        // The latitude goes out as a string, so it is parsed and compared within a small
        // tolerance.
        assertEquals(18.4861, Double.parseDouble(request.get("latitude").getAsString()), 0.0001);
        assertTrue(((ToggleButton) results.findViewById(R.id.results_tabbuttons_map_toggleButton)).isChecked());
        // A business left out of the nearby results must have no marker.
        assertFalse(texts(results).stream().anyMatch(t -> t.startsWith("Café del Parque\n")));
    }

    @Test
    public void roadAssistanceListsTheGenericItemsAndAnItemSearches() {
        HomeActivity home = start(HomeActivity.class, new Intent());
        // Location is on before the tap, so no settings detour comes first.
        turnLocationOn(home, 18.4861, -69.9312);
        tapGridItem(home, GridActions.ASISTANCE);
        GeneralActivity road = start(GeneralActivity.class, nextStarted(home));
        ListView list = road.findViewById(R.id.item_list_listView);
        waitFor("the road items", () -> texts(road).containsAll(List.of("Grúas", "Talleres", "Emergencias")));
        // The road items are requested from GetActionList with ROAD_ASSIST in the request.
        assertTrue(StubServer.lastRequest("GetActionList").contains("ROAD_ASSIST"));

        tapRow(list, 0);
        ResultsActivity results = start(ResultsActivity.class, nextStarted(road));
        waitFor("the tow trucks", () -> list(results) != null);
        assertEquals(List.of("Grúas 24 Horas"), names(list(results)));
    }

    private static void turnLocationOff(Activity screen) {
        LocationManager manager = (LocationManager) screen.getSystemService(Context.LOCATION_SERVICE);
        // Both the GPS and the network provider are disabled, so no location source is left on.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
    }

    private static void turnLocationOn(Activity screen, double latitude, double longitude) {
        LocationManager manager = (LocationManager) screen.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Only GPS is enabled and given a last known location; the network provider keeps whatever
        // state it had.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    private static void tapGridItem(HomeActivity home, GridActions action) {
        AdapterView<?> grid = home.findViewById(R.id.home_custom_dynamicgrid);
        // The adapter is scanned for the first item whose action matches; the click uses a null
        // view with i as both position and id.
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if (((GridItem) grid.getAdapter().getItem(i)).getAction() == action) {
                grid.performItemClick(null, i, i);
                return;
            }
        // Reached only when no item has that action, so the test fails with the action's name.
        throw new AssertionError("no grid item " + action);
    }

    private static void tapRow(ListView list, int row) {
        // No row view is passed, and the row index doubles as the item id.
        list.performItemClick(null, row, row);
    }

    private static List<String> categories(ListView list) {
        List<String> out = new ArrayList<>();
        // Every item must be a Category, or the cast fails the test.
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(((Category) list.getAdapter().getItem(i)).getCategoryName());
        return out;
    }

    private static void scrollToTheEnd(ListView list) {
        // Scrolls one list height at a time until the last row is visible; the 100-step cap ends
        // the loop if the list stops moving. With 16 rows it stops once the last visible position
        // reaches 15.
        for (int i = 0; i < 100 && list.getLastVisiblePosition() < list.getCount() - 1; i++) list.scrollListBy(list.getHeight());
    }

    private static ListView list(Activity screen) {
        // The tests treat a null result as the results showing no list, as in map mode.
        return find(screen.findViewById(R.id.results_container), ListView.class);
    }

    /** Taps the sort or filter entry (or city) of that name in the results' panel. */
    private static void tapFilter(ResultsActivity results, String name) {
        ExpandableListView list = results.findViewById(R.id.filter_listview);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Each group's own name is checked before its children, so a group and a child with the
        // same name resolve to the group.
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            if (name.equals(((FilterObject) adapter.getGroup(g)).getFilterName())) {
                list.performItemClick(adapter.getGroupView(g, false, null, list),
                        list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), 0);
                return;
            }
            for (int c = 0; c < adapter.getChildrenCount(g); c++)
                if (name.equals(((FilterObject) adapter.getChild(g, c)).getFilterName())) {
                    // The group is expanded first so its children have flat positions in the list.
                    list.expandGroup(g);
                    list.performItemClick(adapter.getChildView(g, c, false, null, list),
                            list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
                    return;
                }
        }
        // Reached only when no group or child bears the name.
        throw new AssertionError("no filter " + name);
    }

    /** Types the term in the home screen's search bar and presses OK: the results screen's intent. */
    private static Intent searchFromHome(String term) {
        // A new home screen is started on each call, so the returned intent comes from a search
        // bar with no earlier state.
        HomeActivity home = start(HomeActivity.class, new Intent());
        home.findViewById(R.id.blank_searchbox).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), CustomAutoCompleteTextView.class).setText(term);
        dialog.findViewById(ResourcesReference.CustomAlertDialogSubViews[2]).performClick();
        return nextStarted(home);
    }

    /** The businesses the list's rows show, in order (the banner row is a client without a business id). */
    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Banner rows are Client items with a null business id, and items that are not Client
            // are skipped too.
            if (item instanceof Client && ((Client) item).getNeg_id() != null) out.add(((Client) item).getName());
        }
        return out;
    }

    private static View viewWithText(View root, String text) {
        // Depth-first: the root itself is checked first, then each child in order, and the first
        // exact text match is returned; null means no match anywhere below root.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }
}
