/*
 * Holds one medication line of a RxDdpRequestBody: ndc, quantity, days supply and quantity unit of
 * measure, all kept as strings. Gson maps them to snake_case JSON keys such as days_supply.
 * writeToParcel and the Parcel constructor move the four strings in the same fixed order.
 */
package com.zalderen.bsca.cem.data.model.request.selvifen;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RxMedicationRequest implements Parcelable {

    @SerializedName("ndc")
    private String ndc;

    @SerializedName("quantity")
    private String quantity;

    @SerializedName("days_supply")
    private String daysSupply;

    @SerializedName("quantity_unit_of_measure")
    private String quantityUnitOfMeasure;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Four strings in a fixed order; a null string is written as a -1 length and reads back as
        // null, so any of them may be null.
        dest.writeString(this.ndc);
        dest.writeString(this.quantity);
        dest.writeString(this.daysSupply);
        dest.writeString(this.quantityUnitOfMeasure);
    }

    public RxMedicationRequest() {
    }

    protected RxMedicationRequest(Parcel in) {
        this.ndc = in.readString();
        this.quantity = in.readString();
        this.daysSupply = in.readString();
        this.quantityUnitOfMeasure = in.readString();
    }

    /**
     * RxDdpRequestBody reads arrays of these through readParcelableArray, which finds this CREATOR
     * through the class name stored ahead of each element.
     */
    public static final Creator<RxMedicationRequest> CREATOR = new Creator<RxMedicationRequest>() {
        @Override
        public RxMedicationRequest createFromParcel(Parcel source) {
            return new RxMedicationRequest(source);
        }

        @Override
        public RxMedicationRequest[] newArray(int size) {
            return new RxMedicationRequest[size];
        }
    };

    public String getDaysSupply() {
        return daysSupply;
    }

    public String getNdc() {
        return ndc;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getQuantityUnitOfMeasure() {
        return quantityUnitOfMeasure;
    }


    public void setDaysSupply(String daysSupply) {
        this.daysSupply = daysSupply;
    }

    public void setNdc(String ndc) {
        this.ndc = ndc;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setQuantityUnitOfMeasure(String quantityUnitOfMeasure) {
        this.quantityUnitOfMeasure = quantityUnitOfMeasure;
    }

    @Override
    public String toString() {
        return "medications{" +
                "ndc='" + ndc + '\'' +
                "quantity='" + quantity + '\'' +
                "daysSupply='" + daysSupply + '\'' +
                "quantityUnitOfMeasure='" + quantityUnitOfMeasure + '\'' +
                '}';
    }
}
