/*
 * Wraps the array of ContactPoint entries from a response and carries it across Android parcels.
 * It writes the array with writeParcelableArray and rebuilds it in the Parcel constructor through
 * CREATOR. A null array stays null both ways.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 *
 * ContactPoints Model contains an array of ContactPoint
 *
 */
public class ContactPoints implements Parcelable {

  /**
   * Maps the singular JSON key "contactPoint" onto this plural field.
   */
  @SerializedName("contactPoint")
  private ContactPoint[] contactPoints;

  public ContactPoints() {
    // nothing
  }

  @Override
  public String toString() {
    return "ContactPoints{" +
            "contactPoints=" + Arrays.toString(contactPoints) +
            '}';
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public ContactPoints(Parcel in) {
    Parcelable[] parcelableArray = in.readParcelableArray(ContactPoint.class.getClassLoader());
    if (parcelableArray != null) {
      // The copy turns the Parcelable[] returned by readParcelableArray into a ContactPoint[],
      // since a direct cast would fail at runtime.
      contactPoints = Arrays.copyOf(parcelableArray, parcelableArray.length, ContactPoint[].class);
    }
  }

  public static final Creator<ContactPoints> CREATOR = new Creator<ContactPoints>() {
    @Override
    public ContactPoints createFromParcel(Parcel in) {
      return new ContactPoints(in);
    }

    @Override
    public ContactPoints[] newArray(int size) {
      return new ContactPoints[size];
    }
  };

  public ContactPoint[] getContactPoints() {
    return contactPoints;
  }

  public void setContactPoints(ContactPoint[] contactPoints) {
    this.contactPoints = contactPoints;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelableArray(contactPoints, flags);
  }
}
