/*
 * Shows one ProviderGalnoVik passed in through createIntent: its name, an accepting or
 * not-accepting indicator, a referral indicator, two language lists and an age-range message.
 * onCreate runs readIntentExtras, setupToolbar, bindViews and then populateViews, and that order
 * matters because populateViews reads the fields readIntentExtras fills and writes into the views
 * bindViews looks up. Taps on the two tooltip icons show tooltip dialogs. Their text depends on
 * the provider type in the session store and on the text populateViews put into the
 * clinical-languages view. Taps on the main layout open GalnoVikActivity for the same record.
 */
package com.zalderen.bsca.cem.ui.mvp.doctordetails;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.common.base.BaseActivity;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import app.font.FontRepository;
import com.zalderen.bsca.cem.data.model.mapping.ProviderDetails;
import com.zalderen.bsca.cem.data.model.mapping.ProviderGalnoVik;
import com.zalderen.bsca.cem.data.model.response.ServingAge;
import com.zalderen.bsca.cem.ui.mvp.medicalgroupdetails.GalnoVikActivity;
import com.zalderen.bsca.cem.util.AppUtil;

import app.logging.LoggerProvider;
import shared.ui.view.binding.ViewBinder;

public class GalnoVikInfoActivity extends BaseActivity implements LoggerProvider, View.OnClickListener {


    /**
     * Read only when opening GalnoVikActivity, where it supplies the network flag and is also sent
     * whole as the "hospitalAffiliation" extra.
     */
    private ProviderDetails providerDetails;

    /**
     * Source of every displayed value and of the onward navigation extras; stays null if the
     * intent carried no extras.
     */
    private ProviderGalnoVik galnoVik;
    /**
     * Provider type from the intent, used only to suppress navigation for "Dentist" and "Vision".
     * It is separate from the session-store value that onClick reads for the tooltips.
     */
    private String providerType;

    private CustomFontTextView galnoVikNameView;
    private CustomFontTextView qualifiedLanguagesView;
    private CustomFontTextView clinicalLanguagesView;
    private LinearLayout acceptingPatientsLayout;
    private LinearLayout notAcceptingPatientsLayout;
    private LinearLayout allowReferralLayout;
    private LinearLayout ageRestrictionLayout;
    private TextView ageRestrictionTitleView;
    private TextView ageRestrictionView;

    /**
     * Reads the three extras under the same keys createIntent writes. If the intent has no extras,
     * all three fields keep their null defaults.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            providerDetails = extras.getParcelable("provider_details");
            galnoVik = extras.getParcelable("medical_group");
            providerType = extras.getString("provider_type");
        }
    }

    /**
     * Puts ", " between items and nothing after the last one; for example, {"English", "Spanish",
     * "Tagalog"} gives "English, Spanish, Tagalog". The index runs from 1 so that i < length is
     * true for every item except the last. A one-item array gives just that item, an empty array
     * gives an empty builder, and a null element is appended as "null".
     */
    private StringBuilder joinLanguages(String[] languages) {

        StringBuilder sb = new StringBuilder();

        for (int i = 1; i <= languages.length; i++) {
            sb.append(languages[i - 1]);
            if (i < languages.length) {
                sb.append(", ");
            }
        }

        return sb;
    }

    /**
     * Builds the launch intent for this screen. The three keys must stay in step with
     * readIntentExtras, which is the only reader of them here.
     */
    public static Intent createIntent(Context context, String providerType, ProviderDetails providerDetails, ProviderGalnoVik galnoVik) {

        Bundle bundle = new Bundle();

        bundle.putString("provider_type", providerType);
        bundle.putParcelable("provider_details", providerDetails);
        bundle.putParcelable("medical_group", galnoVik);

        Intent intent = new Intent(context, GalnoVikInfoActivity.class);
        intent.putExtras(bundle);

        return intent;
    }

