package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

/**
 * View binding for the current prescription layout.
 * 
 * <p>This layout displays current prescription information including
 * a chevron indicator, prescription icon, and prescription details.
 */
public final class CurrentPrescriptionBinding {
    private final ConstraintLayout rootView;
    
    // Container
    public final ConstraintLayout container;
    
    // Icons
    public final ImageView ivChevron;
    public final ImageView ivRx;
    
    // Text Views
    public final CustomFontTextView tvPrescriptionDesc;
    public final CustomFontTextView tvPrescriptionTxt;
    
    /**
     * rootView and container receive the same instance from bind(); rootView has no getter in this
     * class.
     */
    private CurrentPrescriptionBinding(
            ConstraintLayout rootView,
            ImageView ivChevron,
            ImageView ivRx,
            ConstraintLayout container,
            CustomFontTextView tvPrescriptionDesc,
            CustomFontTextView tvPrescriptionTxt) {
        this.rootView = rootView;
        this.ivChevron = ivChevron;
        this.ivRx = ivRx;
        this.container = container;
        this.tvPrescriptionDesc = tvPrescriptionDesc;
        this.tvPrescriptionTxt = tvPrescriptionTxt;
    }
    
    /**
     * Binds the layout to the given View.
     * 
     * @param view The root view of the layout
     * @return CurrentPrescriptionBinding instance
     * @throws NullPointerException if a required child view is missing
     */
    public static CurrentPrescriptionBinding bind(View view) {
        // Declared outside the labeled block so the failing id survives the break and can be
        // reported below.
        int id;
        // Leaving this block means the view with the current id was not found
        missingId: {
            id = R.id.iv_chevron;
            ImageView ivChevron = ViewBindings.findChildViewById(view, id);
            if (ivChevron == null) {
                break missingId;
            }
            
            // Each lookup runs only if every earlier one succeeded, so a null here means the
            // chevron was present.
            id = R.id.iv_rx;
            ImageView ivRx = ViewBindings.findChildViewById(view, id);
            if (ivRx == null) {
                break missingId;
            }
            
            // The root view doubles as the container field and as rootView, so bind() must be
            // given the layout's root ConstraintLayout; any other view type fails here with a
            // ClassCastException, not the missing-id NullPointerException.
            ConstraintLayout container = (ConstraintLayout) view;
            
            id = R.id.tv_my_current_prescription_desc;
            CustomFontTextView tvPrescriptionDesc = ViewBindings.findChildViewById(view, id);
            if (tvPrescriptionDesc == null) {
                break missingId;
            }
            
            id = R.id.tv_my_current_prescription_txt;
            CustomFontTextView tvPrescriptionTxt = ViewBindings.findChildViewById(view, id);
            if (tvPrescriptionTxt == null) {
                break missingId;
            }
            
            return new CurrentPrescriptionBinding(
                container,
                ivChevron,
                ivRx,
                container,
                tvPrescriptionDesc,
                tvPrescriptionTxt
            );
        }
        // id still holds the last id tried, so the message names the first child that failed
        // lookup; lookups stop at the first miss.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    
}
