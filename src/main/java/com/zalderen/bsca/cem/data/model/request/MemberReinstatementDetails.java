/*
 * Carries one string, memberReinstatementInfo, mapped from the JSON key of the same name. It
 * passes through a Parcel using the generic tagged value encoding rather than a plain string
 * write.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MemberReinstatementDetails implements Parcelable {

    @SerializedName("memberReinstatementInfo")
    private String memberReinstatementInfo;

    public String getMemberReinstatementInfo() {
        return memberReinstatementInfo;
    }

    public void setMemberReinstatementInfo(String memberReinstatementInfo) {
        this.memberReinstatementInfo = memberReinstatementInfo;
    }

    public MemberReinstatementDetails() {
    }

    protected MemberReinstatementDetails(Parcel in) {
        // readValue reads the type tag that writeValue placed before the value and returns a
        // matching object, cast here to String; null comes back as null.
        this.memberReinstatementInfo = ((String) in.readValue((String.class.getClassLoader())));
    }

    public static final Creator<MemberReinstatementDetails> CREATOR = new Creator<MemberReinstatementDetails>() {

        @Override
        public MemberReinstatementDetails createFromParcel(Parcel in) {
            return new MemberReinstatementDetails(in);
        }

        @Override
        public MemberReinstatementDetails[] newArray(int size) {
            return new MemberReinstatementDetails[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel in, int flags) {
        // The parameter named in is the destination. writeValue prefixes a type tag, so the
        // reading side must use readValue, not readString.
        in.writeValue(memberReinstatementInfo);
    }
}
