/*
 * Describes one service as a code, a description and a nested ServiceDetails object, the last
 * filled by Gson from the "serviceDetails" key. It is parcelled as two strings followed by the
 * nested parcelable. The Parcel constructor, used by CREATOR, reads the same three items in the
 * same order.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Service implements Parcelable
{
    private String                                     serviceCode;
    private String                                     serviceDesc;
    @SerializedName("serviceDetails")
    private com.zalderen.bsca.cem.data.model.response.ServiceDetails        serviceDetails;

    // Declare Parcelable static final field
    public static final Parcelable.Creator<Service> CREATOR = new Parcelable.Creator<Service>()
    {
        @Override
        public Service createFromParcel(Parcel parcel)
        {
            return new Service(parcel);
        }

        @Override
        public Service[] newArray(int size)
        {
            return new Service[size];
        }
    };

    // Default Constructor providing null values to fields
    public Service()
    {
        // All three fields are set to null explicitly, the same value reference fields would start
        // with anyway.
        this.serviceCode = null;
        this.serviceDesc = null;
        this.serviceDetails = null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(serviceCode);
        dest.writeString(serviceDesc);
        // writeParcelable stores the nested object's class name with its data, and records a null
        // serviceDetails so it reads back as null.
        dest.writeParcelable(serviceDetails, flags);
    }


    // Parameterized Constructor
    public Service(String serviceCode, String serviceDesc, com.zalderen.bsca.cem.data.model.response.ServiceDetails serviceDetails)
    {
        // The nested details object is kept by reference, so later changes to it show through
        // getServiceDetails.
        this.serviceCode = serviceCode;
        this.serviceDesc = serviceDesc;
        this.serviceDetails = serviceDetails;
    }

    // Constructor called from the newly defined Creator
    public Service(Parcel parcel)
    {
        // The fields start null and are then replaced by the values read below.
        this.serviceCode = null;
        this.serviceDesc = null;
        this.serviceDetails = null;
        // The read order must match writeToParcel: code, description, then the nested object.
        this.serviceCode = parcel.readString();
        this.serviceDesc = parcel.readString();
        this.serviceDetails = parcel.readParcelable(com.zalderen.bsca.cem.data.model.response.ServiceDetail.class.getClassLoader());
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getServiceCode()
    {
        return serviceCode;
    }

    public String getServiceDesc()
    {
        return serviceDesc;
    }

    public com.zalderen.bsca.cem.data.model.response.ServiceDetails getServiceDetails()
    {
        return serviceDetails;
    }

    public void setServiceCode(String serviceCode)
    {
        this.serviceCode = serviceCode;
    }

    public void setServiceDesc(String serviceDesc)
    {
        this.serviceDesc = serviceDesc;
    }

    public void setServiceDetails(com.zalderen.bsca.cem.data.model.response.ServiceDetails serviceDetails)
    {
        this.serviceDetails = serviceDetails;
    }

    @Override
    public String toString()
    {
        // serviceDetails is printed through its own toString, or as null when it is unset.
        return "Service{" +
                "serviceCode='" + serviceCode + '\'' +
                ", serviceDesc='" + serviceDesc + '\'' +
                ", serviceDetails=" + serviceDetails +
                '}';
    }
}
