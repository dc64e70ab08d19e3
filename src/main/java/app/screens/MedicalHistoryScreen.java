/*
 * Backs the medical-history form, where the user adds medication and allergy rows, and warns
 * before leaving with unsaved changes. onBindScreen counts the rows already bound, takes their key
 * prefixes, wires the two add links and snapshots the field values. The add links open search
 * screens whose delegate is one of the two listeners below. A listener builds a new row, writes
 * its data into formValues and parks it in pendingEntry/pendingLink, and the next onScreenEvent
 * inserts it above its link. onBackPressed compares current values with the snapshot and asks
 * before discarding.
 */
package app.screens;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import app.base.FormController;

import app.navbar.ScreenEventType;

import app.support.DimenRes;
import app.support.ViewIds;

import app.ui.FieldHelpersKt;
import app.ui.FieldRow;
import app.ui.SdkHelpers;

import accessibility.FormActionableLabelAccessibility;

import api.ActionEvent;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FieldOption;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.views.ButtonClickListener;
import com.gardafen.members.sdk.views.form.text.label.FormTextLabelTextView;

import forms.fields.ActionButton;

import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import tracing.ClickTracer;

public final class MedicalHistoryScreen extends FormController {
    /**
     * Row counters: bind sets them to the number of existing rows of each kind, and each added row
     * takes the current value as its index and then increments it.
     */
    private int allergyIndex;
    private int medicationIndex;
    private FormField addMedicineLink;
    private FormField addAllergyLink;
    private FormField pendingEntry;
    private FormField pendingLink;
    /**
     * Key prefix shared by medication rows, taken in onBindScreen from the first two dot segments
     * of a bound row name; empty until such a row is seen.
     */
    private String lastMedicationKey = "";
    private String lastAllergyKey = "";
    /**
     * Field values captured at the end of onBindScreen; hasUnsavedChanges compares the current
     * values against this baseline.
     */
    private HashMap initialValues = new HashMap();

    /**
     * Called by the medication search screen through its delegate; it only prepares the row, and
     * onScreenEvent inserts it later.
     */
    private final MedicationListener medicationListener = new MedicationListener() {
        @Override
        public void onMedicationChosen(String drugName, String drug_id, String drug_type_id, String medicationQty, String medicationFreq, String medicationUnit, boolean isChecked) {
            ArrayList<String> optionParams = new ArrayList<>();
            // An unchecked choice marks the row inactive, so it shows as "Not currently taking".
            if (!isChecked) {
                optionParams.add("TDFieldOptionIsInactive");
            }
            // A previous row is looked up under the prefix key itself; when a view is stored
            // there, its last-row mark is removed and the new row takes it.
            String lastMedicationEntry1 = !lastMedicationKey.isEmpty() && fieldViews.containsKey(lastMedicationKey)
                    ? lastMedicationKey : null;
            if (lastMedicationEntry1 != null) {
                linkLastEntry(lastMedicationKey);
                optionParams.add("TDFieldOptionIsLast");
            }
            optionParams.add("TDFieldOptionIsMedicine");

            // With prefix "history.medications" and medicationIndex 2 this gives
            // "history.medications.2.actively_taking_flg". With an empty prefix it gives
            // ".2.actively_taking_flg".
            String medicationKey = lastMedicationKey + "." + medicationIndex + ".actively_taking_flg";

            FormField medicationOption = new FormField();
            medicationOption.params = optionParams;
            medicationOption.name = medicationKey;
            medicationOption.title = drugName;
            medicationOption.text = medicationQty + ", " + medicationUnit;
            medicationOption.type = "cellWithSubtitle";

            // The Y and N options are opposites, so exactly one starts selected.
            FieldOption yesOption = new FieldOption();
            yesOption.text = SdkCore.appCallbacks.getLocalizedString("Currently taking");
            yesOption.name = "Y";
            yesOption.value = "Y";
            yesOption.selected = isChecked;
            medicationOption.options.add(yesOption);

            FieldOption noOption = new FieldOption();
            noOption.text = SdkCore.appCallbacks.getLocalizedString("Not currently taking");
            noOption.name = "N";
            noOption.value = "N";
            noOption.selected = !isChecked;
            medicationOption.options.add(noOption);


                // These data keys share the row's prefix and index, so all fields of one
                // medication stay grouped under the same "prefix.index" segment.
                String drug_nameKey = lastMedicationKey + "." + medicationIndex + ".drug_nm";// medication name
                String medicationQtyKey = lastMedicationKey + "." + medicationIndex + ".drug_quantity";
                String medicationFrequencyKey = lastMedicationKey + "." + medicationIndex + ".drug_frequency";
                String medicationDrugTypeKey = lastMedicationKey + "." + medicationIndex + ".drug_type";// always "medication"
                String drugCodeKey = lastMedicationKey + "." + medicationIndex + ".drug_cd";
                String drugTypeCodeKey = lastMedicationKey + "." + medicationIndex + ".drug_type_cd";

                formValues.values.put(drug_nameKey, drugName);
                formValues.values.put(drugCodeKey, drug_id);
                formValues.values.put(drugTypeCodeKey, drug_type_id);
                formValues.values.put(medicationQtyKey, medicationQty);
                formValues.values.put(medicationFrequencyKey, medicationFreq);
                formValues.values.put(medicationDrugTypeKey, "medication");
            // Incremented only after every key above has been built, so the row and its data share
            // one index.
            medicationIndex++;
            // Held until onScreenEvent; a second choice before that event replaces the first one
            // here.
            pendingEntry = medicationOption;
            pendingLink = addMedicineLink;
        }
    };

