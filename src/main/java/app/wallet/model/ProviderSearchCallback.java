/*
 * Callback contract for a provider search: it reports the found providers as an array, a
 * cancellation, or an error message.
 */
package app.wallet.model;

import com.zalderen.bsca.cem.data.model.response.fadintegration.FADProviderSearchParameter;

public interface ProviderSearchCallback {
    void onProvidersFound(FADProviderSearchParameter[] providers);
    void onSearchCancelled();
    void onSearchError(String error);
}
