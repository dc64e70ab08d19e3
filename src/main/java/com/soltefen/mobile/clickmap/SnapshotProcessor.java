/*
 * Decides for each interaction event whether a screenshot is taken, draws the current view
 * hierarchy onto a canvas on the UI thread, paints masks over sensitive views, and attaches the
 * compressed image and masked texts to the event. evaluate runs a chain of gates (category
 * strategy, sensitivity levels, fragment and activity masking, throttling, root view, background
 * state), then takes paintLock, prepares a canvas and runs the strategy for the event's category.
 * The strategy calls takeSnapshot, which hands a PaintTask to asyncExecutor and, after it returns,
 * paints any masks the task did not already paint. takeSnapshot stores cpuTimeMillis,
 * hasFloatWindow and rootViews on the instance; evaluate reads them and resets them in its finally
 * block while still holding the lock. configure updates the throttle delay, mode and masking
 * switches that these steps read.
 */
package com.soltefen.mobile.clickmap;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.soltefen.mobile.VisibilityFlags;
import com.soltefen.mobile.view2.ViewUtils;
import com.soltefen.mobile.w.StorageSettings;
import com.soltefen.mobile.events.EventCategories.EventCategoryKind;
import com.soltefen.mobile.events.InteractionEvent;
import com.soltefen.mobile.events.TextEntry;
import com.soltefen.mobile.errors.DefaultRuntimeException;
import com.soltefen.mobile.exceptions.SnapshotAbortedException;
import com.soltefen.mobile.gestures.GestureType;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.monitoring.CpuThresholdConfig;
import com.soltefen.mobile.lifecycle.MaskingPolicy;
import com.soltefen.mobile.device.ConfigRegistry;
import com.soltefen.mobile.runtime.FragmentInfo;
import com.soltefen.mobile.viewelement.ActivityTracker;
import com.soltefen.mobile.viewelement.ServiceLocator;
import com.soltefen.mobile.threading.UiThreadExecutor;
import com.soltefen.mobile.threading.UiThreadRunner;
import com.soltefen.mobile.support.CollectionUtils;
import com.soltefen.mobile.support.Exposed;
import com.soltefen.mobile.support.NameNormalizer;
import com.soltefen.mobile.support.ValueParser;
import com.soltefen.mobile.views.ViewElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Modify's the organic event and populates it with snapshot based on gesture type
 */
public class SnapshotProcessor extends EventProcessor implements com.soltefen.mobile.w.ConfigListener {

    /**
     * Shared by the instance and its inner classes; getLogger returns this same object, so the
     * static helpers and the anonymous strategies log through it.
     */
    public static final Logger LOGGER = LogFactory.getLogger(SnapshotProcessor.class);
    /**
     * getLockTimeout passes this many milliseconds to tryLock when the device classifier reports
     * active, and LOCK_TIMEOUT_SLOW (500) otherwise.
     */
    public static final int LOCK_TIMEOUT_FAST = 20;
    public static final int LOCK_TIMEOUT_SLOW = 500;
    /**
     * Seconds, not milliseconds: minDelayMillis multiplies it by 1000, so the default allows one
     * throttled snapshot every 500 ms.
     */
    public static final float DEFAULT_MIN_DELAY_SECONDS = 0.5F;
    /**
     * toRects uses this mode-0 mapper when the mask level is 0 and TEXT_RECT_MAPPER (mode 1) for
     * any other level.
     */
    public static final VisibleRectMapper VISIBLE_RECT_MAPPER = new VisibleRectMapper(0);
    public static final VisibleRectMapper TEXT_RECT_MAPPER = new VisibleRectMapper(1);
    /**
     * Used only by drawMasks at level 0, after the fill pass, to apply the encrypted style to
     * views whose flags ask for encryption.
     */
    public static final EncryptedRectMapper ENCRYPTED_RECT_MAPPER = new EncryptedRectMapper();
    /**
     * Accepts a snapshot only when its masked text is non-null, the same value PAINT_MAPPER pulls
     * out.
     */
    public static final com.soltefen.mobile.utils.Filter<ViewSnapshot> HAS_PAINT_FILTER = new com.soltefen.mobile.utils.Filter<ViewSnapshot>() {
        @Override
        public boolean accept(ViewSnapshot item) {
            return null != item.getMaskedText();
        }
    };
    /**
     * Milliseconds passed to runAndWait when takeSnapshot hands a PaintTask to the UI-thread
     * executor.
     */
    public static final int PAINT_TIMEOUT_MILLIS = 10;
    /**
     * Prepares the canvas for each snapshot and is reset whenever painting or restoring the canvas
     * throws.
     */
    public final ScreenshotRenderer painter;

