/*
 * Callbacks ClaimsSubmitPresenter implements and passes to the draft save and update calls.
 */
package claims.upload;

public interface ClaimsFlowCallbacks {

    void navigateToNewClaim();
    void clearRequests();
    void showLocationPicker();

    void showStatusMessage(int code);

    void showSaveBanner();

    void openDetails();

}
