/*
 * Describes one certification as three strings (a specialty name, a cert value and an expiry date)
 * that Gson maps from specialityName, cert and expiryDt. It is Parcelable, with writeToParcel and
 * the Parcel constructor agreeing on the order name, expireDate, cert.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BoardCertification implements Parcelable {
    public static final Creator<BoardCertification> CREATOR = new Creator<BoardCertification>() {
        @Override
        public BoardCertification createFromParcel(Parcel in) {
            return new BoardCertification(in);
        }

        @Override
        public BoardCertification[] newArray(int size) {
            return new BoardCertification[size];
        }
    };
    /**
     * The empty-string defaults are overwritten by both constructors, so name and cert can still
     * end up null when null is passed or read from a parcel.
     */
    @SerializedName("specialityName")
    private String name = "";
    @SerializedName("cert")
    private String cert = "";
    @SerializedName("expiryDt")
    private String expireDate;

    /**
     * Arguments come in the order name, expireDate, cert, not in declaration order; swapping the
     * last two stores a date as the cert.
     */
    public BoardCertification(String name, String expireDate, String cert) {
        this.name = name;
        this.expireDate = expireDate;
        this.cert = cert;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order is name, expireDate, cert, and the Parcel constructor must read in that
        // same order.
        dest.writeString(name);
        dest.writeString(expireDate);
        dest.writeString(cert);
    }

    public BoardCertification(Parcel in) {
        name = in.readString();
        expireDate = in.readString();
        cert = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCert() {
        return cert;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getName() {
        return name;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "{" +
                "name='" + name + '\'' +
                ", cert='" + cert + '\'' +
                ", expireDate='" + expireDate + '\'' +
                '}';
    }
}
