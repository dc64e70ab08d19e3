/*
 * Runs a modal dialog overlay that sits in a root layout above the main content and is built from
 * a Dialog2 record. A show call styles the dialog, arms auto-dismiss and sets the top margin. It
 * then slides the dialog in if hidden, or swaps in a freshly inflated content layout if already
 * visible, and has the FormController add one view per field. hide undoes this with a slide or an
 * immediate teardown. State comes from root visibility, currentAnimator and slideOutPending, and
 * ANIMATING makes show ignore new requests. While shown, the main content is hidden from
 * accessibility and kept from taking focus.
 */
package app.dialog

import android.animation.Animator
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageButton
import android.widget.ScrollView
import app.base.FormController
import app.format.JsonDataKt.getAutoDismissDuration
import app.format.JsonDataKt.isNonBlocking
import app.forms.DecorationStyle
import app.forms.EnterTransition
import app.forms.ExitTransition
import app.navbar.ScreenEventType
import app.support.SdkLayoutIds
import app.support.ViewIds
import tracing.ClickTracer
import app.ui.FieldRow
import app.ui.SdkLogger
import app.ui.ViewListener
import display.DensityUtils
import com.gardafen.members.sdk.SdkCore
import com.gardafen.members.sdk.data.Dialog2
import com.gardafen.members.sdk.data.DialogUtils
import com.gardafen.members.sdk.data.Screen as Screen2
import org.json.JSONObject
import java.util.Locale

/**
 * rootLayout must contain the dialog, shade, close button, scroll and inner container views looked
 * up in init; mainContentContainer is the content behind it whose accessibility and focusability
 * are toggled on show and hide.
 */
class DialogController(rootLayout: ViewGroup, mainContentContainer: ViewGroup) {
    private val rootLayout: ViewGroup
    private val contentContainer: ViewGroup

    /**
     * A single instance is kept so that removeCallbacks in scheduleAutoDismiss and hide can match
     * the runnable posted earlier.
     */
    private val autoDismissRunnable = Runnable { onAutoDismiss() }

    /**
     * Reassigned when a visible dialog swaps to a newly inflated layout, so field views and focus
     * always target the current content.
     */
    private var innerContainer: ViewGroup
    private val shadeView: View
    private val closeButton: ImageButton
    private val dialogView: ViewGroup
    private val fieldBinder: DialogStyle
    private val layoutHolder: DialogTransitioner

    /**
     * Null when showing without an enter animation; otherwise the last animator started, and
     * getState reads its running flag.
     */
    private var currentAnimator: FadeAnimator? = null
    /**
     * Taken from the last dialog shown through animateIn; hide falls back to SLIDE_TO_BOTTOM while
     * it is still null.
     */
    private var exitAnimation: ExitTransition? = null
    /**
     * True only while hide waits for a layout pass before sliding out, so getState reports
     * ANIMATING during that gap even though no animator runs yet.
     */
    private var slideOutPending = false

    var callbacks: ViewListener? = null

    /**
     * Checks are ordered so an animation wins over visibility: a running slide-out on a visible
     * root still reports ANIMATING.
     */
    fun getState(): DialogState {
        return if (slideOutPending || (this.currentAnimator != null && this.currentAnimator!!.isRunning())) {
            DialogState.ANIMATING
        } else if (this.rootLayout.getVisibility() == View.VISIBLE) {
            DialogState.VISIBLE
        } else {
            DialogState.HIDDEN
        }
    }

    /**
     * Shows the dialog named "screenDefault" only if the DialogTransition for this event type
     * allows it.
     */
    fun showDefault(vc: FormController, activityType: ScreenEventType) {
        val screen: Screen2 = vc.screenData

        // A screen without that dialog leaves the overlay untouched.
        val dialogData = DialogUtils.dialogByName(screen, "screenDefault") ?: return

        SdkLogger.logInfo(DialogController::class, "default dialog, data: " + dialogData.getData())

        val transition = DialogTransition.forActivityType(activityType)
        // Event types with no DialogTransition entry resolve to false, so nothing is shown for
        // them.
        val showOption = transition?.shouldShow(dialogData.getData()) ?: false

        SdkLogger.logInfo(DialogController::class, "default dialog transition type: " + activityType + ", show option: " + showOption)

        if (showOption) {
            show(vc, dialogData)
        }
    }

