package app.listener;

import com.zalderen.bsca.cem.data.model.response.pridevan.PrideVanResponse;

/**
 * Outcome of a prior authorization request.
 */
public interface PrideVanListener {

    void onLoadSuccess(PrideVanResponse response);

    void onLoadError(int errorCode, String error);
}
