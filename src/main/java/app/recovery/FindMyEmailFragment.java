/*
 * Collects a last name, a date of birth and either a 9-digit member ID or the last four SSN
 * digits, then starts an email lookup. onCreateView inflates the binding and wires the views,
 * focus, click and text listeners. Continue validates the fields, writes them to CacheManager and
 * starts the presenter's flow, while Cancel calls openNextStep. The chosen identifier is held both
 * in the radio state and in the cached IS_MEMBER_ID_SELECTED flag, and the identifier field's
 * length cap follows it. Every handler reads the binding, so none may run after onDestroyView
 * clears it.
 */
package app.recovery;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.analytics.AnalyticsTracker;
import app.binding.FindMyEmailBinding;
import app.dialog2.DialogManager;
import app.forgotusername4.UserNameNotRememberedPresenter;
import tracing.ClickTracer;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.MaskedInputWatcher;

public class FindMyEmailFragment extends app.forgotusername3.ForgotUserNameFragment {

    /**
     * View binding, valid only from onCreateView until onDestroyView sets it to null.
     */
    private FindMyEmailBinding binding;
    /**
     * Created in onCreateView with this fragment; Continue calls its startFlow once all inputs
     * pass.
     */
    private UserNameNotRememberedPresenter presenter;

    /**
     * Marks each invalid field with its error styling but returns nothing, so onContinueClick
     * repeats the same checks to decide whether to proceed. A blank date fails both the blank
     * check and the date-format check, so showError runs twice with the same message. The
     * identifier's error text follows the chosen radio.
     */
    private void validateInputs() {

        if (AppUtil.isNullOrBlank(binding.lastNameInput.textInputEditText.getText().toString())) {
            showError(binding.lastNameInput.container, binding.lastNameErrorLayout.inputErrorLayout, binding.lastNameErrorLayout.inputErrorText, getString(R.string.last_name_input_error));
        }

        if (AppUtil.isNullOrBlank(binding.dobInput.textInputEditText.getText().toString())) {
            showError(binding.dobInput.container, binding.dobErrorLayout.inputErrorLayout, binding.dobErrorLayout.inputErrorText, getString(R.string.dob_input_error));
        }

        if (!AppUtil.isValidUsDate(binding.dobInput.textInputEditText.getText().toString())) {
            showError(binding.dobInput.container, binding.dobErrorLayout.inputErrorLayout, binding.dobErrorLayout.inputErrorText, getString(R.string.dob_input_error));
        }

        if (AppUtil.isNullOrBlank(binding.memberIdOrSsnInput.textInputEditText.getText().toString()) || !isIdentifierValid()) {
            showError(binding.memberIdOrSsnInput.container, binding.memberIdErrorLayout.inputErrorLayout, binding.memberIdErrorLayout.inputErrorText, getString(binding.selectMemberId.isChecked()
                    ? R.string.member_id_input_error : R.string.ssn_input_error));
        }
    }

    /**
     * Checks length only: 9 characters when Member ID is chosen, 4 when SSN is chosen. If neither
     * radio is checked, the identifier is never valid.
     */
    private boolean isIdentifierValid() {
        if (binding.selectMemberId.isChecked()) {
            return binding.memberIdOrSsnInput.textInputEditText.length() == 9;
        } else if (binding.selectLastFourSsn.isChecked()) {
            return binding.memberIdOrSsnInput.textInputEditText.length() == 4;
        }
        return false;
    }

    /**
     * Switching the identifier type clears the typed value and the lookup error, so a value typed
     * for one type is not judged by the other type's length. It also sets the cap to 9 to match
     * isIdentifierValid.
     */
    private void onMemberIdSelected(View view) {

        binding.memberIdOrSsnInput.textInputLayout.setHint(getString(R.string.mem_id));
        binding.memberIdOrSsnInput.textInputEditText.setText("");
        setErrorVisibility(View.GONE);
        CacheManager.getInstance().storeValue("IS_MEMBER_ID_SELECTED", "true");
        setMaxLength(binding.memberIdOrSsnInput.textInputEditText, 9);
    }

    /**
     * Mirror of onMemberIdSelected, with the SSN hint, a "false" flag and a 4-character cap.
     */
    private void onSsnSelected(View view) {
        binding.memberIdOrSsnInput.textInputLayout.setHint(getString(R.string.select_last_four_digits_of_ssn));
        binding.memberIdOrSsnInput.textInputEditText.setText("");
        setErrorVisibility(View.GONE);
        CacheManager.getInstance().storeValue("IS_MEMBER_ID_SELECTED", "false");
        setMaxLength(binding.memberIdOrSsnInput.textInputEditText, 4);
    }

