/*
 * Sends a follow or unfollow change for the current user while a loading dialog covers the screen.
 * onPreExecute shows the dialog. doInBackground calls UpdateFollowingStatus with the user's id,
 * params[0] as text and params[1] as a Boolean, and returns null. onPostExecute dismisses the
 * dialog whether the call worked or not, and failures are only printed.
 */
package com.LorleMex.tasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.LorleMex.customs.CustomLoadingDialog;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.services.WebServicesHandler;

import java.util.ArrayList;

public class ChangeFollowStatusTask extends AsyncTask<Object, Void, ArrayList<String>> {

	private CustomLoadingDialog dialog;

	private Activity activity;
	
	private WebServicesHandler webServicesHandler;
	
	private final String logClassTag = "ChangeFollowStatusTaskClassClassException";
	int layoutCustomLoadingDialog;
	int[] layoutCustomLoadingDialogSubViews;
	
	public ChangeFollowStatusTask(final Activity currentActivity, WebServicesHandler webProcHandler, int layoutCustomLoadingDialog, int[] layoutCustomLoadingDialogSubViews) {
		this.activity = currentActivity;
		this.webServicesHandler = webProcHandler;
		this.layoutCustomLoadingDialog = layoutCustomLoadingDialog;
		this.layoutCustomLoadingDialogSubViews = layoutCustomLoadingDialogSubViews;
	}

	@Override
	protected void onPreExecute() {
		dialog = new CustomLoadingDialog(activity, layoutCustomLoadingDialog, layoutCustomLoadingDialogSubViews);
		dialog.ShowDialog(false);

		super.onPreExecute();
	}

	@Override
	protected ArrayList<String> doInBackground(Object... params) {
		
		try{
			
			// Needs EnvironmentObjects.currentUser set, and params[1] must be a Boolean. Otherwise
			// the exception is caught and the dialog still closes.
			webServicesHandler.UpdateFollowingStatus(EnvironmentObjects.currentUser.getUserid(), params[0].toString(), (Boolean) params[1], activity);
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;

	}

	@Override
	protected void onPostExecute(ArrayList<String> object) {
		
		// Runs on the UI thread after every outcome. The result value is always null and is not
		// read.
		if (dialog.isShowing())
			dialog.dismiss();

	}
}
