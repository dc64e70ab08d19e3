/*
 * Describes a group office indicator: a code, a description, a plan stock id and a nested
 * contact-info object. Gson maps the three strings by field name and the contact info from
 * "bscContactInfos". The class implements LoggerProvider alongside Parcelable. writeToParcel
 * writes the three strings and then the nested object, and the Parcel constructor reads them in
 * the same order, so a new field must be added at the same position in both.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class GroupOfficeIndicatiorInfo implements LoggerProvider, Parcelable {

    private String groupOfficeIndicatorCode;

    private String groupOfficeIndicatorDescription;

    private String planStockId;

    @SerializedName("bscContactInfos")
    private BscContactInfos bscContactInfos;

    /**
     * Leaves every field null until Gson or the setters fill it.
     */
    public GroupOfficeIndicatiorInfo(){

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupOfficeIndicatorCode);
        dest.writeString(this.groupOfficeIndicatorDescription);
        dest.writeString(this.planStockId);
        dest.writeParcelable(this.bscContactInfos, flags);
    }

    public GroupOfficeIndicatiorInfo(Parcel in) {
        // Parcel reads are positional, so these three strings must be read in the order code,
        // description, plan stock id, matching writeToParcel. Swapping two would silently put one
        // value in the other's field.
        this.groupOfficeIndicatorCode = in.readString();
        this.groupOfficeIndicatorDescription = in.readString();
        this.planStockId = in.readString();
        // The nested object is read last, with its own class loader. A null written by
        // writeToParcel comes back as null.
        this.bscContactInfos = in.readParcelable(BscContactInfos.class.getClassLoader());
    }

    public static final Creator<GroupOfficeIndicatiorInfo> CREATOR = new Creator<GroupOfficeIndicatiorInfo>() {
        @Override
        public GroupOfficeIndicatiorInfo createFromParcel(Parcel source) {
            return new GroupOfficeIndicatiorInfo(source);
        }

        @Override
        public GroupOfficeIndicatiorInfo[] newArray(int size) {
            return new GroupOfficeIndicatiorInfo[size];
        }
    };

    public static Parcelable.Creator<GroupOfficeIndicatiorInfo> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public BscContactInfos getBscContactInfos() {
        return bscContactInfos;
    }

    public String getGroupOfficeIndicatorCode() {
        return groupOfficeIndicatorCode;
    }

    public String getGroupOfficeIndicatorDescription() {
        return groupOfficeIndicatorDescription;
    }

    public String getPlanStockId() {
        return planStockId;
    }

    public void setBscContactInfos(BscContactInfos bscContactInfos) {
        this.bscContactInfos = bscContactInfos;
    }

    public void setGroupOfficeIndicatorCode(String groupOfficeIndicatorCode) {
        this.groupOfficeIndicatorCode = groupOfficeIndicatorCode;
    }

    public void setGroupOfficeIndicatorDescription(String groupOfficeIndicatorDescription) {
        this.groupOfficeIndicatorDescription = groupOfficeIndicatorDescription;
    }

    public void setPlanStockId(String planStockId) {
        this.planStockId = planStockId;
    }

    @Override
    public String toString() {
        // Each string field is wrapped in quotes, so a null code prints as 'null', while the
        // nested object prints through its own toString.
        return "{" +
                "groupOfficeIndicatorCode='" + groupOfficeIndicatorCode + '\'' +
                ", groupOfficeIndicatorDescription='" + groupOfficeIndicatorDescription + '\'' +
                ", planStockId='" + planStockId + '\'' +
                ", bscContactInfos=" + bscContactInfos +
                '}';
    }

}
