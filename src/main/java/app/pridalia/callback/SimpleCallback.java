/*
 * Callback with a success method and an error method taking a PridaliaException.
 */
package app.pridalia.callback;

import com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers.PridaliaException;

public interface SimpleCallback {
    void onSimpleSuccess();
    void onSimpleError(PridaliaException error);
}
