/*
 * Lists Doctor entries with the name, address and phone number in one row each. resources gives
 * the row layout at index 0 and the name, address and phone view ids at indexes 1 to 3. Rows are
 * recycled through a ViewHolder kept in the view tag. The caller supplies the phone click handling
 * by setting delegate.
 */
package com.LorleMex.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.LorleMex.objects.Doctor;

import java.util.ArrayList;

public class DoctorListAdapter extends ArrayAdapter<Doctor> {

	/**
	 * Read only when a new row is inflated, so it must be set before the list first draws.
	 * Changing it later leaves rows already created with the earlier listener.
	 */
	public View.OnClickListener delegate;


	private LayoutInflater inflater;
	private int[] resources;
	private ArrayList<Doctor> data;

	public DoctorListAdapter(Activity activity, int[] resources,
			ArrayList<Doctor> data) {
		// resources[0] is read here before getView's null check, so resources must not be null.
		super(activity, resources[0], data);
		
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.resources = resources;
		this.data = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Doctor currentDoctor = data.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(resources[0], parent, false);
			if (convertView != null && resources != null) {
				holder.name = (TextView) convertView
						.findViewById(resources[1]);

				holder.address = (TextView) convertView
						.findViewById(resources[2]);

				holder.phone = (TextView) convertView
						.findViewById(resources[3]);
				// The listener is attached once per inflated row, and recycled rows keep it.
				holder.phone.setOnClickListener(this.delegate);

				convertView.setTag(holder);
			}
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A null value clears the text a recycled row showed before.
		holder.name.setText(currentDoctor.getFullName());
		// All three fields are set on every bind so a recycled row never keeps another doctor's
		// data.
		holder.address.setText(currentDoctor.getAddress());
		holder.phone.setText(currentDoctor.getPhone());

		return convertView;
	}

	/**
	 * Caches the three text views of one row.
	 */
	private static class ViewHolder {
		public TextView name = null;
		public TextView address = null;
		public TextView phone = null;
	}

}
