/*
 * Holds the key names used in request JSON as string constants, grouped by topic. Each value is
 * the literal key the web services expect, and many values differ from their constant names, so
 * code must use the constant rather than guess from its name. Because these are compile-time
 * constants, the strings are copied into the classes that use them, so a changed value needs those
 * classes rebuilt as well.
 */
package com.LorleMex.environment;

/**
 * Esta clase guarda las keys utilizadas en los objetos JSON requeridos para hacer los request. Basicamente, las keys utilizadas por los servicios web.
 */
public class JSONParamsDict {
	
	/**
	 * Language_code sends "language_code", while language_code below sends "lang_code"; the two
	 * constants differ only by the case of the first letter.
	 */
	public static final String Language_code = "language_code"; 
	/**
	 * Device_id sends "mobile_id"; device_id further down sends "device_id".
	 */
	public static final String Device_id = "mobile_id";

	// default
	public static final String latitude = "latitude";
	public static final String longitude = "longitude";
	
	//user
	public static final String user_full_name = "user_full_name";
	public static final String user_email = "user_email";         
	public static final String user_password = "user_password";
	public static final String user_city_name = "user_city_name";
	public static final String user_city_code = "user_city_code";
	public static final String user_sex = "user_sex";
	public static final String user_birthday = "user_birthday";
	public static final String user_interests = "user_interests";
	public static final String user_last_name = "user_last_name";
	public static final String user_newsletter = "user_newsletter";
	public static final String user_is_from_facebook = "user_is_from_facebook";

	//language
	public static final String language_code = "lang_code";
	
	//Categories
	public static final String class_id = "class_id";
	public static final String subclass_id = "subclass_id";
	public static final String directory_type = "directory_type";
	
	//Search
	public static final String search_by = "search_by";
	public static final String search_criteria = "search_criteria";
	/**
	 * city_code is its own key, separate from user_city_code and from city below.
	 */
	public static final String city_code = "city_code";
	public static final String page_size = "page_size";
	public static final String actual_page = "actual_page";
	public static final String search_filter = "search_filter";
	public static final String search_order = "search_order";
	public static final String sector = "sector";
	
	public static final String user_id = "user_id";
	public static final String comment = "comment";
	public static final String advert_id = "advert_id";
	public static final String entry_id = "entry_id";
	public static final String section = "section";		
	public static final String action_type = "action_type";
	public static final String banner_id = "banner_id";

	//User Details
	public static final String user_name = "user_name";
	public static final String user_image = "user_image";
	public static final String user_smokes = "user_smokes";
	public static final String user_count = "user_count";

	/**
	 * The phone keys are shortened: phone_area_code sends "phone_code" and phone_number sends
	 * "phone_num".
	 */
	public static final String phone_area_code = "phone_code";
	public static final String phone_number = "phone_num";
	
	//Review
	public static final String info_site_id = "info_site_id";
	public static final String review_body = "review_body";
	
	//Rating
	public static final String rating_id = "rating_id";
	
	public static final String follower_id = "follower_id";
	
	//EventProject
	public static final String blog_id = "blog_id";
	
	public static final String device_id = "device_id";
	
	//Movies
	
	public static final String movie_id = "movie_id";	
	public static final String city = "city";
	
	//Dates
	public static final String date_from = "date_from";
	public static final String date_to = "date_to";
	public static final String time = "time";
	
	//Tickets
	public static final String item = "item";
	public static final String review_id = "review_id";
	
	public static final String filter_type = "filter_type";
	
	//user
	public static final String review_title = "review_title";
	
	public static final String lottery_id = "lottery_id";
	public static final String lottery_name = "lottery_name";
	public static final String street = "street";
	public static final String will_delete = "will_delete";
	public static final String will_consult = "will_consult";
	
	public static final String followers_only = "followers_only";
	public static final String address = "address";
	
	public static final String food_type = "food_type";
	public static final String theater_id = "theater_id";
	
	//tags
	public static final String class_name = "class_name";
	public static final String market_type = "market_type";
	
	//user info
	public static final String customer_id = "customer_id";
	
	public static final String movie_vote = "movie_vote";
	//LIGA
	
	public static final String subLigaCodigo = "subleague_code";
	/**
	 * The league keys mix languages: ligaCodigo sends "league_code" while ligaDetalleCodigo sends
	 * its own name unchanged.
	 */
	public static final String ligaCodigo = "league_code";
	public static final String ligaDetalleCodigo = "ligaDetalleCodigo";
	/**
	 * teamId sends "id_equipo", not a key spelled like the constant.
	 */
	public static final String teamId = "id_equipo";
	public static final String game_id = "game_id";
	
	/**
	 * ligaEtapa sends "stage".
	 */
	public static final String ligaEtapa = "stage";
}
