/*
 * Carries two session flags, advSection and fLSection, both false by default. It parcels them as
 * the strings "true" or "false" in that fixed order, which the Parcel constructor reads back.
 */
package com.LorleMex.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class SessionState implements Parcelable
{
  public static final Creator<SessionState> CREATOR = new Creator<SessionState>()
  {
    public SessionState createFromParcel(final Parcel in)
    {
      return new SessionState(in);
    }

    public SessionState[] newArray(final int size)
    {
      return new SessionState[size];
    }
  };

  public Boolean advSection = false;
  public Boolean fLSection  = false;

  public SessionState()
  {
  }

  public SessionState(final Parcel in)
  {
    advSection = in.readString().equalsIgnoreCase("true");
    fLSection = in.readString().equalsIgnoreCase("true");
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(final Parcel dest, final int arg1)
  {
    // Both Boolean fields are unboxed here, so neither may be null when the object is parcelled.
    dest.writeString(advSection ? "true" : "false");
    dest.writeString(fLSection ? "true" : "false");
  }
}
