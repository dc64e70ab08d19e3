/*
 * Shows a form field as a floating action button: a FrameLayout pinned to the bottom-end corner
 * that stacks a centered icon over a hidden progress spinner. The companion's create first copies
 * a "FAB_FIELD" JSON object onto the field, then builds the view, adds it to the root view and
 * routes clicks through click tracing to the field's action. ConfirmListener callbacks switch
 * between the spinner and the icon with fades and spoken announcements, and elevation callbacks
 * slide the whole button vertically. The init block sets the button's own layout params before
 * adding its children, and it registers the view back on the field.
 */
package com.gardafen.members.sdk.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import accessibility.FloatingActionButtonAccessibility
import androidx.core.view.ViewCompat
import app.forms.FieldRenderer
import app.screens.ScreenCallbacks
import app.support.DimenRes
import app.support.Drawables
import app.ui.ConfirmListener
import app.ui.DimenUtils
import app.ui.ElevationTracker
import app.ui.ScreenLoader
import app.ui.SdkHelpers
import com.gardafen.members.sdk.MainActivity
import com.gardafen.members.sdk.SdkCore
import com.gardafen.members.sdk.data.FormField
import com.gardafen.members.sdk.views.spinner.ProgressSpinner
import tracing.ClickTracer
import java.math.BigDecimal
import org.json.JSONObject

