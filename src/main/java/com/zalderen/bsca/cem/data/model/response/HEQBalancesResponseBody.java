/*
 * Lets Gson unwrap one JSON level around the balances object, and lets Android parcel that object
 * as a single nested Parcelable.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Holds the "seldeNexBalances" JSON object under the field name heqBalances.
 */
public class HEQBalancesResponseBody implements Parcelable {

    @SerializedName("seldeNexBalances")
    private HEQBalances heqBalances;

    public HEQBalancesResponseBody() {
    }

    protected HEQBalancesResponseBody(Parcel in) {
        // Reads back the one object that writeToParcel writes, using the HEQBalances class loader.
        // A null comes back as null.
        this.heqBalances = in.readParcelable(HEQBalances.class.getClassLoader());
    }

    public static final Creator<HEQBalancesResponseBody> CREATOR = new Creator<HEQBalancesResponseBody>() {
        @Override
        public HEQBalancesResponseBody createFromParcel(Parcel in) {
            return new HEQBalancesResponseBody(in);
        }

        @Override
        public HEQBalancesResponseBody[] newArray(int size) {
            return new HEQBalancesResponseBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public HEQBalances getHeqBalances() {
        return heqBalances;
    }

    public void setHeqBalances(HEQBalances heqBalances) {
        this.heqBalances = heqBalances;
    }

    @Override
    public String toString() {
        // Wraps the nested object's text in single quotes, and prints 'null' when no balances were
        // set.
        return "{" +
                "heqBalances='" + heqBalances + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.heqBalances, flags);
    }
}
