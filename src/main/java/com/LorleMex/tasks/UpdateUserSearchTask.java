/*
 * Fetches the next page of user search results in the background and appends them to the
 * ListView's ArrayAdapter of UserFriend. onPreExecute shows the dialog and doInBackground asks the
 * delegate for the page. onPostExecute adds any returned users, advances the delegate's page
 * number and dismisses the dialog.
 */
package com.LorleMex.tasks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.LorleMex.customs.CustomLoadingDialog;
import com.LorleMex.objects.UserFriend;
import com.LorleMex.tasks.interfaces.IUpdateUserSearchTask;

import java.util.ArrayList;

public class UpdateUserSearchTask extends AsyncTask<Object, Void, Object> {

	public IUpdateUserSearchTask delegate = null;
	private CustomLoadingDialog dialog;
	private Activity activity;
	private ListView listView;
	int layoutCustomLoadingDialog;
	int[] layoutCustomLoadingDialogSubViews;
	
	public UpdateUserSearchTask(Activity currentActivity, ListView listView, int layoutCustomLoadingDialog, int[] layoutCustomLoadingDialogSubViews){
		
        this.activity = currentActivity;
        this.listView = listView;
        this.layoutCustomLoadingDialog = layoutCustomLoadingDialog;
        this.layoutCustomLoadingDialogSubViews = layoutCustomLoadingDialogSubViews;
    }
	
	@Override
	protected void onPreExecute() {
        this.dialog = new CustomLoadingDialog(this.activity, this.layoutCustomLoadingDialog, this.layoutCustomLoadingDialogSubViews);
        this.dialog.ShowDialog(false);
        super.onPreExecute();
    }

	@Override
	protected Object doInBackground(Object... params) {
		Object processedData = null;
        // Without a delegate the result stays null, so nothing is added and only the dialog is
        // dismissed.
        if(delegate != null) {
        	processedData = delegate.doUpdateUserSearchProcess(params);
        }
        return processedData;
    }
	
	@SuppressLint("NewApi")
	@Override
    protected void onPostExecute(Object result) {
    	if(result != null){
    		ArrayList<UserFriend> usersArray = (ArrayList<UserFriend>) result;
    		// Only a non-empty page resets the reloading flag and advances the page. For example,
    		// a page of 20 users adds 20 rows and moves the delegate to the next page number. An
    		// empty page leaves both the flag and the page number as they were.
    		if(usersArray.size() > 0 && delegate != null){
    			delegate.resetReloadingFlag();
    			for(UserFriend user : usersArray){
    				ArrayAdapter<UserFriend> arrayAdapter = (ArrayAdapter<UserFriend>) this.listView.getAdapter();
    				arrayAdapter.add(user);
    			}
    			ArrayAdapter<UserFriend> arrayAdapter = (ArrayAdapter<UserFriend>) this.listView.getAdapter();
    			arrayAdapter.notifyDataSetChanged();
    			delegate.increasePageNum();
    		}
    	}
        if(this.dialog.isShowing()){
        	dialog.dismiss();
        }
    }

}
