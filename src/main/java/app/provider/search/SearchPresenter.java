/*
 * Declares the calls the provider search screen makes into its presenter, from start through user
 * selections.
 */
package app.provider.search;

import app.wallet.model.PaymentResult;

public interface SearchPresenter {
    void start();
    void selectProvider(PaymentResult provider);
    void reset();
    void searchDoctor(String selection);
    void searchLocation(String planDetails);
}
