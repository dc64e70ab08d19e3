/*
 * Shows a static advice screen. Two text blocks are rendered from HTML string resources and a
 * fixed phone number is displayed. The call button sends that same number to the phone dialer
 * after recording an analytics event.
 */
package app.sytarix;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

import app.analytics.AnalyticsTracker;
import app.logging.LoggerProvider;
import app.request.ToolbarFragment;

public class SytaRixFragment extends ToolbarFragment {

    private final String logTag = SytaRixFragment.class.getSimpleName();

    private void dialPhone(String phone) {
        Intent mobileCallIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // The event is recorded before the dialer starts, so the click is tracked even if no
        // dialer app is available.
        AnalyticsTracker.getInstance().trackExternalLink(getContext(), "Contact Us",
                "Click To Call", phone);
        try {
            startActivity(mobileCallIntent);
        } catch (ActivityNotFoundException e) {
            // A missing dialer only produces a debug log, and the screen stays as it is.
            LoggerProvider.logger.debugTagged(logTag, "no app available to dial phone");
        }
    }

    private void bindContent(View root) {

        CustomFontTextView firstParagraph = root.findViewById(R.id.first_paragraph_textview);
        CustomFontTextView bullets = root.findViewById(R.id.bullets_textview);
        CustomFontTextView phoneNumber = root.findViewById(R.id.phone_number_textview);
        CustomFontButton callNow = root.findViewById(R.id.button_call_now);

        // FROM_HTML_MODE_LEGACY separates block elements with blank lines, so the paragraph and
        // bullet resources keep their spacing.
        firstParagraph.setText(Html.fromHtml(getString(R.string.doctor_advice_first_paragraph),
                Html.FROM_HTML_MODE_LEGACY));
        bullets.setText(Html.fromHtml(getString(R.string.doctor_advice_bullets),
                Html.FROM_HTML_MODE_LEGACY));
        phoneNumber.setText("(555) 010\u20130123");

        // The dialed string is the same literal that is displayed, including its en dash, so
        // changing one requires changing the other.
        callNow.setOnClickListener(v -> onPhoneClick("(555) 010\u20130123", v));

    }

    private void onPhoneClick(String phone, View v) {
        LoggerProvider.logger.debugTagged(logTag, "on click doctor advice phone");
        dialPhone(phone);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Sets the toolbar title from the string resource before the layout is inflated.
        showToolbar(getString(R.string.doctor_advice_activity_title), true, false, false, false);

        View root = inflater.inflate(R.layout.fragment_doctor_advice, container, false);
        bindContent(root);

        return (root);

    }
}
