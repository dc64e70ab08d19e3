package com.zalderen.bsca.cem.data.model.request.pharmacyaccumulations;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The member whose pharmacy accumulations are asked for.
 */
public class PharmacyAccumulationsRequestBody implements Parcelable {
    @SerializedName("memberId")
    private String memberId;

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    @SerializedName("dateOfBirth")
    private String dateOfBirth;

    @SerializedName("gender")
    private String gender;

    public PharmacyAccumulationsRequestBody() {
    }

    protected PharmacyAccumulationsRequestBody(Parcel in) {
        memberId = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        dateOfBirth = in.readString();
        gender = in.readString();
    }

    public static final Creator<PharmacyAccumulationsRequestBody> CREATOR = new Creator<PharmacyAccumulationsRequestBody>() {
        @Override
        public PharmacyAccumulationsRequestBody createFromParcel(Parcel in) {
            return new PharmacyAccumulationsRequestBody(in);
        }

        @Override
        public PharmacyAccumulationsRequestBody[] newArray(int size) {
            return new PharmacyAccumulationsRequestBody[size];
        }
    };

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(memberId);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(dateOfBirth);
        dest.writeString(gender);
    }

    @Override
    public String toString() {
        return "PharmacyAccumulationsRequestBody{" +
                "memberId=" + memberId +
                ", firstName=" + firstName +
                ", lastName=" + lastName +
                ", dateOfBirth=" + dateOfBirth +
                ", gender=" + gender +
                '}';
    }
}
