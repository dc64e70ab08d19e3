/*
 * Body of the response: the current medication, a list of alternative medications and an error
 * object, filled by Gson from the keys "current_medication", "alternative_medications" and
 * "error". The fields are final and have no setters, so this class exposes them read-only once
 * built. Parcelling writes the current medication, then the list, then the error, and the Parcel
 * constructor reads the same three in the same order.
 */
package com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.ddpresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.RxError;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RxDdpResponseBody implements Parcelable {
    @SerializedName("current_medication")
    private final RxCurrentMedicationResponse rxCurrentMedication;

    @SerializedName("alternative_medications")
    private final List<RxCurrentMedicationResponse> alternativeMedicationList;
    @SerializedName("error")
    private final RxError rxError;

    protected RxDdpResponseBody(Parcel in) {
        this.rxCurrentMedication = in.readParcelable(RxCurrentMedicationResponse.class.getClassLoader());
        // A null list comes back null, and an empty one comes back empty.
        this.alternativeMedicationList = in.createTypedArrayList(RxCurrentMedicationResponse.CREATOR);
        this.rxError = in.readParcelable(RxError.class.getClassLoader());
    }

    public static final Creator<RxDdpResponseBody> CREATOR = new Creator<RxDdpResponseBody>() {
        @Override
        public RxDdpResponseBody createFromParcel(Parcel source) {
            return new RxDdpResponseBody(source);
        }

        @Override
        public RxDdpResponseBody[] newArray(int size) {
            return new RxDdpResponseBody[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must keep step with the Parcel constructor: object, then typed list, then error.
        dest.writeParcelable(this.rxCurrentMedication, flags);
        dest.writeTypedList(this.alternativeMedicationList);
        dest.writeParcelable(this.rxError, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<RxCurrentMedicationResponse> getAlternativeMedicationList() {
        return alternativeMedicationList;
    }

    public RxCurrentMedicationResponse getRxCurrentMedication() {
        return rxCurrentMedication;
    }

    public RxError getRxError() {
        return rxError;
    }

    @Override
    public String toString() {
        return "RxDdpResponseBody{" +
                "rxCurrentMedication=" + rxCurrentMedication +
                ", alternativeMedicationList=" + alternativeMedicationList +
                ", rxError=" + rxError +
                '}';
    }
}
