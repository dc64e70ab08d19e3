/*
 * Gives typed access to the pharmacy-choice screen: inflate builds the layout and hands its root
 * to bind, which finds six image views and seven text views by ID, one after another. Each
 * reference is stored in a final field, and getRoot returns the root as a ConstraintLayout. The
 * image views come in pairs per option, one image and one next view each, alongside message and
 * title text views. If any lookup returns null, bind throws a NullPointerException naming that ID
 * and returns no binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

public final class SelectPharmacyBinding {
  /**
   * Typed as ConstraintLayout because bind casts the inflated root to that class; a layout with
   * another root type cannot be bound.
   */
  private final ConstraintLayout rootView;

  /**
   * Each of the three options has an image field and a next field, filled in bind in option order,
   * image before next.
   */
  public final ImageView imageViewCvsImage;

  public final ImageView imageViewCvsNext;

  public final ImageView imageViewRetailImage;

  public final ImageView imageViewRetailNext;

  public final ImageView imageViewSpecialtyImage;

  public final ImageView imageViewSpecialtyNext;

  /**
   * The text fields are looked up after all six image views, in the order they are declared here.
   */
  public final CustomFontTextView textViewCvsMessage;

  public final CustomFontTextView textViewCvsService;

  public final CustomFontTextView textViewGetPrice;

  public final CustomFontTextView textViewRetailMessage;

  public final CustomFontTextView textViewRetailPharmacy;

  public final CustomFontTextView textViewSpecialityPharmacy;

  public final CustomFontTextView textViewSpecialtyMessage;

  private SelectPharmacyBinding(ConstraintLayout rootView,
      ImageView imageViewCvsImage, ImageView imageViewCvsNext,
      ImageView imageViewRetailImage, ImageView imageViewRetailNext,
      ImageView imageViewSpecialtyImage, ImageView imageViewSpecialtyNext,
      CustomFontTextView textViewCvsMessage, CustomFontTextView textViewCvsService,
      CustomFontTextView textViewGetPrice,
      CustomFontTextView textViewRetailMessage,
      CustomFontTextView textViewRetailPharmacy,
      CustomFontTextView textViewSpecialityPharmacy,
      CustomFontTextView textViewSpecialtyMessage) {
    this.rootView = rootView;
    this.imageViewCvsImage = imageViewCvsImage;
    this.imageViewCvsNext = imageViewCvsNext;
    this.imageViewRetailImage = imageViewRetailImage;
    this.imageViewRetailNext = imageViewRetailNext;
    this.imageViewSpecialtyImage = imageViewSpecialtyImage;
    this.imageViewSpecialtyNext = imageViewSpecialtyNext;
    this.textViewCvsMessage = textViewCvsMessage;
    this.textViewCvsService = textViewCvsService;
    this.textViewGetPrice = textViewGetPrice;
    this.textViewRetailMessage = textViewRetailMessage;
    this.textViewRetailPharmacy = textViewRetailPharmacy;
    this.textViewSpecialityPharmacy = textViewSpecialityPharmacy;
    this.textViewSpecialtyMessage = textViewSpecialtyMessage;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SelectPharmacyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent passed here only shapes the root's layout params; nothing is attached until the
    // check below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_select_pharmacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SelectPharmacyBinding bind(View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the view that was missing
    // rather than the last one checked.
    missingId: {
      id = R.id.image_view_cvs_image;
      ImageView imageViewCvsImage = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCvsImage == null) {
        break missingId;
      }

      id = R.id.image_view_cvs_next;
      ImageView imageViewCvsNext = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCvsNext == null) {
        break missingId;
      }

      id = R.id.image_view_retail_image;
      ImageView imageViewRetailImage = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRetailImage == null) {
        break missingId;
      }

      id = R.id.image_view_retail_next;
      ImageView imageViewRetailNext = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRetailNext == null) {
        break missingId;
      }

      id = R.id.image_view_specialty_image;
      ImageView imageViewSpecialtyImage = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSpecialtyImage == null) {
        break missingId;
      }

      id = R.id.image_view_specialty_next;
      ImageView imageViewSpecialtyNext = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSpecialtyNext == null) {
        break missingId;
      }

      id = R.id.text_view_cvs_message;
      CustomFontTextView textViewCvsMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewCvsMessage == null) {
        break missingId;
      }

      id = R.id.text_view_cvs_service;
      CustomFontTextView textViewCvsService = ViewBindings.findChildViewById(rootView, id);
      if (textViewCvsService == null) {
        break missingId;
      }

      id = R.id.text_view_get_price;
      CustomFontTextView textViewGetPrice = ViewBindings.findChildViewById(rootView, id);
      // A null here means none of the later text views are looked up; the error reports only this
      // first gap.
      if (textViewGetPrice == null) {
        break missingId;
      }

      id = R.id.text_view_retail_message;
      CustomFontTextView textViewRetailMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewRetailMessage == null) {
        break missingId;
      }

      id = R.id.text_view_retail_pharmacy;
      CustomFontTextView textViewRetailPharmacy = ViewBindings.findChildViewById(rootView, id);
      if (textViewRetailPharmacy == null) {
        break missingId;
      }

      id = R.id.text_view_speciality_pharmacy;
      CustomFontTextView textViewSpecialityPharmacy = ViewBindings.findChildViewById(rootView, id);
      if (textViewSpecialityPharmacy == null) {
        break missingId;
      }

      id = R.id.text_view_specialty_message;
      CustomFontTextView textViewSpecialtyMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewSpecialtyMessage == null) {
        break missingId;
      }

      // The root cast happens only after all thirteen lookups pass, so a wrong root type shows up
      // as a ClassCastException, not as a missing-view error.
      return new SelectPharmacyBinding((ConstraintLayout) rootView, imageViewCvsImage,
          imageViewCvsNext, imageViewRetailImage, imageViewRetailNext, imageViewSpecialtyImage,
          imageViewSpecialtyNext, textViewCvsMessage, textViewCvsService, textViewGetPrice,
          textViewRetailMessage, textViewRetailPharmacy, textViewSpecialityPharmacy,
          textViewSpecialtyMessage);
    }
    // Example: if the first eight lookups succeed and text_view_get_price is absent, the ninth
    // check breaks with id on that ID, and the thrown message ends with the resource name whose
    // entry is text_view_get_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
