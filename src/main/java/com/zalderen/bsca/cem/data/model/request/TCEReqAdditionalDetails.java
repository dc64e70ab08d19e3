/*
 * Groups five optional strings sent as extra details of a request and makes them Parcelable.
 * writeToParcel writes bscMemberRouting, activeCoverageIndicator, contractType, productId and
 * facetsExternalId in that order, and the Parcel constructor reads them in the same order. The
 * format holds no field names or count, so adding, removing or reordering a field must be done in
 * both places at once. getCREATOR exposes the static CREATOR that Android uses to rebuild
 * instances.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.logging.LoggerProvider;

public class TCEReqAdditionalDetails implements LoggerProvider, Parcelable {

    /**
     * All five fields start null, and a null string is written and read back as null, so an
     * instance made by the no-argument constructor round-trips unchanged.
     */
    private String bscMemberRouting = null;
    private String activeCoverageIndicator = null;
    private String contractType = null;
    private String productId = null;
    private  String facetsExternalId=null;

    public TCEReqAdditionalDetails() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bscMemberRouting);
        dest.writeString(activeCoverageIndicator);
        dest.writeString(contractType);
        dest.writeString(productId);
        dest.writeString(facetsExternalId);

    }

    /**
     * Reads strings by position only: if the writer had one more field than this reader, every
     * later read would be shifted, the trailing value would be left unread, and no error would be
     * raised.
     */
    public TCEReqAdditionalDetails(Parcel in) {
        this.bscMemberRouting = in.readString();
        this.activeCoverageIndicator = in.readString();
        this.contractType = in.readString();
        this.productId = in.readString();
        this.facetsExternalId = in.readString();

    }

    public static final Creator<TCEReqAdditionalDetails> CREATOR = new Creator<TCEReqAdditionalDetails>() {
        @Override
        public TCEReqAdditionalDetails createFromParcel(Parcel source) {
            return new TCEReqAdditionalDetails(source);
        }

        @Override
        public TCEReqAdditionalDetails[] newArray(int size) {
            return new TCEReqAdditionalDetails[size];
        }
    };

    public static Creator<TCEReqAdditionalDetails> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getActiveCoverageIndicator() {
        return activeCoverageIndicator;
    }

    public String getBscMemberRouting() {
        return bscMemberRouting;
    }

    public String getContractType() {
        return contractType;
    }

    public String getFacetsExternalId() {
        return facetsExternalId;
    }

    public String getProductId() {
        return productId;
    }

    public void setActiveCoverageIndicator(String activeCoverageIndicator) {
        this.activeCoverageIndicator = activeCoverageIndicator;
    }

    public void setBscMemberRouting(String bscMemberRouting) {
        this.bscMemberRouting = bscMemberRouting;
    }

    public void setContractType(String contractType) {
        this.contractType = contractType;
    }

    public void setFacetsExternalId(String facetsExternalId) {
        this.facetsExternalId = facetsExternalId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public String toString() {
        // Each value is quoted, so a null field prints as 'null'.
        return "{" +
                "bscMemberRouting='" + bscMemberRouting + '\'' +
                ", activeCoverageIndicator='" + activeCoverageIndicator + '\'' +
                ", contractType='" + contractType + '\'' +
                ", productId='" + productId + '\'' +
                ", facetsExternalId='" + facetsExternalId + '\''+
                '}';
    }
}
