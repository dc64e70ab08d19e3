/*
 * Builds a form row that places a FieldDropDownView between a left icon and a status container,
 * which holds a progress spinner, a down arrow and a second icon. It keeps three records of the
 * selection in step: the FormField's option list with its selected flags, the dropDownItems text
 * list, and the selectedOption index. The constructor fills dropDownItems from the options and
 * picks a starting selection. It then wires the focus, click, item-selection and open/close
 * listeners, and only after the children are added does it run setupLayout. Picking an item
 * updates selectedOption, notifies the item-changed listener, the selection listener and the
 * FormController, and resets the status. resolveFieldValue returns the selected option's value
 * when it has one, and the shown text otherwise.
 */
package com.gardafen.members.sdk.views.form.text.field.container;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import app.base.FormController;
import app.field2.FieldProperty;
import app.format.FieldFormatterKt;
import app.support.DimenRes;
import app.ui.PulseComponentStyle;
import app.ui.ScreenLoader;
import app.ui.SdkHelpers;

import accessibility.DropDownAccessibility;

import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FieldOption;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.DropDownSelectedListener;
import com.gardafen.members.sdk.views.FieldDropDownView;
import com.gardafen.members.sdk.views.FieldHostView;
import com.gardafen.members.sdk.views.IndexLabelProvider;
import com.gardafen.members.sdk.views.spinner.ProgressSpinner;

import field.AccessibilityHelper;
import field.ViewFactory;

import tracing.ClickTracer;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

/**
 * Dropdown field view.
 */
public final class DropDownFieldView extends FormFieldView implements DropDownField {

    public static final Companion Companion = new Companion(null);

    /**
     * Same value as View.GONE; createLockedIcon uses it to hide the icon of a locked or view-only
     * field.
     */
    public static final int GONE = 8;

    private final ImageView leftIcon;
    private final FieldDropDownView dropDown;
    private DropDownField.ItemChangedListener itemChangedListener;
    private DropDownSelectedListener dropDownSelectedListener;
    private final FieldHostView host;
    private boolean isLoading;
    /**
     * One shared instance that makes a tap act like a tap on the dropdown. It goes on the host
     * always, and on the status container only when the field is neither locked nor view-only.
     */
    private final View.OnClickListener clickListener;
    /**
     * -1 means nothing is chosen; any other value is an index into tdField.options, which
     * resolveFieldValue and setValueInternal rely on.
     */
    private int selectedOption;
    /**
     * Outside listener that the internal open/close listener calls last, after its own highlight,
     * keyboard and announcement work.
     */
    private FieldDropDownView.SpinnerEventsListener spinnerEventListener;
    private final ImageView downArrow;
    private final ProgressSpinner spinner;
    private final ViewGroup statusContainer;
    /**
     * Option texts in option order; the same list object is handed to the FieldDropDownView
     * constructor, and dropdown positions are used directly as indexes into it.
     */
    private ArrayList<String> dropDownItems;

    public DropDownFieldView(final ActivityBase mainAct, final FieldHostView host, final FormController controller, final FormField tdField, final PulseComponentStyle componentStyle, IndexLabelProvider selectedValueProvider) {
        super(tdField, mainAct, controller, componentStyle);

        Intrinsics.checkNotNullParameter(mainAct, "mainAct");
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(tdField, "tdField");
        Intrinsics.checkNotNullParameter(componentStyle, "componentStyle");
        Intrinsics.checkNotNullParameter(selectedValueProvider, "selectedValueProvider");

        this.host = host;
        clickListener = new FieldClickListener(tdField, this);
        // Starts as "nothing chosen" so that a field with no options keeps -1 after
        // setDropdownSelector runs.
        selectedOption = -1;
        // Must exist before the FieldDropDownView is built, because that constructor receives this
        // list, and before setDropdownSelector fills it.
        dropDownItems = new ArrayList<>();

        ViewFactory factory = ViewFactory.INSTANCE;

        Resources resources = getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "resources");
        statusContainer = factory.createStatusContainer(mainAct, resources);

