/*
 * Holds a user's profile, counters and health-card details. It is built from a server JSON
 * response through createNewUser, from one of the field-list constructors, or by unparceling.
 * createNewUser passes its looked-up values to the sixteen-argument constructor that takes an
 * image value but no bitmap. writeToParcel and the Parcel constructor must keep exactly the same
 * field order, because a parcel carries no field names. The profile bitmap is transient and never
 * parceled, so it exists only in the instance that was given it.
 */
package com.LorleMex.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.LorleMex.R;
import com.LorleMex.environment.JSONResultParser;

import java.io.Serializable;

import org.json.JSONObject;

public class User implements Parcelable, Serializable {

    /**
     * Fixed serialization version number; changing it makes previously serialized User data fail
     * to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 5422152833615754l;

    private String userid = null;
    private String username = null;
    private String lastname = null;
    private String birthday = null;
    /**
     * Kept as a City object, but getCity and setCity expose only its name, and both treat a null
     * city as having no name.
     */
    private City city = null;
    private String email = null;
    private String creation_date = null;
    private String sex = null;
    private String interests = null;
    /**
     * The three counters are kept as strings exactly as passed in, and are public, so code can
     * change them without setters.
     */
    public String reviewnum = null;
    public String favoritesnum = null;
    public String followersnum = null;
    private String image = null;
    /**
     * Transient and absent from writeToParcel, so after Java deserialization or unparceling this
     * is null even if it was set before.
     */
    private transient Bitmap profilepic = null;
    /**
     * In a parcel this flag travels as the text "true" or "false" rather than as a number.
     */
    private boolean isFbUser = false;
    private boolean isFriend = false;

    /**
     * Weight and age, like transfusion and isDependent, are set only by the medical-info
     * constructor or by setters, and none of the four is in the parcel, so an unparceled User has
     * them at their defaults.
     */
    private String weight = null;
    private String age = null;

    // healthcard
    private boolean transfusion = false;
    private boolean isDependent = false;

    /**
     * Primitive int, so it is 0 until the medical-info constructor or setBlood_group sets it; it
     * goes into the parcel with writeInt, not as a string.
     */
    private int blood_group;
    private String doctor_name;
    private String doctor_phone;
    private String doctor_medications;

    private String checkingNum;
    private String pictureNum;

    /**
     * Compulsory constructor
     */
    public User () {
        // Re-assigns the defaults the field initializers already gave; every field not listed
        // stays null, false or 0.
        this.userid = null;
        this.username = null;
        this.lastname = null;
        this.birthday = null;
        this.city = null;
        this.email = null;
        this.creation_date = null;
        this.image = null;
        this.isFbUser = false;
        this.isFriend = false;
    }

    /**
     * Parcelable constructor
     */
    public User(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them. Inserting, removing or
        // reordering a read without the same change there shifts every later value into the wrong
        // field.
        this.userid = in.readString();
        this.username = in.readString();
        this.lastname = in.readString();
        this.birthday = in.readString();
        this.city = in.readParcelable(City.class.getClassLoader());
        this.email = in.readString();
        this.creation_date = in.readString();
        this.sex = in.readString();
        this.interests = in.readString();
        this.reviewnum = in.readString();
        this.favoritesnum = in.readString();
        this.followersnum = in.readString();
        this.image = in.readString();
        // The flag is always written as "true" or "false", never null, so equalsIgnoreCase runs on
        // a non-null value; anything other than "true" gives false.
        this.isFbUser = (in.readString().equalsIgnoreCase("true") ? true : false);

        // Read with readInt because blood_group is written with writeInt; reading it as a string
        // would misalign every value after it.
        this.blood_group = in.readInt();
        this.doctor_name = in.readString();
        this.doctor_phone = in.readString();
        this.doctor_medications = in.readString();
        this.checkingNum = in.readString();
        this.pictureNum = in.readString();

        this.isFriend = (in.readString().equalsIgnoreCase("true") ? true : false);
    }

