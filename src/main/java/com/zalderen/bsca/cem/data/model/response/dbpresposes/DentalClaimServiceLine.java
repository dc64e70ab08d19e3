/*
 * Models one service line of a dental claim, as Gson fills it from a JSON response, and lets it
 * move between Android components as a Parcelable. Gson sets the fields by reflection. It matches
 * each JSON key to the @SerializedName value or, where there is none, to the field name itself.
 * Parcelling is symmetric: writeToParcel writes every field in one fixed sequence, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same sequence, so the two methods
 * must always change together. Amounts, dates, counts and flags stay as raw text, while the nested
 * codes and EOB entries are their own Parcelable types.
 */
package com.zalderen.bsca.cem.data.model.response.dbpresposes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * <p>
 * The Service Line
 * </p>
 *
 */

public class DentalClaimServiceLine implements Parcelable {

    private String sequenceNumber;

    /**
     * Each Code-typed field holds a nested object that is itself Parcelable, which is why these
     * fields go through writeParcelable and readParcelable rather than writeString.
     */
    @SerializedName("procedureCode")
    private Code procedureCode;
    @SerializedName("alternateProcedureCode")
    private Code alternateProcedureCode;
    /**
     * Tooth number and surface are stored exactly as received; nothing in this class checks their
     * format or range.
     */
    private String toothNumber;
    private String toothSurface;
    /**
     * Every amount from here down is a String holding the value as delivered, so no rounding,
     * parsing or arithmetic happens here; callers that add or compare amounts must parse them
     * first, and a null amount stays null through a parcel round trip.
     */
    private String chargeAmount;
    private String consideredCharge;
    private String allowedAmount;
    /**
     * Unit counts are text too, so a value such as "2" must be parsed before it is used as a
     * number.
     */
    private String numberOfUnits;
    private String unitsAllowable;
    private String deductibleAmount;
    private String coinsuranceAmount;
    private String copayAmount;
    private String patientResponsibility;
    private String disallowAmount;
    private String discountAmount;
    private String riskWithholdAmount;
    /**
     * Service date as raw text; no date parsing or format check happens in this class.
     */
    private String fromDate;
    private String paidAmount;
    private String eobExCode;
    @SerializedName("disallowExplanation")
    private Code disallowExplanation;
    @SerializedName("categoryId")
    private Code categoryId;
    @SerializedName("categoryRule")
    private Code categoryRule;
    /**
     * Kept as text like the other amounts and parcelled in the same way.
     */
    private String dentalLineItemCOBAdjustedAmount;
    private String dentalLineItemCOBOtherCarrierPaidAmount;
    @SerializedName("dentalProcedurePricingId")
    private Code dentalProcedurePricingId;
    @SerializedName("dentalProcedureLevel")
    private Code dentalProcedureLevel;
    private String profilePrice;
    private String externalPriceAmount;
    private String dentalProcedureMaxAmount;
    /**
     * Held as a string rather than a boolean, so callers must compare its text value instead of
     * testing it directly.
     */
    private String lineLevelOverrideFlag;
    @SerializedName("dentalProcedureToothChartCode")
    private Code dentalProcedureToothChartCode;
    @SerializedName("dentalPlaceOfServiceIdentifier")
    private Code dentalPlaceOfServiceIdentifier;
    @SerializedName("dentalUtilizationCode")
    private Code dentalUtilizationCode;
    /**
     * Filled from the JSON key "eob". It stays null when that key is absent, and after
     * unparcelling it is null exactly when a null array was written.
     */
    @SerializedName("eob")
    private DentalClaimEOB[] dentalClaimEOBS;

