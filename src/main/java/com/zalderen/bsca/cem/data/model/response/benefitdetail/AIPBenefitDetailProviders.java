/*
 * Wraps an array of provider objects that Gson fills from the JSON key "provider", and carries
 * that array through a Parcel as a Parcelable array. The Parcel constructor turns the generic
 * array it reads back into a copy typed as a provider array.
 */
package com.zalderen.bsca.cem.data.model.response.benefitdetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class AIPBenefitDetailProviders implements Parcelable {

    /**
     * The field name and the JSON key differ, so Gson needs this annotation to bind the array at
     * all.
     */
    @SerializedName("provider")
    private AIPBenefitProvider[] aipBenefitProviders;

    public AIPBenefitDetailProviders() {
    }

    @Override
    public String toString() {
        return "AIPBenefitDetailProviders{" +
                "aipBenefitProviders=" + Arrays.toString(aipBenefitProviders) +
                '}';
    }

    public AIPBenefitDetailProviders(Parcel in) {
        // The array read back is typed Parcelable[], so Arrays.copyOf with the provider array
        // class makes a typed copy, and throws ArrayStoreException if an element is not a
        // provider. A null array comes back as null and leaves the field null.
        Parcelable[] array = in.readParcelableArray(AIPBenefitProvider.class.getClassLoader());
        if (array != null) {
            aipBenefitProviders = Arrays.copyOf(array, array.length, AIPBenefitProvider[].class);
        }
    }

    public static final Creator<AIPBenefitDetailProviders> CREATOR = new Creator<AIPBenefitDetailProviders>() {
        @Override
        public AIPBenefitDetailProviders createFromParcel(Parcel in) {
            return new AIPBenefitDetailProviders(in);
        }

        @Override
        public AIPBenefitDetailProviders[] newArray(int size) {
            return new AIPBenefitDetailProviders[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public AIPBenefitProvider[] getAipBenefitProviders() {
        return aipBenefitProviders;
    }

    public void setAipBenefitProviders(AIPBenefitProvider[] aipBenefitProviders) {
        this.aipBenefitProviders = aipBenefitProviders;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeParcelableArray passes flags on to each provider's own writeToParcel.
        parcel.writeParcelableArray(aipBenefitProviders, flags);
    }
}
