/*
 * Displays stored notifications, first as a list fragment tagged "LIST" and then as a pager of
 * detail pages. Tapping a list row saves its index and starts an AsyncToolTask with this activity
 * as delegate. processToRun either returns the notification as it is or loads it from web
 * services, and processFinish shows it in the pager. A second path gets "unpushed" notifications
 * for the current time, replaces the stored ones and refreshes the list. The arrows, pager
 * callbacks and setNotification all share one current index, which is kept in shared preferences
 * and indexes the reversed list from getCurrentNotifications.
 */
package solteren.android.features.notifications;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NavUtils;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.LorleMex.adapters.ScreenOptionAdapter;
import com.LorleMex.customs.CustomAlertDialog;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.environment.ResourcesReference;
import com.LorleMex.objects.Notification;
import com.LorleMex.tasks.AsyncDrawableTask;
import com.LorleMex.tasks.AsyncRegisterDeviceForGCM;
import com.LorleMex.tasks.AsyncToolTask;
import com.LorleMex.tasks.interfaces.IAsyncDrawableTask;
import com.LorleMex.tasks.interfaces.IAsyncToolTask;
import com.LorleMex.utilities.Utils;
import com.google.android.gms.common.ConnectionResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import solteren.android.BaseActivity;
import solteren.android.R;

/**
 * Acts as the listener for both fragments, the tool and drawable tasks, the registration switch,
 * clicks and pager events. The BaseActivity login, connection and analytics hooks are left empty.
 */
