/*
 * Holds three string identifiers for a request body and lets Android carry them across Parcel
 * boundaries, such as between components in Intent extras. The write and read paths must keep the
 * same field order, because a Parcel is a flat stream with no field names.
 */
package com.zalderen.bsca.cem.data.model.request.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import app.logging.LoggerProvider;

public class PridaliaRequestBody implements LoggerProvider, Parcelable {

    private String subscriberId;

    private String uiChannel;

    private String lobId;

    /**
     * Rebuilds instances from a Parcel through the Parcel constructor; Android uses this entry
     * point when it unparcels this type.
     */
    public static final Creator<PridaliaRequestBody> CREATOR = new Creator<PridaliaRequestBody>() {
        @Override
        public PridaliaRequestBody createFromParcel(Parcel in) {
            return new PridaliaRequestBody(in);
        }

        @Override
        public PridaliaRequestBody[] newArray(int size) {
            return new PridaliaRequestBody[size];
        }
    };

    public PridaliaRequestBody() {
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.subscriberId);
        dest.writeString(this.uiChannel);
        dest.writeString(this.lobId);
    }

    /**
     * Reads in exactly the order writeToParcel wrote: subscriberId, uiChannel, lobId. Swapping
     * either side would silently put values into the wrong fields. A null string written by
     * writeString comes back as null.
     */
    public PridaliaRequestBody(Parcel in) {
        this.subscriberId = in.readString();
        this.uiChannel = in.readString();
        this.lobId = in.readString();
    }

    public PridaliaRequestBody(String subscriberId, String uiChannel, String lobId) {
        this.subscriberId = subscriberId;
        this.uiChannel = uiChannel;
        this.lobId = lobId;
    }

    public int describeContents() {
        return 0;
    }

    public String getLobId() {
        return this.lobId;
    }

    public String getSubscriberId() {
        return this.subscriberId;
    }

    public String getUiChannel() {
        return this.uiChannel;
    }

    public void setLobId(String lobId) {
        this.lobId = lobId;
    }

    public void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }

    public void setUiChannel(String uiChannel) {
        this.uiChannel = uiChannel;
    }

    public String toString() {
        return "PridaliaRequestBody{subscriberId='" + this.subscriberId + "', uiChannel='" + this.uiChannel + "', lobId='" + this.lobId + "'}";
    }
}
