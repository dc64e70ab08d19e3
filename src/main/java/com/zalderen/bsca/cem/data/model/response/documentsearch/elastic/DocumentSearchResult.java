/*
 * Models one document hit from a search reply as a flat set of text fields plus one nested
 * attributes object, filled by Gson or by setters and read back through getters. writeToParcel
 * writes a fixed sequence of fields, and the Parcel constructor reads the same sequence back by
 * position, so the two lists must stay in step. The no-arg constructor leaves every field null
 * until Gson or the setters fill it, and toString renders every field as a single line of text.
 */
package com.zalderen.bsca.cem.data.model.response.documentsearch.elastic;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.documentsearch.DocumentAttributes;
import com.google.gson.annotations.SerializedName;

public class DocumentSearchResult implements Parcelable {

    /**
     * Every scalar value here is a String, dates and amounts included, so this class does no
     * parsing or format checks; under Gson's default naming each undecorated field binds to the
     * JSON key spelled exactly like it, digits included, as in documentStatus2.
     */
    private String documentId;
    private String documentTypeCode;
    private String documentPath;
    private String documentOwner;
    private String creationDate;
    private String documentStatus2;
    private String lastUpdate2Date;
    private String documentReportDate;
    /**
     * This is the only nested object; writeToParcel stores it with writeParcelable rather than as
     * a string, so its type must itself implement Parcelable.
     */
    @SerializedName("documentAttributes")
    private DocumentAttributes documentAttributes;
    private String lobVariant;
    private String lobdName;
    private String exchangeIndicator;
    private String groupNumber;
    private String retroactive;
    private String billSequence;
    private String subsidy;
    private String billingLevel;
    private String languageId;
    private String billGenDate;
    private String invoiceId;
    private String billDueDate;
    /**
     * Held as the text Gson reads, so a caller that adds or compares amounts must parse it first
     * and must handle null when the key is missing from the reply.
     */
    private String amountOwed;
    private String billPeriodStartDate;
    private String billPeriodEndDate;
    private String prevAmountDue;
    private String planName;

    /**
     * The fields from here to billEmailMsg1 follow the same rules as those above: Gson and the
     * setters fill them, getters return them unchanged, and toString prints them.
     */
    private String billPlanName;
    private String federalStateGov;
    private String billMonth;
    private String startOfGracePeriod;
    private String endOfGracePeriod;
	
    /**
     * Numbered fields such as pastDue1BillingPeriod bind to JSON keys with the digit in the same
     * place, so renaming a field changes the key Gson looks for.
     */
    private String pastDue1BillingPeriod;
    private String pastDue2BillingPeriod;
    private String pastDue3BillingPeriod;
    private String nextBillDueDate;
    private String startOfSuspensionDate;
    private String autoPayDueDate;
    private String autoPayInd;
    private String lastDayOfFirstMonthOfGracePeriod;
    private String brandName;
    private String memEligTermDate;
    private String termReason;
    private String customerServicePhoneNumber;
    private String billMsgCntrMsg1;

    /**
     * This accessor pair sits above the field it reads; Java resolves fields across the whole
     * class body, so the placement has no effect on behavior.
     */
    public String getBillEmailMsg1() {
        return billEmailMsg1;
    }

    public void setBillEmailMsg1(String billEmailMsg1) {
        this.billEmailMsg1 = billEmailMsg1;
    }

    private String billEmailMsg1;

    /**
     * Like billEmailMsg1, this pair sits outside the name-sorted getter and setter blocks further
     * down.
     */
    public String getBillMsgCntrMsg1() {
        return billMsgCntrMsg1;
    }

    public void setBillMsgCntrMsg1(String billMsgCntrMsg1) {
        this.billMsgCntrMsg1 = billMsgCntrMsg1;
    }

    /**
     * Android finds this public static field by name when unparcelling, so it must keep the name
     * CREATOR; createFromParcel delegates to the Parcel constructor, and newArray returns empty
     * slots of the requested size, e.g. newArray(4) gives four nulls.
     */
    public static final Parcelable.Creator<DocumentSearchResult> CREATOR
            = new Parcelable.Creator<DocumentSearchResult>() {
        public DocumentSearchResult createFromParcel(Parcel in) {
            return new DocumentSearchResult(in);
        }

        public DocumentSearchResult[] newArray(int size) {
            return new DocumentSearchResult[size];
        }
    };

    /**
     * Gson can build an instance through this constructor before assigning fields from JSON; any
     * field whose key is missing from the reply stays null.
     */
    public DocumentSearchResult() {
    }

