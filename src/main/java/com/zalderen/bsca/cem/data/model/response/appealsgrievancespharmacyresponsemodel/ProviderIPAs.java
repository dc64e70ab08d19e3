/*
 * Wraps a list of ProviderIPA that starts as an empty ArrayList, so getProviderIPA is non-null
 * until replaced. setProviderIPA and withProviderIPA swap in the caller's list itself, null
 * included.
 */
package com.zalderen.bsca.cem.data.model.response.appealsgrievancespharmacyresponsemodel;

import java.util.ArrayList;
import java.util.List;

public class ProviderIPAs {

    private List<ProviderIPA> providerIPA = new ArrayList<ProviderIPA>();

    public List<ProviderIPA> getProviderIPA() {
        return providerIPA;
    }

    public void setProviderIPA(List<ProviderIPA> providerIPA) {
        this.providerIPA = providerIPA;
    }

    public ProviderIPAs withProviderIPA(List<ProviderIPA> providerIPA) {
        this.providerIPA = providerIPA;
        return this;
    }

}
