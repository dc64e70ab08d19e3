package app.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.ActionEvent;
import api.ApiClient;
import api.ApiError;
import api.DownloadedFile;
import api.RequestParams;

import app.field2.FieldActionEvent;
import app.field2.FieldActionEventState;
import app.field2.FieldState;
import app.forms.FieldRenderer;
import app.navbar.ScreenEventType;
import app.response.ResponseHandlerFactory;
import app.response.VcResponseHandlerFactory;
import app.screen.request.ActionHandler;
import app.screen.request.FormValidator;
import app.screen.request.ScreenRequestBuilder;
import app.screen.request.VcDataProvider;
import app.screens.ScreenCallbacks;
import app.ui.FieldHelpersKt;
import app.ui.FieldRow;
import app.ui.SdkLogger;
import app.ui.SdkHelpers;
import app.ui.ThemeColors;
import app.ui.Translations;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.MembersSdk;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.FieldCondition;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.User;
import com.gardafen.members.sdk.views.DrawableLinearLayout;
import com.gardafen.members.sdk.views.FormFieldView;
import com.gardafen.members.sdk.views.ScreenScrollView;
import com.gardafen.members.sdk.views.spinner.ProgressSpinner;

import fieldstate.PropertyHandlerProvider;
import fieldstate.PropertyHandlerRegistry;
import fieldstate.StateConsumer;
import fieldstate.StateEventFilter;
import fieldstate.StateViewUpdater;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import navigation.NavigationCommand;
import navigation2.NavigationFactory;
import navigation2.NavigationHandler;

import org.json.JSONObject;

import refresh.RefreshLayout;

/**
 * The controller of one server-defined screen: it builds the screen's views from its fields, runs
 * the actions of its buttons (requests to the server, other screens, calls, links), shows what the
 * server answers and keeps the form's values for the next request.
 *
 * Subclasses are the special screens that ViewControllerFactory names; they customise it through
 * the hooks below. The hooks of one step call each other in a chain, so that a subclass may override
 * any of them and, by calling super, lets the step go on:
 * - binding a screen: bindScreenData, onScreenAttached, onBindScreen, bindScreen, onScreenLoad,
 *   setupScreen, prepareFields, setScreenData, applyScreenData, onFormLoaded, onLoadData,
 *   bindViews, bindFields, onScreenLoaded(Screen), onScreenDataLoaded (renders the fields), then
 *   onFieldsBound, onFieldsLoaded;
 * - a screen event (shown, refreshed, back from a modal): onScreenLoaded(ScreenEventType, ...),
 *   onScreenEvent, onActivityChanged, onActivityEvent, applyPendingUpdate, attachDrawCallback,
 *   onCreateContent, onLoad, onReturn, onStart(ScreenEventType, ...);
 * - an answer of the server: handleActionEvent, onActionEvent, onResponse, onActionResponse,
 *   onActionCompleted, onActionSuccess, onFormUpdated, onStopping, restoreSelectedRow;
 * - an error: handleApiError, onRequestFailed, onApiError, onError, onRequestError, onDetach;
 * - an action: performAction, handleAction, onAction, onFieldAction, processAction,
 *   handlePhotoAction, onCellAction, runAction; a named action: handleAction(String), onAction(String),
 *   handleButton(String);
 * - the request: buildRequest, buildRequestParams, buildFormData, buildRequestData, buildSubmitData,
 *   getRequestParams, resetTreatmentData; its parameters: populateParams, saveState, prepareRequest,
 *   addRequestData, addPharmacyParams, addFilterOptionsToPayload;
 * - validation: validate, validateForm, validateFields, validateField, validateAddButton,
 *   isButtonEnabled, validateSelection.
 */
public class FormController implements ScreenCallbacks, VcDataProvider {

    public interface ExecuteCallback {
        void execute();
    }

    // region activity (one value under the names the screens use)

    public MainActivity activity;
    public MainActivity mainActivity;
    public MainActivity hostActivity;
    public MainActivity activityBase;
    public MainActivity baseActivity;
    public MainActivity mainAct;
    public MainActivity host;
    public MainActivity context;
    public MainActivity hostContext;
    public MainActivity viewHost;
    public MainActivity appContext;
    public MainActivity bodyView;
    public MainActivity errorHandler;

    // endregion

    // region navigation

    public ScreenStackController navigator;
    public ScreenStackController navigationController;
    public ScreenStackController stack;
    public ScreenStackController screenStack;
    public ScreenStackController navigation;
    public ScreenStackController screenRouter;
    public ScreenStackController navigationContext;
    public ScreenStackController layoutHost;
    public ScreenStackController flowController;
    public ScreenStackController titleView;

    /** The stack of the modal that this screen presents, while one is shown. */
    public ScreenStackController childStack;

    /** The controller that presented this one as a modal. */
    public FormController parentController;

    // endregion

    // region screen

    public Screen screen;
    public Screen screenData;
    public Screen form;
    public Screen formState;
    public Screen screenConfig;
    public Screen viewState;

    // endregion

    // region field views by field name

    public LinkedHashMap<String, View> fieldViews = new LinkedHashMap<>();
    public LinkedHashMap<String, View> views = fieldViews;
    public LinkedHashMap<String, View> viewMap = fieldViews;
    public LinkedHashMap<String, View> viewsByName = fieldViews;
    public LinkedHashMap<String, View> fields = fieldViews;

    // endregion

    // region request parameters carried into the screen and sent with its requests

    public RequestParams requestParams = new RequestParams();
    public RequestParams formValues = requestParams;
    public RequestParams requestStore = requestParams;
    public RequestParams sessionStore = requestParams;
    public RequestParams cachedRequest;
    /** The parameters of the screen's url requests (the same as requestParams). */
    public RequestParams urlRequest = requestParams;
    public RequestParams formParams = requestParams;

    /** Picks the photos and files a screen sends. */
    public app.ui.AttachmentPicker attachmentPicker;

    /** Values of the row or item chosen on this screen, sent with its next request. */
    public HashMap<String, Object> selectedData = new HashMap<>();
    public HashMap<String, Object> selectedValues = selectedData;
    public HashMap<String, Object> formData = selectedData;
    public HashMap<String, Object> screenExtras = selectedData;
    public HashMap<String, Object> screenArgs = selectedData;

    /** The answer that opened this screen, and one still to be shown when it appears. */
    public ActionEvent actionEvent;
    public ActionEvent pendingEvent;
    public ActionEvent requestExtras;

    // endregion

    // region views

