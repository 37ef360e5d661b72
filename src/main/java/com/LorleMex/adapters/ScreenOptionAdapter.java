/*
 * Backs a ViewPager with a caller-supplied fragment list, held by reference, so page i is list
 * entry i and the page count is the list size. Each edit method changes that list and then calls
 * notifyDataSetChanged.
 */
package com.LorleMex.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class ScreenOptionAdapter extends FragmentPagerAdapter {

    public FragmentManager fm;
    public List<Fragment> listFragment;

    public ScreenOptionAdapter(FragmentManager fm, List<Fragment> listFragment){
        super(fm);
        this.fm = fm;
        this.listFragment = listFragment;
    }

    @Override
    public Fragment getItem(int i) {
        return listFragment.get(i);
    }

    @Override
    public int getCount() {
        return listFragment.size();
    }

    /**
     * Empties the current list in place before switching to the new one, so the list handed in
     * earlier is left empty too.
     */
    public void update(List<Fragment> listFragment){
        clear();
        this.listFragment = listFragment;
        notifyDataSetChanged();
    }

    /**
     * Replaces the entry at pos rather than inserting, so the page count stays the same; pos must
     * be below the list size.
     */
    public void addItem(int pos, Fragment fragment){
        for(int i = 0 ; i < listFragment.size(); i++){
            if(i >= pos)
                fm.beginTransaction().remove(listFragment.get(pos)).commitNow();
        }
        listFragment.set(pos, fragment);
        notifyDataSetChanged();
    }

    public void removeItem(int pos){
        for(int i = 0 ; i < listFragment.size(); i++){
            if(i >= pos)
                fm.beginTransaction().remove(listFragment.get(i)).commit();
        }
        listFragment.remove(pos);
        notifyDataSetChanged();
    }

    public void clear(){
        listFragment.clear();
        notifyDataSetChanged();
    }
}
