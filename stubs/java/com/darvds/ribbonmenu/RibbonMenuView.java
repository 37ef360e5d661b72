/*
 * A small replacement for the ribbon menu library's RibbonMenuView (served by no registry reachable
 * here): a side menu laid over the screen. It shows the user's picture and the visible items of a
 * menu resource (icon and title), starts hidden, and is shown, hidden or toggled by the screen; a
 * tap on an item hides the menu and reports the item's id to the callback, a tap beside the menu
 * hides it.
 */
package com.darvds.ribbonmenu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;

public class RibbonMenuView extends LinearLayout {

    private ImageView userPictureView;
    private ListView listView;
    private final ArrayList<MenuItem> menuItems = new ArrayList<MenuItem>();
    private iRibbonMenuCallback callback;

    public RibbonMenuView(Context context) {
        super(context);
        build();
    }

    private void build() {
        setOrientation(HORIZONTAL);
        setVisibility(GONE);

        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(VERTICAL);
        panel.setBackgroundColor(Color.DKGRAY);
        addView(panel, new LayoutParams(dp(250), ViewGroup.LayoutParams.MATCH_PARENT));

        userPictureView = new ImageView(getContext());
        userPictureView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        userPictureView.setVisibility(GONE);
        panel.addView(userPictureView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(96)));

        listView = new ListView(getContext());
        listView.setAdapter(new MenuAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideMenu();
                if (callback != null) {
                    callback.RibbonMenuItemClick(menuItems.get(position).getItemId());
                }
            }
        });
        panel.addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        View outside = new View(getContext());
        outside.setBackgroundColor(Color.argb(128, 0, 0, 0));
        outside.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenu();
            }
        });
        addView(outside, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    public void setMenuClickCallback(iRibbonMenuCallback callback) {
        this.callback = callback;
    }

    /** Shows the visible items of the menu resource, under the user's picture when there is one. */
    public void setMenuItems(int menuRes, Bitmap userPicture) {
        Menu menu = new PopupMenu(getContext(), this).getMenu();
        new MenuInflater(getContext()).inflate(menuRes, menu);
        menuItems.clear();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                menuItems.add(menu.getItem(i));
            }
        }
        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();

        userPictureView.setImageBitmap(userPicture);
        userPictureView.setVisibility(userPicture != null ? VISIBLE : GONE);
    }

    public void showMenu() {
        setVisibility(VISIBLE);
        bringToFront();
    }

    public void hideMenu() {
        setVisibility(GONE);
    }

    public void toggleMenu() {
        if (isMenuVisible()) {
            hideMenu();
        } else {
            showMenu();
        }
    }

    public boolean isMenuVisible() {
        return getVisibility() == VISIBLE;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** One row per menu item: its icon and its title. */
    private class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return menuItems.size();
        }

        @Override
        public Object getItem(int position) {
            return menuItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return menuItems.get(position).getItemId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(dp(12), dp(12), dp(12), dp(12));
                row.addView(new ImageView(getContext()), new LayoutParams(dp(32), dp(32)));
                TextView title = new TextView(getContext());
                title.setTextColor(Color.WHITE);
                title.setPadding(dp(12), 0, 0, 0);
                row.addView(title, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            MenuItem item = menuItems.get(position);
            ((ImageView) row.getChildAt(0)).setImageDrawable(item.getIcon());
            ((TextView) row.getChildAt(1)).setText(item.getTitle());
            return row;
        }
    }
}
