/*
 * Runs a delegate-driven background load behind a loading dialog and hands the outcome to a list
 * fragment. onPreExecute builds and shows the dialog on the UI thread. doInBackground passes the
 * task arguments to delegate.doAsyncProcess and feeds the returned string to processAsyncResult.
 * onPostExecute gives a non-null result to loadProcessedData and then dismisses the dialog. The
 * delegate field must be set before execute, because doInBackground calls it without a null check.
 */
package com.LorleMex.tasks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;

import androidx.fragment.app.ListFragment;

import com.LorleMex.customs.CustomLoadingDialog;
import com.LorleMex.tasks.interfaces.IAsyncUpdateTask;

public class UpdateResultsTask extends AsyncTask<Object, Void, Object>
{
	
	public IAsyncUpdateTask delegate = null;
	private Activity activity;
	private CustomLoadingDialog dialog;
	private ListFragment listFragmentActivity;
	int layoutCustomLoadingDialog;
	int[] layoutCustomLoadingDialogSubViews;
	
	public UpdateResultsTask(Activity currentActivity, ListFragment listFragmentActivity, int layoutCustomLoadingDialog, int[] layoutCustomLoadingDialogSubViews){
		
        this.activity = currentActivity;
        this.listFragmentActivity = listFragmentActivity;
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
        	// The string from doAsyncProcess is the input of processAsyncResult. Any exception in
        	// either step, including one from a missing delegate, is printed and leaves the result
        	// null.
        	processedData = delegate.processAsyncResult(delegate.doAsyncProcess(objectOfAsynctask));
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return processedData;
    }

    @SuppressLint("NewApi")
	@Override
    protected void onPostExecute(Object result) {
    	if(result != null){
    		delegate.loadProcessedData(result, this.listFragmentActivity);
    	}
        if(this.dialog.isShowing()){
        	dialog.dismiss();
        }
    }

	
}
