/*
 * Holds the fields of an add-bank-account request body: a nickname, an email, a card detail
 * string, a CheckDetail, a default-source flag and MemberDetails. It moves between Android
 * components as a Parcel. writeToParcel and the Parcel constructor handle the six fields in one
 * order, which both must keep: three strings, the CheckDetail, a flag byte, then MemberDetails.
 */
package com.zalderen.bsca.cem.data.model.request.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.pridalia.CheckDetail;
import com.zalderen.bsca.cem.data.model.response.pridalia.MemberDetails;

public class PridaliaAddBankAccountRequestBody implements Parcelable
{

    private String nickName;
    private String emailAddress;
    /**
     * Card detail is a plain String in this body, while the check detail is a structured
     * CheckDetail.
     */
    private String cardDetail;
    private CheckDetail checkDetail;
    private boolean isDefaultFundingSource;
    private MemberDetails memberDetails;

    public PridaliaAddBankAccountRequestBody()
    {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(nickName);
        dest.writeString(emailAddress);
        dest.writeString(cardDetail);
        // writeParcelable stores the class name with the data, so the reader needs a loader that
        // can find CheckDetail. A null value is written as a marker and read back as null.
        dest.writeParcelable(checkDetail, flags);
        // The flag is packed into one byte: 1 for true and 0 for false.
        dest.writeByte((byte) (isDefaultFundingSource ? 1 : 0));
        dest.writeParcelable(memberDetails, flags);
    }

    public PridaliaAddBankAccountRequestBody(Parcel in)
    {
        nickName = in.readString();
        emailAddress = in.readString();
        cardDetail = in.readString();
        checkDetail = in.readParcelable(CheckDetail.class.getClassLoader());
        // Any nonzero byte reads as true, so 1 gives true and 0 gives false.
        isDefaultFundingSource = in.readByte() != 0;
        memberDetails = in.readParcelable(MemberDetails.class.getClassLoader());
    }

    public static final Creator<PridaliaAddBankAccountRequestBody> CREATOR = new Creator<PridaliaAddBankAccountRequestBody>()
    {
        @Override
        public PridaliaAddBankAccountRequestBody createFromParcel(Parcel in)
        {
            return new PridaliaAddBankAccountRequestBody(in);
        }

        @Override
        public PridaliaAddBankAccountRequestBody[] newArray(int size)
        {
            return new PridaliaAddBankAccountRequestBody[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getCardDetail()
    {
        return cardDetail;
    }

    public CheckDetail getCheckDetail()
    {
        return checkDetail;
    }

    public String getEmailAddress()
    {
        return emailAddress;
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

    public void setCardDetail(String cardDetail)
    {
        this.cardDetail = cardDetail;
    }

    public void setCheckDetail(CheckDetail checkDetail)
    {
        this.checkDetail = checkDetail;
    }

    /**
     * The setter name drops the "is" prefix that the field and getter keep.
     */
    public void setDefaultFundingSource(boolean defaultFundingSource)
    {
        isDefaultFundingSource = defaultFundingSource;
    }

    public void setEmailAddress(String emailAddress)
    {
        this.emailAddress = emailAddress;
    }

    public void setMemberDetails(MemberDetails memberDetails)
    {
        this.memberDetails = memberDetails;
    }

    public void setNickName(String nickName)
    {
        this.nickName = nickName;
    }

    /**
     * Strings print inside single quotes, and the nested objects print through their own toString.
     */
    @Override
    public String toString()
    {
        return "PridaliaAddBankAccountRequestBody{" +
                "nickName='" + nickName + '\'' +
                ", emailAddress='" + emailAddress + '\'' +
                ", cardDetail='" + cardDetail + '\'' +
                ", checkDetail=" + checkDetail +
                ", isDefaultFundingSource=" + isDefaultFundingSource +
                ", memberDetails=" + memberDetails +
                '}';
    }
}
