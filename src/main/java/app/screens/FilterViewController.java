/*
 * Runs a filter screen whose rows are switch fields plus expandable option sections built from the
 * screen's "filter_data" array. applyScreenData restores saved choices from "selected_filters",
 * checks the saved switches and wires the save and reset buttons. buildRowItems then hands each
 * section its saved option titles. On save, applyFilters gathers switch values and selected option
 * titles per filter name into selectedFilters, passes them to the modal delegate when it is an
 * EventListener, and goes back; reset sends null instead. syncMatchingFilterRows mirrors an option
 * toggle into other sections, and isSyncingFilters keeps that from nesting.
 */
package app.screens;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import api.RequestParams;

import app.filter.FilterExpandableRow;
import app.ui.EventListener;
import app.ui.FieldRow;
import app.ui.JsonUtils;

import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.views.Padding;
import com.gardafen.members.sdk.views.SwitchFieldView;
import com.gardafen.members.sdk.views.ViewBinder;

import messageinbox.FilterSection;
import messageinbox.TableRowData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FilterViewController extends ListScreen {
    /**
     * True only while syncMatchingFilterRows is clicking options, so any nested call made by those
     * clicks returns at once.
     */
    private boolean isSyncingFilters = false;
    /**
     * Maps a field or filter name to either a String (a switch value such as "Y") or an ArrayList
     * of selected option titles; replaced whole when saved filters are restored.
     */
    private HashMap selectedFilters = new HashMap<>();
    /**
     * Reference to this controller that the reset callback passes as the event source.
     */
    private final FilterViewController self = this;

    private void applyFilters() {
        // Starts from an empty map so choices from an earlier save don't carry over.
        this.selectedFilters.clear();
        for (String fieldName : fieldViews.keySet()) {
            if (fieldViews.get(fieldName) instanceof FieldRow) {
                Object fieldValue = ((FieldRow) fieldViews.get(fieldName)).getFieldValue();
                // Only String values are kept, and the value "N" is dropped, so a switch holding
                // "N" adds no key.
                if (fieldValue != null && (fieldValue instanceof String) && !fieldValue.equals("N")) {
                    this.selectedFilters.put(fieldName, fieldValue);
                }
            }
        }
        // Option titles are merged, and the delegate is called, only when the delegate is an
        // EventListener; the screen is closed either way.
        Object modalDelegate = this.viewState.modalDelegate;
        if (modalDelegate != null && (modalDelegate instanceof EventListener)) {
            collectFilterOptions();
            ((EventListener) this.viewState.modalDelegate).onEvent(this, this.selectedFilters);
        }
        this.bodyView.onBackPressed();
    }

    /**
     * For each row whose raw data has a non-empty "filter_name" and a "filter_options" array,
     * takes the selected titles from collectSelected (its first element is the list) and merges
     * them into selectedFilters under that name.
     */
    private void collectFilterOptions() {
        Iterator it = rowItems.iterator();
        while (it.hasNext()) {
            TableRowData tableRowData = (TableRowData) it.next();
            JSONObject rawData = tableRowData.rawData;
            if (rawData != null) {
                String filterName = rawData.optString("filter_name");
                JSONArray filterOptions;
                if (!filterName.isEmpty() && (filterOptions = tableRowData.rawData.optJSONArray("filter_options")) != null) {
                    Pair selectedOptions = FilterExpandableRow.collectSelected(filterOptions, "title");
                    // Filters with nothing selected are skipped, so they get no key unless a
                    // switch already set one.
                    if (((ArrayList) selectedOptions.first).size() > 0) {
                        if (this.selectedFilters.containsKey(filterName)) {
                            Object existingValue = this.selectedFilters.get(filterName);
                            // When the key already holds a string from a switch, it becomes a
                            // list holding that string followed by the selected titles.
                            if (existingValue instanceof String) {
                                ArrayList list = new ArrayList();
                                list.add((String) existingValue);
                                list.addAll((Collection) selectedOptions.first);
                                this.selectedFilters.put(filterName, list);
                            } else if (existingValue instanceof ArrayList) {
                                ArrayList list = (ArrayList) existingValue;
                                list.addAll((Collection) selectedOptions.first);
                                this.selectedFilters.put(filterName, list);
                            }
                        } else {
                            // Stores the list from the Pair itself, so a later row with the same
                            // name appends to that same list.
                            this.selectedFilters.put(filterName, selectedOptions.first);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final JSONArray getScreenListData() {
        // Returns null when "screen_data" is absent or not a JSONObject, and optJSONArray also
        // gives null when "filter_data" is missing or not an array.
        Object screenData = this.viewState.data.get("screen_data");
        if (screenData == null || !(screenData instanceof JSONObject)) {
            return null;
        }
        return ((JSONObject) screenData).optJSONArray("filter_data");
    }

    /**
     * Shows an "Are you sure?" alert with the platform cancel title and one localized Reset
     * action.
     */
    private void showResetConfirmation() {
        ArrayList list = new ArrayList();
        FormField resetField = new FormField();
        resetField.title = SdkCore.appCallbacks.localize("Reset");
        // The Reset action takes the bar color of the controller currently on top of the title
        // view.
        resetField.color = titleView.currentController().viewState.barColor;
        // Fall back to purple when the bar has no usable color.
        if (resetField.color.isEmpty() || resetField.color.equals("white")) {
            resetField.color = "purple";
        }
        // Tapping Reset dismisses the alert first; only after dismissal does the callback notify
        // the delegate with null in place of the map and go back.
        resetField.clickActionListener = new ViewBinder() {
            @Override
            public void bindField(FormField formField) {
                FilterViewController.this.bodyView.dismissAlertThen(true, new ActivityBase.DismissCallback() {
                    @Override
                    public void onDismissed() {
                        FilterViewController filterViewController = FilterViewController.this;
                        Object modalDelegate = filterViewController.viewState.modalDelegate;
                        if (modalDelegate != null && (modalDelegate instanceof EventListener)) {
                            filterViewController.collectFilterOptions();
                            FilterViewController filterViewController2 = FilterViewController.this;
                            ((EventListener) filterViewController2.viewState.modalDelegate).onEvent(filterViewController2.self, null);
                        }
                        FilterViewController.this.bodyView.onBackPressed();
                    }
                });
            }
        };
        list.add(resetField);
        // Passes the cancel label from Android's own string resources.
        this.bodyView.showAlertView(SdkCore.appCallbacks.localize("Are you sure?"), null, null, this.spinner.getResources().getString(android.R.string.cancel), list, false, null);
    }

    @Override
    public final void addFilterOptionsToPayload(RequestParams requestParams) {
        // After the base payload, collects the "value" of every selected option across all
        // sections into one flat list; unlike collectFilterOptions, it needs no "filter_name" and
        // does not group by filter.
        super.addFilterOptionsToPayload(requestParams);
        ArrayList selectedValues = new ArrayList();
        Iterator it = rowItems.iterator();
        while (it.hasNext()) {
            JSONObject rawData = ((TableRowData) it.next()).rawData;
            if (rawData != null) {
                JSONArray filterOptions = rawData.optJSONArray("filter_options");
                if (filterOptions != null) {
                    selectedValues.addAll((Collection) FilterExpandableRow.collectSelected(filterOptions, "value").first);
                }
            }
        }
        // Always sets "filter_options", so with no selections the payload carries an empty list.
        requestParams.params.put("filter_options", selectedValues);
    }

    @Override
    public final void applyScreenData(Screen screen) {
        // Saved filters are read before super.applyScreenData runs, so the switch loop after it
        // can use them.
        Object screenData = screen.data.get("screen_data");
        if (screenData != null && (screenData instanceof JSONObject)) {
            JSONObject screenDataObject = (JSONObject) screenData;
            JSONObject savedFilters = screenDataObject.optJSONObject("selected_filters");
            if (savedFilters != null) {
                try {
                    // If conversion throws, the previous selectedFilters map is kept.
                    this.selectedFilters = JsonUtils.toMap(savedFilters);
                } catch (Exception ignored) {
                }
                // The key is removed after reading, so a later pass over the same screen data
                // leaves selectedFilters as it is.
                screenDataObject.remove("selected_filters");
            }
        }
        // Heading paddings are set on the fields before super.applyScreenData runs.
        for (int i = 0; i < screen.fields.size(); i++) {
            FormField formField = screen.fields.get(i);
            if (formField != null) {
                if (formField.name.equals("featuresHeading")) {
                    Padding padding = formField.padding;
                    padding.top = 10.0f;
                } else if (formField.name.equals("filterByHeading")) {
                    Padding padding2 = formField.padding;
                    padding2.top = 11.0f;
                    padding2.bottom = -16.0f;
                }
            }
        }
        super.applyScreenData(screen);
        for (String fieldName : fieldViews.keySet()) {
            View view = fieldViews.get(fieldName);
            if (view != null && (view instanceof SwitchFieldView)) {
                SwitchFieldView switchFieldView = (SwitchFieldView) view;
                Object savedValue = this.selectedFilters.get(fieldName);
                // A switch is checked only when its saved value is the String "Y"; absent,
                // non-string or any other value leaves it unchecked.
                if (savedValue == null || !(savedValue instanceof String) || !savedValue.equals("Y")) {
                    switchFieldView.setChecked(false);
                } else {
                    switchFieldView.setChecked(true);
                }
            }
        }
        // The save button's click runs applyFilters.
        View saveButton = fieldViews.get("saveButton");
        if (saveButton != null && (saveButton instanceof FieldRow)) {
            ((FieldRow) saveButton).getField().clickActionListener = new ViewBinder() {
                @Override
                public void bindField(FormField field) {
                    FilterViewController.this.applyFilters();
                }
            };
            ViewGroup.LayoutParams layoutParams = saveButton.getLayoutParams();
            if (layoutParams != null && (layoutParams instanceof ViewGroup.MarginLayoutParams)) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                // Margins scale with font scale; at 1.0 the top margin drops by Math.round(32.5) =
                // 33 and the bottom grows by Math.round(3.5) = 4.
                marginLayoutParams.topMargin -= Math.round(SdkCore.defaultFontScale * 32.5f);
                marginLayoutParams.bottomMargin += Math.round(SdkCore.defaultFontScale * 3.5f);
            }
        }
        // Without a FieldRow named "resetButton" nothing more is wired; otherwise its click opens
        // the reset confirmation.
        View resetButton = fieldViews.get("resetButton");
        if (resetButton == null || !(resetButton instanceof FieldRow)) {
            return;
        }
        ((FieldRow) resetButton).getField().clickActionListener = new ViewBinder() {
            @Override
            public void bindField(FormField field) {
                FilterViewController.this.showResetConfirmation();
            }
        };
    }

    @Override
    public final void buildRowItems() {
        // After the base rows are built, and when listData is set, they are replaced by one
        // FilterSection per JSONObject entry; other entries are skipped.
        super.buildRowItems();
        if (this.listData == null) {
            return;
        }
        this.rowItems.clear();
        for (int i = 0; i < this.listData.length(); i++) {
            JSONObject filterData = this.listData.optJSONObject(i);
            if (filterData != null) {
                FilterSection filterSection = new FilterSection("test", "test", filterData, this);
                filterSection.headerTitle = filterData.optString("filter_header");
                String filterName = filterData.optString("filter_name");
                // Only a saved ArrayList preselects options; a String value saved under the same
                // name is ignored here.
                if (!filterName.isEmpty() && (selectedFilters.get(filterName) instanceof ArrayList)) {
                    filterSection.selectedFilter = (ArrayList) this.selectedFilters.get(filterName);
                }
                this.rowItems.add(filterSection);
            }
        }
    }

    /**
     * When an option with key optionKey is toggled in one section, clicks the same option in other
     * sections whose header text differs from the given text. Nothing happens for an empty key, a
     * null view, no rows, or while a sync is already running.
     */
    public final void syncMatchingFilterRows(String optionKey, TextView textView) {
        if (this.filterRows.size() <= 0 || this.isSyncingFilters || optionKey.isEmpty() || textView == null) {
            return;
        }
        // Set before any clicks so a nested call made while they run stops at the guard above.
        this.isSyncingFilters = true;
        Iterator it = this.filterRows.iterator();
        while (it.hasNext()) {
            FilterSection filterSection = (FilterSection) it.next();
            FilterExpandableRow filterExpandableRow = filterSection.filterRowView;
            if (filterExpandableRow != null && filterExpandableRow.optionViews.containsKey(optionKey)) {
                TextView headerText = filterSection.filterRowView.headerText;
                // Sections are told apart by header text, so the section whose header matches the
                // given view's text is not clicked again.
                if (headerText != null && !headerText.getText().toString().equals(textView.getText().toString())) {
                    ((View) filterSection.filterRowView.optionViews.get(optionKey)).callOnClick();
                }
            }
        }
        this.isSyncingFilters = false;
    }
}
