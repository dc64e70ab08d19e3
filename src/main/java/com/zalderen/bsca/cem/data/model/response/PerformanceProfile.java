/*
 * Groups an overall quality score string with seven nested category objects: adolescent
 * pediatrics, adult care, asthma, heart conditions, diabetes care, preventive cancer screenings
 * and patient satisfaction. Gson maps each field from a capitalized JSON key. Parceling writes the
 * nested objects with writeParcelable and the score with writeString, interleaved in a fixed
 * order: pediatrics, then the score, then the remaining six categories. The Parcel constructor
 * reads them back in the same order, passing each nested class's class loader. A category missing
 * from the JSON stays null and comes back as null after parceling.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The PerformanceProfile class is a wrapper for the json response object that retrieves the
 * performance profile information.
 */


public class PerformanceProfile extends BaseResponse implements Parcelable {

    /**
     * Each nested field is filled by Gson from its own JSON object; if the key is absent the field
     * stays null.
     */
    @SerializedName("AdolescentPediatrics")
    private AdolescentPediatrics adolescentPediatrics;
    /**
     * The overall score is kept as a string, so any numeric use needs parsing by the caller.
     */
    @SerializedName("OverallQualityScore")
    private String overallQualityScore;
    @SerializedName("AdultCare")
    private AdultCare adultCare;
    @SerializedName("Asthma")
    private Asthma asthma;
    @SerializedName("CareForHeartConditions")
    private CareForHeartConditions careForHeartConditions;
    @SerializedName("DiabetesCare")
    private DiabetesCare diabetesCare;
    @SerializedName("PreventiveHealthCancerScreenings")
    private PreventiveHealthCancerScreenings preventiveHealthCancerScreenings;
    @SerializedName("PatientSatisfactionScore")
    private PatientSatisfactionScore patientSatisfactionScore;

    /**
     * No-arg constructor used by Gson and by callers that fill the fields through setters.
     */
    public PerformanceProfile() {
        // constructor
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the object's class name before its data, so the reader can
        // rebuild the right type; the flags passed in are handed down unchanged.
        dest.writeParcelable(adolescentPediatrics, flags);
        // The score sits second, between two parcelables; the constructor must read it with
        // readString at this same position or every later read shifts.
        dest.writeString(overallQualityScore);
        dest.writeParcelable(adultCare, flags);
        dest.writeParcelable(asthma, flags);
        dest.writeParcelable(careForHeartConditions, flags);
        dest.writeParcelable(diabetesCare, flags);
        dest.writeParcelable(preventiveHealthCancerScreenings, flags);
        // The nested PatientSatisfactionScore writes only its own five strings, so its
        // BaseResponse state is not carried.
        dest.writeParcelable(patientSatisfactionScore, flags);
    }

    /**
     * Public so that CREATOR and other code can rebuild an instance from a Parcel.
     */
    public PerformanceProfile(Parcel in) {
        // readParcelable needs a class loader to find the recorded class and its CREATOR; each
        // call passes the loader of the expected type.
        adolescentPediatrics = in.readParcelable(AdolescentPediatrics.class.getClassLoader());
        // Matches the second write in writeToParcel.
        overallQualityScore = in.readString();
        adultCare = in.readParcelable(AdultCare.class.getClassLoader());
        asthma = in.readParcelable(Asthma.class.getClassLoader());
        careForHeartConditions = in.readParcelable(CareForHeartConditions.class.getClassLoader());
        diabetesCare = in.readParcelable(DiabetesCare.class.getClassLoader());
        preventiveHealthCancerScreenings = in.readParcelable(PreventiveHealthCancerScreenings.class.getClassLoader());
        // Read last, matching the last write.
        patientSatisfactionScore = in.readParcelable(PatientSatisfactionScore.class.getClassLoader());
    }

    public static final Creator<PerformanceProfile> CREATOR = new Creator<PerformanceProfile>() {
        @Override
        public PerformanceProfile createFromParcel(Parcel in) {
            return new PerformanceProfile(in);
        }

        @Override
        public PerformanceProfile[] newArray(int size) {
            return new PerformanceProfile[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 regardless of the nested objects.
        return 0;
    }

    public AdolescentPediatrics getAdolescentPediatrics() {
        return adolescentPediatrics;
    }

    public AdultCare getAdultCare() {
        return adultCare;
    }

    public Asthma getAsthma() {
        return asthma;
    }

    public CareForHeartConditions getCareForHeartConditions() {
        return careForHeartConditions;
    }

    public DiabetesCare getDiabetesCare() {
        return diabetesCare;
    }

    public String getOverallQualityScore() {
        return overallQualityScore;
    }

    public PatientSatisfactionScore getPatientSatisfactionScore() {
        return patientSatisfactionScore;
    }

    public PreventiveHealthCancerScreenings getPreventiveHealthCancerScreenings() {
        return preventiveHealthCancerScreenings;
    }

    public void setAdolescentPediatrics(AdolescentPediatrics adolescentPediatrics) {
        this.adolescentPediatrics = adolescentPediatrics;
    }

    public void setAdultCare(AdultCare adultCare) {
        this.adultCare = adultCare;
    }

    public void setAsthma(Asthma asthma) {
        this.asthma = asthma;
    }

    public void setCareForHeartConditions(CareForHeartConditions careForHeartConditions) {
        this.careForHeartConditions = careForHeartConditions;
    }

    public void setDiabetesCare(DiabetesCare diabetesCare) {
        this.diabetesCare = diabetesCare;
    }

    public void setOverallQualityScore(String overallQualityScore) {
        this.overallQualityScore = overallQualityScore;
    }

    public void setPatientSatisfactionScore(PatientSatisfactionScore patientSatisfactionScore) {
        this.patientSatisfactionScore = patientSatisfactionScore;
    }

    public void setPreventiveHealthCancerScreenings(PreventiveHealthCancerScreenings preventiveHealthCancerScreenings) {
        this.preventiveHealthCancerScreenings = preventiveHealthCancerScreenings;
    }

    @Override
    public String toString() {
        // Nested objects print through their own toString, and a null category prints as null.
        return "{" +
                "adolescentPediatrics=" + adolescentPediatrics +
                ", overallQualityScore='" + overallQualityScore + '\'' +
                ", adultCare=" + adultCare +
                ", asthma=" + asthma +
                ", careForHeartConditions=" + careForHeartConditions +
                ", diabetesCare=" + diabetesCare +
                ", preventiveHealthCancerScreenings=" + preventiveHealthCancerScreenings +
                ", patientSatisfactionScore=" + patientSatisfactionScore +
                '}';
    }
}
