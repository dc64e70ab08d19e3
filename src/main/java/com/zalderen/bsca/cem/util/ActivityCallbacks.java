package com.zalderen.bsca.cem.util;

import androidx.fragment.app.FragmentActivity;

/**
 * A screen that a helper such as DocumentDownloadHandler works for: its activity, and its
 * loading indicator while the helper fetches.
 */
public interface ActivityCallbacks {

    FragmentActivity getActivity();

    void showLoading();

    void hideLoading();
}
