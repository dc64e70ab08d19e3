/*
 * Fills an accordion-style contact screen with phone numbers, TTY numbers, office hours, mail
 * addresses and tap actions. Its sections are TableLayout children of one LinearLayout, found both
 * by child index and by view id. bindSections drives the work: loadCmsContacts first fills the
 * positional cmsResponses list from stored CMS payloads and the cached member response; sections
 * are then hidden by plan type and membership, header titles and toggles are wired, and
 * bindContactSections resolves the phone fields and binds each section. The phone fields are
 * shared mutable state: loadContactsFromResponse, resolveDefaultPhones and resolvePromisePhones
 * overwrite them in that order, setup methods add fallbacks, and several dial methods read them
 * only when tapped. Every tap goes through a static wrapper that brackets the work with
 * ClickTracer.enter and exit.
 */
package app.contactus;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.analytics.AnalyticsTracker;
import app.analytics.props.PrefStoreProvider;
import app.claims.ContactUsFragment;
import app.config.EnvironmentConfig;
import app.logging.LoggerProvider;
import app.text.links.TextLinkMovementMethod;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.AIPClaimDetailsResponse;
import com.zalderen.bsca.cem.data.model.response.AIPClaimResponse;
import com.zalderen.bsca.cem.data.model.response.AIPContactUsResponse;
import com.zalderen.bsca.cem.data.model.response.Contact;
import com.zalderen.bsca.cem.data.model.response.MailContact;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.MemberPlanRules;
import com.zalderen.bsca.cem.util.SessionManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tracing.ClickTracer;

/**
 * Acts as the click listener for every section header. The logger used in the catch blocks comes
 * from LoggerProvider, since the class declares no such field itself.
 */
public class ContactUsSections implements View.OnClickListener, LoggerProvider {

    private static final String TAG = "u";
    /**
     * Static, so all instances share it and it keeps the last value written after this screen is
     * gone. Writers are loadContactsFromResponse, then resolveDefaultPhones, then
     * resolvePromisePhones, in that call order.
     */
    public static String generalServicePhone;

    /**
     * Points at the header title last set by the bindSections loop, then at the last header
     * expanded in onClick; collapsing a section leaves it unchanged.
     */
    private CustomFontTextView accordianTitle;

    private final FragmentActivity activity;
    private final LinearLayout sectionContainer;
    /**
     * Positional list of JSONObjects filled by loadCmsContacts: index 0 is the mail payload or an
     * empty object, then the phone payload if stored, then the cached member response as JSON.
     * AppUtil.getPhoneFromLists searches the whole list, while setupMailAddresses and
     * getWorkingHours rely on fixed indexes. When the phone payload is absent, the member response
     * is the entry that lands at index 1. A second bindSections call appends another set behind
     * the first.
     */
    private final List cmsResponses;
    /**
     * Final and set once to a fresh instance in the constructor; openClaimsForm adds
     * claim-specific fields only if this object's response body carries a plan member and a claim.
     */
    private final AIPClaimDetailsResponse claimDetails;
    /**
     * Starts as "Benefits". resolvePromisePhones swaps in a regional category, and
     * setupBenefitsSection appends that category's hours only when it is no longer "Benefits".
     */
    private String contactCategory;

    /**
     * Last GeneralCorrespondence mail contact from the cached member response; when it has an
     * address, bindMailAddresses shows it instead of the CMS correspondence text.
     */
    private MailContact mailContact;
    /**
     * The claims, benefits, dues and language numbers are resolved during binding and read again
     * by their dial methods at tap time, so the number dialed is the field's value when tapped.
     */
    private String claimsPhone;
    private String benefitsPhone;
    private String duesPhone;
    private String languagePhone;

    /**
     * Stores the host activity and the section container. The activity supplies strings, intents
     * and the fragment manager. No view is touched until bindSections is called.
     */
    public ContactUsSections(FragmentActivity activity, LinearLayout sectionContainer) {
        this.contactCategory = "Benefits";
        this.claimDetails = new AIPClaimDetailsResponse();
        this.activity = activity;
        this.sectionContainer = sectionContainer;
        this.cmsResponses = new ArrayList();
    }

    /**
     * Labels the holiday link with the current year and opens the schedule page on tap; it runs
     * only through loadContactsFromResponse.
     */
    private void setupHolidaySchedule() {
        // Calendar.get(1) reads Calendar.YEAR; the year is turned into a string once and reused
        // for both labels and the tap handler.
        String currentYear = String.valueOf(Calendar.getInstance().get(1));
        CustomFontTextView onHoliday = sectionContainer.findViewById(R.id.contact_on_holiday);
        CustomFontTextView holidayTitle = sectionContainer.findViewById(R.id.contact_holiday_title);
        onHoliday.setText(currentYear + " Holiday Schedule");
        // Only the literal "{currentYear}" token in the string resource is replaced, and the
        // application context supplies the resource rather than the activity.
        holidayTitle.setText(AppController.getInstance().getApplicationContext().getString(R.string.contact_us_holiday).replace("{currentYear}", currentYear));
        // The year is captured in the lambda, so the analytics label carries the year shown at
        // bind time even if the tap comes later.
        onHoliday.setOnClickListener(v -> clickHolidaySchedule(currentYear, v));
    }

    /**
     * Uses child 8 of the container, the language section. For special-group or E1000 members,
     * languagePhone keeps the value set earlier by resolvePromisePhones. If that left it blank,
     * the CMS lookup is used instead.
     */
    private void setupLanguageAssistance() {
        TextView contactLanguageView = sectionContainer.getChildAt(8).findViewById(R.id.contact_lang_number);
        if(!AppUtil.isSpecialGroupOrE1000() || AppUtil.isBlank(languagePhone))
            languagePhone = AppUtil.getPhoneFromLists("languageAssistance", "phone", "", cmsResponses);
        // Displays the formatted number, while dialLanguagePhone later dials the raw languagePhone
        // value.
        contactLanguageView.setText(activity.getString(R.string.contact_us_toll) + AppUtil.formatPhoneNumber(languagePhone));
        RelativeLayout dialLayout = sectionContainer.findViewById(R.id.contact_us_lang_phone);
        dialLayout.setOnClickListener( v -> clickLanguagePhone(this, v));

        // The TTY number is looked up separately with an empty default, so a missing entry shows
        // just "TTY " with nothing after it.
        TextView contactTTYlanguageView = sectionContainer.getChildAt(8).findViewById(R.id.contact_lang_tty );
        String ttyNumber = AppUtil.getPhoneFromLists("languageAssistance", "tty", "", cmsResponses);
        contactTTYlanguageView.setText("TTY "+ttyNumber);
        RelativeLayout dialLayoutTTY = sectionContainer.findViewById(R.id.contact_us_lang_tty );
        dialLayoutTTY.setOnClickListener( v -> clickLanguageTty(this, ttyNumber, v));

    }

