/*
 * Shows the details of one dental procedure benefit that arrives as a Parcelable under
 * "BENEFIT_OBJECT": its procedure code, its copayment, and whether the deductible and a waiting
 * period apply. The code description is read as a five-character code, one separator character and
 * then a name. The first five characters fill the code field, and the text from index 6 becomes
 * the toolbar title. When no benefit arrives, the views are bound but left unfilled and
 * onCreateView sets no toolbar title.
 */
package app.dental;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.CategoryLevelBenefits;
import com.zalderen.bsca.cem.util.AppUtil;

import app.request.ToolbarFragment;

public class DentalServiceInfoFragment extends ToolbarFragment {


    private CategoryLevelBenefits benefit;
    private CustomFontTextView procedureCodeView, copaymentView, deductibleView, waitingPeriodView;

    private void bindViews(View view) {
        procedureCodeView = view.findViewById(R.id.value_procedure_code);
        copaymentView = view.findViewById(R.id.value_member_copayment);
        deductibleView = view.findViewById(R.id.value_deductible_applies);
        waitingPeriodView = view.findViewById(R.id.value_waiting_period);
    }

    /**
     * Callers must ensure benefit is non-null, since this
     * method dereferences it directly.
     */
    private void populateViews() {
        // The code field is filled only when the description is longer than five characters; for
        // example, "X1234 Sample" shows "X1234".
        if (benefit.getProcedureCategory() != null && benefit.getProcedureCategory().getCodeDesc() != null
                && benefit.getProcedureCategory().getCodeDesc().length() > 5) {
            procedureCodeView.setText(benefit.getProcedureCategory().getCodeDesc().substring(0, 5));
        }
        // The amount is appended after the dollar-sign resource exactly as returned, with no
        // number formatting.
        String copayment = getString(R.string.dollar_sign) + benefit.getCopayAmt();
        copaymentView.setText(copayment);
        // Only a value equal to "Y", ignoring case, counts as yes; null, blank or any other value
        // shows "No". The waiting-period line uses the same rule.
        deductibleView.setText("Y".equalsIgnoreCase(benefit.getDeductibleApplies())
                ? AppUtil.capitalizeFirst("YES") : "No");
        waitingPeriodView.setText("Y".equalsIgnoreCase(benefit.getWaitingPeriod())
                ? AppUtil.capitalizeFirst("YES") : "No");
    }


    @Override
    public void onRefresh() {
        // The title comes from resolveToolbarHeader, given this fragment's arguments and the
        // dental benefits string as the fallback.
        showToolbar(resolveToolbarHeader(getArguments(), getString(R.string.my_plan_dental_benefits)), true, false, false, false);
        super.onRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myplan_dental_service_information_layout, parent, false);

        if (getArguments() != null) {
            benefit = getArguments().getParcelable("BENEFIT_OBJECT");
        }

        bindViews(view);
        if (benefit != null) {
            populateViews();

            if (benefit.getProcedureCategory() != null && benefit.getProcedureCategory().getCodeDesc() != null
                    && benefit.getProcedureCategory().getCodeDesc().length() > 5) {

                // For "X1234 Sample" the title is "Sample" passed through capitalizeFirst; a
                // description of exactly six characters passes an empty string.
                showToolbar(AppUtil.capitalizeFirst(benefit.getProcedureCategory().getCodeDesc().substring(6))
                        , true, false, false, false);

            } else {
                showToolbar(getString(R.string.my_plan_dental_benefits), true, false, false, false);
            }
        }
        return view;
    }
}
