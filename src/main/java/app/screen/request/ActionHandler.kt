/*
 * Runs the pre-navigation steps named in an Action's preNavigation before the screen flow
 * continues. handleAction tests the markers in a fixed order: closing a modal, fetching
 * geolocation, removing URL parameters, then dropping stacked screens. It returns true when one of
 * them has taken over the screen and runnable, and false when the caller should go on itself.
 * Pushes, stack trimming and location requests go through the navigator and activity, which are
 * read from VcDataProvider on each access.
 */
package app.screen.request

import android.widget.FrameLayout
import androidx.core.view.allViews
import api.RequestParams
import app.base.FormController
import app.base.ScreenStackController
import app.format.GeoParams
import app.ui.LocationFlow
import app.ui.SdkLogger.logInfo
import com.gardafen.members.sdk.MainActivity
import com.gardafen.members.sdk.data.Action
import org.json.JSONArray

class ActionHandler(private val vcDataProvider: VcDataProvider) {

    private val sessionStore: RequestParams?
        get() = vcDataProvider.sessionStore

    private val currentScreen: FormController
        get() = vcDataProvider.currentScreen

    private val navigator: ScreenStackController
        get() = vcDataProvider.navigator

    private val activity: MainActivity
        get() = vcDataProvider.activity

    // Wraps the runnable so that, after it ran, every controller stacked between the named screen and the top one is dropped
    private fun withScreenCheck(screen: String?, runnable: Runnable?): Runnable? = if (screen.isNullOrEmpty()) {
        runnable
    } else Runnable {
        runnable?.run()
        val stackOfControllers = navigator.controllers
        val frame = navigator.containerFrame
        val indexOfNeededScreen = stackOfControllers.indexOfFirst { it.screen.name.equals(screen) }
        // Trimming needs the named screen to be found and more than two controllers. Example:
        // stack A,B,C,D,E with B at index 1 removes C, then D, leaving A,B,E, so the named screen
        // and the top one survive.
        if (indexOfNeededScreen > -1 && stackOfControllers.size > 2) {
            while (indexOfNeededScreen < stackOfControllers.size - 2) {
                navigator.removeScreen(stackOfControllers[indexOfNeededScreen + 1])
                val screenToDrop = stackOfControllers.removeAt(indexOfNeededScreen + 1)
                removeMatchingChildren(screenToDrop, frame)
            }
        }
    }

    private fun applyPostNavigation(action: Action, screen: FormController?, runnable: Runnable?) {
        // Only a push post-navigation does anything here: the given screen is pushed, or the
        // runnable runs when there is no screen.
        if (!action.postNavigation.isNullOrEmpty() && action.postNavigation.contains("TDActionNavPushViewController")) {
            if (screen != null) {
                val parentController = navigator.parentController
                if (action.preNavigation.contains("TDActionNavCloseModalScreen") && parentController != null) {
                    parentController.pushScreen(screen, true)
                } else {
                    navigator.pushScreen(screen, true)
                }
            } else {
                runnable?.run()
            }
        }
    }

    private fun handleDropScreens(action: Action, screen: FormController?, runnable: Runnable?) {
        // A missing or non-string screen entry gives null, so withScreenCheck hands back the
        // runnable unwrapped and no trimming happens.
        val name = action.data["screen"] as? String
        // With a screen, the runnable and the stack trimming both ride on the push completion;
        // without one, they run at once.
        if (screen != null) {
            navigator.pushScreenWithCompletion(screen, true, withScreenCheck(name, runnable), null)
        } else {
            withScreenCheck(name, runnable)?.run()
        }
    }

    private fun postNavigationCallback(action: Action, screen: FormController?, runnable: Runnable?) {
        applyPostNavigation(action, screen, runnable)
    }


    private fun onGeolocationFailed(runnable: Runnable?) {
        logInfo(this, "Failed to get geolocation")
        runnable?.run()
    }

    /**
     * The runnable runs whether or not a location is available, so the action always continues; a
     * null location only skips GeoParams.withLocation.
     */
    private fun onGeolocationRetrieved(runnable: Runnable?) {
        activity.stateManager.currentLocation?.let { loc ->
            logInfo(this, "Successfully retrieved geolocation")
            GeoParams.withLocation(sessionStore, loc)
        }
        runnable?.run()
    }

    private fun doNothing() = Unit

    private fun removeUrlParams(action: Action) {
        runCatching {
            // A params_to_drop value that is not a JSONArray throws here and is logged by
            // onFailure. Non-string entries are skipped, and if no controller matches
            // name_of_screen, the safe calls remove nothing.
            val json = action.data["params_to_drop"] as JSONArray
            val screen = navigator.controllers.firstOrNull { it.screen.name == action.data["name_of_screen"] }
            (0 until json.length()).mapNotNull { json.opt(it) as? String }.forEach { param ->
                screen?.screen?.hiddenFields?.removeIf { it.name.equals(param) }
                screen?.requestParams?.params?.remove(param)
            }
        }.onFailure {
            logInfo(this, "Failed to modify UrlRequestParams")
        }
    }


    private fun removeMatchingChildren(screen: FormController, layout: FrameLayout) {
        for (i in 0 until layout.childCount) {
            val found = layout.getChildAt(i)?.let { it.allViews }?.contains(screen.screenView) ?: false
            if (found) {
                navigator.removeScreenAt(i)
            }
        }
    }

    fun handleAction(action: Action, screen: FormController?, runnable: Runnable?): Boolean {
        val preNavigation = action.preNavigation
        if (!preNavigation.isNullOrEmpty()) {
            val parentController = navigator.parentController
            // The close-modal check returns first, so the other markers of the same action are not
            // handled here; the post-navigation push waits for the modal to finish hiding.
            if (parentController != null && action.preNavigation.contains("TDActionNavCloseModalScreen")) {
                parentController.hideModal(true, Runnable { postNavigationCallback(action, screen, runnable) })
                return true
            }
            if (action.preNavigation.contains("TDActionNavGetGeolocation") && LocationFlow.hasLocationPermission(activity)) {
                logInfo(this, "Fetching geolocation")
                requestGeolocation(runnable)
                return true
            }
            // This step does not return, so a drop-screens marker on the same action still runs
            // afterwards; without one, the method reports false.
            if (action.preNavigation.contains("TDActionModifyUrlRequestParams")) {
                removeUrlParams(action)
            }
            if (action.preNavigation.contains("TDActionNavDropScreens")) {
                handleDropScreens(action, screen, runnable)
                return true
            }
        }
        return false
    }

    private fun requestGeolocation(runnable: Runnable?) {
        // The three runnables are failure, a no-op and success, and both failure and success go on
        // to run the caller's runnable.
        activity.stateManager.requestLocation(currentScreen, Runnable { onGeolocationFailed(runnable) }, Runnable { doNothing() }, Runnable { onGeolocationRetrieved(runnable) })
    }

}
