/*
 * Binds the vision claims layout: a ConstraintLayout root holding 31 looked-up children, among
 * them LinearLayouts, RelativeLayouts, a CardView, a ScrollView, a RecyclerView, ImageViews, an
 * ImageButton, a plain View and many custom-font text views. inflate inflates the layout
 * unattached, optionally adds it to parent, and passes it to bind. bind performs the 31 lookups in
 * a fixed order, each nested inside the previous null check, and throws a NullPointerException
 * naming the first ID that returns null. No field of a built instance is ever null. The root is
 * stored both as root and as contentLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

/**
 * Every field is final and set once in the private constructor, so a binding always refers to the
 * views found by the bind call that created it.
 */
public final class VisionClaimViewBinding {

    @NonNull
    private final ConstraintLayout root;
    /**
     * Bound from the ID container, the first lookup in bind. A view holding some other layout
     * usually fails here, with container named in the message.
     */
    @NonNull
    public final LinearLayout container;
    /**
     * Bound from eye_med_footer_layout, the second lookup. The root cast in bind runs only after
     * this one succeeds.
     */
    @NonNull
    public final LinearLayout footerLayout;
    /**
     * The root itself, not a looked-up child. It is the same object as root and as the value
     * getRoot returns.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    /**
     * Bound from eye_med_relative_claims_footer and must be a RelativeLayout or a subclass.
     */
    @NonNull
    public final RelativeLayout claimsFooterLayout;
    /**
     * Bound from eye_med_view5. Typed as plain View, so any view class under that ID passes the
     * cast.
     */
    @NonNull
    public final View view5;
    /**
     * Bound from imagebutton_dental_claims_phone but declared as ImageView. Since ImageButton
     * extends ImageView, either class under that ID is accepted.
     */
    @NonNull
    public final ImageView dentalClaimsPhoneIcon;
    /**
     * Bound from imapd_vision_coverage_detail.
     */
    @NonNull
    public final CustomFontTextView visionCoverageDetail;
    /**
     * Bound from imapd_visit_website.
     */
    @NonNull
    public final CustomFontTextView visitWebsite;
    /**
     * Bound from img_vision_claims_filter_no_data. It is declared ImageButton, so a plain
     * ImageView under that ID throws ClassCastException in bind.
     */
    @NonNull
    public final ImageButton filterNoDataButton;
    /**
     * Bound from medSupFooterLayout, whose ID is spelled exactly like the field.
     */
    @NonNull
    public final LinearLayout medSupFooterLayout;
    /**
     * Bound from medSupVisionLayout and must be a CardView or a subclass, whatever the ID
     * suggests.
     */
    @NonNull
    public final CardView medSupVisionCard;
    /**
     * Bound from medsup_faq_phone_number. This field and the five after it come from the medsup_
     * IDs, in the order bind looks them up.
     */
    @NonNull
    public final CustomFontTextView faqPhoneNumber;
    /**
     * Bound from medsup_hours_of_operation.
     */
    @NonNull
    public final CustomFontTextView hoursOfOperation;
    /**
     * Bound from medsup_open_website_layout and must be a LinearLayout or a subclass.
     */
    @NonNull
    public final LinearLayout openWebsiteLayout;
    /**
     * Bound from medsup_questions.
     */
    @NonNull
    public final CustomFontTextView questions;
    /**
     * Bound from medsup_tty_phone_number.
     */
    @NonNull
    public final CustomFontTextView ttyPhoneNumber;
    /**
     * Bound from medsup_vision_plan_or_benefits.
     */
    @NonNull
    public final CustomFontTextView visionPlanOrBenefits;
    /**
     * Bound from my_plan_vis_visit_icon1.
     */
    @NonNull
    public final ImageView visionPlanIcon;
    /**
     * Bound from recycler_view_vision_claims.
     */
    @NonNull
    public final RecyclerView claimsRecyclerView;
    /**
     * Bound from relative_claims_info_text. The declared LinearLayout type, not the ID's prefix,
     * decides what bind accepts there.
     */
    @NonNull
    public final LinearLayout claimsInfoTextLayout;
    /**
     * Bound from relativeLayout_vision_claims_container.
     */
    @NonNull
    public final RelativeLayout claimsContainerLayout;
    /**
     * Bound from rl_filter_tab and must be a RelativeLayout or a subclass.
     */
    @NonNull
    public final RelativeLayout filterTabLayout;
    /**
     * Bound from scrollvoiew_vision_claims_layout. The R.id name must match the layout resource
     * exactly for this reference to compile.
     */
    @NonNull
    public final ScrollView claimsScrollView;
    /**
     * Bound from txt_error_msg.
     */
    @NonNull
    public final CustomFontTextView errorMessage;
    /**
     * Bound from txt_error_msg_0; the field name and the ID suffix differ.
     */
    @NonNull
    public final CustomFontTextView errorMessageSecondary;
    /**
     * Bound from txt_error_msg_header.
     */
    @NonNull
    public final CustomFontTextView errorMessageHeader;
    /**
     * Bound from txt_vision_claim_footer.
     */
    @NonNull
    public final CustomFontTextView claimFooter;
    /**
     * Bound from txt_vision_claims_filter.
     */
    @NonNull
    public final CustomFontTextView claimsFilter;
    /**
     * Bound from txt_whos_claims.
     */
    @NonNull
    public final CustomFontTextView whosClaims;
    /**
     * Bound from vbb_faq_call_icon.
     */
    @NonNull
    public final ImageView faqCallIcon;
    /**
     * Bound from vbb_faq_call_layout.
     */
    @NonNull
    public final LinearLayout faqCallLayout;
    /**
     * Bound from vbb_tty_call_layout, the last lookup in bind. Finding it is the only path that
     * returns a binding.
     */
    @NonNull
    public final LinearLayout ttyCallLayout;

