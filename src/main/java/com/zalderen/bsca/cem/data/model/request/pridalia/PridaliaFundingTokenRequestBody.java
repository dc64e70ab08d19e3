/*
 * Holds the three parts of a funding-token request body, check, card and member details, under the
 * JSON keys checkDetail, cardDetail and memberDetails. The card field's Java name differs from its
 * JSON key. Renaming the annotation value changes the wire format, but renaming the field does
 * not. Parceling writes and reads the three parts in a fixed order: check, card, member. The
 * Parcel constructor must stay in step with writeToParcel whenever a field is added.
 */
package com.zalderen.bsca.cem.data.model.request.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.pridalia.CardDetails;
import com.zalderen.bsca.cem.data.model.response.pridalia.CheckDetail;
import com.zalderen.bsca.cem.data.model.response.pridalia.MemberDetails;
import com.google.gson.annotations.SerializedName;

public class PridaliaFundingTokenRequestBody implements Parcelable {

    @SerializedName("checkDetail")
    private CheckDetail checkDetail;
    /**
     * Serialized under the singular key cardDetail, though the field and its accessors use
     * cardDetails.
     */
    @SerializedName("cardDetail")
    private CardDetails cardDetails;
    @SerializedName("memberDetails")
    private MemberDetails memberDetails;

    public PridaliaFundingTokenRequestBody() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.checkDetail, flags);
        dest.writeParcelable(this.cardDetails, flags);
        dest.writeParcelable(this.memberDetails, flags);
    }

    /**
     * Reads in the same order writeToParcel wrote, check, card, member. A part written as null
     * stays null.
     */
    public PridaliaFundingTokenRequestBody(Parcel in) {
        this.checkDetail = in.readParcelable(CheckDetail.class.getClassLoader());
        this.cardDetails = in.readParcelable(CardDetails.class.getClassLoader());
        this.memberDetails = in.readParcelable(MemberDetails.class.getClassLoader());
    }

    public static final Creator<PridaliaFundingTokenRequestBody> CREATOR =
            new Creator<PridaliaFundingTokenRequestBody>() {
                @Override
                public PridaliaFundingTokenRequestBody createFromParcel(Parcel parcel) {
                    return new PridaliaFundingTokenRequestBody(parcel);
                }

                @Override
                public PridaliaFundingTokenRequestBody[] newArray(int size) {
                    return new PridaliaFundingTokenRequestBody[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    public CardDetails getCardDetails() {
        return cardDetails;
    }

    public CheckDetail getCheckDetail() {
        return checkDetail;
    }

    public MemberDetails getMemberDetails() {
        return memberDetails;
    }

    public void setCardDetails(CardDetails cardDetails) {
        this.cardDetails = cardDetails;
    }

    public void setCheckDetail(CheckDetail checkDetail) {
        this.checkDetail = checkDetail;
    }

    public void setMemberDetails(MemberDetails memberDetails) {
        this.memberDetails = memberDetails;
    }

    /**
     * Each part's own toString is appended, so parts that are not set print as null.
     */
    @Override
    public String toString() {
        return "PridaliaFundingTokenRequestBody{" +
                "checkDetail=" + checkDetail +
                ", cardDetails=" + cardDetails +
                ", memberDetails=" + memberDetails +
                '}';
    }

}
