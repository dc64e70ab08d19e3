/*
 * Shows a member ID card full screen in one of three modes, picked from intent extras in onCreate:
 * medical, dental or vision. Medical mode shows two pages of a cached PDF as bitmaps, dental mode
 * fills its views from cached BelteNixData, and vision mode fills its views from a parcelled
 * MemberIdCardInfo. The layout is rebuilt in onResume and on orientation change, and each rebuild
 * calls bindViews, which re-finds every view, refills the card for the current mode and reattaches
 * the click handlers. The flip button rotates cardMainView in two halves; FlipAnimationListener
 * calls flipCard at the edge-on point, and showingFront carries the current face across rebinds.
 */
package com.zalderen.bsca.cem.ui.mvp.idcard.cardorientation;

import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.logging.LoggerProvider;
import app.text.links.TextLinkMovementMethod;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.base.BaseActivity;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.CoveragePlanMember;
import com.zalderen.bsca.cem.data.model.response.CoverageResponse;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.BelteNixData;
import com.zalderen.bsca.cem.data.model.response.mesvision.MemberIdCardInfo;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.MemberPlanRules;

import java.io.File;
import java.util.Date;

public class IdCardOrientationActivity extends BaseActivity implements LoggerProvider {

    private final String simpleName = IdCardOrientationActivity.class.getSimpleName();

    private LinearLayout cardMainView;
    private CardView frontBelteNix;
    private CardView backBelteNix;
    private ConstraintLayout containerLayout;

    /**
     * Set only by loadPdfBitmaps and read only in medical mode; they stay null until a render
     * succeeds.
     */
    private Bitmap frontBitmap, backBitmap;
    /**
     * When true the back face is what is displayed (restoreBackFace and flipCard both show the
     * back in that state), and when false the front is displayed. It keeps its value across layout
     * rebuilds, so the chosen face survives rotation.
     */
    private boolean showingFront = true;

    private CustomFontTextView memberNameText, groupNameText, policyNumberText, coverageTypeText;
    private CustomFontTextView frameText, contactLensText, copaymentText;
    private CustomFontTextView examFreqText, lensFreqText, frameFreqText, contactFreqText;
    private MemberIdCardInfo memberIdCardInfo;
    private ZoomableView idCardFront;
    private ZoomableView cardBack;

    private CustomFontTextView mesVisionText;
    private CustomFontTextView mesContactNumberText;
    private CustomFontTextView mesEcnWebsiteText;
    private CustomFontButton flipButton;
    private CustomFontTextView closeText;
    private CustomFontTextView phoneText;

    private ImageView medicalCardImage;
    private boolean medicalMode, dentalMode;
    /**
     * Zero-based PDF page of the front face; the back face is read from the next page.
     */
    private int medicalCardIndex;
    /**
     * Only used to build the accessibility description of the medical card, for example 1 gives
     * "ID Card 1".
     */
    private int cardAccessibilityIndex;
    /**
     * Stays null outside dental mode, or when the cache has no entry for the subscriber.
     */
    private BelteNixData belteNixData;
    private CustomFontTextView subscriberValue;
    private CustomFontTextView idValue;
    private CustomFontTextView planValue, planLabel;
    private CustomFontTextView effectiveDateValue;
    private CustomFontTextView issueDateValue;
    private CustomFontTextView dentistNameValue;
    private CustomFontTextView dentistIdValue;
    private CustomFontTextView dentistLabel;
    private CustomFontTextView dentistIdLabel;
    private CustomFontTextView visitWebsiteDental;
    private CustomFontTextView dentalCenterName;
    private ImageView outBscLogo;

    private CustomFontTextView subscriberLabelText;

