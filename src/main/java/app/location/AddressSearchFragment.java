package app.location;

import com.zalderen.bsca.cem.util.CacheManager;

import app.data.location.GeocodingClient;
import pharmacy2.SearchAddressFragment;

/**
 * Address search of the find-a-doctor screen. The picked address is kept as the provider search
 * location ("SelectedAddress"), which the provider searches send instead of the home address, and
 * geocoded, which keeps its parts in ProfileStore (read with it by ProfileStore.syncLocationState).
 */
public class AddressSearchFragment extends SearchAddressFragment implements GeocodingCallback {

    @Override
    public void onAddressSelected(String value) {
        CacheManager.getInstance().put("SelectedAddress", value);
        GeocodingClient.getInstance().geocodeAddress(value, this);
        super.onAddressSelected(value);
    }

    @Override
    public void onSuccessWithGps() {
    }

    @Override
    public void onSuccessWithoutGps() {
    }

    @Override
    public void onCancel() {
    }
}
