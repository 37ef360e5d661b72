/*
 * Fetches reviews through GetReviews on a background thread while an optional progress bar is
 * visible. It parses the response_BASE.rvdata array into UserActivity items and hands the list to
 * the delegate on the UI thread. The same object also serves as a click listener that opens
 * userReviewsActivity for the author whose id is stored in a row's tag.
 */
package com.LorleMex.tasks;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.LorleMex.R;
import com.LorleMex.objects.UserActivity;
import com.LorleMex.services.WebServicesHandler;
import com.LorleMex.tasks.interfaces.IReviewsResultsTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReviewsResultsTask extends
		AsyncTask<Object, Void, ArrayList<UserActivity>> implements
		View.OnClickListener {
	// Atributos
	private WebServicesHandler webServicesHandler;
	private Activity activity;
	private ProgressBar bar;
	private Class<?> userReviewsActivity;
	/**
	 * Must be set before execute. When it is null, the call in onPostExecute throws and that
	 * exception is caught and printed.
	 */
	public IReviewsResultsTask delegate;
	/**
	 * The id of the author TextView inside each clicked row.
	 */
	private int resourceid;

	/***
	 * Constructor
	 * 
	 * @param _webServicesHandler
	 *            Utilitario para acceder a los web services.
	 * @param act
	 *            Actividad actual
	 */
	public ReviewsResultsTask(Activity act,
			WebServicesHandler _webServicesHandler, ProgressBar progressBar,
			Class<?> _userReviewsActivity, int _resourceid) {
		activity = act;
		webServicesHandler = _webServicesHandler;
		bar = progressBar;
		userReviewsActivity = _userReviewsActivity;
		resourceid = _resourceid;
	}

	@Override
	protected void onPreExecute() {

		if (bar != null)
			bar.setVisibility(View.VISIBLE);

	}

	@Override
	protected ArrayList<UserActivity> doInBackground(Object... params) {
		ArrayList<UserActivity> lstActivity = null;

		try {

			// Calls toString on params[0] to params[9], so a null or missing parameter throws.
			// That exception is caught and the method returns null.
			String response = webServicesHandler.GetReviews("",
					params[0].toString(), params[1].toString(),
					params[2].toString(), params[3].toString(),
					params[4].toString(), params[5].toString(),
					params[6].toString(), params[7].toString(), activity,
					params[8].toString(), params[9].toString());

			// Bloqueamos los resultados nulos o invalidos.
			if (response != null && response.trim().length() > 12) {

				// A response of 12 characters or fewer returns null. From here on, a parse failure
				// partway through also returns null.
				lstActivity = new ArrayList<UserActivity>();

				JSONObject jsonObjectBase = new JSONObject(response);

				// When the base key is absent, the empty list created above is returned, so the
				// delegate receives an empty list rather than null.
				if (jsonObjectBase.has(activity.getResources().getString(
						R.string.response_BASE))) {
					JSONObject jsonMainNode = jsonObjectBase
							.getJSONObject(activity.getResources().getString(
									R.string.response_BASE));

					// Validamos que el JSON sea valido,
					if (jsonMainNode != null) {

						JSONArray jsonArray = jsonMainNode
								.getJSONArray("rvdata");

						for (int i = 0; i < jsonArray.length(); i++) {
							// Each element is read as a string and parsed again into its own
							// JSONObject.
							JSONObject e = new JSONObject(jsonArray.getString(i));

							UserActivity item = new UserActivity(e, activity);
							lstActivity.add(item);
						}

					}
				}

			}

		} catch (Exception ex) {
			ex.printStackTrace();
			// Any failure discards the partial list, so the delegate is not called.
			lstActivity = null;
		}

		return lstActivity;
	}

	@Override
	protected void onPostExecute(ArrayList<UserActivity> lstArrayList) {

		if (lstArrayList != null) {
			try {
				delegate.setReviewsData(lstArrayList);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		// The bar is hidden for both null and non-null results.
		if (bar != null)
			bar.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		TextView authorTXT = (TextView) v.findViewById(resourceid);
		Intent intent = new Intent(activity, userReviewsActivity);

		// The tag must have been set on the author TextView when the row was built; it is sent as
		// the "FriendID" extra.
		intent.putExtra("FriendID", authorTXT.getTag().toString());
		activity.startActivity(intent);
	}
}
