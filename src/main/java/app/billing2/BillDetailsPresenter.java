/*
 * Drives one bill's detail screen. showLoading shows the indicator and starts a payment-info fetch
 * for the bill's date. handlePaymentResponse hides the indicator, treats a small set of header
 * codes as success, and sends the response body to either the current-bill or previous-bill path,
 * chosen by the bill's own flag. Both paths take the first billing customer from the billing
 * container cached under the subscriber id, build a BenefitSummary through BillingCalculator, and
 * hand it to the view. loadPaymentHistory separately asks the document repository for billing
 * documents, using a count taken from the same cached container.
 */
package app.billing2;

import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.AIPResponseBillingHeader;
import com.zalderen.bsca.cem.data.model.response.Billing;
import com.zalderen.bsca.cem.data.model.response.BillingCustomer;
import com.zalderen.bsca.cem.data.model.response.BillingInfoResponseContainer;
import com.zalderen.bsca.cem.data.model.response.BillingResponse;
import com.zalderen.bsca.cem.data.model.response.BillingResponseBody;
import com.zalderen.bsca.cem.data.model.response.paymentinfo.Customer;
import com.zalderen.bsca.cem.data.model.response.paymentinfo.PaymentInfoResponse;
import com.zalderen.bsca.cem.data.model.response.paymentinfo.PaymentInfoResponseBody;
import com.zalderen.bsca.cem.data.model.response.paymentinfo.PaymentInfoResposneContainer;
import com.zalderen.bsca.cem.data.model.response.paymentinfo.Payments;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.BenefitRecord;
import com.zalderen.bsca.cem.util.BenefitSummary;
import com.zalderen.bsca.cem.util.BillingCalculator;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.PaymentDetail;

