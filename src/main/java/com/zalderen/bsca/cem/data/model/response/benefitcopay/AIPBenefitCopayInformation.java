/*
 * Wraps the providers block of a copay so it can be mapped from JSON and carried through a Parcel.
 * Its only state is one AIPBenefitCopayProviders reference, written with writeParcelable and read
 * back with readParcelable. The provider array therefore travels through the nested object's own
 * Parcelable methods.
 */
package com.zalderen.bsca.cem.data.model.response.benefitcopay;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AIPBenefitCopayInformation implements Parcelable {

    /**
     * Gson maps the JSON key providers onto this field, whose type holds the provider array.
     */
    @SerializedName("providers")
    private AIPBenefitCopayProviders aipBenefitProvider;

    public AIPBenefitCopayInformation() {

    }

    public AIPBenefitCopayInformation(Parcel in) {
        aipBenefitProvider = in.readParcelable(AIPBenefitCopayProviders.class.getClassLoader());
    }

    public static final Creator<AIPBenefitCopayInformation> CREATOR = new Creator<AIPBenefitCopayInformation>() {

        @Override
        public AIPBenefitCopayInformation createFromParcel(Parcel in) {return new AIPBenefitCopayInformation(in);}

        @Override
        public AIPBenefitCopayInformation[] newArray(int size) {return new AIPBenefitCopayInformation[size];}
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public AIPBenefitCopayProviders getAipBenefitProvider() {
        return aipBenefitProvider;
    }

    public void setAipBenefitProvider(AIPBenefitCopayProviders aipBenefitProvider) {
        this.aipBenefitProvider = aipBenefitProvider;
    }

    @Override
    public String toString() {
        return "AIPBenefitCopayInformation{" +
                "aipBenefitProvider=" + aipBenefitProvider +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null provider object is written as a null marker and read back as null by the Parcel
        // constructor.
        dest.writeParcelable(aipBenefitProvider, flags);
    }
}
