package com.zalderen.bsca.cem.util;

/**
 * Progress of the service calls that screens wait on, shared process-wide: 0 not started, 1 in
 * flight, 2 answered, 3 failed. SessionManager.clearCache (and CoverageManager when the member
 * changes) resets them all.
 * <p>
 * Writer -> reader of each field:
 * <ul>
 * <li>claimSummaryStatus: ClaimsFetcher (claim summary) -> ClaimsView</li>
 * <li>visionStatus: ClaimsFetcher / VisionClaimsFragment (vision claims) -> VisionClaimsFragment,
 * AppUtil.shouldShowLoader</li>
 * <li>visionBenefitStatus: VisionBenefitsHandler -> VisionBenefitsFragment</li>
 * <li>mesCallState: BenefitsRequestHandler (vision benefits) -> VisionBenefitFragment</li>
 * <li>billingState / paymentState: BillingPaymentHandler, PaymentInfoFetcher ->
 * CurrentBillingFragment (0 = billing never fetched)</li>
 * <li>status: SeldeNexBalanceHandler (HEQ balance)</li>
 * <li>state: the single-request presenters and handlers that read their own progress (VBB,
 * AutoPay, ID card, accumulations)</li>
 * <li>dashboardStatus, coverageCallState, rxStatus, firstCallStatus, secondCallStatus,
 * primaryRequestState, secondaryRequestState, selectedTab: read by the vision, Rx and dental plan
 * tabs; no request sets them, so they stay 0 (idle: loaders are dismissed and no retry runs).</li>
 * </ul>
 */
public class ServiceState {
    public static int state;
    public static int status;
    public static int billingState;
    public static int paymentState;
    public static int claimSummaryStatus;
    public static int dashboardStatus;
    public static int visionStatus;
    public static int visionBenefitStatus;
    public static int mesCallState;
    public static int coverageCallState;
    public static int rxStatus;
    public static int firstCallStatus;
    public static int secondCallStatus;
    public static int primaryRequestState;
    public static int secondaryRequestState;
    public static int selectedTab;

    private ServiceState() {
    }

    public static void reset() {
        state = 0;
        status = 0;
        billingState = 0;
        paymentState = 0;
        claimSummaryStatus = 0;
        dashboardStatus = 0;
        visionStatus = 0;
        visionBenefitStatus = 0;
        mesCallState = 0;
        coverageCallState = 0;
        rxStatus = 0;
        firstCallStatus = 0;
        secondCallStatus = 0;
        primaryRequestState = 0;
        secondaryRequestState = 0;
        selectedTab = 0;
    }
}
