package com.soltefen.mobile.support;

/**
 * Lenient enum parsing for configuration values.
 */
public class ValueParser {

    /**
     * Matches the constant name ignoring case; null or unknown values give null.
     */
    public static <E extends Enum<E>> E parseEnum(Class<E> type, String value) {
        if (type == null || value == null) {
            return null;
        }
        for (E constant : type.getEnumConstants()) {
            if (constant.name().equalsIgnoreCase(value.trim())) {
                return constant;
            }
        }
        return null;
    }
}
