/*
 * Shows the plans a provider accepts as a sorted list with a letter index, next to the member's
 * own plan for the provider type held in the session, and reports the page view to analytics with
 * the current search filters. onCreateView runs setupList, updatePlanValue and trackPageView in
 * that order. setupList finds memberPlanValue and creates the ValleRelHelper that supplies both
 * the names and the index, so updatePlanValue depends on it having run. onRefresh resets the
 * toolbar title before the base refresh.
 */
package vallerel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.SearchFilters;
import com.zalderen.bsca.cem.util.SearchResultTitles;

import java.util.ArrayList;

import app.adapter.ValleRelAdapter;
import app.analytics.AnalyticsTracker;
import app.request.ToolbarFragment;

public class ValleRelFragment extends ToolbarFragment {

    /**
     * Shown in memberPlanValue when the member has no value for the matching plan type.
     */
    public final String dentalPlaceholder = "No dental plan";
	public final String visionPlaceholder = "No vision plan";
	public final String medicalPlaceholder = "No medical plan";

	private CustomFontTextView memberPlanValue;
    private ValleRelHelper plansHelper;
    
	public ValleRelFragment() {  }

	private void setupList(View rootView) {

		// With no root view nothing is set up, and memberPlanValue and plansHelper stay null.
		if(rootView == null)
			return;

		ListView listView = rootView.findViewById(R.id.list_view_accepted_plans);
		listView.setClickable(false);
		listView.setNestedScrollingEnabled(false);
		memberPlanValue = rootView.findViewById(R.id.member_plan_value);
		// getPlans reads plansHelper, so the helper must exist before the names are loaded.
		plansHelper = new ValleRelHelper();

		ArrayList valleRelArray = getPlans();
		listView.setFastScrollEnabled(true);

        // The index comes from the same sorted list the adapter shows, so its positions match the
        // rows.
        listView.setAdapter(new ValleRelAdapter(
                requireActivity().getApplicationContext(),
                valleRelArray, plansHelper.indexByLetter(valleRelArray)
        ));

		showToolbar(getString(R.string.title_accepted_plans),
				true,
				false,
				false,
				false);

	}

	/**
	 * The provider type from the session, compared ignoring case, picks the value: Dentist shows
	 * the dental rider code, Vision the vision rider code, and any other or missing type the
	 * consumer plan name.
	 */
	private void updatePlanValue(){

		if("Dentist".equalsIgnoreCase(AppController.getInstance().getSessionStore().getString("PROVIDER_TYPE"))){
			if(!AppUtil.isNullOrBlank(MemberInfo.getInstance().getDentalRiderCd())) {
				memberPlanValue.setText(MemberInfo.getInstance().getDentalRiderCd());
			}else {
				memberPlanValue.setText(dentalPlaceholder);
			}
		}else if("Vision".equalsIgnoreCase(AppController.getInstance().getSessionStore().getString("PROVIDER_TYPE"))){
			if(!AppUtil.isNullOrBlank(MemberInfo.getInstance().getVisionRiderCd())) {
				memberPlanValue.setText(MemberInfo.getInstance().getVisionRiderCd());
			}else {
				memberPlanValue.setText(visionPlaceholder);
			}
		}else {
			if(!AppUtil.isNullOrBlank(MemberInfo.getInstance().getConsumerPlanName())) {
				memberPlanValue.setText(MemberInfo.getInstance().getConsumerPlanName());
			}else {
				memberPlanValue.setText(medicalPlaceholder);
			}
		}

	}

    private void trackPageView() {
        String providerType;
        String locationtype = null;
        String searchParameter = null;
        String currentPagename = "Find a Doctor: Details";
        String userZipCode = null;
        String searchType = null;
        String hierarchy1 = "Find a Doctor";
        String hierarchy2 = "Find a Doctor : Accepted Plans ";
        String channel = "Find a Doctor: Accepted Plans";
        String homeZipCode;

        providerType = AppController.getInstance().getSessionStore().getString("PROVIDER_TYPE");

        // Option 0 uses the stored home address and 1 the current location address; 2 joins the
        // typed address parts with no separator, so "1 Main St", "Town" and "12345" give "1 Main
        // StTown12345". Options 1 and 2 both report Current, and any other option leaves both
        // values null.
        if ((SearchFilters.locationOption == 0)) {

            userZipCode = AppController.getInstance().getSessionStore().getString("HOME_ADDRESS");
            locationtype = "Home";
        } else if ((SearchFilters.locationOption == 1)) {
            //user zipcode would be current zipcode
            userZipCode = AppController.getInstance().getSessionStore().readString("CURRENT_LOC_ADDRESS");
            locationtype = "Current";
        } else if ((SearchFilters.locationOption == 2)) {
            homeZipCode = SearchFilters.addressLine + SearchFilters.addressCity + SearchFilters.addressZip;
            userZipCode = homeZipCode;
            locationtype = "Current";
        }

        // A stored specialty id marks a search by type; otherwise it is a search by name, using
        // the provider name or else first and last name joined by a space.
        if (!AppUtil.isNullOrBlank(AppController.getInstance().getSessionStore().getString("SPECIALTY_ID"))) {
            searchType = "searchByType";

            if (SearchFilters.allSpecialties) {
                searchParameter = "All";
            } else {
                searchParameter = AppController.getInstance().getSessionStore().getString("SPECIALTY_NAME");
            }
        } else {
            searchType = "searchByName";

            if (SearchFilters.providerName != null) {
                searchParameter = SearchFilters.providerName;
            } else {
                searchParameter = SearchFilters.firstName + " " + SearchFilters.lastName;
            }
        }

        // The suffixes stack, so with a filter applied in map view the page name becomes "Find a
        // Doctor: Details Filter Map".
        if(SearchFilters.filterApplied){
            currentPagename += " Filter";
        }

        if(SearchFilters.mapView){
            currentPagename += " Map";
        }

        // String.valueOf on a null String returns the text "null", so a missing count is sent that
        // way.
        String noOfResults = AppController.getInstance().getSessionStore().getString("noOfResults");

        AnalyticsTracker.getInstance().trackFindDoctorSearch(getActivity(), channel, hierarchy1, hierarchy2,
                currentPagename, userZipCode, locationtype,
                String.valueOf(noOfResults),
                MemberInfo.getInstance().getConsumerPlanName(),
                MemberInfo.getInstance().getTierTypeCd(),
                providerType,searchType,
                searchParameter);


    }

    @Override
	public void onRefresh(){
		// resolveToolbarHeader gets the fragment arguments and a provider details string built
		// from the session provider type, and the toolbar is shown with different flags from those
		// in setupList.
		showToolbar(resolveToolbarHeader(getArguments(),
				getString(R.string.provider_details, SearchResultTitles.getProviderLabel((String) AppController.getInstance().getSessionStore().getAll().get("PROVIDER_TYPE"),false))),
				true,true,false,false);

		super.onRefresh();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_accepted_plans, container, false);

		setupList(rootView);
		updatePlanValue();
		trackPageView();

		return rootView;
	}

	/**
	 * Depends on setupList having created plansHelper.
	 */
	private ArrayList getPlans() {
		return plansHelper.getPlanNames();
	}


}
