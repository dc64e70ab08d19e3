/*
 * Screen that lets the user pick a pharmacy by recent pharmacies, current location, zip code or
 * city/state, then shows matching pharmacies as rows and a map. On load the searchBy field's
 * preset option is applied through onFieldChanged, which sets searchType and prepares the layout
 * for that mode. A submit, the pushMapScreen: action or a received location starts
 * SearchPharmaciesTask with request parameters built from searchType, stateCode and cityName. The
 * task's UI-thread half fills searchResults, rebuilds the rows and opens the map screen, or offers
 * to add a pharmacy manually when nothing is found. Before a search and after a row tap,
 * validateSelection checks the tapped pharmacy's state against the state held in formValues.
 */
package app.screens;

import android.location.Location;
import android.os.AsyncTask;
import android.util.Pair;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import app.base.FieldController;
import app.base.FormController;

import tracing.ClickTracer;

import app.navbar.ScreenEventType;

import app.support.Drawables;
import app.support.ViewIds;

import app.ui.AddressFormatter;
import app.ui.FieldOptionSelector;
import app.ui.JsonHandler;
import app.ui.JsonUtils;
import app.ui.SdkLogger;
import app.ui.PharmacyFormatter;
import app.ui.SdkHelpers;

import api.ActionEvent;
import api.ApiClient;
import api.ApiError;
import api.RequestParams;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FieldCondition;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.StoreLocation;
import com.gardafen.members.sdk.data.User;
import com.gardafen.members.sdk.views.CtaButtonView;
import com.gardafen.members.sdk.views.FormFieldView;
import com.gardafen.members.sdk.views.rows.TableRow;