    /**
     * Draw log of the last PaintTask, set by takeSnapshot. evaluate copies it into the
     * "root_views" attribute when it is non-empty and clears it in its finally block.
     */
    public Collection<String> rootViews;
    /**
     * Set by configure (default false). isForcedMask needs it together with a mask sensitivity of
     * 3.
     */
    public boolean asterisksOnTextualMaskingMode;

    /**
     * With All, Touch snapshots are always allowed by mode. With Load, they are allowed only while
     * screenInfo reports loading. The other categories ignore the mode.
     */
    public enum SnapshotMode {
        Load, All
    }
    /**
     * Supplies per-event StorageSettings (scale and quality) and the canvas config passed to
     * prepareCanvas.
     */
    public final com.soltefen.mobile.w.PixelStoragePolicy snapshotFactory;

    /**
     * In evaluate, BitmapTaken leads to compression, BitmapNotTaken keeps the event without an
     * image, and Failure discards the event.
     */
    public enum PaintResult {
        BitmapTaken, BitmapNotTaken, Failure
    }

    /**
     * One strategy per category, held in strategies. It draws into the prepared drawer and reports
     * the outcome. Throwing SnapshotAbortedException makes evaluate keep the event without a
     * snapshot.
     */
    public interface SnapshotStrategy {
        PaintResult snapshot(InteractionEvent interactionEvent, ScreenshotRenderer.CanvasDrawer canvasDrawer)
                throws SnapshotAbortedException;
    }

    public final ActivityTracker screenInfo;
    public final MaskingPolicy sensitiveConfig;
    public final MaskingScanner maskProvider;
    public final UiThreadExecutor.DeviceClassifier deviceClassifier;
    public final CpuThresholdConfig cpuThresholdConfig;
    /**
     * Its keys also decide which categories evaluate handles at all. A category with no entry
     * passes through as Processed, untouched.
     */
    public final Map<EventCategoryKind, SnapshotStrategy> strategies = new HashMap<>();
    /**
     * Wall-clock milliseconds of the last accepted Touch or Web snapshot; only shouldTakeSnapshot
     * reads and writes it.
     */
    public long lastSnapshotTime = 0L;
    public final UiThreadExecutor asyncExecutor;
    public final int scaleFactor;
    /**
     * Example: a configured minimumSecondsDelayBetweenSnapshot of 2 makes this 2000.
     */
    public float minDelayMillis = DEFAULT_MIN_DELAY_SECONDS * 1000.0F;
    public boolean takeSnapshot = true;
    public boolean enableFlutterRendering = true;
    public SnapshotMode snapshotMode = SnapshotMode.All;
    public boolean maskOnUiThread = true;
    /**
     * Written by takeSnapshot, copied onto the event with setCpuTime and reset to 0 in evaluate's
     * finally block.
     */
    public long cpuTimeMillis = 0L; // cpu process time of the last snapshot on the UI thread
    /**
     * Copied from PaintTask.isFloatWindow. It is used in the CPU-threshold log and reset after
     * each evaluation.
     */
    public boolean hasFloatWindow = false;
    /**
     * Serializes evaluate calls, which share the painter canvas and the per-snapshot fields above.
     * evaluate uses tryLock with a timeout so a busy painter makes the event skip its snapshot
     * rather than block.
     */
    public final Lock paintLock = new ReentrantLock();


    /**
     * Turns each collected sensitive view into its masked text, for event.setMaskedTexts in
     * takeSnapshot.
     */
    public final com.soltefen.mobile.support.Converter<ViewSnapshot, TextEntry> PAINT_MAPPER = new com.soltefen.mobile.support.Converter<ViewSnapshot, TextEntry>() {
        @Override
        public TextEntry apply(ViewSnapshot element) {
            return element.getMaskedText();
        }
    };

