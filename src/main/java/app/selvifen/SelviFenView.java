/*
 * Callbacks a view implements to show loading, prescription results and error states.
 */
package app.selvifen;

import java.util.List;

public interface SelviFenView {
    void showPrescriptions(List prescriptionItems);

    void showLoading();

    void hideLoading();

    void showRxError(String errorMessage);

    void showGenericError();
}
