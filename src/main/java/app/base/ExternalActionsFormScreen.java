/*
 * Screen-stack controller for external actions; both constructor arguments go unchanged to the
 * superclass.
 */
package app.base;

import android.view.ViewGroup;

import app.forms.NavExternalActions;

public final class ExternalActionsFormScreen extends ScreenStackController {


    public ExternalActionsFormScreen(NavExternalActions externalActions, ViewGroup vg) {
        super(externalActions, vg);
    }

}
