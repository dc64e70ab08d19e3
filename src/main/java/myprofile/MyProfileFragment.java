/*
 * Builds the member profile screen. onCreateView inflates the layout, creates the presenter, binds
 * every view, fills the rows from the shared MemberInfo singleton and the session store, wires the
 * click handlers, sets health team visibility, and then asks the presenter for the third-party app
 * list. The presenter calls back into showLoadingIfNeeded, showThirdPartyApps and
 * toggleLoadingDialog, so a loading dialog raised before a network fetch is dismissed when the
 * apps arrive. Rows whose source data is missing are either hidden or left with their layout text.
 * Tooltip icons open text read from configuration, with string resources passed as fallbacks.
 */
package myprofile;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.PreferredChannel;
import com.zalderen.bsca.cem.data.model.response.myprofile.ThirdPartyAppDetails;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.ExternalLinkOpener;

import java.util.ArrayList;

import app.request.ToolbarFragment;

import app.dialog2.DialogManager;

import app.text.links.TextLinkMovementMethod;

import tracing.ClickTracer;

import app.analytics.AnalyticsTracker;

import app.garvenor.GarveNorFragment;

/**
 * Every view field below is null until bindViews runs in onCreateView, so every populate and setup
 * method depends on that call coming first.
 */
public class MyProfileFragment extends ToolbarFragment {

    /**
     * Value views, row containers and tooltip icons are all looked up by id in bindViews. Several
     * rows get a spoken content description that joins a label string with the displayed value.
     */
    private CustomFontTextView memberNameText;
    private CustomFontTextView memberIdText;
    private CustomFontTextView birthDateText;
    private CustomFontTextView groupNumberText;
    private CustomFontTextView permanentAddressText;
    private CustomFontTextView mailingAddressLabel;
    private CustomFontTextView mailingAddressText;
    private CustomFontTextView phoneText;
    private CustomFontTextView emailText;
    private CustomFontTextView usernameText;
    private CustomFontTextView healthTeamText;
    private CustomFontTextView permanentAddressLabel;
    private CustomFontTextView raceText;
    private CustomFontTextView ethnicityText;
    private CustomFontTextView alternativeFormatText;
    private CustomFontTextView writtenLanguageText;
    private CustomFontTextView spokenLanguageText;
    private CustomFontTextView sexText;
    private CustomFontTextView genderIdentityText;
    private CustomFontTextView pronounsText;
    private CustomFontTextView sexualOrientationText;
    private RelativeLayout editProfileLayout;
    private TableRow birthDateRow;
    private TableRow groupNumberRow;
    private TableRow permanentAddressRow;
    private TableRow mailingAddressRow;
    private TableRow phoneRow;
    private TableRow emailRow;
    private TableRow usernameRow;
    private TableRow alternativeFormatRow;
    private ImageView raceTooltipIcon;
    private ImageView ethnicityTooltipIcon;
    private ImageView alternativeFormatTooltipIcon;
    private ImageView writtenLanguageTooltipIcon;
    private ImageView spokenLanguageTooltipIcon;
    private ImageView sexTooltipIcon;
    private ImageView genderTooltipIcon;
    private ImageView pronounsTooltipIcon;
    private ImageView sexualOrientationTooltipIcon;
    private View horizontalSeparator;
    private CardView thirdPartyAppsCard;
    private RecyclerView thirdPartyAppsList;
    private CustomFontTextView thirdPartyAppsText;

    /**
     * Created in onCreateView before populateProfile, because the spoken and written language rows
     * read their text through it.
     */
    private MyProfileThirdPartyAppsPresenter presenter;

    /**
     * Each call writes only its own views, so none of these steps depends on another's output.
     */
    private void populateProfile() {

        populateMemberName();
        populateMemberId();
        populateBirthDate();
        populateGroupNumber();
        populatePermanentAddress();
        populatePhone();
        populateMailingAddress();
        populateEmail();
        populateUsername();
        populateRace();
        populateEthnicity();
        populateAlternativeFormat();
        populateWrittenLanguage();
        populateSpokenLanguage();
        populateSex();
        populateGenderIdentity();
        populatePronouns();
        populateSexualOrientation();
    }

