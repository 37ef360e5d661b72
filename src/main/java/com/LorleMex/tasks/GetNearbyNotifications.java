package com.LorleMex.tasks;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.LorleMex.R;
import com.LorleMex.objects.Notification;
import com.LorleMex.services.WebServicesHandler;
import com.LorleMex.utilities.SaveService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the notifications near params {latitude, longitude}. The ones not saved yet are kept
 * with SaveService, where the notifications inbox reads them, and announced in the status bar
 * with a notification that opens the given intent.
 */
public class GetNearbyNotifications extends AsyncTask<String, Void, ArrayList<Notification>> {

	private static final String CHANNEL_ID = "NEARBY_NOTIFICATIONS";

	private static final int NOTIFICATION_ID = 2;

	private Activity activity;
	private WebServicesHandler webServicesHandler;
	private Intent intent;
	private SaveService saveService;

	public GetNearbyNotifications(Activity activity, WebServicesHandler webServicesHandler,
			Intent intent, SaveService saveService) {
		this.activity = activity;
		this.webServicesHandler = webServicesHandler;
		this.intent = intent;
		this.saveService = saveService;
	}

	/**
	 * Reads {"d":{"notifications":[...]}}. Each item carries its id in "payloadID" and its content
	 * under the keys Notification reads; it is kept with type "LOCAL", so the inbox shows it as it
	 * is. Any failure gives an empty list.
	 */
	@Override
	protected ArrayList<Notification> doInBackground(String... params) {
		ArrayList<Notification> notifications = new ArrayList<Notification>();
		try {
			String response = webServicesHandler.getNotificationsByNearby(params[0], params[1], activity);
			JSONArray resultArray = new JSONObject(response)
					.getJSONObject(activity.getString(R.string.response_BASE))
					.getJSONArray("notifications");
			for (int i = 0; i < resultArray.length(); i++) {
				JSONObject jsonObject = resultArray.getJSONObject(i);
				notifications.add(new Notification(jsonObject, jsonObject.getString("payloadID"), "LOCAL", activity));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return notifications;
	}

	/**
	 * Saving runs here, on the UI thread, like the other SaveService calls of the home screen.
	 */
	@Override
	protected void onPostExecute(ArrayList<Notification> notifications) {
		ArrayList<Notification> newNotifications = new ArrayList<Notification>();
		for (Notification notification : notifications) {
			if (!isSaved(notification)) {
				saveService.saveNotification(notification);
				newNotifications.add(notification);
			}
		}

		if (newNotifications.size() > 0) {
			showNotification(newNotifications);
		}
	}

	private boolean isSaved(Notification notification) {
		ArrayList<Notification> saved = saveService.readLastStateNotifications();
		if (saved != null) {
			for (Notification n : saved) {
				if (n.getId().equalsIgnoreCase(notification.getId())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * One status-bar notification for the whole batch: the count as title, the newest header as
	 * text.
	 */
	private void showNotification(ArrayList<Notification> notifications) {
		NotificationManager notificationManager = (NotificationManager) activity
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// From Android 8 on a notification is shown only through a channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
					activity.getString(R.string.header_home_notifications),
					NotificationManager.IMPORTANCE_DEFAULT);
			notificationManager.createNotificationChannel(channel);
		}

		int flags = PendingIntent.FLAG_UPDATE_CURRENT;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			flags |= PendingIntent.FLAG_IMMUTABLE;
		}
		PendingIntent pendingIntent = PendingIntent.getActivity(activity, NOTIFICATION_ID, intent, flags);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(activity, CHANNEL_ID)
				.setSmallIcon(R.drawable.noti_active)
				.setContentTitle(notifications.size() + " "
						+ activity.getString(R.string.header_home_notifications))
				.setContentText(notifications.get(notifications.size() - 1).getHeader())
				.setNumber(notifications.size())
				.setAutoCancel(true)
				.setContentIntent(pendingIntent);

		notificationManager.notify(NOTIFICATION_ID, builder.build());
	}
}
