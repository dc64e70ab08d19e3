/*
 * Sets up a date picker on a scheduling form and marks the submitted request as on-demand or
 * scheduled. onScreenLoaded finds the picker and applies an optional delay from a hidden field.
 * buildRequestParams then reads the picker's text to choose the mode.
 */
package app.screens;

import api.RequestParams;

import app.base.FieldController;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.FormFieldView;

public final class ScheduleRequestScreen extends FieldController {
    private FormFieldView datePicker;

    @Override
    public void onScreenLoaded(Screen screen) {
        super.onScreenLoaded(screen);

        FormField field = FormField.getFieldByName(screen.fields, "request_date");
        // The field is used only if its params name the date-picker option. Otherwise datePicker
        // stays null, and both methods skip their picker steps.
        if (field != null && field.view != null && field.view instanceof FormFieldView && field.params.contains("TDFieldOptionDatePicker")) {
            datePicker = (FormFieldView) field.view;
        }

        if (datePicker == null) {
            return;
        }

        field = FormField.getFieldByName(screen.hiddenFields, "schedule_delay");
        if (field != null) {
            String delay = field.text;
            try {
                datePicker.setTimeInterval(Float.parseFloat(delay));
            } catch (Exception e) {
                // Skip bad values
            }
            // A delay that fails to parse leaves the interval unset, but the picker is still
            // shown.
            datePicker.show();
        }
    }

    @Override
    public RequestParams buildRequestParams() {
        RequestParams params = super.buildRequestParams();

        if (datePicker != null) {
            String emulationConnectSoon = SdkCore.appCallbacks.localize("As soon as possible");
            // For example, picker text equal to the localized "As soon as possible" gives mode
            // OND, and any other text, such as a chosen date, gives SCH.
            if (datePicker.getText().equals(emulationConnectSoon)) {
                params.values.put("mode", "OND");
            } else {
                params.values.put("mode", "SCH");
            }

            if (params.values.containsKey("request_date")) {
                // request_date is copied, not moved, so both keys stay in the params.
                params.values.put("request_dt", params.values.get("request_date"));
            }
        }

        return params;
    }
}
