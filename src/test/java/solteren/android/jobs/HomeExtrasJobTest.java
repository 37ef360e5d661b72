/*
 * Robolectric tests of the home screen's extras. They cover the notification prompt and device
 * registration, location-driven nearby notifications, a picked user picture in the ribbon menu,
 * the ribbon menu's items, and ad banners. Each test starts HomeActivity several times in
 * sequence. Every start reads what earlier starts left in SaveService, preferences or StubServer,
 * so the order of starts within a test matters. Checks read dialogs, views, saved state and the
 * request logs StubServer keeps per method.
 */
package solteren.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.LorleMex.customs.CustomAlertDialog;
import com.LorleMex.environment.Constants;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.environment.ResourcesReference;
import com.LorleMex.objects.GridItem;
import com.LorleMex.objects.Notification;
import com.LorleMex.utilities.SaveService;
import com.LorleMex.utilities.Utils;
import com.darvds.ribbonmenu.RibbonMenuView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.askerov.dynamicgrid.DynamicGridView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import solteren.android.R;
import solteren.android.features.community.UserProfileActivity;
import solteren.android.features.home.HomeActivity;
import solteren.android.features.login.LoginActivity;
import solteren.android.features.login.LoginSplashActivity;
import solteren.android.features.lottery.LotteryActivity;
import solteren.android.features.movies.MovieResultsActivity;
import solteren.android.features.notifications.NotificationsActivity;
import solteren.android.features.rss.RSSSelectActivity;
import stubserver.StubServer;

