/*
 * Holds a dental claim provider's id, providerTin string, a DentalMemberName and a
 * DentalClaimAddress, mapped from JSON by Gson and passed between Android components as a Parcel.
 * The two strings go first and the two nested objects after, in the same order on write and on
 * read.
 */
package com.zalderen.bsca.cem.data.model.response.dbpresposes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DentalClaimProvider implements Parcelable {

    private String providerId;
    private String providerTin;

    /**
     * The keys are pinned to the field names, so a Gson naming policy does not change them.
     */
    @SerializedName("providerName")
    private DentalMemberName providerName;

    @SerializedName("address")
    private DentalClaimAddress address;

    public DentalClaimProvider() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(providerId);
        parcel.writeString(providerTin);
        parcel.writeParcelable(providerName, flags);
        parcel.writeParcelable(address, flags);
    }

    /**
     * Must read in writeToParcel's order: id, providerTin, name, address. The public no-argument
     * constructor above lets an empty instance be filled through setters instead.
     */
    public DentalClaimProvider(Parcel in) {
        providerId = in.readString();
        providerTin = in.readString();
        // The class loaders let each nested read resolve the class stored by writeParcelable; null
        // values round-trip as null.
        providerName = in.readParcelable(DentalMemberName.class.getClassLoader());
        address = in.readParcelable(DentalClaimAddress.class.getClassLoader());
    }

    public static final Creator<DentalClaimProvider> CREATOR = new Creator<DentalClaimProvider>() {
        @Override
        public DentalClaimProvider createFromParcel(Parcel in) {
            return new DentalClaimProvider(in);
        }

        @Override
        public DentalClaimProvider[] newArray(int size) {
            return new DentalClaimProvider[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public DentalClaimAddress getAddress() {
        return address;
    }

    public String getProviderId() {
        return providerId;
    }

    public DentalMemberName getProviderName() {
        return providerName;
    }

    public String getProviderTin() {
        return providerTin;
    }

    public void setAddress(DentalClaimAddress address) {
        this.address = address;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setProviderName(DentalMemberName providerName) {
        this.providerName = providerName;
    }

    public void setProviderTin(String providerTin) {
        this.providerTin = providerTin;
    }

    /**
     * Prints the id, providerTin and name; the address is not part of this text.
     */
    @Override
    public String toString() {
        return "DentalClaimProvider{" +
                "providerId='" + providerId + '\'' +
                ", providerTin='" + providerTin + '\'' +
                ", providerName=" + providerName +
                '}';
    }
}
