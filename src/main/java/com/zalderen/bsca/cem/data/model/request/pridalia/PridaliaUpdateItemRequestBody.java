/*
 * Describes changes to a stored funding item: its token, whether it becomes the default source, a
 * nickname, a new expiration date, zip code and account type, plus member details. Unlike the
 * schedule-payment body, none of its fields carry @SerializedName, so the JSON keys come from the
 * Gson naming policy applied to the field names. The Parcel code writes and reads the seven fields
 * in one fixed order, with the boolean as a byte and member details as a nested Parcelable.
 */
package com.zalderen.bsca.cem.data.model.request.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.pridalia.MemberDetails;

public class PridaliaUpdateItemRequestBody implements Parcelable {

    private String fundingAccountToken;

    /**
     * Because of the is-prefixed name, the accessors are isDefaultFundingSource() and
     * setDefaultFundingSource(), not setIsDefaultFundingSource().
     */
    private boolean isDefaultFundingSource;

    private String nickName;

    private String updatedExpirationDate;

    private String updatedZipcode;

    private String updatedFundingAccountType;

    private MemberDetails memberDetails;

    public static final Creator<PridaliaUpdateItemRequestBody> CREATOR = new Creator<PridaliaUpdateItemRequestBody>() {
        @Override
        public PridaliaUpdateItemRequestBody createFromParcel(Parcel in) {
            return new PridaliaUpdateItemRequestBody(in);
        }

        @Override
        public PridaliaUpdateItemRequestBody[] newArray(int size) {
            return new PridaliaUpdateItemRequestBody[size];
        }
    };

    public PridaliaUpdateItemRequestBody() {
    }

    /**
     * The field order here is the contract with the Parcel constructor: token, default flag,
     * nickname, expiration date, zip code, account type, member details. A new field must be
     * inserted at the same position on both sides.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fundingAccountToken);
        dest.writeByte(this.isDefaultFundingSource ? (byte) 1 : (byte) 0);
        dest.writeString(this.nickName);
        dest.writeString(this.updatedExpirationDate);
        dest.writeString(this.updatedZipcode);
        dest.writeString(this.updatedFundingAccountType);
        dest.writeParcelable(this.memberDetails, flags);
    }

    /**
     * Protected like the wrapper's constructor; the CREATOR in this class is what calls it when
     * unparcelling.
     */
    protected PridaliaUpdateItemRequestBody(Parcel in) {
        this.fundingAccountToken = in.readString();
        // Any non-zero byte reads as true, and writeToParcel only ever emits 1 or 0.
        this.isDefaultFundingSource = in.readByte() != 0;
        this.nickName = in.readString();
        this.updatedExpirationDate = in.readString();
        this.updatedZipcode = in.readString();
        this.updatedFundingAccountType = in.readString();
        // Read with the MemberDetails class loader so the class name recorded by writeParcelable
        // resolves. A null member details comes back as null.
        this.memberDetails = in.readParcelable(MemberDetails.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public String getFundingAccountToken() {
        return this.fundingAccountToken;
    }

    public MemberDetails getMemberDetails() {
        return this.memberDetails;
    }

    public String getNickName() {
        return this.nickName;
    }

    public String getUpdatedExpirationDate() {
        return this.updatedExpirationDate;
    }

    public String getUpdatedFundingAccountType() {
        return this.updatedFundingAccountType;
    }

    public String getUpdatedZipcode() {
        return this.updatedZipcode;
    }

    public boolean isDefaultFundingSource() {
        return this.isDefaultFundingSource;
    }

    public void setDefaultFundingSource(boolean isDefaultFundingSource) {
        this.isDefaultFundingSource = isDefaultFundingSource;
    }

    public void setFundingAccountToken(String fundingAccountToken) {
        this.fundingAccountToken = fundingAccountToken;
    }

    public void setMemberDetails(MemberDetails memberDetails) {
        this.memberDetails = memberDetails;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUpdatedExpirationDate(String updatedExpirationDate) {
        this.updatedExpirationDate = updatedExpirationDate;
    }

    public void setUpdatedFundingAccountType(String updatedFundingAccountType) {
        this.updatedFundingAccountType = updatedFundingAccountType;
    }

    public void setUpdatedZipcode(String updatedZipcode) {
        this.updatedZipcode = updatedZipcode;
    }

    public String toString() {
        return "PridaliaUpdateItemRequestBody{fundingAccountToken='" + this.fundingAccountToken + "', isDefaultFundingSource=" + this.isDefaultFundingSource + ", nickName='" + this.nickName + "', updatedExpirationDate='" + this.updatedExpirationDate + "', updatedZipcode='" + this.updatedZipcode + "', updatedFundingAccountType='" + this.updatedFundingAccountType + "', memberDetails=" + this.memberDetails + "}";
    }
}
