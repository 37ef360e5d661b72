package com.LorleMex.tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.LorleMex.bitmaputils.ImageFetcher;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from their URLs into ImageViews. A bitmap is looked up in a memory cache, then in a
 * file cache in the app's cache folder, and only then downloaded; both caches are shared by every
 * loader of the app. Downloads run on a small thread pool and the views are set on the main thread,
 * so DisplayImage may be called from any thread. A null URL loads nothing.
 */
public class ImageLoader {

	private static final LruCache<String, Bitmap> memoryCache =
			new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
				@Override
				protected int sizeOf(String url, Bitmap bitmap) {
					return bitmap.getByteCount();
				}
			};

	private static final ExecutorService executor = Executors.newFixedThreadPool(5);

	/** The URL each view waits for, so a recycled row never shows an older row's image. */
	private static final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

	private final File cacheDir;

	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
		cacheDir = new File(context.getCacheDir(), "ImageLoader");
		cacheDir.mkdirs();
	}

	public void DisplayImage(String url, ImageView imageView) {
		DisplayImage(url, imageView, false);
	}

	/**
	 * @param refresh true drops the cached copy of this URL first and downloads it again, for an
	 *            image that was replaced under the same URL.
	 */
	public void DisplayImage(final String url, final ImageView imageView, boolean refresh) {
		if (url == null) {
			return;
		}
		imageViews.put(imageView, url);
		if (refresh) {
			memoryCache.remove(url);
			getFile(url).delete();
		}
		final Bitmap cached = memoryCache.get(url);
		if (cached != null) {
			show(url, imageView, cached);
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				if (!url.equals(imageViews.get(imageView))) {
					return;
				}
				Bitmap bitmap = getBitmap(url);
				if (bitmap != null) {
					memoryCache.put(url, bitmap);
					show(url, imageView, bitmap);
				}
			}
		});
	}

	/**
	 * Returns the image of this URL from the file cache, downloading it into that cache first when
	 * it is not there; null when it can't be had. Blocks, so it belongs off the main thread.
	 */
	public Bitmap getBitmap(String url) {
		if (url == null) {
			return null;
		}
		File file = getFile(url);
		if (!file.exists() && !ImageFetcher.download(url, file)) {
			return null;
		}
		return BitmapFactory.decodeFile(file.getPath());
	}

	/** Empties the memory cache and the file cache. */
	public void clearCache() {
		memoryCache.evictAll();
		File[] files = cacheDir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	private File getFile(String url) {
		return new File(cacheDir, String.valueOf(url.hashCode()));
	}

	private void show(final String url, final ImageView imageView, final Bitmap bitmap) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (url.equals(imageViews.get(imageView))) {
					imageView.setImageBitmap(bitmap);
				}
			}
		});
	}
}
