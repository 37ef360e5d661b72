/*
 * Robolectric tests of a business profile and the screens it leads to. A term is searched from the
 * home screen and a result is picked; the tests then check the header, contact rows, reviews,
 * business data and gallery, and follow the menu, review writing with pictures, favourites and
 * check-in, the image viewers and the stored-card viewer. Each test begins and ends signed out
 * through signedOut. A test that needs a user signs in directly through WebServicesHandler and
 * SaveService, or through LoginActivity, whose result is handed back to the waiting screen. The
 * helpers read rows through list adapters and tap the profile's expandable rows by calling the
 * activity's click handlers. Server effects are checked through StubServer's recorded requests and
 * state.
 */
package solteren.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.LorleMex.customs.CustomAutoCompleteTextView;
import com.LorleMex.data.providers.CardProvider;
import com.LorleMex.environment.Constants;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.environment.JSONResultsDict;
import com.LorleMex.environment.ResourcesReference;
import com.LorleMex.objects.Card;
import com.LorleMex.objects.Client;
import com.LorleMex.objects.GalleryObject;
import com.LorleMex.objects.ListViewObject;
import com.LorleMex.objects.Phone;
import com.LorleMex.objects.SearchFilter;
import com.LorleMex.objects.User;
import com.LorleMex.services.WebServicesHandler;
import com.LorleMex.utilities.BitmapUtil;
import com.LorleMex.utilities.SaveService;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import solteren.android.CleanActivity;
import solteren.android.ClientComment;
import solteren.android.ClientMenuActivity;
import solteren.android.ClientProfileActivity;
import solteren.android.GalleryActivity;
import solteren.android.GalleryGrid;
import solteren.android.ImageDetailActivity;
import solteren.android.R;
import solteren.android.features.community.UserProfileActivity;
import solteren.android.features.home.HomeActivity;
import solteren.android.features.login.LoginActivity;
import solteren.android.features.results.ResultsActivity;
import solteren.android.fragments.ImageDetailFragment;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest extends JobSupport {

    // ------------------------------------------------------------------ helpers of this class

    /**
     * Each test starts and ends signed out, as the app's log-out leaves it: the start-up reads the
     * saved user through SaveService's shared instance, which a test's sign-in may have written.
     */
    @Before
    @After
    public void signedOut() {
        // The in-memory user is reset as well as the saved one, because signedIn sets both, and a
        // user left in EnvironmentObjects would carry over to the next test.
        EnvironmentObjects.currentUser = new User();
        SaveService.getInstance(RuntimeEnvironment.getApplication()).saveUser(null);
    }

    /** Searches the term from the home search bar and taps the business's row in the results: the profile's intent. */
    private static Intent profileFromResults(String term, String name) {
        HomeActivity home = start(HomeActivity.class, new Intent());
        // Tapping the blank search box opens a dialog rather than a screen, so the term is typed
        // into the dialog's autocomplete field and sent with its confirm view.
        home.findViewById(R.id.blank_searchbox).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), CustomAutoCompleteTextView.class).setText(term);
        dialog.findViewById(ResourcesReference.CustomAlertDialogSubViews[2]).performClick();
        // The results screen is started from the intent the home screen asked for, so the search
        // term in its extras drives the results request.
        ResultsActivity results = start(ResultsActivity.class, nextStarted(home));
        waitFor("the result rows", () -> texts(results).contains(name));
        // The list is found by type under results_container, not by id.
        ListView list = find(results.findViewById(R.id.results_container), ListView.class);
        int row = -1;
        // Every adapter item is scanned, not only the visible rows, and the last Client whose name
        // matches wins; items that are not Client are skipped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Client && name.equals(((Client) item).getName())) row = i;
        }
        // performItemClick needs the row's view, which is the child at the row's offset from the
        // first visible position: row 3 with first visible 0 uses child 3.
        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, list.getItemIdAtPosition(row));
        Intent profile = nextStarted(results);
        // Under Robolectric, tapping the row only records the profile's intent; the caller starts
        // the profile from it.
        assertEquals(ClientProfileActivity.class.getName(), profile.getComponent().getClassName());
        return profile;
    }

    private static ClientProfileActivity openNapoli() {
        ClientProfileActivity profile = start(ClientProfileActivity.class, profileFromResults("pizza", "Pizzería Napoli"));
        // The address only appears once the profile's data has loaded, so the checks made
        // afterwards see a filled screen.
        waitFor("the profile", () -> texts(profile).contains("Av. Winston Churchill 1020, Santo Domingo"));
        return profile;
    }

    /** The texts of each row of a list, as its adapter makes them. */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter with no convert view, so rows off screen
            // are read too. Its visible, non-empty texts are joined with " | ", so a label and its
            // value give "Horario | Lunes a domingo, 11:00 AM - 11:00 PM".
            View row = list.getAdapter().getView(i, null, list);
            List<String> texts = new ArrayList<>();
            collectTexts(row, texts);
            out.add(String.join(" | ", texts));
        }
        return out;
    }

    private static void collectTexts(View view, List<String> out) {
        // Hidden views and all their children are skipped, and empty TextViews add nothing, so a
        // joined row holds only what is on screen.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), out);
    }

    /** The list the profile shows in its tab area. */
    private static <T extends View> T tabContent(ClientProfileActivity profile, Class<T> type) {
        // The first view of the type under the tab area is returned. Because ExpandableListView
        // extends ListView, asking for ListView can return the expandable info list, which is why
        // the waits for the reviews exclude it.
        return find(profile.findViewById(R.id.client_profile_information_listView_layout), type);
    }

    /**
     * Taps the profile's info row whose label or description is the text: the profile hears it as the
     * list's group or child click, and a group the profile lets through opens, as the list does it
     * (the list's own tap also scrolls smoothly to the group, which never settles under the test's looper).
     */
    private static void tapRow(ClientProfileActivity profile, String text) {
        ExpandableListView list = tabContent(profile, ExpandableListView.class);
        // Walks the flat adapter positions and builds each row to read the ListViewObject in its
        // tag; a match on either the label or the description picks the row.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row.getTag() instanceof ListViewObject && (text.equals(((ListViewObject) row.getTag()).getLabel())
                    || text.equals(((ListViewObject) row.getTag()).getDescription()))) {
                // The flat position becomes a packed group/child position. If group 0 is expanded
                // with two children, flat 1 and 2 are its children and flat 3 packs as group 1.
                long position = list.getExpandableListPosition(i);
                int group = ExpandableListView.getPackedPositionGroup(position);
                // Children go to onChildClick. A group is expanded only when onGroupClick returns
                // false, the same rule the list applies to a click nobody handles.
                if (ExpandableListView.getPackedPositionType(position) == ExpandableListView.PACKED_POSITION_TYPE_CHILD)
                    profile.onChildClick(list, row, group, ExpandableListView.getPackedPositionChild(position), i);
                else if (!profile.onGroupClick(list, row, group, i))
                    list.expandGroup(group);
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + rows(list));
    }

    /** Signs the seed account in the way the app's start finds a signed-in user: the app's sign-in call, the user saved. */
    private static void signedIn(String email, String password) {
        Application app = RuntimeEnvironment.getApplication();
        // The sign-in service is called directly with the account's email and password; the user
        // it returns is saved as the app's start expects to find it.
        User user = new WebServicesHandler().ValidateUser(email, password, app).getUser();
        new SaveService(app).saveUser(user);
        // currentUser is reloaded through a new SaveService, so it holds what was stored rather
        // than the object the service returned.
        EnvironmentObjects.currentUser = new SaveService(app).readLastStateUser();
    }

    /** A signed-out user's tap led to the login: signs in there and hands the login's result back to the screen. */
    private static void signInThroughLogin(Activity screen, ShadowActivity.IntentForResult login, String email, String password) {
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The login must have been started for a result with LOGIN_REQUEST; receiveResult below
        // matches the result to that same started intent.
        assertEquals(Constants.LOGIN_REQUEST, login.requestCode);
        LoginActivity loginScreen = start(LoginActivity.class, login.intent);
        ((EditText) loginScreen.findViewById(R.id.login_email)).setText(email);
        ((EditText) loginScreen.findViewById(R.id.login_password)).setText(password);
        loginScreen.findViewById(R.id.sign_in_button).performClick();
        // The login screen finishing marks a completed sign-in. Its result code and result intent
        // are then delivered to the waiting screen, as the system would on return.
        waitFor("the sign-in", loginScreen::isFinishing);
        shadowOf(screen).receiveResult(login.intent, shadowOf(loginScreen).getResultCode(), shadowOf(loginScreen).getResultIntent());
    }

    private static ShadowActivity.IntentForResult nextStartedForResult(Activity activity) {
        // The queue is only peeked while waiting. getNextStartedActivityForResult then removes the
        // entry, so the next call sees the start that follows.
        waitFor("a screen to be started for a result", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** A small picture the gallery picker hands back, under the URI. */
    private static Intent pickedPicture(String uri, int color) {
        // The bitmap is a 40x30 picture of one colour, PNG-encoded once. The content resolver
        // shadow builds a new stream from those bytes each time the URI is opened.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(Uri.parse(uri), () -> new ByteArrayInputStream(png.toByteArray()));
        // Like a picker's result, the returned intent carries only the picked URI as its data.
        return new Intent().setData(Uri.parse(uri));
    }

    private static String target(Intent intent) {
        // An explicit intent is named by its class, and an implicit one by its action and data. A
        // dial intent for tel:(809)555-1001 gives "android.intent.action.DIAL tel:(809)555-1001".
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction() + " " + intent.getData();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void profileFromAResultShowsHeaderContactsReviewsBusinessDataAndGallery() {
        ClientProfileActivity profile = openNapoli();
        // The results request must have asked for this business by neg_id N1001.
        assertTrue(StubServer.lastRequest("GetResultsData").contains("\"neg_id\":\"N1001\""));
        assertTrue(texts(profile).containsAll(Arrays.asList("Pizzería Napoli", "Horno de leña")));
        // The rating is a float, so it is compared with a tolerance of 0.01.
        assertEquals(4.5f, ((RatingBar) profile.findViewById(R.id.rating_ratingBar)).getRating(), 0.01);
        // Opening the profile must record a Profile entry in the server's statistics.
        waitFor("the profile's statistic", () -> StubServer.state("statistics").contains("\"Profile\""));
        List<String> contacts = rows(tabContent(profile, ExpandableListView.class));
        // Each expected value is a whole joined row, so a row that showed a second visible text
        // beside it would not match.
        for (String row : new String[] { "Av. Winston Churchill 1020, Santo Domingo", "(809)555-1001", "reservas@napoli.example",
                "http://www.napoli.example", profile.getString(R.string.lbl_menu), profile.getString(R.string.lbl_coupons),
                profile.getString(R.string.lbl_facebook) })
            assertTrue(row + " in " + contacts, contacts.contains(row));

        // Reviews of users, then of critics (the critics' tab shows when the business has any).
        profile.findViewById(R.id.client_profile_reviews_toggleButton).performClick();
        // The wait asks for a plain ListView, because the info tab's ExpandableListView also
        // counts as a ListView.
        waitFor("the reviews", () -> tabContent(profile, ListView.class) != null && !(tabContent(profile, ListView.class) instanceof ExpandableListView));
        List<String> reviews = rows(tabContent(profile, ListView.class));
        // Users' reviews come in the server's order: the review of María Rodríguez first, then
        // that of Luis Gómez.
        assertEquals(reviews.toString(), 2, reviews.size());
        assertTrue(reviews.get(0), reviews.get(0).contains("Muy buena") && reviews.get(0).contains("María Rodríguez"));
        assertTrue(reviews.get(1), reviews.get(1).contains("La mejor pizza") && reviews.get(1).contains("Luis Gómez"));
        // The critics' toggle is visible because this business has a critic review.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.client_profile_bocao_toggleButton).getVisibility());
        profile.findViewById(R.id.client_profile_bocao_toggleButton).performClick();
        waitFor("the critics' reviews", () -> tabContent(profile, ListView.class) != null
                && rows(tabContent(profile, ListView.class)).toString().contains("Crítica: horno de leña"));
        // The critics' tab replaces the users' list, and it holds the single critic review.
        assertEquals(1, tabContent(profile, ListView.class).getAdapter().getCount());

        profile.findViewById(R.id.client_profile_business_toggleButton).performClick();
        List<String> business = rows(tabContent(profile, ExpandableListView.class));
        // The business tab shows an expandable list whose schedule row joins a label and a value.
        assertTrue(business.toString(), business.contains("Horario | Lunes a domingo, 11:00 AM - 11:00 PM"));

        profile.findViewById(R.id.client_gallery_toggleButton).performClick();
        waitFor("the gallery", () -> tabContent(profile, GridView.class) != null);
        GridView gallery = tabContent(profile, GridView.class);
        assertEquals(1, gallery.getAdapter().getCount());
        // The gallery's one cell is the first picture of a review, named in the pattern
        // id_index.jpg.
        assertEquals("http://images.example/reviews/5001_0.jpg", ((GalleryObject) gallery.getAdapter().getItem(0)).getSingleURL());
        // The gallery request is made for this business's neg_id.
        assertTrue(StubServer.lastRequest("GetGallery").contains("\"neg_id\":\"N1001\""));
    }

    @Test
    public void profileActionsAndRowsStartTheirScreens() {
        // The test signs in before the profile opens, so the actions below run as a signed-in
        // user.
        signedIn("ana@mail.example", "clave123");
        ClientProfileActivity profile = openNapoli();

        profile.findViewById(R.id.call_imageButton).performClick();
        // The call button dials the business's formatted phone number.
        assertEquals(Intent.ACTION_DIAL + " tel:(809)555-1001", target(nextStarted(profile)));
        profile.findViewById(R.id.location_imageButton).performClick();
        Intent map = nextStarted(profile);
        assertEquals(CleanActivity.class.getName(), target(map));
        // The map extra is a list of three strings: an empty first entry, the business name, and
        // the coordinates in the form lng:...&lat:....
        assertEquals(Arrays.asList("", "Pizzería Napoli", "lng:-69.9398&lat:18.4720"), map.getStringArrayListExtra(Constants.mapLatLongParam));
        tapRow(profile, "Av. Winston Churchill 1020, Santo Domingo");
        // The address row starts the map with the same three strings as the location button.
        assertEquals(map.getStringArrayListExtra(Constants.mapLatLongParam), nextStarted(profile).getStringArrayListExtra(Constants.mapLatLongParam));
        tapRow(profile, "(809)555-1001");
        assertEquals(Intent.ACTION_DIAL + " tel:(809)555-1001", target(nextStarted(profile)));

        tapRow(profile, "reservas@napoli.example");
        // The mail intent is wrapped under EXTRA_INTENT of the started intent, as
        // Intent.createChooser builds it.
        Intent mail = nextStarted(profile).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // For a mailto URI, the scheme-specific part is the address alone.
        assertEquals("reservas@napoli.example", mail.getData().getSchemeSpecificPart());
        assertEquals("About Pizzería Napoli", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        tapRow(profile, "http://www.napoli.example");
        assertEquals(Intent.ACTION_VIEW + " http://www.napoli.example", target(nextStarted(profile)));
        tapRow(profile, profile.getString(R.string.lbl_facebook));
        assertEquals(Intent.ACTION_VIEW + " http://facebook.example/napoli", target(nextStarted(profile)));
        tapRow(profile, profile.getString(R.string.lbl_coupons));
        Intent coupon = nextStarted(profile);
        assertEquals(CleanActivity.class.getName(), target(coupon));
        // The coupon page opens in CleanActivity under the OpenWebView extra, with couponParam set
        // to true.
        assertEquals("http://ads.listings.example/coupons/napoli.html", coupon.getStringExtra(Constants.OpenWebView));
        assertTrue(coupon.getBooleanExtra(Constants.couponParam, false));

        tapRow(profile, profile.getString(R.string.lbl_menu));
        Intent menu = nextStarted(profile);
        assertEquals(ClientMenuActivity.class.getName(), target(menu));
        // The menu screen gets both the menu id and the business's neg_id, under keys read from
        // string resources.
        assertEquals("M1001", menu.getStringExtra(profile.getString(R.string.menuIDParam)));
        assertEquals("N1001", menu.getStringExtra(profile.getString(R.string.request_neg_id)));

        // The category group opens; its category runs a search of that category.
        tapRow(profile, profile.getString(R.string.lbl_categorie));
        // The category row only exists in the adapter once the previous tap has expanded the
        // category group.
        tapRow(profile, "Restaurantes");
        Intent search = nextStarted(profile);
        assertEquals(ResultsActivity.class.getName(), target(search));
        SearchFilter filter = search.getParcelableExtra(SearchFilter.searchFilterParam);
        assertEquals("REST", filter.getCategoryCode());
        // An empty neg id and category code REST make this a search of the whole category, not of
        // this business.
        assertEquals("", filter.getNegId());
        ResultsActivity category = start(ResultsActivity.class, search);
        // A one-element array lets the lambda store the list it finds.
        ListView[] found = new ListView[1];
        waitFor("the category's businesses", () -> (found[0] = find(category.findViewById(R.id.results_container), ListView.class)) != null);
        // Only Client items with a non-null neg_id are counted, so other adapter entries are left
        // out; the category must list 15 businesses.
        int businesses = 0;
        for (int i = 0; i < found[0].getAdapter().getCount(); i++)
            if (found[0].getAdapter().getItem(i) instanceof Client && ((Client) found[0].getAdapter().getItem(i)).getNeg_id() != null) businesses++;
        assertEquals(15, businesses);

        profile.findViewById(R.id.profile_imageButton).performClick();
        Intent contact = nextStarted(profile);
        // The contact button asks to insert a contact holding the business name and its formatted
        // phone.
        assertEquals(Intent.ACTION_INSERT, contact.getAction());
        assertEquals("Pizzería Napoli", contact.getCharSequenceExtra(ContactsContract.Intents.Insert.NAME).toString());
        assertEquals("(809)555-1001", contact.getStringExtra(ContactsContract.Intents.Insert.PHONE));

        // Share: the app offers the apps that take text and sends the business's card to the one picked.
        ResolveInfo mailApp = new ResolveInfo();
        // The package manager shadow gets one app that answers ACTION_SEND with text/plain, so
        // that app fills the first cell of the share grid.
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "com.example.email";
        mailApp.activityInfo.name = "com.example.email.Compose";
        mailApp.activityInfo.applicationInfo = new ApplicationInfo();
        mailApp.activityInfo.applicationInfo.packageName = "com.example.email";
        shadowOf(profile.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), mailApp);
        // Share is an options-menu item, clicked through the shadow; the dialog it opens lists the
        // apps.
        shadowOf(profile).clickMenuItem(R.id.action_menu);
        GridView apps = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), GridView.class);
        // Cell 0 is tapped with a freshly built view, as the grid's own tap would do.
        apps.performItemClick(apps.getAdapter().getView(0, null, apps), 0, 0);
        Intent share = nextStarted(profile);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String card = String.valueOf(share.getCharSequenceExtra(Intent.EXTRA_TEXT));
        // The shared text is a card holding the business name and a "Phone:" line.
        assertTrue(card, card.contains("Pizzería Napoli") && card.contains("Phone: (809)555-1001"));
        // The share intent is aimed at the package of the picked app.
        assertEquals("com.example.email", share.getComponent().getPackageName());

        // A business with a video and an advertising page.
        ClientProfileActivity hotel = start(ClientProfileActivity.class, profileFromResults("hotel", "Hotel Mar Azul"));
        // The hotel's address marks its profile as loaded, as the Napoli address does in
        // openNapoli.
        waitFor("the hotel's profile", () -> texts(hotel).contains("Playa Bávaro, Punta Cana"));
        tapRow(hotel, hotel.getString(R.string.lbl_video));
        Intent video = nextStarted(hotel);
        assertEquals(CleanActivity.class.getName(), target(video));
        // The video and the advertising page both open in CleanActivity, their URLs under
        // OpenWebView.
        assertEquals("http://www.marazul.example/video.mp4", video.getStringExtra(Constants.OpenWebView));
        tapRow(hotel, hotel.getString(R.string.lbl_advertising));
        Intent ad = nextStarted(hotel);
        assertEquals(CleanActivity.class.getName(), target(ad));
        assertEquals("http://ads.listings.example/ads/marazul.html", ad.getStringExtra(Constants.OpenWebView));
        tapRow(hotel, hotel.getString(R.string.lbl_twitter));
        // The Twitter row opens the link with ACTION_VIEW, as the Facebook row does.
        assertEquals(Intent.ACTION_VIEW + " http://twitter.example/marazul", target(nextStarted(hotel)));
    }

    @Test
    public void aPhoneNumberTooShortToFormatIsShownAsItCame() throws Exception {
        // A four-digit number is too short to format, so Phone gives it back unchanged.
        JSONObject json = new JSONObject().put(JSONResultsDict.phone_number, "4567");
        assertEquals("4567", new Phone(json, RuntimeEnvironment.getApplication()).getPhoneNumber());
    }

    @Test
    public void menuRowShowsTheBusinessMenu() {
        ClientProfileActivity profile = openNapoli();
        // The menu row starts ClientMenuActivity, which the test starts from the recorded intent.
        tapRow(profile, profile.getString(R.string.lbl_menu));
        ClientMenuActivity menu = start(ClientMenuActivity.class, nextStarted(profile));
        waitFor("the menu", () -> texts(menu).contains("Pizzas"));
        // The menu is fetched with the menu id M1001 that the profile passed on.
        assertTrue(StubServer.lastRequest("GetMenuData"), StubServer.lastRequest("GetMenuData").contains("M1001"));
        // The schedule text is expected with a leading space and in upper case, exactly as the
        // menu header shows it.
        assertTrue(texts(menu).toString(), texts(menu).containsAll(Arrays.asList("Pizzería Napoli", " LUNES A DOMINGO 11:00 AM - 11:00 PM",
                menu.getString(R.string.default_Yes), "Pizzas", "Pastas")));
        ExpandableListView sections = menu.findViewById(R.id.clientmenu_expandableListView);
        // Only the first section is expanded, so the rows are the group rows plus that section's
        // items, 4 in all.
        sections.expandGroup(0);
        List<String> rows = rows(sections);
        assertTrue(rows.toString(), rows.contains("Margarita | RD$ 450 | Tomate, mozzarella y albahaca"));
        assertEquals(rows.toString(), 4, rows.size());
    }

    @Test
    public void writeAReviewWithTwoPicturesAfterSigningIn() {
        ClientProfileActivity profile = openNapoli();
        // Signed out: the review box leads to the login first.
        profile.findViewById(R.id.reviewer_editText).performClick();
        // The login is started for a result and carries the business as LOGIN_OBJECT.
        ShadowActivity.IntentForResult login = nextStartedForResult(profile);
        assertEquals("N1001", ((Client) login.intent.getParcelableExtra(Constants.LOGIN_OBJECT)).getNeg_id());
        signInThroughLogin(profile, login, "ana@mail.example", "clave123");

        // The same tap, now signed in, starts ClientComment directly.
        profile.findViewById(R.id.reviewer_editText).performClick();
        Intent write = nextStarted(profile);
        assertEquals(ClientComment.class.getName(), target(write));
        ClientComment comment = start(ClientComment.class, write);
        // The comment screen shows the business name and address passed on from the profile.
        assertTrue(texts(comment).containsAll(Arrays.asList("Pizzería Napoli", "Av. Winston Churchill 1020, Santo Domingo")));

        comment.findViewById(R.id.client_comment_image_1).performClick();
        ShadowActivity.IntentForResult pick = nextStartedForResult(comment);
        // The picture slot starts a gallery pick for a result; the picked picture is handed back
        // through receiveResult.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(comment).receiveResult(pick.intent, Activity.RESULT_OK, pickedPicture("content://media/external/images/media/71", Color.RED));
        // Filling the first slot makes the second slot visible.
        assertEquals(View.VISIBLE, comment.findViewById(R.id.client_comment_image_2).getVisibility());
        comment.findViewById(R.id.client_comment_image_2).performClick();
        pick = nextStartedForResult(comment);
        shadowOf(comment).receiveResult(pick.intent, Activity.RESULT_OK, pickedPicture("content://media/external/images/media/72", Color.BLUE));

        ((RatingBar) comment.findViewById(R.id.client_comment_rating_ratingBar)).setRating(4);
        ((EditText) comment.findViewById(R.id.client_comment_textview)).setText("Buena masa y atención rápida.");
        // Sending saves the review and uploads the two picked pictures.
        comment.findViewById(R.id.client_comment_send_button).performClick();
        // The test waits for both uploads before it reads the reviews, because the upload names
        // depend on the new review's id.
        waitFor("the two pictures", () -> JsonParser.parseString(StubServer.state("uploads")).getAsJsonArray().size() == 2);
        JsonObject review = null;
        // The new review is found by its body among all stored reviews.
        for (JsonElement e : JsonParser.parseString(StubServer.state("reviews")).getAsJsonArray())
            if (e.getAsJsonObject().get("body").getAsString().equals("Buena masa y atención rápida.")) review = e.getAsJsonObject();
        // The signed-in account's id is 1, so the review is stored under user 1.
        assertEquals("1", review.get("user").getAsString());
        assertEquals("N1001", review.get("neg").getAsString());
        assertEquals(4, review.get("rating").getAsInt());
        String id = review.get("id").getAsString();
        JsonArray uploads = JsonParser.parseString(StubServer.state("uploads")).getAsJsonArray();
        // Pictures are uploaded as reviewId_index.jpg in the order they were picked: a review with
        // id 12 gives 12_0.jpg, then 12_1.jpg.
        assertEquals(id + "_0.jpg", uploads.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(id + "_1.jpg", uploads.get(1).getAsJsonObject().get("name").getAsString());
        assertEquals(2, review.getAsJsonArray("pictures").size());

        // The new review heads the profile's reviews.
        profile.findViewById(R.id.client_profile_reviews_toggleButton).performClick();
        waitFor("the reviews", () -> tabContent(profile, ListView.class) != null && !(tabContent(profile, ListView.class) instanceof ExpandableListView));
        List<String> reviews = rows(tabContent(profile, ListView.class));
        // The two seeded reviews plus the new one make three, and the new one comes first.
        assertEquals(reviews.toString(), 3, reviews.size());
        assertTrue(reviews.get(0), reviews.get(0).contains("Buena masa y atención rápida.") && reviews.get(0).contains("Ana Pérez"));
    }

    @Test
    public void favouritesAndCheckInAskTheSignedOutUserToSignInFirst() {
        ClientProfileActivity profile = openNapoli();
        profile.findViewById(R.id.add_favorite_imageButton).performClick();
        // When signed out, the favourite button starts the login for a result.
        assertEquals(LoginActivity.class.getName(), target(nextStartedForResult(profile).intent));
        profile.findViewById(R.id.checking_imageButton).performClick();
        ShadowActivity.IntentForResult login = nextStartedForResult(profile);
        // Neither the directory call nor the check-in call may reach the server while signed out.
        assertFalse(received("ManageMyDirectory") || received("CheckIn"));
        // The sign-in goes through the second login request, the one started by check-in.
        signInThroughLogin(profile, login, "ana@mail.example", "clave123");

        profile.findViewById(R.id.add_favorite_imageButton).performClick();
        // After sign-in, the favourite tap stores the entry and confirms it with a toast.
        waitFor("the directory's message", () -> profile.getString(R.string.csid_label_cilent_profile_add_favorite).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject entry = null;
        // The directory entry is found by this business's neg_id.
        for (JsonElement e : JsonParser.parseString(StubServer.state("directory")).getAsJsonArray())
            if (e.getAsJsonObject().get("neg").getAsString().equals("N1001")) entry = e.getAsJsonObject();
        assertEquals("1", entry.get("user").getAsString());
        // The stored phone is split from (809)555-1001 into the code 809 and the number 5551001.
        assertEquals("809", entry.get("phoneCode").getAsString());
        assertEquals("5551001", entry.get("phoneNumber").getAsString());

        profile.findViewById(R.id.checking_imageButton).performClick();
        waitFor("the check-in", () -> StubServer.state("checkins").contains("N1001"));
        // Check-in is confirmed both by a stored check-in for N1001 and by the toast.
        waitFor("the check-in message", () -> profile.getString(R.string.cheking_dialog_header_message).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void galleryShowsAPictureWithItsReviewFromTheProfileAndAUsersPictures() {
        ClientProfileActivity profile = openNapoli();
        profile.findViewById(R.id.client_gallery_toggleButton).performClick();
        waitFor("the gallery", () -> tabContent(profile, GridView.class) != null);
        GridView pictures = tabContent(profile, GridView.class);
        // The first gallery cell is tapped and starts GalleryGrid for that picture.
        pictures.performItemClick(pictures.getAdapter().getView(0, null, pictures), 0, 0);
        Intent picture = nextStarted(profile);
        assertEquals(GalleryGrid.class.getName(), target(picture));
        GalleryGrid detail = start(GalleryGrid.class, picture);
        waitFor("the picture's review", () -> texts(detail).contains("La mejor pizza"));
        // Pending main-looper work is run so that any extra fetch would be recorded before the
        // counts below.
        ShadowLooper.idleMainLooper();
        // One review fetch, one gallery fetch, one fragment and one copy of the review text show
        // that opening a picture loads and shows its review once.
        assertEquals(1, JsonParser.parseString(StubServer.requests("getCustomerReviewData")).getAsJsonArray().size());
        assertEquals(1, JsonParser.parseString(StubServer.requests("GetGallery")).getAsJsonArray().size());
        assertEquals(1, detail.getSupportFragmentManager().getFragments().size());
        assertEquals(1, texts(detail).stream().filter("La mejor pizza"::equals).count());

        // A user's pictures: the grid of the pictures of her reviews, a picture opens it with its review.
        signedIn("ana@mail.example", "clave123");
        // The user's own profile offers a pictures button that opens GalleryGrid for that user.
        UserProfileActivity own = start(UserProfileActivity.class, new Intent());
        own.findViewById(R.id.userprofile_button_picture).performClick();
        Intent userPictures = nextStarted(own);
        assertEquals(GalleryGrid.class.getName(), target(userPictures));
        GalleryGrid grid = start(GalleryGrid.class, userPictures);
        waitFor("the user's pictures", () -> find(grid.findViewById(R.id.container), GridView.class) != null);
        // The gallery request for a user carries that user's id instead of a business neg_id.
        assertTrue(StubServer.lastRequest("GetGallery"), StubServer.lastRequest("GetGallery").contains("\"user_id\":\"1\""));
        GridView cells = find(grid.findViewById(R.id.container), GridView.class);
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < cells.getAdapter().getCount(); i++) urls.add(((GalleryObject) cells.getAdapter().getItem(i)).getSingleURL());
        // The user's pictures come in the order the server returns them, both pictures of one
        // review before the single picture of another.
        assertEquals(Arrays.asList("http://images.example/reviews/5006_0.jpg", "http://images.example/reviews/5006_1.jpg",
                "http://images.example/reviews/5003_0.jpg"), urls);
        // Tapping the third cell opens that picture with the text of its review.
        cells.performItemClick(cells.getAdapter().getView(2, null, cells), 2, 0);
        waitFor("the picture's review", () -> texts(grid).contains("Sabor de casa"));
    }

    @Test
    public void imageDetailPagesThroughThePicturesOfItsList() {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("http://images.example/reviews/5006_0.jpg",
                "http://images.example/reviews/5006_1.jpg", "http://images.example/reviews/5003_0.jpg"));
        // EXTRA_IMAGE 1 opens the second of the three pictures, so the counter reads "2 / 3".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageDetailActivity.class)
                .putStringArrayListExtra(Constants.imageArrayParam, urls).putExtra(ImageDetailActivity.EXTRA_IMAGE, 1);
        ImageDetailActivity pictures = start(ImageDetailActivity.class, intent);
        ViewPager pager = pictures.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(texts(pictures).toString(), texts(pictures).contains("2 / 3"));
        // The test waits until the picture on screen has been requested.
        waitFor("the picture", () -> received("5006_1.jpg"));
        // All three pages end up with a drawable. With three items and ViewPager's default
        // offscreen limit of one, page 1 keeps both neighbours built.
        waitFor("the pictures shown", () -> {
            int shown = 0;
            for (Fragment page : pictures.getSupportFragmentManager().getFragments())
                if (page instanceof ImageDetailFragment && ((ImageView) page.getView().findViewById(R.id.imageView)).getDrawable() != null) shown++;
            return shown == 3;
        });

        // Opened for a business profile: the clean header instead of the counter.
        ImageDetailActivity forProfile = start(ImageDetailActivity.class, new Intent(intent).putExtra(Constants.isClientProfileParam, true));
        // isClientProfileParam swaps the counter for the clean header.
        assertEquals(View.VISIBLE, forProfile.findViewById(R.id.clean_header_include).getVisibility());
        assertFalse(texts(forProfile).contains("2 / 3"));
    }

    @Test
    public void storedPicturesViewerShowsTheCardsAndDeletesOne() {
        signedIn("ana@mail.example", "clave123");
        Application app = RuntimeEnvironment.getApplication();
        // Two pictures of one colour each are saved under the names the card lists, so the pages
        // can be told apart by their first pixel.
        Bitmap front = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888), back = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        front.eraseColor(Color.RED);
        back.eraseColor(Color.BLUE);
        BitmapUtil.saveBitmapIntoProject("1_card_front", front, app);
        BitmapUtil.saveBitmapIntoProject("1_card_back", back, app);
        Card card = new Card();
        card.setId("1");
        // The card's value joins its picture names with a comma, front first.
        card.setCard("1_card_front,1_card_back");
        // The card is stored under id 1, the signed-in user's id, which is also the id findAllFrom
        // reads below.
        CardProvider.getIntance(app).store(card);

        Intent intent = new Intent(app, GalleryActivity.class)
                .putStringArrayListExtra(Constants.CARD_COLLECTION, new ArrayList<>(Arrays.asList("1_card_front", "1_card_back")))
                .putExtra(Constants.CURRENT_IMAGE, 1);
        GalleryActivity cards = start(GalleryActivity.class, intent);
        assertEquals(1, ((ViewPager) cards.findViewById(R.id.pager)).getCurrentItem());
        // gallery_caption holds {0} and {1}; on the second of two pictures both become 2.
        assertEquals(app.getString(R.string.gallery_caption).replace("{0}", "2").replace("{1}", "2"),
                ((TextView) cards.findViewById(R.id.csid_image_slideshow_text)).getText().toString());
        List<Integer> shown = new ArrayList<>();
        for (Fragment page : cards.getSupportFragmentManager().getFragments())
            shown.add(((BitmapDrawable) ((ImageView) page.getView().findViewById(R.id.cards_image)).getDrawable()).getBitmap().getPixel(0, 0));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(Color.RED, Color.BLUE)));

        cards.findViewById(R.id.delete_imageView).performClick();
        // Delete applies to the current page, the back, and needs the dialog confirmed.
        ShadowDialog.getLatestDialog().findViewById(ResourcesReference.CustomAlertDialogSubViews[2]).performClick();
        // Deleting removes the file, sets RESTART_CODE as the result, and rewrites the stored card
        // to the remaining name.
        assertFalse(app.getFileStreamPath("1_card_back").exists());
        assertEquals(Constants.RESTART_CODE, shadowOf(cards).getResultCode());
        assertEquals("1_card_front", CardProvider.getIntance(app).findAllFrom("1").get(0).getCards());
        // The viewer restarts itself with the shortened list of names.
        Intent again = nextStarted(cards);
        assertEquals(Arrays.asList("1_card_front"), again.getStringArrayListExtra(Constants.CARD_COLLECTION));

        GalleryActivity left = start(GalleryActivity.class, again);
        left.findViewById(R.id.csid_image_slideshow_close).performClick();
        // The close button finishes the viewer.
        assertTrue(left.isFinishing());
    }
}
