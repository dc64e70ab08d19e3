/*
 * Holds the array of per-product copay entries that a response body carries and moves it through a
 * Parcel. Gson fills it from the JSON key productCopay. writeParcelableArray writes each
 * AIPBenefitProductCopay, which in turn writes its own copays, and the Parcel constructor rebuilds
 * the array and retypes it.
 */
package com.zalderen.bsca.cem.data.model.response.benefitcopay;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class AIPBenefitProductCopays implements Parcelable {

    @SerializedName("productCopay")
    private AIPBenefitProductCopay[] aipBenefitProductCopay;

    public AIPBenefitProductCopays() {

    }

    @Override
    public String toString() {
        return "AIPBenefitProductCopays{" +
                "aipBenefitProductCopay=" + Arrays.toString(aipBenefitProductCopay) +
                '}';
    }

    public AIPBenefitProductCopays(Parcel in) {
        // readParcelableArray hands back Parcelable[]; copying with AIPBenefitProductCopay[].class
        // gives the typed array that the getter returns: four products read become an
        // AIPBenefitProductCopay[4].
        Parcelable[] parcelable = in.readParcelableArray(AIPBenefitProductCopay.class.getClassLoader());
        if(parcelable != null) {
            aipBenefitProductCopay = Arrays.copyOf(parcelable, parcelable.length, AIPBenefitProductCopay[].class);
        }
        else{
            aipBenefitProductCopay = null;
        }
    }

    public static final Creator<AIPBenefitProductCopays> CREATOR = new Creator<AIPBenefitProductCopays>() {

        @Override
        public AIPBenefitProductCopays createFromParcel(Parcel in) {
            return new AIPBenefitProductCopays(in);
        }

        @Override
        public AIPBenefitProductCopays[] newArray(int size) {
            return new AIPBenefitProductCopays[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public AIPBenefitProductCopay[] getAipBenefitProductCopay() {
        return aipBenefitProductCopay;
    }

    public void setAipBenefitProductCopay(AIPBenefitProductCopay[] aipBenefitProductCopay) {
        this.aipBenefitProductCopay = aipBenefitProductCopay;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null array is written as a null marker, which the constructor's else branch turns back
        // into null.
        dest.writeParcelableArray(aipBenefitProductCopay, flags);
    }
}
