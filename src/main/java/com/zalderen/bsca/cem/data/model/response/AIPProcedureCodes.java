/*
 * Holds ten text fields: the same seven check and payee values as the payment information type,
 * plus a procedure code, its description and a modifier. Every value is stored as the raw string
 * it was given, and the getters and setters neither check nor convert anything. Parcel support
 * writes all ten strings in declaration order, and the Parcel constructor reads them back in that
 * same order. Any added or moved field must therefore be changed in both places, at the same
 * position.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class AIPProcedureCodes implements Parcelable {

    private String checkAmount;
    private String checkIssueDate;
    private String checkNumber;
    private String checkStatusCode;
    private String checkSummary;
    private String payeeName;
    private String payeeType;
    /**
     * The three procedure fields come after the seven check fields in both the parcel write and
     * the parcel read. Inserting a new field among them would shift every later value.
     */
    private String procedureCode;
    private String procedureDescription;
    private String procedureCodeModifer;

    public AIPProcedureCodes(){}

    /**
     * Reads ten strings in the exact order writeToParcel writes them: the seven check and payee
     * values first, then procedureCode, procedureDescription and procedureCodeModifer. Strings
     * that were written as null come back as null.
     */
    public AIPProcedureCodes(Parcel in) {
        checkAmount = in.readString();
        checkIssueDate = in.readString();
        checkNumber = in.readString();
        checkStatusCode = in.readString();
        checkSummary = in.readString();
        payeeName = in.readString();
        payeeType = in.readString();
        procedureCode = in.readString();
        procedureDescription = in.readString();
        procedureCodeModifer = in.readString();
    }

    /**
     * Android finds this static CREATOR by name when it unparcels the type. createFromParcel hands
     * off to the Parcel constructor, and newArray only allocates an empty array.
     */
    public static final Creator<AIPProcedureCodes> CREATOR = new Creator<AIPProcedureCodes>() {
        @Override
        public AIPProcedureCodes createFromParcel(Parcel in) {
            return new AIPProcedureCodes(in);
        }

        @Override
        public AIPProcedureCodes[] newArray(int size) {
            return new AIPProcedureCodes[size];
        }
    };

    /**
     * Static accessor for that same CREATOR instance.
     */
    public static Creator<AIPProcedureCodes> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCheckAmount() {
        return checkAmount;
    }

    public String getCheckIssueDate() {
        return checkIssueDate;
    }

    public String getCheckNumber() {
        return checkNumber;
    }

    public String getCheckStatusCode() {
        return checkStatusCode;
    }

    public String getCheckSummary() {
        return checkSummary;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public String getPayeeType() {
        return payeeType;
    }

    public String getProcedureCode() {
        return procedureCode;
    }

    public String getProcedureCodeModifer() {
        return procedureCodeModifer;
    }

    public String getProcedureDescription() {
        return procedureDescription;
    }

    public void setCheckAmount(String checkAmount) {
        this.checkAmount = checkAmount;
    }

    public void setCheckIssueDate(String checkIssueDate) {
        this.checkIssueDate = checkIssueDate;
    }

    public void setCheckNumber(String checkNumber) {
        this.checkNumber = checkNumber;
    }

    public void setCheckStatusCode(String checkStatusCode) {
        this.checkStatusCode = checkStatusCode;
    }

    public void setCheckSummary(String checkSummary) {
        this.checkSummary = checkSummary;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public void setPayeeType(String payeeType) {
        this.payeeType = payeeType;
    }

    public void setProcedureCode(String procedureCode) {
        this.procedureCode = procedureCode;
    }

    public void setProcedureCodeModifer(String procedureCodeModifer) {
        this.procedureCodeModifer = procedureCodeModifer;
    }

    public void setProcedureDescription(String procedureDescription) {
        this.procedureDescription = procedureDescription;
    }

    /**
     * Builds a debug string from the seven check and payee fields. The procedure fields do not
     * appear in it.
     */
    @Override
    public String toString() {
        return "AIPProcedureCodes{" +
                "checkAmount='" + checkAmount + '\'' +
                ", checkIssueDate='" + checkIssueDate + '\'' +
                ", checkNumber='" + checkNumber + '\'' +
                ", checkStatusCode='" + checkStatusCode + '\'' +
                ", checkSummary='" + checkSummary + '\'' +
                ", payeeName='" + payeeName + '\'' +
                ", payeeType='" + payeeType + '\'' +
                '}';
    }

    /**
     * Each writeString call fills the next slot in the Parcel. This list and the constructor's
     * reads must therefore keep the same length and order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(checkAmount);
        parcel.writeString(checkIssueDate);
        parcel.writeString(checkNumber);
        parcel.writeString(checkStatusCode);
        parcel.writeString(checkSummary);
        parcel.writeString(payeeName);
        parcel.writeString(payeeType);
        parcel.writeString(procedureCode);
        parcel.writeString(procedureDescription);
        parcel.writeString(procedureCodeModifer);
    }
}
