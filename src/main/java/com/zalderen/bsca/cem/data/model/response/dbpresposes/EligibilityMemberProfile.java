/*
 * Holds a member's name, date of birth and gender as Gson parses them from JSON, and carries them
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor handle
 * personName, dateOfBirth and gender in that order, and the two must stay in step because the
 * Parcel stores only values. CREATOR is the entry point Android uses to reach that constructor.
 */
package com.zalderen.bsca.cem.data.model.response.dbpresposes;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class EligibilityMemberProfile implements Parcelable {
    @SerializedName("personName")
    private DentalMemberName personName;
    /**
     * Kept as the raw string from the response; no date parsing happens here.
     */
    private String dateOfBirth;
    private String gender;

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // A null personName is written as a null marker, and the reader then gets null back.
        dest.writeParcelable(this.personName, flags);
        dest.writeString(this.dateOfBirth);
        dest.writeString(this.gender);
    }

    public EligibilityMemberProfile() {
    }

    public EligibilityMemberProfile(@NonNull Parcel in) {
        // Uses DentalMemberName's class loader so Android can resolve the class name stored by
        // writeParcelable.
        this.personName = in.readParcelable(DentalMemberName.class.getClassLoader());
        this.dateOfBirth = in.readString();
        this.gender = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EligibilityMemberProfile> CREATOR =
            new Creator<EligibilityMemberProfile>() {
                @Override
                public EligibilityMemberProfile createFromParcel(@NonNull Parcel source) {
                    return new EligibilityMemberProfile(source);
                }

                @Override
                public EligibilityMemberProfile[] newArray(int size) {
                    return new EligibilityMemberProfile[size];
                }
            };

    public DentalMemberName getPersonName() {
        return personName;
    }

    public void setPersonName(DentalMemberName personName) {
        this.personName = personName;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Nested personName is printed through its own toString, or as null.
     */
    @NonNull
    @Override
    public String toString() {
        return "EligibilityMemberProfile{" +
                "personName=" + personName +
                ", dateOfBirth='" + dateOfBirth + '\'' +
                ", gender='" + gender + '\'' +
                '}';
    }
}
