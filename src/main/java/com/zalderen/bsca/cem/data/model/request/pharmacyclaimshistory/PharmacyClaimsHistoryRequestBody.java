package com.zalderen.bsca.cem.data.model.request.pharmacyclaimshistory;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The member and the fill-date range of a pharmacy claims history request.
 */
public class PharmacyClaimsHistoryRequestBody implements Parcelable {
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

    @SerializedName("startDate")
    private String startDate;

    @SerializedName("endDate")
    private String endDate;

    public PharmacyClaimsHistoryRequestBody() {
    }

    protected PharmacyClaimsHistoryRequestBody(Parcel in) {
        memberId = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        dateOfBirth = in.readString();
        gender = in.readString();
        startDate = in.readString();
        endDate = in.readString();
    }

    public static final Creator<PharmacyClaimsHistoryRequestBody> CREATOR = new Creator<PharmacyClaimsHistoryRequestBody>() {
        @Override
        public PharmacyClaimsHistoryRequestBody createFromParcel(Parcel in) {
            return new PharmacyClaimsHistoryRequestBody(in);
        }

        @Override
        public PharmacyClaimsHistoryRequestBody[] newArray(int size) {
            return new PharmacyClaimsHistoryRequestBody[size];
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

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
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
        dest.writeString(startDate);
        dest.writeString(endDate);
    }

    @Override
    public String toString() {
        return "PharmacyClaimsHistoryRequestBody{" +
                "memberId=" + memberId +
                ", firstName=" + firstName +
                ", lastName=" + lastName +
                ", dateOfBirth=" + dateOfBirth +
                ", gender=" + gender +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                '}';
    }
}
