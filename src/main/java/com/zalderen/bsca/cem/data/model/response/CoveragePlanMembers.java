/*
 * Wraps the planMember array of a coverage response. Gson can map the JSON key onto it, and
 * Android can pass the whole array between components as one Parcelable. The array may be null and
 * is always written and read as a whole.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class CoveragePlanMembers implements Parcelable {

    public static final Parcelable.Creator<CoveragePlanMembers> CREATOR
            = new Parcelable.Creator<CoveragePlanMembers>() {
        public CoveragePlanMembers createFromParcel(Parcel in) {
            return new CoveragePlanMembers(in);
        }

        public CoveragePlanMembers[] newArray(int size) {
            return new CoveragePlanMembers[size];
        }
    };
    /**
     * Gson fills this from the planMember JSON array and leaves it null when the key is absent.
     * The getter and setter pass the array reference itself, not a copy.
     */
    @SerializedName("planMember")
    private CoveragePlanMember[] planMember;

    public CoveragePlanMembers() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public CoveragePlanMember[] getPlanMember() {
        return planMember;
    }

    public void setPlanMember(CoveragePlanMember[] planMember) {
        this.planMember = planMember;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stores the array length and then each element along with its class, and also accepts a
        // null array. This lets the Parcel constructor rebuild the array as a whole.
        dest.writeParcelableArray(planMember, flags);
    }

    @Override
    public String toString() {
        // Arrays.toString prints each element through its own toString, and prints null when the
        // array is null.
        return "{" +
                "planMember=" + Arrays.toString(planMember) +
                '}';
    }

    public CoveragePlanMembers(Parcel in) {
        // readParcelableArray returns a plain Parcelable[], which cannot be cast to
        // CoveragePlanMember[]. Arrays.copyOf with the target array class builds a correctly typed
        // array holding the same elements.
        Parcelable[] planMember = in.readParcelableArray(CoveragePlanMember.class.getClassLoader());
        // When the Parcel held a null array, planMember stays null, mirroring what was written.
        if (planMember != null) {
            this.planMember =
                    Arrays.copyOf(planMember, planMember.length, CoveragePlanMember[].class);
        }

    }

}
