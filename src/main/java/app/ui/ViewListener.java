/*
 * Callback for showing and updating a view identified by an int token, with an optional duration.
 */
package app.ui;

public interface ViewListener {
    void onShowView(int viewToken, float alpha, Long duration);

    void onUpdateView(int viewToken, Long duration);

    public abstract class ViewListenerDefaults {
        public static void onShowViewDefault(ViewListener listener, int viewToken, float alpha, Long duration, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onShowView");
            } else {
                // Mask bit 4 marks duration as omitted and replaces it by null before the call.
                if ((mask & 4) != 0) {
                    duration = (Long)null;
                }

                listener.onShowView(viewToken, alpha, duration);
            }
        }
    }
}
