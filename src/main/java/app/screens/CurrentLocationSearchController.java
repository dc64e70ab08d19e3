package app.screens;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.text.SpannableStringBuilder;
import android.view.View;

import app.base.FormController;
import app.base.SearchableListScreen;

import app.format.GeoParams;
import app.navbar.ScreenEventType;
import app.support.Drawables;
import threading.BackgroundRunner;
import app.ui.FontStyles;
import app.ui.SdkLogger;
import app.ui.SdkHelpers;
import app.ui.StyledTypefaceSpan;

import api.RequestParams;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.views.ErrorState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search screen that can fill location fields from the device's current location
 */
public final class CurrentLocationSearchController extends SearchableListScreen {

    // Runnable to clear searchbar text
    private Runnable clearCurrentLocationTask = () -> {
        clearCurrentLocationInput();
    };

    // Runnable to show the search field's loading state
    private Runnable dismissLocationTask = () -> {
        resetSearchField();
    };

    /**
     * Removes the extra Current Location options and clears the search text and loading state
     */
    private void clearCurrentLocationInput() {
        SdkLogger.logInfo(this, " running clearCurrentLocationInputAction ");

        // Remove current location options after the first item
        if (items.size() > 1) {
            int i = 1;
            while(i < items.size()) {
                if (((JSONObject) items.get(i)).optString("text").equals(SdkCore.appCallbacks.getLocalizedString("Current Location"))){
                    items.remove(i);
                }
                ++i;
            }
        }
        // After the list cleanup the searchbar is emptied and its loading spinner and close button
        // are hidden.
        setSearchText("");
        searchField.hideLoading();
        hideCloseButton(searchField);
    }

    /**
     * Shows the search field's loading state while the location is looked up
     */
    private void resetSearchField() {
        searchField.showLoading();
        hideCloseButton(searchField);
    }

    /**
     * Sets the location icon as the left icon of a search field view
     * @param view field view
     */
    private void applyLocationIcon(View view) {
        if (!(view instanceof ErrorState)) return;
        ((ErrorState) view).tintLeftIcon(Drawables.locationIcon,
                Math.round(SdkCore.defaultFontScale * 11.5F), 0);
    }

    /**
     * Filter server results and current location option
     * @param query API query strings
     * @param newItems API response
     */
    private void filterLocationOptions(String query, ArrayList<JSONObject> newItems) {
        // String to filter autocomplete text for use current location
        final String CURRENT_LOCATION_FILTER_STRING = " " +
                SdkCore.appCallbacks.getLocalizedString("current_location");

        // Default filter query string
        String queryString = query.replace(CURRENT_LOCATION_FILTER_STRING, "");

        // If current location is activated, or the searchbar is not being edited (it shows a
        // chosen location), remove query string
        if (queryString.equals(SdkCore.appCallbacks.getLocalizedString("Current Location"))
                || !searchField.getEditText().hasFocus()) {
            queryString = "";
        }

        // Add Current Location option at top of list for default location search
        JSONObject currentLocationOption = new JSONObject();
        try {
            currentLocationOption.put("text", SdkCore.appCallbacks
                    .getLocalizedString("Current Location"));
            currentLocationOption.put("value", SdkCore.appCallbacks
                    .getLocalizedString("Current Location"));
            items.add(0, currentLocationOption);
        } catch (Exception ignore) {
            // Nothing to do
        }

        // Filter server results that contain query value
        for (JSONObject option : newItems) {
            if (option.optString("text").toLowerCase(Locale.ENGLISH)
                    .contains(queryString.toLowerCase(Locale.ENGLISH))) {
                items.add(option);
            }
        }

        // Remove Current Location options from search results after the first item
        if (items.size() > 1) {
            for (int i = 1; i < items.size(); i++) {
                if (((JSONObject) items.get(i)).optString("text")
                        .equals(SdkCore.appCallbacks.getLocalizedString("Current Location"))) {
                    items.remove(i);
                }
            }
        }
    }

