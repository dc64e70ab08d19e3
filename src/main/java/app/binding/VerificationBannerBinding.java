/*
 * Binds the error banner's icon, message text and request-new-code text from a given root view.
 * bind finds the icon, casts the root, then finds the two texts. It throws a NullPointerException
 * naming the first missing ID, and otherwise returns an instance holding the views.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

/**
 * A view binding for the verification code error banner
 */
public final class VerificationBannerBinding {

    private final ConstraintLayout root;

    public final ImageView errorIcon;

    /**
     * Same object as root, because bind passes the cast root view for both.
     */
    public final ConstraintLayout bannerLayout;

    public final CustomFontTextView errorText;

    public final CustomFontTextView requestNewCode;

    private VerificationBannerBinding(ConstraintLayout root, ImageView errorIcon,
                                      ConstraintLayout bannerLayout, CustomFontTextView errorText,
                                      CustomFontTextView requestNewCode) {
        this.root = root;
        this.errorIcon = errorIcon;
        this.bannerLayout = bannerLayout;
        this.errorText = errorText;
        this.requestNewCode = requestNewCode;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static VerificationBannerBinding bind(@NonNull View rootView) {

        // Holds the current lookup's ID so that a break reports the missing view.
        int id;
        missingId:
        {
            id = R.id.verification_code_banner_error_icon;
            ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
            if (errorIcon == null) {
                break missingId;
            }

            // The cast follows the icon lookup, so a missing icon is reported first. A root of
            // another type throws ClassCastException before the two texts are looked up.
            ConstraintLayout bannerLayout = (ConstraintLayout) rootView;

            id = R.id.verification_code_banner_error_text;
            CustomFontTextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.verification_code_banner_request_new_code;
            CustomFontTextView requestNewCode = ViewBindings.findChildViewById(rootView, id);
            if (requestNewCode == null) {
                break missingId;
            }

            return new VerificationBannerBinding((ConstraintLayout) rootView, errorIcon, bannerLayout,
                    errorText, requestNewCode);
        }
        // For example, with the request-new-code text absent, id still equals
        // R.id.verification_code_banner_request_new_code when the break lands here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