    /** Root of this screen's views, inside the stack's container. */
    public FrameLayout screenView;
    public FrameLayout rootLayout;
    public FrameLayout backgroundLayout;
    public ImageView backgroundImage;
    public int backgroundColor = Color.WHITE;
    public RefreshLayout refreshLayout;
    public ScreenScrollView scrollView;
    public ScreenScrollView scrollContainer;
    /** The body fields' container. */
    public DrawableLinearLayout fieldContainer;
    public LinearLayout container;
    public ViewGroup screenContainer;
    public ViewGroup contentView;
    public ViewGroup contentLayout;
    public ViewGroup rowContainer;
    public ViewGroup containerRoot;
    public DrawableLinearLayout screenItemsContainer;
    public ViewGroup contentContainer;
    /** The footer fields' container, below the scrolling body. */
    public LinearLayout footerContainer;
    public ViewGroup footerRoot;
    public View footerView;
    public ProgressSpinner spinner;
    public TextView emptyTitleView;
    public View accessibilityFocusView;

    public float bottomOffset;
    public int scrollOffset;
    public int rootWidth;
    public int screenWidth;
    public int defaultFieldPadding;

    // endregion

    /** Child controllers shown inside this one (dashboard cards). */
    public ArrayList<FormController> childControllers = new ArrayList<>();
    public ArrayList<FormController> childScreens = childControllers;

    public final FormController self = this;

    protected FieldRenderer fieldRenderer;
    private StateConsumer stateViewUpdater;
    private StateEventFilter stateEventFilter;
    private ScreenRequestBuilder requestBuilder;
    private ActionHandler preNavigationHandler;
    private FormValidator formValidator;
    private NavigationFactory navigationFactory;
    private ResponseHandlerFactory responseHandlerFactory;
    private boolean rendered;
    private boolean pending;
    private View focusView;

    public FormController() {
    }

    // region attaching

    public void attachActivity(MainActivity activity) {
        this.activity = activity;
        this.mainActivity = activity;
        this.hostActivity = activity;
        this.activityBase = activity;
        this.baseActivity = activity;
        this.mainAct = activity;
        this.host = activity;
        this.context = activity;
        this.hostContext = activity;
        this.viewHost = activity;
        this.appContext = activity;
        this.bodyView = activity;
        this.errorHandler = activity;
    }

    public void attachNavigator(ScreenStackController stack) {
        this.navigator = stack;
        this.navigationController = stack;
        this.stack = stack;
        this.screenStack = stack;
        this.navigation = stack;
        this.screenRouter = stack;
        this.navigationContext = stack;
        this.layoutHost = stack;
        this.flowController = stack;
        this.titleView = stack;
    }

    /**
     * Joins the controller to a stack and builds its views inside the given parent.
     */
    public void attach(ScreenStackController stack, ViewGroup parent) {
        attachNavigator(stack);
        if (stack != null && stack.activity != null) {
            attachActivity(stack.activity);
        } else if (activity == null && MainActivity.current != null) {
            attachActivity(MainActivity.current);
        }
        createScreenView(parent);
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        this.screenData = screen;
        this.form = screen;
        this.formState = screen;
        this.screenConfig = screen;
        this.viewState = screen;
    }

    /** Takes values set under any of the alias names before the controller uses them. */
    private void syncAliases() {
        Screen s = screen != null ? screen : screenData != null ? screenData : viewState != null ? viewState : form;
        if (s != null && s != screen) {
            setScreen(s);
        } else if (s != null && (screenData != s || viewState != s)) {
            setScreen(s);
        }
        MainActivity a = activity != null ? activity : host != null ? host : mainActivity;
        if (a == null) {
            a = MainActivity.current;
        }
        if (a != null && (activity != a || host != a || mainActivity != a)) {
            attachActivity(a);
        }
        RequestParams p = requestParams;
        if (formValues != p) {
            p = formValues;
        } else if (requestStore != p) {
            p = requestStore;
        } else if (sessionStore != p) {
            p = sessionStore;
        }
        if (p == null) {
            p = new RequestParams();
        }
        requestParams = p;
        formValues = p;
        requestStore = p;
        sessionStore = p;
        formParams = p;
    }

