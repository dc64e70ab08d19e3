/*
 * Holds a wallet consumer profile: a name, a service address, and arrays of emails and phones.
 * Gson maps them from JSON, and the profile travels between Android components as a Parcelable.
 * The parcel holds the name, then the address as a nested parcelable, then the two string arrays,
 * and the protected constructor reads them back in that order. The getters hand out the stored
 * arrays themselves.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * Pridalia response bean object class.
 */

public class PridaliaWalletProfile implements Parcelable {

    @SerializedName("consumerName")
    private String consumerName;

    /**
     * The JSON key serviceAddress maps to a field named pridaliaServiceAddress, so the annotation,
     * not the field name, governs parsing.
     */
    @SerializedName("serviceAddress")
    private PridaliaServiceAddress pridaliaServiceAddress;

    @SerializedName("consumerEmail")
    private String[] consumerEmail;

    @SerializedName("consumerPhone")
    private String[] consumerPhone;

    protected PridaliaWalletProfile(Parcel in) {
        consumerName = in.readString();
        pridaliaServiceAddress = in.readParcelable(PridaliaServiceAddress.class.getClassLoader());
        // createStringArray pairs with writeStringArray. A null array comes back as null and an
        // empty one as empty; for example, two emails written give a length-2 array back, with
        // emails before phones as in writeToParcel.
        consumerEmail = in.createStringArray();
        consumerPhone = in.createStringArray();
    }

    @Override
    public String toString() {
        // Arrays.toString prints the array contents, for example [a, b], and prints null for a
        // missing array rather than throwing.
        return "PridaliaWalletProfile{" +
                "consumerName='" + consumerName + '\'' +
                ", pridaliaServiceAddress=" + pridaliaServiceAddress +
                ", consumerEmail=" + Arrays.toString(consumerEmail) +
                ", consumerPhone=" + Arrays.toString(consumerPhone) +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(consumerName);
        parcel.writeParcelable(pridaliaServiceAddress, flags);
        parcel.writeStringArray(consumerEmail);
        parcel.writeStringArray(consumerPhone);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PridaliaWalletProfile> CREATOR = new Creator<PridaliaWalletProfile>() {
        @Override
        public PridaliaWalletProfile createFromParcel(Parcel in) {
            return new PridaliaWalletProfile(in);
        }

        @Override
        public PridaliaWalletProfile[] newArray(int size) {
            return new PridaliaWalletProfile[size];
        }
    };

    /**
     * Returns the stored array, not a copy, so changing its elements changes this profile.
     */
    public String[] getConsumerEmail() {
        return consumerEmail;
    }

    public String getConsumerName() {
        return consumerName;
    }

    public String[] getConsumerPhone() {
        return consumerPhone;
    }

    public PridaliaServiceAddress getPridaliaServiceAddress() {
        return pridaliaServiceAddress;
    }

    public void setConsumerEmail(String[] consumerEmail) {
        this.consumerEmail = consumerEmail;
    }

    public void setConsumerName(String consumerName) {
        this.consumerName = consumerName;
    }

    public void setConsumerPhone(String[] consumerPhone) {
        this.consumerPhone = consumerPhone;
    }

    public void setPridaliaServiceAddress(PridaliaServiceAddress pridaliaServiceAddress) {
        this.pridaliaServiceAddress = pridaliaServiceAddress;
    }
}
