/*
 * Wraps the system InputMethodManager to show, restart or hide the soft keyboard for a view or
 * window token. The manager is looked up from the given context on first use.
 */
package keyboard

import android.content.Context
import android.os.IBinder
import android.view.View
import android.view.inputmethod.InputMethodManager

class SoftKeyboard(context: Context): SoftKeyboardController {
    /**
     * NONE does no locking on first access.
     */
    private val inputManager by lazy(LazyThreadSafetyMode.NONE) {
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    override fun showKeyboard(view: View) {
        inputMethodManager.showSoftInput(view, 0)
    }

    override fun restartInput(view: View) {
        inputMethodManager.restartInput(view)
    }

    private val inputMethodManager get() = inputManager
    override fun hideKeyboard(binder: IBinder) {
        inputMethodManager.hideSoftInputFromWindow(binder, 0)
    }
}