    /**
     * Rebuilds an instance by reading values in exactly the sequence writeToParcel wrote them.
     * Swapping two reads, or reading a String where a Parcelable was written, would shift every
     * later value or fail outright. Each nested Code is resolved with Code's class loader so that
     * the unparcelled object can be instantiated.
     */
    protected DentalClaimServiceLine(Parcel in) {
        sequenceNumber = in.readString();
        procedureCode = in.readParcelable(Code.class.getClassLoader());
        alternateProcedureCode = in.readParcelable(Code.class.getClassLoader());
        toothNumber = in.readString();
        toothSurface = in.readString();
        chargeAmount = in.readString();
        consideredCharge = in.readString();
        allowedAmount = in.readString();
        numberOfUnits = in.readString();
        unitsAllowable = in.readString();
        deductibleAmount = in.readString();
        coinsuranceAmount = in.readString();
        copayAmount = in.readString();
        patientResponsibility = in.readString();
        disallowAmount = in.readString();
        discountAmount = in.readString();
        riskWithholdAmount = in.readString();
        fromDate = in.readString();
        paidAmount = in.readString();
        eobExCode = in.readString();
        disallowExplanation = in.readParcelable(Code.class.getClassLoader());
        categoryId = in.readParcelable(Code.class.getClassLoader());
        categoryRule = in.readParcelable(Code.class.getClassLoader());
        dentalLineItemCOBAdjustedAmount = in.readString();
        dentalLineItemCOBOtherCarrierPaidAmount = in.readString();
        dentalProcedurePricingId = in.readParcelable(Code.class.getClassLoader());
        dentalProcedureLevel = in.readParcelable(Code.class.getClassLoader());
        profilePrice = in.readString();
        externalPriceAmount = in.readString();
        dentalProcedureMaxAmount = in.readString();
        lineLevelOverrideFlag = in.readString();
        dentalProcedureToothChartCode = in.readParcelable(Code.class.getClassLoader());
        dentalPlaceOfServiceIdentifier = in.readParcelable(Code.class.getClassLoader());
        dentalUtilizationCode =in.readParcelable(Code.class.getClassLoader());

        // readParcelableArray hands back a plain Parcelable[] that cannot be cast to
        // DentalClaimEOB[], so its elements are copied into a correctly typed array. For example,
        // three written EOB entries come back as a Parcelable[3] and are copied into a new
        // DentalClaimEOB[3]; an element of any other type would make Arrays.copyOf throw
        // ArrayStoreException.
        Parcelable[] eob = in.readParcelableArray(DentalClaimEOB.class.getClassLoader());
        // A null array written by writeParcelableArray reads back as null, so the field is left
        // null rather than set to an empty array.
        if(eob != null) {
            this.dentalClaimEOBS = Arrays.copyOf(eob, eob.length, DentalClaimEOB[].class);
        }
    }

