package solteren.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.LorleMex.customs.CustomAutoCompleteTextView;
import com.LorleMex.environment.ResourcesReference;
import com.LorleMex.objects.Category;
import com.LorleMex.objects.Client;
import com.LorleMex.objects.SearchFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import solteren.android.ClientProfileActivity;
import solteren.android.R;
import solteren.android.features.home.HomeActivity;
import solteren.android.features.results.ResultsActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SearchJobTest extends JobSupport {

    @Test
    public void searchBarOffersTheServersSuggestionsAndOpensTheResults() {
        HomeActivity home = start(HomeActivity.class, new Intent());
        home.findViewById(R.id.blank_searchbox).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        CustomAutoCompleteTextView box = find(dialog.getWindow().getDecorView(), CustomAutoCompleteTextView.class);
        View ok = dialog.findViewById(ResourcesReference.CustomAlertDialogSubViews[2]);

        // An empty term starts no search.
        ok.performClick();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());

        box.setText("pizz");
        waitFor("the suggestions", () -> box.getAdapter() != null && box.getAdapter().getCount() > 0);
        assertTrue(StubServer_lastTerm().contains("pizz"));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < box.getAdapter().getCount(); i++) names.add(((Category) box.getAdapter().getItem(i)).getCategoryName());
        assertTrue(names.toString(), names.contains("Pizzerías") || names.contains("Pizzerias"));
        assertTrue(names.toString(), names.contains("Pizzería Napoli"));

        box.setText("pizza");
        ok.performClick();
        Intent results = nextStarted(home);
        assertEquals(ResultsActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("pizza", ((SearchFilter) results.getParcelableExtra("SearchFilter")).getSearchText());
    }

    @Test
    public void resultsListShowsTheFoundBusinessesAndARowOpensItsProfile() {
        ResultsActivity results = start(ResultsActivity.class, searchFromHome("farmacia"));
        waitFor("the result rows", () -> texts(results).contains("Farmacia Central"));
        ListView list = find(results.findViewById(R.id.results_container), ListView.class);
        assertEquals(List.of("Farmacia Central", "Farmacia San Rafael"), names(list));
        assertTrue(StubServer.lastRequest("GetResultsData").contains("farmacia"));

        int row = rowOf(list, "Farmacia Central");
        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, list.getItemIdAtPosition(row));
        Intent profile = nextStarted(results);
        assertEquals(ClientProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("N1005", ((Client) profile.getParcelableExtra("Client")).getNeg_id());
    }

    @Test
    public void resultsListLoadsTheNextPageWhenScrolledToTheEnd() {
        System.out.println("T start " + System.currentTimeMillis());
        ResultsActivity results = start(ResultsActivity.class, searchFromHome("restaurantes"));
        System.out.println("T started " + System.currentTimeMillis());
        waitFor("the first page", () -> find(results.findViewById(R.id.results_container), ListView.class) != null);
        ListView list = find(results.findViewById(R.id.results_container), ListView.class);
        assertEquals(15, names(list).size());
        View viewMore = results.findViewById(R.id.itemlist_viewmoreresults_layout);
        assertEquals(View.VISIBLE, viewMore.getVisibility());

        for (int i = 0; i < 100 && list.getLastVisiblePosition() < list.getCount() - 1; i++) list.scrollListBy(list.getHeight());
        System.out.println("T after scroll first=" + list.getFirstVisiblePosition() + " last=" + list.getLastVisiblePosition());
        try { waitFor("the second page", () -> names(list).size() == 16); } catch (AssertionError e) {
            throw new AssertionError("names=" + names(list).size() + " first=" + list.getFirstVisiblePosition() + " last=" + list.getLastVisiblePosition() + " count=" + list.getCount() + " reqs=" + StubServer.requests("GetResultsData"));
        }
        assertTrue(StubServer.lastRequest("GetResultsData").contains("\"actual_page\":\"2\""));
        assertEquals(View.GONE, viewMore.getVisibility());
        assertEquals(16, new java.util.HashSet<>(names(list)).size());
    }

    /** Types the term in the home screen's search bar and presses OK: the results screen's intent. */
    private static Intent searchFromHome(String term) {
        HomeActivity home = start(HomeActivity.class, new Intent());
        home.findViewById(R.id.blank_searchbox).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), CustomAutoCompleteTextView.class).setText(term);
        dialog.findViewById(ResourcesReference.CustomAlertDialogSubViews[2]).performClick();
        return nextStarted(home);
    }

    /** The businesses the list's rows show, in order (the banner row is a client without a name). */
    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Client && ((Client) item).getNeg_id() != null) out.add(((Client) item).getName());
        }
        return out;
    }

    private static int rowOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Client && name.equals(((Client) item).getName())) return i;
        }
        throw new AssertionError("no row " + name);
    }

    private static String StubServer_lastTerm() {
        return stubserver.StubServer.lastRequest("getAutoComplete");
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }
}
