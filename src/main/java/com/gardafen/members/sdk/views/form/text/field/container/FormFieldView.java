/*
 * Abstract horizontal row that serves as the base for one form field. It keeps the field's data,
 * the activity and the form controller, and reads option strings from the field's params to set
 * optional, view-only, locked, async-validation and search behaviour. setStatus is the central
 * state machine: it sets the pulse background state, hides status-container children, toggles the
 * locked icon, flips the activity's suppressed flag and calls the subclass hooks. A lazily built
 * FieldValidator reports its outcomes through four callbacks. Those callbacks toggle the checkmark
 * and error icons, the TimeFieldView loading flag and the async listener, then announce the result
 * for accessibility.
 */
package com.gardafen.members.sdk.views.form.text.field.container;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.view.ViewGroupKt;

import app.base.FormController;

import app.field.FieldValidator;

import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.CheckmarkView;
import com.gardafen.members.sdk.views.FormViewContainer;
import com.gardafen.members.sdk.views.FormViewContainer.FormStatus;

import app.format.FieldFormatterKt;

import java.util.Iterator;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ui.EventCallback;
import app.ui.PulseComponentStyle;
import app.ui.PulseStateDrawable;
import app.ui.PulseStateDrawable.PulseState;
import app.ui.SdkHelpers;

import app.format.ViewUtilsKt;

import field.ViewFactory;

import display.DensityUtils;

import app.support.DimenRes;
import app.support.ViewIds;

import tracing.ClickTracer;

public abstract class FormFieldView extends LinearLayout implements FieldContainer, AsyncFieldContainer {
    private final FormField tdField;
    private final ActivityBase mainAct;
    private final FormController controller;
    /**
     * Starts true only when params contain the optional option; setBypassIsValid can override it
     * later.
     */
    private boolean bypassIsValid;
    /**
     * Assigned directly in the constructor and afterwards only through setStatus, which may
     * replace the requested value.
     */
    private FieldStatus status;
    /**
     * Always created, but its visibility only matters once a subclass places it in the layout
     * through getLockedIcon.
     */
    private final View lockedIcon;
    /**
     * Both async icons stay null unless params contain the async-validation option, so every use
     * of them is null-checked.
     */
    private final CheckmarkView iconDone;
    private final ImageView iconAsyncValidationError;
    /**
     * The validator is built on the first getAsyncValidator call, not in the constructor. Any
     * caller of notifyTextChanged, validateFieldAsync or getAsyncValidationError creates it, even
     * when the field lacks the async option.
     */
    private final Lazy<FieldValidator> asyncValidatorLazy;
    private EventCallback asyncValidationListener;
    /**
     * Installed as this view's background; setStatus drives it with PulseState values.
     */
    private final PulseStateDrawable backgroundStateList;

    // Uses the default component style.
    public FormFieldView(FormField data, ActivityBase activity, FormController formController) {
        this(data, activity, formController, PulseComponentStyle.Companion.defaultStyle());
    }

    /**
     * Fields are assigned before initLayout and the icon creation. The initial status is stored
     * without calling setStatus, so no hook runs and the background keeps its default state until
     * setStatus is called.
     */
    public FormFieldView(FormField data, ActivityBase activity, FormController formController, PulseComponentStyle componentStyle) {
        super(activity);

        this.tdField = data;
        this.mainAct = activity;
        this.controller = formController;
        this.asyncValidatorLazy = LazyKt.lazy(() -> createAsyncValidator());

        // A null field or null params leaves the field required and the status DEFAULT.
        this.bypassIsValid = this.tdField != null && this.tdField.params != null && this.tdField.params.contains("TDFieldOptionIsOptional");
        this.status = this.tdField != null && this.tdField.params != null && this.tdField.params.contains("TDFieldOptionViewOnly") ? FieldStatus.VIEW_ONLY : FieldStatus.DEFAULT;

        initLayout();

        ViewFactory viewFactory = ViewFactory.INSTANCE;

        lockedIcon = viewFactory.createLockedIcon(getContext());
        if (this.tdField != null && this.tdField.params != null && this.tdField.params.contains("TDFieldOptionAsyncValidation")) {
            iconDone = viewFactory.createCheckmark(getContext());
            iconAsyncValidationError = createAsyncIcon();
        } else {
            iconDone = null;
            iconAsyncValidationError = null;
        }

        backgroundStateList = PulseStateDrawable.FACTORY.create(componentStyle);
        setBackground(backgroundStateList);
    }


