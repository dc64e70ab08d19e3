/*
 * Holds a dental claim provider's tax id and providerNpi strings, a DentalMemberName and an
 * agreement Code, mapped from JSON by Gson and carried between Android components in a Parcel.
 * writeToParcel and the Parcel constructor handle the two strings, then the name, then the code,
 * and must keep that order.
 */
package com.zalderen.bsca.cem.data.model.response.dbpresposes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DentalClaimProviderInfo implements Parcelable {

    private String providerTaxId;
    private String providerNpi;

    @SerializedName("providerName")
    private DentalMemberName providerName;

    /**
     * The annotation keeps the key equal to the field name even under a Gson naming policy.
     */
    @SerializedName("providerAgreementIdentifier")
    private Code providerAgreementIdentifier;

    /**
     * Code outside this package and subclasses gets instances from CREATOR, since this class has
     * no no-argument constructor.
     */
    protected DentalClaimProviderInfo(Parcel in) {
        providerTaxId = in.readString();
        providerNpi = in.readString();
        providerName = in.readParcelable(DentalMemberName.class.getClassLoader());
        // An agreement code written as null by writeParcelable reads back as null; the class
        // loader finds the Code class by its stored name.
        providerAgreementIdentifier = in.readParcelable(Code.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(providerTaxId);
        parcel.writeString(providerNpi);
        parcel.writeParcelable(providerName, flags);
        parcel.writeParcelable(providerAgreementIdentifier, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DentalClaimProviderInfo> CREATOR = new Creator<DentalClaimProviderInfo>() {
        @Override
        public DentalClaimProviderInfo createFromParcel(Parcel in) {
            return new DentalClaimProviderInfo(in);
        }

        @Override
        public DentalClaimProviderInfo[] newArray(int size) {
            return new DentalClaimProviderInfo[size];
        }
    };

    public Code getProviderAgreementIdentifier() {
        return providerAgreementIdentifier;
    }

    public DentalMemberName getProviderName() {
        return providerName;
    }

    public String getProviderNpi() {
        return providerNpi;
    }

    public String getProviderTaxId() {
        return providerTaxId;
    }

    public void setProviderAgreementIdentifier(Code providerAgreementIdentifier) {
        this.providerAgreementIdentifier = providerAgreementIdentifier;
    }

    public void setProviderName(DentalMemberName providerName) {
        this.providerName = providerName;
    }

    public void setProviderNpi(String providerNpi) {
        this.providerNpi = providerNpi;
    }

    public void setProviderTaxId(String providerTaxId) {
        this.providerTaxId = providerTaxId;
    }

    /**
     * All four fields print, with the nested ones going through their own toString or printing as
     * null.
     */
    @Override
    public String toString() {
        return "DentalClaimProviderInfo{" +
                "providerTaxId='" + providerTaxId + '\'' +
                ", providerNpi='" + providerNpi + '\'' +
                ", providerName=" + providerName +
                ", providerAgreementIdentifier=" + providerAgreementIdentifier +
                '}';
    }
}
