/*
 * Holds one set of copay and deductible values as eighteen nullable strings and carries them
 * through an Android Parcel. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor reads them back in that same order. CREATOR is the entry point Android uses to
 * rebuild an instance. An instance can also start empty and be filled through the setters, and the
 * getters return the stored strings unchanged. No value is parsed, checked or derived, so amounts,
 * percents and indicators stay as text.
 */
package com.zalderen.bsca.cem.data.model.response.benefitdetail;

import android.os.Parcel;
import android.os.Parcelable;

public class AIPBenefitCopayDetails implements Parcelable {
    /**
     * Every field is a String, so amounts, percents and indicator flags are kept as received and
     * callers must work out any numeric or yes/no meaning; any field may be null.
     */
    private String paymentTypeCode;
    private String paymentAmount;
    private String paymentPercent;
    private String maxType;
    private String benefitAmount;
    private String paymentTypeDesc;
    private String paymentFrequencyCode;
    private String paymentFrequencyDesc;
    private String oopMaxapplyInd;
    private String deductibleInd;
    private String appliesToOOp;
    private String copayHelperMessage;
    private String copayInfo;
    private String totDeductibleIndAmt;
    private String deductibleApplyInd;
    private String deductibleApplyString;
    private String deductiblePaymentDesc;
    private String copayPaymentDesc;

    public AIPBenefitCopayDetails() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, paymentTypeCode first and
     * copayPaymentDesc last. The Parcel carries no field names, so if one side is reordered,
     * extended or trimmed without the other, values land in the wrong fields or reads run past the
     * written data. A null written by writeString comes back as null here.
     */
    public AIPBenefitCopayDetails(Parcel in) {
        this.paymentTypeCode = in.readString();
        this.paymentAmount = in.readString();
        this.paymentPercent = in.readString();
        this.maxType = in.readString();
        this.benefitAmount = in.readString();
        this.paymentTypeDesc = in.readString();
        this.paymentFrequencyCode = in.readString();
        this.paymentFrequencyDesc = in.readString();
        this.oopMaxapplyInd = in.readString();
        this.deductibleInd = in.readString();
        this.appliesToOOp = in.readString();
        this.copayHelperMessage = in.readString();
        this.copayInfo = in.readString();
        this.totDeductibleIndAmt = in.readString();
        this.deductibleApplyInd = in.readString();
        this.deductibleApplyString = in.readString();
        this.deductiblePaymentDesc = in.readString();
        this.copayPaymentDesc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format and must stay field for field in step with the Parcel
        // constructor above.
        dest.writeString(this.paymentTypeCode);
        dest.writeString(this.paymentAmount);
        dest.writeString(this.paymentPercent);
        dest.writeString(this.maxType);
        dest.writeString(this.benefitAmount);
        dest.writeString(this.paymentTypeDesc);
        dest.writeString(this.paymentFrequencyCode);
        dest.writeString(this.paymentFrequencyDesc);
        dest.writeString(this.oopMaxapplyInd);
        dest.writeString(this.deductibleInd);
        dest.writeString(this.appliesToOOp);
        dest.writeString(this.copayHelperMessage);
        dest.writeString(this.copayInfo);
        dest.writeString(this.totDeductibleIndAmt);
        dest.writeString(this.deductibleApplyInd);
        dest.writeString(this.deductibleApplyString);
        dest.writeString(this.deductiblePaymentDesc);
        dest.writeString(this.copayPaymentDesc);
    }

    @Override
    public int describeContents() {
        // Zero tells Android the parcel holds no file descriptors, which fits because only strings
        // are written.
        return 0;
    }

    /**
     * Android finds this public static field named CREATOR by reflection when unparceling;
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an array
     * of nulls of the requested size.
     */
    public static final Creator<AIPBenefitCopayDetails> CREATOR = new Creator<AIPBenefitCopayDetails>() {
        @Override
        public AIPBenefitCopayDetails createFromParcel(Parcel in) {
            return new AIPBenefitCopayDetails(in);
        }

        @Override
        public AIPBenefitCopayDetails[] newArray(int size) {
            return new AIPBenefitCopayDetails[size];
        }
    };

    /**
     * The getters return the stored strings as they are, null included, with no defaulting or
     * trimming.
     */
    public String getAppliesToOOp() {
        return appliesToOOp;
    }

    public String getBenefitAmount() {
        return benefitAmount;
    }

    public String getCopayHelperMessage() {
        return copayHelperMessage;
    }

    public String getCopayInfo() {
        return copayInfo;
    }

    public String getCopayPaymentDesc() {
        return copayPaymentDesc;
    }

    public String getDeductibleApplyInd() {
        return deductibleApplyInd;
    }

