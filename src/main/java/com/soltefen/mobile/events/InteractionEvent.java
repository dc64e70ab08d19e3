package com.soltefen.mobile.events;

import android.graphics.Point;
import android.view.View;

import com.soltefen.mobile.capture.CaptureType;
import com.soltefen.mobile.capture.ContentRecorder;
import com.soltefen.mobile.events.EventCategories.EventCategoryKind;
import com.soltefen.mobile.geometry.PointList;
import com.soltefen.mobile.gestures.GestureType;
import com.soltefen.mobile.location.EventLocation;
import com.soltefen.mobile.model.PixelData;
import com.soltefen.mobile.model.ViewDescription;
import com.soltefen.mobile.model.ViewRegion;
import com.soltefen.mobile.payload.CustomEventData;
import com.soltefen.mobile.payload.EventPayload;
import com.soltefen.mobile.payload.PayloadData;
import com.soltefen.mobile.serialization.JsonSerializable;
import com.soltefen.mobile.support.ConfigParser;
import com.soltefen.mobile.touch.TouchPoint;
import com.soltefen.mobile.view2.ViewInfo;
import com.soltefen.mobile.w.StorageSettings;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One recorded event (a screen shown, a gesture, a crash, an app event) as it goes through the
 * processing chains, and the JSON that is sent for it. Views are held weakly.
 */
public class InteractionEvent implements JsonSerializable {

    /**
     * Touch point of a gesture on a view whose touches must not be recorded.
     */
    public static final Point NO_TOUCH_POINT = new Point(-1, -1);

    public static final int SNAPSHOT_CANCELLED = 5;

    public final EventCategoryKind kind;
    public final long timestamp;
    public long eventId = -1;
    public String sessionId;
    public String appId;
    public String sdkType;
    public int maskingLevel;
    public int sensitivityLevel;
    public String activityName;
    public String fragmentName;
    public String screenName;
    public String startScreenName;
    public String applicationPage;
    public String page;
    public boolean sessionPaused;
    public boolean forced;
    public GestureType gestureType;
    public EventLocation location;
    public TouchPoint startPoint;
    public TouchPoint endPoint;
    public Point touchPoint;
    public Point offset;
    public PointList points = new PointList();
    public PointList rawPoints = new PointList();
    public WeakReference<View> rootView;
    public WeakReference<View> windowRoot;
    public WeakReference<View> targetView;
    public WeakReference<View> scrollableView;
    public ViewInfo viewInfo;
    public ViewDescription viewDescription;
    public Map<String, Object> viewAttributes;
    public String name;
    public Map<String, Object> parameters;
    public Throwable throwable;
    public Thread thread;
    public Map<Thread, StackTraceElement[]> allStackTraces;
    public PayloadData payloadData;
    public Map<String, Object> extraData;
    public final Map<String, Object> payload = new LinkedHashMap<>();
    public final List<JsonSerializable> data = new ArrayList<>();
    public final Map<String, String> attributes = new LinkedHashMap<>();
    public final Map<String, String> debugInfo = new LinkedHashMap<>();
    public final Map<String, String> errors = new LinkedHashMap<>();
    public final Map<String, String> info = new LinkedHashMap<>();
    public final Map<String, Long> metrics = new LinkedHashMap<>();
    public EventCategory struggle;
    public CaptureType captureType;
    public UUID uuid;
    public Collection<ViewRegion> clickableViews;
    public Collection<TextEntry> capturedTexts;
    public Collection<TextEntry> maskedTexts;
    public List<ViewEvent> capturedViews;
    public boolean contentCaptured;
    public ContentRecorder contentRecorder;
    public boolean snapshotDisabled;
    public boolean snapshotTaken;
    public int snapshotStatus;
    public PixelData snapshot;
    public StorageSettings storageSettings;
    public long cpuTime;
    public boolean flutter;
    public boolean rootViewMissing;

    public InteractionEvent(EventCategoryKind kind, long timestamp) {
        this.kind = kind;
        this.timestamp = timestamp;
    }

