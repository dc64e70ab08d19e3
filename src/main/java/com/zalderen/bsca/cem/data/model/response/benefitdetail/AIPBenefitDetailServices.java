/*
 * Wraps an array of service entries that Gson binds from the JSON key "service", and parcels it as
 * a Parcelable array. The Parcel constructor converts what it reads back into a copy typed as a
 * service array.
 */
package com.zalderen.bsca.cem.data.model.response.benefitdetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class AIPBenefitDetailServices implements Parcelable {

    /**
     * The singular JSON key differs from the field name, so Gson needs this annotation to bind the
     * array.
     */
    @SerializedName("service")
    private AIPBenefitDetailService []aipBenefitDetailService;

    public AIPBenefitDetailServices() {
    }

    @Override
    public String toString() {
        return "AIPBenefitDetailServices{" +
                "aipBenefitDetailService=" + Arrays.toString(aipBenefitDetailService) +
                '}';
    }

    public AIPBenefitDetailServices(Parcel in) {
        // The generic Parcelable[] cannot be cast directly, so Arrays.copyOf builds a
        // service-typed copy. For example, three services written out come back as a three-element
        // array in the same order. A null array comes back as null and leaves the field null.
        Parcelable[] array = in.readParcelableArray(AIPBenefitDetailService.class.getClassLoader());
        if (array != null) {
            aipBenefitDetailService = Arrays.copyOf(array, array.length, AIPBenefitDetailService[].class);
        }
    }

    public static final Creator<AIPBenefitDetailServices> CREATOR = new Creator<AIPBenefitDetailServices>() {
        @Override
        public AIPBenefitDetailServices createFromParcel(Parcel in) {
            return new AIPBenefitDetailServices(in);
        }

        @Override
        public AIPBenefitDetailServices[] newArray(int size) {
            return new AIPBenefitDetailServices[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public AIPBenefitDetailService[] getAipBenefitDetailService() {
        return aipBenefitDetailService;
    }

    public void setAipBenefitDetailService(AIPBenefitDetailService[] aipBenefitDetailService) {
        this.aipBenefitDetailService = aipBenefitDetailService;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each service is written through writeParcelable with these flags, which records its
        // class name before its own fields.
        parcel.writeParcelableArray(aipBenefitDetailService, flags);
    }
}
