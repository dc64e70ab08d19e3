/*
 * Forms the body of the update request: an array of family-member entries that Gson sends as
 * familyMembers, and one plan member sent as member. Parceling writes the array and then the
 * single member, and the parcel constructor reads them in that order.
 */
package com.zalderen.bsca.cem.data.model.request.updatePreferences;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class UpdateEobWprRequestBody implements Parcelable {
    public static final Creator<UpdateEobWprRequestBody> CREATOR = new Creator<UpdateEobWprRequestBody>() {
        @Override
        public UpdateEobWprRequestBody createFromParcel(Parcel in) {
            return new UpdateEobWprRequestBody(in);
        }

        @Override
        public UpdateEobWprRequestBody[] newArray(int size) {
            return new UpdateEobWprRequestBody[size];
        }
    };

    @SerializedName(value ="familyMembers")
    private UpdateEobFamilyMembers[] eobPlanMembers;

    @SerializedName(value = "member")
    private UpdateEobPlanMember eobPlanMember;

    public UpdateEobWprRequestBody() {
    }

    public UpdateEobWprRequestBody(Parcel in) {
        // Reading the array first matches writeToParcel. A null array is written as a marker and
        // yields null here, which leaves the field null.
        final Parcelable[] parcelables = in.readParcelableArray(UpdateEobFamilyMembers.class.getClassLoader());
        if (parcelables != null) {
            // Converts the untyped Parcelable[] into an UpdateEobFamilyMembers[] copy, since a
            // direct cast of the returned array would fail at runtime; elements of another type
            // would raise ArrayStoreException.
            eobPlanMembers =
                    Arrays.copyOf(
                            parcelables,
                            parcelables.length,
                            UpdateEobFamilyMembers[].class);
        }
        // Read after the array; a null member comes back as null.
        eobPlanMember = in.readParcelable(UpdateEobPlanMember.class.getClassLoader());
    }

    public UpdateEobPlanMember getEobPlanMember() {
        return eobPlanMember;
    }

    public UpdateEobFamilyMembers[] getEobPlanMembers() {
        return eobPlanMembers;
    }

    public void setEobPlanMember(UpdateEobPlanMember eobPlanMember) {
        this.eobPlanMember = eobPlanMember;
    }

    public void setEobPlanMembers(UpdateEobFamilyMembers[] eobPlanMembers) {
        this.eobPlanMembers = eobPlanMembers;
    }

    @Override
    public String toString() {
        // Arrays.toString prints each entry through its own toString, or prints null when the
        // array is unset.
        return "UpdateEobWprRequestBody{" +
                "eobPlanMembers=" + Arrays.toString(eobPlanMembers) +
                ", eobPlanMember=" + eobPlanMember +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(eobPlanMembers, flags);
        dest.writeParcelable(eobPlanMember, flags);
    }
}
