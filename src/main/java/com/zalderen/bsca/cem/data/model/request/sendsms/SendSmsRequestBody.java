package com.zalderen.bsca.cem.data.model.request.sendsms;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The member and the mobile number that the consent text message goes to.
 */
public class SendSmsRequestBody implements Parcelable {
    @SerializedName("memberId")
    private String memberId;

    @SerializedName("phoneNumber")
    private String phoneNumber;

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    @SerializedName("emailAddress")
    private String emailAddress;

    public SendSmsRequestBody() {
    }

    protected SendSmsRequestBody(Parcel in) {
        memberId = in.readString();
        phoneNumber = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        emailAddress = in.readString();
    }

    public static final Creator<SendSmsRequestBody> CREATOR = new Creator<SendSmsRequestBody>() {
        @Override
        public SendSmsRequestBody createFromParcel(Parcel in) {
            return new SendSmsRequestBody(in);
        }

        @Override
        public SendSmsRequestBody[] newArray(int size) {
            return new SendSmsRequestBody[size];
        }
    };

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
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

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(memberId);
        dest.writeString(phoneNumber);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(emailAddress);
    }

    @Override
    public String toString() {
        return "SendSmsRequestBody{" +
                "memberId=" + memberId +
                ", phoneNumber=" + phoneNumber +
                ", firstName=" + firstName +
                ", lastName=" + lastName +
                ", emailAddress=" + emailAddress +
                '}';
    }
}
