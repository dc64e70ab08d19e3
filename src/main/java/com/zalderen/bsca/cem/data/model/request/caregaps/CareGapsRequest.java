/*
 * Carries the care-gaps lookup parameters: a list of customer ids plus container, channel,
 * direction, source system and session strings. Gson writes the id array under "customerIDs" and
 * the session under "sessionID", and the other four fields use their field names as keys.
 * writeToParcel and the Parcel constructor move the six fields as a string array followed by five
 * strings, and both must keep that order.
 */
package com.zalderen.bsca.cem.data.model.request.caregaps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class CareGapsRequest implements Parcelable {

    /**
     * Serialized as a JSON array, so a single customer still goes out as a one-element array.
     */
    @SerializedName("customerIDs")
    private String[] customerIds;

    private String containerName;

    private String channel;

    private String direction;

    private String sourceSystem;

    @SerializedName("sessionID")
    private String sessionId;

    public static final Creator<CareGapsRequest> CREATOR = new Creator<CareGapsRequest>() {
        @Override
        public CareGapsRequest createFromParcel(Parcel in) {
            return new CareGapsRequest( in );
        }
        @Override
        public CareGapsRequest[] newArray(int size) {
            return new CareGapsRequest[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // writeStringArray writes the length first, or -1 for a null array, so createStringArray
        // on the reading side restores null rather than an empty array.
        dest.writeStringArray( this.customerIds );
        dest.writeString( this.containerName );
        dest.writeString( this.channel );
        dest.writeString( this.direction );
        dest.writeString( this.sourceSystem );
        dest.writeString( this.sessionId );
    }
    /**
     * Reads in the same order that writeToParcel writes: ids, containerName, channel, direction,
     * sourceSystem, sessionId. All five trailing values are strings, so swapping two readString
     * calls would exchange their values without any error.
     */
    protected CareGapsRequest(Parcel in) {
        this.customerIds = in.createStringArray();
        this.containerName = in.readString();
        this.channel = in.readString();
        this.direction = in.readString();
        this.sourceSystem = in.readString();
        this.sessionId = in.readString();

    }
    public CareGapsRequest() {
    }
    public String getChannel() {
        return channel;
    }

    public String getContainerName() {
        return containerName;
    }

    public String[] getCustomerIds() {
        return customerIds;
    }

    public String getDirection() {
        return direction;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSourceSystem() {
        return sourceSystem;
    }

    public void setChannel(final String channel) {
        this.channel = channel;
    }

    public void setContainerName(final String containerName) {
        this.containerName = containerName;
    }

    public void setCustomerIds(final String[] customerIds) {
        this.customerIds = customerIds;
    }

    public void setDirection(final String direction) {
        this.direction = direction;
    }

    public void setSessionId(final String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSourceSystem(final String sourceSystem) {
        this.sourceSystem = sourceSystem;
    }

    /**
     * Arrays.toString prints the id contents rather than the array reference, and prints a null
     * array as "null".
     */
    public String toString() {
        return "CareGapsRequest{" +
                "customerIds=" + Arrays.toString( customerIds ) +
                ", containerName='" + containerName + '\'' +
                ", channel='" + channel + '\'' +
                ", direction='" + direction + '\'' +
                ", sourceSystem='" + sourceSystem + '\'' +
                ", sessionId='" + sessionId + '\'' +
                '}';
    }
}
