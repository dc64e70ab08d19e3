/*
 * Flattens one healthcare provider from a provider-details search response, plus one chosen
 * service location, into a single parcelable object for display. The constructor stores the
 * provider type and the location array, then processProviderDetailsResponse takes the first
 * provider and hands its parts to private setters. Those setters copy names, languages,
 * indicators, identifiers, and the selected location's address, contacts and affiliations into
 * flat fields. getAddress, getName, getFormattedBoardCertifications and getProvidersUniqueId turn
 * those fields into display strings. writeToParcel and the Parcel constructor must handle the same
 * fields in the same order, because a Parcel is read back by position, not by name.
 */
package com.zalderen.bsca.cem.data.model.mapping;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalderen.bsca.cem.data.model.response.DisabilityAccess;
import com.zalderen.bsca.cem.data.model.response.HealthCareProviderAdditionalIdentifier;
import com.zalderen.bsca.cem.data.model.response.HealthCareProviderEducation;
import com.zalderen.bsca.cem.data.model.response.HealthCareProviderIndicators;
import com.zalderen.bsca.cem.data.model.response.HealthCareProviderInformation;
import com.zalderen.bsca.cem.data.model.response.HealthCareProviderLanguage;
import com.zalderen.bsca.cem.data.model.response.HealthCareProviderLicense;
import com.zalderen.bsca.cem.data.model.response.HealthCareProviderNPI;
import com.zalderen.bsca.cem.data.model.response.HealthCareProviderServiceLocation;
import com.zalderen.bsca.cem.data.model.response.HealthCareProviderServiceLocationContact;
import com.zalderen.bsca.cem.data.model.response.HealthCareProviderServiceOrganizationIpaAffiliation;
import com.zalderen.bsca.cem.data.model.response.HealthCareProviderSpecialty;
import com.zalderen.bsca.cem.data.model.response.HealthcareProvider;
import com.zalderen.bsca.cem.data.model.response.HealthcareProviderValleRel;
import com.zalderen.bsca.cem.data.model.response.HealthcareProviderBoardCertification;
import com.zalderen.bsca.cem.data.model.response.HealthcareProviderName;
import com.zalderen.bsca.cem.data.model.response.HealthcareProviderReview;
import com.zalderen.bsca.cem.data.model.response.HealthcareProviderSearchResponseBody;
import com.zalderen.bsca.cem.data.model.response.HealthcareProviderSearchResult;
import com.zalderen.bsca.cem.data.model.response.HeathCareProviderAffiliation;
import com.zalderen.bsca.cem.data.model.response.ProviderAccreditation;
import com.zalderen.bsca.cem.data.model.response.ProviderDetailsResponse;
import com.zalderen.bsca.cem.data.model.response.ProviderSearchCriteriaFilterInformation;
import com.zalderen.bsca.cem.data.model.response.ProvidersClinicalStaffLanguage;
import com.zalderen.bsca.cem.data.model.response.QualifiedMedicalInterpreterLanguage;
import com.zalderen.bsca.cem.data.model.response.SpecialExpertise;
import com.zalderen.bsca.cem.util.AppUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Instances come either from the response constructor, which derives every field, or from the
 * Parcel constructor, which restores them verbatim through CREATOR.
 */
public class ProviderDetails implements Parcelable{

    private String fullname;
    private String firstName;
    private String lastName;
    private String middleInitial;
    private String titleName;
    private double latitude;
    private double longitude;
    private String distance;
    private String addressLine1;
    private String addressLine2;
    private String addressLine3;
    private String city;
    private String state;
    private String postalCode;
    private String phoneNumber;
    /**
     * Language names in the order the provider information lists them; stays null when that list
     * is null or empty.
     */
    private String[] languages;
    private String providerNumber;
    private String experienceYear;
    private String genderCode;
    private String[] specialties;
    private String[] licenseNumbers;
    /**
     * Holds only NPI entries whose name is non-empty; stays null when none qualify rather than
     * becoming an empty array.
     */
    private String[] npiNumber;
    private String[] clinicalStaffLanguages;
    private String[] qmiLanguages;
    /**
     * Holds at most one institution name, chosen by setEducations.
     */
    private String[] educations;
    private String[] practitionerEthnicity;
    private String[] practitionerRace;
    private HealthcareProviderBoardCertification[] boardCertifications;
    /**
     * Built from the selected location's affiliations with duplicate blue pins removed; see
     * setMedicalGroups.
     */
    private ProviderGalnoVik[] medicalGroups;
    private HeathCareProviderAffiliation[] heathCareProviderAffiliations;
    private HealthcareProviderValleRel valleRel;
    private HealthcareProviderReview[] providerReviews;
    private String healthcareProviderBluePin;
    private String panelStatusCode;
    private String panelStatusDescription;
    private String accessPlusIndicator;
    private String inMyNetwork;
    private String inMyServiceOrganization;
    private String outOfMyNetwork;
    private String trioPlusIndicator;
    private String faxNumber;
    /**
     * The whole array passed to the constructor, not just the selected location; the
     * location-derived fields reflect only the entry at selectedLocationIndex.
     */
    private HealthCareProviderServiceLocation[] serviceLocations;
    private ProviderAccreditation[] providerAccreditation;
    private String wheelChairAccessInd;
    private String teleMedicineIndicator;
    private String website;
    private String culturalCompetencyTraining;
    private String displayNewPromiseDataIdc;
    private String psoWebSite;
    private String afterHourNumber;
    private String publicTransportationIndicator;
    private DisabilityAccess[] disabilityAccesses;
    private SpecialExpertise[] specialExpertise;
    private String blueDistinctionFlag;
    private String totalCareParcFlag;
    private String entityType;
    private String gacOffered;
    /**
     * Compared in setProviderNumber to choose which additional identifier type becomes
     * providerNumber.
     */
    private String mProviderType;
    /**
     * Taken from the response body even when the body holds no providers.
     */
    private ProviderSearchCriteriaFilterInformation providerSearchCriteriaFilterInformation;

