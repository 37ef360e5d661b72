/*
 * Lists the check-ins of a user: either a friend named by a FriendID extra or the logged-in user.
 * viewedUserID is chosen in onCreate and kept across recreation through onSaveInstanceState.
 * doAsyncProcess fetches that user's check-ins as JSON text, processAsyncResult parses it through
 * procesRequest into Checking objects, and onAsyncFinish shows them or a no-check-in dialog.
 * procesRequest first resolves viewedUser with checkUser, which may make a second web call, so
 * each Checking is built with a concrete user. Tapping a check-in opens the business's profile.
 */
package solteren.android.features.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.LorleMex.customs.CustomAlertDialog;
import com.LorleMex.enums.BannerSections;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.environment.ResourcesReference;
import com.LorleMex.objects.Client;
import com.LorleMex.objects.User;
import com.meldeto.UserCheckingActivitiesAdapter;
import com.tordavex.Checking;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import solteren.android.ClientProfileActivity;
import solteren.android.MainUserActivity;
import solteren.android.R;

public class UserCheckingActivity extends MainUserActivity implements View.OnClickListener {

	
	/**
	 * Filled by checkUser and then reused. It is never null once checkUser has returned.
	 */
	protected User viewedUser;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		setPageType(intent);
		setHeader(getString(R.string.csid_label_user_profile_text_checking));
		
		// The user is taken from the intent extra first, then from saved state, and otherwise is
		// the logged-in user.
		if(intent.hasExtra("FriendID")){
			viewedUserID = intent.getStringExtra("FriendID");
			intent.removeExtra("FriendID");
		}else if(savedInstanceState != null && savedInstanceState.containsKey("FriendID")){
			viewedUserID = savedInstanceState.getString("FriendID");
		}else{
			viewedUserID = EnvironmentObjects.currentUser.getUserid();
			
		}
		getData();
		
		hideNavigationBelow(true);
		setRibbonMenu();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets the savedInstanceState branch in onCreate restore the same user.
		outState.putString("FriendID", viewedUserID);
	}
	
	

	@Override
	public String doAsyncProcess(Object... params) {
		// Fetches by viewedUserID and ignores params.
		return webServicesHandler.getChecking(this, viewedUserID);	
		}

	@Override
	public Object processAsyncResult(String workerResponse) {
		// procesRequest never returns null, so onAsyncFinish always gets a list, empty when the
		// response was null or could not be parsed.
		return procesRequest(workerResponse);
	}
	
	@Override
	public void onAsyncFinish(Object result) {
		if(result != null && result instanceof ArrayList<?>){
			ArrayList<Checking> checkings = (ArrayList<Checking>)result;
			
			if(checkings.size() > 0){
				UserCheckingActivitiesAdapter adapter = new UserCheckingActivitiesAdapter(this,
						R.id.userprofile_username_textView, checkings,
						this, R.layout.useractivity_itemlist_layout, 
						ResourcesReference.UserCheckingAdapterSubViews);
				listView.setAdapter(adapter);
				listView.setOnScrollListener(this);
				listView.setOnItemClickListener(this);
			}else{
				CustomAlertDialog d = new CustomAlertDialog(UserCheckingActivity.this, null,
						getResources().getString(R.string.dialog_profile_noCheking_text), false, null, 
					true, null, false, R.drawable.csid_salud_button_dialog_shape, null, R.layout.main_alert_dialog_layout, ResourcesReference.CustomAlertDialogSubViews);
				d.delegate = this;
					d.show();
				
			}
		
			// Section and banner are set whether or not check-ins were found.
			EnvironmentObjects.currentSection = BannerSections.MY_PROFILE.toString();
			setBanner(this);
		}

	}
	
	/**
	 * Clicks routed here are ignored.
	 */
	@Override
	public void onClick(View v) {
		
		
	}
	
	private ArrayList<Checking> procesRequest(String workerResponse) {
		// Created up front so every path returns a list. A JSONException partway keeps the
		// check-ins built so far.
		ArrayList<Checking> checkings = new ArrayList<Checking>();
		
		if (workerResponse != null) {

			// Runs before parsing so each Checking receives the resolved viewedUser. It is skipped
			// when the response is null.
			checkUser();

			try {
				JSONArray jsonArray = new JSONObject(workerResponse).getJSONArray("d");

				if (jsonArray != null && jsonArray.length() > 0) {
					
					for(int i = 0; i < jsonArray.length(); i++){
						checkings.add(new Checking(jsonArray.getJSONObject(i), this, viewedUser));
					}
				}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
	return checkings;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Checking checking = (Checking) parent.getItemAtPosition(position);
		if(checking != null){
			Client client = new Client();
			// A check-in carries no subscriber or advert id, so both are sent as empty strings
			// along with the business name and neg_id.
			client.setSubscriber_id("");
			client.setAdvert_id("");
			client.setName(checking.getBussines_name());
			client.setNeg_id(checking.getNeg_id());
			
			Intent mainIntent = new Intent(UserCheckingActivity.this,ClientProfileActivity.class);
			mainIntent.putExtra("Client", client);
			startActivity(mainIntent);
		}
	}

	private void checkUser() {
		
		// A friend's check-ins are his: his profile is read the way his profile screen reads it.
		if(viewedUser == null && !viewedUserID.equalsIgnoreCase(EnvironmentObjects.currentUser.getUserid())){
			try {
				// Asks for page 1 for viewedUserID and takes the first object in "d". Any failure,
				// including an empty array, is printed and leaves viewedUser null.
				viewedUser = User.createNewUser(new JSONObject(webServicesHandler.GetUsers(viewedUserID, "", "", 1,
						getApplicationContext(), false, EnvironmentObjects.currentUser.getUserid(), true))
						.getJSONArray("d").getJSONObject(0), getApplicationContext());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Falls back to the logged-in user both for one's own list and when the friend lookup
		// failed. Because viewedUser is then set, later calls skip the lookup.
		if(viewedUser == null)viewedUser = EnvironmentObjects.currentUser;
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	        case android.R.id.home:
	           // Home closes this screen outright.
	           finish();
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}

}
