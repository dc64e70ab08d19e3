/*
 * Holds the member's date of birth, identifier and name, plus two medication lists, as the body of
 * an Rx report request that Gson serializes under the keys on each field. For parceling, the three
 * strings go first and the two lists follow as typed lists. The Parcel constructor reads them back
 * in exactly that order and rebuilds list elements through Medications.CREATOR and
 * AdditionalMedications.CREATOR.
 */
package com.zalderen.bsca.cem.data.model.request.selvifen;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RxReportAPIRequestBody implements Parcelable {
    @SerializedName("memberDob")
    private String memberDob;
    @SerializedName("memberIdentifier")
    private String memberIdentifier;
    @SerializedName("memberName")
    private String memberName;
    /**
     * Gson writes this field as "medications", not under its Java name.
     */
    @SerializedName("medications")
    private List<Medications> medicationsList;
    @SerializedName("additionalMedications")
    private List<AdditionalMedications> additionalMedications;

    public RxReportAPIRequestBody() {
    }

    public static final Creator<RxReportAPIRequestBody> CREATOR = new Creator<RxReportAPIRequestBody>() {
        @Override
        public RxReportAPIRequestBody createFromParcel(Parcel source) {
            return new RxReportAPIRequestBody(source);
        }

        @Override
        public RxReportAPIRequestBody[] newArray(int size) {
            return new RxReportAPIRequestBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.memberDob);
        dest.writeString(this.memberIdentifier);
        dest.writeString(this.memberName);
        // writeTypedList writes a size of -1 for a null list, and otherwise the size followed by
        // each element. A null list therefore stays null after the round trip instead of becoming
        // empty.
        dest.writeTypedList(this.medicationsList);
        dest.writeTypedList(this.additionalMedications);
    }

    protected RxReportAPIRequestBody(Parcel in) {
        this.memberDob = in.readString();
        this.memberIdentifier = in.readString();
        this.memberName = in.readString();
        // createTypedArrayList builds a new ArrayList from the Parcel, keeping element order, and
        // returns null where writeTypedList recorded a null list.
        this.medicationsList = in.createTypedArrayList(Medications.CREATOR);
        this.additionalMedications = in.createTypedArrayList(AdditionalMedications.CREATOR);
    }

    public void setAdditionalMedications(List<AdditionalMedications> additionalMedications) {
        this.additionalMedications = additionalMedications;
    }

    public void setMedicationsList(List<Medications> medicationsList) {
        this.medicationsList = medicationsList;
    }

    public void setMemberDob(String memberDob) {
        this.memberDob = memberDob;
    }

    public void setMemberIdentifier(String memberIdentifier) {
        this.memberIdentifier = memberIdentifier;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    @Override
    public String toString() {
        return "RxReportAPIRequestBody{" +
                "memberDob='" + memberDob + '\'' +
                ", memberIdentifier='" + memberIdentifier + '\'' +
                ", memberName='" + memberName + '\'' +
                ", medicationsList=" + medicationsList +
                ", additionalMedications=" + additionalMedications +
                '}';
    }
}
