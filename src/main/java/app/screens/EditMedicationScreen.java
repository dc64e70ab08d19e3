/*
 * Extends the medication search for adding or editing a treatment, where a non-empty savedValues
 * map means edit mode. On load it sets the title, binds the footer "nextButton" to
 * openQuestionnaire, makes Enter hide the keyboard when the screen has an action, and in edit mode
 * prefills the search text from savedValues under the name of the questionnaire's first field.
 * openQuestionnaire builds a QuestionnaireScreen for the screen found by the action value, passing
 * the typed text, the edited answers and the selected item, then pushes it. Any search still
 * running is cancelled before each new query.
 */
package app.screens;

import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.views.ViewBinder;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.JsonUtils;
import app.ui.SdkHelpers;

public class EditMedicationScreen extends MedicationSearchScreen {

    /**
     * Null or empty means add mode; in edit mode this same map object is handed to the
     * questionnaire as its answers and written into.
     */
    public HashMap savedValues;

    @Override
    public String getItemText(int position) {

        try {
            return ((JSONObject)items.get(position)).getString("name");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // On a JSON error the row shows empty text.
        return "";
    }

    @Override
    public void onQueryChanged(String query) {

        // A running or pending search is cancelled and its spinner hidden before super starts the
        // search for the new query.
        if (searchTask != null &&
                (searchTask.getStatus() == AsyncTask.Status.RUNNING || searchTask.getStatus() == AsyncTask.Status.PENDING)) {
            searchTask.cancel(true);
            searchField.hideLoading();
        }

        super.onQueryChanged(query);
    }

    @Override
    public void onScreenLoaded(Screen screen) {

        if (savedValues != null && savedValues.size() > 0 ) {

            // Any entry in savedValues selects the edit title; otherwise the add title is used.
            screen.title = SdkCore.appCallbacks.localize("Edit treatment");
        } else {

            screen.title = SdkCore.appCallbacks.localize("Add new treatment");
        }

        super.onScreenLoaded(screen);

        // Continue button
        FormField footerField = FormField.getFieldByName(screen.footerFields,"nextButton");
        if (footerField != null) {
            footerField.setOnActionListener(new ViewBinder() {

                @Override
                public void bindField(final FormField field) {

                    openQuestionnaire();
                }
            });
        }

        if (searchField != null && searchField.getEditText() != null) {

            searchField.getEditText().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    // If the event is a key-up event on the "enter" button
                    if ((keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_UP) {

                        // Hide the keyboard only when the screen has an action
                        if (EditMedicationScreen.this.screen.action != null) {
                            SdkHelpers.hideKeyboardAndClearFocus(activity);
                            // Consuming the key-up stops further handling; with no action, false
                            // lets the default Enter handling run.
                            return true;
                        }
                    }
                    return false;
                }
            });
        }

        // Load the default data
        if (savedValues != null && savedValues.size() > 0) {

            QuestionnaireScreen modalScreen = null;
            try {
                // Loads the questionnaire with savedValues as JSON; if wrapping or loading throws,
                // it is loaded again without that data.
                JSONObject jsonObject = (JSONObject) JsonUtils.wrapJson(savedValues);
                modalScreen = (QuestionnaireScreen)Screen.loadScreenByIdentifier(hostActivity, this.screen.action.value, getFormArgs(), actionEvent, jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
                modalScreen = (QuestionnaireScreen)Screen.loadScreenByIdentifier(hostActivity, this.screen.action.value, getFormArgs(), actionEvent, null);
            }

            if (modalScreen != null) {
                // The questionnaire's first field names the saved value that fills the search box,
                // and that value is cast to String.
                FormField field = modalScreen.screen.fields.get(0);
                searchField.setTextValue((String)savedValues.get(field.name));
            }
        }
    }

    public void openQuestionnaire() {

        FormField field = FormField.getFieldByName(screen.footerFields, "nextButton");
        // While the next button is not enabled, this does nothing.
        if (!isButtonEnabled(field)) {
            return;
        }

        JSONObject savedAnswers = selectedItem;
        // The questionnaire screen is looked up by the action value; when none is found, nothing
        // is pushed.
        Screen modalScreen = SdkCore.trackingHelper.findScreenByIdentifier(screen.action.value);
        if (modalScreen == null) {
            return;
        }

        // Get the text field (first field)
        FormField textField = modalScreen.fields.get(0);
        if (textField != null) {
            textField.text = searchField.getFieldValue();
        }

        QuestionnaireScreen controller = new QuestionnaireScreen();
        if (savedValues != null && savedValues.size() > 0) {

            // This is a reference to savedValues, so the typed text is written into that map
            // itself.
            HashMap answers = savedValues;
            if (textField != null) {
                answers.put(textField.name, textField.text);
            }
            controller.answers = answers;
        }

        controller.screen = modalScreen;
        try {
            // If the conversion throws, savedAnswers stays unset and the questionnaire is still
            // pushed.
            controller.savedAnswers = JsonUtils.toMap(savedAnswers);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The questionnaire gets this screen's modal delegate.
        controller.screen.modalDelegate = screen.modalDelegate;
        navigationController.pushScreenWithAnim(controller, true);
    }
}
