/*
 * Sits between IdCardFragment and the IdCardController singleton: it passes card orders to the
 * controller with itself as the callback and relays each result back to the fragment's dialogs.
 */
package app.ui.notice;

import app.logging.LoggerProvider;
import idcard.IdCardController;

public class IdCardPresenter implements LoggerProvider {

    private final IdCardFragment fragment;

    public IdCardPresenter(IdCardFragment fragment) {
        this.fragment = fragment;
    }

    public void requestCard(String recordTypeCode) {
        IdCardController.getInstance().requestOrderIdCard(this, recordTypeCode);
    }

    public void showNoDataError() {
        fragment.showNoData();
    }

    public void showMaintenanceError() {
        fragment.showMaintenance();
    }

    public void showConfirmSuccess() {
        fragment.showConfirmSuccess();
    }
}
