/*
 * Builds the option lists for a search-filter selection screen and hands each one to the view.
 * loadMedicalGroups keeps only the non-null entries that have a non-blank description, sorts them
 * by description and puts an "All medical groups" row first. It refills the same field list on
 * every call. loadAdditionalCriteria collects the non-null values of every criteria entry whose
 * type code matches the requested code. For the language code those values are regrouped into
 * popular and remaining sections, each with a header row; for any other code a default row is put
 * first. Each result stays readable through the getters until the next load call.
 */
package com.zalderen.bsca.cem.ui.mvp.searchfilter.selectfilters;

import com.zalderen.bsca.cem.data.model.response.ProviderSearchAdditionalCriteria;
import com.zalderen.bsca.cem.data.model.response.ProviderSearchAdditionalCriteriaValue;
import com.zalderen.bsca.cem.data.model.response.ProviderSearchCriteriaFieldValues;
import com.zalderen.bsca.cem.data.model.response.ProviderSearchCriteriaFilterResults;
import com.zalderen.bsca.cem.util.AppUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import filters.SelectFiltersView;
import app.logging.LoggerProvider;

public class SelectFiltersPresenter implements LoggerProvider {

    private final SelectFiltersView view;
    /**
     * Replaced, not cleared, by each loadAdditionalCriteria call. Until the first call it is an
     * empty list.
     */
    private List selectedValues = new ArrayList();
    /**
     * Never reassigned; each call to loadMedicalGroups clears it, refills it and adds a single
     * "All medical groups" entry at the front.
     */
    private final List medicalGroups = new ArrayList();

    public SelectFiltersPresenter(final SelectFiltersView view) {
        this.view = view;
    }

    /**
     * Builds the leading row for a non-language criteria list, with an empty code. "POPS" and
     * "AOSI" (compared ignoring case) get a fixed description. Any other code leaves the
     * description unset.
     */
    private ProviderSearchAdditionalCriteriaValue createDefaultCriteriaValue(String criteriaCode) {
        ProviderSearchAdditionalCriteriaValue searchAdditionalCriteriaValue = new ProviderSearchAdditionalCriteriaValue();
        if ("POPS".equalsIgnoreCase(criteriaCode)) {
            searchAdditionalCriteriaValue.setProviderSearchAdditionalCriteriaValueDescription("All Population Served");
        } else if ("AOSI".equalsIgnoreCase(criteriaCode)) {
            searchAdditionalCriteriaValue.setProviderSearchAdditionalCriteriaValueDescription("All Area of Expertise");
        }

        searchAdditionalCriteriaValue.setProviderSearchAdditionalCriteriaValueCode("");
        return searchAdditionalCriteriaValue;
    }

    /**
     * Reorders the given list in place so that it holds the popular values, then the rest. Each
     * group is sorted by description and starts with its own header row. Passes the combined list
     * to the view and returns that same combined list.
     */
    private List partitionLanguages(List languages) {
        List popularLanguages = new ArrayList();
        List allLanguages = new ArrayList();

        if (languages.size() > 0) {
            for (final ProviderSearchAdditionalCriteriaValue value : (List<ProviderSearchAdditionalCriteriaValue>) languages) {
                // The group name is compared to "POPULAR" ignoring case. Any other group name,
                // including null, puts the value in the remaining group.
                if ("POPULAR".equalsIgnoreCase(value.getProviderSearchAdditionalCriteriaValueGroupName())) {
                    popularLanguages.add(value);
                } else {
                    allLanguages.add(value);
                }
            }
        }

        // A header row is added only when its group is non-empty. So input with no popular values
        // yields only the "All Languages" header and its rows, and empty input yields an empty
        // list.
        if (popularLanguages.size() > 0) {
            ProviderSearchAdditionalCriteriaValue popularLangHeader = new ProviderSearchAdditionalCriteriaValue();
            popularLangHeader.setProviderSearchAdditionalCriteriaValueCode("");
            popularLangHeader.setProviderSearchAdditionalCriteriaValueDescription("");
            // Sorting happens before the header is inserted at index 0, so the header stays first.
            // Example: French(other), Spanish(POPULAR), Arabic(other), Chinese(POPULAR) becomes
            // Popular header, Chinese, Spanish, All header, Arabic, French.
            Collections.sort(popularLanguages, new DescriptionComparator());
            popularLangHeader.setProviderSearchAdditionalCriteriaValueGroupName("Popular Languages");
            popularLangHeader.setHeader(true);
            popularLanguages.add(0, popularLangHeader);
        }

        if (allLanguages.size() > 0) {
            Collections.sort(allLanguages, new DescriptionComparator());
            ProviderSearchAdditionalCriteriaValue allLangHeader = new ProviderSearchAdditionalCriteriaValue();
            allLangHeader.setProviderSearchAdditionalCriteriaValueCode("");
            allLangHeader.setProviderSearchAdditionalCriteriaValueDescription("");
            allLangHeader.setProviderSearchAdditionalCriteriaValueGroupName("All Languages");
            allLangHeader.setHeader(true);
            allLanguages.add(0, allLangHeader);
        }

        // Clearing and refilling the passed list means the caller's own list object now holds the
        // reordered rows with their headers.
        languages.clear();
        languages.addAll(popularLanguages);
        languages.addAll(allLanguages);

        view.showAdditionalCriteria(languages);
        // The caller keeps this return value as the selected values, so after a language load it
        // is the same list the view received.
        return languages;
    }

