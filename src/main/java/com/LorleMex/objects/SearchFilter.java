/*
 * Holds the parameters of one search or retrieve request as strings, booleans and enums, and lets
 * Android pass them between components as a Parcelable. The no-argument constructor fills neutral
 * defaults. CreateSearchFilter builds on it by turning each null argument into an empty string or
 * "0". The copy constructor duplicates every field so a caller can alter a copy. writeToParcel and
 * the Parcel constructor must handle the fields in the same order, since a Parcel carries no field
 * names. IsGPSSearch reads the coordinates back to decide whether the request carries a real
 * position.
 */
package com.LorleMex.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.LorleMex.enums.CategoryTypes;
import com.LorleMex.enums.MallDataType;
import com.LorleMex.enums.SearchType;
import com.LorleMex.enums.SortingParameters;
import com.LorleMex.environment.EnvironmentObjects;

/**
 * SearchFilter.java
 * <p/>
 * Contains the input parameter list for the search/retrieve service.
 */
public class SearchFilter implements Parcelable
{
  public static final String searchFilterParam = "SearchFilter";
  
  /**
   * Android uses this creator to rebuild instances from a Parcel; newArray only allocates an array
   * of nulls of the requested size.
   */
  public static final Creator<SearchFilter> CREATOR= new Creator<SearchFilter>()
  {
    public SearchFilter createFromParcel(final Parcel in)
    {
      return new SearchFilter(in);
    }

    public SearchFilter[] newArray(final int size)
    {
        return new SearchFilter[size];
    }
  };
  
  private String deviceId;

  private String categoryCode;
  private String subCategoryCode;
  private String categoryName;

  private String searchText;

  private String geoAreaCode;
  private String cityCode;
  private String cityName;

  /**
   * Coordinates are kept as text, and the exact string "0" in either one means no position, which
   * IsGPSSearch relies on.
   */
  private String latitude;
  private String longitude;

  /**
   * Page to fetch, as text; both the no-argument constructor and CreateSearchFilter start at "1".
   */
  private String pageNumber;
  private String sortingCode;
  private String language;

  private String subscriberId;

  private String advertId;

  /**
   * Holds a SearchType name from the no-argument constructor, the caller's string in
   * CreateSearchFilter, or an empty string when that caller passed null.
   */
  private String searchType;
  private MallDataType mallSearchedType;

  /**
   * Not assigned by the no-argument constructor, so it stays null until setUserID runs;
   * CreateSearchFilter always sets it to the given id or to an empty string.
   */
  private String userid;
  private boolean isRelatedCategory = false;
  private boolean isRelatedCategorySearch = false;

  private String foodType;

  /**
   * May be null; writeSerializable and readSerializable carry a null through a Parcel unchanged.
   */
  private CategoryTypes categoryType;
  
  private boolean isGeneric = false;
  
  private String genericParams;
  private String genericValues;

  private String negId;
  
  /**
   * The field initializer gives false, but the no-argument constructor and CreateSearchFilter both
   * end with true, so false comes only from setDymSearch, a copy or a parcel.
   */
  private boolean dymSearch  =   false;

  public SearchFilter()
  {
    // The device id is looked up in the global environment at construction, so
    // EnvironmentObjects.device must be set before any filter is built.
    this.deviceId = EnvironmentObjects.device.getDeviceId();

    this.categoryCode = "";
    this.subCategoryCode = "";
    this.categoryName = "";

    this.searchText = "";

    this.geoAreaCode = "";

    this.cityCode = "";
    this.cityName = "";

    // Coordinates start as "0" rather than empty, so IsGPSSearch reports false for a new filter.
    this.latitude = "0";
    this.longitude = "0";

    this.pageNumber = "1";
    this.sortingCode = SortingParameters.NORMAL.toString();
    this.language = "";
    this.subscriberId = "";

    this.advertId = "";

    this.searchType = SearchType.NORMAL.toString();

    this.foodType = "";

    // categoryType is null here; mallSearchedType and userid are not assigned at all and also stay
    // null.
    this.categoryType = null;
    
    this.isGeneric = false ;
    this.genericParams  = "";
    this.genericValues  = "";

    this.negId = "";
    
    this.dymSearch = true;

  }

