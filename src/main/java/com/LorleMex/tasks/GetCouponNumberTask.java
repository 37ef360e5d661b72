/*
 * Requests a coupon sequence in the background and shows it in an alert dialog. execute must
 * receive at least two params, whose toString values are passed to GetCouponSequence. The raw
 * reply is wrapped in a one-element list and parsed as JSON in onPostExecute; its "d" object
 * becomes a Coupon stored in couponNum, whose sequence is the dialog message. Any failure is
 * logged and no dialog appears.
 */
package com.LorleMex.tasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.LorleMex.R;
import com.LorleMex.customs.CustomAlertDialog;
import com.LorleMex.customs.interfaces.ICustomAlertDialog;
import com.LorleMex.objects.Coupon;
import com.LorleMex.services.WebServicesHandler;

import java.util.ArrayList;

import org.json.JSONObject;

public class GetCouponNumberTask extends AsyncTask<Object, Void, ArrayList<String>>
		implements ICustomAlertDialog{
	
	private static String logClassTag = "getCouponNumberTaskClassClassException"; 
	private Activity activity;
	private WebServicesHandler webServicesHandler;
	private int main_alert_dialog_layout;
	private int[] CustomAlertDialogSubViews;
	
	/**
	 * Null until onPostExecute parses a reply; set before the dialog is shown.
	 */
	public Coupon couponNum;	

	public GetCouponNumberTask(Activity activity, WebServicesHandler webServicesHandler,
			int main_alert_dialog_layout, int[] CustomAlertDialogSubViews) {
		super();
		this.activity = activity;
		this.webServicesHandler = webServicesHandler;
		this.main_alert_dialog_layout = main_alert_dialog_layout;
		this.CustomAlertDialogSubViews = CustomAlertDialogSubViews;
	}

	@Override
	protected ArrayList<String> doInBackground(Object... params) {
		// Stays empty if the call throws; result.get(0) then throws in onPostExecute, which is
		// caught there, so nothing is shown.
		ArrayList<String> result = new ArrayList<String>();
		
		try{
			// Fewer than two params throws an index exception, which is caught and logged here.
			result.add(webServicesHandler.GetCouponSequence(
					params[0].toString(), params[1].toString(), activity.getApplicationContext()));
		} catch (Exception e) {
			Log.e(logClassTag, e.getMessage() != null ? e.getMessage() : "NULL pointer Exception!");
		}		
		
		return result;
	}

	@Override
	protected void onPostExecute(ArrayList<String> result) {		
		
		try{			
			JSONObject couponJsonObject = new JSONObject(result.get(0));
			couponNum = new Coupon(couponJsonObject.getJSONObject("d"));		
			
			// The title comes from a string resource, the message is the coupon's sequence, and no
			// content view is passed.
			CustomAlertDialog objCustomDialog = new CustomAlertDialog(
					activity, 
					activity.getResources().getString(R.string.
							dialog_clearactivity_couponsequence), 
					couponNum.getSequence(), 
					false, 
					true,
					false,
					null,
					main_alert_dialog_layout, 
					CustomAlertDialogSubViews);
			
			objCustomDialog.delegate = GetCouponNumberTask.this;
			objCustomDialog.show();
						
		} catch (Exception e) {
			Log.e(logClassTag, e.getMessage() != null ? e.getMessage() : "NULL pointer Exception!");
			e.printStackTrace();
		}
	}

	@Override
	public void onOkAlertClick(CustomAlertDialog currentCustomDialog,
			Activity activity) {
		// Both buttons only close the dialog.
		if(currentCustomDialog.isShowing()){
			currentCustomDialog.dismiss();			
		}		
	}

	@Override
	public void onCancelAlertClick(CustomAlertDialog currentCustomDialog,
			Activity activity) {
		if(currentCustomDialog.isShowing()){
			currentCustomDialog.dismiss();			
		}		
	}
}
