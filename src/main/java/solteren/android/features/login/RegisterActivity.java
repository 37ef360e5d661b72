/*
 * Runs the form screen for creating an account or, when the intent carries an EDIT_USER extra, for
 * editing the current one. onCreate fills the form, rounds the profile picture and starts a
 * SpinnerCityTask whose delegate is this activity, so the loaded cities arrive in cityAdapter.
 * attemptRegister checks the fields and either shows a message dialog or passes the
 * getRegistrationValues array to an AsyncToolTask whose delegate is also this activity.
 * processToRun reads those ten values by index to make the register or update web call, and
 * processFinish turns the returned code and description into a closing dialog. isEdit, mAuthTask,
 * mSexView and the shared EnvironmentObjects.currentUser carry state between these steps.
 */
package solteren.android.features.login;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.app.NavUtils;

import com.LorleMex.adapters.CitiesAdapter;
import com.LorleMex.enums.BannerSections;
import com.LorleMex.environment.Constants;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.environment.ResourcesReference;
import com.LorleMex.objects.City;
import com.LorleMex.objects.User;
import com.LorleMex.services.status.ResponseStatus;
import com.LorleMex.tasks.AsyncToolTask;
import com.LorleMex.tasks.ImageLoader;
import com.LorleMex.tasks.SpinnerCityTask;
import com.LorleMex.tasks.interfaces.IAsyncToolTask;
import com.LorleMex.tasks.interfaces.ICityAdapter;
import com.LorleMex.utilities.Utils;
import com.google.android.gms.common.ConnectionResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import solteren.android.R;
import solteren.android.UploadImageBaseActivity;
import solteren.android.features.community.UserProfileActivity;

/**
 * One object fills several roles: click listener for the gender toggles, the birthdate field, the
 * picture and the validation dialog button, and delegate for both the save task and the city task.
 */
@SuppressLint("SimpleDateFormat")
public class RegisterActivity extends UploadImageBaseActivity implements IAsyncToolTask, View.OnClickListener, ICityAdapter {

    /**
     * Stays non-null while a save is in flight, so attemptRegister returns at once on a second
     * tap; processFinish sets it back to null whatever the outcome.
     */
    private AsyncToolTask mAuthTask = null;
    private ImageView mProfileView;
    private EditText mFirstNameView;
    private EditText mLastNameView;
    private EditText mEmailView;
    private EditText mPasswordView;
    private EditText mPasswordConfirmView;
    private Spinner mCityView;
    /**
     * Always points at one of the two gender toggles; its text is sent as the gender value in
     * getRegistrationValues.
     */
    private ToggleButton mSexView;
    /**
     * Holds the birthdate as month-first text without zero padding, such as 3/7/1995, which
     * callDatePicker and getDateData parse with MM/dd/yyyy.
     */
    private EditText dateEditText;
    /**
     * Expected to contain TableRows whose CheckBox children are the interests; the text of each
     * checked box becomes one interest.
     */
    private TableLayout mInterestView;
    private CheckBox mAcceptConditionsCheckBox;

    /**
     * Rebuilt on each attemptRegister call for validation messages; onClick dismisses whichever
     * instance is current when its button is pressed.
     */
    private Dialog dialog;
    /**
     * Shows the server outcome. Its button gets its own listener in processFinish, so onClick does
     * not handle it.
     */
    private Dialog finishDialog;
    private String logClassTag = "RegisterClassException";
    /**
     * Set to true in onCreate when the EDIT_USER extra is present. It selects UpdateUser over
     * RegisterUser in processToRun and picks the branch set in processFinish.
     */
    private boolean isEdit;

    SpinnerCityTask mSpinnerCityTask;
    private ArrayList<City> cities;

