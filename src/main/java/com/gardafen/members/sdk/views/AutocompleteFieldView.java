/*
 * Builds an autocomplete form field whose suggestions come from the first object of the form
 * state's screen_data array, keyed by the field name. The value it submits is the option's value
 * rather than its displayed text. loadOptions fills valueByText and the option list, and
 * SuggestionAdapter filters that list by case-insensitive substring once the typed text reaches
 * the threshold. The drop-down's PopupWindow, read through reflection, works with a hidden anchor
 * view in the parent so screen readers can move from the field into the first suggestion.
 * Validation, error display and key handling are shared with the FormController and the ErrorState
 * passed in.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import app.base.FormController;
import app.support.SdkLayoutIds;
import app.support.ViewIds;
import app.ui.FieldErrorHolder;
import app.ui.ValidatableField;
import app.ui.FieldRow;
import app.ui.FontStyles;
import app.ui.SdkLogger;
import app.ui.SdkHelpers;
import app.ui.ThemeColors;

import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.FontStyle;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.Screen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AutocompleteFieldView
        extends AppCompatAutoCompleteTextView
        implements FieldRow, ValidatableField {

    private final FieldErrorHolder errorMessageView;
    /**
     * Inner PopupWindow of the drop-down, taken by reflection in the constructor; it can be null,
     * so its uses check for that first.
     */
    private final PopupWindow popupWindow;

    public interface OnDeactivatedListener {
        void onDeactivated();
    }

    public interface OnActivatedListener {
    }


    /**
     * Error display delegate; it is also cast to FormFieldView when passed to the form controller
     * for focus and key events.
     */
    ErrorState errorState;
    FormController formController;
    FormField field;
    ActivityBase activity;
    Filter filter;
    /**
     * True from the first showDropDown announcement until the next dismissDropDown, so "Dropdown
     * Open" is spoken once per opening.
     */
    private boolean dropDownShown;

    /**
     * Maps each option's displayed text to its value; an empty map turns off option checking in
     * isValid.
     */
    HashMap valueByText = new HashMap();

    /**
     * Focus target restored on dismiss; NO_ID clears the override that is set while the drop-down
     * shows.
     */
    int defaultNextFocusId = View.NO_ID;
    /**
     * Row view for position 0, recorded by the adapter's getView; it is the target of TAB and of
     * accessibility actions on the anchor.
     */
    private View firstSuggestionView;
    private View anchorView;

    public OnDeactivatedListener deactivatedListener;
    private List autocompleteData;

    public AutocompleteFieldView(ActivityBase activity, FormController formController,
                                 FormField field, ErrorState errorState) {
        super(activity);
        this.activity = activity;
        this.formController = formController;
        this.field = field;
        this.errorState = errorState;

        field.view = this;
        errorMessageView = new FieldErrorHolder(field);

        // Locked fields get no IME action and also ignore touch (see onTouchEvent).
        if (field.params.contains("TDFieldOptionLocked")) {
            setImeOptions(EditorInfo.IME_ACTION_NONE);
        } else {
            setImeOptions(EditorInfo.IME_ACTION_DONE);
        }

        Screen screen = field.screen;
        if (screen != null) {
            ThemeColors.setCursorColor(this, screen.barColor);
        } else {
            ThemeColors.setCursorColor(this, null);
        }

        // Excludes the field from autofill on API 26 and up, where that setting exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setImportantForAutofill(IMPORTANT_FOR_AUTOFILL_NO);
        }

        setTextColor(0xFF181919);
        FontStyle.setFont(this, FontStyles.fieldBodyFont());
        Action autoFieldAction = field.action;
        // A "threshold" action sets the minimum typed length. For example, value "2" gives 2,
        // while "abc" fails to parse and falls back to 3, as does a missing or different action.
        if (autoFieldAction != null && autoFieldAction.type.equals("threshold") && !autoFieldAction.value.isEmpty()) {
            try{
                setThreshold(Integer.parseInt(autoFieldAction.value));
            }
            catch(NumberFormatException e){
                setThreshold(3);
            }
        }else
        {
            setThreshold(3); // set default threshold as 3.
        }
        try {
            // Any failure here, such as missing screen_data or a wrong type, is caught below and
            // only logged, which may leave the field without an adapter.
            JSONObject jsonObject = (JSONObject) ((JSONArray) formController.formState.data.get("screen_data")).get(0);

            if (jsonObject.has(field.name)) {
                // loadOptions also fills valueByText and autocompleteData.
                ArrayList options = loadOptions(field.params.contains("TDFieldOptionSortAlphabetically"));
                setAutocompleteFieldData(options);

                // Runs the filter once on the current text, with this view as the listener
                // notified when results arrive.
                final SuggestionAdapter adapter = new SuggestionAdapter(activity, SdkLayoutIds.suggestionItemLayout, options);
                setAdapter(adapter);
                adapter.notifyDataSetChanged();
                (filter = adapter.getFilter()).filter(getText(), this);
            }
        } catch (Exception e) {
            SdkLogger.logError(this, e.getMessage());
        }

        setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // When a voice assistant is on, posts a TYPE_VIEW_FOCUSED event after 500 ms to
            // field.view (this view). The sendAccessibilityEvent override turns it into a spoken
            // "Editing" prompt with the current value.
            void announceSelection() {
                if (SdkCore.isVoiceAssistantEnabled()) {
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            field.view.sendAccessibilityEvent(
                                    AccessibilityEvent.TYPE_VIEW_FOCUSED);
                        }
                    }, 500);
                }
            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                announceSelection();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                announceSelection();
            }

        });

        // Reads AutoCompleteTextView's private mPopup (a ListPopupWindow), then that object's own
        // private mPopup, to reach the PopupWindow that draws the list.
        PopupWindow mPopup = (PopupWindow) com.activeandroid.util.ReflectionUtils.getPrivateField(
                ListPopupWindow.class,
                (ListPopupWindow) com.activeandroid.util.ReflectionUtils.getPrivateField(AutoCompleteTextView.class, this, "mPopup"),
                "mPopup"
        );

        popupWindow = mPopup;
        if (mPopup != null) {
            // Each dismissal makes the popup non-focusable again, undoing what the anchor's
            // accessibility action set.
            mPopup.setOnDismissListener(() -> AutocompleteFieldView.this.onPopupDismissed());
        }
    }

    /**
     * Runs on attach. It reuses an anchor with the shared id in the same parent or adds a new one.
     * It then gives the anchor an accessibility delegate that orders it after this field and
     * forwards actions to the first suggestion. It does nothing when the parent is not a
     * ViewGroup.
     */
    private void ensureAnchorView() {
        if (getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();

            anchorView = parent.findViewById(ViewIds.autocompleteAnchor);
            if (anchorView == null) {
                anchorView = createAnchorView();
                parent.addView(anchorView);
            }

            ViewCompat.setAccessibilityDelegate(anchorView, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);

                    info.setTraversalAfter(AutocompleteFieldView.this);
                }

                @Override
                public boolean performAccessibilityAction(View host, int action, Bundle args) {

                    // Making the popup focusable first lets the forwarded action move into the
                    // list; onPopupDismissed clears the flag again.
                    if (popupWindow != null) {
                        popupWindow.setFocusable(true);
                        popupWindow.update();
                    }

                    if (firstSuggestionView != null) {
                        return firstSuggestionView.performAccessibilityAction(action, args);
                    }

                    return super.performAccessibilityAction(host, action, args);
                }
            });
        }
    }

    /**
     * The anchor is 1x1, transparent and GONE until showDropDown makes it visible, so it only
     * joins the accessibility order while the list is open.
     */
    private View createAnchorView() {

        View view = new View(getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
        view.setId(ViewIds.autocompleteAnchor);
        view.setFocusable(true);
        view.setVisibility(View.GONE);
        view.setBackgroundColor(Color.TRANSPARENT);
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

        return view;
    }

    /**
     * Null becomes an empty list, so getDropDownItems returns a list once this has run.
     */
    private void setAutocompleteFieldData(ArrayList<String> options) {
        if (options != null) {
            autocompleteData = options;
        } else {
            autocompleteData = new ArrayList<String>();
        }
    }

    /**
     * Points every forward direction at one view id, including keyboard cluster navigation on API
     * 26 and up.
     */
    private void setNextFocus(int nextViewId) {
        setNextFocusDownId(nextViewId);
        setNextFocusRightId(nextViewId);
        setNextFocusForwardId(nextViewId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setNextClusterForwardId(nextViewId);
        }
    }

    /**
     * Speaks "Dropdown Closed", hides the anchor, closes the list, and resets the announcement
     * flag and focus order, undoing each change made by showDropDown.
     */
    @Override
    public void dismissDropDown() {
        if (popupWindow != null) {
            View contentView = popupWindow.getContentView();
            if (contentView != null) {
                contentView.announceForAccessibility(SdkCore.appCallbacks.translate("Dropdown Closed"));
            }
        }
        if (anchorView != null) {
            anchorView.setVisibility(GONE);
        }

        super.dismissDropDown();
        dropDownShown = false;

        // Restore the default focus order
        setNextFocus(defaultNextFocusId);
    }

    /**
     * Field validator
     */

    @Override
    public String getFieldErrorMessage() {
        // A missing value is checked first, so an empty required field reports only "field is
        // missing". The option check applies only with TDFieldOptionValidateOptions, and null is
        // returned when neither case applies.
        String text = SdkHelpers.stripTrailingAsterisk(getField().title);

        String error = null;
        if (getFieldValue().toString().isEmpty() && !getField().params.contains("TDFieldOptionIsOptional")) {
            error = SdkCore.appCallbacks.translate("%s field is missing", text);
        } else if (getField().params.contains("TDFieldOptionValidateOptions") && !isValid()) {
            error = SdkCore.appCallbacks.translate("Insurance plan not recognized. Please enter a recognized plan.");
        }

        return error;
    }

    @Override
    public Object getFieldValue() {
        // Text that matches an option exactly returns that option's value. For example, with "Gold
        // Plan" mapped to "GP1", typing "Gold Plan" yields "GP1", but "gold plan" yields the typed
        // Editable itself.
        if (valueByText.size() > 0 && valueByText.containsKey(getText().toString())) {
            return valueByText.get(getText().toString());
        }
        return getText();
    }

    /**
     * Reads the array under field.name from screen_data, keeps the first entry for each distinct
     * text, and maps that text to its value. Sorting is case-insensitive and only reorders the
     * list. A JSONException stops reading and keeps the options read so far, while other
     * exceptions reach the caller.
     */
    public ArrayList loadOptions(boolean shouldSort) {
        ArrayList options = new ArrayList();

        try {
            JSONObject jsonObject = (JSONObject) ((JSONArray) formController.formState.data.get("screen_data")).get(0);
            JSONArray optionArray = jsonObject.getJSONArray(field.name);

            // Cleared before reading so that a reload leaves no stale mappings.
            valueByText.clear();

            for (int i = 0; i < optionArray.length(); ++i) {
                JSONObject itemObject = optionArray.getJSONObject(i);

                String text = itemObject.getString("text");
                // Duplicates are judged by exact text: for entries A→1 and A→2, the list holds one
                // A, and A maps to 1.
                if (!options.contains(text)) {
                    options.add(text);
                    valueByText.put(text, itemObject.getString("value"));
                }
            }

            if (shouldSort) {
                Collections.sort(options, new Comparator<String>() {
                    @Override
                    public int compare(String lhs, String rhs) {
                        return lhs.compareToIgnoreCase(rhs);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        setAutocompleteFieldData(options);

        return options;
    }

    @Override
    public boolean isValid() {
        // With no options, any text is valid; otherwise the text must equal an option exactly,
        // case included.
        if (valueByText.keySet().size() < 1) {
            return true;
        }
        return valueByText.containsKey(getText().toString());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The anchor is added to the parent, which exists only once the view is attached.
        ensureAnchorView();
    }

    @Override
    public void onEditorAction(int actionCode) {
        // IME_ACTION_NEXT tells the controller about focus before the default handling runs.
        if (actionCode == EditorInfo.IME_ACTION_NEXT) {
            formController.onViewFocus((FormFieldView) errorState);
        }
        super.onEditorAction(actionCode);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent keyEvent) {
        // TAB while the list shows moves focus to the first suggestion on key release; both the
        // press and the release still reach super.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_TAB
                && firstSuggestionView != null && isPopupShowing()) {
            if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                firstSuggestionView.requestFocus();
            }
        } else if (formController == null || !formController.handleKeyEvent((FormFieldView) this.errorState, keyEvent)) {
            // The controller may consume any key. When it is null or declines, BACK deactivates
            // the field, notifies the listener and clears activity.suppressed.
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                setActivated(false);
                if (deactivatedListener != null) {
                    deactivatedListener.onDeactivated();
                }
                activity.suppressed = false;
            }
        } else {
            // Keys the controller handled are consumed here and not passed to super.
            return true;
        }

        // The event is passed to super.onKeyPreIme.
        return super.onKeyPreIme(keyCode, keyEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Locked fields ignore all touches, so tapping cannot start editing.
        if (field.params.contains("TDFieldOptionLocked")) {
            return false;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void sendAccessibilityEvent(int eventType) {

        // When a voice assistant is on, this speaks a summary instead of dispatching the event.
        // For example, with title "Plan" and empty text, accessibility focus speaks "Plan.
        // Autocomplete. Current value: Blank. Double tap to activate.", each phrase passed through
        // translate. That case also requires isPushEnabled to be false, and other event types
        // produce nothing.
        if (SdkCore.isVoiceAssistantEnabled()) {
            String text = SdkCore.appCallbacks.translate("Current value:") + " " + SdkCore.appCallbacks.translate("Blank.") + " ";
            if ((getText() != null && getText().toString() != null && !getText().toString().isEmpty())) {
                text = SdkCore.appCallbacks.translate("Current value:") + " " + getText().toString() + ". ";
            }
            if (eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED && SdkCore.isVoiceAssistantEnabled() && !SdkCore.isPushEnabled) {
                if(this.field != null && this.field.title != null){
                    announceForAccessibility(this.field.title + ". " + SdkCore.appCallbacks.translate("Autocomplete.") + " " + text + SdkCore.appCallbacks.translate("Double tap to activate."));
                }else {
                    announceForAccessibility(SdkCore.appCallbacks.translate("Autocomplete.") + " " + text + SdkCore.appCallbacks.translate("Double tap to activate."));
                }
            } else if (eventType == AccessibilityEvent.TYPE_VIEW_FOCUSED) {
                announceForAccessibility(SdkCore.appCallbacks.translate("Autocomplete.") + " " + text + SdkCore.appCallbacks.translate("Editing. Type to filter by text."));
            }
        }
    }

    @Override
    public void sendAccessibilityEventUnchecked(AccessibilityEvent event) {
        // When accessibility focus leaves the field while the popup is not focusable, meaning it
        // was not entered through the anchor, the list is closed.
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED) {
            if (popupWindow != null && !popupWindow.isFocusable()) {
                dismissDropDown();
            }
        }

        super.sendAccessibilityEventUnchecked(event);
    }

    @Override
    public void showDropDown() {
        // The "Dropdown Open" announcement is made once per opening, because dropDownShown stays
        // true until dismissDropDown.
        super.showDropDown();

        if (popupWindow != null) {
            View contentView = popupWindow.getContentView();
            if (contentView != null && !dropDownShown) {
                dropDownShown = true;
                contentView.announceForAccessibility(SdkCore.appCallbacks.translate("Dropdown Open"));
            }
        }

        // While the list is open, forward focus goes to the first suggestion row; dismissDropDown
        // restores the default.
        if (firstSuggestionView != null) {
            setNextFocus(firstSuggestionView.getId());
        }

        if (anchorView != null) {
            anchorView.setVisibility(VISIBLE);
        }
    }

    /**
     * Registered only when popupWindow is non-null, so it needs no null check here.
     */
    private void onPopupDismissed() {
        popupWindow.setFocusable(false);
    }

    /**
     * Rendering
     */

    @Override
    public void setFieldValue(Object value) {
    }

    @Override
    public void show() {
    }

    @Override
    public void update() {
    }

    @Override
    public void setErrorStatus(boolean status) {
        // errorState keeps the error status and visibility; only the message text goes to
        // errorMessageView.
        errorState.setErrorStatus(status);
    }

    @Override
    public boolean isErrorShown() {
        return errorState.isErrorShown();
    }

    @Override
    public void setErrorMessage(String errorMessage) {
        this.errorMessageView.setErrorMessage(errorMessage);
    }

    @Override
    public int getBottomMargin() {
        return field.topMargin;
    }

    @Override
    public FormField getField() {
        return field;
    }

    /**
     * Null until options are loaded, and the loaded list afterwards.
     */
    public List<String> getDropDownItems() {
        return autocompleteData;
    }

    public void setOnActivatedListener(OnActivatedListener listener) {
    }

    public void setOnDeactivatedListener(OnDeactivatedListener listener) {
        this.deactivatedListener = listener;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Bypass default implementation of hiding the drop-down when view loses focus.
        super.onWindowFocusChanged(hasWindowFocus || isPopupShowing());
    }

    /**
     * Keeps the full option list in items and the current matches in visible. getCount, getItem
     * and getView read visible, and publishResults replaces it.
     */
    private class SuggestionAdapter extends ArrayAdapter {
        List items;
        List visible;
        Context context;
        int layoutResId;

        public SuggestionAdapter(Context context, int layoutResId, List data) {
            super(context, layoutResId, data);
            visible = new ArrayList(data);
            items = data;
            this.context = context;
            this.layoutResId = layoutResId;
        }

        @Override
        public int getCount() {
            // Results below the threshold carry null values, which make the list report no rows.
            return visible == null ? 0 : visible.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            // Each bind of position 0 replaces the stored view.
            if (position == 0) {
                firstSuggestionView = view;
            }
            return view;
        }

        @Override
        public String getItem(int position) {
            return (String) visible.get(position);
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // The filter uses the constraint it is given.
                    // Matching is a case-insensitive substring test, and duplicates after trimming
                    // are kept only once.
                    String text = constraint == null ? "" : constraint.toString().toLowerCase();
                    FilterResults filterResults = new FilterResults();
                    List matches = new ArrayList();
                    List temporalList = new ArrayList();
                    // Constraints shorter than the threshold return empty results with null
                    // values. Example with threshold 3: "aet" checked against "Aetna", "aetna "
                    // and "Blue" keeps only "Aetna", because "aetna " trims to a duplicate.
                    if (text.length() >= getThreshold()) {
                        for (String item : (List<String>) items) {
                            if (item.toLowerCase().contains(text) && !temporalList.contains(item.toLowerCase().trim())) {
                                matches.add(item);
                                temporalList.add(item.toLowerCase().trim());

                            }

                        }
                        filterResults.count = matches.size();
                        filterResults.values = matches;
                    }
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence text, FilterResults results) {
                    // May set visible to null; getCount then reports zero.
                    visible = (ArrayList) results.values;
                    notifyDataSetChanged();
                }
            };
        }
    }
}
