/*
 * Describes one patient on a claim: full name, birth date, relationship to the subscriber, gender,
 * a retirement flag and its effective date, all as strings, plus a nested ClaimDetails object. The
 * retirement flag is a String rather than a boolean, so whatever text the caller sets is sent and
 * parcelled unchanged. Gson writes the nested object under "claimDetails". Parcel transport writes
 * the six strings and then the nested object, in the order the Parcel constructor reads them.
 */
package com.zalderen.bsca.cem.data.model.request.claimsupload;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class Patient implements Parcelable {
    private String patientFullName;
    private String patientDob;
    private String relationshipToSubscriber;
    private String gender;
    private String isPatientRetired;
    private String patientRetiredEffDate;

    /**
     * The field is capitalized like its type. The annotation keeps the JSON key lowercase.
     */
    @SerializedName("claimDetails")
    private ClaimDetails ClaimDetails;

    public static final Creator<Patient> CREATOR = new Creator<Patient>() {
        @Override
        public Patient createFromParcel(Parcel in) {
            return new Patient(in);
        }

        @Override
        public Patient[] newArray(int size) {
            return new Patient[size];
        }
    };

    public Patient() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence must match the Parcel constructor field for field, because parcel data
        // carries no names. A string that was never set comes back as null.
        dest.writeString(this.patientFullName);
        dest.writeString(this.patientDob);
        dest.writeString(this.relationshipToSubscriber);
        dest.writeString(this.gender);
        dest.writeString(this.isPatientRetired);
        dest.writeString(this.patientRetiredEffDate);
        // The nested object is written last through writeParcelable, which requires ClaimDetails
        // to be Parcelable. A null marker is stored when it is unset.
        dest.writeParcelable(this.ClaimDetails, flags);
    }

    public Patient(Parcel in) {
        this.patientFullName = in.readString();
        this.patientDob = in.readString();
        this.relationshipToSubscriber = in.readString();
        this.gender = in.readString();
        this.isPatientRetired = in.readString();
        this.patientRetiredEffDate = in.readString();
        // ClaimDetails' own class loader is used to rebuild the nested object, and null is
        // returned when none was written.
        this.ClaimDetails = in.readParcelable(ClaimDetails.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ClaimDetails getClaimDetails() {
        return ClaimDetails;
    }

    public String getGender() {
        return gender;
    }

    public String getIsPatientRetired() {
        return isPatientRetired;
    }

    public String getPatientDob() {
        return patientDob;
    }

    public String getPatientFullName() {
        return patientFullName;
    }

    public String getPatientRetiredEffDate() {
        return patientRetiredEffDate;
    }

    public String getRelationshipToSubscriber() {
        return relationshipToSubscriber;
    }

    /**
     * This assigns the capitalized field, not the type, and keeps the caller's reference without
     * copying it.
     */
    public void setClaimDetails(ClaimDetails claimDetails) {
        ClaimDetails = claimDetails;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIsPatientRetired(String isPatientRetired) {
        this.isPatientRetired = isPatientRetired;
    }

    public void setPatientDob(String patientDob) {
        this.patientDob = patientDob;
    }

    public void setPatientFullName(String patientFullName) {
        this.patientFullName = patientFullName;
    }

    public void setPatientRetiredEffDate(String patientRetiredEffDate) {
        this.patientRetiredEffDate = patientRetiredEffDate;
    }

    public void setRelationshipToSubscriber(String relationshipToSubscriber) {
        this.relationshipToSubscriber = relationshipToSubscriber;
    }

    @NonNull
    @Override
    public String toString() {
        // Each value is quoted, including the nested details' own toString output. Unset fields
        // print as null.
        return "Patient{" +
                "patientFullName='" + patientFullName + '\'' +
                ", patientDob='" + patientDob + '\'' +
                ", relationshipToSubscriber='" + relationshipToSubscriber + '\'' +
                ", gender='" + gender + '\'' +
                ", isPatientRetired='" + isPatientRetired + '\'' +
                ", patientRetiredEffDate='" + patientRetiredEffDate + '\'' +
                ", ClaimDetails='" + ClaimDetails + '\'' +
                '}';
    }
}
