/*
 * Shows a list of medication treatments that the user can add, edit or remove, and keeps the "add
 * treatment" link placed in that list. buildTreatmentField turns a map of entered values into a
 * subtitle-cell field and records it in pendingUpdate with an anchor field. addFieldFromMap
 * inserts it, either straight away when values are restored in bindFields or later in
 * applyPendingUpdate. A click on an inserted cell opens a dialog whose Edit entry stores the cell
 * in selectedField before it pushes an edit screen. The next buildTreatmentField call uses
 * selectedField to place the replacement next to the old entry. treatmentCount tracks adds and
 * removes and decides when the add link has to be put back.
 */
package app.screens;

import android.app.Dialog;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.base.FormController;
import app.navbar.ScreenEventType;
import app.support.ViewIds;
import app.ui.FieldRow;
import app.ui.JsonUtils;
import app.ui.SdkHelpers;

import api.RequestParams;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.FieldOption;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.views.SubtitleCellView;

import forms.fields.ActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class TreatmentListScreen extends FormController {
    /**
     * Assigned in bindFields only when the "add_treatment_link" field's view is an ActionButton;
     * later code reads its field as the default anchor and its action value to find the edit
     * screen.
     */
    private ActionButton addTreatmentLink;
    /**
     * Holds at most one pending insertion as "add" (the new field) and "after" (its anchor field);
     * it is cleared once applied.
     */
    private HashMap pendingUpdate;
    /**
     * Set when Edit is chosen in the dialog; buildTreatmentField reads it to place the
     * replacement, then sets it back to null.
     */
    private FormField selectedField;
    /**
     * Incremented per built treatment and decremented per removal or replacement; the add link is
     * re-inserted only when it drops below 1.
     */
    private int treatmentCount = 0;
    private ArrayList treatmentNames;
    /**
     * Cached the first time a treatment is built while the "empty_treatment_history" view exists,
     * so a later removal can still re-insert the add link after it.
     */
    private FormField emptyTreatmentField;
    /**
     * Set to this in bindFields and handed to the edit screen as its modal delegate.
     */
    private TreatmentListScreen modalDelegate;

    public String getCancelText() {
        return this.context.getString(android.R.string.cancel);
    }

    public String getEditText() {
        return SdkCore.SdkLogger.localize("Edit Treatment");
    }

    public String getRemoveText() {
        return SdkCore.SdkLogger.localize("Remove Treatment");
    }

    /**
     * Builds a dialog with Cancel, Remove and Edit choices for one treatment cell; a null cell
     * shows nothing.
     */
    private void showTreatmentDialog(final SubtitleCellView cell) {
        if (cell != null) {
            String name = cell.getField().title;
            // A non-empty title gets a leading line break, and an empty title is shown as is.
            if (!name.isEmpty()) {
                name = "\n" + name;
            }
            Dialog dialog = activity.createDialog();
            dialog.show();

            TextView title = dialog.findViewById(ViewIds.dialogTitle);
            title.setText(name);
            TextView cancel = dialog.findViewById(ViewIds.dialogCancel);
            cancel.setText(getCancelText());
            cancel.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    tracing.ClickTracer.enter(view);
                    try {
                        activity.dismissDialog();
                    } finally {
                        tracing.ClickTracer.exit();
                    }
                }
            });

            RadioGroup radioGroup = dialog.findViewById(ViewIds.dialogOptions);

            RadioButton removeTreatmentButton = SdkHelpers.createRadioButton(activity);
            removeTreatmentButton.setText(getRemoveText());
            removeTreatmentButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    tracing.ClickTracer.enter(view);
                    try {
                        // Remove first lowers the count and fires the create event for the cell's
                        // name, then checks whether any field row still carries the treatment
                        // option.
                        decrementTreatmentCount(cell.getField().name);
                        boolean foundAnotherTreatment = false;
                        for (Object entry : fieldViews.entrySet()) {
                            Object value = ((Map.Entry) entry).getValue();
                            if (value instanceof FieldRow) {
                                FieldRow row = (FieldRow)value;
                                if (row.getField().params.contains("TDFieldOptionIsTreatment")) {
                                    foundAnotherTreatment = true;
                                    break;
                                }
                            }
                        }

                        // With no treatment rows left and the count below 1, the add link is
                        // inserted relative to the "empty_treatment_history" field, or to the
                        // cached empty field when the screen no longer lists it.
                        if (!foundAnotherTreatment && treatmentCount < 1) {
                            FormField historyField = null;
                            for (FormField formField : getScreen().fields) {
                                if (formField.name.equals("empty_treatment_history")) {
                                    historyField = formField;
                                    break;
                                }
                            }

                            if (historyField != null) {
                                insertFieldAfter(historyField, addTreatmentLink.getField());
                            } else if (emptyTreatmentField != null) {
                                insertFieldAfter(emptyTreatmentField, addTreatmentLink.getField());
                            }
                        }

                        if (treatmentNames != null) {
                            try {
                                String key = "";
                                // Picks the first data key that ends in '1'. That is the same
                                // suffix buildTreatmentField reads as the medication name, so the
                                // name is dropped from treatmentNames; any failure here is
                                // swallowed.
                                for (Iterator<String> iterator = cell.getField().action.data.keys(); iterator.hasNext() && key.isEmpty(); ) {
                                    String dataKey = iterator.next();
                                    if (!dataKey.isEmpty() && dataKey.charAt(dataKey.length() - 1) == '1') {
                                        key = dataKey;
                                    }
                                }
                                String treatName = cell.getField().action.data.getString(key);
                                if (treatmentNames.contains(treatName)) {
                                    treatmentNames.remove(treatName);
                                }
                            } catch (Exception ex) {
                                // ignore
                            }
                        }

                        activity.dismissDialog();
                    } finally {
                        tracing.ClickTracer.exit();
                    }
                }
            });
            radioGroup.addView(removeTreatmentButton);

            RadioButton editTreatmentButton = SdkHelpers.createRadioButton(activity);
            editTreatmentButton.setText(getEditText());
            editTreatmentButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    tracing.ClickTracer.enter(view);
                    try {
                        selectedField = cell.getField();

                        if (selectedField != null) {
                            try {
                                // The cell's action data is turned back into a map so the edit
                                // screen opens pre-filled with the saved values.
                                HashMap values = (HashMap)JsonUtils.unwrapJson(cell.getField().action.data);
                                Screen editScreen = SdkCore.SessionStorage.getScreenForAction(addTreatmentLink.getField().action.value);
                                if (editScreen != null) {
                                    // The edit screen reuses the screen definition named by the
                                    // add link's action, with progress set to -1 and this
                                    // controller as its modal delegate.
                                    editScreen.progress = -1;
                                    editScreen.modalDelegate = modalDelegate;
                                    EditMedicationScreen editMedicationScreen = new EditMedicationScreen();
                                    editMedicationScreen.savedValues = values;
                                    editMedicationScreen.screen = editScreen;
                                    navigation.pushController(editMedicationScreen, null);
                                } else {
                                    // When no screen is found, the handler returns before
                                    // dismissing, so the dialog stays open while selectedField
                                    // keeps the cell.
                                    return;
                                }
                            } catch (Exception ex) {
                                // ignore
                            }
                        }
                        activity.dismissDialog();
                    } finally {
                        tracing.ClickTracer.exit();
                    }
                }
            });
            radioGroup.addView(editTreatmentButton);

        }
    }

    /**
     * Applies only when both "add" and "after" are present and "add" is non-null. Once the field
     * is inserted and its view is a SubtitleCellView, a click on that cell opens the treatment
     * dialog.
     */
    private void addFieldFromMap(HashMap pendingUpdate) {
        if (pendingUpdate.containsKey("add") && pendingUpdate.containsKey("after")) {
            FormField field = (FormField)pendingUpdate.get("add");
            if (field != null) {
                insertFieldAfter(field, (FormField)pendingUpdate.get("after"));
                if (fieldViews.get(field.name) instanceof SubtitleCellView) {
                    final SubtitleCellView cell = (SubtitleCellView)fieldViews.get(field.name);
                    cell.setOnClickListener(new View.OnClickListener() {
                        public void onClick(final View view) {
                            tracing.ClickTracer.enter(view);
                            try {
                                showTreatmentDialog(cell);
                            } finally {
                                tracing.ClickTracer.exit();
                            }
                        }
                    });

                }
            }
        }
    }

    /**
     * Each decrement also fires the create event with the given field name.
     */
    private void decrementTreatmentCount(String name) {
        treatmentCount--;
        fireOnCreateEvent(name);
    }

    @Override
    public void applyPendingUpdate(ScreenEventType screenEventType, HashMap wrappers) {
        super.applyPendingUpdate(screenEventType, wrappers);

        // Applies and clears a pending insertion after the base update, and resets selectedField
        // so a later build places its field at the default anchor again.
        if (pendingUpdate != null && !pendingUpdate.isEmpty()) {
            addFieldFromMap(pendingUpdate);
            pendingUpdate.clear();

            if (selectedField != null) {
                selectedField = null;
            }
        }
    }

    /**
     * Each map key is routed by its last character: '1' gives the name, '2' the strength, '3' the
     * amount and '5' the active flag; other keys are ignored for display but kept in the action
     * data.
     */
    public void buildTreatmentField(HashMap map) {
        SdkHelpers.hideKeyboardAndClearFocus(activity);

        String medicationName = "";
        String strength = "";
        String amount = "";
        String active = "";

        for (Iterator iterator = map.keySet().iterator(); iterator.hasNext(); ) {
            String key = (String)iterator.next();
            char c = key.charAt(key.length() - 1);
            String value = (String)map.get(key);

            switch (c) {
                case 49: // '1'
                    medicationName = value;
                    break;

                case 50: // '2'
                    strength = value;
                    break;

                case 51: // '3'
                    amount = value;
                    break;

                case 53: // '5'
                    active = value;
                    break;
            }
        }

        // Only the exact text "YES" counts as active; anything else adds the inactive option.
        boolean isActive = active.equals("YES");

        ArrayList params = new ArrayList();
        if (!isActive) {
            params.add("TDFieldOptionIsInactive");
        }

        FormField addAfterField = addTreatmentLink.getField();

        boolean lastField = false;

        // While the empty-history row is shown, the new field becomes the last entry and the
        // create event is fired for that row. Otherwise, if an edited cell's view is still
        // attached, the replacement is anchored next to it.
        if (fieldViews.containsKey("empty_treatment_history")) {
            if (emptyTreatmentField == null) {
                emptyTreatmentField = FormField.getFieldByName(getScreen().fields, "empty_treatment_history");
            }
            lastField = true;
            fireOnCreateEvent("empty_treatment_history");
        } else if (selectedField != null && selectedField.view != null && selectedField.view.getParent() != null) {
            ViewParent parentView = selectedField.view.getParent();
            if (parentView instanceof LinearLayout) {

                // When an existing treatment is being edited, the new field is anchored to the
                // view just before the selected one. A selected view with no view before it is
                // excluded, and in that case the old entry's count is not decremented.
                int childIndex = ((LinearLayout)parentView).indexOfChild(selectedField.view) - 1;
                if (childIndex >= 0) {
                    View afterView = ((LinearLayout)parentView).getChildAt(childIndex);
                    if (afterView instanceof FieldRow) {
                        addAfterField = ((FieldRow)afterView).getField();
                    }
                    // The replacement takes over the last-entry option from the cell it replaces.
                    lastField = selectedField.params.contains("TDFieldOptionIsLast");
                    decrementTreatmentCount(selectedField.name);
                    selectedField = null;
                }

            }
        }

        if (lastField) {
            params.add("TDFieldOptionIsLast");
        }

        params.add("TDFieldOptionIsTreatment");

        String text = "";
        // Strength "10 mg" and amount "Twice Daily" give "10 mg, twice daily"; with no strength
        // the amount keeps its case, so "Twice Daily" stays as is.
        if (strength != null && !strength.isEmpty()) {
            text = strength;
        }
        if (amount != null && !amount.isEmpty()) {
            if (!text.isEmpty()) {
                text = text + ", " + amount.toLowerCase(Locale.ENGLISH);
            } else {
                text = amount;
            }
        }

        FormField field = new FormField();
        field.params = params;
        // Name, strength, amount and active flag are joined with "-", for example "Cream-10
        // mg-Twice Daily-YES".
        field.name = medicationName + "-" + strength + "-" + amount + "-" + active;
        field.title = medicationName;
        field.text = text;
        field.type = "cellWithSubtitle";

        Action action = new Action();
        try {
            // If wrapping the map fails, the action is kept with no data.
            action.data = (JSONObject) JsonUtils.wrapJson(map);
        } catch (Exception ex) {
            // ignore
        }
        field.action = action;

        ArrayList<FieldOption> options = new ArrayList<FieldOption>();
        // Exactly one option is selected: "Y" for an active treatment, "N" otherwise.
        String[] values = {"Y", "N"};
        for (String value : values) {
            boolean selected = (isActive && value.equals("Y")) || (!isActive && value.equals("N"));
            FieldOption fieldOption = new FieldOption();
            fieldOption.name = value;
            fieldOption.text = value;
            fieldOption.value = value;
            fieldOption.selected = selected;
            options.add(fieldOption);
        }
        field.options = options;

        // A new map replaces any unapplied pending insertion, so only the latest built field is
        // waiting to be added.
        pendingUpdate = new HashMap<String, FormField>();
        pendingUpdate.put("add", field);
        pendingUpdate.put("after", addAfterField);

        treatmentCount++;

    }

    @Override
    public void bindFields(Screen screen) {
        // Set before the base binding so the delegate exists before any field is built.
        modalDelegate = this;
        super.bindFields(screen);
        FormField field = FormField.getFieldByName(screen.fields, "add_treatment_link");
        if (field != null && field.view instanceof ActionButton) {
            addTreatmentLink = ((ActionButton)field.view);
        }

        // Restores treatments saved for this screen's name: each JSONObject block whose first key
        // contains "_TREAT." is rebuilt and inserted at once instead of waiting for
        // applyPendingUpdate.
        HashMap blocks = (HashMap) navigation.savedFormValues.get(this.screen.name);
        if (blocks != null) {
            for (Iterator iterator = blocks.keySet().iterator(); iterator.hasNext();) {
                String key = (String)iterator.next();
                Object values = blocks.get(key);
                if (values instanceof JSONObject) {
                    JSONObject data = (JSONObject)values;
                    String firstKey = data.keys().next();
                    if (firstKey != null && firstKey.contains("_TREAT.")) {
                        try {
                            HashMap map = JsonUtils.toMap(data);
                            buildTreatmentField(map);
                            if(pendingUpdate != null && !pendingUpdate.isEmpty()) {
                                addFieldFromMap(pendingUpdate);
                                pendingUpdate.clear();
                            }
                        } catch(Exception ex) {
                            //ignore
                        }

                    }
                }
            }
        }
        this.screen.delegate = this;

    }

    @Override
    public RequestParams resetTreatmentData() {
        // Before the base reset, removes from the request parameters every key named after a field
        // of the "DermAddTreatment" screen; if that screen or its fields are missing, the
        // parameters are left as they are.
        Screen treatmentScreen = SdkCore.SessionStorage.getScreenByName("DermAddTreatment");
        if (treatmentScreen != null && treatmentScreen.fields != null) {
            List<FormField> fields = treatmentScreen.fields;
            for(FormField field : fields) {
                if (urlRequest.params.containsKey(field.name)) {
                    urlRequest.params.remove(field.name);
                }
            }
        }
        return super.resetTreatmentData();
    }

}
