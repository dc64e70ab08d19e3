/*
 * Shows a login screen in an overlay on top of the activity's main content, and later fades that
 * overlay out and hands control back to the app. lock builds a ScreenStackController over the
 * overlay view, adds a LoginScreen and makes the overlay visible. While the overlay is up, the
 * main content is hidden from accessibility and cannot take focus. deactivate fades the overlay
 * from 1 to 0 alpha, and onHideFinished then clears it and restores the main content. The
 * overlay's visibility is the only state isActive reads, and pause and resume pass straight
 * through to the last login screen.
 */
package com.gardafen.members.sdk

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import app.base.ScreenStackController
import app.forms.AddressCallback
import app.forms.NavExternalActions
import app.login.LoginScreen
import app.navbar.ScreenEventType
import app.support.ViewIds
import app.ui.DeepLinkHandler
import app.ui.SdkLogger
import app.ui.SdkHelpers

class AuthOverlayController(private val mainActivity: MainActivity) {
    /**
     * Looked up once in init; its visibility decides isActive and its alpha is what the fade
     * animates.
     */
    private val overlayView: ViewGroup
    /**
     * Set by lock and kept after the overlay hides, so pause and resume still reach the last login
     * screen.
     */
    private var authPrompt: LoginScreen? = null
    private var animator: ValueAnimator? = null
    private val animationDurationMs: Long = 500

    init {
        overlayView = mainActivity.findViewById<ViewGroup>(ViewIds.authOverlay)
        // Setting any click listener, even null, makes the overlay clickable, so it takes taps
        // instead of letting them fall through to the views beneath.
        overlayView.setOnClickListener(null)
    }

    private fun onAnimationUpdate(animation: ValueAnimator) {
        // The cast holds because deactivate builds the animator with ofFloat.
        overlayView.alpha = (animation.getAnimatedValue() as Float)
    }

    /**
     * Pairs visibility with alpha, so a lock after a finished fade starts fully opaque again.
     */
    private fun setOverlayVisible(visible: Boolean) {
        if (visible) {
            overlayView.visibility = View.VISIBLE
            overlayView.alpha = 1f
        } else {
            overlayView.visibility = View.GONE
            overlayView.alpha = 0f
        }
    }

    fun deactivate() {
        // Analytics stay off for the whole 500 ms fade until onHideFinished turns them back on;
        // the overlay is still VISIBLE during the fade, so lock returns early until it ends.
        SdkCore.analyticsEnabled = false
        mainActivity.flowController.stop()
        val anim = ValueAnimator.ofFloat(1f, 0f)
        anim.setDuration(animationDurationMs)
        anim.addUpdateListener { animation: ValueAnimator -> this.onAnimationUpdate(animation) }
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                // ValueAnimator also calls onAnimationEnd after a cancel, so the cleanup runs
                // either way.
                onHideFinished()
            }

            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        anim.start()
        animator = anim
    }

    fun reset() {
        val user = SdkCore.trackingHelper.currentUser()
        val sdkMode = SdkHelpers.isSdkMode()
        // Only hides when not in SDK mode, the user has biometrics, the launch is not external, no
        // session is active and logout is not suppressed; it hides at once, with no fade and none
        // of onHideFinished's follow-up steps.
        if (!sdkMode && (user != null && user.hasBiometricsEnabled())) {
            if (!mainActivity.isExternalLaunch && !SdkCore.isUserSessionActive && !mainActivity.suppressLogout) {
                overlayView.removeAllViews()
                setOverlayVisible(false)
            }
        }
    }

    fun onHideFinished() {
        if (!SdkCore.isUserSessionActive) {
            this.navigation
        }
        SdkCore.analyticsEnabled = true
        setOverlayVisible(false)
        overlayView.removeAllViews()
        // Undoes the accessibility and focus blocking set up in lock.
        mainActivity.mainContent.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO)
        mainActivity.mainContent.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS)
        mainActivity.onTouchEnded()
        // Pending deep links are routed only after the overlay is gone and the main content is
        // reachable again.
        DeepLinkHandler.handlePendingDeepLink(mainActivity.pushRouter, null)

        // A pending runnable takes the place of the top screen's onScreenShown and is cleared so
        // it runs once; with none, the top screen is notified unless an error is showing.
        if (mainActivity.pendingRunnable != null) {
            mainActivity.pendingRunnable!!.run()
            mainActivity.pendingRunnable = null
        } else {
            val currentScreen = mainActivity.screenManager.topController
            if (currentScreen != null && !mainActivity.isErrorVisible) {
                currentScreen.onScreenShown()
            }
        }
    }

    fun lock(promptBiometrics: Boolean) {
        // Stops a second lock from stacking another login screen on a visible overlay.
        if (this.isActive()) {
            return
        }

        // A timeout or logout alert is recognised by comparing the title text with those messages,
        // and it is dismissed before the prompt appears.
        if (mainActivity.panelShown && (mainActivity.titleView.text == mainActivity.timeoutMessage || mainActivity.titleView.text == mainActivity.logoutMessage)) {
            mainActivity.dismissAlertAnimated(true, true)
        }

        mainActivity.prepareForAction()
        SdkHelpers.hideKeyboardAndClearFocus(mainActivity)
        // Each lock builds a new stack over the overlay, with the activity supplying all eight
        // callbacks.
        val screenNav = ScreenStackController(
            NavExternalActions(
                mainActivity,
                mainActivity,
                mainActivity,
                mainActivity,
                mainActivity,
                mainActivity,
                mainActivity,
                mainActivity
            ),
            overlayView
        )
        screenNav.popping = true
        val authPrompt = LoginScreen()
        screenNav.addScreenView(authPrompt)
        this.authPrompt = authPrompt
        screenNav.progressBarShade.visibility = View.GONE
        setOverlayVisible(true)

        val screen = SdkCore.trackingHelper.screenFor(mainActivity.defaultScreenName)
        authPrompt.bindScreenData(screen)
        this.navigation
        authPrompt.onScreenLoaded(ScreenEventType.AUTH_PROMPT, null)
        // Reversed in onHideFinished; until then only the overlay can be reached by accessibility
        // services and focus.
        mainActivity.mainContent.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS)
        mainActivity.mainContent.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS)

        mainActivity.onTouchEnded()

        SdkLogger.logInfo(this, "showing Auth Prompt Overlay with screen name: " + screen.name + ", promptBiometrics: " + promptBiometrics)

        // The biometric prompt needs both the caller's request and flowController's consent.
        if (promptBiometrics && mainActivity.flowController.canPrompt()) {
            authPrompt.showBiometricPrompt()
        }
    }

    // Only touches the screen manager's router; always yields null
    private val navigation: AddressCallback?
        get() {
            mainActivity.screenManager.placeholderRouter
            return null
        }

    fun isActive(): Boolean {
        return overlayView.visibility == View.VISIBLE
    }

    fun pause() {
        if (authPrompt != null) {
            authPrompt!!.onPause()
        }
    }

    fun resume() {
        if (authPrompt != null) {
            authPrompt!!.onResume()
        }
    }
}
