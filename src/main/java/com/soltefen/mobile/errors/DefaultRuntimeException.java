/*
 * Unchecked exception with a message; wrapping a cause keeps only the cause's message, not the
 * cause itself.
 */
package com.soltefen.mobile.errors;

public class DefaultRuntimeException extends RuntimeException {

    public DefaultRuntimeException(String detailMessage) {
        super(detailMessage);
    }

    public DefaultRuntimeException(Throwable cause) {
        this(cause.getMessage());
    }

    public DefaultRuntimeException() {
        super();
    }
}
