package com.soltefen.mobile.lifecycle;

import android.view.View;

import com.soltefen.mobile.exceptions.GlassboxRecordingException;

/**
 * Watches the app's windows for the recording: started and stopped with it, and told of views
 * (such as a Flutter view) the app asks it to track.
 */
public interface LifecycleMonitor {

    void start();

    void stop();

    boolean trackView(View view) throws GlassboxRecordingException;
}