    /**
     * Sets the title and a left arrow tinted white as the navigation icon; tapping the arrow goes
     * through onToolbarBackClicked to onBackPressed.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        CustomFontTextView title = findViewById(R.id.toolbar_title);

        title.setText(R.string.text_medical_group_info);
        Drawable navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_arrow_left);

        AppUtil.tintDrawable(navigationIcon, ContextCompat.getColor(this, android.R.color.white));

        toolbar.setNavigationIcon(navigationIcon);
        toolbar.setNavigationOnClickListener(this::onToolbarBackClicked);

    }

    /**
     * Looks up every view that populateViews and onClick use, and registers this activity as click
     * listener for the main layout and both tooltip icons, which is how onClick's three branches
     * are reached.
     */
    private void bindViews() {
        LinearLayout mainGalnoVikLayout = findViewById(R.id.layout_medical_group);
        ViewBinder.setOnClickListener(mainGalnoVikLayout, this);

        galnoVikNameView = findViewById(R.id.text_view_medical_group);
        acceptingPatientsLayout = findViewById(R.id.layout_accepting_patients);
        notAcceptingPatientsLayout = findViewById(R.id.layout_not_accepting_patients);
        allowReferralLayout = findViewById(R.id.layout_allow_referral);
        qualifiedLanguagesView = findViewById(R.id.text_view_qualified_languages);
        ImageView qmiTooltip = findViewById(R.id.image_view_qualified_tip);
        ViewBinder.setOnClickListener(qmiTooltip, this);
        clinicalLanguagesView = findViewById(R.id.text_view_clinical_languages);
        ImageView nonQmiTooltip = findViewById(R.id.image_view_clinical_tip);
        ViewBinder.setOnClickListener(nonQmiTooltip, this);
        ageRestrictionLayout = findViewById(R.id.layout_age_restriction);
        ageRestrictionTitleView = findViewById(R.id.text_view_age_restriction_title);
        ageRestrictionView = findViewById(R.id.text_view_age_restriction);

    }

    private void onToolbarBackClicked(View v) {
        LoggerProvider.LOGGER.d("GalnoVikInfoActivity", "initToolbar onBackPressed");
        onBackPressed();
    }

    /**
     * Places each age in a band (0, 1–3, 4–12, 13–18, 19–64, 65 or more) and returns one of 21
     * codes. Codes 0–5 have min 0, 6–10 min 1–3, 11–14 min 4–12, 15–17 min 13–18, 18–19 min 19–64
     * and 20 min 65+, with max rising through its bands inside each group. For example, "2" and
     * "10" give 7, and "0" and "70" give 5. A max band below the min band, such as "20" and "10",
     * or any negative value gives -1. Non-integer text throws NumberFormatException.
     */
    private int parseAgeRangeCode(String minAge, String maxAge) {
        int minAgeValue = Integer.parseInt(minAge);
        int maxAgeValue = Integer.parseInt(maxAge);

        if (minAgeValue == 0 && maxAgeValue == 0) {
            return 0;
        } else if (minAgeValue == 0 && maxAgeValue > 0 && maxAgeValue < 4) {
            return 1;
        } else if (minAgeValue == 0 && maxAgeValue > 3 && maxAgeValue < 13) {
            return 2;
        } else if (minAgeValue == 0 && maxAgeValue > 12 && maxAgeValue < 19) {
            return 3;
        } else if (minAgeValue == 0 && maxAgeValue > 18 && maxAgeValue < 65) {
            return 4;
        } else if (minAgeValue == 0 && maxAgeValue > 64) {
            return 5;
        } else if (minAgeValue > 0 && minAgeValue < 4 && maxAgeValue > 0 && maxAgeValue < 4) {
            return 6;
        } else if (minAgeValue > 0 && minAgeValue < 4 && maxAgeValue > 3 && maxAgeValue < 13) {
            return 7;
        } else if (minAgeValue > 0 && minAgeValue < 4 && maxAgeValue > 12 && maxAgeValue < 19) {
            return 8;
        } else if (minAgeValue > 0 && minAgeValue < 4 && maxAgeValue > 18 && maxAgeValue < 65) {
            return 9;
        } else if (minAgeValue > 0 && minAgeValue < 4 && maxAgeValue > 64) {
            return 10;
        } else if (minAgeValue > 3 && minAgeValue < 13 && maxAgeValue > 3 && maxAgeValue < 13) {
            return 11;
        } else if (minAgeValue > 3 && minAgeValue < 13 && maxAgeValue > 12 && maxAgeValue < 19) {
            return 12;
        } else if (minAgeValue > 3 && minAgeValue < 13 && maxAgeValue > 18 && maxAgeValue < 65) {
            return 13;
        } else if (minAgeValue > 3 && minAgeValue < 13 && maxAgeValue > 64) {
            return 14;
        } else if (minAgeValue > 12 && minAgeValue < 19 && maxAgeValue > 12 && maxAgeValue < 19) {
            return 15;
        } else if (minAgeValue > 12 && minAgeValue < 19 && maxAgeValue > 18 && maxAgeValue < 65) {
            return 16;
        } else if (minAgeValue > 12 && minAgeValue < 19 && maxAgeValue > 64) {
            return 17;
        } else if (minAgeValue > 18 && minAgeValue < 65 && maxAgeValue > 18 && maxAgeValue < 65) {
            return 18;
        } else if (minAgeValue > 18 && minAgeValue < 65 && maxAgeValue > 64) {
            return 19;
        } else if (minAgeValue > 64 && maxAgeValue > 64) {
            return 20;
        }

        // If code reaches this point, then return invalid code
        return -1;
    }