    /**
     * Both fields are assigned before processing starts because the processing reads them:
     * setHealthCareProviderInformation indexes serviceLocations, and setProviderNumber checks
     * mProviderType. Reordering these lines would leave location fields unset and always pick the
     * default identifier type.
     */
    public ProviderDetails(final ProviderDetailsResponse response, final HealthCareProviderServiceLocation[] healthCareProviderServiceLocations, final int selectedLocationIndex, final String providerType){
        this.mProviderType = providerType;
        this.serviceLocations = healthCareProviderServiceLocations;
        processProviderDetailsResponse(response, selectedLocationIndex);
    }

    /**
     * Joins the city/state/postal parts with ", ", skipping blank parts and adding no leading
     * separator when the builder is still blank. For example, "Oakland", then "CA", then "94612"
     * gives "Oakland, CA, 94612".
     */
    private void appendAddressField(final StringBuilder addressField, final String field) {
        if(!AppUtil.isBlank(field)) {
            if(!AppUtil.isBlank(addressField.toString())) {
                addressField.append(", ");
                addressField.append(field);
            } else {
                addressField.append(field);
            }
        }
    }

    /**
     * Same joining rule as appendAddressField, applied to the street lines. With addressLine1
     * blank and addressLine2 "Suite 5", the result is "Suite 5" with no leading comma.
     */
    private void appendAddressLine(final StringBuilder addressLine, final String field) {
        if(!AppUtil.isBlank(field)) {
            if(!AppUtil.isBlank(addressLine.toString())) {
                addressLine.append(", ");
                addressLine.append(field);
            } else {
                addressLine.append(field);
            }
        }
    }

    /**
     * A null response or null body leaves every field at its default: null, or 0.0 for the
     * coordinates. Only the first provider in the result is used; any others are ignored.
     */
    private void processProviderDetailsResponse(final ProviderDetailsResponse providerDetailsResponse, int selectedLocationIndex){
        HealthcareProvider[] healthcareProviders;
        HealthcareProvider healthcareProvider;
        if(providerDetailsResponse != null && providerDetailsResponse.getResponseBody() != null){
            final HealthcareProviderSearchResponseBody healthcareProviderSearchResponseBody = providerDetailsResponse.getResponseBody();
            final HealthcareProviderSearchResult  healthcareProviderSearchResult = healthcareProviderSearchResponseBody.getHealthcareProviderSearchResult();
            // Assigned before the provider-count check, so it is kept even when the provider list
            // is empty.
            providerSearchCriteriaFilterInformation = healthcareProviderSearchResponseBody.getProviderSearchCriteriaFilterInformation();
            healthcareProviders = healthcareProviderSearchResult.getHealthcareProvider();
            if(healthcareProviders != null && healthcareProviders.length > 0){
                healthcareProvider = healthcareProviders[0];
                providerReviews = healthcareProvider.getHealthcareProviderReview();
                setName(healthcareProvider.getHealthcareProviderName());
                // A provider without an information block leaves languages null.
                setLanguage(healthcareProvider.getHealthcareProviderInformation() != null ? healthcareProvider.getHealthcareProviderInformation().getProviderLanguages() : null);
                healthcareProviderBluePin = healthcareProvider.getHealthcareProviderBluePin();
                valleRel = healthcareProvider.getValleRel();

                // Receives the same information block whose languages were read above; a null
                // block makes this call do nothing.
                setHealthCareProviderInformation(healthcareProvider.getHealthcareProviderInformation(), selectedLocationIndex);
            }
        }
    }

    /**
     * Copies staff language names position by position. A null or empty list leaves
     * clinicalStaffLanguages unchanged, which is null on the constructor path.
     */
    private void setClinicalStaffLanguage(HealthCareProviderServiceOrganizationIpaAffiliation healthCareProviderServiceOrganizationIpaAffiliation){
        ProvidersClinicalStaffLanguage[] providersClinicalStaffLanguages = healthCareProviderServiceOrganizationIpaAffiliation.getClinicalStaffLanguage();
        if(providersClinicalStaffLanguages != null && providersClinicalStaffLanguages.length > 0){
            clinicalStaffLanguages = new String[providersClinicalStaffLanguages.length];
            for(int i = 0; i < providersClinicalStaffLanguages.length; i++){
                ProvidersClinicalStaffLanguage providersClinicalStaffLanguage = providersClinicalStaffLanguages[i];
                clinicalStaffLanguages[i] = providersClinicalStaffLanguage.getName();
            }
        }
    }

