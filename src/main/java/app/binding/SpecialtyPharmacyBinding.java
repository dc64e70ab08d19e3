/*
 * Binds the specialty pharmacy layout: two buttons, two RelativeLayouts and four text views under
 * a ConstraintLayout root. inflate inflates the layout unattached, optionally adds it to parent,
 * then calls bind. bind looks up each of the eight children by ID in a fixed order, placing each
 * lookup inside the null check of the one before, and stops at the first lookup that returns null.
 * It then throws a NullPointerException carrying that view's resource name, so a returned binding
 * never holds a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

public final class SpecialtyPharmacyBinding {

    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final CustomFontButton cancelButton;
    @NonNull
    public final CustomFontButton saveButton;
    @NonNull
    public final RelativeLayout specialtyLayout;
    @NonNull
    public final RelativeLayout specialtySearchLayout;
    @NonNull
    public final CustomFontTextView editSpecialtyText;
    @NonNull
    public final CustomFontTextView messageText;
    @NonNull
    public final CustomFontTextView specialtyLabelText;
    @NonNull
    public final CustomFontTextView specialtyNameText;

    /**
     * Private, so instances come only from bind. Several parameters share a type, so bind must
     * pass its arguments in exactly this order or views land in the wrong fields without a compile
     * error.
     */
    private SpecialtyPharmacyBinding(@NonNull ConstraintLayout root,
                                     @NonNull CustomFontButton cancelButton,
                                     @NonNull CustomFontButton saveButton,
                                     @NonNull RelativeLayout specialtyLayout,
                                     @NonNull RelativeLayout specialtySearchLayout,
                                     @NonNull CustomFontTextView editSpecialtyText,
                                     @NonNull CustomFontTextView messageText,
                                     @NonNull CustomFontTextView specialtyLabelText,
                                     @NonNull CustomFontTextView specialtyNameText) {
        this.root = root;
        this.cancelButton = cancelButton;
        this.saveButton = saveButton;
        this.specialtyLayout = specialtyLayout;
        this.specialtySearchLayout = specialtySearchLayout;
        this.editSpecialtyText = editSpecialtyText;
        this.messageText = messageText;
        this.specialtyLabelText = specialtyLabelText;
        this.specialtyNameText = specialtyNameText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SpecialtyPharmacyBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // false makes the call return the inflated root itself instead of parent; parent then only
        // supplies layout parameters. The optional attach happens through addView, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_specialty_pharmacy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpecialtyPharmacyBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup, so when a check fails it still holds the ID that
        // failed. For example, if button_cancel and button_save are found but layout_specialty is
        // not, id equals R.id.layout_specialty when control reaches the throw, and the message
        // ends with that ID's resource name.
        int id;
        // No break targets this label. Any failed null check simply falls out through the closing
        // braces to the throw below, and only the path where all eight lookups succeed returns.
        missingId:
        {
            id = R.id.button_cancel;
            // findChildViewById returns null when rootView is not a ViewGroup. In that case this
            // first lookup fails and the exception names button_cancel.
            CustomFontButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton != null) {
                id = R.id.button_save;
                CustomFontButton saveButton = ViewBindings.findChildViewById(rootView, id);
                if (saveButton != null) {
                    id = R.id.layout_specialty;
                    RelativeLayout layoutSpecialty = ViewBindings.findChildViewById(rootView, id);
                    if (layoutSpecialty != null) {
                        id = R.id.layout_specialty_search;
                        RelativeLayout layoutSpecialtySearch = ViewBindings.findChildViewById(rootView, id);
                        if (layoutSpecialtySearch != null) {
                            id = R.id.text_view_edit_specialty;
                            CustomFontTextView editSpecialtyText = ViewBindings.findChildViewById(rootView, id);
                            if (editSpecialtyText != null) {
                                id = R.id.text_view_message;
                                CustomFontTextView messageText = ViewBindings.findChildViewById(rootView, id);
                                if (messageText != null) {
                                    id = R.id.text_view_specialty_label;
                                    CustomFontTextView specialtyLabelText = ViewBindings.findChildViewById(rootView, id);
                                    if (specialtyLabelText != null) {
                                        id = R.id.text_view_specialty_name;
                                        CustomFontTextView specialtyNameText = ViewBindings.findChildViewById(rootView, id);
                                        if (specialtyNameText != null) {
                                            // The root is cast only here, after all eight lookups
                                            // succeed. A ViewGroup root that is not a
                                            // ConstraintLayout therefore throws
                                            // ClassCastException, not the missing-view exception.
                                            return new SpecialtyPharmacyBinding((ConstraintLayout) rootView, cancelButton, saveButton, layoutSpecialty, layoutSpecialtySearch, editSpecialtyText, messageText, specialtyLabelText, specialtyNameText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName throws Resources.NotFoundException instead if id is unknown to these
        // resources. Otherwise it returns the full package:type/entry name that ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