public class NotificationsActivity extends BaseActivity implements NotificationFragment.OnFragmentInteractionListener,
                                                                   NotificationDetailsFragment.OnFragmentInteractionListener,
                                                                   IAsyncToolTask, IAsyncDrawableTask,
                                                                   CompoundButton.OnCheckedChangeListener, View.OnClickListener,
                                                                   ViewPager.OnPageChangeListener{
    /**
     * Banner dialog that showAdvert builds and onDrawableRetrieved shows. It stays null until
     * showAdvert finds a non-blank banner.
     */
    private CustomAlertDialog        notificationDialog;
    private ViewPager                mViewPager;
    /**
     * One page per stored notification. processFinish rebuilds it only when the stored count
     * changes.
     */
    private List<Fragment>            notificationPages;

    @Override
    protected void loginIn() {

    }

    @Override
    protected void loginOut() {

    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public String getAnalyticsTag() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notifications);
        mViewPager = (ViewPager)findViewById(R.id.pager);
        // Page events keep the header text and the stored position in step with swiping.
        mViewPager.setOnPageChangeListener(this);
        findViewById(R.id.notification_nav_left_imageview).setOnClickListener(this);
        findViewById(R.id.notification_nav_right_imageview).setOnClickListener(this);
        // Runs before the list fragment is added. Any fetch it starts refreshes the "LIST"
        // fragment later, when its "EMPTY_NOTIFICATIONS" result reaches processFinish.
        getUnPushNotification();
        // Added only on first creation. After recreation the fragment manager restores the "LIST"
        // fragment, so adding it again would create a second copy.
        if(savedInstanceState == null){
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, NotificationFragment.newInstance(getCurrentNotifications()), "LIST")
                    .commit();
        }

        NotificationManager notificationService = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears every notification this app has posted in the status bar once the screen is
        // opened.
        notificationService.cancelAll();
        setRibbonMenu();
    }

    @Override
    public void onListNotificationClick(Notification notification, int position, boolean showDialog) {
        try{
            // Saved before the task starts, because processFinish reads the position back through
            // getCurrentNotificationPosition.
            saveNotificationPosition(position);
            // showDialog decides whether the loading dialog appears. setNotification passes false,
            // so arrow and swipe navigation run without it.
            AsyncToolTask asyncToolTask = new AsyncToolTask(this, showDialog,
                                                            R.layout.loading_dialog_layout,
                                                            ResourcesReference.CustomLoadingDialogSubViews);
            asyncToolTask.delegate = this;
            asyncToolTask.execute(notification);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Called from onClick for a row's delete button. It removes the notification from storage and
     * reloads the list from storage.
     */
    public void onListNotificationDelete(Notification notification){
        try{
            saveService.removeNotificationById(notification.getId());
            NotificationFragment notificationFragment = (NotificationFragment)getSupportFragmentManager().findFragmentByTag("LIST");
            notificationFragment.updateList(getCurrentNotifications());
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onDeleteNotificationButtonClick(Notification notification) {
        try{
            saveService.removeNotificationById(notification.getId());
            // Read once after the removal, so the list and the header count below use the same
            // size.
            ArrayList<Notification> notifications  = getCurrentNotifications();
            // Pops the detail fragment synchronously, so the "LIST" lookup that follows finds the
            // list fragment again.
            getSupportFragmentManager().popBackStackImmediate();
            NotificationFragment notificationFragment = (NotificationFragment)getSupportFragmentManager().findFragmentByTag("LIST");
            notificationFragment.updateList(notifications);
            notificationFragment.setHeaderText(notifications.size());
            // Shows the list container, hides the pager and makes the navigation include visible
            // again.
            switchView(R.id.container, R.id.pager);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void updateNotification(Notification notification, int position){
        saveService.updateNotification(notification, position);
        // The synchronous pop must run before the "LIST" lookup, as in
        // onDeleteNotificationButtonClick.
        getSupportFragmentManager().popBackStackImmediate();
        NotificationFragment notificationFragment = (NotificationFragment)getSupportFragmentManager().findFragmentByTag("LIST");
        notificationFragment.updateList(getCurrentNotifications());
    }

    @Override
    public void processFinish(Object extra) {
        // Handles two kinds of result. A Notification opens the detail pager, and the string
        // "EMPTY_NOTIFICATIONS" refreshes the list after the unpushed fetch. A null result matches
        // neither branch and does nothing.
        if(extra != null  && extra instanceof Notification){
            Notification notification = (Notification)extra;
            int size = getCurrentNotifications().size();
            // The page list is built whenever the list size changes, filled with blank placeholder
            // fragments sized to the list at that moment. Only the current position gets a real
            // detail fragment on each call.
            if(notificationPages ==  null || notificationPages.size() != size){
                // Example: with 5 stored notifications and position 2, pages 0 to 4 start as blank
                // fragments, and addItem below puts the detail fragment at index 2.
                notificationPages = new ArrayList<Fragment>();
                for(int i = 0 ; i < size ; i++){
                    notificationPages.add(i, new Fragment());
                }
            }

            NotificationDetailsFragment notificationDetailsFragment = null;
            if(mViewPager !=  null){
                notificationDetailsFragment = NotificationDetailsFragment.newInstance(notification);
                setHeaderText(size, getCurrentNotificationPosition());
                // A new adapter is built on each call around the shared page list.
                ScreenOptionAdapter  screenOptionAdapter = new ScreenOptionAdapter(getSupportFragmentManager(), notificationPages);
                screenOptionAdapter.addItem(getCurrentNotificationPosition(), notificationDetailsFragment);

                mViewPager.setAdapter(screenOptionAdapter);
                // Jumps straight to the saved index, so the pager opens on the tapped or navigated
                // item.
                mViewPager.setCurrentItem(getCurrentNotificationPosition());
                // Shows the pager and hides the list container. switchView also hides the
                // navigation include while the pager is shown.
                switchView(mViewPager.getId(), R.id.container);
            }

        }else if(extra != null && extra.equals("EMPTY_NOTIFICATIONS")){
            ArrayList<Notification> notifications = getCurrentNotifications();
            NotificationFragment notificationFragment = (NotificationFragment)getSupportFragmentManager().findFragmentByTag("LIST");
            notificationFragment.updateList(notifications);
            notificationFragment.setHeaderText(notifications.size());
        }
    }

    @Override
    public Object processToRun(Object... args) {
        Notification notification = null;
        String response = null;
        // This branch handles a Notification argument, as passed by onListNotificationClick and
        // setNotification.
        if(args !=  null && args.length > 0 && args[0] instanceof Notification){
            Notification requested = (Notification)args[0];
            // Any type other than "push" is returned unchanged, without a network call.
            if(!requested.getType().equalsIgnoreCase("push")){
                return requested;
            }
            // Push notifications are fetched by id. The first element of the "d" array is parsed,
            // keeping the requested id and type. If parsing throws, notification stays null and
            // processFinish ignores the result.
            response = webServicesHandler.getNotificationsById(requested.getId(), this);
            try{
                notification = new Notification((new JSONObject(response)).getJSONArray("d").getJSONObject(0), requested.getId(), requested.getType(), this);
            }catch(Exception exc){
                exc.printStackTrace();
            }
        }else if((args[0] instanceof String) && (args[1].equals("UNPUSH"))){
            response =  webServicesHandler.getUnPushNotifications((String)args[0], this);
            try{
                JSONArray resultArray = (new JSONObject(response)).getJSONObject("d").getJSONArray("notifications");
                ArrayList<Notification> parsed = new ArrayList<Notification>();
                for(int i = 0; i < resultArray.length() ; i++){
                    JSONObject jsonObject =  resultArray.getJSONObject(i);
                    // Each entry gets an id of "EMPTY_" plus its index and the type "EMPTY". For
                    // example, the third entry becomes "EMPTY_2".
                    notification = new Notification(jsonObject, "EMPTY_"+i, "EMPTY", this);
                    parsed.add(notification);
                }
                // Every entry is parsed before this check, so a malformed response throws before
                // any stored notification is removed. Stored ones are cleared only for a non-empty
                // response other than "d:{}".
                if(response !=  null && !response.isEmpty() && !response.equalsIgnoreCase("d:{}")){
                    saveService.removeNotifications();
                }
                // The new entries are saved in response order.
                for(Notification parsedNotification : parsed){
                    saveService.saveNotification(parsedNotification);
                }
                return "EMPTY_NOTIFICATIONS";
            }catch(Exception ex){
                // Control then falls through to return notification. That is null, or the last
                // entry parsed if the failure came later, for example while saving.
                ex.printStackTrace();
            }
        }

        return notification;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The preference file name is the app identifier plus "_IS_REGISTERED_ACTIVE", and
        // "IS_REGISTERED_ACTIVE" is also the key. The flag is committed before the registration
        // task starts.
        SharedPreferences preferences = getSharedPreferences(Utils.getAppIdentifier(this) + "_" + "IS_REGISTERED_ACTIVE", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("IS_REGISTERED_ACTIVE", isChecked).commit();

        if(isChecked){
            AsyncRegisterDeviceForGCM asyncRegisterDeviceForGCM  = new AsyncRegisterDeviceForGCM(getApplicationContext(), webServicesHandler);
            // Registering sends the sender id and the "REGISTER" action, and the icon switches to
            // the active drawable.
            asyncRegisterDeviceForGCM.execute(new String[]{GCM_SENDER_ID, "REGISTER"});
            ((ImageView)findViewById(R.id.notifications_imageView)).setImageDrawable(getResources().getDrawable(R.drawable.noti_active));
        }else{
            AsyncRegisterDeviceForGCM asyncRegisterDeviceForGCM  = new AsyncRegisterDeviceForGCM(getApplicationContext(), webServicesHandler);
            // Unregistering sends an empty sender id, the stored registration id and the status.
            asyncRegisterDeviceForGCM.execute(new String[]{ "", "UNREGISTER", EnvironmentObjects.gcmRegistrationID, "Inactive"});
            ((ImageView)findViewById(R.id.notifications_imageView)).setImageDrawable(getResources().getDrawable(R.drawable.noti_inactive));
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.notifications_button){
            // Saving an empty list clears all stored notifications, and the list is then reloaded
            // from storage.
            saveService.saveNotifications(new ArrayList<Notification>());
            NotificationFragment fragment = (NotificationFragment)getSupportFragmentManager().findFragmentByTag("LIST");
            fragment.updateList(getCurrentNotifications());
        }else if(view.getId() == R.id.delete_button){
            // Each delete button carries its Notification in the view tag.
            Notification notification = (Notification)view.getTag();
            onListNotificationDelete(notification);
        }else if(view.getId() == R.id.navigation_button2){
            gotoNotificationSetting();
        }else if(view.getId() == R.id.notification_nav_left_imageview){
            int position = getCurrentNotificationPosition();
            // Left arrow: at position 0 the toast is shown instead of moving.
            if(position > 0){
                decrease();
                setNotification();
            }else{
                showErrorMessageToast(getResources().getString(R.string.notification_no_more_result), this);
            }
        }else if(view.getId() == R.id.notification_nav_right_imageview){
            int position = getCurrentNotificationPosition();
            int size =  getCurrentNotifications().size();
            // Right arrow: with 4 items, position 3 fails 3 < 3 and shows the toast. With 0 items
            // the bound is -1, so the arrow always shows the toast.
            if(position < (size -1)){
                increment();
                setNotification();
            }else{
                showErrorMessageToast(getResources().getString(R.string.notification_no_more_result), this);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode  == KeyEvent.KEYCODE_BACK ) {
            try {
                // A hidden container means the pager is showing. Back then returns to the list and
                // consumes the key instead of leaving.
                if(findViewById(R.id.container).getVisibility() == View.GONE){
                    NotificationFragment notificationFragment = (NotificationFragment)getSupportFragmentManager().findFragmentByTag("LIST");
                    notificationFragment.setHeaderText(getCurrentNotifications().size());
                    switchView(R.id.container,  R.id.pager);
                    return true;
                }else if(findViewById(R.id.container).getVisibility() == View.VISIBLE){
                    // From the list, back goes home and then still falls through to
                    // super.onKeyDown.
                    gotoHomeClick(null);
                }
            }catch (Exception ex){
                // Any failure, such as a missing list fragment, consumes the key so the default
                // back handling does not run.
                return true ;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String drawableRetrieveURLMethod(Object... args) {
        return null;
    }

    @Override
    public void onDrawableRetrieved(Drawable image, View parentView, ViewGroup rootCustomView) {
        try {
            int size;
            Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point displaySize = new Point();
            // Display.getSize exists from API 13. Older devices use the deprecated getWidth.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
                display.getSize(displaySize);
                size = displaySize.x;
            } else {
                size = display.getWidth();
            }
            // Ratio of screen width to banner width. For example, a 1080-pixel screen and a
            // 540-pixel image give 2.0.
            float proportion = (float)size / (float)image.getIntrinsicWidth();

            // The banner dialog is shown only after its image has been retrieved.
            notificationDialog.show();

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * increment and decrease move the stored position by one without any bounds check. onClick
     * checks the bounds before calling them.
     */
    public void increment(){
        int position =  getCurrentNotificationPosition();
        position += 1;
        saveNotificationPosition(position);
    }
    public void decrease(){
        int position =  getCurrentNotificationPosition();
        position -= 1;
        saveNotificationPosition(position);
    }

    public int getCurrentNotificationPosition(){
        // The index lives in shared preferences under the key "POSTION", with a default of 0, so
        // it survives recreation of the activity.
        return getSharedPreferences("solteren.android.NOTIFICATION_POSITION", Context.MODE_PRIVATE).getInt("POSTION",0);
    }

    private void saveNotificationPosition(int position){
        SharedPreferences.Editor  editor = getSharedPreferences("solteren.android.NOTIFICATION_POSITION", Context.MODE_PRIVATE).edit();
        editor.putInt("POSTION",position);
        // commit writes synchronously, so a read right after this call sees the new value.
        editor.commit();
    }

    /**
     * Hides hideView and shows showView. The navigation include is hidden only when the pager is
     * the view being shown.
     */
    public void switchView(int showView, int hideView){
        findViewById(showView).setVisibility(View.VISIBLE);
        findViewById(hideView).setVisibility(View.GONE);
        if(showView == R.id.pager ){
            findViewById(R.id.itemlt_navigation_include).setVisibility(View.GONE);
        }else{
            findViewById(R.id.itemlt_navigation_include).setVisibility(View.VISIBLE);
        }
    }

    private void setHeaderText(int size, int position){
        ((TextView)findViewById(R.id.notification_header_textview)).setText( (position+1)+" " + getString(R.string.header_home_notifications_detail) + " " +size );
        findViewById(R.id.notification_nav_left_imageview).setVisibility(View.VISIBLE);
        findViewById(R.id.notification_nav_right_imageview).setVisibility(View.VISIBLE);
    }

    /**
     * Marks the notification at the stored position as read and persists it, which also pops the
     * back stack and refreshes the list. It then reopens that item without a loading dialog. An
     * out-of-range position does nothing.
     */
    public void setNotification(){
        int position =  getCurrentNotificationPosition();
        ArrayList<Notification> notifications = getCurrentNotifications();
        if(position < notifications.size()){
            Notification notification =  notifications.get(position);
            notification.setRead(true);
            updateNotification(notification, position);
            onListNotificationClick(notification, position, false);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
        // Sets the header from the page being scrolled, so it changes as the user swipes.
        setHeaderText(getCurrentNotifications().size(), i);
    }

    @Override
    public void onPageSelected(int i) {
        int position = getCurrentNotificationPosition();
        // The selected page is stored only while the current stored position lies inside the list.
        if(position < getCurrentNotifications().size()){
            saveNotificationPosition(i);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        if(i == ViewPager.SCROLL_STATE_IDLE){
            // When a scroll settles, the detail for the stored position is marked read and
            // reloaded through setNotification.
            setNotification();
        }
    }

    private ArrayList<Notification> getCurrentNotifications(){
        ArrayList<Notification> notifications = saveService.readLastStateNotifications();
        if(notifications !=  null){
            // The list is reversed from storage order, and every position in this class indexes
            // this reversed order. A null list is returned as null.
            Collections.reverse(notifications);
        }

        return notifications;
    }

    private String getCurrentDateTime(){
        // The pattern mixes 24-hour HH with the "a" marker and uses the device's default locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm a");

        return simpleDateFormat.format(new Date());
    }

    public void getUnPushNotification(){
        try{
            SharedPreferences preferences = getSharedPreferences(Utils.getAppIdentifier(this) +"_"+ "HAS_EMPTY_NOTIFICATION", Context.MODE_PRIVATE);
            boolean hasEmptyNotification = preferences.getBoolean("HAS_EMPTY_NOTIFICATION", false);
            // The fetch runs only when the flag is set.
            if(hasEmptyNotification){
                AsyncToolTask asyncToolTask = new AsyncToolTask(this, true,
                                                                R.layout.loading_dialog_layout,
                                                                ResourcesReference.CustomLoadingDialogSubViews);
                asyncToolTask.delegate = this;
                asyncToolTask.execute(getCurrentDateTime() , "UNPUSH");
            }
            preferences = getSharedPreferences(Utils.getAppIdentifier(this) +"_"+ "HAS_EMPTY_NOTIFICATION", Context.MODE_PRIVATE);
            // The flag is cleared right after the check, whether or not a task started or later
            // succeeds. A set flag therefore causes at most one fetch.
            preferences.edit().putBoolean("HAS_EMPTY_NOTIFICATION", false).commit();
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void showAdvert(Notification notification) {
        // Runs only when the banner text is non-blank.
        if(notification.getBanner() != null && notification.getBanner().trim().length() > 0){
            ViewGroup customView = (ViewGroup)((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.floating_banner_layout, null, false);
            if(customView != null){
                View closeButton = customView.findViewById(R.id.floating_banner_imageButton);
                // The close button dismisses the dialog only if it is currently showing.
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(notificationDialog.isShowing()){
                            notificationDialog.dismiss();
                        }
                    }
                });
                // The image request starts first, and the dialog is assigned just after it.
                // onDrawableRetrieved shows that dialog once the image arrives.
                AsyncDrawableTask asyncDrawableTask = new AsyncDrawableTask(this, null, customView, null);
                asyncDrawableTask.delegate =  this;
                asyncDrawableTask.execute(notification.getBanner());
                notificationDialog = new CustomAlertDialog(this, null, null, false, false, true, customView, R.layout.main_alert_dialog_layout, ResourcesReference.CustomAlertDialogSubViews);
                notificationDialog.delegate = this;

            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home button navigates up to the parent activity, and the event is still passed
            // on to super.
            NavUtils.navigateUpFromSameTask(this);
        }
        return super.onOptionsItemSelected(item);

    }
}
