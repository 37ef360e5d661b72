/*
 * Shows the home screen: a reorderable grid of shortcut items, a paged carousel of shuffled ad
 * items with a radio-button page indicator, and a prompt about nearby notifications. onResume
 * rebuilds the grid and the ad pages from the state kept by saveService, and each grid edit
 * (edit-mode reorder, the add dialog, delete taps) is written to saveService as well as to the
 * adapter, so the next rebuild keeps it. From onCreate, a stored preference decides whether to ask
 * the user, register the device, or compare the current location with the last stored one.
 * onActivityResult handles the login return and a newly picked profile image.
 */
package solteren.android.features.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.LorleMex.adapters.DynamicGridAdapter;
import com.LorleMex.adapters.SimpleFragmentPagerAdapter;
import com.LorleMex.customs.CustomAlertDialog;
import com.LorleMex.customs.interfaces.ICustomAlertDialog;
import com.LorleMex.enums.BannerSections;
import com.LorleMex.enums.GridActions;
import com.LorleMex.environment.Constants;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.environment.ResourcesReference;
import com.LorleMex.objects.GridItem;
import com.LorleMex.services.WebServicesHandler;
import com.LorleMex.tasks.AsyncRegisterDeviceForGCM;
import com.LorleMex.tasks.GetNearbyNotifications;
import com.LorleMex.utilities.BitmapUtil;
import com.LorleMex.utilities.SaveService;
import com.LorleMex.utilities.Utils;
import com.utilities.GenericTool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.askerov.dynamicgrid.DynamicGridView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import solteren.android.BaseActivity;
import solteren.android.R;
import solteren.android.features.notifications.NotificationsActivity;

/**
 * Also serves as the click listener for ad item views and grid delete icons, telling them apart by
 * view id and reading the GridItem from the view tag.
 */
