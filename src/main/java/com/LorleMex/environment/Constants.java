/*
 * Holds the app's shared text keys, display labels, numeric codes and timing values, plus the
 * service endpoint URLs, which stay null until initialize fills them. Most members are
 * compile-time constants. APP_ID, DEBUG, BUSINESSUNIT, the endpoint fields and a handful of ints
 * and strings are plain mutable statics, so a write from anywhere is seen process-wide. initialize
 * takes a business unit, an AppLists entry, a debug flag and two service names. From the AppLists
 * entry it derives an old base URL and a new base format pattern, then sets each endpoint to one
 * of those bases followed by an operation name. It must run before any endpoint field is read, and
 * calling it again overwrites every field it sets.
 */
package com.LorleMex.environment;

import com.LorleMex.enums.AppLists;

/**
 * Every member is static and nothing creates an instance, so all readers share one copy of each
 * value for the life of the process.
 */
public class Constants {

    /**
     * Null until initialize stores its appId argument here. initialize reads the base URLs and
     * service names from that object, so no endpoint can be built without it.
     */
    public static AppLists APP_ID;
    public static final String bannerCategoryType = "Banner";
    public static final String RSSCategoryType = "RSS";
    public static final String FilterCategoryType = "Filtro";
    public static final String Dependent = "Dependent";
    public static final String CallCategoryType = "Call";

    //URL Parameters
    public static final String imageArrayParam = "imageArray";
    public static final String movieIDParam = "movieID";
    public static final String userPicture = "userPicture";
    public static final String ACTION = "action";
    /**
     * Holds the same text as urlParam below. Either name gives the key "URL", and code that
     * matches by value cannot tell which constant was used.
     */
    public static final String URL = "URL";
    public static final String isImagesParam = "isImages";
    public static final String CARD = "card";
    public static final String IMAGE = "image";

    public static final String isMallSearchParam = "isMallSearch";
    /**
     * These three response codes are short lowercase tokens, not readable labels. String.equals is
     * case-sensitive, so any text matched against them with equals must have exactly this case.
     */
    public static final String DEFAULT_SEARCH_RESPONSE_NEARBY = "cer";
    public static final String DEFAULT_SEARCH_RESPONSE_PROFILE = "pc";
    public static final String DEFAULT_SEARCH_RESPONSE_LISTINGS = "cl";
    public static final String SEARCH_USER = "SEARCH_USER";

    //Url Params
    public static final String phoneParam = "tel:";
    public static final String urlParam = "URL";
    /**
     * The trailing colon is part of each stored value, so code that concatenates or compares these
     * gets the colon too. Values without one, such as mapParam2 or menuIDParam, carry no such
     * separator.
     */
    public static final String emailParam = "email:";
    public static final String mapParam = "lng:";
    public static final String mapParam2 = "map";
    public static final String restaurantParam = "rest:";
    public static final String webSiteParam = "web:";
    public static final String videoParam = "vid:";
    public static final String informativeParam = "info:";
    public static final String noFilterParam = "noFilter";
    public static final String storeParam = "store:";
    public static final String taxiReservationParam = "rsvtx:";
    public static final String openStringOnWebView = "openStringOnWebView";
    public static final String eventsParam = "even:";
    public static final String adsParam = "ads:";
    public static final String restaurantReservationParam = "rsv:";
    /**
     * The stored text is "changeLanguaje", spelled as shown. Any matching uses that exact value,
     * not the field name.
     */
    public static final String changeLanguageParam = "changeLanguaje";
    public static final String menuJobParam = "menuJob";
    public static final String lotteryResultParam = "resu:";
    public static final String menuParam = "men:";
    public static final String floorsParam = "floor:";
    public static final String categoryTypesParam = "CategoryType";
    public static final String categoryFilterParam = "CategoryFilter";
    public static final String subCategoryParam = "SubCategoryType";
    public static final String subscriberIDParam = "subscriberID";
    public static final String friendIDParam = "FriendID";
    public static final String showListingsSearchParam = "ShowListingsSearch";
    public static final String pageTypeParam = "PageType";
    public static final String isVideoParam = "isVideo";
    public static final String listingIDParam = "listingID";
    public static final String menuIDParam = "menuID";
    public static final String offerParam = "offer:";
    public static final String couponParam = "coup:";
    public static final String exitAppParam = "EXIT";

