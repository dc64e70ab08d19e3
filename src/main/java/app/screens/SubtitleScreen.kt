/*
 * Shows a single-line subtitle under the stack controller's title and adjusts the title margin,
 * nav button styling and accessibility delegates to match. onScreenAttached reads the "subtitle"
 * screen data value and hides the progress indicator. resetToScreen then hides the root and
 * creates the subtitle view in the content layout, or reuses the one already there. The view is
 * found by its id, so consecutive SubtitleScreens share it. Teardown is skipped in onScreenHidden
 * and onScreenDetached when a neighbouring controller is also a SubtitleScreen. removeSubtitle
 * restores the saved nav bar layout and removes the view.
 */
package app.screens

import accessibility.ViewAccessibilityDelegate
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import app.base.ScreenFragment
import app.base.ScreenStackController
import app.format.ViewAccessibilityKt.makeInaccessible
import app.format.ViewAccessibilityKt.setAccessibilityAction
import app.navbar.ScreenEventType
import app.support.DimenRes
import app.support.Drawables
import app.support.ViewIds
import app.ui.FontStyles
import app.ui.SdkHelpers
import com.gardafen.members.sdk.SdkCore
import com.gardafen.members.sdk.data.FontStyle
import com.gardafen.members.sdk.data.NavConfig
import com.gardafen.members.sdk.data.Screen
import com.gardafen.members.sdk.views.TDTextView
import java.util.HashMap
import app.theme.ColorRole
import display.DensityUtils

/**
 * Intermediate screen class that supports displaying an optional subtitle.
 */
open class SubtitleScreen : ScreenFragment() {

    companion object

    /**
     * Created by ensureSubtitleView and cleared by removeSubtitle or a POP_SCREEN event. The next
     * applyTitleAndSubtitle then looks the view up by id again, or creates a new one.
     */
    protected var subtitleView: TDTextView? = null
        private set
    /**
     * Text copied into subtitleView; null or empty makes updateTopMargin use the 24dp title margin
     * instead of 16dp.
     */
    private var subtitle: String? = null

    override fun isTitleCollapsible(): Boolean = false

    public override fun attachToView() {
        attachTo(stackController!!!!.progressTitle)
    }

    public override fun onScreenAttached(screen: Screen) {
        // Make sure a progress indicator exists so that it can be hidden
        if (screen.navConfig.topNavBar.progressIndicator == null) {
            screen.navConfig.topNavBar.progressIndicator = NavConfig.TopNavBar.ProgressIndicator()
        }
        // show is set to false on every attach, so no progress is displayed while the subtitle
        // occupies the bar.
        screen.navConfig.topNavBar.progressIndicator?.let { it.show = false }
        // Saving is skipped when the last controller is already a SubtitleScreen, which keeps the
        // layout saved earlier for removeSubtitle's restoreNavBarLayout.
        if (!isFollowedBySubtitle()) {
            stackController!!!!.saveNavBarLayout()
        }
        super.onScreenAttached(screen)
        // loadSubtitle must run before resetToScreen, because resetToScreen copies the subtitle
        // field into the view and picks the title margin from it.
        loadSubtitle()
        resetToScreen()
    }

    public override fun onScreenResumed() {
        super.onScreenResumed()
        val navbar = stackController!!!!
        // On every resume the progress bar layout is reset to wrap-content and the shade is
        // collapsed to zero height.
        navbar.getProgressBarLayout().layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        navbar.getProgressBarShade().layoutParams.height = 0
        subtitleView?.let { FontStyle.setFont(it, FontStyles.regularFont()) }
        styleNavButtons()
    }

    public override fun onScreenHidden() {
        // If the previous controller is also a SubtitleScreen, the view and layout stay in place
        // for it; otherwise the root is made visible again and the subtitle is torn down.
        if (!isPrecededBySubtitle()) {
            root?.visibility = View.VISIBLE
            removeSubtitle()
        }
        super.onScreenHidden()
    }

    public override fun onScreenDetached() {
        val top = stackController!!!!.controllers.peek()
        if (top !is SubtitleScreen) {
            removeSubtitle()
        }
        super.onScreenDetached()
    }

    public override fun onActivityChanged(activityType: ScreenEventType, data: HashMap<*, *>?) {
        handleActivityType(activityType)
        super.onActivityChanged(activityType, data)
    }

    /**
     * Hides the root, makes the progress bar layout inaccessible, restyles the nav buttons and
     * applies the title and subtitle. It then gives the title a fresh accessibility delegate.
     * Subclasses may override it.
     */
    open fun resetToScreen() {
        root?.visibility = View.GONE
        val navbar = stackController!!!!
        makeInaccessible(navbar.getProgressBarLayout())
        styleNavButtons()
        applyTitleAndSubtitle()
        ViewCompat.setAccessibilityDelegate(navbar.progressTitle, ViewAccessibilityDelegate(navbar.progressTitle))
    }

    /**
     * Does nothing and returns null when stackController is null. Otherwise it sets the title in
     * the TEXT colour, ensures the subtitle view exists and fades it in.
     */
    private fun applyTitleAndSubtitle(): ScreenStackController? {
        return stackController?.apply {
            val title: String = screen.title
            setTitle(title, colorResolver.getColorHex(ColorRole.TEXT))
            showTitle(true)
            ensureSubtitleView(getContentLayout())
            showSubtitle(true)
        }
    }

    private fun loadSubtitle() {
        // A missing value leaves subtitle null, while a non-String value makes this cast throw.
        val value = SdkHelpers.getScreenDataValue(screen, "subtitle") as String?

        this.subtitle = value
    }

