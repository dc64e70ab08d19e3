/*
 * Wraps the array of plan members found under the JSON key planMember, stored in a field with a
 * different Java name, and passes it between Android components as a Parcelable. The array is
 * written in one call and rebuilt as a typed array on read.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class PlanMembers implements Parcelable {

    @SerializedName("planMember")
    private AIPClaimsPlanMember[] claimsPlanMember;

    public static final Creator<PlanMembers> CREATOR = new Creator<PlanMembers>() {
        @Override
        public PlanMembers createFromParcel(Parcel in) {
            return new PlanMembers(in);
        }

        @Override
        public PlanMembers[] newArray(int size) {
            return new PlanMembers[size];
        }
    };

    public PlanMembers(){
    }

    @Override public int describeContents() { return 0; }
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(claimsPlanMember, flags);
    }

    public PlanMembers(Parcel in) {
        // The loader lets each stored class name resolve to the element type. The returned array
        // is Parcelable[] at runtime, hence the typed copy below instead of a cast.
        Parcelable[] in_array = in.readParcelableArray(AIPClaimsPlanMember.class.getClassLoader());
        // A null array was written as a null marker, so the field stays null; an empty array
        // passes this check and comes back as an empty typed array.
        if(in_array != null)
        {
            claimsPlanMember = Arrays.copyOf(in_array, in_array.length, AIPClaimsPlanMember[].class);
        }
    }

    public static Creator<PlanMembers> getCREATOR() {
        return CREATOR;
    }

    // GETS & SETS
    public AIPClaimsPlanMember[] getClaimsPlanMember() {
        return claimsPlanMember;
    }
    public void setClaimsPlanMember(AIPClaimsPlanMember[] claimsPlanMember) {
        this.claimsPlanMember = claimsPlanMember;
    }

    @Override public String toString() {
        return "PlanMembers{" +
                "claimsPlanMember=" + Arrays.toString(claimsPlanMember) +
                '}';
    }

}