    /**
     * Constructs a {@link SnapshotProcessor}
     * @param painter         provides opportunity for taking snapshots
     * @param serviceLocator a {@link com.soltefen.mobile.viewelement.ServiceLocator} instance for retrieving various shared Services
     * @param classifier selects the timeout used when acquiring the painter lock
     */
    public SnapshotProcessor(final ScreenshotRenderer painter,
                             com.soltefen.mobile.w.PixelStoragePolicy snapshotFactory,
                             ServiceLocator serviceLocator,
                             final MaskingScanner maskProvider,
                             UiThreadExecutor.DeviceClassifier classifier) {
        super(serviceLocator);
        // Services are looked up by fixed index and cast. A registered service of another type
        // fails here with ClassCastException, at construction time.
        screenInfo = (ActivityTracker) this.config.getService(1);
        sensitiveConfig =
                (MaskingPolicy) this.config.getService(7);
        asyncExecutor = (UiThreadExecutor) this.config.getService(9);
        scaleFactor = ((ConfigRegistry) this.config.getService(13)).getScaleFactor();
        this.painter = painter;
        this.snapshotFactory = snapshotFactory;
        this.maskProvider = maskProvider;
        cpuThresholdConfig =
                (CpuThresholdConfig) this.config.getService(25);
        deviceClassifier = classifier;
        // Touch strategy: the snapshot mode must allow it, and a missing target view returns
        // Failure, which makes evaluate discard the event.
        strategies.put(EventCategoryKind.Touch, new SnapshotStrategy() {
            @Override
            public PaintResult snapshot(InteractionEvent interactionEvent, ScreenshotRenderer.CanvasDrawer canvasDrawer) throws SnapshotAbortedException {
                if (!shouldSnapshot(SnapshotProcessor.this)) {
                    getLogger().log('d', "Touch event should be ignored");
                    return PaintResult.BitmapNotTaken;
                }
                if (interactionEvent.getTargetView() == null) {
                    getLogger().log('w', "No view associated with latest user action, snapshot skipped");
                    return PaintResult.Failure;
                }
                if (takeSnapshot(SnapshotProcessor.this, canvasDrawer, interactionEvent)) {
                    return PaintResult.BitmapTaken;
                }
                return PaintResult.BitmapNotTaken;
            }
        });
        // Shared by Activity, Fragment, StartScreenName and Dialog. It skips the mode and
        // target-view checks and reports only whether the paint task finished.
        SnapshotStrategy gestureNotTouchSnapshotter = new SnapshotStrategy() {
            @Override
            public PaintResult snapshot(InteractionEvent interactionEvent, ScreenshotRenderer.CanvasDrawer canvasDrawer)
                    throws SnapshotAbortedException {
                if (takeSnapshot(SnapshotProcessor.this, canvasDrawer, interactionEvent)) {
                    return PaintResult.BitmapTaken;
                }
                return PaintResult.BitmapNotTaken;
            }
        };
        strategies.put(EventCategoryKind.Activity, gestureNotTouchSnapshotter);
        strategies.put(EventCategoryKind.Fragment, gestureNotTouchSnapshotter);
        strategies.put(EventCategoryKind.StartScreenName, gestureNotTouchSnapshotter);
        strategies.put(EventCategoryKind.Dialog, gestureNotTouchSnapshotter);
    }

    /**
     * Returns null for views that are not flagged for encryption, so only encrypted views
     * contribute bounds to the encrypted mask pass.
     */
    public static class EncryptedRectMapper implements com.soltefen.mobile.support.Converter<ViewSnapshot, Rect> {
        @Override
        public Rect apply(ViewSnapshot viewSnapshot) {
            return viewSnapshot.getFlags().shouldEncrypt() ? viewSnapshot.getBounds() : null;
        }
    }

    /**
     * Mode 0 yields bounds for views that are not encrypted or have empty text. Mode 1 yields
     * bounds only for views with empty text. Example: an encrypted view with text "abc" yields
     * null in both modes, and at level 0 ENCRYPTED_RECT_MAPPER covers it instead.
     */
    public static class VisibleRectMapper implements com.soltefen.mobile.support.Converter<ViewSnapshot , Rect> {

        public final int mode;

        public VisibleRectMapper(int mode) {
            this.mode = mode;
        }

        @Override
        public Rect apply(ViewSnapshot viewSnapshot) {
            return (0 == mode && !viewSnapshot.getFlags().shouldEncrypt()) || TextUtils.isEmpty(viewSnapshot.getText()) ? viewSnapshot.getBounds() : null;
        }
    }

