/*
 * Static helpers for an Android app that change behaviour by business unit, read from a string
 * resource, which picks the resource names and the identifier prefix used for preference files and
 * alarm URIs. The notification methods come in pairs: each create call schedules a broadcast
 * through AlarmManager, and its remove call must rebuild a PendingIntent with the same receiver,
 * request code and data so the cancel matches. Local alerts and the push registration id are
 * recorded in SharedPreferences under that prefix. Other helpers pick the main phone, location,
 * website or email from client data and turn it into share text for ShareHelper. Recent searches
 * are kept as JSON in preferences, and statistics are uploaded through SaveStatisticsTask using
 * one shared WebServicesHandler.
 */
package com.LorleMex.utilities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.LorleMex.R;
import com.LorleMex.environment.Constants;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.notifications.AlarmReceiver;
import com.LorleMex.notifications.CustomReceiver;
import com.LorleMex.objects.Client;
import com.LorleMex.objects.ElectronicInfoItem;
import com.LorleMex.objects.Phone;
import com.LorleMex.objects.Position;
import com.LorleMex.objects.User;
import com.LorleMex.services.WebServicesHandler;
import com.LorleMex.tasks.SaveStatisticsTask;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every helper is static except GetRecentSearch and AddRecentSearch, which are instance methods,
 * so callers need a Utils object for those two.
 */
public class Utils {

    /**
     * Key for the push registration id in the "<app identifier>_REGISTRATION" preference file,
     * where it is stored beside the app version it was saved under.
     */
    public static final String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_APP_VERSION = "appVersion";
    /**
     * Request code given to the Play Services error dialog, so the activity can recognise the
     * resolution result in onActivityResult.
     */
    private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * One handler, created when the class loads, that every SaveStatisticsTask started by
     * saveStatistic and saveStatisticBulk is built with.
     */
    public static WebServicesHandler webServicesHandler = new WebServicesHandler();

    //region Functional Methods

    public static boolean isBusinessUnitPR(Context context) {
        // Looks up the string resource named BUSINESSUNIT by name; any value other than "RD"
        // (case-insensitive) counts as PR. If that resource does not exist, getIdentifier returns
        // 0 and getString throws Resources.NotFoundException.
        return !(context.getResources().getString(context.getResources().getIdentifier("BUSINESSUNIT", "string", context.getPackageName())).equalsIgnoreCase("RD"));
    }
    
    public static String getAppIdentifier (Context context){
        // Yields Constants.APP_ID plus "_pr" or "_rd". The result prefixes the preference file
        // names and the alarm data URI scheme below, so changing it orphans existing stored alerts
        // and registrations.
        return Constants.APP_ID + "_" + (isBusinessUnitPR(context) ? "pr" : "rd");
    }

    public static String getComunityName (Context context){
        // Resolves the resource "comunity_name_pr" or "comunity_name_rd" by name at runtime, so
        // both must exist or getString throws.
        return context.getResources().getString
                (context.getResources().getIdentifier("comunity_name_" + (isBusinessUnitPR(context) ? "pr" : "rd"), "string", context.getPackageName()));
    }

    public static String getCompanyName (Context context){
        // Chooses between two label resources by business unit, resolved by name the same way as
        // getComunityName.
        return context.getResources().getString
                (context.getResources().getIdentifier("label_" + (isBusinessUnitPR(context) ? "axesa" : "csid"), "string", context.getPackageName()));
    }

