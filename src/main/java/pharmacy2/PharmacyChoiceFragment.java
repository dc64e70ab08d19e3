package pharmacy2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.util.AppUtil;

import app.binding.SelectPharmacyBinding;
import app.request.ToolbarFragment;

/**
 * Pharmacy choice of the drug price calculator: CVS mail service, a retail pharmacy near the
 * member, or a specialty pharmacy. CVS mail is returned at once as a "request_data" result; the
 * other two open their search screens, which return the pharmacy the same way.
 */
public class PharmacyChoiceFragment extends ToolbarFragment {

    private SelectPharmacyBinding binding;

    private void selectCvsMail(View view) {
        Bundle result = new Bundle();
        result.putString("request_type", "select_cvs_mail");
        result.putString("cvs_mail", binding.textViewCvsService.getText().toString());
        requireActivity().getSupportFragmentManager().setFragmentResult("request_data", result);
        requireActivity().getSupportFragmentManager().popBackStack();
    }

    private void openRetail(View view) {
        AppUtil.addFragment(new RetailPharmacyFragment(), requireActivity().getSupportFragmentManager(), new Bundle());
    }

    private void openSpecialty(View view) {
        AppUtil.addFragment(new SpecialtyPharmacyFragment(), requireActivity().getSupportFragmentManager(), new Bundle());
    }

    private void onBackFromPharmacy(String requestKey, Bundle result) {
        if ("back_pressed".equalsIgnoreCase(result.getString("request_type"))) {
            showToolbarTitle(getString(R.string.select_pharmacy));
        }
    }

    @Override
    public void onRefresh() {
        showToolbarTitle(getString(R.string.select_pharmacy));
        super.onRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SelectPharmacyBinding.inflate(inflater, container, false);
        showToolbarTitle(getString(R.string.select_pharmacy));
        binding.textViewCvsService.setOnClickListener(this::selectCvsMail);
        binding.imageViewCvsNext.setOnClickListener(this::selectCvsMail);
        binding.textViewRetailPharmacy.setOnClickListener(this::openRetail);
        binding.imageViewRetailNext.setOnClickListener(this::openRetail);
        binding.textViewSpecialityPharmacy.setOnClickListener(this::openSpecialty);
        binding.imageViewSpecialtyNext.setOnClickListener(this::openSpecialty);
        requireActivity().getSupportFragmentManager().setFragmentResultListener("request_back_pharmacy", this, this::onBackFromPharmacy);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
