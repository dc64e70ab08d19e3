/*
 * Holds one medication entry of a current-prescription response. Gson fills it from the JSON keys
 * named in the @SerializedName annotations, and Android passes it between components as a
 * Parcelable. A Parcel carries no field names, so the protected constructor and writeToParcel must
 * visit the fields in exactly the same order, and CREATOR calls that constructor when Android
 * rebuilds the object. The nullable boxed numbers and the Boolean travel behind a leading marker
 * byte. Strings, the list, the array and the nested pharmacy rely on the Parcel methods' own null
 * handling. Getters and setters expose each field directly, with no copying or checks.
 */
package com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

public class RxDataMedication implements Parcelable {
    @SerializedName("alternatives")
    private RxDataAlternative[] alternatives;
    @SerializedName("display_name")
    private String displayName;
    @SerializedName("ndc")
    private String ndc;
    /**
     * Boxed, so a value missing from the JSON stays null and is not confused with 0; the parcel
     * code keeps that distinction with a presence byte.
     */
    @SerializedName("days_supply")
    private Integer daysSupply;
    @SerializedName("prescriber_first_name")
    private String prescriberFirstName;
    @SerializedName("patient_pay_amount")
    private Double patientPayAmount;
    @SerializedName("prescriber_last_name")
    private String prescriberLastName;
    @SerializedName("prescriber_npi")
    private String prescriberNpi;
    @SerializedName("prescriber_phone_number")
    private String prescriberPhoneNumber;
    @SerializedName("order_date")
    private String orderDate;
    @SerializedName("quantity")
    private Double quantity;
    /**
     * Filled from key "prior_auth_needed" and holds three states, null, true and false, which the
     * parcel code encodes as bytes 0, 1 and 2.
     */
    @SerializedName("prior_auth_needed")
    private Boolean prideVanNeeded;
    @SerializedName("pharmacy")
    private RxDataPharmacy pharmacy;
    @SerializedName("pharmacy_type")
    private String pharmacyType;
    @SerializedName("ref_id")
    private String refId;
    /**
     * Primitive, so it can never be null and is written and read with no presence byte.
     */
    @SerializedName("daw")
    private int daw;
    @SerializedName("brand_generic_indicator")
    private String brandGenericIndicator;
    @SerializedName("drug_type")
    private String drugType;
    @SerializedName("medi_span_drug_name")
    private String mediSpanDrugName;
    /**
     * Same element type as alternatives, but held as a List and parcelled with the typed-list
     * methods rather than the typed-array ones.
     */
    @SerializedName("afa_medications")
    private List<RxDataAlternative> afaMedication;
    @SerializedName("strength")
    private String strength;
    @SerializedName("strength_unit_of_measure")
    private String strengthUom;
    @SerializedName("dosage_form_description")
    private String dosageFromDescription;
    @SerializedName("drug_name")
    private String drugName;

    /**
     * Reads fields in the exact order writeToParcel writes them. If a field is added, removed or
     * reordered in only one of the two methods, every later read takes bytes meant for another
     * field.
     */
    protected RxDataMedication(Parcel in) {
        // createTypedArray rebuilds each element through RxDataAlternative.CREATOR and returns
        // null when the writer recorded a null array.
        alternatives = in.createTypedArray(RxDataAlternative.CREATOR);
        displayName = in.readString();
        ndc = in.readString();
        // Marker byte 0 means null; any other value means an int follows. For example, a
        // daysSupply of 30 is written as byte 1 then int 30 and read back as 30, while null is the
        // single byte 0 with nothing after it.
        if (in.readByte() == 0) {
            daysSupply = null;
        } else {
            daysSupply = in.readInt();
        }
        prescriberFirstName = in.readString();
        if (in.readByte() == 0) {
            patientPayAmount = null;
        } else {
            patientPayAmount = in.readDouble();
        }
        prescriberLastName = in.readString();
        prescriberNpi = in.readString();
        prescriberPhoneNumber = in.readString();
        orderDate = in.readString();
        if (in.readByte() == 0) {
            quantity = null;
        } else {
            quantity = in.readDouble();
        }
        // Byte 0 gives null, 1 gives true, and any other value gives false. Tracing false: the
        // writer stores 2, which is neither 0 nor 1, so the result is false.
        byte tmpPrideVanNeeded = in.readByte();
        prideVanNeeded = tmpPrideVanNeeded == 0 ? null : tmpPrideVanNeeded == 1;
        // The RxDataPharmacy class loader lets the class name stored in the parcel be resolved; a
        // pharmacy written as null comes back as null.
        pharmacy = in.readParcelable(RxDataPharmacy.class.getClassLoader());
        pharmacyType = in.readString();
        refId = in.readString();
        daw = in.readInt();
        brandGenericIndicator = in.readString();
        drugType = in.readString();
        mediSpanDrugName = in.readString();
        // Returns null when the writer's list was null, and otherwise a new ArrayList with each
        // element built by RxDataAlternative.CREATOR.
        afaMedication = in.createTypedArrayList(RxDataAlternative.CREATOR);
        strength = in.readString();
        strengthUom = in.readString();
        dosageFromDescription = in.readString();
        drugName = in.readString();
    }