        Context ctx = getContext();
        Intrinsics.checkNotNullExpressionValue(ctx, "context");
        leftIcon = factory.createLeftIcon(ctx);

        Context ctx2 = getContext();
        Intrinsics.checkNotNullExpressionValue(ctx2, "context");
        spinner = factory.createSpinner(ctx2);
        // createLockedIcon calls getStatusContainer, so the status container has to be created
        // before this call.
        downArrow = createLockedIcon();

        dropDown = new FieldDropDownView(mainAct, tdField, dropDownItems, selectedValueProvider);
        // Runs after the dropdown is constructed because it fills the list the dropdown was given
        // and installs listeners on the dropdown.
        setDropdownSelector(createSpinnerEventListener());

        setupTextAccessibility();

        // The title view is removed from accessibility traversal, which leaves the dropdown as the
        // element that receives accessibility focus.
        View titleView = host.getTitleView();
        if (titleView != null) {
            titleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        // With FOCUS_AFTER_DESCENDANTS the host takes focus itself only when none of its
        // descendants wants it.
        host.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        // Status container order, from left to right: spinner, down arrow, locked icon.
        getStatusContainer().addView(getSpinner());
        getStatusContainer().addView(getDownArrow());
        getStatusContainer().addView(getLockedIcon());

        attachStatusContainer(getStatusContainer());

        // Fixed child order left to right: icon at 0, dropdown at 1, status container at 2.
        addView(getLeftIcon(), 0);
        addView(getDropDown(), 1);
        addView(getStatusContainer(), 2);

        setupLayout();
        setupListeners();

        // For example, a field named "country" gets a marker that starts with "country|", followed
        // by the helper's marker for that field.
        if (SdkCore.isPushEnabled) {
            AccessibilityHelper.bindAccessibility(this, tdField);
            getDropDown().setAccessibilityMarker(tdField.name + "|" + (AccessibilityHelper.getAccessibilityMarker(tdField)));
        }
    }

    /**
     * Besides building the icon, this call also names the icon's id as the label target of this
     * container through setLabelFor.
     */
    private final ImageView createLockedIcon() {
        // a locked or view-only field hides the icon; otherwise the status container opens the dropdown
        ViewFactory factory = ViewFactory.INSTANCE;
        Context ctx = getContext();
        Intrinsics.checkNotNullExpressionValue(ctx, "context");
        ImageView lockedIcon = factory.createIcon(ctx);
        FormField fField = getTdField();
        boolean isLockedOrViewOnly = fField != null && fField.params != null
                && (fField.params.contains("TDFieldOptionLocked") || fField.params.contains("TDFieldOptionViewOnly"));
        if (isLockedOrViewOnly) {
            lockedIcon.setVisibility(GONE);
        } else {
            getStatusContainer().setOnClickListener(clickListener);
        }
        setLabelFor(lockedIcon.getId());
        return lockedIcon;
    }

    /**
     * Hides the keyboard on every focus change. Losing focus clears the highlight, while gaining
     * focus sets it only outside touch mode. As a result, a finger tap does not show the FOCUSED
     * state, but keyboard or D-pad navigation does.
     */
    private static final void onDropDownFocusChanged(DropDownFieldView fieldView, View view, boolean hasFocus) {
        Intrinsics.checkNotNullParameter(fieldView, "this$0");
        Intrinsics.checkNotNullParameter(view, "v");
        SdkHelpers.setKeyboardVisible(fieldView.getMainAct(), false);
        if (!hasFocus) {
            setDropDownHighlighted(fieldView, false);
        } else {
            if(view.isInTouchMode()) {
                return;
            }
            setDropDownHighlighted(fieldView, true);
        }
    }

    private final void setupTextAccessibility() {
        // The delegate receives a TextGetter rather than a string, so it reads the selection text
        // when an accessibility event happens, not at construction.
        ViewCompat.setAccessibilityDelegate(this.getDropDown(), new DropDownAccessibility(this.getDropDown(), getTdField(), new DropDownFieldView.TextGetter(this)));
    }

