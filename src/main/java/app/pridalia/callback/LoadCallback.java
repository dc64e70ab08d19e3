/*
 * Callback reporting that loading started, or a PridaliaException on error.
 */
package app.pridalia.callback;

import com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers.PridaliaException;

public interface LoadCallback {
    void onLoadStarted();
    void onLoadError(PridaliaException error);
}
