/*
 * Screen controller that lets a member search for pharmacies by current location, zip code or
 * city/state, then opens a map screen with the results. In bindFields the searchBy spinner is
 * found, and onFieldChanged turns its value into searchType and restyles the matching radius
 * field. The pushMapScreen: button or a field submit then starts a search. Each search builds a
 * PharmacySearch map, and SearchTask posts it to erx/pharmacy/search off the main thread, together
 * with the hidden fields and the member id. CTA buttons stay disabled while the task runs;
 * afterwards either the map opens with the stored pharmacies or a No Pharmacies Found alert offers
 * manual entry.
 */
package app.screens

import android.location.Location
import android.os.AsyncTask
import android.util.Pair
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.children
import api.ActionEvent
import api.ApiClient
import api.ApiError as Error
import app.base.FormController
import app.support.Drawables
import app.ui.FieldOptionSelector
import app.ui.JsonHandler as ListViewAction
import com.gardafen.members.sdk.views.ViewBinder
import app.ui.SdkLogger
import app.ui.SdkHelpers
import app.ui.StringSource
import app.ui.FieldHelpersKt.findField
import com.gardafen.members.sdk.SdkCore
import com.gardafen.members.sdk.data.FormField
import com.gardafen.members.sdk.data.Screen
import com.gardafen.members.sdk.views.CtaButtonView
import com.gardafen.members.sdk.views.FormFieldView as FormTextFieldContainer
import com.gardafen.members.sdk.views.rows.TableRow
import display.DensityUtils
import app.navbar.ScreenEventType
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject
import forms.enums.EnumMatcherBase

class PharmacySearchScreen : FormController() {
  /**
   * Current search mode, set only by onFieldChanged from the searchBy spinner. doSearch,
   * onFieldSubmitted and SearchTask all read it, so a search started before any selection does
   * nothing.
   */
  private var searchType: SearchType = SearchType.NO_SELECTION
  /**
   * Pharmacies from the last search that found any, written in doInBackground and passed to the
   * map screen as pharmacy_list_data.
   */
  private var pharmacies: JSONArray? = null
  private var taskFinished: Boolean = false

  /**
   * The searchBy spinner view, stored by bindFields; while it is null, preselectSavedOption
   * returns early and onFieldChanged ignores every field.
   */
  private var searchTypeField: FormTextFieldContainer? = null
  /**
   * State from the saved form values, filled on screen load; it is the Address for location and
   * zip searches and the fallback state for city searches.
   */
  private var stateName: String = ""
  /**
   * Filled from the city field just before buildCityStateParams reads it.
   */
  private var cityName: String = ""



  companion object

  /**
   * Copies a saved state value into every conditional field named state; bindFields calls this
   * before the base binding so the bound views show the value.
   */
  private fun applyStateToFields(screen: Screen) {
    for (condition in screen.conditionals) {
      for (field in condition.fields) {
        if (field.name == "state" && formValues.values.containsKey("state")) {
          field.text = formValues.values["state"].toString()
        }
      }
    }
  }

  /**
   * Starts the search that matches searchType, and RECENT or NO_SELECTION do nothing. A location
   * search only asks for a location here, passing a callback that re-enables the CTA buttons; the
   * search itself starts in onLocationReceived.
   */
  private fun doSearch() {
    SdkLogger.logInfo(this, " doSearch(): $searchType")
    when (searchType) {
      SearchType.CURRENT_LOCATION -> mainAct.stateManager.requestLocation({ hideLocationRows() }, this)
      SearchType.ZIPCODE -> searchByZipcode()
      SearchType.CITY_STATE -> searchByCityState()
      else -> {}
    }
  }

  /**
   * Address is built as city,state, with the state taken from the state field when a delegate is
   * set and from stateName otherwise; for example, city Austin and stateName TX with no delegate
   * give Address Austin,TX. The result is never null.
   */
  private fun buildCityStateParams(): HashMap<String, String>? {
    val params = HashMap<String, String>()
    params["ForConsult"] = "true"

    var state: String? = stateName
    if (screenData.delegate != null) {
      val stateView = views["state"]
      if (stateView != null && stateView is FormTextFieldContainer) {
        state = stateView.getFieldValue()
      }
    }

    val addressValue = "$cityName,$state"

    params["Address"] = addressValue
    // The radius comes from the city.radius field, or 5 if that field is missing or unparsable.
    params["SearchRadius"] = "" + getSearchRadius(SearchType.CITY_STATE)
    params["Results"] = "100"

    return params
  }

