/*
 * Shows a splash layout, starts Glassbox, and schedules a one-shot timer that opens the register
 * or login screens unless a deep link has already taken over. Each time the activity starts or
 * gets a new intent, a Branch session is set up with the intent data. The Branch callback records
 * campaign and target-screen values in DeepLinkHandler and the session store. It opens
 * password-reset or user-verification screens directly, and for a member with cached coverage it
 * launches the home or login activity. The volatile skipRouting flag links the callback to the
 * timer task: when it is set, the task only closes the splash.
 */
package com.zalderen.bsca.cem.ui.mvp.splash;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.analytics.AnalyticsTracker;
import app.config.EnvironmentConfig;
import app.logging.LoggerProvider;
import app.analytics.props.PrefStoreProvider;
import app.ui.claimdetails.GlobalProfilePresenter;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.CoverageResponse;
import com.zalderen.bsca.cem.ui.mvp.forgotpassword.newpassword.EnterNewPasswordActivity;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;
import com.zalderen.bsca.cem.ui.mvp.login.LoginActivity;
import com.zalderen.bsca.cem.ui.mvp.register.RegisterActivity;
import com.zalderen.bsca.cem.ui.mvp.userverification.UserVerificationActivity;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.DeepLinkHandler;
import com.zalderen.bsca.cem.util.SessionManager;
import com.soltefen.mobile.Glassbox;
import com.soltefen.mobile.StartupSettings;
import com.soltefen.mobile.exceptions.GlassboxRecordingException;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity implements LoggerProvider {
    private final String tag = SplashActivity.class.getSimpleName();
    /**
     * Written by the Branch callback and read on the Timer thread; volatile makes the write
     * visible there. It is set to true only when the callback opens a reset or verification
     * screen, and the timer task sets it back to false.
     */
    private volatile boolean skipRouting = false;
    /**
     * Created in onCreate and cancelled in onDestroy, which discards the task if it has not run
     * yet.
     */
    private Timer timer;
    /**
     * The same listener instance is passed to both init and reInit, so every session result goes
     * through handleBranchResponse.
     */
    private final Branch.BranchReferralInitListener branchCallback = (branchData, error) -> handleBranchResponse(branchData, error);

    private void handleBranchResponse(JSONObject branchData, BranchError error) {
        if (error == null) {
            // The payload may carry password reset or verification tokens, so it is not logged
            logger.debugTagged(tag, "BRANCH SDK::session data received");
            try {
                // JSONObject.getString throws when the key is absent. The catch below then logs
                // it, and all later handling is skipped, including trackCampaign.
                if ("true".equalsIgnoreCase(branchData.getString("+clicked_branch_link"))) {
                    AppController.getInstance().getSessionStore().putTransientValue("branch io session", "Y");
                    if (branchData.has("+is_first_session")) {
                        // The pending flag is true only when "+is_first_session" equals "true"
                        // ignoring case; any other value sets it false.
                        DeepLinkHandler.getInstance().setDeepLinkPending("true".equalsIgnoreCase(branchData.getString("+is_first_session")));
                        logger.debugTagged(tag, "BRANCH SDK:is this first session ? " + branchData.getString("+is_first_session"));
                    }
                    // Only the first key present is used as the link target, checked in this
                    // order: utm_campaign, ~campaign, $marketing_title.
                    if (branchData.has("utm_campaign")) {
                        DeepLinkHandler.getInstance().setDeepLinkTarget(branchData.getString("utm_campaign"));
                        logger.debugTagged(tag, "BRANCH SDK::Utm Campaign title is " + branchData.getString("utm_campaign"));
                    } else if (branchData.has("~campaign")) {
                        DeepLinkHandler.getInstance().setDeepLinkTarget(branchData.getString("~campaign"));
                        logger.debugTagged(tag, "BRANCH SDK::Utm Campaign title is " + branchData.getString("~campaign"));
                    } else if (branchData.has("$marketing_title")) {
                        DeepLinkHandler.getInstance().setDeepLinkTarget(branchData.getString("$marketing_title"));
                        logger.debugTagged(tag, "BRANCH SDK::Utm Campaign title is " + branchData.getString("$marketing_title"));
                    }
                    logger.debugTagged(tag, "BRANCH SDK::Branch session in progress");
                    String targetScreen = null;
                    if (branchData.has("TargetScreen")) {
                        targetScreen = branchData.getString("TargetScreen");
                    }
                    // A missing or blank TargetScreen skips all screen handling, so only the timer
                    // routing applies.
                    if (!AppUtil.isNullOrBlank(targetScreen)) {
                        // Opens the reset screen with the token, and sets skipRouting so the timer
                        // does not also open the register screen. NEW_TASK is required because the
                        // intent is started from the application context rather than an activity.
                        if ("changePassword".equalsIgnoreCase(targetScreen) && branchData.has("resetPasswordUserToken")) {
                            this.skipRouting = true;
                            Intent intent = new Intent(AppController.getInstance().getApplicationContext(), EnterNewPasswordActivity.class);
                            intent.putExtra("token", branchData.getString("resetPasswordUserToken"));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            AppController.getInstance().startActivity(intent);
                        } else {
                            // Every other target is stored here, including changePassword when no
                            // reset token was sent.
                            AppController.getInstance().getSessionStore().putTransientValue("deep link screen", targetScreen);
                            // Claim and message identifiers are stored only when their target
                            // screen matches and the key is present.
                            if ("claims".equalsIgnoreCase(targetScreen) && branchData.has("claimNumber")) {
                                AppController.getInstance().getSessionStore().putTransientValue("ENCRYPTED_CLAIM_NUMBER", branchData.getString("claimNumber"));
                            } else if ("MessageCenter".equalsIgnoreCase(targetScreen) && branchData.has("messageID")) {
                                AppController.getInstance().getSessionStore().putTransientValue("ENCRYPTED_MESSAGE_ID", branchData.getString("messageID"));
                            } else if ("UserVerification".equalsIgnoreCase(targetScreen) && branchData.has("param")) {
                                this.skipRouting = true;
                                Intent intent = new Intent(AppController.getInstance().getApplicationContext(), UserVerificationActivity.class);
                                intent.putExtra("token", branchData.getString("param"));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                AppController.getInstance().startActivity(intent);
                            }
                            logger.debugTagged(tag, "BRANCH SDK::target screen " + targetScreen);
                            // Screens are launched directly only when the subscriber identifier
                            // and member number are non-blank, coverage is cached under
                            // "AIP_COVERAGE_RESP" plus the subscriber identifier, and
                            // shouldRefreshDefault is false. Otherwise only the stored values
                            // remain.
                            if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
                                CoverageResponse coverageResponse = (CoverageResponse) CacheManager.getInstance().getCachedObject("AIP_COVERAGE_RESP".concat(MemberInfo.getInstance().getSubscriberIdentifier()));
                                if (!AppUtil.isNullOrBlank(MemberInfo.getInstance().getMbrNum()) && coverageResponse != null && !SessionManager.getInstance().shouldRefreshDefault()) {
                                    Class launchActivity = LoginActivity.class;
                                    Intent intent;
                                    // Sets CLAIMS_DETAILS to "Y" in the session store before
                                    // starting the chosen activity in a new task.
                                    if ("claims".equalsIgnoreCase(targetScreen) && branchData.has("claimNumber")) {

                                        if (SessionManager.getInstance().shouldRefreshDefault())
                                            GlobalProfilePresenter.getInstance().loadProfileForClaim(getSupportFragmentManager(), null, false, true, AppController.getInstance().getSessionStore().getTransientValue("ENCRYPTED_CLAIM_NUMBER"), "externalClaimDetails", false);
                                        else
                                            launchActivity = NewHomeActivity.class;

                                        AppController.getInstance().getSessionStore().putTransientValue("CLAIMS_DETAILS", "Y");
                                        intent = new Intent(AppController.getInstance().getApplicationContext(), launchActivity);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        AppController.getInstance().startActivity(intent);
                                    } else if ("MessageCenter".equalsIgnoreCase(targetScreen) && branchData.has("messageID")) {
                                        // Passes the stored message identifier with
                                        // "externalMessageDetails" to GlobalProfilePresenter
                                        // before choosing home or login.
                                        GlobalProfilePresenter.getInstance().loadProfileForClaim(getSupportFragmentManager(), null, false, true, AppController.getInstance().getSessionStore().getTransientValue("ENCRYPTED_MESSAGE_ID"), "externalMessageDetails", false);

                                        if (SessionManager.getInstance().shouldRefreshDefault())
                                            launchActivity = LoginActivity.class;
                                        else
                                            launchActivity = NewHomeActivity.class;

                                        intent = new Intent(AppController.getInstance().getApplicationContext(), launchActivity);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        AppController.getInstance().startActivity(intent);
                                    } else if ("MessageCenter".equalsIgnoreCase(targetScreen) || "MyPlanMedicalBenefits".equalsIgnoreCase(targetScreen) || "ContactUs".equalsIgnoreCase(targetScreen) || "VisionIDCard".equalsIgnoreCase(targetScreen) || "PelvaRel".equalsIgnoreCase(targetScreen) || "claims".equalsIgnoreCase(targetScreen) || "MyPlanVision".equalsIgnoreCase(targetScreen) || "dashboard".equalsIgnoreCase(targetScreen) || "FAD".equalsIgnoreCase(targetScreen) || "MyPlanDental".equalsIgnoreCase(targetScreen) || "GarveNor".equalsIgnoreCase(targetScreen) || "BillingDashboardCard".equalsIgnoreCase(targetScreen) || "CurrentBillScreen".equalsIgnoreCase(targetScreen) || "UrgentCare".equalsIgnoreCase(targetScreen) || "MyPlanMedicalCoverage".equalsIgnoreCase(targetScreen) || "NurseHelp".equalsIgnoreCase(targetScreen) || "MyPlanPlanMembers".equalsIgnoreCase(targetScreen) || "MyPlanCustomBenefits".equalsIgnoreCase(targetScreen) || "MyPlanCommonCopayments".equalsIgnoreCase(targetScreen) || "MyPlanGeneralExclusions".equalsIgnoreCase(targetScreen) || "MyPlanBenefitMaximums".equalsIgnoreCase(targetScreen) || "Settings".equalsIgnoreCase(targetScreen) || "GardafenSecurityModal".equalsIgnoreCase(targetScreen) || "HealSecurityModal".equalsIgnoreCase(targetScreen) || "myStrengthDashboardCard".equalsIgnoreCase(targetScreen) || "CVSRefil".equalsIgnoreCase(targetScreen) || "CVSRXOrderStatus".equalsIgnoreCase(targetScreen) || "CVSRXAccountDetails".equalsIgnoreCase(targetScreen) || "RXDashboard".equalsIgnoreCase(targetScreen) || "HealthySavingsSecurityModal".equalsIgnoreCase(targetScreen) || "QuaroRia".equalsIgnoreCase(targetScreen) || "Authorizations".equalsIgnoreCase(targetScreen) || "AppealsAndGrievanceStatus".equalsIgnoreCase(targetScreen) || "HealthReminders".equalsIgnoreCase(targetScreen)) {
                                        if (SessionManager.getInstance().shouldRefreshDefault())
                                            launchActivity = LoginActivity.class;
                                        else
                                            launchActivity = NewHomeActivity.class;

                                        intent = new Intent(AppController.getInstance().getApplicationContext(), launchActivity);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        AppController.getInstance().startActivity(intent);
                                    }
                                }
                            }
                        }
                        logger.debugTagged(tag, "BRANCH SDK::target screen " + targetScreen);
                    }
                } else {
                    // Runs when the session was not opened from a clicked link; no values are
                    // stored in that case.
                    logger.debugTagged(tag, "BRANCH SDK:: Deep Linking in progress");
                }
                // Runs for every payload whose "+clicked_branch_link" value could be read, whether
                // or not a link was clicked.
                AnalyticsTracker.getInstance().trackCampaign();
            } catch (Exception e) {
                // Any exception, such as a missing JSON key, is only logged; an activity already
                // started stays open.
                logger.debugTagged(tag, "BRANCH SDK::error " + e);
            }
        } else {
            // error.getMessage() is a member of BranchError whose result is only logged.
            logger.debugTagged(tag, "BRANCH SDK::" + error.getMessage());
        }
    }

    private void startGlassbox() {
        try {
            // The environment name, compared ignoring case, picks the production app id; any other
            // name uses the non-production id.
            if ("PROD_CEM".equalsIgnoreCase(EnvironmentConfig.getInstance().getEnvName())) {
                Glassbox.start(StartupSettings.StartupSettingsBuilder.aSettingsBuilder().withApplicationCtx(this).withAppId("GLASSBOX_PROD_APP_ID").build());
            } else {
                Glassbox.start(StartupSettings.StartupSettingsBuilder.aSettingsBuilder().withApplicationCtx(this).withAppId("GLASSBOX_NON_PROD_APP_ID").build());
            }
        } catch (GlassboxRecordingException ex) {
            // A recording failure is only logged, so the splash keeps running without it.
            logger.errorTagged(tag, "GlassboxRecordingException " + ex.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        logger.debugTagged(tag, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        startGlassbox();
        final TimerTask task = new TimerTask() {
            public void run() {
                // The task runs on the Timer thread. It routes only when the splash is the task
                // root and no deep link has taken over.
                if (isTaskRoot() && !SplashActivity.this.skipRouting) {
                    final String userName = (String) PrefStoreProvider.getInstance().getStore().getValue("REMEMBER_USER_NAME", 0);
                    if (!AppUtil.isNullOrBlank(userName)) {
                        // With a remembered user name, Register and then Login are started
                        // together. Login ends up on top, so going back from it returns to
                        // Register.
                        SplashActivity.this.startActivities(new Intent[]{
                                new Intent(SplashActivity.this, RegisterActivity.class), new Intent(SplashActivity.this, LoginActivity.class)
                        });
                    } else {
                        SplashActivity.this.startActivity(new Intent(SplashActivity.this, RegisterActivity.class));
                    }
                    SplashActivity.this.finish();
                } else {
                    // Clears the flag so a later timer pass can route again, then closes the
                    // splash without routing.
                    SplashActivity.this.skipRouting = false;
                    // Close splash activity
                    SplashActivity.this.finish();
                }
            }
        };
        // When the splash is not the task root, the task's own isTaskRoot check also fails, so
        // after the shorter delay it only closes the splash.
        if (this.isTaskRoot()) {
            this.timer = new Timer();
            // Show splash screen for the full delay
            this.timer.schedule(task, 2000);
        } else {
            // Not the task root, so a shorter delay is used
            this.timer = new Timer();
            this.timer.schedule(task, 1000);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls, such as the one in onStart, see
        // the new link.
        this.setIntent(intent);
        // reInit runs the Branch session again for the newly received link and reports the result
        // to the same callback.
        Branch.sessionBuilder(this).withCallback(this.branchCallback).reInit();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Passes the launch intent's data URI, or null when there is no intent, so Branch can read
        // the link that opened the app.
        Branch.sessionBuilder(this).withCallback(this.branchCallback).withData(this.getIntent() != null ? this.getIntent().getData() : null).init();
    }

    @Override
    protected void onDestroy() {
        // The timer is set in onCreate, so this check only guards against onDestroy running
        // without it.
        if (this.timer != null) {
            this.timer.cancel();
        }
        super.onDestroy();
    }
}
