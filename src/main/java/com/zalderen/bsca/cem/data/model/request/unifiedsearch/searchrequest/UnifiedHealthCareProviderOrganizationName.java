/*
 * Carries an organization's name, an organizationBluePin value and a searchAs value as part of a
 * unified provider search request, and moves them through a Parcel as three strings in a fixed
 * order. UnifiedHealthCareProviderRequest holds one of these and parcels it with writeParcelable.
 */
package com.zalderen.bsca.cem.data.model.request.unifiedsearch.searchrequest;

import android.os.Parcel;
import android.os.Parcelable;

public class UnifiedHealthCareProviderOrganizationName implements Parcelable {

    private String organizationName;
    private String organizationBluePin;
    private String searchAs;

    /**
     * Reads organizationName, organizationBluePin and then searchAs, matching writeToParcel.
     * Reordering either side would swap values between fields without raising any error.
     */
    protected UnifiedHealthCareProviderOrganizationName(Parcel in) {
        organizationName = in.readString();
        organizationBluePin = in.readString();
        searchAs = in.readString();
    }

    public static final Creator<UnifiedHealthCareProviderOrganizationName> CREATOR = new Creator<UnifiedHealthCareProviderOrganizationName>() {
        @Override
        public UnifiedHealthCareProviderOrganizationName createFromParcel(Parcel in) {
            return new UnifiedHealthCareProviderOrganizationName(in);
        }

        @Override
        public UnifiedHealthCareProviderOrganizationName[] newArray(int size) {
            return new UnifiedHealthCareProviderOrganizationName[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(organizationName);
        dest.writeString(organizationBluePin);
        dest.writeString(searchAs);
    }

    public UnifiedHealthCareProviderOrganizationName() {
    }

    public void setOrganizationBluePin(String organizationBluePin) {
        this.organizationBluePin = organizationBluePin;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public void setSearchAs(String searchAs) {
        this.searchAs = searchAs;
    }

    /**
     * Each value is quoted, so an empty name prints as organizationName='' and an unset one as
     * organizationName='null'.
     */
    @Override
    public String toString() {
        return "UnifiedHealthCareProviderOrganizationName{" +
                "organizationName='" + organizationName + '\'' +
                ", organizationBluePin='" + organizationBluePin + '\'' +
                ", searchAs='" + searchAs + '\'' +
                '}';
    }
}
