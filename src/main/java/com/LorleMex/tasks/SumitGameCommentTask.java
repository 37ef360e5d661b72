/*
 * Posts one game comment on a background thread using the user id fixed at construction and the
 * constant values "Dijo:", "N", "5" and "0". params[0] to params[11] supply the remaining
 * arguments, and the result is always null.
 */
package com.LorleMex.tasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.LorleMex.services.WebServicesHandler;

import java.util.ArrayList;

public class SumitGameCommentTask extends AsyncTask<Object, Void, ArrayList<String>> {

	//Atributos
	private WebServicesHandler webServicesHandler;
	private String userID;
	private Activity _activity;
	
	//Constructor
	public SumitGameCommentTask(WebServicesHandler _webServicesHandler, String _user_id,Activity act)
	{
		webServicesHandler = _webServicesHandler;
		userID = _user_id;
		_activity = act;
	}
	
	/*** Inherit Methods ***/
	@Override
	protected void onPreExecute() {
	
	}
	
	@Override
	protected ArrayList<String> doInBackground(Object... params) {
		
		// params[5], params[7], params[9] and params[10] must hold decimal integer text for
		// parseInt. There is no try block in this method, and every other entry must be non-null
		// for toString.
		webServicesHandler.AddGameComment(userID, "Dijo:", params[0].toString(), "N", "5", "0", params[1].toString(), params[2].toString(), params[3].toString(),
				params[4].toString(), Integer.parseInt(params[5].toString()), params[6].toString(), Integer.parseInt(params[7].toString()),
				params[8].toString(), Integer.parseInt(params[9].toString()), Integer.parseInt(params[10].toString()), params[11].toString(), _activity); 
		
		return null;
	}

	@Override
	protected void onPostExecute(ArrayList<String> result) {
		
	}
}
