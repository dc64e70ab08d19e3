/*
 * Holds one member's name, birth date, gender, identifiers, plan and brand codes and an address as
 * plain mutable fields, filled by Gson from JSON, by the setters, or by rebuilding from a Parcel.
 * The Parcelable pair carries the one real rule: writeToParcel emits fourteen strings and then the
 * address, and the Parcel constructor consumes them in exactly that order, so the two lists must
 * always change together. Unset fields stay null, and null strings and a null address come back as
 * null after a parcel round trip.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class TCEauthorizedMember implements LoggerProvider, Parcelable {
    private String lastName;
    private String firstName;
    private String middleName;
    private String dob;
    private String suffix;
    private String memberIdSuffix;
    private String gender;
    private String alphaPrefix;
    private String tierPlanCd;
    private String memberId;
    private String brandCode;
    private String insurerCode;
    private String productCode;
    /**
     * The JSON key is "default", a Java keyword that cannot name a field, so Gson maps it onto
     * default1 through this annotation; the parcel code and toString only ever use the Java name.
     */
    @SerializedName("default")
    private String default1;
    /**
     * Nested parcelable written with writeParcelable, which records the concrete class name ahead
     * of the data so the reader can rebuild it through TCEAddress's class loader.
     */
    private TCEAddress address;

    /**
     * Android looks up this public static field by the name CREATOR when unparcelling;
     * createFromParcel hands the Parcel to the Parcel constructor, and newArray only allocates an
     * array of nulls for the framework to fill.
     */
    public static final Creator<TCEauthorizedMember> CREATOR = new Creator<TCEauthorizedMember>() {
        @Override
        public TCEauthorizedMember createFromParcel(Parcel in) {
            return new TCEauthorizedMember(in);
        }

        @Override
        public TCEauthorizedMember[] newArray(int size) {
            return new TCEauthorizedMember[size];
        }
    };
    
    /**
     * A Parcel stores values by position with no field names, so this write order is the read
     * order of the Parcel constructor; adding or moving a field in one place but not the other
     * shifts every later value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(lastName);
        parcel.writeString(firstName);
        parcel.writeString(middleName);
        parcel.writeString(dob);
        parcel.writeString(suffix);
        parcel.writeString(memberIdSuffix);
        parcel.writeString(gender);
        parcel.writeString(alphaPrefix);
        parcel.writeString(tierPlanCd);
        parcel.writeString(memberId);
        parcel.writeString(brandCode);
        parcel.writeString(insurerCode);
        parcel.writeString(productCode);
        parcel.writeString(default1);
        // Passing the caller's flags on lets the address write itself under the same context, for
        // example PARCELABLE_WRITE_RETURN_VALUE.
        parcel.writeParcelable(address, flags);
    }
    
    /**
     * Mirrors writeToParcel step for step and is reached through CREATOR; the Parcel must be
     * positioned at the start of this object's data or every field is misread.
     */
    public TCEauthorizedMember(Parcel in) {
        lastName = in.readString();
        firstName = in.readString();
        middleName = in.readString();
        dob = in.readString();
        suffix = in.readString();
        memberIdSuffix = in.readString();
        gender = in.readString();
        alphaPrefix = in.readString();
        tierPlanCd = in.readString();
        memberId = in.readString();
        brandCode = in.readString();
        insurerCode = in.readString();
        productCode = in.readString();
        default1 = in.readString();
        // The class loader lets readParcelable resolve the class name stored by writeParcelable; a
        // null address written earlier is read back as null.
        address = in.readParcelable(TCEAddress.class.getClassLoader());
    }

    
    /**
     * Leaves every field null; Gson and code that fills the object through the setters start from
     * here.
     */
    public TCEauthorizedMember() {
        
    }
    
    /**
     * Returns the one shared CREATOR instance, the same object the framework finds through the
     * static field.
     */
    public static Creator<TCEauthorizedMember> getCREATOR() {
        return CREATOR;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public TCEAddress getAddress() {
        return address;
    }

    public String getAlphaPrefix() {
        return alphaPrefix;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public String getDefault1() {
        return default1;
    }

    public String getDob() {
        return dob;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGender() {
        return gender;
    }

    public String getInsurerCode() {
        return insurerCode;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberIdSuffix() {
        return memberIdSuffix;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getTierPlanCd() {
        return tierPlanCd;
    }

    public void setAddress(TCEAddress address) {
        this.address = address;
    }

    public void setAlphaPrefix(String alphaPrefix) {
        this.alphaPrefix = alphaPrefix;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public void setDefault1(String default1) {
        this.default1 = default1;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setInsurerCode(String insurerCode) {
        this.insurerCode = insurerCode;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMemberIdSuffix(String memberIdSuffix) {
        this.memberIdSuffix = memberIdSuffix;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setTierPlanCd(String tierPlanCd) {
        this.tierPlanCd = tierPlanCd;
    }

    /**
     * Lists every field in declaration order inside braces, string values wrapped in single
     * quotes, so an unset last name shows as lastName='null'; the address is appended through its
     * own toString, or as a bare null.
     */
    @Override
    public String toString() {
        return "{" +
            "lastName='" + lastName + '\'' +
            ", firstName='" + firstName + '\'' +
            ", middleName='" + middleName + '\'' +
            ", dob='" + dob + '\'' +
            ", suffix='" + suffix + '\'' +
            ", memberIdSuffix='" + memberIdSuffix + '\'' +
            ", gender='" + gender + '\'' +
            ", alphaPrefix='" + alphaPrefix + '\'' +
            ", tierPlanCd='" + tierPlanCd + '\'' +
            ", memberId='" + memberId + '\'' +
            ", brandCode='" + brandCode + '\'' +
            ", insurerCode='" + insurerCode + '\'' +
            ", productCode='" + productCode + '\'' +
            ", default1='" + default1 + '\'' +
            ", address=" + address +
            '}';
    }
}
