/*
 * Builds JSON request bodies for the app's web services and sends them through one HttpClient
 * owned by the handler. Each service method fills a JSONObject from its arguments, the static
 * EnvironmentObjects (device, current locale, selected league, current user) and key names from
 * string resources or JSONParams, then hands it to DoRequest. DoRequest adds the site id and
 * operation keys, sends the request and screens the reply, and it replaces the responseStatus
 * field on every call. getParam picks the key set from Constants.USE_NEW_SERVICE, and search
 * bodies come from the filter-driven builders GetGenericJsonSearch and GetSearchJsonFromFilter.
 * Most methods return the raw response text, or null when building the body throws. ValidateUser,
 * GetUsers(email), RegisterUser and UpdateUser turn the reply into a ResponseStatus, and
 * GetAllCities turns it into City objects.
 */
package com.LorleMex.services;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.LorleMex.R;
import com.LorleMex.enums.AppLists;
import com.LorleMex.enums.HTTP_Request_Method;
import com.LorleMex.enums.JSONParams;
import com.LorleMex.enums.Language;
import com.LorleMex.enums.SearchType;
import com.LorleMex.enums.SortingParameters;
import com.LorleMex.environment.Constants;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.environment.JSONResultParser;
import com.LorleMex.httpclient.HttpClient;
import com.LorleMex.objects.City;
import com.LorleMex.objects.SearchFilter;
import com.LorleMex.objects.User;
import com.LorleMex.services.status.ResponseStatus;
import com.LorleMex.utilities.Utils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances hold only the HTTP client and the status of the latest request. Every body is built in
 * locals, and the shared inputs are read from the static EnvironmentObjects and Constants at call
 * time, so a change there affects the next request.
 */
public class WebServicesHandler {
	/**
	 * A single client per handler. Every DoRequest call goes through it, passing the
	 * authentication string from resources along with the URL, body and HTTP method.
	 */
	private HttpClient client	= new HttpClient();

	/**
	 * Reset at the start of each DoRequest to description "Success" plus the service name. It is
	 * replaced with "No records" when the reply is null or lacks the base key, so it always
	 * describes the most recent call made on this instance.
	 */
	private ResponseStatus responseStatus;
	
	public WebServicesHandler() {
	}

	/**
	 * Chooses between the two key vocabularies for one body field. With Constants.USE_NEW_SERVICE
	 * true, a call like getParam(resource "device id" name, JSONParams.DEVICE_ID) yields the
	 * resource name; with it false, it yields the enum's text. Keys put directly with
	 * context.getString bypass this switch and stay the same in both modes.
	 */
	public String getParam(String newParam, String oldParam){
		if(Constants.USE_NEW_SERVICE) return newParam;
		else return oldParam;
	}

