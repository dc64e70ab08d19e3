/*
 * Carries three flags, saying whether a scheduled, recurring or auto payment reference was found,
 * plus a nested result object, and moves them through a Parcel. No @SerializedName is used here,
 * so Gson matches JSON keys to the field names exactly as written. writeToParcel and the Parcel
 * constructor walk the fields in one fixed order: the three flags, then the result.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

public class PridaliaDeleteItemResponseBody implements Parcelable {

    private boolean scheduledPaymentReferenceFound;
    private boolean recurringPaymentReferenceFound;
    private boolean autoPaymentReferenceFound;
    private PridaliaResult result;

    protected PridaliaDeleteItemResponseBody(Parcel in) {
        // Each flag takes one byte, and any non-zero byte reads as true, so the 1 written for true
        // comes back true and the 0 written for false comes back false.
        scheduledPaymentReferenceFound = in.readByte() != 0;
        recurringPaymentReferenceFound = in.readByte() != 0;
        autoPaymentReferenceFound = in.readByte() != 0;
        // The result is read last because it was written last; reordering either side alone would
        // misalign every later read.
        result = in.readParcelable(PridaliaResult.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stores true as byte 1 and false as byte 0, the form that the != 0 test in the
        // constructor expects.
        dest.writeByte((byte) (scheduledPaymentReferenceFound ? 1 : 0));
        dest.writeByte((byte) (recurringPaymentReferenceFound ? 1 : 0));
        dest.writeByte((byte) (autoPaymentReferenceFound ? 1 : 0));
        dest.writeParcelable(result, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PridaliaResult getResult() {
        return result;
    }

    public boolean isAutoPaymentReferenceFound() {
        return autoPaymentReferenceFound;
    }

    public boolean isRecurringPaymentReferenceFound() {
        return recurringPaymentReferenceFound;
    }

    public boolean isScheduledPaymentReferenceFound() {
        return scheduledPaymentReferenceFound;
    }

    public void setAutoPaymentReferenceFound(boolean autoPaymentReferenceFound) {
        this.autoPaymentReferenceFound = autoPaymentReferenceFound;
    }

    public void setRecurringPaymentReferenceFound(boolean recurringPaymentReferenceFound) {
        this.recurringPaymentReferenceFound = recurringPaymentReferenceFound;
    }

    public void setResult(PridaliaResult result) {
        this.result = result;
    }

    public void setScheduledPaymentReferenceFound(boolean scheduledPaymentReferenceFound) {
        this.scheduledPaymentReferenceFound = scheduledPaymentReferenceFound;
    }

    @Override
    public String toString() {
        return "PridaliaDeleteItemResponseBody{" +
                "scheduledPaymentReferenceFound=" + scheduledPaymentReferenceFound +
                ", recurringPaymentReferenceFound=" + recurringPaymentReferenceFound +
                ", autoPaymentReferenceFound=" + autoPaymentReferenceFound +
                ", result=" + result +
                '}';
    }

    public static final Creator<PridaliaDeleteItemResponseBody> CREATOR = new Creator<PridaliaDeleteItemResponseBody>() {
        @Override
        public PridaliaDeleteItemResponseBody createFromParcel(Parcel in) {
            return new PridaliaDeleteItemResponseBody(in);
        }

        @Override
        public PridaliaDeleteItemResponseBody[] newArray(int size) {
            return new PridaliaDeleteItemResponseBody[size];
        }
    };
}
