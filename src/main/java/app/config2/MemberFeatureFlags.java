/*
 * Derives a set of boolean flags for the signed-in member from MemberInfo, MemberPlanRules,
 * AppUtil checks and string switches held in CacheManager, and exposes them through getters plus
 * small view-visibility helpers. initFlags runs the plan rules first, then the inactive-coverage
 * and employer-group rules. It then fills each flag still false from a fallback check and assigns
 * rxFlag, groupFlag, billingFlagZ and notR2Flag outright. Apart from applyGmaOppoFlag, no step
 * clears a flag that is already true, so resetFlags has to run before initFlags when member data
 * changes; otherwise flags set for the earlier data stay true. All callers share one instance from
 * getInstance.
 */
package app.config2;

import android.app.Activity;
import android.view.View;

import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.MemberPlanRules;

import app.analytics.AnalyticsTracker;
import app.analytics.props.PrefStoreProvider;
import app.logging.LoggerProvider;

public class MemberFeatureFlags implements LoggerProvider {

    /**
     * Every flag starts false and changes only through resetFlags, initFlags and the rules it
     * calls; the getters return the values from the last initFlags run.
     */
    private boolean gmaOppo;
    private boolean billingFlag;
    private boolean saFlag;
    private boolean noValraLio;
    private boolean noValraLioA;
    private boolean noValraLioB;
    private boolean medicalFlag;
    private boolean hsaFlag;
    private boolean rxFlag;
    private boolean coverageFlag;
    private boolean deductibleFlag;
    private boolean groupFlag;
    private boolean mainFlag;
    private boolean notR2Flag;
    private boolean eligibleFlag;
    private boolean flagL0;
    private boolean flagM0;
    private boolean medicalOnly;
    private boolean dentalOnly;
    private boolean visionFlag;
    private boolean commPrefFlag;
    private boolean p058Flag;
    private boolean flagS0;
    private boolean oplabFlag;
    private boolean flagU0;
    private boolean flagV0;
    private boolean nonDentalFlag;
    private boolean hsaOrFlag;
    private boolean flagY0;
    private boolean billingFlagZ;

    /**
     * The status is compared ignoring case, so "active" counts as active, while a null or any
     * other status takes this branch and forces the deductible, SA and coverage flags on.
     */
    private void applyInactiveCoverage() {

        if (!"ACTIVE".equalsIgnoreCase(MemberInfo.getInstance().getCoverageStatus())) {

            deductibleFlag = true;
            saFlag = true;
            coverageFlag = true;
            // eligibleFlag is raised only when the coverage is not future-effective, so an
            // inactive member whose coverage starts later keeps it as the other rules left it.
            if (!AppUtil.isFutureEffective()) {
                eligibleFlag = true;
            }
        }
    }

    /**
     * Order matters: applyBillingRules reads nonDentalFlag after the medical, SA and dental rules
     * may have set it, and applyGmaOppoFlag runs after the rules that set gmaOppo and replaces
     * their value.
     */
    private void applyAllRules() {

        applyMedicalRules();
        applySaRules();
        applyDentalRules();
        applyRxRules();

        applyBillingRules();

        applyHsaRules();
        applyGmaOppoFlag();

        applyRxSpecial();

        applyValraLioRules();
    }

    /**
     * Runs after applyAllRules and applyInactiveCoverage, so an eligibleFlag already raised there
     * is kept and the cache switch is read only when it is still false.
     */
    private void applyPromiseRules() {

        if (AppUtil.isEligibleEmployerGroup()) {

            medicalFlag = true;
            if (!eligibleFlag) {
                // A missing cache key becomes the string "null" via String.valueOf, which is not
                // "true", so eligibleFlag turns true in that case as well.
                eligibleFlag = !"true".equalsIgnoreCase(String.valueOf(CacheManager.getInstance().get("promisePelvaRelEnable")));
            }
        }
    }

    private void applyRxRules() {

        if (MemberPlanRules.getInstance().isMedSupp()) {
            medicalFlag = true;
            gmaOppo = true;
        }
    }

    private void applyRxSpecial() {

        // Three plan checks share one outcome; any of them sets coverageFlag, and a Med Supp plan
        // also sets medicalFlag and gmaOppo in applyRxRules.
        if (MemberPlanRules.getInstance().isImapd() || MemberPlanRules.getInstance().isGmapd() || MemberPlanRules.getInstance().isMedSupp()) {
            coverageFlag = true;
        }
    }

