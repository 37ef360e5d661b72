/*
 * Shows the search results for a SearchFilter taken from the launching intent, switching between a
 * list fragment and a map fragment, and lets the user sort or filter them from an expandable list
 * panel. Each search goes through AsyncSearchTask with this activity as its delegate:
 * doAsyncProcess returns the raw web service text, processAsyncResult turns that text into a
 * SearchResult or a ResultTypes code, and onAsyncFinish shows the result. Searches not started by
 * going back push a new SearchFilter built from the current filter onto the shared stack
 * EnvironmentObjects.searchFilterPersistor. Back navigation pops that stack and replays the entry
 * below, and finishes the activity when nothing is left. The filter, result, session state and tab
 * state go into the instance bundle and are read back on recreation.
 */
package solteren.android.features.results;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.ListFragment;

import com.LorleMex.adapters.CustomCheckBoxExpandableListAdapter;
import com.LorleMex.adapters.SaludListingsAdapter;
import com.LorleMex.customs.CustomAlertDialog;
import com.LorleMex.customs.interfaces.ICustomAlertDialog;
import com.LorleMex.enums.BannerSections;
import com.LorleMex.enums.FilterTypes;
import com.LorleMex.enums.ResultTypes;
import com.LorleMex.enums.SortingParameters;
import com.LorleMex.environment.Constants;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.environment.ResourcesReference;
import com.LorleMex.objects.Client;
import com.LorleMex.objects.FilterObject;
import com.LorleMex.objects.SearchFilter;
import com.LorleMex.objects.SearchResult;
import com.LorleMex.objects.SessionState;
import com.LorleMex.tasks.AsyncSearchTask;
import com.LorleMex.tasks.interfaces.IAsyncSearchTask;
import com.LorleMex.tasks.interfaces.IAsyncUpdateTask;
import com.LorleMex.utilities.ProcessResults;

import java.util.ArrayList;
import java.util.Stack;

import solteren.android.BaseActivity;
import solteren.android.R;

