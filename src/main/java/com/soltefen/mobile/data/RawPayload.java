package com.soltefen.mobile.data;

/**
 * A payload body held as bytes; masking writes into the same array.
 */
public class RawPayload {

    public final byte[] bytes;

    public RawPayload(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
