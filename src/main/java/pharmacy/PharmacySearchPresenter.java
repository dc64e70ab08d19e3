/*
 * Mediates between the screen's pharmacy.PharmacySearchCallback and SelviFenHandler.
 * searchByPlaceId asks the handler to geocode a place, and the location that comes back is
 * forwarded either as a search request or as an empty result. searchPharmacies builds the request,
 * sends it, and stores the name so results can be returned together with it. Because pharmacyName
 * holds only the latest search, results from an earlier overlapping search are reported with the
 * newer name.
 */
package pharmacy;

import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.drugsearch.SearchPharmacyRequestBody;
import com.zalderen.bsca.cem.data.model.response.drugsearch.CurrentPharmacyDetails;
import com.zalderen.bsca.cem.util.AppUtil;

import pharmacy2.GeocodeLocationCallback;
import pharmacy2.PharmacySearchCallback;

import app.renravel.SelviFenHandler;

import java.util.List;

public  class PharmacySearchPresenter implements GeocodeLocationCallback, PharmacySearchCallback {
    /**
     * This is the pharmacy package's callback, which receives the outcomes; the class itself
     * implements the pharmacy2 interface that SelviFenHandler calls back on.
     */
    private final pharmacy.PharmacySearchCallback callback;
    private String pharmacyName;
    public PharmacySearchPresenter(pharmacy.PharmacySearchCallback callback){
        this.callback = callback;
    }
    @Override
    public void onLocationFound(String latLng, String returnedAddress) {
        // Both the coordinates and the address must be non-blank; if either is missing the screen
        // gets onSearchEmpty.
        if(AppUtil.isNullOrBlank(latLng) || AppUtil.isNullOrBlank(returnedAddress)) {
            callback.onSearchEmpty();
        }else {
            callback.onSearchRequested(latLng, returnedAddress);
        }
    }

    public void searchByPlaceId(String placeId) {
        // A null or blank place id returns without any callback at all.
        if (!AppUtil.isNullOrBlank(placeId)) {
            SelviFenHandler.getInstance().geocodeAddress(placeId,this);
        }
    }

    public void searchPharmacies(String pharmacyName, String latitude, String longitude, String lob, String npi, String preferredPharmacyNum) {
        this.pharmacyName = pharmacyName;
        SearchPharmacyRequestBody requestParam = new SearchPharmacyRequestBody();
        requestParam.setMemberIdentifier(MemberInfo.getInstance().getMbrNum());
        requestParam.setInputTextPharmacyName(pharmacyName);
        requestParam.setLatitude(latitude);
        requestParam.setLongitude(longitude);
        // Radius and result size are fixed and passed as strings; the member number comes from the
        // MemberInfo singleton.
        requestParam.setRadius("15");
        requestParam.setPharmacyType("All");
        requestParam.setPreferredPharmacy(preferredPharmacyNum);
        requestParam.setLob(lob);
        requestParam.setNpi(npi);
        requestParam.setResultSize("50");
        SelviFenHandler.getInstance().searchPharmacies(requestParam, this);
    }

    @Override
    public void onLocationNotFound() {
        callback.onSearchEmpty();
    }

    @Override
    public void onError(String latLng, String addressName) {
        // The service's error code and message go on to the screen, which shows "404" as no
        // results and anything else as a system error.
        callback.onAddressResolved(latLng,addressName);
    }

    @Override
    public void onResults(List pharmacies, CurrentPharmacyDetails preferredPharmacy) {
        // The raw list is handed on unchecked as a list of Autosuggestions.
        callback.onPharmacyResults(pharmacies,preferredPharmacy,pharmacyName);
    }
}