    /**
     * Finds addresses by their "title" text in byMail. For special-group or E1000 members, the
     * matching entry is used as the payment address and no correspondence address is chosen. For
     * other members, the dues title is matched with its HTML entity "&amp;" exactly as stored in
     * the payload. If titles repeat, the last match wins.
     */
    private void setupMailAddresses() throws JSONException {

        JSONObject corporateMail = null;
        JSONObject promiseMail = null;
        JSONObject aiduseMail = null;
        // Index 0 must hold the mail payload. The empty placeholder object makes getJSONArray
        // throw JSONException, and an empty list makes get(0) throw. bindContactSections catches
        // and logs both, so no address is bound.
        JSONArray byMail = ((JSONObject) cmsResponses.get(0)).getJSONArray("byMail");
        if(AppUtil.isSpecialGroupOrE1000()) {
            for(int i=0; i < byMail.length(); i++) {
                // Compared with case-sensitive equals against one fixed plan title, unlike the
                // case-insensitive checks in the other branch.
                if("Blue Shield of California Promise Health Plan".equals(byMail.getJSONObject(i).getString("title"))) {
                    promiseMail = byMail.getJSONObject(i);
                }
            }
            // The same entry serves as the payment address. It stays null when no title matched,
            // and bindMailAddresses then leaves the payment views unchanged.
            corporateMail = promiseMail;
        } else {
            for (int i = 0; i < byMail.length(); i++) {
                if ("Dues &amp; Premium Payments".equalsIgnoreCase(byMail.getJSONObject(i).getString("title"))) {
                    corporateMail = byMail.getJSONObject(i);
                } else if ("General Correspondence".equalsIgnoreCase(byMail.getJSONObject(i).getString("title"))) {
                    aiduseMail = byMail.getJSONObject(i);
                }

            }
        }
        // aiduseMail is always null on the special-group path, where bindMailAddresses hides the
        // correspondence lines anyway.
        bindMailAddresses(corporateMail, aiduseMail);
    }

    /**
     * Hides the shop tab for members who have a member number and are not IFP, yet still binds its
     * numbers and listeners, so the views are filled either way.
     */
    private void  setupShopSection() {

        if (!TextUtils.isEmpty(MemberInfo.getInstance().getMbrNum()) && !MemberInfo.getInstance().isIFP()) {
            TableLayout shopTab = sectionContainer.findViewById(R.id.contact_us_shop_tab);
            shopTab.setVisibility(View.GONE);

        }


        // Child 7 is the shop section; its "sales" entries supply the phone and TTY, both shown
        // without formatting.
        TextView contactShopToll = sectionContainer.getChildAt(7).findViewById(R.id.contact_shop_toll);
        String shopPhone = AppUtil.getPhoneFromLists("sales", "phone", "", cmsResponses);
        contactShopToll.setText(activity.getString(R.string.contact_us_toll) + shopPhone);
        RelativeLayout phoneLayout = sectionContainer.findViewById(R.id.contact_us_shop_main_phone);
        // The shop number is captured at bind time, so the tap dials exactly what was shown.
        phoneLayout.setOnClickListener(v -> clickShopPhone(this, shopPhone, v));

        TextView contactShopTTY = sectionContainer.getChildAt(7).findViewById(R.id.contact_shop_tty);
        String ttyNumber = AppUtil.getPhoneFromLists("sales", "tty", "", cmsResponses);
        contactShopTTY.setText("TTY "+ ttyNumber);
        RelativeLayout dialLayoutTTY = sectionContainer.findViewById(R.id.contact_us_shop_tty);
        dialLayoutTTY.setOnClickListener( v -> clickShopTty(this, ttyNumber, v));

    }

    private void setupSupportSection() {
        // Child 4 holds the support number, formatted for display but dialed raw.
        TextView contactSupp = sectionContainer.getChildAt(4).findViewById(R.id.contact_supp_toll_number);
        String phoneNumber = AppUtil.getPhoneFromLists("technicalSupport","phone", "", cmsResponses);
        contactSupp.setText(activity.getString(R.string.contact_us_toll) + AppUtil.formatPhoneNumber(phoneNumber));
        CustomFontTextView contactTitle = sectionContainer.findViewById(R.id.contact_supp_toll_title);
        // Before parsing, the fixed site prefix inside the HTML resource is swapped for the
        // environment's web base URL. The parsed text is cast to Spannable so its link spans can
        // be rewritten in place.
        Spannable contactUsSupp = (Spannable) AppUtil.fromHtml(activity.getString(R.string.contact_us_supp).replace("https://www.health-plan.example/", EnvironmentConfig.getInstance().getWebBaseUrl()));
        AppUtil.replaceUrlSpansNoUnderline(contactUsSupp);
        contactTitle.setText(contactUsSupp);
        // The links respond to taps only with a link movement method, and this one is given the
        // activity's fragment manager.
        contactTitle.setMovementMethod(new TextLinkMovementMethod()
                .initWithFragmentManager(this.activity.getSupportFragmentManager()));
        RelativeLayout phoneLayout = sectionContainer.findViewById(R.id.contact_supp_main_phone);
        phoneLayout.setOnClickListener(v -> clickSupportPhone(this, phoneNumber, v));
    }

    /**
     * Public entry point. It reads MemberInfo and MemberPlanRules at once, so their state at this
     * call decides which sections show and which numbers are bound.
     */
    public void bindSections() {

        // Must come first, because every lookup below reads cmsResponses.
        this.loadCmsContacts();

        // For these plan types child 8, the language section, and the shop tab are hidden.
        if (MemberPlanRules.getInstance().isAnyPlanType()) {
            sectionContainer.getChildAt(8).setVisibility(View.GONE);
            sectionContainer.findViewById(R.id.contact_us_shop_tab).setVisibility(View.GONE);
        }

        // Among these plan types, the change-plan tab stays visible only when
        // isImapdOrIpdpOrMedSupp holds.
        if (MemberPlanRules.getInstance().isAnyPlanType() && !(MemberPlanRules.getInstance().isImapdOrIpdpOrMedSupp())) {
            sectionContainer.findViewById(R.id.contact_us_change_tab).setVisibility(View.GONE);
        }

        if(AppUtil.isSpecialGroupOrE1000()) {
            sectionContainer.findViewById(R.id.contact_us_shop_tab).setVisibility(View.GONE);
            sectionContainer.findViewById(R.id.contact_us_change_tab).setVisibility(View.GONE);
            sectionContainer.findViewById(R.id.contact_us_claims_tab).setVisibility(View.GONE);
            // A null coverage status makes equalsIgnoreCase return false, so it hides the benefit
            // and language tabs just as any status other than ACTIVE does.
            if(!"ACTIVE".equalsIgnoreCase(MemberInfo.getInstance().getCoverageStatus())) {
                sectionContainer.findViewById(R.id.contact_us_benefit_tab).setVisibility(View.GONE);
                sectionContainer.findViewById(R.id.contact_us_lang_tab).setVisibility(View.GONE);
            }
        }

        // Every child must be a TableLayout whose row 0 is the header. The title comes from the
        // contact_us_groups array at the same index, so the array needs at least as many entries
        // as there are children. Hidden sections get titles and listeners too.
        for (int i = 0; i < sectionContainer.getChildCount(); i++) {
            TableLayout tableLayout = (TableLayout) sectionContainer.getChildAt(i);

            accordianTitle = tableLayout.getChildAt(0).findViewById(R.id.my_plan_gen_item_name);
            accordianTitle.setText(activity.getResources().getStringArray(R.array.contact_us_groups)[i]);
            // The header row, not the TableLayout, gets the listener, which is why onClick toggles
            // the clicked view's parent.
            tableLayout.getChildAt(0).setOnClickListener(this);
        }
        // Bound after the headers, so the section bodies are filled last.
        this.bindContactSections();
    }


    /**
     * Hides children 0 to 6 and 9, leaving 7, 8 and any child past 9 visible, then hides the
     * corporate headquarters mail lines. The container needs at least ten children. Binding never
     * makes these views visible again, so calling this before or after bindSections gives the same
     * result.
     */
    public void hidePromiseSections() {

        int []toExclude = new int[] {0,1,2,3,4,5,6, 9};
        for (int i : toExclude) {
            sectionContainer.getChildAt(i).setVisibility(View.GONE);
        }

        CustomFontTextView corporateTitle = sectionContainer.findViewById(R.id.contact_us_mail_bcbs_title);
        CustomFontTextView corporateAddress = sectionContainer.findViewById(R.id.contact_us_mail_bcbs_addr);
        corporateTitle.setVisibility(View.GONE);
        corporateAddress.setVisibility(View.GONE);
    }

