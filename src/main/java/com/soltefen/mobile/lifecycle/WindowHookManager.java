package com.soltefen.mobile.lifecycle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;

import com.soltefen.mobile.GlassboxFullscreenFlutterView;
import com.soltefen.mobile.lifecycle.ConfigCallbacks;
import com.soltefen.mobile.w.ConfigNode;
import com.soltefen.mobile.errors.DefaultRuntimeException;
import com.soltefen.mobile.errors.TaskScheduleException;
import com.soltefen.mobile.events.EventSender;
import com.soltefen.mobile.eventbus.ReportEvent;
import com.soltefen.mobile.exceptions.GlassboxRecordingException;
import com.soltefen.mobile.externals.GlassboxComposeScreen;
import com.soltefen.mobile.hooking.HookException;
import com.soltefen.mobile.hooking.HookTarget;
import com.soltefen.mobile.hooking.ViewRoot;
import com.soltefen.mobile.hooking.WindowCallbackHook;
import com.soltefen.mobile.hooking.WindowOverwriteMonitor;
import com.soltefen.mobile.hooking.WindowRootResolver;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.support.Exposed;
import com.soltefen.mobile.support.NameNormalizer;
import com.soltefen.mobile.task.TaskExecutor;
import com.soltefen.mobile.viewelement.ActivityTracker;
import com.soltefen.mobile.viewelement.ServiceLocator;
import com.soltefen.mobile.viewelement.ViewElementFactory;
import com.soltefen.mobile.tracking.WindowRoot;
import com.soltefen.mobile.utils.ReflectionUtils;
import com.soltefen.mobile.views.ElementDescriptor;
import com.soltefen.mobile.windows.DismissibleWindow;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class WindowHookManager implements LifecycleMonitor, ConfigCallbacks {

    public static final Logger logger = LogFactory.getLogger(WindowHookManager.class);
    public final WindowCallbackHook windowCallbackHook;
    public final WindowRootResolver windowRootResolver;
    public final ViewElementFactory viewElementResolver;
    public final NetworkManager hookOptions;
    public final WindowOverwriteMonitor windowOverwriteHandler;
    public final MaskingPolicy sensitiveScreenFilter;
    public final EventSender lifecycleEventBus;
    public final TaskExecutor  taskScheduler;
    public final ActivityTracker screenTracker;
    public final Object lock = new Object();
    public boolean recoverFromWindowOverwrite = false;

    public volatile boolean monitoring = true;

    public WindowHookManager(ActivityTracker screenTracker,
                      WindowCallbackHook windowCallbackHook,
                      WindowRootResolver windowRootResolver,
                      WindowCallbackWrapper.Factory callbackHookFactory,
                      WindowOverwriteMonitor windowOverwriteHandler,
                      MaskingPolicy sensitiveScreenFilter,
                      EventSender lifecycleEventBus,
                      TaskExecutor taskScheduler,
                      ViewElementFactory viewElementResolver,
                      NetworkManager hookOptions) {
        this.windowCallbackHook = windowCallbackHook;
        this.windowRootResolver = windowRootResolver;
        this.screenTracker = screenTracker;
        this.windowOverwriteHandler = windowOverwriteHandler;
        this.sensitiveScreenFilter = sensitiveScreenFilter;
        this.lifecycleEventBus = lifecycleEventBus;
        this.taskScheduler = taskScheduler;
        this.windowCallbackHook.setCallbackFactory(callbackHookFactory);
        this.windowCallbackHook.setListener(this);

        this.viewElementResolver = viewElementResolver;
        this.hookOptions = hookOptions;

        lifecycleEventBus.register(EventSender.SendMode.ActivityLoaded, new EventSender.Callback() {
            @Override
            public void onEvent(ReportEvent event) {
                Activity loadedActivity = (Activity) event.getData().get("ActivityLoaded");
                Activity currentActivity = screenTracker.getCurrentActivity();
                if(null == currentActivity || !currentActivity.equals(loadedActivity)) {
                    verifyActivityHookFor(loadedActivity);
                }
            }
        });
    }

    public final void hookFlutterView(View flutterView) {
        synchronized (lock) {
            ViewRoot viewElement = viewElementResolver.createElement(createFlutterViewElement(flutterView));
            if(null == viewElement){
                logger.log('e',"Attempting to track FlutterView failed, viewElement is NULL");
                return;
            }
            windowCallbackHook.hook(flutterView, viewElement, hookOptions);
            screenTracker.track(viewElement);
        }
    }

    public final ElementDescriptor createFlutterViewElement(View flutterView) {
        if (flutterView != null) {
            return new ElementDescriptor(flutterView, flutterView.getId(), -1, 1);
        }
        logger.log('e', "Couldn't get FlutterView Element on view: %s with id: %s", flutterView == null ? null : flutterView.getClass().getSimpleName(),
                flutterView != null ? flutterView.getId() : null);
        return new ElementDescriptor();
    }

    public final ViewRoot hookScope(Object windowScope) {
        if (isSensitiveWindow(windowScope)) {
            logger.log('i', "Scope %s is sensitive, avoiding hooking", windowScope);
            return null;
        }
        Object owner = windowCallbackHook.getOwner(windowScope);
        ViewRoot viewElement = viewElementResolver.createElement(createScopeElementWithDepth(owner));
        if (null == viewElement || !windowCallbackHook.hook(windowScope, viewElement, hookOptions)) {
            logger.log('i', "Root %s for scope %s is already hooked", windowScope, owner);
        } else {
            logger.log('i', "Successfully hooked %s of owner %s", windowScope, owner);
        }
        return viewElement;
    }

    public final boolean isSensitiveWindow(Object windowScope) {
        if (!(windowScope instanceof Window)) {
            return false;
        }

        List<Activity> activitiesForWindow = windowCallbackHook.getActivities((Window) windowScope);
        boolean isSensitive = false;
        for (Activity activity : activitiesForWindow) {
            if (isSensitiveScreen(activity.getLocalClassName())) {
                isSensitive = true;
                break;
            }
        }

        return isSensitive;
    }

    public final ElementDescriptor createScopeElementWithDepth(Object window) {
        ElementDescriptor viewElement = createWindowElement(window, null);
        int depth = screenTracker.getDepthConfig().getWindowDepth();
        if (depth > 0) {
            viewElement.setWindowDepth(depth);
            viewElement.setDepthType(1);
            return viewElement;
        }

        depth = screenTracker.getDepthConfig().getViewDepth();
        if (depth > 0) {
            viewElement.setViewDepth(depth);
            viewElement.setDepthType(2);
        }

        return viewElement;
    }

    public final boolean isSensitiveScreen(String localClassName) {
        boolean isSensitive = sensitiveScreenFilter.getScreenPriorityOrDefault(localClassName) == 5;
        if (isSensitive) {
            logger.log('d', "Screen %s mark as sensitive", localClassName);
        }

        return isSensitive;
    }

    public final ElementDescriptor createScopeElement(Object window) {
        return createWindowElement(window, null);
    }

    public final ElementDescriptor createWindowElement(Object window, ReportEvent eventArgs) {
        Context context = window instanceof Window && (((Window)window).getContext() instanceof Activity) ?
                ((Window)window).getContext() : null;
        if (context instanceof GlassboxFullscreenFlutterView) {
            logger.log('d',"FullscreenFlutter has been detected on the original Context, " +
                           "returning the object as FullscreenFlutter");
            return new ElementDescriptor(window, ((GlassboxFullscreenFlutterView)context).flutterViewId(), -1, 1);
        }
        if (context instanceof GlassboxComposeScreen) {
            logger.log('d',"ShoshaScreen has been detected on the original Context, returning the object as ShoshaScreen");
            return new ElementDescriptor(window, -1, ((GlassboxComposeScreen)context).composeViewId(), 2);
        }
        if(null != eventArgs) {
            int flutterViewId = eventArgs.getFlutterViewId();
            if(flutterViewId != -1){
                return new ElementDescriptor(window, flutterViewId, -1, 1);
            }
            int composeScreenId = eventArgs.getComposeViewId();
            if(composeScreenId != -1) {
                return new ElementDescriptor(window, -1, composeScreenId, 2);
            }
        }

        return new ElementDescriptor(window);
    }

    @Override
    public void onScreenEnter(String s) {
    }

    @Override
    public void onWindowCallbackOverridden(String s) {
        // rehook the last activity if its window callback was replaced
        Activity lastActivity = screenTracker.getCurrentActivity();
        if(needsRehook(lastActivity)) {
            logger.log('e',"Window callback was overriden on screen %s, rehooking window to last activity %s", s, lastActivity.getClass().getSimpleName());
            hookActivityWindow(lastActivity);
        }
    }

    @Override
    public void onScreenExit(String s) {
    }

    public final void hookActivityWindow(Activity activity) {
        synchronized (lock) {
            ViewRoot viewElement = viewElementResolver.createElement(createScopeElement(activity.getWindow()));
            if(null == viewElement) {
                logger.log('e',"Attempting to hook Activity %s failed, viewElement is NULL", activity.getClass().getSimpleName());
                return;
            }
            windowCallbackHook.hookActivity((Object) activity, (HookTarget) viewElement, hookOptions);
        }
    }

    @Override
    public void onFragmentCreated(String s, ReportEvent eventArgs) {
    }

    @Override
    public void onFragmentViewCreated(String s, ReportEvent eventArgs) {
        if(recoverFromWindowOverwrite) {
            startFragmentOverwriteMonitor(s, eventArgs);
        }
    }

    @Override
    public void onFragmentResumed(String s, ReportEvent eventArgs) {
        handleFragmentEvent(s, eventArgs);
    }

    public final void handleFragmentEvent(String fragmentName, ReportEvent eventArgs) {
        if (monitoring) {
            synchronized (lock) {
                ElementDescriptor fragmentElement = createFragmentElement(eventArgs);
                ViewRoot viewElement = viewElementResolver.createElement(fragmentElement);
                windowOverwriteHandler.registerFragment(fragmentName,eventArgs);
                if (viewElement != null) {
                    if (!isSensitiveScreen(eventArgs.getName())) {
                        windowCallbackHook.hook(fragmentElement.getTarget(), viewElement, hookOptions);
                    }
                    screenTracker.track(viewElement);
                }
            }
        }
    }

    public final ElementDescriptor createFragmentElement(ReportEvent eventArgs) {
        if(null == eventArgs.getView() || !(eventArgs.getView().getContext() instanceof Activity)){
            logger.log('e',"Couldn't get FragmentView Element on Fragment: %s", eventArgs.getName());
            return new ElementDescriptor();
        }

        Activity activity = (Activity) eventArgs.getView().getContext();
        return createWindowElement(activity.getWindow(), eventArgs);
    }

    @Override
    public void onActivityCreated(Object source, Activity activity, String s) {
    }

    @Override
    public void onActivityAppear(Object source, Activity activity, String s) {
        logger.log('d',"onActivityAppear");
        if(needsRehook(activity)){
            hookActivityWindow(activity);
        }
        if(recoverFromWindowOverwrite) {
            startActivityOverwriteMonitor(activity);
        }
    }

    @Override
    public void stop() {
        logger.log('d',"Monitor stops");
        Activity activity = screenTracker.getCurrentActivity();
        if (null != activity) {
            windowCallbackHook.unhook(activity.getWindow());
        }
        monitoring = false;
    }

    @Override
    public void start() {
    }

    @Override
    public void onActivityStarted(Object source, Activity activity, String s) {
        // nothing to do here
    }

    @Override
    public void onActivityStopped(Object window, Activity activity, String s) {

    }

    @Override
    public void onActivityResumed(Object source, Activity activity, String s) {
        verifyActivityHookFor(activity);
    }

    @Override
    public void onWindowRootRemoved(Object source) {
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            // from API 28 on, a popup still being the current root is dropped
            if(screenTracker.getCurrentType().equals(WindowRoot.Type.Popup)) {
                screenTracker.removeTopRoot();
            }
        }
    }

    @Override
    public void onActivityPaused(Object source, Activity activity, String s) {
    }

    @Override
    public void onActivityDestroyed(Object source, Activity activity, String s) {
        if(null != activity.getWindow())  {
            screenTracker.removeRoot(activity.getWindow().hashCode());
        }
    }

    @Override
    public void onDismissed(Object o) {
        logger.log('v',"In onDismissed, sender: %s", o);
        if(o instanceof DismissibleWindow) {
            DismissibleWindow dismissible = (DismissibleWindow) o;
            if(dismissible.getSource() instanceof Dialog) {
                scheduleOnToken(TaskExecutor.TaskType.Event, new PopupDismissTask(dismissible.getSource().hashCode()));
            } else {
                screenTracker.removeRoot(dismissible.getWindowHash());
            }
        } else if(o instanceof PopupWindow) {
            screenTracker.removeRoot(o.hashCode());

            if (monitoring) {
                verifyNewRoots(Collections.singleton(o));
            }
        }
    }

    @Override
    public void onWindowRootAdded(Object windowRoot) {
        if (monitoring) {
            verifyNewRoots(Collections.emptySet());
        }
    }

    public void verifyNewRoots(Collection<Object> exception) {
        logger.log('v',"In verifyNewRoots: %s", exception);
        Iterable<Object> windowsRoots = getWindowRoots();
        if(null == windowsRoots){
            return;
        }
        List<ViewRoot> existingMonitoredRoots = screenTracker.getRoots();
        ArrayDeque<ViewRoot> newRoots = new ArrayDeque<>();
        for (Object window : windowsRoots) {
            if(exception.contains(window)) {
                logger.log('d',"Object %s marked as excluded from hooking, ignoring",window);
                continue;
            }
            try {
                ViewRoot viewElement = hookScope(window);
                if (viewElement != null) {
                    ViewRoot removedRoot = removeMatchingHook(existingMonitoredRoots, viewElement);
                    newRoots.push(viewElement);
                    if (null != removedRoot) {
                        newRoots.push(removedRoot);
                    }
                }
            } catch (HookException e) {
                logger.log('e',"Exception when trying to hook object %s", e, window);
            }
        }
        screenTracker.updateRoots(newRoots);
        if(screenTracker.getCurrentType().equals(WindowRoot.Type.Dialog)) {
            final View rootView = screenTracker.getTopRoot().getView();
            if (null != rootView) {
                scheduleOnToken(TaskExecutor.TaskType.Event, new Runnable() {
                    @Override
                    public void run() {
                        lifecycleEventBus.send(EventSender.SendMode.DialogPopup, ReportEvent.fromView(rootView));
                    }
                });
            } else{
                logger.log('e',"Failed extracting root view from dialog , dropping dialog event");
            }
        }
    }

    public final ViewRoot removeMatchingHook(List<ViewRoot> existingMonitoredRoots, ViewRoot viewElement) {
        for (int i = 0; i < existingMonitoredRoots.size(); i++) {
            ViewRoot existingHook = existingMonitoredRoots.get(i);
            if (existingHook.matches(viewElement)) {
                existingMonitoredRoots.remove(i);
                return existingHook;
            }
        }

        return null;
    }

    public final Iterable<Object> getWindowRoots() {
        try {
            return windowRootResolver.getRootViews(windowRootResolver.getWindowManagerGlobal());
        } catch(DefaultRuntimeException e) {
            logger.log('e',e.getMessage(),e);
        } catch (IllegalStateException e) {
            logger.log('e',"Exception when trying to obtain Window root stack from WindowManagerGlobal resolver", e);
        }
        return null;
    }

    public final void verifyActivityHookFor(Activity activity) {
        if (canMonitorActivity(activity)) {
            synchronized (lock) {
                ViewRoot viewElement = viewElementResolver.createElement(createScopeElement(activity.getWindow()));
                if (null != viewElement) {
                    if (!isSensitiveScreen(activity.getLocalClassName())) {
                        windowCallbackHook.hookActivity((Object) activity, (HookTarget) viewElement, hookOptions);
                    }
                    windowOverwriteHandler.registerActivity(activity);
                    screenTracker.track(viewElement);
                }
            }
        }
    }

    public final boolean needsRehook(Activity activity) {
        return !windowCallbackHook.isHooked(activity)
               && canMonitorActivity(activity)
               && !isSensitiveScreen(activity.getLocalClassName());
    }

    public final boolean canMonitorActivity(Activity activity) {
        if (null == activity) {
            logger.log('d',"activity is null");
            return false;
        }

        if (!monitoring) {
            if (windowCallbackHook.unhook(activity.getWindow()))
                logger.log('d', "Vantora monitoring is down, vantora window callback removed from activity %s",
                        activity.getLocalClassName());
            return false;
        }

        return true;
    }

    public void startActivityOverwriteMonitor(Activity activity) {
        if (activity == null) {
            logger.log('e',"Starting monitoring activity for window overwrite failed. activity is NULL");
            return;
        }
        if(null == activity.getWindow() || null == activity.getWindow().getDecorView()){
            logger.log('e',"Starting monitoring activity for window overwrite failed. DecorView is NULL");
            return;
        }
        windowOverwriteHandler.startMonitoring(activity.getWindow().getDecorView(),NameNormalizer.normalize((Object) activity));
    }

    public void startFragmentOverwriteMonitor(String fragmentName,ReportEvent eventArgs) {
        if(eventArgs == null) {
            logger.log('e',"Starting monitoring fragment for window overwrite failed. EventArgs is NULL");
            return;
        }
        if(null == eventArgs.getRootView()){
            logger.log('e',"Starting monitoring fragment for window overwrite failed. EventArgs rootView is NULL");
            return;
        }
        windowOverwriteHandler.startMonitoring(eventArgs.getRootView(),fragmentName);
    }

    public final void scheduleOnToken(TaskExecutor.TaskType type, Runnable task) {
        try {
            taskScheduler.execute(task, type);
        } catch (TaskScheduleException e) {
            logger.log('e',"Could not schedule task for token %s due to exception", e, type);
        }
    }

    @Override
    public boolean trackView(View flutterView) throws GlassboxRecordingException {
        ReflectionUtils instance = ReflectionUtils.getInstance();
        if(!instance.instanceOf(ViewElementFactory.FLUTTER_VIEW_CLASS, flutterView)) {
            return false;
        }
        if(Boolean.FALSE.equals(isFlutterViewRendered(flutterView))){
            logger.log('e',"Failed tracking FlutterView. trackView has been called before FlutterView has rendered.");
            logger.log('s',"Failed tracking FlutterView. trackView has been called before FlutterView has rendered.");
        }
        hookFlutterView(flutterView);
        return true;
    }

    public final Boolean isFlutterViewRendered(View flutterView) {
        ReflectionUtils instance = ReflectionUtils.getInstance();
        try{
            return (Boolean) instance.invokeMethodFromObject(flutterView, ViewElementFactory.FLUTTER_VIEW_CLASS,"hasRenderedFirstFrame");
        } catch (ClassCastException | NoSuchMethodException e){
            logger.log('w',"can't cast to Boolean",e);
            return false;
        }
    }

    @Override
    public void init(ServiceLocator serviceLocator) {

    }

    @Override
    public void configure(ConfigNode configNode) {
        Boolean recoverFromWindowOverwrite = configNode.getBoolean("recoverFromWindowOverwrite", false);
        if (this.recoverFromWindowOverwrite != recoverFromWindowOverwrite) {
            setRecoverFromWindowOverwrite(recoverFromWindowOverwrite);
            if(this.recoverFromWindowOverwrite) {
                startActivityOverwriteMonitor(screenTracker.getCurrentActivity());
            } else{
                windowOverwriteHandler.stop();
            }
        }
    }

    @Exposed
    public void setRecoverFromWindowOverwrite(boolean recoverFromWindowOverwrite) {
        this.recoverFromWindowOverwrite = recoverFromWindowOverwrite;
    }

    @Override
    public Collection<Integer> getSupportedEvents() {
        return ConfigNode.DEFAULT_SCOPES;
    }

    public class PopupDismissTask implements Runnable {

        public final int windowHash;

        public PopupDismissTask(int windowHash) {
            this.windowHash = windowHash;
        }

        @Override
        public void run() {
            screenTracker.removeRoot(windowHash);


        }
    }
}
