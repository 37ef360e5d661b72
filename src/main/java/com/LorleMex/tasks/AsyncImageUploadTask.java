/*
 * Uploads image bytes as a multipart POST on a background thread, optionally behind a loading
 * dialog, and gives the response text to the delegate. Arguments are positional: params[0] is the
 * byte array, params[1] the file name, and params[1] to params[4] also fill the URL. Any failure
 * leaves the response null, so the delegate is not called.
 */
package com.LorleMex.tasks;

import android.app.Activity;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;

import com.LorleMex.customs.CustomLoadingDialog;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.tasks.interfaces.IAsyncImageUploadTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.util.EntityUtils;

public class AsyncImageUploadTask extends AsyncTask<Object, Void, String> 
{

	/** The delegate. */
	public IAsyncImageUploadTask delegate;

	/** The activity. */
	private Activity activity;

	/** The dialog. */
	private CustomLoadingDialog dialog;

	/** The layout custom loading dialog. */
	int layoutCustomLoadingDialog;

	/** The layout custom loading dialog sub views. */
	int[] layoutCustomLoadingDialogSubViews;

	private String urlService;

	private boolean showLoading;
	
	/**
	 * url is used as a String.format pattern that receives, in order, the current user ID,
	 * params[4], params[2], params[3] and params[1].
	 */
	public AsyncImageUploadTask(Activity activity,  String url, boolean showLoadingWindows, int customLayout, int[] customLayoutSubViews)
	{
		this.activity = activity;
		this.urlService = url;
		this.showLoading = showLoadingWindows;
		this.layoutCustomLoadingDialog = customLayout;
		this.layoutCustomLoadingDialogSubViews = customLayoutSubViews;
	}

	@Override
	protected void onPreExecute() 
	{
		if(showLoading)
		{
			dialog = new CustomLoadingDialog(activity, this.layoutCustomLoadingDialog, this.layoutCustomLoadingDialogSubViews);
			dialog.ShowDialog(false);
		}
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(Object... params) {

		String responseString = null;
		AndroidHttpClient client = null;

		try
		{
			client = AndroidHttpClient.newInstance("Android");
			// Null arguments are formatted as empty strings instead of "null".
			HttpPost postRequest = new HttpPost(
					
					String.format(this.urlService,
							EnvironmentObjects.currentUser.getUserid(),
							params[4] != null ? params[4].toString() : "" , params[2] != null ? params[2].toString() : "",params[3] != null ? params[3].toString() : "",params[1] != null ? params[1].toString() : ""
							)
				);

			MultipartEntity reqEntity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);

			try {
				// If params[0] is not a byte array or params[1] is null, the exception path sends
				// an empty "picture" part, so the request is still made.
				reqEntity.addPart("picture", new ByteArrayBody((byte[])params[0], params[1].toString())); 
			} catch (Exception ex) {
				reqEntity.addPart("picture", new StringBody(""));  
				ex.printStackTrace();
			}

			postRequest.setEntity(reqEntity);

			HttpResponse response = client.execute(postRequest);

			HttpEntity httpEntity = response.getEntity();
			
			// The body is read into a string before the entity and client are released.
			responseString = EntityUtils.toString(httpEntity);
			
			try
			{
				response.getEntity().consumeContent();
				
				client.close();
				
				httpEntity.consumeContent();
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		finally
		{
			// Closing in finally releases the client on failure too; on success it was already
			// closed above.
			if(client != null)
				client.close();
		}

		return responseString;

	}

	@Override
	protected void onPostExecute(String response) 
	{
		try{
			// The dialog exists only when showLoading is true.
			if(showLoading)
				if(dialog.isShowing())
					dialog.dismiss();
		}catch(Exception ex){
			ex.printStackTrace();
		}


		// A null response from any failure skips uploadFinish.
		if(response != null)
			delegate.uploadFinish(response);
	}
}
