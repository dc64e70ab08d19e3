/*
 * Carries container, customer, source system and session strings plus an array of ranked result
 * items, which Gson serializes under "ContainerName", "CustomerID", "SourceSystem", "SessionID"
 * and "RankedResults". In a Parcel the four strings come first and the items follow as a typed
 * array, rebuilt element by element through MelriRenCaptureResponseItem.CREATOR. Unlike
 * CareGapsRequest, it holds a single customer id string rather than an array.
 */
package com.zalderen.bsca.cem.data.model.request.caregaps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class MelriRenCaptureResponseRequestBody implements Parcelable {

    /**
     * The annotation fixes the JSON key as "ContainerName", so renaming the Java field does not
     * change the JSON.
     */
    @SerializedName("ContainerName")
    private String container;

    @SerializedName("CustomerID")
    private String customerId;

    @SerializedName("SourceSystem")
    private String sourceSystem;

    @SerializedName("SessionID")
    private String sessionId;

    /**
     * Sent as a JSON array under "RankedResults". Through a Parcel, a null array comes back as
     * null and an empty array comes back as an empty array.
     */
    @SerializedName("RankedResults")
    private MelriRenCaptureResponseItem[] captureResponseItems;

    public static final Creator<MelriRenCaptureResponseRequestBody> CREATOR = new Creator<MelriRenCaptureResponseRequestBody>() {
        @Override
        public MelriRenCaptureResponseRequestBody createFromParcel(Parcel in) {
            return new MelriRenCaptureResponseRequestBody( in );
        }

        @Override
        public MelriRenCaptureResponseRequestBody[] newArray(int size) {
            return new MelriRenCaptureResponseRequestBody[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public MelriRenCaptureResponseRequestBody(){

    }

    /**
     * Arrays.toString prints each item through MelriRenCaptureResponseItem.toString.
     */
    public String toString() {
        return "MelriRenCaptureResponseRequestBody{" +
                "container='" + container + '\'' +
                ", customerId='" + customerId + '\'' +
                ", sourceSystem='" + sourceSystem + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", captureResponseItems=" + Arrays.toString( captureResponseItems ) +
                '}';
    }

    /**
     * The four strings are written, followed by captureResponseItems.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString( this.container );
        dest.writeString( this.customerId );
        dest.writeString( this.sourceSystem );
        dest.writeString( this.sessionId );
        // writeTypedArray writes the length and then each element's contents without its class
        // name, which is why the reader must name MelriRenCaptureResponseItem.CREATOR. For
        // example, three items are written as a count of 3 followed by three ten-string entries.
        dest.writeTypedArray( this.captureResponseItems, flags );
    }

    /**
     * Reads the fields in the order writeToParcel writes them: container, customerId,
     * sourceSystem, sessionId, captureResponseItems.
     */
    protected MelriRenCaptureResponseRequestBody(Parcel in) {
        this.container = in.readString();
        this.customerId = in.readString();
        this.sourceSystem = in.readString();
        this.sessionId = in.readString();
        this.captureResponseItems = in.createTypedArray( MelriRenCaptureResponseItem.CREATOR );
    }

    public MelriRenCaptureResponseItem[] getCaptureResponseItems() {
        return captureResponseItems;
    }

    public String getContainer() {
        return container;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSourceSystem() {
        return sourceSystem;
    }

    public void setCaptureResponseItems(final MelriRenCaptureResponseItem[] captureResponseItems) {
        this.captureResponseItems = captureResponseItems;
    }

    public void setContainer(final String container) {
        this.container = container;
    }

    public void setCustomerId(final String customerId) {
        this.customerId = customerId;
    }

    public void setSessionId(final String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSourceSystem(final String sourceSystem) {
        this.sourceSystem = sourceSystem;
    }
}
