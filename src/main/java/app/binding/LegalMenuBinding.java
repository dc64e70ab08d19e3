/*
 * Gives typed access to the legal menu screen: a ScrollView root holding two LinearLayout
 * containers and eight text views, one for each legal menu item. inflate creates the view tree
 * from fragment_legal without attaching it, adds it to the parent only when asked, and passes it
 * to bind. bind looks up all ten children by ID in a fixed order. It either returns a binding with
 * every field set or throws a NullPointerException naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

public final class LegalMenuBinding {
  /**
   * Same view that was passed to bind; it is private and reached only through getRoot.
   */
  private final android.widget.ScrollView rootView;

  public final LinearLayout layoutParentMenu;

  public final LinearLayout layoutParentMenuPromiseMedical;

  /**
   * menuLegalDisclaimer and menuLegalDisclaimers are separate views with separate IDs,
   * menu_legal_disclaimer and menu_legal_disclaimers, whose names differ only by the trailing s.
   */
  public final CustomFontTextView menuLegalDisclaimer;

  public final CustomFontTextView menuLegalDisclaimers;

  public final CustomFontTextView menuLegalMemberRights;

  public final CustomFontTextView menuLegalNonDiscrimination;

  public final CustomFontTextView menuLegalNoticePrivacy;

  public final CustomFontTextView menuLegalPrivacyPolicy;

  public final CustomFontTextView menuLegalTermsConditions;

  public final CustomFontTextView menuLegalTermsOfService;

  private LegalMenuBinding(android.widget.ScrollView rootView,
      LinearLayout layoutParentMenu, LinearLayout layoutParentMenuPromiseMedical,
      CustomFontTextView menuLegalDisclaimer,
      CustomFontTextView menuLegalDisclaimers,
      CustomFontTextView menuLegalMemberRights,
      CustomFontTextView menuLegalNonDiscrimination,
      CustomFontTextView menuLegalNoticePrivacy,
      CustomFontTextView menuLegalPrivacyPolicy,
      CustomFontTextView menuLegalTermsConditions,
      CustomFontTextView menuLegalTermsOfService) {
    this.rootView = rootView;
    this.layoutParentMenu = layoutParentMenu;
    this.layoutParentMenuPromiseMedical = layoutParentMenuPromiseMedical;
    this.menuLegalDisclaimer = menuLegalDisclaimer;
    this.menuLegalDisclaimers = menuLegalDisclaimers;
    this.menuLegalMemberRights = menuLegalMemberRights;
    this.menuLegalNonDiscrimination = menuLegalNonDiscrimination;
    this.menuLegalNoticePrivacy = menuLegalNoticePrivacy;
    this.menuLegalPrivacyPolicy = menuLegalPrivacyPolicy;
    this.menuLegalTermsConditions = menuLegalTermsConditions;
    this.menuLegalTermsOfService = menuLegalTermsOfService;
  }

  public android.widget.ScrollView getRoot() {
    return rootView;
  }

  /**
   * The inflater is told not to attach so the attach step can be decided here. With attachToParent
   * true the root is added as the last child of parent, which must then not be null.
   */
  public static LegalMenuBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_legal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup sets id first and then checks the result, so a break leaves id on the failing
   * view. For example, if every view down to menu_legal_notice_privacy exists but
   * menu_legal_privacypolicy does not, the message ends with the resource name of
   * menu_legal_privacypolicy and the two later lookups never run.
   */
  public static LegalMenuBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.layout_parent_menu;
      LinearLayout layoutParentMenu = ViewBindings.findChildViewById(rootView, id);
      if (layoutParentMenu == null) {
        break missingId;
      }

      id = R.id.layout_parent_menu_promise_medical;
      LinearLayout layoutParentMenuPromiseMedical = ViewBindings.findChildViewById(rootView, id);
      if (layoutParentMenuPromiseMedical == null) {
        break missingId;
      }

      id = R.id.menu_legal_disclaimer;
      CustomFontTextView menuLegalDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (menuLegalDisclaimer == null) {
        break missingId;
      }

      id = R.id.menu_legal_disclaimers;
      CustomFontTextView menuLegalDisclaimers = ViewBindings.findChildViewById(rootView, id);
      if (menuLegalDisclaimers == null) {
        break missingId;
      }

      id = R.id.menu_legal_member_rights;
      CustomFontTextView menuLegalMemberRights = ViewBindings.findChildViewById(rootView, id);
      if (menuLegalMemberRights == null) {
        break missingId;
      }

      id = R.id.menu_legal_non_discrimination;
      CustomFontTextView menuLegalNonDiscrimination = ViewBindings.findChildViewById(rootView, id);
      if (menuLegalNonDiscrimination == null) {
        break missingId;
      }

      id = R.id.menu_legal_notice_privacy;
      CustomFontTextView menuLegalNoticePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (menuLegalNoticePrivacy == null) {
        break missingId;
      }

      id = R.id.menu_legal_privacypolicy;
      CustomFontTextView menuLegalPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (menuLegalPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.menu_legal_terms_conditions;
      CustomFontTextView menuLegalTermsConditions = ViewBindings.findChildViewById(rootView, id);
      if (menuLegalTermsConditions == null) {
        break missingId;
      }

      id = R.id.menu_legal_termsofservice;
      CustomFontTextView menuLegalTermsOfService = ViewBindings.findChildViewById(rootView, id);
      if (menuLegalTermsOfService == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root cast throws ClassCastException if
      // the view passed to bind is not a ScrollView.
      return new LegalMenuBinding((android.widget.ScrollView) rootView, layoutParentMenu,
          layoutParentMenuPromiseMedical, menuLegalDisclaimer, menuLegalDisclaimers,
          menuLegalMemberRights, menuLegalNonDiscrimination, menuLegalNoticePrivacy,
          menuLegalPrivacyPolicy, menuLegalTermsConditions, menuLegalTermsOfService);
    }
    // getResourceName converts the numeric ID into its package, type and entry name, so the
    // message shows a readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