    /**
     * Also takes an in-memory bitmap, which lives only in this instance. The photos and checkings
     * arguments go into pictureNum and checkingNum. isFbUser, weight, age and the health-card
     * fields stay at their defaults.
     */
    public User(String userid, String username, String lastname, String birthday, City city, String email,
                String creation_date,String image , Bitmap profilepic, String sex, String favoritesnum,
                String followersnum, String interests, String reviewnum, String photos, String checkings, boolean isFriend) {
        this.userid = userid;
        this.username = username;
        this.lastname = lastname;
        this.birthday = birthday;
        this.city = city;
        this.email = email;
        this.creation_date = creation_date;
        this.image = image;
        this.profilepic = profilepic;
        this.sex = sex;
        this.favoritesnum = favoritesnum;
        this.followersnum = followersnum;
        this.interests = interests;
        this.reviewnum = reviewnum;

        this.pictureNum = photos;
        this.checkingNum = checkings;

        this.isFriend = isFriend;
    }

    /**
     * Same as the constructor above but without a bitmap. createNewUser calls this one, so its
     * parameter order (image before sex, favorites before followers, review count after interests)
     * is the order createNewUser must follow.
     */
    public User(String userid, String username, String lastname, String birthday, City city, String email,
                String creation_date,String image, String sex, String favoritesnum, String followersnum,
                String interests, String reviewnum, String photos, String checkings, boolean isFriend) {
        this.userid = userid;
        this.username = username;
        this.lastname = lastname;
        this.birthday = birthday;
        this.city = city;
        this.email = email;
        this.creation_date = creation_date;
        this.image = image;
        this.sex = sex;
        this.favoritesnum = favoritesnum;
        this.followersnum = followersnum;
        this.interests = interests;
        this.reviewnum = reviewnum;

        this.pictureNum = photos;
        this.checkingNum = checkings;

        this.isFriend = isFriend;
    }

    // medical info constructor
    public User(String userid, String username, String lastname, String sex, String weight, String age,
                boolean transfusion, int blood_group, String doctor_name, String doctor_phone, String doctor_medications) {
        // Leaves city, email, counters and image null, so getCity returns an empty string for
        // users built this way and setCity has no effect.
        this.userid = userid;
        this.username = username;
        this.lastname = lastname;
        this.sex = sex;
        this.weight = weight;
        this.age = age;

        this.transfusion = transfusion;
        this.blood_group = blood_group;
        this.doctor_name = doctor_name;
        this.doctor_phone = doctor_phone;
        this.doctor_medications = doctor_medications;
    }

    /**
     * Create new user out of json response.
     */
    public static User createNewUser(JSONObject result, Context context) {
        JSONResultParser parser = new JSONResultParser(result);

        // When the response nests the user under the user-data object, the parser is replaced by
        // one over that inner object, so every lookup below reads from the nested level; otherwise
        // the lookups read from the top level.
        if (parser.hasValue(context.getResources().getString(R.string.response_user_data), "uinf")) {
            result = parser.getJSONObjectValue(context.getResources().getString(R.string.response_user_data), "uinf");

            parser = new JSONResultParser(result);
        }

        // Arguments follow the sixteen-argument constructor's order, not the field or parcel
        // order. Most lookups pass an empty-string third argument, while the picture count,
        // checking count and friend flag use the two-argument forms. The full-name key joins two
        // resource strings with a comma, the same comma-joined shape as short keys such as
        // "cd,udate". The city is built by City.createNewCity from the object found under the city
        // keys, with 0 as its second argument.
        return new User(parser.getStringValue(context.getResources().getString(R.string.response_user_id),
                "uid", ""),
                parser.getStringValue(context.getResources().getString(R.string.response_user_full_name) + "," +
                        context.getResources().getString(R.string.response_user_name), "ufn", ""),
                parser.getStringValue(context.getResources().getString(R.string.response_user_last_name),
                        "ape", ""),
                parser.getStringValue(context.getResources().getString(R.string.response_user_birthday),
                        "bd", ""),
                City.createNewCity(parser.getJSONObjectValue(context.getResources().getString(R.string.response_user_city),
                        "c,ucity"), 0, context),
                parser.getStringValue(context.getResources().getString(R.string.response_user_email),
                        "eml", ""),
                parser.getStringValue(context.getResources().getString(R.string.response_user_creation_date),
                        "cd,udate", ""),
                parser.getStringValue(context.getResources().getString(R.string.response_user_image),
                        "pi,img", ""),
                parser.getStringValue(context.getResources().getString(R.string.response_user_sex),
                        "usx", ""),
                parser.getStringValue(context.getResources().getString(R.string.response_user_favorites_count),
                        "fa", ""),
                parser.getStringValue(context.getResources().getString(R.string.response_user_follower_count),
                        "fo", ""),
                parser.getStringValue(context.getResources().getString(R.string.response_user_interests),
                        "i", ""),
                parser.getStringValue(context.getResources().getString(R.string.response_user_review_count),
                        "co", ""),
                parser.getStringValue(context.getResources().getString(R.string.response_user_picture_count),
                        "uphs"),
                parser.getStringValue(context.getResources().getString(R.string.response_user_cheking_count),
                        "ucks"),
                parser.getBoolValue(context.getResources().getString(R.string.response_user_isFriendt),
                        "uif"));
    }

