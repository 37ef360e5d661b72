/*
 * Holds one activity record built from a JSON object, from an explicit value list, or from a
 * parcel. The record has header and body text, a posting user's name and image, a business name,
 * several ids, a rating, a date, two like counters and a picture count. The JSON constructor reads
 * each value through JSONResultParser with a resource-defined key and comma-joined short keys.
 * writeToParcel and the Parcel constructor must keep the same field order and types. Only isLiked,
 * commentDay, pictureNum and neg_id have setters.
 */
package com.LorleMex.objects;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.LorleMex.R;
import com.LorleMex.environment.JSONResultParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserActivity implements Parcelable{

    private String follower_ID;
    private String headerText;
    private String bodyText;
    private String reviewID;
    private String fullName;
    private String profileImage;
    private String businessName;
    private String subscr_ID;
    private String advert_ID;
    private String ratingValue;

    private String recordDate;

    /**
     * Kept as a string; the JSON constructor always sets "0" instead of reading it from the
     * response, so only the value-list constructor or setIsLiked can give it another value.
     */
    private String isLiked;
    private int likenum;
    private int nolikenum;

    private String commentDay;

    /**
     * When built from JSON, this is the length of the response's xcol array, and it stays 0 when
     * that array is absent.
     */
    private int pictureNum;
    private String neg_id;

    /**
     * Leaves every string null and every count 0.
     */
    public UserActivity() {};

    /**
     * Creating a new UserActivity from JSONObject
     */
    public UserActivity (JSONObject result, Context context) {
        JSONResultParser parser = new JSONResultParser(result);

        // Each lookup pairs a resource key with a comma-joined list of short names, for example
        // "uid,fi" for the follower id and "anid,ai,id" for the advert id.
        follower_ID = parser.getStringValue(context.getResources().getString(R.string.response_user_id),
                "uid,fi");
        headerText = parser.getStringValue(context.getResources().getString(R.string.response_review_header),
                "t,ht");
        bodyText = parser.getStringValue(context.getResources().getString(R.string.response_review_body),
                "c,bt");
        reviewID = parser.getStringValue(context.getResources().getString(R.string.response_review_id),
                "rid,ri");
        fullName = parser.getStringValue(context.getResources().getString(R.string.response_user_full_name),
                "ufn,un");
        profileImage = parser.getStringValue(context.getResources().getString(R.string.response_user_image),
                "img,pn");
        businessName = parser.getStringValue(context.getResources().getString(R.string.response_review_business_name),
                "afn,bn");
        subscr_ID = parser.getStringValue(context.getResources().getString(R.string.response_customer_id),
                "custid,si");
        advert_ID = parser.getStringValue(context.getResources().getString(R.string.response_advert_id),
                "anid,ai,id");
        ratingValue = parser.getStringValue(context.getResources().getString(R.string.response_rating_value),
                "rv");
        recordDate = parser.getStringValue(context.getResources().getString(R.string.response_review_date),
                "dt,rd");
        isLiked = "0"; // default value
        // Both like counters come from getIntValue and are kept as ints, unlike ratingValue, which
        // is kept as a string.
        likenum = parser.getIntValue(context.getResources().getString(R.string.response_user_likes),
                "ishp");
        nolikenum = parser.getIntValue(context.getResources().getString(R.string.response_user_no_likes),
                "isnhp");

        neg_id = parser.getStringValue(context.getResources().getString(R.string.response_neg_id),
                "negid");

        // Only the array's length is kept, not its contents; with no array pictureNum keeps its
        // default 0. commentDay is not read here, so it stays null until setCommentDay.
        JSONArray colArr = parser.getJSONArrayValue(context.getResources().getString(R.string.response_common_xcol), "xcol");
        if (colArr != null) pictureNum = colArr.length();

    }

    public UserActivity(String follower_ID,
                        String headerText,
                        String bodyText,
                        String review_ID,
                        String fullName,
                        String profileImage,
                        String businessName,
                        String subscr_ID,
                        String advert_ID,
                        String recordDate,
                        String ratingValue,
                        String recordDate1,
                        String isLiked,
                        String commentDay,
                        int pictureNum,
                        int likenum,
                        int nolikenum,
                        String neg_id) {
        // commentDay and pictureNum are taken as given here, whereas the JSON constructor leaves
        // commentDay null and derives pictureNum from an array length.
        this.follower_ID = follower_ID;
        this.headerText = headerText;
        this.bodyText = bodyText;
        this.reviewID = review_ID;
        this.fullName = fullName;
        this.profileImage = profileImage;
        this.businessName = businessName;
        this.subscr_ID = subscr_ID;
        this.advert_ID = advert_ID;
        this.ratingValue = ratingValue;
        this.recordDate = recordDate1;
        this.isLiked = isLiked;
        this.likenum = likenum;
        this.nolikenum = nolikenum;
        this.commentDay = commentDay;
        this.pictureNum = pictureNum;
        this.neg_id = neg_id;
    }

    /**
     * Must mirror writeToParcel exactly: ten strings, then recordDate and isLiked, two ints,
     * commentDay, an int, then neg_id. A type or position mismatch misaligns every field after it.
     */
    public UserActivity(Parcel in) {
        this.follower_ID = in.readString();
        this.headerText = in.readString();
        this.bodyText = in.readString();
        this.reviewID = in.readString();
        this.fullName = in.readString();
        this.profileImage = in.readString();
        this.businessName = in.readString();
        this.subscr_ID = in.readString();
        this.advert_ID = in.readString();
        this.ratingValue = in.readString();
        this.recordDate = in.readString();
        this.isLiked = in.readString();
        this.likenum = in.readInt();
        this.nolikenum = in.readInt();
        this.commentDay = in.readString();
        this.pictureNum = in.readInt();
        this.neg_id = in.readString();
    }

    /**
     * Lets Android rebuild UserActivity objects and arrays; createFromParcel relies on the Parcel
     * constructor's read order.
     */
    public static final Creator<UserActivity> CREATOR = new Creator<UserActivity>() {
        @Override
        public UserActivity createFromParcel(Parcel in) {
            return new UserActivity(in);
        }

        @Override
        public UserActivity[] newArray(int size) {
            return new UserActivity[size];
        }
    };

    public String getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(String isLiked) {
        this.isLiked = isLiked;
    }

    public String getFollower_ID() {
        return follower_ID;
    }

    public String getHeaderText() {
        return headerText;
    }

    public String getBodyText() {
        return bodyText;
    }

    public String getReviewID() {
        return reviewID;
    }

    public String getFullName() {
        return fullName;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getSubscr_ID() {
        return subscr_ID;
    }

    public String getAdvert_ID() {
        return advert_ID;
    }

    public String getRatingValue() {
        return ratingValue;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public String getCommentDay() {
        return commentDay;
    }

    public void setCommentDay(String commentDay) {
        this.commentDay = commentDay;
    }

    public int getPictureNum() {
        return pictureNum;
    }

    public void setPictureNum(int pictureNum) {
        this.pictureNum = pictureNum;
    }

    public String getNeg_id() {
        return neg_id;
    }

    public void setNeg_id(String neg_id) {
        this.neg_id = neg_id;
    }

    public int getLikenum() {
        return likenum;
    }

    public int getNolikenum() {
        return nolikenum;
    }

    /**
     * 0 because nothing written here needs special handling such as a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order and types as the Parcel constructor reads them; null strings may be written
        // and come back as null.
        dest.writeString(this.follower_ID);
        dest.writeString(this.headerText);
        dest.writeString(this.bodyText);
        dest.writeString(this.reviewID);
        dest.writeString(this.fullName);
        dest.writeString(this.profileImage);
        dest.writeString(this.businessName);
        dest.writeString(this.subscr_ID);
        dest.writeString(this.advert_ID);
        dest.writeString(this.ratingValue);
        dest.writeString(this.recordDate);
        dest.writeString(this.isLiked);
        dest.writeInt(this.likenum);
        dest.writeInt(this.nolikenum);
        dest.writeString(this.commentDay);
        dest.writeInt(this.pictureNum);
        dest.writeString(this.neg_id);
    }
}
