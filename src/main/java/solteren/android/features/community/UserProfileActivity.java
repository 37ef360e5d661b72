/*
 * Shows a user profile, either the logged user's own or another user's, with counters, an avatar
 * and a button that searches for users or adds or removes a friend. A FriendID extra that differs
 * from the logged user's id starts an AsyncToolTask with this activity as delegate; processToRun
 * fetches the user and processFinish renders it through setContent. Otherwise setContent(null)
 * renders EnvironmentObjects.currentUser. The friendRequest flag tells processToRun whether a run
 * is a profile fetch or a friend request, so it is set before each task executes. A non-null
 * frindID marks a friend view: the bottom bar is hidden, the edit menu is dropped, and Up or back
 * relaunch the screen as the own profile.
 */
package solteren.android.features.community;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NavUtils;

import com.LorleMex.bitmaputils.Utils;
import com.LorleMex.customs.CustomAlertDialog;
import com.LorleMex.customs.interfaces.ICustomAlertDialog;
import com.LorleMex.enums.BannerSections;
import com.LorleMex.environment.Constants;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.environment.JSONResultParser;
import com.LorleMex.environment.ResourcesReference;
import com.LorleMex.objects.User;
import com.LorleMex.tasks.AsyncToolTask;
import com.LorleMex.tasks.ImageLoader;
import com.LorleMex.tasks.interfaces.IAsyncDrawableTask;
import com.LorleMex.tasks.interfaces.IAsyncToolTask;
import com.LorleMex.utilities.BitmapUtil;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import solteren.android.R;
import solteren.android.UploadImageBaseActivity;
import solteren.android.custom.CustomButton;
import solteren.android.features.login.RegisterActivity;

public class UserProfileActivity extends UploadImageBaseActivity implements View.OnClickListener, IAsyncDrawableTask, IAsyncToolTask
{
	/**
	 * Last avatar bitmap, passed to RegisterActivity on edit. It is written by the pool thread in
	 * uploadFinish and read on the main thread.
	 */
	private Bitmap bitmap = null;
	/**
	 * The profile being shown, which is not necessarily the logged user. It stays null until
	 * setContent or processFinish runs, and onClick reads it.
	 */
	User currentUser = null;
	/**
	 * Id of the other user being viewed; null means the own profile. It is set only when the extra
	 * differs from the logged id.
	 */
	String frindID = null;
	
	/**
	 * Selects the branch taken in processToRun.
	 */
	boolean friendRequest = false;
	
	@Override
	protected void onCreate(Bundle arg0) 
	{
		super.onCreate(arg0);
    	
		setContentView(R.layout.activity_user_profile);

		setupActionBar();
		
		supportInvalidateOptionsMenu();		

		if ( !isUserLogged() )
		{	
			finish();
			goToLogin(this, null, 0);
			
		}else{

			Intent intent = getIntent();

			//get friend id from extra
			if ( intent != null && intent.hasExtra("FriendID") )
			{
				// The comparison ignores case, so "Abc" against "abc" counts as the own profile
				// and renders without a fetch.
				if ( !intent.getExtras().getString("FriendID").equalsIgnoreCase(EnvironmentObjects.currentUser.getUserid()) ) {
					
					frindID = intent.getExtras().getString("FriendID");

					getFrindData(frindID);
					
				}else{
					
					setContent(null);
				}
				
			}else{

				setContent(null);
			}

			setOnClick();
			
			// The bottom bar stays visible only on the own profile.
			if ( frindID != null && !isLogedUser(frindID) ) {
				
				hideNavigationBelow(true);
			
			}else{
				
				hideNavigationBelow(false);
			}
		}
	}

	public void hideNavigationBelow(boolean toGone)
	{
		if ( toGone )
			findViewById (R.id.buttom_tab_bar_community).setVisibility(View.GONE);
		else
			findViewById (R.id.buttom_tab_bar_community).setVisibility(View.VISIBLE);
	}
	
	private void setOnClick()
	{
		findViewById(R.id.userprofile_button_comments).setOnClickListener(this);
		findViewById(R.id.userprofile_button_checking).setOnClickListener(this);
		findViewById(R.id.userprofile_button_picture).setOnClickListener(this);
		findViewById(R.id.userprofile_button_favorite).setOnClickListener(this);
		findViewById(R.id.userprofile_button_friends).setOnClickListener(this);
		findViewById(R.id.userprofile_button_search_friends).setOnClickListener(this);
		findViewById(R.id.bottom_tab_bar_feed_button).setOnClickListener(this);
	}
	