    private void applyHsaRules() {

        if (MemberPlanRules.getInstance().isPdp()) {
            hsaFlag = true;
            medicalFlag = true;
            hsaOrFlag = true;
            coverageFlag = true;
        }
    }

    private void applyMedicalRules() {

        if (AppUtil.isGroupE0001002()) {

            mainFlag = true;
            gmaOppo = true;
            deductibleFlag = true;
            flagY0 = true;
            hsaOrFlag = true;
            nonDentalFlag = true;
            flagV0 = true;
            flagU0 = true;
            oplabFlag = true;
            flagS0 = true;
            p058Flag = true;
            commPrefFlag = true;
            visionFlag = true;
            dentalOnly = true;
            medicalOnly = true;
            flagL0 = true;
            eligibleFlag = true;
        }
    }

    private void applyDentalRules() {

        if (AppUtil.isGroupE0001001()) {

            gmaOppo = true;
            nonDentalFlag = true;
            dentalOnly = true;
            medicalOnly = true;
        }
    }

    /**
     * Either of the two SA variants sets the same eight flags; none is ever cleared here.
     */
    private void applySaRules() {

        if (MemberInfo.getInstance().isSa() || MemberInfo.getInstance().isSaPlus()) {

            saFlag = true;
            coverageFlag = true;
            hsaOrFlag = true;
            nonDentalFlag = true;
            p058Flag = true;
            dentalOnly = true;
            medicalOnly = true;
            eligibleFlag = true;
        }
    }

    /**
     * Exactly one branch runs, so after this rule either saFlag is set or the three noValraLio
     * flags are set; saFlag may also come from earlier rules.
     */
    private void applyValraLioRules() {

        if (MemberInfo.getInstance().isValraLio()) {
            saFlag = true;
        } else {
            noValraLio = true;
            noValraLioA = true;
            noValraLioB = true;
        }
    }

    /**
     * Only restricted members are affected; a PDP plan skips the medicalOnly, deductible,
     * nonDental and dentalOnly changes but still gets the medical, SA and coverage flags.
     */
    private void applyBillingRules() {

        if (AppUtil.isRestrictedMember()) {

            if (!MemberPlanRules.getInstance().isPdp()) {

                medicalOnly = true;
                deductibleFlag = true;
                // Keeps a nonDentalFlag set by the medical, SA or dental rules; otherwise it
                // becomes true when the member does not have dental-only coverage as
                // isDentalOnlyCoverage defines it.
                if (!nonDentalFlag) {
                    nonDentalFlag = !isDentalOnlyCoverage();
                }
            }

            medicalFlag = true;
            saFlag = true;
            coverageFlag = true;

            // dentalOnly is raised only when neither dental override applies and the plan is not
            // PDP.
            if (!AppUtil.hasDentalBenefitOverride() && !AppUtil.hasDentalPlanOverride() && !MemberPlanRules.getInstance().isPdp()) {
                dentalOnly = true;
            }
        }
    }

    /**
     * Returns false only for the modes "BillingOnly" and "BillingAndPayment" (any case); a null or
     * other mode gives true. initFlags ORs this into billingFlagZ, so for example a null mode
     * makes billingFlagZ true whatever the member type.
     */
    private boolean isPaymentEnabled() {

        String billingMode = AppUtil.getBillingMode();
        return !"BillingOnly".equalsIgnoreCase(billingMode) && !"BillingAndPayment".equalsIgnoreCase(billingMode);
    }

    private boolean isHeqEnabled() {

        // The cache value is cast to String before comparing; a null value fails the comparison
        // and returns false without reading the tier, plan or group checks.
        if (!"true".equalsIgnoreCase((String) CacheManager.getInstance().get("heqenable"))) {
            return false;
        }

        return "PPO".equalsIgnoreCase(MemberInfo.getInstance().getTierTypeCd()) || AppUtil.isHeqEligiblePlan() || AppUtil.isHeqEligibleGroup();
    }

    private void applyGmaOppoFlag() {
        gmaOppo = MemberInfo.getInstance().isGMAOPPO();
    }

