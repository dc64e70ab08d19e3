/*
 * Gives typed access to a list-item view whose root is a ConstraintLayout holding two images and
 * two text views. Only bind is offered, so the caller inflates the item layout itself and passes
 * its root in. bind checks each child in order and fails with the first ID it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

public final class OtherDrugsItemBinding {
  /**
   * There is no getRoot accessor here; outside code reaches the root through container, which bind
   * sets to this same view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chevronImage;

  @NonNull
  public final ImageView moneyImage;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CustomFontTextView otherDrugsDesc;

  @NonNull
  public final CustomFontTextView otherDrugsText;

  private OtherDrugsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView chevronImage, @NonNull ImageView moneyImage,
      @NonNull ConstraintLayout container, @NonNull CustomFontTextView otherDrugsDesc,
      @NonNull CustomFontTextView otherDrugsText) {
    this.rootView = rootView;
    this.chevronImage = chevronImage;
    this.moneyImage = moneyImage;
    this.container = container;
    this.otherDrugsDesc = otherDrugsDesc;
    this.otherDrugsText = otherDrugsText;
  }

  @NonNull
  public static OtherDrugsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id trails each lookup so that a break below reports the view that was not found.
      id = R.id.iv_chevron;
      ImageView chevronImage = ViewBindings.findChildViewById(rootView, R.id.iv_chevron);
      if (chevronImage == null) {
        break missingId;
      }

      id = R.id.iv_money;
      ImageView moneyImage = ViewBindings.findChildViewById(rootView, R.id.iv_money);
      if (moneyImage == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so this step cannot break to the error path; a
      // root of another type throws ClassCastException instead.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tv_other_drugs_desc;
      CustomFontTextView otherDrugsDesc = ViewBindings.findChildViewById(rootView, R.id.tv_other_drugs_desc);
      if (otherDrugsDesc == null) {
        break missingId;
      }

      id = R.id.tv_other_drugs_txt;
      CustomFontTextView otherDrugsText = ViewBindings.findChildViewById(rootView, R.id.tv_other_drugs_txt);
      if (otherDrugsText == null) {
        break missingId;
      }

      return new OtherDrugsItemBinding((ConstraintLayout) rootView, chevronImage, moneyImage,
          container, otherDrugsDesc, otherDrugsText);
    }
    // Runs only after a break; for example, if the chevron was found but the money image was not,
    // id still holds R.id.iv_money and the message carries that entry's full resource name.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
