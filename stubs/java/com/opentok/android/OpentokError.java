/*
 * Stand-in for the OpenTok (Vonage Video) Android SDK: the served artifact holds only the wrapper
 * classes, its engine (opentok-android-sdk-v3 with the native video code) can't be had. This
 * plain stand-in keeps the API the video room calls; no media is sent or received.
 * An error reported to a listener.
 */
package com.opentok.android;

public class OpentokError {

    private final int errorCode;
    private final String message;

    OpentokError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
