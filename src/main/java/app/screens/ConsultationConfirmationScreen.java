package app.screens;

import app.base.FormController;
import app.ui.SdkHelpers;

import com.gardafen.members.sdk.AppPreferences;
import com.gardafen.members.sdk.data.Screen;

/**
 * The confirmation at the end of a visit request. The visit it confirms ("consultation_id" of the
 * screen data) becomes the one whose status the SDK follows, as "Requested".
 */
public final class ConsultationConfirmationScreen extends FormController {

    @Override
    public void onScreenLoaded(Screen screen) {
        super.onScreenLoaded(screen);
        Object consultationId = SdkHelpers.getScreenDataValue(screen, "consultation_id");
        if (consultationId == null) {
            return;
        }
        long id;
        try {
            id = Long.parseLong(consultationId.toString());
        } catch (NumberFormatException e) {
            return;
        }
        AppPreferences prefs = AppPreferences.Companion.getInstance();
        prefs.setConsultationId(id);
        prefs.setConsultStatus("Requested");
        prefs.setConsultTimestamp(System.currentTimeMillis());
    }
}
