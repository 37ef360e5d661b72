package com.LorleMex.tasks;

import android.content.Context;

import com.LorleMex.bitmaputils.AsyncTask;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.services.WebServicesHandler;
import com.LorleMex.utilities.Utils;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Clase para utilizar AsyncTask para registrar el device para el GCM.
 */
public class AsyncRegisterDeviceForGCM extends AsyncTask<String, Object, String> {

	/** The webservice handler. */
	private WebServicesHandler webServicesHandler;

	/** The context. */
	private Context context;

	/** The registration id. */
	private String registrationID;

	/** The sender id. */
	private String senderID;

	/**
	 * Class Constructor
	 * Class to register device for GCM and send the RegistrationID to the Back End
	 * 
	 * @param context - The activity calling this class
	 * @param webServicesHandler - WebService Handler of this project, used as a class instance, to avoid the recreation of the webservice handler.
	 */
	public AsyncRegisterDeviceForGCM(Context context, WebServicesHandler webServicesHandler) {

		// The handler is reused rather than recreated for each backend call.
		this.context = context;
		this.webServicesHandler = webServicesHandler;
	}

	@Override
	protected String doInBackground(String... params) 
	{	
		String msg = null;

		try {

			//The second parameter selects between registering and unregistering
			if(params[1].equalsIgnoreCase("REGISTER"))
			{
				//GCM Instance to register or get registration id
				GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);

				//Register the device in GCM with the sender id
				senderID = params[0];
				registrationID = gcm.register(params[0]);
				msg = "Device registered, registration ID=" + registrationID;

				//After the registration, we send the registration to the Back-End
				if(this.sendRegistrationIdToBackend(registrationID))
					Utils.storeRegistrationId(context, registrationID);
			}
			else
			{
				//UNREGISTER DEVICE FOR NOTIFICATIONS
				this.unregisterFromBackend(params[2], params[3]);	
			}

		} catch (IOException ex) {
			// onPostExecute matches on this "Error :" prefix to start a retry, so the two strings
			// must stay identical.
			msg = "Error :" + ex.getMessage();
		}

		return msg;

	}

	@Override
	protected void onPostExecute(String msg) 
	{
		if(msg != null)
		{
			// This is published even when msg is an error, and then it may be null.
			EnvironmentObjects.gcmRegistrationID = registrationID;

			if(msg.startsWith("Error :"))
			{
				try 
				{
					Thread.sleep(50);
					//Registering to a new task again.
					new AsyncRegisterDeviceForGCM(context, webServicesHandler).execute(new String[]{senderID, "REGISTER"});
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Sends the registration ID to Back End for registering device.
	 * 
	 * @param regId The new registration ID.
	 */
	private boolean sendRegistrationIdToBackend(String regId) {

		try
		{
			String rawResponse = webServicesHandler.registerDeviceForNotifications(regId, context);
			JSONObject response = new JSONObject(rawResponse);
			// A reply shaped like {"d":{"rid":true}} yields true. Bad JSON, a missing key or a
			// handler error yields false.
			return response.getJSONObject("d").getBoolean("rid");

		}catch(Exception ex)
		{
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * Sends the registration ID to Back End for UNREGISTER the device.
	 * 
	 * @param regId - The GCM registration id.
	 * @param senderID - The sender id.
	 */
	private boolean unregisterFromBackend(String regId, String senderID) {

		try
		{
			String rawResponse = webServicesHandler.unregisterDeviceForNotifications(regId, context, senderID);
			JSONObject response = new JSONObject(rawResponse);
			return response.getJSONObject("d").getBoolean("rid");

		}catch(Exception ex)
		{
			ex.printStackTrace();
			return false;
		}
	}
}
