package com.soltefen.mobile.json;

/**
 * Scans JSON bytes and reports keys and values to a listener.
 */
public interface JsonScanner {

    enum Token {
        STRING, NUMBER, TRUE, FALSE, NULL, OBJECT, ARRAY
    }

    void scan(byte[] data, int offset, JsonScanListener listener) throws JsonScanException;
}
