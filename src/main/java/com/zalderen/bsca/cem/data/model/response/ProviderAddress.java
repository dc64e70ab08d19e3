/*
 * Holds one provider address with its contact details and the languages its staff speak. Gson
 * fills it from JSON, and it can pass between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must handle the fields in the same order: eight strings, then the
 * language array. Any new field has to go at the same position in both. CREATOR builds instances
 * through the Parcel constructor. The getters and setters hand back and store the field values
 * directly, with no copying.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class ProviderAddress implements Parcelable {

    public ProviderAddress() {
    }

    /**
     * None of these string fields carries SerializedName, so by default Gson matches each one to a
     * JSON key spelled exactly like the field.
     */
    private String state = null;
    private String phoneNumber = null;
    private String addressLine1 = null;
    private String city = null;
    private String zip = null;
    /**
     * Stored as text rather than a boolean, and no code here reads or interprets its value.
     */
    private String isWheelChairAccessible = null;
    private String email = null;
    private String fax = null;
    @SerializedName("staffLanguages")
    private ProviderLanguage[] staffLanguages;

    @Override
    public String toString() {
        // Arrays.toString prints each language through ProviderLanguage.toString, for example
        // [{langName='X'}], and prints null when the array is unset.
        return "{" +
                "state='" + state + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", addressLine1='" + addressLine1 + '\'' +
                ", city='" + city + '\'' +
                ", zip='" + zip + '\'' +
                ", isWheelChairAccessible='" + isWheelChairAccessible + '\'' +
                ", email='" + email + '\'' +
                ", fax='" + fax + '\'' +
                ", staffLanguages=" + Arrays.toString(staffLanguages) +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.state);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.addressLine1);
        dest.writeString(this.city);
        dest.writeString(this.zip);
        dest.writeString(this.isWheelChairAccessible);
        dest.writeString(this.email);
        dest.writeString(this.fax);
        // The array is written last, so the Parcel constructor must read it after all eight
        // strings. A null array is written so that readParcelableArray returns null on the other
        // side.
        dest.writeParcelableArray(this.staffLanguages, flags);
    }

    public ProviderAddress(Parcel in) {
        this.state = in.readString();
        this.phoneNumber = in.readString();
        this.addressLine1 = in.readString();
        this.city = in.readString();
        this.zip = in.readString();
        this.isWheelChairAccessible = in.readString();
        this.email = in.readString();
        this.fax = in.readString();
        // readParcelableArray returns a plain Parcelable[], and casting that straight to
        // ProviderLanguage[] would throw ClassCastException. Arrays.copyOf with the target class
        // builds an array of the right type and the same length. The class loader lets the Parcel
        // find ProviderLanguage's CREATOR. A null result skips the copy and leaves staffLanguages
        // null.
        Parcelable[] parcelables = in.readParcelableArray(ProviderLanguage.class.getClassLoader());
        if (parcelables != null) {
            this.staffLanguages =
                    Arrays.copyOf(parcelables, parcelables.length, ProviderLanguage[].class);
        }
    }

    /**
     * Stores every argument as given. The language array is kept by reference, so later changes to
     * the caller's array show up here.
     */
    public ProviderAddress(String state,
                           String phoneNumber,
                           String addressLine1,
                           String city,
                           String zip,
                           String isWheelChairAccessible,
                           String email, String fax,
                           ProviderLanguage[] staffLanguages) {
        this.state = state;
        this.phoneNumber = phoneNumber;
        this.addressLine1 = addressLine1;
        this.city = city;
        this.zip = zip;
        this.isWheelChairAccessible = isWheelChairAccessible;
        this.email = email;
        this.fax = fax;
        this.staffLanguages = staffLanguages;
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel. newArray lets
     * it allocate a typed array of the requested size.
     */
    public static final Creator<ProviderAddress> CREATOR = new Creator<ProviderAddress>() {
        @Override
        public ProviderAddress createFromParcel(Parcel source) {
            return new ProviderAddress(source);
        }

        @Override
        public ProviderAddress[] newArray(int size) {
            return new ProviderAddress[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcelled form holds no file descriptors.
        return 0;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getCity() {
        return city;
    }

    public String getEmail() {
        return email;
    }

    public String getFax() {
        return fax;
    }

    public String getIsWheelChairAccessible() {
        return isWheelChairAccessible;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Returns the stored array itself, so a caller that changes its elements changes this address.
     */
    public ProviderLanguage[] getStaffLanguages() {
        return staffLanguages;
    }

    public String getState() {
        return state;
    }

    public String getZip() {
        return zip;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setIsWheelChairAccessible(String isWheelChairAccessible) {
        this.isWheelChairAccessible = isWheelChairAccessible;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setStaffLanguages(ProviderLanguage[] staffLanguages) {
        this.staffLanguages = staffLanguages;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }
}
