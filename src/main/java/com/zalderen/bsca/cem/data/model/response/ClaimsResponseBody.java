/*
 * Wraps the plan members of a claims reply so Gson can fill it from the planMembers key and
 * Android can pass it in a Parcel as one nested Parcelable.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ClaimsResponseBody implements Parcelable {

    @SerializedName("planMembers")
    private ClaimsPlanMembers planMembers;

    // boiler plate constructor
    public ClaimsResponseBody() {
    }

    // deserialization constructor
    public ClaimsResponseBody(Parcel in) {
        // Reads the single value that writeToParcel writes. The ClaimsPlanMembers class loader
        // lets the nested type be found, and a null written value comes back null.
        this.planMembers = in.readParcelable(ClaimsPlanMembers.class.getClassLoader());
    }

    public static final Creator<ClaimsResponseBody> CREATOR = new Creator<ClaimsResponseBody>() {
        @Override
        public ClaimsResponseBody createFromParcel(Parcel in) {
            return new ClaimsResponseBody(in);
        }

        @Override
        public ClaimsResponseBody[] newArray(int size) {
            return new ClaimsResponseBody[size];
        }
    };

    // serialization
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.planMembers, flags);
    }

    @Override
    public int describeContents() {
        // Zero means the Parcel contents hold no file descriptors.
        return 0;
    }

    public ClaimsPlanMembers getPlanMembers() {
        return planMembers;
    }

    public void setPlanMembers(ClaimsPlanMembers planMembers) {
        this.planMembers = planMembers;
    }

    @Override
    public String toString() {
        return "{" +
                "planMembers=" + planMembers +
                '}';
    }
}
