package com.LorleMex.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.LorleMex.environment.JSONResultParser;
import com.LorleMex.utilities.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A node in a section tree whose subItems are nested sections of the same type, each optionally
 * carrying an ad client.
 */
public class SaludSection  implements Parcelable {
	// Variables
	private int id;
	
	/*
	 * título de la sección, subsección o contenido
	 */	
	private String title;
	
	/*
	 * indica la sección a la que pertenece el elemento
	 */
	private String section;
	
	/*
	 * por defecto: ninguno
	 * indica la subsección a la que pertenece
	 */
	private String indicator;

	/*
	 * Descripción del contenido
	 */
	private String description;
	
	private String type;
	
	/*
	 * sirve para indicar el formato del contenido
	 */
	private String form;
	
	/*
	 * sirve para indicar el tipo de formato del contenido
	 */
	private String normalForm;
	
	/*
	 * Imagen de la sección/contenido
	 */
	private String image;
	
	/*
	 * URL de origen del contenido
	 */
	private String sourceURL;
	
	/*
	 * Imagen de la foto banner
	 */
	private String banner;
	
	/*
	 * Lista de subsecciones y entradas de la sección
	 */
	private ArrayList<SaludSection> subItems;
	
	/*
	 * contiene información del cliente o avisación (promoción) relacionado al contenido (opcional)
	 */
	private SaludClient adClient;
	/*
	 * indica que el objeto no tiene descripción ni subelementos
	 */
	private boolean isInfo;
	
	public static final Parcelable.Creator<SaludSection> CREATOR = new Parcelable.Creator<SaludSection>() {
		@Override
		public SaludSection createFromParcel(Parcel source) {
			return new SaludSection(source);
		}

		@Override
		public SaludSection[] newArray(int size) {
			return new SaludSection[size];
		}
	};
	
	public SaludSection() {
		
	}
	
	/**
	 * Read order must match writeToParcel field for field; adding a field means changing both
	 * methods.
	 */
	public SaludSection(Parcel source) {
		this.id = source.readInt();
		this.title = source.readString();
		this.section = source.readString();
		this.indicator = source.readString();
		this.description = source.readString();
		this.type = source.readString();
		this.form = source.readString();
		this.normalForm = source.readString();
		this.image = source.readString();
		this.sourceURL = source.readString();
		this.banner = source.readString();
		
		// After this constructor subItems is never null; it is an empty list when none were
		// written.
		if (this.subItems == null) {
			this.subItems = new ArrayList<SaludSection>();
		}
		source.readTypedList(this.subItems, SaludSection.CREATOR);
		
		this.adClient = source.readParcelable(SaludClient.class.getClassLoader());
		
		// isInfo travels as the text "true" or "false", written last by writeToParcel.
		this.isInfo = (source.readString().equalsIgnoreCase("true") ? true : false);
	}

	public SaludSection(int id, String title, String section, String indicator, String description, String type, 
			String form, String normalForm, String image, String sourceURL, String banner, ArrayList<SaludSection> subItems, SaludClient adClient) {
		this.id = id;
		this.title = title;
		this.section = section;
		this.indicator = indicator;
		this.description = description;
		this.type = type;
		this.form = form;
		this.normalForm = normalForm;
		this.image = image;
		this.sourceURL = sourceURL;
		this.banner = banner;
		this.subItems = subItems;
		this.adClient = adClient;
		// isInfo is computed once here, and setSubItems does not recompute it.
		// createFromJSONObject passes null subItems and clears isInfo once children have been
		// added.
		this.isInfo = (description == null || description.trim().length() < 1) && (subItems == null || subItems.size() < 1); 
	}

