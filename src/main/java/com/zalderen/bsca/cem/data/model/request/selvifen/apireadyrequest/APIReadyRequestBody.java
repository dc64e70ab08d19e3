/*
 * Holds the body of a request: a batch id, a member identifier, a product sub type, and the nested
 * organization and patient, which in turn carries the insurance. Gson maps the fields to JSON
 * through @SerializedName, and APIReadyRequest nests this object. Parceling writes strings and
 * nested objects interleaved, so the protected constructor, reached through CREATOR, reads them in
 * the same mixed order as writeToParcel.
 */
package com.zalderen.bsca.cem.data.model.request.selvifen.apireadyrequest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class APIReadyRequestBody implements Parcelable {

    @SerializedName("batch_id")
    private String batchId;

    /**
     * This camel-case key sits among snake-case keys such as batch_id and product_sub_type; each
     * key must be kept as written for the JSON to match.
     */
    @SerializedName("memberIdentifier")
    private String memberIdentifier;

    @SerializedName("organization")
    private APIReadyOrganization organization;

    @SerializedName("patient")
    private APIReadyPatient patient;

    @SerializedName("product_sub_type")
    private String productSubType;

    /*
      <constructors>
     */
    protected APIReadyRequestBody(Parcel in) {
        // The order here is string, string, organization, patient, string. Reading productSubType
        // before the nested objects would, for example, consume the organization's class name as a
        // string.
        batchId = in.readString();
        memberIdentifier = in.readString();
        organization = in.readParcelable(APIReadyOrganization.class.getClassLoader());
        patient = in.readParcelable(APIReadyPatient.class.getClassLoader());
        productSubType = in.readString();
    }

    /**
     * Used by Gson and by callers who set each part in turn; the nested objects stay null until
     * set.
     */
    public APIReadyRequestBody() {

    }

    public static final Creator<APIReadyRequestBody> CREATOR = new Creator<APIReadyRequestBody>() {
        @Override
        public APIReadyRequestBody createFromParcel(Parcel in) {
            return new APIReadyRequestBody(in);
        }

        @Override
        public APIReadyRequestBody[] newArray(int size) {
            return new APIReadyRequestBody[size];
        }
    };

    /*
      <methods>
     */
    public String getBatchId() {
        return batchId;
    }

    public String getMemberIdentifier() {
        return memberIdentifier;
    }

    public APIReadyOrganization getOrganization() {
        return organization;
    }

    public APIReadyPatient getPatient() {
        return patient;
    }

    public String getProductSubType() {
        return productSubType;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public void setMemberIdentifier(String memberIdentifier) {
        this.memberIdentifier = memberIdentifier;
    }

    public void setOrganization(APIReadyOrganization organization) {
        this.organization = organization;
    }

    public void setPatient(APIReadyPatient patient) {
        this.patient = patient;
    }

    public void setProductSubType(String productSubType) {
        this.productSubType = productSubType;
    }

    @Override
    public String toString() {
        return "requestBody{" +
                "batchId='" + batchId + '\'' +
                ", memberIdentifier='" + memberIdentifier + '\'' +
                ", organization=" + organization +
                ", patient=" + patient +
                ", productSubType='" + productSubType + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(batchId);
        parcel.writeString(memberIdentifier);
        // Writing the organization also writes its two strings, and the patient writes its
        // insurance inside its own data, so the whole tree goes into one Parcel.
        parcel.writeParcelable(organization, flags);
        parcel.writeParcelable(patient, flags);
        parcel.writeString(productSubType);
    }
}
