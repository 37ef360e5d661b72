package com.tordavex;

import android.content.Context;

import com.LorleMex.R;
import com.LorleMex.environment.JSONResultParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A lottery and its draws of the requested day. draws is never null; it stays empty when the
 * response holds no draw array.
 */
public class Lottery {

	private String name;
	private ArrayList<LotteryDraw> draws;

	public Lottery(JSONObject json, Context context) throws JSONException {
		super();
		JSONResultParser jsonResultsHandler = new JSONResultParser(json);
		this.name = jsonResultsHandler.getStringValue(context.getString(R.string.response_lottery_name), "ltnm");
		this.draws = new ArrayList<LotteryDraw>();

		JSONArray array = jsonResultsHandler.getJSONArrayValue(context.getString(R.string.response_lottery_draws), "ltdr");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				draws.add(new LotteryDraw(array.getJSONObject(i), context));
			}
		}
	}

	public String getName() {
		return name;
	}

	public ArrayList<LotteryDraw> getDraws() {
		return draws;
	}
}
