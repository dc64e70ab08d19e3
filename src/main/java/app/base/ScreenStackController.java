package app.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.ActionEvent;
import api.ApiClient;

import app.forms.NavExternalActions;
import app.navbar.ScreenEventType;
import app.navbar.TransitionSource;
import app.ui.ThemeColors;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.views.TDImageButton;

import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import kotlin.jvm.functions.Function0;

/**
 * The stack of screens in a container: a title bar on top (back button, title, right button,
 * progress) and, below it, the view of the top controller. Pushing adds a controller and shows its
 * view, popping removes it and shows the one below. A modal is a second stack laid over this one;
 * its parentController is this stack.
 */
public class ScreenStackController {

    public final NavExternalActions externalActions;

    public final MainActivity activity;

    /** The controllers, bottom first. */
    public final Stack<FormController> controllers = new Stack<>();

    @SuppressWarnings("rawtypes")
    public final Stack screenStack = controllers;

    /** The stack that presented this one as a modal. */
    public ScreenStackController parentController;
    public ScreenStackController parentNavigationController;

    /** The host of the modal shown over this stack; its childStack holds the modal's screens. */
    public FormController modalController;

    /** Values of forms kept by screen name (TDScreenOptionSaveFieldValues). */
    public final HashMap<String, Object> savedFieldValues = new HashMap<>();
    public final HashMap<String, Object> savedFormValues = savedFieldValues;

    public boolean popping;
    public boolean dialog;
    public boolean suppressFieldEvents;
    public boolean isSdkStarted;

    /** The whole stack: title bar and screen container. */
    private final ViewGroup rootView;
    /** The stack's layout: the title bar's views, the progress bar and the screen container. */
    private final RelativeLayout containerView;
    /** Where the controllers' views go. */
    public final FrameLayout containerFrame;

    private final RelativeLayout navBar;
    public final TextView progressTitle;
    public final TextView titleView;
    private final TDImageButton leftNavButton;
    public final TDImageButton rightNavButton;
    private final TDImageButton secondaryNavButton;
    public final RelativeLayout progressBarLayout;
    private final View progressBarShade;
    private final View progressBar;

    private boolean transitioning;
    private boolean titleVisible = true;
    /** The layout of the title bar's views kept by saveNavBarLayout. */
    private final HashMap<View, ViewGroup.LayoutParams> savedNavBarLayout = new HashMap<>();

