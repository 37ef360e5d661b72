/*
 * Describes one series entry as Gson reads it from the keys LigaDetalleCodigo, its _es and _en
 * variants, Nombre, Nombre_en and tbl_xml_name, and moves it between Android components as a
 * Parcelable. All six fields are strings written with writeValue and read back with readValue in
 * one fixed order, so null fields survive the round trip. The public no-argument constructor
 * leaves every field null.
 */
package solteren.android.data.models.baseball.teamstatistics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Series implements Parcelable {

    @SerializedName("LigaDetalleCodigo")
    @Expose
    private String ligaDetalleCodigo;
    @SerializedName("LigaDetalleCodigo_es")
    @Expose
    private String ligaDetalleCodigoEs;
    @SerializedName("LigaDetalleCodigo_en")
    @Expose
    private String ligaDetalleCodigoEn;
    @SerializedName("Nombre")
    @Expose
    private String nombre;
    @SerializedName("Nombre_en")
    @Expose
    private String nombreEn;
    @SerializedName("tbl_xml_name")
    @Expose
    private String tblXmlName;

    /**
     * Reads the six values in the order writeToParcel writes them. Because all are strings, a
     * shifted order throws nothing and only swaps fields silently, so keep both lists in step when
     * adding or moving a field.
     */
    protected Series(Parcel in) {
        ligaDetalleCodigo = (String) in.readValue(String.class.getClassLoader());
        ligaDetalleCodigoEs = (String) in.readValue(String.class.getClassLoader());
        ligaDetalleCodigoEn = (String) in.readValue(String.class.getClassLoader());
        nombre = (String) in.readValue(String.class.getClassLoader());
        nombreEn = (String) in.readValue(String.class.getClassLoader());
        tblXmlName = (String) in.readValue(String.class.getClassLoader());
    }

    public Series() {
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild Series objects and arrays from
     * a Parcel.
     */
    public static final Creator<Series> CREATOR = new Creator<Series>() {
        @Override
        public Series createFromParcel(Parcel in) {
            return new Series(in);
        }

        @Override
        public Series[] newArray(int size) {
            return new Series[size];
        }
    };

    public String getLigaDetalleCodigo() {
        return ligaDetalleCodigo;
    }

    public void setLigaDetalleCodigo(String ligaDetalleCodigo) {
        this.ligaDetalleCodigo = ligaDetalleCodigo;
    }

    public String getLigaDetalleCodigoEs() {
        return ligaDetalleCodigoEs;
    }

    public void setLigaDetalleCodigoEs(String ligaDetalleCodigoEs) {
        this.ligaDetalleCodigoEs = ligaDetalleCodigoEs;
    }

    public String getLigaDetalleCodigoEn() {
        return ligaDetalleCodigoEn;
    }

    public void setLigaDetalleCodigoEn(String ligaDetalleCodigoEn) {
        this.ligaDetalleCodigoEn = ligaDetalleCodigoEn;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getNombreEn() {
        return nombreEn;
    }

    public void setNombreEn(String nombreEn) {
        this.nombreEn = nombreEn;
    }

    public String getTblXmlName() {
        return tblXmlName;
    }

    public void setTblXmlName(String tblXmlName) {
        this.tblXmlName = tblXmlName;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Defines the parcel layout: ligaDetalleCodigo, the Es and En variants, nombre, nombreEn, then
     * tblXmlName.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(ligaDetalleCodigo);
        dest.writeValue(ligaDetalleCodigoEs);
        dest.writeValue(ligaDetalleCodigoEn);
        dest.writeValue(nombre);
        dest.writeValue(nombreEn);
        dest.writeValue(tblXmlName);
    }
}