    //User Filter
    public static final String CITAS_EXPEDIENTE                = "My appointments";
    /**
     * These are English display-style labels. Code that compares text against them must use the
     * exact wording and case. Each of the six record types has the same set of add, edit, delete
     * and detail labels below.
     */
    public static final String DOCTORES_EXPEDIENTE             = "My doctors";
    public static final String IMAGENES_EXPEDIENTE             = "My images";
    public static final String LABORATORIOS_EXPEDIENTE         = "My laboratories";
    public static final String MEDICINAS_EXPEDIENTE            = "My medicines";
    public static final String NOTAS_EXPEDIENTE                = "My notes";
    public static final String CAMBIAR_CIUDAD                  = "Change city";
    public static final String BUSQUEDA_OFERTA                 = "Filter by offer";
    public static final String BUSQUEDA_CERCANIA               = "Filter by nearby";
    public static final String BUSQUEDA_DESTACADO              = "Filter by rate";
    public static final String BUSQUEDA_RELEVANCIA             = "Filter by relevance";
    public static final String CATEGORIAS_POPULARES            = "Popular categories";
    public static final String DOCTORES_DELETE_EXPEDIENTE      = "Delete doctor";
    /**
     * The text "Add doctor" is also held by AGREGAR_DOCTOR further down. A comparison by value
     * matches both constants and cannot say which one produced the string.
     */
    public static final String DOCTORES_ADD_EXPEDIENTE         = "Add doctor";
    public static final String DOCTORES_EDIT_EXPEDIENTE        = "Edit doctor";
    public static final String DOCTORES_DETAIL_EXPEDIENTE      = "My doctor detail";
    public static final String MEDICINAS_DELETE_EXPEDIENTE     = "Delete medicine";
    public static final String MEDICINAS_ADD_EXPEDIENTE        = "Add medicine";
    public static final String MEDICINAS_EDIT_EXPEDIENTE       = "Edit medicine";
    public static final String MEDICINAS_DETAIL_EXPEDIENTE     = "My medicine detail";
    public static final String LABORATORIOS_DELETE_EXPEDIENTE  = "Delete laboratory";
    public static final String LABORATORIOS_ADD_EXPEDIENTE     = "Add laboratory";
    public static final String LABORATORIOS_EDIT_EXPEDIENTE    = "Edit laboratory";
    public static final String LABORATORIOS_DETAIL_EXPEDIENTE  = "My laboratory detail";
    public static final String CITAS_DELETE_EXPEDIENTE         = "Delete appointment";
    public static final String CITAS_ADD_EXPEDIENTE            = "Add appointments";
    public static final String CITAS_EDIT_EXPEDIENTE           = "Edit appointment";
    public static final String CITAS_DETAIL_EXPEDIENTE         = "My appointment detail";
    public static final String NOTAS_DELETE_EXPEDIENTE         = "Delete note";
    public static final String NOTAS_ADD_EXPEDIENTE            = "Add note";
    public static final String NOTAS_EDIT_EXPEDIENTE           = "Edit note";
    public static final String NOTAS_DETAIL_EXPEDIENTE         = "My note detail";
    public static final String IMAGENES_DELETE_EXPEDIENTE      = "Delete image";
    public static final String IMAGENES_ADD_EXPEDIENTE         = "Add image";
    public static final String IMAGENES_EDIT_EXPEDIENTE        = "Edit image";
    public static final String IMAGENES_DETAIL_EXPEDIENTE      = "My image detail";
    public static final String MEDICINE                        = "Medicine";
    /**
     * MEDICINE and LABORATORY are singular nouns with no "My" prefix, unlike the group labels
     * above, so they cannot be used in place of them.
     */
    public static final String LABORATORY                      = "Laboratory";

    //Others
    public static final String CONDICIONES                     = "Conditions";
    public static final String INFORMACION_ADICIONAL           = "Additional Info";
    /**
     * Unlike its readable neighbours, this value is an upper-case code. Code that shows these
     * constants as text would show "REL_CATS" literally.
     */
    public static final String CATEGORIAS_RELACIONADAS         = "REL_CATS";
    public static final String INFORMACION_MAPA                = "Map Info";
    public static final String EMAIL_SHARE                     = "Share by Email";
    public static final String AGREGAR_DIRECTORIO              = "Add to Phone Directory";
    public static final String SMS                             = "SMS";
    public static final String EMAIL                           = "Email";
    public static final String TELEFONO                        = "Telefono";
    public static final String PERFIL                          = "Profile";
    public static final String AGREGAR_FAVORITO                = "Add Favorites";
    public static final String MAP_SEARCH                      = "Map";
    public static final String TWITTER                         = "Share on Twitter";
    public static final String LOGIN                           = "Login";
    public static final String LOGOUT                          = "Logout";
    public static final String HOME                            = "Go to home";
    public static final String REGISTER                        = "Register";
    public static final String COMENTAR                        = "Comment";
    public static final String VER_COMENTARIOS                 = "View Comments";
    /**
     * Also a bare code rather than a readable label, like CATEGORIAS_RELACIONADAS above.
     */
    public static final String IDIOMA                          = "IDIOMA";
    public static final String FACEBOOK                        = "Share on Facebook";
    public static final String PERFIL_NEGOCIOS                 = "Business profile";
    public static final String PERFIL_PROFESIONAL              = "Professional profile";
    public static final String PUBLICIDAD                      = "AD";
    public static final String EDITAR_PERFIL                   = "Edit";
    public static final String AGREGAR_TARJETA                 = "Add card";
    public static final String FB_LOGIN                        = "FB Login";
    public static final String REMEDIOS_NATURALES              = "Natural remedies";
    public static final String FARMACOS_EFECTOS                = "Medicines and effects";
    public static final String EDITORIALES                     = "Editorials";
    public static final String VIDEO                           = "Video";
    public static final String BORRAR_TARJETA                  = "Delete card";
    public static final String AGREGAR_DOCTOR                  = "Add doctor";
    public static final String AGREGAR_DEPENDIENTE             = "Add dependant";
    public static final String ELIMINAR_DEPENDIENTE            = "Delete dependant";
    public static final String LABS                            = "lab";
    public static final String LABORATORIOS                    = "Laboratories";
    public static final String CONTACT                         = "Contact us";
    public static final String TERMS                           = "Terms";
    public static final String HELP                            = "Help";
    public static final String COMMUNITY                       = "community url";
    public static final String ADS                             = "advertiser options";
    /**
     * COMUNITY_URL, CONTACT_URL and ADS_URL hold the same address as three separate constants.
     * Changing one leaves the other two pointing where they did.
     */
    public static final String COMUNITY_URL                    = "http://www.portal-one.example/mobileinfo/contacto.html";
    public static final String CONTACT_URL                     = "http://www.portal-one.example/mobileinfo/contacto.html";
    public static final String ADS_URL                         = "http://www.portal-one.example/mobileinfo/contacto.html";
    public static final String MOVIES_URL                      = "https://ads.portal-two.example/cine/movie";
    public static final String TERMS_URL                       = "http://www.portal-one.example/mobileinfo/tos.html";
    public static final String HELP_URL                        = "http://www.portal-one.example/mobileinfo/ayuda.html";

