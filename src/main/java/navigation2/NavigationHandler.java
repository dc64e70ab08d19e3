/*
 * Maps an Action to a NavigationCommand by the action's type string and hands the stored data
 * provider, request builder and pre-navigation handler to the command it creates. The constructor
 * rejects null collaborators through Kotlin parameter checks, while create checks only the action.
 */
package navigation2;

import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.FormField;

import kotlin.jvm.internal.Intrinsics;

import navigation.CloseModalNavigation;
import navigation.NavigationCommand;
import navigation.ScreenNavigation;

import app.screen.request.ActionHandler;
import app.screen.request.ScreenRequestBuilder;
import app.screen.request.VcDataProvider;

public final class NavigationHandler implements NavigationFactory {
    private final VcDataProvider vcDataProvider;
    private final ActionHandler preNavigationHandler;
    private final ScreenRequestBuilder urlRequestBuilder;

    public NavigationHandler(final VcDataProvider vcDataProvider, final ScreenRequestBuilder urlRequestBuilder, final ActionHandler actionHandler) {
        Intrinsics.checkNotNullParameter(vcDataProvider, "vcDataProvider");
        Intrinsics.checkNotNullParameter(urlRequestBuilder, "urlRequestBuilder");
        Intrinsics.checkNotNullParameter(actionHandler, "preNavigationHandler");
        this.vcDataProvider = vcDataProvider;
        this.urlRequestBuilder = urlRequestBuilder;
        this.preNavigationHandler = actionHandler;
    }

    @Override
    public NavigationCommand create(final Action action, final FormField formField) {
        Intrinsics.checkNotNullParameter(action, "action");
        // "screen" builds a ScreenNavigation with all three collaborators and "close_modal_screen"
        // builds a CloseModalNavigation with just the data provider; formField is not used by
        // either branch.
        final String type = action.type;
        if (Intrinsics.areEqual(type, "screen")) {
            return new ScreenNavigation(action, this.vcDataProvider, this.urlRequestBuilder, this.preNavigationHandler);
        }
        if (Intrinsics.areEqual(type, "close_modal_screen")) {
            return new CloseModalNavigation(this.vcDataProvider);
        }
        // Any other type, a null one included, gives null, so callers must handle a missing
        // command.
        return null;
    }
}
