/*
 * Carries four string fields of a benefit request and serialises them to an Android Parcel and
 * back. writeToParcel and the Parcel constructor handle the fields by position in the order
 * mbrNum, birthDate, prodId, grpBlgUnitNum, so adding, removing or reordering a field means
 * changing both in step. CREATOR is how the framework reaches the constructor, and the no-argument
 * constructor leaves every field null until the setters fill it.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class BenefitRequest implements Parcelable {

    private String mbrNum;
    private String birthDate;
    private String prodId;
    private String grpBlgUnitNum;

    /**
     * Reads the strings in exactly the order writeToParcel writes them; Parcel stores no field
     * names, so a mismatch would silently assign, for example, the birthDate value to mbrNum.
     */
    public BenefitRequest(Parcel in) {

        this.mbrNum = in.readString();
        this.birthDate = in.readString();
        this.prodId = in.readString();
        this.grpBlgUnitNum = in.readString();
    }

    public BenefitRequest() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are written as null strings and come back as null.
        dest.writeString(this.mbrNum);
        dest.writeString(this.birthDate);
        dest.writeString(this.prodId);
        dest.writeString(this.grpBlgUnitNum);

    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getGrpBlgUnitNum() {
        return grpBlgUnitNum;
    }

    public String getMbrNum() {
        return mbrNum;
    }

    public String getProdId() {
        return prodId;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setGrpBlgUnitNum(String grpBlgUnitNum) {
        this.grpBlgUnitNum = grpBlgUnitNum;
    }

    public void setMbrNum(String mbrNum) {
        this.mbrNum = mbrNum;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    /**
     * Quotes each value, so a null field prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "BenefitRequest{" +
                "mbrNum='" + mbrNum + '\'' +
                ", birthDate='" + birthDate + '\'' +
                ", prodId='" + prodId + '\'' +
                ", grpBlgUnitNum='" + grpBlgUnitNum + '\'' +
                '}';
    }

    public static final Parcelable.Creator<BenefitRequest> CREATOR = new Parcelable.Creator<BenefitRequest>() {

        @Override
        public BenefitRequest createFromParcel(Parcel source) {
            return new BenefitRequest(source);
        }

        @Override
        public BenefitRequest[] newArray(int size) {
            return new BenefitRequest[size];
        }
    };
}
