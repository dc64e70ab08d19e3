/*
 * Binds the error layout's icon, title, subtitle and two inner LinearLayouts into typed fields by
 * looking each one up by ID under a given root. No inflate method is declared here;
 * FindMyEmailBinding.bind passes in its did_not_find_email_address_error_layout child. Lookups run
 * in a fixed order and stop at the first missing ID, which is reported in a NullPointerException.
 * Otherwise the private constructor stores every view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

/**
 * A view binding for the "did not find email address" error layout
 */
public final class DidNotFindEmailBinding {

    /**
     * Root LinearLayout; the same object is also stored in container.
     */
    private final LinearLayout root;

    @NonNull
    public final ImageView cancelCircleIcon;

    @NonNull
    public final LinearLayout didNotFindEmailParentLayout;

    @NonNull
    public final LinearLayout didNotFindEmailSubLayout;

    @NonNull
    public final CustomFontTextView didNotFindEmailSubTitle;

    @NonNull
    public final CustomFontTextView didNotFindEmailTitle;

    /**
     * Not found by a child lookup: bind sets it to rootView itself, so this field and getRoot
     * return one object.
     */
    @NonNull
    public final LinearLayout container;

    private DidNotFindEmailBinding(@NonNull LinearLayout rootView, @NonNull ImageView cancelCircleIcon,
                                   @NonNull LinearLayout didNotFindEmailParentLayout,
                                   @NonNull LinearLayout didNotFindEmailSubLayout,
                                   @NonNull CustomFontTextView didNotFindEmailSubTitle,
                                   @NonNull CustomFontTextView didNotFindEmailTitle,
                                   @NonNull LinearLayout container) {
        this.root = rootView;
        this.cancelCircleIcon = cancelCircleIcon;
        this.didNotFindEmailParentLayout = didNotFindEmailParentLayout;
        this.didNotFindEmailSubLayout = didNotFindEmailSubLayout;
        this.didNotFindEmailSubTitle = didNotFindEmailSubTitle;
        this.didNotFindEmailTitle = didNotFindEmailTitle;
        this.container = container;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DidNotFindEmailBinding bind(@NonNull View rootView) {
        // Tracks the ID being searched for; a break leaves it on the missing view's ID for the
        // message after the block.
        int id;
        missingId:
        {
            id = R.id.cancel_circle_icon;
            ImageView cancelCircleIcon = ViewBindings.findChildViewById(rootView, id);
            if (cancelCircleIcon == null) {
                break missingId;
            }

            id = R.id.did_not_find_email_address_parent_layout;
            LinearLayout didNotFindEmailParentLayout = ViewBindings.findChildViewById(rootView, id);
            if (didNotFindEmailParentLayout == null) {
                break missingId;
            }

            id = R.id.did_not_find_email_address_sub_layout;
            LinearLayout didNotFindEmailSubLayout = ViewBindings.findChildViewById(rootView, id);
            if (didNotFindEmailSubLayout == null) {
                break missingId;
            }

            id = R.id.did_not_find_email_address_sub_title;
            CustomFontTextView didNotFindEmailSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (didNotFindEmailSubTitle == null) {
                break missingId;
            }

            id = R.id.did_not_find_email_address_title;
            CustomFontTextView didNotFindEmailTitle = ViewBindings.findChildViewById(rootView, id);
            if (didNotFindEmailTitle == null) {
                break missingId;
            }

            // This cast needs no lookup, so it has no null check like the others; a root that is
            // not a LinearLayout throws ClassCastException here, after all five children were
            // found.
            LinearLayout container = (LinearLayout) rootView;

            return new DidNotFindEmailBinding((LinearLayout) rootView, cancelCircleIcon,
                    didNotFindEmailParentLayout, didNotFindEmailSubLayout, didNotFindEmailSubTitle,
                    didNotFindEmailTitle, container);
        }
        // Only a break arrives here; getResourceName turns the saved id into its package:id/name
        // form, for example ending in id/cancel_circle_icon when the icon is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
