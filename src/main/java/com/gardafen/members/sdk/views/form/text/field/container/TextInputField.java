/*
 * Concrete single-line text field whose constructor builds a status container, spinner, optional
 * clear or password icon, left icon, edit text and optional character counter. It adds them to the
 * row, finishes setup through the base class and shows any initial text from the field data. User
 * edits reach the base class's shared TextWatcher, while programmatic writes go through setText,
 * which detaches that watcher for the write and then updates the counter, close button, item
 * listener and form state. Locked fields get no touch, focus, deactivation or formatting
 * listeners. The deactivation listener is stored on the edit text itself; the action and item
 * listeners are plain fields.
 */
package com.gardafen.members.sdk.views.form.text.field.container;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.base.FormController;

import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.CharacterCountView;
import com.gardafen.members.sdk.views.FormEditText;
import com.gardafen.members.sdk.views.FormFieldView;
import com.gardafen.members.sdk.views.spinner.ProgressSpinner;

import app.field.FieldEditText;

import app.format.FieldFormatterKt;
import app.ui.FieldHelpersKt;

import field.AccessibilityHelper;
import field.ViewFactory;

import kotlin.text.StringsKt;

public final class TextInputField extends BaseTextField implements TimeFieldView {
    /**
     * The enclosing form view: its title view is hidden from accessibility, and it is passed to
     * the edit text.
     */
    private final FormFieldView host;

    private EditTextActionListener editTextActionListener;
    private DropDownField.ItemChangedListener itemChangedListener;

    private final ViewGroup statusContainer;
    private final ImageView closeButton;
    private final ImageView leftIcon;
    private final FormEditText textInputView;
    private final CharacterCountView characterCounter;
    private final ProgressSpinner spinner;

    public TextInputField(
        ActivityBase mainAct,
            FormFieldView host,
            FormController controller,
            FormField tdField) {
        super(tdField, mainAct, controller);

        this.host = host;
        this.statusContainer = ViewFactory.INSTANCE.createStatusContainer(mainAct, getResources());
        this.spinner = ViewFactory.INSTANCE.createSpinner(getContext());
        // One icon covers clear-input and both password options, with its click behaviour chosen
        // in createPasswordToggle; it is null when none of the three options is set, and callers
        // check for that.
        this.closeButton = tdField.params != null && tdField.params.contains("TDFieldOptionIconClearInput")
                || (tdField.params != null && tdField.params.contains("TDFieldOptionShowHidePassword"))
                || (tdField.params != null && tdField.params.contains("TDFieldOptionShowPasswordButton"))
                ? createPasswordToggle() : null;
        this.leftIcon = ViewFactory.INSTANCE.createLeftIcon(getContext());
        // Null when the field sets no limit; then no length filter is installed, and the counter
        // receives null as its maximum.
        Integer maxLength = FieldHelpersKt.getMaxLength(tdField);
        this.textInputView = createTextInputView(maxLength);
        this.characterCounter = tdField.params != null && tdField.params.contains("TDFieldOptionShowCharacterCounter")
            ? new CharacterCountView(mainAct, FieldHelpersKt.getMinLength(tdField), maxLength)
            : null;

        // All children are added before initLayout below, which runs the one-time view-only and
        // start-validation steps.
        addView(getLeftIcon());
        addView(getTextInputView());
        if (characterCounter != null) addView(characterCounter);
        if (getCloseButton() != null) getStatusContainer().addView(getCloseButton());
        getStatusContainer().addView(getSpinner());
        getStatusContainer().addView(getLockedIcon());
        attachStatusContainer(getStatusContainer());
        addView(getStatusContainer());

        initLayout();
        initListeners();

        AccessibilityHelper.applyAccessibility(this, tdField);

        // Blank text such as "  " is not written, leaving the input empty. Non-blank text is shown
        // as given, without the watcher's formatting, since setText bypasses it. The item listener
        // is still null here, so it is not notified.
        if(!(tdField.text == null || StringsKt.isBlank(tdField.text))){
            this.setText(tdField.text);
        }

        // Java concatenation prints a null as "null": a field titled "Email" on a screen without a
        // title gets "_TextInput_Email|null".
        if  (SdkCore.isPushEnabled){
            String title = tdField.title;
            String parentTitle = tdField.screen != null ? tdField.screen.title : null;
            this.setContentDescription("_TextInput_"+title+"|"+parentTitle);
        }
    }

