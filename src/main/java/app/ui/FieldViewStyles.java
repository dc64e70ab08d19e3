/*
 * Static helpers for styling form field views: drawables and color lists that switch on the
 * selected state, a per-field color manager with fixed fallback colors, and parsing of a field's
 * options into chip data. The default border color is shared by the color manager and
 * getBorderColor.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.gardafen.members.sdk.data.ChipData;
import com.gardafen.members.sdk.data.FormField;
import app.theme.ColorRole;
import app.json.JsonDeserializer2;
import app.json.JsonDeserializerRegistry;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import colors.ColorManager;
import colors.ColorSet;
import colors.ColorSetBase;
import kotlin.collections.CollectionsKt;
import static app.logging.LoggerProvider.Logger;

public abstract class FieldViewStyles {

    /**
     * Light gray border used when neither the color config nor the field's color set gives one.
     */
    private static final int borderColor = Color.parseColor("#E5E8E8");

    /**
     * The selected state uses the s stroke and fill colors, every other state the b colors.
     * StateListDrawable takes the first matching entry and the empty state set matches anything,
     * so it has to stay last or it would hide the selected entry.
     */
    public static final Drawable selectableItemBackground (float radius, int bStroke, int sColorStroke, int sColorFill, int bColorStroke, int bColorFill) {
        StateListDrawable res = new StateListDrawable();
        res.addState(new int[]{android.R.attr.state_selected},
                roundedDrawable(radius, bStroke, sColorStroke, sColorFill));
        res.addState(new int[]{},
                roundedDrawable(radius, bStroke, bColorStroke, bColorFill));
        return res;
    }

    private static final Drawable roundedDrawable(float cornerRadius, int strokeWidth, int strokeColor, int color) {
        GradientDrawable roundedRect = new GradientDrawable();
        roundedRect.setCornerRadius(cornerRadius);
        roundedRect.setStroke(strokeWidth, strokeColor);
        roundedRect.setColor(color);
        return roundedRect;
    }

    /**
     * Colors come first from ColorManager.resolveColor with this manager's color config; the
     * fallbacks apply only when that gives null. Border and background prefer the field's color
     * set and drop to the shared gray or white; selected background, active, selected border and
     * default have fixed ARGB values; any other role goes to the base class.
     */
    public static final ColorManager createFieldStyle(Context context, FormField field) {
        ColorSet defaultColors = ColorSet.Companion.fromField(ColorSet.baseColors, context, field, null, 4, null);
        return new ColorSetBase(defaultColors, context) {
            @Override
            public int getColor(ColorRole colorName) {
                Integer resolved = ColorManager.Companion.resolveColor(context, colorName, getColorConfig());
                return resolved != null ? resolved :
                        colorName == ColorRole.BORDER ? getColorSet().getBorderColor() != null ? getColorSet().getBorderColor() : FieldViewStyles.getBorderColor() :
                        colorName == ColorRole.BACKGROUND ? getColorSet().getBackgroundColor() != null ? getColorSet().getBackgroundColor() : Color.WHITE :
                        colorName == ColorRole.SELECTED_BACKGROUND ? 0xFFE2F3FF :
                        colorName == ColorRole.ACTIVE ? 0xFF0060FC :
                        colorName == ColorRole.SELECTED_BORDER ? 0xFF0060FC :
                        colorName == ColorRole.DEFAULT ? 0xFF565757 :
                        super.getColor(colorName);
            }
        };
    }

    /**
     * Selected or focused views get colorChecked and all others colorUnChecked; the empty state
     * row is the catch-all and must stay last because ColorStateList takes the first match.
     */
    public static final ColorStateList checkedColorStateList(int colorChecked, int colorUnChecked) {
        int[][] states = new int[][] {
                {android.R.attr.state_selected}, // checked
                {android.R.attr.state_focused},  // checked
                new int[] {}                     // unChecked
        };

        int[] colors = new int[] {
                colorChecked,
                colorChecked,
                colorUnChecked
        };
        return new ColorStateList(states, colors);
    }

    /**
     * Never returns null. A JSONObject is turned into a JSONArray by the registry's JSONArray
     * deserializer, a JSONArray is used as it is, and anything else, including a missing options
     * entry, gives an empty list.
     */
    public static final List<ChipData> getFieldOptions(FormField field) {
        Object options = SdkHelpers.getFieldData(field, "options");
        JSONArray jArray;
        if (options instanceof JSONObject) {
            // Options given as an object are converted through the registered JSONArray deserializer
            JsonDeserializerRegistry registry = JsonDeserializerRegistry.INSTANCE;
            JsonDeserializer2 deserializer;
            try {
                // A missing deserializer is thrown as IllegalStateException and caught just below
                // along with any other error, so it is only logged and the method falls through to
                // an empty list.
                deserializer = (JsonDeserializer2) registry.getJsonDeserializableMap().get(Reflection.getOrCreateKotlinClass(JSONArray.class));
                if (deserializer == null) {
                    String deserializerName = Reflection.getOrCreateKotlinClass(JsonDeserializer2.class).getSimpleName();
                    KClass targetClass = Reflection.getOrCreateKotlinClass(JSONArray.class);
                    String registryName = Reflection.getOrCreateKotlinClass(JsonDeserializerRegistry.class).getQualifiedName();
                    throw new IllegalStateException("No [" + deserializerName + "] found for class " + targetClass
                            + ". It should be added manually to " + registryName + ".jsonDeserializableMap");
                }
            } catch (Throwable e) {
                Logger.logError(registry, e.getMessage());
                deserializer = null;
            }
            jArray = deserializer != null ? (JSONArray) deserializer.fromJsonOrNull((JSONObject) options) : (JSONArray) null;
        } else {
            jArray = options instanceof JSONArray ? (JSONArray) options : (JSONArray) null;
        }
        // A null result from ChipData parsing is also replaced by an empty list.
        List<ChipData> chipData = (List)(jArray != null ? ChipData.Factory.fromJson(jArray) : (List)null);
        return chipData != null ? chipData : CollectionsKt.emptyList();
    }

    public static final int getBorderColor() {
        return borderColor;
    }
}
