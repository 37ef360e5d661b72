/*
 * Keeps the app's shared environment in public static fields that any class reads and writes
 * directly. Instances hold no state of their own: each constructor resets or refills the statics,
 * so creating one, including through CREATOR when unparcelling, changes global state.
 * writeToParcel and the Parcel constructor must handle the fields in the same order.
 * loadJSONObject reads asset text, storing the banner configuration in BannerJSON, and getLatitude
 * and getLongitude turn myLocation into strings.
 */
package com.LorleMex.environment;

import android.content.Context;
import android.content.res.AssetManager;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.LorleMex.enums.AppointmentType;
import com.LorleMex.enums.MainSearchSectionTypes;
import com.LorleMex.objects.Category;
import com.LorleMex.objects.City;
import com.LorleMex.objects.Device;
import com.LorleMex.objects.GameLeague;
import com.LorleMex.objects.GridItem;
import com.LorleMex.objects.SearchFilter;
import com.LorleMex.objects.User;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

/**
 * Esta clase solo posee campos de tipo public static, los cuales son requeridos por la aplicacion para establecer su ambiente.
 */
public class EnvironmentObjects implements Parcelable{
	public static Device device;
	public static User currentUser;
	public static Locale currentLocale;
	public static City selectedCity;
	public static Location myLocation;
	public static SearchFilter lastSearchFilter;
	public static MainSearchSectionTypes mainSearchSection;
	public static String currentSection;
	public static String bannerSearchClassCode;
	public static String currentSearchTerm;
	public static ArrayList<Category> currentCategories;
	public static ArrayList<Category> selectedCategories;
	public static Stack<SearchFilter> searchFilterPersistor;
	public static ArrayList<City> cities;
	public static String gcmRegistrationID;
	public static boolean registered;
	public static User currentPhoneUser;
	public static boolean showFloatingBanner;
	public static boolean loadingFinish = false;
	public static String selectedSection;
	public static GameLeague selectedLeague;
	public static Stack<GridItem> gridItemStack;
	public static Hashtable<String, String> bbFloatingBannerSections;
	public static String BannerJSON;
	public static boolean EnableLocation = false;
	public static String GameMenuaJSON;
	public static AppointmentType appType;

	/**
	 * Resets most statics to defaults; selectedSection, bbFloatingBannerSections, BannerJSON,
	 * GameMenuaJSON and appType keep whatever they held.
	 */
	public EnvironmentObjects() {
		device = null;
		currentUser = null;
		// Spanish is the locale until something else sets it.
		currentLocale = new Locale("es");				/*default*/
		selectedCity = null;
		myLocation = null;
		lastSearchFilter = null;
		mainSearchSection = null;
		currentSection = "";
		bannerSearchClassCode = "";
		currentSearchTerm = "";
		currentCategories = new ArrayList<Category>();
		selectedCategories = new ArrayList<Category>();
		searchFilterPersistor = new Stack<SearchFilter>();
		cities = new ArrayList<City>();
		gcmRegistrationID = "";
		registered = false;
		currentPhoneUser = null;
		showFloatingBanner = true;
		loadingFinish = false;
		selectedLeague = new GameLeague();
		gridItemStack = new Stack<GridItem>();
		EnableLocation = false;
	}
	
