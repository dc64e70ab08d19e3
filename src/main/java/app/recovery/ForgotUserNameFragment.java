/*
 * Shows the check-your-email screen after a username request. It displays the email address read
 * from stored values, a resend link, a help link, and a Back to Login button that calls
 * openNextStep. onCreateView inflates the binding, fills the texts, wires the button and sets
 * accessibility labels, in that order.
 */
package app.recovery;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.CheckYourEmailBinding;
import tracing.ClickTracer;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.util.AppUtil;

public class ForgotUserNameFragment extends app.forgotusername3.ForgotUserNameFragment {

    private CheckYourEmailBinding binding;

    /**
     * When the stored IS_USER_NAME_NOT_REMEMBER_FLOW value is "true" in any letter case, the
     * stored MASKED_EMAIL is shown; otherwise the value stored under "Email" is shown.
     */
    private void bindTexts() {
        String maskedEmail = "Email";
        if ("true".equalsIgnoreCase(AppUtil.getStoredValueString("IS_USER_NAME_NOT_REMEMBER_FLOW"))) {
            maskedEmail = "MASKED_EMAIL";
        }

        binding.forgotUserNameEmailAddress.setText(AppUtil.getStoredValueString(maskedEmail));

        binding.didNotGetEmailLayout.bulletPointThreeLink.setText(
                buildClickableSpan(getString(R.string.forgot_user_name_bullet_point_three),
                        getString(R.string.forgot_user_name_resend_span_text),
                        "SPAN_TEXT_SEND_EMAIL_SERVICE_CALL"));
        // Without LinkMovementMethod, the span's text would not react to taps.
        binding.didNotGetEmailLayout.bulletPointThreeLink.setMovementMethod(LinkMovementMethod.getInstance());

        binding.forgotUserNameHelpText.setText(
                buildClickableSpan(getString(R.string.forgot_user_name_help_text),
                        "(800) 555\u20130100.",
                        "SPAN_TEXT_CALL_TO_ACTION"));
        binding.forgotUserNameHelpText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setContentDescriptions() {
        binding.forgotUserNameSubTitle.setContentDescription(getString(R.string.sent_email_to_user_name_sub_title));
        // Copies the text that bindTexts set, so bindTexts must run before this method.
        binding.forgotUserNameEmailAddress.setContentDescription(binding.forgotUserNameEmailAddress.getText());
        binding.didNotGetEmailLayout.didNotGetEmailText.setContentDescription(getString(R.string.forgot_user_name_did_not_get_email));
        binding.didNotGetEmailLayout.bulletPointOneText.setContentDescription(getString(R.string.forgot_user_name_bullet_point_one));
        binding.didNotGetEmailLayout.bulletPointTwoText.setContentDescription(getString(R.string.forgot_user_name_bullet_point_two));
        binding.didNotGetEmailLayout.bulletPointThreeText.setContentDescription(getString(R.string.forgot_user_name_bullet_point_three));
        binding.forgotUserNameHelpText.setContentDescription(getString(R.string.forgot_user_name_help_text));
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CheckYourEmailBinding.inflate(inflater, container, false);

        super.passUsernameResult(getString(R.string.check_your_email_title_text), false);
        bindTexts();
        setClickListeners();
        setContentDescriptions();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    // Runs the click handler between the tracer's enter and exit calls.
    private static void traceBackToLoginClick(ForgotUserNameFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.onButtonClick(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * Back to Login leaves through the superclass's openNextStep.
     */
    private void onButtonClick(View view) {
        openNextStep();
    }

    /**
     * Set the click listeners
     */
    private void setClickListeners() {
        binding.backToLoginButton.setOnClickListener(view -> traceBackToLoginClick(this, view));
    }
}