    private void populateAlternativeFormat() {
        // The row starts hidden, because bindViews sets it to GONE. It is shown only when
        // alternative-format eligibility holds or the member matches one of the four plan checks.
        // Otherwise it stays hidden and its text is never set.
        if (AppUtil.isAlternativeFormatEligible() || MemberInfo.getInstance().isIMAPD() || MemberInfo.getInstance().isGMAPD() || MemberInfo
                .getInstance().isPDP() || MemberInfo.getInstance().isMedSupp()) {
            alternativeFormatText.setText(getPreferredChannelValue(MemberInfo.getInstance().getPreferredChannels()));
            alternativeFormatRow.setVisibility(View.VISIBLE);
        }
    }

    private void populateBirthDate() {
        birthDateText.setText(AppUtil.formatDate(MemberInfo.getInstance().getBirthDate()));
        // The description is built from the already formatted text, so a screen reader hears the
        // same date form that is displayed.
        birthDateRow.setContentDescription(getString(R.string.date_of_birth) + " "
                + birthDateText.getText().toString());
    }

    private void populateEmail() {
        // When no email is stored, the row keeps its layout text and stays visible, unlike the
        // address and phone rows.
        if (!AppUtil.isNullOrEmpty(MemberInfo.getInstance().getEmailAddress())) {
            emailText.setText(MemberInfo.getInstance().getEmailAddress());
            emailRow.setContentDescription(getString(R.string.email_addr) + " "
                    + AppUtil.toAccessibilityText(MemberInfo.getInstance().getEmailAddress()));
        }
    }

    private void populateEthnicity() {
        // Race, ethnicity, gender identity, pronouns and sexual orientation are set only when
        // their description is non-empty; otherwise the layout's text remains.
        if (!AppUtil.isNullOrEmpty(MemberInfo.getInstance().getEthnicityDesc())) {
            ethnicityText.setText(MemberInfo.getInstance().getEthnicityDesc());
        }
    }

    private void populateGenderIdentity() {
        if (!AppUtil.isNullOrEmpty(MemberInfo.getInstance().getGenderIdentityDesc())) {
            genderIdentityText.setText(MemberInfo.getInstance().getGenderIdentityDesc());
        }
    }

    private void populateGroupNumber() {
        // The value comes straight from the billing unit number. The description then reuses the
        // displayed text through the accessibility formatter.
        groupNumberText.setText(MemberInfo.getInstance().getGrpBlgUnitNum());
        groupNumberRow.setContentDescription(getString(R.string.group_number) + " "
                + AppUtil.toAccessibilityText(groupNumberText.getText().toString()));
    }

    private void updateHealthTeamVisibility() {
        // When the feature is off, both the link and the horizontal separator are hidden. When it
        // is on, only the link is made visible and the separator keeps its layout visibility.
        if (AppUtil.isHealthTeamEnabled()) {
            healthTeamText.setVisibility(View.VISIBLE);
        } else {
            healthTeamText.setVisibility(View.GONE);
            horizontalSeparator.setVisibility(View.GONE);
        }
    }

    private void populatePermanentAddress() {

        // The home address comes from the session store rather than MemberInfo. It is shown only
        // when the relationship text equals "Subscriber/Insured" exactly (case-sensitive) and the
        // address is non-empty. Any other case hides the label and the value, but the row
        // container itself is left visible.
        String homeAddress = AppController.getInstance().getSessionStore().get("HOME_ADDRESS_DISPLAY");
        if ("Subscriber/Insured".equals(MemberInfo.getInstance().getRelationshipDesc())
                && !AppUtil.isNullOrEmpty(homeAddress)) {
            permanentAddressText.setText(homeAddress);
            permanentAddressRow.setContentDescription(getString(R.string.perm_address) + " "
                    + AppUtil.toAccessibilityText(homeAddress));
        }
        else {
            permanentAddressLabel.setVisibility(View.GONE);
            permanentAddressText.setVisibility(View.GONE);
        }

    }

