package com.soltefen.mobile.model;

import android.util.Base64;

import java.util.Arrays;

/**
 * Compressed snapshot image: the first length bytes of the buffer.
 */
public class PixelData {

    public final byte[] buffer;
    public final int length;

    public PixelData(byte[] buffer, int length) {
        this.buffer = buffer;
        this.length = length;
    }

    public byte[] getBytes() {
        return Arrays.copyOf(buffer, length);
    }

    public int getLength() {
        return length;
    }

    public String toBase64() {
        return Base64.encodeToString(buffer, 0, length, Base64.NO_WRAP);
    }
}
