/*
 * Gives the job tests their shared setup and screen helpers. Before each test, startServer starts
 * StubServer, lets the AsyncTask serial executor run whatever an earlier test left queued, resets
 * the server and clears SaveService's static saveService field. waitFor underlies most helpers: it
 * keeps idling the Robolectric main looper until a condition holds, so nextStarted and textView
 * can block until background results reach the screen. The view helpers walk the decor view tree
 * depth-first in child order. collect and findText skip non-visible subtrees, while find ignores
 * visibility.
 */
package solteren.android.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.LorleMex.utilities.SaveService;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Shared steps of the job tests: the replacement server, waiting for the app's background work, screens. */
public abstract class JobSupport {

    @Before
    public void startServer() throws ReflectiveOperationException, InterruptedException {
        StubServer.start();
        // Background work an earlier test left queued runs first, so its requests don't reach this test's server state.
        CountDownLatch drained = new CountDownLatch(1);
        // The marker task queues behind anything already on the serial executor, so its countdown
        // means the earlier tasks have run. After 20 seconds await gives up and its boolean result
        // is not checked, so setup goes on even if the drain did not finish.
        AsyncTask.SERIAL_EXECUTOR.execute(drained::countDown);
        drained.await(20, TimeUnit.SECONDS);
        StubServer.reset();
        // Each test is a fresh start of the app, so the process-wide SaveService starts over too.
        Field instance = SaveService.class.getDeclaredField("saveService");
        // The field is private, hence setAccessible. Passing null as the target object works only
        // because the field is static.
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Runs the main looper until the condition holds (background tasks post their results to it). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is 20 seconds of wall time. The condition is tested before any idling, so a
        // condition that already holds returns after just the final idle, with no sleep.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            // Idling runs the tasks posted to the main looper so far, where background tasks
            // deliver their results. The 20 ms sleep gives worker threads time to post more.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of a checked exception, so callers
                // need no throws clause.
                throw new AssertionError(e);
            }
        }
        // One more idle after success runs the work that was posted alongside the awaited result,
        // before the caller inspects the screen.
        ShadowLooper.idleMainLooper();
    }

    /** True once the server has received at least one request for the method. */
    protected static boolean received(String method) {
        // requests returns the recorded requests as JSON text. After trimming, only the exact text
        // "[]" means nothing arrived. Any other text, including a spaced "[ ]", counts as
        // received.
        return !StubServer.requests(method).trim().equals("[]");
    }

    /**
     * setup runs create, start, post-create, resume and visible, so the returned activity is laid
     * out and on screen.
     */
    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        return controller.setup().get();
    }

    /** The next screen the activity started, waiting for it. */
    protected static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // Each poll is stored in the one-element array, so the intent that made the condition true
        // is the one returned. getNextStartedActivity removes that intent from the shadow's queue,
        // so a later call sees the next started screen.
        waitFor("a screen to be started", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Every text shown by visible TextViews of the screen, buttons included. */
    protected static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is invisible or gone hides its whole subtree, so recursion stops there.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out. Any TextView subclass counts, which is how button labels are
        // included.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * Climbs from the matching TextView to the direct child of the nearest AbsListView ancestor,
     * because position lookup and item clicks work on the list's row views, not on views nested
     * inside them.
     */
    protected static void clickRow(Activity screen, String text) {
        View child = textView(screen, text);
        while (!(child.getParent() instanceof AbsListView)) child = (View) child.getParent();
        AbsListView list = (AbsListView) child.getParent();
        // getPositionForView maps the row view to its adapter position, and performItemClick calls
        // the list's item-click listener with that position and its id, as a tap on the row would.
        int position = list.getPositionForView(child);
        list.performItemClick(child, position, list.getItemIdAtPosition(position));
    }

    protected static TextView textView(Activity screen, String text) {
        TextView[] found = new TextView[1];
        // Waits for a visible TextView whose whole text equals the given text, so partial matches
        // never count.
        waitFor("a view showing " + text, () -> (found[0] = findText(screen.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    /**
     * Returns the first exact match in depth-first order, or null. Non-visible subtrees are
     * skipped, as in collect.
     */
    protected static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    protected static <T extends View> T find(View view, Class<T> type) {
        // Unlike findText, this ignores visibility. The view itself is tested before its children,
        // so a matching root is returned at once.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    protected static <T extends View> T find(Activity screen, Class<T> type) {
        return find(screen.getWindow().getDecorView(), type);
    }
}