public class HomeActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private static final String TAG = "solteren.android.features.home.HomeActivity";
    /**
     * Set in setDynamicGrid; addGridItem, reomoveGridItem and onBackPressed look it up again while
     * it is still null, so they also work before the first onResume.
     */
    private DynamicGridView dynamicgrid;
    private AlertDialog dependentDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Stores the lower-cased home section name in the shared currentSection field.
        EnvironmentObjects.currentSection = BannerSections.HOME.toString().toLowerCase();
        getSupportActionBar().hide();
        initComponent();
        setBanner(this);
        setSearchBarOnClick();
        showFLoatingBanner(BannerSections.FLOATION_BANNER, 8000, "HomePA");
        scheduleFloatingBanners();
        // Runs last in onCreate, after the banner and search bar are set up.
        activeNotification();
    }

    private void setupActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    @Override
    protected void loginIn() {

    }

    @Override
    protected void loginOut() {

    }

    private void initComponent() {

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public String getAnalyticsTag() {
        return null;
    }

    /**
     * Checks three cases in order: a restart result restarts the activity whatever the request; a
     * login result may lead to picking a new user image; any other OK result with data reads the
     * returned image URI. super runs at the end in every case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Constants.RESTART_CODE) {
            restartActivity();
        }
        if (requestCode == Constants.LOGIN_REQUEST) {
            if (resultCode == Constants.LOGED_IN) {
                // data is used here with no null check, so a LOGED_IN result must come with an
                // Intent.
                if (data.hasExtra("LOGIN_RETURN_METHOD")) {
                    int method = data.getIntExtra("LOGIN_RETURN_METHOD", 0);
                    if (method == Constants.GOTO_CHANGE_USER_IMAGE) {
                        // The file name comes from the user id, e.g. id 42 gives "42_image", the
                        // same name saveBitmapIntoProject uses below.
                        openImageIntent("Mydir", EnvironmentObjects.currentPhoneUser.getUserid() + "_image");
                    }
                }
            }
        } else if (resultCode == Activity.RESULT_OK && data != null) {
            Uri originalUri = null;

            originalUri = data.getData();
            if (originalUri != null) {
                // Notifies observers of the returned URI that its content changed, before it is
                // read.
                getContentResolver().notifyChange(originalUri, null);
            }

            if (originalUri != null) {
                String filePath = originalUri.getPath();
                // Prefers the file-system path resolved through the content resolver, falls back
                // to the URI's own path, and shows a toast when neither exists.
                String realPath = BitmapUtil.getPath(originalUri, this.getContentResolver());
                if (realPath != null) {
                    filePath = realPath;
                } else if (filePath == null) {
                    if (this.getApplicationContext() != null)
                        Toast.makeText(this.getApplicationContext(), "Unknown file path", Toast.LENGTH_LONG).show();
                    filePath = null;
                }
                if (filePath != null) {

                    // Only the capture request updates the profile image, and only when the image
                    // view already holds a drawable, which is cast to BitmapDrawable.
                    if (requestCode == Constants.CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
                        ImageView user_controls_circle_user_food = (ImageView) findViewById(R.id.user_controls_userimage_imageview);
                        if (user_controls_circle_user_food.getDrawable() != null) {
                            Bitmap bitmap = ((BitmapDrawable) user_controls_circle_user_food.getDrawable()).getBitmap();
                            int ori = data.getFlags();
                            Bitmap b = null;
                            try {
                                // Scales the picked image to the image view's current width.
                                b = BitmapUtil.getThumbnail(originalUri, getContentResolver(), user_controls_circle_user_food.getWidth());
                                Matrix matrix = new Matrix();
                                int rotate = b.getHeight() > b.getWidth() ? 0 : 360;
                                matrix.postRotate(rotate);
                                b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
                                user_controls_circle_user_food.setImageBitmap(b);
                                // Saved under the same "<userid>_image" name used when the picker
                                // was opened; loadPicture then refreshes the menu and the view.
                                BitmapUtil.saveBitmapIntoProject(EnvironmentObjects.currentPhoneUser.getUserid() + "_image", b, getApplicationContext());
                                loadPicture(b);


                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }

                    } else {
                        Bitmap bitmap = BitmapUtil.getBitmap(null, filePath);
                    }
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * setHomeAds already ran in onResume, so the pages are not rebuilt here.
     */
    @Override
    public void onPostResume() {
        super.onPostResume();
    }


    /**
     * Shows the user's stored profile picture rather than the passed bitmap: setProfilePicture
     * refreshes it, then it is read back and given to the ribbon menu and the image view. Returns
     * early when no phone user is set.
     */
    protected void loadPicture(Bitmap bitmap) {
        if (EnvironmentObjects.currentPhoneUser == null)
            return;
        if (getApplicationContext() == null)
            return;
        setProfilePicture();
        Bitmap bmp = EnvironmentObjects.currentPhoneUser.getProfilePic();
        rbmView.setMenuItems(R.menu.csid_menu, bmp);
        ((ImageView) findViewById(R.id.user_controls_userimage_imageview)).setImageBitmap(bmp);
        ((ImageView) findViewById(R.id.user_controls_userimage_imageview)).setPadding(20, 20, 20, 20);

    }

    /**
     * Rebuilds the grid adapter from the last saved layout, or from the default items in the
     * "homeIcoms.json" asset when none is saved, and wires long-press, drag and click handling.
     * Runs on every onResume, so each resume replaces the adapter.
     */
    private void setDynamicGrid() {
        ArrayList<GridItem> items = saveService.readLastStateDynamicGrid();
        if (items == null) {
            items = GenericTool.getDefault(this, "homeIcoms.json", true);
        }
        dynamicgrid = (DynamicGridView) findViewById(R.id.home_custom_dynamicgrid);
        if (dynamicgrid == null)
            return;
        // Phones pass 4 as the adapter length. Tablets pass the grid's current count, taken before
        // the new adapter is set: 13 on the first resume when the grid is empty, and 9 on a later
        // resume if the previous adapter held 9 items.
        int length = 4;
        if (IS_TABLE) {
            length = dynamicgrid.getCount() == 0 ? 13 : dynamicgrid.getCount();
            dynamicgrid.setColumnWidth(100);
        }
        final DynamicGridAdapter adapter = new DynamicGridAdapter(this, items, ResourcesReference.dynamicgridResource, length);
        dynamicgrid.setAdapter(adapter);
        dynamicgrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Edit mode starts on both the view and the adapter; onBackPressed stops both and
                // saves the order.
                dynamicgrid.startEditMode(position);
                ((DynamicGridAdapter) dynamicgrid.getAdapter()).startEditMode();
                // Returning true consumes the long press, so the item click does not fire as well.
                return true;
            }
        });
        dynamicgrid.setOnDragListener(new DynamicGridView.OnDragListener() {
            @Override
            public void onDragStarted(int position) {
                // Drag callbacks only log.
                Log.d(TAG, "drag started at position: " + position);
            }

            @Override
            public void onDragPositionsChanged(int oldPosition, int newPosition) {
                Log.d(TAG, String.format("drag item position changed from %d to %d", oldPosition, newPosition));
            }
        });
        dynamicgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GridItem gridItem = (GridItem) parent.getAdapter().getItem(position);
                // An ADD item opens the add dialog; any other item is opened through
                // GenericTool.openAction.
                if (gridItem.getAction().equals(GridActions.ADD)) {
                    // getCount() plus one becomes the dialog's position, e.g. 7 items give 8;
                    // addGridItem still appends the new item at the end of the list.
                    int nextPosition = parent.getAdapter().getCount() + 1;
                    addCustomItemToDynamicGrid(nextPosition);
                } else {
                    GenericTool actions = new GenericTool();
                    actions.openAction(HomeActivity.this, gridItem);
                }
            }
        });
    }

    /**
     * Builds the ad carousel: loads the saved ad items, hides the ad container when there are
     * none, shuffles them, splits them into pages, records each item's position as a statistic,
     * and adds one indicator radio button per page.
     */
    private void setHomeAds() {
        View homeContainer = findViewById(R.id.advert_button_include_layout);
        final ViewPager mViewPager = (ViewPager) findViewById(R.id.viewPagerIndicator);
        JSONArray criteria = new JSONArray();
        JSONObject json;
        // Indicator dot size in pixels: 20 on phones, 10 on tablets.
        int dimen = 20;
        if (IS_TABLE) {
            dimen = 10;
        }
        final RadioGroup rg = (RadioGroup) findViewById(R.id.radioGroupIndicator);
        // Indicator buttons are cleared before any early return, so a resume with no ads leaves no
        // old dots.
        rg.removeAllViews();
        if (saveService == null)
            return;
        ArrayList<GridItem> items = saveService.readLastStateHomeAds();
        if (items == null || items.size() == 0) {
            if (homeContainer != null)
                homeContainer.setVisibility(View.GONE);
            return;
        } else {
            if (homeContainer != null)
                homeContainer.setVisibility(View.VISIBLE);
        }
        // Each resume gives a new ad order, and the statistics below record that shuffled order.
        Collections.shuffle(items);
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        ArrayList<GridItem> gridItems = null;
        // Split the ads into pages of four items (a single page on tablets)
        for (int i = 0; i < items.size(); i++) {
            if (gridItems == null) {
                gridItems = new ArrayList<GridItem>();
            }
            gridItems.add(items.get(i));
            // With 3 or fewer items, the last index closes one page holding all of them. With more
            // on a phone, 10 items give pages of 4, 4 and 2, the last page closed at the final
            // index. On a tablet r equals the item count, so one page holds all.
            if (items.size() > 3) {
                int r = IS_TABLE ? items.size() : 4;
                if (gridItems.size() == r) {
                    fragments.add(SimpleFragmentIndicator.newInstance(gridItems));
                    gridItems = null;
                } else if (items.size() - 1 == i) {
                    fragments.add(SimpleFragmentIndicator.newInstance(gridItems));
                }
            } else if (items.size() - 1 == i) {
                fragments.add(SimpleFragmentIndicator.newInstance(gridItems));
            }
            try {
                // Each entry pairs the shuffled index with the item name, e.g.
                // {"position":0,"item":"<name>"}.
                json = new JSONObject().put("position", i).put("item", items.get(i).getName());
                criteria.put(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Sends all entries in one call with the city code, an empty string when no city is set,
        // and the fixed argument "2".
        Utils.saveStatisticBulk(this, criteria, this.getCity() != null ? this.getCity().getCode() : "", "2");
        // One button per page, so a page index matches a child index in onPageSelected.
        for (int i = 0; i < fragments.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dimen, dimen);
            RadioButton button = new RadioButton(this);
            button.setLayoutParams(params);
            button.setBackgroundResource(R.drawable.pager_indicator_selector);
            button.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
            rg.addView(button);
        }
        ((RadioButton) rg.getChildAt(0)).setChecked(true);

        // The first resume creates the pager adapter; later resumes pass the new pages to the
        // existing adapter's update.
        if (mViewPager.getAdapter() == null) {
            mViewPager.setAdapter(new SimpleFragmentPagerAdapter(this, getSupportFragmentManager(), fragments));
        } else {
            ((SimpleFragmentPagerAdapter) mViewPager.getAdapter()).update(fragments, getSupportFragmentManager(), R.id.viewPagerIndicator);
        }
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            // Keeps the checked dot in step with the selected page.
            @Override
            public void onPageSelected(int arg0) {
                ((RadioButton) rg.getChildAt(arg0)).setChecked(true);
            }
        });
    }

    /**
     * Grid, ads and ribbon menu are rebuilt before super.onResume, so every return to this screen
     * reloads them from saved state.
     */
    @Override
    protected void onResume() {
        setDynamicGrid();
        setHomeAds();
        setRibbonMenu();
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Back first leaves grid edit mode, saving the item order from the adapter, and closes the
     * screen only when not editing.
     */
    @Override
    public void onBackPressed() {
        if (dynamicgrid == null)
            dynamicgrid = (DynamicGridView) findViewById(R.id.home_custom_dynamicgrid);
        if (dynamicgrid != null && dynamicgrid.isEditMode()) {
            saveService.saveDynamicGridData(((DynamicGridAdapter) dynamicgrid.getAdapter()).getGridItems());
            dynamicgrid.stopEditMode();
            ((DynamicGridAdapter) dynamicgrid.getAdapter()).stopEditMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Ad item views carry their GridItem in the tag; the delete icon's tag is passed to
        // reomoveGridItem as a GridItem.
        if (v.getId() == R.id.home_ads_item_layout) {
            if (v.getTag() != null && v.getTag() instanceof GridItem) {
                GridItem item = ((GridItem) v.getTag());
                GenericTool tool = new GenericTool();
                tool.openAction(HomeActivity.this, item);
            }
        } else if (v.getId() == R.id.item_grid_delete_imageview) {
            reomoveGridItem((GridItem) v.getTag());
        }
    }

    /**
     * Same ad action as onClick, but the tag is cast without a type check.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (v.getId() == R.id.home_ads_item_layout) {
            GridItem item = (GridItem) v.getTag();
            GenericTool tool = new GenericTool();
            tool.openAction(HomeActivity.this, item);

        }
    }

    /**
     * Shows a dialog asking for a name and a search term; OK builds a SEARCH item from them and
     * adds it through addGridItem.
     */
    private void addCustomItemToDynamicGrid(int position) {
        LayoutInflater inflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflate.inflate(R.layout.add_custom_item_layout, null, false);
        CustomAlertDialog customDialog = new CustomAlertDialog(this, null, null, true, null, true, null, false,
                R.drawable.csid_salud_button_dialog_shape, dialogView, R.layout.main_alert_dialog_layout,
                ResourcesReference.CustomAlertDialogSubViews);
        // dialogID names the dialog, and dialogTag carries the position into the OK callback.
        customDialog.dialogID = "ADD_CUSTOM_ITEM_TO_DINAMIC_GRID";
        customDialog.dialogTag = position;
        customDialog.delegate = new ICustomAlertDialog() {
            @Override
            public void onOkAlertClick(CustomAlertDialog dialog, Activity activity) {
                int nextPositionItem = (Integer) dialog.dialogTag;
                String searchTerm = ((EditText) dialog.findViewById(R.id.add_custom_item_layout_search_term_editText)).getText().toString();
                String name = ((EditText) dialog.findViewById(R.id.add_custom_item_layout_name_editText)).getText().toString();
                Random rnd = new Random();
                // Builds the item from the entered text, with a random int turned to text as its
                // id and SEARCH as its action.
                GridItem gridItem = new GridItem(String.valueOf(rnd.nextInt()), name, name, "", "", "", GridActions.SEARCH, searchTerm, searchTerm, true,
                        "", "", "", "20000000", "", GridActions.SEARCH.toString(), "", "");
                gridItem.setImageDrawable(R.drawable.grid_item_image);
                // Adds the item, dismisses the dialog, then hides the keyboard using the search
                // field.
                addGridItem(gridItem);
                dialog.dismiss();
                ((HomeActivity) activity).hideKeywork(dialog.findViewById(R.id.add_custom_item_layout_search_term_editText));
            }

            @Override
            public void onCancelAlertClick(CustomAlertDialog dialog, Activity activity) {
                dialog.dismiss();
            }
        };
        customDialog.show();
    }

    /**
     * Casts the view to EditText and hides the soft keyboard through its window token; a null view
     * does nothing.
     */
    public void hideKeywork(View v) {
        if (v != null) {
            EditText edt = (EditText) v;
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edt.getWindowToken(), 0);
        }
    }

    /**
     * Appends the item to both the saved list and the adapter, so the rebuild in the next onResume
     * still shows it.
     */
    public void addGridItem(GridItem gridItem) {
        if (dynamicgrid == null)
            dynamicgrid = (DynamicGridView) findViewById(R.id.home_custom_dynamicgrid);
        if (dynamicgrid == null)
            return;
        // With no saved layout, the default list from "homeIcoms.json" gains the item and is saved.
        ArrayList<GridItem> items = saveService.readLastStateDynamicGrid();
        if (items == null) {
            items = GenericTool.getDefault(this, "homeIcoms.json", true);
        }
        if (items != null) {
            items.add(gridItem);
        }
        saveService.saveDynamicGridData(items);
        ((DynamicGridAdapter) dynamicgrid.getAdapter()).add(gridItem);
    }

    /**
     * Deletes only editable items: drops saved entries whose id matches ignoring case, saves the
     * list, then removes the item from the adapter. Nothing happens when there is no saved list or
     * the item is null.
     */
    public void reomoveGridItem(GridItem gridItem) {
        if (dynamicgrid == null)
            dynamicgrid = (DynamicGridView) findViewById(R.id.home_custom_dynamicgrid);
        if (dynamicgrid == null)
            return;

        ArrayList<GridItem> items = saveService.readLastStateDynamicGrid();
        if (items != null && gridItem != null && gridItem.isEditable()) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getId().equalsIgnoreCase(gridItem.getId())) {
                    items.remove(i);
                }
            }
            saveService.saveDynamicGridData(items);
            ((DynamicGridAdapter) dynamicgrid.getAdapter()).remove(gridItem);
        }
    }

    public WebServicesHandler getWebServiceHandler() {
        return webServicesHandler;
    }

    public SaveService getSaveService() {
        return saveService;
    }

    /**
     * Uses a private preference file named with the app identifier plus "_IS_REGISTERED_ACTIVE".
     * If the key exists, true goes on to registration and false stops. If it is absent, a dialog
     * worded for the PR or DR business unit asks the user and stores the answer.
     */
    public void activeNotification() {
        SharedPreferences preferences = getSharedPreferences(Utils.getAppIdentifier(this) + "_IS_REGISTERED_ACTIVE",
                Context.MODE_PRIVATE);
        if (preferences.contains("IS_REGISTERED_ACTIVE")) {
            if (preferences.getBoolean("IS_REGISTERED_ACTIVE", true)) {
                checkRegisterForNotifications();
            }
            return;
        }
        String title = getResources().getString(
                (Utils.isBusinessUnitPR(this)) ? R.string.dialog_notifications_header_pr
                        : R.string.dialog_notifications_header_dr);
        String message = getResources().getString(
                (Utils.isBusinessUnitPR(this)) ? R.string.dialog_notifications_body_pr
                        : R.string.dialog_notifications_body_dr);

        // The dialog only stores the choice; registration waits for a later call of
        // activeNotification, which onCreate makes.
        CustomAlertDialog customDialog = new CustomAlertDialog(this, title, message, true, true,
                false, null, R.layout.main_alert_dialog_layout, ResourcesReference.CustomAlertDialogSubViews);
        customDialog.delegate = new ICustomAlertDialog() {
            @Override
            public void onOkAlertClick(CustomAlertDialog dialog, Activity activity) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                SharedPreferences preferences = getSharedPreferences(
                        Utils.getAppIdentifier(activity) + "_IS_REGISTERED_ACTIVE", Context.MODE_PRIVATE);
                // OK stores true and Cancel false; commit writes synchronously before the callback
                // returns.
                preferences.edit().putBoolean("IS_REGISTERED_ACTIVE", true).commit();
            }

            @Override
            public void onCancelAlertClick(CustomAlertDialog dialog, Activity activity) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                SharedPreferences preferences = getSharedPreferences(
                        Utils.getAppIdentifier(activity) + "_IS_REGISTERED_ACTIVE", Context.MODE_PRIVATE);
                preferences.edit().putBoolean("IS_REGISTERED_ACTIVE", false).commit();

            }
        };
        customDialog.show();
    }

    /**
     * Needs Play Services. An id already in memory goes straight to the location check; otherwise
     * the stored id is loaded, and an empty one starts async registration with GCM_SENDER_ID
     * instead of the location check.
     */
    public void checkRegisterForNotifications() {
        if (Utils.checkPlayServices(this)) {
            if (EnvironmentObjects.gcmRegistrationID != null && !EnvironmentObjects.gcmRegistrationID.isEmpty()) {
                checkLastPositionForChange();
            } else {
                EnvironmentObjects.gcmRegistrationID = Utils.getRegistrationId(getApplicationContext());
                // isEmpty is called on the loaded id, so Utils.getRegistrationId must not return
                // null.
                if (EnvironmentObjects.gcmRegistrationID.isEmpty()) {
                    AsyncRegisterDeviceForGCM asyncTask = new AsyncRegisterDeviceForGCM(
                            getApplicationContext(), webServicesHandler);
                    asyncTask.execute(GCM_SENDER_ID, "REGISTER");
                } else {
                    checkLastPositionForChange();
                }
            }
        } else {
            Log.e("GCM",
                    "No valid Google Play Services APK found.");
        }
    }

    /**
     * Compares the current location with the one stored last time, fetches nearby notifications
     * when the distance in meters exceeds the MINIMUM_DISTANCE_BETWEEN_POINTS_IN_NOTIFICATION
     * resource, then stores the current location.
     */
    private void checkLastPositionForChange() {
        try {
            if (EnvironmentObjects.myLocation != null) {
                String USER_LOCATION_ID = "USER_LOCATION";
                String CURRENT_LOCATION_SP = Utils
                        .getAppIdentifier(this) + "_CURRENT_LOCATION";
                // %f uses the default locale, so a comma may appear as decimal separator, e.g.
                // "lat:10,500000&lng:20,250000"; the parse below turns commas back into dots.
                String location = String.format("lat:%f&lng:%f", EnvironmentObjects.myLocation.getLatitude(),
                        EnvironmentObjects.myLocation.getLongitude());
                SharedPreferences preferences = getSharedPreferences(CURRENT_LOCATION_SP, Context.MODE_PRIVATE);
                // On the first run the current location is the default, so the distance is 0 and
                // nothing is fetched.
                String oldPosition = preferences.getString(USER_LOCATION_ID, location);
                // Splitting on "&" and then ":" takes the number after each label:
                // "lat:10.500000&lng:20.250000" gives 10.5 and 20.25.
                double oldLatitude = Double.parseDouble(oldPosition.split("&")[0].split(":")[1].replace(",", "."));
                double oldLongitude = Double.parseDouble(oldPosition.split("&")[1].split(":")[1].replace(",", "."));
                float[] distance = new float[1];
                Location.distanceBetween(oldLatitude, oldLongitude, EnvironmentObjects.myLocation.getLatitude(),
                        EnvironmentObjects.myLocation.getLongitude(), distance);
                if (distance[0] > getResources().getInteger(R.integer.MINIMUM_DISTANCE_BETWEEN_POINTS_IN_NOTIFICATION)) {
                    GetNearbyNotifications notifications = new GetNearbyNotifications(this,
                            webServicesHandler, new Intent(this, NotificationsActivity.class),
                            saveService);
                    notifications.execute(String.valueOf(EnvironmentObjects.myLocation.getLatitude()),
                            String.valueOf(EnvironmentObjects.myLocation.getLongitude()));
                }
                // Stored after the comparison, so the next call measures from this position.
                preferences.edit().putString(USER_LOCATION_ID, location).commit();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
