/*
 * Prepares a detail screen whose form fields carry "pushAlert" actions and cleans up the recents
 * list once a selection is restored. In bindFields, after the base binding, it copies every
 * request parameter except "value" into each push-alert field's action data. It then fills the
 * "{{provider_name}}" placeholder in that data's message text. In restoreSelectedRow, after the
 * base handling, it looks for a CareTeamRecentsScreen on the navigation stack and drops that
 * screen's selected recent item.
 */
package app.screens;

import app.base.FormController;

import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.Screen;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import api.ActionEvent;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class PushAlertScreen extends DetailScreen {

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public static final Companion Companion = new Companion(null);

    @Override
    public void bindFields(Screen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        super.bindFields(screen);
        // Matching fields are collected first and edited in a second pass; the null-guarded lookup
        // skips null entries and fields with no action or no action type.
        List<FormField> pushAlertFields = new ArrayList<>();
        for (FormField formField : screen.fields) {
            Action action = formField != null ? formField.action : null;
            if (Intrinsics.areEqual(action != null ? action.type : null, "pushAlert")) {
                pushAlertFields.add(formField);
            }
        }
        for (FormField formField : pushAlertFields) {
            // The action's JSONObject is edited in place, so the field itself carries the merged
            // parameters and the rewritten message.
            JSONObject data = formField.action.data;
            Iterable<? extends Map.Entry> entrySet = urlRequest.params.entrySet();
            Intrinsics.checkNotNullExpressionValue(entrySet, "urlRequest.params.entries");
            for (Map.Entry entry : entrySet) {
                String key = (String) entry.getKey();
                Object value = entry.getValue();
                // The "value" parameter is never copied; every other request parameter is written
                // under its own key.
                if (!Intrinsics.areEqual(key, "value")) {
                    app.format.JsonUtils.putValue(data, key, value);
                }
            }
            String optString = data.optString("message_text");
            String providerName = data.optString("provider_name");
            // The placeholder is replaced only when both message_text and provider_name are
            // present and pass the StringsKt.isBlank check; otherwise message_text keeps the raw
            // "{{provider_name}}" text.
            if (optString != null && !kotlin.text.StringsKt.isBlank(optString)) {
                if (providerName != null && !kotlin.text.StringsKt.isBlank(providerName)) {
                    Intrinsics.checkNotNullExpressionValue(optString, "messageText");
                    Intrinsics.checkNotNullExpressionValue(providerName, "providerName");
                    // The replacement is case-sensitive because ignoreCase is false, and each
                    // occurrence is replaced: "Hi from {{provider_name}}" with provider "North
                    // Clinic" becomes "Hi from North Clinic".
                    app.format.JsonUtils.putValue(data, "message_text", kotlin.text.StringsKt.replace(optString, "{{provider_name}}", providerName, false));
                }
            }
        }
    }

    @Override
    public void restoreSelectedRow(ActionEvent actionEvent) {
        Intrinsics.checkNotNullParameter(actionEvent, "responseHandler");
        super.restoreSelectedRow(actionEvent);
        // Scans the stack in iterator order and stops at the first CareTeamRecentsScreen, removing
        // the item at that list's selected row index; if the stack holds no such screen, nothing
        // is removed.
        Iterator<FormController> it = navigation.screenStack.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            FormController next = it.next();
            if (next instanceof CareTeamRecentsScreen) {
                CareTeamRecentsScreen careTeamRecentsScreen = (CareTeamRecentsScreen) next;
                careTeamRecentsScreen.removeRecentItem(careTeamRecentsScreen.recentsList.getRowData().rowIndex);
                break;
            }
        }
    }
}
