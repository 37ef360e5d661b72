/*
 * Sends one directory-management call for a client while a loading dialog is shown. doInBackground
 * maps eleven positional arguments into ManageMyDirectory, along with the stored result count and
 * activity, and records whether a non-blank answer came back. onPostExecute then removes the
 * client from the adapter only for action_type "3" and a successful call, and it always closes the
 * dialog.
 */
package com.LorleMex.tasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.LorleMex.adapters.UserDirectoryListingsAdapter;
import com.LorleMex.customs.CustomLoadingDialog;
import com.LorleMex.objects.Client;
import com.LorleMex.services.WebServicesHandler;

import java.util.ArrayList;

public class DeleteDirectoryTask extends AsyncTask<Object, Void, ArrayList<String>> {

	/**
	 * Only "3" removes the client from the adapter. That happens only when the service call
	 * returned a response.
	 */
	public String action_type = "0";

	/**
	 * Written on the background thread and read in onPostExecute. It stays false if the call
	 * throws.
	 */
	private boolean succeeded;
	
	private CustomLoadingDialog dialog;

	private Activity activity;
	
	private Client client;
	
	private WebServicesHandler webServicesHandler;
	
	private UserDirectoryListingsAdapter adapter;
	
	/**
	 * Passed to the service unchanged.
	 */
	private int numOfResults;
	
	int layoutCustomLoadingDialog;
	int[] layoutCustomLoadingDialogSubViews;
	
	public DeleteDirectoryTask(final Activity currentActivity, Client currentClient,
			UserDirectoryListingsAdapter currentAdapter,
			WebServicesHandler webProcHandler, int currentNumOfResults, int layoutCustomLoadingDialog, int[] layoutCustomLoadingDialogSubViews) {
		this.activity = currentActivity;
		this.client = currentClient;
		this.adapter = currentAdapter;
		this.webServicesHandler = webProcHandler;
		this.numOfResults = currentNumOfResults;
		
		this.layoutCustomLoadingDialog = layoutCustomLoadingDialog;
		this.layoutCustomLoadingDialogSubViews = layoutCustomLoadingDialogSubViews;
	}

	@Override
	protected void onPreExecute() {
		dialog = new CustomLoadingDialog(activity, layoutCustomLoadingDialog, layoutCustomLoadingDialogSubViews);
		dialog.ShowDialog(false);

	}

	@Override
	protected ArrayList<String> doInBackground(Object... params) {
		
		try{
			
			// Needs at least eleven arguments. Null entries at 1–4, 8 and 9 become "". A null at 0
			// stays null. Entry 10 defaults to false and must be a Boolean when present. Entries 5
			// and 7 must be non-null, and 6 must parse as an int. A failure of any of these leaves
			// succeeded false.
			String result = webServicesHandler.ManageMyDirectory(
				(params[0] != null) 	? params[0].toString()	: null,
				(params[1] != null) 	? params[1].toString()	: "",
				(params[2] != null)		? params[2].toString()	: "",
				(params[3] != null)  	? params[3].toString()	: "",
				(params[4] != null) 	? params[4].toString()	: "",
				params[5].toString(),
				Integer.parseInt(params[6].toString()) ,
				params[7].toString(),
				(params[8] != null)	? params[8].toString() 		: "", 
				(params[9] != null) ? params[9].toString() 		: "",
				numOfResults,
				activity,
				(params[10] != null) 	? (Boolean) params[10]  : false);
			// A blank or whitespace-only answer, such as " ", counts as failure.
			succeeded = result != null && result.trim().length() > 0;
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;

	}

	@Override
	protected void onPostExecute(ArrayList<String> object) {

		try{
			
			// The action check ignores case, so "3" is the only value that triggers removal.
			if(succeeded && action_type.equalsIgnoreCase("3")){
				adapter.remove(client);
				adapter.notifyDataSetChanged();
			}
			
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			// Placed in finally so the dialog closes even if the adapter update throws.
			if (dialog.isShowing())
				dialog.dismiss();
		}

	}
}
