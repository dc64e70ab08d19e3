/*
 * Runs the security-code step of password recovery. The user types a code, and the Continue button
 * is enabled only when the trimmed text is exactly six characters. A tap either submits the code
 * through SecurityCodePresenter or shows an error. onCreateView binds the views and creates the
 * presenter, then sets up the toolbar, the text watcher and the click listeners; those later steps
 * read fields that bindViews assigns. Errors reach showError from the presenter, or from this
 * class when the recovery start time in the session store is more than 15 whole minutes old. Every
 * click listener goes through a static wrapper that brackets the handler with ClickTracer calls.
 */
package app.forgotpassword.code;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontEditText;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.ui.mvp.forgotpassword.enteruserid.ForgotPasswordEnterUsernameActivity;
import com.zalderen.bsca.cem.util.AppUtil;

import app.analytics.AnalyticsTracker;
import app.dialog2.DialogManager;
import app.logging.LoggerProvider;
import tracing.ClickTracer;

public class SecurityCodeFragment extends Fragment implements LoggerProvider {
    private CustomFontTextView toolbarTitle;
    private CustomFontButton continueButton;
    private CustomFontEditText codeEditText;
    private CustomFontTextView restartLink;
    private CustomFontTextView notReceivedLink;
    private CustomFontTextView errorMessage;
    private Toolbar toolbar;
    private LinearLayout errorLayout, codeLayout;
    private View rootView;
    /**
     * Trimmed text of the code box, rewritten on every text change. It stays null until the first
     * change; after that, onContinueClicked and showError leave it empty.
     */
    private String code;
    /**
     * Created in bindViews with this fragment as its view; it calls back into startActivity and
     * showError.
     */
    private SecurityCodePresenter presenter;

    /**
     * The code is submitted only when the network is up, the code is non-empty and the time limit
     * holds. Every path, including the network dialog, then clears the code and disables the
     * button, so each submission needs a fresh entry.
     */
    private void onContinueClicked(View view) {
        AnalyticsTracker.getInstance().trackExternalLink(getContext(),"Account Recovery","Forgot Password","Continue Button");

        // Offline, the user only gets a dialog, and both of its buttons do nothing extra.
        if (!AppUtil.isNetworkAvailable()) {
            DialogManager.getInstance().showDialogWithOkAndCancel(this.getContext(), getString(R.string.NETWORK_ERROR_TITLE),
                    getString(R.string.NETWORK_ERROR), (dialog, which) ->
                    {
                    });
        } else {
            // The button is disabled unless the code has six characters, so an empty code here
            // means the field was cleared between the enable and the tap.
            if (!"".equals(code)) {
                // The loading dialog shown here is dismissed by the presenter when the service
                // reports back.
                if (isWithinTimeLimit()) {
                    DialogManager.getInstance().showLoadingOnUiThread(getActivity());
                    presenter.submitCode(code);
                } else {
                    // Code "2" is the expired-code case, which showError renders with a tappable
                    // restart link.
                    showError("2");
                }
            }
        }
        // setText("") also fires the text watcher, which sets code to empty again and refreshes
        // the button.
        code = "";
        codeEditText.setText("");
        updateContinueButton();
    }

    /**
     * Divides the elapsed milliseconds down to whole minutes, so partial minutes are dropped. For
     * example, 959,000 ms is 959 s, which gives 15 minutes and passes. 960,000 ms gives 16 minutes
     * and fails.
     */
    private boolean isWithinTimeLimit() {
        String startTime = AppController.getInstance().getSessionStore().get("FORGOT_PASSWORD_START_TIME");
        long timeSinceStart = AppUtil.getElapsedMillisSince(startTime);
        long minInterval = (timeSinceStart / 1000) / 60;
        long MAXTIME = 15;
        return minInterval <= MAXTIME;
    }

    /**
     * Looks up the codeLayout field on each focus change; showError's case "3" also uses that
     * field. The bordered background marks the focused state and the white one the unfocused
     * state.
     */
    private void onCodeFocusChanged(View view, boolean b) {
        codeLayout = rootView.findViewById(R.id.linear_layout_recovery_code);

        if (b)
            codeLayout.setBackgroundResource(R.drawable.rounded_boarder_background);
        else
            codeLayout.setBackgroundResource(R.drawable.rounded_white_background);
    }


