/*
 * Validates a manually entered pharmacy and, when it passes, stores a one-line summary of it under
 * pharmacy_view. validateField first runs the base check. It then requires the pharmacy's state to
 * match the visit state held in formParams. Finally it reads the name, phone and address fields
 * and passes them to PharmacyFormatter.
 */
package app.screens;

import android.text.TextUtils;
import android.view.View;

import app.base.FieldController;

import app.ui.PharmacyFormatter;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.FormFieldView;

public final class ManualPharmacyScreen extends FieldController {
    @Override
    public boolean validateField(FormField field) {
        if (super.validateField(field)) {
            String text;
            FormFieldView fieldView1;
            View view = fieldViews.get("manual_pharmacy.address.state_province");
            if (view instanceof FormFieldView) {
                fieldView1 = (FormFieldView) view;
                text = fieldView1.getFieldValue();
                Object visitState = formParams.values.get("state");
                // The check is skipped when formParams holds no visit state. For example, a visit
                // state of CA with a pharmacy state of NV shows the message and fails validation.
                if (visitState != null && !TextUtils.equals(text, visitState.toString())) {
                    String msg = SdkCore.appCallbacks.localize("The pharmacy you select must be in the same state as your visit.");
                    // With the voice assistant on, the message is wrapped in the localized "1 of
                    // 1" pattern before it is shown.
                    text = SdkCore.isVoiceAssistantEnabled() ? SdkCore.appCallbacks.localize("1 of 1: %s", msg) : msg;
                    errorHandler.showMessage(text);
                    return false;
                }
            }
            view = fieldViews.get("manual_pharmacy.pharmacy_nm");
            // A field that is missing or is not a FormFieldView gives an empty string.
            String pharmacyName = view instanceof FormFieldView ? ((FormFieldView) view).getText() : "";
            view = fieldViews.get("manual_pharmacy.phone.phone_number");
            String pharmacyPhone = view instanceof FormFieldView ? ((FormFieldView) view).getText() : "";
            view = fieldViews.get("manual_pharmacy.address.address_line1");
            String pharmacyAddress1 = view instanceof FormFieldView ? ((FormFieldView) view).getText() : "";
            view = fieldViews.get("manual_pharmacy.address.city");
            String pharmacyCity = view instanceof FormFieldView ? ((FormFieldView) view).getText() : "";
            view = fieldViews.get("manual_pharmacy.address.state_province");
            String pharmacyState = view instanceof FormFieldView ? ((FormFieldView) view).getText() : "";
            view = fieldViews.get("manual_pharmacy.address.postal");
            String pharmacyZip = view instanceof FormFieldView ? ((FormFieldView) view).getText() : "";
            // The second address line is always passed as null.
            String pharmacyText = PharmacyFormatter.formatPharmacyText(
                    pharmacyName, pharmacyAddress1, null,
                    pharmacyCity, pharmacyState, pharmacyZip, pharmacyPhone);
            formParams.values.put("pharmacy_view", pharmacyText);
            return true;
        }
        // False here comes only from the base check failing.
        return false;
    }
}
