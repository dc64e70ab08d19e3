/*
 * Holds the outcome of an auto-pay delete call, a result object plus a reference identifier, and
 * lets it travel between Android components as a Parcel. The Parcel constructor and writeToParcel
 * must handle the two fields in the same order, result first and reference id second, or a
 * restored object gets its values misaligned.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class PridaliaAutoPayDeleteResponseBody implements Parcelable {

    private PridaliaResult result;

    private String referenceId;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a result written as null by
     * writeParcelable comes back here as null.
     */
    protected PridaliaAutoPayDeleteResponseBody(Parcel in) {
        result = in.readParcelable(PridaliaResult.class.getClassLoader());
        referenceId = in.readString();
    }

    public static final Creator<PridaliaAutoPayDeleteResponseBody> CREATOR = new Creator<PridaliaAutoPayDeleteResponseBody>() {
        @Override
        public PridaliaAutoPayDeleteResponseBody createFromParcel(Parcel in) {
            return new PridaliaAutoPayDeleteResponseBody(in);
        }

        @Override
        public PridaliaAutoPayDeleteResponseBody[] newArray(int size) {
            return new PridaliaAutoPayDeleteResponseBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeParcelable(result, flags);
        dest.writeString(referenceId);
    }

    public String getReferenceId() {
        return referenceId;
    }

    public PridaliaResult getResult() {
        return result;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public void setResult(PridaliaResult result) {
        this.result = result;
    }

    /**
     * Wraps referenceId in single quotes, so a value of ABC prints as referenceId='ABC'.
     */
    @NonNull
    @Override
    public String toString() {
        return "PridaliaAutoPayDeleteResponseBody{" +
                "result=" + result +
                ", referenceId='" + referenceId + '\'' +
                '}';
    }

}
