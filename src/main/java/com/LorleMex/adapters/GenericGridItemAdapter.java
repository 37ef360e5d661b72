/*
 * Binds GridItem objects to grid cells whose layout and view ids are given by the caller, so one
 * adapter serves several grid screens. Each cell's Holder finds an image, an icon, a text and an
 * indicator view through the ids in resources, then fill sets each one from the item or hides it.
 * Items with the COMUNITY action show the supplied bitmap with rounded corners, or a default
 * profile drawable, in the image slot. Other items load their image and icon URLs through Glide
 * and set a background colour parsed from the item.
 */
package com.LorleMex.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.LorleMex.R;
import com.LorleMex.bitmaputils.Utils;
import com.LorleMex.enums.GridActions;
import com.LorleMex.objects.GridItem;
import com.LorleMex.tasks.ImageLoader;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class GenericGridItemAdapter extends ArrayAdapter<GridItem> {

    Activity activity;
    ArrayList<GridItem> data;
    LayoutInflater inflater;
    /**
     * View ids in a fixed order: image, icon, text, indicator; build reads indexes 0 to 3, so the
     * array needs at least four entries.
     */
    int[] resources;
    int layout;

    ImageLoader imageLoader;
    /**
     * Optional picture for COMUNITY cells; null makes those cells use the default profile
     * drawable.
     */
    private Bitmap bitmap;


    public GenericGridItemAdapter(Activity act, int objectsId, int[] resourcesIds, ArrayList<GridItem> objects) {
        this(act, objectsId, resourcesIds, objects, null);
    }

    public GenericGridItemAdapter(Activity act, int objectsId, int[] resourcesIds, ArrayList<GridItem> objects, Bitmap bitmap) {
        super(act, objectsId, objects);
        data = objects;
        layout = objectsId;
        resources = resourcesIds;
        activity = act;
        this.bitmap = bitmap;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        imageLoader = new ImageLoader(activity);
    }

    @Override
    public void add(GridItem object) {
        super.add(object);
    }

    @Override
    public void remove(GridItem object) {
        super.remove(object);
    }

    @Override
    public void setNotifyOnChange(boolean notifyOnChange) {
        super.setNotifyOnChange(notifyOnChange);
    }

    @Override
    public int getCount() {
        // Counts the list passed to the constructor, which is the same list handed to the
        // superclass.
        return data.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        GridItem object = data.get(position);

        View v = convertView;

        // Only a null convertView is inflated; a recycled view is assumed to carry the Holder set
        // below.
        if (convertView == null) {
            v = inflater.inflate(layout, parent, false);
            holder = new Holder();
            holder.build(v);
            v.setTag(holder);
        } else
            holder = (Holder) v.getTag();

        holder.fill(object, position);

        return v;
    }

    @Override
    public GridItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getPosition(GridItem item) {
        return super.getPosition(item);
    }

    public class Holder {
        ImageView icon, image, indicator;
        TextView text;
        View v = null;

        /**
         * A null view leaves every field null, and fill then skips each part whose view is
         * missing.
         */
        public void build(View _v) {
            if (_v == null)
                return;

            v = _v;

            image = (ImageView) v.findViewById(resources[0]);
            icon = (ImageView) v.findViewById(resources[1]);
            text = (TextView) v.findViewById(resources[2]);
            indicator = (ImageView) v.findViewById(resources[3]);
        }

        public void fill(GridItem game, int position) {
            if (game == null)
                return;

            if (image != null) {
                // COMUNITY cells hide the icon here, but the icon block below can show it again
                // when the item has an icon URL or drawable.
                if (game.getAction() == GridActions.COMUNITY) {
                    if (bitmap != null) {
                        // Rounds the shared bitmap with a radius of 200 each time a COMUNITY cell
                        // is bound.
                        image.setImageBitmap(Utils.getRoundedCornerBitmap(bitmap, 200));
                    } else {
                        image.setImageDrawable(activity.getResources().getDrawable(R.drawable.list_profile_image_white));
                    }

                    if (icon != null)
                        icon.setVisibility(View.GONE);
                    image.setVisibility(View.VISIBLE);
                } else {
                    if (game.getImageUrl() != null && !game.getImageUrl().isEmpty()) {
                        Glide.with(GenericGridItemAdapter.this.getContext()).load(game.getImageUrl()).into(image);
                        image.setVisibility(View.VISIBLE);
                    } else {
                        image.setVisibility(View.GONE);
                    }
                }
            }

            // Icon source in order of preference: a non-empty URL loaded by Glide, then a drawable
            // resource id above zero, otherwise the icon is hidden.
            if (game.getIcon() != null && !game.getIcon().isEmpty() && icon != null) {
                Glide.with(GenericGridItemAdapter.this.getContext()).load(game.getIcon()).into(icon);
                icon.setVisibility(View.VISIBLE);
            } else if (icon != null && game.getImageDrawable() > 0) {
                icon.setImageResource(game.getImageDrawable());
                icon.setVisibility(View.VISIBLE);
            } else if (icon != null) {
                icon.setVisibility(View.GONE);
            }

            // Every branch sets visibility or content explicitly, since a recycled cell still
            // holds the previous item's state.
            if (text != null && game.getName() != null && !game.getName().isEmpty()) {
                text.setText(game.getName());
                text.setVisibility(View.VISIBLE);
            } else if (text != null)
                text.setVisibility(View.GONE);

            if (game.getColor() != null && !game.getColor().isEmpty() && v != null) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // such as a name without the leading #.
                v.setBackgroundColor(Color.parseColor(game.getColor()));
            } else if (v != null)
                v.setBackgroundColor(Color.TRANSPARENT);
        }

    }
}
