package com.LorleMex.adapters;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the home slider. A new adapter is set each time fresh pages arrive; the state adapter
 * keeps its fragments per instance, so pages of an earlier adapter are never reused by tag.
 */
public class SliderPagerAdapter extends FragmentStatePagerAdapter {
    Activity context;
    ArrayList<Fragment> data;

    public SliderPagerAdapter(Activity context, FragmentManager fm, ArrayList<Fragment> data) {
        super(fm);
        this.context = context;
        this.data = data;
    }

    @Override
    public Fragment getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }
}
