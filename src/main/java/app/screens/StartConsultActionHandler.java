package app.screens;

import app.base.FieldController;

import app.ui.SdkLogger;

import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.FormField;

public final class StartConsultActionHandler extends FieldController {
    @Override
    public void handleAction(Action action, FormField field) {
        super.handleAction(action, field);

        // optString gives an empty string, not null, for a missing key, so the check below also
        // stops the call when the id is empty.
        String cid = null;
        Action act = screen.action;
        if (act != null && act.data != null) {
            cid = act.data.optString("start_onDemand_consult_id");
        }

        // The id is logged before the check, so a null value also appears in the log.
        SdkLogger.logInfo(this, "handleAction, cid: " + cid);
        if (cid == null || cid.isEmpty()) {
            return;
        }

        activity.startOnDemandConsult(cid);
    }
}
