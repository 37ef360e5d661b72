package com.tordavex;

import android.content.Context;

import com.LorleMex.R;
import com.LorleMex.environment.JSONResultParser;
import com.LorleMex.objects.User;

import org.json.JSONObject;

/**
 * One check-in of a user at a business: the business's name and id (neg id), the date, and the
 * user whose check-ins are listed, who supplies the row's name and picture.
 */
public class Checking {

	private String bussines_name;
	private String neg_id;
	private String date;
	private User user;

	public Checking(JSONObject json, Context context, User user) {
		super();
		JSONResultParser jsonResultsHandler = new JSONResultParser(json);
		this.bussines_name = jsonResultsHandler.getStringValue(context.getString(R.string.response_review_business_name), "afn,bn");
		this.neg_id = jsonResultsHandler.getStringValue(context.getString(R.string.response_neg_id), "negid");
		this.date = jsonResultsHandler.getStringValue(context.getString(R.string.response_common_date), "dt,rd");
		this.user = user;
	}

	public String getBussines_name() {
		return bussines_name;
	}

	public String getNeg_id() {
		return neg_id;
	}

	public String getDate() {
		return date;
	}

	public User getUser() {
		return user;
	}
}
