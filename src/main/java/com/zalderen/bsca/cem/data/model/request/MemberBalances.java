/*
 * Holds memberId, sessionId and four ints (accountTypeFlags, balanceTypeFlags, eid, eitn), filled
 * through setters after the no-argument constructor and passed through a Parcel. The parcel order
 * is memberId, eitn, eid, sessionId, accountTypeFlags, balanceTypeFlags. This order differs from
 * the declaration order and is shared by writeToParcel and the protected Parcel constructor.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Turns off the Android lint ParcelCreator check for this class; a CREATOR field is still defined
 * below.
 */
@SuppressLint("ParcelCreator")
public class MemberBalances implements Parcelable{

    private String sessionId;
    /**
     * The int fields default to 0, and 0 survives a parcel round trip, so an unset value cannot be
     * told apart from an explicit 0.
     */
    private int accountTypeFlags;
    private int balanceTypeFlags;
    private int eid;
    private int eitn;
    private String memberId;

    public MemberBalances() {
    }

    public static final Creator<MemberBalances> CREATOR = new Creator<MemberBalances>() {
        @Override
        public MemberBalances createFromParcel(Parcel in) {
            return new MemberBalances(in);
        }

        @Override
        public MemberBalances[] newArray(int size) {
            return new MemberBalances[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This sequence, not declaration order, is the layout. The constructor must read ints and
        // strings at the same positions, or every later field comes out misread.
        parcel.writeString(memberId);
        parcel.writeInt(eitn);
        parcel.writeInt(eid);
        parcel.writeString(sessionId);
        parcel.writeInt(accountTypeFlags);
        parcel.writeInt(balanceTypeFlags);
    }

    /**
     * Protected, so code outside the package and its subclasses obtains instances through CREATOR.
     */
    protected MemberBalances(Parcel in) {
            memberId = in.readString();
            eitn = in.readInt();
            eid = in.readInt();
        sessionId = in.readString();
        accountTypeFlags = in.readInt();
        balanceTypeFlags = in.readInt();
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getAccountTypeFlags() {
        return accountTypeFlags;
    }

    public void setAccountTypeFlags(int accountTypeFlags) {
        this.accountTypeFlags = accountTypeFlags;
    }

    public int getBalanceTypeFlags() {
        return balanceTypeFlags;
    }

    public void setBalanceTypeFlags(int balanceTypeFlags) {
        this.balanceTypeFlags = balanceTypeFlags;
    }

    public int getEid() {
        return eid;
    }

    public void setEid(int eid) {
        this.eid = eid;
    }

    public int getEitn() {
        return eitn;
    }

    public void setEitn(int eitn) {
        this.eitn = eitn;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    @Override
    public String toString() {
        // Quotes ints like strings and omits the class name. For example, memberId M1 and eitn 3
        // give {memberId='M1', eitn='3', ...}.
        return "{" +
                "memberId='" + memberId + '\'' +
                ", eitn='" + eitn + '\'' +
                ", eid='" + eid + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", accountTypeFlags='" + accountTypeFlags + '\'' +
                ", balanceTypeFlags='" + balanceTypeFlags + '\'' +
                '}';
    }
}
