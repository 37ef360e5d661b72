package solteren.android.features.notifications;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.ListFragment;

import com.LorleMex.adapters.NotificationsAdapter;
import com.LorleMex.environment.ResourcesReference;
import com.LorleMex.objects.Notification;

import java.util.ArrayList;

import solteren.android.R;

public class NotificationFragment extends ListFragment {

	private static final String NOTIFICATIONS_PARAM = "NOTIFICATIONS";

	private OnFragmentInteractionListener mListener;

	private ArrayList<Notification> notifications;

	/**
	 * Use this factory method to create a new instance of this fragment using
	 * the provided parameters.
	 *
	 * @param notifications
	 *            Notifications ArrayList
	 * @return A new instance of fragment NotificationFragment.
	 */
	public static NotificationFragment newInstance(
			ArrayList<Notification> notifications) {
		NotificationFragment fragment = new NotificationFragment();
		Bundle args = new Bundle();
		args.putParcelableArrayList(NOTIFICATIONS_PARAM, notifications);
		fragment.setArguments(args);
		return fragment;
	}

	public NotificationFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			notifications = getArguments().getParcelableArrayList(
					NOTIFICATIONS_PARAM);
		}

		if (notifications == null)
			notifications = new ArrayList<>(0);

		/**
		 * Creates Adapter
		 */
		ListAdapter mAdapter = new NotificationsAdapter(getActivity(),
				R.id.header_textView, notifications,
				R.layout.csid_notification_row,
				ResourcesReference.NotificationRowSubViews);

		setListAdapter(mAdapter);
		setHeaderText(notifications.size());
		if (notifications.size() == 0)
			Toast.makeText(getActivity(), "No notifications to show",
					Toast.LENGTH_LONG).show();

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mListener = (OnFragmentInteractionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		/**
		 * Gets clicked object, enforcing Notification Object.
		 */
		Notification n = (Notification) l.getAdapter().getItem(position);
		n.setRead(true);
		
		/**
		 * Displays notification detail fragment
		 */
		if (mListener != null) {
			mListener.updateNotification(n, position);
			mListener.onListNotificationClick(n, position, true);
		}

	}

	public void updateList(ArrayList<Notification> notifications) {

		if (notifications == null)
			notifications = new ArrayList<Notification>(0);

		((NotificationsAdapter) getListView().getAdapter())
				.update(notifications);

	}

	/**
	 * Updates Notification Count in main menu header
	 */
	public void setHeaderText(int n) {
		if (getActivity() == null)
			return;
		((TextView) getActivity().findViewById(
                R.id.notification_header_textview)).setText(
				n + " "
				+ getActivity().getString(R.string.header_home_notifications));

		// Oculta las flechas de navegacion
		getActivity().findViewById(R.id.notification_nav_left_imageview)
				.setVisibility(View.GONE);
		getActivity().findViewById(R.id.notification_nav_right_imageview)
				.setVisibility(View.GONE);

	}
	
	/**
	 * This interface must be implemented by activities that contain this
	 * fragment to allow an interaction in this fragment to be communicated to
	 * the activity.
	 */
	public interface OnFragmentInteractionListener {
		void onListNotificationClick(Notification n, int position,
				boolean showDetail);

		void updateNotification(Notification n, int position);
	}

}
