/*
 * Lists the covered dental services for one category, named by the "BENEFIT_KEY" argument, and
 * opens a detail screen when a service is tapped. onCreateView reads the category name, sets the
 * toolbar and binds the list container. populateServices then takes the cached benefit summary and
 * keeps only covered benefits whose procedure code is in that category's fixed code list. It
 * inflates one row for each kept benefit. Each row and its label get click listeners that go
 * through ClickTracer to openServiceInfo, which logs an analytics event and adds a
 * DentalServiceInfoFragment carrying the benefit and the category name.
 */
package app.dental;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.BenefitSummeryResponse;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.CategoryLevelBenefits;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import java.util.LinkedHashMap;
import java.util.Map;

import app.analytics.AnalyticsTracker;
import app.request.ToolbarFragment;
import tracing.ClickTracer;

public class DentalServicesFragment extends ToolbarFragment {

    private LinearLayout servicesLayout;

    /**
     * readArguments sets this to the argument or to "", so it is not null once that method has
     * run; the switch in filterBenefitsByCategory depends on that, because switching on a null
     * String throws.
     */
    private String categoryName;

    /**
     * The parameter holds the service name and shadows the field, which holds the category: with
     * category "Diagnostic" and service "Sample", the event label is "Diagnostic:Sample".
     */
    private void openServiceInfo(CategoryLevelBenefits benefit, String categoryName) {
        AnalyticsTracker.getInstance().trackScreenEvent("My Plan and Benefits", "Dental Benefits", this.categoryName
                + ":" + categoryName, this.categoryName);
        DentalServiceInfoFragment dentalServiceInfoFragment = new DentalServiceInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("BENEFIT_OBJECT", benefit);
        // The detail screen's header entry carries the category, not the service name.
        bundle.putString("TOOLBAR_HEADER", this.categoryName);
        AppUtil.addFragment(dentalServiceInfoFragment, requireActivity().getSupportFragmentManager(), bundle);
    }


    /**
     * Returns code descriptions mapped to their benefits in array order, because a LinkedHashMap
     * keeps insertion order. A benefit is kept only if it is non-null, its description has more
     * than five characters, its covered flag is "Y" ignoring case, and its first five characters
     * match a code listed under the current category. A repeated description keeps its first
     * position and its last benefit.
     */
    private Map filterBenefitsByCategory(CategoryLevelBenefits[] benefits) {
        Map map= new LinkedHashMap<String, CategoryLevelBenefits>();
        for(CategoryLevelBenefits benefit: benefits) {
            if(benefit != null && benefit.getProcedureCategory() != null &&
                    benefit.getProcedureCategory().getCodeDesc() != null
                    && benefit.getProcedureCategory().getCodeDesc().length() > 5) {
                // codeDesc starts with the five-character procedure code
                String seviceCode = benefit.getProcedureCategory().getCodeDesc().substring(0, 5);
                if("Y".equalsIgnoreCase(benefit.getCoveredBenefits())) {
                    // Codes are compared ignoring case, and one code may be listed under more than
                    // one category; a category name with no case falls to default, so nothing is
                    // added and the map stays empty.
                    switch (categoryName) {
                        case "Diagnostic":
                            if("D0120".equalsIgnoreCase(seviceCode) || "D0274".equalsIgnoreCase(seviceCode)
                                     || "D0431".equalsIgnoreCase(seviceCode))
                                map.put(benefit.getProcedureCategory().getCodeDesc(), benefit);
                            break;
                        case "Preventative":
                            if("D1110".equalsIgnoreCase(seviceCode) || "D1208".equalsIgnoreCase(seviceCode)
                                    || "D1351".equalsIgnoreCase(seviceCode) || "D1520".equalsIgnoreCase(seviceCode)
                                    || "D0431".equalsIgnoreCase(seviceCode))
                                map.put(benefit.getProcedureCategory().getCodeDesc(), benefit);
                            break;
                        case "Restorative":
                            if("D2150".equalsIgnoreCase(seviceCode) || "D2752".equalsIgnoreCase(seviceCode))
                                map.put(benefit.getProcedureCategory().getCodeDesc(), benefit);
                            break;
                        case "Endodontics":
                            if("D3330".equalsIgnoreCase(seviceCode))
                                map.put(benefit.getProcedureCategory().getCodeDesc(), benefit);
                            break;

                        case "Periodontics":
                            if("D4341".equalsIgnoreCase(seviceCode) || "D4910".equalsIgnoreCase(seviceCode))
                                map.put(benefit.getProcedureCategory().getCodeDesc(), benefit);
                            break;
                        case "Removable Prosthetics":
                            if("D5110".equalsIgnoreCase(seviceCode))
                                map.put(benefit.getProcedureCategory().getCodeDesc(), benefit);
                            break;
                        case "Fixed Prosthetics":
                            if("D6752".equalsIgnoreCase(seviceCode))
                                map.put(benefit.getProcedureCategory().getCodeDesc(), benefit);
                            break;
                        case "Oral Surgery":
                            if("D7210".equalsIgnoreCase(seviceCode) || "D7230".equalsIgnoreCase(seviceCode))
                                map.put(benefit.getProcedureCategory().getCodeDesc(), benefit);
                            break;
                        case "Orthodontics":
                            if("D8080".equalsIgnoreCase(seviceCode) || "D8090".equalsIgnoreCase(seviceCode))
                                map.put(benefit.getProcedureCategory().getCodeDesc(), benefit);
                            break;
                        case "General Services":
                            if("D9110".equalsIgnoreCase(seviceCode))
                                map.put(benefit.getProcedureCategory().getCodeDesc(), benefit);
                            break;

                        default:
                            // DO NOTHING

                    }
                }
            }
        }
        return map;
    }

