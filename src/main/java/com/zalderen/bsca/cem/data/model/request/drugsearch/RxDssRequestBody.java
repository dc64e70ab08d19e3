/*
 * Holds the drug request body: six strings and a nested Organization. In JSON, memberIdentifier
 * uses a camelCase key while the other keys use snake_case, such as "transaction_id" and "gpi14".
 * writeToParcel and the protected Parcel constructor handle the fields in one fixed order. The
 * hash field is the only one with a getter; all the others can only be set.
 */
package com.zalderen.bsca.cem.data.model.request.drugsearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RxDssRequestBody implements Parcelable {

    /**
     * This key is camelCase, unlike the snake_case keys of the sibling fields, so renaming the
     * annotation would change the JSON the server receives.
     */
    @SerializedName("memberIdentifier")
    private String memberIdentifier;

    @SerializedName("transaction_id")
    private String transactionId;

    @SerializedName("gpi14")
    private String gpi14;

    @SerializedName("brand_name_code")
    private String brandNameCode;

    @SerializedName("labeler_identifier")
    private String labelerIdentifier;

    @SerializedName("hash")
    private String hash;

    @SerializedName("organization")
    private Organization organization;

    public RxDssRequestBody() { }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The six strings are written in declaration order, and then the organization. Because
        // every one of them is a String, a mismatched read order would not fail; it would silently
        // shift values, for example gpi14 landing in transactionId.
        dest.writeString(this.memberIdentifier);
        dest.writeString(this.transactionId);
        dest.writeString(this.gpi14);
        dest.writeString(this.brandNameCode);
        dest.writeString(this.labelerIdentifier);
        dest.writeString(this.hash);
        // When organization is null, writeParcelable records a null marker and the matching
        // readParcelable returns null.
        dest.writeParcelable(this.organization, flags);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Any field added to one
     * method must be added at the same position in the other.
     */
    protected RxDssRequestBody(Parcel in) {
        this.memberIdentifier = in.readString();
        this.transactionId = in.readString();
        this.gpi14 = in.readString();
        this.brandNameCode = in.readString();
        this.labelerIdentifier = in.readString();
        this.hash = in.readString();
        this.organization = in.readParcelable(Organization.class.getClassLoader());
    }

    public static final Parcelable.Creator<RxDssRequestBody> CREATOR = new Parcelable.Creator<RxDssRequestBody>() {
        @Override
        public RxDssRequestBody createFromParcel(Parcel source) {
            return new RxDssRequestBody(source);
        }

        @Override
        public RxDssRequestBody[] newArray(int size) {
            return new RxDssRequestBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This is the only accessor. The other fields are read only through Gson serialization,
     * parcelling or toString.
     */
    public String getHash() {
        return hash;
    }

    public void setBrandNameCode(String brandNameCode) {
        this.brandNameCode = brandNameCode;
    }

    public void setGpi14(String gpi14) {
        this.gpi14 = gpi14;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setLabelerIdentifier(String labelerIdentifier) {
        this.labelerIdentifier = labelerIdentifier;
    }

    public void setMemberIdentifier(String memberIdentifier) {
        this.memberIdentifier = memberIdentifier;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public String toString() {
        // String concatenation shows an unset field as 'null' inside quotes. The nested
        // organization is shown through its own toString.
        return "RxDssRequestBody{" +
                "memberIdentifier='" + memberIdentifier + '\'' +
                ", transactionId='" + transactionId + '\'' +
                ", gpi14='" + gpi14 + '\'' +
                ", brandNameCode='" + brandNameCode + '\'' +
                ", labelerIdentifier='" + labelerIdentifier + '\'' +
                ", hash='" + hash + '\'' +
                ", organization=" + organization +
                '}';
    }
}
