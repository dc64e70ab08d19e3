/*
 * TextWatcher whose nested defaults give empty bodies for beforeTextChanged and onTextChanged.
 * Implementers can forward those two calls to the defaults and write only afterTextChanged.
 */
package app.ui;

import android.text.TextWatcher;

public interface TextChangeListener extends TextWatcher {

    /**
     * Static no-op bodies, each taking the listener as its first argument, for implementers to
     * delegate to.
     */
    public static abstract class TextChangeDefaults {
        public static void beforeTextChanged(TextChangeListener textChangeListener, CharSequence text, int start, int count, int after) {
        }

        public static void onTextChanged(TextChangeListener textChangeListener, CharSequence text, int start, int before, int count) {
        }
    }
}