    // Keeps only the medical school with the earliest graduation year.
    private void setEducations(HealthCareProviderEducation[] healthCareProviderEducations){
        HealthCareProviderEducation lastMedicalSchool = null;
        // Integer.MAX_VALUE is a sentinel so any real year compares smaller. The null check on
        // lastMedicalSchool also accepts the first medical school even if its year equals the
        // sentinel. Because the comparison is strict, ties keep the entry seen first. For years
        // 1998, 1992, 2001, the 1992 school is kept.
        int graduationYear = Integer.MAX_VALUE;
        if(healthCareProviderEducations != null && healthCareProviderEducations.length > 0){
            for(HealthCareProviderEducation healthCareProviderEducation : healthCareProviderEducations){
                if(healthCareProviderEducation != null && healthCareProviderEducation.isMedicalSchool()){
                    if(lastMedicalSchool == null || healthCareProviderEducation.getGraduationYear() < graduationYear) {
                        lastMedicalSchool = healthCareProviderEducation;
                        graduationYear = healthCareProviderEducation.getGraduationYear();
                    }
                }
            }

            // When no entry is marked as a medical school, educations stays null.
            if(lastMedicalSchool != null){
                educations = new String[1];
                educations[0] = lastMedicalSchool.getInstitutionName();
            }
        }

    }

    /**
     * A null information block skips everything here, leaving location, specialty, license,
     * identifier and indicator fields null.
     */
    private void setHealthCareProviderInformation(final HealthCareProviderInformation healthCareProviderInformation, int selectedLocationIndex){
        if(healthCareProviderInformation != null){
            HealthCareProviderServiceLocation healthCareProviderServiceLocation = null;
            // Location-specific fields are filled only when a location array was supplied.
            // selectedLocationIndex is used as given, so it must be within the array's bounds or
            // the lookup throws ArrayIndexOutOfBoundsException.
            if(serviceLocations != null && serviceLocations.length > 0){
                healthCareProviderServiceLocation = serviceLocations[selectedLocationIndex];
                setServiceLocationDetails(healthCareProviderInformation, healthCareProviderServiceLocation);
                setMedicalGroups(healthCareProviderInformation, healthCareProviderServiceLocation);
            }
            experienceYear = healthCareProviderInformation.getPracticeExperience();
            genderCode = healthCareProviderInformation.getGenderCode();

            setSpecialties(healthCareProviderInformation);

            final HealthCareProviderLicense[] healthCareProviderLicenses = healthCareProviderInformation.getProviderLicenses();
            // License names are copied in order; a null or empty list leaves licenseNumbers null.
            if(healthCareProviderLicenses != null && healthCareProviderLicenses.length > 0){
                licenseNumbers = new String[healthCareProviderLicenses.length];
                for(int i = 0; i < healthCareProviderLicenses.length; i++){
                    final HealthCareProviderLicense healthCareProviderLicense = healthCareProviderLicenses[i];
                    licenseNumbers[i] = healthCareProviderLicense.getName();
                }
            }

            setNpiNumber(healthCareProviderInformation.getProviderNPI());
            setEducations(healthCareProviderInformation.getPractitionerEducation());
            setBoardCertifications(healthCareProviderInformation.getHealthcareProviderBoardCertification());
            setBlueDistinctionLogo(healthCareProviderInformation.getBlueDistinctionFlag());
            providerAccreditation = healthCareProviderInformation.getProviderAccreditation();
            heathCareProviderAffiliations = healthCareProviderInformation.getHeathcareProviderAffiliation();
            teleMedicineIndicator = healthCareProviderInformation.getTeleMedicineIndicator();
            website = healthCareProviderInformation.getWebsite();
            culturalCompetencyTraining = healthCareProviderInformation.getCulturalCompetencyTraining();
            displayNewPromiseDataIdc = healthCareProviderInformation.getDisplayNewPromiseDataIdc();
            specialExpertise = healthCareProviderInformation.getSpecialExpertise();
            practitionerEthnicity = healthCareProviderInformation.getPractitionerEthnicity();
            practitionerRace = healthCareProviderInformation.getPractitionerRace();
            gacOffered = healthCareProviderInformation.getGacOffered();
            setTotalCareParcFlag(healthCareProviderInformation.getTotalCarePracFlag());
            setEntityType(healthCareProviderInformation.getEntityType());
            HealthCareProviderAdditionalIdentifier[] additionalIdentifiers = healthCareProviderInformation.getHealthcareProviderAdditionalIdentifier();
            // setProviderNumber also tolerates null, so this guard only skips the call.
            if(additionalIdentifiers != null){
                setProviderNumber(additionalIdentifiers);
            }
            setProviderIndicators(healthCareProviderInformation.getHealthcareProviderIndicators());
        }
    }

    /**
     * Copies language names by index; a null or empty array leaves languages untouched.
     */
    private void setLanguage(HealthCareProviderLanguage[] providerLanguages) {
        if(providerLanguages != null && providerLanguages.length > 0) {
            languages = new String[providerLanguages.length];
            for(int i = 0; i < providerLanguages.length; i++) {
                languages[i] = providerLanguages[i].getName();
            }
        }
    }

