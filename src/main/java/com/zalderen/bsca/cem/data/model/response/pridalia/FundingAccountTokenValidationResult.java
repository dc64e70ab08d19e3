/*
 * Pairs a token state string with a nested FundingAccountToken and carries both between Android
 * components as a Parcelable. Gson's SerializedName maps them from the JSON keys tokenState and
 * fundingAccountToken. The nested token is written and read as a parcelable of its own, so
 * FundingAccountToken's writeToParcel governs its part of the parcel.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Pridalia Wallet response bean object class.
 */

public class FundingAccountTokenValidationResult implements Parcelable {

    @SerializedName("tokenState")
    private String tokenState;

    @SerializedName("fundingAccountToken")
    private FundingAccountToken fundingAccountToken;

    public FundingAccountTokenValidationResult(Parcel in) {
        tokenState = in.readString();
        // The FundingAccountToken class loader lets the parcel resolve the class name stored by
        // writeParcelable and find that class's CREATOR. A null token written on the other side
        // comes back as null.
        fundingAccountToken = in.readParcelable(FundingAccountToken.class.getClassLoader());
    }

    public static final Creator<FundingAccountTokenValidationResult> CREATOR = new Creator<FundingAccountTokenValidationResult>() {
        @Override
        public FundingAccountTokenValidationResult createFromParcel(Parcel in) {
            return new FundingAccountTokenValidationResult(in);
        }

        @Override
        public FundingAccountTokenValidationResult[] newArray(int size) {
            return new FundingAccountTokenValidationResult[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(tokenState);
        // Passes the caller's flags down to the nested token. This write must stay after the
        // string to match the constructor's read order.
        parcel.writeParcelable(fundingAccountToken, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public FundingAccountToken getFundingAccountToken() {
        return fundingAccountToken;
    }

    public String getTokenState() {
        return tokenState;
    }

    public void setFundingAccountToken(FundingAccountToken fundingAccountToken) {
        this.fundingAccountToken = fundingAccountToken;
    }

    public void setTokenState(String tokenState) {
        this.tokenState = tokenState;
    }

    @Override
    public String toString() {
        return "FundingAccountTokenValidationResult{" +
                "tokenState='" + tokenState + '\'' +
                ", fundingAccountToken=" + fundingAccountToken +
                '}';
    }
}
