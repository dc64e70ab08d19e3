/*
 * Shows the medical ID card PDF and lets the user page through, flip, share and order cards. When
 * the tab is shown, a cached IDCard.pdf is rendered; if there is none, IdCardController is asked
 * for the card and calls back handleCardResponse, showErrorState or onCardEmpty. A received card
 * is Base64-decoded into that file, opened with PdfRenderer and split into one IdCardPageFragment
 * per front/back page pair in a ViewPager. The flip label's text, flippedIndex and currentPage
 * together record which card shows its back. The session keys "isOrientation" and "Medical ID Card
 * Status Failed" carry state through onPause and onResume.
 */
package app.pelvarel;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.IDCardDisplayResponse;
import com.zalderen.bsca.cem.util.AppUtil;

import app.adapter.FragmentTabAdapter;
import app.analytics.AnalyticsTracker;
import app.logging.LoggerProvider;
import app.text.links.TextLinkMovementMethod;
import app.ui.notice.IdCardFragment;
import app.ui.notice.IdCardShareFragment;
import app.ui.notice.IdCardTabPage;

import tracing.ClickTracer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PelvaRelFragment extends IdCardShareFragment implements IdCardTabPage {

    public static final String TAG = "g";
    /**
     * Non-null only while a render is in progress: renderCards closes it and sets it to null once
     * the pages are drawn.
     */
    private PdfRenderer pdfRenderer;
    /**
     * Opened by saveCardPdf or openPdf and closed through closePdf in onDetach.
     */
    private ParcelFileDescriptor fileDescriptor;
    private ViewPager cardPager;
    private ImageView leftSwipeImage;
    private ImageView rightSwipeImage;

    /**
     * Holds one dot per card in the multi-card layout and stays empty for a single card; onResume
     * uses that to decide whether to show the dots and arrows.
     */
    private List<ImageView> dotViews;
    private IdCardController idCardController;

    /**
     * Cleared by onTabHidden. While it is false, onPause leaves the views alone, and renderCards
     * shares only if shouldSkipCardShare is false.
     */
    private boolean isInForeground = true;
    private FragmentTabAdapter pagerAdapter;

    /**
     * Set true when a card is flipped to its back and false when it comes back to the front;
     * onResume re-shows save/share only when this is false.
     */
    private boolean isFront = true;
    /**
     * Cleared by the first onTabShown that runs while the fragment is added, so an existing cached
     * file is rendered only once per instance.
     */
    private boolean needsRender = true;
    /**
     * Records that the tab was shown, even before the view existed, so onViewCreated can replay
     * onTabShown.
     */
    private boolean loadRequested = false;

    /**
     * Pager position of the card whose back is showing, or -1 when every card shows its front.
     */
    private int flippedIndex = -1;
    /**
     * Updated only by the page-change listener, which is attached only in the multi-card layout;
     * flipCard uses it to pick the card to turn.
     */
    private int currentPage;
    private LinearLayout indicatorLayout;
    private CustomFontTextView flipText, orderCardText;
    private Group mainLayoutGroup, saveShareGroup;
    private CustomFontButton shareButton;
    private LinearLayout errorLayout;
    private CustomFontTextView errorHeader, errorMessage, errorMemberId, errorGroupNumber, errorContactUs;
    private File docsDir;

    /**
     * Both callers end in the same error state; the flag is only logged.
     */
    public void showCardError(boolean isNetworkAvailable) {
        LoggerProvider.LOGGER.d(TAG, "isNetworkAvailable "+isNetworkAvailable);
        showErrorState();
    }

    /**
     * Marks the card status as failed for the session and replaces the loader with the error
     * layout. Tooltip texts override the default strings when present, and the contact link
     * becomes clickable through the child fragment manager.
     */
    public void showErrorState() {
        AppController.getInstance().getSessionStore().putValue("Medical ID Card Status Failed", "Y");
        hideLoading();
        errorLayout.setVisibility(View.VISIBLE);
        errorHeader.setText(AppUtil.getToolTipOrDefault("id_card_not_available_title", getString(R.string.id_card_network_request_error_title)));
        errorMessage.setText(AppUtil.getToolTipOrDefault("id_card_not_available_message", getString(R.string.id_card_network_request_error_message)));
        populateMemberInfo(errorMemberId, errorGroupNumber);
        errorContactUs.setText(AppUtil.fromHtml(getString(R.string.contact_us_clickable_link)));
        TextLinkMovementMethod method = new TextLinkMovementMethod();
        errorContactUs.setMovementMethod(method.initWithActivity(getChildFragmentManager(), getActivity()));
        errorContactUs.setVisibility(View.VISIBLE);
    }

    /**
     * A cached file is drawn only while needsRender is still true; when it is false nothing
     * changes, because the pager already holds the cards. With no file, a network request starts.
     */
    private void openCachedCard() {
        File file = new File(docsDir, "IDCard.pdf");
        if (file.exists()) {
            if (needsRender) {
                openPdf(file);
            }
        } else {
            idCardController.loadIdCard();
        }
    }

    public void handleCardResponse(final IDCardDisplayResponse IDCardDisplayResponse) {
        hideLoading();
        errorLayout.setVisibility(View.GONE);
        // The response, its body and the encoded card must all be non-null; otherwise the error
        // layout is shown.
        if (IDCardDisplayResponse != null && IDCardDisplayResponse.getResponseBody() != null && (IDCardDisplayResponse.getResponseBody().getIdCardEncoded() != null)) {
            try {
                LoggerProvider.LOGGER.d(TAG, "IdCardData::" + IDCardDisplayResponse.getResponseBody());
                saveCardPdf(IDCardDisplayResponse);
            } catch (IOException ex) {
                LoggerProvider.LOGGER.logException(TAG, ex);
                // A failure to write or open the PDF pops the back stack instead of showing the
                // error layout.
                requireActivity().getSupportFragmentManager().popBackStack();
            }
        } else {
            showCardError(true);
        }
    }

   /**
    * Decodes the card and overwrites any earlier IDCard.pdf. A read-only descriptor is opened on
    * the file before the stream is closed, and the finally block closes the stream even when a
    * step fails. Any IOException goes up to handleCardResponse.
    */
   private void saveCardPdf(final IDCardDisplayResponse IDCardDisplayResponse) throws IOException {
        FileOutputStream fileOutput = null;
        try {
                final byte[] idCardData = Base64.decode(IDCardDisplayResponse.getResponseBody().getIdCardEncoded(), Base64.DEFAULT);
                File file = new File(docsDir, "IDCard.pdf");
                fileOutput = new FileOutputStream(file, false);
                fileOutput.write(idCardData);
                fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        } finally {
            if (fileOutput!=null) {
                fileOutput.close();
            }
        }

        // Runs after the finally block, and only once the file was written and opened.
        pdfRenderer = new PdfRenderer(fileDescriptor);
        renderCards();
   }

    /**
     * The page count picks the layout: exactly 2 pages give a single card with no dots or arrows;
     * an even count above 2 gives one card per page pair with dots; 0 or an odd count shows the
     * error. The status flag is set to "N" first, and the error branch sets it back to "Y".
     */
    private void renderCards() {
        int pageCount = pdfRenderer.getPageCount();
        AppController.getInstance().getSessionStore().putValue("Medical ID Card Status Failed", "N");
        // A new adapter is built on every render, so cards from an earlier render are not reused.
        pagerAdapter = new FragmentTabAdapter(getChildFragmentManager());
        flipText.setText(getString(R.string.flip_to_back));
        //Two pages: a single card with its front and back.
        if (pageCount == 2) {
            indicatorLayout.setVisibility(View.GONE);
            IdCardPageFragment singleFragment = new IdCardPageFragment();
            // PdfRenderer allows only one open page at a time, so each page is closed before the
            // next one opens.
            PdfRenderer.Page frontCard = pdfRenderer.openPage(0);
            singleFragment.setFrontBitmap(renderPage(frontCard));
            frontCard.close();

            PdfRenderer.Page backCard = pdfRenderer.openPage(1);
            singleFragment.setBackBitmap(renderPage(backCard));
            backCard.close();

            Bundle args = new Bundle();
            args.putInt("cardIndex", 0);
            args.putInt("cardAccessibilityIndex", 1);
            // The single card gets no accessibility label, so its container keeps the layout's
            // description.
            singleFragment.setArguments(args);
            pagerAdapter.addFragment(singleFragment);
            cardPager.setAdapter(pagerAdapter);
            mainLayoutGroup.setVisibility(View.VISIBLE);
            saveShareGroup.setVisibility(View.VISIBLE);

            leftSwipeImage.setVisibility(View.GONE);
            rightSwipeImage.setVisibility(View.GONE);

        } else if (pageCount > 2 && pageCount % 2 == 0) {
            //More cards: one card per pair of pages
            int i = 0;
            int index = 0;
            // For 6 pages this runs with i = 0, 2, 4, giving 3 cards labelled "ID Card 1 of 3" to
            // "ID Card 3 of 3", with cardIndex 0, 2, 4 and cardAccessibilityIndex 1, 2, 3.
            while (i < pageCount) {
                index++;
                IdCardPageFragment cardPageFragment = new IdCardPageFragment();
                PdfRenderer.Page frontCard = pdfRenderer.openPage(i);
                cardPageFragment.setFrontBitmap(renderPage(frontCard));
                frontCard.close();

                PdfRenderer.Page backCard = pdfRenderer.openPage(i + 1);
                cardPageFragment.setBackBitmap(renderPage(backCard));
                cardPageFragment.setAccessibilityLabel("ID Card "+index+" of "+pageCount/2);

                Bundle args = new Bundle();
                args.putInt("cardIndex", i);
                args.putInt("cardAccessibilityIndex", index);
                cardPageFragment.setArguments(args);
                pagerAdapter.addFragment(cardPageFragment);
                backCard.close();
                // addPageDot reads pdfRenderer's page count, so dots must be added before the
                // renderer is closed below.
                dotViews.add((ImageView) addPageDot(indicatorLayout));
                i += 2;
            }

            // The pager starts on position 0 and no selection event fires for it, so the first dot
            // is marked here.
            if (!dotViews.isEmpty()) {
                dotViews.get(0).setImageResource(R.drawable.pagination_dot_selected);
            }

            cardPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }
                @Override
                public void onPageSelected(int position) {
                    ClickTracer.onPageSelectedEnter(position);
                    try {
                        //Loop through the dots and mark only the selected one.
                        for (int i = 0; i < dotViews.size(); i++) {
                            ImageView dotView = dotViews.get(i);
                            if (position == i) {
                                currentPage = position;
                                dotView.setImageResource(R.drawable.pagination_dot_selected);
                            } else {
                                dotView.setImageResource(R.drawable.pagination_dot_not_selected);
                            }
                            if (position == 0) {
                                leftSwipeImage.setImageResource(R.drawable.chevron_left_light_icon);
                                leftSwipeImage.setEnabled(false);
                            } else {
                                leftSwipeImage.setImageResource(R.drawable.chevron_left_blue_icon);
                                leftSwipeImage.setEnabled(true);
                            }
                            if (position == (dotViews.size() - 1)) {
                                rightSwipeImage.setImageResource(R.drawable.chevron_right_light_icon);
                                rightSwipeImage.setEnabled(false);
                            } else {
                                rightSwipeImage.setImageResource(R.drawable.chevron_right_blue_icon);
                                rightSwipeImage.setEnabled(true);
                            }
                        }

                        //Check if the Back of any card is opened, once moving out, open the front
                        if (getString(R.string.flip_to_front).equalsIgnoreCase(flipText.getText().toString())) {
                            if (flippedIndex != -1 && flippedIndex < pagerAdapter.getCount()) {
                                IdCardPageFragment targetFragment = null;
                                if (pagerAdapter.getItem(flippedIndex) instanceof IdCardPageFragment) {
                                    targetFragment = (IdCardPageFragment) pagerAdapter.getItem(flippedIndex);
                                }
                                if (targetFragment != null) {
                                    targetFragment.showFront();
                                    flipText.setText(getString(R.string.flip_to_back));
                                    flipText.setContentDescription(getString(R.string.flip_to_back));
                                    flippedIndex = -1;
                                    pagerAdapter.notifyDataSetChanged();
                                    saveShareGroup.setVisibility(View.VISIBLE);
                                    isFront = false;
                                }
                            }
                        }
                    } finally {
                        ClickTracer.onPageSelectedExit();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // The adapter is attached only after every card fragment has been added.
            cardPager.setAdapter(pagerAdapter);
            mainLayoutGroup.setVisibility(View.VISIBLE);
            saveShareGroup.setVisibility(View.VISIBLE);
        } else {
            showCardError(true);
        }

        //Close the pdf file after rendering
        pdfRenderer.close();
        pdfRenderer = null;

        // Sharing is skipped only when the tab is hidden and AppUtil.shouldSkipCardShare returns
        // true.
        if (isInForeground || !AppUtil.shouldSkipCardShare()) {
            shareCardWithTracking("Medical", "IDCard.pdf", docsDir);
        }
    }

    /**
     * Does nothing when no descriptor was opened.
     */
    private void closePdf() throws IOException {
        if (fileDescriptor != null) {
            fileDescriptor.close();
        }
    }

  private Bitmap renderPage(PdfRenderer.Page frontCard) {
        // densityDpi/72.0 keeps the fractional scale: at 420 dpi it is 5.83, and a 243 by 153
        // point page renders at 1417 by 892 pixels.
        final double widthMultiplier = getResources().getDisplayMetrics().densityDpi/72.0;
        final double heightMultiplier = getResources().getDisplayMetrics().densityDpi/72.0;
        // Each bitmap is ARGB_8888 at 4 bytes per pixel, so a 1417 by 892 card takes about 5 MB,
        // and each card keeps two.
        final int width = (int)(frontCard.getWidth() * widthMultiplier);
        final int height = (int)(frontCard.getHeight() * heightMultiplier);
        Bitmap cardBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // With null clip and transform, the whole page is scaled to fill the bitmap.
        frontCard.render(cardBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        return cardBitmap;
    }

    @Override
    public void onTabShown() {
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "memberapp: ID Card: View Cards", "memberapp", "ID Card", "ID Card: View Cards");
        AnalyticsTracker.getInstance().trackScreenEvent("ID Card", "View Cards", "Medical Tab", "memberapp: ID Card: View Cards");

        // Set before the isAdded check, so a call that arrives before attachment is replayed by
        // onViewCreated.
        loadRequested = true;
        if (isAdded()) {
            openCachedCard();
            setHeaderEnabled(false);
            if (hasMedicalCardCache()) {
                shareCardWithTracking("Medical", "IDCard.pdf", docsDir);
            }
            // Cleared after the first attempt, so later tab switches neither re-render the cached
            // file nor re-request it.
            needsRender = false;
            // When offline, the connection error layout is shown even if a cached card was just
            // rendered, and the contact link is hidden.
            if (!AppUtil.isNetworkAvailable()) {
                errorLayout.setVisibility(View.VISIBLE);
                errorHeader.setText(AppUtil.getToolTipOrDefault("connection_error_title",getString(R.string.id_card_network_connection_error_title)));
                errorMessage.setText(AppUtil.getToolTipOrDefault("id_card_connection_error_message", getString(R.string.id_card_network_connection_error_message)));
                populateMemberInfo(errorMemberId, errorGroupNumber);
                errorContactUs.setVisibility(View.GONE);
            }
        }
        //Setting the flag used to manage the orientation change
        isInForeground = true;
    }

    @Override
    public void onTabHidden() {
        isInForeground = false;
    }

    /**
     * Always marks the status as failed. The error layout appears only when the payload is missing
     * or blank; otherwise the loader is hidden and nothing is rendered.
     */
    public void onCardEmpty(IDCardDisplayResponse response) {
        AppController.getInstance().getSessionStore().putValue("Medical ID Card Status Failed", "Y");
        hideLoading();
        if (response == null || response.getResponseBody() == null || (AppUtil.isNullOrBlank(response.getResponseBody().getIdCardEncoded()))) {
            showCardError(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_medical_id_card, container, false);
        indicatorLayout = view.findViewById(R.id.layout_ind);
        errorLayout = view.findViewById(R.id.id_card_error_layout);
        errorHeader = view.findViewById(R.id.id_card_error_header);
        errorMessage = view.findViewById(R.id.id_card_error_message);
        errorMemberId = view.findViewById(R.id.id_card_error_member_id);
        errorGroupNumber = view.findViewById(R.id.id_card_error_group_number);
        errorContactUs = view.findViewById(R.id.id_card_error_contact_us_clickable);
        cardPager = view.findViewById(R.id.vision_id_card_pager);
        leftSwipeImage = view.findViewById(R.id.imageview_left_swipe);
        leftSwipeImage.setEnabled(false);
        rightSwipeImage = view.findViewById(R.id.imageview_right_swipe);
        orderCardText = view.findViewById(R.id.txt_order_card);
        flipText = view.findViewById(R.id.vision_id_card_flip_text);
        orderCardText.setText(getString(R.string.medical_order_id_card));
        mainLayoutGroup = view.findViewById(R.id.group_main_layout);
        saveShareGroup = view.findViewById(R.id.group_save_share_layout);
        shareButton = view.findViewById(R.id.share_id_card_btn);
        // Both groups stay hidden until renderCards has built a layout.
        mainLayoutGroup.setVisibility(View.GONE);
        saveShareGroup.setVisibility(View.GONE);
        // The PDF lives in the app's cache directory, so it outlives this fragment but may be
        // cleared by the system.
        docsDir = new File(requireActivity().getCacheDir(), "docs");
        if (!docsDir.exists()) {
            docsDir.mkdir();
        }
        shareCardWithTracking("Medical", "IDCard.pdf", docsDir);
        idCardController = new IdCardController(this);
        // Created before any render can run, because renderCards and addPageDot add to this list.
        dotViews = new ArrayList<>();
        return view;
    }

    @Override
    public void onDetach() {
        try {
            // A failure to close is logged and detaching continues.
            closePdf();
        } catch (IOException ex) {
            LoggerProvider.LOGGER.logException(TAG, ex);
        }
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        //While the orientation flag is set, unlock the orientation and hide the card views
        if (isInForeground) {
            // The flag is set by IdCardPageFragment just before it opens the full-screen card;
            // onResume restores the views and removes the flag.
            if ("Y".equalsIgnoreCase(AppController.getInstance().getSessionStore().getValue("isOrientation"))) {
                flipText.setVisibility(View.GONE);
                indicatorLayout.setVisibility(View.GONE);
                requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                cardPager.setVisibility(View.INVISIBLE);
                leftSwipeImage.setVisibility(View.GONE);
                rightSwipeImage.setVisibility(View.GONE);
                saveShareGroup.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Views are restored only when a cached card exists. The arrows and dots return only in
        // the multi-card layout, and the orientation goes back to portrait.
        if (hasMedicalCardCache()) {
            flipText.setVisibility(View.VISIBLE);
            if (!isFront) {
                saveShareGroup.setVisibility(View.VISIBLE);
            }
            if(dotViews != null && !dotViews.isEmpty()) {
                indicatorLayout.setVisibility(View.VISIBLE);
                leftSwipeImage.setVisibility(View.VISIBLE);
                rightSwipeImage.setVisibility(View.VISIBLE);
            }
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            cardPager.setVisibility(View.VISIBLE);
            AppController.getInstance().getSessionStore().removeValue("isOrientation");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
       // Listeners are bound here because the views are looked up in onCreateView.
       bindClickListeners();
        // Replays a tab show that arrived before the view existed, provided nothing has been
        // rendered yet.
        if (needsRender && isAdded() && loadRequested) {
            onTabShown();
        }
    }

    private void bindClickListeners() {
        orderCardText.setOnClickListener(v -> onOrderClick(this, v));
        flipText.setOnClickListener(v -> onFlipClick(this, v));
        leftSwipeImage.setOnClickListener(v -> onPreviousClick(this, v));
        rightSwipeImage.setOnClickListener(v -> onNextClick(this, v));
        shareButton.setOnClickListener(v -> onShareClick(this, v));
    }

    private View addPageDot(LinearLayout pageIndicatorLayout) {
        ImageView dot = new ImageView(getContext());
        dot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dot.setImageResource(R.drawable.pagination_dot_not_selected);
        dot.setPadding(10, 10, 10, 10);
        pageIndicatorLayout.addView(dot);
        // The index is read before the caller adds this dot to dotViews, so the first dot gets 0.
        // With 6 pages, the second dot reads "page 2 of 3".
        int index = dotViews.size();
        dot.setOnClickListener(v -> onPageDotClick(this, index, v));
        dot.setContentDescription("page "+(index+1)+" of "+pdfRenderer.getPageCount()/2);
        return dot;
    }

    private void showPage(int index, View v) {
        // Changing the page fires the page-change listener, which updates the dots and arrows.
        cardPager.setCurrentItem(index);
    }

    private void orderIdCard(View view) {
        AnalyticsTracker.getInstance().trackScreenEvent("ID Card", "ID Card: Order ID Card", "ID Card: Order ID Card", "memberapp: ID Card: View Cards");
        AppUtil.addFragment(new IdCardFragment(), requireActivity().getSupportFragmentManager(), new Bundle());
    }

    private void flipCard(View view) {
        IdCardPageFragment currentFragment = null;
        // currentPage is checked against the adapter size. When no card fragment is found, the
        // label and flags stay unchanged.
        if (currentPage < pagerAdapter.getCount() && pagerAdapter.getItem(currentPage) instanceof IdCardPageFragment) {
            currentFragment = (IdCardPageFragment) pagerAdapter.getItem(currentPage);
        }
        // The label text decides the direction: "flip to back" turns the card over and records
        // flippedIndex; otherwise the card turns back and flippedIndex is reset.
        if (getString(R.string.flip_to_back).equalsIgnoreCase(flipText.getText().toString())) {
            if (currentFragment != null) {
                currentFragment.flip(true);
                flipText.setText(getString(R.string.flip_to_front));
                flipText.setContentDescription(getString(R.string.flip_to_front));
                flippedIndex = currentPage;
                saveShareGroup.setVisibility(View.GONE);
                isFront = true;
            }
        } else {
            if (currentFragment != null) {
                currentFragment.flip(false);
                flipText.setText(getString(R.string.flip_to_back));
                flipText.setContentDescription(getString(R.string.flip_to_back));
                flippedIndex = -1;
                saveShareGroup.setVisibility(View.VISIBLE);
                isFront = false;
            }
        }
        pagerAdapter.notifyDataSetChanged();
    }

    private void showPreviousCard(View view) {
        if (cardPager != null) {
            // Moves one page at a time; the page-change listener then updates the dots and arrows.
            cardPager.arrowScroll(View.FOCUS_LEFT);
        }
    }

    private void showNextCard(View view) {
        if (cardPager != null) {
            cardPager.arrowScroll(View.FOCUS_RIGHT);
        }
    }

    private void shareCard(View view) {
        AnalyticsTracker.getInstance().trackScreenEvent("ID Card", "ID Card: Share Card", "ID Card: Share Card Button", "memberapp: ID Card: View Cards");
        File file = new File(docsDir, "IDCard.pdf");
        // Does nothing when no card file is cached. The file is exposed through the app's
        // FileProvider as a PDF in a chooser.
        if (file.exists()) {
            Uri uriToImage = FileProvider.getUriForFile(requireActivity(), "com.zalderen.bsca.cem", file);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uriToImage);
            shareIntent.setType("application/pdf");
            startActivity(Intent.createChooser(shareIntent, "Share Medical ID Card"));
        }
    }

    private void openPdf(File file) {
        try {
            fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            pdfRenderer = new PdfRenderer(fileDescriptor);
            renderCards();
        } catch (Exception e) {
            LoggerProvider.LOGGER.logException(TAG, e);
            if (pdfRenderer != null) {
                pdfRenderer.close();
                pdfRenderer = null;
            }
            file.delete();
            showCardError(true);
        }
    }

    /**
     * Each handler below is bracketed by ClickTracer enter and exit, and onClickExit runs in
     * finally even if the action throws.
     */
    private static void onPageDotClick(PelvaRelFragment fragment, int index, View v) { ClickTracer.onClickEnter(v); try {
        fragment.showPage(index, v);
    } finally { ClickTracer.onClickExit(); } }

    private static void onOrderClick(PelvaRelFragment fragment, View v) { ClickTracer.onClickEnter(v); try {
        fragment.orderIdCard(v);
    } finally { ClickTracer.onClickExit(); } }

    private static void onFlipClick(PelvaRelFragment fragment, View v) { ClickTracer.onClickEnter(v); try {
        fragment.flipCard(v);
    } finally { ClickTracer.onClickExit(); } }

    private static void onPreviousClick(PelvaRelFragment fragment, View v) { ClickTracer.onClickEnter(v); try {
        fragment.showPreviousCard(v);
    } finally { ClickTracer.onClickExit(); } }

    private static void onNextClick(PelvaRelFragment fragment, View v) { ClickTracer.onClickEnter(v); try {
        fragment.showNextCard(v);
    } finally { ClickTracer.onClickExit(); } }

    private static void onShareClick(PelvaRelFragment fragment, View v) { ClickTracer.onClickEnter(v); try {
        fragment.shareCard(v);
    } finally { ClickTracer.onClickExit(); } }
}
