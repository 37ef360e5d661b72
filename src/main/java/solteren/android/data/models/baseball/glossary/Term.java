package solteren.android.data.models.baseball.glossary;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of a glossary: the term and its description. Gson fills it; Glossary parcels its
 * terms as a list, so it is Parcelable.
 */
public class Term implements Parcelable {

    public Term() {
    }

    @Expose
    @SerializedName("term")
    private String term;

    @Expose
    @SerializedName("description")
    private String description;

    /**
     * Fields must be read in the same order writeToParcel writes them: term, then description.
     */
    protected Term(Parcel in) {
        term = (String) in.readValue(String.class.getClassLoader());
        description = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(term);
        dest.writeValue(description);
    }

    public static final Parcelable.Creator<Term> CREATOR = new Parcelable.Creator<Term>() {
        @Override
        public Term createFromParcel(Parcel in) {
            return new Term(in);
        }

        @Override
        public Term[] newArray(int size) {
            return new Term[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
