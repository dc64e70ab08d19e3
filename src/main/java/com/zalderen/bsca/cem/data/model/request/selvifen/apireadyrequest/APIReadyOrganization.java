/*
 * Holds the organization part of a request as an id and a name, mapped to JSON by Gson and passed
 * between Android components as a Parcel. APIReadyRequestBody nests it and rebuilds it through
 * CREATOR.
 */
package com.zalderen.bsca.cem.data.model.request.selvifen.apireadyrequest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class APIReadyOrganization implements Parcelable {

    /**
     * This key is snake case, unlike the camel-case ehrOrganizationID key that APIReadyInsurance
     * uses for a similarly named field.
     */
    @SerializedName("ehr_organization_id")
    private String ehrOrganizationId;

    @SerializedName("name")
    private String name;

    /*
      <constructors>
     */
    protected APIReadyOrganization(Parcel in) {
        // This reads only what writeToParcel writes, in the same order.
        ehrOrganizationId = in.readString();
        name = in.readString();
    }

    /**
     * Lets Gson and callers build an instance and fill it through setters; both fields start null.
     */
    public APIReadyOrganization() {

    }

    public static final Creator<APIReadyOrganization> CREATOR = new Creator<APIReadyOrganization>() {
        @Override
        public APIReadyOrganization createFromParcel(Parcel in) {
            return new APIReadyOrganization(in);
        }

        @Override
        public APIReadyOrganization[] newArray(int size) {
            return new APIReadyOrganization[size];
        }
    };

    /*
      <methods>
     */

    public String getEhrOrganizationId() {
        return ehrOrganizationId;
    }

    public String getName() {
        return name;
    }

    public void setEhrOrganizationId(String ehrOrganizationId) {
        this.ehrOrganizationId = ehrOrganizationId;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        // Zero reports no special objects such as file descriptors, which fits because only two
        // strings are written.
        return 0;
    }

    @Override
    public String toString() {
        return "SelviFenAPIReadyOrganization{" +
                "ehrOrganizationId='" + ehrOrganizationId + '\'' +
                "name='" + name + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // the organization id and name are parceled
        parcel.writeString(ehrOrganizationId);
        parcel.writeString(name);
    }
}
