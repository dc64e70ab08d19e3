/*
 * Binds the general exclusion layout: a LinearLayout root holding one custom-font text view.
 * inflate inflates the layout unattached, adds it to parent when asked, then calls bind. bind
 * finds txt_general_exclusion among the root's children and throws a NullPointerException naming
 * that ID if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

public final class VisionGeneralExclusionBinding {

    @NonNull
    private final LinearLayout root;
    @NonNull
    public final CustomFontTextView generalExclusionText;

    private VisionGeneralExclusionBinding(@NonNull LinearLayout root, @NonNull CustomFontTextView generalExclusionText) {
        this.root = root;
        this.generalExclusionText = generalExclusionText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static VisionGeneralExclusionBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // false makes the call return the layout's root rather than parent. A null parent is
        // therefore allowed only when attachToParent is false, since addView below needs it.
        View root = inflater.inflate(R.layout.fragment_vision_general_exclusion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VisionGeneralExclusionBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.txt_general_exclusion;
            CustomFontTextView generalExclusionText = ViewBindings.findChildViewById(rootView, id);
            if (generalExclusionText != null) {
                // The root must be a LinearLayout, or this cast throws ClassCastException after
                // the text view has already been found.
                return new VisionGeneralExclusionBinding((LinearLayout) rootView, generalExclusionText);
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
