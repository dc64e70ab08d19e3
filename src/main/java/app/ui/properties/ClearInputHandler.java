/*
 * Clears a view's input: an EditText gets empty text and a FieldDropDownView is moved back to
 * position 0. Other view types are left alone, and value and data are not read.
 */
package app.ui.properties;

import android.view.View;
import android.widget.EditText;

import app.field2.FieldProperty.PropertyType;

import com.gardafen.members.sdk.views.FieldDropDownView;

import fieldstate.PropertyApplier;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class ClearInputHandler implements PropertyApplier {
    private final PropertyType type = PropertyType.CLEAR_INPUT;

    @Override
    public PropertyType getType() {
        return type;
    }

    @Override
    public void apply(View view, String value, JSONObject data) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (view instanceof EditText) {
            ((EditText) view).setText("");
        } else if (view instanceof FieldDropDownView) {
            ((FieldDropDownView) view).setSelection(0);
        }
    }
}
