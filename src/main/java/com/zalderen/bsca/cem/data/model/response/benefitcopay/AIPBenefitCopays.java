/*
 * Holds the array of AIPBenefitCopay entries for one product and carries it through a Parcel. Gson
 * fills it from the JSON key copay. writeParcelableArray writes each entry through
 * AIPBenefitCopay.writeToParcel, and the Parcel constructor rebuilds them through
 * AIPBenefitCopay.CREATOR.
 */
package com.zalderen.bsca.cem.data.model.response.benefitcopay;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class AIPBenefitCopays implements Parcelable {

    @SerializedName("copay")
    private AIPBenefitCopay[] aipBenefitCopay;

    public AIPBenefitCopays() {

    }

    @Override
    public String toString() {
        return "AIPBenefitCopays{" +
                "aipBenefitCopay=" + Arrays.toString(aipBenefitCopay) +
                '}';
    }

    public AIPBenefitCopays(Parcel in) {
        // The array comes back typed Parcelable[], so Arrays.copyOf with AIPBenefitCopay[].class
        // produces an array of the element type: two entries become an AIPBenefitCopay[2].
        Parcelable[] parcelable = in.readParcelableArray(AIPBenefitCopay.class.getClassLoader());
        if(parcelable != null){
            aipBenefitCopay = Arrays.copyOf(parcelable, parcelable.length, AIPBenefitCopay[].class);
        }
        else{
            // Keeps a written null array as null, matching what getAipBenefitCopay returned before
            // parcelling.
            aipBenefitCopay = null;
        }
    }

    public static final Creator<AIPBenefitCopays> CREATOR = new Creator<AIPBenefitCopays>() {

        @Override
        public AIPBenefitCopays createFromParcel(Parcel in) {
            return new AIPBenefitCopays(in);
        }

        @Override
        public AIPBenefitCopays[] newArray(int size) {
            return new AIPBenefitCopays[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public AIPBenefitCopay[] getAipBenefitCopay() {
        return aipBenefitCopay;
    }

    public void setAipBenefitCopay(AIPBenefitCopay[] aipBenefitCopay) {
        this.aipBenefitCopay = aipBenefitCopay;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(aipBenefitCopay, flags);
    }
}
