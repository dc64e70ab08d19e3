/*
 * Parcelable type with no fields. writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so an instance adds to the stream only what the enclosing writeParcelable records, such
 * as its class name.
 */
package com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.ddpresponse;

import android.os.Parcel;
import android.os.Parcelable;

public class RxDenailReason implements Parcelable {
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
    protected RxDenailReason(Parcel in) {
    }

    public static final Parcelable.Creator<RxDenailReason> CREATOR = new Parcelable.Creator<RxDenailReason>() {
        @Override
        public RxDenailReason createFromParcel(Parcel source) {
            return new RxDenailReason(source);
        }

        @Override
        public RxDenailReason[] newArray(int size) {
            return new RxDenailReason[size];
        }
    };
}
