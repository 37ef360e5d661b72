/*
 * Supplies ViewPager pages for a list of bitmaps, with one page per bitmap. Each page is inflated
 * from layoutitems, which gives the page layout at index 0, the image view id at index 1 and a
 * button id at index 2. The button finishes the activity. Each page's root view is itself the page
 * key, and isViewFromObject and destroyItem cast that key to RelativeLayout, so the page layout's
 * root must be a RelativeLayout.
 */
package com.LorleMex.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class GalleryAdapter extends PagerAdapter {

	private LayoutInflater inflater;
	private int resource;
	private ArrayList<Bitmap> bitmaps;
	private Activity activity;
	private int[] layoutitems;

	public GalleryAdapter(Activity activity,
			ArrayList<Bitmap> bitmaps,int resource,int[] layoutitems) {
		this.activity = activity;
		this.bitmaps = bitmaps;
		this.resource = resource;
		this.layoutitems = layoutitems;
	}

	@Override
	public int getCount() {
		return this.bitmaps.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are matched by identity because instantiateItem returns the page view itself as
		// the key.
		return view == ((RelativeLayout) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The inflater is fetched from the activity each time a page is created.
		inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View viewLayout = inflater.inflate(this.layoutitems[0], container, false);
		ImageView imageView = (ImageView) viewLayout
				.findViewById(this.layoutitems[1]);
		ImageButton imageButton = (ImageButton) viewLayout
				.findViewById(this.layoutitems[2]);
		imageView.setImageBitmap(this.bitmaps.get(position));
		imageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				activity.finish();
			}
		});
		
		((ViewPager) container).addView(viewLayout);

		// Before this return, the page is added to the container, which is cast to ViewPager, so
		// this adapter works only inside a ViewPager.
		return viewLayout;
	}

	/**
	 * Removes the page view that instantiateItem added, using the key that was returned for it.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((RelativeLayout) object);
	}
}
