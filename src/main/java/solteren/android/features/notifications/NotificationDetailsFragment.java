/*
 * Displays one Notification passed as a fragment argument, filling header, subtitle, date, time,
 * HTML body, banner, logo and expiration views and hiding each view whose value is empty. Delete,
 * profile and share clicks come back to onClick. Delete goes to the host activity through
 * OnFragmentInteractionListener. Profile opens ClientProfileActivity for the advertiser, and share
 * builds several text variants for ShareHelper. The host activity is bound in onAttach and
 * released in onDetach, so delete only reaches it while the fragment is attached.
 */
package solteren.android.features.notifications;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.LorleMex.environment.Constants;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.objects.Client;
import com.LorleMex.objects.Notification;
import com.LorleMex.tasks.ImageLoader;
import com.LorleMex.utilities.ShareHelper;

import java.text.SimpleDateFormat;

import solteren.android.ClientProfileActivity;
import solteren.android.R;

public class NotificationDetailsFragment extends Fragment implements View.OnClickListener {

	private static final String NOTIFICATION_PARAM = "NOTIFICATION";
	private static final String NOTIFICATION_COUNT = "NOTIFICATION_COUNT";

	private Notification notification;
	/**
	 * Holds the host activity from onAttach until onDetach; it is null outside that span.
	 */
	private OnFragmentInteractionListener mListener;

	private WebView mWebView;
	/**
	 * Reassigned for the banner and again for the logo, so after onCreateView it refers to
	 * whichever loader was created last.
	 */
	private ImageLoader imageLoader;

	/**
	 * Use this factory method to create a new instance of this fragment using
	 * the provided parameters.
	 *
	 * @param notification
	 *            The notification object to display.
	 * @return A new instance of fragment NotificationDetailsFragment.
	 */
	public static NotificationDetailsFragment newInstance(
			Notification notification) {
		// Passing the notification through the arguments Bundle rather than a constructor lets the
		// framework restore it when it recreates the fragment.
		NotificationDetailsFragment fragment = new NotificationDetailsFragment();
		Bundle args = new Bundle();
		args.putParcelable(NOTIFICATION_PARAM, notification);
		fragment.setArguments(args);
		return fragment;
	}

