/*
 * Callback with a completion method and an error method taking a PridaliaException.
 */
package app.pridalia.callback;

import com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers.PridaliaException;

public interface ErrorOnlyCallback {
    void onCompleted();
    void onErrorOnly(PridaliaException error);
}
