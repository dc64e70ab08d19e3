/*
 * Decides for each interaction event whether it continues or is discarded, and fills in fields
 * that later processing reads: event id, SDK type, app id, masking level and missing activity or
 * fragment names. The checks run in a fixed order: paused session (crashes exempt), excluded
 * screens, level-5 touch or tilt, excluded gestures, then swipe sampling. configure sets the
 * excluded gesture list, the swipe sampling ratio and the crash handler reinstall flag; before it
 * runs no gesture is excluded and the ratio is 100.
 */
package com.soltefen.mobile.clickmap;

import android.text.TextUtils;

import com.soltefen.mobile.viewelement.ServiceLocator;
import com.soltefen.mobile.viewelement.ActivityTracker;
import com.soltefen.mobile.gestures.GestureType;
import com.soltefen.mobile.events.EventCategories.EventCategoryKind;
import com.soltefen.mobile.events.InteractionEvent;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.lifecycle.CrashHandler;
import com.soltefen.mobile.lifecycle.MaskingPolicy;
import com.soltefen.mobile.device.ConfigRegistry;
import com.soltefen.mobile.capture.EventSource;
import com.soltefen.mobile.device.DeviceInfo;
import com.soltefen.mobile.support.IdUtils;
import com.soltefen.mobile.network.AppIds;
import com.soltefen.mobile.settings.PropertyStore;
import com.soltefen.mobile.w.ConfigListener;
import com.soltefen.mobile.w.ConfigNode;
import com.soltefen.mobile.w.GlassboxConfig;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public class EventFilterProcessor extends EventProcessor implements ConfigListener {


    public static final String NATIVE_SDK_TYPE = "Native";
    public static final Logger LOGGER = LogFactory.getLogger(EventFilterProcessor.class);
    public static final Collection<EventCategoryKind> SCREEN_EVENT_TYPES = Arrays.asList(EventCategoryKind.Activity,
            EventCategoryKind.Fragment, EventCategoryKind.PageUnload);

    public final AppIds.AppIdProvider deviceInfo;
    public final String sdkType;
    public final MaskingPolicy textLengthCalculator;
    public final DeviceInfo screenFilter;
    public final ActivityTracker activityTracker;
    public final CrashHandler crashHandler;
    public final ConfigRegistry sessionInfo;
    public Collection<GestureType> excludedActions = Collections.emptyList();
    public boolean recoverFromOverwrite;
    public Integer screenshotOnSwipeRatio = 100;

    public EventFilterProcessor(ServiceLocator config) {
        super(config);
        sessionInfo = (ConfigRegistry) config.getService(13);
        deviceInfo = (AppIds.AppIdProvider) config.getService(26);
        textLengthCalculator = (MaskingPolicy) config.getService(7);
        activityTracker = (ActivityTracker) config.getService(2);
        crashHandler = (CrashHandler) config.getService(27);
        screenFilter = (DeviceInfo) config.getService(28);
        PropertyStore store = (PropertyStore) config.getService(3);
        String type = (String)store.get("sdkType");
        // The SDK type defaults to Native when the property store has no sdkType value.
        sdkType = type == null ? NATIVE_SDK_TYPE : type;
    }

    @Override
    public EventProcessor.ProcessResult evaluate(InteractionEvent event, EventCategoryKind kind) {
        // The id and SDK type are set before any discard check, so discarded events carry them
        // too.
        assignEventId(event);
        event.setSdkType(sdkType);
        // Crash events pass even while the session is paused.
        if(kind != EventCategoryKind.Crash && event.isSessionPaused()) {
            LOGGER.log('d', "Session is paused, EVENT %s is discarded!", event);
            return EventProcessor.ProcessResult.Discard;
        } else if(SCREEN_EVENT_TYPES.contains(kind) && !event.isForced() &&
                (screenFilter.isScreenExcluded(event.getScreenName()) || screenFilter.isScreenExcluded(event.getActivityName()))) {
            LOGGER.log('d', "Discarding event %s on screen %s as it's discarded due to exclude screen configuration", event.getGestureType(), event.getScreenName());
            return EventProcessor.ProcessResult.Discard;
        }
        event.setAppId(deviceInfo.getAppId());
        // The masking level is the highest value getScreenPriorityOrDefault gives for the fragment
        // name, the screen name and each event source name; for example 2, 5 and 1 give 5, and a
        // Touch event is then discarded below. Names filled in after this point do not affect the
        // level.
        int maxTextLength = textLengthCalculator.getScreenPriorityOrDefault(event.getFragmentName());
        int eventTextLength = textLengthCalculator.getScreenPriorityOrDefault(event.getScreenName());
        maxTextLength = Math.max(maxTextLength, eventTextLength);
        Collection<EventSource> eventSources = activityTracker.getEventSources();
        for(EventSource es : eventSources) {
            int textLength = textLengthCalculator.getScreenPriorityOrDefault(es.getName());
            maxTextLength = Math.max(maxTextLength, textLength);
        }
        event.setMaskingLevel(maxTextLength);
        if(TextUtils.isEmpty(event.getActivityName())) {
            String currentScreenName = activityTracker.getCurrentScreenName();
            event.setActivityName(currentScreenName);
        }
        if(TextUtils.isEmpty(event.getFragmentName())){
            event.setFragmentName(screenFilter.getCurrentScreen());
        }
        // When recovery is enabled, the crash handler is installed again whenever the process-wide
        // default handler is no longer a CrashHandler.
        if(recoverFromOverwrite && !(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler) && crashHandler != null){
            crashHandler.install();
        }
        if(isDiscardedGesture(maxTextLength, kind)){
            return EventProcessor.ProcessResult.Discard;
        }
        GestureType gestureType = event.getGestureType();
        // An event without a gesture type passes once the level checks are done.
        if(gestureType == null){
            return EventProcessor.ProcessResult.Processed;
        }
        if(excludedActions.contains(gestureType)) {
            return EventProcessor.ProcessResult.Discard;
        }
        // Only swipes on Touch events are sampled; other kinds with a swipe gesture pass.
        if((kind == EventCategoryKind.Touch &&
                GestureType.isSwipe(gestureType) && !isSwipeScreenshotAllowed())) {
            return EventProcessor.ProcessResult.Discard;
        }
        return EventProcessor.ProcessResult.Processed;
    }

    public final void assignEventId(InteractionEvent event) {
        // An id of -1 marks the event as unassigned; a new id is derived from the current session
        // id.
        if(event.getEventId() == -1) {
            String sessionId = sessionInfo.getSessionId();
            event.setEventId(IdUtils.generateId(sessionId));
        }
    }

    @Override
    public Collection<Integer> getSupportedEvents() {
        return ConfigNode.DEFAULT_FEATURES;
    }

    @Override
    public void configure(ConfigNode settings) {
        // The action names are turned into gesture types, and a missing list yields an empty
        // collection.
        excludedActions = GlassboxConfig.parseMaskOptions(settings.getList("excludedActions", Collections.emptyList()));
        screenshotOnSwipeRatio =  settings.getValue("screenshotOnSwipeRatio", 100);
        recoverFromOverwrite = settings.child("crashRecording").getValue("recoverFromOverwrite", false);
    }

    /**
     * A swipe is kept when the ratio is at least the drawn percent; with a ratio of 30 and a draw
     * of 45 it is discarded.
     */
    public final boolean isSwipeScreenshotAllowed() {
        int randomPercent = GlassboxConfig.randomPercent();
        return screenshotOnSwipeRatio >= randomPercent;
    }

    public final boolean isDiscardedGesture(int maxTextLength, EventCategoryKind kind){
        // touch and tilt events at level 5 are discarded
        return (maxTextLength == 5 && (kind == EventCategoryKind.Touch || kind == EventCategoryKind.Tilt));
    }
}
