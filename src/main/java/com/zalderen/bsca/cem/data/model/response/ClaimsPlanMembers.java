/*
 * Wraps an array of ClaimsPlanMember, offset and numberOfRecords kept as strings, and a
 * ClaimAmounts summary. Gson's SerializedName ties planMember and claimAmounts to their JSON keys.
 * As a Parcelable, writeToParcel emits the array, the two strings and then the summary, and the
 * Parcel constructor reads them back in that same order.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class ClaimsPlanMembers  implements Parcelable {
    @SerializedName("planMember")
    private ClaimsPlanMember[] planMember;
    private String offset;
    private String numberOfRecords;
    @SerializedName("claimAmounts")
    private ClaimAmounts claimAmounts;

    @Override
    public String toString() {
        // Arrays.toString prints null for a null array and lists each member's own toString
        // otherwise.
        return "ClaimsPlanMembers{" +
                "planMember=" + Arrays.toString(planMember) +
                ", offset='" + offset + '\'' +
                ", numberOfRecords='" + numberOfRecords + '\'' +
                ", claimAmounts=" + claimAmounts +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(this.planMember, flags);
        dest.writeString(this.offset);
        dest.writeString(this.numberOfRecords);
        dest.writeParcelable(this.claimAmounts, flags);
    }

    public static final Creator<ClaimsPlanMembers> CREATOR = new Creator<ClaimsPlanMembers>() {
        @Override
        public ClaimsPlanMembers createFromParcel(Parcel source) {
            return new ClaimsPlanMembers(source);
        }

        @Override
        public ClaimsPlanMembers[] newArray(int size) {
            return new ClaimsPlanMembers[size];
        }
    };

    public ClaimAmounts getClaimAmounts() {
        return claimAmounts;
    }

    public String getNumberOfRecords() {
        return numberOfRecords;
    }

    public String getOffset() {
        return offset;
    }

    public ClaimsPlanMember[] getPlanMember() {
        return planMember;
    }

    public void setClaimAmounts(ClaimAmounts claimAmounts) {
        this.claimAmounts = claimAmounts;
    }

    public void setNumberOfRecords(String numberOfRecords) {
        this.numberOfRecords = numberOfRecords;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setPlanMember(ClaimsPlanMember[] planMember) {
        this.planMember = planMember;
    }

    public ClaimsPlanMembers(Parcel in) {
        // readParcelableArray returns an array whose runtime type is Parcelable[], so casting it
        // straight to ClaimsPlanMember[] would throw ClassCastException; the elements are copied
        // into a correctly typed array instead.
        Parcelable[] tmpPlanMember = in.readParcelableArray(ClaimsPlanMember.class.getClassLoader());
        // When a null array was written, planMember stays null rather than becoming an empty
        // array.
        if (tmpPlanMember != null) {
            // For three entries, copyOf builds a new ClaimsPlanMember[3] holding the same three
            // objects; any element of another type would raise ArrayStoreException.
            this.planMember = Arrays.copyOf(tmpPlanMember, tmpPlanMember.length, ClaimsPlanMember[].class);
        }
        this.offset = in.readString();
        this.numberOfRecords = in.readString();
        this.claimAmounts = in.readParcelable(ClaimAmounts.class.getClassLoader());
    }

    public ClaimsPlanMembers() {
    }


}
