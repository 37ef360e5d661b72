package com.LorleMex.utilities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads images over HTTP for the given activity. The download methods block, so they belong
 * off the main thread; they return null when the image can't be had.
 */
public class HTTPGetBitmap {

    private Activity activity;

    public HTTPGetBitmap(Activity activity) {
        this.activity = activity;
    }

    public Bitmap getBitmapFromURL(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                InputStream in = connection.getInputStream();
                try {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public Drawable getDrawableFromURL(String url) {
        Bitmap bitmap = getBitmapFromURL(url);
        return bitmap != null ? new BitmapDrawable(activity.getResources(), bitmap) : null;
    }

    /** Adds an image view showing the drawable to the layout. Runs on the main thread. */
    public void addDrawableToLayout(Drawable drawable, ViewGroup layout) {
        ImageView imageView = new ImageView(activity);
        imageView.setImageDrawable(drawable);
        layout.addView(imageView);
    }
}
