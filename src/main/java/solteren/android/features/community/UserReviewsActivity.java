/*
 * Shows a paged list of review or feed entries for either the logged-in user or another user whose
 * id arrives as "FriendID", and sends visitors who are not logged in to the login screen. onCreate
 * settles which user is viewed. The async hooks then work in order: doAsyncProcess fetches one
 * page of text, processAsyncResult turns it into the viewed user plus a list of UserActivity
 * entries, and onAsyncFinish binds that list or shows a "no reviews" dialog. The pageNum counter
 * is shared by these hooks and decides which page the next request asks for.
 */
package solteren.android.features.community;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.LorleMex.adapters.UserActivitiesAdapter;
import com.LorleMex.customs.CustomAlertDialog;
import com.LorleMex.enums.BannerSections;
import com.LorleMex.enums.PageType;
import com.LorleMex.environment.Constants;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.environment.ResourcesReference;
import com.LorleMex.objects.Client;
import com.LorleMex.objects.User;
import com.LorleMex.objects.UserActivity;
import com.LorleMex.tasks.ImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import solteren.android.ClientProfileActivity;
import solteren.android.MainUserActivity;
import solteren.android.R;

public class UserReviewsActivity extends MainUserActivity implements View.OnClickListener
{
	
	protected User viewedUser;
	
	private boolean isMyProfile = false;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate (Bundle arg0)
	{		
		super.onCreate (arg0);

		if (!isUserLogged ())
		{
			goToLogin (this, null, 0);
			finish ();
			return;
		}
		
		Intent parent = getIntent ();
		
		setPageType (parent);
		
		// The extra is read once and then removed, so any later read of this intent finds no
		// FriendID; a recreated screen reads it from its saved state.
		if (parent.hasExtra ("FriendID") || (arg0 != null && arg0.containsKey ("FriendID")))
		{
			// The intent extra wins over saved state: a fresh launch carries the extra, while a
			// recreated screen has only the bundle value written by onSaveInstanceState.
			viewedUserID = parent.hasExtra ("FriendID") ? parent.getStringExtra ("FriendID") : arg0.getString ("FriendID");
			
			parent.removeExtra ("FriendID");
			
			// The comparison ignores case, so ids that differ only in letter case still count as
			// the user's own profile.
			if (viewedUserID.equalsIgnoreCase (EnvironmentObjects.currentUser.getUserid ()))
			{
				isMyProfile = true;
			}
			else
			{
				isMyProfile = false;
			}
		}
		else
		{
			isMyProfile = true;
			
			viewedUserID = EnvironmentObjects.currentUser.getUserid ();
			
			// Only the own-profile path fills viewedUser here; for another user it stays unset
			// until processAsyncResult builds it from the "udata" object.
			viewedUser = EnvironmentObjects.currentUser;
		}	
		
		getData ();
		
		setOnClick ();
		
		if (pageType == PageType.FEED)
		{
			setHeader (getString (R.string.csid_label_user_profile_text_feed));
			hideNavigationBelow (false);
		}
		else
		{
			setHeader (getString (R.string.csid_label_user_profile_text_reviews));
			hideNavigationBelow (true);
		}
		
		setRibbonMenu ();
	}
	
	@Override
	protected void onSaveInstanceState (Bundle outState)
	{
		super.onSaveInstanceState (outState);
		// Nothing is saved for the own profile, so a recreated screen with no FriendID takes the
		// else branch in onCreate and shows the current user again.
		if (!isMyProfile) outState.putString ("FriendID", viewedUserID);
	}
	
	@Override
	public String doAsyncProcess (Object... params)
	{
		String result = null;
		
		try
		{
			// The server page is one-based: with pageNum 0 this asks for page "1". The last two
			// arguments pick between the feed and reviews listing from pageType. Any exception
			// leaves result null.
			result = webServicesHandler.GetReviews (params[0].toString (), "", "", "", "", "", "",
					String.valueOf (pageNum + 1), "", getApplicationContext (),
					pageType == PageType.FEED ? Constants.CUSTOMER_FEED : Constants.CUSTOMER_REVIEWS,
					Constants.REVIEW_TYPE_DEFAULT);
		}
		catch (Exception e)
		{
			e.printStackTrace ();
		}
		
		return result;
	}
	
