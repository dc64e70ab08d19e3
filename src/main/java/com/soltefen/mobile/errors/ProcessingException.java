/*
 * Checked exception with an optional detail message and a fixed serialization version.
 */
package com.soltefen.mobile.errors;

public class ProcessingException extends Exception {

    public ProcessingException() {
        super();
    }

    public ProcessingException(String detailMessage) {
        super(detailMessage);
    }

    public static final long serialVersionUID = 1L;
}
