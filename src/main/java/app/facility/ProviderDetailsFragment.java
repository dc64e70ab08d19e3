package app.facility;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.mapping.ProviderDetails;
import com.zalderen.bsca.cem.data.model.mapping.ProviderGalnoVik;
import com.zalderen.bsca.cem.data.model.response.HealthCareProviderServiceLocation;
import com.zalderen.bsca.cem.data.model.response.HealthcareProviderInfo;
import com.zalderen.bsca.cem.data.model.response.HealthcareProviderReview;
import com.zalderen.bsca.cem.data.model.response.HeathCareProviderAffiliation;
import com.zalderen.bsca.cem.data.model.response.ProviderDetailsResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import java.util.ArrayList;
import java.util.Arrays;

import app.analytics.AnalyticsTracker;
import app.doctorreview.DoctorReviewDetailsFragment;
import app.doctorreview.RefreshBus;
import app.doctorreview.RefreshListener;
import app.pcp.PcpMedicalGroupsFragment;
import app.request.ToolbarFragment;
import app.velmelin.ReportIncorrectFragment;
import app.dialog2.DialogManager;
import provider.details.ProviderDetailsMapFragment;

/**
 * Details of one provider at one of its service locations: name, specialties, address, phone,
 * network and new-patient status, languages and medical groups, with links to the map, the
 * reviews and the report of incorrect information. The provider comes from the search results
 * through CacheManager ("HealthcareProviderInfo"); its details are loaded through
 * ProviderDetailFetcher.
 */
public class ProviderDetailsFragment extends ToolbarFragment implements ProviderDetailsListener, RefreshListener {

    private String providerType;
    private HealthcareProviderInfo providerInfo;
    private ProviderDetails providerDetails;
    private int locationIndex;
    private boolean myPersonalPhysician;
    private boolean futurePcp;

    private View rootView;
    private CustomFontTextView nameText;
    private CustomFontTextView specialtyText;
    private CustomFontTextView addressText;
    private CustomFontTextView phoneText;
    private CustomFontTextView networkText;
    private CustomFontTextView acceptingText;
    private CustomFontTextView languagesText;
    private CustomFontTextView genderText;
    private LinearLayout medicalGroupsLayout;
    private CustomFontTextView errorText;

    public void setProviderType(String providerType) {
        this.providerType = providerType;
    }

    @Override
    public String getRequestTag() {
        return providerType;
    }

    private void bindViews() {
        nameText = rootView.findViewById(R.id.provider_details_name);
        specialtyText = rootView.findViewById(R.id.provider_details_specialty);
        addressText = rootView.findViewById(R.id.provider_details_address);
        phoneText = rootView.findViewById(R.id.provider_details_phone);
        networkText = rootView.findViewById(R.id.provider_details_network);
        acceptingText = rootView.findViewById(R.id.provider_details_accepting);
        languagesText = rootView.findViewById(R.id.provider_details_languages);
        genderText = rootView.findViewById(R.id.provider_details_gender);
        medicalGroupsLayout = rootView.findViewById(R.id.provider_details_medical_groups);
        errorText = rootView.findViewById(R.id.provider_details_error);

        phoneText.setOnClickListener(this::callProvider);
        rootView.findViewById(R.id.provider_details_map_layout).setOnClickListener(this::openMap);
        rootView.findViewById(R.id.provider_details_reviews_layout).setOnClickListener(this::openReviews);
        rootView.findViewById(R.id.provider_details_report_incorrect).setOnClickListener(this::openReportIncorrect);
        medicalGroupsLayout.setOnClickListener(this::openMedicalGroups);
    }

    /**
     * What the search result already holds is shown while the details load.
     */
    private void showSearchResult() {
        nameText.setText(providerInfo.getName());
        specialtyText.setText(providerInfo.getSpecialityTypes());
        addressText.setText(joinLines(providerInfo.getAddressLine1(), providerInfo.getAddressLine2()));
        phoneText.setText(AppUtil.formatPhoneNumber(providerInfo.getPhoneNumber()));
        if (providerInfo.isInNetworkStatusAvailable()) {
            networkText.setText(providerInfo.isInNetwork() ? R.string.doctor_in_network : R.string.out_of_network);
        }
        if (providerInfo.isShowAcceptingNewPatients()) {
            acceptingText.setText(providerInfo.isAcceptingNewPatients() ? R.string.accepting_new_patients_yes : R.string.accepting_new_patients_no);
        }
        genderText.setText(providerInfo.getGender());
    }