    /**
     * Pairs each of the location's organization affiliations with the information block's
     * affiliation of the same name, found through findOrganizationAffilication. Affiliations
     * sharing a non-empty blue pin collapse to the first one seen, while those with an empty pin
     * are always kept. For example, pins A, empty, A, B, empty give four entries in the order A,
     * empty, B, empty.
     */
    private void setMedicalGroups(HealthCareProviderInformation healthCareProviderInformation, HealthCareProviderServiceLocation serviceLocation) {
        List<ProviderGalnoVik> galnoVikList = new ArrayList<>();
        List<String> bluePins = new ArrayList<>();
        if(serviceLocation.getOrganizationIpaAffiliations() != null) {
            for(HealthCareProviderServiceOrganizationIpaAffiliation iap : serviceLocation.getOrganizationIpaAffiliations()) {
                String bluePin = iap.getAffiliatedServiceProviderOrgBluePin();
                String orgAffiName = iap.getAffiliatedServiceProviderOrganizationName();

                if (TextUtils.isEmpty(bluePin)) {
                    galnoVikList.add(new ProviderGalnoVik(iap, healthCareProviderInformation.findOrganizationAffilication(orgAffiName)));
                } else {
                    if(!bluePins.contains(bluePin)) {
                        galnoVikList.add(new ProviderGalnoVik(iap, healthCareProviderInformation.findOrganizationAffilication(orgAffiName)));
                        bluePins.add(bluePin);
                    }
                }
            }
        }
        // Always assigns an array, so after this runs medicalGroups is non-null and is empty when
        // the location has no affiliations.
        medicalGroups = new ProviderGalnoVik[galnoVikList.size()];
        galnoVikList.toArray(medicalGroups);
    }

    /**
     * Only the first name entry is used; a null or empty array leaves all name fields null.
     */
    private void setName(HealthcareProviderName[] healthcareProviderName) {
        if(healthcareProviderName != null && healthcareProviderName.length > 0){
            final HealthcareProviderName name = healthcareProviderName[0];
            fullname = name.getFullName();
            firstName = name.getFirstName();
            lastName = name.getLastName();
            middleInitial = name.getMiddleInitial();
            titleName = name.getTitleName();
        }
    }

    /**
     * Drops null entries and entries with an empty name, and keeps the rest in their original
     * order.
     */
    private void setNpiNumber(final HealthCareProviderNPI[] healthCareProviderNPI) {
        if(healthCareProviderNPI != null && healthCareProviderNPI.length > 0) {
            final List<String> npis = new ArrayList<>();
            for(final HealthCareProviderNPI npi : healthCareProviderNPI) {
                if(npi != null && !TextUtils.isEmpty(npi.getName())) {
                    npis.add(npi.getName());
                }
            }
            if(!npis.isEmpty()) {
                npiNumber = npis.toArray(new String[]{});
            }
        }

    }

    /**
     * A null indicator block leaves all seven indicator fields null.
     */
    private void setProviderIndicators(final HealthCareProviderIndicators healthCareProviderIndicators) {
        if(healthCareProviderIndicators != null) {
            panelStatusCode = healthCareProviderIndicators.getPanelStatusCode();
            panelStatusDescription = healthCareProviderIndicators.getPanelStatusDescription();
            accessPlusIndicator = healthCareProviderIndicators.getAccessPlusIndicator();
            inMyNetwork = healthCareProviderIndicators.getInMyNetwork();
            inMyServiceOrganization = healthCareProviderIndicators.getInMyServiceOrganization();
            outOfMyNetwork = healthCareProviderIndicators.getOutOfMyNetwork();
            trioPlusIndicator = healthCareProviderIndicators.getTrioPlusIndicator();
        }
    }

    // Primary care physicians are identified by a different identifier type code.
    private void setProviderNumber(final HealthCareProviderAdditionalIdentifier[] healthCareProviderAdditionalIdentifiers) {
        // The call is made on the constant, so a null mProviderType or a null type code simply
        // fails to match instead of throwing. Both comparisons ignore case.
        String providerIdentifier = "FACETS_ID";
        if("PrimaryCarePhysician".equalsIgnoreCase(mProviderType)) {
            providerIdentifier = "PROVIDER_FACETS_ID";
        }
        if(healthCareProviderAdditionalIdentifiers != null && healthCareProviderAdditionalIdentifiers.length > 0) {
            for(HealthCareProviderAdditionalIdentifier healthCareProviderAdditionalIdentifier : healthCareProviderAdditionalIdentifiers) {
                // The first identifier whose type code matches wins, because of the break. If none
                // match, providerNumber keeps its previous value, which is null on the constructor
                // path.
                if(providerIdentifier.equalsIgnoreCase(healthCareProviderAdditionalIdentifier.getAdditionalIdentifierTypeCode())) {
                    providerNumber = healthCareProviderAdditionalIdentifier.getAdditionalIdentifier();
                    break;
                }
            }
        }
    }

    /**
     * The local array shadows the field of the same name, which is why the field is written
     * through this.qmiLanguages.
     */
    private void setQMILanguage(HealthCareProviderServiceOrganizationIpaAffiliation healthCareProviderServiceOrganizationIpaAffiliation){
        QualifiedMedicalInterpreterLanguage[] qmiLanguages = healthCareProviderServiceOrganizationIpaAffiliation.getQualifiedInterpreterLanguage();
        if(qmiLanguages != null && qmiLanguages.length > 0){
            this.qmiLanguages = new String[qmiLanguages.length];
            for(int i = 0; i < qmiLanguages.length; i++){
                QualifiedMedicalInterpreterLanguage qualifiedMedicalInterpreterLanguage = qmiLanguages[i];
                this.qmiLanguages[i] = qualifiedMedicalInterpreterLanguage.getName();
            }
        }
    }

