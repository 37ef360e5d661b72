package com.LorleMex.tasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.LorleMex.customs.CustomLoadingDialog;
import com.LorleMex.tasks.interfaces.IAsyncSearchTask;

/**
 * Clase para utilizar AsyncTask en busquedas.
 */
public class AsyncSearchTask extends AsyncTask<Object, String, Object> {


	/** The delegate. */
	public IAsyncSearchTask delegate = null;

	/** The activity. */
	private Activity activity;

	/** The dialog. */
	private CustomLoadingDialog dialog;

	/** The layout custom loading dialog. */
	int layoutCustomLoadingDialog;

	/** The layout custom loading dialog sub views. */
	int[] layoutCustomLoadingDialogSubViews;

	/**
	 * AsyncSearchTask Constructor
	 * 
	 * @param activity The activity starting this task
	 * @param customLayout Custom layout
	 * @param customLayoutSubViews Layout custom
	 */
	public AsyncSearchTask(Activity activity, int customLayout, int[] customLayoutSubViews)
	{
		this.activity = activity;
		this.layoutCustomLoadingDialog = customLayout;
		this.layoutCustomLoadingDialogSubViews = customLayoutSubViews;
	}

	@Override
	protected void onPreExecute() 
	{
		// This task always shows the loading dialog, so activity and the layout ids must be valid.
		dialog = new CustomLoadingDialog(activity, this.layoutCustomLoadingDialog, this.layoutCustomLoadingDialogSubViews);
		dialog.ShowDialog(false);
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(Object... params) 
	{	
		Object result = null;

		try 
		{	
			// Both delegate steps run on the background thread, so neither may touch views.
			String response = delegate.doAsyncProcess(params);
			result = delegate.processAsyncResult(response);

		}catch(Exception ex)
		{
			// Any exception leaves result null, and onAsyncFinish still receives it.
			ex.printStackTrace();
		}

		return result;
	}
	@Override
	protected void onPostExecute(Object result) 
	{
		try{
			if(this.dialog != null && this.dialog.isShowing())
				dialog.dismiss();
		}catch(Exception ex){
			ex.printStackTrace();
		}

		delegate.onAsyncFinish(result);

		super.onPostExecute(result);
		// Dropping these references after completion keeps the finished task from holding on to
		// the activity.
		this.dialog = null;
		this.activity = null;
		this.layoutCustomLoadingDialog = 0;
		this.layoutCustomLoadingDialogSubViews = null;
	}
}
