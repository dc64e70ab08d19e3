/*
 * Recording exception that pairs a detail message with an integer error code, read through the
 * public field or getErrorCode.
 */
package com.soltefen.mobile.errors;

import com.soltefen.mobile.exceptions.GlassboxRecordingException;

public class RecordingErrorException extends GlassboxRecordingException {

    public static final int ERROR_CODE_0 = 0;
    public static final int ERROR_CODE_1 = 1;
    public static final int ERROR_CODE_2 = 2;
    public static final int ERROR_CODE_3 = 3;
    public static final int ERROR_CODE_4 = 4;
    public static final int ERROR_CODE_5 = 5;
    public static final int ERROR_CODE_6 = 6;
    public static final int ERROR_CODE_7 = 7;
    public static final int ERROR_CODE_8 = 8;
    public static final int ERROR_CODE_9 = 9;

    /**
     * Set once in the constructor; any int is accepted, not only the ERROR_CODE constants.
     */
    public final int errorCode;

    public RecordingErrorException(String detailMessage, int errorCode) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
