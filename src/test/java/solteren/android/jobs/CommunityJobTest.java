/*
 * Robolectric tests that drive the app's community screens end to end against StubServer. Each
 * signed-in test first logs in through the real login screen. It then follows profile buttons and
 * list rows to the screens they open, starting each next screen from the intent the click
 * produced. Checks read what the screens show, which intents they start with which extras, and
 * what StubServer stored or received. The signed-in user lives in EnvironmentObjects.currentUser
 * and in the SaveService instance. Both are reset around every test so no test inherits a sign-in.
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
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.LorleMex.enums.PageType;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.objects.Client;
import com.LorleMex.services.WebServicesHandler;
import com.LorleMex.objects.User;
import com.LorleMex.utilities.BitmapUtil;
import com.LorleMex.utilities.SaveService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import solteren.android.BaseActivity;
import solteren.android.ClientProfileActivity;
import solteren.android.GalleryGrid;
import solteren.android.R;
import solteren.android.custom.CustomButton;
import solteren.android.features.community.UserActivitiesActivity;
import solteren.android.features.community.UserCheckingActivity;
import solteren.android.features.community.UserDirectoryActivity;
import solteren.android.features.community.UserFriendsActivity;
import solteren.android.features.community.UserProfileActivity;
import solteren.android.features.community.UserReviewsActivity;
import solteren.android.features.community.UserSearchActivity;
import solteren.android.features.login.LoginActivity;
import solteren.android.features.login.RegisterActivity;
import stubserver.StubServer;

/**
 * JobSupport supplies the shared helpers used throughout: start, nextStarted, waitFor, texts and
 * received.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobTest extends JobSupport {

    // ------------------------------------------------------------------ helpers of this class

    /**
     * Each test starts and ends signed out, as the app's log-out leaves it (BaseActivity.onOkAlertClick),
     * also in the saved state the app's start reads (SaveService's instance outlives one test's app).
     */
    @Before
    @After
    public void signOut() {
        // An empty User rather than null, so conditions such as signIn's currentUser.getUserid()
        // check can run before a sign-in without a NullPointerException.
        EnvironmentObjects.currentUser = new User();
        SaveService.getInstance(RuntimeEnvironment.getApplication()).saveUser(null);
    }

    /** Signs in as the seed account through the login screen, as the app does; returns the profile it opens. */
    private static UserProfileActivity signIn() {
        // The login screen is started with an empty Intent, so it carries no extras.
        LoginActivity login = start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.login_email)).setText("ana@mail.example");
        ((EditText) login.findViewById(R.id.login_password)).setText("clave123");
        login.findViewById(R.id.sign_in_button).performClick();
        // Login completes asynchronously. Once it does, the current user's id is "1", the seed
        // account that every "viewed" check below compares against.
        waitFor("the sign-in", () -> "1".equals(EnvironmentObjects.currentUser.getUserid()));
        // Robolectric records the profile start but does not launch it. The test starts the screen
        // itself from that intent so its extras are kept.
        Intent profile = nextStarted(login);
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        return start(UserProfileActivity.class, profile);
    }

    /** Clicks the view and starts the screen it opens, checking which screen that is. */
    private static <T extends Activity> T open(Activity from, int viewId, Class<T> screen) {
        from.findViewById(viewId).performClick();
        // The click's intent is taken as recorded, and start builds the screen from that very
        // intent. Extras such as FriendID and PageType therefore reach the new screen exactly as
        // the clicked screen set them.
        Intent next = nextStarted(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return start(screen, next);
    }

    private static String counter(Activity profile, int id) {
        // Each counter on the profile is a CustomButton whose label text holds the count, for
        // example "2" for the review count.
        return ((CustomButton) profile.findViewById(id)).getLabelText();
    }

    private static ListView list(Activity screen) {
        // Every list screen these tests open (reviews, feed, friends, check-ins, directory,
        // activities) uses this one list id.
        return (ListView) screen.findViewById(R.id.usercontent_data_listView);
    }

    /** The visible texts of every row the list's adapter builds. */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // Before loading ends the list has no adapter. The wait conditions call rows anyway, and
        // they get an empty list instead of an exception.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Passing no recycled view makes the adapter build every row, including ones a
            // laid-out list would leave off screen.
            View row = adapter.getView(i, null, list);
            StringBuilder text = new StringBuilder();
            collect(row, text);
            // A row's texts are joined with " | " and then trimmed. A row showing "A" and "B"
            // gives "A | B |".
            out.add(text.toString().trim());
        }
        return out;
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden view is skipped together with its whole subtree, so placeholder texts that are
        // not visible never count.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons are TextView subclasses, so their labels are collected too.
        if (view instanceof TextView) out.append(((TextView) view).getText()).append(" | ");
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    /** The texts of the rows the list itself shows (laid out as on the screen). */
    private static String shown(ListView list) {
        ShadowLooper.idleMainLooper();
        // A list that was never laid out has no child rows. Measuring and laying it out at 480x800
        // px creates just the rows that fit, much as a phone screen would show them.
        if (list.getChildCount() == 0) {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
        }
        StringBuilder out = new StringBuilder();
        // Only the current child views are read, so rows scrolled out of the laid-out area are
        // missing, unlike in rows.
        for (int i = 0; i < list.getChildCount(); i++) collect(list.getChildAt(i), out);
        return out.toString();
    }

    private static void clickRow(ListView list, int position) {
        // The row view is built fresh and the position is passed as both position and id. Only the
        // list's item-click listener sees the click.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The texts of the dialog shown last. */
    private static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder out = new StringBuilder();
        // A dismissed dialog returns an empty string, so a message that has already closed cannot
        // satisfy a wait.
        if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static Client client(Intent intent) {
        // Business screens receive the chosen business as a serializable "Client" extra, and the
        // checks compare its getNeg_id.
        return (Client) intent.getExtras().get("Client");
    }

    private static boolean follows(String follower, String user) {
        // StubServer's "follows" state is a JSON array of {follower, user} objects. The method
        // answers true on the first pair matching both ids, for example ("1", "3") after the
        // friend request.
        for (JsonElement f : JsonParser.parseString(StubServer.state("follows")).getAsJsonArray()) {
            JsonObject o = f.getAsJsonObject();
            if (o.get("follower").getAsString().equals(follower) && o.get("user").getAsString().equals(user)) return true;
        }
        return false;
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void ownProfileShowsTheCountersAndOffersTheEditMenu() {
        UserProfileActivity profile = signIn();
        assertTrue(texts(profile).toString(), texts(profile).contains("Ana Pérez"));
        assertEquals("2", counter(profile, R.id.userprofile_button_comments));
        assertEquals("1", counter(profile, R.id.userprofile_button_favorite));
        assertEquals("2", counter(profile, R.id.userprofile_button_friends));
        assertEquals("3", counter(profile, R.id.userprofile_button_picture));
        assertEquals("1", counter(profile, R.id.userprofile_button_checking));

        // RoboMenu lets the test build the options menu by hand. Selecting action_menu on one's
        // own profile has to start RegisterActivity in edit mode, flagged by EDIT_USER.
        Menu menu = new RoboMenu(profile);
        profile.onCreateOptionsMenu(menu);
        profile.onOptionsItemSelected(menu.findItem(R.id.action_menu));
        Intent edit = nextStarted(profile);
        assertEquals(RegisterActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.hasExtra("EDIT_USER"));
    }

    @Test
    public void avatarPickedOnTheProfileIsUploadedStoredAndShown() throws Exception {
        UserProfileActivity profile = signIn();
        // On the profile the user is viewing as their own, tapping the avatar starts an
        // ACTION_PICK intent for a picture.
        profile.findViewById(R.id.userprofile_userimage_imageview).performClick();
        Intent pick = nextStarted(profile);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A picture of its own size (the placeholder is 16 x 16), told apart by its size.
        Bitmap photo = Bitmap.createBitmap(37, 23, Bitmap.Config.ARGB_8888);
        // The image is written into the app's cache dir, so a file Uri can hand it back as the
        // picker's result data.
        File picked = new File(profile.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result is delivered to the pick intent with RESULT_OK, as a gallery would return it.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The avatar is stored under the user's id followed by "_image", here "1_image".
        waitFor("the stored avatar", () -> BitmapUtil.loadStoredBitmap("1_image", null, profile) != null);
        // StubServer's upload log has to record an upload of the community profile kind.
        assertTrue(StubServer.state("uploads").contains("userProfileComunity"));
        ImageView shown = profile.findViewById(R.id.userprofile_userimage_imageview);
        // A 37x23 size can only come from the picked image, because the placeholder is 16x16.
        waitFor("the avatar shown", () -> size(shown).equals("37x23"));

        // A profile without FriendID is the signed-in user's own. It is checked without a wait, so
        // the stored avatar has to appear as the screen starts.
        UserProfileActivity again = start(UserProfileActivity.class, new Intent(profile, UserProfileActivity.class));
        assertEquals("37x23", size((ImageView) again.findViewById(R.id.userprofile_userimage_imageview)));

        // Rows of a user with a picture still show while the picture loads.
        UserReviewsActivity reviews = open(again, R.id.userprofile_button_comments, UserReviewsActivity.class);
        waitFor("Ana's reviews", () -> list(reviews).getAdapter() != null);
        assertTrue(shown(list(reviews)), shown(list(reviews)).contains("Vacaciones perfectas"));
        // FriendID "2" opens another user's profile instead of one's own.
        UserProfileActivity luis = start(UserProfileActivity.class, new Intent(again, UserProfileActivity.class).putExtra("FriendID", "2"));
        waitFor("Luis's profile", () -> texts(luis).contains("Luis Gómez"));
        UserFriendsActivity friends = open(luis, R.id.userprofile_button_friends, UserFriendsActivity.class);
        waitFor("Luis's friends", () -> list(friends).getAdapter() != null);
        // User 2's friends include the signed-in account, whose row carries a picture and must
        // still be listed.
        assertTrue(shown(list(friends)), shown(list(friends)).contains("Ana Pérez"));
    }

    private static String size(ImageView view) {
        // The cast expects a BitmapDrawable. Any other drawable throws a ClassCastException, which
        // fails the test.
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return b.getWidth() + "x" + b.getHeight();
    }

    @Test
    public void eachCounterButtonOpensItsListForTheViewedUser() {
        UserProfileActivity own = signIn();
        // Each entry holds a button id, the screen it must open, and the PageType extra expected.
        // Null means the intent carries no PageType.
        Object[][] buttons = {
                { R.id.userprofile_button_comments, UserReviewsActivity.class, null },
                { R.id.userprofile_button_favorite, UserDirectoryActivity.class, null },
                { R.id.userprofile_button_friends, UserFriendsActivity.class, PageType.FRIENDS },
                { R.id.userprofile_button_picture, GalleryGrid.class, null },
                { R.id.userprofile_button_checking, UserCheckingActivity.class, PageType.CHECK_ING },
                { R.id.bottom_tab_bar_feed_button, UserReviewsActivity.class, PageType.FEED } };
        Intent friendIntent = new Intent(own, UserProfileActivity.class).putExtra("FriendID", "2");
        UserProfileActivity friend = start(UserProfileActivity.class, friendIntent);
        waitFor("the friend's profile", () -> texts(friend).contains("Luis Gómez"));
        for (Object[] b : buttons) {
            for (Activity profile : new Activity[] { own, friend }) {
                // Each button passes the profile's user as FriendID: "1" on one's own profile, "2"
                // on the friend's.
                String viewed = profile == own ? "1" : "2";
                if (profile == friend && (int) b[0] == R.id.bottom_tab_bar_feed_button) continue; // hidden on a friend's profile
                profile.findViewById((int) b[0]).performClick();
                Intent next = nextStarted(profile);
                assertEquals(((Class<?>) b[1]).getName(), next.getComponent().getClassName());
                assertEquals(viewed, next.getStringExtra("FriendID"));
                // For null entries, getSerializableExtra returns null only when no PageType was
                // put in the intent.
                assertEquals(b[2], next.getSerializableExtra("PageType"));
            }
        }
        // On one's own profile this button opens user search. On a friend's profile the same id is
        // the add or remove friend button, as the next test shows.
        own.findViewById(R.id.userprofile_button_search_friends).performClick();
        assertEquals(UserSearchActivity.class.getName(), nextStarted(own).getComponent().getClassName());
        Menu menu = new RoboMenu(friend);
        friend.onCreateOptionsMenu(menu);
        // A friend's profile offers no edit item in its options menu.
        assertNull(menu.findItem(R.id.action_menu));
    }

    @Test
    public void friendRequestFromAProfileAndToAFriend() {
        UserProfileActivity own = signIn();
        UserFriendsActivity friends = open(own, R.id.userprofile_button_friends, UserFriendsActivity.class);
        // The seed account has two friends, users 2 and 3.
        waitFor("the friends", () -> rows(list(friends)).size() == 2);

        // María (3) follows Ana, Ana does not follow her: her profile offers the friend request.
        clickRow(list(friends), rows(list(friends)).get(0).startsWith("María") ? 0 : 1);
        Intent next = nextStarted(friends);
        assertEquals("3", next.getStringExtra("FriendID"));
        UserProfileActivity maria = start(UserProfileActivity.class, next);
        waitFor("María's profile", () -> texts(maria).contains("María Rodríguez"));
        TextView add = maria.findViewById(R.id.userprofile_button_search_friends);
        // The label depends on whether the signed-in user follows the viewed one. User 1 does not
        // follow user 3, so the add label shows.
        assertEquals(maria.getString(R.string.button_userprofile_add_friends), add.getText().toString());
        add.performClick();
        // Either the Spanish or the English text is accepted, so the check holds under both
        // locales.
        waitFor("the request's message", () -> dialogTexts().contains("Solicitud de amistad enviada a María")
                || dialogTexts().contains("Friend request sent to María"));
        // The request makes StubServer record user 1 as following user 3.
        assertTrue(follows("1", "3"));

        // Ana follows Luis (2): his profile's button sends a friend request too, which the server answers from its state.
        UserProfileActivity luis = start(UserProfileActivity.class, new Intent(own, UserProfileActivity.class).putExtra("FriendID", "2"));
        waitFor("Luis's profile", () -> texts(luis).contains("Luis Gómez"));
        TextView remove = luis.findViewById(R.id.userprofile_button_search_friends);
        // User 1 already follows user 2, so the button carries the remove label. Clicking it still
        // sends a request, not a removal.
        assertEquals(luis.getString(R.string.button_userprofile_remove_friends), remove.getText().toString());
        remove.performClick();
        // The server answers that the users are already friends, and the follow record remains.
        waitFor("the answer", () -> dialogTexts().contains("Ya eres amigo de Luis") || dialogTexts().contains("You are already friends with Luis"));
        assertTrue(follows("1", "2"));
    }

    @Test
    public void reviewsFeedAndActivitiesListTheirRowsWhichOpenTheBusiness() {
        UserProfileActivity own = signIn();
        UserReviewsActivity reviews = open(own, R.id.userprofile_button_comments, UserReviewsActivity.class);
        // The seed data gives the signed-in user two reviews, with the matching title on the first
        // one.
        waitFor("Ana's reviews", () -> rows(list(reviews)).size() == 2);
        assertTrue(rows(list(reviews)).get(0), rows(list(reviews)).get(0).contains("Vacaciones perfectas"));
        clickRow(list(reviews), 0);
        Intent business = nextStarted(reviews);
        assertEquals(ClientProfileActivity.class.getName(), business.getComponent().getClassName());
        // Clicking a review opens ClientProfileActivity for that review's business, N1007 for the
        // first.
        assertEquals("N1007", client(business).getNeg_id());

        // The profile tab opens the profile once.
        reviews.findViewById(R.id.bottom_tab_bar_profile_button).performClick();
        assertEquals(UserProfileActivity.class.getName(), nextStarted(reviews).getComponent().getClassName());
        // After one tab click has been consumed, no further start is queued, which proves the
        // profile opened exactly once.
        assertNull(shadowOf(reviews).getNextStartedActivity());

        // The feed comes from the own profile's bottom tab and holds three rows mixing reviews and
        // a check-in.
        UserReviewsActivity feed = open(own, R.id.bottom_tab_bar_feed_button, UserReviewsActivity.class);
        waitFor("the feed", () -> rows(list(feed)).size() == 3);
        assertTrue(rows(list(feed)).toString(), rows(list(feed)).get(1).contains("Rápidos"));
        assertTrue(rows(list(feed)).toString(), rows(list(feed)).stream().anyMatch(row -> row.contains("Check-in") && row.contains("Pizzería Napoli")));
        clickRow(list(feed), 1);
        assertEquals("N1005", client(nextStarted(feed)).getNeg_id());

        // The activities screen has no profile button here. It is started directly with
        // PageType.ACTIVITIES.
        UserActivitiesActivity activities = start(UserActivitiesActivity.class,
                new Intent(own, UserActivitiesActivity.class).putExtra("PageType", PageType.ACTIVITIES));
        waitFor("the activities", () -> rows(list(activities)).size() == 3);
        assertTrue(rows(list(activities)).get(2).contains("La mejor pizza"));
        clickRow(list(activities), 2);
        assertEquals("N1001", client(nextStarted(activities)).getNeg_id());
    }

    @Test
    public void reviewsLoadTheNextPageOnScroll() {
        UserProfileActivity own = signIn();
        // WebServicesHandler calls StubServer directly to add data before the screen loads.
        WebServicesHandler wsh = new WebServicesHandler();
        // Fifteen extra reviews by user 1. Their business ids i % 9 + 1 run N1002 through N1009,
        // then N1001 through N1007.
        for (int i = 1; i <= 15; i++)
            wsh.MakeReview("1", "", "N100" + (i % 9 + 1), "", "", "4", "Visita " + i, "Texto " + i, "0", "", RuntimeEnvironment.getApplication());
        UserReviewsActivity reviews = open(own, R.id.userprofile_button_comments, UserReviewsActivity.class);
        // The wait is for at least 15 rows, the size of the first page.
        waitFor("the first page", () -> list(reviews).getAdapter() != null && list(reviews).getAdapter().getCount() >= 15);
        // A first visible row of 10 plus 5 visible rows reaches the total of 15, which is the end
        // of the list and asks for the next page.
        reviews.onScroll(list(reviews), 10, 5, 15);
        // The count grows from 15 to 17, since the fifteen new reviews plus the two seeded ones
        // make 17.
        waitFor("the second page", () -> list(reviews).getAdapter().getCount() == 17);
        // Index 16, the last row, is one of the two seeded reviews.
        assertTrue(rows(list(reviews)).get(16).contains("Sabor de casa"));
    }

    @Test
    public void userSearchPagesOnScrollOpensAProfileAndRefusesShortTerms() {
        UserProfileActivity own = signIn();
        WebServicesHandler wsh = new WebServicesHandler();
        // Registers sixteen users numbered 10 through 25, all matching the term "pedro".
        for (int i = 10; i < 26; i++)
            wsh.RegisterUser("Pedro", "Socio " + i, "pedro" + i + "@mail.example", "clave" + i, false, "1/2/1990", "Santo Domingo",
                    "SDQ", "M", "", "", RuntimeEnvironment.getApplication());
        UserSearchActivity search = open(own, R.id.userprofile_button_search_friends, UserSearchActivity.class);

        // A two-letter term is refused: after the click and an idle looper, no GetUsers request
        // has reached the server.
        search.userSearchBox.setText("ab");
        search.findViewById(R.id.usersearch_expand_button).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(received("GetUsers"));

        search.userSearchBox.setText("pedro");
        search.findViewById(R.id.usersearch_expand_button).performClick();
        ViewGroup container = search.findViewById(R.id.usersearch_container_layout);
        // The results arrive as one ListView put into the container, holding a first page of 15 of
        // the 16 matches.
        waitFor("the first page", () -> container.getChildCount() == 1 && ((ListView) container.getChildAt(0)).getAdapter().getCount() == 15);
        ListView results = (ListView) container.getChildAt(0);
        // The same end-of-list scroll as in the reviews test loads the sixteenth match, so index
        // 15 is user 25.
        search.onScroll(results, 10, 5, 15);
        waitFor("the second page", () -> results.getAdapter().getCount() == 16);
        assertTrue(rows(results).get(15), rows(results).get(15).contains("Pedro Socio 25"));

        clickRow(results, 0);
        Intent profile = nextStarted(search);
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        // Only the presence of FriendID is checked, because the id depends on the order in which
        // StubServer assigned ids.
        assertNotNull(profile.getStringExtra("FriendID"));
    }

    @Test
    public void checkInsAndDirectoryListTheirRows() {
        UserProfileActivity own = signIn();
        UserCheckingActivity checkIns = open(own, R.id.userprofile_button_checking, UserCheckingActivity.class);
        // The seeded account has one check-in, at business N1003.
        waitFor("the check-ins", () -> rows(list(checkIns)).size() == 1);
        clickRow(list(checkIns), 0);
        assertEquals("N1003", client(nextStarted(checkIns)).getNeg_id());

        UserDirectoryActivity directory = open(own, R.id.userprofile_button_favorite, UserDirectoryActivity.class);
        waitFor("the directory", () -> rows(list(directory)).size() == 1);
        // The row is built through the adapter so its phone button can be reached and clicked
        // directly.
        View row = list(directory).getAdapter().getView(0, null, list(directory));
        row.findViewById(R.id.directory_listing_phone_button).performClick();
        Intent call = nextStarted(directory);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // Non-digits are stripped so that tel: formatting such as dashes or a scheme prefix does
        // not affect the comparison.
        assertTrue(call.getDataString(), call.getDataString().replaceAll("\\D", "").equals("8095555001"));
        // The call is also reported to StubServer as a SaveStatistics request whose body contains
        // "Telefono".
        waitFor("the call statistic", () -> StubServer.requests("SaveStatistics").contains("Telefono"));
    }

    @Test
    public void aFriendsCheckInsAndReviewsStayHisWhenTheScreenIsRecreated() {
        UserProfileActivity own = signIn();
        UserProfileActivity luis = start(UserProfileActivity.class, new Intent(own, UserProfileActivity.class).putExtra("FriendID", "2"));
        waitFor("Luis's profile", () -> texts(luis).contains("Luis Gómez"));
        Activity checkIns = recreatedListAsksForLuis(luis, R.id.userprofile_button_checking, UserCheckingActivity.class, "GetUserCheckIns");
        waitFor("Luis's check-in", () -> rows(list(checkIns)).size() == 1);
        assertTrue(rows(list(checkIns)).get(0), rows(list(checkIns)).get(0).contains("Luis Gómez"));
        recreatedListAsksForLuis(luis, R.id.userprofile_button_comments, UserReviewsActivity.class, "getCustomerReviewData");
    }

    private static Activity recreatedListAsksForLuis(Activity luis, int button, Class<? extends Activity> screen, String method) {
        luis.findViewById(button).performClick();
        // setup runs the screen through create, start and resume. The controller is kept so the
        // screen can be recreated later.
        ActivityController<? extends Activity> list = Robolectric.buildActivity(screen, nextStarted(luis)).setup();
        waitFor("the list", () -> received(method));
        // Counts the requests already made for this method, so the wait below can spot the new
        // request sent after recreation.
        int asked = JsonParser.parseString(StubServer.requests(method)).getAsJsonArray().size();
        // recreate destroys and rebuilds the activity, as a configuration change would, using the
        // original intent and the saved state.
        list.recreate();
        // The rebuilt screen has to ask the server again, which shows up as one more logged
        // request.
        waitFor("the recreated list", () -> JsonParser.parseString(StubServer.requests(method)).getAsJsonArray().size() > asked);
        // The new request must still ask for user 2, not fall back to the signed-in user "1".
        assertEquals("2", JsonParser.parseString(StubServer.lastRequest(method)).getAsJsonObject().get("user_id").getAsString());
        return list.get();
    }

    @Test
    public void signedOutTheCommunityScreensGoToLogin() {
        // The @Before sign-out leaves no user logged in.
        assertFalse(BaseActivity.isUserLogged());
        for (Class<? extends Activity> screen : List.of(UserProfileActivity.class, UserReviewsActivity.class,
                UserFriendsActivity.class, UserDirectoryActivity.class)) {
            // Each screen is started with a bare intent that carries no FriendID.
            Activity a = start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
            // The simple name of the screen is the failure message, so a failure names the screen
            // that did not send the user to login.
            assertEquals(screen.getSimpleName(), LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        }
    }
}
