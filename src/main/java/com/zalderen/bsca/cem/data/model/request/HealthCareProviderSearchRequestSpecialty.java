/*
 * A Parcelable holder for one specialty used in a provider search: a specialty code and
 * description plus a classification code and description, all strings. writeToParcel and the
 * Parcel constructor move the four strings in one fixed order, and toString prints all four for
 * logging.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class HealthCareProviderSearchRequestSpecialty implements Parcelable {
    /**
     * Android rebuilds instances through createFromParcel, and newArray allocates typed arrays
     * when a list of specialties is unparcelled.
     */
    public static final Creator<HealthCareProviderSearchRequestSpecialty> CREATOR = new Creator<HealthCareProviderSearchRequestSpecialty>() {
        @Override
        public HealthCareProviderSearchRequestSpecialty createFromParcel(Parcel in) {
            return new HealthCareProviderSearchRequestSpecialty(in);
        }

        @Override
        public HealthCareProviderSearchRequestSpecialty[] newArray(int size) {
            return new HealthCareProviderSearchRequestSpecialty[size];
        }
    };
    private String specialtyCode;
    private String specialtyDescription;
    private String specialtyClassificationCode;
    private String specialtyClassificationDescription;

    /**
     * The no-argument constructor leaves all four strings null until the setters fill them, and
     * toString then prints them as the text null.
     */
    public HealthCareProviderSearchRequestSpecialty() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // All four fields are strings, so an order mismatch with the Parcel constructor would not
        // fail; it would just put, for example, a description into the code field.
        parcel.writeString(this.specialtyCode);
        parcel.writeString(this.specialtyDescription);
        parcel.writeString(this.specialtyClassificationCode);
        parcel.writeString(this.specialtyClassificationDescription);
    }

    /**
     * Mirrors writeToParcel field for field, so any field added there must be read here at the
     * same position.
     */
    public HealthCareProviderSearchRequestSpecialty(Parcel parcel) {
        this.specialtyCode = parcel.readString();
        this.specialtyDescription = parcel.readString();
        this.specialtyClassificationCode = parcel.readString();
        this.specialtyClassificationDescription = parcel.readString();
    }


    /**
     * Returns 0 because the flattened content holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getSpecialtyClassificationCode() {
        return specialtyClassificationCode;
    }

    public String getSpecialtyClassificationDescription() {
        return specialtyClassificationDescription;
    }

    public String getSpecialtyCode() {
        return specialtyCode;
    }

    public String getSpecialtyDescription() {
        return specialtyDescription;
    }

    public void setSpecialtyClassificationCode(String specialtyClassificationCode) {
        this.specialtyClassificationCode = specialtyClassificationCode;
    }

    public void setSpecialtyClassificationDescription(String specialtyClassificationDescription) {
        this.specialtyClassificationDescription = specialtyClassificationDescription;
    }

    public void setSpecialtyCode(String specialtyCode) {
        this.specialtyCode = specialtyCode;
    }

    public void setSpecialtyDescription(String specialtyDescription) {
        this.specialtyDescription = specialtyDescription;
    }

    @Override
    public String toString() {
        return "HealthCareProviderSearchRequestSpecialty{" +
                "specialtyCode='" + specialtyCode + '\'' +
                ", specialtyDescription='" + specialtyDescription + '\'' +
                ", specialtyClassificationCode='" + specialtyClassificationCode + '\'' +
                ", specialtyClassificationDescription='" + specialtyClassificationDescription + '\'' +
                '}';
    }
}
