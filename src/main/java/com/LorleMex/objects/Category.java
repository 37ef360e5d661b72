/*
 * Models a category with optional nested subcategories and a list of advert names, built from a
 * JSON response or restored from a Parcel. The JSON constructor calls constructCategory for each
 * subcategory entry, so a tree of any depth is parsed, and the parcel constructor and
 * writeToParcel walk the same tree through readTypedList and writeTypedList. Booleans travel as
 * "true"/"false" strings, and the field order in the two parcel methods must stay identical. Name
 * sorting goes through CategoryNameComparator, because compareTo treats all categories as equal.
 */
package com.LorleMex.objects;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.LorleMex.R;
import com.LorleMex.environment.JSONResultParser;
import com.LorleMex.utilities.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Category implements Comparable<Category>, Parcelable, Serializable {

	private String categoryCode;
	private String subCategoryCode;
	private String categoryName;
	private String categoryImg;
	private String subCategoryName;
	private String subCategorieSearchTerm;
	
	private int membersInCategory;
	
	private boolean isAllCategories;
	private boolean isReserveTableCategories;
	private boolean isListingBreaker;

	private String categoryType;
	private String categoryValue;
	private String categoryName_en;
	
	/**
	 * Null after the default constructor and after JSON parsing when the advert array is missing.
	 */
	private List<String> categoryAds;

	/**
	 * An empty list from the default constructor, but null from the JSON constructor when there
	 * are no subvalues.
	 */
	private ArrayList<Category> subCategories;
	
	public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
		public Category createFromParcel(Parcel in) {
			return new Category(in);
		}

		public Category[] newArray(int size) {
			return new Category[size];
		}
	};
	
	public String getSubCategorieSearchTerm() {
		return subCategorieSearchTerm;
	}

	public void setSubCategorieSearchTerm(String subCategorieSearchTerm) {
		this.subCategorieSearchTerm = subCategorieSearchTerm;
	}

	// ========================================================
	// HELPER CONSTRUCTORS
	// ========================================================	
	
	public Category() {
		// Only the subcategory list is initialised; the strings and categoryAds stay null.
		subCategories = new ArrayList<Category>();
	}
	
	public Category(Parcel data) {
		
		categoryCode = data.readString();
		subCategoryCode = data.readString();
		categoryName = data.readString();
		categoryImg = data.readString();
		subCategoryName = data.readString();
		membersInCategory = data.readInt();
		
		// In a freshly constructed object the list is always null here; creating it gives
		// readStringList a list to fill.
		if(this.categoryAds == null)
			this.categoryAds = new ArrayList<String>();
		data.readStringList(this.categoryAds);
		
		// Flags arrive as the strings writeToParcel wrote; any text other than "true" in any
		// letter case reads as false.
		isAllCategories = data.readString().equalsIgnoreCase("true") ? true: false;
		isReserveTableCategories = data.readString().equalsIgnoreCase("true") ? true: false;
		categoryType = data.readString();
		
		if(subCategories == null)
			subCategories = new ArrayList<Category>();
		// Each child is rebuilt by CREATOR, that is, by this constructor again, so the whole
		// subtree is restored.
		data.readTypedList(subCategories, Category.CREATOR);
		
		categoryValue = data.readString();
		
		// This flag comes after categoryValue, mirroring the writer's order.
		isListingBreaker = data.readString().equalsIgnoreCase("true") ? true: false;
		categoryName_en = data.readString();
		subCategorieSearchTerm = data.readString();
	}
		
	/**
	 * Strings are looked up under a resource key with comma-separated fallback names, then passed
	 * through Utils.fromHtml and turned back into a String.
	 */
	public Category(JSONObject json, boolean isAllCategories, String identifier, Context context){
	
		JSONResultParser jsonParser = new JSONResultParser(json);
		
		this.categoryCode = Utils.fromHtml(jsonParser.getStringValue(context.getString(R.string.response_category_code), "Class_Code,cc")).toString();
		this.subCategoryCode = Utils.fromHtml(jsonParser.getStringValue(context.getString(R.string.response_subcategory_code), "Subclass_Code,sc,sb,Sub_Class_Code")).toString();
		this.categoryImg = jsonParser.getStringValue(context.getString(R.string.response_category_icon_url), "Icon");
		this.categoryName = Utils.fromHtml(jsonParser.getStringValue(context.getString(R.string.response_category_name), "Class_Name,cn")).toString();
		this.subCategoryName = Utils.fromHtml(jsonParser.getStringValue(context.getString(R.string.response_subcategory_name), "Subclass_Name,sn")).toString();
		this.categoryValue = Utils.fromHtml(jsonParser.getStringValue(context.getString(R.string.response_category_value), "value")).toString(); 
		this.membersInCategory = jsonParser.getIntValue(context.getString(R.string.response_members_in_category), "mic");
		this.categoryType = Utils.fromHtml(jsonParser.getStringValue(context.getString(R.string.response_category_type), "type")).toString();
		
		// Uses "ccne" both as the primary key and as the fallback.
		this.categoryName_en = Utils.fromHtml(jsonParser.getStringValue("ccne", "ccne")).toString();
		
		// Read under the same resource key as the subcategory array below, with an empty fallback
		// name.
		subCategorieSearchTerm = Utils.fromHtml(jsonParser.getStringValue(context.getString(R.string.response_category_subcategories), "")).toString(); // Sub categorie search prameter
		
		// With a null identifier isListingBreaker stays false; otherwise it is true only when
		// categoryType equals the identifier ignoring case, so type "Breaker" with identifier
		// "BREAKER" gives true.
		if(identifier != null)
			isListingBreaker = (categoryType != null && categoryType.equalsIgnoreCase(identifier)) ? true : false;
		
		// Parsing SUB-CATEGORIES
		JSONArray subcategories = jsonParser.getJSONArrayValue(context.getString(R.string.response_category_subcategories), "subvalues");
		// A missing or empty array leaves subCategories null.
		if(subcategories != null && subcategories.length() > 0){
			
			subCategories = new ArrayList<Category>();

			for(int i=0; i < subcategories.length(); i++){
				try {
					
					// Children are never marked as all-categories but share the same identifier; a
					// child that throws is skipped, so the list holds only entries that parsed.
					Category category = Category.constructCategory(subcategories.getJSONObject(i), false, identifier, context);
					subCategories.add(category);
					
				} catch (Exception e) {}
			}
		}
		
		// Parsing ADVERTS
		JSONArray ads = jsonParser.getJSONArrayValue(context.getString(R.string.response_category_adverts), "an");
		// Unlike subcategories, an empty advert array still yields an empty, non-null list.
		if(ads != null){
			
			this.categoryAds = new ArrayList<String>();
			
			for(int i=0; i < ads.length(); i++){
				try {
					
					// Each element is read as a string, parsed as its own JSON object, and the
					// advert name is looked up inside it; an element that fails is skipped.
					categoryAds.add(jsonParser.getStringValue(context.getString(R.string.response_category_advert), "n", new JSONObject(ads.getString(i))));
					
				} catch (Exception e) {}
			}
		}

		// Set last and only from the caller, so in a parsed tree only the top level can carry
		// true.
		this.isAllCategories = isAllCategories;
		
	}
		
	public static Category constructCategory(JSONObject json, boolean isAllCategories, String identifier, Context context){
		Category category = new Category(json, isAllCategories, identifier, context);
		return category;
	}

	// ========================================================
	// PARCELABLE BEHAVIOR
	// ========================================================

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		// Write order must match the parcel constructor field by field.
		dest.writeString(categoryCode);
		dest.writeString(subCategoryCode);
		dest.writeString(categoryName);
		dest.writeString(categoryImg);
		dest.writeString(subCategoryName);
		
		dest.writeInt(membersInCategory);
		
		// categoryAds may be null here when the object came from the default constructor or from
		// JSON without adverts.
		dest.writeStringList(categoryAds);
		
		dest.writeString(isAllCategories ? "true" : "false");
		dest.writeString(isReserveTableCategories ? "true" : "false");
		dest.writeString(categoryType);
		
		// Recurses into writeToParcel of every child category.
		dest.writeTypedList(subCategories);
		
		dest.writeString(categoryValue);
		
		dest.writeString(isListingBreaker ? "true" : "false");
		dest.writeString(categoryName_en);
		dest.writeString(subCategorieSearchTerm);

	}
	
	// ========================================================
	// GETTERS / SETTERS
	// ========================================================
	
	public String getCategoryImg() {
		return categoryImg;
	}

	public void setCategoryImg(String categoryImg) {
		this.categoryImg = categoryImg;
	}
	
	public List<String> getCategoryAds() {
		return categoryAds;
	}

	public void setCategoryAds(List<String> categoryAds) {
		this.categoryAds = categoryAds;
	}

	public String getCategoryCode() {
		return categoryCode;
	}

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

	public String getSubCategoryCode() {
		return subCategoryCode;
	}

	public void setSubCategoryCode(String subCategoryCode) {
		this.subCategoryCode = subCategoryCode;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getSubCategoryName() {
		return subCategoryName;
	}

	public void setSubCategoryName(String subCategoryName) {
		this.subCategoryName = subCategoryName;
	}

	public int getMembersInCategory() {
		return membersInCategory;
	}

	public void setMembersInCategory(int membersInCategory) {
		this.membersInCategory = membersInCategory;
	}

	public boolean isAllCategories() {
		return isAllCategories;
	}

	public void setAllCategories(boolean isAllCategories) {
		this.isAllCategories = isAllCategories;
	}

	public boolean isReserveTableCategories() {
		return isReserveTableCategories;
	}

	public void setReserveTableCategories(boolean isReserveTableCategories) {
		this.isReserveTableCategories = isReserveTableCategories;
	}

	public String getCategoryType() {
		return categoryType;
	}

	public void setCategoryType(String categoryType) {
		this.categoryType = categoryType;
	}

	public ArrayList<Category> getSubCategories() {
		return subCategories;
	}

	public void setSubCategories(ArrayList<Category> subCategories) {
		this.subCategories = subCategories;
	}

	public String getCategoryValue() {
		return categoryValue;
	}

	public void setCategoryValue(String categoryValue) {
		this.categoryValue = categoryValue;
	}
	
	public boolean isListingBreaker() {
		return isListingBreaker;
	}

	public void setListingBreaker(boolean isListingBreaker) {
		this.isListingBreaker = isListingBreaker;
	}
	
	// ========================================================
	// TECHNICAL FUNCTIONS
	// ========================================================
	
	@Override
	public int compareTo(Category another) {
		// Returns 0 for every pair, so a stable sort by natural order leaves a list in its input
		// order.
		return 0;
	}
	
	public static Comparator<Category> CategoryNameComparator = new Comparator<Category>() {

        @SuppressLint("DefaultLocale")
		public int compare(Category category1, Category category2) {
           
          // Upper-casing both names makes the order case-insensitive, so "apple" sorts before
          // "Banana"; both names must be non-null.
          String CategoryName1 = category1.getCategoryName().toUpperCase();
          String CategoryName2 = category2.getCategoryName().toUpperCase();

           //ascending order
           return CategoryName1.compareTo(CategoryName2);
       }
   };

}
