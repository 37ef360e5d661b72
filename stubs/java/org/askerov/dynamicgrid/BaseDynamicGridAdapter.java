/*
 * A small replacement for the dynamic grid library's BaseDynamicGridAdapter (served by no registry
 * reachable here): an adapter that holds its own list of the grid's items, which DynamicGridView
 * reorders when an item is dragged.
 */
package org.askerov.dynamicgrid;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDynamicGridAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<Object> mItems = new ArrayList<Object>();

    /**
     * The adapter keeps its own copy of the items list. columnCount is the number of columns the
     * caller lays the grid out in; the grid itself takes its columns from its layout.
     */
    protected BaseDynamicGridAdapter(Context context, List<?> items, int columnCount) {
        this.mContext = context;
        mItems.addAll(items);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Replaces the items by those of the given list. */
    public void set(List<?> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    /** Appends an item at the end of the grid. */
    public void add(Object item) {
        mItems.add(item);
        notifyDataSetChanged();
    }

    /** The items in the grid's current order. */
    public List<Object> getItems() {
        return mItems;
    }

    public Context getContext() {
        return mContext;
    }

    /** Moves the item at originalPosition to newPosition, shifting the items between them. */
    public void reorderItems(int originalPosition, int newPosition) {
        if (newPosition < getCount()) {
            mItems.add(newPosition, mItems.remove(originalPosition));
            notifyDataSetChanged();
        }
    }
}
