/*
 * Adds or removes a form field's view in one of the controller's root containers, as directed by a
 * JSON command. Both entry points read "fieldName" and "rootName", and map the root name to an
 * AlertButton through its MATCHER, falling back to UNKNOWN. They then find the field by name in
 * the form and resolve the target ViewGroup with resolveRootGroup. If any of these is missing, the
 * call does nothing.
 */
package app.format;

import android.view.View;
import android.view.ViewGroup;

import app.base.FormController;
import com.gardafen.members.sdk.data.FormField;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public abstract class FieldJsonKt {
    /**
     * Maps each root constant to the controller's matching container. The screen container is used
     * only when it is a ViewGroup, and UNKNOWN or any other value gives null.
     */
    private static final ViewGroup resolveRootGroup(AlertButton alertButton, FormController formController) {
        ViewGroup viewGroup = null;
        switch (alertButton) {
            case CONTAINER_ROOT_VIEW:
                viewGroup = formController.containerRoot;
                break;
            case FOOTER_ROOT_VIEW:
                viewGroup = formController.footerRoot;
                break;
            case PROGRESS_BAR_ROOT_VIEW:
                viewGroup = formController.layoutHost.getProgressBarRoot();
                break;
            case SCREEN_CONTAINER_ROOT_VIEW:
                View screenContainer = formController.layoutHost.getScreenContainer();
                if (screenContainer instanceof ViewGroup) {
                    viewGroup = (ViewGroup) screenContainer;
                }
                break;
            default:
                viewGroup = null;
                break;
        }
        return viewGroup;
    }

    public static final void addFieldView(FormController formController, JSONObject jsonObject) {
        Intrinsics.checkNotNullParameter(formController, "<this>");
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        String fieldName = jsonObject.optString("fieldName", "");
        // Falls back to -1 when the key is absent or not numeric; the value is passed to
        // insertField unchanged.
        int fieldPosition = jsonObject.optInt("fieldPosition", -1);
        String rootName = jsonObject.optString("rootName", "");
        Intrinsics.checkNotNullExpressionValue(rootName, "jsonObject.optString(ROOT_NAME, \"\")");
        // An unrecognized or empty root name becomes UNKNOWN, which resolves to no group, so
        // nothing is inserted.
        AlertButton alertButton = (AlertButton) AlertButton.MATCHER.fromStringOrNull(rootName);
        if (alertButton == null) {
            alertButton = AlertButton.UNKNOWN;
        }
        FormField fieldByName = FormField.getFieldByName(formController.form.fields, fieldName);
        if (fieldByName != null) {
            ViewGroup resolveRootGroup = resolveRootGroup(alertButton, formController);
            if (resolveRootGroup != null) {
                formController.insertField(resolveRootGroup, fieldPosition, fieldByName);
            }
        }
    }

    public static final void removeFieldView(FormController formController, JSONObject jsonObject) {
        Intrinsics.checkNotNullParameter(formController, "<this>");
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        String fieldName = jsonObject.optString("fieldName", "");
        String rootName = jsonObject.optString("rootName", "");
        Intrinsics.checkNotNullExpressionValue(rootName, "jsonObject.optString(ROOT_NAME, \"\")");
        AlertButton alertButton = (AlertButton) AlertButton.MATCHER.fromStringOrNull(rootName);
        if (alertButton == null) {
            alertButton = AlertButton.UNKNOWN;
        }
        FormField fieldByName = FormField.getFieldByName(formController.form.fields, fieldName);
        // Nothing is removed while the field has no view yet; the view is detached only from the
        // named root.
        if (fieldByName != null) {
            View view = fieldByName.view;
            if (view != null) {
                ViewGroup resolveRootGroup = resolveRootGroup(alertButton, formController);
                if (resolveRootGroup != null) {
                    resolveRootGroup.removeView(view);
                }
            }
        }
    }
}
