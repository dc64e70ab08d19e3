/*
 * Shows the care-gap reminders screen. On creation it binds its views, fills the due-date header
 * and asks CareGapsPresenter for the family members. When more than one member is eligible, they
 * appear as a horizontal pill list whose first entry is the logged-in member. For the chosen
 * member, the presenter pushes gaps back through addGaps into the shared gaps list, and
 * showMemberGaps then picks between the gap list and a no-gaps message. Because addGaps only
 * appends, gaps must be cleared before each reload; gap actions go to the presenter, which reports
 * outcomes back through the markGap methods.
 */
package app.melriren;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.healthreminders.MelriRen;
import com.zalderen.bsca.cem.data.model.response.healthreminders.CareGapsFamilyMember;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.SessionManager;
import com.zalderen.bsca.cem.util.ExternalLinkOpener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.adapter.MelriRenAdapter;
import app.adapter.MelriRenFamilyMemberAdapter;
import app.analytics.AnalyticsTracker;
import app.analytics.props.PrefStoreProvider;
import app.config.EnvironmentConfig;
import app.dialog2.DialogManager;
import app.logging.LoggerProvider;
import app.provider.search.ProviderSearchFragment;
import app.request.ToolbarFragment;
import tracing.ClickTracer;

/**
 * Fragment for the Care Gaps screen which displays health reminders,
 * family members, and pillbox filter. Supports viewing care gap details,
 * PCP changes, and provider search.
 */
