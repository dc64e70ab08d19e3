package keyboard

import android.os.IBinder
import android.view.View

/**
 * Shows, restarts and hides the soft keyboard for a view or window.
 */
interface SoftKeyboardController {
    fun showKeyboard(view: View)

    fun restartInput(view: View)

    fun hideKeyboard(binder: IBinder)
}