class FabView(context: Context, attrs: AttributeSet?, defStyleAttr: Int, private val field: FormField) :
    FrameLayout(context, attrs, defStyleAttr), ConfirmListener, ElevationTracker.ElevationCallback {
  private val spinner: ProgressSpinner
  private val image: ImageView
  /**
   * A confirmation switches to the loading state, and a dismissal brings the icon back.
   */
  override fun onConfirm() {
    showSpinner()
  }

  override fun onDismiss() {
    showImage()
  }

  constructor(context: Context, field: FormField) : this(context, null, 0, field) {}

  /**
   * The icon is reset to alpha 0 before it is shown, so fadeInView animates it from transparent to
   * opaque instead of popping in.
   */
  private fun showImage() {
    spinner.visibility = View.GONE
    image.alpha = 0f
    image.visibility = View.VISIBLE
    fadeInView(image)
    fadeOutView(spinner)
    this.announceForAccessibility(SdkCore.appCallbacks.localize("Stop loading"))
  }

  private fun setupAccessibility() {
    this.isFocusable = true
    this.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
    ViewCompat.setAccessibilityDelegate(this, FloatingActionButtonAccessibility(this, field))
  }

  /**
   * create leaves the button at alpha 0, so it stays invisible until a caller invokes fadeIn.
   */
  fun fadeIn() {
    fadeInView(this)
  }

  fun fadeOut() {
    fadeOutView(this)
  }

  /**
   * The fade helpers use the ViewPropertyAnimator's default duration.
   */
  private fun fadeInView(view: View) {
    view.animate().alpha(1f).start()
  }

  private fun fadeOutView(view: View) {
    view.animate().alpha(0f).start()
  }

  /**
   * The icon is a fabSize square centered in the button. A drawable id of 0 from the name lookup
   * counts as no match, and the default icon is used instead.
   */
  private fun configureImage(image: ImageView): ImageView {
    addView(image)
    val imageSize = (image.context.resources.getDimension(DimenRes.fabSize)).toInt()
    val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    layoutParams.height = imageSize
    layoutParams.width = imageSize
    layoutParams.gravity = Gravity.CENTER
    image.layoutParams = layoutParams
    image.visibility = VISIBLE
    val resourceId = SdkHelpers.getDrawableId(image.context, field.image)
    if (resourceId != 0) {
      image.setImageResource(resourceId)
    } else {
      image.setImageResource(Drawables.fabDefaultIcon)
    }
    return image
  }

  fun setImage(drawableId: Int) {
    image.setImageResource(drawableId)
  }

  /**
   * The spinner starts GONE, so only the icon is visible until showSpinner runs.
   */
  private fun configureSpinner(spinner: ProgressSpinner): ProgressSpinner {
    addView(spinner)
    val spinnerSize = (spinner.context.resources.getDimension(DimenRes.fabSpinnerSize)).toInt()
    val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    layoutParams.height = spinnerSize
    layoutParams.width = spinnerSize
    layoutParams.gravity = Gravity.CENTER
    spinner.layoutParams = layoutParams
    spinner.visibility = GONE
    return spinner
  }

  /**
   * Builds this view's own layout params as a fabSize square at the bottom-end corner. For
   * example, with margins {right=16.1, bottom=null}, the end margin comes from dpToPx(16.1) and
   * the bottom margin stays at the fabMargin dimension.
   */
  private fun applyMargins() {
    val size = (context.resources.getDimension(DimenRes.fabSize)).toInt()
    var right = (context.resources.getDimension(DimenRes.fabMargin)).toInt()
    var bottom = (context.resources.getDimension(DimenRes.fabMargin)).toInt()
    // The "margins" map is normally set by applyFieldJson. A missing map, a missing key or a null
    // value falls back to the fabMargin dimension.
    val margins = field.data?.get("margins") as? Map<String, Float>
    val rightMargin = margins?.get("right")
    if (rightMargin != null) {
      right = DimenUtils.dpToPx(context, rightMargin)
    }
    val bottomMargin = margins?.get("bottom")
    if (bottomMargin != null) {
      bottom = DimenUtils.dpToPx(context, bottomMargin)
    }
    val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    layoutParams.height = size
    layoutParams.width = size
    layoutParams.marginEnd = right
    layoutParams.bottomMargin = bottom
    layoutParams.gravity = Gravity.BOTTOM or Gravity.END
    this.layoutParams = layoutParams
  }

  private fun showSpinner() {
    image.visibility = GONE
    spinner.alpha = 0f
    spinner.visibility = VISIBLE
    fadeInView(spinner)
    fadeOutView(image)
    this.announceForAccessibility(SdkCore.appCallbacks.localize("Loading"))
  }

  /**
   * The spinner is added before the image, so in the FrameLayout the image draws on top of it.
   */
  init {
    applyMargins()
    spinner = configureSpinner(ProgressSpinner(context))
    image = configureImage(ImageView(context))
    setupAccessibility()
    field.view = this
  }

  /**
   * The elevation is applied as an absolute translationY, not added to the current offset. A null
   * duration keeps the animator's default.
   */
  override fun onElevationChanged(elevation: Float, animDuration: Long?) {
    animate().translationY(elevation).apply {
      animDuration?.let {
        setDuration(it)
      }
    }.start()
  }

  companion object {
    /**
     * Always returns true. The alpha is set to 0 after the view is added, so the button is
     * attached but hidden until fadeIn is called.
     */
    fun create(
      activity: MainActivity,
      rootView: ViewGroup,
      field: FormField,
      controllerActions: ScreenCallbacks,
    ): Boolean {
      val fabField = field.data?.get("FAB_FIELD")
      if (fabField is JSONObject) {
        applyFieldJson(field, fabField)
      }
      val fab = FabView(activity, field)
      FieldRenderer.helper.addViewWithId(fab, rootView, rootView.childCount)
      fab.setOnClickListener { view -> trackClick(field, activity, controllerActions, view) }
      fab.alpha = 0f
      return true
    }

    /**
     * The finally block pairs exitClick with enterClick even when the action throws.
     */
    private fun trackClick(
      field: FormField,
      activity: MainActivity,
      controllerActions: ScreenCallbacks,
      view: View,
    ) {
      ClickTracer.enterClick(view)
      try {
        performAction(field, activity, controllerActions, view)
      } finally {
        ClickTracer.exitClick()
      }
    }

    /**
     * A field without an action makes the click a no-op. Otherwise the activity is prepared before
     * the action is dispatched.
     */
    private fun performAction(
      field: FormField,
      activity: MainActivity,
      controllerActions: ScreenCallbacks,
      view: View,
    ) {
      val action = field.action
      if (action != null) {
        activity.prepareForAction()
        controllerActions.performAction(action, field)
      }
    }

    /**
     * Overwrites the field's name, image, action and accessibility label from the JSON. A missing
     * name becomes an empty string, and a missing "accessibility" object leaves the label null.
     */
    private fun applyFieldJson(
      field: FormField,
      fabField: JSONObject,
    ): FormField {
      field.name = fabField.optString("name", "")
      field.image = fabField.optString("image")
      field.action = ScreenLoader.parseAction(fabField.optJSONObject("action"))
      field.accessibilityLabel = fabField.optJSONObject("accessibility")?.optString("label")
      val margins = fabField.optJSONObject("data")?.optJSONObject("margins")
      // A missing key makes optDouble return NaN, which is left as null, since
      // BigDecimal.valueOf(NaN) throws NumberFormatException. When a value is present, going
      // through BigDecimal keeps the decimal form, for example 16.1 stays 16.1f.
      val right = margins?.optDouble("right")?.takeIf { !it.isNaN() }?.let { BigDecimal.valueOf(it).toFloat() }
      val bottom = margins?.optDouble("bottom")?.takeIf { !it.isNaN() }?.let { BigDecimal.valueOf(it).toFloat() }
      val data = field.data
      // The margins map is written even when the JSON has no margins object. In that case both
      // entries are null, and applyMargins falls back to fabMargin.
      data["margins"] = mapOf("right" to right, "bottom" to bottom)
      return field
    }
  }
}
