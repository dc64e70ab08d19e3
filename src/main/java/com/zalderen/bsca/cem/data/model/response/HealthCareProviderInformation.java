/*
 * Holds a health care provider's profile from a response. Gson fills it from JSON, and Android
 * components pass it between them as a Parcelable. Gson maps each field to a JSON key: the
 * @SerializedName value where one is given, otherwise the field name, so renaming an unannotated
 * field changes the key it reads. writeToParcel and the Parcel constructor must handle the fields
 * in the same order, because a Parcel carries no field names. findOrganizationAffilication
 * searches the nested service locations for an organization affiliation whose name matches,
 * ignoring case.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * Any array or object field here may be null, because Gson leaves fields unset when their keys are
 * absent and the Parcel path keeps nulls, so callers of the getters must check before use.
 */
public class HealthCareProviderInformation implements Parcelable{

    /**
     * No-argument constructor for Gson or plain construction; no field has an initializer, so
     * every field starts as null.
     */
    public HealthCareProviderInformation() {}

    /**
     * Walks the service locations in array order and, within each, its affiliations in order. It
     * returns the first affiliation whose organization name equals the argument ignoring case, or
     * null when none does. For example, with locations [{"Alpha"}, {"ALPHA", "Beta"}], a search
     * for "alpha" returns the first location's "Alpha" entry. A null argument never matches, since
     * equalsIgnoreCase(null) is false.
     */
    public HealthCareProviderServiceOrganizationIpaAffiliation findOrganizationAffilication(String serviceProviderOrganizationName){

        // Guards the outer loop against a null array, which is the state when Gson found no key or
        // a Parcel carried null.
        if(isHealthcareProviderServiceLocationHasData()){

            for (HealthCareProviderServiceLocation healthCareProviderServiceLocation : this.healthcareProviderServiceLocation) {

                // A null location, or one with no affiliations, is passed over so that later
                // locations are still searched.
                if(isHealthCareProviderServiceOrganizationIpaAffiliationHasData(healthCareProviderServiceLocation)){

                    for (HealthCareProviderServiceOrganizationIpaAffiliation orgAffiliation : healthCareProviderServiceLocation.getOrganizationIpaAffiliations()) {

                        // The first match wins; entries with the same name in later locations are
                        // never examined.
                        if(isAffiliatedServiceProviderOrganizationNameMatch(orgAffiliation, serviceProviderOrganizationName)){

                            return orgAffiliation;
                        }
                    }
                }
            }
        }
        // Reached when no affiliation matches, including when the locations array is null or
        // empty.
        return null;
    }

    /**
     * True only when the affiliation and its name are both non-null and the name equals the
     * argument ignoring case; testing for null first keeps a missing name from throwing
     * NullPointerException.
     */
    private boolean isAffiliatedServiceProviderOrganizationNameMatch(HealthCareProviderServiceOrganizationIpaAffiliation orgAffiliation, String serviceProviderOrganizationName){

        return (orgAffiliation != null && orgAffiliation.getAffiliatedServiceProviderOrganizationName() != null &&
                orgAffiliation.getAffiliatedServiceProviderOrganizationName().equalsIgnoreCase(serviceProviderOrganizationName));
    }

    /**
     * True when the location exists and its affiliation array is non-null and holds at least one
     * entry.
     */
    private boolean isHealthCareProviderServiceOrganizationIpaAffiliationHasData(HealthCareProviderServiceLocation healthCareProviderServiceLocation){

        return (healthCareProviderServiceLocation != null && healthCareProviderServiceLocation.getOrganizationIpaAffiliations() != null &&
                healthCareProviderServiceLocation.getOrganizationIpaAffiliations().length > 0);
    }

    /**
     * True when this object's service-location array is set and holds at least one entry.
     */
    private boolean isHealthcareProviderServiceLocationHasData(){

        return (this.healthcareProviderServiceLocation != null && this.healthcareProviderServiceLocation.length > 0);
    }

    /**
     * The JSON key differs from the field name, so this annotation is what ties the field to the
     * response.
     */
    @SerializedName("healthcareProviderLanguage")

    private HealthCareProviderLanguage[] providerLanguages;


    @SerializedName("practitionerEducation")
    private HealthCareProviderEducation[] practitionerEducation;


    @SerializedName("healthCareProviderLicense")
    private HealthCareProviderLicense[] providerLicenses;


    @SerializedName("healthcareProviderNPI")
    private HealthCareProviderNPI[] providerNPI;