    /**
     * Fills the age section only when both ages are present and map to a code from 0 to 20. A
     * missing age, a parse failure or a -1 code returns without changing the layout's visibility.
     */
    private void showAgeRestriction() {

        if (galnoVik == null || galnoVik.getServingAge() == null) {
            return;
        }

        ServingAge servingAge = galnoVik.getServingAge();
        // Empty ages are turned into null so that the single check below covers both the null and
        // the empty case.
        String minAge = !AppUtil.isNullOrEmpty(servingAge.getMinAge()) ? servingAge.getMinAge() : null;
        String maxAge = !AppUtil.isNullOrEmpty(servingAge.getMaxAge()) ? servingAge.getMaxAge() : null;

        if (AppUtil.isNullOrEmpty(minAge) || AppUtil.isNullOrEmpty(maxAge)) {
            return;
        }

        int code = -1;

        // A parse failure is logged and leaves code at -1, so the age section is skipped instead
        // of the screen failing.
        try {
            code = parseAgeRangeCode(minAge, maxAge);
        } catch (NumberFormatException e) {
            LoggerProvider.LOGGER.error("GalnoVikInfoActivity", e.getMessage());
        }


        if (code >= 0) {
            String titleText;
            String contentText;

            ageRestrictionLayout.setVisibility(View.VISIBLE);

            // Codes whose max band is 65 or more (5, 10, 14, 17, 19 and the final branch for 20)
            // use the open-ended title with minAge only. All other codes use the range title with
            // both ages.
            if (code == 0) {
                titleText = getString(R.string.text_ages_limit, minAge, maxAge);
                contentText = getString(R.string.text_accept_newborns);
            } else if (code == 1) {
                titleText = getString(R.string.text_ages_limit, minAge, maxAge);
                contentText = getString(R.string.text_accepts_newborns_toddlers, minAge, maxAge);
            } else if (code == 2) {
                titleText = getString(R.string.text_ages_limit, minAge, maxAge);
                contentText = getString(R.string.text_accepts_newborns_children, minAge, maxAge);
            } else if (code == 3) {
                titleText = getString(R.string.text_ages_limit, minAge, maxAge);
                contentText = getString(R.string.text_accepts_newborns_teens, minAge, maxAge);
            } else if (code == 4) {
                titleText = getString(R.string.text_ages_limit, minAge, maxAge);
                contentText = getString(R.string.text_accepts_newborns_adults, minAge, maxAge);
            } else if (code == 5) {
                titleText = getString(R.string.text_ages_up, minAge);
                contentText = getString(R.string.text_accept_newborn_up, minAge);
            } else if (code == 6) {
                titleText = getString(R.string.text_ages_limit, minAge, maxAge);
                contentText = getString(R.string.text_accepts_toddlers, minAge, maxAge);
            } else if (code == 7) {
                titleText = getString(R.string.text_ages_limit, minAge, maxAge);
                contentText = getString(R.string.text_accepts_toddlers_children, minAge, maxAge);
            } else if (code == 8) {
                titleText = getString(R.string.text_ages_limit, minAge, maxAge);
                contentText = getString(R.string.text_accepts_toddlers_teens, minAge, maxAge);
            } else if (code == 9) {
                titleText = getString(R.string.text_ages_limit, minAge, maxAge);
                contentText = getString(R.string.text_accepts_toddlers_adults, minAge, maxAge);
            } else if (code == 10) {
                titleText = getString(R.string.text_ages_up, minAge);
                contentText = getString(R.string.text_accept_toddlers_up, minAge);
            } else if (code == 11) {
                titleText = getString(R.string.text_ages_limit, minAge, maxAge);
                contentText = getString(R.string.text_accepts_children, minAge, maxAge);
            } else if (code == 12) {
                titleText = getString(R.string.text_ages_limit, minAge, maxAge);
                contentText = getString(R.string.text_accepts_children_teens, minAge, maxAge);
            } else if (code == 13) {
                titleText = getString(R.string.text_ages_limit, minAge, maxAge);
                contentText = getString(R.string.text_accepts_children_adults, minAge, maxAge);
            } else if (code == 14) {
                titleText = getString(R.string.text_ages_up, minAge);
                contentText = getString(R.string.text_accept_children_up, minAge);
            } else if (code == 15) {
                titleText = getString(R.string.text_ages_limit, minAge, maxAge);
                contentText = getString(R.string.text_accepts_teens, minAge, maxAge);
            } else if (code == 16) {
                titleText = getString(R.string.text_ages_limit, minAge, maxAge);
                contentText = getString(R.string.text_accepts_teens_adults, minAge, maxAge);
            } else if (code == 17) {
                titleText = getString(R.string.text_ages_up, minAge);
                contentText = getString(R.string.text_accept_teens_up, minAge);
            } else if (code == 18) {
                titleText = getString(R.string.text_ages_limit, minAge, maxAge);
                contentText = getString(R.string.text_accepts_adults, minAge, maxAge);
            } else if (code == 19) {
                titleText = getString(R.string.text_ages_up, minAge);
                contentText = getString(R.string.text_accept_adults_up, minAge);
            } else {
                // Only code 20 reaches here, since parseAgeRangeCode returns nothing above 20 and
                // the check above excludes -1.
                titleText = getString(R.string.text_ages_up, minAge);
                contentText = getString(R.string.text_accept_seniors_up, minAge);
            }

            // The title is upper-cased with the default locale, so the casing follows the device
            // language settings.
            ageRestrictionTitleView.setText(titleText.toUpperCase());
            ageRestrictionView.setText(contentText);


        }

    }

