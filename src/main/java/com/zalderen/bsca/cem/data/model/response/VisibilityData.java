/*
 * Describes visibility settings for a data control: a custom benefit rule, a visibility value, and
 * the control's path, name and id, all kept as strings. Instances come from the no-argument
 * constructor with setters, from the five-argument constructor, or from an Android Parcel through
 * CREATOR. writeToParcel writes the five strings in declaration order, and the Parcel constructor
 * reads them back in the same order. Because all five share one type, a mismatch swaps values
 * silently instead of failing. Nothing here interprets the rule or visibility text.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class VisibilityData implements Parcelable {

    private String customBenefitRule;

    private String visibility;

    private String dataControlPath;

    private String dataControlName;

    private String dataControlId;
    public static final Creator<VisibilityData> CREATOR = new Creator<VisibilityData>() {
        @Override
        public VisibilityData createFromParcel(Parcel in) {
            return new VisibilityData(in);
        }

        @Override
        public VisibilityData[] newArray(int size) {
            return new VisibilityData[size];
        }
    };

    /**
     * Reads follow the exact order writeToParcel uses; a null written for any field is read back
     * as null.
     */
    public VisibilityData(Parcel in) {
        customBenefitRule = in.readString();
        visibility = in.readString();
        dataControlPath = in.readString();
        dataControlName = in.readString();
        dataControlId = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(customBenefitRule);
        dest.writeString(visibility);
        dest.writeString(dataControlPath);
        dest.writeString(dataControlName);
        dest.writeString(dataControlId);
    }


    /**
     * Leaves all five fields null until the setters fill them.
     */
    public VisibilityData() {

    }


    /**
     * All five parameters are Strings, so the compiler does not check their order; passing the id
     * before the name would store each value in the other's field.
     */
    public VisibilityData(String customBenefitRule, String visibility, String dataControlPath, String dataControlName, String dataControlId) {
        this.customBenefitRule = customBenefitRule;
        this.visibility = visibility;
        this.dataControlPath = dataControlPath;
        this.dataControlName = dataControlName;
        this.dataControlId = dataControlId;
    }


    public String getCustomBenefitRule() {
        return customBenefitRule;
    }

    public String getVisibility() {
        return visibility;
    }

    public String getDataControlPath() {
        return dataControlPath;
    }

    public String getDataControlName() {
        return dataControlName;
    }

    public String getDataControlId() {
        return dataControlId;
    }

    public void setCustomBenefitRule(String customBenefitRule) {
        this.customBenefitRule = customBenefitRule;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public void setDataControlPath(String dataControlPath) {
        this.dataControlPath = dataControlPath;
    }

    public void setDataControlName(String dataControlName) {
        this.dataControlName = dataControlName;
    }

    public void setDataControlId(String dataControlId) {
        this.dataControlId = dataControlId;
    }


    @Override
    public String toString() {
        // For rule R, visibility Y, path P, name N and id 7, the output is {customBenefitRule='R',
        // visibility='Y', dataControlPath='P', dataControlName='N', dataControlId='7'}.
        return "{" + "customBenefitRule='" + customBenefitRule + "', " +
                "visibility='" + visibility + "', " +
                "dataControlPath='" + dataControlPath + "', " +
                "dataControlName='" + dataControlName + "', " +
                "dataControlId='" + dataControlId + "'}";
    }

}
