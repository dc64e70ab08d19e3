/*
 * Shows the dental ID card tab, choosing from the cached card data for the current subscriber
 * between a one-page card pager with a flip control, a message pointing family members to the
 * primary member's medical card, a not-yet-effective message, or an error panel. onTabShown drives
 * the first load; if the fragment is not yet attached it sets pendingLoad and onViewCreated
 * replays the call. When the cached data lacks a subscriber id, the presenter created in
 * onCreateView is asked to search, and the public methods onIdCardResponse, loadCardData,
 * showRequestError and showConnectionError take the outcomes. A received PDF is Base64-decoded
 * into the cache "docs" directory. The display methods use view fields bound in onCreateView, so
 * they need it to have run first.
 */
package app.beltenix;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.CoveragePlanMember;
import com.zalderen.bsca.cem.data.model.response.CoverageResponse;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.BelteNixData;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.IdCardSearchResponse;
import com.zalderen.bsca.cem.ui.widget.NonSwipableViewPager;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import app.analytics.AnalyticsTracker;
import app.logging.LoggerProvider;
import app.dialog2.DialogManager;
import app.text.links.TextLinkMovementMethod;
import app.ui.notice.IdCardShareFragment;
import app.ui.notice.IdCardTabPage;
import idcard.vision.CardPagerAdapter;
import tracing.ClickTracer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Also acts as a tab page, so the hosting pager drives it through onTabShown and onTabHidden
 * rather than only through lifecycle callbacks.
 */
public class BelteNixIdCardFragment extends IdCardShareFragment implements IdCardTabPage {
    private static final String TAG = "h";


    private CustomFontButton medicalCardButton;
    private LinearLayout pageIndicator;
    private CustomFontTextView ehbDhmoText;
    private ViewPager cardPager;
    private BelteNixData belteNixData;
    /**
     * The single page held by the pager; replaced on each showCards call so toggleFlip always
     * targets the page currently shown.
     */
    private BelteNixFragment cardBackFragment;
    private CustomFontTextView flipText;
    /**
     * Cleared at the end of onTabShown's normal path so the card-selection logic runs once;
     * onViewCreated also checks it before replaying a deferred load.
     */
    private boolean firstLoad = true;
    private CustomFontTextView errorHeader;
    private CustomFontTextView errorMessage;
    private CustomFontTextView errorMemberId;
    private CustomFontTextView errorGroupNumber;
    private CustomFontTextView contactUsLink;
    private TextLinkMovementMethod clickableLinkHandler;
    private RelativeLayout chevronContainer;
    /**
     * Cache-dir "docs" folder created in onCreateView; the PDF is written here and the same folder
     * is passed to shareCardWithTracking.
     */
    private File docsDir;
    /**
     * Set when onTabShown arrives before the fragment is attached, so onViewCreated can repeat the
     * call.
     */
    private boolean pendingLoad;
    /**
     * True between onTabShown or loadCardData and onTabHidden; the error and save paths only
     * change the share controls while it is set.
     */
    private boolean isActive;
    private LinearLayout errorLayout;
    private IdCardPresenter cardController;


    public BelteNixIdCardFragment() {
    }

    /**
     * Saving the PDF received from DBP into a file.
     *
     * @param idCardSearchResponse response containing the pdf byte string
     * @throws IOException for any read/write issues
     */
    private void savePdf(IdCardSearchResponse idCardSearchResponse) throws IOException {
        // Kept null until the stream opens so the finally block closes only a stream that exists.
        FileOutputStream fos = null;
        try {
            // Only the first image entry is decoded; an empty array, a null body or bad Base64
            // throws and ends in the catch below.
            byte[] pdfBytes = Base64.decode(
                    idCardSearchResponse.getResponseBody().getIdCardImages()[0].getIdCardByteData(),
                    Base64.DEFAULT
            );
            File filePath = new File(docsDir, "Dental IDCard.pdf");
            // Append is false, so each response overwrites the same fixed-name file.
            fos = new FileOutputStream(filePath, false);
            fos.write(pdfBytes);
            // Sharing is enabled only when the tab is visible and hasBelteNixCache() reports true;
            // otherwise the file is just stored.
            if (isActive) {
                if (hasBelteNixCache()) {
                    shareCardWithTracking("Dental", "Dental IDCard.pdf", docsDir);
                    hideMoreShowShare(true);
                }
            }
        } catch (Exception e) {
            // Catches everything from decoding and writing, so only a failure in close() can leave
            // this method as an IOException.
            LoggerProvider.LOGGER.logError(TAG, e);
        } finally {
            if (fos != null) {
                fos.close();
            }
        }
    }

