/*
 * Carries only the member details for a wallet lookup. The field has no SerializedName, so Gson
 * uses the Java field name memberDetails as the JSON key. Parceling stores this single nested
 * object, which may be null.
 */
package com.zalderen.bsca.cem.data.model.request.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.pridalia.MemberDetails;

public class PridaliaGetWalletRequestBody implements Parcelable {

    /**
     * Renaming this field also renames its JSON key, because no annotation pins the key.
     */
    private MemberDetails memberDetails;

    public static final Creator<PridaliaGetWalletRequestBody> CREATOR =
            new Creator<PridaliaGetWalletRequestBody>() {
                @Override
                public PridaliaGetWalletRequestBody createFromParcel(Parcel parcel) {
                    return new PridaliaGetWalletRequestBody(parcel);
                }

                @Override
                public PridaliaGetWalletRequestBody[] newArray(int size) {
                    return new PridaliaGetWalletRequestBody[size];
                }
            };

    public PridaliaGetWalletRequestBody() {
    }

    /**
     * Reads back the one value writeToParcel stored. A null written value comes back as null.
     */
    public PridaliaGetWalletRequestBody(Parcel in) {
        this.memberDetails = in.readParcelable(MemberDetails.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public MemberDetails getMemberDetails() {
        return memberDetails;
    }

    public void setMemberDetails(MemberDetails memberDetails) {
        this.memberDetails = memberDetails;
    }

    @Override
    public String toString() {
        return "PridaliaGetWalletRequestBody{" +
                "memberDetails=" + memberDetails +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(memberDetails, flags);
    }
}
