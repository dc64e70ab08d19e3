/*
 * Runs a permissions screen by turning the screen data's "required" list into a queue of request
 * types and working through that queue one item at a time. The queue advances when the
 * "requestServicesButton" field, if the screen has one, is clicked. Each request is run with this
 * controller as its handler. The handler callback that fires opens the matching system prompt and
 * records the request as pendingRequest. When a prompt succeeds, onGranted removes that type from
 * the queue and starts the next one, and an empty queue makes the screen proceed.
 */
package com.gardafen.members.sdk.controllers

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.content.pm.PackageManager
import app.base.FormController
import com.google.android.gms.common.api.ResolvableApiException
import com.gardafen.members.sdk.data.FormField
import com.gardafen.members.sdk.data.Screen
import app.permissions.PermissionField
import app.permissions.PermissionType
import app.navbar.ScreenEventType
import org.json.JSONArray
import app.ui.JsonUtils
import app.ui.SdkLogger
import app.ui.PermissionRequestHandler
import app.ui.PermissionRequestType
import app.ui.Permissions
import app.ui.SdkHelpers
import app.ui.FieldHelpersKt.collectViews
import com.gardafen.members.sdk.views.ViewBinder

open class PermissionsViewController : FormController(), PermissionRequestHandler {

    /**
     * The request whose system prompt is open now. Each result callback acts only when this
     * matches the type it expects, and onGranted clears it.
     */
    private var pendingRequest: PermissionRequestType? = null

    /**
     * An ordered queue filled from the screen data. Its head is always the next request to run,
     * and an entry leaves only when it is granted.
     */
    private val pendingRequests: MutableList<PermissionRequestType> = ArrayList()

