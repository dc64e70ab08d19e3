/*
 * Wraps the body text of one document, taken by Gson from the "eobDocumentBodyText" key, and
 * passes it through a Parcel as a single string. The only constructor is protected, so code
 * outside this package and its subclasses gets instances from Gson or from CREATOR rather than by
 * calling new.
 */
package com.zalderen.bsca.cem.data.model.response.pharmacyclaimshistory.eob;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class QuaroRiaDocumentResponse implements Parcelable, LoggerProvider {

    @SerializedName("eobDocumentBodyText")
    private String eobDocumentBodyText;

    protected QuaroRiaDocumentResponse(Parcel in) {
        eobDocumentBodyText = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eobDocumentBodyText);
    }

    public static final Creator<QuaroRiaDocumentResponse> CREATOR = new Creator<QuaroRiaDocumentResponse>() {
        @Override
        public QuaroRiaDocumentResponse createFromParcel(Parcel in) {
            return new QuaroRiaDocumentResponse(in);
        }

        @Override
        public QuaroRiaDocumentResponse[] newArray(int size) {
            return new QuaroRiaDocumentResponse[size];
        }
    };

    public String getEobDocumentBodyText() {
        return eobDocumentBodyText;
    }

    public void setEobDocumentBodyText(String eobDocumentBodyText) {
        this.eobDocumentBodyText = eobDocumentBodyText;
    }

    @Override
    public String toString() {
        // The whole body text is embedded in the output, so for a long document the result is as
        // long as the body.
        return "QuaroRiaDocumentResponse{" +
                "eobDocumentBodyText='" + eobDocumentBodyText + '\'' +
                '}';
    }
}
