package com.soltefen.mobile.capture;

/**
 * What a capture is for: the regular crash/report attributes, the raw capture, a click map or a
 * third-party request.
 */
public enum CaptureType {
    crashReport, rawCapture, clickMap, thirdPartyEvent
}