  /**
   * Returns null when the state manager has no last location; doInBackground checks for that case
   * on its own and reports failure before using the params. The coordinates go under
   * Address|Latitude and Address|Longitude, with stateName as Address.
   */
  private fun buildLocationParams(): HashMap<String, String>? {
    val location = mainAct.stateManager.getLastLocation()
    SdkLogger.logInfo(this, " getSearchParamsByLocation: $location")
    if (location == null) {
      return null
    }

    val params = HashMap<String, String>()
    params["ForConsult"] = "true"

    params["Address"] = stateName
    params["Address|Latitude"] = "" + location.latitude
    params["Address|Longitude"] = "" + location.longitude

    params["SearchRadius"] = "" + getSearchRadius(SearchType.CURRENT_LOCATION)
    params["Results"] = "100"

    return params
  }

  /**
   * Dashes are removed from the zip code, so 12345-6789 is sent as 123456789; if there is no
   * zipCode view, ZipCode is sent empty. The ,state Address is added only when no delegate is set.
   */
  private fun buildZipcodeParams(): HashMap<String, String> {
    val params = HashMap<String, String>()
    params["ForConsult"] = "true"

    if (screenData.delegate == null) {
      params["Address"] = ",$stateName"
    }

    var zipcode: String? = null
    val zipView = views["zipCode"]
    if (zipView != null && zipView is FormTextFieldContainer) {
      zipcode = zipView.getFieldValue()!!.replace("-", "")
    }

    params["Address|ZipCode"] = zipcode ?: ""
    params["SearchRadius"] = "" + getSearchRadius(SearchType.ZIPCODE)
    params["Results"] = "100"

    return params
  }



  /**
   * Picks the radius field name for the type and compares it with each field name after
   * lowercasing; RECENT and NO_SELECTION map to an empty name. If several fields match, the last
   * one wins.
   */
  private fun getSearchRadius(type: SearchType): Int {
    val targetName = when (type) {
      SearchType.CURRENT_LOCATION -> "currentlocation.radius"
      SearchType.ZIPCODE -> "zipcode.radius"
      SearchType.CITY_STATE -> "city.radius"
      else -> ""
    }

    // Every matching field is read; an unparsable value falls back to the default
    var radius = 5
    for (field in screenData.fields) {
      if (field.name.lowercase(Locale.getDefault()) == targetName) {
        val view = field.view
        if (view != null && view is FormTextFieldContainer) {
          val value = view.getFieldValue()!!
          // The text is lowercased and the unit words are removed, so 25 Miles becomes 25, while
          // 25mi or 25 km do not parse and give 5.
          val digits = value.lowercase(Locale.getDefault())
            .replace(" miles", "")
            .lowercase(Locale.getDefault())
            .replace(" meters", "")
          val result = digits.toIntOrNull()
          if (result != null) {
            radius = result
          } else {
            SdkLogger.logError(this, " Search radius format exception")
            radius = 5
          }
        }
      }
    }
    return radius
  }

  /**
   * Selects the spinner option that matches the saved value and sends that selection through
   * onFieldChanged, so searchType and the footer styling follow it.
   */
  private fun preselectSavedOption() {
    val field = searchTypeField ?: return
    FieldOptionSelector.selectMatchingOption(
      field.getField(), field
    ) { selection: String, index: Int ->
      SdkLogger.logInfo(this, "Pre-selecting option: $selection")
      onFieldChanged(field, selection, index)
    }
  }

  /**
   * Hides the spinner's left icon and gives the city.radius field, searched in both body and
   * footer fields, a dropdown icon at offsets converted from 10dp and -4dp.
   */
  private fun styleCityStateFooter(fieldView: FormTextFieldContainer) {
    fieldView.getLeftIcon()?.visibility = View.GONE
    val footerField = findField(
        screenData.fields + screenData.footerFields,
        true,
        CityRadiusFilter) ?: return
    val footerFieldView = footerField.view
    if (footerFieldView is FormTextFieldContainer) {
      val dp10 = DensityUtils.dpToPx(10)
      val dp4 = -DensityUtils.dpToPx(4)
      footerFieldView.tintLeftIcon(Drawables.ICON_DROPDOWN, dp10, dp4)
    }
  }