    private static String joinLines(String... lines) {
        StringBuilder joined = new StringBuilder();
        for (String line : lines) {
            if (!AppUtil.isBlank(line)) {
                if (joined.length() > 0) {
                    joined.append("\n");
                }
                joined.append(line);
            }
        }
        return joined.toString();
    }

    private void showDetails() {
        String[] name = providerDetails.getName();
        if (name != null && name.length > 0) {
            nameText.setText(TextUtils.join(" ", name));
        }
        if (providerDetails.getSpecialties() != null && providerDetails.getSpecialties().length > 0) {
            specialtyText.setText(TextUtils.join(", ", providerDetails.getSpecialties()));
        }
        String[] address = providerDetails.getAddress();
        if (address != null && address.length > 0) {
            addressText.setText(joinLines(address));
        }
        if (!AppUtil.isBlank(providerDetails.getPhoneNumber())) {
            phoneText.setText(AppUtil.formatPhoneNumber(providerDetails.getPhoneNumber()));
        }
        if (providerDetails.getLanguages() != null && providerDetails.getLanguages().length > 0) {
            languagesText.setText(TextUtils.join(", ", providerDetails.getLanguages()));
        }
        if (!AppUtil.isBlank(providerDetails.getGenderCode())) {
            genderText.setText(providerDetails.getGenderCode());
        }
        medicalGroupsLayout.removeAllViews();
        if (providerDetails.getMedicalGroups() != null) {
            for (ProviderGalnoVik group : providerDetails.getMedicalGroups()) {
                if (group == null) {
                    continue;
                }
                CustomFontTextView groupText = new CustomFontTextView(requireContext());
                groupText.setText(group.getGalnoVikName());
                medicalGroupsLayout.addView(groupText);
            }
        }
    }

    private void callProvider(View view) {
        String phone = phoneText.getText().toString();
        if (!AppUtil.isBlank(phone)) {
            AnalyticsTracker.getInstance().trackExternalLink(getContext(), "Find a Doctor", "Details: Call", "Details: Call");
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        }
    }

    private void openMap(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("providerType", "D");
        bundle.putString("provType", providerType);
        bundle.putParcelable("healthProviderForMap", providerInfo);
        bundle.putParcelable("heathCareProviderAffiliation", getArguments() == null ? null : getArguments().getParcelable("heathCareProviderAffiliation"));
        AppUtil.addFragment(new ProviderDetailsMapFragment(), requireActivity().getSupportFragmentManager(), bundle);
    }

    private void openReviews(View view) {
        CacheManager.getInstance().put("service_location_index", locationIndex);
        Bundle bundle = new Bundle();
        bundle.putParcelable("providerDetails", providerDetails);
        bundle.putBoolean("MyPersonalPhysicianIntent", myPersonalPhysician);
        bundle.putBoolean("isFuturePCP", futurePcp);
        AppUtil.addFragment(new DoctorReviewDetailsFragment(), requireActivity().getSupportFragmentManager(), bundle);
    }

    private void openMedicalGroups(View view) {
        if (providerDetails == null || providerDetails.getMedicalGroups() == null || providerDetails.getMedicalGroups().length == 0) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("PCP_MEDICAL_GROUP", new ArrayList<>(Arrays.asList(providerDetails.getMedicalGroups())));
        bundle.putString("PROVIDER_TYPE", providerType);
        bundle.putParcelable("providerDetails", providerDetails);
        bundle.putBoolean("Icon_MedGrp_AcceptingNewPatients", providerInfo.isShowAcceptingNewPatients());
        AppUtil.addFragment(new PcpMedicalGroupsFragment(), requireActivity().getSupportFragmentManager(), bundle);
    }

