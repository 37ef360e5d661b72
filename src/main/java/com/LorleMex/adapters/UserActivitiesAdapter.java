/*
 * Fills one list row per UserActivity from a caller-given layout and an array of ids. getView
 * inflates or reuses a row and keeps its views in a ViewHolder stored as the row's tag. It then
 * binds name, business, header, body, profile picture, rating image, day count and picture count,
 * and animates rows the first time they scroll in. Any exception during binding yields a freshly
 * inflated row hidden with GONE. getReviewPosition searches the same list by review id.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.LorleMex.R;
import com.LorleMex.animations.ListingApearingAnimation;
import com.LorleMex.objects.UserActivity;
import com.LorleMex.tasks.ImageLoader;
import com.LorleMex.utilities.Utils;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class UserActivitiesAdapter extends ArrayAdapter<UserActivity> {
	 
    private Activity activity;
    private ArrayList<UserActivity> data;
    private LayoutInflater inflater = null;
    public ImageLoader imageLoader; 
    /**
     * Starts at -1 and only grows; a row animates when its position is above this value and above
     * 4, so each row animates at most once for the adapter's life.
     */
    private int mLastPosition = -1;
	private View.OnClickListener listener;
	/**
	 * Put before the review id in the body text's tag, so review 42 is tagged "ReviewID:42".
	 */
	private static final String reviewIDTag = "ReviewID:";
	int layout;
	/**
	 * Ids by index: 0 name, 1 business, 2 header, 3 body, 4 thumbnail, 5 rating image, 6 day
	 * count, 7 picture button; 8 to 12 are the drawables for ratings 1 to 5.
	 */
	int[] layoutSubViews;

	public UserActivitiesAdapter(Activity a, int textViewResourceId, ArrayList<UserActivity>  d, View.OnClickListener listener,
								 int layout, int[] layoutSubViews) {
		super(a.getBaseContext(),textViewResourceId,d);
        activity = a;
        data=d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=new ImageLoader(activity.getApplicationContext());
        this.listener = listener;
		this.layout = layout;
		this.layoutSubViews = layoutSubViews;
    }
 
    public int getCount() {
        return (data != null) ? data.size() : 0;
    }
 
    public static class ViewHolder{
        public TextView business;
		public TextView username;
        public TextView text;
        public TextView head;
        public ImageView thumb_image;
        public ImageView rankingImage;
        public TextView day_after;
        public Button pictureButton;
    }
 
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
        	View vi=convertView;
            ViewHolder holder;
            // A reused view without a tag, such as the hidden fallback row, is inflated again, so
            // getTag never hands back a null holder.
            if (convertView == null || convertView.getTag() == null){            	
               vi = inflater.inflate(layout, parent, false);
               holder = new ViewHolder();
               
               if(vi != null)
               {
            	   
            	   holder.username=(TextView)vi.findViewById(layoutSubViews[0]);
            	   holder.business=(TextView)vi.findViewById(layoutSubViews[1]);
                   holder.head=(TextView)vi.findViewById(layoutSubViews[2]);
                   holder.text=(TextView)vi.findViewById(layoutSubViews[3]);
                   holder.thumb_image=(ImageView)vi.findViewById(layoutSubViews[4]);
                   holder.rankingImage=(ImageView)vi.findViewById(layoutSubViews[5]);
                   holder.day_after=(TextView)vi.findViewById(layoutSubViews[6]);
                   holder.pictureButton = (Button) vi.findViewById(layoutSubViews[7]);

                   vi.setTag(holder);
               }
            }else {
                holder = (ViewHolder)vi.getTag();
            }
 
            UserActivity userActivity = data.get(position);
            
            String tmpStr = userActivity.getFullName();
            holder.username.setText(tmpStr);
            holder.username.setTag(userActivity.getFollower_ID());
            
            // An empty name or the text "null" counts as no business; the view then goes GONE, so
            // a recycled row drops the earlier row's name.
            if(userActivity.getBusinessName().length() > 0 && !userActivity.getBusinessName().equalsIgnoreCase("null"))
            {
            	tmpStr = userActivity.getBusinessName();
	            holder.business.setVisibility(View.VISIBLE);
	            holder.business.setText(tmpStr);
	            holder.business.setTag(userActivity.getAdvert_ID());
            }
            else
            {
            	holder.business.setVisibility(View.GONE);
            }
            
            tmpStr = userActivity.getHeaderText();
            holder.head.setText(tmpStr);
 
            tmpStr = userActivity.getBodyText();
            holder.text.setText(tmpStr);
            holder.text.setTag(reviewIDTag + userActivity.getReviewID());
            
            // Name and thumbnail both carry the follower id as tag, and the thumbnail also gets
            // the shared click listener, which can read that id.
            holder.thumb_image.setTag(userActivity.getFollower_ID());
            holder.thumb_image.setOnClickListener(listener);
            
            // A first failure is retried once with the same call; a second failure reaches the
            // outer catch and the row is hidden.
            try {
            	loadProfileImg(userActivity, holder.thumb_image);
            } catch (Exception e) {
            	loadProfileImg(userActivity, holder.thumb_image);
			}
                        
            // The rating is trimmed, so " 3 " picks layoutSubViews[10]; a value outside 1 to 5
            // uses index 12, the same drawable as rating 5. A null rating throws, and the row is
            // hidden.
            String ranking = userActivity.getRatingValue().trim();
            if(ranking.equalsIgnoreCase("1"))
                holder.rankingImage.setImageDrawable(activity.getResources().getDrawable(layoutSubViews[8]));
            else if(ranking.equalsIgnoreCase("2"))
            	holder.rankingImage.setImageDrawable(activity.getResources().getDrawable(layoutSubViews[9]));
            else if(ranking.equalsIgnoreCase("3"))
            	holder.rankingImage.setImageDrawable(activity.getResources().getDrawable(layoutSubViews[10]));
            else if(ranking.equalsIgnoreCase("4"))
            	holder.rankingImage.setImageDrawable(activity.getResources().getDrawable(layoutSubViews[11]));
            else if(ranking.equalsIgnoreCase("5"))
                holder.rankingImage.setImageDrawable(activity.getResources().getDrawable(layoutSubViews[12]));
            else
            	holder.rankingImage.setImageDrawable(activity.getResources().getDrawable(layoutSubViews[12]));
            
            try {
            	// The date must be in dd/MM/yyyy form. When it is null, empty or "null", day_after
            	// stays hidden. A parse failure is logged and has the same effect.
            	holder.day_after.setVisibility(View.GONE);
            	if(userActivity.getRecordDate() != null && !userActivity.getRecordDate().isEmpty()  && !userActivity.getRecordDate().equalsIgnoreCase("null"))
				{
	            	SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
	            	Date d = f.parse(userActivity.getRecordDate());
	            	// Only a positive count is formatted into common_day_after and shown; zero or
	            	// less keeps the view hidden.
	            	int diff = Utils.getDaysBetween(d, new Date());

	            	if(diff > 0)
					{
						tmpStr = String.format(activity.getResources().getString(R.string.common_day_after), String.valueOf(diff));
						holder.day_after.setText(tmpStr);
						holder.day_after.setVisibility(View.VISIBLE);
					}
					else
					{
						holder.day_after.setVisibility(View.GONE);
					}
				}
            } catch (Exception e) {
				e.printStackTrace();
			}
            
            // show number of pictures.
            if(userActivity.getPictureNum() > 0)
            {
              	tmpStr = String.format(activity.getResources().getString(R.string.common_picture_text),
				  String.valueOf(userActivity.getPictureNum()));
                holder.pictureButton.setText(tmpStr);
                holder.pictureButton.setVisibility(View.VISIBLE);
            }
            else
            	holder.pictureButton.setVisibility(View.GONE);
           
            // Rows 0 to 4 never animate. Reaching row 6 for the first time animates it and sets
            // mLastPosition to 6, so a later return to row 5 or 6 does not.
            if (position > mLastPosition && position > 4){
	        	new ListingApearingAnimation().Animate(vi);
	        	mLastPosition = position;
	        }
              
            return vi;
            
        } catch (Exception e) {
			e.printStackTrace();

			// This fallback row gets no holder tag, so when it is offered for reuse, getView
			// inflates a new row instead of binding into it.
			View vi = inflater.inflate(layout, parent, false);
			if(vi != null)
				vi.setVisibility(View.GONE);

			return vi;
		}
    }
    
    /**
     * A null or empty image address shows list_profile_image. Any other value is loaded through
     * Glide and then rounded with radius 200.
     */
    private void loadProfileImg(final UserActivity userActivity, final ImageView holder) {
    	// Every branch leaves the thumbnail VISIBLE, which undoes any hiding left on a recycled
    	// view.
    	if(userActivity.getProfileImage() != null)
		{
			if(userActivity.getProfileImage().length() > 0)
			{
				holder.setVisibility(ImageView.VISIBLE);
				Glide
						.with(getContext())
						.load(userActivity.getProfileImage())
						.into(holder);

				// Glide sets the picture at once only from its memory cache; until it is loaded the
				// view holds no bitmap to round.
				if(holder.getDrawable() instanceof BitmapDrawable)
				{
					Bitmap img = ((BitmapDrawable)holder.getDrawable()).getBitmap();
					// Rounds with radius 200; when the helper returns null, the bitmap Glide set
					// is kept.
					Bitmap roundedImg = com.LorleMex.bitmaputils.Utils.getRoundedCornerBitmap(img, 200);

					if(roundedImg != null)
					{
						holder.setImageBitmap(roundedImg);
					}
				}

			}
			else
				holder
						.setImageDrawable(
								getContext()
										.getResources()
										.getDrawable(R.drawable.list_profile_image));

			holder.setVisibility(ImageView.VISIBLE);
		}
		else
		{
			holder.setImageResource(R.drawable.list_profile_image);
			holder.setVisibility(ImageView.VISIBLE);
		}

	}
 
    /**
     * Compares each item's review id with the argument, ignoring case, and returns the first
     * match. No match, and an empty list, both return 0, the same as a match on the first row.
     */
    public int getReviewPosition(String imagePath)
    {
    	for(int i = 0; i < data.size(); i++)
    	{
    		if(data.get(i).getReviewID().equalsIgnoreCase(imagePath))
    		{
    			return i;
    		}
    	}
    	
    	return 0;
    }
}
