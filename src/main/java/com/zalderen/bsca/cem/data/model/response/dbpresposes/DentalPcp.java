/*
 * Carries a provider's id, group id, effective and termination dates and a nested name object.
 * Gson fills it, reading the four strings from JSON keys equal to their field names, and it is
 * passed between components as a Parcelable. writeToParcel writes the four strings and then the
 * name, and the Parcel constructor reads them back in that exact order, so both methods must
 * change together.
 */
package com.zalderen.bsca.cem.data.model.response.dbpresposes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DentalPcp implements Parcelable{
    private String providerId;
    /**
     * Dates are plain text; nothing here parses them or checks that the effective date comes
     * before the termination date.
     */
    private String providerEffectiveDate;
    private String providerTerminationDate;
    private String providerGroupId;
    @SerializedName("providerName")
    private DentalMemberName providerName;

    /**
     * Leaves every field null; Gson or the setters fill them afterwards.
     */
    public DentalPcp(){

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(providerId);
        dest.writeString(providerEffectiveDate);
        dest.writeString(providerTerminationDate);
        dest.writeString(providerGroupId);
        // The nested name is written with its class so that the constructor can rebuild it; a null
        // name is written as a marker and reads back as null.
        dest.writeParcelable(providerName, flags);
    }

    public DentalPcp(Parcel in){
        providerId = in.readString();
        providerEffectiveDate = in.readString();
        providerTerminationDate = in.readString();
        providerGroupId = in.readString();
        // Uses DentalMemberName's class loader so that the nested object can be instantiated when
        // it is read.
        providerName = in.readParcelable(DentalMemberName.class.getClassLoader());
    }

    /**
     * Android finds this field by its exact name when unparcelling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<DentalPcp> CREATOR = new Creator<DentalPcp>() {
        @Override
        public DentalPcp createFromParcel(Parcel parcel) {
            return new DentalPcp(parcel);
        }

        @Override
        public DentalPcp[] newArray(int size) {
            return new DentalPcp[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getProviderEffectiveDate() {
        return providerEffectiveDate;
    }

    public String getProviderGroupId() {
        return providerGroupId;
    }

    public String getProviderId() {
        return providerId;
    }

    public DentalMemberName getProviderName() {
        return providerName;
    }

    public String getProviderTerminationDate() {
        return providerTerminationDate;
    }

    public void setProviderEffectiveDate(String providerEffectiveDate) {
        this.providerEffectiveDate = providerEffectiveDate;
    }

    public void setProviderGroupId(String providerGroupId) {
        this.providerGroupId = providerGroupId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setProviderName(DentalMemberName providerName) {
        this.providerName = providerName;
    }

    public void setProviderTerminationDate(String providerTerminationDate) {
        this.providerTerminationDate = providerTerminationDate;
    }

    /**
     * Wraps each string field in single quotes and prints the nested name through its own
     * toString.
     */
    @Override
    public String toString() {
        return "DentalPcp{" +
                "providerId='" + providerId + '\'' +
                ", providerEffectiveDate='" + providerEffectiveDate + '\'' +
                ", providerTerminationDate='" + providerTerminationDate + '\'' +
                ", providerGroupId='" + providerGroupId + '\'' +
                ", providerName=" + providerName +
                '}';
    }
}
