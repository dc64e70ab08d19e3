/*
 * A fragment screen that shows a member's pharmacy cost stages as numbered circles with a progress
 * bar and amounts. It also offers map searches for pharmacies, links to external web tools and
 * phone contacts. onCreateView looks up and wires the views. onResume then takes the accumulation
 * response from CacheManager or asks PharmacyAccumulationPresenter to fetch it, and
 * bindAccumulations turns the first plan-summary entry into stage states. Those states live in
 * four-slot flag lists indexed by circle position and in currentStage. A tap on a circle calls
 * showStage, which refills the amounts and moves the highlight through updateStageViews.
 */
package app.ui.benefits;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import app.analytics.AnalyticsTracker;
import app.request.ToolbarFragment;
import app.config2.MemberFeatureFlags;
import app.dialog2.DialogManager;
import app.logging.LoggerProvider;
import app.selvifen.SelviFenFragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.pharmacyaccumulations.DeductibleItem;
import com.zalderen.bsca.cem.data.model.response.pharmacyaccumulations.InitialCoverageLimitsItem;
import com.zalderen.bsca.cem.data.model.response.pharmacyaccumulations.PharmacyAccumulationsResponse;
import com.zalderen.bsca.cem.data.model.response.pharmacyaccumulations.PlanSummaryIndividualItem;
import com.zalderen.bsca.cem.data.model.response.pharmacyaccumulations.TroopsExpensesItem;
import com.zalderen.bsca.cem.util.MemberPlanRules;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import java.util.ArrayList;
import java.util.List;

import tracing.ClickTracer;

/**
 * Displays pharmacy accumulations (deductible, initial‑coverage, coverage gap, catastrophic),
 * lets users tap stages to see details, and provides pharmacy‑map, mail‑order, and price‑calc actions.
 */
public class FindPharmacyFragment extends ToolbarFragment {
    /**
     * Tag handed to the logger when a map intent fails to start.
     */
    private static final String TAG = "r";

    private RelativeLayout callServiceBenefitLayout;
    private RelativeLayout contactUsPhoneLayout;
    private CardView cardCostco, cardCvs, cardAlbertsons, cardRalphs, cardVons, cardWalmart;
    private CustomFontTextView checkMarkDeductible, checkMarkInitialCoverage, checkMarkCoverageGap, checkMarkCatastrophic;
    private CustomFontTextView appliedAmountText;
    private CustomFontTextView bannerMessageText;
    private LinearLayout planAccumsLayout, fillPrescLayout, outOfPocketLayout;
    private CustomFontTextView pharmacyTextView, pharmacyHeader;
    private LinearLayout priceCheckLayout;
    private CustomFontTextView priceCheckText;
    private CustomFontTextView planAmountText;
    private CustomFontTextView questionsNumber;
    private CustomFontTextView questionsDesc;
    private CustomFontTextView questionsDescTitle;
    private CustomFontTextView contactTtyTitle;
    private CustomFontTextView contactTtyPhone;
    /**
     * Four Boolean slots, one per circle in layout order (deductible, initial coverage, coverage
     * gap, catastrophic), created by initStageFlags and set true by setStageState for an
     * unfinished stage; raw list, so reads in updateStageViews cast to Boolean.
     */
    private final List currentStageFlags = new ArrayList();
    /**
     * Same four-slot layout as currentStageFlags, set true for stages the member has finished.
     */
    private final List completedStageFlags = new ArrayList();
    private Group deductibleGroup;
    private List<DeductibleItem> deductibleList;
    private Guideline guidelineEnd;
    private Guideline guidelineMiddle;
    private Guideline guidelineStart;
    private List<InitialCoverageLimitsItem> initialCoverageList;
    private LinearLayout stagesLayout;
    private CustomFontTextView deductibleStageText;
    private CustomFontTextView initialCoverageStageText;
    private CustomFontTextView coverageGapStageText;
    private CustomFontTextView catastrophicStageText;
    private View viewEnd;
    private View viewMiddle;
    private View viewStart;
    private Group progressBarGroup;
    private CustomFontTextView remainingAmountText;
    private ConstraintLayout checkMarkLayout;
    private ProgressBar planProgressBar;
    /**
     * Circle backgrounds captured at the end of bindAccumulations; updateStageViews puts them back
     * on circles that are not highlighted.
     */
    private Drawable[] stageDrawables;
    /**
     * Label typefaces captured at the same moment as stageDrawables and restored on labels that
     * are not highlighted.
     */
    private Typeface[] stageTypefaces;
    private CustomFontTextView calculatePriceText;
    private CustomFontTextView mailMedicationText;
    private CustomFontTextView findPharmacyText;
    private List<TroopsExpensesItem> troopsExpensesList;
    /**
     * Created in onCreateView; parses and formats amounts and fetches data, so every amount helper
     * here needs onCreateView to have run first.
     */
    private PharmacyAccumulationPresenter priceCalculator;

    /**
     * Displayed number of the stage the member is in, set only for unfinished stages by
     * setStageState; 0 means none was set. Without a deductible it counts from 1 at initial
     * coverage, one less than the circle position.
     */
    private int currentStage;
    /**
     * Set before loading starts, so later onResume calls neither refetch nor rebind, including
     * after the offline error.
     */
    private boolean accumsLoaded;
    /**
     * True only when the response has a non-null first deductible entry; selects the four-circle
     * layout and the flag index offset used in setStageState.
     */
    private boolean hasDeductible;

    /**
     * Dials the text shown in contactTtyTitle, which setupContactSection fills from the pharmacy
     * contact number string. ACTION_DIAL only opens the dialer with the number filled in, and the
     * user still places the call.
     */
    private void callPharmacy(View v) {
        startActivity(
                new Intent(
                        Intent.ACTION_DIAL,
                        Uri.parse("tel:" + contactTtyTitle.getText().toString())
                )
        );
    }

    /**
     * Opens the dialer prefilled with a fixed number for the TTY label set up in
     * setupContactSection.
     */
    private void callTty(View v) {
        startActivity(
                new Intent(Intent.ACTION_DIAL, Uri.parse("tel:711"))
        );
    }

