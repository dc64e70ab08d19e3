/*
 * Shows and edits a member's communication preferences. onCreateView inflates the layout and calls
 * bindViews, which looks up the controls and reads billing from CommunicationPreferencesDialog. It
 * also reads contact points, preferred channels, notification preferences and phone consents from
 * the MemberInfo singleton, hides sections based on MemberPlanRules and AppUtil checks, and ends
 * with refreshPreferences to fill the controls; setListeners runs afterwards, so that first fill
 * fires none of the listeners it attaches. Changing a radio button or switch only reveals the save
 * button and flips the TCPA change flags. Saving copies control states into preferenceValues and
 * passes the map to CommunicationPreferencesDialog.updatePreferences with this fragment set as its
 * callback; the public methods hide progress, show error dialogs or the error banner, or reload
 * the controls from MemberInfo.
 */
package app.preferences2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.updatePreferences.MemberConsent;
import com.zalderen.bsca.cem.data.model.response.Billing;
import com.zalderen.bsca.cem.data.model.response.BillingCustomer;
import com.zalderen.bsca.cem.data.model.response.ContactPoint;
import com.zalderen.bsca.cem.data.model.response.NotificationPreference;
import com.zalderen.bsca.cem.data.model.response.PreferredChannel;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.MemberPlanRules;

import app.analytics.AnalyticsTracker;
import app.request.ToolbarFragment;
import app.config.EnvironmentConfig;
import app.dialog2.DialogManager;
import app.preferences.CommunicationPreferencesDialog;
import app.text.links.TextLinkMovementMethod;
import app.logging.LoggerProvider;
import tracing.ClickTracer;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Fragment class for preferences screen.
 */
public class PreferencesFragment extends ToolbarFragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener{

    //Tag for Logger
    private static final String LOG_TAG = "ga.h";
    /**
     * Outgoing values keyed by strings such as EOB_RADIO_BUTTON, filled by collectPreferenceValues
     * just before a save; the map is never cleared, so a later save overwrites the same keys and
     * keeps any conditional key written by an earlier save.
     */
    private final HashMap preferenceValues = new HashMap<>();

    private LinearLayout knowHealthPlanLayout;
    private LinearLayout billingPaymentLayout;
    private LinearLayout billingPaymentStaticLayout;
    private LinearLayout mobileAlertsLayout;
    private CustomFontTextView termsPrivacyText;
    private CustomFontTextView plansDocumentsTermsPrivacyText;
    private CustomFontTextView getMoreChooseText;
    private CustomFontTextView billingPaymentsStaticText;
    private LinearLayout eobLayout;
    private LinearLayout healthPlanLayout;
    private LinearLayout planDocumentsMobileAlertsLayout;
    private RadioButton healthPlanEmailRadio;
    private RadioButton healthPlanMailRadio;
    private RadioButton eobEmailRadio;
    private RadioButton eobMailRadio;
    private RadioButton billingEmailRadio;
    private RadioButton billingMailRadio;
    private SwitchCompat healthStudyEmailSwitch;
    private SwitchCompat healthStudyPhoneSwitch;
    private SwitchCompat healthAwarenessEmailSwitch;
    private SwitchCompat healthAwarenessPhoneSwitch;
    private SwitchCompat landlineSwitch;
    private SwitchCompat mobileVoiceSwitch;
    private SwitchCompat mobileTextSwitch;
    private CustomFontTextView landlineNumberText;
    private CustomFontTextView mobileNumberText;
    private ConstraintLayout landlineLayout;
    private ConstraintLayout mobileLayout;
    private CustomFontTextView tcpaText;
    private CustomFontButton saveButton;
    private FrameLayout saveButtonFrame;
    private View transparentOverlay;
    private RelativeLayout errorLayout;
    private ImageView errorCloseIcon;
    /**
     * hasHomePhone and hasMobilePhone are set by showPhoneNumber when a phone contact of that
     * designation has at least ten characters; collectPreferenceValues writes the matching TCPA
     * keys only when they are true.
     */
    private boolean hasHomePhone;
    private boolean hasMobilePhone;
    /**
     * Change flags for the three TCPA switches, reset in setupTcpaText and flipped in
     * onCheckedChanged on every change of their switch, so they record an odd number of changes:
     * turning a switch on and back off leaves the flag false. trackSaveChanges sends its TCPA
     * event only when one of them is true.
     */
    private boolean textConsentChanged;
    private boolean mobileVoiceChanged;
    private boolean landlineConsentChanged;
    private boolean hasPhoneContact;
    private boolean hasEmailContact;
    private boolean hasAddressContact;
    /**
     * Starts true in bindViews; scanContactPoints clears it when there are no contact points or no
     * preferred channels, and setupUnavailableContacts then shows the unable-to-update dialog
     * instead of running the authorized action.
     */
    private boolean contactsUpdatable;
    /**
     * Host activity assigned in onCreateView; link span colors, the heading icon span and several
     * dialogs are resolved through it.
     */
    private Context context;
    private LinearLayout coveredCaliforniaLayout;
    /**
     * Opt-in state read from the Covered California notification preference; it only seeds the two
     * radio buttons, and saving reads the share radio instead of this field.
     */
    private boolean coveredCaliforniaOptedIn;
    private RadioButton coveredCaliforniaNotShareRadio;
    private RadioButton coveredCaliforniaShareRadio;
    /**
     * First billing of the billing customer, or null when none was loaded; a null value makes
     * updateAutopayVisibility hide both billing sections.
     */
    private Billing billing = null;

    /**
     * Loads the billing data from the preferences handler.
     */
    private void loadBilling() {
        BillingCustomer customer;
        customer = CommunicationPreferencesDialog.getInstance().getBillingCustomer();
        // Only element zero of the billings array is kept; a null customer, a null array or an
        // empty array leaves billing null.
        if (null != customer && null != customer.getBillings() && customer.getBillings().length > 0) {
            LoggerProvider.logger.debugTagged(LOG_TAG, customer.toString());
            billing = customer.getBillings()[0];
            if (null != billing) {
                LoggerProvider.logger.debugTagged(LOG_TAG, billing.toString());
            }
        }
    }