public class CareGapsFragment extends ToolbarFragment
        implements MelriRenAdapter.MelriRenListener, MelriRenFamilyMemberAdapter.FamilyMemberClickListener {

    private RecyclerView gapList;
    /**
     * Assigned only once a member with gaps has been shown; onMelriRenClicked and the markGap
     * methods rely on it being set by then.
     */
    private MelriRenAdapter gapAdapter;
    private CustomFontTextView dueDateText;
    private RecyclerView dependantsList;
    private CustomFontTextView familyLinkText;
    private CustomFontTextView noGapsText;
    private CustomFontTextView joinWellvolutionText;
    private CustomFontTextView getStartedText;
    private CustomFontTextView subtitleText;
    /**
     * Gap items for the member on screen. Only addGaps fills it, and the adapter is handed this
     * same list, so it must be emptied before another member is loaded.
     */
    private List gaps;
    /**
     * Family members with the logged-in member at index 0; replaced by a one-element self list
     * when fewer than two are eligible.
     */
    private List familyMembers;
    /**
     * Set once the pill list is shown and passed into every gap adapter built afterwards.
     */
    private boolean dependantsShown;
    private CareGapsPresenter presenter;

    // ==================== Lifecycle ====================

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_care_gaps, container, false);

        AnalyticsTracker.getInstance().trackSectionScreenView(
                requireActivity(),
                "myportal: Benefits: Health Reminders",
                "myportal",
                "Benefits",
                "Health Reminders");

        // Bind views
        gapList = view.findViewById(R.id.care_gap_list_view);
        dueDateText = view.findViewById(R.id.care_gaps_due_by_date);
        subtitleText = view.findViewById(R.id.care_gaps_subtext);
        dependantsList = view.findViewById(R.id.dependants_list_view);
        familyLinkText = view.findViewById(R.id.care_gaps_family_link);
        noGapsText = view.findViewById(R.id.no_care_gaps);
        joinWellvolutionText = view.findViewById(R.id.join_wellvolution_tv);
        getStartedText = view.findViewById(R.id.wellvolution_get_started);

        // Must exist before showMemberGaps runs, since the presenter appends into it through
        // addGaps.
        gaps = new ArrayList<>();
        dependantsShown = false;
        presenter = new CareGapsPresenter(this);

        updateHeaderDueDate();
        showFamilyMemberLink();

        // Load family members — show multi-member list only if more than one
        familyMembers = presenter.loadCoverageMembers();
        // loadCoverageMembers returns self plus delegated members, or an empty list when the
        // cached coverage holds at most one plan member. A size of 1 means no delegated member
        // qualified, so both the 0 and 1 cases fall back to a fresh self-only list and index 0 is
        // always self.
        if (familyMembers.size() > 1) {
            setupDependantsList();
        } else {
            familyMembers = presenter.createSelfMember();
        }

        // Show gaps for the first member (self)
        showMemberGaps((CareGapsFamilyMember) familyMembers.get(0));

        // The family-access link shows only when the pill count differs from the number of
        // distinct actively covered plan members. For example, self plus 1 delegated member gives
        // 2 against 3 covered members, so it is visible; with no cached coverage the count is 0
        // and never matches.
        final int visibility = presenter.hasMemberCountChanged(familyMembers)
                ? View.VISIBLE : View.GONE;
        familyLinkText.setVisibility(visibility);

        // Show interstitial dialog for first-time users
        final String interstitialShown = (String) PrefStoreProvider.getInstance().getStore()
                .get("CARE_GAP_INTERSTITIAL_PAGE_SEEN"
                        + SessionManager.getInstance().getTransientValue("fingerprintUsername"));

        // The seen flag is stored under a fixed prefix plus the session's transient username, so
        // it is per user. A missing (null) value is not "YES", so the popup keeps appearing until
        // dismissInterstitial writes the flag.
        if (!"YES".equalsIgnoreCase(interstitialShown)) {
            AnalyticsTracker.getInstance().trackScreenEvent(
                    "Health Reminders",
                    "Health Reminders Popup",
                    "First Time User",
                    "myportal: Benefits: Health Reminders");

            // Dismissal goes through a static handler, which wraps the click in ClickTracer and
            // records the seen flag before closing the dialog.
            final View.OnClickListener dismissListener =
                    v -> onInterstitialDismissClicked("Health Reminders Popup", v);

            // Title and body are looked up by key through getToolTipOrDefault, with the bundled
            // strings as the default.
            final String title = AppUtil.getToolTipOrDefault(
                    "MelriRenInterstitialTitle", getString(R.string.care_gap_interstitial_title));
            final String body = AppUtil.getToolTipOrDefault(
                    "MelriRenInterstitialBody", getString(R.string.care_gap_interstitial_body));

            DialogManager.getInstance().showMelriRenDialog(
                    requireActivity(), dismissListener, title, body, true, true);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        // Resets the back arrow with the screen title before the fragment's own teardown runs.
        handleBackArrow(getString(R.string.care_gap_title));
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // The star icon argument of the toolbar follows the new-badge flag.
        final boolean showStarIcon = AppUtil.isCareGapsNewBadgeEnabled();
        showToolbarFull(getString(R.string.care_gap_title), true, false,
                false, false, showStarIcon, true);
        super.onResume();
    }

    // ==================== UI Helpers ====================

    /**
     * Sets up the family member access link text.
     */
    private void showFamilyMemberLink() {
        // The same string is passed as both the full text and the link text, along with the
        // analytics page name and a link description.
        final String linkText = requireContext().getString(R.string.care_gap_family_member_link);
        AppUtil.applyFamilyAccessLink(
                linkText,
                linkText,
                familyLinkText,
                requireActivity(),
                getContext(),
                "myportal: Benefits: Health Reminders",
                "Medical Reminders: To allow or request access please follow our website");
    }

    /**
     * Updates the due-date header using tooltip configuration and fallback logic.
     */
    private void updateHeaderDueDate() {
        // Both header strings are trimmed so that whitespace in configured values does not show.
        final String dueByText = AppUtil.getToolTipOrDefault(
                "MelriRenHeaderDueBy", getString(R.string.care_gap_header_due_by)).trim();

        final String subtitle = AppUtil.getToolTipOrDefault(
                "MelriRenHeaderMain", getString(R.string.care_gap_header_main)).trim();
        subtitleText.setText(subtitle);

        // The US locale keeps parsing of the compact yyyyMMdd termination date independent of the
        // device locale.
        final SimpleDateFormat inputFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);

        try {
            String formattedDueDate;
            final String terminationDate = MemberInfo.getInstance().getEligibilityTerminationDate();

            // With no termination date, the due date is the end of the current calendar year.
            if (AppUtil.isBlank(terminationDate)) {
                formattedDueDate = "12/31/" + Calendar.getInstance().get(Calendar.YEAR);
                dueDateText.setText(getString(R.string.care_gap_header_due_with_date, dueByText, formattedDueDate));
                return;
            }

            // Termination in a later year: due by the end of the current year
            final int terminationYear = Integer.parseInt(terminationDate.substring(0, 4));
            // The first four characters are read as the year. If termination is one year later
            // than now, the header shows 12/31 of the current year; a termination in the current
            // or an earlier year shows that date itself. A string shorter than four characters or
            // not numeric throws and lands in the catch.
            if (Calendar.getInstance().get(Calendar.YEAR) < terminationYear) {
                formattedDueDate = "12/31/" + Calendar.getInstance().get(Calendar.YEAR);
                dueDateText.setText(getString(R.string.care_gap_header_due_with_date, dueByText, formattedDueDate));
                return;
            }

            final Date date = inputFormat.parse(terminationDate);
            formattedDueDate = AppUtil.formatUsDate(date);
            dueDateText.setText(getString(R.string.care_gap_header_due_with_date, dueByText, formattedDueDate));

        } catch (Exception e) {
            // Any substring, number or parse failure falls back to the end of the current year, so
            // the header still gets a date.
            final String fallbackDate = "12/31/" + Calendar.getInstance().get(Calendar.YEAR);
            dueDateText.setText(getString(R.string.care_gap_header_due_with_date, dueByText, fallbackDate));
        }
    }

    /**
     * Sets up the dependants list, sorting the members after the first by date.
     */
    private void setupDependantsList() {
        // Read later by showMemberGaps when it builds each gap adapter.
        dependantsShown = true;

        // Only entries after index 0 are sorted, so the logged-in member stays first. The subList
        // is a view, so sorting it reorders familyMembers itself; with exactly two members there
        // is nothing to order.
        if (familyMembers.size() > 2) {
            final List<CareGapsFamilyMember> otherMembers = familyMembers.subList(1, familyMembers.size());
            otherMembers.sort(CareGapsFragment::compareByDate);
        }

        dependantsList.setVisibility(View.VISIBLE);
        final LinearLayoutManager layoutManager =
                new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        dependantsList.setLayoutManager(layoutManager);

        // The adapter gets this fragment as its listener, so taps on a pill arrive in
        // onFamilyMemberClicked.
        final MelriRenFamilyMemberAdapter familyAdapter =
                new MelriRenFamilyMemberAdapter(familyMembers, getContext(), this);
        dependantsList.setAdapter(familyAdapter);
    }

    /**
     * Loads and displays care gaps for the selected family member, or shows
     * a "no care gaps" message if none are found.
     */
    private void showMemberGaps(CareGapsFamilyMember familyMember) {
        // Appends the member's cached gaps to gaps through addGaps. Callers must clear gaps first,
        // or earlier entries would remain on screen.
        presenter.loadCareGaps(familyMember);

        if (gaps.isEmpty()) {
            gapList.setVisibility(View.GONE);
            noGapsText.setVisibility(View.VISIBLE);

            // The logged-in member is recognised by comparing member ids ignoring case; a null id
            // takes the dependant branch.
            if (familyMember.getMemberId() != null
                    && familyMember.getMemberId().equalsIgnoreCase(
                        MemberInfo.getInstance().getMemberIdentifier())) {

                // Logged-in member with no gaps
                AnalyticsTracker.getInstance().trackScreenEvent(
                        "Health Reminders",
                        "No Health Reminders",
                        presenter.getRelationshipLabel(familyMember),
                        "myportal: Benefits: Health Reminders");

                final String noneOpenText = AppUtil.getToolTipOrDefault(
                        "MelriRenNoneOpen", getString(R.string.care_gap_none_open));
                // The $MEMBER$ placeholder in the configured text is replaced with the member's
                // name.
                noGapsText.setText(noneOpenText.replace("$MEMBER$", familyMember.getName()));

                // Show Wellvolution if eligible
                if (MemberInfo.getInstance().isWellvolutionFlag()
                        && "Subscriber/Insured".equalsIgnoreCase(
                            MemberInfo.getInstance().getRelationshipDesc())) {

                    // The join text and get-started link appear only when the member flag is set
                    // and the logged-in member's relationship is "Subscriber/Insured".
                    joinWellvolutionText.setText(
                            AppUtil.getToolTipOrDefault("MelriRenJoinWellvolution",
                                    getString(R.string.care_gap_join_wellvolution)));
                    joinWellvolutionText.setVisibility(View.VISIBLE);
                    getStartedText.setVisibility(View.VISIBLE);

                    AnalyticsTracker.getInstance().trackScreenEvent(
                            "Health Reminders",
                            "Wellvolution Link",
                            "Link Displayed",
                            "myportal: Benefits: Health Reminders");

                    // The click goes through a static wrapper that brackets the link handler with
                    // ClickTracer.
                    getStartedText.setOnClickListener(
                            v -> onWellvolutionLinkClicked(CareGapsFragment.this, v));
                }
            } else {
                // Dependant with no gaps
                AnalyticsTracker.getInstance().trackScreenEvent(
                        "Health Reminders",
                        "No Health Reminders",
                        "Dependant",
                        "myportal: Benefits: Health Reminders");

                // Hidden explicitly, since an earlier selection of the logged-in member may have
                // shown them.
                joinWellvolutionText.setVisibility(View.GONE);
                getStartedText.setVisibility(View.GONE);

                final String dependantText = AppUtil.getToolTipOrDefault(
                        "MelriRenNoneOpenDependant", getString(R.string.care_gap_none_open_dependant));
                noGapsText.setText(dependantText.replace("$MEMBER$", familyMember.getName()));
            }
        } else {
            // Gaps exist — populate the list
            gapAdapter = new MelriRenAdapter(gaps, this, getContext(), dependantsShown, familyMember);
            // A new adapter is built on every load. It is bound to the shared gaps list, the pill
            // flag and the member these gaps belong to.
            gapList.setVisibility(View.VISIBLE);
            gapList.setAdapter(gapAdapter);

            final LinearLayoutManager layoutManager =
                    new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            gapList.setLayoutManager(layoutManager);

            // Hides the no-gaps views that an earlier member without gaps may have left visible.
            noGapsText.setVisibility(View.GONE);
            joinWellvolutionText.setVisibility(View.GONE);
            getStartedText.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the Wellvolution page.
     */
    private void openWellvolutionLink(View v) {
        AnalyticsTracker.getInstance().trackScreenEvent(
                "Health Reminders",
                "Wellvolution Link",
                "Link Clicked",
                "myportal: Benefits: Health Reminders");

        // The URL comes from configuration and defaults to a fixed path on the environment's base
        // URL; it then opens in a tab.
        final String url = AppUtil.getToolTipOrDefault(
                "MelriRenWellvolutionStaticURL",
                EnvironmentConfig.getInstance().getAemBaseUrl() + "en/home/be-well/live-healthy");
        AppUtil.openUrlInTab(requireActivity(), url);
    }

    // ==================== Interface Implementations ====================

    @Override
    public void onAddToCalendar(MelriRen melriRen, CareGapsFamilyMember familyMember) {
        // Opens the reminder screen with the gap and member passed as parcelables under "melriRen"
        // and "familyMember".
        final MelriRenReminderFragment reminderFragment = new MelriRenReminderFragment();
        final Bundle args = new Bundle();
        args.putParcelable("melriRen", melriRen);
        args.putParcelable("familyMember", familyMember);
        AppUtil.addFragment(reminderFragment, requireActivity().getSupportFragmentManager(), args);
    }

    @Override
    public void onCallDoctor(String phoneNumber) {
        try {
            // ACTION_DIAL only fills in the number in a dialer and does not place the call. If no
            // app handles it, the ActivityNotFoundException is logged and nothing else happens.
            final Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            startActivity(dialIntent);
        } catch (ActivityNotFoundException e) {
            LoggerProvider.logger.e("CareGapsView", e);
        }
    }

    @Override
    public void onFindDoctor(boolean isLinkExpired) {
        // An expired link opens the external link registered under "changePCP"; otherwise the
        // in-app provider search is pushed with empty arguments.
        if (isLinkExpired) {
            ExternalLinkOpener.getInstance().openSsoLinkWithContext(
                    getActivity(), getContext(), "changePCP", "My Health Team: Change PCP");
        } else {
            AppUtil.pushFragment(
                    new ProviderSearchFragment(),
                    requireActivity().getSupportFragmentManager(),
                    new Bundle());
        }
    }

    @Override
    public void onFamilyMemberClicked(CareGapsFamilyMember member, int position) {
        // Clearing first is required because loadCareGaps appends; without it the previous
        // member's gaps would also be listed.
        gaps.clear();
        AnalyticsTracker.getInstance().trackScreenEvent(
                "Health Reminders",
                "Page CTA",
                "Pillbox Filters",
                "myportal: Benefits: Health Reminders");
        // Scrolls the pill list so the tapped member is in view.
        dependantsList.scrollToPosition(position);
        showMemberGaps(member);
    }

    @Override
    public void onMelriRenClicked(MelriRen melriRen, CareGapsFamilyMember selectedMember) {
        // The gap is dropped from the cached response first, so a later reload for this member no
        // longer returns it, and then from the adapter's rows.
        presenter.removeMelriRen(melriRen, selectedMember);
        gapAdapter.removeMelriRen(melriRen);
        // When nothing is left for the selected member, reloading reads the pruned cache, finds no
        // gaps and switches to the no-gaps message.
        if (gaps.isEmpty() && CareGapsFamilyMember.ViewType.SELECTED.equals(selectedMember.getViewType())) {
            showMemberGaps(selectedMember);
        }
    }

    @Override
    public void onMarkComplete(int melriRenPosition) {
        // The position indexes this fragment's gaps list, so it must match the adapter's order;
        // feedback is sent as "Completed" with "Positive".
        presenter.recordFeedback(
                (MelriRen) gaps.get(melriRenPosition), "Completed", "Positive");
    }

    @Override
    public void onRemoveReminder(int melriRenPosition) {
        // Same lookup as onMarkComplete, sent as "DNC" with "Negative".
        presenter.recordFeedback(
                (MelriRen) gaps.get(melriRenPosition), "DNC", "Negative");
    }

    // ==================== Public Helpers ====================

    public void markGapError(MelriRen melriRen) {
        // Called back by the presenter; this needs gapAdapter to be set, which happens only after
        // a member with gaps has been shown.
        gapAdapter.updateMelriRenType(MelriRen.MelriRenType.ERROR, melriRen);
    }

    public void markGapRemoved(MelriRen melriRen) {
        gapAdapter.updateMelriRenType(MelriRen.MelriRenType.REMOVED, melriRen);
    }

    public void markGapCompleted(MelriRen melriRen) {
        gapAdapter.updateMelriRenType(MelriRen.MelriRenType.COMPLETED, melriRen);
    }

    public void addGaps(List gapsList) {
        // Only appends; loadCareGaps in the presenter is its caller here.
        gaps.addAll(gapsList);
    }

    /**
     * Compares two family members by their date; members without a date compare as equal.
     */
    private static int compareByDate(CareGapsFamilyMember member1, CareGapsFamilyMember member2) {
        // If either member has no date the pair compares as 0, which leaves their relative order
        // to the sort.
        if (member1.getDate() != null && member2.getDate() != null) {
            return member1.getDate().compareTo(member2.getDate());
        }
        return 0;
    }

    // ==================== Private Helpers ====================

    private static void onInterstitialDismissClicked(String section, View v) {
        ClickTracer.begin(v);
        // end sits in finally, so the trace is closed even if the dismissal throws.
        try {
            dismissInterstitial(section, v);
        } finally {
            ClickTracer.end();
        }
    }

    private static void dismissInterstitial(String section, View v) {
        // Writes the same per-user key that onCreateView checks, so the popup stays hidden for
        // this user afterwards.
        PrefStoreProvider.getInstance().getStore().put(
                "CARE_GAP_INTERSTITIAL_PAGE_SEEN"
                        + SessionManager.getInstance().getTransientValue("fingerprintUsername"),
                "YES");

        AnalyticsTracker.getInstance().trackScreenEvent(
                "Health Reminders",
                section,
                "Close",
                "myportal: Benefits: Health Reminders");

        DialogManager.getInstance().dismissCurrentDialog();
    }

    private static void onWellvolutionLinkClicked(CareGapsFragment fragment, View v) {
        ClickTracer.begin(v);
        // As with the dismiss handler, finally closes the trace whether or not opening the link
        // throws.
        try {
            fragment.openWellvolutionLink(v);
        } finally {
            ClickTracer.end();
        }
    }
}
