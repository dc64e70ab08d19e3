/*
 * Describes one member with sixteen string attributes and an array of Message objects under the
 * JSON key messages. Names, identifiers, email addresses, birth date, flags and counts are all
 * held as text. Data enters through the seventeen-argument constructor, the setters or the Parcel
 * constructor, and leaves through the getters, toString and writeToParcel. The writer and the
 * Parcel constructor share one fixed order: the sixteen strings first, then the message array
 * last.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import com.zalderen.bsca.cem.data.model.request.messagecenter.Message;

public class Member implements Parcelable {
    private String mbrNum;
    private String mbrFirstName;
    private String mbrLastName;
    private String srcSysCd;
    private String personIdNum;
    private String svcExternalUserId;
    private String emailAddress;
    private String birthDate;
    private String grpBlgUnitNum;
    private String relationshipDesc;
    /**
     * Stored as text rather than a boolean. The two getter and setter pairs further down both act
     * on this one field.
     */
    private String isShiftFlag;
    private String legacyId;
    private String prodId;
    /**
     * Held as text, so nothing here parses it or checks its range; a caller comparing counts must
     * convert it first.
     */
    private String noOfMembers;
    private String tierTypeCd;
    private String csrEmailAddress;
    @SerializedName("messages")
    private Message[] messages;

    /**
     * Leaves every field null, including messages.
     */
    public Member() {

    }

    /**
     * The parameter order differs from the field order: isShiftFlag comes right after
     * emailAddress, ahead of birthDate, and legacyId comes before relationshipDesc. A call written
     * in field order would therefore shift values between String parameters with no compile error.
     * The messages array is stored as given, not copied.
     */
    public Member(String mbrNum, String mbrFirstName, String mbrLastName, String srcSysCd, String personIdNum, String svcExternalUserId, String emailAddress, String isShiftFlag, String birthDate, String grpBlgUnitNum, String legacyId, String relationshipDesc, String prodId, String noOfMembers, String tierTypeCd, String csrEmailAddress, Message[] messages) {
        this.mbrNum = mbrNum;
        this.mbrFirstName = mbrFirstName;
        this.mbrLastName = mbrLastName;
        this.srcSysCd = srcSysCd;
        this.personIdNum = personIdNum;
        this.svcExternalUserId = svcExternalUserId;
        this.emailAddress = emailAddress;
        this.birthDate = birthDate;
        this.grpBlgUnitNum = grpBlgUnitNum;
        this.relationshipDesc = relationshipDesc;
        this.isShiftFlag = isShiftFlag;
        this.legacyId = legacyId;
        this.prodId = prodId;
        this.noOfMembers = noOfMembers;
        this.tierTypeCd = tierTypeCd;
        this.csrEmailAddress = csrEmailAddress;
        this.messages = messages;
    }

    public String getMbrNum() {
        return mbrNum;
    }

    public void setMbrNum(String mbrNum) {
        this.mbrNum = mbrNum;
    }

    public String getMbrFirstName() {
        return mbrFirstName;
    }

    public void setMbrFirstName(String mbrFirstName) {
        this.mbrFirstName = mbrFirstName;
    }

    public String getMbrLastName() {
        return mbrLastName;
    }

    public void setMbrLastName(String mbrLastName) {
        this.mbrLastName = mbrLastName;
    }

    public String getSrcSysCd() {
        return srcSysCd;
    }

    public void setSrcSysCd(String srcSysCd) {
        this.srcSysCd = srcSysCd;
    }

    public String getPersonIdNum() {
        return personIdNum;
    }

    public void setPersonIdNum(String personIdNum) {
        this.personIdNum = personIdNum;
    }

    public String getSvcExternalUserId() {
        return svcExternalUserId;
    }

    public void setSvcExternalUserId(String svcExternalUserId) {
        this.svcExternalUserId = svcExternalUserId;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getGrpBlgUnitNum() {
        return grpBlgUnitNum;
    }

    public void setGrpBlgUnitNum(String grpBlgUnitNum) {
        this.grpBlgUnitNum = grpBlgUnitNum;
    }

    public String getRelationshipDesc() {
        return relationshipDesc;
    }

    public void setRelationshipDesc(String relationshipDesc) {
        this.relationshipDesc = relationshipDesc;
    }

    public String getIsShiftFlag() {
        return isShiftFlag;
    }

    /**
     * setIsShiftFlag and setShiftFlag both assign isShiftFlag, and getIsShiftFlag and isShiftFlag
     * both return it, so either pair may be used.
     */
    public void setIsShiftFlag(String shiftFlag) {
        this.isShiftFlag = shiftFlag;
    }

    /**
     * Despite the is prefix, this returns the raw String, which may be null, not a boolean.
     */
    public String isShiftFlag() {
        return isShiftFlag;
    }

    public void setShiftFlag(String shiftFlag) {
        this.isShiftFlag = shiftFlag;
    }

    public String getLegacyId() {
        return legacyId;
    }

    public void setLegacyId(String legacyId) {
        this.legacyId = legacyId;
    }

    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public String getNoOfMembers() {
        return noOfMembers;
    }

    public void setNoOfMembers(String noOfMembers) {
        this.noOfMembers = noOfMembers;
    }

    public String getTierTypeCd() {
        return tierTypeCd;
    }

    public void setTierTypeCd(String tierTypeCd) {
        this.tierTypeCd = tierTypeCd;
    }

    public String getCsrEmailAddress() {
        return csrEmailAddress;
    }

    public void setCsrEmailAddress(String csrEmailAddress) {
        this.csrEmailAddress = csrEmailAddress;
    }

    /**
     * Returns the stored array itself, so changes to its elements show up in this Member.
     */
    public Message[] getMessages() {
        return messages;
    }

    public void setMessages(Message[] messages) {
        this.messages = messages;
    }
    /**
     * Android looks this field up by name; createFromParcel delegates to the Parcel constructor
     * further down.
     */
    public static final Creator<Member> CREATOR = new Creator<Member>() {
        @Override
        public Member createFromParcel(Parcel in) {
            return new Member(in);
        }

        @Override
        public Member[] newArray(int size) {
            return new Member[size];
        }
    };

    @Override
    public String toString() {
        // Field order here differs from the parcel order, with csrEmailAddress printed after
        // legacyId. messages is expanded with Arrays.toString, which prints null when the array is
        // absent.
        return "Member{" +
                "mbrNum='" + mbrNum + '\'' +
                ", mbrFirstName='" + mbrFirstName + '\'' +
                ", mbrLastName='" + mbrLastName + '\'' +
                ", srcSysCd='" + srcSysCd + '\'' +
                ", personIdNum='" + personIdNum + '\'' +
                ", svcExternalUserId='" + svcExternalUserId + '\'' +
                ", emailAddress='" + emailAddress + '\'' +
                ", birthDate='" + birthDate + '\'' +
                ", grpBlgUnitNum='" + grpBlgUnitNum + '\'' +
                ", relationshipDesc='" + relationshipDesc + '\'' +
                ", isShiftFlag='" + isShiftFlag + '\'' +
                ", legacyId='" + legacyId + '\'' +
                ", csrEmailAddress='" + csrEmailAddress + '\'' +
                ", prodId='" + prodId + '\'' +
                ", noOfMembers='" + noOfMembers + '\'' +
                ", tierTypeCd='" + tierTypeCd + '\'' +
                ", messages=" + Arrays.toString(messages) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the layout the Parcel constructor reads back. A new field
        // must go in at the same position in both.
        dest.writeString(mbrNum);
        dest.writeString(mbrFirstName);
        dest.writeString(mbrLastName);
        dest.writeString(srcSysCd);
        dest.writeString(personIdNum);
        dest.writeString(svcExternalUserId);
        dest.writeString(emailAddress);
        dest.writeString(birthDate);
        dest.writeString(grpBlgUnitNum);
        dest.writeString(relationshipDesc);
        dest.writeString(isShiftFlag);
        dest.writeString(legacyId);
        dest.writeString(prodId);
        dest.writeString(noOfMembers);
        dest.writeString(tierTypeCd);
        dest.writeString(csrEmailAddress);
        // Written last, so the Parcel constructor reads it after all sixteen strings. A null array
        // reads back as null.
        dest.writeParcelableArray(messages,flags);
    }

    /**
     * Reads the sixteen strings in exactly the writeToParcel order. A mismatch would mislabel
     * values silently, because every one is a String.
     */
    public Member(Parcel in) {
        mbrNum = in.readString();
        mbrFirstName = in.readString();
        mbrLastName = in.readString();
        srcSysCd = in.readString();
        personIdNum = in.readString();
        svcExternalUserId = in.readString();
        emailAddress = in.readString();
        birthDate = in.readString();
        grpBlgUnitNum = in.readString();
        relationshipDesc = in.readString();
        isShiftFlag = in.readString();
        legacyId = in.readString();
        prodId = in.readString();
        noOfMembers = in.readString();
        tierTypeCd = in.readString();
        csrEmailAddress = in.readString();

        // Message's class loader lets the parcel locate the element class. The result is
        // Parcelable[], so Arrays.copyOf copies it into a Message[] of the same length; a null
        // result leaves messages null.
        Parcelable[] parMessagesArray = in.readParcelableArray(Message.class.getClassLoader());
        if (parMessagesArray != null) {
            messages = Arrays.copyOf(parMessagesArray, parMessagesArray.length, Message[].class);
        }
    }
}