    public void onIdCardResponse(IdCardSearchResponse idCardSearchResponse) {
        try {
            // The IOException handled here can only come from closing the stream in savePdf.
            savePdf(idCardSearchResponse);
        } catch (IOException e) {
            LoggerProvider.LOGGER.logError(TAG, e);
        }
    }

    private String getPrimaryMemberFirstName() {
        String firstName;
        // When the signed-in member is the subscriber, their own first name is used without
        // consulting the coverage cache.
        if ("Subscriber/Insured".equalsIgnoreCase(MemberInfo.getInstance().getRelationshipDesc())) {
            firstName = MemberInfo.getInstance().getMbrFirstName();
        } else {
            CoverageResponse coverageResponse = null;
            if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
                // Coverage is read from the cache under "AIP_COVERAGE_RESP" plus the subscriber
                // identifier; a blank identifier skips the lookup and leaves the name empty.
                coverageResponse = (CoverageResponse) CacheManager.getInstance().get("AIP_COVERAGE_RESP" + MemberInfo.getInstance().getSubscriberIdentifier());
            }
            firstName = "";
            if (coverageResponse != null && coverageResponse.getResponseBody() != null
                    && coverageResponse.getResponseBody().getPlanMembers() != null
                    && coverageResponse.getResponseBody().getPlanMembers().getPlanMember() != null) {
                // The loop does not stop at the first match, so if several members carry the
                // subscriber relationship the last one wins; with no match the name stays "".
                for (CoveragePlanMember planMember : coverageResponse.getResponseBody().getPlanMembers().getPlanMember()) {
                    if (planMember != null
                            && "Subscriber/Insured".equalsIgnoreCase(planMember.getRelationshipToSubscriberDescription())) {
                        firstName = planMember.getMemberFirstName();
                    }
                }
            }
        }
        return AppUtil.capitalize(firstName);
    }

    private void showCards() {
        if (belteNixData != null) {
            // A fresh adapter per call; setAdapter below replaces any earlier one.
            CardPagerAdapter pagerAdapter = new CardPagerAdapter(getChildFragmentManager());


            // Unlike getPrimaryMemberFirstName, this comparison is case-sensitive; the extra text
            // appears only for family cards viewed by a non-subscriber.
            if (belteNixData.isFamilyIdCard() && !"Subscriber/Insured".equals(MemberInfo.getInstance().getRelationshipDesc())) {
                ehbDhmoText.setVisibility(View.VISIBLE);
            }


            chevronContainer.setVisibility(View.VISIBLE);
            flipText.setVisibility(View.VISIBLE);
            cardPager.setVisibility(View.VISIBLE);
            pageIndicator.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);

            // The adapter holds exactly one page, this card fragment, which toggleFlip later asks
            // to flip.
            cardBackFragment = new BelteNixFragment();
            pagerAdapter.addFragment(cardBackFragment);
            cardPager.setAdapter(pagerAdapter);
            bindFlipListener();
        }

    }

    public void showConnectionError() {
        // Closes any progress dialog still showing before the error panel replaces the card.
        DialogManager.getInstance().dismissIfActive(getActivity());
        errorLayout.setVisibility(View.VISIBLE);
        errorHeader.setText(AppUtil.getToolTipOrDefault("connection_error_title", getString(R.string.id_card_network_connection_error_title)));
        errorMessage.setText(AppUtil.getToolTipOrDefault("id_card_connection_error_message", getString(R.string.id_card_network_connection_error_message)));
        // Member id and group number are filled in so the member still sees identifying details
        // without a card.
        populateMemberInfo(errorMemberId, errorGroupNumber);

        // Hide the Contact us link
        contactUsLink.setVisibility(View.GONE);

        cardPager.setVisibility(View.GONE);
        pageIndicator.setVisibility(View.GONE);
        flipText.setVisibility(View.GONE);

        // The share controls are left alone when the tab is hidden, so another tab's menu is not
        // changed.
        if (isActive) {
            hideMoreShowShare(false);
        }
    }

    /**
     * Used when the cached data is flagged isEhbInoPpo: there is no dental card, so the member is
     * sent to the medical card instead.
     */
    public void showSubscriberMessage() {
        DialogManager.getInstance().dismissIfActive(getActivity());

        errorLayout.setVisibility(View.VISIBLE);
        errorHeader.setVisibility(View.GONE);

        StringBuilder sb = new StringBuilder();
        sb.append("All family members will use the primary member ");
        sb.append("\n");
        // A dependent sees the subscriber's name from the coverage cache; if it is not found the
        // sentence runs on with an empty name.
        sb.append(getPrimaryMemberFirstName());
        sb.append("'s medical ID card to get dental services.");

        errorMessage.setText(sb.toString());
        // Weight 6 with horizontal margins lets the message fill the space the hidden card views
        // leave behind.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 6f);
        layoutParams.topMargin = (int) getResources().getDimension(R.dimen.dim_24);
        layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.dim_16);
        layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.dim_16);
        errorMessage.setLayoutParams(layoutParams);
        errorMessage.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_darkgray));

        cardPager.setVisibility(View.GONE);
        pageIndicator.setVisibility(View.GONE);
        flipText.setVisibility(View.GONE);

        medicalCardButton.setVisibility(View.VISIBLE);
        BelteNixIdCardFragment fragment = this;
        // The button moves the outer ID card pager to its first page through showFrontPage.
        medicalCardButton.setOnClickListener(view -> onShowFrontClick(fragment, view));

        if (isActive) {
            hideMoreShowShare(false);
        }
    }

    @Override
    public void onTabShown() {
        // The page view is tracked on every call, including the early return below before the
        // fragment is attached.
        AnalyticsTracker.getInstance().trackPageView(
                getActivity(), "myhealthplan: ID Card: View Cards: Dental", "myhealthplan", "ID Card",
                "ID Card: View Cards");

        if (!isAdded()) {
            pendingLoad = true;
            return;
        }
        isActive = true;
        // A future-effective dental plan takes precedence over any cached card data.
        if (MemberInfo.getInstance().isDentalFutureEffective()) {
            showEffectiveDateMessage();
        } else {
            if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
                // belteNixData is only refreshed when a subscriber identifier exists; otherwise
                // the earlier value, possibly null, is kept.
                belteNixData = (BelteNixData) CacheManager.getInstance().get("dbp_member_id_card_dara_dental" + MemberInfo.getInstance().getSubscriberIdentifier());
            }

            if (firstLoad) {

                // The first check shows cards when an effective date is present, the second when a
                // subscriber id is present; with both set showCards runs twice, and the second
                // call's adapter and back fragment replace the first.
                if (belteNixData != null && belteNixData.isEhbInoPpo()) {
                    showSubscriberMessage();
                } else if (belteNixData != null && !AppUtil.isNullOrBlank(belteNixData.getEffectiveDate())) {
                    showCards();
                }

                if (belteNixData != null && belteNixData.isEhbInoPpo()) {
                    showSubscriberMessage();
                } else if (belteNixData != null && !AppUtil.isNullOrBlank(belteNixData.getSubscriberId())) {
                    showCards();
                }
                // Without a subscriber id the card data is requested through the presenter
                else {
                    // Reached when there is no data or no subscriber id and the data is not
                    // isEhbInoPpo; the flip controls are hidden until a result arrives.
                    cardController.checkAndSearch();
                    chevronContainer.setVisibility(View.GONE);
                    flipText.setVisibility(View.GONE);
                }
            }
            // Runs on every showing, not only the first, so the share option follows the current
            // cache state.
            if (hasBelteNixCache()) {
                shareCardWithTracking("Dental", "Dental IDCard.pdf", docsDir);
                hideMoreShowShare(true);
            }

            // Not reached on the future-effective path, so a later onViewCreated replay can still
            // run the first-load logic.
            firstLoad = false;
        }
    }

    public void showRequestError() {
        DialogManager.getInstance().dismissIfActive(getActivity());
        // getString needs an attached fragment, so the panel is only updated while the activity
        // exists and the fragment is added.
        if (getActivity() != null && isAdded()) {
            errorLayout.setVisibility(View.VISIBLE);
            errorHeader.setText(AppUtil.getToolTipOrDefault("id_card_not_available_title", getString(R.string.id_card_network_request_error_title)));
            errorMessage.setText(AppUtil.getToolTipOrDefault("id_card_not_available_message", getString(R.string.id_card_network_request_error_message)));
            populateMemberInfo(errorMemberId, errorGroupNumber);
            contactUsLink.setText(AppUtil.fromHtml(getString(R.string.contact_us_clickable_link)));
            // The contact link's HTML is made clickable with a handler bound to this fragment's
            // child manager and activity.
            contactUsLink.setMovementMethod(clickableLinkHandler.initWithActivity(getChildFragmentManager(), getActivity()));
            contactUsLink.setVisibility(View.VISIBLE);
            cardPager.setVisibility(View.GONE);
            pageIndicator.setVisibility(View.GONE);
            flipText.setVisibility(View.GONE);

            if (isActive) {
                hideMoreShowShare(false);
            }
        }
    }

    public void showEffectiveDateMessage() {
        DialogManager.getInstance().dismissIfActive(getActivity());

        errorLayout.setVisibility(View.VISIBLE);
        errorHeader.setVisibility(View.GONE);

        StringBuilder sb = new StringBuilder();
        sb.append("You will be able to access your Dental ID card once your coverage becomes effective as of ");
        // The compact eligibility date is parsed to a long and then formatted as month, day and
        // year for the sentence.
        sb.append(AppUtil.formatMonthDayYear(AppUtil.parseCompactDateLong(MemberInfo.getInstance().getDentalEligibilityEffectiveDate())));

        errorMessage.setText(sb.toString());
        // Only a top margin is set here, unlike the subscriber message, which also sets side
        // margins.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 6F);
        layoutParams.topMargin = (int) getResources().getDimension(R.dimen.dim_24);
        errorMessage.setLayoutParams(layoutParams);
        errorMessage.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_darkgray));

        cardPager.setVisibility(View.GONE);
        pageIndicator.setVisibility(View.GONE);
        flipText.setVisibility(View.GONE);

        if (isActive) {
            hideMoreShowShare(false);
        }
    }

    public void loadCardData() {

        if (isAdded()) {
            // requireActivity throws when the fragment is not attached, hence the isAdded guard.
            DialogManager.getInstance().dismissIfActive(requireActivity());
        }
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            belteNixData = (BelteNixData) CacheManager.getInstance().get("dbp_member_id_card_dara_dental" + MemberInfo.getInstance().getSubscriberIdentifier());
        }

        if (belteNixData != null && belteNixData.isEhbInoPpo()) {
            showSubscriberMessage();
        } else {
            // showCards does nothing when belteNixData is null, leaving the current views in
            // place.
            showCards();

            // Sharing needs an attached activity and a cache hit; in every other case the share
            // option is turned off.
            if (getActivity() != null && hasBelteNixCache()) {
                shareCardWithTracking("Dental", "Dental IDCard.pdf", docsDir);
                hideMoreShowShare(true);
            } else {
                hideMoreShowShare(false);
            }
        }
        // Set even when the message path is taken, so later error and save calls may change the
        // share controls.
        isActive = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dental_card_view, container, false);
        // A new presenter is bound to each created view; onTabShown uses it to start a search.
        cardController = new IdCardPresenter(this);
        cardPager = view.findViewById(R.id.dental_id_card_pager);
        pageIndicator = view.findViewById(R.id.layout_ind);
        flipText = view.findViewById(R.id.dental_id_card_flip_text);
        errorLayout = view.findViewById(R.id.id_card_error_layout);
        errorHeader = view.findViewById(R.id.id_card_error_header);
        errorMessage = view.findViewById(R.id.id_card_error_message);
        errorMemberId = view.findViewById(R.id.id_card_error_member_id);
        errorGroupNumber = view.findViewById(R.id.id_card_error_group_number);
        contactUsLink = view.findViewById(R.id.id_card_error_contact_us_clickable);
        chevronContainer = view.findViewById(R.id.relative_layout_chevron_container);
        ehbDhmoText = view.findViewById(R.id.ehb_dhmo_txy);
        medicalCardButton = view.findViewById(R.id.medical_card_button);
        docsDir = new File(requireActivity().getCacheDir(), "docs");
        // The mkdir result is not checked; a failed creation shows up only later when savePdf
        // writes the file.
        if (!docsDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            docsDir.mkdir();
        }
        // Set the PDF IDCard file for sharing functionality
        shareCardWithTracking("Dental", "Dental IDCard.pdf", docsDir);
        clickableLinkHandler = new TextLinkMovementMethod();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the flip controls while an orientation change is flagged in the session store for
        // the active tab.
        if (isActive && "Y".equalsIgnoreCase(AppController.getInstance().getSessionStore().getValue("isOrientation"))) {
            flipText.setVisibility(View.GONE);
            chevronContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs when data exists and at least one of effective date or subscriber id is set; for
        // example, data with only a subscriber id passes, data with neither is skipped.
        if (belteNixData != null && !(AppUtil.isNullOrBlank(belteNixData.getEffectiveDate()) && AppUtil.isNullOrBlank(belteNixData.getSubscriberId()))) {
            if (belteNixData.isEhbInoPpo()) {
                flipText.setVisibility(View.GONE);
            } else {
                chevronContainer.setVisibility(View.VISIBLE);
                flipText.setVisibility(View.VISIBLE);
            }
            // Locks the screen to portrait and clears the orientation flag that onPause reacts to.
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            AppController.getInstance().getSessionStore().removeValue("isOrientation");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Replays a tab-shown call that arrived before the fragment was attached, now that the
        // views exist.
        if (pendingLoad && firstLoad) {
            onTabShown();
        }
    }

    private void toggleFlip(View v) {
        String clickable = AppController.getInstance().getApplicationContext().getString(R.string.flip_to_front);
        // The label doubles as state: while it reads "flip to front" the card is turned to its
        // front and the label switches to "flip to back", and vice versa.
        if (clickable.equalsIgnoreCase(flipText.getText().toString())) {
            // With no back fragment yet, neither the label nor the card changes.
            if (cardBackFragment != null) {
                flipText.setText(AppController.getInstance().getApplicationContext().getString(R.string.flip_to_back));
                cardBackFragment.flipCard(true);
            }
        } else {
            if (cardBackFragment != null) {
                flipText.setText(AppController.getInstance().getApplicationContext().getString(R.string.flip_to_front));
                cardBackFragment.flipCard(false);
            }
        }
    }

    private void showFrontPage(View v) {
        // The outer pager is looked up in the activity; a null result, as in a layout without it,
        // leaves the click with no effect.
        NonSwipableViewPager pager = requireActivity().findViewById(R.id.id_card_viewpager);
        if (pager != null) {
            pager.setCurrentItem(0);
        }
    }

    /**
     * Wraps the click in ClickTracer enter and exit calls; exit runs on both the normal and the
     * throwing path before the error is rethrown.
     */
    private static void onShowFrontClick(BelteNixIdCardFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.showFrontPage(view);
            ClickTracer.onClickExit();
        } catch (Throwable t) {
            ClickTracer.onClickExit();
            throw t;
        }
    }

    /**
     * Same tracing wrapper as onShowFrontClick, around toggleFlip.
     */
    private static void onFlipClick(BelteNixIdCardFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.toggleFlip(view);
            ClickTracer.onClickExit();
        } catch (Throwable t) {
            ClickTracer.onClickExit();
            throw t;
        }
    }

    /**
     * Called from showCards once the back fragment exists, so flipping has a target.
     */
    private void bindFlipListener() {
        BelteNixIdCardFragment fragment = this;
        flipText.setOnClickListener(view -> onFlipClick(fragment, view));
    }

   @Override
   public void onTabHidden() {
       // Later saves and error screens no longer change the share controls after this.
       isActive = false;
   }

}