	/**
	 * Pairs names and values by position into one object. Unlike a plain JSONObject.put, a null
	 * value is stored as "" here, so the key is still sent.
	 */
	public JSONObject CreateJSONObject(ArrayList<String> parameterNames,ArrayList<Object> parameterValues){
		JSONObject json = new JSONObject();
		try {
			// The counts must match exactly. Three names with two values builds nothing, and the
			// caller receives an empty object rather than an error.
			if(parameterNames.size() == parameterValues.size()){
				for (int i = 0; i < parameterNames.size(); i++) {
					json.put(parameterNames.get(i), parameterValues.get(i) != null ? parameterValues.get(i) : "");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return json;
	}

	/**
	 * Splits a pipe-separated string with StringTokenizer, which skips empty tokens: "a||b" yields
	 * [a, b] and "" yields an empty list. Any exception raised while splitting is turned into a
	 * null return.
	 */
	public List<String> toList(String values)
	{
		try {
			if (values == null && values.isEmpty())
				return null;
			StringTokenizer tokenizer = new StringTokenizer(values,"|");
			List<String> items = new ArrayList<String>();
			//Iterate on every string
			while(tokenizer.hasMoreTokens()) items.add(tokenizer.nextToken());
			return items;
		}
		catch(Exception ex){
			return null;
		}
	}

	/**
	 * Builds the body from the filter's pipe-separated parameter names and values, paired by
	 * position. Both strings must be non-null and have the same number of tokens. When the counts
	 * differ, no placeholder is substituted, and because the appends below add to both lists,
	 * CreateJSONObject still sees unequal sizes and returns an empty object. For a name that
	 * matches a known placeholder, the value in the string is ignored and taken from the filter
	 * or the device instead.
	 */
	public JSONObject GetGenericJsonSearch(SearchFilter filter, Locale language, int pageNumber, Context context){
		// Set only when the caller's names already include the customer-id key. Its value is then
		// left as given, and no second entry is appended below.
		boolean customerIDFound = false;
		ArrayList<String> names = (ArrayList<String>) toList(filter.getGenericParams());
		// parameterNames and names are the same list, so the appends further down grow both. Only
		// values keeps its original length.
		ArrayList<String> parameterNames = names;
		ArrayList<String> values = (ArrayList<String>)toList(filter.getGenericValues());
		// ArrayList.clone gives a shallow copy, so the placeholder replacements below change
		// parameterValues but leave values, whose size is the one compared next, untouched.
		ArrayList<Object> parameterValues = (ArrayList<Object>)values.clone();
		
		// Substitution runs only when both strings split into the same number of tokens. Because
		// empty tokens are skipped, names "a|b|c" with values "x||z" give 3 against 2, and every
		// value is then left as typed.
		if(parameterNames.size() == values.size())
			for (int i = 0; i < parameterNames.size(); i++) {
				// Each branch compares the name case-insensitively with a resource key and
				// overwrites the value at the same index. Device id, city, coordinates, language,
				// operation and page therefore always reflect the device and the filter, whatever
				// the values string carries.
				if(parameterNames.get(i) != null && parameterNames.get(i).equalsIgnoreCase(context.getString(R.string.request_device_id))){
					 parameterValues.set(i,EnvironmentObjects.device.getDeviceId());									
				}else if(parameterNames.get(i) != null && parameterNames.get(i).equalsIgnoreCase(context.getString(R.string.request_city_code))){
					parameterValues.set(i,filter.getCityCode());				
				}else if(parameterNames.get(i) != null && parameterNames.get(i).equalsIgnoreCase(context.getString(R.string.request_city_name))){
					parameterValues.set(i,filter.getCityName());				
				}else if(parameterNames.get(i) != null && parameterNames.get(i).equalsIgnoreCase(context.getString(R.string.request_latitude))){
					parameterValues.set(i,filter.getLatitude());				
				}else if(parameterNames.get(i) != null && parameterNames.get(i).equalsIgnoreCase(context.getString(R.string.request_longitude))){
					parameterValues.set(i,filter.getLongitude());				
				}else if(parameterNames.get(i) != null && parameterNames.get(i).equalsIgnoreCase(context.getString(R.string.request_language_code))){
					// When no current locale is set, the Language.ESPANOL constant is put in place
					// of a language code.
					parameterValues.set(i,EnvironmentObjects.currentLocale != null?EnvironmentObjects.currentLocale.getLanguage():Language.ESPANOL);				
				}else if(parameterNames.get(i) != null && parameterNames.get(i).equalsIgnoreCase(context.getString(R.string.request_operation))){
					parameterValues.set(i,Constants.BUSINESSUNIT);				
				}else if(parameterNames.get(i) != null && parameterNames.get(i).equalsIgnoreCase(context.getString(R.string.request_actual_page))){
					// The page comes from the filter, as in the standard body: values below 1
					// are sent as 1.
					parameterValues.set(i,Math.max(1, Integer.parseInt(filter.getPageNumber())));				
				}else if(parameterNames.get(i) != null && parameterNames.get(i).equalsIgnoreCase(context.getString(R.string.request_customer_id))){
					customerIDFound = true;				
				}
			}
	
		// The customer-id key is appended with an empty value when the caller did not name one, so
		// the body always carries that key.
		if(!customerIDFound){
			parameterNames.add(context.getString(R.string.request_customer_id));
			parameterValues.add("");
		}
		
		// contains is case-sensitive, unlike the equalsIgnoreCase matching above. A name differing
		// from the resource key only in letter case counts as absent, and a second device-id entry
		// is appended under the exact resource spelling.
		if(!parameterNames.contains(context.getString(R.string.request_device_id))){
			parameterNames.add(context.getString(R.string.request_device_id));
			parameterValues.add(EnvironmentObjects.device.getDeviceId());
		}

		// After the appends the two lists are one longer per added key. When they started equal
		// they still match, and CreateJSONObject fills the object; when they started unequal the
		// object comes back empty.
		return CreateJSONObject(parameterNames, parameterValues);
	}


	/**
	 * Builds the standard search body as a positional list that CreateJSONObject pairs with
	 * JSONParams.CommonSearchParameters. Any exception along the way makes the method return null
	 * instead of a body.
	 */
	@SuppressLint("DefaultLocale")
	private JSONObject GetSearchJsonFromFilter(SearchFilter filter, Locale language, int pageNumber, Context context){
		JSONObject json = new JSONObject();
		try {
			// The filter's page string must parse as an int; "abc" throws here and the method
			// returns null. Pages below 1 are raised to 1, so "0" and "-3" are both sent as "1".
			int page = Integer.parseInt(filter.getPageNumber());
			if(page < 1) page = 1;
			// Values must follow the order of JSONParams.CommonSearchParameters
			ArrayList<Object> values = new ArrayList<Object>();
			values.add(filter.getUserID() == null ? "" : filter.getUserID());
			// The second slot is app-dependent. PAEL and PR send the filter's food type, while
			// every other app sends the pageNumber argument in that position.
			if((Constants.APP_ID == AppLists.PAEL) || (Constants.APP_ID == AppLists.PR)){
				values.add(filter.getFoodType());
			}else{
				// This is the only place the pageNumber argument enters the body; the page sent
				// further down comes from the filter.
				values.add(pageNumber);
			}
			values.add(filter.getNegId());
			values.add(filter.getAdvertId());
			values.add(filter.getSearchType());
			// Read from EnvironmentObjects, not from the language parameter, which is used only
			// for the upper-casing below. A null current locale throws and leads to a null body.
			values.add(EnvironmentObjects.currentLocale.getLanguage());
			values.add(filter.getSortingCode());
			// Sent as text, for example filter page "0" is sent as "1" because of the clamp above.
			values.add(String.valueOf(page));
			values.add(filter.getLongitude());
			values.add(filter.getLatitude());
			values.add(filter.getCityName());
			values.add(filter.getGeoAreaCode());
			values.add(filter.getSubCategoryCode());
			values.add(filter.getCategoryCode());
			values.add(filter.getCategoryName());
			values.add(EnvironmentObjects.device.getDeviceId());
			values.add(Constants.BUSINESSUNIT);
			values.add(filter.getSubscriberId());
			values.add(filter.isDymSearch());

			// Outside the PR business unit the search text slot is chosen by the category. With no
			// category, a TAXI category, or a related-category search, the text goes in as is.
			if (!Utils.isBusinessUnitPR(context)) {
				if(filter.getCategoryCode() == null || filter.getCategoryCode().toUpperCase(language).equalsIgnoreCase("TAXI"))
				{
					values.add(filter.getSearchText());
				}
				else
				{
					if(filter.isRelatedCategorySearch()){
						values.add(filter.getSearchText());
					}
					else{
						// A non-empty category with empty text sends "". A null search text makes
						// isEmpty throw, and the method then returns null.
						if(filter.getCategoryCode().length() > 0 && filter.getSearchText().isEmpty()){
							values.add("");
						}
						else{
							values.add(filter.getSearchText());
						}
					}
				}
			} else {
				values.add(filter.getSearchText());
			}

			// Twenty values are built above: nineteen fixed slots plus the search text.
			// CommonSearchParameters must return exactly twenty names in the same order, or
			// CreateJSONObject returns an empty object.
			json = CreateJSONObject(JSONParams.CommonSearchParameters(context), values);

		} catch (Exception e) {
			// A null body is passed on by Search and GetClient. DoRequest's first put on it
			// throws, is caught there, and the request ends with "" and no network call.
			json  = null;
			e.printStackTrace();
		}

		return json;
	}

	/**
	 * Sends one request and screens the reply. It returns "" when the body is null or the
	 * transport throws, and null when the reply is null or is a JSON object without the base key.
	 * Otherwise it returns the raw text, including text that is not a JSON object at all.
	 * allowMultipleCalls does not affect the request.
	 */
	private String DoRequest(String serviceName, JSONObject json, String url, boolean allowMultipleCalls, Context context, HTTP_Request_Method requestMethod){
		responseStatus = new ResponseStatus();
		responseStatus.setDescription("Success");
		responseStatus.setServiceName(serviceName);

		String response = "";

			try {
				Log.d("REQUEST URL", url);
				// Mutates the caller's object. These two keys are added or overwritten on every
				// request, so any value a builder put under the same names is replaced.
				json.put(context.getString(R.string.request_info_site_id), Constants.APP_ID.getInfoSiteID());
				json.put(JSONParams.OPERATION.toString(), Constants.BUSINESSUNIT);

				// The exchange uses the authentication resource string. Whatever the client
				// returns, including null, is screened below.
				response = client.httpURLJsonRequest(url, json, requestMethod, context.getString(R.string.SERVICE_AUTHENTICATION));

			} catch (ClientProtocolException e) {
				e.printStackTrace();
				return response;
			} catch (IOException e) {
				e.printStackTrace();	
				return response;
			} catch (Exception e) {
				e.printStackTrace();	
				return response;
			}

		try {
			// A null reply is replaced in responseStatus by a "No records" status and returned as
			// null.
			if(response == null){
				responseStatus = new ResponseStatus();
				responseStatus.setDescription("No records");
				responseStatus.setServiceName(serviceName);
				Log.e("RESPONSE STATUS", "RESPONSE WAS NULL!");
				response = null;	
			}
			else if(!(new JSONObject(response).has(context.getResources().getString(R.string.response_BASE)))){
				responseStatus = new ResponseStatus();
				responseStatus.setDescription("No records");
				responseStatus.setServiceName(serviceName);
				Log.e("RESPONSE STATUS", "RESPONSE DIDN'T HAVE 'd'!");
				response = null;	
			}
			else if(response.trim().length() == 0){
				Log.e("RESPONSE STATUS", "RESPONSE WAS EMPTY!");
			}
			else{
				Log.d("RESPONSE STATUS", "SUCCESS!!! LENGHT: "+response.trim().length());
				Log.d("JSON RESPONSE", response);
			}
		}
		catch (Exception e) {
			e.printStackTrace();	
		}

		return response;
	}

	/**
	 * Entry point for listing searches, sent as GET to the custom search URL. The generic builder
	 * is used only for a non-null filter marked generic; any other filter goes through the
	 * standard builder.
	 */
	public String Search(SearchFilter searchFilter, int pageNumber, Context context){
		JSONObject	json = new JSONObject();
		String result = "";
		// A null filter takes the standard path. There getPageNumber throws, the builder returns
		// null, and DoRequest returns "" without sending anything.
		if(searchFilter != null && searchFilter.isGeneric())
			json = GetGenericJsonSearch(searchFilter, EnvironmentObjects.currentLocale, pageNumber, context);
		else
			json = GetSearchJsonFromFilter(searchFilter, EnvironmentObjects.currentLocale, pageNumber, context);
		result = DoRequest("Search", json, Constants.CUSTOM_SEARCH_URL , true, context, HTTP_Request_Method.GET);
		return result;
	}

	/**
	 * Logs in, or only checks existence when the password is null, and returns a status built from
	 * the base object of the reply. On any failure the returned status is the empty one created
	 * here, never null.
	 */
	public ResponseStatus ValidateUser(String email , String password, Context context){
		JSONObject json = new JSONObject();
		ResponseStatus result	= new ResponseStatus();
		try {
			// Keys come through getParam, so the old service receives USER_ID and the new one the
			// user-email resource key for the same email value.
			json.put(getParam(context.getString(R.string.request_user_email), JSONParams.USER_ID.toString()), email);
			json.put(getParam(context.getString(R.string.request_device_id), JSONParams.DEVICE_ID.toString()), EnvironmentObjects.device.getDeviceId());
			json.put(getParam(context.getString(R.string.request_language_code), JSONParams.LANGUAGE.toString()), EnvironmentObjects.currentLocale.getLanguage());

			String url = Constants.VALIDATE_USER;
			// A null password is sent as "", which is how ValidateUserExist asks for an existence
			// check with the same endpoint.
			json.put(getParam(context.getString(R.string.request_user_password), JSONParams.USER_PASSWORD.toString()), password ==  null?"":password);

			String response = DoRequest("ValidateUser", json, url, false, context, HTTP_Request_Method.POST);

			// Both null and "" replies skip parsing; "" is filtered out here, and a null reply
			// would otherwise make new JSONObject throw.
			if(response != null){
				JSONObject jsonObject = new JSONObject(response);
				if(jsonObject.has(context.getResources().getString(R.string.response_BASE))){
					JSONObject userObject = jsonObject.getJSONObject(context.getResources().getString(R.string.response_BASE));

					JSONResultParser parser = new JSONResultParser(userObject);

					// The authorisation flag is read as text, for example "true". The booleans
					// below are derived from that text.
					result.setCode(parser.getStringValue(context.getResources().getString(R.string.response_user_authorised),"auth"));
					result.setDescription(parser.getStringValue(context.getResources().getString(R.string.response_common_operation_message),"msg"));
					result.setUserid(parser.getStringValue(context.getResources().getString(R.string.response_user_id),"uid"));
					// The parser receives the resource key plus the extra names "exits,exists"
					// exactly as written.
					result.setExist(parser.getBoolValue(context.getResources().getString(R.string.response_user_exists),"exits,exists"));
					
					User user = null;
					// Boolean.parseBoolean accepts only "true" in any letter case, so "1" or "yes"
					// leave the user null. A failure while building the user is logged and the
					// status is still returned with a null user.
					if(result.getCode() != null && Boolean.parseBoolean(result.getCode()))
						try{ user = User.createNewUser(userObject, context); }catch(Exception ex) { ex.printStackTrace(); }
					
					result.setUser(user);
					// The service name is set to "validateUserExists" for both logins and
					// existence checks.
					result.setServiceName("validateUserExists");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();				
		}

		return result;
	}
	

	/**
	 * Looks a user up by email through the GetUsers service instead of the validation endpoint,
	 * and reports the result in the same ResponseStatus shape as ValidateUser.
	 */
	public ResponseStatus GetUsers(String email, Context context){
		ResponseStatus result = new ResponseStatus();		
		try {
			// The email is sent as the search criteria without wildcards, page 1, without the
			// followers flag, so only an exact match can come back.
			String response = GetUsers("", email, "", 1, context, false, "",false);

			// Replies of ten characters or fewer, as well as null, are treated as "no valid email"
			// with code "false" and exist false.
			if(response != null && response.length() > 10){
				JSONObject json = new JSONObject(response);
				if(json.has(context.getResources().getString(R.string.response_BASE))){
					JSONArray jsonArray = json.getJSONArray(context.getResources().getString(R.string.response_BASE));			
					// Only the first array element is used. An empty array makes getJSONObject(0)
					// throw JSONException, and the method then returns null.
					JSONObject userObject = jsonArray.getJSONObject(0);
						
					JSONResultParser parser = new JSONResultParser(userObject);

					result.setUserid(parser.getStringValue(context.getResources().getString(R.string.response_user_id),"uid"));
					
					// A non-blank user id marks success with code "true". A blank one sets exist
					// false and leaves the code unset, which keeps user null below.
					if(!result.getUserid().trim().isEmpty()){
						result.setCode("true");
						result.setDescription("Ops");
						result.setExist(true);
					}else{
						result.setExist(false);
					}					
					
					
					User user = null;
					if(result.getCode() != null && Boolean.parseBoolean(result.getCode()))
						try{ user = User.createNewUser(userObject, context); }catch(Exception ex) { ex.printStackTrace(); }
					
					result.setUser(user);
					result.setServiceName("validateUserExists");
				}
			}else{
				result.setCode("false");
				result.setDescription("No valid email");
				result.setExist(false);
			}					
		} catch (JSONException e) {
			e.printStackTrace();				
			// Only JSONException is caught, and it turns the result into null, unlike
			// ValidateUser, which returns an empty status.
			result = null;
		}
		return result;
	}

	/**
	 * Same request as a login but with an empty password, which the service answers with existence
	 * data.
	 */
	public ResponseStatus ValidateUserExist(String email, Context context){
		return ValidateUser(email, null, context);
	}

	/**
	 * Registers a user and returns a status with the reply's operation result and message. fbID
	 * must be non-null; it decides the Facebook flag before anything else runs.
	 */
	@SuppressLint("SimpleDateFormat")
	public ResponseStatus RegisterUser(String firstName, String lastName, String email, String password, boolean newsletter, String birthdayDate, String cityName, String cityCode, String sex, String interests,String fbID, Context context){
		JSONObject json = new JSONObject();
		ResponseStatus result	= new ResponseStatus();
		// Only "" and "0" count as no Facebook account. Any other id, for example "12345", sends
		// the flag "1".
		String isFacebook = fbID.equalsIgnoreCase("") || fbID.equalsIgnoreCase("0") ? "0" : "1";
		Locale locale = new Locale("en");
		// An English locale pins month and day parsing to ASCII digits regardless of the device
		// language.
		SimpleDateFormat dateFormat1 = new SimpleDateFormat ("MM/dd/yyyy",locale);

		if(isFacebook.equalsIgnoreCase("1")){
			dateFormat1 = new SimpleDateFormat ("MM/dd/yyyy",locale);
		}

		String dateValue = "";
		try
		{
			// Parses and re-formats with the same pattern to normalise the date, for example
			// "1/5/1990" becomes "01/05/1990". SimpleDateFormat is lenient by default, so
			// "13/01/1990" rolls over to "01/01/1991" instead of failing.
			Date myDate = dateFormat1.parse(birthdayDate);
			SimpleDateFormat dateFormat2 = new SimpleDateFormat ("MM/dd/yyyy",locale);
			dateValue = dateFormat2.format(myDate);
		}
		catch(ParseException pe)
		{
			// An unparseable date leaves dateValue as "", so the registration still goes out with
			// an empty birthdate.
			pe.printStackTrace();
		}

		try {
			json.put(getParam(context.getString(R.string.request_user_name), JSONParams.USER_FIRST_NAME.toString()), firstName);
			json.put(getParam(context.getString(R.string.request_user_last_name), JSONParams.USER_LAST_NAME.toString()) , lastName);
			json.put(getParam(context.getString(R.string.request_user_email), JSONParams.USER_EMAIL.toString()) , email);
			json.put(getParam(context.getString(R.string.request_user_password), JSONParams.USER_PASSWORD.toString()) , password);
			json.put(getParam(context.getString(R.string.request_user_newsletter), JSONParams.USER_NEWSLETTER.toString()) , newsletter);
			json.put(getParam(context.getString(R.string.request_user_birthday), JSONParams.USER_BIRTHDATE.toString()), dateValue);
			json.put(getParam(context.getString(R.string.request_user_city_name), JSONParams.USER_CITY.toString()) , cityName);
			json.put(getParam(context.getString(R.string.request_user_city_code), JSONParams.USER_CITY_CODE.toString()) , cityCode);
			json.put(getParam(context.getString(R.string.request_user_sex), JSONParams.USER_SEX.toString()) , sex);
			json.put(getParam(context.getString(R.string.request_user_interests), JSONParams.USER_INTERESTS.toString()) , interests);
			json.put(getParam(context.getString(R.string.request_language_code), JSONParams.LANGUAGE.toString()),EnvironmentObjects.currentLocale.getLanguage());
			json.put(getParam(context.getString(R.string.request_device_id), JSONParams.DEVICE_ID.toString()) , EnvironmentObjects.device.getDeviceId());
			json.put(getParam(context.getString(R.string.request_user_is_from_facebook), JSONParams.USER_IS_FB.toString()) , isFacebook);

			String response = DoRequest("RegisterUser", json, Constants.REGISTER_USER, false, context, HTTP_Request_Method.POST);	
			// A null reply from DoRequest makes this parse throw; the catch then returns the
			// status as created, with no code or description.
			JSONObject jsonObject = new JSONObject(response);
			if(jsonObject.has(context.getResources().getString(R.string.response_BASE))){
				JSONObject userObject = jsonObject.getJSONObject(context.getResources().getString(R.string.response_BASE));				
				JSONResultParser parser = new JSONResultParser(userObject);				

				// Code and description come from the common result and message fields, unlike
				// ValidateUser, which reads the authorisation flag.
				result.setCode(parser.getStringValue(context.getResources().getString(R.string.response_common_operation_result),"sts"));
				result.setDescription(parser.getStringValue(context.getResources().getString(R.string.response_common_operation_message),"msg"));
			} 

		}
		catch (Exception q){
			q.printStackTrace();
		}				
		return result;
	}

	/**
	 * Sends the profile with the user id under USER_ID2 or the resource user-id key. Unlike
	 * RegisterUser, the birthday string is sent exactly as given, with no date normalisation.
	 */
	public ResponseStatus UpdateUser(String userID, String firstName, String lastName, String email, String password, boolean newsletter, String birthdayDate, String cityName, String cityCode,String sex, String interests, Context context){
		
		JSONObject json = new JSONObject();
		ResponseStatus result	= new ResponseStatus();
		try {
			json.put(getParam(context.getString(R.string.request_user_id), JSONParams.USER_ID2.toString()), userID);	
			json.put(getParam(context.getString(R.string.request_user_name), JSONParams.USER_FIRST_NAME.toString()), firstName);
			json.put(getParam(context.getString(R.string.request_user_last_name), JSONParams.USER_LAST_NAME.toString()), lastName);
			json.put(getParam(context.getString(R.string.request_user_email), JSONParams.USER_EMAIL.toString()), email);
			json.put(getParam(context.getString(R.string.request_user_password), JSONParams.USER_PASSWORD.toString()), password);
			json.put(getParam(context.getString(R.string.request_user_newsletter), JSONParams.USER_NEWSLETTER.toString()), newsletter );
			json.put(getParam(context.getString(R.string.request_user_birthday), JSONParams.USER_BIRTHDATE.toString()), birthdayDate);
			json.put(getParam(context.getString(R.string.request_user_city_code), JSONParams.USER_CITY_CODE.toString()), cityCode);
			json.put(getParam(context.getString(R.string.request_user_city_name), JSONParams.USER_CITY.toString()), cityName);
			json.put(getParam(context.getString(R.string.request_user_sex), JSONParams.USER_SEX.toString()), sex);
			json.put(getParam(context.getString(R.string.request_user_interests), JSONParams.USER_INTERESTS.toString()), interests);
			json.put(getParam(context.getString(R.string.request_language_code), JSONParams.LANGUAGE.toString()),EnvironmentObjects.currentLocale.getLanguage());
			json.put(getParam(context.getString(R.string.request_device_id), JSONParams.DEVICE_ID.toString()), EnvironmentObjects.device.getDeviceId());

			String response = DoRequest("UpdateUser", json, Constants.USER_UPDATE, false, context, HTTP_Request_Method.POST);		
			// A null reply throws here and the returned status stays empty.
			JSONObject jsonObject = new JSONObject(response);
			if(jsonObject.has(context.getResources().getString(R.string.response_BASE))){
				JSONObject userObject = jsonObject.getJSONObject(context.getResources().getString(R.string.response_BASE));				
				JSONResultParser parser = new JSONResultParser(userObject);				

				result.setCode(parser.getStringValue(context.getResources().getString(R.string.response_common_operation_result),"sts"));
				result.setDescription(parser.getStringValue(context.getResources().getString(R.string.response_common_operation_message),"msg"));
			} 
		} catch (Exception q) {
			q.printStackTrace();
		}				
		
		return result;
	}

	/**
	 * Fetches cities matching the autocomplete term and turns each array element into a City. The
	 * list returned is never null; on failure it holds the cities read so far.
	 */
	public ArrayList<City> GetAllCities(Context context, String autocompleteTerm){
		JSONObject json = new JSONObject();
		ArrayList<City> cities = new ArrayList<City>();
		String result = "";
		try {
			json.put(getParam(context.getString(R.string.request_language_code), JSONParams.SEARCH_LANGUAGE.toString()),EnvironmentObjects.currentLocale.getLanguage());
			// Put directly under JSONParams.OPERATION; DoRequest writes the same key again with
			// the same value.
			json.put(JSONParams.OPERATION.toString() ,Constants.BUSINESSUNIT);
			json.put(getParam(context.getString(R.string.request_search_criteria), JSONParams.AUTOCOMPLETE_TERM.toString()), autocompleteTerm);
			
			result = DoRequest("GetAllCities", json, Constants.ALL_CITIES, false, context,HTTP_Request_Method.GET);
			JSONObject jsonObject =  new JSONObject(result);
			// A missing base key or a null reply throws here, and the empty list is returned.
			JSONArray jsonArray = jsonObject.getJSONArray(context.getResources().getString(R.string.response_BASE));

			for (int i = 0; i < jsonArray.length(); i++) {
				// Each element is read as a string and parsed again, then built with its array
				// index. A failure on element three keeps the first three cities in the list.
				JSONObject cityObject = new JSONObject(jsonArray.getString(i));
				City city = City.createNewCity(cityObject, i, context);				
				cities.add(city);
			}

		} catch (Exception q) {
			q.printStackTrace();	
		}				
		return cities;
	}

	/**
	 * Asks the service to start password recovery for the email. The reply text is returned as is,
	 * or null if building the body throws.
	 */
	public String RecoverPWD(String email, Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put(getParam(context.getString(R.string.request_device_id), JSONParams.DEVICE_ID.toString()), EnvironmentObjects.device.getDeviceId());
			json.put(getParam(context.getString(R.string.request_user_email), JSONParams.EMAIL.toString()), email);
			json.put(getParam(context.getString(R.string.request_language_code), JSONParams.LANGUAGE.toString()),EnvironmentObjects.currentLocale.getLanguage());
			result = DoRequest("Recoverpwd", json, Constants.RECOVER_PWD, false, context, HTTP_Request_Method.POST);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	
	/**
	 * Fetches autocomplete suggestions, sent as GET. A null cityName throws on the comparison and
	 * the method returns null.
	 */
	public String GetAutoComplete(String autoCompleteTerm, String cityName, String cityCode, Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			// The city name "PR", in any letter case, is sent as "" while the city code is still
			// sent.
			String city = cityName.equalsIgnoreCase("PR") ? "" : cityName;
			json.put(getParam(context.getString(R.string.request_search_criteria), JSONParams.AUTOCOMPLETE_TERM.toString()), autoCompleteTerm);
			json.put(getParam(context.getString(R.string.request_language_code), JSONParams.AUTOCOMPLETE_LANGUAGE.toString()),EnvironmentObjects.currentLocale.getLanguage());
			// City code and name keys are taken from resources directly, so they do not change
			// with USE_NEW_SERVICE.
			json.put(context.getString(R.string.request_city_code), cityCode);
			json.put(context.getString(R.string.request_city_name), city);
			result = DoRequest("GetAutoComplete", json, Constants.GET_AUTOCOMPLETE, false, context, HTTP_Request_Method.GET);		
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * Requests a banner for a section, class code and search term. Device id uses DEVICE_ID2 under
	 * the old key set, unlike the calls that use DEVICE_ID.
	 */
	public String GetBanner(String section, String classCode, String term, Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put(getParam(context.getString(R.string.request_device_id), JSONParams.DEVICE_ID2.toString()) , EnvironmentObjects.device.getDeviceId());
			json.put(getParam(context.getString(R.string.request_section), JSONParams.BANNER_SECTION.toString()) , section);
			json.put(getParam(context.getString(R.string.request_class_id), JSONParams.BANNER_CLASS_CODE.toString()), classCode);
			json.put(getParam(context.getString(R.string.request_search_criteria), JSONParams.BANNER_TERM.toString()) , term);
			result = DoRequest("GetBanner", json, Constants.GET_BANNER, false, context, HTTP_Request_Method.GET);	
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	
	public String GetHomeMenuIcon(Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put(getParam(context.getString(R.string.request_device_id), JSONParams.DEVICE_ID2.toString()) , EnvironmentObjects.device.getDeviceId());
			json.put(getParam(context.getString(R.string.request_language_code), JSONParams.SEARCH_LANGUAGE.toString()),EnvironmentObjects.currentLocale.getLanguage());
			result = DoRequest("GetHomeMenuIcon", json, Constants.GET_HOME_MENU_ICON, false, context, HTTP_Request_Method.GET);	
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	
	public String GetPopularCategories(Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put(getParam(context.getString(R.string.request_language_code), JSONParams.SEARCH_LANGUAGE.toString()),EnvironmentObjects.currentLocale.getLanguage());
			json.put(getParam(context.getString(R.string.request_device_id), JSONParams.DEVICE_ID2.toString()) , EnvironmentObjects.device.getDeviceId());
			result = DoRequest("GetPopularCategories", json, Constants.POPULAR_CATS_URL, false, context, HTTP_Request_Method.GET);	
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;	
	}
	
	public String GetOnTheRoadCategories(Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put(getParam(context.getString(R.string.request_device_id), JSONParams.DEVICE_ID.toString()) , EnvironmentObjects.device.getDeviceId());
			json.put(getParam(context.getString(R.string.request_language_code), JSONParams.LANGUAGE.toString()),EnvironmentObjects.currentLocale.getLanguage());
			result = DoRequest("GetOnTheRoadCategories", json, Constants.GET_ONTHEROADMENU, false, context, HTTP_Request_Method.GET);	
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;	
	}
	
	public String GetRestaurantCategories(Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put(getParam(context.getString(R.string.request_language_code), JSONParams.SEARCH_LANGUAGE.toString()),EnvironmentObjects.currentLocale.getLanguage());
			// The device-id key here is always the resource name, while the language key still
			// follows getParam.
			json.put(context.getString(R.string.request_device_id), EnvironmentObjects.device.getDeviceId());
			result = DoRequest("GetRestaurantCategories", json, Constants.RESTAURANT_CATS, false, context, HTTP_Request_Method.GET);	
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	
	public String GetSaludSection(String section ,Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put(getParam(context.getString(R.string.request_language_code), JSONParams.SEARCH_LANGUAGE.toString()),EnvironmentObjects.currentLocale.getLanguage());
			json.put(getParam(context.getString(R.string.request_device_id), JSONParams.DEVICE_ID2.toString()) , EnvironmentObjects.device.getDeviceId());
			// The section key is always the resource name; language and device keys follow
			// getParam.
			json.put(context.getString(R.string.request_section), section);
			result = DoRequest("GetSaludSection", json, Constants.SALUD_SECTIONS_URL, false, context, HTTP_Request_Method.GET);	
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	
	public String GetAllCategories(Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			// The body carries only the language besides the two keys DoRequest adds.
			json.put(getParam(context.getString(R.string.request_language_code), JSONParams.SEARCH_LANGUAGE.toString()),EnvironmentObjects.currentLocale.getLanguage());
			result = DoRequest("GetAllCategories", json, Constants.ALL_CATS_URL, false, context, HTTP_Request_Method.GET);	
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	
	/**
	 * The filter type selects which category filter the service returns; the reply text is passed
	 * through unchanged.
	 */
	public String GetCategoryFilter(String filterType, Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put(getParam(context.getString(R.string.request_device_id), JSONParams.DEVICE_ID.toString()) , EnvironmentObjects.device.getDeviceId());
			json.put(getParam(context.getString(R.string.request_language_code), JSONParams.LANGUAGE.toString()),EnvironmentObjects.currentLocale.getLanguage());
			json.put(getParam(context.getString(R.string.request_filter_type), JSONParams.FILTER_TYPE.toString()) , filterType);
			result = DoRequest("GetCategoryFilter", json, Constants.GET_CATEGORY_FILTER, false, context, HTTP_Request_Method.GET);	
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * Fetches one listing through the standard search endpoint by building a filter with only the
	 * business id and subscriber id set, empty texts and zero coordinates.
	 */
	public String GetClient(String negId, String advertId, int pageNumber, Context context){
		SearchFilter filter = new SearchFilter();
		filter.setNegId(negId);
		filter.setCategoryCode("");
		filter.setSubCategoryCode("");
		filter.setSearchText("");
		filter.setGeoAreaCode("");
		filter.setCityCode("");
		filter.setLatitude("0");
		filter.setLongitude("0");
		// The filter page is fixed at "1", so the page slot always sends "1"; the pageNumber
		// argument lands only in the app-dependent second slot.
		filter.setPageNumber("1");
		filter.setSortingCode(SortingParameters.NORMAL.toString());
		filter.setLanguage(EnvironmentObjects.currentLocale.getLanguage());
		filter.setSubscriberId(advertId);
		// NORMAL search and sorting types; related-category search and Dym flags keep whatever
		// SearchFilter starts with.
		filter.setSearchType(SearchType.NORMAL.toString());
		JSONObject json = GetSearchJsonFromFilter(filter, EnvironmentObjects.currentLocale, pageNumber, context);
		// A null body from the builder ends here as "" without a request.
		String result = DoRequest("GetClient", json, Constants.CUSTOM_SEARCH_URL, false, context, HTTP_Request_Method.GET);
		return result;
	}
	
	/**
	 * The business id is always sent under the resource key; the advert id key follows getParam.
	 */
	public String GetMenuData(String advertId, String negId, Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put(getParam(context.getString(R.string.request_device_id), JSONParams.DEVICE_ID.toString()) , EnvironmentObjects.device.getDeviceId());
			json.put(getParam(context.getString(R.string.request_language_code), JSONParams.SEARCH_LANGUAGE.toString()) ,EnvironmentObjects.currentLocale.getLanguage());
			json.put(getParam(context.getString(R.string.request_advert_id), JSONParams.CLIENT_ADVERT_ID.toString()) , advertId);	
			json.put(context.getString(R.string.request_neg_id), negId);
			result = DoRequest("GetMenuData", json, Constants.CLIENT_MENU, false, context, HTTP_Request_Method.GET);	
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}	
		return result;
	}
	
	/**
	 * Fetches reviews for a listing. A null or empty serviceURL falls back to
	 * Constants.CUSTOMER_REVIEWS, so callers can point the same body at another review endpoint.
	 */
	public String GetReviews(String userId, String advertId, String classID, String subscriberID, String negId, String value, String text, String pageNumber, String sortingCode, Context context, String serviceURL, String reviewTypeID){
		JSONObject json = new JSONObject();
		String result = "";
		if(serviceURL == null || serviceURL.isEmpty())
			serviceURL = Constants.CUSTOMER_REVIEWS;
			
		try {
			// A null user id is sent as "" so the key stays in the body. Other null arguments are
			// left out, because org.json removes a key put with a null value.
			json.put(getParam(context.getString(R.string.request_user_id), JSONParams.SEARCH_USER_ID.toString()) , userId != null ? userId : "");
			json.put(getParam(context.getString(R.string.request_device_id), JSONParams.DEVICE_ID.toString()) , EnvironmentObjects.device.getDeviceId());
			json.put(getParam(context.getString(R.string.request_advert_id), JSONParams.RATING_ADVERT_ID.toString()) , advertId);
			json.put(getParam(context.getString(R.string.request_class_id), JSONParams.RATING_CLASS_CODE.toString()) , classID);
			json.put(getParam(context.getString(R.string.request_customer_id), JSONParams.RATING_SUBSCRIBER_ID.toString()) , subscriberID);
			json.put(context.getString(R.string.request_neg_id), negId);
			json.put(getParam(context.getString(R.string.request_review_id), JSONParams.RATING_VALUE.toString()) , value);
			json.put(getParam(context.getString(R.string.request_search_criteria), JSONParams.RATING_TEXT.toString()) , text);
			json.put(getParam(context.getString(R.string.request_actual_page), JSONParams.PAGE_NUM.toString()) , pageNumber);
			json.put(context.getString(R.string.request_review_type), reviewTypeID);
			json.put(getParam(context.getString(R.string.request_search_order), JSONParams.SEARCH_SORTING_CODE.toString()) , sortingCode);
			result = DoRequest("GetReviews", json, serviceURL, false, context, HTTP_Request_Method.GET);	
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}		
		return result;
	}
	
	/**
	 * Creates or edits a review, sent as POST. rating and reviewID must be non-null; a null one
	 * throws and the method returns null.
	 */
	public String MakeReview(String userID, String advertID, String negID, String classID, String subscriberID, String rating, String text, String body, String reviewID, String unknown, Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put(getParam(context.getString(R.string.request_user_id), JSONParams.SEARCH_USER_ID.toString()) , userID != null ? userID : "");
			json.put(getParam(context.getString(R.string.request_device_id), JSONParams.DEVICE_ID.toString()) , EnvironmentObjects.device.getDeviceId());
			json.put(getParam(context.getString(R.string.request_advert_id), JSONParams.RATING_ADVERT_ID.toString()) , advertID);
			json.put(context.getString(R.string.request_neg_id), negID);
			json.put(getParam(context.getString(R.string.request_class_id), JSONParams.RATING_CLASS_CODE.toString()) , classID);
			json.put(getParam(context.getString(R.string.request_customer_id), JSONParams.RATING_SUBSCRIBER_ID.toString()) , subscriberID);
			// An empty rating is sent as 0 and "4" as the number 4. A non-numeric rating throws
			// NumberFormatException and the method returns null without sending.
			json.put(getParam(context.getString(R.string.request_rating_id), JSONParams.RATING_VALUE.toString()) , ((!rating.isEmpty())?Integer.parseInt(rating):0));			
			json.put(getParam(context.getString(R.string.request_review_title), JSONParams.RATING_TEXT.toString()) , text);
			json.put(getParam(context.getString(R.string.request_review_body), JSONParams.RATING_BODY.toString()) , body);
			json.put(getParam(context.getString(R.string.request_action_type), JSONParams.RATING_ACTION.toString()) , unknown);
			// Same rule as the rating: "" becomes 0, numeric text becomes an int.
			json.put(getParam(context.getString(R.string.request_review_id), JSONParams.RATING_REVIEW_ID.toString()) , (!reviewID.isEmpty())? Integer.parseInt(reviewID):0);					
			result = DoRequest("MakeReview", json, Constants.MAKE_REVIEW, false, context, HTTP_Request_Method.POST);		
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}		
		return result;
	}
	
	/**
	 * Flags a review, sent as PUT with only the user, device and review id.
	 */
	public String ReportReview(String userId, String reviewId, Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put(getParam(context.getString(R.string.request_user_id), JSONParams.SEARCH_USER_ID.toString()) , userId != null ? userId : "");
			json.put(getParam(context.getString(R.string.request_device_id), JSONParams.DEVICE_ID.toString()) , EnvironmentObjects.device.getDeviceId());
			json.put(getParam(context.getString(R.string.request_review_id), JSONParams.RATING_REVIEW_ID.toString()) , reviewId);
			result = DoRequest("ReportReview", json, Constants.REPORT_REVIEW, false, context, HTTP_Request_Method.PUT);		
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}		
		return result;
	}

	/**
	 * The like value is sent under the action-type or RATING_ISLIKE key, exactly as passed.
	 */
	public String RegisterLike(String userId, String reviewId, String value, Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put(getParam(context.getString(R.string.request_user_id), JSONParams.SEARCH_USER_ID.toString()) , userId != null ? userId : "");
			json.put(getParam(context.getString(R.string.request_device_id), JSONParams.DEVICE_ID.toString()) , EnvironmentObjects.device.getDeviceId());
			json.put(getParam(context.getString(R.string.request_review_id), JSONParams.RATING_REVIEW_ID.toString()) , reviewId);
			json.put(getParam(context.getString(R.string.request_action_type), JSONParams.RATING_ISLIKE.toString()) , value);
			result = DoRequest("RegisterLike", json, Constants.REGISTER_LIKE, false, context, HTTP_Request_Method.POST);		
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}		
		return result;
	}	
	
	/**
	 * Searches followers with the subscriber id as criteria wrapped in wildcards and the followers
	 * flag on; the negId goes in the user-id slot.
	 */
	public String GetFollowInfo(String negId, String subScriberID, String searchFieldSymbol, int page, Context context, String userName) {
		return GetUsers(negId, subScriberID, searchFieldSymbol, page, context, true, userName, true);		
	}	
	
	/**
	 * Page size is fixed at 15 items per page.
	 */
	public String GetFollowersActivities(String userNegId, int page, Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put(getParam(context.getString(R.string.request_user_id), JSONParams.USER_ID2.toString()) , userNegId != null ? userNegId : "");
			json.put(getParam(context.getString(R.string.request_actual_page), JSONParams.PAGE_NUM.toString()) , page);
			json.put(getParam(context.getString(R.string.request_page_size), JSONParams.PAGE_SIZE.toString()) , 15);
			json.put(getParam(context.getString(R.string.request_device_id), JSONParams.DEVICE_ID.toString()) , EnvironmentObjects.device.getDeviceId());
			result = DoRequest("GetFollowersActivities", json, Constants.GET_FOLLOWER_ACTIVITY, false, context, HTTP_Request_Method.GET);	
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	
	/**
	 * Follows or unfollows. userId goes under the follower key and followerId under the user key,
	 * and the other flags are fixed strings.
	 */
	public String UpdateFollowingStatus(String userId, String followerId, boolean isToFollow, Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put(getParam(context.getString(R.string.request_follower_id), JSONParams.FOLLOWER_ID.toString()) , userId != null ? userId : "");			
			json.put(getParam(context.getString(R.string.request_user_id), JSONParams.FOLLOWING_ID.toString()) , followerId != null ? followerId : "");
			json.put(getParam(context.getString(R.string.request_will_consult), "c"), "false");
			// Following sends delete "" and action "true"; unfollowing sends delete "true" and
			// action "false". The consult flag is always "false".
			json.put(getParam(context.getString(R.string.request_will_delete), "d"), isToFollow ? "" : "true");
			json.put(getParam(context.getString(R.string.request_action_type), "ac"), isToFollow ? "true" : "false");
			json.put(getParam(context.getString(R.string.request_followers_only), "of"), "");
			json.put(getParam(context.getString(R.string.request_device_id), JSONParams.DEVICE_ID.toString()) , EnvironmentObjects.device.getDeviceId());
			result = DoRequest("UpdateFollowingStatus", json, Constants.UPDATE_FOLLOWING_STATUS, false, context, HTTP_Request_Method.PUT);	
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}		
		return result;	
	}
	
	/**
	 * Shared user search used by GetUsers(email) and GetFollowInfo. Page size is fixed at 15, and
	 * the followers flag and logged user name are always sent under resource keys.
	 */
	public String GetUsers(String userId, String searchCriteria, String searchField, int page, Context context, boolean showfollowers, String userName, boolean addWildCard){
		JSONObject json = new JSONObject();
		String result = "";
		// With wildcards, criteria "ana" becomes "%ana%"; a null criteria becomes "%null%" through
		// string concatenation.
		String criteria = addWildCard ? "%" + searchCriteria + "%" : searchCriteria;
		try {
			json.put(getParam(context.getString(R.string.request_user_id), JSONParams.USER_ID2.toString()) , userId != null ? userId : "");
			json.put(getParam(context.getString(R.string.request_search_criteria), "cr") , criteria);	
			json.put(getParam(context.getString(R.string.request_search_by), "sb"), searchField);	
			json.put(getParam(context.getString(R.string.request_actual_page), JSONParams.PAGE_NUM.toString()) , page);
			json.put(getParam(context.getString(R.string.request_page_size), JSONParams.PAGE_SIZE.toString()) , 15);
			json.put(getParam(context.getString(R.string.request_device_id), JSONParams.DEVICE_ID.toString()) , EnvironmentObjects.device.getDeviceId());	
			json.put(context.getString(R.string.request_fallower), showfollowers);
			json.put(context.getString(R.string.request_logger_user), userName);
			result =  DoRequest("GetUsers", json, Constants.GET_USERS, false, context, HTTP_Request_Method.GET);			
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}		
		return result;	
	}	
	
	/**
	 * Every key comes from resources, so USE_NEW_SERVICE does not change this body. Page and page
	 * size are sent as strings.
	 */
	public String ManageMyDirectory(String userId, String negId, String subScriberId, String classId, String directoryType, String actionType, int page, String searchValue, String phoneAreaCode, String phoneNumber, int pageSize, Context context, boolean isLocked){
		JSONObject json = new JSONObject();
		String result = "";
		String value = searchValue;
		try {
			// Only a non-empty search value is wrapped, so "ana" becomes "%ana%". A null value
			// stays null and org.json then leaves the search key out.
			value = (value != null && value.length() > 0) ? "%" + value + "%" : value;			
			json.put(context.getString(R.string.request_user_id), userId != null ? userId : "");
			json.put(context.getString(R.string.request_neg_id), negId);
			json.put(context.getString(R.string.request_customer_id), subScriberId);
			json.put(context.getString(R.string.request_class_id), classId);
			json.put(context.getString(R.string.request_directory_type), directoryType);
			json.put(context.getString(R.string.request_action_type), actionType);
			json.put(context.getString(R.string.request_actual_page), String.valueOf(page));			
			// A page size of 0 is sent as "1"; other sizes, negative ones included, pass through.
			json.put(context.getString(R.string.request_page_size), String.valueOf(pageSize != 0 ? pageSize : 1));			
			json.put(context.getString(R.string.request_search_by), value);
			json.put(context.getString(R.string.request_device_id), EnvironmentObjects.device.getDeviceId());
			json.put(context.getString(R.string.request_language_code), EnvironmentObjects.currentLocale.getLanguage());
			json.put(context.getString(R.string.request_phone_area_code), phoneAreaCode);
			json.put(context.getString(R.string.request_phone_number), phoneNumber);
			json.put(context.getString(R.string.request_islocked), isLocked);

			result = DoRequest("ManageMyDirectory", json, Constants.MANAGE_MY_DIRECTORY, false, context, HTTP_Request_Method.POST);			
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}		
		return result;
	}
	
	/**
	 * The coupon id is sent under the advert-id or COUPON_LISTING_ID key, and the advertID
	 * argument under the customer-id or COUPON_SUBSCRIBER_ID key.
	 */
	public String GetCouponDetail(String couponID, String advertID, String negID,Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put(getParam(context.getString(R.string.request_device_id), JSONParams.DEVICE_ID2.toString()) , EnvironmentObjects.device.getDeviceId());
			json.put(getParam(context.getString(R.string.request_language_code), JSONParams.SEARCH_LANGUAGE.toString()),EnvironmentObjects.currentLocale.getLanguage());
			json.put(getParam(context.getString(R.string.request_advert_id), JSONParams.COUPON_LISTING_ID.toString()) , couponID);
			json.put(getParam(context.getString(R.string.request_customer_id), JSONParams.COUPON_SUBSCRIBER_ID.toString()) ,advertID);
			json.put(context.getString(R.string.request_neg_id), negID);
			result = DoRequest("GetCouponDetail", json, Constants.COUPON_INFO_URL, false, context, HTTP_Request_Method.GET);		
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}		
		return result;
	}
	
	/**
	 * Same key mapping as GetCouponDetail but without the business id.
	 */
	public String GetCouponSequence(String couponID, String advertID,Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put(getParam(context.getString(R.string.request_device_id), JSONParams.DEVICE_ID2.toString()) , EnvironmentObjects.device.getDeviceId());
			json.put(getParam(context.getString(R.string.request_language_code), JSONParams.SEARCH_LANGUAGE.toString()),EnvironmentObjects.currentLocale.getLanguage());
			json.put(getParam(context.getString(R.string.request_advert_id), JSONParams.COUPON_LISTING_ID.toString()) , couponID);
			json.put(getParam(context.getString(R.string.request_customer_id), JSONParams.COUPON_SUBSCRIBER_ID.toString()) , advertID);
			result = DoRequest("GetCouponSequence", json, Constants.COUPON_SEQUENCE_URL, false, context, HTTP_Request_Method.GET);		
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}		
		return result;
	}
	
	/**
	 * Language is fixed at "es" and page and page size at "0", whatever the current locale.
	 */
	public String GetEstrenos(Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put(getParam(context.getString(R.string.request_language_code), JSONParams.SEARCH_LANGUAGE.toString()),"es");
			json.put(context.getString(R.string.request_operation) , Constants.BUSINESSUNIT);
			json.put(context.getString(R.string.request_actual_page) , "0");
			json.put(context.getString(R.string.request_page_size) , "0");
			json.put(context.getString(R.string.request_device_id), EnvironmentObjects.device.getDeviceId());
			result = DoRequest("GetEstrenos", json, Constants.MOVIE_PREMIERE, false, context, HTTP_Request_Method.GET);			
		} catch (Exception q) {
			q.printStackTrace();
			result = null;
		}				
		return result;
	}
	
	/**
	 * Unlike the other builders, DoRequest is outside the try. A failed put still sends the
	 * partial body, and a failing request returns "" or null from DoRequest rather than being
	 * caught here.
	 */
	public String GetMoviesCities(Context context, String cityCode){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put(context.getString(R.string.request_city_code), cityCode);
			json.put(context.getString(R.string.request_device_id), EnvironmentObjects.device.getDeviceId());
		} catch (Exception e) {
			e.printStackTrace();
		}		
		result = DoRequest("GetMovieCities", json, Constants.THEATER_GET_CITIES, false, context, HTTP_Request_Method.GET);		
		return result;
	}
	
	/**
	 * Saves a movie rating, sent as PUT. A null user id is sent as "".
	 */
	public String SaveMovieVote(String movieID, String value, String userId, Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put(getParam(context.getString(R.string.request_user_id), JSONParams.SEARCH_USER_ID.toString()) , userId != null ? userId : "");
			json.put(getParam(context.getString(R.string.request_movie_id), JSONParams.MOVIE_ID.toString()) , movieID);
			json.put(getParam(context.getString(R.string.request_movie_vote), JSONParams.MOVIE_RATING.toString()) , value);
			json.put(context.getString(R.string.request_device_id), EnvironmentObjects.device.getDeviceId());
			result = DoRequest("SaveMovieVote", json, Constants.MOVIE_SAVE_VOTE, false, context, HTTP_Request_Method.PUT);		
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}		
		return result;
	}	
	
	public String GetTheaterByCity(String cityId, Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put(getParam(context.getString(R.string.request_city_code), JSONParams.MOVIE_CITY_ID.toString()) , cityId);
			json.put(context.getString(R.string.request_device_id), EnvironmentObjects.device.getDeviceId());
			result = DoRequest("GetTheaterByCity", json, Constants.THEATER_BY_CITY, false, context, HTTP_Request_Method.GET);		
		} catch (Exception e) {
			e.printStackTrace();		
			result = null;
		}		
		return result;
	}
	
	public String GetMovieData(String movieId, String theaterId, Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put(getParam(context.getString(R.string.request_movie_id), JSONParams.MOVIE_ID.toString()) , movieId);
			json.put(getParam(context.getString(R.string.request_language_code), JSONParams.SEARCH_LANGUAGE.toString()),EnvironmentObjects.currentLocale.getLanguage());
			json.put(context.getString(R.string.request_device_id), EnvironmentObjects.device.getDeviceId());
			json.put(getParam(context.getString(R.string.request_theater_id), JSONParams.MOVIE_THEATER_ID.toString()) , theaterId);
			result = DoRequest("GetMovieData", json, Constants.MOVIE_GET_DATA, false, context, HTTP_Request_Method.GET);		
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}		
		return result;
	}	
	
	/**
	 * All keys come from resources, so this body is the same under both key sets.
	 */
	public String GetMovieSchedules(String cityCode, String theaterId, Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put(context.getString(R.string.request_city_code), cityCode);
			json.put(context.getString(R.string.request_theater_id), theaterId);
			json.put(context.getString(R.string.request_device_id), EnvironmentObjects.device.getDeviceId());
			json.put(context.getString(R.string.request_language_code), EnvironmentObjects.currentLocale.getLanguage());
			result = DoRequest("GetMovieSchedules", json, Constants.MOVIE_SCHEDULES, false, context, HTTP_Request_Method.GET);		
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}		
		return result;	
	}
	
	/**
	 * Language is fixed at "es", as in GetEstrenos.
	 */
	public String GetMoviesByGenre(Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put(getParam(context.getString(R.string.request_language_code), JSONParams.SEARCH_LANGUAGE.toString()),"es");
			json.put(getParam(context.getString(R.string.request_device_id), JSONParams.DEVICE_ID.toString()) , EnvironmentObjects.device.getDeviceId());
			result = DoRequest("GetMoviesByGenre", json, Constants.MOVIE_BY_GENRE, false, context, HTTP_Request_Method.GET);	
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;	
	}
	
	public String GetRssData(Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put(getParam(context.getString(R.string.request_device_id), JSONParams.DEVICE_ID.toString()) , EnvironmentObjects.device.getDeviceId());
			result = DoRequest("GetRssData", json, Constants.GET_RSS_URL, false, context, HTTP_Request_Method.GET);		
		} catch (Exception e) {
			e.printStackTrace();	
			result = null;
		}		
		return result;
	}
	