    private void populateServices() {

        // Clears rows from any earlier call so that a repeat call does not duplicate the list.
        servicesLayout.removeAllViewsInLayout();
        String key = "dbp_benefit_response_hmo_services";
        // The summary comes only from the cache under this key; when it is absent or has no
        // category benefits, nothing is listed and this method makes no request.
        BenefitSummeryResponse benefitSummery =(BenefitSummeryResponse) CacheManager.getInstance().get(key);

        if(benefitSummery != null && benefitSummery.getResponseBody() != null
                && benefitSummery.getResponseBody().getEligibilityPlanMember() != null
                && benefitSummery.getResponseBody().getEligibilityPlanMember().getCategoryLevelBenefits() != null
                && benefitSummery.getResponseBody().getEligibilityPlanMember().getCategoryLevelBenefits().length > 0){

            Map<String, CategoryLevelBenefits> services = filterBenefitsByCategory(
                    benefitSummery.getResponseBody().getEligibilityPlanMember().getCategoryLevelBenefits());


            for (Map.Entry<String, CategoryLevelBenefits> stringCategoryLevelBenefitsEntry : services.entrySet()) {
                View view = getLayoutInflater().inflate(R.layout.vision_benefit_item, null);
                CustomFontTextView categoryText = view.findViewById(R.id.txt_benefit_vision_cat);
                String categoryName = "";
                String key2 = stringCategoryLevelBenefitsEntry.getKey();
                // A row is added only when its key has more than six characters, and its label is
                // the text from index 6 passed through capitalizeFirst. A shorter key still gets
                // listeners, but its row is never added to the layout.
                if (!AppUtil.isNullOrBlank(key2) && key2.length() > 6) {
                    categoryName = AppUtil.capitalizeFirst(stringCategoryLevelBenefitsEntry.getKey().substring(6));
                    categoryText.setText(categoryName);
                    servicesLayout.addView(view);
                }
                // The benefit and the label are copied into effectively final locals for each
                // entry, so each row's listeners open that row's own benefit.
                CategoryLevelBenefits value = services.get(key2);
                DentalServicesFragment fragment = this;
                String finalCategoryName = categoryName;
                view.setOnClickListener(clickedView -> onItemClickTraced(fragment, value, finalCategoryName, clickedView));
                categoryText.setOnClickListener(clickedView -> onTextClickTraced(fragment, value, finalCategoryName, clickedView));
            }
        }
    }

    private static void onItemClickTraced(DentalServicesFragment fragment, CategoryLevelBenefits value,
                                          String finalCategoryName, View view) {
        // The finally block makes onClickExit run after onClickEnter even when the handler throws.
        ClickTracer.onClickEnter(view);
        try {
            fragment.onItemClick(value, finalCategoryName, view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void onTextClickTraced(DentalServicesFragment fragment, CategoryLevelBenefits value,
                                          String finalCategoryName, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.onTextClick(value, finalCategoryName, view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * Clicks on a row and clicks on its label both end in openServiceInfo with the same benefit
     * and name.
     */
    private void onItemClick(CategoryLevelBenefits value, String finalCategoryName, View view) {
        openServiceInfo(value, finalCategoryName);
    }

    private void onTextClick(CategoryLevelBenefits value, String finalCategoryName, View view) {
        openServiceInfo(value, finalCategoryName);
    }



    /**
     * A missing or blank argument leaves the category empty, which matches no switch case, so the
     * list stays empty under the generic dental title.
     */
    private void readArguments() {
        if(getArguments() != null && !AppUtil.isBlank(getArguments().getString("BENEFIT_KEY"))) {
            categoryName = getArguments().getString("BENEFIT_KEY");
            showToolbar(categoryName, true, false, false, false);
        } else {
            categoryName = "";
            showToolbar(getString(R.string.my_plan_dental_benefits), true, false, false, false);
        }

    }

    @Override
    public void onRefresh() {
        // On refresh the toolbar switches to the general benefits title before the parent's
        // refresh logic runs.
        showToolbar(getString(R.string.benefits), false,false,false,false);
        super.onRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myplan_dental_benefits_service_screen, parent, false);
        // readArguments must run before populateServices, because the filter switches on
        // categoryName.
        readArguments();

        // bindViews must also come before populateServices, which clears servicesLayout and adds
        // rows to it.
        bindViews(view);
        populateServices();
        return view;
    }

    @Override
    public void onDestroy() {
        handleBackArrow("Dental Benefits");
        super.onDestroy();
    }

    private void bindViews(View view){
        servicesLayout = view.findViewById(R.id.layout_dental_service);
    }


}
