/*
 * Applies a JSON response to the open message room screen and then, unless told otherwise,
 * dismisses the current modal. The activity is fetched from the VcDataProvider on each use. The
 * first MessageRoomScreen among its screen manager controllers receives the message id updates and
 * then the fetch action. Only after that is the close_modal flag read.
 */
package response;

import app.base.ExternalActionsFormScreen;
import app.base.ScreenStackController;
import app.format.CollectionKt;
import app.screen.request.VcDataProvider;
import app.screens.MessageRoomScreen;
import com.gardafen.members.sdk.MainActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

public final class CloseModalAction implements Action {
    private final JSONObject responseJson;
    private final VcDataProvider vcDataProvider;
    public static final int limit = 8;
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    public CloseModalAction(JSONObject responseJSON, VcDataProvider vcDataProvider) {
        Intrinsics.checkNotNullParameter(responseJSON, "responseJSON");
        Intrinsics.checkNotNullParameter(vcDataProvider, "vcDataProvider");
        this.responseJson = responseJSON;
        this.vcDataProvider = vcDataProvider;
    }

    @Override
    public boolean execute() {
        boolean result;
        MessageRoomScreen screen = (MessageRoomScreen) CollectionKt.firstInstanceOf(getActivity().screenManager.controllers, MessageRoomScreen.class);
        if (screen == null) {
            // Without a message room screen nothing is applied or closed, and false is returned.
            return false;
        }
        screen.handleMessageIdUpdates(this.responseJson);
        screen.handleFetchAction(this.responseJson);
        // A missing close_modal key defaults to true, so the modal closes unless the response sets
        // it to false.
        boolean closeModal = this.responseJson.optBoolean("close_modal", true);
        if (closeModal) {
            ExternalActionsFormScreen navigationScreen = getActivity().screenManager;
            Intrinsics.checkNotNullExpressionValue(navigationScreen, "mainAct.navigationController");
            ScreenStackController.hideModalWithDefaults$default(navigationScreen, false, (Function0) null, 3, (Object) null);
            result = true;
        } else {
            // closeModal is false here, so the result is false: the screen was updated but no
            // modal was hidden.
            result = closeModal;
        }
        return result;
    }

    private final MainActivity getActivity() {
        return this.vcDataProvider.getMainActivity();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