    //Request Send Params
    public static final String blogEntryParam = "BlogEntry";
    public static final String blogDataParam = "BlogData";
    public static final String mapLatLongParam = "LatLong";
    public static final String nomapParam = "NoMap";
    public static final String nameParam = "Name";
    public static final String ResolvingError = "ResolvingError";
    public static final String CURRENT_IMAGE = "Current_Image";
    public static final String clientParam = "Client";
    public static final String OpenWebView = "OpenWebView";
    public static final String OpenZoomImage = "OpenZoomImage";
    public static final String PARENT_LAYOUT = "Parent_Layout";
    public static final String IMAGE_COUNT = "Image_Count";
    public static final String negID_Param = "neg_id";
    /**
     * A fixed message string. Nothing in this class throws or catches with it.
     */
    public static final String NULLPOINTERERROR = "NULL pointer Exception!";

    //BaseBall params
    public static int GENERIC = 1610112;
    /**
     * This field and its non-final neighbours (GENERIC above, ONTHEROUD, GRIDITEM, HOMESLIDER,
     * HOME_MENU, HOMEADS, LOAD_GRID_ITEM, PROFILE and the review types) can be reassigned by any
     * code. The new value is then seen everywhere in the process, so they behave as shared state,
     * not as constants.
     */
    public static String BASEBALL = "BASEBALL";
    public static final String BCRL = "BCRL";
    /**
     * Java gives this field 0 until initialize sets it to 3 or 5 from the business unit.
     * BCRLPosition below is a fixed 5 and is not affected by initialize.
     */
    public static int BCRL_DEFAULT_POSITION;
    public static final int BCRL_ID = 5135795;
    public static int ONTHEROUD =  1610115;
    public static int GRIDITEM =  31761773;
    public static int HOMESLIDER =  21508711;
    public static int HOME_MENU =  1670322;
    public static int HOMEADS =  1670301;
    public static final int BCRLPosition = 5;
    public static String LOAD_GRID_ITEM = "LOAD_GRID_ITEM";
    public static final String CAN_FULLSCREEN = "Can_FullScreen";
    public static final String LOGIN_OBJECT = "LOGIN_OBJECT";
    public static final String LOGIN_RETURN_METHOD = "LOGIN_RETURN_METHOD";
    /**
     * Numeric codes in this block and the later GOTO_ and CAPTURE_ blocks are plain ints. Two
     * codes checked in the same handler must differ, or the handler cannot tell them apart.
     */
    public static final int LOGIN_IN_CODE = 5312;
    public static final int RESTART_CODE = 5265;
    public static final int FAVORITE_ACTION = 7002;
    public static final int REVIEW_ACTION = 7001;
    public static final int CHECKING_ACTION = 20424;
    public static final String BASEBALL_MENU_CLICKED_PARAM = "BASEBALL_MENU_CLICKED_PARAM";
    /**
     * Shares the value 2 with CONNECTION_SETTING_NEARBY_MAP_REQUEST and
     * CONNECTION_SETTING_NEARBY_RESULT_REQUEST. A check on the number alone matches all three.
     */
    public static final int CONNECTION_SETTING_ONTHEROUD_REQUEST = 2;
    public static final String GOTO_COMMENT_PARAM = "GOTO_COMMENT_PARAM";
    public static final String GRIDITEMPARAM = "GRIDITEMPARAM";
    public static final int LOGIN_REQUEST = 3005;
    public static final int LOGOUT_REQUEST = 90001;
    public static final int NOT_LOGED_IN = 3015;
    public static final int LOGED_IN = 3010;
    public static final String COMMENT = "COMMENT";
    public static final String FEED = "FEED";
    public static String PROFILE = "PROFILE";
    public static final String GAME_USERNAME = "YOUR_GAME_USERNAME";
    public static final String GAME_PASSWORD = "YOUR_GAME_PASSWORD";
    /**
     * Non-final, like REVIEW_TYPE_BB ("B") and REVIEW_TYPE_BOCAO ("BC") further down. Any code can
     * change which type letter is treated as the default.
     */
    public static String REVIEW_TYPE_DEFAULT = "L";
    private static final String qaService = "ServiceDevelopment" ;
    private static final String productionService = "NewService" ;
    private static final String REVIEWS_RATING_PR = "RRPRServices.asmx";
    private static final String REVIEWS_RATING_DR = "RRPAServices.asmx";

