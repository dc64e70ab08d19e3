/*
 * Pairs an organization name with an organization id, which Gson maps to "name" and
 * "ehr_organization_id". The two strings are written to and read from a Parcel in the same order.
 * Only setters are exposed, so the values are read back through serialization or toString.
 */
package com.zalderen.bsca.cem.data.model.request.drugsearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Organization implements Parcelable {

    @SerializedName("name")
    private String name;

    @SerializedName("ehr_organization_id")
    private String ehrOrganizationId;

    public Organization() { }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The name is written first and the id second, and the Parcel constructor reads them in
        // that order. Both are strings, so a mismatch would not throw but would silently swap the
        // two values.
        dest.writeString(this.name);
        dest.writeString(this.ehrOrganizationId);
    }

    /**
     * Protected, so code outside the package builds instances from a Parcel through CREATOR.
     */
    protected Organization(Parcel in) {
        this.name = in.readString();
        this.ehrOrganizationId = in.readString();
    }

    public static final Parcelable.Creator<Organization> CREATOR = new Parcelable.Creator<Organization>() {
        @Override
        public Organization createFromParcel(Parcel source) {
            return new Organization(source);
        }

        @Override
        public Organization[] newArray(int size) {
            return new Organization[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public void setEhrOrganizationId(String ehrOrganizationId) {
        this.ehrOrganizationId = ehrOrganizationId;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Organization{" +
                "name='" + name + '\'' +
                ", ehrOrganizationId='" + ehrOrganizationId + '\'' +
                '}';
    }
}
