/*
 * Shows a list of categories for the category type passed in the launch intent. The categories
 * come either straight from a parcelled parent category's sub-categories or from an
 * AsyncSearchTask. The task calls doAsyncProcess to pick a web service by category type,
 * processAsyncResult to turn the JSON into Category objects or a ResultTypes status, and
 * onAsyncFinish to show a message or fill the list. setListView is where both paths end, and
 * subclasses must supply setListViewHeader.
 */
package solteren.android;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.LorleMex.adapters.CategoriesAdapter;
import com.LorleMex.enums.CategoryTypes;
import com.LorleMex.enums.ResultTypes;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.environment.ResourcesReference;
import com.LorleMex.objects.Category;
import com.LorleMex.objects.Client;
import com.LorleMex.tasks.AsyncSearchTask;
import com.LorleMex.tasks.interfaces.IAsyncSearchTask;
import com.meldeto.MallEventsAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MainItemListActivity extends BaseActivity implements IAsyncSearchTask {
	private CategoriesAdapter adapter;
	private MallEventsAdapter mallAdapter;
	private String logClassTag="MainItemListActivityClassException";
	public static final String categoryTypesParam="CategoryType";
	public static final String categoryFilterParam="CategoryFilter";
	public static final String subCategoryParam="SubCategoryType";
	public static final String bannerCategoryType="Banner";
	public static final String showListingsSearchParam="ShowListingsSearch";
	/**
	 * Read from the launch extras in onCreate. It decides whether a Client is needed and which web
	 * service doAsyncProcess calls, so it must be set before the task runs.
	 */
	public CategoryTypes categoryTypes;
	protected TextView headerTextView;
	public ListView listView;
	protected static final String RSSCategoryType="RSS";
	protected static final String CallCategoryType="Call";
	protected static final String FilterCategoryType="Filtro";
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_item_list);
		this.listView = (ListView) findViewById(R.id.item_list_listView);
		headerTextView=(TextView) findViewById(R.id.subheader_textView);

		// The subheader's parent is cast to LinearLayout, so the layout must keep it inside one;
		// the check only guards against a missing view or parent.
		if (headerTextView!=null&&headerTextView.getParent()!=null){
			LinearLayout parent=(LinearLayout)headerTextView.getParent();
			parent.setGravity(Gravity.CENTER_HORIZONTAL);
			headerTextView.setPadding(0, 10, 0, 5);
		}
		Intent i=getIntent();
		if (i.getExtras()!=null){
			this.categoryTypes=(CategoryTypes) i.getExtras().get(categoryTypesParam);
			// A parcelled parent Category skips the network and lists its sub-categories; on this
			// path nothing is stored in EnvironmentObjects.currentCategories.
			if (i.hasExtra(subCategoryParam)){
				Category category=i.getExtras().getParcelable(subCategoryParam);
				if (category!=null){
					headerTextView.setText(category.getCategoryName());
					setListView(category.getSubCategories());
				}
			}
			else {
				// Every other launch fetches through the task, which calls back into this activity
				// through delegate.
				AsyncSearchTask asyncSearch = new AsyncSearchTask(MainItemListActivity.this, R.layout.loading_dialog_layout, ResourcesReference.CustomLoadingDialogSubViews);
				asyncSearch.delegate = this;
				switch (categoryTypes) {
				case MallEvents:
					Client client=i.getParcelableExtra(this.getResources().getString(R.string.clientParam));
					// Events need the client's subscriber id as params[0]; without a Client no
					// request is made and the list stays empty.
					if (client!=null){asyncSearch.execute(client.getSubscriber_id());}
					break;
				default:
					// execute() with no arguments still passes a non-null, empty params array, so
					// the null check in doAsyncProcess lets the request through.
					asyncSearch.execute();
				}
			}}

		setRibbonMenu();
		this.setupActionBar();
		setSearchBarOnClick();
	}

	/**
	 * Builds a 30dp-wide vertical letter strip pinned to the parent's right edge and the list's
	 * top. Each letter has weight 1 against the weight sum, so the letters share the height
	 * evenly. Screens at least 1024 pixels tall get all 26 letters a..z against a sum of 26. On
	 * shorter screens iter 2 keeps a, c, e ... y, which is 13 letters against a sum of 13.
	 */
	private ViewGroup createAlphabetTrack(){
		final float scale = getResources().getDisplayMetrics().density;
		LinearLayout topLayout=new LinearLayout(this);
		RelativeLayout.LayoutParams topParams=new RelativeLayout.LayoutParams((int)(30*scale),LayoutParams.MATCH_PARENT);
		topParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		topParams.addRule(RelativeLayout.ALIGN_TOP,R.id.item_list_listView);
		topLayout.setLayoutParams(topParams);
		topLayout.setOrientation(LinearLayout.VERTICAL);
		int weightSum=26;
		int iter=1;
		int height=getResources().getDisplayMetrics().heightPixels;
		if (height>=1024){
			topLayout.setWeightSum(weightSum);
		}
		else{
			iter=2;
			topLayout.setWeightSum(weightSum/iter);}

		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		lp.weight=1;
		for (int i=(int)'a';i<=(int)'z';i+=iter){
			TextView txtView=new TextView(this);
			txtView.setLayoutParams(lp);
			txtView.setGravity(Gravity.CENTER_HORIZONTAL);
			txtView.setText(Character.toString((char)(i)));
			topLayout.addView(txtView);
		}
		return topLayout;
	}
	/**
	 * Set up the action bar.
	 */
	private void setupActionBar() {
		// Show the Up button in the action bar.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Any search filter left from an earlier screen is cleared each time this one resumes.
		EnvironmentObjects.lastSearchFilter=null;
	}
	@Override
	public void onStop(){
		super.onStop();
	}

	/**
	 * Returns the raw JSON for the current category type, or null when the call throws; the
	 * exception is only printed. Types without their own case fall back to the popular categories.
	 */
	@Override
	public String doAsyncProcess(Object... params) {
		String json=null;
		try
		{
			if (params!=null){
				switch (categoryTypes){
				case Popular:
					json=webServicesHandler.GetPopularCategories(this);
					break;
				case OnTheRoad:
					json=webServicesHandler.GetOnTheRoadCategories(this);
					break;
				case Restaurant:
					json=webServicesHandler.GetRestaurantCategories(this);
					break;
				case AllCategories:
					json=webServicesHandler.GetAllCategories(this);
					break;
				case MallEvents:
					// params[0] is the subscriber id that onCreate passed to execute.
					json=webServicesHandler.GetEvents(params[0].toString(), this);	
					break;
					default:
						json=webServicesHandler.GetPopularCategories(this);
						break;
				}}

		}
		catch (Exception ex){ex.printStackTrace();}
		return json;
	}


	@Override
	public Object processAsyncResult(String result) {
		// A non-OK status is returned as the ResultTypes value itself, which onAsyncFinish tells
		// apart from a list with instanceof.
		ResultTypes status=VerifyAsyncResults(result);
		if (status!=ResultTypes.OK_RESPONSE){return status;}
		ArrayList<Object> transformedResult=new ArrayList<Object>();
		if (result!=null)
		{	
			try {
				// The response wraps its items in a "d" array; each element is read as a string
				// and parsed again into its own JSONObject.
				JSONArray resultsArray = (new JSONObject(result)).getJSONArray("d");

				for (int i = 0, count = resultsArray.length(); i< count; i++)
				{
					JSONObject jsonobject = new JSONObject(resultsArray.getString(i));
					// A JSONException stops the loop and returns the categories parsed before it,
					// so a partial list can come back.
					Category cat=Category.constructCategory(jsonobject, false, bannerCategoryType, this.getApplicationContext());
					transformedResult.add(cat);
				}

			} catch (JSONException e) {
				Log.e(logClassTag, (e.getMessage()!=null)?e.getMessage():"NULL pointer Exception!");
				e.printStackTrace();
			}
		}
		return transformedResult;
	}

	@Override
	public void onAsyncFinish(Object result) {
		// A null result shows the invalid-search message; EMPTY_RESPONSE shows the no-result
		// message, and any other status shows the invalid-search one.
		if (result==null){showInvalidSearchMessage(this);return;}
		if (result instanceof ResultTypes){
			if (result==ResultTypes.EMPTY_RESPONSE)	showNoResultMessage(this);
			else showInvalidSearchMessage(this);
			return;}
		ArrayList transformedCat=(ArrayList)result;
		// The popular list gets one extra all-categories entry at its end, with an empty image and
		// the all-categories flag set.
		if (categoryTypes==CategoryTypes.Popular){
			Category allCategories=new Category();
			allCategories.setCategoryName((String)this.getText(R.string.textview_allcategories));
			allCategories.setCategoryImg("");
			allCategories.setAllCategories(true);
			((ArrayList<Object>)transformedCat).add(allCategories);
		}
		setListView((ArrayList<Category> )transformedCat);
		// The stored list is the same object just handed to setListView, extra entry included.
		EnvironmentObjects.currentCategories=(ArrayList<Category>)transformedCat;
	}



	protected abstract void setListViewHeader(ArrayList<Category> categories); 

	/**
	 * Moves categories whose type is "Filtro" (in any case) into filters and gives only the rest
	 * to the adapter. If the loop throws, for example on a null entry, the whole list is shown
	 * instead.
	 */
	private void setListView(ArrayList<Category> transformedCat) {
		ArrayList<Category> normalCategories=new ArrayList<Category>();
		ArrayList<Category> filters=new ArrayList<Category>();
		try{
			for (Category c:transformedCat){
				if (c.getCategoryType()!=null&&c.getCategoryType().equalsIgnoreCase(FilterCategoryType)){
					filters.add(c);
				}else{normalCategories.add(c);}
			}
		}catch (Exception ex){ex.printStackTrace();normalCategories=transformedCat;}
		adapter = new CategoriesAdapter(this, R.layout.itemlist_categories_layout,normalCategories, webServicesHandler,  R.layout.itemlist_listings_layout_image,R.layout.itemlist_categories_layout,ResourcesReference.CategoriesAdapterSubViews);
		listView.setAdapter(adapter);
		// Row clicks are delivered to this activity's onItemClick.
		listView.setOnItemClickListener(this);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}



}
