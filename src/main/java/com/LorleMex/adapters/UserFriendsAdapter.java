/*
 * Shows UserFriend items as list rows built from a caller-given layout and four view ids, keeping
 * the views in a ViewHolder tag. getView binds full name, city and profile picture, hides the
 * email view, and animates rows past position 4 the first time they scroll in. Any exception
 * yields a freshly inflated row hidden with GONE.
 */
package com.LorleMex.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.LorleMex.R;
import com.LorleMex.animations.ListingApearingAnimation;
import com.LorleMex.bitmaputils.Utils;
import com.LorleMex.objects.UserFriend;
import com.LorleMex.tasks.ImageLoader;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class UserFriendsAdapter extends ArrayAdapter<UserFriend> {

	private LayoutInflater inflater = null;
	private ArrayList<UserFriend> data;
    private ImageLoader imageLoader;  
    /**
     * Only grows; a row animates when its position is above this value and above 4, so each row
     * animates at most once.
     */
    private int mLastPosition = -1;
    private View.OnClickListener listener;
    
    private boolean isFollowersPage = false;
	int layout;
	/**
	 * View ids by index: 0 thumbnail, 1 name, 2 city, 3 email.
	 */
	int[] layoutSubViews;

	public UserFriendsAdapter(final Activity a, int textViewResourceId, ArrayList<UserFriend> d, boolean isFollowersLayout,
							  View.OnClickListener listener, int layout, int[] layoutSubViews) {
		super(a.getBaseContext(),textViewResourceId,d);
        data=d;
        inflater = (LayoutInflater)a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=new ImageLoader(a.getApplicationContext());
    	this.listener = listener;
		this.layout = layout;
		this.layoutSubViews = layoutSubViews;
    }
 
    public int getCount() {
        return (data != null) ? data.size() : 0;
    }

    public static class ViewHolder{

        public TextView username;
        public TextView city;
        public TextView email;
        public ImageView thumb_image;
    }

    
    @Override
	public UserFriend getItem(int position) {
		return data.get(position);
	}

	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
			View vi=convertView;
			ViewHolder holder;
			// A reused view without a tag, such as the hidden fallback row, is inflated again
			// rather than bound.
			if (convertView == null || convertView.getTag() == null){
				vi = inflater.inflate(layout, parent, false);
				holder = new ViewHolder();

				if(vi != null)
				{
					holder.thumb_image=(ImageView)vi.findViewById(layoutSubViews[0]);
					holder.username=(TextView)vi.findViewById(layoutSubViews[1]);
					holder.city=(TextView)vi.findViewById(layoutSubViews[2]);
					holder.email=(TextView)vi.findViewById(layoutSubViews[3]);

					vi.setTag(holder);
				}
			}else {
				holder = (ViewHolder)vi.getTag();
			}

			UserFriend userFriend = data.get(position);

        	// Setting all values in listview
            String tmpStr = userFriend.getUserName() + " " + userFriend.getLast_name();
            // The name is first name and last name joined by one space; a null part shows as
            // "null".
            holder.username.setText(tmpStr);
            holder.username.setTag(userFriend.getFollowerID());

            // A null city or the text "null" hides the city view, while an empty string is still
            // shown, as blank text.
            if(userFriend.getCity() != null && !userFriend.getCity().equalsIgnoreCase("null"))
            {
	            tmpStr = userFriend.getCity();
	            holder.city.setText(tmpStr);
	            holder.city.setVisibility(View.VISIBLE);
            }
            else
            {
				holder.city.setVisibility(View.GONE);
            }

            holder.email.setVisibility(View.GONE);

            loadProfileImg(userFriend, holder.thumb_image);

			if (position > mLastPosition && position > 4){
	        	new ListingApearingAnimation().Animate(vi);
	        	mLastPosition = position;
	        }

			return vi;

		} catch (Exception e) {
       
			// The exception is not printed here; the row is only hidden.
			View vi = inflater.inflate(layout, parent, false);
			if(vi != null)
				vi.setVisibility(View.GONE);

			return vi;
		}
    }

	/**
	 * Always leaves the image view visible. A null or empty address shows list_profile_image.
	 * Other addresses are loaded through Glide and rounded with
	 * radius 200.
	 */
	private void loadProfileImg(UserFriend userFriend, ImageView holder) {
		// The placeholder is set first, so it stays in place when the address is null or empty.
		holder.setImageResource(R.drawable.list_profile_image);
		if(userFriend.getProfileImage() != null)
		{
			if(userFriend.getProfileImage().length() > 0)
			{
				Glide
						.with(getContext())
						.load(userFriend.getProfileImage())
						.into(holder);

				// Glide sets the picture at once only from its memory cache; until it is loaded the
				// view holds no bitmap to round.
				if(holder.getDrawable() instanceof BitmapDrawable)
				{
					Bitmap img = ((BitmapDrawable)holder.getDrawable()).getBitmap();
					Bitmap roundedImg = Utils.getRoundedCornerBitmap(img, 200);

					if(roundedImg != null)
					{
						holder.setImageBitmap(roundedImg);
					}
				}

				holder.setVisibility(ImageView.VISIBLE);
			}

			holder.setVisibility(ImageView.VISIBLE);
		}
		else
		{
			holder.setVisibility(ImageView.VISIBLE);
		}
	}
}
