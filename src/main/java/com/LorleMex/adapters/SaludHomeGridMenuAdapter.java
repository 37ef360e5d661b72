/*
 * Turns a menu XML resource into the cells of a grid. The constructor parses every "item" element
 * into an id, a title and an optional icon resource. getView then inflates or reuses a cell and
 * shows the title on two lines. When the item has an icon, it is drawn above the title and the
 * cell is centered; otherwise the cell is left-aligned. In the layout array, index 0 is the cell
 * layout and index 1 is the text view inside it.
 */
package com.LorleMex.adapters;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

public class SaludHomeGridMenuAdapter extends BaseAdapter {
    class MenuItem
    {
    	int id;
    	String text;
    	int icon;
    }
    
    private Context context;
    
    private LayoutInflater inflater;
    
	private ArrayList<MenuItem> menuItems;
	private int[] layoutItems;
	
    public SaludHomeGridMenuAdapter(Context ctx, int menuResourceId, int[] layoutRes){
        inflater = LayoutInflater.from(ctx);
        context = ctx;
        parseXml(menuResourceId);
        layoutItems = layoutRes;
    }
    
    class ViewHolder {	
    	TextView text;
        ImageView image;
    }
    
	@Override
	public int getCount() {
        return menuItems.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
        return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SaludHomeGridMenuAdapter.ViewHolder holder;
		
		// A new cell is inflated when nothing is recycled or when the recycled view is a bare
		// TextView. Any other recycled view is expected to carry the holder tag set here at
		// inflation.
		if (convertView == null || convertView instanceof TextView) {
            convertView = inflater.inflate(layoutItems[0], null);
            holder = new SaludHomeGridMenuAdapter.ViewHolder();
            if (convertView != null) {
            	holder.text = (TextView)convertView.findViewById(layoutItems[1]);       	
                convertView.setTag(holder);
            }
        } else {
            holder = (SaludHomeGridMenuAdapter.ViewHolder)convertView.getTag();
        }
		
		if (convertView != null) {
			// Each cell takes the numeric id parsed from the item's android:id, so the cell id
			// names the menu item rather than its position.
			convertView.setId(menuItems.get(position).id);	
        }
		
		holder.text.setText(menuItems.get(position).text);
		holder.text.setLines(2);
		
		if (menuItems.get(position).icon != 0) {
			// The arguments run left, top, right, bottom, so the icon sits above the text.
			holder.text.setCompoundDrawablesWithIntrinsicBounds(0, menuItems.get(position).icon, 0, 0);
			// The cast requires the root of the cell layout to be a LinearLayout. A recycled cell
			// must be reset to LEFT in the other branch or it keeps the centering.
			if (convertView != null) { ((LinearLayout)convertView).setGravity(Gravity.CENTER); }
		} else {
			holder.text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			if (convertView != null) { ((LinearLayout)convertView).setGravity(Gravity.LEFT); }
		}
			
        return convertView;
	}
	
	private void parseXml(int menuResourceId) {
		menuItems = new ArrayList<MenuItem>();
		XmlResourceParser xmlMenuID = null;
		try {
			xmlMenuID = context.getResources().getXml(menuResourceId);
			
			String nameAttrValue = "";
            String iconAttrValue = "";
            String idAttrValue = "";
            
            if(xmlMenuID != null) {
            	// Steps past START_DOCUMENT, so the loop begins at the first real event.
            	xmlMenuID.next();
                int eventType = xmlMenuID.getEventType();
                
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    // Only "item" start tags add entries. Enclosing tags such as menu or group are
                    // passed over.
                    if (eventType == XmlPullParser.START_TAG && xmlMenuID.getName().equals("item")){
                    	 nameAttrValue = xmlMenuID.getAttributeValue("http://schemas.android.com/apk/res/android", "title");
                    	 iconAttrValue = "";
                    	 try {
                    		 iconAttrValue = xmlMenuID.getAttributeValue("http://schemas.android.com/apk/res/android", "icon");
                    	 }
                    	 catch (Exception e) {
                    		 e.printStackTrace();
                    	 }
                    	 idAttrValue = xmlMenuID.getAttributeValue("http://schemas.android.com/apk/res/android", "id");
                    	 
                    	 // Compiled menu attributes hold resource references as "@<id>"
                    	 MenuItem item = new MenuItem();
                    	 // For example "@123" becomes 123. If an item has no id, the null value
                    	 // throws here and the outer catch ends parsing, keeping the items added
                    	 // so far.
                    	 item.id = Integer.valueOf(idAttrValue.replace("@", ""));
                    	 item.text = resourceIdToString(nameAttrValue);
                    	 // Without an icon the field stays 0, which getView treats as "no icon".
                    	 if (iconAttrValue != null && iconAttrValue.length() > 0)
                    		 item.icon = Integer.valueOf(iconAttrValue.replace("@", ""));

                    	 menuItems.add(item);
                    }
                    eventType = xmlMenuID.next();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();    
        } finally {
            // Runs whether parsing finished or stopped on an exception.
            if (xmlMenuID != null) xmlMenuID.close();
        }
	}
	
	private String resourceIdToString(String resourceId) {
		if (!resourceId.contains("@"))
			return resourceId;
		
		resourceId = resourceId.replace("@", "");
		return context.getResources().getString(Integer.valueOf(resourceId));
	}
}
