/*
 * Copies the optional fields of the dialog data onto the shade and dialog views, and leaves the
 * view unchanged wherever a field is null. Size, colours, elevation, inner padding and corners go
 * on the view itself. Vertical alignment and outer padding go on its FrameLayout params, which are
 * fetched once and written back at the end.
 */
package app.dialog

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import display.DensityUtils
import app.format.LayoutParamsUtils
import app.format.ViewUtilsKt as ViewLayoutUtils
import app.forms.SizeType
import app.forms.VerticalAlignment
import app.ui.ThemeColors
import com.gardafen.members.sdk.data.Dialog2 as DialogData

internal class DialogLayoutBinder(private val shade: View, private val dialog: View) : DialogStyle {
  override fun apply(dialogData: DialogData) {
    dialogData.shadeColor?.let { color ->
      shade.setBackgroundColor(ThemeColors.resolveColor(dialog.getContext(), color))
    }

    val dialogLayoutParams = dialog.layoutParams as FrameLayout.LayoutParams

    dialogData.layout?.let { layout ->
      layout.height?.let { height ->
        when (height.type) {
          SizeType.CONTENT -> dialog.minimumHeight = 0
          // A DP height is converted to pixels and written into the same params object held in
          // dialogLayoutParams, so the final reassignment keeps it. Any other size type changes
          // nothing.
          SizeType.DP -> {
            dialog.minimumHeight = 0
            dialog.layoutParams.height = DensityUtils.heightInPixels(height.value)
          }
          else -> {/* no-op */}
        }
      }

      layout.backgroundColor?.let { bgColor ->
        dialog.setBackgroundColor(ThemeColors.resolveColor(dialog.context, bgColor))
      }

      layout.elevation?.let { elevation -> dialog.elevation = DensityUtils.dpToFloatPx(elevation.toFloat()) }

      layout.innerPadding?.let { paddings ->
        ViewLayoutUtils.applyPadding(dialog, paddings)
      }
      ViewLayoutUtils.applyLayoutCorners(dialog, layout)
    }

    dialogData.layout?.alignYParent?.let { alignYParent ->
      when (alignYParent) {
        VerticalAlignment.TOP -> dialogLayoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        VerticalAlignment.CENTER -> dialogLayoutParams.gravity = Gravity.CENTER
        VerticalAlignment.BOTTOM -> dialogLayoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
      }
    }
    // This outer padding is applied to the layout params, while innerPadding above pads the view's
    // content.
    dialogData.padding?.let { paddings ->
      LayoutParamsUtils.applyPadding(dialogLayoutParams, paddings)
    }

    dialog.layoutParams = dialogLayoutParams
  }
}
