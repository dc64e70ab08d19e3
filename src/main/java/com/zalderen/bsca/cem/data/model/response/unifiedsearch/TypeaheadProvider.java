/*
 * Describes one healthcare provider match in a typeahead result: names, identifiers, panel status,
 * a search type value, an isCommon string and an array of service locations. Gson maps the JSON
 * key healthCareProviderServiceLocation onto serviceLocation through the annotation, and every
 * other field uses its own name. For Parcel transfer, the nine strings are written and read in one
 * fixed order that differs from the declaration order. The location array follows them and is
 * rebuilt through TypeaheadProviderServiceLocation.CREATOR.
 */
package com.zalderen.bsca.cem.data.model.response.unifiedsearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TypeaheadProvider implements Parcelable{

    private final String firstName;
    private final String lastName;
    private final String fullName;
    private final String healthcareProviderFacetsId;
    private final String healthcareProviderSk;

    /**
     * Without this annotation Gson would look for a JSON key named serviceLocation and leave the
     * array null.
     */
    @SerializedName("healthCareProviderServiceLocation")
    private final TypeaheadProviderServiceLocation[] serviceLocation;

    private final String isCommon;
    private final String panelStatusCode;
    private final String panelStatusDesc;
    private final String searchTypeValue;

    /**
     * The read order is facets id, sk, full, first and last name, search type, panel code and
     * description, isCommon, then locations. It must match writeToParcel exactly, because Parcel
     * strings carry no field names and a mismatch silently swaps values.
     */
    protected TypeaheadProvider(Parcel in) {
        healthcareProviderFacetsId = in.readString();
        healthcareProviderSk = in.readString();
        fullName = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        searchTypeValue = in.readString();
        panelStatusCode = in.readString();
        panelStatusDesc = in.readString();
        isCommon = in.readString();
        serviceLocation = in.createTypedArray(TypeaheadProviderServiceLocation.CREATOR);
    }

    public static final Creator<TypeaheadProvider> CREATOR = new Creator<TypeaheadProvider>() {
        @Override
        public TypeaheadProvider createFromParcel(Parcel in) {
            return new TypeaheadProvider(in);
        }

        @Override
        public TypeaheadProvider[] newArray(int size) {
            return new TypeaheadProvider[size];
        }
    };

    public String getFirstName() {
        return firstName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getHealthcareProviderFacetsId() {
        return healthcareProviderFacetsId;
    }

    public String getHealthcareProviderSk() {
        return healthcareProviderSk;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPanelStatusCode() {
        return panelStatusCode;
    }

    public String getSearchTypeValue() {
        return searchTypeValue;
    }

    public TypeaheadProviderServiceLocation[] getServiceLocation() {
        return serviceLocation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(healthcareProviderFacetsId);
        dest.writeString(healthcareProviderSk);
        dest.writeString(fullName);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(searchTypeValue);
        dest.writeString(panelStatusCode);
        dest.writeString(panelStatusDesc);
        dest.writeString(isCommon);
        dest.writeTypedArray(serviceLocation, flags);
    }
}
