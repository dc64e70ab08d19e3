/*
 * Turns interaction events into capture reports through an EventReporter, choosing per category
 * whether to report the event's attributes or to collect data into the event's payload. For Crash
 * and PayLoad it collects the crashReport or rawCapture capture and, when non-null, wraps it as
 * the event's payload. Window, tilt and background events are reported to crashReport. Touch, key
 * and view events are reported to both crashReport and rawCapture. Every category returns
 * Processed.
 */
package com.soltefen.mobile.clickmap;

import android.text.TextUtils;

import com.soltefen.mobile.capture.CaptureType;
import com.soltefen.mobile.events.EventCategories.EventCategoryKind;
import com.soltefen.mobile.events.EventReporter;
import com.soltefen.mobile.events.InteractionEvent;
import com.soltefen.mobile.payload.EventPayload;
import com.soltefen.mobile.view2.ViewInfo;

import java.util.HashMap;
import java.util.Map;

public class ReportingProcessor extends EventProcessor {
    public final EventReporter reporter;

    public ReportingProcessor(EventReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public ProcessResult evaluate(InteractionEvent event, EventCategoryKind category) {
        switch (category) {
            case Crash:
                Map<String, Object> crash = reporter.collect(CaptureType.crashReport, event.getTimestamp());
                if (crash != null) {
                    EventPayload payload = new EventPayload(crash);
                    event.setPayload(payload);
                }
                break;
            case AppBackground:
            case Tilt:
            case Activity:
            case Fragment:
            case Dialog:
                reporter.report(CaptureType.crashReport, buildEventAttributes(event), event.getTimestamp());
                break;
            case Touch:
            case Key:
            // A separate attribute map is built for each report call, so neither report shares a
            // map with the other.
            case View:
                reporter.report(CaptureType.crashReport, buildEventAttributes(event), event.getTimestamp());
                reporter.report(CaptureType.rawCapture, buildEventAttributes(event), event.getTimestamp());
                break;
            case PayLoad: {
                Map<String, Object> payload = reporter.collect(CaptureType.rawCapture, event.getTimestamp());
                if (payload != null) {
                    EventPayload p = new EventPayload(payload);
                    event.setPayload(p);
                }
            }
            default:
                break;
        }

        return ProcessResult.Processed;

    }

    /**
     * Always holds action and applicationPage. componentId, visualName and selector are added only
     * when the view info is present and the value is non-empty.
     */
    public final Map<String, Object> buildEventAttributes(InteractionEvent event) {
        Map<String, Object> attributes = new HashMap<>();

        attributes.put("action", event.getAction().toString());
        // Falls back to the page when the application page is null or empty.
        attributes.put("applicationPage", TextUtils.isEmpty(event.getApplicationPage()) ? event.getPage() : event.getApplicationPage());

        ViewInfo viewInfo = event.getViewInfo();
        if (viewInfo != null) {
            String componentId = viewInfo.getComponentId();
            if (!TextUtils.isEmpty(componentId)) {
                attributes.put("componentId", componentId);
            }
            String visualName = viewInfo.getVisualName();
            if (!TextUtils.isEmpty(visualName)) {
                attributes.put("visualName", visualName);
            }
            String selector = viewInfo.getSelector();
            if (!TextUtils.isEmpty(selector)) {
                attributes.put("selector", selector);
            }
        }

        return attributes;
    }


}
