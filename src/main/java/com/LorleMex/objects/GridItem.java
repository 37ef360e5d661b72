/*
 * Represents one tile of a grid or home menu: display texts in two languages, images, an action to
 * run, parameters and placement data. Instances come from the fixed factories createAddItem and
 * createHomeMenuItem, or from create, which maps a JSON object's keys onto the fields and derives
 * the action from the "type" text through generateAction. getName and getDescription pick the
 * English or the default text from the shared EnvironmentObjects.currentLocale at call time. The
 * Parcel constructor reads twenty values in exactly the order writeToParcel writes them, so both
 * must change together.
 */
package com.LorleMex.objects;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.LorleMex.enums.GridActions;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.environment.JSONResultParser;

import java.io.Serializable;

import org.json.JSONObject;

public class GridItem implements Parcelable, Serializable {

    private String id;
    private String name;
    private String name_en;
    /**
     * Android drawable resource id; it stays 0 for items from create or the full constructor,
     * since neither sets it.
     */
    private int imageDrawable = 0;
    /**
     * Travels through a Parcel as a Serializable, which every Java enum is.
     */
    private GridActions action;
    private String description;
    private String description_en;
    private String params;
    private String params_values;
    private String version;
    private String sub_type;
    private String icon = "";
    /**
     * imageUrl, icon, aditionalImage and url start empty; create and the full constructor
     * overwrite them with whatever they are given.
     */
    private String imageUrl = "";
    private String aditionalImage = "";
    private String url = "";
    /**
     * Set to an empty string only by the default constructor; the full constructor leaves it null.
     */
    private String color;
    private String type;
    private String zona;
    private String seccion;
    /**
     * Defaults to true, but every factory in this class sets it to false.
     */
    private boolean editable = true;

    public GridItem() {
        color = "";
    }

    /**
     * Reads in the same order writeToParcel writes; a mismatch shifts every following field.
     * editable comes back through Boolean.parseBoolean, so only "true" in any letter case gives
     * true.
     */
    public GridItem(Parcel src) {
        this.id = src.readString();
        this.name = src.readString();
        this.name_en = src.readString();
        this.imageUrl = src.readString();
        // imageDrawable is the only value sent as an int, so it must be read with readInt at this
        // exact position.
        this.imageDrawable = src.readInt();
        this.action = (GridActions) src.readSerializable();
        this.description = src.readString();
        this.description_en = src.readString();
        this.editable = Boolean.parseBoolean(src.readString());
        this.params = src.readString();
        this.params_values = src.readString();
        this.sub_type = src.readString();
        this.version = src.readString();
        this.url = src.readString();
        this.color = src.readString();
        this.icon = src.readString();
        this.aditionalImage = src.readString();
        this.type = src.readString();
        this.zona = src.readString();
        this.seccion = src.readString();
    }

    /**
     * Does not set imageDrawable or color, so imageDrawable stays 0 and color stays null.
     */
    public GridItem(String id, String name, String name_en,
                    String icon, String imageUrl, String aditionalImage, GridActions action,
                    String description, String description_en, boolean editable,
                    String params, String params_values, String sub_type, String version, String url,
                    String type, String zona, String seccion) {
        super();
        this.id = id;
        this.name = name;
        this.name_en = name_en;
        this.imageUrl = imageUrl;
        this.action = action;
        this.description = description;
        this.description_en = description_en;
        this.editable = editable;
        this.params = params;
        this.params_values = params_values;
        this.sub_type = sub_type;
        this.version = version;
        this.url = url;
        this.icon = icon;
        this.aditionalImage = aditionalImage;
        this.type = type;
        this.zona = zona;
        this.seccion = seccion;

    }

    /**
     * Builds the fixed "Add" tile with id "10000000", version "0" and the ADD action; it shows a
     * local drawable and cannot be edited.
     */
    public static GridItem createAddItem(int drawableID) {

        GridItem item = new GridItem();
        item.setName("Add");
        item.setName_en("Add");
        item.setVersion("0");
        item.setId("10000000");
        item.setImageDrawable(drawableID);
        item.setAction(GridActions.ADD);
        item.setEditable(false);

        return item;
    }

    /**
     * Uses the description as both the default and the English name, so getName returns the same
     * text in every locale.
     */
    public static GridItem createHomeMenuItem(int drawableID, GridActions action, String description, String url) {

        GridItem item = new GridItem();
        item.setName(description);
        item.setName_en(description);
        item.setImageDrawable(drawableID);
        item.setAction(action);
        item.setEditable(false);
        item.setUrl(url);
        return item;
    }

