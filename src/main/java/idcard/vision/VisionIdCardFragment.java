/*
 * Shows a member's vision ID cards as a swipeable pager of flip cards, with indicator dots and
 * chevron buttons, or an error panel when cards cannot be shown. When the tab appears, onTabShown
 * either loads cards that are already available or starts network requests through a
 * VisionIdCardListener. The replies come back as showCards, showNoCards, showRequestFailed or
 * handlePrintResponse. loadCards reads the card array from CacheManager under a key built from the
 * subscriber identifier and creates one CardFlipFragment per card. The printable card arrives as
 * Base64 text and is decoded into a PDF in the cache "docs" directory for sharing.
 */
package idcard.vision;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.mesvision.MemberIdCardInfo;
import com.zalderen.bsca.cem.data.model.response.mesvision.VisionIdCardInfoResponseBody;
import com.zalderen.bsca.cem.data.model.response.mesvision.VisionIdCardPrintResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.analytics.AnalyticsTracker;
import app.dialog2.DialogManager;
import app.logging.LoggerProvider;
import app.text.links.TextLinkMovementMethod;
import tracing.ClickTracer;
import app.ui.notice.IdCardShareFragment;
import app.ui.notice.IdCardTabPage;

public class VisionIdCardFragment extends IdCardShareFragment implements IdCardTabPage {
    private static final String TAG = "n";

    /**
     * Created in onCreateView with this fragment as its target, so network results are delivered
     * back here.
     */
    private VisionIdCardListener presenter;

    private ViewPager viewPager;
    private CardPagerAdapter pagerAdapter;
    private LinearLayout layoutIndicator;
    private List<ImageView> dots;
    private CustomFontTextView flipText;
    private ImageView imageViewLeftSwipe;
    private ImageView imageViewRightSwipe;
    private RelativeLayout relativeLayoutChevronContainer;

    /**
     * Card whose face the flip button toggles; set to the first card on load and replaced on each
     * page selection.
     */
    private CardFlipFragment currentCard;
    private TextLinkMovementMethod textLinkMovementMethod;
    /**
     * Cache subdirectory "docs", set in onCreateView; the decoded PDF is written here and shared
     * from here.
     */
    private File directory;
    /**
     * Set on every onTabShown call and never cleared in this class, so once the tab has been
     * shown, onViewCreated replays onTabShown whenever the view is created again.
     */
    private boolean pendingLoad = false;
    /**
     * True until the first onTabShown pass made while the fragment is added, so data that is
     * already available builds the pager only once; onCreateView resets it so a recreated view
     * loads again.
     */
    private boolean firstLoad = true;
    /**
     * Tracks tab visibility; the error and PDF paths change the share control only while this is
     * true.
     */
    private boolean shown = false;
    private LinearLayout errorLayout;
    private CustomFontTextView headerTextView, msgTextView, memberIdTextView, groupNumberTextView, contactUsLink;


