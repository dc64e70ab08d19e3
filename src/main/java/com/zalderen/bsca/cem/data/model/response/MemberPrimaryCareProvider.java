/*
 * Holds one primary care provider record and a matching IPA record as plain strings, plus two
 * address objects. It is filled by Gson from JSON or rebuilt from an Android Parcel. The string
 * fields carry no SerializedName, so their JSON keys follow the Gson instance's naming policy.
 * writeToParcel and the Parcel constructor form a pair: twenty strings, then two Parcelable
 * addresses, in one fixed order. CREATOR sends Parcel reads back to that constructor, and the
 * getters and setters expose every field without checks, so any field may be null.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class MemberPrimaryCareProvider implements LoggerProvider, Parcelable {
    /**
     * isRecent and isActiveToday are strings, not booleans, so the text from the JSON is stored
     * unparsed and callers must compare it themselves.
     */
    private String isRecent;
    private String isActiveToday;
    private String primaryCareProviderType;
    private String providerIdentifier;
    private String capsProviderNumber;
    private String providerSpeciality;
    private String primaryCareProviderFirstName;
    private String primaryCareProviderLastName;
    private String primaryCareProviderFullName;
    private String primaryCareProviderNationalProviderIdentifier;
    private String primaryCareProviderPhoneNumber;
    /**
     * The effective and termination dates are kept as raw strings; this class does no parsing or
     * format checking on them.
     */
    private String primaryCareProviderEffectiveDate;
    private String primaryCareProviderTerminationDate;
    /**
     * The ipa fields mirror the primary care provider fields for a second party, with its own
     * identifier, name parts and phone, and its address in ipaAddress below.
     */
    private String ipaIdentifier;
    private String capsIpaNumber;
    private String ipaFirstName;
    private String ipaLastName;
    private String ipaFullName;
    private String ipaPhoneNumber;
    private String providerEntity;

    /**
     * Both addresses share the PrimaryCareProviderAddress type. Their annotations pin the JSON
     * keys to these exact names, since SerializedName overrides any naming policy.
     */
    @SerializedName("primaryCareProviderAddress")
    private PrimaryCareProviderAddress primaryCareProviderAddress;

    @SerializedName("ipaAddress")
    private PrimaryCareProviderAddress ipaAddress;

    /**
     * Lets Gson and callers create an empty instance to fill field by field or through the
     * setters.
     */
    public MemberPrimaryCareProvider() {

    }

    /**
     * Returns 0, declaring no special contents such as file descriptors in the parcel this object
     * writes.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the twenty strings in declaration order, then the two addresses. The Parcel
     * constructor must read in exactly this order, because a Parcel holds no field names and a
     * swap would silently move one string into another field. Null strings are written as null
     * markers and come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.isRecent);
        dest.writeString(this.isActiveToday);
        dest.writeString(this.primaryCareProviderType);
        dest.writeString(this.providerIdentifier);
        dest.writeString(this.capsProviderNumber);
        dest.writeString(this.providerSpeciality);
        dest.writeString(this.primaryCareProviderFirstName);
        dest.writeString(this.primaryCareProviderLastName);
        dest.writeString(this.primaryCareProviderFullName);
        dest.writeString(this.primaryCareProviderNationalProviderIdentifier);
        dest.writeString(this.primaryCareProviderPhoneNumber);
        dest.writeString(this.primaryCareProviderEffectiveDate);
        dest.writeString(this.primaryCareProviderTerminationDate);
        dest.writeString(this.ipaIdentifier);
        dest.writeString(this.capsIpaNumber);
        dest.writeString(this.ipaFirstName);
        dest.writeString(this.ipaLastName);
        dest.writeString(this.ipaFullName);
        dest.writeString(this.ipaPhoneNumber);
        dest.writeString(this.providerEntity);
        // writeParcelable records the address's class name before its data, so a null address is
        // written as a marker and read back as null.
        dest.writeParcelable(this.primaryCareProviderAddress, flags);
        dest.writeParcelable(this.ipaAddress, flags);
    }

    /**
     * Rebuilds an instance by reading values in the same sequence writeToParcel wrote them. Adding
     * a field means inserting it at the same position in both methods.
     */
    public MemberPrimaryCareProvider(Parcel in) {
        this.isRecent = in.readString();
        this.isActiveToday = in.readString();
        this.primaryCareProviderType = in.readString();
        this.providerIdentifier = in.readString();
        this.capsProviderNumber = in.readString();
        this.providerSpeciality = in.readString();
        this.primaryCareProviderFirstName = in.readString();
        this.primaryCareProviderLastName = in.readString();
        this.primaryCareProviderFullName = in.readString();
        this.primaryCareProviderNationalProviderIdentifier = in.readString();
        this.primaryCareProviderPhoneNumber = in.readString();
        this.primaryCareProviderEffectiveDate = in.readString();
        this.primaryCareProviderTerminationDate = in.readString();
        this.ipaIdentifier = in.readString();
        this.capsIpaNumber = in.readString();
        this.ipaFirstName = in.readString();
        this.ipaLastName = in.readString();
        this.ipaFullName = in.readString();
        this.ipaPhoneNumber = in.readString();
        this.providerEntity = in.readString();
        // Both addresses are read with the PrimaryCareProviderAddress class loader, which must be
        // able to load the class name that writeParcelable stored.
        this.primaryCareProviderAddress = in.readParcelable(PrimaryCareProviderAddress.class.getClassLoader());
        this.ipaAddress = in.readParcelable(PrimaryCareProviderAddress.class.getClassLoader());
    }

    /**
     * Android finds this static field by the name CREATOR when unparceling the type; newArray only
     * allocates an array of nulls for the framework to fill.
     */
    public static final Creator<MemberPrimaryCareProvider> CREATOR = new Creator<MemberPrimaryCareProvider>() {
        @Override
        public MemberPrimaryCareProvider createFromParcel(Parcel source) {
            return new MemberPrimaryCareProvider(source);
        }

        @Override
        public MemberPrimaryCareProvider[] newArray(int size) {
            return new MemberPrimaryCareProvider[size];
        }
    };

    /**
     * Static accessor returning the same CREATOR instance that Android uses.
     */
    public static Parcelable.Creator<MemberPrimaryCareProvider> getCREATOR() {
        return CREATOR;
    }

    /**
     * The getters return stored references directly. Address objects are shared, not copied, so
     * changes made through a returned address show up in this instance.
     */
    public String getCapsIpaNumber() {
        return capsIpaNumber;
    }

    public String getCapsProviderNumber() {
        return capsProviderNumber;
    }

    public PrimaryCareProviderAddress getIpaAddress() {
        return ipaAddress;
    }

    public String getIpaFirstName() {
        return ipaFirstName;
    }

    public String getIpaFullName() {
        return ipaFullName;
    }

    public String getIpaIdentifier() {
        return ipaIdentifier;
    }

    public String getIpaLastName() {
        return ipaLastName;
    }

    public String getIpaPhoneNumber() {
        return ipaPhoneNumber;
    }

    public String getIsActiveToday() {
        return isActiveToday;
    }

    public String getIsRecent() {
        return isRecent;
    }

    /**
     * Returns null when the JSON had no primaryCareProviderAddress key or the parcel held a null
     * marker.
     */
    public PrimaryCareProviderAddress getPrimaryCareProviderAddress() {
        return primaryCareProviderAddress;
    }

    public String getPrimaryCareProviderEffectiveDate() {
        return primaryCareProviderEffectiveDate;
    }

    public String getPrimaryCareProviderFirstName() {
        return primaryCareProviderFirstName;
    }

    public String getPrimaryCareProviderFullName() {
        return primaryCareProviderFullName;
    }

    public String getPrimaryCareProviderLastName() {
        return primaryCareProviderLastName;
    }

    public String getPrimaryCareProviderNationalProviderIdentifier() {
        return primaryCareProviderNationalProviderIdentifier;
    }

    public String getPrimaryCareProviderPhoneNumber() {
        return primaryCareProviderPhoneNumber;
    }

    public String getPrimaryCareProviderTerminationDate() {
        return primaryCareProviderTerminationDate;
    }

    public String getPrimaryCareProviderType() {
        return primaryCareProviderType;
    }

    /**
     * providerEntity is the last string in the parcel sequence, just before the two addresses.
     */
    public String getProviderEntity() {
        return providerEntity;
    }

    public String getProviderIdentifier() {
        return providerIdentifier;
    }

    public String getProviderSpeciality() {
        return providerSpeciality;
    }

    /**
     * The setters assign without validation or copying. Passing null clears a field, which is then
     * written as null on the next writeToParcel.
     */
    public void setCapsIpaNumber(String capsIpaNumber) {
        this.capsIpaNumber = capsIpaNumber;
    }

    public void setCapsProviderNumber(String capsProviderNumber) {
        this.capsProviderNumber = capsProviderNumber;
    }

    /**
     * The address object is stored by reference, so later changes to it by the caller are visible
     * here and are parceled as they stand at write time.
     */
    public void setIpaAddress(PrimaryCareProviderAddress ipaAddress) {
        this.ipaAddress = ipaAddress;
    }

    public void setIpaFirstName(String ipaFirstName) {
        this.ipaFirstName = ipaFirstName;
    }

    public void setIpaFullName(String ipaFullName) {
        this.ipaFullName = ipaFullName;
    }

    public void setIpaIdentifier(String ipaIdentifier) {
        this.ipaIdentifier = ipaIdentifier;
    }

    public void setIpaLastName(String ipaLastName) {
        this.ipaLastName = ipaLastName;
    }

    public void setIpaPhoneNumber(String ipaPhoneNumber) {
        this.ipaPhoneNumber = ipaPhoneNumber;
    }

    public void setIsActiveToday(String isActiveToday) {
        this.isActiveToday = isActiveToday;
    }

    public void setIsRecent(String isRecent) {
        this.isRecent = isRecent;
    }

    public void setPrimaryCareProviderAddress(PrimaryCareProviderAddress primaryCareProviderAddress) {
        this.primaryCareProviderAddress = primaryCareProviderAddress;
    }

    public void setPrimaryCareProviderEffectiveDate(String primaryCareProviderEffectiveDate) {
        this.primaryCareProviderEffectiveDate = primaryCareProviderEffectiveDate;
    }

    public void setPrimaryCareProviderFirstName(String primaryCareProviderFirstName) {
        this.primaryCareProviderFirstName = primaryCareProviderFirstName;
    }

    public void setPrimaryCareProviderFullName(String primaryCareProviderFullName) {
        this.primaryCareProviderFullName = primaryCareProviderFullName;
    }

    public void setPrimaryCareProviderLastName(String primaryCareProviderLastName) {
        this.primaryCareProviderLastName = primaryCareProviderLastName;
    }

    public void setPrimaryCareProviderNationalProviderIdentifier(String primaryCareProviderNationalProviderIdentifier) {
        this.primaryCareProviderNationalProviderIdentifier = primaryCareProviderNationalProviderIdentifier;
    }

    public void setPrimaryCareProviderPhoneNumber(String primaryCareProviderPhoneNumber) {
        this.primaryCareProviderPhoneNumber = primaryCareProviderPhoneNumber;
    }

    public void setPrimaryCareProviderTerminationDate(String primaryCareProviderTerminationDate) {
        this.primaryCareProviderTerminationDate = primaryCareProviderTerminationDate;
    }

    public void setPrimaryCareProviderType(String primaryCareProviderType) {
        this.primaryCareProviderType = primaryCareProviderType;
    }

    public void setProviderEntity(String providerEntity) {
        this.providerEntity = providerEntity;
    }

    public void setProviderIdentifier(String providerIdentifier) {
        this.providerIdentifier = providerIdentifier;
    }

    public void setProviderSpeciality(String providerSpeciality) {
        this.providerSpeciality = providerSpeciality;
    }

    /**
     * Concatenates every field, including names, phone numbers and identifiers, so the output
     * carries the whole record. Null strings print as null, and the two addresses print through
     * their own toString.
     */
    @Override
    public String toString() {
        return "MemberPrimaryCareProvider{" +
                "isRecent='" + isRecent + '\'' +
                ", isActiveToday='" + isActiveToday + '\'' +
                ", primaryCareProviderType='" + primaryCareProviderType + '\'' +
                ", providerIdentifier='" + providerIdentifier + '\'' +
                ", capsProviderNumber='" + capsProviderNumber + '\'' +
                ", providerSpeciality='" + providerSpeciality + '\'' +
                ", primaryCareProviderFirstName='" + primaryCareProviderFirstName + '\'' +
                ", primaryCareProviderLastName='" + primaryCareProviderLastName + '\'' +
                ", primaryCareProviderFullName='" + primaryCareProviderFullName + '\'' +
                ", primaryCareProviderNationalProviderIdentifier='" + primaryCareProviderNationalProviderIdentifier + '\'' +
                ", primaryCareProviderPhoneNumber='" + primaryCareProviderPhoneNumber + '\'' +
                ", primaryCareProviderEffectiveDate='" + primaryCareProviderEffectiveDate + '\'' +
                ", primaryCareProviderTerminationDate='" + primaryCareProviderTerminationDate + '\'' +
                ", ipaIdentifier='" + ipaIdentifier + '\'' +
                ", capsIpaNumber='" + capsIpaNumber + '\'' +
                ", ipaFirstName='" + ipaFirstName + '\'' +
                ", ipaLastName='" + ipaLastName + '\'' +
                ", ipaFullName='" + ipaFullName + '\'' +
                ", ipaPhoneNumber='" + ipaPhoneNumber + '\'' +
                ", providerEntity='" + providerEntity + '\'' +
                ", primaryCareProviderAddress=" + primaryCareProviderAddress +
                ", ipaAddress=" + ipaAddress +
                '}';
    }
}