    /**
     * Logs the event and opens the help dialog; the current code and error state are left as they
     * are.
     */
    private void onNotReceivedClicked(View view) {
        logger.logMessage("Code not received");
        DialogManager.getInstance().showSecurityCodeHelp(getActivity());
    }


    /**
     * Restarts recovery at the username screen.
     */
    private void onRestartClicked(View view) {
        Intent myIntent = new Intent(getActivity(), ForgotPasswordEnterUsernameActivity.class);
        // With CLEAR_TOP, an existing username screen in the task is reused and the activities
        // above it are finished.
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);
    }

    /**
     * Disabling the tapped view makes it ignore further taps, so one tap opens at most one
     * username screen. Unlike onRestartClicked, no flags are set, so the screen is pushed onto the
     * current stack.
     */
    private void onLinkClicked(View v) {
        v.setEnabled(false);
        Intent intent = new Intent(getActivity(), ForgotPasswordEnterUsernameActivity.class);
        startActivity(intent);
    }

    /**
     * Continue, Not Received and Restart each go through a trace wrapper. The focus listener is
     * attached directly.
     */
    private void bindListeners() {
        continueButton.setOnClickListener(view -> traceContinueClick(this, view));
        codeEditText.setOnFocusChangeListener((view, b) -> onCodeFocusChanged(view, b));

        notReceivedLink.setOnClickListener(view -> traceNotReceivedClick(this, view));
        restartLink.setOnClickListener(view -> traceRestartClick(this, view));

    }

    /**
     * Makes only the first occurrence of link inside text clickable. The link must appear in text,
     * because indexOf returns -1 otherwise and setSpan would reject the range.
     */
    private void setClickableText(String text, String link, CustomFontTextView textView) {
        SpannableStringBuilder spannableText = new SpannableStringBuilder(text);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {

                Intent intent = new Intent(getActivity(), ForgotPasswordEnterUsernameActivity.class);
                startActivity(intent);

            }

        };
        // With an accessibility service enabled, the whole text view also acts as the link.
        final AccessibilityManager accessibilityManager = (AccessibilityManager) requireActivity().getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (accessibilityManager != null && accessibilityManager.isEnabled()) {
            textView.setOnClickListener(view -> traceLinkClick(this, view));
        }
        spannableText.setSpan(clickableSpan, text.indexOf(link), text.indexOf(link) + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableText);
        // LinkMovementMethod is what routes touches on the text to the ClickableSpan; without it,
        // the span is inert.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Exactly six characters enables the button; 5 or 7 disables it. Both the enabled flag and the
     * background drawable change together.
     */
    private void updateContinueButton() {
        if (code.length() == 6) {
            continueButton.setEnabled(true);
            continueButton.setBackground(AppUtil.getDrawableById(getContext(), R.drawable.button_rounded_enable_login));
        } else {
            continueButton.setEnabled(false);
            continueButton.setBackground(AppUtil.getDrawableById(getContext(), R.drawable.button_rounded_login));
        }
    }

    /**
     * When the fragment has no activity, the toolbar is left untouched. The navigation icon is
     * tinted white and goes back via navigateBack.
     */
    private void setupToolbar() {
        if (getActivity() != null) {

            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_arrow_left);
            AppUtil.tintDrawable(drawable, ContextCompat.getColor(getActivity(), android.R.color.white));

            toolbar.setNavigationIcon(drawable);
            toolbarTitle.setText(R.string.forgot_password_title);
            toolbar.setNavigationOnClickListener(view -> traceBackClick(this, view));
            requireActivity().setTitle(getString(R.string.forgot_password_header));
            toolbar.setNavigationContentDescription(getString(R.string.accessibility_text_backbutton));
        }

    }

    /**
     * Maps the error code to a message, shows the error area and clears the entry. The area is
     * never hidden here, so a message stays visible until replaced.
     */
    public void showError(String errorCode) {
        boolean clickEnabled = false;
        errorLayout.setVisibility(View.VISIBLE);
        String errorMsg;


        // Null or blank codes get the default message, as do unknown codes through the default
        // case.
        if (!AppUtil.isNullOrBlank(errorCode)) {
            switch (errorCode) {
                case "1":
                    errorMsg = getString(R.string.forgot_passcode_try_again_error);
                    break;

                case "2":
                    errorMsg = getString(R.string.forgot_passcode_expired_error_link);
                    clickEnabled = true;
                    break;

                case "3":
                    errorMsg = getString(R.string.forgot_passcode_too_many_attempts_error);
                    // Too many attempts disables input. The code box stays disabled for the life
                    // of this view, since nothing here re-enables it.
                    codeEditText.setEnabled(false);
                    codeLayout.setBackground(AppUtil.getDrawableById(getContext(), R.drawable.button_rounded_login));
                    break;

                default:
                    errorMsg = getString(R.string.forgot_password_default_error);
            }
        } else {
            errorMsg = getString(R.string.forgot_password_default_error);
        }

        // Only case "2" gets here. The message is HTML, so it is turned into plain text before the
        // please_try_again string is located and made clickable.
        if (clickEnabled) {
            errorMsg = AppUtil.htmlToPlainText(errorMsg);
            setClickableText(errorMsg, getString(R.string.please_try_again), errorMessage);
        } else errorMessage.setText(errorMsg);

        // Clearing the text fires the watcher, which resets code and disables Continue.
        codeEditText.setText("");
        codeEditText.requestFocus();
    }

    /**
     * Must run before the other setup steps in onCreateView, since they dereference these fields.
     */
    private void bindViews(View rootView) {
        toolbar = rootView.findViewById(R.id.toolbar);
        toolbarTitle = rootView.findViewById(R.id.toolbar_title);
        codeEditText = rootView.findViewById(R.id.frag_security_code_edittext);
        restartLink = rootView.findViewById(R.id.frag_security_code_restart_forgot_password);
        continueButton = rootView.findViewById(R.id.frag_security_code_continue_btn);
        errorLayout = rootView.findViewById(R.id.fp_layout_error_msg);
        errorMessage = rootView.findViewById(R.id.fp_txt_error_msg);
        notReceivedLink = rootView.findViewById(R.id.frag_security_code_not_received);

        presenter = new SecurityCodePresenter(this);
    }

    /**
     * Keeps code and the button state in step with the text box.
     */
    private void addCodeWatcher() {
        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming means " 123456 " counts as six characters and is submitted without the
                // spaces.
                code = s.toString().trim();
                updateContinueButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Delegates to the host activity's back handling.
     */
    private void navigateBack(View view) {
        Activity activity = getActivity();
        activity.onBackPressed();
    }

    /**
     * Order matters: views and presenter first, then the toolbar, the watcher and the listeners
     * that use them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_enter_security_code, container, false);
        bindViews(rootView);
        setupToolbar();
        addCodeWatcher();
        bindListeners();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen logs this screen view again.
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(),"Forgot Password: 02 Enter OTP","Log In: Standard","Log In", "Log In: Account Recovery");
    }

    /**
     * onClickExit runs whether the handler returns or throws, keeping ClickTracer's enter and exit
     * calls paired. Any exception is rethrown unchanged.
     */
    private static void traceContinueClick(SecurityCodeFragment securityCodeFragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            securityCodeFragment.onContinueClicked(view);
            ClickTracer.onClickExit();
        } catch (Throwable e) {
            ClickTracer.onClickExit();
            throw e;
        }
    }

    /**
     * Same bracketing as traceContinueClick, around onNotReceivedClicked.
     */
    private static void traceNotReceivedClick(SecurityCodeFragment securityCodeFragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            securityCodeFragment.onNotReceivedClicked(view);
            ClickTracer.onClickExit();
        } catch (Throwable e) {
            ClickTracer.onClickExit();
            throw e;
        }
    }

    /**
     * Same bracketing, around onRestartClicked.
     */
    private static void traceRestartClick(SecurityCodeFragment securityCodeFragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            securityCodeFragment.onRestartClicked(view);
            ClickTracer.onClickExit();
        } catch (Throwable e) {
            ClickTracer.onClickExit();
            throw e;
        }
    }

    /**
     * Same bracketing, around navigateBack.
     */
    private static void traceBackClick(SecurityCodeFragment securityCodeFragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            securityCodeFragment.navigateBack(view);
            ClickTracer.onClickExit();
        } catch (Throwable e) {
            ClickTracer.onClickExit();
            throw e;
        }
    }

    /**
     * Same bracketing, around onLinkClicked.
     */
    private static void traceLinkClick(SecurityCodeFragment securityCodeFragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            securityCodeFragment.onLinkClicked(view);
            ClickTracer.onClickExit();
        } catch (Throwable e) {
            ClickTracer.onClickExit();
            throw e;
        }
    }
}
