package colors

import android.content.Context
import android.graphics.Color
import app.theme.ColorRole
import app.theme.Palette
import app.ui.ThemeColors
import com.gardafen.members.sdk.MainActivity

/**
 * A colour manager over a colour set: the set's and its palette's colours, else a default for
 * the role. Views subclass it to give some roles their own colours.
 */
open class ColorSetBase(private val colorSet: ColorSet, private val context: Context) : ColorManager {

    fun colorSet(): ColorSet = colorSet

    fun getColorSet(): ColorSet = colorSet

    fun getColorConfig(): ColorSet = colorSet

    fun context(): Context = context

    fun getContext(): Context = context

    fun hostActivity(): MainActivity = context as MainActivity

    fun palette(): Palette = colorSet.palette

    /** The palette of the set (empty when it names none). */
    val baseColorSet: Palette
        get() = colorSet.palette

    override fun getColor(colorName: ColorRole): Int = colorFor(colorName)

    override fun colorFor(colorName: ColorRole): Int = color(colorName)

    open fun color(colorName: ColorRole): Int = resolve(colorName)

    override fun resolve(colorName: ColorRole): Int =
        ColorManager.ColorResolver.resolve(colorSet, colorName, context) ?: defaultColor(colorName)

    override fun colorString(colorName: ColorRole): String? = getColorHex(colorName)

    override fun getColorHex(colorName: ColorRole): String? = ColorManager.configuredColorHex(colorName, colorSet)

    /** The colour of a role that neither the set nor its palette sets. */
    protected open fun defaultColor(colorName: ColorRole): Int = when (colorName) {
        ColorRole.TEXT, ColorRole.TEXT_INPUT, ColorRole.ACTION_TEXT, ColorRole.AVATAR_TEXT -> Color.BLACK
        ColorRole.BACKGROUND, ColorRole.SELECTED_BACKGROUND -> Color.WHITE
        ColorRole.BORDER, ColorRole.OUTLINE, ColorRole.TEXT_INPUT_OUTLINE, ColorRole.SEPARATOR,
        ColorRole.DISABLED, ColorRole.ACTION_DISABLE_TEXT, ColorRole.TIMESTAMP -> Color.GRAY
        ColorRole.AVATAR_BACKGROUND -> Color.LTGRAY
        else -> ThemeColors.getBrandColor(context)
    }
}