    /**
     * Builds a debugging string from every field. String values are wrapped in single quotes,
     * nested codes use their own toString, and the EOB array is expanded element by element
     * through Arrays.toString, which prints "null" for a null array.
     */
    @Override
    public String toString() {
        return "DentalClaimServiceLine{" +
                "sequenceNumber='" + sequenceNumber + '\'' +
                ", procedureCode=" + procedureCode +
                ", alternateProcedureCode=" + alternateProcedureCode +
                ", toothNumber='" + toothNumber + '\'' +
                ", toothSurface='" + toothSurface + '\'' +
                ", chargeAmount='" + chargeAmount + '\'' +
                ", consideredCharge='" + consideredCharge + '\'' +
                ", allowedAmount='" + allowedAmount + '\'' +
                ", numberOfUnits='" + numberOfUnits + '\'' +
                ", unitsAllowable='" + unitsAllowable + '\'' +
                ", deductibleAmount='" + deductibleAmount + '\'' +
                ", coinsuranceAmount='" + coinsuranceAmount + '\'' +
                ", copayAmount='" + copayAmount + '\'' +
                ", patientResponsibility='" + patientResponsibility + '\'' +
                ", disallowAmount='" + disallowAmount + '\'' +
                ", discountAmount='" + discountAmount + '\'' +
                ", riskWithholdAmount='" + riskWithholdAmount + '\'' +
                ", fromDate='" + fromDate + '\'' +
                ", paidAmount='" + paidAmount + '\'' +
                ", eobExCode='" + eobExCode + '\'' +
                ", disallowExplanation=" + disallowExplanation +
                ", categoryId=" + categoryId +
                ", categoryRule=" + categoryRule +
                ", dentalLineItemCOBAdjustedAmount='" + dentalLineItemCOBAdjustedAmount + '\'' +
                ", dentalLineItemCOBOtherCarrierPaidAmount='" + dentalLineItemCOBOtherCarrierPaidAmount + '\'' +
                ", dentalProcedurePricingId=" + dentalProcedurePricingId +
                ", dentalProcedureLevel=" + dentalProcedureLevel +
                ", profilePrice='" + profilePrice + '\'' +
                ", externalPriceAmount='" + externalPriceAmount + '\'' +
                ", dentalProcedureMaxAmount='" + dentalProcedureMaxAmount + '\'' +
                ", lineLevelOverrideFlag='" + lineLevelOverrideFlag + '\'' +
                ", dentalProcedureToothChartCode=" + dentalProcedureToothChartCode +
                ", dentalPlaceOfServiceIdentifier=" + dentalPlaceOfServiceIdentifier +
                ", dentalUtilizationCode=" + dentalUtilizationCode +
                ", dentalClaimEOBS=" + Arrays.toString(dentalClaimEOBS) +
                '}';
    }

    /**
     * Writes the fields in the one sequence the Parcel constructor reads them, so a new field must
     * be added at the same position in both methods. writeParcelable records a marker for a null
     * code, so nulls survive the round trip. The flags are passed unchanged to each nested object.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(sequenceNumber);
        parcel.writeParcelable(procedureCode, flags);
        parcel.writeParcelable(alternateProcedureCode, flags);
        parcel.writeString(toothNumber);
        parcel.writeString(toothSurface);
        parcel.writeString(chargeAmount);
        parcel.writeString(consideredCharge);
        parcel.writeString(allowedAmount);
        parcel.writeString(numberOfUnits);
        parcel.writeString(unitsAllowable);
        parcel.writeString(deductibleAmount);
        parcel.writeString(coinsuranceAmount);
        parcel.writeString(copayAmount);
        parcel.writeString(patientResponsibility);
        parcel.writeString(disallowAmount);
        parcel.writeString(discountAmount);
        parcel.writeString(riskWithholdAmount);
        parcel.writeString(fromDate);
        parcel.writeString(paidAmount);
        parcel.writeString(eobExCode);
        parcel.writeParcelable(disallowExplanation, flags);
        parcel.writeParcelable(categoryId, flags);
        parcel.writeParcelable(categoryRule, flags);
        parcel.writeString(dentalLineItemCOBAdjustedAmount);
        parcel.writeString(dentalLineItemCOBOtherCarrierPaidAmount);
        parcel.writeParcelable(dentalProcedurePricingId, flags);
        parcel.writeParcelable(dentalProcedureLevel, flags);
        parcel.writeString(profilePrice);
        parcel.writeString(externalPriceAmount);
        parcel.writeString(dentalProcedureMaxAmount);
        parcel.writeString(lineLevelOverrideFlag);
        parcel.writeParcelable(dentalProcedureToothChartCode, flags);
        parcel.writeParcelable(dentalPlaceOfServiceIdentifier, flags);
        parcel.writeParcelable(dentalUtilizationCode, flags);
        // Written last to match the final read in the constructor; a null array is written as a
        // marker that reads back as null.
        parcel.writeParcelableArray(dentalClaimEOBS, flags);
    }

    /**
     * Android finds this static field by its exact name when unparcelling, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<DentalClaimServiceLine> CREATOR = new Creator<DentalClaimServiceLine>() {
        @Override
        public DentalClaimServiceLine createFromParcel(Parcel parcel) {
            // Delegates to the protected constructor, which is the only route by which code
            // outside the class builds an instance from a Parcel.
            return new DentalClaimServiceLine(parcel);
        }

        @Override
        public DentalClaimServiceLine[] newArray(int size) {
            // Returns an array of the requested size with every slot null; Parcel uses it when it
            // reads typed arrays of this class.
            return new DentalClaimServiceLine[size];
        }
    };

    /**
     * Returns the same shared CREATOR instance every time, not a new one.
     */
    public static Creator<DentalClaimServiceLine> getCREATOR() {
        return CREATOR;
    }

