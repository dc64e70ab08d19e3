/*
 * Builds the pharmacy tab of the member's plan screen in one of two layouts, chosen in
 * onCreateView by MemberPlanRules.isImapdOrGmapd(). One layout is a four-stage coverage tracker
 * (deductible, initial coverage, coverage gap, catastrophic); the other is a spending summary with
 * a member picker, deductible and out-of-pocket tabs, copay grids and external links. onResume and
 * onTabShown call loadPharmacyData, which binds the cached PharmacyAccumulationsResponse through
 * bindResponse or asks PharmacyAccumulationPresenter to load one, and errors go through showError.
 * Both layouts write amounts and messages into shared view fields such as detailsText,
 * planAmountText and the progress bars, so the last binding decides what is shown. Stage state is
 * kept in stageActive, stageCompleted, currentStage and deductibleFirst, and bindResponse must
 * fill it before any stage tap can restyle the circles.
 */
package app.myplan;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BenefitCopayAdapter;
import app.adapter.ItemClickTouchListener;
import app.adapter.PlanDocumentAdapter;
import app.analytics.AnalyticsTracker;
import app.analytics.props.PrefStoreProvider;
import app.benefit.BenefitListAdapter;
import app.config.EnvironmentConfig;
import app.config2.MemberFeatureFlags;
import app.dialog2.DialogManager;
import app.logging.LoggerProvider;
import app.presenter.PharmacyAccumulationPresenter;
import app.request.ToolbarFragment;
import app.selvifen.SelviFenFragment;
import app.ui.notice.IdCardTabPage;
import app.ui.notice.IdCardTabsFragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.mapping.PharmacyAccumulationItems;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.BenefitCategory;
import com.zalderen.bsca.cem.data.model.response.benefitdetail.AIPBenefitCopayDetails;
import com.zalderen.bsca.cem.data.model.response.benefitdetail.AIPBenefitDetailCategories;
import com.zalderen.bsca.cem.data.model.response.benefitdetail.AIPBenefitDetailCategory;
import com.zalderen.bsca.cem.data.model.response.benefitdetail.AIPBenefitDetailProviders;
import com.zalderen.bsca.cem.data.model.response.benefitdetail.AIPBenefitDetailResponse;
import com.zalderen.bsca.cem.data.model.response.benefitdetail.AIPBenefitDetailResponseBody;
import com.zalderen.bsca.cem.data.model.response.benefitdetail.AIPBenefitDetailService;
import com.zalderen.bsca.cem.data.model.response.benefitdetail.AIPBenefitDetailServices;
import com.zalderen.bsca.cem.data.model.response.benefitdetail.AIPBenefitDetailSubcategories;
import com.zalderen.bsca.cem.data.model.response.benefitdetail.AIPBenefitDetailSubcategory;
import com.zalderen.bsca.cem.data.model.response.benefitdetail.AIPBenefitProductResponse;
import com.zalderen.bsca.cem.data.model.response.benefitdetail.AIPBenefitProvider;
import com.zalderen.bsca.cem.data.model.response.benefitdetail.AIPBenefitServiceDetail;
import com.zalderen.bsca.cem.data.model.response.benefitdetail.AIPBenefitServiceDetails;
import com.zalderen.bsca.cem.data.model.response.benefitdetail.AIPBenefitsInfoDetail;
import com.zalderen.bsca.cem.data.model.response.benefitdetail.AIPProductBenefitsDetail;
import com.zalderen.bsca.cem.data.model.response.pharmacyaccumulations.DeductibleItem;
import com.zalderen.bsca.cem.data.model.response.pharmacyaccumulations.InitialCoverageLimitsItem;
import com.zalderen.bsca.cem.data.model.response.pharmacyaccumulations.PharmacyAccumulationsResponse;
import com.zalderen.bsca.cem.data.model.response.pharmacyaccumulations.PlanSummary;
import com.zalderen.bsca.cem.data.model.response.pharmacyaccumulations.PlanSummaryIndividualItem;
import com.zalderen.bsca.cem.data.model.response.pharmacyaccumulations.TroopsExpensesItem;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.DeepLinkHandler;
import com.zalderen.bsca.cem.util.MemberPlanRules;
import com.zalderen.bsca.cem.util.ServiceState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tracing.ClickTracer;

/**
 * Implements IdCardTabPage, which supplies the onTabShown and onTabHidden callbacks; every view
 * field is bound from rootView during onCreateView, and which fields get bound depends on the
 * layout chosen there.
 */
public class MyPlanRxFragment extends ToolbarFragment implements IdCardTabPage {

