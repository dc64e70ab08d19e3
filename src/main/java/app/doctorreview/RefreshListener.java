/*
 * Callback that RefreshBus invokes on each registered listener when refresh is called.
 */
package app.doctorreview;

public interface RefreshListener {
    void onRefreshRequested();
}
