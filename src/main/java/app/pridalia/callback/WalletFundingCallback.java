/*
 * Callback that hands over a loaded WalletFundingAccount or, when loading it fails, a
 * PridaliaException instead.
 */
package app.pridalia.callback;

import com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers.PridaliaException;
import com.zalderen.bsca.cem.data.model.response.pridalia.WalletFundingAccount;

public interface WalletFundingCallback {

    void onFundingAccountLoaded(WalletFundingAccount account);
    void onFundingAccountError(PridaliaException error);
}
