/*
 * Each record holds five text fields and a nested AuthDetails. Gson fills them by field name,
 * since no field has a @SerializedName. A parcel round trip writes the five strings in declaration
 * order and then authDetails. The constructor reads them back in the same order.
 * PrideVanRXPAResponse.getAuthorizations reads the getters to build Authorizations entries.
 */
package com.zalderen.bsca.cem.data.model.response.pridevan;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One prescription prior-auth record, turned into Authorizations by PrideVanRXPAResponse.
 */
public class RxPa implements Parcelable {
    private String dateRequested;
    private String patient;
    private String provider;
    /**
     * Kept as a single string; the caller wraps it into a one-element array unless it is blank.
     */
    private String service;
    private String caseStatus;
    private AuthDetails authDetails;

    public RxPa() {
    }

    @Override
    public String toString() {
        // A null authDetails prints as empty text instead of "null".
        return "RxPa{" +
                "dateRequested='" + dateRequested + '\'' +
                ", patient='" + patient + '\'' +
                ", provider='" + provider + '\'' +
                ", service=" + service + '\'' +
                ", caseStatus='" + caseStatus + '\'' +
                ", authDetails='" + (authDetails == null ? "" : authDetails.toString()) + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dateRequested);
        dest.writeString(patient);
        dest.writeString(provider);
        dest.writeString(service);
        dest.writeString(caseStatus);
        // The nested AuthDetails is always written with flags 0, whatever flags the caller passed
        // in.
        dest.writeParcelable(authDetails, 0);

    }

    public static final Creator<RxPa> CREATOR = new Creator<RxPa>() {
        public RxPa createFromParcel(Parcel source) {
            return new RxPa(source);
        }

        public RxPa[] newArray(int size) {
            return new RxPa[size];
        }
    };

    /**
     * writeString and readString keep null, so any absent text field stays null after a round
     * trip. The field order must match writeToParcel exactly.
     */
    public RxPa(Parcel in) {
        dateRequested = in.readString();
        patient = in.readString();
        provider = in.readString();
        service = in.readString();
        caseStatus = in.readString();
        authDetails = in.readParcelable(AuthDetails.class.getClassLoader());
    }

    public AuthDetails getAuthDetails() {
        return authDetails;
    }

    public String getCaseStatus() {
        return caseStatus;
    }

    public String getDateRequested() {
        return dateRequested;
    }

    public String getPatient() {
        return patient;
    }

    public String getProvider() {
        return provider;
    }

    public String getService() {
        return service;
    }

    public void setAuthDetails(AuthDetails authDetails) {
        this.authDetails = authDetails;
    }

    public void setCaseStatus(String caseStatus) {
        this.caseStatus = caseStatus;
    }

    public void setDateRequested(String dateRequested) {
        this.dateRequested = dateRequested;
    }

    public void setPatient(String patient) {
        this.patient = patient;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setService(String service) {
        this.service = service;
    }
}
