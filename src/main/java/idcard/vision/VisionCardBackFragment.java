/*
 * Back face of a vision ID card, showing a website link, a phone number and a second website link,
 * each clickable and selectable. Tapping the card elsewhere opens IdCardOrientationActivity.
 * onCreateView reads the card data from the arguments. Then bindViews finds the text views, fills
 * them from values returned by AppUtil.getToolTipOrDefault, and routes each click through
 * ClickTracer to a handler. The link handlers log two analytics events and open the URL in a tab,
 * while the phone handler logs one event and opens the dialer.
 */
package idcard.vision;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.mesvision.MemberIdCardInfo;
import com.zalderen.bsca.cem.ui.mvp.idcard.cardorientation.IdCardOrientationActivity;
import com.zalderen.bsca.cem.util.AppUtil;

import app.analytics.AnalyticsTracker;
import app.logging.LoggerProvider;
import app.text.links.TextLinkMovementMethod;
import tracing.ClickTracer;

public class VisionCardBackFragment extends Fragment implements LoggerProvider {

    private View backView;
    private MemberIdCardInfo cardInfo;
    private CustomFontTextView visionTextView;
    private CustomFontTextView ecnTextView;
    CustomFontTextView phoneTextView;

    /**
     * Called at the end of bindViews, after all three views are found. Before that the fields are
     * null.
     */
    private void enableTextSelection() {
        visionTextView.setTextIsSelectable(true);
        ecnTextView.setTextIsSelectable(true);
        phoneTextView.setTextIsSelectable(true);
    }

    /**
     * Reads from backView, so it must run after onCreateView has inflated the layout.
     */
    private void bindViews() {
        // Set-up TextViews
        visionTextView = backView.findViewById(R.id.tv_mes_vision);
        phoneTextView = backView.findViewById(R.id.tv_mes_contact_number);
        ecnTextView = backView.findViewById(R.id.tv_mes_ecn_website);

        // Set-up vision link
        final String visionLink = AppUtil.getToolTipOrDefault(getString(R.string.id_card_mes_website), getString(R.string.mes_website));
        SpannableString ss = new SpannableString(getString(R.string.visit_mes_website));
        // The span covers only the last 17 characters of the visit text, so the resource text must
        // end with the link wording and be at least 17 characters long. A shorter text gives a
        // negative start, and setSpan throws.
        ss.setSpan(new URLSpan(visionLink), ss.length() - 17, ss.length(), 0);
        // Runs after setSpan, so it sees the URLSpan just added.
        AppUtil.replaceUrlSpansNoUnderline(ss);

        visionTextView.setText(ss);
        visionTextView.setContentDescription("Visit www.M E S vision.com"); // spells out acronym using spaces for better accessibility
        // The finally block ends the ClickTracer trace even if opening the link throws.
        visionTextView.setOnClickListener(v -> {
            ClickTracer.onClickStart(v);
            try {
                openVisionLink(visionLink, v);
            } finally {
                ClickTracer.onClickEnd();
            }
        });

        // Set-up MES Phone
        final String phoneNumber = AppUtil.getToolTipOrDefault(getString(R.string.mes_phone), getString(R.string.mes_phone_number));
        // The formatted number is shown and read out, but the dial handler gets the unformatted
        // value.
        phoneTextView.setText(AppUtil.formatPhoneNumber(phoneNumber));
        phoneTextView.setContentDescription(AppUtil.formatPhoneNumber(
                phoneNumber));

        phoneTextView.setOnClickListener(v -> {
            ClickTracer.onClickStart(v);
            try {
                dialPhone(phoneNumber, v);
            } finally {
                ClickTracer.onClickEnd();
            }
        });

        // Set-up ECN link
        final String ecnLink = AppUtil.getToolTipOrDefault(getString(R.string.mes_ecn_site), getString(R.string.mes_ecn_website));
        ss = new SpannableString(getString(R.string.visit_ecn_website));
        // Same tail-span rule as the vision link, here covering the last 19 characters of the ECN
        // text.
        ss.setSpan(new URLSpan(ecnLink), ss.length() - 19, ss.length(), 0);
        AppUtil.replaceUrlSpansNoUnderline(ss);

        ecnTextView.setText(ss);
        ecnTextView.setContentDescription("Visit www.e c n discount.com"); // spells out acronym using spaces for better accessibility
        ecnTextView.setOnClickListener(v -> {
            ClickTracer.onClickStart(v);
            try {
                openEcnLink(ecnLink, v);
            } finally {
                ClickTracer.onClickEnd();
            }
        });

        enableTextSelection();
    }

