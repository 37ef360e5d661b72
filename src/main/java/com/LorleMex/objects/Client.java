/*
 * Represents one client listing from a search response. A Client is built field by field from a
 * JSON result object, copied from another Client, or rebuilt from a Parcel so it can pass between
 * Android components. The JSON constructor reads each value through JSONResultParser, passing a
 * key name from string resources plus short literal key names. It assembles the location list from
 * precise address entries, app-dependent imprecise entries and a phone-based main position.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, with
 * booleans carried as the strings "true" and "false".
 */
package com.LorleMex.objects;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.LorleMex.R;
import com.LorleMex.enums.AppLists;
import com.LorleMex.environment.Constants;
import com.LorleMex.environment.JSONResultParser;
import com.LorleMex.utilities.ProcessResults;
import com.LorleMex.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Client implements Parcelable {

    /**
     * Parcelable factory the Android framework calls to rebuild Client instances. createFromParcel
     * delegates to the Parcel constructor, so changes to field order there and in writeToParcel
     * need no edit here.
     */
    public static final Creator<Client> CREATOR = new Creator<Client>() {
        @Override
        public Client createFromParcel(Parcel in) {
            return new Client(in);
        }

        @Override
        public Client[] newArray(int size) {
            // Only allocates an array of the requested size; every slot stays null until the
            // caller fills it.
            return new Client[size];
        }
    };
    String name;
    String aditionalText;
    /**
     * Always null after the JSON constructor; it gets a value only through setClientMarkerId, the
     * copy constructor or a Parcel.
     */
    String clientMarkerId;
    boolean isRedFont;
    boolean hasBackground;
    boolean isBoldFont;
    boolean isItalicFont;
    /**
     * Kept as the raw string from the response; nothing in this class parses or checks the color.
     */
    String highlightedColor;
    boolean hasOffer;
    boolean hasCoupon;
    boolean hasMenu;
    boolean hasVideo;
    String videoURL;
    boolean isAdvertiser;
    /**
     * isSection and the four mall flags are not read from JSON in this class; they change only
     * through setters, the copy constructor or a Parcel.
     */
    boolean isSection;
    boolean isMall;
    boolean isMallOffer;
    boolean isMallStore;
    boolean isMallRestaurant;
    /**
     * The JSON constructor fills menu_job and menu_adv from the same keys, so both hold the same
     * value unless a setter later changes one.
     */
    String menu_job;
    String menu_adv;
    String advType;
    /**
     * advWidth and advHeight start at 0 and no constructor derives them from JSON; only setters,
     * the copy constructor or a Parcel change them.
     */
    int advWidth = 0;
    int advHeight = 0;
    /**
     * Sort position as a string, possibly null. When menu ordering applies, the JSON constructor
     * replaces a present value with "9" for GPS searches.
     */
    String orderList;
    /**
     * A raw string despite the boolean-like name, looked up with an empty string in place of a
     * short key name.
     */
    String isAdv;
    String advAction;
    String logo;
    /**
     * Positions from precise addresses, or from ProcessResults for apps other than PAEL and PR,
     * followed by the main position built from the phone number. Null when the response supplies
     * none of these.
     */
    ArrayList<Position> locations;
    /**
     * Read with getDoubleValue and stored as received; this class applies no unit or conversion.
     */
    double distance;
    /**
     * webSites and emails are created only when their first entry parses. They therefore stay
     * null, not empty, when the response has no usable entries.
     */
    List<ElectronicInfoItem> webSites;
    List<ElectronicInfoItem> emails;
    /**
     * Created whenever the response carries a category array, so an empty array gives an empty
     * list while a missing array leaves null.
     */
    List<Category> categories;
    String informative;
    boolean hasStores;
    boolean hasFloor;
    boolean hasEvents;
    /**
     * Kept as a string, not a boolean, and returned unchanged by isHasRestaurants.
     */
    String hasRestaurants;
    boolean restaurantReservation;
    boolean taxiReservation;
    String rating;
    String reviewNum;
    String userReviewID;
    boolean acceptComment;
    String subscriber_id;
    String advert_id;
    String city;
    String class_code;
    String sub_class_code;
    String classified;
    /**
     * The JSON constructor sets this true whenever the "dia" array is non-empty, even if no entry
     * carries a recognised key.
     */
    boolean hasItemDia = false;
    String itemDiaImageLeftUrl;
    String itemDiaImageRightUrl;
    String itemDiaColor;
    String neg_id;
    private String value;
    private String coupon_url;
    /**
     * Filled only by setPhones and the copy constructor; the JSON constructor stores phone numbers
     * on Position objects instead.
     */
    private List<String> phones;
    /**
     * Selection flag with no JSON source; it starts false and changes through setChecked, the copy
     * constructor or a Parcel.
     */
    private boolean isChecked = false;
    /**
     * Like value and coupon_url above, the social, review and ribbon fields from here on are never
     * read from JSON in this class. They change only through setters, the copy constructor or a
     * Parcel.
     */
    private boolean hasFacebook = false;
    private boolean hasTwitter = false;
    private String facebook;
    private String twitter;
    private boolean hasBocaoReview = false;
    private boolean hasRibbon = false;
    private String memberSince;
    private String urlRibbonImage;

    /**
     * Leaves every field at its Java default or declared initializer: lists and strings null,
     * advWidth and advHeight 0, flags false.
     */
    public Client() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a read without the matching write shifts every later value. A boolean flag becomes true only
     * when its string equals "true", ignoring case.
     */
    public Client(Parcel in) {
        name = in.readString();
        aditionalText = in.readString();
        clientMarkerId = in.readString();
        // Calling equalsIgnoreCase directly on the read string relies on writeToParcel always
        // writing a non-null "true" or "false" into each boolean slot.
        isRedFont = in.readString().equalsIgnoreCase("true");
        hasBackground = in.readString().equalsIgnoreCase("true");
        isBoldFont = in.readString().equalsIgnoreCase("true");
        isItalicFont = in.readString().equalsIgnoreCase("true");
        highlightedColor = in.readString();
        hasOffer = in.readString().equalsIgnoreCase("true");
        hasCoupon = in.readString().equalsIgnoreCase("true");
        hasMenu = in.readString().equalsIgnoreCase("true");
        hasVideo = in.readString().equalsIgnoreCase("true");
        videoURL = in.readString();
        isAdvertiser = in.readString().equalsIgnoreCase("true");
        isSection = in.readString().equalsIgnoreCase("true");
        isMall = in.readString().equalsIgnoreCase("true");
        isMallOffer = in.readString().equalsIgnoreCase("true");
        isMallStore = in.readString().equalsIgnoreCase("true");
        isMallRestaurant = in.readString().equalsIgnoreCase("true");
        menu_job = in.readString();
        menu_adv = in.readString();
        advType = in.readString();
        advWidth = in.readInt();
        advHeight = in.readInt();
        orderList = in.readString();
        isAdv = in.readString();
        advAction = in.readString();
        logo = in.readString();

        // The lists are null in an object under construction, so each is created before
        // readTypedList fills it. After unparceling, these four lists are never null.
        if (locations == null)
            locations = new ArrayList<Position>();
        in.readTypedList(locations, Position.CREATOR);
        distance = in.readDouble();
        if (webSites == null)
            webSites = new ArrayList<ElectronicInfoItem>();
        in.readTypedList(webSites, ElectronicInfoItem.CREATOR);
        if (emails == null)
            emails = new ArrayList<ElectronicInfoItem>();
        in.readTypedList(emails, ElectronicInfoItem.CREATOR);
        if (categories == null)
            categories = new ArrayList<Category>();
        in.readTypedList(categories, Category.CREATOR);
        informative = in.readString();
        hasStores = in.readString().equalsIgnoreCase("true");
        hasFloor = in.readString().equalsIgnoreCase("true");
        hasEvents = in.readString().equalsIgnoreCase("true");
        hasRestaurants = in.readString();
        restaurantReservation = in.readString().equalsIgnoreCase("true");
        taxiReservation = in.readString().equalsIgnoreCase("true");
        rating = in.readString();
        reviewNum = in.readString();
        userReviewID = in.readString();
        acceptComment = in.readString().equalsIgnoreCase("true");
        subscriber_id = in.readString();
        advert_id = in.readString();
        city = in.readString();
        class_code = in.readString();
        sub_class_code = in.readString();
        classified = in.readString();

        // hasItemDia is written with String.valueOf and read back with Boolean.parseBoolean, which
        // yields the same result as the equalsIgnoreCase pattern used for the other flags.
        hasItemDia = Boolean.parseBoolean(in.readString());
        itemDiaImageLeftUrl = in.readString();
        itemDiaImageRightUrl = in.readString();
        itemDiaColor = in.readString();

        neg_id = in.readString();
        isChecked = in.readString().equalsIgnoreCase("true");
        value = in.readString();
        coupon_url = in.readString();

        hasFacebook = in.readString().equalsIgnoreCase("true");
        hasTwitter = in.readString().equalsIgnoreCase("true");
        facebook = in.readString();
        twitter = in.readString();

        hasBocaoReview = in.readString().equalsIgnoreCase("true");
        hasRibbon = in.readString().equalsIgnoreCase("true");
        memberSince = in.readString();
        urlRibbonImage = in.readString();
    }

    /**
     * Copies every field from cli through its getters. The list fields (locations, webSites,
     * emails, categories and phones) are assigned by reference, so the copy and the source share
     * the same list objects. A change made through one is therefore seen by the other.
     */
    public Client(Client cli) {

        this.name = cli.getName();
        this.aditionalText = cli.getaditionalText();
        this.clientMarkerId = cli.getClientMarkerId();
        this.isRedFont = cli.isRedFont();
        this.hasBackground = cli.isHasBackground();
        this.isBoldFont = cli.isBoldFont();
        this.isItalicFont = cli.isItalicFont();
        this.highlightedColor = cli.getHighlightedColor();
        this.hasOffer = cli.isHasOffer();
        this.hasCoupon = cli.isHasCoupon();
        this.hasMenu = cli.isHasMenu();
        this.hasVideo = cli.isHasVideo();
        this.videoURL = cli.getVideoURL();
        this.isAdvertiser = cli.isAdvertiser();
        this.isSection = cli.isSection();
        this.isMall = cli.isMall();
        this.isMallOffer = cli.isMallOffer();
        this.isMallStore = cli.isMallStore();
        this.isMallRestaurant = cli.isMallRestaurant();
        this.menu_job = cli.getMenu_Job();
        this.menu_adv = cli.getMenu_adv();
        this.advType = cli.getAdvType();
        this.advWidth = cli.getAdvWidth();
        this.advHeight = cli.getAdvHeight();
        this.orderList = cli.getOrderList();
        this.isAdv = cli.getIsAdv();
        this.advAction = cli.getAdvAction();
        this.logo = cli.getLogo();

        this.locations = cli.getLocations();
        this.distance = cli.getDistance();
        this.webSites = cli.getWebSites();
        this.emails = cli.getEmails();
        this.categories = cli.getCategories();
        this.informative = cli.getInformative();
        this.hasStores = cli.isHasStores();
        this.hasFloor = cli.isHasFloor();
        this.hasEvents = cli.isHasEvents();
        // isHasRestaurants returns the stored string, so this copies that string, not a boolean.
        this.hasRestaurants = cli.isHasRestaurants();
        this.restaurantReservation = cli.isHasRestaurantReservation();
        this.taxiReservation = cli.isHasTaxiReservation();
        this.rating = cli.getRating();
        this.reviewNum = cli.getReviewNum();
        this.userReviewID = cli.getUserReviewID();
        this.acceptComment = cli.isAcceptComment();

        this.subscriber_id = cli.getSubscriber_id();
        this.advert_id = cli.getAdvert_id();
        this.city = cli.getCity();
        this.class_code = cli.getClass_code();
        this.sub_class_code = cli.getSub_class_code();
        this.classified = cli.getClassified();

        this.hasItemDia = cli.isHasItemDia();
        this.itemDiaImageLeftUrl = cli.getItemDiaImageLeftUrl();
        this.itemDiaImageRightUrl = cli.getItemDiaImageRightUrl();
        this.itemDiaColor = cli.getItemDiaColor();

        this.neg_id = cli.getNeg_id();

        this.isChecked = cli.isChecked();
        this.value = cli.getValue();
        this.coupon_url = cli.getCoupon_url();

        this.phones = cli.getPhones();
        this.hasFacebook = cli.isHasFacebook();
        this.hasTwitter = cli.isHasTwitter();
        this.facebook = cli.getFacebook();
        this.twitter = cli.getTwitter();
        this.hasBocaoReview = cli.isHasBocaoReview();
        this.hasRibbon = cli.isHasRibbon();
        this.memberSince = cli.getMemberSince();
        this.urlRibbonImage = cli.getUrlRibbonImage();

    }

    /**
     * Builds the client from one result object. Each lookup passes a resource-defined key name and
     * short literal names to JSONResultParser, and the context is used to load those resource
     * strings and to build nested objects. menuOrderExists and searchFilter decide the order
     * value, and searchCategory is handed to every Category. Nested entries that fail to parse are
     * printed and skipped rather than aborting construction.
     */
    public Client(JSONObject json, boolean menuOrderExists, SearchFilter searchFilter, String searchCategory, Context context) {

        JSONResultParser parser = new JSONResultParser(json);

        this.name = parser.getStringValue(context.getResources().getString(R.string.response_client_name), "n,un");
        this.aditionalText = parser.getStringValue(context.getResources().getString(R.string.response_aditional_text), "at");
        // The response carries no marker id, so it starts null here.
        this.clientMarkerId = null;

        this.isRedFont = parser.getBoolValue(context.getResources().getString(R.string.response_is_font_red), "ec");
        this.hasBackground = parser.getBoolValue(context.getResources().getString(R.string.response_is_backgrounded), "eb");
        this.isBoldFont = parser.getBoolValue(context.getResources().getString(R.string.response_is_font_bold), "es");
        this.isItalicFont = parser.getBoolValue(context.getResources().getString(R.string.response_is_font_italic), "ei");
        this.highlightedColor = parser.getStringValue(context.getResources().getString(R.string.response_highlighted_color), "cd");
        this.hasOffer = parser.getBoolValue(context.getResources().getString(R.string.response_has_deals), "hd");
        this.hasCoupon = parser.getBoolValue(context.getResources().getString(R.string.response_has_coupon), "hc");
        this.hasMenu = parser.getBoolValue(context.getResources().getString(R.string.response_has_menu), "hm");
        this.hasVideo = parser.getBoolValue(context.getResources().getString(R.string.response_has_video), "hv");
        this.videoURL = parser.getStringValue(context.getResources().getString(R.string.response_video_url), "vdo");
        this.isAdvertiser = parser.getBoolValue(context.getResources().getString(R.string.response_is_advertiser), "ia");
        this.menu_job = parser.getStringValue(context.getResources().getString(R.string.response_client_menu_advert), "menuAdv");
        this.menu_adv = parser.getStringValue(context.getResources().getString(R.string.response_client_menu_advert), "menuAdv");
        // With menuOrderExists true, a parsed order is replaced by "9" when searchFilter is
        // non-null and SearchFilter.IsGPSSearch accepts it; a missing order stays null. Example:
        // "3" under a GPS filter becomes "9", and under any other filter it stays "3". With
        // menuOrderExists false the parsed value is used unchanged.
        String order = null;
        if (menuOrderExists) {
            order = parser.getStringValue(context.getResources().getString(R.string.response_client_order_number), "o");
            if (order != null)
                if (searchFilter != null && SearchFilter.IsGPSSearch(searchFilter))
                    order = "9";
        } else
            order = parser.getStringValue(context.getResources().getString(R.string.response_client_order_number), "o");
        this.orderList = order;

        this.isAdv = parser.getStringValue(context.getResources().getString(R.string.response_adverticements_bcrl), "");
        this.advAction = parser.getStringValue(context.getResources().getString(R.string.response_advert_bcrl_destination_url), "");

        this.logo = parser.getStringValue(context.getResources().getString(R.string.response_client_logo_url), "lg", "");

        //obtencion de localidades precisas del cliente
        JSONArray locationsJSON = null;
        JSONObject jsonItem = null;
        // Precise locations: each array element is read as a string and parsed again into a
        // JSONObject before becoming a Position. An element that fails is printed and skipped, so
        // the list may end up shorter than the array.
        locationsJSON = parser.getJSONArrayValue(context.getResources().getString(R.string.response_client_addresses), "loc");
        if (locationsJSON != null) {
            if (locations == null)
                locations = new ArrayList<Position>();
            for (int i = 0; i < locationsJSON.length(); i++) {
                try {
                    locations.add(new Position(new JSONObject(locationsJSON.getString(i)), context));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        //obtener locales imprecisos
        locationsJSON = parser.getJSONArrayValue(context.getResources().getString(R.string.response_client_addresses), "d");

        List<String> imprecisePositions = null;

        if (locationsJSON != null) {
            // For PAEL and PR only the text of each imprecise entry is kept, to be attached to the
            // main position below. Other apps replace locations outright with the list
            // ProcessResults builds, which discards any precise positions added above.
            if (Constants.APP_ID == AppLists.PAEL || Constants.APP_ID == AppLists.PR) {
                imprecisePositions = new ArrayList<String>(locationsJSON.length());
                for (int i = 0; i < locationsJSON.length(); i++) {
                    try {
                        jsonItem = new JSONObject(locationsJSON.getString(i));
                        imprecisePositions.add(parser.getStringValue(context.getResources().getString(R.string.response_client_address_info), "d", jsonItem));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else
                locations = new ProcessResults().ProcessLocations(json, context.getResources().getString(R.string.response_client_addresses), "lo", context);
        }

        List<String> cities = null;
        // One city name string is collected per array entry; entries that fail are printed and
        // skipped.
        locationsJSON = parser.getJSONArrayValue(context.getResources().getString(R.string.response_client_cities), "ci");

        if (locationsJSON != null) {
            cities = new ArrayList<String>(locationsJSON.length());
            for (int i = 0; i < locationsJSON.length(); i++) {
                JSONObject cityJSON = null;
                try {
                    cityJSON = new JSONObject(locationsJSON.getString(i));
                    cities.add(parser.getStringValue(context.getResources().getString(R.string.response_city_name), "cin", cityJSON));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The phone number, latitude and longitude are looked up on the result object itself, not
        // inside an address entry.
        String phoneNumber = parser.getStringValue(context.getResources().getString(R.string.response_phone_number), "te,tl");
        String lati = parser.getStringValue(context.getResources().getString(R.string.response_latitude), "la");
        String longi = parser.getStringValue(context.getResources().getString(R.string.response_longitude), "lo");

        // A main position is created only when the phone string has non-whitespace content. It is
        // appended after any positions already in the list and, when imprecise addresses were
        // kept, takes the first one as its address.
        if (phoneNumber != null && phoneNumber.trim().length() > 0) {
            Position position = new Position();
            // Phone.phoneListFromStringPhone turns the single phone string into the position's
            // phone list.
            position.setPhoneNumbers(Phone.phoneListFromStringPhone(phoneNumber));

            if (locations == null)
                locations = new ArrayList<Position>(1);

            position.setLatitude(lati);
            position.setLongitude(longi);
            position.setMainLocation(true);

            if (imprecisePositions != null && imprecisePositions.size() > 0) {
                position.setAddress(imprecisePositions.get(0));
            }

            locations.add(position);
        }

        if (imprecisePositions != null && imprecisePositions.size() > 1) {
            for (String loc : imprecisePositions) {
                Position pos = new Position();
                pos.setAddress(loc);
                if (phoneNumber != null && phoneNumber.trim().length() > 0) {
                    pos.setPhoneNumbers(Phone.phoneListFromStringPhone(phoneNumber));
                }
            }
        }

        if (cities != null && cities.size() > 1) {

            for (String imp : cities) {
                Position pos = new Position();
                pos.setAddress(imp);
                if (phoneNumber != null && phoneNumber.trim().length() > 0) {
                    pos.setPhoneNumbers(Phone.phoneListFromStringPhone(phoneNumber));
                }
            }
        }

        // Distance comes straight from the result; nothing here computes it from latitude or
        // longitude.
        this.distance = parser.getDoubleValue(context.getResources().getString(R.string.response_client_distance), "dis");

        JSONArray webSitesJSON = null;
        webSitesJSON = parser.getJSONArrayValue(context.getResources().getString(R.string.response_client_web_sites), "us");
        if (webSitesJSON != null) {
            for (int i = 0; i < webSitesJSON.length(); i++) {
                try {
                    jsonItem = new JSONObject(webSitesJSON.getString(i));
                    // Creating the list only after an element parses keeps webSites null when the
                    // array is missing, empty, or every element fails.
                    if (this.webSites == null)
                        this.webSites = new ArrayList<ElectronicInfoItem>();
                    this.webSites.add(new ElectronicInfoItem(jsonItem, context));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        JSONArray electronicEmailInfoItemJSON = null;
        electronicEmailInfoItemJSON = parser.getJSONArrayValue(context.getResources().getString(R.string.response_client_emails), "es");
        if (electronicEmailInfoItemJSON != null) {
            for (int i = 0; i < electronicEmailInfoItemJSON.length(); i++) {
                try {
                    jsonItem = new JSONObject(electronicEmailInfoItemJSON.getString(i));
                    // Same lazy creation as webSites: emails stays null unless at least one entry
                    // parses.
                    if (this.emails == null)
                        this.emails = new ArrayList<ElectronicInfoItem>();
                    this.emails.add(new ElectronicInfoItem(jsonItem, context));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // classCode ends up as the code of the last category that parsed successfully. It stays
        // null when the array is missing or no category parsed.
        String classCode = null;
        JSONArray categoryJSON = parser.getJSONArrayValue(context.getResources().getString(R.string.response_categories), "cas,cen");

        if (categoryJSON != null) {
            this.categories = new ArrayList<Category>();
            for (int i = 0; i < categoryJSON.length(); i++) {
                JSONObject categ = null;
                try {
                    categ = new JSONObject(categoryJSON.getString(i));
                    Category temp = new Category(categ, false, searchCategory, context);
                    this.categories.add(temp);
                    classCode = temp.getCategoryCode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        this.informative = parser.getStringValue(context.getResources().getString(R.string.response_client_info), "i");
        this.hasStores = parser.getBoolValue(context.getResources().getString(R.string.response_has_store), "hs");
        this.hasFloor = parser.getBoolValue(context.getResources().getString(R.string.response_has_mall_floors), "hpisos");
        this.hasEvents = parser.getBoolValue(context.getResources().getString(R.string.response_has_mall_events), "hevents");
        this.hasRestaurants = parser.getStringValue(context.getResources().getString(R.string.response_has_mall_restaurants), "hr");
        this.restaurantReservation = parser.getBoolValue(context.getResources().getString(R.string.response_has_restaurant_reservation), "rsv");
        this.taxiReservation = parser.getBoolValue(context.getResources().getString(R.string.response_has_taxi_reservation), "rsvtx");

        this.rating = parser.getStringValue(context.getResources().getString(R.string.response_rating_value), "rating");
        this.reviewNum = parser.getStringValue(context.getResources().getString(R.string.response_reviews_count), "rv");
        this.userReviewID = parser.getStringValue(context.getResources().getString(R.string.response_review_id), "rid");
        this.acceptComment = parser.getBoolValue(context.getResources().getString(R.string.response_accept_comment), "ac");
        this.subscriber_id = parser.getStringValue(context.getResources().getString(R.string.response_customer_id), "id,si");

        this.advert_id = parser.getStringValue(context.getResources().getString(R.string.response_advert_id), "ai");
        this.neg_id = parser.getStringValue(context.getResources().getString(R.string.response_neg_id), "negid");
        this.city = parser.getStringValue(context.getResources().getString(R.string.response_city_name), "ct");
        // A code taken from the categories wins. Only when none was found is the category code
        // looked up on the result, with classCode (null at that point) as the third argument.
        this.class_code = classCode == null ? parser.getStringValue(context.getResources().getString(R.string.response_category_code), "ci", classCode) : classCode;
        this.sub_class_code = parser.getStringValue(context.getResources().getString(R.string.response_subcategory_code), "sc", "");
        this.classified = parser.getStringValue(context.getResources().getString(R.string.response_category_name), "cn", "");

        // "dia" is looked up by that literal name for both keys, not through a resource string.
        // Each child is a Key/Value pair whose key is compared ignoring case; unknown keys are
        // ignored, and a later child with the same key overwrites an earlier value. A child
        // without "Key" or "Value" makes org.json throw, which is printed before the loop moves
        // on.
        JSONArray dia = parser.getJSONArrayValue("dia", "dia");
        if (dia != null && dia.length() > 0) {
            hasItemDia = true;
            for (int i = 0; i < dia.length(); i++) {
                try {
                    JSONObject diaChild = dia.getJSONObject(i);
                    String keyDia = diaChild.getString("Key");
                    if (keyDia.equalsIgnoreCase("imageleft")) {
                        this.itemDiaImageLeftUrl = diaChild.getString("Value");
                    }
                    if (keyDia.equalsIgnoreCase("imagerigth")) {
                        this.itemDiaImageRightUrl = diaChild.getString("Value");
                    }
                    if (keyDia.equalsIgnoreCase("color")) {
                        this.itemDiaColor = diaChild.getString("Value");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * Writes fields in the order the Parcel constructor reads them. Each boolean goes out as
     * "true" or "false", so the reader's equalsIgnoreCase calls always get a non-null string.
     * Lists go through writeTypedList, which relies on Position, ElectronicInfoItem and Category
     * being Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(name);
        dest.writeString(aditionalText);
        dest.writeString(clientMarkerId);
        dest.writeString(isRedFont?"true":"false");
        dest.writeString(hasBackground?"true":"false");
        dest.writeString(isBoldFont?"true":"false");
        dest.writeString(isItalicFont?"true":"false");
        dest.writeString(highlightedColor);
        dest.writeString(hasOffer?"true":"false");
        dest.writeString(hasCoupon?"true":"false");
        dest.writeString(hasMenu?"true":"false");
        dest.writeString(hasVideo?"true":"false");
        dest.writeString(videoURL);
        dest.writeString(isAdvertiser?"true":"false");
        dest.writeString(isSection?"true":"false");
        dest.writeString(isMall?"true":"false");
        dest.writeString(isMallOffer?"true":"false");
        dest.writeString(isMallStore?"true":"false");
        dest.writeString(isMallRestaurant?"true":"false");
        dest.writeString(menu_job);
        dest.writeString(menu_adv);
        dest.writeString(advType);
        dest.writeInt(advWidth);
        dest.writeInt(advHeight);
        dest.writeString(orderList);
        dest.writeString(isAdv);
        dest.writeString(advAction);
        dest.writeString(logo);

        dest.writeTypedList(locations);
        dest.writeDouble(distance);
        dest.writeTypedList(webSites);
        dest.writeTypedList(emails);
        dest.writeTypedList(categories);
        dest.writeString(informative);
        dest.writeString(hasStores? "true" : "false");
        dest.writeString(hasFloor? "true" : "false");
        dest.writeString(hasEvents? "true" : "false");
        dest.writeString(hasRestaurants);
        dest.writeString(restaurantReservation? "true" : "false");
        dest.writeString(taxiReservation? "true" : "false");
        dest.writeString(rating);
        dest.writeString(reviewNum);
        dest.writeString(userReviewID);
        dest.writeString(acceptComment ? "true" : "false");
        dest.writeString(subscriber_id);
        dest.writeString(advert_id);
        dest.writeString(city);
        dest.writeString(class_code);
        dest.writeString(sub_class_code);
        dest.writeString(classified);
        dest.writeString(String.valueOf(hasItemDia));
        dest.writeString(itemDiaImageLeftUrl);
        dest.writeString(itemDiaImageRightUrl);
        dest.writeString(itemDiaColor);
        dest.writeString(neg_id);
        dest.writeString(isChecked? "true" : "false");
        dest.writeString(value);
        dest.writeString(coupon_url);

        dest.writeString(hasFacebook? "true" : "false");
        dest.writeString(hasTwitter? "true" : "false");

        dest.writeString(facebook);
        dest.writeString(twitter);

        dest.writeString(hasBocaoReview? "true" : "false");

        dest.writeString(hasRibbon? "true" : "false");
        dest.writeString(memberSince);
        dest.writeString(urlRibbonImage);
    }

    /**
     * Returns 0 because none of the written values are file descriptors, the special content that
     * Parcelable's flag reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isHasFloor() {
        return hasFloor;
    }

    public void setHasFloor(boolean hasFloor) {
        this.hasFloor = hasFloor;
    }

    public boolean isHasEvents() {
        return hasEvents;
    }

    public void setHasEvents(boolean hasEvents) {
        this.hasEvents = hasEvents;
    }

    public String getMenu_Job() {
        return menu_job;
    }

    public void setMenu_Job(String menu_job) {
        this.menu_job = menu_job;
    }

    public String getAdvType() {
        return advType;
    }

    public void setAdvType(String advType) {
        this.advType = advType;
    }

    public int getAdvWidth() {
        return advWidth;
    }

    public void setAdvWidth(int advWidth) {
        this.advWidth = advWidth;
    }

    public int getAdvHeight() {
        return advHeight;
    }

    public void setAdvHeight(int advHeight) {
        this.advHeight = advHeight;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public boolean isHasMenu() {
        return hasMenu;
    }

    public void setHasMenu(boolean hasMenu) {
        this.hasMenu = hasMenu;
    }

    public boolean isHasRestaurantReservation() {
        return restaurantReservation;
    }

    public void setHasRestaurantReservation(boolean restaurantReservation) {
        this.restaurantReservation = restaurantReservation;
    }

    public boolean isHasTaxiReservation() {
        return taxiReservation;
    }

    public void setHasTaxiReservation(boolean taxiReservation) {
        this.taxiReservation = taxiReservation;
    }

    public String getSubscriber_id() {
        return subscriber_id;
    }

    public void setSubscriber_id(String subscriber_id) {
        this.subscriber_id = subscriber_id;
    }

    public String getAdvert_id() {
        return advert_id;
    }

    public void setAdvert_id(String advert_id) {
        this.advert_id = advert_id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getClass_code() {
        return class_code;
    }

    public void setClass_code(String class_code) {
        this.class_code = class_code;
    }

    public String getSub_class_code() {
        return sub_class_code;
    }

    public void setSub_class_code(String sub_class_code) {
        this.sub_class_code = sub_class_code;
    }

    public String getClassified() {
        return classified;
    }

    public void setClassified(String classified) {
        this.classified = classified;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isRedFont() {
        return isRedFont;
    }

    public void setRedFont(boolean isRedFont) {
        this.isRedFont = isRedFont;
    }

    public boolean isHasBackground() {
        return hasBackground;
    }

    public void setHasBackground(boolean hasBackground) {
        this.hasBackground = hasBackground;
    }

    public boolean isBoldFont() {
        return isBoldFont;
    }

    public void setBoldFont(boolean isBoldFont) {
        this.isBoldFont = isBoldFont;
    }

    public boolean isItalicFont() {
        return isItalicFont;
    }

    public void setItalicFont(boolean isItalicFont) {
        this.isItalicFont = isItalicFont;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getOrderList() {
        return orderList;
    }

    public void setOrderList(String orderList) {
        this.orderList = orderList;
    }

    public boolean isHasCoupon() {
        return hasCoupon;
    }

    public void setHasCoupon(boolean hasCoupon) {
        this.hasCoupon = hasCoupon;
    }

    /**
     * Returns the stored list itself, not a copy; it is null when the response had no usable
     * web-site entry.
     */
    public List<ElectronicInfoItem> getWebSites() {
        return webSites;
    }

    public void setWebSites(List<ElectronicInfoItem> webSites) {
        this.webSites = webSites;
    }

    public String getaditionalText() {
        return aditionalText;
    }

    public void setaditionalText(String aditionalText) {
        this.aditionalText = aditionalText;
    }

    /**
     * Returns the stored list itself; it is null when no email entry parsed.
     */
    public List<ElectronicInfoItem> getEmails() {
        return emails;
    }

    public void setEmails(List<ElectronicInfoItem> emails) {
        this.emails = emails;
    }

    /**
     * Returns the stored list itself: null when the response had no category array, empty when the
     * array was empty or no entry parsed.
     */
    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getIsAdv() {
        return isAdv;
    }

    public void setIsAdv(String isAdv) {
        this.isAdv = isAdv;
    }

    public String getAdvAction() {
        return advAction;
    }

    public void setAdvAction(String advAction) {
        this.advAction = advAction;
    }

    public String getInformative() {
        return informative;
    }

    public void setInformative(String informative) {
        this.informative = informative;
    }

    public String getHighlightedColor() {
        return highlightedColor;
    }

    public void setHighlightedColor(String highlightedColor) {
        this.highlightedColor = highlightedColor;
    }

    public boolean isAdvertiser() {
        return isAdvertiser;
    }

    public void setIsAdvertiser(boolean isAdvertiser) {
        this.isAdvertiser = isAdvertiser;
    }

    public boolean isSection() {
        return isSection;
    }

    public void setIsSection(boolean isSection) {
        this.isSection = isSection;
    }

    public String getReviewNum() {
        return reviewNum;
    }

    public void setReviewNum(String reviewNum) {
        this.reviewNum = reviewNum;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes positions changes this
     * client and any copy that shares the list.
     */
    public ArrayList<Position> getLocations() {
        return locations;
    }

    public void setLocations(ArrayList<Position> locations) {
        this.locations = locations;
    }

    public boolean isHasStores() {
        return hasStores;
    }

    public void setHasStores(boolean hasStores) {
        this.hasStores = hasStores;
    }

    public boolean isHasOffer() {
        return hasOffer;
    }

    public void setHasOffer(boolean hasOffer) {
        this.hasOffer = hasOffer;
    }

    /**
     * Named like a boolean getter but returns the stored string unchanged, possibly null.
     */
    public String isHasRestaurants() {
        return hasRestaurants;
    }

    public void setHasRestaurants(String hasRestaurants) {
        this.hasRestaurants = hasRestaurants;
    }

    public boolean isMallOffer() {
        return isMallOffer;
    }

    public void setMallOffer(boolean isMallOffer) {
        this.isMallOffer = isMallOffer;
    }

    public boolean isMallRestaurant() {
        return isMallRestaurant;
    }

    public void setMallRestaurant(boolean isMallRestaurant) {
        this.isMallRestaurant = isMallRestaurant;
    }

    public boolean isMallStore() {
        return isMallStore;
    }

    public void setMallStore(boolean isMallStore) {
        this.isMallStore = isMallStore;
    }

    public String getMenu_adv() {
        return menu_adv;
    }

    public void setMenu_adv(String menu_adv) {
        this.menu_adv = menu_adv;
    }

    public boolean isAcceptComment() {
        return acceptComment;
    }

    public void setAcceptComment(boolean acceptComment) {
        this.acceptComment = acceptComment;
    }

    public String getUserReviewID() {
        return userReviewID;
    }

    public void setUserReviewID(String userReviewID) {
        this.userReviewID = userReviewID;
    }

    public boolean isMall() {
        return isMall;
    }

    public void setMall(boolean isMall) {
        this.isMall = isMall;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    public String getClientMarkerId() {
        return clientMarkerId;
    }

    public void setClientMarkerId(String clientMarkerId) {
        this.clientMarkerId = clientMarkerId;
    }

    public boolean isHasItemDia() {
        return hasItemDia;
    }

    public void setHasItemDia(boolean hasItemDia) {
        this.hasItemDia = hasItemDia;
    }

    public String getItemDiaImageLeftUrl() {
        return itemDiaImageLeftUrl;
    }

    public void setItemDiaImageLeftUrl(String itemDiaImageLeftUrl) {
        this.itemDiaImageLeftUrl = itemDiaImageLeftUrl;
    }

    public String getItemDiaImageRightUrl() {
        return itemDiaImageRightUrl;
    }

    public void setItemDiaImageRightUrl(String itemDiaImageRightUrl) {
        this.itemDiaImageRightUrl = itemDiaImageRightUrl;
    }

    public String getItemDiaColor() {
        return itemDiaColor;
    }

    public void setItemDiaColor(String itemDiaColor) {
        this.itemDiaColor = itemDiaColor;
    }

    public boolean isHasRibbon() {
        return hasRibbon;
    }

    public void setHasRibbon(boolean hasRibbon) {
        this.hasRibbon = hasRibbon;
    }

    public void setMemberSince(String memberSince) {
        this.memberSince = memberSince;
    }

    public String getMemberSince() {
        return memberSince;
    }

    public void setUrlRibbonImage(String urlRibbonImage) {
        this.urlRibbonImage = urlRibbonImage;
    }

    public String getUrlRibbonImage() {
        return urlRibbonImage;
    }

    public String getNeg_id() {
        return neg_id;
    }

    public void setNeg_id(String neg_id) {
        this.neg_id = neg_id;
    }

    public void setPhones(List<String> phones) {
        this.phones = phones;
    }

    public List<String> getPhones() {
        return phones;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCoupon_url() {
        return coupon_url;
    }

    public void setCoupon_url(String coupon_url) {
        this.coupon_url = coupon_url;
    }

    /**
     * Works on the model argument, not on this instance. Returns "" when model is null, has no
     * locations, or Utils.getMainLocation finds no main position. Otherwise it returns the main
     * address followed by ", " and the city name. Example: address "Calle 5" with city "Lima"
     * gives "Calle 5, Lima", a blank address with "Lima" gives "Lima", and a blank city gives the
     * address alone.
     */
    public String getMainAddress(Client model) {
        String address = "";
        if (model != null && model.getLocations() != null && model.getLocations().size() > 0) {
            Position main = Utils.getMainLocation(model);

            if (main != null) {
                address = main.getAddress();
                // The comma is inserted only when both the address and the city have
                // non-whitespace text, so the result never starts with a separator.
                address += (main.getCityName().trim().length() > 0 ? ((main.getAddress().trim().length() > 0 ? ", " : "")) + main.getCityName() : "");
            }
        }
        return address;
    }

    public boolean isHasFacebook() {
        return hasFacebook;
    }

    public void setHasFacebook(boolean hasFacebook) {
        this.hasFacebook = hasFacebook;
    }

    public boolean isHasTwitter() {
        return hasTwitter;
    }

    public void setHasTwiter(boolean hasTwitter) {
        this.hasTwitter = hasTwitter;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    /**
     * Sets the review flag, which otherwise reaches a Client only through the copy constructor or
     * a Parcel.
     */
    public void setHasBocaoReview(boolean hasBocaoReview) {
        this.hasBocaoReview = hasBocaoReview;
    }

    public boolean isHasBocaoReview() {
        return hasBocaoReview;
    }

}