    /**
     * SERVICE_MINIMUMTIME_UPDATES and SERVICE_MINIMUMDISTANCE_CHANGE_UPDATES are longs, while
     * TOAST_MINIMUMTIME is an int. Callers that need a long can use the first two without a cast.
     */
    public static final long SERVICE_MINIMUMTIME_UPDATES = 3000;
    public static final long SERVICE_MINIMUMDISTANCE_CHANGE_UPDATES = 1;
    public static final int TOAST_MINIMUMTIME = 4000;
    /**
     * CONNECTION_SETTING_NEARBY_REQUEST is 1, the map and result requests below are both 2, and
     * the search box request is 4. The map and result values collide with each other.
     */
    public static final int CONNECTION_SETTING_NEARBY_REQUEST = 1;
    public static final int CONNECTION_SETTING_NEARBY_MAP_REQUEST = 2;
    public static final int CONNECTION_SETTING_NEARBY_RESULT_REQUEST = 2;
    public static final int CONNECTION_SETTING_SEARCH_BOX_REQUEST = 4;
    /**
     * A fixed page size of 15. NUM_OF_RESULTS on the next line is non-final and starts at Java's
     * default 0 until some code assigns it.
     */
    public static final int PAGE_SIZE = 15;
    public static int NUM_OF_RESULTS;
    public static final String BUSINESSUNIT_DR = "RD";
    public static final String BUSINESSUNIT_PR = "PR";
    public static final String BUSINESSUNIT_SALUD = "SALUD";
    public static final String DEFAULT_DISTANCE_RESPONSE_FILTER = "distance";
    /**
     * The leading space lets this be appended straight to a label. For example, MEDICINE + DETAIL
     * gives "Medicine detail" with no extra separator.
     */
    public static final String DETAIL = " detail";
    /**
     * The non-final String fields from here through GET_GLOSSARY are null until initialize assigns
     * them. Reading one earlier gives null, and concatenating it gives the text "null" instead of
     * a URL.
     */
    public static String UNREGISTER_DEVICE_FOR_NOTIFICATION;
    public static String REGISTER_DEVICE_FOR_NOTIFICATION;
    public static String MANAGE_MY_DIRECTORY;
    public static String GET_LOCAL_NOTIFICATION_BY_NEARBY;
    public static String DEVICE_REGISTER_URL;
    public static String COUPON_INFO_URL;
    public static String COUPON_SEQUENCE_URL;
    public static String ALL_CATS_URL;
    public static String CUSTOM_SEARCH_URL;
    /**
     * Java makes this false until initialize sets it to true. After that, every endpoint built
     * with a ternary in initialize uses the new base pattern.
     */
    public static boolean USE_NEW_SERVICE;
    public static String POPULAR_CATS_URL;
    public static String RESTAURANT_CATS;
    public static String ALL_CITIES;
    public static String GET_BANNER;
    public static String GET_BANNER_CONFIG;
    public static String GET_ITEM_LIST;
    public static String REGISTER_CLICK;
    public static String SAVE_STATISTICS;
    public static String SAVE_STATISTICS_BULK;
    public static String CLIENT_MENU;
    public static String MOVIE_PREMIERE;
    public static String THEATER_GET_CITIES;
    public static String MOVIE_GET_DATA;
    public static String THEATER_BY_CITY;
    public static String MOVIE_SCHEDULES;
    public static String MOVIE_BY_GENRE;
    public static String MOVIE_SAVE_VOTE;
    public static String MALL_GET_LISTINGS;
    public static String GET_RSS_URL;
    public static String GET_AUTOCOMPLETE;
    public static String GET_NEWS_PROVIDER_URL;
    public static String SET_RESERVATION;
    public static String GET_CATEGORY_FILTER;
    public static String USER_UPDATE;
    public static String RECOVER_PWD;
    public static String CUSTOMER_REVIEWS;
    public static String CUSTOMER_FEED;
    public static String GET_FOLLOWER_INFO;
    public static String GET_FOLLOWER_ACTIVITY;
    public static String UPDATE_FOLLOWING_STATUS;
    public static String GALLERY;
    public static String FRIENDREQUEST;
    public static String CHECKING;
    public static String MAKE_REVIEW;
    public static String REPORT_REVIEW;
    public static String CHECKING_REQUEST;
    public static String GET_USERS;
    public static String VALIDATE_USER;
    public static String GET_EVENTS;
    public static String GET_FLOORS;
    public static String GET_LOTTERY;
    public static String GET_SHOPPERS;
    public static String SAVE_DEVICE_ID;
    public static String VALIDATE_USER_EXIST;
    public static String REGISTER_USER;
    public static String GET_ONTHEROAD_HEAD;
    public static String GET_HOME_MENU_ICON;
    public static String GET_ONTHEROADMENU;
    public static String GET_SECTORS;
    public static String PROFILE_IMAGE_ROOT_URL ;
    /**
     * initialize sets this to the same businessUnit string as BUSINESSUNIT, so the two fields
     * always match after a call.
     */
    public static String AppKind ;
    public static String SALUD_SECTIONS_URL ;
    public static String GET_UNPUSH_NOTIFICATION ;
    public static String MALL_GET_CATEGORIES ;
    public static String GET_NOTIFICATION ;
    public static final String mainlogClassTag = "BaseClassException";
    public static String REGISTER_LIKE ;
    /**
     * The trailing colon is part of the value, so text built with this tag already includes the
     * separator.
     */
    public static final String reviewIDTag = "ReviewID:";
    public static String UPLOAD_FILE ;
    /**
     * False until initialize copies its debug argument here. That flag picks the QA or production
     * service name for the old base and the QA or server pattern for the new base.
     */
    public static boolean DEBUG ;
    public static String GET_NOTIFICATION_BY_ID ;
    public static String ADD_COMMENT_BB;
    public static String BUSINESSUNIT ;
    public static String GET_GAMES_REVIEWS_BB ;
    public static String ADD_GAME_PHOTO_BB ;
    public static String GET_GAME_PHOTOS_BB ;
    public static String GET_BLOGS_BB ;
    public static String GET_BLOGS_ENTRIES_BB ;
    public static String GET_BLOG_ENTRY_BB ;
    public static String GET_BB_HEAD ;
    public static String GET_GAME_BY_ID_BB ;
    public static String GET_GAME_BY_DAY_BB ;
    public static String GET_GAMES_BY_MONTH_BB ;
    public static String GET_STANDING_LEAGUE ;
    public static String GET_GAME_STANDING_BB ;
    public static String GET_GAME_LEADER_BB ;
    public static String GET_FAVORITES_BB ;
    public static String GET_LEADERS_GENERAL_LEAGUE ;
    public static String GET_LEAGUES ;
    public static String GET_GAME_MENU ;
    public static String GET_LEAGUE_STATISTICS ;
    public static String GET_TEAM_STATISTICS ;
    public static String GET_TEAMS_LIST ;
    public static String GET_GLOSSARY ;

