/*
 * Holds one prescription row for display (drug, dosage, supply, pharmacy and prescriber details,
 * cost, alternatives and loading flags) and passes it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must stay mirror images, because a Parcel stores values
 * by position only and each field is written and read in one fixed sequence. Nullable Doubles
 * carry a leading presence byte, and booleans travel as single bytes. The best-price flag is kept
 * as raw text and is turned into a boolean only when it is asked for.
 */
package com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.ddpresponse.RxMedicationResponse;

import java.util.Arrays;
import java.util.List;

public class RxPrescriptionsData implements Parcelable {
    private String displayName;
    private int daysSupply;
    /**
     * Boxed so that an unknown quantity can be null; the parcel code keeps that null apart from
     * 0.0 with a presence byte.
     */
    private Double quantity;
    private int daw;
    private int apiCallCount;
    private String ndc;
    private String pharmacyNpi;
    private String prescriberNpi;
    private String prescriberLastName;
    /**
     * Boxed for the same reason as quantity: null means no amount, and it round-trips through the
     * parcel as null rather than 0.0.
     */
    private Double patientPayAmount;
    private String brandGenericIndicator;
    private String drugStrength;
    private String pharmacyType;
    private String uomStrength;
    private String dosageDescription;
    private String drug;
    private String drugType;
    private String mediSpanDrugName;
    /**
     * Kept as the raw string; isBestPriceOn() converts it, so any text other than "true" in any
     * letter case reads as false.
     */
    private String isBestPriceOn;
    private String orderDate;
    private RxDataPharmacy pharmacy;
    /**
     * Holds the same element type as afaMedication, but the two travel separately through the
     * parcel: this array goes as a typed array, and the list follows later as a typed list.
     */
    private RxDataAlternative[] alternatives;
    private RxMedicationResponse rxAlternateFulFillment;
    private List<RxDataAlternative> afaMedication;
    private List<String> rejectCodes;
    /**
     * Both flags are parcelled as one byte each, so their state survives being passed between
     * components.
     */
    private boolean isLoading, isDdpResponseCompleted;
    private String errorCode;

    /**
     * Putting the literal first means a null field returns false instead of throwing. For example,
     * "TRUE" gives true, while "yes" or null give false.
     */
    public boolean isBestPriceOn() {
        return "true".equalsIgnoreCase(isBestPriceOn);
    }

    /**
     * Stores the text unchanged with no check, so its meaning is fixed only when isBestPriceOn()
     * reads it.
     */
    public void setBestPriceOn(String bestPriceOn) {
        isBestPriceOn = bestPriceOn;
    }

