package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LeapfrogParticipationScore extends BaseResponse implements Parcelable {

    /**
     * The annotated names are the exact, case-sensitive JSON keys that Gson matches, so the Java
     * field names play no part in parsing.
     */
    @SerializedName("ComputerizedDrugOrders")
    private String computerizedDrugOrders;
    @SerializedName("HighRiskTreatments")
    private String highRiskTreatments;
    @SerializedName("ICUPhysicianStaffing")
    private String iCUPhysicianStaffing;
    @SerializedName("PreventingSeriousEvents")
    private String preventingSeriousEvents;
    @SerializedName("QualityIndex")
    private String qualityIndex;

    /**
     * Reads in the same order that writeToParcel writes: drug orders, high-risk treatments, ICU
     * staffing, serious events, quality index. A mismatch would not fail but would put each string
     * in the wrong field.
     */
    public LeapfrogParticipationScore(Parcel in) {
        computerizedDrugOrders = in.readString();
        highRiskTreatments = in.readString();
        iCUPhysicianStaffing = in.readString();
        preventingSeriousEvents = in.readString();
        qualityIndex = in.readString();
    }

    /**
     * The no-argument constructor leaves all five fields null; Gson can use it when it builds the
     * object from JSON.
     */
    public LeapfrogParticipationScore() {
    }

    public static final Creator<LeapfrogParticipationScore> CREATOR = new Creator<LeapfrogParticipationScore>() {
        @Override
        public LeapfrogParticipationScore createFromParcel(Parcel in) {
            return new LeapfrogParticipationScore(in);
        }

        @Override
        public LeapfrogParticipationScore[] newArray(int size) {
            return new LeapfrogParticipationScore[size];
        }
    };

    public String getComputerizedDrugOrders() {
        return computerizedDrugOrders;
    }

    public void setComputerizedDrugOrders(String computerizedDrugOrders) {
        this.computerizedDrugOrders = computerizedDrugOrders;
    }

    public String getHighRiskTreatments() {
        return highRiskTreatments;
    }

    public void setHighRiskTreatments(String highRiskTreatments) {
        this.highRiskTreatments = highRiskTreatments;
    }

    public String getiCUPhysicianStaffing() {
        return iCUPhysicianStaffing;
    }

    public void setiCUPhysicianStaffing(String iCUPhysicianStaffing) {
        this.iCUPhysicianStaffing = iCUPhysicianStaffing;
    }

    public String getPreventingSeriousEvents() {
        return preventingSeriousEvents;
    }

    public void setPreventingSeriousEvents(String preventingSeriousEvents) {
        this.preventingSeriousEvents = preventingSeriousEvents;
    }

    public String getQualityIndex() {
        return qualityIndex;
    }

    public void setQualityIndex(String qualityIndex) {
        this.qualityIndex = qualityIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes one string per field; a null field is written as a null marker and reads back as
     * null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(computerizedDrugOrders);
        parcel.writeString(highRiskTreatments);
        parcel.writeString(iCUPhysicianStaffing);
        parcel.writeString(preventingSeriousEvents);
        parcel.writeString(qualityIndex);
    }

    /**
     * Lists each field by its Java name, not by its JSON key.
     */
    @Override
    public String toString() {
        return "LeapfrogParticipationScore{" +
                "computerizedDrugOrders='" + computerizedDrugOrders + '\'' +
                ", highRiskTreatments='" + highRiskTreatments + '\'' +
                ", iCUPhysicianStaffing='" + iCUPhysicianStaffing + '\'' +
                ", preventingSeriousEvents='" + preventingSeriousEvents + '\'' +
                ", qualityIndex='" + qualityIndex + '\'' +
                '}';
    }
}
