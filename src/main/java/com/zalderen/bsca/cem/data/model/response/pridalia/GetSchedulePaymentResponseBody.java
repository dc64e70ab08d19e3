/*
 * Holds the body of a scheduled-payment response: a result object read from the JSON key result,
 * and an array of ScheduledPayment entries. The parcel holds the result first, then the array as a
 * typed array, and the constructor reads them back in that order. It uses ScheduledPayment.CREATOR
 * directly to rebuild the elements.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class GetSchedulePaymentResponseBody implements Parcelable {
    @SerializedName("result")
    private PridaliaResult paymentAuthResult;

    /**
     * Has no SerializedName, so its JSON key comes from the field name under whatever Gson naming
     * policy is in use.
     */
    private ScheduledPayment[] scheduledPayments;

    protected GetSchedulePaymentResponseBody( Parcel in ) {
        paymentAuthResult = in.readParcelable( PridaliaResult.class.getClassLoader() );
        // createTypedArray pairs with writeTypedArray. Both rely on the element class's CREATOR
        // rather than a class name stored per element, and a null array written on the other side
        // comes back as null.
        scheduledPayments = in.createTypedArray( ScheduledPayment.CREATOR );
    }

    @Override
    public String toString() {
        return "PridaliaGetSchedulePaymentResponseBody{" +
                "paymentAuthResult=" + paymentAuthResult +
                ", scheduledPayments=" + Arrays.toString( scheduledPayments ) +
                '}';
    }

    @Override
    public void writeToParcel( Parcel parcel, int i ) {
        parcel.writeParcelable( paymentAuthResult, i );
        parcel.writeTypedArray( scheduledPayments, i );
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetSchedulePaymentResponseBody> CREATOR = new Creator<GetSchedulePaymentResponseBody>() {
        @Override
        public GetSchedulePaymentResponseBody createFromParcel( Parcel in ) {
            return new GetSchedulePaymentResponseBody( in );
        }

        @Override
        public GetSchedulePaymentResponseBody[] newArray( int size ) {
            return new GetSchedulePaymentResponseBody[size];
        }
    };

    public PridaliaResult getPaymentAuthResult() {
        return paymentAuthResult;
    }

    /**
     * Returns the held array itself, so a caller that edits its elements changes this body too.
     */
    public ScheduledPayment[] getScheduledPayments() {
        return scheduledPayments;
    }

    public void setPaymentAuthResult( PridaliaResult paymentAuthResult ) {
        this.paymentAuthResult = paymentAuthResult;
    }

    public void setScheduledPayments( ScheduledPayment[] scheduledPayments ) {
        this.scheduledPayments = scheduledPayments;
    }
}
