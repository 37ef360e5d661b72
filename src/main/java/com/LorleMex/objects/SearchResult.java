/*
 * Holds the results returned for one search request. These are result metadata, the page number
 * and distance range, lists of clients, related categories, locations, two FilterObject lists and
 * banners, plus positioning and session state. It is a Parcelable so results can be handed between
 * Android components. writeToParcel and the Parcel constructor must keep the same field order. A
 * result built with the no-argument constructor has null lists until setters fill them, while one
 * rebuilt from a Parcel has every list non-null.
 */
package com.LorleMex.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.LorleMex.utilities.ResultPositioning;

import java.util.ArrayList;

/**
 * SearchResult.java
 * <p/>
 * Object representing a search result list.
 */

public class SearchResult implements Parcelable
{
  /**
   * Android uses this creator to rebuild results from a Parcel; newArray only allocates an array
   * of nulls.
   */
  public static final Creator<SearchResult> CREATOR = new Creator<SearchResult>()
  {
    public SearchResult createFromParcel(final Parcel in)
    {
      return new SearchResult(in);
    }

    public SearchResult[] newArray(final int size)
    {
      return new SearchResult[size];
    }
  };

  private String                   resultType;
  private boolean                  noResultInCity;
  private String                   category;               // (name of the category)
  private String                   sortType;
  private String                   		resultSize;             // Number of records
  private String                   		categoryCode;           // Code of the category
  private String                   		subCategoryCode;
  private ArrayList<Client>        		clients;                // an array including the info abou the clients
  private ArrayList<Category>      		relatedCategories;
  private ArrayList<Position>      		locations;              // an array including the list of all locations where the client or item is available
  private String                   		pageNumber;             // The page number for the current result
  /**
   * The only numeric field besides the flags; it travels with writeDouble and readDouble.
   */
  private double                   		distanceRange;          // Searching distance range
  private ResultPositioning        		positioningObject;
  private SessionState             		sessionState;
  /**
   * Public as well as exposed through getBanners and setBanners, so it can be replaced directly.
   */
  public ArrayList<Banner>        		banners;
  private ArrayList<FilterObject>  		filters;
  private ArrayList<FilterObject>  		sords;
  private String 							Dym; 						// Related to "Do You mean?""
  private boolean 							HasDym; 					// Do we have Dym
  private boolean							HasUsedDym;  				// were we using the dym button

