/*
 * Builds a single-line form text field row from a FormField: an autocomplete input view, a left
 * icon, and a status container holding an optional clear button, a spinner and a locked icon.
 * Strings in the field's params turn on behavior: a clear-input icon, a picker hint color,
 * autocorrect off, locked or view-only input, async validation when focus leaves, and search text
 * cleanup. Focus and edit actions run onEditTextFocused, which updates the host view and notifies
 * the edit action listener. setText notifies the item changed listener, and deactivation resets
 * the status before notifying the deactivated listener.
 */
package com.gardafen.members.sdk.views.form.text.field.container;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.FormController;
import app.format.FieldFormatterKt;
import app.format.ObjectStringsKt;
import app.forms.BodyStyles;
import app.support.DimenRes;
import app.ui.ThemeColors;

import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.AutocompleteFieldView;
import com.gardafen.members.sdk.views.FormFieldView;
import com.gardafen.members.sdk.views.spinner.ProgressSpinner;

import app.format.AccessibilityHelper;

import field.ViewFactory;

import kotlin.text.StringsKt;

public final class TextFieldContainer extends BaseTextField implements TimeFieldView {

    private final FormFieldView host;

    @Override
    public ViewGroup getStatusContainer() {
        return statusContainer;
    }

    private final ViewGroup statusContainer;

    @Override
    public ImageView getCloseButton() {
        return closeButton;
    }

    private final ImageView closeButton;

    private final ProgressSpinner spinner;

    @Override
    public ProgressSpinner getSpinner() {
        return spinner;
    }

    /** A search field shows the spinner while its results load. */
    @Override
    public void setLoading(boolean isLoading) {
        // Loading both shows the spinner and starts it; ending hides it (GONE) and stops it.
        spinner.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        spinner.setSpinning(isLoading);
    }


    @Override
    public ImageView getLeftIcon() {
        return leftIcon;
    }

    private final ImageView leftIcon;

    @Override
    public void setContainerFocusable(boolean focusable) {
        this.getTextInputView().setFocusable(focusable);
    }

    @Override
    public void setContainerFocusableInTouchMode(boolean focusableInTouch) {
        this.getTextInputView().setFocusableInTouchMode(focusableInTouch);
    }

    @Override
    public AutocompleteFieldView getTextInputView() {
        return textInputView;
    }

    private final AutocompleteFieldView textInputView;

    private EditTextListeners.EditTextActionListener editTextActionListener;

    @Override
    public DropDownField.ItemChangedListener getItemChangedListener() {
        return itemChangedListener;
    }

    private DropDownField.ItemChangedListener itemChangedListener;

    private EditTextListeners.OnDeactivatedListener onDeactivatedListener;

    /**
     * The host must be assigned before createTextInputView runs, because that method reads the
     * host's title view.
     */
    public TextFieldContainer(ActivityBase mainAct, FormFieldView host, FormController controller, FormField tdField){
        super(tdField, mainAct, controller);
        this.host = host;
        statusContainer = ViewFactory.instance.createStatusContainer(mainAct, getResources());
        // The clear button exists only when params contain the clear-input option, so every later
        // use checks it for null.
        closeButton = ((tdField.params != null && tdField.params.contains("TDFieldOptionIconClearInput"))? createPasswordToggle() : null);
        textInputView = createTextInputView();
        leftIcon = ViewFactory.instance.createLeftIcon(getContext());
        spinner = ViewFactory.INSTANCE.createSpinner(getContext());
        addView(getTextInputView());
        addView(getLeftIcon());
        if (getCloseButton() != null)
            getStatusContainer().addView(getCloseButton());
        // Children go into the status container in this order: the clear button if present,
        // whatever attachStatusContainer adds, then the spinner, then the locked icon.
        this.attachStatusContainer(getStatusContainer());
        getStatusContainer().addView(spinner);
        getStatusContainer().addView(getLockedIcon());
        addView(getStatusContainer());
        this.initLayout();
        this.applyViewOnlyOption();
        field.AccessibilityHelper.setupAccessibility(this, tdField);
    }

