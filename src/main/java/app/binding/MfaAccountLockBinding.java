/*
 * Binds the account-lock fragment layout: a warning icon, a locked message, a try-again message
 * and a close button inside a ConstraintLayout root. inflate builds the tree, attaches it with
 * addView when asked, and calls bind, which looks up four children by id and throws naming the
 * first one not found. container is the root view itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

public final class MfaAccountLockBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivWarning;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final CustomFontTextView accountLockedMessage;

    @NonNull
    public final CustomFontTextView tryAgainMessage;

    @NonNull
    public final CustomFontButton closeButton;

    private MfaAccountLockBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivWarning, @NonNull ConstraintLayout container,
            @NonNull CustomFontTextView accountLockedMessage,
            @NonNull CustomFontTextView tryAgainMessage, @NonNull CustomFontButton closeButton) {
        this.rootView = rootView;
        this.ivWarning = ivWarning;
        this.container = container;
        this.accountLockedMessage = accountLockedMessage;
        this.tryAgainMessage = tryAgainMessage;
        this.closeButton = closeButton;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MfaAccountLockBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the return value is this layout's root; with attachToParent true,
        // parent must be non-null for addView.
        View root = inflater.inflate(R.layout.fragment_mfa_account_lock, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MfaAccountLockBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        // Lookups run in field order; the first null one breaks out with its id still set.
        missingId: {
            // The same iv_warning id is used by the link-expired layout; each binding searches
            // only below its own root, so the two don't collide.
            id = R.id.iv_warning;
            ImageView ivWarning = ViewBindings.findChildViewById(rootView, id);
            if (ivWarning == null) {
                break missingId;
            }

            // The root itself, reached by cast, so no id check applies.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.mfa_account_locked_message;
            CustomFontTextView accountLockedMessage = ViewBindings.findChildViewById(rootView, id);
            if (accountLockedMessage == null) {
                break missingId;
            }

            id = R.id.mfa_account_locked_try_again_message;
            CustomFontTextView tryAgainMessage = ViewBindings.findChildViewById(rootView, id);
            if (tryAgainMessage == null) {
                break missingId;
            }

            id = R.id.mfa_close_btn;
            CustomFontButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            // Reached only when all four lookups succeeded; container and rootView are the same
            // object.
            return new MfaAccountLockBinding((ConstraintLayout) rootView, ivWarning, container,
                    accountLockedMessage, tryAgainMessage, closeButton);
        }
        // After a break, id names the missing view and its resource name goes into the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
