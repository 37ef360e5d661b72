/*
 * Keeps one record of this install's device in the private "deviceinfo" preferences, stored as
 * JSON under the key "device". GetDeviceInfo creates and saves the record on first use and
 * otherwise rebuilds it from the stored JSON. changeStatus loads the record the same way, sets its
 * status and writes it back whole. The Parcelable members carry the object between components.
 */
package com.LorleMex.objects;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Device implements Parcelable {
	private String deviceId, osVersion, deviceName, model;
	private boolean status = false;
	private final static String logClassTag = "DeviceClassException";

	public Device() {
		super();
	}

	/**
	 * Reads fields in the order writeToParcel writes them: id, OS, name, status, model. The status
	 * arrives as text, and Boolean.parseBoolean turns any value other than "true" into false.
	 */
	public Device(Parcel in) {
		deviceId = in.readString();
		osVersion = in.readString();
		deviceName = in.readString();
		status = Boolean.parseBoolean(in.readString());
		model = in.readString();
	}

	public final static Creator<Device> CREATOR = new Creator<Device>() {
		@Override
		public Device createFromParcel(final Parcel source) {
			return new Device(source);
		}

		@Override
		public Device[] newArray(final int size) {
			return new Device[size];
		}
	};

	public static Device GetDeviceInfo(final Context ctx) {
		final SharedPreferences sp = ctx.getSharedPreferences("deviceinfo",
				Context.MODE_PRIVATE);
		final Device d = new Device();
		String deviceInfo = sp.getString("device", null);
		try {
			// Missing data or "{}" counts as no record; any other stored JSON is parsed below as
			// it is.
			if (deviceInfo != null && !deviceInfo.equals("{}")) {

			} else {
				// No stored device yet: build one from the build info and persist it
				String model = String.valueOf(Build.VERSION.SDK_INT);
				String deviceName = Build.BRAND.toString();
				Date dt = new Date();
				// The id is the current time in milliseconds, so a reading of 123456 gives
				// "Android_123456". It is made only once, because later calls read it back from
				// preferences.
				String deviceId = String.valueOf(dt.getTime());
				String devModel = Build.MODEL.toString();

				final SharedPreferences.Editor ed = sp.edit();

				d.setDeviceId("Android" + "_" + deviceId);
				d.setDeviceName(deviceName);
				// The SDK level, held in the local named model, becomes the OS version, and
				// Build.MODEL becomes the model; status stays false.
				d.setOsVersion(model);
				d.setDeviceModel(devModel);

				deviceInfo = d.toJSONString();

				ed.remove("device");
				ed.putString("device", deviceInfo);
				ed.commit();
			}
			// Both branches end here, so a new record is also read back through this JSON path. An
			// absent key takes the default given, and a failure leaves d with whatever was set
			// before it.
			JSONObject jsonDevice = new JSONObject(deviceInfo);
			d.setDeviceId(jsonDevice.has("id") ? jsonDevice.getString("id")
					: "");
			d.setDeviceName(jsonDevice.has("name") ? jsonDevice
					.getString("name") : "");
			d.setOsVersion(jsonDevice.has("os") ? jsonDevice.getString("os")
					: "Android");
			d.setStatus(jsonDevice.has("status") ? jsonDevice
					.getBoolean("status") : false);
			d.setDeviceModel(jsonDevice.has("model") ? jsonDevice
					.getString("model") : "");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return d;
	}

	public static Device changeStatus(final Context ctx, final boolean status) {
		final SharedPreferences sp = ctx.getSharedPreferences("deviceinfo",
				Context.MODE_PRIVATE);
		sp.getString("device", null);
		// GetDeviceInfo stores a record when none exists, so the status change lands on a
		// persisted device; commit writes it before returning.
		final Device d = GetDeviceInfo(ctx);

		if (d != null) {
			try {
				d.setStatus(status);
				final SharedPreferences.Editor ed = sp.edit();
				ed.remove("device");
				ed.putString("device", d.toJSONString());
				ed.commit();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return d;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(final String deviceId) {
		this.deviceId = deviceId;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(final String osVersion) {
		this.osVersion = osVersion;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(final String deviceName) {
		this.deviceName = deviceName;
	}

	public boolean isStatus() {
		return status;
	}

	public void setStatus(final boolean status) {
		this.status = status;
	}

	public String getDeviceModel() {
		return model;
	}

	public void setDeviceModel(final String devModel) {
		this.model = devModel;
	}

	/**
	 * Keys must match those GetDeviceInfo reads. org.json drops a key whose value is null, so a
	 * null field reads back as that key's default.
	 */
	public String toJSONString() {
		JSONObject jo = new JSONObject();
		try {
			jo.put("id", getDeviceId());
			jo.put("name", getDeviceName());
			jo.put("os", getOsVersion());
			jo.put("status", isStatus());
			jo.put("model", getDeviceModel());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeString(deviceId);
		dest.writeString(osVersion);
		dest.writeString(deviceName);
		dest.writeString((status) ? "true" : "false");
		dest.writeString(model);
	}
}
