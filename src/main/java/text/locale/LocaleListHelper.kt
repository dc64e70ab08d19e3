package text.locale

import android.os.LocaleList
import android.text.style.LocaleSpan
import y1.e_2
import z1.g_2

/**
 * A helper that turns an [e_2] into platform [LocaleList] based objects.
 */
object LocaleListHelper {

    /**
     * Each entry keeps its list position, so the first locale stays the preferred one in the
     * resulting span.
     */
    fun toLocaleSpan(localeList: e_2): Any {
        val locales = localeList.map { it.toJavaLocale() }.toTypedArray()
        val localeListCompat = LocaleList(*locales)
        return LocaleSpan(localeListCompat)
    }


    /**
     * Applies [localeList] to a [g_2].
     */
    fun applyTextLocales(textPaint: g_2, localeList: e_2) {
        // An empty e_2 yields an empty LocaleList rather than leaving the previous locales on the
        // paint.
        val locales = localeList.map { it.toJavaLocale() }.toTypedArray()
        textPaint.textLocales = LocaleList(*locales)
    }
}
