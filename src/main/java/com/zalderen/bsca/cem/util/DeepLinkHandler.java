/*
 * Maps the deep-link screen name kept as a transient session value under "deep link screen" to a
 * numeric navigation target, and logs Branch analytics events while a deep link or a Branch
 * session ("branch io session" set to "Y") is present. Everything it reads comes from the
 * AppController session store on each call, so results follow the store's current contents; the
 * deepLinkTarget and deepLinkPending fields are separate plain state that callers set and read.
 * One shared instance is created through the holder idiom the first time getInstance runs.
 */
package com.zalderen.bsca.cem.util;

import app.logging.LoggerProvider;

import com.zalderen.bsca.cem.common.AppController;

public class DeepLinkHandler implements LoggerProvider {

    private final String tag = DeepLinkHandler.class.getSimpleName();

    /**
     * Not consulted by resolveDeepLinkTarget, which reads the session store instead; reachable
     * only through its getter and setter.
     */
    private String deepLinkTarget;

    /**
     * False until setDeepLinkPending sets it; the methods here do not change it on their own.
     */
    private boolean deepLinkPending;

    /**
     * Returns specific target number.
     */
    public int resolveDeepLinkTarget() {
        // Zero is returned both when no screen name is stored and when the name matches none of
        // the branches below.
        int targetForDeepLinkNavigation = 0;

        // Read fresh on every call, so a value changed in the session store changes the next
        // result.
        String deepLinkScreen = AppController.getInstance().getSessionStore().getTransientValue("deep link screen");
        if (deepLinkScreen != null) {
            // Names are compared ignoring case, so "CLAIMS" and "claims" both give 1; the first
            // matching branch wins.
            if ("claims".equalsIgnoreCase(deepLinkScreen)) {
                logger.d(tag, "claim summery deep linking target");
                targetForDeepLinkNavigation = 1;
            } else if ("MessageCenter".equalsIgnoreCase(deepLinkScreen)) {
                logger.d(tag, "message center summery deep linking target");
                targetForDeepLinkNavigation = 2;
            } else if ("PelvaRel".equalsIgnoreCase(deepLinkScreen)) {
                logger.d(tag, "PelvaRel deep linking target");
                targetForDeepLinkNavigation = 3;
            } else if ("MyPlanMedicalBenefits".equalsIgnoreCase(deepLinkScreen)) {
                logger.d(tag, "MyPlanMedicalBenefits deep linking target");
                targetForDeepLinkNavigation = 4;
            } else if ("ContactUs".equalsIgnoreCase(deepLinkScreen)) {
                logger.d(tag, "ContactUs deep linking target");
                targetForDeepLinkNavigation = 5;
            } else if ("VisionIDCard".equalsIgnoreCase(deepLinkScreen)) {
                logger.d(tag, "VisionIDCard deep linking target");
                targetForDeepLinkNavigation = 6;
            } else if ("MyPlanVision".equalsIgnoreCase(deepLinkScreen)) {
                logger.d(tag, "My plan vision deep linking target");
                targetForDeepLinkNavigation = 7;
            } else if ("FAD".equalsIgnoreCase(deepLinkScreen)) {
                logger.d(tag, "FAD deep linking target");
                targetForDeepLinkNavigation = 8;
            } else if ("MyPlanDental".equalsIgnoreCase(deepLinkScreen)) {
                logger.d(tag, "My plan dental deep linking target");
                targetForDeepLinkNavigation = 9;
            } else if ("GarveNor".equalsIgnoreCase(deepLinkScreen)) {
                logger.d(tag, "My health team deep linking target");
                targetForDeepLinkNavigation = 10;
            } else if ("BillingDashboardCard".equalsIgnoreCase(deepLinkScreen)) {
                logger.d(tag, "Billing dashboard deep linking target");
                targetForDeepLinkNavigation = 11;
            } else if ("CurrentBillScreen".equalsIgnoreCase(deepLinkScreen)) {
                logger.d(tag, "Current bill deep linking target");
                targetForDeepLinkNavigation = 12;
            }else if ("UrgentCare".equalsIgnoreCase(deepLinkScreen)) {
                logger.d(tag, "Urgent Care deep linking target");
                targetForDeepLinkNavigation = 13;
            } else if ("MyPlanMedicalCoverage".equalsIgnoreCase(deepLinkScreen)) {
                logger.d(tag, "My Plan Medical coverage deep linking target");
                targetForDeepLinkNavigation = 14;
            } else if ("NurseHelp".equalsIgnoreCase(deepLinkScreen)) {
                logger.d(tag, "NurseHelp deep linking target");
                targetForDeepLinkNavigation = 15;
            } else if ("MyPlanPlanMembers".equalsIgnoreCase(deepLinkScreen)) {
                logger.d(tag, "My Plan Plan Members deep linking target");
                targetForDeepLinkNavigation = 16;
            } else if ("MyPlanCustomBenefits".equalsIgnoreCase(deepLinkScreen)) {
                logger.d(tag, "My Plan Customer Benefits deep linking target");
                targetForDeepLinkNavigation = 17;
            } else if ("myPlanCommonCopayments".equalsIgnoreCase(deepLinkScreen)) {
                logger.d(tag, "My Plan Common Copayments deep linking screen");
                targetForDeepLinkNavigation = 18;
            } else if ("MyPlanGeneralExclusions".equalsIgnoreCase(deepLinkScreen)) {
                logger.d(tag, "My Plan Exclusions Benefits deep linking target");
                targetForDeepLinkNavigation = 19;
            } else if ("MyPlanBenefitMaximums".equalsIgnoreCase(deepLinkScreen)) {
                logger.d(tag, "My Plan Maximums Benefits deep linking target");
                targetForDeepLinkNavigation = 20;
            } else if ("Settings".equalsIgnoreCase(deepLinkScreen)) {
                logger.d(tag, "Settings deep linking target");
                targetForDeepLinkNavigation = 21;
            } else if ("GardafenSecurityModal".equalsIgnoreCase(deepLinkScreen)) {
                logger.d(tag, "Teledoc deep linking screen");
                targetForDeepLinkNavigation = 22;
            } else if ("myStrengthDashboardCard".equalsIgnoreCase(deepLinkScreen)) {
                logger.d(tag, "myStrength deep linking screen");
                // The chain skips 23 here and goes on to 24; no screen name returns 23.
                targetForDeepLinkNavigation = 24;
            } else if ("CVSRefil".equalsIgnoreCase(deepLinkScreen)) {
                logger.d(tag, "CVS Refill Deep linking screen");
                targetForDeepLinkNavigation = 25;
            } else if ("CVSRXOrderStatus".equalsIgnoreCase(deepLinkScreen)) {
                logger.d(tag, " CVS Check Order Status Deep linking screen");
                targetForDeepLinkNavigation = 26;
            } else if ("CVSRXAccountDetails".equalsIgnoreCase(deepLinkScreen)) {
                logger.d(tag, " CVS Check Account Details Deep linking screen");
                targetForDeepLinkNavigation = 27;
            } else if ("RXDashboard".equalsIgnoreCase(deepLinkScreen)) {
                logger.d(tag, " CVS Dashbaord Deep linking screen");
                targetForDeepLinkNavigation = 28;
            } else if ("QuaroRia".equalsIgnoreCase(deepLinkScreen)) {
                logger.d(tag, "RX EOB Listing Deep linking screen");
                // Returns 30 while the branch after it returns 29, so the numbers do not follow
                // branch order.
                targetForDeepLinkNavigation = 30;
            } else if ("HealthySavingsSecurityModal".equalsIgnoreCase(deepLinkScreen)) {
                logger.d(tag, " Healthy Savings SecurityModal Deep linking screen");
                targetForDeepLinkNavigation = 29;
            } else if ("Authorizations".equalsIgnoreCase(deepLinkScreen)) {
                logger.d(tag, " Authorizations Deep linking screen");
                targetForDeepLinkNavigation = 31;
            } else if ("AppealsAndGrievanceStatus".equalsIgnoreCase(deepLinkScreen)) {
                logger.d(tag, " A&G Deep linking screen");
                targetForDeepLinkNavigation = 32;
            } else if ("HealthReminders".equalsIgnoreCase(deepLinkScreen)) {
                logger.d(tag, " Health Reminders Deep linking screen");
                targetForDeepLinkNavigation = 33;
            } else {
                // An unrecognised name also yields 0, the same result as no name, so the number
                // alone cannot tell these apart.
                logger.d(tag, "unknown deep linking target ");
            }

        } else {
            logger.d(tag, "no deep linking target");
        }


        // Nothing is cleared here: the session value stays, so each later call returns the same
        // target until the store changes.
        return targetForDeepLinkNavigation;
    }


