/*
 * Fills list rows with a Laboratory's name, stored image and date. Recycled rows are reused
 * through a ViewHolder kept in the view's tag.
 */
package com.LorleMex.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.LorleMex.objects.Laboratory;
import com.LorleMex.utilities.BitmapUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class MyLabsListAdapter extends ArrayAdapter<Laboratory>  {

	private LayoutInflater inflater;
	private ArrayList<Laboratory> data;
	/**
	 * resources[0] is the row layout; resources[1], [2] and [3] are the ids of the name text, the
	 * image and the date text.
	 */
	private int[] resources; 

	public MyLabsListAdapter(Activity context,  int[] resources, ArrayList<Laboratory> data) {
		super(context, resources[0], data); 
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.resources=resources;
		this.data = data; 
	}

	private static class ViewHolder {
		public TextView name;
		public TextView date; 
		public ImageView image; 
	} 
	
	@Override
	public View getView(int i, View convertView, ViewGroup parent) {
		final View view;
		ViewHolder holder;
		Bitmap userPic;
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		final Laboratory lab = data.get(i);  
		if (convertView == null) {
			holder = new ViewHolder();
			view = inflater.inflate(resources[0], parent, false);
			if(view!=null&&resources!=null){
				holder.name = (TextView) view.findViewById(resources[1]);
				holder.image = (ImageView) view.findViewById(resources[2]);
				holder.date = (TextView) view.findViewById(resources[3]);
				view.setTag(holder);
			}
		} else {
			view = convertView; 
			holder = (ViewHolder) convertView.getTag();
		}  
		userPic = BitmapUtil.loadStoredBitmap(lab.getImage(),null, getContext());
		holder.name.setText(lab.getName());
		holder.image.setImageBitmap(userPic);
		holder.date.setText(sdf.format(lab.getDate().getTime()));
		return view;
	}

}
