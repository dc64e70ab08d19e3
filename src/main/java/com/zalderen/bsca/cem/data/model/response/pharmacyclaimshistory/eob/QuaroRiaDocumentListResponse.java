/*
 * Carries one entry of a document list, an identifier and a creation date, both mapped by Gson
 * from JSON keys of the same names. As a Parcelable, writeToParcel writes the two strings in the
 * same order the Parcel constructor reads them back, identifier first. Swapping either side would
 * silently swap the values. The public no-argument constructor leaves both fields null for Gson or
 * callers to fill through the setters.
 */
package com.zalderen.bsca.cem.data.model.response.pharmacyclaimshistory.eob;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class QuaroRiaDocumentListResponse implements Parcelable, LoggerProvider {

    @SerializedName("eobDocumentIdentifier")
    private String eobDocumentIdentifier;

    @SerializedName("eobDocumentCreationDate")
    private String eobDocumentCreationDate;

    public QuaroRiaDocumentListResponse(Parcel in) {
        // Read order must mirror writeToParcel, because Parcel strings carry no names and are
        // matched only by position.
        eobDocumentIdentifier = in.readString();
        eobDocumentCreationDate = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eobDocumentIdentifier);
        dest.writeString(eobDocumentCreationDate);
    }

    public static final Creator<QuaroRiaDocumentListResponse> CREATOR = new Creator<QuaroRiaDocumentListResponse>() {
        @Override
        public QuaroRiaDocumentListResponse createFromParcel(Parcel in) {
            return new QuaroRiaDocumentListResponse(in);
        }

        @Override
        public QuaroRiaDocumentListResponse[] newArray(int size) {
            return new QuaroRiaDocumentListResponse[size];
        }
    };

    public QuaroRiaDocumentListResponse() {
    }

    public String getEobDocumentCreationDate() {
        return eobDocumentCreationDate;
    }

    public String getEobDocumentIdentifier() {
        return eobDocumentIdentifier;
    }

    public void setEobDocumentCreationDate(String eobDocumentCreationDate) {
        this.eobDocumentCreationDate = eobDocumentCreationDate;
    }

    public void setEobDocumentIdentifier(String eobDocumentIdentifier) {
        this.eobDocumentIdentifier = eobDocumentIdentifier;
    }

    @Override
    public String toString() {
        // Both fields are quoted in the output, and a null field shows as the text null.
        return "QuaroRiaDocumentListResponse{" +
                "eobDocumentIdentifier='" + eobDocumentIdentifier + '\'' +
                ", eobDocumentCreationDate='" + eobDocumentCreationDate + '\'' +
                '}';
    }
}
