/*
 * Menu entry parsed by Gson from short JSON keys, holding five nullable strings, and able to
 * travel through an Android Parcel. The Parcel constructor and writeToParcel handle the fields in
 * one fixed order: type, description, xnm, xvl, iconUrl.
 */
package solteren.android.data.models.baseball.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Menu implements Parcelable {

    @SerializedName("xtp")
    @Expose
    private String type;
    @SerializedName("xtl")
    @Expose
    private String description;
    @SerializedName("xnm")
    @Expose
    private String xnm;
    @SerializedName("xvl")
    @Expose
    private String xvl;
    @SerializedName("xiu")
    @Expose
    private String iconUrl;

    /**
     * Android calls this to rebuild Menu objects and arrays from a Parcel, and it hands the work
     * to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<Menu> CREATOR = new Parcelable.Creator<Menu>() {
        @Override
        public Menu createFromParcel(final Parcel source) {
            return new Menu(source);
        }

        @Override
        public Menu[] newArray(final int size) {
            return new Menu[size];
        }
    };

    public Menu() {
    }

    /**
     * readValue pairs with writeValue in writeToParcel and keeps null fields null. All five fields
     * are strings, so swapping two reads would still run but would put the values in the wrong
     * fields.
     */
    protected Menu(final Parcel in) {
        this.type = (String) in.readValue(String.class.getClassLoader());
        this.description = (String) in.readValue(String.class.getClassLoader());
        this.xnm = (String) in.readValue(String.class.getClassLoader());
        this.xvl = (String) in.readValue(String.class.getClassLoader());
        this.iconUrl = (String) in.readValue(String.class.getClassLoader());
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getXnm() {
        return xnm;
    }

    public void setXnm(String xnm) {
        this.xnm = xnm;
    }

    public String getXvl() {
        return xvl;
    }

    public void setXvl(String xvl) {
        this.xvl = xvl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Must write in the same order the Parcel constructor reads; a new field has to go into both
     * places at the same position.
     */
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeValue(this.type);
        dest.writeValue(this.description);
        dest.writeValue(this.xnm);
        dest.writeValue(this.xvl);
        dest.writeValue(this.iconUrl);
    }
}
