/*
 * Presents a send-a-message form whose subject and recipient depend on a category passed in the
 * flag argument (Claims, Benefits or Premiums/Dues), and sends it through ContactEmailPresenter.
 * onCreateView builds the presenter and a toolbar with Send disabled, then binds the views, reads
 * the arguments, fills the sender and subject views and attaches the listeners, in that order,
 * because populateViews needs both the views and the argument values. Typing enables Send;
 * pressing it picks the recipient from cached contact data or a per-category fallback and calls
 * the matching presenter method. The presenter's forwarding methods reach showContactUsDialog,
 * showProgress and dismissProgress.
 */
package app.claims;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontEditText;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.AIPContactUsResponse;
import com.zalderen.bsca.cem.data.model.response.Contact;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import java.util.Objects;

import app.analytics.AnalyticsTracker;
import app.dialog2.DialogManager;
import app.request.ToolbarFragment;
import tracing.ClickTracer;

/**
 * A fragment display contact message view.
 *
 */
public class ContactUsFragment extends ToolbarFragment {
    private CustomFontEditText messageField;
    private CustomFontTextView fromNameView;
    private CustomFontTextView fromIdView;

    private CustomFontTextView subjectView;
    private RelativeLayout memberInfoLayout;
    private RelativeLayout claimInfoLayout;
    private ContactEmailPresenter presenter;
    /**
     * All of these come from readArguments; without arguments they stay null, and otherwise any
     * missing key becomes an empty string.
     */
    private String memberId, subscriberId, groupNumber, userName, category;
    /**
     * claimNum feeds the subject line on screen, while claimNumberText is what sendClaimsEmail
     * receives as the subject.
     */
    private String claimNum, claimNumberText, providerName, dateOfService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_details, container, false);

        presenter = new ContactEmailPresenter(this);

        showToolbar(getString(R.string.contact_us_title), true, false, true, false);
        // Send starts disabled; the text watcher enables it once the message has text.
        setActionButton(getString(R.string.send_btn), false);
        bindViews(view);
        readArguments();
        populateViews();
        bindListeners();
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(),
                "myhealthplan: Profile: Contact Us: " + category + ": Send a Message", "myhealthplan", "Profile", "Profile: Contact Us");
        return view;
    }

    private void bindListeners() {
        setActionClickListener(v -> onSendClick(this, v));
        messageField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) { }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            // Runs on each edit: any non-empty text enables Send, and clearing the field disables
            // it again.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean textLengthCheck = s != null && s.length() != 0;
                setActionButton(getString(R.string.send_btn), textLengthCheck);
            }
        });
    }
    private void bindViews(View view) {
        fromNameView = view.findViewById(R.id.contact_us_from_name);
        fromIdView = view.findViewById(R.id.contact_us_from_id);
        subjectView = view.findViewById(R.id.contact_us_subject);
        messageField = view.findViewById(R.id.contact_us_message);
        memberInfoLayout = view.findViewById(R.id.rl_member_information);
        claimInfoLayout = view.findViewById(R.id.rl_claim_number_info);
    }

    private static void onSendClick(ContactUsFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.onSend(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private void onSend(View view) {
        sendMessage();
    }

    /**
     * Resolves the recipient in two steps. First it searches the cached contact-us response,
     * stored under CONTACT_US_DATA followed by the subscriber identifier, for the first contact
     * whose category matches ignoring case. Failing that, it uses a fixed address for the
     * category. With no subscriber identifier the cache is not read and only the fallback is used.
     */
    private void sendMessage() {
        Object data = null;

        if(!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            String key = "CONTACT_US_DATA" + MemberInfo.getInstance().getSubscriberIdentifier();
            data = CacheManager.getInstance().get(key);
        }

        String mailTo = "";
        // Each null check guards one level of the cached response; a missing level leaves mailTo
        // empty, so the fallback address applies.
        if (data instanceof AIPContactUsResponse && ((AIPContactUsResponse) data).getResponseBody() != null && ((AIPContactUsResponse) data).getResponseBody().getEmailContacts() != null) {
            Contact[] contact = ((AIPContactUsResponse) data).getResponseBody().getEmailContacts().getEmailContact();
            if (contact != null) {
                for (Contact eachContact : contact) {
                    if (eachContact != null && eachContact.getContactCategory() != null && eachContact.getContactCategory().equalsIgnoreCase(category)) {
                        mailTo = eachContact.getContactValue();
                        break;
                    }
                }
            }
        }


        // The switch compares case-sensitively; a blank category, or one outside the three cases,
        // sends nothing.
        if(!AppUtil.isBlank(category)) {
            final String message = Objects.requireNonNull(messageField.getText()).toString();

            switch (category) {
                case "Claims":
                    AnalyticsTracker.getInstance().trackScreenEvent("Contact Us", "Email", "Profile: Contact Us: " + category, "Profile: Contact Us");
                    if (AppUtil.isBlank(mailTo)) {
                        mailTo =  "med-bill@contact.example";
                    }
                    // The claims email gets the provider, the date of service and claimNumberText
                    // as its subject line.
                    presenter.sendClaimsEmail(new String[]{mailTo}, message,
                            providerName, dateOfService, claimNumberText);
                    break;
                case "Benefits":
                    AnalyticsTracker.getInstance().trackScreenEvent("Contact Us", "Email", "Profile: Contact Us: " + category, "Profile: Contact Us");
                   if (AppUtil.isBlank(mailTo)) {
                       mailTo = "coverage@contact.example";
                   }
                   presenter.sendBenefitsEmail(new String[]{mailTo}, message, subscriberId, userName,
                            groupNumber);

                    break;
                case "Premiums/Dues":
                    AnalyticsTracker.getInstance().trackScreenEvent("Contact Us", "Email", "Profile: Contact Us: " + category, "Profile: Contact Us");
                    if (AppUtil.isBlank(mailTo)) {
                        mailTo =  "premium@contact.example";
                    }
                    presenter.sendPremiumsEmail(new String[]{mailTo}, message);
                    break;
            }
        }
    }

    /**
     * Reads each value with an empty-string default; the category comes from the flag key.
     */
    private void readArguments() {
        if(getArguments() != null) {
            memberId = getArguments().getString("MemberID", "");
            subscriberId = getArguments().getString("subscriberIdentifier", "");
            groupNumber = getArguments().getString("groupNumber", "");
            userName = getArguments().getString("USER_FIRST_LAST_NAME", "");
            category = getArguments().getString("flag", "");
            claimNum = getArguments().getString("claimNum", "");
            claimNumberText = getArguments().getString("claimNumber", "");
            providerName = getArguments().getString("providerName", "");
            dateOfService = getArguments().getString("dateOfService", "");
        }
    }

    /**
     * Sets the sender name, the member ID and the default subject (the category itself), and
     * builds accessibility content descriptions. The from and subject strings are cut to their
     * first 4 and 7 characters, so those resources need at least that many.
     */
    private void populateViews() {
        fromNameView.setText(userName);
        fromIdView.setText(getString(R.string.mem_id) + " " + memberId);
        memberInfoLayout.setContentDescription(getString(R.string.from).substring(0, 4) + " " + AppUtil.toDisplayTitle(userName) + AppUtil.spaceOutCharacters(getString(R.string.member_id_ada) + " " + memberId));
        subjectView.setText(category);

        // Only a Claims category, in any letter case, with a claim number replaces the subject
        // with the claim label plus claimNum.
        if("Claims".equalsIgnoreCase(category) && !AppUtil.isBlank(claimNum)) {
            subjectView.setText(getString(R.string.claim_no) + claimNum);
            claimInfoLayout.setContentDescription(getString(R.string.subject).substring(0,7) + " "
                    + getString(R.string.ag_claim_number) + " " + AppUtil.spaceOutCharacters(claimNum));
        }
    }

    @Override
    public void onRefresh() {
        // Shows the toolbar with a header resolved from the arguments, defaulting to the claims
        // details title, and with different flags from onCreateView.
        showToolbar(resolveToolbarHeader(getArguments(), getString(R.string.claims_details)), true, false, false, false);
        super.onRefresh();
    }

    /**
     * Sets the subject for the category before showing ContactUsDialog. Claims falls back to a
     * generic claims subject when there is no claim number, and only Claims and unlisted
     * categories record an analytics event here.
     */
    public void showContactUsDialog() {
        if(!AppUtil.isBlank(category)) {
            switch (category) {
                case "Claims":
                    if (!AppUtil.isBlank(claimNum)) {
                        subjectView.setText(getString(R.string.claim_no) + claimNum);
                    } else {
                        subjectView.setText(getString(R.string.claims));
                    }
                    AnalyticsTracker.getInstance().trackScreenEvent("Contact Us", "Email", "Claim Details", "Profile: Contact Us");
                    break;
                case "Benefits":
                    subjectView.setText(getString(R.string.benefits));
                    break;
                case "Premiums/Dues":
                    subjectView.setText(getString(R.string.premiums_dues));
                    break;
                default:
                    AnalyticsTracker.getInstance().trackScreenEvent("Contact Us", "Email", "Profile: Contact Us: " + category, "Profile: Contact Us");
                    break;
            }
        }

        // Shown through the activity's fragment manager under the tag contact_us_dialog, so it is
        // not a child of this fragment.
        ContactUsDialog contactUsDialog = new ContactUsDialog();
        contactUsDialog.show(requireActivity().getSupportFragmentManager(), "contact_us_dialog");
    }

    public void showProgress() {
        DialogManager.getInstance().showLoadingOnUiThread(getActivity());
    }

    /**
     * Does nothing when DialogManager has no current dialog.
     */
    public void dismissProgress() {
        if(DialogManager.getInstance().getCurrentDialog() != null) {
            DialogManager.getInstance().getCurrentDialog().dismiss();
        }
    }
}
