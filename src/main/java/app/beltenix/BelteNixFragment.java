/*
 * Shows a two-sided dental ID card. onCreateView inflates the layout and binds every view field,
 * then fills the card from the member singleton and from a cached card record keyed by subscriber
 * ID. Both sides sit in one container that flipCard rotates about its Y axis, swapping the visible
 * side at the halfway point and recording it in flipToBack. Tapping the card opens the orientation
 * activity on that side. The phone and website texts get click handlers only when cached card data
 * exists, and every click handler is wrapped in ClickTracer enter and exit calls.
 */
package app.beltenix;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.CoveragePlanMember;
import com.zalderen.bsca.cem.data.model.response.CoverageResponse;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.BelteNixData;
import com.zalderen.bsca.cem.ui.mvp.idcard.cardorientation.IdCardOrientationActivity;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import app.logging.LoggerProvider;
import tracing.ClickTracer;

public class BelteNixFragment extends Fragment implements LoggerProvider {

    private final String logTag = BelteNixFragment.class.getSimpleName();
    private CustomFontTextView subscriberNameValue, idValue, planValue, effectiveDateValue, issueDateValue, dentistNameValue, dentistIdValue, dentistLabel, dentistIdLabel, visitWebsiteText, phoneText,dentalCenterName,subscriberLabel,planLabel,planValueTop ,planLabelTop,claimAddressText;
    private LinearLayout containerLayout;
    private ConstraintLayout frontCard,backCard;
    /**
     * True once flipCard has turned the card to its back side; starts false for the front, and
     * openOrientation passes it on so the other screen opens on the same side.
     */
    private boolean flipToBack;
    private ImageView logoImage;


    /**
     * Needs every field set by bindViews first, which is why bindViews calls it last;
     * visitWebsiteText is not included.
     */
    private void enableTextSelection() {
        subscriberNameValue.setTextIsSelectable(true);
        idValue.setTextIsSelectable(true);
        planValue.setTextIsSelectable(true);
        planValueTop.setTextIsSelectable(true);
        effectiveDateValue.setTextIsSelectable(true);
        issueDateValue.setTextIsSelectable(true);
        dentistNameValue.setTextIsSelectable(true);
        dentistIdValue.setTextIsSelectable(true);
        dentistLabel.setTextIsSelectable(true);
        dentistIdLabel.setTextIsSelectable(true);
        phoneText.setTextIsSelectable(true);
        dentalCenterName.setTextIsSelectable(true);
        subscriberLabel.setTextIsSelectable(true);
        planLabel.setTextIsSelectable(true);
        planLabelTop.setTextIsSelectable(true);
        claimAddressText.setTextIsSelectable(true);
    }

    /**
     * Builds the display name of the policy subscriber, who is not always the signed-in member,
     * and returns AppUtil.formatName of an empty string when no name can be found.
     */
    private String getSubscriberFullName(){
        String subscriberName = "";
        // When the signed-in member is the subscriber, the name comes straight from the member
        // singleton.
        if ("Subscriber/Insured".equalsIgnoreCase(MemberInfo.getInstance().getRelationshipDesc())) {
            subscriberName = MemberInfo.getInstance().getMbrFirstName()+" "+MemberInfo.getInstance().
                              getMemberMiddleInitial()+" "+ MemberInfo.getInstance().getMbrLastName();
        } else if (!AppUtil.isNullOrEmpty(MemberInfo.getInstance().getSubscriberIdentifier())) {
            // Otherwise the subscriber is looked up among the plan members of a coverage response
            // cached under "AIP_COVERAGE_RESP" plus the subscriber ID; if nothing is cached, the
            // name stays empty.
            CoverageResponse response = (CoverageResponse)CacheManager.getInstance().get("AIP_COVERAGE_RESP" + MemberInfo.getInstance().getSubscriberIdentifier());
            if (response != null) {
                if (response.getResponseBody() != null && response.getResponseBody().getPlanMembers() != null && response.getResponseBody().getPlanMembers().getPlanMember() != null) {
                    // The loop does not break, so if several members are marked
                    // "Subscriber/Insured", the last one's name is used.
                    for (CoveragePlanMember planMember : response.getResponseBody().getPlanMembers().getPlanMember()) {
                        if (planMember != null && "Subscriber/Insured".equalsIgnoreCase(planMember.getRelationshipToSubscriberDescription())) {
                            subscriberName = planMember.getMemberFirstName()+" "+ planMember.getMemberMiddleInitial()+" "+
                                    planMember.getMemberLastName();
                        }
                    }
                }
            }
        }
        return AppUtil.formatName(subscriberName);
    }



