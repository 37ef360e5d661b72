/*
 * Callback reporting whether an image was loaded.
 */
package com.LorleMex.tasks.interfaces;

public interface IImageLoader {

	abstract void onImageLoaded(boolean imageLoaded);
	
}
