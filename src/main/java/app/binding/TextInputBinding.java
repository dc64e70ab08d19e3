/*
 * Binds a LinearLayout root holding a TextInputLayout and a TextInputEditText; bind casts the root
 * as container, looks the two children up by id and throws naming the first one not found.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;
import com.blueshieldca.prod.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class TextInputBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextInputEditText textInputEditText;

    @NonNull
    public final TextInputLayout textInputLayout;

    private TextInputBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
            @NonNull TextInputEditText textInputEditText, @NonNull TextInputLayout textInputLayout) {
        this.rootView = rootView;
        this.container = container;
        this.textInputEditText = textInputEditText;
        this.textInputLayout = textInputLayout;
    }

    @NonNull
    public static TextInputBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            // The cast comes first, so a root of the wrong type throws ClassCastException before
            // any lookup.
            LinearLayout container = (LinearLayout) rootView;

            // id is first assigned here; since the cast above cannot break out, id is always set
            // before any break reaches the error path.
            id = R.id.text_input_edit_text;
            TextInputEditText textInputEditText = ViewBindings.findChildViewById(rootView, id);
            if (textInputEditText == null) {
                break missingId;
            }

            id = R.id.text_input_layout;
            TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (textInputLayout == null) {
                break missingId;
            }

            // Reached only when both children were found; container and rootView are the same
            // view.
            return new TextInputBinding((LinearLayout) rootView, container, textInputEditText,
                    textInputLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
