/*
 * Shows categories as rows with a name, an image and a checkbox, and keeps the static
 * EnvironmentObjects.selectedCategories list in step with the checkboxes. getView fills each
 * freshly inflated row and ticks the checkbox when a category with the same name, ignoring case,
 * is already selected. onCheckedChanged then adds or removes the Category tagged on the checkbox,
 * using hasCategory and removeCategory. Because the selection lives in a static field outside the
 * adapter, it is not lost when rows are rebuilt.
 */
package com.LorleMex.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.objects.Category;
import com.LorleMex.tasks.ImageLoader;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class MultiSelectAdapter extends ArrayAdapter<Category> implements CompoundButton.OnCheckedChangeListener{   

    private ArrayList<Category> data;   
    private LayoutInflater inflater = null; 
    public ImageLoader imageLoader;
    int layout;
    /**
     * Ids inside layout, in order: the image view, the name text and the checkbox.
     */
    int[] layoutSubViews;
   
	public MultiSelectAdapter(Context context, int layoutResourceId,ArrayList<Category> d, int layout,int[] layoutSubViews) { 
		super(context, layoutResourceId, d);
		data=d; 
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		imageLoader=new ImageLoader(context.getApplicationContext()); 
		this.layout = layout;
		this.layoutSubViews = layoutSubViews;
	}   
	
	public static class ViewHolder{
	    public TextView text;  
	    public ImageView image;  
	    public CheckBox checkbox;

	}
   
	public int getCount() { 
		return data!=null?data.size():0; 
	} 
	
	 @SuppressLint("SetJavaScriptEnabled")
	public View getView(int index, View convertView, ViewGroup parent) { 
	        ViewHolder holder;    
	        View vi =null;
	        try{   
		        vi = inflater.inflate(layout, parent, false);
		        holder=new ViewHolder();  
		        holder.image=(ImageView)vi.findViewById(layoutSubViews[0]);  
	            holder.text=(TextView)vi.findViewById(layoutSubViews[1]);
	            holder.checkbox=(CheckBox)vi.findViewById(layoutSubViews[2]);  
	            vi.setTag(holder); 
	            if(data!=null){
		            Category category=data.get(index);
		            holder.text.setText(category.getCategoryName());
		            Glide.with(getContext()).load(category.getCategoryImg()).into(holder.image);
		            if(EnvironmentObjects.selectedCategories!=null&&hasCategory(category)){
		            	holder.checkbox.setChecked(true);
		            }else
		            	holder.checkbox.setChecked(false);
		            holder.checkbox.setTag(category);
		            holder.checkbox.setOnCheckedChangeListener(this);
	            }
	        }catch(Exception e){
	        	 vi = inflater.inflate(layout, parent, false);
	     		 if(vi!=null)
	     		     vi.setVisibility(View.GONE);
	        }  
	        return vi;
	 }   
	 
	 private boolean hasCategory(Category category){
		 // Matches by name only, ignoring case: with "Food" selected, a category named "food"
		 // counts as selected.
		 for(Category cat:EnvironmentObjects.selectedCategories){
			 if(cat.getCategoryName().equalsIgnoreCase(category.getCategoryName()))
				 return true;
		 }
		 return false;
	 }
	 
	 private void removeCategory(Category category){
		 // Builds a new list that holds every entry whose name differs, ignoring case, and swaps
		 // it into the static field. All entries matching by name are dropped at once.
		 ArrayList<Category> temp = new ArrayList<Category>();
		 for(Category cat:EnvironmentObjects.selectedCategories){
			 if(!cat.getCategoryName().equalsIgnoreCase(category.getCategoryName()))
				 temp.add(cat);
		 }
		 EnvironmentObjects.selectedCategories=temp;
	 }
   
	@Override
	public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
		 if(isChecked){
			 // The name check keeps a second copy out when a checkbox reports checked for a
			 // category that is already selected.
			 if(!hasCategory((Category) cb.getTag()))
				 EnvironmentObjects.selectedCategories.add((Category) cb.getTag());
		 }else
			 removeCategory((Category) cb.getTag());
	}
	 	
}
