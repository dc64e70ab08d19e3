/*
 * Holds nine patient-satisfaction ratings, one string per topic such as cleanliness, doctor, nurse
 * or pain control, and extends BaseResponse. The @SerializedName annotations map capitalized JSON
 * keys such as Cleanliness or PainControl onto the lower-camel fields. writeToParcel and the
 * Parcel constructor carry the same nine strings across components in one fixed order. Values are
 * kept as given with no parsing, and toString lists them by field name.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DetailedPatientSatisfactionScore extends BaseResponse implements Parcelable
{
    /**
     * Each key must match the JSON exactly, case included, for Gson to fill the field; an absent
     * key leaves the field null.
     */
    @SerializedName("Cleanliness")
    private String cleanliness;

    @SerializedName("Medicines")
    private String medicines;

    @SerializedName("Discharge")
    private String discharge;

    @SerializedName("Doctor")
    private String doctor;

    @SerializedName("Nurse")
    private String nurse;

    @SerializedName("PainControl")
    private String painControl;

    @SerializedName("Quietness")
    private String quietness;

    @SerializedName("Responsiveness")
    private String responsiveness;

    @SerializedName("Recommend")
    private String recommend;

    public DetailedPatientSatisfactionScore()
    {
    }

    /**
     * Android uses this field to rebuild instances through the Parcel constructor; newArray only
     * allocates an array of null slots.
     */
    public static final Creator<DetailedPatientSatisfactionScore> CREATOR = new Creator<DetailedPatientSatisfactionScore>()
    {
        @Override
        public DetailedPatientSatisfactionScore createFromParcel(Parcel in)
        {
            return new DetailedPatientSatisfactionScore(in);
        }

        @Override
        public DetailedPatientSatisfactionScore[] newArray(int size)
        {
            return new DetailedPatientSatisfactionScore[size];
        }
    };

    /**
     * Writes the nine strings declared in this class, in order from cleanliness through recommend,
     * and the Parcel constructor must mirror that order; a null rating is written as null and
     * reads back as null.
     */
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(cleanliness);
        dest.writeString(medicines);
        dest.writeString(discharge);
        dest.writeString(doctor);
        dest.writeString(nurse);
        dest.writeString(painControl);
        dest.writeString(quietness);
        dest.writeString(responsiveness);
        dest.writeString(recommend);
    }

    /**
     * Reads the nine strings in the same order that writeToParcel writes them. Because the Parcel
     * holds no field names, swapping two reads, such as doctor and nurse, would silently exchange
     * those ratings instead of failing.
     */
    public DetailedPatientSatisfactionScore(Parcel in)
    {
        cleanliness = in.readString();
        medicines = in.readString();
        discharge = in.readString();
        doctor = in.readString();
        nurse = in.readString();
        painControl = in.readString();
        quietness = in.readString();
        responsiveness = in.readString();
        recommend = in.readString();
    }

    public int describeContents()
    {
        return 0;
    }

    public String getCleanliness()
    {
        return cleanliness;
    }

    public String getDischarge()
    {
        return discharge;
    }

    public String getDoctor()
    {
        return doctor;
    }

    public String getMedicines()
    {
        return medicines;
    }

    public String getNurse()
    {
        return nurse;
    }

    public String getPainControl()
    {
        return painControl;
    }

    public String getQuietness()
    {
        return quietness;
    }

    public String getRecommend()
    {
        return recommend;
    }

    public String getResponsiveness()
    {
        return responsiveness;
    }

    public void setCleanliness(String value)
    {
        this.cleanliness = value;
    }

    public void setDischarge(String value)
    {
        this.discharge = value;
    }

    public void setDoctor(String value)
    {
        this.doctor = value;
    }

    public void setMedicines(String value)
    {
        this.medicines = value;
    }

    public void setNurse(String value)
    {
        this.nurse = value;
    }

    public void setPainControl(String value)
    {
        this.painControl = value;
    }

    public void setQuietness(String value)
    {
        this.quietness = value;
    }

    public void setRecommend(String value)
    {
        this.recommend = value;
    }

    public void setResponsiveness(String value)
    {
        this.responsiveness = value;
    }

    /**
     * Labels each rating with its field name rather than its JSON key, so the output shows
     * painControl rather than PainControl, with every value in quotes.
     */
    public String toString()
    {
        return "{" +
               "cleanliness='" + cleanliness + '\'' +
               ", medicines='" + medicines + '\'' +
               ", discharge='" + discharge + '\'' +
               ", doctor='" + doctor + '\'' +
               ", nurse='" + nurse + '\'' +
               ", painControl='" + painControl + '\'' +
               ", quietness='" + quietness + '\'' +
               ", responsiveness='" + responsiveness + '\'' +
               ", recommend='" + recommend + '\'' +
               '}';
    }
}
