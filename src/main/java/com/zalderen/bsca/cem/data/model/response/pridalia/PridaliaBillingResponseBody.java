/*
 * Holds the result and billing account response inside a billing reply body. Gson maps
 * billingAccountResponse onto the account field and, with no annotation, uses the name result for
 * the other field. Parceling writes the account response before the result, the reverse of their
 * declaration order and of toString. The Parcel constructor follows that same reversed order.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class PridaliaBillingResponseBody implements Parcelable {

    private PridaliaResult result;

    @SerializedName("billingAccountResponse")
    private PridaliaBillingAccountResponse pridaliaBillingAccountResponse;

    /**
     * The account response must be read first because writeToParcel puts it first; reading result
     * first would misread both values.
     */
    public PridaliaBillingResponseBody(Parcel in) {
        pridaliaBillingAccountResponse = in.readParcelable(PridaliaBillingAccountResponse.class.getClassLoader());
        result = in.readParcelable(PridaliaResult.class.getClassLoader());
    }

    public static final Creator<PridaliaBillingResponseBody> CREATOR = new Creator<PridaliaBillingResponseBody>() {
        @Override
        public PridaliaBillingResponseBody createFromParcel(Parcel in) {
            return new PridaliaBillingResponseBody(in);
        }

        @Override
        public PridaliaBillingResponseBody[] newArray(int size) {
            return new PridaliaBillingResponseBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    public PridaliaBillingAccountResponse getPridaliaBillingAccountResponse() {
        return pridaliaBillingAccountResponse;
    }


    public PridaliaResult getResult() {
        return result;
    }

    public void setPridaliaBillingAccountResponse(PridaliaBillingAccountResponse pridaliaBillingAccountResponse) {
        this.pridaliaBillingAccountResponse = pridaliaBillingAccountResponse;
    }

    public void setResult(PridaliaResult result) {
        this.result = result;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeParcelable(pridaliaBillingAccountResponse, flags);
        dest.writeParcelable(result, flags);
    }

    /**
     * Prints result before the account response, the reverse of the parcel order.
     */
    @NonNull
    @Override
    public String toString() {
        return "PridaliaBillingResponseBody{" +
                "result=" + result +
                ", pridaliaBillingAccountResponse=" + pridaliaBillingAccountResponse +
                '}';
    }

}
