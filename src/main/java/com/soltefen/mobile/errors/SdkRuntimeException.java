/*
 * Unchecked exception whose cause constructor keeps only the cause's message, not the cause.
 */
package com.soltefen.mobile.errors;

public class SdkRuntimeException extends RuntimeException {

    public SdkRuntimeException(String detailMessage) {
        super(detailMessage);
    }

    public SdkRuntimeException(Throwable cause) {
        this(cause.getMessage());
    }
}
