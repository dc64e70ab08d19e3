/*
 * Attaches a ViewDescription to an interaction event or tells the caller to drop the event.
 * evaluate first asks the inherited builder for a description. A touch without one still gets a
 * generic description carrying the touch point, region, optional screen name and class name
 * "View". Any other kind of event without a description is logged and discarded.
 */
package com.soltefen.mobile.clickmap;

import com.soltefen.mobile.events.EventCategories;
import com.soltefen.mobile.events.InteractionEvent;
import com.soltefen.mobile.location.EventLocation;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.model.ViewDescription;
import com.soltefen.mobile.text.MessageBuilder;

import java.util.concurrent.atomic.AtomicBoolean;

public class ViewEventProcessor extends AnalyticsTracker {

    public static Logger logger = LogFactory.getLogger(ViewEventProcessor.class);

    public ViewEventProcessor() {
        super(new AtomicBoolean());
    }

    @Override
    public EventProcessor.ProcessResult evaluate(final InteractionEvent event, final EventCategories.EventCategoryKind type) {
        ViewDescription viewDescription = buildViewDescription(type, event);
        // if we could not build a view description and it is a click - make a generic view description for that click
        if (viewDescription == null && EventCategories.EventCategoryKind.Touch == type) {
            // no view was found - lets record a generic click interaction
            EventLocation location = event.getLocation();
            // The screenshot may be absent, and then the generic description carries no screen
            // name.
            String screenName = event.getScreenShot() != null ? event.getScreenShot().getScreenName() : null;
            viewDescription = ViewDescription.builder(event.getSource(), event.getTarget())
                    .withPoint(location.getPoint())
                    .withScreenName(screenName)
                    .withRegion(location.getRegion())
                    .withClassName("View")
                    .build();
        }

        // Reached for non-touch events without a description, or when the generic build above
        // yields none; the event is then reported as Discard.
        if (viewDescription == null) {
            logger.log('w', MessageBuilder.create("Could not build a ViewDescription for ").append(event.getScreenShot()).toString());
            return EventProcessor.ProcessResult.Discard;
        }
        if (logger.isDebugEnabled()) {
            logger.log('i', "user Event %s", viewDescription);
        }
        // The description is stored on the event itself before returning Processed, so the result
        // travels with the event rather than in the return value.
        event.setViewDescription(viewDescription);
        return EventProcessor.ProcessResult.Processed;
    }
}