    private void populateMailingAddress() {
        // Both mailing lines must be non-empty. They are joined with a comma, so "A" and "B"
        // display as "A, B". If either line is missing, the label and value are hidden and no
        // description is set. The description separates label and value with ", " rather than the
        // single space used by other rows.
        String mailingAddress1 = AppController.getInstance().getSessionStore().get("MAILING_ADD1");
        String mailingAddress2 = AppController.getInstance().getSessionStore().get("MAILING_ADD2");

        if (!AppUtil.isNullOrEmpty(mailingAddress1) && !AppUtil.isNullOrEmpty(mailingAddress2)) {
            String mailingAddress = mailingAddress1 + ", " + mailingAddress2;
            mailingAddressText.setText(mailingAddress);
            mailingAddressRow.setContentDescription(getString(R.string.mailing_addr) + ", "
                    + AppUtil.toAccessibilityText(mailingAddress));
        }
        else {
            mailingAddressLabel.setVisibility(View.GONE);
            mailingAddressText.setVisibility(View.GONE);

        }
    }

    private void populateMemberId() {
        String memberId = "";
        // The displayed ID is the optional prefix followed by at most the first nine characters of
        // the member number. For prefix "XYZ" and number "12345678901" this gives "XYZ123456789";
        // an eight-character number is kept whole. With a null member number nothing is set. The
        // spoken description passes the whole ID through the spell-out helper.
        String itsPrefix = AppUtil.isNullOrEmpty(MemberInfo.getInstance().getItsPrefix()) ? "" : MemberInfo.getInstance()
                .getItsPrefix();

        if (MemberInfo.getInstance().getMbrNum() != null) {
            memberId = itsPrefix + (MemberInfo.getInstance().getMbrNum().length() >= 9
                    ? MemberInfo.getInstance().getMbrNum().substring(0, 9)
                    : MemberInfo.getInstance().getMbrNum());

            memberIdText.setText(memberId);
            memberIdText.setContentDescription(getString(R.string.member_id_ada) + " "
                    + AppUtil.spellOutForAccessibility(memberId));
        }
    }

    private void populateMemberName() {
        // The middle initial is inserted only when present. "First", "M", "Last" becomes
        // formatName("First M Last"), and a missing initial gives formatName("First Last") with no
        // double space.
        if (!AppUtil.isNullOrEmpty(MemberInfo.getInstance().getMemberMiddleInitial())) {
            memberNameText.setText(AppUtil.formatName(
                    MemberInfo.getInstance().getMbrFirstName() + " " +
                    MemberInfo.getInstance().getMemberMiddleInitial() + " " +
                    MemberInfo.getInstance().getMbrLastName()));
        }
        else {
            memberNameText.setText(AppUtil.formatName(
                    MemberInfo.getInstance().getMbrFirstName() + " " +
                    MemberInfo.getInstance().getMbrLastName()));
        }
    }

    private void populatePhone() {
        // The phone row is shown only for a subscriber for whom isIFP is true. An empty number, an
        // exception while reading or formatting it, or any other member hides the whole row.
        if ("Subscriber/Insured".equals(MemberInfo.getInstance().getRelationshipDesc())
            && MemberInfo.getInstance().isIFP()) {
            try {
                String memberPhone = MemberInfo.getInstance().getMemberHomePhoneNumber();
                if (!AppUtil.isNullOrEmpty(memberPhone)) {
                    memberPhone = AppUtil.formatPhoneNumber(memberPhone);
                    phoneText.setText(memberPhone);
                    phoneRow.setContentDescription(getString(R.string.phone_num) + " "
                            + phoneText.getText().toString());
                }
                else {
                    phoneRow.setVisibility(View.GONE);
                }
            }
            catch (Exception e) {
                phoneRow.setVisibility(View.GONE);
            }
        }
        else {
            phoneRow.setVisibility(View.GONE);
        }
    }

    private void populatePronouns() {
        if (!AppUtil.isNullOrEmpty(MemberInfo.getInstance().getPronouns())) {
            pronounsText.setText(MemberInfo.getInstance().getPronouns());
        }
    }

    private void populateRace() {
        if (!AppUtil.isNullOrEmpty(MemberInfo.getInstance().getRaceDesc())) {
            raceText.setText(MemberInfo.getInstance().getRaceDesc());
        }
    }

    private void populateSex() {
        // The gender code is matched to "M" or "F" ignoring case. Any other value, including null,
        // leaves the layout's text unchanged.
        if ("M".equalsIgnoreCase(MemberInfo.getInstance().getMemberGenderCode())) {
            sexText.setText(requireActivity().getString(R.string.text_male));
        } else if ("F".equalsIgnoreCase(MemberInfo.getInstance().getMemberGenderCode())) {
            sexText.setText(requireActivity().getString(R.string.text_female));
        }
    }