    /**
     * Must run before populateCard and flipCard, since both use these fields without null checks.
     */
    private void bindViews(final View v) {
        subscriberNameValue = (CustomFontTextView) v.findViewById(R.id.subscriber_label_value);
        idValue = (CustomFontTextView) v.findViewById(R.id.id_value);
        planValue = (CustomFontTextView) v.findViewById(R.id.plan_value);
        planValueTop = (CustomFontTextView) v.findViewById(R.id.plan_value_top);
        effectiveDateValue = (CustomFontTextView) v.findViewById(R.id.effictive_date_value);
        issueDateValue = (CustomFontTextView) v.findViewById(R.id.issue_date_value);
        dentistNameValue = (CustomFontTextView) v.findViewById(R.id.dentist_name_value);
        dentistIdValue = (CustomFontTextView) v.findViewById(R.id.dentist_id_value);
        dentistLabel = (CustomFontTextView) v.findViewById(R.id.dentist_lable);
        dentistIdLabel = (CustomFontTextView) v.findViewById(R.id.dentist_id_label);
        containerLayout = (LinearLayout) v.findViewById(R.id.container_layout);
        frontCard = (ConstraintLayout) v.findViewById(R.id.front_card);
        backCard = (ConstraintLayout) v.findViewById(R.id.back_card);
        phoneText = (CustomFontTextView) v.findViewById(R.id.phone_txt);
        visitWebsiteText = (CustomFontTextView) v.findViewById(R.id.visit_website_dental);
        dentalCenterName = (CustomFontTextView) v.findViewById(R.id.dential_center_name);
        logoImage = (ImageView) v.findViewById(R.id.out_bsc_logo);
        subscriberLabel = (CustomFontTextView) v.findViewById(R.id.subscriber_label_text);
        planLabel = (CustomFontTextView) v.findViewById(R.id.plan_lable);
        planLabelTop = (CustomFontTextView) v.findViewById(R.id.plan_lable_top);
        claimAddressText = (CustomFontTextView) v.findViewById(R.id.submit_claim_address);
        enableTextSelection();


    }



