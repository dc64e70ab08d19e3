/*
 * Holds the array of MemberIdCardInfo entries from an ID card reply. Gson fills it from the
 * members key, and it is passed between Android components as a Parcelable that writes and reads
 * just that one array.
 */
package com.zalderen.bsca.cem.data.model.response.mesvision;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPClaimResponse;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class VisionIdCardInfoResponseBody implements Parcelable {
    @SerializedName("members")
    private MemberIdCardInfo[] memberIdCardInfo;

    public VisionIdCardInfoResponseBody() {

    }

    public VisionIdCardInfoResponseBody(Parcel in) {
        // The Parcel returns a Parcelable[] that cannot be cast to the typed array, so
        // Arrays.copyOf creates a MemberIdCardInfo[] of the same length; a null array written by
        // writeParcelableArray stays null here.
        Parcelable[] parcelableClaimsMember = in.readParcelableArray(AIPClaimResponse.class.getClassLoader());
        if (parcelableClaimsMember != null) {
            memberIdCardInfo = Arrays.copyOf(parcelableClaimsMember, parcelableClaimsMember.length, MemberIdCardInfo[].class);
        }
    }

    public static final Creator<VisionIdCardInfoResponseBody> CREATOR = new Creator<VisionIdCardInfoResponseBody>() {
        @Override
        public VisionIdCardInfoResponseBody createFromParcel(Parcel in) {
            return new VisionIdCardInfoResponseBody(in);
        }

        @Override
        public VisionIdCardInfoResponseBody[] newArray(int size) {
            return new VisionIdCardInfoResponseBody[size];
        }
    };

    public MemberIdCardInfo[] getMemberIdCardInfo() {
        return memberIdCardInfo;
    }

    public void setMemberIdCardInfo(MemberIdCardInfo[] memberIdCardInfo) {
        this.memberIdCardInfo = memberIdCardInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "VisionIdCardInfoResponseBody{" +
                "memberIdCardInfo=" + Arrays.toString(memberIdCardInfo) +
                '}';
    }

    /**
     * Writing a null array is allowed and reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(memberIdCardInfo, flags);
    }
}
