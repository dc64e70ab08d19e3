/*
 * Masks JSON field values in place inside a raw payload. A JSON scanner reports keys and key-value
 * pairs. Keys that contain any mask pattern are queued in maskedOffsets. Matching key-value ranges
 * are collected and then filled with MASK_BYTE, so the caller's byte array itself is changed and
 * returned. If scanning fails while a matched key still waits for its value, everything after that
 * key's colon is masked.
 */
package com.soltefen.mobile.clickmap;

import android.util.Pair;

import com.soltefen.mobile.data.RawPayload;
import com.soltefen.mobile.json.ByteJsonScanner;
import com.soltefen.mobile.json.JsonScanException;
import com.soltefen.mobile.json.JsonScanListener;
import com.soltefen.mobile.json.JsonScanner;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.support.ByteUtils;
import com.soltefen.mobile.support.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public class FieldMasker {

    public static final byte MASK_BYTE = (byte) '0';
    public static final Logger LOG = LogFactory.getLogger(FieldMasker.class);
    /**
     * Offsets of matched keys whose value has not been reported yet; instance state reused across
     * calls.
     */
    public final ArrayList<Integer> maskedOffsets = new ArrayList<>();

    public FieldMasker() {}

    public RawPayload maskFields(final RawPayload payload, final Collection<byte[]> maskFields) {
        try {
            // Cleared before the early return so offsets from an earlier call never leak into this
            // one.
            maskedOffsets.clear();
            if (CollectionUtils.isEmpty(maskFields) || payload == null || payload.getBytes() == null) {
                return payload;
            }
            final ArrayList<Pair<Integer, Integer>> offsets = new ArrayList<>();
            final JsonScanner parser = new ByteJsonScanner();
            try {
                parser.scan(payload.getBytes(), 0, new JsonScanListener() {

                    @Override
                    public void onValue(JsonScanner.Token token, final byte[] _data, int keyStart, int keyLength, int valueStart) {
                    }

                    @Override
                    public void onKeyValue(JsonScanner.Token token, final byte[] _data, int valueStart, int valueLength, int arrayIndex, int length) {
                        if (containsPattern(valueStart, payload, valueLength, maskFields)) {
                            offsets.add(new Pair<>(arrayIndex, arrayIndex + length));
                            // The Integer cast selects remove(Object), dropping that offset by
                            // value instead of by list index.
                            maskedOffsets.remove((Integer) valueStart); //remove the masked key from the list waiting to be masked
                        }
                    }

                    @Override
                    public void onKey(final byte[] _data, int arrayIndex, int length) {
                        if (containsPattern(arrayIndex, payload, length, maskFields)) {
                            maskedOffsets.add(arrayIndex);
                        }
                    }
                });
            } catch (JsonScanException e) {
                //if we have something in the waiting list that means the json is malformed and we were waiting for a value that wasn't being added
                //for example "key1":"KEY2" - without the ending quotes that indicate what is the value of key1/
                if (!maskedOffsets.isEmpty()) {
                    // Only the first pending key is handled.
                    int i = maskedOffsets.get(0);
                    if (i != -1) {
                        // Example: for `{"pin":"12` the colon is at 6 and the length is 10, so
                        // since 10 > 7, bytes 7 to 9 become `000`.
                        int valueStart = ByteUtils.indexOf(payload.getBytes(), ":".getBytes(), i, payload.getBytes().length);
                        if (valueStart != -1 && payload.getBytes().length > valueStart + 1) {
                            offsets.add(new Pair<>(valueStart + 1, payload.getBytes().length));
                        }
                    }
                }
            }
            if (!offsets.isEmpty()) {
                for (Pair<Integer, Integer> p : offsets) {
                    // The fill end is exclusive; a range outside the array throws, and the outer
                    // catch handles it.
                    Arrays.fill(payload.getBytes(), p.first, p.second, MASK_BYTE);
                }
            }
        } catch (Exception e) {
            // Any failure is only logged, and the payload is returned, possibly partly masked.
            LOG.log('e', "Error while trying to mask field ", e);
        }
        return payload;
    }

    /**
     * True as soon as any pattern occurs between valueStart and valueStart + valueLength, and
     * false for an empty collection.
     */
    public final boolean containsPattern(int valueStart, RawPayload payload, int valueLength, Collection<byte[]> maskFields) {
        for (byte[] i : maskFields) {
            int indexOf = ByteUtils.indexOf(payload.getBytes(), i, valueStart, valueStart + valueLength);
            if (indexOf != -1) {
                return true;
            }
        }
        return false;
    }
}
