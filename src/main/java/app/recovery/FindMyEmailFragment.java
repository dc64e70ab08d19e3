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
import app.tracing.ClickTracer;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.MaskedInputWatcher;

public class FindMyEmailFragment extends app.forgotusername3.ForgotUserNameFragment {

    private FindMyEmailBinding binding;
    private UserNameNotRememberedPresenter presenter2;

    private void validateInputs() {

        if (AppUtil.isNullOrBlank(binding.lastNameInput.inputEditText.getText().toString())) {
            showError(binding.lastNameInput.inputContainer, binding.lastNameError.errorContainer, binding.lastNameError.errorText, getString(R.string.last_name_input_error));
        }

        if (AppUtil.isNullOrBlank(binding.dobInput.inputEditText.getText().toString())) {
            showError(binding.dobInput.inputContainer, binding.dobError.errorContainer, binding.dobError.errorText, getString(R.string.dob_input_error));
        }

        if (!AppUtil.isValidUsDate(binding.dobInput.inputEditText.getText().toString())) {
            showError(binding.dobInput.inputContainer, binding.dobError.errorContainer, binding.dobError.errorText, getString(R.string.dob_input_error));
        }

        if (AppUtil.isNullOrBlank(binding.identifierInput.inputEditText.getText().toString()) || !isIdentifierValid()) {
            showError(binding.identifierInput.inputContainer, binding.identifierError.errorContainer, binding.identifierError.errorText, getString(binding.memberIdOption.isChecked()
                    ? R.string.member_id_input_error : R.string.ssn_input_error));
        }
    }

    private boolean isIdentifierValid() {
        if (binding.memberIdOption.isChecked()) {
            return binding.identifierInput.inputEditText.length() == 9;
        } else if (binding.ssnOption.isChecked()) {
            return binding.identifierInput.inputEditText.length() == 4;
        }
        return false;
    }

    private void onMemberIdSelected(View view) {

        binding.identifierInput.inputLayout.setHint(getString(R.string.mem_id));
        binding.identifierInput.inputEditText.setText("");
        setErrorVisibility(View.GONE);
        CacheManager.getInstance().storeValue("IS_MEMBER_ID_SELECTED", "true");
        setMaxLength(binding.identifierInput.inputEditText, 9);
    }

    private void onSsnSelected(View view) {
        binding.identifierInput.inputLayout.setHint(getString(R.string.select_last_four_digits_of_ssn));
        binding.identifierInput.inputEditText.setText("");
        setErrorVisibility(View.GONE);
        CacheManager.getInstance().storeValue("IS_MEMBER_ID_SELECTED", "false");
        setMaxLength(binding.identifierInput.inputEditText, 4);
    }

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

