/*
 * Holds one search response and returns it with suppressed entries removed. Flagged providers are
 * dropped, then each remaining provider's suppressed service locations and each location's
 * suppressed IPA affiliations are removed. setResponse must come first, since every other public
 * method reads the response; it clears stored search metadata, and building the filtered result
 * stores fresh metadata. Provider objects are edited in place, so the held response reflects the
 * filtering afterwards.
 */
package app.providersearch;

import com.zalderen.bsca.cem.data.model.response.HealthCareProviderServiceLocation;
import com.zalderen.bsca.cem.data.model.response.HealthCareProviderServiceOrganizationIpaAffiliation;
import com.zalderen.bsca.cem.data.model.response.HealthcareProvider;
import com.zalderen.bsca.cem.data.model.response.HealthcareProviderSearchResponseBody;
import com.zalderen.bsca.cem.util.FadSearchUtils;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds the provider search response and removes suppressed providers,
 * service locations and IPA affiliations from it.
 *
 * Items are HealthcareProvider
 */

public class ProviderSearchHolder {
    private static final ProviderSearchHolder INSTANCE = new ProviderSearchHolder();
    private HealthcareProviderSearchResponseBody response;
    /**
     * Working copy of the provider array, rebuilt on each getFilteredResponse call and written
     * back by buildResponse.
     */
    private List providers = new LinkedList();

    private ProviderSearchHolder() {
    }

    private HealthCareProviderServiceOrganizationIpaAffiliation[] removeSuppressedAffiliations(HealthCareProviderServiceOrganizationIpaAffiliation [] affiliations) {
        // Null or empty input is returned unchanged; otherwise a new array holding only the
        // unsuppressed affiliations, in their original order, replaces it.
        if(affiliations != null && affiliations.length > 0) {
            LinkedList ass = new LinkedList<>(Arrays.asList(affiliations));
            ass.removeIf(affiliation -> isSuppressedAffiliation((HealthCareProviderServiceOrganizationIpaAffiliation)affiliation));
            affiliations = new HealthCareProviderServiceOrganizationIpaAffiliation[ass.size()];
            for(int k = 0; k<ass.size();k++){
                affiliations[k] = (HealthCareProviderServiceOrganizationIpaAffiliation)ass.get(k);
            }
        }

        return affiliations;
    }

    private HealthcareProviderSearchResponseBody filterProviders() {
        for(int i = 0; i<providers.size(); i++) {
            HealthcareProvider provider = (HealthcareProvider) providers.get(i);
            if(provider != null) {
                HealthCareProviderServiceLocation [] locations = provider.getHealthcareProviderInformation().getHealthcareProviderServiceLocation();
                HealthCareProviderServiceLocation [] editableLocations;
                // A provider with no locations is left untouched and keeps its count as sent. For
                // example, flags Y, N and y keep one location, so the count becomes "1"; if all
                // are suppressed, the array is empty and the count is "0".
                if(locations != null && locations.length > 0) {
                    LinkedList llocations = new LinkedList(Arrays.asList(locations));
                    llocations.removeIf(healthCareProviderServiceLocation -> isSuppressedLocation((HealthCareProviderServiceLocation)healthCareProviderServiceLocation));
                    editableLocations = new HealthCareProviderServiceLocation[llocations.size()];
                    for (int j = 0; j < llocations.size(); j++) {
                        editableLocations[j] = (HealthCareProviderServiceLocation)llocations.get(j);
                        if(editableLocations[j] != null && editableLocations[j].getOrganizationIpaAffiliations() != null) {
                            editableLocations[j].setOrganizationIpaAffiliations(removeSuppressedAffiliations(editableLocations[j].getOrganizationIpaAffiliations()));
                        }
                    }
                    provider.getHealthcareProviderInformation().setHealthcareProviderServiceLocationCount(""+llocations.size());
                    provider.getHealthcareProviderInformation().setHealthcareProviderServiceLocation(editableLocations);
                    providers.set(i,provider);
                }
            }
        }
        return buildResponse();
    }

    private boolean isSuppressedAffiliation(HealthCareProviderServiceOrganizationIpaAffiliation affiliation) {
        return isYes(affiliation.getIsSuppress());
    }

    private boolean isSuppressedLocation(HealthCareProviderServiceLocation location) {
        return isYes(location.getIsSuppression());
    }

    private boolean isSuppressedProvider(HealthcareProvider provider) {
        return isYes(provider.getIsSuppressionInd());
    }

    private HealthcareProviderSearchResponseBody buildResponse() {
        HealthcareProvider[] providerArray = new HealthcareProvider[providers.size()];
        for(int i = 0; i<providers.size(); i++){
            providerArray[i] = (HealthcareProvider)providers.get(i);
        }
        // Replaces the provider array inside the held response, so the object returned is the same
        // instance that was set.
        response.getHealthcareProviderSearchResult().setHealthcareProvider(providerArray);
        FadSearchUtils.getInstance().storeSearchResultMetadata(response);
        return response;
    }

    public HealthcareProviderSearchResponseBody getFilteredResponse() {
        // If the array is null or empty, providers stays empty and buildResponse writes back an
        // empty array.
        providers = new LinkedList();
        if(response.getHealthcareProviderSearchResult().getHealthcareProvider() != null){
            HealthcareProvider[] providerArray = response.getHealthcareProviderSearchResult().getHealthcareProvider();
            if(providerArray.length > 0) {
                providers = new LinkedList(Arrays.asList(providerArray));
                // Suppressed providers are dropped before location filtering, so their locations
                // are never examined.
                providers.removeIf(healthcareProvider -> isSuppressedProvider((HealthcareProvider)healthcareProvider));
            }
        }
        return filterProviders();
    }

    public void setResponse(HealthcareProviderSearchResponseBody resp) {
        response = resp;
        // Metadata from a previous search stays cleared until getFilteredResponse stores metadata
        // for this response.
        FadSearchUtils.getInstance().clearSearchResultMetadata();
    }

    /**
     * Matches Y in any letter case; null, empty or any other value counts as not suppressed.
     */
    public boolean isYes(String isIt) {
        if("Y".equalsIgnoreCase(isIt)) {
            return true;
        }
        return false;
    }

    public boolean isSearchSuppressed() {
        // Reads the flag on the search result as a whole, separate from the per-provider flags.
        return isYes(response.getHealthcareProviderSearchResult().getIsSuppressionInd());
    }

    public static ProviderSearchHolder getInstance() {
        return INSTANCE;
    }
}