    /**
     * Private, so instances come only from bind, which passes all 33 arguments positionally. Many
     * parameters share a type, eleven of them CustomFontTextView. Swapping two of those compiles
     * but binds the wrong views, so the argument list in bind must stay in this parameter order.
     */
    private VisionClaimViewBinding(@NonNull ConstraintLayout root,
                                   @NonNull LinearLayout container,
                                   @NonNull LinearLayout footerLayout,
                                   @NonNull ConstraintLayout contentLayout,
                                   @NonNull RelativeLayout claimsFooterLayout,
                                   @NonNull View view5,
                                   @NonNull ImageView dentalClaimsPhoneIcon,
                                   @NonNull CustomFontTextView visionCoverageDetail,
                                   @NonNull CustomFontTextView visitWebsite,
                                   @NonNull ImageButton filterNoDataButton,
                                   @NonNull LinearLayout medSupFooterLayout,
                                   @NonNull CardView medSupVisionCard,
                                   @NonNull CustomFontTextView faqPhoneNumber,
                                   @NonNull CustomFontTextView hoursOfOperation,
                                   @NonNull LinearLayout openWebsiteLayout,
                                   @NonNull CustomFontTextView questions,
                                   @NonNull CustomFontTextView ttyPhoneNumber,
                                   @NonNull CustomFontTextView visionPlanOrBenefits,
                                   @NonNull ImageView visionPlanIcon,
                                   @NonNull RecyclerView claimsRecyclerView,
                                   @NonNull LinearLayout claimsInfoTextLayout,
                                   @NonNull RelativeLayout claimsContainerLayout,
                                   @NonNull RelativeLayout filterTabLayout,
                                   @NonNull ScrollView claimsScrollView,
                                   @NonNull CustomFontTextView errorMessage,
                                   @NonNull CustomFontTextView errorMessageSecondary,
                                   @NonNull CustomFontTextView errorMessageHeader,
                                   @NonNull CustomFontTextView claimFooter,
                                   @NonNull CustomFontTextView claimsFilter,
                                   @NonNull CustomFontTextView whosClaims,
                                   @NonNull ImageView faqCallIcon,
                                   @NonNull LinearLayout faqCallLayout,
                                   @NonNull LinearLayout ttyCallLayout) {
        this.root = root;
        this.container = container;
        this.footerLayout = footerLayout;
        this.contentLayout = contentLayout;
        this.claimsFooterLayout = claimsFooterLayout;
        this.view5 = view5;
        this.dentalClaimsPhoneIcon = dentalClaimsPhoneIcon;
        this.visionCoverageDetail = visionCoverageDetail;
        this.visitWebsite = visitWebsite;
        this.filterNoDataButton = filterNoDataButton;
        this.medSupFooterLayout = medSupFooterLayout;
        this.medSupVisionCard = medSupVisionCard;
        this.faqPhoneNumber = faqPhoneNumber;
        this.hoursOfOperation = hoursOfOperation;
        this.openWebsiteLayout = openWebsiteLayout;
        this.questions = questions;
        this.ttyPhoneNumber = ttyPhoneNumber;
        this.visionPlanOrBenefits = visionPlanOrBenefits;
        this.visionPlanIcon = visionPlanIcon;
        this.claimsRecyclerView = claimsRecyclerView;
        this.claimsInfoTextLayout = claimsInfoTextLayout;
        this.claimsContainerLayout = claimsContainerLayout;
        this.filterTabLayout = filterTabLayout;
        this.claimsScrollView = claimsScrollView;
        this.errorMessage = errorMessage;
        this.errorMessageSecondary = errorMessageSecondary;
        this.errorMessageHeader = errorMessageHeader;
        this.claimFooter = claimFooter;
        this.claimsFilter = claimsFilter;
        this.whosClaims = whosClaims;
        this.faqCallIcon = faqCallIcon;
        this.faqCallLayout = faqCallLayout;
        this.ttyCallLayout = ttyCallLayout;
    }

