/*
 * Runs the splash screen and, on creation, starts background loads: the dynamic grid, home ads and
 * home menu through GridItemTask, the banner config through BannerConfigTask, and device
 * registration through AsyncToolTask when the stored device status is false. The task callbacks
 * (handlerResult and processFinish) add to the shared fileSize counter. A worker thread polls that
 * counter to fill a progress dialog and opens home once it reaches 100. On the first run, tracked
 * by the FIRST_RUN preference, the screen offers a language switch and a Facebook login button.
 * Later runs swap in a second splash layout and open home after the progress bar, through a
 * one-second timer, or when the logo is tapped.
 */
package solteren.android.features.login;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.LorleMex.environment.Constants;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.objects.Device;
import com.LorleMex.objects.GridItem;
import com.LorleMex.tasks.AsyncToolTask;
import com.LorleMex.tasks.interfaces.IAsyncToolTask;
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
import com.task.BannerConfigTask;
import com.task.GridItemTask;
import com.utilities.GenericTool;
import com.utilities.IResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.json.JSONObject;

import solteren.android.BaseActivity;
import solteren.android.R;
import solteren.android.features.home.HomeActivity;

/**
 * Activity which shows the splash
 */
public class LoginSplashActivity extends BaseActivity implements View.OnClickListener, FacebookCallback<LoginResult>, IResults, GraphRequest.GraphJSONObjectCallback, IAsyncToolTask {

    private CallbackManager mCallbackManager;

    private int call = 0;
    /**
     * Copy of fileSize taken by the worker thread each second; the polling loop ends once it is at
     * least 100.
     */
    private int progressBarStatus = 0;
    /**
     * Created with the activity on the main thread, so the progress updates posted to it run
     * there.
     */
    private Handler progressBarbHandler = new Handler();
    /**
     * Progress percentage built up by the callbacks. Example: three handled grid or home results
     * add 90 and the device step adds 10, giving 100.
     */
    private int fileSize = 0;
    /**
     * Runs the homeTimer runnables. removeCallbacksAndMessages(null) cancels any timer that is
     * still pending.
     */
    Handler handler = new Handler();
    /**
     * Set on the main thread by a logo tap and read by the worker thread, so it is volatile and
     * the worker does not open home a second time.
     */
    private volatile boolean homeOpenedByClick = false;

    /**
     * Request code for HomeActivity. Any result returned with it finishes this activity.
     */
    private static final int REQUEST_EXIT = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mCallbackManager = CallbackManager.Factory.create();
        setupActionBar();
        // Loaded once and kept globally, because callTask reads its status just below.
        if (EnvironmentObjects.device == null) {
            EnvironmentObjects.device = Device.GetDeviceInfo(this);
        }

        // Runs before the EXIT check, so the background requests start even when the activity
        // finishes right away.
        callTask();

