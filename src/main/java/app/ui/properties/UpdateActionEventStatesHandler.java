package app.ui.properties;

import android.view.View;

import app.field2.FieldProperty.PropertyType;
import app.format.ActionEventStatesKt;
import app.ui.FieldRow;

import com.gardafen.members.sdk.data.FormField;

import fieldstate.PropertyApplier;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

/**
 * Property handler that updates, for the given field, the action event states payload data
 * If no action event states are specified, leaves them as is
 */
public final class UpdateActionEventStatesHandler implements PropertyApplier {
    private final PropertyType type = PropertyType.UPDATE_ACTION_EVENT_STATES;

    @Override
    public void apply(View view, String value, JSONObject data) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Needs the "actionEventStates" key to be present; if it is absent the existing states
        // stay as they are.
        if (!(view instanceof FieldRow) || !(data != null && data.has("actionEventStates"))) {
            return;
        }
        // If the key holds something other than an array this yields null, and null is what gets
        // passed on.
        JSONArray actionEventStates = data.optJSONArray("actionEventStates");
        FormField field = ((FieldRow) view).getField();
        if (field != null) {
            ActionEventStatesKt.setActionEventStates(field, actionEventStates);
        }
    }

    @Override
    public PropertyType getType() {
        return type;
    }
}
