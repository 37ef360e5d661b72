/*
 * Callback contract through which static delegates hand local alarm notifications and push
 * notifications to the app.
 */
package com.LorleMex.notifications;

import android.content.Intent;

import com.LorleMex.objects.Notification;

public interface IAlarmReceiver {
	
	public void onLocalNotificationReceived(Notification notification, long id, Intent targetIntent, boolean fromAlarm);
	public void onPushNotificationReceived(Notification notification);
	
}
