/*
 * Describes one service line of a claim: eight text fields about the service, facility, provider
 * and pharmacy, four nested Parcelable objects, and a total amount. Gson maps the nested objects
 * under explicit @SerializedName keys and the plain strings under their field names. For passing
 * between Android components, writeToParcel and the Parcel constructor move the fields in one
 * fixed order that mixes strings and nested objects. Instances are filled through setters and read
 * through getters, and nothing is validated or computed here.
 */
package com.zalderen.bsca.cem.data.model.request.claimsupload;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Several instances are carried together in the array held by Services.
 */
public class Service implements Parcelable {
    private String outOfNetworkSelfReferral;
    private String serviceType;
    private String hospitalFacilityName;
    private String providerName;
    private String pharmacyName;
    /**
     * The stay dates are two independent strings that are never compared, so a to-date earlier
     * than the from-date passes through unchanged.
     */
    private String hospitalFacilityStayFromDate;
    private String hospitalFacilityStayToDate;
    private String providerTaxId;
    @SerializedName("diagnosis")
    private Diagnosis diagnosis;
    @SerializedName("procedures")
    private Procedures procedures;
    @SerializedName("prescriptions")
    private Prescriptions prescriptions;
    @SerializedName("address")
    private Address address;
    /**
     * Stored as text, and no total of the nested procedures or prescriptions is computed here, so
     * any agreement between them rests on the caller.
     */
    private String totalAmount;

    /**
     * Leaves all fields null, nested objects included, until their setters run.
     */
    public Service() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is eight strings, then four nested objects, then totalAmount. The constructor
        // must read in exactly this order; moving totalAmount on one side only would make
        // readString consume the bytes of a nested object.
        dest.writeString(this.outOfNetworkSelfReferral);
        dest.writeString(this.serviceType);
        dest.writeString(this.hospitalFacilityName);
        dest.writeString(this.providerName);
        dest.writeString(this.pharmacyName);
        dest.writeString(this.hospitalFacilityStayFromDate);
        dest.writeString(this.hospitalFacilityStayToDate);
        dest.writeString(this.providerTaxId);
        // Each nested object is written with its class name ahead of its data so the reader can
        // locate its CREATOR. A null one becomes a null marker.
        dest.writeParcelable(this.diagnosis, flags);
        dest.writeParcelable(this.procedures, flags);
        dest.writeParcelable(this.prescriptions, flags);
        dest.writeParcelable(this.address, flags);
        dest.writeString(this.totalAmount);
    }

    protected Service(Parcel in) {
        // Mirrors writeToParcel step by step, strings first and totalAmount last.
        this.outOfNetworkSelfReferral = in.readString();
        this.serviceType = in.readString();
        this.hospitalFacilityName = in.readString();
        this.providerName = in.readString();
        this.pharmacyName = in.readString();
        this.hospitalFacilityStayFromDate = in.readString();
        this.hospitalFacilityStayToDate = in.readString();
        this.providerTaxId = in.readString();
        // Each class loader lets readParcelable resolve the stored class name to that type's
        // CREATOR. A nested object that was null when written comes back null.
        this.diagnosis = in.readParcelable(Diagnosis.class.getClassLoader());
        this.procedures = in.readParcelable(Procedures.class.getClassLoader());
        this.prescriptions = in.readParcelable(Prescriptions.class.getClassLoader());
        this.address = in.readParcelable(Address.class.getClassLoader());
        this.totalAmount = in.readString();
    }

    public static final Parcelable.Creator<Service> CREATOR = new Parcelable.Creator<Service>() {
        public Service createFromParcel(Parcel source) {
            return new Service(source);
        }

        public Service[] newArray(int size) {
            return new Service[size];
        }
    };

    /**
     * The getters return the stored references, so changing a returned nested object also changes
     * this Service.
     */
    public Address getAddress() {
        return address;
    }

    public Diagnosis getDiagnosis() {
        return diagnosis;
    }

    public String getHospitalFacilityName() {
        return hospitalFacilityName;
    }

    public String getHospitalFacilityStayFromDate() {
        return hospitalFacilityStayFromDate;
    }

    public String getHospitalFacilityStayToDate() {
        return hospitalFacilityStayToDate;
    }

    public String getOutOfNetworkSelfReferral() {
        return outOfNetworkSelfReferral;
    }

    public String getPharmacyName() {
        return pharmacyName;
    }

    public Prescriptions getPrescriptions() {
        return prescriptions;
    }

    public Procedures getProcedures() {
        return procedures;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getProviderTaxId() {
        return providerTaxId;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setDiagnosis(Diagnosis diagnosis) {
        this.diagnosis = diagnosis;
    }

    public void setHospitalFacilityName(String hospitalFacilityName) {
        this.hospitalFacilityName = hospitalFacilityName;
    }

    public void setHospitalFacilityStayFromDate(String hospitalFacilityStayFromDate) {
        this.hospitalFacilityStayFromDate = hospitalFacilityStayFromDate;
    }

    public void setHospitalFacilityStayToDate(String hospitalFacilityStayToDate) {
        this.hospitalFacilityStayToDate = hospitalFacilityStayToDate;
    }

    public void setOutOfNetworkSelfReferral(String outOfNetworkSelfReferral) {
        this.outOfNetworkSelfReferral = outOfNetworkSelfReferral;
    }

    public void setPharmacyName(String pharmacyName) {
        this.pharmacyName = pharmacyName;
    }

    public void setPrescriptions(Prescriptions prescriptions) {
        this.prescriptions = prescriptions;
    }

    public void setProcedures(Procedures procedures) {
        this.procedures = procedures;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public void setProviderTaxId(String providerTaxId) {
        this.providerTaxId = providerTaxId;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    @Override
    public String toString() {
        // Strings are quoted, while nested objects print unquoted through their own toString, and
        // a null one prints as null.
        return "Service{" +
                "outOfNetworkSelfReferral='" + outOfNetworkSelfReferral + '\'' +
                ", serviceType='" + serviceType + '\'' +
                ", hospitalFacilityName='" + hospitalFacilityName + '\'' +
                ", providerName='" + providerName + '\'' +
                ", pharmacyName='" + pharmacyName + '\'' +
                ", hospitalFacilityStayFromDate='" + hospitalFacilityStayFromDate + '\'' +
                ", hospitalFacilityStayToDate='" + hospitalFacilityStayToDate + '\'' +
                ", providerTaxId='" + providerTaxId + '\'' +
                ", diagnosis=" + diagnosis +
                ", procedures=" + procedures +
                ", prescriptions=" + prescriptions +
                ", address=" + address +
                ", totalAmount='" + totalAmount + '\'' +
                '}';
    }
}
