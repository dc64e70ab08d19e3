/*
 * Holds three string filter values, a from date, a to date and an attachment flag. Gson maps them
 * under their field names, and Parcel carries them in that order.
 */
package com.zalderen.bsca.cem.data.model.request.messagecenter;

import android.os.Parcel;
import android.os.Parcelable;

import app.logging.LoggerProvider;

public class MessagesFilter implements LoggerProvider, Parcelable {
    private String fromDate;
    private String toDate;
    /**
     * The flag is kept as a String, so a value such as "true" passes through as text and is not
     * parsed here.
     */
    private String isAttachments;

    public MessagesFilter() {
    }

    /**
     * Same order as writeToParcel: fromDate, toDate, isAttachments.
     */
    public MessagesFilter(Parcel in) {
        this.fromDate = in.readString();
        this.toDate = in.readString();
        this.isAttachments = in.readString();
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getIsAttachments() {
        return isAttachments;
    }

    public void setIsAttachments(String isAttachments) {
        this.isAttachments = isAttachments;
    }

    @Override
    public String toString() {
        return "Message{" +
                "fromDate='" + fromDate + '\'' +
                ", toDate='" + toDate + '\'' +
                ", isAttachments='" + isAttachments + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null in any of the three fields is written and read back as null, keeping the
        // positions aligned.
        dest.writeString(this.fromDate);
        dest.writeString(this.toDate);
        dest.writeString(this.isAttachments);
    }

    public static final Creator<MessagesFilter> CREATOR = new Creator<MessagesFilter>() {
        @Override public MessagesFilter createFromParcel(Parcel source) {return new MessagesFilter(source);}

        @Override public MessagesFilter[] newArray(int size) {return new MessagesFilter[size];}
    };
}
