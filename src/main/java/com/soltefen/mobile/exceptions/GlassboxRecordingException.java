package com.soltefen.mobile.exceptions;

/**
 * The recording could not be started or used as the app asked.
 */
public class GlassboxRecordingException extends Exception {

    public GlassboxRecordingException(String detailMessage) {
        super(detailMessage);
    }
}