    /**
     * Contract that all views belonging to form field should implement so we have some common way to operate with a field
     */
    @Override
    public abstract void setText(String text);

    @Override
    public abstract String getText();

    @Override
    public abstract void setContainerFocusable(boolean focusable);

    @Override
    public abstract void setContainerFocusableInTouchMode(boolean focusableInTouchMode);

    @Override
    public abstract void setItemChangedListener(DropDownField.ItemChangedListener itemChangedListener);

    @Override
    public abstract DropDownField.ItemChangedListener getItemChangedListener();

    @Override
    public abstract View getLeftIcon();

    @Override
    public abstract ViewGroup getStatusContainer();

    protected String getRawText() {
        return getText();
    }

    /**
     * Tapping the icon shows the validator's current error message through the activity, if there
     * is one.
     */
    private ImageView createAsyncIcon() {
        final ImageView icon = ViewFactory.INSTANCE.createIcon(getContext());
        icon.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            // The try/finally pairs every ClickTracer enter with an exit, even if showError
            // throws.
            try {
                String error = getAsyncValidator().getErrorMessage();
                if (error != null) {
                    mainAct.showError(error);
                }
            } finally {
                ClickTracer.onClickExit();
            }
        });
        // Marks this container as the accessibility label for the icon's id.
        setLabelFor(icon.getId());
        return icon;
    }

    /**
     * The first callback hides both icons, hands the request id and value to the listener's onSave
     * and turns on TimeFieldView loading. The second and fourth show the error icon and finish
     * with a failure announcement. The third hides the error icon, animates the checkmark and
     * finishes with a success announcement.
     */
    private FieldValidator createAsyncValidator() {
        return new FieldValidator(
                this.tdField,
                this.controller,
                (requestId, value) -> {
                    EventCallback asyncValidationListener = FormFieldView.this.getAsyncValidationListener();
                    if (asyncValidationListener != null) {
                        asyncValidationListener.onSave((Long) requestId, (String) value);
                    }
                    CheckmarkView iconDone = FormFieldView.this.getIconDone();
                    if (iconDone != null) {
                        iconDone.setVisibility(View.GONE);
                    }
                    View errorIcon = FormFieldView.this.getIconAsyncValidationError();
                    if (errorIcon != null) {
                        errorIcon.setVisibility(View.GONE);
                    }
                    FormFieldView formFieldView = FormFieldView.this;
                    // Only TimeFieldView subclasses have a loading indicator; every other subclass
                    // skips this step.
                    TimeFieldView eventManager = formFieldView instanceof TimeFieldView ? (TimeFieldView) formFieldView : null;
                    if (eventManager != null) {
                        eventManager.setLoading(true);
                    }
                    return Unit.INSTANCE;
                },
                (requestId, message) -> {
                    CheckmarkView iconDone = FormFieldView.this.getIconDone();
                    if (iconDone != null) {
                        iconDone.setVisibility(View.GONE);
                    }
                    View errorIcon = FormFieldView.this.getIconAsyncValidationError();
                    if (errorIcon != null) {
                        errorIcon.setVisibility(View.VISIBLE);
                    }
                    FormFieldView.this.onValidationFinished(FieldFormatterKt.localize("Validation Failed."), (Long) requestId);
                    return Unit.INSTANCE;
                },
                (requestId, message) -> {
                    View errorIcon = FormFieldView.this.getIconAsyncValidationError();
                    if (errorIcon != null) {
                        errorIcon.setVisibility(View.GONE);
                    }
                    CheckmarkView iconDone = FormFieldView.this.getIconDone();
                    if (iconDone != null) {
                        iconDone.startAnimation();
                    }
                    FormFieldView.this.onValidationFinished(FieldFormatterKt.localize("Validated Successfully."), (Long) requestId);
                    return Unit.INSTANCE;
                },
                (requestId, message) -> {
                    CheckmarkView iconDone = FormFieldView.this.getIconDone();
                    if (iconDone != null) {
                        iconDone.setVisibility(View.GONE);
                    }
                    View errorIcon = FormFieldView.this.getIconAsyncValidationError();
                    if (errorIcon != null) {
                        errorIcon.setVisibility(View.VISIBLE);
                    }
                    FormFieldView.this.onValidationFinished(FieldFormatterKt.localize("Validation Failed"), (Long) requestId);
                    return Unit.INSTANCE;
                });
    }

    /**
     * Ends a validation round: it clears TimeFieldView loading and hides the parent container's
     * error message. It then passes the request id and the validator's error message, read at this
     * moment, to the listener's onDelete, and announces the result for accessibility.
     */
    private void onValidationFinished(String announcement, long requestId) {
        TimeFieldView eventManager;
        FormViewContainer formViewContainer;
        FormFieldView formFieldView = this;
        eventManager = formFieldView instanceof TimeFieldView ? (TimeFieldView) formFieldView : null;
        if (eventManager != null) {
            eventManager.setLoading(false);
        }
        ViewParent parent = getParent();
        formViewContainer = parent instanceof FormViewContainer ? (FormViewContainer) parent : null;
        if (formViewContainer != null) {
            formViewContainer.hideErrorMessage();
        }
        EventCallback eventCallback = getAsyncValidationListener();
        if (eventCallback != null) {
            eventCallback.onDelete(requestId, getAsyncValidationError());
        }
        announceForAccessibility(announcement);
    }

    /**
     * Full width, height from the fieldHeight dimension, top margin of 8 dp converted to pixels.
     * Every instance gets the same fixed id.
     */
    private void initLayout() {
        final int fieldHeight = getResources().getDimensionPixelSize(DimenRes.fieldHeight);
        setId(ViewIds.formFieldContainer);

        setOrientation(HORIZONTAL);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, fieldHeight);
        params.topMargin = DensityUtils.dp(8);
        setLayoutParams(params);
    }

    private FieldValidator getAsyncValidator() {
        return asyncValidatorLazy.getValue();
    }

    /**
     * The validator receives the resolved field value, so a search field reports the mapped value
     * rather than the visible text.
     */
    protected void notifyTextChanged() {
        getAsyncValidator().onTextChanged(getFieldValue());
    }

    protected void validateFieldAsync() {
        getAsyncValidator().validateChanged(getFieldValue());
    }

    /**
     * Runs only for async fields that are neither locked nor view-only and whose stored text is
     * non-empty. For example, params holding both the async and locked options skip validation.
     */
    protected final void validateOnStart() {
        //validate async if option is present
        if (tdField != null && tdField.params != null && tdField.params.contains("TDFieldOptionAsyncValidation")) {
            if (!tdField.params.contains("TDFieldOptionLocked") &&
                    !tdField.params.contains("TDFieldOptionViewOnly")
                    && tdField.text.length() > 0) {
                getAsyncValidator().validate(getFieldValue());
            }
        }
    }

    /**
     * Adds the error icon first, then the checkmark. Without the async option the icons are null
     * and nothing is added. Android rejects adding a view that already has a parent, so this
     * belongs on a single call per container.
     */
    protected final void addAsyncViews(ViewGroup container) {
        FormField formField = this.tdField;
        if (formField != null && formField.params != null && formField.params.contains("TDFieldOptionAsyncValidation")) {
            container.addView(this.iconAsyncValidationError);
            container.addView(this.iconDone);
        }
    }

    /**
     * Places the async-validation icons in the status container and sizes it to the status width.
     */
    protected final void attachStatusContainer(ViewGroup container) {
        addAsyncViews(container);
        ViewGroup.LayoutParams params = container.getLayoutParams();
        // Params are assigned only when the container has none, as WRAP_CONTENT by MATCH_PARENT;
        // existing params are left untouched.
        if (params == null) {
            container.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Same effect as validateFieldAsync, but final, so subclasses cannot change it.
     */
    protected final void validateAsync() {
        validateFieldAsync();
    }

    protected final PulseStateDrawable getBackgroundStateList() {
        return backgroundStateList;
    }

    /**
     * Empty hooks that subclasses may override; setStatus calls resetState for DEFAULT and the
     * others for their matching status, after the background is updated.
     */
    protected void resetState() {
    }

    protected void onFocused() {
    }

    protected void onError() {
    }

    protected void onWarning() {
    }

    protected void onViewOnly() {
    }

    protected void onDisabled() {
    }

    /**
     * Routes through setStatus so the view-only visuals are applied, which the constructor's
     * direct assignment does not do.
     */
    protected final void applyViewOnlyOption() {
        FormField formField = this.tdField;
        if (formField != null && formField.params != null && formField.params.contains("TDFieldOptionViewOnly")) {
            setStatus(FieldStatus.VIEW_ONLY);
        }
    }

    /**
     * Returns getRawText, except for search fields. Those match the visible text, without the
     * current-location suffix, against the text entries of the search_data array and return that
     * entry's value. Example: with L the localized label, text "Lyon L" becomes "Lyon", and
     * [{"text":"Lyon","value":"69"}] yields "69". Entries with an empty text are skipped, and with
     * no match the raw text is returned.
     */
    protected String resolveFieldValue() {
        String fieldValue = getRawText();

        FormField formField = this.tdField;
        if (formField != null && formField.params != null && formField.params.contains("TDFieldOptionSearch")) {
            String currentLocLabel = " " + FieldFormatterKt.localize("current_location");

            // Removes every occurrence of the suffix, matching case exactly.
            String mySelectedCity = StringsKt.replace(getText(), currentLocLabel, "", false);
            Object cfgData = SdkHelpers.getFieldData(this.tdField, "search_data");
            if (cfgData instanceof JSONArray) {
                JSONArray cityArray = (JSONArray) cfgData;
                for (int i = 0; i < cityArray.length(); i++) {
                    JSONObject city = cityArray.optJSONObject(i);
                    if (city != null) {
                        String cityName = city.optString("text");
                        if (!cityName.isEmpty() && Intrinsics.areEqual(mySelectedCity, cityName)) {
                            return city.optString("value");
                        }
                    }
                }
            }
        }
        return fieldValue;
    }

    protected final FormController getController() {
        return this.controller;
    }

    protected final ActivityBase getMainAct() {
        return this.mainAct;
    }

    protected final FormField getTdField() {
        return this.tdField;
    }

    /**
     * Writes go through setValueInternal, while reads use resolveFieldValue, so a search field can
     * read back a value different from the one written.
     */
    @Override
    public void setFieldValue(String newValue) {
        setValueInternal(newValue);
    }

    protected abstract void setValueInternal(String value);

    @Override
    public String getFieldValue() {
        return resolveFieldValue();
    }

    @Override
    public boolean getBypassIsValid() {
        return this.bypassIsValid;
    }

    @Override
    public void setBypassIsValid(boolean bypassIsValid) {
        this.bypassIsValid = bypassIsValid;
    }

    @Override
    public FieldStatus getStatus() {
        return this.status;
    }

    /**
     * Field options outrank the caller, and view-only is checked before locked. A locked field
     * asked for DEFAULT, for example through setEnabled(true), ends up DISABLED.
     */
    @Override
    public void setStatus(FieldStatus newStatus) {
        if (this.tdField != null && this.tdField.params != null && this.tdField.params.contains("TDFieldOptionViewOnly")) {
            newStatus = FieldStatus.VIEW_ONLY;
        } else if (this.tdField != null && this.tdField.params != null && this.tdField.params.contains("TDFieldOptionLocked")) {
            newStatus = FieldStatus.DISABLED;
        }
        this.status = newStatus;
        switch (this.status) {
            case DEFAULT:
                this.backgroundStateList.applyState(PulseState.DEFAULT);
                resetState();
                // DEFAULT clears the activity's suppressed flag and FOCUSED sets it; WARNING and
                // ERROR leave it as it is.
                this.mainAct.suppressed = false;
                // Resets the parent container's form status to Idle; this does nothing when the
                // parent is not a FormViewContainer.
                setFormStatus(FormStatus.Idle.INSTANCE);
                return;
            case WARNING:
                this.backgroundStateList.applyState(PulseState.WARNING);
                onWarning();
                return;
            case ERROR:
                this.backgroundStateList.applyState(PulseState.ERROR);
                onError();
                return;
            case FOCUSED: {
                this.backgroundStateList.applyState(PulseState.FOCUSED);
                this.mainAct.suppressed = true;
                onFocused();
                ViewParent parent = getParent();
                FormViewContainer formViewContainer = parent instanceof FormViewContainer ? (FormViewContainer) parent : null;
                if (formViewContainer != null) {
                    formViewContainer.setFormStatus(FormStatus.Idle.INSTANCE);
                    return;
                }
                return;
            }
            // Hides every child of the status container, including the async icons, before showing
            // the locked icon.
            case VIEW_ONLY: {
                this.backgroundStateList.applyState(PulseState.LOCKED);
                ViewGroup container = getStatusContainer();
                if (container != null) {
                    Sequence<View> children = ViewGroupKt.getChildren(container);

                    if (children != null) {
                        Iterator<View> iterator = children.iterator();
                        while (iterator.hasNext()) {
                            View view = iterator.next();
                            view.setVisibility(View.GONE);
                        }
                    }
                }
                this.lockedIcon.setVisibility(View.VISIBLE);
                onViewOnly();
                return;
            }
            case DISABLED: {
                this.backgroundStateList.applyState(PulseState.DISABLED);
                ViewGroup statusContainer = getStatusContainer();
                if (statusContainer != null) {
                    Sequence<View> children = ViewGroupKt.getChildren(statusContainer);
                    if (children != null) {
                        Iterator<View> iterator = children.iterator();
                        while (iterator.hasNext()) {
                            View view = iterator.next();
                            view.setVisibility(View.GONE);
                        }
                    }
                }
                // A plain disabled field hides the locked icon; it is shown only when the locked
                // option is present.
                this.lockedIcon.setVisibility(this.tdField != null && this.tdField.params != null && this.tdField.params.contains("TDFieldOptionLocked") ? View.VISIBLE : View.GONE);

                onDisabled();
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void setContainerEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    /**
     * Sets the status to DISABLED when the field is disabled and to DEFAULT when it is enabled
     */
    @Override
    public void setEnabled(boolean enabled) {
        // The enabled flag is set on the view first. setStatus may then override the requested
        // status for view-only or locked fields.
        super.setEnabled(enabled);
        setStatus(enabled ? FieldStatus.DEFAULT : FieldStatus.DISABLED);
    }

    /**
     * Extra drawable states come from the current status through applyStatusTint.
     */
    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] drawableState = super.onCreateDrawableState(extraSpace);
        return ViewUtilsKt.applyStatusTint(drawableState, getStatus());
    }

    /**
     * Falls back to Idle when the parent is not a FormViewContainer or reports no status.
     */
    protected final FormStatus getFormStatus() {
        FormStatus formStatus;
        ViewParent parent = getParent();
        FormViewContainer formViewContainer = parent instanceof FormViewContainer ? (FormViewContainer) parent : null;
        if (formViewContainer != null) {
            formStatus = formViewContainer.getFormStatus();
        } else {
            formStatus = null;
        }
        if (formStatus != null) {
            return formStatus;
        }
        return FormStatus.Idle.INSTANCE;
    }

    /**
     * Does nothing when the parent is not a FormViewContainer.
     */
    protected final void setFormStatus(FormStatus value) {
        ViewParent parent = getParent();
        FormViewContainer formViewContainer = parent instanceof FormViewContainer ? (FormViewContainer) parent : null;
        if (formViewContainer != null) {
            formViewContainer.setFormStatus(value);
        }
    }

    public EventCallback getAsyncValidationListener() {
        return this.asyncValidationListener;
    }

    @Override
    public void setAsyncValidationListener(EventCallback eventHandler) {
        this.asyncValidationListener = eventHandler;
    }

    /**
     * Reading the error builds the validator if it does not exist yet.
     */
    public final String getAsyncValidationError() {
        return getAsyncValidator().getErrorMessage();
    }

    /**
     * Null unless params contain the async-validation option.
     */
    protected final CheckmarkView getIconDone() {
        return this.iconDone;
    }

    protected final ImageView getIconAsyncValidationError() {
        return this.iconAsyncValidationError;
    }

    protected final View getLockedIcon() {
        return this.lockedIcon;
    }
}
