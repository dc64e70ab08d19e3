package app.location;

import com.zalderen.bsca.cem.util.CacheManager;

import pharmacy2.SearchAddressFragment;

/**
 * Address search of the find-a-doctor screen. The picked address is kept as the provider search
 * location ("SelectedAddress"), which the provider searches send instead of the home address.
 */
public class AddressSearchFragment extends SearchAddressFragment {

    @Override
    public void onAddressSelected(String value) {
        CacheManager.getInstance().put("SelectedAddress", value);
        super.onAddressSelected(value);
    }
}
