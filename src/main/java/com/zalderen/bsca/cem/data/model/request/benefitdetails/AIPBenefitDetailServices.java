/*
 * Holds the array of services for one product; Gson emits it under "service" and a Parcel stores
 * it as a Parcelable array. Reading copies the returned plain Parcelable array into a typed
 * service array.
 */
package com.zalderen.bsca.cem.data.model.request.benefitdetails;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class AIPBenefitDetailServices implements Parcelable {

    /**
     * Null by default; a null array stays null after a Parcel round trip, and an empty one stays
     * empty.
     */
    @SerializedName("service")
    private AIPBenefitDetailService[] service;

    public static final Parcelable.Creator<AIPBenefitDetailServices> CREATOR = new Parcelable.Creator<AIPBenefitDetailServices>() {
        public AIPBenefitDetailServices createFromParcel(Parcel pc) {
            return new AIPBenefitDetailServices(pc);
        }

        public AIPBenefitDetailServices[] newArray(int size) {
            return new AIPBenefitDetailServices[size];
        }
    };

    public AIPBenefitDetailServices() {
    }

    @Override
    public String toString() {
        return "AIPBenefitDetailServices" + "{" +
          "service=" + Arrays.toString(service) +
          "}";
    }

    public AIPBenefitDetailServices(Parcel in) {
        // readParcelableArray yields Parcelable[], so a direct cast to AIPBenefitDetailService[]
        // would fail and a copy is needed.
        final Parcelable[] parcelables = in.readParcelableArray(AIPBenefitDetailService.class.getClassLoader());
        if (parcelables != null) {
            final int length = parcelables.length;
            // Makes a typed array of equal length; for example, three services read as
            // Parcelable[3] become AIPBenefitDetailService[3].
            service = Arrays.copyOf(parcelables, length, AIPBenefitDetailService[].class);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AIPBenefitDetailService[] getService() {
        return service;
    }

    public void setService(AIPBenefitDetailService[] service) {
        this.service = service;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the length followed by each element, which readParcelableArray in the Parcel
        // constructor reads back.
        dest.writeParcelableArray(service, flags);
    }
}
