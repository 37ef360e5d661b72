/*
 * Receives alarm broadcasts that carry a notification message, rebuilds a Notification from the
 * intent extras and hands it to the shared static delegate. setAlarm schedules a one-off wake-up
 * broadcast back to this receiver 30 seconds ahead; that broadcast has no extras, so onReceive
 * skips it. The static delegate is the only link to consumers, so an alarm that fires while it is
 * unset is dropped silently.
 */
package com.LorleMex.notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.LorleMex.objects.Notification;

import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver {
	
	public static final String ALARM_NOTIFICATION_MESSAGE_PARAM = "ALARM_NOTIFICATION_MESSAGE_PARAM";
	public static final String ALARM_NOTIFICATION_HEADER_PARAM = "ALARM_NOTIFICATION_HEADER_PARAM";
	public static final String ALARM_NOTIFICATION_INTENT_PARAM = "ALARM_NOTIFICATION_INTENT_PARAM";
	public static final String ALARM_NOTIFICATION_ID_PARAM = "ALARM_NOTIFICATION_ID_PARAM";
	
	public static final int ALARM_NOTIFICATION_REQUEST_CODE = 836950;
	
	public static IAlarmReceiver delegate;
	
	@Override
	public void onReceive(Context context, Intent intent) {

		try {
			
			// Only intents with a message extra are handled; the header and target intent extras
			// may be absent and then arrive as null.
			if(intent != null && intent.getExtras() != null && intent.hasExtra(AlarmReceiver.ALARM_NOTIFICATION_MESSAGE_PARAM))
			{
				// A missing id defaults to 0, and the same extra is read again below as the
				// notification's string id, so both always agree.
				long id = intent.getLongExtra(ALARM_NOTIFICATION_ID_PARAM, 0);
				
				Intent targetIntent = intent.getParcelableExtra(ALARM_NOTIFICATION_INTENT_PARAM);
				
				Notification notification = new Notification(String.valueOf(intent.getLongExtra(ALARM_NOTIFICATION_ID_PARAM, 0)), 
															 intent.getStringExtra(ALARM_NOTIFICATION_HEADER_PARAM),
															 intent.getStringExtra(ALARM_NOTIFICATION_MESSAGE_PARAM), 
															 "LOCAL");
				
                // fromAlarm is always passed as true from this receiver.
                if(delegate != null)
				    delegate.onLocalNotificationReceived(notification, id, targetIntent, true);
				
			}
			
		} catch (Exception e) {
			
			// Any failure while reading extras is logged and swallowed, so a malformed broadcast
			// never crashes the receiver.
			e.printStackTrace();
			
		}
	
	}
	
	public void setAlarm(Context context)
    {
        Calendar cal = Calendar.getInstance();
        // For example, a call at 10:00:00 schedules the broadcast for 10:00:30 wall-clock time.
        cal.add(Calendar.SECOND, 30);
         
        Intent intent = new Intent(context, AlarmReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT gives every call the same PendingIntent, so a
        // new setAlarm replaces the earlier pending alarm instead of adding a second one.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
         
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device if it is asleep.
        am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pi); 
    }
	
}
