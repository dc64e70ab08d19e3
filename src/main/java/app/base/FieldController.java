package app.base;

import api.ActionEvent;

/**
 * A form controller of list and detail screens (lists of providers, pharmacies, messages). Its
 * rows hand their taps to it; an answer can be given to a ResponseHandler instead of the screen.
 */
public class FieldController extends FormController {

    /** Takes the answer of a request that a row or page made. */
    public interface ResponseHandler {
        void onResponse(ActionEvent event);
    }

    public FieldController() {
    }
}
