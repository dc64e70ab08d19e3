package app.callbacks;

import androidx.work.g_2;

/**
 * Reports either a result with its source or an error message.
 */
public interface ResponseCallback {
    void onResult(String source, g_2 data);
    void onError(String error);
}