	/**
	 * Resets the flag so processToRun takes the fetch branch. The three task arguments become
	 * params[0] to params[2] for GetUsers.
	 */
	private void getFrindData(String frindId)
	{
		//reset flag
		this.friendRequest = false;
		
		//async task to get the information
		if ( frindId != null && !frindId.isEmpty() )
		{
			AsyncToolTask task = new AsyncToolTask(this, R.layout.loading_dialog_layout, ResourcesReference.CustomLoadingDialogSubViews);

			task.delegate = this;

			task.execute(frindId, "", "");
			
		}else{
			
			setContent(null);
		}
		
		// Afterwards getIntent() no longer carries the friend id, so relaunching from it shows the
		// own profile.
		getIntent().removeExtra("FriendID");
	}
	
	/**
	 * Sets the flag before executing so processToRun takes the friend branch. That branch reads
	 * only params[0].
	 */
	private void friendRequest (String friendId)
	{
		this.friendRequest = true;
		
		AsyncToolTask task = new AsyncToolTask(this, R.layout.loading_dialog_layout, ResourcesReference.CustomLoadingDialogSubViews);

		task.delegate = this;

		task.execute(friendId);
	}
	
	/**
	 * Picks one of three states. For a non-friend the button shows add, and for a friend it shows
	 * remove; both store frindID as the tag. On the own profile it shows search and sets no tag.
	 * onClick uses the tag to choose between searching and sending the request.
	 */
	private void showAddButton() 
	{
		Button addFriendButton = (Button) findViewById(R.id.userprofile_button_search_friends);

		if ( frindID != null && !frindID.isEmpty() && !isLogedUser(frindID) )
		{
			if ( !currentUser.isFriend() )
			{
				addFriendButton.setCompoundDrawablesWithIntrinsicBounds
				(
					null, getResources().getDrawable(R.drawable.agregar_usuario),null,null
				);
				
				// The icon padding is 18 px in every state.
				addFriendButton.setCompoundDrawablePadding(18);
				
				addFriendButton.setTag(this.frindID);

				addFriendButton.setText(getString(R.string.button_userprofile_add_friends));
			
			}else{
				
				addFriendButton.setCompoundDrawablesWithIntrinsicBounds
				(
					null, getResources().getDrawable(R.drawable.remove_usuario),null,null
				);
				
				addFriendButton.setCompoundDrawablePadding(18);
				
				addFriendButton.setTag(this.frindID);

				addFriendButton.setText(getString(R.string.button_userprofile_remove_friends));
			}
			
		}else{

			addFriendButton.setCompoundDrawablesWithIntrinsicBounds
			(
				null, getResources().getDrawable(R.drawable.buscar_usuario),null,null
			);
			
			addFriendButton.setCompoundDrawablePadding(18);
		
			addFriendButton.setText(getString(R.string.userprofile_button_finduser));
		}
	}

	@Override
	public String getAnalyticsTag() 
	{
		return null;
	}
	
	@Override
	public void onClick(View view)
	{		
		// Any exception in these handlers is caught and shown as a generic toast. For example, a
		// button tapped while currentUser is still null makes getUserid throw.
		try{
			
			switch (view.getId()) 
			{
				case R.id.bottom_tab_bar_feed_button:
					view.setTag(currentUser.getUserid());
				
					gotoFeed(view);
					break;
				
				case R.id.userprofile_userimage_imageview:
					openImageIntent("Mydir", "userProfileComunity");
					break;
	
				case R.id.userprofile_button_comments:
					view.setTag(currentUser.getUserid());
				
					gotoActivitiesClick(view);
					break;
					
				case R.id.userprofile_button_favorite:
					view.setTag(currentUser.getUserid());
					
					gotoMyFavoritesClick(view);
					break;
					
				case R.id.userprofile_button_friends:
					view.setTag(currentUser.getUserid());
					
					gotoFriendsClick(view);
				    break;
				    
				case R.id.userprofile_button_picture:
					view.setTag(currentUser.getUserid());
					
					gotoGallery(view);
					break;
					
				case R.id.userprofile_button_checking:
					
					// Only this case tolerates a null currentUser; gotoCheking then receives the
					// view with whatever tag it already had.
					if ( currentUser != null )
						view.setTag(currentUser.getUserid());
					
					gotoCheking(view);
					break;
					
				case R.id.userprofile_button_search_friends:
					
					// A null tag means no friend target was set, so this opens user search;
					// otherwise the tag is the friend id to send the request for.
					if ( view.getTag() == null ){
						
						gotoSearchUser(view);
						
					}else{
						
						this.friendRequest((String)view.getTag());
					}
					break;
				default:
					break;
			}
			
		}catch(Exception e){
			
			if( getApplicationContext() != null )
				Toast.makeText(getApplicationContext(),"an error occured",Toast.LENGTH_LONG).show();
			
			Log.e(e.getClass().getName(),e.getMessage() != null ? e.getMessage():"NULL pointer Exception!",e);
		}	
	}