    /**
     * Returns true only when an option is selected and its value string is non-empty. For example,
     * a selected option with text "Yes" and value "" gives false, so resolveFieldValue returns
     * "Yes".
     */
    private final boolean getShouldReturnDropDownFieldValue() {
        int option = selectedOption;
        boolean shouldReturnValue = false;
        if (option != -1 && getTdField().options.size() > 0 && getTdField().options.size() >= selectedOption) {
            String value = getTdField().options.get(selectedOption).value;
            Intrinsics.checkNotNullExpressionValue(value, "tdField.options[selectedOption].value");
            boolean hasValue = true;
            // An option whose value is empty falls back to the displayed text in resolveFieldValue.
            if (value.length() <= 0) {
                hasValue = false;
            }
            if (hasValue) {
                shouldReturnValue = true;
            }
        }
        return shouldReturnValue;
    }

    /**
     * Called once from the constructor. It copies every option text into dropDownItems, chooses
     * the starting selection, then sets up the dropdown's appearance, listeners and enabled state.
     */
    private final void setDropdownSelector(final FieldDropDownView.SpinnerEventsListener fieldDropDownSpinnerEventListener) {

        int numOp = this.getTdField().options.size();
        boolean selectedSeen = false;

        for (int d = 0; d < numOp; ++d) {
            FieldOption currentOption = getTdField().options.get(d);
            dropDownItems.add(currentOption.text);

            // When several options are flagged as selected, the last one wins, because the loop
            // keeps overwriting selectedOption and calling setText.
            if (currentOption.selected) {
                selectedOption = d;
                String text = currentOption.text;
                Intrinsics.checkNotNullExpressionValue(text, "o.text");
                setText(text);
                selectedSeen = true;
            }
        }

        // A lone option is auto-selected only if its text is non-empty. With several options and
        // none flagged, index 0 is chosen: options A, B, C with no flags give selectedOption 0 and
        // show "A". A lone unflagged option with empty text leaves selectedOption at -1.
        if (getTdField().options.size() == 1) {
            FieldOption option = getTdField().options.get(0);
            String text = option.text;
            Intrinsics.checkNotNullExpressionValue(text, "o.text");
            boolean hasText = true;
            if (text.length() <= 0) {
                hasText = false;
            }
            if (hasText) {
                selectedOption = 0;
                text = option.text;
                Intrinsics.checkNotNullExpressionValue(text, "o.text");
                setText(text);
            }
        } else if (getTdField().options.size() > 1 && !selectedSeen) {
            selectedOption = 0;
            String selectedDropDownText = getTdField().options.get(0).text;
            Intrinsics.checkNotNullExpressionValue(selectedDropDownText, "tdField.options[0].text");
            setText(selectedDropDownText);
        }

        // setImportantForAutofill and setDefaultFocusHighlightEnabled exist only from API level 26
        // (O), hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // disable auto-filling in dropDownview
            getDropDown().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
            // prevent focus indicator on dropDown child view
            getDropDown().setDefaultFocusHighlightEnabled(false);
        }

