/*
 * Gathers every criterion of one unified provider search: string flags and codes, a provider name,
 * an organization name, and arrays of search types, filter flags, addresses, networks,
 * specialties, organizations and providers. Callers fill it through setters only, and its contents
 * leave the object only through writeToParcel. Single objects are stored with writeParcelable and
 * arrays with writeTypedArray. The Parcel constructor reads each one back with the matching call,
 * in the same order.
 */
package com.zalderen.bsca.cem.data.model.request.unifiedsearch.searchrequest;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.HealthCareProvider;
import com.zalderen.bsca.cem.data.model.request.HealthCareProviderSearchAddress;
import com.zalderen.bsca.cem.data.model.request.HealthCareProviderSearchRequestNetwork;
import com.zalderen.bsca.cem.data.model.request.HealthCareProviderSearchRequestOrganization;
import com.zalderen.bsca.cem.data.model.request.HealthCareProviderSearchRequestSpecialty;
import com.zalderen.bsca.cem.data.model.request.HealthcareProviderName;
import com.zalderen.bsca.cem.data.model.request.ProviderSearchFilterFlags;
import com.zalderen.bsca.cem.data.model.request.SearchTypes;

public class UnifiedHealthCareProviderRequest implements Parcelable {


    private String searchByMyPlan;
    /**
     * Arrays such as this one may be null or empty. writeTypedArray records a null array as a
     * length of -1 and an empty one as 0, so the two cases stay distinct after a Parcel round
     * trip.
     */
    private SearchTypes[] searchTypes;
    private String searchProviderType;
    private ProviderSearchFilterFlags[] providerSearchFilterFlags;
    private String languageCode;
    private String panelStatusCode;
    private String panelStatusDescription;
    private String accessPlusParticipationIndicator;
    private String preferredGenderCode;
    private String preferredGenderDescription;
    private String dsnpFlag;
    /**
     * Single nested objects like this one are parcelled with writeParcelable, which records the
     * concrete class name before the contents. The typed arrays work differently: they rely on a
     * CREATOR supplied at read time.
     */
    private HealthcareProviderName healthcareProviderName;
    private UnifiedHealthCareProviderOrganizationName healthCareProviderOrganizationName;
    private HealthCareProviderSearchAddress[] healthCareProviderSearchAddress;
    private HealthCareProviderSearchRequestNetwork[] healthCareProviderSearchRequestNetwork;
    private HealthCareProviderSearchRequestSpecialty[] healthCareProviderSearchRequestSpecialty;
    private HealthCareProviderSearchRequestOrganization[] healthCareProviderSearchRequestOrganization;
    private HealthCareProvider[] healthcareProvider;

