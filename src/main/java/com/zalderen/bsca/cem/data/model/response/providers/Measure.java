/*
 * Holds one measure's group, identity, the values minVal, medVal, maxVal and provVal, topInd and
 * two descriptions, all as strings, so it can be passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor move all eleven fields in one fixed order,
 * and CREATOR rebuilds instances through that constructor. The getters and setters give unchecked
 * access, and no value is parsed or validated here.
 */
package com.zalderen.bsca.cem.data.model.response.providers;

import android.os.Parcel;
import android.os.Parcelable;

public class Measure implements Parcelable {
    /**
     * Every field is a String, numeric-looking ones included, so parsing or comparing values is
     * left to callers. Any field may be null, since writeString accepts null and readString
     * returns it.
     */
    private String groupName;
    private String groupId;
    private String measureId;
    private String measureName;
    private String minVal;
    private String medVal;
    private String maxVal;
    private String provVal;
    private String topInd;
    private String measureDescrtiption;
    private String measureDetailedDescription;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field in one method but not the other shifts every later value into the wrong
     * field. This is the only declared constructor.
     */
    public Measure(Parcel in) {
        groupName=in.readString();
        groupId= in.readString();
        measureId= in.readString();
        measureName=in.readString();
        minVal=in.readString();
        medVal=in.readString();
        maxVal=in.readString();
        provVal=in.readString();
        topInd=in.readString();
        measureDescrtiption=in.readString();
        measureDetailedDescription=in.readString();
    }

    @Override
    public String toString() {
        // Debug text listing every field; a null field prints as null inside the quotes.
        return "Measure{" +
                "groupName='" + groupName + '\'' +
                ", groupId='" + groupId + '\'' +
                ", measureId='" + measureId + '\'' +
                ", measureName='" + measureName + '\'' +
                ", minVal='" + minVal + '\'' +
                ", medVal='" + medVal + '\'' +
                ", maxVal='" + maxVal + '\'' +
                ", provVal='" + provVal + '\'' +
                ", topInd='" + topInd + '\'' +
                ", measureDescrtiption='" + measureDescrtiption + '\'' +
                ", measureDetailedDescription='" + measureDetailedDescription + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This order is the format the Parcel constructor reads back; each string slot is written
        // even when it is null.
        parcel.writeString(groupName);
        parcel.writeString(groupId);
        parcel.writeString(measureId);
        parcel.writeString(measureName);
        parcel.writeString(minVal);
        parcel.writeString(medVal);
        parcel.writeString(maxVal);
        parcel.writeString(provVal);
        parcel.writeString(topInd);
        parcel.writeString(measureDescrtiption);
        parcel.writeString(measureDetailedDescription);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getMaxVal() {
        return maxVal;
    }

    public String getMeasureDescrtiption() {
        return measureDescrtiption;
    }

    public String getMeasureDetailedDescription() {
        return measureDetailedDescription;
    }

    public String getMeasureId() {
        return measureId;
    }

    public String getMeasureName() {
        return measureName;
    }

    public String getMedVal() {
        return medVal;
    }

    public String getMinVal() {
        return minVal;
    }

    public String getProvVal() {
        return provVal;
    }

    public String getTopInd() {
        return topInd;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setMaxVal(String maxVal) {
        this.maxVal = maxVal;
    }

    public void setMeasureDescrtiption(String measureDescrtiption) {
        this.measureDescrtiption = measureDescrtiption;
    }

    public void setMeasureDetailedDescription(String measureDetailedDescription) {
        this.measureDetailedDescription = measureDetailedDescription;
    }

    public void setMeasureId(String measureId) {
        this.measureId = measureId;
    }

    public void setMeasureName(String measureName) {
        this.measureName = measureName;
    }

    public void setMedVal(String medVal) {
        this.medVal = medVal;
    }

    public void setMinVal(String minVal) {
        this.minVal = minVal;
    }

    public void setProvVal(String provVal) {
        this.provVal = provVal;
    }

    public void setTopInd(String topInd) {
        this.topInd = topInd;
    }

    /**
     * Parcelable requires this field: Parcel.readParcelable and readParcelableArray, as used by
     * PerformanceRating, find it to rebuild a Measure from its written fields.
     */
    public static final Parcelable.Creator<Measure> CREATOR = new Parcelable.Creator<Measure>() {

        @Override
        public Measure createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, so the read order is kept in one place.
            return new Measure(source);
        }

        @Override
        public Measure[] newArray(int size) {
            // Gives the framework a typed array whose slots start null.
            return new Measure[size];
        }
    };
}
