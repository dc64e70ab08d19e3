/*
 * Carries the result and the list of auto-pay registrations returned by a get call, parceled as
 * one result object followed by a typed array. The array goes through writeTypedArray and
 * createTypedArray, which store a length prefix and then each element without its class name, so
 * every element is rebuilt by AutoPayRegistration.CREATOR.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Arrays;

public class PridaliaAutoPayGetResponseBody implements Parcelable {

    private PridaliaResult result;

    private AutoPayRegistration[] autoPayRegistrations;

    /**
     * A null array was written as length -1 and is restored here as null, not as an empty array; a
     * zero-length array stays empty.
     */
    protected PridaliaAutoPayGetResponseBody(Parcel in) {
        result = in.readParcelable(PridaliaResult.class.getClassLoader());
        autoPayRegistrations = in.createTypedArray(AutoPayRegistration.CREATOR);
    }

    /**
     * Arrays.toString prints each registration's own toString, or null when the array itself is
     * null.
     */
    @NonNull
    @Override
    public String toString() {
        return "PridaliaAutoPayGetResponseBody{" +
                "result=" + result +
                ", autoPayRegistrations=" + Arrays.toString(autoPayRegistrations) +
                '}';
    }

    public static final Creator<PridaliaAutoPayGetResponseBody> CREATOR = new Creator<PridaliaAutoPayGetResponseBody>() {
        @Override
        public PridaliaAutoPayGetResponseBody createFromParcel(Parcel in) {
            return new PridaliaAutoPayGetResponseBody(in);
        }

        @Override
        public PridaliaAutoPayGetResponseBody[] newArray(int size) {
            return new PridaliaAutoPayGetResponseBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeParcelable(result, flags);
        dest.writeTypedArray(autoPayRegistrations, 0);
    }

    public PridaliaAutoPayGetResponseBody() {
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