    /**
     * Looks up the form views and registers this activity on both gender toggles. It runs from
     * onCreate and onResume, so each resume points mSexView at the checked toggle again.
     */
    protected void initcomponent() {
        mProfileView = (ImageView) findViewById(R.id.register_userimage_imageview);
        mFirstNameView = (EditText) findViewById(R.id.register_firstname);
        mLastNameView = (EditText) findViewById(R.id.register_lastname);
        mEmailView = (EditText) findViewById(R.id.register_email);
        mPasswordView = (EditText) findViewById(R.id.register_pwd);
        mPasswordConfirmView = (EditText) findViewById(R.id.register_pwd_confirm);
        mCityView = (Spinner) findViewById(R.id.register_city_spinner);
        mSexView = (ToggleButton) findViewById(R.id.add_information_tabbuttons_male_toggleButton);
        // The female toggle wins only when it is checked; if neither toggle is checked, mSexView
        // stays on the male one.
        if (((ToggleButton) findViewById(R.id.add_information_tabbuttons_famale_toggleButton)).isChecked()) {
            mSexView = (ToggleButton) findViewById(R.id.add_information_tabbuttons_famale_toggleButton);
        }
        dateEditText = (EditText) findViewById(R.id.register_birthdate_editText);
        mInterestView = (TableLayout) findViewById(R.id.register_interest_tablelayout);
        mAcceptConditionsCheckBox = (CheckBox) findViewById(R.id.register_acceptconditions_checkBox);

        findViewById(R.id.add_information_tabbuttons_male_toggleButton).setOnClickListener(this);
        findViewById(R.id.add_information_tabbuttons_famale_toggleButton).setOnClickListener(this);
        // Brings the toggle text colours in line with their current checked state.
        checkToggleState();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initcomponent();
        isEdit = false;
        // A bitmap passed in the intent is shown first, so the rounding call further down works on
        // it rather than on the layout's image.
        if (getIntent().hasExtra("Register_Image")) {
            Bitmap bitmap = getIntent().getParcelableExtra("Register_Image");
            mProfileView.setImageBitmap(bitmap);
        }

        // Set up the edit form.
        if (getIntent().getExtras() != null && getIntent().hasExtra("EDIT_USER")) {
            User usr = getIntent().getParcelableExtra("EDIT_USER");
            isEdit = true;

            if (usr != null) {
                // The first-name field is filled from usr.getUsername(); the other fields take the
                // matching User getters.
                mFirstNameView.setText(usr.getUsername());
                mLastNameView.setText(usr.getLastname());
                mEmailView.setText(usr.getEmail());
                // The email can't be changed while editing. processToRun revalidates with
                // currentUser's stored email, not with this field.
                mEmailView.setEnabled(false);
                // Checked and then hidden, so the accept-conditions test in attemptRegister passes
                // in edit mode without the user seeing the box.
                mAcceptConditionsCheckBox.setChecked(true);
                mAcceptConditionsCheckBox.setVisibility(CheckBox.GONE);

                // The stored birthday is read day-first and rewritten month-first to match the
                // field format. For example, "05/03/1990" parses as 5 March and becomes
                // "3/5/1990". On a parse error the field stays empty, and getDateData then yields
                // today, which gives an age of 0.
                SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", EnvironmentObjects.currentLocale);
                Date dateValue = null;
                try {
                    dateValue = format.parse(usr.getBirthday());
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(dateValue);
                    dateEditText.setText(cal.get(Calendar.MONTH) + 1 + "/" + cal.get(Calendar.DAY_OF_MONTH) + "/" + cal.get(Calendar.YEAR));
                } catch (ParseException e) {
                    Log.e(logClassTag, e.getMessage() != null ? e.getMessage() : "NULL pointer Exception!");
                    e.printStackTrace();
                }

                // Ticks every interest CheckBox whose label occurs in the stored interests string.
                // The test is a substring match, so a label that is part of a longer stored
                // interest is ticked too.
                for (int i = 0; i < mInterestView.getChildCount(); i++) {
                    // The cast assumes every child of the interest table is a TableRow.
                    TableRow tableList = (TableRow) mInterestView.getChildAt(i);
                    if (tableList != null) {
                        for (int j = 0; j < tableList.getChildCount(); j++) {
                            if (tableList.getChildAt(j) instanceof CheckBox) {
                                CheckBox checkbox = (CheckBox) tableList.getChildAt(j);
                                String values = usr.getInterests();

                                if (checkbox != null && values.contains(checkbox.getText())) {
                                    checkbox.setChecked(true);
                                }
                            }
                        }
                    }
                }

                // Once the fields are copied, later getIntent() calls on this activity no longer
                // see the user extra.
                getIntent().removeExtra("EDIT_USER");

                // The statistics entry is recorded only when the user could be read. An EDIT_USER
                // extra that yields null still sets isEdit but records nothing.
                saveSectionStatistics("Edit");
            }
        } else {
            saveSectionStatistics("Register");
        }

        this.getRoundedCornerBitmap();

        dateEditText.setOnClickListener(this);
        findViewById(R.id.register_userimage_imageview).setOnClickListener(this);

        // RESULT_OK with no data is set up front, before any save happens.
        setResult(RESULT_OK, null);

        // Builds the city loader with the shared EnvironmentObjects.cities and the save service.
        // Setting delegate to this routes the loaded list to cityAdapter, and showDialog is turned
        // off so no loading dialog covers the form.
        mSpinnerCityTask = new SpinnerCityTask(null,webServicesHandler,this, EnvironmentObjects.cities, saveService, true, R.layout.loading_dialog_layout, ResourcesReference.CustomLoadingDialogSubViews,R.layout.itemlist_categories_layout,R.id.itemlist_category_textView);
        mSpinnerCityTask.delegate = this;
        mSpinnerCityTask.showDialog = false;
        mSpinnerCityTask.execute("S");

    }


