package app.base;

import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.FormField;

/**
 * The "all set" screen at the end of a registration or set-up flow: a button without an action of
 * its own takes the member back to the first screen of the stack.
 */
public final class AllSetViewController extends FormController {

    @Override
    public void handleAction(Action action, FormField field) {
        if (action == null || action.type == null || action.type.isEmpty()) {
            if (navigator != null) {
                navigator.goToHome(true, false, null);
            }
            return;
        }
        super.handleAction(action, field);
    }
}
