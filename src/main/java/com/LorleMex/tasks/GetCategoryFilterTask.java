/*
 * Loads restaurant categories off the UI thread and shows them in a list dialog whose kind depends
 * on Utils.isBusinessUnitPR. onPreExecute opens a loading dialog, doInBackground parses the
 * web-service JSON into Category objects, and onPostExecute builds either a multi-select list or a
 * single-tap list, closing the loading dialog in every branch. On the multi-select path, OK joins
 * the names in the shared EnvironmentObjects.selectedCategories list into searchFilter's food
 * type. On the single-tap path, a tap copies the category's name and codes into searchFilter.
 * Either way the task then starts resultsActivity with searchFilter in the "SearchFilter" extra.
 */
package com.LorleMex.tasks;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.LorleMex.R;
import com.LorleMex.adapters.CategoriesAdapter;
import com.LorleMex.adapters.MultiSelectAdapter;
import com.LorleMex.customs.CustomAlertDialog;
import com.LorleMex.customs.CustomLoadingDialog;
import com.LorleMex.customs.interfaces.ICustomAlertDialog;
import com.LorleMex.enums.FilterTypes;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.objects.Category;
import com.LorleMex.objects.SearchFilter;
import com.LorleMex.services.WebServicesHandler;
import com.LorleMex.utilities.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCategoryFilterTask extends AsyncTask<Object, Void, ArrayList<Category>> implements AdapterView.OnItemClickListener, ICustomAlertDialog{

	/**
	 * Created in onPreExecute and closed in onPostExecute, so onPostExecute relies on onPreExecute
	 * having run first.
	 */
	private CustomLoadingDialog dialog;
	private final String logClassTag = "getCategoryFilterTaskClassException";
	private Activity activity;
	private Class<?> resultsActivity;
	private SearchFilter searchFilter; 
	/**
	 * The list dialog built in onPostExecute; onItemClick dismisses it, which works because the
	 * row listener is attached in the same block that assigns it.
	 */
	private CustomAlertDialog customDialog;
	/**
	 * Passed unchanged to Category.constructCategory for every parsed entry.
	 */
	private String bannerCategoryType;
	private WebServicesHandler webServicesHandler;
	/**
	 * Layout resource ids and sub-view id arrays are only stored and forwarded to the dialog and
	 * adapter constructors.
	 */
	int layoutCustomLoadingDialog;
	int[] layoutCustomLoadingDialogSubViews;
	int layoutMultiSelectAdapter;
	int[] layoutMultiSelectAdapterSubViews;
	int layoutCustomAlertDialog;
	int[] layoutCustomAlertDialogSubViews;
	int layoutCategoriesAdapter;
	int layout2CategoriesAdapter;
	int[] layoutCategoriesAdapterSubViews;
	int layout;

	public GetCategoryFilterTask(Activity activity, WebServicesHandler webServicesHandler,
			Class<?> resultsActivity, SearchFilter searchFilter, String bannerCategoryType, 
			int layoutCustomLoadingDialog, int[] layoutCustomLoadingDialogSubViews, 
			int layoutMultiSelectAdapter, int[] layoutMultiSelectAdapterSubViews,
			int layoutCustomAlertDialog, int[] layoutCustomAlertDialogSubViews,
			int layoutCategoriesAdapter, int layout2CategoriesAdapter, 
			int[] layoutCategoriesAdapterSubViews, int layout) {
		super();
		this.activity = activity;
		this.webServicesHandler = webServicesHandler;
		this.resultsActivity = resultsActivity;
		this.searchFilter = searchFilter;
		this.bannerCategoryType = bannerCategoryType;
		this.layoutCustomLoadingDialog = layoutCustomLoadingDialog;
		this.layoutCustomLoadingDialogSubViews = layoutCustomLoadingDialogSubViews;
		this.layoutMultiSelectAdapter = layoutMultiSelectAdapter;
		this.layoutMultiSelectAdapterSubViews = layoutMultiSelectAdapterSubViews;
		this.layoutCustomAlertDialog = layoutCustomAlertDialog;
		this.layoutCustomAlertDialogSubViews = layoutCustomAlertDialogSubViews;
		this.layoutCategoriesAdapter = layoutCategoriesAdapter;
		this.layout2CategoriesAdapter = layout2CategoriesAdapter;
		this.layoutCategoriesAdapterSubViews = layoutCategoriesAdapterSubViews;
		this.layout = layout;
	}

	@Override
	protected void onPreExecute() {
		// Shown on the UI thread before the background fetch starts, so it covers the whole wait.
		dialog = new CustomLoadingDialog(activity, layoutCustomLoadingDialog, layoutCustomLoadingDialogSubViews);
		dialog.ShowDialog(false);

		super.onPreExecute();
	}

	@Override
	protected ArrayList<Category> doInBackground(Object... params) {
		// Starts empty, so a failed call returns an empty list instead of null, and onPostExecute
		// then only closes the loader.
		ArrayList<Category> categories = new ArrayList<Category>();

		try{		

			// The response must be a JSON object holding an array under the key named by
			// R.string.response_BASE; malformed text or a missing key throws into the catch below.
			JSONObject allJsonObj = new JSONObject(webServicesHandler.GetRestaurantCategories(activity));
			JSONArray jsonBaseArray = allJsonObj.getJSONArray(activity.
					getResources().getString(R.string.response_BASE));

			// Each element is read as a string and reparsed as an object; if one fails, the loop
			// stops but the categories already added are still returned, so a partial list can be
			// shown.
			for(int i=0; i<jsonBaseArray.length(); i++ ){
				categories.add(Category.constructCategory(
						new JSONObject(jsonBaseArray.getString(i)), false, bannerCategoryType, activity));
			}

		} catch(Exception e){
			e.printStackTrace();
		}

		return categories;
	}

	@Override
	protected void onPostExecute(ArrayList<Category> categories) {
		// An empty list skips the dialog entirely and only closes the loader.
		if(categories!=null && categories.size()>0){
			try{
				if(!Utils.isBusinessUnitPR(activity)){	

					ListView listAlertDialog = new ListView(activity);
					// The view id comes from the string form of FOOD_TYPE, which must parse as an
					// int; otherwise the NumberFormatException is caught below and no dialog
					// appears.
					listAlertDialog.setId(Integer.parseInt(FilterTypes.FOOD_TYPE.toString()));
					MultiSelectAdapter myAdapter = new MultiSelectAdapter(activity, android.R.layout.simple_list_item_multiple_choice,
							categories, layoutMultiSelectAdapter, layoutMultiSelectAdapterSubViews);
					listAlertDialog.setCacheColorHint(0); //this prevents flickering when scrolling list items
					listAlertDialog.setAdapter(myAdapter);
					listAlertDialog.setBackgroundColor(Color.WHITE);
					listAlertDialog.setItemsCanFocus(false);
					// Several rows can be checked at once; the choice is confirmed through the
					// dialog's OK button in onOkAlertClick rather than by tapping rows.
					listAlertDialog.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
					// Width wraps the content, while height is fixed at 500 pixels so a long list
					// scrolls inside the dialog.
					listAlertDialog.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT, 500));

					customDialog = new CustomAlertDialog(activity, null, null, false, true, true, 
							listAlertDialog, layoutCustomAlertDialog, layoutCustomAlertDialogSubViews);
					customDialog.delegate = GetCategoryFilterTask.this;
					// dialogID is set only on the multi-select path.
					customDialog.dialogID = FilterTypes.FOOD_TYPE.toString();
					customDialog.show();
				} else {

					ListView listAlertDialog = new ListView(activity);					
					CategoriesAdapter myCategoriesAdapter = new CategoriesAdapter(activity, 
							layout, categories, webServicesHandler, layoutCategoriesAdapter, 
							layout2CategoriesAdapter, layoutCategoriesAdapterSubViews);
					listAlertDialog.setCacheColorHint(0); //this prevents flickering when scrolling list items
					listAlertDialog.setAdapter(myCategoriesAdapter);
					listAlertDialog.setBackgroundColor(Color.WHITE);
					listAlertDialog.setItemsCanFocus(false);

					customDialog = new CustomAlertDialog(activity, null, null, false, false, true, 
							listAlertDialog, layoutCustomAlertDialog, layoutCustomAlertDialogSubViews);
					customDialog.delegate = GetCategoryFilterTask.this;
					// On this path a row tap, not the OK button, picks the category and is handled
					// by onItemClick.
					listAlertDialog.setOnItemClickListener(GetCategoryFilterTask.this);
					customDialog.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs after success or a caught exception, so the loader never stays open once a
				// non-empty list arrives.
				if(dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		} else {
			if(dialog.isShowing()) {
				dialog.dismiss();
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {		
		//Intent to Start New Results Activity
		Intent intent = new Intent(activity, resultsActivity);	

		// A null item leaves searchFilter unchanged, but the results screen is still started.
		Category CategorySelected = (Category) parent.getItemAtPosition(position);

		if(CategorySelected!=null){
			searchFilter.setSearchText(CategorySelected.getCategoryName());
			searchFilter.setCategoryCode(CategorySelected.getCategoryCode());
			searchFilter.setSubCategoryCode(CategorySelected.getSubCategoryCode());
		} 

		intent.putExtra("SearchFilter", searchFilter);		

		// The list dialog is closed before the new activity starts, so it is not left showing over
		// the screen being left.
		if(customDialog.isShowing()) {
			customDialog.dismiss();			
		}	

		activity.startActivity(intent);

	}

	@Override
	public void onOkAlertClick(CustomAlertDialog currentCustomDialog,
			Activity mActivity) {
		// Checked again with the activity the dialog passes in; only the multi-select path has a
		// selection to read here.
		if(!Utils.isBusinessUnitPR(mActivity)){
			Intent intent = new Intent(activity, resultsActivity);
			String CategorySelectedText = "";

			// Joins the names with a trailing pipe, then trims the last one: selected "A" and "B"
			// give "A|B|", then "A|B".
			for(int i=0; i<EnvironmentObjects.selectedCategories.size(); i++){
				CategorySelectedText = CategorySelectedText + EnvironmentObjects.selectedCategories.get(i).getCategoryName()
						+"|";
			}
			if(CategorySelectedText.length()>0) CategorySelectedText = CategorySelectedText.substring(0, 
					CategorySelectedText.length()-1);
			else {
				// With nothing selected, the food type already on searchFilter is kept, and the
				// results screen still opens.
				CategorySelectedText = searchFilter.getFoodType();
			}

			searchFilter.setFoodType(CategorySelectedText);		
			intent.putExtra("SearchFilter", searchFilter);			

			if(currentCustomDialog.isShowing())	{
				currentCustomDialog.dismiss();			
			}

			activity.startActivity(intent);	
		} else {
			// On the single-tap path OK only closes the dialog, because choosing is done in
			// onItemClick.
			if(currentCustomDialog.isShowing())	{
				currentCustomDialog.dismiss();			
			}
		}
	}

	@Override
	public void onCancelAlertClick(CustomAlertDialog currentCustomDialog,
			Activity activity) {
		// Cancel only closes the dialog; searchFilter is untouched and no navigation happens.
		if(currentCustomDialog.isShowing()) {
			currentCustomDialog.dismiss();			
		}		
	}
}
