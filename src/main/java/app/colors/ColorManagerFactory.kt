package app.colors

import android.content.Context
import app.theme.Palette
import colors.ColorManager
import colors.ColorSet
import colors.ColorSetBase
import com.gardafen.members.sdk.data.FormField

/** Makes the colour manager of a field shown in a screen with the given palette. */
object ColorManagerFactory {
    @JvmStatic
    fun create(context: Context, field: FormField?, palette: Palette?): ColorManager =
        ColorSetBase(ColorSet.create(context, field, palette), context)
}