    private void setServiceLocationDetails(final HealthCareProviderInformation healthCareProviderInformation, final HealthCareProviderServiceLocation healthCareProviderServiceLocation){
        // Double.parseDouble throws NumberFormatException for non-numeric text and
        // NullPointerException for null, so construction fails if the selected location lacks
        // parseable coordinates.
        latitude = Double.parseDouble(healthCareProviderServiceLocation.getLatitudeNumber());
        longitude = Double.parseDouble(healthCareProviderServiceLocation.getLongitudeNumber());
        distance = healthCareProviderServiceLocation.getSearchAddressDistanceMile();
        final HealthCareProviderServiceLocationContact[] providerServiceLocationContacts = healthCareProviderServiceLocation.getProviderServiceLocationContacts();
        if(providerServiceLocationContacts != null && providerServiceLocationContacts.length > 0){
            // Each PHONE or FAX contact overwrites the previous one, so the last matching contact
            // of each type is kept. Other contact types are ignored.
            for(final HealthCareProviderServiceLocationContact providerServiceLocationContact : providerServiceLocationContacts){
                if(providerServiceLocationContact.getContactMethodTypeCode().equalsIgnoreCase("PHONE")){
                    phoneNumber = providerServiceLocationContact.getContactText();
                } else if (providerServiceLocationContact.getContactMethodTypeCode().equalsIgnoreCase("FAX")){
                    faxNumber = providerServiceLocationContact.getContactText();
                }
            }
        }
        addressLine1 = healthCareProviderServiceLocation.getAddressLine1();
        addressLine2 = healthCareProviderServiceLocation.getAddressLine2();
        addressLine3 = healthCareProviderServiceLocation.getAddressLine3();
        city = healthCareProviderServiceLocation.getCityName();
        state = healthCareProviderServiceLocation.getStateCode();
        postalCode = healthCareProviderServiceLocation.getPostalCode();
        wheelChairAccessInd = healthCareProviderServiceLocation.getWheelChairAccessInd();
        psoWebSite = healthCareProviderServiceLocation.getPsoWebsite();
        afterHourNumber = healthCareProviderServiceLocation.getAfterHourPhoneNumber();
        publicTransportationIndicator = healthCareProviderServiceLocation.getPublicTransportationIndicator();
        disabilityAccesses = healthCareProviderServiceLocation.getDisabilityAccesses();
        HealthCareProviderServiceOrganizationIpaAffiliation[] providerOrganizationAffiliations = healthCareProviderServiceLocation.getOrganizationIpaAffiliations();
        // Only the first affiliation feeds the two language lists. It is swapped for the
        // information block's affiliation of the same name when one is found, so the language
        // lists come from that copy whenever it exists.
        if(providerOrganizationAffiliations != null && providerOrganizationAffiliations.length > 0){
            HealthCareProviderServiceOrganizationIpaAffiliation providerOrganizationAffiliation = providerOrganizationAffiliations[0];
            HealthCareProviderServiceOrganizationIpaAffiliation matchedAffiliation =
                    healthCareProviderInformation
                    .findOrganizationAffilication(providerOrganizationAffiliation.getAffiliatedServiceProviderOrganizationName());
            if(matchedAffiliation != null){
                providerOrganizationAffiliation = matchedAffiliation;
            }
            setClinicalStaffLanguage(providerOrganizationAffiliation);
            setQMILanguage(providerOrganizationAffiliation);
        }
    }

    /**
     * Specialty descriptions are copied in the provider's order; a null or empty list leaves
     * specialties null.
     */
    private void setSpecialties(final HealthCareProviderInformation healthCareProviderInformation){
        final HealthCareProviderSpecialty[] healthCareProviderSpecialties = healthCareProviderInformation.getHealthcareProviderSpecialty();
        if(healthCareProviderSpecialties != null && healthCareProviderSpecialties.length > 0){
            specialties = new String[healthCareProviderSpecialties.length];
            for(int i = 0; i < healthCareProviderSpecialties.length; i++){
                final HealthCareProviderSpecialty healthCareProviderSpecialty = healthCareProviderSpecialties[i];
                specialties[i] = healthCareProviderSpecialty.getSpecialtyDescription();
            }
        }
    }

    /**
     * Returns two strings: index 0 holds the street lines and index 1 holds city, state and postal
     * code, each joined with ", ". Neither element is null; an element is empty when all of its
     * parts are blank.
     */
    public String[] getAddress(){

        StringBuilder addressLine = new StringBuilder();
        StringBuilder addressField = new StringBuilder();
        String[] address = new String[2];

        if(!AppUtil.isBlank(addressLine1)) {
            addressLine.append(addressLine1);
        }
        appendAddressLine(addressLine, addressLine2);

        appendAddressLine(addressLine, addressLine3);

        address[0] = addressLine.toString();

        if(!AppUtil.isBlank(city)) {
            addressField.append(city);
        }
        appendAddressField(addressField, state);
        appendAddressField(addressField, postalCode);

        address[1] = addressField.toString();

        return address;
    }