    /**
     * Tracks login event.
     */
    public void trackLoginEvent() {
        // Null and blank both count as no deep link, matching hasDeepLink.
        boolean isDeepLinkingInProgress = !AppUtil.isNullOrBlank(AppController.getInstance().getSessionStore().getTransientValue("deep link screen"));
        // Both Branch events need the Branch session flag; without it this method logs nothing.
        if ("Y".equalsIgnoreCase(AppController.getInstance().getSessionStore().getTransientValue("branch io session"))) {
            // Logged on every call while the Branch flag is set, whether or not a deep link is
            // pending.
            new io.branch.referral.util.BranchEvent("Android Event Count: Login").logEvent(AppController.getInstance().getApplicationContext());
            // The short-circuit skips resolveDeepLinkTarget when no link is stored; only the
            // claims target, 1, adds the second event, e.g. a stored "Claims" logs both events
            // while "Settings" logs only the login one.
            if (isDeepLinkingInProgress && resolveDeepLinkTarget() == 1) {
                new io.branch.referral.util.BranchEvent("Android Deep Link Tap Count: Claims Summary").logEvent(AppController.getInstance().getApplicationContext());
            }
        }
    }

    public void trackBranchEvent(String event) {
        // Unlike trackLoginEvent, this does not check the Branch session flag, only that a deep
        // link name is stored.
        boolean isDeepLinkingInProgress = !AppUtil.isNullOrBlank(AppController.getInstance().getSessionStore().getTransientValue("deep link screen"));
        if (isDeepLinkingInProgress) {
            new io.branch.referral.util.BranchEvent(event).logEvent(AppController.getInstance().getApplicationContext());
        }
        // Written to the debug log whether or not the Branch event was sent.
        logger.d(tag, "branch io event : " + event);
    }


