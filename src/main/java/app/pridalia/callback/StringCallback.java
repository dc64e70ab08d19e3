/*
 * Callback that delivers one String value, or a PridaliaException on error.
 */
package app.pridalia.callback;

import com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers.PridaliaException;

public interface StringCallback {
    void onStringReceived(String value);
    void onStringError(PridaliaException error);
}
