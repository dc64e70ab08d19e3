/*
 * Holds a facility's performance data, read by Gson from capitalized JSON keys, and lets it travel
 * as a Parcelable. It extends BaseResponse, but writeToParcel and the Parcel constructor handle
 * only the six fields declared here. Both sides take them in the same order: three strings, then
 * three nested Parcelable objects. Cost and score values are kept as strings, so no numeric
 * conversion happens in this class.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FacilityPerformanceProfile extends BaseResponse implements Parcelable {

    /**
     * The JSON key OverallPatientSatisfactionScore fills overallQualityScore, and
     * getOverallQualityScore returns that value. Because the Java name and the key differ, a
     * search by one will not find the other.
     */
    @SerializedName("OverallPatientSatisfactionScore")
    private String overallQualityScore;
    /**
     * Costs arrive and stay as strings; any formatting or parsing is left to callers.
     */
    @SerializedName("InpatientCost")
    private String inpatientCost;
    @SerializedName("OutpatientCost")
    private String outpatientCost;
    @SerializedName("DetailedPatientSatisfactionScore")
    private DetailedPatientSatisfactionScore detailedPatientSatisfactionScore;
    @SerializedName("LeapfrogParticipationScore")
    private LeapfrogParticipationScore leapfrogParticipationScore;
    @SerializedName("BlueDistinction")
    private BlueDistinction blueDistinction;

    public static final Creator<FacilityPerformanceProfile> CREATOR = new Creator<FacilityPerformanceProfile>() {
        @Override
        public FacilityPerformanceProfile createFromParcel(Parcel in) {
            return new FacilityPerformanceProfile(in);
        }

        @Override
        public FacilityPerformanceProfile[] newArray(int size) {
            return new FacilityPerformanceProfile[size];
        }
    };

    public FacilityPerformanceProfile() {
    }

    /**
     * The six writes must match the six reads in the Parcel constructor. Nothing from the
     * superclass is written here, so a parceled copy carries only these fields.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(overallQualityScore);
        parcel.writeString(inpatientCost);
        parcel.writeString(outpatientCost);
        parcel.writeParcelable(detailedPatientSatisfactionScore, flags);
        parcel.writeParcelable(leapfrogParticipationScore, flags);
        parcel.writeParcelable(blueDistinction, flags);
    }

    /**
     * Each nested object is read with its own class's loader so the Parcel can find its CREATOR; a
     * null written earlier comes back as null.
     */
    public FacilityPerformanceProfile(Parcel in) {
        overallQualityScore = in.readString();
        inpatientCost = in.readString();
        outpatientCost = in.readString();
        detailedPatientSatisfactionScore = in.readParcelable(DetailedPatientSatisfactionScore.class.getClassLoader());
        leapfrogParticipationScore = in.readParcelable(LeapfrogParticipationScore.class.getClassLoader());
        blueDistinction = in.readParcelable(BlueDistinction.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public BlueDistinction getBlueDistinction() {
        return blueDistinction;
    }

    public DetailedPatientSatisfactionScore getDetailedPatientSatisfactionScore() {
        return detailedPatientSatisfactionScore;
    }

    public String getInpatientCost() {
        return inpatientCost;
    }

    public LeapfrogParticipationScore getLeapfrogParticipationScore() {
        return leapfrogParticipationScore;
    }

    public String getOutpatientCost() {
        return outpatientCost;
    }

    public String getOverallQualityScore() {
        return overallQualityScore;
    }

    public void setBlueDistinction(BlueDistinction blueDistinction) {
        this.blueDistinction = blueDistinction;
    }

    public void setDetailedPatientSatisfactionScore(DetailedPatientSatisfactionScore detailedPatientSatisfactionScore) {
        this.detailedPatientSatisfactionScore = detailedPatientSatisfactionScore;
    }

    public void setInpatientCost(String inpatientCost) {
        this.inpatientCost = inpatientCost;
    }

    public void setLeapfrogParticipationScore(LeapfrogParticipationScore leapfrogParticipationScore) {
        this.leapfrogParticipationScore = leapfrogParticipationScore;
    }

    public void setOutpatientCost(String outpatientCost) {
        this.outpatientCost = outpatientCost;
    }

    public void setOverallQualityScore(String overallQualityScore) {
        this.overallQualityScore = overallQualityScore;
    }

    /**
     * The output has no class name, only the six fields inside braces, with nested objects shown
     * through their own toString.
     */
    @Override
    public String toString() {
        return "{" +
                "overallQualityScore='" + overallQualityScore + '\'' +
                ", inpatientCost='" + inpatientCost + '\'' +
                ", outpatientCost='" + outpatientCost + '\'' +
                ", detailedPatientSatisfactionScore=" + detailedPatientSatisfactionScore +
                ", leapfrogParticipationScore=" + leapfrogParticipationScore +
                ", blueDistinction=" + blueDistinction +
                '}';
    }
}
