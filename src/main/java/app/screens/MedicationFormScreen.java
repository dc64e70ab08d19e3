/*
 * Prepares a medication form in two steps. Before the base load it retitles "last_completed_field"
 * with the formatted "completed_at_date" from its field data, and after the fields are bound it
 * sets each keyboard field's IME action so that all but the last field move on to the next.
 */
package app.screens;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import app.base.FormController;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.views.FormFieldView;

import java.util.List;

import org.json.JSONObject;

import app.ui.SdkHelpers;

public final class MedicationFormScreen extends FormController {

    private void setImeAction(EditText editText) {
        // Go when the screen has an action, otherwise Done.
        editText.setImeOptions(this.screen.action != null ? EditorInfo.IME_ACTION_GO : EditorInfo.IME_ACTION_DONE);
    }

    @Override
    public void onScreenLoaded(Screen screen) {
        // Do our last completed date stuff first
        FormField field = FormField.getFieldByName(screen.fields, "last_completed_field");
        // The title is replaced only when field_data is a JSONObject with a non-empty
        // "completed_at_date".
        if (field != null) {
            Object fieldObject = field.data.get("field_data");
            if (fieldObject != null && (fieldObject instanceof JSONObject)) {
                JSONObject json = (JSONObject)fieldObject;
                String dateString = json.optString("completed_at_date");
                if (dateString != null && !dateString.isEmpty()) {

                    field.title = SdkCore.appCallbacks.localize("Last Completed Date: %s",
                            SdkHelpers.formatShortDate(null, dateString));
                }
            }
        }

        // The title is changed before the base load is called.
        super.onScreenLoaded(screen);
    }

    @Override
    public void onFieldsBound(List<FormField> fields) {
        super.onFieldsBound(fields);
        
        // reduce acts as a pairwise walk: with edit texts A, B and C, the step (A,B) marks A Next
        // and returns B, then (B,C) marks B Next and returns C, and ifPresent gives C Go or Done.
        // A single field gets only Go or Done, and with none nothing is set.
        MedicationFormScreen self = this;

        // Every keyboard field but the last says "Next"; the last says "Go" when there is an action, else "Done"
        fields
            .stream()
            .filter(f -> hasEditText(f))
            .map(f -> getFieldEditText(f))
            .filter(e -> isNotNull(e))
            .reduce((editText, d) -> chainEditText(editText, d))
            .ifPresent(editText -> self.setImeAction(editText));
    }

    private static boolean hasEditText(FormField field) {
        // Only fields whose view is a FormFieldView take part, and getFieldEditText relies on that
        // check.
        return field != null && (field.view instanceof FormFieldView);
    }
    
    private static EditText getFieldEditText(FormField f) {
        FormFieldView ffv = (FormFieldView)f.view;
        return ffv.getEditText();
    }
    
    private static boolean isNotNull(EditText editText) {
        return editText != null;
    }
    
    /**
     * Returning the second edit text makes it the accumulator, so the last one is never marked
     * Next.
     */
    private static EditText chainEditText(EditText editText, EditText second) {
        editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        return second;
    }

}
