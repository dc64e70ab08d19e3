/*
 * Shows the Legal menu under More and routes each row to its content. onCreateView inflates the
 * view binding and registers this fragment as the shared click listener. For members in a special
 * group or E1000 plan, it swaps in an alternate menu. onClick pushes a LegalInfoFragment with a
 * title and AEM service key for the terms, privacy and disclaimer rows. Any other
 * CustomFontTextView is matched by its visible text against buildLegalLinks and opened in a
 * browser tab. The binding lives only between onCreateView and onDestroyView.
 */
package app.more.legal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.MemberPlanRules;

import java.util.HashMap;

import app.analytics.AnalyticsTracker;
import app.binding.LegalMenuBinding;
import app.config.EnvironmentConfig;
import app.legal.LegalInfoFragment;
import app.request.ToolbarFragment;
import tracing.ClickTracer;

public class LegalFragment extends ToolbarFragment implements View.OnClickListener {

    /**
     * Non-null only while the view exists; it is set in onCreateView and cleared in onDestroyView.
     */
    private LegalMenuBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment system adds the returned root to the
        // container itself.
        binding = LegalMenuBinding.inflate(inflater, container, false);
        setupContactButton();
        binding.menuLegalTermsOfService.setOnClickListener(this);
        binding.menuLegalPrivacyPolicy.setOnClickListener(this);
        // Rows in the alternate menu get this listener only in this branch, so they stay inert for
        // other members.
        if (AppUtil.isSpecialGroupOrE1000()) {
            binding.layoutParentMenu.setVisibility(View.GONE);
            binding.layoutParentMenuPromiseMedical.setVisibility(View.VISIBLE);
            binding.menuLegalMemberRights.setOnClickListener(this);
            binding.menuLegalNoticePrivacy.setOnClickListener(this);
            binding.menuLegalNonDiscrimination.setOnClickListener(this);
            binding.menuLegalTermsConditions.setOnClickListener(this);
            binding.menuLegalNonDiscrimination.setOnClickListener(this);
        }
        showToolbar(getString(R.string.dashboard_more_menu_legal), true, false, false, false);
        return binding.getRoot();
    }

    private void setupContactButton() {
        // An ineligible member never gets a listener on this row, since it is also hidden.
        if (MemberPlanRules.getInstance().isMedicalPlanEligible()) {
            binding.menuLegalDisclaimer.setOnClickListener(this);
        } else {
            binding.menuLegalDisclaimer.setVisibility(View.GONE);
        }
    }

    // Maps each legal link label to the page it opens
    private HashMap buildLegalLinks() {
        // Keys are the displayed label strings, so a row opens its page only if its text matches
        // one of these resources exactly. The lookup is case-sensitive, and the map is rebuilt on
        // each click.
        HashMap legalMap = new HashMap();
        legalMap.put(getString(R.string.legal_member_rights), EnvironmentConfig.getInstance().getAemBaseUrl() + "en/acmecare/medi-cal-members/your-medi-cal-program/member-rights-and-responsibilities");
        legalMap.put(getString(R.string.legal_notice_privacy), EnvironmentConfig.getInstance().getAemBaseUrl() + "en/acmecare/about-acmecare/notice-of-privacy-practice");
        legalMap.put(getString(R.string.legal_non_discrimination), EnvironmentConfig.getInstance().getAemBaseUrl() + "en/acmecare/about-acmecare/nondiscrimination-and-language-assistance-notice");
        legalMap.put(getString(R.string.legal_terms_conditions), EnvironmentConfig.getInstance().getAemBaseUrl() + "en/acmecare/about-acmecare/terms-and-conditions");
        return legalMap;
    }


    @Override
    public void onClick(View v) {
        ClickTracer.onClickEnter(v);
        try {
            int id = v.getId();
            // The id checks run before the CustomFontTextView fallback. These three rows always
            // use the in-app fragment path, even if they are CustomFontTextViews.
            if (id == R.id.menu_legal_termsofservice) {
                AnalyticsTracker.getInstance().trackNavigation(getContext(), "Navigation", "More", "Tertiary: Legal: Terms of Use");
                LegalInfoFragment fragment = new LegalInfoFragment();
                Bundle bundle = new Bundle();
                bundle.putString("aem_screen_title", getString(R.string.legal_termsofErvice));
                bundle.putString("aem_screen_intent", "aem_service_terms_of_use");
                AppUtil.pushFragment(fragment, requireActivity().getSupportFragmentManager(), bundle);
            } else if (id == R.id.menu_legal_privacypolicy) {
                AnalyticsTracker.getInstance().trackNavigation(getContext(), "Navigation", "More", "Tertiary: Legal: Privacy");
                AnalyticsTracker.getInstance().trackScreenEvent("More", "Legal: Privacy: Privacy Policy", "Legal: Privacy: Privacy Policy", "myacmecare: More: Legal");
                LegalInfoFragment fragment = new LegalInfoFragment();
                Bundle bundle = new Bundle();
                bundle.putString("aem_screen_title", getString(R.string.legal_privacypolicy));
                bundle.putString("aem_screen_intent", "aem_service_privacy_Policy");
                AppUtil.pushFragment(fragment, requireActivity().getSupportFragmentManager(), bundle);
            } else if (id == R.id.menu_legal_disclaimer || id == R.id.menu_legal_disclaimers) {
                AnalyticsTracker.getInstance().trackNavigation(getContext(), "Navigation", "More", "Tertiary: Legal: Disclaimers");
                AnalyticsTracker.getInstance().trackScreenEvent("More", "Legal: Disclaimers", "Legal: Disclaimers", "myacmecare: More: Legal");
                LegalInfoFragment fragment = new LegalInfoFragment();
                Bundle bundle = new Bundle();
                bundle.putString("aem_screen_title", getString(R.string.legal_disclaimer));
                bundle.putString("aem_screen_intent", "aem_service_disclaimers");
                AppUtil.pushFragment(fragment, requireActivity().getSupportFragmentManager(), bundle);
            } else if (v instanceof CustomFontTextView) {
                CustomFontTextView myTextView = (CustomFontTextView) v;
                String buttonClicked = myTextView.getText().toString();
                // A blank label skips the lookup, so nothing opens.
                if (!AppUtil.isNullOrBlank(buttonClicked)) {
                    HashMap legalHashMap = buildLegalLinks();
                    // Values come back from the raw HashMap as Object and are cast to String.
                    AppUtil.openUrlInTab(getActivity(), (String) legalHashMap.get(buttonClicked));

                }
            }
        } finally {
            // Runs even if navigation throws, keeping onClickEnter and onClickExit paired.
            ClickTracer.onClickExit();
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume, so each return to this screen counts as another view.
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "myacmecare: More: Legal","myacmecare", "More", "More: Legal" );
    }

    @Override
    public void onDestroyView() {
        // Dropping the binding before super releases the destroyed view hierarchy while the
        // fragment instance itself may live on.
        binding = null;
        super.onDestroyView();
    }
}
