/*
 * Turns the value-based benefits response into plain lists for the screens. When bound to a
 * VbbDetailsFragment, it also relays a detail fetch's outcome to that fragment. register writes
 * the shared ServiceState.state and asks VbbDetailsPresenter to fetch. The callbacks update that
 * state again and call setDetails, onLoadError or onRetry on the fragment. The list helpers share
 * one pattern: a null input gives an empty result and null entries are skipped.
 */
package app.vbb;

import com.zalderen.bsca.cem.data.model.response.vbb.HealthIncentiveBenefitConditions;
import com.zalderen.bsca.cem.data.model.response.vbb.HealthIncentiveClaims;
import com.zalderen.bsca.cem.data.model.response.vbb.HealthIncentiveGroups;
import com.zalderen.bsca.cem.data.model.response.vbb.HealthIncentiveProgramBenefits;
import com.zalderen.bsca.cem.data.model.response.vbb.HealthIncentiveProgramConditions;
import com.zalderen.bsca.cem.data.model.response.vbb.HealthIncentivePrograms;
import com.zalderen.bsca.cem.data.model.response.vbb.VBBOverviewDetailsResponseBody;
import com.zalderen.bsca.cem.util.ServiceState;
import com.zalderen.bsca.cem.util.CacheManager;

import java.util.ArrayList;
import java.util.List;

import app.logging.LoggerProvider;
import app.vbb2.VbbDetailsPresenter;

public class VbbPresenter implements LoggerProvider {

    /**
     * The outcome callbacks call into this fragment; only the one-argument constructor sets it,
     * and the no-argument constructor leaves it null.
     */
    private VbbDetailsFragment fragment;

    public VbbPresenter() {
    }

    /**
     * Sets ServiceState.state to 1 before the fetch and passes this presenter as the receiver of
     * the outcome callbacks.
     */
    public void register() {
        ServiceState.state = 1;
        VbbDetailsPresenter.getInstance().fetchDetails(this);
    }

    /**
     * Returns the condition names of the benefit at index i. A null array, an index past the end
     * or a null benefit gives an empty list; for example, i = 2 on a two-element array returns an
     * empty list.
     */
    public ArrayList getConditionNames(final HealthIncentiveProgramBenefits[] benefitsArray, final int i) {
        if (benefitsArray != null && benefitsArray.length > i && benefitsArray[i] != null) {
            final ArrayList conditionNames = new ArrayList();
            for (HealthIncentiveBenefitConditions condition : benefitsArray[i].getHealthIncentiveBenefitConditions()) {
                if (condition != null) {
                    conditionNames.add(condition.getConditionName());
                }
            }
            return conditionNames;
        }
        return new ArrayList();
    }

    /**
     * Copies the non-null claims of the benefit at index i. The same bounds and null checks apply,
     * plus a null claims array.
     */
    public ArrayList getClaims(final HealthIncentiveProgramBenefits[] benefitsArray, final int i) {
        if (benefitsArray != null && benefitsArray.length > i &&
                benefitsArray[i] != null && benefitsArray[i].getHealthIncentiveClaims() != null) {
            final ArrayList claimList = new ArrayList();
            for (HealthIncentiveClaims claim : benefitsArray[i].getHealthIncentiveClaims()) {
                if (claim != null) {
                    claimList.add(claim);
                }
            }
            return claimList;
        }
        return new ArrayList();
    }

    /**
     * Only the first program's groups are used, so programs of [null, p] give an empty array
     * because index 1 is never looked at.
     */
    public HealthIncentiveGroups[] getHealthIncentiveGroups(final VBBOverviewDetailsResponseBody response) {
        final HealthIncentivePrograms[] programs = response.getHealthIncentivePrograms();
        if (programs != null && programs.length > 0 && programs[0] != null) {
            return programs[0].getHealthIncentiveGroups();
        }
        return new HealthIncentiveGroups[0];
    }