    @SerializedName("healthCareProviderAffiliation")
    private HeathCareProviderAffiliation[] heathcareProviderAffiliation;


    @SerializedName("healthCareProviderAdditionalIdentifier")
    private HealthCareProviderAdditionalIdentifier[] healthcareProviderAdditionalIdentifier;


    @SerializedName("healthcareProviderBoardCertification")
    private HealthcareProviderBoardCertification[]
            healthcareProviderBoardCertification;


    @SerializedName("healthCareProviderIndicators")
    private HealthCareProviderIndicators healthcareProviderIndicators;


    private String  practiceExperience;


    private String primaryCarePhysicianIndicator;


    private String genderCode;


    private String genderDescription;


    /**
     * Has no getter or setter in this class; it is carried only through the Parcel round trip and
     * shown by toString.
     */
    private String profileType;


    @SerializedName("healthCareProviderSpecialty")
    private HealthCareProviderSpecialty[] healthcareProviderSpecialty;

    /** Health care provider service location count. */
    private String healthcareProviderServiceLocationCount;


    /**
     * The array that findOrganizationAffilication searches; its length is independent of the count
     * string above, and nothing in this class keeps the two in step.
     */
    @SerializedName("healthCareProviderServiceLocation")
    private HealthCareProviderServiceLocation[] healthcareProviderServiceLocation;


    @SerializedName("providerAccreditation")
    private ProviderAccreditation[] providerAccreditation;

    /** Telemedicine indicator.*/
    @SerializedName("teleMedicineIndicator")
    private String teleMedicineIndicator;

    /** Website URL. */
    @SerializedName("website")
    private String website;

    /** Cultural Competency training. */
    @SerializedName("culturalCompetencyTraining")
    private String culturalCompetencyTraining;

    /** Display New Promise Data Indicator. */
    @SerializedName("displayNewPromiseDataIdc")
    private String         displayNewPromiseDataIdc;


    @SerializedName("specialExpertise")
    private SpecialExpertise[] specialExpertise;

    /** Blue Distinction Flag. */
    @SerializedName("blueDistinctionFlag")
    private String blueDistinctionFlag;
    
    /** Total Care Prac Flag*/
    @SerializedName("totalCarePracFlag")
    private String totalCarePracFlag;

    /** Entity Type*/
    @SerializedName("entityType")
    private String entityType;
    
    /** GAC Offered Flag*/
    @SerializedName("gacOffered")
    private String gacOffered;
    
    /** Provider Ethnicity*/
    private String[] practitionerEthnicity;
    
    /** Provider Race*/
    private String[] practitionerRace;
    
    /**
     * The getters below return the stored fields unchanged, with no defaults, so each can return
     * null when its key was absent.
     */
    public String getBlueDistinctionFlag() {
		return blueDistinctionFlag;
	}

	public String getCulturalCompetencyTraining() {
		return culturalCompetencyTraining;
	}

	public String getDisplayNewPromiseDataIdc() {
		return displayNewPromiseDataIdc;
	}

	public String getEntityType() {
		return entityType;
	}

	public String getGacOffered() {
		return gacOffered;
	}

	public String getGenderCode() {
		return genderCode;
	}

	public String getGenderDescription() {
		return genderDescription;
	}

	/**
	 * Returns the stored array itself, not a copy, so changes to its elements are seen by this
	 * object and by what it later writes to a Parcel.
	 */
	public HealthCareProviderAdditionalIdentifier[] getHealthcareProviderAdditionalIdentifier() {
		return healthcareProviderAdditionalIdentifier;
	}

	public HealthcareProviderBoardCertification[] getHealthcareProviderBoardCertification() {
		return healthcareProviderBoardCertification;
	}

	public HealthCareProviderIndicators getHealthcareProviderIndicators() {
		return healthcareProviderIndicators;
	}

	public HealthCareProviderServiceLocation[] getHealthcareProviderServiceLocation() {
		return healthcareProviderServiceLocation;
	}

	public String getHealthcareProviderServiceLocationCount() {
		return healthcareProviderServiceLocationCount;
	}

	public HealthCareProviderSpecialty[] getHealthcareProviderSpecialty() {
		return healthcareProviderSpecialty;
	}

	public HeathCareProviderAffiliation[] getHeathcareProviderAffiliation() {
		return heathcareProviderAffiliation;
	}

	public String getPracticeExperience() {
		return practiceExperience;
	}

	public HealthCareProviderEducation[] getPractitionerEducation() {
		return practitionerEducation;
	}

