/*
 * Shared base for form text inputs. It holds one TextWatcher for the field's lifetime. On each
 * edit, the watcher reformats the text according to the field's options and reverts to the prior
 * text when a formatter returns null. It then updates the close button, notifies the form and
 * clears any async validation result. Subclasses supply the views and text access through the
 * abstract getters and setText, while the inherited hooks setValueInternal, getRawText, resetState
 * and onFocused are final here and route into the overridable applyValue, getUnformattedText,
 * onResetState and onEditAction. Every option check reads strings from the field's params list and
 * treats a null field or null list as the option being absent.
 */
package com.gardafen.members.sdk.views.form.text.field.container;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import app.base.FormController;

import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FormField;

import app.format.FieldFormatterKt;

import field.TextFieldHelper;
import field.ViewFactory;

import app.ui.EventCallback;

abstract public class BaseTextField extends FormFieldView implements EditTextListeners {
    /**
     * Created in this class's constructor, before any subclass field is set, so a subclass
     * constructor can already attach it to its input; TextInputField detaches it around its own
     * writes so a setText made from inside the watcher does not run it again.
     */
    private final TextWatcher textWatcher;

    public BaseTextField(FormField tdField, ActivityBase mainAct, FormController controller) {
        super(tdField, mainAct, controller);
        textWatcher = createTextWatcher();

    }

    /**
     * Builds the trailing icon shared by password and clear-input fields; what a click does is
     * decided at click time from the field's params, so one view serves both roles.
     */
    protected final ImageView createPasswordToggle() {
        ImageView showHidePassword = ViewFactory.INSTANCE.createIconView(getContext(), getTdField());
        showHidePassword.setOnClickListener(new View.OnClickListener() {
            // Per-icon click state, false on creation: the first click on a password field calls
            // hidePassword and sets it true, the second calls showPassword and sets it false,
            // alternating from then on.
            private boolean passwordVisible;

            @Override
            public void onClick(View view) {
                // click instrumentation hooks around the handler
                tracing.ClickTracer.enter(view);
                try {
                    boolean isShowHide = getTdField() != null && ((getTdField().params != null && getTdField().params.contains("TDFieldOptionShowHidePassword"))
                        || (getTdField().params != null && getTdField().params.contains("TDFieldOptionShowPasswordButton")));

                    if (isShowHide) {
                        if (passwordVisible) {
                            TextFieldHelper.INSTANCE.showPassword(getTextInputView(), showHidePassword);
                            passwordVisible = false;
                        } else {
                            TextFieldHelper.INSTANCE.hidePassword(getTextInputView(), showHidePassword);
                            passwordVisible = true;
                        }
                    } else {
                        // Without either password option the icon clears the input, and the empty
                        // setText hides the close button in TextInputField.
                        setText("");
                    }
                } finally {
                    // The finally block keeps the exit hook paired with enter even when a handler
                    // throws.
                    tracing.ClickTracer.exit();
                }
            }
        });

        // Because this runs from a subclass constructor, the status container must already exist;
        // TextInputField assigns it before creating this icon, otherwise the label link would be
        // skipped.
        if (getStatusContainer() != null) {
            setLabelFor(getStatusContainer().getId());
        }
        return showHidePassword;
    }

