/*
 * Shows a list of users, each row holding a username and a rounded picture read from local
 * storage. The resources array gives the row layout at index 0, the image view id at 1 and the
 * text view id at 2. getView inflates or reuses a row, keeps the two views in a ViewHolder tag and
 * binds the item at that position.
 */
package com.LorleMex.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.LorleMex.bitmaputils.Utils;
import com.LorleMex.objects.User;
import com.LorleMex.utilities.BitmapUtil;

import java.util.ArrayList;

public class UserDependentAdapter extends ArrayAdapter<User> {
    LayoutInflater inflater;
    ArrayList<User> data;
    Context context;
    int[] resources;

    public UserDependentAdapter(Context context, int[] resources, ArrayList<User> data){
        super(context, resources[0], data);
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.data = data;
        this.resources = resources;
    }

    public static class ViewHolder{
        public ImageView image;
        public TextView text;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a null convertView is inflated; a reused row must already carry the ViewHolder tag
        // set below, or the binding that follows throws.
        if (convertView == null){
            convertView = inflater.inflate(resources[0], parent, false);
            holder = new ViewHolder();
            if(convertView != null)
            {
                holder.image = (ImageView)convertView.findViewById(resources[1]);
                holder.text = (TextView)convertView.findViewById(resources[2]);
                convertView.setTag(holder);
            }
        }
        else{
            holder = (ViewHolder)convertView.getTag();
        }

        // Text and picture both come from the item at this position, so a reused row never keeps
        // the previous user's data.
        holder.text.setText(data.get(position).getUsername());
        // The picture is read from storage under "<userid>_image", so user 7 reads "7_image". When
        // nothing is stored, the image view is cleared so a recycled row shows no earlier
        // picture.
        Bitmap userImage = BitmapUtil.loadStoredBitmap(data.get(position).getUserid() + "_image", null, context.getApplicationContext());
        if(userImage != null)
        {
            // Rounds with radius 100 before display, each time the row is bound.
            userImage = Utils.getRoundedCornerBitmap(userImage, 100);
            holder.image.setImageBitmap(userImage);
        }
        else
        {
            holder.image.setImageDrawable(null);
        }

        return convertView;
    }
}