	public String[] getPractitionerEthnicity() {
		return practitionerEthnicity;
	}

	public String[] getPractitionerRace() {
		return practitionerRace;
	}

	public String getPrimaryCarePhysicianIndicator() {
		return primaryCarePhysicianIndicator;
	}

	public ProviderAccreditation[] getProviderAccreditation() {
		return providerAccreditation;
	}

	public HealthCareProviderLanguage[] getProviderLanguages() {
		return providerLanguages;
	}

	public HealthCareProviderLicense[] getProviderLicenses() {
		return providerLicenses;
	}

	public HealthCareProviderNPI[] getProviderNPI() {
		return providerNPI;
	}

	public SpecialExpertise[] getSpecialExpertise() {
		return specialExpertise;
	}

	public String getTeleMedicineIndicator() {
		return teleMedicineIndicator;
	}

	public String getTotalCarePracFlag() {
		return totalCarePracFlag;
	}

	public String getWebsite() {
		return website;
	}

	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	public void setGacOffered(String gacOffered) {
		this.gacOffered = gacOffered;
	}

	public void setGenderCode(String genderCode) {
		this.genderCode = genderCode;
	}

	public void setHealthcareProviderAdditionalIdentifier(
			HealthCareProviderAdditionalIdentifier[] healthcareProviderAdditionalIdentifier) {
		this.healthcareProviderAdditionalIdentifier = healthcareProviderAdditionalIdentifier;
	}

	public void setHealthcareProviderIndicators(
			HealthCareProviderIndicators healthcareProviderIndicators) {
		this.healthcareProviderIndicators = healthcareProviderIndicators;
	}

	/**
	 * Replacing this array changes what findOrganizationAffilication searches; the separate count
	 * string is not updated.
	 */
	public void setHealthcareProviderServiceLocation(
			HealthCareProviderServiceLocation[] healthcareProviderServiceLocation) {
		this.healthcareProviderServiceLocation = healthcareProviderServiceLocation;
	}

	public void setHealthcareProviderServiceLocationCount(
			String healthcareProviderServiceLocationCount) {
		this.healthcareProviderServiceLocationCount = healthcareProviderServiceLocationCount;
	}

	public void setHeathcareProviderAffiliation(
			HeathCareProviderAffiliation[] heathcareProviderAffiliation) {
		this.heathcareProviderAffiliation = heathcareProviderAffiliation;
	}

	public void setPractitionerRace(String[] practitionerRace) {
		this.practitionerRace = practitionerRace;
	}

	public void setProviderLanguages(HealthCareProviderLanguage[] providerLanguages) {
		this.providerLanguages = providerLanguages;
	}

	public void setProviderLicenses(HealthCareProviderLicense[] providerLicenses) {
		this.providerLicenses = providerLicenses;
	}