	public NotificationDetailsFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// Without arguments, notification stays null and onCreateView falls into its catch
			// block on the first getter call.
			notification = getArguments().getParcelable(NOTIFICATION_PARAM);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_notification, container,
				false);
		if (view != null) {
			// Every view is filled inside one try block. A null notification or a parse failure
			// stops filling at that point, and later views keep their layout defaults.
			try {
				// Header Text
				TextView hTextView = (TextView) view
						.findViewById(R.id.header_textView);
				hTextView.setText(notification.getHeader());
				// notification_detail_subtitle_textview
				TextView subTextView = (TextView) view
						.findViewById(R.id.notification_detail_subtitle_textview);
				subTextView.setText(notification.getSubtitle());
				// notification_detail_date_textview
				if (notification.getDateWithoutTime().isEmpty())
					((TextView) view
							.findViewById(R.id.notification_detail_date_textview))
							.setVisibility(View.GONE);
				else {
					((TextView) view
							.findViewById(R.id.notification_detail_date_textview))
							.setText(notification.getDateWithoutTime());
					((TextView) view
							.findViewById(R.id.notification_detail_date_textview))
							.setVisibility(View.VISIBLE);
				}
				// notification_detail_time_textview
				if (notification.getHour().isEmpty())
					((TextView) view
							.findViewById(R.id.notification_detail_time_textview))
							.setVisibility(View.GONE);
				else {
					((TextView) view
							.findViewById(R.id.notification_detail_time_textview))
							.setText(notification.getHour());
					((TextView) view
							.findViewById(R.id.notification_detail_time_textview))
							.setVisibility(View.VISIBLE);
				}
				// Webview body
				loadBodyContentIntoWebView(view, notification.getBody());
				// notification_detail_banner_imageview
				ImageView mIv = (ImageView) view
						.findViewById(R.id.notification_detail_banner_imageview);
                ImageView mIv2 = (ImageView) view
                        .findViewById(R.id.notification_detail_logo_imageview);
				// Each image view is hidden when its URL is empty; otherwise a fresh loader clears
				// its cache and then loads the URL into the view.
				if (notification.getBanner().isEmpty())
					mIv.setVisibility(View.GONE);
				else {
					imageLoader = new ImageLoader(getActivity().getApplicationContext());
					imageLoader.clearCache();
					imageLoader.DisplayImage(notification.getBanner(), mIv);
					mIv.setVisibility(View.VISIBLE);
				}

                if (notification.getLogo().isEmpty())
                    mIv2.setVisibility(View.GONE);
                else {
                    imageLoader = new ImageLoader(getActivity().getApplicationContext());
                    imageLoader.clearCache();
                    imageLoader.DisplayImage(notification.getLogo(), mIv2);
                    mIv2.setVisibility(View.VISIBLE);
                }

				// Expiration Date
				String expirationDate = "";
				// The expiration date must be day-month-year separated by dashes. It is re-printed
				// as day, comma, locale-abbreviated month and year. If it cannot be parsed, a
				// ParseException sends control to the catch block, so the profile button is never
				// configured.
				if (!notification.getExpirationDate().isEmpty()) {
					expirationDate += new SimpleDateFormat("dd, MMM yyyy")
							.format(new SimpleDateFormat("dd-MM-yyyy")
									.parse(notification.getExpirationDate()));
					TextView expirationTextView = (TextView) view
							.findViewById(R.id.notification_detail_expiration_date_textview);
					expirationTextView.setText(getActivity().getString(
							R.string.notification_detail_promotion_available)
							+ " " + expirationDate);
					expirationTextView.setVisibility(View.VISIBLE);
				} else
					((TextView) view
							.findViewById(R.id.notification_detail_expiration_date_textview))
							.setVisibility(View.GONE);

				/**
				 * Displays adverts profile button if has correct id and
				 * subscriber.
				 */
				if (!notification.getAdvertID().isEmpty()
						&& !notification.getSubscriberID().isEmpty()) {
					Button b = (Button) view.findViewById(R.id.profile_button);
					b.setVisibility(View.VISIBLE);
					// The profile click later splits getAdvertID() at its first dash, so showing
					// the button only checks that the id is non-empty, not that it has a dash.
					b.setOnClickListener(this);
				} else {
					((Button) view.findViewById(R.id.profile_button))
							.setVisibility(View.GONE);
				}
				// The delete and share buttons are always wired here; the catch block wires them
				// too, so they still respond after a failure part-way through.
				view.findViewById(R.id.delete_button).setOnClickListener(this);

				view.findViewById(R.id.notification_detail_share_button)
				.setOnClickListener(this);
				
			} catch (Exception e) {
				e.printStackTrace();
				// Repeats the delete and share wiring so those buttons keep working when filling
				// the views threw an exception.
				view.findViewById(R.id.delete_button).setOnClickListener(this);
				view.findViewById(R.id.notification_detail_share_button)
				.setOnClickListener(this);
			}

		}
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host must implement the listener; any other activity fails at attach time with a
			// descriptive ClassCastException.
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
	public void onClick(View v) {
		// A delete click made while detached is ignored because mListener is null then.
		if (v.getId() == R.id.delete_button && mListener != null) {
			mListener.onDeleteNotificationButtonClick(notification);
		} else if (v.getId() == R.id.profile_button) {
			if (notification != null && getActivity() != null) {
				Client c = new Client();

				// The advert id must contain a dash. For "123-AB" the advert id becomes "123" and
				// the class code "AB". With no dash, indexOf returns -1 and substring(0, -1)
				// throws.
				int indexOfScc = notification.getAdvertID().indexOf("-");

				c.setAdvert_id(notification.getAdvertID().substring(0,
						indexOfScc));
				c.setClass_code(notification.getAdvertID().substring(
						indexOfScc + 1));

				c.setName("");
				Intent i = new Intent(getActivity(),
						ClientProfileActivity.class);
				// The extra's key is read from a string resource, so ClientProfileActivity must
				// look it up with the same resource.
				i.putExtra(getResources().getString(R.string.clientParam), c);
				getActivity().startActivity(i);
			}
		} else if (v.getId() == R.id.notification_detail_share_button) {
			shareNotification();
		}
	}

	/**
	 * Wraps the notification body in an HTML page and loads it into the body
	 * web view.
	 */
	private void loadBodyContentIntoWebView(View pView, String pUrlAddress) {

		// The body is wrapped in a page with zero margin and padding and a light background, so
		// the HTML fragment fills the web view edge to edge.
		String editedhtml = "<html><body style='margin:0;padding:0;background-color:#f9f9f9;'>"
				+ notification.getBody() + "</body></html>";

		if (pView == null)
			return;

		mWebView = (WebView) pView.findViewById(R.id.notification_detail_body_webView);

		if (mWebView == null)
			return;

		// The base URL is null, so relative links and images in the body have no site to resolve
		// against.
		mWebView.loadDataWithBaseURL(null, editedhtml, "text/html","UTF-8", null);
	}
	

	/**
	 * Handles share function
	 */
	public void shareNotification() {
		try {
			// Does nothing when no notification was supplied.
			if (notification != null) {
				// PLAIN TEXT
				final String mSubject = notification.getHeader();
				final String mPlainText = notification.getHeader() + "\n" + notification.getSubtitle()
						+ "\n" + notification.getDate();

				final String mRichText = getActivity().getString(R.string.textview_share_notification_label) + "\n\n"
						+ notification.getHeader() + "\n" + notification.getSubtitle() + "\n" + notification.getDate()
						+ "\n\n" + notification.getBody() + "\n\n" + getActivity().getString(R.string.main_share_body2)
						+ Constants.APP_ID.getAppValidName()
						+ getActivity().getString(R.string.main_share_body3);

				// HTML TEXT
				final String mHTMLText = getActivity().getString(R.string.textview_share_notification_label) + "<br\\><br\\>" +

						"<img src='" + notification.getLogo() + "' " + "width='20px' heigh='20px' atl='Logo'/>" + "<br\\><br\\>"
						+ notification.getHeader() + "<br\\><br\\>"
						+ notification.getSubtitle() + "<br\\><br\\>"
						+ notification.getDate() + "<br\\><br\\>"
						+ notification.getBody() + "<br\\><br\\>"
						+ getActivity().getString(R.string.notification_detail_promotion_available) + " "
						+ notification.getExpirationDate();

				// The handle is appended straight after the date with only "@" between them and no
				// space.
				final String mTwitterText = mPlainText + "@"
						+ Constants.APP_ID.getAppTwitter();
				// The search URL carries the current locale's language and the trimmed header.
				// Only spaces are encoded, as %20; other characters are passed through unchanged.
				final String mFacebookPageURL = "http://www.listings.example/Searchpg.aspx?SearchType=neg&idioma="
						+ EnvironmentObjects.currentLocale.getLanguage()
						+ "&PresitionType=0&nombre="
						+ notification.getHeader().trim().replace(" ", "%20");

				// Each channel gets its own text: the subject, the rich plain text, the HTML, the
				// handle-tagged text and the URL.
				new ShareHelper(getActivity(), mSubject, mRichText,
						mHTMLText, mTwitterText, mFacebookPageURL, null)
						.share();
			}
		} catch (Exception ex) {
			// Any failure while building or launching the share is only printed, so nothing is
			// shared and the user sees no message.
			ex.printStackTrace();
		}
	}

	/**
	 * Host activities of this fragment must implement this interface; onAttach enforces it.
	 */
	public interface OnFragmentInteractionListener {
		void onDeleteNotificationButtonClick(Notification n);

		void showAdvert(Notification n);

	}

}
