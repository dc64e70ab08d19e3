package app.autopay;

import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.BillingCustomer;
import com.zalderen.bsca.cem.data.model.response.pridalia.AutoPayRegistration;
import com.zalderen.bsca.cem.data.model.response.pridalia.CardDetails;
import com.zalderen.bsca.cem.data.model.response.pridalia.CheckDetail;
import com.zalderen.bsca.cem.data.model.response.pridalia.PridaliaAutoPayGetResponse;
import com.zalderen.bsca.cem.data.model.response.pridalia.PridaliaBillingBalancePresentment;
import com.zalderen.bsca.cem.data.model.response.pridalia.PridaliaBillingResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * State of the billing, payment and AutoPay screens of the signed-in member, shared as static
 * fields between the screens of one payment or AutoPay flow, and the values derived from the
 * cached Pridalia billing ("PRIDALIA_BILLING_RESP") and AutoPay ("PRIDALIA_GET_AUTOPAY_RESP" plus
 * the subscriber id) responses. reset() clears it when the member changes.
 */
public final class AutoPayHelper {

    public static String autoPayDateText = "";
    public static String currentBalance;
    public static String cutOffDateText;
    public static String lastPaymentText;
    public static String nextDueText;
    public static String previousBalanceText;
    public static String referenceId;
    public static String totalBalance;
    public static String securityCode;

    public static boolean editingAutoPay;
    public static boolean isAutoPayEligible = true;
    public static boolean isAutoPayOptedOut;
    public static boolean isAutoPayRegistered;
    public static boolean isBankOnFile;
    public static boolean isBillingDayPassed;
    public static boolean isBillingLoaded;
    public static boolean isCardPaymentDue;
    public static boolean isCheckPaymentDue;
    public static boolean isEditingAutoPay;
    public static boolean isEnrollmentDone;
    public static boolean isFirstLoad;
    public static boolean isOnboardingComplete;
    public static boolean isPaymentFailed;
    public static boolean isPaymentPending;
    public static boolean isPaymentSuccessful;
    public static boolean isReferenceIdLoaded;
    public static boolean noSavedPaymentMethod;
    public static boolean useSavedPaymentMethod;

    private static String paymentMethodText;
    private static CardDetails cardDetails;
    private static CheckDetail checkDetail;
    private static boolean cardOnFile;

    private AutoPayHelper() {
    }

    /** "VISA" and "visa" both give "Visa"; null gives "". */
    public static String capitalize(String text) {
        if (AppUtil.isBlank(text)) {
            return "";
        }
        return text.substring(0, 1).toUpperCase(Locale.US) + text.substring(1).toLowerCase(Locale.US);
    }

    public static void clearCurrentBalance() {
        currentBalance = null;
    }

    public static String getPaymentMethodText() {
        return paymentMethodText;
    }

    public static void setPaymentMethodText(String text) {
        paymentMethodText = text;
    }

    public static CardDetails getCardDetails() {
        return cardDetails;
    }

    /** A new card replaces a bank account picked earlier. */
    public static void setCardDetails(CardDetails details) {
        cardDetails = details;
        checkDetail = null;
    }

    public static CheckDetail getCheckDetail() {
        return checkDetail;
    }

    /** A new bank account replaces a card picked earlier. */
    public static void setCheckDetail(CheckDetail detail) {
        checkDetail = detail;
        cardDetails = null;
    }

    public static boolean isCardOnFile() {
        return cardOnFile;
    }

    public static void setCardOnFile(boolean onFile) {
        cardOnFile = onFile;
    }

    public static void setAutoPayRegistered(boolean registered) {
        isAutoPayRegistered = registered;
    }

    private static PridaliaBillingBalancePresentment balancePresentment() {
        PridaliaBillingResponse response = (PridaliaBillingResponse) CacheManager.getInstance().get("PRIDALIA_BILLING_RESP");
        if (isBillingAccountNull() || response.getResponseBody().getPridaliaBillingAccountResponse().getPridaliaBillingAccountDetail()
                .getBillingAccountLookupResponse().getPridaliaBillingPresentmentData() == null) {
            return null;
        }
        return response.getResponseBody().getPridaliaBillingAccountResponse().getPridaliaBillingAccountDetail()
                .getBillingAccountLookupResponse().getPridaliaBillingPresentmentData().getPridaliaBillingBalancePresentment();
    }

    /** True when no billing account lookup is cached. */
    public static boolean isBillingAccountNull() {
        PridaliaBillingResponse response = (PridaliaBillingResponse) CacheManager.getInstance().get("PRIDALIA_BILLING_RESP");
        return response == null || response.getResponseBody() == null
                || response.getResponseBody().getPridaliaBillingAccountResponse() == null
                || response.getResponseBody().getPridaliaBillingAccountResponse().getPridaliaBillingAccountDetail() == null
                || response.getResponseBody().getPridaliaBillingAccountResponse().getPridaliaBillingAccountDetail().getBillingAccountLookupResponse() == null;
    }

