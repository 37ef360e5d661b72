package com.tordavex;

import android.content.Context;

import com.LorleMex.R;
import com.LorleMex.environment.JSONResultParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of a business's menu: a section with its items, or an item with its description and
 * prices. A section's items are read from its sub-informations; items is never null.
 */
public class Menu {

	private String title;
	private String description;
	private String prices;
	private ArrayList<Menu> items;

	public Menu(JSONObject json, Context context) throws JSONException {
		super();
		JSONResultParser jsonResultsHandler = new JSONResultParser(json);
		this.title = jsonResultsHandler.getStringValue(context.getString(R.string.response_menu_info_title), "minft");
		this.description = jsonResultsHandler.getStringValue(context.getString(R.string.response_menu_info_description), "minfd");
		this.prices = jsonResultsHandler.getStringValue(context.getString(R.string.response_menu_info_prices), "minfp");
		this.items = new ArrayList<Menu>();

		JSONArray array = jsonResultsHandler.getJSONArrayValue(context.getString(R.string.response_menu_info_subinformations), "minfs");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				items.add(new Menu(array.getJSONObject(i), context));
			}
		}
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getPrices() {
		return prices;
	}

	public ArrayList<Menu> getItems() {
		return items;
	}
}
