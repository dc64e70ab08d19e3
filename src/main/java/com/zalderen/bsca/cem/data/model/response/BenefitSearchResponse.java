/*
 * Carries a status code, a status description and an array of Member records, and lets the whole
 * object move between Android components as a Parcel. A Parcel holds values by position, not by
 * name. So writeToParcel and the Parcel constructor must handle the fields in the same order: two
 * strings, then the array. The CREATOR hands the Parcel constructor to the platform.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class BenefitSearchResponse implements Parcelable {

    // status
    private String statusCode;
    private String statusDesc;

    /**
     * Set only by the Parcel constructor in this class, and it stays null when the parceled array
     * was null.
     */
    private Member[] members;

    /**
     * Construct an empty object.
     */
    public BenefitSearchResponse() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

        out.writeString(statusCode);
        out.writeString(statusDesc);
        // Writes the array length and then each element with its class name. A null array is
        // recorded so that reading it back gives null.
        out.writeParcelableArray(members, flags);
    }

    public BenefitSearchResponse(Parcel in) {
        statusCode = in.readString();
        statusDesc = in.readString();

        Parcelable[] p = in.readParcelableArray(Member.class.getClassLoader());
        if (p != null) {
            // readParcelableArray returns an array whose runtime type is Parcelable[], so casting
            // it to Member[] would throw ClassCastException. copyOf builds a real Member[] of the
            // same length holding the same elements.
            members = Arrays.copyOf(p, p.length, Member[].class);
        }
    }

    public static final Creator<BenefitSearchResponse> CREATOR = new Creator<BenefitSearchResponse>() {

        @Override
        public BenefitSearchResponse createFromParcel(Parcel in) {
            return new BenefitSearchResponse(in);
        }

        @Override
        public BenefitSearchResponse[] newArray(int size) {
            return new BenefitSearchResponse[size];
        }
    };

    public static Parcelable.Creator<BenefitSearchResponse> getCREATOR() {
        return CREATOR;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    @Override
    public String toString() {
        // Only the two status fields are printed, each wrapped in single quotes, so a response
        // with code X and description Y reads BenefitSearchResponse{statusCode='X',
        // statusDesc='Y'}.
        final StringBuilder sb = new StringBuilder("BenefitSearchResponse{");
        sb.append("statusCode='").append(statusCode).append('\'');
        sb.append(", statusDesc='").append(statusDesc).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