    /**
     * Returns 0 because no field holds a file descriptor or any other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the raw text, or null when the response left the value out.
     */
    public String getAllowedAmount() {
        return allowedAmount;
    }

    public Code getAlternateProcedureCode() {
        return alternateProcedureCode;
    }

    public Code getCategoryId() {
        return categoryId;
    }

    public Code getCategoryRule() {
        return categoryRule;
    }

    public String getChargeAmount() {
        return chargeAmount;
    }

    public String getCoinsuranceAmount() {
        return coinsuranceAmount;
    }

    public String getConsideredCharge() {
        return consideredCharge;
    }

    public String getCopayAmount() {
        return copayAmount;
    }

    public String getDeductibleAmount() {
        return deductibleAmount;
    }

    /**
     * Returns the internal array itself, not a copy, so changes to its elements show up in this
     * object and in anything parcelled from it later.
     */
    public DentalClaimEOB[] getDentalClaimEOBS() {
        return dentalClaimEOBS;
    }

    public String getDentalLineItemCOBAdjustedAmount() {
        return dentalLineItemCOBAdjustedAmount;
    }

    public String getDentalLineItemCOBOtherCarrierPaidAmount() {
        return dentalLineItemCOBOtherCarrierPaidAmount;
    }

    public Code getDentalPlaceOfServiceIdentifier() {
        return dentalPlaceOfServiceIdentifier;
    }

    public Code getDentalProcedureLevel() {
        return dentalProcedureLevel;
    }

    public String getDentalProcedureMaxAmount() {
        return dentalProcedureMaxAmount;
    }

    public Code getDentalProcedurePricingId() {
        return dentalProcedurePricingId;
    }

    public Code getDentalProcedureToothChartCode() {
        return dentalProcedureToothChartCode;
    }

    public Code getDentalUtilizationCode() {
        return dentalUtilizationCode;
    }

    public String getDisallowAmount() {
        return disallowAmount;
    }

