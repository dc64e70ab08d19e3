package com.soltefen.mobile.support;

/**
 * Byte-array searches.
 */
public class ByteUtils {

    public static int indexOf(byte[] data, byte[] pattern) {
        return data == null ? -1 : indexOf(data, pattern, 0, data.length);
    }

    public static int indexOf(byte[] data, byte[] pattern, int from) {
        return data == null ? -1 : indexOf(data, pattern, from, data.length);
    }

    /**
     * Returns the first index in [from, to) where the whole pattern starts and ends within the
     * range, or -1.
     */
    public static int indexOf(byte[] data, byte[] pattern, int from, int to) {
        if (data == null || pattern == null || pattern.length == 0) {
            return -1;
        }
        int end = Math.min(to, data.length) - pattern.length;
        for (int i = Math.max(0, from); i <= end; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }
}
