/*
 * Callback with one completion method and one that receives a PridaliaException.
 */
package app.pridalia.callback;

import com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers.PridaliaException;

public interface ActionCallback {
    void onActionComplete();
    void onActionError(PridaliaException error);
}