    private fun styleNavButtons() {
        // Both buttons become 21dp squares with the shared top margin dimension and the ARROW
        // colour filter. Only the left button gets its icon replaced.
        val buttonSize = DensityUtils.dpToPx(21)
        val margin = SdkCore.getAppContext().getResources().getDimensionPixelSize(DimenRes.navButtonTopMargin)

        val color = colorResolver.resolve(ColorRole.ARROW)

        stackController!!!!.getLeftNavButton().apply {
            setImageResource(Drawables.leftNavIcon)
            setColorFilter(color)
            (layoutParams as ViewGroup.MarginLayoutParams).apply {
                width = buttonSize
                height = buttonSize
                topMargin = margin
            }
        }
        stackController!!!!.getRightNavButton().apply {
            setColorFilter(color)
            (layoutParams as ViewGroup.MarginLayoutParams).apply {
                width = buttonSize
                height = buttonSize
                topMargin = margin
            }
        }
    }

    /**
     * When the view does not exist yet, only the field is stored, and ensureSubtitleView applies
     * it later. The title margin is recalculated either way.
     */
    protected fun setSubtitle(subtitle: String?) {
        this.subtitle = subtitle
        subtitleView?.text = subtitle

        updateTopMargin()
    }

    /**
     * The new title is written into screen.title, so a later applyTitleAndSubtitle, for example
     * after POP_SCREEN, reapplies the same text.
     */
    protected fun setTitle(title: String) {
        screen.title = title
        stackController!!!!.progressTitle.text = title
    }

    private fun ensureSubtitleView(content: RelativeLayout) {
        if (subtitleView == null) {
            // Reuses a view with this id that is already in the content layout, for example one
            // left by a preceding SubtitleScreen. A new view is created only when none exists, and
            // it starts GONE until showSubtitle runs.
            subtitleView = (content.findViewById<TDTextView>(ViewIds.subtitle) ?: TDTextView(appContext, null).apply {
                id = ViewIds.subtitle
                visibility = View.GONE
                isSingleLine = true
                ellipsize = TextUtils.TruncateAt.END
                gravity = Gravity.CENTER
                layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    // Placed below the anchor and aligned to its start and end edges, so the
                    // subtitle's width follows the anchor.
                    addRule(RelativeLayout.BELOW, ViewIds.subtitleAnchor)
                    addRule(RelativeLayout.ALIGN_START, ViewIds.subtitleAnchor)
                    addRule(RelativeLayout.ALIGN_END, ViewIds.subtitleAnchor)
                }
                content.addView(this)

                ViewCompat.setAccessibilityDelegate(this, ViewAccessibilityDelegate(this))

                // The right nav button's node info is marked as the label for the subtitle view.
                setAccessibilityAction(
                    stackController!!!!
                        .rightNavButton
                ) { _, info ->
                    (info as AccessibilityNodeInfoCompat).setLabelFor(this)
                }

            })
        }

        // Text, colour and margin are refreshed for reused views too, so a view inherited from
        // another screen shows this screen's subtitle.
        subtitleView?.apply {
            text = this@SubtitleScreen.subtitle
            setTextColor(colorResolver.resolve(ColorRole.TEXT))
            updateTopMargin()
        }
    }

    /**
     * Does nothing when the view is absent. When animated, the view fades from alpha 0 to 1 over
     * 250 ms.
     */
    private fun showSubtitle(animated: Boolean) {
        val view = subtitleView ?: return
        view.visibility = View.VISIBLE
        if (!animated) {
            return
        }
        view.alpha = 0f
        view.animate().alpha(1f).setDuration(250).start()
    }

    private fun updateTopMargin() {
        val title = stackController!!!!.progressTitle
        val layoutParams = title.layoutParams as ViewGroup.MarginLayoutParams
        // Without a subtitle the title sits lower in the bar
        val targetDp = if (subtitle.isNullOrEmpty()) 24 else 16
        // For example, a subtitle of "" gives a 24dp margin and "Step 2" gives 16dp. Reassigning
        // layoutParams makes the new margin take effect.
        layoutParams.topMargin = DensityUtils.dpToPx(targetDp)
        title.layoutParams = layoutParams
    }

    private fun handleActivityType(activityType: ScreenEventType) {
        // POP_SCREEN drops the cached view so applyTitleAndSubtitle finds it by id or recreates
        // it. The shade is zeroed for every event type.
        if (activityType === ScreenEventType.POP_SCREEN) {
            subtitleView = null
            applyTitleAndSubtitle()
            styleNavButtons()

            ViewCompat.setAccessibilityDelegate(stackController!!!!.progressTitle, ViewAccessibilityDelegate(stackController!!!!.progressTitle))
        }
        val shade = stackController!!!!.progressBarShade
        shade.layoutParams.height = 0
    }

    private fun removeSubtitle() {
        // Restores the saved layout, shows the title, clears the title's delegate and detaches the
        // view. subtitleView is null afterwards.
        stackController!!!!.restoreNavBarLayout()
        stackController!!!!.setTitleVisible(true)
        ViewCompat.setAccessibilityDelegate(stackController!!!!.progressTitle, null)
        val content = stackController!!!!.getContentLayout()
        subtitleView?.text = ""
        content.removeView(subtitleView)
        subtitleView = null
    }

    private fun isPrecededBySubtitle(): Boolean {
        // The previous controller sits at lastIndex - 1. For example, with 3 controllers the check
        // looks at index 1. With fewer than two controllers the result is false.
        val count = stackController!!!!.controllers.lastIndex
        val prev = if (count >= 1) stackController!!!!.controllers.get(count - 1) else null
        return prev is SubtitleScreen
    }

    private fun isFollowedBySubtitle(): Boolean {
        // An empty controller list gives false.
        return stackController!!!!.controllers.lastOrNull() is SubtitleScreen
    }

}
