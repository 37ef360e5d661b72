/*
 * Lists directory clients in rows whose layout and view ids come from the caller, and acts as the
 * click listener for each row's lock toggle and remove button. getView binds name, address,
 * formatted phone and lock state, and tags views with the client so that a click can find it. A
 * click runs doAction, which starts a DeleteDirectoryTask with the current user, the client's ids,
 * an action code and the phone split in two. The task also receives this adapter and the
 * loading-dialog layout ids.
 */
package com.LorleMex.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.LorleMex.R;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.objects.Client;
import com.LorleMex.services.WebServicesHandler;
import com.LorleMex.tasks.DeleteDirectoryTask;
import com.LorleMex.utilities.Utils;

import java.util.ArrayList;

public class UserDirectoryListingsAdapter extends ArrayAdapter<Client> implements View.OnClickListener {

	private Activity activity;
	private ArrayList<Client> data;
	private LayoutInflater inflater = null;
	private WebServicesHandler webServicesHandler;
	private int numOfResults;

	/**
	 * Applied to the whole row and to the phone text on each bind; while it is null, those views
	 * get no listener.
	 */
	public View.OnClickListener delegate;
	int layoutCustomLoadingDialog;
	int[] layoutCustomLoadingDialogSubViews;
	int layout;
	/**
	 * View ids by index: 0 name, 1 address, 2 phone, 3 lock toggle, 4 remove button; onClick
	 * compares the clicked view's id against 3 and 4.
	 */
	int[] layoutSubViews;

	public UserDirectoryListingsAdapter(Activity a, int textViewResourceId, ArrayList<Client> d , 
			WebServicesHandler webServicesHandler, int numOfResults, int layout, int[] layoutSubViews,
										int layoutCustomLoadingDialog, int[] layoutCustomLoadingDialogSubViews) {
		super(a.getBaseContext(),textViewResourceId,d);
        activity = a;
        data=d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.webServicesHandler = webServicesHandler;
		this.numOfResults = numOfResults;
		this.layout = layout;
		this.layoutSubViews = layoutSubViews;
		this.layoutCustomLoadingDialog = layoutCustomLoadingDialog;
		this.layoutCustomLoadingDialogSubViews = layoutCustomLoadingDialogSubViews;
	}

	@Override
	public int getCount() {
		return (data != null) ? data.size() : 0;
	}

	public static class ViewHolder {
		public TextView listingName;
		public TextView listingAddress;
		public TextView listingPhone;
		public ImageView listingRemoveButton;
		public ToggleButton locked;
		public Client client;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View vi = convertView;
		try {
			if (convertView != null){
				holder = (ViewHolder)vi.getTag();
				// recycled rows must show the client at this position
				holder.client = data.get(position);
				holder.listingPhone.setTag(holder.client);
			}
			else {
				holder = new ViewHolder();
				vi = inflater.inflate(layout, parent, false);
				if(vi != null){
					holder.client = data.get(position);
					holder.listingName = (TextView)vi.findViewById(layoutSubViews[0]);
					holder.listingAddress = (TextView)vi.findViewById(layoutSubViews[1]);
					holder.listingPhone = (TextView)vi.findViewById(layoutSubViews[2]);
					holder.locked = (ToggleButton)vi.findViewById(layoutSubViews[3]);
					holder.listingRemoveButton = (ImageView)vi.findViewById(layoutSubViews[4]);
					vi.setTag(holder);
					// The phone view carries the client as its tag, where the delegate listener
					// can read it.
					holder.listingPhone.setTag(holder.client);
				}
			}

			Client tmpClient = holder.client;

			String tmpStr = tmpClient.getName();
			holder.listingName.setText(tmpStr);

			// The address line is the main location's address, then one space, then the city.
			tmpStr = Utils.getMainLocation(tmpClient).getAddress() + " " + tmpClient.getCity();
			holder.listingAddress.setText(tmpStr);

			tmpStr = Utils.getMainPhone(tmpClient).getPhoneNumber();

			if(tmpStr != null && !tmpStr.isEmpty())
			{
				try {
					// Ten characters are formatted, so "5512345678" becomes "(551) 234-5678".
					// Fewer make substring throw; the exception is printed and the raw string is
					// shown. Longer strings are shown as they are.
					if(tmpStr.length() <= 10) {
						tmpStr = "(" + tmpStr.substring(0, 3) + ") " + tmpStr.substring(3, 6) + "-" + tmpStr.substring(6, 10);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Visibility is set on the phone view's parent, which must be a RelativeLayout;
				// otherwise the cast throws and the row is returned partly bound.
				holder.listingPhone.setText(tmpStr);
				((RelativeLayout)holder.listingPhone.getParent()).setVisibility(View.VISIBLE);
			}
			else
				((RelativeLayout)holder.listingPhone.getParent()).setVisibility(View.GONE);

			vi.setOnClickListener(delegate);
			holder.listingPhone.setOnClickListener(delegate);

			holder.locked.setChecked(tmpClient.isChecked());
			holder.locked.setTag(R.id.FIRST_PARAM, tmpClient);
			// SECOND_PARAM holds the inverse of the checked state set at bind time; onClick passes
			// it to doAction as the checked flag.
			holder.locked.setTag(R.id.SECOND_PARAM, !holder.locked.isChecked());
			holder.locked.setOnClickListener(this);

			holder.listingRemoveButton.setTag(tmpClient);
			holder.listingRemoveButton.setOnClickListener(this);

			return vi;

		} catch (Exception e) {
			e.printStackTrace();
		}
		// After an exception, this returns the view that was reached: the recycled one, or a new
		// row bound up to the failing step.
		return vi;
	}

	@Override
	public void onClick(View v) {

		if(v.getId() == layoutSubViews[3]) {
			// The lock toggle sends action "4" with its stored flag; the remove button sends
			// action "3" with false.
			doAction("4", (Client) v.getTag(R.id.FIRST_PARAM), (Boolean) v.getTag(R.id.SECOND_PARAM));
		} else if(v.getId() == layoutSubViews[4]) {
			doAction("3", (Client) v.getTag(), false);
		}
	}

	private void doAction(String action_type, Client tmpClient, boolean checked) {
		String date = "";
		String time = "";

		String phone = Utils.getMainPhone(tmpClient).getPhoneNumber();

		DeleteDirectoryTask deleteDirectoryTask = new DeleteDirectoryTask(
				activity , tmpClient, this, webServicesHandler, numOfResults,
				layoutCustomLoadingDialog, layoutCustomLoadingDialogSubViews);
		// A phone of ten or more characters is split into its first three and next seven, so
		// "5512345678" sends "551" and "2345678"; a shorter or null phone sends two empty strings.
		// Time and date go empty.
		deleteDirectoryTask.execute(EnvironmentObjects.currentUser.getUserid(),
			tmpClient.getNeg_id(),
			tmpClient.getSubscriber_id(),
			time,
			date,
			action_type,
			"1",
			"",
			phone != null && phone.length() >= 10 ? phone.substring(0, 3) : "",
			phone != null && phone.length() >= 10 ? phone.substring(3, 10) : "",
			checked);
		deleteDirectoryTask.action_type = action_type;
	}
}
