/*
 * Lists the host's cities and, on a tap, loads that city's theaters through an AsyncToolTask.
 * processToRun fetches and parses the theaters, then builds an ExpandableTheatersAdapter and
 * stores it on the host MovieResultsActivity. processFinish then replaces this list with
 * TheaterFragmentActivity, which reads that stored adapter. The tapped city is both passed to the
 * task and kept in myCity, and the parse step reads the field.
 */
package solteren.android.features.movies;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.ListFragment;

import com.LorleMex.enums.BannerSections;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.environment.ResourcesReference;
import com.LorleMex.objects.City;
import com.LorleMex.tasks.AsyncToolTask;
import com.LorleMex.tasks.interfaces.IAsyncToolTask;
import com.meldeto.ExpandableTheatersAdapter;
import com.tordavex.Theater;
import com.utilities.MovieTools;

import java.util.ArrayList;

import solteren.android.BaseActivity;
import solteren.android.R;

public class TheaterCityFragmentActivity extends ListFragment implements
		AdapterView.OnItemClickListener, IAsyncToolTask {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		EnvironmentObjects.currentSection = BannerSections.CINE.toString();

		if (getActivity() != null) {
			setData();
		}

		if (getActivity() != null) {
			BaseActivity.setBanner(getActivity());
		}
	}

	public void setData() {
		// When the host has no city adapter, the list adapter is left unset.
		if (((MovieResultsActivity) getActivity()).theaterCitiesResult != null) {
			this.setListAdapter(((MovieResultsActivity) getActivity()).theaterCitiesResult);
		}
	}

	/**
	 * Set on each tap and read later by processToRun while parsing, so it matches the task's entry
	 * only while no second tap overwrites it.
	 */
	private City myCity;
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		if (getActivity()!=null) {
			myCity = (City)getListAdapter().getItem(position);
			
			AsyncToolTask aTask = new AsyncToolTask(getActivity(), R.layout.loading_dialog_layout, ResourcesReference.CustomLoadingDialogSubViews);
			aTask.delegate = TheaterCityFragmentActivity.this;
			// The city is the task's single entry, read back as entry[0].
			aTask.execute(myCity);
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {}

	@Override
	public void processFinish(Object result) {
		// Navigation happens only once the theaters were stored. The next fragment reads theatersAdapter
		// from the host. The back stack entry lets Back return to the cities.
		if (!Boolean.TRUE.equals(result)) {
			return;
		}
		FragmentManager fragmentManager = getFragmentManager();
		if (fragmentManager!=null) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction
			.replace(R.id.itemlist_layout,
					new TheaterFragmentActivity())
			.addToBackStack("back1");
			transaction.commit();
		}
	}

	@Override
	public Object processToRun(Object... entry) {
			// Returns TRUE once the adapter is stored on the host; otherwise null; every exception is printed.
			try {
				City theaterCity = (City)entry[0];
				//get Theater List from Server 
				String responseTheaters = ((BaseActivity)getActivity()).webServicesHandler.GetTheaterByCity(theaterCity.getCode(),  getActivity());
				if(responseTheaters != null){
					//Parse the list	
					ArrayList<Theater> moviesTheater = new MovieTools(EnvironmentObjects.currentLocale.getLanguage(),((BaseActivity)getActivity()).webServicesHandler, getActivity()).parseTheaterByCity(responseTheaters,myCity, getActivity());
					ArrayList<Theater> mParentArray = new ArrayList<Theater>();
					ArrayList<ArrayList<Theater>> mChildArray = new ArrayList<ArrayList<Theater>>();
					
					// Groups and children are built in step, so index i of mChildArray holds
					// theater i's cine array. For example, 3 parsed theaters give 3 groups, each
					// with its own children.
					for(Theater obj : moviesTheater){
							mParentArray.add(obj);
							mChildArray.add(obj.getCineArray());
					}
					((MovieResultsActivity)getActivity()).theatersAdapter = new ExpandableTheatersAdapter(mParentArray, mChildArray);	
					((MovieResultsActivity)getActivity()).theatersAdapter.setInflater((LayoutInflater)getActivity().getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE ), getActivity());
					return Boolean.TRUE;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		// Reached on a null response or any exception; processFinish then stays on the cities.
		return null;
	}

}
