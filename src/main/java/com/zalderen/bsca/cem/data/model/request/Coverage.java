/*
 * Holds three string values for one coverage entry and lets Android move them between components
 * in a Parcel. writeToParcel flattens the fields, the Parcel constructor reads them back, and
 * CREATOR is the hook the platform calls to do that.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class Coverage implements Parcelable {

    private String sbstCvrgEffectiveDate;
    private String prodId;
    private String tierTypeCd;

    /**
     * Leaves all three fields null until the setters run.
     */
    public Coverage() {}

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Uses the same order the Parcel constructor reads in; swapping lines on one side only
        // would load each value into the wrong field.
        out.writeString(this.sbstCvrgEffectiveDate);
        out.writeString(this.prodId);
        out.writeString(this.tierTypeCd);
    }

    public Coverage(Parcel in) {
        this.sbstCvrgEffectiveDate = in.readString();
        this.prodId = in.readString();
        this.tierTypeCd = in.readString();
    }

    public static final Parcelable.Creator<Coverage> CREATOR = new Parcelable.Creator<Coverage>() {
        public Coverage createFromParcel(Parcel in) { return new Coverage(in); }
        public Coverage[] newArray(int size) { return new Coverage[size]; }
    };

    @Override
    public int describeContents() { return 0; }

    public String getProdId() { return this.prodId; }

    public String getSbstCvrgEffectiveDate() { return this.sbstCvrgEffectiveDate; }

    public String getTierTypeCd() { return this.tierTypeCd; }

    public void setProdId(String prodId) { this.prodId = prodId; }

    public void setSbstCvrgEffectiveDate(String sbstCvrgEffectiveDate) { this.sbstCvrgEffectiveDate = sbstCvrgEffectiveDate; }

    public void setTierTypeCd(String tierTypeCd) { this.tierTypeCd = tierTypeCd; }

    /**
     * Debug text only; a null field prints as 'null' inside its quotes.
     */
    public String toString() {
        return "{" +
          "sbstCvrgEffectiveDate='" + sbstCvrgEffectiveDate + '\'' +
          ", prodId='" + prodId + '\'' +
          ", tierTypeCd='" + tierTypeCd + '\'' +
          '}';
    }

}
