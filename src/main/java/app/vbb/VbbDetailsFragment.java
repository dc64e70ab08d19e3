/*
 * Shows the benefits of the first health incentive program, grouped by vendor, under a header
 * chosen by member type, with optional links to extra resources and a toolbar FAQs action. The
 * response comes from the fragment arguments or, when the arguments only carry a message-center
 * flag, from a fetch through VbbPresenter. That fetch calls back into setDetails, onLoadError or
 * onRetry. Each binding pass goes through bindDetails, which runs once from onCreateView and again
 * from setDetails when fetched data arrives.
 */
package app.vbb;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BenefitsAdapter;
import app.analytics.AnalyticsTracker;
import app.config.EnvironmentConfig;
import app.text.links.TextLinkMovementMethod;
import tracing.ClickTracer;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.vbb.VBBOverviewDetailsResponseBody;
import com.zalderen.bsca.cem.util.AppUtil;

import java.util.ArrayList;

public class VbbDetailsFragment extends VbbBaseFragment {

    private CustomFontTextView wellvolutionText;
    private CustomFontTextView additionalResourcesText;
    private CustomFontTextView shieldSupportText;
    private RecyclerView benefitsList;
    /**
     * Null until the arguments or setDetails supply a response; bindDetails skips all work while
     * it is null.
     */
    private VBBOverviewDetailsResponseBody details;
    private VbbPresenter presenter;

    public VbbDetailsFragment() {
    }

    /**
     * Details passed in the bundle win. A fetch starts only when none are passed and
     * VBB_MESSAGE_CENTER equals YES in any letter case. With no network the connection-error
     * dialog appears instead. With neither details nor the flag, nothing is loaded and the list
     * never gets an adapter.
     */
    private void readArguments() {
        final Bundle args = getArguments();
        if (args != null) {
            details = args.getParcelable("VBB_DETAILS_RESPONSE_BODY");
            if (details == null) {
                final String vbbMessage = args.getString("VBB_MESSAGE_CENTER");
                if ("YES".equalsIgnoreCase(vbbMessage)) {
                    if (AppUtil.isNetworkAvailable()) {
                        showLoading();
                        // Replaces the presenter built in onCreateView with a fresh one bound to
                        // this fragment. register then starts the fetch whose outcome returns
                        // through setDetails, onLoadError or onRetry.
                        presenter = new VbbPresenter(this);
                        presenter.register();
                    } else {
                        showErrorDialog(true);
                    }
                }
            }
        }
    }

    /**
     * Opens the care-management page under the environment's content base URL in a browser tab,
     * then logs the tap under the Detail screen name.
     */
    private void onShieldSupportClick(final View clickView) {
        AppUtil.openUrlInTab(
                getActivity(),
                EnvironmentConfig.getInstance().getAemBaseUrl() + "en/home/be-well/conditions-and-care-programs/care-management"
        );
        AnalyticsTracker.getInstance().trackScreenEvent(
                "My Plan and Benefits",
                "Value Based Benefits Program",
                "VBB Shield Support",
                "myhealthplan: My Plan and Benefits: Value Based Benefits Program : Detail"
        );
    }

    private void onWellvolutionClick(final View clickView) {
        AppUtil.openUrlInTab(
                getActivity(),
                EnvironmentConfig.getInstance().getAemBaseUrl() + "en/home/be-well/live-healthy#section1"
        );
        AnalyticsTracker.getInstance().trackScreenEvent(
                "My Plan and Benefits",
                "Value Based Benefits Program",
                "VBB Wellvolution",
                "myhealthplan: My Plan and Benefits: Value Based Benefits Program : Detail"
        );
    }

