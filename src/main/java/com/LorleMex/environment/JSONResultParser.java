/*
 * Reads typed values from web service JSON responses, choosing between two key sets. Every getter
 * passes newKey or oldKey, depending on Constants.USE_NEW_SERVICE, to checkParams, which treats
 * the string as comma-separated alternatives and returns the last one present; the value under
 * that key is then read as the requested type. Missing keys and wrong types give the default
 * rather than an exception. Overloads without a JSONObject read the wrapped jsonObject, which also
 * backs getDoubleValue, getLongValue and isNull.
 */
package com.LorleMex.environment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 	Esta clase sirve para parsear las respuestas de los web services.
 *	distingue el tipo String que recibe como parametro para cada llave (newKey) del servicio web y retorna 
 * el valor correspondiente para esa llave.
 */
public class JSONResultParser {
	
	/**
	 * Wrapped response; it must not be null for the overloads that read it.
	 */
	private JSONObject jsonObject;
	
	public JSONResultParser(JSONObject jsonObject){
		this.jsonObject = jsonObject;
	}
	
	/**
	 * The loop has no break, so the last present alternative wins: with "id,code" and both keys
	 * present the result is "code"; with none present it is null. Parts are not trimmed, so "id,
	 * code" looks for " code".
	 */
	private String checkParams(String newKey, JSONObject json) {
		String[] params = newKey.split(",");
		String finalKey = null;
		for (String key : params) {
			if (json.has(key))
				finalKey = key;
		}
		return finalKey;
	}
	
	public boolean hasValue(String newKey, String oldKey){
		return hasValue(newKey, oldKey, this.jsonObject);
	}
	
	public boolean hasValue(String newKey, String oldKey, JSONObject json){
		String finalKey = checkParams(Constants.USE_NEW_SERVICE?newKey:oldKey, json);
		// True when any alternative is present, false when none is.
		return finalKey != null? json.has(finalKey) : false;
	}
	
	public JSONArray getJSONArrayValue(String newKey, String oldKey){
		return getJSONArrayValue(newKey, oldKey, null, this.jsonObject);
	}
	
	public JSONArray getJSONArrayValue(String newKey, String oldKey, JSONObject json){
		return getJSONArrayValue(newKey, oldKey, null, json);
	}
	
	public JSONArray getJSONArrayValue(String newKey, String oldKey, JSONArray defaultReturnValue){
		return getJSONArrayValue(newKey, oldKey, defaultReturnValue, this.jsonObject);
	}
	
