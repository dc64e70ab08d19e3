/*
 * Shows a one-button dialog. Pressing the button records a Contact Us analytics event, dismisses
 * the dialog and then triggers the host activity's back navigation. Views are looked up and the
 * listener attached in onViewCreated, after the layout has been inflated.
 */
package app.claims;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;

import app.analytics.AnalyticsTracker;
import tracing.ClickTracer;

/**
 * A simple dialog whose button closes it and navigates back.
 *
 */

public class ContactUsDialog extends DialogFragment {
    private CustomFontButton contactButton;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_contact_us, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        bindListeners();
    }

    private void bindViews(View view) {
        contactButton = view.findViewById(R.id.contact_us_dialog_btn);
    }
    private void bindListeners() {
        contactButton.setOnClickListener(v -> onContactClick(this, v));
    }

    /**
     * Brackets the click with ClickTracer enter and exit; the finally block keeps the exit even
     * when the handler throws.
     */
    private static void onContactClick(ContactUsDialog dialog, View view) {
        ClickTracer.onClickEnter(view);
        try {
            dialog.onContactSelected(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private void onContactSelected(View v) {
        // for analytics
        AnalyticsTracker.getInstance().trackScreenEvent("Contact Us", "Email", "Claim Details", "Profile: Contact Us");
        dismiss();
        requireActivity().onBackPressed();
    }
}
