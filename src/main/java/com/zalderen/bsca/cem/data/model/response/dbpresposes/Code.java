/*
 * Pairs a code value with its description and makes the pair Parcelable by writing and reading the
 * two strings in one fixed order, value first, then description. Other response classes here embed
 * it for a procedure category, a claim status, a pended reason and a product id.
 */
package com.zalderen.bsca.cem.data.model.response.dbpresposes;

import android.os.Parcel;
import android.os.Parcelable;

public class Code implements Parcelable{

    private String codeValue;
    private String codeDesc;

    public Code() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.codeValue);
        dest.writeString(this.codeDesc);
    }

    /**
     * Must read codeValue before codeDesc to match writeToParcel, or the two strings come back
     * swapped.
     */
    public Code(Parcel in) {
        this.codeValue = in.readString();
        this.codeDesc = in.readString();
    }

    public static final Parcelable.Creator<Code> CREATOR = new Parcelable.Creator<Code>() {
        @Override
        public Code createFromParcel(Parcel source) {
            return new Code(source);
        }

        @Override
        public Code[] newArray(int size) {
            return new Code[size];
        }
    };

    public String getCodeDesc() {
        return codeDesc;
    }

    public String getCodeValue() {
        return codeValue;
    }

    public void setCodeDesc(String codeDesc) {
        this.codeDesc = codeDesc;
    }

    public void setCodeValue(String codeValue) {
        this.codeValue = codeValue;
    }

    @Override
    public String toString() {
        return "Code{" +
                "codeValue='" + codeValue + '\'' +
                ", codeDesc='" + codeDesc + '\'' +
                '}';
    }
}
