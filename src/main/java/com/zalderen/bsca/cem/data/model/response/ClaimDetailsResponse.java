/*
 * Holds the top-level claim details reply: a status code and description, startLndex, lastLndex, a
 * claim count kept as a string, and an array of ClaimDetailsMember. It parcels the five strings
 * and then the members array. Each member in turn parcels its own claims, so one writeToParcel
 * call flattens the whole nested reply. The Parcel constructor, reached through CREATOR, reads the
 * same order back.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class ClaimDetailsResponse implements Parcelable {
    private String statusCode;
    private String statusDesc;
    /**
     * startLndex, lastLndex and totalNumberOfClaims are plain strings; no code here parses them or
     * checks them against the length of members.
     */
    private String startLndex;
    private String lastLndex;
    private String totalNumberOfClaims;

    @SerializedName("members")
    private ClaimDetailsMember[] members;

    @Override
    public String toString() {
        return "ClaimDetailsResponse{" +
                "statusCode='" + statusCode + '\'' +
                ", statusDesc='" + statusDesc + '\'' +
                ", startLndex='" + startLndex + '\'' +
                ", lastLndex='" + lastLndex + '\'' +
                ", totalNumberOfClaims='" + totalNumberOfClaims + '\'' +
                ", members=" + Arrays.toString(members) +
                '}';
    }

    public ClaimDetailsResponse() {
    }

    /**
     * Writes the status code, the description, the two index strings and the count, then members.
     * Changing this order needs the same change in the Parcel constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(statusCode);
        dest.writeString(statusDesc);
        dest.writeString(startLndex);
        dest.writeString(lastLndex);
        dest.writeString(totalNumberOfClaims);
        dest.writeParcelableArray(members, flags);
    }

    public ClaimDetailsResponse(String statusCode, String statusDesc, String startLndex, String lastLndex, String totalNumberOfClaims, ClaimDetailsMember[] members) {
        this.statusCode = statusCode;
        this.statusDesc = statusDesc;
        this.startLndex = startLndex;
        this.lastLndex = lastLndex;
        this.totalNumberOfClaims = totalNumberOfClaims;
        this.members = members;
    }

    /**
     * This constructor is public, so callers can build an object straight from a Parcel, but it
     * assumes the parcel was written by writeToParcel in the same field order.
     */
    public ClaimDetailsResponse(Parcel in) {
        this.statusCode = in.readString();
        this.statusDesc = in.readString();
        this.startLndex = in.readString();
        this.lastLndex = in.readString();
        this.totalNumberOfClaims = in.readString();
        // Each element is rebuilt through ClaimDetailsMember's own CREATOR using its class loader.
        // A null array leaves members null; otherwise the elements are copied into a typed
        // ClaimDetailsMember[].
        Parcelable[] membersTemp = in.readParcelableArray(ClaimDetailsMember.class.getClassLoader());
        if (membersTemp != null) {
            this.members = Arrays.copyOf(membersTemp, membersTemp.length, ClaimDetailsMember[].class);
        }
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild responses and to size
     * arrays of them.
     */
    public static final Parcelable.Creator<ClaimDetailsResponse> CREATOR
            = new Parcelable.Creator<ClaimDetailsResponse>() {
        @Override
        public ClaimDetailsResponse createFromParcel(Parcel source) {
            return new ClaimDetailsResponse(source);
        }

        @Override
        public ClaimDetailsResponse[] newArray(int size) {
            return new ClaimDetailsResponse[size];
        }
    };

    public static Creator<ClaimDetailsResponse> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getLastLndex() {
        return lastLndex;
    }

    /**
     * Returns the stored array, not a copy; it is null if none was set or parceled.
     */
    public ClaimDetailsMember[] getMembers() {
        return members;
    }

    public String getStartLndex() {
        return startLndex;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getTotalNumberOfClaims() {
        return totalNumberOfClaims;
    }

    public void setLastLndex(String lastLndex) {
        this.lastLndex = lastLndex;
    }

    public void setMembers(ClaimDetailsMember[] members) {
        this.members = members;
    }

    public void setStartLndex(String startLndex) {
        this.startLndex = startLndex;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setTotalNumberOfClaims(String totalNumberOfClaims) {
        this.totalNumberOfClaims = totalNumberOfClaims;
    }
}