    @Override
    public ProcessResult evaluate(final InteractionEvent event, final EventCategoryKind gestureType) {
        if (!strategies.containsKey(gestureType)) {
            getLogger().log('d', "Event due to trigger method %s should not be handled by the snapshot processor",
                    gestureType);
            return ProcessResult.Processed;
        }

        // A strict sensitivity level on the event itself marks the snapshot disabled, but the
        // event is still kept.
        if (com.soltefen.mobile.lifecycle.SensitiveScreenRules.isStrictLevel(event.getSensitivityLevel())) {
            getLogger().log('d', "Sensitive Activity should not be handled by the snapshot processor");
            event.disableSnapshot();
            return ProcessResult.Processed;
        }

        for (FragmentInfo fragment : screenInfo.getFragments()) {
            int policy = sensitiveConfig.getScreenPriorityOrDefault(fragment.getName());
            // Because && binds tighter than ||, a fragment with a strict priority blocks the
            // snapshot for any gesture. A fragment that is merely masked blocks only swipes.
            if (GestureType.Swipe == event.getGestureType() && sensitiveConfig.isScreenMasked(fragment.getName())
                    || com.soltefen.mobile.lifecycle.SensitiveScreenRules.isStrictLevel(policy)) {
                getLogger().log('d', "Excluding snapshot on fragment %s as sensitive screen configuration forbid it", event.getFragmentName());
                event.disableSnapshot();
                return ProcessResult.Processed;
            }
        }
        // This throttle check runs before the root-view and background checks. An accepted Touch
        // or Web event therefore updates lastSnapshotTime even when a later gate rejects it.
        if (!shouldTakeSnapshot(gestureType)) {
            getLogger().log('d', "Snapshot should not be taken for this session");
            return ProcessResult.Processed;
        }
        View appRootView = screenInfo.getRootView();
        if (appRootView == null) {
            getLogger().log('w', "Current application root view is null, can't take screenshot");
            return ProcessResult.Processed;
        }
        // Unlike the other gates, this one returns Discard, so the event is dropped rather than
        // kept without an image.
        if (screenInfo.isInBackground()) {
            getLogger().log('w', "Taking snapshot when application is in the background is not allowed. event %s is rejected", gestureType);
            return ProcessResult.Discard;
        }
        if (GestureType.Swipe == event.getGestureType()) {
            Activity activity = screenInfo.getCurrentActivity();
            // Prefers the live activity's normalized name and falls back to the name recorded on
            // the event when no activity is current.
            String activityName = null != activity ? NameNormalizer.getName(activity) : event.getActivityName();
            if (sensitiveConfig.isScreenMasked(activityName)) {
                getLogger()
                        .log('d', "Excluding snapshot on activity %s as sensitive screen configuration forbid it",
                                activityName);
                event.disableSnapshot();
                return ProcessResult.Processed;
            }
        }

        StorageSettings storageSettings = snapshotFactory
                .settingsFor(scaleFactor, event.getSnapshotType());
        // Settings are stored on the event before the lock is attempted, so they stay on it even
        // when no image follows.
        event.setStorageSettings(storageSettings);
        ScreenshotRenderer.CanvasDrawer canvasDrawer = null;
        // Tracks whether tryLock succeeded, so the finally block unlocks only a lock this call
        // actually holds.
        boolean locked = false;
        try {
            try {
                locked = paintLock.tryLock(getLockTimeout(), TimeUnit.MILLISECONDS);
                if(!locked) {
                    getLogger().log('e', "could not acquire lock for painter");
                    event.putAttribute("snapshotPainter","Could not acquire lock for painter");
                    return ProcessResult.Processed;
                }
                // Forced masking changes how the canvas is prepared. The same decision later
                // drives the per-element unmask maps in PaintTask.
                boolean forceMask = isForcedMask(event);
                canvasDrawer = painter.prepareCanvas(appRootView.getWidth(), appRootView.getHeight(), snapshotFactory.getConfig(), storageSettings.getScale(), forceMask);
            } catch (IllegalStateException ex){
                getLogger().log('e', "painter is already in process, Snapshot should not be taken for this event");
                event.putAttribute("snapshotPainter","painter is already in process, Snapshot is not taken for this event");
                return ProcessResult.Processed;
            } catch (InterruptedException e) {
                getLogger().log('e', "could not acquire lock for painter", e);
                event.putAttribute("snapshotPainter","could not acquire lock for painter, error = " + e.getMessage());
                return ProcessResult.Processed;
            }
            if (getLogger().isDebugEnabled()) {
                logLayout(appRootView.getWidth(), appRootView.getHeight(), storageSettings.getScale());
            }

            PaintResult paintResult;
            try {
                // The strategy ends in takeSnapshot, which fills rootViews. That is why the
                // attribute is read right after the call.
                paintResult = strategies.get(gestureType).snapshot(event, canvasDrawer);
                if (!CollectionUtils.isEmpty(rootViews)) {
                    event.putAttribute("root_views", rootViews.toString());
                }
            } catch (SnapshotAbortedException e) {
                getLogger().log('e', "Snapshot was aborted, this event won't have a snapshot", e);
                return ProcessResult.Processed;
            } catch (DefaultRuntimeException e) {
                getLogger().log('e', "Failed to run action on UI thread, this event won't have a snapshot", e);
                return ProcessResult.Processed;
            } catch (Exception e) {
                LOGGER.log('e', "Failed taking snapshot", e);
                LOGGER.log('i', "Recycling painter object");
                painter.reset();
                return ProcessResult.Discard;
            }
            if (paintResult == PaintResult.Failure) {
                getLogger().log('w', "Failed to take a snapshot !!");
                return ProcessResult.Discard;
            }
            // isSnapshotDisabled can be set during painting, for example by PaintTask.onCancel, so
            // it is checked even after BitmapTaken.
            if (paintResult == PaintResult.BitmapNotTaken || event.isSnapshotDisabled()) {
                getLogger().log('d', "Snapshot should not be taken for this event");
                return ProcessResult.Processed;
            }

            event.setSnapshot(canvasDrawer.compress(storageSettings.getQuality()));
            event.markSnapshotTaken();
            // When the UI-thread drawing time exceeds the configured threshold, the hierarchy and
            // float-window state are logged to help find the slow screen.
            if(cpuTimeMillis > cpuThresholdConfig.getThreshold()){
                getLogger().log('s', "cpu process time for event %s took %d which exceed threshold of %d. " +
                                "Screen Hierarchy: %s. " +
                                "maskOnUiThread: %b",
                        event.getDescription(), cpuTimeMillis, cpuThresholdConfig.getThreshold(),
                        screenInfo.getHierarchyDescription(),
                        hasFloatWindow);
            }
        } finally {
            // Runs on every return after the try, including the early ones. The canvas is restored
            // and the shared per-snapshot fields are reset before the lock is released, so the
            // next evaluation never sees stale values.
            event.setCpuTime(cpuTimeMillis);
            try {
                if (null != canvasDrawer) {
                    canvasDrawer.restoreCanvas();
                }
            } catch (Exception e) {
                LOGGER.log('e', "Exception when trying to recycle painter object", e);
                LOGGER.log('i', "Recycling painter object");
                painter.reset();
            }
            cpuTimeMillis = 0;
            hasFloatWindow = false;
            rootViews = null;
            if (locked)
                paintLock.unlock();
        }

        return ProcessResult.Processed;
    }

