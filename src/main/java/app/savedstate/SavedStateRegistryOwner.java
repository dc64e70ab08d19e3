package app.savedstate;

import androidx.lifecycle.LifecycleOwner;

public interface SavedStateRegistryOwner extends LifecycleOwner {

    /**
     * Returns the registry this owner provides to views and components.
     */
    SavedStateRegistry getSavedStateRegistry();
}
