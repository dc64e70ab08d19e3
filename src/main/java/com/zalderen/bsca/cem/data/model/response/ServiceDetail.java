/*
 * Holds the cost details of one service entry as seven strings: a copay type code, value and
 * description, a network name, and a deductible type code, value and description. Values are kept
 * exactly as given with no parsing, so amounts stay text. An object is built empty, from all seven
 * values, or from a Parcel via CREATOR. writeToParcel and the Parcel constructor go through the
 * seven strings in the same fixed order. That order is the only thing that links each written
 * value to the field it is read into.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceDetail implements Parcelable
{
    private String copayPaymentTypeCd;
    private String networkName;
    /**
     * Kept as text, so a caller that needs a number must parse it.
     */
    private String copayPaymentValue;
    private String copayPaymentDesc;
    private String deductiblePaymentTypeCode;
    private String deductiblePaymentValue;
    private String deductiblePaymentDesc;

    // Declare Parcelable static final field
    public static final Parcelable.Creator<ServiceDetail> CREATOR = new Parcelable.Creator<ServiceDetail>()
    {
        @Override
        public ServiceDetail createFromParcel(Parcel parcel)
        {
            return new ServiceDetail(parcel);
        }

        @Override
        public ServiceDetail[] newArray(int size)
        {
            return new ServiceDetail[size];
        }
    };


    // Constructor making all fields null
    public ServiceDetail()
    {
        // Each field is set to null explicitly, matching the default for reference fields. A new
        // object therefore prints and parcels all seven fields as null.
        this.copayPaymentTypeCd = null;
        this.networkName = null;
        this.copayPaymentValue = null;
        this.copayPaymentDesc = null;
        this.deductiblePaymentTypeCode = null;
        this.deductiblePaymentValue = null;
        this.deductiblePaymentDesc = null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order is the parcel layout: copay type, network name, copay value, copay
        // description, then the three deductible fields. The network name sits between the copay
        // type and the copay value.
        dest.writeString(copayPaymentTypeCd);
        dest.writeString(networkName);
        dest.writeString(copayPaymentValue);
        dest.writeString(copayPaymentDesc);
        dest.writeString(deductiblePaymentTypeCode);
        dest.writeString(deductiblePaymentValue);
        dest.writeString(deductiblePaymentDesc);
    }



    // Parameterized Constructor
    public ServiceDetail(String copayPaymentTypeCd, String networkName, String copayPaymentValue, String copayPaymentDesc, String deductiblePaymentTypeCode, String deductiblePaymentValue, String deductiblePaymentDesc)
    {
        // The argument order matches the field and parcel order. All seven parameters are Strings,
        // so a value passed in the wrong position lands in the wrong field without any error.
        this.copayPaymentTypeCd = copayPaymentTypeCd;
        this.networkName = networkName;
        this.copayPaymentValue = copayPaymentValue;
        this.copayPaymentDesc = copayPaymentDesc;
        this.deductiblePaymentTypeCode = deductiblePaymentTypeCode;
        this.deductiblePaymentValue = deductiblePaymentValue;
        this.deductiblePaymentDesc = deductiblePaymentDesc;
    }

    // Constructor called from the newly defined Creator
    public ServiceDetail(Parcel in)
    {
        // The fields are set to null first and then replaced by the reads below. A field written
        // as null reads back as null.
        this.copayPaymentTypeCd = null;
        this.networkName = null;
        this.copayPaymentValue = null;
        this.copayPaymentDesc = null;
        this.deductiblePaymentTypeCode = null;
        this.deductiblePaymentValue = null;
        this.deductiblePaymentDesc = null;
        // Reads mirror writeToParcel one to one. Reordering a line here or there silently swaps
        // values between fields, since every field is a String.
        this.copayPaymentTypeCd = in.readString();
        this.networkName = in.readString();
        this.copayPaymentValue = in.readString();
        this.copayPaymentDesc = in.readString();
        this.deductiblePaymentTypeCode = in.readString();
        this.deductiblePaymentValue = in.readString();
        this.deductiblePaymentDesc = in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getCopayPaymentDesc()
    {
        return copayPaymentDesc;
    }

    public String getCopayPaymentTypeCd()
    {
        return copayPaymentTypeCd;
    }

    public String getCopayPaymentValue()
    {
        return copayPaymentValue;
    }

    public String getDeductiblePaymentDesc()
    {
        return deductiblePaymentDesc;
    }

    public String getDeductiblePaymentTypeCode()
    {
        return deductiblePaymentTypeCode;
    }

    public String getDeductiblePaymentValue()
    {
        return deductiblePaymentValue;
    }

    public String getNetworkName()
    {
        return networkName;
    }

    public void setCopayPaymentDesc(String copayPaymentDesc)
    {
        this.copayPaymentDesc = copayPaymentDesc;
    }

    public void setCopayPaymentTypeCd(String copayPaymentTypeCd)
    {
        this.copayPaymentTypeCd = copayPaymentTypeCd;
    }

    public void setCopayPaymentValue(String copayPaymentValue)
    {
        this.copayPaymentValue = copayPaymentValue;
    }

    public void setDeductiblePaymentDesc(String deductiblePaymentDesc)
    {
        this.deductiblePaymentDesc = deductiblePaymentDesc;
    }

    public void setDeductiblePaymentTypeCode(String deductiblePaymentTypeCode)
    {
        this.deductiblePaymentTypeCode = deductiblePaymentTypeCode;
    }

    public void setDeductiblePaymentValue(String deductiblePaymentValue)
    {
        this.deductiblePaymentValue = deductiblePaymentValue;
    }

    public void setNetworkName(String networkName)
    {
        this.networkName = networkName;
    }

    @Override
    public String toString()
    {
        // Every value is wrapped in quotes, so a null field prints as 'null' and looks the same as
        // the text null.
        return "ServiceDetail{" +
                "copayPaymentTypeCd='" + copayPaymentTypeCd + '\'' +
                ", networkName='" + networkName + '\'' +
                ", copayPaymentValue='" + copayPaymentValue + '\'' +
                ", copayPaymentDesc='" + copayPaymentDesc + '\'' +
                ", deductiblePaymentTypeCode='" + deductiblePaymentTypeCode + '\'' +
                ", deductiblePaymentValue='" + deductiblePaymentValue + '\'' +
                ", deductiblePaymentDesc='" + deductiblePaymentDesc + '\'' +
                '}';
    }
}
