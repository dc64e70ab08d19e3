/*
 * Declares a bare two-outcome callback, onSuccess or onFailure, carrying no data.
 */
package app.renravel;

public interface SelviFenCallback {
    void onSuccess();
    void onFailure();
}
