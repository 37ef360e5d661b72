/*
 * Defines the short text keys used in JSON responses, plus a nested parser that reads typed values
 * with those keys. Each ResultParser getter takes a new key and an old key and picks one by
 * Constants.USE_NEW_SERVICE. checkParams then resolves comma-separated alternatives in that key
 * against the object, and the matching org.json getter reads the value. A missing key, or a read
 * that throws JSONException, gives a default value or null and does not propagate. The parser
 * reads either the JSONObject it was built with or one passed to an overload, so one instance can
 * also read nested objects.
 */
package com.LorleMex.environment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONResultsDict {

    public static final String JSON_RESPONSE_BASE = "d";
    /**
     * Evaluates to the text "d: {}" when the class loads, so changing JSON_RESPONSE_BASE changes
     * this text as well.
     */
    public static final String JSON_RESPONSE_EMPTY = JSON_RESPONSE_BASE+": {}";

    /**
     * org.json's has() matches every key below exactly and case-sensitively.
     * ResultParser.checkParams splits any value containing a comma into alternatives, so a key
     * meant as a single name must not contain a comma.
     */
    public static final String result_type = "rt";
    public static final String common_search_criteria = "xcr";
    public static final String common_title = "xtl";
    public static final String common_results = "xd";
    public static final String common_type = "xtp";
    public static final String common_id = "xid";
    public static final String common_date = "xdt";
    public static final String common_date2 = "xdtt";
    public static final String common_hour = "xho";
    public static final String common_body = "xbd";
    public static final String common_image_url = "xiu";
    public static final String common_url = "xur";
    public static final String common_address = "xad";
    public static final String common_name = "xnm";
    public static final String common_status = "xst";
    public static final String common_total_records = "xtc";
    /**
     * The comma makes this two alternatives for checkParams. With only "xm" present, "xm" is read.
     * With both "xm" and "msg" present, "msg" is read. With neither present, the getter returns
     * its default.
     */
    public static final String common_operation_message = "xm,msg";
    public static final String common_operation_result = "sts";
    public static final String common_page = "xpg";
    public static final String common_action = "xac";
    public static final String is_backgrounded = "bg";
    public static final String is_advertiser = "ia";
    public static final String is_related_class = "irc";
    public static final String is_font_bold = "fb";
    public static final String is_font_italic = "fi";
    public static final String is_font_red = "fr";
    public static final String phone_number = "pn";
    public static final String fax = "fx";
    public static final String client_emails = "ce";
    public static final String electronic_address = "el";
    public static final String client_web_sites = "cw";
    public static final String customer_id = "cid";
    public static final String listin_id = "lid";
    public static final String latitude = "la";
    public static final String longitude = "lo";
    public static final String searchByPriority = "sbp";

    public static final String accept_comment = "ac";
    public static final String author_name = "aut";
    public static final String aditional_text = "at";
    public static final String review_id = "rid";
    public static final String review_body = "rbo";
    public static final String review_business_name = "rbn";
    public static final String review_data = "rvdata";
    public static final String review_date = "rdt";
    public static final String review_header = "rhe";
    public static final String review_is_helpfull = "rih";
    public static final String review_is_not_helpfull = "rnh";
    public static final String reviews_count = "rvc";


    public static final String theater_id = "tid";
    public static final String theater_name = "tnm";
    public static final String theater_address = "tdr";
    public static final String theater_collection = "ttr";

    public static final String movie = "movie";
    public static final String movie_id = "pid";
    public static final String movie_name = "pno";
    public static final String movie_genre = "pge";
    public static final String movie_restriction = "pre";
    public static final String movie_actors = "pac";
    public static final String movie_director = "pdp";
    public static final String movie_score = "ppu";
    public static final String movie_arguments = "par";
    public static final String movie_vote_count = "pvc";
    public static final String movie_vote_total = "pvt";
    public static final String movie_voters_count = "pcv";
    public static final String movie_is_premiere = "pie";
    public static final String movie_have_voted = "phv";
    public static final String movie_trailer = "ptr";
    public static final String movie_schedule = "phr";

    public static final String theater_movies = "tmv";
    public static final String theater_schedule = "thr";

    public static final String entry_id ="eid";

    public static final String user_authorised = "auth";

    public static final String user_id = "uid";
    public static final String user_name = "unm";
    public static final String user_full_name = "ufn";
    public static final String user_last_name = "uln";
    public static final String user_birthday = "ubd";
    public static final String user_city = "uct";
    public static final String user_email = "uem";
    public static final String user_status = "ust";
    public static final String user_exists = "uex";

    public static final String user_image = "uim";

    public static final String user_has_images = "uhi";

    public static final String user_hobbies = "uho";
    public static final String user_interests = "uin";
    public static final String user_valitated = "uvd";
    public static final String user_creation_date = "udt";
    public static final String user_review_count = "urcn";
    public static final String user_total_reviews = "utc";
    public static final String user_favorites_count = "ufac";

    public static final String user_follows_me = "ufme";

    public static final String user_no_likes = "unl";
    public static final String user_likes = "ulk";

    public static final String user_follower_count = "ufcn";
    public static final String user_follower_id = "ufid";

    public static final String user_data="uinf";

    public static final String user_sex = "usx";

    /**
     * The facebook_user_ values are full words rather than the short codes used elsewhere in this
     * class, and they are matched just as exactly.
     */
    public static final String facebook_user_password = "id";
    public static final String facebook_user_location = "location";
    public static final String facebook_user_email = "email";
    public static final String facebook_user_first_name = "first_name";
    public static final String facebook_user_last_name = "last_name";
    public static final String facebook_user_birthday = "birthday";
    public static final String facebook_user_sex = "gender";
    public static final String facebook_user_address = "name";


    public static final String listviewobject_title = "tl";
    public static final String listviewobject_description = "dc";
    public static final String listviewobject_value = "vl";

    public static final String has_coupon = "hc";
    public static final String has_menu = "hm";
    public static final String has_mall_floors = "hmf";
    public static final String has_mall_restaurants = "hmr";
    public static final String has_mall_events = "hme";
    public static final String has_deals = "hd";
    public static final String food_types = "ft";
    public static final String food_type = "ftp";
    public static final String food_quantity = "fn";
    public static final String has_video = "hv";
    public static final String has_restaurant_reservation = "rr";
    public static final String has_store = "hs";
    public static final String has_taxi_reservation = "tr";
    public static final String sort_type = "st";

    public static final String rating_number = "rva";
    public static final String rating_description = "rdc";
    public static final String rating_calculated = "rcl";
    public static final String rating_count = "rct";
    public static final String rating_value = "rtg";

    public static final String categories = "cat";
    public static final String category_name = "ccn";
    public static final String category_name_en = "ccne";
    public static final String category_code = "ccd";
    public static final String category_icon_url = "ciu";
    public static final String category_search_by_menu = "csm";
    public static final String category_subcategories = "csc";
    public static final String category_adverts = "can";
    public static final String category_advert = "cavn";

    public static final String subcategory_code = "csd";
    public static final String subcategory_name = "csn";

    public static final String city_name = "cin";
    public static final String city_code = "cicd";
    public static final String city_is_not_city = "cinc";

    public static final String client_name = "nc";

    public static final String client_name_url = "ncw";

    public static final String client_distance = "dt";
    public static final String client_logo_url = "lg";

    public static final String distance_range="dra";

    public static final String board_data="brdata";

    public static final String client_info = "cif";
    public static final  String client_link_twitter="clt";
    public static final  String client_link_facebook="clf";
    public static final String client_address_phones = "cap";
    public static final String phone_order = "ord";

    public static final String record_count = "rc";

    public static final String coupon_name = "coun";
    public static final String coupon_address = "coua";
    public static final String coupon_icon = "coui";
    public static final String coupon_type = "cout";
    public static final String coupon_date = "coud";
    public static final String coupon_free_text = "couf";

    public static final String client_address_info = "cai";
    public static final String client_address = "caa";
    public static final String client_address_true = "cae";

    public static final String map_id="mid";

    public static final String client_faxes = "cfx";

    public static final String client_data_listings = "l";
    public static final String client_data_adverticers = "a";
    public static final String client_data_default = "p";
    public static final String category_value = "cva";
    public static final String client_order_number = "co";
    public static final String category_type = "ctp";

    public static final String ismaininformation ="im";

    public static final String client_addresses = "ca";

    public static final String client_cities = "ci";

    public static final String menu_data = "mdata";
    public static final String menu_profile = "mprf";
    public static final String menu_informations = "minf";
    public static final String menu_info_id = "minfi";
    public static final String menu_info_title = "minft";
    public static final String menu_info_prices="minfp";
    public static final String menu_info_plate_content="minfc";
    public static final String menu_info_description="minfd";
    public static final String menu_item="mitm";
    public static final String menu_info_order="minfo";
    public static final String menu_info_subinformations= "minfs";
    public static final String menu_artwork="mart";

    public static final String menu_services ="mser";
    public static final String menu_service_type="msert";
    public static final String menu_service_key="mserk";
    public static final String menu_service_value="mserv";
    public static final String menu_service_description="mserd";

    public static final String menu_schedules="msch";
    public static final String menu_schedule_start="mschs";
    public static final String menu_schedule_finish="mschf";
    public static final String menu_schedule_date="mschd";

    public static final String menu_payment_methods="mpme";
    public static final String menu_payment_method="mpmed";

    public static final String video_url="vdoa";
    public static final String menu_adverticement="madv";

    public static final String lottery_data = "ltdata";
    public static final String lottery_draw_results = "ltdx";
    public static final String lottery_draws = "ltdr";
    public static final String lottery_id = "ltid";
    public static final String lottery_draw_image_url = "ltdu";
    public static final String lottery_draw_id = "ltdi";
    public static final String lottery_draw_name = "ltdn";
    public static final String lottery_draw_date = "ltdd";
    public static final String lottery_draw_hour = "ltdh";
    public static final String lottery_draw_result = "ltxx";
    public static final String lottery_image_url = "ltiu";
    public static final String lottery_name = "ltnm";
    public static final String lottery_draw_detail = "ltdt";

    public static final String rating_data="rdata";

    public static final String coupon_data="coudata";

    public static final String client_menu_advert = "ma";

    public static final String is_all_cities = "iac";

    public static final String categories_related = "ctr";
    public static final String highlighted_color="cd";

    public static final String professional_profile="pp";
    public static final String professional_profile_name="pnc";
    public static final String professional_profile_experience="pye";
    public static final String professional_profile_specialties="pspl";
    public static final String professional_profile_languages="plng";

    public static final String rating_total = "rtt";

    public static final String business_profile = "bp";
    public static final String business_profile_info = "binf";
    public static final String business_profile_medical_plans = "bmp";
    public static final String business_profile_payment_methods = "bpm";
    public static final String business_profile_languages = "blng";
    public static final String business_profile_product_services = "bps";
    public static final String business_profile_work_schedule = "bws";


    public static final String city_members_in_location = "ciml";
    public static final String location_members_in_location = "loml";
    public static final String members_in_category = "cmc";
    public static final String location_data = "lodata";
    public static final String location_geographic_area = "logd";
    public static final String related_locations = "rlc";

    public static final String advert_id = "aid";

    public static final String advert_bcrl_id = "avid";
    public static final String advert_bcrl_type = "atp";
    public static final String advert_bcrl_image_url = "aig";
    public static final String advert_bcrl_height = "ahg";
    public static final String advert_bcrl_width = "awd";
    public static final String advert_bcrl_position = "aps";
    public static final String advert_bcrl_destination_url = "aac";

    public static final String adverticements_bcrl = "adv";




    /**
     * Wraps one JSONObject and reads typed values from it. Every getter follows the same steps:
     * choose the key by the flag, resolve its alternatives, read the value, and fall back to a
     * default on absence or a JSONException. Most getters have overloads that take another
     * JSONObject to read instead of the wrapped one.
     */
    public static class ResultParser {

        /**
         * Held by reference with no copy, so changes made to the object later are seen by later
         * reads. If it is null, every overload that reads it throws NullPointerException at the
         * has() call inside checkParams.
         */
        private JSONObject jsonObject;
        public ResultParser(JSONObject jsonObject){
            this.jsonObject = jsonObject;
        }

        // A key may list alternatives separated by commas; the last one present in the object wins
        private String checkParams(String key, JSONObject object){
            // Splitting "xm,msg" gives {"xm", "msg"}. A key with no comma gives a one-element
            // array holding the key itself, and a null key throws NullPointerException here.
            String[] keys = key.split(",");
            String goodKey = null;
            // The loop has no break, so every alternative is checked and a later match replaces an
            // earlier one.
            for(String curKey : keys){
                if(object.has(curKey)){
                    goodKey = curKey;
                }
            }

            // Null means no alternative is present, and every caller in this class checks for null
            // before reading.
            return goodKey;
        }

        /**
         * Checks the wrapped object. The result is true exactly when at least one alternative of
         * the key chosen by the flag is present.
         */
        public boolean hasValue(String newParam, String oldParam){
            return hasValue(newParam, oldParam, this.jsonObject);
        }

        public boolean hasValue(String newParam, String oldParam, JSONObject tmpJSONObject){
            // Only the key chosen by the flag is ever tried, here and in every getter. With the
            // flag false, a value stored only under newParam counts as absent, and the reverse
            // holds with the flag true.
            String key = (!Constants.USE_NEW_SERVICE)?oldParam:newParam;
            String goodKey = checkParams(key,tmpJSONObject);
            return ((goodKey != null) && tmpJSONObject.has(goodKey));
        }

        /**
         * The overloads without defValue return null when the key is absent or the value is not an
         * array.
         */
        public JSONArray getJSONArrayValue(String newParam, String oldParam){
            return getJSONArrayValue(newParam, oldParam, null, this.jsonObject);
        }
        public JSONArray getJSONArrayValue(String newParam, String oldParam, JSONObject tmpJSONObject){
            return getJSONArrayValue(newParam, oldParam, null, tmpJSONObject);
        }

        public JSONArray getJSONArrayValue(String newParam, String oldParam, JSONArray defValue){
            return getJSONArrayValue(newParam, oldParam, defValue, this.jsonObject);
        }
        /**
         * The core array read; the other three overloads forward here with null or the wrapped
         * object filled in.
         */
        public JSONArray getJSONArrayValue(String newParam, String oldParam, JSONArray defValue, JSONObject tmpJSONObject){
            JSONArray jsonArray = defValue;
            String key = (!Constants.USE_NEW_SERVICE)?oldParam:newParam;
            String goodKey = checkParams(key, tmpJSONObject);

            if(goodKey != null && tmpJSONObject.has(goodKey))
                try {
                    Object tmpObject = tmpJSONObject.get(goodKey);
                    // A value of any other type is not converted, even a string whose text looks
                    // like an array; the default is kept without any exception.
                    if(tmpObject instanceof JSONArray)
                        jsonArray = (JSONArray) tmpObject;
                } catch (JSONException e) {
                    // The trace is printed and the default kept, so callers never see this
                    // exception.
                    e.printStackTrace();
                }

            return jsonArray;
        }

        public JSONObject getJSONObjectValue(String newParam, String oldParam) {
            return getJSONObjectValue(newParam, oldParam, this.jsonObject);
        }
        /**
         * Has no default parameter. A missing key gives null, and so does a value that is not a
         * JSON object, after getJSONObject throws and the trace is printed.
         */
        public JSONObject getJSONObjectValue(String newParam, String oldParam, JSONObject tmpJSONObject) {
            JSONObject dataJSON = null;
            String key = (!Constants.USE_NEW_SERVICE) ?oldParam: newParam;
            String goodKey = checkParams(key,tmpJSONObject);

            if(goodKey != null && tmpJSONObject.has(goodKey))
                try {
                    dataJSON = tmpJSONObject.getJSONObject(goodKey);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            return dataJSON;
        }

        /**
         * Returns null when the key is absent; the defValue overload gives a fallback instead.
         */
        public String getStringValue(String newParam, String oldParam){
            return getStringValue(newParam, oldParam, null, this.jsonObject);
        }
        public String getStringValue(String newParam, String oldParam, String defValue){
            return getStringValue(newParam, oldParam, defValue, this.jsonObject);
        }
        public String getStringValue(String newParam, String oldParam, JSONObject tmpJSONObject){
            return getStringValue(newParam, oldParam, null, tmpJSONObject);
        }

        /**
         * The core string read; the three shorter overloads forward here. A JSONException from
         * getString is printed and defValue is returned.
         */
        public String getStringValue(String newParam, String oldParam, String defValue, JSONObject tmpJSONObject){
            String returnValue = defValue;

            String key = (!Constants.USE_NEW_SERVICE)?oldParam:newParam;
            String goodKey = checkParams(key, tmpJSONObject);

            if(goodKey != null && tmpJSONObject.has(goodKey))
                try {
                    returnValue = tmpJSONObject.getString(goodKey);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            return returnValue;
        }

        /**
         * Builds a list of strings either from an array of objects or from a single value. It uses
         * only the aResultParser passed in and never this instance's own object or state, so
         * calling it on any instance gives the same result.
         */
        public ArrayList<String> getStringArray(ResultParser aResultParser,
                                                String newArrayParam, String oldArrayParam,
                                                String newValueParam, String oldValueParam){
            // The array key is resolved through the flag and alternatives, just like the other
            // getters, against aResultParser's wrapped object.
            JSONArray jsonArray = aResultParser.getJSONArrayValue(newArrayParam, oldArrayParam);
            ArrayList<String> values;
            if(jsonArray != null){
                values = new ArrayList<String>();
                for(int i = 0; i < jsonArray.length(); i++){
                    try {
                        // Each element is fetched with getString and reparsed with new JSONObject,
                        // so only elements whose text parses as an object contribute a value. Any
                        // failure is printed and that element skipped, which can leave the list
                        // shorter than the array. An element that parses but lacks the value key
                        // adds null.
                        JSONObject dataJSONObj = new JSONObject(jsonArray.getString(i));
                        values.add(aResultParser.getStringValue(newValueParam, oldValueParam, dataJSONObj));

                    }catch(Exception ex){
                        ex.printStackTrace();
                    }
                }
            } else {
                // With no array under the key, the value key is read straight from aResultParser's
                // object and put in a one-element list. That list holds null if the value key is
                // also absent, so the method never returns null itself.
                values = new ArrayList<String>();
                values.add(aResultParser.getStringValue(newValueParam, oldValueParam));
            }
            return values;
        }

        /**
         * Returns 0 when the key is absent or its value cannot be read as an int.
         */
        public int getIntValue(String newParam, String oldParam){
            return getIntValue(newParam, oldParam, 0, this.jsonObject);
        }
        public int getIntValue(String newParam, String oldParam, JSONObject tmpJSONObject){
            return getIntValue(newParam, oldParam, 0, tmpJSONObject);
        }

        public int getIntValue(String newParam, String oldParam, int defValue){
            return getIntValue(newParam, oldParam, defValue, this.jsonObject);
        }
        /**
         * The core int read; the shorter overloads forward here with 0 or the wrapped object.
         */
        public int getIntValue(String newParam, String oldParam, int defValue, JSONObject tmpJSONObject){
            int returnValue = defValue;

            String key = (!Constants.USE_NEW_SERVICE)?oldParam:newParam;
            String goodKey = checkParams(key, tmpJSONObject);

            if(goodKey != null && tmpJSONObject.has(goodKey))
                try {
                    // Unlike the other getters, this swallows the JSONException without printing
                    // anything, so a non-numeric value silently gives defValue.
                    returnValue = tmpJSONObject.getInt(goodKey);
                } catch (JSONException e) {
                }

            return returnValue;
        }

        /**
         * getDoubleValue and getLongValue take no JSONObject parameter, so they only ever read the
         * wrapped object. A nested value can be read by wrapping the nested object in another
         * ResultParser.
         */
        public double getDoubleValue(String newParam, String oldParam){
            return getDoubleValue(newParam, oldParam, 0d);
        }
        public double getDoubleValue(String newParam, String oldParam, double defValue){
            double returnValue = defValue;

            String key = (!Constants.USE_NEW_SERVICE)?oldParam:newParam;
            // Returns defValue when no alternative is present or getDouble throws; the shorter
            // overload passes 0.
            String goodKey = checkParams(key, this.jsonObject);

            if(goodKey != null && this.jsonObject.has(goodKey))
                try {
                    returnValue = jsonObject.getDouble(goodKey);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            return returnValue;
        }

        public long getLongValue(String newParam, String oldParam){
            return getLongValue(newParam, oldParam, 0l);
        }
        /**
         * Follows the same steps as getDoubleValue, reading with getLong and passing 0 as the
         * default of the shorter overload.
         */
        public long getLongValue(String newParam, String oldParam, long defValue){
            long returnValue = defValue;

            String key = (!Constants.USE_NEW_SERVICE)?oldParam:newParam;
            String goodKey = checkParams(key, this.jsonObject);

            if(goodKey != null && this.jsonObject.has(goodKey))
                try {
                    // A JSONException from getLong is printed and defValue kept.
                    returnValue = jsonObject.getLong(goodKey);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            return returnValue;
        }

        /**
         * Reads the wrapped object with false as the default, so an absent key and an explicit
         * "false" give the same result.
         */
        public boolean getBoolValue(String newParam, String oldParam){
            return getBoolValue(newParam, oldParam, false, this.jsonObject);
        }

        /**
         * Case is ignored in the comparisons, so "TRUE" gives true and "False" gives false. A
         * JSONException from getString is printed and defValue returned.
         */
        public boolean getBoolValue(String newParam, String oldParam, boolean defValue, JSONObject tmpJSONObject){
            boolean returnValue = defValue;

            String key = (!Constants.USE_NEW_SERVICE)?oldParam:newParam;
            String goodKey = checkParams(key, tmpJSONObject);

            if(goodKey != null && tmpJSONObject.has(goodKey))
                try {
                    // Any other text, for example "yes", leaves the default untouched.
                    String value = tmpJSONObject.getString(goodKey);
                    // Only a "true", "1", "false" or "0" value overrides the default
                    if (value.equalsIgnoreCase("true")
                            || value.equalsIgnoreCase("1"))
                        returnValue = true;
                    else if (value.equalsIgnoreCase("false")
                            || value.equalsIgnoreCase("0"))
                        returnValue = false;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            return returnValue;
        }

    }
}