    /**
     * Past due amount of the current bill, with two decimals: the billing info's (which the billing
     * tab loads, and a payment's Done loads again), else the billing account's once a payment screen
     * has looked it up, or null without either.
     */
    public static String getPreviousBalance() {
        BillingCustomer customer = AppUtil.getBillingCustomer();
        if (customer != null && !AppUtil.isBlank(customer.getPastDue())) {
            return customer.getPastDue();
        }
        PridaliaBillingBalancePresentment presentment = balancePresentment();
        return presentment == null ? null : String.format(Locale.US, "%.2f", presentment.getPastDue());
    }

    /** Due date of the current bill (yyyy-MM-dd or MM/dd/yyyy), or null without one. */
    public static Calendar getCutOffDate() {
        PridaliaBillingBalancePresentment presentment = balancePresentment();
        if (presentment == null || AppUtil.isBlank(presentment.getDueDate())) {
            return null;
        }
        for (String pattern : new String[]{"yyyy-MM-dd", "MM/dd/yyyy"}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                format.setLenient(false);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(format.parse(presentment.getDueDate()));
                return calendar;
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }

    /**
     * AutoPay pays on the last day of the due date's month: the given date, or the bill's due date
     * when null, moved to the end of its month.
     */
    public static Calendar adjustDueCalendar(Calendar calendar) {
        Calendar source = calendar == null ? getCutOffDate() : calendar;
        if (source == null) {
            return null;
        }
        Calendar adjusted = (Calendar) source.clone();
        adjusted.set(Calendar.DATE, adjusted.getActualMaximum(Calendar.DATE));
        return adjusted;
    }

    /** Next AutoPay date as "MMMM dd, yyyy", or null without a bill. */
    public static String getAutoPayDueDate() {
        Calendar due = adjustDueCalendar(null);
        if (due == null) {
            return null;
        }
        return new SimpleDateFormat("MMMM dd, yyyy", Locale.US).format(due.getTime());
    }

    private static AutoPayRegistration[] registrations() {
        if (AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            return null;
        }
        PridaliaAutoPayGetResponse response = (PridaliaAutoPayGetResponse) CacheManager.getInstance()
                .get("PRIDALIA_GET_AUTOPAY_RESP" + MemberInfo.getInstance().getSubscriberIdentifier());
        if (response == null || response.getResponseBody() == null) {
            return null;
        }
        return response.getResponseBody().getAutoPayRegistrations();
    }

    private static AutoPayRegistration activeRegistration() {
        AutoPayRegistration[] registrations = registrations();
        if (registrations != null) {
            for (AutoPayRegistration registration : registrations) {
                if (registration != null && "ACTIVE".equalsIgnoreCase(registration.getStatus())) {
                    return registration;
                }
            }
        }
        return null;
    }

    /** True when no AutoPay registration is cached. */
    public static boolean isGetAutoPayNull() {
        AutoPayRegistration[] registrations = registrations();
        return registrations == null || registrations.length == 0;
    }

    public static boolean hasActiveAutoPay() {
        return activeRegistration() != null;
    }

    /** Keeps the reference id of the active AutoPay registration, which turning AutoPay off sends. */
    public static void loadReferenceId() {
        AutoPayRegistration registration = activeRegistration();
        referenceId = registration == null ? null : registration.getReferenceId();
        isAutoPayRegistered = registration != null;
        isReferenceIdLoaded = true;
    }

    /** The amount of the payment being made, else the total balance. */
    public static String getBillToPay() {
        return AppUtil.isBlank(currentBalance) ? totalBalance : currentBalance;
    }

    public static void reset() {
        autoPayDateText = "";
        currentBalance = null;
        cutOffDateText = null;
        lastPaymentText = null;
        nextDueText = null;
        previousBalanceText = null;
        referenceId = null;
        totalBalance = null;
        securityCode = null;
        editingAutoPay = false;
        isAutoPayEligible = true;
        isAutoPayOptedOut = false;
        isAutoPayRegistered = false;
        isBankOnFile = false;
        isBillingDayPassed = false;
        isBillingLoaded = false;
        isCardPaymentDue = false;
        isCheckPaymentDue = false;
        isEditingAutoPay = false;
        isEnrollmentDone = false;
        isFirstLoad = false;
        isOnboardingComplete = false;
        isPaymentFailed = false;
        isPaymentPending = false;
        isPaymentSuccessful = false;
        isReferenceIdLoaded = false;
        noSavedPaymentMethod = false;
        useSavedPaymentMethod = false;
        paymentMethodText = null;
        cardDetails = null;
        checkDetail = null;
        cardOnFile = false;
    }
}
