package app.callback;

import com.zalderen.bsca.cem.data.model.response.myprofile.ThirdPartyAppDetails;

/**
 * Receives the third-party apps that the member has allowed to read their data, or the end of a
 * lookup that brought none.
 */
public interface ThirdPartyAppsListener {

    void onAppsLoaded(ThirdPartyAppDetails[] apps);

    void hideLoading();
}