    @Override
    public void onTabShown() {
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "myhealthplan: ID Card: View Cards: Vision", "myhealthplan", "ID Card", "ID Card: View Cards");
        AnalyticsTracker.getInstance().trackScreenEvent("ID Card", "View Cards", "Vision Tab", "myhealthplan: ID Card: View Cards: Vision");
        // Recorded even when the fragment is not yet added, so onViewCreated can rerun this method
        // once the view exists.
        pendingLoad = true;
        if (isAdded()) {
            // Three cases: card data already present, online with no data (start requests), or
            // offline (show the connection error).
            if (hasVisionCardData()) {
                if (firstLoad) {
                    loadCards();
                }
                shareCardWithTracking("Vision", "Vision IDCard.pdf", directory);
                hideMoreShowShare(true);
            } else if (AppUtil.isNetworkAvailable()) {
                DialogManager.getInstance().showLoadingOnUiThread(getActivity());
                // register asks for the cards (token first when none is stored) and unregister
                // for the printable card; both replies come back through the listener.
                presenter.register();
                presenter.unregister();
            } else {
                showConnectionError();
            }

            // This second check alone decides the final share-control state: it stays visible only
            // when both hasVisionCardCache and hasVisionCardData hold, and otherwise it is hidden,
            // overriding the call made above.
            if (getActivity() != null && hasVisionCardCache() && hasVisionCardData()) {
                shareCardWithTracking("Vision", "Vision IDCard.pdf", directory);

                hideMoreShowShare(true);
            } else {
                hideMoreShowShare(false);
            }
            // Cleared only inside the isAdded branch, so a call made before attachment leaves the
            // first load pending.
            firstLoad = false;
        }
        shown = true;
    }

    /**
     * Replaces the card area with the error panel for the offline case; unlike showCardError, it
     * hides the contact link.
     */
    public void showConnectionError() {
        hideLoading();
        errorLayout.setVisibility(View.VISIBLE);
        headerTextView.setText(AppUtil.getContentText("connection_error_title", getString(R.string.id_card_network_connection_error_title)));
        msgTextView.setText(AppUtil.getContentText("id_card_connection_error_message", getString(R.string.id_card_network_connection_error_message)));
        populateMemberInfo(memberIdTextView, groupNumberTextView);
        contactUsLink.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        layoutIndicator.setVisibility(View.GONE);
        flipText.setVisibility(View.GONE);
        imageViewLeftSwipe.setVisibility(View.GONE);
        imageViewRightSwipe.setVisibility(View.GONE);
        if (shown) {
            hideMoreShowShare(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout depends on a feature switch, and both layouts must contain every view id
        // looked up below, because the later setters call methods on these views directly.
        View view = inflater.inflate(AppUtil.isMiriVexEnabled() ? R.layout.fragment_eye_med_vision_id_card : R.layout.fragment_vision_id_card, container, false);
        presenter = new VisionIdCardListener(this);
        viewPager = view.findViewById(R.id.vision_id_card_pager);
        layoutIndicator = view.findViewById(R.id.layout_ind);
        flipText = view.findViewById(R.id.vision_id_card_flip_text);
        errorLayout = view.findViewById(R.id.id_card_error_layout);
        headerTextView = view.findViewById(R.id.id_card_error_header);
        msgTextView = view.findViewById(R.id.id_card_error_message);
        memberIdTextView = view.findViewById(R.id.id_card_error_member_id);
        groupNumberTextView = view.findViewById(R.id.id_card_error_group_number);
        contactUsLink = view.findViewById(R.id.id_card_error_contact_us_clickable);
        imageViewLeftSwipe = view.findViewById(R.id.imageview_left_swipe);
        // Starts disabled because the pager opens on its first page; onPageSelected enables it on
        // any later page.
        imageViewLeftSwipe.setEnabled(false);
        imageViewRightSwipe = view.findViewById(R.id.imageview_right_swipe);
        relativeLayoutChevronContainer = view.findViewById(R.id.relative_layout_chevron_container);
        dots = new ArrayList<>();
        // Using the child fragment manager ties the card fragments' lifecycle to this fragment.
        pagerAdapter = new CardPagerAdapter(getChildFragmentManager());
        firstLoad = true;

        File cacheDirectory = new File(requireActivity().getCacheDir(), "docs");
        directory = cacheDirectory;
        // If mkdir fails, the later PDF write throws inside writePdf's try block and is only
        // logged.
        if (!cacheDirectory.exists()) {
            cacheDirectory.mkdir();
        }

        textLinkMovementMethod = new TextLinkMovementMethod();

        // All card controls start hidden; showCards or onResume reveals them once data exists.
        viewPager.setVisibility(View.GONE);
        layoutIndicator.setVisibility(View.GONE);
        flipText.setVisibility(View.GONE);
        imageViewLeftSwipe.setVisibility(View.GONE);
        imageViewRightSwipe.setVisibility(View.GONE);

        setupListeners();

        return view;
    }

    private void setupListeners() {
        // Each listener goes through a static wrapper that brackets the handler with the tracer's
        // enter and exit calls.
        flipText.setOnClickListener(view -> onFlipClicked(this, view));
        imageViewLeftSwipe.setOnClickListener(view -> onLeftClicked(this, view));
        imageViewRightSwipe.setOnClickListener(view -> onRightClicked(this, view));
        shareCardWithTracking("Vision", "Vision IDCard.pdf", directory);
    }

    @Override
    public void onPause() {
        super.onPause();
        // When the session flag "isOrientation" equals "Y" (ignoring case), the activity may
        // rotate freely while paused and the card views are hidden; onResume locks portrait again
        // and removes the flag.
        if (shown && "Y".equalsIgnoreCase(AppController.getInstance().getSessionStore().getValue("isOrientation"))) {
            flipText.setVisibility(View.GONE);
            layoutIndicator.setVisibility(View.GONE);
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
            viewPager.setVisibility(View.GONE);
            relativeLayoutChevronContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only when card data exists; otherwise the views keep whatever visibility the error
        // or load path last set.
        if (hasVisionCardData()) {
            flipText.setVisibility(View.VISIBLE);
            layoutIndicator.setVisibility(View.VISIBLE);
            relativeLayoutChevronContainer.setVisibility(View.VISIBLE);
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            viewPager.setVisibility(View.VISIBLE);
            AppController.getInstance().getSessionStore().remove("isOrientation");
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // pendingLoad is true only if onTabShown ran earlier, for example before this view
        // existed.
        if (isAdded() && pendingLoad) {
            onTabShown(); // this will reload if screen was already created
        }
    }

    public void updateFlipLabel() {
        // Requires currentCard to be set. The label names the face a tap will show, so a card
        // currently showing its back gets the flip_to_front text, and the content description is
        // kept equal to it for accessibility.
        if (currentCard.isShowingBack()) {
            flipText.setText(getString(R.string.flip_to_front));
            flipText.setContentDescription(getString(R.string.flip_to_front));
        } else {
            flipText.setText(getString(R.string.flip_to_back));
            flipText.setContentDescription(getString(R.string.flip_to_back));
        }
    }

    private void flipCard() {
        // Does nothing before any card has been loaded.
        if (currentCard != null) {
            currentCard.toggleCardFace();
            updateFlipLabel();
        }
    }

    public void handlePrintResponse(VisionIdCardPrintResponse response) {
        // Only an IOException from closing the stream reaches this catch; writePdf logs every
        // other failure itself.
        try {
            writePdf(response);
        } catch (IOException ee) {
            LoggerProvider.LOGGER.logError(TAG, ee);
        }
    }

    private void writePdf(VisionIdCardPrintResponse response) throws IOException {
        FileOutputStream fos = null;
        try {
            // A null anywhere along this chain throws inside the try block and is only logged, so
            // no file is written.
            String pdfData = response.getResponseBody().getVisionIdCardPrint().getMesVisionIdCardBlob();
            // Malformed Base64 throws IllegalArgumentException, which the catch below logs.
            byte[] decoded = Base64.decode(pdfData, Base64.DEFAULT);

            File file = new File(directory, "Vision IDCard.pdf");
            // Passing false for append overwrites any PDF left from an earlier fetch.
            fos = new FileOutputStream(file, false);
            fos.write(decoded);
            // Opening and immediately closing a read-only descriptor confirms the written file can
            // be opened; a failure throws and is logged.
            ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).close();
            // Sharing is enabled only if the tab is visible when the reply arrives; otherwise the
            // next onTabShown decides.
            if (shown && hasVisionCardCache()) {

                shareCardWithTracking("Vision", "Vision IDCard.pdf", directory);

                hideMoreShowShare(true);
            }
        } catch (Exception e) {
            LoggerProvider.LOGGER.logError(TAG, e);
        } finally {
            // Closing in finally keeps the stream from staying open after a failed write.
            if (fos != null) {
                fos.close();
            }
        }
    }

    /**
     * Does nothing when the cache has at least one card. In that case the cards are shown elsewhere.
     */
    public void showNoCards(VisionIdCardInfoResponseBody cache) {
        // Uses the same emptiness test as loadCards: null body, null array or zero length.
        if ((cache == null) || (cache.getMemberIdCardInfo() == null) || cache.getMemberIdCardInfo().length <= 0) {
            showCardError();
        }
    }

    /**
     * Reached through VisionIdCardListener.onRequestFailed.
     */
    public void showRequestFailed() {
        hideLoading();
        showCardError();
    }

    public void showCardError() {
        hideLoading();
        // Request-failure variant of the error panel: unlike the offline panel, it shows a
        // clickable contact link.
        errorLayout.setVisibility(View.VISIBLE);
        headerTextView.setText(AppUtil.getContentText("id_card_not_available_title", getString(R.string.id_card_network_request_error_title)));
        msgTextView.setText(AppUtil.getContentText("id_card_not_available_message", getString(R.string.id_card_network_request_error_message)));
        populateMemberInfo(memberIdTextView, groupNumberTextView);
        contactUsLink.setText(AppUtil.fromHtml(getString(R.string.contact_us_clickable_link)));
        // The movement method makes the HTML link in the text respond to taps; it is built from
        // the child fragment manager and the activity.
        contactUsLink.setMovementMethod(textLinkMovementMethod.initWithActivity(getChildFragmentManager(), getActivity()));
        contactUsLink.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
        layoutIndicator.setVisibility(View.GONE);
        flipText.setVisibility(View.GONE);
        imageViewLeftSwipe.setVisibility(View.GONE);
        imageViewRightSwipe.setVisibility(View.GONE);
        if (shown) {
            hideMoreShowShare(false);
        }
    }

    /**
     * Reveals all pager controls first; loadCards then hides the dots and chevrons again when
     * there is only one card.
     */
    public void showCards() {
        hideLoading();
        errorLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
        layoutIndicator.setVisibility(View.VISIBLE);
        flipText.setVisibility(View.VISIBLE);
        imageViewLeftSwipe.setVisibility(View.VISIBLE);
        imageViewRightSwipe.setVisibility(View.VISIBLE);
        loadCards();
    }

    private void loadCards() {
        VisionIdCardInfoResponseBody cache = null;
        // Without a subscriber identifier no cache key can be formed, so cache stays null and the
        // no-cards path runs.
        if (!AppUtil.isNullOrEmpty(MemberInfo.getInstance().getSubscriberIdentifier())) {
            // For identifier "123" the key is "MED_VISION_ID_INFO123".
            cache = (VisionIdCardInfoResponseBody) CacheManager.getInstance().get("MED_VISION_ID_INFO" + MemberInfo.getInstance().getSubscriberIdentifier());
        }
        if ((cache == null) || (cache.getMemberIdCardInfo() == null) || cache.getMemberIdCardInfo().length <= 0) {
            showNoCards(cache);
        } else {
            MemberIdCardInfo cards[] = cache.getMemberIdCardInfo();
            int cardLength = cards.length;
            // A single card needs no navigation, so no dots or page listener are created.
            if (cardLength == 1) {
                layoutIndicator.setVisibility(View.GONE);
                imageViewLeftSwipe.setVisibility(View.GONE);
                imageViewRightSwipe.setVisibility(View.GONE);
                currentCard = new CardFlipFragment();
                Bundle arguments = new Bundle();
                arguments.putParcelable("MES_ID_CARD_INTENT", cards[0]);
                currentCard.setArguments(arguments);
                pagerAdapter.addFragment(currentCard);
            } else {
                for (MemberIdCardInfo item : cards) {
                    CardFlipFragment card = new CardFlipFragment();
                    Bundle args = new Bundle();
                    args.putParcelable("MES_ID_CARD_INTENT", item);
                    card.setArguments(args);
                    pagerAdapter.addFragment(card);
                    // addDot reads dots.size() before this add, so each dot's click index equals
                    // its card position: the first dot gets 0, the second 1.
                    ImageView dot = (ImageView) addDot(layoutIndicator);
                    dots.add(dot);
                    // When the adapter started empty, a count of 1 marks the first card added,
                    // which becomes currentCard.
                    if (pagerAdapter.getCount() == 1) {
                        currentCard = card;
                    }
                }
                if (!dots.isEmpty()) {
                    // For three cards the descriptions read "Page 1 of 3" through "Page 3 of 3";
                    // only the first dot is marked selected, matching the pager's starting page.
                    for (int i = 0; i < dots.size(); i++) {
                        ImageView dot = dots.get(i);
                        if (i == 0) {
                            dot.setImageResource(R.drawable.pagination_dot_selected);
                        }
                        dot.setContentDescription("Page " + (i+1) + " of " + dots.size());
                    }
                }
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    public void onPageSelected(int pos) {
                        ClickTracer.onPageSelectedEnter(pos);
                        try {
                            // getItem returns the adapter's fragment at pos; a newly selected page
                            // always starts on its front face, and the flip label follows.
                            Fragment fragment = pagerAdapter.getItem(pos);
                            if (fragment instanceof CardFlipFragment) {
                                currentCard = (CardFlipFragment) fragment;
                                currentCard.showFrontCard();
                                updateFlipLabel();
                            }
                            // For pos 0 of 3, dot 0 is selected, the left chevron is dimmed and
                            // disabled and the right one is active; for pos 2, the right chevron
                            // is dimmed instead.
                            for (int index = 0; index < dots.size(); index++) {
                                ImageView dot = dots.get(index);
                                if (pos == index) {
                                    dot.setImageResource(R.drawable.pagination_dot_selected);
                                } else {
                                    dot.setImageResource(R.drawable.pagination_dot_not_selected);
                                }
                                if (pos == 0) {
                                    imageViewLeftSwipe.setImageResource(R.drawable.chevron_left_light_icon);
                                    imageViewLeftSwipe.setEnabled(false);
                                } else {
                                    imageViewLeftSwipe.setImageResource(R.drawable.chevron_left_blue_icon);
                                    imageViewLeftSwipe.setEnabled(true);
                                }
                                imageViewLeftSwipe.setContentDescription(getString(R.string.prev_id_card));
                                // dots.size() - 1 is the last page index.
                                if (pos == dots.size() - 1) {
                                    imageViewRightSwipe.setImageResource(R.drawable.chevron_right_light_icon);
                                    imageViewRightSwipe.setEnabled(false);
                                } else {
                                    imageViewRightSwipe.setImageResource(R.drawable.chevron_right_blue_icon);
                                    imageViewRightSwipe.setEnabled(true);
                                }
                                imageViewRightSwipe.setContentDescription(getString(R.string.next_id_card));
                            }
                        } finally {
                            ClickTracer.onPageSelectedExit();
                        }
                    }

                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    public void onPageScrollStateChanged(int state) {
                    }
                });
            }
            // The adapter is attached only after all fragments are added, so the pager sees the
            // full count on its first layout.
            viewPager.setAdapter(pagerAdapter);
        }
    }

    /**
     * Builds one unselected indicator dot, appends it to layout and wires it to select its own
     * page.
     */
    private View addDot(LinearLayout layout) {
        ImageView dot = new ImageView(getContext());
        dot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dot.setImageResource(R.drawable.pagination_dot_not_selected);
        dot.setPadding(10,10,10,10);
        layout.addView(dot);
        // Captured before the caller adds this dot to dots, so idx is the new dot's zero-based
        // position.
        final int idx = dots.size();
        dot.setOnClickListener(view -> onDotClicked(this, idx, view));

        return dot;
    }

    /**
     * Logs the index with the analytics event, then moves the pager; when the page changes,
     * onPageSelected updates currentCard, the dots and the chevrons.
     */
    private void selectCard(int index, View __pos__) {
        AnalyticsTracker.getInstance().trackScreenEvent("ID Card", "Card Swipe", " Vision Card: " + index, "myhealthplan: ID Card: View Cards: Vision");
        viewPager.setCurrentItem(index);
    }

    private void onFlip(@SuppressWarnings("unused") View __) {
        flipCard();
    }

    private void swipeLeft(@SuppressWarnings("unused") View __) {
        if (viewPager != null) {
            // arrowScroll moves the pager one page left, and the page listener then refreshes the
            // indicators.
            viewPager.arrowScroll(View.FOCUS_LEFT);
        }
    }

    private void swipeRight(@SuppressWarnings("unused") View __) {
        if (viewPager != null) {
            viewPager.arrowScroll(View.FOCUS_RIGHT);
        }
    }

    // Click handlers below run inside the tracer's enter/exit calls.
    private static void onDotClicked(VisionIdCardFragment fragment, int index, View view) {
        // The finally block keeps each enter call paired with its exit call, even when the handler
        // throws.
        ClickTracer.onClickEnter(view);
        try {
            fragment.selectCard(index, view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void onFlipClicked(VisionIdCardFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.onFlip(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void onLeftClicked(VisionIdCardFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.swipeLeft(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void onRightClicked(VisionIdCardFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.swipeRight(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    @Override
    public void onTabHidden() {
        // Only the flag changes; error or PDF replies that arrive later then leave the share
        // control alone.
        shown = false;
    }
}
