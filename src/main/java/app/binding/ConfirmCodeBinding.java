/*
 * Binds the views of the fragment_confirm_code layout to typed fields. inflate builds the tree and
 * calls bind. bind first casts the root to ConstraintLayout, then looks up fourteen child ids in
 * order and passes them all to the private constructor. The root is stored twice, as the private
 * rootView returned by getRoot and as the public container field, and both refer to the same
 * object. A missing id stops bind with a NullPointerException naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontEditText;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.google.android.material.textfield.TextInputLayout;

public final class ConfirmCodeBinding {
    /**
     * Same object as container. getRoot returns it with its ConstraintLayout type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Public alias of the root. bind sets it by casting rootView, not by a lookup, because
     * findChildViewById never matches the root view itself.
     */
    @NonNull
    public final ConstraintLayout container;

    /**
     * ivError and layoutErrorMessage are the first two lookups after the root cast, so a missing
     * error view is reported before any missing MFA view.
     */
    @NonNull
    public final ImageView ivError;

    @NonNull
    public final ConstraintLayout layoutErrorMessage;

    @NonNull
    public final CustomFontTextView mfaCodeNotReceived;

    @NonNull
    public final CustomFontTextView mfaCodeRemainingTime;

    /**
     * mfaConfirmCodeBtn is cast to CustomFontButton. A plain Button with this id in the layout
     * makes bind throw ClassCastException.
     */
    @NonNull
    public final CustomFontButton mfaConfirmCodeBtn;

    @NonNull
    public final CustomFontTextView mfaContactHelpMessage;

    @NonNull
    public final CustomFontTextView mfaEnterCodeHere;

    @NonNull
    public final CustomFontTextView mfaNewCodeSent;

    @NonNull
    public final LinearLayout mfaOtpVerification;

    @NonNull
    public final CustomFontTextView mfaSendCodeHere;

    /**
     * otpEditText, otpTextInput and otpTextLayout are each looked up from the root, not from one
     * another. Their nesting in the layout does not matter to bind as long as each id lies
     * somewhere under the root.
     */
    @NonNull
    public final CustomFontEditText otpEditText;

    /**
     * Typed as the Material TextInputLayout, so the layout must use that class or a subclass for
     * otp_text_input.
     */
    @NonNull
    public final TextInputLayout otpTextInput;

    @NonNull
    public final RelativeLayout otpTextLayout;

    /**
     * textViewErrorMessage is the last lookup. Its absence is reported only when all thirteen
     * earlier ids were found.
     */
    @NonNull
    public final CustomFontTextView textViewErrorMessage;

    /**
     * Private, so instances come only from bind, after every view has passed its null check.
     */
    private ConfirmCodeBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout container,
            @NonNull ImageView ivError,
            @NonNull ConstraintLayout layoutErrorMessage,
            @NonNull CustomFontTextView mfaCodeNotReceived,
            @NonNull CustomFontTextView mfaCodeRemainingTime,
            @NonNull CustomFontButton mfaConfirmCodeBtn,
            @NonNull CustomFontTextView mfaContactHelpMessage,
            @NonNull CustomFontTextView mfaEnterCodeHere,
            @NonNull CustomFontTextView mfaNewCodeSent,
            @NonNull LinearLayout mfaOtpVerification,
            @NonNull CustomFontTextView mfaSendCodeHere,
            @NonNull CustomFontEditText otpEditText,
            @NonNull TextInputLayout otpTextInput,
            @NonNull RelativeLayout otpTextLayout,
            @NonNull CustomFontTextView textViewErrorMessage) {
        this.rootView = rootView;
        this.container = container;
        this.ivError = ivError;
        this.layoutErrorMessage = layoutErrorMessage;
        this.mfaCodeNotReceived = mfaCodeNotReceived;
        this.mfaCodeRemainingTime = mfaCodeRemainingTime;
        this.mfaConfirmCodeBtn = mfaConfirmCodeBtn;
        this.mfaContactHelpMessage = mfaContactHelpMessage;
        this.mfaEnterCodeHere = mfaEnterCodeHere;
        this.mfaNewCodeSent = mfaNewCodeSent;
        this.mfaOtpVerification = mfaOtpVerification;
        this.mfaSendCodeHere = mfaSendCodeHere;
        this.otpEditText = otpEditText;
        this.otpTextInput = otpTextInput;
        this.otpTextLayout = otpTextLayout;
        this.textViewErrorMessage = textViewErrorMessage;
    }

    /**
     * Returns the same object as the public container field.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false and adds the root by hand when asked. The returned root is
     * then always the inflated view, and parent must be non-null whenever attachToParent is true.
     */
    @NonNull
    public static ConfirmCodeBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_confirm_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing view throws with the root already attached to
        // parent.
        return bind(root);
    }

    /**
     * The first null lookup breaks out of the block. The code after it then names that one id, and
     * no later ids are checked.
     */
    @NonNull
    public static ConfirmCodeBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported by name.
        int id;
        missingId: {
            // This cast happens before any lookup. A root that is not a ConstraintLayout fails
            // with ClassCastException even when views are also missing.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.iv_error;
            ImageView ivError = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivError == null) {
                break missingId;
            }

            id = R.id.layout_error_message;
            ConstraintLayout layoutErrorMessage = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutErrorMessage == null) {
                break missingId;
            }

            id = R.id.mfa_code_not_received;
            CustomFontTextView mfaCodeNotReceived = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (mfaCodeNotReceived == null) {
                break missingId;
            }

            id = R.id.mfa_code_remaining_time;
            CustomFontTextView mfaCodeRemainingTime = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (mfaCodeRemainingTime == null) {
                break missingId;
            }

            id = R.id.mfa_confirm_code_btn;
            CustomFontButton mfaConfirmCodeBtn = (CustomFontButton) ViewBindings.findChildViewById(rootView, id);
            if (mfaConfirmCodeBtn == null) {
                break missingId;
            }

            id = R.id.mfa_contact_help_message;
            CustomFontTextView mfaContactHelpMessage = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (mfaContactHelpMessage == null) {
                break missingId;
            }

            id = R.id.mfa_enter_code_here;
            CustomFontTextView mfaEnterCodeHere = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (mfaEnterCodeHere == null) {
                break missingId;
            }

            id = R.id.mfa_new_code_sent;
            CustomFontTextView mfaNewCodeSent = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (mfaNewCodeSent == null) {
                break missingId;
            }

            id = R.id.mfa_otp_verification;
            LinearLayout mfaOtpVerification = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (mfaOtpVerification == null) {
                break missingId;
            }

            id = R.id.mfa_send_code_here;
            CustomFontTextView mfaSendCodeHere = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (mfaSendCodeHere == null) {
                break missingId;
            }

            id = R.id.otp_edit_text;
            CustomFontEditText otpEditText = (CustomFontEditText) ViewBindings.findChildViewById(rootView, id);
            if (otpEditText == null) {
                break missingId;
            }

            id = R.id.otp_text_input;
            TextInputLayout otpTextInput = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (otpTextInput == null) {
                break missingId;
            }

            id = R.id.otp_text_layout;
            RelativeLayout otpTextLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (otpTextLayout == null) {
                break missingId;
            }

            id = R.id.text_view_error_message;
            CustomFontTextView textViewErrorMessage = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewErrorMessage == null) {
                break missingId;
            }

            // container fills both the rootView and the container parameters, which is what makes
            // getRoot() == container hold.
            return new ConfirmCodeBinding(container, container, ivError,
                    layoutErrorMessage, mfaCodeNotReceived, mfaCodeRemainingTime, mfaConfirmCodeBtn,
                    mfaContactHelpMessage, mfaEnterCodeHere, mfaNewCodeSent, mfaOtpVerification,
                    mfaSendCodeHere, otpEditText, otpTextInput, otpTextLayout, textViewErrorMessage);
        }
        // getResourceName turns the failed id into its full resource name, throwing
        // Resources.NotFoundException if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
