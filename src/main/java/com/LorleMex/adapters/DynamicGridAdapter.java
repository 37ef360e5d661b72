/*
 * Backs a draggable grid of GridItem tiles, each showing a title, an image and a delete button.
 * resources gives the tile layout at index 0 and the title, image and delete view ids at indexes 1
 * to 3. An image comes from a bitmap cached under "image_" plus the item id. Without one, the
 * image is loaded from the icon URL with Glide and also fetched and saved for the next bind. A
 * positive drawable resource on the item then overrides it. The adapter keeps its own items list
 * in step with the base adapter's list through getGridItems, set and remove. startEditMode and
 * stopEditMode redraw the grid so delete buttons show only on editable items while editing.
 */
package com.LorleMex.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.LorleMex.R;
import com.LorleMex.objects.GridItem;
import com.LorleMex.tasks.ImageLoader;
import com.LorleMex.utilities.BitmapUtil;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import org.askerov.dynamicgrid.BaseDynamicGridAdapter;

public class DynamicGridAdapter extends BaseDynamicGridAdapter {

	private Context context;
	private int layout;
	private int[] resources;
	/**
	 * Read in build on every bind, so toggling it and calling notifyDataSetChanged shows or hides
	 * all delete buttons.
	 */
	private boolean editMode = false;
	private ArrayList<GridItem> items;
	
	public DynamicGridAdapter(Context context, ArrayList<GridItem> items, int[] resources,
			int columnCount) {
		super(context, items , columnCount);
		this.context = context;
		this.resources = resources;
		this.layout = resources[0];
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

        // Reads from the base adapter's list, which follows drag reordering, rather than from
        // items.
        GridItem gridItem = (GridItem) this.getItem(position);
		CheeseViewHolder holder = null;
        if(convertView == null){
			
            convertView = LayoutInflater.from(this.context).inflate(this.layout, parent, false);
			
			holder = new CheeseViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (CheeseViewHolder) convertView.getTag();
        }

        holder.build(gridItem);

		return convertView;
	}

    private class CheeseViewHolder {

        private TextView titleText;
        private ImageView image;
		private ImageView deleteImage;
 		
        private CheeseViewHolder(View view){

			titleText = (TextView) view.findViewById(resources[1]);
			image = (ImageView) view.findViewById(resources[2]);
            deleteImage = (ImageView) view.findViewById(resources[3]);
        }

        void build(GridItem item){

            if (item == null) {
                return;
            }

			titleText.setText(item.getName());
			titleText.setTextSize(12);

			ImageLoader mImageLoader = new ImageLoader(context);

			try {
				// Use the locally cached image first, otherwise load the icon and cache it
				String idImage = "image_" + item.getId();
				// Decodes the cached bitmap at 100 by 100 to keep memory low for small tiles.
				Bitmap bitmapImage = BitmapUtil.decodeBitmap(idImage, 100, 100, context);

				if ((bitmapImage == null) || (image == null)) {
					if ((item.getIcon() != null) && (!item.getIcon().isEmpty())) {
						Glide
								.with(getContext())
								.load(item.getIcon())
								.into(image);

						// The bitmap is fetched separately from the Glide load so it can be saved
						// under idImage and found by the next bind.
						bitmapImage = mImageLoader.getBitmap(item.getIcon());

						BitmapUtil.saveBitmapIntoProject(idImage, bitmapImage, context);
					}
				} else {
					image.setImageBitmap(bitmapImage);
				}

			} catch (Exception e) {
				if ((item.getIcon() != null) && (!item.getIcon().isEmpty())) {
					Glide
							.with(context)
							.load(item.getIcon())
							.into(image);
				}
				e.printStackTrace();
			}

			if (image != null) {
				// A value of zero or less means no drawable, so whatever was loaded above stays.
				if (item.getImageDrawable() > 0) {
					image.setImageResource(item.getImageDrawable());
				}

			}

			deleteImage.setImageResource(R.drawable.delete_image);
			// The context is cast to a click listener, so it must implement View.OnClickListener
			// or this throws ClassCastException.
			deleteImage.setOnClickListener((View.OnClickListener)context);
			// The tag carries the GridItem so the click handler can pass it to remove.
			deleteImage.setTag(item);
			deleteImage.setMaxWidth(20);
			deleteImage.setMaxHeight(20);
			
			if ((editMode == true) && (item.isEditable() == true)){
				deleteImage.setVisibility(View.VISIBLE);
			} else {
				deleteImage.setVisibility(View.GONE);
			}
			
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			image.setMaxWidth(8);
			image.setMaxHeight(8);
        }
    }
    
    public void addGridItem(GridItem item){
    	add(item);
    }
    
	/**
	 * Copies the base adapter's current order into items, so the result reflects drags. If the
	 * base list is empty, items is returned unchanged.
	 */
	public ArrayList<GridItem> getGridItems(){
    	if ((this.items != null) && (this.getItems() != null)){
    		if (this.getItems().size() > 0){
    			this.items.clear();
    			
    			for (final Object o : this.getItems()) {
    				this.items.add((GridItem)o);
    			}
    			
    		}
    	}
    	return this.items;
    }
    
	public void set(ArrayList<GridItem> newItems){
    	if (newItems != null){
	    	// Clearing is skipped when the same list is passed in, since clearing that instance
	    	// would also empty newItems.
	    	if (this.items != newItems) {
	    		this.items.clear();
	    	}
	    	this.items = newItems;
	    	super.set(this.items);
	    	notifyDataSetChanged();
    	}
    }
    
	public void remove(GridItem u){
    	if (u != null){	    	
	    	getGridItems();
	    	// getGridItems has just synced items, so indexes here follow the displayed order.
	    	// Items match by id, ignoring case.
	    	for (int counter = 0; counter < this.items.size() ; counter++) {
				if (this.items.get(counter).getId().equalsIgnoreCase(u.getId())){
					this.items.remove(counter);
				}
			}
	    	super.set(this.items);
	    	notifyDataSetChanged();
    	}
    }
    
    public void startEditMode(){
    	this.editMode = true;
		notifyDataSetChanged();
    }
    
    public void stopEditMode(){
    	this.editMode = false;
		notifyDataSetChanged();
    }
    
    
}
