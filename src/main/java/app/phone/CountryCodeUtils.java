/*
 * Turns a two-letter country code into its flag emoji by mapping each letter to a Unicode regional
 * indicator symbol; any other input is returned unchanged.
 */
package app.phone;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public abstract class CountryCodeUtils
{
    private static final String countryCodeToFlag(final String s) {
        // Any length other than two, including empty, skips conversion.
        if (s.length() != 2) {
            return s;
        }
        final Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue((Object)locale, "getDefault()");
        final CharSequence charSequence =  s.toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(charSequence, "this as java.lang.String).toUpperCase(locale)");
        // shift A-Z onto the regional indicator symbols
        final int firstIndicator = Character.codePointAt(charSequence, 0) - 65 + 127462;
        final int secondIndicator = Character.codePointAt(charSequence, 1) - 65 + 127462;
        // The indicators are computed before this check but used only when both characters are
        // letters. For example, "us" becomes 'U' (85-65+127462 = U+1F1FA) followed by 'S'
        // (U+1F1F8).
        if (Character.isLetter(charSequence.charAt(0)) && Character.isLetter(charSequence.charAt(1))) {
            return new String(Character.toChars(firstIndicator)) + new String(Character.toChars(secondIndicator));
        }
        return s;
    }
    
    public static String toFlag(final String s) {
        return countryCodeToFlag(s);
    }
}
