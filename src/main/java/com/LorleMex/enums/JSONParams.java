/*
 * Names the request parameters used for web service calls. Each constant holds a short legacy key,
 * which toString returns, and getParam chooses between a resource-defined new name and that key
 * according to Constants.USE_NEW_SERVICE. CommonSearchParameters uses both to build the ordered
 * list of parameter names for a search, varying one slot by Constants.APP_ID. Keys repeat across
 * the enum, so a key identifies a value only within one request.
 */
package com.LorleMex.enums;

import android.content.Context;

import com.LorleMex.R;
import com.LorleMex.environment.Constants;

import java.util.ArrayList;

public enum JSONParams {

	/**
	 * Several search keys repeat keys from other groups. For instance, SEARCH_CLIENT_ID shares ai
	 * with CLIENT_ADVERT_ID and STATISTICS_ADVERT_ID, and SEARCH_TERM shares t with RATING_TEXT
	 * and BANNER_CLASS_CODE, so mapping a key back to one constant is ambiguous.
	 */
	SEARCH_USER_ID("uid"), SEARCH_CLIENT_ID("ai"), SEARCH_FOOD_TYPE("ft"), SEARCH_TYPE(
			"tb"), SEARCH_LANGUAGE("l"), SEARCH_LANGUAGE2("language"), SEARCH_SORTING_CODE(
					"o"), SEARCH_CURRENT_PAGE("bl"), SEARCH_LONGITUDE("lo"), SEARCH_LATITUDE(
							"la"), SEARCH_CITY_CODE("ci"), SEARCH_CITY_NAME("cn"), SEARCH_GEO_AREA_CODE(
									"m"), SEARCH_SUB_CATEGORY_CODE("sc"), SEARCH_CATEGORY_CODE("c"), SEARCH_CATEGORY_NAME(
											"ccn"), SEARCH_DEVICE_ID("id"), SEARCH_TERM("t"), DYM_SEARCH("dym_srch"),

