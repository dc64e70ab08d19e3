package com.zalderen.bsca.cem.data.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the specialty list request: the provider type, language and networks to list
 * specialties for.
 */
public class SpecialityListingRequestBody {

    @SerializedName("providerSearchSpecialtySelection")
    private ProviderSearchSpecialtySelection providerSearchSpecialtySelection;

    public ProviderSearchSpecialtySelection getProviderSearchSpecialtySelection() {
        return providerSearchSpecialtySelection;
    }

    public void setProviderSearchSpecialtySelection(ProviderSearchSpecialtySelection providerSearchSpecialtySelection) {
        this.providerSearchSpecialtySelection = providerSearchSpecialtySelection;
    }
}