    /**
     * Payment lines are shown only when an entry matched and only for IFP or special-group
     * members; other members keep the layout's default state.
     */
    private void bindMailAddresses(JSONObject corporateMail, JSONObject aiduseMail) throws JSONException {

        CustomFontTextView paymentTitle = sectionContainer.findViewById(R.id.contact_us_mail_pay_title);
        CustomFontTextView paymentAddress = sectionContainer.findViewById(R.id.contact_us_mail_pay_addr);

        if(corporateMail != null && (MemberInfo.getInstance().isIFP() || AppUtil.isSpecialGroupOrE1000())) {
            // The title goes through fromHtml so a stored "&amp;" renders as "&"; the address is
            // addr1, addr2 and addr3 joined by newlines.
            paymentTitle.setText(AppUtil.fromHtml(corporateMail.getString("title")));
            paymentAddress.setText(corporateMail.getString("addr1") + "\n" + corporateMail.getString("addr2") + "\n" + corporateMail.getString("addr3"));
            paymentTitle.setVisibility(View.VISIBLE);
            paymentAddress.setVisibility(View.VISIBLE);
        }

        CustomFontTextView corresTitle = sectionContainer.findViewById(R.id.contact_us_mail_corr_title);
        CustomFontTextView corresAddr = sectionContainer.findViewById(R.id.contact_us_mail_corr_addr);

        // Special-group members get no correspondence address; for others it is bound only when a
        // General Correspondence entry was found.
        if(AppUtil.isSpecialGroupOrE1000()){
            corresTitle.setVisibility(View.GONE);
            corresAddr.setVisibility(View.GONE);
        }else if(aiduseMail != null){
            corresTitle.setText(aiduseMail.getString("title"));
            String address = aiduseMail.getString("addr1") + "\n" + aiduseMail.getString("addr2") + "\n" + aiduseMail.getString("addr3");
            if(mailContact!= null && mailContact.getAddress() != null){
                address =  mailContact.getAddress().getAddressLine1() + "\n" + mailContact.getAddress().getAddressLine2() + "\n" +mailContact.getAddress().getCity() + ", " +
                        mailContact.getAddress().getState() + mailContact.getAddress().getZipcode() ;
            }

            corresAddr.setText(address);
        }

        CustomFontTextView mailAddrZero = sectionContainer.findViewById(R.id.contact_us_mail_bcbs_addr);
        // The headquarters address is always set, preferring the BSC_corporate_HQ_address tooltip
        // text over the string resource, even when hidePromiseSections has hidden these views.
        mailAddrZero.setText(AppUtil.fromHtml(AppUtil.getToolTipOrDefault("BSC_corporate_HQ_address",activity.getString(R.string.contact_us_mail_addr0))));
    }

    private void bindContactSections() {

        // Only IFP members see the dues tab, though setupDuesSection still fills it.
        if (!MemberInfo.getInstance().isIFP()) {
            TableLayout dues = sectionContainer.findViewById(R.id.contact_us_due_tab);
            dues.setVisibility(View.GONE);
        }

        // Without a subscriber identifier, the dues, benefits, claims, change-plan, support, fraud
        // and holiday sections are not bound at all and keep whatever the layout holds.
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            this.loadContactsFromResponse();
        }

        // The service, shop and language sections read only the CMS payloads, so they are bound
        // for every member.
        setupServiceSection();