	/**
	 * Keys for client, directory, rating, banner, user, coupon, movie, statistics, autocomplete,
	 * reservation, lottery, device and paging requests. Reservation keys are full Spanish words
	 * rather than abbreviations. The same key can serve several constants, such as s for
	 * BANNER_SECTION, USER_SEX and COUPON_LISTING_ID, or ct for USER_CITY, MOVIE_CITY_ID and
	 * STATISTICS_CITY.
	 */
	CLIENT_ADVERT_ID("ai"), CLIENT_SUBSCRIBER_ID("si"), CLIENT_CLASIF_ID("ci"), DIRECTORY_LISTING_TYPE(
			"dt"), DIRECTORY_ACTION("ac"), DIRECTORY_SEARCH_BY("sb"), DIRECTORY_TEL_CODE(
					"tc"), DIRECTORY_TEL_NUM("tl"), RATING_REVIEW_ID("rid"), RATING_ADVERT_ID(
							"anid"), RATING_CLASS_CODE("csid"), RATING_SUBSCRIBER_ID("custid"), RATING_VALUE(
									"r"), RATING_TEXT("t"), RATING_ISLIKE("il"), RATING_BODY("c"), RATING_ACTION(
											"a"), BANNER_SECTION("s"), BANNER_CLASS_CODE("t"), BANNER_TERM("st"), BANNER_ID(
													"bid"), USER_FIRST_NAME("un"), USER_LAST_NAME("uln"), USER_EMAIL("um"), USER_PASSWORD(
															"p"), USER_NEWSLETTER("nl"), USER_BIRTHDATE("bd"), USER_CITY(
																	"ct"), USER_CITY_CODE("cc"), USER_SEX("s"), USER_INTERESTS("it"), USER_IS_FB(
																			"isFb"), COUPON_LISTING_ID("s"), COUPON_SUBSCRIBER_ID("cid"), MOVIE_ID(
																					"pid"), MOVIE_RATING("punt"), MOVIE_CITY_ID("ct"), MOVIE_THEATER_ID(
																							"cid"), STATISTICS_ADVERT_ID("ai"), STATISTICS_SUBSCRIBER_ID(
																									"si"), STATISTICS_ITEM_ID("it"), STATISTICS_TYPE("tp"), STATISTICS_TERM(
																											"st"), STATISTICS_CITY("ct"), STATISTICS_USER_ID("uid"), AUTOCOMPLETE_TERM(
																													"term"), AUTOCOMPLETE_LANGUAGE("lang"), AUTOCOMPLETE_CITY("city"), OPERATION(
																															"operation"), RESERVATION_NAME("nombreApellidos"), RESERVATION_CUSTOMER_ID(
																																	"cust_id"), RESERVATION_TEL_CODE("tel_code"), RESERVATION_TEL(
																																			"telefono"), RESERVATION_STREET("calle"), RESERVATION_SECTOR(
																																					"sector"), RESERVATION_TIME("hora"), RESERVATION_QUANTITY(
																																							"cantUser"), RESERVATION_ADVERT_ID(
																																									"anuncio"), RESERVATION_COMMENTS(
																																											"comentario"), RESERVATION_SMOKES(
																																													"fuma"), RESERVATION_MAIL(
																																															"correo"), RESERVATION_ADDRESS(
																																																	"direccion"), LOTTERY_DATE(
																																																			"gd"), LOTTERY_ORDER(
																																																					"li"), DEVICE_OS(
																																																							"sov"), DEVICE_NAME(
																																																									"bbm"), USER_ID(
																																																											"u"), USER_ID2(
																																																													"ui"), FOLLOWER_ID(
																																																															"fui"), FOLLOWING_ID(
																																																																	"fu"), DEVICE_ID(
																																																																			"mid"), DEVICE_ID2(
																																																																					"id"), LANGUAGE(
																																																																							"lgc"), DATA_TO_GET(
																																																																									"dtg"), EMAIL(
																																																																											"email"), PAGE_NUM(
																																																																													"ap"), PAGE_SIZE(
																																																																															"ps"), FILTER_TYPE(
																																																																																	"filtertype"),
	// Constants for baseball API
	BBGame_ID("gid"), BBUser_ID("uid"), BBDate_From("df"), BBDate_To("dt"), BBActual_Page(
			"ap"), BBPage_Size("ps"), BBFile_in_bytes("f"), BBFile_Name("fn"), BBFile_Type(
					"ft"), BBCOMMENT_TITLE(
							"t"), BBCOMMENT_BODY("review_body"), BBCOMMENT_ACTION("review_type"), BBRATING_VALUE(
									"r"), BBCOMMENT_ID("rid"), BBCOMMENT_GAME_INNING("gi"), BBCOMMENT_GAME_STATUS(
											"gs"), BBCOMMENT_GAME_DATE("gd"), BBCOMMENT_GAME_HCTI("hcti"), BBCOMMENT_GAME_HCN(
													"hcn"), BBCOMMENT_GAME_VTI("vti"), BBCOMMENT_GAME_VN(
															"vn"), BBCOMMENT_GAME_RHC("rhc"), BBCOMMENT_GAME_RV(
																	"rv"), BBCOMMENT_GAME_STADIUM("sn"), BBMobile_ID(
																			"mid"), BBLANGUAGE("lgc"), BBDATE(
																					"date"), BBID("game_id"), BBUSER(
																							"user"), BBPASS("pass"), BBIDSERIE(
																									"idSerie"), BBBlogID(
																											"bid"), BBBlogEntryID(
																													"eid");

	/**
	 * Holds the legacy key passed to the constructor; toString is the only place it is exposed.
	 */
	private String currentValue;

	@Override
	public String toString() {
		return currentValue;
	}

	private JSONParams(String currentValue) {
		this.currentValue = currentValue;
	}

