package com.soltefen.mobile.clickmap;

import com.soltefen.mobile.events.EventCategories.EventCategoryKind;
import com.soltefen.mobile.events.InteractionEvent;

/**
 * Records on the event how long it has been in processing so far.
 */
public class ExecProcessor extends EventProcessor {

    public static final String PROCESSING_TIME_METRIC = "processingTimeMillis";

    @Override
    public ProcessResult evaluate(InteractionEvent event, EventCategoryKind kind) {
        event.addMetric(PROCESSING_TIME_METRIC, System.currentTimeMillis() - event.getTimestamp());
        return ProcessResult.Processed;
    }
}
