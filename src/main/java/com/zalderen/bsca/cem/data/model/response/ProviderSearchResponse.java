/*
 * Represents a provider search result. It holds a status code and description, a centre latitude
 * and longitude, the total result count and offset (all as strings), the providers found and an
 * array of distinct medical groups. Gson fills it through the no-argument constructor and the
 * annotated arrays. The seven-argument constructor builds one by hand without medical groups.
 * writeToParcel and the Parcel constructor move all eight fields in one fixed order: six strings,
 * then providers, then medical groups.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class ProviderSearchResponse implements Parcelable {
    private String statusCode;
    private String statusDesc;
    private String centerLatitude;
    private String centerLongitude;
    /**
     * Counts and positions such as totalResults and offset are kept as strings exactly as
     * received, so callers must parse them before doing arithmetic.
     */
    private String totalResults;
    private String offset;

    @SerializedName("providers")
    private DoctorProvider[] providers;
    @SerializedName("distinctMedicalGroups")
    private DistinctMedicalGroups[] distinctMedicalGroups;

    public static final Creator<ProviderSearchResponse> CREATOR = new Creator<ProviderSearchResponse>() {
        @Override
        public ProviderSearchResponse createFromParcel(Parcel source) {
            return new ProviderSearchResponse(source);
        }

        @Override
        public ProviderSearchResponse[] newArray(int size) {
            return new ProviderSearchResponse[size];
        }
    };

    /**
     * Leaves every field null; Gson then fills them from the JSON keys.
     */
    public ProviderSearchResponse(){
    }

    /**
     * The parameters run statusCode, statusDesc, centerLatitude, totalResults, centerLongitude,
     * offset, which differs from the field and Parcel order, so callers must pass totalResults
     * fourth. distinctMedicalGroups is not set and stays null.
     */
    public ProviderSearchResponse(String statusCode, String statusDesc, String centerLatitude, String totalResults, String centerLongitude, String offset, DoctorProvider[] providers) {
        this.statusCode = statusCode;
        this.statusDesc = statusDesc;
        this.centerLatitude = centerLatitude;
        this.totalResults = totalResults;
        this.centerLongitude = centerLongitude;
        this.offset = offset;
        this.providers = providers;
    }

    @Override
    public String toString() {
        return "ProviderSearchResponse{" +
                "statusCode='" + statusCode + '\'' +
                ", statusDesc='" + statusDesc + '\'' +
                ", centerLatitude='" + centerLatitude + '\'' +
                ", centerLongitude='" + centerLongitude + '\'' +
                ", totalResults='" + totalResults + '\'' +
                ", offset='" + offset + '\'' +
                ", providers=" + Arrays.toString(providers) +
                ", distinctMedicalGroups=" + Arrays.toString(distinctMedicalGroups) +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The six strings go first in this exact order. The Parcel constructor reads them back by
        // position, so inserting or reordering a write here needs the same change there.
        dest.writeString(this.statusCode);
        dest.writeString(this.statusDesc);
        dest.writeString(this.centerLatitude);
        dest.writeString(this.centerLongitude);
        dest.writeString(this.totalResults);
        dest.writeString(this.offset);
        dest.writeParcelableArray(this.providers, flags);
        dest.writeParcelableArray(this.distinctMedicalGroups, flags);
    }

    public ProviderSearchResponse(Parcel in) {
        this.statusCode = in.readString();
        this.statusDesc = in.readString();
        this.centerLatitude = in.readString();
        this.centerLongitude = in.readString();
        this.totalResults = in.readString();
        this.offset = in.readString();
        // Arrays.copyOf with DoctorProvider[].class rebuilds the Parcelable[] as a typed array. A
        // null array written by writeToParcel leaves providers null.
        Parcelable[] doctorTypeList = in.readParcelableArray(DoctorTypes.class.getClassLoader());
        if(doctorTypeList != null) {
            this.providers = Arrays.copyOf(doctorTypeList, doctorTypeList.length, DoctorProvider[].class);
        }

        // Read after providers, matching the write order. A null array likewise leaves
        // distinctMedicalGroups null.
        Parcelable[] medicalGroupsList = in.readParcelableArray(DistinctMedicalGroups.class.getClassLoader());
        if (medicalGroupsList != null) {
            this.distinctMedicalGroups = Arrays.copyOf(medicalGroupsList, medicalGroupsList.length, DistinctMedicalGroups[].class);
        }
    }

    /**
     * Exposes the same CREATOR instance held in the static field.
     */
    public static Creator<ProviderSearchResponse> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCenterLatitude() {
        return centerLatitude;
    }

    public String getCenterLongitude() {
        return centerLongitude;
    }

    public DistinctMedicalGroups[] getDistinctMedicalGroups() {
        return distinctMedicalGroups;
    }

    public String getOffset() {
        return offset;
    }

    /**
     * Returns the internal array rather than a copy.
     */
    public DoctorProvider[] getProviders() {
        return providers;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getTotalResults() {
        return totalResults;
    }

    public void setCenterLatitude(String centerLatitude) {
        this.centerLatitude = centerLatitude;
    }

    public void setCenterLongitude(String centerLongitude) {
        this.centerLongitude = centerLongitude;
    }

    public void setDistinctMedicalGroups(DistinctMedicalGroups[] distinctMedicalGroups) {
        this.distinctMedicalGroups = distinctMedicalGroups;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setProviders(DoctorProvider[] providers) {
        this.providers = providers;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setTotalResults(String totalResults) {
        this.totalResults = totalResults;
    }
}