    /**
     * Stores an "isOrientation" flag of "Y" in the session store before launching, and always
     * marks the card as dental.
     */
    private void openOrientation(View v) {
        AppController.getInstance().getSessionStore().putString("isOrientation", "Y");
        Intent intent = new Intent(getActivity(), IdCardOrientationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isDental", true);
        intent.putExtra("flipToBack", flipToBack);

        startActivity(intent);
    }



    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call; if
     * no app handles the intent, the exception is logged and the tap does nothing.
     */
    private void dialPhone(String number, View v){
        try {
            Uri parse = Uri.parse("tel:" + number);
            Intent intent = new Intent(Intent.ACTION_DIAL, parse);
            startActivity(intent);
        }catch(ActivityNotFoundException e){
            logger.e(logTag, e);

        }

    }


    /**
     * Without a subscriber ID or a cached record under "dbp_member_id_card_dara_dental" plus that
     * ID, nothing is filled in: the views keep their layout defaults and the phone and website
     * texts get no click handlers.
     */
    private void populateCard(){
        BelteNixData belteNixData = null;
        if(!AppUtil.isNullOrEmpty(MemberInfo.getInstance().getSubscriberIdentifier())){
            belteNixData = (BelteNixData) CacheManager.getInstance().get("dbp_member_id_card_dara_dental" + MemberInfo.getInstance().getSubscriberIdentifier());
        }
        if(belteNixData != null) {
            // Family cards show the subscriber's name via getSubscriberFullName; other cards show
            // the signed-in member's own name.
            if(belteNixData.isFamilyIdCard())
                subscriberNameValue.setText(getSubscriberFullName());
            else
                subscriberNameValue.setText(MemberInfo.getInstance().getMbrFirstName() + " " + MemberInfo.getInstance().
                        getMemberMiddleInitial() + " " + MemberInfo.getInstance().getMbrLastName());
            idValue.setText(MemberInfo.getInstance().getSubscriberIdentifier());

            // The plan type is chosen in a fixed order: the isEhbDHMO flag wins over getType, then
            // "DHMO", then "PPO", then any other type.
            if(belteNixData.isEhbDHMO()){
                planValue.setText("Pediatric DHMO");
                if(!AppUtil.isBlank(belteNixData.getDentistName()))
                    dentistNameValue.setText(belteNixData.getDentistName());
                else
                    dentistNameValue.setText("");
                // When no dentist ID is cached, the ID is blanked and the dental center name is
                // hidden.
                if(!AppUtil.isBlank(belteNixData.getDentistId()))
                    dentistIdValue.setText(belteNixData.getDentistId());
                else {
                    dentistIdValue.setText("");
                    dentalCenterName.setVisibility(View.INVISIBLE);
                }
            }
            else if("DHMO".equalsIgnoreCase(belteNixData.getType())) {
                // A Dental HMO card with no assigned dentist shows a prompt to contact support
                // instead of a blank name.
                planValue.setText("Dental HMO");
                if(!AppUtil.isBlank(belteNixData.getDentistName()))
                    dentistNameValue.setText(belteNixData.getDentistName());
                else
                    dentistNameValue.setText("CONTACT US TO SELECT A PROVIDER");
                if(!AppUtil.isBlank(belteNixData.getDentistId()))
                    dentistIdValue.setText(belteNixData.getDentistId());
                else {
                    // When no dentist ID is cached, a fixed ID is shown and the center name is
                    // hidden.
                    dentistIdValue.setText("000000211818");
                    dentalCenterName.setVisibility(View.INVISIBLE);
                }
            }
            else if("PPO".equalsIgnoreCase(belteNixData.getType())) {
                // PPO plans have no assigned dentist, so both dentist labels and values are
                // hidden.
                planValue.setText("Dental PPO");
                dentistNameValue.setVisibility(View.INVISIBLE);
                dentistIdValue.setVisibility(View.INVISIBLE);
                dentistLabel.setVisibility(View.INVISIBLE);
                dentistIdLabel.setVisibility(View.INVISIBLE);
            }
            else{
                // Any other type is prefixed with "Dental", e.g. a type of "EPO" gives "Dental
                // EPO", and the dentist fields are hidden.
                planValue.setText("Dental "+belteNixData.getType());
                dentistNameValue.setVisibility(View.INVISIBLE);
                dentistIdValue.setVisibility(View.INVISIBLE);
                dentistLabel.setVisibility(View.INVISIBLE);
                dentistIdLabel.setVisibility(View.INVISIBLE);
            }

            // The card cut may change what the type branches set. A "BCO" cut moves the plan to
            // the top row with fixed text, shows a logo, sets a county mailing address and hides
            // the lower plan row.
            if("BCO".equalsIgnoreCase(belteNixData.getCardCut())){
                planValueTop.setText("Management and Attorney Dental Plan");
                logoImage.setVisibility(View.VISIBLE);
                logoImage.setImageResource(R.drawable.orange_county);
                subscriberLabel.setText("Subscriber");
                claimAddressText.setText(getString(R.string.contact_us_mail_addr_orange_county));
                planLabelTop.setVisibility(View.VISIBLE);
                planValueTop.setVisibility(View.VISIBLE);
                planLabel.setVisibility(View.GONE);
                planValue.setVisibility(View.GONE);

            }else if(("BSD01".equalsIgnoreCase(belteNixData.getCardCut())
                    || "BSD04".equalsIgnoreCase(belteNixData.getCardCut())
                    || "BSA05".equalsIgnoreCase(belteNixData.getCardCut()))&& !belteNixData.isEhbDHMO()){
                // For these cuts, shown only when the card is not EHB DHMO, "BSD04" and "BSA05"
                // replace the plan text set above, while "BSD01" keeps it and only shows the logo.
                logoImage.setVisibility(View.VISIBLE);
                if("BSD04".equalsIgnoreCase(belteNixData.getCardCut()))
                {
                    planValue.setText("Family Dental DHMO");
                }
                else if("BSA05".equalsIgnoreCase(belteNixData.getCardCut())){
                    planValue.setText("Family Dental PPO");
                }

            }
            // Dates are parsed from their cached string form and reformatted for display.
            effectiveDateValue.setText(AppUtil.formatDate(AppUtil.parseDate(belteNixData.getEffectiveDate())));
            issueDateValue.setText(AppUtil.formatDate(AppUtil.parseDate(belteNixData.getIssueDate())));
            // The website URL and phone number come from remote config, with built-in defaults
            // used when no value is set.
            final String url = AppUtil.getConfigValue("DBP_VisitWebsite", "https://benefits.example/help");
            // The try/finally makes sure exitClick runs even if opening the link throws.
            visitWebsiteText.setOnClickListener(view->{
                ClickTracer.enterClick(view);
                try {
                    openWebsite(url, view);
                } finally {
                    ClickTracer.exitClick();
                }
            });

            final String phone = AppUtil.getConfigValue("DBP_Phoneno", "(555) 010-0142");
            phoneText.setText(phone);
            phoneText.setOnClickListener(view->{
                ClickTracer.enterClick(view);
                try {
                    dialPhone(phone, view);
                } finally {
                    ClickTracer.exitClick();
                }
            });
        }
    }



    /**
     * Pass true to show the front and false to show the back. The container turns edge-on, the
     * sides are swapped while it is invisible at 90 degrees, and then it turns back to face the
     * viewer.
     */
    public void flipCard(boolean flipOnForward) {
        flipToBack = !flipOnForward;

        int outRotation = -90;
        int inRotation = 90;

        // Going forward, the card turns out to -90 and comes back in from 90; going back, the
        // signs are reversed, so the card keeps spinning the same way instead of bouncing back.
        if (!flipOnForward) {
            outRotation = 90;
            inRotation = -90;
        }

        ObjectAnimator out = ObjectAnimator.ofFloat(containerLayout, "rotationY", 0, outRotation);
        final ObjectAnimator in = ObjectAnimator.ofFloat(containerLayout, "rotationY", inRotation, 0);

        out.setInterpolator(new DecelerateInterpolator());
        in.setInterpolator(new AccelerateDecelerateInterpolator());

        // The side swap and the second half of the turn wait for the first half to end, so the two
        // animations run one after the other instead of together.
        out.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                if (flipOnForward) {
                    frontCard.setVisibility(View.VISIBLE);
                    backCard.setVisibility(View.GONE);
                } else {
                    frontCard.setVisibility(View.GONE);
                    backCard.setVisibility(View.VISIBLE);
                }

                in.start();
            }
        });

        out.start();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // populateCard must follow bindViews, because it writes into the fields that bindViews
        // sets.
        View v = inflater.inflate(R.layout.fragment_dental_card_front_back, container, false);
        bindViews(v);
        populateCard();
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // A large camera distance, scaled by screen density, keeps the Y rotation from looking
        // stretched while the card turns.
        containerLayout.setCameraDistance(8000 * scale);
        // A tap anywhere on the card's root view opens the orientation screen.
        v.setOnClickListener(view->{
            ClickTracer.enterClick(view);
            try {
                openOrientation(view);
            } finally {
                ClickTracer.exitClick();
            }
        });
        return v;
    }

    private void openWebsite(String url, View v){
       AppUtil.openUrl(getActivity(), url);
    }

}