	public void setSpecialExpertise(SpecialExpertise[] specialExpertise) {
		this.specialExpertise = specialExpertise;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	@Override
    public String toString() {
        // Arrays go through Arrays.toString, which prints "null" for a null array, so this method
        // does not throw when fields are missing; nested objects print through their own toString.
        return "HealthCareProviderInformation{" + "providerLanguages=" + Arrays.toString
                (providerLanguages) + ", practitionerEducation=" + Arrays.toString
                (practitionerEducation) + ", providerLicenses=" + Arrays.toString(providerLicenses)
                + ", providerNPI=" + Arrays.toString(providerNPI) + ", heathcareProviderAffiliation="
                + Arrays.toString(heathcareProviderAffiliation) +
                ", healthcareProviderAdditionalIdentifier=" + Arrays
                .toString(healthcareProviderAdditionalIdentifier) +
                ", healthcareProviderBoardCertification=" + Arrays
                .toString(healthcareProviderBoardCertification)
                + ", healthcareProviderIndicators=" + healthcareProviderIndicators +
                ", practiceExperience='" + practiceExperience + '\'' + ", " +
                "primaryCarePhysicianIndicator='" + primaryCarePhysicianIndicator + '\'' + ", " +
                "genderCode='" + genderCode + '\'' + ", genderDescription='" + genderDescription +
                '\'' + ", profileType='" + profileType + '\'' + ", healthcareProviderSpecialty=" +
                Arrays.toString(healthcareProviderSpecialty) +
                ", healthcareProviderServiceLocationCount='" + healthcareProviderServiceLocationCount + '\'' +
                ", healthcareProviderServiceLocation=" + Arrays.toString(healthcareProviderServiceLocation) +
                ", providerAccreditation=" + Arrays.toString(providerAccreditation) +
                ", teleMedicineIndicator='" + teleMedicineIndicator + '\'' +
                ", blueDistinctionFlag='" + blueDistinctionFlag + '\'' +
                ", totalCarePracFlag='" + totalCarePracFlag + '\'' +
                ", entityType='" + entityType + '\'' +
                ", gacOffered='" + gacOffered + '\'' +
                ", practitionerEthnicity=\'" + Arrays.toString(practitionerEthnicity) + '\'' +
                ", practitionerRace=\'" + Arrays.toString(practitionerRace) + '\'' +
                '}';
    }

    /**
     * Zero means none of the written values carries file descriptors.
     */
    @Override
    public int describeContents() {return 0;}


    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back one for one.
     * Adding, removing or reordering a write without the same change there shifts every later read
     * onto the wrong field. Null arrays and strings are written as null markers and read back as
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelableArray records each element's class name before its data, so each element
        // can be rebuilt through its own CREATOR.
        dest.writeParcelableArray(this.providerLanguages, flags);
        dest.writeParcelableArray(this.practitionerEducation, flags);
        dest.writeParcelableArray(this.providerLicenses, flags);
        dest.writeParcelableArray(this.providerNPI, flags);
        dest.writeParcelableArray(this.heathcareProviderAffiliation, flags);
        dest.writeParcelableArray(this.healthcareProviderAdditionalIdentifier, flags);
        dest.writeParcelableArray(this.healthcareProviderBoardCertification, flags);
        // A single nested object, not an array, so it must be read back with readParcelable at the
        // matching position.
        dest.writeParcelable(this.healthcareProviderIndicators, flags);
        dest.writeString(this.practiceExperience);
        dest.writeString(this.primaryCarePhysicianIndicator);
        dest.writeString(this.genderCode);
        dest.writeString(this.genderDescription);
        dest.writeString(this.profileType);
        dest.writeParcelableArray(this.healthcareProviderSpecialty, flags);

        // The count string sits between the specialty and location arrays, the same place the
        // constructor reads it.
        dest.writeString(this.healthcareProviderServiceLocationCount);
        dest.writeParcelableArray(this.healthcareProviderServiceLocation, flags);
        dest.writeParcelableArray(this.providerAccreditation, flags);

        dest.writeString(this.teleMedicineIndicator);
        dest.writeString(this.website);
        dest.writeString(this.culturalCompetencyTraining);
        dest.writeString(this.displayNewPromiseDataIdc);
        dest.writeParcelableArray(this.specialExpertise, flags);
        dest.writeString(this.blueDistinctionFlag);
        dest.writeString(this.totalCarePracFlag);
        dest.writeString(this.entityType);
        dest.writeString(this.gacOffered);
        // String arrays use writeStringArray, paired with createStringArray on the read side.
        dest.writeStringArray(this.practitionerEthnicity);
        dest.writeStringArray(this.practitionerRace);

    }

