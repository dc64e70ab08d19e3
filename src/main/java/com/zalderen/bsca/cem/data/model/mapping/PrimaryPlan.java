/*
 * Plain mutable holder for a primary plan's identifier, name and provider-search network, all
 * strings. The constructor sets all three together, and the setters change them one at a time.
 * Unlike the other models shown, it does not implement Parcelable. That means it cannot be put
 * into a Bundle or Intent as a Parcelable the way they can.
 */
package com.zalderen.bsca.cem.data.model.mapping;

/**
 * Contains the complete details of primary plans.
 * This comprises of the primaryPlanIdentifier, providerSearchPrimaryPlanNetwork and the primaryPlanName.
 */

public class PrimaryPlan {

    private String primaryPlanIdentifier;
    private String primaryPlanName;
    private String providerSearchPrimaryPlanNetwork;

    public PrimaryPlan(String primaryPlanIdentifier, String primaryPlanName, String providerSearchPrimaryPlanNetwork) {
        this.primaryPlanIdentifier = primaryPlanIdentifier;
        this.primaryPlanName = primaryPlanName;
        this.providerSearchPrimaryPlanNetwork = providerSearchPrimaryPlanNetwork;
    }

    public String getPrimaryPlanIdentifier() {
        return primaryPlanIdentifier;
    }

    public String getPrimaryPlanName() {
        return primaryPlanName;
    }

    public String getProviderSearchPrimaryPlanNetwork() {
        return providerSearchPrimaryPlanNetwork;
    }

    public void setPrimaryPlanIdentifier(String primaryPlanIdentifier) {
        this.primaryPlanIdentifier = primaryPlanIdentifier;
    }

    public void setPrimaryPlanName(String primaryPlanName) {
        this.primaryPlanName = primaryPlanName;
    }

    public void setProviderSearchPrimaryPlanNetwork(String providerSearchPrimaryPlanNetwork) {
        this.providerSearchPrimaryPlanNetwork = providerSearchPrimaryPlanNetwork;
    }

    @Override
    public String toString() {
        // Null fields print as the text null inside the quotes. For example, a null identifier
        // with the name Gold gives PrimaryPlan{primaryPlanIdentifier='null',
        // primaryPlanName='Gold', ...}.
        return "PrimaryPlan{" +
                "primaryPlanIdentifier='" + primaryPlanIdentifier + '\'' +
                ", primaryPlanName='" + primaryPlanName + '\'' +
                ", providerSearchPrimaryPlanNetwork='" + providerSearchPrimaryPlanNetwork + '\'' +
                '}';
    }
}
