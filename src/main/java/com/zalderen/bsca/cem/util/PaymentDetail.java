package com.zalderen.bsca.cem.util;

import java.math.BigDecimal;
import java.util.Date;

/**
 *  A single payment listed in a bill summary.
 */
public class PaymentDetail
{
	private String accountNumber;
    private String confirmationNumber;
    /**
     * May be null; calculateRemainingBalance skips payments with no amount.
     */
    private BigDecimal amount;
    private Date receivedDate;
    /**
     * Single-letter code read by calculateRemainingBalance after trimming, ignoring case; P, B, C,
     * D and E lower the balance, F and Z raise it.
     */
    private String typeCode;
    private String reasonCode;
    private String methodCode;
    /**
     * Set from the bill's autopay flag; decides whether the account number comes from the card or
     * from the check number.
     */
    private boolean autopay;

	public BigDecimal getAmount() {
		return amount;
	}
	
	public String getTypeCode() {
		return typeCode;
	}

	/**
	 * @return the autopay
	 */
	public boolean isAutopay() {
		return autopay;
	}

	/**
	 * @param autopay the autopay to set
	 */
	public void setAutopay(boolean autopay) {
		this.autopay = autopay;
	}

	/**
	 * @param accountNumber the accountNumber to set
	 */
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	/**
	 * @param confirmationNumber the confirmationNumber to set
	 */
	public void setConfirmationNumber(String confirmationNumber) {
		this.confirmationNumber = confirmationNumber;
	}

	/**
	 * @param amount the amount to set
	 */
	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	/**
	 * @param methodCode the methodCode to set
	 */
	public void setMethodCode(String methodCode) {
		this.methodCode = methodCode;
	}

	/**
	 * @param reasonCode the reasonCode to set
	 */
	public void setReasonCode(String reasonCode) {
		this.reasonCode = reasonCode;
	}

	/**
	 * @param receivedDate the receivedDate to set
	 */
	public void setReceivedDate(Date receivedDate) {
		this.receivedDate = receivedDate;
	}

	/**
	 * @param typeCode the typeCode to set
	 */
	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}
}