	/**
	 * Recursively builds a section and its "arsed" children. This method neither reads nor changes
	 * the instance it is called on. Each JSON key is passed as both name and fallback.
	 */
	public SaludSection createFromJSONObject(JSONObject json, SaludClient adClient, boolean useIndicator, String sectionIndicator, String fieldIndicator) {
		JSONResultParser jsonParser;
		JSONArray jsonSectionArray;
		String tempIndicator = null;
		String previousIndicator = null;
		SaludSection returnSaludSection = null; 
		
		try {
			// Parser inicialization
			jsonParser = new JSONResultParser(json);
			
			// Returning object creation
			returnSaludSection = new SaludSection(jsonParser.getIntValue("arid", "arid"), 
			jsonParser.getStringValue("artl", "artl"), 
			jsonParser.getStringValue("arsc", "arsc"), 
			(useIndicator ? sectionIndicator : null), 
			jsonParser.getStringValue("artx", "artx"), 
			jsonParser.getStringValue("artp", "artp"),
			jsonParser.getStringValue("arfm", "arfm"),
			jsonParser.getStringValue("arvn", "arvn"),
			jsonParser.getStringValue("arli", "arli"),
			jsonParser.getStringValue("arur", "arur"),
			jsonParser.getStringValue("arbi", "arbi"),
			null,
			adClient);
			
			// ARSED Section 
			jsonSectionArray = jsonParser.getJSONArrayValue("arsed", "arsed");
			// A missing or empty "arsed" array leaves subItems null, so hasChilds returns false.
			if (jsonSectionArray != null) {
				if (jsonSectionArray.length() > 0) {	
					returnSaludSection.setSubItems(new ArrayList<SaludSection>(jsonSectionArray.length()));					
					
					for (int i = 0; i < jsonSectionArray.length(); i++) {
						// Without useIndicator, tempIndicator stays null and every child gets a
						// null indicator.
						if (useIndicator) {
							tempIndicator = Utils.getIndicator(previousIndicator, jsonSectionArray.getJSONObject(i), fieldIndicator);
						}							
						// the last non-null indicator is kept for the next lookup
						previousIndicator = tempIndicator != null ? tempIndicator : previousIndicator;
						// The nested call catches its own errors, and whatever it returns, null
						// included, is added to the list.
						returnSaludSection.getSubItems().add(createFromJSONObject(jsonSectionArray.getJSONObject(i), adClient, useIndicator, tempIndicator, fieldIndicator));												
					}					
				}
			}
		} 
		catch(Exception e) {
			// A failure before the section is built returns null. A failure in the child loop
			// returns the section with the children added so far.
			e.printStackTrace();
		}
		
		if (returnSaludSection != null && returnSaludSection.hasChilds()) {
			returnSaludSection.setInfo(false);
		}
		
		return returnSaludSection;			
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the image
	 */
	public String getImage() {
		return image;
	}

	/**
	 * @param image the image to set
	 */
	public void setImage(String image) {
		this.image = image;
	}

	/**
	 * @return the subItems
	 */
	public ArrayList<SaludSection> getSubItems() {
		return subItems;
	}

	/**
	 * @param subItems the subItems to set
	 */
	public void setSubItems(ArrayList<SaludSection> subItems) {
		this.subItems = subItems;
	}

	/**
	 * @return the adClient
	 */
	public SaludClient getAdClient() {
		return adClient;
	}

	/**
	 * @param adClient the adClient to set
	 */
	public void setAdClient(SaludClient adClient) {
		this.adClient = adClient;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the section
	 */
	public String getSection() {
		return section;
	}

	/**
	 * @param section the section to set
	 */
	public void setSection(String section) {
		this.section = section;
	}

	/**
	 * @return the indicator
	 */
	public String getIndicator() {
		return indicator;
	}

	/**
	 * @param indicator the indicator to set
	 */
	public void setIndicator(String indicator) {
		this.indicator = indicator;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return the form
	 */
	public String getForm() {
		return form;
	}

	/**
	 * @param form the form to set
	 */
	public void setForm(String form) {
		this.form = form;
	}

	/**
	 * @return the normalForm
	 */
	public String getNormalForm() {
		return normalForm;
	}

	/**
	 * @param normalForm the normalForm to set
	 */
	public void setNormalForm(String normalForm) {
		this.normalForm = normalForm;
	}
	
	public String getSourceURL() {
		return sourceURL;
	}
	
	public void setSourceURL(String sourceURL) {
		this.sourceURL = sourceURL;
	}

	/**
	 * @return the isInfo
	 */
	public boolean isInfo() {
		return isInfo;
	}

	/**
	 * @param isInfo the isInfo to set
	 */
	public void setInfo(boolean isInfo) {
		this.isInfo = isInfo;
	}
	
	/**
	 * This returns false for both a null and an empty list.
	 */
	public boolean hasChilds() {
		return (this.subItems != null && this.subItems.size() > 0);
	}

	public String getBanner() {
		return banner;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(this.id);
		out.writeString(this.title);
		out.writeString(this.section);
		out.writeString(this.indicator);
		out.writeString(this.description);
		out.writeString(this.type);
		out.writeString(this.form);
		out.writeString(this.normalForm);
		out.writeString(this.image);
		out.writeString(this.sourceURL);
		out.writeString(this.banner);
		// Children are written recursively, and each child writes its own adClient. After reading,
		// nodes no longer share one adClient instance.
		out.writeTypedList(this.subItems);
		out.writeParcelable(this.adClient, flags);
		// isInfo is stored as text to match the read side.
		out.writeString( (this.isInfo ? "true" : "false") );
	}
}