/**
 * The screen qualifier gives a 360x1400 dp display.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class HomeExtrasJobTest extends JobSupport {

    /** The notifications prompt, if one is showing. */
    private static CustomAlertDialog prompt(Activity home) {
        // The prompt's title comes from a PR or a DR string resource, depending on the business
        // unit, so the expected title is chosen the same way.
        String title = home.getString(Utils.isBusinessUnitPR(home) ? R.string.dialog_notifications_header_pr
                : R.string.dialog_notifications_header_dr);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // getShownDialogs also returns dialogs that were later dismissed. Only those still
            // showing are inspected, and CustomAlertDialogSubViews[0] is the title view.
            TextView t = d.isShowing() ? d.findViewById(ResourcesReference.CustomAlertDialogSubViews[0]) : null;
            // contentEquals compares the String with the view's CharSequence text.
            if (d instanceof CustomAlertDialog && t != null && title.contentEquals(t.getText()))
                return (CustomAlertDialog) d;
        }
        return null;
    }

    /** Taps the home grid's item of the given id (the default grid's "Nearby" is g03). */
    private static Intent tapGrid(HomeActivity home, String id) {
        DynamicGridView grid = home.findViewById(R.id.home_custom_dynamicgrid);
        int position = -1;
        // The loop leaves position at the last item with that id, or at -1 if no item has it.
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if (((GridItem) grid.getAdapter().getItem(i)).getId().equals(id)) position = i;
        // p is an effectively final copy of position, so the lambda can use it.
        int p = position;
        // Only laid-out, visible positions have child views. The child index is position minus the
        // first visible position, so position 5 with first visible 2 is child 3.
        waitFor("the grid cell", () -> grid.getChildAt(p - grid.getFirstVisiblePosition()) != null);
        grid.performItemClick(grid.getChildAt(p - grid.getFirstVisiblePosition()), p, grid.getItemIdAtPosition(p));
        return nextStarted(home);
    }

    private static Location at(double latitude, double longitude) {
        // A fix from the GPS provider, stamped with the current time.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private static JsonArray requests(String method) {
        // StubServer's log for one method, parsed as a JSON array with one entry per request
        // received.
        return JsonParser.parseString(StubServer.requests(method)).getAsJsonArray();
    }

    @Test
    public void acceptedNotificationsRegisterTheDeviceAndAFarMoveFetchesTheNearbyOnes() {
        // First start: the prompt; OK accepts, and nothing is registered yet.
        HomeActivity first = start(HomeActivity.class, new Intent());
        // A first start of home shows the prompt.
        CustomAlertDialog prompt = prompt(first);
        assertNotNull(prompt);
        // Sub-view 2 of the custom alert dialog is clicked, and the dialog has to close afterward.
        prompt.findViewById(ResourcesReference.CustomAlertDialogSubViews[2]).performClick();
        assertFalse(prompt.isShowing());

        // The next start asks no more and registers: the GCM registration id is sent and the server
        // records it for the device.
        HomeActivity second = start(HomeActivity.class, new Intent());
        // After the prompt is accepted, a later start shows no prompt.
        assertNull(prompt(second));
        // A non-empty registration id is stored once registration completes.
        waitFor("the registration kept", () -> !Utils.getRegistrationId(second).isEmpty());
        JsonArray tokens = JsonParser.parseString(StubServer.state("tokens")).getAsJsonArray();
        // Exactly one token is stored, so the device was registered once.
        assertEquals(1, tokens.size());
        JsonObject token = tokens.get(0).getAsJsonObject();
        assertEquals(Utils.getRegistrationId(second), token.get("token").getAsString());
        assertEquals(EnvironmentObjects.device.getDeviceId(), token.get("device").getAsString());
        // The token has to be recorded for this device's id, in the "Active" state.
        assertEquals("Active", token.get("state").getAsString());

        // The device's location, as a nearby search reads it: in Santiago, then 300 m further, then
        // in Santo Domingo. Home keeps each position and fetches only after a move of more than
        // MINIMUM_DISTANCE_BETWEEN_POINTS_IN_NOTIFICATION (500 m).
        ShadowLocationManager location = shadowOf((LocationManager) second.getSystemService(Context.LOCATION_SERVICE));
        // The first fix is stored without a fetch. The grid's "Nearby" item is tapped after each
        // fix, and each following home start compares the new fix with the stored one.
        location.simulateLocation(at(19.4517, -70.6970));
        tapGrid(second, "g03");
        HomeActivity third = start(HomeActivity.class, new Intent());
        // 0.0027 degrees of latitude is about 300 m, under the 500 m limit, so no fetch happens.
        location.simulateLocation(at(19.4544, -70.6970));
        tapGrid(third, "g03");
        HomeActivity fourth = start(HomeActivity.class, new Intent());
        // This move covers about 1 degree of latitude, more than 100 km, so only this one triggers
        // a fetch.
        location.simulateLocation(at(18.4725, -69.9390));
        tapGrid(fourth, "g03");
        HomeActivity fifth = start(HomeActivity.class, new Intent());

        // A fresh SaveService reads the persisted state, not any in-memory copy the screens keep.
        SaveService saved = new SaveService(fifth);
        waitFor("the nearby notifications saved", () -> saved.readLastStateNotifications() != null);
        JsonArray asked = requests("getLocalNotificationByNearby");
        // Exactly one request arrives, and it carries the third fix's coordinates.
        assertEquals(asked.toString(), 1, asked.size());
        assertEquals(18.4725, asked.get(0).getAsJsonObject().get("lat").getAsDouble(), 1e-6);
        assertEquals(-69.939, asked.get(0).getAsJsonObject().get("lng").getAsDouble(), 1e-6);

        // The server's notifications within their radius of that point (not the far or expired ones)
        // are kept for the inbox and announced in the status bar, opening the notifications screen.
        List<String> headers = new ArrayList<>();
        for (Notification n : saved.readLastStateNotifications()) headers.add(n.getHeader());
        // Two of the server's notifications are kept; the far and the expired ones are dropped.
        assertEquals(2, headers.size());
        assertTrue(headers.contains("2x1 en Pizzería Napoli"));
        assertTrue(headers.contains("Farmacia Central abre 24 horas"));
        // The status-bar title is the count followed by the home notifications header, "2 " plus
        // that string here.
        android.app.Notification shown = shadowOf((NotificationManager) fifth.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("2 " + fifth.getString(R.string.header_home_notifications),
                shown.extras.getCharSequence(android.app.Notification.EXTRA_TITLE).toString());
        // shadowOf on the PendingIntent gives the intent it wraps, which has to open
        // NotificationsActivity.
        assertEquals(NotificationsActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** The ribbon menu laid over the screen. */
    private static RibbonMenuView ribbon(View view) {
        // A depth-first search of the view tree that returns the first RibbonMenuView found, or
        // null when there is none.
        if (view instanceof RibbonMenuView) return (RibbonMenuView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RibbonMenuView found = ribbon(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    /** The ribbon menu's user picture, null while it shows none. */
    private static Bitmap ribbonPicture(HomeActivity home) {
        // The user picture is assumed to be the first child of the ribbon's first child.
        ImageView picture = (ImageView) ((ViewGroup) ribbon(home.getWindow().getDecorView()).getChildAt(0)).getChildAt(0);
        // The method returns null when the picture is hidden or has no drawable, which is the
        // state before any picture is set.
        return picture.getVisibility() == View.VISIBLE && picture.getDrawable() != null
                ? ((BitmapDrawable) picture.getDrawable()).getBitmap() : null;
    }

    @Test
    public void aPickedImageBecomesTheUserPictureOfTheRibbonMenu() throws IOException {
        HomeActivity home = start(HomeActivity.class, new Intent());
        // At this point no user picture is shown in the ribbon.
        assertNull(ribbonPicture(home));

        // A tap on the home picture asks for the login first; the login answers LOGED_IN with the return method.
        home.findViewById(R.id.user_controls_userimage_imageview).performClick();
        // The tap starts login for a result, not the gallery.
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        // LOGIN_RETURN_METHOD carries GOTO_CHANGE_USER_IMAGE, so after login home knows to go on
        // to the picture pick.
        assertEquals(Constants.GOTO_CHANGE_USER_IMAGE, asked.intent.getIntExtra(Constants.LOGIN_RETURN_METHOD, 0));
        LoginActivity login = start(LoginActivity.class, asked.intent);
        ((TextView) login.findViewById(R.id.login_email)).setText("ana@mail.example");
        ((TextView) login.findViewById(R.id.login_password)).setText("clave123");
        login.findViewById(R.id.sign_in_button).performClick();
        // A successful login finishes the login screen.
        waitFor("the login", () -> login.isFinishing());
        // Login's result code and data are handed back to home, as the system would deliver them.
        shadowOf(home).receiveResult(asked.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());

        // The gallery opens; the picked image becomes the picture of the home screen and the ribbon.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The pick uses CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE, which home's result handler matches.
        assertEquals(Constants.CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE, pick.requestCode);
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // ImageIO writes a real 40x30 PNG on the JVM. The size tells it apart from any other
        // picture in the test.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picked);
        // The result is delivered only after the home picture view has been laid out with a width
        // above zero.
        waitFor("the home picture laid out", () -> home.findViewById(R.id.user_controls_userimage_imageview).getWidth() > 0);
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // No wait comes before this read, so the ribbon must already hold the picture once the
        // result is handled.
        Bitmap shown = ribbonPicture(home);
        assertNotNull(shown);
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
        // Both the ribbon and the home picture show the same Bitmap object.
        assertEquals(shown, ((BitmapDrawable) ((ImageView) home.findViewById(R.id.user_controls_userimage_imageview))
                .getDrawable()).getBitmap());
        // Kept under the user's name, so a later home screen's ribbon shows it too.
        assertEquals(40, ribbonPicture(start(HomeActivity.class, new Intent())).getWidth());

        // The picture the user now holds stays out of the saved user: a new avatar on the profile
        // saves the user, and the next start still finds the sign-in.
        UserProfileActivity profile = start(UserProfileActivity.class, new Intent(home, UserProfileActivity.class));
        // As in the community test, tapping the avatar starts the pick. Here the next started
        // intent is used directly as the request.
        profile.findViewById(R.id.userprofile_userimage_imageview).performClick();
        File avatar = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        ImageIO.write(new BufferedImage(37, 23, BufferedImage.TYPE_INT_RGB), "png", avatar);
        // A 37x23 image is delivered as the new avatar.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(avatar)));
        ImageView avatarShown = profile.findViewById(R.id.userprofile_userimage_imageview);
        waitFor("the new avatar", () -> avatarShown.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatarShown.getDrawable()).getBitmap().getWidth() == 37);
        // The saved user still has id "1", so a later start stays signed in after the avatar save.
        assertEquals("1", new SaveService(home).readLastStateUser().getUserid());
    }

    @Test
    public void theRibbonMenusItemsOpenTheirScreens() {
        HomeActivity home = start(HomeActivity.class, new Intent());
        // The ribbon is found in the decor view because it is laid over the screen's content.
        RibbonMenuView menu = ribbon(home.getWindow().getDecorView());
        ListView items = find(menu, ListView.class);
        Object[][] screens = { { R.id.ribbon_menu_home, HomeActivity.class }, { R.id.ribbon_menu_profile, UserProfileActivity.class },
                { R.id.ribbon_menu_notifications, NotificationsActivity.class }, { R.id.ribbon_menu_news, RSSSelectActivity.class },
                { R.id.ribbon_menu_movies, MovieResultsActivity.class }, { R.id.ribbon_menu_lottery, LotteryActivity.class } };
        for (Object[] screen : screens) {
            // The menu key opens the ribbon at the start of each round, because the item click
            // before it closed the ribbon.
            home.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
            assertTrue(menu.isMenuVisible());
            int position = -1;
            for (int i = 0; i < items.getAdapter().getCount(); i++)
                if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == (int) screen[0]) position = i;
            items.performItemClick(items.getAdapter().getView(position, null, items), position, items.getItemIdAtPosition(position));
            // Clicking an item hides the ribbon and starts that item's screen.
            assertFalse(menu.isMenuVisible());
            assertEquals(((Class<?>) screen[1]).getName(), nextStarted(home).getComponent().getClassName());
        }
    }

    @Test
    public void aFirstRunThatOpensHomeShowsTheBannerOfTheDefaultConfiguration() {
        // No banner configuration has been saved at the first run.
        HomeActivity home = start(HomeActivity.class, new Intent());
        assertNull(new SaveService(home).readLastStateBannerConfig());
        ViewGroup container = home.findViewById(R.id.banner_layout);
        waitFor("the home banner", () -> banner(container) != null);
        // getLastLoadDataWithBaseURL gives the HTML loaded into the WebView. It has to name zone
        // 66's image from the default configuration.
        assertTrue(shadowOf(banner(container)).getLastLoadDataWithBaseURL().data.contains("zone66.png"));
    }

    /** The banner view put in the container, null until one arrives. */
    private static WebView banner(ViewGroup container) {
        // The method returns the container's first WebView child, or null when none has been added
        // yet.
        for (int i = 0; i < container.getChildCount(); i++)
            if (container.getChildAt(i) instanceof WebView) return (WebView) container.getChildAt(i);
        return null;
    }

    @Test
    public void homeShowsThePlainBannersOfItsAdZones() {
        // The start saves the banner configuration: the ad URL and the zone of each section.
        LoginSplashActivity splash = start(LoginSplashActivity.class, new Intent());
        SaveService saved = new SaveService(splash);
        waitFor("the banner configuration", () -> saved.readLastStateBannerConfig() != null);

        HomeActivity home = start(HomeActivity.class, new Intent());
        ViewGroup container = home.findViewById(R.id.banner_layout);
        waitFor("the home banner", () -> banner(container) != null);
        // This is the HTML of the home banner built from the saved configuration.
        String html = shadowOf(banner(container)).getLastLoadDataWithBaseURL().data;
        // The banner is a plain img tag inside a link for zone 66.
        assertTrue(html, html.contains("<img src=\"http://ads.listings.example/banners/zone66.png\""));
        assertTrue(html, html.contains("href=\"http://www.portal-one.example/ads/zone66\""));

        // The floating banner of the home screen: its zone's banner in a dialog over the screen.
        waitFor("the floating banner", () -> {
            // The floating banner appears later in a dialog. The condition looks for a showing
            // dialog that holds the floating banner's image button.
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d.isShowing() && d.findViewById(R.id.floating_banner_imageButton) != null) return true;
            return false;
        });
        // The floating WebView is looked for among the siblings of the image button. If several
        // showing dialogs match, the last one wins.
        WebView floating = null;
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(R.id.floating_banner_imageButton) != null)
                floating = banner((ViewGroup) d.findViewById(R.id.floating_banner_imageButton).getParent());
        // The floating dialog shows zone 92's image.
        assertTrue(shadowOf(floating).getLastLoadDataWithBaseURL().data.contains("zone92.png"));

        // The ad server was asked for both zones.
        String asked = requests("a.aspx").toString();
        // The log for "a.aspx" has to contain requests for both zone 66 and zone 92.
        assertTrue(asked, asked.contains("ZoneID=66") && asked.contains("ZoneID=92"));
    }
}
