/*
 * Drives the new-password form. Text watchers keep trimmed copies of the current, new and confirm
 * fields, mark five password rules with check or cross icons, and show mismatch and
 * same-as-current errors. Continue is enabled only when all the conditions in updateSubmitButton
 * hold. The isChangePassword extra shows the expiry layout and makes Continue send one of two
 * change requests; without it, Continue calls verifyCurrentPassword with the new password alone. A
 * layout listener detects the window shrinking for the keyboard, then scrolls and restores focus,
 * and ChangePasswordPresenter reports outcomes back through hideLoading and the show*Error
 * methods.
 */
package app.password;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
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

public class CreatePasswordFragment extends Fragment implements LoggerProvider {

    private CustomFontButton continueButton;
    private CustomFontEditText newPasswordField;
    private CustomFontEditText confirmPasswordField;
    /**
     * Trimmed texts of the three fields, updated in the afterTextChanged callbacks; they start
     * empty, so the equals and isEmpty calls never see null.
     */
    private String currentPassword = "";
    private String newPassword = "";
    private String confirmPassword = "";
    private ImageView lengthIcon;
    private ImageView spacesIcon;
    private ImageView upperCaseIcon;
    private ImageView lowerCaseIcon;
    private ImageView specialCharIcon;
    private NestedScrollView scrollView;
    private ChangePasswordPresenter presenter;
    /**
     * Results of the last validatePassword run; updateSubmitButton needs all five to be true.
     */
    private boolean hasMinLength;
    private boolean hasNoSpaces;
    private boolean hasUpperCase;
    private boolean hasLowerCase;
    private boolean hasSpecialChar;
    private CustomFontTextView errorText;
    private LinearLayout errorLayout;
    private CustomFontTextView expiryTitle;
    private CustomFontEditText currentPasswordField;
    private ConstraintLayout expiryLayout;
    private CustomFontTextView createPasswordText;
    private LinearLayout scrollContent;
    private CustomFontTextView expiredPasswordLink;
    private LinearLayout currentPasswordErrorLayout;
    private CustomFontTextView currentPasswordErrorText;
    /**
     * isChangePassword comes from the intent. isPasswordExpired selects the first change request
     * and is cleared once that request is sent.
     */
    private boolean isChangePassword;
    private boolean isPasswordExpired;
    private int daysToExpire;
    /**
     * Tracks which of the two password fields most recently gained focus. Losing focus clears
     * neither flag, and the current-password field has no listener, so once either flag is set
     * focusEmptyField never goes back to the current-password field.
     */
    private boolean newPasswordFocused;
    private boolean confirmPasswordFocused;
    private boolean isStacked;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_new_password, container, false);
        rootView = view;
        presenter = new ChangePasswordPresenter(this);
        continueButton = view.findViewById(R.id.continue_btn);
        newPasswordField = view.findViewById(R.id.new_password_txt);
        confirmPasswordField = view.findViewById(R.id.confirm_password_txt);
        lengthIcon = view.findViewById(R.id.password_lengh_icon);
        spacesIcon = view.findViewById(R.id.spaces_icon);
        upperCaseIcon = view.findViewById(R.id.upper_case_icon);
        lowerCaseIcon = view.findViewById(R.id.icon_lower_case);
        specialCharIcon = view.findViewById(R.id.icon_special_symbel);
        scrollView = view.findViewById(R.id.scroll_view);
        errorLayout = view.findViewById(R.id.layout_error_msgview);
        errorText = view.findViewById(R.id.error_text_msg);
        expiryTitle = view.findViewById(R.id.password_expiry_title);
        currentPasswordField = view.findViewById(R.id.current_password_txt);
        expiryLayout = view.findViewById(R.id.password_expiry_layout);
        createPasswordText = view.findViewById(R.id.create_pwd_text);
        scrollContent = view.findViewById(R.id.scroll_linear_layout);
        expiredPasswordLink = view.findViewById(R.id.forgot_password_expired_password);
        currentPasswordErrorLayout = view.findViewById(R.id.layout_error_current_password);
        currentPasswordErrorText = view.findViewById(R.id.current_password_error_text_msg);

        // Both extras are read before setupExpiredMode, which uses daysToExpire; a missing
        // daysToExpire reads as 0.
        daysToExpire = requireActivity().getIntent().getIntExtra("daysToExpire", 0);
        isChangePassword = requireActivity().getIntent().getBooleanExtra("isChangePassword", false);

        if (isChangePassword) {
            setupExpiredMode();
        }

        setListeners();

        // Resizing the window for the keyboard shrinks rootView, and that shrink is what
        // onLayoutChange detects.
        requireActivity().getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "Forgot Password: 03 Set Password",
                "Log In: Standard", "Log In", "Log In: Account Recovery");
    }

    private void onNewPasswordFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            newPasswordFocused = true;
            confirmPasswordFocused = false;
        }
    }

    private void onConfirmPasswordFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            newPasswordFocused = false;
            confirmPasswordFocused = true;
        }
    }

    private void focusEmptyField() {
        if (newPasswordFocused) {
            newPasswordField.requestFocus();
        } else if (confirmPasswordFocused) {
            confirmPasswordField.requestFocus();
        } else {
            currentPasswordField.requestFocus();
        }
    }

    private void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A shorter view than before counts as the keyboard opening: heights of 1800 and then 1000
        // give true. A layout whose old bounds are all 0 reports an old height of 0, so it never
        // counts.
        isStacked = (bottom - top) < (oldBottom - oldTop);

        if (isStacked) {
            // Posting runs the scroll and the focus after the current layout pass; focus waits a
            // further 300 ms.
            scrollView.post(() -> scrollDownForKeyboard());
            view.postDelayed(() -> focusEmptyField(), 300);
        }
    }

    private void setListeners() {
        continueButton.setOnClickListener(view -> continueClickTraced(this, view));
        newPasswordField.setOnFocusChangeListener((view, hasFocus) -> onNewPasswordFocusChange(view, hasFocus));
        newPasswordField.setOnEditorActionListener((view, actionId, event) -> onNewPasswordEditorAction(view, actionId, event));
        confirmPasswordField.setOnFocusChangeListener((view, hasFocus) -> onConfirmPasswordFocusChange(view, hasFocus));
        rootView.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> onLayoutChange(view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
        addTextWatchers();
    }

    // Reports the click to the tracer around the handler.
    private static void continueClickTraced(CreatePasswordFragment fragment, View view) {
        ClickTracer.enter(view);
        try {
            fragment.onContinueClick(view);
            ClickTracer.exit();
        } catch (Throwable e) {
            ClickTracer.exit();
            // Rethrowing the caught Throwable compiles without a throws clause only because the
            // try body throws no checked exception. exit runs on both paths, so enter and exit
            // stay paired.
            throw e;
        }
    }

    // Reports the click to the tracer around the handler.
    private static void expiredPasswordLinkClickTraced(CreatePasswordFragment fragment, View view) {
        ClickTracer.enter(view);
        try {
            fragment.openEnterUserId(view);
            ClickTracer.exit();
        } catch (Throwable e) {
            ClickTracer.exit();
            throw e;
        }
    }

    private void onContinueClick(View view) {
        submitPassword();
    }

    private boolean onNewPasswordEditorAction(TextView view, int actionId, KeyEvent event) {
        // Consumes only the Next action, by moving to the confirm field; returning false leaves
        // every other action to the default handling.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            confirmPasswordField.requestFocus();
            return true;
        }
        return false;
    }

    private void scrollDownForKeyboard() {
        scrollView.fullScroll(130);
    }

    private void setupExpiredMode() {
        createPasswordText.setVisibility(View.GONE);
        expiryLayout.setVisibility(View.VISIBLE);

        // The replacement params fill the width, wrap the height and drop any gravity the layout
        // had set.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.NO_GRAVITY;
        scrollContent.setLayoutParams(params);
        confirmPasswordField.setHint(getString(R.string.confirm_new_password));

        // A value of 0 or more, including the default 0, sets isPasswordExpired and shows the
        // change_your_password title; only a negative value shows password_has_expired.
        if (daysToExpire > -1) {
            isPasswordExpired = true;
            expiryTitle.setText(getString(R.string.change_your_password));
        } else {
            isPasswordExpired = false;
            expiryTitle.setText(getString(R.string.password_has_expired));
        }

        expiredPasswordLink.setOnClickListener(view -> expiredPasswordLinkClickTraced(this, view));
    }

    private void submitPassword() {
        // Tracked before the checks, so taps made offline or with mismatched fields are counted
        // too.
        AnalyticsTracker.getInstance().trackExternalLink(getContext(),
                "Account Recovery", "Forgot Password", "Continue Button");
        if (!AppUtil.isNetworkAvailable()) {
            DialogManager.getInstance().showDialogWithOkAndCancel(getContext(),
                    getString(R.string.NETWORK_ERROR_TITLE),
                    getString(R.string.NETWORK_ERROR),
                    (dialog, which) -> onNetworkErrorDismiss(dialog, which));
            return;
        }

        // Both values are stored trimmed, so "Abc12345 " and "Abc12345" count as equal.
        if (confirmPassword.equals(newPassword)) {
            // This loading dialog stays until hideLoading runs, and each presenter outcome method
            // calls hideLoading first.
            DialogManager.getInstance().showLoadingOnUiThread(getActivity());

            if (isChangePassword) {
                // isPasswordExpired is cleared before the request. With daysToExpire 0, the first
                // tap sets the session flag and calls changeExpiredPassword, and any later tap in
                // this fragment calls changePassword with the stored user id.
                if (daysToExpire >= 0 && isPasswordExpired) {
                    AppController.getInstance().getSessionStore().put("isInitiatePasswordChange", "YES");
                    isPasswordExpired = false;
                    presenter.changeExpiredPassword(newPassword, currentPassword);
                } else {
                    String userId = AppController.getInstance().getSessionStore().get("KEY_USERID");
                    presenter.changePassword(newPassword, currentPassword, userId);
                }
            } else {
                presenter.verifyCurrentPassword(newPassword);
            }
        } else {
            showFormError(getString(R.string.wrong_password_validation));
        }
    }

    /**
     * Takes no action, so after reconnecting the user has to tap Continue again.
     */
    private static void onNetworkErrorDismiss(DialogInterface dialog, int which) {
    }

    private void validatePassword(String pwd) {
        // Blank input resets the icons and all five rule flags, so updateSubmitButton disables
        // Continue, while the two error checks still run.
        if (AppUtil.isNullOrBlank(pwd)) {
            resetValidationIcons();
            newPassword = pwd.trim();
            updateSubmitButton();
            updateMismatchError(!confirmPassword.isEmpty());
            updateSameAsCurrentError(!currentPassword.isEmpty() && !newPassword.isEmpty());
            return;
        }

        // The rules run on the trimmed text, so leading and trailing spaces never fail the space
        // rule and do not count toward the 8 to 20 length.
        pwd = pwd.trim();

        hasMinLength = pwd.length() >= 8 && pwd.length() <= 20;
        if (hasMinLength) lengthIcon.setImageResource(R.drawable.circle_check);
        else lengthIcon.setImageResource(R.drawable.circle_x);

        hasNoSpaces = !pwd.contains(" ");
        if (hasNoSpaces) spacesIcon.setImageResource(R.drawable.circle_check);
        else spacesIcon.setImageResource(R.drawable.circle_x);

        hasLowerCase = pwd.matches("(?=.*[a-z]).*");
        if (hasLowerCase) lowerCaseIcon.setImageResource(R.drawable.circle_check);
        else lowerCaseIcon.setImageResource(R.drawable.circle_x);

        hasUpperCase = pwd.matches("(?=.*[A-Z]).*");
        if (hasUpperCase) upperCaseIcon.setImageResource(R.drawable.circle_check);
        else upperCaseIcon.setImageResource(R.drawable.circle_x);

        // Either a symbol from the listed set or any digit meets this rule. "Password1" passes it
        // through the 1, and with 9 characters, no spaces and both cases it passes all five.
        hasSpecialChar = pwd.matches("(?=.*[~!@#$%^&*()_-]).*") || pwd.matches("(?=.*[0-9]).*");
        if (hasSpecialChar) specialCharIcon.setImageResource(R.drawable.circle_check);
        else specialCharIcon.setImageResource(R.drawable.circle_x);

        newPassword = pwd.trim();
        updateSubmitButton();
        // The mismatch check runs before the same-as-current check, so when both apply the
        // same-as-current message is the one left showing.
        updateMismatchError(!confirmPassword.isEmpty());
        updateSameAsCurrentError(!currentPassword.isEmpty() && !newPassword.isEmpty());
    }

    private void resetValidationIcons() {
        hasMinLength = false;
        hasSpecialChar = false;
        hasLowerCase = false;
        hasUpperCase = false;
        hasNoSpaces = false;
        lengthIcon.setImageResource(R.drawable.circle_default);
        spacesIcon.setImageResource(R.drawable.circle_default);
        upperCaseIcon.setImageResource(R.drawable.circle_default);
        lowerCaseIcon.setImageResource(R.drawable.circle_default);
        specialCharIcon.setImageResource(R.drawable.circle_default);
    }

    /**
     * The watchers also call this in beforeTextChanged and onTextChanged, while the stored texts
     * are still the old ones; the call after each field update is the one that counts.
     */
    private void updateSubmitButton() {
        if (hasMinLength && hasNoSpaces && hasUpperCase && hasLowerCase && hasSpecialChar && !AppUtil.isNullOrBlank(newPassword) && !AppUtil.isNullOrBlank(confirmPassword) && newPassword.equals(confirmPassword)) {
            // In change mode the current password must also be filled and must differ from the new
            // one. A current password of "Oldpass1" with new and confirm both "Oldpass1" keeps
            // Continue disabled.
            if (!isChangePassword || (!AppUtil.isBlank(currentPassword) && !currentPassword.equals(newPassword))) {
                continueButton.setEnabled(true);
                continueButton.setBackground(AppUtil.getDrawableById(getContext(), R.drawable.button_rounded_enable));
            } else {
                continueButton.setEnabled(false);
                continueButton.setBackground(AppUtil.getDrawableById(getContext(), R.drawable.button_rounded_forgot_userid_white));
            }
        } else {
            continueButton.setEnabled(false);
            continueButton.setBackground(AppUtil.getDrawableById(getContext(), R.drawable.button_rounded_forgot_userid_white));
        }
    }

    private void updateMismatchError(boolean show) {
        if (show && !newPassword.equals(confirmPassword)) {
            showFormError(getString(R.string.wrong_password_validation));
        } else {
            // errorLayout is shared by every form error, so hiding it here also clears a
            // same-as-current message or one set by the presenter.
            errorLayout.setVisibility(View.GONE);
        }
    }

    private void updateSameAsCurrentError(boolean show) {
        if (!isChangePassword) {
            return;
        }

        if (show && currentPassword.equals(newPassword)) {
            showFormError(getString(R.string.password_can_not_be_same));
        } else if (confirmPassword.isEmpty() || newPassword.equals(confirmPassword)) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    private void addTextWatchers() {
        newPasswordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                updateSubmitButton();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
                validatePassword(s.toString());
            }
        });

        confirmPasswordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                updateSubmitButton();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits in the confirm field do not rerun the same-as-current check; that check
                // runs only from the other two fields.
                confirmPassword = s.toString().trim();
                updateSubmitButton();
                updateMismatchError(!confirmPassword.isEmpty());
            }
        });

        currentPasswordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                updateSubmitButton();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears the error shown under the current-password field.
                currentPasswordErrorLayout.setVisibility(View.GONE);
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
                currentPassword = s.toString().trim();
                updateSubmitButton();
                updateMismatchError(!confirmPassword.isEmpty());
                updateSameAsCurrentError(!currentPassword.isEmpty() && !newPassword.isEmpty());
            }
        });
    }

    private void openEnterUserId(View view) {
        Intent intent = new Intent(requireActivity(), ForgotPasswordEnterUsernameActivity.class);
        // The mode flag is passed on, and the session flag set by the expired-password submit is
        // removed.
        intent.putExtra("isChangePassword", isChangePassword);
        startActivity(intent);
        AppController.getInstance().getSessionStore().remove("isInitiatePasswordChange");
    }

    public void hideLoading() {
        DialogManager.getInstance().dismissCurrentDialog();
    }

    /**
     * Each error text shown here, and in showFormError, is also sent to analytics as the label of
     * a Form Error event.
     */
    public void showCurrentPasswordError(String message) {
        currentPasswordErrorLayout.setVisibility(View.VISIBLE);
        currentPasswordErrorText.setText(message);
        AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance().getAppContext(),
                "Form Error", "Forgot Password", message);
    }

    public void showFormError(String message) {
        errorLayout.setVisibility(View.VISIBLE);
        errorText.setText(message);
        AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance().getAppContext(),
                "Form Error", "Forgot Password", message);
    }
}