    /**
     * Returns "label content" with only the label part styled. For example, label "Languages:" and
     * content "English" get a span over characters 0 to 10. StyleSpan carries only the typeface's
     * style flags, such as bold, not the font itself.
     */
    private SpannableString createStyledLabel(String label, String content) {
        Typeface face = FontRepository.getInstance().getTypeface("ProximaNova-Semibold");
        String fullString = label + " " + content;
        SpannableString text = new SpannableString(fullString);
        text.setSpan(
                new StyleSpan(face.getStyle()),  // Span to add
                0,                               // Start of the span (inclusive)
                label.length(),                  // End of the span (exclusive)
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );     // Do not extend the span when text add later

        return text;
    }


    /**
     * Expects galnoVik to be non-null; only the age section checks for null.
     */
    private void populateViews() {

        // The name is set only when non-empty; an empty name leaves whatever text the layout
        // defines.
        String galnoVikName = galnoVik.getGalnoVikName();

        if (!AppUtil.isNullOrEmpty(galnoVikName)) {
            galnoVikNameView.setText(galnoVikName);
        }

        String acceptsNewPatients = galnoVik.getAcceptsNewPatients();

        // Only "Y" or "N", ignoring case, shows a layout. Any other value, including null, shows
        // neither.
        if ("Y".equalsIgnoreCase(acceptsNewPatients)) {
            acceptingPatientsLayout.setVisibility(View.VISIBLE);
        } else if ("N".equalsIgnoreCase(acceptsNewPatients)) {
            notAcceptingPatientsLayout.setVisibility(View.VISIBLE);
        }

        // The referral layout is shown only for "Y", ignoring case; null or any other value leaves
        // it as the layout defines.
        if ("Y".equalsIgnoreCase(galnoVik.getAccessPlusIndicator())) {
            allowReferralLayout.setVisibility(View.VISIBLE);
        }

        String[] clinicalLanguages = galnoVik.getClinicalStaffLanguages();

        // A null or empty list shows the label followed by the unknown string. onClick compares
        // the view text against exactly that label plus " " plus unknown to choose its tooltip, so
        // both places must build the text the same way.
        if (clinicalLanguages != null && clinicalLanguages.length > 0) {
            String joinedLanguages = joinLanguages(clinicalLanguages).toString();

            clinicalLanguagesView.setText(createStyledLabel(getString(R.string.text_clinical_staff_languages), joinedLanguages));
        } else {
            clinicalLanguagesView.setText(createStyledLabel(getString(R.string.text_clinical_staff_languages), getString(R.string.str_unknown)));
        }

        String[] qualifiedLanguages = galnoVik.getQmiLanguages();

        if (qualifiedLanguages != null && qualifiedLanguages.length > 0) {
            String joinedLanguages = joinLanguages(qualifiedLanguages).toString();
            qualifiedLanguagesView.setText(createStyledLabel(getString(R.string.text_qualified_medical_interpreter_languages), joinedLanguages));
        } else {
            qualifiedLanguagesView.setText(createStyledLabel(getString(R.string.text_qualified_medical_interpreter_languages), getString(R.string.str_unknown)));
        }

        // Runs last and does its own null checks on galnoVik and its serving age.
        showAgeRestriction();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_medical_group_info);

