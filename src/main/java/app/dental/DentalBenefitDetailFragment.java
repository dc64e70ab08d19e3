/*
 * Shows a dental benefit's coverage for in-network and out-of-network care, using two
 * CategoryLevelBenefits objects passed in the fragment arguments. onCreateView sets a default
 * toolbar title and reads both objects. It replaces the title with the in-network category
 * description when one exists, then binds the views and fills them. populateBenefits shows and
 * fills a network's container only when that network's data is present.
 */
package app.dental;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.CategoryLevelBenefits;
import com.zalderen.bsca.cem.util.AppUtil;

import java.text.DecimalFormat;

import app.request.ToolbarFragment;
import app.logging.LoggerProvider;

public class DentalBenefitDetailFragment extends ToolbarFragment {

    private final String logTag = DentalBenefitDetailFragment.class.getSimpleName();
    /**
     * Formats coverage with at most one fractional digit and drops a trailing zero: a value of
     * 80.0 prints as "80" and 12.34 prints as "12.3".
     */
    private final DecimalFormat percentFormat= new DecimalFormat("0.#");

    private CustomFontTextView inNetworkValue;
    /**
     * The first status view holds the waiting-period line and the one ending in 1 holds the
     * deductible line; the out-of-network pair below follows the same split.
     */
    private CustomFontTextView inNetworkStatus, inNetworkStatus1;
    private CustomFontTextView outOfNetworkValue;
    private CustomFontTextView outOfNetworkStatus, outOfNetworkStatus1;

    private ConstraintLayout inNetworkContainer, outOfNetworkContainer;

    /**
     * Both benefit fields are set only from the arguments in onCreateView and stay null when those
     * entries are absent.
     */
    private CategoryLevelBenefits inNetworkBenefits;

    private CategoryLevelBenefits outOfNetworkBenefits;


    private void bindViews(View view) {
        inNetworkValue = view.findViewById(R.id.value_in_network);
        inNetworkStatus = view.findViewById(R.id.in_network_status);
        inNetworkStatus1 = view.findViewById(R.id.in_network_status1);

        outOfNetworkValue = view.findViewById(R.id.value_out_of_network);
        outOfNetworkStatus = view.findViewById(R.id.out_of_network_status);
        outOfNetworkStatus1 = view.findViewById(R.id.out_of_network_status1);

        inNetworkContainer = view.findViewById(R.id.in_network_container);
        outOfNetworkContainer = view.findViewById(R.id.out_of_network_container);
    }


    /**
     * Fills each network independently, so a network whose benefits are null is left unfilled and
     * its container is not made visible here.
     */
    private void populateBenefits() {
        if(inNetworkValue != null && inNetworkBenefits != null) {
            inNetworkContainer.setVisibility(View.VISIBLE);

            // A null or non-numeric coverage string makes parseDouble throw; the catch logs it and
            // the value stays 0.0, so the screen shows "0" followed by the percentage string
            // instead of failing.
            double value = 0.0;
            try {
                value = Double.parseDouble(inNetworkBenefits.getCoveragePct());
            } catch (Exception e) {
                LoggerProvider.LOGGER.e(logTag,e);
            }
            String percentage = percentFormat.format(value) + getString(R.string.percentage);
            inNetworkValue.setText(percentage);

            // Any non-blank waiting-period value, whatever its content, selects the affirmative
            // text; only null or blank shows "No". The deductible line below and both
            // out-of-network lines use the same rule.
            String waitingPeriod = getString(R.string.waiting_period) + " "
                    + (AppUtil.isNullOrBlank(inNetworkBenefits.getWaitingPeriod()) ? "No" : AppUtil.capitalizeFirst("YES"));

            inNetworkStatus.setText(waitingPeriod);
            String deductibleApplies = getString(R.string.deductible_applies) + " "
                    + (AppUtil.isNullOrBlank(inNetworkBenefits.getDeductibleApplies()) ? "No" : AppUtil.capitalizeFirst("YES"));
            inNetworkStatus1.setText(deductibleApplies);
        }
        if(outOfNetworkBenefits != null) {
            // The in-network container is made visible here only when in-network data also
            // exists.
            if (inNetworkBenefits != null) {
                inNetworkContainer.setVisibility(View.VISIBLE);
            }

            double value = 0.0;
            try {
                value = Double.parseDouble(outOfNetworkBenefits.getCoveragePct());
            } catch (Exception e) {
                LoggerProvider.LOGGER.e(logTag,e);
            }

            // The out-of-network container is shown whenever out-of-network data exists, whether
            // or not in-network data does.
            outOfNetworkContainer.setVisibility(View.VISIBLE);
            String percentage = percentFormat.format(value) + getString(R.string.percentage);
            outOfNetworkValue.setText(percentage);
            String waitingPeriod = getString(R.string.waiting_period) + " "
                     + (AppUtil.isNullOrBlank(outOfNetworkBenefits.getWaitingPeriod()) ? "No" : AppUtil.capitalizeFirst("YES"));
            outOfNetworkStatus.setText(waitingPeriod);
            String deductibleApplies = getString(R.string.deductible_applies) + " "
                    + (AppUtil.isNullOrBlank(outOfNetworkBenefits.getDeductibleApplies()) ? "No" : AppUtil.capitalizeFirst("YES"));
            outOfNetworkStatus1.setText(deductibleApplies);
        }
    }


    @Override
    public void onRefresh() {
        // On refresh the toolbar returns to the general benefits title before the parent's refresh
        // logic runs.
        showToolbar(getString(R.string.benefits), false,false,false,false);
        super.onRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myplan_dental_benefits_secondary_screen, parent, false);

        // Default title; it is replaced just below when the in-network category carries a
        // description.
        showToolbar(getString(R.string.my_plan_dental_benefits), true, false, false, false);

        if (getArguments() != null) {
            // Entries are read with an untyped get and then cast, so a missing key gives null, and
            // a value of another type would throw ClassCastException here.
            inNetworkBenefits = (CategoryLevelBenefits) getArguments().get("IN_NETWORK_KEY");
            outOfNetworkBenefits = (CategoryLevelBenefits) getArguments().get("OUT_NETWORK_KEY");
            if(inNetworkBenefits != null && inNetworkBenefits.getProcedureCategory() != null
                    && inNetworkBenefits.getProcedureCategory().getCodeDesc() != null){
                showToolbar(inNetworkBenefits.getProcedureCategory().getCodeDesc(), true, false, false, false);
            }
        }


        // Order matters: both benefit fields must be set and the views bound before
        // populateBenefits, which reads all of them.
        bindViews(view);
        populateBenefits();
        return view;
    }

    @Override
    public void onDestroy() {
        handleBackArrow("Dental Benefits");
        super.onDestroy();
    }
}
