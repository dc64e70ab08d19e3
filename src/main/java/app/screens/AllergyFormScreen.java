/*
 * Collects one allergy entry from a loaded form, hands it to the screen's delegate, and returns to
 * the medical history screen. Once the form has loaded, the add button is wired to a traced click
 * handler. The handler validates the form and reads the reactant, either from search-result data
 * on the screen or from the name field. It also reads the reaction text and the critical switch,
 * and passes all of these to the delegate when it is an AllergyListener. The pop back to
 * MyMedicalHistory is posted 100 ms later on the activity handler rather than done inline.
 */
package app.screens;

import android.view.View;

import app.base.FormController;
import tracing.ClickTracer;
import app.ui.SdkHelpers;

import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.views.FormFieldView;
import com.gardafen.members.sdk.views.SwitchFieldView;

import org.json.JSONObject;

public final class AllergyFormScreen extends FormController {

    @Override
    public void onFormLoaded(Screen screen) {
        super.onFormLoaded(screen);
        View addButton = views.get("addButton");
        if (addButton != null) {
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View aView) {
                    // ClickTracer.end sits in finally, so the trace is closed even if
                    // submitAllergy throws.
                    ClickTracer.start(aView);
                    try {
                        submitAllergy();
                    } finally {
                        ClickTracer.end();
                    }
                }
            });
        }
    }

    private void submitAllergy() {
        SdkHelpers.hideKeyboardAndClearFocus(activity);
        // An invalid form stops here, so the delegate is never called and the screen stays open.
        if (!isFormValid()) {
            return;
        }

        String allergyName = "";
        String rxnorm = "";
        String code = "";

        View codeEdit = views.get("allergy_reactantName");
        Object selectedData = screen.data.get("screen_data");
        // A JSONObject in screen_data takes priority over the name field. In that case rxnorm
        // stays empty, so codeValue falls back to the name.
        boolean isFromSearch = selectedData != null && selectedData instanceof JSONObject;
        if (isFromSearch) {
            JSONObject jsonData = (JSONObject) selectedData;
            allergyName = jsonData.optString("name");
            code = jsonData.optString("code");
        } else if (codeEdit != null && codeEdit instanceof FormFieldView)  {
            FormFieldView field = (FormFieldView) codeEdit;
            allergyName = field.getText();
            rxnorm = field.getFieldValue();
        }

        String reaction = "";
        View reactionEdit = views.get("allergy_reaction");
        if (reactionEdit != null && reactionEdit instanceof FormFieldView) {
            reaction = ((FormFieldView) reactionEdit).getText();
        }

        boolean isCritical = false;
        View criticalSwitch = views.get("statusQuestion");
        if (criticalSwitch != null && criticalSwitch instanceof SwitchFieldView) {
            isCritical = ((SwitchFieldView) criticalSwitch).isSwitchOn();
        }

        // Example: a typed field with text "Peanut" and an empty field value gives codeValue
        // "Peanut". If the field value is "abc", codeValue is "abc".
        String codeValue = rxnorm.isEmpty() ? allergyName : rxnorm;
        Object listener = screen.delegate;
        // Without an AllergyListener delegate the entry is dropped, but the screen still pops
        // back.
        if (listener != null && listener instanceof MedicalHistoryScreen.AllergyListener) {
            ((MedicalHistoryScreen.AllergyListener) listener).onAllergyChosen(codeValue, allergyName, code, reaction, isFromSearch, isCritical);
        }
        activity.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                screenStack.popToScreen(true, false, "MyMedicalHistory");
            }
        }, 100L);
    }
}