  /**
   * Unlike the zip and city styling, this gives the spinner a location icon instead of hiding its
   * icon, then gives the currentLocation.radius field a dropdown icon.
   */
  private fun styleCurrentLocationFooter(fieldView: FormTextFieldContainer?) {
    if (fieldView != null) {
      val dp10 = DensityUtils.dpToPx(10)
      val dp4 = -DensityUtils.dpToPx(4)
      fieldView.tintLeftIcon(Drawables.ICON_LOCATION, dp10, dp4)
    }

    val footerField = findField(
        screenData.fields + screenData.footerFields,
        true,
        CurrentLocationRadiusFilter) ?: return
    val footerFieldView = footerField.view
    if (footerFieldView is FormTextFieldContainer) {
      val dp10 = DensityUtils.dpToPx(10)
      val dp4 = -DensityUtils.dpToPx(4)
      footerFieldView.tintLeftIcon(Drawables.ICON_DROPDOWN, dp10, dp4)
    }
  }

  /**
   * Runs when the user taps Search again in the no-results alert.
   */
  private fun announceLoadingDone() {
    // Sends a view-focused accessibility event to the target, but only when the voice
    // assistant is on and push is off.
    if (SdkCore.isVoiceAssistantEnabled() && !SdkCore.isPushEnabled) {
      activity.clearFocusTarget()
      accessibilityFocusView?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }
  }

  /**
   * Same steps as the city/state styling, applied to the zipcode.radius field.
   */
  private fun styleZipcodeFooter(fieldView: FormTextFieldContainer) {
    fieldView.getLeftIcon()?.visibility = View.GONE
    val footerField = findField(
        screenData.fields + screenData.footerFields,
        true,
        ZipcodeRadiusFilter) ?: return
    val footerFieldView = footerField.view
    if (footerFieldView is FormTextFieldContainer) {
      val dp10 = DensityUtils.dpToPx(10)
      val dp4 = -DensityUtils.dpToPx(4)
      footerFieldView.tintLeftIcon(Drawables.ICON_DROPDOWN, dp10, dp4)
    }
  }

  /**
   * Continues only if the loaded screen is a PharmacyMapTemplatedScreen. That screen receives this
   * screen's formValues, navigator and delegate, and gets the stored pharmacies under
   * pharmacy_list_data before it is pushed.
   */
  private fun openPharmacyMap() {
    val screen = Screen.loadScreenByName(activity, "PharmacyMapTemplatedScreen")
    if (screen is PharmacyMapTemplatedScreen) {
      screen.formValues = this.formValues
      screen.navigator = this.navigator
      val data = screen.screen.data
      data["pharmacy_list_data"] = this.pharmacies
      screen.screen.delegate = screenData.delegate
      navigationController.pushScreenDefault(screen, true)
    }
  }

  /**
   * Returns without any message while a request is pending, when the city view is absent or not a
   * text container, or when the city is empty. Without a network connection it shows the
   * no-network error. A city that contains any digit, such as Route 66, is rejected with a
   * localized error, which starts with 1 of 1: when the voice assistant is on.
   */
  private fun searchByCityState() {
    if (isPending()) {
      return
    }
    if (!SdkHelpers.isNetworkConnected(mainAct)) {
      showNoNetworkError()
      return
    }

    val cityView = views["city"]
    if (cityView != null && cityView is FormTextFieldContainer) {
      if (cityView.getText().isEmpty()) {
        return
      }

      val city = cityView.getText()
      if (city.matches(".*\\d+.*".toRegex())) {
        val errorMessage = if (SdkCore.isVoiceAssistantEnabled()) {
          val activityHelper = SdkCore.activityHelper
          activityHelper.getLocalizedString("1 of 1: %s", activityHelper.getLocalizedString("City field can not accept numbers. Please spell out all words."))
        } else {
          SdkCore.activityHelper.getLocalizedString("City field can not accept numbers. Please spell out all words.")
        }
        mainAct.showError(errorMessage)
        return
      }

      cityName = cityView.getText()
      SearchTask().execute(buildCityStateParams())
    }
  }

