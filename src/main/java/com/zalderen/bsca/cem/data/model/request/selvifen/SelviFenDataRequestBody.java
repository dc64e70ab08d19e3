/*
 * Carries three identifier strings as the body of a SelviFenDataRequest: an organization ID, a
 * patient ID and a member identifier. Gson maps each one to a JSON key of the same name. The
 * parcel code writes and reads them in one order: organization, patient, member.
 */
package com.zalderen.bsca.cem.data.model.request.selvifen;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SelviFenDataRequestBody implements Parcelable {

    @SerializedName("ehrOrganizationID")
    private String ehrOrganizationID;

    @SerializedName("ehrPatientID")
    private String ehrPatientID;

    @SerializedName("memberIdentifier")
    private String memberIdentifier;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All three are plain strings, and a null is written as a -1 length and comes back null,
        // so no marker byte is needed here, unlike the Double quantity in the medication models.
        dest.writeString(this.ehrOrganizationID);
        dest.writeString(this.ehrPatientID);
        dest.writeString(this.memberIdentifier);
    }

    public SelviFenDataRequestBody() {
    }

    /**
     * The reads must follow the write order; because all three are strings, a swap would not fail
     * but would put one ID into another field.
     */
    protected SelviFenDataRequestBody(Parcel in) {
        this.ehrOrganizationID = in.readString();
        this.ehrPatientID = in.readString();
        this.memberIdentifier = in.readString();
    }

    /**
     * SelviFenDataRequest reaches this through readParcelable with this class's loader.
     */
    public static final Creator<SelviFenDataRequestBody> CREATOR = new Creator<SelviFenDataRequestBody>() {
        @Override
        public SelviFenDataRequestBody createFromParcel(Parcel source) {
            return new SelviFenDataRequestBody(source);
        }

        @Override
        public SelviFenDataRequestBody[] newArray(int size) {
            return new SelviFenDataRequestBody[size];
        }
    };

    public String getEhrOrganizationID() {
        return ehrOrganizationID;
    }

    public String getEhrPatientID() {
        return ehrPatientID;
    }

    public String getMemberIdentifier() {
        return memberIdentifier;
    }

    public void setEhrOrganizationID(String ehrOrganizationID) {
        this.ehrOrganizationID = ehrOrganizationID;
    }

    public void setEhrPatientID(String ehrPatientID) {
        this.ehrPatientID = ehrPatientID;
    }

    public void setMemberIdentifier(String memberIdentifier) {
        this.memberIdentifier = memberIdentifier;
    }

    @Override
    public String toString() {
        // The prefix is requestBody, the key this object sits under in SelviFenDataRequest.
        return "requestBody{" +
                "ehrOrganizationID='" + ehrOrganizationID + '\'' +
                ", ehrPatientID='" + ehrPatientID + '\'' +
                ", memberIdentifier='" + memberIdentifier + '\'' +
                '}';
    }
}
