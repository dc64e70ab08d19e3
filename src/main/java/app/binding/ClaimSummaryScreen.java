/*
 * Resolves the child views of an inflated layout into typed public fields, so callers reach them
 * without repeated lookups. inflate builds the view tree from
 * R.layout.fragment_forgot_user_name_check_your_email_view and passes it to bind. bind looks up
 * each required child by ID, wraps the did-not-get-email child in a BulletPointsBinding, and
 * builds the instance through the private constructor. bind stops with a NullPointerException
 * naming the first ID it cannot find, so a returned instance holds a found view in every child
 * field. The fields are final and set only in the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

/**
 * A view binding for check your email address fragment
 */
public final class ClaimSummaryScreen {
    
    /**
     * The same object that was passed to bind, cast to ConstraintLayout; getRoot returns it.
     */
    private final ConstraintLayout root;
    
    public final CustomFontButton backToLoginButton;
    
    public final ConstraintLayout forgotUserNameDetailsLayout;
    
    /**
     * This is not a view but a nested binding built from the child under
     * forgot_user_name_did_not_get_email_layout, so that child's own views are reached through
     * this field.
     */
    public final BulletPointsBinding didNotGetEmailLayout;
    
    public final CustomFontTextView forgotUserNameEmailAddress;
    
    public final CustomFontTextView forgotUserNameHelpText;
    
    public final CustomFontTextView forgotUserNameSubTitle;
    
    private ClaimSummaryScreen(ConstraintLayout root, CustomFontButton backToLoginButton,
                               ConstraintLayout forgotUserNameDetailsLayout,
                               BulletPointsBinding didNotGetEmailLayout,
                               CustomFontTextView forgotUserNameEmailAddress,
                               CustomFontTextView forgotUserNameHelpText,
                               CustomFontTextView forgotUserNameSubTitle) {
        this.root = root;
        this.backToLoginButton = backToLoginButton;
        this.forgotUserNameDetailsLayout = forgotUserNameDetailsLayout;
        this.didNotGetEmailLayout = didNotGetEmailLayout;
        this.forgotUserNameEmailAddress = forgotUserNameEmailAddress;
        this.forgotUserNameHelpText = forgotUserNameHelpText;
        this.forgotUserNameSubTitle = forgotUserNameSubTitle;
    }
    
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
    
    @NonNull
    public static ClaimSummaryScreen bind(@NonNull View rootView) {
        
        // Holds the ID of the lookup in progress; when a lookup gives null, the break leaves the
        // labeled block with id still naming that view, and the code after the block turns it into
        // the error text. For example, if the help text is absent, id equals
        // R.id.forgot_user_name_help_text at the break and the message ends in
        // id/forgot_user_name_help_text.
        int id;
        missingId:
        {
            id = R.id.back_to_login_button;
            CustomFontButton backToLoginButton = ViewBindings.findChildViewById(rootView, id);
            if (backToLoginButton == null) {
                break missingId;
            }
            
            id = R.id.forgot_user_name_details_layout;
            ConstraintLayout forgotUserNameDetailsLayout = ViewBindings.findChildViewById(rootView, id);
            if (forgotUserNameDetailsLayout == null) {
                break missingId;
            }
            
            id = R.id.forgot_user_name_did_not_get_email_layout;
            // Fetched as a plain View because only its presence is checked here; it is then passed
            // to BulletPointsBinding.bind, and anything that bind throws leaves this method
            // unchanged.
            View didNotGetEmailLayout = ViewBindings.findChildViewById(rootView, id);
            if (didNotGetEmailLayout == null) {
                break missingId;
            }
            BulletPointsBinding binding_didNotGetEmailLayout =
                    BulletPointsBinding.bind(didNotGetEmailLayout);
            
            id = R.id.forgot_user_name_email_address;
            CustomFontTextView forgotUserNameEmailAddress = ViewBindings.findChildViewById(rootView, id);
            if (forgotUserNameEmailAddress == null) {
                break missingId;
            }
            
            id = R.id.forgot_user_name_help_text;
            CustomFontTextView forgotUserNameHelpText = ViewBindings.findChildViewById(rootView, id);
            if (forgotUserNameHelpText == null) {
                break missingId;
            }
            
            id = R.id.forgot_user_name_sub_title;
            CustomFontTextView forgotUserNameSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (forgotUserNameSubTitle == null) {
                break missingId;
            }
            
            // The root is cast only after every child has been found, so a root of another type
            // throws ClassCastException only when no ID is missing.
            return new ClaimSummaryScreen((ConstraintLayout) rootView, backToLoginButton,
                    forgotUserNameDetailsLayout, binding_didNotGetEmailLayout,
                    forgotUserNameEmailAddress, forgotUserNameHelpText, forgotUserNameSubTitle);
        }
        // Reached only by a break from the block above, since a successful bind returns inside it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    
    @NonNull
    public static ClaimSummaryScreen inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so the parent still supplies layout parameters
        // without adding the view; addView attaches it only when asked, and bind then runs on the
        // new root either way.
        View root = inflater.inflate(R.layout.fragment_forgot_user_name_check_your_email_view,
                parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
