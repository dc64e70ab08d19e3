package com.soltefen.mobile.utils;

import java.util.List;

/**
 * Byte comparisons used when matching JSON keys and key paths in place.
 */
public class ByteSearch {

    /**
     * True when the buffer range [offset, offset + length) holds exactly the pattern.
     */
    public static boolean matchesAt(byte[] buffer, byte[] pattern, int offset, int length) {
        if (pattern.length != length || offset < 0 || offset + length > buffer.length) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            if (buffer[offset + i] != pattern[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the first depth keys of the current position (given as offsets and lengths into
     * the buffer) equal the path, segment by segment.
     */
    public static boolean matchesPath(List<byte[]> path, byte[] buffer, int[] offsets, int[] lengths, int depth) {
        if (path.size() != depth) {
            return false;
        }
        for (int i = 0; i < depth; i++) {
            if (!matchesAt(buffer, path.get(i), offsets[i], lengths[i])) {
                return false;
            }
        }
        return true;
    }
}
