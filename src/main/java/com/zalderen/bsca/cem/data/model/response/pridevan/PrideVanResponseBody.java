/*
 * Groups the four pre-authorization result sections that Gson reads from the reply body:
 * inpatient, medication, PrideVan and Rx. Any of them may be absent, and an absent section stays
 * null. writeToParcel and the Parcel constructor handle all four in one fixed order. A new section
 * therefore has to be added at the same position in both methods.
 */
package com.zalderen.bsca.cem.data.model.response.pridevan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class PrideVanResponseBody implements LoggerProvider, Parcelable {

    @SerializedName("preauthResponseInpatient")
    private PreauthResponseInpatient preauthResponseInpatient;
    @SerializedName("preauthResponseMedication")
    private PreauthResponseMedication preauthResponseMedication;
    @SerializedName("preauthResponsePrideVan")
    private PreauthResponsePrideVan preauthResponsePrideVan;
    @SerializedName("preauthResponseRx")
    private PreauthResponseRx preauthResponseRx;

    public PrideVanResponseBody() {
    }

    /**
     * The read order must equal the write order in writeToParcel. Each read passes the class
     * loader of the expected type so the nested CREATOR can be found. A section written as null
     * comes back as null.
     */
    public PrideVanResponseBody(Parcel in) {
        preauthResponseInpatient = in.readParcelable(PreauthResponseInpatient.class.getClassLoader());
        preauthResponseMedication = in.readParcelable(PreauthResponseMedication.class.getClassLoader());
        preauthResponsePrideVan = in.readParcelable(PreauthResponsePrideVan.class.getClassLoader());
        preauthResponseRx = in.readParcelable(PreauthResponseRx.class.getClassLoader());
    }

    public void setPreauthResponseInpatient(PreauthResponseInpatient preauthResponseInpatient) {
        this.preauthResponseInpatient = preauthResponseInpatient;
    }

    public void setPreauthResponseMedication(PreauthResponseMedication preauthResponseMedication) {
        this.preauthResponseMedication = preauthResponseMedication;
    }

    public void setPreauthResponsePrideVan(PreauthResponsePrideVan preauthResponsePrideVan) {
        this.preauthResponsePrideVan = preauthResponsePrideVan;
    }

    public void setPreauthResponseRx(PreauthResponseRx preauthResponseRx) {
        this.preauthResponseRx = preauthResponseRx;
    }

    /**
     * PrideVanResponse uses this through readParcelable to rebuild the body from its parcel.
     */
    public static final Creator<PrideVanResponseBody> CREATOR = new Creator<PrideVanResponseBody>() {
        @Override
        public PrideVanResponseBody createFromParcel(Parcel in) {
            return new PrideVanResponseBody(in);
        }

        @Override
        public PrideVanResponseBody[] newArray(int size) {
            return new PrideVanResponseBody[size];
        }
    };

    public PreauthResponseInpatient getPreauthResponseInpatient() {
        return preauthResponseInpatient;
    }

    public PreauthResponseMedication getPreauthResponseMedication() {
        return preauthResponseMedication;
    }

    public PreauthResponsePrideVan getPreauthResponsePrideVan() {
        return preauthResponsePrideVan;
    }

    public PreauthResponseRx getPreauthResponseRx() {
        return preauthResponseRx;
    }


    @Override
    public String toString() {
        // Each section prints through its own toString, and an absent section appears as "null".
        return "PrideVanResponseBody{" +
                "preauthResponseInpatient=" + preauthResponseInpatient +
                ", preauthResponseMedication=" + preauthResponseMedication +
                ", preauthResponsePrideVan=" + preauthResponsePrideVan +
                ", preauthResponseRx=" + preauthResponseRx +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags are forwarded unchanged to every section, and the order here is the contract
        // the Parcel constructor relies on.
        dest.writeParcelable(preauthResponseInpatient, flags);
        dest.writeParcelable(preauthResponseMedication, flags);
        dest.writeParcelable(preauthResponsePrideVan, flags);
        dest.writeParcelable(preauthResponseRx, flags);
    }
}