import messageinbox.TableRowData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class PharmacySearchListScreen extends ListScreen {

  /**
   * Search mode picked from the searchBy field's visible label; it decides which search runs and
   * whether the cached details view is shown.
   */
  private enum SearchType {
    NO_SELECTION, RECENT, CURRENT_LOCATION, ZIPCODE, CITYSTATE;

    /**
     * Exact, case-sensitive match on the label; any other text, including an empty value, gives
     * NO_SELECTION. The label must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    public static SearchType fromLabel(String label) {
      switch (label) {
        case "Current Location":
          return CURRENT_LOCATION;
        case "Recent Pharmacies":
          return RECENT;
        case "Zip Code":
          return ZIPCODE;
        case "City/State":
          return CITYSTATE;
      }
      return NO_SELECTION;
    }
  }

  private FormFieldView searchByField;
  /**
   * Updated on every change of the searchBy field, even while field events are suppressed, so a
   * later submit still runs the right search.
   */
  private SearchType searchType = SearchType.NO_SELECTION;
  /**
   * StoreLocation objects from the latest successful search; row building prefers this list over
   * recentPharmacies whenever it is non-empty.
   */
  private ArrayList searchResults = new ArrayList();
  /**
   * StoreLocation objects parsed from the screen's own pharmacies data; cleared as soon as a
   * search returns results.
   */
  public ArrayList recentPharmacies = new ArrayList();
  /**
   * Set to true when a search result comes back and not cleared anywhere in this class, so the
   * details view stays eligible for the rest of the screen's life.
   */
  private boolean searchDone;
  /**
   * State taken from formValues on return; sent as the Address part of location, zip and (without
   * a delegate) city/state searches.
   */
  private String stateCode = "";
  private String cityName = "";

  /**
   * Appends a miles suffix with no rounding or conversion, e.g. "2.4" becomes "2.4 mi".
   */
  public static String formatDistance(String distance) {
    return (distance + " mi");
  }

  @Override
  public String getHeaderText() {
    return "";
  }

  @Override
  public String getInstructionText() {
    return SdkCore.appCallbacks.getLocalizedString("Allowing location services will make it easier to find your local pharmacy.");
  }

  @Override
  public String getAddButtonTitle() {
    return "";
  }

  @Override
  public JSONArray getScreenListData() {
    // Returns null when screen_data is missing or is not a JSONObject, and an empty array when it
    // has no pharmacies list. Each pharmacy object is turned into a map and wrapped back into
    // JSON.
    if (screen.data.containsKey("screen_data")) {
      Object data = screen.data.get("screen_data");
      if (data instanceof JSONObject) {
        JSONArray pharmacies = ((JSONObject) data).optJSONArray("pharmacies");
        JSONArray dataList = new JSONArray();
        if (pharmacies != null) {
          for (int i = 0; i < pharmacies.length(); i++) {
            JSONObject pharmacyJson = pharmacies.optJSONObject(i);
            if (pharmacyJson != null) {
              HashMap pharmacy = PharmacyDetailScreen.buildPharmacyMap(pharmacyJson);

              // wrap the map in a json object
              try {
                // An entry whose wrapping throws is dropped, so one bad entry does not lose the
                // whole list.
                dataList.put(JsonUtils.wrapJson(pharmacy));

              } catch (Exception e) {
              }
            }
          }
        }
        return dataList;
      }
    }
    return null;
  }

  @Override
  public void onFieldChanged(FormFieldView field, String value, int selectedIndex) {
    super.onFieldChanged(field, value, selectedIndex);

    // Only the searchBy field switches search modes; changes to other fields just go to the base
    // handling above.
    if (searchByField != null && field == searchByField) {
      // Each new search mode starts again from a page of 20 rows.
      pageSize = 20;
      searchType = SearchType.fromLabel(searchByField.getFieldValue());

      // With field events suppressed, the mode is still recorded but the rows and layout are left
      // as they are.
      if (navigator.suppressFieldEvents) {
        return;
      }

      // Rows of the previous mode are removed before the new mode's layout is applied.
      removeRows();

      if (searchByField.getFieldValue().equals("Current Location")) {
        applyCurrentLocationLayout(field);
      } else if (searchByField.getFieldValue().equals("Zip Code")) {
        applyZipCodeLayout(field);
      } else if (searchByField.getFieldValue().equals("City/State")) {
        applyCityStateLayout(field);
      } else if (searchByField.getFieldValue().equals("Recent Pharmacies")) {
        useRecentPharmacies();
      } else if (searchByField.getFieldValue().isEmpty()) {
        // An empty selection clears both pharmacy lists and the row items and hides the field's
        // icon.
        resetSelection(field);
      }
      // Shows or hides the cached details view for the new mode; see prepareRows.
      prepareRows();
    }
  }

  @Override
  public boolean hasMoreRows() {
    // Counts recents when list data is present and recents is non-empty, otherwise the search
    // results. For example, 30 results with visibleRowCount 20 gives true.
    int totalRows = (hasListData() && recentPharmacies.size() != 0) ? recentPharmacies.size() : ((searchResults.size() != 0)
        ? searchResults.size() : 0);

    return (totalRows > visibleRowCount);
  }

  @Override
  public boolean hasListData() {
    // When the searchBy field exists, only the recent-pharmacies mode counts as having list data.
    // Without that field, it depends on listData being non-empty.
    if (searchByField != null && searchByField.getText().equals("Recent Pharmacies")) {
      return true;
    }
    return (searchByField == null && listData != null && listData.length() > 0);
  }

  @Override
  public void onAddManually() {
    // With a JsonHandler delegate, the manual-entry screen gets the same delegate, so its result
    // reaches the same handler. Otherwise, a different add-pharmacy screen is shown.
    if (screen.delegate != null && screen.delegate instanceof JsonHandler) {
      // load the manual pharmacy screen
      FormController manualScreen = (PhoneFaxFormScreen) Screen.loadScreenByName(host, "PharmacyNewManual");

      if (manualScreen != null) {
        manualScreen.screen.delegate = screen.delegate; // pass the delegate of this screen
        navigator.showScreen(manualScreen, true);
      }

    } else {
      // load the add pharmacy screen
      FormController manualScreen = Screen.loadScreenByName(host, "PharmacyAddManually");

      if (manualScreen != null) {
        navigator.showScreen(manualScreen, true);
      }
    }
  }

  @Override
  public void buildRowItems() {
    // Parses listData into recentPharmacies first; buildPharmacyRows then uses the search results
    // if any exist, otherwise these recents.
    fillPharmacyList(listData, recentPharmacies); // build recents list
    buildPharmacyRows();
  }

  @Override
  public void onScreenLoad(Screen newScreen) {
    // if we already have a state, prefill it
    for (FieldCondition condition : newScreen.conditionals) {
      // Runs before super.onScreenLoad so that any conditional field named state is shown
      // prefilled with the state already in formValues.
      for (FormField field : condition.fields) {
        if (field.name.equals("state") && formValues.values.containsKey("state")) {
          field.text = formValues.values.get("state").toString();
        }
      }
    }
    super.onScreenLoad(newScreen);

    // This local variable is the field descriptor; the member of the same name holds its view,
    // which is set just below.
    FormField searchByField = FormField.getFieldByName(newScreen.fields, "searchBy");

    if (searchByField != null && searchByField.view != null && searchByField.view instanceof FormFieldView) {
      this.searchByField = ((FormFieldView) searchByField.view);

      // select the matching option on the search by field
      FieldOptionSelector.selectMatchingOption(searchByField, this.searchByField, (selectedOption, selectedIndex) -> {
        return preselectOption((String) selectedOption, (Integer) selectedIndex);
      });
    }

    // Each reported row impression sends the branded-pharmacy analytics event.
    scrollView.setTableRowImpressionsListener((TableRow r) -> {
      trackBrandedImpression(r);
    });
  }

  @Override
  public void onResponse(ActionEvent event) {
    // A response with no items is handed to the JsonHandler delegate as raw payload, and the
    // loading state is switched on before the base handling runs.
    if (screen.delegate != null && screen.delegate instanceof JsonHandler && event.items.size() == 0) {
      ((JsonHandler)screen.delegate).onJsonReceived(event.payload);
      activity.screenManager.setLoading(true);
    }
    super.onResponse(event);
  }

  @Override
  public void onReturn(ScreenEventType type, HashMap result) {
    super.onReturn(type, result);

    // Cleared so that a later validateSelection does not check a row tapped before leaving the
    // screen.
    lastClickedRow = null;

    // remember state code if it was passed in
    if (formValues.values.get("state") instanceof String) {
        stateCode = ((String)formValues.values.get("state"));
    }
  }

  @Override
  public boolean validateSelection() {
    // Extra checks run only when the base check passed and a row was tapped. The tapped row's raw
    // JSON supplies the pharmacy's state, its mail-order flag and its serviceable provinces.
    boolean success = super.validateSelection();

    String errorMsg = "";
    if (lastClickedRow != null && success) {

      Object stateObj = formValues.values.get("state");

      if (stateObj instanceof String) {

        String stateVal = ((TableRowData) lastClickedRow.getTag(ViewIds.rowDataTag)).rawData.optString("Address|State");
        boolean isMailOrder = ((TableRowData) lastClickedRow.getTag(ViewIds.rowDataTag)).rawData.optString("mail_order_flg").equals("Y");
        JSONArray provinceArray = ((TableRowData) lastClickedRow.getTag(ViewIds.rowDataTag)).rawData.optJSONArray("serviceable_provinces");

        String state = ((String) stateObj);

        // make sure that the selected location matches our requested state
        if (isMailOrder && provinceArray != null) {
          // Mail-order pharmacies are checked by a case-insensitive substring search in the
          // array's JSON text. For example, state "on" passes against ["ON","BC"], because
          // "[\"on\",\"bc\"]" contains "on".
          if (!provinceArray.toString().toLowerCase(Locale.ENGLISH).contains(state.toLowerCase(Locale.ENGLISH))) {
            errorMsg = SdkCore.appCallbacks.getLocalizedString("The pharmacy you've selected doesn't have coverage in your state/province.");
          }
        } else {
          // Other pharmacies need an exact case-insensitive match, so a state of "ny" passes
          // against an Address|State of "NY".
          if (!state.toLowerCase(Locale.ENGLISH).equals(stateVal.toLowerCase(Locale.ENGLISH))) {
            errorMsg = SdkCore.appCallbacks.getLocalizedString("The pharmacy you select must be in the same state/province as your visit.");
          }
        }

        // show an error and clear the last tapped row
        if (!errorMsg.isEmpty()) {
          if(SdkCore.isVoiceAssistantEnabled()){
            // With a voice assistant running, the message gets a "1 of 1:" prefix so it is read as
            // a single item.
            errorMsg = SdkCore.appCallbacks.getLocalizedString("1 of 1: %s", errorMsg);
          }
          // The spinner is hidden and the row forgotten, so the next tap starts a fresh
          // validation.
          hideRowSpinner(lastClickedRow);
          lastClickedRow = null;

          host.showError(errorMsg);
          return false;
        }

      } else {
        // With no state in formValues, no state check is done and the row shows a spinner while
        // the selection proceeds.
        showRowSpinner(lastClickedRow);
      }
    }

    return success;
  }

  /**
   * optString returns "" for missing keys, so every text field is non-null after parsing.
   */
  public static StoreLocation parsePharmacy(JSONObject data) {
    StoreLocation pharmacy = new StoreLocation();

    pharmacy.rawData = data;
    pharmacy.storeName = data.optString("StoreName");
    pharmacy.addressLine1 = data.optString("Address|AddressLine1");
    pharmacy.addressLine2 = data.optString("Address|AddressLine2");
    pharmacy.state = data.optString("Address|State");
    pharmacy.zip = data.optString("Address|ZipCode");
    pharmacy.primaryPhone = data.optString("PrimaryPhone");
    pharmacy.pharmacy_id = data.optString("id");
    pharmacy.erxVendorId = data.optString("erx_vendor_id");
    pharmacy.erxVendorCode = data.optString("erx_vendor_code");
    pharmacy.distance = data.optString("distance");
    pharmacy.city = data.optString("Address|City");
    pharmacy.isBranded = data.optString("isBranded");

    String lat = data.optString("Address|Latitude");
    String lon = data.optString("Address|Longitude");

    // If latitude parses but longitude does not, lat keeps its new value while lng keeps what the
    // new StoreLocation started with.
    try {
      pharmacy.lat = Double.parseDouble(lat);
      pharmacy.lng = Double.parseDouble(lon);
    } catch (NumberFormatException e) {
    }

    if (!pharmacy.addressLine1.isEmpty() || !pharmacy.city.isEmpty() || !pharmacy.state.isEmpty() || !pharmacy.zip.isEmpty()) {
      String address = AddressFormatter.formatAddress(pharmacy, false);
      pharmacy.addressString.append(address);
      pharmacy.addressForAccessibilityString = AddressFormatter.formatAddress(pharmacy, true);
    }

    return pharmacy;
  }

  /**
   * The target list is always cleared first, so null input leaves it empty; entries that are not
   * JSON objects are skipped.
   */
  public static void fillPharmacyList(JSONArray pharmacies, ArrayList pharmacyList) {
    pharmacyList.clear();
    if (pharmacies == null) {
      return;
    }

    for (int i = 0; i < pharmacies.length(); i++) {
      JSONObject data = pharmacies.optJSONObject(i);
      if (data != null) {
        pharmacyList.add(parsePharmacy(data));
      }
    }
  }

  public void buildPharmacyRows() {
    // New results are shown in place of recents until a mode change clears them.
    ArrayList searchList =
        (!searchResults.isEmpty()) ? searchResults : // use new search results if available
          recentPharmacies;            // otherwise, use recents list

    // Rows are rebuilt from scratch on each call.
    rowItems.clear();
    for (StoreLocation pharmacy : (ArrayList<StoreLocation>)searchList) {
      TableRowData item = new TableRowData(pharmacy.storeName, pharmacy.addressString, pharmacy.rawData, this);

      // org.json's optString gives the text "null" for a JSON null value, so the distance label is
      // skipped for a missing or null distance.
      if (!pharmacy.distance.isEmpty() && !pharmacy.distance.equals("null")) {
        item.rightLabel = formatDistance(pharmacy.distance);
      }
      // Branded only when the isBranded field equals one specific lowercase brand string.
      item.isBranded = !pharmacy.isBranded.isEmpty() && pharmacy.isBranded.equals("cvs");
      // Both flags are true only for the exact value "Y".
      item.is24hr = pharmacy.rawData.optString("twenty_four_hour_flg").equals("Y");
      item.isMailOrder = pharmacy.rawData.optString("mail_order_flg").equals("Y");

      item.applyAccessibilityLabel(pharmacy);
      rowItems.add(item);
    }
  }

  /**
   * Starts the loading state on each CTA button in the row container; hideLoadingIndicators ends
   * it with onDismiss on the same buttons.
   */
  private void showLoadingIndicators() {
    for (int i = 0; i < rowContainer.getChildCount(); i++) {
      View v = rowContainer.getChildAt(i);
      if (v instanceof CtaButtonView) {
        ((CtaButtonView)v).onConfirm();
      }
    }
  }

  private void hideLoadingIndicators() {
    for (int i = 0; i < rowContainer.getChildCount(); i++) {
      View v = rowContainer.getChildAt(i);
      if (v instanceof CtaButtonView) {
        ((CtaButtonView)v).onDismiss();
      }
    }
  }

  @Override
  public void prepareRows() {
    // INVISIBLE rather than GONE keeps the details view's space in the layout while it is hidden.
    if (searchDone && searchType != SearchType.RECENT) {
      cachedDetailsView.setVisibility(View.VISIBLE);
    } else {
      cachedDetailsView.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public boolean onFieldSubmitted(FormFieldView field) {
    // The keyboard submit runs the zip or city/state search; other modes do nothing here, and the
    // event is always reported as handled.
    super.onFieldSubmitted(field);
    switch (searchType) {
      case ZIPCODE:
        searchByZipCode();
        break;
      case CITYSTATE:
        searchByCityState();
        break;
      default:
        break;
    }
    return true;
  }

  private void performSearch() {
    // Zip and city/state search at once. Current location first asks for a location, and the
    // search then starts from onLocationReceived.
    SdkLogger.logInfo(this, " doSearch(): " + searchType);

    switch (searchType) {
      case ZIPCODE:
        searchByZipCode();
        break;
      case CITYSTATE:
        searchByCityState();
        break;
      case CURRENT_LOCATION:
        activity.stateManager.requestLocation(this::hideLoadingIndicators, this);
        break;
      default:
        break;
    }
  }

  private void openPharmacyMap() {
    // The map screen gets the same formValues, requestStore and searchResults objects (references,
    // not copies) and this screen's delegate, so its choice is reported the same way.
    FieldController mapScreen = (PharmacyMapPage) Screen.loadScreenByName(host, "PharmacyMapScreen");

    if (mapScreen != null) {
      mapScreen.formValues = formValues;
      mapScreen.requestStore = requestStore;
      mapScreen.screen.data.put("pharmacies_list_data", searchResults);
      mapScreen.screen.delegate = screen.delegate; // pass the delegate of this screen
      navigator.showScreen(mapScreen, true);
    }
  }

  /**
   * Both lists are cleared and then recents are re-read from the screen data, so stale search
   * results cannot take priority over the recents.
   */
  private void useRecentPharmacies() {
    searchResults.clear();
    recentPharmacies.clear();
    listData = getScreenListData();
    buildRowItems();
    refreshRows();
  }

  /**
   * Same clearing as an empty selection, plus removal of the rows already on screen.
   */
  private void resetSelection(FormFieldView field) {
    recentPharmacies.clear();
    searchResults.clear();
    rowItems.clear();
    field.getLeftIcon().setVisibility(View.GONE);

    removeRows();
  }

  @Override
  public void addPharmacyParams(RequestParams params) {
    super.addPharmacyParams(params);

    // The vendor id and code are sent only when both are present; otherwise pharmacy_id is sent,
    // even if it is absent from formData.
    if (formData.containsKey("erx_vendor_id") && formData.containsKey("erx_vendor_code")) {
      params.values.put("erx_vendor_id", formData.get("erx_vendor_id"));
      params.values.put("erx_vendor_code", formData.get("erx_vendor_code"));

    } else {
      params.values.put("pharmacy_id", formData.get("pharmacy_id"));
    }

    String pharmacyName = (formData.get("StoreName") instanceof String) ? formData.get("StoreName").toString() : "";
    String primaryPhone = (formData.get("PrimaryPhone") instanceof String) ? formData.get("PrimaryPhone").toString() : "";

    // Only a 10-character phone number is formatted, e.g. "5551234567" becomes "(555) 123-4567";
    // any other length is dropped from the summary.
    if (primaryPhone.length() == 10) {
      primaryPhone = "(" + primaryPhone.substring(0, 3) + ") " + primaryPhone.substring(3, 6) + "-" + primaryPhone.substring(6, primaryPhone.length());
    } else {
      primaryPhone = "";
    }

    // Values that are missing or not Strings become "", so the formatter never receives null.
    String addressLine1 = (formData.get("Address|AddressLine1") instanceof String) ? formData.get("Address|AddressLine1").toString() : "";
    String addressLine2 = (formData.get("Address|AddressLine2") instanceof String) ? formData.get("Address|AddressLine2").toString() : "";
    String city = (formData.get("Address|City") instanceof String) ? formData.get("Address|City").toString() : "";
    String state = (formData.get("Address|State") instanceof String) ? formData.get("Address|State").toString() : "";
    String zip = (formData.get("Address|ZipCode") instanceof String) ? formData.get("Address|ZipCode").toString() : "";

    String pharmacyView = PharmacyFormatter.formatPharmacyText(pharmacyName, addressLine1, addressLine2, city, state, zip, primaryPhone);

    params.values.put("pharmacy_view", pharmacyView);
  }

  /**
   * Returns null when no location is known yet. The task then checks the location again and
   * returns a failure pair without calling the API.
   */
  private HashMap buildLocationParams() {
    Location lastLocation = activity.stateManager.getLastLocation();
    SdkLogger.logInfo(this, " getSearchParamsByLocation: " + lastLocation);

    if (lastLocation == null) {
      return null;
    }

    HashMap params = new HashMap();
    params.put("ForConsult", "true");

    // For a location search, the Address holds only the state code, while the coordinates carry
    // the position.
    params.put("Address", stateCode);
    params.put("Address|Latitude", "" + lastLocation.getLatitude());
    params.put("Address|Longitude", "" + lastLocation.getLongitude());
    params.put("SearchRadius", "" + getSearchRadius(SearchType.CURRENT_LOCATION));
    params.put("Results", "100");

    return params;
  }

  private HashMap buildZipParams() {
    HashMap params = new HashMap();
    params.put("ForConsult", "true");

    // Without a delegate, the Address limits the zip search to the stored state, in the form
    // ",STATE".
    if (screen.delegate == null) {
      params.put("Address", "," + stateCode);
    }

    View field = fieldViews.get("zipCode");
    String zip = null;
    if (field != null && field instanceof FormFieldView) {
      // Dashes are stripped, e.g. "12345-6789" becomes "123456789".
      zip = ((FormFieldView) field).getFieldValue().replace("-","");
    }

    params.put("Address|ZipCode", (zip != null) ? zip : "");
    params.put("SearchRadius", "" + getSearchRadius(SearchType.ZIPCODE));
    params.put("Results", "100");

    return params;
  }

  private HashMap buildCityStateParams() {
    HashMap params = new HashMap();
    params.put("ForConsult", "true");

    // With a delegate, the state comes from the screen's state field when it exists, otherwise
    // from stateCode. For example, city "Springfield" and state "IL" give Address
    // "Springfield,IL".
    String address = stateCode;

    if (screen.delegate != null) {
      View field = fieldViews.get("state");
      if (field != null && field instanceof FormFieldView) {
        address = ((FormFieldView) field).getFieldValue();
      }
    }

    params.put("Address", cityName + "," + address);
    params.put("SearchRadius", "" + getSearchRadius(SearchType.CITYSTATE));
    params.put("Results", "100");

    return params;
  }

  /**
   * Maps the search mode to the name of its radius field and reads the miles value from that
   * field's view, defaulting to 5.
   */
  private int getSearchRadius(SearchType type) {
    String name = "";
    switch (type) {
      case ZIPCODE:
        name = "zipcode.radius";
        break;
      case CITYSTATE:
        name = "city.radius";
        break;
      case CURRENT_LOCATION:
        name = "currentlocation.radius";
        break;
    }
    // the last matching field wins; an unparsable value resets to the default
    int radius = 5;
    for (FormField field : screen.fields) {
      if (field.name.toLowerCase().equals(name)) {
        if (field.view != null && field.view instanceof FormFieldView) {
          // The value is lowercased and its unit suffix removed before parsing, e.g. "10 Miles"
          // gives 10.
          String radiusText = ((FormFieldView) field.view).getFieldValue().toLowerCase().replace(" miles","").toLowerCase().replace(" meters","");

          try {
            radius = Integer.parseInt(radiusText);
          } catch (NumberFormatException e) {
            SdkLogger.logError(this, " Search radius format exception");
            radius = 5;
          }
        }
      }
    }

    return radius;
  }

  private void searchByZipCode() {
    // The selection check and the network check both happen before any parameters are built.
    if (!validateSelection()) {
      return;
    }

    if (!SdkHelpers.isNetworkConnected(activity)) {
      showNoNetworkError();
      return;
    }

    pageSize = 20;

    HashMap params = buildZipParams();
    (new SearchPharmaciesTask()).execute(params);
  }

  private void applyZipCodeLayout(FormFieldView field) {
    // Hides the search-by icon and puts the radius icon on the zip radius field, with size and
    // offset scaled by font scale (scale 1.5 gives 15 and -6).
    field.getLeftIcon().setVisibility(View.GONE);

    for (FormField f : screen.fields) {
      if (f.name.equals("zipcode.radius")) {
        if (f.view != null && f.view instanceof FormFieldView) {
          ((FormFieldView) f.view).tintLeftIcon(Drawables.radiusIcon,
              Math.round(SdkCore.defaultFontScale * 10f),
              -Math.round(SdkCore.defaultFontScale * 4f));

        }
      }
    }
  }

  private void searchByCityState() {
    if (!validateSelection()) {
      return;
    }

    if (!SdkHelpers.isNetworkConnected(activity)) {
      showNoNetworkError();
      return;
    }

    // The search runs only if the city field exists and is non-empty; an empty city returns with
    // no message.
    View field = fieldViews.get("city");
    if (field != null && field instanceof FormFieldView) {

      FormFieldView cityField = (FormFieldView) field;

      if (cityField.getText().isEmpty()) {
        return;
      }

      // Any digit anywhere rejects the city, e.g. "Route 66".
      if (cityField.getText().matches(".*\\d+.*")){
        String errorMsg;
        if(SdkCore.isVoiceAssistantEnabled()){
          errorMsg = SdkCore.appCallbacks.getLocalizedString("1 of 1: %s", SdkCore.appCallbacks.getLocalizedString("City field can not accept numbers. Please spell out all words."));
        } else {
          errorMsg = SdkCore.appCallbacks.getLocalizedString("City field can not accept numbers. Please spell out all words.");
        }
        host.showError(errorMsg);
        return;
      }

      pageSize = 20;

      // Stored on the screen because buildCityStateParams reads cityName instead of taking it as
      // an argument.
      cityName = cityField.getText();

      HashMap params = buildCityStateParams();
      (new SearchPharmaciesTask()).execute(params);
    }
  }

  private void applyCityStateLayout(FormFieldView field) {
    field.getLeftIcon().setVisibility(View.GONE);

    for (FormField f : screen.fields) {
      if (f.name.equals("city.radius")) {
        if (f.view != null && f.view instanceof FormFieldView) {
          ((FormFieldView) f.view).tintLeftIcon(Drawables.radiusIcon,
              Math.round(SdkCore.defaultFontScale * 10f),
              -Math.round(SdkCore.defaultFontScale * 4f));

        }
      }
    }
  }

  /**
   * searchInBackground runs off the UI thread and only fetches. handleSearchResult clears and
   * refills searchResults and recentPharmacies on the UI thread.
   */
  protected class SearchPharmaciesTask extends AsyncTask<HashMap, Void, Pair> {

    /**
     * Builds the request map with the search parameters nested under PharmacySearch, adds hidden
     * fields whose names are not already keys, then adds the member id, and posts it. Returns
     * (true, array) only for a non-empty Pharmacies array.
     */
    protected Pair searchInBackground(HashMap... args) {
      ClickTracer.trace("SearchPharmaciesTask");

      // if using current location and last location is null, quit out, don't call api
      if (searchType == SearchType.CURRENT_LOCATION && activity.stateManager.getLastLocation() == null) {
        return new Pair(false, null);
      }

      HashMap params = new HashMap();

      params.put("PharmacySearch", args[0]);

      // add hidden fields of the screen
      for (FormField field : screen.hiddenFields) {
        if (!params.containsKey(field.name)) {
          SdkLogger.logInfo(this, " addParamsFromBaseViewController: adding hidden field to params: " + field.name + " : " + field.text);
          params.put(field.name, field.text);
        }
      }

      User currentUser = SdkCore.currentUser;
      if (currentUser != null) {
        params.put("logged_in_member_id", currentUser.getMemberID());
      }

      Pair result = SdkCore.apiClient.makeApiCall(ApiClient.HttpMethod.POST, "erx/pharmacy/search", params, false);

      // The API client's pair holds a Boolean success flag and, on success, the response
      // JSONObject.
      if ((Boolean) result.first) {
        JSONArray pharmacies = ((JSONObject) result.second).optJSONArray("Pharmacies");
        if (pharmacies != null && pharmacies.length() != 0) {
          // The raw array is passed to the UI thread, which keeps it as fallbackData and parses it.
          return new Pair(true, pharmacies);
        } else {
          // An empty result list is reported the same way as a failed non-zip search, which leads
          // to the no-pharmacies alert.
          return new Pair(false, null);
        }
      } else {
        if (searchType == SearchType.ZIPCODE) {
          // for zipcode, return the error so it can be displayed
          return result;

        } else {
          return new Pair(false, null);
        }
      }
    }

    protected void handleSearchResult(Pair result) {
      // Called directly because this method runs from the onPostExecute override.
      super.onPostExecute(result);
      searchDone = true;
      // Runs after searchDone is set, so the details view becomes visible unless the mode is
      // RECENT.
      prepareRows();

      boolean addManual = false;
      if ((Boolean) result.first) {
        fallbackData = (JSONArray) result.second;
        // Recents are cleared so that hasMoreRows and buildPharmacyRows count and show only the
        // new results.
        recentPharmacies.clear();
        fillPharmacyList((JSONArray) result.second, searchResults);

        // In RECENT or NO_SELECTION mode the results are stored, but no rows are built and no map
        // opens.
        if (searchType != SearchType.RECENT && searchType != SearchType.NO_SELECTION) {
          buildPharmacyRows();

          // The map screen opens even when no rows were built, and the manual-add alert is shown
          // as well.
          if (rowItems.size() == 0) {
            addManual = true;
          } else {
            addManual = false;
          }
          openPharmacyMap();
        }
      } else {
        // A failure that carries an ApiError shows its message; any other failure offers manual
        // entry.
        if (result.second != null && result.second instanceof ApiError) {
          activity.showError(((ApiError) result.second).message);
        } else {
          addManual = true;
        }
      }
      // Runs in every outcome, pairing with showLoadingIndicators from onPreExecute.
      hideLoadingIndicators();

      // The alert's cancel button lets the user search again. Its extra button marks the activity
      // busy and opens manual entry, and closing it restores accessibility focus.
      if (addManual) {
        ArrayList alertButtons = new ArrayList();

        FormField addManually = new FormField();
        addManually.title = SdkCore.appCallbacks.getLocalizedString("Add pharmacy manually");
        addManually.color = screen.barColor;
        addManually.clickActionListener = button -> {
          // load the add pharmacy screen
          activity.setBusy(true);
          onAddManually();
        };
        alertButtons.add(addManually);

        activity.showAlertView(null, SdkCore.appCallbacks.getLocalizedString("No Pharmacies Found"), SdkCore.appCallbacks.getLocalizedString("Please update pharmacy search criteria or you can add a pharmacy manually, but it may lead to processing delays of a few hours."), SdkCore.appCallbacks.getLocalizedString("Search again"), alertButtons, false, () -> {
          restoreAccessibilityFocus();
        });
      }
    }

    @Override
    protected void onPreExecute() {
      // Runs on the UI thread before the background work, so the buttons show loading while the
      // request is in flight.
      super.onPreExecute();

      showLoadingIndicators();
    }

    @Override
    protected Pair doInBackground(HashMap... hashMaps) {
      // The framework's background entry point; the real work is in searchInBackground.
      return searchInBackground(hashMaps);
    }

    @Override
    protected void onPostExecute(final Pair result) {
      handleSearchResult(result);
    }
  }

  private void applyCurrentLocationLayout(FormFieldView field) {
    // Current location also gets a location icon on the search-by field itself, unlike the zip and
    // city/state layouts, which hide it.
    if (field != null) {
      field.tintLeftIcon(Drawables.locationIcon,
          Math.round(SdkCore.defaultFontScale * 10f),
          -Math.round(SdkCore.defaultFontScale * 4f));
    }

    for (FormField f : screen.fields) {
      if (f.name.equals("currentLocation.radius")) {
        if (f.view != null && f.view instanceof FormFieldView) {
          ((FormFieldView) f.view).tintLeftIcon(Drawables.radiusIcon,
              Math.round(SdkCore.defaultFontScale * 10f),
              -Math.round(SdkCore.defaultFontScale * 4f));

        }
      }
    }
  }

  @Override
  public void onLocationReceived(Location lastLocation) {
    // A location is used straight away for a search, unless there is no network, in which case the
    // error is shown and no task starts.
    super.onLocationReceived(lastLocation);

    SdkLogger.logInfo(this, " onLocationReceived: " + lastLocation);

    if (!SdkHelpers.isNetworkConnected(activity)) {
      showNoNetworkError();
      return;
    }

    (new SearchPharmaciesTask()).execute(buildLocationParams());
  }

  @Override
  public void onLocationPermissionDenied() {
    // The loading indicators started for the location request are stopped, since no search will
    // follow.
    super.onLocationPermissionDenied();

    SdkLogger.logInfo(this, " step4 location permissions DENIED");
    hideLoadingIndicators();
  }

  @Override
  public void onLocationPermissionGranted() {
    SdkLogger.logInfo(this, " onLocationPermissionGranted()");
    // Asks for a location again now that permission exists, with callbacks that show and hide the
    // loading indicators.
    activity.stateManager.requestLocation(this, this::hideLoadingIndicators, this::showLoadingIndicators, null);
  }

  @Override
  public void handleAction(String action) {
    // This action starts a search; the map opens only after results arrive.
    if (action.equals("pushMapScreen:")) {
      performSearch();

    } else {
      super.handleAction(action);
    }
  }

  /**
   * Returns a Kotlin Unit value for the option selector's callback; it re-enters onFieldChanged so
   * that preselection follows the same path as a user choice.
   */
  private kotlin.Unit preselectOption(String selection, Integer index) {
    SdkLogger.logInfo(this, "Pre-selecting option: $selection");
    onFieldChanged(searchByField, selection, index);
    return null;
  }

  /**
   * Sends a fixed analytics event with constant labels, and only when appCallbacks is set.
   */
  private static void trackBrandedImpression(TableRow row) {
    if (SdkCore.appCallbacks != null) {
      SdkCore.appCallbacks.trackEvent("Branded Pharmacy", "PharmacySearch", "cvs");
    }
  }

  // with a voice assistant running, move the accessibility focus back to the focus view
  private void restoreAccessibilityFocus() {
    // Does nothing when focus is suppressed or no focus view has been recorded; the host's focus
    // target is cleared before the focus event is sent.
    if (SdkCore.isVoiceAssistantEnabled() && !SdkCore.suppressAccessibilityFocus) {
      host.clearFocusTarget();
      View focusView = accessibilityFocusView;
      if (focusView != null) {
        focusView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
      }
    }
  }
}
