/*
 * A Gson-mapped Parcelable pairing a season year with the tbl_xml_name string that comes with it.
 * writeToParcel and the Parcel constructor both go year then tblXmlName, and that order must stay
 * matched.
 */
package solteren.android.data.models.baseball.teamstatistics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Year implements Parcelable {

    @SerializedName("Year")
    @Expose
    private Integer year;
    @SerializedName("tbl_xml_name")
    @Expose
    private String tblXmlName;

    public final static Parcelable.Creator<Year> CREATOR = new Creator<Year>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Year createFromParcel(Parcel in) {
            return new Year(in);
        }

        public Year[] newArray(int size) {
            return (new Year[size]);
        }

    }
            ;

    protected Year(Parcel in) {
        // A year written as null reads back as null rather than 0.
        this.year = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.tblXmlName = ((String) in.readValue((String.class.getClassLoader())));
    }

    public Year() {
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public String getTblXmlName() {
        return tblXmlName;
    }

    public void setTblXmlName(String tblXmlName) {
        this.tblXmlName = tblXmlName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(year);
        dest.writeValue(tblXmlName);
    }
}
