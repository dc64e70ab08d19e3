package colors

import android.content.Context
import android.graphics.Color
import app.theme.ColorRole
import app.theme.Palette
import app.ui.ThemeColors

/**
 * Gives the colour of each role (text, background, border, ...) for a view. The methods are one
 * lookup under the names the views use.
 */
interface ColorManager {

    fun resolve(colorName: ColorRole): Int

    fun getColor(colorName: ColorRole): Int = resolve(colorName)

    fun colorFor(colorName: ColorRole): Int = getColor(colorName)

    /** The configured colour of the role as text (a name or hex value), or null. */
    fun getColorHex(colorName: ColorRole): String? = null

    fun colorString(colorName: ColorRole): String? = getColorHex(colorName)

    /** Resolving roles against a colour set and its palette. */
    object ColorResolver {
        /** The colour the set or its palette gives the role, or null. */
        @JvmStatic
        fun resolve(colorSet: ColorSet?, colorName: ColorRole, context: Context): Int? {
            if (colorSet == null) return null
            val own = when (colorName) {
                ColorRole.TEXT, ColorRole.TEXT_INPUT -> colorSet.textColor()
                ColorRole.BACKGROUND -> colorSet.backgroundColor() ?: colorSet.color()
                ColorRole.BORDER, ColorRole.OUTLINE, ColorRole.TEXT_INPUT_OUTLINE -> colorSet.borderColor()
                ColorRole.PRIMARY, ColorRole.ACTIVE -> colorSet.color()
                else -> null
            }
            return own ?: resolvePaletteColor(colorSet.palette, colorName, context)
        }

        @JvmStatic
        fun resolveColor(colorSet: ColorSet?, colorName: ColorRole, context: Context): Int? =
            resolve(colorSet, colorName, context)

        /** The value that stands for "no colour". */
        @JvmStatic
        fun unset(): Int = UNDEFINED

        @JvmStatic
        fun defaultColor(): Int = Color.BLACK
    }

    companion object {
        @JvmField
        val UNDEFINED: Int = Int.MIN_VALUE

        @JvmField
        val RESOLVER = ColorResolver

        @JvmField
        val Resolver = ColorResolver

        @JvmStatic
        fun undefinedColor(): Int = UNDEFINED

        /** The palette's colour for the role, or null when the palette sets none. */
        @JvmStatic
        fun resolvePaletteColor(palette: Palette?, colorName: ColorRole, context: Context): Int? {
            val value = palette?.color(colorName) ?: return null
            return ThemeColors.resolveColor(context, value)
        }

        /** The colour the set (or its palette) configures for the role, or null. */
        @JvmStatic
        fun resolveConfiguredColor(context: Context, colorName: ColorRole, colorSet: ColorSet?): Int? =
            ColorResolver.resolve(colorSet, colorName, context)

        fun resolveColor(context: Context, colorName: ColorRole, colorSet: ColorSet?): Int? =
            resolveConfiguredColor(context, colorName, colorSet)

        /** The palette's text for the role (a name or hex value), or null. */
        @JvmStatic
        fun configuredColorHex(colorName: ColorRole, colorSet: ColorSet?): String? =
            colorSet?.palette?.color(colorName)
    }
}
