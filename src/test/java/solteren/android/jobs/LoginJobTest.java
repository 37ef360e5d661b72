/*
 * Drives the sign-in, registration, profile editing, password recovery and log-out screens end to
 * end against StubServer, and checks both the screen each step leads to and what the server
 * recorded. Each test starts activities through JobSupport.start, acts on views directly, then
 * waits with waitFor or nextStarted for background calls to come back. Assertions read request
 * bodies through body, server records through stored, and the latest result dialog through
 * dialogMessage. The private steps at the end build the shared inputs: loginIntent reproduces how
 * BaseActivity.goToLogin launches the login, signIn fills and submits it, fillRegisterForm and
 * checkInterest fill the registration form, and png makes an image for the gallery pick.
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
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.LorleMex.customs.CustomAlertDialog;
import com.LorleMex.enums.GridActions;
import com.LorleMex.environment.Constants;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.environment.JSONParamsDict;
import com.LorleMex.environment.ResourcesReference;
import com.LorleMex.objects.City;
import com.LorleMex.objects.GridItem;
import com.LorleMex.utilities.SaveService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.askerov.dynamicgrid.DynamicGridView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import solteren.android.BaseActivity;
import solteren.android.R;
import solteren.android.features.community.UserProfileActivity;
import solteren.android.features.home.HomeActivity;
import solteren.android.features.login.LoginActivity;
import solteren.android.features.login.LoginSplashActivity;
import solteren.android.features.login.RecoverPasswordActivity;
import solteren.android.features.login.RegisterActivity;
import stubserver.StubServer;

/** Sign in (email and Facebook), register, edit the profile, recover the password, log out. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest extends JobSupport {

    @Test
    public void emailSignInFromTheHomeGridSavesTheUserAnswersLogedInAndOpensTheProfile() {
        HomeActivity home = start(HomeActivity.class, new Intent());
        tapGrid(home, GridActions.LOGIN);
        // The home grid starts the login for a result. The request code is checked to be
        // LOGIN_REQUEST, and the login later sets LOGED_IN as its result code.
        ShadowActivity.IntentForResult asked = nextStartedForResult(home);
        assertEquals(LoginActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(Constants.LOGIN_REQUEST, asked.requestCode);

        // The login runs from the very intent the grid sent, so it sees the same extras.
        LoginActivity login = signIn(asked.intent, "ana@mail.example", "clave123");
        Intent profile = nextStarted(login);
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        // On success the login finishes with LOGED_IN as its result and opens the profile as a
        // separate screen.
        assertTrue(login.isFinishing());
        assertEquals(Constants.LOGED_IN, shadowOf(login).getResultCode());
        // The saved email is read through a new SaveService, so it comes from what the app stored,
        // not from the form's fields.
        assertEquals("1", EnvironmentObjects.currentUser.getUserid());
        assertEquals("ana@mail.example", new SaveService(login).readLastStateUser().getEmail());
        // The password is checked in the ValidateUser request body exactly as it was sent.
        assertEquals("clave123", body("ValidateUser").get(JSONParamsDict.user_password).getAsString());
    }

    @Test
    public void aProfilePictureThatCannotBeFetchedStillSignsIn() {
        LoginActivity login = signIn(loginIntent(), "rosa@mail.example", "clave321");
        // Only the outcome is checked: even with this account, the profile still opens, the result
        // is LOGED_IN and user 4 becomes current.
        assertEquals(UserProfileActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals(Constants.LOGED_IN, shadowOf(login).getResultCode());
        assertEquals("4", EnvironmentObjects.currentUser.getUserid());
    }

    @Test
    public void theServersRefusalOfAWrongPasswordIsShown() {
        LoginActivity login = signIn(loginIntent(), "ana@mail.example", "wrong-one");
        // The refusal shows as a CustomAlertDialog. Its message view is found through
        // ResourcesReference.CustomAlertDialogSubViews[1].
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog() instanceof CustomAlertDialog);
        Dialog alert = ShadowDialog.getLatestDialog();
        String message = ((TextView) alert.findViewById(ResourcesReference.CustomAlertDialogSubViews[1])).getText().toString();
        // Either the English or the Spanish wording of the message is accepted.
        assertTrue(message, message.equals("Wrong password") || message.equals("Contraseña incorrecta"));
        // After a refusal the login stays open and no user counts as logged in.
        assertFalse(login.isFinishing());
        assertFalse(BaseActivity.isUserLogged());
    }

    @Test
    public void emptyAndMalformedFieldsAreCaughtBeforeAnythingIsSent() {
        LoginActivity login = start(LoginActivity.class, loginIntent());
        EditText email = login.findViewById(R.id.login_email), password = login.findViewById(R.id.login_password);
        // The email has no '@' and the password is left empty, so the tap must mark both fields
        // with an error.
        email.setText("ana.mail.example");
        login.findViewById(R.id.sign_in_button).performClick();
        assertNotNull(email.getError());
        assertNotNull(password.getError());

        RegisterActivity register = start(RegisterActivity.class, new Intent());
        fillRegisterForm(register, "Eva", "Soto", "eva@mail.example", "secreto1", "3/25/1990");
        ((EditText) register.findViewById(R.id.register_pwd_confirm)).setText("secreto2");
        // action_menu is the form's send action. Only the confirmation differs from the password,
        // and the expected text is the app's own password string resource.
        register.onOptionsItemSelected(new RoboMenuItem(R.id.action_menu));
        assertEquals(register.getString(R.string.textview_registerdialog_password), dialogMessage());

        // GetCities is awaited first, so the check below runs after the register screen's own
        // request has reached the server. Neither ValidateUser nor RegisterUser may appear.
        waitFor("the cities", () -> received("GetCities"));
        assertFalse(received("ValidateUser") || received("RegisterUser"));
    }

    @Test
    public void facebookSignInRegistersANewAccountAndSignsInAKnownOne() {
        HomeActivity home = start(HomeActivity.class, new Intent());
        tapGrid(home, GridActions.LOGIN);
        LoginActivity login = start(LoginActivity.class, nextStarted(home));
        login.findViewById(R.id.authButton).performClick();
        // A first Facebook sign-in registers a new account, then opens the profile with LOGED_IN
        // as the result.
        assertEquals(UserProfileActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals(Constants.LOGED_IN, shadowOf(login).getResultCode());
        // The new account is checked by its server record: its last name, its birthday in
        // MM/dd/yyyy form and its facebook flag, and its id must become the current user's.
        JsonObject user = stored("users", "email", "ana.rivera@example.com");
        assertEquals("Rivera", user.get("last").getAsString());
        assertEquals("05/17/1990", user.get("birthday").getAsString());
        assertTrue(user.get("facebook").getAsBoolean());
        assertEquals(user.get("id").getAsString(), EnvironmentObjects.currentUser.getUserid());
        // The profile picture is requested by the path with the Facebook id and uploaded as
        // FBimage.jpg. Both the upload record and the picture request are checked.
        waitFor("the Facebook picture upload", () -> StubServer.state("uploads").contains("FBimage.jpg"));
        assertTrue(StubServer.requests("picture").contains("/100000000000001/picture"));

        // Again from the splash's first-run screen: the account is known now, so it is updated.
        LoginSplashActivity splash = start(LoginSplashActivity.class, nextStarted(start(LoginSplashActivity.class, new Intent())));
        // This splash is the screen the first splash started, built from that intent. Its Facebook
        // button now leads straight to home.
        splash.findViewById(R.id.splash_login_facebook_authButton).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        // The known account is updated under its existing id, and RegisterUser still holds exactly
        // one request, the one from the first sign-in.
        assertEquals(user.get("id").getAsString(), body("UpdateUser").get(JSONParamsDict.user_id).getAsString());
        assertEquals(1, JsonParser.parseString(StubServer.requests("RegisterUser")).getAsJsonArray().size());
    }

    @Test
    public void registerFromTheHomeGridFillsTheCitiesSendsTheFormAndLeadsToTheProfile() {
        HomeActivity home = start(HomeActivity.class, new Intent());
        tapGrid(home, GridActions.REGISTER);
        Intent asked = nextStarted(home);
        assertEquals(RegisterActivity.class.getName(), asked.getComponent().getClassName());
        // Without the EDIT_USER extra the form is a new registration, not a profile edit.
        assertFalse(asked.hasExtra(Constants.EDIT_USER));

        // Built with a controller rather than start, so the form can be paused and resumed below.
        ActivityController<RegisterActivity> form = Robolectric.buildActivity(RegisterActivity.class, asked).setup();
        RegisterActivity register = form.get();
        fillRegisterForm(register, "Eva", "Soto", "eva@mail.example", "secreto1", "3/25/1990");
        // Female is picked, and the form pauses (as for the photo picker) before it is sent.
        register.findViewById(R.id.add_information_tabbuttons_famale_toggleButton).performClick();
        form.pause().resume();
        register.onOptionsItemSelected(new RoboMenuItem(R.id.action_menu));
        // Both parts are needed: RegisterUser must have arrived, and dialogMessage is "" until the
        // result dialog is showing.
        waitFor("the result dialog", () -> received("RegisterUser") && dialogMessage().length() > 0);
        assertTrue(dialogMessage(), dialogMessage().contains("Eva"));

        JsonObject user = stored("users", "email", "eva@mail.example");
        // The record shows how the form was sent. The birthday typed as 3/25/1990 is stored
        // zero-padded as 03/25/1990, La Romana is stored as LRM, and the female toggle as Female.
        assertEquals("03/25/1990", user.get("birthday").getAsString());
        assertEquals("LRM", user.get("city").getAsString());
        assertEquals("secreto1", user.get("password").getAsString());
        assertEquals("Movies", user.get("interests").getAsString());
        assertEquals("Female", user.get("sex").getAsString());

        // The result dialog's button leads on to the profile.
        ShadowDialog.getLatestDialog().findViewById(R.id.registerdialog_button).performClick();
        assertEquals(UserProfileActivity.class.getName(), nextStarted(register).getComponent().getClassName());

        // The login screen's own button leads to the same form.
        LoginActivity login = start(LoginActivity.class, loginIntent());
        login.findViewById(R.id.gotoregister_button).performClick();
        assertEquals(RegisterActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void editProfileUpdatesTheUserRefreshesTheSavedOneAndUploadsThePhoto() throws Exception {
        LoginActivity login = signIn(loginIntent(), "ana@mail.example", "clave123");
        UserProfileActivity profile = start(UserProfileActivity.class, nextStarted(login));
        // On the profile, action_menu opens the form with an EDIT_USER extra, so the same
        // RegisterActivity works as an editor.
        profile.onOptionsItemSelected(new RoboMenuItem(R.id.action_menu));
        Intent asked = nextStarted(profile);
        assertTrue(asked.hasExtra(Constants.EDIT_USER));

        RegisterActivity edit = start(RegisterActivity.class, asked);
        Spinner city = edit.findViewById(R.id.register_city_spinner);
        waitFor("the cities", () -> city.getAdapter() != null && city.getAdapter().getCount() > 0);
        // Once the cities have loaded, the saved birthday shows unpadded as 3/15/1990, while the
        // server record below keeps 03/15/1990.
        assertEquals("3/15/1990", ((EditText) edit.findViewById(R.id.register_birthdate_editText)).getText().toString());
        ((EditText) edit.findViewById(R.id.register_lastname)).setText("Pérez Soto");
        ((EditText) edit.findViewById(R.id.register_pwd)).setText("clave123");
        ((EditText) edit.findViewById(R.id.register_pwd_confirm)).setText("clave123");
        // checkInterest clears every other box, so Travel is the only interest sent.
        checkInterest(edit, "Travel");
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_menu));
        waitFor("the result dialog", () -> received("UpdateUser") && dialogMessage().length() > 0);

        // The edit is checked in three places: the server record for id 1, the in-memory current
        // user and the user stored by SaveService.
        JsonObject user = stored("users", "id", "1");
        assertEquals("Pérez Soto", user.get("last").getAsString());
        assertEquals("03/15/1990", user.get("birthday").getAsString());
        assertEquals("Travel", user.get("interests").getAsString());
        assertEquals("Pérez Soto", EnvironmentObjects.currentUser.getLastname());
        assertEquals("Pérez Soto", new SaveService(edit).readLastStateUser().getLastname());
        ShadowDialog.getLatestDialog().findViewById(R.id.registerdialog_button).performClick();
        assertEquals(UserProfileActivity.class.getName(), nextStarted(edit).getComponent().getClassName());

        // The photo: picked from the gallery, uploaded as the signed-in user's profile picture.
        RegisterActivity photo = start(RegisterActivity.class, asked);
        photo.findViewById(R.id.register_userimage_imageview).performClick();
        // Tapping the image starts a picker for a result. Its request intent is needed to deliver
        // the result back.
        ShadowActivity.IntentForResult pick = nextStartedForResult(photo);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        byte[] png = png();
        // The content resolver serves the PNG bytes for the picked URI, so the form reads the
        // image as it would from the gallery.
        shadowOf(photo.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png));
        // receiveResult finds the request code through the picker's intent and calls
        // onActivityResult with RESULT_OK and the picked URI.
        shadowOf(photo).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        waitFor("the upload", () -> StubServer.state("uploads").contains("userProfileComunity.jpg"));
        JsonObject upload = stored("uploads", "user", "1");
        // The upload is stored for user 1 with the PROFILE type, and the user's image becomes the
        // uploaded file's address.
        assertEquals(Constants.PROFILE, upload.get("type").getAsString());
        assertEquals("http://images.example/users/1/userProfileComunity.jpg", stored("users", "id", "1").get("image").getAsString());
    }

    @Test
    public void recoverPasswordShowsTheServersMessageOnEachSend() {
        LoginActivity login = start(LoginActivity.class, loginIntent());
        login.findViewById(R.id.login_recoverpassbutton).performClick();
        RecoverPasswordActivity recover = start(RecoverPasswordActivity.class, nextStarted(login));
        ((EditText) recover.findViewById(R.id.recoverpwd_email_editText)).setText("nadie@mail.example");
        recover.findViewById(R.id.recoverpwd_send_button).performClick();
        // dialogMessage reads only a showing dialog, so the first answer is dismissed before the
        // second send, and the second wait cannot be satisfied by the old dialog.
        waitFor("the first answer", () -> dialogMessage().contains("nadie@mail.example"));
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) recover.findViewById(R.id.recoverpwd_email_editText)).setText("luis@mail.example");
        recover.findViewById(R.id.recoverpwd_send_button).performClick();
        waitFor("the second answer", () -> dialogMessage().contains("luis@mail.example"));
        // The server's passwordMails state must hold the second address. The result dialog's
        // button then leads home.
        assertTrue(StubServer.state("passwordMails").contains("luis@mail.example"));
        ShadowDialog.getLatestDialog().findViewById(R.id.registerdialog_button).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted(recover).getComponent().getClassName());
    }

    @Test
    public void logOutFromTheHomeGridForgetsTheSavedUser() {
        signIn(loginIntent(), "luis@mail.example", "clave456");
        // signIn returns right after the tap, so the test waits for isUserLogged before opening
        // home.
        waitFor("the sign-in", BaseActivity::isUserLogged);
        HomeActivity home = start(HomeActivity.class, new Intent());
        assertEquals("luis@mail.example", new SaveService(home).readLastStateUser().getEmail());
        // While a user is signed in, the LOGIN grid item shows a question. Clicking its
        // CustomAlertDialogSubViews[2] view logs out, and a new SaveService then reads no saved
        // user.
        tapGrid(home, GridActions.LOGIN);
        Dialog question = ShadowDialog.getLatestDialog();
        question.findViewById(ResourcesReference.CustomAlertDialogSubViews[2]).performClick();
        assertFalse(BaseActivity.isUserLogged());
        assertNull(new SaveService(home).readLastStateUser());
    }

    // ---------------------------------------------------------------- steps

    /** The intent BaseActivity.goToLogin starts the login with. */
    private static Intent loginIntent() {
        // A throwaway home screen serves only as the caller of goToLogin. The null and 0 arguments
        // are passed as they stand.
        HomeActivity home = start(HomeActivity.class, new Intent());
        BaseActivity.goToLogin(home, null, 0);
        return nextStartedForResult(home).intent;
    }

    /** The next screen the activity started for a result, with its request code. */
    private static ShadowActivity.IntentForResult nextStartedForResult(Activity activity) {
        // nextStarted also removes the entry from the plain started-activity queue, so a later
        // nextStarted on the same activity will not return this screen again.
        nextStarted(activity);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private static LoginActivity signIn(Intent loginIntent, String email, String password) {
        // Returns right after the tap, so callers wait for the outcome themselves.
        LoginActivity login = start(LoginActivity.class, loginIntent);
        ((EditText) login.findViewById(R.id.login_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.sign_in_button).performClick();
        return login;
    }

    /** Taps the home grid's item of the action. */
    private static void tapGrid(HomeActivity home, GridActions action) {
        DynamicGridView grid = home.findViewById(R.id.home_custom_dynamicgrid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((GridItem) grid.getAdapter().getItem(i)).getAction() == action) {
                // The matching item is clicked by position with a null view. A grid without that
                // action fails the test.
                grid.performItemClick(null, i, grid.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no grid item for " + action);
    }

    /** The register form filled in, with La Romana as the city and Movies as the interest. */
    private static void fillRegisterForm(RegisterActivity register, String first, String last, String email,
            String password, String birthday) {
        Spinner city = register.findViewById(R.id.register_city_spinner);
        // The cities come from the server, so the spinner is awaited until it has items. The last
        // city named La Romana is selected, and the selection is left alone if none has that name.
        waitFor("the cities", () -> city.getAdapter() != null && city.getAdapter().getCount() > 0);
        for (int i = 0; i < city.getAdapter().getCount(); i++) {
            if (((City) city.getAdapter().getItem(i)).getName().equals("La Romana")) city.setSelection(i);
        }
        ((EditText) register.findViewById(R.id.register_firstname)).setText(first);
        ((EditText) register.findViewById(R.id.register_lastname)).setText(last);
        ((EditText) register.findViewById(R.id.register_email)).setText(email);
        ((EditText) register.findViewById(R.id.register_pwd)).setText(password);
        ((EditText) register.findViewById(R.id.register_pwd_confirm)).setText(password);
        ((EditText) register.findViewById(R.id.register_birthdate_editText)).setText(birthday);
        checkInterest(register, "Movies");
        ((CheckBox) register.findViewById(R.id.register_acceptconditions_checkBox)).setChecked(true);
    }

    /** Checks the interest box with the label, and only that one. */
    private static void checkInterest(RegisterActivity register, String label) {
        TableLayout interests = register.findViewById(R.id.register_interest_tablelayout);
        for (int i = 0; i < interests.getChildCount(); i++) {
            TableRow row = (TableRow) interests.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                View box = row.getChildAt(j);
                // Every box is set, checked only on an exact label match, so any box checked
                // earlier is cleared.
                if (box instanceof CheckBox) ((CheckBox) box).setChecked(((CheckBox) box).getText().toString().equals(label));
            }
        }
    }

    /** The text of the result dialog shown last ("" when there is none). */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns "" when the latest dialog is missing, not showing or has no
        // registerdialog_textView, so waitFor can poll it safely before any dialog exists.
        TextView text = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.registerdialog_textView);
        return text == null ? "" : text.getText().toString();
    }

    /** The last request body the server received for the method. */
    private static JsonObject body(String method) {
        // The last request is parsed as a single JSON object, so a body that is not an object
        // throws.
        return JsonParser.parseString(StubServer.lastRequest(method)).getAsJsonObject();
    }

    /** The stored record of the server's collection whose field has the value. */
    private static JsonObject stored(String collection, String field, String value) {
        // Records without the field are skipped, and the first match in array order is returned.
        // No match fails with the collection, field and value.
        for (JsonElement e : JsonParser.parseString(StubServer.state(collection)).getAsJsonArray()) {
            if (e.getAsJsonObject().has(field) && e.getAsJsonObject().get(field).getAsString().equals(value)) return e.getAsJsonObject();
        }
        throw new AssertionError("no " + collection + " record with " + field + "=" + value);
    }

    private static byte[] png() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 64 by 64 RGB image, all black because nothing is drawn on it, encoded as PNG bytes.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

}
