/*
 * Models one IPA affiliation of a service organization: identifying strings, a suppression
 * indicator, a website, a DSNP flag, a serving-age object, an indicators object, and four arrays
 * of nested records (additional identifiers, clinical staff languages, qualified interpreter
 * languages and hospital affiliations). @SerializedName binds several fields to JSON keys that
 * differ from or restate the field names, for example isSuppressionInd into isSuppress. The same
 * data also moves through a Parcel. writeToParcel emits twelve values in a fixed order, and the
 * Parcel constructor, the only constructor and the one CREATOR calls, consumes them in the
 * identical order, with each nested element rebuilt by its own CREATOR. Changing one side without
 * the other misreads every value after the change.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class HealthCareProviderServiceOrganizationIpaAffiliation implements Parcelable {
    private String affilitionType;
    private String affiliatedServiceProviderOrgBluePin;
    public String getPsoWebsite() {
        return psoWebsite;
    }

    public void setPsoWebsite(String psoWebsite) {
        this.psoWebsite = psoWebsite;
    }

    private String psoWebsite;

    public String getDsnpFlag() {
        return dsnpFlag;
    }

    public void setDsnpFlag(String dsnpFlag) {
        this.dsnpFlag = dsnpFlag;
    }

    /**
     * The key matches the field name, so the annotation pins the JSON key in place: renaming the
     * field does not change the key it is read from.
     */
    @SerializedName("dsnpFlag")
    private String dsnpFlag;

    public ServingAge getServingAge() {
        return servingAge;
    }

    public void setServingAge(ServingAge servingAge) {
        this.servingAge = servingAge;
    }

    private ServingAge servingAge;

    public String getAffiliatedServiceProviderOrganizationName() {
        return affiliatedServiceProviderOrganizationName;
    }

    public void setAffiliatedServiceProviderOrganizationName(String affiliatedServiceProviderOrganizationName) {
        this.affiliatedServiceProviderOrganizationName = affiliatedServiceProviderOrganizationName;
    }

    private String affiliatedServiceProviderOrganizationName;

    /**
     * Returns the stored array itself, so changes to its elements are visible in this object.
     */
    public AffiliatedServiceOrganizationAdditionalIdentifier[] getAffiliatedServiceOrganizationAdditionalIdentifier() {
        return affiliatedServiceOrganizationAdditionalIdentifier;
    }

    public String getIsSuppress() {
        return isSuppress;
    }

    public void setIsSuppress(String isSuppress) {
        this.isSuppress = isSuppress;
    }

    /**
     * The JSON key isSuppressionInd fills this field, while the getter and setter use the shorter
     * name isSuppress.
     */
    @SerializedName("isSuppressionInd")
    private String isSuppress;

    public void setAffiliatedServiceOrganizationAdditionalIdentifier(AffiliatedServiceOrganizationAdditionalIdentifier[] affiliatedServiceOrganizationAdditionalIdentifier) {
        this.affiliatedServiceOrganizationAdditionalIdentifier = affiliatedServiceOrganizationAdditionalIdentifier;
    }

    @SerializedName("affiliatedServiceOrganizationAdditionalIdentifier")
    private AffiliatedServiceOrganizationAdditionalIdentifier[] affiliatedServiceOrganizationAdditionalIdentifier;

    @SerializedName("clinicalStaffLanguage")
    private ProvidersClinicalStaffLanguage[] clinicalStaffLanguage;

    public ProvidersClinicalStaffLanguage[] getClinicalStaffLanguage() {
        return clinicalStaffLanguage;
    }

    public void setClinicalStaffLanguage(ProvidersClinicalStaffLanguage[] clinicalStaffLanguage) {
        this.clinicalStaffLanguage = clinicalStaffLanguage;
    }

    public QualifiedMedicalInterpreterLanguage[] getQualifiedInterpreterLanguage() {
        return qualifiedInterpreterLanguage;
    }

    public void setQualifiedInterpreterLanguage(QualifiedMedicalInterpreterLanguage[] qualifiedInterpreterLanguage) {
        this.qualifiedInterpreterLanguage = qualifiedInterpreterLanguage;
    }

    /**
     * The JSON key qualifiedMedicalInterpreterLanguage differs from the field name
     * qualifiedInterpreterLanguage, which the accessors follow.
     */
    @SerializedName("qualifiedMedicalInterpreterLanguage")
    private QualifiedMedicalInterpreterLanguage[] qualifiedInterpreterLanguage;

    /**
     * The JSON key spells HealthCare with a capital C, while the field and its accessors use
     * Healthcare, and the annotation is what links them.
     */
    @SerializedName("healthCareProviderServiceOrganizationIpaAffiliationIndicators")
    private HealthCareProviderServiceOrganizationIpaAffiliationIndicators healthcareProviderServiceOrganizationIpaAffiliationIndicators;

    /**
     * Same key-versus-field capitalisation difference: healthCareProvider in JSON,
     * healthcareProvider in Java.
     */
    @SerializedName("healthCareProviderServiceOrganizationHospitalAffiliation")
    private HealthCareProviderServiceOrganizationHospitalAffiliation[] healthcareProviderServiceOrganizationHospitalAffiliation;

    /**
     * Reads the values in writeToParcel's order: four strings, three arrays, the indicators
     * object, the hospital array, then website, servingAge and dsnpFlag.
     */
    public HealthCareProviderServiceOrganizationIpaAffiliation(Parcel parcel){
        affilitionType = parcel.readString();
        isSuppress = parcel.readString();
        affiliatedServiceProviderOrgBluePin = parcel.readString();
        affiliatedServiceProviderOrganizationName = parcel.readString();
        // readParcelableArray returns a plain Parcelable[], so Arrays.copyOf with the target array
        // class makes a typed copy. For two written identifiers it yields an
        // AffiliatedServiceOrganizationAdditionalIdentifier[2]. A null written array comes back
        // null and the field keeps its default null. An element of another type would make copyOf
        // throw ArrayStoreException.
        Parcelable[] parcelable = parcel.readParcelableArray(AffiliatedServiceOrganizationAdditionalIdentifier.class.getClassLoader());
        if(parcelable != null){
            this.affiliatedServiceOrganizationAdditionalIdentifier = Arrays.copyOf(parcelable, parcelable.length, AffiliatedServiceOrganizationAdditionalIdentifier[].class);
        }
        // The same local variable is reused for each array. Each block checks for null before
        // copying, so an absent clinical staff language array stays null rather than becoming
        // empty.
        parcelable = parcel.readParcelableArray(ProvidersClinicalStaffLanguage.class.getClassLoader());
        if(parcelable != null){
            this.clinicalStaffLanguage = Arrays.copyOf(parcelable, parcelable.length, ProvidersClinicalStaffLanguage[].class);
        }
        parcelable = parcel.readParcelableArray(QualifiedMedicalInterpreterLanguage.class.getClassLoader());
        if(parcelable != null){
            this.qualifiedInterpreterLanguage = Arrays.copyOf(parcelable, parcelable.length, QualifiedMedicalInterpreterLanguage[].class);
        }
        // This is a single nested object, so readParcelable suffices, and it returns null when
        // writeParcelable was given null.
        this.healthcareProviderServiceOrganizationIpaAffiliationIndicators = parcel.readParcelable(HealthCareProviderServiceOrganizationIpaAffiliationIndicators.class.getClassLoader());
        parcelable = parcel.readParcelableArray(HealthCareProviderServiceOrganizationHospitalAffiliation.class.getClassLoader());
        if(parcelable != null){
            this.healthcareProviderServiceOrganizationHospitalAffiliation = Arrays.copyOf(parcelable, parcelable.length, HealthCareProviderServiceOrganizationHospitalAffiliation[].class);
        }
        // These three were written last, after the hospital array, and must stay last here too.
        psoWebsite = parcel.readString();
        servingAge = parcel.readParcelable(ServingAge.class.getClassLoader());
        dsnpFlag = parcel.readString();
    }

    @Override
    public String toString() {
        // Arrays.toString prints each nested element through its own toString, or null for a
        // missing array.
        return "HealthCareProviderServiceOrganizationIpaAffiliation{" +
                "affilitionType='" + affilitionType + '\'' +
                ", affiliatedServiceProviderOrgBluePin='" + affiliatedServiceProviderOrgBluePin + '\'' +
                ", affiliatedServiceProviderOrganizationName='" + affiliatedServiceProviderOrganizationName + '\'' +
                ", affiliatedServiceOrganizationAdditionalIdentifier=" + Arrays.toString(affiliatedServiceOrganizationAdditionalIdentifier) +
                ", clinicalStaffLanguage=" + Arrays.toString(clinicalStaffLanguage) +
                ", qualifiedInterpreterLanguage=" + Arrays.toString(qualifiedInterpreterLanguage) +
                ", healthcareProviderServiceOrganizationIpaAffiliationIndicators=" + healthcareProviderServiceOrganizationIpaAffiliationIndicators +
                ", healthcareProviderServiceOrganizationHospitalAffiliation=" + Arrays.toString(healthcareProviderServiceOrganizationHospitalAffiliation) +
                ", psoWebsite='" + psoWebsite + '\'' +
                ", servingAge=" + servingAge +
                ", dsnpFlag='" + dsnpFlag + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // isSuppress is written second, between affilitionType and the BluePin, and the
        // constructor reads it from that slot. What counts is the position in this list, not the
        // order of declarations in the class.
        parcel.writeString(affilitionType);
        parcel.writeString(isSuppress);
        parcel.writeString(affiliatedServiceProviderOrgBluePin);
        parcel.writeString(affiliatedServiceProviderOrganizationName);
        // writeParcelableArray writes a length and then each element with its class name, so
        // readParcelableArray can find each CREATOR. A null array is recorded as such and read
        // back as null.
        parcel.writeParcelableArray(affiliatedServiceOrganizationAdditionalIdentifier, flags);
        parcel.writeParcelableArray(clinicalStaffLanguage, flags);
        parcel.writeParcelableArray(qualifiedInterpreterLanguage, flags);
        // flags is passed on unchanged to every nested write.
        parcel.writeParcelable(healthcareProviderServiceOrganizationIpaAffiliationIndicators, flags);
        parcel.writeParcelableArray(healthcareProviderServiceOrganizationHospitalAffiliation, flags);
        parcel.writeString(psoWebsite);
        parcel.writeParcelable(servingAge, flags);
        parcel.writeString(dsnpFlag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name when unparcelling, including when these objects sit inside
     * a containing parcelable array.
     */
    public static final Creator<HealthCareProviderServiceOrganizationIpaAffiliation> CREATOR = new Creator<HealthCareProviderServiceOrganizationIpaAffiliation>() {
        @Override
        public HealthCareProviderServiceOrganizationIpaAffiliation createFromParcel(Parcel in) {
            return new HealthCareProviderServiceOrganizationIpaAffiliation(in);
        }

        @Override
        public HealthCareProviderServiceOrganizationIpaAffiliation[] newArray(int size) {
            return new HealthCareProviderServiceOrganizationIpaAffiliation[size];
        }
    };

    public String getAffilitionType() {
        return affilitionType;
    }

    public void setAffilitionType(String affilitionType) {
        this.affilitionType = affilitionType;
    }

    public String getAffiliatedServiceProviderOrgBluePin() {
        return affiliatedServiceProviderOrgBluePin;
    }

    public void setAffiliatedServiceProviderOrgBluePin(String affiliatedServiceProviderOrgBluePin) {
        this.affiliatedServiceProviderOrgBluePin = affiliatedServiceProviderOrgBluePin;
    }

    public HealthCareProviderServiceOrganizationIpaAffiliationIndicators getHealthcareProviderServiceOrganizationIpaAffiliationIndicators() {
        return healthcareProviderServiceOrganizationIpaAffiliationIndicators;
    }

    public void setHealthcareProviderServiceOrganizationIpaAffiliationIndicators(HealthCareProviderServiceOrganizationIpaAffiliationIndicators healthcareProviderServiceOrganizationIpaAffiliationIndicators) {
        this.healthcareProviderServiceOrganizationIpaAffiliationIndicators = healthcareProviderServiceOrganizationIpaAffiliationIndicators;
    }

    /**
     * Returns the stored array directly, which may be null when neither JSON nor the parcel
     * supplied it.
     */
    public HealthCareProviderServiceOrganizationHospitalAffiliation[] getHealthcareProviderServiceOrganizationHospitalAffiliation() {
        return healthcareProviderServiceOrganizationHospitalAffiliation;
    }

    public void setHealthcareProviderServiceOrganizationHospitalAffiliation(HealthCareProviderServiceOrganizationHospitalAffiliation[] healthcareProviderServiceOrganizationHospitalAffiliation) {
        this.healthcareProviderServiceOrganizationHospitalAffiliation = healthcareProviderServiceOrganizationHospitalAffiliation;
    }
}
