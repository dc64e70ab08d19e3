/*
 * Bundles search criteria for Gson and for an Android Parcel: strings for plan, language, panel,
 * gender and flag codes, a name object, and typed arrays of search types, filter flags, addresses,
 * networks, specialties, organizations and providers. The Parcel constructor and writeToParcel
 * share one order that differs from the field declaration order: searchByMyPlan, searchTypes,
 * filter flags, eight strings, the name, then the remaining five arrays. Each array comes back
 * from the Parcel untyped and goes through toTypedArray. Provider elements are rebuilt through
 * HealthCareProvider's CREATOR, so a change to that class's layout flows into this one.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
public class HealthCareProviderSearchRequest implements Parcelable {
    @Getter
    @Setter
    private String accessPlusParticipationIndicator;
    /**
     * Like gacFlag, this flag is kept as a String rather than a boolean and passes through JSON
     * and the Parcel unchanged.
     */
    @Getter
    @Setter
    private String dsnpFlag;
    @Getter
    @Setter
    private String gacFlag;
    @Getter
    @Setter
    @SerializedName("healthCareProviderSearchAddress")
    private HealthCareProviderSearchAddress[] healthCareProviderSearchAddress;
    @Getter
    @Setter
    @SerializedName("healthCareProviderSearchRequestNetwork")
    private HealthCareProviderSearchRequestNetwork[] healthCareProviderSearchRequestNetwork;
    @Getter
    @Setter
    @SerializedName("healthCareProviderSearchRequestSpecialty")
    private HealthCareProviderSearchRequestSpecialty[] healthCareProviderSearchRequestSpecialty;

    @Getter
    @Setter
    @SerializedName("healthCareProviderSearchRequestOrganization")
    private HealthCareProviderSearchRequestOrganization[] healthCareProviderSearchRequestOrganization;

    /**
     * Each element is parcelled with its full nested content, including reviews, ratings and
     * identifiers, through HealthCareProvider.writeToParcel.
     */
    @Getter
    @Setter
    @SerializedName("healthcareProvider")
    private HealthCareProvider[] healthcareProvider;

    /**
     * A single object rather than an array, so it goes through writeParcelable and readParcelable
     * instead of the array calls.
     */
    @Getter
    @Setter
    @SerializedName("healthcareProviderName")
    private HealthcareProviderName healthcareProviderName;

    @Getter
    @Setter
    private String languageCode;

    @Getter
    @Setter
    private String panelStatusCode;

    @Getter
    @Setter
    private String panelStatusDescription;

    @Getter
    @Setter
    private String preferredGenderCode;

    @Getter
    @Setter
    private String preferredGenderDescription;

    @Getter
    @Setter
    @SerializedName("providerSearchFilterFlags")
    private ProviderSearchFilterFlags[] providerSearchFilterFlags;

    @Getter
    @Setter
    private String searchByMyPlan;



    /**
     * The annotations still apply to the field across the blank line; the JSON key is searchTypes.
     */
    @Getter
    @Setter

    @SerializedName("searchTypes")
    private SearchTypes[] searchTypes;




    /**
     * Reads in exactly the order writeToParcel writes. A Parcel has no field names, so moving one
     * read, say languageCode above providerSearchFilterFlags, would misread every value after it.
     */
    public HealthCareProviderSearchRequest(Parcel in) {
        searchByMyPlan = in.readString();
        // searchTypes is read second even though it is declared last, because writeToParcel writes
        // it right after searchByMyPlan.
        searchTypes = toTypedArray(in.readParcelableArray(SearchTypes.class.getClassLoader()), SearchTypes[].class);
        providerSearchFilterFlags = toTypedArray(in.readParcelableArray(ProviderSearchFilterFlags.class.getClassLoader()), ProviderSearchFilterFlags[].class);
        languageCode = in.readString();
        panelStatusCode = in.readString();
        panelStatusDescription = in.readString();
        // The eight strings from languageCode through gacFlag follow the filter flags as one
        // block, in the same order as the writes.
        accessPlusParticipationIndicator = in.readString();
        preferredGenderCode = in.readString();
        preferredGenderDescription = in.readString();
        dsnpFlag = in.readString();
        gacFlag = in.readString();
        // The name sits between the strings and the arrays; a null name written by writeParcelable
        // reads back as null.
        healthcareProviderName = in.readParcelable(HealthcareProviderName.class.getClassLoader());
        healthCareProviderSearchAddress = toTypedArray(in.readParcelableArray(HealthCareProviderSearchAddress.class.getClassLoader()), HealthCareProviderSearchAddress[].class);
        healthCareProviderSearchRequestNetwork = toTypedArray(in.readParcelableArray(HealthCareProviderSearchRequestNetwork.class.getClassLoader()), HealthCareProviderSearchRequestNetwork[].class);
        healthCareProviderSearchRequestSpecialty = toTypedArray(in.readParcelableArray(HealthCareProviderSearchRequestSpecialty.class.getClassLoader()), HealthCareProviderSearchRequestSpecialty[].class);
        healthCareProviderSearchRequestOrganization = toTypedArray(in.readParcelableArray(HealthCareProviderSearchRequestOrganization.class.getClassLoader()), HealthCareProviderSearchRequestOrganization[].class);
        // The provider array is read last, and each element is rebuilt by HealthCareProvider's own
        // Parcel constructor.
        healthcareProvider = toTypedArray(in.readParcelableArray(HealthCareProvider.class.getClassLoader()), HealthCareProvider[].class);
    }

    // Parcel returns a plain Parcelable[], so copy it into a typed array
    private static <T> T[] toTypedArray(Parcelable[] parcelables, Class<T[]> type) {
        // A null array stays null, and a zero-length one becomes a zero-length typed array. For
        // example, a Parcelable[2] of SearchTypes becomes a SearchTypes[2] with the same two
        // references. An element of another class makes copyOf throw ArrayStoreException.
        return parcelables == null ? null : Arrays.copyOf(parcelables, parcelables.length, type);
    }

    /**
     * Android finds this public static CREATOR field by name when rebuilding a request from a
     * Parcel or from an array of them.
     */
    public static final Creator<HealthCareProviderSearchRequest> CREATOR = new Creator<HealthCareProviderSearchRequest>() {
        @Override
        public HealthCareProviderSearchRequest createFromParcel(Parcel in) {
            return new HealthCareProviderSearchRequest(in);
        }

        @Override
        public HealthCareProviderSearchRequest[] newArray(int size) {
            // Returns an array of nulls that the Parcel fills slot by slot.
            return new HealthCareProviderSearchRequest[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means none of the contents carry file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // This write order is the contract with the Parcel constructor. A new field must go into
        // the same position on both sides, and the same flags are passed to every nested write.
        dest.writeString(searchByMyPlan);
        dest.writeParcelableArray(searchTypes, flags);
        dest.writeParcelableArray(providerSearchFilterFlags, flags);
        dest.writeString(languageCode);
        dest.writeString(panelStatusCode);
        dest.writeString(panelStatusDescription);
        dest.writeString(accessPlusParticipationIndicator);
        dest.writeString(preferredGenderCode);
        dest.writeString(preferredGenderDescription);
        dest.writeString(dsnpFlag);
        dest.writeString(gacFlag);
        // The name is written between the strings and the arrays, matching where the constructor
        // reads it.
        dest.writeParcelable(healthcareProviderName, flags);
        dest.writeParcelableArray(healthCareProviderSearchAddress,flags);
        dest.writeParcelableArray(healthCareProviderSearchRequestNetwork,flags);
        dest.writeParcelableArray(healthCareProviderSearchRequestSpecialty,flags);
        dest.writeParcelableArray(healthCareProviderSearchRequestOrganization,flags);
        // The provider array goes last; writeParcelableArray records a null array as null so the
        // constructor's null check can keep it null.
        dest.writeParcelableArray(healthcareProvider,flags);

    }

    @Override
    public String toString() {
        // Prints fields in neither parcel order nor declaration order, with
        // providerSearchFilterFlags last. Provider elements print through
        // HealthCareProvider.toString, so every nested provider field appears in the text.
        return "HealthCareProviderSearchRequest{" +
                "searchByMyPlan='" + searchByMyPlan + '\'' +
                ", searchTypes=" + Arrays.toString(searchTypes) +
                ", languageCode='" + languageCode + '\'' +
                ", panelStatusCode='" + panelStatusCode + '\'' +
                ", panelStatusDescription='" + panelStatusDescription + '\'' +
                ", accessPlusParticipationIndicator='" + accessPlusParticipationIndicator + '\'' +
                ", preferredGenderCode='" + preferredGenderCode + '\'' +
                ", preferredGenderDescription='" + preferredGenderDescription + '\'' +
                ", dsnpFlag='" + dsnpFlag + '\'' +
                ", gacFlag='" + gacFlag + '\'' +
                ", healthcareProviderName=" + healthcareProviderName +
                ", healthCareProviderSearchAddress=" + Arrays.toString(healthCareProviderSearchAddress) +
                ", healthCareProviderSearchRequestNetwork=" + Arrays.toString(healthCareProviderSearchRequestNetwork) +
                ", healthCareProviderSearchRequestSpecialty=" + Arrays.toString(healthCareProviderSearchRequestSpecialty) +
                ", healthCareProviderSearchRequestOrganization=" + Arrays.toString(healthCareProviderSearchRequestOrganization) +
                ", healthcareProvider=" + Arrays.toString(healthcareProvider) +
                ", providerSearchFilterFlags=" + Arrays.toString(providerSearchFilterFlags) +
                '}';
    }

    // ---------------------------------------------------------------- accessors

    public String getAccessPlusParticipationIndicator() {
        // The accessors store and return values by reference; arrays and nested objects are not
        // copied.
        return accessPlusParticipationIndicator;
    }

    public void setAccessPlusParticipationIndicator(String accessPlusParticipationIndicator) {
        this.accessPlusParticipationIndicator = accessPlusParticipationIndicator;
    }

    public String getDsnpFlag() {
        return dsnpFlag;
    }

    public void setDsnpFlag(String dsnpFlag) {
        this.dsnpFlag = dsnpFlag;
    }

    public String getGacFlag() {
        return gacFlag;
    }

    public void setGacFlag(String gacFlag) {
        this.gacFlag = gacFlag;
    }

    public HealthCareProviderSearchAddress[] getHealthCareProviderSearchAddress() {
        return healthCareProviderSearchAddress;
    }

    public void setHealthCareProviderSearchAddress(HealthCareProviderSearchAddress[] healthCareProviderSearchAddress) {
        this.healthCareProviderSearchAddress = healthCareProviderSearchAddress;
    }

    public HealthCareProviderSearchRequestNetwork[] getHealthCareProviderSearchRequestNetwork() {
        return healthCareProviderSearchRequestNetwork;
    }

    public void setHealthCareProviderSearchRequestNetwork(HealthCareProviderSearchRequestNetwork[] healthCareProviderSearchRequestNetwork) {
        this.healthCareProviderSearchRequestNetwork = healthCareProviderSearchRequestNetwork;
    }

    public HealthCareProviderSearchRequestSpecialty[] getHealthCareProviderSearchRequestSpecialty() {
        return healthCareProviderSearchRequestSpecialty;
    }

    public void setHealthCareProviderSearchRequestSpecialty(HealthCareProviderSearchRequestSpecialty[] healthCareProviderSearchRequestSpecialty) {
        this.healthCareProviderSearchRequestSpecialty = healthCareProviderSearchRequestSpecialty;
    }

    public HealthCareProviderSearchRequestOrganization[] getHealthCareProviderSearchRequestOrganization() {
        return healthCareProviderSearchRequestOrganization;
    }

    public void setHealthCareProviderSearchRequestOrganization(HealthCareProviderSearchRequestOrganization[] healthCareProviderSearchRequestOrganization) {
        this.healthCareProviderSearchRequestOrganization = healthCareProviderSearchRequestOrganization;
    }

    /**
     * Returns the internal array, so replacing an element changes what this request later
     * serializes or parcels.
     */
    public HealthCareProvider[] getHealthcareProvider() {
        return healthcareProvider;
    }

    public void setHealthcareProvider(HealthCareProvider[] healthcareProvider) {
        this.healthcareProvider = healthcareProvider;
    }

    public HealthcareProviderName getHealthcareProviderName() {
        return healthcareProviderName;
    }

    public void setHealthcareProviderName(HealthcareProviderName healthcareProviderName) {
        this.healthcareProviderName = healthcareProviderName;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getPanelStatusCode() {
        return panelStatusCode;
    }

    public void setPanelStatusCode(String panelStatusCode) {
        this.panelStatusCode = panelStatusCode;
    }

    public String getPanelStatusDescription() {
        return panelStatusDescription;
    }

    public void setPanelStatusDescription(String panelStatusDescription) {
        this.panelStatusDescription = panelStatusDescription;
    }

    public String getPreferredGenderCode() {
        return preferredGenderCode;
    }

    public void setPreferredGenderCode(String preferredGenderCode) {
        this.preferredGenderCode = preferredGenderCode;
    }

    public String getPreferredGenderDescription() {
        return preferredGenderDescription;
    }

    public void setPreferredGenderDescription(String preferredGenderDescription) {
        this.preferredGenderDescription = preferredGenderDescription;
    }

    /**
     * Returns the internal array, which may be null when no filter flags were set or received.
     */
    public ProviderSearchFilterFlags[] getProviderSearchFilterFlags() {
        return providerSearchFilterFlags;
    }

    public void setProviderSearchFilterFlags(ProviderSearchFilterFlags[] providerSearchFilterFlags) {
        this.providerSearchFilterFlags = providerSearchFilterFlags;
    }

    public String getSearchByMyPlan() {
        return searchByMyPlan;
    }

    public void setSearchByMyPlan(String searchByMyPlan) {
        this.searchByMyPlan = searchByMyPlan;
    }

    /**
     * Returns the internal array as stored; a null array and an empty one stay distinct through
     * the Parcel round trip.
     */
    public SearchTypes[] getSearchTypes() {
        return searchTypes;
    }

    public void setSearchTypes(SearchTypes[] searchTypes) {
        this.searchTypes = searchTypes;
    }
}
