/*
 * Lists benefits covered, built from the benefit categories cached for the current subscriber. For
 * every category with code "C027", each non-null subcategory adds a heading row, followed right
 * after it by one row per non-null service. Rows are inflated and appended to benefitsContainer in
 * order, so bindViews must run before loadBenefitCategories, as onCreateView does. Tapping a
 * service row or its name opens the service detail screen with that category, subcategory and
 * service.
 */
package app.dental;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.BenefitCategory;
import com.zalderen.bsca.cem.data.model.response.BenefitSubCategory;
import com.zalderen.bsca.cem.data.model.response.Service;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import java.util.List;

import app.request.ToolbarFragment;

public class BenefitsCoveredFragment extends ToolbarFragment {

    /**
     * Receives every heading and service row. It is set in bindViews and must exist before any row
     * is added.
     */
    private LinearLayout benefitsContainer;

    /**
     * Adds nothing when the subcategory has no services. Each row reuses the vision benefit item
     * layout with its tooltip hidden.
     */
    private void addServiceItems(BenefitSubCategory benefitSubCategory, BenefitCategory benefitCategory) {
        if (benefitSubCategory.getServices() != null && benefitSubCategory.getServices().length > 0) {
            for (Service service : benefitSubCategory.getServices()) {
                if (service != null) {
                    // Inflating with a null parent ignores the layout's root layout parameters;
                    // addView then applies the container's defaults.
                    View view = getLayoutInflater().inflate(R.layout.vision_benefit_item, null);
                    // Add Service Name
                    CustomFontTextView serviceName = view.findViewById(R.id.txt_benefit_vision_cat);
                    serviceName.setText(service.getServiceDesc());
                    // Hide Tooltip
                    ImageView tooltip = view.findViewById(R.id.img_vision_benefit_tool_tip);
                    tooltip.setVisibility(View.GONE);

                    ConstraintLayout visionItemContainer = view.findViewById(R.id.vision_item_container);
                    // Both listeners capture the category, subcategory and service, so the detail
                    // screen knows where the tapped item came from.
                    visionItemContainer.setOnClickListener(v->this.onServiceContainerClicked(benefitCategory,benefitSubCategory, service, v));
                    serviceName.setOnClickListener(v-> this.onServiceNameClicked(benefitCategory,benefitSubCategory, service, v));

                    // Add ContentDescription for Service
                    visionItemContainer.setContentDescription(service.getServiceDesc());

                    benefitsContainer.addView(view);
                }
            }
        }
    }

    /**
     * The member eligibility text is hidden every time this screen is created.
     */
    private void bindViews(View view) {
        benefitsContainer = view.findViewById(R.id.layout_vision_benifit);

        CustomFontTextView memberEligibility = view.findViewById(R.id.txt_member_eligibility);
        memberEligibility.setVisibility(View.GONE);
    }

    /**
     * A blank subscriber id skips the cache lookup, leaving the list null, so the screen stays
     * empty apart from its layout.
     */
    private void loadBenefitCategories() {
        List<BenefitCategory> benefitCategories = null;
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            benefitCategories = (List<BenefitCategory>) CacheManager.getInstance().get("benefits_summary_categories" + MemberInfo.getInstance().getSubscriberIdentifier());
        }

        if (benefitCategories != null && !benefitCategories.isEmpty()) {
            for (BenefitCategory benefitCategory : benefitCategories) {
                // Show dental benefit plan summary data for selected subscriber id

                if (benefitCategory != null && "C027".equalsIgnoreCase(benefitCategory.getCategoryCd())) {
                    if (benefitCategory.getSubCategories() != null
                            && benefitCategory.getSubCategories().length > 0) {

                        for (BenefitSubCategory benefitSubCategory : benefitCategory.getSubCategories()) {
                            if (benefitSubCategory != null) {
                                View view = getLayoutInflater().inflate(R.layout.dental_benefit_new_item, null);
                                // Add sub-category heading
                                CustomFontTextView serviceName = view.findViewById(R.id.txt_benefit_vision_cat);
                                serviceName.setText(benefitSubCategory.getSubCategoryDesc());
                                // Appending " heading" to the spoken description lets screen
                                // readers tell section rows apart from service rows.
                                serviceName.setContentDescription(benefitSubCategory.getSubCategoryDesc() + " heading");

                                benefitsContainer.addView(view);

                                // Services are added right after their heading, keeping each
                                // subcategory's rows together in the container.
                                addServiceItems(benefitSubCategory,benefitCategory);
                            }
                        }
                    }
                }

            }
        }

    }

    @Override
    public void onRefresh() {
        // On refresh, the toolbar gets the general benefits title with every flag false.
        // onCreateView uses a different title with the first flag true.
        showToolbar(getString(R.string.benefits),false,false,false,false);
        super.onRefresh();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View view = inflater.inflate(R.layout.fragment_vision_benefit_secondary, container, false);
        bindViews(view);
        loadBenefitCategories();
        showToolbar(getString(R.string.benefits_covered_by_medical_claim),true,false,false,false);
        return view;
    }


    /**
     * Taps on the row and taps on the name both end in the same openServiceDetail call with the
     * same arguments.
     */
    private void onServiceContainerClicked(BenefitCategory benefitCategory,BenefitSubCategory benefitSubCategory, Service service, View v) {

        showServiceDetails(benefitCategory,benefitSubCategory, service, v);

    }

    private void  onServiceNameClicked(BenefitCategory benefitCategory,BenefitSubCategory benefitSubCategory, Service service, View v) {

        showServiceDetailsFromName(benefitCategory, benefitSubCategory, service, v);

    }
    private void showServiceDetails(BenefitCategory benefitCategory,BenefitSubCategory benefitSubCategory, Service service, View v) {
        // requireActivity throws if the fragment is no longer attached when the tap is handled.
        AppUtil.openServiceDetail(requireActivity(),benefitCategory,benefitSubCategory,service,false,
                getString(R.string.benefits_covered_by_medical_claim));
    }
    private void  showServiceDetailsFromName(BenefitCategory benefitCategory,BenefitSubCategory benefitSubCategory, Service service, View v) {

        AppUtil.openServiceDetail(requireActivity(),benefitCategory,benefitSubCategory,service,false,
                getString(R.string.benefits_covered_by_medical_claim));
    }
}
