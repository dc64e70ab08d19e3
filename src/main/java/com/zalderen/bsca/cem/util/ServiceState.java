package com.zalderen.bsca.cem.util;

/**
 * Progress of the service calls that screens wait on, shared process-wide: 0 not started, 1 in
 * flight, 2 answered, 3 failed. SessionManager.clearCache resets them all.
 */
public class ServiceState {
    public static int state;
    public static int status;
    public static int billingState;
    public static int paymentState;
    public static int claimSummaryStatus;
    public static int dashboardStatus;
    public static int visionStatus;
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
