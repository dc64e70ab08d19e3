/*
 * Holds typed references to the views of the contact fragment layout so callers can reach them
 * without repeated id lookups. Callers get an instance from inflate, which inflates the layout and
 * then calls bind, or from bind directly on an already inflated root. bind looks up each required
 * child id in a fixed sequence and throws as soon as one is absent, so a returned binding never
 * holds a null view. The private constructor only copies the found views into public final fields,
 * and getRootView exposes the root as a ScrollView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

/**
 * Binding for fragment_contact.xml layout.
 * 
 * <p>This layout displays contact information including
 * main phone, TTY number, working hours, a selection list,
 * and various contact options for different services.
 */
public final class ContactFragmentBinding {
    /**
     * The root passed to bind, cast to ScrollView only after every child lookup has succeeded; it
     * is private and reached through getRootView.
     */
    private final ScrollView rootView;
    
    // Card Views
    public final CardView cardNo1;
    /**
     * Assigned once in the constructor; because bind throws on any missing view, each of these
     * card fields is non-null on every instance.
     */
    public final CardView cardNo2;
    public final CardView cardNo3;
    public final CardView cardNo4;
    public final CardView cardNo5;
    public final CardView cardNo6;
    public final CardView cardNo7;
    public final CardView cardNo8;
    public final CardView cardNo9;
    public final CardView cardNo10;
    
    // Contact Information
    public final TableLayout contactInfoLayout;
    /**
     * These text and image fields are filled from separate ids in bind, so the number, its title
     * and its icon are distinct views that can be updated independently.
     */
    public final CustomFontTextView contactMainPhone;
    public final LinearLayout contactMainPhoneContainer;
    public final ImageView contactMainPhoneIcon;
    public final CustomFontTextView contactMainPhoneTitle;
    public final CustomFontTextView contactMainWorkingHour;
    /**
     * Declared as a FrameLayout, so the view with this id in the layout must be a FrameLayout or a
     * subclass, or the assignment in bind fails at runtime.
     */
    public final FrameLayout contactMap;
    public final ImageView contactPhoneIcon;
    public final CustomFontTextView contactTtyPhone;
    public final CustomFontTextView contactTtyPhoneTitle;
    
    // Contact Us Tabs
    public final TableLayout contactUsBenefitTab;
    public final TableLayout contactUsChangeTab;
    public final TableLayout contactUsClaimsTab;
    public final TableLayout contactUsDueTab;
    public final TableLayout contactUsFraudTab;
    public final TableLayout contactUsLangTab;
    public final TableLayout contactUsShopTab;
    
    // Contact Us Sections
    public final TableRow contactUsLangAssistance;
    public final RelativeLayout contactUsPhone;
    public final LinearLayout contactUsSelectionList;
    
    // Technical Support
    public final TableRow techSupportDetails;
    
