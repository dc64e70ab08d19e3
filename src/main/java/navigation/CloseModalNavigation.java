package navigation;

import app.base.ScreenStackController;
import app.screen.request.VcDataProvider;

/**
 * Closes the modal that the current screen is shown in.
 */
public final class CloseModalNavigation implements NavigationCommand {
    private final VcDataProvider vcDataProvider;

    public CloseModalNavigation(VcDataProvider vcDataProvider) {
        this.vcDataProvider = vcDataProvider;
    }

    @Override
    public boolean execute() {
        ScreenStackController navigator = vcDataProvider.getNavigator();
        if (navigator != null && navigator.parentController != null) {
            navigator.parentController.hideModal(true, null);
            return true;
        }
        if (vcDataProvider.getMainActivity() != null && vcDataProvider.getMainActivity().screenManager.hasModal()) {
            vcDataProvider.getMainActivity().screenManager.hideModalWith(true);
            return true;
        }
        return false;
    }
}
