/*
 * Shows the detail of one vision benefit category passed in the fragment arguments: an eligibility
 * line, how often the benefit can be used, and the benefit text for the retail, wholesale or
 * warehouse option named in the page title. onCreateView copies the arguments into fields and then
 * calls populateBenefit. populateBenefit first runs loadFrequencies, which maps the category name
 * to a lookup key and takes the period and name from a cached frequency array, and then fills the
 * views. Each text view is written only when its data is present; otherwise it keeps the text from
 * the layout.
 */
package app.vision;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.mesvision.VisionBenefitCategory;
import com.zalderen.bsca.cem.data.model.response.mesvision.VisionBenefitsFrequencies;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import java.util.Calendar;
import java.util.Date;

import app.analytics.AnalyticsTracker;
import app.dates.MonthNames;
import app.request.ToolbarFragment;

public class VisionBenefitDetailFragment extends ToolbarFragment {
    private CustomFontTextView familyNameText;
    private CustomFontTextView benefitPeriodText;
    private CustomFontTextView inNetworkText;
    private CustomFontTextView outNetworkText;
    private VisionBenefitCategory benefitCategory;
    private String frequencyPeriod = "";
    private String frequencyName = "";
    private String lensType = "";
    private String parentName = "";
    private String categoryName = "";
    private String pageTitle = "";

    /**
     * Binds the views.
     *
     * @param view the view
     */
    private void bindViews(View view) {
        familyNameText = view.findViewById(R.id.family_name_txt);
        benefitPeriodText = view.findViewById(R.id.benefit_period_txt);
        inNetworkText = view.findViewById(R.id.in_network_value);
        outNetworkText = view.findViewById(R.id.out_network_value);
    }

