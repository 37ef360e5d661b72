/*
 * Downloads a drawable on a background thread through HTTPGetBitmap and places it in the UI
 * according to which constructor built the task. Each constructor sets selector: 1 for a view plus
 * layout, 2 for an ImageView, 3 for a layout alone. The URL is the first execute argument, or,
 * when none is given, whatever delegate.drawableRetrieveURLMethod returns. onPreExecute can show a
 * loading dialog, and onPostExecute dismisses it, applies bounds and routes the drawable by
 * selector.
 */
package com.LorleMex.tasks;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.LorleMex.customs.CustomLoadingDialog;
import com.LorleMex.tasks.interfaces.IAsyncDrawableTask;
import com.LorleMex.utilities.HTTPGetBitmap;

/**
 * The Class AsyncDrawableTask.
 */
public class AsyncDrawableTask extends AsyncTask<Object, Drawable, Drawable> 
{
	
	/** The view. */
	private View view;
	
	/** The linear layout. */
	private ViewGroup linearLayout;
	
	/** The bounds. */
	private Rect bounds;
	
	/** The selector. */
	int selector = 0;
	
	/** The http get bitmap. */
	private HTTPGetBitmap httpGetBitmap;
	
	/** The delegate. */
	public IAsyncDrawableTask delegate;
	
	/** The show popup. */
	boolean showPopup = false;
	
	/** The activity. */
	private Activity activity;
	
	/** The dialog. */
	private CustomLoadingDialog dialog;
	
	/** The image view. */
	private ImageView imageView;
	
	/** The layout custom loading dialog. */
	int layoutCustomLoadingDialog;
	
	/** The layout custom loading dialog sub views. */
	int[] layoutCustomLoadingDialogSubViews;
	
	/**
	 * Selector 2 makes onPostExecute set the image and also call the delegate, so delegate must be
	 * assigned before execute. No activity is stored here, so no dialog can be shown.
	 */
	public  AsyncDrawableTask(Activity activity, ImageView imageView, Rect bounds)
	{
		this.httpGetBitmap = new HTTPGetBitmap(activity);
		this.imageView = imageView;
		this.bounds = bounds;
		this.selector = 2;
	}
	/**
	 * AsyncDrawableTask Cotructor.
	 *
	 * @param activity the activity
	 * @param view the view
	 * @param linearLayout the linear layout
	 * @param bounds the bounds
	 */
	public  AsyncDrawableTask(Activity activity, View view, ViewGroup linearLayout, Rect bounds)
	{
		this.httpGetBitmap = new HTTPGetBitmap(activity);
		this.view = view;
		this.linearLayout = linearLayout;
		this.bounds = bounds;
		this.selector = 1;
	}
	
	/**
	 * This is the only constructor that stores the activity, which onPreExecute needs to build the
	 * loading dialog when showPopupProcess is true.
	 */
	public  AsyncDrawableTask(Activity activity, View view, ViewGroup linearLayout, Rect bounds, boolean showPopupProcess, int customLayout, int[] customLayoutSubViews)
	{
		this.httpGetBitmap = new HTTPGetBitmap(activity);
		this.view = view;
		this.linearLayout = linearLayout;
		this.bounds = bounds;
		this.selector = 1;
		this.showPopup = showPopupProcess;
		this.layoutCustomLoadingDialog = customLayout;
		this.layoutCustomLoadingDialogSubViews = customLayoutSubViews;
		this.activity = activity;
	}
	
	/**
	 * AsyncDrawableTask Cotructor.
	 *
	 * @param activity the activity
	 * @param linearLayout the linear layout
	 */
	public AsyncDrawableTask(Activity activity, ViewGroup linearLayout)
	{
		// Selector 3 lets HTTPGetBitmap add the drawable to the layout itself, so this path never
		// calls the delegate.
		this.httpGetBitmap = new HTTPGetBitmap(activity);
		this.linearLayout = linearLayout;
		this.selector = 3;
	}
	
	@Override
    protected void onPreExecute() 
	{
		if(this.showPopup)
		{
			dialog = new CustomLoadingDialog(activity, this.layoutCustomLoadingDialog, this.layoutCustomLoadingDialogSubViews);
			dialog.ShowDialog(false);
		}
		
        super.onPreExecute();
    }

	@Override
	protected Drawable doInBackground(Object... params) {
		
		try 
		{
			// A null or empty argument list falls back to the delegate for the URL; otherwise the
			// first argument's toString is the URL. Any exception yields null, and onPostExecute
			// then does nothing beyond closing the dialog.
			if(params != null && params.length > 0)
				return httpGetBitmap.getDrawableFromURL(params[0].toString());
			else	
				return httpGetBitmap.getDrawableFromURL(delegate.drawableRetrieveURLMethod(params));
			
		} catch(Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
	}
	
	@Override
	protected void onPostExecute(Drawable drawable) 
	{
		// The dialog is created only when showPopup is true, so that flag is checked before the
		// dialog is touched.
		if(showPopup && dialog.isShowing())
		{
			dialog.dismiss();
		}
		
		if (drawable != null) 
		{
			try
			{
				// Bounds are applied before routing so each target receives the same size; null
				// bounds leave the drawable's own.
				if(bounds != null){
					drawable.setBounds(bounds);
				}

				if(selector == 1)
				{
					// A TextView gets the drawable as its left compound drawable, which sizes it
					// to its intrinsic dimensions; any other view goes to the delegate together
					// with the layout.
					if(view != null && view instanceof TextView)
					{
						((TextView)view).setCompoundDrawablesWithIntrinsicBounds(
								drawable,
								null,
								null,
								null
								);
					}else
					{
						delegate.onDrawableRetrieved(drawable,this.view, this.linearLayout);
					}
				}else if(selector == 2)
				{
					imageView.setImageDrawable(drawable);
					delegate.onDrawableRetrieved(drawable,this.imageView, null);
				}
				else
				{
					httpGetBitmap.addDrawableToLayout(drawable, this.linearLayout);
				}
			}catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}
}