  /**
   * Has the same pending and network checks as the city search but does not validate the input, so
   * an empty zip code still sends a request.
   */
  private fun searchByZipcode() {
    if (isPending()) {
      return
    }
    if (!SdkHelpers.isNetworkConnected(mainAct)) {
      showNoNetworkError()
      return
    }
    SearchTask().execute(buildZipcodeParams())
  }

  /**
   * Called for each table row impression registered in bindFields; it tracks a fixed Branded
   * Pharmacy event and ignores the row.
   */
  private fun logBrandedPharmacyClick(row: TableRow) {
    val activityHelper = SdkCore.activityHelper
    activityHelper?.trackEvent("Branded Pharmacy", "PharmacySearch", "cvs")
  }

  private fun clearRecentSelection() {

  }
  /**
   * Despite the name, this disables every CTA button on the screen; hideLocationRows enables them.
   * This is used as a busy state while a search runs.
   */
  private fun showLocationRows() {
    // Only direct children of the items container are checked, so CTA buttons nested deeper are
    // never toggled.
    val children = screenItemsContainer.children
    val ctaButtons = children.filterIsInstance<CtaButtonView>()
    for (view in ctaButtons) {
      view.isEnabled = false
    }
  }

  /**
   * Re-enables the CTA buttons that showLocationRows disabled; it runs after each task, when
   * location permission is denied, and from location request callbacks.
   */
  private fun hideLocationRows() {
    val children = screenItemsContainer.children
    val ctaButtons = children.filterIsInstance<CtaButtonView>()
    for (view in ctaButtons) {
      view.isEnabled = true
    }
  }

  private fun hideLeftIcon(fieldView: FormTextFieldContainer) {
    fieldView.getLeftIcon()?.visibility = View.GONE
  }

  override fun getLocationAlertMessage(): String {
    return SdkCore.activityHelper.getLocalizedString("Allowing location services will make it easier to find your local pharmacy.")
  }


  /**
   * stateName changes only when the saved state is a String; after that the saved search type is
   * preselected.
   */
  override fun onScreenLoaded(activityType: ScreenEventType, map: HashMap<*, *>?) {
    super.onScreenLoaded(activityType, map)
    val state = formValues.values["state"]
    if (state is String) {
      stateName = state
    }
    preselectSavedOption()
  }

  /**
   * Only the searchBy spinner is handled here. Its value is matched to a SearchType through the
   * enum's matcher, and a null or unmatched value gives NO_SELECTION; for example, a matching Zip
   * Code value sets ZIPCODE and styles the zipcode radius field.
   */
  override fun onFieldChanged(field: FormTextFieldContainer, sel: String, i: Int) {
    super.onFieldChanged(field, sel, i)
    val searchField = searchTypeField
    if (searchField != null && field == searchField) {
      val spinnerType = field.getFieldValue()
      searchType = SearchType.fromStringOrElse(spinnerType ?: "") { SearchType.NO_SELECTION }
      // searchType has already been updated, but once isSdkStarted is true the icon styling is
      // skipped.
      if (navigationController.isSdkStarted) return

      when (searchType) {
        SearchType.CURRENT_LOCATION -> styleCurrentLocationFooter(field)
        SearchType.ZIPCODE -> styleZipcodeFooter(field)
        SearchType.CITY_STATE -> styleCityStateFooter(field)
        SearchType.RECENT -> clearRecentSelection()
        SearchType.NO_SELECTION -> hideLeftIcon(field)
      }
    }
  }

  /**
   * When the delegate is a ListViewAction, loads PharmacyNewManual and passes the delegate on, but
   * only if that screen is a PhoneFaxFormScreen; otherwise loads PharmacyAddManually. Nothing is
   * pushed when the screen fails to load or the cast fails.
   */
  fun openAddPharmacyManually() {
    var navController: FormController? = null
    val isManual = screenData.delegate != null &&
        screenData.delegate is ListViewAction
    val screenName =  if (isManual) "PharmacyNewManual" else "PharmacyAddManually"

    val ctrl = Screen.loadScreenByName(activity, screenName)
    if (isManual) {
      val pharmScreen = ctrl as? PhoneFaxFormScreen
      pharmScreen?.screen?.delegate=screenData.delegate
      navController = pharmScreen
    } else {
      navController = ctrl
    }

    navController?.let {
     navigationController.pushScreenDefault(it, true)
    }

  }

