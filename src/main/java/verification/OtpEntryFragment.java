/*
 * Lets the user enter a six-digit code sent to the new email, submit it through OtpEntryPresenter
 * and ask for a new one. onCreateView inflates the binding, writes the sub text and resend link,
 * and wires the listeners and the code watcher. A resend, whether from the inline link or the
 * banner's action button, starts a 30-second CountDownTimer and asks the presenter for a new code.
 * While the timer runs, the title shows the check-your-email message; when it ends, the resend
 * link comes back. Failures come back through showError, which picks banner or inline messages by
 * error string.
 */
package verification;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.util.AppUtil;

import app.binding.EnterVerificationCodeBinding;
import tracing.ClickTracer;

public class OtpEntryFragment extends VerificationBaseFragment {
    /**
     * Current resend countdown; replaced on each resend and cancelled in onDestroy so its
     * callbacks stop touching the view.
     */
    private CountDownTimer resendTimer;
    private EnterVerificationCodeBinding binding;
    private OtpEntryPresenter presenter;
    private void setupListeners() {
        binding.verificationCodeInputText.setOnFocusChangeListener(this::onCodeFocusChanged);
        binding.verificationCodeContinueButton.setOnClickListener(view -> tracedVerifyClick(this, view));
        binding.verificationCodeBackButton.setOnClickListener(view -> tracedBackClick(this, view));
        binding.errorLayoutBanner.actionButton.setOnClickListener(view -> tracedResendClick(this, view));
    }
    private void showResendPrompt() {
        // The sub text names the email stored under MEMBER_NEW_EMAIL by the contact screen.
        binding.verificationCodeSubText.setText(getString(R.string.enter_verification_code_sub_text, AppUtil.getStoredValueString("MEMBER_NEW_EMAIL")));
        setResendLink(getString(R.string.send_new_code), getString(R.string.send_new_code_span_text));
    }
    /**
     * Makes the spanText part of fullText clickable. spanText must occur in fullText, because
     * indexOf returns -1 otherwise and setSpan rejects that range. LinkMovementMethod is what lets
     * the span receive taps.
     */
    private void setResendLink(String fullText, String spanText) {
        SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // The title turns into the check-your-email message at once, so the link is gone
                // until the timer's onFinish restores it.
                binding.oneTimePasscodeTitleText.setText(getString(R.string.check_your_email_for_new_code));
                OtpEntryFragment.this.hideKeyboard();
                resendTimer = createResendTimer().start();
                presenter.resendCode();
            }
            @Override
            public void updateDrawState(TextPaint paint) {
                super.updateDrawState(paint);
                paint.setColor(getResources().getColor(R.color.colorBlueHeading));
                // Reflection looks up a setUnderlineText(int, float) taking a color and a
                // thickness of 3. If the lookup or the call throws, a plain underline is used
                // instead.
                try {
                    TextPaint.class.getMethod("setUnderlineText", int.class, float.class)
                            .invoke(paint, getResources().getColor(R.color.colorBlueHeading), 3.0f);
                } catch (Exception e) {
                    paint.setUnderlineText(true);
                }
            }
        }, fullText.indexOf(spanText), fullText.indexOf(spanText) + spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.oneTimePasscodeTitleText.setText(builder);
        binding.oneTimePasscodeTitleText.setMovementMethod(LinkMovementMethod.getInstance());
    }
    private void cancelResendTimer() {
        // The null check covers the time before the first resend, when no timer exists yet.
        if (resendTimer != null) resendTimer.cancel();
    }

    /**
     * Unlike the contact screen, blurring an empty code field here also returns the border to
     * plain.
     */
    private void onCodeFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            binding.verificationCodeInputLayout.setPadding(0, getResources().getDimensionPixelOffset(R.dimen._8sdp), 0, 0);
            binding.verificationCodeInputLayout.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.text_input_focused_layout_border));
        } else {
            if (binding.verificationCodeInputText.length() <= 0) {
                binding.verificationCodeInputLayout.setPadding(0, 0, 0, 0);
                binding.verificationCodeInputLayout.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.text_input_layout_border));
            }
        }
    }

    private void onVerifyClicked(View v) {
        // Only the length is checked: exactly 6 characters submits the code, while "12345" (5
        // characters) shows SHORT_CODE_ERROR inline.
        if (binding.verificationCodeInputText.getText().length() == 6) {
            hideKeyboard();
            presenter.submitEmailUpdate(binding.verificationCodeInputText.getText().toString());
        } else {
            showError("SHORT_CODE_ERROR");
        }
    }
    private void onBackClicked(View v) {
        goBack();
    }
    private void onResendClicked(View v) {
        // Clears both error displays and the entered code before a new code is requested.
        binding.errorLayoutBanner.getRoot().setVisibility(View.GONE);
        binding.verificationCodeInputEditTextErrorLayout.getRoot().setVisibility(View.GONE);
        binding.verificationCodeInputText.setText("");
        OtpEntryFragment.this.hideKeyboard();
        // On this path the previous timer is cancelled before it is replaced.
        cancelResendTimer();
        resendTimer = createResendTimer().start();
        presenter.resendCode();
    }
    /**
     * Every case first shows the banner and the error border, then the branch chooses what stays
     * visible. SHORT_CODE_ERROR and unknown errors hide the banner again and show the inline
     * message. Invalid OTP sets the inline text but keeps it hidden and shows the banner's resend
     * action. system_error hides that action. MAX_RETRY_CODE_GENERATION_ERROR also hides the
     * title, so no resend link remains. Matching ignores case.
     */
    public void showError(String error) {
        binding.errorLayoutBanner.getRoot().setVisibility(View.VISIBLE);
        binding.verificationCodeInputLayout.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.text_input_error_layout_border));
        if ("system_error".equalsIgnoreCase(error)) {
            binding.errorLayoutBanner.actionButton.setVisibility(View.GONE);
            binding.errorLayoutBanner.errorText.setText(getString(R.string.system_error_try_again_in_few_minutes));
            binding.verificationCodeInputEditTextErrorLayout.getRoot().setVisibility(View.GONE);
        } else if ("Invalid OTP".equalsIgnoreCase(error)) {
            binding.verificationCodeInputEditTextErrorLayout.errorMessage.setText(getString(R.string.invalid_code_error_try_again));
            binding.verificationCodeInputEditTextErrorLayout.getRoot().setVisibility(View.GONE);
            binding.errorLayoutBanner.actionButton.setVisibility(View.VISIBLE);
        } else if ("SHORT_CODE_ERROR".equalsIgnoreCase(error)) {
            binding.verificationCodeInputEditTextErrorLayout.errorMessage.setText(getString(R.string.enter_six_digit_code_title));
            binding.verificationCodeInputEditTextErrorLayout.getRoot().setVisibility(View.VISIBLE);
            binding.errorLayoutBanner.getRoot().setVisibility(View.GONE);
        } else if ("MAX_RETRY_CODE_GENERATION_ERROR".equalsIgnoreCase(error)) {
            binding.verificationCodeInputEditTextErrorLayout.getRoot().setVisibility(View.GONE);
            binding.errorLayoutBanner.getRoot().setVisibility(View.VISIBLE);
            binding.errorLayoutBanner.actionButton.setVisibility(View.GONE);
            binding.oneTimePasscodeTitleText.setVisibility(View.GONE);
            binding.errorLayoutBanner.errorText.setText(getString(R.string.code_not_received_call_customer_care));
        } else {
            binding.verificationCodeInputEditTextErrorLayout.errorMessage.setText(getString(R.string.something_went_wrong));
            binding.verificationCodeInputEditTextErrorLayout.getRoot().setVisibility(View.VISIBLE);
            binding.errorLayoutBanner.getRoot().setVisibility(View.GONE);
        }
        // If the field was not already focused, this runs onCodeFocusChanged, which sets the
        // focused border over the error border set above.
        binding.verificationCodeInputText.requestFocus();
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = EnterVerificationCodeBinding.inflate(inflater, container, false);
        presenter = new OtpEntryPresenter(this);
        // showResendPrompt runs before the listeners are attached, and true keeps the toolbar back
        // control visible.
        showResendPrompt();
        setupListeners();
        setToolbarTitle(getString(R.string.phone_email_verify_toolbar_text), true);
        setupCodeWatcher();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled before binding is cleared, because its onTick and onFinish both
        // use binding.
        cancelResendTimer();
        binding = null;
        resendTimer = null;
    }

    private CountDownTimer createResendTimer() {
        // 30000 ms in total with 1000 ms ticks, so about 30 ticks. Each tick rewrites the same
        // title text, and onFinish turns the title back into the resend link.
        return new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long l) {
                binding.oneTimePasscodeTitleText.setText(getString(R.string.check_your_email_for_new_code));
            }

            @Override
            public void onFinish() {
                setResendLink(getString(R.string.send_new_code), getString(R.string.send_new_code_span_text));
            }
        };
    }

    private void setupCodeWatcher() {
        // Any edit to the code hides both error displays and sets the focused border, so old
        // errors vanish as soon as the user types.
        binding.verificationCodeInputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                binding.errorLayoutBanner.getRoot().setVisibility(View.GONE);
                binding.verificationCodeInputEditTextErrorLayout.getRoot().setVisibility(View.GONE);
                binding.verificationCodeInputLayout.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.text_input_focused_layout_border));
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });
    }

    // Runs the click handler inside click tracing
    private static void tracedVerifyClick(OtpEntryFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.onVerifyClicked(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    // Runs the click handler inside click tracing
    private static void tracedBackClick(OtpEntryFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.onBackClicked(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    // Runs the click handler inside click tracing
    private static void tracedResendClick(OtpEntryFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.onResendClicked(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }
}
