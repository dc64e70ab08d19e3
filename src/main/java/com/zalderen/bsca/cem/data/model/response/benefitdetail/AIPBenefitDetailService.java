/*
 * One service entry: four strings and a nested service details object that Gson binds from the
 * JSON key "serviceDetails". writeToParcel writes the strings and then the nested object, and the
 * Parcel constructor reads them in the same order, so a service and its details move through a
 * Parcel together.
 */
package com.zalderen.bsca.cem.data.model.response.benefitdetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AIPBenefitDetailService implements Parcelable {
    private String serviceCode;
    private String serviceDesc;
    /**
     * This is stored as text, so as strings "10" sorts before "9"; any numeric ordering must parse
     * it first.
     */
    private String serviceSortOrderNum;
    private String displayValue;

    /**
     * The key matches the field name, so Gson would bind it even without the annotation; the
     * annotation keeps the key fixed if the field is renamed.
     */
    @SerializedName("serviceDetails")
    private AIPBenefitServiceDetails serviceDetails;

    public AIPBenefitDetailService() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This order must match the constructor exactly. writeParcelable records the details
        // object's class name, or a null marker when the field is null.
        parcel.writeString(this.serviceCode);
        parcel.writeString(this.serviceDesc);
        parcel.writeString(this.serviceSortOrderNum);
        parcel.writeString(this.displayValue);
        parcel.writeParcelable(this.serviceDetails, flags);
    }

    public AIPBenefitDetailService(Parcel in) {
        this.serviceCode = in.readString();
        this.serviceDesc = in.readString();
        this.serviceSortOrderNum = in.readString();
        this.displayValue = in.readString();
        // The details class loader resolves the recorded class name, and a null written earlier
        // comes back as null.
        this.serviceDetails = in.readParcelable(AIPBenefitServiceDetails.class.getClassLoader());
    }

    public static final Creator<AIPBenefitDetailService> CREATOR = new Creator<AIPBenefitDetailService>() {
        @Override
        public AIPBenefitDetailService createFromParcel(Parcel in) {
            return new AIPBenefitDetailService(in);
        }

        @Override
        public AIPBenefitDetailService[] newArray(int size) {
            return new AIPBenefitDetailService[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getServiceDesc() {
        return serviceDesc;
    }

    public AIPBenefitServiceDetails getServiceDetails() {
        return serviceDetails;
    }

    public String getServiceSortOrderNum() {
        return serviceSortOrderNum;
    }

    public void setDisplayValue(String displayValue) {
        this.displayValue = displayValue;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public void setServiceDesc(String serviceDesc) {
        this.serviceDesc = serviceDesc;
    }

    public void setServiceDetails(AIPBenefitServiceDetails serviceDetails) {
        this.serviceDetails = serviceDetails;
    }

    public void setServiceSortOrderNum(String serviceSortOrderNum) {
        this.serviceSortOrderNum = serviceSortOrderNum;
    }

    @Override
    public String toString() {
        // The nested details print through their own toString, or as null when absent.
        return "AIPBenefitDetailService{" +
                "serviceCode='" + serviceCode + '\'' +
                ", serviceDesc='" + serviceDesc + '\'' +
                ", serviceSortOrderNum='" + serviceSortOrderNum + '\'' +
                ", displayValue='" + displayValue + '\'' +
                ", serviceDetails=" + serviceDetails +
                '}';
    }
}
