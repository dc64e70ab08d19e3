/*
 * Body of the general benefit detail response. It carries only the object that Gson reads from the
 * JSON key maximums into an AIPBenefitGeneralMaximums field. Parceling writes that single child
 * with writeParcelable and reads it back with the class loader of AIPBenefitGeneralMaximums.
 */
package com.zalderen.bsca.cem.data.model.response.generalbenefitlist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AIPBenefitDetailGeneralResponseBody implements Parcelable {

    /**
     * The JSON key maximums differs from the field and accessor names. Keep this annotation if the
     * field is renamed, or Gson stops filling it.
     */
    @SerializedName("maximums")
    private AIPBenefitGeneralMaximums aipBenefitGeneralMaximums;

    public AIPBenefitDetailGeneralResponseBody(){

    }

    /**
     * A child that was null when written reads back as null here. It stays null the same way when
     * the JSON leaves out maximums.
     */
    public AIPBenefitDetailGeneralResponseBody(Parcel in) {

        aipBenefitGeneralMaximums = in.readParcelable(AIPBenefitGeneralMaximums.class.getClassLoader());

    }

    public static final Creator<AIPBenefitDetailGeneralResponseBody> CREATOR = new Creator<AIPBenefitDetailGeneralResponseBody>() {
        @Override
        public AIPBenefitDetailGeneralResponseBody createFromParcel(Parcel in) {
            return new AIPBenefitDetailGeneralResponseBody(in);
        }

        @Override
        public AIPBenefitDetailGeneralResponseBody[] newArray(int size) {
            return new AIPBenefitDetailGeneralResponseBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public AIPBenefitGeneralMaximums getAipBenefitGeneralMaximums() {
        return aipBenefitGeneralMaximums;
    }

    public void setAipBenefitGeneralMaximums(AIPBenefitGeneralMaximums aipBenefitGeneralMaximums) {
        this.aipBenefitGeneralMaximums = aipBenefitGeneralMaximums;
    }

    @Override
    public String toString() {
        return "AIPBenefitDetailGeneralResponseBody{" +
                "aipBenefitGeneralMaximums=" + aipBenefitGeneralMaximums +
                '}';
    }

    /**
     * Writes the single child. writeParcelable stores its class name so that readParcelable in the
     * Parcel constructor can find the matching creator.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(aipBenefitGeneralMaximums, flags);
    }
}
