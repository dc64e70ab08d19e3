/*
 * Holds a primary care provider's details as fifteen strings: ids, name, phone, speciality,
 * address, state and zip, an IPA's id, name and phone, an effective date, a provider entity and
 * pcpGalnoVikId. No field carries a SerializedName, so with Gson's default naming the JSON keys
 * must match the field names exactly. writeToParcel and the Parcel constructor move all fifteen
 * values in one fixed order, and CREATOR rebuilds instances through that constructor.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class PrimaryCareProvider implements Parcelable {

    /**
     * Leaves every field null until the setters fill it.
     */
    public PrimaryCareProvider() {
    }

    /**
     * pcpId and pcpIdentifier are separate fields; each is written, read and exposed on its own,
     * and nothing here derives one from the other.
     */
    private String pcpId;
    private String pcpIdentifier;

    private String pcpFullName;

    private String pcpPhoneNumber;

    private String pcpSpeciality;

    private String pcpAddressLine1;

    private String pcpCity;

    private String pcpStateCode;

    private String pcpZipcode;

    private String pcpIPAId;

    private String pcpIPAFullName;

    private String pcpIPAPhoneNumber;

    /**
     * Kept as the raw string received. Nothing in this class parses it or checks its format, so
     * callers must parse it themselves.
     */
    private String pcpPCPEffectiveDate;

    private String pcpProviderEntity;

    private String pcpGalnoVikId;

    /**
     * Writes the fifteen fields in declaration order, and the Parcel constructor reads them in the
     * same order. A new field must go at the same position in both methods, or every later value
     * shifts by one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pcpId);
        dest.writeString(this.pcpIdentifier);
        dest.writeString(this.pcpFullName);
        dest.writeString(this.pcpPhoneNumber);
        dest.writeString(this.pcpSpeciality);
        dest.writeString(this.pcpAddressLine1);
        dest.writeString(this.pcpCity);
        dest.writeString(this.pcpStateCode);
        dest.writeString(this.pcpZipcode);
        dest.writeString(this.pcpIPAId);
        dest.writeString(this.pcpIPAFullName);
        dest.writeString(this.pcpIPAPhoneNumber);
        dest.writeString(this.pcpPCPEffectiveDate);
        dest.writeString(this.pcpProviderEntity);
        dest.writeString(this.pcpGalnoVikId);
    }

    /**
     * A null written by writeToParcel comes back as null here, so any getter may return null after
     * a round trip just as before it.
     */
    public PrimaryCareProvider(Parcel in) {
        this.pcpId = in.readString();
        this.pcpIdentifier = in.readString();
        this.pcpFullName = in.readString();
        this.pcpPhoneNumber = in.readString();
        this.pcpSpeciality = in.readString();
        this.pcpAddressLine1 = in.readString();
        this.pcpCity = in.readString();
        this.pcpStateCode = in.readString();
        this.pcpZipcode = in.readString();
        this.pcpIPAId = in.readString();
        this.pcpIPAFullName = in.readString();
        this.pcpIPAPhoneNumber = in.readString();
        this.pcpPCPEffectiveDate = in.readString();
        this.pcpProviderEntity = in.readString();
        this.pcpGalnoVikId = in.readString();
    }

    /**
     * Parcel calls createFromParcel to rebuild one instance and newArray to allocate a typed
     * array, for example new PrimaryCareProvider[3] when reading three entries.
     */
    public static final Creator<PrimaryCareProvider> CREATOR = new Creator<PrimaryCareProvider>() {
        @Override
        public PrimaryCareProvider createFromParcel(Parcel source) {
            return new PrimaryCareProvider(source);
        }

        @Override
        public PrimaryCareProvider[] newArray(int size) {
            return new PrimaryCareProvider[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor; every value is a plain string.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The getters and setters below store and return values unchanged, with no trimming,
     * validation or default for null.
     */
    public String getPcpAddressLine1() {
        return pcpAddressLine1;
    }

    public String getPcpCity() {
        return pcpCity;
    }

    public String getPcpFullName() {
        return pcpFullName;
    }

    public String getPcpIPAFullName() {
        return pcpIPAFullName;
    }

    public String getPcpIPAId() {
        return pcpIPAId;
    }

    public String getPcpIPAPhoneNumber() {
        return pcpIPAPhoneNumber;
    }

    public String getPcpId() {
        return pcpId;
    }

    public String getPcpIdentifier() {
        return pcpIdentifier;
    }

    public String getPcpGalnoVikId() {
        return pcpGalnoVikId;
    }

    public String getPcpPCPEffectiveDate() {
        return pcpPCPEffectiveDate;
    }

    public String getPcpPhoneNumber() {
        return pcpPhoneNumber;
    }

    public String getPcpProviderEntity() {
        return pcpProviderEntity;
    }

    public String getPcpSpeciality() {
        return pcpSpeciality;
    }

    public String getPcpStateCode() {
        return pcpStateCode;
    }

    public String getPcpZipcode() {
        return pcpZipcode;
    }

    public void setPcpAddressLine1(String pcpAddressLine1) {
        this.pcpAddressLine1 = pcpAddressLine1;
    }

    public void setPcpCity(String pcpCity) {
        this.pcpCity = pcpCity;
    }

    public void setPcpFullName(String pcpFullName) {
        this.pcpFullName = pcpFullName;
    }

    public void setPcpIPAFullName(String pcpIPAFullName) {
        this.pcpIPAFullName = pcpIPAFullName;
    }

    public void setPcpIPAId(String pcpIPAId) {
        this.pcpIPAId = pcpIPAId;
    }

    public void setPcpIPAPhoneNumber(String pcpIPAPhoneNumber) {
        this.pcpIPAPhoneNumber = pcpIPAPhoneNumber;
    }

    public void setPcpId(String pcpId) {
        this.pcpId = pcpId;
    }

    public void setPcpIdentifier(String pcpIdentifier) {
        this.pcpIdentifier = pcpIdentifier;
    }

    public void setPcpGalnoVikId(String pcpGalnoVikId) {
        this.pcpGalnoVikId = pcpGalnoVikId;
    }

    public void setPcpPCPEffectiveDate(String pcpPCPEffectiveDate) {
        this.pcpPCPEffectiveDate = pcpPCPEffectiveDate;
    }

    public void setPcpPhoneNumber(String pcpPhoneNumber) {
        this.pcpPhoneNumber = pcpPhoneNumber;
    }

    public void setPcpProviderEntity(String pcpProviderEntity) {
        this.pcpProviderEntity = pcpProviderEntity;
    }

    public void setPcpSpeciality(String pcpSpeciality) {
        this.pcpSpeciality = pcpSpeciality;
    }

    public void setPcpStateCode(String pcpStateCode) {
        this.pcpStateCode = pcpStateCode;
    }

    public void setPcpZipcode(String pcpZipcode) {
        this.pcpZipcode = pcpZipcode;
    }

    @Override
    public String toString() {
        // A null field prints as 'null' inside the quotes, so it looks the same as the literal
        // string null.
        return "PrimaryCareProvider{" +
                "pcpId='" + pcpId + '\'' +
                ", pcpIdentifier='" + pcpIdentifier + '\'' +
                ", pcpFullName='" + pcpFullName + '\'' +
                ", pcpPhoneNumber='" + pcpPhoneNumber + '\'' +
                ", pcpSpeciality='" + pcpSpeciality + '\'' +
                ", pcpAddressLine1='" + pcpAddressLine1 + '\'' +
                ", pcpCity='" + pcpCity + '\'' +
                ", pcpStateCode='" + pcpStateCode + '\'' +
                ", pcpZipcode='" + pcpZipcode + '\'' +
                ", pcpIPAId='" + pcpIPAId + '\'' +
                ", pcpIPAFullName='" + pcpIPAFullName + '\'' +
                ", pcpIPAPhoneNumber='" + pcpIPAPhoneNumber + '\'' +
                ", pcpPCPEffectiveDate='" + pcpPCPEffectiveDate + '\'' +
                ", pcpProviderEntity='" + pcpProviderEntity + '\'' +
                ", pcpType='" + pcpGalnoVikId + '\'' +
                '}';
    }
}
