/*
 * Callback receiving a loaded raw List of items, or a PridaliaException on error.
 */
package app.pridalia.callback;

import com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers.PridaliaException;

import java.util.List;

public interface ListCallback {
    void onListLoaded(List items);
    void onListError(PridaliaException error);
}