    /**
     * Rebuilds an instance from a Parcel by reading values in the order writeToParcel wrote them;
     * CREATOR calls it.
     */
    public HealthCareProviderInformation(Parcel source){
        // readParcelableArray returns a Parcelable[], which cannot be cast to the element type
        // directly. Each array is therefore copied into a typed array with Arrays.copyOf. The
        // element class's loader lets the framework find each element's CREATOR.
        Parcelable[] providerLanguages =
                source.readParcelableArray(HealthCareProviderLanguage.class.getClassLoader());
        // A null result means a null array was written, so the field is left null rather than set
        // to an empty array.
        if(providerLanguages != null) {
            // Copying into HealthCareProviderLanguage[] throws ArrayStoreException if an element
            // has another type, for example when the read position has drifted from the write
            // order.
            this.providerLanguages = Arrays.copyOf(providerLanguages, providerLanguages.length,
                    HealthCareProviderLanguage[].class);
        }
        Parcelable[] practitionerEducation = source.readParcelableArray(HealthCareProviderEducation.class.getClassLoader());
        if(practitionerEducation != null) {
            this.practitionerEducation = Arrays.copyOf(practitionerEducation, practitionerEducation.length, HealthCareProviderEducation[].class);
        }
        Parcelable[] providerLicenses = source.readParcelableArray(HealthCareProviderLicense.class.getClassLoader());
        if(providerLicenses != null) {
            this.providerLicenses = Arrays.copyOf(providerLicenses, providerLicenses.length, HealthCareProviderLicense[].class);
        }
        Parcelable[] providerNPI = source.readParcelableArray(HealthCareProviderNPI.class.getClassLoader());
        if(providerNPI != null) {
            this.providerNPI = Arrays.copyOf(providerNPI, providerNPI.length, HealthCareProviderNPI[].class);
        }
        Parcelable[] heathcareProviderAffiliation = source.readParcelableArray(HeathCareProviderAffiliation.class.getClassLoader());
        if(heathcareProviderAffiliation != null) {
            this.heathcareProviderAffiliation = Arrays.copyOf(heathcareProviderAffiliation, heathcareProviderAffiliation.length, HeathCareProviderAffiliation[].class);
        }
        Parcelable[] healthcareProviderAdditionalIdentifier = source.readParcelableArray(HealthCareProviderAdditionalIdentifier.class.getClassLoader());
        if(healthcareProviderAdditionalIdentifier != null) {
            this.healthcareProviderAdditionalIdentifier = Arrays.copyOf(healthcareProviderAdditionalIdentifier, healthcareProviderAdditionalIdentifier.length, HealthCareProviderAdditionalIdentifier[].class);
        }
        Parcelable[] healthcareProviderBoardCertification = source.readParcelableArray(HealthcareProviderBoardCertification.class.getClassLoader());
        if(healthcareProviderBoardCertification != null) {
            this.healthcareProviderBoardCertification = Arrays.copyOf(healthcareProviderBoardCertification, healthcareProviderBoardCertification.length, HealthcareProviderBoardCertification[].class);
        }
        // Pairs with writeParcelable and yields null when null was written.
        this.healthcareProviderIndicators = source.readParcelable(HealthCareProviderIndicators.class.getClassLoader());

        this.practiceExperience = source.readString();

        this.primaryCarePhysicianIndicator = source.readString();

        this.genderCode = source.readString();
        this.genderDescription = source.readString();
        // Read after the gender fields, exactly where writeToParcel placed it.
        this.profileType = source.readString();
        Parcelable[] healthcareProviderSpecialty = source.readParcelableArray(HealthCareProviderSpecialty.class.getClassLoader());
        if(healthcareProviderSpecialty != null) {
            this.healthcareProviderSpecialty = Arrays.copyOf(healthcareProviderSpecialty, healthcareProviderSpecialty.length, HealthCareProviderSpecialty[].class);
        }
        this.healthcareProviderServiceLocationCount = source.readString();
        Parcelable[] healthcareProviderServiceLocation = source.readParcelableArray(HealthCareProviderServiceLocation.class.getClassLoader());
        if(healthcareProviderServiceLocation != null) {
            this.healthcareProviderServiceLocation = Arrays.copyOf(healthcareProviderServiceLocation, healthcareProviderServiceLocation.length, HealthCareProviderServiceLocation[].class);
        }
        Parcelable[] providerAccreditation = source.readParcelableArray(ProviderAccreditation.class.getClassLoader());
        if(providerAccreditation != null) {
            this.providerAccreditation = Arrays.copyOf(providerAccreditation, providerAccreditation.length, ProviderAccreditation[].class);
        }

        this.teleMedicineIndicator = source.readString();


        this.website = source.readString();
        this.culturalCompetencyTraining = source.readString();
        this.displayNewPromiseDataIdc = source.readString();
        Parcelable[] specialExpertise = source.readParcelableArray(SpecialExpertise.class.getClassLoader());
        if(specialExpertise != null) {
            this.specialExpertise = Arrays.copyOf(specialExpertise, specialExpertise.length, SpecialExpertise[].class);
        }
        this.blueDistinctionFlag = source.readString();
        this.totalCarePracFlag = source.readString();
        this.entityType = source.readString();
        this.gacOffered = source.readString();
        // createStringArray gives a new String[] or null, matching what writeStringArray stored.
        this.practitionerEthnicity = source.createStringArray();
        this.practitionerRace = source.createStringArray();
    }
    /**
     * Android finds this public static field by the name CREATOR when it rebuilds instances or
     * arrays from a Parcel.
     */
    public static final Parcelable.Creator<HealthCareProviderInformation> CREATOR = new Parcelable.Creator<HealthCareProviderInformation>() {
        @Override
        public HealthCareProviderInformation createFromParcel(Parcel source) {
            return new HealthCareProviderInformation(source);
        }

        @Override
        public HealthCareProviderInformation[] newArray(int size) {
            return new HealthCareProviderInformation[size];
        }
    };
}
