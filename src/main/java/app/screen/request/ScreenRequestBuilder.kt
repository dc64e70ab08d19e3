/*
 * Builds the parameter map for a screen's network request from state held by a VcDataProvider.
 * buildRequest copies a cached RequestParams and has the form controller populate it, while
 * fillRequest layers extras, form values, member ID, selected data, device status and biometrics
 * into a given request. Option strings in screenData.params decide whether anything is sent,
 * whether extras go in before or after the form, and which optional flags are added. Every
 * property is read through the provider on each access, and the only shared state written is
 * cachedRequest, hidden field text and the extras data.
 */
package app.screen.request

import android.Manifest
import android.content.pm.PackageManager
import api.ActionEvent
import api.RequestParams
import app.base.FormController
import com.gardafen.members.sdk.ActivityBase
import com.gardafen.members.sdk.AppPreferences
import com.gardafen.members.sdk.MainActivity
import com.gardafen.members.sdk.SdkCore
import com.gardafen.members.sdk.data.FormField
import com.gardafen.members.sdk.data.Screen
import app.format.JsonUtils
import app.ui.JsonUtils as JsonConverter
import app.ui.SdkHelpers
import org.json.JSONException
import org.json.JSONObject
import app.support.BoolResources
import app.support.StringIds

class ScreenRequestBuilder(private val vcDataProvider: VcDataProvider) {

    fun fillRequest(request: RequestParams) {
        // Returning here leaves the request exactly as the caller passed it in.
        if (screenData.params.contains("TDScreenOptionDontSendParams")) return

        val deprioritizeFields = screenData.params.contains("TDScreenOptionDeprioritizeFieldValues")

        val extrasData = requestExtras?.data
        // In normal mode extras go in first, so later form values and params overwrite any
        // matching keys; a failed conversion silently skips all extras.
        if (extrasData != null && !deprioritizeFields) {
            try {
                request.params.putAll(JsonConverter.toMap(requestExtras?.data))
            } catch (_: Exception) {
            }
        }

        // Copy current param values back into the hidden fields before the form is applied
        if (deprioritizeFields) {
            applyHiddenFieldValues(request)
        }

        request.applyForm(baseController)

        // Add the logged-in member ID unless this is an alternate brand build
        val loggedInUser = SdkCore.currentUser
        // isSessionValid adds that the API client is authenticated and no lock is active.
        if (loggedInUser != null && !SdkHelpers.isAlternateBrandBuild(mainActivity) && isSessionValid) {
            request.params["logged_in_member_id"] = loggedInUser.memberID
        }


        if (selectedData.size > 0) {
            // Only String keys are copied from a HashMap; any other key type is dropped.
            if (selectedData.containsKey("url_request_data") && selectedData["url_request_data"] is HashMap<*, *>) {
                val requestData = selectedData["url_request_data"] as HashMap<*, *>
                for (key in requestData.keys) {
                    if (key is String) {
                        request.params[key.toString()] = requestData[key]
                    }
                }

            } else if (selectedData.containsKey("url_request_data") && selectedData["url_request_data"] is JSONObject) {
                val jsonObject = selectedData["url_request_data"] as JSONObject
                // Each JSON key becomes a top-level param; a key whose get throws is skipped.
                if (jsonObject.keys().hasNext()) {
                    val jsonKeys = jsonObject.keys()
                    while (jsonKeys.hasNext()) {
                           val key = jsonKeys.next()

                        try {
                            request.params[key] = jsonObject.get(key)

                         } catch (e: JSONException) {
                        }
                    }
                }
            } else {
                // Reached when url_request_data is absent or is neither a HashMap nor a
                // JSONObject, so the whole map is sent under a single key.
                request.params["selectedData"] = selectedData
            }
        }
        val isKinsaInstalled: Boolean = SdkHelpers.isPackageInstalled(activity, activity.resources.getString(StringIds.kinsaPackageName))
        if (screenData.params.contains("TDScreenOptionKinsaAvailability") && isKinsaInstalled) {
            request.params["is_kinsa_app_available"] = true
        }
        // The flag is set only when the boolean resource is false and the stored preference is on.
        if (!mainActivity.resources.getBoolean(BoolResources.isDemoModeAvailable) && AppPreferences.getInstance().isDemoModeEnabled) {
            request.params["demo_mode_enabled"] = "1"
        }
        if (screenData.params.contains("TDScreenOptionIncludeAppEntryParams")) {
            request.params["service_status_bluetooth"] = SdkHelpers.isBluetoothEnabled()
            request.params["service_status_location"] = SdkHelpers.isLocationEnabled(activity)
            request.params["permission_status_location"] = SdkHelpers.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
            // This separate checkSelfPermission result, not the SdkHelpers value above, decides
            // whether the can-ask flag is added.
            val hasPermission = mainActivity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            if (!hasPermission) {
                request.params["can_ask_for_location_permission"] = true
            }
        }

        request.params["supported_biometrics"] = mainActivity.flowController.supportedBiometrics()
        // In deprioritize mode extras are merged last, after every other param is in place.
        if (deprioritizeFields && requestExtras?.data != null) {
            mergeExtrasIntoParams(request)
        }

    }