    /**
     * Parameters take cardNo10 right after cardNo1, unlike the field order; bind passes arguments
     * in this same sequence, so any reordering must be mirrored at the call site or views of the
     * same type would silently swap.
     */
    private ContactFragmentBinding(
            ScrollView rootView,
            CardView cardNo1,
            CardView cardNo10,
            CardView cardNo2,
            CardView cardNo3,
            CardView cardNo4,
            CardView cardNo5,
            CardView cardNo6,
            CardView cardNo7,
            CardView cardNo8,
            CardView cardNo9,
            TableLayout contactInfoLayout,
            CustomFontTextView contactMainPhone,
            LinearLayout contactMainPhoneContainer,
            ImageView contactMainPhoneIcon,
            CustomFontTextView contactMainPhoneTitle,
            CustomFontTextView contactMainWorkingHour,
            FrameLayout contactMap,
            ImageView contactPhoneIcon,
            CustomFontTextView contactTtyPhone,
            CustomFontTextView contactTtyPhoneTitle,
            TableLayout contactUsBenefitTab,
            TableLayout contactUsChangeTab,
            TableLayout contactUsClaimsTab,
            TableLayout contactUsDueTab,
            TableLayout contactUsFraudTab,
            TableRow contactUsLangAssistance,
            TableLayout contactUsLangTab,
            RelativeLayout contactUsPhone,
            LinearLayout contactUsSelectionList,
            TableLayout contactUsShopTab,
            TableRow techSupportDetails) {
        // Plain field copies with no checks; non-null guarantees come entirely from bind, which is
        // the only caller.
        this.rootView = rootView;
        this.cardNo1 = cardNo1;
        this.cardNo2 = cardNo2;
        this.cardNo3 = cardNo3;
        this.cardNo4 = cardNo4;
        this.cardNo5 = cardNo5;
        this.cardNo6 = cardNo6;
        this.cardNo7 = cardNo7;
        this.cardNo8 = cardNo8;
        this.cardNo9 = cardNo9;
        this.cardNo10 = cardNo10;
        this.contactInfoLayout = contactInfoLayout;
        this.contactMainPhone = contactMainPhone;
        this.contactMainPhoneContainer = contactMainPhoneContainer;
        this.contactMainPhoneIcon = contactMainPhoneIcon;
        this.contactMainPhoneTitle = contactMainPhoneTitle;
        this.contactMainWorkingHour = contactMainWorkingHour;
        this.contactMap = contactMap;
        this.contactPhoneIcon = contactPhoneIcon;
        this.contactTtyPhone = contactTtyPhone;
        this.contactTtyPhoneTitle = contactTtyPhoneTitle;
        this.contactUsBenefitTab = contactUsBenefitTab;
        this.contactUsChangeTab = contactUsChangeTab;
        this.contactUsClaimsTab = contactUsClaimsTab;
        this.contactUsDueTab = contactUsDueTab;
        this.contactUsFraudTab = contactUsFraudTab;
        this.contactUsLangAssistance = contactUsLangAssistance;
        this.contactUsLangTab = contactUsLangTab;
        this.contactUsPhone = contactUsPhone;
        this.contactUsSelectionList = contactUsSelectionList;
        this.contactUsShopTab = contactUsShopTab;
        this.techSupportDetails = techSupportDetails;
    }
    