    public UnifiedHealthCareProviderRequest() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the layout the Parcel constructor depends on. It starts with eleven
        // leading values (nine strings and two arrays, in declaration order), then the two nested
        // objects, then five arrays.
        dest.writeString(this.searchByMyPlan);
        // writeTypedArray writes the element count and then each element behind a presence marker.
        // An array such as {a, null} therefore survives as two slots, with the second one left
        // null.
        dest.writeTypedArray(this.searchTypes, flags);
        dest.writeString(this.searchProviderType);
        dest.writeTypedArray(this.providerSearchFilterFlags, flags);
        dest.writeString(this.languageCode);
        dest.writeString(this.panelStatusCode);
        dest.writeString(this.panelStatusDescription);
        dest.writeString(this.accessPlusParticipationIndicator);
        dest.writeString(this.preferredGenderCode);
        dest.writeString(this.preferredGenderDescription);
        dest.writeString(this.dsnpFlag);
        dest.writeParcelable(this.healthcareProviderName, flags);
        dest.writeParcelable(this.healthCareProviderOrganizationName, flags);
        dest.writeTypedArray(this.healthCareProviderSearchAddress, flags);
        dest.writeTypedArray(this.healthCareProviderSearchRequestNetwork, flags);
        dest.writeTypedArray(this.healthCareProviderSearchRequestSpecialty, flags);
        dest.writeTypedArray(this.healthCareProviderSearchRequestOrganization, flags);
        dest.writeTypedArray(this.healthcareProvider, flags);
    }

    /**
     * Each read mirrors one write in writeToParcel: strings use readString, arrays use
     * createTypedArray with the element type's CREATOR, and the two objects use readParcelable
     * with a class loader. Adding a field means inserting one write and one read at the same
     * position. Otherwise every later value is read into the wrong field or the Parcel is misread.
     */
    protected UnifiedHealthCareProviderRequest(Parcel in) {
        this.searchByMyPlan = in.readString();
        // The CREATOR passed here must belong to the element type written at this position.
        // SearchTypes.CREATOR rebuilds each element, and a stored length of -1 yields a null
        // array.
        this.searchTypes = in.createTypedArray(SearchTypes.CREATOR);
        this.searchProviderType = in.readString();
        this.providerSearchFilterFlags = in.createTypedArray(ProviderSearchFilterFlags.CREATOR);
        this.languageCode = in.readString();
        this.panelStatusCode = in.readString();
        this.panelStatusDescription = in.readString();
        this.accessPlusParticipationIndicator = in.readString();
        this.preferredGenderCode = in.readString();
        this.preferredGenderDescription = in.readString();
        this.dsnpFlag = in.readString();
        // readParcelable uses the class name stored by writeParcelable to find the type, so the
        // given loader must be able to see it. A null written on the other side comes back as
        // null.
        this.healthcareProviderName = in.readParcelable(HealthcareProviderName.class.getClassLoader());
        this.healthCareProviderOrganizationName = in.readParcelable(UnifiedHealthCareProviderOrganizationName.class.getClassLoader());
        this.healthCareProviderSearchAddress = in.createTypedArray(HealthCareProviderSearchAddress.CREATOR);
        this.healthCareProviderSearchRequestNetwork = in.createTypedArray(HealthCareProviderSearchRequestNetwork.CREATOR);
        this.healthCareProviderSearchRequestSpecialty = in.createTypedArray(HealthCareProviderSearchRequestSpecialty.CREATOR);
        this.healthCareProviderSearchRequestOrganization = in.createTypedArray(HealthCareProviderSearchRequestOrganization.CREATOR);
        this.healthcareProvider = in.createTypedArray(HealthCareProvider.CREATOR);
    }

    public static final Creator<UnifiedHealthCareProviderRequest> CREATOR = new Creator<UnifiedHealthCareProviderRequest>() {
        @Override
        public UnifiedHealthCareProviderRequest createFromParcel(Parcel source) {
            return new UnifiedHealthCareProviderRequest(source);
        }

        @Override
        public UnifiedHealthCareProviderRequest[] newArray(int size) {
            return new UnifiedHealthCareProviderRequest[size];
        }
    };

    public void setAccessPlusParticipationIndicator(String accessPlusParticipationIndicator) {
        this.accessPlusParticipationIndicator = accessPlusParticipationIndicator;
    }

    public void setDsnpFlag(String dsnpFlag) {
        this.dsnpFlag = dsnpFlag;
    }

    public void setHealthCareProviderOrganizationName(UnifiedHealthCareProviderOrganizationName healthCareProviderOrganizationName) {
        this.healthCareProviderOrganizationName = healthCareProviderOrganizationName;
    }

    public void setHealthCareProviderSearchAddress(HealthCareProviderSearchAddress[] healthCareProviderSearchAddress) {
        this.healthCareProviderSearchAddress = healthCareProviderSearchAddress;
    }

    public void setHealthCareProviderSearchRequestNetwork(HealthCareProviderSearchRequestNetwork[] healthCareProviderSearchRequestNetwork) {
        this.healthCareProviderSearchRequestNetwork = healthCareProviderSearchRequestNetwork;
    }

    public void setHealthCareProviderSearchRequestOrganization(HealthCareProviderSearchRequestOrganization[] healthCareProviderSearchRequestOrganization) {
        this.healthCareProviderSearchRequestOrganization = healthCareProviderSearchRequestOrganization;
    }

    public void setHealthCareProviderSearchRequestSpecialty(HealthCareProviderSearchRequestSpecialty[] healthCareProviderSearchRequestSpecialty) {
        this.healthCareProviderSearchRequestSpecialty = healthCareProviderSearchRequestSpecialty;
    }

    /**
     * The setters store the caller's arrays by reference without copying. Later changes to the
     * same array therefore show up in what writeToParcel writes.
     */
    public void setHealthcareProvider(HealthCareProvider[] healthcareProvider) {
        this.healthcareProvider = healthcareProvider;
    }

    public void setHealthcareProviderName(HealthcareProviderName healthcareProviderName) {
        this.healthcareProviderName = healthcareProviderName;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setPanelStatusCode(String panelStatusCode) {
        this.panelStatusCode = panelStatusCode;
    }

    public void setPanelStatusDescription(String panelStatusDescription) {
        this.panelStatusDescription = panelStatusDescription;
    }

    public void setPreferredGenderCode(String preferredGenderCode) {
        this.preferredGenderCode = preferredGenderCode;
    }

    public void setPreferredGenderDescription(String preferredGenderDescription) {
        this.preferredGenderDescription = preferredGenderDescription;
    }

    public void setProviderSearchFilterFlags(ProviderSearchFilterFlags[] providerSearchFilterFlags) {
        this.providerSearchFilterFlags = providerSearchFilterFlags;
    }

    public void setSearchByMyPlan(String searchByMyPlan) {
        this.searchByMyPlan = searchByMyPlan;
    }

    public void setSearchProviderType(String searchProviderType) {
        this.searchProviderType = searchProviderType;
    }

    public void setSearchTypes(SearchTypes[] searchTypes) {
        this.searchTypes = searchTypes;
    }
}
