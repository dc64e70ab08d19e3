/*
 * Replaces the action of the field behind a FieldRow with one built by ScreenLoader.parseAction
 * from the "action" object in data.
 */
package app.ui.properties;

import android.view.View;

import app.field2.FieldProperty.PropertyType;
import app.ui.FieldRow;
import app.ui.ScreenLoader;

import com.gardafen.members.sdk.data.FormField;

import fieldstate.PropertyApplier;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

/**
 * Changes active action for FormField matching the specified FieldRow.
 */
public final class UpdateActionHandler implements PropertyApplier {
    private final PropertyType type = PropertyType.UPDATE_ACTION;
    private static final Companion companion = new Companion(null);

    @Override
    public PropertyType getType() {
        return type;
    }

    @Override
    public void apply(View view, String value, JSONObject data) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Both a FieldRow view and an "action" key are required; data without that key leaves the
        // field's action as it was.
        if (!(view instanceof FieldRow) || !(data != null && data.has("action"))) {
            return;
        }
        FormField field = ((FieldRow) view).getField();
        if (field != null) {
            // optJSONObject gives null when "action" holds JSON null or a non-object, e.g. a
            // string, and the field's action is then set to null rather than kept.
            JSONObject json = data.optJSONObject("action");
            field.action = json != null ? ScreenLoader.parseAction(json) : null;
        }
    }

    private static final class Companion {

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
