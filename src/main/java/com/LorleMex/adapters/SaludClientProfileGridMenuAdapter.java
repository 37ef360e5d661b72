/*
 * Builds grid menu entries from an XML resource of item elements and shows each entry's title in a
 * row. Each row's view id is set to its entry's id. The constructor parses the resource once into
 * arrMenu through parseXml and resourceIdToString. getItemId and the row's view id both return
 * that parsed id, so click handlers can tell entries apart by either one.
 */
package com.LorleMex.adapters;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SaludClientProfileGridMenuAdapter extends BaseAdapter{

	private ArrayList<MenuItem> arrMenu; 

	private LayoutInflater inflater;
	private int[] layoutItems;
	private Context ctx;

	public SaludClientProfileGridMenuAdapter(Context context,int xml,int[] layoutItems) {
		ctx = context;
		inflater = LayoutInflater.from(ctx);
		parseXml(xml);
		this.layoutItems=layoutItems;
	}

	@Override
	public int getCount() {
		return arrMenu.size();
	}

	@Override
	public long getItemId(int position) {
		return arrMenu.get(position).id;
	}

	@Override
	public Object getItem(int position) {
		return arrMenu.get(position);
	}
 
	@Override
	public View getView(int position, View c, ViewGroup parent) {
		View convertView = c;
		ViewHolder holder=null;
		// A TextView passed in as convertView is not treated as a row holding a ViewHolder. In
		// that case, as when no view is passed, a new row is inflated with no parent.
		if (convertView == null || convertView instanceof TextView) {
			convertView = inflater.inflate(layoutItems[0], null);
			holder=new ViewHolder();
			if(convertView!=null){
				holder.text=(TextView)convertView.findViewById(layoutItems[1]);
				convertView.setTag(holder);
			} 
		} else { 
			holder=(ViewHolder)convertView.getTag();
		} 
		if(convertView!=null)
			convertView.setId(arrMenu.get(position).id); 
		holder.text.setText(arrMenu.get(position).title);
		return convertView;
	}

	class ViewHolder{
		TextView text;
	}

	private void parseXml(int xml){ 
		arrMenu = new ArrayList<MenuItem>();
		XmlResourceParser xpp = null;
		try { 
			xpp = ctx.getResources().getXml(xml);
			if(xpp != null){
				// The first next() moves past the start of the document before the loop reads
				// events.
				xpp.next();
				int eventType = xpp.getEventType(); 
				while (eventType != XmlPullParser.END_DOCUMENT) { 
					if(eventType == XmlPullParser.START_TAG){
						if(xpp.getName().equals("item")){
							// These lookups use the Android attribute namespace that android:title
							// and android:id are written in. A referenced value comes back as "@"
							// followed by a decimal id, so "@123" parses to 123.
							String title = xpp.getAttributeValue("http://schemas.android.com/apk/res/android", "title");
							String strId = xpp.getAttributeValue("http://schemas.android.com/apk/res/android", "id");
							MenuItem m = new MenuItem();
							m.title = resourceIdToString(title);
							m.id = Integer.valueOf(strId.replace("@", ""));
							arrMenu.add(m);
						} 
					}
					eventType = xpp.next();
				}
			}
		} catch (XmlPullParserException e) {
			// On a parse or read error, the entries read so far stay in arrMenu, and the finally
			// block closes the parser in every case.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace(); 
		} finally {
			if(xpp != null)
				xpp.close();
		}
	} 
	private String resourceIdToString(String res){
		// A title without "@" is a literal and is returned unchanged.
		if(!res.contains("@"))
			return res;
		String value = res.replace("@", "");
		return ctx.getResources().getString(Integer.valueOf(value)); 
	}
	
	class MenuItem{ 
		int id;
		String title;
	} 
}
