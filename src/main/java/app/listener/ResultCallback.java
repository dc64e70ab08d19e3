/*
 * Two-outcome callback with no payload: onSuccess or onFailure.
 */
package app.listener;

public interface ResultCallback {

    void onSuccess();

    void onFailure();
}