    /**
     * Separates the specialty descriptions with ", " and adds nothing after the last one. For
     * example, three certifications give "A, B, C". Returns an empty string when there are no
     * certifications.
     */
    public String getFormattedBoardCertifications() {

        StringBuilder stringBuilder = new StringBuilder();

        if (null != boardCertifications && boardCertifications.length > 0) {
            for (int i = 0; i < boardCertifications.length; i++) {
                HealthcareProviderBoardCertification boardCertification = boardCertifications[i];
                stringBuilder.append(boardCertification.getSpecialtyDescription());
                if (i + 1 != boardCertifications.length && boardCertifications.length != 1) {
                    stringBuilder.append(", ");
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Builds a one-element array in the form "Last, First M Title". The comma appears only when a
     * last name was already appended, and the middle initial and title are each preceded by a
     * single space. For example, Doe, Jane, Q and MD give "Doe, Jane Q MD".
     */
    public String[] getName(){
        String[] name = new String[1];

        StringBuilder nameField = new StringBuilder();

        if(!AppUtil.isBlank(lastName)) {
            nameField.append(lastName);
        }

        if(!AppUtil.isBlank(firstName)) {
            if(!AppUtil.isBlank(nameField.toString())) {
                nameField.append(", ");
                nameField.append(firstName);
            } else {
                nameField.append(firstName);
            }
        }

        if(!AppUtil.isBlank(middleInitial)) {
            if(!AppUtil.isBlank(middleInitial)) {
                nameField.append(" ");
                nameField.append(middleInitial);
            } else {
                nameField.append(middleInitial);
            }
        }

        if(!AppUtil.isBlank(titleName)) {
            if(!AppUtil.isBlank(titleName)) {
                nameField.append(" ");
                nameField.append(titleName);
            } else {
                nameField.append(titleName);
            }
        }

        name[0] = nameField.toString();
        return name;
    }

    /**
     * Returns at most the first nine characters of providerNumber: "12345678901" becomes
     * "123456789", and shorter values come back unchanged. Returns null when providerNumber is
     * null or empty.
     */
    public String getProvidersUniqueId() {
        if(!TextUtils.isEmpty(providerNumber)) {
            if(providerNumber.length() > 9) {
                return providerNumber.substring(0, 9);
            } else if(providerNumber.length() == 9){
                return providerNumber;
            } else {
                return providerNumber;
            }
        } else {
            return null;
        }

    }

    @Override
    public int describeContents() {
        // Zero means no flattened field carries a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fullname);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(middleInitial);
        dest.writeString(titleName);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(distance);
        dest.writeString(addressLine1);
        dest.writeString(addressLine2);
        dest.writeString(addressLine3);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(postalCode);
        dest.writeString(phoneNumber);
        dest.writeStringArray(languages);
        dest.writeString(providerNumber);
        dest.writeString(experienceYear);
        dest.writeString(genderCode);
        dest.writeStringArray(specialties);
        dest.writeStringArray(licenseNumbers);
        dest.writeStringArray(npiNumber);
        dest.writeStringArray(clinicalStaffLanguages);
        dest.writeStringArray(qmiLanguages);
        dest.writeStringArray(educations);
        dest.writeStringArray(practitionerEthnicity);
        dest.writeStringArray(practitionerRace);
        dest.writeParcelableArray(boardCertifications, flags);
        dest.writeParcelableArray(medicalGroups, flags);
        dest.writeParcelableArray(heathCareProviderAffiliations, flags);
        // A single object rather than an array, so the constructor reads it with readParcelable.
        dest.writeParcelable(valleRel, flags);
        dest.writeParcelableArray(providerReviews, flags);
        dest.writeString(healthcareProviderBluePin);
        dest.writeString(panelStatusCode);
        dest.writeString(panelStatusDescription);
        dest.writeString(accessPlusIndicator);
        dest.writeString(inMyNetwork);
        dest.writeString(inMyServiceOrganization);
        dest.writeString(outOfMyNetwork);
        dest.writeString(trioPlusIndicator);
        dest.writeString(faxNumber);
        dest.writeParcelableArray(serviceLocations, flags);
        dest.writeParcelableArray(providerAccreditation, flags);
        dest.writeString(wheelChairAccessInd);
        dest.writeString(teleMedicineIndicator);
        dest.writeString(website);
        dest.writeString(culturalCompetencyTraining);
        dest.writeString(displayNewPromiseDataIdc);
        dest.writeString(psoWebSite);
        dest.writeString(afterHourNumber);
        dest.writeString(publicTransportationIndicator);
        dest.writeParcelableArray(disabilityAccesses, flags);
        dest.writeParcelableArray(specialExpertise, flags);
        dest.writeString(blueDistinctionFlag);
        dest.writeString(totalCareParcFlag);
        dest.writeString(entityType);
        dest.writeString(gacOffered);
    }

    /**
     * The Android framework uses this static CREATOR to rebuild instances and arrays of them from
     * a Parcel; it delegates to the Parcel constructor.
     */
    public static final Creator<ProviderDetails> CREATOR = new Creator<ProviderDetails>() {
        @Override
        public ProviderDetails createFromParcel(Parcel source) {
            return new ProviderDetails(source);
        }

        @Override
        public ProviderDetails[] newArray(int size) {
            return new ProviderDetails[size];
        }
    };

    /**
     * Restores the fields written by writeToParcel, in the same order. It runs none of the
     * response processing, so values come back exactly as written.
     */
    public ProviderDetails(Parcel in){
        fullname = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        middleInitial = in.readString();
        titleName = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        distance = in.readString();
        addressLine1 = in.readString();
        addressLine2 = in.readString();
        addressLine3 = in.readString();
        city = in.readString();
        state = in.readString();
        postalCode = in.readString();
        phoneNumber = in.readString();
        languages = in.createStringArray();
        providerNumber = in.readString();
        experienceYear = in.readString();
        genderCode = in.readString();
        specialties = in.createStringArray();
        licenseNumbers = in.createStringArray();
        npiNumber = in.createStringArray();
        clinicalStaffLanguages = in.createStringArray();
        qmiLanguages = in.createStringArray();
        educations = in.createStringArray();
        practitionerEthnicity = in.createStringArray();
        practitionerRace = in.createStringArray();
        // readParcelableArray returns a Parcelable[], which cannot be assigned to a typed array
        // field. Arrays.copyOf with the target array class builds a correctly typed copy, and the
        // null check keeps the field null when null was written.
        Parcelable[] parcelables = in.readParcelableArray(HealthcareProviderBoardCertification.class.getClassLoader());
        if(parcelables != null){
            boardCertifications = Arrays.copyOf(parcelables, parcelables.length, HealthcareProviderBoardCertification[].class);
        }

        Parcelable[] parcelables1 = in.readParcelableArray(ProviderGalnoVik.class.getClassLoader());
        if(parcelables1 != null){
            medicalGroups = Arrays.copyOf(parcelables1, parcelables1.length, ProviderGalnoVik[].class);
        }
        Parcelable[] parcelables2 = in.readParcelableArray(HeathCareProviderAffiliation.class.getClassLoader());

        if(parcelables2 != null){
            heathCareProviderAffiliations = Arrays.copyOf(parcelables2, parcelables2.length, HeathCareProviderAffiliation[].class);
        }

        // Read as a single Parcelable, matching the writeParcelable call for valleRel.
        valleRel = in.readParcelable(HealthcareProviderValleRel.class.getClassLoader());
        Parcelable[] parcelables3 = in.readParcelableArray(HealthcareProviderReview.class.getClassLoader());

        if(parcelables3 != null){
            providerReviews = Arrays.copyOf(parcelables3, parcelables3.length, HealthcareProviderReview[].class);
        }
        healthcareProviderBluePin = in.readString();
        panelStatusCode = in.readString();
        panelStatusDescription = in.readString();
        accessPlusIndicator = in.readString();
        inMyNetwork = in.readString();
        inMyServiceOrganization = in.readString();
        outOfMyNetwork = in.readString();
        trioPlusIndicator = in.readString();
        faxNumber = in.readString();

        // The full location array is restored, so getServiceLocations returns every location, not
        // only the selected one.
        Parcelable[] parcelables4 = in.readParcelableArray(HealthCareProviderServiceLocation.class.getClassLoader());
        if(parcelables4 != null){
            serviceLocations = Arrays.copyOf(parcelables4, parcelables4.length, HealthCareProviderServiceLocation[].class);
        }
        Parcelable[] parcelables5 = in.readParcelableArray(ProviderAccreditation.class.getClassLoader());
        if(parcelables5 != null){
            providerAccreditation = Arrays.copyOf(parcelables5, parcelables5.length, ProviderAccreditation[].class);
        }
        wheelChairAccessInd = in.readString();
        teleMedicineIndicator = in.readString();
        website = in.readString();
        culturalCompetencyTraining = in.readString();
        displayNewPromiseDataIdc = in.readString();
        psoWebSite = in.readString();
        afterHourNumber = in.readString();
        publicTransportationIndicator = in.readString();
        Parcelable[] parcelables6 = in.readParcelableArray(DisabilityAccess.class.getClassLoader());
        if (null != parcelables6) {
            disabilityAccesses = Arrays.copyOf(parcelables6, parcelables6.length,DisabilityAccess[].class);
        }
        Parcelable[] parcelables7 = in.readParcelableArray(SpecialExpertise.class.getClassLoader());
        if (null != parcelables7) {
            specialExpertise  = Arrays.copyOf(parcelables7, parcelables7.length, SpecialExpertise[].class);
        }
        blueDistinctionFlag = in.readString();
        totalCareParcFlag = in.readString();
        entityType = in.readString();
        gacOffered = in.readString();
    }

    public String getAccessPlusIndicator() {
        return accessPlusIndicator;
    }

    public String getExperienceYear() {
        return experienceYear;
    }

    public String[] getSpecialties() {
        return specialties;
    }

    public String[] getEducations() {
        return educations;
    }

    /**
     * Returns the field itself, so changes to the returned array's elements change this object.
     */
    public ProviderGalnoVik[] getMedicalGroups() {
        return medicalGroups;
    }

    public HeathCareProviderAffiliation[] getHeathCareProviderAffiliations() {
        return heathCareProviderAffiliations;
    }

    public HealthcareProviderValleRel getValleRel() {
        return valleRel;
    }

    public String getPanelStatusCode() {
        return panelStatusCode;
    }

    public HealthcareProviderReview[] getProviderReviews() {
        return providerReviews;
    }

    public String getDistance() {
        return distance;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String[] getLanguages() {
        return languages;
    }

    public String getTrioPlusIndicator() {
        return trioPlusIndicator;
    }

    public String getInMyNetwork() {
        return inMyNetwork;
    }

    public String getInMyServiceOrganization() {
        return inMyServiceOrganization;
    }

    /**
     * The full identifier as matched; getProvidersUniqueId returns the nine-character form.
     */
    public String getProviderNumber() {
        return providerNumber;
    }

    /**
     * Includes every location passed to the constructor; the address and contact getters describe
     * only the selected one.
     */
    public HealthCareProviderServiceLocation[] getServiceLocations(){
        return serviceLocations;
    }

    public ProviderAccreditation[] getProviderAccreditation() {
        return providerAccreditation;
    }

    public String getFullname() {
        return fullname;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getHealthcareProviderBluePin() {
        return healthcareProviderBluePin;
    }

    public String getFaxNumber() {
        return faxNumber;
    }

    /**
     * Public overload that stores a value directly, bypassing the identifier-type matching done by
     * the private array version.
     */
    public void setProviderNumber(String providerNumber) {
        this.providerNumber = providerNumber;
    }

    /**
     * Public overload that replaces the derived descriptions with the caller's array as given.
     */
    public void setSpecialties(String[] specialties) {
        this.specialties = specialties;
    }

    /**
     * Replaces the deduplicated groups without repeating the blue pin filtering.
     */
    public void setMedicalGroups(ProviderGalnoVik[] medicalGroups) {
        this.medicalGroups = medicalGroups;
    }

    /**
     * Stores the flag later returned by getBlueDistinctionFlag.
     */
    private void setBlueDistinctionLogo(String blueDistinctionFlag) {
        this.blueDistinctionFlag = blueDistinctionFlag;
    }

    private void setBoardCertifications(HealthcareProviderBoardCertification[] boardCertifications) {
        this.boardCertifications = boardCertifications;
    }


    private void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    private void setTotalCareParcFlag(String totalCareParcFlag) {
        this.totalCareParcFlag = totalCareParcFlag;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    public String getGenderCode() {
        return genderCode;
    }

    public String getWebsite() {
        return website;
    }

    public String[] getLicenseNumbers() {
        return licenseNumbers;
    }

    public String getDisplayNewPromiseDataIdc() {
        return displayNewPromiseDataIdc;
    }

    public String getCulturalCompetencyTraining() {
        return culturalCompetencyTraining;
    }

    public SpecialExpertise[] getSpecialExpertise(){
        return specialExpertise;
    }

    public String[] getPractitionerEthnicity() {
        return practitionerEthnicity;
    }

    public String[] getPractitionerRace() {
        return practitionerRace;
    }

    public DisabilityAccess[] getDisabilityAccesses() {
        return disabilityAccesses;
    }

    public String getPublicTransportationIndicator() {
        return publicTransportationIndicator;
    }

    public String getAfterHourNumber() {
        return afterHourNumber;
    }

    public String getEntityType() {
        return entityType;
    }

    public String getGacOffered() {
        return gacOffered;
    }

    public String[] getNpiNumber() {
        return npiNumber;
    }

    public String getBlueDistinctionFlag() {
        return blueDistinctionFlag;
    }

    /**
     * Comes from the response body rather than from the provider record.
     */
    public ProviderSearchCriteriaFilterInformation getProviderSearchCriteriaFilterInformation() {
        return providerSearchCriteriaFilterInformation;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getMiddleInitial() {
        return middleInitial;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setValleRel(HealthcareProviderValleRel valleRel) {
        this.valleRel = valleRel;
    }

    public void setAccessPlusIndicator(String accessPlusIndicator) {
        this.accessPlusIndicator = accessPlusIndicator;
    }

    public void setInMyNetwork(String inMyNetwork) {
        this.inMyNetwork = inMyNetwork;
    }

    public void setLanguages(String[] languages) {
        this.languages = languages;
    }

    public void setProviderReviews(HealthcareProviderReview[] providerReviews) {
        this.providerReviews = providerReviews;
    }

    /**
     * Overrides the value parsed from the selected location.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setServiceLocations(HealthCareProviderServiceLocation[] serviceLocations) {
        this.serviceLocations = serviceLocations;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public void setGenderCode(String genderCode) {
        this.genderCode = genderCode;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setGacOffered(String gacOffered) {
        this.gacOffered = gacOffered;
    }

    public void setPractitionerRace(String[] practitionerRace) {
        this.practitionerRace = practitionerRace;
    }

    public void setSpecialExpertise(SpecialExpertise[] specialExpertise) {
        this.specialExpertise = specialExpertise;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setPanelStatusCode(String panelStatusCode) {
        this.panelStatusCode = panelStatusCode;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    /**
     * Taken from the selected location, unlike getTeleMedicineIndicator, whose value comes from
     * the provider information block.
     */
    public String getWheelChairAccessInd() {
        return wheelChairAccessInd;
    }

    public String getTeleMedicineIndicator() {
        return teleMedicineIndicator;
    }
}
