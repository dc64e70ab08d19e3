/*
 * Holds, in one lazily created shared instance, the plan and search selections that feed a
 * provider search: the plan key, the primary and secondary plan names, the plan lookup maps, the
 * network ids and the typeahead picks. Callers store the plan maps and names first.
 * applyPlanNetworks (or saveSelections) then looks up the chosen plan or subplan and turns its
 * networks into the id array, which buildNetworkRequests converts into request objects. Setting a
 * plan key or a primary name clears the names below it, so the selections stay consistent from the
 * top down. Location state lives in UnifiedSearchLocation's static fields, the session store and
 * CacheManager, which syncLocationState and resetAll read or clear.
 */
package com.zalderen.bsca.cem.util;

import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.mapping.PrimaryPlan;
import com.zalderen.bsca.cem.data.model.request.HealthCareProviderSearchRequestNetwork;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.SecondaryPlan;
import com.zalderen.bsca.cem.data.model.response.Address;
import com.zalderen.bsca.cem.data.model.response.Addresses;
import com.zalderen.bsca.cem.data.model.response.plansmetadata.ProviderSearchPlanEffectiveYear;
import com.zalderen.bsca.cem.data.model.response.plansmetadata.ProviderSearchPrimaryPlan;
import com.zalderen.bsca.cem.data.model.response.plansmetadata.ProviderSearchPrimaryPlanNetwork;
import com.zalderen.bsca.cem.data.model.response.unifiedsearch.TypeaheadGalnoVik;
import com.zalderen.bsca.cem.data.model.response.unifiedsearch.TypeaheadProvider;
import com.zalderen.bsca.cem.data.model.response.unifiedsearch.TypeaheadSpecialties;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProfileStore {

	/**
	 * Created on the first getInstance call and then reused; resetAll clears its contents rather
	 * than replacing it.
	 */
	private static ProfileStore instance;
	private String planKey;
	private String primaryPlanName;
	private String secondaryPlanName;

	private ProviderSearchPlanEffectiveYear[] effectiveYears;
	/**
	 * Keyed by plan key; each value is cast to ProviderSearchPrimaryPlan[] when read.
	 */
	private Map primaryPlansByKey;
	/**
	 * Keyed by primary plan name; each value is cast to SecondaryPlan[] when read.
	 */
	private Map secondaryPlansByName;
	/**
	 * Put back into networks by resetNetworks and resetAll as the same array object, not a copy.
	 */
	private String[] defaultNetworks;
	/**
	 * The network ids used for the search request. setNetworks replaces the whole array each time
	 * a plan match is found.
	 */
	private String[] networks;

	private TypeaheadSpecialties typeaheadSpecialties;
	private TypeaheadProvider typeaheadProvider;
	private TypeaheadGalnoVik typeaheadGalnoVik;
	private boolean unifiedEnabled;
	private String searchText;
	private String searchLocation;
	private Address selectedAddress;

	public static ProfileStore getInstance() {

		if (instance == null) {
			instance = new ProfileStore();
		}

		return instance;
	}

	public void setPrimaryPlansByKey(Map primaryPlansByKey) {
		this.primaryPlansByKey = primaryPlansByKey;
	}

	public void setDefaultNetworks(String[] defaultNetworks) {
		this.defaultNetworks = defaultNetworks;
	}

	/**
	 * Collects the identifier of each non-null network and skips blank ones. A null input gives an
	 * empty array, never null. For example, identifiers "N1", <blank>, "N2" give {"N1", "N2"}.
	 */
	private String[] extractNetworkIds(ProviderSearchPrimaryPlanNetwork[] networks) {
		List ids = new ArrayList();

		if (networks != null) {
			for (ProviderSearchPrimaryPlanNetwork network : networks) {

				if (network != null) {
					if (!AppUtil.isBlank(network.getProviderNetworkIdentifier())) {
						ids.add(network.getProviderNetworkIdentifier());
					}
				}
			}
		}

		String[] arrNetworks = new String[ids.size()];
		ids.toArray(arrNetworks);
		return arrNetworks;
	}

	public void setEffectiveYears(ProviderSearchPlanEffectiveYear[] effectiveYears) {
		this.effectiveYears = effectiveYears;
	}

	public void setSecondaryPlansByName(Map secondaryPlansByName) {
		this.secondaryPlansByName = secondaryPlansByName;
	}

	/**
	 * Expects primaryPlansByKey to be set, which saveSelections checks. With no subplan chosen, it
	 * scans the plans under the current key and overwrites networks for every case-insensitive
	 * name match, so the last matching plan wins. With a subplan chosen, it defers to the
	 * secondary lookup. If nothing matches, networks keep their previous value.
	 */
	public void applyPlanNetworks() {
		if (primaryPlansByKey.get(planKey) != null) {

			if (AppUtil.isBlank(secondaryPlanName)) {

				ProviderSearchPrimaryPlan primaryPlans[] = (ProviderSearchPrimaryPlan[]) primaryPlansByKey.get(planKey);

				for (ProviderSearchPrimaryPlan primaryPlan : primaryPlans) {

					if (primaryPlan != null) {
						if (!AppUtil.isBlank(primaryPlan.getPrimaryPlanName())) {
							if (primaryPlan.getPrimaryPlanName().equalsIgnoreCase(primaryPlanName)) {
								setNetworks(extractNetworkIds(primaryPlan.getProviderSearchPrimaryPlanNetwork()));
							}
						}
					}
				}

			} else {
				applySecondaryPlanNetworks();
			}
		}
	}

	/**
	 * Looks up the subplans filed under the primary plan name and applies the same last-match-wins
	 * rule, using the subplan's own networks.
	 */
	private void applySecondaryPlanNetworks() {
		if (secondaryPlansByName.get(primaryPlanName) != null) {

			SecondaryPlan secondaryPlans[] = (SecondaryPlan[]) secondaryPlansByName.get(primaryPlanName);

			for (SecondaryPlan secondaryPlan : secondaryPlans) {

				if (secondaryPlan != null) {
					if (!AppUtil.isBlank(secondaryPlan.getSecondaryPlanName())) {
						if (secondaryPlan.getSecondaryPlanName().equalsIgnoreCase(secondaryPlanName)) {
							setNetworks(extractNetworkIds(secondaryPlan.getProviderSearchSecondaryPlanNetwork()));
						}
					}
				}
			}
		}
	}

	public void setSecondaryPlanName(String secondaryPlanName) {
		this.secondaryPlanName = secondaryPlanName;
	}

	public void setNetworks(String[] networks) {
		this.networks = networks;
	}

	public void clearPlanData() {
		primaryPlanName = null;
		planKey = null;
		secondaryPlanName = null;

		effectiveYears = null;
		primaryPlansByKey = null;
		secondaryPlansByName = null;
	}

	/**
	 * Blank keys are ignored. A key that differs from the current one by more than case replaces
	 * it and clears both plan names, because those names belong to the old key. Setting "k1" while
	 * "K1" is stored changes nothing.
	 */
	public void setPlanKey(String _planKey) {

		if (!AppUtil.isBlank(_planKey)) {

			if (!_planKey.equalsIgnoreCase(planKey)) {
				this.planKey = _planKey;

				primaryPlanName = null;
				secondaryPlanName = null;
			}
		}
	}

	/**
	 * Applies the same rule one level down: blank names are ignored, and a new name clears only
	 * the subplan name.
	 */
	public void setPrimaryPlanName(String primaryPlanName) {

		if (!AppUtil.isBlank(primaryPlanName)) {
			if (!primaryPlanName.equalsIgnoreCase(this.primaryPlanName)) {
				this.primaryPlanName = primaryPlanName;

				secondaryPlanName = null;
			}
		}
	}

	/**
	 * True only when the map holds a non-empty SecondaryPlan array for the name. Expects
	 * secondaryPlansByName to be set.
	 */
	public boolean hasSecondaryPlans(String primPlanName) {

		if (secondaryPlansByName.containsKey(primPlanName)) {
			if (secondaryPlansByName.get(primPlanName) != null) {
				SecondaryPlan[] secondaryPlans = (SecondaryPlan[]) secondaryPlansByName.get(primPlanName);
				if (secondaryPlans.length > 0)
					return true;
			}
		}

		return false;
	}

	public void setSelectedAddress(Address address) {
		this.selectedAddress = address;
	}

	/**
	 * Returns the first address whose type is "Home" (in any case) from the member info,
	 * formatted. With no such address it returns an empty string, which syncLocationState compares
	 * against.
	 */
	public String getHomeAddressText() {
		MemberInfo memberInfo = MemberInfo.getInstance();
		Addresses addresses = memberInfo.getAddresses();
		if (addresses != null && addresses.getAddress() != null) {
			for (Address address : addresses.getAddress()) {
				if (address != null) {
					if ("Home".equalsIgnoreCase(address.getAddressType())) {
						return formatAddress(address);
					}
				}
			}
		}

		return "";
	}

	private String formatAddress(Address address) {
		StringBuilder sb = new StringBuilder();

		if (!AppUtil.isBlank(address.getAddressLine1())) {
			sb.append(AppUtil.toTitleCaseWords(address.getAddressLine1()));
			sb.append(",").append(" ");
		}

		if (!AppUtil.isBlank(address.getAddressLine2())) {
			sb.append(AppUtil.toTitleCaseWords(address.getAddressLine2()));
			sb.append(",").append(" ");
		}

		if (!AppUtil.isBlank(address.getCityName())) {
			sb.append(AppUtil.toTitleCaseWords(address.getCityName()));
			sb.append(",").append(" ");
		}

		if (!AppUtil.isBlank(address.getStateCode())) {
			sb.append(address.getStateCode().toUpperCase());
			sb.append(" ");
		}

		if (!AppUtil.isBlank(address.getZipCode())) {
			sb.append(address.getZipCode());
		}

		sb.append(",").append(" ").append("USA");

		return sb.toString();
	}

	public List getSecondaryPlanNames() {

		List secondaryPlanNames = new ArrayList();

		if (secondaryPlansByName != null) {
			if (secondaryPlansByName.get(primaryPlanName) != null) {
				SecondaryPlan[] secondaryPlans = (SecondaryPlan[]) secondaryPlansByName.get(primaryPlanName);

				for (SecondaryPlan secondaryPlan : secondaryPlans) {
					if (secondaryPlan != null) {
						if (!AppUtil.isBlank(secondaryPlan.getSecondaryPlanName())) {
							secondaryPlanNames.add(secondaryPlan.getSecondaryPlanName());
						}
					}
				}
			}
		}

		return secondaryPlanNames;
	}

	/**
	 * Builds a new list of six hard-coded plans on each call, so a caller can change it without
	 * affecting later calls. The third argument is the single network id that
	 * applyDefaultPlanNetworks uses.
	 */
	public List getDefaultPrimaryPlans() {

		List primPlans = new ArrayList();

		primPlans.add(new PrimaryPlan("81256", "Individual and Family HMO", "H00000000006"));
		primPlans.add(new PrimaryPlan("81268", "Individual and Family PPO", "P00000000007"));
		primPlans.add(new PrimaryPlan("77100", "Northwind Health PPO Network", "P00000000001"));
		primPlans.add(new PrimaryPlan("857", "Trio HMO", "H00000000006"));
		primPlans.add(new PrimaryPlan("81233", "Tandem PPO", "P00000000015"));
		primPlans.add(new PrimaryPlan("77094", "Access+ HMO", "H00000000001"));

		return primPlans;
	}

	/**
	 * Sets networks to a one-element array holding the matching default plan's network id.
	 * planName must not be null, and a name that matches no default leaves networks unchanged.
	 */
	public void applyDefaultPlanNetworks(String planName) {
		for (PrimaryPlan primaryPlan : (List<PrimaryPlan>) getDefaultPrimaryPlans()) {
			if (primaryPlan != null && !AppUtil.isBlank(primaryPlan.getPrimaryPlanName())
					&& planName.equalsIgnoreCase(primaryPlan.getPrimaryPlanName())) {
				setNetworks(new String[] { primaryPlan.getProviderSearchPrimaryPlanNetwork() });
			}
		}
	}

	/**
	 * Makes one request entry per non-blank id, each tagged with the category "Medical"; for
	 * example, ids {"A", <blank>, "B"} give two entries. A null or empty networks array gives an
	 * empty array, never null.
	 */
	public HealthCareProviderSearchRequestNetwork[] buildNetworkRequests() {

		List requestNetworks;
		if (networks != null && networks.length > 0) {
			requestNetworks = new ArrayList();

			for (String networkId : networks) {
				if (!AppUtil.isBlank(networkId)) {
					HealthCareProviderSearchRequestNetwork network = new HealthCareProviderSearchRequestNetwork();
					network.setProviderNetworkIdentifier(networkId);
					network.setProviderNetworkIdentifierCategory("Medical");
					requestNetworks.add(network);
				}
			}

			HealthCareProviderSearchRequestNetwork[] arrRequestNetworks = new HealthCareProviderSearchRequestNetwork[requestNetworks.size()];
			requestNetworks.toArray(arrRequestNetworks);
			return arrRequestNetworks;
		} else {
			return new HealthCareProviderSearchRequestNetwork[] {};
		}
	}

	public void setTypeaheadProvider(TypeaheadProvider typeaheadProvider) {
		this.typeaheadProvider = typeaheadProvider;
	}

	public void setTypeaheadSpecialties(TypeaheadSpecialties typeaheadSpecialties) {
		this.typeaheadSpecialties = typeaheadSpecialties;
	}

	public void setTypeaheadGalnoVik(TypeaheadGalnoVik typeaheadGalnoVik) {
		this.typeaheadGalnoVik = typeaheadGalnoVik;
	}

	public void setSearchText(String searchText) {
		this.searchText = searchText;
	}

	public void setSearchLocation(String searchLocation) {
		this.searchLocation = searchLocation;
	}

	/**
	 * Reads the session store's "UNIFIED" flag and is true only for "Y" in any case. The
	 * unifiedEnabled field is not consulted.
	 */
	public boolean isUnifiedSearchOn() {
		String unifiedSrchOnFlag = AppController.getInstance().getSessionStore().getString("UNIFIED");
		if ("Y".equalsIgnoreCase(unifiedSrchOnFlag)) {
			return true;
		}

		return false;
	}

	public void setUnifiedEnabled(boolean unifiedEnabled) {
		this.unifiedEnabled = unifiedEnabled;
	}

	public void resetNetworks() {
		networks = defaultNetworks;
	}

	/**
	 * Unlike clearPlanData, this also drops all typeahead picks, restores the default networks and
	 * removes the stored current-location flag and the cached plan, subplan and address
	 * selections. The search text, search location, selected address and unifiedEnabled keep their
	 * values.
	 */
	public void resetAll() {
		primaryPlanName = null;
		planKey = null;
		secondaryPlanName = null;

		effectiveYears = null;
		primaryPlansByKey = null;
		secondaryPlansByName = null;
		typeaheadSpecialties = null;
		typeaheadGalnoVik = null;
		typeaheadProvider = null;
		networks = defaultNetworks;

		AppController.getInstance().getSessionStore().remove("unifiedCurrentLocation");
		CacheManager.getInstance().remove("SelectedPlan");
		CacheManager.getInstance().remove("SelectedSubPlan");
		CacheManager.getInstance().remove("SelectedAddress");
	}

	public Map getPrimaryPlansByKey() {
		return primaryPlansByKey;
	}

	public ProviderSearchPlanEffectiveYear[] getEffectiveYears() {
		return effectiveYears;
	}

	public String getSecondaryPlanName() {
		return secondaryPlanName;
	}

	public TypeaheadGalnoVik getTypeaheadGalnoVik() {
		return typeaheadGalnoVik;
	}

	public String[] getNetworks() {
		return networks;
	}

	public String getPrimaryPlanName() {
		return primaryPlanName;
	}

	public String getPlanKey() {
		return planKey;
	}

	public TypeaheadProvider getTypeaheadProvider() {
		return typeaheadProvider;
	}

	public TypeaheadSpecialties getTypeaheadSpecialties() {
		return typeaheadSpecialties;
	}

	public String getSearchText() {
		return searchText;
	}

	public String getSearchLocation() {
		return searchLocation;
	}

	public boolean isUnifiedEnabled() {
		return unifiedEnabled;
	}

	/**
	 * Leaves typeaheadSpecialties in place; clearSelection clears that as well.
	 */
	public void clearTypeahead() {
		typeaheadGalnoVik = null;
		typeaheadProvider = null;
	}

	/**
	 * When the session flag is not "Y", a cached address that is non-blank and differs from the
	 * home text counts as a picked address. Its parts are then copied from selectedAddress, which
	 * must be set at that point. Otherwise the static location is reset.
	 */
	public void syncLocationState() {
		// location type 1: current location, 2: a selected address other than home
		String isCurrentLocation = AppController.getInstance().getSessionStore().getString("unifiedCurrentLocation");
		if ("Y".equalsIgnoreCase(isCurrentLocation)) {
			UnifiedSearchLocation.locationType = 1;
		} else {
			String selectedLocation = (String) CacheManager.getInstance().get("SelectedAddress");
			if (!AppUtil.isBlank(selectedLocation) && !selectedLocation.equalsIgnoreCase(getHomeAddressText())) {
				UnifiedSearchLocation.locationType = 2;
				UnifiedSearchLocation.addressLine = selectedAddress.getAddressLine1();
				UnifiedSearchLocation.city = selectedAddress.getCityName();
				UnifiedSearchLocation.stateCode = selectedAddress.getStateCode();
			} else {
				UnifiedSearchLocation.reset();
			}
		}
	}

	// The provider search screens reach the same selection under these names.

	public void setCoverageStartDate(String planYear) {
		// Goes through setPlanKey, so blank values are ignored and a new value clears both plan
		// names.
		setPlanKey(planYear);
	}

	public String getCoverageStartDate() {
		return planKey;
	}

	public String getPlanYear() {
		return planKey;
	}

	public void setPlanType(String planName) {
		// Goes through setPrimaryPlanName's rules, as setPlanName does.
		setPrimaryPlanName(planName);
	}

	public void setPlanName(String planName) {
		setPrimaryPlanName(planName);
	}

	public String getPlanType() {
		return primaryPlanName;
	}

	public void setSubplan(String subplanName) {
		setSecondaryPlanName(subplanName);
	}

	public String getSubplan() {
		return secondaryPlanName;
	}

	public void setPlanMap(Map plansByYear) {
		setPrimaryPlansByKey(plansByYear);
	}

	public Map getPlansByYear() {
		return primaryPlansByKey;
	}

	public void setSecondaryPlanMap(Map secondaryPlans) {
		setSecondaryPlansByName(secondaryPlans);
	}

	public List getDisplayNames() {
		return getSecondaryPlanNames();
	}

	public List getPrimaryPlans() {
		return getDefaultPrimaryPlans();
	}

	public String[] getNetworkIds() {
		return networks;
	}

	public HealthCareProviderSearchRequestNetwork[] getSelectedNetworks() {
		return buildNetworkRequests();
	}

	/**
	 * The plan is offered for the chosen plan year, or for all plan years when none is chosen.
	 */
	public boolean isValidPlan(String planName) {
		// A null map, a blank name, a missing entry or a value that is not a
		// ProviderSearchPrimaryPlan array all give false. The name match ignores case.
		if (primaryPlansByKey == null || AppUtil.isBlank(planName)) {
			return false;
		}
		Object plans = primaryPlansByKey.get(AppUtil.isNullOrEmpty(planKey) ? "All Plan Years" : planKey);
		if (plans instanceof ProviderSearchPrimaryPlan[]) {
			for (ProviderSearchPrimaryPlan plan : (ProviderSearchPrimaryPlan[]) plans) {
				if (plan != null && planName.equalsIgnoreCase(plan.getPrimaryPlanName())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Takes the networks of the chosen plan and subplan for the search.
	 */
	public void saveSelections() {
		// Does nothing until the plan map is set, which keeps applyPlanNetworks from reading a
		// null map.
		if (primaryPlansByKey != null) {
			applyPlanNetworks();
		}
	}

	public void setProvider(TypeaheadProvider provider) {
		setTypeaheadProvider(provider);
	}

	public void setGalnoVik(TypeaheadGalnoVik galnoVik) {
		setTypeaheadGalnoVik(galnoVik);
	}

	public void setSpecialty(TypeaheadSpecialties specialty) {
		setTypeaheadSpecialties(specialty);
	}

	public TypeaheadSpecialties getSelectedSpecialty() {
		return typeaheadSpecialties;
	}

	public TypeaheadGalnoVik getAssignedGalnoVik() {
		return typeaheadGalnoVik;
	}

	/**
	 * A provider or a medical group was picked by name, so the filters narrow nothing further.
	 */
	public boolean hasDirectProviderFilters() {
		// A chosen specialty does not count here.
		return typeaheadProvider != null || typeaheadGalnoVik != null;
	}

	/**
	 * A unified search with neither a specialty, a provider nor a medical group picked.
	 */
	public boolean isPhysicianAndSpecialistSearch() {
		return isUnifiedSearchOn() && typeaheadSpecialties == null && !hasDirectProviderFilters();
	}

	public void clearSelection() {
		clearTypeahead();
		typeaheadSpecialties = null;
	}

	public boolean isUnifiedSearch() {
		return isUnifiedSearchOn();
	}

	public boolean isUnified() {
		return isUnifiedSearchOn();
	}

	public void clear() {
		resetAll();
	}

	public void reset() {
		resetAll();
	}

	public void refresh() {
		syncLocationState();
	}

	public void refreshState() {
		syncLocationState();
	}

	public void setUserAddress(Address address) {
		setSelectedAddress(address);
	}

	public void setLatitude(String latitude) {
		// Writes straight to UnifiedSearchLocation's shared static field rather than to this
		// instance.
		UnifiedSearchLocation.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		UnifiedSearchLocation.longitude = longitude;
	}

	public boolean isGuest() {
		return !AppUtil.isUserLoggedIn();
	}

	public boolean isPcpSupported() {
		return AppUtil.hasPcpPlan();
	}

	/**
	 * The picked address, or else the member's home, is outside California.
	 */
	public boolean isOutsideCalifornia() {
		// A non-blank state on the picked address wins. Otherwise every "Home" address is scanned
		// and the last one's state is used. A blank result gives false, " ca " gives false after
		// trimming, and "NV" gives true.
		String state = selectedAddress != null ? selectedAddress.getStateCode() : null;
		Addresses addresses = MemberInfo.getInstance().getAddresses();
		if (AppUtil.isBlank(state) && addresses != null && addresses.getAddress() != null) {
			for (Address address : addresses.getAddress()) {
				if (address != null && "Home".equalsIgnoreCase(address.getAddressType())) {
					state = address.getStateCode();
				}
			}
		}
		return !AppUtil.isBlank(state) && !"CA".equalsIgnoreCase(state.trim());
	}
}
