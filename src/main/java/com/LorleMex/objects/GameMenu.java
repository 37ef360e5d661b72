/*
 * Models one menu entry (type, parameter names and values, display text and a value) that is built
 * from a JSON object and handed between Android screens as a Parcelable. The static factory reads
 * keys whose names come from string resources, so the Activity passed in is needed only to resolve
 * those names. Parceling writes and reads the five strings in the same fixed order.
 */
package com.LorleMex.objects;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.LorleMex.R;
import com.LorleMex.environment.JSONResultParser;

import java.io.Serializable;

import org.json.JSONObject;

public class GameMenu implements Parcelable, Serializable {
	private String type;
	private String params_name;
	private String params_values;
	private String text;
	private String value;

	public GameMenu() {

	}

	public GameMenu(String type, String params_name, String params_values,
			String text, String value) {
		super();
		this.type = type;
		this.params_name = params_name;
		this.params_values = params_values;
		this.text = text;
		this.value = value;
	}

	public GameMenu(Parcel src) {

		type = src.readString();
		params_name = src.readString();
		params_values = src.readString();
		text = src.readString();
		value = src.readString();
	}

	/**
	 * This factory has the same name as the class and is called as GameMenu.GameMenu(json, ctx).
	 * The response_common_value entry fills params_values and response_common_title fills text, so
	 * the resource names do not match the field names one to one.
	 */
	public static GameMenu GameMenu(JSONObject json, Activity ctx) {
		JSONResultParser parser = new JSONResultParser(json);
		return new GameMenu(parser.getStringValue(ctx.getResources().getString(
				R.string.response_common_type), ctx.getResources().getString(
				R.string.response_common_type)), parser.getStringValue(ctx
				.getResources().getString(R.string.response_common_name), ctx
				.getResources().getString(R.string.response_common_name)),
				parser.getStringValue(
						ctx.getResources().getString(
								R.string.response_common_value),
						ctx.getResources().getString(
								R.string.response_common_value)),
				parser.getStringValue(ctx.getResources().getString(
						R.string.response_common_title), ctx.getResources()
						.getString(R.string.response_common_title)),
				parser.getStringValue("", ""));

	}

	/**
	 * The order of these five writes must match the reads in the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(type);
		dest.writeString(params_name);
		dest.writeString(params_values);
		dest.writeString(text);
		dest.writeString(value);
	}

	@Override
	public int describeContents() {

		return 0;
	}

	/**
	 * Android uses this to rebuild GameMenu values from a Parcel.
	 */
	public static Parcelable.Creator<GameMenu> CREATOR = new Parcelable.Creator<GameMenu>() {

		@Override
		public GameMenu createFromParcel(Parcel source) {

			return new GameMenu(source);
		}

		@Override
		public GameMenu[] newArray(int size) {

			return new GameMenu[size];
		}
	};

	public String getType() {
		return type;
	}

	public String getParams_name() {
		return params_name;
	}

	public String getParams_values() {
		return params_values;
	}

	public String getText() {
		return text;
	}

	public String getValue() {
		return value;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setParams_name(String params_name) {
		this.params_name = params_name;
	}

	public void setParams_values(String params_values) {
		this.params_values = params_values;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
