/*
 * Holds the subscriber, group, suffix, contact method, goi, line-of-business codes and an exchange
 * indicator for a contact-us request. It parcels seven single strings followed by one string
 * array. writeToParcel and the Parcel constructor share that exact order, with the array last, so
 * a new field must be added at the same position in both.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import app.logging.LoggerProvider;

/**
 * Class that represents an AIP Contact Us Request Body.
 */
public class AIPContactUsRequestBody implements LoggerProvider, Parcelable{

    private String subscriberIdentifier;
    private String groupNumber;
    private String suffix;
    private String contactMethod;
    private String goi;
    private String memberLineOfBusinessCode;
    private String exchangeIndicator;
    /**
     * This is the only multi-valued field, so it is parceled with writeStringArray and
     * createStringArray rather than as a single string. The getter and setter pass the same array
     * reference, so a caller that edits the returned array also edits this object.
     */
    private String[] productLineOfBusinessCode;

    /**
     * Default constructor.
     */
    public AIPContactUsRequestBody() {
    }

    /**
     * Constructor that takes a Parcel and gives you an object populated with its values.
     * @param parcel Parcelable Parcel object to read values from
     */
    public AIPContactUsRequestBody(final Parcel parcel) {
        // Reads seven strings and then the array, mirroring writeToParcel. For example, the fifth
        // read is goi and the last is productLineOfBusinessCode.
        subscriberIdentifier = parcel.readString();
        groupNumber = parcel.readString();
        suffix = parcel.readString();
        contactMethod = parcel.readString();
        goi = parcel.readString();
        memberLineOfBusinessCode = parcel.readString();
        exchangeIndicator = parcel.readString();
        // createStringArray reads the length written by writeStringArray and returns null when a
        // null array was written. A body parceled without product codes therefore comes back with
        // a null array, not an empty one.
        productLineOfBusinessCode = parcel.createStringArray();
    }

    public static final Creator<AIPContactUsRequestBody> CREATOR = new Creator<AIPContactUsRequestBody>() {
        @Override
        public AIPContactUsRequestBody createFromParcel(Parcel parcel) {
            return new AIPContactUsRequestBody(parcel);
        }

        @Override
        public AIPContactUsRequestBody[] newArray(int size) {
            return new AIPContactUsRequestBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getContactMethod() {
        return contactMethod;
    }

    public String getExchangeIndicator() {
        return exchangeIndicator;
    }

    public String getGoi() {
        return goi;
    }

    public String getGroupNumber() {
        return groupNumber;
    }

    public String getMemberLineOfBusinessCode() {
        return memberLineOfBusinessCode;
    }

    public String[] getProductLineOfBusinessCode() {
        return productLineOfBusinessCode;
    }

    public String getSubscriberIdentifier() {
        return subscriberIdentifier;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setContactMethod(String contactMethod) {
        this.contactMethod = contactMethod;
    }

    public void setExchangeIndicator(String exchangeIndicator) {
        this.exchangeIndicator = exchangeIndicator;
    }

    public void setGoi(String goi) {
        this.goi = goi;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    public void setMemberLineOfBusinessCode(String memberLineOfBusinessCode) {
        this.memberLineOfBusinessCode = memberLineOfBusinessCode;
    }

    public void setProductLineOfBusinessCode(String[] productLineOfBusinessCode) {
        this.productLineOfBusinessCode = productLineOfBusinessCode;
    }

    public void setSubscriberIdentifier(String subscriberIdentifier) {
        this.subscriberIdentifier = subscriberIdentifier;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subscriberIdentifier);
        dest.writeString(groupNumber);
        dest.writeString(suffix);
        dest.writeString(contactMethod);
        dest.writeString(goi);
        dest.writeString(memberLineOfBusinessCode);
        dest.writeString(exchangeIndicator);
        // Must stay last to match the constructor, which reads the array only after all seven
        // strings.
        dest.writeStringArray(productLineOfBusinessCode);
    }

    @Override
    public String toString() {
        // Arrays.toString prints the array contents, so ["A", "B"] prints as [A, B], and a null
        // array prints as null. Plain concatenation would print only the array type and hash.
        return "AIPContactUsRequestBody{" +
                "subscriberIdentifier='" + subscriberIdentifier + '\'' +
                ", groupNumber='" + groupNumber + '\'' +
                ", suffix='" + suffix + '\'' +
                ", contactMethod='" + contactMethod + '\'' +
                ", goi='" + goi + '\'' +
                ", memberLineOfBusinessCode='" + memberLineOfBusinessCode + '\'' +
                ", exchangeIndicator='" + exchangeIndicator + '\'' +
                ", productLineOfBusinessCode=" + Arrays.toString(productLineOfBusinessCode) +
                '}';
    }
}
