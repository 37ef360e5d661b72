/*
 * Shows a gallery of pictures as a grid, and one picture with its review as a detail screen, by
 * swapping two fragments in R.id.container. Each screen change starts with a web request. getData
 * starts an AsyncSearchTask, and doAsyncProcess makes the call. processAsyncResult keeps the "d"
 * object of the reply, and onAsyncFinish parses it and shows the grid or the detail. The static
 * DETAIL flag picks both the web call and the parse branch, so it must be set before getData runs.
 * Both fragments read their data from the activity's gridItems, arrUserActivity and _object_
 * fields.
 */
package solteren.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.LorleMex.adapters.GridGalleryAdapter;
import com.LorleMex.adapters.UserActivitiesAdapter;
import com.LorleMex.environment.Constants;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.environment.ResourcesReference;
import com.LorleMex.objects.GalleryObject;
import com.LorleMex.objects.UserActivity;
import com.LorleMex.tasks.AsyncSearchTask;
import com.LorleMex.tasks.ImageLoader;
import com.LorleMex.tasks.interfaces.IAsyncSearchTask;
import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryGrid extends BaseActivity implements View.OnClickListener,IAsyncSearchTask{
	/**
	 * Static, so these values are shared by every instance of the activity. DETAIL above 0 means a
	 * detail request or screen. gotoGrid sets ITEM to 1, and the detail paths set it to 0.
	 */
	public static int ITEM;
	public static int DETAIL = 0;
		
	/**
	 * True while the grid fragment is shown. The back key and the grid fragment's menu handler use
	 * it to choose between returning to the grid and finishing.
	 */
	public boolean isOnGallery = true;
	public ArrayList<UserActivity> arrUserActivity = null;
	public ArrayList<GalleryObject> gridItems = null;
	public static int currentPosition = 0;
	public GalleryObject _object_ = null;
	public String userID;
	/**
	 * Stays true until the first non-null reply arrives, so a grid built before any reply shows no
	 * "no result" message.
	 */
	public boolean firstCall = true;
	/**
	 * True when the activity was opened with a GalleryObject extra. In that case back and home
	 * finish the activity instead of returning to a grid that was never requested.
	 */
	private boolean profileCall = false;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery_grid);	
		
		Intent intent = getIntent();
		// A FriendID extra shows that user's gallery; without it the logged-in user's gallery is
		// used.
		if(intent!=null && intent.hasExtra("FriendID")){
			userID = intent.getExtras().getString("FriendID");
		}else{
			userID = EnvironmentObjects.currentUser.getUserid();
		}
		
		//is is redirect from main section
		if(intent!=null && intent.hasExtra("GalleryObject")){
			_object_ = intent.getExtras().getParcelable("GalleryObject");
			
			// setUpDetail sets DETAIL to 1 before requesting, so this first request fetches
			// reviews and ends on the detail screen.
			setUpDetail(_object_);
			this.profileCall = true;
		}else{
			// DETAIL is static and a detail screen may have left it at 1, so it is reset here to
			// make the request fetch the gallery.
			DETAIL = 0;
			getData ("result");	
			this.profileCall = false;
		}
		
	}

	/**
	 * Starts the background request with the arguments (businessId, userID, oper), which reach
	 * doAsyncProcess; the result then goes to onAsyncFinish. businessId is "" when no object is
	 * selected, and otherwise it is whatever getNeg_id returns.
	 */
	public void getData (String oper){
		AsyncSearchTask task = new AsyncSearchTask(this, R.layout.loading_dialog_layout,
				ResourcesReference.CustomLoadingDialogSubViews);
		task.delegate = this;
		String businessId = this._object_ != null ? this._object_.getNeg_id() : "";
		//a business id replaces the user filter
		if(this._object_ != null && this._object_.getNeg_id() != null && !this._object_.getNeg_id().isEmpty()){
			// The cleared userID stays in the field, so later requests from this instance also
			// send an empty user id.
			userID = "";
		}
		task.execute(businessId, userID, oper);
	}
	
	@Override  
	protected void onSaveInstanceState(Bundle state) {  
	    super.onSaveInstanceState(state);
	    if(state!=null){
	    	// Both lists and the selected object are stored so that they survive when the activity
	    	// is recreated.
	    	state.putSerializable("arrUserActivity", this.arrUserActivity);
	    	state.putSerializable("gridItems", this.gridItems);
	    	state.putParcelable("GalleryObject", this._object_);
	    }
	}
	@Override
	protected void onRestoreInstanceState(Bundle state) {
		super.onRestoreInstanceState(state);
		if (state!=null){
		    this.arrUserActivity = (ArrayList<UserActivity>) state.getSerializable("arrUserActivity");
		    this.gridItems  = (ArrayList<GalleryObject>) state.getSerializable("gridItems");
		    this._object_  = (GalleryObject) state.getParcelable("GalleryObject");
		}
		
	}
	@Override
	protected void onStart() {
		super.onStart();		
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.csid_actionbar_empty, menu);
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		
		if(item.getItemId()==android.R.id.home){
			
			// Home finishes the activity when it was opened from a profile or when the grid is
			// shown. On a detail screen reached from the grid, it returns to the grid.
			if(this.profileCall){
				this.finish();
			}else if(DETAIL>0){
				gotoGrid();
				
			}else{
				this.finish();
			}
			return true;
		}
		
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	 
	@Override
	public void onClick(View view) {
		
	}



	

	/**
	 * Grid screen. It builds its adapter from the activity's gridItems when its view is created,
	 * so gotoGrid must run only after processResult has filled that list.
	 */
	public static class PlaceholderFragment extends Fragment implements AdapterView.OnItemClickListener{	

		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.fragment_gallery_grid, container, false);	
			((TextView) view.findViewById(R.id.subheader_textView)).setText(getActivity().getString(R.string.user_profile_label_picture));
			
			//Features
			setHasOptionsMenu(true);
			
			return view;
		}
		
		@Override
		public void onViewCreated(View view, Bundle savedInstanceState) {
			GridView grid = (GridView)view.findViewById(R.id.gallery_grid);
			
			
			if(((GalleryGrid)getActivity()).gridItems!=null && grid!=null){
				GridGalleryAdapter adapter = new GridGalleryAdapter(getActivity(), ((GalleryGrid)getActivity()).gridItems);
				grid.setAdapter(adapter);
				grid.setOnItemClickListener(this);
			}else{
				// A null list before any reply stays silent; after a reply it shows the no-result
				// message.
				if(!((GalleryGrid)getActivity()).firstCall)
					((BaseActivity)getActivity()).showNoResultMessage(getActivity());
			}
			
			super.onViewCreated(view, savedInstanceState);
		}
	
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
				GalleryObject _object_ = (GalleryObject) parent.getAdapter().getItem(position);
				// This goes through setUpDetail, so picking a picture first fetches its reviews,
				// and the detail fragment appears only in onAsyncFinish.
				gotoDetail(_object_);
		}		

		public void gotoDetail(GalleryObject _object_){
			
				((GalleryGrid)getActivity()).setUpDetail(_object_);	
		}
		
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			// Any item other than home on the grid sends the activity back to the grid. True is
			// returned in both cases, so the item always counts as handled.
			if(((GalleryGrid)getActivity()).isOnGallery && item.getItemId()==android.R.id.home){
				getActivity().finish();
			}else{
				((GalleryGrid)getActivity()).gotoGrid();
			}
			
			return true; 
		}		

	}
	
	public void gotoGrid(){
		DETAIL = 0;
		ITEM = 1;
		this.isOnGallery = true;
		PlaceholderFragment placeholderFragment = new PlaceholderFragment();
		// replace swaps out whatever is already in R.id.container.
		getSupportFragmentManager().beginTransaction().replace(R.id.container,placeholderFragment).commit();		
	}
	
	public void gotoDetail(GalleryObject _object_){		
				
				this._object_ = _object_;
				// DETAIL, ITEM and isOnGallery are set before the fragment swap, so back, home and
				// the next request all see the detail state.
				DETAIL = 1;
				ITEM = 0;		
				isOnGallery  = false;
				
				PlaceHolderDetail PlaceHolderDetail = new PlaceHolderDetail();				
				Bundle data = new Bundle();
				// The detail fragment reads this argument in onCreateView.
				data.putParcelable("GalleryObject_Detail", _object_);
				PlaceHolderDetail.setArguments(data);
				getSupportFragmentManager().beginTransaction().replace(R.id.container,PlaceHolderDetail).commit();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on the detail screen returns to the grid, unless the detail was opened directly
		// with a GalleryObject extra. Every other case uses the default back handling.
		if(keyCode==KeyEvent.KEYCODE_BACK && !this.isOnGallery && !this.profileCall){			
			gotoGrid();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Detail screen: shows the picture from _object_'s single URL and, below it, the one review
	 * row that matches the picture, taken from the activity's arrUserActivity.
	 */
	public static class PlaceHolderDetail extends Fragment {
		GalleryObject _object_  = null;		
	
		@Override
		public void onActivityCreated(@Nullable Bundle savedInstanceState) {
			// onActivityCreated runs after onViewCreated in the fragment lifecycle, so this intent
			// value replaces the field only after the view has been filled from the arguments.
			Intent intent = getActivity().getIntent();
			if(intent!=null && intent.hasExtra("GalleryObject")){
				_object_ = (GalleryObject)intent.getParcelableExtra("GalleryObject");
			}
			super.onActivityCreated(savedInstanceState);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {	
			View view = inflater.inflate(R.layout.full_image, container, false);
			
			//Features
			setHasOptionsMenu(true);
			
			//Getting user activity
			if(getArguments()!=null)
				this._object_ = (GalleryObject) this.getArguments().getParcelable("GalleryObject_Detail");
			
			return view;
		}
	
		

		@Override
		public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
			
			// Nothing is shown until processDetail has filled arrUserActivity.
			if(((GalleryGrid)getActivity()).arrUserActivity !=null){
				ImageView image = (ImageView)view.findViewById(R.id.full_imagetView);
			      //Getting its current data
			      ImageLoader il = new ImageLoader(getActivity());
			      if(_object_!=null){			    	  
			    	  il.DisplayImage(this._object_.getSingleURL(), image);
			    	  
			    	  //gettingreview	  
			    	  UserActivitiesAdapter arrUserActivity = new UserActivitiesAdapter(getActivity(), R.id.userprofile_username_textView, ((GalleryGrid)getActivity()).arrUserActivity, ((GalleryGrid)getActivity()),R.layout.useractivity_itemlist_layout,ResourcesReference.UserActivitiesAdapterSubViews);	
				     // Finds the review whose id matches this picture's review id and renders only
				     // that row through UserActivitiesAdapter.
				     int pos = arrUserActivity.getReviewPosition(this._object_.getReview_id());	
				     View reviewElement = arrUserActivity.getView(pos, null, null);
				     LinearLayout container = ((LinearLayout)view.findViewById(R.id.full_image_review));
				     if(container!=null){	
				    	 // Clearing first leaves a single review row even if the view is filled
				    	 // again.
				    	 container.removeAllViews();
				    	 container.addView(reviewElement);
				     }
			      }
			}
		}

		
		
	}

	
    @Override
    public String doAsyncProcess (Object ... params){
		
    	String json_string = null;
    	
    	try {
			// DETAIL picks the call. In the detail case it fetches reviews for business params[0]
			// and user params[1], starting at offset 1 with the other filters empty. Otherwise it
			// fetches the gallery for the same two ids.
			if(DETAIL>0){
				String userid="";
				if(params[1]!=null)
					userid = params[1].toString();
				
				String ratingID ="";			
				
				String fid ="";
				
				String bid ="";
				
					if(params[0]!=null)
						bid = params[0].toString();
			
				String language ="";
				
				String offSet = String.valueOf(1);
				
				String limit = "";
							
				json_string = this.webServicesHandler.GetReviews(userid, ratingID, fid, "", bid, language, "", offSet, limit, this.getApplicationContext(), Constants.CUSTOMER_REVIEWS,Constants.REVIEW_TYPE_DEFAULT);		
				
				
			}else{
				json_string = this.webServicesHandler.getGallery(this, ((String)params[0]),((String)params[1]));
			}			
		} catch (Exception e) { 
			// Any failure leaves json_string null, and onAsyncFinish then shows the no-result
			// message.
			e.printStackTrace();
		} 
    	return json_string;
    }
    
  
	@Override
	public Object processAsyncResult(String result) {
		if(result!=null){
			JSONObject root;
			try {
				root = new JSONObject(result);				
				// Only the object under "d" is passed on. A reply that fails to parse or has no
				// "d" gives null.
				return root.getJSONObject("d");
			} catch (JSONException e) {
				e.printStackTrace();
				
			}
			
			
			
		}
		return null;
	}
	@Override
	public void onAsyncFinish(Object result) {
		//Asigning value
		if(result!=null){
			// Cleared on any reply, so from now on an empty grid reports no results.
			this.firstCall = false;
			
			if(DETAIL>0){
				this.processDetail((JSONObject)result);
				// The detail fragment is shown only after the reviews are parsed, because it reads
				// arrUserActivity in onViewCreated.
				this.gotoDetail(this._object_);
			}
			else{
				this.processResult((JSONObject)result);
				//setup grid
				this.gotoGrid();		
			}
		}else{
			this.showNoResultMessage(this);
		}
		
	}
	/**
	 * Replaces arrUserActivity with a new list even when "rvdata" is absent, so reviews from an
	 * earlier picture are not kept. On a parse error, the entries read before it stay in the list.
	 */
	private void processDetail(JSONObject result){
		this.arrUserActivity = new ArrayList<UserActivity>();		
		
		if(result!=null&&result.has("rvdata")){			   
		       try {  
		    	  JSONArray result_array = result.getJSONArray("rvdata");  
		          for (int i = 0; i < result_array.length(); i++) {  		            
		             this.arrUserActivity.add(new UserActivity(result_array.getJSONObject(i),this.getApplicationContext()));		             			             
		            
		          }  
		        } catch (JSONException e) {  
		          e.printStackTrace();  
		        }  
		 }
		
	}
	/**
	 * Builds gridItems from the "xd" array. A reply without that array leaves an empty list, which
	 * the grid shows as an empty adapter rather than the no-result message.
	 */
	private void processResult(JSONObject result){
	
		if(result!=null){
			try {
				this.gridItems = new ArrayList<GalleryObject>();				
				
				if(result!=null&&result.has("xd")){			   
				       try {  
				    	  JSONArray result_array = result.getJSONArray("xd");  
				          for (int i = 0; i < result_array.length(); i++) { 
				        	  this.gridItems.add(GalleryObject.createGalleryObject(result_array.getJSONObject(i), this, ""));
				          }  
				        } catch (JSONException e) {  
				          e.printStackTrace();  
				        }  
				}
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}	
		}
			
	}
	
	public void setUpDetail(GalleryObject _object){
		// The object is selected and DETAIL is set before getData, so doAsyncProcess asks for
		// reviews and onAsyncFinish opens the detail screen.
		this._object_ = _object;
		DETAIL = 1;
		ITEM = 0;
		getData ("detail");	
	}
	
	@Override
	public String getAnalyticsTag() {
		return null;
	}

	@Override
	protected void loginIn() {
		
	}

	@Override
	protected void loginOut() {
		
	}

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
