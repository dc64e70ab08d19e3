/*
 * Holds one maximum-benefit entry: seven text values plus three nested objects for the limit, the
 * deductibles and the network maximums. Gson fills the text values by their field names and the
 * nested ones from the keys benefitMaxLimit, deductibles and networkMaximums. writeToParcel
 * flattens the same ten fields into a Parcel, and the Parcel constructor rebuilds them through
 * CREATOR, so both must walk the fields in the same order. AIPBenefitGeneralMaximums carries an
 * array of these.
 */
package com.zalderen.bsca.cem.data.model.response.generalbenefitlist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AIPBenefitGeneralMaximum implements Parcelable {

    private String productId;
    private String serviceCode;
    private String yearText;
    private String startMonth;
    private String endMonth;
    private String formattedText;
    private String unformattedText;

    /**
     * The JSON key benefitMaxLimit fills this field, so renaming the Java field does not break the
     * mapping.
     */
    @SerializedName("benefitMaxLimit")
    private AIPBenefitGeneralMaxLimit benefitGeneralMaxLimit;

    @SerializedName("deductibles")
    private AIPBenefitGeneralDeductibles benefitGeneralDeductibles;

    @SerializedName("networkMaximums")
    private AIPBenefitNetworkMaximums aipBenefitNetworkMaximums;

    /**
     * Android finds this static field by its name when it reads this class back from a parcel, so
     * it must stay public, static and named CREATOR.
     */
    public final static Parcelable.Creator<AIPBenefitGeneralMaximum> CREATOR = new Creator<AIPBenefitGeneralMaximum>() {


        @SuppressWarnings({
                "unchecked"
        })
        public AIPBenefitGeneralMaximum createFromParcel(Parcel in) {
            return new AIPBenefitGeneralMaximum(in);
        }

        // Returns a typed array of the requested size with every slot null, for the framework to
        // fill.
        public AIPBenefitGeneralMaximum[] newArray(int size) {
            return (new AIPBenefitGeneralMaximum[size]);
        }

    };

    /**
     * Leaves every field null; Gson uses this constructor when it builds the object from JSON.
     */
    public AIPBenefitGeneralMaximum() {
    }

    /**
     * Writes the seven strings, then the three nested objects, each preceded by its class name so
     * it can be recreated. A null string or object is written as a null marker and reads back as
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productId);
        dest.writeString(serviceCode);
        dest.writeString(yearText);
        dest.writeString(startMonth);
        dest.writeString(endMonth);
        dest.writeString(formattedText);
        dest.writeString(unformattedText);
        dest.writeParcelable(benefitGeneralMaxLimit, flags);
        dest.writeParcelable(benefitGeneralDeductibles, flags);
        dest.writeParcelable(aipBenefitNetworkMaximums, flags);
    }

    /**
     * Reads in exactly the order writeToParcel writes: seven strings, then three nested objects.
     * If any two reads are swapped, values land in the wrong fields, or a string is met where a
     * nested object's class name is expected.
     */
    public AIPBenefitGeneralMaximum(Parcel parcel) {
        this.productId = parcel.readString();
        this.serviceCode = parcel.readString();
        this.yearText = parcel.readString();
        this.startMonth = parcel.readString();
        this.endMonth = parcel.readString();
        this.formattedText = parcel.readString();
        this.unformattedText = parcel.readString();
        // readParcelable reads the class name written by writeParcelable and looks it up through
        // the given loader, returning null where a null was written.
        this.benefitGeneralMaxLimit = parcel.readParcelable(AIPBenefitGeneralMaxLimit.class.getClassLoader());
        this.benefitGeneralDeductibles = parcel.readParcelable(AIPBenefitGeneralMaxLimit.class.getClassLoader());
        this.aipBenefitNetworkMaximums = parcel.readParcelable(AIPBenefitGeneralMaxLimit.class.getClassLoader());
    }

    /**
     * Zero means the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public AIPBenefitNetworkMaximums getAipBenefitNetworkMaximums() {
        return aipBenefitNetworkMaximums;
    }

    public AIPBenefitGeneralDeductibles getBenefitGeneralDeductibles() {
        return benefitGeneralDeductibles;
    }

    public AIPBenefitGeneralMaxLimit getBenefitGeneralMaxLimit() {
        return benefitGeneralMaxLimit;
    }

    public String getEndMonth() {
        return endMonth;
    }

    public String getFormattedText() {
        return formattedText;
    }

    public String getProductId() {
        return productId;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getStartMonth() {
        return startMonth;
    }

    public String getUnformattedText() {
        return unformattedText;
    }

    public String getYearText() {
        return yearText;
    }

    public void setAipBenefitNetworkMaximums(AIPBenefitNetworkMaximums aipBenefitNetworkMaximums) {
        this.aipBenefitNetworkMaximums = aipBenefitNetworkMaximums;
    }

    public void setBenefitGeneralDeductibles(AIPBenefitGeneralDeductibles benefitGeneralDeductibles) {
        this.benefitGeneralDeductibles = benefitGeneralDeductibles;
    }

    public void setBenefitGeneralMaxLimit(AIPBenefitGeneralMaxLimit benefitGeneralMaxLimit) {
        this.benefitGeneralMaxLimit = benefitGeneralMaxLimit;
    }

    public void setEndMonth(String endMonth) {
        this.endMonth = endMonth;
    }

    public void setFormattedText(String formattedText) {
        this.formattedText = formattedText;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public void setStartMonth(String startMonth) {
        this.startMonth = startMonth;
    }

    public void setUnformattedText(String unformattedText) {
        this.unformattedText = unformattedText;
    }

    public void setYearText(String yearText) {
        this.yearText = yearText;
    }

    /**
     * Nested objects print through their own toString, and null ones print as null.
     */
    @Override
    public String toString() {
        return "AIPBenefitGeneralMaximum{" +
                "productId='" + productId + '\'' +
                ", serviceCode='" + serviceCode + '\'' +
                ", yearText='" + yearText + '\'' +
                ", startMonth='" + startMonth + '\'' +
                ", endMonth='" + endMonth + '\'' +
                ", formattedText='" + formattedText + '\'' +
                ", unformattedText='" + unformattedText + '\'' +
                ", benefitGeneralMaxLimit=" + benefitGeneralMaxLimit +
                ", benefitGeneralDeductibles=" + benefitGeneralDeductibles +
                ", aipBenefitNetworkMaximums=" + aipBenefitNetworkMaximums +
                '}';
    }
}