    public ScreenStackController(NavExternalActions externalActions, ViewGroup container) {
        this.externalActions = externalActions;
        this.activity = externalActions.getActivityProvider().getActivity();
        this.rootView = container;
        this.isSdkStarted = SdkCore.isSdkStarted;
        Context context = activity;

        containerView = new RelativeLayout(context);

        navBar = new RelativeLayout(context);
        navBar.setId(View.generateViewId());
        containerView.addView(navBar, relative(ViewGroup.LayoutParams.MATCH_PARENT, dp(56), RelativeLayout.ALIGN_PARENT_TOP, 0));

        leftNavButton = new TDImageButton(context);
        leftNavButton.setBackground(null);
        leftNavButton.setImageResource(android.R.drawable.ic_media_previous);
        leftNavButton.setContentDescription("Back");
        leftNavButton.setOnClickListener(v -> goBack());
        RelativeLayout.LayoutParams leftParams = relative(dp(40), dp(40), RelativeLayout.ALIGN_PARENT_START, 0);
        leftParams.addRule(RelativeLayout.CENTER_VERTICAL);
        leftParams.setMarginStart(dp(8));
        navBar.addView(leftNavButton, leftParams);

        rightNavButton = new TDImageButton(context);
        rightNavButton.setId(View.generateViewId());
        rightNavButton.setBackground(null);
        rightNavButton.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams rightParams = relative(dp(40), dp(40), RelativeLayout.ALIGN_PARENT_END, 0);
        rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightParams.setMarginEnd(dp(8));
        navBar.addView(rightNavButton, rightParams);

        secondaryNavButton = new TDImageButton(context);
        secondaryNavButton.setBackground(null);
        secondaryNavButton.setVisibility(View.GONE);
        RelativeLayout.LayoutParams secondaryParams = relative(dp(40), dp(40), RelativeLayout.START_OF, rightNavButton.getId());
        secondaryParams.addRule(RelativeLayout.CENTER_VERTICAL);
        navBar.addView(secondaryNavButton, secondaryParams);

        // The title is a view of the stack's layout itself, so that a subtitle can be laid out
        // below it (ViewIds.subtitleAnchor).
        progressTitle = new TextView(context);
        progressTitle.setId(app.support.ViewIds.subtitleAnchor);
        progressTitle.setGravity(Gravity.CENTER);
        progressTitle.setTextSize(18);
        progressTitle.setTextColor(Color.BLACK);
        progressTitle.setSingleLine(true);
        titleView = progressTitle;
        RelativeLayout.LayoutParams titleParams = relative(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_TOP, 0);
        titleParams.setMarginStart(dp(96));
        titleParams.setMarginEnd(dp(96));
        titleParams.topMargin = dp(16);
        containerView.addView(progressTitle, titleParams);

        progressBarLayout = new RelativeLayout(context);
        progressBar = new View(context);
        progressBar.setBackgroundColor(ThemeColors.getBrandColor(context));
        progressBarLayout.addView(progressBar, new RelativeLayout.LayoutParams(0, dp(3)));
        containerView.addView(progressBarLayout, relative(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.BELOW, navBar.getId()));
        progressBarLayout.setId(View.generateViewId());

        progressBarShade = new View(context);
        progressBarShade.setId(View.generateViewId());
        progressBarShade.setBackgroundColor(0x22000000);
        containerView.addView(progressBarShade, relative(ViewGroup.LayoutParams.MATCH_PARENT, dp(1), RelativeLayout.BELOW, progressBarLayout.getId()));

        containerFrame = new FrameLayout(context);
        containerView.addView(containerFrame, relative(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.BELOW, progressBarShade.getId()));

        if (container != null) {
            container.addView(containerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private static RelativeLayout.LayoutParams relative(int width, int height, int verb, int subject) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        if (subject != 0) {
            params.addRule(verb, subject);
        } else {
            params.addRule(verb);
        }
        return params;
    }

    private int dp(int value) {
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }

    // region the stack

    public FormController getTopController() {
        return controllers.isEmpty() ? null : controllers.peek();
    }

    public FormController currentController() {
        return getTopController();
    }

    public FormController currentScreen() {
        return getTopController();
    }

    public FormController getActiveScreen() {
        return getTopController();
    }

    public boolean hasActiveScreen() {
        return !controllers.isEmpty();
    }

    public int getStackSize() {
        return controllers.size();
    }

    public ScreenStackController getParentController() {
        return parentController;
    }

    public boolean isTransitioning() {
        return transitioning;
    }

    /** Builds the controller's views inside this stack's container, without showing it yet. */
    public void addScreenView(FormController controller) {
        controller.attach(this, containerFrame);
        View view = controller.screenView;
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /** Makes an added controller the top of the stack and shows it. */
    public void prepareToController(FormController controller) {
        FormController previous = getTopController();
        if (!controllers.contains(controller)) {
            controllers.push(controller);
        }
        showOnly(controller);
        if (previous != null && previous != controller) {
            previous.onViewDisappeared();
        }
        refreshTopNavBar();
    }

    /** Pushes the controller: binds its screen, shows it and tells it it was shown. */
    public void pushScreen(FormController controller, boolean animated) {
        pushScreen(controller, animated, null, null);
    }

    public void pushScreen(FormController controller, boolean animated, Runnable completion, Object options) {
        if (controller == null) {
            return;
        }
        transitioning = true;
        FormController previous = getTopController();
        addScreenView(controller);
        Screen screen = controller.screen != null ? controller.screen : controller.screenData;
        controller.bindScreenData(screen);
        prepareToController(controller);
        if (previous != null) {
            previous.onStop();
        }
        transitioning = false;
        controller.onStart();
        controller.onScreenLoaded(ScreenEventType.PUSH_SCREEN, null);
        controller.onScreenShown();
        if (completion != null) {
            completion.run();
        }
    }

    public void pushScreenWithCompletion(FormController controller, boolean animated, Runnable completion, Object options) {
        pushScreen(controller, animated, completion, options);
    }

    public void pushScreenWithAnim(FormController controller, boolean animated) {
        pushScreen(controller, animated);
    }

    public void pushScreenDefault(FormController controller, boolean animated) {
        pushScreen(controller, animated);
    }

    public void pushController(FormController controller, Runnable completion) {
        pushScreen(controller, true, completion, null);
    }

    public void showScreen(FormController controller, boolean animated) {
        pushScreen(controller, animated);
    }

    public void openScreen(FormController controller, boolean animated) {
        pushScreen(controller, animated);
    }

    /** Replaces the whole stack with the controller (a screen that starts a new flow). */
    public void replaceStack(FormController controller) {
        while (!controllers.isEmpty()) {
            removeScreen(controllers.pop());
        }
        pushScreen(controller, false);
    }

    /** Pops the top controller and shows the one below; the bottom one stays. */
    public void popScreen(boolean animated, boolean force, Runnable completion) {
        if (controllers.size() <= 1) {
            if (completion != null) {
                completion.run();
            }
            return;
        }
        popping = true;
        FormController top = controllers.pop();
        removeScreen(top);
        FormController next = getTopController();
        showOnly(next);
        refreshTopNavBar();
        popping = false;
        next.onStart();
        // The screen below learns which controller it comes back from.
        HashMap<TransitionSource, Object> source = new HashMap<>();
        source.put(TransitionSource.FROM_CONTROLLER, top);
        next.onScreenLoaded(ScreenEventType.POP_SCREEN, source);
        next.onScreenShown();
        if (completion != null) {
            completion.run();
        }
    }

    public void popScreen() {
        popScreen(true, false, null);
    }

    /** Pops back to the screen of the given name (or to the root when it is not in the stack). */
    public void popToScreen(boolean animated, boolean force, String screenName) {
        while (controllers.size() > 1) {
            FormController top = getTopController();
            if (top.screen != null && top.screen.name != null && top.screen.name.equals(screenName)) {
                break;
            }
            popScreen(animated, force, null);
        }
    }

    public void popToRoot(boolean animated, boolean force, Runnable completion) {
        while (controllers.size() > 1) {
            popScreen(animated, force, null);
        }
        if (completion != null) {
            completion.run();
        }
    }

    /** Back to the first screen of the stack (the dashboard). */
    public void goToHome(boolean animated, boolean force, Runnable completion) {
        if (parentController != null) {
            parentController.hideModal(animated, null);
            parentController.goToHome(animated, force, completion);
            return;
        }
        hideModalWith(false);
        popToRoot(animated, force, completion);
    }

    /** Goes back as the screen decided (it asked already, so it is not asked again), then runs the completion. */
    public void goBack(boolean animated, boolean force, Runnable completion) {
        goBack(false);
        if (completion != null) {
            completion.run();
        }
    }

    /** The back button: closes the modal on top, else pops a screen. */
    public void goBack() {
        goBack(true);
    }

    private void goBack(boolean ask) {
        if (hasModal()) {
            ScreenStackController child = modalController.childStack;
            if (child != null && child.getStackSize() > 1) {
                child.goBack();
            } else {
                hideModal(true, null);
            }
            return;
        }
        FormController top = getTopController();
        if (top != null && top.canGoBack() && (!ask || top.isPoppable())) {
            if (controllers.size() > 1) {
                popScreen(true, false, null);
            } else if (parentController != null) {
                parentController.hideModal(true, null);
            }
        }
    }

    /** Takes the controller's view out of the container and tells it it is gone. */
    public void removeScreen(FormController controller) {
        if (controller == null) {
            return;
        }
        View view = controller.screenView;
        if (view != null && view.getParent() == containerFrame) {
            containerFrame.removeView(view);
        }
        controller.onViewDisappeared();
        controller.onDestroyed();
    }

    public void removeScreenAt(int index) {
        if (index >= 0 && index < containerFrame.getChildCount()) {
            containerFrame.removeViewAt(index);
        }
    }

    private void showOnly(FormController controller) {
        // The error banner belongs to the screen that was shown: it goes on each push and pop.
        activity.clearError();
        // Taps a row held back while its screen was asked for (SdkCore.analyticsEnabled) go through again.
        SdkCore.analyticsEnabled = true;
        for (int i = 0; i < containerFrame.getChildCount(); i++) {
            View child = containerFrame.getChildAt(i);
            child.setVisibility(controller != null && child == controller.screenView ? View.VISIBLE : View.GONE);
        }
    }

    // endregion

    // region modal

    /** Shows the controller in a modal stack laid over this one. */
    public void showModalScreen(FormController controller, Runnable completion) {
        if (hasModal()) {
            modalController.childStack.pushScreen(controller, true, completion, null);
            return;
        }
        FrameLayout modalFrame = new FrameLayout(activity);
        modalFrame.setBackgroundColor(Color.WHITE);
        ViewGroup parentView = (ViewGroup) containerView.getParent();
        if (parentView == null) {
            parentView = containerFrame;
        }
        parentView.addView(modalFrame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FormController host = new FormController();
        host.attachActivity(activity);
        host.attachNavigator(this);
        host.screenView = modalFrame;
        ScreenStackController child = new ScreenStackController(externalActions, modalFrame);
        child.parentController = this;
        child.parentNavigationController = this;
        host.childStack = child;
        modalController = host;
        FormController top = getTopController();
        if (top != null) {
            top.childStack = child;
        }
        child.pushScreen(controller, true, completion, null);
    }

    public boolean hasModal() {
        return modalController != null && modalController.childStack != null;
    }

    public boolean hasModalScreen() {
        return hasModal();
    }

    /** Closes the modal over this stack, then runs the completion. */
    public void hideModal(boolean animated, Runnable completion) {
        if (!hasModal()) {
            if (completion != null) {
                completion.run();
            }
            return;
        }
        FormController host = modalController;
        ScreenStackController child = host.childStack;
        HashMap<TransitionSource, Object> source = new HashMap<>();
        source.put(TransitionSource.FROM_CONTROLLER, child.getTopController());
        while (!child.controllers.isEmpty()) {
            child.removeScreen(child.controllers.pop());
        }
        View modalView = host.screenView;
        if (modalView != null && modalView.getParent() instanceof ViewGroup) {
            ((ViewGroup) modalView.getParent()).removeView(modalView);
        }
        modalController = null;
        FormController top = getTopController();
        if (top != null) {
            top.childStack = null;
            top.onScreenLoaded(ScreenEventType.MODAL_DISMISSED, source);
        }
        refreshTopNavBar();
        if (completion != null) {
            completion.run();
        }
    }

    public void hideModalWith(boolean animated) {
        hideModal(animated, null);
    }

    public void hideModalNow() {
        hideModal(false, null);
    }

    public void dismissModal(boolean animated) {
        if (parentController != null) {
            parentController.hideModal(animated, null);
        } else {
            hideModal(animated, null);
        }
    }

    public void dismiss(boolean animated) {
        dismissModal(animated);
    }

    public void hideModalWithDefaults() {
        hideModalWithDefaults(true, null);
    }

    public void hideModalWithDefaults(boolean animated, Function0 completion) {
        hideModal(animated, completion == null ? null : completion::invoke);
    }

    /** hideModalWithDefaults with Kotlin's default arguments: bit 1 of mask leaves animated true, bit 2 the completion null. */
    public static void hideModalWithDefaults(ScreenStackController stack, boolean animated, Function0 completion, int mask, Object marker) {
        if ((mask & 1) != 0) {
            animated = true;
        }
        if ((mask & 2) != 0) {
            completion = null;
        }
        stack.hideModalWithDefaults(animated, completion);
    }

    public static void hideModalWithDefaults$default(ScreenStackController stack, boolean animated, Function0 completion, int mask, Object marker) {
        hideModalWithDefaults(stack, animated, completion, mask, marker);
    }

    // endregion

    // region title bar

    public void showNavBar(FormController controller) {
        refreshTopNavBar();
    }

    /** Updates the title bar for the top controller: its title, back button and progress. */
    public void refreshTopNavBar() {
        FormController top = getTopController();
        Screen screen = top != null ? top.screen : null;
        boolean hidden = screen == null || screen.params.contains(Screen.TDScreenOptionNoBar);
        navBar.setVisibility(hidden ? View.GONE : View.VISIBLE);
        progressBarShade.setVisibility(hidden ? View.GONE : View.VISIBLE);
        if (screen == null) {
            return;
        }
        progressTitle.setText(screen.params.contains(Screen.TDScreenOptionHideTitle) ? "" : screen.title);
        progressTitle.setVisibility(titleVisible ? View.VISIBLE : View.INVISIBLE);
        if (screen.barColor != null && !screen.barColor.isEmpty()) {
            navBar.setBackgroundColor(ThemeColors.resolveColor(activity, screen.barColor));
        }
        leftNavButton.setVisibility(controllers.size() > 1 || parentController != null ? View.VISIBLE : View.INVISIBLE);
        boolean showProgress = screen.progress > 0 && !screen.params.contains(Screen.TDScreenOptionHideProgressBar);
        progressBarLayout.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        final int progress = Math.min(100, screen.progress);
        // The bar's width is the screen's progress in percent of the stack's width.
        containerView.post(() -> {
            ViewGroup.LayoutParams lp = progressBar.getLayoutParams();
            lp.width = containerView.getWidth() * progress / 100;
            progressBar.setLayoutParams(lp);
        });
    }

    /** Keeps the layout of the title bar's views, which a screen may change while it shows. */
    public void saveNavBarLayout() {
        savedNavBarLayout.clear();
        for (View view : new View[]{progressTitle, leftNavButton, rightNavButton, secondaryNavButton, progressBarLayout, progressBarShade}) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            savedNavBarLayout.put(view, params instanceof RelativeLayout.LayoutParams
                    ? new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) params)
                    : new ViewGroup.LayoutParams(params));
        }
    }

    /** Gives the title bar's views back the layout kept by saveNavBarLayout. */
    public void restoreNavBarLayout() {
        for (java.util.Map.Entry<View, ViewGroup.LayoutParams> entry : savedNavBarLayout.entrySet()) {
            entry.getKey().setLayoutParams(entry.getValue());
        }
        savedNavBarLayout.clear();
    }

    public void refreshNavigation() {
        refreshTopNavBar();
    }

    public void refreshTabs() {
        refreshTopNavBar();
    }

    public void setTitle(String title, String barColor) {
        progressTitle.setText(title);
        if (barColor != null && !barColor.isEmpty()) {
            navBar.setBackgroundColor(ThemeColors.resolveColor(activity, barColor));
        }
    }

    public void setTitleVisible(boolean visible) {
        titleVisible = visible;
        progressTitle.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /** Shows or hides the title (the dashboard hides it while its header shows the greeting). */
    public void showTitle(boolean visible) {
        setTitleVisible(visible);
    }

    public TextView getTitleView() {
        return progressTitle;
    }

    public TDImageButton getLeftNavButton() {
        return leftNavButton;
    }

    public TDImageButton getRightNavButton() {
        return rightNavButton;
    }

    public TDImageButton getSecondaryNavButton() {
        return secondaryNavButton;
    }

    public RelativeLayout getProgressBarLayout() {
        return progressBarLayout;
    }

    public View getProgressBarShade() {
        return progressBarShade;
    }

    public ViewGroup getProgressBarRoot() {
        return progressBarLayout;
    }

    public ViewGroup getScreenContainer() {
        return containerFrame;
    }

    /** The stack's layout: title bar, progress bar and screens. */
    public RelativeLayout getContentLayout() {
        return containerView;
    }

    public ViewGroup getContainerView() {
        return containerView;
    }

    public Context getContext() {
        return activity;
    }

    public Resources getResources() {
        return activity.getResources();
    }

    /** Shows or hides the progress spinner of the top screen. */
    public void showProgress(boolean visible, boolean blocking, Runnable completion) {
        FormController top = getTopController();
        if (top != null && top.spinner != null) {
            top.spinner.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (completion != null) {
            completion.run();
        }
    }

    public void setLoading(boolean loading) {
        showProgress(loading, false, null);
    }

    /** The background of the stack's buttons follows the theme's brand colour. */
    public Drawable buildButtonBackground() {
        Drawable background = new ColorDrawable(ThemeColors.getBrandColor(activity));
        navBar.invalidate();
        return background;
    }

    // endregion

    // region lifecycle of the top screen

    public void resumeTopScreen() {
        FormController top = getTopController();
        if (top != null) {
            top.onResume();
        }
    }

    public void pauseTopScreen() {
        FormController top = getTopController();
        if (top != null) {
            top.onPause();
        }
    }

    /** The alert over the top screen went away. */
    public void resetTopScreen() {
        FormController top = getTopController();
        if (top != null) {
            top.onAlertHidden();
        }
    }

    /** Rebuilds every screen's views (after a font scale change). */
    public void refreshScreens() {
        for (FormController controller : controllers) {
            controller.refreshLayout();
        }
        refreshTopNavBar();
    }

    public void refreshScreen() {
        FormController top = getTopController();
        if (top != null) {
            top.refreshLayout();
        }
    }

    public void reload() {
        FormController top = getTopController();
        if (top != null) {
            top.onRefresh();
        }
    }

    /**
     * Loads the stacked screen of the given name again from the server, with the request that
     * brought it, and binds it to the answer's screen of that name (the screen may be below the top).
     */
    public void reloadScreen(boolean animated, boolean force, final String screenName) {
        for (final FormController controller : controllers) {
            if (controller.screen == null || !screenName.equals(controller.screen.name) || controller.actionEvent == null) {
                continue;
            }
            final String url = controller.actionEvent.url;
            final HashMap<String, Object> params = controller.buildRequest().params;
            new AsyncTask<Void, Void, Pair<Boolean, Object>>() {
                @Override
                protected Pair<Boolean, Object> doInBackground(Void... voids) {
                    return SdkCore.apiClient.makeApiCall(ApiClient.HttpMethod.POST, url, params, false);
                }

                @Override
                protected void onPostExecute(Pair<Boolean, Object> result) {
                    if (!result.first) {
                        return;
                    }
                    for (Screen screen : new ActionEvent(activity, result.second).screens) {
                        if (screenName.equals(screen.name)) {
                            controller.setScreen(screen);
                            controller.bindScreenData(screen);
                        }
                    }
                }
            }.execute();
        }
    }

    /**
     * Screens that arrived in the background replace the stacked controllers' screens of the same
     * name; the top one is rebound and told of the event.
     */
    public void refreshStackScreens(List screens, FormController top, Runnable completion, ScreenEventType type) {
        if (screens == null) {
            return;
        }
        for (Object item : screens) {
            Screen screen = (Screen) item;
            for (FormController controller : controllers) {
                if (controller.screen != null && controller.screen.name != null && controller.screen.name.equals(screen.name)) {
                    controller.bindScreenData(screen);
                    if (controller == top) {
                        controller.onScreenLoaded(type, null);
                    }
                }
            }
        }
        if (completion != null) {
            completion.run();
        }
    }

    /** Window focus: fields may load their content only while the window has focus. */
    public void setFieldsLoading(boolean loading) {
        suppressFieldEvents = !loading;
    }

    /** Long press on back in a multi-step form: goes back to the form's first screen. */
    public void confirmStartOver() {
        popToRoot(true, false, null);
    }

    /** The controller that shows list and map placeholders (the top one). */
    public FormController getPlaceholderRouter() {
        return getTopController();
    }

    // endregion
}