    /**
     * Tag passed to the logger for exceptions thrown while starting the map intents.
     */
    public static final String LOG_TAG = "h2";
    /**
     * Inflated layout for the current view; setUserVisibleHint treats null as "view not created
     * yet" and returns early.
     */
    private View rootView;
    private ScrollView scrollView;
    /**
     * NestedScrollView.fullScroll only scrolls down for FOCUS_DOWN, so the fullScroll(1) calls
     * throughout this class scroll it to the top.
     */
    NestedScrollView nestedScrollView;
    private RelativeLayout rxLinksLayout;
    private RelativeLayout retailLayout;
    private RelativeLayout medBenefitsLayout;
    /**
     * Hidden by populateBenefitsSummary when no benefits summary is cached.
     */
    RelativeLayout benefitsLayout;
    private AppCompatSpinner userSpinner;
    private RadioGroup tabsGroup;
    private RadioButton deductibleTab;
    private CardView albertsonsCard;
    private CardView walmartCard;
    private CardView cvsCard;
    private CardView costcoCard;
    private CardView ralphsCard;
    private CardView vonsCard;
    private RecyclerView linksRecycler;
    private RelativeLayout contactUsPhoneLayout;
    private RelativeLayout callServiceLayout;
    private LinearLayout rxPlanLinkLayout;
    private RadioButton outOfPocketTab;
    private RadioButton mailOrderTab;
    private CustomFontTextView initialCoverageLabel;
    private CustomFontTextView coverageGapLabel;
    private CustomFontTextView catastrophicLabel;
    private CustomFontTextView deductibleCheckText;
    private CustomFontTextView initialCoverageCheckText;
    private CustomFontTextView coverageGapCheckText;
    private CustomFontTextView catastrophicCheckText;
    private CustomFontTextView deductibleLabel;
    private ConstraintLayout checkMarkLayout;
    private CustomFontTextView amountText;
    private CustomFontTextView spentText;
    private CustomFontTextView remainingText;
    private CustomFontTextView planAmountText;
    private CustomFontTextView appliedAmountText;
    private CustomFontTextView remainingAmountText;
    private CustomFontTextView detailsText;
    private CustomFontTextView usageText;
    private CustomFontTextView showUsageForText;
    private ProgressBar amountProgressBar;
    private LinearLayout planAccumsLayout;
    private View startView;
    private View middleView;
    private View endView;
    /**
     * Response read from CacheManager under "pharmacy_accumulation" in onCreateView; when
     * non-null, loadPharmacyData binds it instead of loading from the network.
     */
    private PharmacyAccumulationsResponse cachedResponse;
    private ProgressBar progressBar;
    private Group deductibleGroup;
    private Guideline guidelineStart;
    private Guideline guidelineMiddle;
    private Guideline guidelineEnd;
    private LinearLayout stagesLayout;
    private LinearLayout fillPrescLayout;
    private LinearLayout outPocketLayout;
    private CustomFontTextView ttyPhoneTitleText;
    private CustomFontTextView ttyPhoneText;
    private CustomFontTextView questionsTitleText;
    private CustomFontTextView questionsDescText;
    private CustomFontTextView contactNumberText;
    private LinearLayout costSharingLayout;
    private Group progressGroup;
    private CustomFontTextView userCodeText;
    private CustomFontTextView visDateText;
    private CustomFontTextView visitAccessText;
    private CustomFontTextView findPharmacyText;
    private CustomFontTextView mailMedicationText;
    private CustomFontTextView searchNowText;
    private CustomFontTextView calculatePriceText;
    /**
     * Set through setWaitForFirstCall; when false, dismissDialogIfActive does not wait on
     * ServiceState.firstCallStatus.
     */
    private boolean waitForFirstCall;
    /**
     * Set through setWaitForSecondCall; same role as waitForFirstCall for
     * ServiceState.secondCallStatus.
     */
    private boolean waitForSecondCall;
    /**
     * True after each onCreateView and cleared by loadPharmacyData, so the first onResume of a new
     * view always loads.
     */
    private boolean needsRefresh;
    /**
     * Current picker label; bindResponse starts it as first name, space, last name, which is also
     * the key looked up in the presenter's member map.
     */
    private String selectedUser;
    /**
     * Parallel to labels: links[i] is the target for the row showing labels.get(i).
     */
    private String[] links;
    private ArrayList labels;
    /**
     * Picker entries; index 0 is the logged-in member, followed by other eligible members and, for
     * the subscriber, the everyone label.
     */
    private List memberNames = new ArrayList<>();
    private RecyclerView benefitsRecycler;
    private RecyclerView retailCopayRecycler;
    private RecyclerView mailCopayRecycler;
    private PharmacyAccumulationPresenter presenter;
    /**
     * Items for the member or everyone entry now displayed; null when the picker lands on an entry
     * with no data.
     */
    private PharmacyAccumulationItems currentItems;
    /**
     * Deductible, out-of-pocket and mail-order items bound to the three tabs; onTabChecked and
     * updateTabVisibility read these fields rather than currentItems.
     */
    private PharmacyAccumulationItems.Deductible deductible;
    private PharmacyAccumulationItems.OutOfPocket outOfPocket;
    private PharmacyAccumulationItems.OutOfPocket mailOrderOutOfPocket;
    /**
     * Stage lists from the first individual plan summary; only element 0 of each is read, and it
     * must be a DeductibleItem, InitialCoverageLimitsItem or TroopsExpensesItem respectively.
     */
    private List deductibleItems;
    private List initialCoverageItems;
    private List troopsExpenseItems;
    /**
     * Four Boolean flags each, indexed 0–3 by stage column (deductible, initial coverage, coverage
     * gap, catastrophic), filled by initStageLists and set by setStageState.
     */
    private List stageActive = new ArrayList<>();
    private List stageCompleted = new ArrayList<>();
    /**
     * After bindResponse this holds a 1-based column position rather than the plan stage number.
     */
    private int currentStage; // Tracks stage number (1, 2, 3, or 4)
    private boolean deductibleFirst; // Checks if Deductible Stage is first
    /**
     * Set in onCreateView from the birth date; when true loadPharmacyData shows a banner instead
     * of loading amounts.
     */
    private boolean isMinorDependent;
    /**
     * Snapshot of each stage circle's background and each label's typeface, taken at the end of
     * the stage bind in bindResponse and restored by updateStageViews for unselected columns.
     */
    private Drawable[] defaultBackgrounds;
    private Typeface[] defaultTypefaces;
    // Sets the circle background of a stage check view
    private void setCircleBackground(CustomFontTextView view, boolean isDark, boolean isTicked) {
        if (isDark) {
            view.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.gradient_circle_dark, null));
        }else if (isTicked) {
            view.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.gradient_circle_ticked, null));
        } else {
            view.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.gradient_circle, null));
        }
    }

    /**
     * Dials the number currently shown in contactNumberText, which setupContactSection fills from
     * AppUtil.getBenefitsPhone; ACTION_DIAL opens the dialer with the number filled in and needs
     * no call permission. The analytics event is sent before the dialer starts.
     */
    private void onContactCallClicked(View v) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contactNumberText.getText().toString()));
        AnalyticsTracker.getInstance().trackScreenEvent(
                "Contact Us", "Click To Call",
                contactNumberText.getText().toString(), "myexamplehealth: My Plan and Benefits: Pharmacy");
        startActivity(intent);
    }

    /**
     * Restyles the four stage columns so only the one at selectedStage is bold with a 40-dp circle
     * and a 2-px bottom margin, while the others go back to their snapshot style at 35 dp with no
     * margin. selectedStage is a 1-based column position and must be 1 to 4, and stageActive,
     * stageCompleted, defaultBackgrounds and defaultTypefaces must already be filled by
     * bindResponse.
     */
    private void updateStageViews(int selectedStage) {
        // Stages 1–4 are mapped to indexes 0–3
        boolean[] selected = {false, false, false, false};
        // Example: selectedStage 3 sets index 2, the coverage gap label and circle.
        selected[selectedStage - 1] = true;

        CustomFontTextView[] stageViews = {
                deductibleLabel, initialCoverageLabel, coverageGapLabel, catastrophicLabel
        };
        CustomFontTextView[] stageTextViews = {
                deductibleCheckText, initialCoverageCheckText, coverageGapCheckText, catastrophicCheckText
        };

        for (int i = 0; i < stageViews.length; i++) {
            if (selected[i]) {
                // Set selected state
                stageViews[i].setTypeface(Typeface.create(
                        getString(R.string.font_proxima_nova),
                        getResources().getInteger(R.integer.font_style_bold)));

                // The selected circle's drawable comes from the stage flags, replacing the
                // background setStageState chose: an active stage shows the dark circle and a
                // completed one the ticked circle.
                setCircleBackground(stageTextViews[i], (Boolean) stageActive.get(i), (Boolean) stageCompleted.get(i));
                setCheckSize(stageTextViews[i], 40, 2);
            } else {
                // Restore default state
                Drawable defaultBg = defaultBackgrounds[i];
                Typeface defaultFont = defaultTypefaces[i];

                // If the snapshot caught a null background or typeface the view keeps its current
                // style and only its size is reset below.
                if (defaultBg != null && defaultFont != null) {
                    stageTextViews[i].setBackground(defaultBg);
                    stageViews[i].setTypeface(defaultFont);
                }

                setCheckSize(stageTextViews[i], 35, 0);
            }
        }
    }

    /**
     * Records the screen view, then for members whose coverage status equals ACTIVE (ignoring
     * case) picks one outcome: a minor-dependent banner, binding the cached response, starting a
     * load behind the loading dialog, or an offline error. Members with any other status get
     * nothing loaded here; hideIfNotActive already hid their sections.
     */
    private void loadPharmacyData() {
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "myexamplehealth: My Plan and Benefits: Pharmacy",
                "myexamplehealth", "My Plan and Benefits",
                "My Plan and Benefits: Pharmacy");
        // If the member has an expired plan we do not load anything.
        if ("ACTIVE".equalsIgnoreCase(MemberInfo.getInstance().getCoverageStatus())) {
            // Special check for minor dependents in order to show a banner instead of amounts.
            if (!isMinorDependent) {
                if (cachedResponse == null) {
                    if (AppUtil.isNetworkAvailable()) {
                        showLoadingIfNeeded();
                        // Only starts the load through the presenter; this method does not bind
                        // its result.
                        refreshAccumulations();
                    } else {
                        showError(getString(R.string.internet_connection_error_content));
                    }
                } else {
                    bindResponse(cachedResponse);
                }
            } else {
                showError(getString(R.string.error_message_for_minor_dependent_rx_accumulation));
            }
        }
        // Cleared in every branch, including the inactive and error ones, so later onResume calls
        // reload only when ServiceState.rxStatus equals 3.
        needsRefresh = false;
        // Re-enables the details text, which the member ID card link disables when tapped, so the
        // link can be used again after returning to this tab.
        detailsText.setEnabled(true);
    }

    /**
     * Wired to contactUsPhoneLayout; dials the text shown in ttyPhoneTitleText, which
     * setupContactSection sets from the pharmacy_contact_us_num_two string.
     */
    private void onDialTitleClicked(View v) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ttyPhoneTitleText.getText().toString())));
    }

    /**
     * Marks one stage circle as completed (check drawable and no number) or current (white number
     * on a blue circle), records the flag, and rewrites its accessibility description. stageNumber
     * is the stage as numbered for this member: 1 to 4 with a deductible, 1 to 3 without.
     */
    private void setStageState(CustomFontTextView stageTextView, boolean isCompleted, int stageNumber, boolean isDeductible) {
        String stageLabel;

        if (isCompleted) {
            stageTextView.setText("");
            stageTextView.setBackgroundResource(R.drawable.circle_check_blue);
            stageLabel = "You have completed Stage " + stageNumber;
            // Converts the stage number to a column index: with a deductible stage N is column
            // N-1; without one the deductible column is unused, so stage N is column N. Example:
            // no deductible, stage 1 (initial coverage) sets index 1.
            stageCompleted.set(!deductibleFirst ? stageNumber : stageNumber - 1, true); // Mark stage as completed
        } else {
            stageTextView.setText(String.valueOf(stageNumber));
            stageTextView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_white));
            stageTextView.setBackgroundResource(R.drawable.circle_blue);
            stageLabel = "You are currently in Stage " + stageNumber;
            stageActive.set(!deductibleFirst ? stageNumber : stageNumber - 1, true); // Mark stage as active
            // Only this branch updates currentStage, so after a full pass it holds the last stage
            // marked current.
            currentStage = stageNumber; // Track current stage
        }
        setStageDescription(stageTextView, stageNumber, stageLabel, isDeductible);
    }

    /**
     * Dials the contact_us_tty_phone resource, not the pharmacy_contact_us_tty_phone text that
     * setupContactSection puts in ttyPhoneText.
     */
    private void onTtyPhoneClicked(View v) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.contact_us_tty_phone))));
    }

    /**
     * Handles a tap on a stage circle: stage is the tapped column (1 deductible, 2 initial
     * coverage, 3 coverage gap, 4 catastrophic), whatever the member's own stage numbering, and
     * its amounts replace those in the shared amount views.
     */
    private void showStage(int stage){
        switch (stage){
            case 1:
                progressGroup.setVisibility(View.VISIBLE);
                    // Precondition: deductibleItems must hold a DeductibleItem at index 0 when the
                    // deductible circle is tapped.
                    DeductibleItem deductible = (DeductibleItem) deductibleItems.get(0);
                    bindAmounts(getString(R.string.my_plan_deductible), deductible.getPlanAmount(),
                            deductible.getAppliedAmountNumericText(), getString(R.string.my_plan_deductible_message));
                break;
            case 2:
                // If the list is missing or empty, the previously shown amounts stay on screen
                // while the highlight below still moves to column 2.
                if (null != initialCoverageItems && initialCoverageItems.size() > 0 && null != initialCoverageItems.get(0)) {
                    progressGroup.setVisibility(View.VISIBLE);
                    InitialCoverageLimitsItem initialCoverage = (InitialCoverageLimitsItem) initialCoverageItems.get(0);
                    bindAmounts(getString(R.string.my_plan_initial_coverage), initialCoverage.getPlanAmount(),
                            initialCoverage.getAppliedAmountNumericText(),
                            getString(R.string.my_plan_initial_coverage_message));
                }
                break;

            case 3:
                if (null != troopsExpenseItems && troopsExpenseItems.size() > 0 && null != troopsExpenseItems.get(0)) {
                    progressGroup.setVisibility(View.VISIBLE);
                    TroopsExpensesItem coverageGap = (TroopsExpensesItem) troopsExpenseItems.get(0);
                    bindAmounts(
                            getString(R.string.my_plan_coverage_gap),
                            coverageGap.getPlanAmount(),
                            coverageGap.getAppliedAmountNumericText(),
                            getString(R.string.my_plan_coverage_gap_message));
                }
                break;

            case 4:
                // No progress values are shown for this column; the heading shows the catastrophic
                // coverage text and the message comes from the PlanAccumsCoverageDescription
                // tooltip, falling back to service_not_available_content.
                progressGroup.setVisibility(View.GONE);
                planAmountText.setVisibility(View.VISIBLE);
                planAmountText.setText(R.string.my_plan_catastrophic_coverage);

                String message = AppUtil.getToolTipOrDefault("PlanAccumsCoverageDescription",
                        getString(R.string.service_not_available_content));
                detailsText.setText(message);
                break;

            default:
                // No action needed for unknown stages
                break;

        }
        // Moves accessibility focus to the heading so screen readers announce the newly shown
        // stage.
        planAmountText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        updateStageViews(stage);
    }

    /**
     * Uses only the first subcategory of category: collectServices sorts its services into ret and
     * med, then each list gets a grid adapter carrying the category and subcategory codes and
     * descriptions. With no subcategory both recycler views are left without an adapter.
     */
    private void populateCopayAdapters(AIPBenefitDetailCategory category, List ret, List med, String catCd, String catDesc) {
        AIPBenefitDetailSubcategories aipBenefitDetailSubcategories = category.getAipBenefitDetailSubcategories();
        if (null != aipBenefitDetailSubcategories) {
            AIPBenefitDetailSubcategory[] aipBenefitDetailSubcategory = aipBenefitDetailSubcategories.getAipBenefitDetailSubcategory();
            if (null != aipBenefitDetailSubcategory && aipBenefitDetailSubcategory.length > 0) {
                AIPBenefitDetailSubcategory subCat = aipBenefitDetailSubcategory[0];
                String subCatCd = subCat.getSubcategoryCode();
                String subCatDesc = subCat.getSubcategoryDesc();
                collectServices(subCat, ret, med);
                // Adapter for Mail.
                mailCopayRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.HORIZONTAL, false));
                mailCopayRecycler.setAdapter(new BenefitCopayAdapter(
                        requireActivity(), null, med, catCd, catDesc, subCatCd, subCatDesc));
                // Adapter for Retail.
                retailCopayRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.HORIZONTAL, false));
                retailCopayRecycler.setAdapter(new BenefitCopayAdapter(
                        requireActivity(), null, ret, catCd, catDesc, subCatCd, subCatDesc));
            }
        }
    }

    /**
     * Opens a map search for the pharmacy on this card using a geo URI with 0,0 coordinates and a
     * text query. setPackage limits the intent to the maps app, so if that app is missing
     * startActivity throws ActivityNotFoundException, which the catch logs instead of letting the
     * tap crash the screen.
     */
    private void onAlbertsonsClicked(View v) {
        try {
            Uri gmmIntentUri = Uri.parse("geo:0,0?q=albertsons savon pharmacy");
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);
        } catch (Exception e) {
            LoggerProvider.logger.error(LOG_TAG, e);
        }
    }


    /**
     * Marks the initial coverage stage, then, only when its remaining amount is exactly 0, the
     * coverage gap stage, and when that is also 0, the catastrophic stage as current. Stage
     * numbers shift down by one when hasDeductible is false. Each bindAmounts call overwrites the
     * shared amount views, so the panel ends on the furthest stage reached. Example with a
     * deductible: initial remaining 0 and gap remaining 250 give stage 2 completed, stage 3
     * current and the coverage gap amounts shown.
     */
    private void showCoverageStages(boolean hasDeductible) {
        InitialCoverageLimitsItem initialCoverage = (InitialCoverageLimitsItem) initialCoverageItems.get(0);
        // Compared with 0.0f exactly, so any nonzero remainder such as 0.01 keeps the stage
        // current.
        float initialRemaining = presenter.parseAmount(initialCoverage.getRemainingAmount());

        // Mark initial coverage stage as completed or not
        if (hasDeductible) {
            setStageState(initialCoverageCheckText, initialRemaining == 0.0f, 2, hasDeductible);
        } else {
            setStageState(initialCoverageCheckText, initialRemaining == 0.0f, 1, hasDeductible);
        }
        // Always bind coverage amounts
        bindAmounts(
                getString(R.string.my_plan_initial_coverage),
                initialCoverage.getPlanAmount(),
                initialCoverage.getAppliedAmountNumericText(),
                getString(R.string.my_plan_initial_coverage_message));
        // Shades startView once initial coverage has been evaluated; middleView and endView are
        // shaded further down only as later stages are reached.
        initialCoverageCheckBackground();
        // Without coverage gap data the stage display is replaced by the generic error message,
        // including when initial coverage is still in progress.
        if (null != troopsExpenseItems && troopsExpenseItems.size() > 0 && null != troopsExpenseItems.get(0)) {
            if (initialRemaining == 0.0f) {
                TroopsExpensesItem coverageGap = (TroopsExpensesItem) troopsExpenseItems.get(0);
                float gapRemaining = presenter.parseAmount(coverageGap.getRemainingAmount());
                coverageGapBackground();

                // Mark coverage gap stage as completed or not
                if (hasDeductible) {
                    setStageState(coverageGapCheckText, gapRemaining == 0.0f, 3, hasDeductible);
                } else {
                    setStageState(coverageGapCheckText, gapRemaining == 0.0f, 2, hasDeductible);

                }
                // Bind gap info
                bindAmounts(
                        getString(R.string.my_plan_coverage_gap),
                        coverageGap.getPlanAmount(),
                        coverageGap.getAppliedAmountNumericText(),
                        getString(R.string.my_plan_coverage_gap_message));

                // Catastrophic is marked current only after the coverage gap is used up; it is
                // never marked completed.
                if (gapRemaining == 0.0f) {
                    if (hasDeductible) {
                        setStageState(catastrophicCheckText, false, 4, hasDeductible);

                    } else {
                        setStageState(catastrophicCheckText, false, 3, hasDeductible);
                    }
                    // Same catastrophic display as showStage(4): progress hidden, catastrophic
                    // heading and the configurable description shown.
                    progressGroup.setVisibility(View.GONE);
                    planAmountText.setVisibility(View.VISIBLE);
                    planAmountText.setText(R.string.my_plan_catastrophic_coverage);

                    String message = AppUtil.getToolTipOrDefault("PlanAccumsCoverageDescription",
                            getString(R.string.service_not_available_content));
                    detailsText.setText(message);

                    endView.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.message_center_navigation_background));

                }
            }
        } else {
            showErrorMessage(getString(R.string.something_went_wrong_content), getFooterText());

        }
    }

    private void initialCoverageCheckBackground() {
        startView.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.message_center_navigation_background));
    }

    private void coverageGapBackground() {
        middleView.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.message_center_navigation_background));
    }

    private void onWalmartClicked(View v) {
        try {
            Uri gmmIntentUri = Uri.parse("geo:0,0?q=walmart pharmacy");
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);
        } catch (Exception e) {
            LoggerProvider.logger.error(LOG_TAG, e);
        }
    }

    /**
     * Shared by every stage display: parses both amounts, sets the progress bar max and progress
     * to their values truncated to int, and writes plan, spent and remaining (plan minus spent)
     * labels through the presenter's formatters. Example: plan 500.0 and spent 120.5 give max 500,
     * progress 120 and a remaining label from 379.5. A -1.0f from either parse hides the four
     * amount views instead, and nothing here shows them again; the message is set in both cases.
     */
    private void bindAmounts(String label, String planAmountRaw, String spentAmountRaw, String message) {
        float spentAmount = presenter.parseAmount(spentAmountRaw);
        float maximumAmount = presenter.parseAmount(planAmountRaw);
        if (maximumAmount != -1.0f && spentAmount != -1.0f) {
            progressBar.setMax((int) maximumAmount);
            progressBar.setProgress((int) spentAmount);
            planAmountText.setText(presenter.formatLabeledAmount(maximumAmount, label));
            String spentFullText = presenter.formatCurrencyLabel(spentAmount, getString(R.string.spent));
            appliedAmountText.setText(spentFullText);
            spentFullText = presenter.formatCurrencyLabel(maximumAmount - spentAmount, getString(R.string.remaining));
            remainingAmountText.setText(spentFullText);
        } else {
            progressBar.setVisibility(View.GONE);
            planAmountText.setVisibility(View.GONE);
            appliedAmountText.setVisibility(View.GONE);
            remainingAmountText.setVisibility(View.GONE);
        }
        detailsText.setText(message);
    }

    /**
     * Shows labels in a vertical list; taps are handled by the ItemClickTouchListener added in
     * setupNonMapdListeners, which indexes links with the same position.
     */
    private void setupLinks() {
        PlanDocumentAdapter adapter = new PlanDocumentAdapter(getActivity(), labels, "link");
        linksRecycler.setLayoutManager(new LinearLayoutManager(requireActivity().getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        linksRecycler.setAdapter(adapter);
        nestedScrollView.fullScroll(1);
    }

    private void onCvsClicked(View v) {
        try {
            Uri gmmIntentUri = Uri.parse("geo:0,0?q=cvs pharmacy");
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);
        } catch (Exception e) {
            LoggerProvider.logger.error(LOG_TAG, e);
        }
    }

    private void onCostcoClicked(View v) {
        try {
            Uri gmmIntentUri = Uri.parse("geo:0,0?q=costco pharmacy");
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);
        } catch (Exception e) {
            LoggerProvider.logger.error(LOG_TAG, e);
        }
    }

    private void onRalphsClicked(View v) {
        try {
            Uri gmmIntentUri = Uri.parse("geo:0,0?q=ralphs pharmacy");
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);
        } catch (Exception e) {
            LoggerProvider.logger.error(LOG_TAG, e);
        }
    }

    private void onVonsClicked(View v) {
        try {
            Uri gmmIntentUri = Uri.parse("geo:0,0?q=vons pharmacy");
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);
        } catch (Exception e) {
            LoggerProvider.logger.error(LOG_TAG, e);
        }
    }

    /**
     * Walks service details, service detail, providers and the first provider's copay details; any
     * missing level, an empty provider array, or a null or whitespace-only amount such as "  "
     * returns false.
     */
    private boolean hasCopay(AIPBenefitDetailService detailService) {
        AIPBenefitServiceDetails details = detailService.getServiceDetails();
        if (null == details) {
            return false;
        }
        AIPBenefitServiceDetail detail = details.getAipBenefitServiceDetail();
        if (null == detail) {
            return false;
        }
        AIPBenefitDetailProviders providers = detail.getBenefitDetailProviders();
        if (null == providers) {
            return false;
        }
        AIPBenefitProvider[] aipBenefitProviders = providers.getAipBenefitProviders();
        if (null == aipBenefitProviders || aipBenefitProviders.length <= 0) {
            return false;
        }
        // Finally check the amount is not blank or null.
        AIPBenefitCopayDetails copayDetails = aipBenefitProviders[0].getAipBenefitCopayDetails();
        if (null == copayDetails) {
            return false;
        }
        String amt = copayDetails.getPaymentAmount();
        return null != amt && amt.trim().length() > 0;
    }

    /**
     * Applies to both layouts and runs after either is bound in onCreateView; hides the
     * out-of-pocket section for members flagged isImapdOrGmapd or isPdp.
     */
    private void hideOutPocketIfRestricted() {
        if (MemberPlanRules.getInstance().isImapdOrGmapd()
                || MemberPlanRules.getInstance().isPdp()) {
            outPocketLayout.setVisibility(View.GONE);
        }
    }

    /**
     * rxLinksLayout is only bound on the non-MAPD layout path, so the null check lets this run
     * after either layout.
     */
    private void hideIfNotActive() {
        if (!"ACTIVE".equalsIgnoreCase(MemberInfo.getInstance().getCoverageStatus())) {
            fillPrescLayout.setVisibility(View.GONE);
            outPocketLayout.setVisibility(View.GONE);
            if (null != rxLinksLayout) {
                rxLinksLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Used before a banner on the non-MAPD layout: shows the accumulations panel but hides the
     * member picker, its caption and the tabs.
     */
    private void showPlanAccumsOnly() {
        planAccumsLayout.setVisibility(View.VISIBLE);
        userSpinner.setVisibility(View.GONE);
        showUsageForText.setVisibility(View.GONE);
        tabsGroup.setVisibility(View.GONE);
    }

    /**
     * Non-MAPD layout only; this binds detailsText and planAccumsLayout to this layout's ids,
     * whereas bindStageViews binds the same fields to different views in the MAPD layout.
     */
    private void bindSpinnerViews() {
        tabsGroup = rootView.findViewById(R.id.pharmacy_tabs);
        userSpinner = rootView.findViewById(R.id.spinner_users);
        amountText = rootView.findViewById(R.id.pharmacy_amount_textview);
        spentText = rootView.findViewById(R.id.pharmacy_amount_spent_textview);
        remainingText = rootView.findViewById(R.id.pharmacy_amount_remaining_textview);
        deductibleTab = rootView.findViewById(R.id.deductible_tab);
        outOfPocketTab = rootView.findViewById(R.id.out_of_pocket_tab);
        mailOrderTab = rootView.findViewById(R.id.mail_order_out_of_pocket_tab);
        detailsText = rootView.findViewById(R.id.pharmacy_details_textview);
        amountProgressBar = rootView.findViewById(R.id.pharmacy_progress_bar);
        planAccumsLayout = rootView.findViewById(R.id.plan_accums_layout);
        showUsageForText = rootView.findViewById(R.id.show_usage_for);
        usageText = rootView.findViewById(R.id.pharmacy_usage);
    }

    /**
     * Requires bindContactViews to have run. Each listener wraps its handler in ClickTracer enter
     * and exit, with the exit in finally so it is recorded even if the handler throws; every click
     * listener in this class uses the same wrapper.
     */
    private void setupContactListeners() {
        contactUsPhoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracer.onClickEnter(v);
                try {
                    onDialTitleClicked(v);
                } finally {
                    ClickTracer.onClickExit();
                }
            }
        });
        callServiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracer.onClickEnter(v);
                try {
                    onContactCallClicked(v);
                } finally {
                    ClickTracer.onClickExit();
                }
            }
        });
        ttyPhoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracer.onClickEnter(v);
                try {
                    onTtyPhoneClicked(v);
                } finally {
                    ClickTracer.onClickExit();
                }
            }
        });
    }

    /**
     * position indexes both labels and links as filled in initLinkData. Positions 0, 1 and 3 go
     * through trackAndOpenLink, which records its own event and shows
     * AppUtil.showLeavingMedicareDialog; position 5 opens through the SSO link opener; positions 2
     * and 4 open in a Custom Tab.
     */
    private void onRxLinkClicked(View v, int position) {
        AnalyticsTracker.getInstance().trackScreenEvent(
                "My Plan and Benefits", "Pharmacy Benefits",
                "" + (String) labels.get(position),
                "myexamplehealth: My Plan and Benefits: Pharmacy");
        if (position == 0 || position == 1 || position == 3) {
            trackAndOpenLink((String) labels.get(position), links[position]);
        } else if (position == 5) {
            com.zalderen.bsca.cem.util.ExternalLinkOpener.getInstance().openSsoLinkWithContext(getActivity(), requireActivity(), links[position], "");
        } else {
            openCustomTab(links[position]);
        }
    }

    /**
     * MAPD layout only, after bindMapdPharmacyViews has bound the cards and text views. The find,
     * mail and price texts here open the same links as in setupNonMapdListeners, through separate
     * handler methods.
     */
    private void setupPharmacyCardListeners() {
        albertsonsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracer.onClickEnter(v);
                try {
                    onAlbertsonsClicked(v);
                } finally {
                    ClickTracer.onClickExit();
                }
            }
        });
        walmartCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracer.onClickEnter(v);
                try {
                    onWalmartClicked(v);
                } finally {
                    ClickTracer.onClickExit();
                }
            }
        });
        cvsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracer.onClickEnter(v);
                try {
                    onCvsClicked(v);
                } finally {
                    ClickTracer.onClickExit();
                }
            }
        });
        costcoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracer.onClickEnter(v);
                try {
                    onCostcoClicked(v);
                } finally {
                    ClickTracer.onClickExit();
                }
            }
        });
        ralphsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracer.onClickEnter(v);
                try {
                    onRalphsClicked(v);
                } finally {
                    ClickTracer.onClickExit();
                }
            }
        });
        vonsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracer.onClickEnter(v);
                try {
                    onVonsClicked(v);
                } finally {
                    ClickTracer.onClickExit();
                }
            }
        });
        rxPlanLinkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracer.onClickEnter(v);
                try {
                    onPharmacyMoreClicked(v);
                } finally {
                    ClickTracer.onClickExit();
                }
            }
        });
        findPharmacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracer.onClickEnter(v);
                try {
                    onFindPharmacyClicked(v);
                } finally {
                    ClickTracer.onClickExit();
                }
            }
        });
        mailMedicationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracer.onClickEnter(v);
                try {
                    onMailMedicationClicked(v);
                } finally {
                    ClickTracer.onClickExit();
                }
            }
        });
        calculatePriceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracer.onClickEnter(v);
                try {
                    onCalcPriceClicked(v);
                } finally {
                    ClickTracer.onClickExit();
                }
            }
        });
    }

    /**
     * MAPD layout: binds the stage tracker views, hides the accumulations panel until a response
     * or error shows it, then binds the price check and the stage taps, so the four check views
     * must be bound before setupStageClicks runs.
     */
    private void bindStageViews() {
        nestedScrollView = rootView.findViewById(R.id.nestesscroll);
        userCodeText = rootView.findViewById(R.id.myplan_vis_user_code);
        deductibleCheckText = rootView.findViewById(R.id.tvCheckMarkDeductible);
        checkMarkLayout = rootView.findViewById(R.id.checkMarkLayout);
        initialCoverageCheckText = rootView.findViewById(R.id.tvCheckMarkInitialCoverage);
        coverageGapCheckText = rootView.findViewById(R.id.tvCheckMarkCoverageGap);
        catastrophicCheckText = rootView.findViewById(R.id.tvCheckMarkCatastrophicCoverage);
        planAmountText = rootView.findViewById(R.id.planAmount);
        appliedAmountText = rootView.findViewById(R.id.appliedAmount);
        remainingAmountText = rootView.findViewById(R.id.remainingAmount);
        detailsText = rootView.findViewById(R.id.bannerMessage);
        progressBar = rootView.findViewById(R.id.progressBar);
        planAccumsLayout = rootView.findViewById(R.id.mapd_plan_accums_layout);
        startView = rootView.findViewById(R.id.view_start);
        middleView = rootView.findViewById(R.id.view_middle);
        endView = rootView.findViewById(R.id.view_end);
        progressGroup = rootView.findViewById(R.id.groupProgressBar);
        deductibleGroup = rootView.findViewById(R.id.groupDeductible);
        guidelineStart = rootView.findViewById(R.id.guidelineStart);
        guidelineMiddle = rootView.findViewById(R.id.guidelineMiddle);
        guidelineEnd = rootView.findViewById(R.id.guidelineEnd);
        planAccumsLayout.setVisibility(View.GONE);

        deductibleLabel = rootView.findViewById(R.id.tvDeductible);
        initialCoverageLabel = rootView.findViewById(R.id.tvInitialCoverage);
        coverageGapLabel = rootView.findViewById(R.id.tvCoverageGap);
        catastrophicLabel = rootView.findViewById(R.id.tvCatastrophicCoverage);
        stagesLayout = rootView.findViewById(R.id.stages_linear_layout);
        bindPriceCheck();
        setupStageClicks();
    }

    /**
     * Records the formulary URL as the analytics label, then opens the same URL built from the
     * configured base URL through the SSO link opener.
     */
    private void onFormularyClicked(View v) {
        AnalyticsTracker.getInstance().trackScreenEvent(
                "My Plan and Benefits", "Pharmacy Benefits",
                EnvironmentConfig.getInstance().getAemBaseUrl() + "en/home/be-well/pharmacy/drug-formularies",
                "myexamplehealth: My Plan and Benefits: Pharmacy");
        com.zalderen.bsca.cem.util.ExternalLinkOpener.getInstance().openSsoLinkWithContext(getActivity(), getContext(),
                EnvironmentConfig.getInstance().getAemBaseUrl() + "en/home/be-well/pharmacy/drug-formularies", "");
    }

    /**
     * Non-MAPD layout only, after bindNonMapdViews; each text view gets the handler variant used
     * on this layout.
     */
    private void setupNonMapdListeners() {
        // The touch listener reports the adapter position of the tapped row, which onRxLinkClicked
        // uses as an index into labels and links.
        linksRecycler.addOnItemTouchListener(new ItemClickTouchListener(getContext(), (view, position) -> onRxLinkClicked(view, position)));
        findPharmacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracer.onClickEnter(v);
                try {
                    onFindPharmacySecondClicked(v);
                } finally {
                    ClickTracer.onClickExit();
                }
            }
        });
        searchNowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracer.onClickEnter(v);
                try {
                    onFormularyClicked(v);
                } finally {
                    ClickTracer.onClickExit();
                }
            }
        });
        mailMedicationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracer.onClickEnter(v);
                try {
                    onMailMedicationSecondClicked(v);
                } finally {
                    ClickTracer.onClickExit();
                }
            }
        });
        calculatePriceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracer.onClickEnter(v);
                try {
                    onCalcPriceSecondClicked(v);
                } finally {
                    ClickTracer.onClickExit();
                }
            }
        });
    }

    /**
     * Rebinds the amount views for the tab just checked. Each branch requires both the matching id
     * and that button being checked; a tab whose item is null leaves the previous values showing.
     */
    private void onTabChecked(RadioGroup rg, int id) {
        if (id == R.id.deductible_tab && deductibleTab.isChecked()) {
            if (null != deductible) {
                bindAccumulation(deductible.getMaximumAmount(), deductible.getSpendAmount(),
                        deductible.getFlagDollarInd(), deductibleTab, null, null);
            }
        }
        if (id == R.id.out_of_pocket_tab && outOfPocketTab.isChecked()) {
            if (null != outOfPocket) {
                bindAccumulation(outOfPocket.getMaximumAmount(), outOfPocket.getSpendAmount(),
                        outOfPocket.getFlagDollarInd(), null, outOfPocketTab, null);
            }
        }
        if (id == R.id.mail_order_out_of_pocket_tab && mailOrderTab.isChecked()) {
            if (null != mailOrderOutOfPocket) {
                bindAccumulation(mailOrderOutOfPocket.getMaximumAmount(), mailOrderOutOfPocket.getSpendAmount(),
                        mailOrderOutOfPocket.getFlagDollarInd(), null, null, mailOrderTab);
            }
        }
    }

    /**
     * Binds the contact section views shared by both layouts; must run before
     * setupContactListeners and the visibility changes in setupContactSection.
     */
    private void bindContactViews() {
        contactNumberText = rootView.findViewById(R.id.my_plan_questions_number);
        callServiceLayout = rootView.findViewById(R.id.layout_call_service_for_benefit);
        questionsDescText = rootView.findViewById(R.id.my_plan_questions_desc);
        contactUsPhoneLayout = rootView.findViewById(R.id.contact_us_phone);
        questionsTitleText = rootView.findViewById(R.id.pharmacy_my_plan_questions_desc_title_2);
        ttyPhoneTitleText = rootView.findViewById(R.id.contact_tty_phone_title);
        ttyPhoneText = rootView.findViewById(R.id.contact_tty_phone);
        costSharingLayout = rootView.findViewById(R.id.preferred_cost_sharing_layout);
    }

    /**
     * Disables the tapped view before pushing the ID card screen, so a second tap cannot push it
     * again; loadPharmacyData re-enables detailsText later.
     */
    private void onIdCardClicked(View v) {
        v.setEnabled(false);
        AppUtil.pushFragment(new IdCardTabsFragment(), requireActivity().getSupportFragmentManager(), new Bundle());
    }

    /**
     * Appends one false entry per stage column to each list; setStageState and updateStageViews
     * index them 0–3, so this must run before either.
     */
    private void initStageLists() {
        for (int i = 0; i < 4; i++) {
            stageActive.add(false); // All stages 1–4
            stageCompleted.add(false);
        }
    }

    /**
     * Non-MAPD layout: the populate calls need the views bound above and nestedScrollView, which
     * onCreateView sets before calling this, so the binding order here must be kept.
     */
    private void bindNonMapdViews() {
        rxLinksLayout = rootView.findViewById(R.id.my_plan_rx_links_lay);
        linksRecycler = rootView.findViewById(R.id.my_plan_rx_links_list);
        linksRecycler.setNestedScrollingEnabled(false);
        userCodeText = rootView.findViewById(R.id.myplan_vis_user_code);
        visDateText = rootView.findViewById(R.id.myplan_vis_date);
        mailCopayRecycler = rootView.findViewById(R.id.recycler_my_plan_rx_co_payment_mail);
        retailCopayRecycler = rootView.findViewById(R.id.recycler_my_plan_rx_co_payment_retail);
        mailCopayRecycler.setNestedScrollingEnabled(false);
        retailCopayRecycler.setNestedScrollingEnabled(false);
        medBenefitsLayout = rootView.findViewById(R.id.myplan_vis_med_benefits);
        retailLayout = rootView.findViewById(R.id.my_plan_rx_retail_lay);
        benefitsRecycler = rootView.findViewById(R.id.my_plan_rx_ben_list);
        benefitsRecycler.setNestedScrollingEnabled(false);
        benefitsLayout = rootView.findViewById(R.id.my_plan_rx_benefits_lay);
        rxPlanLinkLayout = rootView.findViewById(R.id.rx_my_plan_link);
        visitAccessText = rootView.findViewById(R.id.my_plan_vis_access);
        visitAccessText.setText(getString(R.string.visit_pharmacy_website));
        rxPlanLinkLayout.setVisibility(View.GONE);
        fillPrescLayout = rootView.findViewById(R.id.fill_presc_layout);
        outPocketLayout = rootView.findViewById(R.id.out_pocket_layout);
        findPharmacyText = rootView.findViewById(R.id.tvFindPharmacy);
        mailMedicationText = rootView.findViewById(R.id.tvMailMedication);
        searchNowText = rootView.findViewById(R.id.tvSearchNow);
        calculatePriceText = rootView.findViewById(R.id.tvCalculatePrice);
        bindPriceCheck();
        bindSpinnerViews();
        populatePlanHeader();
        populateCopays();
        initLinkData();
        populateBenefitsSummary();

        // For members whose ASO_MEMBER property equals YES, asks AppUtil to hide suppressed views,
        // passing an empty map.
        if ("YES".equalsIgnoreCase((String) PrefStoreProvider.getInstance().getProperties().get("ASO_MEMBER"))) {
            AppUtil.hideSuppressedViews(new HashMap<>());
        }
        // Resets both scroll containers to the top after the lists above have been filled.
        nestedScrollView.fullScroll(1);
        scrollView.scrollTo(0, 0);
    }

    /**
     * visDateText is not bound on this path; populatePlanHeader only writes it when the member is
     * not flagged isImapdOrGmapd.
     */
    private void bindMapdPharmacyViews() {
        userCodeText = rootView.findViewById(R.id.myplan_vis_user_code);
        albertsonsCard = rootView.findViewById(R.id.card_view_albertsons_savon_pharmacy);
        walmartCard = rootView.findViewById(R.id.card_view_walmart_pharmacy);
        cvsCard = rootView.findViewById(R.id.card_view_cvs_pharmacy);
        costcoCard = rootView.findViewById(R.id.card_view_costco_pharmacy);
        ralphsCard = rootView.findViewById(R.id.card_view_ralphs_pharmacy);
        vonsCard = rootView.findViewById(R.id.card_view_vons_pharmacy);
        rxPlanLinkLayout = rootView.findViewById(R.id.rx_my_plan_link);
        fillPrescLayout = rootView.findViewById(R.id.fill_presc_layout);
        outPocketLayout = rootView.findViewById(R.id.out_pocket_layout);
        findPharmacyText = rootView.findViewById(R.id.tvFindPharmacy);
        mailMedicationText = rootView.findViewById(R.id.tvMailMedication);
        searchNowText = rootView.findViewById(R.id.tvSearchNow);
        calculatePriceText = rootView.findViewById(R.id.tvCalculatePrice);
        CustomFontTextView outOfPocketHeader = rootView.findViewById(R.id.outOfPocketHeader);
        CustomFontTextView drugCoveredText = rootView.findViewById(R.id.tvDrugCovered);
        // Repurposes the out-of-pocket heading as the drug price calculator heading and hides the
        // formulary search and covered-drug texts on this layout.
        outOfPocketHeader.setText(getString(R.string.my_plan_drug_price_calc));
        searchNowText.setVisibility(View.GONE);
        drugCoveredText.setVisibility(View.GONE);
        populatePlanHeader();
        setupPharmacyCardListeners();
        bindStageViews();
    }

    /**
     * Hides the tab row unless there is an out-of-pocket item plus either a deductible or a
     * mail-order item. For index 0 (the logged-in member) that is enough; for other selections the
     * row shows only with a deductible. Example: out-of-pocket and mail order without a deductible
     * at index 1 hides the row.
     */
    private void updateTabVisibility(int selectedIndex) {
        if (outOfPocket == null || (deductible == null && mailOrderOutOfPocket == null)) {
            tabsGroup.setVisibility(View.GONE);
            return;
        }
        if (selectedIndex == 0) {
            tabsGroup.setVisibility(View.VISIBLE);
        } else {
            if (deductible != null) {
                tabsGroup.setVisibility(View.VISIBLE);
            } else {
                tabsGroup.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the loading dialog only when DialogManager has none showing, so loads do not stack
     * dialogs; dismissDialogIfActive closes it.
     */
    private void showLoadingIfNeeded() {
        Dialog currentDialog = DialogManager.getInstance().getCurrentDialog();
        if (currentDialog == null || !currentDialog.isShowing()) {
            DialogManager.getInstance().showLoadingOnUiThread(requireActivity());
        }
    }

    /**
     * Deductible path of the tracker: stage 1 is the deductible and the coverage stages are 2–4.
     * Stages 2–4 first get plain "Stage N" descriptions; showCoverageStages evaluates them only
     * when the deductible remaining is exactly 0, otherwise stage 1 stays current with the
     * deductible amounts shown.
     */
    private void showDeductibleStages() {
        planAccumsLayout.setVisibility(View.VISIBLE);
        DeductibleItem deductible = (DeductibleItem) deductibleItems.get(0);
        float remainingDeductible = presenter.parseAmount(deductible.getRemainingAmount());
        // Always mark deductible stage as completed or not
        setStageState(deductibleCheckText, remainingDeductible == 0.0f, 1, true);
        bindAmounts(getString(R.string.my_plan_deductible), deductible.getPlanAmount(),
                deductible.getAppliedAmountNumericText(), getString(R.string.my_plan_deductible_message));

        if (null != initialCoverageItems && initialCoverageItems.size() > 0 && null != initialCoverageItems.get(0)) {
            setStageDescription(initialCoverageCheckText, 2, "Stage 2", true);
            setStageDescription(coverageGapCheckText, 3, "Stage 3", true);
            setStageDescription(catastrophicCheckText, 4, "Stage 4", true);
            if (remainingDeductible == 0.0f) {
                showCoverageStages(true);
            }
        } else {
            showErrorMessage(getString(R.string.something_went_wrong_content), getFooterText());
        }
    }

    /**
     * No-deductible path: hides the deductible column and moves the three guidelines to 0, 0.33
     * and 0.66 of the width so the three remaining columns spread across the row, then numbers the
     * later circles 2 and 3 before showCoverageStages numbers stages from 1.
     */
    private void showInitialCoverageStages() {
        planAccumsLayout.setVisibility(View.VISIBLE);
        deductibleLabel.setVisibility(View.GONE); // Need to hide deductible layout
        deductibleGroup.setVisibility(View.GONE);

        ConstraintLayout.LayoutParams paramsG1 = (ConstraintLayout.LayoutParams) guidelineStart.getLayoutParams();

        // Set start guideline to 0%
        paramsG1.guidePercent = 0.0f;
        guidelineStart.setLayoutParams(paramsG1);

        ConstraintLayout.LayoutParams paramsG2 = (ConstraintLayout.LayoutParams) guidelineMiddle.getLayoutParams();

        // Set middle guideline to 33%
        paramsG2.guidePercent = 0.33f;
        guidelineMiddle.setLayoutParams(paramsG2);

        ConstraintLayout.LayoutParams paramsG3 = (ConstraintLayout.LayoutParams) guidelineEnd.getLayoutParams();

        // Set end guideline to 66%
        paramsG3.guidePercent = 0.66f;
        guidelineEnd.setLayoutParams(paramsG3);

        // The initial coverage circle is numbered 1 by setStageState inside showCoverageStages;
        // these two keep 2 and 3 unless their stage is reached.
        coverageGapCheckText.setText("2");
        catastrophicCheckText.setText("3");

        setStageDescription(coverageGapCheckText, 2, "Stage 2", false);
        setStageDescription(catastrophicCheckText, 3, "Stage 3", false);

        showCoverageStages(false);
    }

    /**
     * Routes each service by its code into ret (V01–V03, V15–V17) or mail (V04–V06, V19–V21),
     * keeping only services whose first provider has a non-blank copay; other codes are skipped.
     * Afterwards any section whose list is empty is hidden; with no services object it returns
     * before hiding anything.
     */
    private void collectServices(AIPBenefitDetailSubcategory subCat, List ret, List mail) {
        AIPBenefitDetailServices services = subCat.getAipBenefitDetailServices();
        if (null == services) {
            return;
        }
        AIPBenefitDetailService[] serviceArray = services.getAipBenefitDetailService();
        if (null != serviceArray && serviceArray.length > 0) {
            for (AIPBenefitDetailService service : serviceArray) {
                String code = service.getServiceCode();
                switch (code) {
                    case "V01": // Retail.
                    case "V02":
                    case "V03":
                    case "V15":
                    case "V16":
                    case "V17":
                        // Check copay amount.
                        if (hasCopay(service)) {
                            ret.add(service);
                        }
                        break;
                    case "V04": // Mail.
                    case "V05":
                    case "V06":
                    case "V19":
                    case "V20":
                    case "V21":
                        // Check copay amount.
                        if (hasCopay(service)) {
                            mail.add(service);
                        }
                        break;
                }
            }
        }
        // Hide empty sections.
        hideEmptySections(ret, mail);
    }

    /**
     * Reads the categories cached under "benefits_summary_categories" plus the subscriber id and
     * keeps only non-null categories with code C020. With a blank subscriber id or nothing cached
     * the section is hidden; the recycler still gets an adapter, then over an empty list.
     */
    private void populateBenefitsSummary() {
        Object benefitsSummary = null;
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            benefitsSummary = CacheManager.getInstance().getData(
                    "benefits_summary_categories".concat(MemberInfo.getInstance().getSubscriberIdentifier()));
        }
        List categories = new ArrayList<>();
        if (null != benefitsSummary) {
            List allCategories = (List) benefitsSummary;
            if (!allCategories.isEmpty()) {
                categories = new ArrayList<>();
                for (BenefitCategory category : (List<BenefitCategory>) allCategories) {
                    if (null != category) {
                        if ("C020".equals(category.getCategoryCd())) {
                            categories.add(category);
                        }
                    }
                }
            }
        } else {
            benefitsLayout.setVisibility(View.GONE);
        }
        benefitsRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        benefitsRecycler.setAdapter(new BenefitListAdapter(requireActivity(), categories, null));
        nestedScrollView.fullScroll(1);
    }

    /**
     * Walks the cached benefit detail response (key "benefitsdetails_response" plus subscriber id)
     * down to the categories of the first product response; any missing level leaves categories
     * null and hides both the retail and mail sections.
     */
    private void populateCopays() {
        List ret = new ArrayList();
        List med = new ArrayList();
        // Get co-pays.
        AIPBenefitDetailResponse response = null;
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            response = (AIPBenefitDetailResponse) CacheManager.getInstance().getData(
                    "benefitsdetails_response".concat(MemberInfo.getInstance().getSubscriberIdentifier()));
        }
        AIPBenefitDetailCategory[] categories = null;
        if (null != response) {
            AIPBenefitDetailResponseBody body = response.getResponseBody();
            if (null != body) {
                AIPProductBenefitsDetail productBenefitsDetail = body.getProductBenefitsDetail();
                if (null != productBenefitsDetail) {
                    AIPBenefitProductResponse[] aipBenefitProductResponses = productBenefitsDetail.getAipBenefitProductResponses();
                    if (null != aipBenefitProductResponses && aipBenefitProductResponses.length > 0) {
                        AIPBenefitsInfoDetail benefitDetail = aipBenefitProductResponses[0].getBenefitsInfoDetail();
                        if (null != benefitDetail) {
                            AIPBenefitDetailCategories aipBenefitDetailCategories = benefitDetail.getAipBenefitDetailCategories();
                            if (null != aipBenefitDetailCategories) {
                                categories = aipBenefitDetailCategories.getCategory();
                            }
                        }
                    }
                }
            }
        }
        // ret and med start empty and are filled by collectServices through populateCopayAdapters.
        if (null != categories && categories.length > 0) {
            // Only the first category is used.
            AIPBenefitDetailCategory category = categories[0];
            populateCopayAdapters(category, ret, med, category.getCategoryCode(), category.getCategoryDesc());
        } else {
            retailLayout.setVisibility(View.GONE);
            medBenefitsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The covered-since date is written only for members not flagged isImapdOrGmapd, which is also
     * the only path where visDateText is bound.
     */
    private void populatePlanHeader() {
        if (null != MemberInfo.getInstance().getConsumerPlanName()) {
            userCodeText.setText(MemberInfo.getInstance().getConsumerPlanName());
        }
        if (!MemberPlanRules.getInstance().isImapdOrGmapd()) {
            visDateText.setText(AppUtil.getCoveredSinceText(requireActivity()));
        }
        nestedScrollView.fullScroll(1);
    }

    /**
     * Fills links and labels in matching order: the label at index i is shown for links[i], and
     * onRxLinkClicked dispatches by the same index, so an entry added to one must be added at the
     * same index in the other.
     */
    private void initLinkData() {
        labels = new ArrayList<>();
        links = new String[]{
                "https://www.caremark.com/pharmacySearchFast?newLogin=yes",
                "https://www.caremark.com/newPrescriptions?newLogin=yes",
                EnvironmentConfig.getInstance().getAemBaseUrl() + "en/home/be-well/pharmacy/drug-prior-authorizations",
                "https://www.caremark.com/drugSearchInit.do?newLogin=yes",
                EnvironmentConfig.getInstance().getAemBaseUrl() + "wellness/tools/faq",
                EnvironmentConfig.getInstance().getAemBaseUrl() + "en/home/be-well/pharmacy/drug-formularies"
        };
        labels.add(getString(R.string.label_pharmacy_locator));
        labels.add(getString(R.string.label_mail_service_prescriptions));
        labels.add(getString(R.string.label_prior_authorization));
        labels.add(getString(R.string.label_check_drug_cost));
        labels.add(getString(R.string.label_pharmacy_faqs));
        labels.add(getString(R.string.label_drug_formulary));
        setupLinks();
    }

    /**
     * Switches the display to the combined everyone entry and hides the picker. The caller checks
     * that entry is non-null. Binding the deductible after the out-of-pocket item leaves the
     * deductible tab checked and its message in detailsText.
     */
    private void showEveryoneAccumulation(HashMap itemsByMember) {
        showUsageForText.setVisibility(View.GONE);
        userSpinner.setVisibility(View.GONE);
        usageText.setText(R.string.family_benefits_usage);
        currentItems = (PharmacyAccumulationItems) itemsByMember.get(getString(R.string.everyone_label));
        deductible = currentItems.getDeductible();
        outOfPocket = currentItems.getOutOfPocket();
        if (null != outOfPocket) {
            bindAccumulation(outOfPocket.getMaximumAmount(), outOfPocket.getSpendAmount(),
                    outOfPocket.getFlagDollarInd(), null, outOfPocketTab, null);
        }
        if (null != deductible) {
            bindAccumulation(deductible.getMaximumAmount(), deductible.getSpendAmount(),
                    deductible.getFlagDollarInd(), deductibleTab, null, null);
        }
    }

    /**
     * Opens link in a Custom Tab with the app's tab color on the toolbar; FLAG_ACTIVITY_NEW_TASK
     * is added to the underlying intent before launch.
     */
    private void openCustomTab(String link) {
        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
        intentBuilder.setToolbarColor(ContextCompat.getColor(requireActivity(), R.color.colorTabBackground));
        CustomTabsIntent customTabsIntent = intentBuilder.build();
        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        customTabsIntent.launchUrl(requireActivity(), Uri.parse(link));
    }

    /**
     * Records the label under the pharmacy benefits event and hands the link to
     * AppUtil.showLeavingMedicareDialog, which opens it.
     */
    private void trackAndOpenLink(String label, String link) {
        AnalyticsTracker.getInstance().trackScreenEvent(
                "My Plan and Benefits", "Pharmacy Benefits",
                "" + label,
                "myexamplehealth: My Plan and Benefits: Pharmacy");
        AppUtil.showLeavingMedicareDialog(link, requireActivity(), true, label);
    }

    /**
     * Sets the accessibility description to stageLabel, a space and the stage name. The name
     * depends on whether numbering starts at the deductible: stage 2 is initial coverage with a
     * deductible and coverage gap without. Stage 4 without a deductible gets an empty name, and
     * numbers outside 1–4 are logged and get an empty name too.
     */
    private void setStageDescription(CustomFontTextView stageTextView, int stageNumber, String stageLabel, boolean isDeductible) {
        String stagetag = "";
        switch (stageNumber) {
            case 1:
                stagetag = isDeductible ? getString(R.string.Deductible) : getString(R.string.my_plan_initial_coverage);
                break;
            case 2:
                stagetag = isDeductible ? getString(R.string.my_plan_initial_coverage) : getString(R.string.my_plan_coverage_gap);
                break;
            case 3:
                stagetag = isDeductible ? getString(R.string.my_plan_coverage_gap) : getString(R.string.my_plan_catastrophic_coverage);
                break;
            case 4:
                stagetag = isDeductible ? getString(R.string.my_plan_catastrophic_coverage) : "";
                break;
            default:
                LoggerProvider.logger.debug("Unexpected value: " + stageNumber);
        }
        stageTextView.setContentDescription(stageLabel + " " + stagetag);
    }

    /**
     * Resizes a stage circle to a square of sp density-independent pixels (converted with
     * COMPLEX_UNIT_DIP) and sets its bottom margin to mp raw pixels. Example: 40 on a screen with
     * density 2.0 gives 80 by 80 px.
     */
    private void setCheckSize(CustomFontTextView check, int sp, int mp) {
        float widthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sp, getResources().getDisplayMetrics());
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) check.getLayoutParams();
        params.width = (int) widthPx;
        params.height = (int) widthPx;
        params.setMargins(0, 0, 0, mp);
        check.setLayoutParams(params);
    }

    /**
     * Rebuilds detailsText as a SpannableString and, for ACTIVE coverage, attaches a span from
     * past the member ID card label to the end that opens the ID card screen; LinkMovementMethod
     * is what lets the span receive taps. With accessibility services on, the whole view also gets
     * a click listener, so a click on the view as a whole also opens the screen.
     */
    private void setupMemberIdLink() {
        SpannableString spannableString = new SpannableString(detailsText.getText());
        if ("ACTIVE".equalsIgnoreCase(MemberInfo.getInstance().getCoverageStatus())) {
            final ClickableSpan onIdCard = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Disables the text view until loadPharmacyData re-enables it.
                    widget.setEnabled(false);
                    AppUtil.pushFragment(new IdCardTabsFragment(), requireActivity().getSupportFragmentManager(), new Bundle());
                }
            };
            // The link starts 13 characters after the member ID card label.
            spannableString.setSpan(onIdCard, spannableString.toString().
                            indexOf(getString(R.string.member_id_card)) + 13,
                    spannableString.toString().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            AccessibilityManager accessibilityManager = (AccessibilityManager) requireActivity().getSystemService(Context.ACCESSIBILITY_SERVICE);
            if (accessibilityManager != null && accessibilityManager.isEnabled()) {
                detailsText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracer.onClickEnter(v);
                        try {
                            onIdCardClicked(v);
                        } finally {
                            ClickTracer.onClickExit();
                        }
                    }
                });
            }
            detailsText.setText(spannableString);
            detailsText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            detailsText.setText(spannableString);
        }
    }

    /**
     * Hides the retail or mail section whose list is empty, then scrolls the page back to the top.
     */
    private void hideEmptySections(List ret, List med) {
        if (ret.size() <= 0) {
            retailLayout.setVisibility(View.GONE);
        }
        if (med.size() <= 0) {
            medBenefitsLayout.setVisibility(View.GONE);
        }
        nestedScrollView.fullScroll(1);
    }

    /**
     * Each circle maps to a fixed column 1–4 in showStage, whether or not the member has a
     * deductible.
     */
    private void setupStageClicks() {
        deductibleCheckText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracer.onClickEnter(v);
                try {
                    onStageOneClicked(v);
                } finally {
                    ClickTracer.onClickExit();
                }
            }
        });
        initialCoverageCheckText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracer.onClickEnter(v);
                try {
                    onStageTwoClicked(v);
                } finally {
                    ClickTracer.onClickExit();
                }
            }
        });
        coverageGapCheckText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracer.onClickEnter(v);
                try {
                    onStageThreeClicked(v);
                } finally {
                    ClickTracer.onClickExit();
                }
            }
        });
        catastrophicCheckText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracer.onClickEnter(v);
                try {
                    onStageFourClicked(v);
                } finally {
                    ClickTracer.onClickExit();
                }
            }
        });
    }

    /**
     * True when the response, its body, plan summary or individual list is null, the list is
     * empty, or its first entry is null; the MAPD branch of bindResponse then returns without
     * changing the screen.
     */
    private boolean isIndividualMissing(PharmacyAccumulationsResponse response) {
        return (null == response || null == response.getPharmacyAccumulationsResponseBody() ||
                null == response.getPharmacyAccumulationsResponseBody().getPlanSummary() ||
                null == response.getPharmacyAccumulationsResponseBody().getPlanSummary().getPlanSummaryIndividual()
                || response.getPharmacyAccumulationsResponseBody().getPlanSummary().getPlanSummaryIndividual().isEmpty() ||
                null == response.getPharmacyAccumulationsResponseBody().getPlanSummary().getPlanSummaryIndividual().get(0));
    }

    /**
     * Returns false when the subscriber is not logged in. Otherwise the family summary is empty
     * when its list is null, empty or starts with null, or when the first entry has neither a
     * deductible list nor a max out-of-pocket list with items, since && binds tighter than ||.
     */
    private boolean isFamilyEmpty(PlanSummary planSummary) {
        return presenter.isSubscriberLoggedIn()
                && (planSummary.getPlanSummaryFamily() == null
                || planSummary.getPlanSummaryFamily().isEmpty()
                || null == planSummary.getPlanSummaryFamily().get(0)
                || (null == planSummary.getPlanSummaryFamily().get(0).getFamilyDeductible()
                || planSummary.getPlanSummaryFamily().get(0).getFamilyDeductible().isEmpty())
                && (null == planSummary.getPlanSummaryFamily().get(0).getFamilyMaxOutOfPocket()
                || planSummary.getPlanSummaryFamily().get(0).getFamilyMaxOutOfPocket().isEmpty()));
    }

    /**
     * Shows or hides the progress bar and the three amount texts together.
     */
    private void setAmountVisibility(boolean isVisible) {
        if (isVisible) {
            amountProgressBar.setVisibility(View.VISIBLE);
            amountText.setVisibility(View.VISIBLE);
            spentText.setVisibility(View.VISIBLE);
            remainingText.setVisibility(View.VISIBLE);
        } else {
            amountProgressBar.setVisibility(View.GONE);
            amountText.setVisibility(View.GONE);
            spentText.setVisibility(View.GONE);
            remainingText.setVisibility(View.GONE);
        }
    }

    /**
     * Empty when the individual list is null, empty or starts with null, or when the first entry
     * has neither a deductible list nor a max out-of-pocket list with items.
     */
    private boolean isIndividualEmpty(PlanSummary planSummary) {
        return (null == planSummary.getPlanSummaryIndividual()
                || planSummary.getPlanSummaryIndividual().isEmpty()
                || null == planSummary.getPlanSummaryIndividual().get(0))
                || (null == planSummary.getPlanSummaryIndividual().get(0).getIndividualDeductible()
                || planSummary.getPlanSummaryIndividual().get(0).getIndividualDeductible().isEmpty())
                && (null == planSummary.getPlanSummaryIndividual().get(0).getIndividualMaxOutOfPocket() ||
                planSummary.getPlanSummaryIndividual().get(0).getIndividualMaxOutOfPocket().isEmpty());
    }

    /**
     * Binds and wires the contact views, then shows the questions heading and phone row. Members
     * flagged isImapdOrGmapd get no description, number or call row; others get the benefits phone
     * in the blue claims color.
     */
    private void setupContactSection() {
        bindContactViews();
        setupContactListeners();
        contactUsPhoneLayout.setVisibility(View.VISIBLE);
        questionsTitleText.setVisibility(View.VISIBLE);
        if (MemberPlanRules.getInstance().isImapdOrGmapd()) {
            questionsDescText.setVisibility(View.GONE);
            contactNumberText.setVisibility(View.GONE);
            callServiceLayout.setVisibility(View.GONE);
        } else {
            questionsDescText.setVisibility(View.VISIBLE);
            contactNumberText.setVisibility(View.VISIBLE);
            callServiceLayout.setVisibility(View.VISIBLE);
            contactNumberText.setText(AppUtil.getBenefitsPhone());
            contactNumberText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_blue_text_vision_claims));
        }
        ttyPhoneTitleText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_blue_text_vision_claims));
        ttyPhoneTitleText.setText(getString(R.string.pharmacy_contact_us_num_two));
        // ttyPhoneText is sized to its text and padded 12 raw pixels on the left.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ttyPhoneText.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        ttyPhoneText.setLayoutParams(params);
        ttyPhoneText.setText(getString(R.string.pharmacy_contact_us_tty_phone));
        ttyPhoneText.setPadding(12, 0, 0, 0);
    }

    /**
     * Precondition: mailOrderOutOfPocket is non-null. Shows the mail order tab instead of the
     * deductible tab and binds mail order first, so when out-of-pocket exists it ends checked and
     * its message is the one shown.
     */
    private void showMailOrderTab() {
        mailOrderTab.setVisibility(View.VISIBLE);
        deductibleTab.setVisibility(View.GONE);
        bindAccumulation(mailOrderOutOfPocket.getMaximumAmount(), mailOrderOutOfPocket.getSpendAmount(),
                mailOrderOutOfPocket.getFlagDollarInd(), null, null, mailOrderTab);
        if (null != outOfPocket) {
            bindAccumulation(outOfPocket.getMaximumAmount(), outOfPocket.getSpendAmount(),
                    outOfPocket.getFlagDollarInd(), null, outOfPocketTab, null);
        }
    }

    /**
     * Out-of-pocket is bound first, so when a deductible exists its tab ends checked and its
     * message is the one shown.
     */
    private void showDeductibleAndOutOfPocket() {
        if (null != outOfPocket) {
            bindAccumulation(outOfPocket.getMaximumAmount(), outOfPocket.getSpendAmount(),
                    outOfPocket.getFlagDollarInd(), null, outOfPocketTab, null);
        }
        if (null != deductible) {
            bindAccumulation(deductible.getMaximumAmount(), deductible.getSpendAmount(),
                    deductible.getFlagDollarInd(), deductibleTab, null, null);
        }
    }

    /**
     * Hides the cost-sharing layout when the second underscore-separated part of the Rx coverage
     * code equals 33MG, ignoring case. Example: "ABC_33mg" hides it; "33MG" alone has one part and
     * "A_B_33MG" has "B" second, so both keep it.
     */
    private void hideCostSharingForCoverage() {
        String coverageCode = MemberInfo.getInstance().getRxCoverageCode();
        if (!AppUtil.isNullOrBlank(coverageCode) && coverageCode.split("_").length > 1) {
            if ("33MG".equalsIgnoreCase(coverageCode.split("_")[1])) {
                costSharingLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called on both layout paths. When isNotR2Flag is false the price check row is shown and
     * opens SelviFenFragment on tap; otherwise the row is hidden and no listener is set.
     */
    private void bindPriceCheck() {
        LinearLayout priceCheckLayout = rootView.findViewById(R.id.price_check_my_rx_layout);
        if (!MemberFeatureFlags.getInstance().isNotR2Flag()) {
            CustomFontTextView priceCheck = rootView.findViewById(R.id.tvCheckRxPrice);
            priceCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracer.onClickEnter(v);
                    try {
                        onCheckRxPriceClicked(v);
                    } finally {
                        ClickTracer.onClickExit();
                    }
                }
            });
            priceCheckLayout.setVisibility(View.VISIBLE);
        } else {
            priceCheckLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Writes one accumulation into the non-MAPD amount views. Each caller in this class passes
     * exactly one non-null button, which selects the label and message and gets checked; the
     * deductible message is appended to, the other two replace it. A flagDollarInd of "2" adds the
     * note after a blank line. Example: maximum 1000.0 and spent 250.0 give progress 250 of 1000
     * and a remaining label from 750.0; a -1.0f from either parse hides the amount views.
     */
    private void bindAccumulation(String maximumAmountRaw, String spentAmountRaw,
                                  String flagDollarInd, RadioButton deductible, RadioButton outOfPocket,
                                  RadioButton mailOrderOutOfPocket) {
        StringBuilder tooltipMessage = new StringBuilder();
        float maximumAmount = presenter.parseAmount(maximumAmountRaw);
        float spentAmount = presenter.parseAmount(spentAmountRaw);
        if (deductible != null) {
            tooltipMessage.append(getString(R.string.plan_accum_deductable_message));
            // Once setupTabListener has run, checking a button here fires onTabChecked, which
            // rebinds the same item; the button is already checked then, so no further event
            // follows.
            deductible.setChecked(true);
            amountText.setText(presenter.formatLabeledAmount(maximumAmount, getString(R.string.Deductible)));
            if ("2".equals(flagDollarInd)) {
                tooltipMessage.append("\n\n");
                tooltipMessage.append(getString(R.string.plan_accum_note_message));
            }
        }
        if (outOfPocket != null) {
            tooltipMessage = new StringBuilder(getString(R.string.plan_accum_out_of_pocket_message));
            outOfPocket.setChecked(true);
            amountText.setText(presenter.formatLabeledAmount(maximumAmount, getString(R.string.out_of_pocket_dollar_sign)));
            if ("2".equals(flagDollarInd)) {
                tooltipMessage.append("\n\n");
                tooltipMessage.append(getString(R.string.plan_accum_note_message));
            }
        }
        if (mailOrderOutOfPocket != null) {
            tooltipMessage = new StringBuilder(getString(R.string.mail_order_out_of_pocket_maximum_general_text));
            mailOrderOutOfPocket.setChecked(true);
            amountText.setText(presenter.formatLabeledAmount(
                    maximumAmount, getString(R.string.mail_order_out_of_pocket_maximum_amount_dollar)));
            if ("2".equals(flagDollarInd)) {
                tooltipMessage.append("\n\n");
                tooltipMessage.append(getString(R.string.plan_accum_note_message));
            }
        }
        if (spentAmount != -1.0f && maximumAmount != -1.0f) {
            amountProgressBar.setMax((int) maximumAmount);
            amountProgressBar.setProgress((int) spentAmount);
            spentText.setText(presenter.formatCurrencyLabel(spentAmount, getString(R.string.spent)));
            remainingText.setText(presenter.formatCurrencyLabel(maximumAmount - spentAmount, getString(R.string.remaining)));
        } else {
            setAmountVisibility(false);
        }
        detailsText.setText(tooltipMessage.toString());
        detailsText.setContentDescription(tooltipMessage.toString());
    }

    /**
     * Non-MAPD message display: hides tabs and amount views, then shows msg in bold, a blank line
     * and the footer. setupMemberIdLink must run after the text is set because it re-reads
     * detailsText to add the ID card link; the content description replaces the plan abbreviation
     * with its full wording for screen readers.
     */
    public void showBannerMessage(CharSequence msg, CharSequence footer) {
        tabsGroup.setVisibility(View.GONE);
        amountProgressBar.setVisibility(View.GONE);
        amountText.setVisibility(View.GONE);
        spentText.setVisibility(View.GONE);
        remainingText.setVisibility(View.GONE);
        SpannableStringBuilder sb = SpannableStringBuilder.valueOf(msg);
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append("\n\n").append(footer);
        detailsText.setText(sb);
        setupMemberIdLink();
        detailsText.setContentDescription(sb.toString().replace("EHP", "Example Health Plan"));
    }

    /**
     * MAPD counterpart of showBannerMessage: hides the stage row, check marks and progress group
     * while making the panel visible, then builds the same bold message, footer and ID card link.
     */
    public void showErrorMessage(CharSequence msg, CharSequence footer) {
        stagesLayout.setVisibility(View.GONE);
        planAccumsLayout.setVisibility(View.VISIBLE);
        checkMarkLayout.setVisibility(View.GONE);
        progressGroup.setVisibility(View.GONE);
        SpannableStringBuilder sb = SpannableStringBuilder.valueOf(msg);
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append("\n\n").append(footer);
        detailsText.setText(sb);
        setupMemberIdLink();
        detailsText.setContentDescription(sb.toString().replace("EHP", "Example Health Plan"));
    }

    /**
     * Routes an error to the message display of the current layout, using the footer from
     * getFooterText.
     */
    public void showError(String error) {
        if (MemberPlanRules.getInstance().isImapdOrGmapd()) {
            showErrorMessage(error, getFooterText());
        } else {
            showPlanAccumsOnly();
            showBannerMessage(error, getFooterText());
        }
    }

    /**
     * Binds a pharmacy accumulations response; loadPharmacyData passes the cached copy here.
     * Members flagged isImapdOrGmapd get the stage tracker, others the per-member spending
     * summary. An unusable response returns early and leaves the screen as it was.
     */
    public void bindResponse(PharmacyAccumulationsResponse response) {
        if (MemberPlanRules.getInstance().isImapdOrGmapd()) {
            if (isIndividualMissing(response)) {
                return;
            }
            initStageLists();
            PlanSummaryIndividualItem individualItem = response.getPharmacyAccumulationsResponseBody()
                    .getPlanSummary().getPlanSummaryIndividual().get(0);
            deductibleItems = individualItem.getIndividualDeductible();
            initialCoverageItems = individualItem.getIndividualInitialCoverageLimits();
            troopsExpenseItems = individualItem.getIndividualTroopsExpenses();
            // Deductible data selects four-stage numbering; otherwise initial coverage data
            // selects three-stage numbering, and with neither the generic error is shown.
            if (null != deductibleItems && deductibleItems.size() > 0 && null != deductibleItems.get(0)) {
                deductibleFirst = true;
                showDeductibleStages();
            } else if (null != initialCoverageItems && initialCoverageItems.size() > 0 && null != initialCoverageItems.get(0)) {
                showInitialCoverageStages();
            } else {
                showErrorMessage(getString(R.string.something_went_wrong_content), getFooterText());
            }
            // Snapshot taken after the stage methods styled the circles, so updateStageViews
            // restores those states for unselected columns.
            defaultTypefaces = new Typeface[]{deductibleLabel.getTypeface(), initialCoverageLabel.getTypeface(), coverageGapLabel.getTypeface(), catastrophicLabel.getTypeface()};
            defaultBackgrounds = new Drawable[]{deductibleCheckText.getBackground(), initialCoverageCheckText.getBackground(), coverageGapCheckText.getBackground(), catastrophicCheckText.getBackground()};
            // Converts currentStage from the member's stage number to a column position: without a
            // deductible add 1. Example: no deductible and current stage 2 (coverage gap) gives
            // column 3, the coverage gap column. A result of 0 skips the highlight.
            int stageToShow = deductibleFirst ? currentStage : currentStage + 1;
            currentStage = stageToShow;
            if (stageToShow > 0) {
                updateStageViews(stageToShow);
            }
        } else {
            // For a member who is not the subscriber isFamilyEmpty returns false, so
            // hasAccumulations then only needs a non-null body and plan summary.
            boolean hasAccumulations = !isResponseEmpty(response) &&
                    (!isIndividualEmpty(response.getPharmacyAccumulationsResponseBody().getPlanSummary())
                            || !isFamilyEmpty(response.getPharmacyAccumulationsResponseBody().getPlanSummary()));
            if (!hasAccumulations) {
                return;
            }
            selectedUser = MemberInfo.getInstance().getMbrFirstName() + " " + MemberInfo.getInstance().getMbrLastName();
            // Map from picker label to items, built by the presenter from the plan summary; the
            // logged-in member's name and the everyone label are the keys read here.
            HashMap itemsByMember = presenter.buildAccumulationsByMember(response.getPharmacyAccumulationsResponseBody().getPlanSummary());
            currentItems = (PharmacyAccumulationItems) itemsByMember.get(selectedUser);
            // Returns when the logged-in member has no entry and the everyone entry is absent or
            // null; the two-part test reduces to itemsByMember.get of the everyone label being
            // null.
            if (null == currentItems
                    && (!itemsByMember.containsKey(getString(R.string.everyone_label))
                    || itemsByMember.containsKey(getString(R.string.everyone_label))
                    && itemsByMember.get(getString(R.string.everyone_label)) == null)) {
                return;
            }
            planAccumsLayout.setVisibility(View.VISIBLE);
            memberNames = new ArrayList<>();
            memberNames.add(selectedUser);
            // With no own entry but an everyone entry, the tabs stay unbound here and
            // showEveryoneAccumulation may fill them below.
            if (null != currentItems) {
                deductible = currentItems.getDeductible();
                outOfPocket = currentItems.getOutOfPocket();
                mailOrderOutOfPocket = currentItems.getMailOrderOutOfPocket();
                if (null != mailOrderOutOfPocket) {
                    showMailOrderTab();
                } else {
                    showDeductibleAndOutOfPocket();
                }
            }
            if (presenter.isSubscriberLoggedIn()) {
                List eligibleMemberNames = presenter.getEligibleMemberNames();
                // Other eligible members join the picker with a null map entry; the spinner
                // listener only looks up position 0 and the everyone label, so picking them shows
                // the minor-dependent banner.
                for (String name : (List<String>) eligibleMemberNames) {
                    if (null != name && !AppUtil.isBlank(name.trim())) {
                        memberNames.add(name);
                        itemsByMember.put(name, null);
                    }
                }
                if (itemsByMember.get(getString(R.string.everyone_label)) != null
                        && presenter.isSubscriberLoggedIn()) {
                    memberNames.add(getString(R.string.everyone_label));
                }
            }
            // A picker holding only the logged-in member is hidden together with its caption.
            if (memberNames.size() < 2) {
                userSpinner.setVisibility(View.GONE);
                showUsageForText.setVisibility(View.GONE);
            } else {
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, memberNames);
                userSpinner.setAdapter(adapter);
                setupSpinnerListener(itemsByMember);
                userSpinner.setVisibility(View.VISIBLE);
            }
            // For aggregated commercial Rx plans the everyone entry replaces the member's own
            // values and the picker is hidden.
            if (AppUtil.isRxCommercialAggregatedPlan() && itemsByMember.get(getString(R.string.everyone_label)) != null) {
                // Set everyone selection.
                showEveryoneAccumulation(itemsByMember);
            }
            // The tab listener is installed last, so the setChecked calls made during this first
            // binding do not reach onTabChecked.
            updateTabVisibility(0);
            setupTabListener();
        }
    }

    /**
     * True when the response, its body or its plan summary is null; checked first so the emptiness
     * tests in bindResponse can dereference the plan summary.
     */
    private boolean isResponseEmpty(PharmacyAccumulationsResponse response) {
        return response == null
                || null == response.getPharmacyAccumulationsResponseBody() ||
                null == response.getPharmacyAccumulationsResponseBody().getPlanSummary();
    }

    @Override
    public void onTabHidden() {
    }

    /**
     * Reloads only while the fragment is attached and ServiceState.rxStatus equals 3.
     */
    @Override
    public void onTabShown() {
        if (isAdded()) {
            if (ServiceState.rxStatus == 3) {
                loadPharmacyData();
            }
        }
    }

    /**
     * Dismisses the loading dialog only when the fragment is attached and neither awaited call is
     * still at status 1. A call not marked through its setter counts as settled, so with neither
     * flag set the dialog is dismissed as soon as this runs.
     */
    public void dismissDialogIfActive() {
        if (isFirstCallSettled() && isSecondCallSettled() && isAdded() && getActivity() != null) {
            DialogManager.getInstance().dismissIfActive(requireActivity());
        }
    }

    /**
     * Creates the presenter first because the bind methods and later loads use it. The plan type
     * picks the layout and binding path; both then apply the out-of-pocket and inactive-coverage
     * hiding rules. The minor-dependent flag and cached response are computed last, and
     * needsRefresh makes the next onResume load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        presenter = new PharmacyAccumulationPresenter(this);
        if (MemberPlanRules.getInstance().isImapdOrGmapd()) {
            rootView = inflater.inflate(R.layout.fragment_my_plan_rx_mapd, container, false);
            scrollView = rootView.findViewById(R.id.my_plan_rx_scroll);
            nestedScrollView = rootView.findViewById(R.id.nestesscroll);
            // Fresh stage lists and cleared snapshots for each new view, so stage state from an
            // earlier view of this fragment does not carry over.
            stageActive = new ArrayList<>();
            stageCompleted = new ArrayList<>();
            defaultBackgrounds = null;
            defaultTypefaces = null;
            bindMapdPharmacyViews();
            setupContactSection();
            hideCostSharingForCoverage();
        } else {
            rootView = inflater.inflate(R.layout.fragment_my_plan_rx, container, false);
            scrollView = rootView.findViewById(R.id.my_plan_rx_scroll);
            nestedScrollView = rootView.findViewById(R.id.nestesscroll);
            memberNames = new ArrayList<>();
            bindNonMapdViews();
            setupNonMapdListeners();
            setupContactSection();
            visitAccessText.setVisibility(View.GONE);
            nestedScrollView.fullScroll(1);
            scrollView.scrollTo(0, 0);
            DeepLinkHandler.getInstance().trackBranchEvent("Android Screen View Count: My Plan > Rx");

        }
        hideOutPocketIfRestricted();
        hideIfNotActive();

        // Check if member is a minor dependent.
        boolean isDateInThePast = !AppUtil.isOlderThanYears(12, MemberInfo.getInstance().getBirthDate());
        isMinorDependent = isDateInThePast;
        cachedResponse = (PharmacyAccumulationsResponse) CacheManager.getInstance().getValue("pharmacy_accumulation");
        needsRefresh = true;

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView so requireActivity is still available to dismiss the
        // dialog.
        dismissDialogIfActive();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // needsRefresh is true after every onCreateView, so the first resume of a new view loads;
        // later resumes load only while ServiceState.rxStatus equals 3, and the SelviFen load runs
        // alongside.
        if (needsRefresh || ServiceState.rxStatus == 3) {
            loadPharmacyData();
            presenter.loadSelviFenIfNeeded();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before onCreateView, when rootView and scrollView are still null.
        if (null == rootView) {
            return;
        }
        if (isVisibleToUser) {
            scrollView.scrollTo(0, 0);
        }
    }

    /**
     * Starts the load through the presenter; loadPharmacyData shows the loading dialog first.
     */
    private void refreshAccumulations() {
        presenter.loadAccumulations();
    }

    /**
     * Footer shown under every error and banner: the RXFooterVer1 tooltip, falling back to a
     * string resource, parsed as HTML so its link markup becomes spans.
     */
    private CharSequence getFooterText() {
        return AppUtil.fromHtml(AppUtil.getToolTipOrDefault("RXFooterVer1",
                getString(R.string.pharmacy_claims_customer_service_one_with_link)));
    }

    /**
     * Pushes SelviFenFragment with a slide-in from the right and no arguments.
     */
    private void openSelviFen() {
        AppUtil.pushFragmentSlideRight(new SelviFenFragment(), requireActivity().getSupportFragmentManager(), null);
    }

    /**
     * Opens the "pharmacyBenefits" target through the SSO link opener, passing the analytics label
     * for the more-pharmacies link.
     */
    private void onPharmacyMoreClicked(View v) {
        com.zalderen.bsca.cem.util.ExternalLinkOpener.getInstance().openSsoLinkWithContext(getActivity(),
                getContext(), "pharmacyBenefits",
                "My Plan: Rx: More Pharmacies: EHP Rx Page");
    }

    /**
     * MAPD handlers: these and the Second variants below open the same links with the same labels,
     * split by which listener setup wires them.
     */
    private void onFindPharmacyClicked(View v) {
        trackAndOpenLink(getString(R.string.nav_find_a_pharmacy), "https://www.caremark.com/pharmacySearchFast?newLogin=yes");
    }

    private void onMailMedicationClicked(View v) {
        trackAndOpenLink(getString(R.string.my_plan_mail_medication), "https://www.caremark.com/newPrescriptions?newLogin=yes");
    }

    private void onCalcPriceClicked(View v) {

        trackAndOpenLink(getString(R.string.my_plan_calc_price), "https://www.caremark.com/drugSearchInit.do?newLogin=yes");
    }

    private void onMailMedicationSecondClicked(View v) {
        trackAndOpenLink(getString(R.string.my_plan_mail_medication), "https://www.caremark.com/newPrescriptions?newLogin=yes");
    }

    private void onCalcPriceSecondClicked(View v) {
        trackAndOpenLink(getString(R.string.my_plan_calc_price), "https://www.caremark.com/drugSearchInit.do?newLogin=yes");
    }

    private void onFindPharmacySecondClicked(View v) {
        trackAndOpenLink(getString(R.string.nav_find_a_pharmacy), "https://www.caremark.com/pharmacySearchFast?newLogin=yes");
    }

    private void onStageOneClicked(View v) {
        showStage(1);
    }

    private void onStageTwoClicked(View v) {
        showStage(2);
    }

    private void onStageThreeClicked(View v) {
        showStage(3);
    }

    private void onStageFourClicked(View v) {
        showStage(4);
    }

    /**
     * onTabChecked reads the tab fields at event time, so later spinner changes are reflected
     * without re-registering.
     */
    private void setupTabListener() {
        tabsGroup.setOnCheckedChangeListener((group, id) -> onTabChecked(group, id));
    }

    /**
     * Handles picker selection: position 0 (the logged-in member) or the everyone label looks up
     * its items, and any other member gets the minor-dependent banner. The spinner also reports
     * its initial selection after layout, so position 0 is rebound once after bindResponse.
     */
    private void setupSpinnerListener(HashMap itemsByMember) {
        userSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ClickTracer.onItemSelectedEnter(view, position);
                try {
                    selectedUser = parent.getItemAtPosition(position).toString();
                    if (getString(R.string.everyone_label).equalsIgnoreCase(selectedUser)
                            || position == 0) {
                        currentItems = (PharmacyAccumulationItems) itemsByMember.get(selectedUser);
                        if (null != currentItems) {
                            deductible = currentItems.getDeductible();
                            outOfPocket = currentItems.getOutOfPocket();
                            setAmountVisibility(true);
                            // mailOrderOutOfPocket is not reloaded from currentItems here, so the
                            // mail order tab returns only for position 0 with the value kept from
                            // bindResponse.
                            if (position == 0
                                    && null != mailOrderOutOfPocket) {
                                showMailOrderTab();
                            } else {
                                showDeductibleAndOutOfPocket();
                            }
                            updateTabVisibility(position);
                        } else {
                            // A null lookup clears all three items, hides the amounts and tabs and
                            // blanks the message, so onTabChecked then has nothing to bind.
                            deductible = null;
                            outOfPocket = null;
                            mailOrderOutOfPocket = null;
                            setAmountVisibility(false);
                            tabsGroup.setVisibility(View.GONE);
                            detailsText.setText("");
                        }
                    } else {
                        showBannerMessage(
                                getString(R.string.error_message_for_minor_dependent_rx_accumulation),
                                getFooterText());
                    }
                } finally {
                    ClickTracer.onItemSelectedExit();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Settled when this call is not awaited or ServiceState.firstCallStatus differs from 1.
     */
    private boolean isFirstCallSettled() {
        return !waitForFirstCall || ServiceState.firstCallStatus != 1;
    }

    /**
     * Same test as isFirstCallSettled for the second call's status.
     */
    private boolean isSecondCallSettled() {
        return !waitForSecondCall || ServiceState.secondCallStatus != 1;
    }

    private void onCheckRxPriceClicked(View v) {
        openSelviFen();
    }

    /**
     * Tells dismissDialogIfActive whether to keep the loading dialog while
     * ServiceState.firstCallStatus is 1.
     */
    public void setWaitForFirstCall(boolean waitForFirstCall) {
        this.waitForFirstCall = waitForFirstCall;
    }

    /**
     * Tells dismissDialogIfActive whether to keep the loading dialog while
     * ServiceState.secondCallStatus is 1.
     */
    public void setWaitForSecondCall(boolean waitForSecondCall) {
        this.waitForSecondCall = waitForSecondCall;
    }
}
