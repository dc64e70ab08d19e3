/*
 * Routes two named buttons to screen changes: one loads the health-card scanning screen and shows
 * it, the other swaps between the call-type and login screens depending on which is showing, and
 * every other button goes to the base handler.
 */
package app.login;

import app.base.FormController;

import com.gardafen.members.sdk.data.Screen;

public class ActivationScreen extends FormController
{
	private void showScanHealthCard()
	{
		FormController screen = Screen.loadScreenByName(context, "ActivationScanHealthCard");
		if (screen != null) {
			flowController.showScreen(screen, true);
		}
	}
	
	private void toggleAuthorizationScreens()
	{
		// Only these two screen names are handled, so on any other screen the toggle button does
		// nothing.
		if (screen.name.equals("ActivationCallType")) {
			FormController screen = Screen.loadScreenByName(context, "AuthorizationLogin");
			flowController.showScreen(screen, true);
		} else if (screen.name.equals("AuthorizationLogin")) {
			FormController screen = Screen.loadScreenByName(context, "ActivationCallType");
			flowController.showScreen(screen, true);
		}
	}
	
	@Override
	public void handleButton(String name)
	{
		switch (name) {
			case "didPressScanHealthIDCardButton":
				showScanHealthCard();
				break;
			case "toggleLoginActivate":
				toggleAuthorizationScreens();
				break;
			default:
				super.handleButton(name);
		}
	}
}
