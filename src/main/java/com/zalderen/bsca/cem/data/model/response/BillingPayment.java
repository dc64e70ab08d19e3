/*
 * Carries the last-payment summary of a bill as three strings, filled from matching JSON keys and
 * parcelled in declaration order.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class BillingPayment implements Parcelable {
    /**
     * Amounts and the date stay as unparsed text. Unlike BillingDetails, no getter here converts
     * to BigDecimal, so callers must parse them as needed.
     */
    private String billReceivedAmount;
    private String lastPaymentAmount;
    private String lastPaymentPostedDate;

    /**
     * Besides this factory, the class declares only the protected Parcel constructor, so no public
     * constructor creates an instance directly.
     */
    public static final Creator<BillingPayment> CREATOR = new Creator<BillingPayment>() {
        @Override
        public BillingPayment createFromParcel(Parcel in) {
            return new BillingPayment(in);
        }

        @Override
        public BillingPayment[] newArray(int size) {
            return new BillingPayment[size];
        }
    };

    public String getBillReceivedAmount() {
        return billReceivedAmount;
    }

    public void setBillReceivedAmount(String billReceivedAmount) {
        this.billReceivedAmount = billReceivedAmount;
    }

    public String getLastPaymentAmount() {
        return lastPaymentAmount;
    }

    public void setLastPaymentAmount(String lastPaymentAmount) {
        this.lastPaymentAmount = lastPaymentAmount;
    }

    public String getLastPaymentPostedDate() {
        return lastPaymentPostedDate;
    }

    public void setLastPaymentPostedDate(String lastPaymentPostedDate) {
        this.lastPaymentPostedDate = lastPaymentPostedDate;
    }

    @Override
    public String toString() {
        return "BillingPayment{" +
                "billReceivedAmount='" + billReceivedAmount + '\'' +
                ", lastPaymentAmount='" + lastPaymentAmount + '\'' +
                ", lastPaymentPostedDate='" + lastPaymentPostedDate + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes billReceivedAmount, lastPaymentAmount and lastPaymentPostedDate in that order, and
     * the Parcel constructor must read them the same way.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(billReceivedAmount);
        dest.writeString(lastPaymentAmount);
        dest.writeString(lastPaymentPostedDate);
    }

    protected BillingPayment(Parcel in) {
        billReceivedAmount = in.readString();
        lastPaymentAmount = in.readString();
        lastPaymentPostedDate = in.readString();
    }

}