    @Override
    public String toString() {
        // Uses Arrays.toString for the array because an array's own toString shows only its type
        // and identity hash; the list, the boxed numbers and the pharmacy use their own toString,
        // and null fields print as "null".
        return "RxDataMedication{" +
                "alternatives=" + Arrays.toString(alternatives) +
                ", displayName='" + displayName + '\'' +
                ", ndc='" + ndc + '\'' +
                ", daysSupply=" + daysSupply +
                ", prescriberFirstName='" + prescriberFirstName + '\'' +
                ", patientPayAmount=" + patientPayAmount +
                ", prescriberLastName='" + prescriberLastName + '\'' +
                ", prescriberNpi='" + prescriberNpi + '\'' +
                ", prescriberPhoneNumber='" + prescriberPhoneNumber + '\'' +
                ", orderDate='" + orderDate + '\'' +
                ", quantity=" + quantity +
                ", prideVanNeeded=" + prideVanNeeded +
                ", pharmacy=" + pharmacy +
                ", pharmacyType=" + pharmacyType +
                ", refId='" + refId + '\'' +
                ", daw=" + daw +
                ", brandGenericIndicator='" + brandGenericIndicator + '\'' +
                ", drugType='" + drugType + '\'' +
                ", mediSpanDrugName='" + mediSpanDrugName + '\'' +
                ", afaMedication=" + afaMedication +
                ", strength='" + strength + '\'' +
                ", strengthUom='" + strengthUom + '\'' +
                ", dosageFromDescription='" + dosageFromDescription + '\'' +
                ", drugName='" + drugName + '\'' +
                '}';
    }

    /**
     * Mirror of the Parcel constructor; the write order here is the read order there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags are passed on to each element's writeToParcel; a null array is recorded so
        // that createTypedArray returns null.
        dest.writeTypedArray(alternatives, flags);
        dest.writeString(displayName);
        dest.writeString(ndc);
        // Writes presence byte 0 for null, or 1 followed by the value, which is what the
        // constructor expects.
        if (daysSupply == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(daysSupply);
        }
        dest.writeString(prescriberFirstName);
        if (patientPayAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(patientPayAmount);
        }
        dest.writeString(prescriberLastName);
        dest.writeString(prescriberNpi);
        dest.writeString(prescriberPhoneNumber);
        dest.writeString(orderDate);
        if (quantity == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(quantity);
        }
        // Nested conditional: null becomes 0, true becomes 1 and false becomes 2, matching the
        // tri-state decode in the constructor.
        dest.writeByte((byte) (prideVanNeeded == null ? 0 : prideVanNeeded ? 1 : 2));
        dest.writeParcelable(pharmacy, flags);
        dest.writeString(pharmacyType);
        dest.writeString(refId);
        // Written unconditionally because daw is a primitive int.
        dest.writeInt(daw);
        dest.writeString(brandGenericIndicator);
        dest.writeString(drugType);
        dest.writeString(mediSpanDrugName);
        // A null list is recorded as absent so that createTypedArrayList on the reading side gives
        // null back.
        dest.writeTypedList(afaMedication);
        dest.writeString(strength);
        dest.writeString(strengthUom);
        dest.writeString(dosageFromDescription);
        dest.writeString(drugName);
    }

    /**
     * Returns 0 because none of the parcelled contents are file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by the name CREATOR when unparcelling. createFromParcel
     * delegates to the protected constructor, and newArray supplies arrays for typed-array reads
     * of this class.
     */
    public static final Creator<RxDataMedication> CREATOR = new Creator<RxDataMedication>() {
        @Override
        public RxDataMedication createFromParcel(Parcel in) {
            return new RxDataMedication(in);
        }

        @Override
        public RxDataMedication[] newArray(int size) {
            return new RxDataMedication[size];
        }
    };