    /**
     * Strings are written one after another with no field tags, so only their position ties a
     * value to its field; a null string is written with a null marker and reads back as null, not
     * as an empty string. Adding a field means adding a write here and a read at the same position
     * in the Parcel constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(documentId);
        dest.writeString(documentTypeCode);
        dest.writeString(documentPath);
        dest.writeString(documentOwner);
        dest.writeString(creationDate);
        dest.writeString(documentStatus2);
        dest.writeString(lastUpdate2Date);
        dest.writeString(documentReportDate);
        // The attributes object is written ninth, with the flags passed through; a null object is
        // recorded as null, and the constructor gets null back at the same position.
        dest.writeParcelable(documentAttributes, flags);
        dest.writeString(lobVariant);
        dest.writeString(lobdName);
        dest.writeString(exchangeIndicator);
        dest.writeString(groupNumber);
        dest.writeString(retroactive);
        dest.writeString(billSequence);
        dest.writeString(subsidy);
        dest.writeString(billingLevel);
        dest.writeString(languageId);
        dest.writeString(billGenDate);
        dest.writeString(invoiceId);
        dest.writeString(billDueDate);
        dest.writeString(amountOwed);
        dest.writeString(billPeriodStartDate);
        dest.writeString(billPeriodEndDate);
        dest.writeString(prevAmountDue);
        dest.writeString(planName);
    }

    /**
     * Reads back in exactly the order writeToParcel wrote; if one read were moved, every later
     * field would receive a neighbour's value, e.g. swapping the first two reads would put the
     * type code into documentId and the id into documentTypeCode.
     */
    public DocumentSearchResult(Parcel in) {
        documentId = in.readString();
        documentTypeCode = in.readString();
        documentPath = in.readString();
        documentOwner = in.readString();
        creationDate = in.readString();
        documentStatus2 = in.readString();
        lastUpdate2Date = in.readString();
        documentReportDate = in.readString();
        // The class loader lets the parcel find the attributes class named in the stream and call
        // its creator.
        documentAttributes = in.readParcelable(DocumentAttributes.class.getClassLoader());
        lobVariant = in.readString();
        lobdName = in.readString();
        exchangeIndicator = in.readString();
        groupNumber = in.readString();
        retroactive = in.readString();
        billSequence = in.readString();
        subsidy = in.readString();
        billingLevel = in.readString();
        languageId = in.readString();
        billGenDate = in.readString();
        invoiceId = in.readString();
        billDueDate = in.readString();
        amountOwed = in.readString();
        billPeriodStartDate = in.readString();
        billPeriodEndDate = in.readString();
        prevAmountDue = in.readString();
        planName = in.readString();
    }

    /**
     * Zero means the parcelled contents hold no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Getters from here on are sorted by name rather than by field order; each returns the stored
     * reference with no copy, default or conversion, so a field that was never set reads as null.
     */
    public String getAmountOwed() {
        return amountOwed;
    }

    public String getAutoPayDueDate() {
        return autoPayDueDate;
    }

    public String getAutoPayInd() {
        return autoPayInd;
    }

    public String getBillDueDate() {
        return billDueDate;
    }

    public String getBillGenDate() {
        return billGenDate;
    }

    public String getBillMonth() {
        return billMonth;
    }

    public String getBillPeriodEndDate() {
        return billPeriodEndDate;
    }

    public String getBillPeriodStartDate() {
        return billPeriodStartDate;
    }

    public String getBillPlanName() {
        return billPlanName;
    }

    public String getBillSequence() {
        return billSequence;
    }

