package com.LorleMex.tasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.LorleMex.customs.CustomLoadingDialog;
import com.LorleMex.tasks.interfaces.IAsyncToolTask;

/**
 * Clase para utilizar AsyncTask en procesos genericos.
 */
public class AsyncToolTask extends AsyncTask<Object, String, Object> {

	/** The delegate. */
	public IAsyncToolTask delegate = null;

	/** The show popup. */
	private boolean showPopup = true;

	/** The activity. */
	private Activity activity;

	/** The dialog. */
	private CustomLoadingDialog dialog;

	/** The layout custom loading dialog. */
	int layoutCustomLoadingDialog;

	/** The layout custom loading dialog sub views. */
	int[] layoutCustomLoadingDialogSubViews;

	/**
	 * AsyncToolTask constructor using a specified set of layout sub views.
	 * 
	 * @param activity - The activity starting this task.
	 * @param customLayout - The layout resource ID.
	 * @param customLayoutSubViews - The sub-views ID.
	 */
	public AsyncToolTask(Activity activity, int customLayout, int[] customLayoutSubViews)
	{
		// showPopup keeps its default of true, so this constructor always shows the dialog.
		this.activity = activity;
		this.layoutCustomLoadingDialog = customLayout;
		this.layoutCustomLoadingDialogSubViews = customLayoutSubViews;
	}

	/**
	 * AsyncToolTask constructor using a specified set of layout sub views and set if the loading 
	 * dialog is showed o not.
	 * 
	 * @param activity - The activity starting this task.
	 * @param showPopup - Boolean indicating if the loading dialog will be showed.
	 * @param customLayout - The layout resource ID.
	 * @param customLayoutSubViews - The sub-views ID.
	 */
	public AsyncToolTask(Activity activity, boolean showPopup, int customLayout, int[] customLayoutSubViews)
	{
		this.activity = activity;
		this.showPopup = showPopup;
		this.layoutCustomLoadingDialog = customLayout;
		this.layoutCustomLoadingDialogSubViews = customLayoutSubViews;
	}

	@Override
	protected void onPreExecute() 
	{
		// The dialog exists only when showPopup is true. onPostExecute checks the same flag before
		// using it.
		if(this.showPopup)
		{
			dialog = new CustomLoadingDialog(activity, this.layoutCustomLoadingDialog, this.layoutCustomLoadingDialogSubViews);
			dialog.ShowDialog(false);
		}
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(Object... params) 
	{	
		Object result = null;

		try 
		{	
			result = delegate.processToRun(params);

		}catch(Exception ex)
		{
			// The delegate's exception is swallowed. processFinish is still called, with a null
			// result.
			ex.printStackTrace();
		}

		return result;
	}
	@Override
	protected void onPostExecute(Object result) 
	{
		if(this.showPopup)
			if(dialog.isShowing())
				dialog.dismiss();

		// processFinish is called on the UI thread even when the result is null, so the delegate
		// must handle null.
		delegate.processFinish(result);

		super.onPostExecute(result);
	}
}
