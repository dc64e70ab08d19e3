/*
 * Carries the body of a provider detail call: display language, plan information, arrays of
 * additional indicators and user information, and the provider search request. Gson maps the
 * nested parts to their annotated keys, and writeToParcel writes the five fields in the order
 * language, plan, the two arrays, then the search request. The Parcel constructor reads them back
 * in that order, turns the two untyped arrays it receives into typed ones, and leaves a field null
 * when a null array was written.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.DoctorTypes;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class ProviderDetailRequestBody implements Parcelable {

    /**
     * displayLanguage has no SerializedName, so Gson's field naming, by default the field name,
     * gives its JSON key.
     */
    private String displayLanguage;

    @SerializedName("planInformation")
    private PlanInformation planInformation;

    @SerializedName("additionalIndicator")
    private AdditionalIndicator[] additionalIndicator;

    @SerializedName("userInformation")
    private UserInformation[] userInformation;

    @SerializedName("healthCareProviderSearchRequest")
    private HealthCareProviderSearchRequest providerSearchRequest;

    /**
     * The arrays are stored by reference, so changes the caller later makes to them also change
     * this body and what it serializes.
     */
    public ProviderDetailRequestBody(String displayLanguage, PlanInformation planInformation,
                                     AdditionalIndicator[] additionalIndicator,
                                     UserInformation[] userInformation, HealthCareProviderSearchRequest providerSearchRequest) {
        this.displayLanguage = displayLanguage;
        this.planInformation = planInformation;
        this.additionalIndicator = additionalIndicator;
        this.userInformation = userInformation;
        this.providerSearchRequest = providerSearchRequest;
    }


    @Override
    public String toString() {
        // Arrays.toString prints null for an unset array and prints each element through its own
        // toString.
        return "ProviderDetailRequestBody{displayLanguage='" + this.displayLanguage + '\'' + ", planInformation=" + this.planInformation + ", additionalIndicator=" + Arrays.toString(this.additionalIndicator) + ", userInformation=" + Arrays.toString(this.userInformation) + ", providerSearchRequest=" + this.providerSearchRequest + '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.displayLanguage);
        parcel.writeParcelable(this.planInformation, flags);
        // Each array is written as a whole, so a null array is recorded as null and read back as
        // null rather than as an empty array.
        parcel.writeParcelableArray(this.additionalIndicator, flags);
        parcel.writeParcelableArray(this.userInformation, flags);
        parcel.writeParcelable(this.providerSearchRequest, flags);
    }

    public ProviderDetailRequestBody() {
    }

    /**
     * Reads by position in the same order writeToParcel writes; adding a field to one method and
     * not the other would shift every later read.
     */
    public ProviderDetailRequestBody(Parcel in) {
        this.displayLanguage = in.readString();
        this.planInformation = in.readParcelable(PlanInformation.class.getClassLoader());
        // The Parcel returns a plain Parcelable array, and copyOf builds an AdditionalIndicator
        // array from it, throwing ArrayStoreException if any element has another type.
        Parcelable[] additionalIndicatorParcels = in.readParcelableArray(DoctorTypes.class.getClassLoader());
        // The null check keeps copyOf from throwing NullPointerException when a null array was
        // written, and the field then stays null.
        if (additionalIndicatorParcels != null) {
            this.additionalIndicator = Arrays.copyOf(additionalIndicatorParcels, additionalIndicatorParcels.length, AdditionalIndicator[].class);
        }
        Parcelable[] userInformationParcels = in.readParcelableArray(DoctorTypes.class.getClassLoader());
        if (userInformationParcels != null) {
            this.userInformation = Arrays.copyOf(userInformationParcels, userInformationParcels.length, UserInformation[].class);
        }
        // Read last because writeToParcel writes it last, after both arrays.
        this.providerSearchRequest = in.readParcelable(HealthCareProviderSearchRequest.class.getClassLoader());
    }

    public static final Parcelable.Creator<ProviderDetailRequestBody> CREATOR = new Parcelable.Creator<ProviderDetailRequestBody>() {
        @Override
        public ProviderDetailRequestBody createFromParcel(Parcel in) {
            return new ProviderDetailRequestBody(in);
        }

        @Override
        public ProviderDetailRequestBody[] newArray(int size) {
            return new ProviderDetailRequestBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public AdditionalIndicator[] getAdditionalIndicator() {
        return this.additionalIndicator;
    }

    public String getDisplayLanguage() {
        return this.displayLanguage;
    }

    public PlanInformation getPlanInformation() {
        return this.planInformation;
    }

    public HealthCareProviderSearchRequest getProviderSearchRequest() {
        return this.providerSearchRequest;
    }

    public UserInformation[] getUserInformation() {
        return this.userInformation;
    }

    public void setAdditionalIndicator(AdditionalIndicator[] additionalIndicator) {
        this.additionalIndicator = additionalIndicator;
    }

    public void setDisplayLanguage(String displayLanguage) {
        this.displayLanguage = displayLanguage;
    }

    public void setPlanInformation(PlanInformation planInformation) {
        this.planInformation = planInformation;
    }

    public void setProviderSearchRequest(HealthCareProviderSearchRequest providerSearchRequest) {
        this.providerSearchRequest = providerSearchRequest;
    }

    public void setUserInformation(UserInformation[] userInformation) {
        this.userInformation = userInformation;
    }
}
