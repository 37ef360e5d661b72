/*
 * Sets up app-wide state when the process starts, and turns local alarms and push messages into a
 * status-bar notification. onCreate fills the static environment (business-unit constants, device,
 * saved user and city), starts libraries, builds the Dagger component, and then registers itself
 * as delegate of the alarm receiver and push service. Both callbacks end in showNotification,
 * which posts under one fixed id, so a new notification replaces the one still shown. Analytics
 * trackers are created on first request and cached per tracker name under the object's lock.
 */
package solteren.android.root;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.multidex.MultiDex;

import com.LorleMex.enums.AppLists;
import com.LorleMex.environment.Constants;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.notifications.AlarmReceiver;
import com.LorleMex.notifications.GcmIntentService;
import com.LorleMex.notifications.IAlarmReceiver;
import com.LorleMex.objects.City;
import com.LorleMex.objects.Device;
import com.LorleMex.objects.Notification;
import com.LorleMex.objects.User;
import com.LorleMex.utilities.SaveService;
import com.LorleMex.utilities.Utils;
import com.activeandroid.ActiveAndroid;
import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

import solteren.android.BaseActivity;
import solteren.android.R;
import solteren.android.features.notifications.NotificationsActivity;

public class MyApplication extends Application implements IAlarmReceiver {
	private static final String TAG = "SuperPagesRevaumpApp";

	private static final String PROPERTY_ID_PR = "UA-PR_PROPERTY_ID";
	private static final String PROPERTY_ID_DR = "UA-DR_PROPERTY_ID";

    /**
     * Set once in onCreate and null until then.
     */
    private ApplicationComponent mApplicationComponent;

	private static final String NOTIFICATIONS_CHANNEL = "NOTIFICATIONS";

	/**
	 * Every notification is posted under this id, so each new one replaces the previous one.
	 */
	private static final int NOTIFICATION_ID = 1;

	public static int GENERAL_TRACKER = 0;

	public enum TrackerName {
		APP_TRACKER,
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER,
	}

	/**
	 * One cached tracker per name, filled by getTracker and guarded by its lock.
	 */
	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	@Override
	public void onCreate() {
		super.onCreate();
		// The app's environment, before any screen: service URLs for this build's business unit
		// (PR, or PAEL for RD/DR), then device, locale, the saved user (a guest without one) and city.
		String businessUnit = getString(R.string.BUSINESSUNIT);
		new EnvironmentObjects();
		BaseActivity.applySavedLanguage(this);
		// Any business unit other than PR, in any letter case, gets the PAEL lists.
		Constants.initialize(businessUnit, businessUnit.equalsIgnoreCase(Constants.BUSINESSUNIT_PR) ? AppLists.PR : AppLists.PAEL, true, "ServiceDevelopment", "NewService");
		Constants.NUM_OF_RESULTS = Constants.PAGE_SIZE;
		Constants.PROFILE_IMAGE_ROOT_URL = getString(R.string.profile_image_root_url);
		EnvironmentObjects.device = Device.GetDeviceInfo(this);
		SaveService saveService = SaveService.getInstance(this);
		User user = saveService.readLastStateUser();
		EnvironmentObjects.currentUser = user != null ? user : new User();
		// Unlike currentUser, this stays null when no user was saved.
		EnvironmentObjects.currentPhoneUser = user;
		City city = saveService.readLastStateCity();
		// An empty City stands in, so selectedCity is never null after this.
		EnvironmentObjects.selectedCity = city != null ? city : new City();
		if (Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP) {
			ActiveAndroid.initialize(this);
		}
		FacebookSdk.sdkInitialize(this);

        mApplicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(MyApplication.this))
                .build();
        // Injection needs the component built first, so these two steps keep this order.
        mApplicationComponent.inject(this);
		// Local alarms and push messages end in a status-bar notification.
		AlarmReceiver.delegate = this;
		GcmIntentService.delegate = this;
	}

	/**
	 * A local alarm: shown in the status bar, opening the screen given with it or the inbox.
	 */
	@Override
	public void onLocalNotificationReceived(Notification notification, long id, Intent targetIntent, boolean fromAlarm) {
		showNotification(notification, targetIntent != null ? targetIntent : new Intent(this, NotificationsActivity.class));
	}

	/**
	 * A push message is kept for the inbox, which fetches its content by its payload id. A message
	 * without a payload id makes the inbox fetch the notifications that were not pushed.
	 */
	@Override
	public void onPushNotificationReceived(Notification notification) {
		// A null id and an empty id take the same path.
		if (notification.getId() == null || notification.getId().isEmpty()) {
			// commit writes the flag synchronously, so it is stored before the notification
			// appears.
			getSharedPreferences(Utils.getAppIdentifier(this) + "_HAS_EMPTY_NOTIFICATION", Context.MODE_PRIVATE).edit()
					.putBoolean("HAS_EMPTY_NOTIFICATION", true).commit();
		} else {
			SaveService.getInstance(this).saveNotification(notification);
		}
		showNotification(notification, new Intent(this, NotificationsActivity.class));
	}

	private void showNotification(Notification notification, Intent intent) {
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// From Android 8 on a notification is shown only through a channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Creating a channel whose id already exists does not add a second one, so this can
			// run for every notification.
			notificationManager.createNotificationChannel(new NotificationChannel(NOTIFICATIONS_CHANNEL,
					getString(R.string.header_home_notifications), NotificationManager.IMPORTANCE_DEFAULT));
		}
		// With request code 0 and FLAG_UPDATE_CURRENT, an intent equal to an earlier one (same
		// action, component and data) reuses that PendingIntent and overwrites its extras.
		// FLAG_IMMUTABLE sets the mutability that Android 12 and later require.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATIONS_CHANNEL)
				.setSmallIcon(R.drawable.noti_active)
				.setContentTitle(notification.getHeader() != null ? notification.getHeader() : getString(R.string.header_home_notifications))
				.setContentText(notification.getBody())
				.setAutoCancel(true)
				.setContentIntent(pendingIntent);
		notificationManager.notify(NOTIFICATION_ID, builder.build());
	}

    public ApplicationComponent getApplicationComponent() {
        return mApplicationComponent;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs here, before onCreate, so classes in secondary dex files can load. On Android 5.0
        // and later it does nothing.
        MultiDex.install(this);
    }

	/**
	 * The lock keeps two threads from creating two trackers for one name. For example, the first
	 * APP_TRACKER call creates and caches a tracker, and every later call returns that same one.
	 */
	synchronized public Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {

			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			Tracker tracker;
			// GLOBAL_TRACKER is built from a property id string. APP_TRACKER and ECOMMERCE_TRACKER
			// share one XML configuration, picked by business unit.
			if (trackerId == TrackerName.APP_TRACKER) {
				tracker = analytics.newTracker(Utils.isBusinessUnitPR(this)? R.xml.app_tracker_pr : R.xml.app_tracker_dr);
			} else if (trackerId == TrackerName.GLOBAL_TRACKER) {
				tracker = analytics.newTracker(Utils.isBusinessUnitPR(this)? PROPERTY_ID_PR : PROPERTY_ID_DR);
			} else {
				tracker = analytics.newTracker(Utils.isBusinessUnitPR(this)? R.xml.app_tracker_pr : R.xml.app_tracker_dr);
			}

			mTrackers.put(trackerId, tracker);

		}
		return mTrackers.get(trackerId);
	}

}
