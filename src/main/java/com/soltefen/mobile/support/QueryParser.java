/*
 * Turns query strings into an ordered map of URL-decoded keys and values. It also slices a raw
 * value out of a byte payload up to the next '&'. The byte path only copies bytes and does no
 * decoding.
 */
package com.soltefen.mobile.support;

import android.text.TextUtils;

import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;

import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class QueryParser {
    public static final String PARAM_SEPARATOR = "&";
    public static final String KEY_VALUE_SEPARATOR = "=";
    public static final String EMPTY = "";
    public static final Logger LOG = LogFactory.getLogger(QueryParser.class);
    public static final byte[] AMPERSAND_BYTES = new byte[]{'&'};
    public static final String UTF8_NAME = Charset.forName("UTF-8").displayName();

    public static Map<String, String> parseQuery(String query) {
        final Map<String, String> params = new LinkedHashMap<>();
        if (TextUtils.isEmpty(query)) {
            return params;
        }
        int queryIndex;
        // A '?' is cut off only after position 0, so "?a=1" yields the key "?a".
        String q = (queryIndex = query.indexOf('?')) > 0 ? query.substring(queryIndex + 1) : query;
        if (!q.contains(KEY_VALUE_SEPARATOR)) {
            return params;
        }
        String[] pairs = q.split(PARAM_SEPARATOR);
        for (String pair : pairs) {
            // A value that holds '=' splits into three parts, so "a=b=c" is dropped.
            String[] keyValue = pair.split(KEY_VALUE_SEPARATOR);
            try {
                if (keyValue.length != 2 || TextUtils.isEmpty(keyValue[0]) || TextUtils.isEmpty(keyValue[1])) {
                    continue;
                }
                keyValue[0] = keyValue[0].replace("&", EMPTY);
                keyValue[1] = keyValue[1].replace("&", EMPTY);
                if (!TextUtils.isEmpty(keyValue[0]) && !TextUtils.isEmpty(keyValue[1])) {
                    String key = URLDecoder.decode(keyValue[0], UTF8_NAME);
                    String value = URLDecoder.decode(keyValue[1],UTF8_NAME);
                    params.put(key, value);
                }
            } catch (Exception e) {
                LOG.log('e', "failed to parse pair=%s", e, pair);
            }
        }
        return params;
    }

    public static byte[] sliceToAmpersand(byte[] bytes, int startIndx) {
        // Needs more than startIndx + 2 bytes, so with startIndx 1 a 3-byte array gives an empty
        // result.
        if (bytes == null || bytes.length <= startIndx + 2) {
            return new byte[0];
        }
        int endIndx = ByteUtils.indexOf(bytes, AMPERSAND_BYTES, startIndx);
        if (endIndx == -1) {
            endIndx = bytes.length;
        }
        if (endIndx > startIndx) {
            // The byte at startIndx is left out. Example: "k=v1&x" with startIndx 1 finds '&' at 4
            // and copies indexes 2 to 3, giving "v1"; with no '&', the copy runs to the end.
            return Arrays.copyOfRange(bytes, startIndx + 1, endIndx);
        }
        return new byte[0];
    }

    /**
     * The delimiter is a bare key, so valueIdx points at its '=', the byte sliceToAmpersand skips,
     * and the slice begins right after it. Output is capped at maxLength bytes; no match gives an
     * empty array.
     */
    public static byte[] extractValueAfter(byte[] payload, byte[] delimiter, int maxLength) {
        int startIdx = ByteUtils.indexOf(payload, delimiter);
        int valueIdx = startIdx + delimiter.length;
        if (startIdx >= 0 && valueIdx < payload.length) {
            byte[] sum = sliceToAmpersand(payload, valueIdx);
            if (sum.length > 0) {
                // Example: payload "id=12345&z" with delimiter "id" and maxLength 3 has valueIdx 2
                // at '='; the slice is "12345" and "123" is returned.
                return sum.length > maxLength ? Arrays.copyOfRange(sum, 0, maxLength) : sum;
            }
            return sum;
        }
        return new byte[0];
    }
}
