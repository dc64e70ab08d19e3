/*
 * Holds nine string fields for an email: the member's name, id, type and email, the recipient
 * address, subject, message, topic and device details. Values arrive through the nine-argument
 * constructor, through the setters, or from a Parcel via CREATOR. writeToParcel and the Parcel
 * constructor share one fixed field order, so an instance survives a trip between Android
 * components.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class EmailValue implements Parcelable {
    private String mbrName;
    private String toAddress;
    private String subject;
    private String mbrId;
    private String message;
    private String mbrType;
    private String mbrEmail;
    private String topic;
    private String deviceDetails;

    /**
     * Parameter order matches both the field declarations and the Parcel layout; all nine are
     * strings, so a swapped argument compiles silently and only shows up as wrong data.
     */
    public EmailValue(String mbrName, String toAddress, String subject, String mbrId, String message, String mbrType,
            String mbrEmail, String topic, String deviceDetails) {
        this.mbrName = mbrName;
        this.toAddress = toAddress;
        this.subject = subject;
        this.mbrId = mbrId;
        this.message = message;
        this.mbrType = mbrType;
        this.mbrEmail = mbrEmail;
        this.topic = topic;
        this.deviceDetails = deviceDetails;
    }

    /**
     * Leaves all nine fields null; toString then prints each as 'null'.
     */
    public EmailValue() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is mbrName, toAddress, subject, mbrId, message, mbrType, mbrEmail, topic,
        // deviceDetails; the Parcel constructor reads the same sequence, so adding a field means
        // changing both sides at the same position.
        dest.writeString(mbrName);
        dest.writeString(toAddress);
        dest.writeString(subject);
        dest.writeString(mbrId);
        dest.writeString(message);
        dest.writeString(mbrType);
        dest.writeString(mbrEmail);
        dest.writeString(topic);
        dest.writeString(deviceDetails);
    }

    /**
     * Platform hook that rebuilds an EmailValue, or allocates an array of them, from a Parcel.
     */
    public static final Parcelable.Creator<EmailValue> CREATOR = new Parcelable.Creator<EmailValue>() {
        public EmailValue createFromParcel(Parcel in) {
            return new EmailValue(in);
        }

        public EmailValue[] newArray(int size) {
            return new EmailValue[size];
        }
    };

    /**
     * Protected, so code outside this package and its subclasses reaches it only through CREATOR;
     * each read pairs with the write at the same position in writeToParcel.
     */
    protected EmailValue(Parcel in) {
        mbrName = in.readString();
        toAddress = in.readString();
        subject = in.readString();
        mbrId = in.readString();
        message = in.readString();
        mbrType = in.readString();
        mbrEmail = in.readString();
        topic = in.readString();
        deviceDetails = in.readString();
    }

    public String getDeviceDetails() {
        return deviceDetails;
    }

    public String getMbrEmail() {
        return mbrEmail;
    }

    public String getMbrId() {
        return mbrId;
    }

    public String getMbrName() {
        return mbrName;
    }

    public String getMbrType() {
        return mbrType;
    }

    public String getMessage() {
        return message;
    }

    public String getSubject() {
        return subject;
    }

    public String getToAddress() {
        return toAddress;
    }

    public String getTopic() {
        return topic;
    }

    public void setDeviceDetails(String deviceDetails) {
        this.deviceDetails = deviceDetails;
    }

    public void setMbrEmail(String mbrEmail) {
        this.mbrEmail = mbrEmail;
    }

    public void setMbrId(String mbrId) {
        this.mbrId = mbrId;
    }

    public void setMbrName(String mbrName) {
        this.mbrName = mbrName;
    }

    public void setMbrType(String mbrType) {
        this.mbrType = mbrType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    @Override
    public String toString() {
        // Lists every field, including message and deviceDetails, in full, so the output length
        // follows the message length.
        return "EmailValue{" + "mbrName='" + mbrName + '\'' + ", toAddress='" + toAddress + '\'' + ", subject='"
                + subject + '\'' + ", mbrId='" + mbrId + '\'' + ", message='" + message + '\'' + ", mbrType='" + mbrType
                + '\'' + ", mbrEmail='" + mbrEmail + '\'' + ", topic='" + topic + '\'' + ", deviceDetails='"
                + deviceDetails + '\'' + '}';
    }
}
