/*
 * Body of the forgot-username response. It holds an email address string and a list of
 * ForgotUserNameMemberDetail entries, which Gson fills from the memberEmailAddress and
 * memberDetails keys. The string is parceled first and the list second. The list goes out as a
 * typed list, so no class name is stored for each element, and every entry is rebuilt through
 * ForgotUserNameMemberDetail.CREATOR.
 */
package com.zalderen.bsca.cem.data.model.response.forgotusername;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ForgotUserNameResponseBody implements Parcelable {

    @SerializedName("memberEmailAddress")
    private String memberEmailAddress;

    @SerializedName("memberDetails")
    private List<ForgotUserNameMemberDetail> memberDetails;

    protected ForgotUserNameResponseBody(Parcel in) {
        memberEmailAddress = in.readString();
        // createTypedArrayList returns a new ArrayList, or null when a null list was written, so
        // code that calls getMemberDetails still has to allow for null.
        memberDetails = in.createTypedArrayList(ForgotUserNameMemberDetail.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(memberEmailAddress);
        // writeTypedList records the list size, or -1 for a null list, and then each element's
        // fields. The reading side depends on every element being a ForgotUserNameMemberDetail.
        dest.writeTypedList(memberDetails);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ForgotUserNameResponseBody> CREATOR = new Creator<ForgotUserNameResponseBody>() {
        @Override
        public ForgotUserNameResponseBody createFromParcel(Parcel in) {
            return new ForgotUserNameResponseBody(in);
        }

        @Override
        public ForgotUserNameResponseBody[] newArray(int size) {
            return new ForgotUserNameResponseBody[size];
        }
    };

    public List<ForgotUserNameMemberDetail> getMemberDetails() {
        return memberDetails;
    }

    public String getMemberEmailAddress() {
        return memberEmailAddress;
    }

    public void setMemberDetails(List<ForgotUserNameMemberDetail> memberDetails) {
        this.memberDetails = memberDetails;
    }

    public void setMemberEmailAddress(String memberEmailAddress) {
        this.memberEmailAddress = memberEmailAddress;
    }

    @Override
    public String toString() {
        return "ForgotUserNameResponseBody{" +
                "memberEmailAddress=" + memberEmailAddress +
                ", memberDetails=" + memberDetails +
                '}';
    }
}
