package app.ui;

import com.gardafen.members.sdk.data.FieldOption;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.FormFieldView;
import java.util.List;
import ji.Function2;
import ki.Intrinsics;
import yh.CollectionsKt;

/**
 * Calls the callback with the value and index of every field option whose value equals the view's current value.
 */
public abstract class FieldOptionSelector {

    /**
     * Every matching option triggers the callback, so duplicate option values cause several calls.
     * A null view value causes no calls at all.
     */
    public static final void selectMatchingOption(FormField field, FormFieldView view, Function2 select) {
        Intrinsics.h(field, "field");
        Intrinsics.h(view, "view");
        Intrinsics.h(select, "select");
        String value = view.getFieldValue();
        if (value == null) {
            return;
        }
        List options = field.options;
        Intrinsics.g(options, "field.options");
        int index = 0;
        for (Object option : options) {
            int itemIndex = index + 1;
            // index starts at zero and goes up by one per option, so this branch is reached only
            // if it overflows.
            if (index < 0) {
                CollectionsKt.s();
            }
            FieldOption candidate = (FieldOption) option;
            if (Intrinsics.c(candidate.value, value)) {
                // The view's value is passed, not the option object; it equals candidate.value
                // here.
                select.z0(value, index);
            }
            index = itemIndex;
        }
    }
}
