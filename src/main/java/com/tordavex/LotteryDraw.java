/*
 * Built once from a draw object of the response: each field is read through JSONResultParser with
 * a string resource and a second key, and the draw's result array becomes a list of strings.
 */
package com.tordavex;

import android.content.Context;

import com.LorleMex.R;
import com.LorleMex.environment.JSONResultParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One draw of a lottery: its name, date, hour and the numbers drawn, in the order of the response.
 * results is never null.
 */
public class LotteryDraw {

	private String name;
	private String date;
	private String hour;
	private ArrayList<String> results;

	public LotteryDraw(JSONObject json, Context context) throws JSONException {
		super();
		JSONResultParser jsonResultsHandler = new JSONResultParser(json);
		this.name = jsonResultsHandler.getStringValue(context.getString(R.string.response_lottery_draw_name), "ltdn");
		this.date = jsonResultsHandler.getStringValue(context.getString(R.string.response_lottery_draw_date), "ltdd");
		this.hour = jsonResultsHandler.getStringValue(context.getString(R.string.response_lottery_draw_hour), "ltdh");
		// results is created before the array is read, so a missing array leaves it empty rather
		// than null.
		this.results = new ArrayList<String>();

		JSONArray array = jsonResultsHandler.getJSONArrayValue(context.getString(R.string.response_lottery_draw_results), "ltdx");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				// Each array element must be an object holding one result; a non-object element
				// makes getJSONObject throw JSONException out of the constructor.
				results.add(jsonResultsHandler.getStringValue(context.getString(R.string.response_lottery_draw_result), "ltxx", array.getJSONObject(i)));
			}
		}
	}

	public String getName() {
		return name;
	}

	public String getDate() {
		return date;
	}

	public String getHour() {
		return hour;
	}

	public ArrayList<String> getResults() {
		return results;
	}
}