    /**
     * Set searchbar decorated text with muted current location text
     * @param view ErrorState field view
     * @param text String
     */
    private void setCurrentLocationText(ErrorState view, String text) {
        // The chosen name is bold and the appended localized suffix is light italic; textLength
        // marks where the name ends, for example 5 for "Texas".
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int textLength = builder.length();
        builder.append(" ");
        builder.append(SdkCore.appCallbacks.getLocalizedString("current_location"));
        builder.setSpan(new StyledTypefaceSpan(FontStyles.fieldBodyFont().inBold().getTypeface()), 0, textLength, 0);
        builder.setSpan(new StyledTypefaceSpan(FontStyles.fieldBodyFont().inLight().inItalics().getTypeface()), textLength, builder.length(), 0);
        // The screen's own searchbar goes through the controller's setter, while any other field
        // view is updated directly.
        if (view == searchField){
            setDecoratedText(builder);
        } else {
            view.setDecoratedText(builder);
        }

    }

    /**
     * Get field's searchbar data
     * @param view ErrorState field view
     * @return JSONArray field's search options
     */
    private JSONArray getSearchData(ErrorState view) {
        // Returns null when there is no view or when the field's "search_data" is not a JSON
        // array; callers check for null before using it.
        if (view == null) {
            return null;
        }
        Object searchData = SdkHelpers.getFieldData(view.getField(), "search_data");
        return searchData instanceof JSONArray ? (JSONArray) searchData : null;
    }

