package com.soltefen.mobile;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.soltefen.mobile.capture.ContentRecorder;
import com.soltefen.mobile.clickmap.ForwardingChain;
import com.soltefen.mobile.clickmap.ChainedEventHandler;
import com.soltefen.mobile.clickmap.HandlerChain;
import com.soltefen.mobile.clickmap.ProcessingPipeline;
import com.soltefen.mobile.clickmap.ScreenshotRenderer;
import com.soltefen.mobile.config.ColorStateLists;
import com.soltefen.mobile.device.ConfigRegistry;
import com.soltefen.mobile.device.DeviceInfo;
import com.soltefen.mobile.dispatch.DispatchEventsRequest;
import com.soltefen.mobile.dispatch.DispatchResult;
import com.soltefen.mobile.errors.EventAbortedException;
import com.soltefen.mobile.errors.ProcessingException;
import com.soltefen.mobile.event.Event;
import com.soltefen.mobile.eventbus.ReportEvent;
import com.soltefen.mobile.events.EventCategories.EventCategoryKind;
import com.soltefen.mobile.events.EventSender;
import com.soltefen.mobile.events.InteractionEvent;
import com.soltefen.mobile.events.ReportManager;
import com.soltefen.mobile.exceptions.GlassboxRecordingException;
import com.soltefen.mobile.gestures.GestureType;
import com.soltefen.mobile.hooking.WindowCallbackHook;
import com.soltefen.mobile.hooking.WindowOverwriteMonitor;
import com.soltefen.mobile.hooking.WindowRootResolver;
import com.soltefen.mobile.http.CookieJar;
import com.soltefen.mobile.http.HttpClientFactoryImpl;
import com.soltefen.mobile.http.HttpService;
import com.soltefen.mobile.input.TextInputHandler;
import com.soltefen.mobile.interaction.MaskingRuleApplier;
import com.soltefen.mobile.lifecycle.ActivityLifecycleDispatcher;
import com.soltefen.mobile.lifecycle.AgentConfigManager;
import com.soltefen.mobile.lifecycle.AppTerminationFlow;
import com.soltefen.mobile.lifecycle.ComponentCallbacksLogger;
import com.soltefen.mobile.lifecycle.CrashHandler;
import com.soltefen.mobile.lifecycle.CrashReporter;
import com.soltefen.mobile.lifecycle.EventListener;
import com.soltefen.mobile.lifecycle.NetworkManager;
import com.soltefen.mobile.lifecycle.ServiceBinding;
import com.soltefen.mobile.lifecycle.UpdateConfigManager;
import com.soltefen.mobile.lifecycle.VisibilityManager;
import com.soltefen.mobile.lifecycle.WindowCallbackWrapper;
import com.soltefen.mobile.lifecycle.WindowHookManager;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.monitoring.CpuThresholdConfig;
import com.soltefen.mobile.network.AppIds;
import com.soltefen.mobile.network.ConfigFetcher;
import com.soltefen.mobile.persistence.EventStore;
import com.soltefen.mobile.persistence.EventStoreBuilder;
import com.soltefen.mobile.screenshot.ScreenshotListener;
import com.soltefen.mobile.session.SafeSessionCallback;
import com.soltefen.mobile.session.SessionConfigHandler;
import com.soltefen.mobile.session.SessionLogger;
import com.soltefen.mobile.session.StartupValidator;
import com.soltefen.mobile.settings.PropertyStore;
import com.soltefen.mobile.startup.AgentStarter;
import com.soltefen.mobile.support.NameNormalizer;
import com.soltefen.mobile.support.PixelCopier;
import com.soltefen.mobile.support.ResultCallback;
import com.soltefen.mobile.task.FlushEventsWorker;
import com.soltefen.mobile.task.TaskExecutor;
import com.soltefen.mobile.task.TaskExecutorImpl;
import com.soltefen.mobile.threading.UiThreadExecutor;
import com.soltefen.mobile.transport.EventBatch;
import com.soltefen.mobile.transport.EventUploader;
import com.soltefen.mobile.transport.RequestConfig;
import com.soltefen.mobile.utils.ManifestReader;
import com.soltefen.mobile.utils.ReflectionUtils;
import com.soltefen.mobile.view.TreeTraversalFactory;
import com.soltefen.mobile.view.tags.CustomViewTagger;
import com.soltefen.mobile.viewelement.ActivityTracker;
import com.soltefen.mobile.viewelement.PermissionCheckers;
import com.soltefen.mobile.viewelement.ServiceLocator;
import com.soltefen.mobile.viewelement.ViewElementFactory;
import com.soltefen.mobile.w.ChallengeKeyManager;
import com.soltefen.mobile.w.ChallengeKeyProvider;
import com.soltefen.mobile.w.ConfigListener;
import com.soltefen.mobile.w.ConfigNode;
import com.soltefen.mobile.w.FeatureFlags;
import com.soltefen.mobile.w.GlassboxConfig;
import com.soltefen.mobile.w.PixelStoragePolicy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Entry point of the session recording SDK. start() checks the startup properties (from the
 * app's manifest meta-data and its startup settings), builds the recording components, fetches
 * the application configuration from the server and, when the configuration says the session is
 * monitored, records the screens shown and the gestures made as events. The events are sent to
 * the server by flushEventsSync, which the FlushEventsWorker runs periodically and when the app
 * goes to the background: each event is POSTed as a JSON object to {url}/events.
 */
public class Glassbox {

    /**
     * A rendering engine of another UI toolkit (Flutter, Compose) registered by the app.
     */
    public interface ExternalPlatformEngine {
        interface Callback {
            void success(Object result);

            void error(String code, String message, Object details);
        }
    }

    public static final Logger LOG = LogFactory.getLogger(Glassbox.class);
    public static final String EVENTS_PATH = "events";
    public static final String FLUSH_WORK_NAME = "soltefen_flush_events";
    public static final String FLUSH_NOW_WORK_NAME = "soltefen_flush_events_now";
    public static final long FLUSH_INTERVAL_MINUTES = 15;
    public static final int DEFAULT_TIMEOUT_MILLIS = 15000;
    public static final String APP_ID_KEY = "appid";
    public static final String URL_KEY = "url";
    public static final String CONFIG_PATH_KEY = "configPath";
    public static final String TIMEOUT_KEY = "connectionTimeout";
    public static final String CERTIFICATE_KEY = "certificateAsset";
    public static final String OFFLINE_ALLOWED_KEY = "offlineAllowed";
    public static final String FETCH_CONFIGURATION_KEY = "fetchConfiguration";

    public static volatile Glassbox instance;

    public final Application app;
    public final PropertyStore properties;
    public final ServiceLocator services = new ServiceLocator();
    public final GlassboxConfig configBuilder = new GlassboxConfig();
    public final EventSender eventSender = new EventSender();
    public final ReportManager reportManager = new ReportManager();
    public final ActivityTracker tracker = ActivityTracker.getInstance();
    public final TaskExecutorImpl taskExecutor = new TaskExecutorImpl();
    public final CookieJar cookies = new CookieJar();
    public final SafeSessionCallback sessionCallback = new SafeSessionCallback();
    public final Recorder recorder = new Recorder();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final EventStore eventStore;
    public final ConfigRegistry registry;
    public final CrashHandler crashHandler;
    public HandlerChain pipeline;
    public WindowHookManager windowHookManager;
    public ActivityLifecycleDispatcher lifecycleDispatcher;
    public AgentConfigManager configManager;
    public UpdateConfigManager updateManager;
    public volatile boolean monitoring = false;
    public volatile boolean returningToForeground = false;

    /**
     * Starts recording. Throws when the startup settings or the manifest meta-data are not
     * usable (see StartupValidator for the checks and their error codes); a second start does
     * nothing.
     */
    public static synchronized void start(StartupSettings settings) throws GlassboxRecordingException {
        if (settings == null) {
            throw new GlassboxRecordingException("Startup settings were not provided");
        }
        Application app = StartupValidator.extractApplication(settings.getApplicationCtx());
        if (instance != null) {
            LOG.log('i', "Recording was already started");
            return;
        }
        ContextHelper.setApplication(app);
        PropertyStore properties = collectProperties(app, settings);
        new StartupValidator(app, settings, properties).validate();
        Glassbox glassbox = new Glassbox(app, properties);
        instance = glassbox;
        glassbox.begin();
    }

    /**
     * Reports an event of the app with its parameters; ignored while no session is recorded.
     */
    public static void reportCustomEvent(String name, Map<String, Object> parameters) {
        Glassbox glassbox = instance;
        if (glassbox == null) {
            LOG.log('w', "Custom event %s reported before the recording started", name);
            return;
        }
        InteractionEvent event = new InteractionEvent(EventCategoryKind.Custom, System.currentTimeMillis());
        event.setCustomEvent(name, parameters);
        glassbox.recorder.onEvent(event);
    }

    /**
     * Sends every recorded event (and those kept from earlier failed sends) to the server, on the
     * calling thread. Returns true when all were taken by the server; events not sent are kept
     * on disk for the next flush.
     */
    public static boolean flushEventsSync(ResultCallback<DispatchResult> callback) {
        Glassbox glassbox = instance;
        if (glassbox == null) {
            if (callback != null) {
                callback.onResult(null, false, new IllegalStateException("Recording was not started"));
            }
            return false;
        }
        return glassbox.flush(callback);
    }

    /**
     * Startup properties: the startup settings first, then the manifest meta-data, which win.
     */
    public static PropertyStore collectProperties(Application app, StartupSettings settings) {
        PropertyStore properties = new PropertyStore();
        properties.put(APP_ID_KEY, settings.getAppId());
        Bundle metaData = ManifestReader.getMetaData(app);
        if (metaData != null) {
            for (String key : metaData.keySet()) {
                properties.put(key, metaData.get(key));
            }
        }
        return properties;
    }

    public Glassbox(Application app, PropertyStore properties) {
        this.app = app;
        this.properties = properties;
        this.eventStore = new EventStoreBuilder(app).build();
        this.registry = new ConfigRegistry(app);
        this.crashHandler = new CrashHandler(new CrashReporter(eventSender));
    }

    public final void begin() {
        final String appId = properties.getProperty(APP_ID_KEY);
        AppIds.AppIdProvider appIdProvider = new AppIds.AppIdProvider() {
            @Override
            public String getAppId() {
                return appId;
            }
        };
        DeviceInfo deviceInfo = new DeviceInfo();
        FeatureFlags featureFlags = new FeatureFlags();
        VisibilityManager maskingPolicy = new VisibilityManager(tracker, deviceInfo, app, TreeTraversalFactory.getViewInstance().createDepthFirst());
        ReplaySettings replaySettings = new ReplaySettings();
        CpuThresholdConfig cpuThreshold = new CpuThresholdConfig();
        services.register(1, tracker)
                .register(2, tracker)
                .register(3, properties)
                .register(4, eventSender)
                .register(6, app)
                .register(7, maskingPolicy)
                .register(8, new TextInputHandler())
                .register(9, new UiThreadExecutor())
                .register(11, configBuilder.getConfig())
                .register(12, featureFlags)
                .register(13, registry)
                .register(16, new CustomViewTagger())
                .register(19, reportManager)
                .register(21, replaySettings)
                .register(24, new MaskingRuleApplier())
                .register(25, cpuThreshold)
                .register(26, appIdProvider)
                .register(27, crashHandler)
                .register(28, deviceInfo)
                .register(31, new PixelCopier())
                .register(32, new SessionLogger(eventSender));
        tracker.setServiceLocator(services);

        PixelStoragePolicy pixelPolicy = new PixelStoragePolicy(registry);
        ScreenshotRenderer renderer = new ScreenshotRenderer(new ScreenshotListener() {
            @Override
            public void onReset() {
                LOG.log('d', "snapshot renderer was reset");
            }
        });
        pipeline = ProcessingPipeline.createPipeline(services, pixelPolicy, renderer, new ContentRecorder(), false, false);

        WindowOverwriteMonitor overwriteMonitor = new WindowOverwriteMonitor();
        windowHookManager = new WindowHookManager(tracker, new WindowCallbackHook(), new WindowRootResolver(),
                WindowCallbackWrapper.factory(), overwriteMonitor, maskingPolicy, eventSender, taskExecutor,
                new ViewElementFactory(ReflectionUtils.getInstance(), services), new NetworkManager(recorder));
        overwriteMonitor.setListener(windowHookManager);
        windowHookManager.init(services);
        LogFactory.getRemoteLogger().init(services);

        configBuilder.addListener(featureFlags);
        configBuilder.addListener(maskingPolicy);
        configBuilder.addListener(deviceInfo);
        configBuilder.addListener(replaySettings);
        configBuilder.addListener(cpuThreshold);
        configBuilder.addListener(tracker);
        configBuilder.addListener(crashHandler);
        configBuilder.addListener(pixelPolicy);
        configBuilder.addListener(windowHookManager);
        configBuilder.addListener(LogFactory.getRemoteLogger());
        configBuilder.addListener(new ForwardingChain(pipeline));
        configBuilder.addListenerFirst(new ConfigListener() {
            @Override
            public void configure(ConfigNode config) {
                services.register(11, config);
            }

            @Override
            public Collection<Integer> getSupportedEvents() {
                return ConfigNode.DEFAULT_EVENT_TYPES;
            }
        });

        registerEventBus();

        lifecycleDispatcher = new ActivityLifecycleDispatcher(tracker);
        lifecycleDispatcher.addLoadedListener(tracker);
        lifecycleDispatcher.addRemovedListener(tracker);
        lifecycleDispatcher.addLoadedListener(new ServiceBinding.ActivityLoadedListener() {
            @Override
            public void onCreated(Object source, Activity activity, String name) {
                windowHookManager.onActivityCreated(source, activity, name);
            }

            @Override
            public void onStarted(Object source, Activity activity, String name) {
                windowHookManager.onActivityStarted(source, activity, name);
                if (returningToForeground) {
                    returningToForeground = false;
                    updateManager.markStarted();
                }
            }

            @Override
            public void onResumed(Object source, Activity activity, String name) {
                windowHookManager.onActivityResumed(source, activity, name);
                recordScreen(activity);
            }
        });
        lifecycleDispatcher.addRemovedListener(new ServiceBinding.ActivityRemovedListener() {
            @Override
            public void onPaused(Object source, Activity activity, String name) {
                windowHookManager.onActivityPaused(source, activity, name);
            }

            @Override
            public void onStopped(Object source, Activity activity, String name) {
                windowHookManager.onActivityStopped(source, activity, name);
                if (tracker.isInBackground()) {
                    returningToForeground = true;
                    onBackground();
                }
            }

            @Override
            public void onDestroyed(Object source, Activity activity, String name) {
                windowHookManager.onActivityDestroyed(source, activity, name);
            }
        });
        AgentStarter.addStartAction(new Runnable() {
            @Override
            public void run() {
                app.registerActivityLifecycleCallbacks(lifecycleDispatcher);
                app.registerComponentCallbacks(new ComponentCallbacksLogger() {
                    @Override
                    public Logger getLogger() {
                        return LOG;
                    }
                });
            }
        });

        sessionCallback.setCallback(new SessionEvents());
        int timeout = properties.get(TIMEOUT_KEY, DEFAULT_TIMEOUT_MILLIS);
        Executor fetchExecutor = new Executor() {
            @Override
            public void execute(Runnable command) {
                try {
                    taskExecutor.execute(command, TaskExecutor.TaskType.Service);
                } catch (Exception e) {
                    throw new java.util.concurrent.RejectedExecutionException(e);
                }
            }
        };
        ConfigFetcher fetcher = new ConfigFetcher(createHttpService(timeout), cookies, fetchExecutor);
        configManager = new AgentConfigManager(configBuilder, fetcher, taskExecutor, eventSender, app, registry, featureFlags,
                crashHandler, PermissionCheckers.createPermissionChecker(app), services,
                properties.getProperty(CONFIG_PATH_KEY),
                properties.get(OFFLINE_ALLOWED_KEY, Boolean.TRUE),
                properties.get(FETCH_CONFIGURATION_KEY, Boolean.TRUE));
        configManager.addListener(new SessionConfigHandler(configBuilder, new ColorStateLists(app), sessionCallback));
        updateManager = new UpdateConfigManager(configBuilder, fetcher, app, taskExecutor, registry, services,
                properties.get(OFFLINE_ALLOWED_KEY, Boolean.TRUE), sessionCallback);
        sessionCallback.onSessionInitialized();
        if (!configManager.markStarted()) {
            LOG.log('e', "Loading the application configuration could not start");
        }
        scheduleFlush();
    }

    /**
     * Events from the SDK's own bus: dialogs shown, remote log entries and crashes.
     */
    public final void registerEventBus() {
        eventSender.register(EventSender.SendMode.DialogPopup, new EventSender.Callback() {
            @Override
            public void onEvent(ReportEvent report) {
                InteractionEvent event = new InteractionEvent(EventCategoryKind.Dialog, System.currentTimeMillis());
                event.setGestureType(GestureType.Alert);
                event.setRootView(report.getRootView());
                event.setTargetView(report.getView());
                fillScreen(event, tracker.getCurrentActivity());
                recorder.onEvent(event);
            }
        });
        eventSender.register(EventSender.SendMode.Debug, new EventSender.Callback() {
            @Override
            public void onEvent(ReportEvent report) {
                InteractionEvent event = new InteractionEvent(EventCategoryKind.Debug, System.currentTimeMillis());
                event.setCustomEvent(report.getName(), new HashMap<>(report.getData()));
                recorder.onEvent(event);
            }
        });
        eventSender.register(EventSender.SendMode.Error, new EventSender.Callback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onEvent(ReportEvent report) {
                Thread thread = (Thread) report.getProperty(CrashReporter.THREAD_KEY);
                Throwable throwable = (Throwable) report.getProperty(CrashReporter.THROWABLE_KEY);
                InteractionEvent event = new InteractionEvent(EventCategoryKind.Crash, System.currentTimeMillis());
                event.setCrash(thread, throwable, (Map<Thread, StackTraceElement[]>) report.getProperty(CrashReporter.ALL_STACK_TRACES_KEY));
                fillScreen(event, tracker.getCurrentActivity());
                recorder.onEvent(event);
                sendBeforeTermination();
            }
        });
    }

    /**
     * After a crash: the recorded events go out at once, the crash event last.
     */
    public final void sendBeforeTermination() {
        List<Event> pending = new ArrayList<>();
        for (InteractionEvent captured : reportManager.drainCaptured()) {
            pending.add(Event.fromInteraction(captured));
        }
        if (pending.isEmpty()) {
            return;
        }
        EventUploader uploader = new EventUploader(new DispatchEventsRequest<Event>(app, createRequestConfig(), new BatchLog()));
        new AppTerminationFlow(taskExecutor, configBuilder.getConfig(), uploader, eventStore, pending, true, app).markStarted();
    }

    /**
     * Records the activity's screen once its window has been laid out.
     */
    public final void recordScreen(final Activity activity) {
        if (!monitoring || activity.getWindow() == null) {
            return;
        }
        final View decor = activity.getWindow().getDecorView();
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            emitScreen(activity, decor);
            return;
        }
        decor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (decor.getWidth() > 0 && decor.getHeight() > 0) {
                    decor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    emitScreen(activity, decor);
                }
            }
        });
    }

    public final void emitScreen(Activity activity, View decor) {
        InteractionEvent event = new InteractionEvent(EventCategoryKind.Activity, System.currentTimeMillis());
        event.setRootView(decor);
        fillScreen(event, activity);
        recorder.onEvent(event);
    }

    public static void fillScreen(InteractionEvent event, Activity activity) {
        if (activity != null) {
            String name = NameNormalizer.screenNameOf(activity);
            event.setActivityName(name);
            event.setScreenName(name);
        }
    }

    /**
     * The app went to the background: that is recorded, and the events are sent.
     */
    public final void onBackground() {
        if (monitoring) {
            recorder.onEvent(new InteractionEvent(EventCategoryKind.AppBackground, System.currentTimeMillis()));
        }
        try {
            OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(FlushEventsWorker.class).build();
            WorkManager.getInstance(app).enqueueUniqueWork(FLUSH_NOW_WORK_NAME, ExistingWorkPolicy.REPLACE, request);
        } catch (IllegalStateException workManagerUnavailable) {
            try {
                taskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        flush(null);
                    }
                }, TaskExecutor.TaskType.FlushEvents);
            } catch (Exception e) {
                LOG.log('e', "could not schedule sending the events", e);
            }
        }
    }

    /**
     * Sends the events every FLUSH_INTERVAL_MINUTES while a network is available.
     */
    public final void scheduleFlush() {
        try {
            Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
            PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(FlushEventsWorker.class, FLUSH_INTERVAL_MINUTES, TimeUnit.MINUTES)
                    .setConstraints(constraints)
                    .build();
            WorkManager.getInstance(app).enqueueUniquePeriodicWork(FLUSH_WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request);
        } catch (IllegalStateException e) {
            LOG.log('w', "WorkManager is not initialized, events are sent when the app goes to the background");
        }
    }

    public final synchronized boolean flush(ResultCallback<DispatchResult> callback) {
        List<Event> events = new ArrayList<>(eventStore.takeAll());
        for (InteractionEvent captured : reportManager.drainCaptured()) {
            events.add(Event.fromInteraction(captured));
        }
        if (events.isEmpty()) {
            if (callback != null) {
                callback.onResult(DispatchResult.SUCCESS, true, null);
            }
            return true;
        }
        DispatchResult result;
        try {
            DispatchEventsRequest<Event> request = new DispatchEventsRequest<>(app, createRequestConfig(), new BatchLog());
            result = request.dispatch(new EventBatch<>(events));
        } catch (RuntimeException e) {
            LOG.log('e', "sending events failed", e);
            result = new DispatchResult(false, 0);
        }
        if (!result.isSuccess()) {
            int saved = eventStore.save(events.subList(Math.min(result.getEventCount(), events.size()), events.size()));
            LOG.log('w', "%d events kept to be sent later", saved);
        }
        if (callback != null) {
            callback.onResult(result, result.isSuccess(), null);
        }
        return result.isSuccess();
    }

    public final RequestConfig createRequestConfig() {
        String url = properties.getProperty(URL_KEY);
        String eventsUrl = Uri.parse(url).buildUpon().appendEncodedPath(EVENTS_PATH).build().toString();
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", HttpService.JSON_MIME_TYPE);
        headers.put(HttpService.CLIENT_KEY_HEADER, properties.getProperty(APP_ID_KEY));
        headers.put(HttpService.CORRELATION_UUID_HEADER, registry.getSessionId());
        int timeout = properties.get(TIMEOUT_KEY, DEFAULT_TIMEOUT_MILLIS);
        return new RequestConfig(createHttpService(timeout), eventsUrl, headers, cookies);
    }

    public final HttpService createHttpService(int timeout) {
        final AppIds.AppIdProvider appIds = (AppIds.AppIdProvider) services.getService(26);
        ChallengeKeyProvider challengeKeys = new ChallengeKeyProvider() {
            @Override
            public String getChallengeKey() {
                return new ChallengeKeyManager(configBuilder.getConfig(), app, appIds).getChallengeKey();
            }
        };
        return new HttpClientFactoryImpl(properties.getProperty(URL_KEY), cookies, app, challengeKeys, configBuilder.getConfig())
                .create(timeout, properties.getProperty(CERTIFICATE_KEY));
    }

    /**
     * Sends gestures and screen events through the processing chain for their kind; the events
     * that come out of it are queued for the next flush.
     */
    public class Recorder implements EventListener {

        @Override
        public void onEvent(InteractionEvent event) {
            process(event);
        }

        @Override
        public void onTimedEvent(InteractionEvent event, long duration) {
            event.addMetric("gestureDurationMillis", duration);
            process(event);
        }

        public final void process(InteractionEvent event) {
            if (!monitoring && event.getKind() != EventCategoryKind.Crash) {
                return;
            }
            ChainedEventHandler chain = chainFor(event.getKind());
            try {
                chain.process(event.getKind(), event);
            } catch (EventAbortedException discarded) {
                LOG.log('d', "event %s discarded: %s", event, discarded.getMessage());
            } catch (ProcessingException | RuntimeException e) {
                LOG.log('e', "event %s could not be processed", e, event);
            }
        }

        public final ChainedEventHandler chainFor(EventCategoryKind kind) {
            switch (kind) {
                case Crash:
                    return pipeline.getSecondChain();
                case Custom:
                case Debug:
                    return pipeline.getLastChain();
                case View:
                    return pipeline.getMainChain();
                default:
                    return pipeline.getFirstChain();
            }
        }
    }

    /**
     * Starts and stops recording as the session is decided.
     */
    public class SessionEvents implements SessionCallback {

        @Override
        public void onSessionInitialized() {
            LOG.log('i', "recording initialized");
        }

        @Override
        public void onSessionStarted(Map<String, Object> config) {
            LOG.log('i', "session %s is recorded", registry.getSessionId());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Set on the main thread, so a screen resumed before this runs is recorded
                    // here and one resumed after it by its own resume, each once.
                    monitoring = true;
                    Activity current = tracker.getCurrentActivity();
                    if (current != null) {
                        windowHookManager.onActivityResumed(this, current, NameNormalizer.screenNameOf(current));
                        recordScreen(current);
                    }
                }
            });
        }

        @Override
        public void onSessionExcluded(String reason, Map<String, Object> config) {
            LOG.log('i', "session is not recorded: %s", reason);
            stopRecording();
        }

        @Override
        public void onSessionFailed(Throwable error) {
            LOG.log('e', "session could not start", error);
            stopRecording();
        }

        @Override
        public void onSessionWarning(String warning) {
            LOG.log('w', "session warning: %s", warning);
        }

        @Override
        public void onConfigurationUpdated(Map<String, Object> config) {
            LOG.log('d', "configuration updated");
        }

        @Override
        public void onSessionStopped() {
            stopRecording();
        }

        public final void stopRecording() {
            monitoring = false;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    windowHookManager.stop();
                }
            });
        }
    }

    /**
     * Logs each batch the server took.
     */
    public static class BatchLog implements DispatchEventsRequest.BatchListener<Event> {

        @Override
        public void onBatchSent(Iterable<Event> events) {
            int count = 0;
            for (Event ignored : events) {
                count++;
            }
            LOG.log('d', "%d events sent", count);
        }

        @Override
        public boolean shouldNotify() {
            return true;
        }
    }
}
