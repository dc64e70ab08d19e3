/*
 * A dialog offers up to three tabs: preventative care, medical policy and cancel. onCreateView
 * inflates the layout, binds the tab views, wires their clicks, and shows or hides the tabs
 * according to the member's plan type in MemberPlanRules. Preventative care searches the cached
 * benefits response for one category, subcategory and service code path, and opens the benefit
 * screen with a bundle describing the match. Medical policy shows a two-button external-link
 * alert, records analytics and dismisses. Cancel records analytics and dismisses. onResume sizes
 * the dialog window to 90% of the display width, centred.
 */
package app.benefits2;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.BenefitCategory;
import com.zalderen.bsca.cem.data.model.response.BenefitResponse;
import com.zalderen.bsca.cem.data.model.response.BenefitSubCategory;
import com.zalderen.bsca.cem.data.model.response.Service;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.MemberPlanRules;

import app.analytics.AnalyticsTracker;
import app.logging.LoggerProvider;
import tracing.ClickTracer;

public class BenefitEvidenceDialog extends DialogFragment implements LoggerProvider {

    /**
     * Set once in bindViews. The click wiring and the visibility rules both dereference these
     * fields.
     */
    private CustomFontTextView preventativeCareTab, medicalPolicyTab, cancelTab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_benefit_evidence_details, container);
        // Binding must come first, because setTabClickListeners and updateTabVisibility both use
        // the fields it fills and would throw on null otherwise.
        bindViews(view);
        setTabClickListeners();
        updateTabVisibility();
        return view;
    }

    private void bindViews(View view) {
        preventativeCareTab = view.findViewById(R.id.tv_preventative_care_tab);
        medicalPolicyTab = view.findViewById(R.id.tv_medical_policy);
        cancelTab = view.findViewById(R.id.tv_cancel_tab);
    }

    /**
     * category must be non-null because it is dereferenced for its code, description and screen
     * title. The subcategory and service keys are simply left out of the bundle when those
     * arguments are null.
     */
    private void openBenefitDetail(BenefitCategory category, BenefitSubCategory subCategory, Service service) {
        Bundle bundle = new Bundle(0);

        bundle.putString("BENEFIT_CATEGORY_CODE", category.getCategoryCd());
        bundle.putString("BENEFIT_CATEGORY_DESC", category.getCategoryDesc());

        if (subCategory != null) {
            bundle.putString("BENEFIT_SUB_CATEGORY_CODE", subCategory.getSubCategoryCd());
            bundle.putString("BENEFIT_SUB_CATEGORY_DESC", subCategory.getSubCategoryDesc());
        }
        if (service != null) {
            bundle.putString("SERVICE_CODE", service.getServiceCode());
            bundle.putString("SERVICE_DESC", service.getServiceDesc());
        }

        // The category description is used twice, both as the bundle value and as the screen title
        // argument.
        AppUtil.openBenefitScreen(requireActivity(), category.getCategoryDesc(), bundle, false);
    }

    private void setTabClickListeners() {
        // Each listener brackets its action with ClickTracer enter and exit. The exit call sits in
        // finally, so it still runs if the action throws.
        medicalPolicyTab.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                openMedicalPolicy(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        preventativeCareTab.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                openPreventativeCare(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        cancelTab.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                trackCancelAndDismiss(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
    }

    private void openMedicalPolicy(View v) {
        // The alert's title and message come from string resources. The link and its label are
        // passed straight to AppUtil.showTwoButtonDialog.
        String title = getString(R.string.benefit_web_link_alert_title);
        String msg = getString(R.string.benefit_web_link_alert_msg);
        AppUtil.showTwoButtonDialog(getActivity(), title, msg, "https://www.healthplan.example/my-health-plan/resources/medical-policy.sp", "memberapp:My Plan and Benefits: Medical");
        AnalyticsTracker.getInstance().trackNavigationEvent(getContext(), "externalLinks", "External Links", "External Link Clicks", "https://www.healthplan.example/my-health-plan/resources/medical-policy.sp", Boolean.FALSE);
        // The dialog is dismissed right after the alert is requested. The alert is hosted by the
        // activity, not by this dialog.
        dismiss();
    }

    private void openPreventativeCare(View v) {
        // The analytics event is tracked whether or not a matching service was found. Unlike the
        // other two tabs, this path does not call dismiss.
        loadPreventativeService();
        AnalyticsTracker.getInstance().trackExternalLink(getContext(), "Benefits", "Benefits: More about Benefits: Preventative Care Benefits", "Benefits: More about Benefits: Preventative Care Benefits CTA");
    }

    private void trackCancelAndDismiss(View v) {
        AnalyticsTracker.getInstance().trackExternalLink(getContext(), "Benefits", "Benefits: More about Benefits: Cancel", "Benefits: More about Benefits: Cancel CTA");
        dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void loadPreventativeService() {
        // The cached entry is cast to BenefitResponse, so the value stored under this key must be
        // of that type. A missing entry makes the tab do nothing.
        BenefitResponse response = (BenefitResponse) CacheManager.getInstance().get("benefits_response");
        if (response == null) {
            return;
        }

        // Only the first member's coverage is searched, so the members array must have at least
        // one element.
        for (BenefitCategory category : response.getMembers()[0].getCoverage().getBenefits().getBenefitCategories()) {
            // Codes are compared by calling equals on the model's value, so a category,
            // subcategory or service whose code is null would throw here.
            if (category.getCategoryCd().equals("C002")) {
                for (BenefitSubCategory subCategory : category.getSubCategories()) {
                    if (subCategory.getSubCategoryCd().equals("S004")) {
                        for (Service service : subCategory.getServices()) {
                            if (service.getServiceCode().equals("V01")) {
                                openBenefitDetail(category, subCategory, service);
                                // This break leaves only the service loop. The subcategory and
                                // category loops keep scanning after a match.
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    private void updateTabVisibility() {
        // The preventative care tab is shown only for the isImapd plan type; every other plan
        // hides it with GONE.
        if (MemberPlanRules.getInstance().isImapd()) {
            preventativeCareTab.setVisibility(View.VISIBLE);
        } else {
            preventativeCareTab.setVisibility(View.GONE);
        }

        // The medical policy tab is made visible for either plan type. Otherwise its visibility is
        // not touched and stays as the layout defines it.
        if (MemberPlanRules.getInstance().isGmapd() || MemberPlanRules.getInstance().isImapd()) {
            medicalPolicyTab.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        // getDialog is null when the fragment is not shown as a dialog, in which case no window
        // sizing is done.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            Point size = new Point();

            Display display = window.getWindowManager().getDefaultDisplay();
            // size receives the display's dimensions in pixels.
            display.getSize(size);

            // The width is 90% of the display width, truncated to an int. For example, 1081 px
            // gives 972.9, which becomes 972. The height wraps the content.
            int width = (int) (size.x * 0.9);
            final int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setLayout(width, height);
            window.setGravity(Gravity.CENTER);
        }
        // The window layout is set before calling through to super.onResume.
        super.onResume();
    }

}
