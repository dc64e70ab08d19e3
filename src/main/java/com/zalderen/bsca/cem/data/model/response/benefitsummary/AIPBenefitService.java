/*
 * Holds one service entry as three strings: a code, a description and a sort-order number kept as
 * text. No field has SerializedName, so under Gson's default naming the JSON keys are the field
 * names as spelled. Writing to and reading from a Parcel go field by field in the same order.
 */
package com.zalderen.bsca.cem.data.model.response.benefitsummary;

import android.os.Parcel;
import android.os.Parcelable;

public class AIPBenefitService implements Parcelable {
    private String serviceCode;
    private String serviceDesc;
    /**
     * Stored as text, so a string comparison puts "10" before "9".
     */
    private String serviceSortOrderNum;

    public static final Creator<AIPBenefitService> CREATOR = new Creator<AIPBenefitService>() {
        @Override
        public AIPBenefitService createFromParcel(Parcel in) {
            return new AIPBenefitService(in);
        }

        @Override
        public AIPBenefitService[] newArray(int size) {
            return new AIPBenefitService[size];
        }
    };

    /**
     * Reads the strings in the order writeToParcel writes them: code, description, sort order.
     * Swapping two reads would silently put one value in the other's field.
     */
    public AIPBenefitService(Parcel in) {
        serviceCode = in.readString();
        serviceDesc = in.readString();
        serviceSortOrderNum = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serviceCode);
        dest.writeString(serviceDesc);
        dest.writeString(serviceSortOrderNum);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getServiceDesc() {
        return serviceDesc;
    }

    public String getServiceSortOrderNum() {
        return serviceSortOrderNum;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public void setServiceDesc(String serviceDesc) {
        this.serviceDesc = serviceDesc;
    }

    public void setServiceSortOrderNum(String serviceSortOrderNum) {
        this.serviceSortOrderNum = serviceSortOrderNum;
    }

    @Override
    public String toString() {
        // Unset fields print as the text null inside quotes, e.g. serviceCode='null'.
        return "AIPBenefitService{" +
                "serviceCode='" + serviceCode + '\'' +
                ", serviceDesc='" + serviceDesc + '\'' +
                ", serviceSortOrderNum='" + serviceSortOrderNum + '\'' +
                '}';
    }
}
