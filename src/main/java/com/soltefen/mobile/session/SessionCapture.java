package com.soltefen.mobile.session;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Whether the chains built together are capturing; capture is on until paused.
 */
public class SessionCapture {

    public final AtomicBoolean captureState = new AtomicBoolean(true);

    public AtomicBoolean getCaptureState() {
        return captureState;
    }
}
