/*
 * Callback reporting that a request started, or a PridaliaException on error.
 */
package app.pridalia.callback;

import com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers.PridaliaException;

public interface RequestCallback {
    void onRequestStarted();
    void onRequestError(PridaliaException error);
}
