/*
 * Combines the shared request header with a capture-response body of ranked result items, with
 * Gson keys "requestHeader" and "requestBody". Both parts go through a Parcel via writeParcelable,
 * header first and body second, and the protected Parcel constructor reads them back in that order
 * when CREATOR invokes it.
 */
package com.zalderen.bsca.cem.data.model.request.caregaps;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

public class MelriRenCaptureResponseRequest implements Parcelable {

    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    @SerializedName("requestBody")
    private MelriRenCaptureResponseRequestBody requestBody;

    public static final Creator<MelriRenCaptureResponseRequest> CREATOR = new Creator<MelriRenCaptureResponseRequest>() {
        @Override
        public MelriRenCaptureResponseRequest createFromParcel(Parcel in) {
            return new MelriRenCaptureResponseRequest( in );
        }
        @Override
        public MelriRenCaptureResponseRequest[] newArray(int size) {
            return new MelriRenCaptureResponseRequest[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Each part is written with its class name or a null marker, so an unset header or body
        // reads back as null.
        dest.writeParcelable( this.requestHeader, flags );
        dest.writeParcelable( this.requestBody, flags );
    }

    protected MelriRenCaptureResponseRequest(Parcel in) {
        this.requestHeader = in.readParcelable( AIPRequestHeader.class.getClassLoader() );
        this.requestBody = in.readParcelable( CareGapsRequestBody.class.getClassLoader() );
    }
    public MelriRenCaptureResponseRequest() {
    }
    /**
     * Returns the body as it was set or read from a Parcel, which may be null.
     */
    public MelriRenCaptureResponseRequestBody getRequestBody() {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(final MelriRenCaptureResponseRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(final AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    /**
     * The nested header and body are printed through their own toString methods.
     */
    public String toString() {
        return "MelriRenCaptureResponseRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }
}
