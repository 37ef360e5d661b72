package com.LorleMex.notifications;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.LorleMex.objects.Notification;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This {@code IntentService} does the actual handling of the GCM message.
 * {@code GcmBroadcastReceiver} (a {@code WakefulBroadcastReceiver}) holds a
 * partial wake lock for this service while the service does its work. When the
 * service is finished, it calls {@code completeWakefulIntent()} to release the
 * wake lock.
 */

public class GcmIntentService extends IntentService {
	
	/**
	 * Receives every handled push message. It must be assigned before messages arrive.
	 */
	public static IAlarmReceiver delegate;
	
	public GcmIntentService() {
		super("GcmIntentService");
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onHandleIntent(Intent intent) {
		
		try {
			Bundle extras = intent.getExtras();
			
			// This is the receipt time in the device's zone and locale: day-month-year, 24-hour
			// time, then an AM/PM marker.
			SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm a");
			String date = format.format(new Date()); 
			
			// Built before the message type is known. Any extra that is absent stays null in the
			// notification.
			Notification notification = new Notification(intent.getStringExtra("payloadID"),
														 intent.getStringExtra("header"),
														 intent.getStringExtra("subtitle"),
														 intent.getStringExtra("message"),
														 intent.getStringExtra("type"),
														 date,
														 "");
		
			GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
	        String messageType = gcm.getMessageType(intent);
	        Log.e("GCMTEST", "MESSAGE TYPE:" + messageType);
	        
			// A null or empty bundle skips the delegate. The wake lock is still released below.
			if (extras != null && !extras.isEmpty()) {  // has effect of unparcelling Bundle
	            /*
	             * Filter messages based on message type; any other message
	             * types are ignored.
	             * */
	            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
	                
	            	delegate.onPushNotificationReceived(notification);
	            	
	            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
	            	
	            	delegate.onPushNotificationReceived(notification);
	            	
	            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType))
	            {		
	            	delegate.onPushNotificationReceived(notification);
	                
	                Log.i("GCM", "Received: " + extras.toString());
	            }
	            
	        }
	        
		} catch (Exception e) {
			
			e.printStackTrace();
			
		} finally {
			// Release the wake lock provided by the WakefulBroadcastReceiver.
			GcmBroadcastReceiver.completeWakefulIntent(intent);
		}
	}
	
}