	/**
	 * Stores the text of the BannerConfig.json asset in BannerJSON; the overload below catches its
	 * own errors, so a missing or unreadable asset leaves BannerJSON null rather than reaching
	 * this catch.
	 */
	public static void loadJSONObject(Context context) {		
		try {
			BannerJSON = loadJSONObject(context, "BannerConfig.json");						
		}catch(Exception e) {
			Log.e("Loading BannerConfig.json",String.valueOf(e.getMessage()));
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads a text asset line by line and joins the lines with no separator, so line breaks are
	 * dropped: lines { and "a":1} become {"a":1}. Returns null on any failure, such as a missing
	 * asset.
	 */
	public static String loadJSONObject(Context context, String assetFileName) {
		String json = null;
		try {
			AssetManager am = context.getAssets();
			InputStream fis = am.open(assetFileName);

			BufferedReader in = new BufferedReader(new InputStreamReader(fis));
			StringBuilder jsonSB = new StringBuilder();
			try {
				String inputLine = in.readLine();
				while (inputLine != null) {
					jsonSB.append(inputLine);
					inputLine = in.readLine();
				}
				json = jsonSB.toString();
			}                        
			finally {
			    // Closing in finally releases the asset stream even when readLine throws; the
			    // outer catch then returns null.
			    in.close();
			}			
			return json;
		}catch(Exception e) {
			Log.e("Loading BannerConfig.json",String.valueOf(e.getMessage()));
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Rebuilds the statics from a parcel in exactly the order writeToParcel wrote them; moving or
	 * adding a field in only one of the two misaligns every later read.
	 */
	public EnvironmentObjects(Parcel source){
		device = source.readParcelable(Device.class.getClassLoader());
		currentUser = source.readParcelable(User.class.getClassLoader());
		currentLocale = (Locale) source.readSerializable();
		selectedCity = source.readParcelable(City.class.getClassLoader());
		myLocation = source.readParcelable(Location.class.getClassLoader());
		lastSearchFilter = source.readParcelable(SearchFilter.class.getClassLoader());
		mainSearchSection = source.readParcelable(MainSearchSectionTypes.class.getClassLoader());
		currentSection = source.readString();
		bannerSearchClassCode = source.readString();
		currentSearchTerm = source.readString();
		// readTypedList fills an existing list in place, so each list is created first if it is
		// still null.
		if (currentCategories == null)
			currentCategories = new ArrayList<Category>();
		source.readTypedList(currentCategories, Category.CREATOR);
		if (selectedCategories == null)
			selectedCategories = new ArrayList<Category>();
		source.readTypedList(selectedCategories, Category.CREATOR);
		if (searchFilterPersistor == null)
			searchFilterPersistor = new Stack<SearchFilter>();
		// A Stack is a List, so its items come back in index order, bottom first, as
		// writeTypedList wrote them.
		source.readTypedList(searchFilterPersistor, SearchFilter.CREATOR);
		if (cities == null)
			cities = new ArrayList<City>();
		source.readTypedList(cities, City.CREATOR);
		gcmRegistrationID = source.readString();
		// Booleans travel as the strings "true" and "false"; any other string reads as false.
		registered = source.readString().equalsIgnoreCase("true");
		currentPhoneUser = source.readParcelable(User.class.getClassLoader());
		showFloatingBanner = source.readString().equalsIgnoreCase("true");
		loadingFinish = source.readString().equalsIgnoreCase("true");
		selectedLeague = source.readParcelable(GameLeague.class.getClassLoader());
		if (gridItemStack == null)
			gridItemStack = new Stack<GridItem>();
		source.readTypedList(gridItemStack, GridItem.CREATOR);
		EnableLocation = source.readString().equalsIgnoreCase("true");
	}

	/**
	 * Gives "0" when no location is known, so callers get a number string either way.
	 */
	public static String getLongitude(){
		return myLocation!=null? String.valueOf(myLocation.getLongitude()) : "0";
	}

	/**
	 * Same fallback as getLongitude: "0" without a location.
	 */
	public static String getLatitude(){
		return myLocation!=null? String.valueOf(myLocation.getLatitude()) : "0";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here must match the Parcel constructor field for field.
		dest.writeParcelable(device, flags);
		dest.writeParcelable(currentUser, flags);
		dest.writeSerializable(currentLocale);
		dest.writeParcelable(selectedCity, flags);
		dest.writeParcelable(myLocation, flags);
		dest.writeParcelable(lastSearchFilter, flags);
		dest.writeParcelable(mainSearchSection, flags);
		dest.writeString(currentSection);
		dest.writeString(bannerSearchClassCode);
		dest.writeString(currentSearchTerm);
		dest.writeTypedList(currentCategories);
		dest.writeTypedList(selectedCategories);
		dest.writeTypedList(searchFilterPersistor);
		dest.writeTypedList(cities);
		dest.writeString(gcmRegistrationID);
		// Booleans are written as strings to match the equalsIgnoreCase reads in the constructor.
		dest.writeString(registered ? "true" : "false");
		dest.writeParcelable(currentPhoneUser, flags);
		dest.writeString(showFloatingBanner ? "true" : "false");
		dest.writeString(loadingFinish ? "true" : "false");
		dest.writeParcelable(selectedLeague, flags);
		dest.writeTypedList(gridItemStack);
		dest.writeString(EnableLocation ? "true" : "false");
	}

	/**
	 * Unparcelling builds an instance through the Parcel constructor, which overwrites the static
	 * fields as a side effect.
	 */
	public static final Creator<EnvironmentObjects> CREATOR = new Creator<EnvironmentObjects>() {

		@Override
		public EnvironmentObjects createFromParcel(Parcel source) {
			return new EnvironmentObjects(source);
		}

		@Override
		public EnvironmentObjects[] newArray(int size) {
			return new EnvironmentObjects[size];
		}
	};
}