  //region Overridden methods
  override fun bindFields(screen: Screen?) {
    // The state is applied before the base binding; afterwards the spinner is looked up among the
    // body and footer fields of the bound screen.
    if (screen != null) {
      applyStateToFields(screen)
    }
    super.bindFields(screen)
    if (screen == null) return

    val spinnerField = findField(
        screen.fields + screen.footerFields,
        true, SearchByFilter)?.view as? FormTextFieldContainer

    searchTypeField = spinnerField
    // Each table row impression in the scroll view is reported through logBrandedPharmacyClick.
    scrollView.setTableRowImpressionsListener { row ->
      logBrandedPharmacyClick(row)
    }
  }

  override fun onActionResponse(response: ActionEvent) {
    // With a ListViewAction delegate and an empty item list, the raw JSON goes to the delegate and
    // the navigation controller is dismissed, and the base handler still runs after that.
    if (screenData.delegate != null && screenData.delegate is ListViewAction && response.items.size == 0) {
      (screenData.delegate as ListViewAction).onJsonReceived(response.json)
      mainAct.navigationController.dismiss(true)
    }
    super.onActionResponse(response)
  }

  /**
   * Submitting a field starts a zip or city search again right away; a location search starts only
   * from the button. The submit is always reported as handled.
   */
  override fun onFieldSubmitted(formTextFieldContainer: FormTextFieldContainer): Boolean {
    super.onFieldSubmitted(formTextFieldContainer)
    when (searchType) {
      SearchType.ZIPCODE -> searchByZipcode()
      SearchType.CITY_STATE -> searchByCityState()
      else -> {}
    }
    return true
  }

  override fun onLocationPermissionDenied() {
    super.onLocationPermissionDenied()
    SdkLogger.logInfo(this, " step4 location permissions DENIED")
    hideLocationRows()
  }

  override fun onLocationPermissionGranted() {
    SdkLogger.logInfo(this, " onLocationPermissionGranted()")
    // Asks for a location and passes callbacks that re-enable or disable the CTA buttons; the
    // location itself arrives in onLocationReceived.
    mainAct.stateManager.requestLocation(
      this,
      { hideLocationRows() },
      { showLocationRows() },
      null)
  }

  override fun onLocationReceived(location: Location) {
    super.onLocationReceived(location)
    SdkLogger.logInfo(this, " onLocationReceived: $location")
    // When there is no network, the search is not started and the no-network error is shown.
    if (!SdkHelpers.isNetworkConnected(mainAct)) {
      showNoNetworkError()
      return
    }
    SearchTask().execute(buildLocationParams())
  }

  override fun handleButton(name: String) {
    // Only the pushMapScreen: button starts a search; all other buttons go to the base handler.
    if (name == "pushMapScreen:") {
      doSearch()
    } else {
      super.handleButton(name)
    }
  }
  //endregion Overridden methods