    public boolean isTransfusion() {
        return transfusion;
    }

    public void setTransfusion(boolean transfusion) {
        this.transfusion = transfusion;
    }

    /**
     * Changed only through setDependent; no constructor and no parcel read sets it, so it is false
     * on any freshly built or unparceled User.
     */
    public boolean isDependent() {
        return isDependent;
    }

    public void setDependent(boolean dependent) {
        isDependent = dependent;
    }

    /**
     * Lets Android rebuild User objects and arrays from a parcel; createFromParcel delegates to
     * the Parcel constructor and so depends on its read order.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because nothing written here needs special handling such as a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the same order the Parcel constructor reads; any field added here must be read
        // at the same position there, with the same type.
        dest.writeString(this.userid);
        dest.writeString(this.username);
        dest.writeString(this.lastname);
        dest.writeString(this.birthday);
        // Written as a nested Parcelable together with its class name; a null city is written as
        // null and read back as null.
        dest.writeParcelable(this.city, flags);
        dest.writeString(this.email);
        dest.writeString(this.creation_date);
        dest.writeString(this.sex);
        dest.writeString(this.interests);
        dest.writeString(this.reviewnum);
        dest.writeString(this.favoritesnum);
        dest.writeString(this.followersnum);
        dest.writeString(this.image);
        // Booleans go out as "true"/"false" text to pair with the equalsIgnoreCase reads in the
        // Parcel constructor.
        dest.writeString(this.isFbUser ? "true" : "false");

        dest.writeInt(this.blood_group);
        dest.writeString(this.doctor_name);
        dest.writeString(this.doctor_phone);
        dest.writeString(this.doctor_medications);

        // checkingNum comes before pictureNum to match the read order, even though the
        // constructors take photos before checkings.
        dest.writeString(this.checkingNum);
        dest.writeString(this.pictureNum);

        dest.writeString(this.isFriend ? "true" : "false");
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCity() {
        // Returns an empty string rather than null when no City is attached.
        return (city != null ? city.getName() : "");
    }

    public void setCity(String name) {
        // Only renames a City that is already attached; with no city the name is dropped and
        // getCity keeps returning an empty string.
        if (city != null)
            city.setName(name);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCreation_date() {
        return creation_date;
    }

    public void setCreation_date(String creation_date) {
        this.creation_date = creation_date;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Bitmap getProfilePic () {
        return profilepic;
    }

    public void setProfilePic (Bitmap profile) {
        profilepic = profile;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getInterests() {
        return interests;
    }

    public void setInterests(String interests) {
        this.interests = interests;
    }

    public String getReviewnum() {
        return reviewnum;
    }

    public String getFavoritesnum() {
        return favoritesnum;
    }

    public String getFollowersnum() {
        return followersnum;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public boolean isFbUser() {
        return isFbUser;
    }

    public void setIsFbUser(boolean isFbUser) {
        this.isFbUser = isFbUser;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getDoctor_medications() {
        return doctor_medications;
    }

    public void setDoctor_medications(String doctor_medications) {
        this.doctor_medications = doctor_medications;
    }

    public int getBlood_group() {
        return blood_group;
    }

    public void setBlood_group(int blood_group) {
        this.blood_group = blood_group;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getDoctor_phone() {
        return doctor_phone;
    }

    public void setDoctor_phone(String doctor_phone) {
        this.doctor_phone = doctor_phone;
    }

    public String getCheckingNum() {
        return checkingNum;
    }

    public void setCheckingNum(String checkingNum) {
        this.checkingNum = checkingNum;
    }

    public String getPictureNum() {
        return pictureNum;
    }

    public void setPictureNum(String pictureNum) {
        this.pictureNum = pictureNum;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }
}
