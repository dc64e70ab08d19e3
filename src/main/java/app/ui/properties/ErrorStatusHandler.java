/*
 * Reads a strict boolean from the value and hands it to a view that implements ErrorHandler, after
 * marking the view highlighted.
 */
package app.ui.properties;

import android.view.View;

import app.field2.FieldProperty.PropertyType;
import app.format.ViewUtilsKt;
import app.ui.ErrorHandler;

import fieldstate.PropertyApplier;

import java.util.Locale;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Property handler that adds error highlighting to requested view
 */
public final class ErrorStatusHandler implements PropertyApplier {
    private final PropertyType type = PropertyType.IS_ERROR_STATUS;

    @Override
    public PropertyType getType() {
        return type;
    }

    @Override
    public void apply(View view, String value, JSONObject data) {
        Intrinsics.checkNotNullParameter(view, "view");
        // setErrorStatus exists only on ErrorHandler, so other views are skipped.
        if (!(view instanceof ErrorHandler)) {
            return;
        }
        String string = value;
        Boolean bool = null;
        if (string == null) {
            return;
        }
        // Lowercasing with Locale.ROOT first lets "TRUE" or "False" parse; anything else, such as
        // "1" or "yes", yields null and returns without change.
        Object lowercase = string.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowercase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
        String str = (String) (lowercase);
        if (str == null || (bool = StringsKt.toBooleanStrictOrNull(str)) == null) {
            return;
        }
        // Highlighting is turned on even when the parsed status is false.
        ViewUtilsKt.setHighlighted(view, true);
        ((ErrorHandler) view).setErrorStatus(bool);
    }
}
