/*
 * Holds a glossary type and its list of Term entries, filled from JSON by Gson through the
 * annotated fields and passed between Android components as a Parcelable. writeToParcel writes the
 * type then the list, and the Parcel constructor reads them back in that same order.
 */
package solteren.android.data.models.baseball.glossary;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Glossary implements Parcelable {

    public Glossary() {
    }

    @Expose
    @SerializedName("glossaryType")
    private String glossaryType;

    /**
     * Stays null until set or filled from JSON.
     */
    @Expose
    @SerializedName("terms")
    private List<Term> terms = null;

    public String getGlossaryType() {
        return glossaryType;
    }

    public void setGlossaryType(String glossaryType) {
        this.glossaryType = glossaryType;
    }

    public List<Term> getTerms() {
        return terms;
    }

    public void setTerms(List<Term> terms) {
        this.terms = terms;
    }

    /**
     * Reads must follow the write order in writeToParcel; terms is always a fresh ArrayList here,
     * filled by readList using Term's class loader.
     */
    protected Glossary(Parcel in) {
        glossaryType = (String) in.readValue(String.class.getClassLoader());
        terms = new ArrayList<>();
        in.readList(terms, Term.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(glossaryType);
        dest.writeList(terms);
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances, so it must keep
     * that name.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Glossary> CREATOR = new Parcelable.Creator<Glossary>() {
        @Override
        public Glossary createFromParcel(Parcel in) {
            return new Glossary(in);
        }

        @Override
        public Glossary[] newArray(int size) {
            return new Glossary[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no special contents such as file descriptors are written.
        return 0;
    }

}
