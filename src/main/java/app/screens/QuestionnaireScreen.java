/*
 * Shows a questionnaire modal whose answers go to a TreatmentListScreen. bindFields gives each
 * cellWithSwitch field a "Y" option before the base binding and wires the footer addButton to
 * submitAnswers. When prior answers exist, it restores them into the views and retitles the button
 * "Save Treatment". submitAnswers validates, collects each FieldRow's value by field name, passes
 * the map to the modal delegate, dismisses the modal and clears answers.
 */
package app.screens;

import app.base.FieldController;
import app.ui.FieldRow;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FieldOption;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.views.FormFieldView;
import com.gardafen.members.sdk.views.SwitchFieldView;
import com.gardafen.members.sdk.views.ViewBinder;

import java.util.HashMap;

public final class QuestionnaireScreen extends FieldController {
    private FormField addButtonField;
    public HashMap answers;
    public HashMap savedAnswers;

    @Override
    public void bindFields(Screen screen) {


        // Done before the base binding, so it receives switch fields with text "Y" and the added
        // option.
        for(FormField field : screen.fields) {
            if(field.type.equals("cellWithSwitch")) {
                field.text = "Y";
                FieldOption option = new FieldOption();
                option.field = field;
                option.name = "Y";
                option.value = "Y";
                option.text = "Y";
                field.options.add(option);
            }
        }

        super.bindFields(screen);
        addButtonField = FormField.getFieldByName(screen.footerFields, "addButton");
        if (addButtonField != null) {
            addButtonField.setOnActionListener(new ViewBinder() {
                @Override
                public void bindField(FormField field) {
                    submitAnswers();
                }
            });
        }

        // Restoration runs after the base binding because it writes into each field.view.
        if(answers != null && answers.size() > 0) {
            for (FormField field : screen.fields) {
                if(answers.containsKey(field.name)) {
                    if (field.view instanceof FormFieldView) {
                        ((FormFieldView) field.view).setTextValue((String) answers.get(field.name));
                    } else if(field.view instanceof SwitchFieldView) {
                        // Only "YES" or "Y" turn the switch on; any other string, including "yes",
                        // turns it off.
                        if( ((String)answers.get(field.name)).equals("YES") || ((String)answers.get(field.name)).equals("Y") ) {
                            ((SwitchFieldView) field.view).setChecked(true);
                        } else {
                            ((SwitchFieldView) field.view).setChecked(false);
                        }
                    }
                }
            }
            if(addButtonField != null) {
                addButtonField.title = SdkCore.appCallbacks.localize("Save Treatment");
            }

        }
    }

    public void submitAnswers() {

        if (addButtonField != null) {
            // A failed validation leaves the modal open and answers intact.
            if (!validateAddButton(addButtonField)){
                return;
            }
        }

        HashMap answerMap = new HashMap();
        for(FormField field : screen.fields) {
            if(field.view instanceof FieldRow) {
                FieldRow row = (FieldRow) field.view;
                // Fields whose view isn't a FieldRow, or whose value is null, are left out of the
                // map.
                if(row.getFieldValue() != null) {
                    answerMap.put(field.name, (String)row.getFieldValue());
                }
            }
        }
        Object delegate = screen.modalDelegate;
        if (delegate != null && delegate instanceof TreatmentListScreen ) {
            ((TreatmentListScreen) delegate).buildTreatmentField(answerMap);
        }

        // The modal is dismissed even when the delegate isn't a TreatmentListScreen.
        activity.navigator.dismissModal(true);
        if(answers != null) {
            // Clearing answers means a later bind with no new answers skips restoration and the
            // button retitle.
            answers.clear();
        }
    }
}