    ProviderSearchCriteriaFieldValues createAllMedicalGroupsOption() {
        ProviderSearchCriteriaFieldValues allMedicalGroupsOption = new ProviderSearchCriteriaFieldValues();
        allMedicalGroupsOption.setProviderSearchCriteriaValueDescription("All medical groups");
        allMedicalGroupsOption.setProviderSearchCriteriaValueCode("");

        return allMedicalGroupsOption;
    }

    /**
     * A null argument still produces a one-row list that holds only the "All medical groups"
     * option.
     */
    void loadMedicalGroups(ProviderSearchCriteriaFilterResults criteriaFieldValuesList) {
        medicalGroups.clear();
        if (criteriaFieldValuesList != null) {
            for (ProviderSearchCriteriaFieldValues criteriaFieldValues : criteriaFieldValuesList.getProviderSearchCriteriaFieldValues()) {
                if (criteriaFieldValues != null && !AppUtil.isNullOrBlank(criteriaFieldValues.getProviderSearchCriteriaValueDescription())) {
                    medicalGroups.add(criteriaFieldValues);
                }
            }
        }

        // Sorting runs before the "All" row is inserted, so that row stays at index 0 whatever its
        // description.
        Collections.sort(medicalGroups, (o1, o2) -> compareByDescription((ProviderSearchCriteriaFieldValues) o1, (ProviderSearchCriteriaFieldValues) o2));
        medicalGroups.add(0, createAllMedicalGroupsOption());

        view.showMedicalGroups(medicalGroups);
    }

    /**
     * criteriaCode has equalsIgnoreCase called on it for each non-null criteria entry, so it must
     * be non-null whenever the array holds one. Values from all matching entries are merged in
     * array order.
     */
    void loadAdditionalCriteria(ProviderSearchAdditionalCriteria[] criteriaList, String criteriaCode) {
        List criteriaValueList = new ArrayList();

        if (criteriaList != null) {
            for (ProviderSearchAdditionalCriteria criteria : criteriaList) {
                if (criteria != null && criteriaCode.equalsIgnoreCase(criteria.getProviderSearchAdditionalCriteriaTypeCode())) {
                    ProviderSearchAdditionalCriteriaValue[] criteriaValues = criteria.getProviderSearchAdditionalCriteriaValue();
                    if (criteriaValues != null && criteriaValues.length > 0) {
                        for (ProviderSearchAdditionalCriteriaValue value : criteriaValues) {
                            if (value != null) {
                                criteriaValueList.add(value);
                            }
                        }
                    }
                }
            }
        }

        if ("LANG".equalsIgnoreCase(criteriaCode)) {
            selectedValues = partitionLanguages(criteriaValueList);
        } else {
            ProviderSearchAdditionalCriteriaValue defaultValue = createDefaultCriteriaValue(criteriaCode);
            // The default row goes in front of the unsorted values, which keep the order in which
            // they were collected.
            criteriaValueList.add(0, defaultValue);
            selectedValues = criteriaValueList;
            // Languages were shown by partitionLanguages; showing them again would list each twice.
            view.showSelectedValues(selectedValues);
        }
    }

    /**
     * Returns 0 when either side is null, so such pairs count as equal. Otherwise it uses
     * String.compareTo, which is case-sensitive: "apple" sorts after "Zeta" because lowercase
     * letters have higher char values.
     */
    private static int compareByDescription(ProviderSearchCriteriaFieldValues o1, ProviderSearchCriteriaFieldValues o2) {
        if (o1 == null || o2 == null) return 0;

        return o1.getProviderSearchCriteriaValueDescription()
                .compareTo(o2.getProviderSearchCriteriaValueDescription());
    }

    /**
     * Returns the field itself, so the caller sees the list object that the last load stored.
     */
    List getSelectedValues() {
        return selectedValues;
    }

    /**
     * Always the same list object, so anyone holding it sees the contents of later loads.
     */
    List getMedicalGroups() {
        return medicalGroups;
    }

    /**
     * Applies the same null and case-sensitive ordering rules as compareByDescription, but to
     * additional-criteria values.
     */
    private static class DescriptionComparator implements Comparator<ProviderSearchAdditionalCriteriaValue> {
        @Override
        public int compare(ProviderSearchAdditionalCriteriaValue o1, ProviderSearchAdditionalCriteriaValue o2) {
            if (o1 == null || o2 == null) return 0;

            return o1.getProviderSearchAdditionalCriteriaValueDescription()
                    .compareTo(o2.getProviderSearchAdditionalCriteriaValueDescription());
        }
    }
}
