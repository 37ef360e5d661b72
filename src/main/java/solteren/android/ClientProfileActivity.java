/*
 * Shows one business listing's profile screen and lets the user act on it. onCreate wraps the
 * Client passed in the launching Intent, builds a SearchFilter from it and runs an AsyncSearchTask
 * with the activity as delegate. doAsyncProcess calls the search service, processAsyncResult
 * replaces the shared client with a fuller one built from the response, and onAsyncFinish fills
 * the header and the contact list. A row of toggle buttons acts as tabs that all draw into one
 * container layout, swapping in the contact list, reviews, business data or a gallery grid, while
 * changeToggleButtonState keeps only the tapped one checked. Taps on list rows go through
 * handleItemClick, which picks a call, map, email, web, search or booking action by the row id and
 * usually records a statistic first. The client, search filter and cached reviews are shared by
 * these callbacks and are kept across recreation through the saved instance state.
 */
package solteren.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.LorleMex.adapters.ExpandableListAdapter;
import com.LorleMex.adapters.GridGalleryAdapter;
import com.LorleMex.adapters.UserActivitiesAdapter;
import com.LorleMex.customs.CustomAlertDialog;
import com.LorleMex.customs.QuickActionView;
import com.LorleMex.customs.interfaces.ICustomAlertDialog;
import com.LorleMex.enums.ResultTypes;
import com.LorleMex.environment.Constants;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.environment.ResourcesReference;
import com.LorleMex.objects.Category;
import com.LorleMex.objects.Client;
import com.LorleMex.objects.ElectronicInfoItem;
import com.LorleMex.objects.GalleryObject;
import com.LorleMex.objects.ListViewObject;
import com.LorleMex.objects.ListViewObject.ListViewObjectIDList;
import com.LorleMex.objects.MyDirectory;
import com.LorleMex.objects.Phone;
import com.LorleMex.objects.Position;
import com.LorleMex.objects.SaludClient;
import com.LorleMex.objects.SearchFilter;
import com.LorleMex.objects.SearchResult;
import com.LorleMex.objects.UserActivity;
import com.LorleMex.tasks.AsyncDrawableTask;
import com.LorleMex.tasks.AsyncSearchTask;
import com.LorleMex.tasks.AsyncToolTask;
import com.LorleMex.tasks.MyDirectoryTask;
import com.LorleMex.tasks.ReviewsResultsTask;
import com.LorleMex.tasks.interfaces.IAsyncSearchTask;
import com.LorleMex.tasks.interfaces.IAsyncToolTask;
import com.LorleMex.tasks.interfaces.IReviewsResultsTask;
import com.LorleMex.utilities.ProcessResults;
import com.LorleMex.utilities.Utils;
import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import solteren.android.features.home.HomeActivity;

/**
 * Serves as delegate for the profile search, the reviews fetch, the review request task and its
 * alert dialogs, and as the listener for clicks and expandable-list taps; the gallery and checking
 * requests use their own anonymous delegates instead.
 */
