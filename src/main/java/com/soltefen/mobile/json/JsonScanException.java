package com.soltefen.mobile.json;

/**
 * The bytes are not well-formed JSON.
 */
public class JsonScanException extends Exception {

    public JsonScanException(String message, int position) {
        super(message + " at " + position);
    }
}
