/*
 * Registers one banner click on a background thread by passing params[0] to RegisterClick; any
 * exception is only printed, and the pre and post steps do nothing.
 */
package com.LorleMex.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.LorleMex.services.WebServicesHandler;

public class RegisterBannerClickTask extends AsyncTask<String, Void, Object> {

	private WebServicesHandler webServicesHandler;
	private Context context;
	
	//Constructores
	/***
	 * Constructor
	 * @param _webServicesHandler Utilitario para acceder a los web services.
	 * @param pContext El contexto actual.
	 */
	public RegisterBannerClickTask(WebServicesHandler _webServicesHandler, Context pContext){
		webServicesHandler = _webServicesHandler;
		context = pContext;
	}

	//Metodos
	@Override
	protected void onPreExecute() {
		
	}

	@Override
	protected Object doInBackground(String... params) {
		try {
			// Only the first string parameter is used; any further strings are ignored.
			webServicesHandler.RegisterClick(params[0], context);
		}  catch (Exception ex) 
		{
			ex.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		
	}
}
