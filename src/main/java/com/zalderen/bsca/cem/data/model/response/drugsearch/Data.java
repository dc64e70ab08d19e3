/*
 * Describes one drug product returned by a search and can be written into an Android Parcel. Gson
 * fills its twenty-three final String fields from snake_case JSON keys, such as drug_name into
 * drugName, as each SerializedName annotation names them. The Parcel constructor reads the fields
 * back in the exact order writeToParcel writes them. RxDssResponseBody relies on this pair when it
 * parcels its list of Data through Data.CREATOR. Values that look numeric, such as strength,
 * package size and billing quantities, stay as text, and the class offers only getters.
 */
package com.zalderen.bsca.cem.data.model.response.drugsearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Data implements Parcelable {
    /**
     * Each field's JSON key is the one in its annotation, not the Java name, so a field can be
     * renamed only while its annotation string stays unchanged.
     */
    @SerializedName("ndc")
    private final String ndc;
    @SerializedName("gpi4")
    private final String gpi4;

    @SerializedName("gpi14")
    private final String gpi14;

    @SerializedName("drug_name")
    private final String drugName;

    @SerializedName("route_of_administration")
    private final String routeOfAdministration;

    @SerializedName("dosage_form_description")
    private final String dosageFormDescription;

    /**
     * Strength and its unit arrive as two separate strings; nothing here combines or parses them.
     */
    @SerializedName("strength")
    private final String strength;

    @SerializedName("strength_unit_of_measure")
    private final String strengthUnitOfMeasure;

    @SerializedName("extended_drug_name")
    private final String extendedDrugName;

    /**
     * Indicator fields such as drug type, bulk and preferred package size are kept as the raw
     * strings received, with no mapping to enums or booleans.
     */
    @SerializedName("drug_type_indicator")
    private final String drugTypeIndicator;

    @SerializedName("brand_name_code")
    private final String brandNameCode;

    @SerializedName("labeler_identifier")
    private final String labelerIdentifier;

    @SerializedName("bulk_drug_indicator")
    private final String bulkDrugIndicator;

    @SerializedName("preferred_package_size_indicator")
    private final String preferredPackageSizeIndicator;

    @SerializedName("associated_brand_name")
    private final String associatedBrandName;

    /**
     * The four typical billing fields pair a quantity with a days supply, one pair for one month
     * and one for three months, each as raw text with no numeric checks.
     */
    @SerializedName("typical_billing_quantity1_month")
    private final String typicalBillingQuantity1Month;

    @SerializedName("typical_billing_days_supply1_month")
    private final String typicalBillingDaysSupply1Month;

    @SerializedName("typical_billing_quantity3_months")
    private final String typicalBillingQuantity3Months;

    @SerializedName("typical_billing_days_supply3_months")
    private final String typicalBillingDaysSupply3Months;

    /**
     * Package size and its unit are separate strings, filled from package_size and
     * package_size_unit_of_measure.
     */
    @SerializedName("package_size")
    private final String packageSize;

    @SerializedName("package_size_unit_of_measure")
    private final String packageSizeUnitOfMeasure;

    @SerializedName("package_description")
    private final String packageDescription;

    @SerializedName("name_hash")
    private final String nameHash;

    /**
     * Reads the twenty-three strings in the order writeToParcel wrote them. The parcel holds
     * values only, so a field added to one method but not the other shifts every later value. For
     * example, an extra read after strength that writeToParcel does not write would take the unit
     * value, and strengthUnitOfMeasure would then hold the extended drug name. Nulls come back as
     * null.
     */
    protected Data(Parcel in) {
        ndc = in.readString();
        gpi4 = in.readString();
        gpi14 = in.readString();
        drugName = in.readString();
        routeOfAdministration = in.readString();
        dosageFormDescription = in.readString();
        strength = in.readString();
        strengthUnitOfMeasure = in.readString();
        extendedDrugName = in.readString();
        drugTypeIndicator = in.readString();
        brandNameCode = in.readString();
        labelerIdentifier = in.readString();
        bulkDrugIndicator = in.readString();
        preferredPackageSizeIndicator = in.readString();
        associatedBrandName = in.readString();
        typicalBillingQuantity1Month = in.readString();
        typicalBillingDaysSupply1Month = in.readString();
        typicalBillingQuantity3Months = in.readString();
        typicalBillingDaysSupply3Months = in.readString();
        packageSize = in.readString();
        packageSizeUnitOfMeasure = in.readString();
        packageDescription = in.readString();
        nameHash = in.readString();
    }

    /**
     * RxDssResponseBody passes this creator to createTypedArrayList, so it builds each list
     * element; newArray returns a null-filled array of the given size.
     */
    public static final Creator<Data> CREATOR = new Creator<Data>() {
        @Override
        public Data createFromParcel(Parcel in) {
            return new Data(in);
        }

        @Override
        public Data[] newArray(int size) {
            return new Data[size];
        }
    };

    /**
     * Returns zero because only strings are parceled, so no file descriptors are present.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fixes the order that the Parcel constructor mirrors; flags go unused because no nested
     * Parcelable is written.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(ndc);
        parcel.writeString(gpi4);
        parcel.writeString(gpi14);
        parcel.writeString(drugName);
        parcel.writeString(routeOfAdministration);
        parcel.writeString(dosageFormDescription);
        parcel.writeString(strength);
        parcel.writeString(strengthUnitOfMeasure);
        parcel.writeString(extendedDrugName);
        parcel.writeString(drugTypeIndicator);
        parcel.writeString(brandNameCode);
        parcel.writeString(labelerIdentifier);
        parcel.writeString(bulkDrugIndicator);
        parcel.writeString(preferredPackageSizeIndicator);
        parcel.writeString(associatedBrandName);
        parcel.writeString(typicalBillingQuantity1Month);
        parcel.writeString(typicalBillingDaysSupply1Month);
        parcel.writeString(typicalBillingQuantity3Months);
        parcel.writeString(typicalBillingDaysSupply3Months);
        parcel.writeString(packageSize);
        parcel.writeString(packageSizeUnitOfMeasure);
        parcel.writeString(packageDescription);
        parcel.writeString(nameHash);
    }

    /**
     * Each getter returns the stored reference as is, so a key absent from the JSON, or a null
     * written to the parcel, yields null.
     */
    public String getAssociatedBrandName() {
        return associatedBrandName;
    }

    public String getBrandNameCode() {
        return brandNameCode;
    }

    public String getBulkDrugIndicator() {
        return bulkDrugIndicator;
    }

    public String getDosageFormDescription() {
        return dosageFormDescription;
    }

    public String getDrugName() {
        return drugName;
    }

    public String getDrugTypeIndicator() {
        return drugTypeIndicator;
    }

    public String getExtendedDrugName() {
        return extendedDrugName;
    }

    public String getGpi14() {
        return gpi14;
    }

    public String getGpi4() {
        return gpi4;
    }

    public String getLabelerIdentifier() {
        return labelerIdentifier;
    }

    /**
     * Returns the name_hash value exactly as received; nothing in this class computes or checks
     * it.
     */
    public String getNameHash() {
        return nameHash;
    }

    public String getNdc() {
        return ndc;
    }

    public String getPackageDescription() {
        return packageDescription;
    }

    public String getPackageSize() {
        return packageSize;
    }

    public String getPackageSizeUnitOfMeasure() {
        return packageSizeUnitOfMeasure;
    }

    public String getPreferredPackageSizeIndicator() {
        return preferredPackageSizeIndicator;
    }

    public String getRouteOfAdministration() {
        return routeOfAdministration;
    }

    public String getStrength() {
        return strength;
    }

    public String getStrengthUnitOfMeasure() {
        return strengthUnitOfMeasure;
    }

    public String getTypicalBillingDaysSupply1Month() {
        return typicalBillingDaysSupply1Month;
    }

    public String getTypicalBillingDaysSupply3Months() {
        return typicalBillingDaysSupply3Months;
    }

    public String getTypicalBillingQuantity1Month() {
        return typicalBillingQuantity1Month;
    }

    public String getTypicalBillingQuantity3Months() {
        return typicalBillingQuantity3Months;
    }

    @Override
    public String toString() {
        // Lists all twenty-three fields in declaration order; a missing value prints as null
        // inside quotes.
        return "Data{" +
                "ndc='" + ndc + '\'' +
                ", gpi4='" + gpi4 + '\'' +
                ", gpi14='" + gpi14 + '\'' +
                ", drugName='" + drugName + '\'' +
                ", routeOfAdministration='" + routeOfAdministration + '\'' +
                ", dosageFormDescription='" + dosageFormDescription + '\'' +
                ", strength='" + strength + '\'' +
                ", strengthUnitOfMeasure='" + strengthUnitOfMeasure + '\'' +
                ", extendedDrugName='" + extendedDrugName + '\'' +
                ", drugTypeIndicator='" + drugTypeIndicator + '\'' +
                ", brandNameCode='" + brandNameCode + '\'' +
                ", labelerIdentifier='" + labelerIdentifier + '\'' +
                ", bulkDrugIndicator='" + bulkDrugIndicator + '\'' +
                ", preferredPackageSizeIndicator='" + preferredPackageSizeIndicator + '\'' +
                ", associatedBrandName='" + associatedBrandName + '\'' +
                ", typicalBillingQuantity1Month='" + typicalBillingQuantity1Month + '\'' +
                ", typicalBillingDaysSupply1Month='" + typicalBillingDaysSupply1Month + '\'' +
                ", typicalBillingQuantity3Months='" + typicalBillingQuantity3Months + '\'' +
                ", typicalBillingDaysSupply3Months='" + typicalBillingDaysSupply3Months + '\'' +
                ", packageSize='" + packageSize + '\'' +
                ", packageSizeUnitOfMeasure='" + packageSizeUnitOfMeasure + '\'' +
                ", packageDescription='" + packageDescription + '\'' +
                ", nameHash='" + nameHash + '\'' +
                '}';
    }

}
