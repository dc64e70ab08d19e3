package com.soltefen.mobile.json;

/**
 * Receives the keys and values found by a JsonScanner. Positions are offsets into the scanned
 * bytes; string keys and values are given without their quotes.
 */
public interface JsonScanListener {

    /**
     * An object key was read.
     */
    void onKey(byte[] data, int keyStart, int keyLength);

    /**
     * The value of the key just read ended.
     */
    void onKeyValue(JsonScanner.Token token, byte[] data, int keyStart, int keyLength, int valueStart, int valueLength);

    /**
     * An array element ended; there is no key.
     */
    void onValue(JsonScanner.Token token, byte[] data, int valueStart, int valueLength, int index);
}
