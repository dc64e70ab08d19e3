package com.soltefen.mobile.support;

import java.util.Locale;

/**
 * Locale for machine-readable text the SDK formats (logs, descriptions), independent of the
 * user's locale.
 */
public class LocaleProvider {

    public static Locale getLocale() {
        return Locale.US;
    }
}
