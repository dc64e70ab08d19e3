/*
 * Shows a menu of four dental items: ID card, claims, claim form and disclaimer. Each tap pushes a
 * fragment or opens a fixed form address in an external tab. bindViews hides the ID card and
 * claims rows according to AppUtil eligibility checks. setItemListeners must run after it, because
 * it uses the fields bindViews assigns.
 */
package app.dental;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.claims.ClaimsTabsFragment;
import app.ui.notice.IdCardTabsFragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.util.AppUtil;

import app.request.ToolbarFragment;

public class DentalBenefitsFragment extends ToolbarFragment {

    private ConstraintLayout idCardItem;
    private ConstraintLayout claimsItem;
    private ConstraintLayout formItem;
    private ConstraintLayout disclaimerItem;

    /**
     * Hidden rows still get listeners, but a view set to GONE receives no taps.
     */
    private void setItemListeners(){
        idCardItem.setOnClickListener(this::onIdCardClicked);
        claimsItem.setOnClickListener(this::onClaimsClicked);
        formItem.setOnClickListener(this::onFormClicked);
        disclaimerItem.setOnClickListener(this::onDisclaimerClicked);
    }

    private void bindViews(View view){
            idCardItem = view.findViewById(R.id.dental_item_idcard);
            claimsItem = view.findViewById(R.id.dental_item_claims);
            formItem = view.findViewById(R.id.dental_item_form);
            disclaimerItem = view.findViewById(R.id.dental_disclaimer);

            if(! AppUtil.isDentalIdCardEnabled() ) {
                    idCardItem.setVisibility(View.GONE);
                }
        if(!AppUtil.isDentalClaimsEligible()) {
            claimsItem.setVisibility(View.GONE);
        }
    }

    private void openDentalIdCard(View view){
        Bundle bundle = new Bundle();
        // The boolean under "DBP" is the only argument the ID card tabs receive from this screen.
        bundle.putBoolean("DBP",true);
        AppUtil.pushFragment(new IdCardTabsFragment(),requireActivity().getSupportFragmentManager(),bundle);

    }

    private void openDentalClaims(View view){
        Bundle bundle = new Bundle();
        // The claims tabs receive only the "isDentalClaim" flag set to true.
        bundle.putBoolean("isDentalClaim",true);
        AppUtil.pushFragment(new ClaimsTabsFragment(),requireActivity().getSupportFragmentManager(),bundle);

    }

    private void openClaimForm(View view){

        // The form address is fixed here and is not read from configuration, unlike the links on
        // the contact screen.
        String url = "https://www.myuhc.com/content/myuhc/Member/Assets/Pdfs/Dental/Find%20a%20Form/DentalClaimForm.pdf";
        AppUtil.openExternalTab(getActivity(), url);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_helpful_info_benifit_dbp,container,false);
        showToolbar(getString(R.string.helpful_information_title),true,false,false,false);
        bindViews(view);
        setItemListeners();
        return view;
    }

    private void openDisclaimer(View view){

        Bundle bundle = new Bundle();
        // The disclaimer screen is pushed with an empty bundle; it reads its content from the
        // preference store itself.
        AppUtil.pushFragment(new DentalDisclaimerFragment(),requireActivity().getSupportFragmentManager(),bundle);

    }

    private void onIdCardClicked(View view){
        openDentalIdCard(view);
    }
    private void onClaimsClicked(View view){
        openDentalClaims(view);
    }
    private void onFormClicked(View view){
        openClaimForm(view);
    }
    private void onDisclaimerClicked(View view){
        openDisclaimer(view);
    }
}