    public String getDeductibleApplyString() {
        return deductibleApplyString;
    }

    public String getDeductibleInd() {
        return deductibleInd;
    }

    public String getDeductiblePaymentDesc() {
        return deductiblePaymentDesc;
    }

    public String getMaxType() {
        return maxType;
    }

    public String getOopMaxapplyInd() {
        return oopMaxapplyInd;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public String getPaymentFrequencyCode() {
        return paymentFrequencyCode;
    }

    public String getPaymentFrequencyDesc() {
        return paymentFrequencyDesc;
    }

    public String getPaymentPercent() {
        return paymentPercent;
    }

    public String getPaymentTypeCode() {
        return paymentTypeCode;
    }

    public String getPaymentTypeDesc() {
        return paymentTypeDesc;
    }

    public String getTotDeductibleIndAmt() {
        return totDeductibleIndAmt;
    }

    /**
     * The setters accept any value, including null or empty, without checks, and whatever is set
     * here is what writeToParcel later sends.
     */
    public void setAppliesToOOp(String appliesToOOp) {
        this.appliesToOOp = appliesToOOp;
    }

    public void setBenefitAmount(String benefitAmount) {
        this.benefitAmount = benefitAmount;
    }

    public void setCopayHelperMessage(String copayHelperMessage) {
        this.copayHelperMessage = copayHelperMessage;
    }

    public void setCopayInfo(String copayInfo) {
        this.copayInfo = copayInfo;
    }

    public void setCopayPaymentDesc(String copayPaymentDesc) {
        this.copayPaymentDesc = copayPaymentDesc;
    }

    public void setDeductibleApplyInd(String deductibleApplyInd) {
        this.deductibleApplyInd = deductibleApplyInd;
    }

    public void setDeductibleApplyString(String deductibleApplyString) {
        this.deductibleApplyString = deductibleApplyString;
    }

    public void setDeductibleInd(String deductibleInd) {
        this.deductibleInd = deductibleInd;
    }

    public void setDeductiblePaymentDesc(String deductiblePaymentDesc) {
        this.deductiblePaymentDesc = deductiblePaymentDesc;
    }

    public void setMaxType(String maxType) {
        this.maxType = maxType;
    }

    public void setOopMaxapplyInd(String oopMaxapplyInd) {
        this.oopMaxapplyInd = oopMaxapplyInd;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setPaymentFrequencyCode(String paymentFrequencyCode) {
        this.paymentFrequencyCode = paymentFrequencyCode;
    }

    public void setPaymentFrequencyDesc(String paymentFrequencyDesc) {
        this.paymentFrequencyDesc = paymentFrequencyDesc;
    }

    public void setPaymentPercent(String paymentPercent) {
        this.paymentPercent = paymentPercent;
    }

    public void setPaymentTypeCode(String paymentTypeCode) {
        this.paymentTypeCode = paymentTypeCode;
    }

    public void setPaymentTypeDesc(String paymentTypeDesc) {
        this.paymentTypeDesc = paymentTypeDesc;
    }

    public void setTotDeductibleIndAmt(String totDeductibleIndAmt) {
        this.totDeductibleIndAmt = totDeductibleIndAmt;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order, each wrapped in single quotes. A null field
        // prints as 'null', so a missing value looks the same as the literal text null. For
        // example, a paymentAmount of 25 shows as paymentAmount='25'.
        return "AIPBenefitCopayDetails{" +
                "paymentTypeCode='" + paymentTypeCode + '\'' +
                ", paymentAmount='" + paymentAmount + '\'' +
                ", paymentPercent='" + paymentPercent + '\'' +
                ", maxType='" + maxType + '\'' +
                ", benefitAmount='" + benefitAmount + '\'' +
                ", paymentTypeDesc='" + paymentTypeDesc + '\'' +
                ", paymentFrequencyCode='" + paymentFrequencyCode + '\'' +
                ", paymentFrequencyDesc='" + paymentFrequencyDesc + '\'' +
                ", oopMaxapplyInd='" + oopMaxapplyInd + '\'' +
                ", deductibleInd='" + deductibleInd + '\'' +
                ", appliesToOOp='" + appliesToOOp + '\'' +
                ", copayHelperMessage='" + copayHelperMessage + '\'' +
                ", copayInfo='" + copayInfo + '\'' +
                ", totDeductibleIndAmt='" + totDeductibleIndAmt + '\'' +
                ", deductibleApplyInd='" + deductibleApplyInd + '\'' +
                ", deductibleApplyString='" + deductibleApplyString + '\'' +
                ", deductiblePaymentDesc='" + deductiblePaymentDesc + '\'' +
                ", copayPaymentDesc='" + copayPaymentDesc + '\'' +
                '}';
    }
}
