/*
 * Holds a summary of another user built from a JSON object, from a value list, or from a parcel.
 * The summary has ids, names, birthday, city, review and follower counts, profile image, follow
 * status, email, a validation value, hobbies and a friend flag. Unlike User, its counts are ints,
 * and its no-argument form starts with empty strings and zeros instead of nulls. writeToParcel and
 * the Parcel constructor must keep the same field order and types.
 */
package com.LorleMex.objects;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.LorleMex.R;
import com.LorleMex.environment.JSONResultParser;

import org.json.JSONObject;

public class UserFriend implements Parcelable {

    /**
     * The empty-string and zero defaults survive only with the no-argument constructor; every
     * other constructor replaces all fields with whatever is passed, parsed or read.
     */
    private String user_id = "";
    private String follower_id = "";
    private String user_name = "";
    private String birthday = "";
    private City city = null;
    private int reviews_count = 0;
    private int followers_count = 0;
    private String profile_img = "";
    private int follow_status = 0;
    private String email = "";
    private String validated = "";
    private String last_name = "";
    private String hobbies = "";

    private boolean isFriend = false;

    public UserFriend() { }

    /**
     * Reads in writeToParcel's order: four strings, the city, two ints, the image string, an int,
     * four more strings, then the friend flag as text.
     */
    public UserFriend(Parcel in) {
        this.user_id = in.readString();
        this.follower_id = in.readString();
        this.user_name = in.readString();
        this.birthday = in.readString();
        this.city = in.readParcelable(City.class.getClassLoader());
        this.reviews_count = in.readInt();
        this.followers_count = in.readInt();
        this.profile_img = in.readString();
        this.follow_status = in.readInt();

        this.email = in.readString();
        this.validated = in.readString();
        this.last_name = in.readString();
        this.hobbies = in.readString();

        // The flag is always written as "true" or "false", so the string here is non-null and only
        // "true" in any letter case gives true.
        this.isFriend = (in.readString().equalsIgnoreCase("true") ? true : false);
    }

    /**
     * Lets Android rebuild UserFriend objects and arrays through the Parcel constructor.
     */
    public static final Creator<UserFriend> CREATOR = new Creator<UserFriend>() {
        @Override
        public UserFriend createFromParcel(Parcel in) {
            return new UserFriend(in);
        }

        @Override
        public UserFriend[] newArray(int size) {
            return new UserFriend[size];
        }
    };

    public UserFriend(String user_id,
                      String follower_id,
                      String user_name,
                      String birthday,
                      City city,
                      int reviews_count,
                      int followers_count,
                      String profile_img,
                      int follow_status,
                      String email,
                      String validated,
                      String last_name,
                      String hobbies,
                      boolean isFriend) {
        this.user_id = user_id;
        this.follower_id = follower_id;
        this.user_name = user_name;
        this.birthday = birthday;
        this.city = city	;
        this.reviews_count = reviews_count;
        this.followers_count = followers_count;
        this.profile_img = profile_img;
        this.follow_status = follow_status;
        this.email = email;
        this.validated = validated;
        this.last_name = last_name;
        this.hobbies = hobbies;

        this.isFriend = isFriend;
    }

    /**
     * Creating a new UserFriend from JSONObject
     */
    public UserFriend (JSONObject result, Context context) {
        // Values are looked up by key, so their order here is free to change, unlike the order in
        // the parcel methods.
        JSONResultParser parser = new JSONResultParser(result);

        user_id = parser.getStringValue(context.getResources().getString(R.string.response_user_id),
                "uid");
        follower_id = parser.getStringValue(context.getResources().getString(R.string.response_follower_id),
                "fl,fi");
        user_name = parser.getStringValue(context.getResources().getString(R.string.response_user_name),
                "unm");
        last_name = parser.getStringValue(context.getResources().getString(R.string.response_user_last_name),
                "uln");
        birthday = parser.getStringValue(context.getResources().getString(R.string.response_user_birthday),
                "ubd");

        // The object under the city keys is turned into a City by City.createNewCity with 0 as its
        // second argument; getCity later exposes only that city's name.
        JSONObject city_data = parser.getJSONObjectValue(context.getResources().getString(R.string.response_user_city),
                "c,ct");
        city = City.createNewCity(city_data, 0, context);

        reviews_count = parser.getIntValue(context.getResources().getString(R.string.response_user_review_count),
                "urcn");
        followers_count = parser.getIntValue(context.getResources().getString(R.string.response_user_follower_count),
                "ufcn");
        profile_img = parser.getStringValue(context.getResources().getString(R.string.response_user_image),
                "uim");
        // Kept as an int and changeable afterwards through setFollow_status.
        follow_status = parser.getIntValue(context.getResources().getString(R.string.response_user_follows_me),
                "ufme");

        email = parser.getStringValue(context.getResources().getString(R.string.response_user_email),
                "uem");
        validated = parser.getStringValue(context.getResources().getString(R.string.response_user_valitated),
                "v");
        hobbies = parser.getStringValue(context.getResources().getString(R.string.response_user_hobbies),
                "uho");

        isFriend = parser.getBoolValue(context.getString(R.string.response_user_isFriendt),
                "uif");
    }

    /**
     * returns user birthday
     */
    public String getBirthday() {
        return birthday;
    }

    /**
     * returns user id
     */
    public String getUserID() {
        return user_id;
    }

    /**
     * returns user id following
     */
    public String getFollowerID() {
        return follower_id;
    }

    /**
     * returns user name
     */
    public String getUserName() {
        return user_name;
    }

    /**
     * returns user city
     */
    public String getCity() {
        // Returns an empty string rather than null when no City is attached.
        return (city != null ? city.getName() : "");
    }

    /**
     * returns user review ammount
     */
    public Integer getReviewsCount() {
        // Autoboxed from an int field, so it never returns null; the same holds for
        // getFollowersCount and getFollowStatus.
        return reviews_count;
    }

    /**
     * returns user followers ammount
     */
    public Integer getFollowersCount() {
        return followers_count;
    }

    /**
     * returns user profile image url
     */
    public String getProfileImage() {
        return profile_img;
    }

    /**
     * returns follow status
     */
    public Integer getFollowStatus() {
        return follow_status;
    }

    /**
     * setter for follow_status
     */
    public void setFollow_status(int follow_status) {
        this.follow_status = follow_status;
    }

    public String getEmail() {
        return this.email;
    }

    public String getValidate() {
        return this.validated;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getHobbies() {
        return hobbies;
    }

    public void setHobbies(String hobbies) {
        this.hobbies = hobbies;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order and types must match the Parcel constructor; the boolean goes out as
        // "true"/"false" text to pair with its equalsIgnoreCase read.
        dest.writeString(this.user_id);
        dest.writeString(this.follower_id);
        dest.writeString(this.user_name);
        dest.writeString(this.birthday);
        dest.writeParcelable(this.city, flags);
        dest.writeInt(this.reviews_count);
        dest.writeInt(this.followers_count);
        dest.writeString(this.profile_img);
        dest.writeInt(this.follow_status);

        dest.writeString(this.email);
        dest.writeString(this.validated);
        dest.writeString(this.last_name);
        dest.writeString(this.hobbies);

        dest.writeString(this.isFriend ? "true" : "false");
    }

}