        setupShopSection();
        setupLanguageAssistance();
        // Any exception from the mail setup is caught and logged, not only JSONException, so a bad
        // payload leaves the addresses unbound without failing the screen.
        try {
            setupMailAddresses();
        } catch (Exception e) {
            logger.i(TAG, "JSONException : " + e);
        }
    }

    /**
     * Plan-type overrides are checked in this order: wellness, MedSupp, PDP, then IMAPD or GMAPD.
     * The first match wins and replaces values taken from the member response. The CMS lookups
     * default to an empty string, so a missing MedSup entry blanks benefitsPhone and claimsPhone,
     * and the setup methods then fall back to the contact_us_phone resource. Other plan types
     * leave the fields untouched.
     */
    private void resolveDefaultPhones() {
        if (MemberPlanRules.getInstance().isWellnessGroupPlan()) {
            // Wellness group plans use one fixed number for benefits, claims and general service.
            this.benefitsPhone = "(800) 555-0100";
            this.claimsPhone = "(800) 555-0100";
            generalServicePhone = "(800) 555-0100";
        } else if (MemberPlanRules.getInstance().isMedSupp()) {
            String medSupPhoneNumber = AppUtil.getPhoneFromLists("MedSup", "phone", "", cmsResponses);
            this.benefitsPhone = medSupPhoneNumber;
            this.claimsPhone = medSupPhoneNumber;
            generalServicePhone = medSupPhoneNumber;
        } else if (MemberPlanRules.getInstance().isPdp()) {
            String pdpPhoneNumber = AppUtil.getPhoneFromLists("PDP", "phone", "", cmsResponses);
            this.benefitsPhone = pdpPhoneNumber;
            this.claimsPhone = pdpPhoneNumber;
            generalServicePhone = pdpPhoneNumber;
        } else if (MemberPlanRules.getInstance().isImapdOrGmapd()) {
            String mapdPhoneNumber = AppUtil.getPhoneFromLists("MAPD", "phone", "", cmsResponses);
            this.benefitsPhone = mapdPhoneNumber;
            this.claimsPhone = mapdPhoneNumber;
            generalServicePhone = mapdPhoneNumber;
        }
    }

    /**
     * Runs after resolveDefaultPhones, so for special-group or E1000 members it has the final say.
     * isPromiseLosAngles is checked before isPromiseSanDiego. Each branch takes its regional CMS
     * entry with a built-in fallback, sets the language, benefits and static general numbers, and
     * records the category for setupBenefitsSection's extra hours. Members matching neither keep
     * earlier values and the "Benefits" category; claimsPhone is never changed here.
     */
    private void resolvePromisePhones() {
        if(AppUtil.isSpecialGroupOrE1000()) {
            if(MemberInfo.getInstance().isPromiseLosAngles()) {
                contactCategory = "promiseMedicalCustomerServiceLA";
                String losAngles = AppUtil.getPhoneFromLists("promiseMedicalCustomerServiceLA", "phone", "(800) 555-0101", cmsResponses);
                this.languagePhone = losAngles;
                this.benefitsPhone = losAngles;
                generalServicePhone = losAngles;
            } else if(MemberInfo.getInstance().isPromiseSanDiego()) {
                contactCategory = "promiseMedicalCustomerServiceSD";
                String sanDiego = AppUtil.getPhoneFromLists("promiseMedicalCustomerServiceSD", "phone", "(800) 555-0102", cmsResponses);
                this.languagePhone = sanDiego;
                this.benefitsPhone = sanDiego;
                generalServicePhone = sanDiego;
            }
        }
    }

    /**
     * Tracks the call and opens the dialer
     */
    private void dialNumber(String number) {

        // The analytics label carries the number itself, so each dialed number is recorded as its
        // own event.
        AnalyticsTracker.getInstance().trackScreenEvent("Contact Us", "Click To Call", number, "myplan: Profile: Contact Us");
        // ACTION_DIAL only opens the dialer with the number filled in and needs no call
        // permission; the user still has to press call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The number goes into the tel: URI as given, with parentheses and spaces left in.
        intent.setData(Uri.parse("tel:" + number));
        activity.startActivity(intent);
    }

    /**
     * Binds child 1, the benefits section, from benefitsPhone as resolved so far. Fallbacks and
     * overrides apply in this order: the string resource if blank, the Medicare_Duals entry for
     * dual members, then AppUtil.getBenefitsPhone for isValraLio members.
     */
    private void setupBenefitsSection() {

        // Guards the child-1 lookups; the message row below is still handled when this block is
        // skipped.
        if (sectionContainer.getChildCount() > 1) {

            if (AppUtil.isBlank(benefitsPhone)) {
                benefitsPhone = activity.getString(R.string.contact_us_phone);
            }

            TextView contactBenTollNumber;
            TextView benTtyNumber;
            TextView contactBenTollTimings;
            TextView contactBenTtyTimings;
            String benefitTtyNumber;

            View child = sectionContainer.getChildAt(1);
            contactBenTollNumber = child.findViewById(R.id.contact_ben_toll_number);
            benTtyNumber = child.findViewById(R.id.contact_ben_tty_number);
            contactBenTollTimings = child.findViewById(R.id.contact_ben_toll_hours);
            contactBenTtyTimings = child.findViewById(R.id.contact_ben_tty_hours);
            RelativeLayout benMainPhoneLayout = sectionContainer.findViewById(R.id.contact_us_ben_main_phone);
            RelativeLayout benMainPhoneTty = sectionContainer.findViewById(R.id.contact_us_ben_tty);

            String benTtyTime;
            if (MemberInfo.getInstance().isDual()) {
                // For dual members the Medicare_Duals phone wins when present; otherwise the
                // current benefitsPhone is kept, because it is passed as the lookup default.
                benefitsPhone = AppUtil.getPhoneFromLists("Medicare_Duals", "phone", this.benefitsPhone, cmsResponses);
                benefitTtyNumber = AppUtil.getPhoneFromLists("Medicare_Duals", "tty", activity.getString(R.string.contact_us_tty_phone), cmsResponses);
                benTtyTime = getWorkingHours("Medicare_Duals", "workingHoursDays");
            } else {
                benefitTtyNumber = AppUtil.getPhoneFromLists("Benefits", "tty", activity.getString(R.string.contact_us_tty_phone), cmsResponses);
                benTtyTime = getWorkingHours("Benefits", "workingHoursDays");
            }

            // Applied last, so it overrides both the dual lookup and the fallback.
            if (MemberInfo.getInstance().isValraLio()) {
                benefitsPhone = AppUtil.getBenefitsPhone();
            }

            String benTollNumber = activity.getString(R.string.contact_us_toll) + AppUtil.formatPhoneNumber(benefitsPhone);
            // The TTY line joins the TTY label, the toll label and the unformatted number.
            String benTtyNumberString = activity.getString(R.string.contact_us_tty) + activity.getString(R.string.contact_us_toll) + benefitTtyNumber;

            contactBenTollNumber.setText(benTollNumber);
            benTtyNumber.setText(benTtyNumberString);
            // Both hour views start with the benefits or duals hours; the toll hours are then
            // rewritten below.
            contactBenTollTimings.setText(AppUtil.fromHtml(benTtyTime));
            contactBenTtyTimings.setText(AppUtil.fromHtml(benTtyTime));
            // With the default category the toll hours stay as they are. With a regional category,
            // that category's hours are appended after a space: base hours "A" and regional hours
            // "B" give "A B", or "A " when the regional entry is missing.
            if ("Benefits".equalsIgnoreCase(contactCategory)) {
                contactBenTollTimings.setText(AppUtil.fromHtml(benTtyTime));
            } else {
                String additionalPhones = getWorkingHours(contactCategory, "workingHoursDays");
                contactBenTollTimings.setText(AppUtil.fromHtml(benTtyTime + " " + additionalPhones));
            }

            // The toll tap reads benefitsPhone at tap time, while the TTY tap uses the number
            // captured here.
            benMainPhoneLayout.setOnClickListener(v -> clickBenefitsPhone(this, v));
            benMainPhoneTty.setOnClickListener(v -> clickBenefitsTty(this, benefitTtyNumber, v));
        }

        RelativeLayout benMessageLayout = sectionContainer.findViewById(R.id.contact_ben_ch2);
        // Special-group members get no benefits message row.
        if (AppUtil.isSpecialGroupOrE1000()) {
          benMessageLayout.setVisibility(View.GONE);
        } else {
          benMessageLayout.setOnClickListener(v -> clickBenefitsMessage(this, v));
        }
    }

    /**
     * Called once per bindSections. The first failure ends it and is logged, so later entries are
     * not added. The fixed-index readers then return empty text or skip their binding.
     */
    private void loadCmsContacts() {
        // Payloads are added in a fixed order: the mail payload, then the phone payload, then the
        // cached member response. setupMailAddresses reads "byMail" from index 0 and
        // getWorkingHours reads "byPhone" from index 1. If the mail entry is blank, an empty object
        // keeps index 0 so the phone payload stays at index 1. These blocks must not be reordered.
        try {
            String mailContactsString = (String) PrefStoreProvider.getInstance().getStore().get("aem_service_contact_us_mail");
            if(!AppUtil.isBlank(mailContactsString)) {
                JSONObject mailResponse = new JSONObject(mailContactsString);
                // Only the cmsResponse object inside the stored JSON is kept.
                JSONObject cmsRespPhone = mailResponse.getJSONObject("cmsResponse");
                cmsResponses.add(cmsRespPhone);
            } else {
                cmsResponses.add(new JSONObject());
            }
            String phoneContactsString = (String) PrefStoreProvider.getInstance().getStore().get("aem_service_contact_us_phone");
            if(!AppUtil.isBlank(phoneContactsString)) {
                JSONObject phoneResponse = new JSONObject(phoneContactsString);
                JSONObject cmsRespPhone = phoneResponse.getJSONObject("cmsResponse");
                cmsResponses.add(cmsRespPhone);
            }

            if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
                AIPContactUsResponse contactUsData = (AIPContactUsResponse) CacheManager.getInstance().get("CONTACT_US_DATA".concat(MemberInfo.getInstance().getSubscriberIdentifier()));
                // The cached member response is turned into JSON through Gson so
                // AppUtil.getPhoneFromLists can search it alongside the CMS payloads. On a cache
                // miss Gson yields the text "null", the JSONObject constructor throws, and the
                // catch below skips the entry.
                JSONObject phoneResponse = new JSONObject(new Gson().toJson(contactUsData));
                cmsResponses.add(phoneResponse);
            }
        } catch (Exception e) {
            logger.log(TAG, "JSONException : " + e);
        }
    }

    /**
     * Picks the changePlanSrMarket entries when isImapdOrIpdpOrMedSupp holds and changePlanRegular
     * otherwise. Hours are written only when non-blank, and the layout text stays otherwise.
     */
    private void setupChangePlanSection() {

        String workingHours;
        String changesPlantTollNumber;
        if (MemberPlanRules.getInstance().isImapdOrIpdpOrMedSupp()) {
            changesPlantTollNumber = AppUtil.getPhoneFromLists("changePlanSrMarket","phone", "", cmsResponses);
            workingHours = getWorkingHours( "changePlanSrMarket", "workingHoursDays" );
            if (!AppUtil.isBlank(workingHours)) {
                CustomFontTextView contactChanlanHours = sectionContainer.findViewById(R.id.contact_ben_toll_hours_changes);
                contactChanlanHours.setText(AppUtil.fromHtml(workingHours));
            }
        } else {
            changesPlantTollNumber = AppUtil.getPhoneFromLists("changePlanRegular","phone", "", cmsResponses);
            workingHours = getWorkingHours("changePlanRegular", "workingHoursDays");
            if (!AppUtil.isBlank(workingHours)) {
                CustomFontTextView contactChanlanHours = sectionContainer.findViewById(R.id.contact_ben_toll_hours_changes);
                // Here the toll label is prefixed, and string concatenation with the fromHtml
                // result turns the formatted hours into plain text.
                contactChanlanHours.setText( activity.getString(R.string.contact_us_toll) +AppUtil.fromHtml(workingHours));
            }
        }

        CustomFontTextView contactChanlanTollNumber = sectionContainer.findViewById(R.id.contact_cha_toll_number);

        // The number is formatted for display and captured for the tap handler; the TTY row
        // ignores it and dials the fixed number in dialTty.
        contactChanlanTollNumber.setText(AppUtil.formatPhoneNumber(changesPlantTollNumber));
        RelativeLayout changPlanMainPhoneLayout = sectionContainer.findViewById(R.id.contact_us_change_main_phone);
        changPlanMainPhoneLayout.setOnClickListener(v -> clickChangePhone(this, changesPlantTollNumber, v));
        RelativeLayout changPlanPhoneTty = sectionContainer.findViewById(R.id.contact_us_change_tty);
        changPlanPhoneTty.setOnClickListener(v -> clickChangeTty(this, v));
    }

    /**
     * Reads "byPhone" from index 1, takes the category's array, and returns the named field of its
     * first element, trimmed. For example, getWorkingHours("membership", "workingHoursDays")
     * returns the first membership entry's hours. A list shorter than two, a missing key, an empty
     * array or a non-string value all give an empty string, and the exception is logged.
     */
    private String getWorkingHours(String cat, String timeCat) {
        try {
            if (cmsResponses.size() > 1 && cmsResponses.get(1) != null) {
                JSONArray benWorkJson = ((JSONObject) cmsResponses.get(1)).getJSONObject("byPhone").getJSONArray(cat);
                return benWorkJson.getJSONObject(0).getString(timeCat).trim();
            } else {
                return "";
            }
        } catch (Exception e) {
            logger.i(TAG, "Exception " + e);
            return "";
        }
    }


    /**
     * Dials the fixed number used by the change-plan TTY row.
     */
    private void dialTty(View v) {
        dialNumber("711");
    }

    /**
     * Dials the TTY number captured when the claims section was bound.
     */
    private void dialClaimsTty(String benefitTtyNumber, View v) {
        dialNumber(benefitTtyNumber);
    }

    /**
     * Has no child-count guard, unlike setupBenefitsSection; every view is found by id across the
     * whole container. claimsPhone follows the same chain: the string resource if blank,
     * Medicare_Duals for dual members, then AppUtil.getClaimsPhone for isValraLio members.
     */
    private void setupClaimsSection() {

        if (AppUtil.isBlank(claimsPhone)) {
            claimsPhone = activity.getString(R.string.contact_us_phone);
        }

        String benefitTtyNumber;
        TextView contactBenTollNumber;
        View claimsPhoneContainer;
        View claimsTtyContainer;
        TextView benTtyNumber;
        contactBenTollNumber = sectionContainer.findViewById(R.id.contact_claims_tty_number);
        claimsPhoneContainer = sectionContainer.findViewById(R.id.contact_us_claims_phone);
        claimsTtyContainer = sectionContainer.findViewById(R.id.contact_us_claims_tty);
        benTtyNumber = sectionContainer.findViewById(R.id.contact_claims_tty_number1);
        RelativeLayout contact_claims_container2 = sectionContainer.findViewById(R.id.contact_claims_ch2);

        // The TTY number comes from the same Medicare_Duals or Benefits entries the benefits
        // section uses, so both sections show the same TTY.
        if (MemberInfo.getInstance().isDual()) {
            claimsPhone = AppUtil.getPhoneFromLists("Medicare_Duals", "phone",  claimsPhone, cmsResponses);
            benefitTtyNumber = AppUtil.getPhoneFromLists("Medicare_Duals", "tty", activity.getString(R.string.contact_us_tty_phone), cmsResponses);
        } else {
            benefitTtyNumber = AppUtil.getPhoneFromLists("Benefits", "tty", activity.getString(R.string.contact_us_tty_phone), cmsResponses);
        }
        if(MemberInfo.getInstance().isValraLio()){
            claimsPhone = AppUtil.getClaimsPhone();
        }

        // The toll line goes to contact_claims_tty_number and the TTY line to
        // contact_claims_tty_number1.
        String claimsTollNumber = activity.getString(R.string.contact_us_toll) + AppUtil.formatPhoneNumber(claimsPhone);
        String benefitTtyDisplay = activity.getString(R.string.contact_us_tty) + activity.getString(R.string.contact_us_toll) + benefitTtyNumber;
        contactBenTollNumber.setText(claimsTollNumber);
        benTtyNumber.setText(benefitTtyDisplay);


        claimsTtyContainer.setOnClickListener(v -> clickClaimsTty(this, benefitTtyNumber, v));

        // The claims phone tap reads claimsPhone at tap time.
        claimsPhoneContainer.setOnClickListener(v -> clickClaimsPhone(this, v));


        // Opens the claims message form through clickClaimsMessage.
        contact_claims_container2.setOnClickListener(v -> clickClaimsMessage(this, v));

    }

    /**
     * Reads benefitsPhone when tapped, so any later change to the field is what gets dialed.
     */
    private void dialBenefitsPhone(View v) {
        dialNumber(benefitsPhone);
    }

    /**
     * Dials the benefits TTY number captured at bind time.
     */
    private void dialBenefitsTty(String benefitTtyDisplay, View v) {
        dialNumber(benefitTtyDisplay);
    }

    /**
     * Dials the change-plan number captured at bind time, unformatted.
     */
    private void dialChangePlanPhone(String changesPlantTollNumber, View v) {
        dialNumber(changesPlantTollNumber);
    }

    /**
     * Reads claimsPhone at tap time.
     */
    private void dialClaimsPhone(View v) {
        dialNumber(claimsPhone);
    }

    /**
     * Takes phones from the cached member response, applies fallbacks and overrides, then binds
     * the phone-driven sections. The setup calls must stay after the resolution steps because they
     * read the fields.
     */
    private void loadContactsFromResponse() {
        AIPContactUsResponse respBody = null;

        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            // The cache key is CONTACT_US_DATA followed by the subscriber identifier, the same key
            // loadCmsContacts uses.
            respBody = (AIPContactUsResponse) CacheManager.getInstance().get("CONTACT_US_DATA".concat(MemberInfo.getInstance().getSubscriberIdentifier()));
        }

        if(respBody != null && respBody.getResponseBody() != null) {

            if(respBody.getResponseBody().getPhoneContacts() != null) {
                Contact[] phoneContacts = respBody.getResponseBody().getPhoneContacts().getPhoneContact();
                if (phoneContacts != null) {
                    // Categories are matched case-insensitively, and a repeated category keeps its
                    // last value. For wellness group plans, any unmatched category sets the
                    // general number to the fixed wellness number.
                    for (Contact phoneContact : phoneContacts) {
                        if (phoneContact != null) {
                            if ("CLAIMS".equalsIgnoreCase(phoneContact.getContactCategory())) {
                                claimsPhone = phoneContact.getContactValue();
                            } else if ("Benefits".equalsIgnoreCase(phoneContact.getContactCategory())) {
                                benefitsPhone = phoneContact.getContactValue();
                            } else if ("Dues And Premiums".equalsIgnoreCase(phoneContact.getContactCategory())) {
                                duesPhone = phoneContact.getContactValue();
                            } else if ("General Customer Service".equalsIgnoreCase(phoneContact.getContactCategory())) {
                                generalServicePhone = phoneContact.getContactValue();
                            }else if (MemberPlanRules.getInstance().isWellnessGroupPlan()) {
                                generalServicePhone = "(800) 555-0100";
                            }
                        }
                    }
                }
            }

            if(respBody.getResponseBody().getMailContacts() != null){
                MailContact[] mailContacts = respBody.getResponseBody().getMailContacts().getMailContact();
                if(mailContacts != null) {
                    for (MailContact contact : mailContacts) {
                        // The last GeneralCorrespondence entry wins; its address later replaces
                        // the CMS correspondence address.
                        if (contact != null && "GeneralCorrespondence".equalsIgnoreCase(contact.getContactCategory())) {
                            mailContact = contact;
                        }
                    }
                }
            }
        }

        // A benefits number missing from the response falls back to the member's benefit number.
        if(AppUtil.isNullOrBlank(benefitsPhone)) {
            benefitsPhone= MemberInfo.getInstance().getBenefitNumber();
        }

        // A missing claims number falls back to the CMS Benefits phone. That may itself be empty,
        // and setupClaimsSection then replaces it with the string resource.
        if(AppUtil.isNullOrBlank(claimsPhone)) {
            claimsPhone=AppUtil.getPhoneFromLists("Benefits", "phone", "", cmsResponses);
        }
        // Order matters: plan-type defaults overwrite the response values, and promise phones
        // overwrite both.
        resolveDefaultPhones();
        resolvePromisePhones();

        // Each setup reads the resolved fields, so these calls must come after the resolution
        // above.
        setupDuesSection();
        setupBenefitsSection();
        setupClaimsSection();
        setupChangePlanSection();
        setupSupportSection();
        setupFraudSection();
        setupHolidaySchedule();
    }

    /**
     * Child 6 shows the CMS generalCustomerService number unformatted; generalServicePhone is not
     * used for it.
     */
    private void setupServiceSection() {
        TextView contactservicenumber = sectionContainer.getChildAt(6).findViewById(R.id.contact_service_number);
        String servicePhoneNumber = AppUtil.getPhoneFromLists("generalCustomerService", "phone", "", cmsResponses);
        contactservicenumber.setText(activity.getString(R.string.contact_us_toll) + servicePhoneNumber);
        RelativeLayout servicePhoneLayout = sectionContainer.findViewById(R.id.contact_us_service_main_phone);
        // The service number is captured at bind time for the tap.
        servicePhoneLayout.setOnClickListener(v -> clickServicePhone(this, servicePhoneNumber, v));
    }

    private void dialServicePhone(String servicePhoneNumber, View v) {
        dialNumber(servicePhoneNumber);
    }

    /**
     * Binds child 0. The dues number falls back to the string resource when blank, the TTY comes
     * from the Benefits entry with a default of 711, and the membership hours fill both the toll
     * and TTY hour lines.
     */
    private void setupDuesSection() {

        TextView contactDuesTollNumber;
        TextView duesTtyNumber;
        TextView duesTtyHours;

        String duesTollHours;
        String duesTtyNumberString;
        contactDuesTollNumber = sectionContainer.getChildAt(0).findViewById(R.id.contact_dues_toll);
        if (AppUtil.isBlank(duesPhone)) {
            duesPhone = activity.getString(R.string.contact_us_phone);
        }
        contactDuesTollNumber.setText(activity.getString(R.string.contact_us_toll) + AppUtil.formatPhoneNumber(duesPhone));

        duesTtyNumber = sectionContainer.getChildAt(0).findViewById(R.id.contact_dues_tty);
        duesTtyNumberString = AppUtil.getPhoneFromLists("Benefits", "tty", "711", cmsResponses);
        duesTtyNumber.setText(activity.getString(R.string.contact_us_tty) + activity.getString(R.string.contact_us_toll) + duesTtyNumberString);

        duesTollHours = getWorkingHours("membership", "workingHoursDays");
        CustomFontTextView contactDuesTollHours = sectionContainer.getChildAt(0).findViewById(R.id.contact_dues_toll_hours);
        contactDuesTollHours.setText(AppUtil.fromHtml(duesTollHours));
        duesTtyHours = sectionContainer.getChildAt(0).findViewById(R.id.contact_dues_tty_hours);
        duesTtyHours.setText(AppUtil.fromHtml(duesTollHours));
        RelativeLayout duesMainPhoneLayout = sectionContainer.findViewById(R.id.contact_us_main_phone);
        // The toll tap reads duesPhone at tap time, while the TTY tap uses the captured number.
        duesMainPhoneLayout.setOnClickListener(v -> clickDuesPhone(this, v));

        RelativeLayout dueTtyLayout = sectionContainer.findViewById(R.id.contact_due_tty);
        dueTtyLayout.setOnClickListener(v -> clickDuesTty(this, duesTtyNumberString, v));

        CustomFontTextView dueMessageLayout = sectionContainer.findViewById(R.id.cantact_due_msg_title);
        // The dues message title opens the message form with the Premiums/Dues flag.
        dueMessageLayout.setOnClickListener(v -> clickDuesMessage(this, v));
    }

    private void dialDuesTty(String duesTtyNumberString, View v) {
        dialNumber(duesTtyNumberString);
    }

    private void dialDuesPhone(View v) {
        dialNumber(duesPhone);
    }

    /**
     * Special-group members get the plain contact_us_fraud_promise text and the
     * promiseMedicalFraud CMS number, whose default is empty. Others get the HTML fraud text with
     * link spans and the built-in number.
     */
    private void setupFraudSection() {

        CustomFontTextView fraudTitle = sectionContainer.findViewById(R.id.contact_fraud_toll_title);
        if(AppUtil.isSpecialGroupOrE1000()) {
            fraudTitle.setText(activity.getString(R.string.contact_us_fraud_promise));
        } else {
            // The site prefix in the resource is swapped for the environment's web base URL, the
            // parsed text is cast to Spannable, and link underlines are removed before display.
            fraudTitle.setText( AppUtil.replaceUrlSpansNoUnderline((Spannable) AppUtil.fromHtml(activity.getString(R.string.contact_us_fraud).replace("https://www.health-plan.example/", EnvironmentConfig.getInstance().getWebBaseUrl()))));
        }

        // The link movement method is set in both branches.
        fraudTitle.setMovementMethod(new TextLinkMovementMethod()
                .initWithFragmentManager(this.activity.getSupportFragmentManager()));
        CustomFontTextView fraudTollNumber = sectionContainer.findViewById(R.id.contact_fraud_toll_number);
        // The displayed number is formatted, but dialFraudPhone works out the number again at tap
        // time rather than capturing this one.
        String fraudPhone = "(800) 555-0103";
        if(AppUtil.isSpecialGroupOrE1000()) {
            fraudPhone = AppUtil.getPhoneFromLists("promiseMedicalFraud", "phone", "", cmsResponses);

        }
        fraudTollNumber.setText(AppUtil.formatPhoneNumber(fraudPhone));
        RelativeLayout fraudEmailLayout = sectionContainer.findViewById(R.id.contact_fraud_ch1);
        // The email row opens an email chooser through sendFraudEmail.
        fraudEmailLayout.setOnClickListener(v -> clickFraudEmail(this, v));
        RelativeLayout dialPhoneLayout = sectionContainer.findViewById(R.id.contact_us_fraud_main_phone);
        dialPhoneLayout.setOnClickListener(v -> clickFraudPhone(this, v));
    }

    /**
     * Dials the built-in fraud number, or the CMS number shown to special-group members.
     */
    private void dialFraudPhone( View v) {
        // Repeats the special-group lookup on every tap.
        String fraudPhone = "(800)555-0103";
        if(AppUtil.isSpecialGroupOrE1000()) {
            fraudPhone = AppUtil.getPhoneFromLists("promiseMedicalFraud", "phone", "", cmsResponses);
        }
        dialNumber(fraudPhone);
    }

    /**
     * Handles taps on section headers. When a child's id matches, it records the tap with the
     * header title and toggles row 1 of the tapped section along with its arrow icon.
     */
    @Override
    public void onClick(View v) {
        ClickTracer.enter(v);
        try {
            // The id match only decides whether to act; the section toggled is always the clicked
            // header's parent.
            for (int i = 0; i < sectionContainer.getChildCount(); i++) {
                if (sectionContainer.getChildAt(i).getId() == v.getId()) {
                    CustomFontTextView itemTitle = v.findViewById(R.id.my_plan_gen_item_name);
                    AnalyticsTracker.getInstance().trackScreenEvent("Profile", "Contact Us: Accordion", "Contact Us: Accordion: " + itemTitle.getText().toString(), "myplan: Profile: Contact Us");

                    ViewGroup viewGroup = (TableLayout) v.getParent();
                    // Row 1 is the body. A hidden body is shown with an up arrow, and a visible
                    // one is hidden with a down arrow.
                    if (viewGroup.getChildAt(1).getVisibility() == View.GONE) {
                        viewGroup.getChildAt(1).setVisibility(View.VISIBLE);
                        ((ImageView) viewGroup.getChildAt(0).findViewById(R.id.my_plan_gen_item_select)).setImageResource(R.drawable.icon_blk_arrowup);
                        // Only expanding updates accordianTitle.
                        accordianTitle = viewGroup.getChildAt(0).findViewById(R.id.my_plan_gen_item_name);

                    } else {
                        viewGroup.getChildAt(1).setVisibility(View.GONE);
                        ((ImageView) viewGroup.getChildAt(0).findViewById(R.id.my_plan_gen_item_select)).setImageResource(R.drawable.icon_blk_arrowdown);
                    }
                    // One toggle per tap, even if several children share the id.
                    break;
                }
            }
        } finally {
            // Runs even if the toggle throws, so every enter is paired with an exit.
            ClickTracer.exit();
        }

    }

    /**
     * Each static wrapper pairs ClickTracer.enter with exit in try/finally, so the trace closes
     * even when the forwarded call throws. The instance and any value captured at bind time are
     * passed in by the lambda.
     */
    private static void clickChangePhone(ContactUsSections contactUsSections, String changesPlantTollNumber, View v) {
        ClickTracer.enter(v);
        try {
            contactUsSections.dialChangePlanPhone(changesPlantTollNumber, v);
        } finally {
            ClickTracer.exit();
        }

    }

    /**
     * Forwards the claims TTY number fixed at bind time.
     */
    private static void clickClaimsTty(ContactUsSections contactUsSections, String benefitTtyNumber, View v) {
        ClickTracer.enter(v);
        try {
            contactUsSections.dialClaimsTty(benefitTtyNumber, v);
        } finally {
            ClickTracer.exit();
        }

    }

    /**
     * Forwards the general service number fixed at bind time.
     */
    private static void clickServicePhone(ContactUsSections contactUsSections, String servicePhoneNumber, View v) {
        ClickTracer.enter(v);
        try {
            contactUsSections.dialServicePhone(servicePhoneNumber, v);
        } finally {
            ClickTracer.exit();
        }

    }

    /**
     * No number is passed; dialDuesPhone reads duesPhone when tapped.
     */
    private static void clickDuesPhone(ContactUsSections contactUsSections, View v) {
        ClickTracer.enter(v);
        try {
            contactUsSections.dialDuesPhone(v);
        } finally {
            ClickTracer.exit();
        }

    }

    /**
     * Opens the fraud email chooser rather than dialing.
     */
    private static void clickFraudEmail(ContactUsSections contactUsSections, View v) {
        ClickTracer.enter(v);
        try {
            contactUsSections.sendFraudEmail(v);
        } finally {
            ClickTracer.exit();
        }

    }

    /**
     * Needs no instance because openHolidaySchedule is static.
     */
    private static void clickHolidaySchedule(String currentYear, View v) {
        ClickTracer.enter(v);
        try {
            openHolidaySchedule(currentYear, v);
        } finally {
            ClickTracer.exit();
        }

    }

    /**
     * No number is passed; dialLanguagePhone reads languagePhone when tapped.
     */
    private static void clickLanguagePhone(ContactUsSections contactUsSections, View v) {
        ClickTracer.enter(v);
        try {
            contactUsSections.dialLanguagePhone(v);
        } finally {
            ClickTracer.exit();
        }

    }

    private static void clickShopPhone(ContactUsSections contactUsSections, String shopPhone, View v) {
        ClickTracer.enter(v);
        try {
            contactUsSections.dialShopPhone(shopPhone, v);
        } finally {
            ClickTracer.exit();
        }

    }

    private static void clickSupportPhone(ContactUsSections contactUsSections, String phoneNumber, View v) {
        ClickTracer.enter(v);
        try {
            contactUsSections.dialSupportPhone(phoneNumber, v);
        } finally {
            ClickTracer.exit();
        }

    }

    private static void clickBenefitsTty(ContactUsSections contactUsSections, String benefitTtyNumber, View v) {
        ClickTracer.enter(v);
        try {
            contactUsSections.dialBenefitsTty(benefitTtyNumber, v);
        } finally {
            ClickTracer.exit();
        }

    }

    /**
     * Routes the change-plan TTY tap to dialTty, which dials a fixed number.
     */
    private static void clickChangeTty(ContactUsSections contactUsSections, View v) {
        ClickTracer.enter(v);
        try {
            contactUsSections.dialTty(v);
        } finally {
            ClickTracer.exit();
        }

    }

    private static void clickClaimsPhone(ContactUsSections contactUsSections, View v) {
        ClickTracer.enter(v);
        try {
            contactUsSections.dialClaimsPhone(v);
        } finally {
            ClickTracer.exit();
        }

    }

    private static void clickDuesTty(ContactUsSections contactUsSections, String duesTtyNumberString, View v) {
        ClickTracer.enter(v);
        try {
            contactUsSections.dialDuesTty(duesTtyNumberString, v);
        } finally {
            ClickTracer.exit();
        }

    }

    /**
     * The fraud number is not passed; dialFraudPhone works it out on each tap.
     */
    private static void clickFraudPhone(ContactUsSections contactUsSections, View v) {
        ClickTracer.enter(v);
        try {
            contactUsSections.dialFraudPhone(v);
        } finally {
            ClickTracer.exit();
        }

    }

    private static void clickLanguageTty(ContactUsSections contactUsSections, String ttyNumber, View v) {
        ClickTracer.enter(v);
        try {
            contactUsSections.dialLanguageTty(ttyNumber, v);
        } finally {
            ClickTracer.exit();
        }

    }

    private static void clickShopTty(ContactUsSections contactUsSections, String ttyNumber, View v) {
        ClickTracer.enter(v);
        try {
            contactUsSections.dialShopTty(ttyNumber, v);
        } finally {
            ClickTracer.exit();
        }

    }

    /**
     * Forwards to the benefits form opener, which records its own analytics event.
     */
    private static void clickBenefitsMessage(ContactUsSections contactUsSections, View v) {
        ClickTracer.enter(v);
        try {
            contactUsSections.openBenefitsMessage(v);
        } finally {
            ClickTracer.exit();
        }

    }

    /**
     * Forwards to the claims form opener.
     */
    private static void clickClaimsMessage(ContactUsSections contactUsSections, View v) {
        ClickTracer.enter(v);
        try {
            contactUsSections.openClaimsMessage(v);
        } finally {
            ClickTracer.exit();
        }

    }

    /**
     * Forwards to the dues form opener.
     */
    private static void clickDuesMessage(ContactUsSections contactUsSections, View v) {
        ClickTracer.enter(v);
        try {
            contactUsSections.openDuesMessage(v);
        } finally {
            ClickTracer.exit();
        }

    }

    /**
     * No number is passed; dialBenefitsPhone reads benefitsPhone when tapped.
     */
    private static void clickBenefitsPhone(ContactUsSections contactUsSections, View v) {
        ClickTracer.enter(v);
        try {
            contactUsSections.dialBenefitsPhone(v);
        } finally {
            ClickTracer.exit();
        }

    }

    /**
     * Opens the shared message form with the Premiums/Dues flag and records no analytics event.
     */
    private void openDuesMessage(View v) {
        openMessageForm("Premiums/Dues");
    }

    /**
     * Records the claims message event, then opens the claims form, which builds its own
     * arguments.
     */
    private void openClaimsMessage(View v) {
        AnalyticsTracker.getInstance().trackScreenEvent("Profile", "Contact Us: Claims: Message", "Contact Us: Claims: Message: Cancel", "myplan: Profile: Contact Us");
        openClaimsForm();
    }

    /**
     * Opens the holiday page in a Custom Tab whose toolbar uses colorTabBackground.
     */
    private static void openHolidaySchedule(String currentYear, View v) {
        AnalyticsTracker.getInstance().trackScreenEvent("Profile", "Contact Us: Holiday Schedule", "Contact Us: Holiday Schedule: " + currentYear, "myplan: Profile: Contact Us");

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(AppController.getInstance().getApplicationContext(), R.color.colorTabBackground));
        //build custom tabs intent
        CustomTabsIntent customTabsIntent = builder.build();
        // NEW_TASK is needed because the tab is launched from the application context rather than
        // from an activity.
        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The page path is appended directly to the environment's web base URL.
        String url = EnvironmentConfig.getInstance().getWebBaseUrl() + "bsca/contact-us/unauthHolidaySchedule.sp";
        customTabsIntent.launchUrl(AppController.getInstance().getApplicationContext(), Uri.parse(url));
    }

    /**
     * Starts with the session name and member number. A MemberID in SessionManager takes precedence.
     * Claim-specific fields are added only when the first plan member and first claim are present
     * in claimDetails.
     */
    private void openClaimsForm() {

        Bundle bundleClaims = new Bundle();
        String memberId = MemberInfo.getInstance().getMbrNum();
        String memberName = AppController.getInstance().getSessionStore().getValue("USER_FIRST_LAST_NAME");
        bundleClaims.putString("flag", "Claims");
        bundleClaims.putString("USER_FIRST_LAST_NAME", memberName);
        if(AppUtil.isBlank(SessionManager.getInstance().getValue("MemberID"))) {
            bundleClaims.putString("MemberID", memberId);
        } else {
            bundleClaims.putString("MemberID", SessionManager.getInstance().getValue("MemberID"));
        }

        // Conditions are checked left to right and stop at the first failure, so each nested
        // getter runs only after the one before it returned non-null. Only the first plan member
        // and its first claim are read.
        if(this.claimDetails != null && this.claimDetails.getResponseBody() != null && this.claimDetails.getResponseBody().getPlanMembers() != null && this.claimDetails.getResponseBody().getPlanMembers().getClaimsPlanMember()[0] != null &&
                this.claimDetails.getResponseBody().getPlanMembers().getClaimsPlanMember()[0].getAipClaims() != null && this.claimDetails.getResponseBody().getPlanMembers().getClaimsPlanMember()[0].getAipClaims().getAipClaimsResponse()[0] != null) {
            AIPClaimResponse aipClaimResponse = this.claimDetails.getResponseBody().getPlanMembers().getClaimsPlanMember()[0].getAipClaims().getAipClaimsResponse()[0];
            // When claim data exists, the name becomes the claim's patient name and MemberID
            // becomes the plan member's identifier, unless the session holds a MemberID.
            bundleClaims.putString("flag", "Claims");
            bundleClaims.putString("USER_FIRST_LAST_NAME", this.claimDetails.getResponseBody().getPlanMembers().getClaimsPlanMember()[0].getAipClaims().getAipClaimsResponse()[0].getPatientName());
            if(AppUtil.isBlank(SessionManager.getInstance().getValue("MemberID"))) {
                bundleClaims.putString("MemberID", this.claimDetails.getResponseBody().getPlanMembers().getClaimsPlanMember()[0].getMemberIdentifier());
            } else {
                bundleClaims.putString("MemberID", SessionManager.getInstance().getValue("MemberID"));
            }
            // The claim number goes under both claimNum and claimNumber, next to the provider name
            // and the service date.
            bundleClaims.putString("claimNum", this.claimDetails.getResponseBody().getPlanMembers().getClaimsPlanMember()[0].getAipClaims().getAipClaimsResponse()[0].getClaimNumber());
            bundleClaims.putString("claimNumber", aipClaimResponse.getClaimNumber());
            bundleClaims.putString("providerName", aipClaimResponse.getProviderName());
            bundleClaims.putString("dateOfService", aipClaimResponse.getDateofService());
        }
        // The form is pushed onto the activity's fragment manager with these arguments.
        ContactUsFragment claimsContactsFragment = new ContactUsFragment();
        AppUtil.pushFragment(claimsContactsFragment, this.activity.getSupportFragmentManager(), bundleClaims);
    }

    /**
     * Builds the message-form arguments from the member singleton and session. A MemberID in
     * SessionManager takes precedence over the member number.
     */
    private void openMessageForm(String flag) {

        Bundle bundleBenefits = new Bundle();
        String subscriberId = MemberInfo.getInstance().getSubscriberIdentifier();
        String memberName = AppController.getInstance().getSessionStore().getValue("USER_FIRST_LAST_NAME");
        String groupNumber = MemberInfo.getInstance().getGroupNumber();
        String memberId = MemberInfo.getInstance().getMbrNum();
        // The flag tells the form which topic it serves; the callers pass Benefits or
        // Premiums/Dues.
        bundleBenefits.putString("flag", flag);
        bundleBenefits.putString("subscriberIdentifier", subscriberId);
        bundleBenefits.putString("USER_FIRST_LAST_NAME", memberName);
        bundleBenefits.putString("groupNumber", groupNumber);
        if(AppUtil.isBlank(SessionManager.getInstance().getValue("MemberID"))) {
            bundleBenefits.putString("MemberID", memberId);
        } else {
            bundleBenefits.putString("MemberID", SessionManager.getInstance().getValue("MemberID"));
        }
        // The same fragment class as the claims form, differing only in its arguments.
        ContactUsFragment benifitContactsFragment = new ContactUsFragment();
        AppUtil.pushFragment(benifitContactsFragment, this.activity.getSupportFragmentManager(), bundleBenefits);
    }

    /**
     * Records the benefits message event, then opens the form with the Benefits flag.
     */
    private void openBenefitsMessage(View v) {
        AnalyticsTracker.getInstance().trackScreenEvent("Profile", "Contact Us: Benefits: Message", "Contact Us: Benefits: Message: Cancel", "myplan: Profile: Contact Us");
        openMessageForm("Benefits");
    }

    /**
     * Dials the shop TTY captured at bind time.
     */
    private void dialShopTty(String ttyNumber, View v) {
        dialNumber(ttyNumber);
    }

    /**
     * The sendto action with mailto data narrows the chooser to email apps. The recipient and
     * subject are prefilled.
     */
    private void sendFraudEmail(View v) {
        AnalyticsTracker.getInstance().trackScreenEvent("Contact Us", "Email", "Contact Us: Healthcare Fraud: Native", "myplan: Profile: Contact Us");
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"stopfraud@health-plan.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "report fraud");
        // The chooser appears on every tap, and the analytics event above is recorded even if the
        // user backs out.
        this.activity.startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }

    /**
     * Dials the sales number captured at bind time, unformatted as shown.
     */
    private void dialShopPhone(String shopPhone, View v) {
        dialNumber(shopPhone);
    }

    /**
     * Dials the language TTY captured at bind time.
     */
    private void dialLanguageTty(String ttyNumber, View v) {
        dialNumber(ttyNumber);
    }

    /**
     * Reads languagePhone at tap time, which setupLanguageAssistance may have replaced with the
     * CMS value.
     */
    private void dialLanguagePhone(View v) {
        dialNumber(languagePhone);
    }

    /**
     * Dials the raw support number, while the screen shows it formatted.
     */
    private void dialSupportPhone(String phoneNumber, View v) {
        dialNumber(phoneNumber);
    }
}
