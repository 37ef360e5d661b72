/*
 * Turns server JSON into GridItem lists, builds home-ad views, saves lists by kind through
 * SaveService, filters item lists, and carries out the action of a tapped item. parseToGridItem
 * reads the action_list under the "d" object, and getDefault feeds a bundled file through it.
 * openAction records a statistic first, then switches on the item's action. Most cases cast the
 * Activity to BaseActivity, so callers must pass one. makeHomeAdv casts the activity to
 * View.OnClickListener, so that activity must implement it.
 */
package com.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.LorleMex.enums.MainSearchSectionTypes;
import com.LorleMex.enums.SearchType;
import com.LorleMex.enums.SortingParameters;
import com.LorleMex.environment.Constants;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.environment.JSONResultParser;
import com.LorleMex.objects.Client;
import com.LorleMex.objects.GridItem;
import com.LorleMex.objects.SearchFilter;
import com.LorleMex.services.WebServicesHandler;
import com.LorleMex.utilities.SaveService;
import com.LorleMex.utilities.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import solteren.android.BaseActivity;
import solteren.android.ClientProfileActivity;
import solteren.android.R;
import solteren.android.features.results.ResultsActivity;

public class GenericTool {
	
	private static String CLASS_NAME = GenericTool.class.getName();
	private WebServicesHandler webServicesHandler;
	public IResults delegate = null;
	
