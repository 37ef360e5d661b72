/*
 * Binds a list of UserActivity records to list rows, inflating a new row on each getView call
 * instead of reusing convertView. Each row gets the item's full name, record date and body text,
 * plus tags holding the follower and review IDs. The profile picture is loaded through Glide from
 * the item's profile image string. Rows beyond the fifth get an appearing animation the first time
 * scrolling reaches a new, higher position. Any exception while filling a row yields a freshly
 * inflated row set to GONE.
 */
package com.LorleMex.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.LorleMex.R;
import com.LorleMex.animations.ListingApearingAnimation;
import com.LorleMex.objects.UserActivity;
import com.LorleMex.tasks.ImageLoader;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class UserGameActivitiesAdapter extends ArrayAdapter<UserActivity> {

    private LayoutInflater inflater = null;
    public ImageLoader imageLoader;
    private ArrayList<UserActivity> data;
    /**
     * Highest position animated so far; starting at -1 lets the first qualifying row pass the
     * check in getView.
     */
    private int mLastPosition = -1;




    public UserGameActivitiesAdapter(Activity activity, int textViewResourceId, ArrayList<UserActivity> objects) {
        super(activity.getBaseContext(), textViewResourceId, objects);

        data = objects;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageLoader(activity.getApplicationContext());
    }

    public int getCount() {
        // A null backing list counts as zero rows, so the list shows nothing instead of failing.
        return data != null ? data.size() : 0;
    }


    public View getView(int position, View convertView, ViewGroup parent) {

        View vi = null;
        try {

            // Inflated fresh on every call, so the ViewHolder below is never cached on the view
            // and lives only for this call.
            vi = inflater.inflate(R.layout.useractivity_game_itemlist_layout, parent, false);

            ViewHolder holder = new ViewHolder();

            if (vi != null) {
                holder.username = (TextView) vi.findViewById(R.id.userreview_username_textView);
                holder.head = (TextView) vi.findViewById(R.id.userreview_header_textView);
                holder.text = (TextView) vi.findViewById(R.id.userreview_text_textView);
                holder.thumb_image = (ImageView) vi.findViewById(R.id.userreview_userimage_imageView);

            }


            // Setting all values in listview
            UserActivity item = data.get(position);

            holder.username.setText(item.getFullName());
            holder.username.setTag(item.getFollower_ID());
            holder.head.setText(item.getRecordDate());
            holder.text.setText(item.getBodyText());
            // The review ID goes on the body text with a "ReviewID:" prefix and, below, bare on
            // the row view itself.
            holder.text.setTag("ReviewID:" + item.getReviewID());
            if (vi != null){

                vi.setTag(item.getReviewID());
            }
            holder.thumb_image.setTag(item.getFollower_ID());
            loadProfileImg(item, holder.thumb_image);

            // Only rows past index 4 that exceed the last animated position animate. Scrolling 0→7
            // animates 5, 6 and 7. Returning to 6 does not, since 6 is not above 7.
            if(position > mLastPosition && position > 4)
            {
                ListingApearingAnimation ApearAnimationobj = new ListingApearingAnimation();
                ApearAnimationobj.Animate(vi);
                mLastPosition = position;
            }


        } catch (Exception exc) {
            // The fallback row is hidden with GONE, so a failing item shows no half-filled
            // content.
            vi = inflater.inflate(R.layout.useractivity_game_itemlist_layout, parent, false);


            if (vi != null) {
                vi.setVisibility(View.GONE);
            }
        }
        return vi;


    }

    private void loadProfileImg (UserActivity userActivity, ImageView imgView)
    {
        try
        {
            // A null or empty profile image string hides the ImageView. Otherwise the view is
            // shown and Glide loads the image into it.
            if(userActivity.getProfileImage() != null)
            {
                if(userActivity.getProfileImage().length() > 0)
                {
                    imgView.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(userActivity.getProfileImage()).into(imgView);
                }else
                {
                    imgView.setVisibility(View.GONE);
                }
            }else
            {
                imgView.setVisibility(View.GONE);
            }
        }catch (Exception exc)
        {
            exc.printStackTrace();
        }
    }



    public static class ViewHolder{
        public TextView username,head,text;
        public ImageView thumb_image;


    }

}
