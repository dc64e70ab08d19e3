/*
 * Wraps a LinearLayout that holds an input's error icon and error text, and is used for each input
 * error layout in FindMyEmailBinding. bind checks for the icon, casts the root, checks for the
 * text and stores them. The first missing ID is reported in a NullPointerException.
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
 * A view binding for an input field's error icon and text
 */
public final class InputErrorBinding {

    private final LinearLayout root;

    @NonNull
    public final ImageView inputErrorIcon;

    /**
     * Same object as root, because bind passes the cast root view for both.
     */
    @NonNull
    public final LinearLayout inputErrorLayout;

    @NonNull
    public final CustomFontTextView inputErrorText;

    private InputErrorBinding(@NonNull LinearLayout rootView, @NonNull ImageView inputErrorIcon,
                              @NonNull LinearLayout inputErrorLayout,
                              @NonNull CustomFontTextView inputErrorText) {
        this.root = rootView;
        this.inputErrorIcon = inputErrorIcon;
        this.inputErrorLayout = inputErrorLayout;
        this.inputErrorText = inputErrorText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static InputErrorBinding bind(@NonNull View rootView) {
        // The last ID searched for; on a break it names the missing view.
        int id;
        missingId:
        {
            id = R.id.input_edit_text_error_icon;
            ImageView inputErrorIcon = ViewBindings.findChildViewById(rootView, id);
            if (inputErrorIcon == null) {
                break missingId;
            }

            // The cast comes between the two lookups. A missing icon reports a
            // NullPointerException first. A root that is not a LinearLayout, with the icon
            // present, throws ClassCastException before the text is looked up.
            LinearLayout inputErrorLayout = (LinearLayout) rootView;

            id = R.id.input_edit_text_error_text;
            CustomFontTextView inputErrorText = ViewBindings.findChildViewById(rootView, id);
            if (inputErrorText == null) {
                break missingId;
            }

            return new InputErrorBinding(inputErrorLayout, inputErrorIcon, inputErrorLayout,
                    inputErrorText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
