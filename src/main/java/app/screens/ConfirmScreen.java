/*
 * After the base class handles a completed action, forwards the response to the screen's delegate
 * when it is a JsonHandler, then pops this screen.
 */
package app.screens;

import app.base.FieldController;
import app.ui.JsonHandler;

import api.ActionEvent;

public final class ConfirmScreen extends FieldController {

	@Override
	public void onActionCompleted(ActionEvent event) {
		super.onActionCompleted(event);
		Object delegate = screen.delegate;
		if (delegate != null && delegate instanceof JsonHandler) {
			((JsonHandler) delegate).onJsonReceived(event.response);
		}
		activity.navigator.popScreen();
	}

}
