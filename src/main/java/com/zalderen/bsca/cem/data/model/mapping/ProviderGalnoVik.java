/*
 * Holds one provider's service-organization affiliation as flat flag strings and language-name
 * arrays. It is built either from a clinic affiliation response record plus an optional second
 * affiliation record, or restored from an Android Parcel. The mapping constructor copies
 * identifiers by type code, indicator flags and language names, and turns a panel status of ONE
 * into an acceptsNewPatients of Y. The boolean helpers and getNetworkDesc read those stored
 * strings case-insensitively, so any value other than Y counts as false. writeToParcel and the
 * Parcel constructor must handle fields in the same order, which differs from the declaration
 * order.
 */
package com.zalderen.bsca.cem.data.model.mapping;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalderen.bsca.cem.data.model.response.AffiliatedServiceOrganizationAdditionalIdentifier;
import com.zalderen.bsca.cem.data.model.response.HealthCareProviderServiceOrganizationIpaAffiliation;
import com.zalderen.bsca.cem.data.model.response.HealthCareProviderServiceOrganizationIpaAffiliationIndicators;
import com.zalderen.bsca.cem.data.model.response.ProvidersClinicalStaffLanguage;
import com.zalderen.bsca.cem.data.model.response.QualifiedMedicalInterpreterLanguage;
import com.zalderen.bsca.cem.data.model.response.ServingAge;

public class ProviderGalnoVik implements Parcelable {
    /**
     * Like the other indicator fields, holds a raw flag string; the boolean helpers treat only a
     * case-insensitive Y as true, and null as false.
     */
    private String accessPlusIndicator;
    /**
     * Set to Y or N by the mapping constructor from the panel status code rather than copied from
     * the response; stays null when the record carries no indicators object.
     */
    private String acceptsNewPatients;
    /**
     * Filled with language names in source order; stays null when neither record supplies a
     * non-empty language array, and qmiLanguages follows the same rule.
     */
    private String[] clinicalStaffLanguages;
    private String dsnpFlag;
    private String effectiveDate;
    private String facetId;
    private String inMyGalnoVik;
    /**
     * Drives getNetworkDesc, where null or empty gives network_unknown and N gives out_of_network.
     */
    private String inMyNetwork;
    private String isFutureEffective;
    private String isMyServiceOrganization;
    private String locationDBPID;
    private String locationFacesId;
    private String galnoVikName;
    private String galnoVikNumber;
    private String outOfMyNetwork;
    private String panelStatusCode;
    private String panelStatusDescription;
    private String primaryCarePhysicianIndicator;
    private String psoWebsite;
    private String[] qmiLanguages;
    private ServingAge servingAge;
    private String trioPlusIndicator;
    private String wheelChairAccessIndicator;

