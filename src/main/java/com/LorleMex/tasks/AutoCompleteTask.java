/*
 * Sends three string arguments and the context to GetAutoComplete on a background thread and
 * passes a non-null result to the delegate's SetAutoCompleteData.
 */
package com.LorleMex.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.LorleMex.services.WebServicesHandler;
import com.LorleMex.tasks.interfaces.IAutoCompleteTask;

/**
 * Clase para utilizar AsyncTask para obtener los datos de autocompletar.
 */
public class AutoCompleteTask extends AsyncTask<String, Void, String> {

	public IAutoCompleteTask delegate;
	private WebServicesHandler webServicesHandler;
	private Context activity;

	public AutoCompleteTask(WebServicesHandler ws, Context activity)
	{
		this.webServicesHandler = ws;
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() 
	{
	}

	@Override
	protected String doInBackground(String... params) 
	{	
		String result = null;
		
		try 
		{	
			// Needs at least three arguments; an exception leaves result null, so the delegate is
			// not called.
			result = webServicesHandler.GetAutoComplete(
					params[0], 
					params[1], 
					params[2], 
					activity);

		}catch(Exception ex)
		{
			ex.printStackTrace();
		}

		return result;
	}
	
	@Override
    protected void onPostExecute(String result) {
       
        if(result != null)
        	delegate.SetAutoCompleteData(result);
    }
}
