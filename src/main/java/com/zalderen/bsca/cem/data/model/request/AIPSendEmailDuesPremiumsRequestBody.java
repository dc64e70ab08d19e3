/*
 * Carries the member, contact and billing-period details of an email dues and premiums request as
 * seven plain strings. Nothing here parses or checks them, so values such as billingMonth and
 * billingYear keep whatever format the caller supplied. The Parcel constructor and writeToParcel
 * exchange the fields in one fixed sequence, from subscriberId to billingYear.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class AIPSendEmailDuesPremiumsRequestBody implements Parcelable {
    private String subscriberId;
    private String memberName;
    private String groupNumber;
    private String email;
    private String message;
    /**
     * Kept as strings, so the billing month and year are never range-checked here; "13" or an
     * empty string would be stored and parcelled unchanged.
     */
    private String billingMonth;
    private String billingYear;

    public AIPSendEmailDuesPremiumsRequestBody() {
    }

    /**
     * The seven reads follow the exact order of writeToParcel: subscriberId, memberName,
     * groupNumber, email, message, billingMonth, billingYear. Because every field is a string, a
     * misordered read would not fail and would quietly place values in the wrong fields.
     */
    public AIPSendEmailDuesPremiumsRequestBody(Parcel in) {
        subscriberId = in.readString();
        memberName = in.readString();
        groupNumber = in.readString();
        email = in.readString();
        message = in.readString();
        billingMonth = in.readString();
        billingYear = in.readString();
    }

    public static final Creator<AIPSendEmailDuesPremiumsRequestBody> CREATOR =
            new Creator<AIPSendEmailDuesPremiumsRequestBody>() {
                @Override
                public AIPSendEmailDuesPremiumsRequestBody createFromParcel(Parcel in) {
                    return new AIPSendEmailDuesPremiumsRequestBody(in);
                }

                @Override
                public AIPSendEmailDuesPremiumsRequestBody[] newArray(int size) {
                    return new AIPSendEmailDuesPremiumsRequestBody[size];
                }
    };

    @Override
    public int describeContents() { return 0; }

    public String getBillingMonth() { return billingMonth; }

    public String getBillingYear() { return billingYear; }

    public String getEmail() { return email; }

    public String getGroupNumber() { return groupNumber; }

    public String getMemberName() { return memberName; }

    public String getMessage() { return message; }

    public String getSubscriberId() { return subscriberId; }

    public void setBillingMonth(String billingMonth) {
        this.billingMonth = billingMonth;
    }

    public void setBillingYear(String billingYear) {
        this.billingYear = billingYear;
    }

    public void setEmail(String email) { this.email = email; }

    public void setGroupNumber(String groupNumber) { this.groupNumber = groupNumber; }

    public void setMemberName(String memberName) { this.memberName = memberName; }

    public void setMessage(String message) { this.message = message; }

    public void setSubscriberId(String subscriberId) { this.subscriberId = subscriberId; }

    /**
     * Quotes each value, so a null field prints as 'null' rather than being left out; for example,
     * billingMonth "03" prints as billingMonth='03'.
     */
    @Override
    public String toString() {
        return "AIPSendEmailDuesPremiumsRequestBody{" +
                "subscriberId='" + subscriberId + '\'' +
                ", memberName='" + memberName + '\'' +
                ", groupNumber='" + groupNumber + '\'' +
                ", email='" + email + '\'' +
                ", message='" + message + '\'' +
                ", billingMonth='" + billingMonth + '\'' +
                ", billingYear='" + billingYear + '\'' +
                '}';
    }

    /**
     * A new field must be appended in the same position here and in the Parcel constructor, or
     * every later field shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subscriberId);
        dest.writeString(memberName);
        dest.writeString(groupNumber);
        dest.writeString(email);
        dest.writeString(message);
        dest.writeString(billingMonth);
        dest.writeString(billingYear);
    }
}