    private AutocompleteFieldView createTextInputView(){
        final AutocompleteFieldView tv = new AutocompleteFieldView(getMainAct(), getController(), this.getTdField(), host);
        // Fixed ARGB color ints for the text and the hint.
        tv.setTextColor(-15197927);
        tv.setHintTextColor(-7236717);
        AccessibilityHelper.applyTextStyle(tv, BodyStyles.regularTitleStyle, null, 2, null);
        final View titleView = host.getTitleView();
        // The title view is hidden from accessibility, so the input view is the element that gets
        // announced.
        if(titleView != null)
            titleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // Fields with a calendar or time picker option get the theme's "darkGray" hint color
        // instead of the fixed one above.
        if((Boolean) ((getTdField() == null || getTdField().params == null || !getTdField().params.contains("TDFieldOptionCalendarPicker"))? (getTdField() == null || getTdField().params == null || !getTdField().params.contains("TDFieldOptionTimePicker"))? false: true: true))
            tv.setHintTextColor(ThemeColors.resolveColor(getMainAct(), "darkGray"));
        tv.setCursorVisible(false);
        tv.setSingleLine(true);
        tv.setBackgroundColor(Color.TRANSPARENT);
        // Only fields with the autocorrect-none option change their input type.
        if((getTdField() == null || getTdField().params == null || !getTdField().params.contains("TDFieldOptionAutoCorrectNone"))? false: true)
            tv.setInputType(0x80000);
        // Width 0 with weight 1 lets the input take whatever row width the icon and status
        // container leave, when the parent is a LinearLayout.
        android.widget.LinearLayout.LayoutParams lllp = new android.widget.LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        lllp.weight = 1.0F;
        tv.setLayoutParams(lllp);
        int defaultEdgePadding = getResources().getDimensionPixelSize(DimenRes.fieldEdgePadding);
        tv.setPadding(defaultEdgePadding, 0, defaultEdgePadding, 0);
        // Locked or view-only fields are disabled, and no input or deactivation listeners are
        // attached to them.
        if(((Boolean) (getTdField() == null || getTdField().params == null || !getTdField().params.contains("TDFieldOptionLocked")? (getTdField() == null || getTdField().params == null || !getTdField().params.contains("TDFieldOptionViewOnly"))? false: true: true)))
        {
            tv.setActivated(false);
            tv.setEnabled(false);
        } else
        {
            setUpTextInputListeners(tv);
            // When the input is deactivated, the status returns to DEFAULT and async validation
            // runs only if the field has that option. The external listener is called last.
            tv.setOnDeactivatedListener(()->{
                setStatus(FieldContainer.FieldStatus.DEFAULT);
                Boolean value = (getTdField() == null || getTdField().params == null || !getTdField().params.contains("TDFieldOptionAsyncValidation")) ? false : true;
                if (value)
                    validateAsync();
                if (onDeactivatedListener != null)
                onDeactivatedListener.onDeactivated();
            });
        }
        // The placeholder is set as the real text, not as a hint. This happens before the text
        // watcher is added, so this initial text does not reach the watcher.
        if(getTdField().placeholder != null && (getTdField().placeholder).length() > 0)
            tv.setText(getTdField().placeholder);
        tv.addTextChangedListener(getTextWatcher());
        // Links this container to the input view's id as its label.
        setLabelFor(tv.getId());
        return tv;
    }

    private void onEditTextFocused() {
        final TextView titleView = this.host.getTitleView();
        if(titleView != null) {
            titleView.setTextColor(-11118761);
        }
        this.host.beginContentTransition();
        this.host.hideErrorMessage();
        getTextInputView().setCursorVisible(true);
        // The clear button is shown only when the input already holds text.
        if(ObjectStringsKt.toStringOrEmpty(getTextInputView().getText()).length() > 0)
            showCloseButton();
        if(getEditTextActionListener() != null)
            getEditTextActionListener().onEditTextAction();
        // Sets the activity's suppressed flag and refreshes it each time an edit begins.
        getMainAct().suppressed = true;
        getMainAct().refresh();
    }

    @Override
    public String getText(){
        String itemText = getTextInputView().getText().toString();
        // For search fields, every exact match of a space plus the localized "current_location"
        // string is removed. For example, "Elm St" followed by that suffix returns "Elm St". Other
        // fields return the raw text.
        return (getTdField() == null || getTdField().params == null || !getTdField().params.contains("TDFieldOptionSearch"))? itemText :
                (itemText.length() > 0?
                        StringsKt.replace(itemText, " " + FieldFormatterKt.localize("current_location"), "", false) :
                                itemText);
    }

    @Override
    protected void hideCloseButton() {
        if(getCloseButton() != null)
            getCloseButton().setVisibility(View.GONE);
    }

    @Override
    public void setContainerEnabled(boolean enabled) {
        super.setContainerEnabled(enabled);
        getTextInputView().setEnabled(enabled);
    }

    @Override
    public void setText(String value){
        // With drop-down items, the text view changes only when the value is one of them; the
        // listener and onTextUpdated still run either way.
        if(getTextInputView().getDropDownItems() == null || (getTextInputView().getDropDownItems()).contains(value))
            getTextInputView().setText(value);
        // The value must not be null, because of the length call; applyValue drops null before
        // calling. An empty value hides the clear button.
        if(value.length() == 0 && getCloseButton() != null)
            getCloseButton().setVisibility(View.GONE);
        if(getItemChangedListener() != null)
            getItemChangedListener().onItemChanged();
        // The state is updated after the listener, whether or not the text view changed.
        this.updateState();
    }

    @Override
    protected void applyValue(String valueText) {
        if(valueText == null)
            return;
        setText(valueText);
    }

    @Override
    protected void onEditAction() {
        this.onEditTextFocused();
        getTextInputView().requestFocus();
        // Places the cursor at the end of the text returned by getText.
        getTextInputView().setSelection(getText().length());
        if(getText().length() > 0 && getCloseButton() != null)
            getCloseButton().setVisibility(View.VISIBLE);
    }

    @Override
    public void setEditTextActionListener(EditTextListeners.EditTextActionListener listener) {
        editTextActionListener = listener;
    }

    @Override
    public EditTextListeners.EditTextActionListener getEditTextActionListener() {
        return editTextActionListener;
    }

    @Override
    public void setItemChangedListener(DropDownField.ItemChangedListener itemChangedListener) {
        this.itemChangedListener = itemChangedListener;
    }

    @Override
    public void setOnDeactivatedListener(EditTextListeners.OnDeactivatedListener onDeactivatedListener) {
        this.onDeactivatedListener = onDeactivatedListener;
    }

    @Override
    public EditTextListeners.OnDeactivatedListener getOnDeactivatedListener() {
        return onDeactivatedListener;
    }
}