    /**
     * Only ever shows the button; fields with the async validation option, and fields whose
     * getCloseButton returns null, are left unchanged.
     */
    protected final void showCloseButton() {
        if (!(getTdField() != null && getTdField().params != null && getTdField().params.contains("TDFieldOptionAsyncValidation"))
            && getCloseButton() != null ){
            getCloseButton().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Links the input's touch and focus events to the container's status: touches on locked or
     * view-only inputs are swallowed, and gaining or losing focus switches between FOCUSED and
     * DEFAULT.
     */
    protected final void setUpTextInputListeners(EditText editTextView) {
        editTextView.setOnTouchListener((View v, MotionEvent event) -> {
            boolean isLockedInputField = getTdField() != null
                    && (getTdField().params != null && getTdField().params.contains("TDFieldOptionLocked"));
            boolean isViewOnly = getTdField() != null
                    && (getTdField().params != null && getTdField().params.contains("TDFieldOptionViewOnly"));
            // Returning true consumes the touch, so the field's own touch handling is skipped for
            // locked or view-only inputs.
            if (isLockedInputField || isViewOnly) {
                return true;
            }

            // Inside the lambda, super refers to the container's inherited onTouchEvent, not the
            // EditText's; if it returns true the EditText does not handle the touch itself, if
            // false the EditText continues with it.
            boolean touched = super.onTouchEvent(event);

            // hasFocus is the container's and is true when it or any child, such as the input,
            // holds focus; the status changes only when the finger lifts.
            if (event.getAction() == MotionEvent.ACTION_UP && hasFocus()) {
                setStatus(FieldContainer.FieldStatus.FOCUSED);
            }

            return touched;
        });

        editTextView.setOnFocusChangeListener((View v, boolean hasFocus) -> {
            if (!hasFocus) {
                setStatus(FieldContainer.FieldStatus.DEFAULT);
                // Leaving the field triggers validateAsync only for fields with the async
                // validation option.
                if (getTdField() != null && (getTdField().params != null && getTdField().params.contains("TDFieldOptionAsyncValidation"))) {
                    validateAsync();
                }
            } else {
                setStatus(FieldContainer.FieldStatus.FOCUSED);
            }
        });
    }

    abstract public ViewGroup getStatusContainer();

    abstract public DropDownField.ItemChangedListener getItemChangedListener();

    abstract public void setText(String message);
    abstract public String getText();

    abstract public EditTextListeners.EditTextActionListener getEditTextActionListener();

    abstract public EditTextListeners.OnDeactivatedListener getOnDeactivatedListener();

    abstract public  View getCloseButton();
    abstract public  View getLeftIcon();
    abstract public  EditText getTextInputView();
    abstract public void setContainerFocusable(boolean focusable);
    abstract public void setContainerFocusableInTouchMode(boolean focusable);
    abstract public void setEditTextActionListener(EditTextListeners.EditTextActionListener listener);
    abstract public void setItemChangedListener(DropDownField.ItemChangedListener itemChangedListener);
    abstract public void setOnDeactivatedListener(EditTextListeners.OnDeactivatedListener listener);

    /**
     * Always the same instance, so removing and re-adding it through this getter matches the
     * listener that was attached.
     */
    protected final TextWatcher getTextWatcher() {
        return textWatcher;
    }

    /**
     * Final so every value set by the form passes through applyValue, which subclasses may
     * override.
     */
    @Override
    protected final void setValueInternal(String value) {
        applyValue(value);
    }

    /**
     * Shows a value given by the screen; a null value leaves the field as it is.
     */
    protected void applyValue(String value) {
        if (value != null) {
            setText(value);
        }
    }

    @Override
    protected final String getRawText() {
        return getUnformattedText();
    }

    /**
     * The text as submitted, without display formatting.
     */
    protected String getUnformattedText() {
        return getText();
    }

    /**
     * Final entry point; by default a reset only hides the close button through onResetState.
     */
    @Override
    protected final void resetState() {
        onResetState();
    }

    protected void onResetState() {
        hideCloseButton();
    }

    /**
     * The inherited focus callback always leads to onEditAction.
     */
    @Override
    protected final void onFocused() {
        onEditAction();
    }

    /**
     * Runs when the field gets the focused status: subclasses restyle the title and open pickers.
     */
    protected void onEditAction() {
    }

    /**
     * Handles subclasses whose getCloseButton returns null.
     */
    protected void hideCloseButton() {
        View closeButton = getCloseButton();
        if (closeButton != null) {
            closeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Centers the children vertically and applies the view-only option once the children exist.
     */
    protected final void initLayout() {
        // The two inherited steps after the gravity change belong to one-time setup, so a subclass
        // calls this after adding all its children.
        setGravity(android.view.Gravity.CENTER_VERTICAL);
        applyViewOnlyOption();
        validateOnStart();
    }

    /**
     * Focus that lands on the container is handed on to its input.
     */
    protected final void initListeners() {
        // Replaces any focus listener already set on the container; losing focus does nothing here
        // because the input's own listener handles that.
        setOnFocusChangeListener((View v, boolean hasFocus) -> {
            EditText input = getTextInputView();
            if (hasFocus && input != null) {
                input.requestFocus();
            }
        });
    }

    /**
     * After the text changed: a pending server check restarts with the new value.
     */
    protected final void updateState() {
        // The inherited notifyTextChanged always runs before the onRefreshed hook, which does
        // nothing by default.
        notifyTextChanged();
        onRefreshed();
    }

    protected void onRefreshed() {
    }

    /**
     * The selected date as shown in the field, for fields with a date picker.
     */
    protected String formatSelectedDate() {
        // Null by default.
        return null;
    }

    protected void clearInputFocus() {
        EditText input = getTextInputView();
        if (input != null) {
            input.clearFocus();
        }
    }

    private TextWatcher createTextWatcher() {
        return new TextWatcher() {
            // Starts empty, so a first edit rejected by a formatter reverts the field to an empty
            // string.
            private String previousText = "";

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // Captured before every change and used only to undo it: with "12" shown, typing
                // "3" gives "123"; if the active formatter returns null for "123", the field is
                // set back to "12".
                previousText = charSequence.toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // All formatting and icon updates below run only when this flag is set, as in the
                // card number field. With it off, text passes through unformatted.
                if (!SdkCore.isAnalyticsEnabled) {
                    // The early return also skips the close button update, updateState and the
                    // async reset below.
                    return;
                }

                String inputString = charSequence.toString();
                // Options are tried in this order and only the first one present formats, so a
                // field listing both DateOfBirth and PhoneNumber is formatted as a date; a field
                // with none keeps its text as typed.
                if (getTdField() != null && getTdField().params != null && getTdField().params.contains("TDFieldOptionDateOfBirth")) {
                    // The date formatter also receives the change start and inserted count.
                    String formattedDate = FieldFormatterKt.formatDateInput(inputString, start, count, getTdField());
                    if (formattedDate == null) {
                        // Each branch writes through setText, which in TextInputField detaches
                        // this watcher first, so the rewritten text does not run this method
                        // again.
                        setText(previousText);
                    } else {
                        setText(formattedDate);
                    }

                } else if (getTdField() != null && getTdField().params != null && getTdField().params.contains("TDFieldOptionPhoneNumber")) {
                    String newFormattedStr = FieldFormatterKt.formatPhone(inputString, getTdField());
                    if (newFormattedStr == null) {
                        setText(previousText);
                    } else {
                        setText(newFormattedStr);
                    }

                } else if (getTdField() != null && getTdField().params != null && getTdField().params.contains("TDFieldOptionZipCode")) {
                    // The ZipCode option is formatted by formatSsn.
                    String ssn = FieldFormatterKt.formatSsn(inputString);
                    if (ssn == null) {
                        setText(previousText);
                    } else {
                        setText(ssn);
                    }
                } else if (getTdField() != null && getTdField().params != null && getTdField().params.contains("TDFieldOptionMonth")) {
                    String createdText = FieldFormatterKt.normalizeMonth(inputString);
                    if (createdText == null) {
                        setText(previousText);
                    } else {
                        setText(createdText);
                    }
                } else if (getTdField() != null && getTdField().params != null && getTdField().params.contains("TDFieldOptionYear")) {
                    String year = FieldFormatterKt.validateShortNumber(inputString);
                    if (year == null) {
                        setText(previousText);
                    } else {
                        setText(year);
                    }
                } else if (getTdField() != null && getTdField().params != null && getTdField().params.contains("TDFieldOptionCreditCardExpDate")) {
                    String creditCardExpiry = FieldFormatterKt.formatExpiry(inputString);
                    if (creditCardExpiry == null) {
                        setText(previousText);
                    } else {
                        setText(creditCardExpiry);
                    }
                }

                // Runs after any reformatting, so the check sees the final text; empty text hides
                // the button directly, while other text goes through showCloseButton and its async
                // rule.
                if (( !(getText().length() > 0))) {
                    if (getCloseButton() != null) getCloseButton().setVisibility(View.GONE);
                } else {
                    showCloseButton();
                }
                updateState();
                // Any edit voids the last async result: both result icons are hidden and the
                // listener's onReset is called.
                boolean isAsyncField = getTdField() != null && getTdField().params != null && getTdField().params.contains("TDFieldOptionAsyncValidation");
                if (isAsyncField) {
                    View iconDone = getIconDone();
                    if (iconDone != null) {
                        iconDone.setVisibility(View.GONE);
                    }
                    View eyeSlash = getIconAsyncValidationError();
                    if (eyeSlash != null) {
                        eyeSlash.setVisibility(View.GONE);
                    }

                    EventCallback listener = getAsyncValidationListener();
                    if (listener != null) {
                        listener.onReset();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }
}
