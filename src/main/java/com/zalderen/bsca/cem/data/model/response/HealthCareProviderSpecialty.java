/*
 * Carries a provider specialty code and description plus a classification code and description as
 * four strings, and makes them Parcelable. writeToParcel and the Parcel constructor handle the
 * fields in the same fixed order, and CREATOR is the entry point Android uses to rebuild an
 * instance.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Provider Specialty Class
 */
public class HealthCareProviderSpecialty implements Parcelable {

    /**
     * Codes and their descriptions are stored separately and are never checked against each other
     * here.
     */
    private String specialtyCode;
    private String specialtyDescription;
    private String classificationCode;
    private String classificationDescription;

    /**
     * Reads specialty code, specialty description, classification code, then classification
     * description, which is the same order writeToParcel uses. Because this is the only
     * constructor declared, plain Java callers need a Parcel to make an instance.
     */
    public HealthCareProviderSpecialty(Parcel in) {

        this.specialtyCode = in.readString();
        this.specialtyDescription = in.readString();
        this.classificationCode = in.readString();
        this.classificationDescription = in.readString();
    }

    /**
     * Any field added here must also be read at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.specialtyCode);
        dest.writeString(this.specialtyDescription);
        dest.writeString(this.classificationCode);
        dest.writeString(this.classificationDescription);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android reads this field by name during unparcelling; createFromParcel just calls the Parcel
     * constructor.
     */
    public static final Creator<HealthCareProviderSpecialty> CREATOR = new Creator<HealthCareProviderSpecialty>() {
        @Override
        public HealthCareProviderSpecialty createFromParcel(Parcel in) {
            return new HealthCareProviderSpecialty(in);
        }

        @Override
        public HealthCareProviderSpecialty[] newArray(int size) {
            return new HealthCareProviderSpecialty[size];
        }
    };

    public String getClassificationCode() {
        return classificationCode;
    }

    public String getClassificationDescription() {
        return classificationDescription;
    }

    public String getSpecialtyCode() {
        return specialtyCode;
    }

    public String getSpecialtyDescription() {
        return specialtyDescription;
    }

    public void setClassificationCode(String classificationCode) {
        this.classificationCode = classificationCode;
    }

    public void setClassificationDescription(String classificationDescription) {
        this.classificationDescription = classificationDescription;
    }

    public void setSpecialtyCode(String specialtyCode) {
        this.specialtyCode = specialtyCode;
    }

    public void setSpecialtyDescription(String specialtyDescription) {
        this.specialtyDescription = specialtyDescription;
    }

    /**
     * Null fields print as the text null, not as empty strings.
     */
    @Override
    public String toString() {
        return "HealthCareProviderSpecialty{" +
                "specialtyCode='" + specialtyCode + '\'' +
                ", specialtyDescription='" + specialtyDescription + '\'' +
                ", classificationCode='" + classificationCode + '\'' +
                ", classificationDescription='" + classificationDescription + '\'' +
                '}';
    }
}
