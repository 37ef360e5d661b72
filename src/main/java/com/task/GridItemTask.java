/*
 * Loads an action list for a grid on a background thread, optionally behind a loading dialog, and
 * reports the parsed JSON to the delegate tagged with the type given at construction. showDialog
 * and delegate must be set before execute, since onPreExecute reads the flag and onPostExecute
 * calls the delegate. After delivery the task drops its context, delegate and dialog references,
 * so an instance serves one run.
 */
package com.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.LorleMex.customs.CustomLoadingDialog;
import com.LorleMex.objects.GridItem;
import com.LorleMex.services.WebServicesHandler;
import com.utilities.IResults;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GridItemTask extends AsyncTask<String, Void, Object> {

	private CustomLoadingDialog dialog;
	private Activity context;
	private WebServicesHandler _webServiceHandler;
	private int _type;
	private String CLASSNAME = GridItemTask.class.getName();
	ArrayList<GridItem> items = null;
	public IResults delegate;
	/**
	 * Read only in onPreExecute; when true, the layout values from the second constructor are
	 * needed, because the dialog is built from them.
	 */
	public boolean showDialog = false;
	int layoutCustomLoadingDialog;
	int[] layoutCustomLoadingDialogSubViews;

	public GridItemTask(Activity context,
			WebServicesHandler _webServiceHandler, int type) {
		super();
		this.context = context;
		this._webServiceHandler = _webServiceHandler;
		this._type = type;
	}

	public GridItemTask(Activity context,
			WebServicesHandler _webServiceHandler, int type,
			int layoutCustomLoadingDialog,
			int[] layoutCustomLoadingDialogSubViews) {
		super();
		this.context = context;
		this._webServiceHandler = _webServiceHandler;
		this._type = type;
		this.layoutCustomLoadingDialog = layoutCustomLoadingDialog;
		this.layoutCustomLoadingDialogSubViews = layoutCustomLoadingDialogSubViews;
	}

	@Override
	protected void onPreExecute() {
		if (showDialog) {
			dialog = new CustomLoadingDialog(context,
					layoutCustomLoadingDialog,
					layoutCustomLoadingDialogSubViews);
			dialog.ShowDialog(false);
		}
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Object result) {
		try {
			if ((dialog != null) && dialog.isShowing())
				dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (result != null) {
			String res = (String) result;
			// A response equal, ignoring case, to the literal "d: {}" counts as empty and the
			// delegate is not called at all; the same happens when parsing throws.
			if (!res.equalsIgnoreCase("d: {}")) {
				try {
					JSONObject rootObj = new JSONObject(res);
					delegate.handlerResult(rootObj, _type);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			// A null result, whether returned by the handler or produced by the exception path in
			// doInBackground, reaches the delegate as null together with the type.
			delegate.handlerResult(null, _type);
		}
		dialog = null;
		context = null;
		delegate = null;
		layoutCustomLoadingDialog = 0;
		layoutCustomLoadingDialogSubViews = null;
	}

	@Override
	protected Object doInBackground(String... params) {
		try {
			// Expects three params, passed in order to the handler; fewer throws an index error
			// that is caught here and yields null.
			return _webServiceHandler.GetActionList(context, params[0],
					params[1], params[2]);
		} catch (Exception ex) {
			Log.e(CLASSNAME, String.valueOf(ex.getMessage()));
			ex.printStackTrace();
		}
		return null;
	}

}
