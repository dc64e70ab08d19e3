/*
 * Binds the vision discount program screen: inflate builds the layout and passes it to bind. bind
 * finds each required child by id in a fixed order and returns a binding that holds them with the
 * LinearLayout root. The children cover a documents card with its recycler list and texts, the
 * discount and exclusion list layouts, and the program's text blocks. If any id is absent, bind
 * stops at the first one and throws a NullPointerException naming it, so a returned binding never
 * has a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

public final class VisionDiscountProgramBinding {
  private final LinearLayout rootView;

  /**
   * Declared as a plain View, so a view of any class under divider_view passes the lookup.
   */
  public final View dividerView;

  public final CustomFontTextView docsDescription;

  public final CustomFontTextView docsTitle;

  /**
   * Filled from the my_plan_medical_no_plan_docs id; the field name and the id differ, so trace
   * this view in the layout by the id.
   */
  public final CustomFontTextView noElsaTixText;

  /**
   * Only the reference is kept; no adapter or layout manager is set here.
   */
  public final RecyclerView docsRecycler;

  public final CardView documentsCard;

  /**
   * Held as a container; this binding adds no children to it or to discountListLayout.
   */
  public final LinearLayout exclusionListLayout;

  public final LinearLayout discountListLayout;

  public final CustomFontTextView programDescriptionBottom;

  public final CustomFontTextView discountsText;

  public final CustomFontTextView exclusionMessage;

  public final CustomFontTextView exclusionTitle;

  public final CustomFontTextView howToGetDiscountsMessage;

  public final CustomFontTextView howToGetDiscountsTitle;

  private VisionDiscountProgramBinding(LinearLayout rootView, View dividerView,
      CustomFontTextView docsDescription, CustomFontTextView docsTitle,
      CustomFontTextView noElsaTixText, RecyclerView docsRecycler, CardView documentsCard,
      LinearLayout exclusionListLayout, LinearLayout discountListLayout,
      CustomFontTextView programDescriptionBottom, CustomFontTextView discountsText,
      CustomFontTextView exclusionMessage, CustomFontTextView exclusionTitle,
      CustomFontTextView howToGetDiscountsMessage, CustomFontTextView howToGetDiscountsTitle) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.docsDescription = docsDescription;
    this.docsTitle = docsTitle;
    this.noElsaTixText = noElsaTixText;
    this.docsRecycler = docsRecycler;
    this.documentsCard = documentsCard;
    this.exclusionListLayout = exclusionListLayout;
    this.discountListLayout = discountListLayout;
    this.programDescriptionBottom = programDescriptionBottom;
    this.discountsText = discountsText;
    this.exclusionMessage = exclusionMessage;
    this.exclusionTitle = exclusionTitle;
    this.howToGetDiscountsMessage = howToGetDiscountsMessage;
    this.howToGetDiscountsTitle = howToGetDiscountsTitle;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static VisionDiscountProgramBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params; the root is added below when attachToParent is true, and
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_my_plan_disscount_vision_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VisionDiscountProgramBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.divider_view;
      // findChildViewById returns null when no descendant carries the id. A typed lookup whose
      // view has another class throws ClassCastException at the assignment instead.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.my_plan_docs_desc;
      CustomFontTextView docsDescription = ViewBindings.findChildViewById(rootView, id);
      if (docsDescription == null) {
        break missingId;
      }

      id = R.id.my_plan_docs_title;
      CustomFontTextView docsTitle = ViewBindings.findChildViewById(rootView, id);
      if (docsTitle == null) {
        break missingId;
      }

      id = R.id.my_plan_medical_no_plan_docs;
      CustomFontTextView noElsaTixText = ViewBindings.findChildViewById(rootView, id);
      if (noElsaTixText == null) {
        break missingId;
      }

      id = R.id.my_plan_plan_docs_recycler_list;
      RecyclerView docsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (docsRecycler == null) {
        break missingId;
      }

      id = R.id.myplan_members_documents;
      // The card and the recycler are both searched from the root, not one from the other, so the
      // recycler is found wherever it sits in the tree.
      CardView documentsCard = ViewBindings.findChildViewById(rootView, id);
      if (documentsCard == null) {
        break missingId;
      }

      id = R.id.vision_discount_exclusion_list_layout;
      LinearLayout exclusionListLayout = ViewBindings.findChildViewById(rootView, id);
      if (exclusionListLayout == null) {
        break missingId;
      }

      id = R.id.vision_discount_list_layout;
      LinearLayout discountListLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountListLayout == null) {
        break missingId;
      }

      id = R.id.vision_discount_program_description_bottom;
      CustomFontTextView programDescriptionBottom = ViewBindings.findChildViewById(rootView, id);
      if (programDescriptionBottom == null) {
        break missingId;
      }

      id = R.id.vision_discount_program_disscounts;
      CustomFontTextView discountsText = ViewBindings.findChildViewById(rootView, id);
      if (discountsText == null) {
        break missingId;
      }

      id = R.id.vision_discount_program_exclusion_message;
      CustomFontTextView exclusionMessage = ViewBindings.findChildViewById(rootView, id);
      if (exclusionMessage == null) {
        break missingId;
      }

      id = R.id.vision_discount_program_exclusion_title;
      CustomFontTextView exclusionTitle = ViewBindings.findChildViewById(rootView, id);
      if (exclusionTitle == null) {
        break missingId;
      }

      id = R.id.vision_discount_program_how_to_get_discounts_message;
      CustomFontTextView howToGetDiscountsMessage = ViewBindings.findChildViewById(rootView, id);
      if (howToGetDiscountsMessage == null) {
        break missingId;
      }

      id = R.id.vision_discount_program_how_to_get_discounts_title;
      CustomFontTextView howToGetDiscountsTitle = ViewBindings.findChildViewById(rootView, id);
      if (howToGetDiscountsTitle == null) {
        break missingId;
      }

      // Runs only after every lookup succeeded; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new VisionDiscountProgramBinding((LinearLayout) rootView, dividerView, docsDescription,
          docsTitle, noElsaTixText, docsRecycler, documentsCard, exclusionListLayout,
          discountListLayout, programDescriptionBottom, discountsText, exclusionMessage,
          exclusionTitle, howToGetDiscountsMessage, howToGetDiscountsTitle);
    }
    // id still holds the lookup that failed. For example, if vision_discount_list_layout is
    // absent, the seven lookups before it succeeded and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
