/*
 * Defines a callback that receives either a result with its source or an error message.
 */
package app.callbacks;

import androidx.work.Data;

public interface ResponseCallback {
    void onResult(String source, Data data);
    void onError(String error);
}
