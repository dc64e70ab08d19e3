/*
 * Shows a price-check screen with two options, each of which pushes a new fragment onto the
 * activity's back stack and then clears the saved search settings. The first option always opens
 * the current-prescriptions list; the second opens the drug price search and is shown only when
 * AppUtil says drug search is visible. The view binding exists only from onCreateView until
 * onDestroyView.
 */
package app.selvifen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.util.AppUtil;

import app.drugprice.DrugPriceFragment;

import app.benefit.BenefitTextFormatter;

import app.binding.RxSelectOptionsBinding;

import app.request.ToolbarFragment;

import tracing.ClickTracer;

public class SelviFenFragment extends ToolbarFragment {

    private RxSelectOptionsBinding binding;

    /**
     * Needs binding to be non-null, so it can only be called between onCreateView and
     * onDestroyView.
     */
    public void setClickListeners() {
        binding.currentRxOption.container.setOnClickListener(v -> onFirstButtonClick(v));
        binding.drugSearchOption.container.setOnClickListener(v -> onSecondButtonClick(v));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle args) {
        binding = RxSelectOptionsBinding.inflate(inflater, container, false);

        showToolbar(getString(R.string.run_price_check), true, false, false, false);
        setToolbarElevation(0.0F);
        // Visibility is checked each time the view is created, so a change to the flag shows up
        // the next time this screen is built.
        updateSecondaryButton();

        setClickListeners();

        return binding.getRoot();
    }

    private void onFirstButtonClick(View view) {
        ClickTracer.onClickEnter(view);
        try {
            showPriceCheckDialog(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private void onSecondButtonClick(View view) {
        ClickTracer.onClickEnter(view);
        try {
            showPharmacyLookup(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared before calling super so nothing keeps the destroyed view hierarchy alive through
        // this fragment.
        binding = null;
        super.onDestroyView();
    }

    private void showPriceCheckDialog(View view) {
        FragmentManager manager = requireActivity().getSupportFragmentManager();
        AppUtil.pushFragment(new SelviFenPrescriptionsFragment(), manager, null);
        // Settings are cleared after the push, so the new screen starts its search from scratch.
        BenefitTextFormatter.clearSearchSettings();
    }

    private void showPharmacyLookup(View view) {
        FragmentManager manager = requireActivity().getSupportFragmentManager();
        AppUtil.pushFragment(new DrugPriceFragment(), manager, null);
        BenefitTextFormatter.clearSearchSettings();
    }

    private void updateSecondaryButton() {
        if (AppUtil.isRtbtDrugSearchVisible()) {
            binding.drugSearchOption.container.setVisibility(View.VISIBLE);
        } else {
            binding.drugSearchOption.container.setVisibility(View.GONE);
        }
    }

}
