/*
 * Holds the body of a vision benefit reply, which is the array of members under the JSON key
 * members. Gson maps it and it is carried as a Parcelable. Only the members array is written to or
 * read from the Parcel, and each member writes its own nested frequencies and benefit groups.
 */
package com.zalderen.bsca.cem.data.model.response.mesvision;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class VisionBenefitsResponseBody implements Parcelable {

    @SerializedName("members")
    private VisionBenefitsMember[] members;

    public VisionBenefitsResponseBody(){

    }

    @Override
    public String toString() {
        return "VisionBenefitsResponseBody{" +
                "members=" + Arrays.toString(members) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null members array is written as a null marker, and otherwise each member writes
        // itself.
        dest.writeParcelableArray(members, flags);
    }

    public VisionBenefitsResponseBody(Parcel in) {

        // Comes back as an untyped Parcelable[], using the class loader passed to resolve the
        // element classes.
        Parcelable[] parcelableArray = in.readParcelableArray(VisionClaimsMember.class.getClassLoader());

        // A null array leaves members null. Otherwise it is copied into a VisionBenefitsMember[]
        // of the same length, because a Parcelable[] cannot be cast to it.
        if (parcelableArray != null) {
            this.members = Arrays.copyOf(parcelableArray, parcelableArray.length, VisionBenefitsMember[].class);
        }
    }

    /**
     * Android finds this field by name to rebuild the body.
     */
    public static final Parcelable.Creator<VisionBenefitsResponseBody> CREATOR = new Parcelable.Creator<VisionBenefitsResponseBody>() {
        @Override
        public VisionBenefitsResponseBody createFromParcel(Parcel source) {
            return new VisionBenefitsResponseBody(source);
        }

        @Override
        public VisionBenefitsResponseBody[] newArray(int size) {
            return new VisionBenefitsResponseBody[size];
        }
    };

    public VisionBenefitsMember[] getMembers() {
        return members;
    }

    public void setMembers(VisionBenefitsMember[] members) {
        this.members = members;
    }
}
