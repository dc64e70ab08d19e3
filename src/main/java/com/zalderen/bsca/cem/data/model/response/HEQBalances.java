/*
 * Holds balances for one member: a member id, arrays of savings and reimbursement account info,
 * and a return status. Gson maps the two arrays by their annotated keys and the two strings by
 * field name. writeToParcel writes the member id, the savings array, the reimbursement array and
 * the return status in that order. The Parcel constructor reads the same four items in the same
 * order, converting each array back to its element type.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class HEQBalances implements Parcelable {
    private String memberId;
    @SerializedName("savingsAccountInfo")
    private SavingsAccountInfo[] savingsAccountInfo;
    @SerializedName("reimbursementAccountInfo")
    private ReimbursementAccountInfo[] reimbursementAccountInfo;
    private String returnStatus;

    public HEQBalances() {
    }

    @Override
    public String toString() {
        // Arrays.toString prints each element through its own toString, and prints null for a
        // missing array.
        return "{" +
                "statusCode='" + memberId + '\'' +
                ", savingsAccountInfo=" + Arrays.toString(savingsAccountInfo) +
                ", reimbursementAccountInfo=" + Arrays.toString(reimbursementAccountInfo) +
                ", returnStatus='" + returnStatus + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.memberId);
        dest.writeParcelableArray(this.savingsAccountInfo, flags);
        dest.writeParcelableArray(this.reimbursementAccountInfo, flags);
        dest.writeString(this.returnStatus);
    }

    protected HEQBalances(Parcel in) {
        this.memberId = in.readString();
        // temp is reused for both arrays. Each read returns a Parcelable[] that copyOf turns into
        // the element type, so two savings entries become a SavingsAccountInfo[2].
        Parcelable[] temp = in.readParcelableArray(SavingsAccountInfo.class.getClassLoader());
        // A null array written by writeToParcel reads back as null, and the field is left null
        // rather than set to an empty array.
        if (temp != null) {
            this.savingsAccountInfo = Arrays.copyOf(temp, temp.length, SavingsAccountInfo[].class);
        }
        temp = in.readParcelableArray(ReimbursementAccountInfo.class.getClassLoader());
        if (temp != null) {
            this.reimbursementAccountInfo = Arrays.copyOf(temp, temp.length, ReimbursementAccountInfo[].class);
        }
        // The return status is read last because it was written last; reading it earlier would
        // take data meant for the arrays.
        this.returnStatus = in.readString();
    }

    public static final Creator<HEQBalances> CREATOR = new Creator<HEQBalances>() {
        @Override
        public HEQBalances createFromParcel(Parcel in) {
            return new HEQBalances(in);
        }

        @Override
        public HEQBalances[] newArray(int size) {
            return new HEQBalances[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getMemberId() {
        return memberId;
    }

    public ReimbursementAccountInfo[] getReimbursementAccountInfo() {
        return reimbursementAccountInfo;
    }

    public String getReturnStatus() {
        return returnStatus;
    }

    public SavingsAccountInfo[] getSavingsAccountInfo() {
        return savingsAccountInfo;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setReimbursementAccountInfo(ReimbursementAccountInfo[] reimbursementAccountInfo) {
        this.reimbursementAccountInfo = reimbursementAccountInfo;
    }

    public void setReturnStatus(String returnStatus) {
        this.returnStatus = returnStatus;
    }

    public void setSavingsAccountInfo(SavingsAccountInfo[] savingsAccountInfo) {
        this.savingsAccountInfo = savingsAccountInfo;
    }

}