    /**
     * Hide the close button of field view
     * @param view ErrorState field view
     */
    private void hideCloseButton(ErrorState view) {
        View closeButton = view.getCloseButton();
        if (closeButton != null) {
            closeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Shows Current Location in the searchbar and checks the location permission
     */
    private void requestCurrentLocation(FormController formController) {
        // The searchbar shows the Current Location text before the permission check so the
        // geocoding step accepts it as a location query.
        setSearchText(SdkCore.appCallbacks.getLocalizedString("Current Location"));
        activity.stateManager.requestCurrentLocation(formController, dismissLocationTask, null, clearCurrentLocationTask);
    }

    /**
     * Reverse geocodes the current location and fills the country or state/province field
     * with the matching search option.
     */
    private void reverseGeocodeLocation(Location location) {
        // Keep the left icon from adjusting its bounds
        ((android.widget.ImageView) searchField.getLeftIcon()).setAdjustViewBounds(false);
        // Geocoder lookups can block on network I/O, so the lookup runs on a named background
        // thread and every view change is posted back to the UI handler.
        BackgroundRunner.instance.newThread(new Runnable() {
            @Override
            public void run() {
                // Temporarily disable analytics logging
                SdkCore.analyticsEnabled = false;

                // Only geocode while the searchbar is empty or shows the current location text
                if (!isCurrentLocationQuery()) {
                    SdkCore.analyticsEnabled = true;
                    activity.getUiHandler().post(clearCurrentLocationTask);
                    return;
                }

                // Init Geocoder to reverse geocode device coordinates to address data
                Geocoder geocoder = new Geocoder(activity);

                // Verify Geocoder exists for device
                if (Geocoder.isPresent()) {
                    SdkLogger.logInfo(this, " Geocoder is present");
                } else {
                    // No geocoder: clear the current location input
                    SdkCore.analyticsEnabled = true;
                    activity.getUiHandler().post(clearCurrentLocationTask);
                    return;
                }

                try {
                    // Up to ten candidates are requested, but only the first address is used below
                    // for country and admin area.
                    int geocodeLimit = 10;
                    List<Address> addresses = geocoder.getFromLocation(
                            location.getLatitude(),
                            location.getLongitude(), geocodeLimit);
                    SdkLogger.logInfo(this, " Geocoder returned " + addresses.size() + " addresses");

                    // Get field's searchbar search data
                    JSONArray searchData = getSearchData(searchField);
                    // This early return turns analytics back on and clears the current location
                    // input on the UI thread.
                    if (addresses.size() == 0 || searchData == null) {
                        // Quit if location cannot be reverse geocoded, or if SearchData not loaded
                        SdkCore.analyticsEnabled = true;
                        activity.getUiHandler().post(clearCurrentLocationTask);
                        return;
                    }

                    // Admin area is the state or province name, read here on the background thread
                    // and captured by the UI runnable for both the state match and the companion
                    // state field.
                    String adminArea = addresses.get(0).getAdminArea();
                    SdkLogger.logInfo(this, " Geocoder, resolved state: " + adminArea);

                    // Set onResponse Runnable to run on UI thread, since elements are updated
                    final List<Address> finalAddresses = addresses;
                    Runnable onResponse = new Runnable() {
                        @Override
                        public void run() {
                            boolean isNewLocSelection;
                            String newLocName = "";
                            String newLocValue = "";

                            // Screen is CountryAndProvinceSelect screen if Country field featured
                            boolean isCountryAndProvinceSelect = searchField.getField().name.equals("country_cd");

                            // Update text on field for countries
                            if (isCountryAndProvinceSelect) {
                                String cc = finalAddresses.get(0).getCountryName();
                                String code = finalAddresses.get(0).getCountryCode();
                                SdkLogger.logInfo(this, " Geocoder, resolved country: " + cc);

                                // Compare the geocoded country code to search data, set if match found
                                for (int i = 0; i < searchData.length(); i++) {
                                    JSONObject option = searchData.optJSONObject(i);
                                    if (option != null) {
                                        String optionText = option.optString("text");
                                        String optionVal = option.optString("value");
                                        // Codes match ignoring case, with one extra rule: a
                                        // geocoded "US" also matches an option whose value is
                                        // "USA". Options with an empty value never match.
                                        if (code != null && !optionVal.isEmpty() &&
                                                (code.equalsIgnoreCase(optionVal) ||
                                                        code.equalsIgnoreCase("US") && optionVal.equalsIgnoreCase("USA"))) {

                                            newLocName = optionText;
                                            newLocValue = optionVal;
                                            SdkLogger.logInfo(this, " Geocoder, found matching country: " + optionText + " - " + optionVal);
                                            break;
                                        }
                                    }
                                }
                            }
                            // Update text on field for provinces
                            else if (searchField.getField().name.equals("state") || searchField.getField().name.equals("province")) {

                                // Compare the geocoded state/province name to search data, set if match found
                                for (int i = 0; i < searchData.length(); i++) {
                                    JSONObject option = searchData.optJSONObject(i);
                                    if (option != null) {
                                        String optionText = option.optString("text");
                                        // State names are compared to the option text, not the
                                        // value, because the geocoder returns a display name such
                                        // as the full state name.
                                        if (adminArea != null && !optionText.isEmpty() && adminArea.equalsIgnoreCase(optionText)) {
                                            newLocName = optionText;
                                            newLocValue = option.optString("value");
                                            SdkLogger.logInfo(this, " Geocoder, found matching state/province: " + optionText + " - " + newLocValue);
                                            break;
                                        }
                                    }
                                }
                            }

                            // Set field value if State/Province or country was geocoded successfully
                            if (!newLocName.isEmpty()) {

                                // Location name has changed if new value is not equivalent to current one
                                isNewLocSelection = !(searchField.getFieldValue().equals(newLocValue));

                                // Show the matched name in the searchbar, based on current location format
                                setCurrentLocationText(searchField, newLocName);

                                if (isNewLocSelection) {

                                    // Refresh the screen for the new selection
                                    CurrentLocationSearchController.this.refreshScreen(screen);
                                }

                                // On the combined country and province screen the geocoded state
                                // is also shown in the first field whose id contains "state", if
                                // its own options include that name.
                                if (isCountryAndProvinceSelect) {

                                    // Find the first state field view
                                    ErrorState autoDetectLocationProvinceButton = null;
                                    // The field view map is walked in its own iteration order, and
                                    // the loop stops at the first matching ErrorState view.
                                    Iterator<String> fieldIdIterator = fieldViews.keySet().iterator();
                                    while (fieldIdIterator.hasNext()) {
                                        String fieldId = fieldIdIterator.next();
                                        if (fieldId.contains("state")) {
                                            View fieldView = fieldViews.get(fieldId);
                                            if (fieldView instanceof ErrorState) {
                                                autoDetectLocationProvinceButton = (ErrorState) fieldView;
                                                break;
                                            }
                                        }
                                    }

                                    // Show the geocoded state in the state field if it is one of its options
                                    if (autoDetectLocationProvinceButton != null) {
                                        JSONArray searchData2 = getSearchData(autoDetectLocationProvinceButton);
                                        if (searchData2 != null) {
                                            for (int i = 0; i < searchData2.length(); i++) {
                                                JSONObject option = searchData2.optJSONObject(i);
                                                if (option != null) {
                                                    String optionText = option.optString("text");
                                                    if (adminArea != null && !optionText.isEmpty() && adminArea.equalsIgnoreCase(optionText)) {
                                                        SdkLogger.logInfo(this, " Geocoder, found matching state/province for state field: " + newLocName + " - " + newLocValue);

                                                        // Set field's display text to the output, based on current location format
                                                        setCurrentLocationText(autoDetectLocationProvinceButton, adminArea);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Hide the close button of the searchbar
                            hideCloseButton(searchField);

                            // Hide the searchbar loading state
                            searchField.hideLoading();

                            // Enable app analytics
                            SdkCore.analyticsEnabled = true;
                        }
                    };

                    // Set runnable on UI thread
                    activity.getUiHandler().post(onResponse);

                } catch (IOException e) {
                    // Any geocoder IO failure ends the lookup like a missing geocoder: analytics
                    // is turned back on and the current location input is cleared on the UI
                    // thread.
                    SdkLogger.logError(this, " CurrentLocationGeocoder error: " + e.getMessage());

                    // Clear search views on UI thread
                    SdkCore.analyticsEnabled = true;
                    activity.getUiHandler().post(clearCurrentLocationTask);
                }
            }
        }, "ConsultSearchViewController_runCurrentLocationGeocoder").start();
    }

    /**
     * Check if the searchbar is empty or shows the current location text
     */
    private boolean isCurrentLocationQuery() {
        // The check is a case-insensitive containment test, so text with the appended current
        // location suffix still counts.
        String fieldTextLowerCase = searchField.getText().toLowerCase();
        String currentLocationStringLowerCase =
                SdkCore.appCallbacks.getLocalizedString("Current Location").toLowerCase();
        return searchField.getText().isEmpty() || fieldTextLowerCase.contains(currentLocationStringLowerCase);
    }

    /**
     * Checks whether the view's text matches the text of one of the searchbar's options.
     */
    private boolean isValidOption(ErrorState view) throws JSONException {
        boolean isValid = false;
        JSONArray searchData = getSearchData(searchField);
        String queryText = view.getText();

        // Any option without a "text" string, or any non-object entry, throws JSONException; the
        // caller treats that as an invalid option.
        for (int i = 0; searchData != null && i < searchData.length(); i++) {
            JSONObject optionData = searchData.getJSONObject(i);
            if (optionData.getString("text").equalsIgnoreCase(queryText)) {
                isValid = true;
                break;
            }
        }
        return isValid;
    }

    /**
     * Check to see if current location option should automatically be set, based on empty field value
     */
    @Override
    public void onScreenEvent(ScreenEventType eventName, HashMap eventParams) {
        super.onScreenEvent(eventName, eventParams);
        // A null or empty saved value means nothing is selected yet, so the screen offers to fill
        // it from the current location once permission is available.
        boolean searchFieldValueExists =
                searchField.getFieldValue() != null && !searchField.getFieldValue().isEmpty();
        SdkLogger.logInfo(this, " onStart, searchFieldValueExists: " + searchFieldValueExists);
        if (!searchFieldValueExists) {
            activity.stateManager.enableLocationIfReady(new Runnable() {
                @Override
                public void run() {
                    CurrentLocationSearchController.this.requestCurrentLocation(CurrentLocationSearchController.this);
                }
            }, null);
        }
    }

    /**
     * Handles a selected search result; index 0 is the Current Location option
     * @param index Item index
     */
    @Override
    public void selectItem(int index) {
        // Index 0 is the Current Location option, which starts the location flow (alert,
        // settings, permission) instead of storing a value; the input is cleared when it ends
        // without a location.
        if (index == 0){
            activity.stateManager.begin(clearCurrentLocationTask, this);
        }
        else {
            // Map option value to field
            HashMap<String, String> options = new HashMap<String, String>();
            options.put(searchField.getField().name,
                    ((JSONObject) items.get(index)).optString("value"));

            // Cache selection values so that are displayed next time page visited
            selectedItem = new JSONObject(options);

            // Set searchView display text to selected display option text
            setSearchText(((JSONObject) items.get(index)).optString("text"));
        }

        clearSearchFocus();

        // Simulate query change to exact match results
        onQueryChanged("");
        hideResults();
    }

    /**
     * Runs when query text changes. Filters items based on search text
     *
     * @param query Query text
     */
    @Override
    public void onQueryChanged(String query) {
        // The list is rebuilt from the field's search data on every query change, so no previous
        // filter results carry over.
        items.clear();

        JSONArray searchDataList = getSearchData(searchField);
        ArrayList<JSONObject> newItems = new ArrayList<>();
        // Entries that are not JSON objects come through optJSONObject as null and are still
        // passed to the filter.
        if (searchDataList != null) {
            for (int i = 0; i < searchDataList.length(); i++) {
                JSONObject item = searchDataList.optJSONObject(i);
                newItems.add(item);
            }
        }
        filterLocationOptions(query, newItems);
        adapter.notifyDataSetChanged();

        super.onQueryChanged(query);
    }

    /*************
     * LIFECYCLE *
     *************/

    /**
     * Applies the location icon to the searchbar after the screen is bound.
     */
    @Override
    public void onBindScreen(Screen screen) {
        super.onBindScreen(screen);
        applyLocationIcon(searchField);
    }

    /**
     * For search fields, sets the searchview text from the option matching the saved value.
     */
    @Override
    public void onFieldSelected(FormField field) {
        // Only fields flagged as option search with an ErrorState view get this handling; all
        // others use the base behavior.
        if (field.params.contains("TDFieldOptionSearch") && field.view instanceof ErrorState) {
            ErrorState view = (ErrorState)field.view;
            Object selectedItem = getSavedFieldValue(field.name, screen.name);

            // Show the text of the option whose value was saved for this field
            JSONArray data = getSearchData(view);
            // The saved value is matched against option values, and the text of the first match is
            // shown; empty option values never match.
            if (selectedItem instanceof String && data != null) {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject itemData = data.optJSONObject(i);
                    if (itemData != null) {
                        String itemValue = itemData.optString("value");
                        if (!itemValue.isEmpty() && itemValue.equals(selectedItem)) {
                            setSearchText(itemData.optString("text"));
                            break;
                        }
                    }
                }
            }
        } else {
            super.onFieldSelected(field);
        }
    }

    /**
     * Removes the current location suffix from the saved values of search fields.
     */
    @Override
    public RequestParams buildRequestParams() {

        // Saved search values can still carry the " current location" display suffix, so it is
        // stripped from every option search field before the request is sent.
        RequestParams requestParams = super.buildRequestParams();
        Iterator iterator = fieldViews.keySet().iterator();
        // The nested loops skip views that are not ErrorState and fields without the option search
        // flag; the method returns only once the iterator is exhausted.
        while(true) {
            ErrorState searchFieldView;
            do {
                View view;
                do {
                    if(!iterator.hasNext()) {
                        return requestParams;
                    }
                    String id = (String)iterator.next();
                    view = fieldViews.get(id);
                } while(!(view instanceof ErrorState));
                searchFieldView = (ErrorState)view;
            } while(!searchFieldView.getField().params.contains("TDFieldOptionSearch"));
            Object searchFieldValue = formValues.values.get(searchFieldView.getField().name);
            if(searchFieldValue instanceof String) {
                String sanitizedSearchFieldValue = ((String)searchFieldValue)
                        .replace(" " + SdkCore.appCallbacks.getLocalizedString("current_location"), "");
                formValues.values.put(searchFieldView.getField().name, sanitizedSearchFieldValue);
            }
        }
    }

    /**
     * Find and setup any search fields that belong to this screen
     */
    @Override
    public void onFieldsLoaded(List fields) {
        super.onFieldsLoaded(fields);
        Iterator iterator = fields.iterator();
        while(iterator.hasNext()) {
            final FormField field = (FormField)iterator.next();
            if(field.params.contains("TDFieldOptionSearch") && field.view instanceof ErrorState) {
                // Setup is posted to the UI handler so each field view is decorated after the
                // current load pass finishes.
                activity.getUiHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        CurrentLocationSearchController.this.setupSearchFieldForField(field);
                    }
                });
            }
        }
    }

    /**
     * Override onClickAction to validate fields before proceeding forward.
     */
    @Override
    public void onAction(Action action, FormField field) {
        if (action == null || action.needsValidation) {
            // A missing or empty value, or one still equal to the Current Location text, counts as
            // no selection, so the field is focused instead of sending the action.
            if (field != null && (searchField.getFieldValue() == null ||
                    searchField.getFieldValue().isEmpty() ||
                    searchField.getFieldValue().equals(SdkCore.appCallbacks.getLocalizedString("Current Location")))) {
                // No search value chosen yet: focus the field
                focusField(field);
            } else {
                boolean isValid = false;
                try {
                    isValid = isValidOption(searchField);
                } catch (JSONException ignored) {
                }
                // The action goes to the base class only when the searchbar text matches one of
                // its options; otherwise the localized invalid message is shown.
                if (isValid) {
                    // Needs validation, but field values are valid
                    super.onAction(action, field);
                } else {
                    // Fields are invalid. Show error message
                    String invalidFieldText = SdkCore.appCallbacks
                            .getLocalizedString("%s field is invalid", searchField.getField().title);
                    activity.showMessage(invalidFieldText);
                }
            }
        } else {
            // Actions that skip validation drop the searchbar focus before continuing.
            searchField.clearFocus();
            super.onAction(action, field);
        }
    }

    /**
     * onLocationPermissionDenied() - Location Permissions denied, clear loading state
     */
    @Override
    public void onLocationPermissionDenied() {
        super.onLocationPermissionDenied();
        SdkLogger.logError(this, " location permissions DENIED");
        // The same cleanup as a failed lookup: remove extra options, empty the searchbar and hide
        // its loading state.
        clearCurrentLocationTask.run();
    }

    @Override
    public void onLocationPermissionGranted() {
        SdkLogger.logInfo(this, " location permission granted");
        // Once granted, the permission helper is asked again with the same loading and clearing
        // callbacks used by the first request.
        activity.stateManager.requestCurrentLocation(this, dismissLocationTask,
                null, clearCurrentLocationTask);
    }

    @Override
    public void onLocationReceived(Location location) {
        super.onLocationReceived(location);
        SdkLogger.logInfo(this, " onLocationReceived: " + location);
        // The loading state is shown before the background lookup starts and is hidden by
        // whichever runnable ends the lookup.
        searchField.showLoading();
        hideCloseButton(searchField);
        reverseGeocodeLocation(location);
        // The raw coordinates are written into the form values whether or not the reverse
        // geocoding finds a match.
        GeoParams.withLocation(formValues, location);
    }

    /**
     * Applies the location icon to the view of a search field.
     * @param field search field
     */
    private void setupSearchFieldForField(FormField field) {
        applyLocationIcon(field.view);
        
    }

    /***************
     * ADAPTER *
     ***************/

    @Override
    public String getItemText(int index){
        return ((JSONObject) items.get(index)).optString("text");
    }

}
