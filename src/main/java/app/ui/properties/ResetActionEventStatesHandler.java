/*
 * Clears the action event states of the field behind a FieldRow. Other views are skipped, and the
 * value and data arguments are not read.
 */
package app.ui.properties;

import android.view.View;

import app.field2.FieldProperty.PropertyType;
import app.format.ActionEventStatesKt;
import app.ui.FieldRow;

import com.gardafen.members.sdk.data.FormField;

import fieldstate.PropertyApplier;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

/**
 * Property handler that reset action event states for the matching
 * FormField represented by the specified View
 */
public final class ResetActionEventStatesHandler implements PropertyApplier {
    private final PropertyType type = PropertyType.RESET_ACTION_EVENT_STATES;

    @Override
    public PropertyType getType() {
        return type;
    }

    @Override
    public void apply(View view, String value, JSONObject data) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (!(view instanceof FieldRow)) {
            return;
        }
        // A row with no field leaves nothing to clear, so the null case simply returns.
        FormField field = ((FieldRow) view).getField();
        if (field != null) {
            ActionEventStatesKt.clearActionEventStates(field);
        }
    }
}