	@Override
	protected void loginIn() {
	}

	@Override
	protected void loginOut() 
	{
		// Logging out leaves the profile for the home screen.
		this.gotoHomeClick(null);
	}
		
	/**
	 * Set up the {@link android.app.ActionBar}.
	 */
	private void setupActionBar() 
	{
		// Show the Up button in the action bar.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{ 
		// The edit menu is offered only on the own profile.
		if ( frindID == null || isLogedUser(frindID) ){
			
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.csid_actionbar_edit, menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		int id = item.getItemId();
		
		switch ( id )
		{
			case R.id.userprofile_button_comments:
				this.gotoActivitiesClick(null);
				return true;
				
			case android.R.id.home:
					
				// On the own profile, Up goes to the parent. In a friend view it relaunches this
				// intent without FriendID, which renders the logged user through setContent(null).
				if ( frindID == null || isLogedUser(frindID) ) {

					NavUtils.navigateUpFromSameTask(this);
					
				}else{
					
					Intent i = getIntent();
					i.removeExtra("FriendID");
					finish();
					startActivity(i);	
				}
				return true;
				
			case R.id.action_menu:

				Intent intent = new Intent(this, RegisterActivity.class);

				// Always passes the logged user, not the displayed one, along with the current
				// avatar when one exists.
				intent.putExtra("EDIT_USER", (Parcelable) EnvironmentObjects.currentUser);

				if ( bitmap != null )
					intent.putExtra("Register_Image", bitmap);

				startActivity(intent);
				return true;
				
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		EnvironmentObjects.currentSection = BannerSections.MY_PROFILE.toString();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// After a login round-trip, a successful login renders the own profile and a refusal
		// closes the screen.
		if ( requestCode == Constants.LOGIN_REQUEST ){
			
			if( resultCode == Constants.LOGED_IN){
				
				this.setContent(null);
				
			}else if( resultCode == Constants.NOT_LOGED_IN ){
				
				this.finish();
			}
		}
	}
	
	/**
	 * A null argument means the logged user. showAddButton runs before the null check, and the
	 * screen closes when there is still no user.
	 */
	private void setContent(User currentUser)
	{
		if ( currentUser != null ) {
			
			this.currentUser = currentUser;
			
		}else{
			
			this.currentUser = EnvironmentObjects.currentUser;
		}
		
		showAddButton();
		
		if ( this.currentUser != null )
		{
			ImageView image = (ImageView)findViewById (R.id.userprofile_userimage_imageview);
			TextView username = (TextView)findViewById (R.id.userprofile_username_textview);
	        TextView city = (TextView)findViewById(R.id.userprofile_city_textview);
	        TextView creationDate = (TextView)findViewById(R.id.userprofile_member_since_textview);
		    
	        username.setText(this.currentUser.getUsername() + " " + this.currentUser.getLastname());
	        
			// A city equal to the text "null" is shown as blank, as is a missing one.
			city.setText ( this.currentUser.getCity() != null && !this.currentUser.getCity().equals("null") ? this.currentUser.getCity() : "" );
			
			creationDate.setText(this.currentUser.getCreation_date());
	        
	        (
	        	(CustomButton)findViewById(R.id.userprofile_button_comments)
	        ).setLabelText ( this.currentUser.getReviewnum() );
	        
	        (
	        	(CustomButton)findViewById(R.id.userprofile_button_favorite)
	        ).setLabelText (this.currentUser.getFavoritesnum());
	        
	        (
	        	(CustomButton)findViewById(R.id.userprofile_button_friends)
	        ).setLabelText(this.currentUser.getFollowersnum());
	        
	        (
	        	(CustomButton)findViewById(R.id.userprofile_button_picture)
	        ).setLabelText(this.currentUser.getPictureNum());
	        
	        (
	        	(CustomButton)findViewById(R.id.userprofile_button_checking)
	        ).setLabelText(this.currentUser.getCheckingNum());
	        
	        // When IS_TABLE is set, every counter button gets text size 20 and
	        // setViewHeigthHalf(30).
	        if ( IS_TABLE ){
	        	
				(
					(CustomButton)findViewById (R.id.userprofile_button_comments)
				).setTextSize(20);
	        	
				(
					(CustomButton)findViewById (R.id.userprofile_button_comments)
				).setViewHeigthHalf(30);
				
				(
					(CustomButton)findViewById (R.id.userprofile_button_favorite)
				).setTextSize(20);
				
				(
					(CustomButton)findViewById (R.id.userprofile_button_favorite)
				).setViewHeigthHalf(30);
				
				(
					(CustomButton)findViewById (R.id.userprofile_button_friends)
				).setTextSize(20);
				
				(
					(CustomButton)findViewById (R.id.userprofile_button_friends)
				).setViewHeigthHalf(30);
				
				(
					(CustomButton)findViewById (R.id.userprofile_button_picture)
				).setTextSize(20);
				
				(
					(CustomButton)findViewById (R.id.userprofile_button_picture)
				).setViewHeigthHalf(30);
				
				(
					(CustomButton)findViewById (R.id.userprofile_button_checking)
				).setTextSize(20);
				
				(
					(CustomButton)findViewById (R.id.userprofile_button_checking)
				).setViewHeigthHalf(30);
			}
			
			// The current drawable's bitmap is passed as the fallback to loadStoredBitmap. The key
			// "<logged user id>_image" is the same one uploadFinish saves under.
			bitmap = ((BitmapDrawable)image.getDrawable()).getBitmap();

			bitmap = 
				BitmapUtil.loadStoredBitmap
				(
					EnvironmentObjects.currentUser.getUserid() + "_image", bitmap, getApplicationContext()
				);
			
			// The stored image is rounded with 200 only when the displayed user is the logged one.
			// Other users, or a missing bitmap, get the list_profile_image placeholder.
			if(bitmap != null && isLogedUser(this.currentUser.getUserid()) ){
				
				bitmap = Utils.getRoundedCornerBitmap(bitmap, 200);
				
			}else{
				
				Drawable drawable = getResources().getDrawable(R.drawable.list_profile_image);

				if(drawable != null){
					bitmap = ((BitmapDrawable)drawable).getBitmap(); 
				}
			}

			image.setImageBitmap(bitmap);	
			image.setOnClickListener(this);

			EnvironmentObjects.currentSection = BannerSections.MY_PROFILE.toString(); 
			setBanner(this);

		}else{
			
			finish();
		}
	}
	
	@Override
	public void uploadFinish(String filePath) 
	{
		// Fetching and saving the new image run on a pool thread; the image view is set on the
		// main thread.
		ExecutorService executor = Executors.newFixedThreadPool(5);
		
		executor.submit(new Runnable() 
		{
			@Override
			public void run() {
				
				final ImageView image = (ImageView)findViewById (R.id.userprofile_userimage_imageview);
				
				ImageLoader loader = new ImageLoader(getBaseContext());
				
				// The cache is cleared first so the new upload is fetched rather than an older
				// copy being returned for the same URL.
				loader.clearCache();
				
				// The logged user's id fills both format slots. The URL is stored on the user and
				// saved when saveService is available.
				String imageURL =
						String.format(getString(R.string.user_profile_image_url),
								EnvironmentObjects.currentUser.getUserid(),
								EnvironmentObjects.currentUser.getUserid());

				EnvironmentObjects.currentUser.setImage(imageURL);
				
				if ( UserProfileActivity.this.saveService != null )
					UserProfileActivity.this.saveService.saveUser(EnvironmentObjects.currentUser);
				
				loader.DisplayImage(imageURL, image, true);
				
				bitmap = loader.getBitmap(imageURL);
								
				if(bitmap != null){
					
					// Saved under the key setContent reads, so the next render finds the new
					// image.
					BitmapUtil.saveBitmapIntoProject(
							EnvironmentObjects.currentUser.getUserid() + "_image", bitmap,
							getApplicationContext());
					
					bitmap = Utils.getRoundedCornerBitmap(bitmap, 200);

				}else{
					Drawable drawable = getResources().getDrawable(R.drawable.list_profile_image);
					
					if(drawable != null){
						bitmap = ((BitmapDrawable)drawable).getBitmap(); 
					}
				}

				// The view itself is only touched on the main thread.
				if ( image != null )
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							image.setImageBitmap(bitmap);
						}
					});
				
			}
		});
		