    public String getDeepLinkTarget() {
        return deepLinkTarget;
    }

    public void setDeepLinkTarget(String deepLinkTarget) {
        this.deepLinkTarget = deepLinkTarget;
    }

    public boolean isDeepLinkPending() {
        return deepLinkPending;
    }

    public void setDeepLinkPending(boolean deepLinkPending) {
        this.deepLinkPending = deepLinkPending;
    }

    /**
     * Private, so other classes obtain the object only through getInstance.
     */
    private DeepLinkHandler() {
    }

    /**
     * Singleton
     */
    public static DeepLinkHandler getInstance() {
        return Holder.instance;
    }

    private abstract static class Holder {

        /**
         * Initialised when Holder is first loaded, which happens on the first getInstance call;
         * Java class initialisation makes this happen once even across threads.
         */
        private static final DeepLinkHandler instance = new DeepLinkHandler();
    }

    public boolean hasBranchSession() {
        // The same test trackLoginEvent applies: "Y" in any case counts, anything else including
        // null is false.
        return "Y".equalsIgnoreCase(AppController.getInstance().getSessionStore().getTransientValue("branch io session"));

    }

    public boolean hasDeepLink() {
        // Same blank-or-null check that trackLoginEvent and trackBranchEvent use for a pending
        // deep link.
        return !AppUtil.isNullOrBlank(AppController.getInstance().getSessionStore().getTransientValue("deep link screen"));
    }
}
