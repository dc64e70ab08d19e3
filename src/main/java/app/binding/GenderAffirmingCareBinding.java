/*
 * Binds the fragment_provider_gender_affirming_care layout. inflate builds it, and bind collects
 * four child views plus the root, which it casts to ConstraintLayout and stores both as rootView
 * and as the public container. bind stops at the first absent id with a NullPointerException
 * naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

public final class GenderAffirmingCareBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayoutCompat layoutGacServicesOffered;

    /**
     * Public alias of the root view, taken by casting rather than by lookup, since the lookups
     * never match the root.
     */
    @NonNull
    public final ConstraintLayout container;

    /**
     * bind only finds this view. It sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView rvGenderAffirmingCareList;

    @NonNull
    public final CustomFontTextView textViewGacServiceOffered;

    /**
     * Typed as plain View, so bind needs no cast, and any view class carrying view_gac is
     * accepted.
     */
    @NonNull
    public final View viewGac;

    private GenderAffirmingCareBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull LinearLayoutCompat layoutGacServicesOffered,
            @NonNull ConstraintLayout container,
            @NonNull RecyclerView rvGenderAffirmingCareList,
            @NonNull CustomFontTextView textViewGacServiceOffered,
            @NonNull View viewGac) {
        this.rootView = rootView;
        this.layoutGacServicesOffered = layoutGacServicesOffered;
        this.container = container;
        this.rvGenderAffirmingCareList = rvGenderAffirmingCareList;
        this.textViewGacServiceOffered = textViewGacServiceOffered;
        this.viewGac = viewGac;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GenderAffirmingCareBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false makes inflate return the inflated view and use parent only for layout
        // params. Attachment below needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_provider_gender_affirming_care, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GenderAffirmingCareBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.layout_gac_services_offered;
            LinearLayoutCompat layoutGacServicesOffered = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (layoutGacServicesOffered == null) {
                break missingId;
            }

            // The cast comes after the first lookup. For a root of the wrong type, a missing
            // layout_gac_services_offered is reported first; if that id is present, the cast
            // throws ClassCastException here.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.rv_gender_affirming_care_list;
            RecyclerView rvGenderAffirmingCareList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvGenderAffirmingCareList == null) {
                break missingId;
            }

            id = R.id.text_view_gac_service_offered;
            CustomFontTextView textViewGacServiceOffered = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewGacServiceOffered == null) {
                break missingId;
            }

            id = R.id.view_gac;
            View viewGac = ViewBindings.findChildViewById(rootView, id);
            if (viewGac == null) {
                break missingId;
            }

            // rootView is cast again and container is passed separately, but both refer to the
            // same object, so getRoot() == container.
            return new GenderAffirmingCareBinding((ConstraintLayout) rootView, layoutGacServicesOffered,
                    container, rvGenderAffirmingCareList, textViewGacServiceOffered, viewGac);
        }
        // Reached only through a break, with id set to the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
