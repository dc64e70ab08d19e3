/*
 * Carries the result of a review update as three strings: a status, a message and a count. The
 * fields have no serialized-name annotations, so any Gson binding matches JSON keys to the field
 * names themselves. writeToParcel writes the status, then the message, then the count, and the
 * Parcel constructor reached through CREATOR reads them in the same order.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.logging.LoggerProvider;

public class UpdateReviewResponse implements LoggerProvider, Parcelable {
    public static final Creator<UpdateReviewResponse> CREATOR = new Creator<UpdateReviewResponse>() {
        @Override
        public UpdateReviewResponse createFromParcel(Parcel in) {
            return new UpdateReviewResponse(in);
        }

        @Override
        public UpdateReviewResponse[] newArray(int size) {
            return new UpdateReviewResponse[size];
        }
    };
    private String updateStatus;
    private String statusMessage;
    /**
     * The count is kept as text rather than a number, so it arrives as sent, for example "3";
     * callers must parse it themselves.
     */
    private String updatedCount;

    public UpdateReviewResponse(Parcel in) {

        // The read order must match writeToParcel, since all three are strings and a mismatch
        // would swap values without any error.
        updateStatus = in.readString();
        statusMessage = in.readString();
        updatedCount = in.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(updateStatus);
        dest.writeString(statusMessage);
        dest.writeString(updatedCount);

    }

    public String getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(String updateStatus) {
        this.updateStatus = updateStatus;
    }

    public String getUpdatedCount() {
        return updatedCount;
    }

    public void setUpdatedCount(String updatedCount) {
        this.updatedCount = updatedCount;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public UpdateReviewResponse() {

    }


    @Override
    public String toString() {
        // For status OK, message Done and count 1, the output is
        // UpdateReviewResponse{updateStatus='OK', statusMessage='Done', updatedCount='1'}.
        return "UpdateReviewResponse{" + "updateStatus='" + updateStatus + '\'' +
                ", statusMessage='" + statusMessage + '\'' +
                ", updatedCount='" + updatedCount + '\'' +
                '}';
    }

}
