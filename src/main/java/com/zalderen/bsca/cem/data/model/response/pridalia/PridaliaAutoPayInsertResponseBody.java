/*
 * Holds the result and the auto-pay registrations sent back after an insert, in the same shape as
 * the get-call body. The result is parceled as a self-describing Parcelable and the registrations
 * as a typed array, whose elements are all rebuilt through AutoPayRegistration.CREATOR.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Arrays;

public class PridaliaAutoPayInsertResponseBody implements Parcelable {

    private PridaliaResult result;

    private AutoPayRegistration[] autoPayRegistrations;

    /**
     * Reading order matches writeToParcel. createTypedArray returns null when the array was
     * written as null, so getAutoPayRegistrations can yield null as well as an empty array.
     */
    protected PridaliaAutoPayInsertResponseBody(Parcel in) {
        result = in.readParcelable(PridaliaResult.class.getClassLoader());
        autoPayRegistrations = in.createTypedArray(AutoPayRegistration.CREATOR);
    }

    @NonNull
    @Override
    public String toString() {
        return "PridaliaAutoPayInsertResponseBody{" +
                "result=" + result +
                ", autoPayRegistrations=" + Arrays.toString(autoPayRegistrations) +
                '}';
    }

    public static final Creator<PridaliaAutoPayInsertResponseBody> CREATOR = new Creator<PridaliaAutoPayInsertResponseBody>() {
        @Override
        public PridaliaAutoPayInsertResponseBody createFromParcel(Parcel in) {
            return new PridaliaAutoPayInsertResponseBody(in);
        }

        @Override
        public PridaliaAutoPayInsertResponseBody[] newArray(int size) {
            return new PridaliaAutoPayInsertResponseBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeTypedArray records the length and then each element's fields, so a two-element array
     * becomes a count of 2 followed by both registrations.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeParcelable(result, flags);
        dest.writeTypedArray(autoPayRegistrations, 0);
    }

    public AutoPayRegistration[] getAutoPayRegistrations() {
        return autoPayRegistrations;
    }

    public PridaliaResult getResult() {
        return result;
    }

    public void setAutoPayRegistrations(AutoPayRegistration[] autoPayRegistrations) {
        this.autoPayRegistrations = autoPayRegistrations;
    }

    public void setResult(PridaliaResult result) {
        this.result = result;
    }
}
