/*
 * Callbacks for a drawable loader: one builds an image URL from task arguments, and the other
 * receives the drawable along with its views.
 */
package com.LorleMex.tasks.interfaces;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

public interface IAsyncDrawableTask {

	public abstract String drawableRetrieveURLMethod(Object... params);
	public abstract void onDrawableRetrieved(Drawable drawable, View v, ViewGroup vg);
	
}