    /**
     * Non-final, so any code can change the value other readers see.
     */
    public static String USER = "USERS";
    public static final int GOTO_USER_DIRECTORY_ACTION = 8002;
    public static final int GOTO_USER_REVIEWS_ACTION = 8001;
    public static final String MyDir = "Mydir";
    public static final String MyCards = "cards";
    public static final String RESTAURANTS_SEARCH_KEY = "restaurant";
    public static final String RESTAURANTS_SEARCH_TERM = "Restaurantes";
    /**
     * PICK_IMAGE is 5, the same number as BCRLPosition. Both are used as plain ints, so only
     * context separates them.
     */
    public static final int PICK_IMAGE = 5;
    public static final String REVIEWS = "REVIEWS";
    public static final String COUPON = "COUPON";
    public static final String FIRST_RUN_PARAM = "FIRST_RUN";
    public static final String FIRST_LOAD_PARAM = "FIRST_LOAD";
    public static final String LABEL_PARAM = "LABEL_LOAD";
    public static final int RESERVE_RESTAURANT_ACTION = 7003;
    public static final int RESERVE_TAXI_ACTION = 7004;
    public static final String NOTIFICATION_TITLE = "Title";
    public static final String NOTIFICATION_BODY = "Body";
    public static final String NOTIFICATION_END = "End";
    public static final String NOTIFICATION_ICON = "icon";
    public static final String NOTIFICATION_HEADER = "Header";
    public static final String NOTIFICATION_ID = "Id";
    public static final String NOTIFICATION_REGITER = "IS_REGISTERED_ACTIVE";
    public static final String NOTIFICATION_TIME = "android.intent.extra.ALARM_TARGET_TIME";
    public static final int GOTO_ADD_PHONE_USER = 9001;
    public static final int GOTO_EDIT_PHONE_USER = 9002;
    public static final int GOTO_CHANGE_USER_IMAGE = 9003;
    public static final String APPOINTMENT_TYPE = "Appointment_Type";
    public static final String APPOINTMENT = "Appointment";
    public static final int GOTO_HOME_ACTION = 8004;
    /**
     * The six record GOTO_ codes run from 6001 to 6006 with no repeats, one per record type.
     */
    public static final int GOTO_DOCTORS = 6001;
    public static final int GOTO_APPOINTMENTS = 6003;
    public static final int GOTO_LABS = 6005;
    public static final int GOTO_MEDICINES = 6002;
    public static final int GOTO_NOTES = 6004;
    public static final int GOTO_PHOTOS = 6006;
    /**
     * The four image-capture codes (200, 411, 2001, 2011) are distinct from each other and from
     * the other codes in this class.
     */
    public static final int CAPTURE_IMAGE_CARD_ACTIVITY_REQUEST = 200;
    public static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 411;
    public static final int CAPTURE_IMAGE_SECOND_ACTIVITY_REQUEST = 2001;
    public static final int CAPTURE_IMAGE_FIRT_ACTIVITY_REQUEST = 2011;
    public static final String DOCTOR = "DOCTOR";
    public static final String ADD_DOCTOR = "ADD_DOCTOR";
    public static final String EDIT_DOCTOR = "EDIT_DOCTOR";
    public static final String EDIT_USER = "EDIT_USER";
    public static final String SHOW_TEXT = "Show_text";
    public static final String ADD_CUSTOM_ITEM_TO_DINAMIC_GRID = "ADD_CUSTOM_ITEM_TO_DINAMIC_GRID";

    //BB Parameteres
    public static final String REGISTER_IMAGE = "Register_Image";
    public static final String FACEBOOK_REQUIRE_EMAIL_DIALOG_ID = "FACEBOOK_REQUIRE_EMAIL_DIALOG_ID";
    public static final String FIRST_DEPENDANT = "FIRST_DEPENDANT";

    public static final String sessionStateObjectsKey = "sessionStateObjectsKey";
    public static final String environmentObjectsKey = "environmentObjectsKey";
    public static final String mapViewLocationKey = "mapViewLocationKey";
    public static final String clientDataListingClientKey = "clientDataListingClientKey";
    public static final String clientProfileListingClientKey = "clientProfileListingClientKey";
    public static final String clientCategoriesListingClientKey = "clientCategoriesListingClientKey";
    public static final String clientLocationsListingClientKey = "clientLocationsListingClientKey";
    public static final String clientProfileClientKey = "clientProfileClientKey";
    public static final String mapViewClientListKey = "mapViewClientListKey";
    public static final String clientProfileReviews = "clientProfileReviews";
    public static final String clientProfileSearchFilter = "clientProfileSearchFilter";
    public static final String resultsSearchFilterKey = "resultsSearchFilterKey";
    public static final String resultsSearchResultKey = "resultsSearchResultKey";
    public static final String resultsTabStateKey = "resultsTabStateKey";
    public static final String isTaxiSearchParam = "isTaxiSearch";
    public static final String customBitmap = "mapPointer";
    public static final String STATE_ACTIVE_VIEW_ID = "net.simonvt.menudrawer.samples.WindowSample.activeViewId";
    public static final String STATE_MENUDRAWER = "net.simonvt.menudrawer.samples.WindowSample.menuDrawer";
    public static final String userNotFoundDialogID = "UserNotFound"; //$NON-NLS-1$
    public static String REVIEW_TYPE_BB = "B";
    public static String REVIEW_TYPE_BOCAO = "BC";

    //BB SETTINGS
    public static final int floatingBannerInterval = 8000;
    public static final int nonCancellableFloatingBannerInterval = 3000;
    public static final int bbFloatingBannerInterval = 3000;
    public static final String settings_default_language_key = "SPPR_languaje";
    public static final String CARD_COLLECTION = "Card_Collection";
    public static final String liveGameCalendarKey = "liveGameCalendarKey";
    public static final String liveGameDetailsGameIDKey = "liveGameDetailsGameIDKey";
    public static final String liveGameDetailsGameDateKey = "liveGameDetailsGameDateKey";
    public static final String liveGameDetailsGameDataKey = "liveGameDetailsGameDataKey";
    public static final String liveGameDetailsGameStatusKey = "liveGameDetailsGameStatusKey";
    public static final String liveGameDetailsUpdateIntervalKey = "liveGameDetailsUpdateIntervalKey";
    public static final String liveGameDetailsStopUpdatesKey = "liveGameDetailsStopUpdatesKey";
    /**
     * COMMENT_UPDATE_INTERVAL (30000) is exactly twice UPDATE_INTERVAL (15000). Both are in the
     * same unit, whatever the caller passes them to.
     */
    public static final int UPDATE_INTERVAL = 15000;
    public static final int COMMENT_UPDATE_INTERVAL = 30000;
    public static final int FLOATING_BANNER_INTERVAL = 8000;
    public static final int NONCANCELLABLE_FLOATING_BANNER_INTERVAL = 3000;
    public static final int BB_FLOATING_BANNER_INTERVAL = 3000;
    public static final String isClientProfileParam = "ClientProfile";
    public static final String userProfileComunityImage = "userProfileComunity";