public class ResultsActivity extends BaseActivity implements IAsyncSearchTask,
		View.OnClickListener, IAsyncUpdateTask, ICustomAlertDialog,
		Animation.AnimationListener {

	/**
	 * Holds LIST_STATE, GRID_STATE or 0. Callers set it to 0 so the next gotoListView or
	 * gotoMapView call replaces the fragment even when that mode is already showing.
	 */
	private int mTabState;
	private String _filter;
	Animation animSideDown;
	/**
	 * Passed as childPosition when a group without children is clicked, so filterItemClickAction
	 * acts on the group itself.
	 */
	private static final int NOT_CHILD = -1;

	// This is the state we're in now either grid or listing mode
	private static final int LIST_STATE = 1;
	/**
	 * gotoMapView sets this value, so it marks the map fragment as showing.
	 */
	private static final int GRID_STATE = 2;
	/**
	 * The filter the screen is built on. It comes from the intent, is restored from the bundle,
	 * and is replaced by back navigation and by sorting. Paging and processing read it, not the
	 * filter handed to the task.
	 */
	private SearchFilter searchFilter;
	/**
	 * Set only by onAsyncFinish on success. filter() does nothing while it is null.
	 */
	private SearchResult searchResult;
	/**
	 * Passed into ProcessSearchResult and replaced by the session it returns.
	 * getSortedSearchFilter resets it, except when nearby sorting has no location.
	 */
	private SessionState sessionState = new SessionState();
	/**
	 * True selects the list after a search finishes and false selects the map. The intent can
	 * change it only on a fresh start.
	 */
	private boolean showListings;
	/**
	 * Set by onActivityResult for request code 2. onPostResume then relaunches the activity.
	 */
	private boolean waitingForSearch = false;

	public SearchFilter getSearchFilter() {
		return searchFilter;
	}

	public SearchResult getSearchResult() {
		return searchResult;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		EnvironmentObjects.currentSection = BannerSections.RESULTS.toString()
				.toLowerCase();
		this.setContentView(R.layout.activity_results);
		showListings = true;
		// Read first from the intent. When a bundle exists, the saved filter overwrites it below.
		searchFilter = (SearchFilter) getIntent().getParcelableExtra(
				"SearchFilter");
		// On recreation no new search runs: the saved result, session and tab state are reused.
		if (bundle != null) {
			sessionState = (SessionState) bundle
					.getParcelable("sessionStateObjectsKey");
			mTabState = bundle.getInt("resultsTabStateKey");
			searchFilter = (SearchFilter) bundle
					.getParcelable("resultsSearchFilterKey");
			searchResult = (SearchResult) bundle
					.getParcelable("resultsSearchResultKey");
		} else {
			// A fresh start discards any back history left by an earlier results screen.
			EnvironmentObjects.searchFilterPersistor = new Stack<SearchFilter>();
			if (getIntent().hasExtra("ShowListingsSearch")) {
				showListings = getIntent().getBooleanExtra(
						"ShowListingsSearch", false);
			}

			searchFilter.setLatitude(EnvironmentObjects.getLatitude());
			searchFilter.setLongitude(EnvironmentObjects.getLongitude());
			// isFromBack is false, so this first search becomes the bottom entry of the back
			// stack.
			doSearch(searchFilter, false);
		}
		animSideDown = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.slide_down);

		setupActionBar();
		setRibbonMenu();
		setOnClickListener();
		this.setSearchBarOnClick();
	}

	/**
	 * Starts a search for the given filter and records it for back navigation and statistics. The
	 * filter's search text and sorting code must be non-null, since equals is called on both. A
	 * null filter leads to the back action instead.
	 */
	private void doSearch(SearchFilter searchFilter, boolean isFromBack) {
		if (searchFilter != null) {
			String sortingCode = searchFilter.getSortingCode();

			// An empty search text falls back to the activity's own filter text. For example, a
			// filter with "" while this.searchFilter holds "pizza" shows "pizza" in the box.
			this.setSearchTerm(searchFilter.getSearchText().equalsIgnoreCase(
					"") ? this.searchFilter.getSearchText() : searchFilter
					.getSearchText());

			AsyncSearchTask task = new AsyncSearchTask(this,
					R.layout.loading_dialog_layout,
					ResourcesReference.CustomLoadingDialogSubViews);
			task.delegate = this;

			task.execute(searchFilter);
			if (!isFromBack) {
				// The pushed entry is built from the activity's field, not from the argument, so
				// the stack holds this.searchFilter as it was at this call.
				EnvironmentObjects.searchFilterPersistor.push(
						new SearchFilter(this.searchFilter));
			}
			// Only the four known sorting codes produce a label. Any other code records no
			// statistic.
			String sortingByLabel = null;
			if (sortingCode.equals(SortingParameters.NORMAL.toString())) {
				sortingByLabel = "Filter by relevance";
			} else if (sortingCode.equals(SortingParameters.NEARBY.toString())) {
				sortingByLabel = "Filter by nearby";
			} else if (sortingCode.equals(SortingParameters.CUPONS.toString())) {
				sortingByLabel = "Filter by offer";
			} else if (sortingCode.equals(SortingParameters.RATING.toString())) {
				sortingByLabel = "Filter by rate";
			}

			if (sortingByLabel != null) {
				saveStatistic(searchFilter.getAdvertId(),
						searchFilter.getSubscriberId(), sortingByLabel,
						searchFilter.getSearchText(),
						searchFilter.getCityCode());
			}
		} else {
			// No filter to search with: go back instead
			this.handleBackAction();
		}
	}

	public void setSearchTerm(String term) {
		((TextView) this.findViewById(R.id.blank_searchbox)).setText(term);
	}

	/**
	 * The order and filter buttons are shown in any case, and errors from missing views are
	 * swallowed. The fragment is swapped only when list mode is not already active.
	 */
	public void gotoListView() {
		try {
			this.findViewById(
					R.id.results_tabbuttons_layout_listing_order_imageButton)
					.setVisibility(View.VISIBLE);
			this.findViewById(
					R.id.results_tabbuttons_layout_listing_filter_imageButton)
					.setVisibility(View.VISIBLE);
		} catch (Exception e) {
		}
		if (mTabState != LIST_STATE) {
			mTabState = LIST_STATE;
			FragmentManager fmanager = this.getSupportFragmentManager();
			if (fmanager != null) {

				ResultsFragmentActivity fr = new ResultsFragmentActivity();
				FragmentTransaction ft = fmanager.beginTransaction();
				ft.replace(R.id.results_container, fr);
				// A new fragment is created on each switch. commitAllowingStateLoss lets the
				// commit go through even after the state has been saved, for example when a search
				// finishes while the activity is in the background.
				ft.commitAllowingStateLoss();
			}
		}
	}

	/**
	 * Hides the order and filter buttons, which keep their space because they are INVISIBLE. It
	 * swaps in the map fragment and records a "Map" statistic only on an actual mode change.
	 */
	public void gotoMapView() {
		try {
			this.findViewById(
					R.id.results_tabbuttons_layout_listing_order_imageButton)
					.setVisibility(View.INVISIBLE);
			this.findViewById(
					R.id.results_tabbuttons_layout_listing_filter_imageButton)
					.setVisibility(View.INVISIBLE);
		} catch (Exception e) {
		}
		if (mTabState != GRID_STATE) {
			mTabState = GRID_STATE;
			LinearLayout container = (LinearLayout) findViewById(R.id.results_container);
			// The container must have RelativeLayout params for this cast. Zeroing the margins
			// lets the map fill the area.
			RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) container
					.getLayoutParams();
			// Leave the entire bottom part for the fragment
			if (layout != null) {
				layout.setMargins(0, 0, 0, 0);
			}
			container.setLayoutParams(layout);

			ExtendedSupportMapFragmentActivity fr = new ExtendedSupportMapFragmentActivity();
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(R.id.results_container, fr);
			ft.commitAllowingStateLoss();
			saveStatistic(searchFilter.getAdvertId(),
					searchFilter.getSubscriberId(), "Map",
					searchFilter.getSearchText(), searchFilter.getCityCode());
		}
	}

	private void setupActionBar() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The up button behaves like the back key and steps back through the filter stack.
		case android.R.id.home:
			this.handleBackAction();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * On returning to this activity, the top of the back stack becomes the current filter. If the
	 * stack is missing or empty, the activity finishes.
	 */
	public void onRestart() {
		if (EnvironmentObjects.searchFilterPersistor != null
				&& !EnvironmentObjects.searchFilterPersistor.empty()) {
			searchFilter = new SearchFilter(EnvironmentObjects.searchFilterPersistor.peek());
		} else {
			EnvironmentObjects.searchFilterPersistor = null;
			this.finish();
		}
		super.onRestart();
	}

	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onRestoreInstanceState(Bundle bundle) {
		super.onRestoreInstanceState(bundle);
		// Reads the same keys that onSaveInstanceState writes and that onCreate reads.
		if (bundle != null) {
			sessionState = (SessionState) bundle
					.getParcelable("sessionStateObjectsKey");
			mTabState = bundle.getInt("resultsTabStateKey");
			searchFilter = (SearchFilter) bundle
					.getParcelable("resultsSearchFilterKey");
			searchResult = (SearchResult) bundle
					.getParcelable("resultsSearchResultKey");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// These four keys must match the ones read in onCreate and onRestoreInstanceState.
		outState.putParcelable("sessionStateObjectsKey", sessionState);
		outState.putInt("resultsTabStateKey", this.mTabState);
		outState.putParcelable("resultsSearchFilterKey", searchFilter);
		outState.putParcelable("resultsSearchResultKey", searchResult);

	}

	/**
	 * Appends a further page of clients to the list fragment. The fragment must be a
	 * ResultsFragmentActivity whose adapter is a SaludListingsAdapter. After appending, it
	 * advances the page number, clears the reloading flag and refreshes the adapter.
	 */
	@Override
	public void loadProcessedData(Object processedResult,
			ListFragment fragment) {

		if (processedResult instanceof SearchResult) {
			SearchResult newLData = (SearchResult) processedResult;
			ArrayList<Client> newClients = newLData.getClients();
			if (newClients != null) {
				if (newClients.size() > 0) {
					for (Client newClient : newClients) {
						((SaludListingsAdapter) fragment.getListAdapter())
								.add(newClient);

					}

					((ResultsFragmentActivity) fragment).currentPageNumber++;
					((ResultsFragmentActivity) fragment).reloading = false;

					// Header positions only move forward. The advertiser header takes the new
					// value as it is, while the listing header takes the new value plus one: an
					// adapter value of 3 and a new value of 7 give 7 and 8.
					if (newLData.getPositioningObject().adverticer_header_position > ((SaludListingsAdapter) fragment
							.getListAdapter()).listingPositioningObject.adverticer_header_position) {
						((SaludListingsAdapter) fragment.getListAdapter()).listingPositioningObject.adverticer_header_position = newLData
								.getPositioningObject().adverticer_header_position;
					}

					if (newLData.getPositioningObject().listing_header_position > ((SaludListingsAdapter) fragment
							.getListAdapter()).listingPositioningObject.listing_header_position) {
						((SaludListingsAdapter) fragment.getListAdapter()).listingPositioningObject.listing_header_position = newLData
								.getPositioningObject().listing_header_position + 1;
					}

					// A page shorter than 15 is taken as the last, so 15 clients keep "view more"
					// visible and 14 hide it. An empty or null page, or a non-SearchResult value,
					// hides it too.
					if (newClients.size() < 15) {
						findViewById(R.id.itemlist_viewmoreresults_layout)
								.setVisibility(View.GONE);
					}
				} else {
					findViewById(R.id.itemlist_viewmoreresults_layout)
							.setVisibility(View.GONE);
				}
			} else {
				findViewById(R.id.itemlist_viewmoreresults_layout)
						.setVisibility(View.GONE);
			}
			((SaludListingsAdapter) fragment.getListAdapter())
					.notifyDataSetChanged();
		} else {
			findViewById(R.id.itemlist_viewmoreresults_layout).setVisibility(
					View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.results_tabbuttons_listings_toggleButton
				|| view.getId() == R.id.results_tabbuttons_map_toggleButton) {
			this.changeToggleButtonState((ToggleButton) view);
		} else if (view.getId() == R.id.results_tabbuttons_layout_listing_filter_imageButton
				|| view.getId() == R.id.results_tabbuttons_layout_listing_order_imageButton) {
			filter(view);
		} else if (view.getId() == R.id.filter_filter) {
			// The tag on the filter button is the type of the last item clicked in the panel. Only
			// a FILTER tag starts a search, but the panel closes either way.
			SearchFilter searchFilterTemp = getSearchFilterWithFilterOptions();
			FilterTypes tag = (FilterTypes) view.getTag();
			if (searchFilterTemp != null && tag != null) {
				if (tag == FilterTypes.FILTER) {
					doSearch(searchFilterTemp, false);
				}
			}
			switchView(R.id.results_tabbuttons_layout,
					R.id.result_filter_layout_container, true);
		} else if (view.getId() == R.id.filter_close) {
			switchView(R.id.results_tabbuttons_layout,
					R.id.result_filter_layout_container, true);
		}
	}

	/**
	 * Makes the two toggles act like radio buttons. Clicking the list or map toggle switches the
	 * view, and the clicked toggle is checked again if the click unchecked it.
	 */
	public void changeToggleButtonState(ToggleButton toggleButton) {
		ToggleButton listButton = (ToggleButton) findViewById(R.id.results_tabbuttons_listings_toggleButton);
		ToggleButton mapButtton = (ToggleButton) findViewById(R.id.results_tabbuttons_map_toggleButton);
		if (toggleButton != listButton) {
			listButton.setChecked(false);
		} else {
			this.gotoListView();
		}

		if (toggleButton != mapButtton) {
			mapButtton.setChecked(false);
		} else {
			this.gotoMapView();
		}

		if (!toggleButton.isChecked()) {
			toggleButton.setChecked(true);
		}
	}

	/**
	 * Only sets the check marks. setChecked does not fire the click listener, so no view switch
	 * happens here.
	 */
	public void checkToggleState(int toggleButtonId) {
		ToggleButton listButton = (ToggleButton) findViewById(R.id.results_tabbuttons_listings_toggleButton);
		ToggleButton mapButtton = (ToggleButton) findViewById(R.id.results_tabbuttons_map_toggleButton);

		switch (toggleButtonId) {

		case R.id.results_tabbuttons_listings_toggleButton:
			listButton.setChecked(true);
			mapButtton.setChecked(false);
			break;
		case R.id.results_tabbuttons_map_toggleButton:
			mapButtton.setChecked(true);
			listButton.setChecked(false);
		}
	}

	/**
	 * The first argument must be a SearchFilter. Failures are printed and give a null result.
	 */
	@Override
	public String doAsyncProcess(Object... objects) {
		String webServiceResult = null;

		if (objects != null) {
			try {
				webServiceResult = this.webServicesHandler.Search(
						(SearchFilter) objects[0], Constants.NUM_OF_RESULTS,
						this.getApplicationContext());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return webServiceResult;
	}

	@Override
	public Object processAsyncResult(String resultFromWS) {
		SearchResult searchResult = null;
		ResultTypes verifyResult = VerifyAsyncResults(resultFromWS);
		if (verifyResult != ResultTypes.OK_RESPONSE) {
			return verifyResult;
		} else {
			try {
				searchResult = new ProcessResults().ProcessSearchResult(
						resultFromWS, searchFilter, sessionState, this, null,
						webServicesHandler, searchFilter.getSearchText(),
						Constants.BUSINESSUNIT, Constants.NUM_OF_RESULTS,
						R.layout.loading_dialog_layout,
						ResourcesReference.CustomLoadingDialogSubViews);
				// The returned session is kept for the next request, such as the next page.
				sessionState = searchResult.getSessionState();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return searchResult;
	}

	@Override
	public void onAsyncFinish(Object processedResult) {
		// A null result and any ResultTypes other than EMPTY_RESPONSE show the invalid-search
		// message.
		if (processedResult == null) {
			this.showInvalidSearchMessage(this);
		} else if (processedResult instanceof ResultTypes) {
			if (processedResult == ResultTypes.EMPTY_RESPONSE) {
				this.showNoResultMessage(this);
			} else {
				this.showInvalidSearchMessage(this);
			}
		} else {
			this.searchResult = (SearchResult) processedResult;
			int toos = R.id.results_tabbuttons_listings_toggleButton;
			if (!showListings) {
				this.gotoMapView();
				toos = R.id.results_tabbuttons_map_toggleButton;
			} else {
				// Reset so gotoListView always puts in a new list fragment for the new result. The
				// map path gets a fresh fragment only if mTabState was already cleared, as
				// handleBackAction does.
				mTabState = 0;
				this.gotoListView();

			}
			this.checkToggleState(toos);
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed, even if the back action throws.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				this.handleBackAction();
			} catch (Exception e) {
				return true;
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The top of the stack is the search on screen. Popping it and replaying the new top with
	 * isFromBack true avoids pushing it again: [A, B, C] showing C pops C, replays B and leaves
	 * [A, B]. A null stack throws inside the try and also ends in finish.
	 */
	private void handleBackAction() {
		try {
			if (!EnvironmentObjects.searchFilterPersistor.empty()) {
				// Pops the current one out.
				EnvironmentObjects.searchFilterPersistor.pop();
				// Nothing left to go back to, so finish.
				if (EnvironmentObjects.searchFilterPersistor.empty()) {
					this.finish();
				} else {
					// Lets the replayed result replace whichever fragment is showing, list or map.
					mTabState = 0;
					// The replayed search becomes the screen's filter, which paging and sorting go on from.
					searchFilter = new SearchFilter(EnvironmentObjects.searchFilterPersistor.peek());
					doSearch(searchFilter, true);
				}
			} else {
				this.finish();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			this.finish();
		}
	}

	@Override
	public void onOkAlertClick(CustomAlertDialog customAlertDialog,
			Activity activity) {
		// Both buttons only dismiss the dialog, and only if it is still showing.
		if (customAlertDialog.isShowing()) {
			customAlertDialog.dismiss();
		}
	}

	@Override
	public void onCancelAlertClick(CustomAlertDialog customAlertDialog,
			Activity activity) {
		if (customAlertDialog.isShowing()) {
			customAlertDialog.dismiss();
		}

	}

	/**
	 * Needs a result, since the panel is filled from its filters or sort options. The filter
	 * button shows only for filtering, because a sort is applied as soon as it is clicked.
	 */
	private void filter(View view) {
		if (searchResult == null) {
			return;
		}
		switch (view.getId()) {
		case R.id.results_tabbuttons_layout_listing_filter_imageButton:
			if (searchResult.getFilters() != null)
				fillListView(searchResult.getFilters());
			this.findViewById(R.id.filter_filter).setVisibility(View.VISIBLE);
			((TextView) this.findViewById(R.id.filter_name))
					.setText(this
							.getString(R.string.csid_label_result_filter));
			switchView(R.id.result_filter_layout_container,
					R.id.results_tabbuttons_layout, true);
			break;
		case R.id.results_tabbuttons_layout_listing_order_imageButton:
			if (searchResult.getSords() != null)
				fillListView(searchResult.getSords());
			switchView(R.id.result_filter_layout_container,
					R.id.results_tabbuttons_layout, true);
			findViewById(R.id.filter_filter).setVisibility(View.GONE);
			((TextView) this.findViewById(R.id.filter_name))
					.setText(this
							.getString(R.string.csid_label_result_filter_layout_header));
			break;
		default:
			switchView(R.id.results_tabbuttons_layout,
					R.id.result_filter_layout_container, false);
			break;
		}
	}

	/**
	 * Builds the panel's adapter over the given options. Groups with children expand or collapse
	 * on click, and groups without children act as items through NOT_CHILD. Both listeners return
	 * true, so the list's own handling does not run as well.
	 */
	private void fillListView(ArrayList<FilterObject> sords) {
		ExpandableListView listv_filter = (ExpandableListView) this
				.findViewById(R.id.filter_listview);
		String defaultSortingCode = SortingParameters.NORMAL.toString();
		if (listv_filter == null) {
			return;
		}
		if (searchFilter != null && searchFilter.getSortingCode() != null
				&& !searchFilter.getSortingCode().isEmpty()) {
			defaultSortingCode = searchFilter.getSortingCode();
		}

		final CustomCheckBoxExpandableListAdapter clistAdapter = new CustomCheckBoxExpandableListAdapter(
				sords, this, R.layout.row_checked_layout,
				R.layout.row_checked_layout, ResourcesReference.filterResource);
		clistAdapter.setInflater((LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		listv_filter.setAdapter(clistAdapter);
		listv_filter.setItemsCanFocus(false);
		listv_filter.setGroupIndicator(null);
		listv_filter.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				filterItemClickAction(parent, v, groupPosition, childPosition,
						id);
				return true;
			}
		});
		listv_filter.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {

				FilterObject group = (FilterObject) parent
						.getExpandableListAdapter().getGroup(groupPosition);
				if (!group.hasChildren()) {
					filterItemClickAction(parent, v, groupPosition,
							NOT_CHILD, id);
				} else if (parent.isGroupExpanded(groupPosition)) {
					parent.collapseGroup(groupPosition);
				} else {
					parent.expandGroup(groupPosition, true);
				}
				return true;
			}
		});
	}

	/**
	 * Flips the checked state of the clicked item and tags the filter button with the item's type.
	 * An ORDER item searches at once, while a FILTER item only marks the choice until the filter
	 * button is pressed. Without network only a toast is shown and nothing changes.
	 */
	private void filterItemClickAction(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		if (isNetworkDataAvailable(this)) {
			FilterObject group = (FilterObject) parent
					.getExpandableListAdapter().getGroup(groupPosition);
			if (childPosition != NOT_CHILD) {
				group = group.getChildren().get(childPosition);
			}
			group.setChecked(!group.isChecked());

			// onClick reads this tag to decide whether pressing the filter button searches.
			findViewById(R.id.filter_filter).setTag(group.getType());

			CustomCheckBoxExpandableListAdapter.ViewHolder viewHolder = (CustomCheckBoxExpandableListAdapter.ViewHolder) v
					.getTag();
			switch (group.getType()) {
			case ORDER:
				@SuppressWarnings("unchecked")
				CustomCheckBoxExpandableListAdapter cadapter = (CustomCheckBoxExpandableListAdapter) parent
						.getExpandableListAdapter();
				cadapter.changeFilterState(group.isChecked(), groupPosition,
						childPosition, true);
				// Changes this.searchFilter in place and returns it, or returns null when there is
				// no network, in which case no search runs.
				this.searchFilter = this.getSortedSearchFilter(group);
				if (group.getFilterCode() != null
						&& (group.getFilterCode().equalsIgnoreCase(
						SortingParameters.NEARBY.toString())
						|| group.getFilterCode().toLowerCase()
								.equalsIgnoreCase(this
										.getString(R.string.label_cercania)))) {
					// Sorting by nearby needs a location; request code 2 is the one
					// onActivityResult waits for before relaunching with the sorted filter.
					if (!isLocationAvailable()) {
						getIntent().putExtra(SearchFilter.searchFilterParam, this.searchFilter);
						this.askingForLocation(this, 2);
					} else if (this.searchFilter != null) {
						doSearch(this.searchFilter, false);
					}
				} else {
					if (this.searchFilter != null) {
						doSearch(this.searchFilter, false);
					}
				}
				switchView(R.id.results_tabbuttons_layout,
						R.id.result_filter_layout_container, true);
				break;
			case FILTER:
				if (searchResult != null && searchResult.getFilters() != null) {
					@SuppressWarnings("unchecked")
					CustomCheckBoxExpandableListAdapter ladapter = (CustomCheckBoxExpandableListAdapter) parent
							.getExpandableListAdapter();
					ladapter.changeFilterState(group.isChecked(), groupPosition,
							childPosition, false);
					// The check is copied onto searchResult's own filters, because
					// getSearchFilterWithFilterOptions reads the checks from there. childPosition
					// is a real index here, since a group with children is expanded on click
					// instead of being passed with NOT_CHILD.
					FilterObject selectedGroup = searchResult
							.getFilters().get(groupPosition);
					if (selectedGroup.hasChildren()) {
						FilterObject selectedChild = selectedGroup
								.getChildren().get(childPosition);
						selectedChild.setChecked(group.isChecked());
					}
					// The view holder comes from the clicked row's tag, set by the adapter.
					viewHolder.checkbox.setChecked(group.isChecked());
				}
				break;
			default:
				break;
			}

		} else {
			this.showNoDataErrorMessageToast(this);
		}

	}

	/**
	 * Takes (to, from): hides from, then shows to. The animate flag has no effect.
	 */
	private void switchView(int to, int from, boolean animate) {
		findViewById(from).setVisibility(View.GONE);
		findViewById(to).setVisibility(View.VISIBLE);
	}

	private void setOnClickListener() {
		this.findViewById(
				R.id.results_tabbuttons_layout_listing_order_imageButton)
				.setOnClickListener(this);

		this.findViewById(
				R.id.results_tabbuttons_layout_listing_filter_imageButton)
				.setOnClickListener(this);
		this.findViewById(R.id.filter_close).setOnClickListener(this);
		this.findViewById(R.id.filter_filter).setOnClickListener(this);

		// listeners for the togglebuttons
		this.findViewById(R.id.results_tabbuttons_listings_toggleButton)
				.setOnClickListener(this);
		this.findViewById(R.id.results_tabbuttons_map_toggleButton)
				.setOnClickListener(this);

	}

	/**
	 * The changes are made on the activity's filter field, which is returned. Returns null with a
	 * toast when there is no network.
	 */
	private SearchFilter getSortedSearchFilter(FilterObject group) {
		boolean isNetworkDataAvailable = isNetworkDataAvailable(this);
		if (isNetworkDataAvailable) {
			// Becomes true when nearby sorting has no usable location, which keeps the current
			// session state.
			boolean doNotCreateSession = false;
			SearchFilter searchFilter = this.searchFilter;
			// Saved here and written back after the sorting code is set.
			String searchType = searchFilter.getSearchType();
			String sortingCode = "";
			if (group != null) {
				sortingCode = group.getFilterCode();
			}

			// A group with a null code leaves the filter unchanged.
			if (sortingCode == null) {
				return searchFilter;
			}

			searchFilter.setLatitude(EnvironmentObjects.getLatitude());
			searchFilter.setLongitude(EnvironmentObjects.getLongitude());
			// A new sort always starts again from page "0".
			searchFilter.setPageNumber("0");

			if (group.getFilterCode().equalsIgnoreCase(
					SortingParameters.NEARBY.toString())
					|| group.getFilterCode().toLowerCase()
							.equalsIgnoreCase(
									this.getString(R.string.label_cercania))) {

				// A latitude of "0" counts as no location even when location is reported as
				// available.
				if(this.isLocationAvailable() && !EnvironmentObjects.getLatitude().equalsIgnoreCase("0")){
					// Use the last known location.
					searchFilter.setLatitude(EnvironmentObjects.getLatitude());
					searchFilter.setLongitude(EnvironmentObjects.getLongitude());
	
					// Only moves the check mark to the map toggle. The view itself switches after
					// the search, if at all.
					this.checkToggleState(R.id.results_tabbuttons_map_toggleButton);
				}else{
					doNotCreateSession = true;
				}
				
			}

			searchFilter.setSortingCode(sortingCode);
			searchFilter.setSearchType(searchType);
			if (!doNotCreateSession) {
				sessionState = new SessionState();
			}

			return this.searchFilter;
		} else {
			this.showNoDataErrorMessageToast(this);
			return null;
		}

	}

	/**
	 * Mutates and returns EnvironmentObjects.lastSearchFilter. Checked top-level codes are joined
	 * with "|" into the search type, so checked "A" and "B" give "A|B". Checked children of the
	 * cities group become the city name the same way. With no result or filters, only the location
	 * changes. Any exception returns null, so onClick skips the search.
	 */
	private SearchFilter getSearchFilterWithFilterOptions() {
		try {
			SearchFilter searchFilter = EnvironmentObjects.lastSearchFilter;
			searchFilter.setLatitude(EnvironmentObjects.getLatitude());
			searchFilter.setLongitude(EnvironmentObjects.getLongitude());
			ArrayList<String> searchTypeValues = null;
			ArrayList<String> cityValues = null;
			if (searchResult != null && searchResult.getFilters() != null) {
				searchTypeValues = new ArrayList<String>();
				for (FilterObject o : searchResult.getFilters()) {
					if (o != null) {
						if (o.isChecked()) {
							searchTypeValues.add(o.getFilterCode());
						}
					}

					if (o != null
							&& o.hasChildren()
							&& o.getFilterCode()
									.toUpperCase()
									.equals(this
											.getString(R.string.response_has_filter_cities)
											.toUpperCase())) {
						cityValues = new ArrayList<String>();
						for (FilterObject child : o.getChildren()) {
							if (child.isChecked()) {
								cityValues.add(child.getFilterName());
							}
						}
						searchFilter.setCityName(TextUtils.join("|", cityValues));
					}
				}
				if (searchFilter != null) {
					searchFilter.setSearchType(TextUtils.join("|",
							searchTypeValues));
				}

			}
			return searchFilter;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	protected void loginIn() {
	}

	@Override
	protected void loginOut() {
	}

	@Override
	public void onDisconnected() {
	}

	/**
	 * Request code 2 is the one used for location requests in this class. The result code is not
	 * checked.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 2) {
			waitingForSearch = true;
		}
	}

	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPostResume() {
		// Relaunches with the same intent forced to map mode. After a location request that intent
		// also holds the sorted filter put there by filterItemClickAction.
		if (waitingForSearch) {
			Intent intent = getIntent();
			finish();
			intent.putExtra("ShowListingsSearch", false);
			startActivity(intent);
		}

		super.onPostResume();
	}

	/**
	 * Uses request code 2, so onActivityResult triggers the relaunch once location is handled.
	 */
	public void turn_on_Location() {
		this.askingForLocation(this, 2);
	}

	@Override
	public String getAnalyticsTag() {
		return null;
	}

}
