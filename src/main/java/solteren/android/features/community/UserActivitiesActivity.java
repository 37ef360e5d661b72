/*
 * Shows the followers' activity feed as a list screen built on MainUserActivity. doAsyncProcess
 * fetches a page of JSON text, processAsyncResult turns text of that kind into UserActivity
 * objects, and onAsyncFinish takes such a list to fill listView or show an empty-feed dialog. The
 * three are linked by their types: a String in, then an ArrayList out. The inherited pageNum picks
 * the page requested and grows after each list received. Taps on items and navigation views open
 * client profiles, reviews, or this screen again.
 */
package solteren.android.features.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.LorleMex.adapters.UserActivitiesAdapter;
import com.LorleMex.customs.CustomAlertDialog;
import com.LorleMex.enums.BannerSections;
import com.LorleMex.enums.PageType;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.environment.ResourcesReference;
import com.LorleMex.objects.Client;
import com.LorleMex.objects.UserActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import solteren.android.ClientProfileActivity;
import solteren.android.MainUserActivity;
import solteren.android.R;

public class UserActivitiesActivity extends MainUserActivity implements View.OnClickListener {

	/**
	 * Replaced by a new adapter each time a non-empty page arrives.
	 */
	public UserActivitiesAdapter uaAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageType = PageType.ACTIVITIES;
		getData();
	}

	
	
	@Override
	public String doAsyncProcess(Object... params) {
		String returnString = null;
			try {
				// Requests page pageNum + 1, so with pageNum at 0 the first call asks for page 1.
				// Any exception is printed and leaves the result null.
				returnString = webServicesHandler.GetFollowersActivities(params[0].toString(),
						(pageNum+1), getApplicationContext());

			} catch (Exception e) {

				e.printStackTrace();
			}
		return returnString;
	}

	@Override
	public Object processAsyncResult(String workerResponse) {
		ArrayList<UserActivity> userActivities = null;

		// A null response yields null, which onAsyncFinish ignores apart from setting the section.
		if(workerResponse != null){
			try {
				JSONObject jsonDirectory = new JSONObject(workerResponse);
				// The list exists before "d" is read. A response without "d" therefore gives an
				// empty list, and a failure partway keeps the activities parsed so far.
				userActivities = new ArrayList<UserActivity>();
				JSONArray jsonArray = jsonDirectory.getJSONArray("d");

				for (int i = 0; i < jsonArray.length(); i++){

					// Each array entry is taken as text and parsed again into its own JSONObject.
					UserActivity ua = new UserActivity(new JSONObject(jsonArray.getString(i)), getApplicationContext());
					userActivities.add(ua);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return userActivities;
	}
	
	@Override
	public void onAsyncFinish(Object result) {
		if(result != null && result instanceof ArrayList<?>){
			// pageNum advances for any list, empty ones included.
			pageNum ++;
			ArrayList<UserActivity> activities = (ArrayList<UserActivity>)result;
				if(activities.size() > 0){
					
					uaAdapter = new UserActivitiesAdapter(this,
							R.id.userprofile_username_textView, activities,
							this, R.layout.useractivity_itemlist_layout, 
							ResourcesReference.UserActivitiesAdapterSubViews);
					listView.setAdapter(uaAdapter);
					listView.setOnScrollListener(this);
					listView.setOnItemClickListener(this);
					}else if(viewedUserID== null||viewedUserID.equalsIgnoreCase(EnvironmentObjects.currentUser.getUserid())){
						CustomAlertDialog d = new CustomAlertDialog(UserActivitiesActivity.this, null,getResources().getString(R.string.dialog_friends_noreviews_text), false, null, 
								true, null, false, R.drawable.csid_salud_button_dialog_shape, null, R.layout.main_alert_dialog_layout, ResourcesReference.CustomAlertDialogSubViews);
						d.delegate = this;
						d.show();
					}
		}
		
		// Runs whatever the result, including null.
		EnvironmentObjects.currentSection = BannerSections.MY_PROFILE_ACTIVITIES.toString();
	}

	@Override
	public void onClick(View v) {
		// navigation_button1 opens the logged-in user's reviews. navigation_button2 starts a new
		// instance of this screen. The user image opens that user's profile, using the id stored
		// in the image's tag.
		if(v.getId() == R.id.navigation_button1){
			Intent i = new Intent(UserActivitiesActivity.this,UserReviewsActivity.class);
			i.putExtra("FriendID", EnvironmentObjects.currentUser.getUserid());
			startActivity(i);
		}else if(v.getId() == R.id.navigation_button2){
			Intent i = new Intent(UserActivitiesActivity.this,UserActivitiesActivity.class);
			i.putExtra("PageType", PageType.ACTIVITIES);
			startActivity(i);
		}else if(v.getId() == R.id.userreview_userimage_imageView){
			ImageView imageView = (ImageView)v;
			Intent i = new Intent(UserActivitiesActivity.this,UserReviewsActivity.class);
			i.putExtra("PageType", PageType.USER_PROFILE);
			i.putExtra("FriendID", imageView.getTag().toString());
			startActivity(i);
		}
		
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		UserActivity ua = (UserActivity)parent.getItemAtPosition(position);
		
		// A null item opens nothing.
		if(ua != null){
			// Only these four values travel to ClientProfileActivity under the "Client" extra.
			Client client = new Client();
			client.setSubscriber_id(ua.getSubscr_ID());
			client.setAdvert_id(ua.getAdvert_ID());
			client.setName(ua.getBusinessName());
			client.setNeg_id(ua.getNeg_id());
			
			Intent mainIntent = new Intent(UserActivitiesActivity.this,ClientProfileActivity.class);
			mainIntent.putExtra("Client", client);
			startActivity(mainIntent);
		}
		
	}

}
