/*
 * Carries one pharmacy's details from a JSON response and can be passed along in an Android
 * Parcel. Its seventeen String fields are final, so values come only from Gson, which fills them
 * by their SerializedName keys, or from the Parcel constructor. That constructor reads the fields
 * in the order writeToParcel writes them. There are no setters and no public constructor, so an
 * instance cannot be built or changed by hand.
 */
package com.zalderen.bsca.cem.data.model.response.drugsearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CurrentPharmacyDetails implements Parcelable {
    @SerializedName("pharmacyName")
    private final String pharmacyName;

    /**
     * The JSON key pharmacyNPI differs in case from the field name; the annotation, not the field
     * name, decides which key fills it.
     */
    @SerializedName("pharmacyNPI")
    private final String pharmacyNpi;

    @SerializedName("address1")
    private final String address1;

    @SerializedName("address2")
    private final String address2;

    @SerializedName("city")
    private final String city;

    @SerializedName("state")
    private final String state;

    @SerializedName("zip")
    private final String zip;

    /**
     * Coordinates and distance are held as text; nothing here parses or validates them.
     */
    @SerializedName("latitude")
    private final String latitude;

    @SerializedName("longitude")
    private final String longitude;

    @SerializedName("pharmacyType")
    private final String pharmacyType;

    @SerializedName("ncpdpProviderId")
    private final String ncpdpProviderId;

    @SerializedName("storeNumber")
    private final String storeNumber;

    @SerializedName("verificationStatus")
    private final String verificationStatus;

    @SerializedName("verificationDesc")
    private final String verificationDesc;

    @SerializedName("prefIndicator")
    private final String prefIndicator;

    @SerializedName("distanceFrmSource")
    private final String distanceFrmSource;

    @SerializedName("pharmacyPhone")
    private final String pharmacyPhone;

    /**
     * Reads the seventeen strings in the same sequence writeToParcel uses. Because Parcel stores
     * no names, changing the order in one method and not the other puts values into the wrong
     * fields; for example, swapping the city and state reads would swap those two values on every
     * round trip. Null strings come back as null.
     */
    protected CurrentPharmacyDetails(Parcel in) {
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
        ncpdpProviderId = in.readString();
        storeNumber = in.readString();
        verificationStatus = in.readString();
        verificationDesc = in.readString();
        prefIndicator = in.readString();
        distanceFrmSource = in.readString();
        pharmacyPhone = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild an instance; newArray returns an array of the
     * requested size holding only nulls.
     */
    public static final Creator<CurrentPharmacyDetails> CREATOR = new Creator<CurrentPharmacyDetails>() {
        @Override
        public CurrentPharmacyDetails createFromParcel(Parcel in) {
            return new CurrentPharmacyDetails(in);
        }

        @Override
        public CurrentPharmacyDetails[] newArray(int size) {
            return new CurrentPharmacyDetails[size];
        }
    };

    /**
     * Returns zero because only strings are written, so there are no file descriptors to flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes prefIndicator, distanceFrmSource and pharmacyPhone last, with no bnfPlnText between
     * them as Autosuggestions has, so the layout here is seventeen strings, not eighteen.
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
        parcel.writeString(ncpdpProviderId);
        parcel.writeString(storeNumber);
        parcel.writeString(verificationStatus);
        parcel.writeString(verificationDesc);
        parcel.writeString(prefIndicator);
        parcel.writeString(distanceFrmSource);
        parcel.writeString(pharmacyPhone);
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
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

    public String getNcpdpProviderId() {
        return ncpdpProviderId;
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

    @Override
    public String toString() {
        // Prints every field in declaration order, with null values shown as null inside quotes.
        return "CurrentPharmacyDetails{" +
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
                ", ncpdpProviderId='" + ncpdpProviderId + '\'' +
                ", storeNumber='" + storeNumber + '\'' +
                ", verificationStatus='" + verificationStatus + '\'' +
                ", verificationDesc='" + verificationDesc + '\'' +
                ", prefIndicator='" + prefIndicator + '\'' +
                ", distanceFrmSource='" + distanceFrmSource + '\'' +
                ", pharmacyPhone='" + pharmacyPhone + '\'' +
                '}';
    }

}