    /**
     * A geo URI with 0,0 and a query asks the maps app to search near the user. setPackage limits
     * the intent to that one app, so if it is missing startActivity throws, the catch only logs,
     * and the tap does nothing visible.
     */
    private void openAlbertsonsMap(View v) {
        try {
            Uri gmmIntentUri = Uri.parse("geo:0,0?q=albertsons savon pharmacy");
            Intent intent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            intent.setPackage("com.google.android.apps.maps");
            startActivity(intent);
        } catch (Exception e) {
            LoggerProvider.LOGGER.logException(TAG, e);
        }
    }

    /**
     * Same pattern as openAlbertsonsMap; only the query text differs.
     */
    private void openWalmartMap(View v) {
        try {
            Uri gmmIntentUri = Uri.parse("geo:0,0?q=walmart pharmacy");
            Intent intent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            intent.setPackage("com.google.android.apps.maps");
            startActivity(intent);
        } catch (Exception e) {
            LoggerProvider.LOGGER.logException(TAG, e);
        }
    }

    /**
     * Same pattern again with its own query; a failure is logged and otherwise ignored.
     */
    private void openCvsMap(View v) {
        try {
            Uri gmmIntentUri = Uri.parse("geo:0,0?q=cvs pharmacy");
            Intent intent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            intent.setPackage("com.google.android.apps.maps");
            startActivity(intent);
        } catch (Exception e) {
            LoggerProvider.LOGGER.logException(TAG, e);
        }
    }

    private void openCostcoMap(View v) {
        try {
            Uri gmmIntentUri = Uri.parse("geo:0,0?q=costco pharmacy");
            Intent intent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            intent.setPackage("com.google.android.apps.maps");
            startActivity(intent);
        } catch (Exception e) {
            LoggerProvider.LOGGER.logException(TAG, e);
        }
    }

    private void openRalphsMap(View v) {
        try {
            Uri gmmIntentUri = Uri.parse("geo:0,0?q=ralphs pharmacy");
            Intent intent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            intent.setPackage("com.google.android.apps.maps");
            startActivity(intent);
        } catch (Exception e) {
            LoggerProvider.LOGGER.logException(TAG, e);
        }
    }

    /**
     * Last of the six map openers, each bound to one card in bindPharmacyClicks.
     */
    private void openVonsMap(View v) {
        try {
            Uri gmmIntentUri = Uri.parse("geo:0,0?q=vons pharmacy");
            Intent intent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            intent.setPackage("com.google.android.apps.maps");
            startActivity(intent);
        } catch (Exception e) {
            LoggerProvider.LOGGER.logException(TAG, e);
        }
    }

    /**
     * Four-circle path. Precondition: deductibleList has a non-null first item, as checked in
     * bindAccumulations. Only a remaining amount that parses to exactly 0 counts as done, and any
     * other value leaves stage 1 current.
     */
    private void showDeductible() {
        DeductibleItem deductibleItem;
        planAccumsLayout.setVisibility(View.VISIBLE);

        deductibleItem = deductibleList.get(0);
        float remainingDeductible = this.priceCalculator.parseAmount(deductibleItem.getRemainingAmount());

        boolean complete = remainingDeductible == 0;

        // For an unfinished deductible this sets currentStage to 1 and the first current flag.
        setStageState(this.checkMarkDeductible, complete, 1, true);

        String label = getString(R.string.my_plan_deductible);

        // Deductible amounts go on screen first; showCoverageStages overwrites them when the
        // deductible is met.
        setAmounts(
                label,
                deductibleItem.getPlanAmount(),
                deductibleItem.getAppliedAmountNumericText(),
                getString(R.string.my_plan_deductible_message)
        );

        // The later stages need initial coverage data, and without it the stage area is replaced
        // by the error banner.
        boolean valid = this.initialCoverageList != null && this.initialCoverageList.size() > 0 && this.initialCoverageList.get(0) != null;

        if (valid) {
            // Default accessibility text for the later circles; setStageState replaces a circle's
            // text with completed or current wording once its stage is reached.
            setStageDescription(checkMarkInitialCoverage, 2, "Stage 2", true);
            setStageDescription(checkMarkCoverageGap, 3, "Stage 3", true);
            setStageDescription(checkMarkCatastrophic, 4, "Stage 4", true);

            // Example: a remaining amount parsing to 0 continues the chain with initial coverage
            // as stage 2, while 150 stops here with stage 1 current.
            if (remainingDeductible == 0) {
                showCoverageStages(true);
            }
        } else {
            showError(getString(R.string.something_went_wrong_content), getString(R.string.pharmacy_claims_customer_service));
        }
    }

    /**
     * Three-circle path for responses with initial coverage but no deductible.
     */
    private void showInitialCoverageOnly() {
        planAccumsLayout.setVisibility(View.VISIBLE);

        deductibleStageText.setVisibility(View.GONE);

        deductibleGroup.setVisibility(View.GONE);

        // Moving the guidelines to 0, 0.33 and 0.66 of the layout lets the three remaining stages
        // take the width left by the hidden deductible slot.
        ConstraintLayout.LayoutParams startParams = (ConstraintLayout.LayoutParams) guidelineStart.getLayoutParams();
        startParams.guidePercent = (0.0f);

        guidelineStart.setLayoutParams(startParams);

        ConstraintLayout.LayoutParams middleParams = (ConstraintLayout.LayoutParams) guidelineMiddle.getLayoutParams();
        middleParams.guidePercent = (0.33f);

        guidelineMiddle.setLayoutParams(middleParams);

        ConstraintLayout.LayoutParams endParams = (ConstraintLayout.LayoutParams) guidelineEnd.getLayoutParams();
        endParams.guidePercent = (0.66f);

        guidelineEnd.setLayoutParams(endParams);

        // Numbering now starts at initial coverage, so the last two circles become 2 and 3; the
        // initial coverage circle gets its number from setStageState.
        checkMarkCoverageGap.setText("2");
        checkMarkCatastrophic.setText("3");

        // Passing false selects the three-stage label table in setStageDescription.
        setStageDescription(checkMarkCoverageGap, 2, "Stage 2", false);
        setStageDescription(checkMarkCatastrophic, 3, "Stage 3", false);

        showCoverageStages(false);
    }

