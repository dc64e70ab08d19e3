package app.provider.search;

import android.content.Context;

import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.ProfileStore;

import app.wallet.model.PaymentResult;

/**
 * Presenter of the find-a-doctor screen: shows what is already chosen (doctor or specialty,
 * location, plan) and decides where each row and the search button lead.
 */
public class ProviderSearchPresenter implements SearchPresenter {

    private final ProviderSearchDisplay view;
    private final Context context;

    public ProviderSearchPresenter(ProviderSearchDisplay view, Context context) {
        this.view = view;
        this.context = context;
    }

    /** The chosen location, else the member's home address. */
    private String currentLocation() {
        String selected = (String) CacheManager.getInstance().get("SelectedAddress");
        if (AppUtil.isBlank(selected)) {
            selected = AppController.getInstance().getSessionStore().getString("HOME_ADDRESS");
        }
        return selected;
    }

    @Override
    public void start() {
        view.showSearchHints();
        view.bindClickListeners();
        // The searches started here are doctor searches, whose filter selects the saved radius from
        // the criteria cached by then; they are loaded as choosing a provider type does.
        if (AppUtil.isNull(CacheManager.getInstance().getCriteria("providerSearchAdditionalCriteriaDoctor"))) {
            app.data.location.AnalyticsTracker.getInstance().fetchCriteria("Doctor");
        }
        if (ProfileStore.getInstance().getSelectedSpecialty() != null) {
            view.showSelectedDoctor(ProfileStore.getInstance().getSelectedSpecialty().getSpecialtyDesc());
        }
        String location = currentLocation();
        if (!AppUtil.isBlank(location)) {
            view.showSelectedLocation(location);
        }
        if (ProfileStore.getInstance().getPlanType() != null) {
            view.showSelectedPlan(ProfileStore.getInstance().getPlanType());
        }
    }

    @Override
    public void selectProvider(PaymentResult provider) {
        view.openProviderDetails(provider);
    }

    @Override
    public void reset() {
        ProfileStore.getInstance().clearSelection();
    }

    /**
     * Without a doctor or specialty the search for one opens first; without a location the member
     * is asked for one; otherwise the results open.
     */
    @Override
    public void searchDoctor(String selection) {
        if (ProfileStore.getInstance().getSelectedSpecialty() == null) {
            view.openPrimarySearch();
        } else if (AppUtil.isBlank(selection) && AppUtil.isBlank(currentLocation())) {
            view.showLocationDialog();
        } else {
            view.openSpecialtySearch();
        }
    }

    /** The doctor row opens the search for a doctor, specialty or group. */
    @Override
    public void searchLocation(String planDetails) {
        view.openPrimarySearch();
    }
}
