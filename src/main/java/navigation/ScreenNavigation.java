package navigation;

import api.RequestParams;

import app.base.FormController;
import app.base.ScreenStackController;
import app.screen.request.ActionHandler;
import app.screen.request.ScreenRequestBuilder;
import app.screen.request.VcDataProvider;

import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.Screen;

/**
 * Opens the screen an action names (by identifier, among the screens the server sent), after the
 * action's pre-navigation steps (closing a modal, fetching the location, dropping screens).
 */
public final class ScreenNavigation implements NavigationCommand {
    private final Action action;
    private final VcDataProvider vcDataProvider;
    private final ScreenRequestBuilder urlRequestBuilder;
    private final ActionHandler preNavigationHandler;

    public ScreenNavigation(Action action, VcDataProvider vcDataProvider, ScreenRequestBuilder urlRequestBuilder, ActionHandler preNavigationHandler) {
        this.action = action;
        this.vcDataProvider = vcDataProvider;
        this.urlRequestBuilder = urlRequestBuilder;
        this.preNavigationHandler = preNavigationHandler;
    }

    @Override
    public boolean execute() {
        RequestParams params = action.preNavigation.contains(Action.TDActionNavForwardUrlRequestParams)
                ? urlRequestBuilder.buildRequest() : null;
        final FormController controller = Screen.loadScreenByIdentifier(vcDataProvider.getMainActivity(), action.value, params, null, action.data);
        if (controller == null) {
            return false;
        }
        controller.parentController = vcDataProvider.getCurrentScreen();
        // The screen opened from one that reports to a delegate (a pharmacy search's results,
        // which report to the pharmacy list) reports to the same one.
        if (controller.parentController.screen.delegate != null) {
            controller.screen.delegate = controller.parentController.screen.delegate;
        }
        final ScreenStackController navigator = vcDataProvider.getNavigator();
        Runnable push = new Runnable() {
            @Override
            public void run() {
                if (!navigator.controllers.contains(controller)) {
                    navigator.pushScreen(controller, true);
                }
            }
        };
        if (!preNavigationHandler.handleAction(action, controller, push)) {
            push.run();
        }
        return true;
    }
}