  /**
   * Reads fields in exactly the order writeToParcel writes them; adding or moving a field on one
   * side only makes every later read pick up the wrong value.
   */
  public SearchFilter(final Parcel in)
  {
    deviceId = in.readString();

    categoryCode = in.readString();
    subCategoryCode = in.readString();
    categoryName = in.readString();

    searchText = in.readString();

    geoAreaCode = in.readString();

    cityCode = in.readString();
    cityName = in.readString();

    latitude = in.readString();
    longitude = in.readString();

    pageNumber = in.readString();
    sortingCode = in.readString();
    language = in.readString();

    subscriberId = in.readString();

    advertId = in.readString();

    searchType = in.readString();
    userid = in.readString();
    // Booleans travel as the strings "true" or "false"; writeToParcel always writes one of the
    // two, so readString returns non-null here.
    isRelatedCategory = in.readString().equalsIgnoreCase("true");
    isRelatedCategorySearch = in.readString().equalsIgnoreCase("true");
    // Enums travel through Java serialization and come back null when none was set.
    mallSearchedType = (MallDataType) in.readSerializable();

    /* enhancements */

    foodType = in.readString();

    categoryType = (CategoryTypes) in.readSerializable();
    
    this.isGeneric = in.readString().equalsIgnoreCase("true") ;
    this.genericParams  = in.readString();
    this.genericValues  = in.readString();
    
    this.negId = in.readString();
    
    // This comparison is case-sensitive, unlike the earlier flags; it still matches because
    // writeToParcel writes lowercase "true".
    this.dymSearch = in.readString().equals("true") ;
  }

  /**
   * Returns true only when both coordinates are non-blank after trimming and neither equals the
   * string "0". For example, latitude "32.1" with longitude "34.8" gives true, while latitude "0"
   * or longitude " " gives false. The check is textual, so only the exact text "0" counts as
   * unset.
   */
  public static boolean IsGPSSearch(final SearchFilter searchFilter)
  {
    boolean IsGPSSearch = false;

    if (searchFilter.getLatitude() != null && searchFilter.getLongitude() != null && searchFilter.getLatitude().trim().length() > 0
        && searchFilter.getLongitude().trim().length() > 0 && !searchFilter.getLatitude().equals("0") && !searchFilter.getLongitude().equals("0"))
      IsGPSSearch = true;

    return IsGPSSearch;
  }

  /**
   * Call this function, Anytime an search filter object is needed to be created.
   *
   * @param selectedCategory search category object
   * @param searchString     dearch key word
   * @param currPosition     user's location
   * @param userID           user's ID
   * @param CityCode
   * @param CityName
   * @param subscriberId
   * @param searchType
   * @param mallDataType
   *
   * @return SearchFilter instance with all fields filled and vlaidated
   */
  public static SearchFilter CreateSearchFilter(Category selectedCategory, String searchString, Position currPosition, String userID, String CityCode, String CityName, String subscriberId,
      String searchType, MallDataType mallDataType)
  {
    // Starts from the no-argument constructor, so fields not set below keep its defaults:
    // advertId, foodType, negId and the generic strings stay empty, categoryType stays null, and
    // the related-category and generic flags stay false.
    SearchFilter searchFilter = new SearchFilter();

    searchFilter.setDeviceId(EnvironmentObjects.device.getDeviceId());

    // Each optional argument below is normalised: a null argument becomes an empty string, so none
    // of these fields is null because its argument was missing.
    if (selectedCategory != null)
    {
      searchFilter.setCategoryCode(selectedCategory.getCategoryCode());
    }
    else
    {
      searchFilter.setCategoryCode("");
    }

    searchFilter.setSubCategoryCode("");
    searchFilter.setCategoryName("");

    if (searchString != null)
    {
      searchFilter.setSearchText(searchString);
    }
    else
    {
      searchFilter.setSearchText("");
    }

    // The position supplies both the geo area and the coordinates; without it the geo area is
    // empty and both coordinates fall back to "0".
    if (currPosition != null)
    {
      searchFilter.setGeoAreaCode(currPosition.getGeoArea());
    }
    else
    {
      searchFilter.setGeoAreaCode("");
    }

    if (CityCode != null)
    {
      searchFilter.setCityCode(CityCode);
    }
    else
    {
      searchFilter.setCityCode("");
    }

    if (CityName != null)
    {
      searchFilter.setCityName(CityName);
    }
    else
    {
      searchFilter.setCityName("");
    }

    // A position whose latitude or longitude is null also yields "0" for that axis, which keeps
    // IsGPSSearch false; otherwise String.valueOf gives its text, for example 32.1 becomes "32.1".
    if (currPosition != null && currPosition.getLatitude() != null)
      searchFilter.setLatitude(String.valueOf(currPosition.getLatitude()));
    else
      searchFilter.setLatitude("0");

    if (currPosition != null && currPosition.getLongitude() != null)
      searchFilter.setLongitude(String.valueOf(currPosition.getLongitude()));
    else
      searchFilter.setLongitude("0");

    // Every filter built here asks for the first page with NORMAL sorting, whatever the earlier
    // defaults were.
    searchFilter.setPageNumber("1");
    searchFilter.setSortingCode(SortingParameters.NORMAL.toString());
    // The language comes from the current global locale, for example "en" for an English locale,
    // so EnvironmentObjects.currentLocale must be set.
    searchFilter.setLanguage(EnvironmentObjects.currentLocale.getLanguage());

    if (subscriberId != null)
    {
      searchFilter.setSubscriberId(subscriberId);
    }
    else
    {
      searchFilter.setSubscriberId("");
    }

    if (userID != null)
    {
      searchFilter.setUserID(userID);
    }
    else
    {
      searchFilter.setUserID("");
    }

    if (searchType != null)
    {
      searchFilter.setSearchType(searchType);
    }
    else
    {
      searchFilter.setSearchType("");
    }

    // A null mall type stays null, which writeSerializable accepts when the filter is parcelled.
    if (mallDataType != null)
    {
      searchFilter.setMallSearchedType(mallDataType);
    }
    else
    {
      searchFilter.setMallSearchedType(null);
    }

    searchFilter.setDymSearch(true);
    
    return searchFilter;
  }