	public String GetNewsProvidersData(Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put(getParam(context.getString(R.string.request_device_id), JSONParams.DEVICE_ID.toString()) , EnvironmentObjects.device.getDeviceId());
			json.put(getParam(context.getString(R.string.request_language_code), JSONParams.SEARCH_LANGUAGE.toString()),EnvironmentObjects.currentLocale.getLanguage());
			result = DoRequest("GetNewsProvidersData", json, Constants.GET_NEWS_PROVIDER_URL, false, context, HTTP_Request_Method.GET);		
		} catch (Exception e) {
			e.printStackTrace();		
			result = null;
		}		
		return result;	
	}
		
	/**
	 * The old-service key is the literal "subscrId"; the user id argument is sent as the
	 * subscriber id.
	 */
	public String GetEvents(String userId, Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put(getParam(context.getString(R.string.request_customer_id), "subscrId") , userId);
			result = DoRequest("GetEvents", json, Constants.GET_EVENTS, false, context, HTTP_Request_Method.GET);		
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}		
		return result;	
	}
	
	/**
	 * Same key as GetEvents, carrying the subscriber id.
	 */
	public String GetFloors(String subscriberId, Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put(getParam(context.getString(R.string.request_customer_id), "subscrId") , subscriberId);
			result = DoRequest("GetFloors", json, Constants.GET_FLOORS, false, context, HTTP_Request_Method.GET);		
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}		
		return result;	
	}
	
	/**
	 * Creates a reservation, sent as POST. The first eight fields follow getParam; the rest always
	 * use resource keys, and the unknown argument goes under the action type.
	 */
	public String setReservation(String fullName, String subScriberId, String telephoneCode, String telephone, String address, String sector, String time, String userCount, String advertId, String comment, String place, String userId, String unknown,String negID, String mail, Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put(getParam(context.getString(R.string.request_user_full_name), JSONParams.RESERVATION_NAME.toString()) , fullName);
			json.put(getParam(context.getString(R.string.request_customer_id), JSONParams.RESERVATION_CUSTOMER_ID.toString()) , subScriberId);
			json.put(getParam(context.getString(R.string.request_phone_area_code), JSONParams.RESERVATION_TEL_CODE.toString()) , telephoneCode);
			json.put(getParam(context.getString(R.string.request_phone_number), JSONParams.RESERVATION_TEL.toString()) , telephone);
			json.put(getParam(context.getString(R.string.request_hour), JSONParams.RESERVATION_TIME.toString()) , time);
			json.put(getParam(context.getString(R.string.request_user_count), JSONParams.RESERVATION_QUANTITY.toString()) , userCount);
			json.put(getParam(context.getString(R.string.request_advert_id), JSONParams.RESERVATION_ADVERT_ID.toString()) , advertId);
			json.put(getParam(context.getString(R.string.request_comment), JSONParams.RESERVATION_COMMENTS.toString()) , comment);
			json.put(context.getString(R.string.request_place), place);
			json.put(context.getString(R.string.request_user_id), userId);
			json.put(context.getString(R.string.request_sector), sector);
			json.put(context.getString(R.string.request_address), address);
			json.put(context.getString(R.string.request_action_type), unknown);
			json.put(context.getString(R.string.request_neg_id), negID);
			json.put(context.getString(R.string.request_user_email), mail);	
			json.put(context.getString(R.string.request_device_id), EnvironmentObjects.device.getDeviceId());
			result = DoRequest("SetReservation", json, Constants.SET_RESERVATION, false, context, HTTP_Request_Method.POST);		
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}		
		return result;	
	}
	
	public String GetSectors(String cityCode, Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			// The city code is sent under the user-city-code or USER_CITY key.
			json.put(getParam(context.getString(R.string.request_user_city_code), JSONParams.USER_CITY.toString()) , cityCode);
			result = DoRequest("GetSectors", json, Constants.GET_SECTORS, false, context, HTTP_Request_Method.GET);		
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}		
		return result;	
	}

	/**
	 * The lottery order is fixed at "0"; start goes in as the from-date text.
	 */
	public String GetLottery(String start, Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put(getParam(context.getString(R.string.request_date_from), JSONParams.LOTTERY_DATE.toString()) , start);
			json.put(getParam(context.getString(R.string.request_device_id), JSONParams.DEVICE_ID.toString()) , EnvironmentObjects.device.getDeviceId());
			json.put(getParam(context.getString(R.string.request_lottery_id),JSONParams.LOTTERY_ORDER.toString()), "0");
			result = DoRequest("GetLottery", json, Constants.GET_LOTTERY, false, context, HTTP_Request_Method.GET);		
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}		
		return result;	
	}	
	
	/**
	 * Sends only the keys DoRequest adds, and records the status under the name GetLottery.
	 */
	public String GetShoppers(Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			result = DoRequest("GetLottery", json, Constants.GET_SHOPPERS, false, context, HTTP_Request_Method.GET);		
		} catch (Exception e) {
			e.printStackTrace(); result = null;
		}		
		return result;	
	}	
	
	public String RegisterClick(String bannerId, Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put(getParam(context.getString(R.string.request_device_id), JSONParams.DEVICE_ID2.toString()) , EnvironmentObjects.device.getDeviceId());
			json.put(getParam(context.getString(R.string.request_banner_id), JSONParams.BANNER_ID.toString()) , bannerId );
			result = DoRequest("RegisterClick", json, Constants.REGISTER_CLICK, false, context, HTTP_Request_Method.PUT);	
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}		
		return result;	
	}

	/**
	 * Records a statistic event, sent as PUT with type fixed at "1". Null user and business ids
	 * become "".
	 */
	public String SaveStatistics(String userId, String advertId, String subscriberId, String section, String term, String city, String negId, String position, String classId, Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put(getParam(context.getString(R.string.request_device_id), JSONParams.DEVICE_ID2.toString()) , EnvironmentObjects.device.getDeviceId());
			json.put(getParam(context.getString(R.string.request_advert_id), JSONParams.STATISTICS_ADVERT_ID.toString()) , advertId);
			json.put(getParam(context.getString(R.string.request_customer_id), JSONParams.STATISTICS_SUBSCRIBER_ID.toString()) , subscriberId);
			json.put(getParam(context.getString(R.string.request_item), JSONParams.STATISTICS_ITEM_ID.toString()) , section);
			json.put(getParam(context.getString(R.string.request_action_type), JSONParams.STATISTICS_TYPE.toString()) , "1");
			json.put(getParam(context.getString(R.string.request_search_criteria), JSONParams.STATISTICS_TERM.toString()) , term);
			json.put(getParam(context.getString(R.string.request_city_code), JSONParams.STATISTICS_CITY.toString()) , city);
			json.put(getParam(context.getString(R.string.request_user_id), JSONParams.STATISTICS_USER_ID.toString()), userId != null ? userId : "");
			json.put(context.getString(R.string.request_neg_id), negId != null ? negId : "");
			// A null position is sent as 0. "3" becomes 3, and non-numeric text throws
			// NumberFormatException, making the method return null.
			json.put(context.getString(R.string.request_position), position != null ? Integer.valueOf(position) : 0);
			json.put(context.getString(R.string.request_subclass_id), classId);
			result = DoRequest("SaveStatistics", json, Constants.SAVE_STATISTICS, false, context, HTTP_Request_Method.PUT);	
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}		
		return result;	
	}

	/**
	 * Uploads many statistic records at once as a JSONArray under the bulk-data key.
	 */
	public String SaveStatisticBulkData(Context context, org.json.JSONArray bulkData, String city, String actionType){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put(context.getString(R.string.request_bulk_data) , bulkData );			
			json.put(context.getString(R.string.request_city_code), city);
			// Requires a current user; when EnvironmentObjects.currentUser is null this throws and
			// the method returns null.
			json.put(context.getString(R.string.request_user_id), EnvironmentObjects.currentUser.getUserid());
			json.put(context.getString(R.string.request_language_code), EnvironmentObjects.currentLocale.getLanguage());
			json.put(context.getString(R.string.request_action_type), actionType );	
			json.put(context.getString(R.string.request_device_id), EnvironmentObjects.device.getDeviceId());
			result = DoRequest("SaveStatisticBulkData", json, Constants.SAVE_STATISTICS_BULK, false, context, HTTP_Request_Method.PUT);		
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}		
		return result;	
	}
	
	public String getOnTheRoadHeadBannerUrl(Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put(getParam(context.getString(R.string.request_device_id), JSONParams.DEVICE_ID.toString()) , EnvironmentObjects.device.getDeviceId());
			json.put(getParam(context.getString(R.string.request_language_code), JSONParams.BBLANGUAGE.toString()) , EnvironmentObjects.currentLocale.getLanguage());
			result = DoRequest("getOnTheRoadHeadBannerUrl", json, Constants.GET_ONTHEROAD_HEAD, false, context, HTTP_Request_Method.GET);	
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}		
		return result;	
	}
	
	public String registerDeviceForNotifications(String deviceToken,Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			// The token key is the literal "token" in both key sets.
			json.put("token",deviceToken );
			json.put(context.getString(R.string.request_device_id), EnvironmentObjects.device.getDeviceId());
			result = DoRequest("registerDeviceForNotifications", json, Constants.REGISTER_DEVICE_FOR_NOTIFICATION, false, context, HTTP_Request_Method.PUT);	
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}		
		return result;	
	}
	
	public String unregisterDeviceForNotifications(String deviceToken,Context context, String status){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put("token", deviceToken);
			json.put(context.getString(R.string.request_device_id), EnvironmentObjects.device.getDeviceId());
			// The status text is sent under the literal "state" key next to the token.
			json.put("state", status);
			result = DoRequest("unregisterDeviceForNotifications", json, Constants.UNREGISTER_DEVICE_FOR_NOTIFICATION, false, context, HTTP_Request_Method.PUT);	
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}		
		return result;	
	}

	public String getNotificationsByNearby(String latitude, String longitude, Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			// Coordinates are sent as the given strings under the literal "lat" and "lng" keys.
			json.put("lat", latitude);
			json.put("lng", longitude);
			json.put(context.getString(R.string.request_device_id), EnvironmentObjects.device.getDeviceId());
			json.put(context.getString(R.string.request_language_code), EnvironmentObjects.currentLocale.getLanguage());
			result = DoRequest("getNotificationsByNearby", json, Constants.GET_LOCAL_NOTIFICATION_BY_NEARBY, false, context, HTTP_Request_Method.GET);	
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}		
		return result;	
	}
	
	public String getPushNotifications(Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put(context.getString(R.string.request_language_code), EnvironmentObjects.currentLocale.getLanguage());
			result = DoRequest("getNotifications", json, Constants.GET_NOTIFICATION, false, context, HTTP_Request_Method.GET);	
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}		
		return result;	
	}
	
	public String getNotificationsById(String payloadId,Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put("payloadID", payloadId);
			json.put(context.getString(R.string.request_language_code), EnvironmentObjects.currentLocale.getLanguage());
			result = DoRequest("getNotificationsById", json, Constants.GET_NOTIFICATION_BY_ID, false, context, HTTP_Request_Method.GET);	
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}		
		return result;	
	}
	
	/**
	 * Only the date is sent, under the literal "date" key, and the status is recorded as
	 * getPushNotificationByPayload.
	 */
	public String getUnPushNotifications(String date,Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put("date", date);
			result = DoRequest("getPushNotificationByPayload", json, Constants.GET_UNPUSH_NOTIFICATION, false, context, HTTP_Request_Method.GET);	
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}		
		return result;	
	}
	
	/**
	 * Fetches an item list for a type and code, passing the caller's current version so the
	 * service can compare it.
	 */
	public String GetActionList(Context context, String type, String code, String currentVersion) {
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put(context.getString(R.string.request_device_id), EnvironmentObjects.device.getDeviceId());
			json.put(context.getString(R.string.request_language_code), EnvironmentObjects.currentLocale.getLanguage());
			json.put(context.getString(R.string.request_action_type), type);
			json.put(context.getString(R.string.request_sub_type), code);
			json.put(context.getString(R.string.request_current_version), currentVersion);
			result = DoRequest("GetActionList", json, Constants.GET_ITEM_LIST, false, context, HTTP_Request_Method.GET);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	public String GetBannerConfig(Context context, String currentVersion) {
		JSONObject json = new JSONObject();
		String result = "";
		try {
			// Uses literal snake_case keys and Constants.AppKind for "operation"; DoRequest then
			// adds JSONParams.OPERATION with the business unit.
			json.put("device_id", EnvironmentObjects.device.getDeviceId());
			json.put("operation",Constants.AppKind);
			json.put("current_version",currentVersion);
			result = DoRequest("GetBannerConfig", json, Constants.GET_BANNER_CONFIG, false, context, HTTP_Request_Method.GET);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	
	/**
	 * Registers the device's id, OS version, model and name, sent as PUT.
	 */
	public String saveDeviceId(Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put(context.getString(R.string.request_device_id), EnvironmentObjects.device.getDeviceId());
			json.put(context.getString(R.string.request_device_OS), EnvironmentObjects.device.getOsVersion());
			json.put(context.getString(R.string.request_device_model), EnvironmentObjects.device.getDeviceModel());
			json.put(context.getString(R.string.request_device_version), EnvironmentObjects.device.getDeviceName());
			result = DoRequest("SaveDeviceId", json, Constants.SAVE_DEVICE_ID, false, context, HTTP_Request_Method.PUT);	
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}		
		return result;	
	}

	public String getGallery(Context context, String negId, String userId){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put(context.getString(R.string.request_device_id), EnvironmentObjects.device.getDeviceId());
			json.put(context.getString(R.string.request_neg_id), negId );
			json.put(context.getString(R.string.request_user_id), userId );
			result = DoRequest("Gallery", json, Constants.GALLERY, false, context, HTTP_Request_Method.GET);	
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}		
		return result;	
	}
	
	public String friendRequest(Context context, String userId, String followedId){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put(context.getString(R.string.request_device_id), EnvironmentObjects.device.getDeviceId());
			// userId is sent as the follower and followedId as the user being followed.
			json.put(context.getString(R.string.request_follower_id), userId );
			json.put(context.getString(R.string.request_user_id), followedId );	
			json.put(context.getString(R.string.request_language_code), EnvironmentObjects.currentLocale.getLanguage());
			result = DoRequest("FRINDREQUEST", json, Constants.FRIENDREQUEST, false, context, HTTP_Request_Method.POST);	
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}		
		return result;	
	}
	
	public String getChecking(Context context, String userId){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put(context.getString(R.string.request_language_code), EnvironmentObjects.currentLocale.getLanguage());
			json.put(context.getString(R.string.request_user_id), userId );			
			json.put(context.getString(R.string.request_device_id), EnvironmentObjects.device.getDeviceId() );		
			// The business id is sent as "", unlike cheking_request, which carries one.
			json.put(context.getString(R.string.request_neg_id),"" );	
			result = DoRequest("CHECKING", json, Constants.CHECKING, false, context, HTTP_Request_Method.GET);	
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}		
		return result;	
	}
	
	public String cheking_request(Context context, String userId, String negId){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put(context.getString(R.string.request_language_code), EnvironmentObjects.currentLocale.getLanguage());
			json.put(context.getString(R.string.request_user_id), userId );			
			json.put(context.getString(R.string.request_device_id), EnvironmentObjects.device.getDeviceId());		
			json.put(context.getString(R.string.request_neg_id),negId );	
			result = DoRequest("CHECKING_REQUEST", json, Constants.CHECKING_REQUEST, false, context, HTTP_Request_Method.POST);	
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}		
		return result;	
	}
	
	/**
	 * Requests the games of one day for the selected league. A null selectedLeague throws and the
	 * method returns null.
	 */
	public String GetLiveGameData(Calendar date, Context context){
		JSONObject json = new JSONObject();
		String result = "";
		// Formats as day-month-year, for example 7 March 2015 becomes "07-03-2015".
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", EnvironmentObjects.currentLocale);
		try {
			json.put(context.getString(R.string.request_device_id), EnvironmentObjects.device.getDeviceId());
			json.put(context.getString(R.string.request_date), sdf.format(date.getTime()));
			json.put("league_code", EnvironmentObjects.selectedLeague.getLeagueID());
			result = DoRequest("GetLiveGameData", json, Constants.GET_GAME_BY_DAY_BB, false, context, HTTP_Request_Method.GET);		
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}		
		return result;
	}
	
	public String GetGamesByMonth(Calendar date, Context context){
		JSONObject json = new JSONObject();
		String result = "";
		// Month and year are sent separately, for example March 2015 gives "03" and "2015".
		SimpleDateFormat sdf = new SimpleDateFormat("MM", EnvironmentObjects.currentLocale);
		SimpleDateFormat sdfY = new SimpleDateFormat("yyyy", EnvironmentObjects.currentLocale);
		try {
			json.put(context.getString(R.string.request_year),  sdfY.format(date.getTime()));
			json.put(context.getString(R.string.request_month), sdf.format(date.getTime()));
			json.put(context.getString(R.string.request_device_id), EnvironmentObjects.device.getDeviceId());
			json.put("league_code", EnvironmentObjects.selectedLeague.getLeagueID());
			result = DoRequest("GetGamesByMonth", json, Constants.GET_GAMES_BY_MONTH_BB, false, context, HTTP_Request_Method.GET);		
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}		
		return result;
	}
	
	public String GetLiveGameDetailsData(String ID, Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put(getParam(context.getString(R.string.request_device_id), JSONParams.DEVICE_ID.toString()) , EnvironmentObjects.device.getDeviceId());
			// The game id is sent under JSONParams.BBID together with the selected league's code.
			json.put(JSONParams.BBID.toString(), ID);
			json.put("league_code", EnvironmentObjects.selectedLeague.getLeagueID());
			result = DoRequest("GetLiveGameDetailsData", json, Constants.GET_GAME_BY_ID_BB, false, context, HTTP_Request_Method.GET);		
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}		
		return result;
	}
	
	/**
	 * Numeric ids and paging go in as ints; a null user id is sent as "".
	 */
	public String GetGameImagesData(int ID, String userId, String dateFrom, String dateTo, int pageNumber, int pageSize, Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put(JSONParams.BBGame_ID.toString(), ID);
			json.put(context.getString(R.string.request_user_id), userId != null ? userId : "");
			json.put(JSONParams.BBDate_From.toString(), dateFrom);
			json.put(JSONParams.BBDate_To.toString(), dateTo);
			json.put(JSONParams.BBActual_Page.toString(), pageNumber);
			json.put(JSONParams.BBPage_Size.toString(), pageSize);
			json.put(context.getString(R.string.request_device_id), EnvironmentObjects.device.getDeviceId());
			result = DoRequest("GetGameImagesData", json, Constants.GET_GAME_PHOTOS_BB, false, context, HTTP_Request_Method.GET);		
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}		
		return result;
	}
	
	public String GetGameUserReviewData(String token, String Id, String pageNumber, Context context) {
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put(context.getString(R.string.request_device_id), EnvironmentObjects.device.getDeviceId());
			json.put(context.getString(R.string.request_neg_id), Id);
			json.put(context.getString(R.string.request_actual_page), pageNumber);
			// The review type is fixed at Constants.REVIEW_TYPE_BB, and Id goes under the
			// business-id key.
			json.put(context.getString(R.string.request_review_type), Constants.REVIEW_TYPE_BB);
			result = DoRequest("GetGameUserReviewData", json, Constants.GET_GAMES_REVIEWS_BB, false, context, HTTP_Request_Method.GET);		
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}		
		return result;
		
	}
	
	/**
	 * Posts a game comment along with a snapshot of the game: inning, status, date, teams, scores
	 * and stadium. Ids and scores are sent as ints.
	 */
	public String AddGameComment(String userId, String title, String body, String action, String rating, String commentId, String gameId, String gameInning, String gameStatus, String gameDate, int homeCompetitorId, String homeCompetitorName, int visitorCompetitorId, String visitorCompetitorName, int homeCompetitorScore, int visitorCompetitorScore, String gameStadiumName, Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try{
			json.put(context.getString(R.string.request_user_id), userId != null ? userId : "");
			json.put(context.getString(R.string.request_device_id), EnvironmentObjects.device.getDeviceId());
			json.put(JSONParams.BBCOMMENT_TITLE.toString(), title);
			json.put(JSONParams.BBCOMMENT_BODY.toString(), body);
			json.put(JSONParams.BBCOMMENT_ACTION.toString(), action);
			json.put(JSONParams.BBRATING_VALUE.toString(), rating);
			json.put(JSONParams.BBCOMMENT_ID.toString(), commentId);
			json.put(JSONParams.BBID.toString(), gameId);
			json.put(JSONParams.BBCOMMENT_GAME_INNING.toString(), gameInning);
			json.put(JSONParams.BBCOMMENT_GAME_STATUS.toString(), gameStatus);
			json.put(JSONParams.BBCOMMENT_GAME_DATE.toString(), gameDate);
			json.put(JSONParams.BBCOMMENT_GAME_HCTI.toString(), homeCompetitorId);
			json.put(JSONParams.BBCOMMENT_GAME_HCN.toString(), homeCompetitorName);
			json.put(JSONParams.BBCOMMENT_GAME_VTI.toString(), visitorCompetitorId);
			json.put(JSONParams.BBCOMMENT_GAME_VN.toString(), visitorCompetitorName);
			json.put(JSONParams.BBCOMMENT_GAME_RHC.toString(), homeCompetitorScore);
			json.put(JSONParams.BBCOMMENT_GAME_RV.toString(), visitorCompetitorScore);
			json.put(JSONParams.BBCOMMENT_GAME_STADIUM.toString(), gameStadiumName);
			json.put(context.getString(R.string.request_language_code), EnvironmentObjects.currentLocale.getLanguage());
			result = DoRequest("AddGameComment", json, Constants.ADD_COMMENT_BB, false, context, HTTP_Request_Method.POST);	
		} catch (Exception e){
			e.printStackTrace();
			result = null;
		}		
		return result;				
	}
	
	public String GetGameBlogs(Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try{
			// Blog id "0" with page "1" and size "15" requests the first page of blogs.
			json.put(JSONParams.BBBlogID.toString(), "0");
			json.put(JSONParams.BBActual_Page.toString(), "1");
			json.put(JSONParams.BBPage_Size.toString(), "15");
			json.put(context.getString(R.string.request_device_id), EnvironmentObjects.device.getDeviceId());
			json.put(context.getString(R.string.request_language_code), EnvironmentObjects.currentLocale.getLanguage());
			// "RD" outside the PR business unit, "PR" inside it.
			json.put("pais", !Utils.isBusinessUnitPR(context) ?  "RD" : "PR");
			json.put("league_code", EnvironmentObjects.selectedLeague.getLeagueID());
			result = DoRequest("GetGameBlogs", json, Constants.GET_BLOGS_BB, false, context, HTTP_Request_Method.GET);	
		} catch (Exception e){
			e.printStackTrace();
			result = null;
		}		
		return result;	
	}
	
	public String GetGameBlogEntries(String Id, int page, Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try{
			json.put(JSONParams.BBBlogID.toString(), Id);
			json.put(JSONParams.BBBlogEntryID.toString(), "");
			json.put(JSONParams.BBDate_From.toString(), "");
			json.put(JSONParams.BBDate_To.toString(), "");
			// The page is sent as text, while the entry id and date range are sent empty.
			json.put(JSONParams.BBActual_Page.toString(), String.valueOf(page));
			json.put(JSONParams.BBPage_Size.toString(), "15");
			json.put(context.getString(R.string.request_device_id), EnvironmentObjects.device.getDeviceId());
			json.put(context.getString(R.string.request_language_code), EnvironmentObjects.currentLocale.getLanguage());
			json.put("pais", !Utils.isBusinessUnitPR(context) ?  "RD" : "PR");
			json.put("league_code", EnvironmentObjects.selectedLeague.getLeagueID());
			result = DoRequest("GetGameBlogEntries", json, Constants.GET_BLOGS_ENTRIES_BB, false, context, HTTP_Request_Method.GET);	
		} catch (Exception e){
			e.printStackTrace();
			result = null;
		}		
		return result;	
	}
	
	public String GetGameBlogEntry(String id, int entryId, Context context) {
		JSONObject json = new JSONObject();
		String result = "";
		try{
			json.put(JSONParams.BBBlogID.toString(), id);
			// The entry id is sent as an int, unlike the "" used when listing entries.
			json.put(JSONParams.BBBlogEntryID.toString(), entryId);
			json.put(JSONParams.BBDate_From.toString(), "");
			json.put(JSONParams.BBDate_To.toString(), "");
			json.put(JSONParams.BBActual_Page.toString(), "1");
			json.put(JSONParams.BBPage_Size.toString(), "15");
			json.put(context.getString(R.string.request_device_id), EnvironmentObjects.device.getDeviceId());
			json.put(context.getString(R.string.request_language_code), EnvironmentObjects.currentLocale.getLanguage());
			json.put("pais", !Utils.isBusinessUnitPR(context) ?  "RD" : "PR");
			json.put("league_code", EnvironmentObjects.selectedLeague.getLeagueID());
			result = DoRequest("GetGameBlogEntry", json, Constants.GET_BLOG_ENTRY_BB, false, context, HTTP_Request_Method.GET);	
		} catch (Exception e){
			e.printStackTrace();
			result = null;
		}		
		return result;	
	}
	
	public String GetGameFavoritesData(Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put(getParam(context.getString(R.string.request_device_id), JSONParams.DEVICE_ID.toString()) , EnvironmentObjects.device.getDeviceId());
			json.put("league_code", EnvironmentObjects.selectedLeague.getLeagueID());
			// A fixed date string is sent rather than the current date.
			json.put(context.getString(R.string.request_date), "11/15/2014");
			result = DoRequest("GetGameFavoritesData", json, Constants.GET_FAVORITES_BB, false, context, HTTP_Request_Method.GET);	
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	
	public String getBBHeadBannerUrl(Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put(getParam(context.getString(R.string.request_device_id), JSONParams.DEVICE_ID.toString()) , EnvironmentObjects.device.getDeviceId());
			json.put(context.getString(R.string.request_language_code), EnvironmentObjects.currentLocale.getLanguage());
			result = DoRequest("getBBHeadBannerUrl", json, Constants.GET_BB_HEAD, false, context, HTTP_Request_Method.GET);	
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}		
		return result;	
	}

	/**
	 * The league, stage and subleague come from the arguments, not from selectedLeague.
	 */
	public String GetGameStandingsLeagueData(String ID, String stage, String subleagueCode, Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put(getParam(context.getString(R.string.request_device_id), JSONParams.DEVICE_ID.toString()), EnvironmentObjects.device.getDeviceId());
			json.put("league_code", ID);
			json.put("stage", stage);
			json.put("subleague_code", subleagueCode);
			json.put(context.getString(R.string.request_language_code), EnvironmentObjects.currentLocale.getLanguage());
			result = DoRequest("GetGameStandingsLeagueData", json, Constants.GET_STANDING_LEAGUE, false, context, HTTP_Request_Method.GET);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	public String GetGameStatisticsLeagueData(String ID, String stage, String subleagueCode, Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put(getParam(context.getString(R.string.request_device_id), JSONParams.DEVICE_ID.toString()) , EnvironmentObjects.device.getDeviceId());
			json.put("league_code", ID);
			json.put("stage", stage);
			json.put("subleague_code", subleagueCode);
			// Unlike the standings call, the language key here follows getParam.
			json.put(getParam(context.getString(R.string.request_language_code), JSONParams.LANGUAGE.toString()),EnvironmentObjects.currentLocale.getLanguage());
			result = DoRequest("GetGameStatisticsLeagueData", json, Constants.GET_LEAGUE_STATISTICS, false, context, HTTP_Request_Method.GET);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	public String GetGameLeaguesData(Context context) {
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put(getParam(context.getString(R.string.request_language_code), JSONParams.LANGUAGE.toString()),EnvironmentObjects.currentLocale.getLanguage());
			// The country code follows the same RD or PR rule as the blog calls.
			json.put("pais", !Utils.isBusinessUnitPR(context) ?  "RD" : "PR");
			json.put(getParam(context.getString(R.string.request_device_id), JSONParams.DEVICE_ID.toString()) ,EnvironmentObjects.device.getDeviceId());
			result = DoRequest("GetGameLeaguesData", json, Constants.GET_LEAGUES, false, context, HTTP_Request_Method.GET);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	public String GetTeamsList(String ID, Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try{
			json.put("league_code", ID);
			json.put(getParam(context.getString(R.string.request_device_id), JSONParams.DEVICE_ID.toString()) , EnvironmentObjects.device.getDeviceId());
			result = DoRequest("GetTeams", json, Constants.GET_TEAMS_LIST, false, context, HTTP_Request_Method.GET);
		}catch (Exception e){
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * The team id is an int under "id_equipo".
	 */
	public String GetTeamsStatistics(int teamID, String year, String leagueID, String subleagueCode, Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try{
			json.put(context.getString(R.string.request_device_id), EnvironmentObjects.device.getDeviceId());
			json.put("id_equipo",teamID);
			json.put(context.getString(R.string.request_year), year);
			json.put("league_code", leagueID);
			json.put("subleague_code",subleagueCode);
			// Puts the business unit under the literal "operation" key as well as under the
			// JSONParams.OPERATION key that DoRequest adds.
			json.put("operation", Constants.BUSINESSUNIT);
			json.put("lang_code", EnvironmentObjects.currentLocale.getLanguage());
			result = DoRequest("GetTeamStatistics", json, Constants.GET_TEAM_STATISTICS, false, context, HTTP_Request_Method.GET);
		}catch (Exception e){
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	public String GetGameMenu(Context context, String league) {
		JSONObject json = new JSONObject();
		String result = "";
		try {
			json.put(context.getString(R.string.request_device_id), EnvironmentObjects.device.getDeviceId());
			json.put(context.getString(R.string.request_language_code), EnvironmentObjects.currentLocale.getLanguage());
			json.put("league_code", league);
			// The status is recorded under the name GetHomeActionList.
			result = DoRequest("GetHomeActionList", json, Constants.GET_GAME_MENU, false, context, HTTP_Request_Method.GET);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * Sends only the league code and device id; the status is recorded under the name GetTeams.
	 */
	public String GetGlossary(String league, Context context){
		JSONObject json = new JSONObject();
		String result = "";
		try{
			json.put("league_code", league);
			json.put(getParam(context.getString(R.string.request_device_id), JSONParams.DEVICE_ID.toString()) , EnvironmentObjects.device.getDeviceId());
			result = DoRequest("GetTeams", json, Constants.GET_GLOSSARY, false, context, HTTP_Request_Method.GET);
		}catch (Exception e){
			e.printStackTrace();
			result = null;
		}
		return result;
	}
}
