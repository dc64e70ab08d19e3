/*
 * Holds a status code, a status description and an array of Member objects, and moves them through
 * a Parcel. writeToParcel writes the two strings and then the array. The Parcel constructor reads
 * them in that order and copies the untyped array back into a Member[].
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class HealthElsaTixResponse implements Parcelable {

    private Member[] members;
    private String statusCode;
    private String statusDesc;

    /**
     * Lets Gson or other callers create an empty instance; every field stays null until it is set.
     */
    public HealthElsaTixResponse() {
    }

    @Override
    public String toString() {
        return "BenefitResponse{" +
                "statusCode='" + statusCode + '\'' +
                ", statusDesc='" + statusDesc + '\'' +
                ", members=" + Arrays.toString(members) +
                '}';
    }

    /**
     * The strings are written before the array; the constructor depends on this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.statusCode);
        dest.writeString(this.statusDesc);
        dest.writeParcelableArray(members,flags);
    }

    public HealthElsaTixResponse(Parcel in) {
        // Read in the same order as writeToParcel
        this.statusCode = in.readString();
        this.statusDesc = in.readString();
        // The class loader lets Parcel find each Member's CREATOR. Arrays.copyOf turns the
        // returned Parcelable[] into a Member[], because a direct cast would fail. A null array is
        // left null.
        Parcelable[] p = in.readParcelableArray(Member.class.getClassLoader());
        if(p != null) {
            this.members = Arrays.copyOf(p, p.length, Member[].class);
        }
    }

    /**
     * Static accessor that returns the same CREATOR instance Android reads by field name.
     */
    public static Creator<HealthElsaTixResponse> getCREATOR() {
        return CREATOR;
    }

    public static final Creator<HealthElsaTixResponse> CREATOR = new Creator<HealthElsaTixResponse>() {
        @Override
        public HealthElsaTixResponse createFromParcel(Parcel in) {
            return new HealthElsaTixResponse(in);
        }

        @Override
        public HealthElsaTixResponse[] newArray(int size) {
            return new HealthElsaTixResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public Member[] getMembers() {
        return members;
    }

    public void setMembers(Member[] members) {
        this.members = members;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

}
