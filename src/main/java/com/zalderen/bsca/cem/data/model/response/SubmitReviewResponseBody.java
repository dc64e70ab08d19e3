/*
 * Wraps one submission status object as the body of the Submit Review reply and carries it across
 * an Android Parcel. writeToParcel stores that single nested Parcelable, and the Parcel
 * constructor, reached through CREATOR, reads it back using the status class's loader. Only the
 * Parcel constructor is declared, and the setter replaces the status afterwards.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class SubmitReviewResponseBody implements Parcelable {

    private HealthCareProviderReviewSubmissionStatus healthCareProviderReviewSubmissionStatus;
    public static final Creator<SubmitReviewResponseBody> CREATOR = new Creator<SubmitReviewResponseBody>() {
        @Override
        public SubmitReviewResponseBody createFromParcel(Parcel in) {
            return new SubmitReviewResponseBody(in);
        }

        @Override
        public SubmitReviewResponseBody[] newArray(int size) {
            return new SubmitReviewResponseBody[size];
        }
    };

    public SubmitReviewResponseBody(Parcel in) {
        // A null status written by writeToParcel is read back here as null.
        healthCareProviderReviewSubmissionStatus = in.readParcelable(HealthCareProviderReviewSubmissionStatus.class.getClassLoader());
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(healthCareProviderReviewSubmissionStatus, flags);
    }

    public HealthCareProviderReviewSubmissionStatus getHealthCareProviderReviewSubmissionStatus() {
        return healthCareProviderReviewSubmissionStatus;
    }

    public void setHealthCareProviderReviewSubmissionStatus(HealthCareProviderReviewSubmissionStatus healthCareProviderReviewSubmissionStatus) {
        this.healthCareProviderReviewSubmissionStatus = healthCareProviderReviewSubmissionStatus;
    }

    @Override
    public String toString() {
        // The status is printed through its own toString, so the detail of the output depends on
        // that class.
        return "SubmitReviewResponseBody{" + "healthCareProviderReviewSubmissionStatus='" + healthCareProviderReviewSubmissionStatus + "}";
    }
}
