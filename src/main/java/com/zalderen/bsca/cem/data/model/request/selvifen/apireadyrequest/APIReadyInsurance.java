/*
 * Holds one insurance record as eight strings, mapped to JSON keys by Gson through @SerializedName
 * and passed between Android components as a Parcel. Callers fill it through the setters or Gson,
 * and APIReadyPatient nests it. CREATOR rebuilds it by handing the Parcel to the protected
 * constructor. A Parcel stores no field names, so that constructor must read the strings in
 * exactly the order writeToParcel writes them.
 */
package com.zalderen.bsca.cem.data.model.request.selvifen.apireadyrequest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class APIReadyInsurance implements Parcelable {

    /**
     * The JSON keys mix styles: this one is snake case while ehrOrganizationID and groupId are
     * camel case, so each key must be kept exactly as written for the JSON to match.
     */
    @SerializedName("cardholder_id")
    private String cardholderId;

    @SerializedName("payer_name")
    private String payerName;

    @SerializedName("ehrOrganizationID")
    private String ehrOrganizationID;

    @SerializedName("ehrPatientID")
    private String ehrPatientID;

    @SerializedName("bin")
    private String bin;

    @SerializedName("pcn")
    private String pcn;

    /**
     * The Java name pbmId differs from its JSON key, so renaming the field leaves the JSON
     * unchanged; only the annotation decides the key.
     */
    @SerializedName("pbm_member_id")
    private String pbmId;

    @SerializedName("groupId")
    private String groupId;

    /*
      <constructors>
     */
    protected APIReadyInsurance(Parcel in) {
        // Reads the eight strings in write order. Swapping two lines here without swapping them in
        // writeToParcel would, for example, put the pcn value into bin.
        cardholderId = in.readString();
        payerName = in.readString();
        ehrOrganizationID = in.readString();
        ehrPatientID = in.readString();
        bin = in.readString();
        pcn = in.readString();
        pbmId = in.readString();
        groupId = in.readString();
    }

    /**
     * This empty constructor lets Gson and callers create the object and fill it through setters;
     * every field stays null until set.
     */
    public APIReadyInsurance() {

    }

    public static final Creator<APIReadyInsurance> CREATOR = new Creator<APIReadyInsurance>() {
        @Override
        public APIReadyInsurance createFromParcel(Parcel in) {
            return new APIReadyInsurance(in);
        }

        @Override
        public APIReadyInsurance[] newArray(int size) {
            return new APIReadyInsurance[size];
        }
    };

    /*
      <methods>
     */
    public String getBin() {
        return bin;
    }

    public String getCardholderId() {
        return cardholderId;
    }

    public String getEhrOrganizationID() {
        return ehrOrganizationID;
    }

    public String getEhrPatientID() {
        return ehrPatientID;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getPayerName() {
        return payerName;
    }

    public String getPbmId() {
        return pbmId;
    }

    public String getPcn() {
        return pcn;
    }

    public void setBin(String bin) {
        this.bin = bin;
    }

    public void setCardholderId(String cardholderId) {
        this.cardholderId = cardholderId;
    }

    public void setEhrOrganizationID(String ehrOrganizationID) {
        this.ehrOrganizationID = ehrOrganizationID;
    }

    public void setEhrPatientID(String ehrPatientID) {
        this.ehrPatientID = ehrPatientID;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    public void setPbmId(String pbmId) {
        this.pbmId = pbmId;
    }

    public void setPcn(String pcn) {
        this.pcn = pcn;
    }

    @Override
    public String toString() {
        return "insurance{" +
                "cardholderId='" + cardholderId + '\'' +
                ", payerName='" + payerName + "'" +
                "ehrOrganizationID='" + ehrOrganizationID + '\'' +
                ", ehrPatientID='" + ehrPatientID + '\'' +
                ", bin='" + bin + '\'' +
                ", pcn='" + pcn + '\'' +
                ", pbmId='" + pbmId + '\'' +
                ", groupId='" + groupId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A null field is written as a null marker and comes back as null from readString, so
        // unset values survive the round trip.
        parcel.writeString(cardholderId);
        parcel.writeString(payerName);
        parcel.writeString(ehrOrganizationID);
        parcel.writeString(ehrPatientID);
        parcel.writeString(bin);
        parcel.writeString(pcn);
        parcel.writeString(pbmId);
        parcel.writeString(groupId);
    }
}
