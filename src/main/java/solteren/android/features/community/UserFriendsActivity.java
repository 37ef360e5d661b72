/*
 * Shows the friends or the followers of a user to a logged-in viewer, fetched from the web service
 * and bound to a list. onCreate sends anonymous users to login, reads the viewed user id and page
 * type from the intent, and starts the fetch. doAsyncProcess returns the raw JSON text or null.
 * processAsyncResult turns that text into UserFriend objects, and onAsyncFinish binds them to
 * listView with an adapter told whether the page is FOLLOWERS. Tapping a row opens that user's
 * profile, and the navigation buttons relaunch this screen with another page type.
 */
package solteren.android.features.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.LorleMex.adapters.UserFriendsAdapter;
import com.LorleMex.enums.BannerSections;
import com.LorleMex.enums.PageType;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.environment.ResourcesReference;
import com.LorleMex.objects.UserFriend;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import solteren.android.MainUserActivity;
import solteren.android.R;

public class UserFriendsActivity extends MainUserActivity implements View.OnClickListener
{
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// The request sends the logged user's id, so without a login the screen returns before
		// reading extras or fetching anything.
		if ( !isUserLogged() ){
			goToLogin(this, null, 0);
			finish();
			return;
		}
		Intent intent = getIntent();
				
		//get User id into extra
		if ( intent.hasExtra("FriendID") ){
			viewedUserID = intent.getExtras().getString("FriendID");
		}
				
		//set page type
		setPageType (intent);
				
		//invoke async task to retrieve data
		getData();
				
		//set the texts in the header
		setHeader ( getString(R.string.csid_label_user_profile_text_friends) );
		
		hideNavigationBelow(true);
	}

	@Override
	public void onDisconnected() 
	{
	}
		
	@Override
	public String doAsyncProcess(Object... params) 
	{
		try {
			// The page sent is one past pageNum, so a pageNum of 0 requests page 1. Any exception
			// becomes null, and the parsing step then yields an empty list.
			return 
				webServicesHandler.GetFollowInfo
				(
					params[0].toString(), "", "", pageNum + 1, 
					getApplicationContext(), EnvironmentObjects.currentUser.getUserid()
				);
				
		} catch (Exception e) {
			
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public Object processAsyncResult(String resultData) 
	{
		// Never returns null. Null input or a failure before the loop gives an empty list. A
		// failure inside the loop keeps the friends already added: a "d" array of three with a
		// malformed third entry returns two friends.
		ArrayList<UserFriend> friends = new ArrayList<UserFriend>();
			
		if ( resultData != null )
		{
			try
			{
				JSONObject rootJSONObject = new JSONObject (resultData);
				friends = new ArrayList<UserFriend>();
					
				JSONArray resultArray = rootJSONObject.getJSONArray("d");
				UserFriend tempFriend = null;
				
				for(int index = 0; index < resultArray.length(); index ++)
				{
					// Each element is read as a string and parsed again, so elements may be nested
					// objects or JSON text.
					tempFriend = new UserFriend(new JSONObject(resultArray.getString(index)),getApplicationContext());
					
					friends.add(tempFriend);
				}
			}
			catch ( Exception ex )
			{
				ex.printStackTrace();
			}
		}
		
		return friends;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onAsyncFinish(Object result) 
	{
		// An empty list still passes this check and replaces the adapter with an empty one.
		if ( result != null && result instanceof ArrayList<?> )
		{
			UserFriendsAdapter adapter = null;
				
			// The boolean tells the adapter whether the page lists followers. The activity is
			// passed both as the context and as a listener argument.
			adapter = 
				new UserFriendsAdapter
				(
					this, R.id.userprofile_username_textView, (ArrayList<UserFriend>)result,
					(pageType == PageType.FOLLOWERS), this, R.layout.userfriend_listitem_layout, ResourcesReference.UserFriendsAdapterSubViews
				);
			
			this.listView.setAdapter(adapter);
			this.listView.setOnItemClickListener(this);
			
			// The section is set first so setBanner, called right after, sees MY_PROFILE.
			EnvironmentObjects.currentSection = BannerSections.MY_PROFILE.toString();
			setBanner(this);
		}
	}

	@Override
	public void onClick(View v) 
	{
		if ( v.getId() == R.id.navigation_button1 ){ //user following button pressed
			
			// Reuses the launching intent so FriendID is kept and only PageType changes. finish
			// before startActivity replaces this screen instead of stacking a copy.
			Intent intent = getIntent();
			
			intent.putExtra("PageType", PageType.FRIENDS);
			
			finish();
			
			startActivity(intent);
		
		}else if ( v.getId() == R.id.navigation_button2 ){ //user followers button pressed
			
			Intent intent = getIntent();
			
			intent.putExtra("PageType", PageType.FOLLOWERS);
			
			finish();
			
			startActivity(intent);
			
		}else if ( v.getId() == R.id.navigation_button3 ){ //user search button pressed
		
			startActivity( new Intent(this, UserSearchActivity.class) );
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int position, long rowID) 
	{
		// With a null item, no FriendID is sent, and UserProfileActivity then shows the logged
		// user's own profile.
		UserFriend castedFriend = (UserFriend)adapterView.getItemAtPosition(position);
		
		Intent userProfileIntent = new Intent(this, UserProfileActivity.class);
		
		userProfileIntent.putExtra("PageType", PageType.USER_PROFILE);

		if ( castedFriend != null ) {
			
			userProfileIntent.putExtra("FriendID", castedFriend.getUserID());
		}
		
		startActivity( userProfileIntent );
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch ( item.getItemId() )
		{
			// Up simply closes the screen and returns to whatever launched it.
			case android.R.id.home:
					finish();
					return true;
				default:
					return super.onOptionsItemSelected(item);
		}
	}
}