    private fun applyHiddenFieldValues(params: RequestParams) {
        val hiddenFields: List<FormField> = baseController.screenData.hiddenFields
        for (field in hiddenFields) {
            // Only fields whose name is already a param and whose text differs are touched; a
            // non-String param value sets the text to null.
            if (params.params.containsKey(field.name) && params.params[field.name] != field.text) {
                field.text = params.params[field.name] as? String
            }
        }
    }

    // Extras go in after form so the user's form entries are not overwritten
    private fun mergeExtrasIntoParams(params: RequestParams) {
        val extrasData = requestExtras?.data
        if (extrasData != null) {
            // Example: extras {a:1, b:2} with params holding a=5 leave extras a=5 and add b=2 to
            // params, so form values win over extras.
            val jsonObjectHashMap = JsonUtils.toStringMap(extrasData)
            if (jsonObjectHashMap != null) {
                for ((key, value) in jsonObjectHashMap) {
                    if (params.params.containsKey(key)) {
                        // Writing back into the extras object means later builds see the form's
                        // value rather than the original extra.
                        requestExtras?.data?.put(key, params.params[key])
                    } else {
                        params.params[key] = value
                    }
                }
            }
        }
    }

    // region Main building

    fun buildRequest(): RequestParams {
        // Creates an empty cache on first use, so the first build starts from an empty copy.
        if (cachedRequest == null) {
            cachedRequest = RequestParams()
        }
        // Working on a duplicate keeps populateParams from changing the cached request.
        val params = cachedRequest?.duplicate() ?: RequestParams()
        baseController.populateParams(params)

        // Report an empty member ID on the ConsultationMembers screen
        if (screenData.name == "ConsultationMembers") {
            if (params.params["member_id"]?.toString().isNullOrEmpty()) {
                // The exception is only reported; params are still returned unchanged.
                SdkCore.appCallbacks.reportException(Exception("ConsultationMembers, member_id empty"))
            }
        }
        return params
    }


    // endregion

    // region Params Helpers

    private val isSessionValid: Boolean
        get() = SdkCore.apiClient?.isAuthenticated == true && MainActivity.current?.isLockActive != true

    // endregion

    private val activity: ActivityBase get() = vcDataProvider.activity
    private val baseController: FormController get() = vcDataProvider.baseController
    private val mainActivity: MainActivity get() = vcDataProvider.mainActivity
    private val screenData: Screen get() = vcDataProvider.screenData
    private val selectedData: HashMap<String, Any?> get() = vcDataProvider.selectedData
    /**
     * The setter writes through to the provider, so the cache is shared with it.
     */
    private var cachedRequest: RequestParams? get() = vcDataProvider.cachedRequest
        set(value) {
            vcDataProvider.cachedRequest = value
        }
    private val requestExtras: ActionEvent? get() = vcDataProvider.requestExtras
}