    /**
     * Skipping null entries shifts positions: [a, null, b] gives the names of a and b at indexes 0
     * and 1. Descriptions and gift card URLs use the same filter, so the three lists stay aligned
     * with each other.
     */
    public List getBenefitNames(final HealthIncentiveProgramBenefits[] programBenefits) {
        if (programBenefits != null) {
            final List benefitNames = new ArrayList();
            for (HealthIncentiveProgramBenefits programBenefit : programBenefits) {
                if (programBenefit != null) {
                    benefitNames.add(programBenefit.getName());
                }
            }
            return benefitNames;
        }
        return new ArrayList();
    }

    public List getBenefitDescriptions(final HealthIncentiveProgramBenefits[] programBenefits) {
        if (programBenefits != null) {
            final List benefitDescriptions = new ArrayList();
            for (HealthIncentiveProgramBenefits programBenefit : programBenefits) {
                if (programBenefit != null) {
                    benefitDescriptions.add(programBenefit.getDescription());
                }
            }
            return benefitDescriptions;
        }
        return new ArrayList();
    }

    public List getGiftCardUrls(final HealthIncentiveProgramBenefits[] benefitsArray) {
        if (benefitsArray != null) {
            final List uRLList = new ArrayList();
            for (HealthIncentiveProgramBenefits benefits : benefitsArray) {
                if (benefits != null) {
                    uRLList.add(benefits.getGiftCardURL());
                }
            }
            return uRLList;
        }
        return new ArrayList();
    }

    /**
     * Condition names of the first program only. A null first program or a null conditions array
     * gives an empty list.
     */
    public ArrayList getProgramConditionNames(final VBBOverviewDetailsResponseBody response) {
        final HealthIncentivePrograms[] programs = response.getHealthIncentivePrograms();
        if (programs != null && programs.length > 0 && programs[0] != null) {
            final HealthIncentiveProgramConditions[] programConditions = programs[0].getHealthIncentiveProgramConditions();
            if (programConditions != null) {
                final ArrayList conditions = new ArrayList();
                for (HealthIncentiveProgramConditions condition : programConditions) {
                    if (condition != null) {
                        conditions.add(condition.getConditionName());
                    }
                }
                return conditions;
            }
        }
        return new ArrayList();
    }

    /**
     * One vendor program name per non-null group, in group order.
     */
    public ArrayList getVendorProgramNames(final HealthIncentiveGroups[] groups) {
        if (groups != null) {
            final ArrayList vendorNames = new ArrayList();
            for (HealthIncentiveGroups group : groups) {
                if (group != null) {
                    vendorNames.add(group.getVendorProgramName());
                }
            }
            return vendorNames;
        }
        return new ArrayList();
    }

    /**
     * Writes state 3 and hands the failure to the fragment's onLoadError.
     */
    public void onError() {
        ServiceState.state = 3;
        fragment.onLoadError();
    }

    /**
     * Writes state 3 like onError, but calls the fragment's onRetry.
     */
    public void onRetryFailed() {
        ServiceState.state = 3;
        fragment.onRetry();
    }

    /**
     * Reads the response from the cache under VBB_DETAILS instead of receiving it as an argument.
     * A missing entry overwrites state 2 with 3 and is reported as a load error.
     */
    public void onDetailsLoaded() {
        ServiceState.state = 2;
        final VBBOverviewDetailsResponseBody response = (VBBOverviewDetailsResponseBody) CacheManager.getInstance()
                .get("VBB_DETAILS");
        if (response != null) {
            fragment.setDetails(response);
        } else {
            ServiceState.state = 3;
            fragment.onLoadError();
        }
    }

    public VbbPresenter(final VbbDetailsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A null group gives an empty benefits array.
     */
    public HealthIncentiveProgramBenefits[] getBenefits(final HealthIncentiveGroups healthIncentiveGroup) {
        if (healthIncentiveGroup != null) {
            return healthIncentiveGroup.getHealthIncentiveProgramBenefits();
        }
        return new HealthIncentiveProgramBenefits[0];
    }
}
