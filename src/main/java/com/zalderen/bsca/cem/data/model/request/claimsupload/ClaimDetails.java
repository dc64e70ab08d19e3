/*
 * Wraps an array of ClaimDetail entries under the JSON key "claimDetail" and copies it through a
 * Parcel as one typed array. It follows the same write, read and convert steps as the address
 * wrapper in this package.
 */
package com.zalderen.bsca.cem.data.model.request.claimsupload;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class ClaimDetails implements Parcelable
{

    public static final Creator<ClaimDetails> CREATOR = new Creator<ClaimDetails>()
    {

        public ClaimDetails createFromParcel(Parcel in)
        {
            return new ClaimDetails(in);
        }

        public ClaimDetails[] newArray(int size)
        {
            return new ClaimDetails[size];
        }
    }
;
    @SerializedName("claimDetail")
    private ClaimDetail[] ClaimDetail;

    public ClaimDetails(Parcel in)
    {
        // The array comes back typed only as Parcelable[]; when it is null the field is left
        // unset, and a zero-length array gives a zero-length ClaimDetail[].
        Parcelable[] parcelableArray = in.readParcelableArray(ClaimDetails.class.getClassLoader());
        if (parcelableArray != null)
            ClaimDetail = Arrays.copyOf(parcelableArray, parcelableArray.length, ClaimDetail[].class);
    }

    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeParcelableArray(ClaimDetail, flags);
    }

    public ClaimDetails()
    {
    }

    public String toString()
    {
        // For an unset array Arrays.toString gives the text null; otherwise it calls each
        // element's own toString.
        return "{ClaimDetails=" + Arrays.toString(ClaimDetail) + '}';
    }

    public int describeContents()
    {
        return 0;
    }

    public ClaimDetail[] getClaimDetail()
    {
        return ClaimDetail;
    }

    public void setClaimDetail(ClaimDetail[] claimDetail)
    {
        ClaimDetail = claimDetail;
    }


}
