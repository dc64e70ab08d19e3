package app.savedstate;

import androidx.lifecycle.o_2;

public interface SavedStateRegistryOwner extends o_2 {

    /**
     * Returns the registry this owner provides to views and components.
     */
    SavedStateRegistry getSavedStateRegistry();
}
