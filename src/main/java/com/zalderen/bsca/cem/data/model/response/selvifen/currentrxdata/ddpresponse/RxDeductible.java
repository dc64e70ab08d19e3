/*
 * Parcelable type with no fields. writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so an instance adds to the stream only what the enclosing writeParcelable records, such
 * as its class name.
 */
package com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.ddpresponse;

import android.os.Parcel;
import android.os.Parcelable;

public class RxDeductible implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Reads nothing, which matches the empty write and leaves the parcel position unmoved.
     */
    protected RxDeductible(Parcel in) {
    }

    public static final Parcelable.Creator<RxDeductible> CREATOR = new Parcelable.Creator<RxDeductible>() {
        @Override
        public RxDeductible createFromParcel(Parcel source) {
            return new RxDeductible(source);
        }

        @Override
        public RxDeductible[] newArray(int size) {
            return new RxDeductible[size];
        }
    };
}
