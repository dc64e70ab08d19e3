/*
 * Holds a mailing address and a phone number as seven strings and carries them across Android
 * parcels. Fields start as empty strings, so an object built with the no-argument constructor
 * returns "" rather than null from every getter until a setter runs. writeToParcel and the Parcel
 * constructor handle the fields in one fixed order, and CREATOR rebuilds instances from that
 * stream.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactMailingAddress implements Parcelable {

  /**
   * The empty-string defaults last only until a constructor or setter assigns; the Parcel
   * constructor and the seven-argument constructor can both store null.
   */
  private String state = "";
  private String phoneNumber = "";
  private String addressLine1 = "";
  private String city = "";
  private String zipcode = "";
  private String zipcodeExtension = "";
  private String addressLine2 = "";

  public ContactMailingAddress() {

  }

  /**
   * Parameters put zipcode before city, while the parcel writes city before zipcode; these two
   * adjacent String parameters are easy to swap silently at a call site.
   */
  public ContactMailingAddress(String state, String phoneNumber, String addressLine1, String zipcode, String city,
                               String zipcodeExtension, String addressLine2) {
    this.state = state;
    this.phoneNumber = phoneNumber;
    this.addressLine1 = addressLine1;
    this.zipcode = zipcode;
    this.city = city;
    this.zipcodeExtension = zipcodeExtension;
    this.addressLine2 = addressLine2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.state);
    dest.writeString(this.phoneNumber);
    dest.writeString(this.addressLine1);
    dest.writeString(this.city);
    dest.writeString(this.zipcode);
    dest.writeString(this.zipcodeExtension);
    dest.writeString(this.addressLine2);
  }

  public ContactMailingAddress(Parcel in) {
    this.state = in.readString();
    this.phoneNumber = in.readString();
    this.addressLine1 = in.readString();
    this.city = in.readString();
    this.zipcode = in.readString();
    this.zipcodeExtension = in.readString();
    this.addressLine2 = in.readString();
  }

  public static final Parcelable.Creator<ContactMailingAddress> CREATOR = new Parcelable.Creator<ContactMailingAddress>() {

    @Override
    public ContactMailingAddress createFromParcel(Parcel source) {
      return new ContactMailingAddress(source);
    }

    @Override
    public ContactMailingAddress[] newArray(int size) {
      return new ContactMailingAddress[size];
    }
  };

  public String getState() {
    return state;
  }

  public void setState(String state) {
    this.state = state;
  }

  public String getPhoneNumber() {
    return phoneNumber;
  }

  public void setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }

  public String getAddressLine1() {
    return addressLine1;
  }

  public void setAddressLine1(String addressLine1) {
    this.addressLine1 = addressLine1;
  }

  public String getCity() {
    return city;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public String getZipcode() {
    return zipcode;
  }

  public void setZipcode(String zipcode) {
    this.zipcode = zipcode;
  }

  public String getZipcodeExtension() {
    return zipcodeExtension;
  }

  public void setZipcodeExtension(String zipcodeExtension) {
    this.zipcodeExtension = zipcodeExtension;
  }

  public String getAddressLine2() {
    return addressLine2;
  }

  public void setAddressLine2(String addressLine2) {
    this.addressLine2 = addressLine2;
  }

  @Override
  public String toString() {
    // The output has no class-name prefix, so it reads as a bare brace-wrapped list of the seven
    // fields.
    return "{" +
            "state='" + state + '\'' +
            ", phoneNumber='" + phoneNumber + '\'' +
            ", addressLine1='" + addressLine1 + '\'' +
            ", city='" + city + '\'' +
            ", zipcode='" + zipcode + '\'' +
            ", zipcodeExtension='" + zipcodeExtension + '\'' +
            ", addressLine2='" + addressLine2 + '\'' +
            '}';
  }
}
