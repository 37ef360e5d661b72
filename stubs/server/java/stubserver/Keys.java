/*
 * Replacement backend for the app (stubs/server), a small stand-in for its web services, not the
 * real service: the wire keys that have no JSONParamsDict / JSONResultsDict constant.
 */
package stubserver;

/**
 * Wire keys of the replacement backend (a small stand-in for the app's web services) that have no
 * constant in com.LorleMex.environment.JSONParamsDict / JSONResultsDict: the app's string
 * resource request_X / response_X then holds the suffix X, and the rest are literals the app's
 * code writes or reads as they are. Keys that do have a dictionary constant are used through it.
 */
final class Keys {

    private Keys() {
    }

    // request_* without a JSONParamsDict constant
    static final String NEG_ID = "neg_id";
    static final String CURRENT_VERSION = "current_version";
    static final String SUB_TYPE = "sub_type";
    static final String CITY_NAME = "city_name";
    static final String REVIEW_TYPE = "review_type";
    static final String ISLOCKED = "islocked";
    static final String FALLOWER = "fallower";
    static final String LOGGER_USER = "logger_user";
    static final String BULK_DATA = "bulk_data";
    static final String DEVICE_OS = "device_OS";
    static final String DEVICE_MODEL = "device_model";
    static final String DEVICE_VERSION = "device_version";

    // literal request keys (WebServicesHandler puts them as written)
    static final String TOKEN = "token";
    static final String STATE = "state";
    static final String LAT = "lat";
    static final String LNG = "lng";
    static final String PAYLOAD_ID = "payloadID";
    static final String DATE = "date";

    // response_* without a JSONResultsDict constant
    static final String R_NEG_ID = "neg_id";
    static final String RESULT_FILTER = "result_filter";
    static final String RESULT_SORD = "result_sord";
    static final String RESULT_ITEMS = "result_items";
    static final String COMMON_XCOL = "common_xcol";
    static final String COMMON_IS_LOCKED = "common_is_locked_xil";
    static final String USER_PICTURE_COUNT = "user_picture_count";
    static final String USER_CHEKING_COUNT = "user_cheking_count";
    static final String USER_IS_FRIEND = "user_isFriendt";
    static final String FOLLOWER_ID = "follower_id";
    static final String MOVIE_ROOT = "movie_root";
    static final String THEATER = "theater";
    static final String THEATER_CITY = "theater_city";
    /** The cities filter: FilterObject makes children only for this code, and ResultsActivity reads it as response_has_filter_cities. */
    static final String HAS_FILTER_CITIES = "CITIES";
    static final String HAS_FILTER_COUPON = "has_filter_coupon";
    static final String HAS_FILTER_FACEBOOK = "has_filter_facebook";
    static final String HAS_FILTER_MENU = "has_filter_menu";
    static final String HAS_FILTER_OFFER = "has_filter_offer";
    static final String HAS_FILTER_RESERVATION = "has_filter_reservation";
    static final String HAS_FILTER_SHOP = "has_filter_shop";
    static final String HAS_FILTER_TAXI = "has_filter_taxi";
    static final String HAS_FILTER_TWITTER = "has_filter_twitter";

    // literal response keys (the app's code reads them as written)
    static final String ACTION_LIST = "action_list";
    static final String VERSION = "version";
    static final String ZONA = "zona";
    static final String SECCION = "seccion";
    static final String RVDATA = "rvdata";
    static final String UDATA = "udata";
    static final String XCOL = "xcol";
    static final String XVL = "xvl";
    static final String XVR = "xvr";
    static final String URL = "url";
    static final String DYM = "dym";
    static final String VALUES = "values";
    static final String FILTER = "filter";
    static final String CODE = "code";
    static final String NOTIFICATIONS = "notifications";
    static final String RID = "rid";
    static final String MSG = "msg";
    static final String ITEM_ID = "itmid";
    static final String ITEM_NAME = "itmnm";
    static final String ITEM_DESCRIPTION = "itmd";
    static final String ITEM_TYPE = "itmtp";
}