    private final AllergyListener allergyListener = new AllergyListener() {
        @Override
        public void onAllergyChosen(String allergyTypeId, String allergicAgent, String agent_id, String allergicReaction, boolean isDrug, boolean isChecked) {
            ArrayList<String> optionParams = new ArrayList<>();
            if (!isChecked) { optionParams.add("TDFieldOptionIsInactive"); }
            String lastAllergyEntry1 = !lastAllergyKey.isEmpty() && fieldViews.containsKey(lastAllergyKey)
                    ? lastAllergyKey : null;
            if (lastAllergyEntry1 != null) {
                linkLastEntry(lastAllergyKey);
                optionParams.add("TDFieldOptionIsLast");
            }
            optionParams.add("TDFieldOptionIsAllergy");

            String allergyKey = lastAllergyKey + "." + allergyIndex + ".current_allergy_flg";

            FormField allergyOption = new FormField();
            allergyOption.params = optionParams;
            allergyOption.name = allergyKey;
            allergyOption.title = allergicAgent;
            allergyOption.text = allergicReaction;
            allergyOption.type = "cellWithSubtitle";

            FieldOption yesOption = new FieldOption();
            yesOption.text = SdkCore.appCallbacks.getLocalizedString("Still allergic");
            yesOption.name = "Y";
            yesOption.value = "Y";
            yesOption.selected = isChecked;
            allergyOption.options.add(yesOption);

            FieldOption noOption = new FieldOption();
            noOption.text = SdkCore.appCallbacks.getLocalizedString("No longer allergic");
            noOption.name = "N";
            noOption.value = "N";
            noOption.selected = !isChecked;
            allergyOption.options.add(noOption);

            // Only drug allergies get a type code and the agent's id; food or other allergies
            // store only reactant, reaction and type.
            if (isDrug){
                String allergyTypeCdKey = lastAllergyKey + "." + allergyIndex + ".allergy_type_cd";
                String allergyCdKey = lastAllergyKey + "." + allergyIndex + ".allergy_cd";
                formValues.values.put(allergyTypeCdKey, "ALLERGY_REMEDY" );
                formValues.values.put(allergyCdKey, agent_id );
            }
            String reactantKey = lastAllergyKey + "." + allergyIndex + ".reactant";
            String reactionKey = lastAllergyKey + "." + allergyIndex + ".reaction";
            String allergyTypeKey = lastAllergyKey + "." + allergyIndex + ".allergy_type";
            // The reactant key receives allergyTypeId, not the agent name; the agent name is used
            // only as the row title.
            formValues.values.put(reactantKey, allergyTypeId);
            formValues.values.put(reactionKey, allergicReaction);
            formValues.values.put(allergyTypeKey, isDrug?"Drug":"Food");

            allergyIndex++;
            pendingEntry = allergyOption;
            pendingLink = addAllergyLink;
        }
    };

