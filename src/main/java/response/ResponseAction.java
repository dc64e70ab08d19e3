/*
 * Wraps an ActionEvent so that executing it shows the first reported error, if any, through the
 * form controller. It then passes the whole response to FormController.handleResponse and returns
 * true in every case.
 */
package response;

import api.ActionEvent;
import api.ApiError;
import app.base.FormController;
import app.screen.request.VcDataProvider;
import kotlin.jvm.internal.Intrinsics;

public final class ResponseAction implements Action {
    private final ActionEvent response;
    private final VcDataProvider vcDataProvider;
    private final ApiError firstItem;

    public ResponseAction(ActionEvent response, VcDataProvider vcDataProvider) {
        Intrinsics.checkNotNullParameter(response, "response");
        Intrinsics.checkNotNullParameter(vcDataProvider, "vcDataProvider");
        this.response = response;
        this.vcDataProvider = vcDataProvider;
        // The first error is picked once at construction, so execute shows only what the response
        // held then.
        this.firstItem = response.hasErrors() ? response.errors.get(0) : null;
    }

    @Override
    public boolean execute() {
        ApiError apiError = this.firstItem;
        if (apiError != null) {
            getNavigation().showError(apiError);
        }
        // Runs whether or not an error was shown, and always after the error display.
        FormController.handleResponse(this.response);
        return true;
    }

    private final FormController getNavigation() {
        return this.vcDataProvider.getFormController();
    }
}