    private void openReportIncorrect(View view) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("providerDetails", providerDetails);
        AppUtil.addFragment(new ReportIncorrectFragment(), requireActivity().getSupportFragmentManager(), bundle);
    }

    @Override
    public void onDetailsLoaded(ProviderDetailsResponse response) {
        DialogManager.getInstance().dismissIfActive(getActivity());
        if (!isAdded()) {
            return;
        }
        if (response == null || response.getResponseBody() == null
                || response.getResponseBody().getHealthcareProviderSearchResult() == null) {
            onError(null);
            return;
        }
        HealthCareProviderServiceLocation[] locations = myPersonalPhysician ? response.getResponseBody().getHealthcareProviderSearchResult()
                .getHealthcareProvider()[0].getHealthcareProviderInformation().getHealthcareProviderServiceLocation() : providerInfo.getProviderServiceLocations();
        int index = locations == null || locationIndex >= locations.length || locationIndex < 0 ? 0 : locationIndex;
        providerDetails = new ProviderDetails(response, locations, index, providerType);
        if (myPersonalPhysician && locations != null && index < locations.length) {
            // The member data gives her own PCP no coordinates: the map takes the answer's location too.
            providerInfo.setLatitude(locations[index].getLatitudeNumber());
            providerInfo.setLongitude(locations[index].getLongitudeNumber());
        }
        HealthcareProviderReview[] reviews = providerDetails.getProviderReviews();
        if (reviews != null && reviews.length > 0 && reviews[0] != null && !AppUtil.isBlank(reviews[0].getMemberSubmittedReviewCount())) {
            // The reviews screens count a found doctor's reviews from the cached provider (the search's):
            // it takes the answer's count, which a review posted since has changed.
            providerInfo.setNoOfReviews(Integer.parseInt(reviews[0].getMemberSubmittedReviewCount()));
        }
        errorText.setVisibility(View.GONE);
        showDetails();
    }

    /** A review was posted (ReviewSubmitter): the details, and with them the review count, are loaded again. */
    @Override
    public void onRefreshRequested() {
        new ProviderDetailFetcher(this, false).fetchLocationDetails(providerInfo, locationIndex, myPersonalPhysician);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RefreshBus.getInstance().unregister(this);
    }

    @Override
    public void onError(VolleyError error) {
        DialogManager.getInstance().dismissIfActive(getActivity());
        if (isAdded()) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(AppUtil.isNetworkAvailable() ? R.string.something_went_wrong_content : R.string.internet_connection_error_content);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_provider_details, container, false);
        Bundle args = getArguments();
        if (args != null) {
            locationIndex = args.getInt("service_location_index", 0);
            myPersonalPhysician = args.getBoolean("MyPersonalPhysicianIntent", false);
            futurePcp = args.getBoolean("isFuturePCP", false);
            if (providerType == null) {
                providerType = args.getString("PROVIDER_TYPE");
            }
        }
        if (providerType == null) {
            providerType = AppController.getInstance().getSessionStore().getString("PROVIDER_TYPE");
        }
        showToolbar(resolveToolbarHeader(args, getString(R.string.detail_title)), true, false, false, false);
        bindViews();
        HeathCareProviderAffiliation affiliation = args == null ? null : args.getParcelable("heathCareProviderAffiliation");
        if (affiliation != null && args.getInt("service_location_index", -1) < 0) {
            // An affiliated hospital opened from an affiliations list is looked up by its own ids.
            providerInfo = new HealthcareProviderInfo();
            DialogManager.getInstance().showLoadingOnUiThread(getActivity());
            new ProviderDetailFetcher(this, false).fetchAffiliatedProviders(affiliation, myPersonalPhysician);
            return rootView;
        }
        providerInfo = (HealthcareProviderInfo) CacheManager.getInstance().get("HealthcareProviderInfo");
        if (providerInfo == null) {
            onError(null);
            return rootView;
        }
        showSearchResult();
        RefreshBus.getInstance().register(this);
        DialogManager.getInstance().showLoadingOnUiThread(getActivity());
        new ProviderDetailFetcher(this, false).fetchLocationDetails(providerInfo, locationIndex, myPersonalPhysician);
        return rootView;
    }
}
