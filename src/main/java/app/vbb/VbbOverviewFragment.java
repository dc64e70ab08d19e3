/*
 * Shows the value-based benefits overview: the condition names of the first program in the passed
 * response, a header from a tooltip with a string fallback, and additional-resource links that
 * hide when the response does not offer them. The response comes only from the fragment arguments,
 * and this screen starts no fetch. The toolbar's FAQs action opens VbbFaqFragment, and each tap is
 * logged under the Overview screen name.
 */
package app.vbb;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.vbb.VBBOverviewDetailsResponseBody;
import com.zalderen.bsca.cem.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

import app.adapter.VbbConditionsAdapter;
import app.analytics.AnalyticsTracker;
import app.config.EnvironmentConfig;
import tracing.ClickTracer;

public class VbbOverviewFragment extends VbbBaseFragment {

    private CustomFontTextView wellvolutionText;
    private CustomFontTextView additionalResourcesText;
    private CustomFontTextView shieldSupportText;
    private CustomFontTextView headerInfoText;
    private RecyclerView conditionsList;
    private VBBOverviewDetailsResponseBody details;
    /**
     * Starts empty so the adapter still binds when no response was passed.
     */
    private List conditions = new ArrayList();
    /**
     * Built without a fragment and used here only for its data helpers.
     */
    private VbbPresenter presenter;

    public VbbOverviewFragment() {
    }

    /**
     * Only reads the passed response. A missing bundle or key leaves details null.
     */
    private void readArguments() {
        final Bundle args = getArguments();
        if (args != null) {
            details = args.getParcelable("VBB_DETAILS_RESPONSE_BODY");
        }
    }

    /**
     * Opens the care-management page under the environment's content base URL in a browser tab,
     * then logs the tap under the Overview screen name.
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
                "myhealthplan: My Plan and Benefits: Value Based Benefits Program : Overview"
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
                "myhealthplan: My Plan and Benefits: Value Based Benefits Program : Overview"
        );
    }

    private void onFaqsClick(final View clickView) {
        AnalyticsTracker.getInstance().trackScreenEvent(
                "My Plan and Benefits",
                "Value Based Benefits Program",
                "VBB FAQs",
                "myhealthplan: My Plan and Benefits: Value Based Benefits Program : Overview"
        );
        AppUtil.pushFragment(
                new VbbFaqFragment(),
                requireActivity().getSupportFragmentManager(),
                new Bundle()
        );
    }

    /**
     * Binds the data and the header, then logs the screen view. This runs from onCreateView, so
     * the view is logged each time the view is created rather than on each resume.
     */
    private void setupContent() {
        bindDetails();
        setHeaderInfo();
        AnalyticsTracker.getInstance().trackSectionScreenView(
                getActivity(),
                "myhealthplan: My Plan and Benefits: Value Based Benefits Program : Overview",
                "myhealthplan",
                "My Plan and Benefits",
                "My Plan and Benefits: Value Based Benefits Program"
        );
    }

    /**
     * Called from onResume, so the title and the FAQs action are applied again each time the
     * fragment resumes.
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
     * With no response, the list binds with the empty conditions list and every resource link
     * stays visible. Views are only ever hidden here. The heading hides only when both links are
     * off.
     */
    private void bindDetails() {
        if (details != null) {
            // Only the first program's condition names are used. A null first program or a null
            // conditions array gives an empty list.
            conditions = presenter.getProgramConditionNames(details);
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
        final VbbConditionsAdapter adapter = new VbbConditionsAdapter(conditions);
        conditionsList.setAdapter(adapter);
        conditionsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.notifyDataSetChanged();
    }

    private void initViews(final View view) {
        additionalResourcesText = view.findViewById(R.id.vbb_additional_resources_textview);
        shieldSupportText = view.findViewById(R.id.vbb_additional_resources_textview1);
        wellvolutionText = view.findViewById(R.id.vbb_additional_resources_textview2);
        headerInfoText = view.findViewById(R.id.vbb_header_info_textview);
        conditionsList = view.findViewById(R.id.vbb_conditions_recyclerview);
    }

    /**
     * The presenter must exist before setupContent runs, and initViews and readArguments must run
     * before it too. bindDetails uses the presenter, the views and details.
     */
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_vbb_overview, container, false);
        presenter = new VbbPresenter();
        initViews(view);
        readArguments();
        setupContent();
        bindClickListeners();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setupToolbar();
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

    private void setHeaderInfo() {
        // The tooltip VBB_Overview_Info, when set, replaces the bundled header string; either one
        // is rendered as HTML.
        final String vbbHeaderContent = AppUtil.getToolTipOrDefault(
                "VBB_Overview_Info",
                getString(R.string.vbb_overview_header)
        );
        headerInfoText.setText(AppUtil.fromHtml(vbbHeaderContent));
    }
}
