/*
 * Callback that receives a form controller together with a raw HashMap payload.
 */
package app.ui;

import app.base.FormController;

import java.util.HashMap;

public interface EventListener {
    void onEvent(FormController formController, HashMap map);
}