    public Code getDisallowExplanation() {
        return disallowExplanation;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public String getEobExCode() {
        return eobExCode;
    }

    public String getExternalPriceAmount() {
        return externalPriceAmount;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getLineLevelOverrideFlag() {
        return lineLevelOverrideFlag;
    }

    public String getNumberOfUnits() {
        return numberOfUnits;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public String getPatientResponsibility() {
        return patientResponsibility;
    }

    public Code getProcedureCode() {
        return procedureCode;
    }

    public String getProfilePrice() {
        return profilePrice;
    }

    public String getRiskWithholdAmount() {
        return riskWithholdAmount;
    }

    public String getSequenceNumber() {
        return sequenceNumber;
    }

    public String getToothNumber() {
        return toothNumber;
    }

    public String getToothSurface() {
        return toothSurface;
    }

    public String getUnitsAllowable() {
        return unitsAllowable;
    }

    /**
     * Setters only replace the stored reference; none of them parses or validates its input, so
     * any text, including null, is accepted.
     */
    public void setAllowedAmount(String allowedAmount) {
        this.allowedAmount = allowedAmount;
    }

    public void setAlternateProcedureCode(Code alternateProcedureCode) {
        this.alternateProcedureCode = alternateProcedureCode;
    }

    public void setCategoryId(Code categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryRule(Code categoryRule) {
        this.categoryRule = categoryRule;
    }

    public void setChargeAmount(String chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public void setCoinsuranceAmount(String coinsuranceAmount) {
        this.coinsuranceAmount = coinsuranceAmount;
    }

    public void setConsideredCharge(String consideredCharge) {
        this.consideredCharge = consideredCharge;
    }

    public void setCopayAmount(String copayAmount) {
        this.copayAmount = copayAmount;
    }

    public void setDeductibleAmount(String deductibleAmount) {
        this.deductibleAmount = deductibleAmount;
    }

    /**
     * Stores the caller's array by reference, so later changes the caller makes to its elements
     * are seen here.
     */
    public void setDentalClaimEOBS(DentalClaimEOB[] dentalClaimEOBS) {
        this.dentalClaimEOBS = dentalClaimEOBS;
    }

    public void setDentalLineItemCOBAdjustedAmount(String dentalLineItemCOBAdjustedAmount) {
        this.dentalLineItemCOBAdjustedAmount = dentalLineItemCOBAdjustedAmount;
    }

    public void setDentalLineItemCOBOtherCarrierPaidAmount(String dentalLineItemCOBOtherCarrierPaidAmount) {
        this.dentalLineItemCOBOtherCarrierPaidAmount = dentalLineItemCOBOtherCarrierPaidAmount;
    }

    public void setDentalPlaceOfServiceIdentifier(Code dentalPlaceOfServiceIdentifier) {
        this.dentalPlaceOfServiceIdentifier = dentalPlaceOfServiceIdentifier;
    }

    public void setDentalProcedureLevel(Code dentalProcedureLevel) {
        this.dentalProcedureLevel = dentalProcedureLevel;
    }

    public void setDentalProcedureMaxAmount(String dentalProcedureMaxAmount) {
        this.dentalProcedureMaxAmount = dentalProcedureMaxAmount;
    }

    public void setDentalProcedurePricingId(Code dentalProcedurePricingId) {
        this.dentalProcedurePricingId = dentalProcedurePricingId;
    }

    public void setDentalProcedureToothChartCode(Code dentalProcedureToothChartCode) {
        this.dentalProcedureToothChartCode = dentalProcedureToothChartCode;
    }

    public void setDentalUtilizationCode(Code dentalUtilizationCode) {
        this.dentalUtilizationCode = dentalUtilizationCode;
    }

    public void setDisallowAmount(String disallowAmount) {
        this.disallowAmount = disallowAmount;
    }

    public void setDisallowExplanation(Code disallowExplanation) {
        this.disallowExplanation = disallowExplanation;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setEobExCode(String eobExCode) {
        this.eobExCode = eobExCode;
    }

    public void setExternalPriceAmount(String externalPriceAmount) {
        this.externalPriceAmount = externalPriceAmount;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setLineLevelOverrideFlag(String lineLevelOverrideFlag) {
        this.lineLevelOverrideFlag = lineLevelOverrideFlag;
    }

    public void setNumberOfUnits(String numberOfUnits) {
        this.numberOfUnits = numberOfUnits;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public void setPatientResponsibility(String patientResponsibility) {
        this.patientResponsibility = patientResponsibility;
    }

    public void setProcedureCode(Code procedureCode) {
        this.procedureCode = procedureCode;
    }

    public void setProfilePrice(String profilePrice) {
        this.profilePrice = profilePrice;
    }

    public void setRiskWithholdAmount(String riskWithholdAmount) {
        this.riskWithholdAmount = riskWithholdAmount;
    }

    public void setSequenceNumber(String sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public void setToothNumber(String toothNumber) {
        this.toothNumber = toothNumber;
    }

    public void setToothSurface(String toothSurface) {
        this.toothSurface = toothSurface;
    }

    public void setUnitsAllowable(String unitsAllowable) {
        this.unitsAllowable = unitsAllowable;
    }
}
