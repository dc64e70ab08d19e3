/*
 * Callback contract for a provider-details request: success response, Volley error, and the
 * request tag.
 */
package app.facility;

import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.data.model.response.ProviderDetailsResponse;

public interface ProviderDetailsListener {
    public void onDetailsLoaded(ProviderDetailsResponse response);
    public void onError(VolleyError error);
    public String getRequestTag();

}
