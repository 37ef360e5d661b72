/*
 * Models a filter that may hold child filters, parsed from a JSON response or rebuilt from a
 * Parcel. create reads the name, code, checked flag and value. It turns a value holding a JSON
 * array into children, but only for the "CITIES" code. Children are written and read recursively
 * through CREATOR, so a whole filter tree crosses components in one parcel.
 */
package com.LorleMex.objects;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.LorleMex.enums.FilterTypes;
import com.LorleMex.environment.JSONResultParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FilterObject implements Parcelable {
	private String filterName;
	private String filterCode;
	private FilterTypes type;
	private String value;
	private ArrayList<FilterObject> children;
	private boolean checked = false;

	public FilterObject() {
		this.setChildren(new ArrayList<FilterObject>());
	}

	/**
	 * Reads in writeToParcel's order. The type comes back through Java serialization and may be
	 * null, since create never sets it. Children are rebuilt with this class's CREATOR.
	 */
	public FilterObject(final Parcel in) {
		filterName = in.readString();
		filterCode = in.readString();
		checked = Boolean.parseBoolean(in.readString());
		type = (FilterTypes) in.readSerializable();
		value = in.readString();
		children = in.createTypedArrayList(FilterObject.CREATOR);
	}

	public FilterObject(final String name, final String code) {
		this.setFilterName(name);
		this.setFilterCode(code);
		this.setChildren(new ArrayList<FilterObject>());
	}

	/**
	 * The given list is stored as is and may be null, which hasChildren treats as having no
	 * children.
	 */
	public FilterObject(final String name, final String code,
			final boolean status, final String value,
			final ArrayList<FilterObject> filters) {
		this.setFilterName(name);
		this.setFilterCode(code);
		this.setChecked(status);
		this.setValue(value);
		this.setChildren(filters);
	}

	public static FilterObject create(final JSONObject json, final Context ctx) {
		try {
			final JSONResultParser parser = new JSONResultParser(json);
			final String filterName = parser.getStringValue("xnm", "xnm");
			final String filterCode = parser.getStringValue("xtp", "xtp");
			boolean filtercheck = parser.getBoolValue("xst", "xst");
			String jsonValue = parser.getStringValue("xvl", "xvl");
			final ArrayList<FilterObject> childrens = new ArrayList<FilterObject>();

			// A value holding a JSON array describes child filters
			if (jsonValue != null && !jsonValue.isEmpty()
					&& jsonValue.charAt(0) == '[') {
				// An array value is cleared to an empty string after parsing, so it never remains
				// as the filter's value. For codes other than "CITIES", its entries are dropped.
				final JSONArray filterValuesArray = new JSONArray(jsonValue);

				if (filterCode.equals("CITIES")) {
					for (int x = 0; x < filterValuesArray.length(); x++) {
						final String cityCode = filterValuesArray
								.getJSONObject(x).getString("cin");
						final boolean check = filterValuesArray
								.getJSONObject(x).getBoolean("xst");
						// Each city child uses its cin text as name, code and value, and its own
						// xst flag as checked. For example, {"cin":"A","xst":true} yields a
						// checked child named "A".
						final String cityName = cityCode;

						final FilterObject f = new FilterObject(cityName,
								cityCode, check, cityCode,
								new ArrayList<FilterObject>());
						childrens.add(f);
					}
				}
				jsonValue = "";
			}

			final FilterObject f = new FilterObject(filterName, filterCode,
					filtercheck, jsonValue, childrens);

			// A parent with children is always left unchecked, whatever its own xst flag says, so
			// the checked state is held by the children.
			if (f.hasChildren()) {
				f.setChecked(false);
			}

			return f;
		} catch (Exception ex) {
			// Any failure, such as a null code reaching equals or malformed array JSON, makes
			// create return null, so callers must handle null.
			ex.printStackTrace();
		}
		return null;
	}

	public String getFilterCode() {
		return filterCode;
	}

	public void setFilterCode(final String filterCode) {
		this.filterCode = filterCode;
	}

	public String getFilterName() {
		return filterName;
	}

	public void setFilterName(final String filterName) {
		this.filterName = filterName;
	}

	public FilterTypes getType() {
		return type;
	}

	public void setType(final FilterTypes type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(final String value) {
		this.value = value;
	}

	public ArrayList<FilterObject> getChildren() {
		return children;
	}

	public void setChildren(final ArrayList<FilterObject> childrens) {
		this.children = childrens;
	}

	public boolean hasChildren() {
		return children != null && children.size() > 0;
	}

	/**
	 * Copies every field from f, but the children list is shared rather than copied, so later
	 * changes to one filter's children show in the other.
	 */
	public void setAllValues(final FilterObject f) {
		setChecked(f.isChecked());
		setChildren(f.getChildren());
		setFilterCode(f.getFilterCode());
		setFilterName(f.getFilterName());
		setType(f.getType());
		setValue(f.getValue());
	}

	@Override
	public String toString() {
		return getFilterName();
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(final boolean checked) {
		this.checked = checked;
	}

	public final static Creator<FilterObject> CREATOR = new Creator<FilterObject>() {
		@Override
		public FilterObject createFromParcel(final Parcel source) {
			return new FilterObject(source);
		}

		@Override
		public FilterObject[] newArray(final int size) {
			return new FilterObject[size];
		}
	};

	// ////////////////////////////////////////////////////
	// Parcelable implementation
	// ////////////////////////////////////////////////////
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		// The order must match FilterObject(Parcel). writeTypedList calls writeToParcel on each
		// child, so nested filters are written recursively.
		dest.writeString(filterName);
		dest.writeString(filterCode);
		dest.writeString((checked) ? "true" : "false");
		dest.writeSerializable(type);
		dest.writeString(value);
		dest.writeTypedList(children);
	}
}