    public static void setNotification(String notificaionId, Activity currentActivity, String title, String text){

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(currentActivity.getApplicationContext());
        mBuilder.setSmallIcon(R.drawable.games_blog_icon);
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(text);

        // Tapping the notification reopens an activity of the same class as the caller.
        Intent resultIntent = new Intent(currentActivity, currentActivity.getClass());

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(currentActivity.getApplicationContext());
        // addParentStack adds the parent activities declared for this activity in the manifest, so
        // Back from the reopened screen moves up that hierarchy.
        stackBuilder.addParentStack(currentActivity);
        stackBuilder.addNextIntent(resultIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT means calls for the same activity class reuse
        // one PendingIntent and refresh its extras.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mBuilder.setContentIntent(resultPendingIntent);
        // Because the notify call below always uses id 1, each call replaces the notification
        // posted by the previous call.
        NotificationManager mNotificationManager = (NotificationManager)currentActivity.getSystemService(Context.NOTIFICATION_SERVICE);

        // The id allows you to update the notification later on.
        mNotificationManager.notify(1, mBuilder.build());
    }

    /**
     * Schedules a one-shot alert and returns its id, which is the creation time in milliseconds;
     * pass that id and the same message to removeLocalScheduledNotification to cancel it. Returns
     * 0 for a null context or on any failure.
     */
    public static long createLocalScheduledNotification(Context context, Calendar calendar, String header, String message, Intent intent) {

        // 0 is the failure value; callers should treat it as "no alert created".
        long id = 0;

        if (context != null) {
            try {
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                Intent alarmIntent = new Intent(context, AlarmReceiver.class);
                // The request code below is fixed, and PendingIntent matching compares data but
                // not extras. This URI, built from the message, is therefore what keeps alerts
                // apart: two alerts with the same message share one PendingIntent, and the later
                // one replaces the earlier alarm.
                alarmIntent.setData(Uri.parse(getAppIdentifier(context) + "_custom://" + message));
                alarmIntent.putExtra("ALARM_NOTIFICATION_HEADER_PARAM", header);
                alarmIntent.putExtra("ALARM_NOTIFICATION_MESSAGE_PARAM", message);
                alarmIntent.putExtra("ALARM_NOTIFICATION_INTENT_PARAM", intent);
                // The id records when the alert was created, not when it fires.
                id = Calendar.getInstance().getTimeInMillis();
                alarmIntent.putExtra("ALARM_NOTIFICATION_ID_PARAM", id);

                // Same request code as used when cancelling the alarm
                PendingIntent pending = PendingIntent.getBroadcast(context, 836950, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // RTC_WAKEUP fires at the calendar's absolute wall-clock time and wakes the device
                // if it is asleep.
                alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pending);

                Toast.makeText(context, "Alert created", Toast.LENGTH_LONG).show();

                // This preference file is shared with removeLocalScheduledNotification and
                // sendLocalNotification; each key is an id written as a decimal string.
                SharedPreferences prefs = context.getSharedPreferences(getAppIdentifier(context) + "_ALERT", Context.MODE_PRIVATE);

                // commit writes synchronously and returns false on failure. The id is then
                // reported as 0 even though the alarm above has already been set.
                if (!prefs.edit().putBoolean(String.valueOf(id), true).commit()) {
                    id = 0;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(context, "An error ocurred!", Toast.LENGTH_LONG).show();
                id = 0;
            }
        }

        return id;
    }

    /**
     * Schedules a single non-waking alarm for CustomReceiver with request code 0. Extras do not
     * take part in PendingIntent matching, so a later call updates the same PendingIntent,
     * AlarmManager replaces the earlier alarm, and only one such alarm is pending at a time. RTC
     * alarms fire once the device is next awake.
     */
    public static void createNotification(Context context, String header, String title, String message, int iconId, Calendar calendar){
        Intent intent1 = new Intent(context, CustomReceiver.class);
        intent1.putExtra("Header", header);
        intent1.putExtra("Title", title);
        intent1.putExtra("Body", message);
        intent1.putExtra("icon", iconId);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis(), pendingIntent);
    }

    /**
     * Starts a repeating alarm whose request code is position, so each position keeps its own
     * series and removeRecurrentNotification must be called with the same position to stop it.
     */
    public static void createRecurrentNotification(int position, Context context, String header, String title, String message, int iconId, Calendar calendar, int executionTimeInMinutes, int counts){
        Intent intent1 = new Intent(context, CustomReceiver.class);

        // The multiplication happens in int before widening to long, so the result is exact only
        // while executionTimeInMinutes is at most 35791.
        long intervalInMills = executionTimeInMinutes * 60000;
        long currentTimeInMills = calendar.getTimeInMillis();
        // Time of the last of counts firings. Example: 15 minutes gives 900000 ms, and counts 4
        // makes end equal to start plus 2700000 ms; counts 1 makes end equal to start.
        long end = (counts-1) * intervalInMills + currentTimeInMills;

        Bundle extras = new Bundle();
        extras.putString("Header", header);
        extras.putString("Title", title);
        extras.putString("Body", message);
        extras.putInt("icon", iconId);
        extras.putLong("End", end);
        extras.putInt("Id", position);

        intent1.putExtras(extras);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, position, intent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // AlarmManager first fires at the calendar time and repeats until it is cancelled with a
        // matching PendingIntent; End is only carried as an extra in the intent.
        alarmManager.setRepeating(AlarmManager.RTC, currentTimeInMills, intervalInMills, pendingIntent);

    }

    /**
     * Only position and the CustomReceiver component decide which alarm is cancelled. The text and
     * icon extras are not compared when PendingIntents are matched, and executionTimeInMinutes is
     * not used here.
     */
    public static void removeRecurrentNotification(int position, Context context, String header, String title, String message, int iconId, int executionTimeInMinutes){
        Intent intent1 = new Intent(context, CustomReceiver.class);

        Bundle extras = new Bundle();
        extras.putString("Header", header);
        extras.putString("Title", title);
        extras.putString("Body", message);
        extras.putInt("icon", iconId);
        extras.putInt("Id", position);

        intent1.putExtras(extras);

        // Without FLAG_NO_CREATE, getBroadcast returns the matching PendingIntent or creates an
        // equal one, and either can be passed to cancel.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, position, intent1, PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);

    }

    /**
     * Counterpart of createNotification: it rebuilds the request-code-0 PendingIntent for
     * CustomReceiver and cancels whichever alarm that one is holding.
     */
    public static void removeNotification(Context context, String header, String title, String message, int iconId){
        Intent intent1 = new Intent(context, CustomReceiver.class);
        intent1.putExtra("Header", header);
        intent1.putExtra("Title", title);
        intent1.putExtra("Body", message);
        intent1.putExtra("icon", iconId);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent1, PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Needs the same message that was used at creation, because the data URI built from it is part
     * of the match, and the same id, because the id names the preference entry to delete. Returns
     * the commit result, or false for a null context or on an exception.
     */
    public static boolean removeLocalScheduledNotification(Context context, String message, Intent intent, long id) {

        if (context != null) {
            try {
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                Intent alarmIntent = new Intent(context, AlarmReceiver.class);
                alarmIntent.setData(Uri.parse(getAppIdentifier(context) + "_custom://" + message));
                alarmIntent.putExtra("ALARM_NOTIFICATION_MESSAGE_PARAM", message);
                alarmIntent.putExtra("ALARM_NOTIFICATION_INTENT_PARAM", intent);
                alarmIntent.putExtra("ALARM_NOTIFICATION_ID_PARAM", id);

                // 836950 must stay equal to the request code in createLocalScheduledNotification
                // or the cancel will not match.
                PendingIntent pending = PendingIntent.getBroadcast(context, 836950, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                alarmManager.cancel(pending);

                SharedPreferences prefs = context.getSharedPreferences(getAppIdentifier(context) + "_ALERT", Context.MODE_PRIVATE);

                // Removing a key that was never stored still commits and returns true.
                return prefs.edit().remove(String.valueOf(id)).commit();

            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Schedules a waking alarm one minute from now with request code 10 and no data URI, so
     * repeated calls replace one another. The preference key is the fire time, not a creation
     * time, and the return value only reports whether that key was committed.
     */
    public static boolean sendLocalNotification(Context context){

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, 1);

        Intent notificationIntent = new Intent(context, AlarmReceiver.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.putExtra("ALARM_NOTIFICATION_MESSAGE_PARAM", "O'Doyle Rules!");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 10, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);

        SharedPreferences prefs = context.getSharedPreferences(getAppIdentifier(context) + "_ALERT", Context.MODE_PRIVATE);
        return prefs.edit().putBoolean(String.valueOf(calendar.getTimeInMillis()), true).commit();
    }

    /**
     * Returns "" when no id is stored or when it was saved under a different app version, so
     * callers should register again on an empty result.
     */
    public static String getRegistrationId(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(getAppIdentifier(context) + "_REGISTRATION", Context.MODE_PRIVATE);
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId.isEmpty()) {
            Log.i("GCS", "Registration not found.");
            return "";
        }

        // Check if app was updated; if so, the stored registration ID is not returned
        // since the existing regID is not guaranteed to work with the new
        // app version.
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        // The Integer.MIN_VALUE default never equals a real versionCode, so an id stored without a
        // version is treated as stale. For a null context getAppVersion returns 0, which also
        // fails the comparison.
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            Log.i("GCS", "App version changed.");
            return "";
        }
        return registrationId;
    }

    /**
     * Writes the id and the current versionCode in one edit, so getRegistrationId keeps returning
     * the id until the next version change. It then sets IS_REGISTERED_ACTIVE in a separate
     * preference file.
     */
    public static void storeRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = context.getSharedPreferences(getAppIdentifier(context) + "_REGISTRATION", Context.MODE_PRIVATE);
        int appVersion = getAppVersion(context);
        Log.i("GCS", "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        editor.commit();

        context.getSharedPreferences(getAppIdentifier(context) + "_IS_REGISTERED_ACTIVE", Context.MODE_PRIVATE).edit().putBoolean("IS_REGISTERED_ACTIVE", true).commit();
    }

    /**
     * Reads versionCode from the app's own package info. Returns 0 when the context or its
     * PackageManager is null, and wraps NameNotFoundException in an unchecked exception.
     */
    public static int getAppVersion(Context context) {
        try {
            if (context != null && context.getPackageManager() != null){
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                return packageInfo.versionCode;
            }
            else{
                return 0;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Returns true only when Play Services reports SUCCESS. Otherwise it shows either the system
     * resolution dialog, for errors the user can fix, or a toast, and returns false.
     */
    public static boolean checkPlayServices(Activity activity){
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, activity, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Toast.makeText(activity, "This device is not supported.", Toast.LENGTH_LONG).show();
            }
            return false;
        }
        return true;
    }
    
    
    /**
     * Returns the default display's size in pixels as {width, height}, using getSize on API 13 and
     * later and the older getters below that.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public static int[] getScreenDimentions(Context context ) {
    	WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        
        int[] dimentions  = new int[2];
        
        int width = 0;
        int height = 0;
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
        {
        	display.getSize(size);
        	width = size.x;
        	height = size.y;
        }
        else
        {
        	width = display.getWidth();  // deprecated
        	height = display.getHeight();  // deprecated
        }
        
        dimentions[0] = width;
    	dimentions[1] = height;
    	
    	return dimentions;
	}


    /**
     * Builds plain, HTML and Twitter versions of a listing's share text from the client's main
     * website, email, location and phone, then opens ShareHelper with them. Any exception is
     * printed and nothing is shared.
     */
    public static void getShareDialog(Client company, String title, Activity currentActivity, ImageView imgLogo, String twitterHandle, String twitterText, String resourceWebLink){

	    ElectronicInfoItem emailItem = null;
	    ElectronicInfoItem webSiteItem = null;

	    try {

            if (company.getWebSites() != null)
            {
                // Website and email are looked up only when their lists are non-null; otherwise
                // they stay null and are left out of the HTML body.
                webSiteItem = getMainElectronicInfoItem(company.getWebSites());
            }
            if (company.getEmails() != null)
            {
                emailItem = getMainElectronicInfoItem(company.getEmails());
            }

		    Position location = null;
		    Phone phone = null;
		    if (company.getLocations() != null)
		    {
                // When getLocations() is null, location and phone both stay null and the share is
                // skipped below.
                location = getMainLocation(company);
			    phone = getMainPhone(company);
		    }

            if (phone != null)
            {

        	    String dialogTitle = company.getName();
			    String txtShareName = company.getName();
			    // The same address appears twice: once ending in a newline for plain text and once
			    // ending in a break tag for the HTML body.
			    String txtShareLocation = (location != null) ? location.getAddress() + ", " + location.getCityName() + "\n" : "";
			    String htmlShareLocation = (location != null) ? location.getAddress() + ", " + location.getCityName() + "<br \\>" : "";
			    String txtSharePhone = currentActivity.getText(R.string.main_share_body1) + phone.getPhoneNumber();

			    // The Twitter text omits twitterText and the closing resource line; these are
			    // appended later together with the handle.
			    String twitterBody = currentActivity.getText(R.string.textview_share_listing_label) + "\n\n" + txtShareName + "\n" + txtShareLocation + txtSharePhone + "\n\n" +
											currentActivity.getText(R.string.main_share_body2);

			    String shareBody = currentActivity.getText(R.string.textview_share_listing_label) + "\n\n" + txtShareName + txtShareLocation + txtSharePhone + "\n\n" +
											currentActivity.getText(R.string.main_share_body2) + twitterText + " " + currentActivity.getText(R.string.main_share_body3);

                // The website becomes a clickable link and the email plain text, each included
                // only when it was found; the closing line links to resourceWebLink.
                String htmlShareBody = currentActivity.getText(R.string.textview_share_listing_label) + "<br \\><br \\>" + txtShareName + "<br \\>" + htmlShareLocation + txtSharePhone + "<br \\>" +
                                            (((webSiteItem != null)? "<a href=\"" + webSiteItem.getItem() + "\" >" + webSiteItem.getItem() + "</a><br \\>" : ""))+
                                            (((emailItem != null)? emailItem.getItem() + "<br \\>" : "")) + "<br \\>" +
                                                    currentActivity.getText(R.string.main_share_body2) + "<a href=\"" + resourceWebLink + "\" >" + twitterText + " " + currentActivity.getText(R.string.main_share_body3) + "</a>";


        	    // The Twitter text ends with "@" plus twitterHandle and the closing resource text;
        	    // title is passed as the second-to-last argument.
        	    ShareHelper sharer = new ShareHelper(currentActivity, dialogTitle, shareBody, htmlShareBody, twitterBody + "@" + twitterHandle + " " +
                        currentActivity.getText(R.string.main_share_body3), title, imgLogo );
        	    sharer.share();

             }
             else{
                 // This branch is reached when the company has no locations list, and only an
                 // error is logged.
                 Log.e("NULL PHONE", "Utils");
             }

		    }
	        catch(Exception ex){
		        ex.printStackTrace();
            }
    }

    /**
     * Article version of the share dialog: it uses articleTitle as the dialog title and
     * articleLink both in the body and as ShareHelper's link argument.
     */
    public static void getShareDialog(String articleTitle, String articleLink, Activity currentActivity, ImageView imgLogo, String twitterHandle, String twitterText, String resourceWebLink){

        try{
        	String dialogTitle = articleTitle;
        	String txtShareName = articleTitle;
        	String txtShareLink = articleLink;

	        String twitterBody = currentActivity.getText(R.string.textview_share_article_label) + "\n\n" + txtShareName + "\n" + txtShareLink + "\n" + currentActivity.getText(R.string.main_share_body2);

	        String shareBody = currentActivity.getText(R.string.textview_share_article_label) + "\n\n" + txtShareName + txtShareLink + "\n\n" + currentActivity.getText(R.string.main_share_body2) + twitterText +
											" " + currentActivity.getText(R.string.main_share_body3);

            // In the HTML body the article link is clickable, and the closing text links to
            // resourceWebLink.
            String htmlShareBody = currentActivity.getText(R.string.textview_share_article_label) + "<br \\><br \\>" + txtShareName +
                                            "<br \\><a href=\"" + articleLink + "\" >" + txtShareLink + "</a><br \\>" +
                                            currentActivity.getText(R.string.main_share_body2) + "<a href=\"" + resourceWebLink + "\" >"+ twitterText + " " + currentActivity.getText(R.string.main_share_body3) + "</a>";

	        ShareHelper sharer = new ShareHelper(currentActivity, dialogTitle, shareBody,htmlShareBody, twitterBody + "@" + twitterHandle + " " + currentActivity.getText(R.string.main_share_body3), articleLink, imgLogo);
	        sharer.share();

        }
        catch(Exception ex){
	        ex.printStackTrace();
        }

    }

    /**
     * Same as the five-argument overload with withLocation set to true.
     */
    public static void getShareDialog(User user, Activity currentActivity, int imgId, Bitmap diagram) {
        getShareDialog(user, currentActivity, imgId, diagram, true);
    }

    public static void getShareDialog(User user, Activity currentActivity, int imgId, Bitmap diagram, boolean withLocation) {
        // imgId is a string resource id; its text serves as the image name throughout the message.
        String imgName = currentActivity.getString(imgId);

        // Each user getter used here must return a non-null String, because concat throws
        // NullPointerException on null and this overload has no try/catch.
        String txtShareInfo =
                "".concat(currentActivity.getString(R.string.textbox_register_firstname))
                        .concat(": ").concat(user.getUsername()).concat("\n")
                        .concat(currentActivity.getString(R.string.textbox_register_lastname))
                        .concat(": ").concat(user.getLastname()).concat("\n")
                        .concat(currentActivity.getString(R.string.textbox_register_sex))
                        .concat(": ").concat(user.getSex()).concat("\n")
                        .concat(currentActivity.getString(R.string.textbox_register_age))
                        .concat(": ").concat(user.getAge()).concat("\n")
                        .concat(currentActivity.getString(R.string.textbox_register_weight))
                        .concat(": ").concat(user.getWeight()).concat("\n")
                        .concat(currentActivity.getString(R.string.textbox_register_transfusions))
                        .concat(": ").concat(user.isTransfusion() ? currentActivity.getString(R.string.default_Yes) : currentActivity.getString(R.string.default_No))
                        .concat("\n");

        // title is used only to build the Twitter text.
        String title = txtShareInfo + "\n" + imgName + "\n" + currentActivity.getText(R.string.main_share_body2) + imgName + " " + currentActivity.getText(R.string.main_share_body3);
        String resourceTxtShare = txtShareInfo + "\n" + currentActivity.getText(R.string.main_share_body2) + "\n" + imgName + " " + currentActivity.getText(R.string.main_share_body3);
        // The HTML version turns each newline of the profile block into a break tag and links the
        // closing text to imgName.
        String resourceHtmlShare = txtShareInfo.replace("\n", "<br \\>" ) + currentActivity.getText(R.string.main_share_body2) + "<a href=\"" + imgName + "\" >" + imgName + " " +
                currentActivity.getText(R.string.main_share_body3) + "</a>";
        String twitterText = title + "@" + imgName + " " + currentActivity.getText(R.string.main_share_body3);

        // Passes an empty link and no logo, then shares the diagram bitmap through the activity's
        // ContentResolver.
        ShareHelper sharer = new ShareHelper(currentActivity, user.getUsername(), resourceTxtShare, resourceHtmlShare, twitterText, "", null, withLocation);
        sharer.shareWithImage(diagram, currentActivity.getContentResolver());
    }

    /**
     * Same as the five-argument overload with withLocation set to true.
     */
    public static void getShareDialog(String articleTitle, String resourceWebLink, Activity currentActivity, int title) {
        getShareDialog(articleTitle, resourceWebLink, currentActivity, title, true);
    }

    public static void getShareDialog(String articleTitle, String resourceWebLink, Activity currentActivity, int title, boolean withLocation) {

        // The shared text is the web link followed directly by the text of the string resource
        // title, with no separator.
        String text = resourceWebLink.concat(currentActivity.getString(title));

	    String dialogTitle = articleTitle;
	    String txtShareName = text;

	    String shareBody = txtShareName + "\n\n" +   currentActivity.getText(R.string.main_share_body2);
	    String resourceTxtShare = txtShareName + "\n" +   currentActivity.getText(R.string.main_share_body2) + " " + currentActivity.getText(R.string.main_share_body3);
	    // The anchor here has an empty href.
	    String resourceHtmlShare = txtShareName + "<br \\><br \\>" +   currentActivity.getText(R.string.main_share_body2) + "<a href=\"" + "\" > " +
                currentActivity.getText(R.string.main_share_body3) + "</a>";
	    String twitterText = shareBody + "@ " +   currentActivity.getText(R.string.main_share_body3);

	    ShareHelper sharer = new ShareHelper(currentActivity, dialogTitle, resourceTxtShare, resourceHtmlShare, twitterText, "", null, withLocation);
	    sharer.share();

    }

    /**
     * Same as the four-argument overload with withLocation set to true.
     */
    public static void getShareDialog(Bitmap shareImg, ContentResolver contentResolver, Activity currentActivity){
        getShareDialog(shareImg, contentResolver, currentActivity, true);
    }

    public static void getShareDialog(Bitmap shareImg, ContentResolver contentResolver, Activity currentActivity, boolean withLocation){

	    // Every text field is empty, so only the image is shared.
	    ShareHelper sharer = new ShareHelper(currentActivity, "", "", "", "", "", null, withLocation);

	    sharer.shareWithImage(shareImg, contentResolver);

    }

    /**
     * Picks the client's main location and returns that location's main phone. When the client is
     * null, has no locations or something throws, a new empty Phone is returned.
     */
    public static Phone getMainPhone (Client company){
        Phone phone = new Phone();

        try{
            if (company != null && company.getLocations() != null && company.getLocations().size() > 0){
                phone = getMainPhone(company.getLocations().get(0));
                Position location = getMainLocation(company);
                phone = getMainPhone(location);
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        return phone;
    }

    /**
     * A null location makes getPhoneNumbers throw; the exception is caught and an empty Phone is
     * returned.
     */
    public static Phone getMainPhone (Position location){
        Phone phone = new Phone();

        try{
            phone = getMainPhone(location.getPhoneNumbers());
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        return phone;
    }

    // Returns the last phone marked as main, or the first one when none is marked
    public static Phone getMainPhone (List<Phone> phones){
        Phone phone = new Phone();

        if (phones != null)
        {
            try{
                // An empty list makes get(0) throw IndexOutOfBoundsException, which is caught so
                // the new empty Phone is returned. The loop does not break, so with several main
                // numbers the last one wins.
                phone = phones.get(0);
                for(Phone phoneNumber : phones) {
                    if (phoneNumber.isMainNumber())
                    {
                        phone = phoneNumber;
                    }
                }

            }
            catch (Exception ex){
                ex.printStackTrace();
            }
        }

        return phone;
    }

    /**
     * Returns the client's main location, chosen the same way as the main phone: the last entry
     * marked main, otherwise the first. A null client, null list or empty list yields a new empty
     * Position.
     */
    public static Position getMainLocation (Client company){

        Position location = new Position();

        if (company != null){
            try{
                if (company.getLocations() == null){
                    return location;
                }

                location = company.getLocations().get(0);
                for(Position phoneLocation : company.getLocations()) {
                    if (phoneLocation.isMainLocation())
                    {
                        location = phoneLocation;
                    }
                }

            } catch (Exception ex){
                ex.printStackTrace();
            }
        }

        return location;

    }

    /**
     * Same selection rule for websites and emails: the last item marked main, otherwise the first.
     * A null or empty list throws inside the try and yields a new empty item.
     */
    public static ElectronicInfoItem getMainElectronicInfoItem (List<ElectronicInfoItem>  electronicInfolist){
        ElectronicInfoItem infoItem = new ElectronicInfoItem();

        try{

            infoItem = electronicInfolist.get(0);
            for(ElectronicInfoItem electronicInfo : electronicInfolist) {

                if (electronicInfo.isMain())
                {
                    infoItem = electronicInfo;
                }
            }

        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        return infoItem;
    }

    /**
     * Returns the first letter found in jsonResult's value for key, but only when it differs from
     * lastIndicator ignoring case. Example: lastIndicator "A" and value "1a" give "a", which
     * matches, so null is returned. A missing key or an empty value also ends in null.
     */
    public static String getIndicator (String lastIndicator, JSONObject jsonResult, String key)
    {
        String individualIndex = null;
        try{
            individualIndex = findFirstValidIndicator(jsonResult.getString(key));
            if (individualIndex != null && (lastIndicator == null || !(individualIndex.equalsIgnoreCase(lastIndicator)))){
                return individualIndex;
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the first ASCII letter after trimming. Trace for "12B": "1" fails, then "2", then
     * "B" matches and is returned. With no letter, the last character is returned, for example "3"
     * for "123". An empty or blank string throws StringIndexOutOfBoundsException from charAt(0).
     */
    public static String findFirstValidIndicator(String string){
        int i = 0;
        string = string.trim();
        String currentChar = String.valueOf(string.charAt(i));

        while(string.length() > i && !(currentChar.matches("[a-zA-Z]"))){

            currentChar = String.valueOf(string.charAt(i));
            i++;
        }

        return currentChar;
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. Neither stream is closed, so the caller
     * keeps ownership of both. An exception is printed and ends the copy, possibly after part of
     * the data was written.
     */
    public static void CopyStream(InputStream is, OutputStream os)
    {
        try{

            final int buffer_size=1024;
            byte[] bytes=new byte[buffer_size];
            while(true)
            {
                int count=is.read(bytes, 0, buffer_size);
                if (count < 0)
                {
                    break;
                }
                os.write(bytes, 0, count);
            }

        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Colours the whole string red using a span from 0 to its length; null becomes an empty
     * builder.
     */
    public static SpannableStringBuilder getSpannableString(String targetString){

        targetString = targetString != null ? targetString : "";
        final ForegroundColorSpan whiteFCS = new ForegroundColorSpan(Color.RED);
        final SpannableStringBuilder biSSB = new SpannableStringBuilder(targetString);
        biSSB.setSpan(whiteFCS, 0, targetString.length(), 0);

        return biSSB;
    }


    /**
     * Attempts to round a double to the specified number of places after the
     * decimal point. Based on nearest number.
     *
     * @param value
     *            is the input double
     * @param places
     *            is the number of places after the decimal point
     * @return the double rounded to the significance described by places as a
     *         double;
     */
    public static double round(double value, int places) {
        // Negative places throw; 0 rounds to a whole number.
        if (places < 0) {
            throw new IllegalArgumentException();
        }

        // HALF_UP rounds ties away from zero. Example: 0.125 is exact in binary, so round(0.125,
        // 2) gives 0.13 and round(-0.125, 2) gives -0.13.
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    //endregion

    //region Business Logic Methods

    public static String getRegisterGender(String gender, Context context) {

        // Only "Hombre" (case-insensitive) maps to the male value; any other text maps to the
        // female one. A null gender throws NullPointerException.
        if(isBusinessUnitPR(context))
            return  gender.equalsIgnoreCase("Hombre")? "Masculino" : "Femenino";
        else
            return  gender.equalsIgnoreCase("Hombre")? "M" : "F";

    }

    //endregion

    public List<String> GetRecentSearch(Context context){

        // Reads the JSON array kept under "search" in the "recentsearch" preferences, defaulting
        // to an empty array.
        SharedPreferences features = context.getSharedPreferences("recentsearch", Context.MODE_PRIVATE);
        String json = features.getString("search", "[]");
        List<String> lstRecentSearch = new ArrayList<String>();
        try
        {
            JSONArray jArray = new JSONArray(json);
            // Walks from the last element to the first; since AddRecentSearch appends, the newest
            // search comes first.
            for(int i = jArray.length()-1; i > -1; i--)
            {
                // Each element is turned into a string and parsed as an object. Entries without a
                // "search" field are skipped, and a parse error stops the loop, keeping what was
                // already collected.
                JSONObject search = new JSONObject(jArray.getString(i));
                if(search.has("search"))
                {
                    lstRecentSearch.add(search.getString("search"));
                }
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return lstRecentSearch;
    }

    /**
     * Appends search to the stored array unless an equal entry exists, ignoring case. When a
     * duplicate is found, nothing is written.
     */
    public void AddRecentSearch(Context context, String search)
    {
        boolean exists = false;
        SharedPreferences features = context.getSharedPreferences("recentsearch", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = features.edit();
        String json = features.getString("search", "[]");

        try
        {
            JSONArray jArray = new JSONArray(json);
            for(int i = 0; i < jArray.length(); i++)
            {
                JSONObject searchObj = new JSONObject(jArray.getString(i));
                String searchTxt = searchObj.has("search")?searchObj.getString("search"):"";
                if(searchTxt.equalsIgnoreCase(search))
                {
                    exists = true;
                    break;
                }
            }

            if(!exists)
            {
                JSONObject obj = new JSONObject();
                obj.put("search", search);
                // New entries go at the end; GetRecentSearch reverses the order when reading.
                jArray.put(obj);
                editor.putString("search",jArray.toString());
                editor.commit();
            }
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * True only when there is an active network and it reports itself connected; it does not prove
     * that a server is reachable.
     */
    public static boolean isNetworkDataAvailable(Context context) {

        boolean result = false;

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nInfo = cm.getActiveNetworkInfo();

        if (nInfo != null && nInfo.isConnected()) {
            result = true;
        }

        return result;
    }

    /**
     * Starts a single-record statistics upload when a network is available; otherwise nothing is
     * sent or queued.
     */
    public static void saveStatistic(Context _context, String latitude, String longitude, String StatusCode,
			String ErrorDescription, String ErrorMesage, String HTTPMethod,
			String ServiceName, String UserId){

    	// The task receives nine values in a fixed order. The first is the current user's id, or
    	// "" when there is no current user; empty coordinates become "0"; an empty ServiceName
    	// becomes the integer 0; the UserId argument goes last.
    	try {
            // check connection
            if (Utils.isNetworkDataAvailable(_context)){

                //this is for web service for save Statistics

                    new SaveStatisticsTask(Utils.webServicesHandler, _context, false).execute(EnvironmentObjects.currentUser != null ? EnvironmentObjects.currentUser.getUserid() : "", latitude == null || latitude.length() == 0 ? "0" : latitude, longitude == null || longitude.length() == 0? "0":longitude,
                            StatusCode, ErrorDescription, ErrorMesage, HTTPMethod, ServiceName == null || ServiceName.isEmpty() ? 0 : ServiceName, UserId);

            }

		} catch(Exception ex) {
            // getMessage can be null, so a fixed text is logged in that case.
            Log.e("SaveStatisticError", ex.getMessage() != null ? ex.getMessage() : "NULL pointer Exception!");
            ex.printStackTrace();
		}
	}



    /**
     * Bulk variant: passes the records array, table name and access token to a SaveStatisticsTask
     * built with its flag set to true, and again only when a network is available.
     */
    public static void saveStatisticBulk(Context _context, JSONArray records, String tableName, String accessToken){

        try {
            // check connection
            if (Utils.isNetworkDataAvailable(_context)){

                //this is for web service for bulk save,

                new SaveStatisticsTask(Utils.webServicesHandler, _context, true).execute(records, tableName, accessToken);

            }

        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public static CharSequence fromHtml(String source) {
        // Null becomes an empty CharSequence instead of being handed to Html.fromHtml.
        return source != null ? Html.fromHtml(source) : "";
    }

    public static int getDaysBetween(Date lastDate, Date newDate) {
        // Counts whole 86400000 ms days and truncates toward zero: 36 hours gives 1, and a newDate
        // earlier than lastDate gives a negative or zero result.
        return (int) ((newDate.getTime() - lastDate.getTime()) / (1000 * 60 * 60 * 24));
    }
}
