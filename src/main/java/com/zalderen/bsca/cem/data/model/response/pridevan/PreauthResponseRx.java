/*
 * Wraps one PrideVanRXPAResponse, which Gson reads from the JSON key "getRXPAResponse", and
 * carries it across Parcels. writeToParcel and the Parcel constructor each handle only that nested
 * parcelable.
 */
package com.zalderen.bsca.cem.data.model.response.pridevan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class PreauthResponseRx  implements LoggerProvider ,Parcelable {

    /**
     * The annotated key fixes the JSON name, and the accessor names repeat it.
     */
    @SerializedName("getRXPAResponse")
    private PrideVanRXPAResponse getRXPAResponse;

    public static final Creator<PreauthResponseRx> CREATOR = new Creator<PreauthResponseRx>() {
        @Override
        public PreauthResponseRx createFromParcel(Parcel in) {
            return new PreauthResponseRx(in);
        }

        @Override
        public PreauthResponseRx[] newArray(int size) {
            return new PreauthResponseRx[size];
        }
    };

    public PreauthResponseRx(Parcel in) {
        // Reads the class name stored by writeParcelable and finds that class's CREATOR through
        // PrideVanRXPAResponse's loader; null written there reads back as null.
        getRXPAResponse = in.readParcelable(PrideVanRXPAResponse.class.getClassLoader());
    }
    @Override
    public int describeContents() {
        return 0;
    }

    public PrideVanRXPAResponse getGetRXPAResponse() {
        return getRXPAResponse;
    }

    public void setGetRXPAResponse(PrideVanRXPAResponse getRXPAResponse) {
        this.getRXPAResponse = getRXPAResponse;
    }

    @Override
    public String toString() {
        return "PreauthResponseRx{" +
                "getRXPAResponse=" + getRXPAResponse +
                '}';
    }

    /**
     * Empty constructor; the nested response is then supplied through setGetRXPAResponse.
     */
    public PreauthResponseRx() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Forwards the caller's flags to the nested response.
        dest.writeParcelable(getRXPAResponse,flags);
    }
}
