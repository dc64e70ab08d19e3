/*
 * Same as ProviderIPAs but holding ProviderIPA__1 entries for Provider. The list starts empty and
 * non-null, and setProviderIPA and withProviderIPA store the caller's list reference, null
 * included.
 */
package com.zalderen.bsca.cem.data.model.response.appealsgrievancespharmacyresponsemodel;

import java.util.ArrayList;
import java.util.List;

public class ProviderIPAs__1 {

    private List<ProviderIPA__1> providerIPA = new ArrayList<ProviderIPA__1>();

    public List<ProviderIPA__1> getProviderIPA() {
        return providerIPA;
    }

    public void setProviderIPA(List<ProviderIPA__1> providerIPA) {
        this.providerIPA = providerIPA;
    }

    public ProviderIPAs__1 withProviderIPA(List<ProviderIPA__1> providerIPA) {
        this.providerIPA = providerIPA;
        return this;
    }

}