    @Override
    public Collection<Integer> getSupportedEvents() {
        return com.soltefen.mobile.w.ConfigNode.SNAPSHOT_FLAGS;
    }

    @Override
    public void configure(com.soltefen.mobile.w.ConfigNode configSnapshot) {
        minDelayMillis = configSnapshot.getNumber("minimumSecondsDelayBetweenSnapshot",
                DEFAULT_MIN_DELAY_SECONDS) * 1000.0F;
        takeSnapshot = configSnapshot.getBoolean("takeSnapshot", true);
        enableFlutterRendering = configSnapshot.getBoolean("enableFlutterRendering", true);
        maskOnUiThread = configSnapshot.getBoolean("maskOnUIThread",true);
        asterisksOnTextualMaskingMode = configSnapshot.getBoolean("asterisksOnTextualMaskingMode",false);
        // snapshotMode is parsed from its enum name, with "All" as the default string.
        snapshotMode = ValueParser.parseEnum(SnapshotMode.class,
                configSnapshot.getString("snapshotMode", SnapshotMode.All.name()));
    }

    /**
     * Skips an element only when its name is exactly "FlutterActivity" and Flutter rendering has
     * been disabled by configure.
     */
    public boolean isFlutterSkipped(ViewElement viewElement) {
        return "FlutterActivity".equals(viewElement.getName()) && !enableFlutterRendering;
    }

    @Override
    public String toString() {
        return SnapshotProcessor.class.getSimpleName();
    }

    /**
     * Called once per evaluation, just before tryLock.
     */
    public final int getLockTimeout() {
        return deviceClassifier.isActive() ? LOCK_TIMEOUT_FAST : LOCK_TIMEOUT_SLOW;
    }

    /**
     * Forced masking wins with level 1. Otherwise the first configured level among screen,
     * fragment and activity name is used, and 0 when none is set. Example: with no screen entry
     * and a fragment entry of 2, the result is 2 even if the activity has its own level.
     */
    public final int getMaskLevel(InteractionEvent event) {
        if (isForcedMask(event)){
            return 1;
        }
        Integer policy = sensitiveConfig.getScreenLevel(event.getScreenName());
        if (null != policy) {
            return policy;
        }
        policy = sensitiveConfig.getScreenLevel(event.getFragmentName());
        if (null != policy) {
            return policy;
        }
        policy = sensitiveConfig.getScreenLevel(event.getActivityName());
        return null != policy ? policy : 0;
    }

    /**
     * Forced masking needs both the highest screen priority to be 3 and asterisks masking to be
     * switched on by configure.
     */
    public boolean isForcedMask(InteractionEvent event) {
        return getMaskSensitivity(event) == 3 && asterisksOnTextualMaskingMode;
    }

    /**
     * Takes the maximum priority over the activity, fragment and screen names, so the strictest of
     * the three decides.
     */
    public final int getMaskSensitivity(InteractionEvent event) {
        return sensitiveConfig.getMaxPriority(event.getActivityName(),
                event.getFragmentName(),
                event.getScreenName());
    }

