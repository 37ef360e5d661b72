/*
 * Runs the home screen's auto-advancing image slider. onAttach takes the web service handler and
 * save service from HomeActivity. onCreateView reads the last cached slider items, which
 * onViewCreated turns into pages at once, and asks the server for newer items, sending the cached
 * version. When handlerResult gets a non-empty list, it saves the list and rebuilds the pager.
 * Each build starts a timer that moves to the next page every 12 seconds, and onDestroyView stops
 * it.
 */
package solteren.android.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.LorleMex.adapters.SliderPagerAdapter;
import com.LorleMex.environment.Constants;
import com.LorleMex.objects.GridItem;
import com.LorleMex.services.WebServicesHandler;
import com.LorleMex.utilities.SaveService;
import com.task.GridItemTask;
import com.utilities.GenericTool;
import com.utilities.IResults;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import solteren.android.R;
import solteren.android.features.home.HomeActivity;

public class SliderFragment extends Fragment implements IResults {

    protected ViewPager mViewPager;
    protected WebServicesHandler webServicesHandler;
    protected ArrayList<Fragment> data;
    protected Handler mHandler;
    protected SaveService saveService;
    /**
     * These are the cached slider items; the first item's version goes with the server request.
     */
    ArrayList<GridItem> items = null;
    /**
     * This version is sent with the request and stays "0" when nothing is cached.
     */
    private String version = "0";
    private Timer mTimer;

    public SliderFragment()
    {

    }

    @Override
    public void onAttach (Activity activity )
    {
        // The host has to be HomeActivity, because both services are taken through this cast.
        webServicesHandler = ((HomeActivity) getActivity()).getWebServiceHandler();
        saveService = ((HomeActivity)getActivity()).getSaveService();
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Retaining the instance keeps fields such as the timer and the cached items across
        // configuration changes.
        this.setRetainInstance(true);
        View v = inflater.inflate(R.layout.slider_fragment_layout, container, false);

        if(saveService != null)
        {
            //Retrieve Items
            items = saveService.readLastStateHomeSlider();
            if(items != null)
            {
                // The version is taken from the first cached item only.
                version = items.get(0).getVersion();
            }
        }

        if(this.webServicesHandler != null)
        {
            // The reply arrives in handlerResult tagged with HOMESLIDER, which is how that method
            // recognises it.
            GridItemTask task = new GridItemTask(getActivity(), this.webServicesHandler, Constants.HOMESLIDER);
            task.delegate = this;
            String[] params = new String[3];
            params[0] = getActivity().getString(R.string.home_slider_action_type);
            params[1] = "";
            // The third parameter carries the cached version, so the server can compare it with
            // its own.
            params[2] = version;
            task.execute(params);
        }


        return v;
    }

    @Override
    public void onViewCreated (View view, @Nullable Bundle savedInstanceState )
    {
        super.onViewCreated(view, savedInstanceState);

        mViewPager = view.findViewById(R.id.sliderPager);

        if(this.items != null)
        {
            data = new ArrayList<>();

            for(GridItem item : items)
            {
                // The pager gets one card fragment for each cached item.
                data.add(ScreenSlidePicture.newInstance(item));
            }

            setSliderFragments(data);
        }




    }

    protected void setSliderFragments(ArrayList<Fragment> data)
    {

        if(data != null) {
            //Create the adapter
            SliderPagerAdapter mPagerAdapter = new SliderPagerAdapter(getActivity(),
                    getActivity().getSupportFragmentManager(),
                    data);

            //Add the adapter to the viewpager for rendering.
            mViewPager.setAdapter(mPagerAdapter);


            final Runnable Update;
            // Each call replaces the previous timer and handler, so only the latest page set
            // advances.
            mHandler = new Handler();
            // The page count is captured for each call, so a later call with a different number of
            // items starts a new cycle with its own total.
            final int totalPages = mPagerAdapter.getCount();
            final int count = mViewPager.getCurrentItem();
            try {

                // Advance to the next page, wrapping back to the first one
                Update = new Runnable() {
                    public void run() {
                        int nextPage = mViewPager.getCurrentItem();
                        // This wraps from the last page back to the first: with 4 pages, index 3
                        // goes to 0 and index 1 goes to 2.
                        if( nextPage == (totalPages-1) ) {
                            nextPage = 0;
                        }   else
                        {
                            nextPage = nextPage + 1;
                        }
                        mViewPager.setCurrentItem(nextPage);
                    }
                };

                if(mTimer != null)
                {
                    mTimer.cancel();
                }
                Timer T = new Timer();
                mTimer = T;
                // The timer thread only posts to the handler, which was created on the UI thread
                // and moves the pager there; the first move comes 12 seconds after setup and then
                // every 12 seconds.
                T.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        mHandler.post(Update);
                    }
                }, 12000, 12000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onDestroyView()
    {
        // Both the timer and any queued page moves are cleared, so no update reaches the destroyed
        // pager.
        if(mTimer != null)
        {
            mTimer.cancel();
            mTimer = null;
        }
        if(mHandler != null)
        {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    private int getNext(int max)
    {
        int nextPage = mViewPager.getCurrentItem();
        if( nextPage == max ) {
            nextPage = 0;
        }   else
        {
            return nextPage + 1;
        }
        return nextPage;
    }

    @Override
    public void handlerResult(JSONObject result, int type) {

        if( type == Constants.HOMESLIDER )
        {
            // A null result or a detached fragment leaves the current pages in place.
            if(result == null || getActivity() == null)
            {
                return;
            }

            try {
                ArrayList<GridItem> items =  GenericTool.parseToGridItem(getActivity(), result);
                // A null or empty list keeps the cached pages and leaves the saved state
                // untouched.
                if(items != null && items.size() > 0)
                {
                    // The new items are saved before the pager is rebuilt from them.
                    GenericTool.save(this.saveService, items, Constants.HOMESLIDER);

                    data = new ArrayList<>();

                    for(GridItem item : items)
                    {
                        data.add(ScreenSlidePicture.newInstance(item));
                    }

                    setSliderFragments(data);


                }
            } catch (JSONException e) {
                // A parse failure is printed, and the slider keeps showing its current pages.
                e.printStackTrace();
            }
        }
    }
}
