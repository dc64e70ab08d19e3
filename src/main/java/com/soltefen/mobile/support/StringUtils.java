/*
 * Small string helpers that parse a long, join two path parts, and print a map.
 */
package com.soltefen.mobile.support;

import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;

import java.util.Map;

public class StringUtils {

    public static final Logger LOG = LogFactory.getLogger(StringUtils.class);

    public static long parseLong(String value) {
        // Returns -1 for null and for text that Long.parseLong rejects, such as "12a"; only the
        // rejected text is logged.
        long retval = -1;

        if (value == null) {
            return retval;
        }

        try {
            retval = Long.parseLong(value);
        } catch (NumberFormatException e) {
            LOG.log('e', "Convert string (" + value + ") to long NumberFormatException: " + e.getMessage(), e);
        }

        return retval;
    }

    public static String joinPath(String path1, String path2) {
        // If either part is null, path1 is returned as it is, possibly null. Otherwise one '/' is
        // added between them, so "a/" and "b" give "a//b".
        if (path1 == null || path2 == null) {
            return path1 != null ? path1 : null;
        }

        return path1 + "/" + path2;
    }

    public static String mapToString(Map<String, Object> map) {

        if (CollectionUtils.isEmpty(map)) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        sb.append("{");

        for (String key : map.keySet()) {
            sb.append(key + "=" + map.get(key) + ", ");
        }

        // Removes the ", " after the last entry, so the output reads {a=1, b=2}, not {a=1, b=2, }.
        sb.delete((sb.length() - 2), sb.length());

        sb.append("}");

        return sb.toString();
    }

}
