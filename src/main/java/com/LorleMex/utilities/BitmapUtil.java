package com.LorleMex.utilities;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap helpers. The app's stored bitmaps are files in its private files folder, one per name
 * (for example "<userid>_image" or "image_<gridId>"), so they can also be read with
 * Context.openFileInput(name).
 */
public class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * Stores the bitmap as a PNG under the given name, replacing what was stored there. A null
     * bitmap stores nothing.
     */
    public static void saveBitmapIntoProject(String name, Bitmap bitmap, Context context) {
        if (bitmap == null) {
            return;
        }
        try {
            FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The bitmap stored under the given name, or the fallback when nothing readable is stored.
     */
    public static Bitmap loadStoredBitmap(String name, Bitmap fallback, Context context) {
        try {
            InputStream in = context.openFileInput(name);
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                return bitmap != null ? bitmap : fallback;
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return fallback;
        }
    }

    /**
     * The bitmap stored under the given name, scaled down by a power of two while it stays at least
     * reqWidth x reqHeight; null when nothing is stored.
     */
    public static Bitmap decodeBitmap(String name, int reqWidth, int reqHeight, Context context) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = context.openFileInput(name);
            try {
                BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
            options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            in = context.openFileInput(name);
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** Removes the bitmap stored under the given name; false when there was none. */
    public static boolean deleteBitmapFromProject(String name, Context context) {
        return context.deleteFile(name);
    }

    /**
     * The file path of a picked image as the media store knows it, or null when the resolver can't
     * tell.
     */
    public static String getPath(Uri uri, ContentResolver resolver) {
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (column >= 0) {
                    return cursor.getString(column);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * The image behind the URI, scaled down by a power of two while its longer side stays at least
     * size pixels (not scaled when size is 0 or less).
     *
     * @throws IOException when the URI can't be read or holds no image
     */
    public static Bitmap getThumbnail(Uri uri, ContentResolver resolver, int size) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = resolver.openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("No image at " + uri);
        }
        int longer = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        while (size > 0 && longer / (options.inSampleSize * 2) >= size) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        in = resolver.openInputStream(uri);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null) {
                throw new IOException("No image at " + uri);
            }
            return bitmap;
        } finally {
            in.close();
        }
    }

    /** Decodes the image file at filePath with the given options (null for the defaults). */
    public static Bitmap getBitmap(BitmapFactory.Options options, String filePath) {
        return BitmapFactory.decodeFile(filePath, options);
    }

    private static int sampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }
}
