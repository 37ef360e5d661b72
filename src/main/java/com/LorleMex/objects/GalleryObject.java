/*
 * Holds a gallery of image URLs tied to an id pair, built from a JSON response and passed between
 * Android components as a Parcelable. createGalleryObject reads the review id from "xid" and one
 * image string from each element of the "xcol" array, leaving singleURL empty. The Parcel
 * constructor and writeToParcel carry the four fields in one fixed order (neg_id, review_id, the
 * image list, singleURL), so both sides must change together.
 */
package com.LorleMex.objects;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.LorleMex.environment.JSONResultParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GalleryObject implements Parcelable {


    /**
     * Android uses this to rebuild instances through the Parcel constructor, as it requires for
     * every Parcelable class.
     */
    public static final Parcelable.Creator<GalleryObject> CREATOR = new Parcelable.Creator<GalleryObject>() {

        @Override
        public GalleryObject createFromParcel(Parcel source) {
            return new GalleryObject(source);
        }

        @Override
        public GalleryObject[] newArray(int size) {

            return new GalleryObject[size];
        }


    };
    private String neg_id;
    private String review_id;
    private String singleURL;
    private ArrayList<String> imageArray;

    public GalleryObject() {
    }

    public GalleryObject(String neg_id, String review_id, ArrayList<String> imageArray, String singleURL) {
        this.neg_id = neg_id;
        this.review_id = review_id;
        this.imageArray = imageArray;
        this.singleURL = singleURL;
    }

    /**
     * On any exception, including a "xcol" element without a "xiu" string, the whole result is
     * discarded and an empty instance with null fields is returned, so even the given neg_id is
     * lost.
     */
    public static GalleryObject createGalleryObject(JSONObject json, Activity ctx, String neg_id) {
        try {
            JSONResultParser parser = new JSONResultParser(json);
            String review_id = "";
            ArrayList<String> imageArray = new ArrayList<String>();

            if (parser.hasValue("xid", "xid")) {
                review_id = parser.getStringValue("xid", "");
            }
            if (parser.hasValue("xcol", "xcol")) {
                JSONArray jsonArray = parser.getJSONArrayValue("xcol", "xcol");
                if (jsonArray != null && jsonArray.length() > 0) {
                    // Each element must be an object; with two elements, the list ends up holding
                    // their two "xiu" strings in array order.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        imageArray.add(jsonObject.getString("xiu"));
                    }
                }
            }

            return new GalleryObject(neg_id, review_id, imageArray, "");

        } catch (Exception ex) {
            ex.printStackTrace();
            return new GalleryObject();
        }
    }

    public GalleryObject(Parcel src) {
        neg_id = src.readString();
        review_id = src.readString();
        // No field initializer exists, so the list is always null here and a fresh one is made for
        // readStringList to fill.
        if (imageArray == null)
            imageArray = new ArrayList<>();
        src.readStringList(imageArray);
        singleURL = src.readString();
    }

    /**
     * Unlike the other getters, this one never returns null.
     */
    public String getNeg_id() {
        return neg_id != null ? neg_id : "";
    }

    public void setNeg_id(String neg_id) {
        this.neg_id = neg_id;
    }

    public String getReview_id() {
        return review_id;
    }

    public void setReview_id(String review_id) {
        this.review_id = review_id;
    }

    public String getSingleURL() {
        return singleURL;
    }

    public void setSingleURL(String singleURL) {
        this.singleURL = singleURL;
    }

    public ArrayList<String> getImageArray() {
        return imageArray;
    }

    public void setImageArray(ArrayList<String> imageArray) {
        this.imageArray = imageArray;

    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(neg_id);
        dest.writeString(review_id);
        // Writing also replaces a null list with an empty one on this object, so the reader always
        // finds a list entry in the Parcel.
        if (imageArray == null)
            imageArray = new ArrayList<>();
        dest.writeStringList(imageArray);
        dest.writeString(singleURL);
    }

}
