/*
 * A mutable holder for the body of a health care provider search that both Gson and Parcel can
 * handle. It carries a display language, one plan information object, arrays of additional
 * indicators and user information, and one nested search request. Callers fill it through setters.
 * writeToParcel and the Parcel constructor flatten and rebuild the same five fields in one fixed
 * order.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class HealthCareProviderSearchRequestBody implements Parcelable {
    /**
     * This field has no annotation, so under Gson's default naming policy it maps to the JSON key
     * displayLanguage.
     */
    private String displayLanguage;
    @SerializedName("planInformation")
    private PlanInformation planInformation;
    @SerializedName("additionalIndicator")
    private AdditionalIndicator[] additionalIndicator;
    @SerializedName("userInformation")
    private UserInformation[] userInformation;
    @SerializedName("healthCareProviderSearchRequest")
    private HealthCareProviderSearchRequest healthCareProviderSearchRequest;

    public HealthCareProviderSearchRequestBody() {
    }

    @Override
    public String toString() {
        // Arrays.toString prints the contents of each element and prints null for a null array, so
        // building this string with unset fields does not throw.
        return "HealthCareProviderSearchRequestBody{" +
                "displayLanguage='" + displayLanguage + '\'' +
                ", planInformation=" + planInformation +
                ", additionalIndicator=" + Arrays.toString(additionalIndicator) +
                ", userInformation=" + Arrays.toString(userInformation) +
                ", healthCareProviderSearchRequest=" + healthCareProviderSearchRequest +
                '}';
    }

    /**
     * Android rebuilds instances through this static CREATOR, and newArray allocates a correctly
     * typed array when a list of these bodies is unparcelled.
     */
    public static final Creator<HealthCareProviderSearchRequestBody> CREATOR = new Creator<HealthCareProviderSearchRequestBody>() {
        @Override
        public HealthCareProviderSearchRequestBody createFromParcel(Parcel in) {
            return new HealthCareProviderSearchRequestBody(in);
        }

        @Override
        public HealthCareProviderSearchRequestBody[] newArray(int size) {
            return new HealthCareProviderSearchRequestBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A Parcel is read back in sequence, so this write order must match the read order in the
        // Parcel constructor; a field added, removed or moved on one side only shifts every later
        // read onto the wrong data.
        parcel.writeString(this.displayLanguage);
        parcel.writeParcelable(this.planInformation, flags);
        // A null array is written as a length of -1, which readParcelableArray turns back into
        // null.
        parcel.writeParcelableArray(this.additionalIndicator, flags);
        parcel.writeParcelableArray(this.userInformation, flags);
        parcel.writeParcelable(this.healthCareProviderSearchRequest, flags);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, passing each nested type's
     * class loader so its CREATOR can be found.
     */
    public HealthCareProviderSearchRequestBody(Parcel parcel) {
        this.displayLanguage = parcel.readString();
        this.planInformation = parcel.readParcelable(PlanInformation.class.getClassLoader());
        // readParcelableArray returns a plain Parcelable[], so copy into the typed array
        Parcelable[] indicators = parcel.readParcelableArray(AdditionalIndicator.class.getClassLoader());
        // A null read stays null. Otherwise every element must really be an AdditionalIndicator or
        // Arrays.copyOf throws ArrayStoreException, and zero elements give an empty typed array.
        this.additionalIndicator = indicators == null ? null : Arrays.copyOf(indicators, indicators.length, AdditionalIndicator[].class);
        Parcelable[] users = parcel.readParcelableArray(UserInformation.class.getClassLoader());
        this.userInformation = users == null ? null : Arrays.copyOf(users, users.length, UserInformation[].class);
        this.healthCareProviderSearchRequest = parcel.readParcelable(HealthCareProviderSearchRequest.class.getClassLoader());
    }

    /**
     * Returns the stored array itself, so changes a caller makes to its elements show up in this
     * object.
     */
    public AdditionalIndicator[] getAdditionalIndicator() {
        return additionalIndicator;
    }

    public String getDisplayLanguage() {
        return displayLanguage;
    }

    public HealthCareProviderSearchRequest getHealthCareProviderSearchRequest() {
        return healthCareProviderSearchRequest;
    }

    public PlanInformation getPlanInformation() {
        return planInformation;
    }

    public UserInformation[] getUserInformation() {
        return userInformation;
    }

    public void setAdditionalIndicator(AdditionalIndicator[] additionalIndicator) {
        this.additionalIndicator = additionalIndicator;
    }


    public void setDisplayLanguage(String displayLanguage) {
        this.displayLanguage = displayLanguage;
    }

    public void setHealthCareProviderSearchRequest(HealthCareProviderSearchRequest healthCareProviderSearchRequest) {
        this.healthCareProviderSearchRequest = healthCareProviderSearchRequest;
    }

    public void setPlanInformation(PlanInformation planInformation) {
        this.planInformation = planInformation;
    }

    public void setUserInformation(UserInformation[] userInformation) {
        this.userInformation = userInformation;
    }
}
