/*
 * Holds six diabetes-care values as strings that Gson fills from the JSON keys named in the
 * annotations. Android components pass it to one another as a Parcelable. writeToParcel writes the
 * six fields in a fixed order, and the Parcel constructor, which CREATOR calls, reads them back in
 * that same order. The getters and setters only read or replace single fields.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DiabetesCare extends BaseResponse implements Parcelable {

    /**
     * Each annotation names the JSON key that Gson reads into the field below it. The Java field
     * name can be renamed freely, but the key string must match the response exactly.
     */
    @SerializedName("BloodPressureUnderControl")
    private String bloodPressureUnderControl;
    @SerializedName("BloodSugarTesting")
    private String bloodSugarTesting;
    @SerializedName("BloodSugarUnderControl")
    private String bloodSugarUnderControl;
    @SerializedName("CholesterolUnderControlForDiabetics")
    private String cholesterolUnderControlForDiabetics;
    @SerializedName("HighCholesterolScreeningForDiabetics")
    private String highCholesterolScreeningForDiabetics;
    @SerializedName("KidneyMonitoring")
    private String kidneyMonitoring;

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel and to allocate typed
     * arrays of them. It must stay public, static, final and named CREATOR for unparceling to
     * work.
     */
    public static final Creator<DiabetesCare> CREATOR = new Creator<DiabetesCare>() {
        @Override
        public DiabetesCare createFromParcel(Parcel source) {
            return new DiabetesCare(source);
        }

        @Override
        public DiabetesCare[] newArray(int size) {
            return new DiabetesCare[size];
        }
    };

    /**
     * Leaves every field null. Gson can use this constructor and then set the fields from JSON.
     */
    public DiabetesCare() {

    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bloodPressureUnderControl);
        dest.writeString(this.bloodSugarTesting);
        dest.writeString(this.bloodSugarUnderControl);
        dest.writeString(this.cholesterolUnderControlForDiabetics);
        dest.writeString(this.highCholesterolScreeningForDiabetics);
        dest.writeString(this.kidneyMonitoring);
    }

    /**
     * Reads the values in the exact order writeToParcel wrote them. For example, the third string
     * read is bloodSugarUnderControl because it was the third written.
     */
    public DiabetesCare(Parcel in) {
        this.bloodPressureUnderControl = in.readString();
        this.bloodSugarTesting = in.readString();
        this.bloodSugarUnderControl = in.readString();
        this.cholesterolUnderControlForDiabetics = in.readString();
        this.highCholesterolScreeningForDiabetics = in.readString();
        this.kidneyMonitoring = in.readString();
    }

    public String getBloodPressureUnderControl() {
        return bloodPressureUnderControl;
    }

    public String getBloodSugarTesting() {
        return bloodSugarTesting;
    }

    public String getBloodSugarUnderControl() {
        return bloodSugarUnderControl;
    }

    public String getCholesterolUnderControlForDiabetics() {
        return cholesterolUnderControlForDiabetics;
    }

    public String getHighCholesterolScreeningForDiabetics() {
        return highCholesterolScreeningForDiabetics;
    }

    public String getKidneyMonitoring() {
        return kidneyMonitoring;
    }

    public void setBloodPressureUnderControl(String bloodPressureUnderControl) {
        this.bloodPressureUnderControl = bloodPressureUnderControl;
    }

    public void setBloodSugarTesting(String bloodSugarTesting) {
        this.bloodSugarTesting = bloodSugarTesting;
    }

    public void setBloodSugarUnderControl(String bloodSugarUnderControl) {
        this.bloodSugarUnderControl = bloodSugarUnderControl;
    }

    public void setCholesterolUnderControlForDiabetics(String cholesterolUnderControlForDiabetics) {
        this.cholesterolUnderControlForDiabetics = cholesterolUnderControlForDiabetics;
    }

    public void setHighCholesterolScreeningForDiabetics(String highCholesterolScreeningForDiabetics) {
        this.highCholesterolScreeningForDiabetics = highCholesterolScreeningForDiabetics;
    }

    public void setKidneyMonitoring(String kidneyMonitoring) {
        this.kidneyMonitoring = kidneyMonitoring;
    }

    @Override
    public String toString() {
        return "DiabetesCare{" +
                "bloodPressureUnderControl='" + bloodPressureUnderControl + '\'' +
                ", bloodSugarTesting='" + bloodSugarTesting + '\'' +
                ", bloodSugarUnderControl='" + bloodSugarUnderControl + '\'' +
                ", cholesterolUnderControlForDiabetics='" + cholesterolUnderControlForDiabetics + '\'' +
                ", highCholesterolScreeningForDiabetics='" + highCholesterolScreeningForDiabetics + '\'' +
                ", kidneyMonitoring='" + kidneyMonitoring + '\'' +
                '}';
    }
}
