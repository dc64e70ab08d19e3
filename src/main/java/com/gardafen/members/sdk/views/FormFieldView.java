package com.gardafen.members.sdk.views;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FieldOption;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.form.text.field.container.BaseTextField;
import com.gardafen.members.sdk.views.form.text.field.container.CalendarField;
import com.gardafen.members.sdk.views.form.text.field.container.CreditCardFieldContract;
import com.gardafen.members.sdk.views.form.text.field.container.CreditCardFieldView;
import com.gardafen.members.sdk.views.form.text.field.container.DropDownField;
import com.gardafen.members.sdk.views.form.text.field.container.DropDownFieldView;
import com.gardafen.members.sdk.views.form.text.field.container.EditTextListeners;
import com.gardafen.members.sdk.views.form.text.field.container.FieldContainer;
import com.gardafen.members.sdk.views.form.text.field.container.IntervalField;
import com.gardafen.members.sdk.views.form.text.field.container.MultiLineTextFieldView;
import com.gardafen.members.sdk.views.form.text.field.container.PhoneNumberContainer;
import com.gardafen.members.sdk.views.form.text.field.container.TextFieldContainer;
import com.gardafen.members.sdk.views.form.text.field.container.TextInputField;
import com.gardafen.members.sdk.views.form.text.field.container.TimeField;
import com.gardafen.members.sdk.views.form.text.field.container.TimeFieldView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.List;

import app.base.FormController;
import app.format.AccessibilityHelper;
import app.forms.BodyStyles;
import app.forms.FieldRenderer;
import app.phone.CountryPhoneCodeProvider;
import app.phone.PhoneNumberTextWatcher;
import app.support.DimenRes;
import app.ui.ValidatableField;
import app.ui.EventCallback;
import app.ui.FieldRow;
import app.ui.PulseComponentStyle;
import app.ui.SdkHelpers;
import app.ui.ThemeColors;
import display.DensityUtils;
import field.FieldValidator;
import field.TextFieldHelper;

/**
 * The row of a "formTextField": the title, the input container that the field's params choose
 * (text, search, text area, card number, phone with country, date, time or dropdown), the helper
 * text and the error line. Validation, value reads and the screen's focus handling go through
 * this row; the container inside does the editing.
 */
public class FormFieldView extends LinearLayout implements FormViewContainer, FieldHostView, FieldRow, ValidatableField, ErrorState {

    public static final Factory factory = new Factory();

    private final ActivityBase activity;
    private final FormField field;
    private final FormController controller;
    private final TextView titleView;
    private final TextView helperTextView;
    private final TextView errorView;
    private final FieldContainer formContainer;
    private FormStatus formStatus = FormStatus.Idle.INSTANCE;
    private boolean errorShown;
    private String errorMessage;

    public FormFieldView(ActivityBase activity, FormField field, FormController controller) {
        super(activity);
        this.activity = activity;
        this.field = field;
        this.controller = controller;
        field.view = this;
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int sideMargin = getResources().getDimensionPixelSize(DimenRes.formFieldSideMargin);
        setPadding(sideMargin, 0, sideMargin, 0);

        titleView = createTitleView();
        if (titleView != null) {
            addView(titleView);
        }
        formContainer = createContainer();
        addView((View) formContainer);

        String helper = TextFieldHelper.INSTANCE.getInputHint(field, activity);
        helperTextView = createCaption(ThemeColors.resolveColor(activity, "darkGray"));
        if (!TextUtils.isEmpty(helper)) {
            helperTextView.setText(helper);
            helperTextView.setVisibility(VISIBLE);
        }
        addView(helperTextView);

        errorView = createCaption(ThemeColors.resolveColor(activity, "error"));
        addView(errorView);

        // The row and its title stand in the screen's field map for the container.
        field.view = this;
        if (SdkCore.isPushEnabled) {
            setContentDescription("_FormTextField_" + field.name);
        }
    }

    private TextView createTitleView() {
        if (TextUtils.isEmpty(field.title)) {
            return null;
        }
        TextView title = new AppCompatTextView(activity);
        title.setText(field.title);
        AccessibilityHelper.applyTextStyle(title, BodyStyles.mediumTitleStyle, ThemeColors.resolveColor(activity, "darkGray"));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.bottomMargin = getResources().getDimensionPixelSize(DimenRes.labelBottomMargin);
        title.setLayoutParams(params);
        return title;
    }

    private TextView createCaption(int color) {
        TextView caption = new AppCompatTextView(activity);
        caption.setTextColor(color);
        caption.setTextSize(14f);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtils.dpToPx(4);
        caption.setLayoutParams(params);
        caption.setVisibility(GONE);
        return caption;
    }

