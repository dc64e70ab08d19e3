package colors

import android.content.Context
import app.format.getResourceId
import app.palette.PaletteExtensionsKt
import app.theme.Palette
import com.gardafen.members.sdk.data.FormField

/**
 * The colours a field or screen sets itself: its main colour ("color"), its text colour, the
 * background of its input and its border, and the palette it names.
 */
class ColorSet(
    private val color: Int?,
    private val textColor: Int?,
    private val backgroundColor: Int?,
    private val borderColor: Int?,
    val palette: Palette,
) {

    /** The constructor with Kotlin's default arguments: a set bit of mask leaves that argument unset. */
    constructor(
        color: Int?, textColor: Int?, backgroundColor: Int?, borderColor: Int?, palette: Palette?, mask: Int, marker: Any?,
    ) : this(
        if (mask and 1 != 0) null else color,
        if (mask and 2 != 0) null else textColor,
        if (mask and 4 != 0) null else backgroundColor,
        if (mask and 8 != 0) null else borderColor,
        if (mask and 16 != 0 || palette == null) Palette.DEFAULT else palette,
    )

    fun color(): Int? = color

    fun textColor(): Int? = textColor

    fun backgroundColor(): Int? = backgroundColor

    fun borderColor(): Int? = borderColor

    fun getBorderColor(): Int? = borderColor

    fun getBackgroundColor(): Int? = backgroundColor

    fun getTextColor(): Int? = textColor

    fun getColor(): Int? = color

    companion object {
        /** The set of no colours. */
        @JvmField
        val baseColors = ColorSet(null, null, null, null, Palette.DEFAULT)

        /** The colours of the field (its color, textColor, layout background and border) over the base set. */
        fun fromField(base: ColorSet, context: Context, field: FormField?, palette: Palette? = null): ColorSet {
            if (field == null) {
                return if (palette != null) ColorSet(base.color, base.textColor, base.backgroundColor, base.borderColor, palette) else base
            }
            return ColorSet(
                field.color?.getResourceId(context) ?: base.color,
                field.textColor?.getResourceId(context) ?: base.textColor,
                field.layout?.backgroundColor?.getResourceId(context) ?: base.backgroundColor,
                field.layout?.borderColor ?: base.borderColor,
                palette ?: PaletteExtensionsKt.paletteFromScreen(field),
            )
        }

        /** fromField with Kotlin's default arguments (bit 4 of mask: no palette given). */
        fun fromField(base: ColorSet, context: Context, field: FormField?, palette: Palette?, mask: Int, marker: Any?): ColorSet =
            fromField(base, context, field, if (mask and 4 != 0) null else palette)

        fun create(context: Context, field: FormField? = null, palette: Palette? = null): ColorSet =
            fromField(baseColors, context, field, palette)

        fun forField(context: Context, field: FormField): ColorSet = create(context, field)

        /** The colour set of a field shown with a palette. */
        @JvmField
        val Resolver = SetResolver
    }

    object SetResolver {
        @JvmStatic
        fun resolve(context: Context, field: FormField?, palette: Palette?): ColorSet =
            create(context, field, palette)
    }
}