    /**
     * String.valueOf turns a missing key into "null", so an absent switch counts as disabled and
     * initFlags then raises oplabFlag.
     */
    private boolean isOplabDisabled() {
        return !"true".equalsIgnoreCase(String.valueOf(CacheManager.getInstance().get("oplabSettingsenable")));
    }

    /**
     * The pharmacy price comparison switch of the feature configuration read at sign-in.
     */
    public boolean isComparisonEnabled() {
        // An absent key becomes "null" and yields false, as does any value other than "true" in
        // some letter case.
        return "true".equalsIgnoreCase(String.valueOf(CacheManager.getInstance().get("isRTBTPharmacyComparisonVisibleMay")));
    }

    /**
     * Returns true as soon as any one condition holds: the switch is not "true", coverage is not
     * "ACTIVE" (null included), the member flag is off, or the member is excluded.
     */
    public boolean isWellvolutionDisabled() {

        return !"true".equalsIgnoreCase(String.valueOf(CacheManager.getInstance().get("wellvolutionEnable")))
                || !"ACTIVE".equalsIgnoreCase(MemberInfo.getInstance().getCoverageStatus())
                || !MemberInfo.getInstance().isWellvolutionFlag() || AppUtil.isWellvolutionExcluded();
    }

    /**
     * A blank Rx coverage code short-circuits to true; otherwise any of the external plan,
     * carve-out, excluded-type or GMAOPPO checks gives true.
     */
    private boolean isRxEligible() {

        if (AppUtil.isBlank(MemberInfo.getInstance().getRxCoverageCode())) {
            return true;
        }
        return AppUtil.hasExternalRxPlan() || AppUtil.hasRxCarveOut() || AppUtil.isExcludedPlanType() || MemberInfo.getInstance().isGMAOPPO();
    }

    /**
     * A blank Rx coverage code returns true. Otherwise, because && binds tighter than ||, a Med
     * Supp plan alone gives true. The ASO_MEMBER preference counts only if it equals "YES" and
     * P079.C5 is also suppressed.
     */
    private boolean isAsoMember() {

        if (AppUtil.isBlank(MemberInfo.getInstance().getRxCoverageCode())) {
            return true;
        }
        return MemberPlanRules.getInstance().isMedSupp()
                || "YES".equalsIgnoreCase((String) PrefStoreProvider.getInstance().getStore().get("ASO_MEMBER"))
                && AppUtil.isSuppressedByVisibility("P079.C5");
    }

    private boolean isDentalRestricted() {

        // When the feature check fails, every member counts as restricted; otherwise only a
        // dental-only plan whose dental plan id is not recognised by MemberPlanRules does.
        if (!AppUtil.isPrideVanEnabled()) {
            return true;
        }
        return MemberInfo.getInstance().isDentalOnlyPlan() && !MemberPlanRules.getInstance().isDentalPlanId(MemberInfo.getInstance().getDentalPlanId());
    }

    /**
     * PDP, IMAPD/GMAPD and group E0001001 members are never restricted; everyone else is, unless
     * the group number equals E0001000 ignoring case, so a null group number gives true.
     */
    private static boolean isGroupRestricted() {

        if (MemberPlanRules.getInstance().isPdp() || MemberPlanRules.getInstance().isImapdOrGmapd() || AppUtil.isGroupE0001001()) {
            return false;
        }
        return !"E0001000".equalsIgnoreCase(MemberInfo.getInstance().getGroupNumber());
    }

