/*
 * Forwards every broadcast's extras to CustomService, which posts the notification; when an "End"
 * time is present and equals the current minute, it first cancels the repeating alarm that sent
 * this broadcast.
 */
package com.LorleMex.notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class CustomReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent myIntent = new Intent(context, CustomService.class);
		
		if(intent.hasExtra("End"))
		{
			Calendar now = Calendar.getInstance();
			// Truncates now to the minute, so 14:05:37 becomes 14:05:00; the equality check below
			// only matches when "End" was stored as a minute-aligned millisecond value.
			Calendar dateToCompareAt = new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
			
			int id = intent.getIntExtra("Id", 0);
			long alarmEndDate = intent.getLongExtra("End", 0);
			
			// Cancel the repeating alarm once its end minute is reached
			if(alarmEndDate == dateToCompareAt.getTimeInMillis())
			{
				// cancel only removes an alarm whose PendingIntent matches this one, built from
				// the received intent and the "Id" extra as request code.
				PendingIntent sender = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_IMMUTABLE);
				AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				alarmManager.cancel(sender);
			}
		}
			
		// Extras are forwarded even after cancelling, so the final occurrence still posts its
		// notification.
		myIntent.putExtras(intent);
		context.startService(myIntent);
	}

}
