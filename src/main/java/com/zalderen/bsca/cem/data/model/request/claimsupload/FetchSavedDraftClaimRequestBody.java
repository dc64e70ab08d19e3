/*
 * Body for fetching one saved draft claim, identified by a claim record number. It is sent under
 * the JSON key "claimRecordNumber" and parcelled as a single string. FetchSavedDraftClaimRequest
 * carries it as its body, and this class also implements LoggerProvider.
 */
package com.zalderen.bsca.cem.data.model.request.claimsupload;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class FetchSavedDraftClaimRequestBody implements Parcelable, LoggerProvider {
    @SerializedName("claimRecordNumber")
    private String claimRecordNumber;

    /**
     * Reads the one string that writeToParcel writes. A null record number round-trips as null.
     */
    public FetchSavedDraftClaimRequestBody(Parcel in) {
        claimRecordNumber = in.readString();
    }


    public static final Creator<FetchSavedDraftClaimRequestBody> CREATOR = new Creator<FetchSavedDraftClaimRequestBody>() {
        @Override
        public FetchSavedDraftClaimRequestBody createFromParcel(Parcel in) {
            return new FetchSavedDraftClaimRequestBody(in);
        }

        @Override
        public FetchSavedDraftClaimRequestBody[] newArray(int size) {
            return new FetchSavedDraftClaimRequestBody[size];
        }
    };

    /**
     * Used by Gson and by callers that then call setClaimRecordNumber before the request is sent.
     */
    public FetchSavedDraftClaimRequestBody() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public String getClaimRecordNumber() {
        return claimRecordNumber;
    }

    public void setClaimRecordNumber(String claimRecordNumber) {
        this.claimRecordNumber = claimRecordNumber;
    }

    @Override
    public String toString() {
        return "FetchSavedDraftClaimRequestBody{" +
                "claimRecordNumber='" + claimRecordNumber + '\'' +
                '}';
    }

    /**
     * Writes only the record number. Adding a field requires appending it here and reading it at
     * the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(claimRecordNumber);
    }
}