    /**
     * Leaves every field null; callers fill it through the setters, so fields that have no setter
     * stay null on this path.
     */
    public ProviderGalnoVik() {
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them; a field moved or added in
     * one method but not the other shifts every later read onto the wrong field. The two arrays
     * are rebuilt with createStringArray, and the serving age is rebuilt through its own
     * Parcelable creator using ServingAge's class loader.
     */
    public ProviderGalnoVik(Parcel in) {
        accessPlusIndicator = in.readString();
        trioPlusIndicator = in.readString();
        inMyNetwork = in.readString();
        inMyGalnoVik = in.readString();
        outOfMyNetwork = in.readString();
        primaryCarePhysicianIndicator = in.readString();
        panelStatusCode = in.readString();
        panelStatusDescription = in.readString();
        wheelChairAccessIndicator = in.readString();
        galnoVikNumber = in.readString();
        galnoVikName = in.readString();
        acceptsNewPatients = in.readString();
        isMyServiceOrganization = in.readString();
        clinicalStaffLanguages = in.createStringArray();
        qmiLanguages = in.createStringArray();
        facetId = in.readString();
        locationFacesId = in.readString();
        locationDBPID = in.readString();
        isFutureEffective = in.readString();
        effectiveDate = in.readString();
        servingAge = in.readParcelable(ServingAge.class.getClassLoader());
        psoWebsite = in.readString();
        dsnpFlag = in.readString();
    }

    /**
     * Required by the Parcelable contract: the framework calls createFromParcel to rebuild an
     * instance and newArray to allocate a typed array whose slots start null.
     */
    public static final Creator<com.zalderen.bsca.cem.data.model.mapping.ProviderGalnoVik> CREATOR = new Creator<com.zalderen.bsca.cem.data.model.mapping.ProviderGalnoVik>() {
        @Override
        public com.zalderen.bsca.cem.data.model.mapping.ProviderGalnoVik createFromParcel(
                Parcel in) {
            return new com.zalderen.bsca.cem.data.model.mapping.ProviderGalnoVik(in);
        }

        @Override
        public com.zalderen.bsca.cem.data.model.mapping.ProviderGalnoVik[] newArray(
                int size) {
            return new com.zalderen.bsca.cem.data.model.mapping.ProviderGalnoVik[size];
        }
    };

    /**
     * Checks run in a fixed order, so earlier tests win. Examples: inMyNetwork null or empty gives
     * network_unknown whatever else is set; "n" gives out_of_network even when
     * isMyServiceOrganization is Y; "Y" with isMyServiceOrganization "y" gives
     * in_my_medical_group; any other non-empty value, such as "X", with isMyServiceOrganization
     * null falls through to in_network.
     */
    public String getNetworkDesc() {
        if (TextUtils.isEmpty(inMyNetwork)) {
            return "network_unknown";
        } else if ("N".equalsIgnoreCase(inMyNetwork)) {
            return "out_of_network";
        } else if ("Y".equalsIgnoreCase(isMyServiceOrganization)) {
            return "in_my_medical_group";
        } else {
            return "in_network";
        }
    }

    /**
     * True only for a case-insensitive Y; after mapping, that means the panel status code was ONE,
     * while null or N gives false.
     */
    public boolean isAcceptingNewPatients() {
        return "Y".equalsIgnoreCase(acceptsNewPatients);
    }

    /**
     * Reads accessPlusIndicator, so a Y in that field is what makes this true.
     */
    public boolean isAllowingReferral() {
        return "Y".equalsIgnoreCase(accessPlusIndicator);
    }

    /**
     * Uses inMyGalnoVik, which the mapping constructor fills from the source
     * isMyServiceOrganization flag.
     */
    public boolean isInMyGalnoVik() {
        return "Y".equalsIgnoreCase(inMyGalnoVik);
    }

    /**
     * Both this and isInNetwork test inMyNetwork against Y alone, so a value such as X, which
     * getNetworkDesc reports as in_network, still yields false here.
     */
    public boolean isInMyNetwork() {
        return "Y".equalsIgnoreCase(inMyNetwork);
    }

    public boolean isInNetwork() {
        return "Y".equalsIgnoreCase(inMyNetwork);
    }

    public boolean isTrioPlus() {
        return "Y".equalsIgnoreCase(trioPlusIndicator);
    }

    public String getAcceptsNewPatients() {
        return acceptsNewPatients;
    }

    public String getAccessPlusIndicator() {
        return accessPlusIndicator;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to its elements show up in this
     * object.
     */
    public String[] getClinicalStaffLanguages() {
        return clinicalStaffLanguages;
    }

    public String getDsnpFlag() {
        return dsnpFlag;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public String getFacetId() {
        return facetId;
    }

    public String getInMyGalnoVik() {
        return inMyGalnoVik;
    }

    public String getInMyNetwork() {
        return inMyNetwork;
    }

    public String getIsFutureEffective() {
        return isFutureEffective;
    }

    public String getIsMyServiceOrganization() {
        return isMyServiceOrganization;
    }

    public String getLocationDBPID() {
        return locationDBPID;
    }

    public String getLocationFacesId() {
        return locationFacesId;
    }

    public String getGalnoVikName() {
        return galnoVikName;
    }

    public String getGalnoVikNumber() {
        return galnoVikNumber;
    }

    public String getOutOfMyNetwork() {
        return outOfMyNetwork;
    }

    public String getPanelStatusCode() {
        return panelStatusCode;
    }

    public String getPanelStatusDescription() {
        return panelStatusDescription;
    }

    public String getPrimaryCarePhysicianIndicator() {
        return primaryCarePhysicianIndicator;
    }

    public String getPsoWebsite() {
        return psoWebsite;
    }

    public String[] getQmiLanguages() {
        return qmiLanguages;
    }

    public ServingAge getServingAge() {
        return servingAge;
    }

    public String getTrioPlusIndicator() {
        return trioPlusIndicator;
    }

    public String getWheelChairAccessIndicator() {
        return wheelChairAccessIndicator;
    }

    public void setAcceptsNewPatients(String aAcceptsNewPatients) {
        acceptsNewPatients = aAcceptsNewPatients;
    }

    public void setAccessPlusIndicator(String aAccessPlusIndicator) {
        accessPlusIndicator = aAccessPlusIndicator;
    }

    public void setClinicalStaffLanguages(String[] aClinicalStaffLanguages) {
        clinicalStaffLanguages = aClinicalStaffLanguages;
    }

    public void setDsnpFlag(String aDsnpFlag) {
        dsnpFlag = aDsnpFlag;
    }

    public void setInMyGalnoVik(String aInMyGalnoVik) {
        inMyGalnoVik = aInMyGalnoVik;
    }

    public void setInMyNetwork(String aInMyNetwork) {
        inMyNetwork = aInMyNetwork;
    }

    public void setIsMyServiceOrganization(String aIsMyServiceOrganization) {
        isMyServiceOrganization = aIsMyServiceOrganization;
    }

    public void setLocationDBPID(String aLocationDBPID) {
        locationDBPID = aLocationDBPID;
    }

    public void setGalnoVikName(String aGalnoVikName) {
        galnoVikName = aGalnoVikName;
    }

    public void setGalnoVikNumber(String aGalnoVikNumber) {
        galnoVikNumber = aGalnoVikNumber;
    }

    public void setOutOfMyNetwork(String aOutOfMyNetwork) {
        outOfMyNetwork = aOutOfMyNetwork;
    }

    public void setPanelStatusCode(String aPanelStatusCode) {
        panelStatusCode = aPanelStatusCode;
    }

    public void setPanelStatusDescription(String aPanelStatusDescription) {
        panelStatusDescription = aPanelStatusDescription;
    }

    public void setPrimaryCarePhysicianIndicator(String aPrimaryCarePhysicianIndicator) {
        primaryCarePhysicianIndicator = aPrimaryCarePhysicianIndicator;
    }

    public void setPsoWebsite(String aPsoWebsite) {
        psoWebsite = aPsoWebsite;
    }

    public void setQmiLanguages(String[] aQmiLanguages) {
        qmiLanguages = aQmiLanguages;
    }

    public void setServingAge(ServingAge aServingAge) {
        servingAge = aServingAge;
    }

    public void setTrioPlusIndicator(String aTrioPlusIndicator) {
        trioPlusIndicator = aTrioPlusIndicator;
    }

    public void setWheelChairAccessIndicator(String aWheelChairAccessIndicator) {
        wheelChairAccessIndicator = aWheelChairAccessIndicator;
    }

    /**
     * Zero means the flattened data carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read order of the Parcel constructor and must stay in step with
        // it; null strings and null arrays are written so that they read back as null.
        dest.writeString(accessPlusIndicator);
        dest.writeString(trioPlusIndicator);
        dest.writeString(inMyNetwork);
        dest.writeString(inMyGalnoVik);
        dest.writeString(outOfMyNetwork);
        dest.writeString(primaryCarePhysicianIndicator);
        dest.writeString(panelStatusCode);
        dest.writeString(panelStatusDescription);
        dest.writeString(wheelChairAccessIndicator);
        dest.writeString(galnoVikNumber);
        dest.writeString(galnoVikName);
        dest.writeString(acceptsNewPatients);
        dest.writeString(isMyServiceOrganization);
        dest.writeStringArray(clinicalStaffLanguages);
        dest.writeStringArray(qmiLanguages);
        dest.writeString(facetId);
        dest.writeString(locationFacesId);
        dest.writeString(locationDBPID);
        dest.writeString(isFutureEffective);
        dest.writeString(effectiveDate);
        // Writes the class name ahead of the nested object, which is why the reader needs
        // ServingAge's class loader; flags are passed through unchanged.
        dest.writeParcelable(servingAge, flags);
        dest.writeString(psoWebsite);
        dest.writeString(dsnpFlag);
    }

    /**
     * clinic is dereferenced at once, so it must be non-null; affiliation may be null and is
     * consulted only for the two language lists, which it overrides when it has entries.
     */
    public ProviderGalnoVik(HealthCareProviderServiceOrganizationIpaAffiliation clinic,
            HealthCareProviderServiceOrganizationIpaAffiliation affiliation) {
        // Identifiers are matched by type code case-insensitively; if a type appears more than
        // once, the last match in array order wins, and unmatched types are ignored. With no
        // identifiers, the three ID fields stay null.
        AffiliatedServiceOrganizationAdditionalIdentifier[] identifiers =
                clinic.getAffiliatedServiceOrganizationAdditionalIdentifier();
        if (identifiers != null && identifiers.length > 0) {
            for (AffiliatedServiceOrganizationAdditionalIdentifier ident : identifiers) {
                if ("FACETS_ID".equalsIgnoreCase(ident.getAdditionalIdentifierTypeCode())) {
                    // A FACETS_ID fills both galnoVikNumber and facetId with the same value.
                    galnoVikNumber = ident.getAdditionalIdentifier();
                    facetId = ident.getAdditionalIdentifier();
                }
                if ("LOCATION_FACETS_ID".equalsIgnoreCase(ident.getAdditionalIdentifierTypeCode())) {
                    locationFacesId = ident.getAdditionalIdentifier();
                }
                if ("LOCATION_DBP_ID".equalsIgnoreCase(ident.getAdditionalIdentifierTypeCode())) {
                    locationDBPID = ident.getAdditionalIdentifier();
                }
            }
        }

        // These four copy straight from the clinic record, even when the source values are null.
        servingAge = clinic.getServingAge();
        galnoVikName = clinic.getAffiliatedServiceProviderOrganizationName();
        psoWebsite = clinic.getPsoWebsite();
        dsnpFlag = clinic.getDsnpFlag();
        HealthCareProviderServiceOrganizationIpaAffiliationIndicators indi =
                clinic.getHealthcareProviderServiceOrganizationIpaAffiliationIndicators();
        // Without an indicators object, every flag below, including acceptsNewPatients, stays
        // null, so the boolean helpers return false and getNetworkDesc returns network_unknown.
        if (indi != null) {
            inMyNetwork = indi.getInMyNetwork();
            // The source field isMyServiceOrganization is stored both in inMyGalnoVik, which is
            // what isInMyGalnoVik reads, and under its own name, which getNetworkDesc reads.
            inMyGalnoVik = indi.getIsMyServiceOrganization();
            isMyServiceOrganization = indi.getIsMyServiceOrganization();
            accessPlusIndicator = indi.getAccessPlusIndicator();
            trioPlusIndicator = indi.getTrioPlusIndicator();
            // Only a panel status of ONE, in any letter case, becomes Y; every other code,
            // including null, becomes N, while the raw code and its description are still kept
            // below.
            if ("ONE".equalsIgnoreCase(indi.getPanelStatusCode())) {
                acceptsNewPatients = "Y";
            } else {
                acceptsNewPatients = "N";
            }
            panelStatusCode = indi.getPanelStatusCode();
            panelStatusDescription = indi.getPanelStatusDescription();
            wheelChairAccessIndicator = indi.getWheelChairAccessInd();
            outOfMyNetwork = indi.getOutOfMyNetwork();
            primaryCarePhysicianIndicator = indi.getPrimaryCarePhysicianIndicator();
            isFutureEffective = indi.getIsFutureEffective();
            effectiveDate = indi.getEffectiveDate();
        }

        // The affiliation's languages take precedence over the clinic's when present
        ProvidersClinicalStaffLanguage[] clinicLangs = clinic.getClinicalStaffLanguage();
        // An affiliation array counts only if it is non-null and has at least one entry, so an
        // empty affiliation array falls back to the clinic's. Example: an affiliation with zero
        // entries and a clinic with two gives the clinic's two names.
        ProvidersClinicalStaffLanguage[] affliateLangs = null;
        if (affiliation != null && affiliation.getClinicalStaffLanguage() != null &&
                affiliation.getClinicalStaffLanguage().length > 0) {
            affliateLangs = affiliation.getClinicalStaffLanguage();
        }
        ProvidersClinicalStaffLanguage[] langs = clinicLangs;
        if (affliateLangs != null) {
            langs = affliateLangs;
        }
        // Builds a parallel array with one name per entry in the same index order; a null or empty
        // source leaves clinicalStaffLanguages null rather than empty.
        if (langs != null && langs.length > 0) {
            clinicalStaffLanguages = new String[langs.length];
            for (int i = 0; i < langs.length; i++) {
                ProvidersClinicalStaffLanguage lang = langs[i];
                clinicalStaffLanguages[i] = lang.getName();
            }
        }

        // Same precedence as the staff languages: a non-empty affiliation interpreter list
        // replaces the clinic's.
        QualifiedMedicalInterpreterLanguage[] clinicInLangs = clinic.getQualifiedInterpreterLanguage();
        QualifiedMedicalInterpreterLanguage[] affliateInLangs = null;
        if (affiliation != null && affiliation.getQualifiedInterpreterLanguage() != null &&
                affiliation.getQualifiedInterpreterLanguage().length > 0) {
            affliateInLangs = affiliation.getQualifiedInterpreterLanguage();
        }
        QualifiedMedicalInterpreterLanguage[] inLangs = clinicInLangs;
        if (affliateInLangs != null) {
            inLangs = affliateInLangs;
        }
        // As with staff languages, a null or empty source leaves qmiLanguages null.
        if (inLangs != null && inLangs.length > 0) {
            qmiLanguages = new String[inLangs.length];
            for (int i = 0; i < inLangs.length; i++) {
                QualifiedMedicalInterpreterLanguage lang = inLangs[i];
                qmiLanguages[i] = lang.getName();
            }
        }
    }
}
