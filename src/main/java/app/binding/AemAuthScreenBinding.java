/*
 * Keeps typed references to the views of the fragment_aemauthscreen layout so callers can reach
 * them without repeating lookups. inflate builds the layout from resources and passes the new tree
 * to bind. bind looks up twenty-one child views by id in a fixed order, casts the root to
 * CoordinatorLayout and gives everything to the private constructor. Once bind returns, every
 * public field is non-null and points into the tree returned by getRoot. If any id is absent, bind
 * stops at that view and throws instead of returning a partly filled object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class AemAuthScreenBinding {
    /**
     * Root of the bound tree. It is private and exposed only through getRoot, and it is the very
     * view object that bind received, cast to CoordinatorLayout.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * The LinearLayout fields are filled by casting the found view. A layout that puts one of
     * these ids on another view class makes bind throw ClassCastException rather than its
     * missing-view error.
     */
    @NonNull
    public final LinearLayout layoutPrivacyParent;

    @NonNull
    public final LinearLayout layoutWcmAuth;

    @NonNull
    public final LinearLayout nurseHelpContainer;

    /**
     * Like every field here it is final and set once by the constructor. Binding a freshly
     * inflated tree therefore needs a new binding object, not a reassignment.
     */
    @NonNull
    public final FloatingActionButton nurseHelpFab;

    /**
     * The CustomFontTextView fields are also cast in bind, so each of these ids must sit on that
     * class or a subclass of it in the layout.
     */
    @NonNull
    public final CustomFontTextView nurseHelpPhone;

    @NonNull
    public final CustomFontTextView nurseHelpText1;

    @NonNull
    public final CustomFontTextView nurseHelpText2;

    @NonNull
    public final CustomFontTextView nurseHelpText3;

    /**
     * privacyMail and privacyPhone are looked up on their own from the root, not through
     * layoutPrivacyParent. bind succeeds wherever they sit under the root, whatever their nesting.
     */
    @NonNull
    public final LinearLayout privacyMail;

    @NonNull
    public final LinearLayout privacyPhone;

    /**
     * The footer text views come after the privacy containers in bind's lookup order. If both a
     * container and a footer id are missing, only the container is reported.
     */
    @NonNull
    public final CustomFontTextView textviewLegalFootertext1;

    @NonNull
    public final CustomFontTextView textviewLegalFootertext2;

    @NonNull
    public final CustomFontTextView textviewTextPrivacy1;

    @NonNull
    public final CustomFontTextView textviewTextPrivacy2;

    @NonNull
    public final CustomFontTextView textviewTextPrivacy3;

    @NonNull
    public final CustomFontTextView textviewTextPrivacyAddress;

    @NonNull
    public final CustomFontTextView textviewTextPrivacySendusmessage;

    @NonNull
    public final CustomFontTextView textviewTextPrivacyTollfree;

    /**
     * textviewTitlePrivacy is looked up after all the other privacy text views, so its absence is
     * reported only when every earlier id was found.
     */
    @NonNull
    public final CustomFontTextView textviewTitlePrivacy;

    /**
     * The two WCM text views are the last lookups in bind. A missing textview_wcm_title therefore
     * surfaces only after all twenty other ids have resolved.
     */
    @NonNull
    public final CustomFontTextView textviewWcmText;

    @NonNull
    public final CustomFontTextView textviewWcmTitle;

    /**
     * Private, so only bind can create an instance, and only after every argument has passed its
     * null check. The parameter order matches the field order and the order of bind's lookups.
     */
    private AemAuthScreenBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull LinearLayout layoutPrivacyParent,
            @NonNull LinearLayout layoutWcmAuth,
            @NonNull LinearLayout nurseHelpContainer,
            @NonNull FloatingActionButton nurseHelpFab,
            @NonNull CustomFontTextView nurseHelpPhone,
            @NonNull CustomFontTextView nurseHelpText1,
            @NonNull CustomFontTextView nurseHelpText2,
            @NonNull CustomFontTextView nurseHelpText3,
            @NonNull LinearLayout privacyMail,
            @NonNull LinearLayout privacyPhone,
            @NonNull CustomFontTextView textviewLegalFootertext1,
            @NonNull CustomFontTextView textviewLegalFootertext2,
            @NonNull CustomFontTextView textviewTextPrivacy1,
            @NonNull CustomFontTextView textviewTextPrivacy2,
            @NonNull CustomFontTextView textviewTextPrivacy3,
            @NonNull CustomFontTextView textviewTextPrivacyAddress,
            @NonNull CustomFontTextView textviewTextPrivacySendusmessage,
            @NonNull CustomFontTextView textviewTextPrivacyTollfree,
            @NonNull CustomFontTextView textviewTitlePrivacy,
            @NonNull CustomFontTextView textviewWcmText,
            @NonNull CustomFontTextView textviewWcmTitle) {
        // These are plain reference assignments with no copying. The binding shares the live view
        // objects with the tree it was built from, so any change made through a field shows in
        // that tree.
        this.rootView = rootView;
        this.layoutPrivacyParent = layoutPrivacyParent;
        this.layoutWcmAuth = layoutWcmAuth;
        this.nurseHelpContainer = nurseHelpContainer;
        this.nurseHelpFab = nurseHelpFab;
        this.nurseHelpPhone = nurseHelpPhone;
        this.nurseHelpText1 = nurseHelpText1;
        this.nurseHelpText2 = nurseHelpText2;
        this.nurseHelpText3 = nurseHelpText3;
        this.privacyMail = privacyMail;
        this.privacyPhone = privacyPhone;
        this.textviewLegalFootertext1 = textviewLegalFootertext1;
        this.textviewLegalFootertext2 = textviewLegalFootertext2;
        this.textviewTextPrivacy1 = textviewTextPrivacy1;
        this.textviewTextPrivacy2 = textviewTextPrivacy2;
        this.textviewTextPrivacy3 = textviewTextPrivacy3;
        this.textviewTextPrivacyAddress = textviewTextPrivacyAddress;
        this.textviewTextPrivacySendusmessage = textviewTextPrivacySendusmessage;
        this.textviewTextPrivacyTollfree = textviewTextPrivacyTollfree;
        this.textviewTitlePrivacy = textviewTitlePrivacy;
        this.textviewWcmText = textviewWcmText;
        this.textviewWcmTitle = textviewWcmTitle;
    }

    /**
     * Returns the same object passed to bind, already typed as CoordinatorLayout, so callers need
     * no cast of their own.
     */
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * The layout is inflated with attachToRoot false, so the LayoutInflater uses parent only to
     * build the root's layout parameters and returns the inflated view itself rather than parent.
     * A null parent works only when attachToParent is false, because the addView call below does
     * no null check.
     */
    @NonNull
    public static AemAuthScreenBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // For example, inflate(inflater, container, false) leaves the root detached but with
        // layout params derived from container. inflate(inflater, container, true) also adds it as
        // container's last child.
        View root = inflater.inflate(R.layout.fragment_aemauthscreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after attachment. If a view is missing, the exception is thrown while
        // the root is already a child of parent.
        return bind(root);
    }

    /**
     * Each id is checked in declaration order, and the first null jumps past the return. With both
     * layout_wcmAuth and textview_wcm_title absent, for instance, the message names only
     * layout_wcmAuth.
     */
    @NonNull
    public static AemAuthScreenBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported by name.
        int id;
        // The labeled block can be left only by the return or by break missingId. The code after
        // the block therefore runs only on failure, with id still holding the lookup that failed.
        missingId: {
            id = R.id.layout_privacy_parent;
            // findChildViewById searches the root's children and their descendants but never the
            // root itself. It returns null when the root is not a ViewGroup, in which case bind
            // reports layout_privacy_parent.
            LinearLayout layoutPrivacyParent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutPrivacyParent == null) {
                break missingId;
            }

            id = R.id.layout_wcmAuth;
            LinearLayout layoutWcmAuth = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutWcmAuth == null) {
                break missingId;
            }

            id = R.id.nurse_help_container;
            LinearLayout nurseHelpContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (nurseHelpContainer == null) {
                break missingId;
            }

            id = R.id.nurse_help_fab;
            FloatingActionButton nurseHelpFab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
            if (nurseHelpFab == null) {
                break missingId;
            }

            id = R.id.nurse_help_phone;
            CustomFontTextView nurseHelpPhone = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (nurseHelpPhone == null) {
                break missingId;
            }

            id = R.id.nurse_help_text1;
            CustomFontTextView nurseHelpText1 = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (nurseHelpText1 == null) {
                break missingId;
            }

            id = R.id.nurse_help_text2;
            CustomFontTextView nurseHelpText2 = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (nurseHelpText2 == null) {
                break missingId;
            }

            id = R.id.nurse_help_text3;
            CustomFontTextView nurseHelpText3 = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (nurseHelpText3 == null) {
                break missingId;
            }

            id = R.id.privacy_mail;
            LinearLayout privacyMail = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (privacyMail == null) {
                break missingId;
            }

            id = R.id.privacy_phone;
            LinearLayout privacyPhone = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (privacyPhone == null) {
                break missingId;
            }

            id = R.id.textview_legal_footertext_1;
            CustomFontTextView textviewLegalFootertext1 = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (textviewLegalFootertext1 == null) {
                break missingId;
            }

            id = R.id.textview_legal_footertext_2;
            CustomFontTextView textviewLegalFootertext2 = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (textviewLegalFootertext2 == null) {
                break missingId;
            }

            id = R.id.textview_text_privacy_1;
            CustomFontTextView textviewTextPrivacy1 = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (textviewTextPrivacy1 == null) {
                break missingId;
            }

            id = R.id.textview_text_privacy_2;
            CustomFontTextView textviewTextPrivacy2 = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (textviewTextPrivacy2 == null) {
                break missingId;
            }

            id = R.id.textview_text_privacy_3;
            CustomFontTextView textviewTextPrivacy3 = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (textviewTextPrivacy3 == null) {
                break missingId;
            }

            id = R.id.textview_text_privacy_address;
            CustomFontTextView textviewTextPrivacyAddress = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (textviewTextPrivacyAddress == null) {
                break missingId;
            }

            id = R.id.textview_text_privacy_sendusmessage;
            CustomFontTextView textviewTextPrivacySendusmessage = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (textviewTextPrivacySendusmessage == null) {
                break missingId;
            }

            id = R.id.textview_text_privacy_tollfree;
            CustomFontTextView textviewTextPrivacyTollfree = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (textviewTextPrivacyTollfree == null) {
                break missingId;
            }

            id = R.id.textview_title_privacy;
            CustomFontTextView textviewTitlePrivacy = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (textviewTitlePrivacy == null) {
                break missingId;
            }

            id = R.id.textview_wcm_text;
            CustomFontTextView textviewWcmText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (textviewWcmText == null) {
                break missingId;
            }

            id = R.id.textview_wcm_title;
            CustomFontTextView textviewWcmTitle = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (textviewWcmTitle == null) {
                break missingId;
            }

            // The root is cast only after all lookups. A root of another type that contains every
            // id fails here with ClassCastException.
            return new AemAuthScreenBinding((CoordinatorLayout) rootView, layoutPrivacyParent,
                    layoutWcmAuth, nurseHelpContainer, nurseHelpFab, nurseHelpPhone, nurseHelpText1,
                    nurseHelpText2, nurseHelpText3, privacyMail, privacyPhone, textviewLegalFootertext1,
                    textviewLegalFootertext2, textviewTextPrivacy1, textviewTextPrivacy2,
                    textviewTextPrivacy3, textviewTextPrivacyAddress, textviewTextPrivacySendusmessage,
                    textviewTextPrivacyTollfree, textviewTitlePrivacy, textviewWcmText, textviewWcmTitle);
        }
        // getResourceName turns the int id into its full package:type/entry name so the message is
        // readable. It throws Resources.NotFoundException if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never hold a binding with absent views.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