  //region Internal task
  private inner class SearchTask: AsyncTask<HashMap<String, String>?, Void, Pair<Boolean, Any?>>() {
    override fun onPreExecute() {
      super.onPreExecute()
      // The CTA buttons stay disabled from here until onPostExecute re-enables them, so they
      // cannot start a second search meanwhile.
      showLocationRows()
    }

    override fun doInBackground(vararg hashMaps: HashMap<String, String>?): Pair<Boolean, Any?> {
      Thread.currentThread().name = "td__SearchPharmaciesTask"
      // Search by either location, zipcode or city
      if (searchType == SearchType.CURRENT_LOCATION &&
          mainAct.stateManager.getLastLocation() == null) {
        return Pair(false, null)
      }

      // The search map goes under PharmacySearch, and each hidden field is added only if its name
      // is not already a key, so when names repeat the first value is kept.
      val params = HashMap<String, Any>()
      params["PharmacySearch"] = hashMaps[0] as Any
      for (field in screenData.hiddenFields) {
        if (!params.containsKey(field.name)) {
          SdkLogger.logInfo(this, " addParamsFromBaseViewController: adding hidden field to params: " + field.name + " : " + field.text)
          params[field.name] = field.text
        }
      }

      val me = SdkCore.currentUser
      if (me != null) {
        params["logged_in_member_id"] = me.getMemberID()
      }

      // makeApiCall returns a pair of a success flag and a payload; on success the payload is
      // treated as a JSONObject.
      var result: Pair<Boolean, Any?> = SdkCore.apiClient.let { api ->
        api.makeApiCall(
          ApiClient.HttpMethod.POST,
          "erx/pharmacy/search", params, false)
      }

      var success = result.first as Boolean
      if (success) {
        val ac = result.second as JSONObject
        val pharmaciesJson = ac.optJSONArray("Pharmacies")
        // A missing or empty Pharmacies array counts as a failure with no payload, which leads
        // onPostExecute to the no-results alert.
        if (pharmaciesJson == null || pharmaciesJson.length() == 0) {
          success = false
          result = Pair(success, null)
        } else {
          pharmacies = pharmaciesJson
          success = true
          result = Pair(success, null)
        }
      } else if (searchType == SearchType.ZIPCODE) {
        // the API response is returned unchanged
      } else {
        // In failed city and location searches the payload is dropped, so no API error message
        // appears and the no-results alert is shown instead.
        result = Pair(success, null)
      }

      return result
    }

    /**
     * Runs on the main thread. After a success it opens the map unless searchType is RECENT or
     * NO_SELECTION. After a failure an Error payload is shown as a message, and any other failure
     * leads to the no-results alert.
     */
    override fun onPostExecute(result: Pair<Boolean, Any?>) {
      super.onPostExecute(result)
      taskFinished = true
      var add_manually = true
      // success case
      if (result.first as Boolean) {
        if (searchType != SearchType.RECENT
            && searchType != SearchType.NO_SELECTION) {
          openPharmacyMap()
        }

        add_manually = false
      } else {
        // failure case
        if (result.second != null && result.second is Error) {
          val error = result.second as Error
          mainAct.showError(error.message)
          add_manually = false
        }
      }

      // The buttons are re-enabled on every path, before any alert appears.
      hideLocationRows()

      if (add_manually) {
        val buttons = ArrayList<FormField>()

        // The extra alert button is a FormField whose click runs onAddManuallyClick; the alert's
        // Search again button calls onSearchAgainClick.
        val manually_btn = FormField()
        manually_btn.title = SdkCore.activityHelper.getLocalizedString("Add pharmacy manually")
        manually_btn.color = screenData.barColor
        manually_btn.clickActionListener = ViewBinder { field -> onAddManuallyClick(field) }
        buttons.add(manually_btn)

        val title = SdkCore.activityHelper.getLocalizedString("No Pharmacies Found")
        val message = SdkCore.activityHelper.getLocalizedString("Please update pharmacy search criteria or you can add a pharmacy manually, but it may lead to processing delays of a few hours.")
        val btn = SdkCore.activityHelper.getLocalizedString("Search again")

        mainAct.showAlertView(null, title, message, btn, buttons, false,
          ::onSearchAgainClick)
      }
    }

    private fun onAddManuallyClick(field: FormField) {
      // Marks the activity busy before loading the manual-entry screen.
      mainAct.setBusy(true)
      openAddPharmacyManually()
    }

    private fun onSearchAgainClick() {
      // Search again only sends the accessibility focus event and starts no new search, leaving
      // the user to change the criteria.
      announceLoadingDone()
    }
  }
  //endregion

  //region Enums
  private enum class SearchType(private val label: String): StringSource {
    /**
     * Each label is what getString returns, and the companion EnumMatcherBase is what
     * onFieldChanged uses to turn spinner values back into constants.
     */
    RECENT("Recent Pharmacies"),
    CURRENT_LOCATION("Current Location"),
    ZIPCODE("Zip Code"),
    CITY_STATE("City/State"),
    NO_SELECTION("");

    companion object: EnumMatcherBase<SearchType>(SearchType::class)

    override fun getString(): String = label
  }
}