        readIntentExtras();
        setupToolbar();
        bindViews();
        populateViews();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {

        // Provider type from the session store map, not from the intent extra. It only decides the
        // clinical-languages tooltip text.
        String providerTypeKey = (String) AppController.getInstance().getSessionStore().getAll().get("PROVIDER_TYPE");


        // The interpreter-languages tooltip always shows the same not-available message, whatever
        // the lists hold.
        if (view.getId() == R.id.image_view_qualified_tip) {
            String tooltipMessage = AppUtil.getTooltipText(getString(R.string.languages_not_available), getString(R.string.tooltip_fad_qmi));

            AppUtil.showTooltip(getSupportFragmentManager(), getString(R.string.tooltip_wcm_qmi_languages), tooltipMessage);
        } else if (view.getId() == R.id.image_view_clinical_tip) {

            String tooltipMessage;

            if (providerTypeKey != null) {
                // For these two types, the not-available message is shown whatever the
                // clinical-languages view holds.
                if ("Dentist".equalsIgnoreCase(providerTypeKey) || "Vision".equalsIgnoreCase(providerTypeKey)) {
                    tooltipMessage = AppUtil.getTooltipText(getString(R.string.languages_not_available), getString(R.string.tooltip_fad_qmi));

                    AppUtil.showTooltip(getSupportFragmentManager(), getString(R.string.tooltip_wcm_fad_clinical_languages), tooltipMessage);
                } else {
                    // The view text always begins with the label, so it is compared with the label
                    // followed by the unknown string.
                    if (!(AppUtil.isNullOrEmpty(clinicalLanguagesView.getText().toString().trim()) || ((getString(R.string.text_clinical_staff_languages) + " " + getString(R.string.str_unknown)).equalsIgnoreCase(clinicalLanguagesView.getText().toString().trim())))) {
                        tooltipMessage = AppUtil.getTooltipText(getString(R.string.tooltip_wcm_fad_clinical_languages), getString(R.string.tooltip_fad_clinical_staff_languages));

                        AppUtil.showTooltip(getSupportFragmentManager(), getString(R.string.tooltip_wcm_fad_clinical_languages), tooltipMessage);
                    } else {
                        tooltipMessage = AppUtil.getTooltipText(getString(R.string.languages_not_available), getString(R.string.tooltip_fad_qmi));

                        AppUtil.showTooltip(getSupportFragmentManager(), getString(R.string.tooltip_wcm_fad_clinical_languages), tooltipMessage);
                    }
                }
            } else {
                // With no session provider type, the choice matches the branch above: real
                // languages get the staff-languages tooltip, while the unknown text or an empty
                // view gets the not-available message.
                if (AppUtil.isNullOrEmpty(clinicalLanguagesView.getText().toString()) || (getString(R.string.text_clinical_staff_languages) + " " + getString(R.string.str_unknown)).equalsIgnoreCase(clinicalLanguagesView.getText().toString().trim())) {
                    tooltipMessage = AppUtil.getTooltipText(getString(R.string.languages_not_available), getString(R.string.tooltip_fad_qmi));

                    AppUtil.showTooltip(getSupportFragmentManager(), getString(R.string.tooltip_wcm_fad_clinical_languages), tooltipMessage);
                } else {
                    tooltipMessage = AppUtil.getTooltipText(getString(R.string.tooltip_wcm_fad_clinical_languages), getString(R.string.tooltip_fad_clinical_staff_languages));

                    AppUtil.showTooltip(getSupportFragmentManager(), getString(R.string.tooltip_wcm_fad_clinical_languages), tooltipMessage);
                }
            }
        } else if (!("Dentist".equalsIgnoreCase(providerType) || "Vision".equalsIgnoreCase(providerType) || ("Private Practice").equalsIgnoreCase(galnoVik.getGalnoVikName()))) {

            // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK. CLEAR_TOP also
            // closes activities above an existing GalnoVikActivity in that task.
            Intent intent = new Intent(AppController.getInstance().getContext(), GalnoVikActivity.class);
            intent.putExtra("ProviderGalnoVik", galnoVik);
            intent.putExtra("isProviderInMyNetwork",
                    providerDetails.getInMyNetwork());

            intent.putExtra("myGalnoVik", galnoVik.getInMyGalnoVik());
            intent.putExtra("hospitalAffiliation", providerDetails);

            // "pcpGalnoVik" is put only when the flag is "Y". Otherwise the extra is absent and
            // the receiver gets its own default.
            if ("Y".equalsIgnoreCase(galnoVik.getInMyGalnoVik()))
                intent.putExtra("pcpGalnoVik", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);

            AppController.getInstance().getContext().startActivity(intent);

        } else {
            LoggerProvider.LOGGER.d("GalnoVikInfoActivity", "Don't render medical groups for dentists");
        }
    }
}
