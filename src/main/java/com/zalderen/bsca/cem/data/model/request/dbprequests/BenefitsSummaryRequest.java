/*
 * Holds ten string parameters for a benefit summary lookup and copies them one by one into and out
 * of a Parcel. There are no SerializedName annotations, so under Gson's default naming each JSON
 * key is the Java field name as written. Every value, effectiveDate included, stays a plain
 * string; nothing here parses, checks or formats it.
 */
package com.zalderen.bsca.cem.data.model.request.dbprequests;

import android.os.Parcel;
import android.os.Parcelable;

public class BenefitsSummaryRequest implements Parcelable {

    /**
     * Fields are written and read in this declared order, and keeping that order in both methods
     * is what lets a Parcel round trip return the same values.
     */
    private String facetsIdentity;
    private String productId;
    private String effectiveDate;
    private String providerType;
    private String memberContrivedKey;
    private String groupContrivedKey;
    private String accumulatorNumber;
    private String categoryId;
    private String procedureCode;
    /**
     * Kept as a string rather than a boolean, so whatever text the caller sets is passed through
     * unchanged.
     */
    private String descriptionRequired;

    /**
     * Every field starts null, and with default Gson settings null fields are left out of the
     * JSON.
     */
    public BenefitsSummaryRequest() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and readString then returns null for that slot, so unset
        // fields survive the round trip.
        dest.writeString(facetsIdentity);
        dest.writeString(productId);
        dest.writeString(effectiveDate);
        dest.writeString(providerType);
        dest.writeString(memberContrivedKey);
        dest.writeString(groupContrivedKey);
        dest.writeString(accumulatorNumber);
        dest.writeString(categoryId);
        dest.writeString(procedureCode);
        dest.writeString(descriptionRequired);
    }

    public BenefitsSummaryRequest(Parcel in) {
        // Each read takes the next string in the Parcel, so order is the only link to a field. For
        // example, if the reads of productId and effectiveDate were swapped, a request with
        // productId A and effectiveDate B would come back with productId B and effectiveDate A. No
        // error would be raised, because both values are strings.
        facetsIdentity = in.readString();
        productId = in.readString();
        effectiveDate = in.readString();
        providerType = in.readString();
        memberContrivedKey = in.readString();
        groupContrivedKey = in.readString();
        accumulatorNumber = in.readString();
        categoryId = in.readString();
        procedureCode = in.readString();
        descriptionRequired = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances through this field; because it is static, default Gson settings
     * do not serialize it.
     */
    public static final Creator<BenefitsSummaryRequest> CREATOR = new Creator<BenefitsSummaryRequest>() {

        @Override
        public BenefitsSummaryRequest createFromParcel(Parcel source) {
            return new BenefitsSummaryRequest(source);
        }

        @Override
        public BenefitsSummaryRequest[] newArray(int size) {
            return new BenefitsSummaryRequest[size];
        }
    };

    public String getAccumulatorNumber() {
        return accumulatorNumber;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getDescriptionRequired() {
        return descriptionRequired;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public String getFacetsIdentity() {
        return facetsIdentity;
    }

    public String getGroupContrivedKey() {
        return groupContrivedKey;
    }

    public String getMemberContrivedKey() {
        return memberContrivedKey;
    }

    public String getProcedureCode() {
        return procedureCode;
    }

    public String getProductId() {
        return productId;
    }

    public String getProviderType() {
        return providerType;
    }

    public void setAccumulatorNumber(String accumulatorNumber) {
        this.accumulatorNumber = accumulatorNumber;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setDescriptionRequired(String descriptionRequired) {
        this.descriptionRequired = descriptionRequired;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public void setFacetsIdentity(String facetsIdentity) {
        this.facetsIdentity = facetsIdentity;
    }

    public void setGroupContrivedKey(String groupContrivedKey) {
        this.groupContrivedKey = groupContrivedKey;
    }

    public void setMemberContrivedKey(String memberContrivedKey) {
        this.memberContrivedKey = memberContrivedKey;
    }

    public void setProcedureCode(String procedureCode) {
        this.procedureCode = procedureCode;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProviderType(String providerType) {
        this.providerType = providerType;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, and a null field prints as 'null' because string
        // concatenation turns null into that text.
        return "BenefitsSummaryRequest{" +
                "facetsIdentity='" + facetsIdentity + '\'' +
                ", productId='" + productId + '\'' +
                ", effectiveDate='" + effectiveDate + '\'' +
                ", providerType='" + providerType + '\'' +
                ", memberContrivedKey='" + memberContrivedKey + '\'' +
                ", groupContrivedKey='" + groupContrivedKey + '\'' +
                ", accumulatorNumber='" + accumulatorNumber + '\'' +
                ", categoryId='" + categoryId + '\'' +
                ", procedureCode='" + procedureCode + '\'' +
                ", descriptionRequired='" + descriptionRequired + '\'' +
                '}';
    }
}