    /**
     * Getters return the stored references themselves, so a caller that changes the returned list
     * or array changes this object.
     */
    public List<RxDataAlternative> getAfaMedication() {
        return afaMedication;
    }

    public RxDataAlternative[] getAlternatives() {
        return alternatives;
    }

    public String getBrandGenericIndicator() {
        return brandGenericIndicator;
    }

    public int getDaw() {
        return daw;
    }

    public Integer getDaysSupply() {
        return daysSupply;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDosageFromDescription() {
        return dosageFromDescription;
    }

    public String getDrugName() {
        return drugName;
    }

    public String getDrugType() {
        return drugType;
    }

    public String getMediSpanDrugName() {
        return mediSpanDrugName;
    }

    public String getNdc() {
        return ndc;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public Double getPatientPayAmount() {
        return patientPayAmount;
    }

    public RxDataPharmacy getPharmacy() {
        return pharmacy;
    }

    public String getPharmacyType() {
        return pharmacyType;
    }

    public String getPrescriberFirstName() {
        return prescriberFirstName;
    }

    public String getPrescriberLastName() {
        return prescriberLastName;
    }

    public String getPrescriberNpi() {
        return prescriberNpi;
    }

    public String getPrescriberPhoneNumber() {
        return prescriberPhoneNumber;
    }

    public Boolean getPrideVanNeeded() {
        return prideVanNeeded;
    }

    public Double getQuantity() {
        return quantity;
    }

    public String getRefId() {
        return refId;
    }

    public String getStrength() {
        return strength;
    }

    public String getStrengthUom() {
        return strengthUom;
    }

    /**
     * Setters store the argument as given, with no validation. A null value is accepted and comes
     * back as null after a parcel round trip.
     */
    public void setAfaMedication(List<RxDataAlternative> afaMedication) {
        this.afaMedication = afaMedication;
    }

    public void setAlternatives(RxDataAlternative[] alternatives) {
        this.alternatives = alternatives;
    }

    public void setBrandGenericIndicator(String brandGenericIndicator) {
        this.brandGenericIndicator = brandGenericIndicator;
    }

    public void setDaw(int daw) {
        this.daw = daw;
    }

    public void setDaysSupply(Integer daysSupply) {
        this.daysSupply = daysSupply;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDosageFromDescription(String dosageFromDescription) {
        this.dosageFromDescription = dosageFromDescription;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public void setDrugType(String drugType) {
        this.drugType = drugType;
    }

    public void setMediSpanDrugName(String mediSpanDrugName) {
        this.mediSpanDrugName = mediSpanDrugName;
    }

    public void setNdc(String ndc) {
        this.ndc = ndc;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public void setPatientPayAmount(Double patientPayAmount) {
        this.patientPayAmount = patientPayAmount;
    }

    public void setPharmacy(RxDataPharmacy pharmacy) {
        this.pharmacy = pharmacy;
    }

    public void setPharmacyType(String pharmacyType) {
        this.pharmacyType = pharmacyType;
    }

    public void setPrescriberFirstName(String prescriberFirstName) {
        this.prescriberFirstName = prescriberFirstName;
    }

    public void setPrescriberLastName(String prescriberLastName) {
        this.prescriberLastName = prescriberLastName;
    }

    public void setPrescriberNpi(String prescriberNpi) {
        this.prescriberNpi = prescriberNpi;
    }

    public void setPrescriberPhoneNumber(String prescriberPhoneNumber) {
        this.prescriberPhoneNumber = prescriberPhoneNumber;
    }

    public void setPrideVanNeeded(Boolean prideVanNeeded) {
        this.prideVanNeeded = prideVanNeeded;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public void setStrength(String strength) {
        this.strength = strength;
    }

    public void setStrengthUom(String strengthUom) {
        this.strengthUom = strengthUom;
    }
}
