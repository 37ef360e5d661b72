/*
 * Fetches all cities in the background and shows them in a single-tap list dialog, leaving the
 * reaction to a tap to the listener supplied by the caller. onPreExecute opens a loading dialog,
 * doInBackground calls GetAllCities with an empty second argument, and onPostExecute builds the
 * list and closes the loader in every branch. customDialog is public and is assigned only once a
 * non-empty list is shown; the task is just the dialog's OK/Cancel delegate.
 */
package com.LorleMex.tasks;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.LorleMex.customs.CustomAlertDialog;
import com.LorleMex.customs.CustomLoadingDialog;
import com.LorleMex.customs.interfaces.ICustomAlertDialog;
import com.LorleMex.objects.City;
import com.LorleMex.services.WebServicesHandler;

import java.util.ArrayList;

public class GetCityFilterTask extends AsyncTask<Object, Void, ArrayList<City>> implements ICustomAlertDialog{

	private CustomLoadingDialog dialog;
	private final String logClassTag = "getCityFilterTaskClassException";
	private Activity activity;
	/**
	 * Attached to the list rows; the task itself does not close the dialog when a row is tapped.
	 */
	private AdapterView.OnItemClickListener listener;
	public CustomAlertDialog customDialog;
	private WebServicesHandler webServicesHandler;
	int layoutCustomLoadingDialog;
	int[] layoutCustomLoadingDialogSubViews;
	int layoutCustomAlertDialog;
	int[] layoutCustomAlertDialogSubViews;
	int layout;
	int[] layoutSubViews;

	public GetCityFilterTask(Activity activity, WebServicesHandler webServicesHandler, AdapterView.OnItemClickListener listener, 
			int layoutCustomLoadingDialog, int[] layoutCustomLoadingDialogSubViews, 
			int layoutCustomAlertDialog, int[] layoutCustomAlertDialogSubViews, int layout, int[] layoutSubViews) {
		super();
		this.activity = activity;
		this.webServicesHandler = webServicesHandler;
		this.listener = listener;
		this.layoutCustomLoadingDialog = layoutCustomLoadingDialog;
		this.layoutCustomLoadingDialogSubViews = layoutCustomLoadingDialogSubViews;
		this.layoutCustomAlertDialog = layoutCustomAlertDialog;
		this.layoutCustomAlertDialogSubViews = layoutCustomAlertDialogSubViews;
		this.layout = layout;
		this.layoutSubViews = layoutSubViews;
	}

	@Override
	protected void onPreExecute() {
		dialog = new CustomLoadingDialog(activity, layoutCustomLoadingDialog, layoutCustomLoadingDialogSubViews);
		dialog.ShowDialog(false);

		super.onPreExecute();
	}

	@Override
	protected ArrayList<City> doInBackground(Object... params) {
		// Kept when GetAllCities throws, so onPostExecute then sees an empty list.
		ArrayList<City> cities = new ArrayList<City>();

		try{		
			cities = webServicesHandler.GetAllCities(activity, "");
		} catch(Exception e){
			// Prefixes the method name and substitutes fixed text when the exception carries no
			// message.
			Log.e(logClassTag,
					"doInBackground|"
							+(e.getMessage()!=null ? e.getMessage(): "NULL pointer Exception!2"));
			e.printStackTrace();
		}

		return cities;
	}

	@Override
	protected void onPostExecute(ArrayList<City> result) {

		// No cities means no dialog, only closing the loader.
		if(result.size()>0){
			try{
				ListView listAlertDialog = new ListView(activity);
				// Each row uses layout with the TextView id in layoutSubViews[0], and ArrayAdapter
				// fills it from City.toString(); any further ids in the array are ignored.
				ArrayAdapter<City> myAdapter = new ArrayAdapter<City>(activity, layout, layoutSubViews[0], result);
				listAlertDialog.setCacheColorHint(0); //this prevents flickering when scrolling list items
				listAlertDialog.setAdapter(myAdapter);
				listAlertDialog.setBackgroundColor(Color.WHITE);
				listAlertDialog.setItemsCanFocus(false);

				customDialog = new CustomAlertDialog(activity, null, null, false, false, true, 
						listAlertDialog, layoutCustomAlertDialog, layoutCustomAlertDialogSubViews);
				customDialog.delegate = GetCityFilterTask.this;
				// Row taps go straight to the caller's listener.
				listAlertDialog.setOnItemClickListener(listener);
				customDialog.show();
			} catch (Exception e) {
				Log.e(logClassTag,
						"onPostExecute|"
								+(e.getMessage()!=null ? e.getMessage(): "NULL pointer Exception!3"));
				e.printStackTrace();
			} finally {
				// Closes the loader whether the dialog was built or an exception was caught.
				if(dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		} else {
			if(dialog.isShowing()) {
				dialog.dismiss();
			}
		}

	}

	@Override
	public void onOkAlertClick(CustomAlertDialog currentCustomDialog,
			Activity activity) {
		// Both buttons only close the dialog; neither starts anything.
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
