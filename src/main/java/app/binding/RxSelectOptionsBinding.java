/*
 * Binds a layout built from two included sub-layouts and exposes each one as its own nested
 * binding rather than as separate views. bind finds the root of each include by its include id and
 * hands that view to the nested binding's bind. It wraps both nested bindings with the
 * LinearLayout root; a missing include id ends in a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;

public final class RxSelectOptionsBinding {
  private final LinearLayout rootView;

  public final CurrentPrescriptionBinding currentRxOption;

  public final OtherDrugsItemBinding drugSearchOption;

  private RxSelectOptionsBinding(LinearLayout rootView,
      CurrentPrescriptionBinding currentRxOption,
      OtherDrugsItemBinding drugSearchOption) {
    this.rootView = rootView;
    this.currentRxOption = currentRxOption;
    this.drugSearchOption = drugSearchOption;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static RxSelectOptionsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_plan_rx_select_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RxSelectOptionsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.inc_layout_rx_options_my_current_prescription;
      // Found as a plain View because the include id marks the included layout's root; that
      // layout's children are bound by the nested binding, not here.
      View inclayout_rx_options_my_current_prescription = ViewBindings.findChildViewById(rootView, id);
      if (inclayout_rx_options_my_current_prescription == null) {
        break missingId;
      }
      // Runs before the second include is looked up, so any exception from this nested bind
      // propagates before the other include is checked.
      CurrentPrescriptionBinding currentRxOption = CurrentPrescriptionBinding.bind(inclayout_rx_options_my_current_prescription);

      id = R.id.inc_layout_rx_options_other_drugs;
      View inclayout_rx_options_other_drugs = ViewBindings.findChildViewById(rootView, id);
      if (inclayout_rx_options_other_drugs == null) {
        break missingId;
      }
      OtherDrugsItemBinding drugSearchOption = OtherDrugsItemBinding.bind(inclayout_rx_options_other_drugs);

      return new RxSelectOptionsBinding((LinearLayout) rootView, currentRxOption,
          drugSearchOption);
    }
    // Only the include ids can be reported here; the nested bind calls do not change id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
