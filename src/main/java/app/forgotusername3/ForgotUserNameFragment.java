package app.forgotusername3;

import android.content.Intent;
import android.net.Uri;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.blueshieldca.prod.R;
import com.google.android.material.textfield.TextInputLayout;
import com.zalderen.bsca.cem.ui.mvp.forgotusername.ForgotUserNameActivity;

import app.analytics.AnalyticsTracker;
import app.dialog2.DialogManager;
import app.forgotusername4.RetrieveUserNamePresenter;

/**
 * Base of the forgot-username steps hosted by ForgotUserNameActivity: sets the host's header,
 * styles the inputs, builds the help text links (call us, send the e-mail again) and leaves the
 * flow for the login screen.
 */
public class ForgotUserNameFragment extends Fragment implements ForgotUserNameListener {

    /**
     * Shows the step's title in the host's toolbar, with or without its back button.
     */
    public void passUsernameResult(String headerTitle, boolean showBackButton) {
        if (getActivity() instanceof ForgotUserNameActivity) {
            ((ForgotUserNameActivity) getActivity()).updateHeader(headerTitle, showBackButton);
        }
    }

    /**
     * Leaves the forgot-username flow for the login screen.
     */
    public void openNextStep() {
        if (getActivity() instanceof ForgotUserNameActivity) {
            ((ForgotUserNameActivity) getActivity()).navigateToLogin();
        }
    }

    /**
     * Caps the number of characters the field accepts.
     */
    public void setMaxLength(EditText editText, int maxLength) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * A focused field gets the focused border; a field that loses focus goes back to the plain
     * border.
     */
    public void updateInputFocus(boolean hasFocus, LinearLayout container, TextInputLayout inputLayout, EditText editText) {
        container.setBackground(ContextCompat.getDrawable(requireActivity(), hasFocus
                ? R.drawable.text_input_focused_layout_border : R.drawable.text_input_layout_border));
        if (hasFocus) {
            // The cursor goes to the end of what the field already holds.
            editText.setSelection(editText.getText().length());
        }
    }

    /**
     * Makes the part spanText of text a link. SPAN_TEXT_CALL_TO_ACTION dials the number that the
     * part holds; SPAN_TEXT_SEND_EMAIL_SERVICE_CALL sends the username e-mail again.
     */
    public SpannableString buildClickableSpan(String text, String spanText, final String action) {
        SpannableString spannable = new SpannableString(text);
        int start = text.indexOf(spanText);
        if (start < 0) {
            return spannable;
        }
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                onSpanClicked(action, spanText);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };
        spannable.setSpan(clickableSpan, start, start + spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    private void onSpanClicked(String action, String spanText) {
        if ("SPAN_TEXT_CALL_TO_ACTION".equals(action)) {
            AnalyticsTracker.getInstance().trackExternalLink(requireContext(), "Log In", "Forgot Username", "Call");
            String number = spanText.replaceAll("[^0-9]", "");
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
        } else if ("SPAN_TEXT_SEND_EMAIL_SERVICE_CALL".equals(action)) {
            AnalyticsTracker.getInstance().trackExternalLink(requireContext(), "Log In", "Forgot Username", "Send Email Again");
            DialogManager.getInstance().showLoadingOnUiThread(requireActivity());
            new RetrieveUserNamePresenter(this).startResendFlow();
        }
    }
}
