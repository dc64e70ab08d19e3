/*
 * Callbacks that ResultPresenter implements for finishing, dialog dismissal, registering and
 * unregistering.
 */
package app.claims.submit;

public interface ResultCallbacks {
  void finishWithResult();

  void register();

  void dismissDialog();

  void unregister();
}
