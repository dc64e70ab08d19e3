/*
 * Binds the views of the link-expired fragment layout: two texts, a locked message, a warning
 * icon, a send-new-link button and a nested error message layout. inflate creates the tree,
 * attaches it when asked and passes it to bind, which looks each child up by id, binds the nested
 * layout through ErrorMessageBinding.bind, and throws naming the first id it cannot find.
 * container is the root itself.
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

public final class LinkExpiredBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CustomFontTextView accountLockedMessage;

    /**
     * A nested binding rather than a view; the error layout's own views are reached through it.
     */
    @NonNull
    public final ErrorMessageBinding errorLayout;

    @NonNull
    public final ImageView ivWarning;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final CustomFontTextView linkExpireHelp;

    @NonNull
    public final CustomFontTextView linkExpired;

    @NonNull
    public final CustomFontButton sendNewLinkButton;

    private LinkExpiredBinding(@NonNull ConstraintLayout rootView,
            @NonNull CustomFontTextView accountLockedMessage, @NonNull ErrorMessageBinding errorLayout,
            @NonNull ImageView ivWarning, @NonNull ConstraintLayout container,
            @NonNull CustomFontTextView linkExpireHelp, @NonNull CustomFontTextView linkExpired,
            @NonNull CustomFontButton sendNewLinkButton) {
        this.rootView = rootView;
        this.accountLockedMessage = accountLockedMessage;
        this.errorLayout = errorLayout;
        this.ivWarning = ivWarning;
        this.container = container;
        this.linkExpireHelp = linkExpireHelp;
        this.linkExpired = linkExpired;
        this.sendNewLinkButton = sendNewLinkButton;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent only supplies layout params during inflation; attaching is done afterwards by addView
     * and then requires a non-null parent.
     */
    @NonNull
    public static LinkExpiredBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_link_expired, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LinkExpiredBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.account_locked_message;
            CustomFontTextView accountLockedMessage = ViewBindings.findChildViewById(rootView, id);
            if (accountLockedMessage == null) {
                break missingId;
            }

            id = R.id.error_layout;
            // Looked up as a plain View and handed to ErrorMessageBinding.bind, which resolves its
            // inner views; a failure there is raised by that binding, not by this block.
            View errorLayout = ViewBindings.findChildViewById(rootView, id);
            if (errorLayout == null) {
                break missingId;
            }
            // Bound straight after its null check, so a fault in the nested layout surfaces before
            // any later lookup such as iv_warning runs.
            ErrorMessageBinding binding_errorLayout = ErrorMessageBinding.bind(errorLayout);

            id = R.id.iv_warning;
            ImageView ivWarning = ViewBindings.findChildViewById(rootView, id);
            if (ivWarning == null) {
                break missingId;
            }

            // The root itself, cast rather than looked up, so it needs no id.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.link_expire_help;
            CustomFontTextView linkExpireHelp = ViewBindings.findChildViewById(rootView, id);
            if (linkExpireHelp == null) {
                break missingId;
            }

            id = R.id.link_expired;
            CustomFontTextView linkExpired = ViewBindings.findChildViewById(rootView, id);
            if (linkExpired == null) {
                break missingId;
            }

            id = R.id.send_new_link_btn;
            CustomFontButton sendNewLinkButton = ViewBindings.findChildViewById(rootView, id);
            if (sendNewLinkButton == null) {
                break missingId;
            }

            return new LinkExpiredBinding((ConstraintLayout) rootView, accountLockedMessage,
                    binding_errorLayout, ivWarning, container, linkExpireHelp, linkExpired,
                    sendNewLinkButton);
        }
        // id still holds the lookup that failed, and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
