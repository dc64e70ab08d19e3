/*
 * Shows the details of one ProviderGalnoVik record taken from the fragment arguments: name,
 * new-patient status, self-referral indicator, staff and interpreter languages, DSNP notice, age
 * range and website. onCreateView runs a fixed sequence: read the arguments, set the toolbar, look
 * up the views, then fill them from the record. One click handler, registered on the group row,
 * both language tip icons and the website text, switches on the view id. Depending on the id it
 * shows a tooltip, opens the website in a custom tab, or pushes a GalnoVikDetailsFragment for the
 * record. parseAgeRange turns the age range into a class number, which showAgeRestriction maps to
 * display strings.
 */
package app.facility;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.mapping.ProviderDetails;
import com.zalderen.bsca.cem.data.model.mapping.ProviderGalnoVik;
import com.zalderen.bsca.cem.data.model.response.ServingAge;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.SearchResultTitles;

import app.font.FontRepository;
import app.logging.LoggerProvider;
import app.request.ToolbarFragment;

import galnovik.GalnoVikDetailsFragment;

import tracing.ClickTracer;

public class GalnoVikInfoFragment extends ToolbarFragment implements View.OnClickListener {
    private static final String TAG = "f";

    private String website;
    private LinearLayout acceptingPatientsLayout;
    private LinearLayout notAcceptingPatientsLayout;
    private LinearLayout allowReferralLayout;
    private CustomFontTextView allowReferralTextView;
    private CustomFontTextView galnoVikNameView;
    private CustomFontTextView qualifiedLanguagesView;
    private CustomFontTextView clinicalLanguagesView;
    private LinearLayout ageRestrictionLayout;
    private TextView ageRestrictionTitleView;
    private TextView ageRestrictionView;
    private CustomFontTextView websiteView;
    private LinearLayout medSnpLayout;
    /**
     * readArguments fills providerDetails, galnoVik and providerType from the "providerDetails",
     * "GalnoVik" and "providerType" argument keys; all three stay null when the fragment has no
     * arguments.
     */
    private ProviderDetails providerDetails;
    private ProviderGalnoVik galnoVik;
    /**
     * providerType decides whether the DSNP notice shows and whether tapping the group row opens
     * the details screen.
     */
    private String providerType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_medical_group_info, container, false);

        // Arguments must be read before populateViews runs, because populateViews dereferences
        // galnoVik without a null check. A missing "GalnoVik" argument throws there.
        readArguments();
        setToolbarTitle();
        bindViews(rootView);
        populateViews();
        return rootView;
    }

    private void setToolbarTitle() {
        showToolbar(getString(R.string.text_medical_group_info), true, false, false, false);
    }

    private void readArguments() {
        if (getArguments() != null) {
            providerDetails = getArguments().getParcelable("providerDetails");
            galnoVik = getArguments().getParcelable("GalnoVik");
            providerType = getArguments().getString("providerType");
        }
    }

    @Override
    public void onRefresh() {
        // Unlike setToolbarTitle, the header here is built from the provider label for the
        // session's "PROVIDER_TYPE" value. resolveToolbarHeader receives the arguments together
        // with that default, and the toolbar call passes true for the third flag.
        Bundle bundle = getArguments();
        String toolbarHeader;
        String providerTypeDetails;
        String providerModeType;
        // The cast expects the session value under "PROVIDER_TYPE" to be a String or null; a value
        // of any other type throws ClassCastException here.
        providerModeType = (String) AppController.getInstance().getSessionStore().getValues().get("PROVIDER_TYPE");
        providerTypeDetails = SearchResultTitles.getProviderLabel(providerModeType, false);
        toolbarHeader = getString(R.string.provider_details, providerTypeDetails);
        showToolbar(resolveToolbarHeader(bundle, toolbarHeader), true, true, false, false);
        super.onRefresh();
    }

    private void bindViews(View rootView) {
        // The group row's id matches none of the explicit branches in onClick, so taps on it fall
        // through to the last branches, which open the details screen or only log.
        LinearLayout layoutGalnoVik = rootView.findViewById(R.id.layout_medical_group);
        layoutGalnoVik.setOnClickListener(this);

        galnoVikNameView = rootView.findViewById(R.id.text_view_medical_group);
        acceptingPatientsLayout = rootView.findViewById(R.id.layout_accepting_patients);
        notAcceptingPatientsLayout = rootView.findViewById(R.id.layout_not_accepting_patients);

        allowReferralLayout = rootView.findViewById(R.id.layout_allow_referral);
        allowReferralTextView = rootView.findViewById(R.id.text_view_allow_referral);

        qualifiedLanguagesView = rootView.findViewById(R.id.text_view_qualified_languages);
        ImageView qualifiedLanguageTipIcon = rootView.findViewById(R.id.image_view_qualified_tip);
        qualifiedLanguageTipIcon.setOnClickListener(this);

        clinicalLanguagesView = rootView.findViewById(R.id.text_view_clinical_languages);
        ImageView clinicalLanguagesTipIcon = rootView.findViewById(R.id.image_view_clinical_tip);
        clinicalLanguagesTipIcon.setOnClickListener(this);

        ageRestrictionLayout = rootView.findViewById(R.id.layout_age_restriction);
        ageRestrictionTitleView = rootView.findViewById(R.id.text_view_age_restriction_title);
        ageRestrictionView = rootView.findViewById(R.id.text_view_age_restriction);

        // websiteView gets its click listener in showWebsite, after its text is set, not here.
        websiteView = rootView.findViewById(R.id.text_view_website);

        medSnpLayout = rootView.findViewById(R.id.layout_med_snp);
    }

    @Override
    public void onClick(View v) {
        ClickTracer.onClickEnter(v);
        try {
            // Read on every click, but only the clinical-languages tip branch uses it.
            String searchProviderType = (String) AppController.getInstance().getSessionStore().getValues().get("PROVIDER_TYPE");

            // The qualified-interpreter tip always shows the same tooltip pair, whatever text the
            // languages view holds.
            if (v.getId() == R.id.image_view_qualified_tip) {
                AppUtil.showTooltipDialog(requireActivity().getSupportFragmentManager(), getString(R.string.tooltip_wcm_qmi_languages),
                        AppUtil.getToolTipOrDefault(
                                getString(R.string.languages_not_available),
                                getString(R.string.tooltip_fad_qmi)
                        )
                );

            } else if (v.getId() == R.id.image_view_clinical_tip) {
                // When the session has a provider type, Dentist or Vision (any case) always gets
                // the "languages not available" pair. Every other type is decided by the text
                // populateViews wrote into clinicalLanguagesView.
                if (searchProviderType != null) {
                    if ("Dentist".equalsIgnoreCase(searchProviderType) || "Vision".equalsIgnoreCase(searchProviderType)) {
                        AppUtil.showTooltipDialog(requireActivity().getSupportFragmentManager(), getString(R.string.tooltip_wcm_fad_clinical_languages),
                                AppUtil.getToolTipOrDefault(
                                        getString(R.string.languages_not_available),
                                        getString(R.string.tooltip_fad_qmi)
                                )
                        );
                    } else {
                        // If the label text is empty or is the label followed by the "unknown"
                        // string, the "languages not available" tooltip is used.
                        if (AppUtil.isNullOrBlank(clinicalLanguagesView.getText().toString().trim()) || (getString(R.string.text_clinical_staff_languages) + " " + getString(R.string.str_unknown)).trim().equalsIgnoreCase(clinicalLanguagesView.getText().toString().trim())) {
                            AppUtil.showTooltipDialog(requireActivity().getSupportFragmentManager(), getString(R.string.tooltip_wcm_fad_clinical_languages),
                                    AppUtil.getToolTipOrDefault(
                                            getString(R.string.languages_not_available),
                                            getString(R.string.tooltip_fad_qmi)
                                    )
                            );
                        } else {
                            AppUtil.showTooltipDialog(requireActivity().getSupportFragmentManager(), getString(R.string.tooltip_wcm_fad_clinical_languages),
                                    AppUtil.getToolTipOrDefault(
                                            getString(R.string.tooltip_wcm_fad_clinical_languages),
                                            getString(R.string.tooltip_fad_clinical_staff_languages)
                                    )
                            );
                        }
                    }
                } else {
                    // With no provider type in the session, the same text test is applied. The
                    // compared string is exactly what populateViews writes for a record with no
                    // staff languages (label, a space, then the unknown string), so such records
                    // get the "not available" tooltip.
                    if (AppUtil.isNullOrBlank(clinicalLanguagesView.getText().toString()) || (getString(R.string.text_clinical_staff_languages) + " " + getString(R.string.str_unknown)).trim().equalsIgnoreCase(clinicalLanguagesView.getText().toString().trim())) {
                        AppUtil.showTooltipDialog(requireActivity().getSupportFragmentManager(), getString(R.string.tooltip_wcm_fad_clinical_languages),
                                AppUtil.getToolTipOrDefault(
                                        getString(R.string.languages_not_available),
                                        getString(R.string.tooltip_fad_qmi)
                                )
                        );
                    } else {
                        AppUtil.showTooltipDialog(requireActivity().getSupportFragmentManager(), getString(R.string.tooltip_wcm_fad_clinical_languages),
                                AppUtil.getToolTipOrDefault(
                                        getString(R.string.tooltip_wcm_fad_clinical_languages),
                                        getString(R.string.tooltip_fad_clinical_staff_languages)
                                )
                        );
                    }
                }
            } else if (v.getId() == R.id.text_view_website) {
                // Builds a custom tab whose toolbar uses the app's tab background color.
                CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
                intentBuilder.setToolbarColor(ContextCompat.getColor(AppController.getInstance().getApplicationContext(), R.color.colorTabBackground));
                CustomTabsIntent customTabsIntent = intentBuilder.build();
                // The tab is launched from the application context rather than an Activity, and
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // non-Activity context.
                customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (!website.startsWith("https://") && !website.startsWith("http://")) {
                    website = "https://" + website;
                }
                customTabsIntent.launchUrl(AppController.getInstance().getApplicationContext(), Uri.parse(website));
            } else if (!"Dentist".equalsIgnoreCase(providerType) && !"Vision".equalsIgnoreCase(providerType) &&
                    !"Private Practice".equalsIgnoreCase(galnoVik.getGalnoVikName())) {
                // Reached when providerType is neither Dentist nor Vision and the group name is
                // not "Private Practice", all compared ignoring case. A null providerType or null
                // name passes these tests, because equalsIgnoreCase(null) returns false.
                GalnoVikDetailsFragment detailsFragment = new GalnoVikDetailsFragment();

                Bundle args = new Bundle();

                // The details screen gets the record itself, the network and group-membership
                // strings, and providerDetails again under "hospitalAffiliation".
                args.putParcelable("ProviderGalnoVik", galnoVik);
                args.putString("isProviderInMyNetwork", providerDetails.getInMyNetwork());
                args.putString("myGalnoVik", galnoVik.getInMyGalnoVik());
                args.putParcelable("hospitalAffiliation", providerDetails);
                // "pcpGalnoVik" is put only when membership is "Y" in any case; otherwise the key
                // is absent from the bundle rather than false.
                if ("Y".equalsIgnoreCase(galnoVik.getInMyGalnoVik())) {
                    args.putBoolean("pcpGalnoVik", true);
                }
                // The details screen's toolbar header is this screen's own title string, passed
                // under "TOOLBAR_HEADER".
                String toolbarHeader = getString(R.string.text_medical_group_info);
                args.putString("TOOLBAR_HEADER", toolbarHeader);
                AppUtil.addFragment(detailsFragment, requireActivity().getSupportFragmentManager(), args);

            } else {
                // Dentist, Vision or "Private Practice" taps on the group row only log and
                // navigate nowhere.
                LoggerProvider.INSTANCE.debug(TAG, "Don't render medical groups for dentists");
            }
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private void populateViews() {
        // The name coloring matches the adapter rows: blue when isInMyGalnoVik is true, dark gray
        // otherwise, and a blank name leaves the view untouched.
        final String galnoVikName = galnoVik.getGalnoVikName();
        if (!AppUtil.isNullOrBlank(galnoVikName)) {
            galnoVikNameView.setText(galnoVikName);
            if (galnoVik.isInMyGalnoVik()) {
                galnoVikNameView.setTextColor(ContextCompat.getColor(AppController.getInstance().getAppContext(), R.color.colorTextBlue));
            } else {
                galnoVikNameView.setTextColor(ContextCompat.getColor(AppController.getInstance().getAppContext(), R.color.color_darkgray));
            }
        }

        // Only "Y" or "N" in any case reveals a status row; any other value, null included, makes
        // neither layout visible here.
        final String acceptsNewPatients = galnoVik.getAcceptsNewPatients();
        if ("Y".equalsIgnoreCase(acceptsNewPatients)) {
            acceptingPatientsLayout.setVisibility(View.VISIBLE);
        } else if ("N".equalsIgnoreCase(acceptsNewPatients)) {
            notAcceptingPatientsLayout.setVisibility(View.VISIBLE);
        }

        final String acceptsSelfReferrals;
        // Both the indicator and its label come from either the Trio or the Access variant, chosen
        // by AppUtil.isTrioHmo, and the layout is shown only when that indicator is "Y".
        if (AppUtil.isTrioHmo()) {
            acceptsSelfReferrals = galnoVik.getTrioPlusIndicator();
            allowReferralTextView.setText(getString(R.string.text_allows_self_referral_trio));
        } else {
            acceptsSelfReferrals = galnoVik.getAccessPlusIndicator();
            allowReferralTextView.setText(getString(R.string.text_allows_self_referral_access));
        }

        if ("Y".equalsIgnoreCase(acceptsSelfReferrals)) {
            allowReferralLayout.setVisibility(View.VISIBLE);
        }

        // Example: ["English", "Spanish"] renders as the label, a space, then "English, Spanish".
        // A null or empty array renders the label followed by the unknown string, which the
        // clinical-tip test in onClick recognises.
        final String[] clinicalStaffLanguages = galnoVik.getClinicalStaffLanguages();
        if (clinicalStaffLanguages != null && clinicalStaffLanguages.length > 0) {
            String cmLanguagesText = joinLanguages(clinicalStaffLanguages).toString();
            clinicalLanguagesView.setText(buildLanguageText(getString(R.string.text_clinical_staff_languages), cmLanguagesText));
        } else {
            clinicalLanguagesView.setText(buildLanguageText(getString(R.string.text_clinical_staff_languages), getString(R.string.str_unknown)));
        }
        final String[] qualifiedLanguages = galnoVik.getQmiLanguages();
        if (qualifiedLanguages != null && qualifiedLanguages.length > 0) {
            String qualifiedLanguagesText = joinLanguages(qualifiedLanguages).toString();
            qualifiedLanguagesView.setText(buildLanguageText(getString(R.string.text_qualified_medical_interpreter_languages), qualifiedLanguagesText));
        } else {
            qualifiedLanguagesView.setText(buildLanguageText(getString(R.string.text_qualified_medical_interpreter_languages), getString(R.string.str_unknown)));
        }

        // The DSNP notice needs the flag to be "Y" and providerType to be Doctor or
        // PrimaryCarePhysician, both compared ignoring case.
        if ("Y".equalsIgnoreCase(galnoVik.getDsnpFlag()) && ("Doctor".equalsIgnoreCase(providerType)
                || "PrimaryCarePhysician".equalsIgnoreCase(providerType))) {
            medSnpLayout.setVisibility(View.VISIBLE);
        }
        // These helpers fill optional sections; each one leaves its section as laid out when the
        // record has no usable data for it.
        showAgeRestriction();
        showWebsite();
    }

    /**
     * count is the 1-based position of the current element, so ", " goes after every element but
     * the last. Example: ["A","B","C"] gives "A, B, C", ["A"] gives "A", and an empty array gives
     * "".
     */
    private StringBuilder joinLanguages(String[] languages) {
        StringBuilder stringBuilder = new StringBuilder();
        int count = 1;
        for (String language : languages) {
            stringBuilder.append(language);
            if (count < languages.length) {
                stringBuilder.append(", ");
            }
            count++;
        }
        return stringBuilder;
    }

    /**
     * The age section appears only when both ages are non-blank, parse as integers and fall into
     * one of parseAgeRange's classes.
     */
    private void showAgeRestriction() {
        if (galnoVik != null && galnoVik.getServingAge() != null) {
            ServingAge servingAge = galnoVik.getServingAge();
            String minMageInString = null;
            String maxMageInString = null;
            int parsedAgeClassifier = -1;
            if (!AppUtil.isNullOrBlank(servingAge.getMinAge())) {
                minMageInString = servingAge.getMinAge();
            }
            if (!AppUtil.isNullOrBlank(servingAge.getMaxAge())) {
                maxMageInString = servingAge.getMaxAge();
            }
            if (!AppUtil.isNullOrBlank(minMageInString) && !AppUtil.isNullOrBlank(maxMageInString)) {
                // A non-numeric age throws NumberFormatException. The exception is logged and the
                // class stays -1, so the section is not shown.
                try {
                    parsedAgeClassifier = parseAgeRange(minMageInString, maxMageInString);
                } catch (NumberFormatException e) {
                    LoggerProvider.INSTANCE.error(TAG, e.getMessage());
                }

                // A negative class means the pair matched no class. Example: min 10 with max 5
                // returns -1, and the section is not shown.
                if (parsedAgeClassifier >= 0) {
                    final String ageRestrictionText;
                    final String ageRestrictionTitle;
                    ageRestrictionLayout.setVisibility(View.VISIBLE);

                    // Open-ended classes (5, 10, 14, 17, 19 and the last branch) use text_ages_up
                    // with the minimum only; the rest use text_ages_limit with both ages. Example:
                    // min "0", max "2" gives class 1, so the title is formatted from "0" and "2".
                    if (parsedAgeClassifier == 0) { //0-0
                        ageRestrictionTitle = getString(R.string.text_ages_limit, minMageInString, maxMageInString);
                        ageRestrictionText = getString(R.string.text_accept_newborns);

                    } else if (parsedAgeClassifier == 1) { //0 -1,2,3
                        ageRestrictionTitle = getString(R.string.text_ages_limit, minMageInString, maxMageInString);
                        ageRestrictionText = getString(R.string.text_accepts_newborns_toddlers, minMageInString, maxMageInString);
                    } else if (parsedAgeClassifier == 2) { //0 - 4,12
                        ageRestrictionTitle = getString(R.string.text_ages_limit, minMageInString, maxMageInString);
                        ageRestrictionText = getString(R.string.text_accepts_newborns_children, minMageInString, maxMageInString);
                    } else if (parsedAgeClassifier == 3) { //0 - 13,18
                        ageRestrictionTitle = getString(R.string.text_ages_limit, minMageInString, maxMageInString);
                        ageRestrictionText = getString(R.string.text_accepts_newborns_teens, minMageInString, maxMageInString);
                    } else if (parsedAgeClassifier == 4) { //0 - 19,64
                        ageRestrictionTitle = getString(R.string.text_ages_limit, minMageInString, maxMageInString);
                        ageRestrictionText = getString(R.string.text_accepts_newborns_adults, minMageInString, maxMageInString);
                    } else if (parsedAgeClassifier == 5) { //0 - 65(up)
                        ageRestrictionTitle = getString(R.string.text_ages_up, minMageInString);
                        ageRestrictionText = getString(R.string.text_accept_newborn_up, minMageInString);
                    } else if (parsedAgeClassifier == 6) { //1-1,2,3
                        ageRestrictionTitle = getString(R.string.text_ages_limit, minMageInString, maxMageInString);
                        ageRestrictionText = getString(R.string.text_accepts_toddlers, minMageInString, maxMageInString);
                    } else if (parsedAgeClassifier == 7) { //1 - 4,12
                        ageRestrictionTitle = getString(R.string.text_ages_limit, minMageInString, maxMageInString);
                        ageRestrictionText = getString(R.string.text_accepts_toddlers_children, minMageInString, maxMageInString);
                    } else if (parsedAgeClassifier == 8) { //1 - 13,18
                        ageRestrictionTitle = getString(R.string.text_ages_limit, minMageInString, maxMageInString);
                        ageRestrictionText = getString(R.string.text_accepts_toddlers_teens, minMageInString, maxMageInString);
                    } else if (parsedAgeClassifier == 9) { //1 - 19,64
                        ageRestrictionTitle = getString(R.string.text_ages_limit, minMageInString, maxMageInString);
                        ageRestrictionText = getString(R.string.text_accepts_toddlers_adults, minMageInString, maxMageInString);
                    } else if (parsedAgeClassifier == 10) { //1 - 65(up)
                        ageRestrictionTitle = getString(R.string.text_ages_up, minMageInString);
                        ageRestrictionText = getString(R.string.text_accept_toddlers_up, minMageInString);

                    } else if (parsedAgeClassifier == 11) { //4-4,12
                        ageRestrictionTitle = getString(R.string.text_ages_limit, minMageInString, maxMageInString);
                        ageRestrictionText = getString(R.string.text_accepts_children, minMageInString, maxMageInString);
                    } else if (parsedAgeClassifier == 12) { //4-13,18
                        ageRestrictionTitle = getString(R.string.text_ages_limit, minMageInString, maxMageInString);
                        ageRestrictionText = getString(R.string.text_accepts_children_teens, minMageInString, maxMageInString);
                    } else if (parsedAgeClassifier == 13) { //4-19,64
                        ageRestrictionTitle = getString(R.string.text_ages_limit, minMageInString, maxMageInString);
                        ageRestrictionText = getString(R.string.text_accepts_children_adults, minMageInString, maxMageInString);
                    } else if (parsedAgeClassifier == 14) { //4 - 65(up)
                        ageRestrictionTitle = getString(R.string.text_ages_up, minMageInString);
                        ageRestrictionText = getString(R.string.text_accept_children_up, minMageInString);

                    } else if (parsedAgeClassifier == 15) { //13-13,18
                        ageRestrictionTitle = getString(R.string.text_ages_limit, minMageInString, maxMageInString);
                        ageRestrictionText = getString(R.string.text_accepts_teens, minMageInString, maxMageInString);
                    } else if (parsedAgeClassifier == 16) { //13-19,64
                        ageRestrictionTitle = getString(R.string.text_ages_limit, minMageInString, maxMageInString);
                        ageRestrictionText = getString(R.string.text_accepts_teens_adults, minMageInString, maxMageInString);
                    } else if (parsedAgeClassifier == 17) { //13 - 65(up)
                        ageRestrictionTitle = getString(R.string.text_ages_up, minMageInString);
                        ageRestrictionText = getString(R.string.text_accept_teens_up, minMageInString);

                    } else if (parsedAgeClassifier == 18) { //19-19,64
                        ageRestrictionTitle = getString(R.string.text_ages_limit, minMageInString, maxMageInString);
                        ageRestrictionText = getString(R.string.text_accepts_adults, minMageInString, maxMageInString);
                    } else if (parsedAgeClassifier == 19) { //19 - 65(up)
                        ageRestrictionTitle = getString(R.string.text_ages_up, minMageInString);
                        ageRestrictionText = getString(R.string.text_accept_adults_up, minMageInString);

                    } else { //65 - 65(up)
                        ageRestrictionTitle = getString(R.string.text_ages_up, minMageInString);
                        ageRestrictionText = getString(R.string.text_accept_seniors_up, minMageInString);
                    }
                    // The title is upper-cased using the device's default locale, while the
                    // description keeps the case of its string resource.
                    ageRestrictionTitleView.setText(ageRestrictionTitle.toUpperCase());
                    ageRestrictionView.setText(ageRestrictionText);
                }
            }
        }
    }

    /**
     * Each age falls into a band: 0, 1-3, 4-12, 13-18, 19-64 or 65 and up. Classes number the
     * pairs whose max band is not below the min band, in order. Min 0 gives classes 0-5, min 1-3
     * gives 6-10, min 4-12 gives 11-14, min 13-18 gives 15-17, min 19-64 gives 18-19, and min 65+
     * gives 20. Example: min 5, max 15 is class 12. Other pairs, including negative ages, return
     * -1. A non-integer string makes parseInt throw NumberFormatException to the caller.
     */
    private int parseAgeRange(String minRange, String maxRange) {
        int minMage = Integer.parseInt(minRange);
        int maxMage = Integer.parseInt(maxRange);
        int parsedAgeClassifier = -1;
        if (minMage == 0 && maxMage == 0) { //0-0
            parsedAgeClassifier = 0;

        } else if (minMage == 0 && maxMage > 0 && maxMage < 4) { //0-1,2,3
            parsedAgeClassifier = 1;

        } else if (minMage == 0 && maxMage > 3 && maxMage < 13) { //0 - 4,12
            parsedAgeClassifier = 2;

        } else if (minMage == 0 && maxMage > 12 && maxMage < 19) { //0 - 13,18
            parsedAgeClassifier = 3;

        } else if (minMage == 0 && maxMage > 18 && maxMage < 65) { //0 - 19,64
            parsedAgeClassifier = 4;

        } else if (minMage == 0 && maxMage > 64) { //0 - 65(up)
            parsedAgeClassifier = 5;

        } else if (minMage > 0 && minMage < 4 && maxMage > 0 && maxMage < 4) { //1-1,2,3
            parsedAgeClassifier = 6;

        } else if (minMage > 0 && minMage < 4 && maxMage > 3 && maxMage < 13) { //1 - 4,12
            parsedAgeClassifier = 7;

        } else if (minMage > 0 && minMage < 4 && maxMage > 12 && maxMage < 19) { //1 - 13,18
            parsedAgeClassifier = 8;

        } else if (minMage > 0 && minMage < 4 && maxMage > 18 && maxMage < 65) { //1 - 19,64
            parsedAgeClassifier = 9;

        } else if (minMage > 0 && minMage < 4 && maxMage > 64) { //1 - 65(up)
            parsedAgeClassifier = 10;

        } else if (minMage > 3 && minMage < 13 && maxMage > 3 && maxMage < 13) { //4-4,12
            parsedAgeClassifier = 11;

        } else if (minMage > 3 && minMage < 13 && maxMage > 12 && maxMage < 19) { //4-13,18
            parsedAgeClassifier = 12;

        } else if (minMage > 3 && minMage < 13 && maxMage > 18 && maxMage < 65) { //4-19,64
            parsedAgeClassifier = 13;

        } else if (minMage > 3 && minMage < 13 && maxMage > 64) { //4 - 65(up)
            parsedAgeClassifier = 14;

        } else if (minMage > 12 && minMage < 19 && maxMage > 12 && maxMage < 19) { //13-13,18
            parsedAgeClassifier = 15;

        } else if (minMage > 12 && minMage < 19 && maxMage > 18 && maxMage < 65) { //13-19,64
            parsedAgeClassifier = 16;

        } else if (minMage > 12 && minMage < 19 && maxMage > 64) { //13 - 65(up)
            parsedAgeClassifier = 17;

        } else if (minMage > 18 && minMage < 65 && maxMage > 18 && maxMage < 65) { //19-19,64
            parsedAgeClassifier = 18;

        } else if (minMage > 18 && minMage < 65 && maxMage > 64) { //19 - 65(up)
            parsedAgeClassifier = 19;

        } else if (minMage > 64 && maxMage > 64) { //65 - 65(up)
            parsedAgeClassifier = 20;
        }
        return parsedAgeClassifier;
    }

    /**
     * The result is the label, one space, then the content, as a single SpannableString. The
     * StyleSpan takes its style int from the typeface FontRepository returns for the given name.
     * Example: label "L" and content "C" give "L C", with the span over index 0 to 1, so the space
     * and the content stay unstyled.
     */
    private SpannableString buildLanguageText(String labelText, String content) {
        Typeface proximaNovaSemiBold = FontRepository.getInstance().getTypeface("ProximaNova-Semibold");
        String tempText = labelText + " " + content;
        SpannableString spannableString = new SpannableString(tempText);
        StyleSpan boldSpan = new StyleSpan(proximaNovaSemiBold.getStyle());
        // The bold span covers the whole label.
        spannableString.setSpan(boldSpan, 0, labelText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void showWebsite() {
        // The field is overwritten only by a non-blank record website, and the view is shown only
        // when the field then holds non-blank text.
        if ((galnoVik != null) && (!AppUtil.isNullOrBlank(galnoVik.getPsoWebsite()))) {
            website = galnoVik.getPsoWebsite();
        }
        if (!AppUtil.isNullOrBlank(website)) {
            websiteView.setVisibility(View.VISIBLE);
            websiteView.setText(website);
        }
        // The listener is attached whether or not a website was found.
        websiteView.setOnClickListener(this);
    }
}
