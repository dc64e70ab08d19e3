/*
 * Loads the specialty groups for the fragment's provider type and publishes them to the fragment
 * as flat lists with header offsets. loadSpecialties takes them from CacheManager under a key for
 * each provider type, or else shows a loading dialog and sends a listing request with this
 * presenter as the callback. onSpecialtiesLoaded sorts the groups by order number, caches them and
 * publishes them, and onLoadFailed shows the fragment's no-results message; both first dismiss the
 * dialog. The specialtyGroups field is set by either path, and the publishing methods read it, so
 * it must hold a non-empty array before they run.
 */
package app.velroza;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.Consumer;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.ProviderSearchSpecialtySelection;
import com.zalderen.bsca.cem.data.model.request.ProviderSearchSpecialtySelectionNetwork;
import com.zalderen.bsca.cem.data.model.request.SpecialityListingRequestBody;
import com.zalderen.bsca.cem.data.model.request.SpecialtyListingRequest;
import com.zalderen.bsca.cem.data.model.response.PlanNetworkInfo;
import com.zalderen.bsca.cem.data.model.response.SpecialtyGroups;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import app.data.location.SpecialtyListingHandler;

import app.dialog2.DialogManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import app.logging.LoggerProvider;

public class SpecialtyPresenter implements LoggerProvider {

    private static final String TAG = "j";

    private final SpecialtyListFragment fragment;
    /**
     * Null until a cache hit or a successful load stores a non-empty array.
     */
    private SpecialtyGroups[] specialtyGroups;

