/*
 * Holds a search-options reply: a status code and description plus seven DoctorTypes arrays, one
 * per category field. Gson fills the arrays from the JSON keys named in the annotations. As a
 * Parcelable the object writes the two strings and then the seven arrays in a fixed order. The
 * Parcel constructor, reached through CREATOR, reads them in that same order. It then turns each
 * generic Parcelable[] it reads back into a DoctorTypes[].
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class SearchOptionsResponse implements Parcelable
{
    /**
     * There is no SerializedName here, so with Gson's default naming the keys must be spelled
     * exactly as the field names.
     */
    private String                           statusCode;
    private String                           statusDesc;
    @SerializedName("doctorTypes")
    private com.zalderen.bsca.cem.data.model.response.DoctorTypes[]        doctorTypes;
    @SerializedName("facilityTypes")
    private com.zalderen.bsca.cem.data.model.response.DoctorTypes[]        facilityTypes;
    @SerializedName("dentistTypes")
    private com.zalderen.bsca.cem.data.model.response.DoctorTypes[]         dentistTypes;
    @SerializedName("visionCareTypes")
    private com.zalderen.bsca.cem.data.model.response.DoctorTypes[]         visionCareTypes;
    @SerializedName("equipmentAndSupplyTypes")
    private com.zalderen.bsca.cem.data.model.response.DoctorTypes[] equipmentAndSupplyTypes;
    @SerializedName("pharmacyTypes")
    private com.zalderen.bsca.cem.data.model.response.DoctorTypes[]         pharmacyTypes;
    @SerializedName("urgentCare")
    private com.zalderen.bsca.cem.data.model.response.DoctorTypes[]         urgentCare;


    // Declare Parcelable static final field
    public static final Creator<SearchOptionsResponse> CREATOR = new Creator<SearchOptionsResponse>()
    {
        @Override
        public SearchOptionsResponse createFromParcel(Parcel parcel)
        {
            return new SearchOptionsResponse(parcel);
        }

        @Override
        public SearchOptionsResponse[] newArray(int size)
        {
            return new SearchOptionsResponse[size];
        }
    };


    /**
     * Arrays.toString prints each element and prints null for a null array, so an unset category
     * shows as null rather than throwing.
     */
    @Override
    public String toString()
    {
        return "SearchOptionsResponse{" +
                "statusCode='" + statusCode + '\'' +
                ", statusDesc='" + statusDesc + '\'' +
                ", doctorTypes=" + Arrays.toString(doctorTypes) +
                ", facilityTypes=" + Arrays.toString(facilityTypes) +
                ", dentistTypes=" + Arrays.toString(dentistTypes) +
                ", visionCareTypes=" + Arrays.toString(visionCareTypes) +
                ", equipmentAndSupplyTypes=" + Arrays.toString(equipmentAndSupplyTypes) +
                ", pharmacyTypes=" + Arrays.toString(pharmacyTypes) +
                ", urgentCare=" + Arrays.toString(urgentCare) +
                '}';
    }
    // Constructor called from the newly defined Creator
    public SearchOptionsResponse(Parcel in)
    {
        // The two strings come first, matching the first two writes in writeToParcel.
        this.statusCode = in.readString();
        this.statusDesc = in.readString();

        // Copying Parcelable[] into DoctorTypes[]
        Parcelable[] parcels = in.readParcelableArray(DoctorTypes.class.getClassLoader());
        // An array written as null reads back as null. The check skips the copy, because
        // Arrays.copyOf would throw on a null source, and leaves the field null.
        if (parcels != null)
            this.doctorTypes = Arrays.copyOf(parcels, parcels.length, DoctorTypes[].class);

        // Copying Parcelable[] into DoctorTypes[]
        parcels = in.readParcelableArray(DoctorTypes.class.getClassLoader());
        if (parcels != null)
            this.facilityTypes = Arrays.copyOf(parcels, parcels.length, DoctorTypes[].class);

        // Copying Parcelable[] into DoctorTypes[]
        parcels = in.readParcelableArray(DoctorTypes.class.getClassLoader());
        if (parcels != null)
            this.dentistTypes = Arrays.copyOf(parcels, parcels.length, DoctorTypes[].class);

        // Copying Parcelable[] into DoctorTypes[]
        parcels = in.readParcelableArray(DoctorTypes.class.getClassLoader());
        if (parcels != null)
            this.visionCareTypes = Arrays.copyOf(parcels, parcels.length, DoctorTypes[].class);

        // Copying Parcelable[] into DoctorTypes[]
        parcels = in.readParcelableArray(DoctorTypes.class.getClassLoader());
        if (parcels != null)
            this.equipmentAndSupplyTypes = Arrays.copyOf(parcels, parcels.length, DoctorTypes[].class);

        // Copying Parcelable[] into DoctorTypes[]
        parcels = in.readParcelableArray(DoctorTypes.class.getClassLoader());
        if (parcels != null)
            this.pharmacyTypes = Arrays.copyOf(parcels, parcels.length, DoctorTypes[].class);

        // Copying Parcelable[] into DoctorTypes[]
        parcels = in.readParcelableArray(DoctorTypes.class.getClassLoader());
        // urgentCare is read last because it is written last.
        if (parcels != null)
            this.urgentCare = Arrays.copyOf(parcels, parcels.length, DoctorTypes[].class);

    }


    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(statusCode);
        dest.writeString(statusDesc);
        // Each call writes the array length and then each element with its class name. A null
        // array is recorded so the reader gets null back. An empty array comes back as an empty
        // array, not null.
        dest.writeParcelableArray(doctorTypes, flags);
        dest.writeParcelableArray(facilityTypes, flags);
        dest.writeParcelableArray(dentistTypes, flags);
        dest.writeParcelableArray(visionCareTypes, flags);
        dest.writeParcelableArray(equipmentAndSupplyTypes, flags);
        dest.writeParcelableArray(pharmacyTypes, flags);
        dest.writeParcelableArray(urgentCare, flags);

    }

    // Parameterized Constructor
    public SearchOptionsResponse(String statusCode, String statusDesc, com.zalderen.bsca.cem.data.model.response.DoctorTypes[] doctorTypes, com.zalderen.bsca.cem.data.model.response.DoctorTypes[] facilityTypes, com.zalderen.bsca.cem.data.model.response.DoctorTypes[] dentistTypes, com.zalderen.bsca.cem.data.model.response.DoctorTypes[] visionCareTypes, com.zalderen.bsca.cem.data.model.response.DoctorTypes[] equipmentAndSupplyTypes, com.zalderen.bsca.cem.data.model.response.DoctorTypes[] pharmacyTypes, com.zalderen.bsca.cem.data.model.response.DoctorTypes[] urgentCare)
    {
        // Keeps the caller's arrays by reference, not as copies, so later edits to those arrays
        // show through the getters.
        this.statusCode = statusCode;
        this.statusDesc = statusDesc;
        this.doctorTypes = doctorTypes;
        this.facilityTypes = facilityTypes;
        this.dentistTypes = dentistTypes;
        this.visionCareTypes = visionCareTypes;
        this.equipmentAndSupplyTypes = equipmentAndSupplyTypes;
        this.pharmacyTypes = pharmacyTypes;
        this.urgentCare = urgentCare;
    }

    // Default Constructor
    public SearchOptionsResponse()
    {
    }

    /**
     * Returns the same shared Creator instance.
     */
    public static Creator<SearchOptionsResponse> getCREATOR()
    {
        return CREATOR;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Returns the stored array itself, so a caller that changes its elements changes this object.
     * The same holds for every array getter below.
     */
    public com.zalderen.bsca.cem.data.model.response.DoctorTypes[] getDentistTypes()
    {
        return dentistTypes;
    }

    public com.zalderen.bsca.cem.data.model.response.DoctorTypes[] getDoctorTypes()
    {
        return doctorTypes;
    }

    public com.zalderen.bsca.cem.data.model.response.DoctorTypes[] getEquipmentAndSupplyTypes()
    {
        return equipmentAndSupplyTypes;
    }

    public com.zalderen.bsca.cem.data.model.response.DoctorTypes[] getFacilityTypes()
    {
        return facilityTypes;
    }

    public com.zalderen.bsca.cem.data.model.response.DoctorTypes[] getPharmacyTypes()
    {
        return pharmacyTypes;
    }

    public String getStatusCode()
    {
        return statusCode;
    }

    public String getStatusDesc()
    {
        return statusDesc;
    }

    public com.zalderen.bsca.cem.data.model.response.DoctorTypes[] getUrgentCare()
    {
        return urgentCare;
    }

    public com.zalderen.bsca.cem.data.model.response.DoctorTypes[] getVisionCareTypes()
    {
        return visionCareTypes;
    }

    /**
     * Stores the given array by reference; null is accepted and parcels as null.
     */
    public void setDentistTypes(com.zalderen.bsca.cem.data.model.response.DoctorTypes[] dentistTypes)
    {
        this.dentistTypes = dentistTypes;
    }

    public void setDoctorTypes(com.zalderen.bsca.cem.data.model.response.DoctorTypes[] doctorTypes)
    {
        this.doctorTypes = doctorTypes;
    }

    public void setEquipmentAndSupplyTypes(com.zalderen.bsca.cem.data.model.response.DoctorTypes[] equipmentAndSupplyTypes)
    {
        this.equipmentAndSupplyTypes = equipmentAndSupplyTypes;
    }

    public void setFacilityTypes(com.zalderen.bsca.cem.data.model.response.DoctorTypes[] facilityTypes)
    {
        this.facilityTypes = facilityTypes;
    }

    public void setPharmacyTypes(com.zalderen.bsca.cem.data.model.response.DoctorTypes[] pharmacyTypes)
    {
        this.pharmacyTypes = pharmacyTypes;
    }

    public void setStatusCode(String statusCode)
    {
        this.statusCode = statusCode;
    }

    public void setStatusDesc(String statusDesc)
    {
        this.statusDesc = statusDesc;
    }

    public void setUrgentCare(com.zalderen.bsca.cem.data.model.response.DoctorTypes[] urgentCare)
    {
        this.urgentCare = urgentCare;
    }

    public void setVisionCareTypes(com.zalderen.bsca.cem.data.model.response.DoctorTypes[] visionCareTypes)
    {
        this.visionCareTypes = visionCareTypes;
    }
}
