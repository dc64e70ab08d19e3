/*
 * Binds an already-inflated view whose root is a CardView. Only bind is offered, so the caller
 * inflates the layout itself and passes the root in. bind looks up eleven child views, a Barrier
 * and ten CustomFontTextViews, and stores the root twice, as the private rootView and as the
 * public cardView field. Several field names differ from their view ids, so the id used in bind is
 * the one to trust.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

public final class PrescriptionCardBinding {
    @NonNull
    private final CardView rootView;

    /**
     * Required like the text views, so a layout without barrier_generic makes bind fail even
     * though the barrier draws nothing.
     */
    @NonNull
    public final Barrier barrierGeneric;

    @NonNull
    public final CustomFontTextView genericIndicator;

    /**
     * Same object as rootView and as the value of getRoot.
     */
    @NonNull
    public final CardView cardView;

    @NonNull
    public final CustomFontTextView tvAddressLine1;

    @NonNull
    public final CustomFontTextView tvAddressLine2;

    @NonNull
    public final CustomFontTextView tvCurrentPrice;

    @NonNull
    public final CustomFontTextView tvCurrentRx;

    /**
     * Bound to the view with id tv_form_strength.
     */
    @NonNull
    public final CustomFontTextView medicineFormText;

    /**
     * Bound to tv_medicine_name.
     */
    @NonNull
    public final CustomFontTextView medicineNameText;

    /**
     * Bound to tv_medicine_price, a different view from tvCurrentPrice, which is bound to
     * tv_current_price.
     */
    @NonNull
    public final CustomFontTextView costText;

    @NonNull
    public final CustomFontTextView pharmacyNameText;

    /**
     * Bound to tv_qty_time_in_days.
     */
    @NonNull
    public final CustomFontTextView quantityText;

    /**
     * Private, so instances come only from bind, after every argument has passed its null check.
     */
    private PrescriptionCardBinding(
            @NonNull CardView rootView,
            @NonNull Barrier barrierGeneric,
            @NonNull CustomFontTextView genericIndicator,
            @NonNull CardView cardView,
            @NonNull CustomFontTextView tvAddressLine1,
            @NonNull CustomFontTextView tvAddressLine2,
            @NonNull CustomFontTextView tvCurrentPrice,
            @NonNull CustomFontTextView tvCurrentRx,
            @NonNull CustomFontTextView medicineFormText,
            @NonNull CustomFontTextView medicineNameText,
            @NonNull CustomFontTextView costText,
            @NonNull CustomFontTextView pharmacyNameText,
            @NonNull CustomFontTextView quantityText) {
        this.rootView = rootView;
        this.barrierGeneric = barrierGeneric;
        this.genericIndicator = genericIndicator;
        this.cardView = cardView;
        this.tvAddressLine1 = tvAddressLine1;
        this.tvAddressLine2 = tvAddressLine2;
        this.tvCurrentPrice = tvCurrentPrice;
        this.tvCurrentRx = tvCurrentRx;
        this.medicineFormText = medicineFormText;
        this.medicineNameText = medicineNameText;
        this.costText = costText;
        this.pharmacyNameText = pharmacyNameText;
        this.quantityText = quantityText;
    }

    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Ids are checked in this order: barrier_generic, generic_indicator, the two address lines,
     * tv_current_price, tv_current_rx, tv_form_strength, tv_medicine_name, tv_medicine_price,
     * tv_pharmacy_name and tv_qty_time_in_days. The first missing one ends bind.
     */
    @NonNull
    public static PrescriptionCardBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.barrier_generic;
            Barrier barrierGeneric = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrierGeneric == null) {
                break missingId;
            }

            id = R.id.generic_indicator;
            CustomFontTextView genericIndicator = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (genericIndicator == null) {
                break missingId;
            }

            // The cast comes after two lookups. A root that is not a CardView fails with
            // ClassCastException only if barrier_generic and generic_indicator were found.
            CardView cardView = (CardView) rootView;

            id = R.id.tv_address_line_1;
            CustomFontTextView tvAddressLine1 = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvAddressLine1 == null) {
                break missingId;
            }

            id = R.id.tv_address_line_2;
            CustomFontTextView tvAddressLine2 = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvAddressLine2 == null) {
                break missingId;
            }

            id = R.id.tv_current_price;
            CustomFontTextView tvCurrentPrice = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentPrice == null) {
                break missingId;
            }

            id = R.id.tv_current_rx;
            CustomFontTextView tvCurrentRx = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentRx == null) {
                break missingId;
            }

            id = R.id.tv_form_strength;
            CustomFontTextView medicineFormText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (medicineFormText == null) {
                break missingId;
            }

            id = R.id.tv_medicine_name;
            CustomFontTextView medicineNameText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (medicineNameText == null) {
                break missingId;
            }

            id = R.id.tv_medicine_price;
            CustomFontTextView costText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (costText == null) {
                break missingId;
            }

            id = R.id.tv_pharmacy_name;
            CustomFontTextView pharmacyNameText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (pharmacyNameText == null) {
                break missingId;
            }

            id = R.id.tv_qty_time_in_days;
            CustomFontTextView quantityText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (quantityText == null) {
                break missingId;
            }

            // cardView fills both the rootView and the cardView parameters.
            return new PrescriptionCardBinding(cardView, barrierGeneric, genericIndicator,
                    cardView, tvAddressLine1, tvAddressLine2, tvCurrentPrice, tvCurrentRx,
                    medicineFormText, medicineNameText, costText, pharmacyNameText, quantityText);
        }
        // getResourceName gives the full name of the failed id, for example one ending in
        // id/tv_pharmacy_name when that view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