    /**
     * Shows the dialog or replaces the content of one already visible; requires rootLayout to be
     * in a layout hierarchy so inflation and posting work.
     */
    fun show(vc: FormController, dialogData: Dialog2) {
        // A dialog with no fields changes nothing, not even the current dialog.
        if (dialogData.getFields().isEmpty()) {
            return
        }

        // An animation in progress drops the request before any listener, styling or timer is
        // changed.
        if (getState() == DialogState.ANIMATING) {
            return
        }

        // Replaced on every show so the background tap checks the blocking flag of the dialog now
        // displayed.
        rootLayout.setOnTouchListener { view: View, event: MotionEvent ->
            onBackgroundTouch(
                dialogData,
                view,
                event
            )
        }
        bindFields(dialogData)
        scheduleAutoDismiss(dialogData)
        applyLayoutStyle(dialogData)

        val sdk = SdkCore.appCallbacks
        closeButton.setContentDescription(sdk.getLocalizedString("dialog_close_button"))

        // An animation in progress drops this request before any restyling or rescheduling.
        when (getState()) {
            DialogState.ANIMATING -> return
            // From hidden, animateIn makes the root visible and sets currentAnimator to the
            // slide-in, or to null when the enter animation is NONE.
            DialogState.HIDDEN -> animateIn(dialogData)
            DialogState.VISIBLE -> {
                // The scroll view currently inside dialogView, looked up before the new layout is
                // added.
                val oldLayout = scrollView

                val newLayout = LayoutInflater.from(rootLayout.getContext())
                    .inflate(
                        SdkLayoutIds.dialog_content,
                        dialogView,
                        false
                    )

                applyLayoutStyle(dialogData)

                // The new layout's scroll view takes the margin just set on the old one.
                val newLp = newLayout.findViewById<ScrollView>(ViewIds.dialog_view_scroll).getLayoutParams()
                val oldLp = oldLayout.getLayoutParams()
                if (newLp is ViewGroup.MarginLayoutParams && oldLp is ViewGroup.MarginLayoutParams) {
                    newLp.topMargin = oldLp.topMargin
                }

                innerContainer = newLayout.findViewById<ViewGroup>(ViewIds.dialog_view_inner_container)
                // The transitioner receives both layouts and returns the animator for the swap,
                // which becomes the one getState watches.
                currentAnimator = layoutHolder.createTransition(oldLayout, newLayout, dialogData)

                // Added with attachToRoot false above, so the new layout joins dialogView only
                // here, after its margin and container were read.
                dialogView.addView(newLayout)
            }
        }

        // Fields are added after any layout swap so they land in the new inner container, indexed
        // from 0 in data order.
        var i = 0
        for (f in dialogData.getFields()) {
            vc.addFieldView(innerContainer, i++, f)
        }

        // With an animation, focus waits until it ends so it isn't moved onto views still sliding;
        // without one, focus is given right away.
        if (currentAnimator != null) {
            currentAnimator!!.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {
                    focusContent()
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationRepeat(animator: Animator) {
                }
            })
        } else {
            focusContent()
        }
    }

    /**
     * Hides the dialog and calls onComplete once it is gone; onComplete runs immediately if
     * already hidden.
     */
    fun hide(onComplete: () -> Unit = {}) {
        // removeCallbacks returns Unit, so the elvis branch only triggers when the root has no
        // handler, that is, when it is not attached to a window; hide then returns and onComplete
        // is not called.
        rootLayout.getHandler()?.removeCallbacks(autoDismissRunnable) ?: return
        rootLayout.getHandler().removeCallbacks(autoDismissRunnable)

        // A running animation is stopped first so only one animation drives the translation.
        currentAnimator?.cancel()

        // Checked after the cancel, so a cancelled animation whose root is visible still goes
        // through the exit path below.
        if (getState() == DialogState.HIDDEN) {
            onComplete()
            return
        }

        val cb = callbacks
        // Reports the dialog id and 300 ms, the same duration the slide-out uses.
        cb?.onUpdateView(dialogView.getId(), 300L)

        val transition = exitAnimation ?: ExitTransition.SLIDE_TO_BOTTOM
        when (transition) {
            ExitTransition.NONE -> {
                innerContainer.removeAllViews()
                rootLayout.setVisibility(View.GONE)
                contentContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES)
                contentContainer.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS)
                onComplete()
                currentAnimator = null
            }

            else -> {
                val slideOut = FadeAnimator()

                // A view not laid out, or awaiting layout, may report a stale or zero height,
                // which the slide offset in doSlideOutAnimation is computed from.
                val container = layoutHolder.dialog
                if (container.isLaidOut() && !container.isLayoutRequested()) {
                    doSlideOutAnimation(slideOut, transition, onComplete)
                } else {
                    // Set before the listener is added so a show call during the wait is rejected
                    // by getState.
                    slideOutPending = true
                    container.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            // Removes itself first so the slide-out starts on the next layout
                            // change only once.
                            v.removeOnLayoutChangeListener(this)
                            slideOutPending = false
                            doSlideOutAnimation(slideOut, transition, onComplete)
                        }
                    })
                }
                // Assigned even while the start is deferred, so a later hide can cancel it.
                currentAnimator = slideOut
            }
        }
    }

    /**
     * Refreshes field rows in place only when the dialog is fully shown; children that are not
     * FieldRow are skipped.
     */
    fun onVisibleRefresh() {
        if (getState() != DialogState.VISIBLE) {
            return
        }

        for (i in 0..<innerContainer.getChildCount()) {
            val child = innerContainer.getChildAt(i)
            if (child is FieldRow) {
                child.update()
            }
        }
    }

    private fun onAutoDismiss() {
        hide()
    }

    private fun onCloseClick(view: View) {
        hide()
    }

    enum class DialogState {
        VISIBLE,
        HIDDEN,
        ANIMATING
    }

    private fun consumeTouch(view: View, event: MotionEvent): Boolean {
        // Swallow touches on the dialog so they don't reach the background
        return true
    }

    /**
     * Non-blocking dialogs return false so touches on the background pass through; otherwise any
     * touch event on the background hides the dialog and is consumed.
     */
    private fun onBackgroundTouch(dialogData: Dialog2, view: View, event: MotionEvent): Boolean {
        return if (isNonBlocking(dialogData)) {
            false
        } else {
            hide()
            true
        }
    }

    /**
     * Only reached from show when the state is HIDDEN.
     */
    private fun animateIn(dialogData: Dialog2) {
        var slideIn: FadeAnimator? = null
        if (dialogData.getEnterAnimation() != EnterTransition.NONE) {
            val animator = FadeAnimator()

            val container = layoutHolder.dialog
            if (container.isLaidOut() && !container.isLayoutRequested()) {
                doSlideInAnimation(animator, dialogData.getEnterAnimation())
            } else {
                container.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        view.removeOnLayoutChangeListener(this)
                        doSlideInAnimation(animator, dialogData.getEnterAnimation())
                    }
                })
            }
            slideIn = animator
        }
        // Stays null for EnterTransition.NONE, so show focuses the first field immediately.
        currentAnimator = slideIn

        rootLayout.setVisibility(View.VISIBLE)
        // Hides the content behind the dialog from accessibility services and blocks focus there
        // until hide restores both.
        contentContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS)
        contentContainer.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS)
        // Stored only here, so a content swap on a visible dialog keeps the exit animation of the
        // dialog that first slid in.
        exitAnimation = dialogData.getExitAnimation()
    }

    /**
     * Gives focus to the first field view; an empty container is left alone.
     */
    private fun focusContent() {
        if (innerContainer.getChildCount() > 0) {
            val first = innerContainer.getChildAt(0)

            first.requestFocus()

            // With a voice assistant on, the focus event is sent so the first field is announced.
            if (SdkCore.isVoiceAssistantEnabled()) {
                first.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }
        }
    }

    /**
     * Restarts the auto-dismiss timer for the given dialog.
     */
    private fun scheduleAutoDismiss(dialogData: Dialog2) {
        // Clears any timer from a previous show so only one dismissal is pending.
        rootLayout.removeCallbacks(autoDismissRunnable)

        val duration = getAutoDismissDuration(dialogData)
        // A null duration means the dialog stays until closed; postDelayed takes the value in
        // milliseconds.
        if (duration != null) {
            rootLayout.postDelayed(autoDismissRunnable, duration)
        }
    }

    private fun setTopMargin(topMargin: Int) {
        val lp = scrollView.getLayoutParams()
        if (lp is ViewGroup.MarginLayoutParams) {
            lp.topMargin = topMargin
        }
    }

    /**
     * Resets the default top margin on each call, then removes it for the two decoration styles
     * that take no margin.
     */
    private fun applyLayoutStyle(dialogData: Dialog2) {
        // Converted to pixels, e.g. 30 dp at density 2.0 gives 60 px.
        setTopMargin(DensityUtils.dpToPx(30)) // default

        val layout = dialogData.getLayout()
        if (layout != null) {
            val style = layout.backgroundStyle
            if (style != null) {
                when (style) {
                    DecorationStyle.DIALOG_STICKERSHEET -> setTopMargin(0)
                    DecorationStyle.DIALOG_BASE_V1 -> setTopMargin(0)
                    else -> {}
                }
            }
        }
    }

    /**
     * Computes the starting offset from the dialog height, e.g. a 600 px dialog sliding from the
     * bottom gets 600 and from the top gets -600; other transitions get 0.
     */
    private fun doSlideInAnimation(animator: FadeAnimator, transition: EnterTransition) {
        val translateBy: Float
        when (transition) {
            EnterTransition.SLIDE_FROM_BOTTOM -> translateBy = layoutHolder.dialog.getHeight()
                .toFloat()
            EnterTransition.SLIDE_FROM_TOP -> translateBy = -layoutHolder.dialog.getHeight()
                .toFloat()
            else -> translateBy = 0f
        }

        animator.setInterpolator(DecelerateInterpolator())
        animator.setDuration(300)
        // The animator runs a 0 to 1 fraction over 300 ms; the updater receives the holder and
        // offset for each frame.
        animator.setFloatValues(0f, 1f)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                // Reports the dialog id and its current height when the slide begins.
                val cb = callbacks
                cb?.onShowView(dialogView.getId(), dialogView.getHeight().toFloat(), null)
            }

            override fun onAnimationEnd(animator: Animator) {}
            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {}
            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })
        animator.addUpdateListener(SlideInProgressUpdater(layoutHolder, translateBy))
        animator.startFade()
    }

    private fun doSlideOutAnimation(
        animator: FadeAnimator,
        transition: ExitTransition,
        onComplete: () -> Unit
    ) {
        // Mirror of the slide-in offset: positive height slides toward the bottom, negative toward
        // the top.
        val translateBy: Float
        when (transition) {
            ExitTransition.SLIDE_TO_BOTTOM -> translateBy = layoutHolder.dialog.getHeight()
                .toFloat()
            ExitTransition.SLIDE_TO_TOP -> translateBy = -layoutHolder.dialog.getHeight()
                .toFloat()
            else -> translateBy = 0f
        }

        // Accelerates out, where the slide-in decelerates.
        animator.setInterpolator(AccelerateInterpolator())
        animator.setDuration(300)
        animator.setFloatValues(0f, 1f)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {}
            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}

            // Teardown runs only on a normal end; a cancelled slide-out leaves the root visible.
            override fun onAnimationEnd(animator: Animator) {
                innerContainer.removeAllViews()
                rootLayout.setVisibility(View.GONE)
                contentContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES)
                contentContainer.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS)
                onComplete()
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })

        animator.addUpdateListener(SlideOutProgressUpdater(layoutHolder, translateBy))
        animator.startFade()
    }

    private fun bindFields(dialogData: Dialog2) {
        fieldBinder.apply(dialogData)
    }

    /**
     * Looked up on each access, so after a layout swap the first match in dialogView is returned.
     */
    private val scrollView: ScrollView
        get() = dialogView.findViewById<ScrollView>(ViewIds.dialog_view_scroll)

    /**
     * Links each screen event type to an option deciding whether the default dialog appears; only
     * push transitions default to on.
     */
    enum class DialogTransition(
        private val activityType: ScreenEventType,
        private val defaultEnabled: Boolean
    ) {
        SHOW_ON_SWIPE_REFRESH(ScreenEventType.USER_SWIPE_REFRESH, false),
        SHOW_ON_SCREEN_UPDATE(ScreenEventType.REFRESH_STACK, false),
        SHOW_ON_POP_TRANSITION(ScreenEventType.POP_SCREEN, false),
        SHOW_ON_BACKGROUND_REFRESH(ScreenEventType.BACKGROUND_DOWNLOAD, false),
        SHOW_ON_APP_INITIALIZATION(ScreenEventType.APP_INITIALIZATION, false),
        SHOW_ON_MODAL_DISMISSED(ScreenEventType.MODAL_DISMISSED, false),
        SHOW_ON_PUSH_TRANSITION(ScreenEventType.PUSH_SCREEN, true);

        fun getActivityType(): ScreenEventType {
            return this.activityType
        }

        fun isDefaultEnabled(): Boolean {
            return this.defaultEnabled
        }

        // Reads the lowercased enum name from the "default_dialog_options" object, e.g. POP_SCREEN
        // checks "show_on_pop_transition"; a missing key, missing object or null data falls back
        // to the default flag.
        fun shouldShow(data: JSONObject?): Boolean {
            val defaults = getDefaultOptions(data)

            return if (defaults != null) defaults.optBoolean(
                this.name.lowercase(
                    Locale.ROOT
                ), this.isDefaultEnabled()
            ) else this.isDefaultEnabled()
        }

        companion object {
            /**
             * Returns the first entry whose event type matches, or null when none does.
             */
            fun forActivityType(type: ScreenEventType): DialogTransition? {
                for (transition in entries) {
                    if (transition.getActivityType() == type) {
                        return transition
                    }
                }

                return null
            }

            private fun getDefaultOptions(data: JSONObject?): JSONObject? {
                if (data == null) {
                    return null
                }

                // A value that is not a JSON object is treated as if no options were given.
                val opts = data.opt("default_dialog_options")
                return if (opts is JSONObject) opts else null
            }
        }
    }

    init {
        this.rootLayout = rootLayout
        this.contentContainer = mainContentContainer

        // Found before any show, so the initial layout from rootLayout is used until a swap
        // reassigns it.
        innerContainer = rootLayout.findViewById<ViewGroup>(ViewIds.dialog_view_inner_container)

        shadeView = rootLayout.findViewById<View>(ViewIds.dialog_view_shade)
        closeButton = rootLayout.findViewById<ImageButton>(ViewIds.close_button)

        // onClickExit runs in finally so the tracer is closed even if hiding throws.
        closeButton.setOnClickListener { view: View ->
            ClickTracer.onClickEnter(view)
            try {
                onCloseClick(view)
            } finally {
                ClickTracer.onClickExit()
            }
        }
        closeButton.setImageTintList(ColorStateList.valueOf(-0x969495))

        dialogView = rootLayout.findViewById<ViewGroup>(ViewIds.dialog_view)
        // Consumes touches on the dialog so they never reach rootLayout's listener, which would
        // hide it.
        dialogView.setOnTouchListener { view: View, event: MotionEvent ->
            consumeTouch(
                view,
                event
            )
        }

        // Created after the views are found because both helpers are constructed from them.
        fieldBinder = DialogStyler(shadeView, dialogView, closeButton)
        layoutHolder = DialogTransitioner(dialogView, shadeView)
    }
}
