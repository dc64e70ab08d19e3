/*
 * Presents pharmacy accumulation data (deductibles and out-of-pocket maximums) to the Rx fragment
 * and answers family-member questions from the MemberInfo singleton. loadAccumulations fetches the
 * response, records progress in ServiceState.state, caches the response and hands it to the
 * fragment. buildAccumulationsByMember turns a plan summary into a map from display name to
 * PharmacyAccumulationItems. The map holds one entry for the member's own figures and, when other
 * family members exist, one under the everyone label. parseAmount and the two format methods
 * convert between amount text and display strings. UI calls are made only while the fragment is
 * added.
 */
package app.presenter;

import app.myplan.MyPlanRxFragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.data.model.mapping.PharmacyAccumulationItems;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.CoveragePlanMember;
import com.zalderen.bsca.cem.data.model.response.pharmacyaccumulations.DeductibleItem;
import com.zalderen.bsca.cem.data.model.response.pharmacyaccumulations.MaxOutOfPocketItem;
import com.zalderen.bsca.cem.data.model.response.pharmacyaccumulations.PharmacyAccumulationsResponse;
import com.zalderen.bsca.cem.data.model.response.pharmacyaccumulations.PlanSummary;
import com.zalderen.bsca.cem.data.model.response.pharmacyaccumulations.PlanSummaryFamilyItem;
import com.zalderen.bsca.cem.data.model.response.pharmacyaccumulations.PlanSummaryIndividualItem;
import com.zalderen.bsca.cem.data.model.response.selvifen.apireadyresponse.SelviFenAPIReadyResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.ServiceState;