  /**
   * Copies field by field, and the device id is taken from the source rather than looked up again.
   * Every field is a String, boolean or enum, and the setters replace references, so setter calls
   * on the copy leave the original unchanged.
   */
  public SearchFilter(final SearchFilter other)
  {
    this.deviceId = other.deviceId;

    this.categoryCode = other.categoryCode;
    this.subCategoryCode = other.subCategoryCode;
    this.categoryName = other.categoryName;

    this.searchText = other.searchText;

    this.geoAreaCode = other.geoAreaCode;
    this.cityCode = other.cityCode;

    this.cityName = other.cityName;

    this.latitude = other.latitude;
    this.longitude = other.longitude;

    this.pageNumber = other.pageNumber;
    this.sortingCode = other.sortingCode;
    this.language = other.language;

    this.subscriberId = other.subscriberId;

    this.advertId = other.advertId;

    this.searchType = other.searchType;
    this.userid = other.userid;
    this.isRelatedCategory = other.isRelatedCategory;
    this.isRelatedCategorySearch = other.isRelatedCategorySearch;
    this.mallSearchedType = other.mallSearchedType;

    /* enhancements */

    this.foodType = other.foodType;

    this.categoryType = other.categoryType;

    this.isGeneric = other.isGeneric ;
    this.genericParams = other.genericParams;
    this.genericValues = other.genericValues;
    
    this.negId = other.negId ;
    
    this.dymSearch = other.dymSearch;
    
  }

  /**
   * Writes each field in the order the Parcel constructor reads it back; booleans become "true" or
   * "false" strings and the two enums go through writeSerializable.
   */
  @Override
  public void writeToParcel(final Parcel dest, final int flags)
  {
    dest.writeString(deviceId);

    dest.writeString(categoryCode);
    dest.writeString(subCategoryCode);
    dest.writeString(categoryName);

    dest.writeString(searchText);

    dest.writeString(geoAreaCode);

    dest.writeString(cityCode);
    dest.writeString(cityName);

    dest.writeString(latitude);
    dest.writeString(longitude);

    dest.writeString(pageNumber);
    dest.writeString(sortingCode);
    dest.writeString(language);

    dest.writeString(subscriberId);

    dest.writeString(advertId);

    dest.writeString(searchType);
    dest.writeString(userid);
    dest.writeString(isRelatedCategory ? "true" : "false");
    dest.writeString(isRelatedCategorySearch ? "true" : "false");

    dest.writeSerializable(mallSearchedType);

    /* enhancements */

    dest.writeString(foodType);

    dest.writeSerializable(categoryType);
    
    dest.writeString(isGeneric ? "true" : "false");
    
    dest.writeString(genericParams);
    dest.writeString(genericValues);

    dest.writeString(negId);
    dest.writeString(dymSearch?"true":"false");
    
  }

  public void setDeviceId(final String deviceId)
  {
    this.deviceId = deviceId;
  }

  /**
   * Returns the environment's current device id, not the stored field, so a value given to
   * setDeviceId shows up only in parcels and copies.
   */
  public String getDeviceId()
  {
    return EnvironmentObjects.device.getDeviceId();
  }

  public void setCategoryCode(final String categoryCode)
  {
    this.categoryCode = categoryCode;
  }

