package app.preferences2;

import app.meldazo.MeldaZoHandler;

/**
 * Lets the communication preferences be changed only while the claims system (Facets) is up:
 * run asks the service for planned downtime and the answer reaches the preferences screen.
 */
public class AuthorizedAction {

    private final PreferencesFragment fragment;

    public AuthorizedAction(PreferencesFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        MeldaZoHandler.getInstance().checkMeldaZo(this);
    }

    /**
     * No downtime: the progress shown while asking goes away and the preferences stay editable.
     */
    public void onFacetsAvailable() {
        if (fragment.isAdded()) {
            fragment.onUpdateFinished();
        }
    }

    /**
     * Downtime: the preferences are locked and the maintenance message is shown.
     */
    public void onFacetsDown() {
        if (fragment.isAdded()) {
            fragment.showMaintenanceError();
        }
    }

    public void onRequestFailed() {
        if (fragment.isAdded()) {
            fragment.showGeneralError();
        }
    }
}