    private val bluetoothReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Other Bluetooth state changes, such as the intermediate turning-on state, are
            // ignored, and the receiver stays registered until Bluetooth is fully enabled.
            if (intent.action == BluetoothAdapter.ACTION_STATE_CHANGED && pendingRequest == PermissionRequestType.SERVICE_BLUETOOTH && SdkHelpers.isBluetoothEnabled()) {
                SdkLogger.logInfo(this, "bluetooth service enabled")
                // Unregistering before granting stops a later state change from granting twice.
                // onDestroyed then catches the IllegalArgumentException from unregistering again.
                hostActivity.unregisterReceiver(this)
                pendingRequest?.let { onGranted(it) }
            }
        }
    }

    override fun onRequestFailed(request: PermissionRequestType, e: Exception) {
        // Only a resolvable error can be fixed by the user through a dialog. Any other failure
        // leaves the queue unchanged and nothing more is asked.
        if (e !is ResolvableApiException) {
            return
        }
        SdkLogger.logInfo(this, "requesting service: location")
        pendingRequest = request
        try {
            // The listener is set before the resolution starts so the overlayKey result is caught.
            // Only RESULT_OK while location is pending counts as a grant.
            activity.setActivityResultListener { requestCode, resultCode, _ ->
                if (requestCode == overlayKey && resultCode == Activity.RESULT_OK && pendingRequest == PermissionRequestType.SERVICE_LOCATION) {
                    SdkLogger.logInfo(this, "location services enabled")
                    pendingRequest?.let { onGranted(it) }
                }
            }
            e.startResolutionForResult(activity, overlayKey)
        } catch (e1: IntentSender.SendIntentException) {
            // the resolution dialog could not be shown; the request stays pending
        }
    }

    override fun onActivityChanged(activityType: ScreenEventType, map: HashMap<*, *>?) {
        super.onActivityChanged(activityType, map)
        activity.setPermissionsScreenActive(true)
    }

    override fun onViewDisappeared() {
        super.onViewDisappeared()
        activity.setPermissionsScreenActive(false)
    }

    override fun onDestroyed() {
        super.onDestroyed()
        try {
            // Left before Bluetooth was turned on, the screen stops listening for its state.
            hostActivity.unregisterReceiver(bluetoothReceiver)
        } catch (e: IllegalArgumentException) {
            // the receiver was not registered, or had already unregistered itself
        }
    }

    override fun onGranted(request: PermissionRequestType) {
        // remove drops only the first equal entry, so a type listed twice in the screen data would
        // be requested again.
        pendingRequests.remove(request)
        pendingRequest = null
        requestNextPermission()
    }

    /**
     * Flattens the nested views of both body and footer fields, so every PermissionField on the
     * screen can show the grant or deny outcome.
     */
    protected fun getPermissionFields(): List<PermissionField> {
        return (screen.fields.flatMap { collectViews(it) } + screen.footerFields.flatMap { collectViews(it) }).filterIsInstance<PermissionField>()
    }

    protected fun requestNextPermission() {
        if (pendingRequests.isNotEmpty()) {
            // The request chooses which handler callback runs. Control comes back here through
            // onGranted once a prompt succeeds.
            pendingRequests.first().request(this, hostActivity)
        } else {
            proceed()
        }
    }

    override fun onScreenDataLoaded(screen: Screen?) {
        super.onScreenDataLoaded(screen)
        // Must follow the superclass call because it reads this.screen. Each call appends to
        // pendingRequests, so a second load would queue every type twice.
        parseRequiredPermissions()
        val field = FormField.getFieldByName(this.screen.fields, "requestServicesButton")
        if (field != null) {
            field.clickActionListener = ViewBinder { requestNextPermission() }
        }
    }

    override fun onPermissionDenied(request: PermissionRequestType) {
        SdkLogger.logInfo(this, "requesting permissions: video")
        pendingRequest = request
        activity.setPermissionCallback { requestCode, _, grantResults ->
            if (requestCode == cameraAndMicKey && grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                SdkLogger.logInfo(this, "Video permissions granted")
                getPermissionFields().forEach { it.grant(PermissionType.VIDEO) }
                pendingRequest?.let { onGranted(it) }
            } else {
                getPermissionFields().forEach { it.deny(PermissionType.VIDEO) }
            }
        }
        activity.requestPermissions(Permissions.permissions.toTypedArray(), cameraAndMicKey)
    }

    override fun onServiceDisabled(request: PermissionRequestType) {
        SdkLogger.logInfo(this, "requesting service: bluetooth")
        pendingRequest = request
        // Registered before the system dialog opens so the state change is not missed. The grant
        // comes from this receiver, not from the bluetoothKey activity result.
        hostActivity.registerReceiver(bluetoothReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
        try {
            hostActivity.startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), bluetoothKey)
        } catch (e: SecurityException) {
            SdkLogger.logError(this, e.localizedMessage)
        }
    }

    override fun onRationaleRequired(request: PermissionRequestType) {
        SdkLogger.logInfo(this, "requesting permission: location")
        pendingRequest = request
        activity.setPermissionCallback { requestCode, _, grantResults ->
            if (requestCode == locationKey && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                SdkLogger.logInfo(this, "location permission granted")
                getPermissionFields().forEach { it.grant(PermissionType.LOCATION) }
                pendingRequest?.let { onGranted(it) }
            } else {
                getPermissionFields().forEach { it.deny(PermissionType.LOCATION) }
            }
        }
        activity.requestPermissions(arrayOf("android.permission.ACCESS_FINE_LOCATION"), locationKey)
    }

    protected fun getPendingRequests(): List<PermissionRequestType> {
        // Returns the live list, so a caller sees later removals.
        return pendingRequests
    }

    private fun parseRequiredPermissions() {
        // A missing or non-array "required" value leaves the queue empty, so the first button
        // press proceeds at once.
        val requiredArray = SdkHelpers.getScreenDataValue(screen, "required") as? JSONArray ?: return
        SdkLogger.logInfo(this, "required: $requiredArray")
        JsonUtils.toList(requiredArray).forEach { value ->
            if (value is String) {
                // Matching uses the enum's value, not its name. Strings with no match and entries
                // that are not strings are skipped.
                val requestType = PermissionRequestType.values().firstOrNull { it.value == value }
                if (requestType != null) {
                    pendingRequests.add(requestType)
                }
            }
        }
    }

    companion object {
        // request codes for the activity and permission results
        private const val overlayKey = 357418

        private const val bluetoothKey = 1

        private const val cameraAndMicKey = 56789

        private const val locationKey = 12345
    }
}
