/*
 * Records a like through the web service while a loading dialog is shown. doInBackground passes
 * the first three arguments as strings, plus the activity, to RegisterLike. onPostExecute only
 * dismisses the dialog and does not read the response list.
 */
package com.LorleMex.tasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.LorleMex.customs.CustomLoadingDialog;
import com.LorleMex.services.WebServicesHandler;

import java.util.ArrayList;

public class DoLikeTask extends AsyncTask<Object, Void, ArrayList< String >> {

	private CustomLoadingDialog dialog;

	private Activity activity;
	
	private WebServicesHandler webServicesHandler;
	
	private String logClassTag = "DoLikeClassException";
	
	int layoutCustomLoadingDialog;
	int[] layoutCustomLoadingDialogSubViews;
	
	public DoLikeTask(final Activity currentActivity, WebServicesHandler webProcHandler, int layoutCustomLoadingDialog, int[] layoutCustomLoadingDialogSubViews) {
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
	protected ArrayList< String > doInBackground(Object... params) {
		// Left empty if the call throws. After a successful call it holds one entry, the service's
		// reply.
		ArrayList< String > response = new ArrayList<String>();
		try{
			response.add(webServicesHandler.RegisterLike(params[0].toString(), params[1].toString(), params[2].toString(), activity));	
		}catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	@Override
	protected void onPostExecute( ArrayList< String > fullResponse) {
		// Closes the dialog after both success and failure.
		if (dialog.isShowing())
			dialog.dismiss();
	}
	
}