    /**
     * Runs from the constructor, after the base constructor has created the watcher attached here.
     */
    private FormEditText createTextInputView(Integer maxLength) {
        FormEditText editText = new FieldEditText(
            getMainAct(),
            getController(),
            this.host,
            getTdField() != null && (getTdField().params != null && getTdField().params.contains("TDFieldOptionLocked")),
            getTdField()
        );

        View titleView = host.getTitleView();
        if (titleView != null) {
            titleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        boolean isLockedInputField = getTdField() != null
                && (getTdField().params != null && getTdField().params.contains("TDFieldOptionLocked"));

        if (!isLockedInputField) {
            setUpTextInputListeners(editText);

            ((FieldEditText) editText).setOnDeactivatedListener(() -> {
                setStatus(FieldContainer.FieldStatus.DEFAULT);
                if (getTdField() != null && (getTdField().params != null && getTdField().params.contains("TDFieldOptionAsyncValidation"))) {
                    validateAsync();
                }
            });

            editText.addTextChangedListener(getTextWatcher());
        }

        if (getTdField() != null && (getTdField().params != null && getTdField().params.contains("TDFieldOptionShowCharacterCounter"))) {
            // Kept separate from the shared watcher so setEditTextWithoutTextWatcher does not
            // detach it; it is added even on locked fields and recounts the text after every
            // change.
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) { }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s != null) {
                        updateCharacterCounter(s.toString());
                    }
                }
            });
        }

        if (maxLength != null) {
            // Replaces any existing filters; the cap also applies to setText, so with maxLength 5,
            // writing "123456" leaves "12345".
            editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
        }

        return editText;
    }

    private void updateCharacterCounter(String text) {
        if (characterCounter != null) {
            characterCounter.setCount(text.length());
        }
    }

    /**
     * Removes only the shared watcher, so the counter watcher still fires; the cursor moves to the
     * end of the new text before the watcher is attached again.
     */
    private void setEditTextWithoutTextWatcher(String text) {
        final FormEditText editText = getTextInputView();
        editText.removeTextChangedListener(getTextWatcher());
        editText.setText(text);
        editText.setSelection(editText.getText().length());
        editText.addTextChangedListener(getTextWatcher());
    }

    @Override
    public String getText() {
        // A null Editable reads as empty.
        Editable value = getTextInputView().getText();
        String currentText = value != null ? value.toString() : "";

        boolean isSearchField = getTdField() != null && getTdField().params != null && getTdField().params.contains("TDFieldOptionSearch");
        if (isSearchField && currentText.length() > 0) {
            // Every case-sensitive occurrence of a space followed by the localized
            // current_location string is removed; getRawText and the base watcher's empty check
            // see this stripped text.
            return StringsKt.replace(currentText, " " + FieldFormatterKt.localize("current_location"), "", false);
        }
        return currentText;
    }

    @Override
    protected void hideCloseButton(){
        if(getCloseButton() != null){
            getCloseButton().setVisibility(View.GONE);
        }
    }

    @Override
    public void setContainerEnabled(boolean enabled) {
        super.setContainerEnabled(enabled);
        // The input follows the container, so a disabled field cannot be typed in.
        getTextInputView().setEnabled(enabled);
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Visibility and animation are switched together from the same flag.
        getSpinner().setVisibility(isLoading ? View.VISIBLE : View.GONE);
        getSpinner().setSpinning(isLoading);
    }

    @Override
    public void setText(String text) {
        // text must not be null, since its length is read below; applyValue filters null out
        // before calling here.
        setEditTextWithoutTextWatcher(text);
        updateCharacterCounter(getTextInputView().getText().toString());
        // Empty text hides the close button, but non-empty text does not show it here; the watcher
        // and onEditAction do that.
        if (!(text.length() > 0)) {
            if (getCloseButton() != null) getCloseButton().setVisibility(View.GONE);
        }
        // The item listener and updateState run on every write, including those the base watcher
        // makes while reformatting.
        if (getItemChangedListener() != null) {
            getItemChangedListener().onItemChanged();
        }
        updateState();
    }

    @Override
    protected void onEditAction() {
        FormEditText textInput = getTextInputView();

        textInput.requestFocus();
        // The cursor is placed after the last character of the text.
        textInput.setSelection(getText().length());
        textInput.setCursorVisible(true);
        if (getText().length() > 0) {
            boolean isAsyncField = getTdField() != null && getTdField().params != null && getTdField().params.contains("TDFieldOptionAsyncValidation");
            // Same rule as showCloseButton: fields with the async validation option keep the
            // button hidden.
            if (!isAsyncField && getCloseButton() != null)  getCloseButton().setVisibility(View.VISIBLE);
        }

        if (getEditTextActionListener() != null) {
            getEditTextActionListener().onEditTextAction();
        }
        // The flag is set before refresh is called, so refresh sees it.
        getMainAct().suppressed = true;
        getMainAct().refresh();
    }

    @Override
    public ImageView getCloseButton() {
        return closeButton;
    }

    @Override
    public ImageView getLeftIcon() {
        return leftIcon;
    }

    @Override
    public FormEditText getTextInputView() {
        return textInputView;
    }

    @Override
    public EditTextActionListener getEditTextActionListener() {
        return editTextActionListener;
    }

    @Override
    public DropDownField.ItemChangedListener getItemChangedListener() {
        return itemChangedListener;
    }

    @Override
    public EditTextListeners.OnDeactivatedListener getOnDeactivatedListener() {
        // Reads from the edit text, so this returns whichever listener was last set there,
        // including the one installed in createTextInputView.
        return getTextInputView().getOnDeactivatedListener();
    }

    @Override
    public ProgressSpinner getSpinner() {
        return spinner;
    }

    @Override
    public ViewGroup getStatusContainer() {
        return statusContainer;
    }

    @Override
    protected void applyValue(String text) {
        if (text == null) {
            return;
        }
        setText(text);
    }

    @Override
    public void setContainerFocusable(boolean focusable) {
        // Focus flags go on the input, not on this container.
        getTextInputView().setFocusable(focusable);
    }

    @Override
    public void setContainerFocusableInTouchMode(boolean focusable) {
        getTextInputView().setFocusableInTouchMode(focusable);
    }

    @Override
    public void setEditTextActionListener(EditTextActionListener listener) {
        this.editTextActionListener = listener;
    }

    @Override
    public void setItemChangedListener(DropDownField.ItemChangedListener itemChangedListener) {
        this.itemChangedListener = itemChangedListener;
    }

    @Override
    public void setOnDeactivatedListener(OnDeactivatedListener listener) {
        getTextInputView().setOnDeactivatedListener(listener);
    }
}