    protected void createScreenView(ViewGroup parent) {
        syncAliases();
        if (screenView != null || activity == null) {
            if (screenView != null && parent != null && screenView.getParent() == null) {
                parent.addView(screenView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            return;
        }
        Context ctx = activity;
        screenView = new FrameLayout(ctx);
        rootLayout = screenView;

        backgroundLayout = new FrameLayout(ctx);
        screenView.addView(backgroundLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        backgroundImage = new ImageView(ctx);
        backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        backgroundLayout.addView(backgroundImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout column = new LinearLayout(ctx);
        column.setOrientation(LinearLayout.VERTICAL);
        screenView.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentContainer = column;

        refreshLayout = new RefreshLayout(ctx);
        refreshLayout.setRefreshEnabled(false);
        column.addView(refreshLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        scrollView = new ScreenScrollView(ctx, null);
        scrollView.setFillViewport(true);
        scrollContainer = scrollView;
        refreshLayout.addView(scrollView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        fieldContainer = new DrawableLinearLayout(ctx);
        fieldContainer.setOrientation(LinearLayout.VERTICAL);
        fieldContainer.setId(app.support.ViewIds.formContainer);
        scrollView.addView(fieldContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container = fieldContainer;
        screenContainer = fieldContainer;
        contentView = fieldContainer;
        contentLayout = fieldContainer;
        rowContainer = fieldContainer;
        containerRoot = fieldContainer;
        screenItemsContainer = fieldContainer;

        footerContainer = new LinearLayout(ctx);
        footerContainer.setOrientation(LinearLayout.VERTICAL);
        column.addView(footerContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footerRoot = footerContainer;
        footerView = footerContainer;

        emptyTitleView = new TextView(ctx);
        emptyTitleView.setVisibility(View.GONE);
        fieldContainer.addView(emptyTitleView);

        spinner = new ProgressSpinner(ctx);
        spinner.setVisibility(View.GONE);
        FrameLayout.LayoutParams spinnerParams = new FrameLayout.LayoutParams(dp(48), dp(48));
        spinnerParams.gravity = android.view.Gravity.CENTER;
        screenView.addView(spinner, spinnerParams);

        screenView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            int width = right - left;
            if (width != screenWidth && width > 0) {
                boolean changed = screenWidth != 0;
                screenWidth = width;
                rootWidth = width;
                if (changed) {
                    onScreenSizeChanged(width, bottom - top);
                }
            }
        });

        if (parent != null) {
            parent.addView(screenView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private int dp(int value) {
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }

    // endregion

    // region binding a screen

    public void bindScreenData(Screen screen) {
        onScreenAttached(screen);
    }

    public void onScreenAttached(Screen screen) {
        onBindScreen(screen);
    }

    public void onBindScreen(Screen screen) {
        bindScreen(screen);
    }

    public void bindScreen(Screen screen) {
        onScreenLoad(screen);
    }

    public void onScreenLoad(Screen screen) {
        setupScreen(screen);
    }

    public void setupScreen(Screen screen) {
        prepareFields(screen);
    }

    public void prepareFields(Screen screen) {
        setScreenData(screen);
    }

    public void setScreenData(Screen screen) {
        applyScreenData(screen);
    }

    public void applyScreenData(Screen screen) {
        onFormLoaded(screen);
    }

    public void onFormLoaded(Screen screen) {
        onLoadData(screen);
    }

    public void onLoadData(Screen screen) {
        bindViews(screen);
    }

    public void bindViews(Screen screen) {
        bindFields(screen);
    }

    public void bindFields(Screen screen) {
        onScreenLoaded(screen);
    }

    public void onScreenLoaded(Screen screen) {
        onScreenDataLoaded(screen);
    }

    /** Renders the screen's fields, then tells the post-render hooks. */
    public void onScreenDataLoaded(Screen screen) {
        renderScreen(screen);
        if (screen != null) {
            onFieldsBound(screen.fields);
        }
    }

    public void onFieldsBound(List<FormField> fields) {
        onFieldsLoaded(fields);
    }

    public void onFieldsLoaded(List fields) {
    }

    private void renderScreen(Screen screen) {
        if (screen != null) {
            setScreen(screen);
        }
        syncAliases();
        if (this.screen == null) {
            return;
        }
        if (screenView == null) {
            createScreenView(null);
        }
        if (activity == null || fieldContainer == null) {
            return;
        }
        if (screen != null && this.screen.params.isEmpty() && !this.screen.dbParams.isEmpty()) {
            this.screen.params.addAll(java.util.Arrays.asList(this.screen.dbParams.split("\\|")));
        }

        backgroundColor = ThemeColors.resolveColor(activity, this.screen.backgroundColor);
        backgroundLayout.setBackgroundColor(backgroundColor);
        int imageId = SdkHelpers.getDrawableId(activity, this.screen.backgroundImage);
        if (imageId != 0) {
            backgroundImage.setImageResource(imageId);
        } else {
            backgroundImage.setImageDrawable(null);
        }
        refreshLayout.setRefreshEnabled(this.screen.params.contains(Screen.TDScreenOptionPullToRefresh));
        if (this.screen.params.contains(Screen.TDScreenOptionPullToRefresh)) {
            refreshLayout.setOnRefreshListener(this::onRefresh);
        }

        fieldContainer.removeAllViews();
        fieldContainer.addView(emptyTitleView);
        footerContainer.removeAllViews();
        fieldViews.clear();
        fieldRenderer = new FieldRenderer(activity, this);
        for (FormField field : new ArrayList<>(this.screen.fields)) {
            insertField(fieldContainer, -1, field);
        }
        for (FormField field : new ArrayList<>(this.screen.footerFields)) {
            insertField(footerContainer, -1, field);
        }
        footerContainer.setVisibility(this.screen.footerFields.isEmpty() ? View.GONE : View.VISIBLE);
        rendered = true;
        applyConditionals();
        findTileViews();
    }

    /**
     * Renders one field into the group at the index (-1 appends); fields marked ignored are
     * skipped. Returns whether a view was added.
     */
    public boolean insertField(ViewGroup group, int index, FormField field) {
        if (field == null || field.params.contains("TDFieldOptionIgnore")) {
            return false;
        }
        if (fieldRenderer == null) {
            fieldRenderer = new FieldRenderer(activity, this);
        }
        return fieldRenderer.canInsertField(group, index, field);
    }

    public boolean addField(ViewGroup group, Integer index, FormField field) {
        return insertField(group, index == null ? -1 : index, field);
    }

    public boolean addFieldView(ViewGroup group, Integer index, FormField field) {
        return insertField(group, index == null ? -1 : index, field);
    }

    public boolean addDefaultView(ViewGroup group, int index, FormField field) {
        return insertField(group, index, field);
    }

    /** Inserts a field right after another one, in the same list and container. */
    public void insertFieldAfter(FormField after, FormField field) {
        if (after == null || field == null) {
            return;
        }
        List<FormField> list = after.fields != null ? after.fields : screen.fields;
        int index = list.indexOf(after);
        list.add(index + 1, field);
        field.fields = list;
        View afterView = after.view;
        ViewGroup parent = afterView != null && afterView.getParent() instanceof ViewGroup ? (ViewGroup) afterView.getParent() : fieldContainer;
        int viewIndex = afterView != null ? parent.indexOfChild(afterView) + 1 : -1;
        insertField(parent, viewIndex, field);
    }

    /** Called by the renderer for each field view it made. */
    public void onFieldRendered(FormField field) {
    }

    /**
     * Shows the fields of the screen's conditionals whose condition holds (the named field's value
     * is the condition's value; "notEquals" turns it round), after the field insertAfter names, and
     * takes out those of the others.
     */
    public void applyConditionals() {
        if (screen == null || fieldContainer == null) {
            return;
        }
        for (FieldCondition condition : screen.conditionals) {
            FormField source = FormField.getFieldByName(screen.fields, condition.fieldName);
            Object value = source != null && source.view instanceof FieldRow ? ((FieldRow) source.view).getFieldValue() : null;
            boolean holds = "notEquals".equals(condition.type) != String.valueOf(value).equals(condition.value);
            String afterName = condition.insertAfter == null || condition.insertAfter.isEmpty() ? condition.fieldName : condition.insertAfter;
            FormField after = FormField.getFieldByName(screen.fields, afterName);
            for (int i = condition.fields.size() - 1; i >= 0; i--) {
                FormField field = condition.fields.get(i);
                boolean shown = screen.fields.contains(field);
                if (holds && !shown && after != null) {
                    insertFieldAfter(after, field);
                } else if (!holds && shown) {
                    screen.fields.remove(field);
                    if (field.view != null && field.view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) field.view.getParent()).removeView(field.view);
                    }
                    fieldViews.remove(field.name, field.view);
                    field.view = null;
                }
            }
        }
    }

    /**
     * Rebuilds the screen's views from its fields; a screen made of child screens (the dashboard),
     * which builds them in the field container as it is bound, is bound again.
     */
    public void refreshLayout() {
        if (screen != null && !childControllers.isEmpty()) {
            onScreenAttached(screen);
        } else if (screen != null) {
            renderScreen(screen);
        }
    }

    public void refreshView() {
        refreshLayout();
    }

    public void reload() {
        onRefresh();
    }

    // endregion

    // region screen events

    /**
     * The screen became visible or something around it changed (a refresh, a modal closed).
     */
    public void onScreenLoaded(ScreenEventType type, HashMap params) {
        onScreenEvent(type, params);
    }

    public void onScreenEvent(ScreenEventType type, HashMap params) {
        onActivityChanged(type, params);
    }

    public void onActivityChanged(ScreenEventType type, HashMap params) {
        onActivityEvent(type, params);
    }

    public void onActivityEvent(ScreenEventType type, HashMap params) {
        applyPendingUpdate(type, params);
    }

    public void applyPendingUpdate(ScreenEventType type, HashMap params) {
        attachDrawCallback(type, params);
    }

    public void attachDrawCallback(ScreenEventType type, HashMap params) {
        onCreateContent(type, params);
    }

    public void onCreateContent(ScreenEventType type, HashMap params) {
        onLoad(type, params);
    }

    public void onLoad(ScreenEventType type, HashMap params) {
        onReturn(type, params);
    }

    public void onReturn(ScreenEventType type, HashMap params) {
        onStart(type, params);
    }

    /** Last of the event hooks: shows an answer still pending for this screen, and auto-refreshes. */
    public void onStart(ScreenEventType type, HashMap params) {
        syncAliases();
        ActionEvent event = pendingEvent;
        if (event != null) {
            pendingEvent = null;
            onShow(event);
        }
        if (screen != null && screen.params.contains(Screen.TDScreenOptionAutoRefresh)
                && (type == ScreenEventType.POP_SCREEN || type == ScreenEventType.MODAL_DISMISSED)) {
            // As a pull to refresh: the screen takes the answer as its refresh, not as a new screen.
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(true);
            }
            onRefresh();
        }
    }

    public void onShow(ActionEvent event) {
        onScreenShown(event);
    }

    public void onScreenShown(ActionEvent event) {
        onShowWithCallback(event, null);
    }

    /**
     * Shows the message an answer carries ("message"), then runs the callback when the member
     * dismisses it (at once when there is none).
     */
    public void onShowWithCallback(ActionEvent event, final ExecuteCallback callback) {
        String message = event != null && event.json != null ? event.json.optString("message") : "";
        if (message.isEmpty() || activity == null) {
            if (callback != null) {
                callback.execute();
            }
            return;
        }
        String title = event.json.optString("title", "");
        activity.showAlertView(title.isEmpty() ? null : title, null, message, SdkCore.appCallbacks != null
                ? SdkCore.appCallbacks.localize("Okay") : "Okay", null, false, callback == null ? null : callback::execute);
    }

    /** The push or pop that showed this screen ended. */
    public void onScreenShown() {
        onShown();
    }

    public void onShown() {
    }

    /** Another screen now covers this one. */
    public void onViewDisappeared() {
        onHide();
    }

    public void onHide() {
        onHidden();
    }

    public void onHidden() {
        onScreenHidden();
    }

    public void onScreenHidden() {
        onLeave();
    }

    public void onLeave() {
    }

    public void onResume() {
        onResumeScreen();
    }

    public void onResumeScreen() {
        onScreenResumed();
    }

    public void onScreenResumed() {
    }

    public void onPause() {
        onDeactivate();
    }

    public void onDeactivate() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    /** The screen was taken off the stack. */
    public void onDestroyed() {
        onDestroy();
    }

    public void onDestroy() {
        onDestroyView();
    }

    public void onDestroyView() {
        onScreenRemoved();
    }

    public void onScreenRemoved() {
    }

    public void onLowMemory() {
    }

    /** The close button of a modal screen. */
    public void onCloseAction() {
        if (navigator != null) {
            navigator.dismissModal(true);
        }
    }

    /** The back button of the title bar. */
    public void onNavigateBack() {
        handleBack();
    }

    /** A video or web content area of the screen follows the activity's lifecycle. */
    public void onResumeContent() {
    }

    public void onPauseContent() {
    }

    public void onDetachContent() {
    }

    public void onDestroyContent() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
    }

    /** A scrolling list of the screen reached its end (load the next page). */
    public void onBottomReached() {
    }

    /** The fonts changed (font scale); the screen re-applies its text styles. */
    public void refreshStyles() {
        applyFonts();
    }

    public void applyFonts() {
    }

    /** The screen has no footer: the body needs no room at its bottom for one. */
    public void clearContentPadding() {
        if (fieldContainer != null) {
            fieldContainer.setPadding(fieldContainer.getPaddingLeft(), fieldContainer.getPaddingTop(), fieldContainer.getPaddingRight(), 0);
        }
    }

    /** After the fields were rendered: a screen looks up the views it works with. */
    public void findTileViews() {
    }

    /** The width available to the screen changed. */
    public void onScreenSizeChanged(int width, int height) {
        onConfigChanged();
    }

    /** The request that a form sent ended. */
    public void onSubmitResult(boolean success, Integer code) {
    }

    /** Biometric sign-in was switched on or off (code: the result of the system prompt). */
    public void onBiometricsResult(boolean success, Integer code) {
        onToggle(success, code);
    }

    /** Asks for the member's biometric (the system prompt); the answer goes to onBiometricsResult. */
    public void showBiometricPrompt() {
        if (activity == null) {
            return;
        }
        androidx.biometric.BiometricPrompt prompt = new androidx.biometric.BiometricPrompt(activity,
                androidx.core.content.ContextCompat.getMainExecutor(activity),
                new androidx.biometric.BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(androidx.biometric.BiometricPrompt.AuthenticationResult result) {
                        onBiometricsResult(true, result.getAuthenticationType());
                    }

                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        onBiometricsResult(false, errorCode);
                    }
                });
        androidx.biometric.BiometricPrompt.PromptInfo info = new androidx.biometric.BiometricPrompt.PromptInfo.Builder()
                .setTitle(app.format.FieldFormatterKt.localize("Confirm it's you"))
                .setNegativeButtonText(app.format.FieldFormatterKt.localize("Cancel"))
                .build();
        prompt.authenticate(info);
    }

    /** Biometric sign-in is being switched on: the member confirms with a biometric first. */
    public void requestBiometricsEnrollment() {
        showBiometricPrompt();
    }

    public void onToggle(boolean enabled, Integer code) {
        refreshScreen();
    }

    /** Redraws the screen from its current fields. */
    public void refreshScreen() {
        refreshLayout();
    }

    /** Redraws the views of the given screen (a new selection changed its fields). */
    public void refreshScreen(Screen screen) {
        renderScreen(screen);
    }

    /** The value kept for a field of a screen (TDScreenOptionSaveFieldValues), or null. */
    public Object getSavedFieldValue(String fieldName, String screenName) {
        Object values = navigation != null ? navigation.savedFieldValues.get(screenName) : null;
        return values instanceof java.util.Map ? ((java.util.Map) values).get(fieldName) : null;
    }

    /** A field's text changed (index: the chosen option of a picker field, else -1). */
    public void onFieldChanged(FormFieldView field, String value, int selectedIndex) {
        applyConditionals();
    }

    /** The keyboard's done key in a field; true when the screen used it. */
    public boolean onFieldSubmitted(FormFieldView field) {
        hideKeyboard(field);
        return false;
    }

    /** A field (a search result, an option) was chosen. */
    public void onFieldSelected(FormField field) {
        if (field != null && field.action != null) {
            performAction(field.action, field);
        }
    }

    /** The hint shown above a search field. */
    public String getInstructionText() {
        return "";
    }

    /** Sets the search keyboard's action (done or search) for the screen's search field. */
    public void updateImeOptions() {
    }

    /** The width available to the screen changed. */
    public void onConfigChanged() {
        onLayoutRefresh();
    }

    public void onLayoutRefresh() {
        if (fieldRenderer != null) {
            fieldRenderer.reset();
        }
    }

    public void onScrollChanged() {
    }

    public void onScrolled() {
    }

    public void onAlertHidden() {
    }

    public void onTransitionProgress(float progress) {
    }

    public void onRefresh() {
        onRefresh(true);
    }

    /**
     * Pull to refresh: reloads the screen from the server with its own action, or, when it has
     * none, with the request that brought it.
     */
    public void onRefresh(boolean userInitiated) {
        if (screen == null || screen.action == null || !screen.action.isNetworkAction()) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            if (screen != null && navigator != null) {
                navigator.reloadScreen(true, false, screen.name);
            }
            return;
        }
        requestUrl(screen.action, null, false);
    }

    /** True when the screen may be left now; false keeps it (while it asks the member first, say). */
    public boolean onBackPressed() {
        return true;
    }

    public boolean canGoBack() {
        return true;
    }

    /** Back pops the screen when its options allow it and the screen may be left now. */
    public boolean isPoppable() {
        return (screen == null || !screen.params.contains(Screen.TDScreenOptionDisableBackGesture)) && onBackPressed();
    }

    /** A request of this screen is running. */
    public boolean isPending() {
        return pending;
    }

    public void handleBack() {
        if (navigator != null && canGoBack() && onBackPressed()) {
            navigator.popScreen(true, false, null);
        }
    }

    public void popScreen() {
        if (navigator != null) {
            navigator.popScreen(true, false, null);
        }
    }

    /** Goes on with the screen's flow: runs the screen's own action, else goes back. */
    public void proceed() {
        if (screen != null && screen.action != null) {
            performAction(screen.action, null);
        } else {
            popScreen();
        }
    }

    // endregion

    // region actions

    /** Runs the action of a field (or the screen's own action when field is null). */
    public void performAction(Action action, FormField field) {
        handleAction(action, field);
    }

    public void handleAction(Action action, FormField field, boolean fromNotification) {
        performAction(action, field);
    }

    public void handleAction(Action action, FormField field) {
        onAction(action, field);
    }

    public void onAction(Action action, FormField field) {
        onFieldAction(action, field);
    }

    public void onFieldAction(Action action, FormField field) {
        processAction(action, field);
    }

    public void processAction(Action action, FormField field) {
        handlePhotoAction(action, field);
    }

    public void handlePhotoAction(Action action, FormField field) {
        onCellAction(action, field, null);
    }

    public void onCellAction(Action action, FormField field, Runnable completion) {
        runAction(action, field, true);
        if (completion != null) {
            completion.run();
        }
    }

    public void runAction(Action action, FormField field) {
        runAction(action, field, true);
    }

    /** Runs the action with extra values for its request (a deep link's parameters). */
    public void handleActionWithParams(Action action, HashMap params) {
        if (params != null) {
            for (Object key : params.keySet()) {
                selectedData.put(String.valueOf(key), params.get(key));
            }
        }
        performAction(action, null);
    }

    /**
     * Carries out an action by its type: "url" and "alert_url" send the form to the server, "screen"
     * and "modal_screen" open a screen the server sent earlier, "close_modal_screen" closes the
     * modal, "call" dials, "link"/"web" open a web page, "document" downloads a file, "back" and
     * "pop" go back, "logout" signs out; other types name an action of the screen itself.
     */
    public void runAction(Action action, FormField field, boolean validate) {
        syncAliases();
        if (action == null || action.type == null) {
            return;
        }
        if (SdkCore.appCallbacks != null && action.shouldTrackAction()) {
            SdkCore.appCallbacks.trackEvent(action.trackingKey, screen != null ? screen.name : "", action.value);
        }
        if (action.preNavigation.contains(Action.TDActionNavDismissDialog) && activity != null) {
            activity.dismissAlert();
        }
        switch (action.type) {
            case "url":
            case "alert_url":
            case "document":
                if (validate && action.needsValidation && !validate()) {
                    return;
                }
                requestUrl(action, field, action.preNavigation.contains(Action.TDActionNavShowHUD) || (action.data != null && action.data.optBoolean("showHUD")));
                break;
            case "screen":
            case "modal_screen":
            case "close_modal_screen":
                if (validate && action.needsValidation && !validate()) {
                    return;
                }
                if (!navigate(action, field)) {
                    openScreen(action, "modal_screen".equals(action.type));
                }
                break;
            case "call":
                dial(action.value);
                break;
            case "link":
            case "web":
            case "external_url":
                openUrl(action.value);
                break;
            case "back":
            case "pop":
                popScreen();
                break;
            case "logout":
                if (activity != null) {
                    activity.logOut(true);
                }
                break;
            default:
                handleAction(action.value != null && !action.value.isEmpty() ? action.value : action.type);
                break;
        }
    }

    private boolean navigate(Action action, FormField field) {
        if (navigationFactory == null) {
            navigationFactory = new NavigationHandler(this, getRequestBuilder(), getPreNavigationHandler());
        }
        NavigationCommand command = navigationFactory.create(action, field);
        return command != null && command.execute();
    }

    /** Opens the screen that the server sent earlier under the action's value (its identifier). */
    public void openScreen(Action action, boolean modal) {
        FormController controller = Screen.loadScreenByIdentifier(activity, action.value,
                action.preNavigation.contains(Action.TDActionNavForwardUrlRequestParams) ? buildRequest() : null,
                null, action.data);
        if (controller == null) {
            SdkLogger.logError(this, "no screen " + action.value);
            return;
        }
        controller.parentController = this;
        if (modal || controller.screen.params.contains(Screen.TDScreenOptionForceModalScreen)) {
            navigator.showModalScreen(controller, null);
        } else {
            navigator.pushScreen(controller, true);
        }
    }

    /** A named action of the screen (a selector from the server); subclasses handle theirs. */
    public void handleAction(String name) {
        onAction(name);
    }

    public void onAction(String name) {
        handleButton(name);
    }

    public void handleButton(String name) {
        SdkLogger.logWarning(this, "unhandled action " + name);
    }

    /** Opens a url: the SDK's own "http://gardafen/action/call/..." and ".../screen/..." links, else the browser. */
    public void openUrl(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        if (url.startsWith("http://gardafen/action/call/")) {
            dial(url.substring("http://gardafen/action/call/".length()));
            return;
        }
        if (url.startsWith("http://gardafen/action/screen/")) {
            Action action = new Action();
            action.type = "screen";
            action.value = url.substring("http://gardafen/action/screen/".length());
            performAction(action, null);
            return;
        }
        if (url.startsWith("tel:")) {
            dial(url.substring(4));
            return;
        }
        if (activity != null) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                SdkLogger.logError(this, "cannot open " + url);
            }
        }
    }

