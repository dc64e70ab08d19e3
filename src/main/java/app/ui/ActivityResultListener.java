/*
 * Callback contract that receives a request code, a result code and the returned Intent.
 */
package app.ui;

import android.content.Intent;

public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
