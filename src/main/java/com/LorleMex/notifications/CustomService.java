/*
 * Posts a system notification built from the starting intent's "icon" and "Header" extras; tapping
 * it opens NotificationsActivity. notify always uses id 0, so each start replaces the notification
 * shown before. The service offers no binding.
 */
package com.LorleMex.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import solteren.android.features.notifications.NotificationsActivity;

public class CustomService extends Service {
	/**
	 * Looked up again on every start rather than once in onCreate.
	 */
	private NotificationManager mManager;

	@Override 
    public void onCreate() {
        super.onCreate();
    }
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// A null intent posts nothing.
		if (intent == null) {
			return;
		}
		mManager = (NotificationManager) this.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		// A missing icon extra falls back to resource id 0.
		int icon = intent.getIntExtra("icon", 0);
		Notification notification = new Notification(icon, intent.getStringExtra("Header"), System.currentTimeMillis());
		// A tap opens the notifications inbox.
		Intent notificationsIntent = new Intent(this.getApplicationContext(), NotificationsActivity.class);
		// CLEAR_TOP with SINGLE_TOP brings an existing NotificationsActivity to the front instead
		// of stacking a new copy.
		notificationsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pendingNotificationIntent = PendingIntent.getActivity(this.getApplicationContext(), 0,notificationsIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		notification.contentIntent = pendingNotificationIntent;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;
		// The pattern starts with a 500 ms wait, then alternates on and off; nine entries give
		// four 500 ms buzzes.
		notification.vibrate = new long[] { 500, 500, 500, 500, 500, 500, 500, 500, 500 };
		// The fixed id 0 means only the latest notification from this service is ever visible.
		mManager.notify(0, notification);
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
