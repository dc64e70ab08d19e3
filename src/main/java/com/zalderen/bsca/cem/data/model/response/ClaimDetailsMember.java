/*
 * Holds one member's number and birth date together with that member's claims and a claims total,
 * and parcels them so they can be passed between Android components. writeToParcel writes the two
 * strings, then the claims array, then the total, and the Parcel constructor reads them back in
 * the same order, leaving each element to its own Parcelable code.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class ClaimDetailsMember implements Parcelable {
    private String mbrNum;

    public ClaimDetailsMember() {
    }

    @Override
    public String toString() {
        return "ClaimDetailsMember{" +
                "mbrNum='" + mbrNum + '\'' +
                ", birthDate='" + birthDate + '\'' +
                ", claims=" + Arrays.toString(claims) +
                ", claimstotalAmount=" + claimstotalAmount +
                '}';
    }

    /**
     * Declaring this field after toString has no effect on the parcel, which follows the order
     * used in writeToParcel.
     */
    private String birthDate;

    @SerializedName("claims")
    private Claim[] claims;

    @SerializedName("claimstotalAmount")
    private ClaimsTotalAmount claimstotalAmount;

    /**
     * The wire order is mbrNum, birthDate, claims, claimstotalAmount; the Parcel constructor must
     * read the same sequence.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mbrNum);
        dest.writeString(birthDate);
        dest.writeParcelableArray(claims, flags);
        dest.writeParcelable(claimstotalAmount, flags);
    }

    public ClaimDetailsMember(String mbrNum, String birthDate, Claim[] claims, ClaimsTotalAmount claimstotalAmount) {
        this.mbrNum = mbrNum;
        this.birthDate = birthDate;
        this.claims = claims;
        this.claimstotalAmount = claimstotalAmount;
    }

    protected ClaimDetailsMember(Parcel in) {
        this.mbrNum = in.readString();
        this.birthDate = in.readString();

        // readParcelableArray yields a Parcelable[]; Arrays.copyOf converts it into a Claim[] of
        // equal length, and claims stays null when a null array was written.
        Parcelable[] claimParcelables = in.readParcelableArray(Claim.class.getClassLoader());
        if (claimParcelables != null) {
            this.claims = Arrays.copyOf(claimParcelables, claimParcelables.length, Claim[].class);
        }

        // readParcelable returns null when a null total was written, so claimstotalAmount can be
        // null after unparceling.
        this.claimstotalAmount = in.readParcelable(ClaimsTotalAmount.class.getClassLoader());
    }

    public static final Parcelable.Creator<ClaimDetailsMember> CREATOR
            = new Parcelable.Creator<ClaimDetailsMember>() {
        @Override
        public ClaimDetailsMember createFromParcel(Parcel source) {
            return new ClaimDetailsMember(source);
        }

        @Override
        public ClaimDetailsMember[] newArray(int size) {
            return new ClaimDetailsMember[size];
        }
    };

    public static Creator<ClaimDetailsMember> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBirthDate() {
        return birthDate;
    }

    /**
     * Returns the array itself, not a copy.
     */
    public Claim[] getClaims() {
        return claims;
    }

    public ClaimsTotalAmount getClaimstotalAmount() {
        return claimstotalAmount;
    }

    public String getMbrNum() {
        return mbrNum;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setClaims(Claim[] claims) {
        this.claims = claims;
    }

    public void setClaimstotalAmount(ClaimsTotalAmount claimstotalAmount) {
        this.claimstotalAmount = claimstotalAmount;
    }

    public void setMbrNum(String mbrNum) {
        this.mbrNum = mbrNum;
    }
}
