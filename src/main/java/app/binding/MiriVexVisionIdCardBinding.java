/*
 * Holds the views of the vision ID card layout: its ConstraintLayout root, also exposed as
 * contentLayout, and one ImageView. inflate inflates the layout without attaching it, optionally
 * adds it to parent, and passes it to bind. bind resolves the image by ID and throws a
 * NullPointerException carrying that ID's resource name when it is absent.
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

public final class MiriVexVisionIdCardBinding {

    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ImageView visionIdCardImage;

    private MiriVexVisionIdCardBinding(@NonNull ConstraintLayout root,
                                      @NonNull ConstraintLayout contentLayout,
                                      @NonNull ImageView visionIdCardImage) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.visionIdCardImage = visionIdCardImage;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static MiriVexVisionIdCardBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false makes inflate return the layout's own root rather than parent, with parent
        // only supplying layout parameters. Because addView below does the attaching, a null
        // parent is allowed only when attachToParent is false.
        View root = inflater.inflate(R.layout.fragment_eye_med_vision_id_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MiriVexVisionIdCardBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;
            id = R.id.vision_id_card;
            // ViewBindings.findChildViewById searches the children of rootView and their subtrees,
            // never rootView itself. The result is cast to ImageView on assignment, so a view of
            // an unrelated type under this ID throws ClassCastException.
            ImageView visionIdCard = ViewBindings.findChildViewById(rootView, id);
            if (visionIdCard != null) {
                return new MiriVexVisionIdCardBinding((ConstraintLayout) rootView, contentLayout, visionIdCard);
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
