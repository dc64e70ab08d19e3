package com.zalderen.bsca.cem.util;

import androidx.fragment.app.FragmentActivity;

/**
 * An activity that a {@link DocumentDownloader} works for: it gives itself as the lifecycle
 * activity and shows/hides its loading indicator while the document is fetched.
 */
public interface LifecycleActivityProvider extends ActivityCallbacks {

    FragmentActivity getLifecycleActivity();

    @Override
    default FragmentActivity getActivity() {
        return getLifecycleActivity();
    }
}
