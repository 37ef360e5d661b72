/*
 * Gson fills the three private fields from the IdEquipo, LigaCodigo and SiglasEquipo JSON keys.
 * idEquipo is a boxed Integer, so a response without that key leaves it null.
 */
package solteren.android.data.models.baseball.teamFavorite;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TeamFavoriteModel implements Parcelable{
    @SerializedName("IdEquipo")
    @Expose
    private Integer idEquipo;

    @SerializedName("LigaCodigo")
    @Expose
    private String ligaCodigo;

    @SerializedName("SiglasEquipo")
    @Expose
    private String siglasEquipo;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
