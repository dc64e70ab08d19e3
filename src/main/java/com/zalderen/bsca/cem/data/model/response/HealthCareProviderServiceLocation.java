/*
 * Holds one provider service location as Gson decodes it from a JSON response, and lets it travel
 * between Android components as a Parcelable. Gson fills the fields by name, with @SerializedName
 * mapping the JSON keys that differ from the field names, and the getters and setters expose each
 * field unchanged. writeToParcel flattens the object into a Parcel in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads it back in that same order, so the two
 * methods together define one format. Nested records travel as Parcelable arrays and are rebuilt
 * into typed arrays on the way back; an array that was null stays null.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * Every field is private and mutable, with one getter and one setter each. The class adds no
 * validation, equality or hashing of its own, so two instances holding equal data are still
 * distinct objects.
 */
public class HealthCareProviderServiceLocation implements Parcelable {

    /**
     * Android looks up this public static field when a parent object or Intent rebuilds a
     * HealthCareProviderServiceLocation from a Parcel; without it, readParcelable and
     * readParcelableArray fail for this class.
     */
    public static final Creator<HealthCareProviderServiceLocation> CREATOR = new Creator<HealthCareProviderServiceLocation>() {
        @Override
        public HealthCareProviderServiceLocation createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, so all field decoding lives there and must
            // follow the order used by writeToParcel.
            return new HealthCareProviderServiceLocation(source);
        }

