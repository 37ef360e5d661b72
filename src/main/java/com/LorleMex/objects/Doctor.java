/*
 * Holds a doctor's contact details together with an info list of label rows. Each of the phone,
 * additional phone, fax, website, email and specialties setters stores its field and also appends
 * a ListViewObject. That row's label is the new value and its id comes from an entry of resources.
 * resources must therefore hold at least five entries before any of these setters runs, and
 * calling one twice adds a second row. The object can travel as a Parcel or through Java
 * serialization.
 */
package com.LorleMex.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Doctor implements Parcelable, Serializable {
	private static final long serialVersionUID = 2434895605420396082L;
	private String doctorId, name, lastName, phone, adictionalPhone, fax,
			website, email, especialities, advertId, subscriberId, address;
	private List<ListViewObject> info;
	private int[] resources;

	public Doctor() {
		super();
		this.advertId = "";
		this.subscriberId = "";
		this.address = "";
		info = new ArrayList<ListViewObject>();
	}

	/**
	 * info has no field initializer, so it is created here before readTypedList fills it. Every
	 * read must follow writeToParcel's order, with the list and the int array placed between
	 * specialties and advertId.
	 */
	public Doctor(final Parcel in) {
		doctorId = in.readString();
		name = in.readString();
		lastName = in.readString();
		phone = in.readString();
		adictionalPhone = in.readString();
		fax = in.readString();
		website = in.readString();
		email = in.readString();
		especialities = in.readString();
		if (info == null)
			info = new ArrayList<ListViewObject>();
		in.readTypedList(info, ListViewObject.CREATOR);
		resources = in.createIntArray();
		advertId = in.readString();
		subscriberId = in.readString();
		address = in.readString();
	}

	public final static Creator<Doctor> CREATOR = new Creator<Doctor>() {
		@Override
		public Doctor createFromParcel(final Parcel source) {
			return new Doctor(source);
		}

		@Override
		public Doctor[] newArray(final int size) {
			return new Doctor[size];
		}
	};

	/**
	 * Fields are assigned directly, so unlike the setters this constructor leaves info empty even
	 * when phone, fax and the rest are given. resources keeps the same array that was passed in.
	 */
	public Doctor(final String doctorId, final String name,
			final String lastName, final String phone,
			final String adictionalPhone, final String fax,
			final String website, final String email,
			final String especialities, final int[] resources,
			final String advertId, final String subscriberId,
			final String address) {
		super();
		this.doctorId = doctorId;
		this.name = name;
		this.lastName = lastName;
		this.phone = phone;
		this.adictionalPhone = adictionalPhone;
		this.fax = fax;
		this.website = website;
		this.email = email;
		this.especialities = especialities;
		this.info = new ArrayList<ListViewObject>();
		this.resources = resources;
		this.advertId = advertId;
		this.subscriberId = subscriberId;
		this.address = address;
	}

	public static Doctor createDoctor(final JSONObject object) {
		final Doctor doctor = new Doctor();

		return doctor;
	}

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(final String doctorId) {
		this.doctorId = doctorId;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(final String lastName) {
		this.lastName = lastName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(final String phone) {
		this.phone = phone;
		final ListViewObject o = new ListViewObject();
		// Phone and additional phone both use resources[0]; fax, website, email and specialties
		// use indices 1 to 4. With resources {10,11,12,13,14}, a phone row gets id "10" and an
		// email row gets "13".
		o.setId(String.valueOf(resources[0]));
		o.setLabel(phone);
		this.info.add(o);
	}

	public String getAdictionalPhone() {
		return adictionalPhone;
	}

	public void setAdictionalPhone(final String adictionalPhone) {
		this.adictionalPhone = adictionalPhone;
		final ListViewObject o = new ListViewObject();
		o.setId(String.valueOf(resources[0]));
		o.setLabel(adictionalPhone);
		this.info.add(o);
	}

	public String getFax() {
		return fax;
	}

	public void setFax(final String fax) {
		this.fax = fax;
		final ListViewObject o = new ListViewObject();
		o.setId(String.valueOf(resources[1]));
		o.setLabel(fax);
		this.info.add(o);
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(final String website) {
		this.website = website;
		final ListViewObject o = new ListViewObject();
		o.setId(String.valueOf(resources[2]));
		o.setLabel(website);
		this.info.add(o);
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(final String email) {
		this.email = email;
		final ListViewObject o = new ListViewObject();
		o.setId(String.valueOf(resources[3]));
		o.setLabel(email);
		this.info.add(o);
	}

	public String getEspecialities() {
		return especialities;
	}

	public void setEspecialities(final String especialities) {
		this.especialities = especialities;
		final ListViewObject o = new ListViewObject();
		o.setId(String.valueOf(resources[4]));
		o.setLabel(especialities);
		this.info.add(o);
	}

	public ArrayList<ListViewObject> getInfo() {
		// The cast holds because every assignment to info in this class stores an ArrayList, or
		// null through setInfo.
		return (ArrayList<ListViewObject>) info;
	}

	public void setInfo(final ArrayList<ListViewObject> info) {
		this.info = info;
	}

	public int[] getResources() {
		return resources;
	}

	public void setResources(final int[] resources) {
		this.resources = resources;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		// This order is the contract that Doctor(Parcel) reads back. A new field has to go in at
		// the same position in both methods.
		dest.writeString(doctorId);
		dest.writeString(this.name);
		dest.writeString(this.lastName);
		dest.writeString(this.phone);
		dest.writeString(this.adictionalPhone);
		dest.writeString(this.fax);
		dest.writeString(this.website);
		dest.writeString(this.email);
		dest.writeString(this.especialities);
		dest.writeTypedList(this.info);
		dest.writeIntArray(this.resources);
		dest.writeString(this.advertId);
		dest.writeString(this.subscriberId);
		dest.writeString(this.address);
	}

	public String getAdvertId() {
		return advertId;
	}

	public void setAdvertId(final String advertId) {
		this.advertId = advertId;
	}

	public String getSubscriberId() {
		return subscriberId;
	}

	public void setSubscriberId(final String subscriberId) {
		this.subscriberId = subscriberId;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(final String address) {
		this.address = address;
	}

	public String getFullName() {
		String name = this.name;
		// The last name is appended only when both parts are present. Name "A" with lastName "B"
		// gives "A B"; a null lastName returns the name alone, and a null name returns null.
		if (name != null && lastName != null) {
			name += " " + lastName;
		}
		return name;
	}
}
