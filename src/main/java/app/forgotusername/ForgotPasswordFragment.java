/*
 * Runs the first step of password recovery. The user types a username, which a TextWatcher copies
 * into userName and uses to enable or disable Continue. Continue checks for a network connection
 * and passes the username to ForgotPasswordPresenter.retrieveUserName. The presenter reports back
 * either by opening the security-code screen or by calling showError on this fragment. Cancel, and
 * back when the screen was opened to change a password, start LoginActivity with NEW_TASK and
 * CLEAR_TOP flags; the forgot-username button opens ForgotUserNameActivity, and screen views and
 * clicks go to AnalyticsTracker.
 */
package app.forgotusername;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontEditText;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.ui.mvp.forgotusername.ForgotUserNameActivity;
import com.zalderen.bsca.cem.ui.mvp.login.LoginActivity;
import com.zalderen.bsca.cem.util.AppUtil;

import app.analytics.AnalyticsTracker;
import app.dialog2.DialogManager;
import app.logging.LoggerProvider;

/**
 * Fragment to implement forgot password functionality
 */
public class ForgotPasswordFragment extends Fragment implements LoggerProvider {

    /**
     * Tag passed to logger.d in onBackClicked.
     */
    private static final String TAG = "h";
    //Root View
   private View rootView;
    // Toolbar
    private androidx.appcompat.widget.Toolbar toolbar;
    private CustomFontTextView toolbarTitle;
    private CustomFontEditText userNameEditText;
    /**
     * Latest text of userNameEditText, set in afterTextChanged; it is null until the first edit
     * and reset to "" after each Continue click.
     */
    private String userName;
    // Buttons
    private CustomFontButton cancelButton, continueButton, forgotUserNameButton;
    private ForgotPasswordPresenter presenter;