	/**
	 * Returns null when response is null, when action_list is missing or empty, or when any
	 * exception is thrown anywhere inside, JSONException included. Otherwise it returns the items
	 * that GridItem.create accepted, in array order. The list is empty rather than null if every
	 * entry was rejected.
	 */
	public static ArrayList<GridItem> parseToGridItem(Activity activity,JSONObject response) throws JSONException{
		ArrayList<GridItem> gridItemList = null;
		try {
			if(response != null){
				JSONResultParser jsonResultParser = new JSONResultParser(response.getJSONObject("d"));
				JSONArray jArray = jsonResultParser.getJSONArrayValue("action_list", "action_list");
				
				if(jArray != null && jArray.length() > 0){
					gridItemList = new ArrayList<GridItem>();
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject obj = jArray.getJSONObject(i);
						if(obj != null){
							//Add Extra Parameters
							obj.put("version", jsonResultParser.getStringValue("version","version"));
							obj.put("zona", jsonResultParser.getStringValue("zona", "zona"));
							obj.put("seccion", jsonResultParser.getStringValue("seccion", "seccion"));
							
							GridItem item = GridItem.create(obj,activity);
							if(item != null){
								gridItemList.add(item);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return gridItemList;
	}
	
	/**
	 * root only supplies layout parameters, because attachToRoot is false; the caller must add the
	 * returned view itself.
	 */
	public static View makeHomeAdv(Activity context, GridItem item, ViewGroup root) {
		// convert xml to view
	    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View view = inflater.inflate(R.layout.csid_home_ads_item, root, false);
	    if(view == null) return null;

	    ImageView imageView = (ImageView) view.findViewById(R.id.ads_image);
	    TextView titleTextView = (TextView) view.findViewById(R.id.ads_text);
	    // Image and title are filled only when both views exist in the layout; otherwise the view
	    // is returned blank but still tagged and clickable.
	    if(imageView != null && titleTextView != null){
	    	Glide.with(context).load(item.getIcon()).into(imageView);
	    	titleTextView.setText(item.getName());
	    }
	    //Save Object into view
	    view.setTag(item);
	    
	    //Set listener
	    view.setOnClickListener((View.OnClickListener)context);
	    return view;
	}
	
	/**
	 * Returns true whenever type matches one of the four constants, without checking what the
	 * SaveService call did. It returns false for a null service or an unknown type. The cast is
	 * unchecked, so data must really hold GridItems; a wrong element type only fails later, when
	 * an element is read as a GridItem.
	 */
	public static boolean save(SaveService saveService, ArrayList<?> data, int type){
		boolean result = false;
		if(saveService == null) return result;
		
		if(type == Constants.GRIDITEM){
			saveService.saveDynamicGridData((ArrayList<GridItem>)data);
			result = true;
		}else if(type == Constants.HOMEADS){
			saveService.saveHomeAdsData((ArrayList<GridItem>)data);
			result = true;
		}else if(type == Constants.HOME_MENU){
			saveService.saveHomeMenuData((ArrayList<GridItem>)data);
			result = true;
		}else if(type == Constants.HOMESLIDER){
			saveService.saveHomeSliderData((ArrayList<GridItem>)data);
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Gives an empty list when the file can't be loaded or isn't valid JSON. Gives null when it
	 * parses to no items and addButton is false, because parseToGridItem returns null then; with
	 * addButton, it gives a list holding only the add button.
	 */
	public static ArrayList<GridItem> getDefault(Activity activity,String file,boolean addButton){
		
		ArrayList<GridItem> lists = new ArrayList<GridItem>();
		try {
			String data = EnvironmentObjects.loadJSONObject(activity, file);
			if(data != null){
				try {
					JSONObject jsonObj = new JSONObject(data);
					lists = GenericTool.parseToGridItem(activity, jsonObj);
					// parseToGridItem gives null when the file has no items, so the list is
					// recreated here before the add button is appended.
					if(addButton && lists == null) lists = new ArrayList<GridItem>();

					// The add button always goes last, after the parsed items.
					if(addButton)
						lists.add(GridItem.createAddItem(R.drawable.add_button_image));
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return lists;
	}
	
	/**
	 * Builds a new list and leaves both inputs untouched; a null input gives an empty list.
	 * Editable items of list are always kept. A non-editable item is kept only when its id
	 * matches, ignoring case, some id in removable. Order follows list. Example: list [A
	 * non-editable id "x", B editable, C non-editable id "y"] with removable [id "X"] gives [A,
	 * B]. If an exception occurs, the items gathered so far are returned.
	 */
	public static ArrayList<GridItem> removeItem(ArrayList<GridItem> removable,ArrayList<GridItem> list){
		ArrayList<GridItem> temp = new ArrayList<GridItem>();
		if(removable == null || list == null) return temp;
		
		try {
			for (GridItem obj : list) {
				if(!obj.isEditable()){
					for (GridItem new_obj : removable) {
						// When removable holds the same id twice, the scan of temp stops obj being
						// added twice. Any item already in temp with that id, an editable one
						// included, blocks the add.
						if(obj.getId().equalsIgnoreCase(new_obj.getId())){
							//look for duplicates in here
							boolean found = false;
							for (GridItem check_obj : temp) {
								found = new_obj.getId().equalsIgnoreCase(check_obj.getId());
								
								if(found) break;
							}
							
							if(!found){
								//Add to the list
								temp.add(obj);
							}
						}
					}
				}else{
					temp.add(obj);
				}
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return temp;
	}
	
	/**
	 * A null item or null action returns before the statistic is saved. Every other action,
	 * including ones that fall to default, is recorded first.
	 */
	public void openAction(Activity context, GridItem item){
		if(item == null || item.getAction() == null) return;
		//Save statistic
		saveButtonStatistic(context,item);
		
		switch (item.getAction()) {
		
		// Works as a toggle. A logged-in user gets the logout confirmation tagged with
		// LOGOUT_REQUEST, so the answer comes back under that request code; anyone else is sent to
		// login.
		case LOGIN:
			BaseActivity baseActivity = (BaseActivity)context;
			if (BaseActivity.isUserLogged()) {
				// Open log out
				baseActivity.showDialogMessage(
					context,
					null,
					String.format(
					        context.getString(R.string.csid_label_user_menu_text_logout),
					        Utils.getComunityName(context)), false, Constants.LOGOUT_REQUEST);
			} else {// Open Login
				BaseActivity.goToLogin(context, null, 0);
			}
			break;
		case REGISTER:
			((BaseActivity)context).gotoEditUserClick(null);
			break;
		case CATEGORIES:
			((BaseActivity)context).gotoDirectoryClick(null);
			break;
		case RESTAURANT_CATEGORIES:
			((BaseActivity)context).gotoRestaurants(null);
			break;
		case LOTTERY:
			((BaseActivity)context).gotoLotteryClick(null);
			break;
		case NEARBY:
			// Opens nearby directly when EnableLocation is set. Otherwise it asks for location
			// with request code 1, but only if location is unavailable.
			if (EnvironmentObjects.EnableLocation) {
				((BaseActivity)context).gotoNearby(null);
			} else {
				if(!((BaseActivity)context).isLocationAvailable())
					((BaseActivity)context).askingForLocation(context, 1);
				else
					((BaseActivity)context).gotoNearby(null);
			}
			break;
		case ASISTANCE:
			if (EnvironmentObjects.EnableLocation) {
				((BaseActivity)context).gotoOnTheRoad(item);
			} else {

				// The item travels in the Intent under "ONTHEROUD" with request code 2, so the
				// on-the-road screen can open with it once location is granted.
				if (!((BaseActivity)context).isLocationAvailable()) {
					Intent bundle = new Intent();
					Bundle params = new Bundle();
					params.putParcelable("ONTHEROUD", item);
					bundle.putExtras(params);
					((BaseActivity)context).askingForLocation(context, 2,bundle);	
				} else {
					((BaseActivity)context).gotoOnTheRoad(item);
				}
			}
			break;
		case RSS:
			// gotoNewsDetailClick reads its data from a View's tags, so a throwaway View carries
			// the feed URL and logo.
			View view = new View(context); 
			view.setTag(R.id.RSS_URL, item.getUrl());
			view.setTag(R.id.RSS_LOGO, item.getParams_values());
			((BaseActivity)context).gotoNewsDetailClick(view);
			break;
		case MOVIE_LIST:
			((BaseActivity)context).gotoMoviesClick(null);
			break;
		case GENERAL:
			((BaseActivity)context).gotoOnTheRoad(item);
			break;
		case SEARCH:
			if (BaseActivity.isNetworkDataAvailable(context)) {
				// The section is reset to NORMAL on every online search, even when the description
				// is empty and no search starts.
				EnvironmentObjects.mainSearchSection = MainSearchSectionTypes.NORMAL;
				if (item != null
						&& item.getDescription().length() > 0) {
					// The check ignores case using the current locale. Example: "Best Restaurants"
					// becomes "best restaurants", which contains "restaurant", so the RESTAURANTS
					// section is chosen.
					if (item.getDescription().trim()
							.toLowerCase(EnvironmentObjects.currentLocale)
							.contains("restaurant")) {
						EnvironmentObjects.mainSearchSection = MainSearchSectionTypes.RESTAURANTS;
					}
					// Valid Input
					SearchFilter searchFilter = new SearchFilter();
					searchFilter
							.setDeviceId( EnvironmentObjects.device.getDeviceId());
					searchFilter.setSearchText(item.getDescription());

					searchFilter.setCityCode(((BaseActivity)context).getCity().getCode());
					searchFilter
							.setUserID(EnvironmentObjects.currentUser.getUserid());
					searchFilter.setSortingCode(SortingParameters.EMPTY
							.toString());
					searchFilter.setLatitude( EnvironmentObjects.getLatitude());
					searchFilter.setLongitude(EnvironmentObjects.getLongitude());
					searchFilter.setSearchType(SearchType.NORMAL.toString());

					Intent intent = new Intent(context,
							ResultsActivity.class);
					intent.putExtra("SearchFilter",
							searchFilter);
					((BaseActivity)context).startActivity(intent);
				}
			} else {
				BaseActivity.showNoDataErrorMessageToast(context);
			}
			break;
		case CALL:
			BaseActivity.makeCall(item.getParams_values(),context);
			break;
		case USER_PROFILE:
			if (BaseActivity.isUserLogged()) {
				((BaseActivity)context).gotoUserProfileClick(null);
			} else {
				BaseActivity.goToLogin(context, null, 0);
			}
			break;
		case CLIENT_PROFILE:
			// Only neg_id is set, taken from params_values; the profile screen receives this
			// otherwise empty Client.
			Client client = new Client();
			client.setNeg_id(item.getParams_values());
			Intent intent = new Intent(context, ClientProfileActivity.class);
			intent.putExtra("Client", client);
			context.startActivity(intent);
			break;
		case COMUNITY:
			if (BaseActivity.isUserLogged()) {
				((BaseActivity)context).gotoUserProfileClick(null);
			} else {
				BaseActivity.goToLogin(context, null, 0);
			}
			break;
		case LOGOUT:
			// Open log out
			((BaseActivity)context).showDialogMessage(
				context,
				null,
				String.format(
				        context.getString(R.string.csid_label_user_menu_text_logout),
				        Utils.getComunityName(context)), false, Constants.LOGOUT_REQUEST);
			break;
		case USER_FAVORITES:
			((BaseActivity)context).gotoMyFavoritesClick(null);
			break;
		case WEB_VIEW:
			((BaseActivity)context).gotoWebSiteClick(item.getUrl());
			break;
		case WEB:
			((BaseActivity)context).gotoURL(item.getUrl());
			break;
		case NOTIFICATIONS:
			((BaseActivity)context).gotoNotificationsClick(null);
			break;
		case USER_FEED:
			((BaseActivity)context).gotoFeed(null);
			break;
		case USER_FRIENDS:
			((BaseActivity)context).gotoFriendsClick(null);
			break;
		case HOME:
			((BaseActivity)context).gotoHomeClick(null);
			break;
		case APPLICATION:{
			try {
				//Open app
				Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(item.getParams());
				if (launchIntent != null) {
				    context.startActivity(launchIntent);//null pointer check in case package name was not found
				}else{
					if(launchIntent == null && item.getParams() != null && !item.getParams().isEmpty()){
						
						//Try to open google play
						Intent viewIntent = new Intent("android.intent.action.VIEW", 
								Uri.parse(String.format((item.getParams().contains("market://")) 
										? item.getParams()
										: "market://details?id=%s", 
								item.getParams() ))); 
						
						context.startActivity(viewIntent);
					}else{
						
						BaseActivity.showErrorMessageToast(context.getString(com.LorleMex.R.string.dialog_open_aplication_error), context);	
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				BaseActivity.showErrorMessageToast(context.getString(com.LorleMex.R.string.dialog_open_aplication_error), context);
			}
		}break;
		case LANGUAGE:
			((BaseActivity)context).changeLanguage(context);
			Intent in = context.getIntent();
			context.finish();
			context.startActivity(in);
			break;
		case RESULTS:
			// A generic search: params and params_values go into the filter unchanged, together
			// with device, city, user and location.
			Intent res = new Intent(context, ResultsActivity.class);
			SearchFilter searchFilter = new SearchFilter();
			searchFilter.setGeneric(true);
			searchFilter.setGenericParams(item.getParams());
			searchFilter.setGenericValues(item.getParams_values());
			searchFilter
					.setDeviceId(EnvironmentObjects.device.getDeviceId());
			searchFilter.setCityCode(((BaseActivity)context).getCity().getCode());
			searchFilter
					.setUserID(EnvironmentObjects.currentUser.getUserid());
			searchFilter.setLatitude(EnvironmentObjects.getLatitude());
			searchFilter.setLongitude(EnvironmentObjects.getLongitude());
			
			// Determine nearby search
			if ((item.getParams_values() != null && item.getParams_values().toLowerCase()
					.contains(
							SortingParameters.NEARBY
									.toString().toLowerCase()))
					|| (item.getParams_values() != null && item.getParams_values().toLowerCase()
							.contains(context.getString(com.LorleMex.R.string.label_cercania)))) {
				//Set nearby to find by proximity
				searchFilter.setSortingCode(SortingParameters.NEARBY
						.toString());
				res.putExtra("ShowListingsSearch", false);
				
			} 
	
			res.putExtra("SearchFilter", searchFilter);
			context.startActivity(res);

			break;
		// Actions not listed do nothing beyond the statistic already saved.
		default:
			break;
		}
		
	}
	
	/*
	 * Statistics
	 */
	private void saveButtonStatistic(Activity context, GridItem item){
		((BaseActivity)context).saveStatistic("", "", item.getName(), "", "");
	}
}