	/**
	 * A present value that is not an array, including a JSON null, leaves defaultReturnValue.
	 */
	public JSONArray getJSONArrayValue(String newKey, String oldKey, JSONArray defaultReturnValue, JSONObject json){
		String finalKey = checkParams(Constants.USE_NEW_SERVICE?newKey:oldKey, json);
		JSONArray array = defaultReturnValue;
		if(finalKey != null && json.has(finalKey)){
			try{
				Object object = json.get(finalKey);
				if (object instanceof JSONArray)
					array = (JSONArray)object;
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
		return array;
	}
	
	public JSONObject getJSONObjectValue(String newKey, String oldKey){
		return getJSONObjectValue(newKey, oldKey, this.jsonObject);
	}
	
	/**
	 * There is no default overload: a missing key or a non-object value yields null, the latter
	 * after a logged JSONException.
	 */
	public JSONObject getJSONObjectValue(String newKey, String oldKey, JSONObject json){
		String finalKey = checkParams(Constants.USE_NEW_SERVICE?newKey:oldKey, json);
		JSONObject object = null;
		if(finalKey != null && json.has(finalKey)){
			try{
				object = json.getJSONObject(finalKey);
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
		return object;
	}
	
	public String getStringValue(String newKey, String oldKey){
		return getStringValue(newKey, oldKey, null, this.jsonObject);
	}
	
	public String getStringValue(String newKey, String oldKey, String defaultReturnValue){
		return getStringValue(newKey, oldKey, defaultReturnValue, this.jsonObject);
	}
	
	public String getStringValue(String newKey, String oldKey, JSONObject json){
		return getStringValue(newKey, oldKey, null, json);
	}
	
	/**
	 * A JSONException from getString leaves defaultReturnValue, which is null in the shorter
	 * overloads.
	 */
	public String getStringValue(String newKey, String oldKey, String defaultReturnValue, JSONObject json){
		String finalKey = checkParams(Constants.USE_NEW_SERVICE?newKey:oldKey, json);
		String value = defaultReturnValue;
		if(finalKey != null && json.has(finalKey)){
			try{
				value = json.getString(finalKey);
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
		return value;
	}
	
	/**
	 * Reads strings through jsonArrayParser, not this parser. Without the array it returns one
	 * item taken from jsonArrayParser's own object, which may be null. With the array, each
	 * element is turned back into text and parsed as a JSONObject, and an element that fails is
	 * skipped; e.g. three elements with one bad give two items, each possibly null if its key is
	 * missing.
	 */
	public ArrayList<String> getStringArray(JSONResultParser jsonArrayParser, String arrayNewKey, String arrayOldKey, String newKey, String oldKey) {
		ArrayList<String> values = null;
		JSONArray array = jsonArrayParser.getJSONArrayValue(arrayNewKey, arrayOldKey);
		if (array == null) {
			values = new ArrayList<String>();
			values.add(jsonArrayParser.getStringValue(newKey, oldKey));
		}else {
			values = new ArrayList<String>();
			for (int i = 0; i < array.length(); i++) {
				try {
					values.add(jsonArrayParser.getStringValue(newKey, oldKey, new JSONObject(array.getString(i))));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return values;
	}
	
	public int getIntValue(String newKey, String oldKey){
		return getIntValue(newKey, oldKey, 0, this.jsonObject);
	}
	
	public int getIntValue(String newKey,  String oldKey, JSONObject json){
		return getIntValue(newKey, oldKey, 0, json);
	}
	
	public int getIntValue(String newKey, String oldKey, int defaultReturnValue){
		return getIntValue(newKey, oldKey, defaultReturnValue, this.jsonObject);
	}
	
	/**
	 * Unlike the other getters, a failed read here logs nothing.
	 */
	public int getIntValue(String newKey, String oldKey, int defaultReturnValue, JSONObject json){
		String finalKey = checkParams(Constants.USE_NEW_SERVICE?newKey:oldKey, json);
		int value = defaultReturnValue;
		if(finalKey != null && json.has(finalKey)){
			try{
				value = json.getInt(finalKey);
			}catch(JSONException e){
				// not an int: keep the default value
			}
		}
		return value;
	}
	
	public double getDoubleValue(String newKey, String oldKey){
		return getDoubleValue(newKey, oldKey, 0);
	}
	
	/**
	 * Reads only the wrapped object; there is no overload taking another JSONObject.
	 */
	public double getDoubleValue(String newKey, String oldKey, double defaultReturnValue){
		String finalKey = checkParams(Constants.USE_NEW_SERVICE?newKey:oldKey, this.jsonObject);
		double value = defaultReturnValue;
		if(finalKey != null && this.jsonObject.has(finalKey)){
			try{
				value = this.jsonObject.getDouble(finalKey);
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
		return value;
	}
	
	public long getLongValue(String newKey, String oldKey){
		return getLongValue(newKey, oldKey, 0);
	}
	
	public long getLongValue(String newKey, String oldKey, long defaultReturnValue){
		String finalKey = checkParams(Constants.USE_NEW_SERVICE?newKey:oldKey, this.jsonObject);
		long value = defaultReturnValue;
		if(finalKey != null && this.jsonObject.has(finalKey)){
			try{
				value = this.jsonObject.getLong(finalKey);
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
		return value;
	}
	
	public boolean getBoolValue(String newKey, String oldKey){
		return getBoolValue(newKey, oldKey, false, this.jsonObject);
	}
	
	/**
	 * defaultReturnValue is kept when the key is missing or getString throws.
	 */
	public boolean getBoolValue(String newKey, String oldKey, boolean defaultReturnValue, JSONObject json){
		String finalKey = checkParams(Constants.USE_NEW_SERVICE?newKey:oldKey, json);
		boolean value = defaultReturnValue;
		if(finalKey != null&& json.has(finalKey)){
			try{
				String aux = json.getString(finalKey);
				// Only "true", "1", "false" or "0", in any case, change the result. Any other
				// present value keeps the default.
				if (aux.equalsIgnoreCase("true") || aux.equalsIgnoreCase("1"))
					value = true;
				else if (aux.equalsIgnoreCase("false") || aux.equalsIgnoreCase("0"))
					value = false;
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
		return value;
	}
	
	/**
	 * Uses key as given, with no newKey/oldKey choice or comma split; org.json reports true both
	 * for a missing key and for a JSON null.
	 */
	public boolean isNull(String key) {
		return jsonObject.isNull(key);
	}
}
