/*
 * A generic filter picker. The caller sets delegate before execute; the background step calls
 * delegate.serviceMethod with the execute params and turns the values array inside the
 * response_BASE object into FilterObject rows. Those rows are shown in a list dialog. A tap closes
 * the dialogs and hands the chosen FilterObject, its view and its position to
 * delegate.onFilterClick, while OK and Cancel only close the dialog.
 */
package com.LorleMex.tasks;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.LorleMex.R;
import com.LorleMex.customs.CustomAlertDialog;
import com.LorleMex.customs.CustomLoadingDialog;
import com.LorleMex.customs.interfaces.ICustomAlertDialog;
import com.LorleMex.objects.FilterObject;
import com.LorleMex.tasks.interfaces.IGetFilterTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetFilterTask extends AsyncTask<Object, Void, ArrayList<FilterObject>> 
										implements AdapterView.OnItemClickListener, ICustomAlertDialog{
	
	private CustomLoadingDialog dialog;
	private final String logClassTag = "GetFilterTaskClassException";
	private Activity activity;
	/**
	 * Must be set before execute, because doInBackground and onItemClick both call it.
	 */
	public IGetFilterTask delegate;
	private CustomAlertDialog customDialog;
	int layoutCustomLoadingDialog;
	int[] layoutCustomLoadingDialogSubViews;
	int layoutCustomAlertDialog;
	int[] layoutCustomAlertDialogSubViews;
	int layout;
	int[] layoutSubViews;
	
	public GetFilterTask(Activity activity, int layoutCustomLoadingDialog, int[] layoutCustomLoadingDialogSubViews,
			int layoutCustomAlertDialog, int[] layoutCustomAlertDialogSubViews, int layout, int[] layoutSubViews) {
		super();
		this.activity = activity;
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
	protected ArrayList<FilterObject> doInBackground(Object... params) {
		ArrayList<FilterObject> filterObjects = new ArrayList<FilterObject>();
		
		JSONArray filterArray;
		
		// Expects a reply shaped as an object whose response_BASE key holds an object with a
		// values array; any other shape throws and the rows gathered so far are returned.
		try{
			
			//Calling Service Method 			
			filterArray = new JSONObject(delegate.serviceMethod(params)).
					getJSONObject(activity.getResources().getString(R.string.response_BASE)).
					getJSONArray("values");
			
			for(int i=0; i<filterArray.length();i++){
				
				JSONObject filterObject = filterArray.getJSONObject(i);
				
				// Entries lacking either key are skipped silently, so {"filter":"X"} with no
				// "code" is dropped.
				if (filterObject.has("filter") && filterObject.has("code")) {
					filterObjects.add(new FilterObject(
							filterObject.getString("filter"),  //Name
							filterObject.getString("code"))); //code
				}
			}
			
		} catch(Exception e){
			e.printStackTrace();
		}
		
		return filterObjects;
	}

	@Override
	protected void onPostExecute(ArrayList<FilterObject> result) {
		
		if(result!=null && result.size()>0){
		
			try{
				
				ListView listAlertDialog = new ListView(activity);
				// Row text comes from FilterObject.toString() in the TextView with id
				// layoutSubViews[0].
				ArrayAdapter<FilterObject> myAdapter = new ArrayAdapter<FilterObject>(activity, layout, layoutSubViews[0], result);
				listAlertDialog.setCacheColorHint(0); //this prevents flickering when scrolling list items
				listAlertDialog.setAdapter(myAdapter);
				listAlertDialog.setBackgroundColor(Color.WHITE);
				listAlertDialog.setItemsCanFocus(false);
	
				customDialog = new CustomAlertDialog(activity, null, null, false, false, true, listAlertDialog,
						layoutCustomAlertDialog, layoutCustomAlertDialogSubViews);
				customDialog.delegate = GetFilterTask.this;		
				// The task is both the row listener and the button delegate, so a tap and
				// OK/Cancel all come back here.
				listAlertDialog.setOnItemClickListener(GetFilterTask.this);
				customDialog.show();
				
			} catch (Exception e) {
				Log.e(logClassTag,
						"onPostExecute|"
								+(e.getMessage()!=null ? e.getMessage(): "NULL pointer Exception!3"));
				e.printStackTrace();
			} finally {
				// Closes the loader whether the list dialog was built or an exception was caught.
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {		
		
		FilterObject StoredAuthObj = (FilterObject) parent.getItemAtPosition(position);
				
		// Guarded by isShowing, so a loader that onPostExecute already closed is left alone.
		if(dialog.isShowing()) {
			dialog.dismiss();
		}
		
		if(customDialog.isShowing()) {
			customDialog.dismiss();			
		}
		
		// Called after both dialogs are closed, so the delegate's reaction runs with neither
		// dialog on screen.
		delegate.onFilterClick(StoredAuthObj, view, position);
	}

	@Override
	public void onOkAlertClick(CustomAlertDialog currentCustomDialog,
			Activity activity) {
		// Both buttons only close the dialog; no filter is reported to the delegate.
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
