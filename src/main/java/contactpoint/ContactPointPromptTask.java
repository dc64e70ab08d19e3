package contactpoint;

import androidx.fragment.app.Fragment;

import app.menu.MoreMenuFragment;
import app.preferences2.PreferencesFragment;
import app.sendsms.SendSmsHandler;

/**
 * The text-message double opt-in: asks the service to send the member's mobile phone the opt-in
 * text, and tells the screen that started it when sending failed.
 */
public class ContactPointPromptTask {

    private final Fragment screen;

    public ContactPointPromptTask(Fragment screen) {
        this.screen = screen;
    }

    /**
     * Sends the opt-in text; SendSmsHandler reports a failure back through onSendFailed.
     */
    public void start() {
        SendSmsHandler.getInstance().setListener(this);
    }

    /**
     * The More menu shows its opt-in error in place of the banner; the preferences screen shows
     * its error banner. A screen that has gone away is left alone.
     */
    public void onSendFailed() {
        if (screen == null || !screen.isAdded()) {
            return;
        }
        if (screen instanceof MoreMenuFragment) {
            ((MoreMenuFragment) screen).showTcpaError();
        } else if (screen instanceof PreferencesFragment) {
            ((PreferencesFragment) screen).showErrorBanner();
        }
    }
}
