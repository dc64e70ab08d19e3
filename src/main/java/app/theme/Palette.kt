package app.theme

/**
 * A named set of colours sent with the SDK settings or a screen ("palettes": {"id": {"text":
 * "#333333", ...}}): for each colour role, a colour name or hex value.
 */
class Palette(val paletteId: String, val properties: Map<String, String>) {

    /** The palette's value for the role, or "" when it has none. */
    fun colorString(role: ColorRole): String = properties[role.string] ?: ""

    fun color(role: ColorRole): String? = properties[role.string]?.takeIf { it.isNotEmpty() }

    companion object {
        /** The palette of screens and fields that name none; it sets no colour. */
        @JvmField
        val DEFAULT = Palette("", emptyMap())
    }
}