    /**
     * Records an analytics screen event with the label, then passes the URL and label to
     * AppUtil.showLeavingMedicareDialog. requireActivity throws if the fragment is detached.
     */
    private void openExternalLink(String label, String url) {
        AnalyticsTracker.getInstance().trackScreenEvent("My Plan and Benefits", "Pharmacy Benefits", "" + label, "myhealthplan: My Plan and Benefits: Pharmacy");
        AppUtil.showLeavingMedicareDialog(url, requireActivity(), true, label);
    }

    /**
     * Chooses a label from two tables. With a deductible, 1 is deductible, 2 initial coverage, 3
     * coverage gap and 4 catastrophic; without one, 1 is initial coverage, 2 coverage gap, 3
     * catastrophic, and 4 or any other number gives an empty label. Only the content description
     * changes. Example: prefix "Stage 3", level 3, no deductible gives "Stage 3 " plus the
     * catastrophic string.
     */
    private void setStageDescription(CustomFontTextView stageTv, int stageLevel, String prefix, boolean hasDeductible) {
        String stageLabel = "";
        if (stageLevel != 1 ) {
            if (stageLevel != 2) {
                if (stageLevel != 3) {
                    if (stageLevel == 4 && hasDeductible) {
                        stageLabel = getString(R.string.my_plan_catastrophic_coverage);
                    }
                } else if (hasDeductible) {
                    stageLabel = getString(R.string.my_plan_coverage_gap);
                } else {
                    stageLabel = getString(R.string.my_plan_catastrophic_coverage);
                }
            } else if (hasDeductible) {
                stageLabel = getString(R.string.my_plan_initial_coverage);
            } else {
                stageLabel = getString(R.string.my_plan_coverage_gap);
            }
        } else if (hasDeductible) {
            stageLabel = getString(R.string.Deductible);
        } else {
            stageLabel = getString(R.string.my_plan_initial_coverage);
        }

        String fullDescription = prefix + " " + stageLabel;
        stageTv.setContentDescription(fullDescription);
    }

