/*
 * Extends the base medication response with a nested alternate fulfillment and a list of reject
 * codes, which Gson reads from their JSON keys. When parcelling, the base class writes its fields
 * first and this class appends its two, so the stream is: base fields, nested object, then string
 * list. The nested field is typed as the base class, so an alternate fulfillment can itself be a
 * plain base response.
 */
package com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.ddpresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RxCurrentMedicationResponse extends RxMedicationResponse {

    @SerializedName("alternate_fulfillment")
    private RxMedicationResponse rxAlternateFulFillment;

    @SerializedName("reject_codes")
    List<String> rejectCodes;

    /**
     * The base class reads its fields first, then this class reads the nested alternate
     * fulfillment and the reject codes. The order has to match what the Parcel holds.
     */
    protected RxCurrentMedicationResponse(Parcel in) {
        super(in);
        this.rxAlternateFulFillment = in.readParcelable(RxMedicationResponse.class.getClassLoader());
        // Returns null when a null list was written.
        this.rejectCodes = in.createStringArrayList();
    }

    public static final Parcelable.Creator<RxCurrentMedicationResponse> CREATOR = new Parcelable.Creator<RxCurrentMedicationResponse>() {
        @Override
        public RxCurrentMedicationResponse createFromParcel(Parcel source) {
            return new RxCurrentMedicationResponse(source);
        }

        @Override
        public RxCurrentMedicationResponse[] newArray(int size) {
            return new RxCurrentMedicationResponse[size];
        }
    };


    public List<String> getRejectCodes() {
        return rejectCodes;
    }

    public RxMedicationResponse getRxAlternateFulFillment() {
        return rxAlternateFulFillment;
    }

    public void setRejectCodes(List<String> rejectCodes) {
        this.rejectCodes = rejectCodes;
    }

    public void setRxAlternateFulFillment(RxMedicationResponse rxAlternateFulFillment) {
        this.rxAlternateFulFillment = rxAlternateFulFillment;
    }

    @Override
    public String toString() {
        // Prints only the nested fulfillment; base fields and reject codes are not included.
        return "RxCurrentMedicationResponse{" +
                "rxAlternateFulFillment=" + rxAlternateFulFillment +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must come first, because the Parcel constructor calls super(in) before reading anything
        // else; swapping these lines would misalign every value.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.rxAlternateFulFillment, flags);
        dest.writeStringList(this.rejectCodes);
    }
}