    private void populateSexualOrientation() {
        if (!AppUtil.isNullOrEmpty(MemberInfo.getInstance().getSexualOrientation())) {
            sexualOrientationText.setText(MemberInfo.getInstance().getSexualOrientation());
        }
    }

    private void populateUsername() {
        // The username description uses the raw name, without the accessibility formatter applied
        // to the email and address rows.
        if (!AppUtil.isNullOrEmpty(MemberInfo.getInstance().getUserName())) {
            usernameText.setText(MemberInfo.getInstance().getUserName());
            usernameRow.setContentDescription(getString(R.string.username) +
                    " " + MemberInfo.getInstance().getUserName());
        }
    }

    /**
     * Shared handler for the offline dialog's buttons. It does nothing, so neither choice retries
     * the load.
     */
    private static void ignoreDialogClick(DialogInterface ignoredDialog, int ignoredWhich) {
    }

    /**
     * Gets the Alternative Format preferred channel value, or the "not selected" text if none is set.
     */
    private String getPreferredChannelValue(PreferredChannel[] preferredChannels) {
        // The first non-null entry whose type equals "Alternative Format" (ignoring case) wins.
        // Its value is returned as is, even if null; later matches are never read.
        if (preferredChannels != null) {
            for (PreferredChannel prefChannel : preferredChannels) {
                if (prefChannel != null && "Alternative Format"
                        .equalsIgnoreCase(prefChannel.getType())) {
                    return prefChannel.getPrefChannelVal();
                }
            }
        }
        return getString(R.string.not_selected);
    }

    private ArrayList getAppNames(ThirdPartyAppDetails[] apps) {
        // Names are copied in array order and null entries are skipped, so the adapter's list can
        // be shorter than the array.
        ArrayList<String> appNames = new ArrayList<>();
        for (ThirdPartyAppDetails app : apps) {
            if (app != null) {
                appNames.add(app.getAppName());
            }
        }

        return appNames;
    }

    private void loadThirdPartyApps() {

        // Connectivity is checked before the presenter is called. Offline, even a cached app list
        // is not shown; only the error dialog appears.
        if (AppUtil.isNetworkAvailable()) {
            presenter.loadThirdPartyApps();
        } else {
            DialogManager.getInstance().showDialogWithOkAndCancel(
                    getContext(), getString(R.string.internet_connection_error),
                    getString(R.string.internet_connection_error_content),
                    (dialog, which) -> ignoreDialogClick(dialog, which)
            );
        }
    }

