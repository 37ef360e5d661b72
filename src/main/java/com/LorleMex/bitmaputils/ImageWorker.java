package com.LorleMex.bitmaputils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads images into ImageViews in the background, through the memory cache of its ImageCache.
 * Subclasses say how the bitmap of a URL is made (processBitmap). Each view waits for at most one
 * load: a new load or cancelWork drops the one it waited for.
 */
public abstract class ImageWorker {

	private static final int FADE_IN_TIME = 200;

	/** The load each view waits for. */
	private static final Map<ImageView, BitmapWorkerTask> tasks =
			Collections.synchronizedMap(new WeakHashMap<ImageView, BitmapWorkerTask>());

	protected Context mContext;

	private ImageCache mImageCache;

	private boolean mFadeInBitmap = true;

	private volatile boolean mExitTasksEarly = false;

	protected ImageWorker(Context context) {
		mContext = context;
	}

	/**
	 * Shows the image of the URL in the view: at once when it is in the memory cache, otherwise once
	 * it is loaded. A null URL loads nothing.
	 */
	public void loadImage(String url, ImageView imageView) {
		if (url == null) {
			return;
		}
		cancelWork(imageView);
		Bitmap bitmap = mImageCache != null ? mImageCache.getBitmapFromMemCache(url) : null;
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		BitmapWorkerTask task = new BitmapWorkerTask(url, imageView);
		tasks.put(imageView, task);
		task.execute();
	}

	/** Uses the cache kept by the fragment manager, made with these parameters the first time. */
	public void addImageCache(FragmentManager fragmentManager, ImageCache.ImageCacheParams cacheParams) {
		mImageCache = ImageCache.getInstance(fragmentManager, cacheParams);
	}

	/** True (the default) fades a loaded image in instead of showing it at once. */
	public void setImageFadeIn(boolean fadeIn) {
		mFadeInBitmap = fadeIn;
	}

	/** While true, loads not yet made are skipped and finished ones are not shown. */
	public void setExitTasksEarly(boolean exitTasksEarly) {
		mExitTasksEarly = exitTasksEarly;
	}

	/** Makes the bitmap of the URL; runs in the background. Null when it can't be had. */
	protected abstract Bitmap processBitmap(String url);

	protected ImageCache getImageCache() {
		return mImageCache;
	}

	/** Drops the load the view waits for, if any. */
	public static void cancelWork(ImageView imageView) {
		BitmapWorkerTask task = tasks.remove(imageView);
		if (task != null) {
			task.cancel(true);
		}
	}

	public void flushCache() {
		if (mImageCache != null) {
			mImageCache.flush();
		}
	}

	public void closeCache() {
		if (mImageCache != null) {
			mImageCache.close();
		}
	}

	private void setImageBitmap(ImageView imageView, Bitmap bitmap) {
		if (mFadeInBitmap) {
			TransitionDrawable drawable = new TransitionDrawable(new Drawable[] {
					new ColorDrawable(Color.TRANSPARENT),
					new BitmapDrawable(mContext.getResources(), bitmap) });
			imageView.setImageDrawable(drawable);
			drawable.startTransition(FADE_IN_TIME);
		} else {
			imageView.setImageBitmap(bitmap);
		}
	}

	private class BitmapWorkerTask extends AsyncTask<Void, Void, Bitmap> {

		private final String url;

		private final WeakReference<ImageView> imageViewReference;

		BitmapWorkerTask(String url, ImageView imageView) {
			this.url = url;
			this.imageViewReference = new WeakReference<ImageView>(imageView);
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			if (isCancelled() || mExitTasksEarly) {
				return null;
			}
			Bitmap bitmap = processBitmap(url);
			if (bitmap != null && mImageCache != null) {
				mImageCache.addBitmapToMemCache(url, bitmap);
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			ImageView imageView = imageViewReference.get();
			if (imageView == null || tasks.get(imageView) != this) {
				return;
			}
			tasks.remove(imageView);
			if (bitmap != null && !mExitTasksEarly) {
				setImageBitmap(imageView, bitmap);
			}
		}
	}
}