    /**
     * Returns a boxed value. In Load mode it reflects screenInfo.isLoading at call time.
     */
    public final Boolean isAllowedByMode() {
        return SnapshotMode.All == snapshotMode ? Boolean.TRUE :
                (SnapshotMode.Load == snapshotMode ? screenInfo.isLoading() : Boolean.FALSE);
    }

    /**
     * Touch and Web events are rate-limited. Example: with minDelayMillis 500 and lastSnapshotTime
     * 1000, a call at 1300 returns false and leaves 1000; a call at 1600 returns true and stores
     * 1600. The other categories depend only on takeSnapshot.
     */
    public final boolean shouldTakeSnapshot(EventCategoryKind gestureType) {
        if (takeSnapshot) {
            /*
             * snapshot should not be taken too often
             */
            if (EventCategoryKind.Touch == gestureType || EventCategoryKind.Web == gestureType) {
                long now = System.currentTimeMillis();
                if (now - lastSnapshotTime < minDelayMillis) {
                    getLogger().log('d',
                            "Snapshot should not be taken as the last 1 occurred less then %f milliseconds ago ago",
                            minDelayMillis);
                    return false;
                }
                lastSnapshotTime = now;
            }
        }
        return takeSnapshot;
    }

    @Exposed
    public long getCpuTimeMillis() {
        return cpuTimeMillis;
    }

    /**
     * Runs the hierarchy walk through asyncExecutor. The fields it fills are read by takeSnapshot
     * after runAndWait returns, and done and timeMillis are volatile so those reads see the UI
     * thread's writes.
     */
    public class PaintTask implements UiThreadExecutor.Task {

        public final InteractionEvent event;
        public final Collection<ViewSnapshot> collected;
        public final ScreenshotRenderer.CanvasDrawer drawer;
        public volatile boolean done = false;
        public volatile long timeMillis = 0;
        /**
         * Set once any Flutter element draws asynchronously. From then on the completion listener
         * is notified by the draw callback instead of the finally block in paint.
         */
        public boolean callbackPending = false;
        /**
         * One line per hierarchy element, recording whether it was drawn. It ends up in the
         * "root_views" event attribute.
         */
        public final Collection<String> drawLog = new ArrayList<>();
        public Rect clipRect; // bounds of the last element drawn with a completion callback
        public boolean floatWindow; // true if the window hierarchy contains a visible float window

        public PaintTask(ScreenshotRenderer.CanvasDrawer drawer, InteractionEvent event) {
            this.drawer = drawer;
            this.event = event;
            this.collected = new HashSet<>();
        }

        /**
         * On cancellation, the snapshot status is set to 5 and the snapshot is disabled. done is
         * forced false, so takeSnapshot reports no bitmap and evaluate keeps the event without an
         * image.
         */
        @Override
        public void onCancel() {
            event.setSnapshotStatus(5);
            event.disableSnapshot();
            done = false;
        }

