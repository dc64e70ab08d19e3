/*
 * Collects a new phone number and email address, prefills them from stored member data, checks
 * them on submit and hands off to ContactInfoPresenter. onCreateView inflates the binding, creates
 * the presenter and wires focus, click and text listeners before prefilling, so the prefill
 * setText calls also run the watchers. Valid values are written to CacheManager under
 * MEMBER_NEW_EMAIL and MEMBER_NEW_PHONE before presenter.submit(). The presenter then calls back
 * into handleEmailCheckResult, showVerifyScreen or showOtpEntry to show an error or push the next
 * screen into the verification container.
 */
package verification;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.MaskedInputWatcher;

import app.binding.PhoneAndEmailVerificationBinding;
import tracing.ClickTracer;

public class ContactInfoFragment extends VerificationBaseFragment {
    /**
     * View binding set in onCreateView and cleared in onDestroy; every handler here dereferences
     * it, so each one assumes the view exists.
     */
    private PhoneAndEmailVerificationBinding binding;
    /**
     * Created in onCreateView with this fragment as its view; used for phone validation and for
     * submission.
     */
    private ContactInfoPresenter presenter;

    /**
     * Stores the checkbox state under IS_CHECKBOX_CHECKED in CacheManager and mirrors it on the
     * checkbox, then restores both plain borders. During prefill, that reset also removes the
     * focused email border that the email watcher applied when the text was set.
     */
    private void setCheckboxChecked(boolean checked) {
        CacheManager.getInstance().putBoolean("IS_CHECKBOX_CHECKED", checked);
        binding.mobileVerificationCheckbox.setChecked(checked);
        resetFieldBackgrounds();
    }
    /**
     * Returns both input layouts to the plain border; it leaves error rows as they are. Called
     * from setCheckboxChecked and onResume.
     */
    private void resetFieldBackgrounds() {
        binding.phoneVerificationInputLayout.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.text_input_layout_border));
        binding.emailVerificationInputLayout.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.text_input_layout_border));
    }
    /**
     * Marks one field as failed: error border on its layout, and its error row made visible with
     * the given message. For email, the text watcher hides the row again on the next edit.
     */
    private void showFieldError(LinearLayout layout, LinearLayout errorLayout, TextView errorText, String message) {
        layout.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.text_input_error_layout_border));
        errorLayout.setVisibility(View.VISIBLE);
        errorText.setText(message);
    }
    private void setupWatchers() {
        // The mask is 14 characters long, the exact length isValidPhone requires; the watcher also
        // gets the phone error row and layout.
        binding.phoneVerificationInputText.addTextChangedListener(
                new MaskedInputWatcher(binding.phoneVerificationInputText, "(###) ###-####", binding.phoneNumberInputErrorLayout.getRoot(), binding.phoneVerificationInputLayout, requireActivity())
        );
        // Any email edit hides the email error row and switches to the focused border, so an
        // earlier error disappears as soon as the user types.
        binding.emailVerificationInputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                binding.emailAddressInputErrorLayout.getRoot().setVisibility(View.GONE);
                binding.emailVerificationInputLayout.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.text_input_focused_layout_border));
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });
    }
    /**
     * Returns the formatted Mobile number if it is not blank, otherwise the formatted Home number,
     * otherwise an empty string.
     */
    private String getPrefillPhone() {
        if (!AppUtil.isNullOrBlank(AppUtil.formatPhoneNumber(AppUtil.formatPhoneNumber(AppUtil.getPhoneByDesignation("Mobile")))))
            return AppUtil.formatPhoneNumber(AppUtil.formatPhoneNumber(AppUtil.getPhoneByDesignation("Mobile")));
        else if (!AppUtil.isNullOrBlank(AppUtil.formatPhoneNumber(AppUtil.formatPhoneNumber(AppUtil.getPhoneByDesignation("Home")))))
            return AppUtil.formatPhoneNumber(AppUtil.formatPhoneNumber(AppUtil.getPhoneByDesignation("Home")));
        return "";
    }
    /**
     * On focus, adds top padding of the _8sdp dimension, gives phone the focused border and
     * returns email to the plain one. On blur the padding is removed only when the field is empty,
     * so a filled field keeps its spacing; the border is left unchanged.
     */
    private void onPhoneFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            binding.phoneVerificationInputLayout.setPadding(0, getResources().getDimensionPixelOffset(R.dimen._8sdp), 0, 0);
            binding.phoneVerificationInputLayout.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.text_input_focused_layout_border));
            binding.emailVerificationInputLayout.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.text_input_layout_border));
        } else {
            if (binding.phoneVerificationInputText.length() <= 0) {
                binding.phoneVerificationInputLayout.setPadding(0, 0, 0, 0);
            }
        }
    }
    /**
     * Same pattern as onPhoneFocusChanged with the roles swapped: email gets the focused border
     * and padding, and phone goes back to plain.
     */
    private void onEmailFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            binding.emailVerificationInputLayout.setPadding(0, getResources().getDimensionPixelOffset(R.dimen._8sdp), 0, 0);
            binding.emailVerificationInputLayout.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.text_input_focused_layout_border));
            binding.phoneVerificationInputLayout.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.text_input_layout_border));
        } else {
            if (binding.emailVerificationInputText.length() <= 0) {
                binding.emailVerificationInputLayout.setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * Both checks run independently, so both field errors can show after one tap; for example, a
     * phone of "(555) 123-45" (12 characters) gets the phone error even if the email passes. Only
     * when both pass are the error rows hidden and the values cached. Caching comes before
     * presenter.submit(), and OtpEntryFragment and VerifiedConfirmationFragment later look up the
     * same keys.
     */
    private void onSubmitClicked(View v) {
        if (!AppUtil.isValidEmail(binding.emailVerificationInputText.getText().toString())) {
            showFieldError(binding.emailVerificationInputLayout, binding.emailAddressInputErrorLayout.getRoot(), binding.emailAddressInputErrorLayout.inputErrorText, getString(R.string.valid_email_address_error));
        }
        if (!presenter.isValidPhone(binding.phoneVerificationInputText.getText().toString())) {
            showFieldError(binding.phoneVerificationInputLayout, binding.phoneNumberInputErrorLayout.getRoot(), binding.phoneNumberInputErrorLayout.inputErrorText, getString(R.string.valid_phone_number_error));
        }
        if (AppUtil.isValidEmail(binding.emailVerificationInputText.getText().toString()) &&
                presenter.isValidPhone(binding.phoneVerificationInputText.getText().toString())) {
            binding.phoneNumberInputErrorLayout.getRoot().setVisibility(View.GONE);
            binding.emailAddressInputErrorLayout.getRoot().setVisibility(View.GONE);
            CacheManager.getInstance().putString("MEMBER_NEW_EMAIL", binding.emailVerificationInputText.getText().toString());
            // Stored exactly as shown in the field, so the phone keeps its mask formatting, e.g.
            // (555) 123-4567.
            CacheManager.getInstance().putString("MEMBER_NEW_PHONE", binding.phoneVerificationInputText.getText().toString());
            // The base class's hideKeyboard shows the loading indicator through DialogManager
            // before the request starts.
            hideKeyboard();
            presenter.submit();
        }
    }
    /**
     * The "maybe later" button leaves the whole flow through the host activity rather than going
     * back one screen.
     */
    private void onBackClicked(View v) {
        finishFlow();
    }

    /**
     * Click listeners go through the static traced wrappers, so each click is bracketed by
     * ClickTracer enter and exit calls.
     */
    private void setupListeners() {
        binding.phoneVerificationInputText.setOnFocusChangeListener(this::onPhoneFocusChanged);
        binding.emailVerificationInputText.setOnFocusChangeListener(this::onEmailFocusChanged);
        binding.continueButton.setOnClickListener(view -> tracedSubmitClick(this, view));
        binding.mayBeLaterButton.setOnClickListener(view -> tracedBackClick(this, view));
        setupWatchers();
    }
    /**
     * Both layouts get top padding as if focused, since they start filled. The checkbox is checked
     * only when both the Mobile and the Home number are present; with just one of them it is
     * unchecked.
     */
    private void prefillFields() {
        binding.phoneVerificationInputText.setText(getPrefillPhone());
        binding.phoneVerificationInputLayout.setPadding(0, getResources().getDimensionPixelOffset(R.dimen._8sdp), 0, 0);
        binding.emailVerificationInputText.setText(MemberInfo.getInstance().getEmailAddress());
        binding.emailVerificationInputLayout.setPadding(0, getResources().getDimensionPixelOffset(R.dimen._8sdp), 0, 0);

        if ((!AppUtil.isNullOrBlank(AppUtil
                .formatPhoneNumber(AppUtil.getPhoneByDesignation("Mobile"))))
                && (!AppUtil.isNullOrBlank(AppUtil
                .formatPhoneNumber(AppUtil.getPhoneByDesignation("Home"))))) {
            setCheckboxChecked(true);
        } else {
            setCheckboxChecked(false);
        }
    }
    /**
     * Result handler used by ContactInfoPresenter.handleError. A system error shows the top banner
     * with a retry-later message and hides its request-new-code action. Any other result marks the
     * email field as not available.
     */
    public void handleEmailCheckResult(boolean isSystemError) {
        if (isSystemError) {
            binding.systemErrorLayoutBanner.getRoot().setVisibility(View.VISIBLE);
            binding.systemErrorLayoutBanner.errorText.setText(getString(R.string.system_error_try_again_in_few_minutes));
            binding.systemErrorLayoutBanner.requestNewCode.setVisibility(View.GONE);
        } else {
            showFieldError(binding.emailVerificationInputLayout, binding.emailAddressInputErrorLayout.getRoot(), binding.emailAddressInputErrorLayout.inputErrorText, getString(R.string.email_is_not_available));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PhoneAndEmailVerificationBinding.inflate(inflater, container, false);
        presenter = new ContactInfoPresenter(this);
        setupListeners();
        // false hides the toolbar back control on this screen.
        setToolbarTitle(getString(R.string.phone_email_verify_toolbar_text), false);
        prefillFields();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    @Override
    public void onResume() {
        // Returning to this screen restores plain borders, dropping any focused or error border
        // left from before.
        super.onResume();
        resetFieldBackgrounds();
    }

    // Runs the click handler inside click tracing
    private static void tracedSubmitClick(ContactInfoFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.onSubmitClicked(view);
        } finally {
            // Placed in finally so the trace is closed even when the handler throws.
            ClickTracer.onClickExit();
        }
    }

    // Runs the click handler inside click tracing
    private static void tracedBackClick(ContactInfoFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.onBackClicked(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * Pushes VerificationPromptFragment into the verification container with an empty Bundle;
     * reached from the presenter's "612" branch.
     */
    public void showVerifyScreen() {
        Fragment verifyFragment = new VerificationPromptFragment();
        AppUtil.pushFragmentIntoContainer(
                verifyFragment,
                requireActivity().getSupportFragmentManager(),
                R.id.phone_email_verification_container,
                new Bundle()
        );
    }
    /**
     * Pushes OtpEntryFragment in the same way; ContactInfoPresenter.showOtpEntry forwards here.
     */
    public void showOtpEntry() {
        Fragment otpFragment = new OtpEntryFragment();
        AppUtil.pushFragmentIntoContainer(
                otpFragment,
                requireActivity().getSupportFragmentManager(),
                R.id.phone_email_verification_container,
                new Bundle()
        );
    }
}