    /**
     * Returns the ScrollView captured in bind, which is the same object passed to bind or created
     * by inflate.
     */
    public ScrollView getRootView() {
        return rootView;
    }
    
    
    /**
     * Binds the layout to the given View.
     * 
     * @param view The root view of the layout
     * @return ContactFragmentBinding instance
     * @throws NullPointerException if a required child view is missing
     */
    public static ContactFragmentBinding bind(View view) {
        // Holds the id currently being looked up, declared outside the labeled block so that after
        // a break the error path still knows which id failed.
        int id;
        // Leaving this block means the view with the current id was not found
        missingId: {
            // Every lookup follows the same three steps: record the id, search under view for it,
            // and break out of missingId if nothing is found, so the first missing view in this
            // sequence is the one reported.
            id = R.id.card_no_1;
            CardView cardNo1 = ViewBindings.findChildViewById(view, id);
            if (cardNo1 == null) {
                break missingId;
            }
            
            // card_no_10 is checked second, before card_no_2; if both are absent, the exception
            // names card_no_10, not card_no_2.
            id = R.id.card_no_10;
            CardView cardNo10 = ViewBindings.findChildViewById(view, id);
            if (cardNo10 == null) {
                break missingId;
            }
            
            // Remaining cards are checked in ascending order, so for example with cards 4 and 7
            // missing the failure names card_no_4 and the lookup for card_no_7 never runs.
            id = R.id.card_no_2;
            CardView cardNo2 = ViewBindings.findChildViewById(view, id);
            if (cardNo2 == null) {
                break missingId;
            }
            
            id = R.id.card_no_3;
            CardView cardNo3 = ViewBindings.findChildViewById(view, id);
            if (cardNo3 == null) {
                break missingId;
            }
            
            id = R.id.card_no_4;
            CardView cardNo4 = ViewBindings.findChildViewById(view, id);
            if (cardNo4 == null) {
                break missingId;
            }
            
            id = R.id.card_no_5;
            CardView cardNo5 = ViewBindings.findChildViewById(view, id);
            if (cardNo5 == null) {
                break missingId;
            }
            
            id = R.id.card_no_6;
            CardView cardNo6 = ViewBindings.findChildViewById(view, id);
            if (cardNo6 == null) {
                break missingId;
            }
            
            id = R.id.card_no_7;
            CardView cardNo7 = ViewBindings.findChildViewById(view, id);
            if (cardNo7 == null) {
                break missingId;
            }
            
            id = R.id.card_no_8;
            CardView cardNo8 = ViewBindings.findChildViewById(view, id);
            if (cardNo8 == null) {
                break missingId;
            }
            
            id = R.id.card_no_9;
            CardView cardNo9 = ViewBindings.findChildViewById(view, id);
            if (cardNo9 == null) {
                break missingId;
            }
            
            // The Java field name drops the letters that the resource id keeps; the id in the
            // layout is contact_info_lay.
            id = R.id.contact_info_lay;
            TableLayout contactInfoLayout = ViewBindings.findChildViewById(view, id);
            if (contactInfoLayout == null) {
                break missingId;
            }
            
            id = R.id.contact_main_phone;
            CustomFontTextView contactMainPhone = ViewBindings.findChildViewById(view, id);
            if (contactMainPhone == null) {
                break missingId;
            }
            
            id = R.id.contact_main_phone_container;
            LinearLayout contactMainPhoneContainer = ViewBindings.findChildViewById(view, id);
            if (contactMainPhoneContainer == null) {
                break missingId;
            }
            
            id = R.id.contact_main_phone_icon;
            ImageView contactMainPhoneIcon = ViewBindings.findChildViewById(view, id);
            if (contactMainPhoneIcon == null) {
                break missingId;
            }
            
            id = R.id.contact_main_phone_title;
            CustomFontTextView contactMainPhoneTitle = ViewBindings.findChildViewById(view, id);
            if (contactMainPhoneTitle == null) {
                break missingId;
            }
            
            id = R.id.contact_main_working_hour;
            CustomFontTextView contactMainWorkingHour = ViewBindings.findChildViewById(view, id);
            if (contactMainWorkingHour == null) {
                break missingId;
            }
            
            id = R.id.contact_map;
            FrameLayout contactMap = ViewBindings.findChildViewById(view, id);
            if (contactMap == null) {
                break missingId;
            }
            
            id = R.id.contact_phone_icon;
            ImageView contactPhoneIcon = ViewBindings.findChildViewById(view, id);
            if (contactPhoneIcon == null) {
                break missingId;
            }
            
            id = R.id.contact_tty_phone;
            CustomFontTextView contactTtyPhone = ViewBindings.findChildViewById(view, id);
            if (contactTtyPhone == null) {
                break missingId;
            }
            
            id = R.id.contact_tty_phone_title;
            CustomFontTextView contactTtyPhoneTitle = ViewBindings.findChildViewById(view, id);
            if (contactTtyPhoneTitle == null) {
                break missingId;
            }
            
            id = R.id.contact_us_benefit_tab;
            TableLayout contactUsBenefitTab = ViewBindings.findChildViewById(view, id);
            if (contactUsBenefitTab == null) {
                break missingId;
            }
            
            id = R.id.contact_us_change_tab;
            TableLayout contactUsChangeTab = ViewBindings.findChildViewById(view, id);
            if (contactUsChangeTab == null) {
                break missingId;
            }
            
            id = R.id.contact_us_claims_tab;
            TableLayout contactUsClaimsTab = ViewBindings.findChildViewById(view, id);
            if (contactUsClaimsTab == null) {
                break missingId;
            }
            
            id = R.id.contact_us_due_tab;
            TableLayout contactUsDueTab = ViewBindings.findChildViewById(view, id);
            if (contactUsDueTab == null) {
                break missingId;
            }
            
            id = R.id.contact_us_fraud_tab;
            TableLayout contactUsFraudTab = ViewBindings.findChildViewById(view, id);
            if (contactUsFraudTab == null) {
                break missingId;
            }
            
            // A TableRow is looked up here between two TableLayout tabs, following the
            // alphabetical order of ids rather than the grouping of the fields.
            id = R.id.contact_us_lang_assistance;
            TableRow contactUsLangAssistance = ViewBindings.findChildViewById(view, id);
            if (contactUsLangAssistance == null) {
                break missingId;
            }
            
            id = R.id.contact_us_lang_tab;
            TableLayout contactUsLangTab = ViewBindings.findChildViewById(view, id);
            if (contactUsLangTab == null) {
                break missingId;
            }
            
            id = R.id.contact_us_phone;
            RelativeLayout contactUsPhone = ViewBindings.findChildViewById(view, id);
            if (contactUsPhone == null) {
                break missingId;
            }
            
            id = R.id.contact_us_selection_list;
            LinearLayout contactUsSelectionList = ViewBindings.findChildViewById(view, id);
            if (contactUsSelectionList == null) {
                break missingId;
            }
            
            id = R.id.contact_us_shop_tab;
            TableLayout contactUsShopTab = ViewBindings.findChildViewById(view, id);
            if (contactUsShopTab == null) {
                break missingId;
            }
            
            // Last lookup; reaching the return below means all required child ids resolved to
            // views.
            id = R.id.tech_support_details;
            TableRow techSupportDetails = ViewBindings.findChildViewById(view, id);
            if (techSupportDetails == null) {
                break missingId;
            }
            
            // The cast of view to ScrollView happens only here, so a root of another type passes
            // all child lookups and then fails with a ClassCastException instead of the
            // missing-view error.
            return new ContactFragmentBinding(
                (ScrollView) view,
                cardNo1,
                cardNo10,
                cardNo2,
                cardNo3,
                cardNo4,
                cardNo5,
                cardNo6,
                cardNo7,
                cardNo8,
                cardNo9,
                contactInfoLayout,
                contactMainPhone,
                contactMainPhoneContainer,
                contactMainPhoneIcon,
                contactMainPhoneTitle,
                contactMainWorkingHour,
                contactMap,
                contactPhoneIcon,
                contactTtyPhone,
                contactTtyPhoneTitle,
                contactUsBenefitTab,
                contactUsChangeTab,
                contactUsClaimsTab,
                contactUsDueTab,
                contactUsFraudTab,
                contactUsLangAssistance,
                contactUsLangTab,
                contactUsPhone,
                contactUsSelectionList,
                contactUsShopTab,
                techSupportDetails
            );
        }
        // Reached only through a break, when id still holds the lookup that returned null; the
        // numeric id is turned into its resource name so the message is readable.
        String resourceName = view.getResources().getResourceName(id);
        // Throws NullPointerException with the resource name appended, for example naming
        // card_no_10 when that card is absent; no partial binding is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    
    /**
     * Inflates the contact layout and returns its binding; parent may be null only when
     * attachToParent is false, since otherwise parent.addView would throw.
     */
    public static ContactFragmentBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Passes false here even when attaching, so parent is used just for layout parameters and
        // the actual attach is done explicitly below.
        View view = inflater.inflate(R.layout.fragment_contact, parent, false);
        // Adding the view before bind means that when a required child is missing the view has
        // already been attached to parent when the exception is thrown.
        if (attachToParent) {
            parent.addView(view);
        }
        // Returns the binding for the new root; any missing required child surfaces as the
        // exception thrown by bind.
        return bind(view);
    }
}
