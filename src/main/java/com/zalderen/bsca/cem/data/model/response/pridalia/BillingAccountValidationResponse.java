/*
 * Holds the outcome of a billing account validation as four booleans, covering too many payments,
 * too many attempts, whether blocking source details are present and whether the account is
 * acceptable, plus an array of blocking source details. No flag is derived from another value
 * here, and the has-details flag is stored separately from the array without being compared to it.
 * Across a Parcel the four flags go out as ints in the order listed, followed by the typed array,
 * and the Parcel constructor reads them in that order.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class BillingAccountValidationResponse implements Parcelable {

    private boolean tooManyPayments;
    private boolean tooManyAttempts;
    private boolean hasBlockingSourceDetails;
    private boolean isAccountAcceptable;
    private BlockingSourceDetails[] blockingSourceDetails;

    public BillingAccountValidationResponse(Parcel in) {
        // Each flag is read as an int, and only the value 1 counts as true; if two flags swapped
        // places in the writes but not in the reads, their values would be exchanged with no
        // error.
        tooManyPayments = (in.readInt() == 1);
        tooManyAttempts = (in.readInt() == 1);
        hasBlockingSourceDetails = (in.readInt() == 1);
        isAccountAcceptable = (in.readInt() == 1);
        // createTypedArray rebuilds each entry through BlockingSourceDetails.CREATOR and returns
        // null if a null array was written, so callers of getBlockingSourceDetails must handle
        // null.
        blockingSourceDetails = in.createTypedArray(BlockingSourceDetails.CREATOR);
    }

    @Override
    public String toString() {
        return "BillingAccountValidationResponse{" +
                "tooManyPayments=" + tooManyPayments +
                ", tooManyAttempts=" + tooManyAttempts +
                ", hasBlockingSourceDetails=" + hasBlockingSourceDetails +
                ", isAccountAcceptable=" + isAccountAcceptable +
                ", blockingSourceDetails=" + Arrays.toString(blockingSourceDetails) +
                '}';
    }

    public static final Creator<BillingAccountValidationResponse> CREATOR = new Creator<BillingAccountValidationResponse>() {
        @Override
        public BillingAccountValidationResponse createFromParcel(Parcel in) {
            return new BillingAccountValidationResponse(in);
        }

        @Override
        public BillingAccountValidationResponse[] newArray(int size) {
            return new BillingAccountValidationResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt((tooManyPayments) ? 1 : 0);
        dest.writeInt((tooManyAttempts) ? 1 : 0);
        dest.writeInt((hasBlockingSourceDetails) ? 1 : 0);
        dest.writeInt((isAccountAcceptable) ? 1 : 0);
        // writeTypedArray writes the array length, or -1 for null, followed by each entry, which
        // is what createTypedArray expects as the last value.
        dest.writeTypedArray(blockingSourceDetails, 0);
    }

    /**
     * @return the blockingSourceDetails
     */
    public BlockingSourceDetails[] getBlockingSourceDetails() {
        return blockingSourceDetails;
    }

    /**
     * @return the isAccountAcceptable
     */
    public boolean isAccountAcceptable() {
        return isAccountAcceptable;
    }

    /**
     * @return the hasBlockingSourceDetails
     */
    public boolean isHasBlockingSourceDetails() {
        return hasBlockingSourceDetails;
    }

    /**
     * @return the tooManyAttempts
     */
    public boolean isTooManyAttempts() {
        return tooManyAttempts;
    }

    /**
     * @return the tooManyPayments
     */
    public boolean isTooManyPayments() {
        return tooManyPayments;
    }

    /**
     * @param isAccountAcceptable the isAccountAcceptable to set
     */
    public void setAccountAcceptable(boolean isAccountAcceptable) {
        this.isAccountAcceptable = isAccountAcceptable;
    }

    /**
     * @param blockingSourceDetails the blockingSourceDetails to set
     */
    public void setBlockingSourceDetails(BlockingSourceDetails[] blockingSourceDetails) {
        // The array is kept by reference, not copied.
        this.blockingSourceDetails = blockingSourceDetails;
    }

    /**
     * @param hasBlockingSourceDetails the hasBlockingSourceDetails to set
     */
    public void setHasBlockingSourceDetails(boolean hasBlockingSourceDetails) {
        this.hasBlockingSourceDetails = hasBlockingSourceDetails;
    }

    /**
     * @param tooManyAttempts the tooManyAttempts to set
     */
    public void setTooManyAttempts(boolean tooManyAttempts) {
        this.tooManyAttempts = tooManyAttempts;
    }

    /**
     * @param tooManyPayments the tooManyPayments to set
     */
    public void setTooManyPayments(boolean tooManyPayments) {
        this.tooManyPayments = tooManyPayments;
    }
}
