/*
 * Fetches banner configuration on a background thread through the web service handler. Back on the
 * UI thread, it stores the raw response only when the response parses as JSON whose "d" object has
 * at least one key.
 */
package com.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.LorleMex.services.WebServicesHandler;
import com.LorleMex.utilities.SaveService;
import com.utilities.IResults;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerConfigTask extends AsyncTask<String, Void, String> {

	private Activity context;
	private WebServicesHandler _webServiceHandler;
	public IResults delegate;

	public BannerConfigTask(Activity context, WebServicesHandler _webServiceHandler) {
		super();
		this.context = context;
		this._webServiceHandler = _webServiceHandler;
	}

	@Override
	protected String doInBackground(String... params) {

        return this._webServiceHandler.GetBannerConfig(context, params[0]);
	}

	@Override
	protected void onPostExecute(String result) {
        try {
            // A malformed response or a missing "d" key throws JSONException here, which is
            // logged, and nothing is saved.
            if(result != null && new JSONObject(result).getJSONObject("d").length() != 0)
		        SaveService.getInstance((Activity) delegate).saveBannerConfigData(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
	}

}