    @Override
    public String toString() {
        // Lists fields for logging; alternatives goes through Arrays.toString because an array's
        // own toString shows only its type and hash.
        return "RxPrescriptionsData{" +
                "daysSupply=" + daysSupply +
                ", displayName='" + displayName + '\'' +
                ", patientPayAmount=" + patientPayAmount +
                ", orderDate='" + orderDate + '\'' +
                ", prescriberLastName='" + prescriberLastName + '\'' +
                ", prescriberNpi='" + prescriberNpi + '\'' +
                ", quantity=" + quantity +
                ", daw=" + daw +
                ", ndc='" + ndc + '\'' +
                ", pharmacyNpi='" + pharmacyNpi + '\'' +
                ", brandGenericIndicator='" + brandGenericIndicator + '\'' +
                ", drugType='" + drugType + '\'' +
                ", mediSpanDrugName='" + mediSpanDrugName + '\'' +
                ", isBestPriceOn='" + isBestPriceOn + '\'' +
                ", pharmacy=" + pharmacy +
                ", alternatives=" + Arrays.toString(alternatives) +
                ", apiCallCount=" + apiCallCount +
                ", rxAlternateFulFillment=" + rxAlternateFulFillment +
                ", pharmacyType='" + pharmacyType + '\'' +
                ", afaMedication=" + afaMedication +
                ", isLoading=" + isLoading +
                ", isDdpResponseCompleted=" + isDdpResponseCompleted +
                ", rejectCodes=" + rejectCodes +
                ", drugStrength='" + drugStrength + '\'' +
                ", uomStrength='" + uomStrength + '\'' +
                ", dosageDescription='" + dosageDescription + '\'' +
                ", drug='" + drug + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract the Parcel constructor reads back. Moving, adding or
        // removing a field on only one side shifts every later value and misreads the rest of the
        // stream.
        dest.writeInt(this.daysSupply);
        dest.writeString(this.displayName);
        // A Double cannot be written as null, so a flag byte goes first. Null writes just 0, while
        // 30.0 writes 1 followed by 30.0.
        if (this.patientPayAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.patientPayAmount);
        }
        dest.writeString(this.orderDate);
        dest.writeString(this.prescriberLastName);
        dest.writeString(this.prescriberNpi);
        if (this.quantity == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.quantity);
        }
        dest.writeInt(this.daw);
        dest.writeString(this.ndc);
        dest.writeString(this.pharmacyNpi);
        dest.writeString(this.brandGenericIndicator);
        dest.writeString(this.drugType);
        dest.writeString(this.mediSpanDrugName);
        dest.writeString(this.isBestPriceOn);
        // writeParcelable records the object's class so the reader can rebuild it, and records
        // null when the field is null.
        dest.writeParcelable(this.pharmacy, flags);
        // A null array is written as length -1 and read back as null, so null and empty stay
        // distinct.
        dest.writeTypedArray(this.alternatives, flags);
        dest.writeInt(this.apiCallCount);
        dest.writeParcelable(this.rxAlternateFulFillment, flags);
        dest.writeString(this.pharmacyType);
        // Same null handling as the array: a null list comes back null, and an empty one comes
        // back empty.
        dest.writeTypedList(this.afaMedication);
        // Booleans are written as 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.isLoading ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDdpResponseCompleted ? (byte) 1 : (byte) 0);
        dest.writeString(this.drugStrength);
        dest.writeString(this.uomStrength);
        dest.writeString(this.dosageDescription);
        dest.writeString(this.drug);
        // errorCode and rejectCodes are the last two values, and the constructor reads them last
        // too.
        dest.writeString(this.errorCode);
        dest.writeStringList(this.rejectCodes);
    }

    /**
     * Empty instance for code that fills fields through setters; every reference field starts null
     * and every number at zero.
     */
    public RxPrescriptionsData() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote; check that method before changing either
     * side.
     */
    protected RxPrescriptionsData(Parcel in) {
        this.daysSupply = in.readInt();
        this.displayName = in.readString();
        // A flag byte of 0 means the writer had null and no double follows. Reading a double here
        // anyway would consume the next field's bytes.
        if (in.readByte() == 0) {
            this.patientPayAmount = null;
        } else {
            this.patientPayAmount = in.readDouble();
        }
        this.orderDate = in.readString();
        this.prescriberLastName = in.readString();
        this.prescriberNpi = in.readString();
        if (in.readByte() == 0) {
            this.quantity = null;
        } else {
            this.quantity = in.readDouble();
        }
        this.daw = in.readInt();
        this.ndc = in.readString();
        this.pharmacyNpi = in.readString();
        this.brandGenericIndicator = in.readString();
        this.drugType = in.readString();
        this.mediSpanDrugName = in.readString();
        this.isBestPriceOn = in.readString();
        // Passing the class loader of the expected type lets the Parcel find the concrete class
        // named in the stream.
        this.pharmacy = in.readParcelable(RxDataPharmacy.class.getClassLoader());
        // Elements are built with RxDataAlternative's CREATOR; a -1 length written for a null
        // array gives null back.
        this.alternatives = in.createTypedArray(RxDataAlternative.CREATOR);
        this.apiCallCount = in.readInt();
        this.rxAlternateFulFillment = in.readParcelable(RxMedicationResponse.class.getClassLoader());
        this.pharmacyType = in.readString();
        this.afaMedication = in.createTypedArrayList(RxDataAlternative.CREATOR);
        // Any non-zero byte reads as true, which matches the 1 written for true.
        this.isLoading = in.readByte() != 0;
        this.isDdpResponseCompleted = in.readByte() != 0;
        this.drugStrength = in.readString();
        this.uomStrength = in.readString();
        this.dosageDescription = in.readString();
        this.drug = in.readString();
        this.errorCode = in.readString();
        // Returns null when the writer's list was null.
        this.rejectCodes = in.createStringArrayList();
    }

    /**
     * Android looks up this static field by name to rebuild instances, and newArray lets it
     * allocate typed arrays.
     */
    public static final Creator<RxPrescriptionsData> CREATOR = new Creator<RxPrescriptionsData>() {
        @Override
        public RxPrescriptionsData createFromParcel(Parcel source) {
            return new RxPrescriptionsData(source);
        }

        @Override
        public RxPrescriptionsData[] newArray(int size) {
            return new RxPrescriptionsData[size];
        }
    };

    public List<RxDataAlternative> getAfaMedication() {
        return afaMedication;
    }

    public RxDataAlternative[] getAlternatives() {
        return alternatives;
    }

    public int getApiCallCount() {
        return apiCallCount;
    }

    public String getBrandGenericIndicator() {
        return brandGenericIndicator;
    }

    public int getDaw() {
        return daw;
    }

    public int getDaysSupply() {
        return daysSupply;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDosageDescription() {
        return dosageDescription;
    }

    public String getDrug() {
        return drug;
    }

    public String getDrugStrength() {
        return drugStrength;
    }

    public String getDrugType() {
        return drugType;
    }

    public String getErrorCode() {
        return errorCode;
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

    public String getPharmacyNpi() {
        return pharmacyNpi;
    }

    public String getPharmacyType() {
        return pharmacyType;
    }

    public String getPrescriberLastName() {
        return prescriberLastName;
    }

    public String getPrescriberNpi() {
        return prescriberNpi;
    }

    public Double getQuantity() {
        return quantity;
    }

    public List<String> getRejectCodes() {
        return rejectCodes;
    }

    public RxMedicationResponse getRxAlternateFulFillment() {
        return rxAlternateFulFillment;
    }

    /**
     * Returns the uomStrength field; this getter's name differs from both the field and its
     * setter, setUomStrength.
     */
    public String getStrengthUom() {
        return uomStrength;
    }

    /**
     * Returns false for both a null and an empty array, and true once at least one alternative
     * exists.
     */
    public boolean hasAlternatives() {
        return (this.getAlternatives() != null) && (this.getAlternatives().length > 0);
    }

    public boolean isDdpResponseCompleted() {
        return isDdpResponseCompleted;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setAfaMedication(List<RxDataAlternative> afaMedication) {
        this.afaMedication = afaMedication;
    }

    public void setAlternatives(RxDataAlternative[] alternatives) {
        this.alternatives = alternatives;
    }

    public void setApiCallCount(int apiCallCount) {
        this.apiCallCount = apiCallCount;
    }

    public void setBrandGenericIndicator(String brandGenericIndicator) {
        this.brandGenericIndicator = brandGenericIndicator;
    }

    public void setDaw(int daw) {
        this.daw = daw;
    }

    public void setDaysSupply(int daysSupply) {
        this.daysSupply = daysSupply;
    }

    /**
     * Sets only this flag; nothing here ties it to isLoading, so callers set each flag on its own.
     */
    public void setDdpResponseCompleted(boolean ddpResponseCompleted) {
        isDdpResponseCompleted = ddpResponseCompleted;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDosageDescription(String dosageDescription) {
        this.dosageDescription = dosageDescription;
    }

    public void setDrug(String drug) {
        this.drug = drug;
    }

    public void setDrugStrength(String drugStrength) {
        this.drugStrength = drugStrength;
    }

    public void setDrugType(String drugType) {
        this.drugType = drugType;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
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

    public void setPharmacyNpi(String pharmacyNpi) {
        this.pharmacyNpi = pharmacyNpi;
    }

    public void setPharmacyType(String pharmacyType) {
        this.pharmacyType = pharmacyType;
    }

    public void setPrescriberLastName(String prescriberLastName) {
        this.prescriberLastName = prescriberLastName;
    }

    public void setPrescriberNpi(String prescriberNpi) {
        this.prescriberNpi = prescriberNpi;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public void setRejectCodes(List<String> rejectCodes) {
        this.rejectCodes = rejectCodes;
    }

    public void setRxAlternateFulFillment(RxMedicationResponse rxAlternateFulFillment) {
        this.rxAlternateFulFillment = rxAlternateFulFillment;
    }

    public void setUomStrength(String uomStrength) {
        this.uomStrength = uomStrength;
    }
}