import app.billing.BillingPaymentHandler;
import app.document.fetch.DocumentRepository;
import app.logging.LoggerProvider;
import app.ui.billing.DocumentCallback;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class BillDetailsPresenter implements LoggerProvider, DocumentCallback {

    private final BillDetailsView view;
    /**
     * The bill being shown. Its isCurrentBill flag picks the population path, and its billing and
     * due dates select which payments or record belong to it.
     */
    private final Billing billing;

    BillDetailsPresenter(BillDetailsView view, Billing billing) {
        this.view = view;
        this.billing = billing;
    }

    /**
     * Sends the billing count from hideLoading as text, together with "1", with this presenter as
     * the callback. When nothing is cached, the count sent is "20".
     */
    void loadPaymentHistory() {
        DocumentRepository.getInstance().fetchBillingDocuments(this, String.valueOf(hideLoading()), "1");
    }

    /**
     * Besides showing the indicator, this starts the payment-info request. It parses the bill's
     * compact-format billing date and passes it with a null first argument and this presenter.
     */
    void showLoading() {
        view.showLoading();
        Date selectedServiceDate = AppUtil.parseCompactDateLong(billing.getBillingDate());

        new BillingPaymentHandler().fetchPaymentInfo(null, this, selectedServiceDate);
    }

    public void onPaymentError(String error) {
        view.hideLoading();
        view.showMessage(error);
    }

    /**
     * Returns null when the subscriber id is blank, nothing is cached under "BILLING_DATA" plus
     * that id, or the response, body or customer array is missing or empty. Otherwise it returns
     * the element at index 0.
     */
    private BillingCustomer findFirstBillingCustomer() {
        BillingInfoResponseContainer container = null;
        // Skipping the lookup for a blank id avoids building a key from it; concat with a null
        // argument would throw.
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            container = (BillingInfoResponseContainer) CacheManager.getInstance().get("BILLING_DATA".concat(MemberInfo.getInstance().getSubscriberIdentifier()));
        }
        if (container != null) {
            logger.d("BillDetailsPresenter", "getting billing data");
            BillingResponse billingResponse = container.getBillingResponse();
            if (billingResponse != null) {
                BillingResponseBody responseBody = billingResponse.getResponseBody();
                if (responseBody != null) {
                    BillingCustomer[] billingCustomers = responseBody.getBillingCustomer();
                    if (billingCustomers != null && billingCustomers.length > 0) {
                        return billingCustomers[0];
                    }
                }
            }
        }
        return null;
    }

    /**
     * If building the summary throws, summary stays null and the view is not updated at all. The
     * loading indicator was already hidden by the caller.
     */
    private void populateCurrentBill(boolean isSuccess, PaymentInfoResponseBody responseBody) {
        BillingCustomer customer = findFirstBillingCustomer();
        String exchangeIndicator = MemberInfo.getInstance().getExchangeIndicator();
        BenefitSummary summary = null;
        try {
            summary = BillingCalculator.buildBillingSummary(exchangeIndicator, customer, billing);
        } catch (Exception e) {
            logger.error("BillDetailsPresenter","Billing info not working from current bill page");
        }

        // A summary is shown only on success and only when it has an end date. Payment rows are
        // appended only when the body carries a customer with payments.
        if (isSuccess && summary != null && summary.getEndDate() != null) {
            Customer paymentCustomer = null;
            if (responseBody != null) {
                paymentCustomer = responseBody.getCustomer();
            }
            if (paymentCustomer != null) {
                Date today = new Date();
                Payments[] payments = paymentCustomer.getPayments();
                if (payments != null && payments.length > 0) {
                    // Arrays.asList wraps the array without copying, so sorting the list reorders
                    // the same array the loop below walks.
                    BillingCalculator.sortPayments(Arrays.asList(payments));
                    for (Payments payment : payments) {
                        Date receivedDate = AppUtil.parseUsDate(payment.getPaymentReceivedDate());
                        if (receivedDate != null) {
                            String todayString = AppUtil.formatDateMedium(today.toString());
                            // A payment qualifies when it is received strictly after the summary
                            // end date and either before now or has raw date text equal to today's
                            // formatted date. For example, a payment two days after the end date
                            // and before now is added, while one dated exactly on the end date is
                            // not, because after is strict.
                            if (receivedDate.after(summary.getEndDate())
                                    && (receivedDate.before(today)
                                    || payment.getPaymentReceivedDate()
                                    .equalsIgnoreCase(todayString))) {
                                PaymentDetail payDetail = new PaymentDetail();
                                payDetail.setConfirmationNumber(payment.getConfirmationNumber());
                                payDetail.setAmount(AppUtil.parseBigDecimal(payment.getPaymentAmount()));
                                payDetail.setReceivedDate(receivedDate);
                                payDetail.setAccountNumber(payment.getCheckNumber());
                                payDetail.setTypeCode(payment.getPaymentTypeCode());
                                summary.getItems().add(payDetail);
                            }
                        }
                    }
                }
            }
            // Reached even when no payments qualified, so the view then gets a summary with only
            // the calculator's own items.
            view.showBillingInfo(summary);
        }
    }

    @Override
    public void onNoData() {
        view.showNoData();
    }

    /**
     * Does nothing on failure. On success it always calls the view, possibly with null.
     */
    private void populatePreviousBill(boolean isSuccess, PaymentInfoResponseBody body) {
        if (isSuccess) {
            String exchangeIndicator = MemberInfo.getInstance().getExchangeIndicator();
            BillingCustomer customer = findFirstBillingCustomer();
            Customer paymentCustomer = null;
            if (body != null) {
                paymentCustomer = body.getCustomer();
            }

            // Defaults to an empty list so the calculator receives a non-null list when the body
            // has no customer or no payments.
            List<Payments> pays = Collections.emptyList();
            if (paymentCustomer != null) {
                Payments[] payments = paymentCustomer.getPayments();
                if (payments != null && payments.length > 0) {
                    pays = Arrays.asList(payments);
                }
            }

            List<BenefitRecord> records = null;
            try {
                records = BillingCalculator.buildBillingRecords(exchangeIndicator, customer, pays);
            } catch (Exception e) {
                logger.error("BillDetailsPresenter","get previous bill history error message");
            }
            BenefitSummary summary = null;
            // summary stays null when building records threw, no records came back, or the bill
            // has no due date. The view must accept null.
            if (records != null && !records.isEmpty() && billing.getBillDueDate() != null) {
                Date billingDate = AppUtil.parseUsDate(billing.getBillDueDate());
                for (BenefitRecord record : records) {
                    // The loop does not stop at a match, so when several records share the due
                    // date, the last one wins.
                    if (record.getServiceDate().equals(billingDate)) {
                        summary = record.getSummary();
                    }
                }
            }
            view.showBillingInfo(summary);
        }
    }

    public void handlePaymentResponse(PaymentInfoResposneContainer container) {
        // The indicator is hidden before anything is parsed, so it clears even for a null
        // container.
        view.hideLoading();
        PaymentInfoResponseBody body = null;
        boolean isSuccess = false;
        if (container != null) {
            PaymentInfoResponse paymentDetails = container.getGetPaymentDetails();
            if (paymentDetails != null) {
                AIPResponseBillingHeader responseHeader = paymentDetails.getResponseHeader();
                // The body is kept whatever the status is. The populate methods still check
                // isSuccess before using it.
                body = paymentDetails.getResponseBody();
                if (responseHeader != null
                        && responseHeader.getTransactionNotification() != null
                        && responseHeader.getTransactionNotification().getRemarks() != null
                        && responseHeader.getTransactionNotification().getRemarks().getMessage() != null) {
                    String status = responseHeader.getTransactionNotification().getRemarks().getMessage().getCode();
                    // Only the codes "200", "404" and "607" count as success. A missing header,
                    // notification, remarks or message leaves isSuccess false.
                    if ("200".equals(status) || "404".equals(status) || "607".equalsIgnoreCase(status)) {
                        isSuccess = true;
                    }
                }
            }
        }
        // With a null billing, neither path runs and the view receives nothing beyond hiding the
        // indicator.
        if (billing != null) {
            if (billing.isCurrentBill()) {
                this.populateCurrentBill(isSuccess, body);
            } else {
                this.populatePreviousBill(isSuccess, body);
            }
        }
    }
    /**
     * Returns the number of billings on the first cached billing customer. It falls back to 20
     * when the container, response, body or customer array is missing or empty.
     */
    private int hideLoading() {
        BillingInfoResponseContainer container = (BillingInfoResponseContainer) CacheManager.getInstance()
                .get("BILLING_DATA".concat(MemberInfo.getInstance().getSubscriberIdentifier()));
        int count = 20;
        if (container != null) {
            BillingResponse bor = container.getBillingResponse();
            if (bor != null) {
                BillingResponseBody echoData = bor.getResponseBody();
                if (echoData != null) {
                    BillingCustomer[] customers = echoData.getBillingCustomer();
                    if (customers != null && customers.length > 0) {
                        count = customers[0].getBillings().length;

                    }
                }
            }
        }
        return count;
    }
}
