/*
 * Callback with separate success and failure methods for a list and for its details, failures
 * carrying a PridaliaException.
 */
package app.pridalia.callback;

import com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers.PridaliaException;

import java.util.List;

public interface ListResultCallback {
    void onListReceived(List items);
    void onDetailReceived(List details);
    void onListFailed(PridaliaException error);
    void onDetailFailed(PridaliaException error);
}
