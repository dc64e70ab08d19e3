/*
 * Holds a patient's identity fields as strings plus one nested APIReadyInsurance, mapped to JSON
 * by Gson and passed between Android components as a Parcel. APIReadyRequestBody nests it. When it
 * is parceled, the insurance is written inside the patient's own data, so one Parcel carries the
 * whole patient with its insurance. The protected constructor, reached through CREATOR, must read
 * the fields in the order writeToParcel writes them.
 */
package com.zalderen.bsca.cem.data.model.request.selvifen.apireadyrequest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class APIReadyPatient implements Parcelable {

    @SerializedName("dob")
    private String dob;

    @SerializedName("ehr_patient_id")
    private String ehrPatientId;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("gender")
    private String gender;

    /**
     * Gson maps the JSON object under this key to APIReadyInsurance, and the field is left null
     * when the key is absent.
     */
    @SerializedName("insurance")
    private APIReadyInsurance insurance;

    @SerializedName("last_name")
    private String lastName;

    /*
      <constructors>
     */
    protected APIReadyPatient(Parcel in) {
        dob = in.readString();
        ehrPatientId = in.readString();
        firstName = in.readString();
        gender = in.readString();
        // The insurance is fifth, between gender and lastName, matching writeToParcel. Its class
        // loader lets the Parcel find APIReadyInsurance.CREATOR, and a null insurance comes back
        // as null.
        insurance = in.readParcelable(APIReadyInsurance.class.getClassLoader());
        lastName = in.readString();
    }

    public APIReadyPatient() {

    }

    public static final Creator<APIReadyPatient> CREATOR = new Creator<APIReadyPatient>() {
        @Override
        public APIReadyPatient createFromParcel(Parcel in) {
            return new APIReadyPatient(in);
        }

        @Override
        public APIReadyPatient[] newArray(int size) {
            return new APIReadyPatient[size];
        }
    };

    /*
      <methods>
     */
    public String getDob() {
        return dob;
    }

    public String getEhrPatientId() {
        return ehrPatientId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGender() {
        return gender;
    }

    public APIReadyInsurance getInsurance() {
        return insurance;
    }

    public String getLastName() {
        return lastName;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setEhrPatientId(String ehrPatientId) {
        this.ehrPatientId = ehrPatientId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setInsurance(APIReadyInsurance insurance) {
        this.insurance = insurance;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public String toString() {
        return "patient{" +
                "dob='" + dob + '\'' +
                ", ehrPatientId='" + ehrPatientId + '\'' +
                ", firstName='" + firstName + '\'' +
                ", gender='" + gender + '\'' +
                ", insurance=" + insurance +
                ", lastName='" + lastName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(dob);
        parcel.writeString(ehrPatientId);
        parcel.writeString(firstName);
        parcel.writeString(gender);
        // Writes the insurance's class name and then its own fields through
        // APIReadyInsurance.writeToParcel, passing on the same flags.
        parcel.writeParcelable(insurance, flags);
        parcel.writeString(lastName);
    }
}