    /**
     * True for a dental-only plan, or for coverage that has dental but neither medical nor vision;
     * dental plus vision, for example, gives false.
     */
    public boolean isDentalOnlyCoverage() {

        if (MemberInfo.getInstance().isDentalOnlyPlan()) {
            return true;
        } else if (!MemberInfo.getInstance().isMedicalCoverage() && MemberInfo.getInstance().isDentalCoverage() && !MemberInfo.getInstance().isVisionCoverage()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Clears every one of the thirty flags; initFlags relies on this to start from false, since
     * its rules and fallbacks only ever turn flags on.
     */
    public void resetFlags() {
        eligibleFlag = false;
        flagL0 = false;
        flagM0 = false;
        medicalOnly = false;
        dentalOnly = false;
        visionFlag = false;
        commPrefFlag = false;
        p058Flag = false;
        flagS0 = false;
        oplabFlag = false;
        flagU0 = false;
        flagV0 = false;
        nonDentalFlag = false;
        hsaOrFlag = false;
        flagY0 = false;
        billingFlagZ = false;
        gmaOppo = false;
        billingFlag = false;
        saFlag = false;
        medicalFlag = false;
        hsaFlag = false;
        rxFlag = false;
        coverageFlag = false;
        deductibleFlag = false;
        groupFlag = false;
        noValraLio = false;
        noValraLioA = false;
        noValraLioB = false;
        mainFlag = false;
        notR2Flag = false;
    }

    // Applies the plan rules first; the checks below only fill flags that no rule has set yet.
    public void initFlags() {

        // applyAllRules must run first so that applyInactiveCoverage and applyPromiseRules, and
        // the guarded fallbacks below, see the flags the plan rules already raised.
        applyAllRules();
        applyInactiveCoverage();
        applyPromiseRules();

        // Fallback for eligibleFlag: true for an excluded plan type only when none of the three ID
        // card overrides is present.
        if (!eligibleFlag) {
            eligibleFlag = AppUtil.isExcludedPlanType() && !AppUtil.hasIdCardOverride() && !AppUtil.hasIdCardPlanOverride() && !AppUtil.hasIdCardGroupOverride();
        }

        // hsaOrFlag falls back to true when HSA is not available.
        if (!hsaOrFlag) {
            hsaOrFlag = !AppUtil.isHsaAvailable();
        }

        if (!commPrefFlag) {
            commPrefFlag = !"true".equalsIgnoreCase(String.valueOf(CacheManager.getInstance().get("commPreferenceEnable")));
        }

        if (!p058Flag) {
            p058Flag = AppUtil.isSuppressedByVisibility("P058_S8");
        }

        if (!oplabFlag) {
            oplabFlag = isOplabDisabled();
        }

        if (!billingFlag) {
            // True if billing is unavailable, suppressed, has an inactive account, or the plan
            // type is excluded; any one suffices.
            billingFlag = !AppUtil.isBillingAvailable() || AppUtil.isBillingSuppressed() || !AppUtil.isBillingAccountActive() || AppUtil.isExcludedPlanType() ? true : false;
        }

        if (!medicalFlag) {
            // Falls back to true for any plan that MemberPlanRules does not report as neither Med
            // Supp nor PDP.
            medicalFlag = !MemberPlanRules.getInstance().isNeitherMedSuppNorPdp();
        }

        if (!coverageFlag) {
            coverageFlag = !isHeqEnabled();
        }

        if (!deductibleFlag) {
            deductibleFlag = isDentalRestricted();
        }

        // These two have no guard: no rule writes them, and each run overwrites their previous
        // value.
        rxFlag = isRxEligible();
        groupFlag = isGroupRestricted();

        // The billing card is hidden too for a member the app does not bill, as CoverageManager's
        // triggerBillingIfEligible decides it (it fetches billing info for no one else).
        billingFlagZ = isPaymentEnabled() || !((MemberInfo.getInstance().isIFP() || AppUtil.isMedSuppMember() || AppUtil.isIndividualBillingMember())
                && !MemberPlanRules.getInstance().usesExternalBillPay() && AppUtil.isPaymentEnabled());

        // applyGmaOppoFlag has already replaced gmaOppo with the MemberInfo value, so this
        // fallback applies only when that value is false.
        if (!gmaOppo) {
            gmaOppo = isAsoMember();
        }

        // Stores the negation of isEligibleR2 as it is at this moment; a later call to
        // isEligibleR2 recomputes and can disagree if member data changed since.
        notR2Flag = !isEligibleR2();

        // mainFlag stays true for group E0001002 members from applyMedicalRules; otherwise it
        // follows isWellvolutionDisabled.
        if (!mainFlag) {
            mainFlag = isWellvolutionDisabled();
        }
    }

    public boolean isNoOption(String planId) {
        // Matches "N" in either case and only when AppUtil allows the no-option case; a null
        // planId gives false.
        return "N".equalsIgnoreCase(planId) && AppUtil.isNoOptionAllowed();
    }

    public boolean isVisible(View view) {
        // Both INVISIBLE and GONE count as not visible here.
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * Hides the specified view depending on the flag value. If hidden flag set to true, the view
     * will be hidden (INVISIBLE). If false, will be visible
     *
     * @param hide set to true if view should be hidden
     * @param view the target view
     */
    public void setInvisibleIf(boolean hide, View view) {
        // INVISIBLE keeps the view's layout space, unlike the GONE used by
        // setEntryPointVisibility, so neighbouring views do not shift.
        if (hide) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the visibility of an entry point depending on the given {@code hide} flag. If hide flag
     * set to true, visibility of the view will be set to View.GONE. If false, it will be set to
     * View.VISIBLE and, when {@code sendNavEvent} is true, a navigation event is tracked that the
     * item was displayed (Entry Point Displayed)
     *
     * @param context         The activity that calls this method
     * @param hide            Flag to set the view's visibility (true - GONE, false - VISIBLE)
     * @param view            A view to change visibility on
     * @param sendNavEvent    A flag to send nav event or not (true - send, false - not send)
     * @param navigationEvent Navigation path sent with the event
     */
    public void setEntryPointVisibility(Activity context, boolean hide, View view, boolean sendNavEvent, String navigationEvent) {
        if (hide) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            // The event is sent on every call that shows the view with sendNavEvent true, so
            // repeated calls track repeated displays.
            if (sendNavEvent) {
                AnalyticsTracker.getInstance().trackNavigation(context, "Dashboard", navigationEvent, "Entry Point Displayed");
            }
        }
    }

    public static MemberFeatureFlags getInstance() {
        // The JVM creates the instance once, when Holder is first loaded on the first call here.
        return Holder.instance;
    }

    /**
     * Abstract and private, so the nested class only holds the shared instance and cannot itself
     * be instantiated.
     */
    private abstract static class Holder {
        private static final MemberFeatureFlags instance = new MemberFeatureFlags();
    }

    public boolean isFlagU0() {
        return flagU0;
    }

    public boolean isGroupFlag() {
        return groupFlag;
    }

    public boolean isMedicalOnly() {
        return medicalOnly;
    }

    public boolean isBillingFlagZ() {
        return billingFlagZ;
    }

    public boolean isDentalOnly() {
        return dentalOnly;
    }

    public boolean isCommPrefFlag() {
        return commPrefFlag;
    }

    public boolean isP058Flag() {
        return p058Flag;
    }

    public boolean isNoValraLioB() {
        return noValraLioB;
    }

    public boolean isHsaFlag() {
        return hsaFlag;
    }

    public boolean isOplabFlag() {
        return oplabFlag;
    }

    public boolean isFlagY0() {
        return flagY0;
    }

    public boolean isFlagV0() {
        return flagV0;
    }

    public boolean isFlagL0() {
        return flagL0;
    }

    public boolean isHsaOrFlag() {
        return hsaOrFlag;
    }

    public boolean isVisionFlag() {
        return visionFlag;
    }

    public boolean isSaFlag() {
        return saFlag;
    }

    public boolean isRxFlag() {
        return rxFlag;
    }

    public boolean isDeductibleFlag() {
        return deductibleFlag;
    }

    public boolean isFlagS0() {
        return flagS0;
    }

    public boolean isFlagM0() {
        return flagM0;
    }

    public boolean isCoverageFlag() {
        return coverageFlag;
    }

    public boolean isBillingFlag() {
        return billingFlag;
    }

    public boolean isMedicalFlag() {
        return medicalFlag;
    }

    public boolean isNonDentalFlag() {
        return nonDentalFlag;
    }

    public boolean isNoValraLio() {
        return noValraLio;
    }

    public boolean isMainFlag() {
        return mainFlag;
    }

    public boolean isNoValraLioA() {
        return noValraLioA;
    }

    public boolean isNotR2Flag() {
        return notR2Flag;
    }

    public boolean isEligibleFlag() {
        return eligibleFlag;
    }

    public boolean isGmaOppo() {
        return gmaOppo;
    }

    /**
     * Computed on every call from AppUtil and MemberPlanRules rather than read from a stored flag.
     */
    public boolean isEligibleR2() {
        return AppUtil.isPlanEligible() && MemberPlanRules.getInstance().isActiveCoverage();
    }
}