	/**
	 * The caller evaluates both arguments before this runs, so the resource lookup for the new
	 * name happens even when the legacy key is returned.
	 */
	public static String getParam(String newName, String oldName) {
		// When USE_NEW_SERVICE is false this returns the legacy key, and when it is true it
		// returns the new name. For example, with the flag off the user id entry comes back as
		// uid.
		if (Constants.USE_NEW_SERVICE == false) {
			return oldName;
		} else {
			return newName;
		}
	}

	/**
	 * Returns a new list of exactly 20 names on every call, in fixed order. The count and
	 * positions are the same for all apps, because the app-specific branch replaces one slot
	 * rather than adding one.
	 */
	public static ArrayList<String> CommonSearchParameters(Context context) {
		ArrayList<String> list = new ArrayList<String>();
		// Slot 0 is the user id, which is uid in legacy mode.
		list.add(JSONParams.getParam(context.getString(R.string.request_user_id),
				SEARCH_USER_ID.toString()));

		// Slot 1 depends on the app. PAEL and PR send the food type key, which is ft in legacy
		// mode, and every other AppLists constant sends the page size key, ps, instead.
		if (Constants.APP_ID == AppLists.PAEL || Constants.APP_ID == AppLists.PR) {
			list.add(JSONParams.getParam(context.getString(R.string.request_food_type),
					SEARCH_FOOD_TYPE.toString()));
		} else {
			list.add(JSONParams.getParam(context.getString(R.string.request_page_size),
					PAGE_SIZE.toString()));
		}

		// Slot 2 and slots 16 and 17 are taken straight from resources without getParam, so they
		// keep the same name whether USE_NEW_SERVICE is on or off.
		list.add(context.getString(R.string.request_neg_id));
		list.add(JSONParams.getParam(context.getString(R.string.request_advert_id),
				SEARCH_CLIENT_ID.toString()));
		list.add(JSONParams.getParam(context.getString(R.string.request_search_filter),
				SEARCH_TYPE.toString()));
		list.add(JSONParams.getParam(context.getString(R.string.request_language_code),
				SEARCH_LANGUAGE.toString()));
		list.add(JSONParams.getParam(context.getString(R.string.request_search_order),
				SEARCH_SORTING_CODE.toString()));
		list.add(JSONParams.getParam(context.getString(R.string.request_actual_page),
				SEARCH_CURRENT_PAGE.toString()));
		// Longitude comes before latitude, in slots 8 and 9, which gives lo then la for legacy
		// keys.
		list.add(JSONParams.getParam(context.getString(R.string.request_longitude),
				SEARCH_LONGITUDE.toString()));
		list.add(JSONParams.getParam(context.getString(R.string.request_latitude),
				SEARCH_LATITUDE.toString()));
		list.add(JSONParams.getParam(context.getString(R.string.request_city_name),
				SEARCH_CITY_NAME.toString()));
		list.add(JSONParams.getParam(context.getString(R.string.request_market_type),
				SEARCH_GEO_AREA_CODE.toString()));
		list.add(JSONParams.getParam(context.getString(R.string.request_subclass_id),
				SEARCH_SUB_CATEGORY_CODE.toString()));
		list.add(JSONParams.getParam(context.getString(R.string.request_class_id),
				SEARCH_CATEGORY_CODE.toString()));
		list.add(JSONParams.getParam(context.getString(R.string.request_class_name),
				SEARCH_CATEGORY_NAME.toString()));
		list.add(JSONParams.getParam(context.getString(R.string.request_device_id),
				SEARCH_DEVICE_ID.toString()));
		list.add(context.getString(R.string.request_operation));
		list.add(context.getString(R.string.request_customer_id));
		// The last two slots are the did-you-mean flag and the search text itself, which are
		// dym_srch and t in legacy mode.
		list.add(JSONParams.getParam(context.getString(R.string.request_did_you_mean_search),
				DYM_SEARCH.toString()));
		list.add(JSONParams.getParam(context.getString(R.string.request_search_criteria),
				SEARCH_TERM.toString()));

		return list;

	}
}
