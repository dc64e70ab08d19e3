/*
 * Carries one contact entry as a value and its category, exposed through getters and setters and
 * passed between Android components as a Parcelable rebuilt through CREATOR.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class Contact implements Parcelable{

  private String contactCategory;

  private String contactValue;

  public Contact(){
    // nothing
  }

  /**
   * Writes the value before the category, the reverse of the field declarations; the Parcel
   * constructor must read in this same order or the two strings come back swapped.
   */
  public void writeToParcel(Parcel out,int flags){
    out.writeString(contactValue);
    out.writeString(contactCategory);

  }

  public Contact(Parcel in){
    contactValue = in.readString();
    contactCategory = in.readString();
  }

  /**
   * Takes the value first and the category second, matching the parcel order rather than the
   * declaration order.
   */
  public Contact(String contactValue, String contactCategory) {
    this.contactValue = contactValue;
    this.contactCategory = contactCategory;
  }

  public static final Parcelable.Creator<Contact> CREATOR = new Parcelable.Creator<Contact>(){
    public Contact createFromParcel(Parcel source) {
      return new Contact(source);
    }

    public Contact[] newArray(int size) {
      return new Contact[size];
    }
  };

  public static Parcelable.Creator<Contact> getCREATOR() {
    return CREATOR;
  }

  public int describeContents() {
    return 0;
  }

  public String getContactCategory() {
    return contactCategory;
  }

  public String getContactValue() {
    return contactValue;
  }

  public void setContactCategory(String contactCategory) {
    this.contactCategory = contactCategory;
  }

  public void setContactValue(String contactValue) {
    this.contactValue = contactValue;
  }

  @Override
  public String toString() {
    return "{" +
            "contactValue='" + contactValue + '\'' +
            ", contactCategory='" + contactCategory + '\'' +
            '}';
  }
}