        // A tap anywhere on the host is forwarded to the dropdown through FieldClickListener.
        host.setClickListener(clickListener);
        getDropDown().setBackgroundColor(Color.TRANSPARENT);
        getDropDown().setSpinnerEventsListener(fieldDropDownSpinnerEventListener);
        // Routes focus changes to onDropDownFocusChanged, which handles the keyboard and the
        // highlight.
        getDropDown().setOnFocusChangeListener((View.OnFocusChangeListener) (new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View view, boolean hasFocus) {
                DropDownFieldView.onDropDownFocusChanged(DropDownFieldView.this, view, hasFocus);
            }
        }));
        View dropDownView = this.getDropDown();

        // Zero width with weight 1 makes the dropdown fill whatever horizontal space the icons
        // leave, centred vertically.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, this.getMainAct().getResources().getDimensionPixelSize(DimenRes.field_height));
        params.gravity = Gravity.CENTER_VERTICAL;
        params.weight = 1.0F;
        dropDownView.setLayoutParams(params);
        // The item-selection listener is attached only when the field has options at construction
        // time.
        if (this.getTdField().options.size() > 0) {
            this.getDropDown().setOnItemSelectedListener((AdapterView.OnItemSelectedListener) (new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Tracing starts before any work, and the finally block always finishes it,
                    // even if a listener below throws.
                    ClickTracer.trackSelection(view, position);
                    try {
                        Intrinsics.checkNotNullParameter(view, "view");
                        // selectedOption is updated before any listener runs, so callbacks that
                        // read getSelectedOption or resolveFieldValue see the new choice.
                        DropDownFieldView.this.setSelectedOption(position);
                        String selectedString = DropDownFieldView.this.getDropDownItems().get(position);
                        Intrinsics.checkNotNullExpressionValue(selectedString, "dropDownItems[position]");
                        String localString = selectedString;
                        DropDownFieldView.this.getDropDown().setSelection(position);
                        // An empty item text gives the chosen row view a localized "No option
                        // selected" content description.
                        if (TextUtils.isEmpty(localString)) {
                            String noOptionText = FieldFormatterKt.localizeOrEmpty("No option selected");
                            view.setContentDescription(noOptionText);
                        }

                        // Notification order: the item-changed listener, then the selection
                        // listener with the position, then the controller with the host view, the
                        // text and the position.
                        DropDownField.ItemChangedListener itemChangedListener = DropDownFieldView.this.getItemChangedListener();
                        if (itemChangedListener != null) {
                            itemChangedListener.onItemChanged();
                        }

                        DropDownSelectedListener dropDownSelectedListener = DropDownFieldView.this.getDropDownSelectedListener();
                        if (dropDownSelectedListener != null) {
                            dropDownSelectedListener.onItemSelected(position);
                        }

                        FormController formController = DropDownFieldView.this.getController();
                        if (formController != null) {
                            formController.onFieldChanged((com.gardafen.members.sdk.views.FormFieldView) DropDownFieldView.getHost(DropDownFieldView.this), localString, position);
                        }
                        // A completed selection always returns the container to the DEFAULT
                        // status.
                        DropDownFieldView.this.setStatus(FieldContainer.FieldStatus.DEFAULT);
                    } finally {
                        ClickTracer.finishTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            }));
        }

        // Same locked/view-only test as createLockedIcon; either param disables the dropdown.
        FormField fField = getTdField();
        boolean isLockedOrViewOnly = fField != null && fField.params != null
                && (fField.params.contains("TDFieldOptionLocked") || fField.params.contains("TDFieldOptionViewOnly"));
        View enabledView = this.getDropDown();
        enabledView.setEnabled(!isLockedOrViewOnly);
        getDropDown().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    /**
     * Centres the children vertically and applies the view-only option once the children exist.
     */
    private void setupLayout() {
        setGravity(android.view.Gravity.CENTER_VERTICAL);
        applyViewOnlyOption();
        validateOnStart();
    }

    /**
     * Focus that lands on the container is handed on to the dropdown.
     */
    private void setupListeners() {
        setOnFocusChangeListener((View v, boolean hasFocus) -> {
            if (hasFocus) {
                focusDropDown();
            }
        });
    }

    /**
     * true maps to FOCUSED and false to DEFAULT. Every highlight path in this class goes through
     * here.
     */
    private final void setHighlighted(boolean status) {
        FieldContainer.FieldStatus status1;
        if (status) {
            status1 = FieldContainer.FieldStatus.FOCUSED;
        } else {
            status1 = FieldContainer.FieldStatus.DEFAULT;
        }
        setStatus(status1);
    }

    @Override
    public void resetSelection() {
        if (getDropDown().isDropDownOpen()) {
            getDropDown().onPopupDismissed();
        }
    }

    @Override
    public void setDropDownOptions(FieldProperty property) {
        Intrinsics.checkNotNullParameter(property, "property");

        JSONObject json = property.getData();
        if (json != null) {
            getTdField().options.clear();
            ScreenLoader.parseOptions(getTdField(), json.optJSONArray("options"));
            List<FieldOption> options = getTdField().options;
            Intrinsics.checkNotNullExpressionValue(options, "tdField.options");
            Iterable arr = (Iterable) options;
            // collectionSizeOrDefault gives the options' size here, because they arrive as a List,
            // so the new list is presized to the option count.
            Collection dest = (Collection) (new ArrayList(CollectionsKt.collectionSizeOrDefault(arr, 10)));
            Iterator iter = arr.iterator();

            while (iter.hasNext()) {
                Object item = iter.next();
                dest.add(((FieldOption) item).text);
            }
            // The new texts reach the dropdown first. dropDownItems is then cleared and refilled
            // in place, so every holder of that list object sees the new texts.
            getDropDown().updateDropDownItems((List) dest);
            dropDownItems.clear();
            dropDownItems.addAll(dest);
            // Clearing the text and then selecting position 0 marks option 0 as selected, sets
            // selectedOption to 0 and shows its text. This happens only when at least one option
            // was parsed.
            setText("");
            setDropdownSelection(0);
        }
    }

    @Override
    protected void setValueInternal(String text) {
        int numOp = this.getTdField().options.size();
        for (int d = 0; d < numOp; d++) {
            FieldOption option = getTdField().options.get(d);
            CharSequence value = option.value;
            CharSequence localText = option.text;

            if (value != null && value.length() > 0 && Intrinsics.areEqual(value, text)) {
                selectedOption = d;
            } else {
                if (localText != null && localText.length() > 0 && Intrinsics.areEqual(localText, text)) {
                    selectedOption = d;
                }
            }
        }
        // With no match, selectedOption keeps its earlier value; if that value is not -1, it is
        // applied again.
        if (selectedOption != -1) {
            setDropdownSelection(selectedOption);
        }
    }

    @Override
    protected String resolveFieldValue() {
        return getShouldReturnDropDownFieldValue() ? getTdField().options.get(selectedOption).value : getText();
    }

    /**
     * Focus is cleared before the popup is dismissed. The focus listener then receives
     * hasFocus=false and removes the highlight.
     */
    protected void dismissDropDown() {
        if (getDropDown().isDropDownOpen()) {
            getDropDown().clearFocus();
            getDropDown().dismissPopup();
        }
    }

    @Override
    public void setContainerEnabled(boolean enabled) {
        super.setContainerEnabled(enabled);
        getDropDown().setEnabled(enabled);
    }

    /**
     * Replaces only the reference; the method makes no call on the dropdown. Later,
     * setDropDownOptions clears and refills whichever list is current at that time.
     */
    public final void setDropDownItems(ArrayList<String> dropDownItems) {
        Intrinsics.checkNotNullParameter(dropDownItems, "<set-?>");
        this.dropDownItems = dropDownItems;
    }

    @Override
    public void setDropdownSelection(int position) {
        if (position < getTdField().options.size()) {
            FieldOption foundOption = getTdField().options.get(position);
            if (foundOption != null) {
                int size = getTdField().options.size();
                for (int index = 0; index < size; index++) {
                    FieldOption currentOption = getTdField().options.get(index);
                    if (index == position) {
                        currentOption.selected = true;
                        selectedOption = position;
                        String selectedText = foundOption.text;
                        Intrinsics.checkNotNullExpressionValue(selectedText, "foundOption.text");
                        // setText also fires the item-changed listener, so one call here notifies
                        // it once.
                        setText(selectedText);
                    } else {
                        currentOption.selected = false;
                    }
                }
                getDropDown().setSelection(position);
            }
        }
    }

    @Override
    public void setLoading(boolean loading) {
        isLoading = loading;
        ProgressSpinner cachedSpinner = this.getSpinner();
        boolean show = loading;
        int gone = 8;
        if (loading) {
            gone = 0;
        }
        cachedSpinner.setVisibility(gone);
        getSpinner().setSpinning(show);
    }

    @Override
    public void setText(String text) {
        Intrinsics.checkNotNullParameter(text, "value");
        DropDownField.ItemChangedListener listener = getItemChangedListener();
        if (listener != null) {
            listener.onItemChanged();
        }

        Number index = -1;
        int count = 0;
        Iterator iter = dropDownItems.iterator();

        while (iter.hasNext()) {
            Object item = iter.next();
            if (Intrinsics.areEqual((String) item, text)) {
                index = count;
                break;
            }
            ++count;
        }

        // Converts -1, meaning "not found", to null so that the selection call below is skipped.
        if (index.intValue() == -1) {
            index = (Number) null;
        }

        if (index != null) {
            Number integer = index.intValue();
            getDropDown().setSelection(integer.intValue());
        }
    }

    /**
     * Moves the dropdown to the first matching item, like setText, but without notifying the
     * item-changed listener. Unknown strings are ignored.
     */
    public final void setTextValue(String selection) {
        Intrinsics.checkNotNullParameter(selection, "selection");
        if (dropDownItems.contains(selection)) {
            getDropDown().setSelection(dropDownItems.indexOf(selection));
        }
    }

    protected void hideDownArrow() {
        getDownArrow().setVisibility(View.GONE);
    }

    protected void focusDropDown() {
        getDropDown().requestFocus();
    }

    @Override
    public ImageView getDownArrow() {
        return downArrow;
    }

    @Override
    public FieldDropDownView getDropDown() {
        return dropDown;
    }

    @Override
    public ImageView getLeftIcon() {
        return leftIcon;
    }

    /**
     * Static accessor that the anonymous listeners use to reach the private host.
     */
    public static final FieldHostView getHost(DropDownFieldView $this) {
        return $this.host;
    }

    /**
     * Static bridge that the focus and spinner listeners use to reach setHighlighted.
     */
    public static final void setDropDownHighlighted(DropDownFieldView dropDownFieldView, boolean status) {
        dropDownFieldView.setHighlighted(status);
    }

    /**
     * Creates spinner event's listener.
     *
     * @return instance of spinner events listener
     */
    private final FieldDropDownView.SpinnerEventsListener createSpinnerEventListener() {
        return new FieldDropDownView.SpinnerEventsListener() {
            // Announces "Option selected." when the current text is non-empty and "Nothing
            // selected." otherwise, each followed by "Dropdown Closed.". Every phrase is localized
            // through localizeOrEmpty.
            private static final void announceDropDownClosed(DropDownFieldView fieldView) {
                Intrinsics.checkNotNullParameter(fieldView, "this$0");
                if (fieldView.getText().length() > 0) {
                    FieldDropDownView selectedDropDown = fieldView.getDropDown();
                    StringBuilder selectedMessage = new StringBuilder();
                    selectedMessage.append(FieldFormatterKt.localizeOrEmpty("Option selected."));
                    selectedMessage.append(" ");
                    String closedText = FieldFormatterKt.localizeOrEmpty("Dropdown Closed.");
                    selectedDropDown.announceForAccessibility(selectedMessage.append(closedText).toString());
                } else {
                    FieldDropDownView emptyDropDown = fieldView.getDropDown();
                    StringBuilder emptyMessage = new StringBuilder();
                    emptyMessage.append(FieldFormatterKt.localizeOrEmpty("Nothing selected."));
                    emptyMessage.append(" ");
                    String closedText = FieldFormatterKt.localizeOrEmpty("Dropdown Closed.");
                    emptyDropDown.announceForAccessibility(emptyMessage.append(closedText).toString());
                }
            }

            @Override
            public void onClosed() {
                // In touch mode the highlight is cleared on close. Outside touch mode it stays,
                // matching the focus-driven highlight.
                if (getDropDown().isInTouchMode()) {
                    setDropDownHighlighted(DropDownFieldView.this, false);
                }

                // Posted with a 100 ms delay on the activity's handler, so the text read for the
                // announcement is the one current at least 100 ms after closing.
                getMainAct().getHandler().postDelayed(() -> announceDropDownClosed(DropDownFieldView.this), 100L);
                FieldDropDownView.SpinnerEventsListener listener = DropDownFieldView.this.getSpinnerEventListener();
                if (listener != null) {
                    listener.onClosed();
                }
            }

            @Override
            public void onOpened() {
                TextView titleView = DropDownFieldView.getHost(DropDownFieldView.this).getTitleView();
                if (titleView != null) {
                    // While the dropdown is open, the title text is set to a fixed color value.
                    titleView.setTextColor(-11118761);
                }

                setDropDownHighlighted(DropDownFieldView.this, true);
                // Opening hides the host's error message and shows the down arrow again, even if
                // hideDownArrow hid it earlier.
                DropDownFieldView.getHost(DropDownFieldView.this).hideErrorMessage();
                DropDownFieldView.this.getDownArrow().setVisibility(View.VISIBLE);
                SdkHelpers.setKeyboardVisible(getMainAct(), false);
                // Hides the keyboard, shows the list, then sends a focus event and an "Dropdown
                // Open" announcement so accessibility services move to the dropdown.
                getDropDown().showDropDown();
                getDropDown().sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                getDropDown().announceForAccessibility(FieldFormatterKt.localizeOrEmpty("Dropdown Open"));
                FieldDropDownView.SpinnerEventsListener listener = DropDownFieldView.this.getSpinnerEventListener();
                if (listener != null) {
                    listener.onOpened();
                }
            }
        };
    }

    public final ArrayList<String> getDropDownItems() {
        return dropDownItems;
    }

    public DropDownSelectedListener getDropDownSelectedListener() {
        return dropDownSelectedListener;
    }

    @Override
    public DropDownField.ItemChangedListener getItemChangedListener() {
        return itemChangedListener;
    }

    public final int getSelectedOption() {
        return selectedOption;
    }

    @Override
    public ProgressSpinner getSpinner() {
        return spinner;
    }

    public FieldDropDownView.SpinnerEventsListener getSpinnerEventListener() {
        return spinnerEventListener;
    }

    @Override
    public ViewGroup getStatusContainer() {
        return statusContainer;
    }

    @Override
    public String getText() {
        // Uses the dropdown's selected position as an index into dropDownItems. With an empty list
        // or no selection (position -1), ArrayList.get throws IndexOutOfBoundsException.
        Object item = dropDownItems.get(getDropDown().getSelectedItemPosition());
        Intrinsics.checkNotNullExpressionValue(item, "dropDownItems[dropDown.selectedItemPosition]");
        return (String) item;
    }

    @Override
    public void setContainerFocusable(boolean focusable) {
        getDropDown().setFocusable(focusable);
    }

    @Override
    public void setContainerFocusableInTouchMode(boolean focusable) {
        // This setter calls setFocusableInTouchMode, while setContainerFocusable calls plain
        // setFocusable.
        getDropDown().setFocusableInTouchMode(focusable);
    }

    @Override
    public void setDropDownSelectedListener(DropDownSelectedListener listener) {
        this.dropDownSelectedListener = listener;
    }

    @Override
    public void setItemChangedListener(DropDownField.ItemChangedListener listener) {
        this.itemChangedListener = listener;
    }

    public final void setSelectedOption(int selectedOption) {
        this.selectedOption = selectedOption;
    }

    @Override
    public void setSpinnerEventListener(FieldDropDownView.SpinnerEventsListener listener) {
        this.spinnerEventListener = listener;
    }

    /**
     * Supplies the currently shown dropdown text to the accessibility delegate.
     */
    private static final class TextGetter extends Lambda<String> implements Function0<String> {

        private final DropDownFieldView dropDownField;

        TextGetter(DropDownFieldView dropDownField) {
            super(0);
            this.dropDownField = dropDownField;
        }

        @Override
        public final String invoke() {
            return dropDownField.getText();
        }
    }

    /**
     * Holds no members; the public constructor that takes the marker only delegates to the private
     * one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker var1) {
            this();
        }
    }

}
