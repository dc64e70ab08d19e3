/*
 * Describes another insurance coverage. It holds the insurer name, plan type, policy holder's
 * first and last name, gender, birth date, employer, policy number and effective date, all as
 * plain strings, plus a nested Address. Gson writes the address under the lowercase key "address";
 * the other fields carry no annotation. Parcel transport writes the nine strings and then the
 * address in one fixed order, and the Parcel constructor repeats that order. Values are stored
 * exactly as given, so dates and codes are neither parsed nor checked here.
 */
package com.zalderen.bsca.cem.data.model.request.claimsupload;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.zalderen.bsca.cem.data.model.response.Address;
import com.google.gson.annotations.SerializedName;

public class OtherCoverage implements Parcelable {

    private String insuranceCompanyName;
    private String planType;
    private String policyHolderFirstName;
    private String policyHolderLastName;
    private String gender;
    private String dateOfBirth;
    private String employerName;
    private String policyNumber;
    private String policyEffectiveDate;

    /**
     * The field is capitalized and shares its type's name. The annotation fixes the JSON key as
     * "address" whatever the field is called.
     */
    @SerializedName("address")
    private Address Address;

    /**
     * Android uses this to rebuild instances, through the public Parcel constructor.
     */
    public static final Creator<OtherCoverage> CREATOR = new Creator<OtherCoverage>() {
        @Override
        public OtherCoverage createFromParcel(Parcel in) {
            return new OtherCoverage(in);
        }

        @Override
        public OtherCoverage[] newArray(int size) {
            return new OtherCoverage[size];
        }
    };

    public OtherCoverage() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel layout, because the Parcel constructor reads the
        // strings in exactly this sequence. Moving or inserting a field here without the same
        // change there would shift every later value into the wrong field. Null strings round-trip
        // as null.
        dest.writeString(this.insuranceCompanyName);
        dest.writeString(this.planType);
        dest.writeString(this.policyHolderFirstName);
        dest.writeString(this.policyHolderLastName);
        dest.writeString(this.gender);
        dest.writeString(this.dateOfBirth);
        dest.writeString(this.employerName);
        dest.writeString(this.policyNumber);
        dest.writeString(this.policyEffectiveDate);
        // The address is written last. writeParcelable stores its class name with its data, and an
        // unset address reads back as null.
        dest.writeParcelable(this.Address, flags);
    }

    /**
     * This constructor is public, so code other than CREATOR can also rebuild an instance, as long
     * as it passes a Parcel positioned at data written by writeToParcel.
     */
    public OtherCoverage(Parcel in) {
        this.insuranceCompanyName = in.readString();
        this.planType = in.readString();
        this.policyHolderFirstName = in.readString();
        this.policyHolderLastName = in.readString();
        this.gender = in.readString();
        this.dateOfBirth = in.readString();
        this.employerName = in.readString();
        this.policyNumber = in.readString();
        this.policyEffectiveDate = in.readString();
        // The Address class loader lets the nested Parcelable's class be found during
        // unmarshalling.
        this.Address = in.readParcelable(Address.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Address getAddress() {
        return Address;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getEmployerName() {
        return employerName;
    }

    public String getGender() {
        return gender;
    }

    public String getInsuranceCompanyName() {
        return insuranceCompanyName;
    }

    public String getPlanType() {
        return planType;
    }

    public String getPolicyEffectiveDate() {
        return policyEffectiveDate;
    }

    public String getPolicyHolderFirstName() {
        return policyHolderFirstName;
    }

    public String getPolicyHolderLastName() {
        return policyHolderLastName;
    }

    public String getPolicyNumber() {
        return policyNumber;
    }

    /**
     * This assigns the capitalized field, not the type, and stores the reference without copying
     * it.
     */
    public void setAddress(Address address) {
        Address = address;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setEmployerName(String employerName) {
        this.employerName = employerName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setInsuranceCompanyName(String insuranceCompanyName) {
        this.insuranceCompanyName = insuranceCompanyName;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public void setPolicyEffectiveDate(String policyEffectiveDate) {
        this.policyEffectiveDate = policyEffectiveDate;
    }

    public void setPolicyHolderFirstName(String policyHolderFirstName) {
        this.policyHolderFirstName = policyHolderFirstName;
    }

    public void setPolicyHolderLastName(String policyHolderLastName) {
        this.policyHolderLastName = policyHolderLastName;
    }

    public void setPolicyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
    }

    @NonNull
    @Override
    public String toString() {
        // Every value is wrapped in single quotes, including the address's own toString output. An
        // unset field prints as null.
        return "OtherCoverage{" +
                "insuranceCompanyName='" + insuranceCompanyName + '\'' +
                ", planType='" + planType + '\'' +
                ", policyHolderFirstName='" + policyHolderFirstName + '\'' +
                ", policyHolderLastName='" + policyHolderLastName + '\'' +
                ", gender='" + gender + '\'' +
                ", dateOfBirth='" + dateOfBirth + '\'' +
                ", employerName='" + employerName + '\'' +
                ", policyNumber='" + policyNumber + '\'' +
                ", policyEffectiveDate='" + policyEffectiveDate + '\'' +
                ", Address='" + Address + '\'' +
                '}';
    }
}
