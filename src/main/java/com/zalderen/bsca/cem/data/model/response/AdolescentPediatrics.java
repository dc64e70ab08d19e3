/*
 * Holds four pediatric measure values as text, read by Gson from capitalized JSON keys, and passes
 * them between Android components as a Parcelable. The class extends BaseResponse, but
 * writeToParcel and the Parcel constructor handle only the four fields declared here, always in
 * the same order.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AdolescentPediatrics extends BaseResponse implements Parcelable {

    /**
     * The annotation name must match the JSON key exactly: a key 'ChildhoodImmunization' fills
     * this field, while 'childhoodImmunization' would leave it null.
     */
    @SerializedName("ChildhoodImmunization")
    private String childhoodImmunization;

    @SerializedName("CorrectTreatmentForCommonCold")
    private String correctTreatmentForCommonCold;

    @SerializedName("ImmunizationsForAdolescents")
    private String immunizationsForAdolescents;

    @SerializedName("TestingTreatmentForSoreThroat")
    private String testingTreatmentForSoreThroat;

    /**
     * Builds an empty instance; all four fields start null.
     */
    public AdolescentPediatrics(){}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(childhoodImmunization);
        dest.writeString(correctTreatmentForCommonCold);
        dest.writeString(immunizationsForAdolescents);
        dest.writeString(testingTreatmentForSoreThroat);
    }

    public AdolescentPediatrics(Parcel in){
        // Reads in the order written above; swapping two lines would silently exchange values, for
        // example putting the common-cold value into childhoodImmunization.
        childhoodImmunization = in.readString();
        correctTreatmentForCommonCold = in.readString();
        immunizationsForAdolescents = in.readString();
        testingTreatmentForSoreThroat = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AdolescentPediatrics> CREATOR = new Creator<AdolescentPediatrics>() {
        @Override
        public AdolescentPediatrics createFromParcel(Parcel in) {
            return new AdolescentPediatrics(in);
        }

        @Override
        public AdolescentPediatrics[] newArray(int size) {
            return new AdolescentPediatrics[size];
        }
    };

    /**
     * Accessors return the stored text unchanged, possibly null.
     */
    public String getChildhoodImmunization() {
        return childhoodImmunization;
    }

    public String getCorrectTreatmentForCommonCold() {
        return correctTreatmentForCommonCold;
    }

    public String getImmunizationsForAdolescents() {
        return immunizationsForAdolescents;
    }

    public String getTestingTreatmentForSoreThroat() {
        return testingTreatmentForSoreThroat;
    }

    public void setChildhoodImmunization(String childhoodImmunization) {
        this.childhoodImmunization = childhoodImmunization;
    }

    public void setCorrectTreatmentForCommonCold(String correctTreatmentForCommonCold) {
        this.correctTreatmentForCommonCold = correctTreatmentForCommonCold;
    }

    public void setImmunizationsForAdolescents(String immunizationsForAdolescents) {
        this.immunizationsForAdolescents = immunizationsForAdolescents;
    }

    public void setTestingTreatmentForSoreThroat(String testingTreatmentForSoreThroat) {
        this.testingTreatmentForSoreThroat = testingTreatmentForSoreThroat;
    }

    @Override
    public String toString() {
        // The output begins with '{' and no class name, and null fields show as 'null'.
        return "{" +
                "childhoodImmunization='" + childhoodImmunization + '\'' +
                ", correctTreatmentForCommonCold='" + correctTreatmentForCommonCold + '\'' +
                ", immunizationsForAdolescents='" + immunizationsForAdolescents + '\'' +
                ", testingTreatmentForSoreThroat='" + testingTreatmentForSoreThroat + '\'' +
                '}';
    }
}