    public String getBillingLevel() {
        return billingLevel;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getCustomerServicePhoneNumber() {
        return customerServicePhoneNumber;
    }

    /**
     * Returns the same attributes object held here, so changes made through it show up in this
     * result.
     */
    public DocumentAttributes getDocumentAttributes() {
        return documentAttributes;
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getDocumentOwner() {
        return documentOwner;
    }

    public String getDocumentPath() {
        return documentPath;
    }

    public String getDocumentReportDate() {
        return documentReportDate;
    }

    public String getDocumentStatus2() {
        return documentStatus2;
    }

    public String getDocumentTypeCode() {
        return documentTypeCode;
    }

    public String getEndOfGracePeriod() {
        return endOfGracePeriod;
    }

    public String getExchangeIndicator() {
        return exchangeIndicator;
    }

    public String getFederalStateGov() {
        return federalStateGov;
    }

    public String getGroupNumber() {
        return groupNumber;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public String getLanguageId() {
        return languageId;
    }

    public String getLastDayOfFirstMonthOfGracePeriod() {
        return lastDayOfFirstMonthOfGracePeriod;
    }

    public String getLastUpdate2Date() {
        return lastUpdate2Date;
    }

    public String getLobVariant() {
        return lobVariant;
    }

    public String getLobdName() {
        return lobdName;
    }

    public String getMemEligTermDate() {
        return memEligTermDate;
    }

    public String getNextBillDueDate() {
        return nextBillDueDate;
    }

    public String getPastDue1BillingPeriod() {
        return pastDue1BillingPeriod;
    }

    public String getPastDue2BillingPeriod() {
        return pastDue2BillingPeriod;
    }

    public String getPastDue3BillingPeriod() {
        return pastDue3BillingPeriod;
    }

    public String getPlanName() {
        return planName;
    }

    public String getPrevAmountDue() {
        return prevAmountDue;
    }

    public String getRetroactive() {
        return retroactive;
    }

    public String getStartOfGracePeriod() {
        return startOfGracePeriod;
    }

    public String getStartOfSuspensionDate() {
        return startOfSuspensionDate;
    }

    public String getSubsidy() {
        return subsidy;
    }

    public String getTermReason() {
        return termReason;
    }

    /**
     * Setters, also sorted by name, assign the argument as given with no validation, so null or an
     * empty string is stored as is and later printed by toString.
     */
    public void setAmountOwed(String amountOwed) {
        this.amountOwed = amountOwed;
    }

    public void setAutoPayDueDate(String autoPayDueDate) {
        this.autoPayDueDate = autoPayDueDate;
    }

    public void setAutoPayInd(String autoPayInd) {
        this.autoPayInd = autoPayInd;
    }

    public void setBillDueDate(String billDueDate) {
        this.billDueDate = billDueDate;
    }

    public void setBillGenDate(String billGenDate) {
        this.billGenDate = billGenDate;
    }

    public void setBillMonth(String billMonth) {
        this.billMonth = billMonth;
    }

    public void setBillPeriodEndDate(String billPeriodEndDate) {
        this.billPeriodEndDate = billPeriodEndDate;
    }

    public void setBillPeriodStartDate(String billPeriodStartDate) {
        this.billPeriodStartDate = billPeriodStartDate;
    }

    public void setBillPlanName(String billPlanName) {
        this.billPlanName = billPlanName;
    }

    public void setBillSequence(String billSequence) {
        this.billSequence = billSequence;
    }

    public void setBillingLevel(String billingLevel) {
        this.billingLevel = billingLevel;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setCustomerServicePhoneNumber(String customerServicePhoneNumber) {
        this.customerServicePhoneNumber = customerServicePhoneNumber;
    }

    /**
     * Stores the caller's reference, so later changes the caller makes to that object are visible
     * through getDocumentAttributes.
     */
    public void setDocumentAttributes(DocumentAttributes documentAttributes) {
        this.documentAttributes = documentAttributes;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setDocumentOwner(String documentOwner) {
        this.documentOwner = documentOwner;
    }

    public void setDocumentPath(String documentPath) {
        this.documentPath = documentPath;
    }

    public void setDocumentReportDate(String documentReportDate) {
        this.documentReportDate = documentReportDate;
    }

    public void setDocumentStatus2(String documentStatus2) {
        this.documentStatus2 = documentStatus2;
    }

    public void setDocumentTypeCode(String documentTypeCode) {
        this.documentTypeCode = documentTypeCode;
    }

    public void setEndOfGracePeriod(String endOfGracePeriod) {
        this.endOfGracePeriod = endOfGracePeriod;
    }

    public void setExchangeIndicator(String exchangeIndicator) {
        this.exchangeIndicator = exchangeIndicator;
    }

    public void setFederalStateGov(String federalStateGov) {
        this.federalStateGov = federalStateGov;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    public void setLastDayOfFirstMonthOfGracePeriod(String lastDayOfFirstMonthOfGracePeriod) {
        this.lastDayOfFirstMonthOfGracePeriod = lastDayOfFirstMonthOfGracePeriod;
    }

    public void setLastUpdate2Date(String lastUpdate2Date) {
        this.lastUpdate2Date = lastUpdate2Date;
    }

    public void setLobVariant(String lobVariant) {
        this.lobVariant = lobVariant;
    }

    public void setLobdName(String lobdName) {
        this.lobdName = lobdName;
    }

    public void setMemEligTermDate(String memEligTermDate) {
        this.memEligTermDate = memEligTermDate;
    }

    public void setNextBillDueDate(String nextBillDueDate) {
        this.nextBillDueDate = nextBillDueDate;
    }

    public void setPastDue1BillingPeriod(String pastDue1BillingPeriod) {
        this.pastDue1BillingPeriod = pastDue1BillingPeriod;
    }

    public void setPastDue2BillingPeriod(String pastDue2BillingPeriod) {
        this.pastDue2BillingPeriod = pastDue2BillingPeriod;
    }

    public void setPastDue3BillingPeriod(String pastDue3BillingPeriod) {
        this.pastDue3BillingPeriod = pastDue3BillingPeriod;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setPrevAmountDue(String prevAmountDue) {
        this.prevAmountDue = prevAmountDue;
    }

    public void setRetroactive(String retroactive) {
        this.retroactive = retroactive;
    }

    public void setStartOfGracePeriod(String startOfGracePeriod) {
        this.startOfGracePeriod = startOfGracePeriod;
    }

    public void setStartOfSuspensionDate(String startOfSuspensionDate) {
        this.startOfSuspensionDate = startOfSuspensionDate;
    }

    public void setSubsidy(String subsidy) {
        this.subsidy = subsidy;
    }

    public void setTermReason(String termReason) {
        this.termReason = termReason;
    }

    /**
     * Builds one line listing all fields, with strings in single quotes and the attributes object
     * printed through its own toString; a null string prints inside the quotes, e.g. an unset
     * invoiceId shows as invoiceId='null', which cannot be told apart from the literal text null.
     */
    @Override
    public String toString() {
        return "DocumentSearchResult{" +
                "documentId='" + documentId + '\'' +
                ", documentTypeCode='" + documentTypeCode + '\'' +
                ", documentPath='" + documentPath + '\'' +
                ", documentOwner='" + documentOwner + '\'' +
                ", creationDate='" + creationDate + '\'' +
                ", documentStatus2='" + documentStatus2 + '\'' +
                ", lastUpdate2Date='" + lastUpdate2Date + '\'' +
                ", documentReportDate='" + documentReportDate + '\'' +
                ", documentAttributes=" + documentAttributes +
                ", lobVariant='" + lobVariant + '\'' +
                ", lobdName='" + lobdName + '\'' +
                ", exchangeIndicator='" + exchangeIndicator + '\'' +
                ", groupNumber='" + groupNumber + '\'' +
                ", retroactive='" + retroactive + '\'' +
                ", billSequence='" + billSequence + '\'' +
                ", subsidy='" + subsidy + '\'' +
                ", billingLevel='" + billingLevel + '\'' +
                ", languageId='" + languageId + '\'' +
                ", billGenDate='" + billGenDate + '\'' +
                ", invoiceId='" + invoiceId + '\'' +
                ", billDueDate='" + billDueDate + '\'' +
                ", amountOwed='" + amountOwed + '\'' +
                ", billPeriodStartDate='" + billPeriodStartDate + '\'' +
                ", billPeriodEndDate='" + billPeriodEndDate + '\'' +
                ", prevAmountDue='" + prevAmountDue + '\'' +
                ", planName='" + planName + '\'' +
                ", billPlanName='" + billPlanName + '\'' +
                ", federalStateGov='" + federalStateGov + '\'' +
                ", billMonth='" + billMonth + '\'' +
                ", startOfGracePeriod='" + startOfGracePeriod + '\'' +
                ", endOfGracePeriod='" + endOfGracePeriod + '\'' +
                ", pastDue1BillingPeriod='" + pastDue1BillingPeriod + '\'' +
                ", pastDue2BillingPeriod='" + pastDue2BillingPeriod + '\'' +
                ", pastDue3BillingPeriod='" + pastDue3BillingPeriod + '\'' +
                ", nextBillDueDate='" + nextBillDueDate + '\'' +
                ", startOfSuspensionDate='" + startOfSuspensionDate + '\'' +
                ", autoPayDueDate='" + autoPayDueDate + '\'' +
                ", autoPayInd='" + autoPayInd + '\'' +
                ", lastDayOfFirstMonthOfGracePeriod='" + lastDayOfFirstMonthOfGracePeriod + '\'' +
                ", brandName='" + brandName + '\'' +
                ", memEligTermDate='" + memEligTermDate + '\'' +
                ", termReason='" + termReason + '\'' +
                ", customerServicePhoneNumber='" + customerServicePhoneNumber + '\'' +
                ", billMsgCntrMsg1='" + billMsgCntrMsg1 + '\'' +
                ", billEmailMsg1='" + billEmailMsg1 + '\'' +
                '}';
    }
}
