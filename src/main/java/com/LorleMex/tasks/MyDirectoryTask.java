/*
 * Sends one MyDirectory entry to ManageMyDirectory on a background thread while a loading dialog
 * is shown. On a non-null response it parses the JSON and requires the response_BASE object. If
 * that object is present, it shows a toast whose text is looked up by resource name. The dialog is
 * dismissed whether or not the response parsed.
 */
package com.LorleMex.tasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.LorleMex.R;
import com.LorleMex.customs.CustomLoadingDialog;
import com.LorleMex.objects.MyDirectory;
import com.LorleMex.services.WebServicesHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDirectoryTask extends AsyncTask<Object, Void, String> {

	private Activity activity;
	private CustomLoadingDialog dialog;
	private WebServicesHandler webServicesHandler;
	/**
	 * Passed unchanged to ManageMyDirectory as its result count argument.
	 */
	private int numOfResults;
	int layoutCustomLoadingDialog;
	int[] layoutCustomLoadingDialogSubViews;

	/***
	 * Constructor
	 * 
	 * @param act
	 * @param _webServicesHandler
	 * @param quantity
	 *            Constructor
	 */
	public MyDirectoryTask(Activity act,
			WebServicesHandler _webServicesHandler, int quantity, int layoutCustomLoadingDialog,int[] layoutCustomLoadingDialogSubViews) {
		activity = act;
		webServicesHandler = _webServicesHandler;
		numOfResults = quantity;
		this.layoutCustomLoadingDialog = layoutCustomLoadingDialog;
		this.layoutCustomLoadingDialogSubViews = layoutCustomLoadingDialogSubViews;
	}

	@Override
	protected void onPreExecute() {
		// Created here on the UI thread; onPostExecute dismisses it unconditionally.
		dialog = new CustomLoadingDialog(activity,layoutCustomLoadingDialog,layoutCustomLoadingDialogSubViews);
		dialog.ShowDialog(false);
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(Object... params) {
		String response = null;
		
		// Precondition: params[0] must be a MyDirectory. This method has no try block.
		MyDirectory myDirectory = (MyDirectory) params[0];

		response = webServicesHandler.ManageMyDirectory(
				myDirectory.getUser_id(), myDirectory.getNeg_id(),
				myDirectory.getSubscr_id(), myDirectory.getClasif_id(),
				myDirectory.getListing_type(), "1", 1, "",
				myDirectory.getPhone_code(), myDirectory.getPhone_number(),
				numOfResults, activity, false);

		return response;
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			try {
				JSONObject jsonObjectBase = new JSONObject(result);
				// The returned object is discarded. The call serves only as a check: a missing key
				// throws JSONException, which skips the toast.
				jsonObjectBase
						.getJSONObject(activity.getResources().getString(
								R.string.response_BASE));
				// The string id is resolved by name at runtime through getIdentifier on the app
				// package.
				Toast.makeText(
						activity,
						activity.getResources().getString(
								activity.getResources().getIdentifier(
										"csid_label_cilent_profile_add_favorite",
										"string", activity.getPackageName())),
						Toast.LENGTH_LONG).show();
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
		}

		// Reached for null results and for failed parses too, so the dialog never stays open after
		// the task.
		if (dialog.isShowing())
			dialog.dismiss();
	}
}
