/*
 * Shows a list of bitmaps in a grid with one image per cell. The list is held by reference.
 * getCount and getItem read it on every call. In the layout array, index 0 is the cell layout and
 * index 1 is the ImageView inside it.
 */
package com.LorleMex.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class SaludImagesGridAdapter extends BaseAdapter{
    
    private Context context;
    
    private LayoutInflater inflater;
    private Resources resources;
    
	/**
	 * Held per instance. This is the caller's own list, so later changes to it
	 * appear after notifyDataSetChanged.
	 */
	private ArrayList<Bitmap> items;
	private int[] layoutItems;
	
    public SaludImagesGridAdapter(   Context ctx, 
	    							 ArrayList<Bitmap> imagesArray,
	    							 int drawableID,
	    							 int[] layoutIDs,
	    							 Resources res){
        inflater = LayoutInflater.from(ctx);
        
        context = ctx;
        layoutItems = layoutIDs;
        items = imagesArray;
        resources = res;
    }
    
    class ViewHolder {	
    	ImageView image;
    }
    
	@Override
	public int getCount() {
        // Follows the list's current size, so rows appear or vanish as the held list changes.
        return items.size();
	}

	@Override
	public Object getItem(int position) {
        return items.get(position);
	}

	@Override
	public long getItemId(int position) {
        return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SaludImagesGridAdapter.ViewHolder holder;
		
		// A new cell is inflated when nothing is recycled or when the recycled view is a bare
		// TextView. Otherwise the holder tag set at inflation is reused.
		if (convertView == null || convertView instanceof TextView) {
            convertView = inflater.inflate(layoutItems[0], null);
            holder = new SaludImagesGridAdapter.ViewHolder();
            if (convertView != null) {
            	holder.image = (ImageView)convertView.findViewById(layoutItems[1]);       	
                convertView.setTag(holder);
            }
        } else {
            holder = (SaludImagesGridAdapter.ViewHolder)convertView.getTag();
        }
        
        // The bitmap is set on every call, so a recycled cell never keeps the image of its earlier
        // position.
        holder.image.setImageBitmap(items.get(position));
        
        return convertView;
	}
}
