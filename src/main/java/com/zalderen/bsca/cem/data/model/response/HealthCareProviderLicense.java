/*
 * Carries one provider license record of four strings between Android components as a Parcelable.
 * The Parcel constructor reads the strings in the order writeToParcel writes them, and CREATOR
 * exposes that constructor to the framework.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Contains health care provider license information.
 *
 */
public class HealthCareProviderLicense implements Parcelable {

    /**
     * Android looks up this static CREATOR by name when it unparcels a single license or an array
     * of them, as the provider information class does for its license array.
     */
    public static final Creator<HealthCareProviderLicense> CREATOR =new Creator<HealthCareProviderLicense>() {
        @Override
        public HealthCareProviderLicense createFromParcel(Parcel source) {
            return new HealthCareProviderLicense(source);
        }

        @Override
        public HealthCareProviderLicense[] newArray(int size) {
            // Returns an array with all slots null, for the framework to fill.
            return new HealthCareProviderLicense[size];
        }
    };

    /** License name. */
    private String name;

    /** License type code. */
    private String licenseTypeCode;

    /** License is issued by state code. */
    private String licenseIssuedByStateCode;

    /** License expiration date. */
    private String licenseExpirationDate;

    /**
     * Reads name, type code, issuing state code and expiration date in that order. It must stay in
     * step with writeToParcel, or values land in the wrong fields. A null string written comes
     * back as null.
     */
    public HealthCareProviderLicense(Parcel source) {
        this.name = source.readString();
        this.licenseTypeCode = source.readString();
        this.licenseIssuedByStateCode = source.readString();
        this.licenseExpirationDate = source.readString();
    }

    /**
     * The write order here defines the Parcel layout that the constructor expects.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.name);
        parcel.writeString(this.licenseTypeCode);
        parcel.writeString(this.licenseIssuedByStateCode);
        parcel.writeString(this.licenseExpirationDate);
    }

    @Override
    public int describeContents() {
        // Zero: no file descriptors are written.
        return 0;
    }

    /**
     * @return licenseExpirationDate
     */
    public String getLicenseExpirationDate() {
        // The expiration date is kept as the raw string from the response, with no parsing or
        // checking.
        return this.licenseExpirationDate;
    }

    /**
     * @return licenseIssuedByStateCode
     */
    public String getLicenseIssuedByStateCode() {
        return this.licenseIssuedByStateCode;
    }

    /**
     * @return licenseTypeCode
     */
    public String getLicenseTypeCode() {
        return this.licenseTypeCode;
    }

    /**
     * @return name
     */
    public String getName() {
        return this.name;
    }

    /**
     * @param licenseExpirationDate the licenseExpirationDate to set
     */
    public void setLicenseExpirationDate(String licenseExpirationDate) {
        this.licenseExpirationDate = licenseExpirationDate;
    }

    /**
     * @param licenseIssuedByStateCode the licenseIssuedByStateCode to set
     */
    public void setLicenseIssuedByStateCode(String licenseIssuedByStateCode) {
        this.licenseIssuedByStateCode = licenseIssuedByStateCode;
    }

    /**
     * @param licenseTypeCode the licenseTypeCode to set
     */
    public void setLicenseTypeCode(String licenseTypeCode) {
        this.licenseTypeCode = licenseTypeCode;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Null fields print as the text null inside quotes, so missing values stay visible in
        // logs.
        return "HealthCareProviderLicense{" + "name='" + name + '\'' + ", licenseTypeCode='" +
                licenseTypeCode + '\'' + ", licenseIssuedByStateCode='" + licenseIssuedByStateCode
                + '\'' + ", licenseExpirationDate='" + licenseExpirationDate + '\'' + '}';
    }
}