    private void setupClickListeners() {
        // Every click handler is wrapped in click tracing enter/exit calls.
        healthTeamText.setOnClickListener(v -> {
            // Exit runs in finally, so each enter call is paired with an exit even when the
            // handler throws.
            ClickTracer.onClickEnter(v);
            try {
                openHealthTeam(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        editProfileLayout.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                onEditProfileClicked(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        raceTooltipIcon.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                showRaceTooltip(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        ethnicityTooltipIcon.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                showEthnicityTooltip(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        alternativeFormatTooltipIcon.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                showAlternativeFormatTooltip(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        writtenLanguageTooltipIcon.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                showWrittenLanguageTooltip(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        spokenLanguageTooltipIcon.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                showSpokenLanguageTooltip(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        sexTooltipIcon.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                showSexTooltip(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        genderTooltipIcon.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                showGenderTooltip(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        pronounsTooltipIcon.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                showPronounsTooltip(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        sexualOrientationTooltipIcon.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                showSexualOrientationTooltip(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });


        // The blurb is an HTML string resource that is parsed and then cast to Spannable. This
        // cast requires parseHtml to return a Spannable result; the links inside it are then
        // styled.
        CharSequence s = AppUtil.styleLinks((Spannable) AppUtil.parseHtml(getString(R.string.my_profile_thirdparty_txt)));
        thirdPartyAppsText.setText(s);

        TextLinkMovementMethod t = new TextLinkMovementMethod();
        // A TextView ignores taps on link spans without a movement method. This one is given the
        // activity's fragment manager so link taps can be handled from this screen.
        thirdPartyAppsText.setMovementMethod(t.initWithFragmentManager(requireActivity().getSupportFragmentManager()));
    }

    private void bindViews(View view) {
        this.memberNameText = (CustomFontTextView)view.findViewById(R.id.my_profile_member_name);
        this.memberIdText = (CustomFontTextView)view.findViewById(R.id.my_profile_member_id_value);
        this.birthDateText = (CustomFontTextView)view.findViewById(R.id.my_profile_member_dob);
        this.groupNumberText = (CustomFontTextView)view.findViewById(R.id.my_profile_member_group_number);
        this.permanentAddressLabel = (CustomFontTextView)view.findViewById(R.id.my_profile_permanent_address);
        this.permanentAddressText = (CustomFontTextView)view.findViewById(R.id.my_profile_member_permanent_address);
        this.phoneText = (CustomFontTextView)view.findViewById(R.id.my_profile_member_phone);
        this.mailingAddressText = (CustomFontTextView)view.findViewById(R.id.my_profile_member_mailing_address);
        this.mailingAddressLabel = (CustomFontTextView)view.findViewById(R.id.my_profile_mailing_address);
        this.emailText = (CustomFontTextView)view.findViewById(R.id.my_profile_member_email);
        this.usernameText = (CustomFontTextView)view.findViewById(R.id.my_profile_member_username);
        this.healthTeamText = (CustomFontTextView)view.findViewById(R.id.my_profile_my_health_team);
        this.birthDateRow = (TableRow) view.findViewById(R.id.my_profile_member_DOB_layout);
        this.groupNumberRow = (TableRow) view.findViewById(R.id.my_profile_member_group_number_layout);
        this.permanentAddressRow = (TableRow) view.findViewById(R.id.my_profile_member_permanent_address_layout);
        this.mailingAddressRow = (TableRow) view.findViewById(R.id.my_profile_member_mailing_address_layout);
        this.phoneRow = (TableRow) view.findViewById(R.id.my_profile_member_phone_layout);
        this.emailRow = (TableRow) view.findViewById(R.id.my_profile_member_email_layout);
        this.usernameRow = (TableRow) view.findViewById(R.id.my_profile_member_username_layout);
        this.alternativeFormatRow = (TableRow) view.findViewById(R.id.my_profile_member_alternative_format_layout);
        // Hidden by default here; only populateAlternativeFormat shows this row. Running bindViews
        // after populateProfile would hide a row that had just been shown.
        alternativeFormatRow.setVisibility(View.GONE);
        this.editProfileLayout = (RelativeLayout) view.findViewById(R.id.my_profile_edit_profile_layout);
        this.raceText = (CustomFontTextView)view.findViewById(R.id.my_profile_member_race);
        this.ethnicityText = (CustomFontTextView)view.findViewById(R.id.my_profile_member_ethnicity);
        this.alternativeFormatText = (CustomFontTextView)view.findViewById(R.id.my_profile_member_alternative_format);
        this.writtenLanguageText = (CustomFontTextView)view.findViewById(R.id.my_profile_member_written_lang);
        this.spokenLanguageText = (CustomFontTextView)view.findViewById(R.id.my_profile_member_spoken_lang);
        this.sexText = (CustomFontTextView)view.findViewById(R.id.my_profile_member_sex);
        this.genderIdentityText = (CustomFontTextView)view.findViewById(R.id.my_profile_member_gender);
        this.pronounsText = (CustomFontTextView)view.findViewById(R.id.my_profile_member_pronouns);
        this.sexualOrientationText = (CustomFontTextView)view.findViewById(R.id.my_profile_member_sexual_orientation);
        this.raceTooltipIcon = (ImageView) view.findViewById(R.id.img_race_tooltip_content);
        this.ethnicityTooltipIcon = (ImageView) view.findViewById(R.id.img_ethnicity_tooltip_content);
        this.alternativeFormatTooltipIcon = (ImageView) view.findViewById(R.id.img_alternative_format_tooltip_content);
        this.writtenLanguageTooltipIcon = (ImageView) view.findViewById(R.id.img_written_lang_tooltip_content);
        this.spokenLanguageTooltipIcon = (ImageView) view.findViewById(R.id.img_spoken_lang_tooltip_content);
        this.sexTooltipIcon = (ImageView) view.findViewById(R.id.img_sex_tooltip_content);
        this.genderTooltipIcon = (ImageView) view.findViewById(R.id.img_gender_tooltip_content);
        this.pronounsTooltipIcon = (ImageView) view.findViewById(R.id.img_pronouns_tooltip_content);
        this.sexualOrientationTooltipIcon = (ImageView) view.findViewById(R.id.img_sexual_orientation_tooltip_content);

        this.horizontalSeparator = view.findViewById(R.id.horizontal_separator);
        this.thirdPartyAppsText = (CustomFontTextView)view.findViewById(R.id.myprofile_thirdparty_apps_txt);
        this.thirdPartyAppsCard = (CardView) view.findViewById(R.id.my_profile_thirdparty_apps_view);
        this.thirdPartyAppsList = (RecyclerView) view.findViewById(R.id.listview_profile_thirdparty_app);
    }

    /**
     * Opens the health team screen.
     */
    private void openHealthTeam(View openHealthTeam) {
        // The argument bundle is empty, so the health team fragment receives no input from this
        // screen.
        GarveNorFragment healthTeamFragment = new GarveNorFragment();
        Bundle healthTeamData = new Bundle();
        AppUtil.openFragment(healthTeamFragment, requireActivity().getSupportFragmentManager(), healthTeamData);
    }

    private void onEditProfileClicked(View view) {
        // The analytics event is recorded before the availability check, so taps are counted even
        // when the unavailable dialog is shown instead of the single sign-on link.
        AnalyticsTracker.getInstance().trackScreenEvent("Profile",
                getString(R.string.my_profile_edit_profile_ga),
                getString(R.string.my_profile_edit_profile_ga), "myhealthplan: Profile: My Profile");
        if (AppUtil.isEditProfileUnavailable()) {
            AppUtil.showUnavailableDialog(requireActivity());
            return;
        }
        ExternalLinkOpener.getInstance().openSsoLinkWithContext(getActivity(), getContext(),
                "myProfile", "Settings: My Profile: Edit Profile");
    }

    private void showPronounsTooltip(View pronounsTooltip) {
        // The title is the pronouns string, but the body uses the shared "Race_Ethnicity_Update"
        // key and default text. Every demographic tooltip except alternative format does the same.
        AppUtil.showTooltip(requireActivity().getSupportFragmentManager(), getString(R.string.user_pronouns),
                AppUtil.getConfigValue("Race_Ethnicity_Update",
                        getString(R.string.race_ethnicity_tooltip_content)));
    }

    private void showSexualOrientationTooltip(View sexuallOrientationTooltip) {
        AppUtil.showTooltip(requireActivity().getSupportFragmentManager(),
                getString(R.string.user_sexual_orientation),
                AppUtil.getConfigValue("Race_Ethnicity_Update",
                        getString(R.string.race_ethnicity_tooltip_content)));
    }

    private void showRaceTooltip(View raceTooltip) {
        AppUtil.showTooltip(requireActivity().getSupportFragmentManager(),
                getString(R.string.user_race),
                AppUtil.getConfigValue("Race_Ethnicity_Update",
                        getString(R.string.race_ethnicity_tooltip_content)));
    }

    private void showEthnicityTooltip(View ethnicityTooltip) {
        AppUtil.showTooltip(requireActivity().getSupportFragmentManager(),
                getString(R.string.user_ethnicity),
                AppUtil.getConfigValue("Race_Ethnicity_Update",
                        getString(R.string.race_ethnicity_tooltip_content)));
    }

    private void showAlternativeFormatTooltip(View alternativeFormatTooltip) {
        // This is the only tooltip with its own configuration key and default resource; the other
        // demographic tooltips share the race/ethnicity key.
        AppUtil.showTooltip(requireActivity().getSupportFragmentManager(),
                getString(R.string.user_alternative_format),
                AppUtil.getConfigValue("Alternative_Format_Update",
                        getString(R.string.race_alternative_format_tooltip_content)));
    }

    private void showWrittenLanguageTooltip(View writtenLanguageTooltip) {
        AppUtil.showTooltip(requireActivity().getSupportFragmentManager(),
                getString(R.string.user_written_language),
                AppUtil.getConfigValue("Race_Ethnicity_Update",
                        getString(R.string.race_ethnicity_tooltip_content)));
    }

    private void showSpokenLanguageTooltip(View spokenLanguageTooltip) {
        AppUtil.showTooltip(requireActivity().getSupportFragmentManager(),
                getString(R.string.user_spoken_language),
                AppUtil.getConfigValue("Race_Ethnicity_Update",
                        getString(R.string.race_ethnicity_tooltip_content)));
    }

    private void showSexTooltip(View sexTooltip) {
        AppUtil.showTooltip(requireActivity().getSupportFragmentManager(),
                getString(R.string.user_sex_assigned),
                AppUtil.getConfigValue("Race_Ethnicity_Update",
                        getString(R.string.race_ethnicity_tooltip_content)));
    }

    private void showGenderTooltip(View genderTooltip) {
        AppUtil.showTooltip(requireActivity().getSupportFragmentManager(),
                getString(R.string.user_gender_identity),
                AppUtil.getConfigValue("Race_Ethnicity_Update",
                        getString(R.string.race_ethnicity_tooltip_content)));
    }

    public void showThirdPartyApps(ThirdPartyAppDetails[] cachedThirdPartyApps) {
        // Any loading dialog is dismissed first, whether the data came from the cache or a fetch.
        // The card is made visible only for a non-empty array, so an empty list leaves it in its
        // layout state. A new layout manager and adapter are set on each call.
        toggleLoadingDialog();
        if (cachedThirdPartyApps.length > 0) {
            thirdPartyAppsCard.setVisibility(View.VISIBLE);
            thirdPartyAppsList.setLayoutManager(new LinearLayoutManager(getContext()));
            thirdPartyAppsList.setNestedScrollingEnabled(false);
            ThirdPartyAppsAdapter adapter = new ThirdPartyAppsAdapter(getContext(),
                    getAppNames(cachedThirdPartyApps));
            thirdPartyAppsList.setAdapter(adapter);
        }
    }

    public void showLoadingIfNeeded() {
        // Shows the loading dialog only when DialogManager holds no current dialog, so repeated
        // calls do not stack dialogs.
        if (DialogManager.getInstance().getCurrentDialog() == null) {
            DialogManager.getInstance().showLoadingOnUiThread(getActivity());
        }
    }

    @Override
    public void onRefresh() {
        // A true "Benefits" argument retitles the toolbar before the base refresh runs. Missing
        // arguments or a false flag keep the title set in onCreateView.
        if (getArguments() != null && getArguments().getBoolean("Benefits")) {
            showToolbar(getString(R.string.benefits), false, false, false, false);
        }

        super.onRefresh();
    }

    public void toggleLoadingDialog() {
        // If this fragment is not detached and the current dialog is showing, that dialog is
        // dismissed directly. Otherwise dismissal is delegated to DialogManager, and skipped when
        // there is no activity.
        Dialog dialog = DialogManager.getInstance().getCurrentDialog();
        if (!isDetached() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        else {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                DialogManager.getInstance().dismissIfActive(activity);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_my_profile, container, false);
        // The presenter must exist before populateProfile (for the language rows) and before
        // loadThirdPartyApps. bindViews must precede every step that touches views.
        presenter = new MyProfileThirdPartyAppsPresenter(this);

        bindViews(view);
        populateProfile();
        setupClickListeners();
        updateHealthTeamVisibility();

        loadThirdPartyApps();

        showToolbar(getString(R.string.dashboard_more_menu_profile), true, false, false, false);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracked on every resume, not only on first creation, so each return to this screen
        // counts as another view.
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "myhealthplan: Profile: My Profile",
                "myhealthplan", "Profile",
                "Profile: My Profile");
    }

    private void populateSpokenLanguage() {
        // Shows the description of the first "Spoken" language preference, or empty text when none
        // matches.
        this.spokenLanguageText.setText(presenter.getLanguageDescription(MemberInfo.getInstance(), "Spoken"));
    }

    private void populateWrittenLanguage() {
        this.writtenLanguageText.setText(presenter.getLanguageDescription(MemberInfo.getInstance(), "Written"));
    }
}