import app.config2.MemberFeatureFlags;
import app.logging.LoggerProvider;
import app.pharmacy2.PharmacyAccumulationsHandler;
import app.renravel.SelviFenCallback;
import app.renravel.SelviFenHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class PharmacyAccumulationPresenter implements LoggerProvider, SelviFenCallback {

    private final MyPlanRxFragment view;
    private final static Object TAG = PharmacyAccumulationPresenter.class.getSimpleName();

    public PharmacyAccumulationPresenter(MyPlanRxFragment view) {
        this.view = view;
    }

    /**
     * Uses only the first family summary item and the first deductible and out-of-pocket entry in
     * it. Returns null when the summary list is empty or neither entry exists; otherwise returns
     * an item whose missing half is null.
     */
    private PharmacyAccumulationItems buildFamilyAccumulation(PlanSummary planSummary) {
        List<PlanSummaryFamilyItem> planSummaryFamilyItems = planSummary.getPlanSummaryFamily();
        if (planSummaryFamilyItems != null && !planSummaryFamilyItems.isEmpty() && planSummaryFamilyItems.get(0) != null) {
            List<DeductibleItem> familyDeductibles = planSummaryFamilyItems.get(0).getFamilyDeductible();
            DeductibleItem familyDeductible = (familyDeductibles != null && !familyDeductibles.isEmpty()) ? familyDeductibles.get(0) : null;
            List<MaxOutOfPocketItem> familyMaxOutOfPockets = planSummaryFamilyItems.get(0).getFamilyMaxOutOfPocket();
            MaxOutOfPocketItem familyMaxOutOfPocket = (familyMaxOutOfPockets != null && !familyMaxOutOfPockets.isEmpty()) ? familyMaxOutOfPockets.get(0) : null;
            PharmacyAccumulationItems.Deductible deductible = familyDeductible != null ? new PharmacyAccumulationItems.Deductible(familyDeductible.getAppliedAmountNumericText(), familyDeductible.getPlanAmount(), familyDeductible.getFlagDollarInd()) : null;
            PharmacyAccumulationItems.OutOfPocket outOfPocket = familyMaxOutOfPocket != null ? new PharmacyAccumulationItems.OutOfPocket(familyMaxOutOfPocket.getAppliedAmountNumericText(), familyMaxOutOfPocket.getPlanAmount(), familyMaxOutOfPocket.getFlagDollarInd()) : null;
            if (familyMaxOutOfPocket != null || familyDeductible != null) {
                return new PharmacyAccumulationItems(deductible, outOfPocket);
            }
        }

        return null;
    }

    /**
     * With exactly one out-of-pocket entry, that entry is the general limit whatever its delivery
     * code. With several, the last entry whose delivery code is Mail becomes the mail limit and
     * the last other entry, null ones included, becomes the general one; for example, [Retail,
     * Mail] gives general Retail and mail Mail.
     */
    private PharmacyAccumulationItems buildIndividualAccumulation(PlanSummary planSummary) {
        List<PlanSummaryIndividualItem> planSummaryIndividualItems = planSummary.getPlanSummaryIndividual();
        if (planSummaryIndividualItems != null && !planSummaryIndividualItems.isEmpty() && planSummaryIndividualItems.get(0) != null) {
            MaxOutOfPocketItem mailMaxOutOfPocket = null;
            MaxOutOfPocketItem maxOutOfPocketItem = null;
            List<DeductibleItem> individualDeductibles = planSummaryIndividualItems.get(0).getIndividualDeductible();
            DeductibleItem individualDeductible = (individualDeductibles != null && !individualDeductibles.isEmpty()) ? individualDeductibles.get(0) : null;
            List<MaxOutOfPocketItem> individualMaxOutOfPockets = planSummaryIndividualItems.get(0).getIndividualMaxOutOfPocket();

            if (individualMaxOutOfPockets != null && !individualMaxOutOfPockets.isEmpty()) {
                if (individualMaxOutOfPockets.size() == 1) {
                    maxOutOfPocketItem = individualMaxOutOfPockets.get(0);
                } else {
                    for (MaxOutOfPocketItem item : individualMaxOutOfPockets) {
                        if (item != null && "Mail".equalsIgnoreCase(item.getDeliveryCodeDesc())) {
                            mailMaxOutOfPocket = item;
                        } else {
                            maxOutOfPocketItem = item;
                        }
                    }
                }
            }
            return buildAccumulation(individualDeductible, maxOutOfPocketItem, mailMaxOutOfPocket);
        }
        return null;
    }

    /**
     * Each non-null input becomes a display item carrying applied text, plan amount and dollar
     * flag. A mail limit selects the three-argument form. Otherwise the two-argument form is built
     * when a deductible or general limit exists, and null is returned when neither does.
     */
    private PharmacyAccumulationItems buildAccumulation(DeductibleItem familyDeductible, MaxOutOfPocketItem familyMaxOutOfPocket, MaxOutOfPocketItem mailMaxOutOfPocket) {
        PharmacyAccumulationItems.Deductible deductible = null;
        PharmacyAccumulationItems.OutOfPocket mailOutOfPocket = null;
        PharmacyAccumulationItems.OutOfPocket outOfPocket = null;

        if (familyDeductible != null) {
            deductible = new PharmacyAccumulationItems.Deductible(familyDeductible.getAppliedAmountNumericText(), familyDeductible.getPlanAmount(), familyDeductible.getFlagDollarInd());
        }

        if (familyMaxOutOfPocket != null) {
            outOfPocket = new PharmacyAccumulationItems.OutOfPocket(familyMaxOutOfPocket.getAppliedAmountNumericText(), familyMaxOutOfPocket.getPlanAmount(), familyMaxOutOfPocket.getFlagDollarInd());
        }

        if (mailMaxOutOfPocket != null) {
            mailOutOfPocket = new PharmacyAccumulationItems.OutOfPocket(mailMaxOutOfPocket.getAppliedAmountNumericText(), mailMaxOutOfPocket.getPlanAmount(), mailMaxOutOfPocket.getFlagDollarInd());
        }

        if (mailOutOfPocket != null) {
            return new PharmacyAccumulationItems(deductible, outOfPocket, mailOutOfPocket);
        } else {
            if (outOfPocket != null || deductible != null) {
                return new PharmacyAccumulationItems(deductible, outOfPocket);
            }
        }

        return null;
    }

    /**
     * True as soon as one non-null family member is not flagged as the logged-in one; it decides
     * whether the everyone entry is built.
     */
    private boolean hasOtherFamilyMembers() {
        boolean isEveryoneOptionEnabled = false;
        if (MemberInfo.getInstance().getFamilyMembers() != null) {
            for (int i = 0; i < MemberInfo.getInstance().getFamilyMembers().length; i++) {
                if (MemberInfo.getInstance().getFamilyMembers()[i] != null && !"true".equalsIgnoreCase(MemberInfo.getInstance().getFamilyMembers()[i].getIsLoggedInMember())) {
                    isEveryoneOptionEnabled = true;
                    break;
                }
            }
        }

        return isEveryoneOptionEnabled;
    }

    public void loadSelviFenIfNeeded() {
        // Starts the ready call only when the feature flag allows it and no response is cached
        // under rx_options_ready_response; this presenter is the callback, and both of its
        // callback methods are empty.
        if (MemberFeatureFlags.getInstance().isEligibleR2() && (SelviFenAPIReadyResponse) CacheManager.getInstance().get("rx_options_ready_response") == null) {
            SelviFenHandler.getInstance().initApiReady(this);
        }
    }

    /**
     * Collects "first last" names of family members who are not restricted, are not the logged-in
     * member, and for whom AppUtil.isOlderThanYears(12, birth date) is false; returns an empty
     * list when family data is absent.
     */
    public List getEligibleMemberNames() {
        List eligibleMembers = new ArrayList<>();

        if (MemberInfo.getInstance().getFamilyMembers() != null) {
            for (int i = 0; i < MemberInfo.getInstance().getFamilyMembers().length; i++) {
                CoveragePlanMember familyMember = MemberInfo.getInstance().getFamilyMembers()[i];
                if (familyMember != null
                        && !"true".equalsIgnoreCase(familyMember.getIsRestricted())
                        && !AppUtil.isOlderThanYears(12, familyMember.getMemberDateOfBirth())
                        && !"true".equalsIgnoreCase(familyMember.getIsLoggedInMember())) {
                    eligibleMembers.add(familyMember.getMemberFirstName() + " " + familyMember.getMemberLastName());
                }

            }
        }
        return eligibleMembers;
    }

    public void loadAccumulations() {
        // State 1 marks the request as in flight; the callbacks set 2 on success and 3 on failure,
        // but only when the view reference is non-null.
        ServiceState.state = 1;
        PharmacyAccumulationsHandler.getInstance().fetchAccumulations(new PharmacyAccumulationsHandler.Callback() {
            @Override
            public void onSuccess(PharmacyAccumulationsResponse response) {
                if (PharmacyAccumulationPresenter.this.view != null) {
                    ServiceState.state = 2;
                    // Touching the fragment's views or resources needs it attached, so binding and
                    // dialog dismissal are skipped otherwise, while the state is still updated.
                    if (!PharmacyAccumulationPresenter.this.view.isDetached() && PharmacyAccumulationPresenter.this.view.isAdded()) {
                        PharmacyAccumulationPresenter.this.view.bindResponse(response);
                        PharmacyAccumulationPresenter.this.view.dismissDialogIfActive();
                    }
                }

                // The response is cached even when the fragment could not show it.
                CacheManager.getInstance().put("pharmacy_accumulation", response);
            }

            @Override
            public void onFailure() {
                if (PharmacyAccumulationPresenter.this.view != null) {
                    ServiceState.state = 3;
                    if (!PharmacyAccumulationPresenter.this.view.isDetached() && PharmacyAccumulationPresenter.this.view.isAdded()) {
                        PharmacyAccumulationPresenter.this.view.showError(PharmacyAccumulationPresenter.this.view.getString(R.string.something_went_wrong_content));
                        PharmacyAccumulationPresenter.this.view.dismissDialogIfActive();
                    }
                }
            }
        });
    }

    /**
     * The member's entry is keyed by MemberInfo's first and last name. The everyone entry is keyed
     * by a localized label, so it is added only while the fragment is added and getString can run.
     * The result is an unordered HashMap and may be empty.
     */
    public HashMap buildAccumulationsByMember(PlanSummary planSummary) {
        HashMap relationshipAccumulationsMap = new HashMap<>();
        PharmacyAccumulationItems subscriberAccumulation = buildIndividualAccumulation(planSummary);

        if (subscriberAccumulation != null) {
            relationshipAccumulationsMap.put(MemberInfo.getInstance().getMbrFirstName() + " " + MemberInfo.getInstance().getMbrLastName(), subscriberAccumulation);
        }

        if (hasOtherFamilyMembers()) {
            PharmacyAccumulationItems everyoneAccumulation = buildFamilyAccumulation(planSummary);
            if (everyoneAccumulation != null && view != null && view.isAdded()) {
                relationshipAccumulationsMap.put(view.getString(R.string.everyone_label), everyoneAccumulation);
            }
        }

        return relationshipAccumulationsMap;
    }

    /**
     * Returns -1 as a marker for blank or unparsable text; commas are removed before parsing, so
     * "1,250.50" gives 1250.5.
     */
    public float parseAmount(String amount) {
        float result = -1.0f;
        if (!AppUtil.isNullOrBlank(amount)) {
            try {
                result = Float.parseFloat(amount.replace(",", ""));
            } catch (NumberFormatException e) {
                logger.logMessage(TAG, "NumberFormatException");
            }
        }
        return result;
    }

    /**
     * True only when a family member is both flagged as logged in and described as
     * Subscriber/Insured, compared without regard to case.
     */
    public boolean isSubscriberLoggedIn() {
        boolean isSubscriber = false;
        if (MemberInfo.getInstance().getFamilyMembers() != null) {
            for (int i = 0; i < MemberInfo.getInstance().getFamilyMembers().length; i++) {
                CoveragePlanMember familyMember = MemberInfo.getInstance().getFamilyMembers()[i];
                if (familyMember != null && "true".equalsIgnoreCase(familyMember.getIsLoggedInMember())
                        && "Subscriber/Insured".equalsIgnoreCase(familyMember.getRelationshipToSubscriberDescription())) {
                    isSubscriber = true;
                    break;
                }
            }
        }
        return isSubscriber;
    }

    /**
     * Both ready callbacks are empty; loadSelviFenIfNeeded reads the outcome only through the
     * cache.
     */
    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess() {
    }

    /**
     * Uses US grouping and two decimals, so 1250.5 with "spent" gives "$1,250.50 spent".
     */
    public String formatCurrencyLabel(float amount, String label) {
        return "$" + String.format(Locale.US, "%,.2f", amount) + " " + label;
    }

    /**
     * Rounds to whole dollars with US grouping, so 3000 with "Max" gives "Max: $3,000".
     */
    public String formatLabeledAmount(float amount, String label) {
        return label + ": $" + String.format(Locale.US, "%,.0f", amount);
    }

}
