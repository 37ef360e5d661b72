package com.meldeto;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of client information. Each item is {label, parameter}: the label is shown in the
 * TextView layoutSubViews[0], and the parameter (e.g. Constants.lotteryResultParam) becomes the
 * row's tag for the click listener the caller sets. Rows may be built with a null parent.
 */
public class ClientInfoAdapter
extends ArrayAdapter<List<String>> {

	private Activity activity;
	private ArrayList<List<String>> data;
	private LayoutInflater inflater;
	int layout;
	int[] layoutSubViews;

	public ClientInfoAdapter(Activity a, int textViewResourceId, ArrayList<List<String>> d,
			int layout, int[] layoutSubViews) {
		super(a.getBaseContext(), textViewResourceId, d);
		activity = a;
		data = d;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.layout = layout;
		this.layoutSubViews = layoutSubViews;
	}

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (vi == null) {
			vi = inflater.inflate(layout, parent, false);
		}

		List<String> info = data.get(position);
		((TextView)vi.findViewById(layoutSubViews[0])).setText(info.get(0));
		vi.setTag(info.get(1));

		return vi;
	}
}
