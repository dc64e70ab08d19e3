/*
 * Restyles the shade, dialog and close-button views as a centered card and ignores the dialog
 * data. The shade and close button become visible. The dialog gets padding, a background drawable,
 * centered gravity, content height and 16dp side margins.
 */
package app.dialog

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import display.DensityUtils
import app.support.Drawables
import app.ui.ColorUtils
import com.gardafen.members.sdk.data.Dialog2 as DialogData

internal class CenteredDialogStyler(
    private val shade: View,
    private val dialog: View,
    private val closeButton: View,
) : DialogStyle {

  override fun apply(@Suppress("UNUSED_PARAMETER") dialogData: DialogData) {
    shade.visibility = View.VISIBLE
    // Opaque grey (#565757) at 70% alpha
    shade.setBackgroundColor(ColorUtils.withAlpha(-11118761, 0.7f))

    val padding = DensityUtils.dpToPx(8)
    dialog.setPadding(padding, padding, padding, DensityUtils.dpToPx(20))
    dialog.setBackgroundResource(Drawables.centeredDialogBackground)
    // Zeroing the minimum height, elevation and outline clears values that other code may have
    // left on the same view.
    dialog.minimumHeight = 0
    dialog.elevation = 0f
    dialog.clipToOutline = false
    dialog.outlineProvider = null
    val dialogLayoutParams = dialog.layoutParams as FrameLayout.LayoutParams
    dialogLayoutParams.gravity = Gravity.CENTER
    dialogLayoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT
    val margin = DensityUtils.dpToPx(16)
    dialogLayoutParams.setMargins(margin, 0, margin, 0)
    // Reassigning the edited params makes the view request a new layout.
    dialog.layoutParams = dialogLayoutParams

    closeButton.visibility = View.VISIBLE
  }
}
