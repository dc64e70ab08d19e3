package com.soltefen.mobile.errors;

/**
 * The reporting server's certificate was not trusted.
 */
public class CertificateValidationException extends RuntimeException {

    public CertificateValidationException(String detailMessage) {
        super(detailMessage);
    }
}