    /**
     * When offline, shows a network dialog and returns before any validation. Otherwise
     * validateInputs paints the errors, and the same five conditions gate the submit. The three
     * fields are then cached, with the date in the form from AppUtil.toCompactDate. An analytics
     * event labels the identifier type and a loading dialog is shown before the presenter's flow
     * starts.
     */
    private void onContinueClick(View view) {

        if (!AppUtil.isNetworkAvailable()) {
            DialogManager.getInstance()
                    .showDialogWithOkAndCancel(getContext(),
                            getString(R.string.NETWORK_ERROR_TITLE),
                            getString(R.string.NETWORK_ERROR),
                            (di, i) -> onNetworkErrorDismiss(di, i));
            return;
        }

        validateInputs();

        if (!AppUtil.isNullOrBlank(binding.lastNameInput.textInputEditText.getText().toString())
                && !AppUtil.isNullOrBlank(binding.dobInput.textInputEditText.getText().toString())
                && AppUtil.isValidUsDate(binding.dobInput.textInputEditText.getText().toString())
                && !AppUtil.isNullOrBlank(binding.memberIdOrSsnInput.textInputEditText.getText().toString())
                && isIdentifierValid()) {

            // These values are written before startFlow, so they are already in the cache when the
            // flow begins.
            CacheManager.getInstance().storeValue("USER_LAST_NAME", binding.lastNameInput.textInputEditText.getText());
            CacheManager.getInstance().storeValue("MEMBER_DOB", AppUtil.toCompactDate(binding.dobInput.textInputEditText.getText().toString()));
            CacheManager.getInstance().storeValue("MEMBER_ID_OR_LAST_FOUR_OF_SSN", binding.memberIdOrSsnInput.textInputEditText.getText());

            String data = binding.selectMemberId.isChecked() ? "Member ID" : "SSN";
            AnalyticsTracker.getInstance().trackNavigation(requireActivity(), "Log In", "Forgot Username", "Find My Email: Continue: " + data);
            DialogManager.getInstance().showLoadingOnUiThread(requireActivity());
            presenter.startFlow();
        }

    }

    /**
     * Callback for the network dialog's buttons; its empty body leaves the fragment unchanged.
     */
    private static void onNetworkErrorDismiss(DialogInterface dialog, int which) {
    }

    /**
     * Cancel skips the lookup and moves on through the superclass's openNextStep.
     */
    private void onCancelClick(View view) {
        openNextStep();
    }

    // Each click handler runs between the tracer's enter and exit calls.
    private static void traceMemberIdClick(FindMyEmailFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.onMemberIdSelected(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void traceSsnClick(FindMyEmailFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.onSsnSelected(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void traceContinueClick(FindMyEmailFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.onContinueClick(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void traceCancelClick(FindMyEmailFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.onCancelClick(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * Each listener goes through a static trace wrapper, so ClickTracer.onClickExit runs even when
     * the handler throws.
     */
    private void setClickListeners() {
        binding.selectMemberId.setOnClickListener(view -> traceMemberIdClick(this, view));
        binding.selectLastFourSsn.setOnClickListener(view -> traceSsnClick(this, view));
        binding.continueButton.setOnClickListener(view -> traceContinueClick(this, view));
        binding.cancelButton.setOnClickListener(view -> traceCancelClick(this, view));
    }

    /**
     * A focus change restyles the field's container, layout and edit text through the superclass's
     * updateInputFocus.
     */
    private void setFocusListeners() {
        binding.lastNameInput.textInputEditText.setOnFocusChangeListener(this::onLastNameFocusChanged);
        binding.dobInput.textInputEditText.setOnFocusChangeListener(this::onDobFocusChanged);
        binding.memberIdOrSsnInput.textInputEditText.setOnFocusChangeListener(this::onMemberIdFocusChanged);
    }

    private void onLastNameFocusChanged(View view, boolean hasFocus) {
        updateInputFocus(hasFocus, binding.lastNameInput.container, binding.lastNameInput.textInputLayout, binding.lastNameInput.textInputEditText);
    }

    private void onDobFocusChanged(View view, boolean hasFocus) {
        updateInputFocus(hasFocus, binding.dobInput.container, binding.dobInput.textInputLayout, binding.dobInput.textInputEditText);
    }

    private void onMemberIdFocusChanged(View view, boolean hasFocus) {
        updateInputFocus(hasFocus, binding.memberIdOrSsnInput.container, binding.memberIdOrSsnInput.textInputLayout, binding.memberIdOrSsnInput.textInputEditText);
    }

    /**
     * Sets the starting state for the Member ID choice: its flag is cached as "true", its hint is
     * shown and a 9-character cap is applied, matching isIdentifierValid. The date cap of 10
     * equals the length of the ##/##/#### mask, and the last name is capped at 50.
     */
    private void setupViews() {

        binding.lastNameInput.container.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen._52sdp);
        binding.dobInput.container.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen._52sdp);
        binding.memberIdOrSsnInput.container.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen._52sdp);

        binding.lastNameInput.textInputLayout.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen._8sdp));
        binding.dobInput.textInputLayout.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen._8sdp));
        binding.memberIdOrSsnInput.textInputLayout.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen._8sdp));