    /**
     * If Autopay is on while logging in the application,
     * then new billing payments UI will be displayed.
     */
    private void updateAutopayVisibility() {
        // Three outcomes: a billing mode other than Disabled with autopay flag Y shows only the
        // static section, such a mode with any other flag shows only the interactive section, and
        // a Disabled mode or missing billing hides both.
        if (!"Disabled".equalsIgnoreCase(AppUtil.getBillingMode())
                && null != billing) {
            if ("Y".equalsIgnoreCase(billing.getAutopayFlag())) {
                billingPaymentLayout.setVisibility(View.GONE);
                String customerServicePhone = AppUtil.formatPhoneNumber(AppUtil.getCustomerServicePhone());
                // The static text is the description resource followed by a newline and the
                // formatted customer service phone, then parsed as HTML by AppUtil.fromHtml.
                String billingStaticText = this
                        .getString(R.string.billing_payments_static_description)
                        .concat("\n"
                                + AppUtil.formatPhoneNumber(customerServicePhone));
                billingPaymentsStaticText.setText(AppUtil.fromHtml(billingStaticText));
            } else {
                billingPaymentStaticLayout.setVisibility(View.GONE);
            }
        } else {
            billingPaymentLayout.setVisibility(View.GONE);
            billingPaymentStaticLayout.setVisibility(View.GONE);
            // With both billing sections hidden, dental-only or suppressed members also lose
            // knowHealthPlanLayout.
            if (AppUtil.isDentalOnlyOrSuppressed()) {
                knowHealthPlanLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Updates phone number and designation.
     * @param contactPoint ContactPoint
     */
    private void showPhoneNumber(ContactPoint contactPoint) {
        String phoneNumber = contactPoint.getPhoneNumber();
        // Numbers shorter than ten characters after trimming are skipped, leaving the row text
        // unset so showPhoneNumbers hides that row.
        if (null != phoneNumber && phoneNumber.trim().length() >= 10) {
            // Only the first ten characters are used: 4155551234 becomes 415-555-1234, and
            // anything after the tenth character is dropped.
            String formattedPhoneNumber = String.format("%s-%s-%s", phoneNumber.substring(0, 3),
                    phoneNumber.substring(3, 6),
                    phoneNumber.substring(6, 10));
            // Designation is matched ignoring case; a contact that is neither Home nor Mobile sets
            // no text and no flag, and a later contact with the same designation replaces the
            // earlier number.
            if ("Home".equalsIgnoreCase(contactPoint.getDesignation())) {
                landlineNumberText.setText(getString(R.string.landline_number, formattedPhoneNumber));
                hasHomePhone = true;
            }

            if ("Mobile".equalsIgnoreCase(contactPoint.getDesignation())) {
                mobileNumberText.setText(getString(R.string.mobile_number, formattedPhoneNumber));
                hasMobilePhone = true;
            }
        }
    }

    /**
     * Displays the phone numbers.
     */
    private void showPhoneNumbers() {
        // Without a contact point array nothing is filled and neither phone row is hidden.
        if(MemberInfo.getInstance().getContactPoints() != null
                && MemberInfo.getInstance().getContactPoints().getContactPoints() != null) {
            for (ContactPoint contactPoint : MemberInfo.getInstance().getContactPoints().getContactPoints()) {
                if (null != contactPoint) {
                    if ("Phone".equalsIgnoreCase(contactPoint.getType())) {
                        showPhoneNumber(contactPoint);
                    }
                }
            }
            // A row whose number text is still empty after the loop is hidden together with its
            // layout, so a member without that kind of phone gets no consent switch for it.
            if(landlineNumberText.getText().toString().isEmpty()){
                landlineNumberText.setVisibility(View.GONE);
                landlineLayout.setVisibility(View.GONE);
            }
            if(mobileNumberText.getText().toString().isEmpty()){
                mobileNumberText.setVisibility(View.GONE);
                mobileLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the link on the text after the pipe separator
     * and handles the click event.
     * @param string SpannableString
     * @param termsConditionText String termsOfUse
     * @param termsText CustomFontTextView
     */
    private void applyExternalLink(SpannableString string,
                                   String termsConditionText, CustomFontTextView termsText) {
        //Span to set the external link click
        string.setSpan(new ClickableSpan() {
            // The span covers the text after the pipe: for a string like Terms of Use | Privacy
            // the pipe is at index 13, so the span runs from 14 to 22 and includes the leading
            // space; with no pipe at all it starts at 0 and covers the whole string.
            @Override
            public void onClick(View widget) {
                // When offline the link is not opened and a network error dialog with an empty
                // button handler is shown instead.
                if (AppUtil.isNetworkAvailable()) {
                    AppUtil.openCustomTab(context, "https://www.healthplan.example/member/contentpages");
                } else {
                    DialogManager.getInstance().showDialogWithOkAndCancel(getContext(),
                            getString(R.string.NETWORK_ERROR),
                            getString(R.string.NETWORK_ERROR_TITLE),
                            (dialogInterface, i) ->
                            {
                            });
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Link color comes from a color resource resolved through context, so context must
                // be set whenever the span is drawn.
                ds.setColor(ContextCompat.getColor(context, R.color.colorBlueHeading));
                try {
                    // Looks up a two-argument setUnderlineText taking a color and a float by
                    // reflection and calls it with 2.0; if the method is missing or the call fails
                    // in any way, it falls back to the plain boolean underline.
                    Method setUnderlineText = TextPaint.class.getMethod("setUnderlineText", int.class, float.class);
                    setUnderlineText.invoke(ds, Color.parseColor("#014D83"), 2.0F);
                } catch (Exception e) {
                    ds.setUnderlineText(true);
                }
            }
        }, termsConditionText.indexOf("|") + 1,
                termsConditionText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setLinkText(termsText, string);
    }

    /**
     * Sets the link to Terms and Conditions.
     * @param string SpannableString
     * @param termsOfUse String termsOfUse
     * @param termsText CustomFontTextView
     */
    private void applyTermsLink(SpannableString string, String termsOfUse, CustomFontTextView termsText) {
        //Span to set the link TERMS OF USE click
        string.setSpan(new ClickableSpan() {
            // The span covers the text before the pipe minus one character: in Terms of Use |
            // Privacy the pipe is at 13, so the span is 0 to 12, exactly Terms of Use. The text
            // must contain a pipe, since the end index is computed from its position.
            @Override
            public void onClick(View widget) {
                if (AppUtil.isNetworkAvailable()) {
                    // The link target is built from the configured base URL, so it follows
                    // whatever environment EnvironmentConfig returns.
                    String termsOfUseUrl = EnvironmentConfig.getInstance().getAemBaseUrl()
                            + "en/home/site-help/terms-of-use";
                    AppUtil.openCustomTab(context, termsOfUseUrl);
                } else {
                    DialogManager.getInstance().showDialogWithOkAndCancel(getContext(),
                            getString(R.string.NETWORK_ERROR),
                            getString(R.string.NETWORK_ERROR_TITLE),
                            (dialogInterface, i) ->
                            {
                            });
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context, R.color.colorBlueHeading));
                try {
                    // Same reflective colored underline with a plain underline fallback as in the
                    // external link span.
                    Method setUnderlineText = TextPaint.class.getMethod("setUnderlineText", int.class, float.class);
                    setUnderlineText.invoke(ds, Color.parseColor("#014D83"), 2.0F);
                } catch (Exception e) {
                    ds.setUnderlineText(true);
                }
            }
        }, 0, termsOfUse.indexOf("|") - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setLinkText(termsText, string);
    }

    /**
     * Sets the spannable text and enables clicking its links.
     * @param text CustomFontTextView
     * @param string SpannableString
     */
    private void setLinkText(CustomFontTextView text, SpannableString string) {
        text.setText(string);
        // Without a link movement method the ClickableSpan onClick handlers never receive taps.
        text.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight keeps the tapped span from showing a selection color.
        text.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Hides the sections that do not apply to the member's plan.
     */
    private void updateSectionVisibility() {
        // The EOB section is hidden for the plan types reported by these two MemberPlanRules
        // checks; dental-only or suppressed members additionally lose the health plan and plan
        // documents alert sections.
        if ((MemberPlanRules.getInstance().isImapdOrGmapd() || MemberPlanRules.getInstance().isPdp())) {
            eobLayout.setVisibility(View.GONE);
        }

        if (AppUtil.isDentalOnlyOrSuppressed()) {
            eobLayout.setVisibility(View.GONE);
            healthPlanLayout.setVisibility(View.GONE);
            planDocumentsMobileAlertsLayout.setVisibility(View.GONE);
        }
    }

    private void scanContactPoints() {
        // A missing or empty contact point array marks contacts as not updatable; otherwise each
        // contact point's type sets the matching has-flag, so one phone, email or address entry is
        // enough to set it.
        if (MemberInfo.getInstance().getContactPoints() == null ||
                MemberInfo.getInstance().getContactPoints().getContactPoints() == null ||
                MemberInfo.getInstance().getContactPoints().getContactPoints().length <= 0) {
            contactsUpdatable = false;
        } else {
            for (ContactPoint contactPoint : MemberInfo.getInstance().getContactPoints().getContactPoints()) {
                if ("Phone".equalsIgnoreCase(contactPoint.getType())) {
                    hasPhoneContact = true;
                } else if ("Email".equalsIgnoreCase(contactPoint.getType())) {
                    hasEmailContact = true;
                } else if ("Address".equalsIgnoreCase(contactPoint.getType())) {
                    hasAddressContact = true;
                }
            }
        }
        // Missing or empty preferred channels also block updates, even when contact points exist.
        if (MemberInfo.getInstance().getPreferredChannels() == null
                || MemberInfo.getInstance().getPreferredChannels().length == 0) {
            contactsUpdatable = false;
        }
    }

    private void applyChannelPreference(PreferredChannel consent) {
        // Both radio buttons of the matched section are set from the same value, so a value other
        // than Email or Mail leaves both unchecked; types not listed here are ignored.
        String type = consent.getType();
        if ("Health Plan Documents".equalsIgnoreCase(type)) {
            healthPlanEmailRadio.setChecked("Email".equalsIgnoreCase(consent.getPrefChannelVal()));
            healthPlanMailRadio.setChecked("Mail".equalsIgnoreCase(consent.getPrefChannelVal()));
        } else if ("Explanation of Benefits".equalsIgnoreCase(type)) {
            eobEmailRadio.setChecked("Email".equalsIgnoreCase(consent.getPrefChannelVal()));
            eobMailRadio.setChecked("Mail".equalsIgnoreCase(consent.getPrefChannelVal()));
        } else if ("Billing Statement".equalsIgnoreCase(type)) {
            billingEmailRadio.setChecked("Email".equalsIgnoreCase(consent.getPrefChannelVal()));
            billingMailRadio.setChecked("Mail".equalsIgnoreCase(consent.getPrefChannelVal()));
        }
    }

    private void applyCoveredCaliforniaPreference() {
        // Walks the notification preferences in order and stops at the first entry of the Covered
        // California type, whether or not its section ends up shown.
        for (NotificationPreference notificationPreference : MemberInfo.getInstance().getNotificationPreferences()) {
            if (null != notificationPreference &&
                    !AppUtil.isNullOrBlank(notificationPreference.getType()) &&
                    "Covered California Information Sharing".equalsIgnoreCase(notificationPreference.getType())) {
                // The section becomes visible only when the member matches none of these plan
                // checks, and the two radio buttons are then set as opposites from the stored
                // opt-in.
                if (!MemberPlanRules.getInstance().isAnyPlanType()
                        && !MemberInfo.getInstance().isSa() && !MemberInfo.getInstance().isSaPlus()) {
                    setCoveredCaliforniaOptedIn(notificationPreference.isOptedIn());
                    coveredCaliforniaLayout.setVisibility(View.VISIBLE);
                    coveredCaliforniaShareRadio.setChecked(getCoveredCaliforniaOptedIn());
                    coveredCaliforniaNotShareRadio.setChecked(!getCoveredCaliforniaOptedIn());
                }
                break;
            }
        }
    }

    private void applyHealthChannel(PreferredChannel consent) {
        // Used for the primary email contact's preferences: a value of Y turns the matching email
        // switch on, any other value turns it off.
        if ("Health Awareness and Benefit Information".equalsIgnoreCase(consent.getType())) {
            healthAwarenessEmailSwitch.setChecked("Y".equalsIgnoreCase(consent.getValue()));
        } else if ("Health Study and Opinion Surveys".equalsIgnoreCase(consent.getType())) {
            healthStudyEmailSwitch.setChecked("Y".equalsIgnoreCase(consent.getValue()));
        }
    }

    private void applyContactPreferences(ContactPoint contactPoint) {
        // Only primary contact points count, with isPrimary compared as the string true; a primary
        // phone drives the two phone switches directly and a primary email drives the two email
        // switches through applyHealthChannel.
        if ("Phone".equalsIgnoreCase(contactPoint.getType())
                && "true".equalsIgnoreCase(contactPoint.getIsPrimary())
                && null != contactPoint.getPreferences()) {

            for (PreferredChannel preferredChannel : contactPoint.getPreferences()) {
                if ("Health Awareness and Benefit Information"
                        .equalsIgnoreCase(preferredChannel.getType())) {
                    healthAwarenessPhoneSwitch.setChecked("Y".equalsIgnoreCase(preferredChannel.getValue()));
                } else if ("Health Study and Opinion Surveys"
                        .equalsIgnoreCase(preferredChannel.getType())) {
                    healthStudyPhoneSwitch.setChecked("Y".equalsIgnoreCase(preferredChannel.getValue()));
                }
            }

        } else if ("Email".equalsIgnoreCase(contactPoint.getType())
                && "true".equalsIgnoreCase(contactPoint.getIsPrimary())
                && null != contactPoint.getPreferences()) {

            for (PreferredChannel preferredChannel : contactPoint.getPreferences()) {
                applyHealthChannel(preferredChannel);
            }
        }
    }

    /**
     * Set the TCPA value.
     */
    private void applyConsents(MemberConsent[] consents) {
        // Here phone type, channel type and status are compared case-sensitively, unlike the other
        // matching in this class; a Landline consent sets the landline switch whatever its channel
        // type, and a status other than Consented turns the switch off.
        for (MemberConsent consent : consents) {
            if (null != consent) {
                if ("Landline".equals(consent.getPhoneType())) {
                    landlineSwitch.setChecked("Consented".equals(consent.getConsentStatus()));
                } else if ("Mobile".equals(consent.getPhoneType())) {
                    // Mobile consents are split by channel: Phone goes to the voice switch, SMS to
                    // the text switch, and any other channel is ignored.
                    if ("Phone".equals(consent.getChannelType())) {
                        mobileVoiceSwitch.setChecked("Consented".equals(consent.getConsentStatus()));
                    } else if ("SMS".equals(consent.getChannelType())) {
                        mobileTextSwitch.setChecked("Consented".equals(consent.getConsentStatus()));
                    }
                }
            }
        }
    }

    /**
     * Check for TCPA consent exists, if consent exist, then
     * set the TCPA value.
     */
    private void applyMemberConsents() {
        // No consents at all turns all three TCPA switches off rather than leaving their previous
        // state.
        if (null == MemberInfo.getInstance().getConsents() || MemberInfo.getInstance().getConsents().length == 0) {
            landlineSwitch.setChecked(false);
            mobileTextSwitch.setChecked(false);
            mobileVoiceSwitch.setChecked(false);
        } else {
            applyConsents(MemberInfo.getInstance().getConsents());
        }
    }

    /**
     * Sets TCPA text according to members plan type.
     */
    private void setupTcpaText() {
        // Change flags are reset here so analytics reflect only changes made after the screen is
        // built.
        textConsentChanged = false;
        mobileVoiceChanged = false;
        landlineConsentChanged = false;
        // Text comes from a tooltip key with a string resource as default; the key depends on
        // AppUtil.isSpecialGroupOrE1000, which also selects the Promise plan label in
        // trackSaveChanges.
        if (AppUtil.isSpecialGroupOrE1000()) {
            tcpaText.setText(AppUtil.fromHtml(AppUtil.getToolTipOrDefault(
                    "tcpaPromiseMessage", getString(R.string.tcpa_promise_message))));
        } else {
            tcpaText.setText(AppUtil.fromHtml(AppUtil.getToolTipOrDefault(
                    "tcpaMessage", getString(R.string.tcpa_message))));
        }

        // The custom movement method is given the activity's fragment manager, so this must run
        // while the fragment is attached to an activity.
        TextLinkMovementMethod textLinkMovementMethod = new TextLinkMovementMethod() ;
        tcpaText.setMovementMethod(textLinkMovementMethod.initWithFragmentManager(requireActivity()
                .getSupportFragmentManager()));
    }

    /**
     * Sets up unavailable contacts and updates error message.
     *
     * @param view current {@link View}
     */
    private void setupUnavailableContacts(View view) {
        // These replacements only change labels; the switches and radio buttons themselves stay in
        // place.
        if (!hasPhoneContact) {
            CustomFontTextView healthOpinionPhoneTextView = (CustomFontTextView)
                    view.findViewById(R.id.text_view_opinion_phone);
            healthOpinionPhoneTextView.setText(R.string.preferences_phonecall_unavailable);
            CustomFontTextView healthAwarenessPhoneTextView = (CustomFontTextView)
                    view.findViewById(R.id.text_view_more_phone);
            healthAwarenessPhoneTextView.setText(R.string.preferences_phonecall_unavailable);
        }

        if (!hasEmailContact) {
            CustomFontTextView healthOpinionEmailTextView = (CustomFontTextView)
                    view.findViewById(R.id.text_view_opinion_email);
            healthOpinionEmailTextView.setText(R.string.preferences_email_addr_unavailable);
            CustomFontTextView healthAwarenessEmailTextView = (CustomFontTextView)
                    view.findViewById(R.id.text_view_more_email);
            healthAwarenessEmailTextView.setText(R.string.preferences_email_addr_unavailable);
            healthPlanEmailRadio.setText(R.string.preferences_email_addr_unavailable);
            eobEmailRadio.setText(R.string.preferences_email_addr_unavailable);
            billingEmailRadio.setText(R.string.preferences_email_addr_unavailable);
        }

        if (!hasAddressContact) {
            healthPlanMailRadio.setText(R.string.preferences_mailing_addr_unavailable);
            eobMailRadio.setText(R.string.preferences_mailing_addr_unavailable);
            billingMailRadio.setText(R.string.preferences_mailing_addr_unavailable);
        }

        // When updates are not possible the member sees the unable-to-update message with the
        // customer service phone; confirming it hides the progress indicator through
        // onUpdateErrorRetry.
        if (!contactsUpdatable) {
            String dialogMessage = getString(R.string.unable_update_message)
                    .concat("\n"
                            + AppUtil.formatPhoneNumber(AppUtil.getCustomerServicePhone()));

            DialogManager.getInstance().showConfirmDialog(getContext(), dialogMessage,
                    getString(R.string.something_went_wrong),
                    (View.OnClickListener) v -> onUpdateErrorRetry(this, v));
        } else {
            // The action is handed to runWhenAuthorized, which runs it only when
            // MemberPlanRules.isAnyPlanType is true.
            runWhenAuthorized(new AuthorizedAction(this));
        }
    }

    /**
     * Shows the progress and runs the action for the matching plan type.
     */
    private void runWhenAuthorized(AuthorizedAction action) {
        // For other plan types neither the progress indicator nor the action runs.
        if (MemberPlanRules.getInstance().isAnyPlanType()) {
            showProgress();
            action.run();
        }
    }

    /**
     * Binds View.
     *
     * @param view current {@link View}
     */
    private void bindViews(View view) {
        knowHealthPlanLayout = (LinearLayout) view.findViewById(R.id.know_health_plan_layout);
        billingPaymentLayout = (LinearLayout) view.findViewById(R.id.billingpaymentll);
        billingPaymentStaticLayout = view.findViewById(R.id.billingpaymentstaticll);
        mobileAlertsLayout = view.findViewById(R.id.layout_mobile_alerts);
        termsPrivacyText = view.findViewById(R.id.text_view_terms_privacy);
        plansDocumentsTermsPrivacyText = view.findViewById(R.id.text_view_plans_documents_terms_privacy);
        getMoreChooseText = (CustomFontTextView) view.findViewById(R.id.text_view_get_more_choose);
        billingPaymentsStaticText = view.findViewById(R.id.billing_payments_static_description);
        eobLayout = (LinearLayout) view.findViewById(R.id.eobll);
        healthPlanLayout = (LinearLayout) view.findViewById(R.id.healthplanll);
        planDocumentsMobileAlertsLayout = (LinearLayout) view.findViewById(R.id.layout_plan_documents_mobile_alerts);

        // Billing is loaded here because updateAutopayVisibility near the end of bindViews depends
        // on it.
        loadBilling();

        healthPlanEmailRadio = (RadioButton) view.findViewById(R.id.healthplanemailbutton);
        healthPlanMailRadio = (RadioButton) view.findViewById(R.id.healthplanmailbutton);
        eobMailRadio = (RadioButton) view.findViewById(R.id.eobmailbutton);
        eobEmailRadio = (RadioButton) view.findViewById(R.id.eobemailbutton);
        billingEmailRadio = (RadioButton) view.findViewById(R.id.billingpaymentsemailbutton);
        billingMailRadio = (RadioButton) view.findViewById(R.id.billingpaymentsmailbutton);
        healthStudyEmailSwitch = (SwitchCompat) view.findViewById(R.id.healthstudyemailSwitch);
        healthStudyPhoneSwitch = (SwitchCompat) view.findViewById(R.id.healthstudyPhoneSwitch);
        healthAwarenessEmailSwitch = (SwitchCompat) view.findViewById(R.id.healthawarenessemailSwitch);
        healthAwarenessPhoneSwitch = (SwitchCompat) view.findViewById(R.id.healthawarenessPhoneSwitch);
        landlineSwitch = (SwitchCompat) view.findViewById(R.id.landline_switch);
        mobileVoiceSwitch = (SwitchCompat) view.findViewById(R.id.mobile_voice_switch);
        mobileTextSwitch = (SwitchCompat) view.findViewById(R.id.mobile_text_switch);
        tcpaText = (CustomFontTextView) view.findViewById(R.id.tcpa_description);
        landlineNumberText = (CustomFontTextView) view.findViewById(R.id.landline_number);
        mobileNumberText = (CustomFontTextView) view.findViewById(R.id.mobile_number);
        landlineLayout = view.findViewById(R.id.landline_layout);
        mobileLayout = view.findViewById(R.id.mobile_layout);
        errorLayout = (RelativeLayout) view.findViewById(R.id.error_layout);
        errorCloseIcon = (ImageView) view.findViewById(R.id.error_close_icon);

        // Phone numbers are shown early because they set hasHomePhone and hasMobilePhone, which
        // gate the TCPA keys in collectPreferenceValues.
        showPhoneNumbers();
        setupTcpaText();

        saveButton = (CustomFontButton) view.findViewById(R.id.preferencessavebutton);
        saveButtonFrame = view.findViewById(R.id.save_button_frame);
        transparentOverlay = view.findViewById(R.id.view_transparent_preferences);
        // The save button stays hidden until a control changes; refreshPreferences and
        // trackSaveChanges hide it again.
        saveButtonFrame.setVisibility(View.GONE);

        coveredCaliforniaLayout = (LinearLayout) view.findViewById(R.id.covered_california);
        coveredCaliforniaNotShareRadio = (RadioButton) view.
                findViewById(R.id.covered_california_do_not_share_button);
        coveredCaliforniaShareRadio = (RadioButton) view.
                findViewById(R.id.covered_california_share_button);

        CustomFontTextView mHeading = (CustomFontTextView) view.findViewById(R.id.covered_california_heading);

        // Two trailing spaces are added so the last one can be covered by the info icon while the
        // first keeps a gap; a heading of length 10 becomes length 12 and the icon covers index
        // 11.
        SpannableStringBuilder ssb = new SpannableStringBuilder(context.
                getString(R.string.covered_california_heading).concat("  "));
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_blk_info);
        ImageSpan imgSpan = new ImageSpan(context, bmp, ImageSpan.ALIGN_BASELINE);
        // This span and the clickable span below both cover only the last character: the image
        // span draws the icon and the clickable span on the same character makes the icon
        // tappable.
        ssb.setSpan(imgSpan, ssb.length() - 1, ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            //Shows the info tooltip when the icon is tapped
            @Override
            public void onClick(View view) {
                AppUtil.showTooltipDialog(requireActivity().getSupportFragmentManager(),
                        getString(R.string.covered_california),
                        getString(R.string.covered_california_note));
            }
        };

        ssb.setSpan(clickableSpan, ssb.length()-1, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The spannable buffer type and the link movement method are both needed for the icon tap
        // to reach the clickable span.
        mHeading.setText(ssb, TextView.BufferType.SPANNABLE);
        mHeading.setMovementMethod(LinkMovementMethod.getInstance());

        //prereqs to track
        hasAddressContact = false;
        hasPhoneContact = false;
        hasEmailContact = false;
        contactsUpdatable = true;
        setCoveredCaliforniaOptedIn(false);

        // Order matters: scanContactPoints sets the flags that setupUnavailableContacts reads, and
        // refreshPreferences runs last so the controls are filled after the visibility decisions;
        // setListeners has not run yet, so this fill does not reveal the save button.
        scanContactPoints();
        setupUnavailableContacts(view);
        updateSectionVisibility();
        // Runs after updateSectionVisibility and sets planDocumentsMobileAlertsLayout visible
        // again when SMS preferences are enabled.
        updateLinkVisibility();
        updateAutopayVisibility();
        refreshPreferences();
    }

    /**
     * Updates link visibility.
     */
    private void updateLinkVisibility() {
        // Mobile alerts and their terms links appear only when coverage is active, the alert
        // feature is enabled and the member matches a plan type or an eligible employer group;
        // otherwise that section is hidden and the choice text switches to choose_upto_2.
        if (AppUtil.isCoverageActive()
                && AppUtil.isPreferenceCenterAlertEnabled()
                && (MemberPlanRules.getInstance().isAnyPlanType() ||
                AppUtil.isEligibleEmployerGroup())) {
            makeLinksClickable(termsPrivacyText);
        } else {
            mobileAlertsLayout.setVisibility(View.GONE);
            getMoreChooseText.setText(R.string.choose_upto_2);
        }

        // Plan documents alerts follow the SMS preference check alone, and their terms text gets
        // the same two links.
        if (AppUtil.isSmsCommPreferenceEnabled()) {
            planDocumentsMobileAlertsLayout.setVisibility(View.VISIBLE);
            makeLinksClickable(plansDocumentsTermsPrivacyText);
        } else {
            planDocumentsMobileAlertsLayout.setVisibility(View.GONE);
        }
    }

    private void setListeners() {
        // Document radio buttons use click listeners while switches and the Covered California
        // radios use checked-change listeners; both paths reveal the save button, but only the
        // three TCPA switches flip change flags.
        healthPlanEmailRadio.setOnClickListener(this);
        healthPlanMailRadio.setOnClickListener(this);
        eobMailRadio.setOnClickListener(this);
        eobEmailRadio.setOnClickListener(this);
        billingEmailRadio.setOnClickListener(this);
        billingMailRadio.setOnClickListener(this);
        healthStudyPhoneSwitch.setOnCheckedChangeListener(this);
        healthStudyEmailSwitch.setOnCheckedChangeListener(this);
        healthAwarenessPhoneSwitch.setOnCheckedChangeListener(this);
        healthAwarenessEmailSwitch.setOnCheckedChangeListener(this);
        coveredCaliforniaNotShareRadio.setOnCheckedChangeListener(this);
        coveredCaliforniaShareRadio.setOnCheckedChangeListener(this);
        mobileVoiceSwitch.setOnCheckedChangeListener(this);
        mobileTextSwitch.setOnCheckedChangeListener(this);
        landlineSwitch.setOnCheckedChangeListener(this);
        // Save and banner close go through static helpers that wrap the instance call with
        // ClickTracer enter and exit.
        saveButton.setOnClickListener((View.OnClickListener) v -> onSaveClick(this, v));
        errorCloseIcon.setOnClickListener((View.OnClickListener) v -> onErrorBannerClose(this, v));
    }

    /**
     * context has to be set before bindViews runs, because bindViews builds the heading span
     * from it and the link spans use it when they are drawn or clicked.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_preferences, container, false);
        context = this.getActivity();
        showToolbar(getString(R.string.dashboard_more_menu_communication_preferences),
                true, false, false, false);
        bindViews(view);
        setListeners();
        return view;
    }

    /**
     * Maps a control state to the Y or N strings stored in preferenceValues.
     */
    private String toYesNo(boolean checked) {
        return checked ? "Y" : "N";
    }

    /**
     * Used after the Email radio check: Email unchecked and Mail checked gives Mail, both
     * unchecked gives NONE.
     */
    private String toMailOrNone(boolean checked) {
        return checked ? "Mail" : "NONE";
    }

    /**
     * Hides the error banner.
     */
    private void hideErrorBanner(View view) {
        errorLayout.setVisibility(View.GONE);
    }

    /**
     * Save actions.
     */
    private void savePreferences(View view) {
        // Saving is refused with the data error dialog when contact points or preferred channels
        // are missing or empty, the same conditions that clear contactsUpdatable; confirming that
        // dialog reloads the controls through closeDialogAfterUpdateError.
        if (MemberInfo.getInstance().getContactPoints() == null ||
                MemberInfo.getInstance().getContactPoints().getContactPoints() == null ||
                MemberInfo.getInstance().getContactPoints().getContactPoints().length == 0
                || MemberInfo.getInstance().getPreferredChannels() == null ||
                MemberInfo.getInstance().getPreferredChannels().length == 0) {

            String dialogMessage = getString(R.string.data_error_message)
                    .concat("\n"
                            + AppUtil.formatPhoneNumber(AppUtil.getCustomerServicePhone()));

            DialogManager.getInstance().showConfirmDialog(context,
                    dialogMessage,
                    getString(R.string.something_went_wrong),
                    (View.OnClickListener) v -> onDataErrorClick(this, v));

        } else {
            // Control states are copied into the map first so updatePreferences receives the
            // values currently on screen.
            collectPreferenceValues();
            DialogManager.getInstance().showOutOfPocketOverlay(getActivity(), " ", "Saving.....");
            LoggerProvider.logger.debugTagged(LOG_TAG, "Before calling handler ");
            CommunicationPreferencesDialog communicationPreferencesDialog
                    = CommunicationPreferencesDialog.getInstance();
            // The fragment is registered as callback before updatePreferences is called with the
            // same map.
            communicationPreferencesDialog.setCallback(this);
            communicationPreferencesDialog.updatePreferences(preferenceValues, getActivity());
            // Analytics are sent and the save button hidden right after updatePreferences returns.
            trackSaveChanges();
        }
    }

    /**
     * Tracks the saved preference changes.
     */
    private void trackSaveChanges() {
        // Events fire only when both switches of a topic agree; one on and one off sends nothing
        // for that topic. The Promotions labels are taken from the health study switches and the
        // Survey and Research labels from the health awareness switches.
        if (healthStudyEmailSwitch.isChecked() && healthStudyPhoneSwitch.isChecked()) {
            AnalyticsTracker.getInstance().trackEvent(getActivity(), "Profile", "Communication Preferences",
                    "Promotions:Both");
        } else if (!healthStudyEmailSwitch.isChecked() && !healthStudyPhoneSwitch.isChecked()) {
            AnalyticsTracker.getInstance().trackEvent(getActivity(), "Profile", "Communication Preferences",
                    "Promotions:NONE");
        }
        if (healthAwarenessEmailSwitch.isChecked() && healthAwarenessPhoneSwitch.isChecked()) {
            AnalyticsTracker.getInstance().trackEvent(getActivity(), "Profile", "Communication Preferences",
                    "Survey and Research:Both");
        } else if (!healthAwarenessEmailSwitch.isChecked() && !healthAwarenessPhoneSwitch.isChecked()) {
            AnalyticsTracker.getInstance().trackEvent(getActivity(), "Profile", "Communication Preferences",
                    "Survey and Research:NONE");
        }
        // Plan label: Promise when AppUtil.isSpecialGroupOrE1000 is true, else Senior Markets when
        // MemberPlanRules.isAnyPlanType is true, else Commercial.
        String planType = AppUtil.isSpecialGroupOrE1000() ? "Promise"
                : MemberPlanRules.getInstance().isAnyPlanType() ? "Senior Markets" : "Commercial";
        // One TCPA event is sent when any change flag is true, whatever the final switch states
        // are.
        if (landlineConsentChanged || textConsentChanged || mobileVoiceChanged) {
            AnalyticsTracker.getInstance().trackEvent(getActivity(), "Profile",
                    "Communication Preferences: TCPA: " + planType, "Event Label: Save Changes");
        }
        saveButtonFrame.setVisibility(View.GONE);
    }

    /**
     * Show general error message.
     */
    public void showGeneralError() {
        // Progress is hidden first, then a generic error dialog is shown whose button handler is
        // empty.
        hideProgress();
        DialogManager.getInstance().showDialogWithOkAndCancel(context,
                getString(R.string.something_went_wrong),
                getString(R.string.something_went_wrong_content),
                (dialogInterface, i) ->
                {
                });
    }

    /**
     * Disables the preferences and shows the scheduled maintenance message.
     */
    public void showMaintenanceError() {
        hideProgress();
        // Ten preference controls stop reacting to taps and the transparent overlay view is made
        // visible; the maintenance title and text come from tooltip keys with string resources as
        // defaults.
        healthPlanMailRadio.setClickable(false);
        healthPlanEmailRadio.setClickable(false);
        eobMailRadio.setClickable(false);
        eobEmailRadio.setClickable(false);
        billingEmailRadio.setClickable(false);
        billingMailRadio.setClickable(false);
        healthStudyPhoneSwitch.setClickable(false);
        healthStudyEmailSwitch.setClickable(false);
        healthAwarenessPhoneSwitch.setClickable(false);
        healthAwarenessEmailSwitch.setClickable(false);
        transparentOverlay.setVisibility(View.VISIBLE);
        DialogManager.getInstance().showDialogWithoutCancel(context,
                AppUtil.getToolTipOrDefault("schedule_maintenance_title",
                        getString(R.string.schedule_maintenance_title)),
                AppUtil.getToolTipOrDefault("schedule_maintenance_content",
                        getString(R.string.schedule_maintenance_content)),
                (dialogInterface, i) ->
                {
                });
    }

    /**
     * Close dialog after error is seen.
     */
    private void closeDialogAfterUpdateError(View view) {
        // Dismisses the dialog DialogManager reports as current, then reloads the controls from
        // MemberInfo, which drops unsaved edits and hides the save button.
        DialogManager.getInstance().getCurrentDialog().dismiss();
        refreshPreferences();
    }

    /**
     *  Updates the preferences channel.
     */
    public void refreshPreferences() {
        LoggerProvider.logger.debugTagged("UpdatePreferences", "updatePreferencesChannels => called");

        // Null preferred channels clear all six document radio buttons; an empty array leaves them
        // as they were.
        if (MemberInfo.getInstance().getPreferredChannels() != null) {
            for (PreferredChannel consent : MemberInfo.getInstance().getPreferredChannels()) {
                applyChannelPreference(consent);
            }
        } else {
            healthPlanEmailRadio.setChecked(false);
            healthPlanMailRadio.setChecked(false);
            eobEmailRadio.setChecked(false);
            eobMailRadio.setChecked(false);
            billingEmailRadio.setChecked(false);
            billingMailRadio.setChecked(false);
        }

        // Covered California is only considered when notification preferences exist; otherwise its
        // section and radios are left untouched.
        if (MemberInfo.getInstance().getNotificationPreferences() != null) {
            applyCoveredCaliforniaPreference();
        }

        // Switches are set from primary contact points; if contact points are missing, the four
        // health switches are turned off.
        if (MemberInfo.getInstance().getContactPoints() != null &&
                MemberInfo.getInstance().getContactPoints().getContactPoints() != null) {
            for (ContactPoint contactPoint : MemberInfo.getInstance().getContactPoints().getContactPoints()) {
                applyContactPreferences(contactPoint);
            }
        } else {
            healthAwarenessPhoneSwitch.setChecked(false);
            healthStudyPhoneSwitch.setChecked(false);
            healthAwarenessEmailSwitch.setChecked(false);
            healthStudyEmailSwitch.setChecked(false);
        }

        applyMemberConsents();

        // When this runs after setListeners, the setChecked calls above fire onCheckedChanged,
        // which reveals the save button and may flip change flags; hiding the frame here undoes
        // the visible part.
        saveButtonFrame.setVisibility(View.GONE);
    }

    /**
     * Makes visible error with information.
     */
    public void showErrorBanner() {
        errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Any checked change, including ones made by refreshPreferences after listeners are
        // attached, reveals the save button.
        saveButtonFrame.setVisibility(View.VISIBLE);
        if (compoundButton == mobileVoiceSwitch) {
            // Each change flips the flag, so it tracks the parity of changes rather than a count.
            mobileVoiceChanged = !mobileVoiceChanged;
        }

        if (compoundButton == mobileTextSwitch) {
            textConsentChanged = !textConsentChanged;
        }

        if (compoundButton == landlineSwitch) {
            landlineConsentChanged = !landlineConsentChanged;
        }
    }

    @Override
    public void onClick(View view) {
        // The tracer exit sits in finally so enter and exit stay paired even if showing the button
        // throws.
        ClickTracer.enter(view);
        try {
            saveButtonFrame.setVisibility(View.VISIBLE);
        } finally {
            ClickTracer.exit();
        }
    }

    @Override
    public void onResume() {
        // The screen view is tracked on every resume, including returns from other screens.
        super.onResume();
        //Preferences page tracking
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(),
                "memberapp: Profile: Communication Preferences",
                "memberapp",
                "Profile",
                "Profile: Communication Preferences");
    }

    private void collectPreferenceValues() {
        // Email wins when checked, otherwise Mail or NONE; for example Email off and Mail on gives
        // Mail.
        preferenceValues.put("EOB_RADIO_BUTTON", eobEmailRadio.isChecked() ? "Email" : toMailOrNone(eobMailRadio.isChecked()));
        preferenceValues.put("HEALTH_PLAN_RADIO_BUTTON", healthPlanEmailRadio.isChecked() ? "Email" : toMailOrNone(healthPlanMailRadio.isChecked()));
        preferenceValues.put("BILLING_PAYMENTS_RADIO_BUTTON", billingEmailRadio.isChecked() ? "Email" : toMailOrNone(billingMailRadio.isChecked()));
        preferenceValues.put("HEALTH_AWARENESS_EMAIL", toYesNo(healthAwarenessEmailSwitch.isChecked()));
        preferenceValues.put("HEALTH_AWARENESS_PHONE", toYesNo(healthAwarenessPhoneSwitch.isChecked()));
        preferenceValues.put("HEALTH_STUDY_EMAIL", toYesNo(healthStudyEmailSwitch.isChecked()));
        preferenceValues.put("HEALTH_STUDY_PHONE", toYesNo(healthStudyPhoneSwitch.isChecked()));

        // IS_OPTED_IN is written only under the same plan conditions that show the Covered
        // California section, and its value comes from the share radio.
        if (null != MemberInfo.getInstance().getNotificationPreferences() &&
                !MemberPlanRules.getInstance().isAnyPlanType() &&
                !MemberInfo.getInstance().isSa() &&
                !MemberInfo.getInstance().isSaPlus()) {
            preferenceValues.put("IS_OPTED_IN", toYesNo(coveredCaliforniaShareRadio.isChecked()));
        }

        // TCPA keys are written only for phone types the member has, as recorded by
        // showPhoneNumber.
        if (hasHomePhone) {
            preferenceValues.put("TCPA_LANDLINE_VOICE", toYesNo(landlineSwitch.isChecked()));
        }

        if (hasMobilePhone) {
            preferenceValues.put("TCPA_MOBILE_TEXT", toYesNo(mobileTextSwitch.isChecked()));
            preferenceValues.put("TCPA_MOBILE_VOICE", toYesNo(mobileVoiceSwitch.isChecked()));
        }
    }

    /**
     * The static handlers take the fragment explicitly and bracket the instance call with
     * ClickTracer enter and exit, exiting in finally.
     */
    private static void onUpdateErrorRetry(PreferencesFragment f, View v) {
        ClickTracer.enter(v);
        try {
            f.onUpdateErrorRetryDismiss(v);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * Hides the progress after the update error dialog is confirmed.
     */
    private void onUpdateErrorRetryDismiss(View view) {
        // Only the progress indicator is hidden; the controls keep their current state.
        DialogManager.getInstance().hideProgress(getActivity());
    }

    private static void onDataErrorClick(PreferencesFragment f, View v) {
        ClickTracer.enter(v);
        try {
            f.closeDialogAfterUpdateError(v);
        } finally {
            ClickTracer.exit();
        }
    }

    private static void onSaveClick(PreferencesFragment f, View v) {
        ClickTracer.enter(v);
        try {
            f.savePreferences(v);
        } finally {
            ClickTracer.exit();
        }
    }

    private static void onErrorBannerClose(PreferencesFragment f, View v) {
        ClickTracer.enter(v);
        try {
            f.hideErrorBanner(v);
        } finally {
            ClickTracer.exit();
        }
    }

    private void makeLinksClickable(CustomFontTextView linkTextView) {
        // Reads the view's current text as a plain string, so spans already on it are dropped; a
        // null view or blank text leaves the view unchanged.
        String htmlStringWithUrl = linkTextView != null ? linkTextView.getText().toString() : "";
        if (!AppUtil.isNullOrBlank(htmlStringWithUrl)) {
            SpannableString string = new SpannableString(htmlStringWithUrl);
            // Both spans go on the same SpannableString; setLinkText runs once per span, and after
            // the second call the text carries both links.
            applyTermsLink(string, htmlStringWithUrl, linkTextView);
            applyExternalLink(string, htmlStringWithUrl, linkTextView);
        }
    }

    /**
     * Called when the preferences update has finished.
     */
    public void onUpdateFinished() {
        // Completion only hides progress; the controls are not reloaded here.
        hideProgress();
    }

    public void showProgress() {
        DialogManager.getInstance().showProgress(getActivity());
    }

    public void hideProgress() {
        DialogManager.getInstance().hideProgress(getActivity());
    }

    /**
     * Holds the value last stored from the server or reset in bindViews, not later radio taps.
     */
    public boolean getCoveredCaliforniaOptedIn() {
        return coveredCaliforniaOptedIn;
    }

    /**
     * Called with false in bindViews before refreshPreferences, then with the server value when
     * the Covered California preference is found and shown.
     */
    public void setCoveredCaliforniaOptedIn(boolean coveredCaliforniaOptedIn) {
        this.coveredCaliforniaOptedIn = coveredCaliforniaOptedIn;
    }
}
