/*
 * SaludClient bundles a Client with two lists of ListViewObject rows, business and professional,
 * and can be passed between Android components through a Parcel or Java serialization. The JSON
 * constructor fills both lists through getListViewObjectArray, which turns each JSON entry into a
 * row and drops entries with a blank label and a blank description. The static
 * getContactInfoListViewObjectArray does not touch instance state; it builds the contact screen
 * rows from a Client, most of them tagged with a ListViewObjectIDList id and an icon index from
 * defaultImages. writeToParcel writes the client, then the business list, then the professional
 * list, and the Parcel constructor must read them back in that same order.
 */
package com.LorleMex.objects;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.LorleMex.R;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.environment.JSONResultParser;
import com.LorleMex.objects.ListViewObject.ListViewObjectIDList;
import com.LorleMex.utilities.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class SaludClient implements Parcelable, Serializable {
	private static final long serialVersionUID = 343271974636093080L;

	private Client clientData;
	/**
	 * These two lists stay null after the no-argument constructor, or after the JSON constructor
	 * when the matching array is missing or empty; after a parcel round trip they are never null,
	 * because both sides substitute empty lists.
	 */
	private ArrayList<ListViewObject> professionalData;	
	private ArrayList<ListViewObject> businessData;

	
	/**
	 * Android needs this creator to rebuild instances from a Parcel; it delegates to the Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<SaludClient> CREATOR = new Parcelable.Creator<SaludClient>() {
		@Override
		public SaludClient createFromParcel(Parcel source) {
			return new SaludClient(source);
		}

		@Override
		public SaludClient[] newArray(int size) {
			return new SaludClient[size];
		}
	};

	public SaludClient() {
		
	}
	
	/**
	 * The business list comes before the professional list here, which is the reverse of the field
	 * declaration order, so callers must not swap them.
	 */
	public SaludClient(Client clientData,
			ArrayList<ListViewObject> businessData,
			ArrayList<ListViewObject> professionalData) {
		this.clientData = clientData;
		this.businessData = businessData;
		this.professionalData = professionalData;
	}
	
	/**
	 * The same string resource is passed as both arguments of each getJSONArrayValue call, once
	 * for the professional profile key and once for the business profile key.
	 */
	public SaludClient(Client clientData, JSONObject jsonMock, Context context) {
		this.clientData = clientData;
		JSONResultParser parser = new JSONResultParser(jsonMock);
		JSONArray jsonLOVArray = null;
		jsonLOVArray = parser.getJSONArrayValue(context.getResources().getString(R.string.response_professional_profile), context.getResources().getString(R.string.response_professional_profile));
		// An empty array is treated like a missing one and leaves the field null rather than
		// holding an empty list.
		if (jsonLOVArray != null && jsonLOVArray.length() > 0) {
			this.professionalData = this.getListViewObjectArray(jsonLOVArray, context);
		}
		jsonLOVArray = parser.getJSONArrayValue(context.getResources().getString(R.string.response_business_profile), context.getResources().getString(R.string.response_business_profile));
		if (jsonLOVArray != null && jsonLOVArray.length() > 0) {
			this.businessData = this.getListViewObjectArray(jsonLOVArray, context);
		}
	}
	
	/**
	 * The read order of client, business list and professional list mirrors writeToParcel;
	 * reordering either side corrupts every field after the change.
	 */
	public SaludClient(Parcel in ) {
        this.clientData = in.readParcelable(Client.class.getClassLoader());        
        // readTypedList fills an existing list
        this.businessData = new ArrayList<ListViewObject>();
        in.readTypedList(this.businessData, ListViewObject.CREATOR);
        this.professionalData = new ArrayList<ListViewObject>();
        in.readTypedList(this.professionalData, ListViewObject.CREATOR);
        
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The rows come out in a fixed order: main address, main phone, additional locations group,
	 * emails, websites, faxes, ad, video, categories, menus, stores, offer, restaurant, the two
	 * reservations, coupon, Facebook and Twitter. The deepest defaultImages index read is 19, so a
	 * shorter array throws ArrayIndexOutOfBoundsException once such a row is built.
	 */
	@SuppressLint("DefaultLocale")
	public static ArrayList<ListViewObject> getContactInfoListViewObjectArray(Client clientData, Context context, int[] defaultImages, String mapUrl, String onlineCVUrl, String study) {	
		ArrayList<ListViewObject> returnListViewObjects = new ArrayList<ListViewObject>();
		
		if (clientData.getLocations() != null) {
			ListViewObject lovPosition = new ListViewObject();
			ListViewObject lovPhone = new ListViewObject();
			ListViewObject lovPositions = new ListViewObject();
			
			// The label is looked up by resource name at run time, so a missing string resource
			// makes getString fail here.
			lovPositions.setLabel(context.getResources().getString(context.getResources().getIdentifier("lbl_adictional_location", "string", context.getPackageName())));
			lovPositions.setChildren(new ArrayList<ListViewObject>());
			lovPositions.setLeftImage(String.valueOf(defaultImages[0]));
			
			for (int i = 0; i < clientData.getLocations().size(); i++) {
				Position dataPosition = clientData.getLocations().get(i);			
				// Locations with a blank city are skipped entirely, main or not, and getCityName
				// must not return null, or trim throws a NullPointerException.
				if (dataPosition.getCityName().trim().length() > 0) {
					String city = dataPosition.getCityName();
					List<Phone> phones = clientData.getLocations().get(i).getPhoneNumbers();
					
					// lovPosition and lovPhone are created once, before the loop, so they describe
					// a single main location.
					if (dataPosition.isMainLocation()) {
						if (dataPosition.getAddress() != null) {
							// The literal text "null" and a null address are both replaced by an
							// empty string on the Client's own Position, so the change persists
							// beyond this call.
							if (dataPosition.getAddress().equalsIgnoreCase("null")) {
								dataPosition.setAddress("");
							}
						} else {
							dataPosition.setAddress("");
						}
						
						// For example, address "Av. 5" and city "Centro" give "Av. 5, Centro",
						// while an empty address gives just "Centro".
						lovPosition.setLabel(dataPosition.getAddress() + (city.trim().length() > 0 ? (dataPosition.getAddress().trim().length() > 0 ? ", " : "") + city : ""));
						// When the longitude has more than one character, the row ends up holding
						// the Position as its value; otherwise the value is null.
						if (dataPosition.getLongitude().length() > 1) {
							lovPosition.setValue(mapUrl + (dataPosition.getLongitude() + "&lat:" + dataPosition.getLatitude()));
							lovPosition.setValue(dataPosition);	
						} else {
							lovPosition.setValue(null);
						}
						lovPosition.setLeftImage(String.valueOf(defaultImages[1]));
						lovPosition.setId(ListViewObjectIDList.address.toString());
						returnListViewObjects.add(lovPosition);						
						
						// Utils.getMainPhone picks the phone, and the row is added only when it
						// returns a phone whose number is not null.
						if (phones != null) {
							Phone mainPhone = Utils.getMainPhone(phones);
							lovPhone.setLabel(mainPhone != null ? mainPhone.getPhoneNumber() : null);
							lovPhone.setLeftImage(String.valueOf(defaultImages[2]));
							lovPhone.setValue(mainPhone);
							lovPhone.setId(ListViewObjectIDList.phone.toString());
							if (mainPhone != null) {
								if (mainPhone.getPhoneNumber() != null) {
									returnListViewObjects.add(lovPhone);
								}
							}
						}
					} else if (city != null) {
						ListViewObject lovChildPosition = new ListViewObject();
						if (dataPosition.getAddress() != null) {
							if (dataPosition.getAddress().equalsIgnoreCase("null")) {
								dataPosition.setAddress("");
							}
						} else {
							dataPosition.setAddress("");
						}
						// A secondary location becomes a child row when its address or its city is
						// non-empty; its description is built like the main label above.
						if ((city.length() > 0) || (dataPosition.getAddress().length() > 0)) {
							lovChildPosition.setDescription(dataPosition.getAddress() +
									(city.compareTo("") != 0 ? (dataPosition.getAddress().length() > 0 ? ", " : "") + city : ""));
							lovChildPosition.setLeftImage(String.valueOf(defaultImages[3]));	
							lovChildPosition.setId(ListViewObjectIDList.address.toString());
							// Unlike the main location branch, this branch checks the latitude and
							// not the longitude before giving the child row the Position as its
							// value.
							if (dataPosition.getLatitude().length() > 1) {
								lovChildPosition.setValue(mapUrl + (dataPosition.getLongitude() + "&lat:" + dataPosition.getLatitude()));
								lovChildPosition.setValue(dataPosition);	
							} else {
								lovChildPosition.setValue(null);
							}												
							lovPositions.getChildren().add(lovChildPosition);
							
							// Every phone of this location follows its address as a child row with
							// the shared phone icon at index 2; a null phone list counts as empty.
							for (Phone phone : (phones != null ? phones : new ArrayList<Phone>())) {
								lovChildPosition = new ListViewObject();
								lovChildPosition.setDescription(phone.getPhoneNumber());
								lovChildPosition.setLeftImage(String.valueOf(defaultImages[2]));	
								lovChildPosition.setValue(phone);
								lovChildPosition.setId(ListViewObjectIDList.phone.toString());
								lovPositions.getChildren().add(lovChildPosition);
							}
						}
					}
				}
			}
			
			// The additional locations group is added only when at least one child was collected,
			// so it appears after the main address and phone rows.
			if (lovPositions.getChildren() != null && lovPositions.getChildren().size() > 0) {
				returnListViewObjects.add(lovPositions);
			}
		}
		
		if (clientData.getEmails() != null && clientData.getEmails().size() > 0) {
			ListViewObject lovEmail;
			for (int i = 0; i < clientData.getEmails().size(); i++) {
				lovEmail = new ListViewObject();
				lovEmail.setLabel(clientData.getEmails().get(i).getItem());
				lovEmail.setLeftImage(String.valueOf(defaultImages[4]));
				lovEmail.setValue((Serializable) clientData.getEmails().get(i));
				lovEmail.setId(ListViewObjectIDList.email.toString());
				returnListViewObjects.add(lovEmail);			
			}
		}
		
		if (clientData.getWebSites() != null && clientData.getWebSites().size() > 0) {
			ListViewObject lovWebsite;
			for (int i = 0; i < clientData.getWebSites().size(); i++) {
				lovWebsite = new ListViewObject();
				lovWebsite.setLabel(clientData.getWebSites().get(i).getItem());
				lovWebsite.setLeftImage(String.valueOf(defaultImages[5])); 
				lovWebsite.setValue((Serializable) clientData.getWebSites().get(i));
				lovWebsite.setId(ListViewObjectIDList.web.toString());
				returnListViewObjects.add(lovWebsite);
			}
		}
		
		if (clientData.getLocations() != null && clientData.getLocations().size() > 0) {
			ListViewObject lovFax;
			List<Phone> phones;
			// Faxes are gathered from every location, including those skipped above for a blank
			// city; an empty number is ignored, but a null number throws in isEmpty.
			for (Position pos: clientData.getLocations()) {
				if (pos.getFaxNumbers() != null) {
					phones = pos.getFaxNumbers();
					for (Phone phone : phones) {
						if (!phone.getPhoneNumber().isEmpty()) {
							lovFax = new ListViewObject();
							lovFax.setLabel(phone.getPhoneNumber());
							lovFax.setLeftImage(String.valueOf(defaultImages[6])); 
							lovFax.setValue(phone);
							// Fax rows reuse the phone id and differ from phone rows only by their
							// icon at index 6.
							lovFax.setId(ListViewObjectIDList.phone.toString());
							returnListViewObjects.add(lovFax);
						}	
					}			
				}
			}
		}
		
		if (clientData.getInformative() != null) {
			// The ad row needs "http" anywhere in the informative text, matched case-insensitively
			// by lowercasing it with EnvironmentObjects.currentLocale.
			if (clientData.getInformative().toLowerCase(EnvironmentObjects.currentLocale).contains("http")) {
				ListViewObject lovAdvertising = new ListViewObject();
				lovAdvertising.setLabel(context.getString(context.getResources().getIdentifier("lbl_advertising", "string", context.getPackageName())));
				lovAdvertising.setLeftImage(String.valueOf(defaultImages[7]));
				lovAdvertising.setValue(clientData.getInformative());
				lovAdvertising.setId(ListViewObjectIDList.ad.toString());
				returnListViewObjects.add(lovAdvertising);
			}			
		}
		
		if (clientData.isHasVideo()) {
			ListViewObject lovVideo = new ListViewObject();
			lovVideo.setLabel(context.getString(context.getResources().getIdentifier("lbl_video", "string", context.getPackageName())));
			lovVideo.setLeftImage(String.valueOf(defaultImages[9]));
			// The video row carries the caller's study argument as its value, not data from the
			// Client.
			lovVideo.setValue(study);
			lovVideo.setId(ListViewObjectIDList.video.toString());
			returnListViewObjects.add(lovVideo);
		}
		
		// The category parent row has no id; each child uses the category name as both label and
		// description.
		if (clientData.getCategories() != null && clientData.getCategories().size() > 0) {
			ListViewObject lovCategory = new ListViewObject();
			lovCategory.setChildren(new ArrayList<ListViewObject>());	
			lovCategory.setLabel(context.getString(R.string.lbl_categorie));
			lovCategory.setLeftImage(String.valueOf(defaultImages[8]));
			lovCategory.setValue("Categories");
			ListViewObject lovCategories;
			for (int i = 0; i < clientData.getCategories().size(); i++) {
				lovCategories = new ListViewObject();
				lovCategories.setLabel(clientData.getCategories().get(i).getCategoryName());
				lovCategories.setDescription(clientData.getCategories().get(i).getCategoryName());
				lovCategories.setValue((Serializable) clientData.getCategories().get(i));
				lovCategories.setId(ListViewObjectIDList.category.toString());
				lovCategory.getChildren().add(lovCategories);
			}
			returnListViewObjects.add(lovCategory);
		}
		
		// Both menu fields can add a row, so a client can show two menu entries with the same
		// label but different ids.
		if (clientData.hasMenu) {
			if (clientData.getMenu_adv() != null) {
				if (clientData.getMenu_adv().trim().length() > 0) {
					if (!clientData.getMenu_adv().equalsIgnoreCase("null")) {
						ListViewObject lovMenu = new ListViewObject();
						lovMenu.setLabel(context.getString(R.string.lbl_menu));
						lovMenu.setLeftImage(String.valueOf(defaultImages[11]));
						lovMenu.setId(ListViewObjectIDList.menu.toString());
						lovMenu.setValue(clientData.getMenu_adv());
						returnListViewObjects.add(lovMenu);
					}
				}					
			}
			
			if (clientData.getMenu_Job() != null) {
				if (clientData.getMenu_Job().trim().length() > 0) {
					if (!clientData.getMenu_Job().equalsIgnoreCase("null")) {
						ListViewObject lovMenu = new ListViewObject();
						lovMenu.setLabel(context.getString(R.string.lbl_menu));
						lovMenu.setLeftImage(String.valueOf(defaultImages[11]));
						lovMenu.setId(ListViewObjectIDList.menu_image.toString());
						// menu_Job is inserted into the menu_image_url_pr format string to build
						// an image address.
						lovMenu.setValue(String.format(context.getString(R.string.menu_image_url_pr), clientData.getMenu_Job()));
						returnListViewObjects.add(lovMenu);
					}
				}					
			}
		}
		
		if (clientData.hasStores) {
			ListViewObject lovStores = new ListViewObject();
			lovStores.setLabel(context.getString(R.string.lbl_store));
			lovStores.setLeftImage(String.valueOf(defaultImages[12]));
			lovStores.setId(ListViewObjectIDList.store.toString());
			lovStores.setValue(ListViewObjectIDList.store.toString());
			returnListViewObjects.add(lovStores);
		}

		if (clientData.hasOffer) {
			ListViewObject lovOffer = new ListViewObject();
			lovOffer.setLabel(context.getString(R.string.lbl_offer));
			lovOffer.setLeftImage(String.valueOf(defaultImages[13]));
			lovOffer.setId(ListViewObjectIDList.offer.toString());
			lovOffer.setValue(ListViewObjectIDList.offer.toString());
			returnListViewObjects.add(lovOffer);
		}

		// hasRestaurants is a string, and only a case-insensitive "true" adds the row.
		if (clientData.hasRestaurants != null) {
			if (clientData.hasRestaurants.equalsIgnoreCase("true")) {
				ListViewObject lovRestaurant = new ListViewObject();
				lovRestaurant.setLabel(context.getString(R.string.lbl_restaurant));
				lovRestaurant.setLeftImage(String.valueOf(defaultImages[14]));
				lovRestaurant.setId(ListViewObjectIDList.restaurant.toString());
				lovRestaurant.setValue(ListViewObjectIDList.restaurant.toString());
				returnListViewObjects.add(lovRestaurant);
			}			
		}

		if (clientData.isHasRestaurantReservation()) {
			ListViewObject lovReservation = new ListViewObject();
			lovReservation.setLabel(context.getString(R.string.lbl_reservation));
			lovReservation.setLeftImage(String.valueOf(defaultImages[15]));
			lovReservation.setId(ListViewObjectIDList.restaurant_reservation.toString());
			lovReservation.setValue(ListViewObjectIDList.restaurant_reservation.toString());
			returnListViewObjects.add(lovReservation);
		}
		
		// The taxi reservation shares the restaurant reservation label but has its own icon and
		// id.
		if (clientData.isHasTaxiReservation()) {
			ListViewObject lovReservation = new ListViewObject();
			lovReservation.setLabel(context.getString(R.string.lbl_reservation));
			lovReservation.setLeftImage(String.valueOf(defaultImages[16]));
			lovReservation.setId(ListViewObjectIDList.taxi_reservation.toString());
			lovReservation.setValue(ListViewObjectIDList.taxi_reservation.toString());
			returnListViewObjects.add(lovReservation);
		}
		
		if (clientData.isHasCoupon()) {
			// The coupon address must contain "http" in exactly that case, unlike the ad check
			// above.
			if (clientData.getCoupon_url() != null && clientData.getCoupon_url().contains("http")) {
				ListViewObject lovCupony = new ListViewObject();
				lovCupony.setLabel(context.getString(R.string.lbl_coupons));
				lovCupony.setLeftImage(String.valueOf(defaultImages[17]));
				lovCupony.setId(ListViewObjectIDList.coupon.toString());
				lovCupony.setValue(clientData.getCoupon_url());
				returnListViewObjects.add(lovCupony);
			}
			
		}
		
		// Facebook and Twitter rows need the flag set and a non-empty value.
		if (clientData.isHasFacebook() && clientData.getFacebook() != null && !clientData.getFacebook().isEmpty()) {
			ListViewObject lovFacebook = new ListViewObject();
			lovFacebook.setLabel(context.getString(R.string.lbl_facebook));
			lovFacebook.setLeftImage(String.valueOf(defaultImages[18]));
			lovFacebook.setId(ListViewObjectIDList.facebook.toString());
			lovFacebook.setValue(clientData.getFacebook());
			returnListViewObjects.add(lovFacebook);
		}
		
		if (clientData.isHasTwitter() && clientData.getTwitter() != null && !clientData.getTwitter().isEmpty()) {
			ListViewObject lovTwitter = new ListViewObject();
			lovTwitter.setLabel(context.getString(R.string.lbl_twitter));
			lovTwitter.setLeftImage(String.valueOf(defaultImages[19]));
			lovTwitter.setId(ListViewObjectIDList.twitter.toString());
			lovTwitter.setValue(clientData.getTwitter());
			returnListViewObjects.add(lovTwitter);
		}
		
		return returnListViewObjects;
	}

	/**
	 * Each JSON object is read with a six-slot key array in which only slots 1, 4 and 5 name the
	 * title, description and value keys. The loop runs inside one try block, so the first
	 * exception stops parsing and the rows collected so far are returned: with five objects where
	 * the third fails, at most the first two are returned.
	 */
	public static ArrayList<ListViewObject> getListViewObjectArray(JSONArray jsonLOVArray, Context context) {
		ArrayList<ListViewObject> lovList =  new ArrayList<ListViewObject>();
		ListViewObject lovElement;
		try {
			for (int i = 0; i < jsonLOVArray.length(); i++) {
				lovElement = new ListViewObject(jsonLOVArray.getJSONObject(i), new String[] {"", 
						context.getResources().getString(R.string.response_listviewobject_title),
						"",
						"",
						context.getResources().getString(R.string.response_listviewobject_description),
						context.getResources().getString(R.string.response_listviewobject_value)}, null);
				// A description longer than 160 characters after trimming marks the row for a web
				// view; for example, 200 characters sets the webView id, and exactly 160 does not.
				if (lovElement.getDescription() != null && lovElement.getDescription().trim().length() > 160) {
					lovElement.setId(ListViewObjectIDList.webView.toString());
				}
				// A row is kept if either its label or its description has non-blank text.
				if ((lovElement.getLabel() != null && lovElement.getLabel().trim().length() != 0) || (lovElement.getDescription() != null && lovElement.getDescription().trim().length() != 0)) {
					lovList.add(lovElement);
				} 
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        return lovList;
	}

	/**
	 * Writing has a side effect: null lists are replaced by empty ones and stored back in the
	 * fields before being written.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeParcelable(clientData, flags);
		
		if (businessData == null) {
			businessData = new ArrayList<ListViewObject>();
		}
		out.writeTypedList(businessData);
        
        if (professionalData == null) {
			professionalData = new ArrayList<ListViewObject>();
		}
        out.writeTypedList(professionalData);        
	}
	
	public Client getClientData() {
		return clientData;
	}

	public void setClientData(Client clientData) {
		this.clientData = clientData;
	}

	/**
	 * The stored list itself is returned, so changes the caller makes to it affect this object.
	 */
	public ArrayList<ListViewObject> getBusinessData() {
		return businessData;
	}

	/**
	 * A null list passed here stays null until the next writeToParcel replaces it with an empty
	 * one.
	 */
	public void setBusinessData(ArrayList<ListViewObject> businessData) {
		this.businessData = businessData;
	}

	public ArrayList<ListViewObject> getProfessionalData() {
		return professionalData;
	}

	public void setProfessionalData(ArrayList<ListViewObject> professionalData) {
		this.professionalData = professionalData;
	}

}