        // With EXIT set to true the activity closes without inflating any layout.
        if (getIntent().hasExtra("EXIT") && getIntent().getBooleanExtra("EXIT", false)) {
            finish();
        } else {
            // Set the view
            setContentView(R.layout.activity_login_splash);
            setLogo((ImageView) findViewById(R.id.login_splash_logo));
            setButtonText();
            HandleFirstLoad();
        }
    }

    private void callTask() {
        loadGridItem();
        getHomeItemFromAServer(saveService.readLastStateHomeAds(), R.string.home_ads_action_type, Constants.HOMEADS);
        getHomeItemFromAServer(saveService.readLastStateHomeMenu(), R.string.home_menu_action_type, Constants.HOME_MENU);
        getBannerConfigFromAServer(saveService.readLastStateBannerConfig());
        // An unregistered device starts the registration task, whose processFinish adds 10. A
        // registered device adds the same 10 here at once, so the total can still reach 100.
        if (EnvironmentObjects.device.isStatus() == false) {
            AsyncToolTask mAuthTask = new AsyncToolTask(this, false, 0, null);
            mAuthTask.delegate = this;
            mAuthTask.execute();
        } else {
            fileSize = fileSize + 10;
        }
    }

    public void loadGridItem() {
        try {
            ArrayList<GridItem> oldItems = saveService.readLastStateDynamicGrid();
            // Cached items make the request ask for version "0"; a null or empty cache uses the
            // bundled current version string. Example: a cached list of 3 items sends "0".
            String version = oldItems != null && oldItems.size() > 0
                    ? "0" : getString(R.string.current_version);
            GridItemTask mAuthTask = new GridItemTask(this, webServicesHandler, Constants.GRIDITEM);
            mAuthTask.delegate = this;
            // Arguments are the action type, an empty second value, and the version.
            mAuthTask.execute(getString(R.string.action_type), "", version);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same version rule as loadGridItem. The destination type is stored in the task and
     * later decides which branch of handlerResult handles the response.
     */
    public void getHomeItemFromAServer(ArrayList<GridItem> OldItems, int type, int destinationType) {
        try {
            String version = OldItems != null && OldItems.size() > 0 ? "0"
                    : getString(R.string.current_version);
            GridItemTask mAuthTask = new GridItemTask(this, webServicesHandler, destinationType);
            mAuthTask.delegate = this;
            mAuthTask.execute(getString(type), "", version);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public void getBannerConfigFromAServer(String bannerConfig) {
        try {
            String current_version = getString(R.string.current_version_banner_config);
            // The version comes from the cached config's d.xvr when d is non-empty, and from the
            // bundled default otherwise. Example: {"d":{"xvr":"7"}} sends "7" and {"d":{}} sends
            // the default. A config that does not parse, or has no d, throws; the exception is
            // caught and no banner request is sent.
            String version = bannerConfig != null && new JSONObject(bannerConfig).getJSONObject("d").length() != 0 ? new JSONObject(bannerConfig)
                    .getJSONObject("d").getString("xvr") : current_version;
            BannerConfigTask mBannerConfigTask = new BannerConfigTask(this, webServicesHandler);
            mBannerConfigTask.delegate = this;
            mBannerConfigTask.execute(version);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    private void setupActionBar() {
        // hide the action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().hide();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.splash_login_textview_language) {
            changeSplashLanguage();
        } else if (v.getId() == R.id.second_splash_login_splash_logo) {
            // Cancels the pending timer and sets the flag before opening home, so neither the
            // timer nor the worker thread opens it again.
            handler.removeCallbacksAndMessages(null);
            homeOpenedByClick = true;
            gotoHomeActivity();
        }
    }

    private void changeSplashLanguage() {
        changeLanguage(this);
        getIntent().removeExtra("changeLanguaje");
        // FIRST_RUN is set back to true so the restarted activity shows the first-load layout
        // again. It is restarted with its own intent, minus the language extra.
        getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putBoolean("FIRST_RUN", true).commit();
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    @SuppressLint("NewApi")
    public void HandleFirstLoad() {

        // FIRST LOAD
        if (getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("FIRST_RUN", true) == true) {
            // Cleared at once, so the next creation takes the second-load branch unless a language
            // change sets it again.
            getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putBoolean("FIRST_RUN", false).commit();

            ((TextView) findViewById(R.id.splash_login_textview_language)).setOnClickListener(this);

            try {
                // The language switch runs only when the device language is English and the intent
                // has not been marked yet. The mark travels in the restarted intent, so the
                // restarted screen skips this step and does not loop.
                if (getIntent().getBooleanExtra("SPPR_languaje", false) || !Locale.getDefault().getLanguage().equalsIgnoreCase("en")) {
                    // Locale language already set
                } else {
                    getIntent().putExtra("SPPR_languaje", true);
                    changeSplashLanguage();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (Profile.getCurrentProfile() != null) {
                LoginManager.getInstance().logOut();

            }
            Profile.setCurrentProfile(null);

            // Permission to show at the login button
            LoginButton loginButton = (LoginButton) findViewById(R.id.splash_login_facebook_authButton);
            // The button itself requests these permissions; its results reach onSuccess through
            // the shared callback manager.
            loginButton.setReadPermissions(Arrays.asList("email", "user_birthday"));
            loginButton.registerCallback(mCallbackManager, this);

        } else { // SECOND LOAD

            try {
                ViewGroup layout = (ViewGroup) findViewById(R.id.splash_layout);
                // The first-load views are removed so the second splash layout replaces them.
                layout.removeAllViews();
                LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
                View second_splash = inflater.inflate(R.layout.second_splash_layou, layout, false);
                if (second_splash != null) {
                    ImageView imageview = (ImageView) second_splash.findViewById(R.id.second_splash_login_splash_logo);
                    imageview.setOnClickListener(this);
                    setLogo(imageview);
                    layout.addView(second_splash);
                }

                // The 0 to 100 range matches the fileSize percentage the worker thread copies in.
                final ProgressDialog progressBar = new ProgressDialog(this);
                progressBar.setCancelable(true);
                progressBar.setMessage(getString(R.string.get_data_message));
                progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressBar.setProgress(0);
                progressBar.setMax(100);

                // The showProgressBar extra is set by onSplashGoToMainClick. It is removed here so
                // a later restart of the same intent takes the timer branch instead.
                if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("showProgressBar", false)) {
                    getIntent().removeExtra("showProgressBar");
                    progressBar.show();
                    progressBarStatus = 0;
                    Thread workerThread = new Thread(new Runnable() {

                        @Override
                        public void run() {
                            // Polls once per second. Each value is posted to the main-thread
                            // handler, so the dialog is updated there.
                            while (progressBarStatus < 100) {
                                progressBarStatus = fileSize;
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                // Update the progress bar
                                progressBarbHandler.post(new Runnable() {
                                    public void run() {
                                        progressBar.setProgress(progressBarStatus);
                                    }
                                });
                            }
                            // The two-second pause keeps the full bar visible before home opens.
                            if (progressBarStatus >= 100) {
                                // sleep 2 seconds, so that the 100% can be seen
                                try {
                                    Thread.sleep(2000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();

                                }
                                // Setting this makes any homeTimer runnable still pending skip
                                // opening home.
                                EnvironmentObjects.loadingFinish = true;
                                // close the progress bar dialog
                                progressBar.dismiss();
                                handler.removeCallbacksAndMessages(null);
                                // Home opens here only if the logo tap has not already opened it.
                                if (!homeOpenedByClick) {
                                    gotoHomeActivity();
                                    finish();
                                }
                            }
                        }
                    });
                    workerThread.start();
                } else {
                    // Without the progress bar, home opens after one second unless loading has
                    // already finished.
                    homeTimer(1000);
                }
                // With no data connection the user gets a toast, and the timer restarts so only
                // one one-second timer is pending.
                if (!isNetworkDataAvailable(this)) {
                    showNoDataErrorMessageToast(this);
                    handler.removeCallbacksAndMessages(null);
                    homeTimer(1000);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // A LOGIN_REQUEST that returns LOGED_IN goes straight home. Request codes other than
            // LOGIN_REQUEST and REQUEST_EXIT go to the Facebook callback manager.
            if (requestCode == Constants.LOGIN_REQUEST) {
                if (resultCode == Constants.LOGED_IN) {
                    gotoHomeClick(null);
                }
            } else {
                if (requestCode != REQUEST_EXIT) {
                    mCallbackManager.onActivityResult(requestCode, resultCode, data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Checked outside the try, so returning from home with any result closes the splash.
        if (requestCode == REQUEST_EXIT) {
            finish();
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
        // Returns true without inflating anything, so no menu items appear.
        return true;
    }

    // Delegates or Interfaces Methods
    public void onSplashGoToMainClick(View view) {
        Intent intent = getIntent();
        // After the restart, FIRST_RUN is already false, so the second-load branch runs and shows
        // the progress dialog because of this extra.
        intent.putExtra("showProgressBar", true);
        finish();
        startActivity(intent);
    }

    public void onSplashGoToSignInOptionClick(View view) {
        goToLogin(this, null, 0, true);
    }

    private void gotoHomeActivity() {
        // Opened for result so the REQUEST_EXIT handling in onActivityResult can close this screen
        // when home returns.
        startActivityForResult(new Intent(LoginSplashActivity.this, HomeActivity.class), REQUEST_EXIT);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onDisconnected() {
    }

    // Facebook Methods
    @Override
    public void onSuccess(LoginResult loginResult) {
        // Same flow as the login screen: the Graph me request reports to onCompleted with these
        // profile fields.
        if (AccessToken.getCurrentAccessToken() != null) {
            GraphRequest request = GraphRequest.newMeRequest(
                    AccessToken.getCurrentAccessToken(), this);
            Bundle parameters = new Bundle();
            parameters.putString("fields", "id,email,first_name,last_name,birthday,gender");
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
        // Passes true here, while the login screen passes false for the same call.
        validateFacebookInfo(user, true);
    }

    @Override
    public void processFinish(Object output) {
        // Stores the status found under d in the response and reloads the global device info. The
        // 10 points are added even when the output is null, not JSON, or fails to parse, so
        // progress can still reach 100.
        if (output != null && output instanceof JSONObject) {
            try {
                JSONObject current = ((JSONObject) output).getJSONObject("d");
                if (current != null && current.has(getString(R.string.response_common_status))) {
                    Device.changeStatus(this, current.getBoolean(getString(R.string.response_common_status)));
                    EnvironmentObjects.device = Device.GetDeviceInfo(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        fileSize = fileSize + 10;
    }

    @Override
    public Object processToRun(Object... deviceValues) {
        try {
            // Runs on the task's background side. A non-empty reply is parsed into JSON, while an
            // empty or null reply is returned as it is. Any exception, including a reply that is
            // not valid JSON, returns null, which processFinish skips.
            String result = webServicesHandler.saveDeviceId(this);
            if (result != null && !result.isEmpty()) {
                return new JSONObject(result);
            } else {
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // End Facebook Methods

    // Utilities
    private void setLogo(ImageView imageView) {
        if (imageView != null) {
            // Picks one of the two login logos depending on the business unit check.
            if (Utils.isBusinessUnitPR(this)) {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.logo_pr_login));
            } else {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.logo_pael_login));
            }
        }
    }

    private void homeTimer(int value) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Once the worker thread has marked loading finished, a pending timer does
                // nothing.
                if (!EnvironmentObjects.loadingFinish) {
                    gotoHomeActivity();
                    finish();
                }
            }
        }, value);
    }

    private void setButtonText() {
        Button communityButton = (Button) findViewById(R.id.splash_login_button_goto_comunity);
        if (communityButton != null) {
            // Fills the community name into the label's format string.
            communityButton.setText(String.format(getString(R.string.csid_label_splash_buttom_axesa_comunity_login),
                    Utils.getComunityName(this)));
        }
    }

    // Handler task
    @Override
    public void handlerResult(JSONObject result, int destinationObject) {
        try {
            if (destinationObject == Constants.GRIDITEM) {
                if (result != null) {
                    ArrayList<GridItem> tempList = GenericTool.parseToGridItem(this, result);
                    if (tempList != null) {
                        ArrayList<GridItem> oldList = GenericTool.removeItem(tempList, saveService.readLastStateDynamicGrid());
                        // The add-button item is appended to the new list before the merge, so it
                        // is placed like any other new item.
                        tempList.add(GridItem.createAddItem(R.drawable.add_button_image));
                        if (oldList != null && oldList.size() > 0) {
                            boolean isNewItem;
                            // The merge starts from a copy of the old list. Each new item
                            // overwrites every old entry whose id matches ignoring case, and is
                            // appended when none matches. Example: old [A, B] with new [b2 (id B),
                            // C] gives [A, b2, C].
                            ArrayList<GridItem> finalConstruction = (ArrayList<GridItem>) oldList.clone();
                            for (int i = 0; i < tempList.size(); i++) {
                                isNewItem = true;
                                GridItem current = tempList.get(i);
                                for (int j = 0; j < oldList.size(); j++) {
                                    if (oldList.get(j).getId().equalsIgnoreCase(current.getId())) {
                                        finalConstruction.set(j, current);
                                        isNewItem = false;
                                    }
                                }
                                if (isNewItem) {
                                    finalConstruction.add(current);
                                }
                            }
                            GenericTool.save(saveService, finalConstruction, destinationObject);
                        } else {
                            GenericTool.save(saveService, tempList, destinationObject);
                        }
                    }
                }
            } else if (destinationObject == Constants.HOMEADS || destinationObject == Constants.HOME_MENU) {
                if (result != null) {
                    ArrayList<GridItem> tempList = GenericTool.parseToGridItem(this, result);
                    GenericTool.save(saveService, tempList, destinationObject);
                } else {
                    // A null home result returns before the 30 points are added, so it does not
                    // advance the progress.
                    return;
                }
            }
            // Adds 30 for each result that reaches this line, including destination types matched
            // by neither branch.
            fileSize = fileSize + 30;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception sets the counter to 100, so the progress loop ends and home opens.
            fileSize = 100;
        }
    }
    // End handler task
}
