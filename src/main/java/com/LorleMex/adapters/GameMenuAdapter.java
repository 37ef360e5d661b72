/*
 * Builds the rows of a list of game menu entries, each shown as a single bold white label on a
 * gradient background. getView reuses a recycled row when it carries a ViewHolder tag, otherwise
 * inflates a new one, then binds the GameMenu at that position. Rows past index 10 play an
 * appearing animation the first time the list scrolls down to them, tracked through mLastPosition.
 * Any failure while binding is logged and answered with a hidden row, so one bad entry does not
 * break the list.
 */
package com.LorleMex.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.LorleMex.R;
import com.LorleMex.animations.ListingApearingAnimation;
import com.LorleMex.objects.GameMenu;

import java.util.ArrayList;

public class GameMenuAdapter extends ArrayAdapter<GameMenu> {

    private Activity activity;
    private LayoutInflater inflater = null;
    private ArrayList<GameMenu> data;
    /**
     * Highest position that has been animated so far; it starts at -1 so the first row past index
     * 10 qualifies.
     */
    private int mLastPosition = -1;

    public GameMenuAdapter(Activity a, int textViewResourceId, ArrayList<GameMenu> objects) {
        super(a, textViewResourceId, objects);

        activity = a;
        data = objects;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        try {
            ViewHolder holder;

            // A recycled view without a tag cannot supply a holder, so it is treated like a new
            // view and inflated again.
            if (convertView == null || convertView.getTag() == null) {
                // if it's not recycled, initialize some attributes
                vi = inflater.inflate(R.layout.itemlist_categories_layout, parent, false);
                vi.setBackgroundResource(R.drawable.white_gradient_shape);
                holder = new ViewHolder();

                if (vi != null) {
                    holder.gameMenuName = (TextView) vi.findViewById(R.id.itemlist_category_textView);
                    vi.setTag(holder);
                }
            } else
                holder = (ViewHolder) vi.getTag();

            GameMenu gameMenu = data.get(position);

            String name = gameMenu.getText().toString();
            holder.gameMenuName.setText(name);
            holder.gameMenuName.setTypeface(null, Typeface.BOLD);
            holder.gameMenuName.setTextColor(activity.getResources().getColor(R.color.white));

            // The label carries its GameMenu, so code that gets the TextView can recover the entry
            // it shows.
            holder.gameMenuName.setTag(gameMenu);

            // Animates only when scrolling reaches a new, higher row past index 10: reaching 11
            // animates and sets mLastPosition to 11, and scrolling back to 5 or returning to 11
            // does not animate again.
            if (vi != null && position > mLastPosition && position > 10) {
                new ListingApearingAnimation().Animate(vi);
                mLastPosition = position;
            }
        } catch (Exception e) {
            Log.e("GameMenuAdapter", "Failed to bind game menu row at position " + position, e);
            // The failed row is swapped for a freshly inflated one set to GONE, so the list still
            // receives a view but shows nothing for this position.
            vi = inflater.inflate(R.layout.itemlist_categories_layout, parent, false);

            if (vi != null)
                vi.setVisibility(View.GONE);
        }

        return vi;
    }

    public static class ViewHolder {
        public TextView gameMenuName;
    }
}
