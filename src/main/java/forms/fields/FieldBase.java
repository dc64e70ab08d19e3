/*
 * Reads the display settings shared by form field models from an optional FormField. These are
 * text and background colors resolved against the theme, corner radius, padding, layout, and three
 * option flags from its params list. A null field gives the default text color, null styling and
 * false flags.
 */
package forms.fields;

import android.content.Context;

import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.ViewLayout;
import com.gardafen.members.sdk.views.Padding;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.ui.ThemeColors;
import kotlin.text.StringsKt;

public abstract class FieldBase {

    /**
     * The only mutable setting, changeable through setColor after construction.
     */
    private int color;

    @Nullable
    private final Integer backgroundColor;

    @Nullable
    private final Float cornerRadius;
    @Nullable
    private final ViewLayout layout;
    @Nullable
    private final Padding innerPadding;

    private final boolean singleLine;

    private final boolean sameLine;
    private final boolean rightAligned;

    /**
     * tdField may be null; every read of it and of its layout is null-guarded.
     */
    public FieldBase(@NotNull Context context, @Nullable FormField tdField) {
        String colorString = tdField != null ? tdField.textColor : null;
        Integer backgroundColorValue;
        // A blank color string counts as absent.
        if (colorString != null && StringsKt.isBlank(colorString)) {
            colorString = null;
        }
        // Falls back to the default text color
        this.color = colorString != null ? ThemeColors.resolveColor(context, colorString) : -15197927;
        ViewLayout viewLayout = tdField != null ? tdField.layout : null;
        String backgroundColorString = viewLayout != null ? viewLayout.backgroundColor : null;
        // Background stays null when there is no layout, no color string, or only a blank string
        // to resolve.
        if (backgroundColorString == null) {
            backgroundColorValue = null;
        } else {
            if (StringsKt.isBlank(backgroundColorString)) {
                backgroundColorString = null;
            }
            backgroundColorValue = backgroundColorString != null ? ThemeColors.resolveColor(context, backgroundColorString) : null;
        }
        this.backgroundColor = backgroundColorValue;
        this.cornerRadius = viewLayout != null ? viewLayout.cornerRadius : null;
        // Same object as viewLayout, read again from tdField.
        this.layout = tdField != null ? tdField.layout : null;
        this.innerPadding = viewLayout != null ? viewLayout.innerPadding : null;
        ArrayList<String> aL = tdField != null ? tdField.params : null;
        // Each flag is true only when its exact option string is in params.
        this.singleLine = aL != null && aL.contains("TDFieldOptionSingleLine");
        ArrayList<String> params = tdField != null ? tdField.params : null;
        // Example: params holding only TDFieldOptionSameLine give sameLine true, and singleLine
        // and rightAligned false.
        this.sameLine = params != null && params.contains("TDFieldOptionSameLine");
        ArrayList<String> params2 = tdField != null ? tdField.params : null;
        this.rightAligned = params2 != null && params2.contains("TDFieldOptionRight");
    }

    @Nullable
    public final ViewLayout getLayout() {
        return this.layout;
    }

    @Nullable
    public final Integer getBackgroundColor() {
        return this.backgroundColor;
    }

    public final boolean isSingleLine() {
        return this.singleLine;
    }

    public final boolean isSameLine() {
        return this.sameLine;
    }

    public final boolean isRightAligned() {
        return this.rightAligned;
    }

    @Nullable
    public final Float getCornerRadius() {
        return this.cornerRadius;
    }

    @Nullable
    public final Padding getInnerPadding() {
        return this.innerPadding;
    }

    public final int getColor() {
        return this.color;
    }

    public final void setColor(int color) {
        this.color = color;
    }
}
