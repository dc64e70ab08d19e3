/*
 * Finds the options of a form field whose value equals the view's current value. Each match is
 * reported to a callback supplied by the caller, together with its position in the option list.
 */
package app.ui;

import com.gardafen.members.sdk.data.FieldOption;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.FormFieldView;
import java.util.List;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

/**
 * Calls the callback with the value and index of every field option whose value equals the view's current value.
 */
public abstract class FieldOptionSelector {

    public static final void selectMatchingOption(FormField field, FormFieldView view, Function2 select) {
        Intrinsics.checkNotNullParameter(field, "field");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(select, "select");
        String value = view.getFieldValue();
        // A view with no value produces no callbacks at all.
        if (value == null) {
            return;
        }
        List options = field.options;
        Intrinsics.checkNotNullExpressionValue(options, "field.options");
        int index = 0;
        for (Object option : options) {
            // itemIndex holds the next position, and the check on index throws once the int
            // counter has wrapped negative.
            int itemIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            FieldOption candidate = (FieldOption) option;
            if (Intrinsics.areEqual(candidate.value, value)) {
                // Every match is reported, not just the first: with options A, B, A and view value
                // A, the callback runs with index 0 and then with index 2.
                select.invoke(value, index);
            }
            index = itemIndex;
        }
    }
}