        @Override
        public void paint(final UiThreadRunner.CompletionListener completionTracker) {
            long start = System.currentTimeMillis();
            long maskTime = System.currentTimeMillis() - start;
            try {
                Collection<ViewElement> hierarchy = screenInfo.getViewHierarchy();
                int level = getMaskLevel(event);
                // The float-window scan happens only when masking on the UI thread is enabled.
                // Finding one visible floating element makes drawElement paint masks per element
                // during the walk, instead of takeSnapshot painting them all afterwards.
                if (isMaskOnUiThread(SnapshotProcessor.this)) {
                    for (ViewElement element : hierarchy) {
                        if (element.isFloating() && element.isVisible()) {
                            getLogger().log('i',
                                    "About to mask on UI thread as window hierarchy contains at least 1 float window. hierarchy depth: %d. float window %s",
                                    hierarchy.size(), element);
                            floatWindow = true;
                            break;
                        }
                    }
                }
                for (ViewElement viewElement : hierarchy) {
                    String name;
                    // toString is guarded so that one misbehaving element cannot abort the whole
                    // walk. A fallback label built from the element's name is logged instead.
                    try {
                        name = viewElement.toString();
                    } catch (Exception ignored) {
                        LOGGER.log('e', "Exception when trying to run toString on drawable view element of type %s",
                                viewElement.getName());
                        name = String.format("toString Drawable view element of type %s", viewElement.getName());
                    }
                    // Invisible elements are logged and skipped: they are neither drawn nor
                    // scanned for sensitive views.
                    if (!viewElement.isVisible()) {
                        drawLog.add("Did not draw " + name);
                        LOGGER.log('s', "ViewElement not visible %s", name);
                        continue;
                    }
                    Activity activity = viewElement.getActivity();
                    String activityName = event.getScreenName();
                    String fragmentName = event.getFragmentName();
                    String actualActivityClassName = null != activity ? NameNormalizer.getName(activity) : event.getActivityName();
                    // Under forced masking, the views to reveal are scanned for each element and
                    // passed to the drawer as a map keyed by the lowercase-text hash.
                    if (SnapshotProcessor.this.isForcedMask(event)) {
                        Collection<ViewSnapshot> unMaskViews = maskProvider.scanVisible(activityName,
                                actualActivityClassName, fragmentName, viewElement.getRootView(), viewElement.isFloating(), viewElement.hashCode());
                        Map<Integer, VisibilityFlags> arrayOfUnMaskViews = buildVisibilityMap(unMaskViews);
                        drawer.unmaskViews(arrayOfUnMaskViews);
                    }

                    // A skipped Flutter element gets no draw, no sensitive scan and no drawLog
                    // entry.
                    if(SnapshotProcessor.this.isFlutterSkipped(viewElement)) {
                        continue;
                    }

                    final View view = viewElement.getRootView();

                    // Flutter content draws asynchronously. The callback overwrites done with its
                    // success flag, and clipRect keeps the bounds of the last such element for
                    // later mask clipping.
                    if (viewElement.isFlutter()) {
                        callbackPending = true;
                        clipRect = viewElement.getBounds();
                        viewElement.drawWithCallback(drawer, event, new com.soltefen.mobile.support.ResultCallback<Void>() {
                            @Override
                            public void onResult(Void result, boolean success, Exception error) {
                                done = success;
                                if (null != completionTracker) {
                                    completionTracker.onComplete();
                                }
                            }
                        });
                    } else {
                        viewElement.draw(drawer, event);
                    }

                    // Each drawn element is scanned for sensitive views right after drawing, using
                    // the same screen, activity and fragment names.
                    drawElement(
                            activityName,
                            actualActivityClassName,
                            fragmentName,
                            view,
                            viewElement,
                            level);
                    drawLog.add("Successfully draw " + name);
                }
                done = true;
                timeMillis = System.currentTimeMillis() - start;
            } finally {
                // When no Flutter callback was registered, the listener is notified from here,
                // even if the walk threw; otherwise each Flutter callback notifies it.
                if (!callbackPending && null != completionTracker) {
                    completionTracker.onComplete();
                }
                getLogger().log('d', "total run on UI thread %d mls, only mask %d mls", timeMillis, maskTime);
            }
        }

        /**
         * Collects the element's sensitive views. With a float window, their masks are painted
         * immediately, clipped to the element's bounds when it is a Flutter element with known
         * bounds.
         */
        public final void drawElement(String activityName, String actualActivityClassName, String fragmentName, View view, ViewElement viewElement, int level) {
            Collection<ViewSnapshot> toMask =
                    maskProvider.scanSensitive(
                            activityName,
                            actualActivityClassName,
                            fragmentName,
                            view,
                            viewElement.isFloating(),
                            viewElement.hashCode());
            if (floatWindow) {
                boolean shouldClipPainted = viewElement.getBounds() != null && viewElement.isFlutter();
                drawMasks(drawer, level, toMask, shouldClipPainted, viewElement.getBounds());
            }
            // Masks are gathered whether or not they were already painted, so the masked texts on
            // the event cover every element. The HashSet drops equal snapshots.
            collected.addAll(toMask);
        }

        @Exposed
        public boolean isFloatWindow() {
            return floatWindow;
        }

        public long getTimeMillis() {
            return timeMillis;
        }

        public boolean isDone() {
            return done;
        }
    }

    /**
     * Runs the paint task and waits up to PAINT_TIMEOUT_MILLIS. Without a float window, it then
     * paints all collected masks at once, clipped to the last Flutter element's bounds when one
     * drew asynchronously. Finally it publishes timing, float-window state and the draw log to the
     * instance fields for evaluate.
     */
    public final boolean takeSnapshot(ScreenshotRenderer.CanvasDrawer drawer, InteractionEvent event) throws SnapshotAbortedException {
        PaintTask paintTask = new PaintTask(drawer, event);
        asyncExecutor.runAndWait(paintTask, PAINT_TIMEOUT_MILLIS); // waits for the paint task or its timeout
        if(!paintTask.isFloatWindow()) {
            drawMasks(drawer, getMaskLevel(event), paintTask.collected, paintTask.callbackPending, paintTask.clipRect);
        }
        // This set's the masked text to the event
        event.setMaskedTexts(CollectionUtils.map(paintTask.collected, PAINT_MAPPER));
        cpuTimeMillis = paintTask.getTimeMillis(); // cpu time of the snapshot on the UI thread
        hasFloatWindow = paintTask.isFloatWindow();
        rootViews = paintTask.drawLog;
        return paintTask.isDone();
    }