    private CustomFontTextView submitClaimAddress;
    private CustomFontTextView planValueTop;
    private CustomFontTextView planLabelTop;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_orientation_card_vision);

        getWindow().setBackgroundDrawable(new ColorDrawable(
                ContextCompat.getColor(this, R.color.color_transparent)));
        // -1 is MATCH_PARENT for both width and height, so the window fills the screen.
        getWindow().setLayout(-1, -1);

        // With no extras, all three mode flags stay false and showingFront keeps its initial true,
        // so the vision layout opens on its back face with no data bound.
        if (getIntent() != null && getIntent().getExtras() != null) {
            medicalMode = getIntent().getBooleanExtra("isMedical", false);
            dentalMode = getIntent().getBooleanExtra("isDental", false);
            // Medical takes precedence over dental when both extras are true.
            if (medicalMode) {
                medicalCardIndex = getIntent().getIntExtra("medicalCardIndex", 0);
                cardAccessibilityIndex = getIntent().getIntExtra("cardAccessibilityIndex", 1);
            } else if (dentalMode &&
                    !AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
                // Dental data is read only from the cache, keyed by the subscriber identifier. If
                // there is no identifier or no cache entry, the field stays null and
                // bindBelteNix leaves the dental views unfilled.
                belteNixData = (BelteNixData) CacheManager.getInstance().get("dbp_member_id_card_dara_dental".concat(MemberInfo.getInstance().getSubscriberIdentifier()));
            } else {
                memberIdCardInfo = getIntent().getExtras().getParcelable("MES_ID_CARD_INTENT");
            }

            // The value of flipToBack is stored straight into showingFront, so passing true opens
            // the card on its back face.
            showingFront = getIntent().getExtras().getBoolean("flipToBack", false);
        }
        // The view lookups need the content view set above. onResume rebuilds the layout again
        // right after this.
        bindViews();
        containerLayout.setOnClickListener(containerView -> finish());
        setTitle("");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing 0 for both animations removes the window transition when the activity pauses or
        // finishes.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Orientations other than landscape and portrait leave the layout set in onCreate.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setupLandscapeLayout();
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setupPortraitLayout();
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Runs only when the activity receives configuration changes itself instead of being
        // recreated. The view tree is replaced, and showingFront and the loaded data carry over.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setupLandscapeLayout();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setupPortraitLayout();
        }
    }

    private void setupLandscapeLayout() {
        // The landscape variant uses an opaque white window instead of the transparent one. Unlike
        // portrait, tapping the container does nothing here, and closing goes through the close
        // text.
        setContentView(R.layout.orientation_card_vision_landscape);

        getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.color_white)));
        getWindow().setLayout(-1, -1);
        bindViews();
        // By operator precedence this reads (medicalMode && isImapdOrGmapd) || isPdp, so a PDP
        // plan gets the white card background in any mode.
        if ((medicalMode && (MemberPlanRules.getInstance().isImapdOrGmapd()) || MemberPlanRules.getInstance().isPdp())) {
            cardMainView.setBackgroundColor(ContextCompat.getColor(this, R.color.color_white));
        }

        closeText.setOnClickListener(v -> finish());
    }

    private void setupPortraitLayout() {
        // A view may not be re-found after a new setContentView, so bindViews must run right after
        // it.
        setContentView(R.layout.fragment_orientation_card_vision);

        getWindow().setBackgroundDrawable(new ColorDrawable(
                ContextCompat.getColor(this, R.color.color_transparent)));
        getWindow().setLayout(-1, -1);

        bindViews();
        // This runs showCardSide a second time after bindViews. In medical mode the PDF pages are
        // rendered again, and when showingFront is false the front bitmap is set on the image.
        showCardSide();

        // The listener must be attached again because the container view was replaced by the new
        // layout.
        containerLayout.setOnClickListener(containerView -> finish());

    }

    /**
     * Looks up every view of both card types whatever the mode, so each layout must contain all
     * these ids. A missing one leaves its field null, and the selectable and visibility calls
     * below then throw.
     */
    private void bindViews() {

        memberNameText = findViewById(R.id.txt_vision_card_name);
        groupNameText = findViewById(R.id.txt_vision_card_grp_name);
        policyNumberText = findViewById(R.id.txt_vision_card_policy_num);
        coverageTypeText = findViewById(R.id.txt_vision_card_coverage_type);
        frameText = findViewById(R.id.txt_vision_card_frame);
        contactLensText = findViewById(R.id.txt_vision_card_contact_lens);
        copaymentText = findViewById(R.id.txt_vision_card_copayment);
        examFreqText = findViewById(R.id.txt_vision_card_exam_freq);
        lensFreqText = findViewById(R.id.txt_vision_card_lens_freq);
        frameFreqText = findViewById(R.id.txt_vision_card_frame_freq);
        contactFreqText = findViewById(R.id.txt_vision_card_contact_freq);
        idCardFront = findViewById(R.id.id_card_front);
        cardBack = findViewById(R.id.card_back);
        cardBack = findViewById(R.id.card_back);
        flipButton = findViewById(R.id.txt_flip_view);
        cardMainView = findViewById(R.id.card_main_view);
        frontBelteNix = findViewById(R.id.front_card_dental);
        backBelteNix = findViewById(R.id.back_card_dental);
        mesVisionText = findViewById(R.id.tv_mes_vision);
        mesContactNumberText = findViewById(R.id.tv_mes_contact_number);
        mesEcnWebsiteText = findViewById(R.id.tv_mes_ecn_website);
        containerLayout = findViewById(R.id.container_layout);
        closeText = findViewById(R.id.close);

        medicalCardImage = findViewById(R.id.image_medical_card_view);

        ConstraintLayout visionCardLayout = findViewById(R.id.vision_card_layout);
        subscriberValue = findViewById(R.id.subscriber_label_value);
        idValue = findViewById(R.id.id_value);
        planValue = findViewById(R.id.plan_value);
        effectiveDateValue = findViewById(R.id.effictive_date_value);
        issueDateValue = findViewById(R.id.issue_date_value);
        dentistNameValue = findViewById(R.id.dentist_name_value);
        dentistIdValue = findViewById(R.id.dentist_id_value);
        dentistLabel = findViewById(R.id.dentist_lable);
        dentistIdLabel = findViewById(R.id.dentist_id_label);
        LinearLayout visionBackView = findViewById(R.id.vision_back_view);
        visitWebsiteDental = findViewById(R.id.visit_website_dental);
        dentalCenterName = findViewById(R.id.dential_center_name);
        phoneText = findViewById(R.id.phone_txt);
        outBscLogo = findViewById(R.id.out_bsc_logo);
        subscriberLabelText = findViewById(R.id.subscriber_label_text);
        submitClaimAddress = findViewById(R.id.submit_claim_address);
        planLabel = findViewById(R.id.plan_lable);
        planLabelTop = findViewById(R.id.plan_lable_top);
        planValueTop = findViewById(R.id.plan_value_top);

        makeDentalTextSelectable();
        makeMedicalTextSelectable();


       // Exactly one card type stays visible. Medical hides both vision parts and both dental
       // faces, dental shows both dental cards, and vision shows its front layout and back view.
       if (medicalMode) {
            visionCardLayout.setVisibility(View.GONE);
            visionBackView.setVisibility(View.GONE);
            frontBelteNix.setVisibility(View.GONE);
            backBelteNix.setVisibility(View.GONE);
            medicalCardImage.setVisibility(View.VISIBLE);
            cardMainView.setContentDescription("ID Card " + cardAccessibilityIndex);
        } else if (dentalMode) {
            visionCardLayout.setVisibility(View.GONE);
            medicalCardImage.setVisibility(View.GONE);
            visionBackView.setVisibility(View.GONE);
            frontBelteNix.setVisibility(View.VISIBLE);
            backBelteNix.setVisibility(View.VISIBLE);
        } else {
            medicalCardImage.setVisibility(View.GONE);
            visionCardLayout.setVisibility(View.VISIBLE);
            visionBackView.setVisibility(View.VISIBLE);
            frontBelteNix.setVisibility(View.GONE);
            backBelteNix.setVisibility(View.GONE);
        }

        // Must run before restoreBackFace, because in medical mode it loads backBitmap, which
        // restoreBackFace then shows.
        showCardSide();

       float scale = getResources().getDisplayMetrics().density;
        // A larger camera distance reduces the perspective stretch of the rotationY flip. At
        // density 2.625 this gives 21000.
        cardMainView.setCameraDistance(8000 * scale);
        // Runs after the data is bound so the saved face is re-applied to the fresh views.
        restoreBackFace();
        bindClickHandlers();
    }

    private void bindClickHandlers() {
        flipButton.setOnClickListener(this::animateFlip);
        String mesWebsite = AppUtil.getToolTipOrDefault(getString(R.string.id_card_mes_website), getString(R.string.mes_website));
        SpannableString mesVision = new SpannableString(getString(R.string.visit_mes_website));
        // The URL span covers only the last 17 characters of the visit_mes_website string, so that
        // string must end with the link text. A string shorter than 17 characters gives a negative
        // span start.
        mesVision.setSpan(new URLSpan(mesWebsite), mesVision.length() - 17, mesVision.length(), 0);
        AppUtil.replaceUrlSpansNoUnderline(mesVision);
        mesVisionText.setText(mesVision);
        mesVisionText.setContentDescription("Visit www.M E S vision.com");
        mesVisionText.setOnClickListener(view -> openMesVisionLink(mesWebsite, view));

        String mesPhoneNumber = AppUtil.getToolTipOrDefault(getString(R.string.mes_phone), getString(R.string.mes_phone_number));
        // The same formatted number is used as the visible text and as the spoken description. The
        // raw, unformatted value is what gets dialed.
        mesContactNumberText.setText(AppUtil.formatPhoneNumber(mesPhoneNumber));
        mesContactNumberText.setContentDescription(AppUtil.formatPhoneNumber(mesPhoneNumber));
        mesContactNumberText.setOnClickListener(view -> dialPhone(mesPhoneNumber, view));

        String ecnWebsite = AppUtil.getToolTipOrDefault(getString(R.string.mes_ecn_site), getString(R.string.mes_ecn_website));
        SpannableString ecnWebsiteText = new SpannableString(getString(R.string.visit_ecn_website));
        // Same rule as above with 19 characters: the span is anchored to the end of
        // visit_ecn_website.
        ecnWebsiteText.setSpan(new URLSpan(ecnWebsite), ecnWebsiteText.length() - 19, ecnWebsiteText.length(), 0);
        AppUtil.replaceUrlSpansNoUnderline(ecnWebsiteText);
        mesEcnWebsiteText.setText(ecnWebsiteText);
        mesEcnWebsiteText.setContentDescription("Visit www.e c n discount.com");
        mesEcnWebsiteText.setOnClickListener(view -> enableEcnWebsiteLinks(view));
        mesEcnWebsiteText.setOnClickListener(view -> openMesVisionWebsite(ecnWebsite, view));
    }

    /**
     * Installs a TextLinkMovementMethod built with the support fragment manager on the second link
     * text. The view argument is not used.
     */
    private void enableEcnWebsiteLinks(View view) {
        TextLinkMovementMethod linkMovementMethod = new TextLinkMovementMethod();
        mesEcnWebsiteText.setMovementMethod(linkMovementMethod.initWithFragmentManager(getSupportFragmentManager()));
    }

    private void openMesVisionWebsite(String mesWebsite, View view) {
        AppUtil.openUrlInTab(this, "http://" + mesWebsite);
        TextLinkMovementMethod linkMovementMethod = new TextLinkMovementMethod();
        mesVisionText.setMovementMethod(linkMovementMethod.initWithFragmentManager(getSupportFragmentManager()));
    }

    private void restoreBackFace() {
        // Does nothing when the front is showing, which leaves the face the layout sets up.
        // Otherwise it forces the back face and the "flip to front" label.
        if (showingFront) {
            if (medicalMode) {
                // In medical mode the faces are bitmaps swapped on the one image view, not two
                // separate views.
                medicalCardImage.setImageBitmap(backBitmap);
            } else {
                cardBack.setVisibility(View.VISIBLE);
                idCardFront.setVisibility(View.GONE);
            }
            // The reset calls run in both modes, so the zoom state of both faces is cleared on
            // each rebind.
            idCardFront.reset();
            cardBack.reset();
            flipButton.setText(getString(R.string.flip_to_front));
        }
    }

    /**
     * Needs memberIdCardInfo to be non-null, which bindMedicalCard checks before calling this.
     */
    private void bindAllowances() {
        if (!AppUtil.isNullOrBlank(memberIdCardInfo.getFrameAllowance())) {
            // Numeric allowances get the dollar_sign string as a prefix, for example "150" becomes
            // that prefix plus "150". A literal "none" in any case, such as "NONE", is shown
            // unchanged. Null or blank shows the text_none resource.
            if (!"none".equalsIgnoreCase(memberIdCardInfo.getFrameAllowance())) {
                final String frameAllowance = getString(R.string.dollar_sign) + memberIdCardInfo.getFrameAllowance();
                frameText.setText(frameAllowance);
            } else {
                frameText.setText(memberIdCardInfo.getFrameAllowance());
            }
        } else {
            frameText.setText(getString(R.string.text_none));
        }

        if (!AppUtil.isNullOrBlank(memberIdCardInfo.getContactAllowance())) {
            if (!"none".equalsIgnoreCase(memberIdCardInfo.getContactAllowance())) {
                final String contactAllowance = getString(R.string.dollar_sign) + memberIdCardInfo.getContactAllowance();
                contactLensText.setText(contactAllowance);
            } else {
                contactLensText.setText(memberIdCardInfo.getContactAllowance());
            }
        } else {
            contactLensText.setText(getString(R.string.text_none));
        }


        // Copayment is shown as given, with no currency prefix.
        if (!AppUtil.isNullOrBlank(memberIdCardInfo.getCopayment())) {
            copaymentText.setText(memberIdCardInfo.getCopayment());
        } else {
            copaymentText.setText(getString(R.string.text_none));
        }

    }

    private void bindDentalPlanVisibility() {

        // Runs after bindDentalDetails, so any planValue text it sets here replaces the text set
        // there. With card cut BCO the plan moves to the top row and the lower plan row is hidden.
        if ("BCO".equalsIgnoreCase(belteNixData.getCardCut())) {

            planValueTop.setText(getString(R.string.management_attorney));
            outBscLogo.setVisibility(View.VISIBLE);
            outBscLogo.setImageResource(R.drawable.orange_county);
            subscriberLabelText.setText(getString(R.string.my_plan_member_sub));
            submitClaimAddress.setText(getString(R.string.contact_us_mail_addr_orange_county));
            planLabelTop.setVisibility(View.VISIBLE);
            planValueTop.setVisibility(View.VISIBLE);
            planLabel.setVisibility(View.GONE);
            planValue.setVisibility(View.GONE);

        } else if ("BSD01".equalsIgnoreCase(belteNixData.getCardCut()) || "BSD04".equalsIgnoreCase(belteNixData.getCardCut()) || "BSA05".equalsIgnoreCase(belteNixData.getCardCut())) {
            if (!belteNixData.isEhbDHMO()) {
                outBscLogo.setVisibility(View.VISIBLE);
                if ("BSD04".equalsIgnoreCase(belteNixData.getCardCut())) {
                    planValue.setText(getString(R.string.family_dental_dhmo));
                } else if ("BSA05".equalsIgnoreCase(belteNixData.getCardCut())) {
                    planValue.setText(getString(R.string.family_dental_ppo));
                }
            }
        }

    }

    private void bindDentalDetails() {
        // Sets the plan text and the dentist fields. The EHB flag is checked first, so the type
        // field only matters when it is false.
        if (belteNixData.isEhbDHMO()) {
            planValue.setText(getString(R.string.pediatric_dhmo));
            if (!AppUtil.isNullOrBlank(belteNixData.getDentistName())) {
                dentistNameValue.setText(belteNixData.getDentistName());
            } else {
                dentistNameValue.setText("");
            }

            if (!AppUtil.isNullOrBlank(belteNixData.getDentistId())) {
                dentistIdValue.setText(belteNixData.getDentistId());
            } else {
                dentistIdValue.setText("");
                // INVISIBLE keeps the center name's space in the layout, so the card does not
                // shift when the dentist ID is missing.
                dentalCenterName.setVisibility(View.INVISIBLE);
            }
        }
        else {
            // The type match ignores case, so "dhmo" and "DHMO" take the same branch.
            if ("DHMO".equalsIgnoreCase(belteNixData.getType())) {
                planValue.setText(getString(R.string.dental_hmo));
                dentistNameValue.setText(belteNixData.getDentistName());
                dentistIdValue.setText(belteNixData.getDentistId());
            } else if ("PPO".equalsIgnoreCase(belteNixData.getType())) {
                planValue.setText(getString(R.string.dental_ppo));
                // PPO cards have no assigned dentist, so both dentist values and their labels are
                // hidden while keeping their space.
                dentistNameValue.setVisibility(View.INVISIBLE);
                dentistIdValue.setVisibility(View.INVISIBLE);
                dentistLabel.setVisibility(View.INVISIBLE);
                dentistIdLabel.setVisibility(View.INVISIBLE);
            } else {
                // For an unrecognized plan type, the text replaces whatever the layout holds.
                planValue.setText(getString(R.string.tool_bar_den) + " " + belteNixData.getType());
                dentistNameValue.setVisibility(View.INVISIBLE);
                dentistIdValue.setVisibility(View.INVISIBLE);
                dentistLabel.setVisibility(View.INVISIBLE);
                dentistIdLabel.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Same pattern for all four frequencies: the value is shown as given, or text_none when null
     * or blank.
     */
    private void bindFrequencies() {
        if (!AppUtil.isNullOrBlank(memberIdCardInfo.getExamFrequency())) {
            examFreqText.setText(memberIdCardInfo.getExamFrequency());
        } else {
            examFreqText.setText(getString(R.string.text_none));
        }

        if (!AppUtil.isNullOrBlank(memberIdCardInfo.getLensFrequency())) {
            lensFreqText.setText(memberIdCardInfo.getLensFrequency());
        } else {
            lensFreqText.setText(getString(R.string.text_none));
        }

        if (!AppUtil.isNullOrBlank(memberIdCardInfo.getFrameFrequency())) {
            frameFreqText.setText(memberIdCardInfo.getFrameFrequency());
        } else {
            frameFreqText.setText(getString(R.string.text_none));
        }

        if (!AppUtil.isNullOrBlank(memberIdCardInfo.getContactFrequency())) {
            contactFreqText.setText(memberIdCardInfo.getContactFrequency());
        } else {
            contactFreqText.setText(getString(R.string.text_none));
        }
    }

    private void dialPhone(String phone, View view) {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in, and the user still has
            // to place the call. The view argument is not used.
            final Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            startActivity(phoneIntent);
        } catch (final ActivityNotFoundException e) {
            // With no app to handle the intent, the tap does nothing beyond this log entry.
            logger.e(simpleName, e);
        }
    }

    private void bindMemberDetails() {

        // Each of the four header fields falls back to text_none on its own, so a partly filled
        // record still shows every row.
        if (!AppUtil.isNullOrBlank(memberIdCardInfo.getMemberName())) {
            memberNameText.setText(memberIdCardInfo.getMemberName());
        } else {
            memberNameText.setText(getString(R.string.text_none));
        }

        if (!AppUtil.isNullOrBlank(memberIdCardInfo.getGroupName())) {
            groupNameText.setText(memberIdCardInfo.getGroupName());
        } else {
            groupNameText.setText(getString(R.string.text_none));
        }

        if (!AppUtil.isNullOrBlank(memberIdCardInfo.getPolicyNumber())) {
            policyNumberText.setText(memberIdCardInfo.getPolicyNumber());
        } else {
            policyNumberText.setText(getString(R.string.text_none));
        }

        if (!AppUtil.isNullOrBlank(memberIdCardInfo.getCoverageType())) {
            coverageTypeText.setText(memberIdCardInfo.getCoverageType());
        } else {
            coverageTypeText.setText(getString(R.string.text_none));
        }
    }


    private void animateFlip(final View view) {
        // The signs depend on the face. With the back showing, the first half turns 0 to -90 and
        // the second half turns 90 to 0. From the front it turns 0 to 90, then -90 to 0, so the
        // card keeps turning the same way.
        final int startAngle, endAngle;

        if (showingFront) {
            startAngle = 90;
            endAngle = -90;
        } else {
            startAngle = -90;
            endAngle = 90;
        }

        // First half turns the card onto its edge, second half brings the other face back flat
        final ObjectAnimator flipToEdgeAnimator = ObjectAnimator.ofFloat(cardMainView, "rotationY", 0F, endAngle);
        final ObjectAnimator flipToFlatAnimator = ObjectAnimator.ofFloat(cardMainView, "rotationY", startAngle, 0F);
        flipToEdgeAnimator.setInterpolator(new DecelerateInterpolator());
        flipToFlatAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        // The second half starts only from the first half's end callback, after flipCard has
        // swapped the face while the card is edge-on and shows no content.
        flipToEdgeAnimator.addListener(new FlipAnimationListener(this, flipToFlatAnimator));
        flipToEdgeAnimator.start();
    }

    /**
     * Package-private so FlipAnimationListener can call it between the two rotation halves. It
     * toggles showingFront, swaps the visible face and updates the button label to point at the
     * other side.
     */
    final void flipCard() {
        if (showingFront) {
            if (medicalMode) {
                // In medical mode the views are untouched, and only the bitmap on the single image
                // view changes.
                medicalCardImage.setImageBitmap(frontBitmap);
            } else {
                cardBack.setVisibility(View.GONE);
                idCardFront.setVisibility(View.VISIBLE);
            }
            flipButton.setText(getString(R.string.flip_to_back));
            // Zoom is reset on both faces so the face being revealed starts at the default scale.
            idCardFront.reset();
            cardBack.reset();
            showingFront = false;
        } else {
            if (medicalMode) {
                medicalCardImage.setImageBitmap(backBitmap);
            } else {
                cardBack.setVisibility(View.VISIBLE);
                idCardFront.setVisibility(View.GONE);

            }
            idCardFront.reset();
            cardBack.reset();
            flipButton.setText(getString(R.string.flip_to_front));
            showingFront = true;

        }
    }

    /**
     * Fills the card for the current mode. Medical mode reads the PDF again on each call, and the
     * other modes rebind their data.
     */
    private void showCardSide() {
        if (medicalMode) {
            loadPdfBitmaps();
            // Only the front needs setting here, because restoreBackFace puts the back bitmap in
            // place when showingFront is true.
            if (!showingFront) {
                medicalCardImage.setImageBitmap(frontBitmap);
            }
        } else if (dentalMode) {
            bindBelteNix();
        } else {
            bindMedicalCard();
        }
    }

    // Renders the front and back pages of the selected card from the cached PDF
    private void loadPdfBitmaps() {
        // The PDF is read from cache/docs/IDCard.pdf. If the file is missing, open throws, the
        // exception is logged, and the bitmaps keep their earlier values (null the first time).
        final File docsDir = new File(getCacheDir(), "docs");
        final File pdfFile = new File(docsDir, "IDCard.pdf");

        try (ParcelFileDescriptor in =
                     ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer pdfRenderer = new PdfRenderer(in)) {

            // PdfRenderer allows one open page at a time, so the front page is closed by its own
            // try block before the back page is opened.
            try (PdfRenderer.Page pdfPageFront = pdfRenderer.openPage(medicalCardIndex)) {
                frontBitmap = renderPage(pdfPageFront);
            }

            // For example, medicalCardIndex 2 reads pages 2 and 3. An index past the last page
            // throws and is logged, and if it fails here, frontBitmap has already been replaced
            // while backBitmap keeps its earlier value.
            try (PdfRenderer.Page pdfPageBack = pdfRenderer.openPage(medicalCardIndex + 1)) {
                backBitmap = renderPage(pdfPageBack);
            }

            // On an exception, any open page, the renderer and the file descriptor are closed by
            // the try blocks.
        } catch (Exception ex) {
            logger.i(simpleName, "Exception " + ex);
        }
    }

    private Bitmap renderPage(final PdfRenderer.Page pdfPage) {
        // This scales from PDF points (72 per inch) to screen dpi and keeps the fraction, so at
        // 420 dpi the factor is 5.83.
        Bitmap bitmap = Bitmap.createBitmap(
                (int) ((getResources().getDisplayMetrics().densityDpi / 72.0) * pdfPage.getWidth()),
                (int) ((getResources().getDisplayMetrics().densityDpi / 72.0) * pdfPage.getHeight()),
                Bitmap.Config.ARGB_8888);
        // With no clip and no transform, the whole page is drawn to fill the bitmap.
        pdfPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        return bitmap;
    }

    private void openMesVisionLink(String mesWebsite, View view) {
        AppUtil.openUrlInTab(this, "http://" + mesWebsite);
        TextLinkMovementMethod linkMovementMethod = new TextLinkMovementMethod();
        mesVisionText.setMovementMethod(linkMovementMethod.initWithFragmentManager(getSupportFragmentManager()));
    }

    /**
     * Does nothing when belteNixData is null, so the dental views keep their layout content.
     */
    private void bindBelteNix() {

        if (belteNixData != null) {
            // A family card shows the subscriber's name, while other cards show the logged-in
            // member's first name, middle initial and last name joined by single spaces.
            if(belteNixData.isFamilyIdCard()){
                subscriberValue.setText(getSubscriberFullName());
            }
            else {
                String memberName = MemberInfo.getInstance().getMbrFirstName() + " " + MemberInfo.getInstance().getMemberMiddleInitial() + " "
                        + MemberInfo.getInstance().getMbrLastName();
                subscriberValue.setText(memberName);
            }

            // The ID row always shows the subscriber identifier, the same one used as the cache
            // key in onCreate.
            idValue.setText(MemberInfo.getInstance().getSubscriberIdentifier());
            // bindDentalDetails must run before bindDentalPlanVisibility so that the card-cut
            // overrides win.
            bindDentalDetails();
            bindDentalPlanVisibility();

            // Both dates go through the same parse and format steps in AppUtil.
            Date effectiveDate = AppUtil.parseIsoDateLong(belteNixData.getEffectiveDate());
            effectiveDateValue.setText(AppUtil.formatShortYearDate(effectiveDate));

            Date issueDate = AppUtil.parseIsoDateLong(belteNixData.getIssueDate());
            issueDateValue.setText(AppUtil.formatShortYearDate(issueDate));

            // The link target and the phone number are resolved through
            // AppUtil.getToolTipOrDefault from a key and a default value.
            String dentalVisitWebsite = AppUtil.getToolTipOrDefault("DBP_VisitWebsite", "https://www.benefits.example/faq/members.asp");
            visitWebsiteDental.setOnClickListener(v ->
                    openUrl(dentalVisitWebsite, v)
            );

            // The number is shown as resolved and dialed as resolved, with no formatting step.
            String phno = AppUtil.getToolTipOrDefault("DBP_Phoneno", "(555) 010-0199");
            phoneText.setText(phno);
            phoneText.setOnClickListener(v ->
                    dialPhone(phno, v)
            );

        }

    }

    private void bindMedicalCard() {

        // Vision data comes from the intent parcel. If it is null, the vision views keep their
        // layout defaults.
        if (memberIdCardInfo != null) {
            bindMemberDetails();
            bindAllowances();
            bindFrequencies();
        }

    }

    /**
     * Unlike the other link handlers, this opens the URL as given, with no scheme added. The view
     * argument is not used.
     */
    private void openUrl(final String url, View view) {
        AppUtil.openUrlInTab(this, url);
    }

    // Uses the logged-in member's name when they are the subscriber, otherwise looks the subscriber up in the cached coverage
    private String getSubscriberFullName() {
        String fullName;

        // The relationship text is compared ignoring case.
        if ("Subscriber/Insured".equalsIgnoreCase(MemberInfo.getInstance().getRelationshipDesc())) {
            fullName = MemberInfo.getInstance().getMbrFirstName() + " "
                    + MemberInfo.getInstance().getMemberMiddleInitial() + " "
                    + MemberInfo.getInstance().getMbrLastName();
        } else {
            // Starts empty, so with no identifier, no cached coverage, or no subscriber entry, the
            // result is the title-casing of an empty string.
            fullName = "";
            if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
                CoverageResponse coverageResponse = (CoverageResponse) CacheManager.getInstance()
                        .get("AIP_COVERAGE_RESP".concat(MemberInfo.getInstance().getSubscriberIdentifier()));
                if (coverageResponse != null && coverageResponse.getResponseBody() != null
                        && coverageResponse.getResponseBody().getPlanMembers() != null
                        && coverageResponse.getResponseBody().getPlanMembers().getPlanMember() != null) {
                    // The loop does not stop at a match, so if several members are marked
                    // Subscriber/Insured, the last one in the list supplies the name.
                    for (CoveragePlanMember covMember : coverageResponse.getResponseBody().getPlanMembers().getPlanMember()) {
                        if (covMember != null && "Subscriber/Insured".equalsIgnoreCase(covMember.getRelationshipToSubscriberDescription())) {
                            fullName = covMember.getMemberFirstName() + " "
                                    + covMember.getMemberMiddleInitial() + " "
                                    + covMember.getMemberLastName();
                        }
                    }
                }
            }
        }

        return AppUtil.toTitleCaseWords(fullName);
    }

    /**
     * Lets the user select and copy the vision card values. These calls run on every rebind
     * because the views are new each time.
     */
    private void makeMedicalTextSelectable() {
        memberNameText.setTextIsSelectable(true);
        groupNameText.setTextIsSelectable(true);
        policyNumberText.setTextIsSelectable(true);
        coverageTypeText.setTextIsSelectable(true);
        examFreqText.setTextIsSelectable(true);
        lensFreqText.setTextIsSelectable(true);
        frameFreqText.setTextIsSelectable(true);
        contactFreqText.setTextIsSelectable(true);
        frameText.setTextIsSelectable(true);
        contactLensText.setTextIsSelectable(true);
        copaymentText.setTextIsSelectable(true);

    }

    /**
     * Makes the dental values and several of their labels selectable for copying. It runs in every
     * mode, since bindViews looks up the dental views whatever the mode.
     */
    private void makeDentalTextSelectable() {
        subscriberValue.setTextIsSelectable(true);
        planValue.setTextIsSelectable(true);
        idValue.setTextIsSelectable(true);
        issueDateValue.setTextIsSelectable(true);
        effectiveDateValue.setTextIsSelectable(true);
        dentistIdValue.setTextIsSelectable(true);
        dentistNameValue.setTextIsSelectable(true);
        dentalCenterName.setTextIsSelectable(true);
        dentistLabel.setTextIsSelectable(true);
        dentistIdLabel.setTextIsSelectable(true);
        phoneText.setTextIsSelectable(true);
        subscriberLabelText.setTextIsSelectable(true);
        submitClaimAddress.setTextIsSelectable(true);
        planLabelTop.setTextIsSelectable(true);
        planValueTop.setTextIsSelectable(true);
        planLabel.setTextIsSelectable(true);
    }

}
