/*
 * Shows the host's theater adapter as an expandable list and serves as callback for a task that
 * loads one theater's movie schedules. processToRun fetches and parses the schedules from two
 * entries, stores the schedules adapter and theater id on the host, and sets schedulesLoaded.
 * processFinish then opens TheaterDetailFragmentActivity only if that flag is set. The theaters
 * adapter is given a reference to this fragment.
 */
package solteren.android.features.movies;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.LorleMex.enums.BannerSections;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.tasks.interfaces.IAsyncToolTask;
import com.meldeto.ExpandableTheatersAdapter;
import com.meldeto.TheaterSchedulesAdapter;
import com.tordavex.Movie;
import com.utilities.MovieTools;

import java.util.ArrayList;

import solteren.android.BaseActivity;
import solteren.android.R;

public class TheaterFragmentActivity extends Fragment implements IAsyncToolTask {

	private ExpandableListView expandableListView;

	// Set when the last schedule task stored schedules for the chosen theater.
	private volatile boolean schedulesLoaded;

	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		EnvironmentObjects.currentSection = BannerSections.CINE.toString();
		
		// Unlike the other fragments, this uses the static SetUpBanner instead of setBanner with
		// the activity.
		BaseActivity.SetUpBanner();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		
		ExpandableTheatersAdapter theatersAdapter = ((MovieResultsActivity)getActivity()).theatersAdapter;
		// Without a host adapter, expandableListView stays null and null is returned, so the
		// fragment has no view.
		if(theatersAdapter !=null){
			expandableListView = new ExpandableListView(getActivity());
			expandableListView.setDividerHeight(2);
			expandableListView.setDivider(new ColorDrawable(Color.GRAY));
	        expandableListView.setGroupIndicator(null);
	        expandableListView.setClickable(true);
			
			theatersAdapter.fragmentActivity = TheaterFragmentActivity.this;
			expandableListView.setAdapter(theatersAdapter);
		}
		return expandableListView;

	}

	@Override
	public void processFinish(Object result) {
		FragmentManager fragmentManager = getFragmentManager();
		if (fragmentManager!=null && schedulesLoaded) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction
					.replace(R.id.itemlist_layout,
							new TheaterDetailFragmentActivity())
					.addToBackStack("back2");
			transaction.commit();
			
		}
	}

	@Override
	public ArrayList<String> processToRun(Object... entry) {
		// Reset first so that a failed, null or unparsed load leaves the flag false and
		// processFinish stays on this list.
		schedulesLoaded = false;
		try {
			// Both entries are turned into Strings with toString; entry[1] is also stored as
			// theaterId.
			String response = ((BaseActivity)getActivity()).webServicesHandler.GetMovieSchedules(entry[0].toString(), entry[1].toString(),  getActivity());
			if(response != null){
				
				//Parse the list	
				ArrayList<Movie> moviesSchedules = new MovieTools(EnvironmentObjects.currentLocale.getLanguage(),((BaseActivity)getActivity()).webServicesHandler, getActivity()).parseMovieSchedules(response, getActivity());
					
				//Set Movie Schedules
				if(moviesSchedules != null){
					((MovieResultsActivity)getActivity()).theaterId = entry[1].toString();
					((MovieResultsActivity)getActivity()).theaterSchedulesAdapter = new TheaterSchedulesAdapter(getActivity(), R.layout.theater_detail_layout, moviesSchedules);
					schedulesLoaded = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Always returns null; the outcome reaches processFinish through schedulesLoaded instead.
		return null;
	}
}
