/*
 * Holds one pharmacy entry from a JSON response and can be written into an Android Parcel. Gson
 * fills the eighteen String fields using the keys in their SerializedName annotations. The Parcel
 * constructor and writeToParcel copy those same fields in one fixed order. A public no-argument
 * constructor and six setters let callers build or patch an entry by hand, but only its name,
 * phone, first address line, city, state and zip. Every value is kept as raw text, including
 * coordinates and distance.
 */
package com.zalderen.bsca.cem.data.model.response.drugsearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Autosuggestions implements Parcelable {

    @SerializedName("pharmacyName")
    private String pharmacyName;

    /**
     * The JSON key pharmacyNPI differs in case from the field pharmacyNpi; the annotation string,
     * not the field name, picks the JSON value.
     */
    @SerializedName("pharmacyNPI")
    private String pharmacyNpi;

    @SerializedName("address1")
    private String address1;

    @SerializedName("address2")
    private String address2;

    @SerializedName("city")
    private String city;

    @SerializedName("state")
    private String state;

    @SerializedName("zip")
    private String zip;

    /**
     * Coordinates arrive and stay as strings; nothing in this class checks that they parse as
     * numbers.
     */
    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    @SerializedName("pharmacyType")
    private String pharmacyType;

    /**
     * The JSON key is ncpdpProviderId, while the field and its getter use ncPdpProviderId.
     */
    @SerializedName("ncpdpProviderId")
    private String ncPdpProviderId;

    @SerializedName("storeNumber")
    private String storeNumber;

    @SerializedName("verificationStatus")
    private String verificationStatus;

    @SerializedName("verificationDesc")
    private String verificationDesc;

    @SerializedName("prefIndicator")
    private String prefIndicator;

    /**
     * bnfPlnText has no counterpart in CurrentPharmacyDetails, so the two types write different
     * parcel layouts and cannot read each other's data.
     */
    @SerializedName("bnfPlnText")
    private String bnfPlnText;

    @SerializedName("distanceFrmSource")
    private String distanceFrmSource;

    @SerializedName("pharmacyPhone")
    private String pharmacyPhone;

    /**
     * Reads the eighteen strings in exactly the order writeToParcel writes them. A Parcel stores
     * no field names, so adding, removing or reordering a field in only one of the two methods
     * moves every later value into the wrong field. A null written by writeString reads back as
     * null.
     */
    protected Autosuggestions(Parcel in) {
        pharmacyName = in.readString();
        pharmacyNpi = in.readString();
        address1 = in.readString();
        address2 = in.readString();
        city = in.readString();
        state = in.readString();
        zip = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        pharmacyType = in.readString();
        ncPdpProviderId = in.readString();
        storeNumber = in.readString();
        verificationStatus = in.readString();
        verificationDesc = in.readString();
        prefIndicator = in.readString();
        bnfPlnText = in.readString();
        distanceFrmSource = in.readString();
        pharmacyPhone = in.readString();
    }

    /**
     * Android uses createFromParcel to rebuild instances; newArray only allocates an array of the
     * given size, filled with nulls.
     */
    public static final Creator<Autosuggestions> CREATOR = new Creator<Autosuggestions>() {
        @Override
        public Autosuggestions createFromParcel(Parcel in) {
            return new Autosuggestions(in);
        }

        @Override
        public Autosuggestions[] newArray(int size) {
            return new Autosuggestions[size];
        }
    };

    /**
     * Leaves every field null until setters or Gson fill it; only six fields have setters, so an
     * entry built this way can carry no more than those six values.
     */
    public Autosuggestions() {
    }

    /**
     * Returns zero because every field is a String, so the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the contract the Parcel constructor depends on; flags go unused because
     * no nested Parcelable is written.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(pharmacyName);
        parcel.writeString(pharmacyNpi);
        parcel.writeString(address1);
        parcel.writeString(address2);
        parcel.writeString(city);
        parcel.writeString(state);
        parcel.writeString(zip);
        parcel.writeString(latitude);
        parcel.writeString(longitude);
        parcel.writeString(pharmacyType);
        parcel.writeString(ncPdpProviderId);
        parcel.writeString(storeNumber);
        parcel.writeString(verificationStatus);
        parcel.writeString(verificationDesc);
        parcel.writeString(prefIndicator);
        parcel.writeString(bnfPlnText);
        parcel.writeString(distanceFrmSource);
        parcel.writeString(pharmacyPhone);
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getBnfPlnText() {
        return bnfPlnText;
    }

    public String getCity() {
        return city;
    }

    public String getDistanceFrmSource() {
        return distanceFrmSource;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getNcPdpProviderId() {
        return ncPdpProviderId;
    }

    public String getPharmacyName() {
        return pharmacyName;
    }

    public String getPharmacyNpi() {
        return pharmacyNpi;
    }

    public String getPharmacyPhone() {
        return pharmacyPhone;
    }

    public String getPharmacyType() {
        return pharmacyType;
    }

    public String getPrefIndicator() {
        return prefIndicator;
    }

    public String getState() {
        return state;
    }

    public String getStoreNumber() {
        return storeNumber;
    }

    public String getVerificationDesc() {
        return verificationDesc;
    }

    public String getVerificationStatus() {
        return verificationStatus;
    }

    public String getZip() {
        return zip;
    }

    /**
     * Six fields can be changed after construction; the rest are fixed once Gson or the Parcel
     * constructor sets them.
     */
    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setPharmacyName(String pharmacyName) {
        this.pharmacyName = pharmacyName;
    }

    public void setPharmacyPhone(String pharmacyPhone) {
        this.pharmacyPhone = pharmacyPhone;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    @Override
    public String toString() {
        // Lists all eighteen fields in declaration order. A null field prints as null inside
        // quotes, e.g. city='null', which looks the same as a field holding the literal text
        // "null".
        return "Autosuggestions{" +
                "pharmacyName='" + pharmacyName + '\'' +
                ", pharmacyNpi='" + pharmacyNpi + '\'' +
                ", address1='" + address1 + '\'' +
                ", address2='" + address2 + '\'' +
                ", city='" + city + '\'' +
                ", state='" + state + '\'' +
                ", zip='" + zip + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", pharmacyType='" + pharmacyType + '\'' +
                ", ncPdpProviderId='" + ncPdpProviderId + '\'' +
                ", storeNumber='" + storeNumber + '\'' +
                ", verificationStatus='" + verificationStatus + '\'' +
                ", verificationDesc='" + verificationDesc + '\'' +
                ", prefIndicator='" + prefIndicator + '\'' +
                ", bnfPlnText='" + bnfPlnText + '\'' +
                ", distanceFrmSource='" + distanceFrmSource + '\'' +
                ", pharmacyPhone='" + pharmacyPhone + '\'' +
                '}';
    }

}
