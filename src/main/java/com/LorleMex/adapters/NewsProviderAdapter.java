/*
 * Shows each Category as a full-width image row with an arrow and passes clicks on the image to a
 * listener supplied by the caller. The categories are kept only in the adapter's own data field
 * and are never given to the ArrayAdapter superclass. For that reason getCount, getItem and
 * getItemId all read data directly. The clicked image carries its Category as its tag, so the
 * listener can tell which row was tapped.
 */
package com.LorleMex.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.LorleMex.objects.Category;
import com.LorleMex.tasks.ImageLoader;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class NewsProviderAdapter extends ArrayAdapter<Category>{    

    private ArrayList<Category> data;   
    private LayoutInflater inflater = null; 
    private ImageLoader imageLoader;
    private View.OnClickListener listener;
    int layout;
    int[] layoutSubViews; 
    
    public NewsProviderAdapter(Activity a,ArrayList<Category> d, int layoutResourceId,View.OnClickListener listener, int layout,int[] layoutSubViews) { 
    	// No list is passed up here, so the superclass's own item storage stays empty.
    	super(a, layoutResourceId);
    	data=d;
    	this.listener = listener;
        inflater = (LayoutInflater)a.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
        imageLoader=new ImageLoader(a.getApplicationContext());  
        this.layout = layout;
        this.layoutSubViews = layoutSubViews;
    }
     
    public static class ViewHolder{
        public ImageView IVAdv;  
        public ImageView IVArrow;  
    }
    
    @Override
	public int getCount() { 
		return data!=null?data.size():0; 
	}  
    
    @Override
    public Category getItem(int i) {
        return data.get(i);
    }
   
    @Override
    public long getItemId(int i) {
        return i;
    }  
    
    @SuppressLint("SetJavaScriptEnabled")
	public View getView(int index, View convertView, ViewGroup parent) {
    	View vi;
        ViewHolder holder;
        try{
        	Category category = data.get(index);
	        if(convertView == null || convertView.getTag() == null) {
	        	vi = inflater.inflate(layout, parent, false);
	        	holder=new ViewHolder();
	        	if(vi!=null){
	        		holder.IVAdv = (ImageView) vi.findViewById(layoutSubViews[0]); 
	        		holder.IVArrow = (ImageView) vi.findViewById(layoutSubViews[1]);
	        		vi.setTag(holder);           
	        	}
	        } else{ 
	        	vi = convertView;
	        	holder = (ViewHolder)vi.getTag();
	        }
	        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	        holder.IVAdv.setLayoutParams(params);
	        Glide.with(getContext()).load(category.getCategoryImg()).into(holder.IVAdv);
	        holder.IVAdv.setTag(category);
	        holder.IVAdv.setOnClickListener(listener);
	        holder.IVArrow.setVisibility(View.VISIBLE);
        }catch(Exception e){ e.printStackTrace();
             vi = inflater.inflate(layout, parent, false);
     		 if(vi!=null)
     		     vi.setVisibility(View.GONE);
        } 
        return vi;
    }  
}