	@Override
	public Object processAsyncResult (String result)
	{
		JSONObject currentUserObj = null;
		
		ArrayList<UserActivity> activities = null;
		
		if (result != null)
		{
			try
			{
				// The "udata" object is optional; without it viewedUser keeps whatever value it
				// already had.
				if ((new JSONObject (result).getJSONObject ("d")).has ("udata"))
				{
					currentUserObj = (new JSONObject (result).getJSONObject ("d")).getJSONObject ("udata");
				}
				
				// The list is created only when text arrived, so a null result returns null and
				// onAsyncFinish then does nothing.
				activities = new ArrayList<UserActivity> ();
				
				if (currentUserObj != null)
				{
					try
					{
						// A failure here is only logged, and the review entries below are still
						// parsed.
						viewedUser = User.createNewUser (currentUserObj, getApplicationContext ());
					}
					catch (Exception ex)
					{
						Log.e (logClassTag, ex.getMessage () != null ? ex.getMessage () : "NULL pointer Exception!");
					}
				}
				
				if ( ( (new JSONObject (result)).getJSONObject ("d")).has ("rvdata"))
				{
					JSONArray arrObj = (new JSONObject (result)).getJSONObject ("d").getJSONArray ("rvdata");
					
					// Each element is read as a string and parsed again as an object. An error
					// part way stops the loop, and the entries already added are still returned.
					for (int i = 0; i < arrObj.length (); i++)
					{
						activities.add (new UserActivity (new JSONObject (arrObj.getString (i)), getApplicationContext ()));
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace ();
			}
		}
		
		return activities;
	}
	
	@Override
	public void onAsyncFinish (Object oResult)
	{
		User actUser = null;
		
		// Anything other than a list, including null from a failed fetch, leaves the screen and
		// pageNum unchanged.
		if (oResult != null && oResult instanceof ArrayList)
		{
			// When no viewed user could be built, the logged-in user stands in.
			if (viewedUser != null)
			{
				actUser = viewedUser;
			}
			else
			{
				actUser = EnvironmentObjects.currentUser;
			}
			
			actUser.getCreation_date ();
			
			if (actUser.getImage () != null && actUser.getImage ().trim ().length () > 0)
			{
				new ImageLoader (this);
				
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams (250, 200);
				
			}
			
			@SuppressWarnings ("unchecked")
			ArrayList<UserActivity> userActivities = (ArrayList<UserActivity>) oResult;
			
			// The first page is shown; scrolling to the end asks for the next one.
			pageNum ++;
			
			// An empty page does not replace the adapter, so the list keeps what it already shows.
			if (userActivities.size () > 0)
			{
				UserActivitiesAdapter adapter = new UserActivitiesAdapter (this,
						R.id.userprofile_username_textView, userActivities, this,
						R.layout.useractivity_itemlist_layout, ResourcesReference.UserActivitiesAdapterSubViews);
				
				listView.setAdapter (adapter);
				
				listView.setOnScrollListener (this);
				
				listView.setOnItemClickListener (this);
			}
			else if (viewedUserID == null
					|| viewedUserID.equalsIgnoreCase (EnvironmentObjects.currentUser.getUserid ()))
			{
				CustomAlertDialog alert = new CustomAlertDialog (this, null,
						getResources ().getString (R.string.dialog_profile_noreviews_text), false, null, true,
						null, false, R.drawable.csid_salud_button_dialog_shape, null,
						R.layout.main_alert_dialog_layout, ResourcesReference.CustomAlertDialogSubViews);
				
				// Setting the delegate makes the dialog's button clicks call back into this
				// activity.
				alert.delegate = this;
				
				alert.show ();
			}
			
			EnvironmentObjects.currentSection = BannerSections.MY_PROFILE.toString ();
			
			setBanner (this);
		}
	}
	
	@SuppressLint ("NewApi")
	@Override
	public void onClick (View currentButton)
	{
		// The bottom tab bar is handled only on the user's own profile; on another user's page
		// these ids fall through to the image check.
		if (isMyProfile)
		{
			if (currentButton.getId () == R.id.bottom_tab_bar_profile_button)
			{
				Intent activityIntent = new Intent (this, UserProfileActivity.class);
				// The current screen is finished before the profile screen starts, so back
				// navigation does not return to it.
				finish ();
				startActivity (activityIntent);
			}
			else if (currentButton.getId () == R.id.buttom_tab_bar_activity)
			{
				
			}
		}
		
		// The image's tag holds the id of the user it shows, and it becomes the next screen's
		// FriendID, so each tap stacks a new reviews screen for that user.
		if (currentButton.getId () == R.id.userreview_userimage_imageView)
		{
			ImageView imageView = (ImageView) currentButton;
			Intent activityIntent = new Intent (this, UserReviewsActivity.class);
			activityIntent.putExtra ("FriendID", imageView.getTag ().toString ());
			startActivity (activityIntent);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected (MenuItem item)
	{
		int id = item.getItemId ();
		if (id == android.R.id.home)
		{
			finish ();
			return true;
		}
		return super.onOptionsItemSelected (item);
	}
	
	@Override
	public void onItemClick (AdapterView<?> a, View view, int position, long id)
	{
		Client client;
		// The row's item becomes a Client holding only the ids and name that the client profile
		// screen is given; rows with a null item are ignored.
		UserActivity currentActivity = (UserActivity) a.getItemAtPosition (position);
		
		if (currentActivity != null)
		{
			client = new Client ();
			client.setSubscriber_id (currentActivity.getSubscr_ID ());
			client.setAdvert_id (currentActivity.getAdvert_ID ());
			client.setName (currentActivity.getBusinessName ());
			client.setNeg_id (currentActivity.getNeg_id ());
			
			Intent activityIntent = new Intent (this, ClientProfileActivity.class);
			activityIntent.putExtra ("Client", client);
			startActivity (activityIntent);
		}
	}
}