    /**
     * Converts i from dp to pixels with the screen density, so 40 dp at density 2.0 gives 80 px,
     * with any fraction cut off by the int cast. bottomMargin is applied as raw pixels, and the
     * other margins are reset to 0.
     */
    private void setStageCircleSize(CustomFontTextView stageView, int i, int bottomMargin) {
        int px = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                i,
                getResources().getDisplayMetrics()
        );

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) stageView.getLayoutParams();
        params.width = px;
        params.height = px;
        params.setMargins(0, 0, 0, bottomMargin);

        stageView.setLayoutParams(params);
    }

    /**
     * Each circle passes its fixed position 1 to 4 to showStage, whatever number it displays, so
     * without a deductible the coverage gap circle shows 2 but calls showStage(3).
     */
    private void bindStageClicks() {
        this.checkMarkDeductible.setOnClickListener((View v) -> onStageOneTap(this, v));
        this.checkMarkInitialCoverage.setOnClickListener((View v) -> onStageTwoTap(this, v));
        this.checkMarkCoverageGap.setOnClickListener((View v) -> onStageThreeTap(this, v));
        this.checkMarkCatastrophic.setOnClickListener((View v) -> onStageFourTap(this, v));
    }

    /**
     * Each of the three web tool links goes through openExternalLink.
     */
    private void bindFindPharmacyClicks() {
        this.findPharmacyText.setOnClickListener((View v) -> onFindPharmacyTap(this, v));
        this.mailMedicationText.setOnClickListener((View v) -> onMailMedicationTap(this, v));
        this.calculatePriceText.setOnClickListener((View v) -> onCalculatePriceTap(this, v));
    }

    /**
     * Current beats completed, so a circle flagged both gets the dark background, and one flagged
     * neither gets the plain circle.
     */
    private void setStageBackground(CustomFontTextView stageText, boolean inCurrentStage, boolean inCompletedStage) {
        if (inCurrentStage) {
            stageText.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.gradient_circle_dark, null));
        } else if (inCompletedStage) {
            stageText.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.gradient_circle_ticked, null));
        } else {
            stageText.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.gradient_circle, null));
        }
    }

    /**
     * When isNotR2Flag is false, the price check row is shown and its text view is found.
     * Otherwise the row is hidden and priceCheckText stays null, which bindPharmacyClicks checks
     * before adding a listener. For that reason this must run before bindPharmacyClicks.
     */
    private void bindPriceCheck(View root) {
        if (!MemberFeatureFlags.getInstance().isNotR2Flag()) {
            this.priceCheckLayout = (LinearLayout) root.findViewById(R.id.price_check_my_rx_layout);
            this.priceCheckText = (CustomFontTextView) root.findViewById(R.id.tvCheckRxPrice);
            this.priceCheckLayout.setVisibility(View.VISIBLE);
        } else {
            this.priceCheckLayout = (LinearLayout) root.findViewById(R.id.price_check_my_rx_layout);
            this.priceCheckLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Skips the loader while any dialog is showing so two dialogs do not stack; hideLoading uses
     * the mirror check.
     */
    private void showLoading() {
        Dialog dialog = DialogManager.getInstance().getCurrentDialog();
        if (dialog == null || !dialog.isShowing()) {
            DialogManager.getInstance().showLoadingOnUiThread(getActivity());
        }
    }

    /**
     * Each test relies on short-circuit evaluation of the ones before it, so their order prevents
     * a null dereference. The final check guards the get(0) in bindAccumulations.
     */
    private boolean isEmptyResponse(PharmacyAccumulationsResponse data) {
        return data == null ||
                data.getPharmacyAccumulationsResponseBody() == null ||
                data.getPharmacyAccumulationsResponseBody().getPlanSummary() == null ||
                data.getPharmacyAccumulationsResponseBody().getPlanSummary().getPlanSummaryIndividual() == null ||
                data.getPharmacyAccumulationsResponseBody().getPlanSummary().getPlanSummaryIndividual().isEmpty() ||
                data.getPharmacyAccumulationsResponseBody().getPlanSummary().getPlanSummaryIndividual().get(0) == null;
    }

    /**
     * Announces the header, then each section that exists and is visible, through the inherited
     * announceForAccessibility helper. onResume calls this on every resume, even when no loading
     * happens.
     */
    private void announceStages() {
        CustomFontTextView customFontTextView = this.pharmacyHeader;
        if (customFontTextView != null) {
            announceForAccessibility(customFontTextView, requireActivity());
        }

        LinearLayout linearLayout = this.fillPrescLayout;
        if (linearLayout != null && linearLayout.getVisibility() == View.VISIBLE) {
            announceForAccessibility((CustomFontTextView) this.fillPrescLayout.findViewById(R.id.needFillPrescription), requireActivity());
        }

        LinearLayout linearLayout2 = this.planAccumsLayout;
        if (linearLayout2 != null && linearLayout2.getVisibility() == View.VISIBLE) {
            announceForAccessibility((CustomFontTextView) this.planAccumsLayout.findViewById(R.id.pharmacy_usage_title), requireActivity());
        }

        LinearLayout linearLayout3 = this.priceCheckLayout;
        if (linearLayout3 != null && linearLayout3.getVisibility() == View.VISIBLE) {
            announceForAccessibility((CustomFontTextView) this.priceCheckLayout.findViewById(R.id.needFillPrescription), requireActivity());
        }

    }

    /**
     * findContactViews must come first, because bindContactClicks and the lines below use the
     * fields it fills. Only the phone row and its title stay visible, and the general question
     * lines and benefit call layout are hidden.
     */
    private void setupContactSection(View root) {
        findContactViews(root);
        bindContactClicks();
        this.contactUsPhoneLayout.setVisibility(View.VISIBLE);
        this.questionsDescTitle.setVisibility(View.VISIBLE);
        this.questionsDesc.setVisibility(View.GONE);
        this.questionsNumber.setVisibility(View.GONE);
        this.callServiceBenefitLayout.setVisibility(View.GONE);
        this.contactTtyTitle.setTextColor(ContextCompat.getColor(AppController.getInstance().getAppContext(), R.color.color_blue_text_vision_claims));
        // This text is the number callPharmacy dials.
        this.contactTtyTitle.setText(getString(R.string.pharmacy_contact_us_num_two));
        RelativeLayout.LayoutParams ttyLayoutParams = (RelativeLayout.LayoutParams) this.contactTtyPhone.getLayoutParams();
        // The TTY label takes only the width of its text.
        ttyLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.contactTtyPhone.setLayoutParams(ttyLayoutParams);
        this.contactTtyPhone.setText(getString(R.string.pharmacy_contact_us_tty_phone));
        // setPadding takes pixels, not dp.
        this.contactTtyPhone.setPadding(12, 0, 0, 0);
    }

    /**
     * activeStage is a circle position 1 to 4 and selects index activeStage - 1. The selected
     * label turns bold and its circle gets a flag-based background at 40 dp, while the others get
     * their snapshot look at 35 dp. Example: 2 highlights initial coverage and shrinks circles 1,
     * 3 and 4.
     */
    private void updateStageViews(int activeStage) {
        boolean[] highlight = {false, false, false, false};
        highlight[activeStage - 1] = true;

        CustomFontTextView[] stageLabels = {deductibleStageText, initialCoverageStageText, coverageGapStageText, catastrophicStageText};
        CustomFontTextView[] stageCircles = {checkMarkDeductible, checkMarkInitialCoverage, checkMarkCoverageGap, checkMarkCatastrophic};

        for (int i = 0; i < 4; ++i) {
            if (highlight[i]) {
                stageLabels[i].setTypeface(Typeface.create(getString(R.string.font_proxima_nova), getResources().getInteger(R.integer.font_style_bold)));

                // The flags come from setStageState, so a stage never reached gets the plain
                // circle even when tapped.
                setStageBackground(stageCircles[i], (Boolean) currentStageFlags.get(i), (Boolean) completedStageFlags.get(i));

                setStageCircleSize(stageCircles[i], 40, 2);

            } else {
                // The snapshot is restored only when both entries for this slot are non-null.
                if (stageDrawables[i] != null && stageTypefaces[i] != null) {
                    stageCircles[i].setBackground(stageDrawables[i]);

                    stageLabels[i].setTypeface(stageTypefaces[i]);
                }

                setStageCircleSize(stageCircles[i], 35, 0);
            }
        }
    }

    /**
     * Any coverage status other than ACTIVE, case ignored, hides the prescription and
     * out-of-pocket sections.
     */
    private void updateCoverageVisibility() {
        if (!"ACTIVE".equalsIgnoreCase(MemberInfo.getInstance().getCoverageStatus())) {
            fillPrescLayout.setVisibility(View.GONE);

            outOfPocketLayout.setVisibility(View.GONE);
        } else {
            fillPrescLayout.setVisibility(View.VISIBLE);

            outOfPocketLayout.setVisibility(View.VISIBLE);
        }

        // This runs after the status check, so these plan types lose the out-of-pocket section
        // even with active coverage.
        if (MemberPlanRules.getInstance().isImapdOrGmapd() || MemberPlanRules.getInstance().isPdp()) {
            outOfPocketLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A finished stage loses its number, shows the check circle and sets its completed flag. An
     * unfinished stage shows its number in white, sets its current flag and becomes currentStage.
     * Either way the content description becomes the completed or current sentence plus the label.
     * The flag index reads the field hasDeductible, while the label table follows the parameter.
     */
    private void setStageState(CustomFontTextView circle, boolean isStageCompleted, int stageLevel, boolean hasDeductible) {
        String activeStage;

        if (isStageCompleted) {
            circle.setText("");

            circle.setBackgroundResource(R.drawable.circle_check_blue);

            activeStage = "You have completed Stage " + stageLevel;
            // With a deductible stage the levels start at 1, without one the deductible slot is skipped
            int index = this.hasDeductible ? (stageLevel - 1) : stageLevel;
            completedStageFlags.set(index, true);
        } else {
            circle.setText(String.valueOf(stageLevel));

            circle.setTextColor(ContextCompat.getColor(AppController.getInstance().getAppContext(), R.color.color_white));

            circle.setBackgroundResource(R.drawable.circle_blue);

            activeStage = "You are currently in Stage " + stageLevel;

            // Example: no deductible and coverage gap at level 2 gives index 2, the gap slot; with
            // a deductible, level 3 reaches the same slot.
            int index = this.hasDeductible ? (stageLevel - 1) : stageLevel;
            currentStageFlags.set(index, true);

            // Only unfinished stages write this, so after the chain it holds the last unfinished
            // stage reached.
            this.currentStage = stageLevel;
        }

        setStageDescription(circle, stageLevel, activeStage, hasDeductible);
    }

    /**
     * Needs findContactViews to have filled both fields.
     */
    private void bindContactClicks() {
        contactUsPhoneLayout.setOnClickListener((View v) -> onCallPharmacyClick(this, v));
        this.contactTtyPhone.setOnClickListener((View v) -> onCallTtyTap(this, v));
    }

    /**
     * Runs on a circle tap with the circle's position. Case 1 reads deductibleList.get(0) without
     * a check, so it needs the deductible path. Cases 2 and 3 leave the previous amounts on screen
     * when their list is empty. Flags and currentStage stay unchanged, so a tap only changes what
     * is shown.
     */
    private void showStage(int stageLevel) {
        switch (stageLevel) {
            case 1: {
                this.progressBarGroup.setVisibility(View.VISIBLE);

                DeductibleItem deductibleItem = this.deductibleList.get(0);

                setAmounts(getString(R.string.my_plan_deductible),
                        deductibleItem.getPlanAmount(),
                        deductibleItem.getAppliedAmountNumericText(),
                        getString(R.string.my_plan_deductible_message)
                );
                break;
            }

            case 2: {
                List<InitialCoverageLimitsItem> initialCoverageList = this.initialCoverageList;

                if (initialCoverageList != null && initialCoverageList.size() > 0 && (this.initialCoverageList.get(0) != null)) {
                    this.progressBarGroup.setVisibility(View.VISIBLE);

                    InitialCoverageLimitsItem initialCoverageLimitsItem = this.initialCoverageList.get(0);

                    setAmounts(getString(R.string.my_plan_initial_coverage),
                            initialCoverageLimitsItem.getPlanAmount(),
                            initialCoverageLimitsItem.getAppliedAmountNumericText(),
                            getString(R.string.my_plan_initial_coverage_message)
                    );
                }
                break;
            }

            case 3:
                List<TroopsExpensesItem> troopsExpensesList = this.troopsExpensesList;
                if (troopsExpensesList != null && troopsExpensesList.size() > 0 && this.troopsExpensesList.get(0) != null) {
                    this.progressBarGroup.setVisibility(View.VISIBLE);
                    TroopsExpensesItem troopsExpensesItem = this.troopsExpensesList.get(0);
                    setAmounts(getString(R.string.my_plan_coverage_gap),
                            troopsExpensesItem.getPlanAmount(),
                            troopsExpensesItem.getAppliedAmountNumericText(),
                            getString(R.string.my_plan_coverage_gap_message)
                    );
                }
                break;
            case 4:
                // Catastrophic has no amount to track, so the bar is hidden and the amount line
                // shows the stage name instead.
                this.progressBarGroup.setVisibility(View.GONE);

                this.planAmountText.setVisibility(View.VISIBLE);

                this.planAmountText.setText(R.string.my_plan_catastrophic_coverage);

                // Text comes from AppUtil.getContentString with this key, and the
                // service-not-available string is passed as the second argument.
                this.bannerMessageText.setText(
                        AppUtil.getContentString(
                                "PlanAccumsCoverageDescription",
                                getString(R.string.service_not_available_content)
                        )
                );

                break;
            // Only the four circle listeners call this method; any other value is logged as a
            // warning.
            default:
                LoggerProvider.LOGGER.logWarning("Unexpected stage value: " + stageLevel);

                break;
        }

        // The focus event makes screen readers move to and announce the updated amount.
        this.planAmountText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);

        // Moves the bold label and the larger circle to the tapped position.
        updateStageViews(stageLevel);
    }

    /**
     * Each card goes through a static wrapper that brackets the handler with ClickTracer calls.
     */
    private void bindPharmacyClicks() {
        this.cardAlbertsons.setOnClickListener((View v) -> onAlbertsonsMapClick(this, v));
        this.cardWalmart.setOnClickListener((View v) -> onWalmartMapClick(this, v));
        this.cardCvs.setOnClickListener((View v) -> onCvsMapClick(this, v));
        this.cardCostco.setOnClickListener((View v) -> onCostcoMapClick(this, v));
        this.cardRalphs.setOnClickListener((View v) -> onRalphsMapClick(this, v));
        this.cardVons.setOnClickListener((View v) -> onVonsMapClick(this, v));

        if (this.priceCheckText != null) {
            priceCheckText.setOnClickListener((View v) -> onAssistanceClick(this, v));
        }
    }

    /**
     * Walks the stages after the deductible in order and stops at the first whose remaining amount
     * is not 0. deductibleMet picks numbering 2, 3, 4 or 1, 2, 3. Precondition:
     * initialCoverageList has a non-null first item. Each stage reached overwrites the amounts, so
     * the screen ends on the last one.
     */
    private void showCoverageStages(boolean deductibleMet) {
        InitialCoverageLimitsItem initialCoverageLimitsItem = this.initialCoverageList.get(0);

        float remainingInitial = this.priceCalculator.parseAmount(initialCoverageLimitsItem.getRemainingAmount());

        boolean initialComplete = remainingInitial == 0.0f;
        if (deductibleMet) {
            setStageState(this.checkMarkInitialCoverage, initialComplete, 2, true);
        } else {
            setStageState(this.checkMarkInitialCoverage, initialComplete, 1, false);
        }

        String initialTitle = getString(R.string.my_plan_initial_coverage);

        setAmounts(
                initialTitle,
                initialCoverageLimitsItem.getPlanAmount(),
                initialCoverageLimitsItem.getAppliedAmountNumericText(),
                getString(R.string.my_plan_initial_coverage_message)
        );

        // Colors the first connector to show progress past initial coverage.
        this.viewStart.setBackgroundColor(ContextCompat.getColor(AppController.getInstance().getAppContext(), R.color.message_center_navigation_background));

        List<TroopsExpensesItem> troopsExpensesItemList = this.troopsExpensesList;

        // This check comes before the early return for unfinished initial coverage, so missing gap
        // data shows the error even while the member is still in initial coverage.
        if (troopsExpensesItemList == null || troopsExpensesItemList.size() <= 0 || this.troopsExpensesList.get(0) == null) {
            showError(getString(R.string.something_went_wrong_content), getString(R.string.pharmacy_claims_customer_service));
            return;
        }

        // Initial coverage is unfinished and stays the current stage.
        if (remainingInitial != 0.0f) {
            return;
        }

        TroopsExpensesItem troopsExpensesItem = this.troopsExpensesList.get(0);

        float remainingTroops = this.priceCalculator.parseAmount(troopsExpensesItem.getRemainingAmount());

        // Reached only when initial coverage remains at 0, so the second connector is colored too.
        this.viewMiddle.setBackgroundColor(ContextCompat.getColor(AppController.getInstance().getAppContext(), R.color.message_center_navigation_background));

        String coverageGapTitle = getString(R.string.my_plan_coverage_gap);

        if (deductibleMet) {
            setStageState(checkMarkCoverageGap, remainingTroops == 0, 3, true);
        } else {
            setStageState(checkMarkCoverageGap, (remainingTroops == 0.0f), 2, false);
        }

        setAmounts(
                coverageGapTitle,
                troopsExpensesItem.getPlanAmount(),
                troopsExpensesItem.getAppliedAmountNumericText(),
                getString(R.string.my_plan_coverage_gap_message)
        );

        // Example: a gap remainder of 1200 leaves coverage gap current with its amounts, and
        // catastrophic is never reached.
        if (remainingTroops != 0) {
            return;
        }

        // Catastrophic is always marked current here, never completed.
        if (deductibleMet) {
            setStageState(checkMarkCatastrophic, false, 4, true);
        } else {
            setStageState(checkMarkCatastrophic, false, 3, false);
        }

        // Same display as showStage case 4: no bar, stage name as the amount line, and the
        // looked-up description as the banner.
        progressBarGroup.setVisibility(View.GONE);
        planAmountText.setVisibility(View.VISIBLE);
        planAmountText.setText(R.string.my_plan_catastrophic_coverage);

        bannerMessageText.setText(
                AppUtil.getContentString(
                        "PlanAccumsCoverageDescription",
                        getString(R.string.service_not_available_content)
                )
        );
        viewEnd.setBackgroundColor(ContextCompat.getColor(AppController.getInstance().getAppContext(), R.color.message_center_navigation_background));
    }

    /**
     * Must run before bindStageClicks and before any stage or amount update, since they all use
     * the fields set here.
     */
    private void findStageViews(View root) {
        this.checkMarkDeductible = root.findViewById(R.id.tvCheckMarkDeductible);

        this.checkMarkLayout = root.findViewById(R.id.checkMarkLayout);

        this.checkMarkInitialCoverage = root.findViewById(R.id.tvCheckMarkInitialCoverage);

        this.checkMarkCoverageGap = root.findViewById(R.id.tvCheckMarkCoverageGap);

        this.checkMarkCatastrophic = root.findViewById(R.id.tvCheckMarkCatastrophicCoverage);

        this.planAmountText = root.findViewById(R.id.planAmount);

        this.appliedAmountText = root.findViewById(R.id.appliedAmount);

        this.remainingAmountText = root.findViewById(R.id.remainingAmount);

        this.bannerMessageText = root.findViewById(R.id.bannerMessage);

        this.planProgressBar = root.findViewById(R.id.progressBar);

        this.planAccumsLayout = root.findViewById(R.id.pdp_plan_accums_layout);

        this.viewStart = root.findViewById(R.id.view_start);

        this.viewMiddle = root.findViewById(R.id.view_middle);

        this.viewEnd = root.findViewById(R.id.view_end);

        this.progressBarGroup = root.findViewById(R.id.groupProgressBar);

        this.deductibleGroup = root.findViewById(R.id.groupDeductible);

        this.guidelineStart = root.findViewById(R.id.guidelineStart);

        this.guidelineMiddle = root.findViewById(R.id.guidelineMiddle);

        this.guidelineEnd = root.findViewById(R.id.guidelineEnd);

        this.deductibleStageText = root.findViewById(R.id.tvDeductible);

        this.initialCoverageStageText = root.findViewById(R.id.tvInitialCoverage);

        this.coverageGapStageText = root.findViewById(R.id.tvCoverageGap);

        this.catastrophicStageText = root.findViewById(R.id.tvCatastrophicCoverage);

        this.stagesLayout = root.findViewById(R.id.stages_linear_layout);
    }

    /**
     * If either parsed value equals -1, the bar and the three amount lines are hidden, but the
     * banner text is still set. Otherwise bar max and progress take the truncated int values, and
     * remaining is total minus used. Example: total 480.5 and used 120 give max 480, progress 120
     * and a remaining amount of 360.5.
     */
    private void setAmounts(String caption, String totalText, String usedText, String bannerText) {
        float used = this.priceCalculator.parseAmount(usedText);

        float total = this.priceCalculator.parseAmount(totalText);

        int visibility = total == -1.0f || used == -1.0f ? View.GONE : View.VISIBLE;

        this.planProgressBar.setVisibility(visibility);

        this.planAmountText.setVisibility(visibility);

        this.appliedAmountText.setVisibility(visibility);

        this.remainingAmountText.setVisibility(visibility);

        if (visibility == View.VISIBLE) {
            this.planProgressBar.setMax((int) total);

            this.planProgressBar.setProgress((int) used);

            // The labeled total, spent and remaining texts are all built by the presenter's
            // formatting helpers.
            this.planAmountText.setText(this.priceCalculator.formatLabeledAmount(total, caption));

            this.appliedAmountText.setText(this.priceCalculator.formatDollars(used, getString(R.string.spent)));

            this.remainingAmountText.setText(this.priceCalculator.formatDollars(total - used, getString(R.string.remaining)));
        }

        this.bannerMessageText.setText(bannerText);
    }

    /**
     * Besides finding the three action links, this relabels the out-of-pocket header as the drug
     * price calculator and hides the search-now and drug-covered lines.
     */
    private void findMailAndCalcViews(View root) {
        this.fillPrescLayout = root.findViewById(R.id.fill_presc_layout);

        this.outOfPocketLayout = root.findViewById(R.id.out_pocket_layout);

        this.findPharmacyText = root.findViewById(R.id.tvFindPharmacy);

        this.mailMedicationText = root.findViewById(R.id.tvMailMedication);

        CustomFontTextView searchNow = root.findViewById(R.id.tvSearchNow);

        this.calculatePriceText = root.findViewById(R.id.tvCalculatePrice);

        CustomFontTextView outOfPocketHeader = root.findViewById(R.id.outOfPocketHeader);

        CustomFontTextView drugCovered = root.findViewById(R.id.tvDrugCovered);

        outOfPocketHeader.setText(getString(R.string.my_plan_drug_price_calc));

        searchNow.setVisibility(View.GONE);

        drugCovered.setVisibility(View.GONE);
    }

    /**
     * setStageState calls set(index, ...), which needs these four slots to exist already.
     */
    private void initStageFlags() {
        for (int i = 0; i < 4; ++i) {
            currentStageFlags.add(false);
            completedStageFlags.add(false);
        }
    }

    /**
     * Also runs bindPriceCheck, so the price check fields exist before onCreateView binds the card
     * clicks.
     */
    private void findPharmacyViews(View root) {
        this.cardAlbertsons = root.findViewById(R.id.card_view_albertsons_savon_pharmacy);

        this.cardWalmart = root.findViewById(R.id.card_view_walmart_pharmacy);

        this.cardCvs = root.findViewById(R.id.card_view_cvs_pharmacy);

        this.cardCostco = root.findViewById(R.id.card_view_costco_pharmacy);

        this.cardRalphs = root.findViewById(R.id.card_view_ralphs_pharmacy);

        this.cardVons = root.findViewById(R.id.card_view_vons_pharmacy);

        this.pharmacyTextView = root.findViewById(R.id.pharmacy_text_view);

        this.pharmacyHeader = root.findViewById(R.id.pharmacy_header);

        bindPriceCheck(root);
    }

    /**
     * Fields used by setupContactSection and bindContactClicks.
     */
    private void findContactViews(View root) {
        this.questionsNumber = root.findViewById(R.id.my_plan_questions_number);

        this.questionsDesc = root.findViewById(R.id.my_plan_questions_desc);

        this.callServiceBenefitLayout = root.findViewById(R.id.layout_call_service_for_benefit);

        this.contactUsPhoneLayout = root.findViewById(R.id.contact_us_phone);

        this.questionsDescTitle = root.findViewById(R.id.pharmacy_my_plan_questions_desc_title_2);

        this.contactTtyTitle = root.findViewById(R.id.contact_tty_phone_title);

        this.contactTtyPhone = root.findViewById(R.id.contact_tty_phone);
    }

    /**
     * Returns with no change when isEmptyResponse holds. Otherwise only the first plan summary
     * entry is used. A deductible selects the four-circle path; failing that, initial coverage
     * selects the three-circle path; failing both, the error banner is shown.
     */
    public void bindAccumulations(PharmacyAccumulationsResponse response) {
        if (isEmptyResponse(response)) {
            return;
        }

        initStageFlags();

        PlanSummaryIndividualItem planSummaryIndividualItem = response.getPharmacyAccumulationsResponseBody().getPlanSummary().getPlanSummaryIndividual().get(0);
        deductibleList = planSummaryIndividualItem.getIndividualDeductible();
        initialCoverageList = planSummaryIndividualItem.getIndividualInitialCoverageLimits();
        troopsExpensesList = planSummaryIndividualItem.getIndividualTroopsExpenses();
        List<DeductibleItem> list = deductibleList;

        if (list != null && list.size() > 0 && (deductibleList.get(0) != null)) {
            hasDeductible = true;
            showDeductible();
        } else {
            List<InitialCoverageLimitsItem> list2 = initialCoverageList;
            if (list2 == null || list2.size() <= 0 || (initialCoverageList.get(0) == null)) {
                showError(getString(R.string.something_went_wrong_content), getString(R.string.pharmacy_claims_customer_service));
            } else {
                showInitialCoverageOnly();
            }
        }

        // The snapshot is taken after the stage paths have set backgrounds and typefaces, so
        // updateStageViews restores these states rather than the layout defaults.
        stageTypefaces = new Typeface[]{this.deductibleStageText.getTypeface(), this.initialCoverageStageText.getTypeface(), this.coverageGapStageText.getTypeface(), this.catastrophicStageText.getTypeface()};

        stageDrawables = new Drawable[]{this.checkMarkDeductible.getBackground(), this.checkMarkInitialCoverage.getBackground(), this.checkMarkCoverageGap.getBackground(), this.checkMarkCatastrophic.getBackground()};

        // Without a deductible, currentStage counts from initial coverage, so ++ turns level 1
        // into position 2 and also changes the field. With a deductible, currentStage is already a
        // position, and 0 skips the highlight.
        if (!hasDeductible || this.currentStage > 0) {
            updateStageViews(hasDeductible ? this.currentStage : ++this.currentStage);
        }
    }

    /**
     * Dismisses the loading dialog only when one is showing.
     */
    public void hideLoading() {
        Dialog dialog = DialogManager.getInstance().getCurrentDialog();
        if (dialog != null && dialog.isShowing()) {
            DialogManager.getInstance().dismissIfActive(getActivity());
        }
    }

    /**
     * The first text is set in bold. Because the span is applied before appending, the appended
     * contact text stays in the normal style.
     */
    public void showError(CharSequence message, CharSequence contactText) {
        // Hides the circles, check marks and progress bar, and keeps the accums layout visible so
        // the banner can be seen.
        this.stagesLayout.setVisibility(View.GONE);
        this.planAccumsLayout.setVisibility(View.VISIBLE);
        this.checkMarkLayout.setVisibility(View.GONE);
        this.progressBarGroup.setVisibility(View.GONE);
        SpannableStringBuilder spannableStringBuilder = SpannableStringBuilder.valueOf(message);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Result: bold message, blank line, contact text, a space and the member link string.
        spannableStringBuilder.append((CharSequence) "\n\n").append(contactText).append((CharSequence) " ").append((CharSequence) getString(R.string.pharmacy_claims_member_link));
        this.bannerMessageText.setText(spannableStringBuilder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters. The presenter must exist before any amount work, and each view lookup
        // must run before the bindings and visibility update that use its fields.
        View view = inflater.inflate(R.layout.fragment_find_pharmacy, container, false);
        this.priceCalculator = new PharmacyAccumulationPresenter(this);
        findPharmacyViews(view);

        String s = getString(R.string.nav_pharmacies);
        showToolbar(s, false, false, false, false);

        bindPharmacyClicks();

        setupContactSection(view);

        findMailAndCalcViews(view);

        pharmacyTextView.setText(getString(R.string.find_a_pharmacy_header));

        findStageViews(view);

        bindStageClicks();

        bindFindPharmacyClicks();

        updateCoverageVisibility();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if ("ACTIVE".equalsIgnoreCase(MemberInfo.getInstance().getCoverageStatus()) && isAdded() && isVisible() && !this.accumsLoaded) {
            this.accumsLoaded = true;
            // A cached response is bound at once with no network call; the cast expects the cache
            // entry under this key to be that response type.
            PharmacyAccumulationsResponse response = (PharmacyAccumulationsResponse) CacheManager.getInstance().get("pharmacy_accumulation");
            if (response == null) {
                if (AppUtil.isNetworkAvailable()) {
                    // Shows the loader, registers the presenter through registerForSelviFen, then
                    // starts the fetch; hideLoading is the public way to dismiss the loader.
                    showLoading();
                    this.priceCalculator.registerForSelviFen();
                    loadAccumulations();
                } else {
                    // Offline shows the connection error, and because accumsLoaded is already
                    // true, later resumes do not retry.
                    showError(getString(R.string.internet_connection_error_content), getString(R.string.pharmacy_claims_customer_service));
                }
            } else {
                bindAccumulations(response);
            }
        }
        announceStages();
    }

    /**
     * Pushes a new SelviFenFragment with the activity's fragment manager through
     * AppUtil.pushFragment.
     */
    private void openAssistanceDialog(View v) {
        AppUtil.pushFragment(new SelviFenFragment(), requireActivity().getSupportFragmentManager(), null);
    }

    /**
     * The stage handlers pass fixed circle positions, not displayed numbers.
     */
    private void onStageOneClick(View v) {
        showStage(1);
    }

    private void onStageTwoClick(View v) {
        showStage(2);
    }

    private void onStageThreeClick(View v) {
        showStage(3);
    }

    private void onStageFourClick(View v) {
        showStage(4);
    }

    /**
     * The label serves both as the analytics label and as the dialog label; the URL is fixed.
     */
    private void onFindPharmacyClick(View v) {
        String link = getString(R.string.nav_find_a_pharmacy);
        openExternalLink(link, "https://www.caremark.com/pharmacySearchFast?newLogin=yes");
    }

    private void onMailMedicationClick(View v) {
        String label = getString(R.string.my_plan_mail_medication);
        openExternalLink(label, "https://www.caremark.com/newPrescriptions?newLogin=yes");
    }

    private void onCalculatePriceClick(View v) {
        String label = getString(R.string.my_plan_calc_price);
        openExternalLink(label, "https://www.caremark.com/drugSearchInit.do?newLogin=yes");
    }

    /**
     * Only starts the fetch, and the presenter handles the result.
     */
    private void loadAccumulations() {
        this.priceCalculator.fetchAccumulations();
    }

    /**
     * The finally block runs onClickExit even if the handler throws, so every onClickEnter has a
     * matching exit. The handler is static and takes the fragment as a parameter.
     */
    private static void onAlbertsonsMapClick(FindPharmacyFragment f, View view) {
        ClickTracer.onClickEnter(view);
        try {
            f.openAlbertsonsMap(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * Same enter, call, exit bracket as onAlbertsonsMapClick.
     */
    private static void onWalmartMapClick(FindPharmacyFragment f, View view) {
        ClickTracer.onClickEnter(view);
        try {
            f.openWalmartMap(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void onCvsMapClick(FindPharmacyFragment f, View view) {
        ClickTracer.onClickEnter(view);
        try {
            f.openCvsMap(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void onCostcoMapClick(FindPharmacyFragment f, View view) {
        ClickTracer.onClickEnter(view);
        try {
            f.openCostcoMap(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void onRalphsMapClick(FindPharmacyFragment f, View view) {
        ClickTracer.onClickEnter(view);
        try {
            f.openRalphsMap(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void onVonsMapClick(FindPharmacyFragment f, View view) {
        ClickTracer.onClickEnter(view);
        try {
            f.openVonsMap(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * Bound only when bindPriceCheck left priceCheckText non-null.
     */
    private static void onAssistanceClick(FindPharmacyFragment f, View view) {
        ClickTracer.onClickEnter(view);
        try {
            f.openAssistanceDialog(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * Bracketed stage tap; the tracer exit runs even if showStage throws.
     */
    private static void onStageOneTap(FindPharmacyFragment f, View view) {
        ClickTracer.onClickEnter(view);
        try {
            f.onStageOneClick(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void onStageTwoTap(FindPharmacyFragment f, View view) {
        ClickTracer.onClickEnter(view);
        try {
            f.onStageTwoClick(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void onStageThreeTap(FindPharmacyFragment f, View view) {
        ClickTracer.onClickEnter(view);
        try {
            f.onStageThreeClick(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void onStageFourTap(FindPharmacyFragment f, View view) {
        ClickTracer.onClickEnter(view);
        try {
            f.onStageFourClick(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * Same bracket around the find-pharmacy link.
     */
    private static void onFindPharmacyTap(FindPharmacyFragment f, View view) {
        ClickTracer.onClickEnter(view);
        try {
            f.onFindPharmacyClick(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * Bound to the whole contact phone row by bindContactClicks.
     */
    private static void onCallPharmacyClick(FindPharmacyFragment f, View view) {
        ClickTracer.onClickEnter(view);
        try {
            f.callPharmacy(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * Bound to the TTY label only, not its row.
     */
    private static void onCallTtyTap(FindPharmacyFragment f, View view) {
        ClickTracer.onClickEnter(view);
        try {
            f.callTty(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void onMailMedicationTap(FindPharmacyFragment f, View view) {
        ClickTracer.onClickEnter(view);
        try {
            f.onMailMedicationClick(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * Last tap wrapper, same bracket around the price calculator link.
     */
    private static void onCalculatePriceTap(FindPharmacyFragment f, View view) {
        ClickTracer.onClickEnter(view);
        try {
            f.onCalculatePriceClick(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }
}