		executor.shutdown();
	}
	
	@Override
	public void onPostResume() 
	{
		super.onPostResume();

		// Re-rounds the avatar on every resume with radius 100 and adds 20 px padding.
		getRoundedCornerBitmap();
	}
	
	public void getRoundedCornerBitmap()
	{
		BitmapDrawable drwbmp;
		Bitmap bitMap;
		
		ImageView img = (ImageView)findViewById (R.id.userprofile_userimage_imageview);
		
		img.buildDrawingCache();
		
		drwbmp = (BitmapDrawable) img.getDrawable();
		
		if ( drwbmp != null )
		{
			bitMap = drwbmp.getBitmap();
			
			if ( bitMap == null )
				return;
			
			bitMap = Utils.getRoundedCornerBitmap(bitMap, 100); 
			
			ImageView imgCircule = (ImageView)findViewById (R.id.userprofile_userimage_imageview);

			imgCircule.setImageBitmap(bitMap);
			
			findViewById (R.id.userprofile_userimage_imageview).setPadding(20, 20, 20, 20);
		}
	}
	
	@Override
	public void onDrawableRetrieved(Drawable drawable, View view, ViewGroup parentView) 
	{
		// A retrieved drawable is rounded the same way as on resume.
		getRoundedCornerBitmap();		
	}
	
	@Override
	public Object processToRun(Object... params) 
	{
		if ( this.friendRequest ) {
			
			return this.processFriendRequest
				(
					this.webServicesHandler.friendRequest
					(
						this, EnvironmentObjects.currentUser != null ? EnvironmentObjects.currentUser.getUserid() : "",
						params[0].toString()
					)
				);
	
		}else{
			
			// Profile fetch, always page 1. The logged user's id, or "" when there is none, is
			// sent along.
			return this.processResult
				(
					this.webServicesHandler.GetUsers
					(
						params[0].toString(), params[1].toString(), params[2].toString(),
						1, getApplicationContext(), false, 
						EnvironmentObjects.currentUser != null ? EnvironmentObjects.currentUser.getUserid() : "", true
					)
				);
		}
	}
	
	@Override
	public void processFinish(Object result) 
	{
		// A User is rendered, and a String is shown in a dialog whose OK button dismisses it.
		// null, for example from a failed parse, changes nothing.
		if ( result instanceof User ) 
		{
			this.currentUser = (User)result;
			
			this.setContent( this.currentUser );
		
		}else if ( result != null && result instanceof String ) {
			
			CustomAlertDialog dialog =
					 new CustomAlertDialog
					 (
						this, getResources().getString(R.string.button_userprofile_friends), 
						(String)result, false, null, true, null, true, R.drawable.csid_salud_button_dialog_shape, null,
					 	R.layout.main_alert_dialog_layout, ResourcesReference.CustomAlertDialogSubViews
					 );
		
			dialog.delegate = new ICustomAlertDialog() {
				
				@Override
				public void onOkAlertClick(CustomAlertDialog dialog, Activity context) {
					
					if ( dialog != null && dialog.isShowing() ) {
						
						dialog.dismiss();
					}
				}
				
				@Override
				public void onCancelAlertClick(CustomAlertDialog dialog, Activity context) {
				}
			};
			
			dialog.show();
		}
	}

	@Override
	public String drawableRetrieveURLMethod(Object... params) {
		return null;
	}

	@Override
	public ArrayList<String> uploadingImage(Object... params) 
	{
		return null;
	}

	/**
	 * null input returns "", which processFinish still shows as an empty dialog. A JSON error
	 * returns null, so nothing is shown.
	 */
	public String processFriendRequest( String resultData )
	{
		if ( resultData != null )
		{
			try{
				
				JSONObject rootJSONObject = new JSONObject(resultData);
				
				JSONObject resultObject = rootJSONObject.getJSONObject("d");
				
				JSONResultParser father = new JSONResultParser(resultObject);
				
				return father.getStringValue("msg", "msg");
				
			}catch(JSONException jsonEx){
				
				jsonEx.printStackTrace();
			}	
		
		}else{
		
			return "";
		}
		
		return null;
	}
	
	/**
	 * When "d" holds several users, the last one wins. An empty array, null input or a parse error
	 * returns null.
	 */
	public User processResult (String resultData) 
	{	
		User userProfile = null;
		
		try 
		{
			JSONObject root = new JSONObject(resultData);
			
			JSONArray userArray = root.getJSONArray("d");
			
			for(int index = 0; index < userArray.length();index ++){
				
				userProfile = User.createNewUser(new JSONObject(userArray.getString(index)), getApplicationContext());
			}
			
		} catch (Exception e) {
			
			Log.e("UserProfile", e.getMessage() != null ? 
					e.getMessage() : 
						"NULL pointer Exception!");
			
			e.printStackTrace();
		}
		
		return userProfile;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		
		try {
			// In a friend view, back relaunches the screen as the own profile; in every other case
			// the default key handling runs.
			if ( keyCode == KeyEvent.KEYCODE_BACK && frindID != null && !isLogedUser(frindID) ) {

				Intent i = getIntent();
				i.removeExtra("FriendID");
				finish();
				startActivity(i);

				return true;
			}
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDisconnected() 
	{
	}
}
