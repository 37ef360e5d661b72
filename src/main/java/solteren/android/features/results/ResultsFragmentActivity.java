package solteren.android.features.results;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import com.LorleMex.adapters.SaludListingsAdapter;
import com.LorleMex.environment.Constants;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.environment.ResourcesReference;
import com.LorleMex.objects.Client;
import com.LorleMex.objects.SearchFilter;
import com.LorleMex.objects.SearchResult;
import com.LorleMex.tasks.UpdateResultsTask;
import com.LorleMex.utilities.Utils;

import solteren.android.BaseActivity;
import solteren.android.ClientProfileActivity;
import solteren.android.R;

/**
 * The list tab of ResultsActivity: the clients of its search result, one page after another. The
 * next page is requested when the "view more" row at the end comes into sight; ResultsActivity
 * adds it to the adapter, advances currentPageNumber, clears reloading and hides that row after
 * the last page. A row opens the client's profile, its rating opens the profile's reviews and its
 * phone calls the business.
 */
public class ResultsFragmentActivity extends ListFragment implements View.OnClickListener,
		View.OnTouchListener, AbsListView.OnScrollListener {

	public int currentPageNumber = 1;
	public boolean reloading = false;
	private View viewMoreResults;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		SearchResult searchResult = ((ResultsActivity) getActivity()).getSearchResult();
		if (searchResult != null && searchResult.getClients() != null && searchResult.getClients().size() > 0) {
			View footer = getLayoutInflater().inflate(R.layout.screens_results_view_more, getListView(), false);
			viewMoreResults = footer.findViewById(R.id.itemlist_viewmoreresults_layout);
			// A first page shorter than a full page is the only one.
			if (searchResult.getClients().size() < Constants.NUM_OF_RESULTS) {
				viewMoreResults.setVisibility(View.GONE);
			}
			getListView().addFooterView(footer, null, false);

			setListAdapter(new SaludListingsAdapter(getActivity(), R.layout.csid_salud_listing_row,
					searchResult.getClients(), searchResult.getPositioningObject(), this,
					R.layout.csid_salud_listing_row, ResourcesReference.SaludListingsAdapterSubViews));
			getListView().setOnScrollListener(this);
		} else {
			setEmptyText(getString(R.string.dialog_noresults_text));
			setListAdapter(null);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem + visibleItemCount == totalItemCount && !reloading
				&& viewMoreResults.getVisibility() == View.VISIBLE) {
			ResultsActivity resultsActivity = (ResultsActivity) getActivity();
			SearchFilter nextPage = new SearchFilter(resultsActivity.getSearchFilter());
			nextPage.setPageNumber(String.valueOf(currentPageNumber + 1));

			UpdateResultsTask task = new UpdateResultsTask(resultsActivity, this,
					R.layout.loading_dialog_layout, ResourcesReference.CustomLoadingDialogSubViews);
			task.delegate = resultsActivity;
			task.execute(nextPage);
			reloading = true;
		}
	}

	/**
	 * The banner row that SaludListingsAdapter adds is a client without a business id.
	 */
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		Client client = (Client) getListAdapter().getItem(position);
		if (client.getNeg_id() != null) {
			openProfile(client, false);
		}
	}

	/**
	 * The phone of a row, whose tag is the row position.
	 */
	@Override
	public void onClick(View v) {
		Client client = (Client) getListAdapter().getItem(Integer.parseInt(v.getTag().toString()));
		BaseActivity.saveStatistic(getActivity().getApplicationContext(), client.getAdvert_id(),
				client.getSubscriber_id(), "Telefono", client.getName(),
				EnvironmentObjects.selectedCity.getCode(), client.getNeg_id(), "", client.getSub_class_code());
		BaseActivity.makeCall(Utils.getMainPhone(client).getPhoneNumber(), getActivity());
	}

	/**
	 * The rating of a row, whose tag is the row position.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			openProfile((Client) getListAdapter().getItem(Integer.parseInt(v.getTag().toString())), true);
		}
		return true;
	}

	private void openProfile(Client client, boolean openComments) {
		Intent intent = new Intent(getActivity(), ClientProfileActivity.class);
		intent.putExtra("Client", client);
		intent.putExtra("Comments", openComments);
		startActivity(intent);
	}
}