public class ClientProfileActivity extends BaseActivity implements
														IAsyncSearchTask,
														View.OnClickListener, 
														AdapterView.OnItemClickListener,
														IReviewsResultsTask, 
														ExpandableListView.OnChildClickListener, 
														ExpandableListView.OnGroupClickListener,
														View.OnTouchListener, 
														IAsyncToolTask, 
														ICustomAlertDialog
{

	/**
	 * Log tag used by processFinish and processToRun when the review request or its response
	 * fails.
	 */
	private String logClassTag = "WriteReviewClassException";
	/**
	 * Rebuilt by prepareSearchFilter from the current client each time it is needed;
	 * processAsyncResult reads its search text back, and several row actions edit the newly built
	 * filter before handing it to doSimpleSearch.
	 */
	private SearchFilter searchFilter;
	/**
	 * Last review list delivered by setReviewsData; setReviewsListView draws it, or the
	 * empty-state image when it is null or empty.
	 */
	private ArrayList<UserActivity> reviews;
	/**
	 * Starts as a wrapper around the Intent's Client and is replaced by processAsyncResult with
	 * one built from the search response; most handlers call client.getClientData() directly, so
	 * they expect both to be set by the time the user can tap.
	 */
	private SaludClient client;
	private QuickActionView quickActionView;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Everything below looks views up by id, including initComponent and the async callbacks,
		// so the layout has to be in place first.
		setContentView(R.layout.activity_client_profile);
		
    	setupActionBar();
    	// getParcelableExtra returns null for a missing extra; the search below only starts when
    	// the wrapper then reports client data, otherwise onAsyncFinish never runs and the screen
    	// keeps the layout's defaults.
    	client = new SaludClient();
    	client.setClientData(((Client)getIntent().getParcelableExtra("Client")));
    	if(client.getClientData() != null){
    		getClientInfo();
    	}
    	// Listeners are wired right away, before the search result arrives, so a tap in that
    	// window acts on the client data taken from the Intent.
    	initComponent();
    	
    	if(this.client != null && this.client.getClientData() != null)
    	{
    		// Logs a "Profile" view. Every saveStatistic call in this class passes the same shape:
    		// advert id, subscriber id, an action label, client name, selected city code, neg id,
    		// an empty string and sub class code; mostly only the label changes.
    		BaseActivity.saveStatistic(getApplicationContext(),
    								   this.client.getClientData().getAdvert_id(),
    								   this.client.getClientData().getSubscriber_id(),
    								   "Profile",
    								   this.client.getClientData().getName(),
    								   EnvironmentObjects.selectedCity.getCode(),
    								   this.client.getClientData().getNeg_id(),
    								   "",
    								   this.client.getClientData().getSub_class_code());
    	}
    	
	}
	
	/**
	 * Registers the activity as click listener on the five tab toggles, the five action image
	 * buttons and the three review entry controls; onClick tells them apart by view id.
	 */
	private void initComponent() {
		findViewById(R.id.client_profile_contactInfo_toggleButton).setOnClickListener(this);
		findViewById(R.id.client_profile_bocao_toggleButton).setOnClickListener(this);
		findViewById(R.id.client_profile_reviews_toggleButton).setOnClickListener(this);
		findViewById(R.id.client_profile_business_toggleButton).setOnClickListener(this);
		findViewById(R.id.client_gallery_toggleButton).setOnClickListener(this);
		findViewById(R.id.call_imageButton).setOnClickListener(this);
		findViewById(R.id.location_imageButton).setOnClickListener(this);
		findViewById(R.id.add_favorite_imageButton).setOnClickListener(this);
		findViewById(R.id.profile_imageButton).setOnClickListener(this);
		findViewById(R.id.checking_imageButton).setOnClickListener(this);
		// Seeds the star button's tag with a default rating of 5 as a Float; onClick overwrites
		// this tag with the client data when a logged-in user taps the button.
		findViewById(R.id.reviewer_setstars_button).setTag(Float.valueOf("5"));
		findViewById(R.id.reviewer_setstars_button).setOnClickListener(this);
		findViewById(R.id.reviewer_editText).setOnClickListener(this);
		findViewById(R.id.reviewer_submit_button).setOnClickListener(this);
	}

	/**
	 * Android calls this after onStart, so the profile search started in onCreate is already under
	 * way when these fields are replaced; the keys must match those written in
	 * onSaveInstanceState.
	 */
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		super.onRestoreInstanceState(savedInstanceState);

		if (savedInstanceState != null){
			this.client = savedInstanceState.getParcelable("clientProfileClientKey");
			this.searchFilter = savedInstanceState.getParcelable("clientProfileSearchFilter");
			this.reviews = savedInstanceState.getParcelableArrayList("clientProfileReviews");
		}
	}

	/**
	 * Stores the three shared fields under the keys onRestoreInstanceState reads back; client,
	 * filter and review items have to stay Parcelable for these calls.
	 */
	protected void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
		outState.putParcelable("clientProfileClientKey", this.client);
		outState.putParcelable("clientProfileSearchFilter", this.searchFilter);
		outState.putParcelableArrayList("clientProfileReviews", this.reviews);
	}
	
    /**
     * Shows the Up arrow, which onOptionsItemSelected answers as android.R.id.home by finishing
     * the activity.
     */
    private void setupActionBar() {

    	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }    

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// Inflates the share menu whose action_menu item opens the share dialog.
		this.getMenuInflater().inflate(R.menu.csid_actionbar_share, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
	    // Both handled items return true; the share item consumes the tap even when it shows
	    // nothing because client data or Constants.APP_ID is missing. Any other item goes to the
	    // base class.
	    int itemId_ = item.getItemId();
		if (itemId_ == android.R.id.home) 
		{
			finish();
			return true;
		}
		else if (itemId_ == R.id.action_menu) 
		{
			if(client != null && client.getClientData() != null && Constants.APP_ID != null) 
			{
				Utils.getShareDialog(client.getClientData(), Constants.APP_ID.getAppProviderLink(), this, null, Constants.APP_ID.getAppTwitter(), Constants.APP_ID.getAppValidName(),Constants.APP_ID.getAppProviderLink());
			}
			
			return true;
		}			
		
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Starts the profile search: the filter is rebuilt from the Intent client, then
	 * AsyncSearchTask shows the loading dialog layout with this activity as delegate, whose
	 * doAsyncProcess, processAsyncResult and onAsyncFinish handle the request and its result.
	 */
	private void getClientInfo() {
		
		prepareSearchFilter();
		AsyncSearchTask mTask = new AsyncSearchTask(this, R.layout.loading_dialog_layout, ResourcesReference.CustomLoadingDialogSubViews);
		mTask.delegate = this;
		mTask.execute(searchFilter);
		
	}

	/**
	 * Builds a new filter on every call, dropping edits made by earlier row actions; user, device,
	 * latitude and longitude come from EnvironmentObjects rather than from the listing, so those
	 * globals must be set.
	 */
	private void prepareSearchFilter() {
		
		searchFilter = new SearchFilter();
		// Search text is the first category's name when the listing has at least one category,
		// otherwise the listing name; a category list starting with "Dentists" gives "Dentists",
		// while a null or empty list falls back to getName().
		String searchText = client.getClientData().getCategories() != null && client.getClientData().getCategories().size() > 0 ? client.getClientData().getCategories().get(0).getCategoryName():client.getClientData().getName();

		searchFilter.setDeviceId(EnvironmentObjects.device.getDeviceId());
		searchFilter.setUserID(EnvironmentObjects.currentUser.getUserid());
		searchFilter.setAdvertId(this.client.getClientData().getAdvert_id());
		searchFilter.setNegId(this.client.getClientData().getNeg_id());
		searchFilter.setSearchText(searchText);
		searchFilter.setCategoryCode(this.client.getClientData().getClass_code());
		searchFilter.setLatitude(EnvironmentObjects.getLatitude());
		searchFilter.setLongitude(EnvironmentObjects.getLongitude());
		searchFilter.setSubscriberId(client.getClientData().getSubscriber_id());
	}

	/**
	 * Runs the network search for the filter passed to execute as params[0]; any exception is
	 * logged and the method returns null, which processAsyncResult then receives.
	 */
	@Override
	public String doAsyncProcess(Object... params) {
		String response = null;
		if(params == null)
			return response;
		try	{
			response = webServicesHandler.Search((SearchFilter)params[0], Constants.NUM_OF_RESULTS, getApplicationContext());
		} catch (Exception e) {
			Log.e("Client Profile => doAsyncProcess", e.getMessage() != null ? e.getMessage(): "NULL pointer Exception!");
			e.printStackTrace();
		}
		
		return response;
	}

	@Override
	public Object processAsyncResult(String result) {
		
		ResultTypes resultTypes = this.VerifyAsyncResults(result);
		// A failed verification hands null to onAsyncFinish, which then takes the error path.
		if(resultTypes != ResultTypes.OK_RESPONSE)
			return null;
		
		SearchResult searchResult = null;
		try {
			ProcessResults processResults = new ProcessResults();
			// If parsing itself throws, searchResult stays null and onAsyncFinish takes the error
			// path.
			searchResult= processResults.ProcessSearchResult(result, searchFilter, null, this, null, webServicesHandler, searchFilter.getSearchText(), Constants.BUSINESSUNIT, Constants.NUM_OF_RESULTS, R.layout.loading_dialog_layout, ResourcesReference.CustomLoadingDialogSubViews);
			// Replaces the shared client with one built from the first parsed client plus the
			// first object of the raw response's d.p array. If the client list is empty, get(0)
			// throws, the exception is printed, searchResult is still returned non-null and
			// onAsyncFinish renders from the Intent client.
			client = new SaludClient(searchResult.getClients().get(0), new JSONObject(result).getJSONObject("d").getJSONArray("p").getJSONObject(0), getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return searchResult;
	}

	@Override
	public void onAsyncFinish(Object result) {
		if(result != null)
		{
			try 
			{
				setProfileMainInfo();
				// The contact list is the initial content of the shared container; the string
				// arguments and contactResources go unchanged to SaludClient's builder, the same
				// call changeToggleButtonState makes when the contact tab is chosen again.
				setInfoListView(SaludClient.getContactInfoListViewObjectArray(client.getClientData(), this, contactResources, "lng:", "NoMap", "vid:"));
				//Business data
				if(client.getBusinessData() == null || client.getBusinessData().size() == 0)
					findViewById(R.id.client_profile_business_toggleButton).setEnabled(false);
				//Gallery data
				findViewById(R.id.client_gallery_toggleButton).setEnabled(true);
				//Open directly on Comments
				setPredefineTab();
			} catch (Exception e) {
				Log.e("onAsyncFinish", e.getMessage() != null? e.getMessage():"NULL pointer Exception!");
				e.printStackTrace();
				// The toast is shown only when an application context is available; HomeActivity
				// is opened either way.
				if(getApplicationContext() != null)
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_loading_message), Toast.LENGTH_SHORT).show();
				Intent mainActivity = new Intent(ClientProfileActivity.this,HomeActivity.class);
				startActivity(mainActivity);
			}
		}
		else
		{
			if(getApplicationContext() != null)
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_loading_message), Toast.LENGTH_SHORT).show();
			Intent mainActivity = new Intent(ClientProfileActivity.this,HomeActivity.class);
			startActivity(mainActivity);
		}
		
	}
	
	/**
	 * Opens straight onto reviews when the Intent's "Comments" extra is true; a missing key reads
	 * as false. Extras exist here because the search only ran once the "Client" extra was found.
	 * performClick goes through onClick, which starts the reviews fetch and checks the tab, and
	 * the spinner then holds the container until setReviewsData draws the list.
	 */
	private void setPredefineTab()
	{
		Bundle arguments = getIntent().getExtras();
		boolean openComments = arguments.getBoolean("Comments");
		if(openComments)
		{
			findViewById(R.id.client_profile_reviews_toggleButton).performClick();
			setLoadingLayout();
		}
	}

	/**
	 * Logo and additional text are shown only when non-blank and not the literal text "null", and
	 * are hidden otherwise. The rating string is trimmed and its comma turned into a dot before
	 * parsing, so " 4,5" becomes 4.5; text that is still not a number throws NumberFormatException
	 * into onAsyncFinish's catch.
	 */
	private void setProfileMainInfo() 
	{
		// Client name
		((TextView)findViewById(R.id.client_profile_name_textView)).setText(client.getClientData().getName());
		// Logo
		if(client.getClientData().getLogo() != null && client.getClientData().getLogo().trim().length() > 0
				&& !client.getClientData().getLogo().trim().equalsIgnoreCase("null"))
		{
			// The logo view is cast to LinearLayout and handed with the logo value to
			// AsyncDrawableTask; it is made visible right away, before the task finishes.
			AsyncDrawableTask drawableTask = new AsyncDrawableTask(this,(LinearLayout)findViewById(R.id.client_profile_logo_imageView));
			drawableTask.execute(client.getClientData().getLogo());
			findViewById(R.id.client_profile_logo_imageView).setVisibility(View.VISIBLE);
		}
		else
			findViewById(R.id.client_profile_logo_imageView).setVisibility(View.GONE);
		// Rating
		if(client.getClientData().getRating() != null)
			((RatingBar)findViewById(R.id.rating_ratingBar)).setRating(Float.parseFloat(client.getClientData().getRating().trim().replace(",", ".")));
		//Additional TextView
		if(client.getClientData().getaditionalText() != null && client.getClientData().getaditionalText().trim().length() > 0
			&& !client.getClientData().getaditionalText().equalsIgnoreCase("null"))
		{
			TextView additionalTextView = ((TextView)findViewById(R.id.profile_aditionalText_textView));
			additionalTextView.setText(client.getClientData().getaditionalText());
			additionalTextView.setVisibility(View.VISIBLE);
		}
		else
			findViewById(R.id.profile_aditionalText_textView).setVisibility(View.GONE);
		
		//BOCAO VALIDATION
		if(client.getClientData().isHasBocaoReview())
		{
			// This class only ever makes the bocao tab visible and never hides it, so when the
			// flag is false the tab keeps the visibility set in the layout.
			findViewById(R.id.client_profile_bocao_toggleButton).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Each row view carries its ListViewObject as its tag; rows with a null tag or id do nothing,
	 * and a tag of another type throws ClassCastException, which is printed and ignored. Returning
	 * false leaves the click unconsumed for the list's default handling.
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		try {
			ListViewObject listItem = (ListViewObject)v.getTag();
			if (listItem != null && listItem.getId() != null)
			{
				handleItemClick(listItem);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	/**
	 * Same routing for group rows, so a row without children acts on one tap; returning false
	 * still lets the list expand or collapse the group.
	 */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		try {
			ListViewObject listItem = (ListViewObject)v.getTag();
			if (listItem != null && listItem.getId() != null)
			{
				handleItemClick(listItem);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}	
	
	private void createQuickActionView(final View view) {
		
		RatingBar mRatingBar = (RatingBar)((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.csid_salud_ratingbar_big, null);
		ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		mRatingBar.setLayoutParams(mLayoutParams);

		LinearLayout layout = new LinearLayout(ClientProfileActivity.this);
		ViewGroup.LayoutParams llayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(llayoutParams);
		layout.setPadding(15, 15, 15, 15);

		layout.setBackgroundResource(R.drawable.csid_salud_quickactions_drawable);
		
		if (mRatingBar != null)
		{
			layout.addView(mRatingBar);
			quickActionView = new QuickActionView(ClientProfileActivity.this, layout, R.layout.csid_quickactions_layout, ResourcesReference.QuickActionViewSubViews);

			float ratingValue = Float.valueOf(5);
			if(view.getTag() != null && view.getTag() instanceof Float)
				ratingValue = (Float)view.getTag();
			mRatingBar.setRating(ratingValue);
			mRatingBar.setTag(Float.valueOf(ratingValue));
			mRatingBar.setStepSize(1);
			mRatingBar.setClickable(true);
			mRatingBar.setIsIndicator(false);
			mRatingBar.setOnTouchListener(this);
			quickActionView.setBackgroundDrawable(ClientProfileActivity.this.getResources().getDrawable(R.drawable.transparent_button_main_shape));
			quickActionView.show(view);
		}	
	}

	/**
	 * The contact info, business and gallery toggles only switch tabs, because
	 * changeToggleButtonState loads their content; the reviews and bocao tabs first start a fetch
	 * with their own review type constant.
	 */
	@Override
	public void onClick(View v) { 
		if(v.getId() == R.id.client_profile_contactInfo_toggleButton
				|| v.getId() == R.id.client_profile_business_toggleButton
				|| v.getId() == R.id.client_gallery_toggleButton){
			changeToggleButtonState((ToggleButton)v);
		}
		else if(v.getId() == R.id.client_profile_reviews_toggleButton){
			this.getReviews(Constants.REVIEW_TYPE_DEFAULT);
			changeToggleButtonState((ToggleButton)v);
		}
		else if(v.getId() == R.id.client_profile_bocao_toggleButton){
			this.getReviews(Constants.REVIEW_TYPE_BOCAO);
			changeToggleButtonState((ToggleButton)v);
		}
		else if(v.getId() == R.id.call_imageButton)
		{
			// Records a "Telefono" statistic, then dials the number of the listing's main phone
			// through makeCall.
			BaseActivity.saveStatistic(getApplicationContext(),
					this.client.getClientData().getAdvert_id(),
					this.client.getClientData().getSubscriber_id(),
					"Telefono",
					this.client.getClientData().getName(),
					EnvironmentObjects.selectedCity.getCode(),
					this.client.getClientData().getNeg_id(),
					"",
					this.client.getClientData().getSub_class_code());
			
			makeCall(Utils.getMainPhone(client.getClientData()).getPhoneNumber(), this);
		}
		else if(v.getId() == R.id.location_imageButton)
		{
			goToMapView(Utils.getMainLocation(client.getClientData()));
		}
		else if(v.getId() == R.id.add_favorite_imageButton)
		{
			// Favorites need a login: a logged-out user goes to goToLogin with FAVORITE_ACTION,
			// while the contact button below passes 0 and the checking button passes
			// CHECKING_ACTION.
			if(isUserLogged())
				addToMyDirectory();
			else
				goToLogin(this, null, Constants.FAVORITE_ACTION);
		}
		else if(v.getId() == R.id.profile_imageButton)
		{
			if(!isUserLogged())
				goToLogin(this, null, 0);
			else
				addToContacts();
		}
		else if(v.getId() == R.id.reviewer_setstars_button || v.getId() == R.id.reviewer_editText )
		{
			if(!isUserLogged())
				goToLogin(this, client.getClientData(), 0);
			else
			{
				// The client data goes into the tapped view's tag before the view is handed to
				// gotoMakeReviewActivity, replacing the default Float rating seeded in
				// initComponent on the star button.
				v.setTag(client.getClientData());
				gotoMakeReviewActivity(v);
			}
		}
		else if(v.getId() == R.id.checking_imageButton)
		{
			if(!isUserLogged()) 
			{
				goToLogin(this, null, Constants.CHECKING_ACTION);
			}
			else 
			{
				// Runs only for a logged-in user; checking_request checks the current user id
				// again before calling the service.
				checking_request();
			}
			
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		if(event.getAction() == MotionEvent.ACTION_UP && quickActionView != null)
		{
			RatingBar mRatingBar = (RatingBar)v.findViewById(R.id.rating_ratingBar);
			float x = event.getX();
			float rate =  (int) ((x / mRatingBar.getWidth()) * 5.0f) + 1.0f;
			((Button)findViewById(R.id.reviewer_setstars_button)).setTag(Float.valueOf(rate));
			v.setPressed(false);
			quickActionView.dismiss();
		}
		if(event.getAction() == MotionEvent.ACTION_DOWN)
			v.setPressed(true);
		if(event.getAction() == MotionEvent.ACTION_CANCEL)
			v.setPressed(false);
		
		return true;
	}
	
	private void submitReview()
	{
		EditText mEditText = ((EditText)findViewById(R.id.reviewer_editText));
		String rating = String.valueOf(((Button)findViewById(R.id.reviewer_setstars_button)).getTag());
		String review = null;
		String errorMessage = "";
		boolean isValid = true;
		
		//Validations
		if (mEditText.getText() == null)
		{
			isValid = false;
			errorMessage = (String) getText(R.string.dialog_writereview_nobody);
		}
		else if(mEditText.getText().toString().length() < 2) 
		{
			isValid = false;
			errorMessage = (String) getText(R.string.dialog_writereview_nobody);
		}
		else
		{
			review = mEditText.getText().toString();
		}
		//End Validations
		if(isValid)
		{
			AsyncToolTask mTask = new AsyncToolTask(this, R.layout.loading_dialog_layout, ResourcesReference.CustomLoadingDialogSubViews);
			mTask.delegate = ClientProfileActivity.this;
			mTask.execute("", review, rating);
		}
		else
		{
			CustomAlertDialog dialog = new CustomAlertDialog(this, (String) getText(R.string.dialog_writereview_header), errorMessage, false, null, false, null, true, R.drawable.csid_salud_button_dialog_shape, null, R.layout.main_alert_dialog_layout, ResourcesReference.CustomAlertDialogSubViews);
			dialog.delegate = ClientProfileActivity.this;
			dialog.show();
		}
	}

	/**
	 * Handles the review response: d.sts true shows the success dialog without a header, false
	 * shows the failure dialog, and so does any parsing error, since a null or malformed result
	 * makes the JSONObject constructor or the lookups throw into the catch.
	 */
	@Override
	public void processFinish(Object resultObject) {
		try
		{
			String result= (String)resultObject;
			
			JSONObject jsObject = new JSONObject(result);
			boolean success = jsObject.getJSONObject("d").getBoolean("sts");
			if(success)
			{
				CustomAlertDialog dialog = new CustomAlertDialog(this, null, (String) getText(R.string.dialog_writereview_success_text), false, null, true, null, false, R.drawable.csid_salud_button_dialog_shape, null, R.layout.main_alert_dialog_layout, ResourcesReference.CustomAlertDialogSubViews);
				dialog.delegate = ClientProfileActivity.this;
				dialog.show();
			}
			else
			{
				CustomAlertDialog dialog = new CustomAlertDialog(this, (String) getText(R.string.dialog_writereview_header), (String) getText(R.string.dialog_writereview_failure), false, null, true, null, false, R.drawable.csid_salud_button_dialog_shape, null, R.layout.main_alert_dialog_layout, ResourcesReference.CustomAlertDialogSubViews);
				dialog.delegate = ClientProfileActivity.this;
				dialog.show();
			}
			
		}
		catch(Exception exception)
		{
			Log.e(logClassTag, exception.getMessage() != null? exception.getMessage(): "NULL pointer Exception!");
			CustomAlertDialog dialog =  new CustomAlertDialog(this, (String) getText(R.string.dialog_writereview_header), (String) getText(R.string.dialog_writereview_failure), false, null, true, null, false, R.drawable.csid_salud_button_dialog_shape, null, R.layout.main_alert_dialog_layout, ResourcesReference.CustomAlertDialogSubViews);
			dialog.delegate = ClientProfileActivity.this;
			dialog.show();
		}
		
	}

	/**
	 * Sends the review with the current user and the client's ids; the task arguments are read by
	 * position as 2, 0 and 1, a null user review id is sent as an empty string and "N" is fixed.
	 * Any exception is logged and null is returned, which processFinish turns into the failure
	 * dialog.
	 */
	@Override
	public Object processToRun(Object... params) {
		
		Object objectResult = null;
		try
		{
			String result = null;		
			
			result = webServicesHandler.MakeReview(EnvironmentObjects.currentUser.getUserid(),
					client.getClientData().getAdvert_id(),
					client.getClientData().getNeg_id(), 
					client.getClientData().getClass_code(), 
					client.getClientData().getSubscriber_id(), 
					params[2].toString(), 
					params[0].toString(), 
					params[1].toString(), 
					client.getClientData().getUserReviewID() == null? "":client.getClientData().getUserReviewID(), 
					"N",
					getApplicationContext());
			objectResult = result;
		}
		catch(Exception exception)
		{
			Log.e(logClassTag, exception.getMessage() != null? exception.getMessage(): "NULL pointer Exception!");
			exception.printStackTrace();
		}
		
		
		return objectResult;
	}

	/**
	 * Makes the toggles behave as one radio group: every enabled tab other than the tapped one is
	 * unchecked, and the tapped tab's content is loaded into the shared container with a statistic
	 * where one applies. Disabled tabs are left as they are; contact info and bocao are processed
	 * regardless of their enabled state.
	 */
	public void changeToggleButtonState(ToggleButton toggleButton){
		
		ToggleButton contactInfoToggleButton = (ToggleButton)findViewById(R.id.client_profile_contactInfo_toggleButton);
		ToggleButton reviewsToggleButton = (ToggleButton)findViewById(R.id.client_profile_reviews_toggleButton);
		ToggleButton businessToggleButton = (ToggleButton)findViewById(R.id.client_profile_business_toggleButton);
		ToggleButton galleryToggleButton = (ToggleButton)findViewById(R.id.client_gallery_toggleButton);
		ToggleButton bocaoToggleButton = (ToggleButton)findViewById(R.id.client_profile_bocao_toggleButton);
		
		if(toggleButton != bocaoToggleButton)
			bocaoToggleButton.setChecked(false);
		
		if(toggleButton != contactInfoToggleButton){
			contactInfoToggleButton.setChecked(false);
		}
		else{
			// Rebuilds the contact list from the current client each time this tab is chosen,
			// replacing whatever another tab drew.
			setInfoListView(SaludClient.getContactInfoListViewObjectArray(client.getClientData(), this, contactResources, "lng:", "NoMap", "vid:"));
		}
		if(reviewsToggleButton.isEnabled())
		{
			if(toggleButton != reviewsToggleButton)
			{
				reviewsToggleButton.setChecked(false);
			}
			else
			{
				// The reviews content itself is started by onClick through getReviews, so this
				// branch only records the statistic.
				BaseActivity.saveStatistic(getApplicationContext(),
						this.client.getClientData().getAdvert_id(),
						this.client.getClientData().getSubscriber_id(),
						"View Comments",
						this.client.getClientData().getName(),
						EnvironmentObjects.selectedCity.getCode(),
						this.client.getClientData().getNeg_id(),
						"",
						this.client.getClientData().getSub_class_code());
			}
		}
		if(businessToggleButton.isEnabled())
		{
			if(toggleButton != businessToggleButton){
				businessToggleButton.setChecked(false);
			}
			else{
				// Business data is already held by the client, so this tab draws it at once;
				// onAsyncFinish disables this tab when that data is null or empty.
				setInfoListView(client.getBusinessData());
				BaseActivity.saveStatistic(getApplicationContext(),
						this.client.getClientData().getAdvert_id(),
						this.client.getClientData().getSubscriber_id(),
						"Business profile",
						this.client.getClientData().getName(),
						EnvironmentObjects.selectedCity.getCode(),
						this.client.getClientData().getNeg_id(),
						"",
						this.client.getClientData().getSub_class_code());
			}
		}
		if(galleryToggleButton.isEnabled())
		{
			if(toggleButton != galleryToggleButton){
				galleryToggleButton.setChecked(false);
			}
			else
			{
				// Gallery content arrives later; getGallery's callback draws it only if this tab
				// is still checked by then.
				getGallery();
				BaseActivity.saveStatistic(getApplicationContext(),
						this.client.getClientData().getAdvert_id(),
						this.client.getClientData().getSubscriber_id(),
						Constants.GALLERY,
						this.client.getClientData().getName(),
						EnvironmentObjects.selectedCity.getCode(),
						this.client.getClientData().getNeg_id(),
						"",
						this.client.getClientData().getSub_class_code());
			}
		}
		// By the time onClick runs, ToggleButton has already flipped its own state. A tap on an
		// unchecked tab leaves it checked and the colors are refreshed; a tap on the active tab
		// unchecks it, so it is checked again and stays selected with its existing color.
		if(toggleButton.isChecked())
			checkToggleState();
		else
			toggleButton.setChecked(true);
	}
	
	/**
	 * Colors tab labels yellow when checked and black when not. Contact info is always recolored;
	 * reviews, business and gallery only while enabled, and the bocao tab is not touched here.
	 */
	public void checkToggleState(){
		
		
		ToggleButton contactInfoToggleButton = (ToggleButton)findViewById(R.id.client_profile_contactInfo_toggleButton);
		ToggleButton reviewsToggleButton = (ToggleButton)findViewById(R.id.client_profile_reviews_toggleButton);
		ToggleButton businessToggleButton = (ToggleButton)findViewById(R.id.client_profile_business_toggleButton);
		ToggleButton galleryToggleButton = (ToggleButton)findViewById(R.id.client_gallery_toggleButton);
		
		if(contactInfoToggleButton.isChecked())
			contactInfoToggleButton.setTextColor(getResources().getColor(R.color.searchbar_yellow_text));
		else
			contactInfoToggleButton.setTextColor(getResources().getColor(R.color.black));
		if(reviewsToggleButton.isEnabled())
		{
			if(reviewsToggleButton.isChecked())
				reviewsToggleButton.setTextColor(getResources().getColor(R.color.searchbar_yellow_text));
			else
				reviewsToggleButton.setTextColor(getResources().getColor(R.color.black));
		}
		if(businessToggleButton.isEnabled())
		{
			if(businessToggleButton.isChecked())
				businessToggleButton.setTextColor(getResources().getColor(R.color.searchbar_yellow_text));
			else
				businessToggleButton.setTextColor(getResources().getColor(R.color.black));
		}
		if(galleryToggleButton.isEnabled())
		{
			if(galleryToggleButton.isChecked())
				galleryToggleButton.setTextColor(getResources().getColor(R.color.searchbar_yellow_text));
			else
				galleryToggleButton.setTextColor(getResources().getColor(R.color.black));
		}
		
	}

	/**
	 * Starts the reviews fetch for the given type. A non-empty cache is drawn and then replaced by
	 * the spinner within this call, and the spinner stays until setReviewsData delivers the new
	 * list.
	 */
	private void getReviews(String type)
	{
		if(reviews != null && reviews.size() > 0)
		{
			setReviewsListView();
		}
		setLoadingLayout();
		ReviewsResultsTask mTask = new ReviewsResultsTask(this, webServicesHandler, (ProgressBar)findViewById(R.id.clientreview_review_progressBar), null, R.id.userreview_username_textView);
		mTask.delegate = this;
		// Arguments go by position: advert id, class code, subscriber id, neg id, two empty
		// strings, the Integer 1, "v", Constants.CUSTOMER_REVIEWS and the review type; results
		// return through the setReviewsData callback.
		mTask.execute(client.getClientData().getAdvert_id(),
					  client.getClientData().getClass_code(),
					  client.getClientData().getSubscriber_id(),
					  client.getClientData().getNeg_id(),
					  "", "", Integer.valueOf("1"),
					  "v",
					  Constants.CUSTOMER_REVIEWS,
					  type);
	}
	
	/**
	 * Review rows get this listener in setReviewsListView, but a tap on one does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	/**
	 * Icon resource ids handed as one array to SaludClient.getContactInfoListViewObjectArray, both
	 * on first render and each time the contact tab is chosen again.
	 */
	private static final int[] contactResources =  {R.drawable.salud_clientprofile_info_location_icon,
													R.drawable.salud_clientprofile_info_location_icon,
													R.drawable.salud_clientprofile_info_phone_icon,
													R.drawable.salud_clientprofile_info_location_item_icon,
													R.drawable.salud_clientprofile_info_email_icon,
													R.drawable.salud_clientprofile_info_web_icon,
													R.drawable.salud_clientprofile_info_phone_icon,
													R.drawable.salud_clientprofile_info_ad_icon,
													R.drawable.salud_clientprofile_info_category_icon,
													R.drawable.salud_clientprofile_info_video_icon,
													R.drawable.salud_my_doctors_menu_add,
													R.drawable.menu_profile_large,
													R.drawable.offer_color,
													R.drawable.offer,
													R.drawable.restaurantes,
													R.drawable.reserva_home,
													R.drawable.taxi_home,
													R.drawable.coupon_image_ar,
													R.drawable.salud_facebook_menu,
													R.drawable.salud_twitter_menu};
	
	/**
	 * Caches the list even when another tab is showing, but draws it only while the reviews or
	 * bocao tab is checked, so a late response does not overwrite contact, business or gallery
	 * content.
	 */
	@Override
	public void setReviewsData(ArrayList<UserActivity> reviews) {
		this.reviews = reviews;
		if(((ToggleButton)findViewById(R.id.client_profile_reviews_toggleButton)).isChecked()
				|| ((ToggleButton)findViewById(R.id.client_profile_bocao_toggleButton)).isChecked())
			setReviewsListView();
	}
	
	/**
	 * Clears the container first. A non-empty list becomes a ListView on UserActivitiesAdapter
	 * with no dividers; a null or empty one shows the be_the_first_to_review drawable instead.
	 */
	private void setReviewsListView()
	{
		((LinearLayout)findViewById(R.id.client_profile_information_listView_layout)).removeAllViews();
		if(reviews != null && reviews.size() > 0)
		{
			ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			ListView listView = new ListView(ClientProfileActivity.this);
			listView.setLayoutParams(mLayoutParams);
			listView.setOnItemClickListener(ClientProfileActivity.this);
			
			UserActivitiesAdapter adapter = new UserActivitiesAdapter(this, R.id.userreview_username_textView,reviews,this,R.layout.useractivity_itemlist_layout,ResourcesReference.UserActivitiesAdapterSubViews);
			listView.setAdapter(adapter);
			listView.setDividerHeight(0);
			
			((LinearLayout)findViewById(R.id.client_profile_information_listView_layout)).addView(listView);
		}
		else
		{
			ImageView emptyImageView = new ImageView(this);
			emptyImageView.setImageDrawable(getResources().getDrawable(R.drawable.salud_be_the_first_to_review));
			((LinearLayout)findViewById(R.id.client_profile_information_listView_layout)).addView(emptyImageView);
		}
		
	}
	
	/**
	 * Replaces the container content with a centered default ProgressBar; setReviewsListView,
	 * setInfoListView or the gallery callback clear it again when their content is ready.
	 */
	private void setLoadingLayout()
	{
		((LinearLayout)findViewById(R.id.client_profile_information_listView_layout)).removeAllViews();
		ProgressBar progressBar = new ProgressBar(this);
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT); 
		mLayoutParams.gravity = Gravity.CENTER;
		progressBar.setLayoutParams(mLayoutParams);
		((LinearLayout)findViewById(R.id.client_profile_information_listView_layout)).addView(progressBar);
	}
	
	/**
	 * Builds a new ExpandableListView on every call, with no group indicator and this activity as
	 * both group and child click listener; the adapter gets the application context but its
	 * inflater comes from this activity. The container is cleared only after the list is ready.
	 */
	@SuppressWarnings("deprecation")
	private void setInfoListView(ArrayList<ListViewObject> dataList)
	{

		ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		ExpandableListView listView = new ExpandableListView(ClientProfileActivity.this);
		listView.setDividerHeight(2);
		listView.setGroupIndicator(null); 
		listView.setClickable(true);
		listView.setOnChildClickListener(this);
		listView.setOnGroupClickListener(this);
		listView.setLayoutParams(mLayoutParams);

		ExpandableListAdapter adapter = new ExpandableListAdapter(dataList, getApplicationContext(), R.layout.csid_listitem_layout, R.layout.csid_listitem_layout, ResourcesReference.ExpandableListAdapterSubViews);
		adapter.setInflater((LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		listView.setAdapter(adapter);
		((LinearLayout)findViewById(R.id.client_profile_information_listView_layout)).removeAllViews();
		((LinearLayout)findViewById(R.id.client_profile_information_listView_layout)).addView(listView);
	}
	
	
	/**
	 * Opens the map only when the longitude is present and not "0" after trimming; latitude is not
	 * checked. The "LatLong" extra is a list of an empty string, the listing name and a point
	 * string; for longitude "-99.1" and latitude "19.4" the point is "lng:-99.1&lat:19.4".
	 */
	private void goToMapView(Position location){
		
		if(location.getLongitude() != null
		&& !location.getLongitude().trim().equalsIgnoreCase("0"))
		{
			BaseActivity.saveStatistic(getApplicationContext(), this.client.getClientData().getAdvert_id(),this.client.getClientData().getSubscriber_id(), "Map Info", this.client.getClientData().getName(), EnvironmentObjects.selectedCity.getCode(), this.client.getClientData().getNeg_id(),"",this.client.getClientData().getSub_class_code());
			Intent intent = new Intent(ClientProfileActivity.this, CleanActivity.class);
			ArrayList<String> points = new ArrayList<String>();
			String pointsValue = "lng:"+location.getLongitude() + "&"+ "lat:" + location.getLatitude();
			points.add(new String(""));
			points.add(client.getClientData().getName());
			points.add(pointsValue);
			
			intent.putExtra("LatLong",points);
			startActivity(intent);
		}
		else
		{
			Toast.makeText(this, this.getString(R.string.csid_client_profile_no_point), Toast.LENGTH_SHORT).show();
		}
		
	}
	
	/**
	 * Routes a tapped row by its id, matched case-insensitively against the ListViewObjectIDList
	 * names; what getValue holds depends on that id, such as a Phone, a Position, an
	 * ElectronicInfoItem or a String. An id that matches no branch does nothing.
	 */
	public void handleItemClick(ListViewObject listItem)
	{
		if(listItem.getId().equalsIgnoreCase(ListViewObjectIDList.phone.toString()))
		{
			BaseActivity.saveStatistic(getApplicationContext(),
									   this.client.getClientData().getAdvert_id(),
									   this.client.getClientData().getSubscriber_id(),
									   "Telefono",
									   this.client.getClientData().getName(),
									   EnvironmentObjects.selectedCity.getCode(),
									   this.client.getClientData().getNeg_id(),
									   "",
									   this.client.getClientData().getSub_class_code());
			makeCall(((Phone)listItem.getValue()).getPhoneNumber(), this);
		}
		else if(listItem.getId().equalsIgnoreCase(ListViewObjectIDList.address.toString()))
		{
			goToMapView((Position)listItem.getValue());
		}
		else if(listItem.getId().equalsIgnoreCase(ListViewObjectIDList.category.toString()))
		{
			BaseActivity.saveStatistic(getApplicationContext(),
									   this.client.getClientData().getAdvert_id(),
									   this.client.getClientData().getSubscriber_id(),
									   "REL_CATS",
									   this.client.getClientData().getName(),
									   EnvironmentObjects.selectedCity.getCode(),
									   this.client.getClientData().getNeg_id(),
									   "",
									   this.client.getClientData().getSub_class_code());
			// Related-category search: the same filter as the profile search but with an empty neg
			// id, run through doSimpleSearch.
			prepareSearchFilter();
			searchFilter.setNegId("");
			doSimpleSearch(searchFilter);
		}
		else if(listItem.getId().equalsIgnoreCase(ListViewObjectIDList.email.toString())){
			BaseActivity.saveStatistic(getApplicationContext(),
									   this.client.getClientData().getAdvert_id(),
									   this.client.getClientData().getSubscriber_id(),
									   "Email",
									   this.client.getClientData().getName(),
									   EnvironmentObjects.selectedCity.getCode(),
									   this.client.getClientData().getNeg_id(),
									   "",
									   this.client.getClientData().getSub_class_code());
			
			// Email opens a mailto URI for the row's address, with a subject made of the subject
			// string plus the listing name, through a chooser.
			String item = ((ElectronicInfoItem)listItem.getValue()).getItem();
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", item, null));
			intent.putExtra(Intent.EXTRA_SUBJECT, this.getString(R.string.main_email_subject) + client.getClientData().getName());
			startActivity(Intent.createChooser(intent, this.getString(R.string.main_email_headertitle)));
		}
		else if(listItem.getId().equalsIgnoreCase(ListViewObjectIDList.web.toString())){
			ElectronicInfoItem item = (ElectronicInfoItem)listItem.getValue();

			String url = item.getItem();
			
			if((item.getItem().contains("http://") 
					|| item.getItem().contains("https://")))
			{
				url = item.getItem();
			}
			else{
				url = "http://"+item.getItem();
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			startActivity(intent);
		}
		else if(listItem.getId().equalsIgnoreCase(ListViewObjectIDList.video.toString())){
			BaseActivity.saveStatistic(getApplicationContext(),
									   this.client.getClientData().getAdvert_id(),
									   this.client.getClientData().getSubscriber_id(),
									   "Video",
									   this.client.getClientData().getName(),
									   EnvironmentObjects.selectedCity.getCode(),
									   this.client.getClientData().getNeg_id(),
									   "",
									   this.client.getClientData().getSub_class_code());
			Intent intent = new Intent(ClientProfileActivity.this, CleanActivity.class);
			// The video row sends the client's own video URL, not the row value.
			intent.putExtra("OpenWebView", client.getClientData().getVideoURL());
			startActivity(intent);
		}
		else if(listItem.getId().equalsIgnoreCase(ListViewObjectIDList.ad.toString())){
			BaseActivity.saveStatistic(getApplicationContext(),
									   this.client.getClientData().getAdvert_id(),
									   this.client.getClientData().getSubscriber_id(),
									   "Additional Info",
									   this.client.getClientData().getName(),
									   EnvironmentObjects.selectedCity.getCode(),
									   this.client.getClientData().getNeg_id(),
									   "",
									   this.client.getClientData().getSub_class_code());
			Intent intent = new Intent(ClientProfileActivity.this, CleanActivity.class);
			// The ad row's value is cast to String, so it has to hold one.
			intent.putExtra("OpenWebView", (String)listItem.getValue());
			startActivity(intent);
		}
		else if(listItem.getId().equalsIgnoreCase(ListViewObjectIDList.webView.toString()))
		{
			BaseActivity.saveStatistic(getApplicationContext(),
					   this.client.getClientData().getAdvert_id(),
					   this.client.getClientData().getSubscriber_id(),
					   "Business profile",
					   this.client.getClientData().getName(),
					   EnvironmentObjects.selectedCity.getCode(),
					   this.client.getClientData().getNeg_id(),
					   "",
					   this.client.getClientData().getSub_class_code());
			Intent intent = new Intent(ClientProfileActivity.this, CleanActivity.class);
			// Unlike the other web rows, this one passes the row's description, not its value,
			// under "openStringOnWebView".
			intent.putExtra("openStringOnWebView", listItem.getDescription());
			startActivity(intent);
		}
		else if(listItem.getId().equalsIgnoreCase(ListViewObjectIDList.menu.toString())){
			
			BaseActivity.saveStatistic(getApplicationContext(),
					this.client.getClientData().getAdvert_id(),
					this.client.getClientData().getSubscriber_id(),
					Constants.CLIENT_MENU,
					this.client.getClientData().getName(),
					EnvironmentObjects.selectedCity.getCode(),
					this.client.getClientData().getNeg_id(),
					"",
					this.client.getClientData().getSub_class_code());
			
			// Both menu rows record Constants.CLIENT_MENU; this one starts ClientMenuActivity in a
			// new task with neg id, name, main address and menu id under keys read from string
			// resources.
			Intent menuIntent = new Intent(ClientProfileActivity.this, ClientMenuActivity.class);
			menuIntent.putExtra(getResources().getString(R.string.request_neg_id), client.getClientData().getNeg_id());
			menuIntent.putExtra(getResources().getString(R.string.nameParam), client.getClientData().getName());
			menuIntent.putExtra(getResources().getString(R.string.addrParam), client.getClientData().getMainAddress(client.getClientData()));
			menuIntent.putExtra(getResources().getString(R.string.menuIDParam), client.getClientData().getMenu_adv());
			menuIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(menuIntent);
			
		}
		else if(listItem.getId().equalsIgnoreCase(ListViewObjectIDList.menu_image.toString()))
		{
			BaseActivity.saveStatistic(getApplicationContext(),
					   this.client.getClientData().getAdvert_id(),
					   this.client.getClientData().getSubscriber_id(),
					   Constants.CLIENT_MENU,
					   this.client.getClientData().getName(),
					   EnvironmentObjects.selectedCity.getCode(),
					   this.client.getClientData().getNeg_id(),
					   "",
					   this.client.getClientData().getSub_class_code());
			Intent intent = new Intent(ClientProfileActivity.this, CleanActivity.class);
			// The image menu row instead sends its value, or an empty string when it is null, as
			// "menuJob".
			intent.putExtra("menuJob", listItem.getValue() != null ? listItem.getValue():"");
			startActivity(intent);
		}
		else if(listItem.getId().equalsIgnoreCase(ListViewObjectIDList.facebook.toString()))
		{
			BaseActivity.saveStatistic(getApplicationContext(),
									   this.client.getClientData().getAdvert_id(),
									   this.client.getClientData().getSubscriber_id(),
									   "Share on Facebook",
									   this.client.getClientData().getName(),
									   EnvironmentObjects.selectedCity.getCode(),
									   this.client.getClientData().getNeg_id(),
									   "",
									   this.client.getClientData().getSub_class_code());
			// Social rows open their value as a URI with ACTION_VIEW after recording a share
			// statistic.
			Intent intent = new Intent(Intent.ACTION_VIEW);
		    intent.setData(Uri.parse(listItem.getValue().toString()));
		    startActivity(intent);
		}
		else if(listItem.getId().equalsIgnoreCase(ListViewObjectIDList.twitter.toString()))
		{
			BaseActivity.saveStatistic(getApplicationContext(),
									   this.client.getClientData().getAdvert_id(),
									   this.client.getClientData().getSubscriber_id(),
									   "Share on Twitter",
									   this.client.getClientData().getName(),
									   EnvironmentObjects.selectedCity.getCode(),
									   this.client.getClientData().getNeg_id(),
									   "",
									   this.client.getClientData().getSub_class_code());
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse((String)listItem.getValue())); 
			startActivity(intent); 
		}
		else if(listItem.getId().equalsIgnoreCase(ListViewObjectIDList.restaurant_reservation.toString()))
		{
			// Reservation rows pass the whole client data on and record no statistic.
			goToMakeRestaurantReservation(client.getClientData());
		}
		else if(listItem.getId().equalsIgnoreCase(ListViewObjectIDList.taxi_reservation.toString()))
		{
			goToMakeTaxiReservation(client.getClientData());
		}
		else if(listItem.getId().equalsIgnoreCase(ListViewObjectIDList.restaurant.toString())) {
			
			// Restaurant search: empty neg id, search text built from the restaurants label plus
			// the listing name, and the listing's value as category code, or "" when null.
			prepareSearchFilter();
			if(searchFilter != null){
				searchFilter.setNegId("");
				searchFilter.setSearchText(this.getString(R.string.restaurants_in_label) + client.getClientData().getName());
				searchFilter.setCategoryCode(client.getClientData().getValue() != null? client.getClientData().getValue():"");
				doSimpleSearch(searchFilter);
			}
			
		}
		else if(listItem.getId().equalsIgnoreCase(ListViewObjectIDList.store.toString())) {
			
			// Store search differs only in clearing the category code and using the shops label.
			prepareSearchFilter();
			if(searchFilter != null){
				searchFilter.setNegId("");
				searchFilter.setCategoryCode("");
				searchFilter.setSearchText(this.getString(R.string.shops_in_label) + client.getClientData().getName());
				doSimpleSearch(searchFilter);
			}
			
		}
		else if(listItem.getId().equalsIgnoreCase(ListViewObjectIDList.coupon.toString())){
			// Coupon works like the ad row but adds the boolean extra "coup:".
			BaseActivity.saveStatistic(getApplicationContext(),
									   this.client.getClientData().getAdvert_id(),
									   this.client.getClientData().getSubscriber_id(),
									   "COUPON",
									   this.client.getClientData().getName(),
									   EnvironmentObjects.selectedCity.getCode(),
									   this.client.getClientData().getNeg_id(),
									   "",
									   this.client.getClientData().getSub_class_code());
			Intent intent = new Intent(ClientProfileActivity.this, CleanActivity.class);
			intent.putExtra("OpenWebView", (String)listItem.getValue());
			intent.putExtra("coup:", true);
			startActivity(intent);
		}
	}
	
	/**
	 * Adds the listing to the user's directory through MyDirectoryTask, typed "neg", with missing
	 * subscriber and class ids sent as empty strings. Phone fields are set only when the listing
	 * has a location and its main location has a phone.
	 */
	private void addToMyDirectory(){
		
		saveSectionStatistics("Add Favorites");
		MyDirectory directory = new MyDirectory();
		directory.setUser_id(EnvironmentObjects.currentUser.getUserid());
		directory.setNeg_id(client.getClientData().getNeg_id());
		directory.setSubscr_id(client.getClientData().getSubscriber_id() != null? client.getClientData().getSubscriber_id():"");
		directory.setClasif_id(client.getClientData().getClass_code() != null? client.getClientData().getClass_code():"");
		directory.setListing_type("neg");
		if(client.getClientData().getLocations().size() > 0 && Utils.getMainLocation(client.getClientData()).getPhoneNumbers().size() > 0)
		{
			// Parentheses and hyphens are dropped but spaces kept, then the first three characters
			// become the code and the rest the number, each trimmed: "(123) 456-7890" gives "123
			// 4567890", code "123" and number "4567890". A shorter string such as "12" gives code
			// "12" and an empty number.
			String phone = Utils.getMainPhone(client.getClientData()).getPhoneNumber();
			//Phone No format
			phone=phone.replace("(", "");
			phone=phone.replace(")", "");
			phone=phone.replace("-", "");
			//End Phone No format
			directory.setPhone_code(phone.substring(0, Math.min(3, phone.length())).trim());
			directory.setPhone_number(phone.substring(Math.min(3, phone.length())).trim());
		}
			
		new MyDirectoryTask(this, webServicesHandler, Constants.NUM_OF_RESULTS, R.layout.loading_dialog_layout, ResourcesReference.CustomLoadingDialogSubViews).execute(directory);
	}	
	

	/**
	 * Opens the system insert-contact screen with the name shown in the header and the main phone
	 * typed as work; the name is whatever setProfileMainInfo last wrote there. Any failure to
	 * build or start the intent is printed and the tap does nothing else.
	 */
	public void addToContacts() { 
		
	      try {
	         Intent intent = new Intent(Intent.ACTION_INSERT);
	         intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
	         intent.putExtra(ContactsContract.Intents.Insert.NAME, ((TextView)findViewById(R.id.client_profile_name_textView)).getText());
	         intent.putExtra(ContactsContract.Intents.Insert.PHONE, Utils.getMainPhone(client.getClientData()).getPhoneNumber());
	         intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
	         startActivity(intent);
	      } catch (Exception e) {
	         e.printStackTrace();
	      }
	}
	
	/**
	 * Uses its own anonymous delegate so the gallery response does not reach the activity's
	 * onAsyncFinish, which handles the profile search.
	 */
	private void getGallery() {
		AsyncSearchTask task=new AsyncSearchTask(this, R.layout.loading_dialog_layout, ResourcesReference.CustomLoadingDialogSubViews);
				task.delegate=new IAsyncSearchTask() {
					@Override
					public String doAsyncProcess(Object... params) 
					{
						String response = null;
						try
						{
							// params are the neg id and the empty string given to execute below; a
							// failure leaves the response null, which processGallery turns into an
							// empty list.
							response = webServicesHandler.getGallery(ClientProfileActivity.this, (String)params[0], (String)params[1]);
						} 
						catch (Exception e) 
						{
							e.printStackTrace();
						}
						return response;
					}
					
					@Override
					public Object processAsyncResult(String result) {
						return processGallery(result);
					}
					
					@Override
					public void onAsyncFinish(Object result) 
					{
						// Drops the result when the user has switched away from the gallery tab in
						// the meantime.
						if(result == null || !((ToggleButton)findViewById(R.id.client_gallery_toggleButton)).isChecked())
							return;
						ArrayList<GalleryObject> galleryItems = (ArrayList<GalleryObject>)result;
						LayoutInflater galleryInflater = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						LinearLayout client_profile_information_listView_layout = (LinearLayout)findViewById(R.id.client_profile_information_listView_layout);
						client_profile_information_listView_layout.removeAllViews();
						
						View layout = galleryInflater.inflate(R.layout.fragment_gallery_grid,
								  null, false);
						// The gallery fragment layout is reused with its subheader hidden.
						layout.findViewById(R.id.subheader_textView).setVisibility(View.GONE);
						GridView gridView = (GridView)layout.findViewById(R.id.gallery_grid);
						
						GridGalleryAdapter gridAdapter=new GridGalleryAdapter(ClientProfileActivity.this, galleryItems);
						gridView.setAdapter(gridAdapter);

						gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
								// Tapping a tile opens GalleryGrid with that GalleryObject as the
								// "GalleryObject" extra.
								Intent goToGallery=new Intent(ClientProfileActivity.this,GalleryGrid.class);
								goToGallery.putExtra("GalleryObject",(GalleryObject) parent.getAdapter().getItem(position));
								startActivity(goToGallery);
							}
						});
						// An empty gallery shows a centered placeholder image on a solid
						// background instead of the grid.
						if(gridView.getAdapter().getCount() > 0)
						{
							client_profile_information_listView_layout.addView(layout);
						}
						else
						{
							ImageView emptyImageView = new ImageView(getApplicationContext());
							ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(
																										ViewGroup.LayoutParams.WRAP_CONTENT,
																										ViewGroup.LayoutParams.WRAP_CONTENT);
							emptyImageView.setBackgroundResource(R.drawable.placeholder);
							emptyImageView.setLayoutParams(mLayoutParams);
							emptyImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
							client_profile_information_listView_layout.setGravity(Gravity.CENTER);
							client_profile_information_listView_layout.setBackgroundColor(Color.parseColor("#e9eef1"));
							client_profile_information_listView_layout.addView(emptyImageView);
						}
					}
				};
				
				// Passes the neg id, or an empty string when client is null, plus an empty string,
				// as the two params the delegate's doAsyncProcess reads.
				task.execute(client != null ? client.getClientData().getNeg_id():"","");
		
	}
	
	
	
	
	/**
	 * Sends a checking request for the current user at this listing, again with its own delegate.
	 * With no logged-in user id, doAsyncProcess returns null and the restaurant failure dialog is
	 * shown; a response that fails VerifyAsyncResults shows nothing from here.
	 */
	private void checking_request() {
		AsyncSearchTask task=new AsyncSearchTask(this, R.layout.loading_dialog_layout, ResourcesReference.CustomLoadingDialogSubViews);
				task.delegate=new IAsyncSearchTask() {
					@Override
					public String doAsyncProcess(Object... params) 
					{
						String response = null;
						if(EnvironmentObjects.currentUser != null && EnvironmentObjects.currentUser.getUserid() != null)
						{
							response = webServicesHandler.cheking_request(ClientProfileActivity.this,
																		  EnvironmentObjects.currentUser.getUserid(),
																		  client != null && client.getClientData() != null  ? client.getClientData().getNeg_id():"");
						}
						return response;
					}
					
					@Override
					public Object processAsyncResult(String result) {
						// The raw response is passed on untouched so onAsyncFinish can verify and
						// parse it.
						return result;
					}
					
					@Override
					public void onAsyncFinish(Object result) 
					{
						if(result != null)
						{
							if(VerifyAsyncResults((String)result) == ResultTypes.OK_RESPONSE)
							{
								try {
									// The result flag sits in the d object under a key read from a
									// string resource: true shows the checking message, false the
									// common failure dialog, and malformed JSON the failure toast.
									JSONObject jsObject = new JSONObject((String)result).getJSONObject("d");
									if(jsObject.getBoolean(getResources().getString(R.string.response_common_operation_result)))
									{
										showMessage(getResources().getString(R.string.cheking_dialog_header_message),ClientProfileActivity.this);
									}
									else
									{
										showDialogMessage(ClientProfileActivity.this, null, getResources().getString(R.string.dialog_common_request_message_fail), false, 0, false);
									}
								} catch (JSONException e) {
									e.printStackTrace();
									showErrorMessageToast(getResources().getString(R.string.dialog_common_request_message_fail),ClientProfileActivity.this);
								}
							}
						}
						else
						{
							showDialogMessage(ClientProfileActivity.this, null, getResources().getString(R.string.dialog_restaurant_request_message_fail), false, 0, false);
						}
						
					}
				};
				
				task.execute();
		
	}
	/**
	 * Returns an empty list rather than null when the result is null, lacks d or has no usable xd
	 * array. Items are built one by one from xd, and because the inner catch wraps the whole loop,
	 * a malformed entry keeps the ones before it: with a bad third entry, the first two are
	 * returned.
	 */
	private ArrayList<GalleryObject> processGallery(String result)
	{
		ArrayList<GalleryObject> galleryItems = new ArrayList<GalleryObject>();
		
		try
		{
			if(result != null)
			{
				JSONObject jsonResult = new JSONObject(result).getJSONObject("d");
				if(jsonResult != null && jsonResult.has("xd"))
				{
					try 
					{
						JSONArray jsArray = jsonResult.getJSONArray("xd");
						for (int i = 0; i < jsArray.length(); i++) {
							// Each item gets the listing's neg id, or "" when there is no client
							// data.
							galleryItems.add(GalleryObject.createGalleryObject(jsArray.getJSONObject(i), this, client != null && client.getClientData() != null ? client.getClientData().getNeg_id():""));
						}
					} catch (JSONException e) 
					{
						e.printStackTrace();
					}
				}
			}
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		
		return galleryItems;
	}

	@Override
	public String getAnalyticsTag() {
		return null;
	}

	/**
	 * No reaction to login or logout here; onClick asks isUserLogged at each tap.
	 */
	@Override
	protected void loginIn() {
		
	}

	@Override
	protected void loginOut() {
		
	}

	/**
	 * Google Play services connection callbacks take no action on this screen.
	 */
	@Override
	public void onConnected(Bundle bundle) {
		
	}

	@Override
	public void onDisconnected() {
		
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		
	}
	
}
