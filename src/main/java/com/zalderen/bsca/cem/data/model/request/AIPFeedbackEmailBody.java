package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The type Feedback email body.
 */
public class AIPFeedbackEmailBody implements Parcelable {
    private String feedbackTopic;
    private String deviceDetails;
    private String message;


    /**
     * Instantiates a new Feedback email body from a parcel.
     * @param in the parcel to read from
     */
    public AIPFeedbackEmailBody(Parcel in) {
        // Reads the topic, then device details, then the message, matching the order used in
        // writeToParcel.
        this.feedbackTopic = in.readString();
        this.deviceDetails = in.readString();
        this.message = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the parcel format. A null string is written and restored as null.
        dest.writeString(this.feedbackTopic);
        dest.writeString(this.deviceDetails);
        dest.writeString(this.message);
    }

    /**
     * Instantiates a new Feedback email body.
     */
    public AIPFeedbackEmailBody() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gets device details.
     *
     * @return the device details
     */
    public String getDeviceDetails() {
        return deviceDetails;
    }

    /**
     * Gets feedback topic.
     *
     * @return the feedback topic
     */
    public String getFeedbackTopic() {
        return feedbackTopic;
    }

    /**
     * Gets message.
     *
     * @return the message
     */
    public String getMessage() {
        return message;
    }

    /**
     * Sets device details.
     *
     * @param deviceDetails the device details
     */
    public void setDeviceDetails(String deviceDetails) {
        this.deviceDetails = deviceDetails;
    }

    /**
     * Sets feedback topic.
     *
     * @param feedbackTopic the feedback topic
     */
    public void setFeedbackTopic(String feedbackTopic) {
        this.feedbackTopic = feedbackTopic;
    }

    /**
     * Sets message.
     *
     * @param message the message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "AIPFeedbackEmailBody{" +
                "feedbackTopic='" + feedbackTopic + '\'' +
                ", deviceDetails='" + deviceDetails + '\'' +
                ", message='" + message + '\'' +
                '}';
    }

    public static final Creator<AIPFeedbackEmailBody> CREATOR = new Creator<AIPFeedbackEmailBody>() {
        @Override
        public AIPFeedbackEmailBody createFromParcel(Parcel source) {
            return new AIPFeedbackEmailBody(source);
        }

        @Override
        public AIPFeedbackEmailBody[] newArray(int size) {
            return new AIPFeedbackEmailBody[size];
        }
    };
}
