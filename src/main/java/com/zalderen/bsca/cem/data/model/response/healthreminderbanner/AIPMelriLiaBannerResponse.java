/*
 * Wraps a banner response as a body and a header, which Gson fills from the JSON keys responseBody
 * and responseHeader, and lets the pair travel through a Parcel. writeToParcel writes the body and
 * then the header, and the parcel constructor reads them back in that same order. The CREATOR
 * calls that constructor. Either part may be null, since a null Parcelable is written as a marker
 * and read back as null.
 */
package com.zalderen.bsca.cem.data.model.response.healthreminderbanner;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.google.gson.annotations.SerializedName;

public class AIPMelriLiaBannerResponse implements Parcelable {

    public static final Parcelable.Creator<AIPMelriLiaBannerResponse> CREATOR = new Parcelable.Creator<AIPMelriLiaBannerResponse>() {
        @Override
        public AIPMelriLiaBannerResponse createFromParcel(android.os.Parcel source) {
            return new AIPMelriLiaBannerResponse(source);
        }

        @Override
        public AIPMelriLiaBannerResponse[] newArray(int size) {
            return new AIPMelriLiaBannerResponse[size];
        }
    };
    @SerializedName("responseBody")
    private AIPMelriLiaBannerResponseBody aipMelriLiaBannerResponseBody;
    @SerializedName("responseHeader")
    private AIPResponseHeader aipResponseHeader;

    /**
     * Leaves both parts null until Gson or the setters fill them.
     */
    public AIPMelriLiaBannerResponse() {

    }

    public AIPMelriLiaBannerResponse(Parcel source) {
        // From API 33 (TIRAMISU) the typed readParcelable overload is used, which also checks the
        // read object against the given class. Older releases only have the untyped overload. Both
        // branches read the body first, then the header.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.aipMelriLiaBannerResponseBody = source.readParcelable(AIPMelriLiaBannerResponseBody.class.getClassLoader(), AIPMelriLiaBannerResponseBody.class);
            this.aipResponseHeader = source.readParcelable(AIPResponseHeader.class.getClassLoader(), AIPResponseHeader.class);
        } else {
            this.aipMelriLiaBannerResponseBody = source.readParcelable(AIPMelriLiaBannerResponseBody.class.getClassLoader());
            this.aipResponseHeader = source.readParcelable(AIPResponseHeader.class.getClassLoader());
        }
    }

    @Override
    public String toString() {
        // String concatenation renders a null body or header as "null".
        return "AIPMelriLiaBannerRequest {" +
                "responseBody=" + aipMelriLiaBannerResponseBody + '\'' +

                ", responseHeader=" + aipResponseHeader +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {

        // This order must match the constructor's reads.
        dest.writeParcelable(aipMelriLiaBannerResponseBody, flags);
        dest.writeParcelable(aipResponseHeader, flags);

    }

    public AIPMelriLiaBannerResponseBody getResponseBody() {
        return aipMelriLiaBannerResponseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return aipResponseHeader;
    }

    public void setAipMelriLiaBannerResponseBody(AIPMelriLiaBannerResponseBody aipMelriLiaBannerResponseBody) {
        this.aipMelriLiaBannerResponseBody = aipMelriLiaBannerResponseBody;
    }

    public void setAipResponseHeader(AIPResponseHeader aipResponseHeader) {
        this.aipResponseHeader = aipResponseHeader;
    }
}