        @Override
        public HealthCareProviderServiceLocation[] newArray(int size) {
            // Gives Parcel a typed array of the requested size, filled with nulls, for code that
            // restores arrays of this class.
            return new HealthCareProviderServiceLocation[size];
        }
    };

    /**
     * Address parts are kept exactly as received; nothing here trims, joins or validates them, so
     * any of them may be null.
     */
    private String addressLine1;
    private String addressLine2;
    private String addressLine3;
    private String cityName;
    private String stateCode;
    private String postalCode;
    private String postalExtensionCode;
    private String countyName;
    /**
     * Distance and coordinates stay strings rather than numbers, so callers must parse them and
     * handle null or malformed text themselves.
     */
    private String searchAddressDistanceMile;
    private String longitudeNumber;
    private String latitudeNumber;
    /**
     * Flags are carried as raw strings; this class never interprets their values and leaves any
     * comparison to callers.
     */
    private String inMyNetwork;
    private String outOfMyNetwork;
    private String urgentCareIndicator;
    private String discountProgramParticipationIndicator;
    private String dispensesVisionSuppliesIndicator;
    private String primaryCarePhysicianIndicator;
    private String wheelChairAccessInd;

    @SerializedName("healthCareProviderServiceLocationContact")
    private HealthCareProviderServiceLocationContact[] providerServiceLocationContacts;

    @SerializedName("healthCareProviderServiceLocationAdditionalIdentifier")
    private HealthCareProviderServiceLocationAdditionalIdentifier[] additionalIdentifiers;

    /**
     * Unlike its neighbours this network value is a single string, and it is parcelled with
     * writeString between the identifier and affiliation arrays.
     */
    private String healthCareProviderServiceLocationNetwork;

    @SerializedName("healthCareProviderServiceOrganizationIpaAffiliation")
    private HealthCareProviderServiceOrganizationIpaAffiliation[] organizationIpaAffiliations;

    @SerializedName("healthcareProviderReview")
    private HealthcareProviderReview[] providerReview;

    @SerializedName("healthCareProviderServiceLocationOfficeHour")
    private HealthCareProviderServiceLocationOfficeHour[] providerServiceLocationOfficeHour;

    /**
     * Filled from the garveNor JSON key and, like the other arrays, left null when that key is
     * absent from the response.
     */
    @SerializedName("garveNor")
    private GarveNor[] garveNor;

    /**
     * The only nested field held as a single object rather than an array, which is why it is
     * parcelled with writeParcelable instead of writeParcelableArray.
     */
    @SerializedName("providerSearchCriteriaFilterInformation")
    private ProviderSearchCriteriaFilterInformation filterInformation;

    @SerializedName("qualifiedMedicalInterpreterLanguage")
    private QualifiedMedicalInterpreterLanguage[] qualifiedMedicalInterpreterLanguage;

    @SerializedName("clinicalStaffLanguage")
    private ProvidersClinicalStaffLanguage[] clinicalStaffLanguage;

    @SerializedName("disabilityAccess")
    private DisabilityAccess[] disabilityAccesses;

    /**
     * These are plain strings, so this array is parcelled with writeStringArray and restored with
     * createStringArray rather than through a class loader.
     */
    @SerializedName("gacServices")
    private String[] gacServices;

    @SerializedName("totalCareFlag")
    private String totalCareFlag;

    @SerializedName("totalCarePlusFlag")
    private String totalCarePlusFlag;

    /**
     * The field name drops the Ind suffix of its JSON key isSuppressionInd; the field can be
     * renamed without any JSON change as long as this annotation stays.
     */
    @SerializedName("isSuppressionInd")
    private String isSuppression;

    private String psoWebsite;
    private String afterHourPhoneNumber;
    private String publicTransportationIndicator;

    /**
     * Leaves every field null; Gson can use this no-argument constructor before it assigns the
     * fields it finds in the JSON.
     */
    public HealthCareProviderServiceLocation() {
    }

    @Override
    public String toString() {
        // Arrays.toString prints each element through that element's own toString and prints null
        // for a missing array, so nested records appear inline. A field added to the class has to
        // be appended here by hand.
        return "HealthCareProviderServiceLocation{" +
                "addressLine1='" + addressLine1 + '\'' +
                ", addressLine2='" + addressLine2 + '\'' +
                ", addressLine3='" + addressLine3 + '\'' +
                ", cityName='" + cityName + '\'' +
                ", stateCode='" + stateCode + '\'' +
                ", postalCode='" + postalCode + '\'' +
                ", postalExtensionCode='" + postalExtensionCode + '\'' +
                ", countyName='" + countyName + '\'' +
                ", searchAddressDistanceMile='" + searchAddressDistanceMile + '\'' +
                ", longitudeNumber='" + longitudeNumber + '\'' +
                ", latitudeNumber='" + latitudeNumber + '\'' +
                ", inMyNetwork='" + inMyNetwork + '\'' +
                ", outOfMyNetwork='" + outOfMyNetwork + '\'' +
                ", urgentCareIndicator='" + urgentCareIndicator + '\'' +
                ", discountProgramParticipationIndicator='" + discountProgramParticipationIndicator + '\'' +
                ", dispensesVisionSuppliesIndicator='" + dispensesVisionSuppliesIndicator + '\'' +
                ", primaryCarePhysicianIndicator='" + primaryCarePhysicianIndicator + '\'' +
                ", wheelChairAccessInd='" + wheelChairAccessInd + '\'' +
                ", providerServiceLocationContacts=" + Arrays.toString(providerServiceLocationContacts) +
                ", additionalIdentifiers=" + Arrays.toString(additionalIdentifiers) +
                ", healthCareProviderServiceLocationNetwork='" + healthCareProviderServiceLocationNetwork + '\'' +
                ", organizationIpaAffiliations=" + Arrays.toString(organizationIpaAffiliations) +
                ", providerReview=" + Arrays.toString(providerReview) +
                ", providerServiceLocationOfficeHour=" + Arrays.toString(providerServiceLocationOfficeHour) +
                ", garveNor=" + Arrays.toString(garveNor) +
                ", filterInformation=" + filterInformation +
                ", qualifiedMedicalInterpreterLanguage=" + Arrays.toString(qualifiedMedicalInterpreterLanguage) +
                ", clinicalStaffLanguage=" + Arrays.toString(clinicalStaffLanguage) +
                ", disabilityAccesses=" + Arrays.toString(disabilityAccesses) +
                ", gacServices=" + Arrays.toString(gacServices) +
                ", totalCareFlag='" + totalCareFlag + '\'' +
                ", totalCarePlusFlag='" + totalCarePlusFlag + '\'' +
                ", psoWebsite='" + psoWebsite + '\'' +
                ", afterHourPhoneNumber='" + afterHourPhoneNumber + '\'' +
                ", publicTransportationIndicator='" + publicTransportationIndicator + '\'' +
                '}';
    }

    /**
     * The sequence of calls below is the parcel format. Every write has a matching read at the
     * same position in the Parcel constructor, and moving, adding or removing one without the
     * other shifts every later read onto the wrong data.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings go through writeString, which accepts null, so unset address and indicator
        // fields survive the round trip as null.
        dest.writeString(this.addressLine1);
        dest.writeString(this.addressLine2);
        dest.writeString(this.addressLine3);
        dest.writeString(this.cityName);
        dest.writeString(this.stateCode);
        dest.writeString(this.postalCode);
        dest.writeString(this.postalExtensionCode);
        dest.writeString(this.countyName);
        dest.writeString(this.searchAddressDistanceMile);
        dest.writeString(this.longitudeNumber);
        dest.writeString(this.latitudeNumber);
        dest.writeString(this.inMyNetwork);
        dest.writeString(this.outOfMyNetwork);
        dest.writeString(this.urgentCareIndicator);
        dest.writeString(this.discountProgramParticipationIndicator);
        dest.writeString(this.dispensesVisionSuppliesIndicator);
        dest.writeString(this.primaryCarePhysicianIndicator);
        dest.writeString(this.wheelChairAccessInd);
        // writeParcelableArray records the array length, writing a marker in its place for a null
        // array, and writes each element with its class name so the reader can find that element's
        // CREATOR.
        dest.writeParcelableArray(this.providerServiceLocationContacts, flags);
        dest.writeParcelableArray(this.additionalIdentifiers, flags);
        dest.writeString(this.healthCareProviderServiceLocationNetwork);
        dest.writeParcelableArray(this.organizationIpaAffiliations, flags);
        dest.writeParcelableArray(this.providerReview, flags);
        dest.writeParcelableArray(this.providerServiceLocationOfficeHour, flags);
        dest.writeParcelableArray(this.garveNor, flags);
        // A null filterInformation is written as a null marker and read back as null, so this
        // field may be unset after a round trip.
        dest.writeParcelable(this.filterInformation, flags);
        dest.writeParcelableArray(this.qualifiedMedicalInterpreterLanguage, flags);
        dest.writeParcelableArray(this.clinicalStaffLanguage, flags);
        dest.writeParcelableArray(this.disabilityAccesses, flags);
        dest.writeStringArray(this.gacServices);
        // From here the write order differs from the declaration order: the website, after-hours
        // phone and transportation strings come before the three flags, and the constructor reads
        // them in this same order.
        dest.writeString(this.psoWebsite);
        dest.writeString(this.afterHourPhoneNumber);
        dest.writeString(this.publicTransportationIndicator);
        dest.writeString(this.totalCareFlag);
        dest.writeString(this.totalCarePlusFlag);
        dest.writeString(this.isSuppression);
    }

    /**
     * Rebuilds an instance from a Parcel produced by writeToParcel. It reads fields strictly in
     * write order, because a Parcel carries no field names, only positions.
     */
    public HealthCareProviderServiceLocation(Parcel source) {
        this.addressLine1 = source.readString();
        this.addressLine2 = source.readString();
        this.addressLine3 = source.readString();
        this.cityName = source.readString();
        this.stateCode = source.readString();
        this.postalCode = source.readString();
        this.postalExtensionCode = source.readString();
        this.countyName = source.readString();
        this.searchAddressDistanceMile = source.readString();
        this.longitudeNumber = source.readString();
        this.latitudeNumber = source.readString();
        this.inMyNetwork = source.readString();
        this.outOfMyNetwork = source.readString();
        this.urgentCareIndicator = source.readString();
        this.discountProgramParticipationIndicator = source.readString();
        this.dispensesVisionSuppliesIndicator = source.readString();
        this.primaryCarePhysicianIndicator = source.readString();
        this.wheelChairAccessInd = source.readString();
        // readParcelableArray hands back a Parcelable[] that cannot be cast to the element type,
        // so Arrays.copyOf copies it into a typed array. For example, a Parcelable[2] holding two
        // contacts becomes a HealthCareProviderServiceLocationContact[2] with the same two
        // objects. Passing the element class's loader lets Parcel load the classes named inside.
        Parcelable[] providerServiceLocationContacts = source.readParcelableArray(HealthCareProviderServiceLocationContact.class.getClassLoader());
        // A null result means a null array was written, so the field keeps its default null. An
        // empty array is not null and becomes a typed array of length zero, so null and empty stay
        // distinct across the parcel.
        if (providerServiceLocationContacts != null) {
            this.providerServiceLocationContacts = Arrays.copyOf(providerServiceLocationContacts, providerServiceLocationContacts.length, HealthCareProviderServiceLocationContact[].class);
        }
        Parcelable[] additionalIdentifiers = source.readParcelableArray(HealthCareProviderServiceLocationAdditionalIdentifier.class.getClassLoader());
        if (additionalIdentifiers != null) {
            this.additionalIdentifiers = Arrays.copyOf(additionalIdentifiers, additionalIdentifiers.length, HealthCareProviderServiceLocationAdditionalIdentifier[].class);
        }
        // This single string sits between the identifier and affiliation arrays in the parcel,
        // exactly where writeToParcel put it.
        this.healthCareProviderServiceLocationNetwork = source.readString();
        Parcelable[] organizationIpaAffiliations = source.readParcelableArray(HealthCareProviderServiceOrganizationIpaAffiliation.class.getClassLoader());
        if (organizationIpaAffiliations != null) {
            this.organizationIpaAffiliations = Arrays.copyOf(organizationIpaAffiliations, organizationIpaAffiliations.length, HealthCareProviderServiceOrganizationIpaAffiliation[].class);
        }
        Parcelable[] providerReview = source.readParcelableArray(HealthcareProviderReview.class.getClassLoader());
        if (providerReview != null) {
            this.providerReview = Arrays.copyOf(providerReview, providerReview.length, HealthcareProviderReview[].class);
        }
        Parcelable[] providerServiceLocationOfficeHour = source.readParcelableArray(HealthCareProviderServiceLocationOfficeHour.class.getClassLoader());
        if (providerServiceLocationOfficeHour != null) {
            this.providerServiceLocationOfficeHour = Arrays.copyOf(providerServiceLocationOfficeHour, providerServiceLocationOfficeHour.length, HealthCareProviderServiceLocationOfficeHour[].class);
        }
        Parcelable[] garveNor = source.readParcelableArray(GarveNor.class.getClassLoader());
        if (garveNor != null) {
            this.garveNor = Arrays.copyOf(garveNor, garveNor.length, GarveNor[].class);
        }
        // Must sit between garveNor and the interpreter languages, matching the single
        // writeParcelable call.
        this.filterInformation = source.readParcelable(ProviderSearchCriteriaFilterInformation.class.getClassLoader());
        // Reading resumes with the interpreter languages only after filterInformation has consumed
        // its bytes. Each remaining array follows the same read, null check and typed copy as
        // above.
        Parcelable[] qualifiedMedicalInterpreterLanguage = source.readParcelableArray(QualifiedMedicalInterpreterLanguage.class.getClassLoader());
        if (qualifiedMedicalInterpreterLanguage != null) {
            this.qualifiedMedicalInterpreterLanguage = Arrays.copyOf(qualifiedMedicalInterpreterLanguage, qualifiedMedicalInterpreterLanguage.length, QualifiedMedicalInterpreterLanguage[].class);
        }
        Parcelable[] clinicalStaffLanguage = source.readParcelableArray(ProvidersClinicalStaffLanguage.class.getClassLoader());
        if (clinicalStaffLanguage != null) {
            this.clinicalStaffLanguage = Arrays.copyOf(clinicalStaffLanguage, clinicalStaffLanguage.length, ProvidersClinicalStaffLanguage[].class);
        }
        Parcelable[] disabilityAccesses = source.readParcelableArray(DisabilityAccess.class.getClassLoader());
        if (disabilityAccesses != null) {
            this.disabilityAccesses = Arrays.copyOf(disabilityAccesses, disabilityAccesses.length, DisabilityAccess[].class);
        }
        // createStringArray reads the length written by writeStringArray and returns null when a
        // null array was written, matching how the Parcelable arrays above are restored.
        this.gacServices = source.createStringArray();
        this.psoWebsite = source.readString();
        this.afterHourPhoneNumber = source.readString();
        this.publicTransportationIndicator = source.readString();
        this.totalCareFlag = source.readString();
        this.totalCarePlusFlag = source.readString();
        // isSuppression is the final value in the parcel; a new field should be written after it
        // and read after it, so that the positions of the existing fields stay unchanged.
        this.isSuppression = source.readString();
    }

    /**
     * Returns zero because no field holds a file descriptor, which is the only content this flag
     * reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Getters return the stored references themselves, so changing an element of a returned array
     * changes this object. Any getter may return null when the response or parcel carried no
     * value.
     */
    public HealthCareProviderServiceLocationAdditionalIdentifier[] getAdditionalIdentifiers() {
        return additionalIdentifiers;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public String getAddressLine3() {
        return addressLine3;
    }

    public String getAfterHourPhoneNumber() {
        return afterHourPhoneNumber;
    }

    public String getCityName() {
        return cityName;
    }

    public ProvidersClinicalStaffLanguage[] getClinicalStaffLanguage() {
        return clinicalStaffLanguage;
    }

    public String getCountyName() {
        return countyName;
    }

    public DisabilityAccess[] getDisabilityAccesses() {
        return disabilityAccesses;
    }

    public String getDiscountProgramParticipationIndicator() {
        return discountProgramParticipationIndicator;
    }

    public String getDispensesVisionSuppliesIndicator() {
        return dispensesVisionSuppliesIndicator;
    }

    public ProviderSearchCriteriaFilterInformation getFilterInformation() {
        return filterInformation;
    }

    public String[] getGacServices() {
        return gacServices;
    }

    public String getHealthCareProviderServiceLocationNetwork() {
        return healthCareProviderServiceLocationNetwork;
    }

    public String getInMyNetwork() {
        return inMyNetwork;
    }

    public String getIsSuppression() {
        return isSuppression;
    }

    /**
     * Returns the latitude as text, exactly as received or parcelled; converting it to a number is
     * left to the caller.
     */
    public String getLatitudeNumber() {
        return latitudeNumber;
    }

    public String getLongitudeNumber() {
        return longitudeNumber;
    }

    public GarveNor[] getGarveNor() {
        return garveNor;
    }

    public HealthCareProviderServiceOrganizationIpaAffiliation[] getOrganizationIpaAffiliations() {
        return organizationIpaAffiliations;
    }

    public String getOutOfMyNetwork() {
        return outOfMyNetwork;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getPostalExtensionCode() {
        return postalExtensionCode;
    }

    public String getPrimaryCarePhysicianIndicator() {
        return primaryCarePhysicianIndicator;
    }

    public HealthcareProviderReview[] getProviderReview() {
        return providerReview;
    }

    public HealthCareProviderServiceLocationContact[] getProviderServiceLocationContacts() {
        return providerServiceLocationContacts;
    }

    public HealthCareProviderServiceLocationOfficeHour[] getProviderServiceLocationOfficeHour() {
        return providerServiceLocationOfficeHour;
    }

    public String getPsoWebsite() {
        return psoWebsite;
    }

    public String getPublicTransportationIndicator() {
        return publicTransportationIndicator;
    }

    public QualifiedMedicalInterpreterLanguage[] getQualifiedMedicalInterpreterLanguage() {
        return qualifiedMedicalInterpreterLanguage;
    }

    public String getSearchAddressDistanceMile() {
        return searchAddressDistanceMile;
    }

    public String getStateCode() {
        return stateCode;
    }

    public String getTotalCareFlag() {
        return totalCareFlag;
    }

    public String getTotalCarePlusFlag() {
        return totalCarePlusFlag;
    }

    public String getUrgentCareIndicator() {
        return urgentCareIndicator;
    }

    public String getWheelChairAccessInd() {
        return wheelChairAccessInd;
    }

    /**
     * Setters store the given reference as is, with no copying and no null checks; a null array
     * set here is later parcelled as null and comes back null.
     */
    public void setAdditionalIdentifiers(HealthCareProviderServiceLocationAdditionalIdentifier[] additionalIdentifiers) {
        this.additionalIdentifiers = additionalIdentifiers;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public void setAddressLine3(String addressLine3) {
        this.addressLine3 = addressLine3;
    }

    public void setAfterHourPhoneNumber(String afterHourPhoneNumber) {
        this.afterHourPhoneNumber = afterHourPhoneNumber;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setClinicalStaffLanguage(ProvidersClinicalStaffLanguage[] clinicalStaffLanguage) {
        this.clinicalStaffLanguage = clinicalStaffLanguage;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public void setDisabilityAccesses(DisabilityAccess[] disabilityAccesses) {
        this.disabilityAccesses = disabilityAccesses;
    }

    public void setDiscountProgramParticipationIndicator(String discountProgramParticipationIndicator) {
        this.discountProgramParticipationIndicator = discountProgramParticipationIndicator;
    }

    public void setDispensesVisionSuppliesIndicator(String dispensesVisionSuppliesIndicator) {
        this.dispensesVisionSuppliesIndicator = dispensesVisionSuppliesIndicator;
    }

    public void setFilterInformation(ProviderSearchCriteriaFilterInformation filterInformation) {
        this.filterInformation = filterInformation;
    }

    /**
     * The array is kept by reference, so later changes to the caller's array show up in this
     * object and in what writeToParcel sends.
     */
    public void setGacServices(String[] gacServices) {
        this.gacServices = gacServices;
    }

    public void setHealthCareProviderServiceLocationNetwork(String healthCareProviderServiceLocationNetwork) {
        this.healthCareProviderServiceLocationNetwork = healthCareProviderServiceLocationNetwork;
    }

    public void setInMyNetwork(String inMyNetwork) {
        this.inMyNetwork = inMyNetwork;
    }

    public void setIsSuppression(String isSuppression) {
        this.isSuppression = isSuppression;
    }

    /**
     * Coordinates are set as text, and no range or format check is made here.
     */
    public void setLatitudeNumber(String latitudeNumber) {
        this.latitudeNumber = latitudeNumber;
    }

    public void setLongitudeNumber(String longitudeNumber) {
        this.longitudeNumber = longitudeNumber;
    }

    public void setGarveNor(GarveNor[] garveNor) {
        this.garveNor = garveNor;
    }

    public void setOrganizationIpaAffiliations(HealthCareProviderServiceOrganizationIpaAffiliation[] organizationIpaAffiliations) {
        this.organizationIpaAffiliations = organizationIpaAffiliations;
    }

    public void setOutOfMyNetwork(String outOfMyNetwork) {
        this.outOfMyNetwork = outOfMyNetwork;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setPostalExtensionCode(String postalExtensionCode) {
        this.postalExtensionCode = postalExtensionCode;
    }

    public void setPrimaryCarePhysicianIndicator(String primaryCarePhysicianIndicator) {
        this.primaryCarePhysicianIndicator = primaryCarePhysicianIndicator;
    }

    public void setProviderReview(HealthcareProviderReview[] providerReview) {
        this.providerReview = providerReview;
    }

    public void setProviderServiceLocationContacts(HealthCareProviderServiceLocationContact[] providerServiceLocationContacts) {
        this.providerServiceLocationContacts = providerServiceLocationContacts;
    }

    public void setProviderServiceLocationOfficeHour(HealthCareProviderServiceLocationOfficeHour[] providerServiceLocationOfficeHour) {
        this.providerServiceLocationOfficeHour = providerServiceLocationOfficeHour;
    }

    public void setPsoWebsite(String psoWebsite) {
        this.psoWebsite = psoWebsite;
    }

    public void setPublicTransportationIndicator(String publicTransportationIndicator) {
        this.publicTransportationIndicator = publicTransportationIndicator;
    }

    public void setQualifiedMedicalInterpreterLanguage(QualifiedMedicalInterpreterLanguage[] qualifiedMedicalInterpreterLanguage) {
        this.qualifiedMedicalInterpreterLanguage = qualifiedMedicalInterpreterLanguage;
    }

    public void setSearchAddressDistanceMile(String searchAddressDistanceMile) {
        this.searchAddressDistanceMile = searchAddressDistanceMile;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public void setTotalCareFlag(String totalCareFlag) {
        this.totalCareFlag = totalCareFlag;
    }

    public void setTotalCarePlusFlag(String totalCarePlusFlag) {
        this.totalCarePlusFlag = totalCarePlusFlag;
    }

    public void setUrgentCareIndicator(String urgentCareIndicator) {
        this.urgentCareIndicator = urgentCareIndicator;
    }

    public void setWheelChairAccessInd(String wheelChairAccessInd) {
        this.wheelChairAccessInd = wheelChairAccessInd;
    }
}