    /**
     * Read from the hosting activity's intent extra "isChangePassword", false when absent; it only
     * changes where the toolbar back arrow leads.
     */
    private boolean isChangePassword;
    private LinearLayout errorLayout;
    private CustomFontTextView errorText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All views are looked up before setupToolbar, addTextWatcher and setupListeners run,
        // because those methods use the fields set here.
        rootView = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        toolbar = rootView.findViewById(R.id.toolbar);
        // The presenter keeps this fragment so it can call showError and startActivity on it.
        presenter = new ForgotPasswordPresenter(this);
        toolbarTitle = rootView.findViewById(R.id.toolbar_title);
        userNameEditText = rootView.findViewById(R.id.user_name_edit_text_txt);
        cancelButton = rootView.findViewById(R.id.cancel_btn);
        continueButton = rootView.findViewById(R.id.continue_btn);
        forgotUserNameButton = rootView.findViewById(R.id.forgot_user_nm_btn);
        errorLayout = rootView.findViewById(R.id.fp_layout_error_msg);
        errorText = rootView.findViewById(R.id.fp_txt_error_msg);
        isChangePassword = requireActivity().getIntent().getBooleanExtra("isChangePassword", false);
        //setting up toolbar
        setupToolbar();
        //setting up Edit Text
        addTextWatcher();
        // Setup listener
        setupListeners();
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Analytics - screen view
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(),
                "Forgot Password: 01 Enter Username",
                "Log In: Standard",
                "Log In",
                "Log In: Account Recovery");
    }

    /**
     * This method set listener
     */
    private void setupListeners() {
        // Continue click
        continueButton.setOnClickListener(view -> onContinueClicked(view));
        // Cancel Button listener
        cancelButton.setOnClickListener(view -> onCancelClicked(view));

        userNameEditText.setOnFocusChangeListener(this::onUserNameFocusChanged);

        forgotUserNameButton.setOnClickListener(view -> openForgotUserName(view));

    }


    /**
     * AppUtil.isNullOrBlank decides the state. A null or blank userName leaves Continue disabled
     * with the button_rounded_login background; anything else enables it with
     * button_rounded_enable_login.
     */
    private void updateContinueButton() {
        if(AppUtil.isNullOrBlank(userName)) {
            continueButton.setEnabled(false);
            continueButton.setBackground(AppUtil.getDrawableById(getContext(), R.drawable.button_rounded_login));
        } else {
            continueButton.setEnabled(true);
            continueButton.setBackground(AppUtil.getDrawableById(getContext(), R.drawable.button_rounded_enable_login));
        }
    }


    /**
     * Initialize toolbar
     */
    private void setupToolbar() {
        // Skipped when no activity is attached, which leaves the toolbar without icon, title or
        // back handler.
        if(getActivity()!=null) {
            Drawable arrow = ContextCompat.getDrawable(getActivity(), R.drawable.ic_arrow_left);
            AppUtil.tintDrawable(arrow, ContextCompat.getColor(getActivity(), android.R.color.white));
            toolbar.setNavigationIcon(arrow);
            toolbarTitle.setText(R.string.forgot_password_title);
            toolbar.setNavigationOnClickListener(view -> onBackClicked(view));
            requireActivity().setTitle(getString(R.string.forgot_password_header));
            toolbar.setNavigationContentDescription(getString(R.string.accessibility_text_backbutton));
        }

    }

    private void onBackClicked(View view) {
        // In the change-password flow the back arrow opens LoginActivity instead of stepping back
        // through the activity stack.
        if (isChangePassword) {
            //Launch login activty screen
            Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(loginIntent);
        } else {
            logger.d(TAG, "initToolbar onBackPressed");
            getActivity().onBackPressed();
        }
    }

    /**
     * The click is tracked before the network check, so it is counted even when no request
     * follows.
     */
    private void onContinueClicked(View view) {
        // Analytics - button clicked
        AnalyticsTracker.getInstance().trackExternalLink(getContext(),
                "Account Recovery",
                "Forgot Password",
                "Continue Button");

        // When offline, only a dialog is shown and the presenter is not called; the dialog's click
        // handler does nothing.
        if(!AppUtil.isNetworkAvailable()) {
            DialogManager.getInstance().showDialogWithOkAndCancel(getContext(),
                    getString(R.string.NETWORK_ERROR_TITLE),
                    getString(R.string.NETWORK_ERROR),
                    (dialog, which) -> {
                    });
        } else if(!"".equals(userName)) {
            // Only a non-empty username is sent; the presenter shows a loading dialog and starts
            // recovery.
            presenter.retrieveUserName(userName);
        }
        // This runs after every click, online or not. setText("") also fires the TextWatcher,
        // which sets userName to "" again, and the call below leaves Continue disabled.
        userName = "";
        userNameEditText.setText("");
        updateContinueButton();
    }

    private void onCancelClicked(View view) {
        // Analytics - button clicked
        AnalyticsTracker.getInstance().trackExternalLink(getContext(),
                "Account Recovery",
                "Forgot Password",
                "Cancel Button");

        Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(loginIntent);
    }

    private void onUserNameFocusChanged(View v, boolean hasFocus) {
        // The bordered background marks the input's container while it has focus, and the white
        // one is used otherwise; the container is looked up on each change rather than kept in a
        // field.
        LinearLayout layout = rootView.findViewById(R.id.linear_layout_recovery_code);
        if (hasFocus) {
            layout.setBackgroundResource(R.drawable.rounded_boarder_background);
        } else {
            layout.setBackgroundResource(R.drawable.rounded_white_background);
        }
    }

    private void addTextWatcher() {
        userNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // beforeTextChanged runs before userName is updated, so it hides any error and
                // refreshes the button from the previous value. afterTextChanged then stores the
                // new text and refreshes again, and that call reflects the edit.
                errorLayout.setVisibility(View.GONE);
                updateContinueButton();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateContinueButton();
            }

            @Override
            public void afterTextChanged(Editable text) {
                userName = text.toString();
                updateContinueButton();
            }
        });
    }

    /**
     * Called from ForgotPasswordPresenter.onRecoveryFailed after the loading dialog is dismissed;
     * it shows the same default message each time and reports that message text as the analytics
     * label.
     */
    public void showError() {
        errorLayout.setVisibility(View.VISIBLE);
        errorText.setText(R.string.forgot_password_default_error);
        // Uses the application context from AppController rather than the fragment's own context.
        AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance().getAppContext(),
                "Form Error",
                "Forgot Password",
                AppController.getInstance().getAppContext().getString(R.string.forgot_password_default_error));
    }

    private void openForgotUserName(View view) {
        // Started without flags, so ForgotUserNameActivity opens on top of the current activity.
        Intent signUpIntent = new Intent(getActivity(), ForgotUserNameActivity.class);
        startActivity(signUpIntent);

    }
}