    /**
     * Fills the bounds chosen by level first. At level 0 it then applies the encrypted mask to
     * views flagged for encryption. A null clipRect is passed on as height and width 0.
     */
    public final void drawMasks(ScreenshotRenderer.CanvasDrawer drawer,
                           int policy,
                           Collection<ViewSnapshot> toPaint,
                           boolean shouldClipPainted, Rect clipRect) {
        Collection<Rect> viewsBounds = toRects(policy, toPaint);
        drawer.fillRectsScaled(viewsBounds, shouldClipPainted, clipRect != null ? clipRect.height() : 0, clipRect != null ? clipRect.width() : 0);
        if (policy == 0){
            Collection<Rect> encryptedViewBounds = CollectionUtils.map(toPaint, ENCRYPTED_RECT_MAPPER);
            drawer.maskRectsScaled(encryptedViewBounds,  shouldClipPainted, clipRect != null ? clipRect.height() : 0, clipRect != null ? clipRect.width() : 0);
        }
    }

    /**
     * Uses integer division: a 1080x1920 screen at scale 2 logs height 960 and width 540.
     */
    public final void logLayout(int width, int height, int scaleFactor) {
        getLogger().log('d', "Scale factor %d", scaleFactor);
        getLogger().log('d', "Current Screen size (width : %d, height : %d)",width,height);
        getLogger().log('d', "after scale factor Height : %d, Width : %d", height / scaleFactor, width / scaleFactor);
    }

    /**
     * Level 0 uses the mode-0 mapper and any other level the text-only mapper; see
     * VisibleRectMapper for what each keeps.
     */
    public final Collection<Rect> toRects(int level, Collection<ViewSnapshot> rects) {
        return CollectionUtils.map(rects, 0 == level ? VISIBLE_RECT_MAPPER : TEXT_RECT_MAPPER);
    }

    /**
     * Keys each view by the hash of its lowercased text and skips views with empty text. Two views
     * whose texts hash alike keep only the later view's flags. Empty input gives an empty map.
     */
    public final Map<Integer, VisibilityFlags> buildVisibilityMap(Collection<ViewSnapshot> unMaskViews) {
        Map<Integer, VisibilityFlags> visibilityFlagsMap = new HashMap<>();
        if (!CollectionUtils.isEmpty(unMaskViews)) {
            LOGGER.log('d', "received array of unMaskViews size: %s", unMaskViews.size());
            for (ViewSnapshot viewSnapshot : unMaskViews) {
                // Unmask only views that have text
                if (!TextUtils.isEmpty(viewSnapshot.getText())) {
                    visibilityFlagsMap.put(ViewUtils.hashLowerCase(viewSnapshot.getText().toCharArray()), viewSnapshot.getFlags());
                }
            }
        }
        return visibilityFlagsMap;
    }

    /**
     * These static helpers forward to the instance. The anonymous strategies and PaintTask call
     * them with the outer instance as the first argument.
     */
    public static Boolean shouldSnapshot(SnapshotProcessor snapshotProcessor) {
        return snapshotProcessor.isAllowedByMode();
    }

    public static boolean takeSnapshot(SnapshotProcessor snapshotProcessor,
                    ScreenshotRenderer.CanvasDrawer drawer,
                    InteractionEvent event) throws SnapshotAbortedException {
        return snapshotProcessor.takeSnapshot(drawer, event);
    }

    /**
     * Takes raw types and forwards to the typed instance method, so the element types are not
     * checked at this call site.
     */
    public static Map buildVisibilityMap(SnapshotProcessor snapshotProcessor, Collection unMaskViews) {
        return snapshotProcessor.buildVisibilityMap(unMaskViews);
    }

    public static void drawMasks(SnapshotProcessor snapshotProcessor,ScreenshotRenderer.CanvasDrawer drawer,
                          int policy,
                          Collection toPaint,
                          boolean shouldClipPainted,
                          Rect clipRect) {
        snapshotProcessor.drawMasks(drawer, policy, toPaint, shouldClipPainted, clipRect);
    }

    public static int getMaskLevel(SnapshotProcessor snapshotProcessor, InteractionEvent event) {
        return snapshotProcessor.getMaskLevel(event);
    }

    public static MaskingScanner getMaskProvider(SnapshotProcessor snapshotProcessor) {
        return snapshotProcessor.maskProvider;
    }

    public static ActivityTracker getScreenInfo(SnapshotProcessor snapshotProcessor) {
        return snapshotProcessor.screenInfo;
    }

    public static boolean isMaskOnUiThread(SnapshotProcessor snapshotProcessor) {
        return snapshotProcessor.maskOnUiThread;
    }

    /**
     * Returns the shared static LOGGER. Instance code and inner classes alike log through it.
     */
    public static Logger getLogger() {
        return LOGGER;
    }
}
