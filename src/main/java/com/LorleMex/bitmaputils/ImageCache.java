package com.LorleMex.bitmaputils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.LruCache;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The cache of ImageWorker: decoded bitmaps in memory and downloaded image files in a folder of
 * the app's cache folder. One instance is kept per screen in a retained fragment, so it outlives a
 * configuration change of the screen.
 */
public class ImageCache {

	private static final String TAG = "ImageCache";

	/** The most the folder of downloads keeps after a flush, in bytes. */
	private static final long DISK_CACHE_SIZE = 10 * 1024 * 1024;

	private final LruCache<String, Bitmap> memoryCache;

	private final File diskCacheDir;

	private ImageCache(ImageCacheParams params) {
		memoryCache = new LruCache<String, Bitmap>(
				(int) (Runtime.getRuntime().maxMemory() * params.memCacheSizePercent)) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getByteCount();
			}
		};
		diskCacheDir = params.diskCacheDir;
		diskCacheDir.mkdirs();
	}

	/**
	 * The cache kept by the given fragment manager, made with these parameters the first time.
	 */
	static ImageCache getInstance(FragmentManager fragmentManager, ImageCacheParams params) {
		RetainFragment retainFragment = (RetainFragment) fragmentManager.findFragmentByTag(TAG);
		if (retainFragment == null) {
			retainFragment = new RetainFragment();
			fragmentManager.beginTransaction().add(retainFragment, TAG).commitAllowingStateLoss();
		}
		if (retainFragment.cache == null) {
			retainFragment.cache = new ImageCache(params);
		}
		return retainFragment.cache;
	}

	Bitmap getBitmapFromMemCache(String key) {
		return memoryCache.get(key);
	}

	void addBitmapToMemCache(String key, Bitmap bitmap) {
		memoryCache.put(key, bitmap);
	}

	/** The file that holds (or will hold) the download of this key. */
	File getDiskCacheFile(String key) {
		return new File(diskCacheDir, String.valueOf(key.hashCode()));
	}

	/**
	 * Brings the folder back within its size limit, deleting the least recently written files
	 * first.
	 */
	void flush() {
		File[] files = diskCacheDir.listFiles();
		if (files == null) {
			return;
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(b.lastModified(), a.lastModified());
			}
		});
		long size = 0;
		for (File file : files) {
			size += file.length();
			if (size > DISK_CACHE_SIZE) {
				file.delete();
			}
		}
	}

	/** Drops the bitmaps held in memory; the downloaded files stay for the next use. */
	void close() {
		memoryCache.evictAll();
	}

	/**
	 * The memory share and the folder name of a cache.
	 */
	public static class ImageCacheParams {

		private float memCacheSizePercent = 0.1f;

		private final File diskCacheDir;

		public ImageCacheParams(Context context, String diskCacheDirectoryName) {
			diskCacheDir = new File(context.getCacheDir(), diskCacheDirectoryName);
		}

		/**
		 * The share of the app's memory the memory cache may take, e.g. 0.25f for a quarter.
		 */
		public void setMemCacheSizePercent(float percent) {
			memCacheSizePercent = percent;
		}
	}

	/**
	 * A fragment with no view that keeps the cache across configuration changes.
	 */
	public static class RetainFragment extends Fragment {

		private ImageCache cache;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setRetainInstance(true);
		}
	}
}
