/*
 * Holds the body of an add-card request: a nickname, an email, a structured CardDetails, a check
 * detail string, a funding account token, a default-source flag and MemberDetails. Each field is
 * pinned to a JSON key by @SerializedName. The same seven fields pass between Android components
 * as a Parcel, in one order shared by writeToParcel and the Parcel constructor: two strings,
 * CardDetails, two strings, a flag byte, then MemberDetails.
 */
package com.zalderen.bsca.cem.data.model.request.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.pridalia.CardDetails;
import com.zalderen.bsca.cem.data.model.response.pridalia.MemberDetails;
import com.google.gson.annotations.SerializedName;

public class PridaliaAddCardRequestBody implements Parcelable
{

    @SerializedName("nickName")
    private String nickName;

    @SerializedName("emailAddress")
    private String emailAddress;

    /**
     * The Java field is cardDetails but the JSON key is the singular "cardDetail", so renaming the
     * field leaves the wire name unchanged.
     */
    @SerializedName("cardDetail")
    private CardDetails cardDetails;

    @SerializedName("checkDetail")
    private String checkDetail;

    @SerializedName("fundingAccountToken")
    private String fundingAccountToken;

    /**
     * The key keeps the "is" prefix, so a true value is written as "isDefaultFundingSource": true.
     */
    @SerializedName("isDefaultFundingSource")
    private boolean isDefaultFundingSource;

    @SerializedName("memberDetails")
    private MemberDetails memberDetails;


    public PridaliaAddCardRequestBody()
    {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(nickName);
        dest.writeString(emailAddress);
        // CardDetails is written with its class name, and the constructor reads it with the
        // CardDetails class loader. A null value round-trips as null.
        dest.writeParcelable(cardDetails, flags);
        dest.writeString(checkDetail);
        dest.writeString(fundingAccountToken);
        // The flag takes one byte, 1 for true and 0 for false, and the constructor treats any
        // nonzero byte as true.
        dest.writeByte((byte) (isDefaultFundingSource ? 1 : 0));
        dest.writeParcelable(memberDetails, flags);
    }

    /**
     * Each read mirrors the write in the same position above. Adding a field means inserting its
     * write and its read at the same position in both methods, or every later field is read from
     * the wrong bytes.
     */
    public PridaliaAddCardRequestBody(Parcel in)
    {
        nickName = in.readString();
        emailAddress = in.readString();
        cardDetails = in.readParcelable(CardDetails.class.getClassLoader());
        checkDetail = in.readString();
        fundingAccountToken = in.readString();
        isDefaultFundingSource = in.readByte() != 0;
        memberDetails = in.readParcelable(MemberDetails.class.getClassLoader());
    }

    public static final Creator<PridaliaAddCardRequestBody> CREATOR = new Creator<PridaliaAddCardRequestBody>()
    {
        @Override
        public PridaliaAddCardRequestBody createFromParcel(Parcel in)
        {
            return new PridaliaAddCardRequestBody(in);
        }

        @Override
        public PridaliaAddCardRequestBody[] newArray(int size)
        {
            return new PridaliaAddCardRequestBody[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    public CardDetails getCardDetails()
    {
        return cardDetails;
    }

    public String getCheckDetail()
    {
        return checkDetail;
    }

    public String getEmailAddress()
    {
        return emailAddress;
    }

    public String getFundingAccountToken()
    {
        return fundingAccountToken;
    }

    public MemberDetails getMemberDetails()
    {
        return memberDetails;
    }

    public String getNickName()
    {
        return nickName;
    }

    public boolean isDefaultFundingSource()
    {
        return isDefaultFundingSource;
    }

    public void setCardDetails(CardDetails cardDetails)
    {
        this.cardDetails = cardDetails;
    }

    public void setCheckDetail(String checkDetail)
    {
        this.checkDetail = checkDetail;
    }

    /**
     * The setter drops the "is" prefix that the field, the getter and the JSON key keep.
     */
    public void setDefaultFundingSource(boolean defaultFundingSource)
    {
        isDefaultFundingSource = defaultFundingSource;
    }

    public void setEmailAddress(String emailAddress)
    {
        this.emailAddress = emailAddress;
    }

    public void setFundingAccountToken(String fundingAccountToken)
    {
        this.fundingAccountToken = fundingAccountToken;
    }

    public void setMemberDetails(MemberDetails memberDetails)
    {
        this.memberDetails = memberDetails;
    }

    public void setNickName(String nickName)
    {
        this.nickName = nickName;
    }

    @Override
    public String toString()
    {
        return "PridaliaAddCardRequestBody{" +
                "nickName='" + nickName + '\'' +
                ", emailAddress='" + emailAddress + '\'' +
                ", cardDetails=" + cardDetails +
                ", checkDetail='" + checkDetail + '\'' +
                ", fundingAccountToken='" + fundingAccountToken + '\'' +
                ", isDefaultFundingSource=" + isDefaultFundingSource +
                ", memberDetails=" + memberDetails +
                '}';
    }
}
