/*
 * Holds five patient-satisfaction measures as strings, with Gson's SerializedName mapping each
 * field to a capitalized JSON key such as "DoctorPatientInteraction". Only these five values are
 * written to and read from the Parcel, so any state held in BaseResponse does not survive
 * parceling. writeToParcel and the Parcel constructor handle the fields in one fixed order.
 * PerformanceProfile nests an instance and parcels it through writeParcelable and readParcelable,
 * which end up calling this CREATOR.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PatientSatisfactionScore extends BaseResponse implements Parcelable {

    /**
     * Gson matches these keys exactly, including case; a key absent from the JSON leaves the field
     * null rather than raising an error.
     */
    @SerializedName("CoordinationOfCareBetweenDoctors")
    private String coordinationOfCareBetweenDoctors;
    @SerializedName("DoctorPatientInteraction")
    private String doctorPatientInteraction;
    @SerializedName("ReceivedHealthyLivingInformationFromDoctor")
    private String receivedHealthyLivingInformationFromDoctor;
    @SerializedName("ReceivingTimelyCareAndService")
    private String receivingTimelyCareAndService;
    @SerializedName("SatisfactionWithOfficeStaff")
    private String satisfactionWithOfficeStaff;

    /**
     * No-arg constructor used by Gson and by callers that fill the fields through setters.
     */
    public PatientSatisfactionScore() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order fixes the read order: the third string read back becomes
        // receivedHealthyLivingInformationFromDoctor, so adding a field means adding it at the
        // same position in both methods.
        dest.writeString(coordinationOfCareBetweenDoctors);
        dest.writeString(doctorPatientInteraction);
        dest.writeString(receivedHealthyLivingInformationFromDoctor);
        dest.writeString(receivingTimelyCareAndService);
        dest.writeString(satisfactionWithOfficeStaff);
    }

    /**
     * Public so that CREATOR and other code can rebuild an instance from a Parcel positioned at
     * this object's data.
     */
    public PatientSatisfactionScore(Parcel in) {
        coordinationOfCareBetweenDoctors = in.readString();
        doctorPatientInteraction = in.readString();
        receivedHealthyLivingInformationFromDoctor = in.readString();
        receivingTimelyCareAndService = in.readString();
        satisfactionWithOfficeStaff = in.readString();
    }

    public static final Creator<PatientSatisfactionScore> CREATOR = new Creator<PatientSatisfactionScore>() {
        @Override
        public PatientSatisfactionScore createFromParcel(Parcel in) {
            return new PatientSatisfactionScore(in);
        }

        @Override
        public PatientSatisfactionScore[] newArray(int size) {
            return new PatientSatisfactionScore[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the fields are plain strings.
        return 0;
    }

    public String getCoordinationOfCareBetweenDoctors() {
        return coordinationOfCareBetweenDoctors;
    }

    public String getDoctorPatientInteraction() {
        return doctorPatientInteraction;
    }

    public String getReceivedHealthyLivingInformationFromDoctor() {
        return receivedHealthyLivingInformationFromDoctor;
    }

    public String getReceivingTimelyCareAndService() {
        return receivingTimelyCareAndService;
    }

    public String getSatisfactionWithOfficeStaff() {
        return satisfactionWithOfficeStaff;
    }

    public void setCoordinationOfCareBetweenDoctors(String coordinationOfCareBetweenDoctors) {
        this.coordinationOfCareBetweenDoctors = coordinationOfCareBetweenDoctors;
    }

    public void setDoctorPatientInteraction(String doctorPatientInteraction) {
        this.doctorPatientInteraction = doctorPatientInteraction;
    }

    public void setReceivedHealthyLivingInformationFromDoctor(String receivedHealthyLivingInformationFromDoctor) {
        this.receivedHealthyLivingInformationFromDoctor = receivedHealthyLivingInformationFromDoctor;
    }

    public void setReceivingTimelyCareAndService(String receivingTimelyCareAndService) {
        this.receivingTimelyCareAndService = receivingTimelyCareAndService;
    }

    public void setSatisfactionWithOfficeStaff(String satisfactionWithOfficeStaff) {
        this.satisfactionWithOfficeStaff = satisfactionWithOfficeStaff;
    }

    @Override
    public String toString() {
        // The output starts with a bare brace and no class name, so when PerformanceProfile prints
        // this object the values appear inline after patientSatisfactionScore=.
        return "{" +
                "coordinationOfCareBetweenDoctors='" + coordinationOfCareBetweenDoctors + '\'' +
                ", doctorPatientInteraction='" + doctorPatientInteraction + '\'' +
                ", receivedHealthyLivingInformationFromDoctor='" + receivedHealthyLivingInformationFromDoctor + '\'' +
                ", receivingTimelyCareAndService='" + receivingTimelyCareAndService + '\'' +
                ", satisfactionWithOfficeStaff='" + satisfactionWithOfficeStaff + '\'' + '}';
    }
}
