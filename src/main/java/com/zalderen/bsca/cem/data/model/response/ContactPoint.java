/*
 * Models one contact channel for a consumer, with email, phone and postal fields as strings plus
 * an array of PreferredChannel preferences, filled by Gson and passed between Android components
 * as a Parcelable. writeToParcel and the protected Parcel constructor move all seventeen fields in
 * declaration order. The preferences array travels as a typed array through
 * PreferredChannel.CREATOR. The primary flag stays a string, and isPrimaryContact turns it into a
 * boolean when asked.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class ContactPoint implements Parcelable {
  private String type;
  private String designation;
  private String formattedValue;
  /**
   * Kept as text from the response; getIsPrimary returns it unchanged, while isPrimaryContact
   * interprets it.
   */
  private String isPrimary;
  private String email;
  private String phoneCountryCode;
  private String phoneNumber;
  private String streetAddress1;
  private String city;
  private String state;
  private String county;
  private String country;
  private String postalCode;
  private String postalCodeExtension;
  /**
   * Pins the JSON key to "preferences", so renaming the field does not change how Gson maps it;
   * the other fields carry no annotation, so their keys follow the field names under Gson's naming
   * policy.
   */
  @SerializedName("preferences")
  private PreferredChannel[] preferences;
  private String phoneType;
  private String lastUpdateDate;

  public ContactPoint() {
    // nothing
  }

  /**
   * The comparison ignores case, so "true" and "TRUE" give true, while null, "false", "yes" or "1"
   * all give false.
   */
  public boolean isPrimaryContact() {
    return "true".equalsIgnoreCase(getIsPrimary());
  }

  @Override
  public String toString() {
    return "ContactPoint{" +
            "type='" + type + '\'' +
            ", designation='" + designation + '\'' +
            ", formattedValue='" + formattedValue + '\'' +
            ", isPrimary='" + isPrimary + '\'' +
            ", email='" + email + '\'' +
            ", phoneCountryCode='" + phoneCountryCode + '\'' +
            ", phoneNumber='" + phoneNumber + '\'' +
            ", streetAddress1='" + streetAddress1 + '\'' +
            ", city='" + city + '\'' +
            ", state='" + state + '\'' +
            ", county='" + county + '\'' +
            ", country='" + country + '\'' +
            ", postalCode='" + postalCode + '\'' +
            ", postalCodeExtension='" + postalCodeExtension + '\'' +
            ", preferences=" + Arrays.toString(preferences) +
            ", phoneType='" + phoneType + '\'' +
            ", lastUpdateDate='" + lastUpdateDate + '\'' +
            '}';
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // This order must match the Parcel constructor field for field; preferences sits fifteenth,
    // between postalCodeExtension and phoneType.
    dest.writeString(type);
    dest.writeString(designation);
    dest.writeString(formattedValue);
    dest.writeString(isPrimary);
    dest.writeString(email);
    dest.writeString(phoneCountryCode);
    dest.writeString(phoneNumber);
    dest.writeString(streetAddress1);
    dest.writeString(city);
    dest.writeString(state);
    dest.writeString(county);
    dest.writeString(country);
    dest.writeString(postalCode);
    dest.writeString(postalCodeExtension);
    // writeTypedArray writes no per-element class names, so the reader must already know the
    // element type; a null array is recorded as null and read back as null.
    dest.writeTypedArray(preferences, flags);
    dest.writeString(phoneType);
    dest.writeString(lastUpdateDate);
  }

  /**
   * Protected, so callers outside the package and its subclasses rebuild instances through
   * CREATOR.
   */
  protected ContactPoint(Parcel in) {
    type = in.readString();
    designation = in.readString();
    formattedValue = in.readString();
    isPrimary = in.readString();
    email = in.readString();
    phoneCountryCode = in.readString();
    phoneNumber = in.readString();
    streetAddress1 = in.readString();
    city = in.readString();
    state = in.readString();
    county = in.readString();
    country = in.readString();
    postalCode = in.readString();
    postalCodeExtension = in.readString();
    // Uses PreferredChannel.CREATOR directly, which works only because the writer used
    // writeTypedArray without class names.
    preferences = in.createTypedArray(PreferredChannel.CREATOR);
    phoneType = in.readString();
    lastUpdateDate = in.readString();
  }

  public static final Creator<ContactPoint> CREATOR = new Creator<ContactPoint>() {
    @Override
    public ContactPoint createFromParcel(Parcel in) {
      return new ContactPoint(in);
    }

    @Override
    public ContactPoint[] newArray(int size) {
      return new ContactPoint[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  public String getCity() {
    return city;
  }

  public String getCountry() {
    return country;
  }

  public String getCounty() {
    return county;
  }

  public String getDesignation() {
    return designation;
  }

  public String getEmail() {
    return email;
  }

  public String getFormattedValue() {
    return formattedValue;
  }

  public String getIsPrimary() {
    return isPrimary;
  }

  public String getLastUpdateDate() {
    return lastUpdateDate;
  }

  /**
   * The method name differs from the field it reads, phoneCountryCode; the matching setter uses
   * the same name, so both are called as they stand.
   */
  public String getPhoneCountyCode() {
    return phoneCountryCode;
  }

  public String getPhoneNumber() {
    return phoneNumber;
  }

  public String getPhoneType() {
    return phoneType;
  }

  public String getPostalCode() {
    return postalCode;
  }

  public String getPostalCodeExtension() {
    return postalCodeExtension;
  }

  /**
   * Returns the stored array itself, so changes the caller makes to its elements show up in this
   * object.
   */
  public PreferredChannel[] getPreferences() {
    return preferences;
  }

  public String getState() {
    return state;
  }

  public String getStreetAddress1() {
    return streetAddress1;
  }

  public String getType() {
    return type;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public void setCountry(String country) {
    this.country = country;
  }

  public void setCounty(String county) {
    this.county = county;
  }

  public void setDesignation(String designation) {
    this.designation = designation;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setFormattedValue(String formattedValue) {
    this.formattedValue = formattedValue;
  }

  public void setIsPrimary(String isPrimary) {
    this.isPrimary = isPrimary;
  }

  public void setPhoneCountyCode(String phoneCountryCode) {
    this.phoneCountryCode = phoneCountryCode;
  }

  public void setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }

  public void setPhoneType(String phoneType) {
    this.phoneType = phoneType;
  }

  public void setPostalCode(String postalCode) {
    this.postalCode = postalCode;
  }

  public void setPostalCodeExtension(String postalCodeExtension) {
    this.postalCodeExtension = postalCodeExtension;
  }

  /**
   * Stores the caller's array reference without copying it.
   */
  public void setPreferences(PreferredChannel[] preferences) {
    this.preferences = preferences;
  }

  public void setState(String state) {
    this.state = state;
  }

  public void setStreetAddress1(String streetAddress1) {
    this.streetAddress1 = streetAddress1;
  }

  public void setType(String type) {
    this.type = type;
  }
}