    private void openVisionLink(String websiteUrl, View view){
        AnalyticsTracker.getInstance().trackScreenEvent("ID Card",
                                                        "Vision Card Links",
                                                        websiteUrl,
                                                        "mymemberapp: ID Card: View Cards: Vision");
        AnalyticsTracker.getInstance().trackScreenEvent("External Links",
                                                        "SSO Links: OK",
                                                        "Vision Card: " + websiteUrl,
                                                        "mymemberapp: ID Card: View Cards: Vision");

        AppUtil.openUrlInTab(getActivity(), "http://" + websiteUrl);
        TextLinkMovementMethod m = new TextLinkMovementMethod();
        visionTextView.setMovementMethod(m.initWithFragmentManager(requireActivity().getSupportFragmentManager()));
    }

    /**
     * When no app can handle ACTION_DIAL, the ActivityNotFoundException is logged and the tap has
     * no further effect.
     */
    private void dialPhone(String phoneNumber, View view){

        AnalyticsTracker.getInstance().trackScreenEvent("ID Card",
                                                        "Vision Card Links",
                                                        phoneNumber,
                                                        "mymemberapp: ID Card: View Cards: Vision");

        // opens dialer with number populated for the user to call
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        try {
            startActivity(dialIntent);
        } catch (ActivityNotFoundException e) {
            logger.e("VisionCardBackFragment", e);
        }
    }

    private void openEcnLink(String ecnLink, View view) {
        AnalyticsTracker.getInstance().trackScreenEvent("ID Card",
                                                        "Vision Card Links",
                                                        ecnLink,
                                                        "mymemberapp: ID Card: View Cards: Vision");
        AnalyticsTracker.getInstance().trackScreenEvent("External Links",
                                                        "SSO Links: OK",
                                                        "Vision Card: " + ecnLink,
                                                        "mymemberapp: ID Card: View Cards: Vision");

        AppUtil.openUrlInTab(getActivity(), "http://" + ecnLink);
        TextLinkMovementMethod m = new TextLinkMovementMethod();
        ecnTextView.setMovementMethod(m.initWithFragmentManager(requireActivity().getSupportFragmentManager()));
    }

    /**
     * Sets the session flag isOrientation to "Y" before launching. It passes the card data plus
     * flipToBack=true, which the front face does not send, and adds FLAG_ACTIVITY_NEW_TASK.
     */
    private void openCardOrientation(View view) {
        AppController.getInstance().getSessionStore().putString("isOrientation", "Y");
        Intent intent = new Intent(getActivity(), IdCardOrientationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("MES_ID_CARD_INTENT", cardInfo);
        intent.putExtra("flipToBack", true);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater,
                             ViewGroup viewGroup,
                             Bundle bundle) {
        backView = layoutInflater.inflate(R.layout.fragment_vision_back_view,viewGroup,false);
        // Arguments are optional. Without them cardInfo stays null, and the orientation intent
        // carries a null card extra.
        if(getArguments() != null) {
            if(getArguments().getParcelable("MES_ID_CARD_INTENT") != null) {
                cardInfo = getArguments().getParcelable("MES_ID_CARD_INTENT");
            }
        }
        // Runs after inflation because bindViews reads from backView.
        bindViews();

        // need to set camera distance for the card flipping Fragment transaction animation
        float scale = requireActivity().getResources().getDisplayMetrics().density;
        // The distance is in pixels and scales with density, so at density 2.0 it is 16000.
        backView.setCameraDistance(8000 * scale);
        // on card click open the card orientation activity
        backView.setOnClickListener(view -> {
            ClickTracer.onClickStart(view);
            try {
                openCardOrientation(view);
            } finally {
                ClickTracer.onClickEnd();
            }
        });

        return backView;
    }
}
