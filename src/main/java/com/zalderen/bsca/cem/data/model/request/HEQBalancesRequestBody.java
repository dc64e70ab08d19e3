/*
 * Wraps a single MemberBalances value as the request body, sent in JSON under the key
 * getMemberBalances and passed through a Parcel as a nested Parcelable.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HEQBalancesRequestBody implements Parcelable {
    /**
     * Gson uses the annotation name, so the JSON key differs from the field name; renaming the
     * field does not change the key.
     */
    @SerializedName("getMemberBalances")
    private MemberBalances memberBalances;

    public HEQBalancesRequestBody() { }

    protected HEQBalancesRequestBody(Parcel in) {
        // Uses the MemberBalances class loader so its CREATOR can be found; this is the only value
        // read, matching the single write in writeToParcel.
        this.memberBalances = in.readParcelable(MemberBalances.class.getClassLoader());
    }

    public static final Creator<HEQBalancesRequestBody> CREATOR = new Creator<HEQBalancesRequestBody>() {
        @Override
        public HEQBalancesRequestBody createFromParcel(Parcel in) {
            return new HEQBalancesRequestBody(in);
        }

        @Override
        public HEQBalancesRequestBody[] newArray(int size) {
            return new HEQBalancesRequestBody[size];
        }
    };

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.memberBalances, flags);
    }

    public MemberBalances getMemberBalances() {
        return memberBalances;
    }

    public void setMemberBalances(MemberBalances memberBalances) {
        this.memberBalances = memberBalances;
    }

    @Override
    public String toString() {
        return "HEQBalancesRequestBody{" +
            "memberBalances=" + memberBalances +
            '}';
    }
}