    public EventCategoryKind getKind() {
        return kind;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSdkType(String sdkType) {
        this.sdkType = sdkType;
    }

    public int getMaskingLevel() {
        return maskingLevel;
    }

    public void setMaskingLevel(int maskingLevel) {
        this.maskingLevel = maskingLevel;
    }

    public int getSensitivityLevel() {
        return sensitivityLevel;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getFragmentName() {
        return fragmentName;
    }

    public void setFragmentName(String fragmentName) {
        this.fragmentName = fragmentName;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getStartScreenName() {
        return startScreenName;
    }

    public String getApplicationPage() {
        return applicationPage;
    }

    /**
     * The page the event belongs to: the fragment when there is one, else the screen, else the
     * activity.
     */
    public String getPage() {
        if (page != null) {
            return page;
        }
        if (fragmentName != null && fragmentName.length() > 0) {
            return fragmentName;
        }
        return screenName != null ? screenName : activityName;
    }

    public boolean isSessionPaused() {
        return sessionPaused;
    }

    public void setSessionPaused(boolean sessionPaused) {
        this.sessionPaused = sessionPaused;
    }

    public boolean isForced() {
        return forced;
    }

    public boolean isScreenEvent() {
        return kind == EventCategoryKind.Activity || kind == EventCategoryKind.Fragment
                || kind == EventCategoryKind.Dialog || kind == EventCategoryKind.StartScreenName;
    }

    public GestureType getGestureType() {
        return gestureType;
    }

    public void setGestureType(GestureType gestureType) {
        this.gestureType = gestureType;
    }

    /**
     * The gesture of a touch event, or the kind of any other event.
     */
    public Object getAction() {
        return gestureType != null ? gestureType : kind;
    }

    public EventLocation getLocation() {
        return location;
    }

    public void setLocation(EventLocation location) {
        this.location = location;
    }

    public TouchPoint getStartPoint() {
        return startPoint;
    }

    public TouchPoint getEndPoint() {
        return endPoint;
    }

    public void setTouchPoints(TouchPoint start, TouchPoint end) {
        this.startPoint = start;
        this.endPoint = end;
    }

    public Point getTouchPoint() {
        return touchPoint != null ? touchPoint : location;
    }

    public void setTouchPoint(Point touchPoint) {
        this.touchPoint = touchPoint;
    }

    public void setOffset(Point offset) {
        this.offset = offset;
    }

    public PointList getPoints() {
        return points;
    }

    public PointList getRawPoints() {
        return rawPoints;
    }

    public View getRootView() {
        return rootView != null ? rootView.get() : null;
    }

    public void setRootView(View view) {
        this.rootView = new WeakReference<>(view);
    }

    /**
     * The root view of the window the event happened in, when it is not the main window.
     */
    public View getWindowRoot() {
        return windowRoot != null ? windowRoot.get() : null;
    }

    public void setWindowRoot(View view) {
        this.windowRoot = new WeakReference<>(view);
    }

    public View getSource() {
        return getRootView();
    }

    public View getView() {
        return targetView != null ? targetView.get() : null;
    }

    public View getTargetView() {
        return getView();
    }

    public View getTarget() {
        return getView();
    }

    public void setTargetView(View view) {
        this.targetView = new WeakReference<>(view);
    }

    public WeakReference<View> getScrollViewRef() {
        return scrollableView;
    }

    public void setScrollableView(WeakReference<View> scrollableView) {
        this.scrollableView = scrollableView;
    }

    public ViewInfo getViewInfo() {
        return viewInfo;
    }

    public ViewInfo getFields() {
        return viewInfo;
    }

    public ViewInfo getScreenShot() {
        return viewInfo;
    }

    public void setViewInfo(ViewInfo viewInfo) {
        this.viewInfo = viewInfo;
    }

    public void setViewDescription(ViewDescription viewDescription) {
        this.viewDescription = viewDescription;
    }

    public void setViewAttributes(Map<String, Object> viewAttributes) {
        this.viewAttributes = viewAttributes;
    }

    public String getName() {
        return name;
    }

    public Map<String, Object> getParameters() {
        return parameters;
    }

    public void setCustomEvent(String name, Map<String, Object> parameters) {
        this.name = name;
        this.parameters = parameters;
    }

    public void addCustomData(CustomEventData customData) {
        data.add(customData);
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public Thread getThread() {
        return thread;
    }

    public Map<Thread, StackTraceElement[]> getAllStackTraces() {
        return allStackTraces;
    }

    public void setCrash(Thread thread, Throwable throwable, Map<Thread, StackTraceElement[]> allStackTraces) {
        this.thread = thread;
        this.throwable = throwable;
        this.allStackTraces = allStackTraces;
    }

    public PayloadData getPayloadData() {
        return payloadData;
    }

    public Map<String, Object> getExtraData() {
        return extraData;
    }

    public void setExtraData(Map<String, Object> extraData) {
        this.extraData = extraData;
    }

    /**
     * Payload entries are added to those already set on the event.
     */
    public void setPayload(EventPayload eventPayload) {
        if (eventPayload != null) {
            payload.putAll(eventPayload.getValues());
        }
    }

    public void addData(JsonSerializable item) {
        data.add(item);
    }

    public void putAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void addInfo(String key, String value) {
        info.put(key, value);
    }

    public void addDebugInfo(String key, String value) {
        debugInfo.put(key, value);
    }

    public void addError(String key, String value) {
        errors.put(key, value);
    }

    public void reportError(String key, String value) {
        errors.put(key, value);
    }

    public void addMetric(String key, long value) {
        metrics.put(key, value);
    }

    public EventCategory getStruggle() {
        return struggle;
    }

    public void setCategory(EventCategory struggle) {
        this.struggle = struggle;
    }

    public CaptureType getSnapshotType() {
        return captureType;
    }

    public void setCaptureType(CaptureType captureType) {
        this.captureType = captureType;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public void setClickableViews(Collection<ViewRegion> clickableViews) {
        this.clickableViews = clickableViews;
    }

    public void setCapturedTexts(Collection<TextEntry> capturedTexts) {
        this.capturedTexts = capturedTexts;
    }

    public void setMaskedTexts(Collection<TextEntry> maskedTexts) {
        this.maskedTexts = maskedTexts;
    }

    public void setCapturedViews(List<ViewEvent> capturedViews) {
        this.capturedViews = capturedViews;
    }

    public void markContentCaptured() {
        contentCaptured = true;
    }

    public void setContentRecorder(ContentRecorder contentRecorder) {
        this.contentRecorder = contentRecorder;
    }

    public void disableSnapshot() {
        snapshotDisabled = true;
    }

    public boolean isSnapshotDisabled() {
        return snapshotDisabled;
    }

    public void markSnapshotTaken() {
        snapshotTaken = true;
    }

    public int getStatus() {
        return snapshotStatus;
    }

    public void setSnapshotStatus(int status) {
        this.snapshotStatus = status;
    }

    public void setSnapshot(PixelData snapshot) {
        this.snapshot = snapshot;
    }

    public void setStorageSettings(StorageSettings storageSettings) {
        this.storageSettings = storageSettings;
    }

    public void setCpuTime(long cpuTime) {
        this.cpuTime = cpuTime;
    }

    public void setFlutter(boolean flutter) {
        this.flutter = flutter;
    }

    public void setRootViewMissing(boolean rootViewMissing) {
        this.rootViewMissing = rootViewMissing;
    }

    public String getDescription() {
        return String.format("%s %s on %s", kind, gestureType != null ? gestureType : "", getPage());
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        ConfigParser.put(json, "eventId", eventId);
        ConfigParser.put(json, "type", kind.name());
        ConfigParser.put(json, "timestamp", timestamp);
        ConfigParser.put(json, "sessionId", sessionId);
        ConfigParser.put(json, "appId", appId);
        ConfigParser.put(json, "sdkType", sdkType);
        ConfigParser.put(json, "activityName", activityName);
        ConfigParser.put(json, "fragmentName", fragmentName);
        ConfigParser.put(json, "screenName", screenName);
        ConfigParser.put(json, "page", getPage());
        if (gestureType != null) {
            ConfigParser.put(json, "gesture", gestureType.name());
        }
        Point point = getTouchPoint();
        if (point != null) {
            JSONObject p = new JSONObject();
            ConfigParser.put(p, "x", point.x);
            ConfigParser.put(p, "y", point.y);
            ConfigParser.put(json, "touch", p);
        }
        if (viewInfo != null) {
            ConfigParser.put(json, "view", viewInfo.toJson());
        }
        if (name != null) {
            ConfigParser.put(json, "name", name);
        }
        if (struggle != null) {
            ConfigParser.put(json, "struggle", struggle.toString());
        }
        if (capturedTexts != null && !capturedTexts.isEmpty()) {
            JSONArray texts = new JSONArray();
            for (TextEntry entry : capturedTexts) {
                texts.put(entry.getText());
            }
            ConfigParser.put(json, "texts", texts);
        }
        if (snapshot != null) {
            ConfigParser.put(json, "snapshot", snapshot.toBase64());
        }
        if (contentRecorder != null) {
            ConfigParser.put(json, "screenDepth", ConfigParser.toJsonValue(new HashMap<String, Object>(contentRecorder.takeRecorded())));
        }
        JSONArray dataArray = new JSONArray();
        for (JsonSerializable item : data) {
            dataArray.put(item.toJson());
        }
        if (dataArray.length() > 0) {
            ConfigParser.put(json, "data", dataArray);
        }
        Map<String, Object> details = new HashMap<>();
        details.putAll(attributes);
        details.putAll(info);
        details.putAll(metrics);
        if (!details.isEmpty()) {
            ConfigParser.put(json, "attributes", ConfigParser.toJsonValue(details));
        }
        if (!errors.isEmpty()) {
            ConfigParser.put(json, "errors", ConfigParser.toJsonValue(new HashMap<String, Object>(errors)));
        }
        if (!payload.isEmpty()) {
            ConfigParser.put(json, "payload", ConfigParser.toJsonValue(payload));
        }
        return json;
    }

    @Override
    public String toString() {
        return "InteractionEvent[" + getDescription() + ", id=" + eventId + "]";
    }
}
