/*
 * Shows one page of the home ad carousel as a grid of ad views built from a list of items.
 * newInstance stores the list in a field and in the fragment arguments; onCreateView refills the
 * field from the arguments when it is null and inflates the layout, and onViewCreated then adds
 * one view per item to the GridLayout.
 */
package solteren.android.features.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.LorleMex.objects.GridItem;
import com.utilities.GenericTool;

import java.util.ArrayList;

import solteren.android.R;

/**
 * One pager page of ad items. The items are also kept in the fragment's arguments, so an
 * instance recreated by the system shows them again.
 */
public class SimpleFragmentIndicator extends Fragment {
    public GridLayout gridLayout;
    ArrayList<GridItem> items;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // After the system recreates the fragment the field is null, and the arguments refill it.
        if (items == null && getArguments() != null) {
            items = getArguments().getParcelableArrayList("items");
        }
        View view = inflater.inflate(R.layout.main_advert_buttons_layout, container, false);
        gridLayout = (GridLayout) view.findViewById(R.id.grid_ads);
        return view;
    }

    public static final SimpleFragmentIndicator newInstance(ArrayList<GridItem> items) {
        SimpleFragmentIndicator f = new SimpleFragmentIndicator();
        f.addView(items);
        return f;
    }

    /**
     * Must run before the fragment is added, since setArguments fails once the fragment is added
     * and its state saved.
     */
    public void addView(ArrayList<GridItem> items) {
        this.items = items;
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("items", items);
        setArguments(arguments);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // A null or empty list leaves the grid blank.
        if (gridLayout != null && items != null && items.size() > 0) {
            int w = gridLayout.getWidth();
            for (GridItem item : items) {
                gridLayout.addView(GenericTool.makeHomeAdv(getActivity(), item, gridLayout));
            }
        }
        super.onViewCreated(view, savedInstanceState);
    }
}
