/*
 * Gives typed access to the views of the phone-and-email verification activity layout: an app bar
 * holding a toolbar, back button and title, plus a sub layout and a container. Either inflate
 * overload builds the tree and passes it to bind, which looks up six children by id and throws
 * with the resource name of the first one absent. contentRoot and the private root are the same
 * RelativeLayout, so the two refer to one view.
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
import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBindings;
import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.google.android.material.appbar.AppBarLayout;

public final class PhoneEmailVerificationBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RelativeLayout contentRoot;

    @NonNull
    public final RelativeLayout subLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ImageView toolbarBackNavigationButton;

    @NonNull
    public final CustomFontTextView toolbarTitle;

    private PhoneEmailVerificationBinding(@NonNull RelativeLayout rootView,
            @NonNull AppBarLayout appBar, @NonNull LinearLayout container,
            @NonNull RelativeLayout contentRoot, @NonNull RelativeLayout subLayout,
            @NonNull Toolbar toolbar, @NonNull ImageView toolbarBackNavigationButton,
            @NonNull CustomFontTextView toolbarTitle) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.container = container;
        this.contentRoot = contentRoot;
        this.subLayout = subLayout;
        this.toolbar = toolbar;
        this.toolbarBackNavigationButton = toolbarBackNavigationButton;
        this.toolbarTitle = toolbarTitle;
    }

    /**
     * Returns the inflated root, which the caller must attach or set as content itself unless
     * inflate attached it.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhoneEmailVerificationBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the XML root's layout params are not resolved and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhoneEmailVerificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps the returned view the layout root; attaching is done
        // afterwards with addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_phone_and_email_verification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhoneEmailVerificationBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        // Ids are set before each lookup, so after a break id names the view that was null.
        missingId: {
            id = R.id.phone_email_verification_appbar_layout;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.phone_email_verification_container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // The root itself, cast rather than looked up, so it needs no id check.
            RelativeLayout contentRoot = (RelativeLayout) rootView;

            id = R.id.phone_email_verification_sub_layout;
            RelativeLayout subLayout = ViewBindings.findChildViewById(rootView, id);
            if (subLayout == null) {
                break missingId;
            }

            id = R.id.phone_email_verification_toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.phone_email_verification_toolbar_back_navigation_button;
            ImageView toolbarBackNavigationButton = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBackNavigationButton == null) {
                break missingId;
            }

            id = R.id.phone_email_verification_toolbar_title;
            CustomFontTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            // Reached only when all six lookups found their views.
            return new PhoneEmailVerificationBinding((RelativeLayout) rootView, appBar, container,
                    contentRoot, subLayout, toolbar, toolbarBackNavigationButton, toolbarTitle);
        }
        // The id left over from the failed lookup is turned into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