    // Builds every service endpoint URL for the given business unit and environment.
    public static void initialize(String businessUnit, AppLists appId, boolean debug, String qaServiceName, String productionServiceName) {
        // BUSINESSUNIT, APP_ID and DEBUG are stored before anything else. If appId is null, the
        // next reads of it throw, leaving these three updated and every URL field as an earlier
        // call left it. Nothing is reset first, so a repeat call overwrites only the fields this
        // method assigns.
        BUSINESSUNIT = businessUnit;
        APP_ID = appId;
        DEBUG = debug;
        // This is set before any URL is built because each ternary below reads it. Since it is set
        // to true, every ternary takes its newBaseUrl branch. alternateServiceUrl and
        // reviewRatingServiceUrl are still computed but only feed the false side.
        USE_NEW_SERVICE = true;
        // Example: with an old server base B, debug true and qaServiceName Q, this is B + Q + "/".
        // With debug false it is B + productionServiceName + "/". DEBUG is read after being set,
        // so the argument decides.
        String oldBaseUrl = appId.getOld_server_base_url() + (DEBUG ? qaServiceName : productionServiceName) + "/";
        // The trailing slash lets the operation names appended below form a path directly. For
        // example, GET_BB_HEAD becomes B + Q + "/CSIDBBService.asmx/GetBBHeadBanner".
        String baseballServiceUrl = oldBaseUrl + "CSIDBBService.asmx/";
        // No separator is added between the alternate service name and the operation names
        // appended later. Whatever separator is needed must already be at the end of that name.
        String alternateServiceUrl = oldBaseUrl + appId.getAlternateServiceName();
        String newBaseUrl;
        // Reads APP_ID, which holds the same appId stored above, and picks the QA or server
        // pattern by the same flag as the old base.
        if (DEBUG) {
            newBaseUrl = APP_ID.getNew_qa_base_url();
        } else {
            newBaseUrl = APP_ID.getNew_server_base_url();
        }
        // The business unit keeps the case it was passed in. For example, "PR" gives B + Q +
        // "/NotificationPR.asmx/". A null businessUnit becomes "Notificationnull" here, then the
        // equalsIgnoreCase call on the next line throws.
        String notificationServiceUrl = oldBaseUrl + "Notification" + businessUnit + ".asmx/";
        // Appended with no separator, like the alternate service name. It is the fallback base for
        // user and review operations when USE_NEW_SERVICE is false.
        String reviewRatingServiceUrl = oldBaseUrl + appId.getReviewRatingService();
        // The comparison ignores case: "DR" or "dr" gives 3, and any other value, such as "PR" or
        // "SALUD", gives 5.
        BCRL_DEFAULT_POSITION = businessUnit.equalsIgnoreCase("DR") ? 3 : 5;

        // The new service URL is a format with the service section as its only argument.
        DEVICE_REGISTER_URL = (USE_NEW_SERVICE ? String.format(newBaseUrl, "") : alternateServiceUrl) + "SaveInstallation";
        COUPON_INFO_URL = (USE_NEW_SERVICE ? String.format(newBaseUrl, "") : alternateServiceUrl) + "GetCouponInfo";
        COUPON_SEQUENCE_URL = (USE_NEW_SERVICE ? String.format(newBaseUrl, "") : alternateServiceUrl) + "GetCouponSequence";
        // Traced: format(newBaseUrl, "Search") puts "Search" into the pattern's single specifier,
        // then "GetResultsData" is appended. Every search endpoint below shares that "Search"
        // section.
        CUSTOM_SEARCH_URL = (USE_NEW_SERVICE ? String.format(newBaseUrl, "Search") : alternateServiceUrl) + "GetResultsData";
        ALL_CATS_URL = (USE_NEW_SERVICE ? String.format(newBaseUrl, "Categories") : alternateServiceUrl) + "GetAllCategories";
        POPULAR_CATS_URL = (USE_NEW_SERVICE ? String.format(newBaseUrl, "Categories") : alternateServiceUrl) + "GetPopularCategories";
        RESTAURANT_CATS = (USE_NEW_SERVICE ? String.format(newBaseUrl, "Categories") : alternateServiceUrl) + "GetRestaurantCategories";
        GET_CATEGORY_FILTER = (USE_NEW_SERVICE ? String.format(newBaseUrl, "Categories") : alternateServiceUrl) + "GetFilter";
        MALL_GET_CATEGORIES = (USE_NEW_SERVICE ? String.format(newBaseUrl, "") : alternateServiceUrl) + "getMallCategories";
        SALUD_SECTIONS_URL = (USE_NEW_SERVICE ? String.format(newBaseUrl, "") : alternateServiceUrl) + "GetArticles";
        // ALL_CITIES and GET_SECTORS share the "Cities" section, so they differ only in the
        // appended operation name.
        ALL_CITIES = (USE_NEW_SERVICE ? String.format(newBaseUrl, "Cities") : alternateServiceUrl) + "GetCities";
        GET_BANNER = (USE_NEW_SERVICE ? String.format(newBaseUrl, "") : alternateServiceUrl) + "GetBannerInformation";
        REGISTER_CLICK = (USE_NEW_SERVICE ? String.format(newBaseUrl, "") : alternateServiceUrl) + "SetBannerClick";
        SAVE_STATISTICS = (USE_NEW_SERVICE ? String.format(newBaseUrl, "Statistics") : alternateServiceUrl) + "SaveStatistics";
        SAVE_STATISTICS_BULK = (USE_NEW_SERVICE ? String.format(newBaseUrl, "Statistics") : alternateServiceUrl) + "SaveStatisticsBulk";
        CLIENT_MENU = (USE_NEW_SERVICE ? String.format(newBaseUrl, "Search") : alternateServiceUrl) + "GetMenuData";
        // The seven movie and theater endpoints all use the "Movies" section with the same
        // fallback, so changing that section name means editing each of these lines.
        MOVIE_PREMIERE = (USE_NEW_SERVICE ? String.format(newBaseUrl, "Movies") : alternateServiceUrl) + "GetMovies";
        THEATER_GET_CITIES = (USE_NEW_SERVICE ? String.format(newBaseUrl, "Movies") : alternateServiceUrl) + "GetMovieCities";
        MOVIE_GET_DATA = (USE_NEW_SERVICE ? String.format(newBaseUrl, "Movies") : alternateServiceUrl) + "GetMovieData";
        THEATER_BY_CITY = (USE_NEW_SERVICE ? String.format(newBaseUrl, "Movies") : alternateServiceUrl) + "GetTheaterByCity";
        MOVIE_SCHEDULES = (USE_NEW_SERVICE ? String.format(newBaseUrl, "Movies") : alternateServiceUrl) + "GetMoviesByTheater";
        MOVIE_BY_GENRE = (USE_NEW_SERVICE ? String.format(newBaseUrl, "Movies") : alternateServiceUrl) + "GetMoviesbyGenre";
        MOVIE_SAVE_VOTE = (USE_NEW_SERVICE ? String.format(newBaseUrl, "Movies") : alternateServiceUrl) + "SetMovieVote";
        MALL_GET_LISTINGS = (USE_NEW_SERVICE ? String.format(newBaseUrl, "") : alternateServiceUrl) + "GetMallListings";
        GET_RSS_URL = (USE_NEW_SERVICE ? String.format(newBaseUrl, "") : alternateServiceUrl) + "GetRSSNewsFeed";
        GET_NEWS_PROVIDER_URL = (USE_NEW_SERVICE ? String.format(newBaseUrl, "") : alternateServiceUrl) + "GetNewsProviders";
        GET_AUTOCOMPLETE = (USE_NEW_SERVICE ? String.format(newBaseUrl, "Search") : alternateServiceUrl) + "getAutoComplete";
        SET_RESERVATION = (USE_NEW_SERVICE ? String.format(newBaseUrl, "Reservations") : alternateServiceUrl) + "SetReservation";
        GET_LOTTERY = (USE_NEW_SERVICE ? String.format(newBaseUrl, "Lotteries") : alternateServiceUrl) + "GetLotteryGames";
        GET_SECTORS = (USE_NEW_SERVICE ? String.format(newBaseUrl, "Cities") : alternateServiceUrl) + "GetSectors";
        GET_EVENTS = (USE_NEW_SERVICE ? String.format(newBaseUrl, "") : alternateServiceUrl) + "getEvent";
        GET_FLOORS = (USE_NEW_SERVICE ? String.format(newBaseUrl, "") : alternateServiceUrl) + "getFloors";
        GET_SHOPPERS = (USE_NEW_SERVICE ? String.format(newBaseUrl, "") : alternateServiceUrl) + "GetShoppers";
        GET_ONTHEROADMENU = (USE_NEW_SERVICE ? String.format(newBaseUrl, "Categories") : alternateServiceUrl) + "GetOnTheRoadMenu";
        GET_ONTHEROAD_HEAD = (USE_NEW_SERVICE ? String.format(newBaseUrl, "") : alternateServiceUrl) + "GetOnTheRoadHeadBanner";
        GET_HOME_MENU_ICON = (USE_NEW_SERVICE ? String.format(newBaseUrl, "") : alternateServiceUrl) + "getHomeMenuIcon";
        // From here to REPORT_REVIEW, the fallback for USE_NEW_SERVICE false is
        // reviewRatingServiceUrl, not alternateServiceUrl. Only the true branch changes between
        // the two groups.
        VALIDATE_USER = (USE_NEW_SERVICE ? String.format(newBaseUrl, "Users") : reviewRatingServiceUrl) + "ValidateUser";
        VALIDATE_USER_EXIST = (USE_NEW_SERVICE ? String.format(newBaseUrl, "") : reviewRatingServiceUrl) + "ValidarUsuarioExists";
        REGISTER_USER = (USE_NEW_SERVICE ? String.format(newBaseUrl, "Users") : reviewRatingServiceUrl) + "RegisterUser";
        USER_UPDATE = (USE_NEW_SERVICE ? String.format(newBaseUrl, "Users") : reviewRatingServiceUrl) + "UpdateUser";
        RECOVER_PWD = (USE_NEW_SERVICE ? String.format(newBaseUrl, "Users") : reviewRatingServiceUrl) + "RecuperarPassword";
        CUSTOMER_REVIEWS = (USE_NEW_SERVICE ? String.format(newBaseUrl, "Reviews") : reviewRatingServiceUrl) + "getCustomerReviewData";
        // CUSTOMER_FEED and GET_FOLLOWER_ACTIVITY use the same section "" and the same operation
        // name, so both fields hold identical strings.
        CUSTOMER_FEED = (USE_NEW_SERVICE ? String.format(newBaseUrl, "") : reviewRatingServiceUrl) + "GetFollowersActivities";
        GET_FOLLOWER_INFO = (USE_NEW_SERVICE ? String.format(newBaseUrl, "") : reviewRatingServiceUrl) + "GetFollowInfo";
        GET_FOLLOWER_ACTIVITY = (USE_NEW_SERVICE ? String.format(newBaseUrl, "") : reviewRatingServiceUrl) + "GetFollowersActivities";
        UPDATE_FOLLOWING_STATUS = (USE_NEW_SERVICE ? String.format(newBaseUrl, "") : reviewRatingServiceUrl) + "FollowUnfollow";
        GALLERY = (USE_NEW_SERVICE ? String.format(newBaseUrl, "Reviews") : reviewRatingServiceUrl) + "GetGallery";
        FRIENDREQUEST = (USE_NEW_SERVICE ? String.format(newBaseUrl, "Users") : reviewRatingServiceUrl) + "FriendRequest";
        CHECKING = (USE_NEW_SERVICE ? String.format(newBaseUrl, "Users") : reviewRatingServiceUrl) + "GetUserCheckIns";
        CHECKING_REQUEST = (USE_NEW_SERVICE ? String.format(newBaseUrl, "Users") : reviewRatingServiceUrl) + "CheckIn";
        GET_USERS = (USE_NEW_SERVICE ? String.format(newBaseUrl, "Users") : reviewRatingServiceUrl) + "GetUsers";
        MANAGE_MY_DIRECTORY = (USE_NEW_SERVICE ? String.format(newBaseUrl, "Reviews") : reviewRatingServiceUrl) + "ManageMyDirectory";
        MAKE_REVIEW = (USE_NEW_SERVICE ? String.format(newBaseUrl, "Reviews") : reviewRatingServiceUrl) + "MakeComment";
        // Built only from oldBaseUrl, whatever USE_NEW_SERVICE is. The five %s slots must later be
        // filled in order (UserId, ReviewId, Type, NegId, ImageName). ".jpg" is already appended
        // after the image name, so callers pass the name without an extension.
        UPLOAD_FILE = oldBaseUrl + "CSIDImageUpload.ashx?UserId=%s&ReviewId=%s&Type=%s&NegId=%s&ImageName=%s.jpg";
        REGISTER_LIKE = (USE_NEW_SERVICE ? String.format(newBaseUrl, "") : reviewRatingServiceUrl) + "RegisterLikeReview";
        REPORT_REVIEW = (USE_NEW_SERVICE ? String.format(newBaseUrl, "") : reviewRatingServiceUrl) + "ReportReview";
        // The six notification endpoints come only from notificationServiceUrl, with no
        // new-service branch, so they always point at the old host.
        REGISTER_DEVICE_FOR_NOTIFICATION = notificationServiceUrl + "addRegisterToken";
        UNREGISTER_DEVICE_FOR_NOTIFICATION = notificationServiceUrl + "unregisterDeviceForNotifications";
        GET_LOCAL_NOTIFICATION_BY_NEARBY = notificationServiceUrl + "getLocalNotificationByNearby";
        GET_NOTIFICATION = notificationServiceUrl + "getPushNotification";
        GET_NOTIFICATION_BY_ID = notificationServiceUrl + "getPushNotificationByPayload";
        GET_UNPUSH_NOTIFICATION = notificationServiceUrl + "getUnPushNotifications";
        AppKind = businessUnit;
        // Each assignment reads only locals and USE_NEW_SERVICE, never another endpoint field, so
        // the order of these lines does not change the results.
        GET_ITEM_LIST = (USE_NEW_SERVICE ? String.format(newBaseUrl, "Categories") : alternateServiceUrl) + "GetActionList";
        GET_BANNER_CONFIG = (USE_NEW_SERVICE ? String.format(newBaseUrl, "Categories") : alternateServiceUrl) + "GetBannerConfig";
        SAVE_DEVICE_ID = (USE_NEW_SERVICE ? String.format(newBaseUrl, "Register") : alternateServiceUrl) + "SetDeviceInfo";
        // These two review endpoints always use the "Reviews" section of the new pattern, with no
        // ternary and no fallback.
        ADD_COMMENT_BB = String.format(newBaseUrl, "Reviews") + "MakeComment";
        GET_GAMES_REVIEWS_BB = String.format(newBaseUrl, "Reviews") + "GetCustomerReviewData";
        // The photo, blog, head banner, standing and leader endpoints use the old baseball service
        // path, whatever USE_NEW_SERVICE is.
        ADD_GAME_PHOTO_BB = baseballServiceUrl + "AddGamePhotoBB";
        GET_GAME_PHOTOS_BB = baseballServiceUrl + "GetGamePhotosBB";
        GET_BLOGS_BB = baseballServiceUrl + "GetGameBlogsBB";
        GET_BLOGS_ENTRIES_BB = baseballServiceUrl + "GetGameBlogsEntriesBB";
        GET_BLOG_ENTRY_BB = baseballServiceUrl + "GetGameBlogsEntriesBB";
        GET_BB_HEAD = baseballServiceUrl + "GetBBHeadBanner";
        // The remaining baseball endpoints always use the "Baseball" section of the new pattern.
        // Together with the old-service lines above, this makes the baseball feature depend on
        // both hosts.
        GET_GAME_BY_ID_BB = String.format(newBaseUrl, "Baseball") + "GetGameById";
        GET_GAME_BY_DAY_BB = String.format(newBaseUrl, "Baseball") + "GetGamesByDate";
        GET_GAMES_BY_MONTH_BB = String.format(newBaseUrl, "Baseball") + "GetCalendar";
        GET_GAME_STANDING_BB = baseballServiceUrl + "GetStanding";
        GET_GAME_LEADER_BB = baseballServiceUrl + "GetLideresGeneral";
        GET_FAVORITES_BB = String.format(newBaseUrl, "Baseball") + "GetFavoriteTeams";
        GET_STANDING_LEAGUE = String.format(newBaseUrl, "Baseball") + "GetLeagueStandings";
        GET_LEADERS_GENERAL_LEAGUE = baseballServiceUrl + "GetLideresGeneralLigas";
        GET_LEAGUES = String.format(newBaseUrl, "Baseball") + "GetLeagues";
        GET_GAME_MENU = String.format(newBaseUrl, "Baseball") + "GetHome";
        GET_LEAGUE_STATISTICS = String.format(newBaseUrl, "Baseball") + "GetLeagueEstatistics";
        GET_TEAM_STATISTICS = String.format(newBaseUrl, "Baseball") + "GetTeamStatistics";
        GET_TEAMS_LIST = String.format(newBaseUrl, "Baseball") + "GetTeams";
        GET_GLOSSARY = String.format(newBaseUrl, "Baseball") + "GetGlossary";
    }
}