    @Override
    protected void onResume() {
        super.onResume();

        // Looks up the views again and re-registers the toggle listeners. This also points
        // mSexView at the checked toggle and refreshes the toggle text colours.
        initcomponent();

        // The banner section is REGISTER in both register and edit modes.
        EnvironmentObjects.currentSection = BannerSections.REGISTER.toString();
    }

    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.csid_actionbar_save, menu);

        return true;
    }

    /**
     * Home navigates up to the parent screen and the save item starts attemptRegister. Every other
     * item is also reported as handled by returning true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:

                NavUtils.navigateUpFromSameTask(this);

                return true;

            case R.id.action_menu:

                attemptRegister();

                return true;

            default:

                return true;
        }
    }

    /**
     * Opens a date picker that starts on the date parsed from the field, or on today when the
     * field is empty or unreadable. The picked date is written back month-first.
     */
    protected void callDatePicker(View view) {
        final Calendar c = Calendar.getInstance();

        if (view != null) {
            final EditText textView = (EditText) view;

            if (textView.getText() != null) {
                Editable value = textView.getText();

                if (value != null && value.length() > 0) {
                    // A fixed English locale keeps parsing of the numeric pattern independent of
                    // the device locale. Single-digit values such as "3/7/1995" still parse.
                    SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                    Date dateValue = null;
                    try {
                        dateValue = format.parse(value.toString());
                        c.setTime(dateValue);
                    } catch (ParseException e) {
                        Log.e(logClassTag, e.getMessage() != null ? e.getMessage() : "NULL pointer Exception!");
                        e.printStackTrace();
                    }

                }

                DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        // DatePicker months count from 0. Picking 7 March 1995 gives monthOfYear
                        // 2, and the field becomes "3/7/1995".
                        textView.setText(String.valueOf(monthOfYear + 1) + "/" + String.valueOf(dayOfMonth) + "/" + String.valueOf(year));

                    }

                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

                datePickerDialog.show();
            }
        }
    }

    /**
     * Checks the four text fields first and then four form rules. Any field error blocks the rule
     * dialogs and only moves focus. Otherwise the first failing rule, in the order age, password
     * match, interests, conditions, shows its message. A save starts only when everything passes.
     */
    public void attemptRegister() {
        if (mAuthTask != null) {
            return;
        }

        // Does nothing if any of the four text views has not been found.
        if (mFirstNameView == null || mLastNameView == null || mEmailView == null || mPasswordView == null) {
            return;
        }

        // Reset errors.
        mFirstNameView.setError(null);
        mLastNameView.setError(null);
        mEmailView.setError(null);
        mPasswordView.setError(null);

        // Store values at the time of the registration attempt.
        String email = "";
        String password = "";
        String firstName = "";
        String lastName = "";

        if (mEmailView.getText() != null) {
            email = mEmailView.getText().toString();
        }

        if (mPasswordView.getText() != null) {
            password = mPasswordView.getText().toString();
        }

        if (mFirstNameView.getText() != null) {
            firstName = mFirstNameView.getText().toString();
        }

        if (mLastNameView.getText() != null) {
            lastName = mLastNameView.getText().toString();
        }

        boolean cancel = false;
        View focusView = null;

        // Check for a valid password.
        if (TextUtils.isEmpty(password)) {
            mPasswordView.setError(Utils.getSpannableString(getString(R.string.error_field_required_pwd)));
            focusView = mPasswordView;
            cancel = true;
        } else if (password.length() < 4) {
            mPasswordView.setError(Utils.getSpannableString(getString(R.string.error_invalid_password)));
            focusView = mPasswordView;
            cancel = true;
        }

        // Check for a valid email address.
        if (TextUtils.isEmpty(email)) {
            mEmailView.setError(Utils.getSpannableString(getString(R.string.error_field_required_usr)));
            focusView = mEmailView;
            cancel = true;
        } else if (!email.contains("@")) {
            mEmailView.setError(Utils.getSpannableString(getString(R.string.error_invalid_email)));
            focusView = mEmailView;
            cancel = true;
        }

        // The checks run from password up to first name, and each failure overwrites focusView.
        // Focus therefore lands on the topmost failing field in form order: first name, then last
        // name, email, password.
        if (TextUtils.isEmpty(lastName)) {
            mLastNameView.setError(Utils.getSpannableString(getString(R.string.error_field_required_name)));
            focusView = mLastNameView;
            cancel = true;
        }

        if (TextUtils.isEmpty(firstName)) {
            mFirstNameView.setError(Utils.getSpannableString(getString(R.string.error_field_required_name)));
            focusView = mFirstNameView;
            cancel = true;
        }

        // True as soon as any interest CheckBox in any row is checked.
        boolean isInterestsChecked = false;
        for (int i = 0; i < mInterestView.getChildCount(); i++) {
            TableRow tableList = (TableRow) mInterestView.getChildAt(i);

            for (int j = 0; j < tableList.getChildCount(); j++) {
                if (tableList.getChildAt(j) instanceof CheckBox) {
                    if (((CheckBox) tableList.getChildAt(j)).isChecked()) {
                        isInterestsChecked = true;
                    }
                }
            }
        }

        // The dialog is built on every call, even when a field error means it won't be shown.
        dialog = new Dialog(this, R.style.customDialogTheme);
        dialog.setContentView(R.layout.dialog_registerconfirm_layout);
        dialog.setCancelable(false);
        TextView textMessage = (TextView) dialog.findViewById(R.id.registerdialog_textView);
        Button registerDialogBtn = (Button) dialog.findViewById(R.id.registerdialog_button);

        // The month from Calendar is 0-based, which is what getAge expects. For example, with a
        // birthdate of 6/15/2007 and today 6/14/2025, getAge returns 17 and the under-age message
        // appears.
        Calendar cal = getDateData();
        if (getAge(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)) < 18 && !cancel) {
            textMessage.setText(R.string.textview_registerdialog_noage);
            registerDialogBtn.setOnClickListener(this);
            dialog.show();
        } else if (mPasswordConfirmView.getText().toString().compareTo(mPasswordView.getText().toString()) != 0 && !cancel) {
            textMessage.setText(R.string.textview_registerdialog_password);
            registerDialogBtn.setOnClickListener(this);
            dialog.show();
        } else if (!isInterestsChecked && !cancel) {
            textMessage.setText(R.string.textview_registerdialog_nointerest);
            registerDialogBtn.setOnClickListener(this);
            dialog.show();
        } else if (!mAcceptConditionsCheckBox.isChecked() && !cancel) {
            textMessage.setText(R.string.textview_registerdialog_noaccepter);
            registerDialogBtn.setOnClickListener(this);
            dialog.show();
        } else if (cancel) {
            // There was an error; don't attempt registration and focus the
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Show a progress spinner, and kick off a background task to
            // perform the user registration attempt.

            mAuthTask = new AsyncToolTask(this, R.layout.loading_dialog_layout, ResourcesReference.CustomLoadingDialogSubViews);
            mAuthTask.delegate = this;
            mAuthTask.execute(getRegistrationValues());
        }
    }

    /**
     * Takes a Calendar-style date with a 0-based month and returns the whole years elapsed until
     * today. It subtracts the years and removes one if this year's birthday hasn't come yet. For
     * example, y=2000, m=11, d=31 checked on 1 March 2025 gives 25 − 1 = 24. A future date comes
     * out negative and is clamped to 0.
     */
    public int getAge(int y, int m, int d) {
        GregorianCalendar cal = new GregorianCalendar();
        int y2, m2, d2;
        int age;

        y2 = cal.get(Calendar.YEAR);
        m2 = cal.get(Calendar.MONTH);
        d2 = cal.get(Calendar.DAY_OF_MONTH);
        cal.set(y, m, d);
        age = y2 - cal.get(Calendar.YEAR);
        if (m2 < cal.get(Calendar.MONTH) || (m2 == cal.get(Calendar.MONTH) && d2 < cal.get(Calendar.DAY_OF_MONTH))) {
            --age;
        }

        return (age < 0) ? 0 : age;
    }

    /**
     * Builds the ten values that processToRun reads by index: first name, last name, email,
     * password, conditions flag, birthdate, city name, city code, gender and interests. It returns
     * null if a text view is missing.
     */
    public Object[] getRegistrationValues() {
        Object[] result = null;

        if (mFirstNameView == null || mLastNameView == null || mEmailView == null || mPasswordView == null) {
            return result;
        }

        // Store values at the time of the registration attempt.
        String email = "";
        String password = "";
        String firstName = "";
        String lastName = "";

        if (mFirstNameView.getText() != null) {
            firstName = mFirstNameView.getText().toString();
        }

        if (mLastNameView.getText() != null) {
            lastName = mLastNameView.getText().toString();
        }

        if (mEmailView.getText() != null) {
            email = mEmailView.getText().toString();
        }

        if (mPasswordView.getText() != null) {
            password = mPasswordView.getText().toString();
        }

        // The conditions flag at index 4 is the constant false here; the checkbox itself is only
        // tested in attemptRegister.
        boolean confirmConditions = false;

        Calendar cal = getDateData();
        // The birthday is sent month first, like the field text and the MM/dd/yyyy that
        // RegisterUser parses, with no zero padding. Calendar.MONTH counts from 0, hence the +1.
        String date = String.valueOf(cal.get(Calendar.MONTH) + 1) + "/" + String.valueOf(cal.get(Calendar.DAY_OF_MONTH)) + "/" + String.valueOf(cal.get(Calendar.YEAR));

        // The selection is null until cityAdapter has set an adapter, in which case both city
        // values are sent as empty strings.
        City city = (City) mCityView.getSelectedItem();

        // A View's findViewById with its own id returns the view itself, so buttonsLayout is
        // mSexView.
        ToggleButton buttonsLayout = (ToggleButton) mSexView.findViewById(mSexView.getId());
        // Gender is the text of whichever toggle was last assigned to mSexView. That is the
        // checked toggle from initcomponent, or the button last clicked.
        String gender = (String) buttonsLayout.getText();

        // Each checked label is followed by ", ". For example, Music and Sport give "Music, Sport,
        // ", which is then cut to "Music, Sport". With nothing checked the result is "".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < mInterestView.getChildCount(); i++) {
            TableRow tableList = (TableRow) mInterestView.getChildAt(i);
            if (tableList != null) {
                for (int j = 0; j < tableList.getChildCount(); j++) {
                    if (tableList.getChildAt(j) instanceof CheckBox) {
                        CheckBox checkbox = (CheckBox) tableList.getChildAt(j);
                        if (checkbox != null && checkbox.isChecked()) {
                            builder.append(checkbox.getText() + ", ");
                        }
                    }
                }
            }
        }

        String interests = builder.toString();

        // Drop the trailing ", " separator.
        if (builder.length() > 0) {
            interests = builder.substring(0, builder.length() - 2);
        }

        result = new Object[]{firstName, lastName, email, password, confirmConditions, date, city != null ? city.getName() : "", city != null ? city.getCode() : "", gender, interests};

        return result;
    }

    /**
     * Receives either the two-entry list from processToRun (code, then description) or null when
     * that call failed. It clears mAuthTask first, so a new attempt is possible, and then builds a
     * dialog whose button behaviour depends on isEdit and on whether the code is "true".
     */
    @Override
    public void processFinish(Object result) {
        ArrayList<String> dataResult = null;

        if (result != null && result instanceof ArrayList<?>) {
            dataResult = (ArrayList<String>) result;
        }

        mAuthTask = null;

        finishDialog = new Dialog(this, R.style.customDialogTheme);
        finishDialog.setContentView(R.layout.dialog_registerconfirm_layout);
        finishDialog.setCancelable(false);
        TextView textMessage = (TextView) finishDialog.findViewById(R.id.registerdialog_textView);
        Button registerDialogBtn = (Button) finishDialog.findViewById(R.id.registerdialog_button);

        if (isEdit) {
            // On a successful edit the description is shown, the reloaded currentUser is saved
            // locally, and the button opens the profile screen and closes this one.
            if (dataResult != null && dataResult.size() > 1 && dataResult.get(0).equalsIgnoreCase("true")) {
                textMessage.setText(dataResult.get(1));

                if (mPasswordView != null && mPasswordView.getText() != null) {
                    // currentUser was reloaded in processToRun; it is saved locally here.
                    if (saveService != null) {
                        saveService.saveUser(EnvironmentObjects.currentUser);
                    }
                    registerDialogBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getBaseContext(), UserProfileActivity.class);
                            startActivity(intent);
                            finishDialog.dismiss();
                            finish();
                        }
                    });
                }

            } else if (dataResult != null && dataResult.size() > 1) {
                registerDialogBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getBaseContext(), UserProfileActivity.class);
                        startActivity(intent);
                        finishDialog.dismiss();
                        finish();
                    }
                });
            } else {
                registerDialogBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishDialog.dismiss();
                    }
                });
                if (dataResult != null) {
                    textMessage.setText(dataResult.get(1));
                }
            }
        } else {
            // On a successful registration the description is shown, and the button opens the
            // profile screen and closes this one.
            if (dataResult != null && dataResult.size() > 1 && dataResult.get(0).equalsIgnoreCase("true")) {
                textMessage.setText(dataResult.get(1));
                registerDialogBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getBaseContext(), UserProfileActivity.class);
                        startActivity(intent);
                        finishDialog.dismiss();
                        finish();
                    }
                });
            } else if (dataResult != null && dataResult.size() > 1) {
                registerDialogBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishDialog.dismiss();
                    }
                });
                textMessage.setText(dataResult.get(1));
            } else {
                registerDialogBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishDialog.dismiss();
                    }
                });
            }
        }

        finishDialog.show();
    }

    /**
     * Calls RegisterUser or UpdateUser with the values from getRegistrationValues. Update also
     * passes the current user's id, and register passes an extra "0". Any exception, including a
     * null response, is logged and turns into a null return, which processFinish treats as a
     * failure.
     */
    @Override
    public Object processToRun(Object... values) {
        ResponseStatus result = null;
        ArrayList<String> dataResult = new ArrayList<String>();

        try {
            if (!isEdit) {
                result = webServicesHandler.RegisterUser(values[0].toString(), values[1].toString(), values[2].toString(),
                                                         values[3].toString(), Boolean.parseBoolean(values[4].toString()),values[5].toString(),
                                                         values[6].toString(), values[7].toString(), values[8].toString(),
                                                         values[9].toString(), "0", getApplicationContext());
            } else {
                result = webServicesHandler.UpdateUser(EnvironmentObjects.currentUser.getUserid(), values[0].toString(), values[1].toString(),
                        values[2].toString(), values[3].toString(), Boolean.parseBoolean(values[4].toString()), values[5].toString(),
                        values[6].toString(), values[7].toString(), values[8].toString(),
                        values[9].toString(), getApplicationContext());
            }

            dataResult.add(result.getCode());
            dataResult.add(result.getDescription());

            // A failure here is only logged. The code and description are still returned, and
            // currentUser keeps its previous value.
            if (isEdit && "true".equalsIgnoreCase(result.getCode())) {
                // After a successful edit the user is validated again with the stored email and
                // the password sent. This reloads currentUser; processFinish saves it locally.
                try {
                    EnvironmentObjects.currentUser = webServicesHandler.ValidateUser(EnvironmentObjects.currentUser.getEmail(), values[3].toString(), getApplicationContext()).getUser();
                } catch (Exception e) {
                    Log.e(logClassTag, e.getMessage() != null ? e.getMessage() : "NULL pointer Exception!");
                }
            }
        } catch (Exception e) {
            Log.e(logClassTag, e.getMessage() != null ? e.getMessage() : "NULL pointer Exception!");
            return null;
        }
        return dataResult;
    }

    /**
     * Returns the field's date at midnight when it parses, and the current date and time when the
     * field is empty or unreadable.
     */
    private Calendar getDateData() {
        Calendar calendar = Calendar.getInstance();
        if (dateEditText.length() > 0) {
            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
            Date dateValue = null;
            try {
                if (dateEditText != null && dateEditText.getText() != null) {
                    dateValue = format.parse(dateEditText.getText().toString());
                    calendar.setTime(dateValue);
                }
            } catch (ParseException e) {
                Log.e(logClassTag, e.getMessage() != null ? e.getMessage() : "NULL pointer Exception!");
                e.printStackTrace();
            }
        }

        return calendar;
    }

    @Override
    public void onClick(View v) {
        // Only the validation dialog's button reaches here, because finishDialog's button gets its
        // own listeners.
        if (v.getId() == R.id.registerdialog_button) {
            dialog.dismiss();
        } else if (v.getId() == R.id.register_birthdate_editText) {
            callDatePicker(v);
        } else if (v.getId() == R.id.add_information_tabbuttons_male_toggleButton || v.getId() == R.id.add_information_tabbuttons_famale_toggleButton) {
            // The clicked toggle becomes the gender source before the pair is made exclusive.
            mSexView = (ToggleButton) findViewById(v.getId());
            changeToggleButtonState(mSexView);
        } else if (v.getId() == R.id.register_userimage_imageview) {
            // The profile picture opens the base activity's image chooser, and the upload result
            // later comes back through uploadFinish.
            openImageIntent("Mydir", "userProfileComunity");
        }
    }

    /**
     * Gives checked toggles white text and unchecked ones black.
     */
    public void checkToggleState() {
        ToggleButton maleToggle = (ToggleButton) findViewById(R.id.add_information_tabbuttons_male_toggleButton);
        ToggleButton femaleToggle = (ToggleButton) findViewById(R.id.add_information_tabbuttons_famale_toggleButton);
        if (maleToggle.isChecked()) {
            maleToggle.setTextColor(getResources().getColor(R.color.white));
        } else {
            maleToggle.setTextColor(getResources().getColor(R.color.black));
        }

        if (femaleToggle.isChecked()) {
            femaleToggle.setTextColor(getResources().getColor(R.color.white));
        } else {
            femaleToggle.setTextColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * Makes the two toggles behave as a radio pair: the passed toggle ends up checked and the
     * other unchecked, even when the user tapped the one that was already on.
     */
    public void changeToggleButtonState(ToggleButton toggle) {
        ToggleButton maleToggle = (ToggleButton) findViewById(R.id.add_information_tabbuttons_male_toggleButton);
        ToggleButton femaleToggle = (ToggleButton) findViewById(R.id.add_information_tabbuttons_famale_toggleButton);
        if (toggle != maleToggle) {
            maleToggle.setChecked(false);
        } else {
            maleToggle.setChecked(true);
        }

        if (toggle != femaleToggle) {
            femaleToggle.setChecked(false);
        } else {
            femaleToggle.setChecked(true);
        }

        // When toggle is one of the pair, the lines above have just checked it, so this branch
        // refreshes the colours.
        if (toggle.isChecked()) {
            checkToggleState();
        } else {
            toggle.setChecked(true);
        }
    }

    /**
     * After an upload, it points currentUser's image at the root URL plus userid/userid.jpg, so a
     * user id of 42 gives the root followed by "42/42.jpg". It then saves the user locally, loads
     * that URL into the picture and rounds it.
     */
    @Override
    public void uploadFinish(String result) {
        ImageView mProfileView = (ImageView) findViewById(R.id.register_userimage_imageview);
        ImageLoader imgLoader = new ImageLoader(getBaseContext());
        String url = Constants.PROFILE_IMAGE_ROOT_URL + EnvironmentObjects.currentUser.getUserid() + "/" + EnvironmentObjects.currentUser.getUserid() + ".jpg";
        EnvironmentObjects.currentUser.setImage(url);

        if (saveService != null) {
            saveService.saveUser(EnvironmentObjects.currentUser);
        }

        imgLoader.DisplayImage(url, mProfileView, true);

        this.getRoundedCornerBitmap();
    }

    /**
     * The base activity's login, logout and Play services connection hooks are implemented as
     * no-ops on this screen.
     */
    @Override
    protected void loginIn() {

    }

    @Override
    protected void loginOut() {

    }

    /**
     * No analytics tag is supplied for this screen.
     */
    @Override
    public String getAnalyticsTag() {
        return null;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onConnectionFailed(ConnectionResult cprResult) {

    }

    /**
     * Replaces the picture with a rounded copy of its current bitmap, produced with 100 as the
     * corner argument, and sets 20-pixel padding. It does nothing when the view has no drawable or
     * no bitmap, and each call rounds whatever bitmap is showing at that moment.
     */
    public void getRoundedCornerBitmap() {
        ImageView mProfileImageView = (ImageView) findViewById(R.id.register_userimage_imageview);
        mProfileImageView.buildDrawingCache();
        BitmapDrawable bitmapdrawable = (BitmapDrawable) mProfileImageView.getDrawable();
        Bitmap image;

        if (bitmapdrawable != null) {
            image = bitmapdrawable.getBitmap();

            if (image == null) {
                return;
            }

            Bitmap roundBitmap = com.LorleMex.bitmaputils.Utils.getRoundedCornerBitmap(image, 100);
            ((ImageView) findViewById(R.id.register_userimage_imageview)).setImageBitmap(roundBitmap);

            findViewById(R.id.register_userimage_imageview).setPadding(20, 20, 20, 20);
        }
    }

    /**
     * Installs the city list delivered by SpinnerCityTask as the spinner's adapter. A null list
     * leaves the spinner as it was, so getRegistrationValues then sends empty city values.
     */
    @Override
    public void cityAdapter(Object data) {
        if(data == null)
            return;

        cities = (ArrayList<City>)data;

        CitiesAdapter spinnerAdapter = new CitiesAdapter(this, R.layout.itemlist_autocomplete_layout,R.id.autocomplete_name_textView, cities);
        mCityView.setAdapter(spinnerAdapter);
    }

    /**
     * Returns null, so this screen supplies no upload result list.
     */
    @Override
    public ArrayList<String> uploadingImage(Object... params) {
        return null;
    }
}
