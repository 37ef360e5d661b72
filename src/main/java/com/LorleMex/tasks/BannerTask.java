/*
 * Gets a banner description from the web service, downloads its image and shows it as a clickable
 * ImageView in the banner layout. The JSON object under the key from response_BASE supplies the
 * image URL in "i", the link in "l" and the banner ID in "id". The task is its own click listener,
 * so the link and ID stored during doInBackground are used when the banner is tapped.
 */
package com.LorleMex.tasks;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.LorleMex.R;
import com.LorleMex.services.WebServicesHandler;
import com.LorleMex.utilities.HTTPGetBitmap;

import org.json.JSONObject;

public class BannerTask extends AsyncTask<String, Void, Drawable> implements View.OnClickListener {

	/** The activity. */
	private Activity activity;

	/** The banner layout. */
	private ViewGroup bannerLayout;

	/** The web services handler. */
	private WebServicesHandler webServicesHandler;

	/** The http get bitmap. */
	private HTTPGetBitmap httpGetBitmap;

	private String urlToGo;

	private String imageID;
	
	public BannerTask(Activity activity, ViewGroup bannerLayout, WebServicesHandler webServices){

		this.activity = activity;
		this.bannerLayout = bannerLayout;
		this.webServicesHandler = webServices;
		httpGetBitmap = new HTTPGetBitmap(this.activity);
	}

	@Override
	protected void onPreExecute() {
	}


	@Override
	protected Drawable doInBackground(String... params) {

		String result = null;
		Bitmap responseBitmap = null;


		try 
		{	
			// Only the second and third arguments are read, so execute needs at least three.
			result = webServicesHandler.GetBanner("h", params[1], params[2] ,activity);


		}catch(Exception ex){
			ex.printStackTrace();
		}

		if(result != null){

			try{

				JSONObject jsonObject = new JSONObject(result).getJSONObject(this.activity.getResources().getString(R.string.response_BASE));

				String bannerImage = jsonObject.getString("i");
				this.urlToGo = jsonObject.getString("l");
				this.imageID = jsonObject.getString("id");
				
				// The image is downloaded only when "i" passes URLUtil.isValidUrl; otherwise no
				// drawable is produced.
				if(bannerImage != null && URLUtil.isValidUrl(bannerImage))
				{
					responseBitmap = httpGetBitmap.getBitmapFromURL(bannerImage);
				}

			}catch(Exception ex)
			{
				ex.printStackTrace();
			}

			// This is reached even when parsing or the download failed. No drawable is returned
			// then, so onPostExecute keeps the existing banner.
			return responseBitmap != null ? new BitmapDrawable(this.activity.getResources(), responseBitmap) : null;
		}else{
			return null;
		}
	}

	@Override
	protected void onPostExecute(Drawable result)
	{
		if(result != null)
		{
			try
			{
				if(bannerLayout != null){

					ImageView responseBanner = new ImageView(this.activity);

					responseBanner.setImageDrawable(result);
					// The tag carries the banner ID so the click handler can report which banner
					// was tapped.
					responseBanner.setTag(imageID);
					responseBanner.setOnClickListener(this);
					responseBanner.setScaleType(ImageView.ScaleType.CENTER_CROP);
					
					// Clearing the layout first leaves only the newest banner shown.
					bannerLayout.removeAllViews();
					bannerLayout.addView(responseBanner);
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}

		}
	}

	@Override
	protected void onCancelled() {
	}

	@Override
	public void onClick(View v) {

		try{
			Intent i = new Intent(Intent.ACTION_VIEW);
			// If no activity can open this URI, startActivity throws, the exception is caught, and
			// the click is not registered.
			i.setData(Uri.parse(this.urlToGo));
			this.activity.startActivity(i);
			
			if(v!= null && v.getTag() != null)
			{
				// A click is registered only when the view carries a non-null tag.
				new RegisterBannerClickTask(webServicesHandler, this.activity).execute((String) v.getTag());
			}
			
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
}