    /**
     * This method is static, so it launches through the application context. Starting an activity
     * from a non-activity context requires FLAG_ACTIVITY_NEW_TASK, which is why the flag is added
     * to the custom tab's intent before launchUrl. The analytics event is sent before the tab
     * opens.
     */
    private static void onPharmacyClick(final View clickView) {
        final String PHARMACY_URL = "http://www.healthplan.example/formulary";
        AnalyticsTracker.getInstance().trackScreenEvent(
                "My Plan and Benefits",
                "Value Based Benefits Program",
                "VBB Pharmacy",
                "myhealthplan: My Plan and Benefits: Value Based Benefits Program : Detail"
        );
        final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(AppController.getInstance().getApplicationContext(),
                R.color.colorTabBackground));
        final CustomTabsIntent customTabsIntent = builder.build();
        final Intent intent = customTabsIntent.intent;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        customTabsIntent.launchUrl(AppController.getInstance().getApplicationContext(), Uri.parse(PHARMACY_URL));
    }

    /**
     * Logs the FAQ tap, then pushes a new VbbFaqFragment onto the activity's fragment manager with
     * an empty argument bundle.
     */
    private void onFaqsClick(final View clickView) {
        AnalyticsTracker.getInstance().trackScreenEvent(
                "My Plan and Benefits",
                "Value Based Benefits Program",
                "VBB FAQs",
                "myhealthplan: My Plan and Benefits: Value Based Benefits Program : Detail"
        );
        AppUtil.pushFragment(
                new VbbFaqFragment(),
                requireActivity().getSupportFragmentManager(),
                new Bundle()
        );
    }

    /**
     * Called from onResume, so the title and the FAQs action are set again each time the fragment
     * resumes. The listener lands on the host toolbar's button through the base class override.
     */
    private void setupToolbar() {
        showToolbar(getString(R.string.vbb), true, false, true, false);
        setActionButton(getString(R.string.faqs), true);
        setActionClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                onFaqsClick(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
    }

    /**
     * The benefits list binds only when the response has a non-null first program. For example,
     * programs of [null, p] bind nothing, because only index 0 is checked. Vendor names come from
     * that program's groups, and the adapter also gets the same groups through the presenter.
     */
    private void bindDetails() {
        if (details != null && details.getHealthIncentivePrograms() != null &&
                details.getHealthIncentivePrograms().length > 0 && details.getHealthIncentivePrograms()[0] != null) {
            final ArrayList vendorNames = presenter.getVendorProgramNames(details.getHealthIncentivePrograms()[0].getHealthIncentiveGroups());
            final BenefitsAdapter adapter = new BenefitsAdapter(
                    vendorNames,
                    presenter.getHealthIncentiveGroups(details),
                    presenter,
                    requireActivity()
            );
            benefitsList.setAdapter(adapter);
            benefitsList.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter.notifyDataSetChanged();
        }
        // Views are only ever set to GONE here, never back to visible. The additional-resources
        // heading hides only when both links are off, so isShieldSupport false with isWellVolution
        // true hides just the first link.
        if (details != null) {
            if (!details.isShieldSupport()) {
                shieldSupportText.setVisibility(View.GONE);
            }
            if (!details.isWellVolution()) {
                wellvolutionText.setVisibility(View.GONE);
            }
            if (!details.isShieldSupport() && !details.isWellVolution()) {
                additionalResourcesText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Finds the views later used by bindDetails and sets up the header text, its spoken
     * description and its link handling.
     */
    private void initViews(final View view) {
        final CustomFontTextView detailsHeaderTop = view.findViewById(R.id.vbb_details_header);
        benefitsList = view.findViewById(R.id.vbb_program_benefits_recyclerview);
        additionalResourcesText = view.findViewById(R.id.vbb_additional_resources_textview);
        shieldSupportText = view.findViewById(R.id.vbb_additional_resources_textview1);
        wellvolutionText = view.findViewById(R.id.vbb_additional_resources_textview2);

        final String memberType = AppController.getInstance().getSessionStore().getValue("MEMBER_TYPE");
        // The HDHP member type, compared ignoring case, selects the HDHP header. Any other value,
        // including a missing one, selects the PPO header.
        if ("HDHP".equalsIgnoreCase(memberType)) {
            detailsHeaderTop.setText(AppUtil.fromHtml(getString(R.string.vbb_details_header_hdhp)));
        } else {
            detailsHeaderTop.setText(AppUtil.fromHtml(getString(R.string.vbb_details_header_ppo)));
        }

        // The spoken description replaces the dotted host name in the header with a worded form.
        // Blank text, or text without that host name, is used unchanged.
        final String text = detailsHeaderTop.getText().toString();
        detailsHeaderTop.setContentDescription(AppUtil.isNullOrBlank(text) || !text.contains("healthplan.example") ?
                text : text.replace("healthplan.example", "health plan dot example"));
        // The movement method makes the links inside the HTML header respond to taps, using the
        // activity's fragment manager.
        detailsHeaderTop.setMovementMethod(new TextLinkMovementMethod().initWithFragmentManager(requireActivity().getSupportFragmentManager()));
        final AccessibilityManager accessibilityManager = (AccessibilityManager) requireActivity().getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Only while an accessibility service is enabled does a tap anywhere on the header also
        // open the pharmacy page.
        if (accessibilityManager.isEnabled()) {
            detailsHeaderTop.setOnClickListener(v -> {
                ClickTracer.onClickEnter(v);
                try {
                    VbbDetailsFragment.onPharmacyClick(v);
                } finally {
                    ClickTracer.onClickExit();
                }
            });
        }
    }

    /**
     * Presenter callback after a successful fetch: it dismisses the loading dialog, stores the
     * response and binds it.
     */
    public void setDetails(final VBBOverviewDetailsResponseBody responseBody) {
        hideLoading();
        details = responseBody;
        bindDetails();
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // Order matters here. initViews must run before loadContent, because bindDetails writes to
        // the views it finds. readArguments must come before loadContent so that passed details
        // are bound on the first pass.
        final View view = inflater.inflate(R.layout.fragment_vbb_details, container, false);
        presenter = new VbbPresenter(this);
        initViews(view);
        readArguments();
        loadContent();
        bindClickListeners();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setupToolbar();
        // The screen view is logged on every resume, not just once when the view is created.
        AnalyticsTracker.getInstance().trackSectionScreenView(
                getActivity(),
                "myhealthplan: My Plan and Benefits: Value Based Benefits Program : Detail",
                "myhealthplan",
                "My Plan and Benefits",
                "My Plan and Benefits: Value Based Benefits Program"
        );
    }

    private void bindClickListeners() {
        // Every click handler is wrapped in the click tracer's enter/exit calls
        shieldSupportText.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                onShieldSupportClick(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        wellvolutionText.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                onWellvolutionClick(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
    }

    /**
     * Binds whatever readArguments found. When a fetch was started, details is still null at this
     * point and binding happens later in setDetails.
     */
    private void loadContent() {
        bindDetails();
    }
}