    /**
     * loadFrequencies must run first, because the frequency line below reads frequencyName and
     * frequencyPeriod, which it sets. When the next date cannot be parsed, the eligibility line is
     * skipped and the rest is still filled.
     */
    private void populateBenefit() {
        loadFrequencies();
        if (benefitCategory != null) {

            Date date = AppUtil.parseIsoDateLoose(benefitCategory.getNextDate());
            if (date != null) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                int d = cal.get(Calendar.DAY_OF_MONTH);
                // Calendar.MONTH is zero-based, so index 0 takes the first entry of displayNames;
                // the day is printed unpadded, so day 5 gives "5" in "<month> 5, <year>".
                String month = MonthNames.displayNames[cal.get(Calendar.MONTH)];
                int year = cal.get(Calendar.YEAR);
                String current_date = month + " " + d + ", " + year;

                // With no parent name the member is addressed directly; otherwise the name comes
                // first. The result is parsed as HTML, and the same parsed text is used as the
                // content description so screen readers hear the same wording.
                String string = AppUtil.isNullOrBlank(parentName) ? getString(R.string.you_are_eligible_as_of) + current_date + "</b>" : parentName + " " + getString(R.string.eligible_as_of) + " " + current_date + "</b>";
                familyNameText.setText(AppUtil.fromHtml(string));
                String monthString = MonthNames.altNames[cal.get(Calendar.MONTH)];
                cal.get(Calendar.YEAR);
                familyNameText.setContentDescription(AppUtil.fromHtml(string));
            }


            // Both fields stay "" when no cached entry matched, so in that case neither the
            // analytics event nor the period line is produced.
            if (!(AppUtil.isNullOrBlank(frequencyName)) && !(AppUtil.isNullOrBlank(frequencyPeriod))) {
                // On lens-type pages, analytics reports the lens type instead of the category
                // name.
                String benefit = AppUtil.isNullOrBlank(lensType) ? benefitCategory.getName() : lensType;
                AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(),
                        "myblueshield: My Plan and Benefits: Vision: " + frequencyName + ": " + benefit,
                        "myblueshield",
                        "My Plan and Benefits",
                        "My Plan and Benefits: Vision");


                // For example, name "Lens" and period "12" give "Lens available every 12 months".
                String benefitPeriod = frequencyName + " available every " + frequencyPeriod + " months";
                benefitPeriodText.setText(benefitPeriod);
            }
            // All three may write inNetworkText, and they run in this order. If the title matches
            // more than one, warehouse text overwrites wholesale text, and wholesale overwrites
            // retail.
            showInNetwork(benefitCategory);
            showWholesale(benefitCategory);
            showWarehouse(benefitCategory);
            if (benefitCategory.getOutNetwork() != null)
                outNetworkText.setText(benefitCategory.getOutNetwork().getBenefit());
        }
    }

    /**
     * Maps categoryName to the key used by the cached frequencies: "Contact Lens" becomes
     * "CONTACTS", and any non-blank lens type forces "Lens", which overrides the first mapping.
     * Names are matched without regard to case, and if several entries match, the last one wins. A
     * missing cache entry or a null categoryName leaves both fields unchanged.
     */
    private void loadFrequencies() {
        VisionBenefitsFrequencies[] benefitsCategories = (VisionBenefitsFrequencies[]) (CacheManager.getInstance().get("visionBenefitFrequencies"));

        if ("Contact Lens".equalsIgnoreCase(categoryName)) {
            categoryName = "CONTACTS";
        }
        if (!AppUtil.isNullOrBlank(lensType))
            categoryName = "Lens";
        if (benefitsCategories != null) {
            for (VisionBenefitsFrequencies frequency : benefitsCategories) {
                if (frequency != null && frequency.getName() != null && frequency.getName().equalsIgnoreCase(categoryName)) {
                    frequencyPeriod = frequency.getPeriod();
                    frequencyName = frequency.getName();
                }
            }
        }
    }

    /**
     * contains is case-sensitive, so the title must hold "retail" in lowercase for in-network text
     * to show.
     */
    private void showInNetwork(VisionBenefitCategory benefitCategory) {
        if (pageTitle.contains("retail") && benefitCategory.getInNetwork() != null)
            inNetworkText.setText(benefitCategory.getInNetwork().getBenefit());
    }

    private void showWarehouse(VisionBenefitCategory benefitCategory) {
        if (pageTitle.contains("Warehouse") && benefitCategory.getWareHouse() != null && benefitCategory.getWareHouse().getBenefit() != null)
            inNetworkText.setText(benefitCategory.getWareHouse().getBenefit());
    }

    private void showWholesale(VisionBenefitCategory benefitCategory) {
        if (pageTitle.contains("Wholesale") && benefitCategory.getWholeSale() != null && benefitCategory.getWholeSale().getBenefit() != null)
            inNetworkText.setText(benefitCategory.getWholeSale().getBenefit());
    }

    @Override
    public void onRefresh() {
        // The header comes from the arguments, with the vision benefits string as the fallback; a
        // back-arrow navigation event is then recorded.
        showToolbar(resolveToolbarHeader(getArguments(), getString(R.string.vision_benefits)), true, false, false, false);
        AnalyticsTracker.getInstance().trackNavigation(requireActivity(), "Navigation", "Back Arrow", "Back Arrow");
        super.onRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_standard_progressive_layout, container, false);
        bindViews(view);
        if (getArguments() != null) {
            // The keys read here are the ones written by VisionBenefitsFragment and
            // VisionTertiaryFragment when they open this screen.
            benefitCategory = getArguments().getParcelable("visionBenefits");
            lensType = getArguments().getString("tertiaryName");
            // Shortened so that analytics reports "Progressive"; any non-blank value also makes
            // loadFrequencies use the "Lens" key.
            if ("Progressive Lens".equalsIgnoreCase(lensType))
                lensType = "Progressive";
            parentName = getArguments().getString("firstName");
            categoryName = getArguments().getString("category");
            pageTitle = getArguments().getString("title");
            showToolbar(pageTitle, true, false, false, false);
        }
        // This runs even without arguments; benefitCategory is then null, so only the frequency
        // lookup happens.
        populateBenefit();
        return view;
    }
}