  public String getCategoryCode()
  {
    return categoryCode;
  }

  public void setCategoryName(final String categoryName)
  {
    this.categoryName = categoryName;
  }

  public String getCategoryName()
  {
    return categoryName;
  }

  public void setSubCategoryCode(final String subCategoryCode)
  {
    this.subCategoryCode = subCategoryCode;
  }

  public String getSubCategoryCode()
  {
    return subCategoryCode;
  }

  public void setSearchText(final String SearchText)
  {
    this.searchText = SearchText;
  }

  public String getSearchText()
  {
    return searchText;
  }

  public void setGeoAreaCode(final String geoAreaCode)
  {
    this.geoAreaCode = geoAreaCode;
  }

  public String getGeoAreaCode()
  {
    return geoAreaCode;
  }

  public void setCityCode(final String cityCode)
  {
    this.cityCode = cityCode;
  }

  public String getCityCode()
  {
    return cityCode;
  }

  public void setCityName(final String cityName)
  {
    this.cityName = cityName;
  }

  public String getCityName()
  {
    return cityName;
  }

  /**
   * A null latitude is reported as "0", so callers such as IsGPSSearch never receive null from
   * this getter.
   */
  public String getLatitude()
  {
    return latitude != null ? latitude : "0";
  }

  public void setLatitude(final String latitude)
  {
    this.latitude = latitude;
  }

  /**
   * Same null fallback as getLatitude.
   */
  public String getLongitude()
  {
    return longitude != null ? longitude : "0";
  }

  public void setLongitude(final String longitude)
  {
    this.longitude = longitude;
  }

  public void setPageNumber(final String pageNumber)
  {
    this.pageNumber = pageNumber;
  }

  public String getPageNumber()
  {
    return pageNumber;
  }

  public void setSortingCode(final String sortingCode)
  {
    this.sortingCode = sortingCode;
  }

  public String getSortingCode()
  {
    return sortingCode;
  }

  public void setLanguage(final String language)
  {
    this.language = language;
  }

  public String getLanguage()
  {
    return language;
  }

  public void setSubscriberId(final String subscriberId)
  {
    this.subscriberId = subscriberId;
  }

  public String getSubscriberId()
  {
    return subscriberId;
  }

  public String getSearchType()
  {
    return searchType;
  }

  public void setSearchType(final String searchType)
  {
    this.searchType = searchType;
  }

  /**
   * 0 declares that the parcel holds no file descriptors or other special objects.
   */
  public int describeContents()
  {
    return 0x0;
  }

  public String getUserID()
  {
    return userid;
  }

  public void setUserID(final String userID)
  {
    this.userid = userID;
  }

  public MallDataType getMallSearchedType()
  {
    return mallSearchedType;
  }

  public void setMallSearchedType(final MallDataType mallSearchedType)
  {
    this.mallSearchedType = mallSearchedType;
  }

  public String getFoodType()
  {
    return foodType;
  }

  public void setFoodType(final String foodType)
  {
    this.foodType = foodType;
  }

  public CategoryTypes getCategoryType()
  {
    return categoryType;
  }

  public void setCategoryType(final CategoryTypes categoryType)
  {
    this.categoryType = categoryType;
  }

  public boolean isRelatedCategory()
  {
    return isRelatedCategory;
  }

  public void setRelatedCategory(final boolean isRel)
  {
    this.isRelatedCategory = isRel;
  }

  public boolean isRelatedCategorySearch()
  {
    return isRelatedCategorySearch;
  }

  public void setRelatedCategorySearch(final boolean isRelatedCategorySearch)
  {
    this.isRelatedCategorySearch = isRelatedCategorySearch;
  }

  public String getAdvertId()
  {
    return advertId;
  }

  public void setAdvertId(final String advertId)
  {
    this.advertId = advertId;
  }

  public boolean isGeneric()
  {
    return isGeneric;
  }

  public void setGeneric(final boolean isGeneric)
  {
    this.isGeneric = isGeneric;
  }

  public void setGenericParams(final String genericParams)
  {
    this.genericParams = genericParams;
  }

  public void setGenericValues(final String genericValues)
  {
    this.genericValues = genericValues;
  }

  public String getGenericParams()
  {
    return genericParams;
  }

  public String getGenericValues()
  {
    return genericValues;
  }

  public String getNegId()
  {
    return negId;
  }

  public void setNegId(final String negId)
  {
    this.negId = negId;
  }

  public boolean isDymSearch()
  {
    return dymSearch;
  }

  public void setDymSearch(final boolean dymSearch)
  {
    this.dymSearch = dymSearch;
  }
}
