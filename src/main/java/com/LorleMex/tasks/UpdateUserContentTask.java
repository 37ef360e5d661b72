/*
 * Loads another batch of items for a paged user list in the background and appends it to the
 * ArrayAdapter the ListView already has. onPreExecute builds and shows the dialog, and
 * delegate.doUpdateUserContentProcess produces the batch off the UI thread. onPostExecute casts
 * the result to a list whose element type is chosen by pageType. The delegate's reloading flag is
 * reset after a non-empty batch is added or after the background call threw. The dialog is
 * dismissed at the end. The ListView's adapter must be an ArrayAdapter holding the element type
 * that matches pageType.
 */
package com.LorleMex.tasks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.LorleMex.customs.CustomLoadingDialog;
import com.LorleMex.enums.PageType;
import com.LorleMex.objects.Client;
import com.LorleMex.objects.UserActivity;
import com.LorleMex.objects.UserFriend;
import com.LorleMex.tasks.interfaces.IUpdateUserContentTask;

import java.util.ArrayList;

public class UpdateUserContentTask extends AsyncTask<Object, Void, Object>{
	
	public IUpdateUserContentTask delegate = null;
	private CustomLoadingDialog dialog;
	private Activity activity;
	private PageType pageType;
	private ListView listView;
	/**
	 * Set only in doInBackground when the delegate throws. onPostExecute reads it so that a failed
	 * load still releases the reloading flag.
	 */
	private boolean loadFailed = false;
	int layoutCustomLoadingDialog;
	int[] layoutCustomLoadingDialogSubViews;
	
	public UpdateUserContentTask(Activity currentActivity, ListView listView, PageType pageType, int layoutCustomLoadingDialog, int[] layoutCustomLoadingDialogSubViews){
		
        this.activity = currentActivity;
        this.listView = listView;
        this.pageType = pageType;
        this.layoutCustomLoadingDialog = layoutCustomLoadingDialog;
        this.layoutCustomLoadingDialogSubViews = layoutCustomLoadingDialogSubViews;
    }

    @Override
    protected void onPreExecute() {
        this.dialog 	= new CustomLoadingDialog(this.activity, this.layoutCustomLoadingDialog, this.layoutCustomLoadingDialogSubViews);
        this.dialog.ShowDialog(false);
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object ...objectOfAsynctask) {
    	Object processedData = null;
        try {
        	// Any exception from the delegate is logged and turns into a null result, which skips
        	// the list update but still dismisses the dialog and resets the reloading flag.
        	processedData = delegate.doUpdateUserContentProcess(objectOfAsynctask);
        } catch (Exception e) {
        	e.printStackTrace();
        	loadFailed = true;
        }
        return processedData;
    }

    @SuppressLint("NewApi")
	@Override
    protected void onPostExecute(Object result) {
    	if(result != null){
    		// The element type of the result list depends on the page being loaded
    		if(pageType == PageType.ACTIVITIES || pageType == PageType.FEED){
	    		ArrayList<UserActivity> activitiesArray = (ArrayList<UserActivity>) result;
	    		// An empty batch adds nothing and does not reset the reloading flag here. Only the
	    		// loadFailed check below can reset it in that case.
	    		if(activitiesArray.size() > 0){
	    			for(UserActivity userActivity : activitiesArray){
	    				// The adapter is fetched again for each item. It is the adapter the
	    				// ListView already shows, so new items are appended after the rows already
	    				// loaded.
	    				ArrayAdapter<UserActivity> arrayAdapter = (ArrayAdapter<UserActivity>) this.listView.getAdapter();
	    				arrayAdapter.add(userActivity);
	    			}
	    			delegate.resetReloadingFlag();
	    			ArrayAdapter<UserActivity> arrayAdapter = (ArrayAdapter<UserActivity>) this.listView.getAdapter();
	    			arrayAdapter.notifyDataSetChanged();
	    		}
    		} else if(pageType == PageType.FRIENDS || pageType == PageType.FOLLOWERS){
	    		ArrayList<UserFriend> userFriendArray = (ArrayList<UserFriend>) result;
	    		if(userFriendArray.size() > 0){
	    			for(UserFriend userFriend : userFriendArray){
	    				ArrayAdapter<UserFriend> arrayAdapter = (ArrayAdapter<UserFriend>) this.listView.getAdapter();
	    				arrayAdapter.add(userFriend);
	    			}
	    			delegate.resetReloadingFlag();
	    			ArrayAdapter<UserFriend> arrayAdapter = (ArrayAdapter<UserFriend>) this.listView.getAdapter();
	    			arrayAdapter.notifyDataSetChanged();
	    		}
    		} else if( pageType == PageType.DIRECTORY){
    			ArrayList<Client> directoryArray = (ArrayList<Client>) result;
    			if(directoryArray.size() > 0){
	    			for(Client client : directoryArray){
	    				ArrayAdapter<Client> arrayAdapter = (ArrayAdapter<Client>) this.listView.getAdapter();
	    				arrayAdapter.add(client);
	    			}
	    			delegate.resetReloadingFlag();
	    			ArrayAdapter<Client> arrayAdapter = (ArrayAdapter<Client>) this.listView.getAdapter();
	    			arrayAdapter.notifyDataSetChanged();
	    		}
    		} else if( pageType == PageType.USER_PROFILE){
    			ArrayList<UserActivity> activitiesArray = (ArrayList<UserActivity>) result;
	    		if(activitiesArray.size() > 0){
	    			for(UserActivity userActivity : activitiesArray){
	    				ArrayAdapter<UserActivity> arrayAdapter = (ArrayAdapter<UserActivity>) this.listView.getAdapter();
	    				arrayAdapter.add(userActivity);
	    			}
	    			delegate.resetReloadingFlag();
	    			ArrayAdapter<UserActivity> arrayAdapter = (ArrayAdapter<UserActivity>) this.listView.getAdapter();
	    			arrayAdapter.notifyDataSetChanged();
	    		}
    		}
    	}
        // Resets the flag only when doInBackground threw. A null returned without an exception
        // leaves the flag as it was.
        if(loadFailed && delegate != null){
        	delegate.resetReloadingFlag();
        }
        if(this.dialog.isShowing()){
        	dialog.dismiss();
        }
    }

}
