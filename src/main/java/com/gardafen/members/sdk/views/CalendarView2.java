/*
 * Renders a calendar for a form field with Jetpack Compose, and draws nothing unless the field
 * data yields calendar data. The data is parsed lazily on the first composition. The "calendar"
 * JSON object goes through a deserializer looked up in JsonDeserializerRegistry, falls back to the
 * raw object, and is then passed to CalendarData.Factory. Font and text size live in static fields
 * that each constructor may overwrite from its field layout, so every calendar view reads
 * whichever values were set last, through the Companion getters.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.platform.AbstractComposeView;
import androidx.compose.ui.text.font.AndroidTypeface_androidKt;
import androidx.compose.ui.text.font.FontFamily;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.FormController;
import app.forms.FieldRenderer;
import app.forms.TextTypography;
import app.json.JsonDeserializer2;
import app.json.JsonDeserializerRegistry;
import app.ui.SdkLogger;
import app.ui.SdkHelpers;

import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.tdcalendar.CalendarData;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

import org.json.JSONObject;

public final class CalendarView2 extends AbstractComposeView {
    /**
     * Holds the attach entry point and the getters for the shared font and text size.
     */
    public static final Companion Companion = new Companion();
    /**
     * Shared by all instances; it holds the default family, with size 20, until a field layout
     * with typography replaces them.
     */
    private static FontFamily fontFamily = FontFamily.Companion.getDefault();
    private static float textSize = 20.0F;
    private final FormField field;
    private final FormController controller;
    private final Lazy<CalendarData> calendarData;

    public CalendarView2(Context context, FormField field, FormController controller) {
        super(context);
        this.field = field;
        this.controller = controller;
        // Deferred, so parsing happens on first use in Content and only once per view.
        calendarData = LazyKt.lazy(this::loadCalendarData);
        field.view = this;
        TextTypography typography = TextTypography.Companion.fromLayout(field.layout);
        // A layout without typography keeps the values left by any earlier view.
        if (typography != null) {
            Typeface typeface = typography.getFont().toTypeface();
            fontFamily = AndroidTypeface_androidKt.FontFamily(typeface);
            textSize = typography.getTextSize();
        }
    }

    /**
     * Returns null when the "calendar" entry is missing or is not a JSON object.
     */
    private CalendarData loadCalendarData() {
        Object value = SdkHelpers.getFieldData(field, "calendar");
        JSONObject json = null;
        if (value instanceof JSONObject) {
            JsonDeserializerRegistry registry = JsonDeserializerRegistry.INSTANCE;
            JsonDeserializer2<?> deserializer = null;
            try {
                JsonDeserializer2<?> found = (JsonDeserializer2<?>) registry.getJsonDeserializableMap()
                        .get(Reflection.getOrCreateKotlinClass(JSONObject.class));
                // A missing deserializer throws here only to be caught below, logged, and treated
                // as if there were no deserializer.
                if (found == null) {
                    throw new IllegalStateException("No [" + Reflection.getOrCreateKotlinClass(JsonDeserializer2.class).getSimpleName()
                            + "] found for class " + Reflection.getOrCreateKotlinClass(JSONObject.class)
                            + ". It should be added manually to "
                            + Reflection.getOrCreateKotlinClass(JsonDeserializerRegistry.class).getQualifiedName()
                            + ".jsonDeserializableMap");
                }
                deserializer = found;
            } catch (Throwable e) {
                SdkLogger.error(registry, e.getMessage());
            }
            // The deserializer result is cast back to JSONObject, so it must produce a JSON object
            // or null.
            Object parsed = deserializer != null ? deserializer.fromJsonOrNull((JSONObject) value) : null;
            // fall back to the raw object when no deserializer handled it
            json = (JSONObject) (parsed != null ? parsed : value);
        }
        return json != null ? CalendarData.Factory.fromJson(json) : null;
    }

    @Override
    public void Content(Composer composer, int changed) {
        // The restart group lets Compose re-run just this function when the state it read changes.
        Composer restartComposer = composer.startRestartGroup(-1910517009);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1910517009, changed, -1, "com.gardafen.members.sdk.views.CalendarView.Content (CalendarView.kt:88)");
        }
        CalendarData data = getCalendarData();
        // Null data leaves the view empty.
        if (data != null) {
            CalendarContentKt.CalendarContent(data, controller, restartComposer, 72);
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            // Registers the lambda that Compose calls to recompose this scope, passing the
            // original flags with the lowest bit set.
            scope.updateScope((nextComposer, nextChanged) -> {
                Content(nextComposer, changed | 1);
                return Unit.INSTANCE;
            });
        }
    }

    private CalendarData getCalendarData() {
        return calendarData.getValue();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Adds a new calendar view through the shared field helper and applies field margins only
         * when the root is a ConstraintLayout; it returns the helper's result.
         */
        public final boolean attachTo(ActivityBase context, ViewGroup root, FormField field, int opts, FormController controller) {
            CalendarView2 view = new CalendarView2(context, field, controller);
            FieldRenderer.FieldViewHelper helper = FieldRenderer.helper;
            boolean attached = helper.addFieldView(context, root, opts, view, field);
            if (root instanceof ConstraintLayout) {
                helper.applyFieldMargins(context, field);
            }
            return attached;
        }

        public final FontFamily getFontFamily() {
            return fontFamily;
        }

        public final float getTextSize() {
            return textSize;
        }
    }
}