    SpecialtyPresenter(SpecialtyListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Flattens the entries of every group, skipping null groups and null arrays, with no headers.
     */
    private ArrayList collectAllSpecialties() {
        ArrayList arrayList = new ArrayList();
        for (SpecialtyGroups group : specialtyGroups) {
            if (group != null && group.getSpecialtyDisplay() != null) {
                arrayList.addAll(Arrays.asList(group.getSpecialtyDisplay()));
            }
        }
        return arrayList;
    }

    /**
     * Chooses the search pool. With several groups, PrimaryCarePhysician searches all of them and
     * other types search only the last group after sorting; for example three Doctor groups make
     * only the third searchable. Index 0 is safe because both paths that set the field ensure the
     * array is non-empty.
     */
    private ArrayList getDisplaySpecialties() {
        SpecialtyGroups specialtyGroup;
        SpecialtyGroups[] specialtyGroupsArray = specialtyGroups;
        if (specialtyGroupsArray.length > 1) {
            if ("PrimaryCarePhysician".equalsIgnoreCase(fragment.getProviderType())) {
                return collectAllSpecialties();
            }
            SpecialtyGroups[] specialtyGroupsArray2 = specialtyGroups;
            specialtyGroup = specialtyGroupsArray2[specialtyGroupsArray2.length - 1];
        } else {
            specialtyGroup = specialtyGroupsArray[0];
        }
        if (specialtyGroup != null && specialtyGroup.getSpecialtyDisplay() != null && specialtyGroup.getSpecialtyDisplay().length >= 1) {
            return new ArrayList(Arrays.asList(specialtyGroup.getSpecialtyDisplay()));
        }
        return new ArrayList();
    }

    /**
     * Gives one network per member plan network at the same index; an entry whose info or network
     * id is null stays null. With no network info, it returns an empty array.
     */
    private ProviderSearchSpecialtySelectionNetwork[] buildPlanNetworks() {
        ProviderSearchSpecialtySelectionNetwork[] networks;
        if (MemberInfo.getInstance().getPlanNetworkInfos() != null) {
            PlanNetworkInfo[] planNetworkInfoArray = MemberInfo.getInstance().getPlanNetworkInfos().getPlanNetworkInfo();
            if (planNetworkInfoArray != null && planNetworkInfoArray.length > 0) {
                networks = new ProviderSearchSpecialtySelectionNetwork[planNetworkInfoArray.length];
                for (int i = 0; i < planNetworkInfoArray.length; i++) {
                    PlanNetworkInfo planNetworkInfo = planNetworkInfoArray[i];
                    if (planNetworkInfo != null && planNetworkInfo.getNetworkId() != null) {
                        ProviderSearchSpecialtySelectionNetwork network = new ProviderSearchSpecialtySelectionNetwork();
                        network.setProviderNetworkIdentifier(planNetworkInfoArray[i].getNetworkId());
                        networks[i] = network;
                    }
                }
                return networks;
            }
        }
        networks = new ProviderSearchSpecialtySelectionNetwork[0];
        return networks;
    }

    /**
     * Fixed consumer identity fields, plus a fresh timestamp, credentials and transaction id on
     * each request.
     */
    private AIPRequestHeader buildRequestHeader() {
        Consumer consumer = new Consumer();
        consumer.setName("specialtyselection");
        consumer.setId("specialtyselection");
        consumer.setBusinessUnit("FAD");
        consumer.setType("FAD");
        consumer.setClientVersion("1.0");
        consumer.setRequestDateTime(AppUtil.getCurrentTimestamp());
        consumer.setHostName("test.service.example");
        consumer.setBusinessTransactionType("TEST");
        consumer.setContextId("");
        consumer.setSecondContextId("");
        consumer.setThirdContextId("");

        AIPRequestHeader aiprequestheader = new AIPRequestHeader();
        aiprequestheader.setConsumer(consumer);
        aiprequestheader.setCredentials(AppUtil.buildCredentials());
        aiprequestheader.setTransactionId(AppUtil.generateTransactionId());
        return aiprequestheader;
    }

    private ProviderSearchSpecialtySelectionNetwork[] buildSingleNetwork(String networkId) {
        ProviderSearchSpecialtySelectionNetwork[] networks = new ProviderSearchSpecialtySelectionNetwork[1];
        ProviderSearchSpecialtySelectionNetwork network = new ProviderSearchSpecialtySelectionNetwork();
        network.setProviderNetworkIdentifier(networkId);
        networks[0] = network;
        return networks;
    }

    /**
     * Dentist and Vision use only the given network when it is non-blank. Otherwise a member for
     * whom isValraLio is true gets the single listed network, and every other member gets all plan
     * networks.
     */
    private SpecialityListingRequestBody buildRequestBody(String networkId) {
        SpecialityListingRequestBody requestBody = new SpecialityListingRequestBody();
        ProviderSearchSpecialtySelection searchSelection = new ProviderSearchSpecialtySelection();
        searchSelection.setSearchLanguageCode("EN");
        searchSelection.setSearchProviderTypeCode(fragment.getProviderType());
        if (("Dentist".equalsIgnoreCase(fragment.getProviderType()) || "Vision".equalsIgnoreCase(fragment.getProviderType())) && !AppUtil.isBlank(networkId)) {
            searchSelection.setProviderSearchSpecialtySelectionNetwork(buildSingleNetwork(networkId));
        } else {
            searchSelection.setProviderSearchSpecialtySelectionNetwork(MemberInfo.getInstance().isValraLio() ? buildSingleNetwork("P00000000015") : buildPlanNetworks());
        }
        requestBody.setProviderSearchSpecialtySelection(searchSelection);
        return requestBody;
    }

    /**
     * Interleaves header positions with the items. For example, groups A with 3 entries and B with
     * 2 give offsets [0, 4]: A's header at 0, its items at 1–3, and B's header at 4. Groups with
     * no name or no entries are skipped, and the list starts with an empty selection.
     */
    private void publishSpecialties() {
        List groupName = new ArrayList();
        List specialties = new ArrayList();
        List offsets = new ArrayList();

        for (SpecialtyGroups group : specialtyGroups) {
            if (group != null && group.getGroupName() != null && group.getSpecialtyDisplay() != null && group.getSpecialtyDisplay().length > 0) {
                offsets.add(specialties.size() + groupName.size());
                groupName.add(group.getGroupName());
                specialties.addAll(new ArrayList(Arrays.asList(group.getSpecialtyDisplay())));
            }
        }

        fragment.setGroupNames(groupName);
        fragment.setSpecialties(specialties);
        fragment.setGroupOffsets(offsets);
        fragment.setAllSpecialties(getDisplaySpecialties());
        fragment.refreshList(specialties, groupName, offsets, new HashSet());
    }

    void loadSpecialties(String networkId) {
        Object object = CacheManager.getInstance().get(getSessionKey());
        // A cache hit needs a non-empty SpecialtyGroups array; the assignment inside the condition
        // sets the field that publishSpecialties reads.
        if (object instanceof SpecialtyGroups[] && (specialtyGroups = (SpecialtyGroups[]) object).length > 0) {
            publishSpecialties();
        } else {
            showSearchProgress();
            SpecialtyListingRequest listingRequest = new SpecialtyListingRequest();
            listingRequest.setRequestHeader(buildRequestHeader());
            listingRequest.setRequestBody(buildRequestBody(networkId));
            // The handler receives this presenter, which gets onSpecialtiesLoaded or onLoadFailed
            // with the outcome.
            SpecialtyListingHandler.getInstance().fetchSpecialties(listingRequest, this);
        }
    }

    public void onLoadFailed(String message) {
        dismissProgress();
        fragment.showNoResults(message);
    }

    /**
     * Dismisses only when the fragment is attached and a dialog is currently showing.
     */
    public void dismissProgress() {
        if (fragment.isAdded() && DialogManager.getInstance().getCurrentDialog() != null
                && DialogManager.getInstance().getCurrentDialog().isShowing()) {
            DialogManager.getInstance().getCurrentDialog().dismiss();
        }
    }

    /**
     * An empty array dismisses the dialog and changes nothing else. Caching happens after sorting,
     * so later cache hits reuse the sorted order.
     */
    public void onSpecialtiesLoaded(SpecialtyGroups[] specialtyGroups) {
        dismissProgress();
        if (specialtyGroups.length == 0) {
            return;
        }
        if (specialtyGroups.length > 1) {
            Arrays.sort(specialtyGroups, new SpecialtyOrderComparator());
        }
        this.specialtyGroups = specialtyGroups;
        CacheManager.getInstance().put(getSessionKey(), this.specialtyGroups);
        publishSpecialties();
    }

    public void showSearchProgress() {
        // Any current dialog is closed first, so only one dialog shows.
        dismissProgress();
        DialogManager.getInstance().showLoadingProviders(fragment.getActivity(), fragment.getString(R.string.search_specialities));
    }

    static String getTag() {
        return TAG;
    }

    /**
     * One cache key for each provider type, matched with case; any other type gets the default
     * key.
     */
    private String getSessionKey() {
        String providerType = fragment.getProviderType();
        switch (providerType) {
            case "PrimaryCarePhysician":
                return "PCP_LISTING_SESSION_KEY";
            case "Facility":
                return "FACILITY_TYPE_LISTING_SESSION_KEY";
            case "Doctor":
                return "DOCTOR_SPECIALTY_LISTING_SESSION_KEY";
            case "Dentist":
                return "DENTIST_SPECIALTY_LISTING_SESSION_KEY";
            case "MentalHealth":
                return "MENTAL_HEALTH_LISTING_SESSION_KEY";
            case "Vision":
                return "VISION_SPECIALTY_LISTING_SESSION_KEY";
            case "AlternateMedicine":
                return "ALTERNATIVE_MEDICINE_LISTING_SESSION_KEY";
            case "EquipmentAndSupplies":
                return "EAS_LISTING_SESSION_KEY";
            default:
                return "";
        }
    }

    // Orders groups by their numeric group order number, lower first.
    private class SpecialtyOrderComparator implements Comparator<SpecialtyGroups> {

        /**
         * Order numbers are compared as integers, so "2" before "10" gives -1. Null numbers give
         * 0, and so do unparseable ones, whose exception is logged with the presenter's tag.
         */
        public int compareOrder(SpecialtyGroups one, SpecialtyGroups two) {
            if (one != null && one.getGroupOrderNumber() != null && two != null && two.getGroupOrderNumber() != null) {
                try {
                    if (Integer.parseInt(one.getGroupOrderNumber()) < Integer.parseInt(two.getGroupOrderNumber())) {
                        return -1;
                    }
                } catch (Exception e) {
                    logger.d(SpecialtyPresenter.getTag(), "Exception " + e);
                }
            }
            return 0;
        }

        @Override
        public int compare(SpecialtyGroups one, SpecialtyGroups two) {
            return compareOrder(one, two);
        }
    }
}
