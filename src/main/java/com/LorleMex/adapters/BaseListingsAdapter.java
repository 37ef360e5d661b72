/*
 * Abstract base for list adapters over a generic item type, whose parameter is named Client. It
 * holds what its subclasses share: the item list, an inflater taken from the activity, a
 * ResultPositioning object, a click listener and the view type constants. It also answers count,
 * item, id and view type count, and each subclass implements getView.
 */
package com.LorleMex.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.LorleMex.utilities.ResultPositioning;

import java.util.ArrayList;

public abstract class BaseListingsAdapter<Client> extends ArrayAdapter<Client>
{
	protected LayoutInflater inflater; 
	protected ArrayList<Client> data;
	/**
	 * Starts at -1, below any valid position, so the first row compared against it counts as new.
	 */
	protected int mLastPosition = -1; 
	public ResultPositioning listingPositioningObject;
	
	protected Activity activity;
	
	protected static final int TYPE_CLIENT = 0;
	protected static final int TYPE_ADVERTISER_HEADER = 1;
	protected static final int TYPE_LISTING_HEADER = 2;
	protected static final int TYPE_BCRL = 5; 
	/**
	 * View type values must run from 0 to getViewTypeCount() - 1. The largest constant, TYPE_BCRL,
	 * is 5, so the count must be 6.
	 */
	protected static final int TYPE_MAX_COUNT = 5 + 1;
	
	protected View.OnClickListener listener;
	
	public BaseListingsAdapter(Activity context, int textViewResourseId, ArrayList<Client> data, ResultPositioning positionObject, View.OnClickListener listener) 
	{
		// The base ArrayAdapter gets the activity's base context, while the inflater below is
		// taken from the activity itself.
		super(context.getBaseContext(), textViewResourseId, data);
		this.activity = context;
		this.data = data;

		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		this.listingPositioningObject = positionObject;
		this.listener = listener;
	}
	    
	@Override
	public int getCount()
	{
	    // A null list gives zero rows instead of throwing.
	    return data != null ? data.size() : 0;
	}

	@Override
	public Client getItem(int position) 
	{
		return this.data.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		// The position doubles as the id, so ids follow the current order of data.
		return position;
	}
	
	@Override
	public int getViewTypeCount() 
	{
		return TYPE_MAX_COUNT;
	}

	@Override
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	public abstract View getView(int position, View convertView, ViewGroup parent);
}