    /**
     * Same tile as the four-argument version, with an empty url.
     */
    public static GridItem createHomeMenuItem(int drawableID, GridActions action, String description) {

        return createHomeMenuItem(drawableID, action, description, "");
    }

    /**
     * Returns null for a null object, or when anything throws while reading or mapping, so callers
     * must check the result. JSON keys map onto fields with different names: text to name, text_en
     * to name_en, params_names to params, image to icon, image_content to imageUrl and
     * image_pointer to aditionalImage.
     */
    public static GridItem create(JSONObject jsonObject, Context ctx) {

        if (jsonObject == null)
            return null;
        try {

            JSONResultParser parser = new JSONResultParser(jsonObject);

            String id = parser.getStringValue("id", "id");
            String type = parser.getStringValue("type", "type");
            String params_names = parser.getStringValue("params_names", "params_names");
            String params_values = parser.getStringValue("params_values", "params_values");
            String text = parser.getStringValue("text", "text");
            String text_en = parser.getStringValue("text_en", "text_en");
            String image = parser.getStringValue("image", "image");
            String image_content = parser.getStringValue("image_content", "image_content");
            String image_pointer = parser.getStringValue("image_pointer", "image_pointer");
            String description = parser.getStringValue("description", "description");
            String description_en = parser.getStringValue("description_en", "description_en");
            String sub_type = parser.getStringValue("sub_type", "sub_type");
            String version = parser.getStringValue("version", "version");
            String url = parser.getStringValue("url", "url");
            String zona = parser.getStringValue("zona", "zona");
            String seccion = parser.getStringValue("seccion", "seccion");

            // The action is derived from the type text, and the raw type is still kept in the type
            // field.
            GridActions action = generateAction(type);

            // Items built from JSON are always not editable.
            return new GridItem(
                    id,
                    text,
                    text_en,
                    image,
                    image_content,
                    image_pointer,
                    action,
                    description,
                    description_en,
                    false,
                    params_names,
                    params_values,
                    sub_type,
                    version,
                    url,
                    type,
                    zona,
                    seccion
            );
        } catch (Exception ex) {
            return null;
        }
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName_en(String name_en) {

        this.name_en = name_en;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setAction(GridActions action) {
        this.action = action;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setImageDrawable(int imageDrawable) {
        this.imageDrawable = imageDrawable;
    }

    public String getId() {
        return id;
    }

    /**
     * Chooses at call time. With currentLocale set to a language other than "es" (compared
     * ignoring case), for example "en", it returns name_en, which may be null. With no locale set,
     * or with "es", it returns name.
     */
    public String getName() {
        if (EnvironmentObjects.currentLocale != null)
            if (!EnvironmentObjects.currentLocale.getLanguage().equalsIgnoreCase("es"))
                return name_en;
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public GridActions getAction() {
        return action;
    }

    /**
     * Uses the same locale rule as getName, choosing between description_en and description.
     */
    public String getDescription() {
        if (EnvironmentObjects.currentLocale != null)
            if (!EnvironmentObjects.currentLocale.getLanguage().equalsIgnoreCase("es"))
                return description_en;

        return description;
    }

    public boolean isEditable() {

        return editable;
    }

    public int getImageDrawable() {

        return imageDrawable;
    }

    public String getParams() {
        return params;
    }

    public String getParams_values() {
        return params_values;
    }

    public String getSub_type() {
        return sub_type;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setParams_values(String params_values) {
        this.params_values = params_values;
    }

    public void setSub_type(String sub_type) {
        this.sub_type = sub_type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Compares the given text, ignoring case, with each action's toString() in turn and returns
     * the first match; text that matches none yields NONE. The argument must not be null, since
     * equalsIgnoreCase is called on it. Inside create, that exception is caught and create returns
     * null.
     */
    public static GridActions generateAction(String action) {

        GridActions ret = GridActions.NONE;

        if (action.equalsIgnoreCase(GridActions.CLIENT_PROFILE.toString()))
            return GridActions.CLIENT_PROFILE;
        if (action.equalsIgnoreCase(GridActions.CATEGORIES.toString()))
            return GridActions.CATEGORIES;
        if (action.equalsIgnoreCase(GridActions.ASISTANCE.toString()))
            return GridActions.ASISTANCE;
        if (action.equalsIgnoreCase(GridActions.MOVIE_DETAILS.toString()))
            return GridActions.MOVIE_DETAILS;
        if (action.equalsIgnoreCase(GridActions.MOVIE_LIST.toString()))
            return GridActions.MOVIE_LIST;
        if (action.equalsIgnoreCase(GridActions.LOTTERY.toString()))
            return GridActions.LOTTERY;
        if (action.equalsIgnoreCase(GridActions.RSS.toString()))
            return GridActions.RSS;
        if (action.equalsIgnoreCase(GridActions.WEB_VIEW.toString()))
            return GridActions.WEB_VIEW;
        if (action.equalsIgnoreCase(GridActions.RESULTS.toString()))
            return GridActions.RESULTS;
        if (action.equalsIgnoreCase(GridActions.GENERAL.toString()))
            return GridActions.GENERAL;
        if (action.equalsIgnoreCase(GridActions.BASEBALL_HOME.toString()))
            return GridActions.BASEBALL_HOME;
        if (action.equalsIgnoreCase(GridActions.BASEBALL_GAMES.toString()))
            return GridActions.BASEBALL_GAMES;
        if (action.equalsIgnoreCase(GridActions.BASEBALL_DETAIL.toString()))
            return GridActions.BASEBALL_DETAIL;
        if (action.equalsIgnoreCase(GridActions.BASEBALL_FAVORITES.toString()))
            return GridActions.BASEBALL_FAVORITES;
        if (action.equalsIgnoreCase(GridActions.BASEBALL_LEADERS.toString()))
            return GridActions.BASEBALL_LEADERS;
        if (action.equalsIgnoreCase(GridActions.LOGIN.toString()))
            return GridActions.LOGIN;
        if (action.equalsIgnoreCase(GridActions.REGISTER.toString()))
            return GridActions.REGISTER;
        if (action.equalsIgnoreCase(GridActions.USER_PROFILE.toString()))
            return GridActions.USER_PROFILE;
        if (action.equalsIgnoreCase(GridActions.USER_FAVORITES.toString()))
            return GridActions.USER_FAVORITES;
        if (action.equalsIgnoreCase(GridActions.USER_FRIENDS.toString()))
            return GridActions.USER_FRIENDS;
        if (action.equalsIgnoreCase(GridActions.USER_FEED.toString()))
            return GridActions.USER_FEED;
        if (action.equalsIgnoreCase(GridActions.RESTAURANT_CATEGORIES.toString()))
            return GridActions.RESTAURANT_CATEGORIES;
        if (action.equalsIgnoreCase(GridActions.APPLICATION.toString()))
            return GridActions.APPLICATION;
        if (action.equalsIgnoreCase(GridActions.NOTIFICATIONS.toString()))
            return GridActions.NOTIFICATIONS;

        if (action.equalsIgnoreCase(GridActions.NEARBY.toString()))
            return GridActions.NEARBY;
        if (action.equalsIgnoreCase(GridActions.WEB.toString()))
            return GridActions.WEB;
        if (action.equalsIgnoreCase(GridActions.HOME.toString()))
            return GridActions.HOME;
        if (action.equalsIgnoreCase(GridActions.CALL.toString()))
            return GridActions.CALL;
        if (action.equalsIgnoreCase(GridActions.LANGUAGE.toString()))
            return GridActions.LANGUAGE;
        if (action.equalsIgnoreCase(GridActions.LOGIN.toString()))
            return GridActions.LOGIN;


        return ret;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getAditionalImage() {
        return aditionalImage;
    }

    public void setAditionalImage(String aditionalImage) {
        this.aditionalImage = aditionalImage;
    }


    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getZona() {
        return zona;
    }

    public void setZona(String zona) {
        this.zona = zona;
    }

    public String getSeccion() {
        return seccion;
    }

    public void setSeccion(String seccion) {
        this.seccion = seccion;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    /**
     * editable is written as "true" or "false" text so the Parcel constructor can parse it back,
     * and action goes through writeSerializable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.name_en);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.imageDrawable);
        dest.writeSerializable(this.action);
        dest.writeString(this.description);
        dest.writeString(this.description_en);
        dest.writeString(this.editable ? "true" : "false");
        dest.writeString(this.params);
        dest.writeString(this.params_values);
        dest.writeString(this.sub_type);
        dest.writeString(this.version);
        dest.writeString(this.url);
        dest.writeString(this.color);
        dest.writeString(this.icon);
        dest.writeString(this.aditionalImage);
        dest.writeString(this.type);
        dest.writeString(this.zona);
        dest.writeString(this.seccion);
    }

    /**
     * Android requires this to turn a Parcel back into a GridItem through the Parcel constructor.
     */
    public static final Creator<GridItem> CREATOR = new Creator<GridItem>() {

        @Override
        public GridItem createFromParcel(Parcel source) {
            return new GridItem(source);
        }

        @Override
        public GridItem[] newArray(int size) {
            return new GridItem[size];
        }
    };

}
