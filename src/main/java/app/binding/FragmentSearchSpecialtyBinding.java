/*
 * Gives typed access to the views of the specialty search layout, rooted at a RelativeLayout.
 * inflate creates the layout and passes it to bind, which looks up seventeen children in a fixed
 * order. bind then hands them, with the root, to the private constructor. A missing child stops
 * the lookup and raises an exception instead of producing a half-filled object. Callers read the
 * public final fields and call getRoot to place the root on screen; no field is reassigned after
 * construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

public final class FragmentSearchSpecialtyBinding {
  /**
   * Private root, returned by getRoot with its RelativeLayout type so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageSearch;

  @NonNull
  public final ImageView imageViewCvsSelected;

  @NonNull
  public final ImageView imageViewLumiceraSelected;

  @NonNull
  public final RelativeLayout layoutCvs;

  @NonNull
  public final RelativeLayout layoutInNetwork;

  @NonNull
  public final RelativeLayout layoutLumicera;

  @NonNull
  public final RelativeLayout layoutSearch;

  @NonNull
  public final RelativeLayout layoutSpecialty;

  @NonNull
  public final RecyclerView recyclerViewSpecialty;

  /**
   * Typed as plain View, so bind accepts any view class under the separator id without a cast.
   */
  @NonNull
  public final View separator;

  /**
   * This is the androidx.appcompat SearchView, not android.widget.SearchView; a layout that
   * declares the framework widget under this id fails the cast in bind.
   */
  @NonNull
  public final SearchView specialitySearchView;

  @NonNull
  public final CustomFontTextView textViewCancel;

  @NonNull
  public final CustomFontTextView textViewCvs;

  @NonNull
  public final CustomFontTextView textViewHint;

  @NonNull
  public final CustomFontTextView textViewInNetwork;

  @NonNull
  public final CustomFontTextView textViewLumicera;

  @NonNull
  public final CustomFontTextView textViewNoResults;

  /**
   * Takes the root and all seventeen children in the same order as the fields; bind is the only
   * caller.
   */
  private FragmentSearchSpecialtyBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageSearch, @NonNull ImageView imageViewCvsSelected,
      @NonNull ImageView imageViewLumiceraSelected, @NonNull RelativeLayout layoutCvs,
      @NonNull RelativeLayout layoutInNetwork, @NonNull RelativeLayout layoutLumicera,
      @NonNull RelativeLayout layoutSearch, @NonNull RelativeLayout layoutSpecialty,
      @NonNull RecyclerView recyclerViewSpecialty, @NonNull View separator,
      @NonNull SearchView specialitySearchView, @NonNull CustomFontTextView textViewCancel,
      @NonNull CustomFontTextView textViewCvs, @NonNull CustomFontTextView textViewHint,
      @NonNull CustomFontTextView textViewInNetwork, @NonNull CustomFontTextView textViewLumicera,
      @NonNull CustomFontTextView textViewNoResults) {
    this.rootView = rootView;
    this.imageSearch = imageSearch;
    this.imageViewCvsSelected = imageViewCvsSelected;
    this.imageViewLumiceraSelected = imageViewLumiceraSelected;
    this.layoutCvs = layoutCvs;
    this.layoutInNetwork = layoutInNetwork;
    this.layoutLumicera = layoutLumicera;
    this.layoutSearch = layoutSearch;
    this.layoutSpecialty = layoutSpecialty;
    this.recyclerViewSpecialty = recyclerViewSpecialty;
    this.separator = separator;
    this.specialitySearchView = specialitySearchView;
    this.textViewCancel = textViewCancel;
    this.textViewCvs = textViewCvs;
    this.textViewHint = textViewHint;
    this.textViewInNetwork = textViewInNetwork;
    this.textViewLumicera = textViewLumicera;
    this.textViewNoResults = textViewNoResults;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates fragment_search_specialty detached, then attaches it with addView only when asked;
   * parent must be non-null in that case. Returning bind(root) rather than the parent keeps the
   * result tied to the new root.
   */
  @NonNull
  public static FragmentSearchSpecialtyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_specialty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are checked in the order written below, not in layout order, so when several are
   * missing only the first of them is named. A child found with an unexpected class fails at its
   * cast with a ClassCastException, not with the missing-view message.
   */
  @NonNull
  public static FragmentSearchSpecialtyBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Example: if the first nine lookups succeed and separator is absent, id holds R.id.separator
    // at the break. The exception names it, and the searches for the seven later views are
    // skipped.
    missingId: {
      id = R.id.image_search;
      ImageView imageSearch = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageSearch == null) {
        break missingId;
      }

      id = R.id.image_view_cvs_selected;
      ImageView imageViewCvsSelected = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageViewCvsSelected == null) {
        break missingId;
      }

      id = R.id.image_view_lumicera_selected;
      ImageView imageViewLumiceraSelected = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageViewLumiceraSelected == null) {
        break missingId;
      }

      id = R.id.layout_cvs;
      RelativeLayout layoutCvs = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutCvs == null) {
        break missingId;
      }

      id = R.id.layout_in_network;
      RelativeLayout layoutInNetwork = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutInNetwork == null) {
        break missingId;
      }

      id = R.id.layout_lumicera;
      RelativeLayout layoutLumicera = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutLumicera == null) {
        break missingId;
      }

      id = R.id.layout_search;
      RelativeLayout layoutSearch = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.layout_specialty;
      RelativeLayout layoutSpecialty = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutSpecialty == null) {
        break missingId;
      }

      id = R.id.recycler_view_specialty;
      RecyclerView recyclerViewSpecialty = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSpecialty == null) {
        break missingId;
      }

      id = R.id.separator;
      // No cast here, because the field is a plain View.
      View separator = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.speciality_search_view;
      SearchView specialitySearchView = (SearchView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (specialitySearchView == null) {
        break missingId;
      }

      id = R.id.text_view_cancel;
      CustomFontTextView textViewCancel = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewCancel == null) {
        break missingId;
      }

      id = R.id.text_view_cvs;
      CustomFontTextView textViewCvs = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewCvs == null) {
        break missingId;
      }

      id = R.id.text_view_hint;
      CustomFontTextView textViewHint = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewHint == null) {
        break missingId;
      }

      id = R.id.text_view_in_network;
      CustomFontTextView textViewInNetwork = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewInNetwork == null) {
        break missingId;
      }

      id = R.id.text_view_lumicera;
      CustomFontTextView textViewLumicera = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewLumicera == null) {
        break missingId;
      }

      id = R.id.text_view_no_results;
      CustomFontTextView textViewNoResults = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewNoResults == null) {
        break missingId;
      }

      // The cast of rootView to RelativeLayout comes only after all lookups pass, so a root of the
      // wrong type is detected last.
      return new FragmentSearchSpecialtyBinding((RelativeLayout) rootView, imageSearch,
          imageViewCvsSelected, imageViewLumiceraSelected, layoutCvs, layoutInNetwork, layoutLumicera,
          layoutSearch, layoutSpecialty, recyclerViewSpecialty, separator, specialitySearchView,
          textViewCancel, textViewCvs, textViewHint, textViewInNetwork, textViewLumicera,
          textViewNoResults);
    }
    // getResourceName expands the id into package:type/entry for the message and throws
    // Resources.NotFoundException if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
