/*
 * Gives typed access to the views of the forgot-username activity layout: an app bar with toolbar,
 * back button and title, plus a sub layout and a container. Both inflate overloads build the view
 * tree and hand it to bind, which looks up six children by id and throws with the resource name of
 * the first one absent. contentRoot and the private root are the same RelativeLayout.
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

public final class ForgotUsernameBinding {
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

    private ForgotUsernameBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull LinearLayout container, @NonNull RelativeLayout contentRoot,
            @NonNull RelativeLayout subLayout, @NonNull Toolbar toolbar,
            @NonNull ImageView toolbarBackNavigationButton,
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
     * Returns the inflated root; unless attachToParent was true, callers still have to set it as
     * content or add it to a parent.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ForgotUsernameBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so layout params on the XML root are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ForgotUsernameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps the returned view the layout's own root rather than
        // parent; attaching happens afterwards through addView, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_forgot_username, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ForgotUsernameBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        // Lookups run in field order, and the first null one breaks out with its id still held.
        missingId: {
            id = R.id.forgot_user_name_appbar_layout;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.forgot_user_name_container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // The root itself, reached by cast rather than lookup, so it gets no id check.
            RelativeLayout contentRoot = (RelativeLayout) rootView;

            id = R.id.forgot_user_name_sub_layout;
            RelativeLayout subLayout = ViewBindings.findChildViewById(rootView, id);
            if (subLayout == null) {
                break missingId;
            }

            id = R.id.forgot_user_name_toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.forgot_user_name_toolbar_back_navigation_button;
            ImageView toolbarBackNavigationButton = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBackNavigationButton == null) {
                break missingId;
            }

            id = R.id.forgot_user_name_toolbar_title;
            CustomFontTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            return new ForgotUsernameBinding((RelativeLayout) rootView, appBar, container, contentRoot,
                    subLayout, toolbar, toolbarBackNavigationButton, toolbarTitle);
        }
        // Only reached after a break, when id holds the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
