/*
 * Holds one family member for the health-reminders data: a name, a member id, a
 * PrimaryCareProvider, a flag for a future-effective provider, a ViewType and a Date, all read and
 * set through plain accessors. It crosses Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must handle the same fields in the same order, and the platform rebuilds
 * instances through CREATOR.
 */
package com.zalderen.bsca.cem.data.model.response.healthreminders;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.PrimaryCareProvider;

import java.util.Date;

public class CareGapsFamilyMember implements Parcelable {
    public static final Creator<CareGapsFamilyMember> CREATOR = new Creator<CareGapsFamilyMember>() {
        @Override
        public CareGapsFamilyMember createFromParcel(Parcel source) {
            return new CareGapsFamilyMember(source);
        }

        @Override
        public CareGapsFamilyMember[] newArray(int size) {
            return new CareGapsFamilyMember[size];
        }
    };

    /**
     * SELECTED or NOT_SELECTED, set only through setViewType; both constructors leave viewType
     * null.
     */
    public enum ViewType{
        SELECTED, NOT_SELECTED
    }
    private String name, memberId;
    private ViewType viewType;
    private Date date;
    PrimaryCareProvider pcp;
    private boolean isFutureEffectivePcp;

    public CareGapsFamilyMember(){
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(memberId);
        // pcp is written as a nested Parcelable that carries its class name, so the reader below
        // needs a class loader that can resolve PrimaryCareProvider; a null pcp is written and
        // read back as null.
        dest.writeParcelable(pcp, flags);
        // The boolean is stored as one byte, 1 or 0, and the reader treats any nonzero byte as
        // true.
        dest.writeByte(isFutureEffectivePcp ? (byte) 1 : (byte) 0);
    }

    /**
     * Only four fields cross the Parcel: name, memberId, pcp and the flag, read in the order
     * writeToParcel wrote them. viewType and date are not written, so an instance rebuilt through
     * CREATOR has both set to null.
     */
    public CareGapsFamilyMember(Parcel in){
        this.name = in.readString();
        this.memberId = in.readString();
        this.pcp = in.readParcelable(PrimaryCareProvider.class.getClassLoader());
        this.isFutureEffectivePcp = in.readByte() != 0;
    }

    public Date getDate() {
        return date;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getName() {
        return name;
    }

    public PrimaryCareProvider getPcp() {
        return pcp;
    }

    public ViewType getViewType() {
        return viewType;
    }

    public boolean isFutureEffectivePcp() {
        return isFutureEffectivePcp;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setFutureEffectivePcp(boolean futureEffectivePcp) {
        isFutureEffectivePcp = futureEffectivePcp;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPcp(PrimaryCareProvider pcp) {
        this.pcp = pcp;
    }

    public void setViewType(ViewType viewType) {
        this.viewType = viewType;
    }

    @Override
    public String toString() {
        return "CareGapsFamilyMember{" +
                "name='" + name + '\'' +
                ", viewType=" + viewType +
                ", date=" + date +
                ", memberId='" + memberId + '\'' +
                ", pcp=" + pcp +
                ", isFuturePcp=" + isFutureEffectivePcp +
                '}';
    }
}