    /**
     * Shows the dialog that asks whether the new allergy is a drug or food/other, then routes to
     * the matching screen.
     */
    private void showAddAllergyDialog() {
        Dialog dialog = activity.createDialog();
        // The dialog is shown before its title, cancel, option and continue views are looked up.
        dialog.show();



        TextView headerTextView = (TextView) dialog.findViewById(ViewIds.dialogTitle);
        headerTextView.setText(SdkCore.appCallbacks.getLocalizedString("Add new allergy"));

        // Marks the title as a heading for accessibility services.
        ViewCompat.setAccessibilityDelegate(headerTextView, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(final View view, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(view, info);
                info.setHeading(true);
            }
        });

        TextView cancelButton = (TextView) dialog.findViewById(ViewIds.dialogCancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracing wraps the handler in try/finally, so end runs even if popScreen throws.
                ClickTracer.begin(v);
                try {
                    activity.popScreen();
                } finally {
                    ClickTracer.end();
                }
            }
        });

        RadioGroup group = (RadioGroup) dialog.findViewById(ViewIds.dialogOptions);

        final RadioButton addAllergyDrugBtn = SdkHelpers.createRadioButton(activity);
        addAllergyDrugBtn.setText(SdkCore.appCallbacks.getLocalizedString("Drug"));
        group.addView(addAllergyDrugBtn);

        final RadioButton addAllergyOther = SdkHelpers.createRadioButton(activity);
        addAllergyOther.setText(SdkCore.appCallbacks.getLocalizedString("Food/Other"));
        group.addView(addAllergyOther);

        // With a voice assistant, choosing an option only checks it, and a separate continue
        // button confirms. Without one, tapping an option acts at once.
        if (SdkCore.isVoiceAssistantEnabled()) {
            final TextView continueButton = (TextView) dialog.findViewById(ViewIds.dialogContinue);
            group.setOnCheckedChangeListener((group1, checked) -> MedicalHistoryScreen.toggleViewOnChecked(continueButton, group1, checked));
            // onTypeSelected reads which button is checked at click time, not when the listener
            // was set.
            continueButton.setOnClickListener((v) -> MedicalHistoryScreen.onTypeSelectedStatic(MedicalHistoryScreen.this, addAllergyDrugBtn, v));
        } else {
            addAllergyDrugBtn.setOnClickListener((v) -> MedicalHistoryScreen.onDrugOptionClicked(MedicalHistoryScreen.this, v));
            addAllergyOther.setOnClickListener((v) -> MedicalHistoryScreen.onOtherOptionClicked(MedicalHistoryScreen.this, v));
        }
    }
    private void openMedicationSearch(View button) {
        // A null result, including an unknown screen name, leaves the form unchanged without
        // hiding the keyboard.
        MedicationSearchScreen screenController = (MedicationSearchScreen) Screen.loadScreenByName(context, "SearchMedicationModal");

        if (screenController == null) {
            return;
        }

        hideKeyboard(button);

        // Wires the search screen back to this form; without it the chosen medication would never
        // reach medicationListener.
        screenController.screen.delegate = medicationListener;
        navigation.showScreen(screenController, true);
    }

    /**
     * Only an ActionButton that has an image is touched; any other view is left as it is.
     */
    private void adjustImageMargins(final FormField field) {
        if (field.view instanceof ActionButton) {
            ActionButton actionButton = (ActionButton) field.view;
            if (actionButton.getImage() != null) {
                // The cast assumes the image sits inside a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) actionButton.getImage().getLayoutParams();
                layoutParams.leftMargin = activity.getResources().getDimensionPixelSize(DimenRes.actionImageMarginLeft);
                layoutParams.topMargin = activity.getResources().getDimensionPixelSize(DimenRes.actionImageMarginTop);
                actionButton.getImage().setLayoutParams(layoutParams);
            }
        }
    }

    private static void toggleViewOnChecked(TextView continueButton, RadioGroup g, int checked) {
        // RadioGroup reports -1 when the selection is cleared, so continue is visible only while
        // an option is checked.
        if (checked != -1)
            continueButton.setVisibility(View.VISIBLE);
        else
            continueButton.setVisibility(View.GONE);
    }

    /**
     * Voice-assistant path: opens the drug search or the food/other screen, then pops a screen
     * from context as well.
     */
    private void onTypeSelected(RadioButton addAllergyDrugBtn, View continueButton) {
        if (addAllergyDrugBtn.isChecked()) {
            openAllergySearch();
        } else {
            openAddOtherAllergy();
        }
        context.popScreen();
    }

    /**
     * Adds only FieldRow views with a non-null value, keyed by their fieldViews key; other views
     * and empty rows are left out.
     */
    private void collectFieldValues(HashMap data) {

        for (String key : fieldViews.keySet()) {

            View view = this.fieldViews.get(key);

            if (view instanceof FieldRow) {
                FieldRow row = (FieldRow) view;
                if (row.getFieldValue() != null) {
                    data.put(key, row.getFieldValue());
                }
            }

        }
    }
    /**
     * Same flow as openMedicationSearch, for allergies: the delegate is set, the search is shown,
     * and a screen is popped from the activity.
     */
    private void openAllergySearch() {
        FormController searchAllergies = Screen.loadScreenByName(context, "SearchAllergyModal");
        if (searchAllergies == null) {
            return;
        }

        searchAllergies.screen.delegate = allergyListener;
        navigation.showScreen(searchAllergies, true);
        activity.popScreen();
    }

    private void openAddOtherAllergy () {
        FormController addOtherAllergy = Screen.loadScreenByName(context, "AddAllergyOther");
        if (addOtherAllergy == null) {
            return;
        }
        addOtherAllergy.screen.delegate = allergyListener;
        navigation.showScreen(addOtherAllergy, true);
        activity.popScreen();
    }

    /**
     * Any difference in the number of entries counts as a change. With equal sizes the entry sets
     * are compared, so {a=1} against {a=2} is true and two empty maps give false.
     */
    private boolean hasUnsavedChanges() {
        HashMap newData = new HashMap();
        collectFieldValues(newData);

        if (newData.size() == initialValues.size()) {
            return !newData.entrySet().equals(initialValues.entrySet());
        } else {
            return true;
        }
    }

    /** The row that was the last of its list no longer is: a new row follows it. */
    private void linkLastEntry(String key) {
        // Clears the last-row flag on the field and redraws the row so it shows its new state.
        View view = fieldViews.get(key);
        if (view instanceof FieldRow) {
            FormField field = ((FieldRow) view).getField();
            field.params.remove("TDFieldOptionIsLast");
            ((FieldRow) view).update();
        }
    }

    /** Shows the new row right above the link that adds rows of its kind. */
    private void linkPendingEntries(FormField entry, FormField link) {
        // The entry goes into the same list that holds its link, or into the screen's top-level
        // fields when the link has no list.
        List<FormField> list = link.fields != null ? link.fields : screen.fields;
        int index = list.indexOf(link);
        // Inserts just before the link. With [x, link] the index is 1, giving [x, entry, link];
        // when the link is missing it is appended at the end.
        list.add(index < 0 ? list.size() : index, entry);
        // The entry now refers to the same list, so later lookups that start from it find its
        // siblings.
        entry.fields = list;
        View linkView = link.view;
        // The view is placed beside the link's view. With no link view it goes into fieldContainer
        // at index -1.
        ViewGroup parent = linkView != null && linkView.getParent() instanceof ViewGroup ? (ViewGroup) linkView.getParent() : fieldContainer;
        insertField(parent, linkView != null ? parent.indexOfChild(linkView) : -1, entry);
    }

    @Override
    public void onScreenEvent(ScreenEventType type, HashMap values) {
        super.onScreenEvent(type, values);
        // Runs after the base handling. pendingEntry is cleared so the row is inserted only once,
        // while pendingLink keeps its value.
        if ((pendingEntry != null) && (pendingLink != null)) {
            linkPendingEntries(pendingEntry, pendingLink);
            pendingEntry = null;
        }
    }

    @Override
    public void onBindScreen(Screen screen) {
        super.onBindScreen(screen);

        // The raw cast lets the entries be read as untyped Map.Entry values, and the instanceof
        // check then filters them.
        for (Map.Entry entry : (Set<Map.Entry>) (Set) fieldViews.entrySet()) {
            if (!(entry.getValue() instanceof FieldRow)) continue;

            FormField field = ((FieldRow)entry.getValue()).getField();
            if (field.params.contains("TDFieldOptionIsMedicine")) {
                medicationIndex++;
                // "history.medications.actively_taking_flg" yields prefix "history.medications". A
                // name without a dot falls back to "medication". Each matching row overwrites the
                // prefix, so the last one iterated wins.
                String[] keys = field.name.split("\\.");
                if (keys.length >= 2) {
                    lastMedicationKey = keys[0] + "." + keys[1];
                } else {
                    lastMedicationKey = "medication";
                }
            } else if (field.params.contains("TDFieldOptionIsAllergy")) {
                allergyIndex++;
                String[] keys = field.name.split("\\.");
                if (keys.length >= 2) {
                    lastAllergyKey = keys[0] + "." + keys[1];
                } else {
                    lastAllergyKey = "allergy";
                }
            }
        }

        // Looks for the two add links and the download label among the screen's top-level fields
        // only.
        for (FormField f : screen.fields) {
            if (f.name.equals("addMedicineLink")) {
                addMedicineLink = f;
                // The medication link is wired only when its view is a FieldRow.
                if (f.view != null && f.view instanceof FieldRow)
                {
                    f.accessibilityLabel = SdkCore.appCallbacks.getLocalizedString("Add new medication");
                    adjustImageMargins(f);
                    FieldRow fieldRowView = (FieldRow) f.view;
                    // The listener is set on the field the row holds, which is where the row looks
                    // up its click action.
                    fieldRowView.getField().clickActionListener = new ButtonClickListener() {
                        @Override
                        public void onClick(FormField button) {

                            if(SdkCore.appCallbacks != null){
                                SdkCore.appCallbacks.trackEvent("Add Medicine", MedicalHistoryScreen.this.screen.name, "");
                            }

                            openMedicationSearch(f.view);
                        }
                    };
                }
            }
            else if (f.name.equals("addAllergyLink")) {
                addAllergyLink = f;
                // Unlike the medication link, only a non-null view is checked before the FieldRow
                // cast.
                if (f.view != null) {
                    f.accessibilityLabel = SdkCore.appCallbacks.getLocalizedString("Add new allergy");
                    adjustImageMargins(f);
                    FieldRow fieldRowView = (FieldRow) f.view;
                    fieldRowView.getField().clickActionListener = new ButtonClickListener() {
                        @Override
                        public void onClick(FormField button) {

                            if(SdkCore.appCallbacks != null){
                                SdkCore.appCallbacks.trackEvent("Add Allergy", MedicalHistoryScreen.this.screen.name, "");
                            }

                            showAddAllergyDialog();

                        }
                    };
                }
            }
            else if (f.name.equals("downloadCCR"))
            {
                // The download label gets actionable-label accessibility only when its text has a
                // bold link and its view is a FormTextLabelTextView.
                if (FieldHelpersKt.hasBoldLink(f) && f.view instanceof FormTextLabelTextView) {
                    ViewCompat.setAccessibilityDelegate((FormTextLabelTextView) f.view, new FormActionableLabelAccessibility((FormTextLabelTextView) f.view, f, () -> alwaysTrue()));
                }
            }

        }

        // Taken last, after super.onBindScreen has bound the values, so an untouched form compares
        // equal.
        collectFieldValues(initialValues);
    }

    /**
     * Shows an alert whose only extra action, OK, leaves without saving; the cancel label is the
     * platform's standard string.
     */
    public void confirmDiscard() {
        ArrayList actions = new ArrayList();
        FormField ok = new FormField();
        ok.title = context.getString(android.R.string.ok);
        ok.color = "green";
        ok.clickActionListener = new ButtonClickListener() {
            @Override
            public void onClick(FormField button) {
                // Marks the activity busy during the back navigation; onHide clears it.
                activity.setBusy(true);
                navigation.goBack(true, false, null);
            }
        };
        actions.add(ok);
        activity.showAlert(SdkCore.appCallbacks.getLocalizedString("Are you sure you want to leave?"), null, SdkCore.appCallbacks.getLocalizedString("All your changes will be discarded if you don't save"), activity.getResources().getString(android.R.string.cancel), actions, false, null);
    }

    /**
     * The screen args are handed to the active parent, and only ConsultationMembers and MyGardafen
     * also receive the action.
     */
    @Override
    public void onActionEvent(ActionEvent action) {
        // The current screen is recorded before super handles the action.
        SdkCore.session.setCurrentScreen(screen);
        super.onActionEvent(action);
        if (activity.stack.hasActiveScreen()) {
            FormController parentController = activity.stack.getActiveScreen();
            if (parentController != null) {
                parentController.screenArgs = this.screenArgs;
                if (parentController.screen.name.equals("ConsultationMembers") || parentController.screen.name.equals("MyGardafen")) {
                    parentController.onActionEvent(action);
                }
            }
            activity.stack.refreshScreen();
        } else {
            // With no active screen, only a URL ending in "screens/ehr/update" triggers going back
            // on the stack.
            if ((action.url != null) && action.url.endsWith("screens/ehr/update")) {
                activity.stack.goBack(true, false, null);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns false after raising the discard alert, and true when nothing changed.
        if (hasUnsavedChanges()) {
            confirmDiscard();
            return false;
        } else {
            return true;
        }
    }

    /**
     * These static helpers wrap each dialog click in ClickTracer begin/end, with end in finally so
     * tracing is closed even when the handler throws.
     */
    private static void onTypeSelectedStatic(final MedicalHistoryScreen screen, RadioButton drugButton, View view) {
        ClickTracer.begin(view);
        try {
            screen.onTypeSelected( drugButton, view );
        } finally {
            ClickTracer.end();
        }
    }

    private static void onDrugOptionClicked(MedicalHistoryScreen screen, View view) {
        ClickTracer.begin(view);
        try {
            screen.onDrugSearchClicked(view);
        } finally {
            ClickTracer.end();
        }
    }

    private static void onOtherOptionClicked(MedicalHistoryScreen screen, View view) {
        ClickTracer.begin(view);
        try {
            screen.onOtherAllergyClicked( view);
        } finally {
            ClickTracer.end();
        }
    }

    /**
     * Supplies a condition that is always true to the download label's accessibility delegate.
     */
    private static Boolean alwaysTrue() {
        return true;
    }
    @Override
    public void onHide() {
        // Clears the busy state that confirmDiscard's OK action set.
        activity.setBusy(false);
    }

    /**
     * Non-voice path: choosing Drug goes straight to the allergy search.
     */
    private void onDrugSearchClicked(View button) {
        openAllergySearch();
    }


    private void onOtherAllergyClicked(View button) {
        openAddOtherAllergy();
    }

    /**
     * Callback that the allergy screens reach through their screen delegate.
     */
    public interface AllergyListener {
        void onAllergyChosen(String allergyTypeId, String allergicAgent, String agent_id, String allergicReaction, boolean isDrug, boolean isChecked);
    }
    public interface MedicationListener {
        void onMedicationChosen(String drugName, String drug_id, String drug_type_id, String medicationQty, String medicationFreq, String medicationUnit, boolean isChecked);
    }
}
