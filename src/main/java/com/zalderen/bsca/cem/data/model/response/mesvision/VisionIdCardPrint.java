/*
 * Holds a single print blob string and lets Android pass it between components as a Parcel. The
 * Parcel constructor and writeToParcel each handle exactly one string. CREATOR rebuilds an
 * instance when it is read back as a nested Parcelable.
 */
package com.zalderen.bsca.cem.data.model.response.mesvision;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implementation of {@link Parcelable}
 *
 * Stores an Vision Id Card Print Blob
 */
public class VisionIdCardPrint implements Parcelable {

    //Print Blob from API call
    private String mesVisionIdCardBlob;

    public VisionIdCardPrint() {

    }

    /**
     * Reads the one string that writeToParcel wrote. A null blob written with writeString comes
     * back as null, so callers must allow for a null blob after a round trip.
     */
    public VisionIdCardPrint(Parcel parcel) {
        this.mesVisionIdCardBlob = parcel.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the only value written. Any field added later has to be written here and read in
        // the Parcel constructor at the same position.
        dest.writeString(mesVisionIdCardBlob);
    }

    public String getMesVisionIdCardBlob() {
        return mesVisionIdCardBlob;
    }

    public void setMesVisionIdCardBlob(String mesVisionIdCardBlob) {
        this.mesVisionIdCardBlob = mesVisionIdCardBlob;
    }

    @Override
    public String toString() {
        return "VisionIdCardPrint{" +
                "mesVisionIdCardBlob='" + mesVisionIdCardBlob + '\'' +
                '}';
    }

    /**
     * Parcel.readParcelable in VisionIdCardPrintResponseBody uses this to rebuild the nested
     * print. newArray only allocates the array, and every slot stays null.
     */
    public static final Parcelable.Creator<VisionIdCardPrint> CREATOR = new Parcelable.Creator<VisionIdCardPrint>() {
        @Override
        public VisionIdCardPrint createFromParcel(Parcel in) {
            return new VisionIdCardPrint(in);
        }

        @Override
        public VisionIdCardPrint[] newArray(int size) {
            return new VisionIdCardPrint[size];
        }
    };
}
