/*
 * Shows every image URL of a set of gallery entries as one flat grid of thumbnails. At
 * construction merge expands each GalleryObject into one new object per non-null URL in its image
 * array, copying the review and neg ids so each thumbnail still points to its entry. getView
 * builds a fresh ImageView for each position, loads the URL with Glide and tags the view with its
 * object.
 */
package com.LorleMex.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.LorleMex.objects.GalleryObject;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class GridGalleryAdapter extends BaseAdapter {

    private Context mContext;
    ArrayList<GalleryObject> objects;
    ArrayList<GalleryObject> data;
    int resourceId;
    int layout;

    public GridGalleryAdapter(Context applicationContext, ArrayList<GalleryObject> objects) {
        this.mContext = applicationContext;
        this.resourceId = resourceId;
        this.objects = objects;
        this.layout = layout;

        // The flat list is built only here, so later changes to objects are not shown by this
        // adapter.
        merge();
    }

    private void merge() {
        data = new ArrayList<>();

        mContext.getResources().getIdentifier("empty_gallery_image_url",
                "string", mContext.getPackageName());

        for (GalleryObject obj : objects) {

            // For example, two entries holding three URLs and two URLs, one of them null, give
            // four items in data.
            for (String str : obj.getImageArray()) {
                if (str == null)
                    continue;

                GalleryObject mObj = new GalleryObject();
                mObj.setSingleURL(str);
                mObj.setReview_id(obj.getReview_id());
                mObj.setNeg_id(obj.getNeg_id());

                data.add(mObj);
            }
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GalleryObject obj = data.get(position);

        // Recycled views are not reused; each call creates a new ImageView.
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        if (obj == null)
            return imageView;

        // Items with a null or empty URL return the bare view, centred inside with no fixed size;
        // others become 250 by 250 pixel, centre-cropped cells.
        if (obj.getSingleURL() != null && !obj.getSingleURL().isEmpty()) {
            Glide.with(this.mContext).load(obj.getSingleURL()).into(imageView);
            imageView.setLayoutParams(new AbsListView.LayoutParams(250, 250));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setTag(obj);
        }

        return imageView;
    }
}
