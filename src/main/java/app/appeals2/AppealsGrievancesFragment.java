/*
 * Shows a member's appeal and grievance status list, read from two cache entries, with footer
 * links for help, calling customer service and filing new cases. onCreateView binds the views,
 * prepares the list adapter and the links, and creates the presenter. It then loads both cache
 * keys in turn. A non-empty cached list goes straight to showGrievances, while an empty or missing
 * one registers the presenter for appeal or grievance events. showGrievances and showUnavailable
 * share the wasEmpty flag to choose between the list and the "not available" state, and each shown
 * state dismisses the loading dialog that notifyPageVisible opens.
 */
package app.appeals2;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.appealsgrievancesresponsemodel.AppealsGrievancesRecyclerViewData;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.ExternalLinkOpener;

import java.util.List;

import app.adapter.AppealsGrievancesAdapter;
import app.analytics.AnalyticsTracker;
import app.config.ApiUrls;
import app.config.EnvironmentConfig;
import app.dialog2.DialogManager;
import app.logging.LoggerProvider;
import app.request.ToolbarFragment;
import resources.DrawableLoader;
import tracing.ClickTracer;

public class AppealsGrievancesFragment extends ToolbarFragment {
    /**
     * Set by the first empty list that showGrievances receives. A second empty list while it is
     * set shows the unavailable state, and a non-empty list clears it.
     */
    private boolean wasEmpty;
    /**
     * Makes the non-empty screen view reach analytics at most once per fragment instance.
     */
    private boolean grievanceTracked;
    private LinearLayout contentLayout;
    private RecyclerView recyclerView;
    private CustomFontTextView statusNotAvailableView;
    private CustomFontTextView overviewView;
    private LinearLayout statusKeyLayout;
    private AppealsGrievancesAdapter adapter;
    /**
     * Must exist before loadAllResults runs, because loadResults calls it whenever a cache entry
     * is missing or empty.
     */
    private AppealsGrievancesPresenter emptyStateController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The order matters: the adapter must be set up before loadAllResults can call
        // showGrievances, and the presenter must exist before loadResults can register with it.
        View rootView = inflater.inflate(R.layout.fragment_appeal_grievances, container, false);
        bindViews(rootView);
        showToolbar(getString(R.string.grievance_status), true, false, false, false);
        setupRecyclerView();
        setupLinks(rootView);
        emptyStateController = new AppealsGrievancesPresenter(this);
        loadAllResults();
        return rootView;
    }

    /**
     * Prefers round_gray, falling back to the application context when the fragment is detached.
     * rounded_white_background is used only when round_gray loads as null. Whichever drawable is
     * kept is tinted with colorDefault.
     */
    private Drawable createStatusBackground(int colorDefault) {
        Context ctx = (getContext() != null) ?
                getContext() :
                AppController.getInstance().getApplicationContext();

        Drawable background =
                DrawableLoader.getDrawable(ctx, R.drawable.round_gray);

        Drawable shapeDrawable =
                DrawableLoader.getDrawable(getContext(), R.drawable.rounded_white_background);

        if (background != null) {
            // Wrapping lets DrawableCompat.setTint tint the drawable on every API level.
            shapeDrawable = DrawableCompat.wrap(background);
        }

        if (shapeDrawable != null) {
            DrawableCompat.setTint(shapeDrawable, colorDefault);
        }

        return shapeDrawable;
    }

    /**
     * Reads one cache entry by key. The cast checks only that the object is a List, because
     * element types are erased, so only a non-List value throws. That exception is logged, and the
     * list stays null.
     */
    @SuppressWarnings("unchecked")
    private void loadResults(String apiIndicator) {
        List<AppealsGrievancesRecyclerViewData> appealGrievanceOKList = null;
        try {
            Object cacheResponse = CacheManager.getInstance().get(apiIndicator);
            appealGrievanceOKList = (List<AppealsGrievancesRecyclerViewData>) cacheResponse;
        } catch (Exception e) {
            LoggerProvider.APPEALS_GRIEVANCES.log("can not cast to AppealsGrievancesRecyclerViewData");
        }
        // Null and empty are handled alike: the presenter is registered for events, and
        // showGrievances is not called from here.
        if ((appealGrievanceOKList == null) || (appealGrievanceOKList.isEmpty())) {
            // Only the appeals key registers for appeal events. Any other key, including the
            // pharmacy key, registers for grievance events.
            if (APPEALS_GRIEVANCES_RESPONSE_RESULTS.equalsIgnoreCase(apiIndicator)) {
                emptyStateController.registerForAppealEvents();
            } else {
                emptyStateController.registerForGrievanceEvents();
            }
        } else {
            // The "all history available" flag comes from the first item alone. It is true if that
            // item reports either an appeal or a grievance.
            showGrievances(appealGrievanceOKList,
                    appealGrievanceOKList.get(0).getAppeal() || appealGrievanceOKList.get(
                            0).getGrievance());
        }
    }

    /**
     * searchText must occur in the text already set on tv. If it is missing, indexOf gives -1 and
     * setSpan rejects the negative start. The text is rebuilt from its plain characters, so any
     * earlier styling on tv is not kept. Example: in "Please visit our page." with searchText
     * "visit our page", start is 7 and end is 7 + 14 = 21, so the trailing period at index 21 is
     * not part of the link.
     */
    private void makeClickableLink(CustomFontTextView tv, String searchText, final int action,
            final String url) {
        final SpannableString ss = new SpannableString(tv.getText().toString());
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The widget is disabled while the action runs, so a repeated tap during the call
                // is ignored.
                widget.setEnabled(false);
                handleLinkAction(action, url);
                widget.setEnabled(true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Drops the default underline but keeps the theme's link color.
                ds.setUnderlineText(false);
                ds.setColor(ds.linkColor);
            }
        };

        int start = ss.toString().indexOf(searchText);
        int end = start + searchText.length();
        ss.setSpan(clickableSpan,
                ss.toString().indexOf(searchText),
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        AccessibilityManager accessibilityManager =
                (AccessibilityManager) requireActivity().getSystemService(Context.ACCESSIBILITY_SERVICE);
        // With accessibility services on, the whole text view triggers the link action
        if (accessibilityManager != null && accessibilityManager.isEnabled()) {
            tv.setOnClickListener(v -> onLinkClick(this, action, url, v));
        }
        tv.setText(ss);
        // Spans only receive taps when LinkMovementMethod is set.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Actions are the three link constants. Any other value does nothing, since there is no
     * default branch.
     */
    private void handleLinkAction(int action, String url) {
        switch (action) {
            case VISIT_OUR_HELP_PAGE_LINK:
                AppUtil.openUrlInTab(getActivity(), url);
                AnalyticsTracker.getInstance()
                        .trackScreenEvent(
                                "Appeals and Grievances",
                                "Status Tracker", "visit our help page",
                                "File a Grievance: Status Tracker");
                break;
            case AppealsGrievancesFragment.CALL_CUST_SERVICE_LINK:
                AnalyticsTracker.getInstance()
                        .trackScreenEvent(
                                "Appeals and Grievances",
                                "Status Tracker",
                                getCustomerServicePhone(),
                                "File a Grievance: Status Tracker");
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call. The number is re-read at click time, so the link's url argument is not
                // used here.
                final Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + getCustomerServicePhone()));
                startActivity(intent);
                break;
            // Both filing links in the grouped layout use this action, and the URL decides the
            // branch. The generic grievance URL opens through the SSO opener, the
            // grievance-medical URL opens in a tab, and any other URL, such as appeal-medical,
            // opens in a tab and is tracked as "appeal".
            case AppealsGrievancesFragment.GRIEVANCE_LINK:
                if (ApiUrls.getGrievanceUrl().equalsIgnoreCase(url)) {
                    AnalyticsTracker.getInstance().trackScreenEvent(
                            "Appeals and Grievances",
                            "Status Tracker",
                            "grievance",
                            "File a Grievance: Status Tracker");
                    ExternalLinkOpener.getInstance().openSsoLinkWithContext(getActivity(), getContext(), url, "");

                } else if (((EnvironmentConfig.getInstance().getAemBaseUrl() + "memberwebapp/portal/grievance-medical")
                        .equalsIgnoreCase(url))) {
                    AnalyticsTracker.getInstance().trackScreenEvent(
                            "Appeals and Grievances",
                            "Status Tracker",
                            "grievance",
                            "File a Grievance: Status Tracker");
                    AppUtil.openUrlInTab(getActivity(), url);
                } else {
                    AnalyticsTracker.getInstance()
                            .trackScreenEvent(
                                    "Appeals and Grievances", "Status Tracker",
                                    "appeal",
                                    "File a Grievance: Status Tracker");
                    AppUtil.openUrlInTab(getActivity(), url);
                }

                break;
        }
    }

    /**
     * Besides finding views, this tints the four status legend chips and wires the status key's
     * open and close handlers. contentLayout is left alone here; only showGrievances and
     * showUnavailable make it visible.
     */
    private void bindViews(View v) {
        contentLayout = (LinearLayout) v.findViewById(R.id.appeal_grievances_layout);
        recyclerView = (RecyclerView) v.findViewById(R.id.appeal_grievances_rec_view);
        statusNotAvailableView = (CustomFontTextView) v.findViewById(
                R.id.appeal_grievances_status_not_available);
        overviewView = (CustomFontTextView) v.findViewById(R.id.appeal_grievances_overview);
        final CustomFontTextView statusKeyView =(CustomFontTextView) v.findViewById(R.id.appeal_grievances_status_key);

        LinearLayout underReviewStatus = (LinearLayout) v.findViewById(R.id.ag_status_under_review_status);
        final View shadowView = v.findViewById(R.id.appeal_grievances_include_const_layout);
        // colorDefault is reassigned for each chip, and each call builds a new drawable, so no
        // chip shares a tinted drawable with another.
        int colorDefault =
                AppUtil.getColorOrDefault(getContext(), R.color.health_unread_color);
        underReviewStatus.setBackground(createStatusBackground(colorDefault));

        LinearLayout approvedStatus = (LinearLayout) v.findViewById(R.id.ag_status_approved_status);
        colorDefault =
                AppUtil.getColorOrDefault(getContext(), R.color.color_ag_approved_background);
        approvedStatus.setBackground(createStatusBackground(colorDefault));

        LinearLayout partiallyApprovedStatus =
                (LinearLayout) v.findViewById(R.id.ag_status_partially_approved_status);
        colorDefault = AppUtil.getColorOrDefault(getContext(),
                R.color.color_ag_partially_approved_background);
        partiallyApprovedStatus.setBackground(createStatusBackground(colorDefault));

        LinearLayout deniedStatus =
                (LinearLayout) v.findViewById(R.id.ag_status_denied_status);
        colorDefault =
                AppUtil.getColorOrDefault(getContext(), R.color.color_ag_denied_background);
        deniedStatus.setBackground(createStatusBackground(colorDefault));

        statusKeyLayout = (LinearLayout) v.findViewById(R.id.appeal_grievances_status_key_linear_layout);
        ConstraintLayout statusKeyConst = (ConstraintLayout) v.findViewById(
                R.id.appeal_grievances_status_key_include_layout);
        final ImageView statusKeyXImageView =
                (ImageView) statusKeyConst.findViewById(R.id.ag_status_x);

        statusKeyView.setOnClickListener(
                v1 -> onStatusKeyOpen(statusKeyConst, shadowView, v1));
        statusKeyXImageView.setOnClickListener(
                v1 -> onStatusKeyClose(statusKeyConst, shadowView, v1));
    }

    /**
     * Same disable, act, enable sequence as the span click, used by the whole-view listener added
     * when accessibility is on.
     */
    private void handleLinkClick(int action, String url, View v) {
        v.setEnabled(false);
        handleLinkAction(action, url);
        v.setEnabled(true);
    }

    /**
     * Slides the key in from one full height above over 100 ms. fillAfter keeps the final
     * position. Height is reset to wrap_content and capped at 1000 pixels by setMaxHeight.
     */
    private static void expandStatusKey(ConstraintLayout statusKeyConst, View shadowView, View v) {
        TranslateAnimation a = new TranslateAnimation(0, 0, -statusKeyConst.getHeight(), 0);
        a.setDuration(100);
        a.setFillAfter(true);
        statusKeyConst.startAnimation(a);
        statusKeyConst.setVisibility(View.VISIBLE);
        statusKeyConst.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        statusKeyConst.setMaxHeight(1000);
        shadowView.setVisibility(View.VISIBLE);
    }

    private static void collapseStatusKey(ConstraintLayout statusKeyConst,
            View shadowView,
            View v) {
        // Slides the key up by its own height over 100 ms. The shadow is hidden at once.
        TranslateAnimation a = new TranslateAnimation(0, 0, 0, -statusKeyConst.getHeight());
        a.setDuration(100);
        a.setFillAfter(true);
        statusKeyConst.startAnimation(a);
        shadowView.setVisibility(View.GONE);

        // Delay hiding view
        if (Looper.getMainLooper() != null) {
            // The 100 ms delay matches the animation length, so the view is set to GONE only after
            // it has slid out of sight.
            new Handler(Looper.getMainLooper()).postDelayed(
                    () -> hideLayout(statusKeyConst), 100);
        }
    }

    /**
     * Opens the loading dialog first, then reads the appeals entry before the pharmacy entry. The
     * dialog stays up until updateNavigation runs from showGrievances or showUnavailable.
     */
    private void loadAllResults() {
        notifyPageVisible();
        loadResults(APPEALS_GRIEVANCES_RESPONSE_RESULTS);
        loadResults(APPEALS_GRIEVANCES_PHARMACY_RESPONSE_RESULTS);
    }

    /**
     * Reverses the list and message parts of showUnavailable. It does not change statusKeyLayout's
     * visibility.
     */
    private void showResultsState() {
        recyclerView.setVisibility(View.VISIBLE);
        statusNotAvailableView.setVisibility(View.GONE);
        overviewView.setText(AppUtil.htmlToSpanned(getString(R.string.ag_overview)));
    }

    private void trackScreenView() {
        // The empty-state view is sent on every call while wasEmpty is set. The normal view is
        // sent once, guarded by grievanceTracked.
        if (wasEmpty) {
            AnalyticsTracker.getInstance()
                    .trackSectionScreenView(getActivity(),
                            "File a Grievance: Status Tracker: Empty State",
                            "mymemberportal", "File a Grievance", "File a Grievance");
        } else if (!grievanceTracked) {
            AnalyticsTracker.getInstance()
                    .trackSectionScreenView(getActivity(),
                            "File a Grievance: Status Tracker", "mymemberportal",
                            "File a Grievance", "File a Grievance");
            grievanceTracked = true;
        }
    }

    private void setupFileLinks(View v) {
        CustomFontTextView fileGrievanceTextView =
                (CustomFontTextView) v.findViewById(R.id.appeal_grievances_file_grievance);
        fileGrievanceTextView.setText(getString(R.string.file_new_grievance));
        String grievanceUrlDetails = ApiUrls.getGrievanceUrl();
        // In this group, two links are built, each on a single word: "grievance" points to
        // grievance-medical and "appeal" points to appeal-medical. The appeal line is shown as
        // well. The early return skips the default single link.
        if (AppUtil.isGroupE0001001()) {
            String grievanceUrl =
                    EnvironmentConfig.getInstance().getAemBaseUrl()
                            + "memberwebapp/portal/grievance-medical";
            makeClickableLink(fileGrievanceTextView,
                    getString(R.string.grievance),
                    AppealsGrievancesFragment.GRIEVANCE_LINK, grievanceUrl);
            CustomFontTextView fileAppealTextView =
                    (CustomFontTextView) v.findViewById(R.id.appeal_grievances_file_appeal);
            fileAppealTextView.setText(getString(R.string.file_new_appeal));
            fileAppealTextView.setVisibility(View.VISIBLE);
            String appealUrl =
                    EnvironmentConfig.getInstance().getAemBaseUrl()
                            + "memberwebapp/portal/appeal-medical";
            makeClickableLink(fileAppealTextView, getString(R.string.appeal),
                    AppealsGrievancesFragment.GRIEVANCE_LINK, appealUrl);
            return;
        }
        // Outside the group, the whole "file new grievance" text is the link, using the generic
        // grievance URL.
        makeClickableLink(fileGrievanceTextView,
                getString(R.string.file_new_grievance),
                AppealsGrievancesFragment.GRIEVANCE_LINK, grievanceUrlDetails);
    }

    private void setupLinks(View v) {
        setupHelpLink(v);
        setupPhoneLink(v);
        setupFileLinks(v);
    }

    private void setupPhoneLink(View v) {
        CustomFontTextView phoneTextView = (CustomFontTextView) v.findViewById(
                R.id.appeal_grievances_phone_text);
        String custServiceNum = getCustomerServicePhone();
        // The text must contain the formatted number before the span is added, since
        // makeClickableLink searches for that exact string.
        phoneTextView.setText(getString(R.string.ag_footer_phone, custServiceNum));
        // The url is empty because the dial action reads the number itself when the link is
        // tapped.
        makeClickableLink(phoneTextView,
                custServiceNum,
                CALL_CUST_SERVICE_LINK, ""
        );
    }

    private void setupHelpLink(View v) {
        CustomFontTextView helpTextView = (CustomFontTextView) v.findViewById(
                R.id.appeal_grievances_help_link);
        // Help text is HTML, and searchTerm must appear in its rendered characters for the span to
        // attach.
        String help2 = getString(R.string.ag_footer_help_link);
        helpTextView.setText(AppUtil.htmlToSpanned(help2));
        String searchTerm = getString(R.string.visit_our_page);
        String url;
        // The help page path depends on the member group and is appended to the same AEM base URL.
        if (AppUtil.isGroupE0001001()) {
            url = EnvironmentConfig.getInstance().getAemBaseUrl()
                    + "en/plan/medi-cal-members/your-medi-cal-program/appeals-and-grievance-process";
        } else {
            url = EnvironmentConfig.getInstance().getAemBaseUrl()
                    + "content/site/wcm/connect/sites/sites_content_en/medicare/resources/request_exceptions/appeals_and_grievances";

        }
        makeClickableLink(helpTextView,
                searchTerm, AppealsGrievancesFragment.VISIT_OUR_HELP_PAGE_LINK, url
        );
    }

    /**
     * Used after two empty deliveries in a row. It hides the status key and the list, shows the
     * unavailable message and overview text, then closes the loading dialog.
     */
    public void showUnavailable() {
        statusKeyLayout.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.GONE);
        statusNotAvailableView.setVisibility(View.VISIBLE);
        overviewView.setText(
                AppUtil.htmlToSpanned(getString(R.string.ag_overview_unavailable)));
        contentLayout.setVisibility(View.VISIBLE);
        updateNavigation();
    }

    /**
     * Public, but onCreateView calls it after bindViews so that recyclerView is already set.
     */
    public void setupRecyclerView() {
        // Create an adapter
        adapter = new AppealsGrievancesAdapter(getContext());

        recyclerView.setAdapter(adapter);

        // Create the LayoutManager used for determining how to layout the items
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        // Set the LayoutManager onto the RecyclerView
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Empty input never touches the adapter. The first empty call only sets wasEmpty, leaving the
     * loading dialog open, and a second empty call in a row shows the unavailable state. Non-empty
     * input leaves the empty state if needed, hands the list and flag to the adapter, tracks the
     * view and reveals the content.
     */
    public void showGrievances(List<AppealsGrievancesRecyclerViewData> appealGrievanceOKList, boolean allHistoryAvailable) {
        if (appealGrievanceOKList.isEmpty()) {
            if (wasEmpty) {
                showUnavailable();
                trackScreenView();
            } else {
                wasEmpty = true;
            }
            return;
        }

        if (wasEmpty) {
            showResultsState();
            wasEmpty = false;
        }

        recyclerView.invalidate();

        // Setting the same adapter again makes the RecyclerView drop its current rows and lay them
        // out afresh.
        adapter.addItems(appealGrievanceOKList, allHistoryAvailable);
        recyclerView.setAdapter(adapter);
        trackScreenView();
        contentLayout.setVisibility(View.VISIBLE);
        updateNavigation();
    }

    /**
     * Link action codes are passed through makeClickableLink and matched in handleLinkAction's
     * switch.
     */
    private static final int VISIT_OUR_HELP_PAGE_LINK = 0;
    private static final int CALL_CUST_SERVICE_LINK = 1;
    private static final int GRIEVANCE_LINK = 2;
    /**
     * Cache keys. The appeals key also decides which presenter registration loadResults makes on
     * empty data.
     */
    private static final String APPEALS_GRIEVANCES_RESPONSE_RESULTS =
            "APPEALS_GRIEVANCES_RESPONSE_RESULTS";
    private static final String APPEALS_GRIEVANCES_PHARMACY_RESPONSE_RESULTS =
            "APPEALS_GRIEVANCES_PHARMACY_RESPONSE_RESULTS";

    /**
     * Formats the member's customer-service number. It is called both when the footer is built and
     * on each call tap, so the dialer gets the value current at that moment.
     */
    private String getCustomerServicePhone() {
        return AppUtil.formatPhoneNumber(
                MemberInfo.getInstance().getCustomerServicePhoneNumber());
    }

    /**
     * Static tracing wrapper around handleLinkClick. ClickTracer.exit runs in finally, so every
     * enter is paired with an exit even if the action throws.
     */
    private static void onLinkClick(AppealsGrievancesFragment fragment,
            int action,
            String url,
            View v) {
        ClickTracer.enter(v);
        try {
            fragment.handleLinkClick(action, url, v);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * Tracing wrapper for opening the status key, with the same paired enter and exit.
     */
    private static void onStatusKeyOpen(ConstraintLayout statusKeyConst,
            View shadowView,
            View v1) {
        ClickTracer.enter(v1);
        try {
            expandStatusKey(statusKeyConst, shadowView, v1);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * Tracing wrapper for closing the status key, with the same paired enter and exit.
     */
    private static void onStatusKeyClose(ConstraintLayout statusKeyConst,
            View shadowView,
            View v1) {
        ClickTracer.enter(v1);
        try {
            collapseStatusKey(statusKeyConst, shadowView, v1);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * GONE removes the key from layout, unlike the INVISIBLE used for statusKeyLayout in
     * showUnavailable.
     */
    private static void hideLayout(ConstraintLayout statusKeyConst) {
        statusKeyConst.setVisibility(View.GONE);
    }

    /**
     * Paired with updateNavigation, which dismisses this dialog once the list or the unavailable
     * state is shown.
     */
    public void notifyPageVisible() {
        DialogManager.getInstance().showLoadingOnUiThread(getActivity());
    }

    /**
     * dismissIfActive allows this to run whether or not the loading dialog is still showing.
     */
    public void updateNavigation() {
        DialogManager.getInstance().dismissIfActive(getActivity());
    }
}
