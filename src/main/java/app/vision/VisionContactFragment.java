/*
 * Shows the vision contact screen with email, website and phone links. Each value is resolved
 * through AppUtil.getToolTipOrDefault with a fallback. Tapping the website records analytics and
 * shows a confirmation dialog; confirming dismisses the dialog and opens the address in a tab.
 * Tapping the call-center area opens the dialer with the number prefilled, and a missing dialer
 * app is logged rather than thrown.
 */
package app.vision;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.util.AppUtil;

import app.analytics.AnalyticsTracker;
import app.dialog2.DialogManager;
import app.logging.LoggerProvider;
import app.request.ToolbarFragment;

import tracing.ClickTracer;

public class VisionContactFragment extends ToolbarFragment {
    private final String logTag = VisionContactFragment.class.getSimpleName();
    private CustomFontTextView websiteText;
    private ConstraintLayout callCenterLayout;
    private CustomFontTextView emailText;
    private CustomFontTextView phoneText;

    /**
     * Sets up the email, website and phone links.
     */
    private void bindLinks() {
        // The shown text is always the email id string; the resolved value becomes only the link
        // target.
        String email = AppUtil.getToolTipOrDefault(getString(R.string.mes_email), getString(R.string.mes_email_id));
        SpannableString css = new SpannableString(getString(R.string.mes_email_id));
        css.setSpan(new URLSpan(email), 0, css.length(), 0);
        emailText.setText(css);

        String urlWebsite = AppUtil.getToolTipOrDefault(getString(R.string.id_card_mes_website), "<a href='www.MESvision.com'>www.MESvision.com</a>");
        css = new SpannableString(getString(R.string.mes_website));
        // The span covers only the last 17 characters of the label, the length of the fallback
        // address text, so the label needs at least 17 characters or setSpan throws.
        css.setSpan(new URLSpan(urlWebsite), css.length() - 17, css.length(), 0);
        websiteText.setText(css);
        // The letters are spaced so screen readers read them one by one.
        websiteText.setContentDescription("Visit at www.M E S vision.com");
        websiteText.setOnClickListener(v -> onWebsiteClick(urlWebsite, v));

        String phone = AppUtil.getToolTipOrDefault(getString(R.string.mes_phone), "<a href='(800) 877-6372'>(800) 877-6372</a>");
        // The value may be an HTML anchor. The inner fromHtml reduces it to its link text, and the
        // outer parse of that plain text gives what is displayed; the fallback anchor, for
        // example, shows only its number.
        phoneText.setText(AppUtil.fromHtml(AppUtil.fromHtml(phone).toString()));
        // The underline is drawn through paint flags because the displayed text no longer carries
        // a link span.
        phoneText.setPaintFlags(phoneText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        phoneText.setMovementMethod(new LinkMovementMethod());
        try {
            callCenterLayout.setOnClickListener(v -> onCallCenterClick(phone, v));
        } catch (ActivityNotFoundException e) {
            LoggerProvider.LOGGER.d(logTag, "Exception " + e);
        }
    }

    /**
     * Binds the views.
     *
     * @param view the view
     */
    private void bindViews(View view) {
        websiteText = view.findViewById(R.id.tv_mes_vision_weblink);
        callCenterLayout = view.findViewById(R.id.mes_vision_call_center_layout);
        phoneText = view.findViewById(R.id.txt_mes_vision_call_number);
        emailText = view.findViewById(R.id.txt_mes_vision_email_id);
    }

    private void onWebsiteClick(String url, View v) {
        ClickTracer.onClickEnter(v);
        try {
            showWebsiteRedirectDialog(url, v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private void showWebsiteRedirectDialog(String url, View view) {
        String  title, screen_name, msg;
        // Both analytics events are recorded when the dialog opens, whether or not the user then
        // confirms.
        AnalyticsTracker.getInstance().trackScreenEvent("ID Card", "Vision Card Links", url, "myblueshield: My Plan and Benefits: Vision: Contact MES");
        screen_name = "External Links";
        title = "SSO Links: OK";
        AnalyticsTracker.getInstance().trackScreenEvent(screen_name, title, "Vision Card: " + url, "myblueshield: My Plan and Benefits: Vision: Contact MES");

        title = getString(R.string.benefit_web_link_alert_title);
        msg = getString(R.string.MES_Website_Redirection);
        // dismissRedirectDialog and openWebsite are the dialog's two button handlers; the URL is
        // captured for the confirm path.
        DialogManager.getInstance().showSimpleConfirmDialog(getActivity(), title, msg, this::dismissRedirectDialog, v -> openWebsite(url, v));
    }

    private void dismissRedirectDialog(View v) {
        ClickTracer.onClickEnter(v);
        try {
            DialogManager.getInstance().dismissIfActive(getActivity());
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private void openWebsite(String url, View v) {
        ClickTracer.onClickEnter(v);
        try {
            DialogManager.getInstance().dismissIfActive(getActivity());
            AppUtil.openUrlInTab(getActivity(), "http://" + AppUtil.fromHtml(url).toString());
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private void onCallCenterClick(String phone, View v) {
        ClickTracer.onClickEnter(v);
        try {
            dialPhone(phone, v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private void dialPhone(String phone, View v) {
        // The number is parsed twice, the same way as the displayed text, so the dialer gets the
        // visible digits. ACTION_DIAL prefills the dialer without placing the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + AppUtil.fromHtml(AppUtil.fromHtml(phone).toString()).toString()));
        try {
            // A device with no app to handle dialing throws ActivityNotFoundException, which is
            // logged at debug level only.
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LoggerProvider.LOGGER.d(logTag, "Exception " + e);
        }
    }

    @Override
    public void onRefresh() {
        showToolbar(getString(R.string.benefits), false, false, false, false);
        super.onRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mes_vision_contactus_view, container, false);
        // The contact title is set when the view is created; onRefresh later swaps it for the
        // generic benefits title.
        showToolbar(getString(R.string.contact_mes_vision), true, false, false, false);
        bindViews(view);
        bindLinks();
        return view;
    }

    @Override
    public void onDestroy() {
        // The back-arrow handling is given the "Vision Benefits" label when the fragment is
        // destroyed.
        handleBackArrow("Vision Benefits");
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fixed screen name is recorded on every resume.
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "myblueshield: My Plan and Benefits: Vision: Contact MES",
                "myblueshield",
                "My Plan and Benefits",
                "My Plan and Benefits: Vision");
    }
}
