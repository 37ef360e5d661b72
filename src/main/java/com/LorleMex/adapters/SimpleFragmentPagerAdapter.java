/*
 * Pages through a fragment list, where position i shows entry i; update first removes the old
 * fragments through the given manager in one committed transaction, then swaps in the new list.
 */
package com.LorleMex.adapters;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {
    FragmentManager fm;
    Activity context;
    ArrayList<Fragment> data;

    public SimpleFragmentPagerAdapter(Activity context, FragmentManager fm, ArrayList<Fragment> data) {
        super(fm);
        this.data = data;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * Does nothing while no list is held, so a new list passed then is ignored.
     */
    public void update(ArrayList<Fragment> data, FragmentManager childFragmentManager, int fragmentID) {
        if(this.data != null){
            FragmentTransaction tx = childFragmentManager.beginTransaction();
            for(Fragment f: this.data){
                tx.remove(f);
            }
            tx.commit();
            this.data = data;
            notifyDataSetChanged();
        }
    }

    /**
     * POSITION_NONE makes every notifyDataSetChanged treat all current pages as gone and ask
     * getItem for them again.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
