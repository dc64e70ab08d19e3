/*
 * Turns the dialog into a bottom-anchored sheet with no padding or margins and hides both the
 * shade and the close button. The dialog data is ignored.
 */
package app.dialog

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import app.support.Drawables
import com.gardafen.members.sdk.data.Dialog2 as DialogData

internal class HiddenDialogStyler(
    private val shade: View,
    private val dialog: View,
    private val closeButton: View,
) : DialogStyle {

  override fun apply(@Suppress("UNUSED_PARAMETER") dialogData: DialogData) {
    shade.visibility = View.GONE
    dialog.setPadding(0, 0, 0, 0)
    dialog.setBackgroundResource(Drawables.bottomDialogBackground)
    // The params are edited and then set back so that the gravity and margin changes take effect.
    val dialogLayoutParams = dialog.layoutParams as FrameLayout.LayoutParams
    dialogLayoutParams.gravity = Gravity.BOTTOM
    dialogLayoutParams.setMargins(0, 0, 0, 0)
    dialog.layoutParams = dialogLayoutParams

    closeButton.visibility = View.GONE
  }
}