    /**
     * The params name the kind of input; options make a dropdown.
     */
    private FieldContainer createContainer() {
        List<String> params = field.params != null ? field.params : new ArrayList<>();
        if (params.contains("TDFieldOptionCountryPhoneNumber")) {
            DropDownFieldView countryCodes = createDropDown();
            CreditCardFieldContract phoneInput = new CreditCardFieldView(activity, this, controller, field);
            CountryPhoneCodeProvider codeProvider = new CountryPhoneCodeProvider();
            return new PhoneNumberContainer(activity, field, this,
                    new PhoneNumberTextWatcher(codeProvider, PhoneNumberUtil.getInstance()), codeProvider, countryCodes, phoneInput);
        }
        if (field.options != null && !field.options.isEmpty()) {
            return createDropDown();
        }
        if (params.contains("TDFieldOptionCreditCard")) {
            return new CreditCardFieldView(activity, this, controller, field);
        }
        if (params.contains("TDFieldOptionTextArea")) {
            return new MultiLineTextFieldView(activity, controller, field, this);
        }
        if (params.contains("TDFieldOptionCalendarPicker")) {
            return new CalendarField(activity, this, controller, field);
        }
        if (params.contains("TDFieldOptionTimePicker")) {
            return new TimeField(activity, this, controller, field);
        }
        if (params.contains("TDFieldOptionSearch")) {
            return new TextFieldContainer(activity, this, controller, field);
        }
        return new TextInputField(activity, this, controller, field);
    }

    private DropDownFieldView createDropDown() {
        List<String> labels = new ArrayList<>();
        for (FieldOption option : field.options) {
            labels.add(option.text);
        }
        return new DropDownFieldView(activity, this, controller, field, PulseComponentStyle.Companion.defaultStyle(), new ListTextProvider(labels));
    }

    // --- row parts

    @Override
    public TextView getTitleView() {
        return titleView;
    }

    public String getTitle() {
        return field.title;
    }

    public TextView getHelperTextView() {
        return helperTextView;
    }

    public String getHelperText() {
        CharSequence text = helperTextView.getText();
        return text != null ? text.toString() : null;
    }

    public TextView getErrorView() {
        return errorView;
    }

    public FieldContainer getFormContainer() {
        return formContainer;
    }

    public EditText getEditText() {
        if (formContainer instanceof BaseTextField) {
            return ((BaseTextField) formContainer).getTextInputView();
        }
        if (formContainer instanceof CreditCardFieldContract) {
            return ((CreditCardFieldContract) formContainer).getTextInputView();
        }
        return null;
    }

    public View getLeftIcon() {
        return formContainer.getLeftIcon();
    }

    public ViewGroup getStatusContainer() {
        return formContainer.getStatusContainer();
    }

    /**
     * Shows the given icon at the start of the input, tinted in the screen's bar colour and moved
     * by the given offsets.
     */
    public void tintLeftIcon(int drawable, int horizontalOffset, int verticalOffset) {
        View leftIcon = getLeftIcon();
        if (!(leftIcon instanceof ImageView)) {
            return;
        }
        ImageView icon = (ImageView) leftIcon;
        icon.setImageResource(drawable);
        String barColor = field.screen != null ? field.screen.barColor : null;
        icon.setColorFilter(ThemeColors.resolveColor(activity, TextUtils.isEmpty(barColor) ? "primary" : barColor));
        icon.setTranslationX(horizontalOffset);
        icon.setTranslationY(verticalOffset);
        icon.setVisibility(VISIBLE);
    }

    public FieldDropDownView getDropDown() {
        return formContainer instanceof DropDownFieldView ? ((DropDownFieldView) formContainer).getDropDown() : null;
    }

    public View getDownArrow() {
        return formContainer instanceof DropDownField ? ((DropDownField) formContainer).getDownArrow() : null;
    }

    public void removeDownArrow() {
        View downArrow = getDownArrow();
        if (downArrow != null && downArrow.getParent() instanceof ViewGroup) {
            ((ViewGroup) downArrow.getParent()).removeView(downArrow);
        }
    }

    public void setDropdownSelection(int position) {
        if (formContainer instanceof DropDownField) {
            ((DropDownField) formContainer).setDropdownSelection(position);
        }
    }

    // --- value

    public String getText() {
        return formContainer.getText();
    }

    /** Shows styled text in the input, e.g. a chosen place with a muted suffix. */
    public void setDecoratedText(SpannableStringBuilder text) {
        EditText editText = getEditText();
        if (editText != null) {
            editText.setText(text);
        }
    }

    /** The input's clear button, for containers that have one. */
    public View getCloseButton() {
        return formContainer instanceof BaseTextField ? ((BaseTextField) formContainer).getCloseButton() : null;
    }

    public void setTextValue(String value) {
        formContainer.setText(value != null ? value : "");
    }

    @Override
    public String getFieldValue() {
        return formContainer.getFieldValue();
    }

    @Override
    public void setFieldValue(Object value) {
        formContainer.setFieldValue(value != null ? value.toString() : null);
    }

    public boolean getBypassIsValid() {
        return formContainer.getBypassIsValid();
    }

    public void setBypassIsValid(boolean bypassIsValid) {
        formContainer.setBypassIsValid(bypassIsValid);
    }

    public void setEditTextActionListener(EditTextListeners.EditTextActionListener listener) {
        if (formContainer instanceof EditTextListeners) {
            ((EditTextListeners) formContainer).setEditTextActionListener(listener);
        }
    }