        CacheManager.getInstance().storeValue("IS_MEMBER_ID_SELECTED", "true");

        setMaxLength(binding.lastNameInput.textInputEditText, 50);
        setMaxLength(binding.dobInput.textInputEditText, 10);
        setMaxLength(binding.memberIdOrSsnInput.textInputEditText, 9);

        binding.dobInput.textInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        binding.memberIdOrSsnInput.textInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);

        binding.lastNameInput.textInputLayout.setHint(getString(R.string.last_name));
        binding.dobInput.textInputLayout.setHint(getString(R.string.date_of_birth));
        binding.memberIdOrSsnInput.textInputLayout.setHint(getString(R.string.mem_id));

        binding.forgotUserNameHelpText.setText(buildClickableSpan(getString(R.string.forgot_user_name_help_text), "(800) 555\u20130100.", "SPAN_TEXT_CALL_TO_ACTION"));
        // LinkMovementMethod is needed for the clickable span in the help text to receive taps.
        binding.forgotUserNameHelpText.setMovementMethod(LinkMovementMethod.getInstance());
        // Logged on each view creation, because setupViews runs only from onCreateView.
        AnalyticsTracker.getInstance().trackSectionScreenView(requireActivity(), "/member/Log In and Register: Forgot Username: Find My Email Address", "Log In and Register", "Log In", "Forgot Username");
    }

    /**
     * Sets fixed accessibility labels. Error labels are set separately in showError, so screen
     * readers read the current message.
     */
    private void setContentDescriptions() {
        binding.findMyEmailSubTitle.setContentDescription(getString(R.string.forgot_user_name_enter_info_text));
        binding.lastNameInput.container.setContentDescription(getString(R.string.accessibility_lastname));
        binding.dobInput.container.setContentDescription(getString(R.string.accessibility_dob));
        binding.selectLastFourSsn.setContentDescription(getString(R.string.accessibility_last_four_digits_of_ssn));
        binding.selectMemberId.setContentDescription(getString(R.string.accessibility_member_id));
        binding.forgotUserNameHelpText.setContentDescription(getString(R.string.forgot_user_name_help_text));
        binding.continueButton.setContentDescription(getString(R.string.d_continue));
        binding.cancelButton.setContentDescription(getString(R.string.cancel));
    }

    /**
     * Gives the field container the error border, shows its error row, and puts the message in
     * both the text and the content description.
     */
    private void showError(
            LinearLayout layout, LinearLayout errorContainer, TextView errorTextView, String errorMessage) {

        layout.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.text_input_error_layout_border));
        errorContainer.setVisibility(View.VISIBLE);
        errorTextView.setText(errorMessage);
        errorTextView.setContentDescription(errorMessage);
    }

    /**
     * Add the text watchers for the input fields
     */
    private void setTextWatchers() {

        // Any edit to the last name hides its own error row and the email-not-found error.
        binding.lastNameInput.textInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.lastNameErrorLayout.getRoot().setVisibility(View.GONE);
                setErrorVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // The date field is handled by MaskedInputWatcher with the ##/##/#### mask, which also
        // receives the date error row and container.
        binding.dobInput.textInputEditText.addTextChangedListener(new MaskedInputWatcher(
                binding.dobInput.textInputEditText,
                "##/##/####",
                binding.dobErrorLayout.getRoot(),
                binding.dobInput.container,
                requireActivity()));


        // Same as the last-name watcher, for the identifier field and its error row.
        binding.memberIdOrSsnInput.textInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.memberIdErrorLayout.getRoot().setVisibility(View.GONE);
                setErrorVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Order matters: the binding must exist before any setup step touches it, and the presenter is
     * created before the listeners can fire Continue.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FindMyEmailBinding.inflate(inflater, container, false);
        super.passUsernameResult(getString(R.string.find_my_email_address_screen_title), true);
        presenter = new UserNameNotRememberedPresenter(this);
        setupViews();
        setFocusListeners();
        setClickListeners();
        setTextWatchers();
        setContentDescriptions();

        return binding.getRoot();
    }

    /**
     * Drops the binding once the view is destroyed; any later handler call would meet a null
     * binding.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Shows or hides the email-not-found error. Call it only while the view exists, because it
     * reads the binding.
     */
    public void setErrorVisibility(int visibility){
        binding.didNotFindEmailError.getRoot().setVisibility(visibility);
    }
}