    /**
     * Returns the same object as contentLayout.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static VisionClaimViewBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // false makes the inflater return the layout's own root rather than parent, while parent
        // still supplies layout parameters. Attaching is left to the addView below.
        View root = inflater.inflate(R.layout.fragment_eye_med_vision_claim_view, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, since addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VisionClaimViewBinding bind(@NonNull View rootView) {
        // Reassigned before each of the 31 lookups, so at the throw it holds the ID that returned
        // null. For example, if the first ten lookups succeed and medsup_faq_phone_number is
        // absent, id equals R.id.medsup_faq_phone_number and the message ends with that name.
        int id;
        // No break targets this label. Every failed null check falls out through the closing
        // braces to the throw, and only the innermost branch returns.
        missingId:
        {
            id = R.id.container;
            // findChildViewById searches the children of rootView and their subtrees, excluding
            // rootView itself. If rootView is not a ViewGroup it returns null, so this first
            // lookup fails and the message names container.
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container != null) {
                id = R.id.eye_med_footer_layout;
                LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
                if (footerLayout != null) {
                    // The cast runs only after container and eye_med_footer_layout are found. A
                    // ViewGroup root of another class therefore throws ClassCastException only
                    // when both are present; otherwise the missing-view exception comes first.
                    ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                    id = R.id.eye_med_relative_claims_footer;
                    RelativeLayout eyeMedrelativeClaimsFooter = ViewBindings.findChildViewById(rootView, id);
                    if (eyeMedrelativeClaimsFooter != null) {
                        id = R.id.eye_med_view5;
                        View miriVexView5 = ViewBindings.findChildViewById(rootView, id);
                        if (miriVexView5 != null) {
                            id = R.id.imagebutton_dental_claims_phone;
                            // The ImageView declaration accepts an ImageButton here. A view that
                            // is not an ImageView throws ClassCastException at this assignment
                            // rather than being treated as missing.
                            ImageView imageButtonDentalClaimsPhone = ViewBindings.findChildViewById(rootView, id);
                            if (imageButtonDentalClaimsPhone != null) {
                                id = R.id.imapd_vision_coverage_detail;
                                CustomFontTextView imapdVisionCoverageDetail = ViewBindings.findChildViewById(rootView, id);
                                if (imapdVisionCoverageDetail != null) {
                                    id = R.id.imapd_visit_website;
                                    CustomFontTextView imapdVisitWebsite = ViewBindings.findChildViewById(rootView, id);
                                    if (imapdVisitWebsite != null) {
                                        id = R.id.img_vision_claims_filter_no_data;
                                        // Only an ImageButton or subclass passes this assignment.
                                        ImageButton filterNoDataButton = ViewBindings.findChildViewById(rootView, id);
                                        if (filterNoDataButton != null) {
                                            id = R.id.medSupFooterLayout;
                                            LinearLayout medSupFooterLayout = ViewBindings.findChildViewById(rootView, id);
                                            if (medSupFooterLayout != null) {
                                                id = R.id.medSupVisionLayout;
                                                // A non-CardView under medSupVisionLayout throws
                                                // ClassCastException here, not the missing-view
                                                // exception.
                                                CardView medSupVisionCard = ViewBindings.findChildViewById(rootView, id);
                                                if (medSupVisionCard != null) {
                                                    id = R.id.medsup_faq_phone_number;
                                                    CustomFontTextView medsupFaqPhoneNumber = ViewBindings.findChildViewById(rootView, id);
                                                    if (medsupFaqPhoneNumber != null) {
                                                        id = R.id.medsup_hours_of_operation;
                                                        CustomFontTextView medsupHoursOfOperation = ViewBindings.findChildViewById(rootView, id);
                                                        if (medsupHoursOfOperation != null) {
                                                            id = R.id.medsup_open_website_layout;
                                                            LinearLayout medsupOpenWebsiteLayout = ViewBindings.findChildViewById(rootView, id);
                                                            if (medsupOpenWebsiteLayout != null) {
                                                                id = R.id.medsup_questions;
                                                                CustomFontTextView medsupQuestions = ViewBindings.findChildViewById(rootView, id);
                                                                if (medsupQuestions != null) {
                                                                    id = R.id.medsup_tty_phone_number;
                                                                    CustomFontTextView medsupTtyPhoneNumber = ViewBindings.findChildViewById(rootView, id);
                                                                    if (medsupTtyPhoneNumber != null) {
                                                                        id = R.id.medsup_vision_plan_or_benefits;
                                                                        CustomFontTextView medsupVisionPlanOrBenefits = ViewBindings.findChildViewById(rootView, id);
                                                                        if (medsupVisionPlanOrBenefits != null) {
                                                                            id = R.id.my_plan_vis_visit_icon1;
                                                                            ImageView myPlanVisVisitIcon1 = ViewBindings.findChildViewById(rootView, id);
                                                                            if (myPlanVisVisitIcon1 != null) {
                                                                                id = R.id.recycler_view_vision_claims;
                                                                                RecyclerView recyclerViewVisionClaims = ViewBindings.findChildViewById(rootView, id);
                                                                                if (recyclerViewVisionClaims != null) {
                                                                                    id = R.id.relative_claims_info_text;
                                                                                    // The variable name says relative, but the
                                                                                    // assignment requires a LinearLayout.
                                                                                    LinearLayout relativeClaimsInfoText = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (relativeClaimsInfoText != null) {
                                                                                        id = R.id.relativeLayout_vision_claims_container;
                                                                                        RelativeLayout relativeLayoutVisionClaimsContainer = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (relativeLayoutVisionClaimsContainer != null) {
                                                                                            id = R.id.rl_filter_tab;
                                                                                            RelativeLayout rlFilterTab = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (rlFilterTab != null) {
                                                                                                id = R.id.scrollvoiew_vision_claims_layout;
                                                                                                // Only a ScrollView or subclass passes this
                                                                                                // assignment.
                                                                                                ScrollView scrollviewVisionClaimsLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (scrollviewVisionClaimsLayout != null) {
                                                                                                    id = R.id.txt_error_msg;
                                                                                                    CustomFontTextView txtErrorMsg = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (txtErrorMsg != null) {
                                                                                                        id = R.id.txt_error_msg_0;
                                                                                                        CustomFontTextView txtErrorMsg0 = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (txtErrorMsg0 != null) {
                                                                                                            id = R.id.txt_error_msg_header;
                                                                                                            CustomFontTextView txtErrorMsgHeader = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (txtErrorMsgHeader != null) {
                                                                                                                id = R.id.txt_vision_claim_footer;
                                                                                                                CustomFontTextView txtVisionClaimFooter = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (txtVisionClaimFooter != null) {
                                                                                                                    id = R.id.txt_vision_claims_filter;
                                                                                                                    CustomFontTextView txtVisionClaimsFilter = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (txtVisionClaimsFilter != null) {
                                                                                                                        id = R.id.txt_whos_claims;
                                                                                                                        CustomFontTextView txtWhosClaims = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (txtWhosClaims != null) {
                                                                                                                            id = R.id.vbb_faq_call_icon;
                                                                                                                            ImageView vbbFaqCallIcon = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (vbbFaqCallIcon != null) {
                                                                                                                                id = R.id.vbb_faq_call_layout;
                                                                                                                                LinearLayout vbbFaqCallLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (vbbFaqCallLayout != null) {
                                                                                                                                    id = R.id.vbb_tty_call_layout;
                                                                                                                                    LinearLayout vbbTtyCallLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (vbbTtyCallLayout != null) {
                                                                                                                                        // contentLayout is passed twice, as root and as
                                                                                                                                        // contentLayout. The remaining arguments follow the
                                                                                                                                        // constructor's parameter order, not the order of
                                                                                                                                        // the lookups above.
                                                                                                                                        return new VisionClaimViewBinding(contentLayout, container, footerLayout, contentLayout, eyeMedrelativeClaimsFooter, miriVexView5, imageButtonDentalClaimsPhone, imapdVisionCoverageDetail, imapdVisitWebsite, filterNoDataButton, medSupFooterLayout, medSupVisionCard, medsupFaqPhoneNumber, medsupHoursOfOperation, medsupOpenWebsiteLayout, medsupQuestions, medsupTtyPhoneNumber, medsupVisionPlanOrBenefits, myPlanVisVisitIcon1, recyclerViewVisionClaims, relativeClaimsInfoText, relativeLayoutVisionClaimsContainer, rlFilterTab, scrollviewVisionClaimsLayout, txtErrorMsg, txtErrorMsg0, txtErrorMsgHeader, txtVisionClaimFooter, txtVisionClaimsFilter, txtWhosClaims, vbbFaqCallIcon, vbbFaqCallLayout, vbbTtyCallLayout);
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the package:type/entry form, so a failed txt_whos_claims lookup
        // yields a message ending in id/txt_whos_claims. An ID unknown to these resources makes it
        // throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces only as this NullPointerException, so callers that want to
        // handle it must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