    public void setOnDeactivatedListener(EditTextListeners.OnDeactivatedListener listener) {
        if (formContainer instanceof EditTextListeners) {
            ((EditTextListeners) formContainer).setOnDeactivatedListener(listener);
        }
    }

    public void setTimeInterval(float interval) {
        if (formContainer instanceof IntervalField) {
            ((IntervalField) formContainer).setTimeInterval(interval);
        }
    }

    // --- state

    public void applyFocusedStyle() {
        formContainer.setStatus(FieldContainer.FieldStatus.FOCUSED);
    }

    public void resetContainerStatus() {
        formContainer.setStatus(FieldContainer.FieldStatus.DEFAULT);
        hideErrorMessage();
    }

    public void beginContentTransition() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            TransitionManager.beginDelayedTransition((ViewGroup) parent);
        }
    }

    @Override
    public void setClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
        if (titleView != null) {
            titleView.setOnClickListener(listener);
        }
    }

    @Override
    public FormStatus getFormStatus() {
        return formStatus;
    }

    @Override
    public void setFormStatus(FormStatus status) {
        formStatus = status != null ? status : FormStatus.Idle.INSTANCE;
        if (formStatus instanceof FormStatus.Error) {
            showErrorMessage(((FormStatus.Error) formStatus).getMessage());
        } else {
            errorView.setVisibility(GONE);
            errorShown = false;
        }
    }

    @Override
    public void hideErrorMessage() {
        setFormStatus(FormStatus.Idle.INSTANCE);
    }

    private void showErrorMessage(String message) {
        errorShown = true;
        formContainer.setStatus(FieldContainer.FieldStatus.ERROR);
        if (TextUtils.isEmpty(message)) {
            errorView.setVisibility(GONE);
        } else {
            errorView.setText(message);
            errorView.setVisibility(VISIBLE);
            errorView.announceForAccessibility(message);
        }
    }

    // --- FieldRow / validation

    @Override
    public FormField getField() {
        return field;
    }

    @Override
    public int getBottomMargin() {
        return getResources().getDimensionPixelSize(DimenRes.formFieldBottomMargin);
    }

    @Override
    public void update() {
        setFieldValue(field.text);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
        if (formContainer instanceof IntervalField) {
            ((IntervalField) formContainer).start();
        }
    }

    public void hide() {
        setVisibility(GONE);
        if (formContainer instanceof IntervalField) {
            ((IntervalField) formContainer).stop();
        }
    }

    /** Shows the field's progress spinner, for a search or check that is running. */
    public void showLoading() {
        if (formContainer instanceof TimeFieldView) {
            ((TimeFieldView) formContainer).setLoading(true);
        }
    }

    public void hideLoading() {
        if (formContainer instanceof TimeFieldView) {
            ((TimeFieldView) formContainer).setLoading(false);
        }
    }

    /** The listener is told when the asynchronous check of the field's value starts and ends. */
    public void setOnAsyncValidationListener(EventCallback listener) {
        formContainer.setAsyncValidationListener(listener);
    }

    @Override
    public boolean isValid() {
        return FieldValidator.isValid(this);
    }

    /**
     * The rule that failed, or that the field is missing.
     */
    @Override
    public String getFieldErrorMessage() {
        String error = FieldValidator.getValidationError(this);
        if (error != null) {
            return error;
        }
        return SdkCore.appCallbacks.localize("%s field is missing", SdkHelpers.stripTrailingAsterisk(field.title));
    }

    @Override
    public boolean isErrorShown() {
        return errorShown;
    }

    @Override
    public void setErrorMessage(String message) {
        this.errorMessage = message;
    }

    @Override
    public void setErrorStatus(boolean error) {
        if (error) {
            setFormStatus(new FormStatus.Error(errorMessage != null ? errorMessage : getFieldErrorMessage()));
        } else {
            errorMessage = null;
            formContainer.setStatus(FieldContainer.FieldStatus.DEFAULT);
            hideErrorMessage();
        }
    }

    // --- creation

    /**
     * A row for one free-text answer, as the multiple-answer cell adds them.
     */
    public static FormFieldView create(ActivityBase activity, String text, String placeholder, FormController controller) {
        FormField answer = new FormField();
        answer.type = "formTextField";
        answer.text = text != null ? text : "";
        answer.placeholder = placeholder != null ? placeholder : "";
        return new FormFieldView(activity, answer, controller);
    }

    public static FormFieldView createFromField(ActivityBase activity, FormField field, FormController controller) {
        return new FormFieldView(activity, field, controller);
    }

    /**
     * Renders "formTextField" fields into a screen.
     */
    public static final class Factory {

        private Factory() {
        }

        public boolean create(ActivityBase activity, ViewGroup root, FormField field, int index, FormController controller) {
            FormFieldView view = new FormFieldView(activity, field, controller);
            return FieldRenderer.FieldViewHelper.addFieldView(activity, root, index, view, field);
        }
    }
}