    public void handleLink(String url) {
        openUrl(url);
    }

    public void handleActionUrl(String url) {
        openUrl(url);
    }

    /** ScreenCallbacks: its field views pass the url of a tapped link here. */
    @Override
    public void showError(String url) {
        openUrl(url);
    }

    private void dial(String number) {
        if (activity == null || number == null || number.isEmpty()) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SdkHelpers.stripPhoneFormatting(number))));
        } catch (Exception e) {
            SdkLogger.logError(this, "cannot dial " + number);
        }
    }

    /**
     * Sends the screen's request to the action's url (POST unless the action names another
     * method) and hands the answer to handleActionEvent, or the error to handleApiError; a request
     * shown with the busy indicator goes through MainActivity.postHudRequest, whose answer comes to
     * onLoginSuccess or onLoginError.
     */
    public void requestUrl(final Action action, final FormField field, final boolean showHud) {
        if (SdkCore.apiClient == null || action.value == null || action.value.isEmpty()) {
            return;
        }
        final RequestParams params = buildRequest();
        final ApiClient.HttpMethod method = action.method != null && !action.method.isEmpty() && ApiClient.HttpMethod.fromString(action.method) != null
                ? ApiClient.HttpMethod.fromString(action.method) : ApiClient.HttpMethod.POST;
        if (action.data != null) {
            SdkHelpers.copyJsonToMap(params.params, action.data);
        }
        if (showHud && activity != null) {
            String message = action.data != null ? action.data.optString("message") : "";
            activity.postHudRequest(this, null, message, params.params, action, field);
            return;
        }
        pending = true;
        if (spinner != null && (refreshLayout == null || !refreshLayout.isRefreshing())) {
            spinner.setVisibility(View.VISIBLE);
        }
        new AsyncTask<Void, Void, Pair<Boolean, Object>>() {
            @Override
            protected Pair<Boolean, Object> doInBackground(Void... voids) {
                return SdkCore.apiClient.makeApiCall(method, action.value, params.params, showHud);
            }

            @Override
            protected void onPostExecute(Pair<Boolean, Object> result) {
                pending = false;
                if (spinner != null) {
                    spinner.setVisibility(View.GONE);
                }
                onRequestFinished();
                onSubmitResult(result.first, result.first ? 200 : ((ApiError) result.second).code);
                if (field != null) {
                    sendEvent(result.first ? FieldActionEvent.ON_API_CALL_SUCCESS_EVENT : FieldActionEvent.ON_API_CALL_FAILURE_EVENT,
                            app.format.ActionEventStatesKt.getActionEventStates(field));
                }
                if (result.first) {
                    clearKinsaData();
                    if (result.second instanceof DownloadedFile) {
                        DownloadedFile file = (DownloadedFile) result.second;
                        SdkHelpers.openFile(activity, file.file, file.mimeType, null);
                        return;
                    }
                    ActionEvent event = new ActionEvent(activity, result.second);
                    event.url = action.value;
                    handleActionEvent(event);
                } else {
                    handleApiError((ApiError) result.second);
                }
                // Only now: a screen tells the answer to its pull to refresh by the refresh layout's state.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        }.execute();
    }

    public void onRequestFinished() {
    }

    /** Data the screen sent once (the Kinsa thermometer readings) is dropped after a successful request. */
    public void clearKinsaData() {
    }

    // endregion

    // region answers of the server

    /**
     * The answer to a request sent with the busy indicator (MainActivity.HudRequestTask): a sign-up
     * or log-in answer carries the member's session, kept as token_login's is
     * (MembersSdk.loginWithToken); then the answer is shown.
     */
    public void onLoginSuccess(ActionEvent event) {
        JSONObject authentication = event.json != null ? event.json.optJSONObject("authentication") : null;
        if (authentication != null && SdkCore.apiClient != null) {
            SdkCore.apiClient.saveCredentialsFromResponse(authentication);
            User.createUserWithData(event.json.optJSONObject("member"));
            MembersSdk.getInstance(activity).onLoggedIn();
        }
        handleActionEvent(event);
    }

    public void onLoginError(ApiError error) {
        handleApiError(error);
    }

    public void handleActionEvent(ActionEvent event) {
        onActionEvent(event);
    }

    public void onActionEvent(ActionEvent event) {
        onResponse(event);
    }

    public void onResponse(ActionEvent event) {
        onActionResponse(event);
    }

    public void onActionResponse(ActionEvent event) {
        onActionCompleted(event);
    }

    public void onActionCompleted(ActionEvent event) {
        onActionSuccess(event);
    }

    public void onActionSuccess(ActionEvent event) {
        onFormUpdated(event);
    }

    public void onFormUpdated(ActionEvent event) {
        onStopping(event);
    }

    public void onStopping(ActionEvent event) {
        restoreSelectedRow(event);
    }

    public void restoreSelectedRow(ActionEvent event) {
        onDataLoaded(event, null);
    }

    /** Last of the answer hooks: shows the answer through the response handlers. */
    public void onDataLoaded(ActionEvent event, FieldController.ResponseHandler handler) {
        if (handler != null) {
            handler.onResponse(event);
            return;
        }
        if (event == null) {
            return;
        }
        if (responseHandlerFactory == null) {
            responseHandlerFactory = new VcResponseHandlerFactory(this);
        }
        response.Action action = responseHandlerFactory.createHandler(event);
        if (action != null) {
            action.execute();
        } else if (event.hasErrors()) {
            showError(event.errors.get(0));
        }
    }

    /** Handles the answer from onResponse on, then runs the callback. */
    public void dispatchAction(ActionEvent event, ExecuteCallback callback) {
        onResponse(event);
        if (callback != null) {
            callback.execute();
        }
    }

    public void handleError(ActionEvent event) {
        if (event != null && event.hasErrors()) {
            showError(event.errors.get(0));
        }
    }

    /**
     * Shows a successful answer on the top screen: its first screen opens (pushed, or as a modal
     * when it asks for one), its actions run, and an answer with neither is shown by onShow.
     */
    public static void handleResponse(ActionEvent event) {
        MainActivity activity = event.source instanceof MainActivity ? (MainActivity) event.source : MainActivity.current;
        if (activity == null || activity.screenManager == null) {
            return;
        }
        FormController top = activity.screenManager.getTopController();
        if (top == null) {
            return;
        }
        top.presentResponse(event);
    }

    private void presentResponse(ActionEvent event) {
        syncAliases();
        if (event.hasScreens()) {
            Screen next = event.screens.get(0);
            if (screen != null && screen.params.contains(Screen.TDScreenOptionSaveFieldValues)) {
                navigator.savedFieldValues.put(screen.name, getFieldValues());
            }
            if (next.params.contains(Screen.TDScreenOptionClearSavedFieldValues)) {
                navigator.savedFieldValues.clear();
            }
            FormController controller = activity.viewState.createController(next.osController);
            controller.setScreen(next);
            controller.actionEvent = event;
            controller.parentController = this;
            controller.requestParams = buildRequest();
            if (next.params.contains(Screen.TDScreenOptionForceModalScreen)) {
                navigator.showModalScreen(controller, null);
            } else if (next.params.contains(Screen.TDScreenOptionStartNewFlow)) {
                navigator.replaceStack(controller);
            } else {
                navigator.pushScreen(controller, true);
            }
        } else if (!event.actions.isEmpty()) {
            for (Action action : event.actions) {
                performAction(action, null);
            }
        } else {
            onShow(event);
        }
    }

    public void handleApiError(ApiError error) {
        onRequestFailed(error);
    }

    public void onRequestFailed(ApiError error) {
        onApiError(error);
    }

    public void onApiError(ApiError error) {
        onError(error);
    }

    public void onError(ApiError error) {
        onRequestError(error);
    }

    public void onRequestError(ApiError error) {
        onDetach(error);
    }

    /** Last of the error hooks: shows the error's message in the error banner. */
    public void onDetach(ApiError error) {
        showError(error);
    }

    public void showError(ApiError error) {
        if (activity == null || error == null) {
            return;
        }
        String message = error.message;
        if (message == null || message.isEmpty()) {
            if (error.code == 0 || error.code == 500) {
                return;
            }
            message = Translations.defaultErrorMessage();
        }
        activity.showError(message);
    }

    public void showNoNetworkError() {
        if (activity != null) {
            activity.showError(SdkCore.appCallbacks != null
                    ? SdkCore.appCallbacks.localize("No internet connection.") : "No internet connection.");
        }
    }

    public void showNoConnectionError() {
        showNoNetworkError();
    }

    // endregion

    // region the request

    public RequestParams buildRequest() {
        return buildRequestParams();
    }

    public RequestParams buildRequestParams() {
        return buildFormData();
    }

    public RequestParams buildFormData() {
        return buildRequestData();
    }

    public RequestParams buildRequestData() {
        return buildSubmitData();
    }

    public RequestParams buildSubmitData() {
        return getRequestParams();
    }

    public RequestParams getRequestParams() {
        return resetTreatmentData();
    }

    /** Last of the request hooks: the carried parameters, the form's values and the selection. */
    public RequestParams resetTreatmentData() {
        syncAliases();
        return getRequestBuilder().buildRequest();
    }

    /** The parameters this screen passes on to a screen it opens. */
    public RequestParams getFormArgs() {
        return buildRequest();
    }

    /** The request that RequestParams.applyForm is filling while it passes the fields to filterField. */
    public RequestParams formTarget;

    /** Adds one field's value to the request being built (a screen may leave a field out). */
    public void filterField(FormField field) {
        if (formTarget == null || field == null || !(field.view instanceof FieldRow)) {
            return;
        }
        Object value = ((FieldRow) field.view).getFieldValue();
        if (value == null) {
            return;
        }
        String key = field.requestKey != null && !field.requestKey.isEmpty() ? field.requestKey : field.name;
        if (key != null && !key.isEmpty()) {
            formTarget.params.put(key, value);
        }
    }

    public HashMap<String, Object> getFieldValues() {
        return buildRequest().params;
    }

    public void putExtraParams(HashMap params) {
        if (params == null) {
            return;
        }
        for (Object key : params.keySet()) {
            requestParams.params.put(String.valueOf(key), params.get(key));
        }
    }

    /** Fills a request with the form (ScreenRequestBuilder calls this on a copy of the cache). */
    public void populateParams(RequestParams params) {
        saveState(params);
    }

    public void saveState(RequestParams params) {
        prepareRequest(params);
    }

    public void prepareRequest(RequestParams params) {
        addRequestData(params);
    }

    public void addRequestData(RequestParams params) {
        addPharmacyParams(params);
    }

    public void addPharmacyParams(RequestParams params) {
        addFilterOptionsToPayload(params);
    }

    public void addFilterOptionsToPayload(RequestParams params) {
        getRequestBuilder().fillRequest(params);
    }

    private ScreenRequestBuilder getRequestBuilder() {
        if (requestBuilder == null) {
            requestBuilder = new ScreenRequestBuilder(this);
        }
        return requestBuilder;
    }

    private ActionHandler getPreNavigationHandler() {
        if (preNavigationHandler == null) {
            preNavigationHandler = new ActionHandler(this);
        }
        return preNavigationHandler;
    }

    // endregion

    // region validation

    /**
     * Checks every field, shows the errors of the invalid ones and makes the first the screen's
     * focus view. It takes no input focus: a field that gets it starts an edit and hides its error.
     */
    public boolean validate() {
        if (formValidator == null) {
            formValidator = new FormValidator(this);
        }
        List<FormField> invalid = formValidator.getInvalidFields();
        if (!invalid.isEmpty()) {
            focusView = invalid.get(0).view;
            return false;
        }
        return true;
    }

    public boolean isFormValid() {
        return validate();
    }

    public boolean validateForm(FormField field) {
        return validateFields(field);
    }

    public boolean validateFields(FormField field) {
        return validateField(field);
    }

    public boolean validateField(FormField field) {
        return validate();
    }

    public boolean validateFields() {
        return validate();
    }

    public boolean validateAddButton(FormField field) {
        return isButtonEnabled(field);
    }

    /** A button is enabled when every required field of the form has a value. */
    public boolean isButtonEnabled(FormField field) {
        if (screen == null) {
            return true;
        }
        for (Object item : FieldHelpersKt.collectFieldsFromList(screen.fields)) {
            FormField f = (FormField) item;
            if (f.params.contains("TDFieldOptionRequired") && f.view instanceof FieldRow) {
                Object value = ((FieldRow) f.view).getFieldValue();
                if (value == null || value.toString().isEmpty()) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean validateSelection() {
        return !selectedData.isEmpty();
    }

    // endregion

    // region focus and keyboard

    public void focusField(FormField field) {
        if (field != null && field.view != null) {
            field.view.requestFocus();
            focusView = field.view;
        }
    }

    public View getFocusView() {
        if (focusView != null) {
            return focusView;
        }
        return fieldContainer != null && fieldContainer.getChildCount() > 1 ? fieldContainer.getChildAt(1) : screenView;
    }

    public View getAccessibilityFocus() {
        return accessibilityFocusView;
    }

    public void setAccessibilityFocus(View view) {
        accessibilityFocusView = view;
    }

    public void hideKeyboard(View view) {
        if (activity == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public boolean handleTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onViewFocus(FormFieldView view) {
        if (view != null) {
            focusView = view;
        }
    }

    @Override
    public boolean handleKeyEvent(FormFieldView view, KeyEvent event) {
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            hideKeyboard(view);
            return true;
        }
        return false;
    }

    // endregion

    // region field state events

    /** Sends a field event (a tap, a change) to the fields' state rules. */
    public void sendEvent(FieldActionEvent event, List<FieldActionEventState> states) {
        handleEvent(event, states);
    }

    /** The named field was added back to the form or changed: its view shows its current state. */
    public void fireOnCreateEvent(String name) {
        FormField field = screen != null ? FormField.getFieldByName(screen.fields, name) : null;
        if (field != null) {
            updateField(name, field);
        }
    }

    @Override
    public void handleEvent(FieldActionEvent event, List<FieldActionEventState> states) {
        if (stateEventFilter == null) {
            stateEventFilter = new StateEventFilter(this);
        }
        stateEventFilter.handleEvent(event, states);
    }

    @Override
    public void consume(List<FieldState> states) {
        if (stateViewUpdater == null) {
            stateViewUpdater = createStateProvider();
        }
        stateViewUpdater.consume(states);
    }

    /** What applies the field states to the screen's views. */
    protected StateConsumer createStateProvider() {
        return new StateViewUpdater(this::collectAllViews, createStateHandlersProvider());
    }

    protected PropertyHandlerProvider createStateHandlersProvider() {
        return createDefaultStateHandlersProvider();
    }

    protected PropertyHandlerProvider createDefaultStateHandlersProvider() {
        return PropertyHandlerRegistry.companion.createDefault();
    }

    private Set<View> collectAllViews() {
        Set<View> result = new LinkedHashSet<>();
        if (screen != null) {
            for (Object item : FieldHelpersKt.collectFieldsFromList(screen.fields)) {
                if (((FormField) item).view != null) {
                    result.add(((FormField) item).view);
                }
            }
            for (Object item : FieldHelpersKt.collectFieldsFromList(screen.footerFields)) {
                if (((FormField) item).view != null) {
                    result.add(((FormField) item).view);
                }
            }
        }
        return result;
    }

    @Override
    public void updateField(String name, FormField field) {
        View view = fieldViews.get(name);
        if (view instanceof FieldRow) {
            ((FieldRow) view).update();
        }
    }

    // endregion

    // region accessors

    public Screen getScreen() {
        return screen;
    }

    public Screen getScreenInfo() {
        return screen;
    }

    @Override
    public Screen getScreenData() {
        return screen;
    }

    public Screen getParentScreenData() {
        return parentController != null ? parentController.screen : null;
    }

    @Override
    public String getTitle() {
        return screen != null ? screen.title : "";
    }

    public Context getContext() {
        return activity;
    }

    /** The group that holds the body fields, as the field renderer lays them out. */
    public ViewGroup getRootView() {
        return fieldContainer;
    }

    public ScreenScrollView getRootScrollView() {
        return scrollView;
    }

    public ViewGroup getContentLayout() {
        return fieldContainer;
    }

    /** The field views in screen order, for the push and pop transitions. */
    public ArrayList<View> getOrderedViews() {
        ArrayList<View> result = new ArrayList<>();
        if (fieldContainer != null) {
            for (int i = 0; i < fieldContainer.getChildCount(); i++) {
                View child = fieldContainer.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE) {
                    result.add(child);
                }
            }
        }
        return result;
    }

    public ArrayList<View> getTransitionViews() {
        return getOrderedViews();
    }

    /** The time zone the screen's dates are in (its "time_zone" data), or null for the device's. */
    public String getTimeZone() {
        Object zone = SdkHelpers.getScreenDataValue(screen, "time_zone");
        return zone instanceof String ? (String) zone : null;
    }

    public FormField getLastField() {
        return screen == null || screen.fields.isEmpty() ? null : screen.fields.get(screen.fields.size() - 1);
    }

    public String getLocationAlertTitle() {
        return SdkCore.appCallbacks != null ? SdkCore.appCallbacks.localize("Location Services") : "Location Services";
    }

    public String getLocationAlertMessage() {
        return SdkCore.appCallbacks != null
                ? SdkCore.appCallbacks.localize("Turn on location services to find options near you.")
                : "Turn on location services to find options near you.";
    }

    // endregion

    // region location (LocationFlow reports here)

    public void onLocationPermissionGranted() {
    }

    public void onLocationPermissionDenied() {
    }

    public void onLocationReceived(Location location) {
    }

    // endregion

    // region transitions (ScreenTransition)

    public void prepareForBackward() {
    }

    public void prepareForReverse() {
    }

    public void finishTransition() {
        if (scrollView != null) {
            scrollView.enableScrolling();
        }
    }

    public void applyProgress(float progress) {
    }

    public void applyEnterProgress(float progress) {
    }

    // endregion

    // region VcDataProvider

    @Override
    public RequestParams getSessionStore() {
        return requestParams;
    }

    @Override
    public FormController getCurrentScreen() {
        return this;
    }

    @Override
    public ScreenStackController getNavigator() {
        return navigator;
    }

    @Override
    public MainActivity getActivity() {
        return activity;
    }

    @Override
    public MainActivity getMainActivity() {
        return activity;
    }

    @Override
    public LinkedHashMap<String, View> getFields() {
        return fieldViews;
    }

    @Override
    public FormController getBaseController() {
        return this;
    }

    @Override
    public FormController getFormController() {
        return this;
    }

    @Override
    public HashMap<String, Object> getSelectedData() {
        return selectedData;
    }

    @Override
    public RequestParams getCachedRequest() {
        return cachedRequest != null ? cachedRequest : requestParams;
    }

    @Override
    public void setCachedRequest(RequestParams request) {
        cachedRequest = request;
    }

    @Override
    public ActionEvent getRequestExtras() {
        return requestExtras != null ? requestExtras : actionEvent;
    }

    // endregion
}
