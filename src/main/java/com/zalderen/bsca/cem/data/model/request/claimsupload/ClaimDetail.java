/*
 * Holds one treatment entry of a claims upload as four text fields and a nested Services object,
 * which Gson maps to JSON and which can be copied through a Parcel. The Parcel constructor reads
 * values in exactly the order writeToParcel writes them: type, description, start date, employment
 * flag, then services. Adding, removing or reordering a field means changing both methods
 * together, or every later value is read into the wrong field.
 */
package com.zalderen.bsca.cem.data.model.request.claimsupload;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ClaimDetail
    implements Parcelable
{

    public static final Creator<ClaimDetail> CREATOR = new Creator<ClaimDetail>()
    {

        public ClaimDetail createFromParcel(Parcel in)
        {
            return new ClaimDetail(in);
        }

        public ClaimDetail[] newArray(int size)
        {
            return new ClaimDetail[size];
        }

    }
;
    /**
     * These fields carry no annotation, so Gson uses the field names themselves as JSON keys;
     * every value is kept as a string and is not checked or parsed here.
     */
    private String treatmentType;
    private String treatmentDescription;
    private String treatmentStartDate;
    private String conditionRelatedToEmployment;
    /**
     * The capitalised Java name does not leak into JSON, because Gson uses the lowercase
     * "services" key given here.
     */
    @SerializedName("services")
    private Services Services;

    public ClaimDetail(Parcel in)
    {
        treatmentType = in.readString();
        treatmentDescription = in.readString();
        treatmentStartDate = in.readString();
        conditionRelatedToEmployment = in.readString();
        // The nested object is rebuilt with the class loader of its own type; if null was written
        // for it, it reads back as null.
        Services = in.readParcelable(com.zalderen.bsca.cem.data.model.request.claimsupload.Services.class.getClassLoader());
    }

    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(treatmentType);
        dest.writeString(treatmentDescription);
        dest.writeString(treatmentStartDate);
        dest.writeString(conditionRelatedToEmployment);
        // writeParcelable records the nested object's class name before its contents, which is why
        // the reading side must supply a class loader.
        dest.writeParcelable(Services, flags);
    }

    public ClaimDetail()
    {
    }

    public String toString()
    {
        // Any unset field appears as the text null, and Services is printed through its own
        // toString inside quotes.
        return "ClaimDetail{treatmentType='" + treatmentType + '\'' + ", treatmentDescription='" + treatmentDescription + '\'' + ", treatmentStartDate='" + treatmentStartDate + '\'' + ", conditionRelatedToEmployment='" + conditionRelatedToEmployment + '\'' + ", Services='" + Services + '\'' + '}';
    }


    public int describeContents()
    {
        return 0;
    }

    public String getConditionRelatedToEmployment()
    {
        return conditionRelatedToEmployment;
    }

    public Services getServices()
    {
        return Services;
    }

    public String getTreatmentDescription()
    {
        return treatmentDescription;
    }

    public String getTreatmentStartDate()
    {
        return treatmentStartDate;
    }

    public String getTreatmentType()
    {
        return treatmentType;
    }

    public void setConditionRelatedToEmployment(String conditionRelatedToEmployment)
    {
        this.conditionRelatedToEmployment = conditionRelatedToEmployment;
    }

    public void setServices(Services services)
    {
        Services = services;
    }

    public void setTreatmentDescription(String treatmentDescription)
    {
        this.treatmentDescription = treatmentDescription;
    }

    public void setTreatmentStartDate(String treatmentStartDate)
    {
        this.treatmentStartDate = treatmentStartDate;
    }

    public void setTreatmentType(String treatmentType)
    {
        this.treatmentType = treatmentType;
    }
}