        if (!AppUtil.isNullOrBlank(binding.lastNameInput.inputEditText.getText().toString())
                && !AppUtil.isNullOrBlank(binding.dobInput.inputEditText.getText().toString())
                && AppUtil.isValidUsDate(binding.dobInput.inputEditText.getText().toString())
                && !AppUtil.isNullOrBlank(binding.identifierInput.inputEditText.getText().toString())
                && isIdentifierValid()) {

            CacheManager.getInstance().storeValue("USER_LAST_NAME", binding.lastNameInput.inputEditText.getText());
            CacheManager.getInstance().storeValue("MEMBER_DOB", AppUtil.toCompactDate(binding.dobInput.inputEditText.getText().toString()));
            CacheManager.getInstance().storeValue("MEMBER_ID_OR_LAST_FOUR_OF_SSN", binding.identifierInput.inputEditText.getText());

            String data = binding.memberIdOption.isChecked() ? "Member ID" : "SSN";
            AnalyticsTracker.getInstance().trackNavigation(requireActivity(), "Log In", "Forgot Username", "Find My Email: Continue: " + data);
            DialogManager.getInstance().showLoadingOnUiThread(requireActivity());
            presenter2.startFlow();
        }

    }

    private static void onNetworkErrorDismiss(DialogInterface dialog, int which) {
    }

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

    private void setClickListeners() {
        binding.memberIdOption.setOnClickListener(view -> traceMemberIdClick(this, view));
        binding.ssnOption.setOnClickListener(view -> traceSsnClick(this, view));
        binding.continueButton.setOnClickListener(view -> traceContinueClick(this, view));
        binding.cancelButton.setOnClickListener(view -> traceCancelClick(this, view));
    }

    private void setFocusListeners() {
        binding.lastNameInput.inputEditText.setOnFocusChangeListener(this::onLastNameFocusChanged);
        binding.dobInput.inputEditText.setOnFocusChangeListener(this::onDobFocusChanged);
        binding.identifierInput.inputEditText.setOnFocusChangeListener(this::onMemberIdFocusChanged);
    }

    private void onLastNameFocusChanged(View view, boolean hasFocus) {
        updateInputFocus(hasFocus, binding.lastNameInput.inputContainer, binding.lastNameInput.inputLayout, binding.lastNameInput.inputEditText);
    }

    private void onDobFocusChanged(View view, boolean hasFocus) {
        updateInputFocus(hasFocus, binding.dobInput.inputContainer, binding.dobInput.inputLayout, binding.dobInput.inputEditText);
    }

    private void onMemberIdFocusChanged(View view, boolean hasFocus) {
        updateInputFocus(hasFocus, binding.identifierInput.inputContainer, binding.identifierInput.inputLayout, binding.identifierInput.inputEditText);
    }

    private void setupViews() {

        binding.lastNameInput.inputContainer.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen._52sdp);
        binding.dobInput.inputContainer.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen._52sdp);
        binding.identifierInput.inputContainer.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen._52sdp);

        binding.lastNameInput.inputLayout.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen._8sdp));
        binding.dobInput.inputLayout.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen._8sdp));
        binding.identifierInput.inputLayout.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen._8sdp));

        CacheManager.getInstance().storeValue("IS_MEMBER_ID_SELECTED", "true");

        setMaxLength(binding.lastNameInput.inputEditText, 50);
        setMaxLength(binding.dobInput.inputEditText, 10);
        setMaxLength(binding.identifierInput.inputEditText, 9);

        binding.dobInput.inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        binding.identifierInput.inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);

        binding.lastNameInput.inputLayout.setHint(getString(R.string.last_name));
        binding.dobInput.inputLayout.setHint(getString(R.string.date_of_birth));
        binding.identifierInput.inputLayout.setHint(getString(R.string.mem_id));

        binding.helpText.setText(buildClickableSpan(getString(R.string.forgot_user_name_help_text), "(800) 555\u20130100.", "SPAN_TEXT_CALL_TO_ACTION"));
        binding.helpText.setMovementMethod(LinkMovementMethod.getInstance());
        AnalyticsTracker.getInstance().trackSectionScreenView(requireActivity(), "/member/Log In and Register: Forgot Username: Find My Email Address", "Log In and Register", "Log In", "Forgot Username");
    }

    private void setContentDescriptions() {
        binding.enterInfoText.setContentDescription(getString(R.string.forgot_user_name_enter_info_text));
        binding.lastNameInput.inputContainer.setContentDescription(getString(R.string.accessibility_lastname));
        binding.dobInput.inputContainer.setContentDescription(getString(R.string.accessibility_dob));
        binding.ssnOption.setContentDescription(getString(R.string.accessibility_last_four_digits_of_ssn));
        binding.memberIdOption.setContentDescription(getString(R.string.accessibility_member_id));
        binding.helpText.setContentDescription(getString(R.string.forgot_user_name_help_text));
        binding.continueButton.setContentDescription(getString(R.string.d_continue));
        binding.cancelButton.setContentDescription(getString(R.string.cancel));
    }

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

        binding.lastNameInput.inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.lastNameError.getRoot().setVisibility(View.GONE);
                setErrorVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        binding.dobInput.inputEditText.addTextChangedListener(new MaskedInputWatcher(
                binding.dobInput.inputEditText,
                "##/##/####",
                binding.dobError.getRoot(),
                binding.dobInput.inputContainer,
                requireActivity()));


        binding.identifierInput.inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.identifierError.getRoot().setVisibility(View.GONE);
                setErrorVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FindMyEmailBinding.inflate(inflater, container, false);
        super.passUsernameResult(getString(R.string.find_my_email_address_screen_title), true);
        presenter2 = new UserNameNotRememberedPresenter(this);
        setupViews();
        setFocusListeners();
        setClickListeners();
        setTextWatchers();
        setContentDescriptions();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    public void setErrorVisibility(int visibility){
        binding.generalError.getRoot().setVisibility(visibility);
    }
}
