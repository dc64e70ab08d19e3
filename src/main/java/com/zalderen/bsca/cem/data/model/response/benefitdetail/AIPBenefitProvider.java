/*
 * Describes one provider network for a benefit: network code and name, plus copay details read
 * from the "copayDetails" key. It is both a Gson target and a Parcelable. It writes and reads its
 * three values in one shared order so instances survive being passed through a Parcel.
 */
package com.zalderen.bsca.cem.data.model.response.benefitdetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AIPBenefitProvider implements Parcelable {
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads networkCode, networkName and then the copay object,
        // mirroring this order. Swapping the two strings on only one side would silently exchange
        // the code and the name.
        dest.writeString(this.networkCode);
        dest.writeString(this.networkName);
        dest.writeParcelable(this.aipBenefitCopayDetails, flags);
    }

    public AIPBenefitProvider(Parcel in) {
        this.networkCode = in.readString();
        this.networkName = in.readString();
        // A null copay object is written as null and comes back null. The nested class loader lets
        // the Parcel find its CREATOR.
        this.aipBenefitCopayDetails = in.readParcelable(AIPBenefitCopayDetails.class.getClassLoader());
    }

    public static final Parcelable.Creator<AIPBenefitProvider> CREATOR = new Parcelable.Creator<AIPBenefitProvider>() {
        @Override
        public AIPBenefitProvider createFromParcel(Parcel source) {
            return new AIPBenefitProvider(source);
        }

        @Override
        public AIPBenefitProvider[] newArray(int size) {
            return new AIPBenefitProvider[size];
        }
    };

    public String getNetworkCode() {
        return networkCode;
    }

    public void setNetworkCode(String networkCode) {
        this.networkCode = networkCode;
    }

    public String getNetworkName() {
        return networkName;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    private String networkCode;
    private String networkName;

    @SerializedName("copayDetails")
    private AIPBenefitCopayDetails aipBenefitCopayDetails;

    @Override
    public String toString() {
        return "AIPBenefitProvider{" +
                "networkCode='" + networkCode + '\'' +
                ", networkName='" + networkName + '\'' +
                ", aipBenefitCopayDetails=" + aipBenefitCopayDetails +
                '}';
    }

    public AIPBenefitCopayDetails getAipBenefitCopayDetails() {
        return aipBenefitCopayDetails;
    }

    public void setAipBenefitCopayDetails(AIPBenefitCopayDetails aipBenefitCopayDetails) {
        this.aipBenefitCopayDetails = aipBenefitCopayDetails;
    }

    public AIPBenefitProvider() {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
