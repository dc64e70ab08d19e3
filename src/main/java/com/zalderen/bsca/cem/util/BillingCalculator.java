/*
 * Computes bill amounts and dates, and turns a billing customer's bills plus a payment list into
 * summary and record objects for views that list bills and payments. The main path is
 * buildBillingRecords. For each bill it fills a BenefitSummary using calculateTotalDue,
 * calculateBillBalance and previousDay. It then matches payments to that bill by received date,
 * producing PaymentDetail entries that calculateRemainingBalance nets against the balance.
 * buildBillingSummary builds one summary from a single bill with no payment matching, while
 * getDateRangeParams and countMonthsSince supply month windows. Every member is static and no
 * mutable state is shared between calls.
 */
package com.zalderen.bsca.cem.util;

import app.logging.LoggerProvider;
import com.zalderen.bsca.cem.data.model.response.Billing;
import com.zalderen.bsca.cem.data.model.response.BillingCustomer;
import com.zalderen.bsca.cem.data.model.response.BillingPayment;
import com.zalderen.bsca.cem.data.model.response.paymentinfo.Payments;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public abstract class BillingCalculator implements LoggerProvider
{
	private static final String TAG = AppUtil.class.getSimpleName();
	/**
	 * Month count that countMonthsSince returns when it is given no begin date.
	 */
	private static final Integer DEFAULT_MONTHS = 18;
	
	/**
	 * Calculate the remaining balance: the billing balance minus payments of type P, B, C, D or E,
	 * plus payments of type F or Z.
	 */
	public static BigDecimal calculateRemainingBalance(List payments,
			BigDecimal billingRemainingBalance) {
		// Holds the net of the listed payments: P, B, C, D and E codes add to it, F and Z codes
		// subtract from it, and any other code contributes nothing.
		BigDecimal paymentSinceBillDate = new BigDecimal(0);
		if (payments != null && !payments.isEmpty()) {
			for (Iterator iterator = payments.iterator(); iterator.hasNext();) {
				// Every element must be a PaymentDetail, or the cast throws ClassCastException;
				// buildBillingRecords passes a list holding only PaymentDetail entries.
				PaymentDetail payment = (PaymentDetail) iterator.next();
				// Null entries, null type codes and null amounts are skipped; codes are trimmed
				// and compared ignoring case, so " p" counts as P.
				if (payment != null && payment.getTypeCode() != null) {
					BigDecimal currentPayement = payment.getAmount();
					if(currentPayement!=null) {
						if ("P".equalsIgnoreCase(payment.getTypeCode().trim())
								|| "B".equalsIgnoreCase(payment.getTypeCode().trim())
								|| "C".equalsIgnoreCase(payment.getTypeCode().trim())
								|| "D".equalsIgnoreCase(payment.getTypeCode().trim())
								|| "E".equalsIgnoreCase(payment.getTypeCode().trim())) {
						paymentSinceBillDate = paymentSinceBillDate.add(currentPayement);
					} else if ("F".equalsIgnoreCase(payment.getTypeCode().trim())
								|| "Z".equalsIgnoreCase(payment.getTypeCode().trim()))
							{
						paymentSinceBillDate = paymentSinceBillDate.subtract(currentPayement);
					}

				}
			}
		}
		}
		
		// Example: a balance of 100 with payments P 30 and F 10 gives a net of 20, so 80 is
		// returned; with a null balance the same payments give -20.
		BigDecimal remainingBalance = billingRemainingBalance != null ? billingRemainingBalance
				: new BigDecimal(0);
		BigDecimal policyBalance = remainingBalance
				.subtract(paymentSinceBillDate);
		return policyBalance;
	}

	/**
	 * Get the latest balance from each returned bill
	 */
	public static BigDecimal calculateBillBalance(Billing bill) {
		// The bill must be non-null. Starting at zero means a bill with no billed amount yields
		// the negative of the received amount. Example: billed 120 and received 45 gives 75.
		BigDecimal balanceAmount = new BigDecimal(0);
		if (bill.getBilledAmount()!=null) {
			balanceAmount = AppUtil.toBigDecimal(bill.getBilledAmount());
		}
		BillingPayment payment = bill.getPayment();
		if (payment != null && payment.getBillReceivedAmount()!=null) {
			BigDecimal amount = AppUtil.toBigDecimal(payment.getBillReceivedAmount());
			balanceAmount = balanceAmount.subtract(amount);
		}
		return balanceAmount;
	}

	/**
	 * Returns the date of the day before the input value. Returns null if
	 * null is submitted.
	 */
	public static Date previousDay(Date day) {
		Date previousDay = null;

		if (day != null) {
			// Calendar.add rolls over month and year boundaries, so the first day of a year gives
			// the last day of the year before; the calendar uses the default time zone and locale.
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(day);
			calendar.add(Calendar.DAY_OF_YEAR, -1);
			previousDay = calendar.getTime();
		}

		return previousDay;
	}

	/**
	 * Calculate the total amount due for this bill. This is calculated by the 
	 * formula: monthly plan premium + adjustment + outstanding balance
	 */
	public static BigDecimal calculateTotalDue(Billing bill) {

		BigDecimal billTotal = new BigDecimal(0);
		BigDecimal premiumAmount = AppUtil.toBigDecimal(bill.getMonthlyPlanPremium());
		BigDecimal balance = AppUtil.toBigDecimal(bill.getOutstandingBalanceAmount());
		BigDecimal adjustment = AppUtil.toBigDecimal(bill.getAdjustmentAmount());
		// Any part that converts to null counts as zero. Example: premium 200, adjustment -15 and
		// outstanding balance 50 give 235.
		premiumAmount = premiumAmount != null ? premiumAmount : new BigDecimal(0);
		balance = balance != null ? balance : new BigDecimal(0);
		adjustment = adjustment != null ? adjustment : new BigDecimal(0);
		billTotal = billTotal.add(premiumAmount).add(adjustment)
				.add(balance);
				
		return billTotal;
	}

	/**
	 * Build the records that back the views listing all of the bills/payments:
	 * one record per bill, and an extra one for a reversed payment (type F or Z)
	 * falling within the bill's range.
	 */
	public static List buildBillingRecords(String subsidyType, BillingCustomer billingCustomer, List payments) {
		// Stays empty when the customer or its billings are missing, and also when payments is
		// null, because the whole per-bill body is guarded by payments != null.
		List records = new ArrayList();

		if (billingCustomer != null && billingCustomer.getBillings() != null && billingCustomer.getBillings().length>0 ) {
			// Arrays.asList gives a fixed-size list backed by the customer's billings array.
			List<Billing> billings = Arrays.asList(billingCustomer.getBillings());
			sortBillings(billings);
			// The first bill after sortBillings is treated as the current one: its due date feeds
			// every summary's autopay due date, and its billing date bounds the window on the
			// first pass.
			Billing currentBilling = billings.get(0);

			if (payments != null && !payments.isEmpty()) {
				sortPayments(payments);
			}

			Date currentDate = new Date();
			Date dueDate = currentBilling.getBillDueDate() != null ? AppUtil.toDate(currentBilling.getBillDueDate()) : null;
			// Holds the bill handled in the previous pass (null on the first one); its billing
			// date closes the payment window for the bill after it.
			Billing previousBilling = null;
			// Use payments within billing date range to apply to summary
			for (Billing billing : billings)
			{
				if(payments != null)
				{
					BenefitSummary summary = new BenefitSummary();
					summary.setPaymentDetails(new ArrayList());
					summary.setTotalDue(calculateTotalDue(billing));
					summary.setAutopay("Y".equalsIgnoreCase(billing.getAutopayFlag()));
					if (summary.isAutopay())
					{
						summary.setAutopayDueDate(previousDay(dueDate));
						summary.setAutopayAmount(calculateBillBalance(billing));
					}
					summary.setBilledAmount(AppUtil.toBigDecimal(billing.getBilledAmount()));
					summary.setAdjustmentAmount(AppUtil.toBigDecimal(billing.getAdjustmentAmount()));
					summary.setBillingDate(AppUtil.toDate(billing.getBillingDate()));
					summary.setCurrentChargeAmount(AppUtil.toBigDecimal(billing.getCurrentChargeAmount()));
					summary.setLast4DigitsAccountNumber(billing.getLast4DigitsAccontCreditCardNumber());
					summary.setOutstandingBalanceAmount(AppUtil.toBigDecimal(billing.getOutstandingBalanceAmount()));
					summary.setPreviousBillDueDate(AppUtil.toDate(billing.getPreviousBillDueDate()));
					summary.setBillCoverageStartDate(AppUtil.toDate(billing.getBillCoverageStartDate()));
					summary.setBillCoverageToDate(AppUtil.toDate(billing.getBillCoverageToDate()));
					summary.setBillingFrequency(billing.getBillingFrequency());
					summary.setBillingInvoiceId(billing.getBillingInvoiceId());
					summary.setOnExchangeSubsidyAmount(AppUtil.toBigDecimal(billing.getOnExchangeSubsidyAmount()));
					summary.setStateSubsidyAmount(AppUtil.toBigDecimal(billing.getStateSubsidyAmount()));
					summary.setCaliforniaPremiumCreditAmount(AppUtil.toBigDecimal(billing.getCaliforniaPremiumCreditAmount()));
					summary.setLowIncomeSubsidy(AppUtil.toBigDecimal(billing.getLowIncomeSubsidy()));
					summary.setLateEnrollmentFee(AppUtil.toBigDecimal(billing.getLateEnrollmentFee()));

					if (billingCustomer.getIdType()!=null){
						summary.setListBill(billingCustomer.getIdType().equalsIgnoreCase("LIST_BILL_SUBSCRIBER_ID"));
					}

					// Kept aside so the subsidy can be re-applied or cleared near the end,
					// depending on its sign and on subsidyType.
					BigDecimal subSidyAmount = AppUtil.toBigDecimal(billing.getOnExchangeSubsidyAmount());
					summary.setMonthlyPlanPremium(AppUtil.toBigDecimal(billing.getMonthlyPlanPremium()));

					BenefitRecord currentPayment;
					BenefitRecord latestBenefit;
					// currentPayment ends up as the first qualifying non-reversal payment, and
					// latestBenefit as the last qualifying reversal (F or Z).
					if(!payments.isEmpty()){
						currentPayment = null;
						latestBenefit = null;
						for (Iterator iterator = payments.iterator(); iterator.hasNext();) {
							Payments payment = (Payments) iterator.next();

							Date billingDate = null;
							if(billing.getBillingDate()!=null){
								billingDate = AppUtil.toDate(billing.getBillingDate());
							}

							Date receivedDate = null;
							if(payment.getPaymentReceivedDate()!=null){
								receivedDate = AppUtil.toDate(payment.getPaymentReceivedDate());
							}

							// Payments are within the billing date range
							if(receivedDate!=null && billingDate!=null)
							{
								// Get the billing date for the previous bill
								Date previousBillingDate = null;
								if(previousBilling!=null && previousBilling.getBillingDate()!=null){
									previousBillingDate = AppUtil.toDate(previousBilling.getBillingDate());
								}

								// Payment received after the bill date
								boolean laterBilling = receivedDate.after(billingDate);

								// Is payment received within billing date range?
								boolean inRange = previousBillingDate != null && (receivedDate.before(previousBillingDate) || receivedDate.equals(previousBillingDate));

								// If not, is payment within date range of most recent bill?
								boolean beyondBillingDate;
								// A bill flagged current accepts any payment received up to now.
								if (billing.isCurrentBill()) {
									beyondBillingDate = receivedDate.before(currentDate) || receivedDate.equals(currentDate);
								}
								else if (previousBilling == null) {
									// On the first pass, billing is the same object as
									// currentBilling, so beginningDate comes from the same billing
									// date string as billingDate.
									Date beginningDate = AppUtil.toDate(currentBilling.getBillingDate());
									if (beginningDate == null)
									{
										beginningDate = new Date();
									}
									beyondBillingDate = receivedDate.before(beginningDate) || receivedDate.equals(beginningDate);
								}
								else {
									// Later non-current bills match only through inRange.
									beyondBillingDate = false;
								}

								// Only the first matching non-reversal fills the bill's record;
								// later matches are listed in the summary only.
								if (currentPayment == null && laterBilling && (inRange || beyondBillingDate)
										&& !"F".equalsIgnoreCase(payment.getPaymentTypeCode())
										&& !"Z".equalsIgnoreCase(payment.getPaymentTypeCode())) {
									currentPayment = new BenefitRecord();
									currentPayment.setPaymentAmount(AppUtil.toBigDecimal(payment.getPaymentAmount()));
									currentPayment.setPaymentReceivedDate(AppUtil.toDate(payment.getPaymentReceivedDate()));
									currentPayment.setPaymentTypeCode(payment.getPaymentTypeCode());
									currentPayment.setConfirmationNumber(payment.getConfirmationNumber());
									currentPayment.setPaymentReasonCode(payment.getPaymentReasonCode());
									// The record shows card digits only when both the autopay flag
									// and the current-bill indicator are Y; otherwise it shows the
									// payment's check number.
									if ("Y".equalsIgnoreCase(billing.getAutopayFlag()) && "Y".equalsIgnoreCase(billing.getCurrentBillIndicator())) {
										currentPayment.setAccountNumber(billing.getLast4DigitsAccontCreditCardNumber());
									} else {
										currentPayment.setAccountNumber(payment.getCheckNumber());
									}
								}

								if (laterBilling && (inRange || beyondBillingDate))
								{
									if (!"F".equalsIgnoreCase(payment.getPaymentTypeCode())
											&& !"Z".equalsIgnoreCase(payment.getPaymentTypeCode()))
									{
										// List the payment in the summary
										PaymentDetail paymentDetail = new PaymentDetail();
										paymentDetail.setConfirmationNumber(payment.getConfirmationNumber());
										paymentDetail.setAmount(AppUtil.toBigDecimal(payment.getPaymentAmount()));
										paymentDetail.setReceivedDate(AppUtil.toDate(payment.getPaymentReceivedDate()));
										paymentDetail.setTypeCode(payment.getPaymentTypeCode());
										paymentDetail.setReasonCode(payment.getPaymentReasonCode());
										paymentDetail.setMethodCode(payment.getPaymentMethodCode());
										paymentDetail.setAutopay("Y".equalsIgnoreCase(billing.getAutopayFlag()));
										// Unlike the record above, this uses
										// billing.isCurrentBill() rather than the current-bill
										// indicator string.
										if (paymentDetail.isAutopay() && billing.isCurrentBill()) {
											paymentDetail.setAccountNumber(billing.getLast4DigitsAccontCreditCardNumber());
										} else {
											paymentDetail.setAccountNumber(payment.getCheckNumber());
										}
										summary.getPaymentDetails().add(paymentDetail);
									}
									else
									{
										// Reversed payment gets its own record
										latestBenefit = new BenefitRecord();
										latestBenefit.setBillingDate(AppUtil.toDate(billing.getBillingDate()));
										latestBenefit.setBillDueDate(AppUtil.toDate(billing.getBillDueDate()));
										latestBenefit.setBilledAmount(AppUtil.toBigDecimal(billing.getBilledAmount()));
										latestBenefit.setCurrentChargeAmount(AppUtil.toBigDecimal(billing.getCurrentChargeAmount()));
										latestBenefit.setAutopay("Y".equalsIgnoreCase(billing.getAutopayFlag()));
										latestBenefit.setPaymentAmount(AppUtil.toBigDecimal(payment.getPaymentAmount()));
										latestBenefit.setPaymentReceivedDate(AppUtil.toDate(payment.getPaymentReceivedDate()));
										latestBenefit.setPaymentTypeCode(payment.getPaymentTypeCode());
										latestBenefit.setPaymentReasonCode(payment.getPaymentReasonCode());
										if(latestBenefit.isAutopay()){
											latestBenefit.setAccountNumber(billing.getLast4DigitsAccontCreditCardNumber());
										}
										else{
											latestBenefit.setAccountNumber(payment.getCheckNumber());
										}
									}
								}
							}
						}
					}
					else
					{
						currentPayment = null;
						latestBenefit = null;
					}

					// A bill with no matching payment still gets a record, which keeps exactly one
					// base record per bill.
					if (currentPayment == null) {
						currentPayment = new BenefitRecord();
					}
					currentPayment.setBillingDate(AppUtil.toDate(billing.getBillingDate()));
					currentPayment.setBilledAmount(AppUtil.toBigDecimal(billing.getBilledAmount()));
					currentPayment.setCurrentChargeAmount(AppUtil.toBigDecimal(billing.getCurrentChargeAmount()));
					// This compares "Y" with case, whereas the summary's autopay flag ignores
					// case.
					currentPayment.setAutopay(billing.getAutopayFlag() != null && billing.getAutopayFlag().equals("Y"));
					currentPayment.setBillDueDate(AppUtil.toDate(billing.getBillDueDate()));

					// Remaining balance calculation
					summary.setRemainingBalance(calculateRemainingBalance(summary.getPaymentDetails(), summary.getBillingBalance()));
					summary.setCurrentBill(billing.getCurrentBillIndicator() != null && "Y".equalsIgnoreCase(billing.getCurrentBillIndicator()));
					summary.setBillDueDate(AppUtil.toDate(billing.getBillDueDate()));

					// The subsidy stays only when it is positive and subsidyType is ON in any
					// case; otherwise it is set to null, replacing the value copied from the bill
					// earlier.
					if (subSidyAmount != null && subSidyAmount.signum() == 1 && "ON".equalsIgnoreCase(subsidyType))
					{
						summary.setOnExchangeSubsidyAmount(subSidyAmount);
					}
					else
					{
						summary.setOnExchangeSubsidyAmount(null);
					}

					// When the summary reports a last payment and the bill carries payment data,
					// the bill's last amount and posted date replace the matched payment's amount
					// and date; the confirmation number, type and reason codes from matching are
					// kept.
					if (summary.showsLastPayment() && billing.getPayment() != null) {
						currentPayment.setPaymentAmount(AppUtil.toBigDecimal(billing.getPayment().getLastPaymentAmount()));
						currentPayment.setPaymentReceivedDate(AppUtil.toDate(billing.getPayment().getLastPaymentPostedDate()));
					}

					// The record and any reversal record share this one summary object, so a
					// change made through one shows in the other.
					currentPayment.setSummary(summary);
					records.add(currentPayment);

					if (latestBenefit != null) {
						latestBenefit.setSummary(summary);
						records.add(latestBenefit);
					}
					// Updated only after the records are added, so the next bill's window closes
					// at this bill's billing date.
					previousBilling = billing;
				}
			}
		}

		return records;
	}

	public static void sortBillings(List billings) {
		// No-op
	}

	public static void sortPayments(List payments) {
		// No-op

	}
	
	
	public static HashMap getDateRangeParams()
	{			
		// Locale.US keeps the digits ASCII whatever the device locale is.
		DateFormat sdf = new SimpleDateFormat("yyyyMMdd",Locale.US);
	
		Calendar calendarSt = Calendar.getInstance();
		// The window runs from 17 months back to 12 months ahead. Calendar.add clamps the day when
		// the target month is shorter, so the 31st becomes the last day of that month.
		calendarSt.add(Calendar.MONTH, -17);
		String startDate = sdf.format(calendarSt.getTime());
	
		Calendar calendarEnd = Calendar.getInstance();
		calendarEnd.add(Calendar.MONTH, 12);
		String endDate = sdf.format(calendarEnd.getTime());

	
		// Callers read the values under the keys startDate and endDate, both as yyyyMMdd strings.
		HashMap map = new HashMap(2);
		map.put("startDate", startDate);
		map.put("endDate", endDate);
	
		return map;
	}

	
	/**
	 * Builds one bill's summary straight from the bill's own fields, with no payment matching. The
	 * billing must be non-null, while billingCustomer may be null, which only leaves the list-bill
	 * flag unset. Both the autopay amount and the remaining balance come from the bill's current
	 * balance instead of being computed, and the payment details list stays empty. Unlike
	 * buildBillingRecords, this method copies the on-exchange subsidy as is, whatever its sign and
	 * whatever subsidyType is.
	 */
	public static BenefitSummary buildBillingSummary(String subsidyType, BillingCustomer billingCustomer, Billing billing)
	{
		BenefitSummary summary = new BenefitSummary();
               summary.setPaymentDetails(new ArrayList());
               summary.setCurrentBill("Y".equalsIgnoreCase(billing.getCurrentBillIndicator()));
               summary.setTotalDue(calculateTotalDue(billing));
               summary.setAutopay("Y".equalsIgnoreCase(billing.getAutopayFlag()));
                
               Date dueDate = AppUtil.toDate(billing.getBillDueDate());
               
                if (summary.isAutopay())
                {
                    summary.setAutopayDueDate(previousDay(dueDate));
                    summary.setAutopayAmount(AppUtil.toBigDecimal(billing.getCurrentBalance()));
                }

        summary.setAdjustmentAmount(AppUtil.toBigDecimal(billing.getAdjustmentAmount()));
        summary.setBillingDate(AppUtil.toDate(billing.getBillingDate()));
        // The bill due date also fills the payment due date further down.
        summary.setBillDueDate(AppUtil.toDate(billing.getBillDueDate()));
		summary.setCurrentChargeAmount(AppUtil.toBigDecimal(billing.getCurrentChargeAmount()));
		summary.setLast4DigitsAccountNumber(billing.getLast4DigitsAccontCreditCardNumber());
		summary.setOutstandingBalanceAmount(AppUtil.toBigDecimal(billing.getOutstandingBalanceAmount()));
		summary.setPreviousBillDueDate(AppUtil.toDate(billing.getPreviousBillDueDate()));
		summary.setBillCoverageStartDate(AppUtil.toDate(billing.getBillCoverageStartDate()));
		summary.setBillCoverageToDate(AppUtil.toDate(billing.getBillCoverageToDate()));
		summary.setPaymentDueDate(AppUtil.toDate(billing.getBillDueDate()));
		summary.setBillingFrequency(billing.getBillingFrequency());
		summary.setBillingInvoiceId(billing.getBillingInvoiceId());
		summary.setOnExchangeSubsidyAmount(AppUtil.toBigDecimal(billing.getOnExchangeSubsidyAmount()));
		summary.setStateSubsidyAmount(AppUtil.toBigDecimal(billing.getStateSubsidyAmount()));
		summary.setCaliforniaPremiumCreditAmount(AppUtil.toBigDecimal(billing.getCaliforniaPremiumCreditAmount()));
		if (billingCustomer !=null){
		if (billingCustomer.getIdType()!=null){
			summary.setListBill(billingCustomer.getIdType().equalsIgnoreCase("LIST_BILL_SUBSCRIBER_ID"));
		
		}
		}
		BigDecimal subSidyAmount = AppUtil.toBigDecimal(billing.getOnExchangeSubsidyAmount());
		
		summary.setMonthlyPlanPremium(AppUtil.toBigDecimal(billing.getMonthlyPlanPremium()));
		
		summary.setBilledAmount(AppUtil.toBigDecimal(billing.getBilledAmount()));
        
		// Current balance is used as the remaining balance
		summary.setRemainingBalance(AppUtil.toBigDecimal(billing.getCurrentBalance()));
        
		summary.setLowIncomeSubsidy(AppUtil.toBigDecimal(billing.getLowIncomeSubsidy()));
		summary.setLateEnrollmentFee(AppUtil.toBigDecimal(billing.getLateEnrollmentFee()));
		
		return summary;
	}
	
	
	/**
	 * Counts calendar months from begin to now, both inclusive, comparing year and month fields
	 * only and ignoring the day; a null begin gives DEFAULT_MONTHS.
	 */
	public static int countMonthsSince(Date begin) {
		Integer months = DEFAULT_MONTHS;
		
		if (begin != null) {
			Calendar beginning = Calendar.getInstance();
			beginning.setTime(begin);
			Calendar current = Calendar.getInstance();
			
			// Example: begin in November and now in February of the next year gives 12 + 1 - 10 =
			// 3, so 4 is returned. A begin date in the current month gives 1, and a future begin
			// date gives zero or less.
			int months_since_beginning = ((current.get(Calendar.YEAR) - beginning.get(Calendar.YEAR)) * 12) 
				+ current.get(Calendar.MONTH) - beginning.get(Calendar.MONTH);
			
			// Use an inclusive count, thus + 1
			months = months_since_beginning + 1;			
		}

		return months;
	}
}
