/*
 * Shows an email/password sign-in form with buttons for registration and password recovery, plus a
 * Facebook login button. Email sign-in checks both fields locally and then hands them to a
 * LoginTask that reports back to this activity as its delegate. Facebook sign-in goes through the
 * CallbackManager created in onCreate: onActivityResult forwards results to it, it calls
 * onSuccess, and onSuccess asks the Graph API for profile fields whose JSON reaches
 * validateFacebookInfo. Any existing Facebook session is logged out each time the screen is
 * created, and a user who is already logged in is sent to the profile screen.
 */
package solteren.android.features.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.app.NavUtils;

import com.LorleMex.enums.BannerSections;
import com.LorleMex.environment.Constants;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.environment.ResourcesReference;
import com.LorleMex.tasks.LoginTask;
import com.LorleMex.utilities.Utils;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.ConnectionResult;

import java.util.Arrays;

import org.json.JSONObject;

import solteren.android.BaseActivity;
import solteren.android.R;
import solteren.android.features.community.UserProfileActivity;

/**
 * Activity which displays a login screen to the user, offering registration as
 * well.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,
		TextView.OnEditorActionListener, FacebookCallback<LoginResult>,
		GraphRequest.GraphJSONObjectCallback {

	// UI references.
	private EditText mEmailView;
	private TextView mLoginStatusMessageView;
	private EditText mPasswordView;
	/**
	 * Must exist before the login button registers with it in onCreate, and it receives the
	 * forwarded activity results.
	 */
	private CallbackManager mCallbackManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCallbackManager = CallbackManager.Factory.create();
		// Set up the login form.
		setContentView(R.layout.activity_login);

		// Check current info
		if (isUserLogged()) {
			// The null argument stands for no clicked view; onCreate does not return here, so the
			// form is still built after this call.
			gotoUserProfileClick(null);
		}

		// With the FIRST_LOAD extra the screen shows the alternate welcome text and hides the
		// Facebook button.
		if (getIntent().hasExtra("FIRST_LOAD")) {
			((TextView) findViewById(R.id.login_welcome_textView))
					.setText(R.string.textview_singinoption_welcome2);
			findViewById(R.id.authButton).setVisibility(View.GONE);

			TableRow.LayoutParams tableRowLayoutParam = new TableRow.LayoutParams(
					TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 1f);
			tableRowLayoutParam.setMargins(10, 250, 10, 10);

		}

		// Set the result to success
		setResult(RESULT_OK, null);

		mEmailView = (EditText) findViewById(R.id.login_email);
		mPasswordView = (EditText) findViewById(R.id.login_password);
		// Pressing the keyboard action key in the password field runs onEditorAction, which can
		// start a login without the button.
		mPasswordView.setOnEditorActionListener(this);

		mLoginStatusMessageView = (TextView) findViewById(R.id.login_status_message);
		findViewById(R.id.sign_in_button).setOnClickListener(this);
		findViewById(R.id.gotoregister_button).setOnClickListener(this);
		findViewById(R.id.login_recoverpassbutton).setOnClickListener(this);

		// Logs out any active Facebook session so the button starts signed out; the profile is
		// cleared either way.
		if (Profile.getCurrentProfile() != null) {
			LoginManager.getInstance().logOut();

		}
		Profile.setCurrentProfile(null);

		LoginButton loginButton = (LoginButton) findViewById(R.id.authButton);
		loginButton.registerCallback(mCallbackManager, this);
		// These permissions cover the email and birthday fields requested in onSuccess.
		loginButton.setReadPermissions(Arrays.asList("email", "user_birthday"));
		setRibbonMenu();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set on every resume, so the section is restored when the user comes back from another
		// screen.
		EnvironmentObjects.currentSection = BannerSections.LOGIN.toString();
	}

	// Activity Methods
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results with any other code are not passed to the Facebook callback manager.
		if (resultCode == RESULT_OK) {
			mCallbackManager.onActivityResult(requestCode, resultCode, data);
		}
	}

	// End Activity Methods

	// Default Methods
	@Override
	public String getAnalyticsTag() {
		return null;
	}

	@Override
	protected void loginIn() {

	}

	@Override
	protected void loginOut() {

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home item navigates up to the parent; every other item is still reported as
		// handled.
		switch (item.getItemId()) {

		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			return true;
		}

		return true;
	}

	/**
	 * Both fields are always checked, so both can show errors at once. The email check runs
	 * second, so when both fail the email field gets the focus. Example: an empty email and the
	 * password "abc" set the required error on email, the invalid error on password, and focus
	 * email.
	 */
	public void attemptLogin() {
		if (mEmailView != null && mPasswordView != null) {
			// Reset errors.
			mEmailView.setError(null);
			mPasswordView.setError(null);

			// Store values at the time of the login attempt.
			String email = "";
			String password = "";

			if (mEmailView != null && mEmailView.getText() != null) {
				email = mEmailView.getText().toString();
			}

			if (mPasswordView != null && mPasswordView.getText() != null) {
				password = mPasswordView.getText().toString();
			}

			boolean cancel = false;
			View focusView = null;

			// Check for a valid password, if the user entered one.
			if (TextUtils.isEmpty(password)) {
				mPasswordView.setError(Utils.getSpannableString(getString(R.string.error_field_required_pwd)));
				focusView = mPasswordView;
				cancel = true;
			} else if (password.length() < 4) {
				// Only length is checked: "abc" is rejected and "abcd" passes.
				mPasswordView.setError(Utils
						.getSpannableString(getString(R.string.error_invalid_password)));
				focusView = mPasswordView;
				cancel = true;
			}

			// Check for a valid email address.
			if (TextUtils.isEmpty(email)) {
				mEmailView.setError(Utils.getSpannableString(getString(R.string.error_field_required_usr)));
				focusView = mEmailView;
				cancel = true;
			} else if (!email.contains("@")) {
				// Only an '@' is required, so "a@" passes this check.
				mEmailView.setError(Utils.getSpannableString(getString(R.string.error_invalid_email)));
				focusView = mEmailView;
				cancel = true;
			}

			if (cancel) {
				// There was an error; don't attempt login and focus the first
				// form field with an error.
				focusView.requestFocus();
			} else {

				mLoginStatusMessageView.setText(R.string.login_progress_signing_in);

				LoginTask mAuthTask = new LoginTask(
						this, 
						false, 
						webServicesHandler, 
						saveService, 
						R.layout.loading_dialog_layout, 
						ResourcesReference.CustomLoadingDialogSubViews, 
						R.layout.main_alert_dialog_layout, 
						R.drawable.csid_salud_button_dialog_shape, 
						ResourcesReference.CustomAlertDialogSubViews);

				// Both delegate hooks point back to this activity, which receives the task's
				// outcome.
				mAuthTask.delegate = this;
				mAuthTask.delegateDependent = this;
				// Arguments are passed in the order email, then password.
				mAuthTask.execute(email, password);
			}
		}
	}

	@Override
	public void onClick(View v) {

		// The sign-in path starts the login and then calls checkPhoneUsers with the
		// LOGIN_RETURN_METHOD extra, or 0 when it is absent. The other two buttons open their
		// screens only when data is available.
		if (v.getId() == R.id.sign_in_button) {
			if (isNetworkDataAvailable(this)) {
				attemptLogin();
				if (getIntent().hasExtra("LOGIN_RETURN_METHOD")) {
					checkPhoneUsers(getIntent().getIntExtra(
							"LOGIN_RETURN_METHOD", 0));
				} else {
					checkPhoneUsers(0);
				}
			} else {
				showNoDataErrorMessageToast(this);
			}
		} else if (v.getId() == R.id.gotoregister_button) {
			if (isNetworkDataAvailable(this)) {
				startActivity(new Intent(this, RegisterActivity.class));
			} else {
				showNoDataErrorMessageToast(this);
			}
		} else if (v.getId() == R.id.login_recoverpassbutton) {
			if (isNetworkDataAvailable(this)) {
				startActivity(new Intent(this, RecoverPasswordActivity.class));
			} else {
				showNoDataErrorMessageToast(this);
			}
		}
	}

	@Override
	public void onConnected(Bundle arg0) {

	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {

	}

	@Override
	public void onDisconnected() {

	}

	// Delegates or Interfaces Methods
	@Override
	public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
		// Either the custom login action id or IME_NULL, sent for a hardware Enter key, starts a
		// login. Other actions fall through to the default handling.
		if (id == R.id.login || id == EditorInfo.IME_NULL) {
			attemptLogin();
			return true;
		}
		return false;
	}

	// Facebook Methods
	@Override
	public void onSuccess(LoginResult loginResult) {
		// The me request runs asynchronously and calls onCompleted on this activity with the user
		// JSON.
		if (AccessToken.getCurrentAccessToken() != null) {
			GraphRequest request = GraphRequest.newMeRequest(
					AccessToken.getCurrentAccessToken(), this);
			Bundle parameters = new Bundle();
			parameters.putString("fields",
					"id,email,first_name,last_name,birthday,gender");
			request.setParameters(parameters);
			request.executeAsync();
		}
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onError(FacebookException e) {
		showErrorMessageToast(getResources().getString(R.string.no_facebook_error), this);
	}

	@Override
	public void onCompleted(JSONObject user, GraphResponse response) {
		// Passes false here, while the splash screen passes true for the same call.
		validateFacebookInfo(user, false);
	}

	// End Facebook Methods

	// End Delegates or Interfaces Methods

	@Override
	public void checkPhoneUsers(int accion) {
		// Does nothing when no user is logged in.
		if (isUserLogged()) {
			// With CHECKING_ACTION this screen finishes before the profile opens. Any other value
			// leaves it on the back stack.
			if (accion == Constants.CHECKING_ACTION) {
				finish();
			}

			Intent intent = new Intent(this, UserProfileActivity.class);
			startActivity(intent);
		}
	}
}
