/*
 * Helpers that look up a form field's palette by the id in its field data through PaletteRegistry,
 * and that test whether a palette has no properties.
 */
package app.palette;

import com.gardafen.members.sdk.data.FormField;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

import app.theme.Palette;
import app.ui.FieldHelpersKt;

public abstract class PaletteExtensionsKt {
    @NotNull
    public static final Palette paletteFromScreen(@NotNull FormField formField) {
        Intrinsics.checkNotNullParameter(formField, "<this>");
        String paletteId = PaletteExtensionsKt.paletteIdOf(formField);
        // A field with no field data passes the empty id, and the registry returns Palette.DEFAULT
        // if nothing is stored under the id.
        return PaletteRegistry.findPalette(paletteId != null ? paletteId : "");
    }

    @Nullable
    public static final String paletteIdOf(@NotNull FormField formField) {
        Intrinsics.checkNotNullParameter(formField, "<this>");
        JSONObject fieldData = FieldHelpersKt.getFieldData(formField);
        if (fieldData == null) {
            return null;
        }
        // optString gives an empty string, not null, when the key is absent.
        return fieldData.optString("paletteId");
    }

    /**
     * A null palette counts as not empty, so isNotEmptyPalette(null) is true.
     */
    public static final boolean isEmptyPalette(@Nullable Palette palette) {
        return palette != null && palette.getProperties().isEmpty();
    }

    public static final boolean isNotEmptyPalette(@Nullable Palette palette) {
        return !PaletteExtensionsKt.isEmptyPalette(palette);
    }
}
