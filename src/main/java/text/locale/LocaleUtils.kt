package text.locale

import java.util.Locale
import y1.AndroidLocale
import y1.d_2

/**
 * Converts a [d_2] to a [Locale].
 */
internal fun d_2.toJavaLocale(): Locale {
    // The cast assumes every d_2 wraps an AndroidLocale; any other implementation throws
    // ClassCastException here.
    return (a() as AndroidLocale).b()
}
