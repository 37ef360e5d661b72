package com.LorleMex.bitmaputils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An ImageWorker that downloads images over HTTP into the folder of its ImageCache (needs
 * addImageCache) and decodes them scaled down to about the given size.
 */
public class ImageFetcher extends ImageWorker {

	private final int mImageSize;

	public ImageFetcher(Context context, int imageSize) {
		super(context);
		mImageSize = imageSize;
	}

	@Override
	protected Bitmap processBitmap(String url) {
		File file = getImageCache().getDiskCacheFile(url);
		if (!file.exists() && !download(url, file)) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		options.inSampleSize = 1;
		while (options.outWidth / (options.inSampleSize * 2) >= mImageSize
				&& options.outHeight / (options.inSampleSize * 2) >= mImageSize) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}

	/**
	 * Writes the body of the URL to the file; false when it can't be had. Each call writes its own
	 * temporary file, so two downloads of one URL at once both end with the whole file.
	 */
	public static boolean download(String url, File file) {
		File part = null;
		try {
			part = File.createTempFile("download", ".part", file.getParentFile());
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try {
				InputStream in = connection.getInputStream();
				OutputStream out = new FileOutputStream(part);
				try {
					byte[] buffer = new byte[8192];
					int read;
					while ((read = in.read(buffer)) != -1) {
						out.write(buffer, 0, read);
					}
				} finally {
					out.close();
					in.close();
				}
			} finally {
				connection.disconnect();
			}
			return part.renameTo(file);
		} catch (Exception e) {
			e.printStackTrace();
			if (part != null) {
				part.delete();
			}
			return false;
		}
	}
}
