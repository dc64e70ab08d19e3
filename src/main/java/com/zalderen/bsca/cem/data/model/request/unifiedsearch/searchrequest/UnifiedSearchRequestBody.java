/*
 * Carries the body of a unified search request: a display language, plan information, additional
 * indicators, a provider search request and user information. It is filled only through setters,
 * since it has no getters, and is flattened to and rebuilt from a Parcel field by field in one
 * fixed order.
 */
package com.zalderen.bsca.cem.data.model.request.unifiedsearch.searchrequest;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AdditionalIndicator;
import com.zalderen.bsca.cem.data.model.request.UserInformation;

public class UnifiedSearchRequestBody implements Parcelable {


    private String displayLanguage;
    private UnifiedSearchPlanInformation planInformation;
    private AdditionalIndicator[] additionalIndicator;
    private UnifiedHealthCareProviderRequest healthCareProviderSearchRequest;
    private UserInformation[] userInformation;

    public UnifiedSearchRequestBody() {
    }

    public void setAdditionalIndicator(AdditionalIndicator[] additionalIndicator) {
        this.additionalIndicator = additionalIndicator;
    }

    public void setDisplayLanguage(String displayLanguage) {
        this.displayLanguage = displayLanguage;
    }

    public void setHealthCareProviderSearchRequest(UnifiedHealthCareProviderRequest healthCareProviderSearchRequest) {
        this.healthCareProviderSearchRequest = healthCareProviderSearchRequest;
    }

    public void setPlanInformation(UnifiedSearchPlanInformation planInformation) {
        this.planInformation = planInformation;
    }

    public void setUserInformation(UserInformation[] userInformation) {
        this.userInformation = userInformation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the five fields in declaration order; the Parcel constructor must read them back
        // in exactly this order, because a Parcel carries no field names and any shift would hand
        // each value to the wrong field.
        dest.writeString(this.displayLanguage);
        dest.writeParcelable(this.planInformation, flags);
        // writeTypedArray writes the array length, or -1 for a null array, and then each element,
        // so createTypedArray in the constructor turns a null array back into null.
        dest.writeTypedArray(this.additionalIndicator, flags);
        dest.writeParcelable(this.healthCareProviderSearchRequest, flags);
        dest.writeTypedArray(this.userInformation, flags);
    }

    protected UnifiedSearchRequestBody(Parcel in) {
        this.displayLanguage = in.readString();
        // readParcelable needs a class loader that can find the nested type's CREATOR, and the
        // nested class's own loader provides that.
        this.planInformation = in.readParcelable(UnifiedSearchPlanInformation.class.getClassLoader());
        this.additionalIndicator = in.createTypedArray(AdditionalIndicator.CREATOR);
        this.healthCareProviderSearchRequest = in.readParcelable(UnifiedHealthCareProviderRequest.class.getClassLoader());
        this.userInformation = in.createTypedArray(UserInformation.CREATOR);
    }

    /**
     * Required by Android's Parcelable contract; createFromParcel passes the Parcel to the
     * protected constructor, and newArray makes arrays when a typed array of bodies is read.
     */
    public static final Creator<UnifiedSearchRequestBody> CREATOR = new Creator<UnifiedSearchRequestBody>() {
        @Override
        public UnifiedSearchRequestBody createFromParcel(Parcel source) {
            return new UnifiedSearchRequestBody(source);
        }

        @Override
        public UnifiedSearchRequestBody[] newArray(int size) {
            return new UnifiedSearchRequestBody[size];
        }
    };
}