  public SearchResult()
  {
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them; a mismatch on either side makes
   * every later read pick up the wrong value.
   */
  public SearchResult(final Parcel in)
  {

    resultType = in.readString();
    noResultInCity = in.readString().equalsIgnoreCase("true");
    category = in.readString();
    sortType = in.readString();
    resultSize = in.readString();
    categoryCode = in.readString();
    subCategoryCode = in.readString();

    // On a fresh object each list is still null here, so it is created before readTypedList, which
    // fills a list it is given rather than returning one.
    if (clients == null)
      clients = new ArrayList<Client>();
    in.readTypedList(clients, Client.CREATOR);

    if (relatedCategories == null)
      relatedCategories = new ArrayList<Category>();
    in.readTypedList(relatedCategories, Category.CREATOR);

    if (locations == null)
      locations = new ArrayList<Position>();
    in.readTypedList(locations, Position.CREATOR);

    pageNumber = in.readString();

    distanceRange = in.readDouble();

    // readParcelable needs a class loader that can find the stored class's creator; a null written
    // by writeParcelable comes back as null.
    positioningObject = in.readParcelable(ResultPositioning.class.getClassLoader());

    sessionState = in.readParcelable(SessionState.class.getClassLoader());

    if (filters == null)
      filters = new ArrayList<FilterObject>();
    in.readTypedList(filters, FilterObject.CREATOR);

    if (sords == null)
      sords = new ArrayList<FilterObject>();
    in.readTypedList(sords, FilterObject.CREATOR);

    if (banners == null)
      banners = new ArrayList<Banner>();
    in.readTypedList(banners, Banner.CREATOR);

    // Comparing from the literal side yields false instead of throwing if the string read is null.
    HasDym = "true".equalsIgnoreCase(in.readString());
    HasUsedDym = "true".equalsIgnoreCase(in.readString());
    Dym = in.readString();

  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  /**
   * Keeps the same order as the Parcel constructor, so a new field must be added at the same
   * position in both.
   */
  @Override
  public void writeToParcel(final Parcel dest, final int flags)
  {
    dest.writeString(resultType);
    dest.writeString(noResultInCity ? "true" : "false");
    dest.writeString(category);
    dest.writeString(sortType);
    dest.writeString(resultSize);
    dest.writeString(categoryCode);
    dest.writeString(subCategoryCode);

    dest.writeTypedList(clients);
    dest.writeTypedList(relatedCategories);
    dest.writeTypedList(locations);

    dest.writeString(pageNumber);

    dest.writeDouble(distanceRange);

    // The flags are passed on so the nested objects are written under the same conditions.
    dest.writeParcelable(positioningObject, flags);
    dest.writeParcelable(sessionState, flags);

    dest.writeTypedList(filters);
    dest.writeTypedList(sords);
    dest.writeTypedList(banners);

    dest.writeString(HasDym?"true":"false");
    dest.writeString(HasUsedDym?"true":"false");
    dest.writeString(Dym);

  }

  public double getDistanceRange()
  {
    return distanceRange;
  }

  public void setDistanceRange(final double distanceRange)
  {
    this.distanceRange = distanceRange;
  }

  public String getResultType()
  {
    return resultType;
  }

  public void setResultType(final String resultType)
  {
    this.resultType = resultType;
  }

  public String getCategory()
  {
    return category;
  }

  public void setCategory(final String category)
  {
    this.category = category;
  }

  public String getSortType()
  {
    return sortType;
  }

  public void setSortType(final String sortType)
  {
    this.sortType = sortType;
  }

  public String getResultSize()
  {
    return resultSize;
  }

  public void setResultSize(final String resultSize)
  {
    this.resultSize = resultSize;
  }

  public String getCategoryCode()
  {
    return categoryCode;
  }

  public void setCategoryCode(final String categoryCode)
  {
    this.categoryCode = categoryCode;
  }

  public String getSubCategoryCode()
  {
    return subCategoryCode;
  }

  public void setSubCategoryCode(final String subCategoryCode)
  {
    this.subCategoryCode = subCategoryCode;
  }

  public ArrayList<Client> getClients()
  {
    return clients;
  }

  public void setClients(final ArrayList<Client> clients)
  {
    this.clients = clients;
  }

  public ArrayList<Category> getRelatedCategories()
  {
    return relatedCategories;
  }

  public void setRelatedCategories(final ArrayList<Category> relatedCategories)
  {
    this.relatedCategories = relatedCategories;
  }

  public ArrayList<Position> getLocations()
  {
    return locations;
  }

  public void setLocations(final ArrayList<Position> locations)
  {
    this.locations = locations;
  }

  public String getPageNumber()
  {
    return pageNumber;
  }

  public void setPageNumber(final String pageNumber)
  {
    this.pageNumber = pageNumber;
  }

  public boolean isNoResultInCity()
  {
    return noResultInCity;
  }

  public void setNoResultInCity(final boolean noResultInCity)
  {
    this.noResultInCity = noResultInCity;
  }

  public ResultPositioning getPositioningObject()
  {
    return positioningObject;
  }

  public void setPositioningObject(final ResultPositioning positioningObject)
  {
    this.positioningObject = positioningObject;
  }

  public SessionState getSessionState()
  {
    return sessionState;
  }

  public void setSessionState(final SessionState sessionState)
  {
    this.sessionState = sessionState;
  }

  public ArrayList<FilterObject> getFilters()
  {
    return filters;
  }

  public void setFilters(final ArrayList<FilterObject> filters)
  {
    this.filters = filters;
  }

  public ArrayList<FilterObject> getSords()
  {
    return sords;
  }

  public void setSords(final ArrayList<FilterObject> sords)
  {
    this.sords = sords;
  }

  public ArrayList<Banner> getBanners()
  {
    return banners;
  }

  public void setBanners(final ArrayList<Banner> banners)
  {
    this.banners = banners;
  }

  /**
   * Returns the first banner whose type text equals type.toString() ignoring case, or null when
   * none matches. For example, a banner with type "top" matches a type whose toString() is "TOP".
   * banners must be non-null, which holds after Parcel construction or after setBanners with a
   * list.
   */
  public Banner findBanner(final Banner.Type type)
  {
    for (final Banner banner : banners)
    {
      if (banner.getType().equalsIgnoreCase(type.toString()))
        return banner;
    }

    return null;
  }

  public boolean isHasDym() {
		return HasDym;
	}

	public void setHasDym(boolean hasDym) {
		HasDym = hasDym;
	}

	public boolean isHasUsedDym() {
		return HasUsedDym;
	}

	public void setHasUsedDym(boolean hasUsedDym) {
		HasUsedDym = hasUsedDym;
	}

	public String getDym() {
		return Dym;
	}

	public void setDym(String dym) {
		Dym = dym;
	}
}
