package com.soltefen.mobile.clickmap;

import com.soltefen.mobile.device.ConfigRegistry;
import com.soltefen.mobile.events.EventCategories.EventCategoryKind;
import com.soltefen.mobile.events.InteractionEvent;
import com.soltefen.mobile.events.ReportManager;
import com.soltefen.mobile.viewelement.ServiceLocator;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Adds the event to the session: stamps it with the session id and queues it on the report
 * manager to be sent. While capture is off the event is discarded.
 */
public class SessionCaptureHandler extends EventProcessor {

    public final AtomicBoolean captureState;

    public SessionCaptureHandler(ServiceLocator serviceLocator, AtomicBoolean captureState) {
        super(serviceLocator);
        this.captureState = captureState;
    }

    @Override
    public ProcessResult evaluate(InteractionEvent event, EventCategoryKind kind) {
        if (!captureState.get() && kind != EventCategoryKind.Crash) {
            return ProcessResult.Discard;
        }
        ConfigRegistry registry = (ConfigRegistry) config.getService(13);
        if (registry != null) {
            event.setSessionId(registry.getSessionId());
        }
        ReportManager reportManager = (ReportManager) config.getService(19);
        reportManager.capture(event);
        return ProcessResult.Processed;
    }
}
