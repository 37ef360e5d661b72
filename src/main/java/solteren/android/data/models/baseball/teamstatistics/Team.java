package solteren.android.data.models.baseball.teamstatistics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Holds one team's record as Gson fills it from capitalized JSON keys, and carries it between
 * Android components as a Parcelable. All twelve fields go through Parcel.writeValue and
 * readValue, which write a type tag before each value, so null fields survive the round trip and
 * the id keeps its Integer type. The Parcel constructor must read the fields in exactly the order
 * writeToParcel writes them. The public no-argument constructor leaves every field null for Gson
 * or for callers that fill it through setters.
 */
public class Team implements Parcelable{

    /**
     * Boxed Integer rather than int, so a missing IdEquipo key leaves null instead of 0, and the
     * parcel keeps that null.
     */
    @SerializedName("IdEquipo")
    @Expose
    private Integer idEquipo;
    @SerializedName("LigaCodigo")
    @Expose
    private String ligaCodigo;
    @SerializedName("LogoEquipo")
    @Expose
    private String logoEquipo;
    @SerializedName("SiglasEquipo")
    @Expose
    private String siglasEquipo;
    @SerializedName("NombreEquipo")
    @Expose
    private String nombreEquipo;
    @SerializedName("NombreEquipoServicio")
    @Expose
    private String nombreEquipoServicio;
    @SerializedName("Presidente")
    @Expose
    private String presidente;
    @SerializedName("VicePresidente")
    @Expose
    private String vicePresidente;
    @SerializedName("GerenteGeneral")
    @Expose
    private String gerenteGeneral;
    @SerializedName("Manager")
    @Expose
    private String manager;
    @SerializedName("Web")
    @Expose
    private String web;
    @SerializedName("tbl_xml_name")
    @Expose
    private String tblXmlName;

    /**
     * Reads twelve values in writeToParcel's order: idEquipo, ligaCodigo, logoEquipo,
     * siglasEquipo, nombreEquipo, nombreEquipoServicio, presidente, vicePresidente,
     * gerenteGeneral, manager, web, tblXmlName. Each readValue returns the object its tag names.
     * If the order shifts, the Integer cast throws ClassCastException or two strings are swapped
     * silently.
     */
    protected Team(Parcel in) {
        idEquipo = (Integer) in.readValue(Integer.class.getClassLoader());
        ligaCodigo = (String) in.readValue(String.class.getClassLoader());
        logoEquipo = (String) in.readValue(String.class.getClassLoader());
        siglasEquipo = (String) in.readValue(String.class.getClassLoader());
        nombreEquipo = (String) in.readValue(String.class.getClassLoader());
        nombreEquipoServicio = (String) in.readValue(String.class.getClassLoader());
        presidente = (String) in.readValue(String.class.getClassLoader());
        vicePresidente = (String) in.readValue(String.class.getClassLoader());
        gerenteGeneral = (String) in.readValue(String.class.getClassLoader());
        manager = (String) in.readValue(String.class.getClassLoader());
        web = (String) in.readValue(String.class.getClassLoader());
        tblXmlName = (String) in.readValue(String.class.getClassLoader());
    }

    public Team() {

    }

    /**
     * Android finds this static field by name to rebuild a Team from a parcel; newArray lets typed
     * Team arrays be unpacked.
     */
    public static final Creator<Team> CREATOR = new Creator<Team>() {
        @Override
        public Team createFromParcel(Parcel in) {
            return new Team(in);
        }

        @Override
        public Team[] newArray(int size) {
            return new Team[size];
        }
    };

    public Integer getIdEquipo() {
        return idEquipo;
    }

    public void setIdEquipo(Integer idEquipo) {
        this.idEquipo = idEquipo;
    }

    public String getLigaCodigo() {
        return ligaCodigo;
    }

    public void setLigaCodigo(String ligaCodigo) {
        this.ligaCodigo = ligaCodigo;
    }

    public String getSiglasEquipo() {
        return siglasEquipo;
    }

    public void setSiglasEquipo(String siglasEquipo) {
        this.siglasEquipo = siglasEquipo;
    }

    public String getNombreEquipo() {
        return nombreEquipo;
    }

    public void setNombreEquipo(String nombreEquipo) {
        this.nombreEquipo = nombreEquipo;
    }

    public String getNombreEquipoServicio() {
        return nombreEquipoServicio;
    }

    public void setNombreEquipoServicio(String nombreEquipoServicio) {
        this.nombreEquipoServicio = nombreEquipoServicio;
    }

    public String getPresidente() {
        return presidente;
    }

    public void setPresidente(String presidente) {
        this.presidente = presidente;
    }

    public String getVicePresidente() {
        return vicePresidente;
    }

    public void setVicePresidente(String vicePresidente) {
        this.vicePresidente = vicePresidente;
    }

    public String getGerenteGeneral() {
        return gerenteGeneral;
    }

    public void setGerenteGeneral(String gerenteGeneral) {
        this.gerenteGeneral = gerenteGeneral;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public String getWeb() {
        return web;
    }

    public void setWeb(String web) {
        this.web = web;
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
     * The write order here defines the parcel layout. logoEquipo goes third even though its
     * accessors sit at the end of the class, and a new field must be added at the same position in
     * the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(idEquipo);
        dest.writeValue(ligaCodigo);
        dest.writeValue(logoEquipo);
        dest.writeValue(siglasEquipo);
        dest.writeValue(nombreEquipo);
        dest.writeValue(nombreEquipoServicio);
        dest.writeValue(presidente);
        dest.writeValue(vicePresidente);
        dest.writeValue(gerenteGeneral);
        dest.writeValue(manager);
        dest.writeValue(web);
        dest.writeValue(tblXmlName);
    }

    /**
     * Accessors for logoEquipo, which is parcelled third, right after ligaCodigo.
     */
    public String getLogoEquipo() {
        return logoEquipo;
    }

    public void setLogoEquipo(String logoEquipo) {
        this.logoEquipo = logoEquipo;
    }
}
